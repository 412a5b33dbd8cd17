package com.ibm.appsure.common;

/**
 * <p>Title: FailureType.java</p>
 * <p>Description: Representation of a failure type in the database.</p>
 * 
 */
public class FailureType extends DatabaseObject {

	// Fields
	private int failureType;
	private String description;
	private boolean email;
	private boolean page;
	private int severity; 


	/**
	 * Constructor
	 */
	public FailureType() {
		// Status 2 marks a type built without a number.
		updateRecStatus(REC_INSERT);
	}

	/**
	 * Constructor
	 */
	 public FailureType(int ft) {
		this.failureType = ft;
		// A type built from its number gets status 0. Setters then call updateRecStatus(1).
		updateRecStatus(REC_NOCHANGE); 
	}

	/**
	 * @return failureType
	 */
	public int getFailureType() {
		return this.failureType;
	}

	/** The description, as the subject of an alert shows the failure type */
	public String toString() {
		return description;
	}

	/**
	 * @return description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param string
	 */
	public void setDescription(String string) {
		description= string;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * @return eMail
	 */
	public boolean getEmail() {
		return this.email;
	}

	/**
	 * @param boolean email
	 */
	public void setEmail(boolean b) {
		email= b;
		updateRecStatus(REC_UPDATE); 
	}

	/**
	 * @return page
	 */
	public boolean getPage() {
		return this.page;
	}

	/**
	 * @param boolean page
	 */
	public void setPage(boolean b) {
		page= b;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * @return severity
	 */
	public int getSeverity() {
		return this.severity;
	}

	/**
	 * @param int severity
	 */
	public void setSeverity(int i) {
		severity= i;
		updateRecStatus(REC_UPDATE);
	}

	public int readFromDatabase() {
		return 0;
	}

	public int saveToDatabase() {
		return 0;
	}

}
