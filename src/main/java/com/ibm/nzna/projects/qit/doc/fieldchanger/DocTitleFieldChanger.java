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

/**
 * Does document title field changing and update logging.
 *
 */
public class DocTitleFieldChanger
		implements DocConst, FieldChanger, AppConst {

	private boolean continueProcess = true;

	/**
	 * Begins the field changing process.
	 * @param docList The list of documents to change.
	 * @param data The new data for the docs.  This object's type is specific
	 * to the field being changed.
	 * @param updateOnly   Not used by this changer.
	 * @param modifyDate   Should the last modified date get updated?
	 * @param changerPanel The GUI inteface where the comment is retrieved from.
	 * @return True if the documents were updated.
	 */
	public boolean beginProcess(Vector docList, Object data,
			boolean updateOnly, boolean modifyDate, DocFieldChangerPanel changerPanel) {

		boolean rc = false;
		int size = docList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;
		BodyReplaceRec replaceRec = (BodyReplaceRec) data;

		// continueProcess is checked before each document, so a stop lands between documents.
		for (int x = 0; continueProcess && x < size; x++) {

			draft = FieldChangerUtil.getDraftFromRow(
					(DocumentRow) docList.elementAt(x));

			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {

				draft.updateModifiedDate(modifyDate);
				String modifydateComment = "";

				if (!modifyDate) {
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				// Doing actual document field changing here!
				// single quotes are doubled so the strings stay SQL literals
				sqlBuffer.append("UPDATE QUEST.DOCUMENTS SET TITLE = REPLACE(title, '" +
						String.valueOf(replaceRec.originalStr).replace("'", "''") + "', '" +
						String.valueOf(replaceRec.newStr).replace("'", "''") + "'), ");
				sqlBuffer.append("DBUSER = " + "'" + UserSystem.getUserId() + "', ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
				sqlBuffer.append("COMMENT = " + "'" + Text.cleanDBString(
						draft.getOriginalComments() + "\n" +
						draft.getComments() + changerPanel.getComments() + modifydateComment) + "' ");
				sqlBuffer.append(modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP  " : "  ");
				// The row is matched on DOCIND and LANGUAGEIND, so only the language 1 title is
				// rewritten.
				sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd() +
						" AND LANGUAGEIND = " + draft.getLanguageInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				changerPanel.addPassedDocument(
						(DocumentRow) docList.elementAt(x));
				((DocumentRow) docList.elementAt(x)).freeDocument();
			}
		}

		// The whole batch runs in one call, and not at all after stopProcess, in which case false
		// is returned.
		if (continueProcess) {
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}

		return rc;
	}

	/**
	 * Must be called to stop a field change in the periphery.
	 * Stops the process after the doc that was currently being changed has its
	 * stuff altered. This will not unchange the currently changing document's
	 * fields.
	 */
	public void stopProcess() {
		continueProcess = false;
	}
}
