/*
 * Handles the keyword-admin operations for warranty types. Each record has a short and a long
 * description, both entered through dialogs. Records are saved with writeToDatabase, and the
 * shared TypeList warranty cache is changed only after a write succeeds. Cancelling or leaving a
 * dialog empty ends the operation without a write. A nonzero write result is logged with its code,
 * and an error box is shown.
 */
package com.ibm.nzna.projects.qit.admin.keyword.warranty;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class TypeWarrantyList implements AppConst, KeywordList, Authority, AdminConst {
	public TypeWarrantyList() {
	}
	public String getName() {
		return Str.getStr(STR_TYPE_WARRANTY);
	}
	/**
	 * Asks for a new warranty and writes it to the database.
	 */
	public Object add() {
		TypeWarrantyRec warrantyRec = null;
		// The mask caps the short description at 3 characters. This short text is the value
		// checked for duplicates.
		String newDescript = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_TYPE_WARRANTY), Str.getStr(STR_PLEASE_ENTER_WARRANTY), "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 3)).getResult();

		if (newDescript != null && newDescript.length() > 0) {
			// The long description allows up to 254 characters and is asked for only after a
			// non-empty short one.
			String newLongDescript = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_TYPE_WARRANTY), Str.getStr(STR_PLEASE_ENTER_WARRANTY) + " (Long Description)", "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254)).getResult();

			if (newLongDescript != null && newLongDescript.length() > 0) {
				// An existing warranty with the same short description blocks creation, and add
				// returns null.
				if (TypeList.getInstance().objectFromString(newDescript, TypeList.TYPE_WARRANTY) == null) {
					// We need to get our next counter ID.
					int newInd = Counter.getCounter(LogSystem.getInstance(), "TYPEWARR");

					// Without a positive counter value no record is built, and null is returned.
					if (newInd > 0) {
						int saveRC = 0;

						warrantyRec = new TypeWarrantyRec(newInd, newDescript);
						warrantyRec.setLongDescription(newLongDescript);
						// Setting REC_INSERT before writing makes this a new row. Delete uses
						// REC_DELETE in the same way.
						warrantyRec.updateRecStatus(PersistentRec.REC_INSERT);
						saveRC = warrantyRec.writeToDatabase();

						// On failure the record is discarded, so the caller gets null and the
						// cache never holds an unsaved warranty.
						if (saveRC != 0) {
							LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create new TypeWarranty of " + newDescript + ". SQLCode:" + saveRC);
							GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
							warrantyRec = null;
						}
						else { // add it to our cache.
							TypeList.getInstance();
							// The cache is appended only after the insert succeeds.
							TypeList.addToList(warrantyRec, TypeList.TYPE_WARRANTY);
						}
					}
				}
			}
			else {
				GUISystem.printBox(STR_INFO, STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST);
			}
		}
		// Returns null for every path except a successful insert.
		return warrantyRec;
	}
	/**
	 * Deletes the given warranty after confirmation.
	 */
	public boolean delete(Object item) {
		boolean rc = false;
		// Only a non-null TypeWarrantyRec is processed; anything else returns false.
		if (item != null && (item instanceof TypeWarrantyRec)) {
			TypeWarrantyRec warrantyRec = (TypeWarrantyRec)item;

			// Ind 0 marks the default warranty, which is refused before any confirmation is asked.
			if (warrantyRec.getInd() == 0) { // protect the default.
				GUISystem.printBox(STR_INFO, STR_CANNOT_DELETE_DEFAULT);
			}
			else if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_DELETE_WARRANTY)) {
				int saveRC = 0;

				warrantyRec.updateRecStatus(PersistentRec.REC_DELETE);
				saveRC = warrantyRec.writeToDatabase();

				if (saveRC != 0) {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot delete Warranty " +
							warrantyRec.toString() + ". SQLCode:" + saveRC);
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
				else {
					rc = true;
					TypeList.getInstance();
					// The warranty is removed from the cache only when the database delete
					// returned 0.
					TypeList.removeFromList(warrantyRec, TypeList.TYPE_WARRANTY);
				}
			}
		}
		return rc;
	}
	/**
	 * Edits the descriptions of the given warranty.
	 */
	public boolean edit(Object item) {
		boolean rc = false;
		if (item != null && (item instanceof TypeWarrantyRec)) {
			TypeWarrantyRec warrantyRec = (TypeWarrantyRec)item;
			// These values are kept so that the failure path can restore the record.
			String current = warrantyRec.toString();
			String currentLong = warrantyRec.getLongDescription();
			// The dialog is prefilled with the current short description, and the next dialog with
			// the current long one.
			String newDescript = new SingleEntryDlg(MainWindow.getInstance(), "Warranty", Str.getStr(STR_PLEASE_ENTER_WARRANTY) + " (Short Descript)", warrantyRec.toString(), "").getResult();

			if (newDescript != null && newDescript.length() > 0) {
				String longDescript = new SingleEntryDlg(MainWindow.getInstance(), "Warranty", Str.getStr(STR_PLEASE_ENTER_WARRANTY) + " (Long Descript)", warrantyRec.getLongDescription(), "").getResult();

				if (longDescript != null && longDescript.length() > 0) {
					int saveRC = 0;
					warrantyRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
					warrantyRec.setDescript(newDescript);
					warrantyRec.setLongDescription(longDescript);
					// The caller's record object itself holds the new values. A failed write
					// reverts them.
					saveRC = warrantyRec.writeToDatabase();

					if (saveRC != 0) {
						LogSystem.log(LogSystem.LOG_ALWAYS, "Could not change TypeWarranty " +
								"to description " + newDescript + ". SQLCode:" + saveRC);
						// A failed write puts back both descriptions shown before editing.
						warrantyRec.setDescript(current);
						warrantyRec.setLongDescription(currentLong);
						GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
					}
					else {
						// True only when the write returned 0.
						rc = true;
					}
				}
			}
		}
		return rc;
	}
	public int getAuthority() {
		return 50;
	}
	public Vector getKeywords() {
		// Returns the cached warranty vector that add and delete keep in step with the database.
		return TypeList.getInstance().getTypeList(TypeList.TYPE_WARRANTY);
	}
	public String[] getTitles() {
		String[] titles = { "Warranty Ind", Str.getStr(STR_DESCRIPTION), "Long" + Str.getStr(STR_DESCRIPTION) };
		return titles;
	}
	public String toString() {
		// The list shows this object by its localized name.
		return getName();
	}
}
