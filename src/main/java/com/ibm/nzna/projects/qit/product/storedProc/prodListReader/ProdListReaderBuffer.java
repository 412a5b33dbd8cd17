package com.ibm.nzna.projects.qit.product.storedProc.prodListReader;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class is a  product list return buffer
 */

public class ProdListReaderBuffer implements Serializable {
	public Vector retVec;

	public ProdListReaderBuffer() {
		retVec = null;
	}
}
