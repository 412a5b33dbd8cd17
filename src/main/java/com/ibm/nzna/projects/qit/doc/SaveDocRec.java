package com.ibm.nzna.projects.qit.doc;

import java.io.Serializable;

/**
 * This represents a simple Object that retains
 * information about a save operation for a document.
 *
 * It is intended to be used for storing information between
 * threads that save document data.
 * Values must be set by the accessing object.
 */

public class SaveDocRec implements Serializable {
	// Field or section being saved.
	public int fieldSave=0;
	// type of save operation.
	public int saveType=0;
	// save status of operation, true if success.
	public boolean saveOk=false;


/**
 * Leaves fieldSave and saveType at 0 and saveOk false until the caller sets them.
 */
public SaveDocRec() {

}

/**
 *  Create a record for the given save type.
 */
public SaveDocRec(int pSaveType) {
	// Only the type is set here, so saveOk stays false.
	saveType=pSaveType;
}
}
