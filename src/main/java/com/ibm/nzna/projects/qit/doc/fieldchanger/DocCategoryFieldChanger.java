package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * The class that will change the document categories of a list of documents.
 */
public class DocCategoryFieldChanger implements DocConst, FieldChanger, AppConst {
    /**
     * Never set back to true, so once stopProcess is called this instance queues and runs no more
     * SQL.
     */
    private boolean continueProcess = true;
/**
 * This method will begin the process to change the document categories.
 * 
 * @param docList
 *            Vector - the list of DocumentRow's to be changed.
 * @param data
 *            Object - a Vector of TypeCategoryRec's to apply.
 * @param updateOnly
 *            boolean - only add the given categories, don't remove existing document categories
 * @param modifyDate
 *            boolean - update last modified date
 * @param changerPanel
 *            DocFieldChangerPanel - the GUI.
 * @return <code>boolean</code> <code>true</code> - it ran ok <code>false</code> - a db error occurred.
 */
public boolean beginProcess(Vector docList,
				Object data,
				boolean updateOnly,
				boolean modifyDate,
				DocFieldChangerPanel changerPanel) {
    boolean     rc = false;
	int	    		size = docList.size();
	StringBuffer	sqlBuffer = new StringBuffer();
	DocumentDraft doc = null;
	Vector catVec = (Vector)data;
	int catIndex = 0;
	int catSize = catVec.size();

	// Statements are only queued here. Nothing reaches the database until the single run after the
	// loop.
	for (int i = 0; continueProcess && i < size; i++) {
		changerPanel.setStatus("Reading " +
				((DocumentRow)docList.elementAt(i)).getTitle());
		doc = FieldChangerUtil.getDraftFromRow((DocumentRow)docList.elementAt(i));
		// Only drafts with language index 1 are changed. Other rows are skipped and not reported
		// as passed.
		if (doc != null && doc.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
			doc.updateModifiedDate(modifyDate);
			String modifydateComment = "";
			if (!modifyDate) {
			    modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
			}
			// Without updateOnly, every link at the doccategory level is removed first, so the
			// document ends up with exactly the given categories.
			if (!updateOnly) {
				/**
				 * Delete the categories first.
				 */
				sqlBuffer.append(
					"DELETE FROM QUEST.CATEGORY WHERE DOCIND = " +
					doc.getDocInd() + " AND " +
					"      TYPECATIND IN (SELECT TYPECATIND FROM " +
					"PRODUCT.TYPECATEGORY WHERE CATEGORYLEVEL = '" +
					"doccategory" + "' )");
				sqlBuffer.append(SqlRunner.END_DELIM);
			}
			/**
			 * Step through the categories given by the user.
			 */
			for (catIndex = 0; continueProcess && catIndex < catSize; catIndex++) {
				/**
				 * Delete any existing link first
				 */
				sqlBuffer.append("DELETE FROM QUEST.CATEGORY WHERE TYPECATIND = ");
				// Deleting this one link before inserting it keeps a category that is already
				// linked from getting a second row.
				sqlBuffer.append(((TypeCategoryRec)catVec.elementAt(catIndex)).getInd() + " AND ");
				sqlBuffer.append("DOCIND = " + doc.getDocInd());
				sqlBuffer.append(SqlRunner.END_DELIM);
				/**
				 * then insert
				 */
				sqlBuffer.append("INSERT INTO QUEST.CATEGORY ( DOCIND, TYPECATIND ) VALUES (");
				sqlBuffer.append( "" + doc.getDocInd() + ", " );
				sqlBuffer.append(((TypeCategoryRec)catVec.elementAt(catIndex)).getInd() + " ) ");
				sqlBuffer.append(SqlRunner.END_DELIM);
		
				/*
				 * update for last modified
				 */
				sqlBuffer.append("UPDATE QUEST.DOCUMENTS ");
				sqlBuffer.append("SET DBUSER = '" + UserSystem.getUserId() + "', ");
				sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
				// This UPDATE is queued once per category, so with an empty category list the
				// document row is not updated. The comment is the original comments, a newline,
				// the draft comments, the panel comments and, when modifyDate is false, the
				// not-updated note.
				sqlBuffer.append("COMMENT = '" +
						Text.cleanDBString(doc.getOriginalComments() +
						"\n" + doc.getComments() +
						changerPanel.getComments() +
						modifydateComment) + "' ");
		
				// add in the modified last modifed date if this is true
				sqlBuffer.append(
						(modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP  " : "  ") +
						"WHERE DOCIND = " + doc.getDocInd() +
						" AND LANGUAGEIND = " + doc.getLanguageInd());
				sqlBuffer.append(SqlRunner.END_DELIM);
			}
			changerPanel.addPassedDocument((DocumentRow)docList.elementAt(i));
			((DocumentRow)docList.elementAt(i)).freeDocument();
		}
	}
	// A stop, even partway through a document, drops the whole batch and returns false.
	if (continueProcess) {
	    changerPanel.setStatus("Saving Document Changes");
		rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
	}
	changerPanel.setStatus("");
return rc;
	}
/**
 * This will stop the beginProcess method once it has started.
 * <p>
 * This may not stop immediatly as the beginProcess method may be
 * in the
 * middle of a DB call.
 */
public void stopProcess() {
	continueProcess = false;
}
}
