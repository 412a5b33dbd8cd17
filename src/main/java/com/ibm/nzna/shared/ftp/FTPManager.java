/*
 * Drives an upload session: credentials are set, open connects and logs in, processFile or
 * copyToFtp sends FTPFile entries, and close ends the session. Being connected only means an Ftp
 * object is held, and changing the host, user or password closes it so the next open uses the new
 * values. Failures are not thrown to callers; methods return false and record an FTP reply code or
 * a local code in lastError. Messages are written only once a LogSystem has been set.
 */
package com.ibm.nzna.shared.ftp;

import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.IOException;
import java.net.UnknownHostException;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * FTP execution interface.
 */
public class FTPManager
{

	/** Error values matching FTP reply codes **/
	public final static int ERROR_NONE 				= 200;
	public final static int ERROR_COMMAND_UNRECOGNIZED= 500;
	public final static int ERROR_SYNTAX_ERROR 		= 501;
	public final static int ERROR_COMMAND_NOT_IMPLEMENTED_SUPERFLUOUS = 202;
	public final static int ERROR_COMMAND_NOT_IMPLEMENTED = 502;
	public final static int ERROR_BAD_SEQUENCE_OF_COMMANDS = 503;
 	public final static int ERROR_COMMAND_NOT_IMPLEMENTED_FOR_PARAM = 504;


	/**
	 * Local codes kept below 100 so they cannot clash with three-digit FTP reply codes.
	 */
	public final static int ERROR_IOEXCEPTION		 = 1;
	public final static int ERROR_EXCEPTION		 	 = 2;


	private Ftp ftpBean = null;
	private String host	= null;
	private String userId = null;
	private String password = null;
	private LogSystem logSystem = null;
	private int lastError = ERROR_NONE;


	public FTPManager()
	{
	}

	public FTPManager(String inHost, String inUserId, String inPassword)
	{
		setHost(inHost);
		setUserId(inUserId);
		setPassword(inPassword);
	}


	public void setHost(String in)
	{
		host = in;
		if (isConnected())
			close();
	}

	public void setUserId(String in)
	{
		userId = in;
		if (isConnected())
			close();
	}

	public void setPassword(String in)
	{
		password = in;
		if (isConnected())
			close();
	}

	/**
	 * True whenever an Ftp object is held; it does not check that the server link is still alive.
	 */
	public boolean isConnected()
	{
		if (ftpBean != null) return true;
		return false;
	}

	/**
	 * Close the currently open FTP connection.
	 */
	public void close()
	{
		if (isConnected())
		{
			try
			{
				ftpBean.disconnect();
			}
			catch(Exception ex)
			{
				if (getLogging())
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
					lastError = ERROR_EXCEPTION;
				}
			}
			// Cleared even when disconnect fails, so the manager reads as disconnected afterward.
			ftpBean=null;
		}
	}

	public boolean getLogging()
	{
		if (logSystem != null) return true;
		return false;
	}

	public void setLogging(LogSystem in)
	{
		logSystem = in;
	}


	/**
	 * Open an FTP connection.
	 */
	public boolean open()
	{
		try
		{
			if (getLogging()) LogSystem.log(LogSystem.LOG_ALWAYS, "Connecting to FTP Site: " +host);
			// Any existing session is closed first so the new one replaces it.
			if (isConnected())
				close();
			ftpBean = new Ftp();

			ftpBean.connect(host);
			ftpBean.login(userId, password);
			if (getLogging()) LogSystem.log(LogSystem.LOG_ALWAYS, "Connected to " +host);
		}
		catch(UnknownHostException uhe)
		{
			if (getLogging())
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, "Unknown Host. Cannot connect to FTP site :" +host);
				LogSystem.log(LogSystem.LOG_ALWAYS, "-----------------------------------------------------------");
				LogSystem.log(LogSystem.LOG_ALWAYS, uhe, false);
				lastError = ERROR_EXCEPTION;
			}
			// A failed connect or login closes the partial session, so open returns false.
			close();
		}
		catch(Exception ex)
		{
			if (getLogging())
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
				lastError = ERROR_EXCEPTION;
			}
			close();
		}
		return isConnected();
	}


	/**
	 * Process the supplied FTPFile object.
	 * @param	inFTPFile		FTPFile object.
	 */
	public boolean processFile(FTPFile inFTPFile)
	{
		boolean rc = false;

		if (inFTPFile != null && inFTPFile.validForFTP())
		{
			String remoteFile = inFTPFile.getAbsoluteRemote();
			String localFile  = inFTPFile.getAbsoluteLocal();

			// Only the update, insert and copy-to-FTP statuses trigger an upload; any other status
			// returns false without touching the server.
			switch(inFTPFile.getRecStatus())
			{
				case PersistentRec.REC_UPDATE:
				case PersistentRec.REC_INSERT:
				case FTPFile.REC_COPY_TO_FTP:
					rc = copyToFtp(inFTPFile);
					break;
				default:
					break;
			}
		}
		else
		{
			rc = false;
		}


		return rc;
	}


	/**
	 *	Pass the supplied parameters on to the Ftp bean to
	 *	perform the Ftp operation.
	 */
	public boolean copyToFtp(FTPFile fileToPut)
	{
		boolean rc = false;
		try
		{
			if (isConnected())
			{
				if (getLogging()) LogSystem.log(LogSystem.LOG_ALWAYS, "Changing to remote directory: " +fileToPut.getRemoteDirectory());

				// Moves into the remote directory first, so put can use the bare remote filename.
				ftpBean.cd(fileToPut.getRemoteDirectory());

				if (getLogging()) LogSystem.log(LogSystem.LOG_ALWAYS, "Putting File: " +fileToPut.getAbsoluteLocal());

				ftpBean.put(fileToPut.getAbsoluteLocal(), fileToPut.getRemoteFilename(), false);
				if (getLogging()) LogSystem.log(LogSystem.LOG_ALWAYS, "File Put");
				lastError = ERROR_NONE;
				rc = true;
			}
			else
			{
				// Not being connected is raised as an exception so it falls into the general catch
				// and sets ERROR_EXCEPTION.
				throw new FTPSiteNotConnectedException(fileToPut);
			}
		}
		catch(FtpError realFtpError)
		{
			// FtpError extends IOException, so this catch must come before the IOException one to
			// keep the server's reply code.
			lastError = realFtpError.getReplyCode();
		}
		catch(IOException ioEx)
		{
			if (getLogging())
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, ioEx, false);
			}
			lastError = ERROR_IOEXCEPTION;
		}
		catch(Exception otherEx)
		{
			if (getLogging())
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, otherEx, false);
			}
			lastError = ERROR_EXCEPTION;
		}

		return rc;
	}

	private boolean moveToFtp(FTPFile fileToMove)
	{
		boolean rc = false;
		// The local file is deleted only after a successful upload, so a failed copy leaves it in
		// place.
		if (copyToFtp(fileToMove)) // copy was a success
		{
			try
			{
				FileUtil.deleteFile(fileToMove.getAbsoluteLocal());
				rc = true;
			}
			catch(Exception ex)
			{
				if (getLogging())
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
					lastError = ERROR_EXCEPTION;
				}
			}
		}
		return rc;
	}



	public int getLastError()
	{
		return lastError;
	}

}
