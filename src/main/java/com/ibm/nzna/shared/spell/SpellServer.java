package com.ibm.nzna.shared.spell;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class SpellServer extends Thread {
    public static final int DEFAULT_PORT = 5317;  // The default port to use.
    protected int port;                     // The port we're listening on
    protected ServerSocket listen_socket;   // Our server socket to listen on
    /**
     * The single index shared by every handler; main sets it before any server starts.
     */
    protected static SpellIndex x;

    // This method is called when something has gone irretrievably wrong.
    // It never returns.
    public static void fail(Exception e, String msg) {
        System.err.println(msg + ": " + e);
        System.exit(1);
    }

    // Create the server socket and start the listening thread.
    public SpellServer(int port) {
        // A port of 0 selects DEFAULT_PORT (5317).
        if (port == 0) port = DEFAULT_PORT;
        this.port = port;

        // create a server socket
        try { listen_socket = new ServerSocket(port); }
        catch (IOException e) {
            // fail exits the process, so the constructor never continues without a socket.
            fail(e, "Exception creating server socket");
        }

        System.out.println("Server: listening on port " + port);

        // Now call Thread's start() method to start a thread that will run
        // the run() method, below, which will accept client connections
        this.start();
    }

    /**
     * This method runs in a separate thread and listens for client
     * connections.  When it gets one, it creates a SpellHandler
     * to service that connection.
     */
    public void run() {
        try {
            // Loops until accept throws, which ends the process. Each connection gets its own
            // SpellHandler, all sharing index x.
            for(;;) {
                // wait for a connection from a client
                Socket client_socket = listen_socket.accept();

                // then service that socket
                new SpellHandler(client_socket, x);
            }
        }
        catch (IOException e ) {
            fail(e, "Exception while listening for connections");
        }
    }

    // The main method creates a SpellServer object to listen on the default
    // port (or a port specified on the command line).
    // The port 99999 instead checks every word of 'dict.txt' against the index.
    public static void main(String[] args) {

		x = new SpellIndex(); 

		// The index is built from dict.txt only when it is not already ready.
		if(x.indexReady == false) {
			System.out.println("Building Dictionary Using 'dict.txt'");
			x.build("dict.txt");
		}
        int port = 0;
        // A non-numeric argument falls back to the default port.
        if (args.length == 1)
            try { port = Integer.parseInt(args[0]); }
            catch (NumberFormatException e) { port = 0; }


		// 99999 is above the highest TCP port, 65535, so this mode can never clash with a real
		// listening port.
		if(port == 99999) {
			try {
				int c = 0;
				String psin;
				boolean accept = true;
				int i = 0;
				String[] suggs = new String[10];

		        BufferedReader sin = new BufferedReader(new InputStreamReader(new FileInputStream("dict.txt")));

				for(;accept == true;) {
						psin = sin.readLine();
						if(psin == null ) { 
							accept = false; 
						} else {
							// Each line is upper-cased before the soundex code is taken and the
							// search is run. A dot is printed for every word the search accepts,
							// and suggs is reused for all calls.
							if(x.search(j_util.soundex(psin.toUpperCase()), psin.toUpperCase(), suggs))
								System.out.print(".");

							i++;
							c++;
						}
				}

				sin.close();

			} catch(Exception t) {

				System.out.println(t);
				t.printStackTrace();
				System.exit(0); 
			} 

		} else {
	        // create a server object, which will automatically begin accepting connections.
	        new SpellServer(port);
		}
    }
}
