/*
 * Holds one cached list of type records, keyed by a type-list index, with a flag that says whether
 * the list can be reused. A caller fills it with setTypeList or addToList and checks isValid
 * before reusing it. It is cleared with invalidate or removeAll. toString turns the index into a
 * display label, and equals matches either another record with the same index or that label.
 */
package com.ibm.nzna.projects.common.quest.type;

import java.io.Serializable;
import java.util.Vector;

public class TypeListRec implements Serializable {
	/**
	 * Stays null until setTypeList or addToList supplies a Vector, and getTypeListVec returns this
	 * same reference.
	 */
	private Vector typeList = null ;
	private boolean valid = false ;
	private int typeListInd = 0 ;

	public TypeListRec(int typeListInd) {
		this.typeListInd = typeListInd ;
	}

	/**
	 * Only a non-null list marks the record valid; passing null empties the list but leaves the
	 * flag as it was.
	 */
	public void setTypeList(Vector typeList) {
		this.typeList = typeList ;
		if (typeList != null)
			valid = true ;
	}

	public void invalidate() {
		valid = false ;
	}

	public boolean isValid() {
		return valid ;
	}

	/**
	 * Creates the Vector on first use with room for 50 entries, growing by 10 at a time, and never
	 * changes the valid flag.
	 */
	public void addToList(TypeRec typeRec) {
		if (typeList == null) {
			typeList = new Vector(50, 10) ;
		}
		typeList.addElement(typeRec) ;
	}

	public void removeFromList(TypeRec typeRec) {
		if (typeList != null) {
			typeList.removeElement(typeRec) ;
		}
	}

	public void removeAll() {
		typeList = null ;
		valid = false ;
	}

	public boolean checkForUpdate() {
		return true;
	}

	/**
	 * Maps the index to a fixed label, so 17 gives "Action"; an index with no case, such as 2,
	 * gives "No Description for Type List (2)".
	 */
	public String toString() {
		String str = null ;
		switch (typeListInd) {
			case 17 :
				str = "Action" ;
				break ;
			case 1 :
				str = "Type Auth" ;
				break ;
			case 28 :
				str = "Cancel" ;
				break ;
			case 3 :
				str = "Type Country Code" ;
				break ;
			case 25 :
				str = "Customer" ;
				break ;
			case 27 :
				str = "Date" ;
				break ;
			case 4 :
				str = "Document" ;
				break ;
			case 5 :
				str = "Type Document Class" ;
				break ;
			case 6 :
				str = "Type Geography" ;
				break ;
			case 8 :
				str = "Type Language" ;
				break ;
			case 9 :
				str = "Type Teams" ;
				break ;
			case 10 :
				str = "Type Document Category" ;
				break ;
			case 11 :
				str = "Type Metric" ;
				break ;
			case 24 :
				str = "Offering" ;
				break ;
			case 29 :
				str = "Operating System" ;
				break ;
			case 12 :
				str = "Type Properties" ;
				break ;
			case 13 :
				str = "Type Publication" ;
				break ;
			case 14 :
				str = "Type Work" ;
				break ;
			case 15 :
				str = "Type Status" ;
				break ;
			case 16 :
				str = "Type Resolution" ;
				break ;
			case 19 :
				str = "Symptom" ;
				break ;
			case 18 :
				str = "Question" ;
				break ;
			case 31 :
				str = "Severity" ;
				break ;
			case 30 :
				str = "Document Fileareas" ;
				break ;
			case 32 :
				str = "Task" ;
				break ;
			case 23 :
				str = "Product" ;
				break ;
			case 33 :
				str = "Topic" ;
				break ;
			case 26 :
				str = "Warranty" ;
				break ;
			default :
				str = new StringBuffer("No Description for Type List (").append(typeListInd).append(")").toString() ;
		}
		return str ;
	}

	/**
	 * A String matches when it equals the toString label, so "Product" equals the record with
	 * index 23; any other argument, null included, gives false.
	 */
	public boolean equals(Object compareRec) {
		boolean rc = false ;
		if (compareRec instanceof TypeListRec) {
			rc = ((TypeListRec) compareRec).typeListInd == typeListInd ;
		}
		else if (compareRec instanceof String) {
			if (((String) compareRec).equals(toString())) {
				rc = true ;
			}
		}
		return rc ;
	}

	public int getTypeListInd() {
		return typeListInd ;
	}

	public Vector getTypeListVec() {
		return typeList ;
	}
}
