package com.ibm.nzna.projects.qit.chat;

/**
 * Way for a class to get data sent from the ChatServer.
 */
public interface ChatListener {
	/**
	 * Receives data
	 * 
	 * NOTE: This method can be called in a seperate thread (if the remote 
	 * 	computer doesn't want to just send data but wants the calling system 
	 *	to want for a reply.)
	 * 
	 * @param chatObject OUT: The object with chat information
	 * @param command IN: Command
	 * @param data IN: Data that accompanies the command
	 * @return currently not used
	 */
	public abstract Object dataReceived(ChatSession chatObject, 
			String command, Object data);
}
