/*
 * A TypeCategoryRec subclass for brands. The single-int constructor rejects an index of zero with
 * IllegalArgumentException. The copying constructor takes the source's index and uses its toString
 * text as the description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeBrandRec extends TypeCategoryRec
{
    public TypeBrandRec()
    {
    }

    public TypeBrandRec(int brandInd) throws IllegalArgumentException
    {
        super(brandInd);
        if (brandInd == 0)
            throw new IllegalArgumentException("Cannot create brandInd of " +
                                               "zero");
    }

    public TypeBrandRec(TypeCategoryRec r)
    {
        super(r.getInd());
        setDescript(r.toString());
    }

    public TypeBrandRec(int brandInd, String descript, int authInd) throws
            IllegalArgumentException
    {
        super(brandInd);

        // set the actual values
        setDescript(descript);
    }
}
