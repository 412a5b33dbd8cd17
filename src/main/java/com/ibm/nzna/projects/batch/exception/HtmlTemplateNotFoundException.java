/*
 * BatchException subtype raised when an HTML template is not found.
 */
package com.ibm.nzna.projects.batch.exception;

public class HtmlTemplateNotFoundException extends BatchException {
    public HtmlTemplateNotFoundException(String msg, int errcd) {
        super(msg, errcd);
    }
}
