/*
 * Wraps one unit of database work. The constructor takes a connection for a database id from
 * DatabaseSystem, finds the Database it belongs to and registers itself there. Statements,
 * prepared statements and a stored procedure call are created on that connection and tracked so
 * close can close them. close then sets query optimization back to level 5 if another level was
 * set, calls commit on the Database unless a rollback failed, unregisters, releases the connection
 * and clears every reference. A finally block releases the connection if that sequence threw
 * before doing so.
 */
package com.ibm.nzna.shared.db;

import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * for methods that execute sql
 */
public class SQLMethod implements MultiListRow {

	/**
	 * methodName and runSeconds are what getColumnData shows as columns 0 and 1 of a list row.
	 */
	private String methodName = null;
	private int runSeconds = 0;
	private String currentSQL = null;
	private int databaseId = -1;

	private String databaseName = null;
	private String userId = null;
	
	/**
	 * Connection handed out by DatabaseSystem for databaseId; createStatement swaps it for the
	 * Database's new connection after a reconnect, and close releases it through database.
	 */
	private Connection connection = null;
	private Database database = null;
	/**
	 * Holds only the callable statement made last by createStoredProc, so close closes just that
	 * one; removeQuestCallableStatement clears it.
	 */
	private CallableStatement callableStatement = null;
	private LogSystem log = null;
	 
	/**
	 * Wrappers made by createStatement and createPreparedStatement, kept so close can close each
	 * one; each Vector is created on first use.
	 */
	private Vector statements = null;
	private Vector preparedStatements = null;
	
	/**
	 * Set false only at the end of a close that did not throw.
	 */
	private boolean open = true;
	/**
	 * Set by rollBack when the rollback throws; close then skips the commit.
	 */
	private boolean rollBackFailed = false;
	/**
	 * Stays -1 until setQueryOptimization succeeds; any value other than -1 and 5 makes close set
	 * level 5 again.
	 */
	private int newOptimizationLevel = -1;

	public SQLMethod(int databaseId, String methodName, int runSeconds) {
		log = LogSystem.getInstance();
		this.methodName = methodName;
		this.runSeconds = runSeconds;
		this.databaseId = databaseId;
		// Registering after the lookup ties this object to the Database that close later removes
		// it from and releases the connection to.
		connection = DatabaseSystem.getConnection(databaseId);
		database = DatabaseSystem.getDatabaseFromConnection(connection);
		DatabaseSystem.addSQLMethod(database, this);
	}

	public SQLMethod(int databaseId, String methodName, int runSeconds, boolean startPrimary) {
		log = LogSystem.getInstance();
		this.methodName = methodName;
		this.runSeconds = runSeconds;
		this.databaseId = databaseId;
		// Same as the other constructor, except startPrimary is passed on to the connection
		// lookup.
		connection = DatabaseSystem.getConnection(databaseId, startPrimary);
		database = DatabaseSystem.getDatabaseFromConnection(connection);
		DatabaseSystem.addSQLMethod(database, this);
	}

