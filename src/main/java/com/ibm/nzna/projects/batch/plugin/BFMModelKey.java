/*
 * Sort key for a model under a brand, family and machine, extending the machine key with a model
 * description; toString gives, for example, 3-7-M1-X.
 */
package com.ibm.nzna.projects.batch.plugin;

public class BFMModelKey extends BFMachineKey {
    public String model = "NULL";
    public BFMModelKey(int brandInd, int familyInd, String machine, String model) {
        super(brandInd, familyInd, machine);
        this.model = model;
    }
    public String toString() {
        StringBuffer strKey = new StringBuffer();
        strKey.append(brandInd).append("-").append(familyInd).append("-").append(machine).append("-").append(model);
        return strKey.toString();
    }
    /**
     * Orders by brand index, then family index, then machine, then model string. Any argument that
     * is not a BFMModelKey returns 1, so a model key sorts after every shallower key; this agrees
     * with BFMachineKey returning -1 against it.
     */
    public int compareTo(Object o) {
        int rc;
        if (o instanceof BFMModelKey) {
            rc = brandInd - ((BFMachineKey) o).brandInd;
            if (rc != 0) return rc;
            rc = familyInd - ((BFMachineKey) o).familyInd;
            if (rc != 0) return rc;
            rc = machine.compareTo(((BFMModelKey) o).machine);
            if (rc != 0) return rc;
            return model.compareTo(((BFMModelKey) o).model);
        }
        return 1;
    }
}
