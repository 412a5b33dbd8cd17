package com.ibm.nzna.projects.qit.chat;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Implement under-the-desktop chat over TCP/IP sockets.  Used to chat 
 *	with other users on TigrisQIT
 *
 * @see ChatListener 
 */
public class ChatServer implements Runnable, AppConst {
	public static final int LISTEN_PORT = 7469;

	private static final byte END_COMMAND_STRING = 3;
	private static final byte END_DATA = 4;

	public static final String VERIFY_CHAT_USER = "VERIFY_CHAT_USER";

	/** Singleton instance */
	private static ChatServer instance = null;

	/** IP address of the computer this ChatServer runs on */
	private static String ipAddress = null;

	/** The socket */
	private static ServerSocket serverSocket = null;

	/** Used to create temp file names */
	private static int tempFileNum = 0;
	
	/** Indicates if the server is serving information */
	private volatile boolean runServer = true;

	/** Thread this server runs in */
	private Thread serverThread = null;

	/**
 	 * Constructor. Only the first instance starts the server.
 	 */
	public ChatServer() {

		if (instance == null) {
			instance = this;
			startServer();
		}
	}
	/**
	 * Start serving information
	 */
	private void startServer() {

		try {
			serverSocket = new ServerSocket(LISTEN_PORT);
			ipAddress = InetAddress.getLocalHost().getHostAddress();
			LogSystem.log(LogSystem.LOG_ALWAYS, "ChatServer serving from TCP/IP Address:" + 
				ipAddress);

			serverThread = new Thread(this);
			serverThread.start();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}
	/**
	 * Gets the computers TCP/IP address
	 *
	 * @return the computers TCP/IP address
	 */
	public static final String getLocalAddress() {
		return ipAddress;
	}
	/**
	 * Server loop that accepts connections (socket) and processes them.
	 */
	public void run() {
		Socket incomingSocket = null;

		while (runServer) {
			try {
				incomingSocket = serverSocket.accept();
				// Each connection is read on its own thread, so a peer that keeps its connection
				// open does not hold up the requests after it.
				final Socket socket = incomingSocket;
				new Thread(new Runnable() {
					public void run() {
						try {
							String command = getStringFromSocket(socket);
							LogSystem.log(LogSystem.LOG_ALWAYS, "ChatServer received socket. Command:" +
								command);
						} catch (Exception e) {
							LogSystem.log(LogSystem.LOG_ALWAYS, e);
							try {
								socket.close();
							} catch (Exception ce) {
							}
						}
					}
				}).start();
				incomingSocket = null;
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
				try {
					if (incomingSocket != null)
						incomingSocket.close();
				} catch (Exception ce) {
				}
			}
		}
	}
	/**
	 * Stop serving information
	 */
	public void stopServer() {
		runServer = false;

		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		if (serverThread != null)
			serverThread.interrupt();
	}
	/**
	 * Get a string from a socket
	 *
	 * @param socket IN: The socket to read information from
	 * @return the string read from the socket
	 */
	private static final String getStringFromSocket(Socket socket) 
			throws Exception {
		BufferedInputStream in = 
			new BufferedInputStream(socket.getInputStream());
		boolean reading = true;
		String retStr = "";
		byte bytes[] = new byte[1024]; // arbitrary value
		int count;

		while (reading) {
			count = in.read(bytes, 0, bytes.length);
			if (count > 0)
				retStr += new String(bytes, 0, count);
			else
				reading = false;
		} // while

		in.close();

		return retStr;
	}
	/**
	 * Establish a connection to a server
	 * 
	 * @param listener IN: Who to pass info to from the remote computer
	 * @param ipAddr IN: The IP address of remote computer
	 * @param initializeStringCommand IN: Command to pass to remote server (used
	 *	to start the chat)
	 * @param data IN: Information to pass to remote computer about the chat
	 * @return the Chat information
	 */
	public static ChatSession beginChat(ChatListener listener, String ipAddr, 
			String initializeStringCommand, Object data)
			throws Exception {
		ChatSession chatObject = new ChatSession();
		OutputStream out = null;
		Socket socket = null;

		try {
			socket = new Socket(ipAddr, LISTEN_PORT);
			out = socket.getOutputStream();
			byte[] dataBytes = null;

			chatObject.setIPAddr(ipAddr);
			chatObject.setSocket(socket);
			chatObject.setChatListener(listener);

			if (sendAndReceiveData(chatObject, initializeStringCommand, data) 
					== null) {
				socket.close();
				chatObject = null;
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			try {
				if (socket != null)
					socket.close();
			} catch (Exception ce) {
			}
			chatObject = null;
		}

		return chatObject;
	}
	/**
	 * Get the bytes of the object and return them
	 *
	 * @param chatObject IN: The current chat session
	 * @param object IN: The object to turn into a byte array
	 * @return the byte array
	 */
	private static byte[] getObjectBytes(ChatSession chatObject, 
			Object object) {
		byte[] dataBytes = null;

		try {
			String tempFilename = chatObject.getUniqueId() + tempFileNum++;

			FileUtil.writeObjectToDisk(tempFilename, object);
			dataBytes = FileUtil.readBytesFromFile(tempFilename);
			FileUtil.deleteFile(tempFilename);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return dataBytes;
	}
	/**
	 * Send data without expecting to receive data
 	 *
	 * @param chatObject IN: The current chat session
	 * @param command IN: Command to send
	 * @param data IN: Information to send
	 */
	public static void sendData(ChatSession chatObject, String command, 
			Object data) throws Exception {
		Socket socket = chatObject.getSocket();
		OutputStream out = socket.getOutputStream();
		byte[] dataBytes = getObjectBytes(chatObject, data);

		// send the command and data
		out.write(command.getBytes());
		out.write(END_COMMAND_STRING);

		if (dataBytes != null)
			out.write(dataBytes);

		out.write(END_DATA);
		out.flush();
	}
	/**
	 * Read input from the input stream
	 *
	 * @param chatObject IN: The current chat information
	 * @return a serializeable object
	 * @throws Exception catch all
	 */
	public static Object getData(ChatSession chatObject) throws Exception {
		Socket socket = chatObject.getSocket();
		InputStream in = socket.getInputStream();
		int maxChunk = 1024;  //1K
		byte[] chunkBytes = new byte[maxChunk];
		byte[] retBytes = null;
		int i = 0;
		int readCount = 0;
		Object retObject = null;

        while (readCount >= 0) {
			readCount = in.read(chunkBytes);

			if (readCount >= 0) {
				if (retBytes == null) {
					retBytes = new byte[readCount];
					System.arraycopy(chunkBytes, 0, retBytes, 0, readCount);
				} else {
					byte[] tempbyte = new byte[retBytes.length];
					System.arraycopy(retBytes, 0, tempbyte, 0, 
						retBytes.length);
					retBytes = new byte[tempbyte.length + readCount];
					System.arraycopy(tempbyte, 0, retBytes, 0, tempbyte.length);
					System.arraycopy(chunkBytes, 0, retBytes, tempbyte.length, 
						readCount);
				} // else retBytes != null
			} // if readCount
		} // while


		if (retBytes != null) {
			ByteArrayInputStream byteIn = new ByteArrayInputStream(retBytes);
			ObjectInputStream objectIn = new ObjectInputStream(byteIn);
			// Chat data is the text a user types, so a String is the only class read from the peer.
			objectIn.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
			retObject = objectIn.readObject();
			objectIn.close();
			byteIn.close();
		}
		return retObject;
	}
	/**
	 * Send data, and wait for data from remote server.  When sending data that
	 * will have data returned to it, use this method instead of sendData.
	 *
	 * @param chatObject IN: The current chat session
	 * @param command IN: Command to send
	 * @param data IN: Information to send
	 * @return the object returned
	 */
	public static Object sendAndReceiveData(ChatSession chatObject, 
			String command, Object data) throws Exception {
		sendData(chatObject, command, data);
		return getData(chatObject);
	}
	/**
	 * Retrieves the names and IP addresses for all the users who have
	 * indicated they want chat capability turned on
	 * 
	 * @returns a Vector with each element storing ChatUser instances or 
	 *		the Vector will be empty.
	 */
	public static Vector getValidUsers() {
		SQLMethod sqlMethod = new SQLMethod(1, 
			"readUsers (Chat)", 5);
		ChatUser newRec = null;
		Vector users = new Vector();

		try {
			Statement stmt = sqlMethod.createStatement();
			// quotes in the user id are doubled so it stays a single SQL literal
			String userId = String.valueOf(UserSystem.getUserId()).replace("'", "''");
			ResultSet rs = stmt.executeQuery("SELECT NAME, IPADDR FROM TIGRIS.USERID WHERE IPADDR IS NOT NULL AND IPADDR <> '000.000.000.000' AND USERID <> '"+userId+"' FOR FETCH ONLY");
			users.removeAllElements();

			while (rs.next()) {
				newRec = new ChatUser(rs.getString(1).trim(), rs.getString(2).trim());
				users.addElement(newRec);
			}

			rs.close();
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_USERS);
		}

		return users;
	}
}
