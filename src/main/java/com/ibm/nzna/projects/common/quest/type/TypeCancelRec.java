/*
 * A TypeRec that writes itself: writeToDatabase picks an UPDATE, INSERT or DELETE on
 * PRODRAFT.TYPECANCEL from the pending record status, runs it at once and returns the SQL error
 * code, or zero.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeCancelRec extends TypeRec
{
    public TypeCancelRec(int ind, String descript)
    {
        super(ind, descript);
    }

    /**
     * Writes the current values in the object to the database.  Will do
     * udpates, deletes, or writes.
     * @return int the error code of the operation.  Zero means success
     */
    public int writeToDatabase()
    {
        int sqlCode = 0;

        SQLMethod sqlMethod = new SQLMethod(1,
                                            "TypeCancelRec.writeToDatabase",
                                            5);

        try
        {
            Statement stmt = sqlMethod.createStatement();

            switch (getRecStatus())
            {
                case REC_UPDATE:
                    stmt.executeUpdate("" +
                                       "UPDATE PRODRAFT.TYPECANCEL SET " +
                                       "DESCRIPTION = '" +
                                       Text.cleanDBString(toString()) +
                                       "' " +
                                       "WHERE TYPECANCELIND = " + getInd());

                    break;

                case REC_INSERT:
                    // The INSERT names no columns, so it depends on TYPECANCEL holding the index
                    // first and the description second.
                    stmt.executeUpdate("" +
                                       "INSERT INTO PRODRAFT.TYPECANCEL " +
                                       "VALUES ( " + getInd() +
                                       ", '" +
                                       Text.cleanDBString(toString()) +
                                       "')");
                    break;

                case REC_DELETE:
                    // Products that point at this index are reset to 0 before the type row is
                    // deleted, so no PRODUCT row is left holding it.
                    stmt.executeUpdate("" +
                      "UPDATE PRODRAFT.PRODUCT SET TYPECANCELIND = 0 " +
                      "WHERE TYPECANCELIND = " +
                      getInd());

                    stmt.executeUpdate("" +
                      "DELETE FROM PRODRAFT.TYPECANCEL " +
                                       "WHERE TYPECANCELIND = " +
                                       getInd());

                    break;

                default:
                    break;
            }
        }
        catch (SQLException e)
        {
            // The driver's error code goes back to the caller and the work is rolled back. A
            // status with no matching case, such as no change, runs nothing and returns 0.
            sqlCode = e.getErrorCode();
            sqlMethod.rollBack();
        }

        sqlMethod.close();
        return sqlCode;
    }

}
