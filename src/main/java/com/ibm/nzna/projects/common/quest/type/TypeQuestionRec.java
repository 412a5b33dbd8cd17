/*
 * Type record for a question, built from an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeQuestionRec extends TypeRec {
	public TypeQuestionRec(int typeQuestionInd, String descript) {
		super(typeQuestionInd, descript) ;
	}
}
