/*
 * A modal dialog that asks the user to pick one brand and one status from two side-by-side lists
 * and returns the pair as a BrandStatusRec. The constructor builds the controls, fills both lists
 * and registers the dialog as its own window listener. getResult then shows the dialog, which
 * blocks until it is disposed, and returns retRec. OK, or an action event from either list, runs
 * saveData, and the dialog closes only when both lists have a selection; Cancel clears retRec and
 * closes. windowOpened preselects the brand whose index is stored in property 38.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

public class BrandStatusDlg extends JDialog implements WindowListener,
		ActionListener, AppConst {

	private MultiList cnr_BRANDS = null;
	private MultiList cnr_STATUSTYPE = null;
	private JTitle st_HELP = null;
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private BrandStatusRec retRec = null;

	/**
	 * Returns null after Cancel, or when the frame's close box hides the dialog before any
	 * successful save.
	 */
	public BrandStatusRec getResult() {
		setVisible(true);
		return retRec;
	}

	/**
	 * Must run before refreshList fills the lists and before doLayout positions the controls; the
	 * constructor keeps that order.
	 */
	public void createControls() {	
		Container cont = null;

		cont = getContentPane();
		cnr_BRANDS = new MultiList(GUISystem.getFontUtil());
		cnr_STATUSTYPE = new MultiList(GUISystem.getFontUtil());
		st_HELP = new JTitle(Str.getStr(377));
		pb_OK = new DButton(Str.getStr(1));
		pb_CANCEL = new DButton(Str.getStr(2));

		cnr_BRANDS.setColumnWidth(0, 200);
		cnr_STATUSTYPE.setColumnWidth(0, 200);
		cnr_BRANDS.setForeground(Color.black);
		cnr_STATUSTYPE.setForeground(Color.black);
		
		cnr_BRANDS.setRowHeight(18);
		cnr_STATUSTYPE.setRowHeight(18);
		st_HELP.setFont(FontSystem.defaultFont);
		st_HELP.setBorder(GUISystem.loweredBorder);

		// With no layout manager, each control appears only at the bounds doLayout gives it.
		cont.setLayout(null);
		cont.add(st_HELP);
		cont.add(cnr_BRANDS);
		cont.add(cnr_STATUSTYPE);
		cont.add(pb_OK);
		cont.add(pb_CANCEL);
		
		cnr_BRANDS.addActionListener(this);
		cnr_STATUSTYPE.addActionListener(this);
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
	}

	public void refreshList() {
		// The brand list uses category 2, the same one selectDefaultBrand passes to objectFromInd,
		// so the record it finds can be selected here.
		TypeList.refreshList(cnr_BRANDS, 2, null);
		Status.refreshList(cnr_STATUSTYPE, 1);
	}
	
	public void doLayout() {
		// getSize is the whole dialog's size, border included. For the 400-wide dialog the help
		// title spans 390; the brand list is 180 wide at x=5 and the status list 175 wide at
		// x=210, both 140 tall; the buttons sit 145 below the lists' top, OK at x=5 and Cancel at
		// x=80.
		Dimension dim = getSize();
		int x = 5;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();
		st_HELP.setBounds(x, y, dim.width - x - x, rowHeight);
		y = y + rowHeight + 10;
		cnr_BRANDS.setBounds(x, y, (dim.width / 2) - x - 15, 140);
		cnr_STATUSTYPE.setBounds(x + (dim.width / 2) + 5, y, (dim.width / 2) - x - x - 15, 140);
		y = y + 140 + x;
		pb_OK.setBounds(x, y, 70, 25);
		pb_CANCEL.setBounds(x+70+x, y, 70, 25);
	}

	public void actionPerformed(ActionEvent ev) {
		// An action on either list confirms the choice just like OK. If saveData fails, its
		// message box is shown and the dialog stays open.
		if (ev.getSource() == pb_OK || ev.getSource() == cnr_BRANDS || ev.getSource() == cnr_STATUSTYPE) {
			if (saveData()) {
				dispose();
			}
		} else if (ev.getSource() == pb_CANCEL) {
			retRec = null;
			dispose();
		}
	}
	
	/**
	 * Both missing-selection cases show message 378. retRec is changed only on success, so a
	 * failed check returns false unless an earlier save succeeded.
	 */
	private boolean saveData() {
		TypeBrandRec brandRec;
		TypeStatusRec statusRec;
		
		// The lists must hold TypeBrandRec and TypeStatusRec items, or these casts throw
		// ClassCastException.
		brandRec = (TypeBrandRec)cnr_BRANDS.getSelectedItem();
		statusRec = (TypeStatusRec)cnr_STATUSTYPE.getSelectedItem();
		if (brandRec == null || statusRec == null) {
			if (brandRec == null) {
				GUISystem.printBox(Str.getStr(7), Str.getStr(378));
			} else if (statusRec == null) {
				GUISystem.printBox(Str.getStr(7), Str.getStr(378));
			}
		} else {
			retRec = new BrandStatusRec(brandRec, statusRec);
		}
		return (retRec != null);
	}


	public void windowClosing(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}

	/**
	 * The default brand is selected once, by windowOpened, so the user's choice is kept after a
	 * message box from saveData closes.
	 */
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {
		/* select the default brand */
		selectDefaultBrand();
	}


	/**
	 * If property 38 names no brand, the list is left as it is. Any exception is only logged, so
	 * opening the dialog never fails here.
	 */
	private void selectDefaultBrand() {
		try {
			int ind;
			TypeBrandRec brand;

			ind = PropertySystem.getInt(38);
			brand = (TypeBrandRec)TypeList.getInstance().objectFromInd(ind, 2);
			if (brand != null) {
				cnr_BRANDS.setSelectedItem(brand, true);
			}
		} catch (Exception e) {
			LogSystem.log(1, e);
		}
	}

	public BrandStatusDlg(Frame parent) {
		super(parent, Str.getStr(377), true);
		// The size is set before centering so the centering uses the final size. The listener is
		// added before getResult shows the dialog, so windowOpened still fires.
		setSize(400, 265);
		WinUtil.centerChildInParent(this, parent);
		createControls();
		refreshList();
		addWindowListener(this);
	}

}
