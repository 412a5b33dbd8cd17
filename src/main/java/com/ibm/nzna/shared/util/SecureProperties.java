package com.ibm.nzna.shared.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Properties whose values are kept encoded in their file (secure.properties:
 * user ids and passwords of hosts). load() decodes the values and save()
 * encodes them, unless turned off with setDecrypt / setEncrypt, as
 * tools.crypt.PropertyEncryptor does to turn a plain file into an encoded one
 * and back. Keys stay plain.
 *
 * A value is encoded as the Base64 form of its UTF-8 bytes, each XORed with
 * the bytes of a fixed key in turn. A value that is not valid Base64 is
 * taken as it stands.
 */
public class SecureProperties extends Properties {

	private static final byte[] KEY = "nzna.secure.properties".getBytes(StandardCharsets.UTF_8);

	private boolean encrypt = true;
	private boolean decrypt = true;

	public SecureProperties() {
		super();
	}

	/** Encode the values on save */
	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	/** Decode the values on load */
	public void setDecrypt(boolean decrypt) {
		this.decrypt = decrypt;
	}

	public synchronized void load(InputStream in) throws IOException {
		super.load(in);
		if (decrypt) {
			for (Enumeration e = keys(); e.hasMoreElements();) {
				Object key = e.nextElement();
				put(key, decode((String) get(key)));
			}
		}
	}

	public void save(OutputStream out, String header) {
		try {
			if (encrypt) {
				Properties encoded = new Properties();
				for (Enumeration e = keys(); e.hasMoreElements();) {
					Object key = e.nextElement();
					encoded.put(key, encode((String) get(key)));
				}
				encoded.store(out, header);
			} else {
				store(out, header);
			}
		} catch (IOException e) {
			System.out.println("SecureProperties: " + e);
		}
	}

	private static byte[] xor(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		}
		return out;
	}

	static String encode(String value) {
		return Base64.getEncoder().encodeToString(xor(value.getBytes(StandardCharsets.UTF_8)));
	}

	static String decode(String value) {
		try {
			return new String(xor(Base64.getDecoder().decode(value.trim())), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}
}
