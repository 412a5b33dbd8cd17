/*
 * Tracks which countries of one geographical group are selected, either as an explicit subset in
 * countryVec or, with the all flag, as the group's whole country list. addCountry and
 * removeCountry switch between the two forms: adding the last missing country collapses the subset
 * into the flag, and removing one while the flag is set rebuilds the subset as the full list minus
 * that country.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;

import java.io.Serializable;
import java.util.Vector;

/*
 * Represents a geographical group and the countries of it that are associated. <br>
 */

class LocaleGeoRec implements Serializable
{
  private TypeGeoRec geoRec = null;
  private Vector allCountryVec = null; 
  private Vector countryVec = null;
  private boolean all = false;
  
  public boolean isAll() { return all; }
  
  /** adds a Country to the Geographical group */
  public void addCountry(TypeCountryCodeRec ccr)
  {
    // Countries of another group are ignored, and so are adds once every country is already
    // selected.
    if (ccr.getGeoInd() == geoRec.getInd() && !all)
    {
      if (countryVec == null || countryVec.indexOf(ccr) == -1)
      {
        if (countryVec == null) countryVec = new Vector(10,1);
        countryVec.addElement(ccr);
      }
      // Equal sizes are taken to mean full coverage; for example, a group of 3 countries turns
      // into the all state on the third distinct add.
      if (countryVec.size() == allCountryVec.size())
      {
        countryVec.removeAllElements();
        countryVec = null;
        all = true;
      }        
    }
  }
  
  /** removes a Country from this LocaleGeoRec */
  public void removeCountry(TypeCountryCodeRec ccr)
  {
    TypeCountryCodeRec currCCR;
    
    if (ccr.getGeoInd() == geoRec.getInd())
    {
      if (all)
      {
        int size, i;
        
        size = allCountryVec.size();
        all = false;
        countryVec = new Vector(size-1);
        for (i = 0; i < size; i++)
        {
          currCCR = (TypeCountryCodeRec)allCountryVec.elementAt(i);
          // The comparison is by reference, so only that exact record object is left out.
          if (currCCR != ccr) countryVec.addElement(allCountryVec.elementAt(i));
        }
      }
      else
      {
        countryVec.removeElement(ccr);
      }
    }
  }
  
  /** returns the size of the current Country Vector */
  public int countryCount() 
  { 
    if (all)
      return allCountryVec.size();
    else if (countryVec != null) 
      return countryVec.size(); 
    else return 0; 
  }

  /** returns the list of Countries */
  public Vector getCountryList()
  {
    // While all is set, countryVec is null, so this order returns the full list; with nothing
    // selected it returns null.
    if (countryVec != null) return countryVec;
    else if (all) return allCountryVec;
    else return null;
  }

  /** implements the equals method */
  public boolean equals(Object o)
  {
    boolean val = false;

    // Only the group index is compared, so two records with different selections are still equal.
    if (o instanceof TypeGeoRec) val = (geoRec.getInd() == ((TypeGeoRec)o).getInd());
    else if (o instanceof LocaleGeoRec) val = (geoRec.getInd() == ((LocaleGeoRec)o).getTypeGeoRec().getInd());
    
    return val;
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
  
  public void removeAll() 
  { 
    all = false; 
    if (countryVec != null) 
    { 
      countryVec.removeAllElements(); 
      countryVec = null; 
    }
    
  }
  
  /** retrieves the TypeGeoRec field */
  public TypeGeoRec getTypeGeoRec() { return geoRec; }
  
  /** the constructor */
  public LocaleGeoRec(TypeGeoRec geo)
  {
    geoRec = geo;
    // The size check in addCountry and the rebuild in removeCountry both read this list.
    allCountryVec = geoRec.getCountryVec();
  }
}
