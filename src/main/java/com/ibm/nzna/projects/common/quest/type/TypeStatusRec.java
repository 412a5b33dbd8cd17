/*
 * Type record that adds an integer status type beside its index and description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeStatusRec extends TypeRec {
	private int statusType = 0 ;

	public TypeStatusRec(int statusInd, int statusType, String descript) {
		super(statusInd, descript) ;
		setStatusType(statusType) ;
	}

	public void setStatusType(int statusType) {
		this.statusType = statusType ;
	}

	public int getStatusType() {
		return statusType ;
	}
}
