/*
 * Tracks which countries of one geography are selected, either as the whole geography or as an
 * explicit subset. The full country list comes from the TypeGeoRec at construction. The `all` flag
 * and `countryVec` are kept mutually exclusive: when `all` is true the explicit list is null.
 * Adding the last missing country collapses the subset into `all`, and removing one country from
 * `all` expands it back into an explicit list.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;

import java.io.Serializable;
import java.util.Vector;

class LocaleGeoRec implements Serializable
{
	private TypeGeoRec geoRec = null;
	/**
	 * The geography's own full country list, held by reference; its size is the target that
	 * triggers the switch to `all`.
	 */
	private Vector allCountryVec = null;
	private Vector countryVec = null;
	private boolean all = false;

	public boolean isAll()
	{
		return all;
	}

	public void addCountry(TypeCountryCodeRec newCountry)
	{
		// Countries from any other geography index are ignored without notice.
		if (newCountry.getGeoInd() == geoRec.getInd())
		{
			if (all == false)
			{
				if (countryVec == null)
					countryVec = new Vector(10, 1);
				if (countryVec.indexOf(newCountry) == -1)
					countryVec.addElement(newCountry);
				//set all if we can
				if (countryVec.size() == allCountryVec.size())
				{
					// Only counts are compared: in a geography of 5 countries, the fifth distinct
					// add makes the size 5, so the explicit list is dropped and `all` is set.
					countryVec.removeAllElements();
					countryVec = null;
					all = true;
				}
			}
		}
	}

	public void removeCountry(TypeCountryCodeRec newCountry)
	{
		int count = 0;
		if (newCountry.getGeoInd() == geoRec.getInd())
		{
			if (all == true)
			{
				//keep every country except the removed one
				int size = allCountryVec.size();
				all = false;
				// The match below is by reference, not by equals. Removing one of 5 countries
				// leaves an explicit list of 4, and a country that is not the same object leaves
				// all 5.
				countryVec = new Vector(size-1);
				while (count < size)
				{
					if ((TypeCountryCodeRec)allCountryVec.elementAt(count) != newCountry)
						countryVec.addElement(allCountryVec.elementAt(count));
					count++;
				}
			}
			else if (countryVec != null)
				countryVec.removeElement(newCountry);
		}
	}

	public int countryCount()
	{
		if (all == true)
			return allCountryVec.size();
		if (countryVec != null)
			return countryVec.size();
		return 0;
	}

	/**
	 * Returns the internal vector itself, or the geography's own list when `all` is set, so
	 * changes made by callers alter this selection.
	 */
	public Vector getCountryList()
	{
		if (countryVec != null)
			return countryVec;
		if (all == true)
			return allCountryVec;
		return null;
	}

	/**
	 * Matches a TypeGeoRec or another LocaleGeoRec by geography index only, ignoring which
	 * countries are selected.
	 */
	public boolean equals(Object otherSideOfExpression)
	{
		boolean success = false;
		if (otherSideOfExpression instanceof TypeGeoRec)
			success = geoRec.getInd() == ((TypeGeoRec)otherSideOfExpression).getInd();
		else if (otherSideOfExpression instanceof LocaleGeoRec)
			success = geoRec.getInd() == ((LocaleGeoRec)otherSideOfExpression).getTypeGeoRec().getInd();
		return success;
	}

	public void associateAll()
	{
		all = true;
		if (countryVec != null)
		{
			countryVec.removeAllElements();
			countryVec = null;
		}
	}

	/**
	 * Unlike associateAll, leaves no selection at all, so countryCount becomes 0.
	 */
	public void removeAll()
	{
		all = false;
		if (countryVec != null)
		{
			countryVec.removeAllElements();
			countryVec = null;
		}
	}

	public TypeGeoRec getTypeGeoRec()
	{
		return geoRec;
	}

	public LocaleGeoRec(TypeGeoRec newGeo)
	{
		geoRec = newGeo;
		allCountryVec = newGeo.getCountryVec();
	}
}
