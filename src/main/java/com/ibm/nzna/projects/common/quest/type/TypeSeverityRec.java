/*
 * Type record for a severity that writes its row to the file-severity table according to its
 * record status. It returns the SQL error code of a failure, or zero.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeSeverityRec extends TypeRec {
	public TypeSeverityRec(int typeSeverityInd, String descript) {
		super(typeSeverityInd, descript) ;
	}

	/**
	 * Update and insert write toString(), so an override set by setToString reaches the database;
	 * a delete touches only this one table.
	 */
	public int writeToDatabase() {
        SQLMethod sqlMethod = null;
		int sqlCode = 0;
        Statement stmt = null;

		sqlMethod = new SQLMethod(1, "TypeSeverityRec.writeToDatabase", 5);

		try {
			stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: {
						stmt.executeUpdate(new StringBuffer("UPDATE TIGRIS.TYPEFILESEVERITY SET DESCRIPTION = '").append(Text.cleanDBString(toString())).append("' ").append("WHERE SEVERITYIND = ").append(getInd()).toString());
					}
					break;

				case REC_INSERT: {
						stmt.executeUpdate(new StringBuffer("INSERT INTO TIGRIS.TYPEFILESEVERITY VALUES ( ").append(getInd()).append(", '").append(Text.cleanDBString(toString())).append("')").toString());
					}
					break;

				case REC_DELETE: {
						// remove the severity from the list
						stmt.executeUpdate(new StringBuffer("DELETE FROM TIGRIS.TYPEFILESEVERITY WHERE SEVERITYIND = ").append(getInd()).toString());
					}
					break;
			}

		}
		catch (SQLException e) {
			// A failed statement's vendor code is returned after SQLMethod is asked to roll back,
			// and close runs on both the success and the failure path.
			sqlCode = e.getErrorCode() ;
			sqlMethod.rollBack();
		}

		sqlMethod.close();

		return sqlCode ;
	}
}
