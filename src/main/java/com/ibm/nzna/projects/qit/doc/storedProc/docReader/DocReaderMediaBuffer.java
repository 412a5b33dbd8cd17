package com.ibm.nzna.projects.qit.doc.storedProc.docReader;

import java.io.Serializable;

/**
 * Buffer to store information regarding the media
 */
public class DocReaderMediaBuffer implements Serializable {
	public int fileInd = 0;
	/**
	 * String fields start as empty strings rather than null, unlike DocReaderLinkBuffer.
	 */
	public String descript = "";
	public String sFilename = "";
	public int fileSize = 0;
	public String fileURL = "";
	public String version = "";
}
