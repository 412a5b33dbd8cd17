/*
 * View identifiers carried by the navigation links and passed to the mail panel when a link is
 * clicked.
 */
package com.ibm.nzna.projects.qit.promail;

public interface ProMailConst {
	// view types
	public static final int VIEW_EMAILABLE_DATE 		= 1;
	public static final int VIEW_DATE_RANGE 			= 2;
	public static final int VIEW_DOCID 					= 3;
	public static final int VIEW_EMAIL_TONIGHT 			= 4;
	public static final int VIEW_ALL 					= 5;
}
