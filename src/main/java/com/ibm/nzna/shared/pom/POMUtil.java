/*
 * Helpers over Vectors of PersistentRec records: report whether any record is modified, or call
 * free on each record.
 */
package com.ibm.nzna.shared.pom;

import java.util.Vector;

public class POMUtil {

	public static boolean vectorContainsChanges(Vector v) {
		boolean result = false;
		if (v != null && v.size() > 0) {
			int i = 0, j = v.size();
			// Stops at the first modified record; an element that is not a PersistentRec throws
			// ClassCastException.
			while (!result && i < j) {
				result = ((PersistentRec) v.elementAt(i)).modified();
				i++;
			}
		}
		return result;
	}

	public static void freeVector(Vector v) {
		if (v != null && v.size() > 0) {
			for (int i = 0, j = v.size(); i < j; i++) {
				((PersistentRec) v.elementAt(i)).free();
			}
		}
	}

}
