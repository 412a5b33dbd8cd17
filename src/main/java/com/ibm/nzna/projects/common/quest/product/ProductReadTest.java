/*
 * Command-line check that connects to a database and reads five products in a row, starting at a
 * given indicator, printing each one and how long it took. The constructor does all the work: it
 * parses six arguments, sets up DatabaseSystem, opens connection 1, then loops. For each indicator
 * it first runs a fixed category lookup through Product.findFromCategory. It then reads that
 * indicator's product and reports rc 0 as success, 100 as not found and anything else as an error.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

/**
 * This will load a product of the given indicator.
 */
public class ProductReadTest
{
	private String	databaseName		= null;
	private String	server				= null;
	private String	userId				= null;
	private String	password			= null;
	private String  portNumber			= null;
	private int		docInd				= 0;

	/**
	 * Program main entry
	 */
	static public void main(String[] args)
	{
			 // start the logging subsystem first to catch all errors
		new LogSystem(1, "ProductReadTest.out");

		new ProductReadTest(args);
	}

	public ProductReadTest(String[] args)
	{
	try{
		try{
				 // store the command line arguments
			databaseName		= args[0];
			server				= args[1];
			portNumber			= args[2];
			userId				= args[3];
			password			= args[4];
			// Fewer than six arguments, or a non-numeric sixth one, throws here; the catch below
			// prints usage and exits with status 0.
			docInd				= new Integer(args[5]).intValue();

		}catch(Exception e){
			System.out.println("Usage:\njava com.ibm.nzna.projects.common.quest.doc.DocReader <databaseName> <serverName> <portNumber> <userId> <password> <doc indicator>");
			System.exit(0);
		}

			 // create the database system
		new com.ibm.nzna.shared.db.DatabaseSystem(false,
												  null,
												  false);

		System.out.print("Connecting to Quest...");

			 // create the database connection
		if( DatabaseSystem.createConnection(1,
											databaseName,
											server,
											portNumber,
											userId,
											password)){
			System.out.println("Done");

			// Five indicators per run, e.g. docInd 10 reads 10 through 14.
			for(int xxx = docInd; xxx < (docInd + 5); xxx++){
					 // now create the product object and display the product
				System.out.print("Reading Product :" + xxx + "  ");
				Product			product				= new Product(xxx);
				long			startGenTime;
				int				rc				= 0;

				// The timer starts before the category lookup, so the printed total covers both
				// lookups.
				startGenTime			= System.currentTimeMillis();

				product	= Product.findFromCategory("IBM Aptiva", "PS/1", "2165", "55C");

				if( product != null ){
					System.out.println("Found Product " + product.getProductInd() + " Through Product.find");
				}

				// The lookup above overwrote product, so a fresh Product for xxx is built before
				// reading.
				product				= new Product(xxx);

				rc					= product.readFromDatabase();

				if(rc == 0){
					System.out.println("Done");
					System.out.println(product.toOut());
				}else if( rc == 100 ){
					System.out.println("Could not find product");
				}else{
					System.out.println("Error. RC:" + rc);
				}

				System.out.println("Total Time Taken:"
					+ (System.currentTimeMillis() - startGenTime) + "(ms)");

			}
		}else{
			System.out.println("Could not connect to "
					+ databaseName + " on " + server
					+ " on port " + portNumber);
		}
	}catch(Exception e){
		// Any later failure, including read errors, is reported as a connection failure.
		e.printStackTrace();
		System.out.println("Could not connect to "
				+ databaseName + " on " + server
				+ " on port " + portNumber);
	}
	}
}
