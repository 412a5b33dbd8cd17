/*
 * Describes one file to send over FTP: a local directory and name, a remote directory and name, a
 * size and a transfer status. Every setter resets the status to PENDING, so a changed file counts
 * as not yet sent. The File constructor fills in the local side. The remote side must be set
 * before validForFTP passes and FTPManager will upload the file.
 */
package com.ibm.nzna.shared.ftp;

import com.ibm.nzna.shared.pom.PersistentRec;

import java.io.File;

public class FTPFile extends PersistentRec
{
	public final static int PENDING		= 0;
	public final static int COMPLETE	= 1;
	public final static int ERROR		= 2;

	/**
	 * Record-status codes compared against getRecStatus alongside the PersistentRec codes;
	 * FTPManager acts on REC_COPY_TO_FTP.
	 */
	public final static int REC_MOVE_TO_FTP = 10;
	public final static int REC_MOVE_FROM_FTP = 11;
	public final static int REC_COPY_TO_FTP= 12;
	public final static int REC_COPY_FROM_FTP=13;

	private String remoteFilename = null;
	private String localFilename  = null;
	private String remoteDirectory = null;
	private String localDirectory	= null;
	private int ftpStatus = PENDING;
	private long size = 0L;

	public FTPFile()
	{
	}

	public FTPFile(String inRemoteFilename, String inRemoteDirectory)
	{
		setRemoteFilename(inRemoteFilename);
		setRemoteDirectory(inRemoteDirectory);
	}

	/**
	 *	Construct an FTP File based on a local file
	 *	@param inFile - local file
	 */
	public FTPFile(File inFile)
	{
		try
		{
			// A directory throws inside the try, so the exception is only printed and the object
			// is left with no local name, directory or size.
			if (inFile.isDirectory())
			{
				throw new IllegalArgumentException("Cannot FTP a directory");
			}
			String dir = inFile.getAbsolutePath();
			// Splits the absolute path at its last separator, e.g. "/data/out/a.txt" gives
			// directory "/data/out" and name "a.txt".
			if (dir.indexOf(File.separator) >= 0)
			{
				dir = dir.substring(0, dir.lastIndexOf(File.separator));
			}
			setLocalFilename(inFile.getName());
			setLocalDirectory(dir);
			setSize(inFile.length());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	public void setRemoteDirectory(String in)
	{
		remoteDirectory = in;
		ftpStatus = PENDING;
	}

	public void setRemoteFilename(String in)
	{
		remoteFilename = in;
		ftpStatus = PENDING;
	}

	public void setLocalDirectory(String in)
	{
		localDirectory = in;
		ftpStatus = PENDING;
	}

	public void setLocalFilename(String in)
	{
		localFilename = in;
		ftpStatus = PENDING;
	}

	public void setSize(long in)
	{
		size = in;
		ftpStatus = PENDING;
	}


	public String getRemoteFilename()
	{
		return remoteFilename;
	}

	public String getRemoteDirectory()
	{
		return remoteDirectory;
	}


	public String getLocalFilename()
	{
		return localFilename;
	}

	public String getLocalDirectory()
	{
		return localDirectory;
	}


	public long getSize()
	{
		return size;
	}

	/**
	 * Remote paths always join with "/", whatever the local platform separator is.
	 */
	public String getAbsoluteRemote()
	{
		return getRemoteDirectory() +"/" +getRemoteFilename();
	}

	public String getAbsoluteLocal()
	{
		return getLocalDirectory() + File.separator + getLocalFilename();
	}

	/**
	 * Only the remote fields are checked; the local ones may still be null.
	 */
	public boolean validForFTP()
	{
		if (remoteFilename != null && remoteDirectory != null)
			return true;

		return false;
	}

}
