/*
 * BatchException subtype for db-command creation errors, passing message and code up.
 */
package com.ibm.nzna.projects.batch.exception;

public class CreateDbCommandException extends BatchException {
    public CreateDbCommandException(String msg, int errcd) {
        super(msg, errcd);
    }
}
