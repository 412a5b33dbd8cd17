package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.fieldchanger.BodyReplaceRec;
import com.ibm.nzna.shared.util.Text;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/***************************************************************
* The body replace Pop Up panel.  Used to enter an original string
* and the string to replace it with.<p>
************************************************************** */
public class PopUpBodyReplace extends PopUpPanel
	implements AppConst, ActionListener {

	private JLabel 	st_DESCRIPT = new JLabel(Str.getStr(STR_BODY_REPLACE));

	private JTextField ef_ORIGINAL	= new JTextField("");
	private JTextField ef_NEW		= new JTextField("");

	private JLabel st_ORIGINAL	= new JLabel(Str.getStr(STR_ORIGINAL_TEXT));
	private JLabel st_NEW		= new JLabel(Str.getStr(STR_NEW_TEXT));

	private int rowHeight = 18;

	// default to false
	private boolean requireData = false;

	private BodyReplaceRec replaceRec = null;

/******************************************************************************
 * Creates a body replace pop-up instance panel.
 *
 * @param	popUpDlg	The parent pop-up dialog.
 *********************************************************************************/
	public PopUpBodyReplace(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(null);

		add(st_DESCRIPT);
		add(st_ORIGINAL);
		add(ef_ORIGINAL);
		add(st_NEW);
		add(ef_NEW);

		ef_NEW.addActionListener(this);
		ef_ORIGINAL.addActionListener(this);
	}

/******************************************************************************
 * Arranges the components on the window.
 *
 *********************************************************************************/
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = 18;
		int y = 0;

		super.doLayout();

		/* Set the bounds for the selection list. */
		st_DESCRIPT.setBounds(0, 0, size.width, (rowHeight * 4));

		y += (rowHeight * 4);

		st_ORIGINAL.setBounds(0, y, size.width, rowHeight);

		y += rowHeight;

		ef_ORIGINAL.setBounds(0, y, size.width, rowHeight);

		y += rowHeight;

		st_NEW.setBounds(0, y, size.width, rowHeight);

		y += rowHeight;

		ef_NEW.setBounds(0, y, size.width, rowHeight);

		y += rowHeight;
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
 * @return	A BodyReplaceRec with the original and new strings, or null if the
 *			entered data is not valid.
 *********************************************************************************/
	public Object saveData() {
		String originalStr 	= ef_ORIGINAL.getText();
		String newStr 		= ef_NEW.getText();

		// first check it's not null
		replaceRec = null;
		
		// Checks run in this order: both strings non-empty, neither containing HTML, both longer
		// than one character. Any failure shows an error box and leaves the result null.
		if ((originalStr!=null)&&(originalStr.length()!=0))
		{
			if ((newStr!=null)&&(newStr.length()!=0))
			{
				// check that they're not html
				if ((!Text.containsHTML(newStr))&&
					 (!Text.containsHTML(originalStr)))
				{
					// check string length is > 1
					if ((originalStr.length() > 1)&&(newStr.length() > 1))
					{
						// A new record is built on each successful save, so earlier results are
						// not changed by later saves.
						replaceRec = new BodyReplaceRec();
						
						replaceRec.newStr 		= newStr;
						replaceRec.originalStr 	= originalStr;
					}
					else
						GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_SEARCH_REPLACE_NO_HTML));
				}
				else
					GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_SEARCH_REPLACE_NO_HTML));
			}
			else
				GUISystem.printBox(STR_ERROR, STR_MUST_ENTER_VALUE);
		}			
		else
			GUISystem.printBox(STR_ERROR, STR_MUST_ENTER_VALUE);
			
		return replaceRec;
	}

/******************************************************************************
 * Sets if this pop up requires data.<p>
 *
 * @param	requireData	TRUE to have this pop up require data; FALSE if not.
 *********************************************************************************/
	public void setRequired(boolean requireData) {
		this.requireData = requireData;
	}

/******************************************************************************
 * Called to refresh the data in this pop-up panel.
 *
 * @param	dataObj		The data to update.
 *********************************************************************************/
	public void refreshData(Object dataObj) {

		if ( dataObj != null ) {
			if ( dataObj instanceof BodyReplaceRec ) {
				// Only the original string is carried over from an existing record. The
				// replacement field always starts empty, whatever the input.
				BodyReplaceRec replaceRec = (BodyReplaceRec)dataObj;

				ef_NEW.setText("");
				ef_ORIGINAL.setText(replaceRec.originalStr);
			}
			else
			{
				ef_NEW.setText("");
				ef_ORIGINAL.setText("");
			}
		}
		else
		{
			ef_NEW.setText("");
			ef_ORIGINAL.setText("");
		}
	}

/******************************************************************************
 * Sets the focus to the original string field.<p>
 *
 *********************************************************************************/
	public void setFocus() {
			ef_ORIGINAL.requestFocus();
	}

/******************************************************************************
 * Called just before the window is hidden, taking any required action, if needed.
 *********************************************************************************/
	public void hiding() {
	}

/******************************************************************************
 * Recieves events from the components on this window.<p>
 *
 * @param	e		The event.
 *********************************************************************************/
	public void actionPerformed(ActionEvent e) {
		// Enter in either field runs the full validation. okHit is only reached when saveData
		// returns a record, so invalid input leaves just the error box.
		if ( saveData() != null ) {
			// when the user hits enter, return with the OK button hit.
			popUpDlg.okHit(0);
		}
	}
}
