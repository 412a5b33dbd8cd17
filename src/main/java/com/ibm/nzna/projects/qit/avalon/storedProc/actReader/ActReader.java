package com.ibm.nzna.projects.qit.avalon.storedProc.actReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/** 
 * Stored procedure that reads action display records for a query.
 * <br>
 */
public class ActReader extends StoredProc
{
	private StoredProcRec returnRec = new StoredProcRec();
	private Vector returnVec = null;
	private Connection con = null;
	private String query = null;
	
    /**
     * Method to initialize workplan actions.
     */
    public void readList(
		Clob xQuery, Blob xReturnVector, Blob xStoredProcRetRec) throws Exception
	{
		try
		{
			con = getConnection();
			returnVec = new Vector(1,10);

			query = StoredProcUtil.getStringFromClob(xQuery);
			readData();

		  	xReturnVector = Lob.newBlob();
		   	StoredProcUtil.setObjectInBlob(xReturnVector,returnVec);
		   	set(2,xReturnVector);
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

		//now we set the return record data
		xStoredProcRetRec = Lob.newBlob();
	   	StoredProcUtil.setObjectInBlob(xStoredProcRetRec,returnRec);
	   	set(3,xStoredProcRetRec);
	}
    
	//get the data
    private void readData() throws SQLException
    {
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(query);
		ActionDisplayRec parentRec = null;
		ActionDisplayRec newRec = null;
		int lastSortOrder = -1;
		//we set 1500 as a safe value to ensure we don't output too many rows
		for(int count = 0; (rs.next() && count < 1500); count++)
		{
			newRec = new ActionDisplayRec(rs.getInt(1), rs.getInt(2), rs.getString(3).trim()
													, rs.getString(4).trim(), rs.getString(5).trim());
			
			if (parentRec != null && parentRec.getActionInd() == newRec.getActionInd())
			{
				//we add the child
				if (rs.getInt(6) != lastSortOrder)
				{
					lastSortOrder = rs.getInt(6);
					parentRec.addChild(newRec);
				}
			}
			else
			{
				//we have a new parentRec
				parentRec = newRec;
				//the parent holds its own sort order (none when the query selects no sort order column)
				lastSortOrder = (rs.getMetaData().getColumnCount() >= 6) ? rs.getInt(6) : -1;
				returnVec.addElement(parentRec);
			}
		}
		rs.close();
		stmt.close();
   }
}
