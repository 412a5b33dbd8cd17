package com.ibm.nzna.tools.classpath;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utility to check the CLASSPATH.
 */

public class CheckClasspath
{
	/**
	 * Used only to join a directory path and a child name in getFilenames.
	 */
	final static String	fileSeparator	= System.getProperty("file.separator");

public static void main(String args[])
{
	System.getProperties();

	String 		pathSep		= System.getProperty("path.separator");
	String 		classpath	= System.getProperty("java.class.path");
	// StringTokenizer merges consecutive separators, so empty classpath elements such as the gap
	// in "a::b" are never reported.
	StringTokenizer strtok	= new StringTokenizer(classpath, pathSep);

	String			filename	= null;
	Hashtable		filesTable	= null;
	// Maps the canonical path of each scanned entry to its table of relative file names. Each new
	// entry is checked against all earlier ones, so an earlier entry is reported as overriding a
	// later one.
	Hashtable		classpathTable = new Hashtable();
	File			file		= null;
	String			canonicalPath	= null;

	while (strtok.hasMoreTokens())
	{
		filename	= strtok.nextToken();
		file		= new File(filename);

		// check for duplicates
		canonicalPath	= null;
		// Canonical paths let two spellings of the same location be caught as duplicates. If
		// resolving fails, the absolute path is used, so such duplicates may be missed.
		try
		{
			canonicalPath	= file.getCanonicalPath();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			canonicalPath	= file.getAbsolutePath();
		}
		// A duplicate is reported and skipped; its contents are not scanned again.
		if (classpathTable.containsKey(canonicalPath))
		{
			System.out.println("classpath:(duplicate) - " + filename);
		}
		else
		{

			// file or directory exists, so check if valid
			if (file.canRead())
			{
				System.out.print("classpath:(passed) - ");

				// it's a directory, so process each file
				if (file.isDirectory())
				{
					// false keeps only names containing ".class". Keys are absolute paths and
					// values are File objects.
					filesTable	= getFilenames(filename, false);

					System.out.println(filesTable.size() + " valid entries: " + filename);

					// Runs before the prefix is stripped, so unreadable files are reported by
					// their full path.
					testRead(filesTable);

					// remove classpath prefix
					filesTable	= removeClasspathPrefix(file.getAbsolutePath(), filesTable);

					// check for collisions
					checkConflict(classpathTable, filesTable);

					// add to list
					classpathTable.put(canonicalPath, filesTable);
				}
				// non-directory entry.  It is assumed to be a JAR file
				else if (filename.endsWith(".jar") || filename.endsWith(".zip"))
				{
					// get contents of JAR file
					filesTable	= getZipContents(filename);

					System.out.println(filesTable.size() + " valid entries: " + filename);

					// check for collisions
					checkConflict(classpathTable, filesTable);

					// add to list
					classpathTable.put(canonicalPath, filesTable);
				}
				else
				{
					// Readable entries that are neither directories nor .jar/.zip files are never
					// added to classpathTable. They are not checked for conflicts and a later
					// repeat is not reported as a duplicate.
					System.out.println(filename);
				}
			}
			// entry exists but cannot be read
			else if (file.exists())
			{
				System.out.println("classpath:(failed read) " + filename);
			}
			else
			{
				System.out.println("classpath:(not valid) " + filename);
			}
		}
	}
}


//---------------------------------------------------------------------------
public static Hashtable getZipContents(String filename)
{
	Hashtable	zipHash	= new Hashtable();
	ZipFile		zipFile	= null;
	ZipEntry	zipEntry	= null;
	Enumeration	enumeration	= null;

	try
	{
		// If the archive cannot be opened or read, the error is printed and the entries collected
		// so far are returned, possibly none.
		zipFile	= new ZipFile(filename);
		enumeration	= zipFile.entries();

		while (enumeration.hasMoreElements())
		{
			zipEntry	= (ZipEntry)enumeration.nextElement();

			// Directory entries are left out, so only files take part in conflict checks. Every
			// file is kept, the manifest included. Keys are entry names as stored, separated by
			// '/'.
			if (!zipEntry.isDirectory())
				zipHash.put(zipEntry.getName(), zipEntry);
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

	return(zipHash);
}


//---------------------------------------------------------------------------
/**
 * Recursively get the absolute filenames of all files in this directory.
 */

public static Hashtable getFilenames(String path, boolean allFiles)
{
	File	file	= null;
	Hashtable	fileHash	= new Hashtable();
	String[]	files	= null;
	Hashtable	subFilelist	= null;

	file	= new File(path);

	// list() returns null when the path is not a readable directory; the result is then an empty
	// table.
	files	= file.list();

	if (files != null)
	{
		for (int fileNumber = 0; fileNumber < files.length; fileNumber++)
		{
			File	fileInPath	= new File(file.getPath() + fileSeparator + files[fileNumber]);

			// it's a directory, so collect its files recursively
			if (fileInPath.isDirectory())
			{
				// Subdirectory results are merged flat, so every key is an absolute path of a
				// file.
				subFilelist	= getFilenames(fileInPath.getAbsolutePath(), allFiles);

				Enumeration enumeration	= subFilelist.keys();
				Object		key			= null;
				Object		value		= null;

				while (enumeration.hasMoreElements())
				{
					key	= enumeration.nextElement();
					value	= subFilelist.get(key);

					fileHash.put(key, value);
				}
			}
			else
			{
				// The ".class" test matches anywhere in the name, so a name like "A.class.bak" is
				// also kept.
				if ((allFiles) || (files[fileNumber].indexOf(".class") > -1))
				{
					fileHash.put(fileInPath.getAbsolutePath(), fileInPath);
				}
			}
		}
	}

	return(fileHash);
}


//---------------------------------------------------------------------------
/**
 * Check if a file is already loaded in another location.
 */

public static boolean checkConflict(Hashtable classpaths, Hashtable files)
{
	Enumeration	filesEnum	= null;
	Enumeration	classpathEnum	= null;
	Hashtable	filelist	= null;
	String		key			= null;
	Object		fileKey		= null;
	boolean		conflict	= false;

	filesEnum	= files.keys();
	while (filesEnum.hasMoreElements())
	{
		fileKey	= filesEnum.nextElement();
		// make sure the MANIFESTs aren't flagged as a conflict
		if (!fileKey.equals("META-INF/MANIFEST.MF"))
		{
			// Each file is compared against every earlier entry. A name found in several earlier
			// entries prints one line per entry.
			classpathEnum	= classpaths.keys();
			while (classpathEnum.hasMoreElements())
			{
				// Keys are the canonical path strings that main puts in the table.
				key			= (String)classpathEnum.nextElement();
				filelist	= (Hashtable)classpaths.get(key);
				if (filelist.containsKey(fileKey))
				{
					System.out.println("   Overridden " + fileKey + " ---> " + key);
					conflict	= true;
				}
			}
		}
	}

	return(conflict);
}


//---------------------------------------------------------------------------
/**
 * Remove the classpath from each file, to help in canonicalization for
 * cross-comparison.
 */

public static Hashtable removeClasspathPrefix(String classpathEntry, Hashtable fileList)
{
	Hashtable	fixedHash	= new Hashtable();

	// The +1 also drops the separator after the entry path. Example: entry "C:\cp" (length 5) and
	// key "C:\cp\com\A.class" give substring(6) = "com\A.class".
	int		classpathEntryLength	= classpathEntry.length() + 1;
	String	filename				= null;
	Object	value					= null;

	Enumeration	enumeration	= fileList.keys();
	while (enumeration.hasMoreElements())
	{
		filename	= (String)enumeration.nextElement();
		value		= fileList.get(filename);

		filename	= filename.substring(classpathEntryLength, filename.length());

		//get pure form of name:  use canonical separator
		filename	= filename.replace('\\', '/');

		fixedHash.put(filename, value);
	}

	return(fixedHash);
}


//---------------------------------------------------------------------------
/**
 * test if file can be read.
 */

public static void testRead(Hashtable fileList)
{
	File		file		= null;
	String		filename	= null;
	Enumeration	enumeration	= fileList.keys();
	while (enumeration.hasMoreElements())
	{
		filename	= (String)enumeration.nextElement();
		file		= (File)fileList.get(filename);

		if (!file.canRead())
			System.out.println("    cannot read: " + filename);
	}
}
}
