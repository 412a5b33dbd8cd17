/*
 * A popup panel that adds nothing to PopUpPanel beyond its constructor.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;

public class PopUpDocFieldList extends PopUpPanel implements AppConst {

	public PopUpDocFieldList(PopUpDlg popUpDlg) {
		super(popUpDlg);
	}
}
