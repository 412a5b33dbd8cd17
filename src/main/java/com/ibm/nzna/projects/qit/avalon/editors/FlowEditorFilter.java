package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.util.Vector;

/**
 *  This just holds any user filters in the FlowStructure List
 */
public class FlowEditorFilter implements Serializable {
  /**
   * Site ids accepted by setSite; showDocClass maps each one to the doc classes it lets through.
   */
  public static final int SITE_ESUPPORT = 1;
  public static final int SITE_BUSINESSPARTNER = 2;
  public static final int SITE_INFOTIPS = 3;

  private Vector countryFilter = null;
  /**
   * Starts as SITE_ESUPPORT. A value other than the three constants makes showDocClass return
   * false for every class.
   */
  private int siteId = 1;

  /** Creates a new, empty filter. */
  public FlowEditorFilter() {
    countryFilter = new Vector(1, 1);
  }


  /** This is called to set the vector of countries to filter on */
  public void setCountryFilterList(Vector countryVec) {
    // Cleared first, so a null or empty vector leaves no countries and showCountry(int) then hides
    // everything.
    countryFilter.removeAllElements();
    if (countryVec != null && countryVec.size() > 0) {
      try {
        int size = countryVec.size();
        for (int i = 0; i < size; i++) {
          // Only the index of each record is kept. If a cast fails, the exception is logged and
          // the indexes already added stay in the filter.
          countryFilter.addElement(new Integer(((TypeCountryCodeRec)countryVec.elementAt(i)).getInd()));
        }
      } catch (Exception e) { LogSystem.log(LogSystem.LOG_ALWAYS, e, false); }
    }
  }


  /**
   * Get the vector of countries
   */
  public Vector getCountryFilterList() {
    // Records are rebuilt from the stored indexes on every call, so changing the returned vector
    // does not change the filter.
    int size = countryFilter.size();
    Vector retVec = new Vector(size);
    TypeList typeList  = TypeList.getInstance();

    for (int i = 0; i < size; i++) {
      // 3 is the country code type list
      retVec.addElement(typeList.objectFromInd(((Integer)countryFilter.elementAt(i)), TypeList.TYPE_COUNTRYCODE));
    }
    return retVec;
  }


  /**
   * Set the site being filtered
   */
  public void setSite(int siteId) {
    this.siteId = siteId;
  }


  /**
   * Get the site being filtered
   */
  public int getSite() { return siteId; }


  /**
   * Return true/false based on the current site filter
   */
  public boolean showDocClass(int docClassInd) {
    boolean show = false;
    switch (siteId) {
      // ESUPPORT passes class 3 only, BUSINESSPARTNER passes classes 2 and 3, and INFOTIPS passes
      // every class.
      case SITE_ESUPPORT: show = (docClassInd == 3); break;
      case SITE_BUSINESSPARTNER: show = (docClassInd == 3 ||
                                        docClassInd == 2); break;
      case SITE_INFOTIPS: show = true; break;
    }
    return show;
  }


  /** Checks the country being passed to the list of countries we have */
  public boolean showCountry(int countryInd) {
    boolean show = false;
    // An empty filter hides every country.
    if (countryFilter != null && countryFilter.size() > 0) {
      int i = 0, size = countryFilter.size();
      while (!show && i < size) {
        show = (((Integer)countryFilter.elementAt(i)).intValue() == countryInd);
        i++;
      }
    }
    return show;
  }

  /** Returns true if any country in the vector passed is in the selected list, or if the vector is empty */
  public boolean showCountry(Vector countryVec) {
    boolean show = false;
    // A null or empty vector is always shown. Null elements are skipped, and one matching country
    // is enough.
    if (countryVec != null && countryVec.size() > 0) {
      int size = countryVec.size();

      int i = 0;
      while (!show && i < size) {
        if (countryVec.elementAt(i) != null) {
          show = showCountry(((TypeCountryCodeRec)countryVec.elementAt(i)).getInd());
        }
        i++;
      }
    } else { show = true; }
    return show;
  }
}
