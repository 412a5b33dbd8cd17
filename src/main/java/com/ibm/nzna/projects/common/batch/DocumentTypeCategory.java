package com.ibm.nzna.projects.common.batch;

/**
 * Internal record of Type/Category that a Doc Belongs to
 */
public class DocumentTypeCategory {

    public StringBuffer typeCats = null;
    public String docId = null;
    
    public DocumentTypeCategory(String docid){
        // A null docid throws here, so docId is never null after construction.
        docId = new String(docid);
        typeCats = new StringBuffer();
    }

    /**
     * @param obj obj to compare this object to
     * @return true if equal
     */
    public boolean equals(Object obj) {
        // Equality depends only on docId. The typeCats contents are ignored.
        if (obj instanceof DocumentTypeCategory) {
           return docId.equals(((DocumentTypeCategory)obj).docId);
        }
        return false;
    }

    /**
     * @return hash code based on docId, consistent with equals
     */
    public int hashCode() {
        return docId.hashCode();
    }
}
