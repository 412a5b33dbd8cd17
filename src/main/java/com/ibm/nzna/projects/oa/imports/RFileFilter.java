package com.ibm.nzna.projects.oa.imports;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files whose lowercased name starts with the prefix,
 * provided the directory is readable
 * 
 */

public class RFileFilter implements FilenameFilter
{
	String prefix = null;

	public RFileFilter(String prefix)
	{
		this.prefix = prefix;
	}

	public boolean accept(File directory, String name)
	{
		// Only the file name is lowercased, so a prefix with capitals never matches; a null prefix
		// throws NullPointerException.
		if (name.toLowerCase().startsWith(prefix) && directory.canRead())
		{
			return true;
		}
		return false;
	}
}
