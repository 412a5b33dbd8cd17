package com.ibm.appsure.common;

import com.ibm.appsure.AppSureException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * <code>Contact</code> - bridge object for linking an application to primary or
 * secondary contact
 */

public class Contact extends DatabaseObject {

	// constants for contact types
	public static final int CONTACT_PRIMARY     = 1;
	public static final int CONTACT_SECONDARY   = 2;

	// application code representing the application associated with the contact
	private String appCode = null;

	// person index number to identify the person being used for the particular contact
	private int personIndex = 0;

	// description of the contact - here for convenience
	public String contactDescription = null;

	// person object with personal information being used for the contact
	private Person person = null;

	// type of contact used (primary or secondary)
	private int contactType = 0;

	/**
	 * Class Constructor that calls super() to invalidate this object (set the
	 * update record status to new
	 */
	public Contact() {
		super();
		// A new contact is pending insertion, so the next writeToDatabase inserts it.
		updateRecStatus(REC_INSERT);
	}

	/**
	 * Class Constructor that sets the object with the approperiate information
	 * to delineate it in the database
	 * @param appCode identifying the application code
	 * @param personIndex identifying the person with respect to the contact type
	 * @param contactType identifies the type of contact for this contact
	 */

	public Contact(String appCode, int personIndex, int contactType) {

		setAppCode(appCode);
		setPersonIndex(personIndex);
		setContactType(contactType);
		// Set last, since the values describe an existing row and nothing is pending to write.
		updateRecStatus(REC_NOCHANGE);

	}

	/**
	 * @return the applicatino code associated with the contact
	 */
	public String getAppCode() {
		return appCode;
	}

	/**
	 * sets the application code for the contact
	 * @param appCode application code for the contact
	 */
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * @return the person index associated with the contact
	 */
	public int getPersonIndex() {
		return personIndex;
	}

	/**
	 * sets the person index for the contact
	 * @param personIndex person index for the contact
	 */
	public void setPersonIndex(int personIndex) {
		this.personIndex = personIndex;
	}

	/**
	 * @return the type of contact associated with the contact
	 */
	public int getContactType() {
		return contactType;
	}

	/**
	 * sets the contact type associated with this contact
	 * @param contactType the type of contact for this contact
	 */
	public void setContactType(int contactType) {
		this.contactType = contactType;
	}

	/**
	 * gets a person associated with the contact from the database and stores it
	 * @param conn Connection for database call
	 * @return return code
	 * @throws AppSureException if the database cannot be reached
	 */
	public int readFromDatabase(Connection conn) throws AppSureException {
		int rc = 0;

		// Replaces any person held before with a fresh one loaded by the current person index; the
		// return code is always 0.
		person = new Person(this.personIndex);
		person.readFromDatabase(conn);

		return rc;
	}

	/**
	 * writes the contact to the database if it needs to be modified according
	 * to the update req status. It inserts a new contact or deletes it
	 * in the database
	 * @param conn Connection for database call
	 * @return int representing return code - success
	 * @throws AppSureException if the database cannot be reached, data is problematic
	 */
	public int writeToDatabase(Connection conn) throws AppSureException {

		PreparedStatement stmt = null;

		try {
			switch(getRecStatus()) {
			case REC_INSERT:
				// The insert lists no columns, so the three binds must follow the table's column
				// order: application code, person index, contact type.
				stmt = conn.prepareStatement(
						"INSERT INTO " +
						"APPSURE.CONTACT " +
						"VALUES ( ?, ?, ?)");
				stmt.setString(1, appCode);
				stmt.setInt(2, personIndex);
				stmt.setInt(3, contactType);
				stmt.executeUpdate();
				break;
			case REC_DELETE:
				// The delete matches on application code and contact type only, so it removes
				// every row of that type for the application, whatever the person index.
				stmt = conn.prepareStatement(
						"DELETE FROM APPSURE.CONTACT " +
						"WHERE APPCODE = ? AND " +
						"      contactType = ?");
				stmt.setString(1, appCode);
				stmt.setInt(2, contactType);
				stmt.executeUpdate();
				break;
			}
			// Any status other than REC_INSERT or REC_DELETE runs no statement, yet the status is
			// still reset to REC_NOCHANGE below.
			if (stmt != null) stmt.close();
			updateRecStatus(REC_NOCHANGE);
		}

		catch(SQLException e) { throw new AppSureException(e);}
		finally {
			if (stmt != null) try { stmt.close(); } catch (SQLException e) { }
		}

		return 0;

	}

	/**
	 * @return the person object associated with the contact
	 */
	public Person getPerson() {
		return person;
	}

	/**
	 * sets the person that is the contact for the contact
	 * @param person to be associated with the contact
	 */
	public void setPerson(Person person) {
		this.person = person;
		// person must not be null, and its index replaces the stored one. On a contact still
		// pending insert, REC_UPDATE keeps REC_INSERT.
		personIndex = person.getPersonIndex();
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * @return <code>String</code> which describes the type of contact
	 * that this contact represents
	 */
	public String getContactDescription() {
		return contactDescription;
	}

	/**
	 * sets the contact description for the contact
	 * @param contactDescription describing the type of contact (primary
	 * or secondary)
	 */
	public void setContactDescription(String contactDescription) {
		this.contactDescription = contactDescription;
	}
}
