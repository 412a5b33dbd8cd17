package com.ibm.nzna.projects.qit.avalon.storedProc.qstReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

//Defines a class that inherits from stored procedure.
/**
 * This class is the stored procedure for reading questions
 */
public class QstReader extends StoredProc
{
	private StoredProcRec returnRec = new StoredProcRec();
	private Vector returnVec = null;
	private Connection con = null;
	private String schema = null;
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
		QuestionDisplayRec newRec = null;
		QuestionDisplayRec parentRec = null;
		int lastSortOrder = -1;
		
		//read at most 1500 rows
		int count = 0;
		while ( (count < 1500) && (rs.next()) )
		{
			newRec = new QuestionDisplayRec(rs.getInt(1),
											rs.getInt(2),
											rs.getString(3).trim(),
											rs.getString(5).trim(),
											rs.getString(4).trim());
			//first check if there is a parent for the same question
			if ( (parentRec == null) || (parentRec.getQuestionInd() != newRec.getQuestionInd()) )
			{
				//no parent for this question, the new rec becomes the parent
				parentRec = newRec;
				returnVec.addElement(parentRec);
				//the parent holds its own sort order (none when the query selects no sort order column)
				lastSortOrder = (rs.getMetaData().getColumnCount() >= 6) ? rs.getInt(6) : -1;
			}
			else
			{
				//the parent is not null, add the child to the parent
				//we must check if the sort order is new for the new
				//sort order
				if ( rs.getInt(6) != lastSortOrder )
				{
					//this is a new sort order, set the last one
					lastSortOrder = rs.getInt(6);
					//and add the new rec
					parentRec.addChild(newRec);
				}
				//otherwise the new rec is no longer needed
			}
			count++;
		}
		//close the query
		rs.close();
		//close the statement
		stmt.close();
	}
}
