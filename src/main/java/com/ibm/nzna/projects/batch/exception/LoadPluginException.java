/*
 * BatchException subtype for plugin-loading errors, passing message and code straight up.
 */
package com.ibm.nzna.projects.batch.exception;

public class LoadPluginException extends BatchException {
    public LoadPluginException(String msg, int errcd) {
        super(msg, errcd);
    }
}
