/*
 * Computes publishing counts for documents and products in a database and stores each one as a row
 * in TIGRIS.CONSTANTS. The constructor drives the whole run: it starts the log, reads the
 * command-line switches into the connection fields, opens connection 1, and then writes the stat
 * date, the document counts and the product counts in that order. Every database method opens its
 * own SQLMethod on that same connection number 1, so connectToDatabase must succeed before any of
 * them runs. Each count query's failure is logged and rolled back rather than thrown, and the
 * process then exits with status 0.
 */
package com.ibm.nzna.projects.qQuestStats;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;

public class QQuestStats
{
	/**
	 * Defaults used when no /D:, /S: or /P: switch is given; a null port is also what makes
	 * connectToDatabase pass true as the last DatabaseSystem constructor argument.
	 */
	private String databaseName		   = "quest";
	private String databasePort			= null;
	private String databaseServer		= "localhost";

	/**
	 * MAIN Function
	 */
	public static void main( String [] args )
	{
		// All work, including the exit, happens inside the constructor, so the created object is
		// never used.
		new QQuestStats( args );
	}
	
	/**
	 * Reads in parameters
	 */
	private final boolean processParams( String [] args )
	{
		// Nothing in the loop sets this, so the method returns false for every input and the
		// constructor ignores the result.
		boolean error = false;
		
		if ( args != null )
		{
			for( int i = 0; i < args.length; i++ )
			{
				if ( args[i] != null )
				{
					// The prefix is matched case-insensitively, but substring(3) keeps the
					// original text, so "/s:MyHost" sets databaseServer to "MyHost". If a switch
					// appears twice the later one wins, and any argument without a known prefix is
					// skipped.
					if ( args[i].toUpperCase().startsWith("/S:") == true )
					{
						//--- Database Server
						databaseServer = args[i].substring(3);
					}
					else if ( args[i].toUpperCase().startsWith("/D:") == true )
					{
						//--- Database Name
						databaseName = args[i].substring(3);
					}
					else if ( args[i].toUpperCase().startsWith("/P:") == true )
					{
						//--- Database Port
						databasePort = args[i].substring(3);
					}
				}
			}
		}
		
		// Logged even when no arguments were given, so the output always shows the values the
		// connection will use.
		LogSystem.log( LogSystem.LOG_ALWAYS, "Command Line Paremeters Read. Program Variables:" );
		LogSystem.log( LogSystem.LOG_ALWAYS, "Database Name  :" + databaseName );
		LogSystem.log( LogSystem.LOG_ALWAYS, "Database Server:" + databaseServer );
		LogSystem.log( LogSystem.LOG_ALWAYS, "Database Port  :" + databasePort );
		LogSystem.log( LogSystem.LOG_ALWAYS, "\n\n" );
		
		return error;
	}
	
	/**
	 * Opens a connection to the Database
	 */
	private final boolean connectToDatabase()
	{
		boolean 		 isConnected = false;
		
		try
		{
			// The last argument is true only when no port switch was supplied.
			new DatabaseSystem( true,
							   LogSystem.getInstance(),
							   ( databasePort == null ) );

			// Connection number 1 is the same number every SQLMethod in this class asks for, so
			// the statements below all run on this connection.
			isConnected = DatabaseSystem.createConnection ( 1, 
												                 databaseName,
												                 databaseServer,
											     			 databasePort,
											     			 "quest",
											     			 "DB_PASSWORD" );

			if ( isConnected == true )
				LogSystem.log( LogSystem.LOG_SEVERE, "Connection Established");
		}
		catch ( Exception e )
		{
			// A failure here is logged and isConnected stays false, so the constructor skips all
			// stat updates.
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
		}
		
		return isConnected;
	}
	
