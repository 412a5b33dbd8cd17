/*
 * Type record that also carries a brand group index and a brand index, set only at construction.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeGroupRec extends TypeRec {

    private int brandGroupInd = 0;
    private int brandInd = 0;

    /**
     * Note the argument order: brandGroupInd comes before brandInd.
     */
    public TypeGroupRec(int authInd, String descript, int brandGroupInd, int brandInd) {
        super(authInd, descript);
        this.brandInd = brandInd;
        this.brandGroupInd = brandGroupInd;
    }

    public int getBrandGroupInd() {
        return brandGroupInd;
    }
    public int getBrandInd() {
        return brandInd;
    }
}
