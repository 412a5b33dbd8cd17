package com.ibm.nzna.projects.common.quest.type;

/**
 * A type record describing a work type
 */
public class TypeWorkRec extends TypeRec {

    /**
     * Work types carry only the index and description held by TypeRec.
     */
    public TypeWorkRec(int inTypeWorkInd, String inDescript) {
        super(inTypeWorkInd, inDescript);
    }
}
