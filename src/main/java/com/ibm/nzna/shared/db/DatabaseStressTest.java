/*
 * Command-line load test for DatabaseSystem. main opens database id 1 from the first five
 * arguments, preallocates connections, sets the connection limit, then starts the requested number
 * of threads. Each thread runs 30 rounds of five read queries, each through its own SQLMethod,
 * counting rows and printing progress.
 */
package com.ibm.nzna.shared.db;

import java.sql.ResultSet;
import java.sql.Statement;

public class DatabaseStressTest implements Runnable {

	private int threadNum = 0;

	/**
	 * The thread starts inside the constructor, named from the index, for example Thread 3, so
	 * main only needs to construct the objects.
	 */
	public DatabaseStressTest(int threadNum) {
		this.threadNum = threadNum;
		new Thread(this, new StringBuffer("Thread ").append(threadNum).toString()).start();
	}

	/**
	 * Arguments, in order: name, server, port, user, password, threads, preallocated connections,
	 * max connections. A non-numeric count prints the usage text; too few arguments give an
	 * ArrayIndexOutOfBoundsException, which the generic catch only prints as a stack trace.
	 */
	public static void main(String[] args) {
		try {
			// Created before any static DatabaseSystem call is made.
			new DatabaseSystem(false, null, false);
			if (DatabaseSystem.createConnection(1, args[0], args[1], args[2], args[3], args[4])) {
				int threads = new Integer(args[5]);
				System.out.println("Connected");
				DatabaseSystem.autoAllocateConnections(1, new Integer(args[6]));
				DatabaseSystem.setMaxConnections(new Integer(args[7]));
				System.out.println(new StringBuffer("Starting ").append(threads).append(" threads").toString());
				for (int i = 0; i < threads; i++) {
					new DatabaseStressTest(i);
				}
			} else {
				System.out.println("Could not connect to database");
			}
		} catch (NumberFormatException e) {
			System.err.println("Make sure you specified ALL Command Line params correctly:");
			System.err.println("Usage:");
			System.err.println("DatabaseStressTest <databaseName> <databaseServer> <JDBC Port> <user> <password> <threads> <preallocatedConnections> <maxConnections>");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		// Each thread opens 30 x 5 = 150 SQLMethods; with 10 threads that is 1500 in all,
		// competing for the max connections given in args[7].
		for (int i = 0; i < 30; i++) {
			stressReadOne();
			stressReadThree();
			stressReadFive();
			stressReadTwo();
			stressReadFour();
			System.out.println(new StringBuffer("Thread ").append(threadNum).append(" iteration ").append(i).append(" complete").toString());
		}
		System.out.println(new StringBuffer("Thread ").append(threadNum).append(" Complete!").toString());
	}

	/**
	 * On failure the trace is printed and the work rolled back; close runs after both the success
	 * path and the caught-exception path, so the SQLMethod is released either way.
	 */
	private void stressReadOne() {
		SQLMethod sqlMethod = new SQLMethod(1, "StressReadOne", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT TYPECATIND, DESCRIPTION FROM PRODUCT.TYPECATEGORY WHERE CATEGORYLEVEL = 'family'");
			int i = 0;
			while (rs.next()) {
				i++;
			}
			System.out.println(new StringBuffer("   Thread ").append(threadNum).append(" read ").append(i).append(" results").toString());
			rs.close();
		} catch (Exception e) {
			System.err.println(new StringBuffer("\n\n-- Thread ").append(threadNum).append(" threw:\n").toString());
			e.printStackTrace();
			System.err.println("\n\n");
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}

	/**
	 * Same pattern as stressReadOne; the fetch limit caps the printed count at 1000.
	 */
	private void stressReadTwo() {
		SQLMethod sqlMethod = new SQLMethod(1, "StressReadTwo", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT PRODUCTIND, DESCRIPTION FROM PRODUCT.PRODUCT FETCH FIRST 1000 ROWS ONLY");
			int i = 0;
			while (rs.next()) {
				i++;
			}
			System.out.println(new StringBuffer("   Thread ").append(threadNum).append(" read ").append(i).append(" results").toString());
			rs.close();
		} catch (Exception e) {
			System.err.println(new StringBuffer("\n\n-- Thread ").append(threadNum).append(" threw:\n").toString());
			e.printStackTrace();
			System.err.println("\n\n");
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}

	/**
	 * Same pattern; at most 500 rows are counted.
	 */
	private void stressReadThree() {
		SQLMethod sqlMethod = new SQLMethod(1, "StressReadThree", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT DOCIND, TYPECATIND FROM TIGRIS.CATEGORY FETCH FIRST 500 ROWS ONLY");
			int i = 0;
			while (rs.next()) {
				i++;
			}
			System.out.println(new StringBuffer("   Thread ").append(threadNum).append(" read ").append(i).append(" results").toString());
			rs.close();
		} catch (Exception e) {
			System.err.println(new StringBuffer("\n\n-- Thread ").append(threadNum).append(" threw:\n").toString());
			e.printStackTrace();
			System.err.println("\n\n");
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}

	/**
	 * Same pattern with no row limit, so the count is the full table size.
	 */
	private void stressReadFour() {
		SQLMethod sqlMethod = new SQLMethod(1, "StressReadFour", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM TIGRIS.USERID");
			int i = 0;
			while (rs.next()) {
				i++;
			}
			System.out.println(new StringBuffer("   Thread ").append(threadNum).append(" read ").append(i).append(" results").toString());
			rs.close();
		} catch (Exception e) {
			System.err.println(new StringBuffer("\n\n-- Thread ").append(threadNum).append(" threw:\n").toString());
			e.printStackTrace();
			System.err.println("\n\n");
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}

	/**
	 * Same pattern; at most 500 rows are counted.
	 */
	private void stressReadFive() {
		SQLMethod sqlMethod = new SQLMethod(1, "StressReadFive", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT docind, title FROM QUEST.DOCUMENTS FETCH FIRST 500 ROWS ONLY");
			int i = 0;
			while (rs.next()) {
				i++;
			}
			System.out.println(new StringBuffer("   Thread ").append(threadNum).append(" read ").append(i).append(" results").toString());
			rs.close();
		} catch (Exception e) {
			System.err.println(new StringBuffer("\n\n-- Thread ").append(threadNum).append(" threw:\n").toString());
			e.printStackTrace();
			System.err.println("\n\n");
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}
}
