/*
 * Builds a delimited text report of selected catalogue views from one database and saves it to a
 * single file. Running main sets up logging, and the constructor then does all the work: it
 * deletes any earlier output file, opens the connection, runs a fixed sequence of report methods
 * and saves the result. Every report method appends to the shared output string, with fields
 * joined by the CSV separator and rows ended by newlines, so the file follows the order of the
 * calls. Every query filters on the same part-number list from getPartNums, and each method opens
 * and closes its own SQLMethod. The file is saved only after every step has returned without an
 * exception.
 */
package com.ibm.nzna.projects.topic;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class Topic
{
	/**
	 * The constructor deletes this file before any query runs and writes the report to it only
	 * after every step succeeds, so a failed run leaves no file behind rather than an old one.
	 */
	private static final String OUTPUT_FILE = "opicm.out";

	/**
	 * Accumulates the whole report in memory, starting with a title and today's date. Every write
	 * and count method appends to it, and it is written to disk once, at the end of the
	 * constructor.
	 */
	private String output = "OPIC/M Test Data\nDate:\n" + new CDate(CDate.DATE_DATE).today()+"\n\n";
	/**
	 * Field separator used in place of a comma, so values that contain commas stay inside one
	 * column. Every header and data row joins its fields with it.
	 */
	private static final String CSV = "&!&";

	public static void main(String args[])
	{
		// The log system is created before Topic because connectToOPICM passes
		// LogSystem.getInstance() to the database system and the constructor logs through
		// LogSystem.log.
		new LogSystem(1, "Topic.out");
		// The constructor runs the whole report and ends with System.exit(0), so nothing after
		// this call would run.
		new Topic();
	}

	private boolean connectToOPICM()
		throws Exception
	{
		// The DatabaseSystem object is built only for its setup side effects and is not kept; the
		// connection itself is opened through the static createConnection call below.
		new DatabaseSystem(true, LogSystem.getInstance(), false);

		// Every SQLMethod in this class is built with the same first argument, 3, as this call.
		// The boolean result decides in the constructor whether any report runs at all.
		return DatabaseSystem.createConnection(3, "OPICMODS", "db-host.example", "5703", "DB_USER", "DB_PASSWORD");
	}

	private void writeES_COUNTRY_SOL()
		throws Exception
	{
		// The statement may come back null. That case is handled below by logging, rather than by
		// an exception, so the section header is still written.
		SQLMethod sm = new SQLMethod(3, "writeES_COUNTRY_SOL", 5);
		Statement st = sm.createStatement();

		output += "View: ES_COUNTRY_SOL (Solutions with Country associations)\n";
		// The header names fourteen fields, matching in order the fourteen columns selected below.
		output += "Geography"+CSV+"Country"+CSV+"Brand"+CSV+"Family"+CSV+"Series"+CSV+
			"Project"+CSV+"Offering Part Number"+CSV+"Country Part Number"+CSV+
			"Description"+CSV+"Announce Date"+CSV+"Preannounce Date"+CSV+
			"Availability Date"+CSV+"Withdrawn Date"+CSV+
			"Language (1=English)\n";
		// The same parenthesised IN-list literal is placed straight into the WHERE clause, so only
		// rows whose country part number appears in that list are reported.
		String partStr = getPartNums();

		if (st != null)
		{
			ResultSet rs = st.executeQuery("SELECT SUBGEOCODE, COUNTRYNAME, " +
				"SUBGROUPNAME, FAMILYNAME, SERIESNAME, " +
				"PROJECTNAME, OFFERINGPNUMB, " +
				"PNUMB_CT, PNUMB_DESC_CT, ACT_ANN_DATE_CT, " +
				"ACT_PREANN_CT, ACT_AVAIL_DATE_CT, ACT_WDRAWDATE_CT, " +
				"NLSID "+
				"FROM OPICM.ES_COUNTRY_SOL " +
				"WHERE PNUMB_CT IN " + partStr + "");

			while (rs.next())
			{
				// Columns 1 to 13 pass through trim, so a SQL NULL becomes an empty field and
				// padded values lose their spaces. Column 14 is read with getInt, which under JDBC
				// returns 0 for NULL. For example, a row whose first two columns are " AP " and
				// NULL starts with "AP&!&&!&".
				output += trim(rs.getString(1)) + CSV + trim(rs.getString(2)) + CSV +
					trim(rs.getString(3)) + CSV + trim(rs.getString(4)) + CSV + trim(rs.getString(5)) + CSV +
					trim(rs.getString(6)) + CSV + trim(rs.getString(7)) + CSV + trim(rs.getString(8)) + CSV +
					trim(rs.getString(9)) + CSV + trim(rs.getString(10)) + CSV + trim(rs.getString(11)) + CSV +
					trim(rs.getString(12)) + CSV + trim(rs.getString(13)) + CSV + rs.getInt(14) +"\n";
			}
		}
		else
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create statement for writeES_COUNTRY_SOL");
		}

		// Three blank lines separate this section from the next one. They are added even when the
		// statement could not be created.
		output += "\n\n\n";
		// Closes the SQLMethod only on the normal path. An exception from executeQuery or next
		// propagates to the constructor without reaching this line.
		sm.close();
	}

	private void writeES_SOL_NO_CSOL()
		throws Exception
	{
		// Follows the same pattern as writeES_COUNTRY_SOL, with ten columns filtered on the
		// geography part number PNUMB_SG.
		SQLMethod sm = new SQLMethod(3, "writeES_SOL_NO_CSOL", 5);
		Statement st = sm.createStatement();

		output += "View: ES_SOL_NO_CSOL (Solutions with Country associations)\n";
		output += "Geography"+CSV+"Brand"+CSV+"Family"+CSV+"Series"+CSV+
			"Project"+CSV+"Offering Part Number"+CSV+"Geography Part Number"+CSV+
			"Machine Type/Model Geography"+CSV+"Geography Marketing Description"+CSV+
			"Language (1=English)\n";
		// Fetched before the null check, like the other summary methods, so the literal is built
		// even when no query runs.
		String partStr = getPartNums();

		if (st != null)
		{
			ResultSet rs = st.executeQuery("SELECT SUBGEOCODE, " +
				"SUBGROUPNAME, FAMILYNAME, SERIESNAME, " +
				"PROJECTNAME, OFFERINGPNUMB, " +
				"PNUMB_SG, MTMPNUMB_SG, MARKETDESC_SG, " +
				"NLSID "+
				"FROM OPICM.ES_SOL_NO_CSOL " +
				"WHERE PNUMB_SG IN " + partStr + "");

			while (rs.next())
			{
				// Nine trimmed string fields followed by the integer NLSID. A NULL in a string
				// column yields an empty field, and a NULL NLSID yields 0.
				output += trim(rs.getString(1)) + CSV + trim(rs.getString(2)) + CSV +
					trim(rs.getString(3)) + CSV + trim(rs.getString(4)) + CSV + trim(rs.getString(5)) + CSV +
					trim(rs.getString(6)) + CSV + trim(rs.getString(7)) + CSV + trim(rs.getString(8)) + CSV +
					trim(rs.getString(9)) + CSV + rs.getInt(10) +"\n";
			}
		}
		else
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create statement for writeES_SOL_NO_CSOL");
		}

		output += "\n\n\n";
		sm.close();
	}

	private void writeES_MTM_NO_SOL()
		throws Exception
	{
		// Same summary pattern over seven columns, here filtered on OFFERINGPNUMB against the
		// shared part list.
		SQLMethod sm = new SQLMethod(3, "writeES_MTM_NO_SOL", 5);
		Statement st = sm.createStatement();

		output += "View: ES_MTM_NO_SOL (Solutions with Country associations)\n";
		output += "Brand"+CSV+"Family"+CSV+"Series"+CSV+
			"Project"+CSV+"Offering Part Number"+CSV+" Marketing Description"+
			CSV+"Language (1=English)\n";
		String partStr = getPartNums();

		if (st != null)
		{
			ResultSet rs = st.executeQuery("SELECT SUBGROUPNAME, " +
				"FAMILYNAME, SERIESNAME, " +
				"PROJECTNAME, OFFERINGPNUMB, " +
				"OFWWMI, NLSID "+
				"FROM OPICM.ES_MTM_NO_SOL " +
				"WHERE OFFERINGPNUMB in " + partStr + "");

			while (rs.next())
			{
				// Six trimmed string fields, then NLSID read as an int.
				output += trim(rs.getString(1)) + CSV + trim(rs.getString(2)) + CSV +
					trim(rs.getString(3)) + CSV + trim(rs.getString(4)) + CSV + trim(rs.getString(5)) + CSV +
					trim(rs.getString(6)) + CSV + rs.getInt(7) +"\n";
			}
		}
		else
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create statement for write ES_MTM_NO_SOL");
		}

		output += "\n\n\n";
		sm.close();
	}

	private void writeES_CTO_REGION_ONLY()
		throws Exception
	{
		// Same summary pattern for the CTO region view, filtered on CVSL_PNUMB. The label passed
		// to SQLMethod contains a space, unlike the method name.
		SQLMethod sm = new SQLMethod(3, "write ES_CTO_REGION_ONLY", 5);
		Statement st = sm.createStatement();

		output += "View: ES_CTO_REGION_ONLY (CTO Solutions with Geography associations only)\n";
		// The empty-string pieces add nothing, so the header is ten field names joined by the
		// separator.
		output += "Geography"+CSV+""+"Sub Geography"+CSV+""+
			"Brand"+CSV+""+"Family"+CSV+""+"Series"+CSV+""+"Project"+
			CSV+""+"Country Level Part Number"+CSV+""+"Marketing Description"+
			CSV+""+"Announce Date"+CSV+""+"Language (1=English)\n";
		String partStr = getPartNums();

		if (st != null)
		{
			ResultSet rs = st.executeQuery("SELECT GEOCODE, SUBGEOCODE, " +
				"SUBGROUPNAME, FAMILYNAME, SERIESNAME, " +
				"PROJECTNAME, COFPNUMB, CTOSOLMARKETDESC, " +
				"COFANNOUNCEACT, " +
				"NLSID "+
				"FROM OPICM.ES_CTO_REGION_ONLY " +
				"WHERE CVSL_PNUMB in " + partStr + "");

			while (rs.next())
			{
				// Nine trimmed string fields and the integer NLSID, matching the ten columns in
				// the SELECT list.
				output += trim(rs.getString(1)) + CSV + trim(rs.getString(2)) + CSV +
					trim(rs.getString(3)) + CSV + trim(rs.getString(4)) + CSV + trim(rs.getString(5)) + CSV +
					trim(rs.getString(6)) + CSV + trim(rs.getString(7)) + CSV + trim(rs.getString(8)) + CSV +
					trim(rs.getString(9)) + CSV + rs.getInt(10) +"\n";
			}
		}
		else
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create statement for write ES_CTO_REGION_ONLY");
		}

		output += "\n\n\n";
		sm.close();
	}

	/**
	 * Null-safe trim used by the summary methods: it maps SQL NULL to an empty string, so callers
	 * never call trim on null.
	 */
	private String trim(String s)
	{
		if (s == null)
		{
			return "";
		}

		return s.trim();
	}

	/**
	 * Counts the rows of one view in the same schema and appends a "view, separator, count" row to
	 * the output. It also returns the count.
	 */
	private int getCounts(String view)
		throws Exception
	{
		SQLMethod sm = new SQLMethod(3, "writeCounts", 5);
		int ct = 0;
		Statement st = null;
		ResultSet rs = null;

		try
		{
			System.out.println("Pulling Row Counts for Table: "+view);
			st = sm.createStatement();
			// The view name is joined straight into the SQL text, so callers must pass a plain
			// view name from the schema.
			rs = st.executeQuery("SELECT COUNT(key) FROM OPICM." + view + "");
			// A COUNT query always returns exactly one row, so the result of next is not checked
			// before reading column 1.
			rs.next();
			ct = rs.getInt(1);
			output += view+CSV+ct+"\n";
		}
		catch (Exception e)
		{
			// On failure the transaction is rolled back and the SQLMethod closed before the
			// exception is rethrown, so the constructor sees the original error with the
			// connection already released.
			e.printStackTrace();
			sm.rollBack();
			sm.close();
			throw e;
		}

		sm.close();

		return ct;
	}

	/**
	 * Appends a two-column section of row counts for three views, one row each, in this order. The
	 * returned counts are not used here.
	 */
	private void writeCounts()
		throws Exception
	{
		output += "\n\nView Counts\nView"+CSV+"Number of Rows\n";
		getCounts("ES_COUNTRY_CPSL");
		getCounts("ES_COUNTRY_SOL");
		getCounts("ES_COUNTRY_CTO");
	}

	private void writeFullES_COUNTRY_CPSL()
		throws Exception
	{
		// Dumps every column of ES_COUNTRY_CPSL for rows where any of three part-number columns
		// matches the shared list, with the header built from the result metadata.
		SQLMethod sm = new SQLMethod(3, "writeFullES_COUNTRY_CPSL", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;
		int ct = 0;

		try
		{
			// getPartNums is called three times to fill each IN clause. A row matching more than
			// one column still appears once, because the conditions are joined with OR in a single
			// query.
			rs = st.executeQuery("SELECT * FROM OPICM.ES_COUNTRY_CPSL " +
				"WHERE COFPNUMB IN " + getPartNums() + " " +
				"OR CV_SOLPNUMB IN " + getPartNums() + " " +
				"OR CVSL_PNUMB IN " + getPartNums());
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model fields "+
				"for view ES_COUNTRY_CPSL\n";

			// Writes the column labels with separators between them but not after the last one, so
			// a three-column view yields "A&!&B&!&C".
			for (int i = 1; i <= rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < rsmd.getColumnCount())
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;
				// Prints a running record counter to the console as a progress indicator. The
				// counter starts at 0.
				System.out.println("Read Record "+(ct++));

				for (int i = 1; i <= rsmd.getColumnCount(); i++)
				{
					// A NULL field is written as "---" so it can be told apart from an empty
					// string. For example, values "X ", NULL and "Y" become "X&!&---&!&Y".
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					if (i < rsmd.getColumnCount())
					{
						output += CSV;
					}
				}

				output += "\n";
			}
		}
		catch (Exception e)
		{
			// Rolls back, closes and rethrows, in the same order as getCounts. A failure therefore
			// aborts the constructor's sequence before the file is saved.
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_CTO_REGION_ONLY()
		throws Exception
	{
		// Full dump of ES_CTO_REGION_ONLY for rows whose COFPNUMB or CVSL_PNUMB is in the shared
		// part list.
		SQLMethod sm = new SQLMethod(3, "writeFullES_CTO_REGION_ONLY", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			rs = st.executeQuery("SELECT * FROM OPICM.ES_CTO_REGION_ONLY " +
				"WHERE COFPNUMB IN " + getPartNums() + " " +
				"OR CVSL_PNUMB IN " + getPartNums() + "");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model "+
				"fields for view ES_CTO_REGION_ONLY\n";

			for (int i = 1; i < rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < (rsmd.getColumnCount() - 1))
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i < rsmd.getColumnCount() - 1; i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					output += CSV;
				}

				// The final column of each row is read with getInt and appended as a number, which
				// ends the row.
				output += ""+rs.getInt(rsmd.getColumnCount())+"\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_COUNTRY_SOL()
		throws Exception
	{
		// Full dump of ES_COUNTRY_SOL filtered on PNUMB_CT. Every column is written as text, with
		// "---" for NULL.
		SQLMethod sm = new SQLMethod(3, "writeFullES_COUNTRY_SOL", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			// Uses the same part-number filter as writeES_COUNTRY_SOL, so this section shows every
			// column for the rows summarised at the top of the report.
			rs = st.executeQuery("SELECT * FROM OPICM.ES_COUNTRY_SOL " +
				"WHERE PNUMB_CT IN " + getPartNums() + "");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model fields for view ES_COUNTRY_SOL\n";

			for (int i = 1; i <= rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < rsmd.getColumnCount())
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i <= rsmd.getColumnCount(); i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					if (i < rsmd.getColumnCount())
					{
						output += CSV;
					}
				}

				output += "\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_COUNTRY_CTO()
		throws Exception
	{
		// Full dump of ES_COUNTRY_CTO for rows whose COFPNUMB or CCOSOLPNUMB is in the shared part
		// list.
		SQLMethod sm = new SQLMethod(3, "writeFullES_COUNTRY_CTO", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			rs = st.executeQuery("SELECT * FROM OPICM.ES_COUNTRY_CTO " +
				"WHERE COFPNUMB IN " + getPartNums() + " " +
				"OR CCOSOLPNUMB IN " + getPartNums() + "");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model "+
				"fields for view ES_COUNTRY_CTO\n";

			for (int i = 1; i <= rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < rsmd.getColumnCount())
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i <= rsmd.getColumnCount(); i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					if (i < rsmd.getColumnCount())
					{
						output += CSV;
					}
				}

				output += "\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_MTM_NO_SOL()
		throws Exception
	{
		// Full dump of ES_MTM_NO_SOL, matching the list against both OFWWMI and OFFERINGPNUMB.
		SQLMethod sm = new SQLMethod(3, "writeFullES_MTM_NO_SOL", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			rs = st.executeQuery("SELECT * FROM OPICM.ES_MTM_NO_SOL " +
				"WHERE OFWWMI IN " + getPartNums() + " " +
				"OR OFFERINGPNUMB IN " + getPartNums() + "");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model fields "+
				"for view ES_MTM_NO_SOL\n";

			for (int i = 1; i < rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < (rsmd.getColumnCount() - 1))
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i < rsmd.getColumnCount() - 1; i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					output += CSV;
				}

				output += ""+rs.getInt(rsmd.getColumnCount())+"\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_AAP_MTM()
		throws Exception
	{
		// Full dump of ES_AAP_MTM, matching the list against three part-number columns.
		SQLMethod sm = new SQLMethod(3, "writeFullES_AAP_MTM", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			rs = st.executeQuery("SELECT * FROM OPICM.ES_AAP_MTM " +
				"WHERE AAPSOLPNUMB IN " + getPartNums() + " " +
				"OR OFFERINGPNUMB IN " + getPartNums() + " " +
				"OR OFWWMI IN " + getPartNums() + "");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model fields "+
				"for view ES_AAP_MTM\n";

			for (int i = 1; i < rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < (rsmd.getColumnCount() - 1))
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i < rsmd.getColumnCount() - 1; i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					output += CSV;
				}

				output += ""+rs.getInt(rsmd.getColumnCount())+"\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_CTO_NO_SOL()
		throws Exception
	{
		// Full dump of ES_CTO_NO_SOL, filtered only on COFPNUMB.
		SQLMethod sm = new SQLMethod(3, "writeFullES_CTO_NO_SOL", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			rs = st.executeQuery("SELECT * FROM OPICM.ES_CTO_NO_SOL " +
				"WHERE COFPNUMB IN " + getPartNums() + "  ");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model "+
				"fields for view ES_CTO_NO_SOL\n";

			for (int i = 1; i < rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < (rsmd.getColumnCount() - 1))
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i < rsmd.getColumnCount() - 1; i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					output += CSV;
				}

				output += ""+rs.getInt(rsmd.getColumnCount())+"\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_SOL_NO_CSOL()
		throws Exception
	{
		// Full dump of ES_SOL_NO_CSOL, matching the list against four part-number columns joined
		// with OR.
		SQLMethod sm = new SQLMethod(3, "writeFullES_SOL_NO_CSOL", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			rs = st.executeQuery("SELECT * FROM OPICM.ES_SOL_NO_CSOL " +
				"WHERE MTMPNUMB_SG IN " + getPartNums() + " " +
				"OR PNUMB_SG IN " + getPartNums() + " " +
				"OR OFFERINGPNUMB IN " + getPartNums() + " " +
				"OR OFWWMI IN " + getPartNums() + "");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model fields "+
				"for view ES_SOL_NO_CSOL\n";

			for (int i = 1; i < rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < (rsmd.getColumnCount() - 1))
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i < rsmd.getColumnCount() - 1; i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					output += CSV;
				}

				output += ""+rs.getInt(rsmd.getColumnCount())+"\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	private void writeFullES_REGION_PCSL_NO_CT()
		throws Exception
	{
		// Full dump of ES_REGION_PCSL_NO_CT, matching the list against COFPNUMB, VARSOLPNUMB and
		// CVSL_PNUMB.
		SQLMethod sm = new SQLMethod(3, "writeFullES_REGION_PCSL_NO_CT", 5);
		Statement st = sm.createStatement();
		ResultSet rs = null;

		try
		{
			rs = st.executeQuery("SELECT * FROM OPICM.ES_REGION_PCSL_NO_CT " +
				"WHERE COFPNUMB IN " + getPartNums() + " " +
				"OR VARSOLPNUMB IN " + getPartNums() + " " +
				"OR CVSL_PNUMB IN " + getPartNums() + "");
			ResultSetMetaData rsmd = rs.getMetaData();

			output += "\n\nFull Pull of all queried products against all machine/model fields "+
				"for view ES_REGION_PCSL_NO_CT\n";

			for (int i = 1; i < rsmd.getColumnCount(); i++)
			{
				output += rsmd.getColumnLabel(i);

				if (i < (rsmd.getColumnCount() - 1))
				{
					output += CSV;
				}
			}

			output += "\n";

			while (rs.next())
			{
				int offset = 1;

				for (int i = 1; i < rsmd.getColumnCount() - 1; i++)
				{
					if (rs.getString(i) != null)
					{
						output += rs.getString(i).trim();
					}
					else
					{
						output += "---";
					}

					output += CSV;
				}

				output += ""+rs.getInt(rsmd.getColumnCount())+"\n";
			}
		}
		catch (Exception e)
		{
			sm.rollBack();
			sm.close();
			e.printStackTrace();
			throw e;
		}

		sm.close();
	}

	/**
	 * Returns a complete parenthesised SQL IN list of quoted part numbers, inserted as is after IN
	 * by every query. Editing it changes which rows appear in every section.
	 */
	private String getPartNums()
	{
		return "('MOB2CTO', 'OPT1CTO', 'OPT1CUS','NET1CUS','MOB1CUS','CDT1CUS','OPT01US','NET01US','MOB01US','CDT01US','NET1CTO','NET1CTO','MOB1CTO','CDT1CTO','266031Z', '2675CTO', '6287CCJ', '6578CTO', '266031U', '10K3780', '633307N','634431U','684910U','686778U','868212Y','6849CTO','865455U','8364CXX','86566RY')";
	}

	public Topic()
	{
		// The elapsed time is measured from here and printed at the end, whether the run succeeded
		// or failed.
		long startTime = System.currentTimeMillis();

		try
		{
			// Deleting before connecting ensures that a run which fails at any later step leaves
			// no report file, instead of an older one.
			FileUtil.deleteFile(OUTPUT_FILE);

			if (connectToOPICM())
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, "Connected to OPIC/M");

				System.out.println("Running ES_COUNTRY_SOL");
				writeES_COUNTRY_SOL();
				// Counts come right after the first summary, so the file reads: the summary
				// section, then the view counts, then the three full dumps in the order called
				// below.
				writeCounts();
				System.out.println("Getting full ES_COUNTRY_CPSL");
				writeFullES_COUNTRY_CPSL();
				System.out.println("Getting full ES_COUNTRY_SOL");
				writeFullES_COUNTRY_SOL();
				System.out.println("Getting full ES_COUNTRY_CTO");
				writeFullES_COUNTRY_CTO();
				// The accumulated report is written only here, after every step has returned
				// without an exception.
				FileUtil.saveFile(OUTPUT_FILE, output);
			}
			else
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot Connect to OPIC/M");
			}
		}
		catch (Exception e)
		{
			// Any exception from connecting, querying or saving ends up here and is logged. The
			// steps after the failing one are skipped.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		System.out.println("Runtime: " + (System.currentTimeMillis() - startTime) + "(ms)");
		// Exits with status 0 whether or not the report was produced, so the exit code does not
		// signal failure. A caller must check the log or whether the file exists.
		System.exit(0);
	}
}
