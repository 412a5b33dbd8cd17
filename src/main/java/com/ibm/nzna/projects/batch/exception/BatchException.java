/*
 * Base checked exception for batch failures, built from a message and code.
 */
package com.ibm.nzna.projects.batch.exception;

public class BatchException extends Exception 
{
    public BatchException(String msg, int errcd)
    {
      super(msg);
    }

}
