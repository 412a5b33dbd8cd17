/*
 * Holds a country selection across every geography as one LocaleGeoRec per geography in the
 * geography type list. Country and geography additions and removals are routed to the matching
 * LocaleGeoRec by geography index, and a cached world-wide flag is refreshed after additions and
 * cleared on removals. Records are filled either from two parsed database lists or from a
 * DocReaderBuffer of integer indexes, with geography 6 short-circuiting to world wide. The
 * selection can then be read back as country vectors, fully selected geographies, or a
 * comma-separated display string.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.doc.storedProc.docReader.DocReaderBuffer;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.db.SQLParse;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.util.Vector;

public class LocaleRec extends QITRec implements Serializable, AppConst
{
	/**
	 * Cached value. It is recomputed by validateWorldWide after additions and by isWorldWide, and
	 * it is set to false on any removal without a recheck.
	 */
	private boolean worldWide = false;
	/**
	 * Stays null when the geography type list is null, because createGeoVec swallows the
	 * NullPointerException before assigning it.
	 */
	private Vector geoVec = null;

	private void createGeoVec()
	{
		// This local shadows the field, so the field is reached through `this.geoVec`.
		Vector geoVec = QITTypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		int count = 0;
		int geoCount = 0;

		try
		{
			geoCount = geoVec.size();
			this.geoVec = new Vector(geoVec.size());
			while (count < geoCount)
			{
				this.geoVec.addElement(new LocaleGeoRec((TypeGeoRec)geoVec.elementAt(count++)));
			}
		}
		catch (NullPointerException npe) { }
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	public int geoCount()
	{
		int count = 0;
		try
		{
			LocaleGeoRec geoRec = null;
			int size = geoVec.size();
			for (int i=0; i < size; i++)
			{
				geoRec = (LocaleGeoRec)geoVec.elementAt(i);
				// A geography counts once it has any selection, whether whole or partial.
				if (geoRec.isAll() == true || geoRec.countryCount() > 0)
					count++;
			}
		}
		catch (NullPointerException npe) { }
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return count;
	}

	public int countryCount()
	{
		int count = 0;
		try
		{
			LocaleGeoRec geoRec = null;
			int size = geoVec.size();
			for (int i=0; i < size; i++)
			{
				geoRec = (LocaleGeoRec)geoVec.elementAt(i);
				count += geoRec.countryCount();
			}
		}
		catch (NullPointerException npe) { }
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return count;
	}

	/**
	 * Linear search using LocaleGeoRec.equals against a TypeGeoRec, so the match is by geography
	 * index; returns null when none matches.
	 */
	private LocaleGeoRec localeGeoRecFromGeo(TypeGeoRec geo)
	{
		int size = geoVec.size();
		int count = 0;
		LocaleGeoRec found = null;
		while (count < size && found == null)
		{
			if (((LocaleGeoRec)geoVec.elementAt(count)).equals(geo) == true)
			{
				found = (LocaleGeoRec)geoVec.elementAt(count);
			}
			count++;
		}
		return found;
	}

	private void validateWorldWide()
	{
		int count = 0;
		int size = geoVec.size();
		// Starts true, so an empty geoVec yields world wide; the loop stops at the first geography
		// that is not fully selected.
		boolean success = true;
		while (count < size && success == true)
		{
			success = success ==  true && ((LocaleGeoRec)geoVec.elementAt(count++)).isAll() == true;
		}
		worldWide = success;
	}

	public void addCountry(TypeCountryCodeRec newCountry)
	{
		LocaleGeoRec geo = null;
		if (newCountry != null)
		{
			geo = localeGeoRecFromGeo((TypeGeoRec)QITTypeList.getInstance().objectFromInd(newCountry.getGeoInd(),TypeList.TYPE_GEOGRAPHY));
			if (geo != null)
			{
				geo.addCountry(newCountry);
				// Only a geography that has just become fully selected can make the record world
				// wide, so the recheck is skipped otherwise.
				if (geo.isAll() == true)
					validateWorldWide();
			}
		}
	}

	public void removeCountry(TypeCountryCodeRec newCountry)
	{
		LocaleGeoRec geo = null;
		if (newCountry != null)
		{
			geo = localeGeoRecFromGeo((TypeGeoRec)QITTypeList.getInstance().objectFromInd(newCountry.getGeoInd(),TypeList.TYPE_GEOGRAPHY));
			if (geo != null)
			{
				geo.removeCountry(newCountry);
				// Any removal clears the flag, since at least one geography is no longer
				// guaranteed to be fully selected.
				worldWide = false;
			}
		}
	}

	public void removeGeography(TypeGeoRec newGeo)
	{
		localeGeoRecFromGeo(newGeo).removeAll();
		worldWide = false;
	}

	public void addGeography(TypeGeoRec newGeo)
	{
		LocaleGeoRec geo = localeGeoRecFromGeo(newGeo);
		if (geo != null)
		{
			geo.associateAll();
			validateWorldWide();
		}
	}
	public void addGeography(int ind)
	{
		addGeography((TypeGeoRec)TypeList.getInstance().objectFromInd(ind,TypeList.TYPE_GEOGRAPHY));
	}

	public void addCountry(int ind)
	{
		addCountry((TypeCountryCodeRec)TypeList.getInstance().objectFromInd(ind,TypeList.TYPE_COUNTRYCODE));
	}

	public boolean isWorldWide()
	{
		// Recomputes first, so the result reflects the current geographies rather than the cached
		// flag.
		validateWorldWide();
		return worldWide == true;
	}

	public Vector getCountryList()
	{
		int count = 0;
		int size = 0;
		Vector toBeAdded = null;
		Vector newVector = null;
		// Reads the cached flag without revalidating. A geography with all 3 countries plus one
		// with 2 chosen yields a 5-element vector in geography order.
		if (worldWide == false)
		{
			LocaleGeoRec geoRec = null;
			size = geoVec.size();
			count = 0;
			newVector = new Vector(100, 10);
			while (count < size)
			{
				geoRec = (LocaleGeoRec)geoVec.elementAt(count++);
				if (geoRec.countryCount() > 0)
				{
					toBeAdded = geoRec.getCountryList();
					if (toBeAdded != null)
					{
						int newCount = 0;
						int newSize = toBeAdded.size();
						while (newCount < newSize)
						{
							newVector.addElement(toBeAdded.elementAt(newCount++));
						}
					}
				}
			}
		}
		else
			newVector = QITTypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		return newVector;
	}

	public Vector getSingleCountryList()
	{
		LocaleGeoRec geoRec = null;
		int size = geoVec.size();
		int count = 0;
		Vector toBeAdded = null;
		Vector newVector = null;
		count = 0;
		newVector = new Vector(100, 10);
		while (count < size)
		{
			geoRec = (LocaleGeoRec)geoVec.elementAt(count++);
			// Skips fully selected geographies: with one geography whole and another holding 2
			// countries, only those 2 are returned.
			if (geoRec.isAll() == false && geoRec.countryCount() > 0)
			{
				toBeAdded = geoRec.getCountryList();
				if (toBeAdded != null)
				{
					int newCount = 0;
					int newSize = toBeAdded.size();
					while (newCount < newSize)
					{
						newVector.addElement(toBeAdded.elementAt(newCount++));
					}
				}
			}
		}
		return newVector;
	}

	public void setWorldWide()
	{
		//to save on space, don't use the world Wide Vector but instead set all to true
		int count = 0;
		int size = geoVec.size();
		boolean success = true;
		while (count < size && success == true)
		{
			((LocaleGeoRec)geoVec.elementAt(count++)).associateAll();
		}
		worldWide = true;
	}

	public void setDataFromDatabase(String geoDB2List, String countryDB2List)
	{
		try
		{
			QITTypeList qitTypeList = (QITTypeList)QITTypeList.getInstance();

			// When the list holds geography 6, the record becomes world wide and the geography and
			// country parsing below is skipped.
			if (geoDB2List != null && geoDB2List.length() > 0 && listContainsInd(geoDB2List, 6))
				setWorldWide();
			if (worldWide == false && geoDB2List != null && geoDB2List.length() > 0)
			{
				SQLParse parse = new SQLParse(geoDB2List);
				if (parse.getRecordCount() > 0)
				{
					while (parse.next() == true)
					{
						addGeography((TypeGeoRec)qitTypeList.objectFromInd(
							parse.readInt(0),
							TypeList.TYPE_GEOGRAPHY));
					}
				}
				parse.close();
				parse = null;
			}
			// Countries are applied after geographies, so a country in an already fully selected
			// geography changes nothing.
			if (worldWide == false && countryDB2List != null && countryDB2List.length() > 0)
			{
				SQLParse parse = new SQLParse(countryDB2List);
				if (parse.getRecordCount() > 0)
				{
					while (parse.next() == true)
					{
						addCountry((TypeCountryCodeRec)qitTypeList.objectFromInd(
							parse.readInt(0),
							TypeList.TYPE_COUNTRYCODE));
					}
				}
				parse.close();
				parse = null;
			}
		}
		catch (NullPointerException npe) { }
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * Scans only the first column and stops at the first match.
	 */
	private boolean listContainsInd(String db2List, int ind) throws Exception
	{
		boolean found = false;
		SQLParse parse = new SQLParse(db2List);
		if (parse.getRecordCount() > 0)
		{
			while (found == false && parse.next() == true)
				found = parse.readInt(0) == ind;
		}
		parse.close();
		return found;
	}

	public void setDataFromDatabase(DocReaderBuffer buffer)
	{
		try
		{
			int count = 0;
			int size = buffer.geoVec.size();
			int countrySize = buffer.countryVec.size();

			for (count=0; count < size; count++)
			{
				// Entries that are not Integer are skipped one by one through the
				// ClassCastException catch instead of aborting the whole load.
				try
				{
					if (((Integer)buffer.geoVec.elementAt(count)).intValue() == 6)
					{
						setWorldWide();
						// Setting count to size ends the loop, because setWorldWide already covers
						// every geography.
						count = size;
					}
					else
					{
						addGeography((TypeGeoRec)QITTypeList.getInstance().objectFromInd(
							((Integer)buffer.geoVec.elementAt(count)).intValue(),
							TypeList.TYPE_GEOGRAPHY));
					}
				}
				catch (ClassCastException e) { }
			}
			// Uses the recomputed flag, so listing every geography individually also skips the
			// country pass.
			if (isWorldWide() == false)
			{
				size = countrySize;
				for (count=0; count < size; count++)
				{
					try
					{
						addCountry((TypeCountryCodeRec)QITTypeList.getInstance().objectFromInd(
							((Integer)buffer.countryVec.elementAt(count)).intValue(),
							TypeList.TYPE_COUNTRYCODE));
					}
					catch (ClassCastException e) {}
				}
			}
		}
		catch (NullPointerException npe) { }
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	public Vector getGeoListContainingAll()
	{
		// Holds TypeGeoRec objects, not the LocaleGeoRec wrappers.
		Vector vec = new Vector(6);
		try {
			int size = geoVec.size();
			for (int count=0; count < size; count++)
			{
				if (((LocaleGeoRec)geoVec.elementAt(count)).isAll() == true)
				{
					vec.addElement(((LocaleGeoRec)geoVec.elementAt(count)).getTypeGeoRec());
				}
			}
		}
		catch (NullPointerException npe) { }
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return vec;
	}

	public Object clone()
	{
		// Goes through the copy constructor, so the clone gets its own LocaleGeoRec objects.
		return new LocaleRec(this);
	}

	public boolean equals(Object otherSide)
	{
		boolean success = false;
		if (otherSide instanceof LocaleRec)
		{
			LocaleRec rec = (LocaleRec)otherSide;
			// Uses this record's cached flag but the other record's recomputed one. Otherwise only
			// total country counts are compared, so different countries with equal totals compare
			// equal.
			if (worldWide == true && rec.isWorldWide() == true)
			{
				success = true;
			}
			else
				success = rec.countryCount() == this.countryCount();
		}
		return success;
	}

	public String getLocaleList()
	{
		// Stays the "none" string when there is no world-wide status and the country list is
		// empty.
		String retStr = Str.getStr(STR_NONE);

		if (isWorldWide() == true)
			retStr = Str.getStr(STR_WORLDWIDE);
		else
		{
			Vector list = getCountryList();
			if (list != null && list.size() > 0)
			{
				int count = 0;
				int countryCount = list.size();
				retStr = "";
				while (count < countryCount)
				{
					retStr += ((TypeCountryCodeRec)list.elementAt(count++)).toString()+", ";
				}
				// Drops the trailing separator: two countries give "a, b, ", which becomes "a, b".
				retStr = retStr.substring(0, retStr.length()-2);
			}
		}
		return retStr;
	}

	public LocaleRec()
	{
		createGeoVec();
	}

	/**
	 * Copies each geography selection, so the copy does not share LocaleGeoRec objects with rec.
	 */
	public LocaleRec(LocaleRec rec)
	{
		// createGeoVec is not called, so the geography set is taken from the source record rather
		// than from the type list.
		worldWide = rec.worldWide;
		if (rec.geoVec != null)
			geoVec = copyGeoVec(rec.geoVec);
	}

	/**
	 * Each copy shares the source's TypeGeoRec and country objects but gets a fresh LocaleGeoRec.
	 * A whole geography is copied as `all`, and a partial one is rebuilt through addCountry.
	 */
	private static Vector copyGeoVec(Vector src)
	{
		Vector copy = new Vector(src.size());
		for (int i = 0; i < src.size(); i++)
		{
			LocaleGeoRec from = (LocaleGeoRec)src.elementAt(i);
			LocaleGeoRec to = new LocaleGeoRec(from.getTypeGeoRec());
			if (from.isAll() == true)
				to.associateAll();
			else if (from.countryCount() > 0 && from.getCountryList() != null)
			{
				Vector countries = from.getCountryList();
				for (int j = 0; j < countries.size(); j++)
					to.addCountry((TypeCountryCodeRec)countries.elementAt(j));
			}
			copy.addElement(to);
		}
		return copy;
	}
}
