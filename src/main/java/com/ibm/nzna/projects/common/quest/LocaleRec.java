package com.ibm.nzna.projects.common.quest;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.POMUtil;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * LocaleRec maintains all the geographies and countries of a locale
 */
public class LocaleRec extends PersistentRec implements Serializable {
    /**
     * Whether every geography is associated
     */
    private boolean worldWide = false;

    /**
     * This is a list of all of the possible Geographies
     */
    private java.util.Vector geoVec = null;


    /**
     * Constructor
     */
    public LocaleRec() {
        // If TypeList has no instance, geoVec stays null. The counting methods then return 0
        // through their caught NullPointerException, while methods calling geoVec.size() directly
        // throw.
        if (geoVec == null)
            createGeoVec();
    }

    /**
     * Constructor
     *
     * @param conn Connection
     * @throws SQLException
     */
    public LocaleRec(Connection conn) throws SQLException {
        createGeoVec(conn);
    }

    /**
     * Constructor
     *
     * @param rec LocaleRec
     */
    public LocaleRec(LocaleRec rec) {
        int i = 0,
                size = 0;

        if (rec != null) {
            // The flag is copied as stored, not recomputed.
            worldWide = rec.worldWide;

            updateRecStatus(REC_NOCHANGE);
            updateRecStatus(rec.getRecStatus());

            if (rec.geoVec != null) {
                size = rec.geoVec.size();

                // Each entry is rebuilt through the LocaleGeoRec copy constructor rather than
                // being shared with the source. If rec or rec.geoVec is null, geoVec stays null.
                geoVec = new java.util.Vector(size);
                while (i < size)
                    geoVec.addElement(new LocaleGeoRec((LocaleGeoRec)rec.geoVec.elementAt(i++)));
            }
        }
    }

    /**
     * Method free
     */
    public void free() {
        POMUtil.freeVector(geoVec);
    }


    /**
     * CreateGeoVec creates all of the possible geography records which are
     * representations of regions in the world.
     */
    private void createGeoVec() {
        int i = 0,
                length = 0;
        java.util.Vector typeGeoVec = null;

        if (TypeList.getInstance() != null) {
            typeGeoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

            try {
                length = typeGeoVec.size();
                geoVec = new java.util.Vector(length);

                while (i < length) {
                    // Geography index 6 is never added here. The index advances in both branches
                    // so skipped entries do not stall the loop.
                    if (((TypeGeoRec)typeGeoVec.elementAt(i)).getInd() != 6)
                        geoVec.addElement(new LocaleGeoRec((TypeGeoRec)typeGeoVec.elementAt(i++)));
                    else
                        i++;
                }
            } catch (NullPointerException npe) {
                ;
            } catch (Exception ex) {
                LogSystem.log(LogSystem.LOG_ALWAYS, ex);
            }
        }
    }

    /**
     * CreateGeoVec creates all of the possible geography records which are
     * representations of regions in the world.
     *
     * @param conn Connection
     * @throws SQLException
     */
    private void createGeoVec(Connection conn) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        TypeGeoRec geoRec = null;

