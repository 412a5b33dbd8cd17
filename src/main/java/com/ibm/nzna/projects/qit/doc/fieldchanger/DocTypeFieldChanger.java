package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Does document type field changing and update logging.
 *
 */
public class DocTypeFieldChanger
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
		String errorMsg = null;

		boolean addDocSQL = true;

		// continueProcess is checked before each document, so a stop lands between documents.
		for (int x = 0; continueProcess && x < size; x++) {

			addDocSQL = true;
			draft = FieldChangerUtil.getDraftFromRow(
					(DocumentRow) docList.elementAt(x));

			// help and static documents may only become help or static documents
			if (draft != null &&
					((draft.getDocumentType() == TypeList.DOCTYPE_HELP) ||
					(draft.getDocumentType() == TypeList.DOCTYPE_STATIC)) &&
					((TypeDocRec) data).getInd() != 12 &&
					((TypeDocRec) data).getInd() != 11) {

				// A blocked document is reported as failed and addDocSQL is cleared, so the
				// language block below queues no SQL for it.
				changerPanel.addFailedDocument((DocumentRow) docList.elementAt(x));

				errorMsg = "The documents listed under 'Failed' were not changed " +
						"because they are either Help or Static documents that cannot " +
						"have their document types changed to '" +
						((TypeDocRec) data).getDescript() + "'";
				addDocSQL = false;
			}

			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {

				if (addDocSQL) {

					draft.updateModifiedDate(modifyDate);
					String modifydateComment = "";

					if (!modifyDate) {
						modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
					}

					// DOCUMENTBASE is keyed by DOCIND alone, while the log update below also
					// matches LANGUAGEIND.
					sqlBuffer.append(
							"UPDATE QUEST.DOCUMENTBASE SET DOCTYPEIND = " +
							((TypeDocRec) data).getInd() + " ");
					sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd());
					sqlBuffer.append(SqlRunner.END_DELIM);

					// log the change...
					sqlBuffer.append("UPDATE QUEST.DOCUMENTS SET ");
					sqlBuffer.append("DBUSER = " + "'" + UserSystem.getUserId() + "', ");
					sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
					sqlBuffer.append("COMMENT = " + "'" + Text.cleanDBString(
							draft.getOriginalComments() + "\n" +
							draft.getComments() + changerPanel.getComments() + modifydateComment) + "' ");
					sqlBuffer.append(modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP  " : "  ");
					sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd() +
							" AND LANGUAGEIND = " + draft.getLanguageInd());
					sqlBuffer.append(SqlRunner.END_DELIM);

					((DocumentRow) docList.elementAt(x)).freeDocument();
					// Only documents whose SQL was queued are added as passed.
					changerPanel.addPassedDocument((DocumentRow) docList.elementAt(x));

				// clear flag
				} else {

					// The flag is restored here, after a document's SQL was skipped, so the next
					// document is judged on its own.
					addDocSQL = true;
				}
			}
		}

		// All statements run in one call, and not at all after stopProcess.
		if (continueProcess) {
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}

		// A single message box is shown after the batch, even if stopProcess prevented the SQL
		// from running. It names the target type's description.
		if (errorMsg != null) {
			GUISystem.printBox(Str.getStr(STR_ERROR), errorMsg);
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
