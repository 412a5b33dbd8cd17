package com.ibm.nzna.projects.qit.doc.storedProc.docReader;

import java.io.Serializable;

/**
 * Buffer to store information regarding the products
 */
public class DocReaderProdBuffer implements Serializable {
	public int brandGroupInd = 0;
	/**
	 * String fields start as empty strings rather than null, unlike DocReaderLinkBuffer.
	 */
	public String machine = "";
	public String model = "";
	public String productNum = "";
	public int prodInt = 0;
}
