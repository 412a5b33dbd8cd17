/*
 * Opens a URL connection and reads the whole response body in 1 KB chunks; validateUrl reports
 * whether any bytes came back, and getTitle returns the text between the first <TITLE> and
 * </TITLE>, matched without regard to case. Failures to connect or read propagate as exceptions.
 */
package com.ibm.appsure.app.shared.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class URLValidator {


	public static boolean validateUrl(String aUrl) throws Exception {
		String hpgPath = aUrl;
		URL hurl = new URL(hpgPath);
		URLConnection hpgCon = hurl.openConnection();

		BufferedInputStream buff =
			new BufferedInputStream(hpgCon.getInputStream());
		int nch;
		int iBuffMax = 1 * 1024;
		byte[] buffer = new byte[iBuffMax];
		int size = 0;
		int len = 0;
		nch = 0;
		try {
			// read returns -1 at end of stream, which ends the loop; len counts every byte read,
			// so an empty body yields false.
			while ((nch = buff.read(buffer, 0, buffer.length)) >= 0) {
				if (nch > -1) {
					len = len + nch; 
				}
			} // end while
		} finally {
			buff.close();
		}
		
		boolean bRealURL = len != 0;
		
		// Closes all resources, 
		buff.close();
		buff	= null;
		hpgCon	= null;
		hurl	=	null;
		
		return bRealURL;
	}

	public static String getTitle(String aUrl) throws Exception {
		String hpgPath = aUrl;
		URL hurl = new URL(hpgPath);
		URLConnection hpgCon = hurl.openConnection();

		BufferedInputStream buff =
			new BufferedInputStream(hpgCon.getInputStream());
		int nch;
		int iBuffMax = 1 * 1024;
		byte[] buffer = new byte[iBuffMax];
		int size = 0;
		int len = 0;
		nch = 0;
		String sFullPage = "";
		String sTitle = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			while ((nch = buff.read(buffer)) >= 0) {
				if (nch >= 0) {
					bytes.write(buffer, 0, nch);
				}
			} // end while
		} finally {
			buff.close();
		}
		// Decodes the bytes with the platform default charset.
		sFullPage = bytes.toString();

		// find the Title part of the HTML page
		if (sFullPage.length() > 0 && sFullPage != null) {
			// Tags are found on an upper-cased copy but the title is cut from the original string,
			// so its case is kept; 7 is the length of "<TITLE>". An empty page returns null, and a
			// page without both tags in order returns "".
			int iTitleStart = sFullPage.toUpperCase().indexOf("<TITLE>");
			int iTitleEnd = sFullPage.toUpperCase().indexOf("</TITLE>");
			if (iTitleStart >= 0 && iTitleEnd >= 0 && iTitleEnd > iTitleStart)
				sTitle = sFullPage.substring(iTitleStart + 7, iTitleEnd);
			else
				sTitle = "";
		}
		
		boolean bRealURL = len != 0;
		
		// Closes all resources, 
		buff.close();
		buff	= null;
		hpgCon	= null;
		hurl	=	null;
		buffer	= null;
		
		return sTitle;
	}	
	
}
