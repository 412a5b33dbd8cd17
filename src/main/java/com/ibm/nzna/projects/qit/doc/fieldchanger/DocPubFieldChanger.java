/*
 * Sets the publication type indicator on each English document in a list, collecting the SQL in
 * one buffer. Each document gets an update on its base record and an update on its document row,
 * which records the user, change time and combined comment. The buffer is sent once, after the
 * loop. stopProcess clears a flag that ends the loop between documents and also blocks that final
 * send.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypePubRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocPubFieldChanger implements DocConst, FieldChanger, AppConst {
	/**
	 * Never set back to true once stopProcess runs, so the instance cannot be reused after a stop.
	 */
	private boolean continueProcess = true;

	/**
	 * update the field on the documents in the list
	 */
	public boolean beginProcess(Vector docList, Object data, boolean updateOnly,
								boolean modifyDate, DocFieldChangerPanel changerPanel) {
		boolean rc = false;
		int size = docList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;

		for (int i = 0; continueProcess && i < size; i++) {
			draft = FieldChangerUtil.getDraftFromRow((DocumentRow) docList.elementAt(i));

			// Only English drafts are changed; the rest are skipped and not reported to the panel
			// as passed.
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
				sqlBuffer.append(" SET PUBTYPE = ");
				// data must be a TypePubRec, or the cast throws ClassCastException.
				sqlBuffer.append(((TypePubRec) data).getInd());
				sqlBuffer.append(" ");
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
				// For original "X", draft "Y", panel "Z" and modifyDate true, the stored comment
				// is "X\nYZ" with no marker.
				sqlBuffer.append(
						Text.cleanDBString(draft.getOriginalComments() + "\n" + draft.getComments() + changerPanel.getComments() + modifydateComment));

				sqlBuffer.append("' ");
				// When modifyDate is false this clause is empty, so LASTMODIFIED keeps its old
				// value.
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
			// A stopped run leaves rc false and writes nothing, because all statements are held
			// until this single send.
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}

		return rc;
	}

	public void stopProcess() {
		continueProcess = false;
	}
}
