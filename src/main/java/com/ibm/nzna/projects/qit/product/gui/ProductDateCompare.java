package com.ibm.nzna.projects.qit.product.gui;

/**
 * This class holds a product index together with its actual date.
 */
public class ProductDateCompare {
	/**
	 * Holds only what the constructor or setters give it, and no check is made on the date text.
	 */
	private int productInd = 0;
	private String actualDate = null;

public ProductDateCompare(	int productInd,
														String actualDate)
{
	this.productInd = productInd;
	this.actualDate = actualDate;	
}

/**
 * @param actualDate java.lang.String
 */
public void setActualDate (String actualDate)
{
	this.actualDate = actualDate;
}
/**
 * @param productInd int
 */
public void setProductInd (int productInd)
{
	this.productInd = productInd;
}
	/**
 * @return int
 */
public int getProductInd() {
	return productInd;
}
/**
 * @return java.lang.String
 */
public String getActualDate() {
	return actualDate;
}
}
