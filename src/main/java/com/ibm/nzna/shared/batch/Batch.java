/*
 * Keeps a list of BatchListener objects and forwards each progress, error and severe-error message
 * to every registered listener, one after another in the order they were added. The list is
 * created only on the first add, so until then every forwarding method does nothing. startBatch
 * and stopBatch have empty bodies here and notify no one.
 */
package com.ibm.nzna.shared.batch;

import java.util.Vector;

/******************************************************************************
 * Title: Batch.java
 ******************************************************************************/
public class Batch {

    /**
     * Stays null until the first addBatchListener call, which is why every method checks for null
     * before using it.
     */
    private Vector batchListenerVec = null;



    public Batch() { }



    /**
     * Vector.removeElement drops only the first matching entry, so a listener added twice keeps
     * getting messages after one removal; an unknown listener leaves the list unchanged.
     */
    public void removeBatchListener(BatchListener batchListener) {
        if (batchListenerVec != null) {
            batchListenerVec.removeElement(batchListener);
        }
    }



    /**
     * The vector starts with room for one element and grows one slot at a time; duplicates are not
     * checked, so adding the same listener twice makes it receive each message twice.
     */
    public void addBatchListener(BatchListener batchListener) {
        if (batchListenerVec == null) {
            batchListenerVec = new Vector(1, 1);
        }
        batchListenerVec.addElement(batchListener);
    }



    /**
     * The size is read once before the loop, so a listener added by a callback during this call is
     * not notified until the next message.
     */
    public void logProgress(String outputStr, int totalOperations,
            int operation) {
        int i, size;
        BatchListener batchListener = null;

        if (batchListenerVec != null) {
            size = batchListenerVec.size();
            for (i = 0; i < size; i++) {
                batchListener = (BatchListener)batchListenerVec.elementAt(i);
                batchListener.logProgress(outputStr, totalOperations,
                    operation);
            }
        }
    }



    public void logError(String errorStr) {
        int i, size;
        BatchListener batchListener = null;

        if (batchListenerVec != null) {
            size = batchListenerVec.size();
            for (i = 0; i < size; i++) {
                batchListener = (BatchListener)batchListenerVec.elementAt(i);
                batchListener.logError(errorStr);
            }
        }
    }



    public void logSevereError(String errorStr) {
        int i, size;
        BatchListener batchListener = null;

        if (batchListenerVec != null) {
            size = batchListenerVec.size();
            for (i = 0; i < size; i++) {
                batchListener = (BatchListener)batchListenerVec.elementAt(i);
                batchListener.logSevereError(errorStr);
            }
        }
    }



    public void logSevereError(Exception exception) {
        int i, size;
        BatchListener batchListener = null;

        if (batchListenerVec != null) {
            size = batchListenerVec.size();
            for (i = 0; i < size; i++) {
                batchListener = (BatchListener)batchListenerVec.elementAt(i);
                batchListener.logSevereError(exception);
            }
        }
    }



    public void startBatch() {
    }



    public void stopBatch() {
    }



    /**
     * Returns the live vector, not a copy, or null if no listener was ever added.
     */
    public Vector getBatchListeners() {
        return batchListenerVec;
    }

}
