/*
 * Sets the abstract of every English draft in a list of document rows to a given string, or
 * appends the string to the abstract. Each draft is written on its own. A matching UPDATE of
 * QUEST.DOCUMENTS is then added to one batch, recording the user, the change time and the
 * comments. The batch runs through QITSqlRunner after the loop, and only if no write failed and
 * stopProcess() was not called.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class AbstractFieldChanger
	implements DocConst, FieldChanger, AppConst {

	/**
	 * Checked before each document and set false by stopProcess() or a failed write. Nothing sets
	 * it back to true before the loop, so after a stop a later beginProcess on this instance
	 * processes no document and returns false.
	 */
	private boolean continueProcess = true;


	/**
	 * data must be a String. The method returns the result of the batched SQL run, or false if the
	 * run was stopped.
	 */
	public boolean beginProcess(Vector docList, Object data, boolean updateOnly, boolean modifyDate, DocFieldChangerPanel changerPanel) {
		boolean rc = false;
		int size = docList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;
		String abstractString;
		String modifydateComment;

		// The loop ends early once stopProcess() is called or a write fails, so
		// the documents after that one are left untouched.
		for (int i = 0; continueProcess && i < size; i++) {
			draft = FieldChangerUtil.getDraftFromRow( (DocumentRow)docList.elementAt(i));
			// Rows with no draft, or with a non-English draft, are skipped: they are not written,
			// not reported as passed and not freed.
			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				draft.updateModifiedDate( modifyDate);
				modifydateComment = "";
				// This note is added to the stored comment so the log shows that LASTMODIFIED was
				// left alone.
				if( modifyDate == false) {
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				abstractString = draft.getAbstract();
				// A null abstract is treated as empty, so appending never produces the text
				// "null".
				if(abstractString == null)
					abstractString = "";
				// With updateOnly the abstract becomes data outright. Otherwise data is appended,
				// so "Foo" plus " bar" gives "Foo bar".
				if( updateOnly) {
					abstractString = (String)data;
				}else {
					abstractString += (String)data;
				}
				draft.setAbstract(abstractString);
				// Marks the draft as an update so writeToDatabase changes the existing record.
				draft.updateRecStatus(PersistentRec.REC_UPDATE);
				try {
					changerPanel.setStatus( Str.getStr(STR_SAVING) +" "+ draft.getTitle());
					// Only a zero result from writeToDatabase counts as success. Any other value,
					// or an exception, stops the run at this document.
					continueProcess = draft.writeToDatabase() == 0;
				} catch (Exception e) {
					continueProcess = false;
					GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				}
				// Breaking here keeps the failed document out of the SQL batch and the passed
				// list.
				if (!continueProcess)
					break;

				sqlBuffer.append("UPDATE QUEST.DOCUMENTS SET ");
				sqlBuffer.append("DBUSER = '" + UserSystem.getUserId() + "', ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
				// The COMMENT column is set to the draft's original comments, a newline, its
				// current comments, the panel's comments and the date note, passed through
				// Text.cleanDBString.
				sqlBuffer.append("COMMENT = '"+Text.cleanDBString(draft.getOriginalComments()+"\n"+draft.getComments() + changerPanel.getComments() + modifydateComment)+"' ");
				// LASTMODIFIED is set only when modifyDate is true. The trailing spaces keep the
				// WHERE clause apart either way.
				sqlBuffer.append( modifyDate == true ? ", LASTMODIFIED = CURRENT TIMESTAMP  " : "  ");
				sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd() + " AND LANGUAGEIND = " + draft.getLanguageInd());
				// END_DELIM separates this statement from the next one in the batch.
				sqlBuffer.append(SqlRunner.END_DELIM);
				// The row is reported as passed and its document freed only after its draft was
				// written successfully.
				changerPanel.addPassedDocument( (DocumentRow)docList.elementAt(i));
				( (DocumentRow)docList.elementAt(i)).freeDocument();
			}
		}
		// After a stop or failure the batch is not run at all, so drafts written earlier get no
		// comment update and false is returned.
		if (continueProcess)
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		return rc;
	}

	public void stopProcess() {
		continueProcess = false;
	}
}
