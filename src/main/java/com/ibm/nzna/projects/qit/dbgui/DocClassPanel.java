package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.JTitle;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * This is the document class selection list.  This is just a simple JPanel
 * that can be plugged in anywhere.
 *
 */
public class DocClassPanel extends JPanel implements AppConst {

	private JTitle		st_DOC_CLASS	= new JTitle(Str.getStr(STR_DOC_CLASS));
	/**
	 * The combo is filled from type list 5 when the field is initialized, before the constructor
	 * body runs.
	 */
	private JComboBox	cb_DOC_CLASS	= new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCLASS));

	public DocClassPanel() {
		st_DOC_CLASS.setFont(FontSystem.smallTitleFont);
		this.setLayout(new BorderLayout());
		this.add(st_DOC_CLASS, BorderLayout.NORTH);
		this.add(cb_DOC_CLASS, BorderLayout.CENTER);
		// By default the panel selects the class whose index is 1.
		setDocClass(1);
	}

	/**
	 * This sets the document class in the combo box by using the Document
	 * class' index.
	 *
	 * @param docClassInd Index of the TypeDocClassRec.
	 */
	public void setDocClass(int docClassInd) {
		// The lookup uses the same type list 5 the combo was built from, so the record found is
		// expected to match a combo entry.
		setDocClass((TypeDocClassRec) TypeList.getInstance().objectFromInd(
			docClassInd,
			TypeList.TYPE_DOCCLASS));
	}

	/**
	 * This sets the document class in the combo box by using the Document
	 * class' object.
	 *
	 * @param docClass The document class to be set to.
	 */
	public void setDocClass(TypeDocClassRec docClass) {
		cb_DOC_CLASS.setSelectedItem(docClass);
	}

	/**
	 * This returns the document class rec object in the combo box.
	 *
	 * @return TypeDocClassRec that is in the list.
	 */
	public TypeDocClassRec getDocClass() {
		// This may be null when nothing is selected.
		return (TypeDocClassRec) cb_DOC_CLASS.getSelectedItem();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		cb_DOC_CLASS.setEnabled(enabled);
	}
}
