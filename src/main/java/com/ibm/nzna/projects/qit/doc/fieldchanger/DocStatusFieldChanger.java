/*
 * Replaces the added status of each English document in a list with a new one, built from the
 * StatusRec passed in. For each document it deletes every status record except record 1, inserts
 * the new status as record 2, and stamps the user, change time and comment on the document row.
 * All statements are collected in one buffer and sent at the end. stopProcess clears a flag that
 * ends the loop between documents and blocks that send, so a stopped run writes nothing.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocStatusFieldChanger implements DocConst, FieldChanger, AppConst {
	/**
	 * Nothing sets this back to true, so a stopped instance never sends SQL again.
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
		// Read once before the loop, so every inserted status row gets the same country code.
		int countryCodeInd = PropertySystem.getInt(PropertySystem.PROPERTY_COUNTRY);

		for (int i = 0; continueProcess && i < size; i++) {
			draft = FieldChangerUtil.getDraftFromRow((DocumentRow) docList.elementAt(i));

			// Drafts that are missing or not in English get no statements and are not reported to
			// the panel.
			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				draft.updateModifiedDate(modifyDate);
				String modifydateComment = "";

				//since the last modified date is not being updated
				//add this comment
				if (!modifyDate) {
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				//delete every status except the first one
				sqlBuffer.append("DELETE FROM QUEST.DOCSTATUS" +
								 " WHERE RECNUM <> 1 AND DOCIND = " + draft.getDocInd() + " AND LANGUAGEIND = " + draft
						.getLanguageInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				//insert the new status
				sqlBuffer.append("INSERT INTO QUEST.DOCSTATUS" +
								 " ( DOCIND, LANGUAGEIND, RECNUM, STATUSIND, COUNTRYCODEIND, STATUSDATE, REFERENCE, DBUSER, CHANGEDTIME ) ");
				sqlBuffer.append("VALUES ( " + draft.getDocInd() + ", " + draft.getLanguageInd() + ", 2, ");
				// data must be a StatusRec; its status indicator and date fill the new row.
				sqlBuffer.append(((StatusRec) data).getStatusInd() + ", ");
				sqlBuffer.append(countryCodeInd + ", ");
				// The date is written as quoted text from String.valueOf, so a null date is stored
				// as "null".
				sqlBuffer.append("'" + Text.cleanDBString(String.valueOf(((StatusRec) data).getDate())) + "', ");
				sqlBuffer.append("NULL, ");
				sqlBuffer.append(" '" + Text.cleanDBString(String.valueOf(UserSystem.getUserId())) + "', "); //db user
				sqlBuffer.append(" CURRENT TIMESTAMP");
				sqlBuffer.append(" ) ");
				sqlBuffer.append(SqlRunner.END_DELIM);

//the documents
				//throw in a change date
				sqlBuffer.append("UPDATE QUEST.DOCUMENTS ");
				sqlBuffer.append("SET DBUSER = '" + Text.cleanDBString(String.valueOf(UserSystem.getUserId())) + "', ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
				sqlBuffer.append("COMMENT = '");
				sqlBuffer.append(
						Text.cleanDBString(draft.getOriginalComments() + "\n" + draft.getComments() + changerPanel.getComments() + modifydateComment));

				sqlBuffer.append("' ");
				// With modifyDate false the LASTMODIFIED column keeps its old value, and the
				// comment carries the marker line.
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
			// rc is false if the run was stopped; otherwise it is whatever the runner returns for
			// the whole batch.
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}

		return rc;
	}

	public void stopProcess() {
		continueProcess = false;
	}
}
