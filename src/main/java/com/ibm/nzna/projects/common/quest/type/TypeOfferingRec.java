/*
 * Type record for an offering that writes itself to the offering table according to its record
 * status. It returns the SQL error code of a failure, or zero.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeOfferingRec extends TypeRec {
	public TypeOfferingRec(int typeOfferingInd, String descript) {
		super(typeOfferingInd, descript) ;
	}

	/**
	 * Update and insert store toString(), not getDescript(), so a label set by setToString is what
	 * reaches the database; a record still in REC_NOCHANGE runs no statement and returns 0.
	 */
	public int writeToDatabase() {
        SQLMethod sqlMethod = null;
		int sqlCode = 0;
        Statement stmt = null;

		sqlMethod = new SQLMethod(1, "TypeOfferingRec.writeToDatabase", 5);

		try {
			stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: {
						stmt.executeUpdate(new StringBuffer("UPDATE PRODUCT.TYPEOFFERING SET DESCRIPTION = '").append(Text.cleanDBString(toString())).append("' ").append("WHERE TYPEOFFERINGIND = ").append(getInd()).toString());
					}
					break;

				case REC_INSERT: {
						stmt.executeUpdate(new StringBuffer("INSERT INTO PRODUCT.TYPEOFFERING VALUES ( ").append(getInd()).append(", '").append(Text.cleanDBString(toString())).append("')").toString());
					}
					break;

				case REC_DELETE: {
						// remove all the references(put in the offering indicator = 0 (no info)) to this offering in the products table
						stmt.executeUpdate(new StringBuffer("UPDATE PRODUCT.PRODUCT SET TYPEOFFERINGIND = 0 WHERE TYPEOFFERINGIND = ").append(getInd()).toString());
						stmt.executeUpdate(new StringBuffer("UPDATE PRODRAFT.PRODUCT SET TYPEOFFERINGIND = 0 WHERE TYPEOFFERINGIND = ").append(getInd()).toString());
						// remove the offering from the list
						stmt.executeUpdate(new StringBuffer("DELETE FROM PRODUCT.TYPEOFFERING WHERE TYPEOFFERINGIND = ").append(getInd()).toString());
					}
					break;
			}

		}
		catch (SQLException e) {
			// Only the first failing statement's code is returned; any statements after it in the
			// same case do not run.
			sqlCode = e.getErrorCode() ;
			sqlMethod.rollBack();
		}

		sqlMethod.close();

		return sqlCode ;
	}
}
