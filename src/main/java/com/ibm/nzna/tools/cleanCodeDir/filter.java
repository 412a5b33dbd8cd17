/*
 * Filename filter that rejects, ignoring case, common source, image, script, executable, resource
 * and markup names plus makefile and cleancodedir.class, and accepts every other name.
 */
package com.ibm.nzna.tools.cleanCodeDir;

import java.io.File;
import java.io.FilenameFilter;

class filter implements FilenameFilter
{
	public boolean accept(File dir, String filename)
	{
		String tmp = filename.toLowerCase();

		// The html and xml suffixes have no dot, so names such as "a.xhtml" are rejected too,
		// while makefile and cleancodedir.class must match the whole name.
		if( tmp.endsWith(".java") == true || tmp.endsWith(".gif") == true || tmp.endsWith(".jpg") == true ||
			tmp.endsWith(".bat") == true || tmp.endsWith(".cmd") == true ||
			tmp.endsWith(".bmp") == true || tmp.endsWith(".exe") == true ||
			tmp.endsWith(".lng") == true || tmp.endsWith(".property") == true || tmp.endsWith(".properties") == true ||
			tmp.endsWith(".jdx") == true || tmp.endsWith(".vsb") == true || tmp.endsWith(".c") == true ||
			tmp.endsWith(".rc") == true || tmp.endsWith(".h") == true || tmp.endsWith(".def") == true ||
			tmp.endsWith("html") == true || tmp.endsWith("xml") == true || tmp.endsWith(".ico") == true ||
			tmp.equals("makefile") == true || tmp.equals("cleancodedir.class") == true )
		{
			return false;
		}

		return true;
	}

}
