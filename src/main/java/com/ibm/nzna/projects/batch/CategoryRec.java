/*
 * Holds one document category: an id, a description, a sort order and a level string. BrandFamily
 * finds brands and families by comparing getInd with a key.
 */
package com.ibm.nzna.projects.batch;

/**
 * Used to stores Documents Categories
 */

public class CategoryRec {
	/**
	 * Returned by getInd; BrandFamily matches it against brand and family keys.
	 */
	private int typeInd = 0;
	private String descript = "";
	private int		  orderNum = 0;
	/**
	 * Neither constructor sets this, so it stays empty until setCategoryLevel is called.
	 */
	private String  categoryLevel = "";

	public int getInd() {
		return typeInd;
	}
	
	public String getDescript() {
		return descript;
	}
	
	public int getOrderNum() {
		return orderNum;
	}
	
	public String toString() {
		return descript;
	}
	
//-------------------------------------------------
// Sets the category level (Family, Plan,...)
//-------------------------------------------------
	public void setCategoryLevel(String cat) {
		categoryLevel = cat;
	}
	
//-------------------------------------------------
// Gets the categort level
//-------------------------------------------------
	public String getCategoryLevel() {
		return categoryLevel;
	}
	
//-------------------------------------------------
// Default constructor
//-------------------------------------------------
	public CategoryRec() {
	}
	
//-------------------------------------------------
// Constructor used to store Category information
//-------------------------------------------------
	public CategoryRec(int ind, String desc, int order) {
		typeInd = ind;	
		orderNum = order;
		descript = desc;
	}
}
