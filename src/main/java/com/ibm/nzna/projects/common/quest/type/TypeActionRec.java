/*
 * A TypeRec subclass that adds nothing and passes its index and description straight to TypeRec.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeActionRec extends TypeRec
{
    public TypeActionRec(int ind, String descript)
    {
        super(ind, descript);
    }
}
