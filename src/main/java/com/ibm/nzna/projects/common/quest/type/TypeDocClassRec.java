/*
 * Type record holding only an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeDocClassRec extends TypeRec {
    public TypeDocClassRec(int authInd, String descript) {
        super(authInd, descript);
    }
}
