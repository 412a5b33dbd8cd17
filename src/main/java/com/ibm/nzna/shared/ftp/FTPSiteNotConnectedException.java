package com.ibm.nzna.shared.ftp;

/**
 * FTP destination not accessible exception. FTPFile causing error is attached to the
 * exception object.
 */
public class FTPSiteNotConnectedException extends RuntimeException
{
	/**
	 * Unchecked, so it can be thrown from methods that do not declare it. It carries no message,
	 * so getMessage() returns null.
	 */
	private FTPFile ftpFile = null;

	/**
	 * Public constructor
	 * @param	inFtpFile 	FTPFile causing exception
	 */
	public FTPSiteNotConnectedException(FTPFile inFtpFile)
	{
		ftpFile = inFtpFile;
	}

	/**
	 * Return the attached FTPFile object
	 * @return FTPFile
	 */
	public FTPFile getFTPFile()
	{
		return ftpFile;
	}

}
