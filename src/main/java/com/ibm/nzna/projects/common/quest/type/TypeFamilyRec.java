/*
 * Category record that rejects a zero index when built from a number; the no-argument constructor
 * skips that check.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeFamilyRec extends TypeCategoryRec {
    public TypeFamilyRec() {
        super();
    }

    /**
     * The TypeCategoryRec constructor runs before the check, because the call to super must come
     * first.
     */
    public TypeFamilyRec(int FamilyInd) throws IllegalArgumentException {
        super(FamilyInd);
        if (FamilyInd == 0) {
            throw new IllegalArgumentException(
                "Cannot create FamilyInd of zero");
        }
    }
}
