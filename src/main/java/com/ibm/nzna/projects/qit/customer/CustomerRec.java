/*
 * Holds one customer's name, e-mail, login and company fields, along with lists of machine,
 * option, address and phone sub-records, and moves them between memory and a group of CLIO tables
 * using SQL text built by string concatenation. readFromDatabase loads the CUSTNUM row by customer
 * number, then the password and company rows, then the four child lists, each through its own
 * SQLMethod. saveToDatabase picks an UPDATE, INSERT or soft delete of the CUSTNUM row from the
 * inherited record status. It then runs six helper savers in a fixed chain on one Statement and
 * stops at the first false. Child records are written according to their own status and reset to
 * REC_NOCHANGE once their last statement has run.
 */
package com.ibm.nzna.projects.qit.customer;

import com.ibm.nzna.projects.common.clio.Counter;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Serves as a list row through getColumnData and as a form model through the integer CUSTFIELD_
 * ids taken by setFieldData and getFieldData; the REC_ status constants decide every write.
 */
public class CustomerRec extends PersistentRec implements MultiListRow, AppConst, Serializable, CustomerConstants
{
	/**
	 *Customer Number
	 */
	private int custNum = 0;
	/**
	 *Customer First Name
	 */
	private String firstName = "";
	/**
	 *Customer Middle Initial
	 */
	private String middleInitial = "";
	/**
	 *Customer Last Name
	 */
	private String lastName = "";
	/**
	 *Suffix of the Customer's Name
	 */
	private String suffix = "";
	/**
	 *Salutation of the Customer
	 */
	private String salutation = "";
	/**
	 *Customer EMailAddress
	 */
	private String eMailAddress = "";
	/**
	 *True if the EMailAddress is valid
	 */
	private boolean validEMail = false;
	/**
	 *Customer UserId
	 */
	private String userId = "";
	/**
	 *Customer Password
	 */
	private String password = "";
	/**
	 *Customer Date that was last changed in the database
	 */
	private String prettyChangedtime = "";
	/**
	 *Name of the user who last changed the record in the database
	 */
	private String prettyDBUser = "";
	/**
	 * Raw user id of the last changer as stored; setting it through setFieldData also refreshes
	 * prettyDBUser, so the two stay in step only when written that way.
	 */
	private String dbUser = "";
	/**
	 * Raw change stamp; setFieldData derives prettyChangedtime from it at the same moment.
	 */
	private String changedTime = "";
	/**
	 * Saved to CLIO.CUSTCOMPANY by saveCustCompany, not to the CUSTNUM row.
	 */
	private String company = "";
	private String company2 = "";
	/**
	 * Security question and answer are filled only by readFromDatabase in this class and written
	 * back to CLIO.CUSTPASSWD on every update or insert.
	 */
	private String question = "";
	private String answer = "";
	/**
	 * Loaded from the ESUPCOUNT column by readFromDatabase.
	 */
	private int callCount = 0;

	/**
	 * The child lists stay null until the first add call or read, so getFieldData can return null
	 * for them and each saver treats null like an empty list.
	 */
	private Vector phoneVec = null;
	private Vector addressVec = null;
	private Vector machineVec = null;
	private Vector optionVec = null;

	/**
	 * Leaves custNum at 0, which saveToDatabase takes to mean no number has been assigned yet.
	 */
	public CustomerRec()
	{
	}

	/**
	 * Sets the key that readFromDatabase needs; any value of 0 or below makes every read return
	 * without querying.
	 */
	public CustomerRec(int custNum)
	{
		setCustNum(custNum);
	}

	public void setCustNum(int custNum)
	{
		this.custNum = custNum;
	}

	public int getCustNum()
	{
		return custNum;
	}

