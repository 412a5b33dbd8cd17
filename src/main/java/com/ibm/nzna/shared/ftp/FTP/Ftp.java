package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpClient;
import com.ibm.nzna.shared.ftp.FtpReply;
import com.ibm.nzna.shared.ftp.FtpReplyImpl;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the primary class for the Java FTP client. The list public API
 * functions here correspond to the FTP primitives enumerated in
 * RFC 959. This class also supports event firing on behalf of FtpListeners.
 *
 * @see     FtpListener
 */
public class Ftp implements FtpClient, Serializable {

	// Bound properties of all session sockets
	/** The property name for Session socket port */
	public static final String PORT = "port";
	/** The property name for I/O data transfer buffer */
    public static final String BUFFER_SIZE = "bufferSize";
	/** A property name indicating the FTP client is connected */
    public static final String CONNECTED = "connected";
	/** The property name indicating the current host name or address */
	public static final String HOST = "host";
	/** The property name for the authentication password */
    public static final String PASSWORD = "password";
	/** The property name for system's default timeout  */
    public static final String TIMEOUT = "timeout";
	/** The property name for FTP Client tracing  */
    public static final String TRACE = "trace";
	/** The property name for the FTP client's trace destination  */
    public static final String TRACE_DESTINATION = "traceDestination";
	/** The property name for the type of data being transfered */
    public static final String TYPE = "type";
	/** The property name for the FTP client user  */
    public static final String USER = "user";
	/** A <CR><LF> line separation string */
	protected static final String CRLF = "\r\n";
	/** A formato of GMT time expected for the UNIX server side */
	protected static DateFormat dateFormat =
		new SimpleDateFormat("yyyyMMddHHmmss z");
	
	/** The port these sessions will use on the remote server (Default = 21). */
	protected int port = 21;
	/** The host name or address of the FTP server */
	protected String host = "";
	/** The user name to use in authentication */
	protected String user = "anonymous";
	/** The password to use in authentication */
	protected String password = "";
	/** The account to use in authentication */
	protected String account = "";
	/** Is the current session connected? */
	protected transient boolean connected = false;
	/** The buffer size to be used by communicating sockets during I/O */
	protected int bufferSize = 4096;
	/** The suggested session socket timeout (in milliseconds).
	    Default value = 0 (no timeout) */
	protected int timeout = 0;
	/** The type of data to be transfered - "A" (ascii characters) is the
	    default (over binary) */
	protected char type = 'A';
	/** A flag indicating whether or not to trace the FTP implementation */
	protected boolean trace = false;
	/** A reference to the output trace log */
	protected transient PrintWriter traceDestination = new PrintWriter(System.out, true);
	
	/** A reference to the FTP client current reply  */
	protected transient FtpReply reply;
	/** A reference to the FTP client control socket  */
	protected transient Socket controlSocket =null;
	/** A reference to the FTP client control input stream   */
	protected transient BufferedReader controlIn =null;
	/** A reference to the FTP client control output stream  */
	protected transient OutputStreamWriter controlOut =null;
	/** A reference to the FTP client data transfers in progress if any  */
	protected transient Transfer transfer;
	
	/**
	 * Sets the port the remote server listens on for Ftp connections.
	 *
	 * @param p remote port number, default is port 21
	 */
    public void setPort(int p) {
		if (p != port) {
			int old = port;
			port = p;
			changes.firePropertyChange(PORT, new Integer(old),
									   new Integer(port));
		}
    }
    /**
	 * Gets the port the remote server listens on for Ftp connections.
	 *
	 * @return remote port number, default is 21
	 */
    public int getPort() {
		return port;
    }
    
	/**
	 * Sets the size of the buffer used during I/O operations (in bytes).
	 *
	 * @param size buffer size
	 */
    public void setBufferSize(int size) {
		if (size != bufferSize) {
			int old = bufferSize;
			bufferSize = size;
			changes.firePropertyChange(BUFFER_SIZE, new Integer(old),
									   new Integer(bufferSize));
		}
    }