	/**
	 * Writes Stats to the database
	 */
	private final void updateStat( String key, String value )
	{
		// The second argument is the method name, matching the other SQLMethod calls in this
		// class.
		SQLMethod sql = new SQLMethod( 1, "updateStat", 5 );

		try
		{
			Statement st = sql.createStatement();
			String    statement;

			// replace any existing row for this constant
			statement = "DELETE FROM TIGRIS.CONSTANTS " +
						"WHERE CONSTANT = '" + key + "'";

			// Deleting before inserting keeps at most one row per constant name, so repeated runs
			// replace the value instead of adding rows.
			st.executeUpdate( statement );

			// The VALUES list is positional, so it depends on the table's column order: name, 0,
			// value, program name, 'QUEST', and the insert time.
			statement = "INSERT INTO TIGRIS.CONSTANTS VALUES " +
						"( '" + key       + "', " +
						  "  0, "                   +
						  "  '" + value + "', "     +
						  "  'QQuestStats', "       +
						  "  'QUEST', "               +
						  "  CURRENT TIMESTAMP)"     ;

			st.executeUpdate( statement );
			st.close();
		}
		catch( Exception e )
		{
      		// If either statement fails, the delete is rolled back with it. The error is only
      		// logged, so callers continue with their next stat.
      		sql.rollBack();
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
		}
		// Runs on both the success and the failure path.
		sql.close();
	}

	/**
	 * Updates the QQ_STAT_DATE constant.
	 */
	private final void setStatDate()
	{
		SQLMethod sql = new SQLMethod( 1, "setStatDate", 5 );

		try
		{
			Statement st = sql.createStatement();

			String statement = "DELETE FROM TIGRIS.CONSTANTS " +
							   "WHERE CONSTANT = 'QQ_STAT_DATE'";
			st.executeUpdate( statement );

			// Unlike updateStat, the value column here gets the database's CURRENT DATE rather
			// than a string from Java.
			statement = "INSERT INTO TIGRIS.CONSTANTS VALUES " +
					    "( 'QQ_STAT_DATE', " +
					      "  0, " +
						  "  CURRENT DATE, " +
						  "  'QQuestStats', " +
						  "  'QUEST', " +
						  "  CURRENT TIMESTAMP)";

			st.executeUpdate( statement );
			st.close();                                              
		}
		catch( Exception e )
		{
      		sql.rollBack();
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
		}
		sql.close();
	}
	
	/**
	 * Calculates Document Stats
	 */
    private final void setDocumentStats()
    {
		SQLMethod sql = new SQLMethod( 1, "setDocumentStats", 5 );

		try
		{
       		CDate today = new CDate();

			Statement s    = sql.createStatement();

			// Each count stays 0 if its query returns no row.
			int docsPublishedThisYear 	= 0;                         
			int docsPublishedThisMonth 	= 0;                         
			int docsPublishedThisWeek 	= 0;                         
			int docsPublishedThisDay 	= 0;
			int totalDocuments 			= 0;
			int totalFiles				= 0;                           
			ResultSet rs = null;
			
			int year 	   = today.getYear();
			int month 	   = today.getMonth();
			int day        = today.getDayOfMonth();
			// Example: on day 3, if getDayOfWeek returns 5, this gives -2, which the check below
			// raises to 1.
			int weekOfMonth= (day - CDate.getDayOfWeek(today.today(), CDate.DATE_DATE));

    		if ( weekOfMonth <= 0 )
    		{
				// avoid a zero or negative day in the week start date
				weekOfMonth = 1; 
    		}

       		LogSystem.beginLogSection( LogSystem.LOG_ALWAYS, "Document Statistics" );
 
       		//---- Statistics by Year
    		rs = s.executeQuery( "SELECT COUNT(*) FROM TIGRIS.DOCUMENTS "                   +
    							 "WHERE CHANGEDTIME > '" + year  + "-01-01-01.00.00.000000' AND " +
    							 "      RECYCLED = 'N' AND "                                      +
    							 "      PUBLISH  = 'Y'"                                           );
 
			// COUNT(*) always returns one row, so this reads the single count.
			if ( rs.next() ) docsPublishedThisYear = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "docsPublishedThisYear:" + docsPublishedThisYear  );
			rs.close();
			
			//---- Statistics by Month
			rs = s.executeQuery( "SELECT COUNT(*) FROM TIGRIS.DOCUMENTS "                             +
								 "WHERE CHANGEDTIME > '" + year + "-" + CDate.format2Digit(month) + "-01-01.00.00.000000' AND " +
								 "      RECYCLED = 'N' AND "                                                                            +
								 "      PUBLISH  = 'Y'"                                                                                 );
			// This and the later result sets are not closed explicitly before being replaced. They
			// are closed when the statement is closed or when the next query runs on the same
			// statement.
			if ( rs.next() ) docsPublishedThisMonth = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "docsPublishedThisMonth:"+ docsPublishedThisMonth );

