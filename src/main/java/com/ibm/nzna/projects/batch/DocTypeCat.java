/*
 * Groups document ids under a document type and category, both -1 until set.
 */
package com.ibm.nzna.projects.batch;

import java.util.Vector;

public class DocTypeCat {
	public int doctype = -1;
	public int doccat = -1;
	public Vector docId = new Vector();
}
