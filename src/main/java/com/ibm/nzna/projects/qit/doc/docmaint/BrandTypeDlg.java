/*
 * A modal dialog that asks for one brand and one document type and returns them as a BrandTypeRec.
 * It works like the brand-and-status dialog, with two differences: only the OK button saves, and
 * the default brand from property 38 is selected on the first windowActivated rather than on
 * windowOpened. getResult shows the dialog, blocks until it is disposed, and returns retRec, which
 * is null after Cancel or a close from the frame.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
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

public class BrandTypeDlg extends JDialog implements WindowListener,
		ActionListener, AppConst {

	private MultiList cnr_BRANDS = null;
	private MultiList cnr_DOCTYPE = null;
	private JTitle st_HELP = null;
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private BrandTypeRec retRec = null;
	/**
	 * Set on the first activation, so later activations, such as the one after saveData's message
	 * box closes, leave the user's selection alone.
	 */
	private boolean defaultBrandSelected = false;

	public BrandTypeRec getResult() {
		setVisible(true);
		return retRec;
	}

	public void createControls() {	
		Container cont = null;

		cont = getContentPane();
		cnr_BRANDS = new MultiList(GUISystem.getFontUtil());
		cnr_DOCTYPE = new MultiList(GUISystem.getFontUtil());
		st_HELP = new JTitle(Str.getStr(383));
		pb_OK = new DButton(Str.getStr(1));
		pb_CANCEL = new DButton(Str.getStr(2));
		
		// The lists get this listener too, but actionPerformed ignores their events, so only OK
		// and Cancel act.
		cnr_BRANDS.addActionListener(this);
		cnr_DOCTYPE.addActionListener(this);
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		cnr_DOCTYPE.setRowHeight(18);
		cnr_BRANDS.setRowHeight(18);
		cnr_BRANDS.setColumnWidth(0, 200);
		cnr_DOCTYPE.setColumnWidth(0, 200);
		cnr_BRANDS.setForeground(Color.black);
		cnr_DOCTYPE.setForeground(Color.black);

		st_HELP.setBorder(GUISystem.loweredBorder);
		st_HELP.setFont(FontSystem.defaultFont);

		cont.setLayout(null);
		cont.add(st_HELP);
		cont.add(cnr_BRANDS);
		cont.add(cnr_DOCTYPE);
		cont.add(pb_OK);
		cont.add(pb_CANCEL);
	}

	public void refreshList() {
		TypeList.refreshList(cnr_BRANDS, 2, null);
		// Category 4 fills the document type list; category 2 matches the lookup in
		// windowActivated.
		TypeList.refreshList(cnr_DOCTYPE, 4, null);
	}

	public void doLayout() {
		// The title-to-list gap here is 2 and the lists are 150 tall. For a width of 400 the lists
		// are 180 and 175 wide, and the buttons sit at y = rowHeight + 162.
		Dimension dim = getSize();
		int x = 5;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();
		st_HELP.setBounds(x, y, dim.width - x - x, rowHeight);
		y = y + rowHeight + 2;
		cnr_BRANDS.setBounds(x, y, (dim.width / 2) - x - 15, 150);
		cnr_DOCTYPE.setBounds(x + (dim.width / 2) + 5, y, (dim.width / 2) - x - x - 15, 150);
		y = y + 150 + x;
		pb_OK.setBounds(x, y, 70, 25);
		pb_CANCEL.setBounds(x+70+x, y, 70, 25);
	}

	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == pb_OK) {
			if (saveData()) {
				dispose();
			}
		} else if (ev.getSource() == pb_CANCEL) {
   			retRec = null;
			dispose();
		}
	}
		
	/**
	 * Both missing-selection cases show message 384, and on failure retRec is left untouched.
	 */
	private boolean saveData() {
		TypeBrandRec brandRec;
		TypeDocRec typeDocRec;
		
		brandRec = (TypeBrandRec)cnr_BRANDS.getSelectedItem();
		typeDocRec = (TypeDocRec)cnr_DOCTYPE.getSelectedItem();
		if (brandRec == null || typeDocRec == null) {
			if (brandRec == null) {
				GUISystem.printBox(Str.getStr(7), Str.getStr(384));
			} else if (typeDocRec == null) {
				GUISystem.printBox(Str.getStr(7), Str.getStr(384));
			}
		} else {
			retRec = new BrandTypeRec(brandRec, typeDocRec);
		}
		return (retRec != null);
	}

	/**
	 * The default brand from property 38 is selected on the first activation only, so the user's
	 * choice is kept after a message box from saveData closes. Exceptions are only logged.
	 */
	public void windowActivated(WindowEvent e) {
		if (defaultBrandSelected) {
			return;
		}
		// The flag is set before the lookup, so a missing brand or an exception is not retried on
		// later activations.
		defaultBrandSelected = true;
		try {
			int ind;
			TypeBrandRec brand;

			ind = PropertySystem.getInt(38);
			brand = (TypeBrandRec)TypeList.getInstance().objectFromInd(ind, 2);
			if (brand != null) {
				cnr_BRANDS.setSelectedItem(brand, true);
			}
		} catch (Exception ex) {
			LogSystem.log(1, ex);
		}
	}
	public void windowClosed(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {}

	public BrandTypeDlg(Frame parent) {
		super(parent, Str.getStr(383), true);
		// The listener is added first, so the first activation, which selects the default brand,
		// is never missed. The dialog cannot be resized, so doLayout always works with the fixed
		// 400 by 265 size.
		addWindowListener(this);
		setResizable(false);
		setSize(400, 265);
		WinUtil.centerChildInParent(this, parent);
		createControls();
		refreshList();
	}

}
