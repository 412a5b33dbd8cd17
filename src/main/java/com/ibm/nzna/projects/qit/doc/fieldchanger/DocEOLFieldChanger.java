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
 *  The class that will change the end of life flag of a list of documents.
 */
public class DocEOLFieldChanger implements DocConst, FieldChanger, AppConst {
    /**
     * Never set back to true, so a stopped instance runs no more SQL.
     */
    private boolean continueProcess = true;
	
/**
 *  This method will begin the process to change the end of life flag.
 * 
 *  @param docrowList Vector      - the list of Document Rows to be changed.
 *  @param data     Object        - a String, "TRUE" to set end of life, anything else to clear it.
 *  @param updateOnly boolean     - not used by this changer
 *  @param modifyDate boolean     - update last modified date
 *  @param changerPanel DocFieldChangerPanel - the GUI.
 * 
 *  @return <code>boolean</code> 
 *          <code>true</code>  - it ran ok
 *          <code>false</code> - a db error occurred.
 */
public boolean beginProcess(Vector docrowList,
				Object data,
				boolean updateOnly,
				boolean modifyDate,
				DocFieldChangerPanel changerPanel) {
    boolean	rc = false;
	int	    	size = docrowList.size();
	StringBuffer	sqlBuffer = new StringBuffer();
	DocumentDraft doc = null;

	for (int i = 0; continueProcess && i < size; i++) {
		doc = FieldChangerUtil.getDraftFromRow((DocumentRow)docrowList.elementAt(i));
		String modifydateComment = "";
		// Only drafts with language index 1 are changed. Any other row is skipped and not added to
		// the passed list.
		if (doc != null && doc.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
			doc.updateModifiedDate(modifyDate);
			if (!modifyDate) {
			    modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
			}
			// Only the exact, case-sensitive string "TRUE" gives 'Y'. Any other string, such as
			// "true", gives 'N'.
			sqlBuffer.append("UPDATE QUEST.DOCUMENTBASE SET ENDOFLIFE = '" +
					(((String)data).equals("TRUE") ? "Y" : "N") + "' ");
			sqlBuffer.append("WHERE DOCIND = " + doc.getDocInd());
			sqlBuffer.append(SqlRunner.END_DELIM);
			
			/*
			 * update for last modified
			 */
			sqlBuffer.append("UPDATE QUEST.DOCUMENTS SET DBUSER = '" + UserSystem.getUserId() + "', ");
			sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
			// The comment is the original comments, a newline, the draft comments and the panel
			// comments, plus a note when modifyDate is false. LASTMODIFIED is set only when
			// modifyDate is true.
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
			((DocumentRow)docrowList.elementAt(i)).freeDocument();
			
			changerPanel.addPassedDocument((DocumentRow)docrowList.elementAt(i));
		}
	}
	// If stopped, none of the queued statements run and false is returned.
	if (continueProcess) {
		rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
	}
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
