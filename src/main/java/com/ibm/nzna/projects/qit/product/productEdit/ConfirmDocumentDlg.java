/*
 * A confirmation dialog that lists documents in a table with a count, and records whether the user
 * pressed Continue or Cancel. With a Frame or JDialog parent it is modal, so the constructor's
 * closing setVisible call blocks until the dialog is disposed, and getResult then gives the
 * choice. With a JFrame parent it is non-modal and adds an Edit button that opens the selected
 * document. Components are placed by hand in doLayout, not by a layout manager.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

//  -------------------------------
//	Title:	Confirm Document window
//			Document Table is placed here
//
public class ConfirmDocumentDlg extends JDialog implements ActionListener, WindowListener,
															AppConst, ProductConst {
	public static final int CONTINUE = 1;
	public static final int CANCEL = 2;
	/**
	 * Starts as CANCEL, so closing the window any way other than the buttons reports CANCEL.
	 */
	private int rc = CANCEL;
	private DocumentTable documentTable = null;
	private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
	private DButton pb_OK = new DButton("Continue");
	private Vector documents = null;
	ButtonPanel buttonBar = new ButtonPanel();
	private AppDefaultWin parentWin = null;
	private JLabel st_COUNT = new JLabel("Count:");
	/**
	 * Stays null unless initializeEdit runs, so the pb_EDIT branch of actionPerformed can only
	 * match in the non-modal variant.
	 */
	private DButton pb_EDIT = null;

	public ConfirmDocumentDlg(final Frame parent, final Vector documents) {
		super(parent, "The following documents are associated", true);
		this.documents = documents;
		initialize();
		setVisible(true);
	}
	
	public ConfirmDocumentDlg(final JDialog parent, final Vector documents) {
		super(parent, "The following documents are associated", true);
		this.documents = documents;
		initialize();
		setVisible(true);
	}
	/**
	 * Non-modal variant with an additional Edit button.
	 */
	public ConfirmDocumentDlg(final JFrame parent, final Vector documents) {
		super(parent, "The following documents are associated", false);
		if (parent instanceof AppDefaultWin) {
			parentWin = (AppDefaultWin)parent;
		}
		this.documents = documents;
		initialize();
		// Must run after initialize, which creates the buttonBar contents this appends to.
		initializeEdit();
		setVisible(true);
	}
	
	private void initialize() {
		documentTable = new DocumentTable(documents);
		st_COUNT.setText("Count: " + documents.size());
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		addWindowListener(this);
		// With a null layout the BorderLayout constraint below has no effect; every bound comes
		// from doLayout.
		getContentPane().setLayout(null);
		buttonBar.add(pb_OK);
		buttonBar.add(pb_CANCEL);
		getContentPane().add(documentTable);
		getContentPane().add(st_COUNT);
		getContentPane().add(buttonBar, BorderLayout.SOUTH);
		setSizeFromPrevious();
		GUISystem.setPropertiesOnPanel(getContentPane());
	}
	private void setSizeFromPrevious() {
			setSize(400, 300);
		WinUtil.centerWindow(this);
	}
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == pb_OK) {
			rc = CONTINUE;
			dispose();
		} else if (e.getSource() == pb_EDIT) {
			final DocumentRow docRow =
				(DocumentRow)documentTable.getSelectedItem();
			// With no row selected the user gets a notice; with a row selected but no
			// AppDefaultWin owner, nothing happens.
			if (docRow != null) {
				if (parentWin != null) {
					parentWin.setStatus(Str.getStr(STR_READING) + " " + docRow.getTitle());
					EditDocument.editDocument(docRow);
				}
			} else {
				GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_ITEM);
			}
		} else if (e.getSource() == pb_CANCEL) {
			rc = CANCEL;
			dispose();
		}
	}
	public void windowActivated(final WindowEvent e) {
	}
	public void windowDeactivated(final WindowEvent e) {
	}
	public void windowIconified(final WindowEvent e) {
	}
	public void windowDeiconified(final WindowEvent e) {
	}
	public void windowOpened(final WindowEvent e) {
	}
	public void windowClosing(final WindowEvent e) {
	}
	public void windowClosed(final WindowEvent e) {
	}
	public void doLayout() {
		final Dimension size = getSize();
		final int rowHeight = GUISystem.getRowHeight();

		super.doLayout();
		// Example: at the 400x300 size and a row height of 20, the table is 385 by 212, the count
		// label sits at y 217 and the button bar at y 244.
		documentTable.setBounds(5, 5,
				size.width - 15, size.height - 68 - rowHeight);
		st_COUNT.setBounds(5, (size.height - 68 - rowHeight) + 5,
				size.width - 15, rowHeight);
		buttonBar.setBounds(5, size.height - 56,
				size.width - 15, 25);
	}
	public void initializeEdit() {
		pb_EDIT = new DButton(Str.getStr(STR_EDIT));
		pb_EDIT.addActionListener(this);
		buttonBar.add(pb_EDIT);
		// Re-applied so the newly added Edit button gets the same properties as the rest.
		GUISystem.setPropertiesOnPanel(getContentPane());
	}
	public int getResult() {
		return (rc);
	}
}
