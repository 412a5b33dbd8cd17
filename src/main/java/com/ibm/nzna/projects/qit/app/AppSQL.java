package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * SQL on the TIGRIS product tables shared by the application screens.
 */
public final class AppSQL {

	/**
	 * Deletes the products (ProductRec) of the vector. With recycle set they are only marked
	 * RECYCLED, which hides them from the product lists; otherwise their rows are removed.
	 * @return true if the SQL ran
	 */
	public static boolean deleteProducts(Vector products, boolean recycle) {
		String inds = "";
		int size = products.size();

		for (int i = 0; i < size; i++) {
			inds += ((ProductRec) products.elementAt(i)).getProdInt();
			if (i != size - 1) {
				inds += ",";
			}
		}
		if (inds.length() == 0) {
			return false;
		}
		if (recycle) {
			return QITSqlRunner.sqlRunner("UPDATE TIGRIS.PRODUCTS SET RECYCLED = 'Y', " +
					"DBUSER = '" + UserSystem.getUserId() + "', CHANGEDTIME = CURRENT TIMESTAMP " +
					"WHERE PRODINT IN (" + inds + ")" + SqlRunner.END_DELIM);
		}
		return QITSqlRunner.sqlRunner(
				"DELETE FROM TIGRIS.PRODSTATUS      WHERE PRODINT IN (" + inds + ")" + SqlRunner.END_DELIM +
				"DELETE FROM TIGRIS.PRODGEO         WHERE PRODINT IN (" + inds + ")" + SqlRunner.END_DELIM +
				"DELETE FROM TIGRIS.PRODCOUNTRY     WHERE PRODINT IN (" + inds + ")" + SqlRunner.END_DELIM +
				"DELETE FROM TIGRIS.PRODMACHINEDESC WHERE PRODINT IN (" + inds + ")" + SqlRunner.END_DELIM +
				"DELETE FROM TIGRIS.PRODUCTS        WHERE PRODINT IN (" + inds + ")" + SqlRunner.END_DELIM);
	}

	/**
	 * The PRODINT of the 'All' model entry of a machine in a brand group (machine "All" gives the
	 * brand group's 'All' machine entry). The entry is created when it does not exist yet.
	 * @return the PRODINT, or 0 if it could not be read or created
	 */
	public static int getAllModelProdInt(String machine, int brandGroupInd) {
		int prodInt = 0;
		SQLMethod sqlMethod = new SQLMethod(1, "AppSQL.getAllModelProdInt", 5);

		try {
			PreparedStatement stmt = sqlMethod.createStatement().getConnection().prepareStatement(
					"SELECT PRODINT FROM TIGRIS.PRODUCTS " +
					"WHERE MACHINE = ? AND MODEL = 'All' AND BRANDGROUPIND = ? FOR FETCH ONLY");
			stmt.setString(1, machine);
			stmt.setInt(2, brandGroupInd);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				prodInt = rs.getInt(1);
			}
			rs.close();
			stmt.close();

			if (prodInt == 0) {
				prodInt = Counter.getCounter(LogSystem.getInstance(), "PRODIND");
				stmt = sqlMethod.createStatement().getConnection().prepareStatement(
						"INSERT INTO TIGRIS.PRODUCTS " +
						"( PRODINT, PRODNUM, MACHINE, MODEL, PRODDESC, BRANDGROUPIND, STATUSIND, " +
						"  MAINTLOCK, RECYCLED, DBUSER, CHANGEDTIME ) " +
						"VALUES ( ?, '', ?, 'All', '', ?, 0, 'N', 'N', ?, CURRENT TIMESTAMP )");
				stmt.setInt(1, prodInt);
				stmt.setString(2, machine);
				stmt.setInt(3, brandGroupInd);
				stmt.setString(4, UserSystem.getUserId());
				stmt.executeUpdate();
				stmt.close();
			}
		}
		catch (Exception e) {
			LogSystem.log(1, e, false);
			sqlMethod.rollBack();
			prodInt = 0;
		}
		sqlMethod.close();

		return prodInt;
	}
}
