package com.ibm.appsure.common;

import java.io.FileNotFoundException;
import java.io.Serializable;

/**
 * DatabaseObject is an object that has methods to read and write the object
 * to a database. The specific implementation of these methods is done by
 * the subclass.
 */

public class DatabaseObject implements Serializable {

	// constants to define the type of update need to be applied to the
	// object when written back to the database
	static public final int REC_NOCHANGE 	= 0;
	static public final int REC_UPDATE     	= 1;
	static public final int REC_INSERT     	= 2;
	static public final int REC_DELETE     	= 3;
	static public final int REC_NOINSERT   	= 4;

	// integer representation of the update status that is require for this object
	private int recStatus           	    = 0;


	/**
	 * boolean valid is true if the record does not have REC_DELETE or REC_NOINSERT
	 * update status
	 * @return true if the status is neither REC_DELETE or REC_NOINSERT, false otherwise
	 */
    public boolean valid() {
		// Records pending deletion, or dropped before ever being inserted, count as not valid.
		if (recStatus == REC_DELETE || recStatus == REC_NOINSERT) return false;
		else return true;
	}

	/**
	 * boolean modified is true if the record status is ready to be INSERT, UPDATE or
	 * DELETE
	 * @return true if the record status is ready to be written to the db
	 */
	public boolean modified() {
		// REC_NOINSERT is excluded because such a record needs no database write.
		if ((recStatus == REC_INSERT) || (recStatus == REC_UPDATE) || (recStatus == REC_DELETE))
			return true;
		else return false;
	}

	/**
	 * Updates the rec status to that given in newStatus
	 * @param newStatus the desired update type for the object
	 */
    public void updateRecStatus(int newStatus) {

		// These two statuses are forced as given; every other request is merged with the current
		// status below.
		if ((newStatus == REC_NOCHANGE) || (newStatus == REC_NOINSERT)) {
			recStatus = newStatus;
		} else {
			switch(recStatus) {

				case REC_INSERT:

					// A record never written stays an insert when updated, and becomes
					// REC_NOINSERT when deleted, since there is no row to remove.
					if (newStatus == REC_UPDATE) recStatus = REC_INSERT;
					else if (newStatus == REC_DELETE) recStatus = REC_NOINSERT;

					break;

				case REC_UPDATE:

                    // An existing row stays an update if an insert is asked; a delete replaces the
                    // update.
                    if (newStatus == REC_INSERT) recStatus = REC_UPDATE;
                    else if (newStatus == REC_DELETE) recStatus = REC_DELETE;

					break;

				case REC_DELETE:

                    // Re-adding or changing a record marked for deletion turns the delete into an
                    // update of the existing row.
                    if (newStatus == REC_INSERT) recStatus = REC_UPDATE;
                    else if (newStatus == REC_UPDATE) recStatus = REC_UPDATE;

					break;

				case REC_NOINSERT:

                    // Inserted then deleted before any write: a new insert or update revives the
                    // insert, and another delete changes nothing.
                    if (newStatus == REC_INSERT) recStatus = REC_INSERT;
                    else if (newStatus == REC_UPDATE) recStatus = REC_INSERT;
                    else if (newStatus == REC_DELETE) recStatus = REC_NOINSERT;

					break;

				default:

					// From REC_NOCHANGE, or any status outside the constants, the requested status
					// is taken as is.
					recStatus = newStatus;

					break;
			}
		}
	}

	/**
	 * <code>getRecStatus</code> returns the int representation of the update
	 * status for the object
	 * @return <code> int </code> representation of the update status
	 * for the object
	 */
	public int getRecStatus() {
		return recStatus;
	}

	/**
	 * Stub method that returns an int 0 and does nothing
	 * @param filename name of the file to write to
	 * @return int 0 for successful completion
	 * @throws FileNotFoundException if the file cannot be found
	 */
    public int writeToXML(String filename) throws FileNotFoundException {

		return 0;
	}

	/**
	 * Stub method so that subclass with different implementation can call it - do nothing
	 * @return int 0 for succesful completion
	 */
	public int writeToDatabase() { return 0; }

	/**
	 * Stub method that returns an int 0 and does nothing
	 * @param filename name of the file to write to
	 * @return int 0 for successful completion
	 * @throws FileNotFoundException if the file cannot be found
	 */
	public int writeToFile(String filename) throws FileNotFoundException {

		return 0;

	}

	/**
	 * Stub method that returns an int 0 and does nothing
	 * @return int 0 for successful completion
	 */
	public int readFromDatabase() { return 0; }

	/**
	 * Stub method that returns an int 0 and does nothing
	 * @param filename name of the file to read from
	 * @return int 0 for successful completion
	 * @throws FileNotFoundException if the file cannot be found
	 */
	public int readFromXML(String filename) throws FileNotFoundException {

		return 0;

	}

	/**
	 * Stub method that returns an int 0 and does nothing
	 * @param filename name of the file to read from
	 * @return int 0 for successful completion
	 * @throws FileNotFoundException if the file cannot be found
	 */
	public int readFromFile(String filename) throws FileNotFoundException {

		return 0;

	}

	/**
	 * Stub method that returns null and does nothing
	 * @return null
	 */
	public String toXML() {
		return null;
	}

	/**
	 * Stub method that returns null and does nothing
	 * @return null
	 */
	public String toSQL() {
		return null;
	}

}
