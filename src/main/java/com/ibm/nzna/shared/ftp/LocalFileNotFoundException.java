package com.ibm.nzna.shared.ftp;

/**
 * Local file on disk not found exception. FTPFile causing error is attached to the
 * exception object.
 */
public class LocalFileNotFoundException extends Exception
{
	/**
	 * A checked exception, so callers must declare or handle it. No message is set, and
	 * getMessage() returns null.
	 */
	private FTPFile ftpFile = null;

	/**
	 * Public constructor 
	 * @param 	inFtpFile	FTPFile causing exception.	
	 */
	public LocalFileNotFoundException(FTPFile inFtpFile)
	{
		ftpFile = inFtpFile;
	}

	/**
	 * Return the attached FTPFile object.
	 * @return	FTPFile
	 */
	public FTPFile getFTPFile()
	{
		return ftpFile;
	}

}
