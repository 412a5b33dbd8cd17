/*
 * Root of the comparable key hierarchy, holding only a brand index; the subclasses add family,
 * machine and model, and every deeper key sorts after a shallower one.
 */
package com.ibm.nzna.projects.batch.plugin;

public class BrandKey implements Comparable
{
        public int brandInd = -1;
        public BrandKey(int brandInd) {
            this.brandInd = brandInd;
        }
        public String toString() {
            return ((new StringBuffer()).append(brandInd)).toString();
        }
        public int compareTo(Object o) {
    	    if ((o instanceof BFMModelKey) || (o instanceof BFMachineKey) || (o instanceof BrandFamilyKey)) {
	        return -1;
	    }
            // Any other Comparable type reaches this cast and throws ClassCastException; two brand
            // keys return the difference of their indices.
            return brandInd - ((BrandKey)o).brandInd;
        }
}
