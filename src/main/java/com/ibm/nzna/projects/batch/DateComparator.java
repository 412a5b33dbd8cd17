/*
 * Sorts DocRec records newest release first, breaking release-date ties by docId.
 */
package com.ibm.nzna.projects.batch;

import java.util.Comparator;

public class DateComparator implements Comparator {
	
//--------------------------------------------------
// Used to sort a list of Documents
//---------------------------------------------------
	public int compare(Object o1, Object o2) {
		return compare2((DocRec) o1, (DocRec) o2);
	}
	
//--------------------------------------------------
// Method used to do the compare
//--------------------------------------------------
	public int compare2(DocRec a, DocRec b) {
		int ret = a.docId.compareTo(b.docId);
		
		// Equal docIds return 0 before any date check, so a sorted set using this comparator keeps
		// only one record per docId.
		if (ret == 0) {
			return 0;
		} else {
			// Release dates compare as strings; if a's is earlier the result is 1, placing b
			// before a.
			if (a.releaseDate.compareTo(b.releaseDate) < 0) {
				return 1;
			} else if (a.releaseDate.compareTo(b.releaseDate) == 0) {
				if (ret < 0) {
					return -1;
				} else {
					return 1;
				}
			} else {
				return -1;
			}
		}
	}
		
	
//--------------------------------------------------
// Uses the default identity comparison
//--------------------------------------------------
	public boolean equals(Object a) {
		boolean ret = super.equals(a);
		
		return ret;
	}
}
