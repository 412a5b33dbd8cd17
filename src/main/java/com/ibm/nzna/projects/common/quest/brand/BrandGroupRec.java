/*
 * Serializable holder for three int indices: a brand, a group and the brand-group index that pairs
 * them. Each is 0 until the constructor or a setter sets it.
 */
package com.ibm.nzna.projects.common.quest.brand;

import java.io.Serializable;

public class BrandGroupRec implements Serializable
{
	private int brandInd = 0;
	private int groupInd = 0;
	private int brandGroupInd = 0;

	public BrandGroupRec()
	{
	}

	/**
	 * Routes each argument through its setter, so the three values are stored exactly as given,
	 * with no range or consistency checks.
	 */
	public BrandGroupRec(int brandInd, int groupInd, int brandGroupInd)
	{
		setBrandInd(brandInd);
		setGroupInd(groupInd);
		setBrandGroupInd(brandGroupInd);
	}

	public void setBrandInd(int brandInd)
	{
		this.brandInd = brandInd;
	}

	public int getBrandInd()
	{
		return this.brandInd;
	}

	public void setGroupInd(int groupInd)
	{
		this.groupInd = groupInd;
	}

	public int getGroupInd()
	{
		return this.groupInd;
	}

	public void setBrandGroupInd(int brandGroupInd)
	{
		this.brandGroupInd = brandGroupInd;
	}

	public int getBrandGroupInd()
	{
		return this.brandGroupInd;
	}
}
