/*
 * Integer codes used by the product import code: column positions within an import record, the
 * state of a product found during import, the insert or update mode, which product category to
 * import, and numeric kinds of product date.
 */
package com.ibm.nzna.projects.qit.product.productImport;

public interface ProductImportConst {
	public static final int INDEX_BRAND = 0;
	public static final int INDEX_FAMILY = 1;
	public static final int INDEX_PRODUCTNUMBER = 2;
	public static final int INDEX_MACHINE = 3;
	public static final int INDEX_MODEL = 4;
	/**
	 * Column positions are not in declaration order: the description sits at 9, after locale
	 * through warranty at 5 to 8.
	 */
	public static final int INDEX_DESCRIPT = 9;
	public static final int INDEX_LOCALE= 5;
	public static final int INDEX_PROJECT = 6;
	public static final int INDEX_COMMENT= 7;
	public static final int INDEX_WARRANTY = 8;
	public static final int INDEX_OFFERING = 10;
	public static final int INDEX_CUSTOMERNAME = 11;
	/**
	 * Shares position 11 with INDEX_CUSTOMERNAME, so both constants address the same column.
	 */
	public static final int INDEX_PARTNUMBER = 11;
	public static final int INDEX_OBIFAMILYTYPE = 12;
	public static final int INDEX_COUNTRY = 13;
	


	public static final int NEW_PRODUCT = 0;
	public static final int EXISTING_PRODUCT = 1;
	public static final int DRAFT_EXISTS = 2;
	
	public static final int INSERTUPDATE = 0;
	public static final int INSERTONLY = 1;
	public static final int UPDATEONLY = 2;
	
	public static final int SYSTEMSONLY = 1;
	public static final int OPTIONSONLY = 2;
	public static final int MONITORSONLY = 3;
	
	/**
	 * Date kind codes run from 1 to 11 with no gaps; DELETED_XREF_DATE holds 3 although it is
	 * declared last.
	 */
	public static final int WITHDRAWN_DATE = 1;
	public static final int ANNOUNCED_DATE = 2;
	public static final int PRE_ANNOUNCED_DATE = 4;
	public static final int GA_DATE = 5;
	public static final int EO_SERVICE_DATE = 6;
	public static final int EO_MAN_DATE = 7;
	public static final int EO_MARKET_DATE = 8;
	public static final int EO_PROD_DATE = 9;
	public static final int SHIP_SUPPORT_DATE = 10;
	public static final int FIRST_ORDER_DATE = 11;
	public static final int DELETED_XREF_DATE = 3;
	
}
