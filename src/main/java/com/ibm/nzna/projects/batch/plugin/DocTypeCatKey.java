/*
 * Key pairing a document type with a document category: equals compares both ints, and hashCode
 * sums them, so (2,5) and (5,2) share hash 7 but are not equal.
 */
package com.ibm.nzna.projects.batch.plugin;

public class DocTypeCatKey {
    public int doctype = 0;
    public int doccat = 0;
    public DocTypeCatKey(int doctype, int doccat) {
        this.doctype = doctype;
        this.doccat = doccat;
    }
    /**
     * Prints type then category joined by a dash, e.g. 2-5.
     */
    public String toString() {
        StringBuffer strKey = new StringBuffer();
        strKey.append(doctype).append("-").append(doccat);
        return strKey.toString();
    }
    public boolean equals(Object dtcKey_in) {
        if (dtcKey_in instanceof DocTypeCatKey) {
            if (((DocTypeCatKey) dtcKey_in).doctype == doctype
                    && ((DocTypeCatKey)dtcKey_in).doccat == doccat) {
                return true;
            }
        }
        return false;
    }
    public int hashCode() { return doctype + doccat; }
}
