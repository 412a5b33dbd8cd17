/*
 * Walks the directory tree under the working directory named by the user.dir system property and
 * deletes each plain file the filter accepts, printing whether each delete worked. Subdirectories
 * are entered only when the filter lists them, and they are never deleted.
 */
package com.ibm.nzna.tools.cleanCodeDir;

import java.io.File;
import java.util.Properties;

/**
 Utility that deletes the files selected by the filter in the current
 directory tree, without removing the directories themselves.
 **/

public class CleanCodeDir
{
	// Main method
	public static void main(String args[])
	{
		Properties	p	= System.getProperties();
		String		homeDir	= p.getProperty("user.dir");

		File			userDir	= new File(homeDir);
		cleanDir(userDir);
	}

	private static void cleanDir(File anotherDir)
	{
		if (anotherDir.isDirectory())
		{
			// list returns null on an I/O error or when the path cannot be read, and the check
			// below then skips that directory.
			String[]	fileList = anotherDir.list(new filter());

			if (fileList != null)
			{
				if (fileList.length > 0)
				{
					File currentFile	= null;
					for (int i = 0; i < fileList.length; i++)
					{
						currentFile	= new File(anotherDir.getAbsolutePath() + File.separator + fileList[i]);

						if (currentFile.isDirectory())
						{
							cleanDir(currentFile);
						}
						else
						{
							if (currentFile.delete())
								System.out.println("Deleted [" + fileList[i] + "]");
							else
								System.out.println("Could not delete [" + fileList[i] + "]");
						}
					}
				}
			}
		}
	}
}
