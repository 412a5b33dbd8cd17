/*
 * Type record holding only an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeCustomViewRec extends TypeRec {
    public TypeCustomViewRec(int customViewInd, String descript) {
        super(customViewInd, descript);
    }
}
