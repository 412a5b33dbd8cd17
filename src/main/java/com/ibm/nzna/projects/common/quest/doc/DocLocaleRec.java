package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.SQLParse;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.util.Vector;

/**
 *  Class to help manipulate the locale objects of DocumentRec and DocumentDraft.  As
 *  this is derived from PersistentRec it can be used in HashTables to save retrieves from the database
 *  <br>
 *  This is a culmination of all the recs derived from LocaleGeoRec containing all
 *  the countries associated with that data object.  
 *  The class holds a vector of LocaleGeoRecs. The locale can be set to be worldwide 
 *  without a country being associated, this is valid for Pre/Post package relationships.
 *  <br>
 *  With the DocLocaleRec when it is created a vector containing all the geos is 
 *  created.  As the geos are explicitly set to ALL then all the countries and
 *  as the draft is explicitly associated with any individual country then only that
 *  gets set.
 *  <br>
 *  If in country geo was not explicitly set then the geo does not have the ALL flag
 *  <br>
 *  The world wide value is set to true if all the countries are associated explicitly by method call.
 *  <br><br>
 *  Note: This should be used in the DocumentDraft and DocumentRec classes.
 */
public class DocLocaleRec extends PersistentRec implements Serializable 
{	
	// Instance Vars
	private boolean worldWide = false;
	/**
	 * One LocaleGeoRec per entry of type list 6, in list order. It stays null if createGeoVec
	 * fails, and several methods below dereference it without a check.
	 */
	private Vector geoVec = null;
	
	/**
	  * This method creates the base geo vector that contains all the Geographic
	  * locations as per the TypeLists, and all the countries in those
	  * geographic locations.
	  * <br>This creates a vector of Locale Geo recs containing the geo object and 
	  * the country vector based on the country list.  
	  */
	private void createGeoVec()
	{
		// Created the vector with the geographic Locations.
		Vector temp = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		int i = 0;
		int ln = 0;
		
		// A null type list makes size() throw NullPointerException, which is swallowed and leaves
		// geoVec null. An element that is not a TypeGeoRec throws ClassCastException, which is
		// logged and leaves geoVec only partly filled.
		try
		{   
		    // Get the loop size.
			ln = temp.size();
			// Instantiate the vector.
			geoVec = new Vector(temp.size());
			
			// Add each geo to the Vector.
			while(i<ln)
			{
				geoVec.addElement(new LocaleGeoRec((TypeGeoRec)temp.elementAt(i++)));
			}
		}
		catch(NullPointerException npe){}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
   	}
	
	/**
	  * @return	The number of geographic locations' in this record.
	  */
    public int geoCount()
	{
		// Counts only geos that have the ALL flag or at least one country. For example, geos with
		// ALL, with 2 countries and with none give 2. Returns 0 when geoVec is null.
		int tot = 0;
		
		try
		{  
	        LocaleGeoRec tmp = null;
			int size = geoVec.size();
			// For each geo in the vec count how many there are to take into account the 
			// WORLD_WIDE flag which is only set when ALL geos are explicitly set to
			// have ALL their countries in the association.
			for(int i=0; i<size; i++)
			{
				tmp = (LocaleGeoRec)geoVec.elementAt(i);
				// If the geo is not specified then do not include it.
				if(tmp.isAll() || tmp.countryCount() > 0)
					tot++;		
			}
		}
		catch(NullPointerException npe){}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		
		return tot;
	}
	
	/**
	  * @return	The total number of countries in this record.
	  */
	public int countryCount()
	{
		// Sums countryCount of every geo. For example, geos holding 3, 0 and 5 countries give 8.
		// Returns 0 when geoVec is null.
		int tot = 0;
		
		try
		{  
	        LocaleGeoRec tmp = null;
			int size = geoVec.size();
			// For each geo count up the country associations and add to the tot.
			for(int i=0; i<size; i++)
			{
				tmp = (LocaleGeoRec)geoVec.elementAt(i);
				// Add the country count.
				tot += tmp.countryCount();		
			}
		}
		catch(NullPointerException npe){}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		
		return tot;
	}
	
