/*
 * Sorts category records: nonzero order numbers come first, in ascending order, and records with
 * order number 0 go last; equal order numbers are ordered by description.
 */
package com.ibm.nzna.projects.batch;

import java.util.Comparator;

/**
 * <p>
 * Title: com.ibm.nzna.projects.batch.RecComparator
 * </p>
 * <p>
 * Description: Compare routine
 * </p>
 *
 */
public class RecComparator implements Comparator {

	public int compare(Object rec1, Object rec2) {
		return compare2((CategoryRec) rec1, (CategoryRec) rec2);
	}

	public int compare2(CategoryRec rec1, CategoryRec rec2) {
		// Example: order 0 against order 5 returns 1, so the unnumbered record sorts after the
		// numbered one.
		if (rec1.getOrderNum() < rec2.getOrderNum() && rec1.getOrderNum() != 0)
			return -1;
		else if (rec1.getOrderNum() < rec2.getOrderNum() && rec1.getOrderNum() == 0)
			return 1;
		else if (rec1.getOrderNum() == rec2.getOrderNum()) {
			// Ties use case-sensitive description order, reduced to -1, 0 or 1.
			int result = rec1.getDescript().compareTo(rec2.getDescript());
			if (result < 0)
				return -1;
			else if (result == 0)
				return 0;
			else
				return 1;
		} else if (rec1.getOrderNum() > rec2.getOrderNum() && rec2.getOrderNum() != 0)
			return 1;
		else if (rec1.getOrderNum() > rec2.getOrderNum() && rec2.getOrderNum() == 0)
			return -1;
		else
			return 0;
	}

	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
