/*
 * BatchException subtype raised when a document type index is not found.
 */
package com.ibm.nzna.projects.batch.exception;

public class DocTypeIndNotFoundException extends BatchException {
    public DocTypeIndNotFoundException(String msg, int errcd) {
        super(msg, errcd);
    }
}
