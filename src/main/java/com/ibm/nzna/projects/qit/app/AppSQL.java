package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.qit.product.ProductRec;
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
		String[] sqls = recycle
			? new String[] { "UPDATE TIGRIS.PRODUCTS SET RECYCLED = 'Y', DBUSER = ?, " +
					"CHANGEDTIME = CURRENT TIMESTAMP WHERE PRODINT = ?" }
			: new String[] { "DELETE FROM TIGRIS.PRODSTATUS WHERE PRODINT = ?",
					"DELETE FROM TIGRIS.PRODGEO WHERE PRODINT = ?",
					"DELETE FROM TIGRIS.PRODCOUNTRY WHERE PRODINT = ?",
					"DELETE FROM TIGRIS.PRODMACHINEDESC WHERE PRODINT = ?",
					"DELETE FROM TIGRIS.PRODUCTS WHERE PRODINT = ?" };
		boolean result = products.size() > 0;
		SQLMethod sqlMethod = new SQLMethod(1, "AppSQL.deleteProducts", 5);

		try {
			for (int s = 0; s < sqls.length && result; s++) {
				PreparedStatement stmt = sqlMethod.createPreparedStatement(sqls[s]);
				for (int i = 0; i < products.size(); i++) {
					if (recycle) {
						stmt.setString(1, UserSystem.getUserId());
					}
					stmt.setInt(recycle ? 2 : 1, ((ProductRec) products.elementAt(i)).getProdInt());
					stmt.executeUpdate();
				}
				stmt.close();
			}
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			result = false;
		}
		sqlMethod.close();

		return result;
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
			PreparedStatement stmt = sqlMethod.createPreparedStatement(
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
				stmt = sqlMethod.createPreparedStatement(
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
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			prodInt = 0;
		}
		sqlMethod.close();

		return prodInt;
	}
}
