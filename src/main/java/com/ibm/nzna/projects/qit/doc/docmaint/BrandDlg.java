/*
 * Shows a modal dialog listing every brand from TypeList and returns the one picked. getResult
 * makes the dialog visible and blocks until actionPerformed hides it. It then returns the brand
 * selected when OK was pressed, or null after Cancel. Layout is left to BorderLayout and
 * FlowLayout, unlike the two dialogs above, which place their controls by hand.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Prompt the user to select a brand.
 */

public class BrandDlg extends JDialog implements AppConst, ActionListener {

	private JList						lb_BRANDS = null;
	
	private DButton 					pb_OK = null, 
										pb_CANCEL = null; 
	private JLabel 						st_SELECT = null;
	
	private TypeBrandRec	 			brandRec = null;
		
//////////////////////////////////////////////////////////////////
/**
 * Display and return the selected object.
 * @return The selected value or 'null' if the user pushes cancel.
 */
public TypeBrandRec getResult() {
    // Because the dialog is modal, this returns only after actionPerformed hides it, and by then
    // brandRec holds the outcome.
    this.setVisible(true);
	
	return(brandRec);
}
//////////////////////////////////////////////////////////////////
private void createControls() {
	JPanel		pnl_PB = new JPanel();
	
	st_SELECT = new JLabel(Str.getStr(STR_SELECT_A_BRAND));
	// The list is filled once, when the dialog is built, so brands added later will not appear in
	// a reused instance.
	lb_BRANDS = new JList(TypeList.getInstance().getTypeList(TypeList.TYPE_BRAND));
	
	pb_OK = new DButton(Str.getStr(STR_OK));
	pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

	getContentPane().setLayout(new BorderLayout());

	// The prompt goes at the top, the scrolling list fills the centre, and the button row sits at
	// the bottom.
	getContentPane().add(st_SELECT, "North");
	getContentPane().add(new JScrollPane(lb_BRANDS), "Center");
	getContentPane().add(pnl_PB, "South");
	
	pnl_PB.setLayout(new FlowLayout(FlowLayout.LEFT));
	pnl_PB.add(pb_OK);
	pnl_PB.add(pb_CANCEL);
	
	pb_OK.setPreferredSize(new Dimension(70, 25));
	// Cancel is given 75 pixels against 70 for OK.
	pb_CANCEL.setPreferredSize(new Dimension(75, 25));

	pb_OK.addActionListener(this);
	pb_CANCEL.addActionListener(this);	
}
//////////////////////////////////////////////////////////////////
/** event handlers */
//////////////////////////////////////////////////////////////////
public void actionPerformed(ActionEvent ae) {
	if (ae.getSource() == pb_OK) {
		// getSelectedValue returns null when no row is selected, so OK with nothing chosen also
		// makes getResult return null.
		brandRec = (TypeBrandRec)lb_BRANDS.getSelectedValue();
	} else {
		brandRec = null;
	}
	// Any button hides the dialog rather than disposing it, so it can be shown again. Cancel
	// clears brandRec, so null is returned.
	this.setVisible(false);
}
//////////////////////////////////////////////////////////////////
public BrandDlg(Frame parent) {
	super(parent, Str.getStr(STR_SELECT_A_BRAND), true);
	
	createControls();
	// The size is set after the controls are added, and centering comes after sizing, so the
	// dialog is positioned using its final 300 by 300 size.
	setSize(300, 300);
	WinUtil.centerChildInParent(this, parent);
	
}
//////////////////////////////////////////////////////////////////
}
