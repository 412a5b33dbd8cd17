/*
 * Category record that rejects a zero index when built from a number; the no-argument constructor
 * does no check.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeFamilyTypeRec extends TypeCategoryRec {
    public TypeFamilyTypeRec() {
        super();
    }

    /**
     * super runs before the zero test, as Java requires it first.
     */
    public TypeFamilyTypeRec(int FamilyTypeInd) throws IllegalArgumentException {
        super(FamilyTypeInd);
        if (FamilyTypeInd == 0) {
            throw new IllegalArgumentException(
                "Cannot create FamilyTypeInd of zero");
        }
    }
}
