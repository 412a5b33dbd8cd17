package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A simple list with a list of data for selection
 */
public class PopUpTypeList extends PopUpPanel implements AppConst {
	private JTextArea st_DESCRIPT = new JTextArea();							//!< Description
	private JList dataList = new JList();									//!< The data list
	private JScrollPane scr_PANE = new JScrollPane(dataList);				//!< The scroller

	private int rowHeight = 18;								//!< The height of a row
	private int lastTypeList = -1;							//!< The last type list used
	private Vector typeList = null;										//!< THe right list of items

	public PopUpTypeList(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(new BorderLayout());

		st_DESCRIPT.setLineWrap(true);
		st_DESCRIPT.setWrapStyleWord(true);
		st_DESCRIPT.setEditable(false);
		st_DESCRIPT.setOpaque(false);
		st_DESCRIPT.setFont(FontSystem.defaultFont);

		// As in the split list, the fixed 450 width replaces the prototype's width, so the
		// prototype only sets the row height.
		dataList.setPrototypeCellValue("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");			// add some space
		dataList.setFixedCellWidth(450);

		add(st_DESCRIPT,BorderLayout.NORTH);
		add(scr_PANE,BorderLayout.CENTER);

		setDefaults();
	}

	public void setDescript(String descript) {
		st_DESCRIPT.setText(descript);
	}

	/**
	 * return the object
	 */
	public Object saveData() {
		Object retObj = null;

		// get the selected values (2 = multiple interval selection)
		if( dataList.getSelectionMode() == 2 ) {
			Object dataVals[] = dataList.getSelectedValues();

			if( dataVals != null && dataVals.length != 0 ) {
				int i =0, length = dataVals.length;
				Vector tempVec = new Vector(dataVals.length);

				while( i < length ) 
					tempVec.addElement(dataVals[i++]);

				retObj = tempVec;
			}

			else if( requireData )
				GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));

			else retObj = new Vector(10);
		}

		else {
			retObj = dataList.getSelectedValue();

			if( retObj == null && requireData ) 
				GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
		}

		return retObj;
	}

	// nothing to set
	public void setDefaults() {

	}

	/**
	 * If we have a data object list, set the new list data.
	 * When you clear then list, it clears the selection and we have
	 * to re-set it.
	 */
	public void refreshData(Object dataObj) {
		// Selection is cleared on every refresh, even when the list data stays the same.
		dataList.clearSelection();

		try {
			if( dataObj instanceof Integer ) {
				Integer integer = (Integer)dataObj;

				// The list is reloaded only when the type list number changes. A repeat refresh
				// keeps the current data and the cached typeList.
				if( integer.intValue() != lastTypeList) {
					lastTypeList = integer.intValue();
					typeList = TypeList.getInstance().getTypeList(lastTypeList);

					dataList.setListData(typeList);
				}
			}

			else {
				lastTypeList = -1;
				dataList.setListData(typeList = new Vector(10));
			}
		}

		catch( Exception e ) {
			// A failed load is logged, and the list keeps whatever it showed before.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	public void setFocus() {
		dataList.requestFocus();
	}

	public void refreshInfo() {
		setFocus();
	}

	// set the selection to the item
	public void setSelection(Object data) {
		// A Vector passed with a static type of Object also ends up here, in single selection
		// mode.
		dataList.setSelectionMode(0);
		dataList.setSelectedValue(data,true);					// select it
	}
	
	// set the selection to the item
	public void setSelection(Vector data) {
		dataList.setSelectionMode(2);					// select it

		if( data != null) {
			int i =0, length = data.size();
			int indices[] = new int[length];

			// typeList must already be set by refreshData, because positions in it are used as
			// list indices. Both come from the same vector, so they line up.
			while( i < length)
				indices[i] = typeList.indexOf(data.elementAt(i++));

			dataList.setSelectedIndices(indices);
		}
	}

	public void setMultiSelect(boolean allowMulti) {
		if( allowMulti )
			dataList.setSelectionMode(2);

		else dataList.setSelectionMode(0);
	}
	
	public void limitDocType() {
	}
}
