/*
 * Uploads a local file over the data connection with STOR, or APPE when appending, after
 * Transfer.start has run before, sent PORT and the command, and accepted the socket. before opens
 * the file read-only and, on restart, positions it at the remote size. doIt fires start and end
 * events and picks ASCII or binary copying by the connection's current type, firing progress
 * events at most once per PROGRESS_INTERVAL.
 */
package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;

public class StreamPut extends StreamTransfer {

    public StreamPut(Ftp f, File file, String name, boolean append) {
        super(f, file, name, (append ? "APPE " : "STOR ") + name);
    }

    public StreamPut(Ftp f, File file, boolean append) {
        // The remote name defaults to the local file's name.
        this(f, file, file.getName(), append);
    }

    protected void before() throws FtpError, IOException {
        raf = new RandomAccessFile(localFile, "r");

        if (restart) {
            // The remote size is both the local seek offset and the REST offset, so the upload
            // resumes after what the server holds: with 4096 bytes on the server, reading starts
            // at local byte 4096.
            total = ftp.size(remoteName);
            raf.seek(total);
            ftp.command("REST " + total);
        }
    }

    protected void doIt() throws IOException {
        OutputStream os = null;

        try {
            os = dataSocket.getOutputStream();
            state = new TransferEvent(ftp, TransferEvent.PUT, localFile.getName(), localFile.length());
            // The start size lets the transfer rate count only bytes sent in this run.
            if (restart)
                state.setStartsize(total);
            start = System.currentTimeMillis();
            lastEvent = start;
            ftp.fireTransferStartedEvent(state);

            try {
                if (ftp.getType() == 'A')
                    asciiPut(os);
                else
                    binaryPut(os);
            }
            catch (SocketException se) {
                // abort() closes the socket under the running copy; the resulting SocketException
                // is expected then and rethrown only otherwise.
                if (!aborted) throw se;
            }

            state.update(total, System.currentTimeMillis() - start);
            state.setState(aborted ? TransferEvent.ABORTED : TransferEvent.COMPLETED);
            ftp.fireTransferEndedEvent(state);

            // Nulling the field after closing keeps Transfer.start's finally from closing it
            // again; after an abort, abort() has already done both.
            if (!aborted) {
                dataSocket.close();
                dataSocket = null;
            }
        }
        finally {
            if (os != null)
                os.close();
            if (raf != null)
                raf.close();
        }
    }

    protected void binaryPut(OutputStream os) throws IOException {
        byte[] buf = new byte[ftp.getBufferSize()];
        int len;

        // Reads from the file's current position, so after a restart seek only the remaining bytes
        // are sent.
        while ((len = raf.read(buf)) > -1) {
            os.write(buf, 0, len);

            total += len;

            if (System.currentTimeMillis() > lastEvent + PROGRESS_INTERVAL) {
                lastEvent = System.currentTimeMillis();
                state.update(total, lastEvent - start);
                ftp.fireTransferProgressEvent(state);
            }
        }
    }

    protected void asciiPut(OutputStream os) throws IOException {
        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(os);

            // Each LF becomes CRLF and each CR is dropped, so "a\r\nb" and "a\nb" are both sent as
            // "a\r\nb"; total counts bytes sent, and progress is only checked at line ends.
            for (int b = raf.read(); b != -1; b = raf.read()) {
                switch (b) {
                    case LF:
                        //write out CRLF
                        bos.write(CRLF);
                        total += 2;
                        if (System.currentTimeMillis() > lastEvent + PROGRESS_INTERVAL) {
                            lastEvent = System.currentTimeMillis();
                            state.update(total, lastEvent - start);
                            ftp.fireTransferProgressEvent(state);
                        }
                        break;
                    case CR:
                        //ignore
                        break;
                    default:
                        bos.write(b);
                        total++;
                        break;
                }
            }
        }
        finally {
            // Closing the buffered stream flushes the last bytes and also closes the socket's
            // output stream.
            if (bos != null)
                bos.close();
        }
    }
}