			//---- Statistics by Week
			rs = s.executeQuery( "SELECT COUNT(*) FROM TIGRIS.DOCUMENTS "                                                                     +
									   "WHERE CHANGEDTIME > '" + year + "-" + CDate.format2Digit(month) + "-" + weekOfMonth + "-01.00.00.000000' AND " +
									   "      RECYCLED = 'N' AND "                                                                             +
									   "      PUBLISH  = 'Y'"                                                                                  );
			if ( rs.next() ) docsPublishedThisWeek = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "docsPublishedThisWeek:"+ docsPublishedThisWeek );

			//---- Statistics by	Day
			rs = s.executeQuery( "SELECT COUNT(*) FROM TIGRIS.DOCUMENTS "                                                                   +
								 "WHERE CHANGEDTIME > '" + year + "-" + CDate.format2Digit(month) + "-" + day + "-01.00.00.000000' AND " +
								 "      RECYCLED = 'N' AND "                                                                            +
								 "      PUBLISH  = 'Y'"                                                                  					 );
			if ( rs.next() ) docsPublishedThisDay = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "docsPublishedThisDay:"+ docsPublishedThisDay   );

			//---- Statistics by Documents
			rs = s.executeQuery( "SELECT COUNT(*) FROM TIGRIS.DOCUMENTS "  +
								 "WHERE RECYCLED = 'N' AND "               +
								 "      PUBLISH  = 'Y'"                    );
			// The total has no date filter, so it counts every published, non-recycled document.
			if ( rs.next() ) totalDocuments = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "Total Documents:"+ totalDocuments  );

			//---- Statistics by Media
			rs = s.executeQuery( "SELECT COUNT(*) FROM TIGRIS.DOCUMENTS A, TIGRIS.DOCMEDIA B " +
								 "WHERE A.DOCIND = B.DOCIND AND "                               +
								 "      RECYCLED = 'N' AND "                                    +
								 "      PUBLISH  = 'Y'"                                         );
			if ( rs.next() ) totalFiles = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "Total Files:"+ totalFiles    );
			
			//--- Update Database
			updateStat( "QQ_DOC_PUB_THIS_YEAR" ,   "" + docsPublishedThisYear  );
    		updateStat( "QQ_DOC_PUB_THIS_MONTH",   "" + docsPublishedThisMonth );
    		updateStat( "QQ_DOC_PUB_THIS_DAY"  ,   "" + docsPublishedThisDay   );
    		updateStat( "QQ_DOC_PUB_THIS_WEEK" ,   "" + docsPublishedThisWeek  );
    		updateStat( "QQ_TOTAL_FILES"       ,   "" + totalFiles             );
    		updateStat( "QQ_TOTAL_DOCS"        ,   "" + totalDocuments         );
    		
    		LogSystem.endLogSection( LogSystem.LOG_ALWAYS );
    		s.close();
		}
		catch( Exception e )
		{
       		// Only the reads above ran on this SQLMethod, so the rollback does not undo constants
       		// already written by updateStat.
       		sql.rollBack();
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
		}
		sql.close();
	}
	
	/**
	 * Calculates Product Stats
	 */
    private final void setProductStats()
    {
		SQLMethod sql = new SQLMethod( 1, "setProductStats", 5 );

		try
		{
       		CDate today = new CDate();

		// The product counts follow the same steps as setDocumentStats, but they filter
		// PRODUCT.PRODUCT on LASTTOUCHEDON and PUBLISH only, with no RECYCLED column.
		Statement s    = sql.createStatement();

			int prodsPublishedThisYear 	= 0;
			int prodsPublishedThisMonth 	= 0;
			int prodsPublishedThisWeek 	= 0;
			int prodsPublishedThisDay 	= 0;
			int totalProducts 			= 0;
			int totalFamilies 			= 0;
			ResultSet rs = null;
			
			int year 	   = today.getYear();
			int month 	   = today.getMonth();
			int dayOfMonth = today.getDayOfMonth();
			// The same week start computation and the clamp to 1 as in setDocumentStats.
			int weekOfMonth= (dayOfMonth - CDate.getDayOfWeek(today.today(), CDate.DATE_DATE));

    		if ( weekOfMonth <= 0 )
    		{
				// avoid a zero or negative day in the week start date
				weekOfMonth = 1; 
    		}

       		// The log section title matches the document section, so the output shows two sections
       		// with the same heading.
       		LogSystem.beginLogSection( LogSystem.LOG_ALWAYS, "Document Statistics" );
 
       		//---- Statistics by Year
    		rs = s.executeQuery( "SELECT COUNT(*) FROM PRODUCT.PRODUCT "                    +
    							 "WHERE LASTTOUCHEDON > '" + year  + "-01-01-01.00.00.000000' AND " +
    							 "      PUBLISH  = 'Y'"                                             );
 
			if ( rs.next() ) prodsPublishedThisYear = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "prodsPublishedThisYear:" + prodsPublishedThisYear );
			rs.close();

			//---- Statistics by Month
			rs = s.executeQuery( "SELECT COUNT(*) FROM PRODUCT.PRODUCT " +
								 "WHERE LASTTOUCHEDON > '" + year + "-" + CDate.format2Digit(month) + "-01-01.00.00.000000' AND " +
								 "      PUBLISH  = 'Y'"                                                                                 );
			if ( rs.next() == true ) prodsPublishedThisMonth = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "prodsPublishedThisMonth:"+ prodsPublishedThisMonth );

			//---- Statistics by Week
			rs = s.executeQuery( "SELECT COUNT(*) FROM PRODUCT.PRODUCT "                                                                     +
								 "WHERE LASTTOUCHEDON > '" + year + "-" + CDate.format2Digit(month) + "-" + CDate.format2Digit(weekOfMonth) + "-01.00.00.000000' AND " +
								 "      PUBLISH  = 'Y'"                                                                                  						 );
			if ( rs.next() == true ) prodsPublishedThisWeek = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "prodsPublishedThisWeek:"+ prodsPublishedThisWeek );

			//---- Statistics by	Day
			rs = s.executeQuery( "SELECT COUNT(*) FROM PRODUCT.PRODUCT "                                                                   +
								 "WHERE LASTTOUCHEDON > '" + year + "-" + CDate.format2Digit(month) + "-" + dayOfMonth + "-01.00.00.000000' AND " +
								 "      PUBLISH  = 'Y'"                                                                  					 );
			if ( rs.next() ) prodsPublishedThisDay = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "prodsPublishedThisDay:"+ prodsPublishedThisDay   );

			//---- Statistics by Products
			rs = s.executeQuery( "SELECT COUNT(*) FROM PRODUCT.PRODUCT "  +
								 "WHERE PUBLISH  = 'Y'"                     );
			if ( rs.next() ) totalProducts = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "Total Products:"+ totalProducts  );
			
			//---- Statistics by Families
			rs = s.executeQuery( "SELECT COUNT(*) FROM PRODUCT.TYPECATEGORY " +
								 "WHERE CATEGORYLEVEL = 'family'"                    );
			if ( rs.next() ) totalFamilies = rs.getInt(1);
			LogSystem.log( LogSystem.LOG_ALWAYS, "Total Families:"+ totalFamilies   );
			
			//--- Update Database
			updateStat( "QQ_PROD_PUB_THIS_YEAR" ,   "" + prodsPublishedThisYear  );
    		updateStat( "QQ_PROD_PUB_THIS_MONTH",   "" + prodsPublishedThisMonth );
    		updateStat( "QQ_PROD_PUB_THIS_DAY"  ,   "" + prodsPublishedThisDay   );
    		updateStat( "QQ_PROD_PUB_THIS_WEEK" ,   "" + prodsPublishedThisWeek  );
    		updateStat( "QQ_TOTAL_FAMILIES"     ,   "" + totalFamilies            );
    		updateStat( "QQ_TOTAL_PRODUCTS"     ,   "" + totalProducts            );
    		
    		LogSystem.endLogSection( LogSystem.LOG_ALWAYS );
    		s.close();
		}
		catch( Exception e )
		{
			sql.rollBack();
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
		}
		sql.close();
	}

	/**
	 * Class Constructor
	 */
	public QQuestStats( String [] args )
	{
		// The log must exist before processParams, because both it and every later step write to
		// LogSystem.
		new LogSystem( 1, "QQuestStats.out" );
		
		processParams( args );
		
		// With no connection, the constructor writes none of the stats, not even the stat date.
		if ( connectToDatabase() == true )
		{
			// The stat date is written first, so it is updated even if both count groups later
			// fail.
			setStatDate();
			setDocumentStats();
			setProductStats();
		}
		
		// The process exits with 0 whether or not the connection or any query succeeded, so
		// failures show only in the log file.
		System.exit( 0 );
	}
}
