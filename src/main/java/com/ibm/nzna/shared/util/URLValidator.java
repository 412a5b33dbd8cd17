/*
 * Fetches a URL's content to check that it loads and to pull out its page title. Both methods open
 * a connection, read the whole body to end of stream and close the stream in a finally block. Bad
 * URLs and connection failures surface as exceptions thrown to the caller.
 */
package com.ibm.nzna.shared.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Used to validate a given URL.
 */
public class URLValidator {

	public static boolean validateUrl(String urlStr) throws Exception{

		boolean loaded = false;

		URL url = new URL(urlStr);
		URLConnection urlConn = url.openConnection();

		BufferedInputStream inStr = new BufferedInputStream(urlConn.getInputStream());

        byte[] readBytes = new byte[1024];
        int readCount=0;
        int byteCount=0;

        try {
        // read returns -1 at end of stream, so a 2500-byte body counts 1024, 1024 and 452 for a
        // byteCount of 2500.
        while(readCount >= 0){
			readCount = inStr.read(readBytes, 0, readBytes.length);

			if (readCount > -1){
				byteCount += readCount;
			}
		}//while
        } finally {
			inStr.close();
        }

		// A reachable URL with an empty body gives false rather than an exception.
		loaded = (byteCount > 0) ? true : false;

		inStr.close();

		url = null;
		urlConn = null;

		return loaded;
	}

	public static String getTitle(String urlStr) throws Exception{

		boolean loaded = false;

		URL url = new URL(urlStr);
		URLConnection urlConn = url.openConnection();

		BufferedInputStream inStream = new BufferedInputStream(urlConn.getInputStream());

        byte[] readBytes = new byte[1024];
        int readCount=0;
        int byteCount=0;
		String readStr = "";
		String title = null;
		ByteArrayOutputStream readData = new ByteArrayOutputStream();

        try {
        while(readCount >= 0){
			readCount = inStream.read(readBytes);
			if (readCount >= 0){
				readData.write(readBytes, 0, readCount);
			}
		}//while
        } finally {
			inStream.close();
        }
		// The bytes are decoded with the platform default charset.
		readStr = readData.toString();

		// An empty body leaves title null, while text without an ordered tag pair gives an empty
		// string.
		if (readStr.length() > 0 && readStr != null){

			int titleIndexStart = readStr.toUpperCase().indexOf("<TITLE>");
			int titleIndexEnd = readStr.toUpperCase().indexOf("</TITLE>");

			if ((titleIndexStart >= 0) && (titleIndexEnd >= 0) && (titleIndexEnd > titleIndexStart)){
				// 7 is the length of the opening tag, so the title starts right after it.
				title = readStr.substring(titleIndexStart + 7, titleIndexEnd);
			}else{
				title = "";
			}
		}

		loaded = (byteCount > 0) ? true : false;

		inStream.close();

		url = null;
		urlConn = null;

		return title;
	}// getTitle(String)

}// URLValidator
