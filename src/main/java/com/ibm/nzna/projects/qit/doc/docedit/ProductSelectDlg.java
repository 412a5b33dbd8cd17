package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * containts the gui and support code for the Select Product dialog
 *
 */
public class ProductSelectDlg extends JDialog implements Runnable, WindowListener,
																												 DocConst, AppConst, ActionListener
{
	private JTabbedPane notebook = new JTabbedPane();
	private DButton pb_OK = new DButton(Str.getStr(STR_OK));
	private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

	/* panel containing the OK and Cancel buttons */
	private ButtonPanel buttonBar = new ButtonPanel();
	/* whether the user cancelled the selection */
	private boolean userCancelled = true;

	private ProductSelectBrandPanel brandPanel = null;
	private ProductSelectMachinePanel machinePanel = null;
	/* panel is used to select models */
	private ProductSelectModelPanel modelPanel = null;

	private Document document = null;
	private JLabel st_STATUS = null;

	/* the document as it was after opening the dialog, used to reset the document
	 * if the user cancelled the dialog */
	private Document oldDocument = null;

	/** construcstor.
	 * @param aParentFrame the document edit window behind this object, used as
	 * the parent for the dialog.
	 * @param aDocument reference to the quest document that features in this
	 * document edit window.
	 */
	public ProductSelectDlg (Frame aParentFrame, Document aDocument)
	{
		super(aParentFrame, Str.getStr(STR_PRODUCTS), true);
		document = aDocument;
		// clone the document so that we have one to revert to if the user
		// cancels
		oldDocument = (Document) document.clone();
		initialize();
		// The panels get the document on a separate thread, started before setVisible, because
		// setVisible on this modal dialog blocks until it is disposed. The constructor returns
		// only after the dialog closes.
		new Thread(this).start();
		setVisible(true);
	}

	private void initialize()
	{
		Container contentPane = getContentPane();

		// saved bounds of this dialog
		Rectangle oldSize = (Rectangle) PropertySystem.get(PROPERTY_PRODUCT_SELECT_SIZE);
		brandPanel = new ProductSelectBrandPanel(this);
		machinePanel = new ProductSelectMachinePanel(this);
		notebook.addTab(Str.getStr(STR_BRAND_FAMILY), brandPanel);
    notebook.addTab(Str.getStr(STR_MACHINE_MODEL), machinePanel);
		st_STATUS = new JLabel();

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		addWindowListener(this);

		// Null layout: every child is positioned by doLayout, which must cover each component
		// added here.
		contentPane.setLayout(null);
		buttonBar.add(pb_OK);
		buttonBar.add(pb_CANCEL);
		contentPane.add(notebook);
		contentPane.add(st_STATUS);
		contentPane.add(buttonBar);

		GUISystem.setPropertiesOnPanel(contentPane);

		if (oldSize != null)
		{
			setBounds(oldSize);
		}
		else
		{
			setSize(450, 300);
			WinUtil.centerWindow(this);
		}
	}

	public void doLayout()
	{
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		if (modelPanel == null)
		{
			// With 450x300 and a row height of 20 the notebook is 435 by 210, the status line sits
			// at y 215 and the buttons at y 240.
			notebook.setBounds(5, 5,
												 size.width - 15,
												 size.height - 70 - rowHeight);
		}
		else
		{
			modelPanel.setBounds(5, 5,
												 size.width - 15,
												 size.height - 70 - rowHeight);
		}

		st_STATUS.setBounds(5, size.height - 65 - rowHeight,
												size.width - 15, rowHeight);
		buttonBar.setBounds(5, size.height - 60, size.width - 15, 25);
	}

	public void actionPerformed(ActionEvent aEvent)
	{
		if (aEvent.getSource() == pb_CANCEL) {
			userCancelled = true;
		}
		else {
			userCancelled = false;
		}
		dispose();
		// windowClosing is called directly because dispose does not send a closing event. Closing
		// from the title bar reaches it with userCancelled still at its default of true, so that
		// path reverts the document too.
		windowClosing(null);
	}

	public void windowClosing(WindowEvent aEvent)
	{
		if (userCancelled)
		{
			// revert old busuiness objects names, since the user cancelled

			// make sure there are no events thrown from document
			document.enableUndo(false);
			document.setPropertyChangeEnabled(false);

			document.setBrands(oldDocument.getBrands());
			document.setFamilies(oldDocument.getFamilies());
			document.setProjects(oldDocument.getProjects());
			document.setMachines(oldDocument.getMachines());
			// Property change events come back on before setModels, so of the restored lists only
			// the models assignment notifies listeners. Undo stays off for all five.
			document.setPropertyChangeEnabled(true);
			document.setModels(oldDocument.getModels());
			document.enableUndo(true);
		}
		brandPanel.cleanup();
		machinePanel.cleanup();
		// Stored under the same key initialize reads, so the next dialog opens at these bounds.
		PropertySystem.put(PROPERTY_PRODUCT_SELECT_SIZE, getBounds());
	}

	/* executed on a separate thread.
	 * passes the document to the two panels
	 */
	public void run()
	{
		brandPanel.setDocument(document);
		machinePanel.setDocument(document);
	}

	/* set text for the dialogs status line */
	protected void setText(String aText)
	{
		if (aText != null)
		{
			st_STATUS.setText(aText);
		}
		else
		{
			st_STATUS.setText("");
		}
	}

/* ------------------ functionality "away" from the notebook ---------------- */
	/* set the model panel in front in the dialog */
	protected ProductSelectModelPanel showModelPanel(Object[] aMachineArray)
	{
		modelPanel = new ProductSelectModelPanel(this, aMachineArray, document);

		getContentPane().remove(notebook);
		getContentPane().add(modelPanel);

		// Hidden while the model panel is in front, since that panel carries its own OK and
		// Cancel.
		pb_OK.setVisible(false);
		pb_CANCEL.setVisible(false);

		invalidate();
		((JComponent) getContentPane()).revalidate();
		((JComponent) getContentPane()).repaint();

		doLayout();

		return (modelPanel);
	}

	protected void closeModelPanel()
	{
		if (modelPanel != null)
		{
			getContentPane().remove(modelPanel);
			getContentPane().add(notebook);

			pb_OK.setVisible(true);
			pb_CANCEL.setVisible(true);

			invalidate();
			((JComponent) getContentPane()).revalidate();
			((JComponent) getContentPane()).repaint();

			// Cleared before doLayout so the notebook gets the bounds again.
			modelPanel = null;

			doLayout();
		}
	}

	public void windowActivated(WindowEvent aEvent) {}
	public void windowDeactivated(WindowEvent aEvent) {}
	public void windowClosed(WindowEvent aEvent) {}
	public void windowOpened(WindowEvent aEvent) {}
	public void windowIconified(WindowEvent aEvent) {}
	public void windowDeiconified(WindowEvent aEvent) {}
	public void windowOpening(WindowEvent aEvent) {}

	/**
	 * Only the buttons and notebook are toggled; super is not called, so the dialog itself stays
	 * enabled.
	 */
	public void setEnabled(boolean aEnable)
	{
		pb_OK.setEnabled(aEnable);
		pb_CANCEL.setEnabled(aEnable);
		notebook.setEnabled(aEnable);
	}
}
