/*
 * Holds an integer ID and a description as a row for a multi-column list, showing the description
 * in column 0 and blank text in every other column.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;

public class GlassItem implements Serializable, MultiListRow
{
	public String descript = null;
	private int id = 0;
	private boolean honorColor = false;

	public GlassItem()
	{}

	public GlassItem(int id, String descript)
	{
		this.id = id;
		this.descript = descript;
	}

	public GlassItem(int id, boolean honorColor, String descript)
	{
		this.id = id;
		this.descript = descript;
		this.honorColor = honorColor;
	}

	public String toString()
	{
		return(descript);
	}

	/**
	 * Column 0 gets the description characters; any other column gets an empty array.
	 */
	public char[] getDisplayDescript(int column)
	{
		if(column == 0)
		{
			return(descript.toCharArray());
		}
		return(new String("").toCharArray());
	}

	/**
	 * Unlike the display text, the description is returned for every column.
	 */
	public Object getColumnData(int column)
	{
		return(descript);
	}

	public int columnCount()
	{
		return(2);
	}

	public int getId()
	{
		return(id);
	}

	public void setDescript(String descript)
	{
		this.descript = descript;
	}

	public void setId(int id)
	{
		this.id = id;
	}
}