	public void close() {
		try {
			// Statements are closed before the commit and the release, so none stays open on a
			// connection handed back to DatabaseSystem.
			if ((statements != null) && (statements.size() > 0)) {
				int size = statements.size();
				for (int z = 0; z < size; z++) {
					((QuestStatement)statements.elementAt(z)).close();
				}
			}

			if(callableStatement != null) {
				callableStatement.close();
			}

			if ((preparedStatements != null) && (preparedStatements.size() > 0)) {
				int size = preparedStatements.size();
				for (int z = 0; z < size; z++) {
					((QuestPreparedStatement)preparedStatements.elementAt(z)).close();
				}
			}
			// Runs before the release, so the reset goes to the same connection the level was
			// changed on.
			if ((newOptimizationLevel != -1) && (newOptimizationLevel != 5)) {
				setQueryOptimization(5);
			}

			// A failed rollBack leaves rollBackFailed set, and then commit is not called.
			if((database != null) && !rollBackFailed) {
				database.commit();
			}
		
			if (database != null) {
				DatabaseSystem.removeSQLMethod(database, this);
			}
	
			if (database != null) {
				DatabaseSystem.releaseConnection(database);
			}

			if (statements != null) {
				statements.removeAllElements();
			}
			if (preparedStatements != null) {
				preparedStatements.removeAllElements();
			}

			// From here isOpen reports false and the object holds no connection, statement or log
			// reference.
			open = false;
			//Release Database Resources
			methodName = null;
			currentSQL = null;
			databaseName = null;
			userId = null;

			connection = null;
			database = null;

			callableStatement = null;
			log = null;
			statements = null;
			preparedStatements = null;
		} catch (Exception e) {
			if(log != null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			} 

			e.printStackTrace();
		} finally {
			// Reached with database still set only when the close above failed before releasing.
			if (database != null) {
				try {
					DatabaseSystem.removeSQLMethod(database, this);
					DatabaseSystem.releaseConnection(database);
				} catch (Exception ex) {
					if (LogSystem.getInstance() != null) {
						LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
					}
					ex.printStackTrace();
				}
				database = null;
			}
		}
	}

	public Statement createStatement() {
		 QuestStatement    questStatement  = null;
		 Statement             statement   = null;
	
		 // Returns null when there is no connection or when creating the statement fails, so
		 // callers must check the result.
		 if(connection != null) {
			  try {
				   // A closed connection is replaced through database.reconnect before any
				   // statement is created.
				   if(connection.isClosed()) {
						database.reconnect();
						connection = database.getConnection();
				   }

				   if((connection != null) && !connection.isClosed()) {
						 try {
							  statement = connection.createStatement();
						 }catch(java.sql.SQLException ex) {
							 // One retry only: a second failure after the reconnect goes to the
							 // outer SQLException catch, which yields null.
							 LogSystem.log(LogSystem.LOG_SEVERE, "SQLMethod: Problem creating statement, will reconnect and try again");
							 database.reconnect();
							 connection = database.getConnection();
							 statement = connection.createStatement();
						 }

					  //Creation of statement successfull , now wrap it
					  statement = questStatement = new QuestStatement(statement);
	
					  if(statement != null) { //open Statements
						   if(questStatement != null) {
							//Gained a valid QuestStatement ; add it to the list of statements
							//that need to be closed for this database
							if(statements == null) {
							  statements = new Vector(1);
							}
							statements.addElement(questStatement);
						   }
					  }
				   }//connection is not closed
			  }
			  catch(SQLException sqlE) {
			  	if(log != null) {
			  		LogSystem.log(LogSystem.LOG_SEVERE, sqlE, false);
			  	} else {
			  		sqlE.printStackTrace();
			  	}
			  	statement = null;
			  	questStatement = null;
			  }
			  catch(Exception e) {
			  	if(log != null) {
			  		LogSystem.log(LogSystem.LOG_SEVERE, "Cannot create Prepared Statement because connection to Database " +database.getName() + " is NULL");
			  		LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			  	} else {
			  		e.printStackTrace();
			  	}
			  	statement = null;
			  	questStatement = null;
			}
		 }
	
		 return statement;
	}


	public CallableStatement createStoredProc(String name, int params) {
		CallableStatement retStmt = null;
		String strStmt = constructDB2StoredProcCall(name, params);
			
		//Construct the stored procedure call
		try {
			// Uses connection as it is, without the closed check createStatement makes; any
			// failure is logged and null is returned.
			callableStatement = retStmt = new QuestCallableStatement(
				this, 
				connection.prepareCall(strStmt), 
				strStmt, 
				name,
				params); 
		} catch(Exception e) {
			if(log != null) {
				LogSystem.log(LogSystem.LOG_SEVERE, e);
			} else {
				e.printStackTrace();
			}
		}
			
		return retStmt;
	}

