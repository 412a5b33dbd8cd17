package com.ibm.nzna.projects.qit.product.storedProc.prodListReader;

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

/**
 *	This class is a product list reader stored proc used when executing queries - IE: search
 */

public class ProductListReader extends StoredProc {

	private int sqlCode = 0;
	private Connection con = null;
	private Blob results = null;
	private String query = null;

	/**
	 * ProductListReader constructor
	 */
	public ProductListReader() {
	}

	/**
	 * ProductListReader readList
	 *
	 * @params
	 * 		queryString - SQL statement defining the query
	 * 		results - results in a serialized object
	 * 		errorInd - was there an error?
	 * 		errMess - error message about the error
	 *
	 */
	public void readList(String queryString, Blob results, int errorInd, String errMess) throws Exception {
		Statement stmt = null;
		ResultSet rs = null;
		try{
			String query = null;

			Vector rowVec = new Vector(100, 10);

			Blob localBlob = null;

			boolean isDraft = false;

			if (queryString.toUpperCase().indexOf("PRODRAFT.PRODUCT") >= 0) {
				isDraft = true;
			}
			con = getConnection();
			stmt = con.createStatement();

			// Send a query to the database
			query = queryString;
			this.query = queryString;
			rs = stmt.executeQuery(query);

			// Read each row from the result
			while (rs.next()) {
				rowVec.addElement(new ProductRow(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getString(4).trim(), rs.getString(5), rs.getString(6).trim(), rs.getString(7), rs.getString(8), rs.getString(9).trim(), rs.getString(10), isDraft));
			}

			rs.close();
			stmt.close();

			// serialize rowVec into a Blob
			localBlob = Lob.newBlob();
			if (localBlob != null){
				setObjectInBlob(localBlob, rowVec);
				set(2, localBlob);
			}

			// return the error indicator
			set(3, errorInd);
			con.close();

		} catch(Exception e){
			StringWriter stack = new StringWriter();
			e.printStackTrace(new PrintWriter(stack));
			set(4, e.toString());
		} finally {
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (con != null) con.close(); } catch (Exception e) {}
		}
   }

   	/**
	 * setObjectInBlob - serialize (encode) the object into the blob
	 */
	public static void setObjectInBlob(Blob o, Object obj) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream stream = new ObjectOutputStream(o.getOutputStream());
		stream.writeObject(obj);
		stream.flush();
		stream.close();
   }
}
