package com.ibm.nzna.projects.qit.sample;

import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;

/**
 * This class handles a Document Entry on the screen
 *
 */
public class SampleRec implements MultiListRow, MultiListSort {

	private int docInd;
	private String title;

	/**
	 * Constructor for the record
	 *
	 * @param id          int  Document Index
	 * @param description String document title / description
	 */
	public SampleRec(int id,
	                 String description) {

		super();

		setDocInd(id);
		setTitle(description);
	}

	/**
	 * Get the column data
	 *
	 * @param  column  int  column number that showes the data
	 * @return Object Object that represents this column data
	 */
	public Object getColumnData(int column) {
		Object retObject = null;

		switch(column) {
			case 0 :
			  // Column 0 returns the index as text; any column other than 0 or 1 gives null.
			  retObject = new StringBuffer("").append(docInd).toString();
				break;

			case 1 :
				retObject = title;
				break;

			default :
				break;
		}

		return(retObject);
	}

	/**
	 * Get whether compare equals
	 *
	 * @param  compareRec  MultiListSort  object to compare
	 * @param  column      int            column to compare on
	 * @return int  -1 (less than), 0 (equal to), 1 (greater than)
	 */
	public int compareTo(MultiListSort compareRec, int column) {
		// Records of another type and unknown columns compare as equal (0).
		int rc = 0;

		if (compareRec instanceof SampleRec) {
			switch(column) {
				case 0 :
					// Ascending by docInd: a smaller index in this record gives -1.
					if (((SampleRec)compareRec).getDocInd() > this.getDocInd()) {
						rc = -1;
					}
					else if (((SampleRec)compareRec).getDocInd() < this.getDocInd()) {
						rc = 1;
					}
					break;

				case 1 :
					// Compared from the other record's side, so the sign is the opposite of
					// this.getTitle().compareTo(other.getTitle()).
					rc = ((SampleRec)compareRec).getTitle().compareTo(this.getTitle());
					break;

				default :
					break;
			}
		}

		return(rc);
	}

	/**
	 * Set the document title
	 *
	 * @param title document title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Set the document index
	 *
	 * @param number to set for the document
	 */
	public void setDocInd(int docInd) {
		this.docInd = docInd;
	}

	/**
	 * Get the document title
	 *
	 * @return String document title
	 */
	public String getTitle() {
		return(title);
	}

	/**
	 * Get the document index
	 *
	 * @return int document number
	 */
	public int getDocInd() {
		return(docInd);
	}

}
