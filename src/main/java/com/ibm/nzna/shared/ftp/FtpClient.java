package com.ibm.nzna.shared.ftp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;

/**
* The main
* <a href="http://www.isi.edu/in-notes/rfc959.txt">RFC959</a>
* compliant FTP abstraction. It defines a number of methods to communicate
* with the FTP server. The implementation of the sockets and the interpretation
* of the replies is left to implementing classes. Similarly, this interface
* covers the basic steps for talking to an FTP server, and then other
* commands and extensions can be built on top of it.
* <br>
* (In other words, don't look for FTP STAT type commands here.)
*
* @see FtpReply
*/

public interface FtpClient
{

/**
	* ASCII transfer mode. In this mode, the contents of the transfer will
	* be converted between native and US-ASCII text file formats.
	* For actual conversion rules, check {@link setType()}.
	*/
	public final static char ASCII = 'A';	
									   
/**
	* IMAGE transfer mode. In this mode, the contents of the transfer will
	* be not be converted at all.
	*/
	public final static char IMAGE = 'I';
	
	/**
	 * Alias of IMAGE: both send the same 'I' type code, so BINARY and IMAGE select the same mode
	 * in setType().
	 */
	public final static char BINARY = 'I';


/**
	* Connect to a host.
	*
	* @param host the name or IP of the server to connect to.
	* @exception UnknownHostException if the host is unknown
	* @exception IOException if the connection is broken
	*/
	public void connect(String host) throws UnknownHostException, IOException;
	
/**
	* Checks if the client is currently connected to a host.
	*/
	public boolean isConnected();

/**
	* Disconnects the client from a host.
	*
	* @exception IOException if the connection is broken
	*/
	public void disconnect() throws IOException;
	
/**
	* Performs a username/password handshake.
	*
	* @param name the user name
	* @param password the password for that user
	*/	
	public void login(String name, String password)
	throws FtpError, IOException;

/**
	* Performs a username/password handshake.
	*
	* @param name the user name
	* @param password the password for that user
	* @param account the account name for the user 
	*/	
	public void login(String name, String password, String account)
	throws FtpError, IOException;
	
/**
	* Logs out of a session. This will check if there is a current connection,
	* and then abort a connection. This does not disconnect from the host.
	*/
	public void logout() throws FtpError, IOException;

/**
	* Returns a detailed directory listing of the current directory.
	*/
	public String[] dir() throws FtpError, IOException;
	
/**
	* Returns a detailed directory listing of the specified pathname.
	*/
	public String[] dir(String path) throws FtpError, IOException;
	
/**
	* Returns an abbreviated directory listing of the current directory.
	*/
	public String[] list() throws FtpError, IOException;

/**
	* Returns an abbreviated directory listing of the specified pathname.
	*/
	public String[] list(String path) throws FtpError, IOException;
	
/**
	* Returns the size of a file.
	*/
	public long size(String pathname) throws FtpError, IOException;
	
/**
	* Returns the modification time of a file.
	*/
	public Date time(String pathname) throws FtpError, IOException;
	
/** 
	* Changes a directory.
	*
	* @param pathname the name of the path to change to
	*/
	public void cd(String pathname) throws FtpError, IOException;

/** 
	* Returns the current working directory.
	*/
	public String pwd() throws FtpError, IOException;

/**
	* Sets the data transfer type. ASCII transfers will convert the contents
	* from from ASCII to the MVS mainframe format, converting <pre>\n </pre> to
	* <pre>\r \n</pre>. Binary (also called image) transfers do not modify the
	* data sent, so data is transferred with the exact same format on both
	* sides.
	*
	* @param type the file transfer method, ASCII or IMAGE
	*/
	public void setType(char type) throws FtpError, IOException;

/**
	* Gets the current data transfer type.
	*/
	public char getType();
	
/**
	* Gets a file from a host. This will retrieve the file with the same
	* name is it has on the remote host. If you want to download with a
	* different local name, use the <pre>get(remote, local)</pre> method.
	*
	* @param remote the name of the file on the remote host
	*/
	public void get(String remote) throws FtpError, IOException;
		
/**
	* Gets a file from the host. Downloads the file, and saves it in a local
	* file with a name specified (in the <pre>local</pre> parameter).
	*
	* @param remote the name of the file on the remote host.
	* @param local the name to store the file as on the local host.
	*/
	public void get(String remote, String local)
	throws FtpError, IOException;

/**
	* Puts a file onto the host. Transfers a local file to the host,
	* naming it the same name on the host.
	*
	* @param local the name of the local file to be transferred.
	*/
	public void put(String local) 
	throws FtpError, IOException;

/**
	* Puts a file onto the host. Transfers a local file to the host.
	*
	* @param local the name of the local file to be transferred
	* @param unique if true, forces the file to be stored with a unique name
	*	(starting with FTP and having some random number after it). This works
	*	much like temp files. If false, the file will be sent with a local name
	*/
	public void put(String local, boolean unique)
	throws FtpError, IOException;

	/**
	* Checks if the underlying implementation supports restarting data transfers.
	*/
	public boolean isRestartable();

/**
	* If the implementation supports data restarts, this method will set
	* the implementation up for a restart.
	*/
	public void restart() throws IOException, FtpError;


/**
	* Renames a file. This will rename the one name to the other specified.
	*
	* @param from the original name of the file, to rename.
	* @param to the new name that the file will be called
	*/
	public void rename(String from, String to) throws FtpError, IOException;

/**
	* Deletes a file.
	*/
	public void delete(String path) throws FtpError, IOException;

/**
	* Makes a directory.
	*/
	public void mkdir(String path) throws FtpError, IOException;

/**
	* Removes a directory.
	*/
	public void rmdir(String path) throws FtpError, IOException;

/**
	* Aborts a current data transfer.
	*/
	public void abort() throws FtpError, IOException;

/**
	* Gets the last reply from the server. The reply contains the numeric
	* ID and any message that was given.
	*/	
	public FtpReply getReply();

}
