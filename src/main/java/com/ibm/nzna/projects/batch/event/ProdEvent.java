/*
 * Batch event that describes one product. The index, number and description are fixed at
 * construction and read through getters. The brand, family, machine and model indexes, names and
 * order values are public and start as 0 or empty strings until they are assigned.
 */
package com.ibm.nzna.projects.batch.event;

import java.util.Vector;

public class ProdEvent extends BatchEvent{
    
    private int productInd=0;
    private String productNum="";
    private String productDescript="";
    
    public int brandInd=0;
    public int familyInd=0;
    public int machineInd=0;
    public int modelInd=0;
    public String brand="";
    public String family="";
    public String machine="";
    public String model="";
    
    public int brandOrder=0;
    public int familyOrder=0;
    public int machineOrder=0;
    public int modelOrder=0;
    
    /**
     * Null until assigned; nothing in this class fills it.
     */
    public Vector datesvec=null;

	
	public int getProductInd(){
		return productInd;
	}
	public String getProductNum(){
		return productNum;
	}
	public String getProductDescript(){
		return productDescript;
	}
	
	public ProdEvent(Object source, int id, int prodInd, String prodNum, String prodDes) {
		super(source,id);

		this.productInd=prodInd;
		this.productNum=prodNum;
		this.productDescript=prodDes;
	}
}
