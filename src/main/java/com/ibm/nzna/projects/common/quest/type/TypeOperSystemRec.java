/*
 * Type record for an operating system that inserts, updates or deletes its row according to its
 * record status. It returns the SQL error code of a failure, or zero.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeOperSystemRec extends TypeRec {
	public TypeOperSystemRec(int operSystemInd, String descript) {
		super(operSystemInd, descript) ;
	}

	public int writeToDatabase() {
        SQLMethod sqlMethod = null;
		int sqlCode = 0;
		Statement stmt = null;

		sqlMethod = new SQLMethod(1, "TypeOperSystemRec.writeToDatabase", 5);

		try {
			stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: {
						// An update also stamps CHANGEDTIME with the database's current timestamp.
						stmt.executeUpdate(new StringBuffer("UPDATE TIGRIS.TYPEOPERSYSTEM SET CHANGEDTIME = CURRENT TIMESTAMP, DESCRIPT = '").append(Text.cleanDBString(toString())).append("' ").append("WHERE OPSYSIND = ").append(getInd()).toString());
					}
					break;

				case REC_INSERT: {
						// Values are given by position, and the last two come from the database's
						// USER and CURRENT TIMESTAMP.
						stmt.executeUpdate(new StringBuffer("INSERT INTO TIGRIS.TYPEOPERSYSTEM VALUES ( ").append(getInd()).append(", 1, '").append(Text.cleanDBString(toString())).append("', USER, CURRENT TIMESTAMP)").toString());
					}
					break;

				case REC_DELETE: {
						stmt.executeUpdate(new StringBuffer("DELETE FROM TIGRIS.TYPEOPERSYSTEM WHERE OPSYSIND = ").append(getInd()).toString());
					}
					break;
			}
		}
		catch (SQLException e) {
			sqlCode = e.getErrorCode() ;
			e.printStackTrace();
			sqlMethod.rollBack();
		}
		finally {
			// The statement and the SQLMethod are closed in finally, so they are released even
			// when a failure other than SQLException leaves the method.
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

		return sqlCode ;
	}
}
