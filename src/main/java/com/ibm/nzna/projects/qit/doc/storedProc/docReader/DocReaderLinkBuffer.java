package com.ibm.nzna.projects.qit.doc.storedProc.docReader;

import java.io.Serializable;

/**
 * Buffer to store information regarding a single link
 */
public class DocReaderLinkBuffer implements Serializable {
	public int docInd = 0;
	/**
	 * String fields start as null here, but as empty strings in the media and product buffers.
	 */
	public String title = null;
	public int docClassInd = 0;
	public String lndocInd = null;
}
