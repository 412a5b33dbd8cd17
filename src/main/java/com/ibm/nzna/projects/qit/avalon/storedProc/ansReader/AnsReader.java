package com.ibm.nzna.projects.qit.avalon.storedProc.ansReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.avalon.base.AnswerDisplayRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

//Defines a class that inherits from stored procedure.
/**
 * This class is the stored procedure for reading answers
 */
public class AnsReader extends StoredProc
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
		AnswerDisplayRec readRec = null;
				
		while (rs.next()) 
		{
			//create it
			readRec = new AnswerDisplayRec(rs.getInt(1),rs.getString(2).trim(),rs.getString(4).trim(),rs.getString(3).trim());
			//add it
			returnVec.addElement(readRec);
		}
		//close the query
		rs.close();
		//close the statement
		stmt.close();
	}
}
