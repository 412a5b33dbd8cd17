package com.ibm.mq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for IBM MQ: a message, its ids, its expiry (tenths of a second, -1 for none) and its
 * data, written and read in order (UTF strings and serialized objects).
 */
public class MQMessage {

	public byte[] messageId = new byte[24];
	public byte[] correlationId = new byte[24];
	public byte[] groupId = new byte[24];
	public int expiry = -1;

	private ByteArrayOutputStream data = new ByteArrayOutputStream();
	private ByteArrayInputStream in = null;

	/** empties the message data */
	public void clearMessage() throws IOException {
		data.reset();
		in = null;
	}

	public void writeUTF(String s) throws IOException {
		DataOutputStream out = new DataOutputStream(data);
		out.writeUTF(s);
		out.flush();
	}

	public void writeObject(Object o) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(data);
		out.writeObject(o);
		out.flush();
	}

	public String readUTF() throws IOException {
		return new DataInputStream(input()).readUTF();
	}

	public Object readObject() throws IOException, ClassNotFoundException {
		return new ObjectInputStream(input()).readObject();
	}

	private ByteArrayInputStream input() {
		if (in == null) {
			in = new ByteArrayInputStream(data.toByteArray());
		}
		return in;
	}

	byte[] getData() {
		return data.toByteArray();
	}

	/** replaces the data with that of a message taken from a queue, read from its start */
	void setData(byte[] bytes) {
		data.reset();
		data.write(bytes, 0, bytes.length);
		in = null;
	}
}
