/*
 * One page of the product-management preferences dialog: a word-wrap checkbox that starts with the
 * stored property value and is written back when saveData is called.
 */
package com.ibm.nzna.projects.qit.product.manager.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class GeneralPage extends JPanel implements ProductConst,AppConst {

	private JCheckBox ck_WORD_WRAP = new JCheckBox(Str.getStr(STR_WORD_WRAP));

	public GeneralPage() {
		createGUI();
	}

	private void createGUI(){
		setLayout(null);
		add(ck_WORD_WRAP);
		// The checkbox reflects the preference as stored when the page is built.
		ck_WORD_WRAP.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_WORD_WRAP));
	}

	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight(), x = 5, y = 5;
		super.doLayout();
		ck_WORD_WRAP.setBounds(x, y, size.width - (x * 2), rowHeight);
	}

	public boolean saveData(){
		// The old value is read before it is overwritten, so the restart notice appears only when
		// the box was actually toggled.
		boolean oldWrap = PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_WORD_WRAP);
		if(oldWrap != ck_WORD_WRAP.isSelected())
			GUISystem.printBox("Info","For the word wrap change to take affect, you must restart Product Management");
		// The value is stored even when it is unchanged, and the method returns true in every
		// case, so the dialog's OK path always closes.
		PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_WORD_WRAP,ck_WORD_WRAP.isSelected());
		return true;
	}
}
