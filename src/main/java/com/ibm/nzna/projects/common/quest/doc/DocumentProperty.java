/*
 * Holds one property of a document as a persistent record: which property it is (propertyInd,
 * usually one of the constants below), its text value, an order number starting at 1 and the
 * owning document index. equals lets callers match a property either by its indicator or by its
 * value.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This is the DocumentProperty component of Document.  Included are properties such as:
 * Version, Universal Notes, Release Date.
 */
public class DocumentProperty extends PersistentRec {

	/**
	 * Indicator values for setPropertyInd; equals with an Integer argument compares against these.
	 */
	public static final int UNIVERSAL_NOTES				= 1;
	public static final int DESCRIPTION					= 2;
	public static final int RELEASE_DATE				= 3;
	public static final int COUNTRYCOMMENT				= 4;
	public static final int CREATE_DATE					= 5;
	public static final int LAST_UPDATE_CTS_TIPS		= 6;
	public static final int VERSION						= 8;
	public static final int CHECKED_OUT_BY				= 9;
	public static final int CREATED_BY					= 10;
	public static final int ABSTRACT					= 11;

	private String value			= null;
	private int propertyInd			= 0;
	private int orderNum			= 1;
	private	int	docInd				= 0;
	private String dbUser			= null;
	private String changedTime		= null;

	public DocumentProperty(int i_documentInd) {
		setDocInd(i_documentInd);
	}
	public void setDocInd(int i_docInd) {
		docInd = i_docInd;
	}
	public int getDocInd() {
		return docInd;
	}
	public void setValue(String i_old) throws IllegalArgumentException{
		// Length is checked before trimming, so 260 characters with trailing spaces still throw;
		// the message shows the current propertyInd, so it is only meaningful if that was set
		// first.
		if (i_old == null || i_old.length() > 254) {
			throw new IllegalArgumentException("PropertyInd:"+propertyInd+" Document Property Value cannot be NULL or greater than 254 characters!");
		} else {
			value = i_old.trim();
		}
	}
	public void setValue(String i_old, boolean trim) throws IllegalArgumentException{
		if (i_old == null || i_old.length() > 254) {
			throw new IllegalArgumentException("PropertyInd:" +propertyInd+ " Document Property Value cannot be NULL or greater than 254 characters!");
		} else if (trim) {
			value = i_old.trim();
		} else {
			value = i_old;
		}
	}
	public void setOrderNum(int i_orderNum) {
		orderNum = i_orderNum;
	}
	public void setPropertyInd(int i_propertyInd) {
		propertyInd = i_propertyInd;
	}
	public String getValue() {
		return value;
	}
	public int getPropertyInd() {
		return propertyInd;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public boolean equals(Object i_obj) {
		boolean rc = false;
		// An Integer matches the indicator and a String matches the value: a property with
		// indicator 8 and value "1.2" equals Integer 8 and also "1.2"; any other object falls back
		// to PersistentRec.equals.
		if (i_obj instanceof Integer) {
			rc = ((Integer) i_obj).intValue() == propertyInd;
		} else if (i_obj instanceof String) {
			rc = ((String) i_obj).equals(value);
		} else {
			rc = super.equals(i_obj);
		}
		return rc;
	}
}
