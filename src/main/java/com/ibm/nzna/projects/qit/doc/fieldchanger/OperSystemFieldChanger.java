package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.Constants;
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

/**************************************************************************
 * OperSystemFieldChanger: The rules for changing the Operating System
 *                         for the given category.
 */
public class OperSystemFieldChanger implements DocConst, FieldChanger, AppConst {
	/**
	 * Cleared by stopProcess and checked for each document and each category. Once false it stays
	 * false, no SQL is run, and beginProcess returns false.
	 */
	private boolean continueProcess = true;

	/**
	* Begin the process of changing the fields
	*
	* This will crawl the list of docs and modify the given field.
	*
	* @param Vector docList the list of documents to change.
	 * @param Object data new field data to use.
	 * @param boolean updateOnly, if true then existing operating systems are kept.
	 * @param boolean changed modify date.
	 * @param DocFieldChangerPanel changerPanel the panel to update about status.
	 * @return boolean True if there were no errors encountered.
	*/
	public boolean beginProcess(Vector docList, Object data,
			boolean updateOnly, boolean modifyDate,
				DocFieldChangerPanel changerPanel) {
		boolean rc = false;
		int size = docList.size();

		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;
		// data must be a Vector of TypeCategoryRec. When updateOnly is false, element 0 is read,
		// so it must not be empty.
		Vector catVec = (Vector) data;
		int catIndex = 0;
		int catSize = catVec.size();

		for (int i = 0; (continueProcess) && (i < size); i++) {
			changerPanel.setStatus("Reading "+((DocumentRow) docList.elementAt(i)).getTitle());

			// A document with no draft, or whose language is not 1, gets no SQL and is not added
			// to the passed list.
			draft = FieldChangerUtil.getDraftFromRow(((DocumentRow) docList.elementAt(i)));

			//only run on US english documents.
			//generate the sql
			if ((draft != null) && (draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH)) {

				//fix up the last modified date if needed
				draft.updateModifiedDate(modifyDate);

				String modifydateComment = "";
				if (!modifyDate) {
					modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
				}

				//need to check if we are overwriting all OS or just adding.
				if (!updateOnly) {
					// Replace mode: removes every OS category under the parent of the first
					// selection before adding the new ones. This assumes all selections share that
					// parent.
					sqlBuffer.append( " DELETE FROM QUEST.CATEGORY WHERE DOCIND = ");
					sqlBuffer.append( draft.getDocInd());
					sqlBuffer.append( " AND   TYPECATIND IN (SELECT TYPECATIND");
					sqlBuffer.append( "                      FROM PRODUCT.TYPECATEGORY");
					sqlBuffer.append( "                      WHERE CATEGORYLEVEL =  '" + "os" + "'");
					sqlBuffer.append( "                      AND   PARENTCATIND  = ");
					sqlBuffer.append( ((TypeCategoryRec)catVec.elementAt(0)).getParentCatInd() + ")");
					sqlBuffer.append(SqlRunner.END_DELIM);
				}

				for (catIndex = 0; (continueProcess) && (catIndex < catSize); catIndex++ ) {
					//add this OS and the default to the list.
					sqlBuffer.append("DELETE FROM QUEST.CATEGORY WHERE TYPECATIND = ");
					sqlBuffer.append(((TypeCategoryRec) catVec.elementAt(catIndex)).getInd() + " AND ");
					sqlBuffer.append("DOCIND = "+draft.getDocInd());
					sqlBuffer.append(SqlRunner.END_DELIM);

					int draftDocInd = draft.getDocInd();
					int osTypeCatInd = ((TypeCategoryRec) catVec.elementAt(catIndex)).getInd();

					//in addition remove the default if we add the default
					if (((TypeCategoryRec) catVec.elementAt(catIndex)).getDescript().equals(Constants.getStrConst("DEFAULT_OS")
					)) {
						// Choosing the default OS removes every other OS under the same parent.
						sqlBuffer.append( " DELETE FROM QUEST.CATEGORY WHERE DOCIND     = ");
						sqlBuffer.append( draft.getDocInd());
						sqlBuffer.append( " AND   TYPECATIND IN (SELECT TYPECATIND");
						sqlBuffer.append( "                      FROM PRODUCT.TYPECATEGORY");
						sqlBuffer.append( "                      WHERE CATEGORYLEVEL =  '" + "os" + "'");
						sqlBuffer.append( "                      AND   PARENTCATIND = ");
						sqlBuffer.append( ((TypeCategoryRec) catVec.elementAt(catIndex)).getParentCatInd() + ")");
						sqlBuffer.append(SqlRunner.END_DELIM);
					}

					//We want to check whether this document has any of the siblings other than the default assigned.
					//If this is the case, we want to NOT assign the default OS to this document.
					//If this case is not true, then we will insert the OS choice.
					sqlBuffer.append("INSERT INTO QUEST.CATEGORY ");
					// INSERT from SELECT adds zero rows when either condition fails, so the script
					// still runs without error.
					sqlBuffer.append(" select " + draftDocInd + ", " + osTypeCatInd);
					sqlBuffer.append(" from product.typecategory a");
					sqlBuffer.append(" where typecatind = " + osTypeCatInd);
					sqlBuffer.append(" and   not exists ( select *");
					sqlBuffer.append("                    from quest.category b, product.typecategory c");
					sqlBuffer.append("                    where c.parentcatind = a.parentcatind");
					sqlBuffer.append("                    AND   c.typecatind  != a.typecatind");
					sqlBuffer.append("                    AND   c.description  = '" + Constants.getStrConst("DEFAULT_OS") + "'");
					sqlBuffer.append("                    AND   b.typecatind   = c.typecatind");
					sqlBuffer.append("                    and   b.docind       = " + draftDocInd);
					sqlBuffer.append("                  )");
					//only insert if the doc is associated to a category other than os or doccategory under the same parent.
					sqlBuffer.append(" and exists ( select *");
					sqlBuffer.append("              from quest.category d, prodraft.typecategory e, prodraft.typecatchild f");
					sqlBuffer.append("              where e.typecatind   = f.typecatind");
					sqlBuffer.append("              and   d.typecatind   = e.typecatind");
					sqlBuffer.append("              and   d.docind       = " + draftDocInd);
					sqlBuffer.append("              AND   f.parentcatind = a.parentcatind");
					sqlBuffer.append("              and   e.categorylevel not in ('os','doccategory')");
					sqlBuffer.append("            )");
					sqlBuffer.append(SqlRunner.END_DELIM);

					//save the document draft comments.
					sqlBuffer.append("UPDATE QUEST.DOCUMENTS ");
					// Runs once per selected OS, and each run writes the same comment text.
					sqlBuffer.append("SET DBUSER = '" + Text.cleanDBString(UserSystem.getUserId()) + "', ");
					sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
					// Values placed inside quotes go through cleanDBString.
					sqlBuffer.append("COMMENT = '" + Text.cleanDBString(draft.getOriginalComments() + "\n"+draft.getComments()+changerPanel.getComments()
						+modifydateComment) + "' ");
					// LASTMODIFIED is touched only when modifyDate is true.
					sqlBuffer.append(((modifyDate)?", LASTMODIFIED = CURRENT TIMESTAMP  ":"  "));
					sqlBuffer.append("WHERE DOCIND = " + draft.getDocInd());
					sqlBuffer.append(" AND LANGUAGEIND = " + 1);
					sqlBuffer.append(SqlRunner.END_DELIM);

				}

				//add document to those that should be saved
				changerPanel.addPassedDocument(((DocumentRow) docList.elementAt(i)));
				((DocumentRow) docList.elementAt(i)).freeDocument();
			}

		}

		//commit the change
		if (continueProcess) {
			changerPanel.setStatus("Saving Document Changes");
			// The whole script for all documents runs in this one call. Nothing is written before
			// this point.
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		}
		// The status is cleared whether or not the script ran.
		changerPanel.setStatus("");

		return rc;
	}

	/**
	 * Stop processing the field changes
	 */
	public void stopProcess() {
		continueProcess = false;
	}
}
