package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/***************************************************************
* The Date Range Pop Up panel.  Used to enter a start and end date.<p>
************************************************************** */
public class PopUpDateRange extends PopUpPanel
								 implements	AppConst,
											FocusListener				 ,
											ActionListener {

	private JLabel						st_START		= new JLabel("");
	private JLabel						st_END			= new JLabel("");
	private JTextArea					st_DESCRIPT 	= new JTextArea();
	private DateEntryField				ef_STARTDATE	= new DateEntryField();
	private DateEntryField				ef_STOPDATE		= new DateEntryField();

	private int rowHeight = 18;

	/**
	 * The same array is returned by every saveData call and filled in place, so a result kept from
	 * an earlier call changes on the next save.
	 */
	private String dates[] = new String[2];
	

/******************************************************************************
 * Creates a date range pop-up instance panel.
 *
 * @param	popUpDlg	The parent pop-up dialog.
 *********************************************************************************/
	public PopUpDateRange(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(null);

		add(st_DESCRIPT);
		add(ef_STARTDATE);
		add(ef_STOPDATE);
		add(st_START);
		add(st_END);

		st_START.setText(Str.getStr(STR_ENTER_START_DATE));
		st_END.setText(Str.getStr(STR_ENTER_STOP_DATE));
		
		WinUtil.setJTextAreaAsLabel(st_DESCRIPT);
		st_DESCRIPT.setFont(FontSystem.defaultFont);

		ef_STARTDATE.addActionListener(this);
		ef_STOPDATE.addActionListener(this);
		ef_STARTDATE.addFocusListener(this);
		ef_STOPDATE.addFocusListener(this);
	}

/******************************************************************************
 * Arranges the components on the window.
 *
 *********************************************************************************/
	public void doLayout() {
		// Starts 10 pixels down. With 18 the description takes 72, the start label sits at 82 and
		// its field at 100, the end label at 136 after a two-row gap, and its field at 154.
		int y = 10;
		Dimension size 	= getSize();

		super.doLayout();

		st_DESCRIPT.setBounds(0, 0, size.width, (rowHeight * 4));

		y += (rowHeight * 4);

		st_START.setBounds(18, y, size.width / 2, rowHeight);
		y+=rowHeight;
		// Fields sit 2 pixels right of their labels and take half the panel width.
		ef_STARTDATE.setBounds(20, y, size.width / 2, rowHeight);
		y+=(rowHeight * 2);

		st_END.setBounds(18, y, size.width / 2, rowHeight);
		y+=rowHeight;
		ef_STOPDATE.setBounds(20, y, size.width / 2, rowHeight);
	}

/******************************************************************************
 * Sets the description on the pop up window.<p>
 *
 * @param	descript	The description.
 *********************************************************************************/
	public void setDescript(String descript) {
		st_DESCRIPT.setText(descript);
	}

/******************************************************************************
 * Returns the data from this pop up panel.<p>
 *
 * @return	A String array containing the start and stop dates.
 *********************************************************************************/
	public Object saveData() {
		Object retObj = null;

		// The text is returned as entered. saveData does not call fixDateField; only
		// actionPerformed and focusLost do.
		dates[0] = ef_STARTDATE.getText();
		dates[1] = ef_STOPDATE.getText();
		
		retObj = dates;

		return retObj;
	}

	public void focusLost(FocusEvent e) {
		// Only text field sources are corrected; any other source is ignored.
		if ( e.getSource() instanceof JTextField ) {
			// correct the date entered in the field.
			EntrySystem.fixDateField((JTextField)e.getSource());
		}
	}
	
	public void focusGained(FocusEvent e) {}
	
	public void actionPerformed(ActionEvent e) {
		// Only the two date fields register this listener. The date in the field that fired is
		// corrected before OK is reported.
		EntrySystem.fixDateField((JTextField)e.getSource());
		// simulate a button hit since enter was pressed.
		popUpDlg.okHit(0);
	}
	public void setFocus() {
		ef_STARTDATE.requestFocus();
	}
}
