package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/***************************************************************
* The yes/no check Pop Up panel.  Used for simple PopUp window interaction.<p>
************************************************************** */
public class PopUpCheck extends PopUpPanel
	implements AppConst {

	private JLabel 	st_DESCRIPT 	= new JLabel("");
	private ButtonGroup cbGroup		= new ButtonGroup();
	/**
	 * Yes starts selected and both buttons share one ButtonGroup. A user click cannot clear the
	 * group, so saveData's error branch needs the selection cleared by code.
	 */
	private JRadioButton rb_YES		= new JRadioButton(Str.getStr(STR_YES), true);
	private JRadioButton rb_NO		= new JRadioButton(Str.getStr(STR_NO), false);

	/*--------------- Begin Layout Parameters ----------------*/
	private int rowHeight = 18;

	public static final int	FIELD_YES	= 6;
	public static final int	FIELD_NO	= 4;
	
	/*---------------- End Layout Parameters -----------------*/



/******************************************************************************
 * Creates a check pop-up instance panel.
 *
 * @param	popUpDlg	The parent pop-up dialog.
 *********************************************************************************/
	public PopUpCheck(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(null);

		add(st_DESCRIPT);
		add(rb_YES);
		add(rb_NO);
		
		cbGroup.add(rb_YES);
		cbGroup.add(rb_NO);
	}

/******************************************************************************
 * Arranges the components on the window.
 *
 *********************************************************************************/
	public void doLayout() {
		// The buttons start at y=40, below the two-row (36 pixel) description, and are indented
		// 50.
		int y = 40;
		int x = 50;
		Dimension size 	= getSize();

		super.doLayout();

		st_DESCRIPT.setBounds(0, 0, size.width, (rowHeight * 2));
		rb_YES.setBounds(x, y, 200, rowHeight);
		y+= rowHeight;
		// This adds 5 extra pixels between the buttons: with 18, Yes is at 40 and No at 63.
		rb_NO.setBounds(x, y+5, 200, rowHeight);
		y+= rowHeight;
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
 * @return	A Boolean containing the selected choice, or null if none is selected.
 *********************************************************************************/
	public Object saveData() {
		Object retObj = null;

		if ( rb_YES.isSelected() ) {
			retObj = new Boolean(true);
		} else if ( rb_NO.isSelected() ) {
			retObj = new Boolean(false);
		} else {
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_SELECT_YES_NO));
		}

		return retObj;
	}
}