	/**
	 * Builds one marker per parameter: name P with params 3 gives CALL P ( ?, ?, ?), and params 0
	 * gives CALL P ( ). The closing parenthesis is added to both the logged and the returned text.
	 */
	private String constructDB2StoredProcCall(String name, int params) {
		String retStr = "CALL "+name+" ( ";
		int i = 0;
		
		for(i=0;i<params;i++) {
			retStr += "?";
			if(i != (params-1)) {
				retStr +=", ";
			}
		}

		if(log != null) {
			LogSystem.log(LogSystem.LOG_SQL_STATEMENT, "SQLMethod Creating Stored Procedure Call:"+retStr+")");
		}
		return retStr+")";
	}

	/*****************************************
	** Multirow stuff
	*****************************************/
	public Object getColumnData(int column) {
	  Object retObj = null;

	  // Column 0 is the method name, column 1 the run seconds as text; any other column yields
	  // null.
	  switch(column) {
	    case 0:
	      retObj = methodName;
	      break;
	    case 1:
	      retObj = ""+runSeconds;
	      break;
	  }

	  return retObj;
	}

	public int getDatabaseId() {
		return(databaseId);
	}

	public String getStatementSQL() {
		return("Statement SQL not supported yet");
	}

	public void rollBack() {
		try {
			// On failure rollBackFailed is set, which stops close from committing.
			connection.rollback();
		}catch (Exception e) {
			rollBackFailed = true;
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			} else {
				e.printStackTrace();
			}
		}
	}

	//replace accidental double quotes with one. Then
	//do is propper again ( '-> '' )
	public String cleanDBString(String string) {
	  String cleanStr = null;
	  if (string != null) {
	  	// Collapsing first keeps quotes that are already doubled from being doubled again: it''s
	  	// becomes it's, then it''s, and it's also ends as it''s. A null input returns null.
	  	cleanStr = Text.replaceAllStrInStr(string,"''", "'");
	  	cleanStr = Text.replaceAllStrInStr(cleanStr,"'", "''");
	  }
	  return cleanStr;
	}

	public PreparedStatement createPreparedStatement(String sql) {
		QuestPreparedStatement retStmt = null;
		
		try {
		 	// Each prepared statement is recorded so close closes it; on failure the error is
		 	// logged, nothing is recorded and null is returned.
		 	PreparedStatement stmt = connection.prepareStatement(sql);
			retStmt = new QuestPreparedStatement(stmt);
			if(retStmt != null) {
				//Successfully Prepared Statement 
				if (preparedStatements == null) {
					preparedStatements = new Vector(1);
				}
				preparedStatements.addElement(retStmt);
				if(log != null) {
				LogSystem.log(LogSystem.LOG_SQL_STATEMENT, 
					new StringBuffer("SQLMethod prepared Statement. Total Prepared Statements: ").
									append(preparedStatements.size()).toString());
				}
			}
		} catch(Exception e) {
			if(log != null) {
				LogSystem.log(LogSystem.LOG_SEVERE, e);
			} else {
				e.printStackTrace();
			}
		}
		
		return retStmt;
	}
	  
	protected Database getDatabase() {
	  return(database);
	}

	public boolean isOpen() {
		return(open);
	}

	protected String getMethodName() {
		return(methodName);
	}
	
	public Connection getConnection() {
		return(connection);
	}

	public void setQueryOptimization(int level) {
		try {
			// A separate statement is used and closed in finally, so it is never added to
			// statements. newOptimizationLevel changes only when execute succeeds; an SQLException
			// is logged as a warning and the previous level is kept.
			Statement stmt = connection.createStatement();
			try {
				stmt.execute("SET CURRENT QUERY OPTIMIZATION " + level);
				newOptimizationLevel = level;
			} finally {
				stmt.close();
			}

			LogSystem.log(LogSystem.LOG_SQL_STATEMENT, 
				new StringBuffer().append("Method: ").append(methodName).append(".    Query Optimization Set to Level ").append(level).toString());
		} catch (SQLException e) {
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_WARNING, e);
			}
		}
	}

	public void removeQuestCallableStatement(QuestCallableStatement stmt) {
		// Clears the field whatever statement is passed in.
		callableStatement = null;
	}

}
