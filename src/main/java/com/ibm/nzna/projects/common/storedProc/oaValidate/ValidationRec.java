/*
 * Result holder for a publish validation. It carries the publishable flag, vectors of usage and
 * failure records, and coreq vectors for actions, questions and symptoms. Each coreq vector starts
 * with room for one item and grows by five, and its matching title vector stays null until
 * assigned.
 */
package com.ibm.nzna.projects.common.storedProc.oaValidate;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;

import java.util.Vector;

public class ValidationRec extends StoredProcRec {

	public boolean publishable = false;

	public Vector usageVec = new Vector();

	public Vector failureVec = new Vector();

	public Vector actionCoreqVec = new Vector(1, 5);

	public Vector actionCoreqTitles = null;

	public Vector questionCoreqVec = new Vector(1, 5);

	public Vector questionCoreqTitles = null;

	public Vector symptomCoreqVec = new Vector(1, 5);

	public Vector symptomCoreqTitles = null;

	public ValidationRec() {
		super();
	}
}
