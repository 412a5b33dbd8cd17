package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.SingleMLEDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaveCheck;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaver;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JDialog;
import com.ibm.nzna.shared.pom.PersistentRec;

/******************************************************************************
 * This thread is used to communicate with the process which will mass publish.
 *
 *****************************************************************************
 */
public class ProductCompleteThread
	implements ProductConst, AppConst, Runnable {
	private static final String THREAD_MONITOR_OUTPUT 		= "PO";
	private static final String THREAD_MONITOR_ERROR 		= "PE";

	private Process process 								= null;
	private ProductManagementPanel pmPanel 					= null;
	public volatile boolean continueExecution 				= true;
	private int totalProductCount							= 0;
	private int currentCount								= 0;
	private Vector products									= null;

	/**************************************************************************
	 * constructor starts the threads to listen for the processes stdout and stderr
	 **************************************************************************
	 */
	public ProductCompleteThread(Process process, ProductManagementPanel pmPanel, int totalProductCount, int currentCount, Vector products) {
		this.process 				= process;
		this.pmPanel 				= pmPanel;
		this.totalProductCount		= totalProductCount;
		this.currentCount			= currentCount;
		this.products				= products;

		// Two threads share this Runnable and run tells them apart by name. stdout and stderr are
		// drained at the same time, so the child process cannot stall on a full pipe.
		new Thread(this, THREAD_MONITOR_OUTPUT).start();
		new Thread(this, THREAD_MONITOR_ERROR).start();
	}

	/**************************************************************************
	 * determines which thread is being used and performs processOutput or processError
	 **************************************************************************
	 */
	public void run() {
		//determine which thread is being used so we know how to process the messages
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_MONITOR_OUTPUT) == true) {
			processOutput();
		} else {
			processError();
		}
	}

	/**************************************************************************
	 * handles messages generated from the mass publish to stdout
	 *
	 * stdout can receive the following commands / strings:
	 *	- Enter Products - the process needs products to republish
	 *	- Enter Comments - the process needs comments to republish with
	 *	- OUTPUT: - a product is being republished
	 *	- ERROR - indicating that a product was not republished, need to publish again to see
	 *		the error messages and fix the product
	 *	- YOUPUBLISH:productInd - indictating that a product was not republished since
	 *		an error occurred, need to republish this product again to make sure it can be republished
	 *
	 **************************************************************************
	 */
	private void processOutput() {
		InputStreamReader processOut 	= null;
		BufferedReader bufferIn 		= null;
		String inLine 					= null;
		StatusWin statusWin				= new StatusWin( GUISystem.getParentDefWin( pmPanel ) );
		// Counting starts at currentCount, so progress continues from earlier batches. Example:
		// with currentCount 40 and total 100, three OUTPUT lines bring the bar to 43 of 100.
		int count						= currentCount;
		boolean reportError				= false;

		statusWin.setMaxValue( totalProductCount );
		statusWin.setTitle( Str.getStr( STR_PUBLISHING ) ); //republishing
		statusWin.setText( Str.getStr( STR_PLEASE_WAIT ) ); //starting

		try {
			processOut = new InputStreamReader( process.getInputStream() );
			bufferIn = new BufferedReader( processOut );
			boolean someProductsNotPublished = false;
			int productInd = 0;
			String comments = null;
			String strProductInd = null;

			while (processOut != null && continueExecution == true) {
				// A null line means the process closed stdout, which ends the loop.
				if ((inLine = bufferIn.readLine()) != null) {
					if (inLine.equals("Enter Products") == true) {
						//send product inds down to the process
						continueExecution = sendProductLine();
						if( false == continueExecution )
						{
							//something happened while sending to id stream
							reportError = true;
						}
					} else if (inLine.equals("Enter Comments") == true) {
						comments = getComments();
						if (comments == null) {
							// Stopping here still sends NOCOMMENTSUPPLIED below, so the process
							// skips the product prompt and exits instead of waiting on stdin.
							continueExecution = false;
							GUISystem.printBox( Str.getStr( STR_INFO ), "You must supply comments when publishing products.");
						}
						try	{
							if (continueExecution == true) {
								process.getOutputStream().write(new String(comments + "\n").getBytes());
							} else {
								process.getOutputStream().write(new String("NOCOMMENTSUPPLIED\n").getBytes());
							}
							process.getOutputStream().flush();
						} catch (Exception e) {
						}
					} else if (inLine.startsWith("OUTPUT:") == true) {
						//remove the "OUTPUT:"
						count++;
						statusWin.setValue( count );
						// Drops the 7 characters of "OUTPUT:", so "OUTPUT:Publishing (12)" shows
						// as "Publishing (12)".
						statusWin.setText( inLine.substring(7, inLine.length()) );
					} else if ( inLine.startsWith( "ERROR" ) == true ) {
						someProductsNotPublished = true;
					} else if ( inLine.startsWith( "YOUPUBLISH:" ) == true ) {
						// Drops the 11 characters of "YOUPUBLISH:", so "YOUPUBLISH:345" gives 345.
						// A non-numeric remainder throws, which ends the loop through the outer
						// catch.
						strProductInd = inLine.substring(11, inLine.length());
						productInd = Integer.parseInt(strProductInd);
						// Only the first failure decides the warning. Once it is set, later
						// products are still republished but their results are ignored.
						if (someProductsNotPublished == false) {
							someProductsNotPublished = !(republish(productInd, comments)); //if this returns false, set someProductsNotPublished to true
						} else {
							//this error will mostly likely occur. no need to notifiy the user. they will determine this without our help.
							republish(productInd, comments); //don't care of republishing works
						}
					}
				} else {
					continueExecution = false;
				}
			}

			// Shown once after the loop, however many products failed.
			if (someProductsNotPublished == true) {
				GUISystem.printBox( Str.getStr( STR_INFO ), "Some products may not have published because they either contain invalid data or missing data.");
			}

		} catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		try { if (bufferIn != null) bufferIn.close(); } catch (Exception e) { }
		try { process.getOutputStream().close(); } catch (Exception e) { }

		if( true == reportError )
		{
			GUISystem.printBox( Str.getStr( STR_ERROR ), "The products could not be mass published. Please contact your support representative." );
		}
		
		statusWin.dispose();
	}

	/**************************************************************************
	 * sends the spaced delimited product inds down to the process
	 **************************************************************************
	 */
	private boolean sendProductLine() {
		String productLine = "";
		boolean rc = false;

		for (int i=0; i<products.size(); i++) {
			// The trailing space is harmless because the process splits with StringTokenizer.
			// Example: inds 12 and 7 give "12 7 \n". An empty list sends just "\n", and the
			// process publishes nothing.
			productLine += ((ProductRow)(products.elementAt(i))).getProductInd() + " ";
		}
		productLine += "\n";

		System.out.println("Sending Product Line:" + productLine);

		try {
			process.getOutputStream().write(productLine.getBytes());
			process.getOutputStream().flush();
			rc = true;
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return rc;
	}

	/**************************************************************************
	 * displays a dialog asking the user for comments to republish with
	 **************************************************************************
	 */
	private String getComments() {
		String comments = new SingleMLEDlg( GUISystem.getParentDefWin( pmPanel ),
				Str.getStr( STR_PLEASE_ENTER_COMMENTS ),
				Str.getStr( STR_PLEASE_ENTER_COMMENTS_FOR_PUBLISH ), "", "" ).getResult();

		// An empty entry is treated like a null result, so both count as no comments.
		if (comments != null && comments.length() == 0) {
			comments = null;
		}

		return comments;
	}

	/**************************************************************************
	 * handles messages generated from the mass publish to stderr
	 **************************************************************************
	 */
	private void processError() {
		InputStreamReader processOut = null;
		BufferedReader bufferIn = null;
		String inLine = null;
		boolean c = true;

		processOut = new InputStreamReader( process.getErrorStream() );
		bufferIn = new BufferedReader( processOut );

		try {
			// Ends at end of stream or when the output thread clears continueExecution. Each
			// stderr line is logged as is.
			while (processOut != null && continueExecution == true && c == true) {
				if ((inLine = bufferIn.readLine()) != null) {
					LogSystem.log(LogSystem.LOG_ALWAYS, inLine);
				} else {
					c = false;
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		try { bufferIn.close(); } catch (Exception e) { }
	}

	/**************************************************************************
	 * republish a product that the process could not republish, to determine
	 * if this product can be republished
	 **************************************************************************
	 */
	private boolean republish(int productInd, String comments) {
		ProductDraft draft = new ProductDraft(productInd);
		int rc = 0;
		boolean brc = false;

		// A read failure returns false without logging anything.
		rc = draft.readFromDatabase();
		if (rc == 0) {
			draft.setComment(comments);
			draft.updateRecStatus(PersistentRec.REC_UPDATE);
			try {
				JDialog dlg = new JDialog(MainWindow.getInstance(), "", false); //just a dummy to prevent a null pointer
				dlg.setSize(10, 10);
				WinUtil.centerChildInParent(dlg, MainWindow.getInstance());
				if (ProductSaveCheck.checkPublish(draft, dlg, false) == true) {
					// Publishes under the signed-in user, whereas the command line process uses
					// its last touched by argument.
					if (ProductSaver.publishDraft(draft, null, UserSystem.getUserId()) == false) {
						LogSystem.log(LogSystem.LOG_ALWAYS, "Could not republish " + productInd);
					} else {
						brc = true;
					}
				} else {
					LogSystem.log(LogSystem.LOG_ALWAYS, "ERROR:Could not republish");
				}
				dlg.dispose();
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
			draft.free();
			draft = null;
		}
		// True only when the draft was read, passed checkPublish and was published.
		return(brc);
	}
}
