/*
 * Plain data record for one product row. Every public field starts as null and is set directly by
 * callers, so readers must handle fields that were never filled.
 */
package com.ibm.nzna.projects.qit.admin.stats;

public class StatProductRec
{
	public String brand = null;
	public String family = null;
	public String machine = null;
	public String model = null;
	public String partNumber = null;
	public String productNumber = null;
	public String subCategory = null;
	public String description = null;
	public String lastTouchedBy = null;
	public String lastTouchedOn = null;
	public String exportType = null;

	public StatProductRec()
	{
	}
}
