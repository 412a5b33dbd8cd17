package com.ibm.nzna.projects.common.storedProc;

import java.io.Serializable;

/**
 * Record holding generic result and error information returned by a
 * stored procedure.
 */

public class StoredProcRec implements Serializable {
	//errors meant for the user
	public int sqlCode = 0;
	public String userError = "";

	//system errors
	public String errorStr = "";
	/**
	 * All fields start in the no-error state: code 0, empty text and false.
	 */
	public boolean error = false;


}
