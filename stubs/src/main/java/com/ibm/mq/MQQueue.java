/*
 * Keeps the queue as a folder of files on this machine, where IBM MQ keeps it inside its queue
 * manager; a get takes the oldest matching message by renaming its file, so processes that share
 * the folder share the queue.
 */
package com.ibm.mq;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Random;

/**
 * Stand-in for IBM MQ: a queue kept as a folder, one file a message, named so that a listing
 * sorts in put order. A get takes a message by renaming its file (atomic), so two processes never
 * both take it.
 */
public class MQQueue {

	private static final int MQGMO_WAIT = 1;
	private static final int MQRC_NO_MSG_AVAILABLE = 2033;
	private static final long POLL_MS = 50;

	private static int counter = 0;
	private static final Random random = new Random();

	private final File dir;
	private boolean open = true;

	/**
	 * openOptions is ignored, so gets and puts work whatever the queue was opened for, unlike IBM
	 * MQ, which rejects a get on a queue not opened for input.
	 */
	MQQueue(File dir, int openOptions) {
		this.dir = dir;
	}

	public void put(MQMessage msg, MQPutMessageOptions pmo) throws MQException {
		checkOpen();
		long now = System.currentTimeMillis();
		int seq;
		synchronized (MQQueue.class) {
			seq = counter++;
		}
		if (msg.messageId == null || Arrays.equals(msg.messageId, MQC.MQMI_NONE)) {
			msg.messageId = String.format("%012x%06x%06x", now, seq & 0xffffff, random.nextInt(0x1000000)).getBytes();
		}
		long expires = msg.expiry > 0 ? now + msg.expiry * 100L : Long.MAX_VALUE;
		String name = String.format("%013d-%08d-%06x", now, seq, random.nextInt(0x1000000));
		File tmp = new File(dir, name + ".tmp");
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp));
			try {
				writeBytes(out, msg.messageId);
				writeBytes(out, msg.correlationId);
				writeBytes(out, msg.groupId);
				out.writeLong(expires);
				writeBytes(out, msg.getData());
			} finally {
				out.close();
			}
			Files.move(tmp.toPath(), new File(dir, name + ".msg").toPath(), StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			tmp.delete();
			throw new MQException("cannot write message to " + dir + ": " + e);
		}
	}

	/**
	 * Takes the oldest message that matches the ids set on msg (per gmo.matchOptions) into msg,
	 * waiting up to gmo.waitInterval milliseconds with MQGMO_WAIT; else throws reason 2033.
	 */
	public void get(MQMessage msg, MQGetMessageOptions gmo) throws MQException {
		checkOpen();
		boolean wait = (gmo.options & MQGMO_WAIT) != 0;
		long deadline = (!wait) ? 0 : (gmo.waitInterval < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + gmo.waitInterval);
		while (true) {
			if (take(msg, gmo.matchOptions)) {
				return;
			}
			if (System.currentTimeMillis() >= deadline) {
				throw new MQException(2, MQRC_NO_MSG_AVAILABLE, this);
			}
			try {
				Thread.sleep(POLL_MS);
			} catch (InterruptedException e) {
				throw new MQException(2, MQRC_NO_MSG_AVAILABLE, this);
			}
		}
	}

	public void close() throws MQException {
		open = false;
	}

	private boolean take(MQMessage msg, int matchOptions) throws MQException {
		String[] names = dir.list((d, n) -> n.endsWith(".msg"));
		if (names == null) {
			throw new MQException("cannot read queue folder " + dir);
		}
		Arrays.sort(names);
		for (String name : names) {
			File file = new File(dir, name);
			byte[] messageId, correlationId, groupId, data;
			long expires;
			try {
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					messageId = readBytes(in);
					correlationId = readBytes(in);
					groupId = readBytes(in);
					expires = in.readLong();
					data = readBytes(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				continue; // taken by another process meanwhile
			}
			boolean expired = System.currentTimeMillis() > expires;
			if (!expired) {
				if ((matchOptions & MQC.MQMO_MATCH_MSG_ID) != 0 && !Arrays.equals(messageId, msg.messageId)) {
					continue;
				}
				if ((matchOptions & MQC.MQMO_MATCH_CORREL_ID) != 0 && !Arrays.equals(correlationId, msg.correlationId)) {
					continue;
				}
			}
			File taken = new File(dir, name + ".taken");
			try {
				Files.move(file.toPath(), taken.toPath(), StandardCopyOption.ATOMIC_MOVE);
			} catch (NoSuchFileException e) {
				continue;
			} catch (IOException e) {
				throw new MQException("cannot take message from " + dir + ": " + e);
			}
			taken.delete();
			if (expired) {
				continue; // an expired message is discarded
			}
			msg.messageId = messageId;
			msg.correlationId = correlationId;
			msg.groupId = groupId;
			msg.setData(data);
			return true;
		}
		return false;
	}

	private void checkOpen() throws MQException {
		if (!open) {
			throw new MQException("queue closed");
		}
	}

	private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
		if (b == null) {
			b = new byte[0];
		}
		out.writeInt(b.length);
		out.write(b);
	}

	private static byte[] readBytes(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}
}
