/*
 * Writes a customer type row in PRODUCT.TYPECUSTOMER according to the inherited record status.
 * Update rewrites the description text. Insert adds the index and text. Delete first sets product
 * references in the live and draft product tables to 0, then removes the row. Returns 0, or the
 * SQL error code after rollback.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeCustomerRec extends TypeRec {
    public TypeCustomerRec(int typeCustomerInd, String descript) {
        super(typeCustomerInd, descript);
    }
 
	public int writeToDatabase() {
		int sqlCode = 0;
		SQLMethod sqlMethod = new SQLMethod(1,
		 "TypeCustomerRec.writeToDatabase",5);
		try {
			Statement stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: // update
					
					// The stored text is toString() passed through Text.cleanDBString and placed
					// in a quoted literal; the row is matched by index.
					stmt.executeUpdate("UPDATE PRODUCT.TYPECUSTOMER SET DESCRIPTION = '" +
						Text.cleanDBString(toString()) +"' " +
						"WHERE TYPECUSTOMERIND = " + getInd());
					break;
    
				case REC_INSERT: // insert
					
					// The positional VALUES list expects the table to have exactly two columns,
					// index then description.
					stmt.executeUpdate("INSERT INTO PRODUCT.TYPECUSTOMER VALUES ( " +
						getInd() + ", " +
						"'" + Text.cleanDBString(toString()) + "')");
					break;
    
				case REC_DELETE: // delete
				
            		//set the product references to 0, and then drop the entry
	            	stmt.executeUpdate("UPDATE PRODUCT.PRODUCT SET TYPECUSTOMERIND = 0 WHERE TYPECUSTOMERIND = " + getInd());
    		        stmt.executeUpdate("UPDATE PRODRAFT.PRODUCT SET TYPECUSTOMERIND = 0 WHERE TYPECUSTOMERIND = " + getInd());
					// Runs only after both product tables no longer point at this index.
					stmt.executeUpdate("DELETE FROM PRODUCT.TYPECUSTOMER WHERE " +
						"TYPECUSTOMERIND = " + getInd());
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
