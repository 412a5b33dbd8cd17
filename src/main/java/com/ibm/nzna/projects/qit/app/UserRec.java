package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.gui.ResetPwdDlg;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Frame;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * User record.
 */
public class UserRec extends PersistentRec implements Serializable, MultiListSort, MultiListRow{
	/**
	 * Unique constant used for versioning.
	 */
	static final long serialVersionUID = 1000000L;
	/**
	 * return code for login OK
	 */
	public static final int LOGIN_OK = 0;
	/**
	 * return code for login user not found.
	 */
	public static final int LOGIN_USER_NOT_FOUND = 1;
	/**
	 * return code for login password wrong.
	 */
	public static final int LOGIN_PASSWORD_WRONG = 2;
	/**
	 * return code for login too many attempts.
	 */
	public static final int LOGIN_TOO_MANY_ATTEMPTS =3;
	/**
	 * return code for login SQL error.
	 */
	public static final int LOGIN_SQL_ERROR = 4;
	/**
	 * return code for successful login for new user to change password
	 */
	public static final int LOGIN_NEW_USER = 5;
	/**
	 * return code for login expired password
	 */
	public static final int LOGIN_PWD_EXPIRED = 6;
	/**
	 * Password reset issue
	 */
	public static final int LOGIN_PWD_RESET_FAILED = 7;
	/**
	 * return code for successful login and password reset
	 */
	public static final int LOGIN_PWD_RESET = 8;
	/**
	 * Password encryption table.
	 */
	private static final char encrypt[][] =
	{
		{
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?',
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?',
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?'
		},
		{
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?',
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?',
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?'
		},
		{
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?',
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?',
			'?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?', '?'
		}
	};
	/**
	 * Plain characters matching the columns of the encryption table.
	 */
	private static final char decrypt[] =
	{
		'A',
		'B',
		'C',
		'D',
		'E',
		'F',
		'G',
		'H',
		'I',
		'J',
		'K',
		'L',
		'M',
		'N',
		'O',
		'P',
		'Q',
		'R',
		'S',
		'T',
		'U',
		'V',
		'W',
		'X',
		'Y',
		'Z',
		'1',
		'2',
		'3',
		'4',
		'5',
		'6',
		'7',
		'8',
		'9',
		'0'
	};

	private String userId = null;
	private String name = null;
	private String ipAddress = null;
	private String manager = null;
	private String eMail = null;
	private String managerEMail = null;
	private String phone = null;
	private String password = null;
	private String toString = null;
	private String backUp = null;

	private boolean isManager = false;
	private int languageInd = 0;
	private int attempts = 0;
	private int[] teams = null;
	private int[][] auths = null;
	private int[] countries = null;
	private Vector brandMgrVec = null;

	private char status=0;

	/**
	 * Create a user record.
	 * @param userId java.lang.String
	 * @param name java.lang.String
	 */
	public UserRec(String userId, String name)
	{
		super();
		setUserId(userId);
		setName(name);
		initialize();
	}

	/**
	 * Initialize this object.
	 */
	private void initialize()
	{
		updateRecStatus(REC_NOCHANGE);
		auths = new int[1][2];
		toString = userId;
	}

	/**
	 * Set the USER ID field.
	 * @param userId java.lang.String
	 */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	/**
	 * Get the USER ID field.
	 * @return userId.
	 */
	public String getUserId()
	{
		return userId;
	}

	/**
	 * Set the Name field.
	 * @param name java.lang.String
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Get the Name field.
	 * @return name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Set the Manager user id field.
	 * @param manager java.lang.String
	 */
	public void setManagerUserId(String manager)
	{
		this.manager = manager;
	}

	/**
	 * Get the Manager user id field.
	 * @return manager.
	 */
	public String getManagerUserId()
	{
		return manager;
	}

	/**
	 * Set the E-Mail field.
	 * @param eMail java.lang.String
	 */
	public void setEMail(String eMail)
	{
		this.eMail = eMail;
	}

	/**
	 * Get the E-Mail field.
	 * @return eMail.
	 */
	public String getEMail()
	{
		return eMail;
	}

	/**
	 * Set the Manager E-Mail field.
	 * @param managerEMail java.lang.String
	 */
	public void setManagerEMail(String managerEMail)
	{
		this.managerEMail = managerEMail;
	}

	/**
	 * Get the Manager E-Mail field.
	 * @return managerEMail.
	 */
	public String getManagerEMail()
	{
		return managerEMail;
	}

	/**
	 * Set the IP Address field.
	 * @param ipAddress java.lang.String
	 */
	public void setIPAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	/**
	 * Get the IP Address field.
	 * @return ipAddress.
	 */
	public String getIPAddress()
	{
		return ipAddress;
	}

	/**
	 * Set the Language field.
	 * @param languageInd int
	 */
	public void setLanguage(int languageInd)
	{
		this.languageInd = languageInd;
	}

	/**
	 * Get the Language field.
	 * @return language.
	 */
	public int getLanguage()
	{
		return languageInd;
	}