        stmt = conn.createStatement();
        try {
            rs = stmt.executeQuery("SELECT GEOIND, DESCRIPT FROM TIGRIS.TYPEGEOGRAPHY FOR FETCH ONLY");

            // The initial capacity is 5 and grows as rows are read.
            geoVec = new java.util.Vector(5);

            while (rs.next()) {
                // Rows with GEOIND 6 are skipped, as in the cached constructor. DESCRIPT must not be
                // null because trim() is called on it.
                if (rs.getInt(1) != 6) {
                    geoRec = new TypeGeoRec(rs.getInt(1), rs.getString(2).trim());
                    // Each geography's countries are loaded through the same connection before the
                    // geography is wrapped.
                    geoRec.getCountryVec(conn);
                    geoVec.addElement(new LocaleGeoRec(geoRec));
                }
            }
        } finally {
            if (rs != null)
                rs.close();
            stmt.close();
        }
    }

    /**
     * Routine returns the number of geographies which have at least 1 country associated
     * or which are associated as ALL.
     *
     * @return int
     */
    public int geoCount() {
        int rc = 0,
                length = 0;
        LocaleGeoRec geoRec = null;

        try {
            length = geoVec.size();

            for (int i = 0; i < length; i++) {
                geoRec = (LocaleGeoRec)geoVec.elementAt(i);
                // A geography counts when it is ALL or when it holds at least one country.
                if (geoRec.isAll() || geoRec.countryCount() > 0)
                    ++rc;
            }
        } catch (NullPointerException npe) {
            ;
        } catch (Exception ex) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex);
        }
        return rc;
    }  // geoCount

    /**
     * Method countryCount returns the number of countries which have been associated for
     * all of the associated geographies.
     *
     * @return int
     */
    public int countryCount() {
        int rc = 0,
                length = 0;
        LocaleGeoRec geoRec = null;

        try {
            length = geoVec.size();

            for (int i = 0; i < length; i++) {
                geoRec = (LocaleGeoRec)geoVec.elementAt(i);
                rc += geoRec.countryCount();
            }
        } catch (NullPointerException npe) {
            ;
        } catch (Exception ex) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex);
        }
        return rc;
    }  // countryCount

    /**
     * Method localeGeoRecFromGeo returns the LocaleGeoRec associated to the passed
     * TypeGeoRec value.  This will return null if the TypeGeoRec is not found.
     *
     * @param geoRec TypeGeoRec Object
     * @return LocaleGeoRec
     */
    private LocaleGeoRec localeGeoRecFromGeo(final TypeGeoRec geoRec) {
        int length = geoVec.size();
        LocaleGeoRec retRec = null;

        // The search stops at the first matching entry.
        for (int i = 0; i < length && retRec == null; i++)
            if (((LocaleGeoRec)geoVec.elementAt(i)).equals(geoRec))
                retRec = (LocaleGeoRec)geoVec.elementAt(i);

        return retRec;
    }  // localeGeoRecFromGeo


    /**
     * Method localeGeoRecFromGeo returns the LocaleGeoRec associated to the passed
     * geo index value.  This will return null if the geography is not found.
     *
     * @param geoInd Geo index value
     * @return LocaleGeoRec
     */
    private LocaleGeoRec localeGeoRecFromGeo(final int geoInd) {
        int length = geoVec.size();
        LocaleGeoRec retRec = null;

        for (int i = 0; i < length && retRec == null; i++)
            if (((LocaleGeoRec)geoVec.elementAt(i)).getTypeGeoRec().getInd() == geoInd)
                retRec = (LocaleGeoRec)geoVec.elementAt(i);

        return retRec;
    }  // localeGeoRecFromGeo


    /**
     * Method validateWorldWide does a check for all geographies to determine if this locale
     * is worldwide or not.
     */
    private void validateWorldWide() {
        // The locale counts as worldwide when every geography is ALL, or when any entry has
        // geography index 6. An empty geoVec leaves allGeo true, so it reports worldwide.
        int i = 0,
                length = geoVec.size();
        boolean allGeo = true;

        while (i < length && allGeo)
            allGeo = ((LocaleGeoRec)geoVec.elementAt(i++)).isAll();

        if (!allGeo) {
            i = 0;
            while (i < length && !allGeo)
                allGeo = ((((LocaleGeoRec)geoVec.elementAt(i++)).getTypeGeoRec().getInd() == 6));
        }
        worldWide = allGeo;
    }  // validateWorldWide

    /**
     * getISOCodes returns the non-empty ISO codes of the associated countries.
     */
    public java.util.Vector getISOCodes() {
        java.util.Vector isoVec = new java.util.Vector();
        java.util.Vector countryList = new java.util.Vector();

        countryList = this.getCountryList();

        if (countryList != null && countryList.size() > 0) {
            for (int j = 0; j < countryList.size(); j++) {
                // Null codes and codes that are blank after trimming are skipped. Kept codes are
                // stored untrimmed.
                if (((TypeCountryCodeRec)countryList.elementAt(j)).isoCode != null &&
                        !((TypeCountryCodeRec)countryList.elementAt(j)).isoCode.trim().equals(""))
                    isoVec.addElement(((TypeCountryCodeRec)countryList.elementAt(j)).isoCode);
            }

            return isoVec;
        }

        return isoVec;
    }


    /**
     * Add the passed country to the list for the correct geography.
     *
     * @param countryRec Country reference record
     */
    public void addCountry(final TypeCountryCodeRec countryRec) {
        LocaleGeoRec geoRec = null;

        if (countryRec != null) {
            geoRec = localeGeoRecFromGeo(countryRec.getGeoInd());
            if (geoRec != null) {
                updateRecStatus(REC_UPDATE);
                geoRec.addCountry(countryRec);

                // The flag is only recomputed when the target geography is ALL. A country added to
                // a non-ALL geography leaves worldWide unchanged.
                if (geoRec.isAll())
                    validateWorldWide();
            }
        }
    }  // addCountry


    /**
     * Method removeCountry removes the passed countryRec from this LocaleRec object.
     *
     * @param countryRec Country to remove.
     */
    public void removeCountry(final TypeCountryCodeRec countryRec) {
        LocaleGeoRec geoRec = null;

        if (countryRec != null) {
            // Removal looks the geography up by TypeGeoRec from list 6, whereas addCountry looks
            // it up by index.
            geoRec = localeGeoRecFromGeo((TypeGeoRec)TypeList.getInstance().objectFromInd(countryRec.getGeoInd(), TypeList.TYPE_GEOGRAPHY));

            if (geoRec != null) {
                updateRecStatus(REC_UPDATE);
                geoRec.removeCountry(countryRec);
                // Any successful removal clears the flag. isWorldWide and getCountryList recompute
                // it on their next call.
                worldWide = false;
            }
        }
    }  // removeCountry


    /**
     * removeGeography removes all countries associated to the passed TypeGeoRec and
     * makes sure no countries are associated automatically.
     *
     * @param typeGeoRec TypeGeoRec Object
     */
    public void removeGeography(final TypeGeoRec typeGeoRec) {
        // The geography must be present in geoVec. Otherwise localeGeoRec is null and removeAll
        // throws NullPointerException.
        LocaleGeoRec localeGeoRec = localeGeoRecFromGeo(typeGeoRec);

        updateRecStatus(REC_UPDATE);

        localeGeoRec.removeAll();
        worldWide = false;
    }  // removeGeography


    /**
     * addGeography sets the TypeGeoRec for ALL and possibly sets the world wide flag
     * if the passed LocaleGeoRec is the last one.
     *
     * @param typeGeoRec TypeGeoRec Object
     */
    public void addGeography(final TypeGeoRec typeGeoRec) {
        // The same precondition as removeGeography applies. After the geography is set to ALL, the
        // worldwide flag is recomputed in case it was the last one missing.
        LocaleGeoRec localeGeoRec = localeGeoRecFromGeo(typeGeoRec);

        updateRecStatus(REC_UPDATE);

        localeGeoRec.associateAll();
        validateWorldWide();
    }  // addGeography


    /**
     * Adds the geography with the passed index as ALL.
     *
     * @param geoInd Geo index value
     */
    public void addGeography(final int geoInd) {
        // objectFromInd on list 6 must yield a TypeGeoRec, or the cast throws ClassCastException.
        this.addGeography((TypeGeoRec)TypeList.getInstance().objectFromInd(geoInd, TypeList.TYPE_GEOGRAPHY));
    }


    /**
     * Method addCountry
     *
     * @param countryCodeInd
     */
    public void addCountry(final int countryCodeInd) {
        // objectFromInd on list 3 must yield a TypeCountryCodeRec. A null result is ignored by
        // addCountry.
        this.addCountry((TypeCountryCodeRec)TypeList.getInstance().objectFromInd(countryCodeInd, TypeList.TYPE_COUNTRYCODE));
    }


    /**
     * Returns whether this locale is worldwide.
     *
     * @return boolean
     */
    public boolean isWorldWide() {
        // The flag is recomputed from geoVec on every call. A value stored by setWorldWide(true)
        // holds only while every geography stays ALL.
        validateWorldWide();

        return worldWide;
    }  // isWorldWide


    /**
     * Method getCountryList returns the entire list of the current countries associated with
     * this locale.  These could be countries from a specific geography or all the
     * geographies.  The worldWide flag is referenced for a worldwide locale.
     *
     * @return Vector
     */
    public java.util.Vector getCountryList() {
        Vector retVec = null;

        // A worldwide locale returns TypeList's country list 3 instead of collecting the countries
        // from geoVec.
        validateWorldWide();
        if (!worldWide) {
            LocaleGeoRec geoRec = null;
            java.util.Vector geoCountryVec = null;
            int length = geoVec.size(),
                    geoIndex = 0,
                    geoLength = 0;

            // The initial capacity is 100 and grows in steps of 10.
            retVec = new java.util.Vector(100, 10);

            for (int i = 0; i < length; i++) {
                geoRec = (LocaleGeoRec)geoVec.elementAt(i);
                if (geoRec.countryCount() > 0)            // if it has 1 or more countries
                    StoreUtil.copyVector(geoRec.getCountryList(), retVec);
            }

        } else
            retVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);

        return retVec;
    }  // getCountryList


    /**
     * getSingleCountryList
     * <p/>
     * Method getSingleCountryList returns the list of countries which were assigned individually.  This
     * excludes countries that were assigned because they are part of a geography which is ALL.
     *
     * @return Vector of countries
     */
    public java.util.Vector getSingleCountryList() {
        Vector retVec = null;
        LocaleGeoRec geoRec = null;
        java.util.Vector geoCountryVec = null;

        int length = geoVec.size(),
                geoIndex = 0,
                geoLength = 0;

        retVec = new java.util.Vector(100, 10);

        for (int i = 0; i < length; i++) {
            geoRec = (LocaleGeoRec)geoVec.elementAt(i);
            // Countries from ALL geographies are excluded, so only individually assigned countries
            // are returned.
            if (!geoRec.isAll()) {            // if it is not All for a specific geography
                if (geoRec.countryCount() > 0) {    // if it has 1 or more countries
                    geoCountryVec = geoRec.getCountryList();
                    if (geoCountryVec != null) {
                        geoIndex = 0;
                        geoLength = geoCountryVec.size();

                        while (geoIndex < geoLength)
                            retVec.addElement(geoCountryVec.elementAt(geoIndex++));
                    }

                }
            }
        }
        return retVec;
    }  // getSingleCountryList


    /**
     * Sets the worldWide flag of this locale.
     *
     * @param worldWide boolean
     */
    public void setWorldWide(boolean worldWide) {
        int i = 0,
                length = 0;

        // Clearing worldwide empties every geography. It then removes at most one entry with index
        // 6: setting i to length ends the loop after the first removal.
        if (worldWide == false) {
            length = geoVec.size();
            boolean allGeo = true;
            while (i < length && allGeo)
                ((LocaleGeoRec)geoVec.elementAt(i++)).removeAll();

            for (i = 0; i < length; i++)
                if (((LocaleGeoRec)geoVec.elementAt(i)).getTypeGeoRec().getInd() == 6) {
                    geoVec.removeElementAt(i);
                    i = length;
                }
            updateRecStatus(REC_UPDATE);
            this.worldWide = false;
        } else {
            length = geoVec.size();
            boolean allGeo = true;
            while (i < length && allGeo)
                ((LocaleGeoRec)geoVec.elementAt(i++)).associateAll();

            // Both branches mark the record as changed.
            updateRecStatus(REC_UPDATE);
            this.worldWide = true;
        }
    }  // setWorldWide


    /**
     * Method getGeoListContainingAll returns the geographies which are associated as ALL.
     *
     * @return Vector
     */
    public java.util.Vector getGeoListContainingAll() {
        java.util.Vector retVec = new java.util.Vector(6);
        int length;

        try {
            length = geoVec.size();
            for (int i = 0; i < length; i++)
                if (((LocaleGeoRec)geoVec.elementAt(i)).isAll())
                    retVec.addElement(((LocaleGeoRec)geoVec.elementAt(i)).getTypeGeoRec());
        } catch (NullPointerException npe) {
            ;
        } catch (Exception ex) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex);
        }

        return retVec;
    }  // getGeoListContainingAll


    /**
     * clone creates a complete deep copy of this object.
     *
     * @return Object
     */
    public Object clone() {
        LocaleRec newRec = new LocaleRec(this);

        return newRec;
    }  // clone


    /**
     * Equals returns true if the passed object is the same as this one.  Returns
     * false if one is null
     *
     * @param rhsObj Object
     */
    public boolean equals(Object rhsObj) {
        boolean rc = false;
        LocaleRec rec = null;

        if (rhsObj instanceof LocaleRec) {
            rec = (LocaleRec)rhsObj;
            // This side uses the stored worldWide flag while the other side recomputes its flag.
            // If both are not worldwide, the country counts and the countries are compared.
            if (worldWide && rec.isWorldWide())
                rc = true;
            else
                rc = (rec.countryCount() == this.countryCount())
                    && getCountryList().containsAll(rec.getCountryList())
                    && rec.getCountryList().containsAll(getCountryList());
        }

        return rc;
    }  // equals

    public String getLocaleList() {
        String localeStr = "";
        if (isWorldWide())
            localeStr = "Worldwide";
        else {
            java.util.Vector countryVec = this.getCountryList();
            if (countryVec != null && countryVec.size() > 0) {
                int i = 0, length = countryVec.size();
                localeStr = "";
                QuickSort sort = new QuickSort(countryVec);
                while (i < length)
                    localeStr += ((TypeCountryCodeRec)countryVec.elementAt(i++)).toString() + ", ";
                // This drops the trailing ", ", so "A, B, " becomes "A, B". It is reached only for
                // a non-empty list, so the string always has at least 2 characters.
                localeStr = localeStr.substring(0, localeStr.length() - 2);
            }
        }
        return localeStr;
    }

    /**
     * The toOut method provides a simple printable description of this locale.
     *
     * @return java.lang.String
     */
    public String toOut() {
        String retStr = "Locale Information\n";

        java.util.Vector country = this.getSingleCountryList();
        java.util.Vector geo = this.getGeoListContainingAll();

        retStr += "Number of Countries:   " + this.countryCount() + "\n";
        retStr += "Number of Geographies: " + this.geoCount() + "\n";
        if (country != null && country.size() > 0) {
            int i = 0, size = country.size();
            TypeCountryCodeRec countryRec = null;
            retStr += "Countries:            ";
            while (i < size) {
                countryRec = (TypeCountryCodeRec)country.elementAt(i);
                retStr += countryRec.toString() + "(" + countryRec.getInd() + ")";
                if (i < size - 1)
                    retStr += ",";
                i++;
            }
            retStr += "\n";
        }

        if (geo != null && geo.size() > 0) {
            int i = 0, size = geo.size();
            TypeGeoRec geoRec = null;
            retStr += "Geos with ALL Assoc.: ";
            while (i < size) {
                geoRec = (TypeGeoRec)geo.elementAt(i);
                retStr += geoRec.toString() + "(" + geoRec.getInd() + ")";
                if (i < size - 1)
                    retStr += ",";
                i++;
            }
            retStr += "\n";
        }
        return retStr;
    }

}
