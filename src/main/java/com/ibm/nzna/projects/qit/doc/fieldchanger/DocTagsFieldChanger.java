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
 * Does document publishing tags field changing and update logging.
 *
 */
public class DocTagsFieldChanger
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
		PublishingTagsRec tagsRec = (PublishingTagsRec) data;

		// continueProcess is checked before each document, so stopProcess takes effect between
		// documents. Statements already queued stay in the buffer.
		for (int x = 0; continueProcess && x < size; x++) {

			draft = FieldChangerUtil.getDraftFromRow(
					(DocumentRow) docList.elementAt(x));

			// Only language 1 drafts are changed. A null draft, which is unreadable or locked by
			// another user, is skipped and is not added as passed.
			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {

				draft.updateModifiedDate(modifyDate);
				String modifydateComment = "";

				if (!modifyDate) {
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				// Doing actual document field changing here!
				// Update the QUEST.DOCUMENTBASE table with the changes that were made to the doc type's publishing tags
				sqlBuffer.append("UPDATE QUEST.DOCUMENTBASE SET ");
				sqlBuffer.append("WEBABLE       = " + "'" + getYN(tagsRec.webable) + "', ");
				sqlBuffer.append("WEBONLY       = " + "'" + getYN(tagsRec.webOnly) + "', ");
				sqlBuffer.append("FAXABLE       = " + "'" + getYN(tagsRec.faxable) + "', ");
				sqlBuffer.append("FLASHNEWS     = " + "'" + getYN(tagsRec.hotFlash) + "', ");
				// A null date becomes an unquoted NULL, not a quoted string, so the column is
				// cleared.
				sqlBuffer.append("FLASHDATE     =  " + getNullable(tagsRec.flashDate) + ", ");
				sqlBuffer.append("ACCESS_SUPPORT= " + "'" + getYN(tagsRec.accessSupport) + "', ");
				sqlBuffer.append("EMAILABLE     = " + "'" + getYN(tagsRec.eMailable) + "', ");
				sqlBuffer.append("EMAILABLEDATE = " + getNullable(tagsRec.eMailableDate) + ", ");
				sqlBuffer.append("KNOWLEDGEBASE = " + "'" + getYN(tagsRec.knowledgeBase) + "', ");
				// monthsToReview is appended unquoted as a number.
				sqlBuffer.append("REVIEWPERIOD  =  " + tagsRec.monthsToReview + " ");
				// DOCUMENTBASE is keyed by DOCIND alone, while the log update below also matches
				// LANGUAGEIND.
				sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				// log the change...
				sqlBuffer.append("UPDATE QUEST.DOCUMENTS SET ");
				sqlBuffer.append("DBUSER = " + "'" + UserSystem.getUserId() + "', ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
				sqlBuffer.append("COMMENT = " + "'" + Text.cleanDBString(
						draft.getOriginalComments() + "\n" +
						draft.getComments() + changerPanel.getComments() + modifydateComment) + "' ");
				// LASTMODIFIED is set only when modifyDate is true. Otherwise the comment carries
				// the note built above.
				sqlBuffer.append(modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP  " : "  ");
				sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd() +
						" AND LANGUAGEIND = " + draft.getLanguageInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				changerPanel.addPassedDocument(
						(DocumentRow) docList.elementAt(x));
				((DocumentRow) docList.elementAt(x)).freeDocument();
			}
		}

		// All queued statements, separated by END_DELIM, run in one call at the end. After
		// stopProcess nothing runs and false is returned, even for documents already added as
		// passed.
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

	private static String getYN(boolean b) {
		return (b ? "Y" : "N");
	}

	/**
	 * Nullable text becomes a quoted literal, or NULL when absent; for example O'Brien becomes
	 * 'O''Brien'.
	 */
	private static String getNullable(String value) {
		if (value != null) {
			// single quotes are doubled so the value stays a SQL literal
			return "'" + value.replace("'", "''") + "'";
		} else {
			return "NULL";
		}
	}
}