	/**
	 * Gets the size of the buffer used during I/O operations (in bytes).
	 *
	 * @return buffer size
	 */
    public int getBufferSize() {
		return bufferSize;
    }

	/**
	 * The suggested session socket timeout (in milliseconds).
	 * Default value = 0 (no timeout).
	 *
	 * @param timeout default socket timeout
	 * @exception SocketException if the socket doesn't exist
	 */
    public synchronized void setTimeout(int timeout)
		 throws SocketException {
		// The event fires before the socket is updated. If setSoTimeout throws, the new value is
		// already stored.
		if (this.timeout != timeout) {
			int old = this.timeout;
			this.timeout = timeout;
			changes.firePropertyChange(TIMEOUT, new Integer(old),
									   new Integer(this.timeout));
			if (controlSocket != null) {
				controlSocket.setSoTimeout(timeout);
			}
		}
    }
    /**
	 * The suggested session socket timeout (in milliseconds).
	 * Default value = 0 (no timeout).
	 *
	 * @return default socket timeout
	 */
    public int getTimeout() {
		return timeout;
    }
    /**
	 * Sets the host name or address to use for Ftp connections.
	 *
	 * @param hostName hostName as a String
	 */
    public void setHost( String hostName ) {
		// A null host, user or password throws NullPointerException from equals before any change
		// is made.
		if (!hostName.equals(this.host)) {
			String old = this.host;
			this.host = hostName;
			changes.firePropertyChange(HOST, old, this.host);
		 }
    }
    /**
	 * Gets the host name or address to use for Ftp connections.
	 *
	 * @return host name or address
	 */
    public String getHost() {
		return host;
    }

    /**
     * Sets the user name to use for authentication (defaults to "anonymous").
     *
     * @param userName user name
     */
	public void setUser( String userName ) {
		if (!userName.equals(user)) {
			String old = user;
			user = userName;
			changes.firePropertyChange(USER, old, user);
		}
    }
    /**
     * Gets the user name to use for authentication (defaults to "anonymous").
     *
     * @return userName user name
     */
	public String getUser() {
		return user;
    }
	/**
     * Sets the password to use for authentication.
     *
     * @param pwd password
     */
	public void setPassword(String pwd) {
		if (!pwd.equals(password)) {
			String old = password;
			password = pwd;
			changes.firePropertyChange(PASSWORD, old, password);
		}
    }
	/**
     * Gets the password to use for authentication.
     *
     * @return password
     */
	public String getPassword() {
		return password;
    }

	/**
	 * Turns on/off FTP client tracing (requires console access!).
	 *
	 * @param flag true, if you wish to trace this FTP client's implementation
	 */
    public void setTrace(boolean flag) {
		if (trace != flag) {
			trace = flag;
			// The old value is simply !trace, because the event fires only when the flag actually
			// changed.
			changes.firePropertyChange(TRACE, new Boolean(!trace),
									   new Boolean(trace));
		}
    }
	/**
	 * Retrivies the FTP client trace setting.
	 *
	 * @return true, if you are tracing this FTP client's implementation
	 */
    public boolean getTrace() {
		return trace;
    }

	/**
	 * Sets the trace destination.
	 *
	 * @param PrintWriter, the trace log destination
	 */
    public void setTraceDestination(PrintWriter writer) {
		if (traceDestination != writer) {
			PrintWriter old = traceDestination;
			traceDestination = writer;
			changes.firePropertyChange(TRACE_DESTINATION, old,
									   traceDestination);
		}
    }

	/**
	 * Gets the trace destination.
	 *
	 * @return PrintWriter, the trace log destination
	 */
    public PrintWriter getTraceDestination() {
		return traceDestination;
    }
	
