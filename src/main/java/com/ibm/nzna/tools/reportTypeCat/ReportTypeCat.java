package com.ibm.nzna.tools.reportTypeCat;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Takes a TypeCatInd and produces a report on the types attached.
 * This is a command line util only.
 */
public class ReportTypeCat
{
	/**
	 * This boolean is used to allow us to connect with the test id when we are testing.
	 * It is set by the /TEST parameter being passed in.
	 */
	private static boolean inTest = false;
	private static String databaseName = null;
	private static String server = null;
	private static String portNumber = null;
	private static int typeCatInd = 0;

	private static DatabaseSystem db = null;

	/**
	 * Reads the command line parameters and runs the report.
	 * It accepts 4 parameters plus an optional /TEST:
	 * 	- Database Name: Name of local DB
	 * 	- Server Name: Name of the server
	 * 	- Port Number: TCP/IP Port Number (usually 5703)
	 * 	- Type Category Indicator
	 */
	public static void main(String[] args)
	{
		// A missing argument or a non-numeric TypeCatInd throws here. The usage text is then
		// printed and the program exits with status 0.
		try
		{
			// Get Database Name
			databaseName = args[0];
			// Get Server Name
			server = args[1];
			// Get Port Number
			portNumber = args[2];
			// Get TypCatInd
			typeCatInd = (new Integer(args[3])).intValue();


			// args[4] is optional. Its absence throws ArrayIndexOutOfBoundsException, which is
			// ignored here. The match is case-insensitive.
			try
			{
				if((args[4] != null) && (args[4].equalsIgnoreCase("/TEST")))
				{
					inTest = true;
				}
			}
			catch(Exception e)
			{
			}
		} catch(Exception e) {
			System.out.println("Usage:\njava com.ibm.nna.tools.reportTypeCat.ReportTypeCat <databaseName> <server> <JDBC portNumber> <typeCatInd> /TEST");
			System.out.println("\n***Please Note that the /TEST parameter is optional. If you specify /TEST ");
			System.out.println("   then ReportTypeCat will attempt to connect with the Test Quest Id. If you");
			System.out.println("   are running this against production then DO NOT USE the /TEST parameter.");
			System.out.println("\n\n");
			System.out.println("DatabaseName     The name of the database to connect to");
			System.out.println("Server           The name of the server (localhost if local)");
			System.out.println("JDBC Port Number The port number that db2jstrt is running on (normally 5703)");
			System.out.println("TypeCatInd       The Type Category Indicator that you wish to generate a report on");
			System.out.println("/TEST            See Note above");
			System.exit(0);
		}

		// Do the reporty thing
		new ReportTypeCat();
	}

	/**
	 * The whole report runs in this constructor. It always ends the JVM with System.exit(0), and
	 * if the connection fails nothing is printed.
	 */
	ReportTypeCat()
	{
		// Connect to the database
		if(connectToDatabase())
		{
			// Retrieve and print out the Category Details for this type cat ind
			TypeCategoryRec catRec = TypeCategory.getCategory(typeCatInd);
			if(catRec != null)
			{
				System.out.println("Report for Category '" + catRec.toString() + "'.  Level:" + catRec.getCategoryLevel());
			}
			System.out.println("--------------------------------------------------------------------\n\n");

			// Get Documents
			// Active:
			runDocumentReport("TIGRIS");
			// Draft:
			runDocumentReport("QUEST");

			System.out.println("----------------------------------");
			// Get Product details
			// Active Products
			runProductReport("PRODUCT");
			// Draft Products
			runProductReport("PRODRAFT");

			System.out.println("----------------------------------");
			// Get Heiarchy of Selected Type Cat Ind
			// Active
			System.out.println("\n\n---Active Tree - (Parent to Child)");
			runHeiarchy("PRODUCT");
			// Draft
			System.out.println("\n\n---Draft Tree - (Parent to Child)-");
			runHeiarchy("PRODRAFT");

			// Shutdown the database
			DatabaseSystem.shutdown();
		}

		System.exit(0);
	}

