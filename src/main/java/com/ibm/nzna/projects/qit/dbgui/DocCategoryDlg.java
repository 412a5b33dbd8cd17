/*
 * A modal dialog for picking document categories in three steps: choose a brand, choose
 * categories, then add them. Each brand change starts a background thread that fetches and sorts
 * that brand's categories and hands the list to the Swing thread, which preselects the categories
 * chosen last time. Adding passes the selection to the one registered listener and stores it as
 * the new previous selection. waitForUser() both starts the first load and shows the dialog, and a
 * flag taken in synchronized methods lets only one load run at a time.
 */
package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocUtil;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is the document category select dialog.  This inherits from JDialog
 * rather than the default dialogs in the system.
 *
 */
public class DocCategoryDlg extends JDialog
	implements Runnable, ListSelectionListener, ActionListener,
	AppConst, DocConst {

	/**
	 * One empty column heading; the headings are hidden, so the list shows a single 300-pixel
	 * column.
	 */
	private String			titles[]			= { "" };
	private JLabel			st_ONE			= null;
	private JLabel			st_THREE			= null;
	private JLabel			st_TWO			= null;
	private JLabel			st_SELECT_BRAND	= null;
	private JLabel			st_SELECT_CATEGORY	= null;
	private JLabel			st_HELP			= null;
	private JComboBox		cb_BRAND			= null;
	/**
	 * True while a load thread holds the right to load; read and written only through claimLoad()
	 * and releaseLoad().
	 */
	private boolean		inThread			= false;
	private MultiList		cnr_CATEGORIES	= null;
	private DButton		pb_ADD_SELECTED	= null;
	private DButton		pb_DONE			= null;
	private JLabel			st_SIDE_PIC		= null;
	private ButtonPanel	buttonPanel		= null;
	private Vector			applicableBrands	= null;

	private DocCategoryDlgListener listener = null;

	/**
	 * Creates a new DocCategoryDlg object
	 */
	public DocCategoryDlg(Frame parent, Vector applicableBrands) {
		super(parent, Str.getStr(STR_SELECT_CATEGORY), true);
		// Must be set before initialize(), which builds the brand combo box from this vector.
		this.applicableBrands = applicableBrands;
		initialize();
	}

	/**
	 * Creates a new DocCategoryDlg object
	 */
	public DocCategoryDlg(Dialog parent, Vector applicableBrands) {
		super(parent, Str.getStr(STR_SELECT_CATEGORY), true);
		this.applicableBrands = applicableBrands;
		initialize();
	}

	public void waitForUser() {
		TypeCategoryRec	brandRec		= null;
		// A value of 0 means no default brand is set, so the lookup is skipped.
		int					prefBrand	= PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND);

		if (prefBrand != 0) {
			brandRec = TypeCategory.getCategory(prefBrand);
		}

		if (brandRec != null) {
			// Selecting an item fires the combo box's action event, which reaches actionPerformed
			// and starts the load thread.
			cb_BRAND.setSelectedItem(brandRec);
		}
		else {
			// With no preferred brand, the categories load for the combo box's current item, which
			// is the first brand when the vector is not empty.
			new Thread(this).start();
		}
		// The dialog is modal, so this call returns only after the dialog is closed.
		setVisible(true);
	}

	private void initialize() {
		Container contentPane = getContentPane();
		st_ONE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.ONE));
		st_THREE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.THREE));
		st_TWO = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.TWO));
		st_SELECT_BRAND = new JLabel(Str.getStr(STR_SELECT_A_BRAND));
		st_SELECT_CATEGORY = new JLabel(Str.getStr(STR_SELECT_CATEGORY));
		st_HELP = new JLabel(Str.getStr(STR_DOC_CATEGORY_DLG_HELP));
		cb_BRAND = new JComboBox(applicableBrands);
		cnr_CATEGORIES = new MultiList(GUISystem.getFontUtil());
		pb_ADD_SELECTED = new DButton(Str.getStr(STR_ADD_SELECTED));
		pb_DONE = new DButton(Str.getStr(STR_DONE));
		st_SIDE_PIC = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.CATEGORY_DLG));
		buttonPanel = new ButtonPanel();

		st_SIDE_PIC.setBorder(GUISystem.loweredBorder);

		pb_ADD_SELECTED.setEnabled(false);
		cb_BRAND.addActionListener(this);
		pb_ADD_SELECTED.addActionListener(this);
		cnr_CATEGORIES.addActionListener(this);
		pb_DONE.addActionListener(this);
		cnr_CATEGORIES.addListSelectionListener(this);
		cnr_CATEGORIES.setColumnHeadings(titles);
		cnr_CATEGORIES.showColumnHeadings(false);
		cnr_CATEGORIES.setColumnWidth(0, 300);

		buttonPanel.add(pb_ADD_SELECTED);
		buttonPanel.add(pb_DONE);

		contentPane.setLayout(null);
		contentPane.add(st_SIDE_PIC);
		contentPane.add(st_ONE);
		contentPane.add(st_TWO);
		contentPane.add(st_THREE);
		contentPane.add(st_SELECT_BRAND);
		contentPane.add(st_SELECT_CATEGORY);
		contentPane.add(st_HELP);
		contentPane.add(cb_BRAND);
		contentPane.add(cnr_CATEGORIES);
		contentPane.add(buttonPanel);

		GUISystem.setPropertiesOnPanel(buttonPanel);
		setSize(486, 337);
		// Centering comes after setSize so that it uses the dialog's final size.
		WinUtil.centerChildInParent(this, this.getParent());
	}

	public void doLayout() {
		Dimension	size		= this.getSize();
		int			height	= GUISystem.getRowHeight();
		// 138 is the side picture's x of 10, plus its width of 118, plus a 10-pixel gap.
		int			left		= 138;
		int			top		= 10;

		super.doLayout();

		/** add image */
		st_SIDE_PIC.setBounds(10, 10, 118, 259);

		/** add first step */
		st_ONE.setBounds(
			left,
			top,
			32,
			32);

		// Text sits 35 pixels right of the 32-pixel step icon; a width of size.width - (left + 45)
		// leaves a 10-pixel right margin, so at the initial width of 486 it is 303 pixels wide.
		st_SELECT_BRAND.setBounds(
			left + 35,
			top,
			size.width - (left + 45),
			height);

		top += height;

		cb_BRAND.setBounds(
			left + 35,
			top,
			size.width - (left + 45),
			height);

		top += height;

		/** add second step */
		st_TWO.setBounds(
			left,
			top,
			32,
			32);

		st_SELECT_CATEGORY.setBounds(
			left + 35,
			top,
			size.width - (left + 45),
			height);

		top += height;

		cnr_CATEGORIES.setBounds(
			left + 35,
			top,
			size.width - (left + 45),
			height * 8);

		top += (height * 8);

		/** add third step */
		st_THREE.setBounds(
			left,
			top,
			32,
			32);

		st_HELP.setBounds(
			left + 35,
			top,
			size.width - (left + 45),
			height * 3);

		// Anchored 60 pixels above the bottom edge rather than below the help text, so it stays in
		// place when the dialog is resized.
		buttonPanel.setBounds(
			left,
			size.height - 60,
			size.width - (left + 5),
			25);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_DONE) {
			this.dispose();
		}
		else if (e.getSource() == cb_BRAND) {
			new Thread(this).start();
		}
		else if (e.getSource() == pb_ADD_SELECTED || e.getSource() == cnr_CATEGORIES) {
			if (listener != null) {
				// getSelection() returns a Vector, which is copied into an array for the listener.
				Object[] array = new Object[cnr_CATEGORIES.getSelection().size()];
				cnr_CATEGORIES.getSelection().copyInto(array);
				listener.docCategoryDlgAdd(array);
			}
			// Saved even when no listener is set, so the next load preselects these categories.
			DocUtil.setPreviousDocCategories(cnr_CATEGORIES.getSelection());
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			// Intermediate events during a drag are skipped; the button is enabled only when
			// something is selected.
			pb_ADD_SELECTED.setEnabled(cnr_CATEGORIES.getSelectedItem() != null);
		}
	}

	public void setDocCategoryDlgListener(DocCategoryDlgListener listener) {
		this.listener = listener;
	}

	private synchronized boolean claimLoad() {
		if (inThread) {
			return false;
		}
		inThread = true;
		return true;
	}

	private synchronized void releaseLoad() {
		inThread = false;
	}

	/*
	 * actually get the categories for the selected brand.
	 */
	public void run() {
		TypeCategoryRec brandRec = (TypeCategoryRec) cb_BRAND.getSelectedItem();
		// If another load already holds the flag, this call does nothing, so a brand picked
		// mid-load is not loaded by this thread.
		if (claimLoad()) {
			if (brandRec != null) {
				Vector data = null;
				// Swing components are changed only on the event thread; the controls stay
				// disabled while the fetch runs.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pb_ADD_SELECTED.setEnabled(false);
						cb_BRAND.setEnabled(false);
					}
				});
				data = DocCategory.getDocumentCategories(brandRec.getInd());
				new QuickSort(data);
				// The anonymous Runnable can only read a final local, so the sorted vector is
				// copied into one.
				final Vector sorted = data;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						cnr_CATEGORIES.setData(sorted);
						WinUtil.selectItems(cnr_CATEGORIES.getJList(), DocUtil.getPreviousDocCategories());
						cb_BRAND.setEnabled(true);
						pb_ADD_SELECTED.setEnabled(cnr_CATEGORIES.getSelectedItem() != null);
						doLayout();
						invalidate();
						((JComponent) getContentPane()).revalidate();
					}
				});
			}
			// The flag is cleared once the results are queued for the event thread, not after the
			// list has been filled.
			releaseLoad();
		}
	}
}
