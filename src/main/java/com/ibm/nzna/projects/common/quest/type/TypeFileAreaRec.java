/*
 * Type record holding only an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeFileAreaRec extends TypeRec {
    public TypeFileAreaRec(int fileInd, String descript) {
        super(fileInd, descript);
    }
}
