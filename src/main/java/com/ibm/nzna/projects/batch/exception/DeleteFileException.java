/*
 * BatchException subtype for file-deletion errors, passing message and code straight up.
 */
package com.ibm.nzna.projects.batch.exception;

public class DeleteFileException extends BatchException {
    public DeleteFileException(String msg, int errcd) {
        super(msg, errcd);
    }
}
