/*
 * Keyword-list handler for geography types that only supports renaming existing entries, since add
 * and delete just show an info box and refuse. The rows come from the shared TypeList geography
 * entries, with the world-wide entry removed. edit opens a single-entry dialog seeded with the
 * current description and writes the changed record. If the write returns a non-zero code, it puts
 * the old text back on the in-memory record.
 */
package com.ibm.nzna.projects.qit.admin.keyword.geo;

import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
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

public class TypeGeographyList implements AppConst, KeywordList,
	Authority, AdminConst {

	public TypeGeographyList() {
	}

	public String getName() {
		return Str.getStr(STR_TYPE_GEOGRAPHY);
	}

	/**
	 * Always returns null after the message, so the caller never receives a new item to display.
	 */
	public Object add() {
		GUISystem.printBox("Info", "There are no more Geographies");
		return null;
	}

	public boolean delete(Object item) {
		GUISystem.printBox("Info", "You cannot delete a geography");
		return false;
	}

	/**
	 * Returns true only when a non-empty description was entered and writeToDatabase returned 0. A
	 * null or empty dialog result, a null item or a non-TypeGeoRec item leaves rc false and shows
	 * no message.
	 */
	public boolean edit(Object item) {
		boolean rc = false;

		if ((item != null) && (item instanceof TypeGeoRec)) {
			TypeGeoRec geographyRec = (TypeGeoRec) item;
			String current = geographyRec.getDescript();
			String newDescript = (new SingleEntryDlg(
								MainWindow.getInstance(),
								Str.getStr(STR_TYPE_GEOGRAPHY),
								Str.getStr(STR_PLEASE_ENTER_GEOGRAPHY),
								geographyRec.getDescript(),
                                "")).getResult();

			if ((newDescript != null) && (newDescript.length() > 0)) {
				int saveRC = 0;

				// The status is reset first, then the description is set. On a failed write only
				// the description is restored to current, and the status is not touched again.
				geographyRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				geographyRec.setDescript(newDescript);
				saveRC = geographyRec.writeToDatabase();
				if (saveRC != 0) {
					LogSystem.log(LogSystem.LOG_ALWAYS,
						"Could not change TypeGeography to description " +
						newDescript + ". SQLCode:" + saveRC);
					geographyRec.setDescript(current);
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				} else {
					rc = true;
				}
			}
		}

		return rc;
	}

	public int getAuthority() {
		return 53;
	}

	public Vector getKeywords() {
		Vector list = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		// Leave out the geography with ind 6
		list.removeElement(TypeList.getInstance().objectFromInd(TypeList.GEO_WORLD_WIDE, TypeList.TYPE_GEOGRAPHY));

		return list;
	}

	public String[] getTitles() {
		// The second heading is a fixed English label rather than a Str lookup.
		String[] titles = {Str.getStr(STR_DESCRIPTION), "Geography Ind"};

		return titles;
	}

	//////////////////////////////////////
	//	Generic methods

	public String toString() {
		return getName();
	}
}
