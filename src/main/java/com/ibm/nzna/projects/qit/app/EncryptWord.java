package com.ibm.nzna.projects.qit.app;

/**
 * The password encoding of TIGRIS.USERID and TIGRIS.USERIDPASSWORDS.
 * UserRec.login compares the stored value with the encoding of the typed
 * (upper-cased) password, so the encoding only ever runs one way.
 *
 * Each letter and digit moves along the alphabet A-Z,0-9 by a key that
 * depends on its position and on every character before it, so the result
 * has the length of the password and the characters of the same alphabet
 * (it fits wherever the password fits). Other characters are kept as they are.
 */
public class EncryptWord
{
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

	public EncryptWord()
	{
	}

	/**
	 * Encode a password.
	 * @param word the password, upper case
	 * @return the encoded password, "" for null
	 */
	public String encrypt(String word)
	{
		if (word == null)
			return "";

		int n = ALPHABET.length();
		StringBuffer buf = new StringBuffer(word.length());
		int key = 17;

		for (int i = 0; i < word.length(); i++)
		{
			char c = word.charAt(i);
			int idx = ALPHABET.indexOf(c);

			key = (key * 31 + i * 7 + c) % n;
			if (idx >= 0)
				buf.append(ALPHABET.charAt((idx + key) % n));
			else
				buf.append(c);
		}
		return buf.toString();
	}
}