	/**
	 * Set the Phone field.
	 * @param phone java.lang.String
	 */
	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	/**
	 * Get the Phone field.
	 * @return phone.
	 */
	public String getPhone()
	{
		return phone;
	}

	/**
	 * Get the data for Multi-List Table object.
	 */
	public Object getColumnData(int column)
	{
		Object retObj = null;

		switch (column)
		{
			case 0:
				retObj = userId;
			break;
			case 1:
				retObj = name;
			break;
			case 2:
				retObj = eMail;
			break;
			case 3:
				retObj = phone;
			break;
			case 4:
				retObj = manager;
			break;
			case 5:
				retObj = managerEMail;
			break;
		}
		if (retObj == null)
			retObj = "";

		return retObj;
	}

	/**
	 * Compare two user records on the given column.
	 */
	public int compareTo(MultiListSort object, int column)
	{
		int compare = 0;

		if (object instanceof UserRec)
		{
			UserRec compareRec = (UserRec)object;

			switch (column)
			{
				case 0:
					if ((userId != null) && (compareRec.userId != null))
						compare = userId.compareTo(compareRec.userId);
				break;
				case 1:
					if ((name != null) && (compareRec.name != null))
						compare = name.compareTo(compareRec.name);
				break;
				case 2:
					if ((eMail != null) && (compareRec.eMail != null))
						compare = eMail.compareTo(compareRec.eMail);
				break;
				case 3:
					if ((phone != null) && (compareRec.phone != null))
						compare = phone.compareTo(compareRec.phone);
				break;
				case 4:
					if ((manager != null) && (compareRec.manager != null))
						compare = manager.compareTo(compareRec.manager);
				break;
				case 5:
					if ((managerEMail != null) && (compareRec.managerEMail != null))
						compare = managerEMail.compareTo(compareRec.managerEMail);
				break;
			}
		}

		return compare;
	}

	/**
	 * Get the object as a string
	 * @return java.lang.String
	 */
	public String toString()
	{
		return toString;
	}

	/**
	 * Add a team.
	 * @param teamInd int
	 */
	public void addTeam(int teamInd)
	{
		if (teams != null)
		{
			if (hasTeam(teamInd) == false)
			{
				int copyArray[] = new int[teams.length+1];
				System.arraycopy(teams, 0, copyArray, 0, teams.length);
				copyArray[copyArray.length-1] = teamInd;
				teams = copyArray;
			}
		}
		else
		{
			teams = new int[1];
			teams[0] = teamInd;
		}
	}

	/**
	 * Remove a team.
	 * @param teamInd int
	 */
	public void removeTeam(int teamInd)
	{
		boolean found = false;
		int i = 0;

		if (teams != null)
		{
			Vector tempVec = new Vector(teams.length);
			for (i=0; i < teams.length; i++)
			{
				if (teams[i] != teamInd)
				{
					tempVec.addElement(new Integer(teams[i]));
				}
			}

			teams = new int[tempVec.size()];
			for (i=0; i < tempVec.size(); i++)
			{
				teams[i] = ((Integer)tempVec.elementAt(i)).intValue();
			}
		}
	}

	/**
	 * See if user has access to a specific authority.
	 * @param authInd int
	 * @return boolean true if the user has access, false if the user does not.
	 */
	public boolean hasAuth(int authInd)
	{
		boolean hasAuth = false;

		for (int i=0; ((hasAuth == false) && (i < auths.length)); ++i)
		{
			hasAuth = (auths[i][0] == authInd);

			/**
			 * Authority 1 grants everything.
			 */
			if (hasAuth == false)
				hasAuth = (auths[i][0] == Authority.AUTH_SUPERUSER);
		}
		return hasAuth;
	}

	/**
	 * See if user has access to a specific authority.
	 * @param authInd int
	 * @param langInd int
	 * @return boolean true if the user has access, false if the user does not.
	 */
	public boolean hasAuth(int authInd, int langInd)
	{
		boolean hasAuth = false;

		for (int i=0; ((hasAuth == false) && (i < auths.length)); ++i)
		{
			hasAuth = ((auths[i][0] == authInd) &&
					   (auths[i][1] == langInd));
			/**
			 * Authority 1 grants everything.
			 */
			if (hasAuth == false)
				hasAuth = (auths[i][0] == Authority.AUTH_SUPERUSER);
		}
		return hasAuth;
	}

	/**
	 * Add an authority
	 * @param authInd int
	 * @param langInd int
	 */
	public void addAuth(int authInd, int langInd)
	{
		if (auths != null)
		{
			int copyArray[][] = new int[auths.length+1][2];
			System.arraycopy(auths, 0, copyArray, 0, auths.length);
			copyArray[copyArray.length-1][0] = authInd;
			copyArray[copyArray.length-1][1] = langInd;
			auths = copyArray;
		}
		else
		{
			auths = new int[1][2];
			auths[0][0] = authInd;
			auths[0][1] = langInd;
		}
	}

