/*
 * Creates a draft of one product, replaces its machine with a new draft category named 3333 under
 * the draft's own family, saves the draft and publishes it, timing the save and the publish.
 * Arguments, connection and type list setup follow the same order as the other tests, and the JVM
 * ends through System.exit. showProds is a separate static helper that prints every product
 * indicator in PRODUCT.PRODUCT; main does not call it.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Test that creates a Product Draft, changes its machine, saves it and publishes it.
 */
public class EditDraft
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
		new LogSystem(1, "EditDraft.out");
		new EditDraft(args);
	}
	public EditDraft(String[] args)
	{
		try
		{
			databaseName=args[0];
			server=args[1];
			portNumber=args[2];
			userId=args[3];
			password=args[4];
			// Missing or non-numeric arguments reach the catch below, which prints usage and exits
			// with status 0.
			productInd = (new Integer(args[5])).intValue();
		}catch (Exception e)
		{
			System.out.println("Usage:\n"+
				"java com.ibm.nzna.projects.common.quest.product.EditDraft <databaseName> <serverName> <portNumber> <userId> <password> <product ind to edit>");
			System.exit(0);
		}
		try
		{
			new DatabaseSystem(false, null, false);
			
				System.out.print("Connecting to Quest...");
				if (DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password))
				{
					System.out.println("Connected");
					new TypeList();
					// The type list is initialized before editProduct, so the draft and category
					// work runs with type data loaded.
					TypeList.getInstance().initialize(false);
					editProduct();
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

	private void editProduct()
	{
		System.out.println("Creating ProductDraft");
		CreateProductDraft createRec = ProductDraft.createProductDraft(productInd,false,null,null);
		ProductDraft product=createRec.getProductDraft();
		long currentTime;
		int rc=0;
		// Only the SQL code gates the edit, so an existing draft is edited the same as a new one.
		if (createRec.getSqlCode()==0)
		{
			System.out.println("CreateRec:\n"+createRec.toOut()+"\n\nChanging Machine to 3333");
			// The new machine category takes the draft's current family indicator as its parent,
			// so getFamily must not be null here.
			product.setMachine(TypeCategory.createDraftTypeCategory(product.getFamily().getInd(), "3333", "machine", "","",
							0,"N","N"));
			System.out.print("Saving Product  ");
			currentTime =System.currentTimeMillis();
			rc = product.writeToDatabase();
			// A failed write is only printed; publishing below still runs.
			switch (rc)
			{
				case 0:
				System.out.println("OK!");
				break;
				default:
				System.out.println("Failed. RC:"+rc);
			}
			System.out.println("Time:"+(System.currentTimeMillis()-currentTime)+"(ms)Product Draft Ind:"+product.getProductInd()+"\n\nPublishing    ");

		
			currentTime =System.currentTimeMillis();
			// Publish is called whatever the write returned.
			product.publish();
			System.out.println("Time:"+(System.currentTimeMillis()-currentTime)+"\n\n");
		}
	}

	public static void showProds()
	{
		SQLMethod sqlMethod = new SQLMethod(1,"r",5);
		LogSystem.log(LogSystem.LOG_ALWAYS, "Creating SQL Method");
		try
		{
			// The statement comes from the SQLMethod, and the SQLMethod is closed after the try
			// block whether or not the query throws.
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs=stmt.executeQuery("SELECT PRODUCTIND FROM PRODUCT.PRODUCT");
			while (rs.next())
			{
				System.out.println(rs.getInt(1));
			}
			// The result set is closed only on success; on an exception only the SQLMethod is
			// closed.
			rs.close();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		sqlMethod.close();
	}
}
