package com.ibm.nzna.projects.qit.doc.storedProc.docReader;

import java.io.Serializable;
import java.util.Vector;

/**
 * Buffer to store information regarding a single document
 */
public class DocReaderBuffer implements Serializable {
	// fixed serial version
	static final long serialVersionUID = 1000000L;

	/**
	 * breakStringIntoVec splits longer strings into chunks of this many characters. For example,
	 * 25000 characters become chunks of 10000, 10000 and 5000.
	 */
	public static final int MAX_STRING_LEN  = 10000;  // max length to fetch per string at a time

	/*
	 * These are the main Document fields
	 */
	public String requestor = null;
	public String title = null;
	public String owner = null;
	public String source = null;
	public String comment = null;
	public String partNumber = null;
	public String lnDocId = null;
	public String dbUser = null;
	public String changedTime = null;
	public String webable = null;
	public String webonly = null;
	public String faxable = null;
	public String emailable = null;
	public String emailableDate = null;
	public String flash = null;
	public String flashDate = null;
	public String accessSupport = null;
	public String summary = null;
	public String maintLock = null;
	public String show = null;
	public String commentHistory = null;
	public String knowledgeBase = null;
	public String queryText = null;
	public int workInd = 0;
	public int docClassInd = 0;
	public int reviewPeriod = 0;
	public int authInd = 0;
	public int docTypeInd = 0;
	public int metricInd = 0;
	public int pubTypeInd = 0;
	public int docInd = 0;
	public int existingDocInd = 0;
	public int templateDocInd = 0;
	public String startDate = null;
	public String stopDate = null;
	public String returnEMail = null;
	public String universalNotesId = null;

	/*
	 * These are the Main Document Indexed fields
	 */
	public String descript = null;
	public String releaseDate = null;
	public String createDate = null;
	public String countryComment = null;
	public String lastUpdateCTSTips = null;
	public String version = null;
	public String url = null;

	/*
	 * These are the Document child fields which may require an additional query
	 */
	public Vector addInfoVec = null;
	public Vector bodyVec = null;
	public Vector graphicVec = null;
	public Vector mediaVec = null;
	public Vector docCatVec = null;
	public Vector docLinksVec = null;
	public Vector refDocLinksVec = null;
	public Vector countryVec = null;
	public Vector geoVec = null;
	public Vector prodVec = null;

	/**
	 * Take a string and break it up into multiple strings
	 * for storage into the vector
	 */
	public static void breakStringIntoVec(String string, Vector vector) throws Exception {
		// With a null string or a null vector nothing is added and no exception is thrown.
		if (vector != null && string != null) {
			String objStr = null;

			// A string of exactly MAX_STRING_LEN characters is added whole, as one element.
			if (string.length() > MAX_STRING_LEN) {
				int len = string.length();
				int start = 0;

				for (start = 0; start < len; start+=MAX_STRING_LEN) {
					objStr = null;

					// The strict comparison makes the last chunk take the remainder. For example,
					// 20000 characters give two chunks of 10000 each and no empty third chunk.
					if (start + MAX_STRING_LEN < len) {
						objStr = string.substring(start, start+MAX_STRING_LEN);
					} else {
						objStr = string.substring(start, len);
					}

					vector.addElement(objStr);
				}
			} else {
				vector.addElement(string);
			}
		}
	}

	/**
	 * Concatenate the values of a vector into one string
	 */
	public static String stringFromVec(Vector vector) {
		// Rejoins chunks made by breakStringIntoVec. A null or empty vector yields "". Every
		// element must be a String or the cast fails.
		String retStr = "";
		int count = 0;

		if (vector != null) {
			count = vector.size();

			for (int ii=0; ii < count; ++ii) {
				retStr += (String) vector.elementAt(ii);
			}

			return retStr;
		}

		return retStr;
	}
}
