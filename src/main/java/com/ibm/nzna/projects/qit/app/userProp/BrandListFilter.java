/*
 * Accepts file names that start with brands_assoc and end in .cache, whatever the directory.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import java.io.File;
import java.io.FilenameFilter;

/************************************
 * Accepts brand association cache files.
 ************************************/
class BrandListFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		if (name.startsWith("brands_assoc") &&
			(name.endsWith(".cache"))) {

			return true;
		}

		return false;
	}
}
