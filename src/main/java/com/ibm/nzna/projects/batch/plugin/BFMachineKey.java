/*
 * Sort key for a machine within a brand and family, sitting between BrandFamilyKey and BFMModelKey
 * in the key hierarchy; toString gives, for example, 3-7-M1.
 */
package com.ibm.nzna.projects.batch.plugin;

public class BFMachineKey extends BrandFamilyKey {
    public String machine = "NULL";

    public BFMachineKey(int brandInd, int familyInd, String machine) {
        super(brandInd, familyInd);
        this.machine = machine;
    }

    public String toString() {
        StringBuffer strKey = new StringBuffer();
        strKey.append(brandInd).append("-").append(familyInd).append("-").append(machine);
        return strKey.toString();
    }

    /**
     * The model-key check must come first because a BFMModelKey is also a BFMachineKey. Two
     * machine keys compare by brand, then family, then machine string, and any other type returns
     * 1, placing machine keys after brand and brand-family keys.
     */
    public int compareTo(Object o) {
        int rc;
        if (o instanceof BFMModelKey) {
            return -1;
        } else if (o instanceof BFMachineKey) {
            rc = brandInd - ((BFMachineKey) o).brandInd;
            if (rc != 0) return rc;
            rc = familyInd - ((BFMachineKey) o).familyInd;
            if (rc != 0) return rc;
            return machine.compareTo(((BFMachineKey) o).machine);
        }
        return 1;
    }
}
