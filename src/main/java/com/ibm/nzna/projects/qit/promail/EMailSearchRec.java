/*
 * Search request record for the mail feature. It extends SearchRec with a brand group, search
 * type, paging counts, document-type and direction indicators and a description. The argument
 * constructor sets these fields together with the inherited integer and string search arguments
 * and listener, and toString renders the fields for tracing.
 */
package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.qit.app.SearchListener;
import com.ibm.nzna.projects.qit.app.SearchRec;

public class EMailSearchRec extends SearchRec {
	// constants
	public static final int SEARCH_DOCUMENT = 1;
	public static final int SEARCH_DOCTEMPLATE = 2;
	public static final int SEARCH_EMAIL = 123;

	// previous / next constants
	public static final int PB_PREV = 1;
	public static final int PB_NEXT = 2;

	// variables
	public int brandGroupInd = 0;
	public int searchType = 0;
	public int fromCount = 0;
	public int newFromCount = 0;
	public int actualCount = 0;
	public int typeDocInd = 0;
	public int directionInd = 0;
	public String descript = "";

	/**
	 * Default Constructor
	 */
	public EMailSearchRec() {
		super();
	}

	/**
	 * Constructor
	 */
	public EMailSearchRec( String descript, int brandGroupInd, int searchType
						,	int intSearchArg, String strSearchArg
						, int fromCount, SearchListener listener) {
		// Only these seven values are set here; typeDocInd, directionInd, newFromCount and
		// actualCount keep their zero defaults.
		this.descript = descript;
		this.brandGroupInd = brandGroupInd;
		this.searchType = searchType;
		this.intSearchArg = intSearchArg;
		this.strSearchArg = strSearchArg;
		this.fromCount = fromCount;
		this.listener = listener;
	}

	/**
	 * Convert this class to a string
	 */
	public String toString() {
		// Prints a heading and then one field per line, with no trailing newline after
		// actualCount.
		StringBuffer buffer = new StringBuffer();
		buffer.append("EMailSearchRec - \n");
		buffer.append("   Search Type:").append(searchType).append("\n");
		buffer.append("   brandGroupInd:").append(brandGroupInd).append("\n");
		buffer.append("   intSearchArg:").append(intSearchArg).append("\n");
		buffer.append("   strSearchArg:").append(strSearchArg).append("\n");
		
		buffer.append("   typeDocInd:").append(typeDocInd).append("\n");
		buffer.append("   fromCount:").append(fromCount).append("\n");
		buffer.append("   actualCount:").append(actualCount);
		return new String(buffer);
	}
}
