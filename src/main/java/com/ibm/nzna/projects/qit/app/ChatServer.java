package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.util.LogSystem;

import java.io.BufferedInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Class used as a listening port for Chat instances
 */
public class ChatServer implements java.lang.Runnable, AppConst {
	
	/**
	 * Fixed port, so a second copy on the same machine cannot bind it; that failure is only
	 * logged.
	 */
	private static final int LISTEN_PORT = 7469;	// this is the chat listen port

	/**
	 * Only the first ChatServer constructed starts listening; later instances stay inert.
	 */
	private static ChatServer instance = null;
	/**
	 * Null until startServer gets past the port bind and the local address lookup.
	 */
	private static String ipAddress = null;
	
	private static ServerSocket serverSocket = null;

	private volatile boolean runServer = true;
	private Thread serverThread = null;
	
	/**
	 * Default constructor
	 */
	public ChatServer() {

		if (instance == null) {
			instance = this;
			
			startServer();
		}
	}

	/**
	 * Sets up a thread to listen for requests for launching on which chat
	 */
	private void startServer() {
		try {
			serverSocket = new ServerSocket(LISTEN_PORT);

			ipAddress = InetAddress.getLocalHost().getHostAddress();

			LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("ChatServer serving from TCP/IP Address:").append(ipAddress).toString());

			serverThread = new Thread(this);
			serverThread.start();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	public static final String getLocalAddress() {
		return ipAddress;
	}
	
	/**
	 * Loop till calling method tells it to stop, getting all the request 
	 */
	public void run() {
		while (runServer) {
			try {
				// accept blocks until a connection arrives or stopServer closes the server
				// socket. Each connection is read on its own thread, so a peer that keeps its
				// connection open does not hold up the requests after it.
				final Socket socket = serverSocket.accept();
				new Thread(new Runnable() {
					public void run() {
						try {
							getStringFromSocket(socket);
						} catch (Exception e) {
							LogSystem.log(LogSystem.LOG_ALWAYS, e);
						}
					}
				}).start();
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}
	}

	/**
	 * Allows the calling method to exit out of the request loop
	 */
	public void stopServer() {
		runServer = false;

		if (serverThread != null) {
			serverThread.interrupt();
		}

		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}
	}

	/**
	 * Creates a String from the given socket
	 *
	 * @param socket The socket to decode
	 * @return the text read from the socket
	 */
	private static final String getStringFromSocket(Socket socket) throws Exception {
		try {
			BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
			String retStr = "";
			boolean c = true;
			byte[] bytes = new byte[1024];

			// Reads until read returns no bytes, decoding each chunk in the platform default charset.
			while (c) {
				int count = in.read(bytes, 0, bytes.length);
				if (count > 0) {
					retStr = new StringBuffer(retStr).append((new String(bytes, 0, count))).toString();
				} else {
					c = false;
				}
			}
			
			in.close();

			return retStr;
		} finally {
			socket.close();
		}
	}
}
