package com.ibm.nzna.shared.ftp;

/**
 * Remote file on FTP site not found exception. FTPFile causing error is attached to the
 * exception object
 */
public class RemoteFileNotFoundException extends RuntimeException
{
	/**
	 * Unchecked, so it can be thrown without a throws clause. No message is set, so getMessage()
	 * returns null.
	 */
	private FTPFile ftpFile = null;

	/**
	 * Public constructor
	 * @param	inFtpFile FTPFile causing exception
	 */
	public RemoteFileNotFoundException(FTPFile inFtpFile)
	{
		ftpFile = inFtpFile;
	}

	/**
	 * Return the FTPFile object causing the exception
	 * @return	FTPFile
	 */
	public FTPFile getFTPFile()
	{
		return ftpFile;
	}
}
