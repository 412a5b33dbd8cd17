/*
 * Writes a document category row in TIGRIS.TYPEDOCCAT according to the inherited record status.
 * Update rewrites the description and stamps the changed time. Insert writes the index, the
 * constant 1, the text, the database USER and the current timestamp. Delete removes the row. On
 * SQLException it prints the trace, rolls back and returns the error code.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeDocCatRec extends TypeRec {
    public TypeDocCatRec(int docCatInd, String descript) {
        super(docCatInd, descript);
    }
    
	public int writeToDatabase() {
		int sqlCode = 0;
		SQLMethod sqlMethod = new SQLMethod(1,
		 "TypeDateRec.writeToDatabase",5);
		try {
			Statement stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: // update
					stmt.executeUpdate("UPDATE TIGRIS.TYPEDOCCAT SET " +
										"CHANGEDTIME = CURRENT TIMESTAMP, " +
										"DESCRIPT = '" + 
										Text.cleanDBString(toString()) +"' " +
										"WHERE DOCCATIND = " + getInd());
					break;
    
				case REC_INSERT: // insert
						// USER and CURRENT TIMESTAMP are evaluated by the database, not sent from
						// Java; the six values are positional.
						stmt.executeUpdate("INSERT INTO TIGRIS.TYPEDOCCAT VALUES ( " +
											getInd() + ", " +
											"1, " +
											"'" + Text.cleanDBString(toString()) + "', " +
											"USER, " +
											"CURRENT TIMESTAMP)");
					break;
    
				case REC_DELETE: // delete
					stmt.executeUpdate("DELETE FROM TIGRIS.TYPEDOCCAT WHERE " +
										"DOCCATIND = " + getInd());
					break;
			}
		} catch (SQLException e) {
			sqlCode = e.getErrorCode();
			// The trace is printed in addition to returning the error code.
			e.printStackTrace();
			sqlMethod.rollBack();
		}
		sqlMethod.close();
		return(sqlCode);
	}	
}
