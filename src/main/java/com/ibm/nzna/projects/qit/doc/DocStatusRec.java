/*
 * Document status record; the index and name go straight to StatusRec, with nothing added.
 */
package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.qit.app.StatusRec;

import java.io.Serializable;

public class DocStatusRec extends StatusRec implements Serializable {
	public DocStatusRec(int ind, String name) {
		super(ind, name);
	}//DocStatusRec
	public DocStatusRec() {}
}//DocStatusRec
