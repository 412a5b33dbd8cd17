/*
 * Creates a draft of one existing product for deletion, saves it, reads it back and publishes it,
 * timing each step. Control runs from the command line arguments to a database connection on
 * connection 1, then the type list is loaded, and only after that does deleteProduct work on the
 * draft. The JVM always ends through System.exit, whether the work succeeded or not.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

/**
 * Test that creates a Product Draft for delete, saves it, reads it back and publishes it.
 */
public class DeleteTest
{
	private String databaseName=null;
	private String server=null;
	private String userId=null;
	private String password=null;
	private String portNumber=null;
	private int productInd = 1;

	/**
	 *	Runs the test with the given command line arguments
	 *
	 */
	public static void main(String args[])
	{
		new LogSystem(1, "DeleteTest.out");
		new DeleteTest(args);
	}
	public DeleteTest(String[] args)
	{
		try
		{
			databaseName=args[0];
			server=args[1];
			portNumber=args[2];
			userId=args[3];
			password=args[4];
			// A missing argument throws ArrayIndexOutOfBoundsException and a non-numeric indicator
			// throws NumberFormatException; both land in the catch below and print the usage text.
			productInd = (new Integer(args[5])).intValue();
		}catch (Exception e)
		{
			System.out.println("Usage:\n"+
				"java com.ibm.nzna.projects.common.quest.product.DeleteTest <databaseName> <serverName> <portNumber> <userId> <password> <product ind to edit>");
			// Exits with status 0 even on bad arguments, so callers cannot tell a usage error from
			// a run by the exit code.
			System.exit(0);
		}
		try
		{
			new DatabaseSystem(false, null, false);
			
			System.out.println("This test will create a Product Draft for Delete, save the draft, read the draft and publish the draft");
			System.out.print("Connecting to Quest...");
			if (DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password))
			{
				System.out.println("Connected");
				// The type list is built and initialized before deleteProduct, so the draft work
				// runs with type data loaded.
				new TypeList();
				TypeList.getInstance().initialize(false);
				deleteProduct();
			}else
			{
				System.out.println("Could not connect to "+databaseName+" on "+server+" on port "+portNumber);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Could not connect to "+databaseName+" on "+server+" on port "+portNumber);
		}
		System.exit(0);
	}

	private void deleteProduct()
	{
		System.out.println("Creating ProductDraft");
		CreateProductDraft createRec = ProductDraft.createProductDraft(productInd,false,null,null);
		ProductDraft product=createRec.getProductDraft();
		long currentTime;
		int rc=0;
		// Only the SQL code is checked, not the return code, so a draft that already existed is
		// handled the same as a newly created one.
		if (createRec.getSqlCode()==0)
		{
			System.out.print("Saving Product            ");
			currentTime =System.currentTimeMillis();
			// mark the draft for deletion
			product.setWorkRequired(3);
			rc = product.writeToDatabase();
			// A non-zero write code is only printed; the steps below still run.
			switch (rc)
			{
				case 0:
				// WriteOK, no output required
				break;
				default:
				System.out.println("Failed. RC:"+rc);
			}
			System.out.print("Time:"+(System.currentTimeMillis()-currentTime)+"(ms)\n\n");
			
			System.out.print("Reading Draft back in     ");
			currentTime =System.currentTimeMillis();
			rc=product.readFromDatabase();
			System.out.println("Time:"+(System.currentTimeMillis()-currentTime)+"(ms)\n\n");


			// Publishing happens only when the draft was read back with code 0.
			if (rc==0)
			{

				currentTime =System.currentTimeMillis();
				System.out.print("Publishing Product         ");
				product.publish();
				System.out.println("Time:"+(System.currentTimeMillis()-currentTime)+"(ms)\n\n");
			}
			else
			{
				System.out.println("Could not re-read product draft. rc:"+rc);
			}
		}
	}
}
