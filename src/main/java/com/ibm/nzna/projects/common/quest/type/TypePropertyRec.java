/*
 * Type record for a property, built from an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypePropertyRec extends TypeRec {
	public TypePropertyRec(int propertyInd, String descript) {
		super(propertyInd, descript) ;
	}
}
