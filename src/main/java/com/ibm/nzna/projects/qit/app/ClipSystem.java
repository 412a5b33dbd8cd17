package com.ibm.nzna.projects.qit.app;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p> This is a basic object transport manager.  It houses objects for transfer
 * between the various windows within the Quest application.</p>
 */
public class ClipSystem implements AppConst {
	
	// clip boards for the system
	public static final String CLIPBOARD_DOCUMENT			= Str.getStr(STR_CLIPBOARD_DOCUMENT);
	/**
	 * Names come from the Str table, so keys follow the loaded text.
	 */
	public static final String CLIPBOARD_PRODUCT			= Str.getStr(STR_CLIPBOARD_PRODUCT);
	public static final String CLIPBOARD_USER				= Str.getStr(STR_CLIPBOARD_USER);
	public static final String CLIPBOARD_QUESTION			= Str.getStr(STR_CLIPBOARD_QUESTION);
	public static final String CLIPBOARD_ACTION				= Str.getStr(STR_CLIPBOARD_ACTION);
	public static final String CLIPBOARD_ANSWER				= Str.getStr(STR_CLIPBOARD_ANSWER);
	public static final String CLIPBOARD_SYMPTOM			= Str.getStr(STR_CLIPBOARD_SYMPTOM);
	
	/**
	 * Shared by every window. Null until a ClipSystem is constructed, so get and put throw
	 * NullPointerException before then.
	 */
	private static Hashtable clipboards = null;
	
	/**
	 * ClipSystem constructor
	 */
	public ClipSystem() {
		// Each new ClipSystem replaces the table and drops the contents of every clipboard.
		initializeClipboards();
	}

	/**
	 * Initialise all the clipboards we need
	 */
	private void initializeClipboards() {
		clipboards = null;

		clipboards = new Hashtable();
		
		clipboards.put(CLIPBOARD_DOCUMENT, new Vector());
		clipboards.put(CLIPBOARD_PRODUCT, new Vector());
		clipboards.put(CLIPBOARD_USER, new Vector());
		clipboards.put(CLIPBOARD_QUESTION, new Vector());
		clipboards.put(CLIPBOARD_ACTION, new Vector());
		clipboards.put(CLIPBOARD_ANSWER, new Vector());
		clipboards.put(CLIPBOARD_SYMPTOM, new Vector());
	}
	
	/**
	 * <p> Gets the clip board </p>
	 */
	public static Vector get(String clipBoard) {
		// An unknown name returns null; getObjectCount turns that into 0.
		Vector vec = (Vector)clipboards.get(clipBoard);

		return vec;
	}
	
	/**
	 * <p> Gets the number of objects in the given clip board </p>
	 */
	public static int getObjectCount(String clipBoard) {
		Vector vec = get(clipBoard);
		
		if (vec != null) {
			return vec.size();
		}

		return 0;
	}
	
	/**
	 * <p> Puts an object on a clip board </p>
	 *
	 * @param Object object - the object to be put away
	 * @param String clipBoard - the name of the clipboard
	 */
	public static void put(Object object, String clipBoard) {
		
		// get the vector to add to
		Vector vec = get(clipBoard);
		// An unknown name gets a board of its own instead of being rejected. A null name throws,
		// since Hashtable refuses null keys.
		if (vec == null) {
			// add a new clip board - the consumer didn't know the correct name
			clipboards.put(clipBoard, new Vector());
			vec = (Vector)clipboards.get(clipBoard);
		}

		if (vec != null) {
			vec.addElement(object);
		}
	}

	/** 
	 * <p> Returns the names of all the clipboards </p>
	 */
	public static Vector getAllClipboardNames() {
		// Order follows Hashtable enumeration, not the order the boards were added.
		Vector retVec = new Vector(2, 1);

		Enumeration enumeration = clipboards.keys();
		while (enumeration.hasMoreElements()) {
			retVec.addElement(enumeration.nextElement().toString());
		}

		return retVec;
	} 
}
