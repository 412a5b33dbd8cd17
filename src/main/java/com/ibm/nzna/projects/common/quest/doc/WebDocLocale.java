/*
 * Holds a document's locale as a worldwide label plus sorted sets of country names and ISO codes.
 * Callers fill it through setWorldwideStr, addCountry and addIso, then read the sets joined by ",
 * " through BatchUtil.getLists.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.batch.util.BatchUtil;

import java.io.Serializable;
import java.util.TreeSet;

/**
 * class for maintaining a listing of a particular document's locale information
 */
public class WebDocLocale implements Serializable
{
	public WebDocLocale()
	{
		worldwideStr = new String();
		// TreeSet keeps entries sorted and drops duplicates, so adding the same country twice
		// lists it once.
		countrySet = new TreeSet();
		isoSet = new TreeSet();
	}

	private String worldwideStr = null;
	private TreeSet countrySet = null;
	private TreeSet isoSet = null;

	public TreeSet getCountrySet()
	{
		return countrySet;
	}
	public TreeSet getIsoSet()
	{
		return isoSet;
	}

	// worldwide when a worldwide string has been set
	public boolean isWorldWide()
	{
		if (worldwideStr.length() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * An empty label still yields "Worldwide", so callers get a label even while isWorldWide is
	 * false.
	 */
	public String getWorldwideStr()
	{
		if (worldwideStr.length() != 0)
		{
			return worldwideStr;
		}
		else
		{
			return "Worldwide";
		}
	}
	public void setWorldwideStr(String worldwide)
	{
		worldwideStr = worldwide;
	}
	public void addCountry(String country)
	{
			countrySet.add(country);
	}
	public void addIso(String iso)
	{
			isoSet.add(iso);
	}

	/**
	 * An empty set gives "" without calling BatchUtil.
	 */
	public String getLocaleList()
	{
		String localeStr = "";
		if (countrySet != null && countrySet.size() > 0)
		{
			localeStr = BatchUtil.getLists(countrySet, "", "", ", ");
		}
		return localeStr;
	}
	public String getIsoList()
	{
		String isoStr = "";
		if (isoSet != null && isoSet.size() > 0)
		{
			isoStr = BatchUtil.getLists(isoSet, "", "", ", ");
		}
		return isoStr;
	}
}
