/*
 * BatchException subtype for document-output errors, passing message and code straight up.
 */
package com.ibm.nzna.projects.batch.exception;

public class OutputDocException extends BatchException {
    public OutputDocException(String msg, int errcd) {
        super(msg, errcd);
    }
}
