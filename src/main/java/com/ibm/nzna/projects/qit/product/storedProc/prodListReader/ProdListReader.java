package com.ibm.nzna.projects.qit.product.storedProc.prodListReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class ProdListReader extends StoredProc {

	private int sqlCode = 0;
	private Connection con = null;
	private int request = 0;
	private String qualifier = "TIGRIS";
	private Blob results = null;

	/**
	 * ProdListReader constructor
	 */
	public ProdListReader() {
	}

	/**
	 * ProdListReader readList
	 *
	 * @params
	 * 		queryString - SQL condition appended after WHERE
	 * 		results - results in a serialized object
	 * 		errorInd - was there an error?
	 * 		errMess - error message about the error
	 *
	 */
	public void readList(String queryString, Blob results, int errorInd, String errMess) throws Exception {
		Statement stmt = null;
		ResultSet rs = null;
		try{
			ProdListReaderBuffer retBufObj = new ProdListReaderBuffer();

			String query = null;

			ProdListReaderProdBuffer prodObj = null;

			// the fieldList needs to be in the same order as the fields read from the result
			String fieldList = "BRANDGROUPIND, PRODINT,    PRODNUM, PRODDESC,      MACHINE,    MODEL,   STATUSIND,     STATUSDATE, DBUSER,  CHANGEDTIME";
			Vector rowVec = new Vector(100, 10);

			Blob localBlob = null;

			con = getConnection();
			stmt = con.createStatement();

			query = "SELECT " + fieldList + " FROM TIGRIS.PRODUCTS WHERE " + queryString;

			// Send a query to the database
			retBufObj.retVec = new Vector();
			rs = stmt.executeQuery(query);

			// Read each row from the result
			while (rs.next()) {
				prodObj = new ProdListReaderProdBuffer();
				prodObj.brandGroupInd = rs.getInt(1);
				prodObj.prodInt = rs.getInt(2);
				prodObj.prodNum = rs.getString(3).trim();
				prodObj.prodDesc = rs.getString(4);
				prodObj.machine = rs.getString(5);
				prodObj.model = rs.getString(6);
				prodObj.statusInd = rs.getInt(7);
				prodObj.statusDate = rs.getString(8);
				prodObj.dbUser = rs.getString(9);
				prodObj.changedTime = rs.getString(10);
				retBufObj.retVec.addElement(prodObj);
			}

			rs.close();
			stmt.close();

			// serialize retBufObj into a Blob
			localBlob = Lob.newBlob();
			if (localBlob != null){
				setObjectInBlob(localBlob, retBufObj);
				set(2, localBlob);
			}

			// return the error indicator
			set(3, errorInd);
			con.close();

		} catch(Exception e){
			try { if (rs != null) rs.close(); } catch (Exception e2) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e2) {}
			try { if (con != null) con.close(); } catch (Exception e2) {}
			StringWriter stack = new StringWriter();
			e.printStackTrace(new PrintWriter(stack));
			set(4, e.toString());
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