	/**
	  * Method for finding the LocaleGeoRec for the geo passed in.
	  * @param geo	TypeGeoRec for a locale geo object held in the vector.
	  * @return	LocaleGeoRec for the passed in TypeGeoRec.
	  */
	private LocaleGeoRec localeGeoRecFromGeo(TypeGeoRec geo)
	{  
		// Returns the first record whose equals matches the TypeGeoRec, or null if none does.
		// Throws NullPointerException when geoVec is null.
		LocaleGeoRec tmp = null;
		int i = 0;
		int ln = geoVec.size();
		
		// Loop through until found.
		while(i<ln && tmp == null)
		{
			if(((LocaleGeoRec)geoVec.elementAt(i)).equals(geo))
				tmp = ((LocaleGeoRec)geoVec.elementAt(i));
			i++;
		}
		// Dump out.
		return tmp;
    }
	
	/**
	  *	Method to check whether this object is now flagged to be world wide.
	  */
	private void validateWorldWide()
	{
		// Stops at the first geo without ALL. With an empty geoVec, ww stays true, so an empty
		// vector counts as world wide.
		boolean ww = true;
		int i = 0;
		int ln = geoVec.size();
		
		// Keep looping while ww is true and have not got to the end of the vector.
		while(i<ln && ww)
			ww = ((LocaleGeoRec)geoVec.elementAt(i++)).isAll();
	
		// Set the flag.
		worldWide = ww;
	}
	
	/**
	  * Method to add A country to the association.
	  * @param country	TypeCountryCodeRec of the country to be added.
	  */
	public void addCountry(TypeCountryCodeRec country)
	{
		if(country != null)
		{
			LocaleGeoRec tmp = localeGeoRecFromGeo((TypeGeoRec)TypeList.getInstance().objectFromInd(country.getGeoInd(), TypeList.TYPE_GEOGRAPHY));
			// A country whose geo has no matching record is ignored. The world-wide check runs
			// only when the add left that geo with ALL set.
			if(tmp != null)
			{
				tmp.addCountry(country);
				// Execute a check to see if the geo needs to be checked as being all flagged.
				if(tmp.isAll())
					validateWorldWide();
			}
		}
	}
	
	/**
	  * Remove an individual country from the association list.
	  * The worldWide flag is now always set to false b/c if the geolocation is 
	  * specified then another country will be removed.
	  * @param country	TypeCountryCodeRec	
	  */
	public void removeCountry(TypeCountryCodeRec country)
	{
		if(country != null)
		{
			LocaleGeoRec tmp = localeGeoRecFromGeo((TypeGeoRec)TypeList.getInstance().objectFromInd(country.getGeoInd(), TypeList.TYPE_GEOGRAPHY));
			if(tmp != null)
			{
				tmp.removeCountry(country);
				// Cleared without a recheck, since removing a country is treated as leaving its
				// geo incomplete.
				worldWide = false;
			}
		}
	}
	
	
	/**
	  * Remove an entire geographical location from the locale along with all the countries
	  * that may have been associated for it.
	  * @param geo	TypeGeoRec of the geographic location that is to be removed.
	  */
	public void removeGeography(TypeGeoRec geo)
	{
		// geo must match a record in geoVec. Otherwise the lookup returns null and this line
		// throws NullPointerException.
		localeGeoRecFromGeo(geo).removeAll();
		worldWide = false;
    }
	
	/**
	  * Method to associate all countries in a geo graphic object to be associated with this object.
	  * @param geo	TypeGeoRec for the geographic location that is to be added.
	  */
	public void addGeography(TypeGeoRec geo)
	{
		// Same precondition as removeGeography. After the geo gets ALL, the world-wide flag is
		// recomputed over every geo.
		localeGeoRecFromGeo(geo).associateAll();
		validateWorldWide();
	}
	
	/**
	  * Add a geographic location and associate all countries.
	  * @param geoInd	int for the geographic location that is to be associated in detal.
	  */
	public void addGeography(int geoInd)
	{
		addGeography((TypeGeoRec)TypeList.getInstance().objectFromInd(geoInd, TypeList.TYPE_GEOGRAPHY));
	}
	
	/**
	  * Add an individually selected country.
	  * @param countryInd	int value of the country to be added to this record.
	  */
	public void addCountry(int countryInd)
	{
		addCountry((TypeCountryCodeRec)TypeList.getInstance().objectFromInd(countryInd, TypeList.TYPE_COUNTRYCODE));
	}
	
