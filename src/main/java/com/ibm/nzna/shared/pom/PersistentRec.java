/*
 * Tracks a record's pending persistence change as one status code, merging each new change into
 * the current one so the status shows the net effect. valid and modified read that status, and
 * POMUtil uses modified to spot changed vectors.
 */
package com.ibm.nzna.shared.pom;

import java.io.FileNotFoundException;
import java.io.Serializable;

public class PersistentRec implements Serializable {

	static final long serialVersionUID = 1000000L;

	public static final int REC_NOCHANGE = 0;
	public static final int REC_UPDATE = 1;
	public static final int REC_INSERT = 2;
	public static final int REC_DELETE = 3;
	public static final int REC_NOINSERT = 4;

	/**
	 * Starts as REC_NOCHANGE; only updateRecStatus changes it.
	 */
	private int recStatus = REC_NOCHANGE;

	public boolean valid() {
		if (recStatus == REC_UPDATE || recStatus == REC_NOCHANGE || recStatus == REC_INSERT) {
			return true;
		}

		return false;
	}

	/**
	 * A delete still counts as a change to write, although valid returns false for it.
	 */
	public boolean modified() {
		if (recStatus == REC_INSERT || recStatus == REC_UPDATE || recStatus == REC_DELETE) {
			return true;
		}

		return false;
	}

	public void updateRecStatus(int status) {
		int oldstatus = this.recStatus;

		// out-of-range values are stored as is
		if (status < REC_NOCHANGE || status > REC_NOINSERT) {
			this.recStatus = status;
			return;
		}
		// These two overwrite any prior status outright instead of being merged.
		if (status == REC_NOCHANGE || status == REC_NOINSERT) {
			this.recStatus = status;
			return;
		}

		switch (oldstatus) {
			case REC_NOCHANGE:
			// An out-of-range old status also takes the new status unchanged.
			default:
				this.recStatus = status;
				break;
			case REC_INSERT:
				if (status == REC_UPDATE) {
					this.recStatus = REC_INSERT;
				}
				else if (status == REC_DELETE) {
					this.recStatus = REC_NOINSERT;
				}
				break;
			case REC_UPDATE:
				if (status == REC_INSERT) {
					this.recStatus = REC_UPDATE;
				}
				else if (status == REC_DELETE) {
					this.recStatus = REC_DELETE;
				}
				break;
			case REC_DELETE:
				// Deleting and then reinserting leaves an existing row to update, so INSERT
				// becomes UPDATE.
				if (status == REC_INSERT) {
					this.recStatus = REC_UPDATE;
				}
				else if (status == REC_UPDATE) {
					this.recStatus = REC_UPDATE;
				}
				break;
			case REC_NOINSERT:
				if (status == REC_INSERT) {
					this.recStatus = REC_INSERT;
				}
				else if (status == REC_UPDATE) {
					this.recStatus = REC_INSERT;
				}
				else if (status == REC_DELETE) {
					this.recStatus = REC_NOINSERT;
				}
				break;
		}
	}

	public int getRecStatus() {
		return this.recStatus;
	}

	public int writeToXML(String filename) throws FileNotFoundException
	{
		return 0;
	}

	public int writeToDatabase()
	{
		return 0;
	}

	public int writeToFile(String filename) throws FileNotFoundException
	{
		return 0;
	}

	public int readFromDatabase()
	{
		return 0;
	}

	public int readFromXML(String filename) throws FileNotFoundException
	{
		return 0;
	}

	public int readFromFile(String filename) throws FileNotFoundException
	{
		return 0;
	}

	public String toXML()
	{
		return null;
	}

	public String toSQL()
	{
		return null;
	}

	public void free() {
	}

}
