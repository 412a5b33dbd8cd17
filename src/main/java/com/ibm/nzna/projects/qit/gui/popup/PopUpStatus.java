package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.shared.util.CDate;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A simple popup dialog for the status of a record
 */
public class PopUpStatus extends PopUpPanel implements java.awt.event.FocusListener,AppConst,ActionListener {

	private JLabel st_DESCRIPT = new JLabel(Str.getStr(STR_PLEASE_SELECT_STATUS));
	private JLabel st_DATE = new JLabel(Str.getStr(STR_DATE));

	private DateEntryField ef_DATE = new DateEntryField();		// status date
	private JComboBox cb_STATUS = new JComboBox();

	private int rowHeight = GUISystem.getRowHeight();
	private StatusRec statusRec = null;
	
	public PopUpStatus(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(null);

		ef_DATE.addActionListener(this);

		add(st_DESCRIPT);
		add(cb_STATUS);
		add(st_DATE);
		add(ef_DATE);
	}

	public void doLayout() {
		Dimension size = getSize();
		int y =0;

		super.doLayout();

		st_DESCRIPT.setBounds(0,0,size.width,rowHeight);
		y+= rowHeight + 2;

		// The combo box is a fixed 230 px wide, and 7 px of space follows it before the date
		// label.
		cb_STATUS.setBounds(0,y,230,rowHeight);
		y+= rowHeight + 7;

		st_DATE.setBounds(0,y,size.width,rowHeight);
		y+= rowHeight;

		ef_DATE.setBounds(0,y,150,rowHeight);
		y+= rowHeight + 2;
	}

	public void setDescript(String descript) {

	}

	/**
	 * Validate that the user has selected a status and have a
	 * date in the correct format.
	 */
	public Object saveData() {
		String statusDate = ef_DATE.getText().trim();
		StatusRec retStatus = null;
		TypeStatusRec typeStatus = (TypeStatusRec)cb_STATUS.getSelectedItem();

		// Returning null tells the caller that nothing was saved. actionPerformed relies on this
		// to keep the dialog open.
		if( typeStatus == null ) 
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));

		else if( CDate.checkDate(statusDate,CDate.DATE_DATE) != 0 )
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_DATE_ENTERED_WRONG));

		else {
			// The clone from refreshData is reused when there is one, so its other fields are
			// kept. Only the indicator and date are overwritten.
			if( statusRec == null)
				statusRec = new StatusRec();

			statusRec.setStatusInd(typeStatus.getInd());
			statusRec.setDate(statusDate);

			// Every successful save returns this same object.
			retStatus = statusRec;
		}

		return retStatus;
	}

	/**
	 * If they have passed in a status rec, it will contain our current stats value
	 */
	public void refreshData(Object dataObj) {
		if( dataObj != null && dataObj instanceof StatusRec ) {
			StatusRec statusRec = (StatusRec)dataObj;

			// The record is cloned so edits do not reach the caller's record until it is saved.
			this.statusRec = (StatusRec)statusRec.clone();

			// The record's indicator is looked up in type list 15, so the combo can select the
			// matching entry.
			cb_STATUS.setSelectedItem(TypeList.getInstance().objectFromInd(statusRec.getStatusInd(),TypeList.TYPE_STATUS));
			ef_DATE.setText(statusRec.getDate());
		}

		else {
			this.statusRec = null;
			ef_DATE.setText((new CDate(CDate.DATE_DATE)).today());
		}
	}

	public void setFocus() {
		if( cb_STATUS != null)
			cb_STATUS.requestFocus();
	}

	/**
	 * force the date to be filled in and act like they hit OK
	 */
	public void actionPerformed(ActionEvent e) {
		// force it to correct the date with the 4 digit year
		String text = ef_DATE.getText().trim();
		// The year is widened to four digits before saveData validates the text. If the save
		// succeeds the dialog closes as if OK were hit.
		String date = CDate.format4DigitYear(text, CDate.DATE_DATE);

		ef_DATE.setText(date);

		if( saveData() != null )
			popUpDlg.okHit(0);
	}

	/**
	 * Set the status for a particular type
	 */
	public void setTypeStatus(int typeStatus) {
		// The combo is emptied before it is refilled, so entries do not pile up across calls.
		if( cb_STATUS.getItemCount() > 0) 
			cb_STATUS.removeAllItems();

		Status.refreshList(cb_STATUS,typeStatus);
		cb_STATUS.requestFocus();
	}

	////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////
	// Focus Listener methods

	public void focusGained(FocusEvent e) {

	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * Do read only mode.
	 * @param readOnly is on or off
	 */
	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);

		ef_DATE.setEnabled(!readOnly);
		cb_STATUS.setEnabled(!readOnly);
	}
}
