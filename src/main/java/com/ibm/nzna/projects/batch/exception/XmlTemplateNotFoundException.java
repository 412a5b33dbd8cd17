/*
 * BatchException subtype raised when an XML template is not found.
 */
package com.ibm.nzna.projects.batch.exception;

public class XmlTemplateNotFoundException extends BatchException {
    public  XmlTemplateNotFoundException(String msg, int errcd) {
        super(msg, errcd);
    }
}
