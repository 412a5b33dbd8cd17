/*
 * Keyword-list handler for offering types that lets the user add, rename and delete entries
 * through single-entry and question dialogs. Each change is written with writeToDatabase, and a
 * return code of 0 counts as success. The shared TypeList offering list is updated only after a
 * successful insert or delete. A failed write is logged with its SQL code and shown as a generic
 * error box, and the in-memory state is kept as it was before the action.
 */
package com.ibm.nzna.projects.qit.admin.keyword.offering;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class TypeOfferingList implements AppConst, KeywordList,
	Authority, AdminConst {

	public TypeOfferingList() {
	}

	public String getName() {
		return Str.getStr(STR_TYPE_OFFERING);
	}

	/**
	 * Returns the new record on success. Returns null on cancel, empty input, an existing
	 * description, a non-positive counter value or a failed insert.
	 */
	public Object add() {
		TypeOfferingRec offeringRec = null;
		boolean rc = false;
		String newDescript = (new SingleEntryDlg(MainWindow.getInstance(),
									Str.getStr(STR_TYPE_OFFERING), Str.getStr(STR_PLEASE_ENTER_OFFERING), "",
                                    "")).getResult();

		if ((newDescript != null) && (newDescript.length() > 0)) {
			// The duplicate check compares the typed text with existing offering descriptions. A
			// match shows a message and creates nothing.
			if (TypeList.getInstance().objectFromString(newDescript,
								TypeList.TYPE_OFFERING) == null) {
				// Takes the next index from the TYPEOFFER counter. A value of 0 or less ends add
				// silently with a null result.
				int newInd = Counter.getCounter(LogSystem.getInstance(),
					"TYPEOFFER");

				if (newInd > 0) {
					int saveRC = 0;

					offeringRec = new TypeOfferingRec(newInd, newDescript);
					offeringRec.updateRecStatus(PersistentRec.REC_INSERT);
					saveRC = offeringRec.writeToDatabase();
					if (saveRC != 0) {
						LogSystem.log(LogSystem.LOG_ALWAYS,
							"Could not create new TypeOffering of " +
							newDescript + ". SQLCode:" + saveRC);
						GUISystem.printBox(STR_INFO,
							STR_ERROR_IN_LAST_ACTION);
						// Cleared so the caller does not show a record that never reached the
						// database.
						offeringRec = null;
					} else {
						// The record joins the shared list only after the insert returned 0, so
						// the list and the table stay in step.
						TypeList.getInstance().addToList(offeringRec,
							TypeList.TYPE_OFFERING);
					}
				}
			} else {
				GUISystem.printBox(STR_INFO,
					STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST);
			}
		}

		return offeringRec;
	}

	/**
	 * Returns true only when the user confirmed and the delete write returned 0. The record then
	 * also leaves the shared TypeList.
	 */
	public boolean delete(Object item) {
		boolean rc = false;

		if ((item != null) && (item instanceof TypeOfferingRec)) {
			TypeOfferingRec offeringRec = (TypeOfferingRec) item;

			// Index 0 is treated as the default offering and is refused before any confirmation is
			// asked.
			if (offeringRec.getInd() == 0) {
				GUISystem.printBox(STR_INFO,
					STR_CANNOT_DELETE_DEFAULT);
			} else {
				if (GUISystem.printBox(STR_QUESTION,
                                    STR_ARE_YOU_SURE_DELETE_OFFERING)) {
					int saveRC = 0;

					offeringRec.updateRecStatus(PersistentRec.REC_DELETE);
					saveRC = offeringRec.writeToDatabase();
					if (saveRC != 0) {
						LogSystem.log(LogSystem.LOG_ALWAYS,
							"Cannot delete Offering " +
							offeringRec.toString() + ". SQLCode:" + saveRC);
						GUISystem.printBox(STR_INFO,
							STR_ERROR_IN_LAST_ACTION);
					} else {
						rc = true;
						TypeList.getInstance().removeFromList(offeringRec,
							TypeList.TYPE_OFFERING);
					}
				}
			}
		}

		return rc;
	}

	/**
	 * The current text is taken from toString and used as the dialog's initial value. Unlike add,
	 * no duplicate check is made against other offering descriptions.
	 */
	public boolean edit(Object item) {
		boolean rc = false;

		if ((item != null) && (item instanceof TypeOfferingRec)) {
			TypeOfferingRec offeringRec = (TypeOfferingRec) item;
			String current = offeringRec.toString();
			String newDescript = (new SingleEntryDlg(MainWindow.getInstance(),
										Str.getStr(STR_TYPE_OFFERING),
                                        Str.getStr(STR_PLEASE_ENTER_OFFERING),
										offeringRec.toString(),
                                        "")).getResult();

			if ((newDescript != null) && (newDescript.length() > 0)) {
				int saveRC = 0;

				// On failure only the description is put back to current. The reset status is left
				// as is.
				offeringRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				offeringRec.setDescript(newDescript);
				saveRC = offeringRec.writeToDatabase();
				if (saveRC != 0) {
					LogSystem.log(LogSystem.LOG_ALWAYS,
						"Could not change TypeOffering to description " +
						newDescript + ". SQLCode:" + saveRC);
					offeringRec.setDescript(current);
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				} else {
					rc = true;
				}
			}
		}

		return rc;
	}

	public int getAuthority() {
		return 46;
	}

	public Vector getKeywords() {
		Vector list = TypeList.getInstance().getTypeList(
					TypeList.TYPE_OFFERING);

		return list;
	}

	public String[] getTitles() {
		// The second heading is a fixed English label rather than a Str lookup.
		String[] titles = {Str.getStr(STR_DESCRIPTION),
							"Offering Ind"};

		return titles;
	}

	//////////////////////////////////////
	//	Generic methods

	public String toString() {
		return getName();
	}
}
