package com.ibm.nzna.projects.qit.doc.docImport;

/*
 * Receives status and progress messages from a document translation import.
 */
public interface DocumentImportListener {

    public void documentImportStatusChange(String statusMessage);
    public void documentImportComplete();
    /**
     * Counts are running totals for the whole import, not per-file values.
     */
    public void parsed(int size);
    public void notParsed(int size);
    public void imported(int size);
    public void notImported(int size);

}
