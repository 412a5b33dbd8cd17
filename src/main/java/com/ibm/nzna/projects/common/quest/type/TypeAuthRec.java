/*
 * A TypeRec subclass that adds a language indicator, which starts at 0 and changes only through
 * setLangInd.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeAuthRec extends TypeRec
{
    private int langInd = 0;

    public TypeAuthRec(int ind, String descript)
    {
        super(ind, descript);
    }

    public int getLangInd()
    {
        return langInd;
    }

    public void setLangInd(int i)
    {
        langInd = i;
    }
}
