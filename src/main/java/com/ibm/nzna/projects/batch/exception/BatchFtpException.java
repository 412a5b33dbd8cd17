/*
 * BatchException subtype for FTP errors, passing message and code straight up.
 */
package com.ibm.nzna.projects.batch.exception;

public class BatchFtpException extends BatchException {

    public BatchFtpException(String msg, int errcd) {
        super(msg, errcd);
    }
}
