/*
 * Writes a release date string into a document property for each English document in a list. For
 * each document it also stamps the user, change time and comment on the document row. All
 * statements are collected in one buffer and sent at the end. That send only happens if
 * stopProcess has not cleared the shared flag during the loop.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocReleaseDateFieldChanger implements DocConst, FieldChanger, AppConst {
	/**
	 * Only stopProcess clears this, and nothing resets it, so a stopped instance writes nothing on
	 * later calls.
	 */
	private boolean continueProcess = true;

	/**
	 * update the field on the documents in the list
	 */
	public boolean beginProcess(Vector docList, Object data, boolean updateOnly, boolean modifyDate,
								DocFieldChangerPanel changerPanel) {
		boolean rc = false;
		int size = docList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;

		for (int i = 0; continueProcess && i < size; i++) {
			draft = FieldChangerUtil.getDraftFromRow((DocumentRow) docList.elementAt(i));

			// Rows with no draft, or not in English, get no statements and are not added to the
			// panel's passed list.
			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				draft.updateModifiedDate(modifyDate);
				String modifydateComment = "";

				//since the last modified date is not being updated
				//add this comment
				if (!modifyDate) {
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				//doc properties
				sqlBuffer.append("UPDATE QUEST.DOCPROPERTIES" +
								 " SET VALUE = '" + Text.cleanDBString(String.valueOf((String) data)) + "', ");
				// The same user id is written both to the property row and to the document row
				// below.
				sqlBuffer.append("DBUSER = '" + Text.cleanDBString(String.valueOf(UserSystem.getUserId())) + "', ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP ");
				sqlBuffer.append(
						"WHERE DOCIND = " + draft.getDocInd() + " AND LANGUAGEIND = " + draft.getLanguageInd() + " AND ");
				sqlBuffer.append("      PROPERTYIND = 3");
				sqlBuffer.append(SqlRunner.END_DELIM);

//the documents
				//throw in a change date
				sqlBuffer.append("UPDATE QUEST.DOCUMENTS SET ");
				sqlBuffer.append("DBUSER = '" + Text.cleanDBString(String.valueOf(UserSystem.getUserId())) + "', ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
				sqlBuffer.append("COMMENT = '");
				sqlBuffer.append(
						Text.cleanDBString(draft.getOriginalComments() + "\n" + draft.getComments() + changerPanel.getComments() + modifydateComment));

				sqlBuffer.append("' ");
				// With modifyDate false, the comment gets the marker line and LASTMODIFIED is left
				// unchanged.
				sqlBuffer.append(modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP " : " ");

				sqlBuffer.append(" ");
				sqlBuffer.append("WHERE DOCIND = ");
				sqlBuffer.append(draft.getDocInd());
				sqlBuffer.append(" AND LANGUAGEIND = ");
				sqlBuffer.append(draft.getLanguageInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				changerPanel.addPassedDocument((DocumentRow) docList
						.elementAt(i));

				((DocumentRow) docList.elementAt(i)).freeDocument();
			}
		}

//only run this if we are still okay
		if (continueProcess) {
			// rc stays false when the run was stopped; otherwise it is the runner's single result
			// for the whole batch.
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}

		return rc;
	}

	public void stopProcess() {
		continueProcess = false;
	}
}
