/*
 * A serializable holder for one product row, which ProdListReader fills by result column position
 * and collects into the returned buffer's vector.
 */
package com.ibm.nzna.projects.qit.product.storedProc.prodListReader;

import java.io.Serializable;

/**
 * This class is a product buffer
 */

public class ProdListReaderProdBuffer implements Serializable {
	/**
	 * These fields take result columns 1 to 10, in the order they are declared.
	 */
	public int brandGroupInd;
	public int prodInt;
	public String prodNum;
	public String prodDesc;
	public String machine;
	public String model;
    public int statusInd;
    public String statusDate;
    public String dbUser;
    public String changedTime;
    
    public ProdListReaderProdBuffer() {
		brandGroupInd = 0;
		prodInt = 0;
		prodNum = "";
		prodDesc = "";
		machine = "";
		model = "";
		statusInd = 0;
		statusDate = "";
		dbUser = "";
		changedTime = "";
    }
}
