/*
 * Command-line tool that connects to a database and then creates and saves a product draft for one
 * product index, printing the outcome and the save time. The constructor does all the work: it
 * parses six arguments, sets up DatabaseSystem, opens connection 1, initializes TypeList and then
 * calls editProduct. showProds is separate and lists product indices over connection 1.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * this class is for testing a Product Draft
 */
public class DeleteDraft
{
	private String databaseName = null;
	private String server = null;
	private String userId = null;
	private String password = null;
	private String portNumber = null;
	/**
	 * Overwritten by the sixth argument; it keeps 1 only until parsing succeeds.
	 */
	private int productInd = 1;

	public static void main(String args[])
	{
		// Sets up logging before any work runs.
		new LogSystem(1, "DeleteDraft.out");
		new DeleteDraft(args);
	}


	private final void editProduct()
	{
		int rc = 0;
		System.out.println("Creating ProductDraft");
		CreateProductDraft createDraft = ProductDraft.createProductDraft(productInd,false,null,null);
		ProductDraft productDraft = createDraft.getProductDraft();
		System.out.println("CreateRec:\n" + createDraft.toOut());

		// The draft is written only when creation reports SQL code 0; otherwise nothing further is
		// printed.
		if(createDraft.getSqlCode() == 0)
		{
			System.out.print("Saving Product  ");

			// Only writeToDatabase is timed; for example, a start of 1000 ms and an end of 1250 ms
			// prints 250 (ms).
			long timeToSave = System.currentTimeMillis();
			rc = productDraft.writeToDatabase();
			switch(rc)
			{
			case 0:
				System.out.println("OK!");
				break;
			default:
				System.out.println("Failed. RC:" + rc);
			}
			timeToSave = System.currentTimeMillis() - timeToSave;
			System.out.println("Product Save Time:" + timeToSave + "(ms)");
		}
	}



	public static void showProds()
	{
		ResultSet result = null;
	    // Connection 1 is the one opened in the constructor, so this needs that connection to
	    // exist first.
	    SQLMethod sqlM = new SQLMethod(1,"r" , 5 );

        LogSystem.log(LogSystem.LOG_ALWAYS,"Creating SQL Method");

        try{

	        //make your SELECT statement
	        String sql = "SELECT PRODUCTIND FROM PRODUCT.PRODUCT";

	        Statement stmt = sqlM.createStatement();

	        result = stmt.executeQuery(sql);

	        while (result.next())
	        {
	           System.out.println(result.getInt(1));
	        }

	        result.close();
	    }
	    catch (Exception scnfe)
		{
	        scnfe.printStackTrace();
	    }
        // Closed on both paths, since any query exception is caught above.
        sqlM.close();
    }


	/**
	 * constructor for command line called from main
	 */
	public DeleteDraft(String args[])
	{
		try
		{
			// Fewer than six arguments or a non-numeric sixth argument throws, which prints the
			// usage and exits with status 0.
			databaseName = args[0];
			server = args[1];
			portNumber = args[2];
			userId = args[3];
			password = args[4];
			productInd = (new Integer(args[5])).intValue();
		}
		catch(Exception e)
		{
			System.out.println("Usage:\njava com.ibm.nzna.projects.common.quest.product.DeleteDraft <databaseName> <serverName> <portNumber> <userId> <password> <product ind to edit>");
			System.exit(0);
		}

		try
		{
			// DatabaseSystem is constructed before createConnection is called.
			new DatabaseSystem(false, null, false);

			System.out.print("Connecting to Quest...");
			if(DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password))
			{
				System.out.println("Connected");

				//initialize the type list
				new TypeList();
				TypeList.getInstance().initialize(false);

				//do the edit
				editProduct();
			}
			else
			{
				System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
		}

		// Exits with status 0 whether the edit succeeded, failed or never connected.
		System.exit(0);
	}

}
