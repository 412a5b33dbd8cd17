/*
 * Keeps one application-wide query Vector in a static field; it stays null until setQueryVec
 * stores a reference, which all callers then share.
 */
package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.qit.app.AppConst;

import java.util.Vector;

public class DocQuerySystem implements AppConst {
    /** Vector of query records **/
    private static Vector docQueryVec = null;
    
    public static Vector getQueryVector(){
    	return docQueryVec;
    }
    
    public static void setQueryVec( Vector vec ){
    	docQueryVec = vec;
    }
}
