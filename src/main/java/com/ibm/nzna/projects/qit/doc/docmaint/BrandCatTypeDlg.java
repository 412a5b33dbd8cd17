/*
 * Shows a modal dialog that asks for a brand from a drop-down, and a category and document type
 * from two lists, then returns them as a BrandCatTypeRec. The constructor builds the controls and
 * fills both lists. The brand drop-down is filled while the controls are built. When the window
 * first opens, the brand saved in the local properties is preselected. OK, or an action in either
 * list, calls saveData, which needs all three choices. If one is missing, it shows a message and
 * keeps the dialog open. Cancel returns null.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * Dialog that will prompt the user to select a brand, category and type.
 */
public class BrandCatTypeDlg extends JDialog implements WindowListener, ActionListener, AppConst {
	
	private MultiList			cnr_CATEGORY = null;
	private MultiList			cnr_DOCTYPE = null;
	private JComboBox			cb_BRANDS = null;
	private JTitle 				st_HELP = null;
	
	private DButton				pb_OK = null;
	private DButton				pb_CANCEL = null;
	
	private BrandCatTypeRec		retRec = null;
	
////////////////////////////////////////////////////////////////////////	
/**
 * Display the dialog and prompt the user for a brand, category and type.
 * @return The selection, or 'null' if the user cancels.
 */
public BrandCatTypeRec getResult() {

	// The dialog is modal, so this blocks until dispose is called from actionPerformed.
	setVisible(true);
	
	return(retRec);
}
//////////////////////////////////////////////////////////////////
public void createControls() {
	Container cp = getContentPane();
	// The brand choices come from QITTypeList when the combo is built, unlike the two lists, which
	// refreshList fills.
	cb_BRANDS = new JComboBox(QITTypeList.getInstance().getTypeList(2));
	cnr_DOCTYPE = new MultiList(GUISystem.getFontUtil());
	cnr_CATEGORY = new MultiList(GUISystem.getFontUtil());
	st_HELP = new JTitle(Str.getStr(372));
	
	pb_OK = new DButton(Str.getStr(1));
	pb_CANCEL = new DButton(Str.getStr(2));

	cnr_CATEGORY.addActionListener(this);
	cnr_DOCTYPE.addActionListener(this);
	
	pb_OK.addActionListener(this);
	pb_CANCEL.addActionListener(this);
	
	// The dialog listens to its own window events only so that windowOpened can preselect the
	// default brand.
	addWindowListener(this);
	
	cnr_CATEGORY.setColumnWidth(0, 200);
	cnr_DOCTYPE.setColumnWidth(0, 200);
	
	cnr_CATEGORY.setForeground(Color.black);
	cnr_DOCTYPE.setForeground(Color.black);
	
	cnr_CATEGORY.setRowHeight(18);
	cnr_DOCTYPE.setRowHeight(18);
	
	st_HELP.setBorder(GUISystem.loweredBorder);
	st_HELP.setFont(FontSystem.defaultFont);
	
	// With a null layout, nothing is visible until doLayout sets every child's bounds.
	cp.setLayout(null);
	cp.add(st_HELP);
	cp.add(cb_BRANDS);
	cp.add(cnr_CATEGORY);
	cp.add(cnr_DOCTYPE);
	cp.add(pb_OK);
	cp.add(pb_CANCEL);
}
/////////////////////////////////////////////////////////////////////
/**
 * Fill the category and document type lists with elements from the type system.
 */
public void refreshList() {
	TypeList.refreshList(cnr_CATEGORY, 10, null);
	TypeList.refreshList(cnr_DOCTYPE, 4, null);
}
////////////////////////////////////////////////////////////////////////
/**
 * Does the layout internally. No child components validate themselves.
 */
public void doLayout() {
	int				x = 5, y = 5;
	Dimension d = getSize();
	// The row height comes from GUISystem here rather than being fixed, so the vertical positions
	// below grow with it.
	int				rowHeight = GUISystem.getRowHeight();
	
	super.doLayout();
	
	// Worked example with a width of 400 and a row height of r: the help line is 390 wide at y =
	// 5; the brand combo (180 wide) and the type list (x = 210, 175 by 150) start at y = 5 + 2r.
	st_HELP.setBounds(x, y, d.width - (x * 2), rowHeight);
	y += (rowHeight * 2);
	
	cb_BRANDS.setBounds(x, y, (d.width / 2) - 20, rowHeight);
	cnr_DOCTYPE.setBounds(x + (d.width / 2) + 5, y, (d.width / 2) - 25, 150);
	y += rowHeight + 8;
	
	// The category list sits under the combo at y = 5 + 3r + 8, is 180 by 100, and overlaps
	// nothing because the type list is on the other half.
	cnr_CATEGORY.setBounds(x, y, (d.width / 2) - 20, 100);
	y += 105;
	
	// The buttons land at y = 5 + 3r + 113, just below the category list.
	pb_OK.setBounds(x, y, 70, 25);
	pb_CANCEL.setBounds(x + 75, y, 70, 25);
}
//////////////////////////////////////////////////////////////////
/** event handlers */
//////////////////////////////////////////////////////////////////
public void actionPerformed(ActionEvent ae) {
	// A list action counts as OK, so activating an item in either list tries to finish the dialog.
	if (ae.getSource() == pb_OK || ae.getSource() == cnr_CATEGORY || ae.getSource() == cnr_DOCTYPE) {
		if (saveData()) {
			dispose();
		}

	} else if (pb_CANCEL == ae.getSource()) {
		retRec = null;
		dispose();
	}	
}
////////////////////////////////////////////////////////////////////////
private boolean saveData() {
	TypeBrandRec brand = (TypeBrandRec)cb_BRANDS.getSelectedItem();
	TypeDocCatRec cat = (TypeDocCatRec)cnr_CATEGORY.getSelectedItem();
	TypeDocRec rec = (TypeDocRec)cnr_DOCTYPE.getSelectedItem();

	// A record is built only when all three choices are present; otherwise the first missing one,
	// checked as brand, then type, then category, picks the branch that shows the message.
	if (brand != null && rec != null && cat != null) {
		retRec = new BrandCatTypeRec(brand, cat, rec);
		
	} else if (brand == null) {
		GUISystem.printBox(Str.getStr(7), Str.getStr(373));
	} else if (rec == null) {
		GUISystem.printBox(Str.getStr(7), Str.getStr(373));		
	} else if (cat == null) {
		GUISystem.printBox(Str.getStr(7), Str.getStr(373));
	}
	
	// True means a record exists, and actionPerformed disposes the dialog only in that case.
	return(retRec != null);
}
////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////
public void windowClosing(WindowEvent we) {
}
////////////////////////////////////////////////////////////////////////
public void windowClosed(WindowEvent we) {
}
////////////////////////////////////////////////////////////////////////
public void windowIconified(WindowEvent we) {
}
////////////////////////////////////////////////////////////////////////
public void windowDeiconified(WindowEvent we) {
}
////////////////////////////////////////////////////////////////////////
public void windowActivated(WindowEvent we) {
	// The default brand is selected once, by windowOpened, so the user's choice is kept after a
	// message box from saveData closes.
}
////////////////////////////////////////////////////////////////////////
public void windowDeactivated(WindowEvent we) {
}
////////////////////////////////////////////////////////////////////////
public void windowOpened(WindowEvent we) {
	// windowOpened fires once, on first display, so the default is applied before the user makes
	// any choice.
	selectDefaultBrand();
}
////////////////////////////////////////////////////////////////////////
/**
 * Selects the default brand from the drop down, based on the local brand property.
 */
private void selectDefaultBrand() {
	try {
		// The brand index is read from a local property and looked up in TypeList; any failure in
		// that lookup or in the cast is printed, and the combo keeps its initial selection.
		TypeBrandRec rec = (TypeBrandRec)TypeList.getInstance().objectFromInd(PropertySystem.getInt(38), 2);
		if (rec  != null ) {
			// A non-editable JComboBox changes its selection only if rec is equal to an item in
			// its model; otherwise nothing changes.
			cb_BRANDS.setSelectedItem(rec);
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
//////////////////////////////////////////////////////////////////
public BrandCatTypeDlg(Frame parent) {
	super(parent, Str.getStr(372), true);
	setSize(400, 230);
	// Unlike AuthorTypeDlg, this centers the dialog on the screen rather than on the parent frame,
	// using the size set just above.
	WinUtil.centerWindow(this);	
	createControls();
	refreshList();
}
////////////////////////////////////////////////////////////////////////
}
