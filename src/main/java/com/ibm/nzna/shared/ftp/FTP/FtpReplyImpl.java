package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpReply;

import java.io.Serializable;

class FtpReplyImpl implements FtpReply, Serializable
{
	int code;
	String reply;

	// return the reply text
	public String getMessage()
	{
		return reply;
	}

	// return the reply code
	public int getCode()
	{
		return code;
	}

	// return the reply type
	public int getType()
	{
		// The first digit of the code is the reply type, e.g. 331 gives 3 and 550 gives 5.
		return code / 100;
	}

	// generate some output
	public String toString()
	{
		return "" + code + " " + reply;
	}

	public FtpReplyImpl(int code, String reply)
	{
		this.code = code;
		this.reply = reply;
	}
}