	/**
	 * Remove an authority
	 * @param authInd int
	 */
	public void removeAuth(int authInd)
	{
		boolean found = false;

		int i = -1;

		while ((found == false) && (i < auths.length))
		{
			i++;
			if (i < auths.length)
			{
				found = (auths[i][0] == authInd);
			}
		}

		if (found == true)
		{
			int copyArray[][] = new int[(auths.length-1)][2];
			for (int j=0, k=0; k < auths.length; k++)
			{
				if (auths[k][0] != authInd)
				{
					copyArray[j][0] = auths[k][0];
					copyArray[j][1] = auths[k][1];
					j++;
				}
			}
			auths = copyArray;
		}
	}

	/**
	 * Get the teams
	 * @return int[]
	 */
	public int[] getTeams()
	{
		return teams;
	}

	/**
	 * Get the auths
	 * @return int[][]
	 */
	public int[][] getAuths()
	{
		return auths;
	}

	/**
	 * Set the auths
	 * @param auths int[][]
	 */
	public void setAuths(int[][] auths)
	{
		this.auths = auths;
	}

	/**
	 * Set the teams.
	 * @param teams int[]
	 */
	public void setTeams(int [] teams)
	{
		this.teams = teams;
	}

	/**
	 * Decrypt a password character.
	 * @param c char
	 * @param pos int
	 * @return char
	 */
	protected static char getDecryptChar(char c, int pos)
	{
		char retc = 0;

		for (int i=0;((i<encrypt[pos].length) && (retc == 0));++i)
		{
			if (encrypt[pos][i] == c)
			{
				retc = decrypt[i];
			}
		}

		return retc;
	}

	/**
	 * Encrypt a password character.
	 * @param c char
	 * @param pos int
	 * @return char
	 */
	protected static char getEncryptChar(char c, int pos)
	{
		char retc = 0;

		for (int i=0;((i<decrypt.length) && (retc == 0));++i)
		{
			if (decrypt[i] == c)
			{
				retc = encrypt[pos][i];
			}
		}

		return retc;
	}

	/**
	 * Encrypt the password with EncryptWord.
	 * @return java.lang.String
	 */
	public String encryptPassword(){
		int i = 0;
		EncryptWord encWord =null;
		StringBuffer retBuf = new StringBuffer(password);
		StringBuffer encBuf = new StringBuffer(password);

		int pos=0;
		String encryptedPwd = "";
		try{
			encWord = new EncryptWord();
			encryptedPwd = encWord.encrypt(password);
		}catch(Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
		}

		return encryptedPwd;
	}

	/**
	 * Decrypt a password.
	 *
	 */
	public String decryptPassword(String password)
	{
		int i = 0;
		int pos=0;

		StringBuffer encBuf = new StringBuffer(password);

		StringBuffer retBuf = new StringBuffer(password);

		for (i=0;i<password.length();++i)
		{
			retBuf.setCharAt(i, getDecryptChar(password.charAt(i), pos));
			pos++;
			if (pos > 2)
				pos = 0;
		}
		return retBuf.toString();
	}

	/**
	 * Get the encrypted password.
	 * @return java.lang.String
	 */
	public String getEncryptedPassword()
	{
		return encryptPassword();
	}

