package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpError;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The Transfer abstract class implements the basics for all data transfers, such
 * as opening the data socket, etc. 
 */
public abstract class Transfer {

    protected static final int CR = '\r';
    protected static final int LF = '\n';
    static final byte[] CRLF = {CR, LF};
    /**
     * Bytes of the local line separator, written in place of each CR received in ASCII mode.
     */
    protected static final byte[] LINESEP = System.getProperty("line.separator", "\n").getBytes();
    protected static final int PROGRESS_INTERVAL = 1000;

    //the command
    protected String command;

    //data connection
    protected Socket dataSocket;

    protected Ftp ftp;
    protected boolean aborted;
    TransferEvent state;

    public Transfer(Ftp ftp, String comm) {
        this.ftp = ftp;
        command = comm;
    }

    /**
     * This method begins the file transfer.
     */
    public void start() throws FtpError, IOException {
        // The order matters. before() sets the type or REST, then PORT is sent before the data
        // command, and the server connects back only after that command, so accept() comes last.
        aborted = false;
        ServerSocket serverSocket = null;

        try {
            before();

            //open the data connection
            serverSocket = openDataConnection();

            //send command
            ftp.command(command);

            //time to actually transfer
            dataSocket = serverSocket.accept();
            int timeout = ftp.getTimeout();
            // A timeout of zero or less leaves accept and reads blocking indefinitely.
            if (timeout > 0)
                dataSocket.setSoTimeout(timeout);

            doIt();

            if (aborted)
                checkAborted();

            //read last reply; reply types 4 and 5 are negative completions
            ftp.readReply();
            int type = ftp.getReply().getType();
            // A negative reply skips after(), so a type switched in before() is not restored.
            if (type == 4 || type == 5)
                throw new FtpError(ftp.getReply());

            after();
        }
        finally {
            if (dataSocket != null)
                dataSocket.close();
            if (serverSocket != null) {
                serverSocket.close();
            }
        }
    }

    /**
     * This method aborts the transfer by closing the data connection
     */
    public void abort() {
        // Closing the socket makes a blocked read in doIt() throw. If no transfer is running,
        // dataSocket is null, and the catch absorbs that failure.
        aborted = true;
        //close the data connection, forcing the server to stop
        try {
            dataSocket.close();
        }
        catch (Exception e) {
        }
        dataSocket = null;
    }

    protected ServerSocket openDataConnection() throws FtpError, IOException {
        // Port 0 lets the system pick any free port.
        ServerSocket sock = new ServerSocket(0);
        /* Set timeout.  If timout = 0, then we'll block indefinitely */
        int timeout = ftp.getTimeout();
        if (timeout > 0)
            sock.setSoTimeout(timeout);
        // Advertises the local side of the control connection, so the server connects back through
        // the same interface.
        String ip = ftp.controlSocket.getLocalAddress().getHostAddress();
        int port = sock.getLocalPort();
        //send port command to server, switching '.' to ',' for IP
        ftp.command("PORT " + ip.replace('.', ',') +
                "," + ((port & 0xff00) >> 8) + "," + (port & 0xff));

        return sock;
    }

    protected void before() throws FtpError, IOException {
    }

    protected void after() throws FtpError, IOException {
    }

    protected abstract void doIt() throws IOException;

    protected void checkAborted() throws FtpError, IOException {
        if (aborted)
            try {
                ftp.command("ABOR");
            }
            catch (FtpError fe) {
            }
    }
}
