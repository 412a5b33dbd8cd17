/*
 * Sort key for a family within a brand, extending BrandKey with a family index; toString gives,
 * for example, 3-7.
 */
package com.ibm.nzna.projects.batch.plugin;

public class BrandFamilyKey extends BrandKey
{
        public int familyInd = -1;
        public BrandFamilyKey(int brandInd, int familyInd) {
            super(brandInd);
            this.familyInd = familyInd;
        }
        public String toString() {
            return (new StringBuffer()).append(brandInd).append("-").append(familyInd).toString();
        }
        /**
         * Deeper keys always sort after this one. Two brand-family keys compare by brand index
         * difference, then family index difference, e.g. (3,7) against (3,9) gives -2. A plain
         * BrandKey returns 1.
         */
        public int compareTo(Object o) {
    	    if ((o instanceof BFMModelKey) || (o instanceof BFMachineKey)) {
	        return -1;
	    }
            int rc;
            if (o instanceof BrandFamilyKey) {
                rc = brandInd - ((BrandFamilyKey)o).brandInd;
                if (rc != 0) return rc; 
                return familyInd - ((BrandFamilyKey)o).familyInd;
            }
            return 1;
        }
}
