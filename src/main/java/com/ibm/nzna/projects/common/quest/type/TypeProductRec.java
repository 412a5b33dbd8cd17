/*
 * Type record for a product that writes itself to the product-type table according to its record
 * status. It returns the SQL error code of a failure, or zero.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeProductRec extends TypeRec {
	public TypeProductRec(int typeProductInd, String descript) {
		super(typeProductInd, descript) ;
	}

	/**
	 * Writes toString() as the description; with REC_NOCHANGE, or any status without a case, no
	 * statement runs and 0 comes back.
	 */
	public int writeToDatabase() {
        SQLMethod sqlMethod = null;
		int sqlCode = 0;
        Statement stmt = null;

		sqlMethod = new SQLMethod(1, "TypeProductRec.writeToDatabase", 5);

		try {
			stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: {
						stmt.executeUpdate(new StringBuffer("UPDATE PRODUCT.TYPEPRODUCT SET DESCRIPTION = '").append(Text.cleanDBString(toString())).append("' ").append("WHERE TYPEPRODUCTIND = ").append(getInd()).toString());
					}
					break;

				case REC_INSERT: {
						stmt.executeUpdate(new StringBuffer("INSERT INTO PRODUCT.TYPEPRODUCT VALUES ( ").append(getInd()).append(", '").append(Text.cleanDBString(toString())).append("')").toString());
					}
					break;

				case REC_DELETE: {
						// remove all the references(put in the product indicator = 0 (no info)) to this product in the products table
						stmt.executeUpdate(new StringBuffer("UPDATE PRODUCT.PRODUCT SET TYPEPRODUCTIND = 0 WHERE TYPEPRODUCTIND = ").append(getInd()).toString());
						stmt.executeUpdate(new StringBuffer("UPDATE PRODRAFT.PRODUCT SET TYPEPRODUCTIND = 0 WHERE TYPEPRODUCTIND = ").append(getInd()).toString());
						// remove the product from the list
						stmt.executeUpdate(new StringBuffer("DELETE FROM PRODUCT.TYPEPRODUCT WHERE TYPEPRODUCTIND = ").append(getInd()).toString());
					}
					break;
			}

		}
		catch (SQLException e) {
			// The vendor error code of the first failing statement is returned, and the statements
			// after it in that case are not run.
			sqlCode = e.getErrorCode() ;
			sqlMethod.rollBack();
		}

		sqlMethod.close();

		return sqlCode ;
	}
}
