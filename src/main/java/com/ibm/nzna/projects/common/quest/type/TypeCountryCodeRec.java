/*
 * Holds one country-code type entry: phone and zip masks, time difference, currency and currency
 * mask, three language indexes, a geography index and an ISO code. The long constructor turns raw
 * column strings into typed fields, filling defaults for blank values. The copy constructor
 * duplicates another record. getColumnData exposes five display columns for a multi-column list.
 * writeToDatabase branches on the inherited record status; on delete it removes the country's rows
 * from six tables through one SQLMethod and returns 0, or the SQL error code after rollback.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

/* 
This class is used to store a country code entry
from the table TYPECOUNTRYCODE. 
*/
public class TypeCountryCodeRec extends TypeRec implements MultiListRow {

    /**
     * Parsed from a string in the full constructor; stays 0 when that string is not a number.
     */
    public short phoneCountryCode = 0;  // phone code
    public String countryCode = "";     //country code
    public String zipMask = "";			// mask of zip
    public String phoneMask = "";   	// mask of phone
    public String timeDiff = "";  		// time difference 
    public String currency = ""; 		// currency name
    public String currencyMask = "";    // currency mask value for display
    public short zipDigits = 0;
    public short lang01 = 0;
    public short lang02 = 0;
    public short lang03 = 0;
    public short geoInd = 0;
    public boolean multiZone = false;  // TRUE if there are multiple time zones
    public boolean usesDST = false;    // (daylight savings time) DST	
    public String isoCode = null;		//	iso code

    public TypeCountryCodeRec() {
        super();
        // status 2: new record to insert
        updateRecStatus(REC_INSERT);
    }

    public TypeCountryCodeRec(int ind, String descript) {
        super(ind, descript);
    }

    /**
     * multiZone and usesDST become true only for the exact string "T", so "t", "Y" or null give
     * false. A blank or literal "NULL" currency becomes "US Dollars", and a blank or "NULL"
     * currency mask becomes "99.99". Blank phone and zip masks get "(999)-999-9999" and "99999".
     * Other values are trimmed. timeDiff must be non-null; "00" expands to "00:00:00".
     */
    public TypeCountryCodeRec(int ind,
                              String phoneCountryCode,
                              String descript,
                              String zipMask,
                              String phoneMask,
                              short zipDigits,
                              String timeDiff,
                              String multiZone,
                              String usesDST,
                              String currency,
                              String currencyMask,
                              short lang01,
                              short lang02,
                              short lang03,
                              short geoInd,
                              String isoCode) {

        super(ind, descript);
        String tmpMultiZone = "T";
        String tmpUsesDST = "T";
        if (timeDiff.equals("00")) {
            timeDiff = "00:00:00";
        } else {
            timeDiff = timeDiff.trim();
        }
        if (currency == null || currency.length() == 0 ||
            currency.equals("NULL")) {
            currency = "US Dollars";
        } else {
            currency = currency.trim();
        }
        if (currencyMask == null || currencyMask.length() == 0 ||
            currencyMask.equals("NULL")) {
            currencyMask = "99.99";
        } else {
            currencyMask = currencyMask.trim();
        }
        // make US the default country
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = "001";
        }
        if (phoneMask == null || phoneMask.length() == 0) {
            phoneMask = "(999)-999-9999";
        } else {
            phoneMask = phoneMask.trim();
        }

        if (zipMask == null || zipMask.length() == 0) {
            zipMask = "99999";
        } else {
            zipMask = zipMask.trim();
        }