	/**
	 * String fields are set only from a non-null String, which is trimmed first; any other type or
	 * a null leaves the old value, and an id with no case is ignored.
	 */
	public void setFieldData(int fid, Object obj)
	{
		switch (fid)
		{
			case CUSTFIELD_EMAILADDR :
				if (obj != null && obj instanceof String)
				{
					eMailAddress = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_FIRSTNAME :
				if (obj != null && obj instanceof String)
				{
					firstName = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_MIDDLEINIT :
				if (obj != null && obj instanceof String)
				{
					middleInitial = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_LASTNAME :
				if (obj != null && obj instanceof String)
				{
					lastName = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_SUFFIX :
				if (obj != null && obj instanceof String)
				{
					suffix = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_SALUTATION :
				if (obj != null && obj instanceof String)
				{
					salutation = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_USERID :
				if (obj != null && obj instanceof String)
				{
					userId = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_PASSWORD :
				if (obj != null && obj instanceof String)
				{
					password = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_COMPANY :
				if (obj != null && obj instanceof String)
				{
					company = ((String) obj).trim();
				}
				break;
			case CUSTFIELD_COMPANY2 :
				if (obj != null && obj instanceof String)
				{
					company2 = ((String) obj).trim();
				}
				break;
			// Unlike the text fields, this case and the next cast without a type check, so a
			// non-String throws ClassCastException, and null is stored and passed on as is.
			case CUSTFIELD_DBUSER :
				dbUser = (String) obj;
				prettyDBUser = UserSystem.getNameFromUserId(dbUser);
				break;
			case CUSTFIELD_CHANGEDTIME :
				changedTime = (String) obj;
				prettyChangedtime = DateSystem.prettyDateFromStamp(changedTime);
				break;
			// The match is exact and case-sensitive: "Y" gives true, while "y", "N" or "" give
			// false; a Boolean is taken directly, and any other type leaves the flag unchanged.
			case CUSTFIELD_VALIDEMAIL :
				if (obj != null && obj instanceof String)
				{
					if (((String) obj).equals("Y"))
					{
						validEMail = true;
					}
					else
					{
						validEMail = false;
					}
				}
				else if (obj != null && obj instanceof Boolean)
				{
					validEMail = ((Boolean) obj).booleanValue();
				}
				break;
		}
	}

	/**
	 * Returns the record's own field objects, including the live child Vectors, so changes a
	 * caller makes to a returned Vector are seen by the next saveToDatabase; ids without a case
	 * return null.
	 */
	public Object getFieldData(int id)
	{
		Object retObj = null;

		switch (id)
		{
			case CUSTFIELD_EMAILADDR :
				retObj = eMailAddress;
				break;
			case CUSTFIELD_FIRSTNAME :
				retObj = firstName;
				break;
			case CUSTFIELD_MIDDLEINIT :
				retObj = middleInitial;
				break;
			case CUSTFIELD_LASTNAME :
				retObj = lastName;
				break;
			case CUSTFIELD_SUFFIX :
				retObj = suffix;
				break;
			case CUSTFIELD_SALUTATION :
				retObj = salutation;
				break;
			case CUSTFIELD_USERID :
				retObj = userId;
				break;
			case CUSTFIELD_PASSWORD :
				retObj = password;
				break;
			case CUSTFIELD_COMPANY :
				retObj = company;
				break;
			case CUSTFIELD_ALLMACHINE :
				retObj = machineVec;
				break;
			case CUSTFIELD_ALLADDRESSES :
				retObj = addressVec;
				break;
			case CUSTFIELD_ALLPHONE :
				retObj = phoneVec;
				break;
			case CUSTFIELD_ALLOPTION :
				retObj = optionVec;
				break;
			case CUSTFIELD_CHANGEDTIME :
				retObj = changedTime;
				break;
			case CUSTFIELD_VALIDEMAIL :
				// A new Boolean object is built on each call, so callers should compare the
				// returned values with equals or booleanValue, not with ==.
				retObj = new Boolean(validEMail);
				break;
			case CUSTFIELD_PRETTYCHANGEDTIME :
				retObj = prettyChangedtime;
				break;
		}
		return retObj;

	}

	/**
	 * Column layout for the list view: 0 number, 1 full name, 2 e-mail, 3 user id, 4 change date,
	 * 5 changer; any other index gives null.
	 */
	public Object getColumnData(int column)
	{
		Object retObj = null;

		switch (column)
		{
			case 0 :
				retObj = new String("" + custNum);
				break;
			case 1 :
				// Parts are joined with single spaces even when one is empty, so "Ann", "" and
				// "Lee" give "Ann  Lee" with two spaces.
				retObj = new String(firstName+" "+middleInitial+" "+lastName);
				break;
			case 2 :
				retObj = eMailAddress;
				break;
			case 3 :
				retObj = userId;
				break;
			case 4 :
				retObj = prettyChangedtime;
				break;
			case 5 :
				retObj = prettyDBUser;
				break;
		}

		return retObj;
	}

	/**
	 * Creates the Vector on first use with room for one element and growth of one; the child's own
	 * record status, not this call, decides what the next save writes.
	 */
	public void addAddressRec(CustomerAddressRec caRec)
	{
		if (addressVec == null)
		{
			addressVec = new Vector(1, 1);
		}

		addressVec.addElement(caRec);
	}

	public void addMachineRec(CustomerMachineRec cmRec)
	{
		if (machineVec == null)
		{
			machineVec = new Vector(1, 1);
		}

		machineVec.addElement(cmRec);
	}

	/**
	 * Options share the machine record type but are kept in their own list and saved to
	 * CLIO.CUSTOPTION.
	 */
	public void addOptionRec(CustomerMachineRec cmRec)
	{
		if (optionVec == null)
		{
			optionVec = new Vector(1, 1);
		}

		optionVec.addElement(cmRec);
	}

	public void addPhoneRec(CustomerPhoneRec cpRec)
	{
		if (phoneVec == null)
		{
			phoneVec = new Vector(1, 1);
		}

		phoneVec.addElement(cpRec);
	}

	/**
	 * A String argument is matched against the e-mail alone; a CustomerRec must match on seven
	 * fields, leaving out custNum, middle initial, company and the child lists; any other type is
	 * never equal.
	 */
	public boolean equals(Object obj)
	{
		CustomerRec compareRec;
		boolean equals = false;
		if (obj instanceof String)
		{
			equals = ((String) obj).equals(eMailAddress);
		}
		else if (obj instanceof CustomerRec)
		{
			compareRec = (CustomerRec) obj;
			try
			{
				equals
					= (compareRec.eMailAddress.equals(eMailAddress)
						&& compareRec.firstName.equals(firstName)
						&& compareRec.lastName.equals(lastName)
						&& compareRec.suffix.equals(suffix)
						&& compareRec.salutation.equals(salutation)
						&& compareRec.userId.equals(userId)
						&& compareRec.password.equals(password));
			}
			catch (Exception e)
			{
				equals = false;
			}
		}
		return equals;
	}

	/**
	 * Doubles single quotes so a value can be placed inside an SQL string literal.
	 */
	private static String sqlText(Object value)
	{
		// String.valueOf turns a null into the four letters "null", so null fields are written as
		// that text; "O'Brien" becomes "O''Brien".
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns 1 when a CUSTNUM row has this e-mail, 0 when none does, and 2 when the query throws.
	 */
	public int existsInDatabase()
	{
		SQLMethod sql = new SQLMethod(2, "existsInDatabase", 5);
		int rc = 0;

		try
		{
			Statement stmt = sql.createStatement();
			ResultSet rs =
				stmt.executeQuery(
					"SELECT CUSTNUM FROM CLIO.CUSTNUM WHERE EMAILADDR = '"
						+ sqlText(eMailAddress)
						+ "' "
						+ "FOR FETCH ONLY");

			if (rs.next())
			{
				rc = 1;
			}
			rs.close();
		}
		catch (Exception e)
		{
			// On failure the SQLMethod is rolled back and the error logged; close at the end runs
			// on both paths.
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			rc = 2;
		}

		sql.close();

		return rc;
	}

	/**
	 * Returns true when the main statement and all six helpers succeed, or when the status is none
	 * of update, insert or delete, in which case nothing is written at all.
	 */
	public boolean saveToDatabase()
	{
		SQLMethod sql = new SQLMethod(2, "existsInDatabase", 5);
		String rtnName = "saveToDatabase";
		String sqlStmt;
		boolean rc = false;

		try
		{
			Statement stmt = sql.createStatement();

			sqlStmt = null;
			switch (getRecStatus())
			{
				case REC_UPDATE :
					// A record with no number but an e-mail is matched to its row by address;
					// findCustNum returns 0 for no match and -1 on error, and neither passes the
					// next check, so no statement is built and the method returns false.
					if (custNum == 0 && eMailAddress != null && eMailAddress.length() > 0)
					{
						custNum = findCustNum();
					}

					if (custNum > 0)
					{

						sqlStmt =
							"UPDATE CLIO.CUSTNUM SET PARENTCUSTNUM  = NULL,                             PINNUM         = NULL,                             SALUTATION     = '"+sqlText(salutation)+"',             "
								+ "    FNAME          = '"+sqlText(firstName)+"',              "
								+ "    MI             = '"+sqlText(middleInitial)+"',          "
								+ "    LNAME          = '"+sqlText(lastName)+"',               "
								+ "    SUFFIX         = '"+sqlText(suffix)+"',                 "
								+ "    LANGUAGEIND    = 1,                            "
								+ "    EMAILADDR      = '"+sqlText(eMailAddress)+"',           "
								+ "    SOURCECUSTOMER = 'CLIOTAB',                    "
								+ "    LASTUPDATE     = CURRENT DATE,                 "
								+ "    PINNUMREQUIRED = 'N',                          "
								+ "    ORGANIZATION   = 'N',                          "
								+ "    CUSTTYPE       = 0,                            "
								+ "    DBUSER         = '"+UserSystem.getUserId()+"', "
								+ "    CHANGEDTIME    = CURRENT TIMESTAMP             "
								+ "WHERE CUSTNUM = "+custNum;
					}
					break;

				case REC_INSERT :
					// A new customer number is drawn from Counter.getCounter under the CUSTNUM key
					// only if none was set; the child savers later key their rows on this number.
					if (custNum == 0)
					{
						custNum = Counter.getCounter(LogSystem.getInstance(), "CUSTNUM");
					}

					// The VALUES list lines up by position with the column list, so adding or
					// moving a column means editing both halves together.
					sqlStmt =
						"INSERT INTO CLIO.CUSTNUM ( CUSTNUM,        PARENTCUSTNUM,        PINNUM,                      SALUTATION,          FNAME,          MI,                   LNAME,                       SUFFIX,              LANGUAGEIND,    EMAILADDR,            CALLCOUNT,                   ESUPCOUNT,           SOURCECUSTOMER, CREATEDATE,           LASTUPDATE,                  LASTCALLDATE,        PINNUMREQUIRED, ORGANIZATION,         CUSTTYPE,                    EDITFLAG,            SHOW,           VALIDEMAIL,           DBUSER,                      CHANGEDTIME )      VALUES                                                                                  ( "
							+ custNum
							+ ",    NULL,                 NULL,                        '"+sqlText(salutation)
							+ "',  "
							+ " '"+sqlText(firstName)
							+ "', '"+sqlText(middleInitial)
							+ "', '"+sqlText(lastName)
							+ "',               '"+sqlText(suffix)
							+ "',      "
							+ "  1,              '"+sqlText(eMailAddress)
							+ "',   0,                           0,                 "
							+ " 'CLIOTAB',       CURRENT DATE,         CURRENT DATE,                CURRENT DATE,      "
							+ " 'N',             'N',                  0,                           'Y',               "
							+ " 'Y',             'Y',                 '"+UserSystem.getUserId()
							+ "', CURRENT TIMESTAMP )";
					break;

				case REC_DELETE :

					// Delete does not remove the CUSTNUM row; it sets EDITFLAG and SHOW to 'N'.
					// The helpers then delete the company and password rows and process the
					// children by their own statuses.
					if (custNum > 0)
					{
						sqlStmt = "UPDATE CLIO.CUSTNUM SET EDITFLAG = 'N', SHOW = 'N' WHERE CUSTNUM = " + custNum;
					}
					break;

				default :
					rc = true;
					break;
			}

			if (sqlStmt != null)
			{
				stmt.executeUpdate(sqlStmt);
				// The && chain runs helpers in this order and stops at the first false; statements
				// already executed on stmt are not rolled back on that path, since rollBack is
				// called only when an exception is thrown.
				if (saveCustMachines(stmt)
					&& saveCustOptions(stmt)
					&& saveCustAddress(stmt)
					&& saveCustPhone(stmt)
					&& saveCustCompany(stmt)
					&& saveCustUserId(stmt))
				{
					rc = true;
				}
			}
		}
		catch (Exception e)
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		sql.close();

		return rc;
	}

	/**
	 * Returns the CUSTNUM of the first row with this e-mail, 0 when there is none, and -1 when the
	 * query fails.
	 */
	public int findCustNum()
	{
		String rtnName = "findCustNum";
		SQLMethod sql = new SQLMethod(2, rtnName, 5);
		ResultSet rs;
		int rc = 0;

		try
		{
			Statement stmt = sql.createStatement();
			rs = stmt.executeQuery("SELECT CUSTNUM FROM CLIO.CUSTNUM WHERE EMAILADDR = '" + sqlText(eMailAddress) + "' FOR FETCH ONLY");

			if (rs.next())
			{
				rc = rs.getInt(1);
			}
			rs.close();
		}
		catch (Exception e)
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			rc = -1;
		}

		sql.close();

		return rc;
	}

	/**
	 * Looks up by login id in CLIO.CUSTPASSWD and uses the same return codes as findCustNum; the
	 * id is part of the routine name passed to SQLMethod.
	 */
	public static int findCustNumByUserId(String userId)
	{
		String rtnName = "findCustNumByUserId ( " + userId + " )";
		SQLMethod sql = new SQLMethod(2, rtnName, 5);
		ResultSet rs;
		int rc = 0;

		try
		{
			Statement stmt = sql.createStatement();
			rs =
				stmt.executeQuery("SELECT CUSTNUM FROM CLIO.CUSTPASSWD WHERE CUSTUSERID = '" + sqlText(userId) + "' FOR FETCH ONLY");

			if (rs.next())
			{
				rc = rs.getInt(1);
			}
			rs.close();
		}
		catch (Exception e)
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			rc = -1;
		}

		sql.close();

		return rc;
	}

	/**
	 * Each machine produces two statements, one on CLIO.CUSTMACH and then one on
	 * CLIO.CUSTCOMPONENT, and its status is reset only after the second. Exceptions pass up to
	 * saveToDatabase.
	 */
	private boolean saveCustMachines(Statement stmt) throws Exception
	{
		boolean rc = false;
		String strStmt;
		CustomerMachineRec machRec;
		int i, length;
		int bgInd = 0;

		if (machineVec != null && machineVec.size() > 0)
		{
			i = 0;
			length = machineVec.size();
			machRec = null;
			strStmt = null;

			for (; i < length; i++)
			{
				machRec = (CustomerMachineRec) machineVec.elementAt(i);
				bgInd = machRec.getBrandGroupInd();
				// A brand group index of 0 stops the whole save with an error box and a false
				// result; machines earlier in the list have already been written by then.
				if (bgInd == 0)
				{
					GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_CANNOTLOCATECLIOBRANDFAMILY) + "\nBrand:" + machRec.getBrand() + "\nFamily:" + machRec.getFamily());
					return false;
				}

				strStmt = null;
				switch (machRec.getRecStatus())
				{
					case REC_UPDATE :
						if (machRec.getMachineNum() > 0)
						{
							strStmt =
								"UPDATE CLIO.CUSTMACH SET MACHINE      = '"+sqlText(machRec.getMachineType())
									+ "', " + "    MODEL        = '"+sqlText(machRec.getModel())
									+ "', " + "    SERIAL       = '"+sqlText(machRec.getSerialNumber())
									+ "', " + "    BRANDIND     = "+bgInd+", "
									+ "    SYSPRODNUM   = '"+sqlText(machRec.getMachineType())+"-"+sqlText(machRec.getModel())+"', "
									+ "    DBUSER       = '"+UserSystem.getUserId()
									+ "', " + "    CHANGEDTIME  = CURRENT TIMESTAMP "
									+ "WHERE CUSTNUM    = "+custNum
									+ " AND " + "      MACHINENUM = " + machRec.getMachineNum();
						}
						break;
					case REC_INSERT :
						// Missing numbers are generated here, and generateRecNum takes custNum,
						// which is why saveToDatabase writes the customer row and fixes its number
						// before calling this method.
						if (machRec.getMachineNum() == 0)
						{
							machRec.generateMachineNum();
						}

						if (machRec.getRecNum() == 0)
						{
							machRec.generateRecNum(custNum);
						}

						if (machRec.getMachineNum() > 0 && machRec.getRecNum() > 0)
						{
							// SYSPRODNUM and COMPRODNUM both get type and model joined by a
							// hyphen, so type "1234" with model "ABC" gives "1234-ABC".
							strStmt =
								"INSERT INTO CLIO.CUSTMACH"
									+ " ( CUSTNUM,    RECNUM,     MACHINE,        MODEL,         SERIAL,     BRANDIND,   SYSPRODNUM,     COMPRODNUM,    MACHINENUM, SOURCEMACHINE, HARDCOPYPOP, SDTFLAG,   DBUSER,     CHANGEDTIME )               VALUES                                                                                                               ( "
									+ custNum
									+ ", "
									+ "  "+machRec.getRecNum()
									+ ", " + " '"+sqlText(machRec.getMachineType())
									+ "', " + " '"+sqlText(machRec.getModel())
									+ "', " + " '"+sqlText(machRec.getSerialNumber())
									+ "', " + " "+bgInd+", "
									+ " '"+sqlText(machRec.getMachineType())+"-"+sqlText(machRec.getModel())+"', "
									+ " '"+sqlText(machRec.getMachineType())+"-"+sqlText(machRec.getModel())+"', "
									+ " "+machRec.getMachineNum()+", "
									+ " 'CUST', " + " 'N', " + " ' ', " + " '"+UserSystem.getUserId()
									+ "', " + " CURRENT TIMESTAMP)";
						}
						else
						{
							LogSystem.log(LogSystem.LOG_ALWAYS, "CustomerRec - Cannot generate Machine Num or Rec Num for Insert. CUSTNUM:" + custNum);
						}
						break;
					case REC_DELETE :
						strStmt = "DELETE FROM CLIO.CUSTMACH WHERE MACHINENUM = "+machRec.getMachineNum() + " AND " + "      CUSTNUM    = " + custNum;
						break;
				}

				if (strStmt != null)
				{
					stmt.executeUpdate(strStmt);
				}

				// The CUSTCOMPONENT statement is chosen from the same status, separately from
				// whether a CUSTMACH statement was built above; it stamps DBUSER with the SQL USER
				// register rather than UserSystem.getUserId().
				switch (machRec.getRecStatus())
				{
					case REC_UPDATE :
						strStmt =
							"UPDATE CLIO.CUSTCOMPONENT SET PRODUCTNUM   = '"+sqlText(machRec.getOperatingSystem())
								+ "', " + "    DBUSER       = USER, " + "    CHANGEDTIME  = CURRENT TIMESTAMP "
								+ "WHERE CUSTNUM    = "+custNum
								+ " AND " + "      MACHINENUM = "+machRec.getMachineNum() + " AND " + "      RECNUM     = "+machRec.getRecNum();
						break;

					case REC_INSERT :
						strStmt =
							"INSERT INTO CLIO.CUSTCOMPONENT"
								+ " ( CUSTNUM,       RECNUM,       BRANDIND,    COMPONENTIND,    FIRSTCALLDATE, HARDCOPYPOP,  MACHINENUM,  PRODUCTNUM,      SDTFLAG,       SERVICEIND,   WARRANTY,    DBUSER,          CHANGEDTIME ) VALUES ( "
								+ custNum
								+ ", "
								+ "  "+machRec.getRecNum()
								+ ", " + "  "+"0"+", " + "  "+"2"+", " + "  CURRENT DATE, " + "  'N',          "
								+ "  "+machRec.getMachineNum()
								+ ", " + "  '"+sqlText(machRec.getOperatingSystem())
								+ "', " + "  ' ', " + "  "+"2"+", "
								+ "  "+365+", " + "  USER, " + "  CURRENT TIMESTAMP )";
						break;
					case REC_DELETE :
						// Removes every component row for this machine number and customer,
						// without a RECNUM condition.
						strStmt =
							"DELETE FROM CLIO.CUSTCOMPONENT"
								+ " WHERE MACHINENUM = "
								+ machRec.getMachineNum()
								+ " AND CUSTNUM = "
								+ custNum;
						break;

					// For REC_NOCHANGE or any other status no statement runs, so the child's
					// status is left as it is.
					default :
						strStmt = null;
						break;

				}

				if (strStmt != null)
				{
					stmt.executeUpdate(strStmt);
					machRec.updateRecStatus(REC_NOCHANGE);
				}
			}
			// Both the non-empty and the empty path return true; the only false result is the
			// brand check above.
			rc = true;
		}
		else
		{
			rc = true;
		}

		return rc;

	}

	/**
	 * One statement per option on CLIO.CUSTOPTION; updates require a machine number above 0 but
	 * match the row on RECNUM, and inserts need both numbers to be generated.
	 */
	private boolean saveCustOptions(Statement stmt) throws Exception
	{
		boolean rc = false;
		String strStmt;
		CustomerMachineRec machRec;
		int i, length;

		if (optionVec != null && optionVec.size() > 0)
		{
			i = 0;
			length = optionVec.size();
			machRec = null;
			strStmt = null;

			for (; i < length; i++)
			{
				machRec = (CustomerMachineRec) optionVec.elementAt(i);

				strStmt = null;
				switch (machRec.getRecStatus())
				{
					case REC_UPDATE :
						if (machRec.getMachineNum() > 0)
						{
							strStmt =
								"UPDATE CLIO.CUSTOPTION SET MACHINE      = '"+sqlText(machRec.getMachineType())
									+ "', " + "    PARTNUM      = '"+sqlText(machRec.getPartNumber())
									+ "', " + "    SERIAL       = '"+sqlText(machRec.getSerialNumber())
									+ "', " + "    DBUSER       = '"+UserSystem.getUserId()
									+ "', " + "    CHANGEDTIME  = CURRENT TIMESTAMP "
									+ "WHERE CUSTNUM    = "+custNum
									+ " AND " + "      RECNUM     = " + machRec.getRecNum();
						}
						break;
					case REC_INSERT :
						if (machRec.getMachineNum() == 0)
						{
							machRec.generateMachineNum();
						}

						if (machRec.getRecNum() == 0)
						{
							machRec.generateRecNum(custNum);
						}

						if (machRec.getMachineNum() > 0 && machRec.getRecNum() > 0)
						{
							strStmt =
								"INSERT INTO CLIO.CUSTOPTION"
									+ " ( CUSTNUM,    RECNUM,     MACHINE,     SERIAL,    BRANDIND,   PARTNUM,    HARDCOPYPOP, DBUSER,    CHANGEDTIME )                                 VALUES                                                                                                               ( "
									+ custNum
									+ ", "
									+ "  "+machRec.getRecNum()
									+ ", " + " '"+sqlText(machRec.getMachineType())
									+ "', " + " '"+sqlText(machRec.getSerialNumber())
									+ "', " + " "+machRec.getBrandGroupInd()
									+ ", " + " '"+sqlText(machRec.getPartNumber())
									+ "', " + " 'N', " + " '"+UserSystem.getUserId()
									+ "', " + " CURRENT TIMESTAMP)";
						}
						else
						{
							LogSystem.log(LogSystem.LOG_ALWAYS, "CustomerRec - Cannot generate Machine Num or Rec Num for Insert. CUSTNUM:" + custNum);
						}
						break;
					case REC_DELETE :
						// The delete matches the option row by RECNUM and customer number.
						strStmt = "DELETE FROM CLIO.CUSTOPTION WHERE RECNUM     = "+machRec.getRecNum() + " AND " + "      CUSTNUM    = " + custNum;
						break;
				}

				if (strStmt != null)
				{
					stmt.executeUpdate(strStmt);
					machRec.updateRecStatus(REC_NOCHANGE);
				}
			}
			rc = true;
		}
		else
		{
			rc = true;
		}

		return rc;

	}

	/**
	 * Addresses are keyed by RECNUM within the customer; an insert fixes ADDRESSIND at 1, and only
	 * the insert writes COUNTRYCODE.
	 */
	private boolean saveCustAddress(Statement stmt) throws Exception
	{
		boolean rc = false;
		String strStmt;
		CustomerAddressRec addressRec;
		int i, length;

		if (addressVec != null && addressVec.size() > 0)
		{
			i = 0;
			length = addressVec.size();
			addressRec = null;
			strStmt = null;

			for (; i < length; i++)
			{
				addressRec = (CustomerAddressRec) addressVec.elementAt(i);

				strStmt = null;
				switch (addressRec.getRecStatus())
				{
					case REC_UPDATE :
						if (addressRec.getRecNum() > 0)
						{
							strStmt =
								"UPDATE CLIO.CUSTADDRESS SET ADDRESS1     = '"+sqlText(addressRec.getAddress1())
									+ "', " + "    ADDRESS2     = '"+sqlText(addressRec.getAddress2())
									+ "', " + "    ADDRESS3     = '"+sqlText(addressRec.getAddress3())
									+ "', " + "    CITY         = '"+sqlText(addressRec.getCity())
									+ "', " + "    STATE        = '"+sqlText(addressRec.getState())
									+ "', " + "    ZIPCODE      = '"+sqlText(addressRec.getZipcode())
									+ "', " + "    DBUSER       = '"+UserSystem.getUserId()
									+ "', " + "    CHANGEDTIME  = CURRENT TIMESTAMP "
									+ "WHERE CUSTNUM    = "+custNum
									+ " AND " + "      RECNUM     = " + addressRec.getRecNum();
						}
						break;
					case REC_INSERT :

						// A number of 0 is replaced with one generated for this customer; if it is
						// still 0 afterward, the row is only logged and its status stays as it
						// was.
						if (addressRec.getRecNum() == 0)
						{
							addressRec.generateRecNum(custNum);
						}

						if (addressRec.getRecNum() > 0)
						{
							strStmt =
								"INSERT INTO CLIO.CUSTADDRESS"
									+ " ( CUSTNUM,    RECNUM,      ADDRESS1,    ADDRESS2,      ADDRESS3,   ADDRESSIND,  CITY,        STATE,         ZIPCODE,    COUNTRYCODE, DBUSER,      CHANGEDTIME )"
									+ "VALUES                                                                                                               ( "
									+ custNum
									+ ", "
									+ "  "+addressRec.getRecNum()
									+ ", " + " '"+sqlText(addressRec.getAddress1())
									+ "', " + " '"+sqlText(addressRec.getAddress2())
									+ "', " + " '"+sqlText(addressRec.getAddress3())
									+ "', " + " 1, " + " '"+sqlText(addressRec.getCity())
									+ "', " + " '"+sqlText(addressRec.getState())
									+ "', " + " '"+sqlText(addressRec.getZipcode())
									+ "', " + " '"+sqlText(addressRec.getCountryCode())
									+ "', " + " '"+UserSystem.getUserId()
									+ "', " + " CURRENT TIMESTAMP)";
						}
						else
						{
							LogSystem.log(LogSystem.LOG_ALWAYS, "CustomerRec - Cannot generate Machine Num or Rec Num for Insert. CUSTNUM:" + custNum);
						}
						break;
					case REC_DELETE :
						strStmt =
							"DELETE FROM CLIO.CUSTADDRESS WHERE RECNUM     = "+addressRec.getRecNum()
								+ " AND " + "      CUSTNUM    = "+custNum;
						break;
				}

				if (strStmt != null)
				{
					stmt.executeUpdate(strStmt);
					addressRec.updateRecStatus(REC_NOCHANGE);
				}
			}
			rc = true;
		}
		else
		{
			rc = true;
		}

		return rc;

	}

	/**
	 * Phones follow the same per-record pattern as addresses, keyed by RECNUM and reset to
	 * REC_NOCHANGE after their statement runs.
	 */
	private boolean saveCustPhone(Statement stmt) throws Exception
	{
		boolean rc = false;
		String strStmt;
		CustomerPhoneRec phoneRec;
		int i, length;

		if (phoneVec != null && phoneVec.size() > 0)
		{
			i = 0;
			length = phoneVec.size();
			phoneRec = null;
			strStmt = null;

			for (; i < length; i++)
			{
				phoneRec = (CustomerPhoneRec) phoneVec.elementAt(i);

				strStmt = null;
				switch (phoneRec.getRecStatus())
				{
					case REC_UPDATE :
						if (phoneRec.getRecNum() > 0)
						{
							strStmt =
								"UPDATE CLIO.CUSTPHONE SET AREACODE         = '"+sqlText(phoneRec.getAreaCode())
									+ "', " + "    EXTENSION        = '"+sqlText(phoneRec.getExtension())
									+ "', " + "    PHONE            = '"+sqlText(phoneRec.getPhone())
									+ "', " + "    PHONECOUNTRYCODE = '"+sqlText(phoneRec.getPhoneCountryCode())
									+ "', " + "    PHONENUM         = '"+sqlText(phoneRec.getPhoneNumber())
									+ "', " + "    DBUSER           = '"+UserSystem.getUserId()
									+ "', " + "    CHANGEDTIME      = CURRENT TIMESTAMP "
									+ "WHERE CUSTNUM    = "+custNum
									+ " AND " + "      RECNUM     = "+phoneRec.getRecNum();
						}
						break;
					case REC_INSERT :

						// A missing number is generated for this customer, and without one the
						// insert is skipped and logged.
						if (phoneRec.getRecNum() == 0)
						{
							phoneRec.generateRecNum(custNum);
						}

						if (phoneRec.getRecNum() > 0)
						{
							strStmt =
								"INSERT INTO CLIO.CUSTPHONE"
									+ " ( CUSTNUM,    RECNUM,            AREACODE,    EXTENSION,      PHONE,      PHONECOUNTRYCODE,  PHONENUM,    DBUSER,         CHANGEDTIME )"
									+ "VALUES                                                                                                               ( "
									+ custNum
									+ ", "
									+ "  "+phoneRec.getRecNum()
									+ ", " + " '"+sqlText(phoneRec.getAreaCode())
									+ "', " + " '"+sqlText(phoneRec.getExtension())
									+ "', " + " '"+sqlText(phoneRec.getPhone())
									+ "', " + " '"+sqlText(phoneRec.getPhoneCountryCode())
									+ "', " + " '"+sqlText(phoneRec.getPhoneNumber())
									+ "', " + " '"+UserSystem.getUserId()
									+ "', " + " CURRENT TIMESTAMP)";
						}
						else
						{
							LogSystem.log(LogSystem.LOG_ALWAYS, "CustomerRec - Cannot generate Machine Num or Rec Num for Insert. CUSTNUM:" + custNum);
						}
						break;
					case REC_DELETE :
						strStmt = "DELETE FROM CLIO.CUSTPHONE WHERE RECNUM     = "+phoneRec.getRecNum() + " AND " + "      CUSTNUM    = " + custNum;
						break;

				}

				if (strStmt != null)
				{
					stmt.executeUpdate(strStmt);
					phoneRec.updateRecStatus(REC_NOCHANGE);
				}
			}
			rc = true;
		}
		else
		{
			rc = true;
		}

		return rc;

	}

	/**
	 * Writes the single CUSTCOMPANY row from the parent's status; it returns true once the
	 * statement has run, even if the update matched no row.
	 */
	private boolean saveCustCompany(Statement stmt) throws Exception
	{
		boolean rc = false;
		String strStmt;

		strStmt = null;
		switch (getRecStatus())
		{
			case REC_UPDATE :
				strStmt =
					"UPDATE CLIO.CUSTCOMPANY SET COMPANY     = '"+sqlText(company)+"',  " + "    COMPANY2    = '"+sqlText(company2)
						+ "', " + "    DBUSER      = '"+UserSystem.getUserId()
						+ "', " + "    CHANGEDTIME = CURRENT TIMESTAMP "
						+ "WHERE CUSTNUM   = "+custNum;
				break;

			case REC_INSERT :
				strStmt =
					"INSERT INTO CLIO.CUSTCOMPANY"
						+ "         (CUSTNUM, COMPANY, COMPANY2, DBUSER,  CHANGEDTIME) "
						+ "                       VALUES "
						+ "                              ( "
						+ custNum
						+ ",   "
						+ " '"+sqlText(company)
						+ "',  " + " '"+sqlText(company2)
						+ "', " + " '"+UserSystem.getUserId()
						+ "', " + " CURRENT TIMESTAMP )";
				break;

			case REC_DELETE :
				strStmt = "DELETE FROM CLIO.CUSTCOMPANY         WHERE CUSTNUM = " + custNum;
				break;

			default :
				break;

		}

		if (strStmt != null)
		{
			stmt.executeUpdate(strStmt);
			rc = true;
		}

		return rc;

	}

	/**
	 * Writes the single CUSTPASSWD row from the parent's status; every update also resets ATTEMPTS
	 * to 0.
	 */
	private boolean saveCustUserId(Statement stmt) throws Exception
	{
		boolean rc = false;
		String strStmt;

		strStmt = null;
		switch (getRecStatus())
		{
			case REC_UPDATE :
				strStmt =
					"UPDATE CLIO.CUSTPASSWD SET ATTEMPTS    = 0, "
						+ "    CUSTUSERID  = '"+sqlText(userId)
						+ "', " + "    PASSWORD    = '"+sqlText(password)
						+ "', " + "    QUESTION    = '"+sqlText(question)
						+ "', " + "    ANSWER      = '"+sqlText(answer)
						+ "', " + "    DBUSER      = '"+UserSystem.getUserId()
						+ "', " + "    CHANGEDTIME = CURRENT TIMESTAMP "
						+ "WHERE CUSTNUM   = "+custNum;
				break;

			case REC_INSERT :
				strStmt =
					"INSERT INTO CLIO.CUSTPASSWD"
						+ "                   (CUSTNUM, "
						+ "   ATTEMPTS, QUESTION, ANSWER, "
						+ "      CUSTUSERID, PASSWORD, DBUSER,   CHANGEDTIME) VALUES           "
						+ "                             ( "
						+ custNum
						+ ",   "
						+ "  0,             "
						+ " '"+sqlText(question)
						+ "',  "
						+ " '"+sqlText(answer)
						+ "', "
						+ " '"+sqlText(userId)
						+ "', "
						+ " '"+sqlText(password)
						+ "', "
						+ " '"+UserSystem.getUserId()
						+ "', "
						+ " CURRENT TIMESTAMP )";
				break;

			case REC_DELETE :
				strStmt = "DELETE FROM CLIO.CUSTPASSWD WHERE CUSTNUM = " + custNum;
				break;

			default :
				break;

		}

		if (strStmt != null)
		{
			stmt.executeUpdate(strStmt);
			rc = true;
		}

		return rc;

	}

	/**
	 * Tries the part of the e-mail before "@", then the first initial plus the last name, then
	 * that name followed by 1 through 49. The first candidate whose lookup returns 0 is stored in
	 * userId and returned.
	 */
	public String generateUserId()
	{
		StringBuffer userId = new StringBuffer();
		int i;
		int custNum = 0;
		String retUser = null;

		i = 1;
		// The check is index > 0, so an address that starts with "@" skips the e-mail attempt.
		if (eMailAddress != null && eMailAddress.indexOf("@") > 0)
		{
			userId.append(eMailAddress.substring(0, eMailAddress.indexOf("@")));
			// A lookup error returns -1, which is not 0, so a failing query counts the candidate
			// as taken.
			if (CustomerRec.findCustNumByUserId(userId.toString()) == 0)
			{
				retUser = userId.toString();
			}
		}

		if (retUser == null)
		{
			userId.setLength(0);
			// The initial is added only when the first name has at least two characters; with
			// first name "Jane" and last name "Smith" the base is "JSmith".
			if (firstName != null && firstName.length() > 1)
			{
				userId.append(firstName.charAt(0));
			}
			if (lastName != null)
			{
				userId.append(lastName);
			}
			if (CustomerRec.findCustNumByUserId(userId.toString()) == 0)
			{
				retUser = userId.toString();
			}
		}

		if (retUser == null)
		{
			// Tries "JSmith1" through "JSmith49" in order; if all are taken, retUser stays null.
			for (; retUser == null && i < 50; i++)
			{
				if (CustomerRec.findCustNumByUserId(userId.toString() + i) == 0)
				{
					retUser = userId.toString() + i;
				}
			}
		}
		// The field is overwritten even when no free id was found, leaving it null.
		this.userId = retUser;
		return retUser;
	}

	/**
	 * Replaces any existing number with a fresh one from the CUSTNUM counter.
	 */
	public void generateCustNum()
	{
		custNum = Counter.getCounter(LogSystem.getInstance(), "CUSTNUM");
	}

	/**
	 * Returns 1 only when the CUSTNUM row is found and all four child reads succeed; a number of 0
	 * or less, a missing row, or any exception gives 0.
	 */
	public int readFromDatabase()
	{
		int rc = 0;
		String rtnName = "readFromDatabase";
		SQLMethod sql = new SQLMethod(2, rtnName, 5);
		Statement sqlStmt;
		ResultSet rs;
		String strStmt;

		if (custNum > 0)
		{
			try
			{
				sqlStmt = sql.createStatement();
				strStmt = null;
				rs = null;

				strStmt =
					"SELECT A.CUSTNUM,     A.FNAME,       A.MI,          "
						+ "A.LNAME,             A.SUFFIX,      A.SALUTATION,  A.EMAILADDR,   A.VALIDEMAIL, "
						+ "       A.ESUPCOUNT "
						+ "                                               FROM CLIO.CUSTNUM     A "
						+ "                                          WHERE A.CUSTNUM = "+custNum
						+ "                                     " + "FOR FETCH ONLY";

				rs = sqlStmt.executeQuery(strStmt);
				if (rs.next())
				{
					setCustNum(rs.getInt(1));
					// Each column is trimmed before the setter is called, so a NULL column throws
					// here and the outer catch turns the whole read into 0.
					setFieldData(CUSTFIELD_FIRSTNAME, rs.getString(2).trim());
					setFieldData(CUSTFIELD_MIDDLEINIT, rs.getString(3).trim());
					setFieldData(CUSTFIELD_LASTNAME, rs.getString(4).trim());
					setFieldData(CUSTFIELD_SUFFIX, rs.getString(5).trim());
					setFieldData(CUSTFIELD_SALUTATION, rs.getString(6).trim());
					setFieldData(CUSTFIELD_EMAILADDR, rs.getString(7).trim());
					// The stored flag goes through setFieldData, where only "Y" gives true.
					setFieldData(CUSTFIELD_VALIDEMAIL, rs.getString(8).trim());
					setCallCount(rs.getInt(9));

					strStmt =
						"SELECT CUSTUSERID, PASSWORD, QUESTION, ANSWER FROM CLIO.CUSTPASSWD WHERE CUSTNUM = "+custNum + " FOR FETCH ONLY";

					// Running a new query on the same Statement closes the previous ResultSet
					// under JDBC rules, so each result is read fully before the next query.
					rs = sqlStmt.executeQuery(strStmt);
					// When there is no password row, the user id, password, question and answer
					// keep their earlier values.
					if (rs.next())
					{
						setFieldData(CUSTFIELD_USERID, rs.getString(1).trim());
						setFieldData(CUSTFIELD_PASSWORD, rs.getString(2).trim());
						if (rs.getString(3) != null)
						{
							question = rs.getString(3).trim();
						}
						if (rs.getString(4) != null)
						{
							answer = rs.getString(4).trim();
						}
					}

					strStmt =
						"SELECT COMPANY, COMPANY2 FROM CLIO.CUSTCOMPANY WHERE CUSTNUM = "+custNum + " FOR FETCH ONLY";

					rs = sqlStmt.executeQuery(strStmt);
					if (rs.next())
					{
						try
						{
							// A NULL company column leaves the current value, because setFieldData
							// ignores null.
							setFieldData(CUSTFIELD_COMPANY, rs.getString(1));
							setFieldData(CUSTFIELD_COMPANY2, rs.getString(2));
						}
						catch (NullPointerException e)
						{
						}
					}
					rs.close();
					// The main connection is closed before the child reads, since each of those
					// opens and closes its own SQLMethod.
					sql.close();

					// Each later read runs only while rc is still 1, so the first failure skips
					// the rest and the result stays 0.
					rc = readCustMachines() ? 1 : 0;
					rc = (rc != 1) ? rc : (readCustOptions() ? 1 : 0);
					rc = (rc != 1) ? rc : (readCustPhone() ? 1 : 0);
					rc = (rc != 1) ? rc : (readCustAddress() ? 1 : 0);
				}
				else
				{
					rs.close();
					sql.close();
				}
			}
			catch (Exception e)
			{
				sql.rollBack();
				sql.close();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
		else
		{
			sql.close();
		}
		return rc;
	}

	/**
	 * Rebuilds machineVec from the database. The join gives one entry per matching CUSTCOMPONENT
	 * row, so a machine with two component rows appears twice, and one with no component or brand
	 * match does not appear.
	 */
	private boolean readCustMachines()
	{
		boolean rc = false;
		String rtnName = "readCustMachines";
		SQLMethod sql = new SQLMethod(2, rtnName, 5);
		Statement sqlStmt;
		ResultSet rs;
		String strStmt;
		CustomerMachineRec readRec;

		if (custNum > 0)
		{
			try
			{
				readRec = null;
				sqlStmt = sql.createStatement();
				strStmt = null;
				rs = null;

				strStmt =
					"SELECT A.MACHINE,  A.MODEL,    A.SERIAL,  B.PRODUCTNUM,        C.DESCRIPT, D.DESCRIPT, A.DEFAULT, A.MACHINENUM, B.RECNUM "
						+ " FROM CLIO.CUSTMACH      A,      CLIO.CUSTCOMPONENT B,      CLIO.TYPEBRAND     C,      CLIO.TYPEGROUP     D,      CLIO.BRANDS        E "
						+ " WHERE A.CUSTNUM    = "+custNum
						+ " AND  "
						+ "      B.MACHINENUM = A.MACHINENUM AND "
						+ "      E.BRANDIND   = A.BRANDIND AND   "
						+ "      D.GROUPID    = E.GROUPID AND    "
						+ "      C.BRANDID    = E.BRANDID        "
						+ "FOR FETCH ONLY";

				rs = sqlStmt.executeQuery(strStmt);

				// The list is replaced only after the query succeeds, so a query failure keeps the
				// old list, while a failure part way through the loop leaves a partly filled new
				// one.
				machineVec = new Vector(10, 1);
				while (rs.next())
				{
					readRec = new CustomerMachineRec();
					// Values are trimmed without a null check, so a NULL column throws, and the
					// catch below returns false.
					readRec.setMachineType(rs.getString(1).trim());
					readRec.setModel(rs.getString(2).trim());
					readRec.setSerialNumber(rs.getString(3).trim());
					readRec.setOperatingSystem(rs.getString(4).trim());
					readRec.setBrand(rs.getString(5).trim());
					readRec.setFamily(rs.getString(6).trim());
					readRec.setMachineNum(rs.getInt(8));
					readRec.setRecNum(rs.getInt(9));
					machineVec.addElement(readRec);
				}
				rc = true;

			}
			catch (Exception e)
			{
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, true);
			}
		}
		sql.close();

		return rc;
	}

	/**
	 * Rebuilds optionVec; only options whose BRANDIND joins through BRANDS to both type tables are
	 * returned.
	 */
	private boolean readCustOptions()
	{
		boolean rc = false;
		String rtnName = "readCustOptions";
		SQLMethod sql = new SQLMethod(2, rtnName, 5);
		Statement sqlStmt;
		ResultSet rs;
		String strStmt;
		CustomerMachineRec readRec;

		if (custNum > 0)
		{
			try
			{
				readRec = null;
				sqlStmt = sql.createStatement();
				strStmt = null;
				rs = null;

				strStmt =
					"SELECT A.MACHINE,  A.PARTNUM,  A.SERIAL,  C.DESCRIPT,          D.DESCRIPT, A.RECNUM"
						+ " FROM CLIO.CUSTOPTION    A,      CLIO.TYPEBRAND     C,      CLIO.TYPEGROUP     D,      CLIO.BRANDS        E "
						+ " WHERE A.CUSTNUM    = "+custNum
						+ " AND  "
						+ "      E.BRANDIND   = A.BRANDIND AND   "
						+ "      D.GROUPID    = E.GROUPID AND    "
						+ "      C.BRANDID    = E.BRANDID        "
						+ "FOR FETCH ONLY";

				rs = sqlStmt.executeQuery(strStmt);

				optionVec = new Vector(10, 1);
				while (rs.next())
				{
					readRec = new CustomerMachineRec();
					readRec.setMachineType(rs.getString(1).trim());
					readRec.setPartNumber(rs.getString(2).trim());
					readRec.setSerialNumber(rs.getString(3).trim());
					readRec.setBrand(rs.getString(4).trim());
					readRec.setFamily(rs.getString(5).trim());
					readRec.setRecNum(rs.getInt(6));
					optionVec.addElement(readRec);
				}
				rc = true;

			}
			catch (Exception e)
			{
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, true);
			}
		}
		sql.close();

		return rc;
	}

	/**
	 * Rebuilds phoneVec from CLIO.CUSTPHONE. Every text column is checked for null and replaced
	 * with "", so NULL columns do not fail the read.
	 */
	private boolean readCustPhone()
	{
		boolean rc = false;
		String rtnName = "readCustPhone";
		SQLMethod sql = new SQLMethod(2, rtnName, 5);
		Statement sqlStmt;
		ResultSet rs;
		String strStmt;
		CustomerPhoneRec readRec;

		if (custNum > 0)
		{
			try
			{
				readRec = null;
				sqlStmt = sql.createStatement();
				strStmt = null;
				rs = null;

				// Columns are selected in a different order from the setter calls below, so the
				// getString index has to follow this list: index 1 is PHONENUM and index 6 is
				// AREACODE.
				strStmt =
					"SELECT PHONENUM, PHONE, PHONECOUNTRYCODE, EXTENSION, RECNUM, AREACODE "
						+ "FROM CLIO.CUSTPHONE"
						+ " WHERE CUSTNUM    = "+custNum
						+ "  " + "FOR FETCH ONLY";

				rs = sqlStmt.executeQuery(strStmt);

				phoneVec = new Vector(10, 1);
				while (rs.next())
				{
					readRec = new CustomerPhoneRec();
					if (rs.getString(1) != null)
					{
						readRec.setPhoneNumber(rs.getString(1).trim());
					}
					else
					{
						readRec.setPhoneNumber("");
					}
					if (rs.getString(2) != null)
					{
						readRec.setPhone(rs.getString(2).trim());
					}
					else
					{
						readRec.setPhone("");
					}
					if (rs.getString(3) != null)
					{
						readRec.setPhoneCountryCode(rs.getString(3).trim());
					}
					else
					{
						readRec.setPhoneCountryCode("");
					}
					if (rs.getString(4) != null)
					{
						readRec.setExtension(rs.getString(4).trim());
					}
					else
					{
						readRec.setExtension("");
					}
					readRec.setRecNum(rs.getInt(5));
					if (rs.getString(6) != null)
					{
						readRec.setAreaCode(rs.getString(6).trim());
					}
					else
					{
						readRec.setAreaCode("");
					}
					phoneVec.addElement(readRec);
				}
				rc = true;

			}
			catch (Exception e)
			{
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, true);
			}
		}
		sql.close();

		return rc;
	}

	/**
	 * Rebuilds addressVec. The address type is the description joined from CLIO.TYPEADDRESS, so an
	 * address whose ADDRESSIND has no match is not returned.
	 */
	private boolean readCustAddress()
	{
		boolean rc = false;
		String rtnName = "readCustAddress";
		SQLMethod sql = new SQLMethod(2, rtnName, 5);
		Statement sqlStmt;
		ResultSet rs;
		String strStmt;
		CustomerAddressRec readRec;

		if (custNum > 0)
		{
			try
			{
				readRec = null;
				sqlStmt = sql.createStatement();
				strStmt = null;
				rs = null;

				strStmt =
					"SELECT A.ADDRESS1, A.ADDRESS2, A.ADDRESS3,    A.CITY,            A.STATE,    A.ZIPCODE,  A.COUNTRYCODE, B.DESCRIPT,        A.RECNUM "
						+ "                                          FROM CLIO.CUSTADDRESS A, "
						+ "                                      CLIO.TYPEADDRESS B "
						+ "                                  WHERE A.CUSTNUM    = "+custNum
						+ "  AND "
						+ "                    "
						+ "      A.ADDRESSIND = B.ADDRESSIND "
						+ "                        " + "FOR FETCH ONLY";

				rs = sqlStmt.executeQuery(strStmt);

				addressVec = new Vector(10, 1);
				while (rs.next())
				{
					readRec = new CustomerAddressRec();
					// These columns are trimmed without a null check, so a NULL in any of them
					// throws, and the read returns false.
					readRec.setAddress1(rs.getString(1).trim());
					readRec.setAddress2(rs.getString(2).trim());
					readRec.setAddress3(rs.getString(3).trim());
					readRec.setCity(rs.getString(4).trim());
					readRec.setState(rs.getString(5).trim());
					readRec.setZipcode(rs.getString(6).trim());
					readRec.setAddressType(rs.getString(8).trim());
					readRec.setRecNum(rs.getInt(9));
					addressVec.addElement(readRec);
				}
				rc = true;

			}
			catch (Exception e)
			{
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, true);
			}
		}
		sql.close();

		return rc;
	}

	public void setCallCount(int callCount)
	{
		this.callCount = callCount;
	}

	public int getCallCount()
	{
		return callCount;
	}

	/**
	 * Only marks the record REC_DELETE and leaves it in its list; the matching delete statements
	 * run on the next saveToDatabase.
	 */
	public void removeMachineRec(CustomerMachineRec cmRec)
	{
		cmRec.updateRecStatus(REC_DELETE);
	}
	/**
	 * Returns the firstName.
	 * @return String
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Returns the lastName.
	 * @return String
	 */
	public String getLastName() {
		return lastName;
	}

}
