/*
 * Writes a date type row in PRODUCT.TYPEDATE according to the inherited record status. Update
 * rewrites the description from toString(). Insert adds index and text. Delete first removes the
 * dependent rows in PRODUCT.DATES and PRODRAFT.DATES. Returns 0 on success, or the SQL error code
 * after rollBack.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeDateRec extends TypeRec {
    public TypeDateRec(int typeDateInd, String descript) {
        super(typeDateInd, descript);
    }

	public int writeToDatabase() {
		int sqlCode = 0;
		SQLMethod sqlMethod = new SQLMethod(1,
		 "TypeDateRec.writeToDatabase",5);
		try {
			Statement stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: // update
					stmt.executeUpdate("UPDATE PRODUCT.TYPEDATE SET DESCRIPTION = '" +
						Text.cleanDBString(toString()) +"' " +
						"WHERE TYPEDATEIND = " + getInd());
					break;
    
				case REC_INSERT: // insert
					// Positional VALUES expects index then description as the table's only two
					// columns; the text goes through Text.cleanDBString first.
					stmt.executeUpdate("INSERT INTO PRODUCT.TYPEDATE VALUES ( " +
						getInd() + ", " +
						"'" + Text.cleanDBString(toString()) + "')");
					break;
    
				case REC_DELETE: // delete

            		//delete the dates and draft dates, then drop the entry
					stmt.executeUpdate("DELETE FROM PRODUCT.DATES WHERE " +
						"TYPEDATEIND = " + getInd());
					stmt.executeUpdate("DELETE FROM PRODRAFT.DATES WHERE " +
						"TYPEDATEIND = " + getInd());
					stmt.executeUpdate("DELETE FROM PRODUCT.TYPEDATE WHERE " +
						"TYPEDATEIND = " + getInd());
					break;
			}
		} catch (SQLException e) {
			sqlCode = e.getErrorCode();
			sqlMethod.rollBack();
		}
		sqlMethod.close();
		return(sqlCode);
	}	
}