	/**
	 * Set the password.
	 * @param password java.lang.String
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * Get the password.
	 * @return password.
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * Write this data out to the database.
	 * @return true if successful false if errors.
	 */
	public boolean saveToDatabase()
	{
		boolean rc = false;
		String sqlStmt = null;

		try
		{
			String isManagerYN = (isManager ? "Y" : "N");

			switch (getRecStatus())
			{
				case REC_UPDATE:
					sqlStmt =  new StringBuffer("UPDATE TIGRIS.USERID SET NAME           = '")
					    .append(cleanValue(name)).append("', ")
					    .append("    ATTEMPTS       = ").append(attempts).append(", ")
					    .append("    MANAGER        = '").append(isManagerYN).append("', ")
					    .append("    MANAGERUSERID  = '").append(cleanValue(manager)).append("', ")
					    .append("    BACKUPUSERID   = '").append(cleanValue(backUp)).append("', ")
					    .append("    PHONENUM       = '").append(cleanValue(phone)).append("', ")
					    .append("    EMAILADDR      = '").append(cleanValue(eMail)).append("', ")
					    .append("    DBUSER         = '").append(UserSystem.getUserId()).append("', ")
					    .append("    CHANGEDTIME    = CURRENT TIMESTAMP ")
					    .append("WHERE USERID = '").append(cleanValue(userId)).append("'").append(SqlRunner.END_DELIM).toString();

					break;
				case REC_INSERT:
					sqlStmt = new StringBuffer("INSERT INTO TIGRIS.USERID ( USERID,       NAME,      ATTEMPTS, PASSWORD, MANAGER, MANAGERUSERID,   BACKUPUSERID, EMAILADDR, PHONENUM, DBUSER, CHANGEDTIME ) ")
					    .append("values ( '").append(cleanValue(userId)).append("', ")
					    .append("'").append(cleanValue(name)).append("', ")
					    .append(" -1, ")
					    .append("'").append(Text.cleanDBString(getEncryptedPassword())).append("', ")
					    .append("'").append(isManagerYN).append("', ")
					    .append("'").append(cleanValue(manager)).append("', ")
					    .append("'").append(cleanValue(backUp)).append("', ")
					    .append("'").append(cleanValue(eMail)).append("', ")
					    .append("'").append(cleanValue(phone)).append("', ")
					    .append("'").append(UserSystem.getUserId()).append("', ")
					    .append("CURRENT TIMESTAMP )").append(SqlRunner.END_DELIM).toString();
					break;
			}
			if (sqlStmt != null)
			{
				sqlStmt += ("DELETE FROM TIGRIS.USERIDUSERGROUP WHERE USERID = '" +
							cleanValue(userId) + "' " + SqlRunner.END_DELIM);

				if (teams != null)
				{
					for (int i=0; i < teams.length; ++i)
					{
						sqlStmt += "INSERT INTO TIGRIS.USERIDUSERGROUP ( USERGROUP, USERID, DBUSER, CHANGEDTIME )" +
								   "VALUES ( " +
								   teams[i] + ", '" +
								   cleanValue(userId) + "', '" +
								   UserSystem.getUserId() + "', " +
								   "CURRENT TIMESTAMP )" + SqlRunner.END_DELIM;

					}
				}

				sqlStmt += ("DELETE FROM TIGRIS.USERIDCOUNTRY WHERE USERID = '" +
							cleanValue(userId) + "' " + SqlRunner.END_DELIM);

				if (countries != null)
				{
					for (int i=0; i < countries.length; ++i)
					{
						sqlStmt += "INSERT INTO TIGRIS.USERIDCOUNTRY ( USERID, COUNTRYCODEIND, DBUSER, CHANGEDTIME )" +
								   "VALUES ( '" +
								   cleanValue(userId) + "', " +
								   "" + countries[i] + ", " +
								   "'" + UserSystem.getUserId() + "', " +
								   "CURRENT TIMESTAMP )" + SqlRunner.END_DELIM;

					}
				}

				switch (getRecStatus())
				{
					case REC_UPDATE:
						sqlStmt += "UPDATE TIGRIS.USERLANGUAGE SET LANGUAGEIND = " +
								   languageInd + ", " +
								   "    DBUSER      = '" + UserSystem.getUserId() + "', " +
								   "    CHANGEDTIME = CURRENT TIMESTAMP " +
								   "WHERE USERID = '" +
								   cleanValue(userId) + "'" + SqlRunner.END_DELIM;
						break;
					case REC_INSERT:
						sqlStmt += "INSERT INTO TIGRIS.USERLANGUAGE (USERID, LANGUAGEIND, DBUSER, CHANGEDTIME ) " +
								   "VALUES ( '" +
								   cleanValue(userId) + "', " +
								   "" + languageInd + ", " +
								   "'" + UserSystem.getUserId() + "', " +
								   "CURRENT TIMESTAMP )" + SqlRunner.END_DELIM;
						break;
				}

				sqlStmt += "DELETE FROM TIGRIS.USERIDBRAND WHERE USERID = '" +
					cleanValue(userId) + "' " + SqlRunner.END_DELIM;

				if (brandMgrVec != null)
				{
					if (brandMgrVec.size() > 0)
					{
						int size = brandMgrVec.size();

						for (int i=0; i < size; ++i)
						{
							sqlStmt += "INSERT INTO TIGRIS.USERIDBRAND ( USERID, BRANDIND, TYPEBRANDMGR, DBUSER, CHANGEDTIME )" +
									   "VALUES ( '" +
									   cleanValue(userId) + "', " +
									   "" + ((BrandMgrRec)brandMgrVec.elementAt(i)).getBrandInd() + ", " +
									   "'" + ((BrandMgrRec)brandMgrVec.elementAt(i)).getBrandMgrType() + "', " +
									   "'" + UserSystem.getUserId() + "', " +
									   "CURRENT TIMESTAMP )" + SqlRunner.END_DELIM;
						}
					}
				}


				rc = QITSqlRunner.sqlRunner(sqlStmt);
				if (rc)
				{
					if (getRecStatus() == REC_INSERT)
					{
						UserSystem.addUserRec(this);
					}
					updateRecStatus(REC_NOCHANGE);
				}
			}
		}
		catch (Exception e)
		{
			if (LogSystem.getInstance() != null)
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			else
				LogSystem.logExceptionToFile(e, "c:\\UserRec.err");
		}
		return rc;
	}

	public boolean equals(Object object)
	{
		boolean equals = false;

		if (object != null)
		{
			if (object instanceof UserRec)
			{
				UserRec compareRec = (UserRec)object;

				try
				{
					equals = (userId.equals(compareRec.userId) &&
							  name.equals(compareRec.name) &&
							  manager.equals(compareRec.manager) &&
							  eMail.equals(compareRec.eMail) &&
							  managerEMail.equals(compareRec.managerEMail) &&
							  phone.equals(compareRec.phone) &&
							  (languageInd == compareRec.languageInd));
				}
				catch (Exception e)
				{
					equals = false;
				}
			}
			else if (object instanceof String)
			{
				String compareRec = (String)object;

				if (userId != null)
				{
					equals = compareRec.equals(userId);
				}
			}
		}

		return equals;
	}

