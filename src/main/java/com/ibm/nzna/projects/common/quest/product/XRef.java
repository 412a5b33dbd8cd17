/*
 * Holds one cross-reference number for a product, keyed by product indicator and cross-reference
 * type, and turns it into SQL text instead of running anything. The constructors and setters set a
 * pending state through updateRecStatus. toSQL and toDraftSQL read that state with getRecStatus
 * and choose an UPDATE, INSERT or DELETE against the PRODUCT or PRODRAFT schema; any other state
 * yields an empty string. toOut gives a plain-text dump of the three fields.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.Text;

public class XRef extends PersistentRec
{
    static final long serialVersionUID = 1000000L;
    private int productInd = 0;
    private int typeXRefInd = 0;
    private String number = null;

    /**
     * Starts a record meant for insertion. Its type stays 0 and its number stays null until the
     * setters run, and toSQL builds the INSERT from whatever values are present when it is called.
     */
    public XRef(int prodInd)
    {
        productInd = prodInd;
        updateRecStatus(REC_INSERT);
    }

    public XRef(int prodInd, int typXRef, String num)
    {
        productInd = prodInd;
        setTypeXRefInd(typXRef);
        setNumber(num);

        // Runs after setTypeXRefInd and setNumber, which each pass REC_UPDATE, so the last status
        // requested for a record built from known values is REC_NOCHANGE.
        updateRecStatus(REC_NOCHANGE);
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String n) throws IllegalArgumentException
    {
        // The test is length >= 12, so at most 11 characters get through: an 11-character value is
        // stored, a 12-character one throws, and the empty string is accepted.
        if (n == null || n.length() >= 12)
            throw new IllegalArgumentException("" +
                    "Number cannot be NULL or longer than 12 " +
                    "characters");

        number = n;
        updateRecStatus(REC_UPDATE);
    }

    public int getTypeXRefInd()
    {
        return typeXRefInd;
    }

    public void setTypeXRefInd(int i)
    {
        // The UPDATE that toSQL builds filters on the current typeXRefInd, so its WHERE clause
        // uses the value set here, not the one the row was loaded with.
        typeXRefInd = i;
        updateRecStatus(REC_UPDATE);
    }

    public String toSQL()
    {
        StringBuffer retBuf = null;
        switch (getRecStatus())
        {
            case REC_UPDATE:
                retBuf = new StringBuffer("UPDATE PRODUCT.XREF SET ");
                // Only NUMBER is rewritten, while productInd and typeXRefInd pick the row; the
                // value passes through Text.cleanDBString before it is wrapped in single quotes.
                retBuf.append(new StringBuffer("NUMBER = '").append(
                              Text.cleanDBString(number)).
                              append("'").toString());

                retBuf.append(new StringBuffer(
                        "WHERE PRODUCTIND = ").append(productInd).
                              append(" AND TYPEXREFIND = ").
                              append(typeXRefInd).toString());

                retBuf.append(SqlRunner.END_DELIM);

                break;

            case REC_INSERT:
                retBuf = new StringBuffer("" +
                        "INSERT INTO PRODUCT.XREF " +
                        "( PRODUCTIND, TYPEXREFIND, NUMBER ) VALUES (");
                retBuf.append(productInd);
                retBuf.append(",");
                retBuf.append(typeXRefInd);
                retBuf.append(",'");
                retBuf.append(Text.cleanDBString(number));
                retBuf.append("')");

                retBuf.append(SqlRunner.END_DELIM);

                break;

            case REC_DELETE:
                retBuf = new StringBuffer("DELETE FROM PRODUCT.XREF ");
                // The delete matches on all three columns, so a row is removed only when its
                // stored number equals the current number field.
                retBuf.append(new StringBuffer(
                        "WHERE PRODUCTIND  = ").append(productInd).
                              append(" AND ").toString());

                retBuf.append(new StringBuffer(
                        "      TYPEXREFIND = ").append(typeXRefInd).
                              append(" AND ").toString());

                retBuf.append(new StringBuffer(
                        "      NUMBER      = '").append(
                              Text.cleanDBString(number)).
                              append("'").toString());

                retBuf.append(SqlRunner.END_DELIM);

                break;

            // REC_NOCHANGE or any other status leaves retBuf null, and the return turns that into
            // an empty string.
            default:
                break;
        }

        return retBuf == null ? "" : retBuf.toString();
    }

    /**
     * Builds the same three statements as toSQL, keyed on the same columns, but against the
     * PRODRAFT tables.
     */
    public String toDraftSQL()
    {
        StringBuffer retBuf = null;
        switch (getRecStatus())
        {
            case REC_UPDATE:
                retBuf = new StringBuffer("UPDATE PRODRAFT.XREF SET ");
                retBuf.append(new StringBuffer("NUMBER = '").append(
                              Text.cleanDBString(number)).
                              append("'").toString());

                retBuf.append(new StringBuffer(
                        "WHERE PRODUCTIND = ").append(productInd).
                              append(" AND TYPEXREFIND = ").
                              append(typeXRefInd).toString());

                retBuf.append(SqlRunner.END_DELIM);

                break;

            case REC_INSERT:
                retBuf = new StringBuffer("" +
                        "INSERT INTO PRODRAFT.XREF " +
                        "( PRODUCTIND, TYPEXREFIND, NUMBER ) VALUES (");
                retBuf.append(productInd);
                retBuf.append(",");
                retBuf.append(typeXRefInd);
                retBuf.append(",'");
                retBuf.append(Text.cleanDBString(number));
                retBuf.append("')");

                retBuf.append(SqlRunner.END_DELIM);

                break;

            case REC_DELETE:
                retBuf = new StringBuffer("DELETE FROM PRODRAFT.XREF ");
                retBuf.append(new StringBuffer(
                        "WHERE PRODUCTIND  = ").append(productInd).
                              append(" AND ").toString());

                retBuf.append(new StringBuffer(
                        "      TYPEXREFIND = ").append(typeXRefInd).
                              append(" AND ").toString());

                retBuf.append(new StringBuffer(
                        "      NUMBER      = '").append(
                              Text.cleanDBString(number)).
                              append("'").toString());

                retBuf.append(SqlRunner.END_DELIM);

                break;

            default:
                break;
        }

        return retBuf == null ? "" : retBuf.toString();
    }

    public String toOut()
    {
        StringBuffer retBuf = new StringBuffer("XRef Product Ind: ").append(
                productInd).append("\n");

        retBuf.append("Type XRef:        ").append(typeXRefInd).append("\n");
        // A null number is appended by StringBuffer as the text null.
        retBuf.append("Number:           ").append(number).append("\n");

        return retBuf.toString();
    }
}
