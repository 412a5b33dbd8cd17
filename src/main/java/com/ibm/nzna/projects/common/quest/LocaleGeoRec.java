package com.ibm.nzna.projects.common.quest;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.StoreUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>Title: LocaleGeoRec</p>
 * <p>Description: For handling the the geographic records and the local type data.
 * This class handles, geography, and the country within the geography.</p>
 */
class LocaleGeoRec extends PersistentRec implements Serializable
{

private TypeGeoRec geoRec = null;
private Vector allCountryVec = null;
private Vector countryVec = null;
private boolean all = false;

/**
 * @param geoRec GeoRec
 */
public LocaleGeoRec(TypeGeoRec geoRec)
{
	this.geoRec = geoRec;
	allCountryVec = geoRec.getCountryVec();
}

/**
 * @param oldRec LocaleGeoRec
 * This creates a snapshot of the LocaleGeoRec.
 */
public LocaleGeoRec(LocaleGeoRec oldRec)
{
	geoRec = oldRec.geoRec;
	allCountryVec = new Vector();
	countryVec = new Vector();

	StoreUtil.copyVector(oldRec.allCountryVec, allCountryVec);
    StoreUtil.copyVector(oldRec.countryVec, countryVec);
	all = oldRec.all;
}

/**
 * @return boolean
 */
public boolean isAll()
{
	return all;
}

/**
 * Associate the given country with this georec.
 * @param countryRec the country to associate
 */
public void addCountry(TypeCountryCodeRec countryRec)
{
	if ((countryRec.getGeoInd() == geoRec.getInd()) && !all)
	{
        if (countryVec == null)
        {
	        countryVec = new Vector(10);
        }

        if (!countryVec.contains(countryRec))
	    {
        	countryVec.addElement(countryRec);
        }

        if (countryVec.size() == allCountryVec.size())
    	{
			countryVec.removeAllElements();
			countryVec = null;
	        all = true;
        }
    }
}

/**
 * Remove the given country with this georec.
 * @param countryRec the country to remove
 */
public void removeCountry(TypeCountryCodeRec countryRec)
{
	if (countryRec.getGeoInd() == geoRec.getInd())
	{
		if (all)		// If all are being displayed.
		{
			int i = 0;
			int length = allCountryVec.size();
			all = false;
			countryVec = new Vector(length - 1);

			for(; i < length; i++)
			{
				if (((TypeCountryCodeRec) allCountryVec.elementAt(i)) != countryRec)
				{
					countryVec.addElement(allCountryVec.elementAt(i));
				}
			}
		}
		else if (countryVec != null)
		{
            countryVec.removeElement(countryRec);
		}
	}
}

/**
 * @return int
 */
public int countryCount()
{
   	if (all)
	{
        return allCountryVec.size();
    }
	else if (countryVec != null)
	{
            return countryVec.size();
    }

	return 0;
}

/**
 * Get the list of country associated with this geo.
 * @return Vector
 */
public Vector getCountryList()
{
	if (all)
	{
        return allCountryVec;
    }
	else if (countryVec != null)
	{
            return countryVec;
    }

	return null;
}

/**
 * @param object Object
 * @return boolean
 */
public boolean equals(Object object)
{
	boolean rc = false;

	if (object instanceof TypeGeoRec)
	{
        rc = (geoRec.getInd() == ((TypeGeoRec) object).getInd());
    }
	else if (object instanceof LocaleGeoRec)
	{
        rc = (geoRec.getInd() == ((LocaleGeoRec) object).getTypeGeoRec().getInd());
    }

	return rc;
}

/**
 * Flag this so that all valid countries for this GEO are associated.
 */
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
 *Removel all the countries from consideration for this GEO.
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

/**
 * @return TypeGeoRec
 */
public TypeGeoRec getTypeGeoRec()
{
	return geoRec;
}

/**
 * Free any memory used by this Record.
 */
public void free()
{
	geoRec = null;

	if (allCountryVec != null)
	{
        allCountryVec.removeAllElements();
    }

	if (countryVec != null)
	{
        countryVec.removeAllElements();
    }
}

}
