/*
 * Wraps a server FtpReply as an IOException, with the reply text as message and its code exposed.
 */
package com.ibm.nzna.shared.ftp;

import java.io.IOException;

public class FtpError extends IOException
{

	FtpReply reply;

	public FtpError(FtpReply reply)
	{

		super(reply.getMessage());

		this.reply = reply;

	}

	public int getReplyCode()
	{

		return reply.getCode();

	}

}
