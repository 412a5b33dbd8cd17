/*
 * Runs an SQL query read from the Clob and turns each row into a LinkGroupDisplayRec built from
 * four columns. readList stores the query in a field that readData uses to fill returnVec. The
 * record Vector goes back in parameter 2 and the status record in parameter 3, both as serialized
 * Blobs.
 */
package com.ibm.nzna.projects.qit.avalon.storedProc.lnkGrpRdr;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDisplayRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Title:        Stored Procedure - LnkGrpRdr
 */
public class LnkGrpRdr extends StoredProc
{
	private StoredProcRec returnRec = new StoredProcRec();
	private Vector returnVec = null;
	private Connection con = null;
	private String query = null;
	
	public void readList ( Clob rsqlpkey,
						   Blob rreturnvector,
						   Blob rreturnrec) 
		throws Exception
	{
		try
		{
			con = getConnection();
			returnVec = new Vector(1,10);
			query = StoredProcUtil.getStringFromClob(rsqlpkey);
			readData();
			rreturnvector = Lob.newBlob();
			StoredProcUtil.setObjectInBlob(rreturnvector,returnVec);
			this.set(2,rreturnvector);
		}
		catch (Exception e)
		{
			StoredProcUtil.writeException(e,returnRec);
		}
		// con stays null when getConnection fails, so commit and close are skipped, but the status
		// record holding the error is still returned.
		if (con != null)
		{
			try
			{
				con.commit();
			}
			finally
			{
				con.close();
			}
		}
		rreturnrec = Lob.newBlob();
		StoredProcUtil.setObjectInBlob(rreturnrec,returnRec);
		this.set(3,rreturnrec);
	}
	
	private void readData ()
		throws SQLException
	{
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(query);
		LinkGroupDisplayRec readRec = null;
		
		//read at most 1500 rows
		int count = 0;
		// rs.next() is tested first, so with more than 1500 rows the cursor still moves onto row
		// 1501 before the count ends the loop, and that row is dropped.
		while ( (rs.next()) && (count < 1500) )
		{
			readRec = new LinkGroupDisplayRec(rs.getInt(1),rs.getString(2).trim(),rs.getString(3).trim(),rs.getString(4).trim());
			returnVec.addElement(readRec);
			count ++;
		}
		rs.close();
		stmt.close();
	}
}
