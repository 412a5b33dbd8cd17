package com.ibm.nzna.projects.qit.app.util;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.wordproc.StampedGraphicFactory;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Miscelaneous function for QUEST
 */
public class QuestUtil
	implements Runnable, AppConst, Authority
{
	/** Thread name for populate temp dir */
	private static final String		THREAD_POPULATE_TEMP_DIR		= "TPTD";

	/**
	 * Read an object from disk.
	 *<P>
	 * @param filename the file to read.
	 * @return the Object read.
	 */
	public static Object readObjectFromDisk(String filename)
	{
		Object			retObject		= null;

		// Relative names resolve against the home directory. A missing file quietly gives null;
		// any other failure is logged and also gives null.
		filename = fullyQualifyPath(filename);

		try
		{
			retObject = FileUtil.readObjectFromDisk(filename);
		}
		catch(FileNotFoundException fnfe)
		{
			retObject = null;
		}
		catch(Exception e)
		{
			retObject = null;
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
		}

		return(retObject);
	}

	/**
	 * fullyQualifyPath
	 *<P>
	 * Prefix relative paths with the home directory.
	 */
	public static String fullyQualifyPath(String filename)
	{
		// check for unix /
		// check for windows c:
		if(filename.charAt(0) != '/'
		   && filename.charAt(1) != ':')
		{
			filename = new StringBuffer(String.valueOf(PropertySystem.getHomeDir())).append(File.separator).append(filename).toString();
		}

		return(filename);
	}

	/**
	 * Write an object to disk.
	 *<P>
	 * @param filename the file to create.
	 * @param object the objecet to write.
	 */
	public static boolean writeObjectToDisk(String filename, Object object)
	{
		boolean		rc		= false;

		filename = fullyQualifyPath(filename);

		try
		{
			rc = FileUtil.writeObjectToDisk(filename, object);
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return(rc);
	}

	/**
	 * Start a thread to populate the temp directory.
	 *<P>
	 */
	public static void populateTempDir()
	{
		// Returns at once. The thread name is what tells run() which job to do.
		new Thread(new QuestUtil(), THREAD_POPULATE_TEMP_DIR).start();
	}

	private static void populateTemp()
	{
		// copy doclink.gif
		String			skinDir		= new StringBuffer("skins").append(File.separator).append(PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME)).append(File.separator).toString();

		copyFileToTempDir(new StringBuffer(skinDir).append("doclink.gif").toString());

		// copy stamped graphic files
		StampedGraphicFactory.copyToTemp();
	}

	/**
	 * Copy the file given to the appropriate Temporary directory.
	 * <P>
	 * @param	source : 		Name of the file to copy.
	 * @return Boolean true if the file copied
	 */
	public static boolean copyFileToTempDir(String source)
	{
		// Only the file-name part of source is kept as the destination name.
		return(copyFileToTempDir(source, Text.stripPath(source)));
	}

	/**
	 * Copy the file given to the appropriate Temporary directory.
	 * <P>
	 * @param	source			Name of the source file.
	 * @param	destName			copy file to this destination name.
	 * @return Boolean true if the file copied
	 */
	public static boolean copyFileToTempDir(String source, String destName)
	{
		boolean						rc					= false;

		try
		{
			// Property 30 is the temp directory. If it is null, nothing is copied, the skip is
			// logged and false is returned without a message box.
			String			tempDir		= PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

			if(tempDir != null)
			{
				tempDir = new StringBuffer(tempDir).append(File.separator).toString();
				LogSystem.log(LogSystem.LOG_INFORMATION, "Copying file :" + source + "  To :" + tempDir + destName);
				if(FileUtil.copyFile(source, new StringBuffer(tempDir).append(destName).toString()))
				{
					// A copy counts only if copyFile reports success and the destination file
					// exists afterwards.
					rc = FileUtil.exists(new StringBuffer(tempDir).append(destName).toString());
				}

				if(!rc)
				{
					// This box is shown for any failed copy, including copies made from the
					// background populate thread.
					GUISystem.printBox(Str.getStr(STR_ERROR), new StringBuffer(String.valueOf(Str.getStr(STR_CANNOT_COPY_FILE_TO_TEMP_DIR))).append(" - ").append(source).toString());
				}
			}
			else
			{
				LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Not copying file ").append(source).append(" because Temp Directory is invalid or null").toString());
			}
		}
		catch(FileNotFoundException e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("File not found:").append(source).toString());
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return(rc);
	}


	/**
	 * Write the given byte array to a temporary file with the given filename.
	 * <P>
	 * @param	filename			filename for temporary file.
	 * @param   contents   	byte array with the file contents.
	 * @return	boolean
	 */
	public static boolean writeTempFile(String filename, byte[] contents)
	{
		boolean				rc				= false;
		FileOutputStream	out;
		File				outFile;

		try
		{
			// A null or empty filename or contents writes nothing and returns false. I/O failures
			// inside go to the stack trace, not to LogSystem.
			if(filename != null && filename.length() > 0 && contents != null && contents.length > 0)
			{
				try
				{
					String		tempDir		= PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
					outFile = new File(new StringBuffer(String.valueOf(tempDir)).append(File.separator).append(filename).toString());
					out = new FileOutputStream(outFile);
					try
					{
						out.write(contents);
					}
					finally
					{
						out.close();
					}
					rc = true;
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException ioException)
				{
					ioException.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return(rc);
	}

	/**
	 * Write an object to the Temp Directory.
	 *<P>
	 * @param filename the file to create.
	 * @param object the objecet to write.
	 */
	public static boolean writeObjectToTemp(String filename, Object object)
	{
		boolean		rc		= false;

		try
		{
			String		tempDir		= PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

			// Unlike writeObjectToDisk, the name is always joined to the temp directory, even if
			// it looks absolute.
			rc = FileUtil.writeObjectToDisk(new StringBuffer(String.valueOf(tempDir)).append(File.separator).append(filename).toString(), object);
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return(rc);
	}

	/**
	 * Read an object from the Temp directory.
	 *<P>
	 * @param filename the file to read.
	 * @return the Object read.
	 */
	public static Object readObjectFromTemp(String filename)
	{
		Object			retObject		= null;

		try
		{
			String		tempDir		= PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
			// As in readObjectFromDisk, a missing file gives null without logging.
			retObject = FileUtil.readObjectFromDisk(new StringBuffer(String.valueOf(tempDir)).append(File.separator).append(filename).toString());
		}
		catch(FileNotFoundException fnfe)
		{
			retObject = null;
		}
		catch(Exception e)
		{
			retObject = null;
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
		}

		return(retObject);
	}

	/**
	 * getDataFromDisplay
	 *<P>
	 * Get the PersistantRec's from a vector of DisplayRec's
	 */
	public static Vector getDataFromDisplay(Vector displayVec)
	{
	    Vector        returnVec        = null;

	    // A null input gives null. Every element must be a DisplayRec, and output order matches
	    // input order.
	    if(displayVec != null)
	    {
	        int     size        = displayVec.size();

	        returnVec = new Vector(size);
	        for(int i = 0; i < size; i++)
	        {
	            returnVec.addElement(((DisplayRec)displayVec.elementAt(i)).getData());
	        }
	        return(returnVec);
	    }
	    else
	    {
	        return(returnVec);
	    }
	}

	/**
	 * Clear all files from the temp directory.
	 *<P>
	 */
	public static void clearTempDir()
	{
		try
		{
			String		strTempDir	= PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
			File 		tempDir		= new File(strTempDir);
			// Only direct entries are deleted. File.delete returns false rather than throwing for
			// anything it cannot remove, such as a non-empty subdirectory.
			String[]	files		= tempDir.list();

			if(files != null && files.length > 0)
			{
				for(int i = 0; i < files.length; i++)
				{
					new File(new StringBuffer(strTempDir).append(File.separator).append(files[i]).toString()).delete();
				}
			}
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}
	}

	/**
	 * getCountriesFromGeo
	 *<P>
	 * Add all countries of the given geo from the TypeList of TypeCountryCodeRec
	 */
	public static Vector getCountriesFromGeo(Vector countryVec, int geoInd)
	{
	    // Matching countries are appended to the caller's vector, which is returned, in type-list
	    // order. Duplicates already present are not checked. A null countryVec gets a new vector.
	    Vector    	allCountries    = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);

	    if(countryVec == null)
	    {
	        countryVec = new Vector(1, 1);
	    }

	    if(allCountries != null)
	    {
	        int     size    = allCountries.size();

	        for(int i = 0; i < size; i++)
	        {
	            if(((TypeCountryCodeRec)allCountries.elementAt(i)).geoInd == geoInd)
	            {
	                countryVec.addElement(allCountries.elementAt(i));
	            }
	        }
	        return(countryVec);
	    }
	    else
	    {
	        return(countryVec);
	    }
	}

	/**
	 * getValidData
	 *<P>
	 * Get Valid persistant records from vector
	 */
	public static Vector getValidData(Vector vec)
	{
	    if(vec != null)
	    {
	        // A null input gives null. Otherwise a new vector of only the valid records is
	        // returned, and every element must be a PersistentRec.
	        Vector    	retVec  = new Vector(vec.size());
	        int         size    = vec.size();

	        for(int i = 0; i < size; i++)
	        {
	            if(((PersistentRec)vec.elementAt(i)).valid())
	            {
	                retVec.addElement(vec.elementAt(i));
	            }
	        }

	        return(retVec);
	    }
	    else
	    {
	        return(null);
	    }

	}
	/**
	 * containsValid
	 *<P>
	 * Check to see if there are any valid records in <b>vec</b>
	 * @return true  if there is valid data false if nothing is valid
	 */
	public static boolean containsValid(Vector vec)
	{
		boolean		contains		= false;

		if(vec != null && vec.size() > 0)
		{
			int			size		= vec.size();

			// Stops at the first valid record.
			for(int i = 0; !contains && i < size; i++)
			{
				if(((PersistentRec)vec.elementAt(i)).valid())
				{
					contains = true;
				}
			}
		}

		return(contains);
	}

	public static int brandAuthFromBrandInd(int brandInd)
	{
		int order = -1;
		// Indices 13 and 14 share index 3's value of 6. Any index not listed, including 11 and 12,
		// maps to 0, so the initial -1 is never returned.
		switch(brandInd)
		{
			case 0:
				order = 0;
			break;
			case 1:
				order = 10;
			break;
			case 2:
				order = 7;
			break;
			case 3:
				order = 6;
			break;
			case 4:
				order = 11;
			break;
			case 5:
				order = 12;
			break;
			case 6:
				order = 9;
			break;
			case 7:
				order = 13;
			break;
			case 8:
				order = 14;
			break;
			case 9:
				order = 15;
			break;
			case 10:
				order = 8;
			break;
			case 13:
			case 14:
				order = 6;
			break;
			default:
				order = 0;
			break;
		}

		return (order);
	}




	public static int avalonBrandAuthFromBrandInd(int brandInd)
	{
		int order = -1;
		// Same shape as brandAuthFromBrandInd. Each non-zero value there is 21 higher here (e.g.
		// index 1: 10 becomes 31), while index 0 and the default give 1 instead of 0. Keep both
		// tables in step.
		switch(brandInd)
		{
			case 0:
				order = 1;
			break;
			case 1:
				order = 31;
			break;
			case 2:
				order = 28;
			break;
			case 3:
				order = 27;
			break;
			case 4:
				order = 32;
			break;
			case 5:
				order = 33;
			break;
			case 6:
				order = 30;
			break;
			case 7:
				order = 34;
			break;
			case 8:
				order = 35;
			break;
			case 9:
				order = 36;
			break;
			case 10:
				order = 29;
			break;
			case 13:
			case 14:
				order = 27;
			break;
			default:
				order = 1;
			break;
		}

		return (order);
	}

	public static void cleanOldLogFiles()
	{
		// Property 73 is the limit compared with CDate.differenceDate. A value of 0 selects every
		// matching log file.
		int			maxLogFiles		= PropertySystem.getInt(PropertySystem.PROPERTY_LOGS_KEEP);

		try
		{
			File		dir				= new File(PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR));
			String[]	files			= dir.list();
			String		start			= "quest.debug.";
			Vector		debugFiles		= new Vector(1);

			// A listing with only one entry is skipped entirely.
			if(files != null && files.length > 1)
			{
				String	today			= new CDate(CDate.DATE_STAMP).today();

				for(int i = 0; i < files.length; i++)
				{
					// The prefix "quest.debug." is 12 characters, so the name needs more than 13,
					// meaning at least two characters after the prefix. Those trailing characters
					// are read as the date.
					if(files[i].indexOf("quest.debug") >= 0 && files[i].length() > start.length()+1)
					{
						String	date	= files[i].substring(start.length());

						if(CDate.differenceDate(today, date, CDate.DATE_STAMP) > maxLogFiles || maxLogFiles == 0)
						{
							debugFiles.addElement(files[i]);
						}
					}
				}
			}

			if(debugFiles.size() > 0)
			{
				int		size	= debugFiles.size();

				for(int i = 0; i < size; i++)
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Deleting file OLD log file:").append(debugFiles.elementAt(i)).toString());
					FileUtil.deleteFile(new File(dir, (String)debugFiles.elementAt(i)).getPath());
				}
			}
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
		}
	}

	/**
	 * Connects to the production file server.
	 *<P>
	 * @return A Ftp object or null if it could not be connected.
	 */
	public static Ftp connectToProductionFileFTP()
	{
		// Every connect method here returns null on any failure after logging the host and the
		// exception, so callers must check for null.
		String		fileHost	= Constants.getStrConst("IT_FILEHOST");
		Ftp			ftp			= null;

		try
		{
			ftp = new Ftp();
			ftp.setHost(fileHost);
			ftp.setUser("quest");
			ftp.setPassword("<FTP_PASSWORD>");
			ftp.connect();
			ftp.login();
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("Could not log into FTP Server:").append(fileHost).toString());
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			ftp = null;
		}

		return(ftp);
	}

	/**
	 * Connects to the alternate production file server.
	 *<P>
	 * @return A Ftp object or null if it could not be connected.
	 */
	public static Ftp connectToAlternateProductionFileFTP()
	{
		String		fileHost	= "ftp.files.example";
		String		userid		= "anonymous";
		Ftp			ftp			= null;

		try
		{
			ftp = new Ftp();
			ftp.setHost(fileHost);
			ftp.setUser(userid);
			ftp.setPassword(new StringBuffer(String.valueOf(UserSystem.getUserId())).append("@users.example").toString());
			ftp.connect();
			ftp.login();
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("Could not log into FTP Server:").append(fileHost).toString());
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			ftp = null;
		}

		return(ftp);
	}

	/**
	 * Connects to the alternate production file server.
	 *<P>
	 * @param url	URL of the request
	 * @return A Ftp object or null if it could not be connected.
	 */
	public static Ftp connectToAlternateProductionFileFTP(String url)
	{
		String		fileHost	= "files2.example";
		String		userid		= "";
		String		password	= "";
		Ftp			ftp			= null;

		// The first credential pair found in url wins. If none is found, an empty user and
		// password are sent.
		if(url.indexOf("thinkpad:<PASSWORD_THINKPAD>") >= 0)
		{
			userid = "thinkpad";
			password = "<PASSWORD_THINKPAD>";
		}
		else if(url.indexOf("network:<PASSWORD_NETWORK>") >= 0)
		{
			userid = "network";
			password = "<PASSWORD_NETWORK>";
		}
		else if(url.indexOf("options:<PASSWORD_OPTIONS>") >= 0)
		{
			userid = "options";
			password = "<PASSWORD_OPTIONS>";
		}
		else if(url.indexOf("netfin:<PASSWORD_NETFIN>") >= 0)
		{
			userid = "netfin";
			password = "<PASSWORD_NETFIN>";
		}


		try
		{
			ftp = new Ftp();
			ftp.setHost(fileHost);
			ftp.setUser(userid);
			ftp.setPassword(password);
			ftp.connect();
			ftp.login();
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("Could not log into FTP Server:").append(fileHost).toString());
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			ftp = null;
		}

		return(ftp);
	}

	/**
	 * Connects to the temp file server.
	 *<P>
	 * @return A Ftp object or null if it could not be connected.
	 */
	public static Ftp connectToTempFileFTP()
	{
		String		fileHost	= Constants.getStrConst("IT_FILEHOSTTEMP");
		Ftp			ftp			= null;

		try
		{
			ftp = new Ftp();
			ftp.setHost(fileHost);
			ftp.setUser("quest");
			ftp.setPassword("<FTP_PASSWORD>");
			ftp.connect();
			ftp.login();
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("Could not log into FTP Server:").append(fileHost).toString());
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			ftp = null;
		}

		return(ftp);
	}

	public static Ftp connectToProductionGraphicFTP()
	{
		String		fileHost	= Constants.getStrConst("IT_IMAGEHOST");
		Ftp			ftp			= null;
		String		password	= "<FTP_PASSWORD_GRAPHIC>";

		try
		{
			ftp = new Ftp();

			// property 15 selects the other password
			if(PropertySystem.getBool(PropertySystem.PROPERTY_TESTMODE))
			{
				password = "<FTP_PASSWORD>";
			}

			ftp.setHost(fileHost);
			ftp.setUser("quest");
			ftp.setPassword(password);
			ftp.connect();
			ftp.login();
			// Type 'I' is FTP binary (image) mode, so graphics are transferred byte for byte. It
			// is set only after login succeeds.
			ftp.setType('I');
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("Could not log into Graphics Production FTP Server:").append(fileHost).toString());
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			ftp = null;
		}

		return(ftp);
	}

	public static Ftp connectToTempGraphicFTP()
	{
		String		fileHost	= Constants.getStrConst("IT_IMAGEHOSTTEMP");
		Ftp			ftp			= null;

		try
		{
			ftp = new Ftp();
			ftp.setHost(fileHost);
			ftp.setUser("quest");
			ftp.setPassword("<FTP_PASSWORD>");
			ftp.connect();
			ftp.login();
			ftp.setType('I');
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("Could not log into temp Graphic FTP Server:").append(fileHost).toString());
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			ftp = null;
		}

		return(ftp);
	}

	/** the run method */

	public void run()
	{
		String		name		= Thread.currentThread().getName();

		/* populate the temp directory at low priority */
	 	if(name.equals(THREAD_POPULATE_TEMP_DIR))
		{
			// Copying runs at the lowest priority so it does not compete with the user interface.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

			populateTemp();
		}
	}

	public static Vector getValidDocTypes()
	{
		// Type list 4 must be non-null here. Only user-selectable document types are returned, in
		// list order.
		Vector	types	= TypeList.getInstance().getTypeList(TypeList.TYPE_DOC);
		int		size	= types.size();
		Vector	in		= new Vector();
		for(int i=0; i < size; i++)
		{
			if(((TypeDocRec)types.elementAt(i)).isUserSelectable())
			{
				in.addElement(types.elementAt(i));
			}
		}

		return(in);
	}
}
