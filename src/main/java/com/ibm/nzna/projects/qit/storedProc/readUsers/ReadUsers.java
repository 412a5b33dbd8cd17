package com.ibm.nzna.projects.qit.storedProc.readUsers;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.app.BrandMgrRec;
import com.ibm.nzna.projects.qit.app.UserRec;

import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Runs as a DB2 Java stored procedure. Output parameter 2 carries the result vector and parameter
 * 3 carries the StoredProcRec with any error.
 */
public class ReadUsers extends StoredProc
{
	private StoredProcRec	returnRec		= new StoredProcRec();
	private Vector			returnVec		= null;
	private Connection		con				= null;
	private String			userList		= "";
    
	/**
		Description :
			accepts a list of user ids. 
		Input Parameters :
			the string list of user id in the format of
			'user1','user2', .......
			then reads information from the user, userid
			and userbrandtype tables and returns an
			array of UserRec objects.
		Output Parameters : 
			an array of UserRec objects
		NOTE: This method is called by a stored procedure.
	*/
    public void readUsers(	Clob userListClob,
    						Blob retReadUsersRec,
    						Blob storedProcRetRec
    ) throws Exception
    {
       	try
		{			
			con	= getConnection();
			
				// get the user list
			getStringFromClob(userListClob);
			
			// The literal UNIQUE_USERS in place of a list switches the result to a vector of
			// trimmed user id strings instead of UserRec objects.
			if (userList.equals("UNIQUE_USERS"))
				readUniqueUserIds();	// return list of user ids
			else
				returnVec = readUsers(con, userList);	// return list of users

				// create the blob for return vector and set it into the 
				// return parameter
			retReadUsersRec = Lob.newBlob();
           	StoredProcUtil.setObjectInBlob(retReadUsersRec, returnVec);
			set(2, retReadUsersRec);
        }

		catch (Exception e)
		{
			// On failure the error goes into returnRec and parameter 2 still gets an empty vector,
			// so the caller always receives a vector.
			StoredProcUtil.writeException(e, returnRec);
			retReadUsersRec = Lob.newBlob();
			StoredProcUtil.setObjectInBlob(retReadUsersRec, new Vector(1));
			set(2, retReadUsersRec);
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
	
		 	// create the blob for return StoredProcRec
		storedProcRetRec = Lob.newBlob();
       	// returnRec is written on both paths; the caller has to check its error fields to tell an
       	// empty result from a failure.
       	StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
            
			// set the return value into
		set(3, storedProcRetRec);
   	}
   	
   	
   	/**
   		reads all information from the user table, userid table, etc.
		and returns an vector objects
   	*/
	public static Vector readUsers(Connection con, String userList) throws Exception
	{
		PreparedStatement	stmt	= null;
		String			sql		= null;
		ResultSet		rs		= null;
		UserRec			userRec	= null;
		Vector			retVec	= new Vector(1, 10);
		Vector			userIds	= parseUserList(userList);
		StringBuffer	marks	= new StringBuffer();
		
		// Builds one placeholder per parsed id, e.g. three ids give "?, ?, ?". They are bound in
		// the same order below with index m + 1.
		for (int m = 0; m < userIds.size(); m++)
		{
			if (m > 0)
				marks.append(", ");
			marks.append("?");
		}
		
		
		 	// create a query for reading the user information
		sql = new StringBuffer(
				"SELECT A.USERID, " +
				"      A.NAME, " +
				"      A.MANAGER, " +
				"      A.MANAGERUSERID, " +
				"      A.PHONENUM, " +
				"      A.BACKUPUSERID, " +
				"      A.EMAILADDR, " +
				"      A.PASSWORD, " +
				"      B.LANGUAGEIND, " +
				"      C.EMAILADDR " +
				"FROM TIGRIS.USERID A, " +
				"      TIGRIS.USERLANGUAGE B, " +
				"      TIGRIS.USERID C " +
				"WHERE A.USERID in ( ").append(marks.toString()).append(" ) AND ").append(
				"      A.USERID = B.USERID AND ").append(
				"      C.USERID = A.MANAGERUSERID ").append(
				"ORDER BY A.USERID FOR FETCH ONLY").toString();
		
		// The inner joins drop any user without a USERLANGUAGE row or whose MANAGERUSERID matches
		// no USERID row.
		stmt = con.prepareStatement(sql);
		for (int m = 0; m < userIds.size(); m++)
			stmt.setString(m + 1, (String)userIds.elementAt(m));
		
  		rs = stmt.executeQuery();
		 	
 			// read all the information from the userid table
		while (rs.next())
 		{
 			userRec = new UserRec(rs.getString(1).trim(), rs.getString(2).trim());
			userRec.setIsManager(rs.getString(3).trim().equals("Y"));
 			userRec.setManagerUserId(rs.getString(4).trim());
			userRec.setPhone(rs.getString(5).trim());
 			userRec.setBackUp(rs.getString(6).trim());
 			userRec.setEMail(rs.getString(7).trim());
 			userRec.setPassword(rs.getString(8).trim());
 			userRec.setLanguage(rs.getInt(9));
 			userRec.setManagerEMail(rs.getString(10).trim());
 			retVec.addElement(userRec);
 		}
		
		
		// Detail reads start only after every user row is read. Each user costs three more
		// queries.
		if (retVec != null && retVec.size() > 0)
		{
			int		i			= 0;
			int		size		= retVec.size();
		
			for (i = 0; i < size; i++)
			{
				userRec = (UserRec)retVec.elementAt(i);
					
					// read the countries, teams and brands of the user
				readUserCountry(con, userRec);
				readUserTeams(con, userRec);
				readUserBrands(con, userRec);
			}
		}
		
		
		rs.close();
		stmt.close();
		
		return retVec;
	}
	
	
	/**
		splits a list in the format 'user1','user2', ... into
		the individual user ids
	*/
	private static Vector parseUserList(String userList) throws Exception
	{
		// Ids must be in single quotes, separated by commas or whitespace, and a doubled quote
		// inside stands for one quote, e.g. 'ab', 'o''n' gives ab and o'n. Any other character
		// outside quotes, or an unclosed quote, throws.
		Vector	ids	= new Vector(1, 10);
		int		len	= userList.length();
		int		pos	= 0;
		
		while (pos < len)
		{
			char c = userList.charAt(pos);
			if (Character.isWhitespace(c) || c == ',')
			{
				pos++;
				continue;
			}
			if (c != '\'')
				throw new SQLException("Invalid user list");
			
			StringBuffer	id		= new StringBuffer();
			boolean			closed	= false;
			pos++;
			while (pos < len)
			{
				c = userList.charAt(pos++);
				if (c == '\'')
				{
					// A quote followed by another quote is an escaped quote, not the end of the
					// id.
					if (pos < len && userList.charAt(pos) == '\'')
					{
						id.append('\'');
						pos++;
					}
					else
					{
						closed = true;
						break;
					}
				}
				else
					id.append(c);
			}
			if (!closed)
				throw new SQLException("Invalid user list");
			ids.addElement(id.toString());
		}
		
		// An empty list would build "IN (  )", which is not valid SQL, so it is rejected here.
		if (ids.size() == 0)
			throw new SQLException("Invalid user list");
		
		return ids;
	}
	
	
	/**
		read the country assigns to a user
	*/
	private static void readUserCountry(Connection con, UserRec userRec) throws Exception
	{
		PreparedStatement	stmt	= null;
		String			sql		= null;
		ResultSet		rs		= null;
		
		
		sql = new StringBuffer(
				"SELECT COUNTRYCODEIND " +
				"FROM TIGRIS.USERIDCOUNTRY " +
				"WHERE USERID = ?").toString();
		
		stmt = con.prepareStatement(sql);
		stmt.setString(1, userRec.getUserId());
  		rs = stmt.executeQuery();
		
		
			// read all the user countries
		while (rs.next())
			userRec.addCountry(rs.getInt(1));
		
		rs.close();
		stmt.close();
	}
		
	
	/**
		reads the list of teams assigned to the user.
	*/
	private static void readUserTeams(Connection con, UserRec userRec) throws Exception
	{
		PreparedStatement	stmt	= null;
		String			sql		= null;
		ResultSet		rs		= null;
		
		
		sql = new StringBuffer(
				"SELECT USERGROUP " +
				"FROM TIGRIS.USERIDUSERGROUP " +
				"WHERE USERID = ?").toString();
		
		stmt = con.prepareStatement(sql);
		stmt.setString(1, userRec.getUserId());
  		rs = stmt.executeQuery();
		
		
			// read all the user teams
		while (rs.next())
			userRec.addTeam(rs.getInt(1));
		
		rs.close();
		stmt.close();
	}
	
	
	/**
		Read the brand type information
	*/
	private static void readUserBrands(Connection con, UserRec userRec) throws Exception
	{
		PreparedStatement	stmt		= null;
		String			sql			= null;
		ResultSet		rs			= null;
		
		
		sql = new StringBuffer(
				"SELECT BRANDIND, TYPEBRANDMGR " +
				"FROM TIGRIS.USERIDBRAND " +
				"WHERE USERID = ?").toString();
		
		stmt = con.prepareStatement(sql);
		stmt.setString(1, userRec.getUserId());
  		rs = stmt.executeQuery();
		
			// read in all the brands
		while (rs.next())
		{
			userRec.addBrandMgrRec(
					new BrandMgrRec(rs.getString(2).trim(), rs.getInt(1)));
		}
		
		rs.close();
		stmt.close();
	}
   	
   	
	
	/**
		Description :
			reads a users id from the user table and returns
			the values.
	*/
	private void readUniqueUserIds() throws Exception
	{
   		Statement	stmt	= con.createStatement();
		ResultSet	rs		= stmt.executeQuery(
				"SELECT USERID " +
				"FROM TIGRIS.USERID " +
				"FOR FETCH ONLY");
   		
		returnVec = new Vector(500, 1);
		
		while (rs.next())
			returnVec.addElement(rs.getString(1).trim());
		
		rs.close();
		stmt.close();
	}


	
   	/**
   		activity used to read a single string from the
   		clob
   	*/
	private boolean getStringFromClob(Clob lob) throws Exception
	{
		// Reads in 256-char chunks. An empty clob leaves userList unchanged and returns false; the
		// caller ignores the return value.
		Reader  reader		= lob.getReader();
		int		i			= 0;
		char[]	cbuf		= new char[256]; 
		StringBuffer	retStr		= new StringBuffer();
		
		
			// read the string from the clob
		while (i > -1 && reader != null)
		{
		    i = reader.read(cbuf);
		    if (i > -1)
			{
				// Only the first i chars are new; the rest of cbuf still holds chars from an
				// earlier, longer read.
				retStr.append(new String(cbuf).substring(0, i));
			}
		}
		
		if (retStr.length() > 0)
		{
			userList = retStr.toString();
			return true;
		}
		
		return false;
	}
}