	/**
	 * Compare two objects with a fuzzy equals.
	 * @param fuzzyStr java.lang.String
	 * @return boolean
	 */
	public boolean fuzzyEquals(String fuzzyStr)
	{
		boolean equals = false;

		try
		{
			fuzzyStr = fuzzyStr.toUpperCase();

			if (userId != null)
			{
				equals = (userId.toUpperCase().indexOf(fuzzyStr) >= 0);
			}

			if ((name != null) && (equals == false))
			{
				equals = (name.toUpperCase().indexOf(fuzzyStr) >= 0);
			}

			if ((manager != null) && (equals == false))
			{
				equals = (manager.toUpperCase().indexOf(fuzzyStr) >= 0);
			}

			if ((eMail != null) && (equals == false))
			{
				equals = (eMail.toUpperCase().indexOf(fuzzyStr) >= 0);
			}

			if ((managerEMail != null) && (equals == false))
			{
				equals = (managerEMail.toUpperCase().indexOf(fuzzyStr) >= 0);
			}

			if ((phone != null) && (equals == false))
			{
				equals = (phone.toUpperCase().indexOf(fuzzyStr) >= 0);
			}
		}
		catch (Exception e)
		{
		}

		return equals;
	}

	/**
	 * Set the to string value.
	 * @param toString java.lang.String
	 */
	public void setToString(String toString)
	{
		this.toString = toString;
	}

	/**
	 * Get the is manager value.
	 * @return boolean
	 */
	public boolean isManager()
	{
		return isManager;
	}

	/**
	 * Get the backup user id
	 * @return java.lang.String
	 */
	public String getBackUp(){
	 return backUp;
	}

	/**
	 * Set the backup user id
	 * @param userId java.lang.String
	 */
	public void setBackUp(String userId){
		backUp = userId;
	}

	/**
	 * Add a country.
	 * @param countryInd int
	 */
	public void addCountry(int countryInd)
	{
		if ((countries != null) && (hasCountry(countryInd) == false))
		{
			int copyArray[] = new int[countries.length+1];
			System.arraycopy(countries, 0, copyArray, 0, countries.length);
			copyArray[copyArray.length-1] = countryInd;
			countries = copyArray;
		}
		else if (countries == null)
		{
			countries = new int[1];
			countries[0] = countryInd;
		}
	}

	/**
	 * Remove a country.
	 * @param countryCodeInd int
	 */
	public void removeCountry(int countryCodeInd)
	{
		int i = 0;

		if (countries != null)
		{
			Vector tempVec = new Vector(countries.length);
			for (i=0; i < countries.length; i++)
			{
				if (countries[i] != countryCodeInd)
				{
					tempVec.addElement(new Integer(countries[i]));
				}
			}

			countries = new int[tempVec.size()];
			for (i=0; i < tempVec.size(); i++)
			{
				countries[i] = ((Integer)tempVec.elementAt(i)).intValue();
			}
		}
	}

	/**
	 * Get the countries.
	 * @return countries int[]
	 */
	public int[] getCountries(){
		return countries;
	}

	/**
	 * Set the countries.
	 * @param countries int[]
	 */
	public void setCountries(int[] countries){
		this.countries = countries;
	}

	/**
	 * Set the is manager value.
	 * @param isManager boolean
	 */
	public void setIsManager(boolean isManager)
	{
		this.isManager = isManager;
	}

	/**
	 * Add a brand manger rec.
	 * @param brandMgrRec com.ibm.nzna.projects.qit.app.BrandMgrRec
	 * @return int current size of vector
	 */
	public int addBrandMgrRec(BrandMgrRec brandMgrRec)
	{
		if (brandMgrVec == null)
		{
			brandMgrVec = new Vector(1, 1);
		}

		if (brandMgrVec.contains(brandMgrRec) == false)
		{
			brandMgrVec.addElement(brandMgrRec);
		}

		return brandMgrVec.size();
	}

	public int removeBrandMgrRec(BrandMgrRec brandMgrRec)
	{
		int rc = 0;

		if (brandMgrVec != null)
		{
			brandMgrVec.removeElement(brandMgrRec);
			rc = brandMgrVec.size();
		}

		return rc;
	}

	public Vector getBrandMgrVec(){
		return brandMgrVec;
	}

	public void setBrandMgrVec(Vector brandMgrVec){
		this.brandMgrVec = brandMgrVec;
	}

	private static String cleanValue(String value)
	{
		return (value == null) ? null : Text.cleanDBString(value);
	}

	private void cleanSQL()
	{
		Text.cleanDBString(userId);
		Text.cleanDBString(name);
		Text.cleanDBString(ipAddress);
		Text.cleanDBString(manager);
		Text.cleanDBString(eMail);
		Text.cleanDBString(managerEMail);
		Text.cleanDBString(phone);
		Text.cleanDBString(password);
		Text.cleanDBString(toString);
		Text.cleanDBString(backUp);
	}

	/**
	 * Find out if this user has the passed in country indicator.
	 * @param countryInd int
	 * @return boolean true/false
	 */
	public boolean hasCountry(int countryInd)
	{
		boolean rc = false;
		int i = 0;

		if (countries != null)
		{
			for (i=0; ((i < countries.length) && (rc == false)); i++)
			{
				rc = (countries[i] == countryInd);
			}
		}

		return rc;
	}

