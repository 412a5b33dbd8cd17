/*
 * Connects, logs in and switches to binary mode when built, then offers helpers that change
 * directory, list a directory, upload a local file and download a file into memory; these helpers
 * catch their exceptions and report failure only through a boolean or an empty or partial result.
 * Every command sent through issueCommand records its reply code. openDataConnection sends PASV,
 * parses the server's address and port from the reply, and starts an FtpClientThread to issue the
 * transfer command while this thread opens the socket. It then joins the worker and rethrows any
 * exception the worker stored.
 */
package com.ibm.nzna.shared.ftp.sun;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.TransferProtocolClient;
import sun.net.ftp.FtpClient;

/**
 * Simple FTP client implementation.
 *
 */
public class SunFTP extends FtpClient
{
    /**
     * Stays -1 until the first command passes through issueCommand; after that it holds the reply
     * code of the latest command, including PASV and commands sent from the worker thread.
     */
    int m_lastReturnCode = -1;

    /**
     * You can test this ftp client by running it from the command-line.
     */
    public static void main( String[] args )
    {
        try
        {
            SunFTP testClient = new SunFTP("ftp.example", "user", "password");
            Vector blah = testClient.lsDir();
            for ( int i = 0; i < blah.size() ; i++ )
            {
                System.out.println(blah.elementAt(i));
            }
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }
    }

    /**
     * Any failure to connect or log in propagates out, so a constructed instance is always logged
     * in and in binary mode.
     */
    public SunFTP(String _hostName, String _user, String _pass ) throws Exception
    {
        super( _hostName );
        login( _user, _pass );

        binary();
    }

    private void feedBack(String s)
    {
        System.out.println( s );

    }


    /**
     * Any exception from cd becomes false, so the caller cannot tell a missing directory from a
     * lost connection.
     */
    public boolean changeDir( String _dirName)
    {
        try
        {
            cd(_dirName);
            return true;
        }
        catch ( Exception ex )
        {
            return false;
        }
    }

    /**
     * Returns one element per line of the LIST output; on error it returns the lines read so far,
     * which may be none.
     */
    public Vector lsDir()
    {
        Vector dirList = new Vector();
        TelnetInputStream instream = null;
        String s = null;
        try
        {
            instream = list();
            DataInputStream in = new DataInputStream( instream );

            while ( (s = in.readLine()) != null )
            {
                dirList.addElement( s );
            }
            in.close();
        }
        catch (Exception ex)
        {
        }
        finally
        {
            try
            {
                if (instream != null) instream.close();
            }
            catch (Exception e)
            {
            }
        }
        return dirList;
    }

    public int getLastReturnCode()
    {
        int blah = m_lastReturnCode;
        return blah;

    }


    /**
     * The remote name is the same string as the local path; returns false if opening, reading or
     * writing throws, including when the local file does not exist.
     */
    public boolean putFile( String fileName )
    {
        TelnetOutputStream out = null;
        FileInputStream in = null;

        boolean success = true;

        try
        {

            out = put(fileName);

            in = new FileInputStream(fileName);

            int bufsize = 4096;
            byte buf[] = new byte[bufsize];
            int count = 0;

            // Copy the local file into the upload stream.
            while (count != -1)
            {
                count = in.read(buf, 0, bufsize);

                if (count > 0)
                {
                    out.write(buf, 0, count);
                }
            }
        }
        catch ( Exception ex )
        {
            success = false;
        }

        // Both streams are closed whether or not the copy succeeded, and errors while closing are
        // ignored.
        try
        {
            ((FilterOutputStream) out).close();
        }
        catch ( Exception e)
        {
        }
        try
        {
            if (in != null) in.close();
        }
        catch ( Exception e)
        {
        }
        return success;
    }


    /**
     * On failure the returned buffer is empty or holds only the bytes read before the error, so an
     * empty remote file looks the same as a failed download.
     */
    public ByteArrayOutputStream getFile( String fileName )
    {


        TelnetInputStream instream = null;

        String theFileContents = new String("");

        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        try
        {
            instream = super.get(fileName);

            DataInputStream in = new DataInputStream( instream );

            bout = readFully(in);


        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (instream != null) instream.close();
            }
            catch (Exception e)
            {
            }
        }


        return bout;
    }

    /**
     * Public entry point used by FtpClientThread; it goes through the overriding issueCommand, so
     * the reply code is recorded.
     */
    public int doCommand(String command) throws IOException {
        return this.issueCommand( command );
    }

    /**
     * Reads in 4096-byte chunks until read returns -1; only positive counts are written.
     */
    private static ByteArrayOutputStream readFully(DataInputStream in) throws IOException
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        int bufsize = 4096;
        byte buff[] = new byte[4096];

        int count = 0;
        while (count != -1)
        {
            count = in.read(buff, 0, bufsize);
            if (count > 0)
            {
                bout.write(buff, 0, count);
            }
        }

        return bout;
    }

    protected int issueCommand(String cmd) throws IOException {
        m_lastReturnCode = super.issueCommand(cmd);
        return m_lastReturnCode;
    }

    /**
     * Open a data connection to the server.  First, send the PASV 
     * (passive) command.  The response tells us the address of the server,
     * which we connect to while the command runs on a worker thread.
     *
     * @param cmd Command to issue before the connection gets opened 
     * (RETR, STOR, LIST or NLST)
     */
    protected Socket openDataConnection(String cmd) throws IOException
    {
        issueCommand("PASV");
        // The reply has the form "227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)".
        String response = ((TransferProtocolClient) this).getResponseString();

        //Parse the response - which is only 1 line
        StringTokenizer st = new StringTokenizer( response, "(" );
        st.nextToken();

        String servr = new StringBuffer().append(st.nextToken("(,")).append(".").
                append(st.nextToken(",")).append(".").append(st.nextToken()).append(".").
                append(st.nextToken()).toString();
        // The port is p1*256+p2; for example p1=4 and p2=1 give 1025.
        int port = ( Integer.valueOf(st.nextToken()).intValue()*256 ) +
                Integer.valueOf(st.nextToken(",)")).intValue();


        // The command runs on the worker so that waiting for its reply does not stop this thread
        // from opening the data socket.
        FtpClientThread thread = new FtpClientThread(this, cmd);
        thread.start();

        Socket s = new Socket( servr, port );

        try
        {
            // join waits for the command's reply; an interruption is ignored and the method
            // carries on.
            thread.join();
        }
        catch (Exception e)
        {
            // just ignore this, let the main thread continue on
        }

        // If there was an exception in the thread, throw that now
        boolean ok = false;
        try
        {
            thread.checkException();
            ok = true;
        }
        finally
        {
            // The socket is closed only when the worker's exception is being rethrown, so the
            // caller never receives a socket for a failed command.
            if (!ok) s.close();
        }

        return s;
    }
}
