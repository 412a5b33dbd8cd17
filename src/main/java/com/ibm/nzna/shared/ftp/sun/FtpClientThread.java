package com.ibm.nzna.shared.ftp.sun;

import java.io.IOException;

/**
 * A worker thread that issues an FTP command while the caller
 * opens the data connection.
 */
 class FtpClientThread extends Thread
{
	/**
	 * The FTPclient object.
	 */
	private SunFTP client;

	/**
	 * The FTP command.
	 */
	private String command;

	/**
	 * If a client exception occurred, we store it here and throw it later.
	 */
	private IOException m_exception;

	public FtpClientThread(SunFTP client, String command)
	{
		this.client = client;
		this.command = command;
	}

	/**
	 * Call only after the thread has been joined; rethrows the IOException that doCommand raised
	 * in run, if any.
	 */
	public void checkException() throws IOException
	{
		if (m_exception != null) throw m_exception;
	}

	/**
	 * Run the thread.
	 */
	public void run()
	{
		try
		{
			// The command runs here so the caller can open the data socket while this call waits
			// for the server's reply.
			client.doCommand(command);
		}
		catch (IOException exc)
		{
			// store this exception and throw it later on
			m_exception = exc;
		}
	}
}
