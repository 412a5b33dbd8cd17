package com.ibm.nzna.projects.qit.doc.history;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.CDate;

/**
 * Display and sort a
 * history record for a document
 */
public class DocHistoryRec implements MultiListSort, DocConst, AppConst, MultiListRow {
	
	/* private information */
	private String prettyUser 	= null;
	private String stopDate 	= null;
	private int docInd			= 0;
	private int existingDocInd	= 0;
	private int languageInd		= 0;

	/**
	 * Create record
	 * @param docInd	the unique doc ind
	 * @param stopDate	the date lock stopped
	 * @param prettyUser	user who did work on the document
	 * @param existingDocInd	the title of the doc not unique
	 * @param languageInd	the language ind for the doc
	 */
	public DocHistoryRec(int docInd, String stopDate, String prettyUser, int existingDocInd, int languageInd) {
		this.docInd = docInd;
		this.stopDate = stopDate;
		this.prettyUser = prettyUser;	
		this.existingDocInd = existingDocInd;
		this.languageInd = languageInd;	
	}

	/**
	 * Get column for the MultiList
	 * @param column	the column #
	 */
	public Object getColumnData(int column) {
		Object retObj = null;
		
		switch (column) {
			case 0:
				// The doc ind is shown as text, but sorting on this column compares the ints.
				retObj = "" + docInd;			
				break;
			case 1:
				retObj = TypeList.getLanguageForInd(languageInd);
				break;
			case 2:
				retObj = stopDate;
				break;
			case 3:
				retObj = prettyUser;
				break;
		}
		return retObj;
	}

	/**
	 * Compare two records
	 *
	 * @param row    	the other record of this type
	 * @param column	the column # you are sorting on
	 * @return
	 *        1 if this row is less than the param
	 *        row, 2 otherwise; for the date and user
	 *        columns the result of the comparison
	 */
	public int compareTo(MultiListSort row, int column) {
		// Returns 1 when the other row's value is greater and 2 otherwise, so ties also give 2. An
		// unknown column or another row type gives 0.
		int rc = 0;
		
		if (row instanceof DocHistoryRec) {
			DocHistoryRec histRow = (DocHistoryRec)row;
			
			switch (column) {
				case 0:
					if (histRow.docInd>docInd)
						rc = 1;
					else
						rc = 2;
					break;
				case 1:
					if (histRow.languageInd>languageInd)
						rc = 1;
					else
						rc = 2;
					break;
				case 2:
					String d1 = histRow.stopDate;
					String d2 = stopDate;
					// The other row's date is passed first, mirroring the user column's order.
					rc = CDate.compareDate(d1, d2, CDate.DATE_DATE);
					break;
				case 3:
					String n1 = histRow.prettyUser;
					String n2 = prettyUser;
					// The other row's name is compared against this one, so a negative result
					// means the other row sorts first. Both names must be non-null.
					rc = n1.compareTo(n2);
					break;
			}
		}
		return rc;
	}
	
	public int getDocInd() {
		return docInd;
	}

	public int getExistingDocInd() {
		return existingDocInd;
	}
	
	public int getLanguageInd() {
		return languageInd;
	}
}
