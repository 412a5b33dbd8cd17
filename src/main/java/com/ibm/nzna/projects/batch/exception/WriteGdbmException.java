/*
 * BatchException subtype for gdbm-write errors, thrown by BuildProfileDb's record writes.
 */
package com.ibm.nzna.projects.batch.exception;

public class WriteGdbmException extends BatchException {
    public WriteGdbmException(String msg, int errcd) {
        super(msg, errcd);
    }
}
