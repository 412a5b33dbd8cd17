package com.ibm.nzna.projects.ftpsync;

import java.io.File;
import java.io.FilenameFilter;

public class HDRFilter implements FilenameFilter{

	final String EXTENSION = ".hdr";

	public boolean accept(File dir, String name){
		// We will check to see if valid name
		boolean goodOneToReturn = false;
		if(name.endsWith(EXTENSION)){
			if(dir.canRead()){
				goodOneToReturn = true;
			}
		}
		return goodOneToReturn;
	}
}