	/**
	 * Find out if this user has the passed in team indicator.
	 * @param teamInd int
	 * @return boolean true/false
	 */
	public boolean hasTeam(int teamInd)
	{
		boolean rc = false;
		int i = 0;

		if (teams != null)
		{
			for (i=0; ((i < teams.length) && (rc == false)); i++)
			{
				rc = (teams[i] == teamInd);
			}
		}

		return rc;
	}

	public Object clone ()
	{
		UserRec userRec = new UserRec(userId, name);

		userRec.ipAddress = ipAddress;
		userRec.manager = manager;
		userRec.eMail = eMail;
		userRec.managerEMail = managerEMail;
		userRec.phone = phone;
		userRec.password = password;
		userRec.toString = toString;
		userRec.backUp = backUp;

		userRec.isManager = isManager;
		userRec.languageInd = languageInd;

		if (teams != null)
		{
			userRec.setTeams(teams);
		}

		if (auths != null)
		{
			for (int i=0; i < auths.length; i++)
			{
				userRec.addAuth(auths[i][0],auths[i][1]);
			}
		}

		if (countries != null)
		{
			userRec.setCountries(countries);
		}

		if (brandMgrVec != null)
		{
			userRec.brandMgrVec = (Vector)brandMgrVec.clone();
		}

		return userRec;
	}


	public void setData(UserRec userRec)
	{
		ipAddress = userRec.ipAddress;
		manager = userRec.manager;
		eMail = userRec.eMail;
		managerEMail = userRec.managerEMail;
		phone = userRec.phone;
		password = userRec.password;
		toString = userRec.toString;
		backUp = userRec.backUp;

		isManager = userRec.isManager;
		languageInd = userRec.languageInd;

		teams = null;

		if (userRec.teams != null)
		{
			setTeams(userRec.teams);
		}
		auths = null;
		if (userRec.auths != null)
		{
			for (int i=0; i < userRec.auths.length; i++)
			{
				addAuth(userRec.auths[i][0],userRec.auths[i][1]);
			}
		}

		countries = null;
		if (userRec.countries != null)
		{
			setCountries(userRec.countries);
		}

		brandMgrVec = null;
		if (userRec.brandMgrVec != null)
		{
			brandMgrVec = (Vector)userRec.brandMgrVec.clone();
		}
	}

	/**
	 * Update the user record
	 * @param password java.lang.String
	 */
	public boolean changePassword(String password)
	{
		SQLMethod sqlMethod = new SQLMethod(1,
											"changePassword",
											5);
		boolean rc = false;

		try
		{
			Statement stmt = sqlMethod.createStatement();

			this.password = password;

			PreparedStatement pwdStmt = stmt.getConnection().prepareStatement("UPDATE TIGRIS.USERID SET PASSWORD    = ?, " +
							   "    ATTEMPTS    = 0, " +
		 					   "    DBUSER      = ?, " +
		 					   "    CHANGEDTIME = CURRENT TIMESTAMP " +
							   "WHERE USERID    = ?");
			pwdStmt.setString(1, encryptPassword());
			pwdStmt.setString(2, UserSystem.getUserId());
			pwdStmt.setString(3, userId);
			pwdStmt.executeUpdate();

			rc = true;
		}
		catch (Exception e)
		{
			sqlMethod.rollBack();
			if (LogSystem.getInstance() != null)
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			else
				LogSystem.logExceptionToFile(e, "c:\\UserRec.err");
		}
		sqlMethod.close();

		return rc;
	}

	/**
	 * return the number of attempts
	 * @return int
	 */
	public int getAttempts()
	{
		return attempts;
	}

	/**
	 * Set the number of attempts
	 * param attempts int
	 */
	public void setAttempts(int attempts)
	{
		this.attempts = attempts;
	}

	/**
	 * Does the user have BPM auth for the brand.
	 * @param brandInd int
	 * @return boolean true/false
 	 */
	public boolean hasBPMAuth(int brandInd)
	{
		boolean hasAuth = false;

		if (brandMgrVec != null)
		{
			if (brandMgrVec.size() > 0)
			{
				int i = 0;
				int size = brandMgrVec.size();

				while ((i < size) && (hasAuth == false))
				{
					hasAuth = (((BrandMgrRec)brandMgrVec.elementAt(i)).getBrandInd() == brandInd);
					i++;
				}
			}
		}

		return hasAuth;
	}

	/**
	 * Can look at the brand data?
	 * @param brandInd int
	 * @return boolean
	 */
	public boolean hasBrandAuth(int brandInd)
	{
		boolean hasAuth = hasBPMAuth(brandInd);

		if (hasAuth == false)
		{
			hasAuth = hasAuth(QuestUtil.brandAuthFromBrandInd(brandInd));
		}

		return hasAuth;
	}

