package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.qit.app.UserStatSystem;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaveCheck;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaver;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/******************************************************************************
 * This is a command line version of the product republish screen
 *
 *****************************************************************************
 */
public class ProductCompleteProcess {
	/**
	 * Set only by main from the command-line arguments, before the constructor runs.
	 */
	private static String databaseName = null;
	private static String serverName = null;
	private static String portNum = null;
	private static String userId = null;
	private static String password = null;
	private static String lastTouchedBy = null;

	/**************************************************************************
	 * constructor
	 **************************************************************************
	 */
	public ProductCompleteProcess() {
		// Runs the whole job and ends with System.exit, so construction never returns.
		process();
	}

	/**************************************************************************
	 * This command line process reads from stdin and passes texts to stdout
	 *
	 * Input:
	 *	- comments - comments to republish with
	 *	- draftInds - space delimited Draft inds to republish
	 *
	 * Output:
	 *	- enter products - text telling the caller to enter products
	 *	- enter comments - text telling the caller to enter comments
	 *	- OUTPUT:Publishing (productInd) - indicating a product is being republished
	 *	- ERROR - indicating that a product was not republished, need to publish again to see
	 *		the error messages and fix the product
	 *	- YOUPUBLISH:productInd - indictating that a product was not republished since
	 *		an error occurred, need to republish this product again to make sure it can be republished
	 **************************************************************************
	 */
	private void process() {
		// Lines on stdout form the protocol that ProductCompleteThread parses. Diagnostics go to
		// stderr, which that thread only logs.
		System.out.println("Initializing Mass Publish");

		if (connect() == true) {
			int rc 				= 0;
			int i 				= 0;
			Vector products 	= null;
			String comments 	= null;
			ProductDraft draft 	= null;
			int productInd 		= 0;

			System.out.println("Enter Comments");
			comments = getComments();
			// NOCOMMENTSUPPLIED is the reply sent when the user gives no comments. Products are
			// then never requested, and the process just disconnects and exits.
			if (comments.startsWith("NOCOMMENTSUPPLIED") == false) {
				System.out.println("Enter Products");
				products = getDraftProductInds();

				for (i=0; i < products.size(); i++) {
					productInd = ((Integer)(products.elementAt(i))).intValue();
					draft = new ProductDraft(productInd);
					rc = 0;
					// The text after "OUTPUT:" is shown as the progress message, and each such
					// line advances the progress count by one.
					System.out.println("OUTPUT:Publishing (" + productInd + ")");
					rc = draft.readFromDatabase();
					System.err.println("DRAFT HAS LASTTOUCHEDBY:" + draft.getLastTouchedBy());
					if (rc == 0) {
						draft.setComment(comments);
						draft.updateRecStatus(PersistentRec.REC_UPDATE);
						try {
							if (ProductSaveCheck.checkPublish(draft, null, false) == true) {
								if (ProductSaver.publishDraft(draft, null, lastTouchedBy) == false) {
									// Written to stdout as an ERROR line, so the caller
									// reports the product as failed.
									System.out.println("ERROR:Could not republish");
								}
							} else {
								System.out.println("ERROR:Could not republish");
							}
						} catch (Exception ee) {
							// The caller reacts by publishing this product itself, so only the ind
							// may follow the colon.
							System.out.println("YOUPUBLISH:" + productInd);
						}
						draft.free();
						draft = null;
					} else {
						System.err.println("Could not read product " + productInd  + ". RC=" + rc);
					}
				}
			}
			disconnect();
		}
		System.err.println("ProductCompleteProcess Ended");
		// The exit status is 0 whether or not the connection or any publish succeeded.
		System.exit(0);
	}

	/**************************************************************************
	 * Get the comment from the user
	 *
	 * @return String - comments to use to republish
	 **************************************************************************
	 */
	private String getComments() {
		String comments = "";

		try {
			//open the input streams
			InputStreamReader processIn = new InputStreamReader( System.in );
			BufferedReader bufferIn = new BufferedReader( processIn );

			comments = bufferIn.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return comments;
	}

	/**************************************************************************
	 * disconnect from the database
	 **************************************************************************
	 */
	private void disconnect() {
		DatabaseSystem.shutdown();
	}

	/**************************************************************************
	 * connect to the database
	 *
	 * @return boolean - true if the connection was created
	 **************************************************************************
	 */
	private boolean connect() {
		try {
			DatabaseSystem dbs = new DatabaseSystem(false, null, false);
			return(dbs.createConnection(1, databaseName, serverName, portNum, userId, password));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false; //something horrible happened
	}

	/**************************************************************************
	 * get a list of Draft Inds to product
	 *
	 * @return Vector - array of ints, each of which is a draft ind.
	 **************************************************************************
	 */
	private Vector getDraftProductInds() {
		Vector products = new Vector(1);

		try {
			//open the input streams
			InputStreamReader processIn = new InputStreamReader( System.in );
			// Each call opens a new reader on System.in. This works only because the caller writes
			// each line after the prompt asking for it; input sent ahead could be read into an
			// earlier reader's buffer.
			BufferedReader bufferIn = new BufferedReader( processIn );
			String inLine = bufferIn.readLine();
			// A missing line makes the tokenizer throw, and an empty list is returned. The first
			// non-numeric token stops parsing but keeps the inds read before it. Example: "12 7 x
			// 9" yields 12 and 7.
			StringTokenizer strtok = new StringTokenizer(inLine);

			while(strtok.hasMoreTokens() == true) {
				products.addElement(new Integer(strtok.nextToken().trim()));
			}
			return products;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return products;
	}

	/**************************************************************************
	 * command line interface to republish
	 *
	 * @param args[]
	 * 0 - DatabaseSystem.dbName
	 * 1 - DBServerName
	 * 2 - DBPort
	 * 3 - DatabaseSystem.dbLogin
	 * 4 - DatabaseSystem.dbPassword
	 * 5 - last touched by
	 **************************************************************************
	 */
	public static void main(String args[]) {
		// All six arguments are required. With fewer, main throws before anything is printed.
		databaseName = args[0];
		serverName = args[1];
		portNum = args[2];
		userId = args[3];
		password = args[4];
		lastTouchedBy = args[5];

		// publishing records its statistics through the UserStatSystem, as in the desktop program
		new UserStatSystem();
		new ProductCompleteProcess();
	}
}