	/**
	  * @return true if a ll countries are associated.
	  */
	public boolean isWorldWide()
	{
		// Recomputed on every call, so the result always reflects geoVec rather than the stored
		// flag.
		validateWorldWide();
		return worldWide;
	}
	
	/**
	  * This method works out a list of all the contry associations regardless of if 
	  * it is all country or not.  If all geos are selected then the whole typelist will be 
	  * returned.
	  *	@return	A Vector containing all the country codes regardless how the locale was set.
	  */
	public Vector getCountryList()
	{
		Vector list = null;
		
		// If not worldwide return a vector containing all of the countries.
		// However if all geos are selected, the entire country list will be set.
		if(!worldWide)
		{
			LocaleGeoRec tmp = null;
			Vector temp = null;
			int size = geoVec.size();
			int i = 0;
			int i2 = 0;
			
			list = new Vector(100, 10);
			
			// Run through all geos.
		    for(i=0; i<size; i++)
			{
				tmp = (LocaleGeoRec)geoVec.elementAt(i);
				// .. If there are countries in the geo.
				if(tmp.countryCount() > 0)
				{
					// Add the countries.
					temp = tmp.getCountryList();
					if(temp != null)
					{
						// .. Run through the country list returned
						for(i2=0; i2<temp.size(); )
						{
							list.addElement(temp.elementAt(i2++));
						}
					}
				}
		    }
		}
		else
		{
			list = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		}
		
		return list;
	}
	
	/**
	  *	This method returns a vector of countries that have the all flag not set.
	  * @return	A Vector of Countries associated with they geo's
	  */
	public Vector getSingleCountryList()
	{
		// Geos with ALL are skipped, so only individually chosen countries are returned. For
		// example, ALL on one geo and two countries in another gives just those two.
		Vector list = null;
		
		// Set the vector as worldwide not checked b/c if all countries are set then
		// all countries have been associated.
		LocaleGeoRec tmp = null;
		Vector temp = null;
		int size = geoVec.size();
		int i = 0;
		int i2 = 0;
		
		list = new Vector(100, 10);
		
		// Run through all geos.
	    for(i=0; i<size; i++)
		{
			tmp = (LocaleGeoRec)geoVec.elementAt(i);
			// If All flag is not set.
			if(!tmp.isAll())
			{
				// .. If there are countries in the geo.
				if(tmp.countryCount() > 0)
				{
					// Add the countries.
					temp = tmp.getCountryList();
					if(temp != null)
					{
						// .. Run through the country list returned
						for(i2=0; i2<temp.size(); )
							list.addElement(temp.elementAt(i2++));
					}
				}
			}
	    }
		
		return list;
	}
	
	/**
	  * Make this record worldwide.
	  */
	public void setWorldWide()
	{   
		// Every geo gets ALL and the flag is set directly, with no recheck.
		int i = 0;
		int size = geoVec.size();
		boolean done = true;
		
		// Set each geographic location to be all.
		while(i<size && done)
		{
			((LocaleGeoRec)geoVec.elementAt(i++)).associateAll();
		}
		// Set the worldwide value.
		worldWide = true;
    }
	
