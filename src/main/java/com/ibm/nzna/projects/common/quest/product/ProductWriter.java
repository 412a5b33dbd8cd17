package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.sql.Connection;

/**
 * Database Writer for a product.
 */
public class ProductWriter
{
	/**
	 * Save the Product
	 * @param conn Connection The active Write Connection
	 * @param product Product The product to write
	 * @throws Exception If there was a connection/SQL problem
	 * @return int The return code of the SQL run, 0 if there was nothing to run
	 */
	protected static int saveToDatabase(Connection conn, Product product) throws Exception
	{
		String sql = product.toSQL();
		int rc = 0;

		// A null or empty SQL string skips the runner and returns 0, the same code a successful
		// run gives.
		if ((sql != null) && (sql.length() > 0))
		{
			rc = SqlRunner.sqlRunnerCode(1, sql);
		}

		return rc;
	}
}
