package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.storedProc.extSqlRunner.ExtSqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;

import java.io.Serializable;

/**
 * Represent status information for documents.
 */
public class DocumentStatus extends PersistentRec implements Serializable{

	private String date					= null;
	private int status					= 0;
	private int documentInd				= 0;
	private int languageInd				= 1;
	
	/**
	 * Record status 2 is applied first. setStatus then marks a change only when i_status differs
	 * from 0, while setDate always does because date starts out null.
	 */
	public DocumentStatus(int i_docInd, int i_lang, int i_status, String i_date) {
		updateRecStatus(REC_INSERT);
		documentInd = i_docInd;
		languageInd = i_lang;
		setStatus(i_status);
		setDate(i_date);
	}
	/**
	 * Set the document status.
	 * @param i_status the status for the document.
	 */
	public void setStatus(int i_status) {
		if (status != i_status) {
			status = i_status;
			updateRecStatus(REC_UPDATE);
		}
	}
	/**
	 * Set the date for the document status.
	 * @param i_date the date as a character string.
	 * @exception IllegalArgumentException is thrown when date is null or
	 *  not longer than 5 characters.
	 */
	public void setDate(String i_date) 
		throws IllegalArgumentException{

		String newDate = i_date;
		// Requires at least 6 characters, so the read of index 2 below is always in range.
		if (i_date == null || i_date.length() <= 5) {
			throw new IllegalArgumentException("STATUSDATE is invalid:"+i_date);
		}
		// Reformat to DB2 type
		if (i_date.charAt(2) != '-' && i_date.charAt(2) != '/') {
			int year	= CDate.parse(i_date, CDate.DATE_YEAR, CDate.DATE_DBDATE);
			int month	= CDate.parse(i_date, CDate.DATE_MONTH, CDate.DATE_DBDATE);
			int day		= CDate.parse(i_date, CDate.DATE_DAY, CDate.DATE_DBDATE);
			newDate = CDate.createDate(year, month, day, 0,0,0,CDate.DATE_DATE);
		}
		// Record status moves to 1 only when the stored date actually changes.
		if (date == null || !date.equals(newDate)) {
			date = newDate; 
			updateRecStatus(REC_UPDATE);
		}
	}
	/**
	 * Get the status ID
	 * @return the status ID
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * Get the status date.
	 * @return the status date.
	 */
	public String getStatusDate() {
		return date;
	}
	public String toSQL() {
		String sql = "";
		// Statuses 1 and 2 produce a delete followed by an insert, status 3 produces only a
		// delete, and any other status produces an empty string.
		switch (getRecStatus()) {
			case REC_UPDATE:
			case REC_INSERT:
				// first delete then insert into the db to make sure only one updated row for the document/language
				sql = "DELETE FROM TIGRIS.DOCSTATUS "
					  +"WHERE DOCIND = "+documentInd
					  +" AND LANGUAGEIND = "+languageInd+ExtSqlRunner.END_DELIM;
				sql = sql + "INSERT INTO TIGRIS.DOCSTATUS ( "
						+"DOCIND, LANGUAGEIND, STATUSIND, RECNUM, COUNTRYCODEIND, STATUSDATE, REFERENCE, DBUSER, CHANGEDTIME "
						+")values ( "
						+documentInd+", "
						+" "+languageInd+", "
						+" "+status+", "
						+"  1, "
						+"  124, "
						+"  '"+date.replace("'", "''")+"', "
						+"  '', "
						+"  'QUEST', "
						+"  CURRENT TIMESTAMP)"+ExtSqlRunner.END_DELIM;
				break;
			case REC_DELETE:
				sql = "DELETE FROM TIGRIS.DOCSTATUS "
					  +"WHERE DOCIND = "+documentInd
  					  +" AND LANGUAGEIND = "+languageInd+ExtSqlRunner.END_DELIM;
				break;
		}
		return sql;
	}
	public String toDraftSQL() {
		String sql = "";
		// Unlike toSQL, status 0 also produces the delete and insert, here against the QUEST
		// tables.
		switch (getRecStatus()) {
			case REC_NOCHANGE:
			case REC_UPDATE:
			case REC_INSERT:
				// first delete then insert into the db to make sure only one updated row for the document/language
				sql = "DELETE FROM QUEST.DOCSTATUS "
					  +"WHERE DOCIND = "+documentInd
					  +" AND LANGUAGEIND = "+languageInd+ExtSqlRunner.END_DELIM;
				sql = sql + "INSERT INTO QUEST.DOCSTATUS ( "
						+"DOCIND, LANGUAGEIND, STATUSIND, RECNUM, COUNTRYCODEIND, STATUSDATE, REFERENCE, DBUSER, CHANGEDTIME "
						+")values ( "
						+documentInd+", "
						+" "+languageInd+", "
						+" "+status+", "
						+"  1, "
						+"  124, "
						+"  '"+date.replace("'", "''")+"', "
						+"  '', "
						+"  'QUEST', "
						+"  CURRENT TIMESTAMP)"+ExtSqlRunner.END_DELIM;
				break;
			case REC_DELETE:
				sql = "DELETE FROM QUEST.DOCSTATUS "
					  +"WHERE DOCIND = "+documentInd
					  +" AND LANGUAGEIND = "+languageInd+ExtSqlRunner.END_DELIM;
				break;
		}
		return sql;
	}
	/**
	 * When the document is added to the database in its proper form it has a new
	 * primary key for it.  This method updates the document ID for this record.
	 */
	public void setDocInd(int i_ind) {
		documentInd = i_ind;
	}
}
