package com.ibm.nzna.projects.qit.chat;

import com.ibm.nzna.shared.util.Text;

import java.net.Socket;

/**
 * Information about the chat session
 */
public class ChatSession {
	/** IP address of the remote computer */
	private String ipAddr = null;

	/** Unique id for the object */
	private String uniqueId = null;

	/** The socket */
	private Socket socket = null;

	/**
	 * Listener for the data
	 *
	 * @see ChatListener
	 */
	private ChatListener chatListener = null;

	/**
	 * Set the IP address and create uniqueId
	 *
	 * @param ipAddr IN: IP address of connected computer
	 */
	protected void setIPAddr(String ipAddr) {
		this.ipAddr = ipAddr;
		createUniqueId();
	}
	/**
	 * Gets the IP address of the connected computer
	 *
	 * @returns the IP address of the connected computer
	 */
	public String getIPAddr() {
		return ipAddr;
	}
	/**
	 * Gets the unique id for the object
	 *
	 * @returns the unique id for the object (a long based on time and IP
	 *			address)
	 */
	public String getUniqueId() {
		return uniqueId;
	}
	/**
	 * Create uniqueId
	 */
	private void createUniqueId() {
		long key = System.currentTimeMillis();
		key += Long.parseLong(Text.replaceAllStrInStr(ipAddr, ".", ""));
		uniqueId = ""+key;
	}
	/**
	 * Returns the socket
	 *
	 * @returns the socket
	 */
	protected Socket getSocket() {
		return socket;
	}
	/**
	 * Sets the socket
	 *
	 * @param socket IN: The socket to use
	 */
	protected void setSocket(Socket socket) {
		this.socket = socket;
	}
	/**
	 * Get the ChatListener
	 *
	 * @return the ChatListener
	 */
	public ChatListener getChatListener() {
		return chatListener;
	}
	/**
	 * Sets the ChatListener
	 *
	 * @param chatListener IN: The ChatListener to use
	 */
	protected void setChatListener(ChatListener chatListener) {
		this.chatListener = chatListener;
	}
}
