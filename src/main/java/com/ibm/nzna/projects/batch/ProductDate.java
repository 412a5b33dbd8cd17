package com.ibm.nzna.projects.batch;

/**
 * <p>
 * Title: ProductDate
 * </p>
 * <p>
 * Description: This is to store a temp product date: to prevent us read from DB
 * again and again
 * </p>
 *
 */
public class ProductDate {
	// product index for this announce date
	public int productInd = 0;
	// formatted actual date for text format
	public String actual_announce = "";
	// product date type index
	public int typedateind = 0;

	/**
	 * The date type comes before the text date here, the reverse of the field order.
	 */
	public ProductDate(int pInd, int dateType, String actual_announce) {
		this.productInd = pInd;
		this.actual_announce = actual_announce;
		this.typedateind = dateType;
	}
}
