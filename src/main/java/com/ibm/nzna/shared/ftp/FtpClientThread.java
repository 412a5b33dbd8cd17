/*
 * Runs one command on the given client in its own thread, saving any IOException so checkException
 * can rethrow it once the thread has finished.
 */
package com.ibm.nzna.shared.ftp;

import java.io.IOException;

class FtpClientThread extends Thread
{
	private SunFTP client;
	private String command;
	private IOException m_exception = null;

	public void checkException() throws IOException
	{
		if (m_exception != null)
			throw m_exception;
	}

	public void run()
	{
		try
		{
			client.doCommand(command);
		}
		catch (IOException e)
		{
			// Stored rather than thrown, because run cannot throw a checked exception.
			m_exception = e;
		}
	}

	public FtpClientThread(SunFTP client, String command)
	{
		this.client = client;
		this.command = command;
	}
}
