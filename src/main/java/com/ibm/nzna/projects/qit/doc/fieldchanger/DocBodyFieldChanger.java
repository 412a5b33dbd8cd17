/*
 * Replaces originalStr with newStr in the body of every English draft in a list, taking a
 * BodyReplaceRec as data. Each draft is re-read, its body text rewritten with
 * Text.replaceAllStrInStr, wrapped in a new DocumentBody and written. Each successful write adds
 * an UPDATE of QUEST.DOCUMENTS for the user, change time, comments and optional LASTMODIFIED to
 * one batch. The batch runs after the loop only if no write failed and the run was not stopped.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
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

public class DocBodyFieldChanger
	implements DocConst, FieldChanger, AppConst {

	/**
	 * Checked before each document and set false by stopProcess() or a failed write. Nothing
	 * resets it before the loop.
	 */
	private boolean continueProcess = true;


	/**
	 * data must be a BodyReplaceRec. The method returns the result of the SQL run, or false if the
	 * run was stopped.
	 */
	public boolean beginProcess(Vector docList, Object data, boolean updateOnly, boolean modifyDate, DocFieldChangerPanel changerPanel) {
		boolean rc = false;
		int size = docList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;
		BodyReplaceRec bodyRec = (BodyReplaceRec) data;

		for (int i = 0; continueProcess && i < size; i++) {
			draft = FieldChangerUtil.getDraftFromRow( (DocumentRow)docList.elementAt(i));
			// Rows with no draft, or with a non-English draft, are skipped and not freed.
			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				changerPanel.setStatus( Str.getStr(STR_READING) +" "+ draft.getTitle());
				// A failed read or a missing body skips the rewrite and the write. The row's
				// document is still freed but is not reported as passed.
				if (draft.readFromDatabase() == 0 && draft.getDocumentBody() != null) {
					String body = draft.getDocumentBody().toString();

					body = Text.replaceAllStrInStr(body, bodyRec.originalStr, bodyRec.newStr);

					// The rewritten text replaces the whole body object rather than editing the
					// old one.
					draft.setDocumentBody(new DocumentBody(body));
					draft.updateRecStatus(PersistentRec.REC_UPDATE);
					draft.updateModifiedDate( modifyDate);
					String modifydateComment = "";
					if( modifyDate == false) {
						modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
					}

					try {
						changerPanel.setStatus( Str.getStr(STR_SAVING) +" "+ draft.getTitle());
						// Only a zero result counts as success. A failure ends the loop after this
						// document is freed.
						continueProcess = draft.writeToDatabase() == 0;
					} catch (Exception e) {
						continueProcess = false;
						GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
						LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					}
					// The SQL statement and the passed report are added only after a successful
					// write, so a failed document never appears in the batch.
					if (continueProcess) {
						sqlBuffer.append("UPDATE QUEST.DOCUMENTS SET ");
						sqlBuffer.append("DBUSER = '" + UserSystem.getUserId() + "', ");
						sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
						// The COMMENT column joins the original comments, a newline, the current
						// comments, the panel comments and the date note, passed through
						// Text.cleanDBString.
						sqlBuffer.append("COMMENT = '"+Text.cleanDBString(draft.getOriginalComments()+"\n"+draft.getComments() + changerPanel.getComments() + modifydateComment)+"' ");
						sqlBuffer.append( modifyDate == true ? ", LASTMODIFIED = CURRENT TIMESTAMP  " : "  ");
						sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd() + " AND LANGUAGEIND = " + draft.getLanguageInd());
						sqlBuffer.append(SqlRunner.END_DELIM);
						changerPanel.addPassedDocument( (DocumentRow)docList.elementAt(i));
					}
				}

				( (DocumentRow)docList.elementAt(i)).freeDocument();
			}
		}
		// The saving status is shown even when the batch below will not run.
		changerPanel.setStatus( Str.getStr(STR_SAVING) );
		if (continueProcess)
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		return rc;
	}

	public void stopProcess() {
		continueProcess = false;
	}
}
