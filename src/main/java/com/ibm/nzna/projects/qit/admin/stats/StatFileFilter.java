package com.ibm.nzna.projects.qit.admin.stats;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class StatFileFilter extends FileFilter
{
	String descript = "";
	String ext = "";

	public StatFileFilter(String in_descript, String in_ext)
	{
		descript = in_descript;
		ext = in_ext;
	}

	public String getDescription()
	{
		return descript;
	}

	public boolean accept(File f)
	{
		boolean rc = false;

		// Compares case-insensitively against the full path text; directories are always
		// accepted so they can be browsed.
		if (f.isDirectory() || f.toString().toUpperCase().endsWith(ext.toUpperCase()))
			rc = true;

		return (rc == true);
	}
}
