/*
 * Gives a server reply's message, numeric code and type; the type constants match the code's first
 * digit, from 1 to 5.
 */
package com.ibm.nzna.shared.ftp;

public interface FtpReply
{

	public final static int POSITIVE_PRELIMINARY		= 1;
	public final static int POSITIVE_COMPLETION			= 2;
	public final static int POSITIVE_INTERMEDIATE		= 3;
	public final static int TRANSIENT_NEGATIVE			= 4;
	public final static int PERMANENT_NEGATIVE			= 5;

	public String getMessage();
	public int getCode();
	public int getType();

}
