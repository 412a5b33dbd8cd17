/*
 * Holds the result of cleaning HTML: the resulting markup plus vectors of errors and warnings.
 * Each is null until its setter runs, and each setter stores the reference it is given.
 */
package com.ibm.nzna.shared.util;

import java.util.Vector;

public class HTMLCleanResult {
    private Vector errors =null;
    private Vector warnings =null;
    private String html = null;
    
    public Vector getErrors(){
        return this.errors;
    }
    
    public String getHtml(){
        return this.html;
    }
    
    public void setErrors(Vector errors){
        this.errors=errors;
    }
    
    public void setHtml(String html){
        this.html=html;
    }
    
    public Vector getWarnings() {
        return warnings;
    }
    
    public void setWarnings(Vector warnings) {
        this.warnings = warnings;
    }
    
}