	/**
	 * Can the user look at the Avalon brand data?
	 * @param brandInd int
	 * @return boolean
	 */
	public boolean hasAvalonBrandAuth(int brandInd)
	{
		boolean hasAuth = hasBPMAuth(brandInd);

		if (hasAuth == false)
		{
			hasAuth = hasAuth(QuestUtil.avalonBrandAuthFromBrandInd(brandInd));
		}

		return hasAuth;
	}

	/**
 	 * Do a login for this user. This updates the number of login
 	 * attempts on the server and fills in the rest of the rec.
	 * @return int login result code.
	 */
	protected int login()
	{
		SQLMethod sqlMethod = new SQLMethod(1,
											"UserRec.login",
											5);
		boolean sqlMethodClosed = false;
		int rc = LOGIN_OK;

		// create a temp Frame and dialog to reset the User password if its expired
		Frame tempFrame=new Frame();
		ResetPwdDlg resetPwdDlg = new ResetPwdDlg(tempFrame);
		try
		{
			Statement stmt = sqlMethod.createStatement();

			// check has the password expired. If yes, then put the attempts to  -99

			updateExpiryStatus();

			PreparedStatement loginStmt = stmt.getConnection().prepareStatement("SELECT A.PASSWORD, A.NAME, A.ATTEMPTS, B.LANGUAGEIND " +
											" FROM TIGRIS.USERID A, " +
											" TIGRIS.USERLANGUAGE B " +
											"WHERE A.USERID = ? AND " +
											"      A.USERID = B.USERID " +
											"FOR FETCH ONLY");
			loginStmt.setString(1, userId);
			ResultSet rs = loginStmt.executeQuery();

			if (rs.next())
			{
				String dbPassword = rs.getString(1).trim();
				int attempts = rs.getInt(3);

				this.attempts =attempts;

				/**
				 * Users with more than 5 attempts are locked out.
				 */
				if (attempts <= 5)
				{
					if (dbPassword.equals(getEncryptedPassword()))
					{
						name = rs.getString(2).trim();
						languageInd = rs.getInt(4);
						/**
						 * If attempts == -1 (new password) or -99 (expired), make them reset password
						 */
						if (attempts == -1  || attempts == -99)
						{
							rs.close();
							sqlMethod.close();
							sqlMethodClosed = true;

							if(resetPwdDlg.getResponse(userId,name,getPassword(), attempts)) {
								setPassword(resetPwdDlg.getPassword());
								readAuthorities();
								readTeams();
								readCountry();
								readBrands();
								rc = LOGIN_NEW_USER;
								tempFrame.dispose();
							}else {
								rc = LOGIN_PWD_RESET_FAILED;
								tempFrame.dispose();
							}
						}
						else if ((attempts >= 0) && (attempts <= 5))
						{
							/**
							 * Normal login, reset the attempt count.
							 */
							rs.close();
							sqlMethod.close();
							sqlMethodClosed = true;

							readAuthorities();
							readTeams();
							readCountry();

							readBrands();

							setAttemptsNow(0);
							rc = LOGIN_OK;
						}
					}
					else
					{
						/**
						 * New attempt, increment it by one.
						 */
						attempts += 1;

						/**
						 * Too many attempts once the maximum is reached.
						 */
						if (attempts >= 5)
						{
							setAttemptsNow(attempts);

							rc = LOGIN_TOO_MANY_ATTEMPTS;
						}
						else
						{
							setAttemptsNow(attempts);

							rc = LOGIN_PASSWORD_WRONG;
						}
					}
				}
				else
				{
					/**
					 * This guy has hit the max number of attempts let's see if we have hit the numeric
					 * limit before we increment because that could be bad.
					 */
					if ((attempts <= 32767) && (attempts >= 0))
					{
						attempts += 1;
						setAttemptsNow(attempts);
					}
					rc = LOGIN_TOO_MANY_ATTEMPTS;
				}
			}
			else
			{
				rc = LOGIN_USER_NOT_FOUND;
			}
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			rc = LOGIN_SQL_ERROR;
		}
		if (sqlMethodClosed == false)
		{
			sqlMethod.close();
		}

		return rc;
	}


	/**
	 * Set the attempts now.
	 * @param attempts int
	 */
	public void setAttemptsNow(int attempts)throws Exception
	{
		SQLMethod sqlMethod = new SQLMethod(1,
											"UserRec.setAttemptsNow",
											5);

		try
		{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement attemptsStmt = stmt.getConnection().prepareStatement("UPDATE TIGRIS.USERID SET ATTEMPTS = ? " +
						       "WHERE USERID = ?");
			attemptsStmt.setInt(1, attempts);
			attemptsStmt.setString(2, userId);
			attemptsStmt.executeUpdate();
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}

		sqlMethod.close();
	}

	/**
	 * Record an access attempt in the database.
	 * @param accesstype java.lang.String
	 */
	public void saveAccessAttemptsToDatabase(String accesstype)
	{
		String sqlStmt = null;

		try
		{

			sqlStmt =  new StringBuffer("INSERT INTO TIGRIS.USERIDACCESS ( USERID,CHANGEDTIME, ACCESSTYPE ) ")
			    .append("values ( '").append(cleanValue(userId)).append("', ")
			    .append(" CURRENT TIMESTAMP, ")
			    .append("'").append(cleanValue(accesstype)).append("' )").append(SqlRunner.END_DELIM).toString();

			if (sqlStmt != null)
			{
				QITSqlRunner.sqlRunner(sqlStmt);
			}
		}
		catch (Exception e)
		{
			if (LogSystem.getInstance() != null)
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			else
				LogSystem.logExceptionToFile(e, "c:\\UserRec.err");
		}
	}