	/**
	  * This method is called externally to initialize the DocLocaleRec from the database.
	  * This will have to check whether the geo is all then work it out.
	  * @param geoSql	An SQL select statement that will return all the geo IND's that have associations with the document.
	  * @param countrySql	An SQL select statement that will return all the country IND's with which the document is associated.
	  */
	public void setDataFromDatabase(String geoSql, String countrySql)
	{
		// Geos are applied before countries. Once worldWide is true, both the geo pass and the
		// country pass are skipped. A geo index with no type record is skipped, and any exception
		// is logged.
		SQLParse parse = null;
		try
		{
			TypeList tl = TypeList.getInstance();
			// Check if the geoSql is specifying world wide.
			if(geoSql != null && geoSql.length() > 0)
			{
				parse = new SQLParse(geoSql);
				while(!worldWide && parse.next())
				{
					if(parse.readInt(0) == TypeList.GEO_WORLD_WIDE)
						setWorldWide();
				}
				parse.close();
				parse = null;
			}
			// Now if not world wide add the associations.
			if(!worldWide && geoSql != null && geoSql.length() > 0) 
			{
				parse = new SQLParse(geoSql);
				// Check we have some records to loop through.
				if(parse.getRecordCount() > 0)
				{
					// Go through all each individual geo and deal with it
					while(parse.next())
					{
						TypeGeoRec geo = (TypeGeoRec)tl.objectFromInd(parse.readInt(0), TypeList.TYPE_GEOGRAPHY);
						if(geo != null)
							addGeography(geo);
					}
				}
				// Cleanup the SQLParse object.
				parse.close();
				parse = null;
			}
			
			// Check whether all the geo's get associated that the country isnt go through and
			// readded.
			if(!worldWide && countrySql != null && countrySql.length() > 0)
			{
				parse = new SQLParse(countrySql);
				if(parse.getRecordCount() > 0)
				{
					while(parse.next())
					{
						addCountry((TypeCountryCodeRec)tl.objectFromInd(parse.readInt(0), TypeList.TYPE_COUNTRYCODE));
					}
				}
				// Cleanup the SQLParse object.
				parse.close();
				parse = null;
			}
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		finally
		{
			if(parse != null)
			{
				try
				{
					parse.close();
				}
				catch (Exception e)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, e);
				}
			}
		}
	}
	
	/**
	  * @return	A vector conataining all the geos with the ALL flag set.
	  */
	public Vector getGeoListContainingAll()
	{
		// Returns the TypeGeoRec of each geo with ALL, in geoVec order. The Vector is empty when
		// geoVec is null.
		Vector tmp = new Vector(6);
		
		try
		{
			int size = geoVec.size();
			
			for(int i=0; i<size; i++)
			{
				if(((LocaleGeoRec)geoVec.elementAt(i)).isAll())
					tmp.addElement(((LocaleGeoRec)geoVec.elementAt(i)).getTypeGeoRec());
			}
		}
		catch(NullPointerException npe){}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		
		return tmp;
	}
	
	/**
	  * This creates a cloned version of the passed in object.
	  */
	public Object clone()
	{
		// Goes through the copy constructor, so the clone gets its own copies of the geo records.
		return new DocLocaleRec(this);
	}
	
	/**
	  *	Method to check if the countries and geo's are equal
	  */
	public boolean equals(Object objToCheck)
	{
		boolean equ = false;
		if(objToCheck instanceof DocLocaleRec)
		{
			DocLocaleRec loc = (DocLocaleRec)objToCheck;
			// Check if they are both flagged as be world wide.
			if(worldWide && loc.isWorldWide())
				equ = true;
			else	
				equ = (loc.countryCount() == countryCount())
					&& getCountryList().containsAll(loc.getCountryList())
					&& loc.getCountryList().containsAll(getCountryList());
		}
		
		return equ;
	}
	
	// Constuctor
	/**
	  * Locale Object class for USE with SQL statements
	  */
	public DocLocaleRec()
	{
		// geoVec is built from the type list at construction. If that list is unavailable, geoVec
		// stays null.
		super();
		createGeoVec();
	}
	
	/**
	  * Copy Constuctor
	  * @param docLoc	DocLocaleRec object that is to be used to take the values from
	  */
	public DocLocaleRec(DocLocaleRec docLoc)
	{
	    super();
	    // Each LocaleGeoRec is copied, so a change to a geo in one object does not show in the
	    // other. A null source geoVec leaves this one null.
	    worldWide = docLoc.worldWide;
		
		if(docLoc.geoVec != null)
		{
			geoVec = new Vector(docLoc.geoVec.size());
			for(int i=0; i<docLoc.geoVec.size(); i++)
				geoVec.addElement(copyGeoRec((LocaleGeoRec)docLoc.geoVec.elementAt(i)));
		}
	}
	
	/**
	  * Creates a separate LocaleGeoRec holding the same geo and associations as the one passed in.
	  */
	private static LocaleGeoRec copyGeoRec(LocaleGeoRec src)
	{
		LocaleGeoRec copy = new LocaleGeoRec(src.getTypeGeoRec());
		if(src.isAll())
			copy.associateAll();
		else
		{
			Vector countries = src.getCountryList();
			if(countries != null)
			{
				for(int i=0; i<countries.size(); i++)
					copy.addCountry((TypeCountryCodeRec)countries.elementAt(i));
			}
		}
		return copy;
	}
}
