package com.ibm.appsure.common;

import com.ibm.appsure.AppSureException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p>Title: Person.java</p>
 * <p>Description: Represents a Person in the database.  Contacts contain a
 * person from this table.</p>
 * 
 */
public class Person extends DatabaseObject {

	// Fields
	private String 	firstName, lastName, email, phone, pagerEMail, pager;
	private int 	personIndex;

	/**
	 * Constructor
	 */
	 public Person() {
	 	super();
	 }

	/**
	 * Constructor
	 */
	 public Person( int personIndex ) {
	 	// Sets only the index, so readFromDatabase can load this person. The status is left to the
	 	// setters.
	 	this.personIndex = personIndex;
	 }


	/**
	 * @param 	string 	firstName
	 */
	public void setFirstName(String string) {
		firstName= string;
		updateRecStatus( REC_UPDATE );
	}

	/**
	 * @param	string lastName
	 */
	public void setLastName(String string) {
		lastName= string;
		updateRecStatus( REC_UPDATE );		
	}

	/**
	 * @param	string	email
	 */
	public void setEmail(String string) {
		email= string;
		updateRecStatus( REC_UPDATE );
	}

	/**
	 * @param	string phone
	 */
	public void setPhone(String string) {
		phone= string;
		updateRecStatus( REC_UPDATE );
	}

	/**
	 * @param	string pagerEMail
	 */
	public void setPagerEMail(String string) {
		pagerEMail= string;
		updateRecStatus( REC_UPDATE );
	}

	/**
	 * @param	string pager
	 */
	public void setPager(String string) {
		pager= string;
		updateRecStatus( REC_UPDATE );
	}

	/**
	 * @return	string firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @return	String lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @return	String email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return	String phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return	String pagerEMail
	 */
	public String getPagerEMail() {
		return pagerEMail;
	}

	/**
	 * @return	String pager
	 */
	public String getPager() {
		return pager;
	}

	/**
	 * @return	int personIndex
	 */
	public int getPersonIndex() {
		return personIndex;
	}

	/**
	 * Reads the Person from the table specified by the <i>PersonIndex<i>
	 * value of this <i>Person<i> object.  The database is queried and the current
	 * contents are populated.
	 * @param conn JDBC Connection.
	 */
	public boolean readFromDatabase( Connection conn ) throws AppSureException {
		
		// Returns false when no row matches, leaving the fields as they were.
		boolean rc = false;
		Statement stmt = null;
		
		try {

			stmt = conn.createStatement();
			// Column positions match the reads below. PAGER is column 5 and PAGEREMAIL is column
			// 6.
			ResultSet rs = stmt.executeQuery( new StringBuffer()
				.append( "SELECT FIRST_NAME, LAST_NAME,        EMAIL, " )
				.append( "PHONE, PAGER, PAGEREMAIL " )
				.append( "FROM APPSURE.PERSON " )
				.append( "WHERE PERSONINDEX = " )
				.append( personIndex ).toString() );
			
			if( rs.next() ) {
				// Every column must be non-null. A SQL NULL makes trim throw NullPointerException.
				firstName = rs.getString( 1 ).trim();
				lastName = rs.getString( 2 ).trim();
				email = rs.getString( 3 ).trim();
				phone = rs.getString( 4 ).trim();
				pager = rs.getString( 5 ).trim();
				pagerEMail = rs.getString( 6 ).trim();
				rc = true;
			}
			rs.close();
			stmt.close();

		} catch( SQLException e ) {
			throw new AppSureException( e );
		} finally {
			if( stmt != null ) {
				try { stmt.close(); } catch( SQLException e ) { }
			}
		}
		
		return rc;
		
	}

