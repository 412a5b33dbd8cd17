/*
 * Reads five product drafts with consecutive indicators starting at the given one, and prints each
 * draft, or why it could not be read, along with the time its read took. Each pass also looks up a
 * product through a fixed chain of category descriptions and reports its indicator if one is
 * found. Unlike the other tests, the constructor returns normally after the loop instead of
 * calling System.exit.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

/**
 * Test that reads Product Drafts starting at the given indicator and prints them.
 */
public class DraftReadTest
{
	private String databaseName=null;
	private String server=null;
	private String userId=null;
	private String password=null;
	private String portNumber=null;
	private int docInd = 0;

	/**
	 *	Runs the test with the given command line arguments
	 *
	 */
	public static void main(String args[])
	{
		new LogSystem(1, "DraftReadTest.out");
		new DraftReadTest(args);
	}
	public DraftReadTest(String[] args)
	{
		try
		{
			databaseName=args[0];
			server=args[1];
			portNumber=args[2];
			userId=args[3];
			password=args[4];
			// Any missing or non-numeric argument falls into the catch below, which prints usage
			// and exits with status 0.
			docInd = (new Integer(args[5])).intValue();
		}catch (Exception e)
		{
			System.out.println("Usage:\n"+
				"java com.ibm.nzna.projects.common.quest.doc.DocReader <databaseName> <serverName> <portNumber> <userId> <password> <doc indicator>");
			System.exit(0);
		}
		try
		{
			new DatabaseSystem(false, null, false);
			
			if (DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password))
			{
				System.out.print("Initializing TypeList...  ");
				new TypeList();
				TypeList.getInstance().initialize(false);
				System.out.println("Done");
				// With a start indicator of 10, drafts 10, 11, 12, 13 and 14 are read.
				for (int i=docInd; i<docInd+5; i++)
				{
					ProductDraft product = new ProductDraft(i);
					long startMillis=0;
					// This first read is untimed, and its result code is replaced by the timed
					// read below.
					int rc = product.readFromDatabase();
					// The lookup result replaces product and may be null, so it is checked before
					// use.
					product = (ProductDraft) ProductDraft.findFromCategory("IBM Aptiva","PS/1","2165","55C");
					if (product!=null)
					{
						System.out.println	("Found Product "+product.getProductInd()+
										" Through Product.find");
					}
					// A fresh draft is made for the same indicator because product may now hold
					// the lookup result or null.
					product = new ProductDraft(i);
					startMillis = System.currentTimeMillis();
					rc = product.readFromDatabase();
					long totalTime =System.currentTimeMillis()-startMillis;
					System.out.println	("--------------------------------------------------\n"+
										"Total Time Taken:"+totalTime+"(ms)\n-----------------------------------------------");
					// Code 0 prints the draft, 100 is treated as no such product, and any other
					// code is printed as an error.
					if (rc==0)
					{
						System.out.println(product.toOut());
					}
					else if (rc==100)
					{
						System.out.println("Could not find Product");
					}
					else
					{
						System.out.println("Error:"+rc);
					}
					
				}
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

	}

}
