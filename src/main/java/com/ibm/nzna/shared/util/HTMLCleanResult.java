package com.ibm.nzna.shared.util;

import java.util.Vector;

/**
 * Holds cleaned HTML with its error and warning lists. All three stay null until set.
 */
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
    
    public void setErrors(Vector obj){
        this.errors=obj;
    }
    
    public void setHtml(String obj){
        this.html=obj;
    }
    
    public Vector getWarnings() {
        return warnings;
    }
    
    public void setWarnings(Vector warnings) {
        this.warnings = warnings;
    }
    
}
