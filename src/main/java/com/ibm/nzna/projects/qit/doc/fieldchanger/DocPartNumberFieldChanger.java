/*
 * Writes a part number string to the base record of each English document in a list. For each
 * document it also stamps the user, change time and a combined comment on the document row. All
 * statements go into one buffer that is sent once at the end. That send only happens if
 * stopProcess has not cleared the shared flag.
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

public class DocPartNumberFieldChanger implements DocConst, FieldChanger, AppConst{
	/**
	 * Only stopProcess clears this, and nothing sets it back, so a stopped instance sends nothing
	 * on later calls.
	 */
	private boolean continueProcess = true;
	/**
	 *	update the field on the documents in the list
	 */
	public boolean beginProcess(Vector docList, Object data, boolean updateOnly, boolean modifyDate, DocFieldChangerPanel changerPanel)
	{
		boolean rc = false;
		int size = docList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;

		for (int i = 0; continueProcess && i < size; i++)
		{
			draft = FieldChangerUtil.getDraftFromRow((DocumentRow)docList.elementAt(i));

			// Drafts that are missing or not in English get no SQL and are not added to the
			// panel's passed list.
			if(draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH)
			{
				draft.updateModifiedDate(modifyDate);
				String modifydateComment = "";

				//since the last modified date is not being updated
				//add this comment
				if(!modifyDate){
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				//the database base records
				sqlBuffer.append("UPDATE QUEST.DOCUMENTBASE SET PARTNUM = '" + Text.cleanDBString(String.valueOf((String)data)) + "' ");
				sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				//the documents
				//throw in a change date
				sqlBuffer.append("UPDATE QUEST.DOCUMENTS" +
						" SET DBUSER = '" + Text.cleanDBString(String.valueOf(UserSystem.getUserId())) + "', ");

					sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");

				// With modifyDate false, the marker line is added to the comment and the
				// LASTMODIFIED clause is left out, so that column keeps its old value.
				sqlBuffer.append("COMMENT = '" + Text.cleanDBString(draft.getOriginalComments()+"\n"+ draft.getComments()+changerPanel.getComments()+modifydateComment) + "' "
						+ (modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP " : " ")
					   +" ");
				sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd() + " AND LANGUAGEIND = " + draft.getLanguageInd());
				sqlBuffer.append(SqlRunner.END_DELIM);

				changerPanel.addPassedDocument((DocumentRow)docList.elementAt(i));

				((DocumentRow)docList.elementAt(i)).freeDocument();
			}
		}

		//only run this if we are still okay
		if(continueProcess){
			// rc is false if the run was stopped; otherwise it is whatever the runner returns for
			// the whole batch.
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}

		return rc;
	}

	public void stopProcess()
	{
		continueProcess = false;
	}

}
