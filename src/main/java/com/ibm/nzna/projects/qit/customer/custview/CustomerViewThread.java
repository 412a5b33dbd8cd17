/*
 * Runs one customer search on its own thread and hands the matching rows to a listener. Each
 * constructor stores the view name, the search arguments and the listener, then starts the thread
 * at once. run registers with ProcessManagerSystem, calls readCustList to build and execute a
 * SELECT for the chosen view, passes the collected CustomerRec list to customerViewComplete, and
 * then deregisters. stopProcess can be called from another thread while rows are being read;
 * fetching then stops and the rows read so far are still delivered. Status text goes to the
 * AppDefaultWin only if setAppDefaultWin has supplied one.
 */
package com.ibm.nzna.projects.qit.customer.custview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.customer.CustomerConstants;
import com.ibm.nzna.projects.qit.customer.CustomerRec;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**************************************************************************/

 public class CustomerViewThread extends Thread
                           implements QuestProcess, AppConst, CustomerConstants
{
	/**
	 * Chooses the query: readCustList compares it with the localized search names from Str, so it
	 * must equal one of those strings exactly.
	 */
	private String                     viewName          = null;
	private String                     searchArg         = null;
	/**
	 * Used only by the name search, as the last name; the three-argument constructor leaves it
	 * null.
	 */
	private String                     searchArg2        = null;
  private CustomerViewThreadListener listener          = null;
  /**
   * Stays null until a query is actually executed, so the listener can receive null when no view
   * matched or when the query failed before any fetching.
   */
  private Vector                     results           = null;
  /**
   * Volatile so that a stopProcess call on another thread is seen by the fetch loop on this
   * thread.
   */
  private volatile boolean           continueFetch     = true;
  /**
   * Optional status window; while it is null, setStatus does nothing.
   */
  private AppDefaultWin              defaultWin        = null;

/**************************************************************************/

	public CustomerViewThread(String viewName, String searchArg,
                            CustomerViewThreadListener listener)
	{
    this.viewName   = viewName;
    this.searchArg  = searchArg;
  	this.listener   = listener;
    // start is called last so that run sees every field already assigned.
    start();
	}

/**************************************************************************/
	public CustomerViewThread(String viewName, String searchArg,
                            String searchArg2,
                            CustomerViewThreadListener listener)
	{
    this.viewName   = viewName;
    this.searchArg  = searchArg;
    this.searchArg2 = searchArg2;
  	this.listener   = listener;
    start();
	}

/**************************************************************************/

  public void run()
  {
    // Registered for the whole run so stopProcess can reach it; removeProcess at the end is
    // reached even when the listener throws, because that exception is caught first.
    ProcessManagerSystem.addProcess(this);

    setStatus(Str.getStr(STR_READING));
    try
    {
      // readCustList catches its own exceptions, so the listener is still called after a failed
      // query, with whatever results holds at that point.
      readCustList();
      if (listener != null)
        listener.customerViewComplete(viewName, results);
    }
    catch (Exception e)
    {
			// Reached by exceptions from the listener callback; they are logged and the cleanup
			// below still runs.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    }
    // Clears the row counter shown during fetching.
    setStatus(null);
    ProcessManagerSystem.removeProcess(this);
  }

/**************************************************************************/

  /**
  * Doubles single quotes so the value can be placed inside a quoted
  * SQL literal.
  */
  private static String escape(String value)
  {
    if (value == null)
      return null;
    // Example: O'Brien becomes O''Brien, which keeps the name inside one quoted SQL literal.
    return value.replace("'", "''");
  }

/**************************************************************************/

  public void readCustList()
  {
    final String rtnName = "readCustList";
		SQLMethod    sql     = new SQLMethod(2, rtnName,
                                          30);
    // Stays null when viewName matches none of the six searches; in that case no query runs.
    String       strStmt = null;

    try
    {
			Statement stmt = sql.createStatement();

/** name search **/

      if (viewName.equals(Str.getStr(STR_CUST_BY_NAME)))
      {
        // Needs an exact match on both first and last name; a null argument is appended by
        // StringBuffer as the text null and compared as that literal. Like every search here, it
        // keeps only rows with EDITFLAG and SHOW set to Y, joined to CUSTPASSWD to get the user
        // id.
        strStmt = new StringBuffer("SELECT A.CUSTNUM, " +
                                    "A.FNAME, " +
                                    "A.LNAME, " +
                                    "A.EMAILADDR, " +
                                    "B.CUSTUSERID, " +
                                    "A.DBUSER, " +
                                    " A.CHANGEDTIME " +
                             "FROM   CLIO.CUSTNUM A, " +
                                    "CLIO.CUSTPASSWD B " +
                             "WHERE  A.FNAME = '").append(escape(searchArg)).append("' AND   ").append(
                                    "       A.LNAME     = '").append(escape(searchArg2)).append(
                                                      "' AND  ").append(
                                    "       A.EDITFLAG  = 'Y' AND " +
                                    "                           ").append(
                                    "       A.SHOW      = 'Y' AND " +
                                    "                           ").append(
                                    "       A.CUSTNUM   = B.CUSTNUM " +
                                    "                         ").append(
                                    "FOR FETCH ONLY").toString();
      }

/** userid search **/

      else if (viewName.equals(Str.getStr(STR_CUST_BY_USERID)))
      {
        // Exact match on the user id held in CUSTPASSWD rather than in CUSTNUM.
        strStmt = new StringBuffer("SELECT A.CUSTNUM, " +
                                    "A.FNAME, " +
                                    "A.LNAME, " +
                                    "A.EMAILADDR, " +
                                    "B.CUSTUSERID, " +
                                    "A.DBUSER, " +
                                    " A.CHANGEDTIME " +
                             "FROM   CLIO.CUSTNUM A, " +
                                    "CLIO.CUSTPASSWD B " +
                             "WHERE  B.CUSTUSERID = '").append(escape(searchArg)).append("' AND   ").append(
                                    "       A.EDITFLAG   = 'Y' AND " +
                                    "                            ").append(
                                    "       A.SHOW       = 'Y' AND " +
                                    "                            ").append(
                                    "       A.CUSTNUM    = B.CUSTNUM " +
                                    "                          ").append(
                                    "FOR FETCH ONLY").toString();
      }

/** email search **/

      else if (viewName.equals(Str.getStr(STR_CUST_BY_EMAIL_ADDR)))
      {
        // Exact, case-sensitive string comparison on the e-mail column; no LIKE pattern is used.
        strStmt = new StringBuffer("SELECT A.CUSTNUM, " +
                                    "A.FNAME, " +
                                    "A.LNAME, " +
                                    "A.EMAILADDR, " +
                                    "B.CUSTUSERID, " +
                                    "A.DBUSER, " +
                                    " A.CHANGEDTIME " +
                             "FROM   CLIO.CUSTNUM A, " +
                                    "CLIO.CUSTPASSWD B " +
                             "WHERE  A.EMAILADDR = '").append(escape(searchArg)).append("' AND   ").append(
                                    "       A.EDITFLAG  = 'Y' AND " +
                                    "                           ").append(
                                    "       A.SHOW      = 'Y' AND " +
                                    "                           ").append(
                                    "       A.CUSTNUM   = B.CUSTNUM " +
                                    "                         ").append(
                                    "FOR FETCH ONLY").toString();
      }

/** cust num search **/

      else if (viewName.equals(Str.getStr(STR_CUST_BY_CUSTNUM)))
      {
        // The argument is trimmed and parsed, so " 123 " works; non-numeric or null input throws
        // inside the try, which rolls back and logs, and no rows are returned. The parsed integer
        // is appended unquoted.
        strStmt = new StringBuffer("SELECT A.CUSTNUM, " +
                                    "A.FNAME, " +
                                    "A.LNAME, " +
                                    "A.EMAILADDR, " +
                      "B.CUSTUSERID, " +
                      "A.DBUSER, " +
                      " A.CHANGEDTIME " +
                             "FROM   CLIO.CUSTNUM A, " +
                                    "CLIO.CUSTPASSWD B " +
                             "WHERE  A.CUSTNUM   = ").append(Integer.parseInt(searchArg.trim())).append(" AND   ").append(
                                    "       A.EDITFLAG  = 'Y' AND " +
                                    "                        ").append(
                                    "       A.SHOW      = 'Y' AND " +
                                    "                        ").append(
                                    "       A.CUSTNUM   = B.CUSTNUM " +
                                    "                      ").append(
                                    "FOR FETCH ONLY").toString();
      }

/** machine prod num **/

      else if (viewName.equals(Str.getStr(STR_CUST_BY_MACHINE_MODEL)))
      {
        // Joins CUSTMACH as well; with no DISTINCT, a customer that has several machine rows with
        // the same product number appears once per row.
        strStmt = new StringBuffer("SELECT A.CUSTNUM, " +
                                    "A.FNAME, " +
                                    "A.LNAME, " +
                                    "A.EMAILADDR, " +
                      "B.CUSTUSERID, " +
                      "A.DBUSER, " +
                      " A.CHANGEDTIME " +
                             "FROM   CLIO.CUSTNUM A, " +
                                    "CLIO.CUSTPASSWD B, " +
                                    "CLIO.CUSTMACH C " +
                             "WHERE  C.SYSPRODNUM = '").append(escape(searchArg)).append("' AND   ").append(
                                    "       A.CUSTNUM    = C.CUSTNUM AND " +
                                    "                                  ").append(
                                    "       A.EDITFLAG   = 'Y' AND " +
                                    "                           ").append(
                                    "       A.SHOW       = 'Y' AND " +
                                    "                           ").append(
                                    "       A.CUSTNUM    = B.CUSTNUM " +
                                    "                         ").append(
                                    "FOR FETCH ONLY").toString();
      }

/** machine search **/
      else if (viewName.equals(Str.getStr(STR_CUST_BY_MACHINE)))
      {
        // Same three-table join as the product-number search, but it matches on the MACHINE
        // column.
        strStmt = new StringBuffer("SELECT A.CUSTNUM, " +
                                    "A.FNAME, " +
                                    "A.LNAME, " +
                                    "A.EMAILADDR, " +
                      "B.CUSTUSERID, " +
                      "A.DBUSER, " +
                      " A.CHANGEDTIME " +
                             "FROM   CLIO.CUSTNUM A, " +
                                    "CLIO.CUSTPASSWD B, " +
                                    "CLIO.CUSTMACH C " +
                             "WHERE  C.MACHINE    = '").append(escape(searchArg)).append("' AND   ").append(
                                    "       A.CUSTNUM    = C.CUSTNUM AND " +
                                    "                                  ").append(
                                    "       A.EDITFLAG   = 'Y' AND " +
                                    "                           ").append(
                                    "       A.SHOW       = 'Y' AND " +
                                    "                           ").append(
                                    "       A.CUSTNUM    = B.CUSTNUM " +
                                    "                         ").append(
                                    "FOR FETCH ONLY").toString();
      }

      // The SELECT lists of all six queries share one column order, which the positional getters
      // below rely on.
      if (strStmt!= null)
      {
        /*********************************************************
        ******* Got the statement now run it ********************
        *********************************************************/
          ResultSet         rs          = stmt.executeQuery(strStmt);
          CustomerRec       readCustRec = null;
          int               i           = 0;

          // Grows in steps of ten rows.
          results = new Vector(10, 10);

          // continueFetch is checked before rs.next(), so after stopProcess no further row is
          // read, even when the current batch has not been fully consumed.
          while (continueFetch && rs.next())
          {
            readCustRec = new CustomerRec();
            // Indexes 1 to 7 follow the SELECT list from CUSTNUM to CHANGEDTIME; reordering either
            // one means changing both.
            readCustRec.setCustNum(rs.getInt(1));
            readCustRec.setFieldData(CUSTFIELD_FIRSTNAME,   rs.getString(2));
            readCustRec.setFieldData(CUSTFIELD_LASTNAME,   rs.getString(3));
            readCustRec.setFieldData(CUSTFIELD_EMAILADDR,   rs.getString(4));
            readCustRec.setFieldData(CUSTFIELD_USERID,   rs.getString(5));
            readCustRec.setFieldData(CUSTFIELD_DBUSER,  rs.getString(6));
            readCustRec.setFieldData(CUSTFIELD_CHANGEDTIME,  rs.getString(7));

            results.addElement(readCustRec);
            // Shows the zero-based index of the row just added, so after the third row the status
            // ends in 2.
            setStatus(Str.getStr(STR_READING) + "  " + i);
            i++;
          }
      }
    }
    catch (Exception e)
    {
      // On any failure the work is rolled back and logged; the close after the catch runs on both
      // the success and the failure path.
      sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    }
    sql.close();
  }


/**************************************************************************/
//- QuestProcess INTERFACE
/**************************************************************************/

	public String getProcessName()
	{
		// Name under which ProcessManagerSystem lists this thread.
		return "Customer View Thread";
	}

	public void stopProcess()
	{
    // Only requests a stop; run still calls the listener with the partial results and then
    // deregisters.
    continueFetch = false;
	}

/**************************************************************************/

  public void setAppDefaultWin(AppDefaultWin defaultWin)
  {
    // Can be called after the thread has already started; status updates only appear once this has
    // been set.
    this.defaultWin = defaultWin;
  }

  private void setStatus(String status)
  {
    // Lets the search run without a window, for example when no status display has been supplied.
    if (defaultWin != null)
      defaultWin.setStatus(status);
  }
}
