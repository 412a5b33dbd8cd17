/*
 * Loads the whole text of a file and writes it into a long var char column with one
 * caller-supplied prepared statement, whose single placeholder receives the text. The constructor
 * does all the work in order: it connects, reads the file, runs the statement, shuts the
 * connection down and exits the JVM. A failed connection skips the rest. An empty or unreadable
 * file skips the update.
 */
package com.ibm.nzna.tools.lvUpdate;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.FileNotFoundException;
import java.sql.PreparedStatement;

public class LVUpdate
{
	private String	databaseName	= null;
	private String	databaseServer	= null;
	private String	filename		= null;
	private String	sql				= null;
	private String	userId			= null;
	private String	password		= null;
	/**
	 * Text read from the file. It stays null until readFile runs, and updateLongVarChar relies on
	 * readFile having filled it.
	 */
	private String	longVarChar		= null;
	private String	portNumber		= null;

	/**
	 * Main Method
	 */
	public static void main(String[] args)
	{
		try
		{
			new LogSystem(1, "LVUpdate.out");
			// Arguments map in order to database name, server, port, file, SQL, user id and
			// password. With fewer than seven, an ArrayIndexOutOfBoundsException is thrown, and
			// that ends in printUsage, as does any other exception.
			new LVUpdate(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
		}
		catch (Exception e)
		{
			printUsage();
		}
	}


	public LVUpdate(String databaseName, String databaseServer, String portNumber, String filename, String sql, String userId, String password)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, "LVUpdate started");

		this.databaseName	= databaseName;
		this.databaseServer	= databaseServer;
		this.filename		= filename;
		this.sql			= sql;
		this.userId			= userId;
		this.password		= password;
		this.portNumber		= portNumber;

		if (connectToDatabase())
		{
			// Because of short-circuiting, the update runs only when readFile returned true, so
			// longVarChar is non-null and non-empty there.
			if (readFile() && updateLongVarChar())
				System.out.println("Row Updated Succesfully");
			System.out.println("Disconnecting");
			// Once connected, shutdown runs whether or not the update succeeded.
			DatabaseSystem.shutdown();
		}
		else
			System.out.println("Could not connect to database! Please check Database Name, Server, User Id and Password");
		// Exits with status 0 on every path, including a failed connection or update.
		System.exit(0);
	}

	private boolean connectToDatabase()
	{
		try
		{
			// Sets up the shared DatabaseSystem before createConnection is asked for connection 1,
			// the same number SQLMethod is given in updateLongVarChar.
			new DatabaseSystem(true, LogSystem.getInstance(), false);
			System.out.println("Connecting to " + databaseName + " on " + databaseServer);
			if (DatabaseSystem.createConnection(1, databaseName, databaseServer, portNumber, userId, password))
				return true;
		}
		catch (Exception e)
		{
			System.out.println("Cannot connect to database.\nException:");
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		return false;
	}

	private boolean readFile()
	{
		try
		{
			longVarChar = FileUtil.readFile(filename);

			// An empty file counts as failure, so no empty string is ever stored.
			if (longVarChar != null && longVarChar.length() > 0 )
				return true;
			return false;
		}
		catch (FileNotFoundException e1)
		{
			System.out.println("File not found :" + filename);
		}
		catch (Exception e)
		{
			System.out.println("Could not read :" + filename);
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		return false;
	}

	private boolean updateLongVarChar()
	{
		SQLMethod	sqlMethod	= new SQLMethod(1, "updateLongVarChar", 5);
		boolean	rc	= false;
		// Text of 32700 characters or more is refused without preparing the statement. For
		// example, a 40000-character file prints the too-long message and returns false.
		if (longVarChar.length() < 32700)
		{
			try
			{
				PreparedStatement	stmt	= sqlMethod.createPreparedStatement(sql);
				System.out.println("Updating Long Var Char Field with String of " + longVarChar.length() + " bytes");
				// Index 1 binds the text to the first placeholder in the SQL, so the statement
				// must contain at least one question mark.
				stmt.setString(1, longVarChar);
				stmt.execute();

				rc	= true;
			}
			catch (Exception e)
			{
				// Undoes any partial work on failure, and rc stays false.
				sqlMethod.rollBack();

				System.out.println("\nError, cannot update Long Var Char. Full Error:");
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
		else
		{
			System.out.println("File too long to fit in Long Var Char!");
		}
		// Closed on every path, including the refused-length path.
		sqlMethod.close();

		return rc;
	}

	/**
	 * Prints Usage
	 */
	private static void printUsage()
	{
		System.out.println("Usage: java com.ibm.nzna.tools.lvUpdate.LVUpdate <databaseName> <serverName> <filename to import> <sql> <userId> <password>");
		System.out.println("\nDescription\n---------------------");
		System.out.println("This program updates a Long Var Char field in DB/2");
		System.out.println("\nParameter Descriptions\n-----------------------");
		System.out.println("databaseName - The database name that is cataloged on your system");
		System.out.println("serverName   - The I/P Address or full host name of the server ");
		System.out.println("               the database resides on");
		System.out.println("fileName     - The name of the file holding the text to put into");
		System.out.println("               the long var char");
		System.out.println("sql          - The SQL String used to insert/update the Long Var Char.");
		System.out.println("               An example of this SQL is as follows. If you have a table");
		System.out.println("               called MY.DOCUMENTS with the following columns: ");
		System.out.println("               DOCID       integer");
		System.out.println("               BODY        Long Var Char");
		System.out.println("               DBUSER      char(8)");
		System.out.println("               CHANGEDTIME timestamp\n");
		System.out.println("               And you wanted to insert a row, you would have an SQL");
		System.out.println("               like this:\n");
		System.out.println("               INSERT INTO MY.DOCUMENTS (DOCID, BODY, DBUSER, CHANGEDTIME )");
		System.out.println("               values ( 1, ?, 'ME', CURRENT TIMESTAMP )\n");
		System.out.println("               Please note that the column in 'values' for the long var char");
		System.out.println("               is a Question mark. This must be present.\n\n");
		System.out.println("               If you wanted to update a row, you would have an SQL");
		System.out.println("               like this:\n");
		System.out.println("               UPDATE MY.DOCUMENTS SET BODY = ? WHERE DOCIND = 1");
		System.out.println("userId       - The User Id to connect with");
		System.out.println("password     - The password to connect with");
	}
}
