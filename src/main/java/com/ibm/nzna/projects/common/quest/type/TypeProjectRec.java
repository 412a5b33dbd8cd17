/*
 * Project category record whose index-taking constructor rejects zero.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeProjectRec extends TypeCategoryRec {

	public TypeProjectRec() {
	}

	/** @param ProjectInd cannot be zero
	 */
	public TypeProjectRec(int ProjectInd) throws IllegalArgumentException {
		super(ProjectInd) ;
		// Java requires the super call first, so zero is rejected only after the parent
		// constructor runs.
		if (ProjectInd == 0) {
			throw new IllegalArgumentException("Cannot create ProjectInd of zero") ;
		}
	}
}
