package com.ibm.nzna.shared.ftp.FTP;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;

/**
 * StreamGet uses a RandomAccessFile as the destination file, so if it's not
 * a restart get, an existing local file is deleted first.
 */
public class StreamGet extends StreamTransfer {

    public StreamGet(Ftp f, File file, String remotefile) {
        super(f, file, remotefile, "RETR " + remotefile);
    }

    protected void before() throws IOException {
        //unless restarting, start fresh
        if (!restart && localFile.exists()) {
            // Without this, "rw" mode would keep any bytes of an older, longer file past the new
            // end.
            localFile.delete();
        }

        raf = new RandomAccessFile(localFile, "rw");

        //if restart, set offset to the bytes already transferred
        if (restart) {
            // The file position and the REST offset are the same value, so the server resumes
            // where the local file ends. REST must precede RETR, which start() sends after
            // before() returns.
            raf.seek(total);
            ftp.command("REST " + total);
        }
    }

    protected void doIt() throws IOException {
        InputStream is = null;

        try {
            is = dataSocket.getInputStream();
            //fire the opening transfer event
            state = new TransferEvent(ftp, TransferEvent.GET, remoteName, getHostFileSize());
            // Lets the transfer rate count only the bytes moved in this session.
            if (restart)
                state.setStartsize(total);
            start = System.currentTimeMillis();
            lastEvent = start;
            ftp.fireTransferStartedEvent(state);

            try {
                if (ftp.getType() == 'A')
                    asciiGet(is);
                else
                    binaryGet(is);
            }
            //catch the "Connection reset by peer" exception when abort() is used...
            catch (SocketException se) {
                // abort() closes the data socket, which makes the read throw. That exception is
                // expected only when aborting; otherwise it is rethrown.
                if (!aborted)   throw se;
            }

            //finish up with event 
            state.update(total, System.currentTimeMillis() - start);
            state.setState(aborted ? TransferEvent.ABORTED : TransferEvent.COMPLETED);
            ftp.fireTransferEndedEvent(state);
        }
        finally {
            if (raf != null)
                raf.close();
            if (is != null)
                is.close();
        }
    }

    protected void binaryGet(InputStream is) throws IOException {
        byte[] buf = new byte[ftp.getBufferSize()];

        int len;
        while ((len = is.read(buf)) > -1) {
            raf.write(buf, 0, len);

            total += len;

            // Progress events fire at most about once per PROGRESS_INTERVAL milliseconds.
            if (System.currentTimeMillis() > lastEvent + PROGRESS_INTERVAL) {
                lastEvent = System.currentTimeMillis();
                state.update(total, lastEvent - start);
                ftp.fireTransferProgressEvent(state);
            }
        }
    }

    /**
     * Each CR becomes the local line separator, and so does an LF that does not follow a CR; an
     * LF after a CR is dropped. Runs of other bytes are written in one call. "a\r\nb" and "a\nb"
     * are both written as "a\nb" where the separator is "\n". total counts received bytes, not
     * written ones.
     */
    protected void asciiGet(InputStream is) throws IOException {
        byte[] buf = new byte[ftp.getBufferSize()];
        int len;
        byte prev = 0;

        while ((len = is.read(buf)) > -1) {
            //check for CR and LF
            int first = 0, count = 0;
            for (int i = 0; i < len; i++) {
                switch (buf[i]) {
                    case CR:
                        //write what we've seen so far
                        if (count > 0) {
                            raf.write(buf, first, count);
                        }
                        // Resetting here makes the next ordinary byte start a new segment.
                        count = 0;

                        //write out LINESEP
                        raf.write(LINESEP);
                        break;
                    case LF:
                        //write the segment seen so far; a bare LF ends a line too
                        if (count > 0) {
                            raf.write(buf, first, count);
                        }
                        count = 0;
                        if (prev != CR) {
                            raf.write(LINESEP);
                        }
                        break;
                    default:
                        //we're a normal char
                        if (count++ == 0)
                            first = i;
                        break;
                }
                prev = buf[i];
            }
            //write out last segment
            if (count > 0) {
                raf.write(buf, first, count);
            }

            total += len;
            if (System.currentTimeMillis() > lastEvent + PROGRESS_INTERVAL) {
                lastEvent = System.currentTimeMillis();
                state.update(total, lastEvent - start);
                ftp.fireTransferProgressEvent(state);
            }
        }
    }
}
