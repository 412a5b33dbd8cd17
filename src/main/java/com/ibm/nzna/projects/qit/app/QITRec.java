package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.pom.PersistentRec;

import java.io.Serializable;

/**
 * This class serves as the basic record for all records
 * in the QIT Client application.
 */

public class QITRec extends PersistentRec implements Serializable {
	/**	Unique value used when serializing this object onto a stream	*/
	static final long serialVersionUID = 1000000L;
}
