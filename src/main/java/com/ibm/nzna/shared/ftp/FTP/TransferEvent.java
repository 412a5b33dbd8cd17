package com.ibm.nzna.shared.ftp.FTP;

import java.util.EventObject;

/**
 * A TransferEvent represents a report back on the status of a file transfer.  The
 * event is sent back several times on a transfer.  
 */
public class TransferEvent extends EventObject {

    //transfer types
    public static final int GET = 1;
    public static final int PUT = 2;

    //transfer states
    public static final int ACTIVE = 1;
    public static final int COMPLETED = 2;
    public static final int ABORTED = 3;
    public static final int ERROR = 4;

    /** Filename for this transfer */
    protected String filename;
    /** Size of the file in bytes */
    long filesize;
    /* What type of transfer are we? */
    protected int type;
    /* What is the state of this transfer? */
    protected int state;
    /* what size were we at on startup?  Should be zero if file is new, etc */
    protected long startsize, byteCount, duration;

    /**
     * Every event starts ACTIVE with zero counts and zero duration.
     */
    public TransferEvent(Object source, int ttype, String tfile, long size) {
        super(source);
        this.type = ttype;
        this.filename = tfile;
        // A size of zero or less means unknown to getPercent.
        this.filesize = size;
        state = ACTIVE;
        byteCount = 0;
        duration = 0;
        startsize = 0;
    }

    protected void setStartsize(long sz) {
        startsize = sz;
    }

    public String getFilename() {
        return filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    protected void setState(int s) {
        this.state = s;
    }

    public long getByteCount() {
        return byteCount;
    }

    protected void setByteCount(long count) {
        this.byteCount = count;
    }

    public long getDuration() {
        return duration;
    }

    protected void setDuration(long time) {
        this.duration = time;
    }

    /**
     * @return the transfer rate in bytes per second, or zero if not known
     */
    public int getTransferRate() {
        // Counts only the bytes moved since startsize. With startsize 1000, byteCount 3000 and
        // duration 2000 ms, the result is 1000 bytes/sec. Zero duration gives 0.
        return duration != 0 ? (int) ((1000 * (byteCount - startsize)) / duration) : 0;
    }

    /**
     * @return the percent complete that this file transfer is.  If filesize is unknown, return -1.
     */
    public int getPercent() {
        // A size of zero or less counts as unknown and gives -1. COMPLETED always reports 100,
        // even when byteCount differs from filesize after an ASCII conversion. Otherwise 250 of
        // 1000 bytes gives 25.
        if (filesize > 0)
            return state == COMPLETED ? 100 : (int) ((100 * byteCount) / filesize);
        else
            return -1;
    }

    /**
     * The same event object is reused for the start, progress and end events, so a listener that
     * keeps it will see later values.
     */
    protected void update(long byteCount, long duration) {
        this.byteCount = byteCount;
        this.duration = duration;
    }

    public String toString() {
        switch (state) {
            case ACTIVE:
                return (type == GET ? "Getting " : "Putting ") + filename + " " + (filesize >= 0 ? ("" + getPercent() + "% of " + filesize + " bytes") : "") + " at " + getTransferRate() + " bytes/sec";
            case COMPLETED:
                return (type == GET ? "Did get " : "Did put ") + filename + " " + (filesize >= 0 ? ("" + filesize + " bytes") : "") + " at " + getTransferRate() + " bytes/sec";
            case ABORTED:
                return (type == GET ? "Get " : "Put ") + filename + " " + (filesize >= 0 ? ("" + filesize + " bytes") : "") + " aborted after " + byteCount + " bytes";
            case ERROR:
                return (type == GET ? "Get " : "Put ") + filename + " " + (filesize >= 0 ? ("" + filesize + " bytes") : "") + " failed after " + byteCount + " bytes";
        }
        // A state outside the four constants yields null.
        return null;
    }
}
