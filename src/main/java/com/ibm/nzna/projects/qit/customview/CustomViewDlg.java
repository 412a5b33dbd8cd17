/*
 * Modal dialog that lists the saved custom views and lets the user add, edit, delete or test one.
 * The constructor builds the components, registers the dialog as a CustomViewSystem listener and
 * fills the list from CustomViewSystem.getViews. Add and Edit open CustomViewWizard, Test opens
 * CustomViewTestDlg, and Delete asks CustomViewSystem to remove the selected view. The list then
 * follows the added, removed and updated callbacks instead of being rebuilt. Close deregisters the
 * listener before disposing, so no callbacks arrive at a closed dialog.
 */
package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import com.ibm.nzna.shared.pom.PersistentRec;

/**************************************************************************/

public class CustomViewDlg extends JDialog
    implements CustomViewListener, AppConst, ActionListener
{
	public static final int ADD = 1;
    public static final int CANCEL = 2;
	/**
	 * One heading, because each CustomView returns its description for every column.
	 */
	public static final String titles[] = { Str.getStr(STR_CUSTOM_VIEWS) };
	// GUI Objects...
	private JLabel st_IMAGE = null;
	private MultiList cnr_VIEWS = null;
	private DButton pb_ADD = null;
	private DButton pb_EDIT = null;
	private DButton pb_DELETE = null;
	private DButton pb_CANCEL = null;
	private ButtonPanel buttonPanel = null;
	private DButton pb_TEST = null;

	private ImageIcon wizardImage = null;
    // Variables...
	private int rc = CANCEL;

    private CustomViewDlgListener customViewDlgListener = null;

/**************************************************************************/

	public CustomViewDlg(Frame parent, CustomViewDlgListener customViewDlgListener)
{
		// The true argument makes the dialog modal, which getResult relies on.
		super(parent, Str.getStr(STR_QUERY), true);

		Container contentPane = null;
        this.customViewDlgListener = customViewDlgListener;
		// create the components
		wizardImage = ImageSystem.getImageIcon(this, ImageSystem.CUSTOM_VIEW_WIZARD);
		st_IMAGE = new JLabel(wizardImage);
		cnr_VIEWS = new MultiList(GUISystem.getFontUtil());
		pb_ADD = new DButton(Str.getStr(STR_ADD));
		pb_EDIT = new DButton(Str.getStr(STR_EDIT));
		pb_DELETE = new DButton(Str.getStr(STR_DELETE));
		pb_CANCEL = new DButton(Str.getStr(STR_CLOSE));
		pb_TEST = new DButton(Str.getStr(STR_TEST));
		buttonPanel = new ButtonPanel();

	cnr_VIEWS.setColumnHeadings(titles);
		cnr_VIEWS.setColumnWidth(0, 200);
		st_IMAGE.setBorder(GUISystem.loweredBorder);

		contentPane = getContentPane();
		// With no layout manager, every component is positioned by doLayout.
		contentPane.setLayout(null);

	// add the components
		contentPane.add(st_IMAGE);
		contentPane.add(cnr_VIEWS);
		contentPane.add(buttonPanel);

	buttonPanel.add(pb_ADD);
	buttonPanel.add(pb_EDIT);
	buttonPanel.add(pb_DELETE);
	buttonPanel.add(pb_TEST);
	buttonPanel.add(pb_CANCEL);
	// add the listeners
	CustomViewSystem.addCustomViewListener(this);
		pb_CANCEL.addActionListener(this);
    pb_EDIT.addActionListener(this);
		pb_ADD.addActionListener(this);
		pb_DELETE.addActionListener(this);
		pb_TEST.addActionListener(this);
	// populate the list with data
		refreshData();

		GUISystem.setPropertiesOnPanel(getContentPane());

	// configure the dialog
		setSize(525, 325);
		WinUtil.centerWindow(this);
	}

	/**************************************************************************/

	public int getResult()
	{
		// Blocks until the modal dialog is disposed, then returns rc, which starts as CANCEL.
		setVisible(true);

		return rc;
	}

	/**************************************************************************/

	/**
	* Executed to position the components when the screen has been resized...
	*/
	public void doLayout()
	{
	Dimension size = getSize();
		// Worked example with a 100 by 150 image in a 525 by 325 dialog: x is 110, y is 142 minus
		// 75, which is 67, and the list gets width 405 and height 230.
		int x = wizardImage.getImage().getWidth(this) + 10;
		int y = ((size.height - 40) / 2)
			- (wizardImage.getImage().getHeight(this) / 2);

	super.doLayout();

	st_IMAGE.setBounds(5, y,  wizardImage.getImage().getWidth(this),
		wizardImage.getImage().getHeight(this));
    cnr_VIEWS.setBounds(x, y, size.width - x - 10, size.height - 95);
	// The button panel sits 78 pixels above the bottom edge and spans from x to the right edge.
	buttonPanel.setBounds(x, size.height - 78, size.width - x, 25);
    }

	/**************************************************************************/

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_CANCEL) {
			// Deregisters first so CustomViewSystem no longer calls back into the disposed dialog.
			CustomViewSystem.removeCustomViewListener(this);
			dispose();
		}
		else if (e.getSource() == pb_ADD) {
			// Add does nothing without a dialog listener, since that listener is what supplies the
			// new, empty view.
			if (customViewDlgListener != null) {
				new CustomViewWizard(
						this,
						customViewDlgListener.getNewCustomView()
						);
			}
		}
        else if (e.getSource() == pb_EDIT) {
            CustomView customView = (CustomView)cnr_VIEWS.getSelectedItem();

            if (customView != null) {
                // Marked as an update before the wizard opens, so saving it is handled as a change
                // to an existing record.
                customView.updateRecStatus(PersistentRec.REC_UPDATE);
                new CustomViewWizard(
                    this,
                    customView
                );
            }
        }
		else if (e.getSource() == pb_DELETE) {
            CustomView customView = (CustomView)cnr_VIEWS.getSelectedItem();

            if (customView != null) {
                if (GUISystem.printBox(
                    Str.getStr(STR_ARE_YOU_SURE_DELETE),
                    Str.getStr(STR_ARE_YOU_SURE_DELETE_CUSTOM_VIEW)
                )) {
                    // The list is not changed here; the row disappears only when customViewRemoved
                    // is called back.
                    CustomViewSystem.removeView(customView);
                }
            }
        }
		else if (e.getSource() == pb_TEST) {
            CustomView customView = (CustomView)cnr_VIEWS.getSelectedItem();

            if (customView != null) {
                new CustomViewTestDlg(this, customView);
             }
		}
	}

	/**************************************************************************/

		private void refreshData()
	{
		cnr_VIEWS.removeAll();
        // Clears the list first so the rows are not duplicated.
        cnr_VIEWS.add(CustomViewSystem.getViews());
	}

	/**************************************************************************/
	//- CustomViewListener Interface
	/**************************************************************************/

	public void customViewAdded(CustomView newView)
	{
        cnr_VIEWS.add(newView);
	}

	public void customViewRemoved(CustomView newView)
	{
        cnr_VIEWS.remove(newView);
	}

	public void customViewUpdated(CustomView newView)
	{
    // The row object is the same view, so a repaint is enough to show its new description.
    cnr_VIEWS.repaint();
    }
}
