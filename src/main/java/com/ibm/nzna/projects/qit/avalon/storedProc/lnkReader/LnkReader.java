package com.ibm.nzna.projects.qit.avalon.storedProc.lnkReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

//Defines a class that inherits from stored procedure.
/**
 * This class is the stored procedure for reading links
 */
public class LnkReader extends StoredProc
{
	private StoredProcRec returnRec = new StoredProcRec();
	private Vector returnVec = null;
	private Connection con = null;
	private String query = null;
	
	/**
	  * Runs the query and returns the records (parameter 2) and the status record (parameter 3).
	  */
	public void readList ( Clob rsqlpkey,
						   Blob rreturnvector,
						   Blob rreturnrec) 
		throws Exception
	{
		try
		{
			//first connect to the database
			con = getConnection();
			//next get the data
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
		LinkDisplayRec readRec = null;
		int linkType = 0;
				
		//read at most 1500 rows
		int count = 0;
		while ( (rs.next()) && (count < 1500) )
		{
			linkType = rs.getInt(8);
			//create it
			readRec = new LinkDisplayRec(rs.getInt(1),
										 rs.getString(7).trim(),
										 (linkType==1?(rs.getString(5).trim().equals("Y")):true),
										 linkType,
										 (linkType==0?rs.getInt(6):0),
										 (linkType==0?rs.getString(2).trim():null),
										 (linkType==1?rs.getString(2).trim():null),
										 rs.getString(3).trim(),
										 rs.getString(4).trim());
			//add it
			returnVec.addElement(readRec);
			count++;
		}
		//close the query
		rs.close();
		//close the statement
		stmt.close();
	}
}