    /**
     * Creates a connection to the currently set host on the known FTP port.
     *
     * @exception UnknownHostException if the host cannot be found
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
    public synchronized void connect()
		 throws UnknownHostException,
		        IOException {
		connect(host);
    }
    public synchronized void connect(String host)
		 throws UnknownHostException,
		 		IOException {
		// An existing session is closed first, so calling connect twice replaces the old control
		// socket.
		if (isConnected()) { // maybe this should be an error??
			disconnect();
		}
		// The host property changes before the socket is opened, so it keeps the new host even if
		// the connection fails.
		setHost(host);
		// FtpReply event is subsequently fired by this method
		if (trace) traceDestination.println(" --> Connecting to "+host);
		controlSocket = new Socket(host, port);
		try {
		// Zero means no timeout, so the socket's default is left alone. setTimeout also updates a
		// socket that is already open.
		if (timeout > 0) {
			controlSocket.setSoTimeout(timeout);
		}
		controlIn = new BufferedReader(
			new InputStreamReader(
				controlSocket.getInputStream()));
		controlOut = new OutputStreamWriter(
			controlSocket.getOutputStream());
		// The server greeting must be read before connected is set. If it fails with an exception,
		// connected stays false.
		readReply();
		int greetingType = getReply().getType();
		if (greetingType == 4 || greetingType == 5) {
			throw new com.ibm.nzna.shared.ftp.FtpError(getReply());
		}
		} catch (IOException e) {
			try {
				disconnect();
			} catch (IOException ignored) {
			}
			throw e;
		}
		connected = true;
		changes.firePropertyChange(CONNECTED, new Boolean(false),
								   new Boolean(true));
    }
	/**
	 * Is the Ftp client connected to an Ftp server?
	 *
	 * @return true  if the client is connected
	 */
    public boolean isConnected() {
		return connected;
    }

	/**
	 * Drops the connection to the FTP server or does nothing if
	 * the client is not connected.
	 *
	 * @exception IOException if the attempt to communicate with the server fails
	 */
    public synchronized void disconnect() throws IOException {
		// The flag is cleared first so command() stops writing. Each stream is nulled after
		// closing, so calling this again does nothing.
		connected = false;
		if (controlIn != null) {
			controlIn.close();
			controlIn = null;
		}
		if (controlOut != null) {
			controlOut.close();
			controlOut = null;
		}
		if (controlSocket != null) {
			controlSocket.close();
			controlSocket = null;
		}
    }

