/*
 * Callback interface that receives an action code, the originating PopUpDlg, an edit tag and a
 * data object.
 */
package com.ibm.nzna.projects.qit.gui.popup;

public interface PopUpListener {
    public void popupAction(int action, PopUpDlg popUpDlg, int editTag, Object data);
}
