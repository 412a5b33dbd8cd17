/*
 * Holds one server reply as a numeric code and its text.
 */
package com.ibm.nzna.shared.ftp;

import java.io.Serializable;

public class FtpReplyImpl implements FtpReply, Serializable
{

	int code;
	String reply;

	public String getMessage()
	{

		return reply;

	}

	public int getCode()
	{

		return code;

	}

	public int getType()
	{

		// Integer division gives the leading digit, e.g. 550 gives 5, PERMANENT_NEGATIVE.
		return code / 100;

	}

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
