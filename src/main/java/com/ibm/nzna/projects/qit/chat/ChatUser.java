/*
 * Pairs a user's display name with an IP address; toString returns only the name, so a Swing list
 * showing these objects displays just the names.
 */
package com.ibm.nzna.projects.qit.chat;

public class ChatUser {
	private String name = null;
	private String ipAddr = null;

	public ChatUser() {
	}
	public ChatUser(String name, String ipAddr) {
		setName(name);
		setIPAddr(ipAddr);
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setIPAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}
	public String getName() {
		return name;
	}
	public String getIPAddr() {
		return ipAddr;
	}
	public String toString() {
		return name;
	}
}
