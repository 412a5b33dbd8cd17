/*
 * Accepts only file names ending in .java, ignoring case, so Main.JAVA passes.
 */
package com.ibm.nzna.tools.makeMakeAll;

import java.io.File;
import java.io.FilenameFilter;

class makeFilter implements FilenameFilter
{
	public boolean accept(File dir, String filename)
	{
		String tmp = filename.toLowerCase();

		if( tmp.endsWith(".java") == true )
		{
			return true;
		}

		return false;
	}

}
