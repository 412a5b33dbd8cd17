/*
 * Thrown by deleteDocs at WARNING level when removing a local file fails; passes message and level
 * to BatchException.
 */
package com.ibm.nzna.projects.common.batch.util;

import com.ibm.nzna.projects.batch.exception.BatchException;

/**
 *  File exception.
 */
public class DeleteFileException extends BatchException {
	public DeleteFileException(String exception_string, int log_level)  {
		super(exception_string, log_level) ;
	}
}
