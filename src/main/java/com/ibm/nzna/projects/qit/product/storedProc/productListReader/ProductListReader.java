/*
 * DB2 Java stored procedure that runs a caller-supplied query, turns each row into a ProductRow
 * and hands the rows back as a serialized Vector in a BLOB output parameter. readList receives its
 * parameters in call order (query, result BLOB, code, error text). On success it fills positions 2
 * and 3; on failure it fills position 4 with the exception text. setObjectInBlob does the
 * serialization.
 */
package com.ibm.nzna.projects.qit.product.storedProc.productListReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.product.ProductRow;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class ProductListReader extends StoredProc {
	private int sqlCode = 0;
	private Connection con = null;
	private Blob results = null;
	private String query = null;

	public void readList(
			String query,
			Blob results,	// to be used to return the results
			int sqlCode,
			String errorString)
		throws java.lang.Exception {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			Vector returnVec = new Vector(100, 10);
			ProductRow psRow = null;
			boolean isRequest = false;

			// Rows are flagged as requests when the query text mentions PRODRAFT.PRODUCT, in any
			// letter case.
			isRequest = (query.toUpperCase().indexOf("PRODRAFT.PRODUCT") >= 0);
			con = getConnection();
			stmt = con.createStatement();
			this.query = query;
			rs = stmt.executeQuery(query);

			// now put the results into the vector and pass it back

			while (rs.next()) {
				// Expects at least ten columns in this order. Columns 4, 6 and 9 are trimmed, so a
				// NULL in any of them throws, and the exception is reported through the error
				// parameter.
				psRow = new ProductRow(
						rs.getInt(1),
						rs.getInt(2),
						rs.getString(3),
						rs.getString(4).trim(),
						rs.getString(5),
						rs.getString(6).trim(),
						rs.getString(7),
						rs.getString(8),
						rs.getString(9).trim(),
						rs.getString(10),
						isRequest);

				returnVec.addElement(psRow);
			}
			rs.close();
			stmt.close();

			// return the results
			results = Lob.newBlob();
			if (results != null) {
				setObjectInBlob(results, returnVec);
				set(2, results);
			}
			set(3, sqlCode);

			con.close();
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			set(4, e.toString());
		} finally {
			// Each close is guarded separately, so one failure does not skip the others, and
			// errors from closing are ignored.
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (con != null) con.close(); } catch (Exception e) {}
		}
	} // readList()

	/**
	 * Java-serializes the object straight into the BLOB's output stream; the whole object graph
	 * must be serializable, or writeObject throws to the caller.
	 */
	public static void setObjectInBlob(Blob blob, Object object) throws Exception {
		ByteArrayOutputStream arrayOStream = new ByteArrayOutputStream();
		ObjectOutputStream s =
			new ObjectOutputStream(blob.getOutputStream());
		s.writeObject(object);
		s.flush();
		s.close();
	}
} // ProductListReader
