/*
 * Accepts a file name only when it starts with "TypeList" and ends with ".cache". The directory
 * argument is not consulted.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import java.io.File;
import java.io.FilenameFilter;

class TypeListFilter implements FilenameFilter {
	 public boolean accept(File file, String filename) {
        if ( (filename.startsWith("TypeList") &&
           filename.endsWith(".cache")) ) {
           return true;
        }

        return false;
     }
}
