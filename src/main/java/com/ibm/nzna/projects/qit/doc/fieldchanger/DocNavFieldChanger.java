/*
 * Sets the navigable flag of each English document in a list, building one SQL batch and sending
 * it at the end. For each document there is one update on the base record and one on the document
 * row, which records the user, change time and a combined comment. stopProcess clears a shared
 * flag. The loop checks that flag before each document, and the send checks it once more, so a
 * stop made at any point before the send means nothing is written.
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

public class DocNavFieldChanger implements DocConst, FieldChanger, AppConst {
	/**
	 * Never reset to true, so a stopped instance stays stopped for later calls.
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

			// Documents without a draft, or not in English, are skipped and are not reported to
			// the panel.
			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				draft.updateModifiedDate(modifyDate);
				String modifydateComment = "";

				//since the last modified date is not being updated
				//add this comment
				if (!modifyDate) {
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				//the database base records
				sqlBuffer.append("UPDATE ");
				sqlBuffer.append("QUEST.DOCUMENTBASE");
				sqlBuffer.append(" SET NAVIGABLE = '");
				// data must be a String. Only the exact, case-sensitive "TRUE" writes "N"; any
				// other string writes "Y".
				sqlBuffer.append(((String) data).equals("TRUE") ? "N" : "Y");
				sqlBuffer.append("' ");
				sqlBuffer.append("WHERE DOCIND = ");
				sqlBuffer.append(draft.getDocInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

//the documents
				//throw in a change date
				sqlBuffer.append("UPDATE ");
				sqlBuffer.append("QUEST.DOCUMENTS");
				sqlBuffer.append(" SET DBUSER = '");
				sqlBuffer.append(Text.cleanDBString(String.valueOf(UserSystem.getUserId())));
				sqlBuffer.append("'");
				sqlBuffer.append(", ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
				sqlBuffer.append("COMMENT = '");
				// The comment is original comments, a newline, the draft's comments, the panel's
				// comments, then the marker when the date is not updated.
				sqlBuffer.append(
						Text.cleanDBString(draft.getOriginalComments() + "\n" + draft.getComments() + changerPanel.getComments() + modifydateComment));

				sqlBuffer.append("' ");
				// When modifyDate is false the LASTMODIFIED column is left as it was.
				sqlBuffer.append(modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP " : " ");

				sqlBuffer.append(" ");
				sqlBuffer.append("WHERE DOCIND = ");
				sqlBuffer.append(draft.getDocInd());
				sqlBuffer.append(" AND LANGUAGEIND = ");
				sqlBuffer.append(draft.getLanguageInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				((DocumentRow) docList.elementAt(i)).freeDocument();
				changerPanel.addPassedDocument((DocumentRow) docList.elementAt(i));
			}
		}

//only run this if we are still okay
		if (continueProcess) {
			// If the run was stopped, rc stays false and none of the collected SQL runs.
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}

		return rc;
	}

	public void stopProcess() {
		continueProcess = false;
	}
}