	/**
	 * Set the status flag.
	 * @param status char
	 */
	private void setStatusNow(char status)throws Exception
	{
		SQLMethod sqlMethod = new SQLMethod(1,
											"UserRec.setStatusNow",
											5);


		try
		{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement statusStmt = stmt.getConnection().prepareStatement("UPDATE TIGRIS.USERID SET STATUS = ? " +
							   "WHERE USERID = ?");
			statusStmt.setString(1, String.valueOf(status));
			statusStmt.setString(2, userId);
			statusStmt.executeUpdate();

		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();

		}

		sqlMethod.close();
	}

	/**
	 * Find out what authorities this user has.
	 *
	 */
	private void readAuthorities()
	{
		SQLMethod sqlMethod = new SQLMethod(1,
							    				"UserRec.readAuthorities",
								 				5);
		try
		{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement authStmt = stmt.getConnection().prepareStatement("SELECT DISTINCT A.AUTHIND, A.LANGUAGEIND FROM TIGRIS.USERGROUPAUTH A,                        TIGRIS.USERIDUSERGROUP B                  WHERE B.USERID = ? AND " +
											"      A.USERGROUP = B.USERGROUP                " +
								 			"FOR FETCH ONLY                                 ");
			authStmt.setString(1, userId);
			ResultSet rs = authStmt.executeQuery();
			while (rs.next())
			{
				addAuth(rs.getInt(1),rs.getInt(2));
			}
			rs.close();
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}

		sqlMethod.close();
	}

	/**
	 * Get the teams from the database.
	 */
	private void readTeams()
	{
		SQLMethod sqlMethod = new SQLMethod(1,
							    			"UserRec.setAttemptsNow",
								 			5);
		try
		{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement teamStmt = stmt.getConnection().prepareStatement("SELECT USERGROUP                         FROM TIGRIS.USERIDUSERGROUP              WHERE USERID = ? " +
								 			"FOR FETCH ONLY                           ");
			teamStmt.setString(1, userId);
			ResultSet rs = teamStmt.executeQuery();
			while (rs.next())
			{
				addTeam(rs.getInt(1));
			}
			rs.close();
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}

		sqlMethod.close();
	}

	/**
	 * Get the country from the database.
	 */
	private void readCountry()
	{
		SQLMethod sqlMethod = new SQLMethod(1,
							    			"UserRec.setAttemptsNow",
								 			5);
		try
		{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement countryStmt = stmt.getConnection().prepareStatement("SELECT COUNTRYCODEIND " +
											"FROM TIGRIS.USERIDCOUNTRY " +
											"WHERE USERID = ?");
			countryStmt.setString(1, userId);
			ResultSet rs = countryStmt.executeQuery();
			while (rs.next())
			{
				addCountry(rs.getInt(1));
			}
			rs.close();
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}

		sqlMethod.close();
	}

	private void readBrands()
	{
		SQLMethod sqlMethod = new SQLMethod(1,
											"UserRec.setAttemptsNow",
								 			5);
		try
		{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement brandStmt = stmt.getConnection().prepareStatement("SELECT BRANDIND, TYPEBRANDMGR " +
											"FROM TIGRIS.USERIDBRAND " +
											"WHERE USERID = ?");
			brandStmt.setString(1, userId);
			ResultSet rs = brandStmt.executeQuery();
			while (rs.next())
			{
				 addBrandMgrRec(new BrandMgrRec(rs.getString(2).trim(), rs.getInt(1)));
			}
			rs.close();
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}

		sqlMethod.close();
	}

	/**
	 * Check if the password has expired.
	 */
	private void updateExpiryStatus()
	{
		boolean rc = false;
		SQLMethod sqlMethod = new SQLMethod(1,
											"UserRec.updateExpiry",
								 			5);
		try
		{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement expiryStmt = stmt.getConnection().prepareStatement("SELECT A.PASSWORD FROM TIGRIS.USERID A " +
											" WHERE A.USERID =  ?" + " AND " + " DAYS ( CURRENT TIMESTAMP ) " +
										    " - "  + " DAYS ( A.CHANGEDTIME ) > 90 " + " FOR FETCH ONLY ");
			expiryStmt.setString(1, userId);
			ResultSet rs = expiryStmt.executeQuery();
			if (rs.next())
			{
				// expire the password
				PreparedStatement updateStmt = stmt.getConnection().prepareStatement(" UPDATE TIGRIS.USERID  SET ATTEMPTS = -99 " +
								   " WHERE   USERID = ? ");
				updateStmt.setString(1, userId);
				updateStmt.executeUpdate();
				rc = true;
			}
			rs.close();
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}

		sqlMethod.close();
	}
}
