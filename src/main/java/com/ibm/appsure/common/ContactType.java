package com.ibm.appsure.common;

/**
 * <code>ContactType</code> - a listing of the contact types
 * that appsure have (primary and secondary contact)
 */

public class ContactType extends DatabaseObject {

	// identifier used for the contact type
	private int contactType = 0;

	// type of contact (primary, secondary)
	private String description = null;

	/**
	 * Class Constructor that calls super and sets the update
	 * record status for this object to REC_INSERT to make it invalid
	 */
	public ContactType() {
        super();
        // A type built with no values starts pending insertion.
        updateRecStatus(REC_INSERT);
	}

	/**
	 * Class constructor that sets the contact type and description
	 * for this contact type
	 * @param contactType for this contact type
	 * @param description for the contact type
	 */
	public ContactType(int contactType, String description) {
		this.contactType = contactType;
		setDescription(description);
        // Must follow setDescription, which marks the record REC_UPDATE; this leaves a freshly
        // built type with nothing pending.
        updateRecStatus(REC_NOCHANGE);
	}

	/**
	 * <code>getContactType</code> returns the contact type for this
	 * contact type
	 * @return <code>int</code> representing the contact type for
	 * this object
	 */
	public int getContactType() {
		return contactType;
	}

	/**
	 * <code>getDescription</code> returns <code>String</code> describing
	 * the contact type that this object is representing
	 * @return <code>String</code> describing the contact type
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * <code>setDescription</code> sets the description for this contact type
	 * @param description for this contact type
	 */
	public void setDescription(String description) {
		this.description = description;
        // Every description change marks the record for update, including the call from the
        // constructor.
        updateRecStatus(REC_UPDATE);
	}

    /**
     * implementation for super that does nothing
     * @return int 0 for success
     */
    public int readFromDatabase() {

		// Takes no connection and reads nothing; always returns 0.
		return 0;

	}

	/**
	 * does nothing
	 * @return int 0 for success
	 */
	public int saveToDatabase() {

		return 0;

	}

	/**
	 * returns a <code>String</code> representation of this object -
	 * same as getDescription()
	 * @see #getDescription
	 * @return <code>String</code> representation of this object -
	 * the description
	 */
	public String toString() {

		// Returns null when no description has been set.
		return getDescription();

	}
}
