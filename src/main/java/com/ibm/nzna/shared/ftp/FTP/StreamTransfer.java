package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpError;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * StreamTransfer encapsulates what's shared by binary and ASCII
 * transfers.
 */
public abstract class StreamTransfer extends FileTransfer {

    /**
     * Opened by subclasses in before() and closed in doIt(), or in start() when the transfer fails
     * before doIt() closes it.
     */
    protected RandomAccessFile raf = null;
    protected long start, lastEvent;

    /** size transfered so far */
    protected long total;

    /**
     * total starts at zero; on a restart it is the resume offset.
     */
    public StreamTransfer(Ftp ftp, File file, String remotefile, String cmd) {
        super(ftp, file, remotefile, cmd);
        total = 0;
    }

    public void start() throws FtpError, IOException {
        try {
            super.start();
        }
        finally {
            if (raf != null)
                raf.close();
        }
    }
}
