/*
 * Deletes every file named in a serialized Vector of path strings read from deleteFiles.ser in the
 * working directory, printing each name first.
 */
package com.ibm.nzna.projects.ftpsync;

import com.ibm.nzna.shared.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * Utility to remove the files listed in deleteFiles.ser
 *
 */

public class FTPCleanup{

	public static void main(String args[]){
		Vector deleteVec = null;

		try{
			deleteVec = (Vector) FileUtil.readObjectFromDisk("deleteFiles.ser");
			if(deleteVec != null){
				int si = deleteVec.size();
				File deleteFile = null;
				for(int i = 0; i<si; i++){
					deleteFile = null;
					// Each element must be a String; any other type throws ClassCastException,
					// which the generic handler catches, ending the loop early.
					String fname = (String)deleteVec.elementAt(i);
					System.out.println("Deleting " + fname);
					deleteFile = new File(fname);
					deleteFile.delete();
				}
			}
		}catch(FileNotFoundException e){
			System.err.println("Cannot find deleteFiles.ser File");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
