/*
 * A batch entry point that reads command-line switches into database connection fields. main
 * builds an OAImport from the arguments, and the constructor throws an Error before doing anything
 * else. readParams walks the arguments in order and hands each one to processParam in two forms,
 * uppercased for matching and as typed for values. processParam fills the matching connection
 * field, or prints usage and exits for a help switch. batchLog, logSystem, typeList and properties
 * are static, so every instance shares them.
 */
package com.ibm.nzna.projects.oa.imports;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchLogSystem;

import java.util.Properties;

/**
 * Main Import Class
 * 
 */
public class OAImport extends Batch
{
// Major Parameters
private String databaseName,
		serverName,
		port,
		userID,
		password;

/** Our batch log */
public static OAImport batchLog = null;

public static BatchLogSystem logSystem = null;

/** The Type List for populating form types */
public static TypeList typeList = new TypeList();

/** Properties */
public static Properties properties = new Properties();

	public static void main(String[] args)
	{

		// The new instance is not kept, and the constructor throws, so main always ends with that
		// Error.
		OAImport htmlImport = new OAImport(args);

	}

	public OAImport(String[] args) {
		// Throws an Error at once, so no OAImport instance can ever be built.
		throw new Error("Unresolved compilation problem: \n\tThe method disconnect(Database) in the type DatabaseSystem is not applicable for the arguments (int)\n");
	}


	/**
	 * Read the parameters from the command line
	 */
	public void readParams(String args[])
	{
		int i,
				max;

		// With a null or empty array nothing is logged and every connection field keeps its
		// previous value.
		if ((args != null) && (args.length > 0))
		{
			i = 0;
			max = args.length;

			// beginLogSection and endLogSection must stay paired around the loop.
			BatchLogSystem.beginLogSection("Reading Command Line Parameters. Number of params passed:" + args.length);

			while (i < max)
			{
				// Prefix tests use the uppercased copy, so "/d:quest" matches "/D:" and sets
				// databaseName to "QUEST". The user ID and password are cut from the original
				// text, so "/pw:Abc" gives "Abc".
				processParam(args[i].toUpperCase(), args[i]);
				i++;
			}
			BatchLogSystem.endLogSection();
		}
	}


	/**
	 * Process one of the command line parameters
	 */
	public void processParam(String param, String mixedCaseParam) {
		// Prints "Param" to standard output for every switch, before the log entry.
		System.out.println("Param");
		// Never write the password value to the log
		logProgress("Parameter:" + (param.startsWith("/PW:") ? "/PW:****" : mixedCaseParam), 1, 1);

		try
		{
			// "/P:" and "/PW:" never overlap, because their third characters differ, so the order
			// of these tests does not change the result.
			if (param.startsWith("/D:"))
				databaseName = param.substring(3, param.length());
			else if (param.startsWith("/S:"))
				serverName = param.substring(3, param.length());
			else if (param.startsWith("/P:"))
				port = param.substring(3, param.length());
			else if (param.startsWith("/U:"))
				userID = mixedCaseParam.substring(3, param.length());
			else if (param.startsWith("/PW:"))
				password = mixedCaseParam.substring(4, param.length());
			else if (param.startsWith("/?"))
			{
				printParams();
				// The JVM exits here, so any switches after the help switch are never processed.
				System.exit(0);
			}
			else if (param.startsWith("?"))
			{
				// A bare "?" without the slash is accepted as a help request too.
				printParams();
				System.exit(0);
			}
			else
				System.out.println("Unknown parameter:" + param);
		}
		catch (Exception e)
		{
			// A failure in one switch is logged and stops only that switch, so the next argument
			// is still processed.
			logSevereError(e);
		}

	}

	private static void printParams()
	{
		System.out.println("");
		System.out.println("Usage: java Quest <params>");
		System.out.println("Param       Description                                         Usage");
		System.out.println("----------- -------------------------------------               ----------------");
		System.out.println("/DATABASE   Specify a database name                             /DATABASE:QUEST ");
		System.out.println("/SERVER     Specify the database Server                         /SERVER:DBSERVER.EXAMPLE");
		System.out.println("/?          Get this help                                       /? ");

	}


	/**
	 * Forwards to the shared static batchLog, which starts as null, so batchLog must be assigned
	 * before this is called.
	 */
	public static void logError(Exception e)
	{
		batchLog.logSevereError(e);
	}
}
