/*
 * Thrown by createDoc at ERROR level when writing an output document fails; passes message and
 * level to BatchException.
 */
package com.ibm.nzna.projects.common.batch.util;

import com.ibm.nzna.projects.batch.exception.BatchException;

/**
 *  output doc exception.
 */
public class OutputDocException extends BatchException {
	public OutputDocException(String exception_string, int log_level)  {
		super(exception_string, log_level) ;
	}
}
