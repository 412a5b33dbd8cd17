/*
 * Type record for a resolution, built from an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeResolutionRec extends TypeRec {
	public TypeResolutionRec(int resolutionInd, String descript) {
		super(resolutionInd, descript) ;
	}
}
