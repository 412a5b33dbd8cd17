/*
 * Runs as a DB2 Java stored procedure that checks a user id and password and returns the user's
 * profile. The public logonUser stores its arguments in the shared fields and gets a connection,
 * then the private logonUser checks the password and the attempt counter and, on success, calls
 * the four read methods to fill logonUserRec. Afterwards the connection is committed and closed,
 * the record is serialized into output parameter 3 and the StoredProcRec status into parameter 4.
 */
package com.ibm.nzna.projects.qit.storedProc.logonUser;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.app.BrandMgrRec;
import com.ibm.nzna.shared.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class LogonUser extends StoredProc
{
	private StoredProcRec returnRec = new StoredProcRec();
	private LogonUserRec logonUserRec = null;
	private Connection con = null;

	private String userId = null;
	private String password = null;

	public void logonUser(
		String userId,
		String password,
		Blob retLogonUserRec,	//OUT - LogonUserRec
		Blob storedProcRetRec)	//OUT - StoredProcRec
	{
		try
		{
			try
			{
				if(con == null)
				{
					con = getConnection();
				}
				logonUserRec = new LogonUserRec();
				this.userId = userId;
				this.password = password;

				logonUser();

				retLogonUserRec = Lob.newBlob();
				// Parameter 3 is set only when the lookup finishes without an exception, so on
				// failure the caller gets only the status record.
				StoredProcUtil.setObjectInBlob(retLogonUserRec, logonUserRec);
				set(3, retLogonUserRec);
			}
			catch(Exception e)
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				String retStr = sw.toString();

				// The exception is recorded in returnRec rather than rethrown, so the commit and
				// the status output below still run.
				StoredProcUtil.writeException(e, returnRec);
			}

			if (con != null)
			{
				try
				{
					// The commit keeps the ATTEMPTS updates, and close runs in finally even if the
					// commit throws.
					con.commit();
				}
				finally
				{
					con.close();
				}
			}

			storedProcRetRec = Lob.newBlob();
			StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
			set(4, storedProcRetRec);
		}
		catch(Throwable e)
		{
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String retStr = sw.toString();
			// Failures outside the inner handler, such as in commit, close or writing the blobs,
			// are only written to the file UserLogon.err.
			FileUtil.saveFile("UserLogon.err",	retStr);
		}
	}

	private void logonUser()
		throws Exception
	{
		String sql = null;
		ResultSet rs = null;

		// Because of the inner join on USERLANGUAGE, a user without a language row is reported as
		// not found.
		sql = new StringBuffer("SELECT A.PASSWORD, A.NAME, A.ATTEMPTS, B.LANGUAGEIND ").
					append("FROM TIGRIS.USERID A,      TIGRIS.USERLANGUAGE B ").
					append("WHERE A.USERID = ? AND ").
					append("      A.USERID = B.USERID ").
					append("FOR FETCH ONLY").
					toString();

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, userId);
		rs = stmt.executeQuery();

		if (rs.next())
		{
			String dbPassword = rs.getString(1).trim();
			int attempts = rs.getInt(3);

			// At 5 or more failed attempts the password is not checked. With attempts at 4, a
			// wrong password sets ATTEMPTS to 5 and returns ERROR_PASSWORD_WRONG, and the next
			// call returns ERROR_TOO_MANY_ATTEMPTS even with the right password.
			if (attempts < 5)
			{
				// The stored password is trimmed of padding and compared case-sensitively.
				if (dbPassword.equals(password))
				{
					// This must be set before readCountry and readBrands, which bind
					// userRec.userId rather than the field.
					logonUserRec.userId = userId;
					logonUserRec.name = rs.getString(2).trim();
					logonUserRec.language = rs.getInt(4);

					//OK, continue with rest of process
					readAuthorities(logonUserRec);
					readTeams(logonUserRec);
					readCountry(logonUserRec);
					readBrands(logonUserRec);

					//CLEAR ATTEMPTS...
					if (attempts > 0)
						setAttempts(0);
				}
				else
				{
					logonUserRec.errorCode = LogonUserRec.ERROR_PASSWORD_WRONG;
					setAttempts(attempts + 1);
				}
			}
			else
			{
				logonUserRec.errorCode = LogonUserRec.ERROR_TOO_MANY_ATTEMPTS;
			}
		}
		else
			logonUserRec.errorCode = LogonUserRec.ERROR_USER_NOT_FOUND;

		rs.close();
		stmt.close();
	}

	private void setAttempts(int attempts)
		throws Exception
	{
		// The count is appended to the SQL text, while the user id is bound as a parameter.
		PreparedStatement stmt = con.prepareStatement(
			new StringBuffer("UPDATE TIGRIS.USERID SET ATTEMPTS = ").append(attempts).append(" ").
				 append("WHERE USERID = ?").toString());
		stmt.setString(1, userId);
		stmt.executeUpdate();
		stmt.close();
	}

	private void readAuthorities(LogonUserRec userRec)
		throws Exception
	{
		ResultSet rs = null;

		String sql = null;
		Vector vec = new Vector(1,1);
		int i = 0;

		// Returns one row per group-authority pair across all the user's groups, so an authority
		// can appear more than once.
		sql = new StringBuffer("SELECT A.AUTHIND FROM TIGRIS.USERGROUPAUTH A,").
					append("                        TIGRIS.USERIDUSERGROUP B").
					append("                  WHERE B.USERID = ? AND ").
					append("      A.USERGROUP = B.USERGROUP                ").
					append("FOR FETCH ONLY                                 ").
					toString();

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, userId);
		rs = stmt.executeQuery();
		userRec.auths = new Vector(1);
		while (rs.next())
			userRec.auths.add(Integer.valueOf(rs.getInt(1)));

		rs.close();
		stmt.close();
	}

	private void readTeams(LogonUserRec userRec)
		throws Exception
	{
		ResultSet rs = null;

		String sql = null;
		Vector vec = new Vector(1,1);
		int i = 0;

		sql = new StringBuffer("SELECT USERGROUP").
					append("                         FROM TIGRIS.USERIDUSERGROUP").
					append("              WHERE USERID = ? ").
					append("FOR FETCH ONLY                           ").
					toString();

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, userId);
		rs = stmt.executeQuery();
		userRec.teams = new Vector(1);
		while (rs.next())
			userRec.teams.addElement(Integer.valueOf(rs.getInt(1)));

		rs.close();
		stmt.close();
	}

	private void readCountry(LogonUserRec userRec)
		throws Exception
	{
		String sql = null;
		ResultSet rs = null;

		sql = new StringBuffer("SELECT COUNTRYCODEIND FROM TIGRIS.USERIDCOUNTRY WHERE USERID = ?").
					toString();
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, userRec.userId);
		rs = stmt.executeQuery();
		// Created before the loop, so a user with no rows gets an empty Vector rather than null.
		userRec.countries = new Vector(3);

		while (rs.next())
			userRec.countries.addElement(Integer.valueOf(rs.getInt(1)));

		rs.close();
		stmt.close();
	}

	private void readBrands(LogonUserRec userRec)
		throws Exception
	{
		String sql = null;
		ResultSet rs = null;

		sql = new StringBuffer("SELECT BRANDIND, TYPEBRANDMGR FROM TIGRIS.USERIDBRAND WHERE USERID = ?").
					toString();
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, userRec.userId);
		rs = stmt.executeQuery();
		userRec.brands = new Vector(1);

		while (rs.next())
			userRec.brands.addElement(new BrandMgrRec(rs.getString(2).trim(),rs.getInt(1)));

		rs.close();
		stmt.close();
	}

}