	/**
	 * Writes the current object out to the database.  If the person does
	 * not exist, a new one is inserted.  If the person already exists,
	 * the current object is used to update the database.
	 * @param conn JDBC Connection.
	 */
	public int writeToDatabase( Connection conn ) throws AppSureException {
		Statement stmt = null;
		
		try {
			
			// This plain statement is only used by the delete branch.
			stmt = conn.createStatement();
			
			switch( getRecStatus() ) {
				case REC_UPDATE:
					// Save the current person; values are bound as parameters
					PreparedStatement uStmt = conn.prepareStatement( new StringBuffer()
						.append( "UPDATE APPSURE.PERSON SET FIRST_NAME = ?, " )
						.append( "LAST_NAME = ?, " )
						.append( "EMAIL = ?, " )
						.append( "PHONE = ?, " )
						.append( "PAGER = ?, " )
						.append( "PAGEREMAIL = ? " )
						.append( "WHERE PERSONINDEX = " ).append( personIndex ) 
						.toString() );
					// An unset field is stored as empty text, the columns' default, as the reads
					// trim every column and take no NULL.
					uStmt.setString( 1, firstName == null ? "" : firstName );
					uStmt.setString( 2, lastName == null ? "" : lastName );
					uStmt.setString( 3, email == null ? "" : email );
					uStmt.setString( 4, phone == null ? "" : phone );
					uStmt.setString( 5, pager == null ? "" : pager );
					uStmt.setString( 6, pagerEMail == null ? "" : pagerEMail );
					uStmt.executeUpdate();
					uStmt.close();
					
					break;  // Breaks the case-block
					
				case REC_INSERT:
					
					// Try and get the next index
					if( personIndex == 0 ) {
						int nextIndex = getNextPersonIndex( conn );
						if( nextIndex < 0 ) {
							throw new AppSureException( new SQLException( "Unable to get the next person index" ) );
						}
						personIndex = nextIndex;
					}
					
					// No column list is given, so the order must be index, first name, last name,
					// email, phone, pager, pager email.
					PreparedStatement iStmt = conn.prepareStatement( new StringBuffer()
						.append( "INSERT INTO APPSURE.PERSON VALUES ( " )
						.append( personIndex ).append( ", " )
						.append( "?, " )
						.append( "?, " )
						.append( "?, " )
						.append( "?, " )
						.append( "?, " )
						.append( "? " )
						.append( ")" )
						.toString() );
					iStmt.setString( 1, firstName == null ? "" : firstName );
					iStmt.setString( 2, lastName == null ? "" : lastName );
					iStmt.setString( 3, email == null ? "" : email );
					iStmt.setString( 4, phone == null ? "" : phone );
					iStmt.setString( 5, pager == null ? "" : pager );
					iStmt.setString( 6, pagerEMail == null ? "" : pagerEMail );
					iStmt.executeUpdate();
					iStmt.close();
	
					break;
					
				case REC_DELETE:
					
					// Contact rows go first so that none is left pointing at a PERSONINDEX that no
					// longer exists.
					stmt.executeUpdate( new StringBuffer()
						.append( "DELETE FROM APPSURE.CONTACT " )
						.append( "WHERE PERSONINDEX = " )
						.append( personIndex ).toString() );
					
					stmt.executeUpdate( new StringBuffer()
						.append( "DELETE FROM APPSURE.PERSON " )
						.append( "WHERE PERSONINDEX = " )
						.append( personIndex ).toString() );
					
					break;  // Breaks the case-block
					
			}

		} catch( SQLException e ) {
			throw new AppSureException( e );
		} finally {
			if( stmt != null ) {
				try { stmt.close(); } catch( SQLException e ) { }
			}
		}
		
		return 0;
		
	}

	/**
	 * Private Utility to get the maximum person index from Person, and then
	 * add 1.
	 * @param conn JDBC Connection.
	 */
	private static int getNextPersonIndex( Connection conn ) {
		
		// Returns 0 if no row comes back and -1 if the query fails.
		int rc = 0;
		
		try {
			
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery( "SELECT MAX(PERSONINDEX) FROM APPSURE.PERSON" );
			if( rs.next() ) {
				// On an empty table MAX gives SQL NULL, which getInt reads as 0, so the first
				// index is 1.
				rc = rs.getInt( 1 ) + 1;
			}
			rs.close();
			stmt.close();
			
		} catch( Exception e ) {
			e.printStackTrace();
			rc = -1;
		}
		
		return rc;
		
	}

	public String toString() {
		// An unset name part prints as "null".
		return firstName + " " + lastName;
	}
	
}