        // new Integer throws on non-numeric text, and catching Exception also covers null, so "44"
        // gives 44 and "" gives 0. shortValue wraps numbers above the short range: "70000" gives
        // 70000 - 65536 = 4464.
        try {
            this.phoneCountryCode = (new Integer(phoneCountryCode)).shortValue();
        } catch (Exception e) {
            this.phoneCountryCode = 0;
        }
        // A null isoCode makes trim throw NullPointerException, which is caught to leave the field
        // null.
        try {
            this.isoCode = isoCode.trim();
        } catch (NullPointerException npe) {
            this.isoCode = null;
        }
        // countryCode ends up as the decimal text of ind, for example ind 61 gives "61".
        this.countryCode = new StringBuffer("").append(ind).toString();
        this.zipMask = zipMask;
        this.phoneMask = phoneMask;
        this.zipDigits = zipDigits;
        this.timeDiff = timeDiff;
        this.currency = currency;
        this.currencyMask = currencyMask;
        this.lang01 = lang01;
        this.lang02 = lang02;
        this.lang03 = lang03;
        this.geoInd = geoInd;
        if ((multiZone != null) && (multiZone.equals(tmpMultiZone))) {
            this.multiZone = true;
        } else {
            this.multiZone = false;
        }
        if ((usesDST != null) && (usesDST.equals(tmpUsesDST))) {
            this.usesDST = true;
        } else {
            this.usesDST = false;
        }
    }

    /**
     * Copies field by field, and String fields share the same immutable objects. Index and
     * description are set through setters after the no-argument super constructor.
     */
    public TypeCountryCodeRec(TypeCountryCodeRec oldRec) {
        super();
        this.phoneCountryCode = oldRec.phoneCountryCode;
        this.countryCode = oldRec.countryCode;
        this.zipMask = oldRec.zipMask;
        this.phoneMask = oldRec.phoneMask;
        this.timeDiff = oldRec.timeDiff;
        this.currency = oldRec.currency;
        this.currencyMask = oldRec.currencyMask;
        this.zipDigits = oldRec.zipDigits;
        this.lang01 = oldRec.lang01;
        this.lang02 = oldRec.lang02;
        this.lang03 = oldRec.lang03;
        this.multiZone = oldRec.multiZone;
        this.usesDST = oldRec.usesDST;
        this.setDescript(oldRec.getDescript());
        this.setInd(oldRec.getInd());
        this.geoInd = oldRec.geoInd;
        this.isoCode = oldRec.isoCode;
    }

    /**
     * Must agree with the case labels in getColumnData, which cover columns 0 to 4.
     */
    public int columnCount() {
        return 5;
    }

    /**
     * Numeric columns come back as strings: column 1 is the index and column 4 is zipDigits, so 5
     * gives "5". Any column outside 0 to 4 returns null.
     */
    public Object getColumnData(int column) {
        Object retObj = null;
        switch (column) {
        case 0:
            retObj = getDescript();
            break;

        case 1:
            retObj = new StringBuffer("").append(getInd()).toString();
            break;

        case 2:
            retObj = zipMask;
            break;

        case 3:
            retObj = phoneMask;
            break;

        case 4:
            retObj = new StringBuffer("").append(zipDigits).toString();
            break;
        }
        return (retObj);
    }

    /**
     * Equal when phone code, country code, both address masks, time difference, currency, currency
     * mask, zip digits, geography index and both time flags all match. lang01 to lang03, isoCode
     * and the inherited index and description are not compared. String fields must be non-null on
     * this record.
     */
    public boolean equals(Object countryRec) {
        boolean rc = false;
        if ( (countryRec instanceof TypeCountryCodeRec)
            && (this.phoneCountryCode == (
            (TypeCountryCodeRec)countryRec).phoneCountryCode)
            && (this.countryCode.equals(
            ((TypeCountryCodeRec)countryRec).countryCode))
            && (this.zipMask.equals(((TypeCountryCodeRec)countryRec).zipMask))
            && (this.phoneMask.equals(
            ((TypeCountryCodeRec)countryRec).phoneMask))
            && (this.timeDiff.equals(
            ((TypeCountryCodeRec)countryRec).timeDiff))
            && (this.currency.equals(
            ((TypeCountryCodeRec)countryRec).currency))
            && (this.currencyMask.equals(
            ((TypeCountryCodeRec)countryRec).currencyMask))
            && (this.zipDigits == (
            (TypeCountryCodeRec)countryRec).zipDigits)
            && (this.geoInd == (
            (TypeCountryCodeRec)countryRec).geoInd)
            && (this.multiZone == (
            (TypeCountryCodeRec)countryRec).multiZone)
            && (this.usesDST == (
            (TypeCountryCodeRec)countryRec).usesDST)) {
            rc = true;
        }
        return rc;
    }

    /**
     * Runs the inherited cleanup first, then passes each String field except isoCode through
     * Text.cleanDBString.
     */
    public void cleanDBChars() {
        super.cleanDBChars();
        countryCode = Text.cleanDBString(countryCode);
        zipMask = Text.cleanDBString(zipMask);
        phoneMask = Text.cleanDBString(phoneMask);
        timeDiff = Text.cleanDBString(timeDiff);
        currency = Text.cleanDBString(currency);
        currencyMask = Text.cleanDBString(currencyMask);
    }

    /**
     * The same value is returned for every country and is not stored in the record.
     */
    public String getDateMask() {
        return "99/99/9999";
    }

    public String getCurrencyMask() {
        return currencyMask;
    }

    public String getZipMask() {
        return zipMask;
    }

    public int getGeoInd() {
        return geoInd;
    }

    public short getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public int writeToDatabase() {
        int sqlCode = 0;
        SQLMethod sqlMethod = new SQLMethod(1,
                                            "TypeCountryCodeRec.writeToDatabase", 5);
        try {
            Statement stmt = sqlMethod.createStatement();

            switch (getRecStatus()) {
            case REC_UPDATE: // update
                break;

            case REC_INSERT: // insert
                break;

            // The child rows in PRODUCT.COUNTRY, PRODRAFT.COUNTRY, both DOCCOUNTRY tables and
            // GEOCOUNTRY go before the TIGRIS.TYPECOUNTRYCODE row itself, so no listed table still
            // refers to the index once the type row is gone.
            case REC_DELETE: // delete
                stmt.executeUpdate("DELETE FROM PRODUCT.COUNTRY WHERE " +
                                   "COUNTRYCODEIND = " + getInd());
                stmt.executeUpdate("DELETE FROM PRODRAFT.COUNTRY WHERE " +
                                   "COUNTRYCODEIND = " + getInd());
                stmt.executeUpdate("DELETE FROM TIGRIS.DOCCOUNTRY WHERE " +
                                   "COUNTRYCODEIND = " + getInd());
                stmt.executeUpdate("DELETE FROM QUEST.DOCCOUNTRY WHERE " +
                                   "COUNTRYCODEIND = " + getInd());
                stmt.executeUpdate("DELETE FROM TIGRIS.GEOCOUNTRY WHERE " +
                                   "COUNTRYCODEIND = " + getInd());
                stmt.executeUpdate("DELETE FROM TIGRIS.TYPECOUNTRYCODE WHERE " +
                                   "COUNTRYCODEIND = " + getInd());
                break;
            }
        } catch (SQLException e) {
            // The first failing statement skips the remaining deletes. rollBack is then called on
            // the SQLMethod, and the vendor error code becomes the return value.
            sqlCode = e.getErrorCode();
            sqlMethod.rollBack();
        }

        // Reached both after success and after a caught SQLException.
        sqlMethod.close();

        return sqlCode;
    }

}
