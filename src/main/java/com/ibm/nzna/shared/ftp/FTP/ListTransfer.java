package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * This class encapsulates a directory listing Transfer (either directory listings
 * or just filenames).
 */
public class ListTransfer extends Transfer {

    String[] result;

    //flag is list, or nlist
    public ListTransfer(Ftp f, String dirname, boolean isList) {
        // A null dirname sends a bare LIST or NLST, which lists the server's current directory.
        super(f, (isList ? "LIST" : "NLST") + (dirname != null ? (" " + dirname) : ""));
    }

    /**
     * Starts transfer and return directory listing.
     */
    public String[] getList() throws FtpError, IOException {
        // The listing is fetched once; later calls return the cached array without another
        // transfer.
        if (result == null)
            start();
        return result;
    }

    protected void before() throws FtpError, IOException {
        //make sure we're in ASCII mode
        if (ftp.getType() != 'A')
            ftp.command("TYPE A");
    }

    protected void doIt() throws IOException {
        // Decodes with the platform default charset; each line of the listing becomes one array
        // entry.
        BufferedReader in = new BufferedReader(new InputStreamReader(dataSocket.getInputStream()));
        Vector v = new Vector();

        for (String str = in.readLine(); str != null; str = in.readLine())
            v.addElement(str);
        in.close();

        result = new String[v.size()];
        v.copyInto(result);
    }

    protected void after() throws FtpError, IOException {
        //reset transfer mode
        if (ftp.getType() != 'A')
            ftp.command("TYPE " + ftp.getType());
    }
}
