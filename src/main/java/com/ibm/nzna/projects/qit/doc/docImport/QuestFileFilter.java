package com.ibm.nzna.projects.qit.doc.docImport;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose extension is one
 * of the given ones (compared as given, so callers list each case they accept).
 */
public class QuestFileFilter extends FileFilter {

	private String descript   = "";
	private Vector extensions = null;

	public QuestFileFilter(String descript, Vector extensions) {
		this.descript   = descript;
		this.extensions = extensions;
	}

	public String getDescription() {
		return descript;
	}

	public boolean accept(File f) {
		boolean rc = f.isDirectory();
		String  name = f.getName();
		int     dot  = name.lastIndexOf('.');

		if(!rc && dot >= 0 && extensions != null) {
			rc = extensions.contains(name.substring(dot + 1));
		}
		return rc;
	}
}
