package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;

import java.awt.Dimension;

/**
 * Single user, single line entry field
 * 
 */
public class PopUpUserEntry extends PopUpPanel implements AppConst {
	private UserEntryPanel ef_DESCRIPT = new UserEntryPanel();			// description

	private int rowHeight = 18;								//!< Height of a row

	public PopUpUserEntry(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(null);

		add(ef_DESCRIPT);
		ef_DESCRIPT.setShowFullName(true);
	}

	public void doLayout() {
		Dimension size = getSize();
		
		// The user entry panel is four rows high, 72 px at a row height of 18.
		ef_DESCRIPT.setBounds(0,0,size.width, 4*rowHeight) ;
	}

	public void setDescript(String descript) {
	
	}

	/**
	 * Return the description.
	 */
	public Object saveData() {
		// When data is required, an empty id gives null after the message. Otherwise null is
		// turned into "", so callers never get null when data is optional.
		String str = ef_DESCRIPT.getUserId();
		
		// don't send back nulls - if not required
		if( (str == null || str.length() < 1) && requireData ) {
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_ENTER_VALUE));
			str = null;
		}

		else if( str == null )
			str = "";
		
		return str;	
	}

	/**
	 * If user id is passed in we will fill the text box.
	 */
	public void refreshData(Object dataObj) {
		// Objects of any other type leave the field as it was. Only null clears it.
		if( dataObj != null) {
			if( dataObj instanceof String) {
				String tempStr = (String)dataObj;
				ef_DESCRIPT.setText(tempStr);
			} 

			else if( dataObj instanceof UserRec ) {
				ef_DESCRIPT.setText(((UserRec)dataObj).getUserId());
			}
		}

		else ef_DESCRIPT.setText("");
	}

	public void setFocus() {
		ef_DESCRIPT.requestFocus();
	}

	/**
	 * Clear user entry
	 */
	public void hiding() {
		// The field is cleared on hide, so the next use does not start with the previous user.
		ef_DESCRIPT.setText(null);
	}
	
	/**
	 * Do read only mode.
	 * @param readOnly is on or off
	 */
	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);

		ef_DESCRIPT.setEnabled(!readOnly);
	}
}