    public synchronized void login()
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		login(user, password, "");
    }
    public synchronized void login(String user, String password)
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		login(user, password, "");
    }
	public synchronized void login(String user, String password,
                                   String account)
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		this.user = user;
		this.password = password;
		this.account = account;
	    // USER always goes first. PASS is sent only if the reply type is 3, and ACCT only if the
	    // PASS reply type is 3 as well.
	    command("USER " + user);
	    // reply type 3: further information required
	    if (getReply().getType() == 3) {
			command("PASS " + password);
			if (getReply().getType() == 3) {
				command("ACCT " + account);
			}
	    }
    }
    /**
     * Logs out the user and closes the connection.
     *
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
    public synchronized void logout()
				 throws com.ibm.nzna.shared.ftp.FtpError,
						IOException {
		// Only QUIT is sent here. The socket and the connected flag stay as they are until
		// disconnect().
		command("QUIT");
    }

	public synchronized String[] dir()
				 throws com.ibm.nzna.shared.ftp.FtpError,
						IOException {
		return getList(null, true);
    }
    public synchronized String[] dir(String path)
				 throws com.ibm.nzna.shared.ftp.FtpError,
						IOException {
		return getList(path, true);
    }

    /**
     * Return size of file in bytes
     *
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
	public synchronized long sizeFromFTP_PC_IBM_COM(String file)
				 throws com.ibm.nzna.shared.ftp.FtpError,
						IOException {
	    long size = 0;
	
	    String list[] = dir(file);
	    // The first line of the verbose listing is split on spaces, and field index 4 is taken as
	    // the size. In "-rw-r--r-- 1 own grp 1234 ..." it yields 1234. An empty listing or a
	    // non-numeric field throws instead.
	    StringTokenizer strtok = new StringTokenizer(list[0]," ");
	
	    int attribute = 0;
	    // The loop stops at the first non-zero size. A size of 0 makes it skip the remaining
	    // fields and return 0.
	    while (size == 0 && strtok.hasMoreElements()) {
			if (attribute == 4) {
				size = Long.parseLong(strtok.nextElement().toString());
			} else {
			    strtok.nextElement();
			}
			attribute++;
	    }
	
	    strtok = null;
	    list = null;
	    return size;
    }

	/**
     * Return list of files as an array of Strings.
     *
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
	public synchronized String[] list()
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		return getList(null, false);
    }
	/**
     * Return list of files as an array of Strings.
     *
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
    public synchronized String[] list(String path)
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		return getList(path, false);
    }
	protected synchronized String[] getList(String path, boolean verbose)
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		// The listing is stored in transfer so abort() can reach it while it runs.
		transfer = new ListTransfer(this, path, verbose);
		return ((ListTransfer)transfer).getList();
    }
    public synchronized void cd(String dir)
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		// ".." is sent as CDUP; every other path goes through CWD unchanged.
		command(dir.equals("..")? "CDUP": "CWD " + dir);
    }
    public synchronized String pwd()
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		command("PWD");
		String msg = getReply().getMessage();
		// The path sits between the opening quote at index 0 and the next quote. A message of
		// "\"/pub\" is current" yields /pub.
		return msg.substring(1, msg.indexOf('"',1));
    }
	
	/**
	 * Sets the type of data to be transfered.
	 *
	 * @param char, 'A' (for Ascii text - the default) or 'I' for binary data
	 * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
	 * @exception IOException if the attempt to communicate with the server
	 * fails
	 */
    public synchronized void setType(char transferType)
		throws com.ibm.nzna.shared.ftp.FtpError,
			   IOException {
		// Any type other than 'A' or 'I' returns silently, with no property change and no TYPE
		// command.
		if (transferType=='A' || transferType=='I') {
			if (type != transferType) {
				char old = type;
				type = transferType;
				changes.firePropertyChange(TYPE,
										   new Character(old),
										   new Character(type));
			}
		} else {
			return; // for now ignore program errors
		}
		// TYPE is sent whenever connected, even if the type was unchanged, so the server can be
		// brought back in line with the stored type.
		if (isConnected()) {
			command("TYPE " + type);
		}
    }
	/**
	 * Retrieves the current type of data to be transfered.
	 *
	 * @return type to be transfered.
	 */
	public char getType() {
		return type;
    }
	
	public synchronized void get(String remoteFile)
		throws com.ibm.nzna.shared.ftp.FtpError,
			   IOException {
		get(remoteFile, remoteFile);
    }
    public synchronized void get(String remoteFile, String localFile)
		throws com.ibm.nzna.shared.ftp.FtpError,
			   IOException {
		transfer = new StreamGet(this, new File(localFile), remoteFile);
		transfer.start();
    }
	
    /**
     * Puts the file on the server.
     *
     * @param localFile local file name
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
	          fails
     */
    public synchronized void put(String localFile)
		throws com.ibm.nzna.shared.ftp.FtpError,
			   IOException {
		// The remote name is the local file name without its directory: "/tmp/a.txt" is stored as
		// "a.txt".
		put(localFile, new File(localFile).getName(), false);
    }
	public synchronized void put(String localFile, boolean append)
		throws com.ibm.nzna.shared.ftp.FtpError,
			   IOException {
		put(localFile, new File(localFile).getName(), append);
    }
    public synchronized void put(String localFile, String remoteFile,
                                 boolean append)
		throws com.ibm.nzna.shared.ftp.FtpError,
			   IOException {
		transfer = new StreamPut(this, new File(localFile), remoteFile, append);
		transfer.start();
    }
	
	public synchronized boolean isRestartable() {
		if (transfer != null && transfer instanceof FileTransfer) {
			return ((FileTransfer)transfer).isRestartable();
		}
		return false;
    }
	public synchronized void restart()
		throws com.ibm.nzna.shared.ftp.FtpError,
			   IOException {
		if (transfer != null && transfer instanceof FileTransfer) {
			((FileTransfer)transfer).restart();
		}
    }

    public synchronized void rename(String from, String to)
		 throws com.ibm.nzna.shared.ftp.FtpError,
				IOException {
		command("RNFR " + from);
		command("RNTO " + to);
    }

    public synchronized void delete(String filename)
		 throws com.ibm.nzna.shared.ftp.FtpError,
				IOException {
		command("DELE " + filename);
    }
    
    public synchronized void mkdir(String directory)
		 throws com.ibm.nzna.shared.ftp.FtpError,
				IOException {
		command("MKD " + directory);
    }

    public synchronized void rmdir(String directory)
		 throws com.ibm.nzna.shared.ftp.FtpError,
				IOException {
		command("RMD " + directory);
	}

	/**
     * Return the size of the file in bytes as a long.
     *
	* @param file file name
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
    public synchronized long size(String file)
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		command("SIZE " + file);
		try {
			System.out.println("Reply:"+getReply().getMessage());
			// The whole SIZE reply message must be a plain number; anything else gives -1.
			return Long.parseLong(getReply().getMessage());
		} catch (NumberFormatException e) {
			return -1;
		}
    }
	
	/**
     * Get the last modified time of a file
     *
	 * @param file file name
	 * @return lastModified time in GMT
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
	public synchronized Date time(String file)
		 throws com.ibm.nzna.shared.ftp.FtpError, IOException {
		command("MDTM " + file);
		String s = getReply().getMessage();
		// MDTM replies may carry a fractional part after a '.'; it is dropped only when the '.' is
		// not the first character.
		int stop = s.indexOf('.');
		if (stop > 0) {
			s = s.substring(0,stop);
		}
		try {
			// The added " GMT" fills the "z" field of dateFormat. The trailing "." is left
			// unparsed, which DateFormat.parse(String) allows.
			synchronized (dateFormat) {
				return dateFormat.parse(s+" GMT.");
			}
		} catch (ParseException e) {
			return null;
		}
    }
	
	public void abort() {
		// This method is not synchronized, so it can run while another call holds the lock. The
		// local copy keeps a concurrent reassignment of transfer from changing the object between
		// the null check and the call.
		Transfer t = transfer;
		if (t != null) t.abort();
    }

    /**
     * Provides access to the last reply from the server.
     *
     * To access properties of the FTP reply, use the following sequence:
	 *<pre>
     * Ftp ftp= new Ftp();          //
     * ...                          // initialize and connect
     * ftp.command("STAT filename") // get the status and code for a file
     * FtpReply reply= ftp.getReply()  // get the reply for the last command
     * String msg= reply.getMessage(); // get the message
     * int    code= reply.getCode();   // get the code</pre>
     *
     * @return a reference to the FTP client's FtpReply object
     */
    public FtpReply getReply() {
		return reply;
    }

    /**
     * Sends the FTP command specified and reads the reply.
     *
     * @param cmd FTP command string
     * @exception com.ibm.nzna.shared.ftp.FtpError de-facto FTP errors.
     * @exception IOException if the attempt to communicate with the server
     * fails
     */
	public synchronized void command(String cmd)
		 throws com.ibm.nzna.shared.ftp.FtpError,
				IOException {
		if (trace) {
			// The password is masked in the trace, but only when the command text starts with
			// "PASS".
			traceDestination.println(" --> " +
				(cmd.startsWith("PASS")? "PASS ******": cmd));
		}
		// When not connected, nothing is sent. A local 530 reply is stored instead and goes
		// through the same type check below.
		if (isConnected()) {
			controlOut.write(cmd + CRLF);
			controlOut.flush();
			readReply();
		} else {
			reply = new FtpReplyImpl(530,"Not logged in.");
		}
		// Every command, including USER, RNFR and TYPE, throws FtpError on a type 4 or 5 reply.
		// Callers therefore never see such a reply as a normal return.
		int replyType = getReply().getType();
		// reply types 4 and 5 are errors
		if (replyType == 4 ||
				replyType == 5) {
			throw new com.ibm.nzna.shared.ftp.FtpError(getReply());
		}
    }

     // Following the Bean rules for "multicast" events
     protected PropertyChangeSupport changes = new PropertyChangeSupport(this);

     public void addPropertyChangeListener(PropertyChangeListener l) {
             this.changes.addPropertyChangeListener(l);
     }
     public void removePropertyChangeListener(PropertyChangeListener l) {
             this.changes.removePropertyChangeListener(l);
     }

     protected Vector ftpListeners = new Vector();

     /**
      * Duplicates are kept, so a listener added twice is called twice; removeFtpListener drops one
      * copy per call.
      */
     public synchronized void addFtpListener(FtpListener listener) {
         ftpListeners.addElement(listener);
     }

     public synchronized void removeFtpListener(FtpListener listener) {
         ftpListeners.removeElement(listener);
     }

	protected void fireTransferStartedEvent(TransferEvent evt) {
		// The listener list is copied under the lock and the listeners are called outside it. A
		// listener can then add or remove listeners without a concurrent change to the list being
		// walked.
		if (ftpListeners.size() == 0) return;
			FtpListener[] targets;
			synchronized(this) {
				targets = new FtpListener[ftpListeners.size()];
				ftpListeners.copyInto(targets);
			}
		for (int i = 0; i < targets.length; i++) {
		    targets[i].transferStarted(evt);
		}
	}

	protected void fireTransferProgressEvent(TransferEvent evt) {
		if (ftpListeners.size() == 0) return;
			FtpListener[] targets;
			synchronized(this) {
				targets = new FtpListener[ftpListeners.size()];
				ftpListeners.copyInto(targets);
			}
		for (int i = 0; i < targets.length; i++) {
		    targets[i].transferProgress(evt);
		}
	}

	protected void fireTransferEndedEvent(TransferEvent evt) {
		if (ftpListeners.size() == 0) return;
			FtpListener[] targets;
			synchronized(this) {
				targets = new FtpListener[ftpListeners.size()];
				ftpListeners.copyInto(targets);
			}
		for (int i = 0; i < targets.length; i++) {
		    targets[i].transferEnded(evt);
		}
	}
	/**
	 * Generic event is generated  
	 *
	 * @see Ftp
	 */
     protected void fireReplyEvent() {
		if (ftpListeners.size() == 0) return;
			ReplyEvent re = new ReplyEvent(this,getReply());
			FtpListener[] targets;
			synchronized(this) {
				targets = new FtpListener[ftpListeners.size()];
				ftpListeners.copyInto(targets);
			}
		for (int i = 0; i < targets.length; i++) {
		    targets[i].ftpReply(re);
		}
     }

     /**
      * A reply may span several lines. Lines are buffered until one starts with three digits and a
      * space; that line ends the reply and supplies the code.
      */
     protected void readReply()
		 throws IOException {
		int code = 0;
		StringBuffer sb = new StringBuffer();
		String str;
		while ((str = controlIn.readLine()) != null) {
			// The length must be over 3 because charAt(3) is read; a bare "230" line does not end
			// the reply.
			if ((str.length() > 3) && Character.isDigit(str.charAt(0)) &&
					Character.isDigit(str.charAt(1)) &&
					Character.isDigit(str.charAt(2)) && 
					(str.charAt(3) == ' ')) {
				code = Integer.parseInt(str.substring(0, 3));
				// For "230-Hello" then "230 Done", the code is 230 and the message is
				// "230-Hello\nDone". Continuation lines keep their own prefixes.
				sb.append(str.substring(4));
				reply = new FtpReplyImpl(code, sb.toString());
				if (trace) {
					traceDestination.println("<--  " + reply.getCode() + " " +
						reply.getMessage());
				}
				// Listeners get the reply event only after reply is assigned, because
				// fireReplyEvent reads getReply().
				fireReplyEvent();
				return;
			} else {
				sb.append(str);
				sb.append("\n");
			}
		}
		// A closed stream before a final line is reported as an IOException, never as an FtpError.
		throw new IOException("EOF while reading from control connection");
	}
}