	/**
	 * Creates the required database handles to actually *use* the database.
	 */
	private boolean connectToDatabase()
	{
		String user = "quest";
		String password = (inTest ? "TEST_PASSWORD_PLACEHOLDER" : "PROD_PASSWORD_PLACEHOLDER");

		try
		{
			// A failure here is ignored. The result of the static createConnection call decides
			// whether the report runs.
			db = new DatabaseSystem(false, null, false);
		} catch(Exception e) {
			// Run on ok
		}

		// Connection id 1 is the same first argument every SQLMethod below is given.
		return(DatabaseSystem.createConnection(1, databaseName, server, portNumber, user, password));
	}

	private void runDocumentReport(String qualifier)
	{
		SQLMethod sqlMethod = new SQLMethod(1, "runDocumentReport("+qualifier+")", 2);
		String description = "Active";
		// "Draft " carries a trailing space so it is six characters, the same as "Active", and the
		// output columns line up.
		if (qualifier.equals("QUEST"))
		{
			description = "Draft ";
		}

		try
		{
			Statement stmt = sqlMethod.createStatement();

			// The qualifier is the schema name; the caller passes TIGRIS for active and QUEST for
			// draft.
			ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + qualifier + ".CATEGORY WHERE TYPECATIND = " + typeCatInd);
			if(rs.next())
			{
				System.out.println(description + " Documents Associated: " + rs.getInt(1));
			}

			rs.close();
		} catch(Exception ex) {
			// After a failure the method rolls back; close still runs below in both cases.
			sqlMethod.rollBack();
			ex.printStackTrace();
		}

		sqlMethod.close();
	}

	private void runProductReport(String qualifier)
	{
		SQLMethod sqlMethod = new SQLMethod(1, "runproductReport("+qualifier+")", 2);
		String description = "Active";
		if (qualifier.equals("PRODRAFT"))
		{
			description = "Draft ";
		}

		try
		{
			Statement stmt = sqlMethod.createStatement();

			ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + qualifier + ".CATEGORY WHERE TYPECATIND = " + typeCatInd);
			if(rs.next())
			{
				System.out.println(description + " Products  Associated: " + rs.getInt(1));
			}

			rs.close();
		} catch(Exception ex) {
			sqlMethod.rollBack();
			ex.printStackTrace();
		}

		sqlMethod.close();
	}

	/**
	 * Prints the selected category's chain, ending with the selected category. If no record is
	 * found for the indicator, only the heading is printed.
	 */
	private void runHeiarchy(String qualifier)
	{
		String description = "Active";
		boolean draft = false;
		TypeCategoryRec categoryRec = null; // Start point

		// Are we after a draft or an active record?
		if(qualifier.equals("PRODRAFT"))
		{
			description = "Draft ";
			draft = true;
		}

		if(draft)
		{
			categoryRec = TypeCategory.getDraftCategory(typeCatInd);
		} else {
			categoryRec = TypeCategory.getCategory(typeCatInd);
		}

		// Pull Hierarchy
		if(categoryRec != null)
		{
			Vector parents = new Vector(1);
			boolean c = true;

			if(draft)
			{
				parents = TypeCategory.getDraftCategoryParents(categoryRec);
			} else {
				parents = TypeCategory.getCategoryParents(categoryRec);
			}

			// Add the starting record
			parents.insertElementAt(categoryRec, 0);
			//Print Details
			if(parents.size() > 0)
			{
				for(int i = parents.size()-1; i >= 0; i--)
				{
					categoryRec = (TypeCategoryRec)parents.elementAt(i);
					System.out.println(categoryRec.getInd() + ": " + categoryRec.getDescript() + "(" + categoryRec.getCategoryLevel() + ")");
				}
			}
		}

	}

} // End Of Class
