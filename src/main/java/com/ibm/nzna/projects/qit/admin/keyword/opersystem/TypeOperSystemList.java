/*
 * Keyword-list handler for operating-system types that adds, renames and deletes entries and keeps
 * matching PRODUCT.TYPECATEGORY rows and document associations in step with each change. The entry
 * whose description equals the DEFAULT_OS constant cannot be edited or deleted. A rename first
 * updates the category rows by description and then writes the record, and it renames the rows
 * back if the record write fails. A delete removes document associations before deleting the
 * record. Successful inserts and deletes also update the shared TypeList operating-system list.
 */
package com.ibm.nzna.projects.qit.admin.keyword.opersystem;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOperSystemRec;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Frame;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class TypeOperSystemList implements AppConst, KeywordList,
	Authority, AdminConst {

	public TypeOperSystemList() {
	}

	public String getName() {
		return Str.getStr(STR_TYPE_OPERATING_SYSTEM);
	}

	/**
	 * Same flow as the other keyword adds. It prompts, rejects an existing description, takes a
	 * new index from the OPSYSIND counter and inserts the record. It returns null on cancel, on a
	 * duplicate, on a counter value of 0 or less, or on a failed write.
	 */
	public Object add() {
		TypeOperSystemRec osRec = null;
		String newDescript = (new SingleEntryDlg(MainWindow.getInstance(),
									Str.getStr(STR_TYPE_OPERATING_SYSTEM),
									Str.getStr(STR_PLEASE_ENTER_OPERATING_SYSTEM), "",
                                    "")).getResult();

		if ((newDescript != null) && (newDescript.length() > 0)) {
			if (TypeList.getInstance().objectFromString(newDescript,
								TypeList.TYPE_OPERSYSTEM) == null) {
				int newInd = Counter.getCounter(LogSystem.getInstance(),
                                        "OPSYSIND");

				if (newInd > 0) {
					int saveRC = 0;

					osRec = new TypeOperSystemRec(newInd, newDescript);
					osRec.updateRecStatus(PersistentRec.REC_INSERT);
					saveRC = osRec.writeToDatabase();
					if (saveRC != 0) {
						LogSystem.log(LogSystem.LOG_ALWAYS,
							"Could not create new TypeOperSystem of " +
							newDescript + ". SQLCode:" + saveRC);
						GUISystem.printBox(STR_INFO,
								STR_ERROR_IN_LAST_ACTION);
						osRec = null;
					} else {
						TypeList.getInstance().addToList(osRec,
									TypeList.TYPE_OPERSYSTEM);
					}
				}
			} else {
				GUISystem.printBox(STR_INFO,
					STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST);
			}
		}
		return osRec;
	}

	public boolean delete(Object item) {
		boolean rc = false;

		if ((item != null) && (item instanceof TypeOperSystemRec)) {
			TypeOperSystemRec operSystemRec = (TypeOperSystemRec) item;

			// The default entry is identified by description text, not by index, so renaming it
			// elsewhere would change which entry is protected.
			if (operSystemRec.toString().equals(Constants.getStrConst(
                                                    "DEFAULT_OS"))) {
				GUISystem.printBox(STR_INFO,
					STR_CANNOT_DELETE_DEFAULT_OS);
			} else {
				// The status window is given a throwaway Frame as owner. Both are disposed once
				// the confirmation is answered, whether or not the delete ran.
				Frame tempFrame = new Frame();
				StatusWin statusWin = new StatusWin(tempFrame);

				if (GUISystem.printBox(STR_QUESTION,
                                            STR_ARE_YOU_SURE_DELETE_OPER_SYSTEM_LIST)) {
					try {
						int saveRC = 0;

						statusWin.setText(Str.getStr(STR_DELETING_OPERATING_SYSTEM_ASSOCIATIONS));
						// Associations are removed by description before the record is deleted. An
						// SQLException here skips the record delete and leaves rc false.
						DocumentSQL.removeAllOperatingSystem(
							operSystemRec.toString());
						statusWin.setText(Str.getStr(STR_DELETING));
						operSystemRec.updateRecStatus(PersistentRec.REC_DELETE);
						saveRC = operSystemRec.writeToDatabase();
						if (saveRC != 0) {
							LogSystem.log(LogSystem.LOG_ALWAYS,
								"Cannot delete Operating System " +
								operSystemRec.toString() +
								". SQLCode:" + saveRC);
							GUISystem.printBox(STR_INFO,
							STR_ERROR_IN_LAST_ACTION);
						} else {
							rc = true;
							// The record leaves the shared list only after the database delete
							// returned 0.
							TypeList.getInstance().removeFromList(
                                                operSystemRec,
								TypeList.TYPE_OPERSYSTEM);
						}
					} catch (SQLException e) {
						LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
						rc = false;
					}
				}
				statusWin.dispose();
				tempFrame.dispose();
			}
		}

		return rc;
	}

	/**
	 * Returns true only when the category rows were renamed and the record write returned 0. The
	 * default OS, a cancelled or empty dialog and a wrong item type all return false.
	 */
	public boolean edit(Object item) {
		boolean rc = false;

		if ((item != null) && (item instanceof TypeOperSystemRec)) {
			TypeOperSystemRec operSystemRec = (TypeOperSystemRec) item;

			if (operSystemRec.toString().equals(Constants.getStrConst(
                                                    "DEFAULT_OS"))) {
				GUISystem.printBox(STR_INFO,
					STR_CANNOT_EDIT_DEFAULT_OS);
			} else {
				String current = operSystemRec.toString();
				String newDescript = (new SingleEntryDlg(
                                                MainWindow.getInstance(),
								Str.getStr(STR_TYPE_OPERATING_SYSTEM),
                                Str.getStr(STR_PLEASE_ENTER_OPERATING_SYSTEM),
								operSystemRec.toString(),
                                "")).getResult();

				if ((newDescript != null) && (newDescript.length() > 0)) {
					int saveRC = 0;

					// The category rows are renamed first, using the old name from toString. If
					// the record write then fails, they are renamed back from newDescript to
					// current, so both places keep the old name.
					if (editAllOperatingSystem(operSystemRec.toString(),
										newDescript)) {
						operSystemRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
						operSystemRec.setDescript(newDescript);
						saveRC = operSystemRec.writeToDatabase();
						if (saveRC != 0) {
							editAllOperatingSystem(newDescript, current);
						}
					} else {
						// The -1 sends a failed category rename through the shared failure branch,
						// so the log reads SQLCode:-1 even though no record write was attempted.
						saveRC = -1;
					}
					if (saveRC != 0) {
						LogSystem.log(LogSystem.LOG_ALWAYS,
							"Could not change TypeOperSystem to " +
							"description " + newDescript + ". SQLCode:" +
							saveRC);
						// Only the in-memory description is restored here. The database record was
						// either never written or its write failed.
						operSystemRec.setDescript(current);
						GUISystem.printBox(STR_INFO,
							STR_ERROR_IN_LAST_ACTION);
					} else {
						rc = true;
					}
				}
			}
		}

		return rc;
	}

	public int getAuthority() {
		return 45;
	}

	public Vector getKeywords() {
		Vector list = TypeList.getInstance().getTypeList(
			TypeList.TYPE_OPERSYSTEM);

		return list;
	}

	public String[] getTitles() {
		String[] titles = {Str.getStr(STR_DESCRIPTION),
							"Operating System Ind"};

		return titles;
	}

	//////////////////////////////////////
	//	Generic methods

	public String toString() {
		return getName();
	}

	/**
	 * Renames every PRODUCT.TYPECATEGORY row at level "os" whose description equals oldName. For
	 * example, oldName "OS A" and newName "OS B" turn all such rows into "OS B". It returns true
	 * whenever the update runs without an exception, even if no row matched. Any exception is
	 * logged and rolled back and gives false, and sqlMethod is closed in both cases.
	 */
	private boolean editAllOperatingSystem(String oldName, String newName) {
		SQLMethod sqlMethod = new SQLMethod(1,
                        "TypeOperSystemList.editAllOperatingSystem ( " +
                        oldName + ", " + newName + " )", 5);
		boolean rc = false;

		try {
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(
				"UPDATE PRODUCT.TYPECATEGORY SET " +
				"DESCRIPTION = ? " +
				"WHERE DESCRIPTION = ? AND " +
				"      CATEGORYLEVEL = ?");

			try {
				pstmt.setString(1, newName);
				pstmt.setString(2, oldName);
				pstmt.setString(3, "os");
				pstmt.executeUpdate();
			} finally {
				// The prepared statement is closed even when executeUpdate throws. The exception
				// then reaches the outer catch, which rolls back.
				pstmt.close();
			}
			rc = true;
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}
		sqlMethod.close();
		return rc;
	}
}
