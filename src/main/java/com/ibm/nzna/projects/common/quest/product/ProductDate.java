/*
 * Holds one product milestone: an actual and a target date, keyed by date type and country code.
 * It turns the milestone into an INSERT statement for either the PRODUCT.DATES or the
 * PRODRAFT.DATES table. Every setter reports an update to the inherited record status, but the
 * full constructor ends by marking the record unchanged. Sorting and equality look only at country
 * code and date type, so records that differ only in their dates compare as equal.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.sort.IQuickSort;
import com.ibm.nzna.shared.util.Text;

public class ProductDate extends PersistentRec implements IQuickSort {
    static final long serialVersionUID = 1000001L;


    private int productInd = 0;
    /**
     * Display text returned by toString; it stays empty until setToString is called.
     */
    private String toString = "";
    private String actualDate = null;
    private String targetDate = null;
    private int countryCodeInd = 0;
    private int typeDateInd = 0;

    public ProductDate() {
    }

    public ProductDate(int typeDateInd) {
        this.typeDateInd = typeDateInd;
    }

    /**
     * Used for a brand-new date row: it marks the record for insertion and leaves both dates null
     * and the country code at zero.
     */
    public ProductDate(int productRowInd, int typeDateInd) {
        productInd = productRowInd;
        this.typeDateInd = typeDateInd;
        updateRecStatus(REC_INSERT);
    }

    /**
     * Builds a record from stored values. Each setter flags an update, so the final REC_NOCHANGE
     * call must come after them to leave the record unchanged. A null target date, or one longer
     * than ten characters, throws from setTargetDate.
     */
    public ProductDate(int productInd, String actualDate, String targetDate, int typeDateInd, int countryCodeInd) throws IllegalArgumentException {
        this.productInd = productInd;
        this.typeDateInd = typeDateInd;
        setActualDate(actualDate);
        setTargetDate(targetDate);
        setCountryCodeInd(countryCodeInd);
        updateRecStatus(REC_NOCHANGE);
    }

    public void setActualDate(String actualDate1) {
        actualDate = actualDate1;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Rejects null and anything over ten characters, so a target set through here is never null.
     * The field is still null when the constructor used never calls this setter.
     */
    public void setTargetDate(String targetDate1) throws IllegalArgumentException {
        if ((targetDate1 == null) || (targetDate1.length() > 10))
            throw new IllegalArgumentException("Target date of " + targetDate1 + " is invalid");

        targetDate = targetDate1;
        updateRecStatus(REC_UPDATE);
    }

    public void setCountryCodeInd(int countryCodeInd1) {
        countryCodeInd = countryCodeInd1;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Returns an empty string unless productInd is positive. A missing target falls back to the
     * actual date. The actual value goes through cleanNullableDBString with no quotes added here,
     * while the target is cleaned and then quoted here. For example, productInd 5, type 2 and
     * country 1 give VALUES starting 5, 2, 1, then the two dates, with SqlRunner.END_DELIM
     * appended.
     */
    public String toSQL() {
        StringBuffer SQL1 = null;
        String target = null;
        String actual = null;

        if (this.targetDate != null)
            target = targetDate;
        if (this.actualDate != null)
            actual = actualDate;
        if (productInd > 0) {
            if (target == null)
                target = actual;

            SQL1 = new StringBuffer("INSERT INTO PRODUCT.DATES ");
            SQL1.append("(PRODUCTIND, TYPEDATEIND, COUNTRYCODEIND, ACTUAL, TARGET ) VALUES (");
            SQL1.append(productInd + ", ");
            SQL1.append(typeDateInd + ", ");
            SQL1.append(countryCodeInd + ", ");
            SQL1.append(Text.cleanNullableDBString(actual) + ", ");
            SQL1.append("'" + Text.cleanDBString(target) + "')");
            SQL1.append(SqlRunner.END_DELIM);
            if (SQL1 != null)
                return (SQL1.toString());
        }
        return ("");
    }

    /**
     * Builds the same statement as toSQL but targets PRODRAFT.DATES, so the column lists of the
     * two methods must be kept in step.
     */
    public String toDraftSQL() {
        StringBuffer SQL1 = null;
        String target = null;
        String actual = null;

        if (this.targetDate != null)
            target = targetDate;
        if (this.actualDate != null)
            actual = actualDate;
        if (productInd > 0) {
            if (target == null)
                target = actual;

            SQL1 = new StringBuffer("INSERT INTO PRODRAFT.DATES ");
            SQL1.append("(PRODUCTIND, TYPEDATEIND, COUNTRYCODEIND, ACTUAL, TARGET ) VALUES (");
            SQL1.append(productInd + ", ");
            SQL1.append(typeDateInd + ", ");
            SQL1.append(countryCodeInd + ", ");
            SQL1.append(Text.cleanNullableDBString(actual) + ", ");
            SQL1.append("'" + Text.cleanDBString(target) + "')");
            SQL1.append(SqlRunner.END_DELIM);
            if (SQL1 != null)
                return (SQL1.toString());
        }
        return ("");
    }

    protected void setProductInd(int productInd) {
        this.productInd = productInd;
    }

    public String getActualDate() {
        return (actualDate);
    }

    public String getTargetDate() {
        return (targetDate);
    }

    public int getCountryCodeInd() {
        return (countryCodeInd);
    }

    public int getProductInd() {
        return (productInd);
    }

    public int getDateType() {
        return (typeDateInd);
    }

    /**
     * Orders by country code first, then by date type: country 1 type 3 sorts before country 2
     * type 1. Anything that is not a ProductDate compares as 0.
     */
    public int compareTo(IQuickSort object) {
        int compareRC = 0;

        if (object instanceof ProductDate) {
            ProductDate compareRec = (ProductDate) object;

            if (this.countryCodeInd < compareRec.countryCodeInd) {
                compareRC = -1;
            } else if (this.countryCodeInd > compareRec.countryCodeInd) {
                compareRC = 1;
            } else if (this.typeDateInd < compareRec.typeDateInd) {
                compareRC = -1;
            } else if (this.typeDateInd > compareRec.typeDateInd) {
                compareRC = 1;
            } else {
                compareRC = 0;
            }
        }
        return (compareRC);
    }

    /**
     * Matches on country code and date type only, the same keys compareTo uses. Other object types
     * fall back to the inherited equals.
     */
    public boolean equals(Object myCountry) {
        if (myCountry instanceof ProductDate) {
            if (((ProductDate) myCountry).getCountryCodeInd() == this.countryCodeInd && ((ProductDate) myCountry).getDateType() == this.typeDateInd) {
                return (true);
            } else {
                return (false);
            }
        }
        return (super.equals(myCountry));
    }

    public void setToString(String text) {
        toString = text;
    }

    public String toString() {
        return (toString);
    }

    /**
     * Clears every field except productInd; after this call toString() returns null.
     */
    public void free() {
        countryCodeInd = 0;
        typeDateInd = 0;
        targetDate = null;
        toString = null;
        actualDate = null;
    }
}
