/*
 * Generates a Windows batch script named makeall.cmd: main writes a header that turns off echo and
 * clears the screen, then makeDir walks the tree from user.dir depth-first, writing an echo line
 * and a jikes compile line for each directory whose makeFilter listing is not empty.
 */
package com.ibm.nzna.tools.makeMakeAll;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 *	Builds a makeall.cmd script that compiles every directory below the current one
 *	that contains source files.
 */
public class MakeMakeAll
{
	public static void main(String[] args)
	{
		Properties props = System.getProperties();
		String homeDir = props.getProperty("user.dir");

		File makeFile = new File("makeall.cmd");

		FileOutputStream out = null;

		try
		{
			out = new FileOutputStream(makeFile);

			out.write(new String("@echo off\n@cls\n").getBytes());

			// A parent's lines are written before those of any directory below it.
			makeDir(out, new File(homeDir));
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		finally
		{
			// out stays null when the stream could not be opened, so there is nothing to close.
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}
			}
		}
	}

	/**
	 * Anything that is not a directory is ignored; an error while writing or recursing is printed
	 * and the walk goes on.
	 */
	private static void makeDir(FileOutputStream out, File dir)
	{
		if(dir.isDirectory())
		{
			String files[] = null;

			files = dir.list(new makeFilter());

			try
			{
				// One compile line per directory that holds matching files
				if(files != null && files.length > 0)
				{
					out.write(new String("@echo Compiling "+ dir.toString() +"\n").getBytes());
					out.write(new String("@jikes "+ dir.toString() + File.separator +"*.java\n").getBytes());
					System.out.println("Found ["+ dir.toString() +"]");
				}
			}
			catch (Exception c)
			{
				c.printStackTrace();
			}

			// The unfiltered second listing finds the subdirectories to recurse into.
			files = dir.list();

			try
			{
				if(files != null && files.length > 0)
				{
					File currentFile = null;

					for(int i = 0; i < files.length; i++)
					{
						currentFile = new File(dir.getAbsolutePath() + File.separator + files[i]);

						if(currentFile.isDirectory())
						{
							makeDir(out, currentFile);
						}
					}
				}
			}
			catch (Exception c)
			{
				c.printStackTrace();
			}
		}
	}
}
