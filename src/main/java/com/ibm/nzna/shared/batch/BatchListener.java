/*
 * Defines the callbacks that Batch forwards messages to: progress with running counts, plain and
 * severe errors as text or an exception, plus start and stop notifications.
 */
package com.ibm.nzna.shared.batch;

/******************************************************************************
 * Title: BatchListener.java
 ******************************************************************************/
public interface BatchListener {



    public abstract void logError(String errorStr);



    public abstract void logSevereError(String errorStr);



    public abstract void logSevereError(Exception exception);



    /**
     * Batch passes all three arguments through unchanged from its own logProgress call.
     */
    public abstract void logProgress(String outputStr, int totalOperations,
            int operation);



    public abstract void batchStart();



    public abstract void batchStop();

}
