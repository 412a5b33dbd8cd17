/*
 * Represents one warranty type row and writes itself to PRODUCT.TYPEWARRANTY, with the record
 * status choosing the statement. Update and insert write the short text from toString() and the
 * long description. Delete first points every row in PRODUCT.PRODUCT and PRODRAFT.PRODUCT that
 * uses this index to 0, then removes the row. Any SQLException triggers a rollback and its error
 * code is returned. getColumnData and compareTo give list code three columns in the order index,
 * short text, long description.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * A class describing a row in the TYPEWARRANTY table
 */
public class TypeWarrantyRec extends TypeRec implements MultiListSort,
                                                        MultiListRow {
    /**
     * Written to the LONGDESCRIPT column; null until setLongDescription is called, and that null
     * is passed to Text.cleanDBString when the record is written.
     */
    private String longDescription = null;

    public TypeWarrantyRec(int inTypeWarrantyInd, String inDescript) {
        super(inTypeWarrantyInd, inDescript);
    }

    /**
     * Returns 0 on success or for a status outside the three cases; otherwise returns the vendor
     * error code of the SQLException.
     */
    public int writeToDatabase() {
        int sqlCode = 0;
        SQLMethod sqlMethod = new SQLMethod(1, "TypeWarrantyRec.writeToDatabase",
                5);

        try {
            Statement stmt = sqlMethod.createStatement();
            switch (getRecStatus()) {

                case REC_UPDATE:
                    // Only DESCRIPTION and LONGDESCRIPT are set here; no change timestamp is
                    // written for this table.
                    stmt.executeUpdate("UPDATE PRODUCT.TYPEWARRANTY "
                            + "SET DESCRIPTION  = '"
                            + Text.cleanDBString(this.toString()) + "', "
                            +
                            "    LONGDESCRIPT = '"
                            + Text.cleanDBString(longDescription) + "' "
                            + "WHERE TYPEWARRANTYIND = "
                            + getInd());

                    break;

                case REC_INSERT:
                    // The positional VALUES list must match the table's column order: index, short
                    // description, long description.
                    stmt.executeUpdate("INSERT INTO PRODUCT.TYPEWARRANTY "
                            + "VALUES ( " + getInd() + ", "
                            + "'" + Text.cleanDBString(this.toString()) + "', '"
                            + Text.cleanDBString(longDescription) + "')");
                    break;

                // The two reference updates run before the delete and on the same Statement, so
                // products and draft products no longer point at this index when the row is
                // removed. If any of the three statements fails, the remaining ones are skipped
                // and rollBack is called.
                case REC_DELETE:
                    //update references
                    stmt.executeUpdate("UPDATE PRODUCT.PRODUCT "
                            + "SET TYPEWARRANTYIND = 0 WHERE TYPEWARRANTYIND = "
                            + getInd());
                    stmt.executeUpdate("UPDATE PRODRAFT.PRODUCT "
                            + "SET TYPEWARRANTYIND = 0 WHERE TYPEWARRANTYIND = "
                            + getInd());

                    //delete it
                    stmt.executeUpdate("DELETE FROM PRODUCT.TYPEWARRANTY "
                            + "WHERE TYPEWARRANTYIND = " + getInd());
            }
        }
        catch (SQLException e) {
            sqlCode = e.getErrorCode();
            sqlMethod.rollBack();
        }

        sqlMethod.close();

        return sqlCode;

    }

    /**
     * Unlike the other columns, column 2 returns the field itself, so it can be null.
     */
    public Object getColumnData(int column) {
        switch (column) {
            case 0:
                return ("" + getInd());

            case 1:
                return (toString());

            case 2:
                return (longDescription);

            default:
                return ("");
        }
    }

    public void setLongDescription(String longDesc) {
        longDescription = longDesc;
    }

    public String getLongDescription() {
        return longDescription;
    }

    /**
     * sortObject must be a TypeWarrantyRec. Column 0 compares indexes numerically and returns -1,
     * 0 or 1. Column 1 compares the toString() text. Any column outside 0–2 returns 0.
     */
    public int compareTo(MultiListSort sortObject, int column) {
        int rc = 0;
        TypeWarrantyRec warrantyRec = (TypeWarrantyRec)sortObject;
        switch (column) {
            case 0:
                if (this.getInd() < warrantyRec.getInd()) {
                    rc = -1;
                }
                else if (this.getInd() > warrantyRec.getInd()) {
                    rc = 1;
                }
                break;
            case 1:
                rc = this.toString().compareTo(warrantyRec.toString());
                break;
            case 2:
                // A null long description is compared as an empty string. For example, null
                // against "Base" compares "" with "Base" and gives a negative result, so records
                // with no long description sort first.
                rc = (longDescription == null ? "" : longDescription).compareTo(
                        warrantyRec.longDescription == null ? "" : warrantyRec.longDescription);
                break;
        }
        return rc;
    }

}
