/*
 * Type record for a symptom, built from an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeSymptomRec extends TypeRec {
	public TypeSymptomRec(int typeSymptomInd, String descript) {
		super(typeSymptomInd, descript) ;
	}
}
