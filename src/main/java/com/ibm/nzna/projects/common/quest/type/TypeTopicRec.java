/*
 * Represents one topic type row and writes itself to TIGRIS.TYPETOPIC, with the record status
 * choosing between update, insert and delete. writeToDatabase opens a SQLMethod and runs one
 * statement on it. On SQLException it rolls back and returns the error code, or 0 on success.
 * getColumnData and compareTo expose the same three columns (description, token ID, index) so list
 * code can show and sort these records by column number.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * A class describing a row in the TYPETOPIC table
 */
public class TypeTopicRec extends TypeRec {

    /**
     * Stored in the IBMTOPIC column by both update and insert; stays null until setTokenID is
     * called.
     */
    private String tokenID = null;

    public TypeTopicRec(int inTypeTopicInd, String inDescript) {
        super(inTypeTopicInd, inDescript);
    }

    /**
     * Returns 0 on success, and also when the status matches none of the three cases, since such a
     * status runs no SQL; otherwise returns the SQLException's vendor error code.
     */
    public int writeToDatabase() {
        int sqlCode = 0;
        SQLMethod sqlMethod = new SQLMethod(1, "TypeTopicRec.writeToDatabase",
                5);

        try {
            Statement stmt = sqlMethod.createStatement();
            switch (getRecStatus()) {

                case REC_UPDATE:
                    // DESCRIPTION is taken from toString(), and each text value passes through
                    // Text.cleanDBString before being put inside single quotes. CHANGEDTIME comes
                    // from the database clock, not from this object.
                    stmt.executeUpdate("UPDATE TIGRIS.TYPETOPIC "
                            + "SET DESCRIPTION = '"
                            + Text.cleanDBString(this.toString()) + "' "
                            + ", "
                            + " IBMTOPIC = '" + Text.cleanDBString(tokenID)
                            + "',"
                            + "CHANGEDTIME = CURRENT TIMESTAMP  "
                            + "WHERE TOPICIND = "
                            + getInd());

                    break;

                case REC_INSERT:
                    // Values are positional with no column list, so they must match the table's
                    // column order: index, description, token ID, timestamp.
                    stmt.executeUpdate("INSERT INTO TIGRIS.TYPETOPIC "
                            + "VALUES ( " + getInd() + ", "
                            + "'" + Text.cleanDBString(this.toString()) + "', '"
                            + Text.cleanDBString(tokenID)
                            + "',CURRENT TIMESTAMP)");
                    break;

                case REC_DELETE:
                    stmt.executeUpdate("DELETE FROM TIGRIS.TYPETOPIC "
                            + "WHERE TOPICIND = " + getInd());
            }
        }
        catch (SQLException e) {
            // The error code is saved before rollBack so it is still the value returned.
            sqlCode = e.getErrorCode();
            sqlMethod.rollBack();
        }

        // Reached both after success and after a handled SQLException, so the SQLMethod is closed
        // on either outcome.
        sqlMethod.close();

        return sqlCode;

    }

    /** get tokenID */
    public String getTokenID() {
        return tokenID;
    }

    /** set tokenID */
    public void setTokenID(String instr) {
        tokenID = instr;
    }

    /**
     * Each column comes back as a String: "" + turns the int index into text, and turns a null
     * token ID into the text "null". Column numbers outside 0–2 give an empty string.
     */
    public Object getColumnData(int column) {
        switch (column) {
            case 0:
                return ("" + getDescript());

            case 1:
                return ("" + getTokenID());

            case 2:
                return ("" + getInd());

            default:
                return ("");
        }
    }

    /**
     * sortObject must be a TypeTopicRec or the cast throws ClassCastException. Column 1 compares
     * through "" +, so a null token sorts as the text "null". Column 2 compares numerically: index
     * 3 against 10 gives -1, where comparing the strings "3" and "10" would put 3 after 10. Any
     * other column returns 0.
     */
    public int compareTo(MultiListSort sortObject, int column) {
        int rc = 0;
        TypeTopicRec topicRec = (TypeTopicRec)sortObject;
        switch (column) {
            case 0:
                rc = this.getDescript().compareTo(topicRec.getDescript());
                break;

            case 1:
                rc = ("" + tokenID).compareTo("" + topicRec.tokenID);
                break;

            case 2:
                if (this.getInd() < topicRec.getInd()) {
                    rc = -1;
                }
                else if (this.getInd() > topicRec.getInd()) {
                    rc = 1;
                }
                break;
        }
        return rc;
    }
}
