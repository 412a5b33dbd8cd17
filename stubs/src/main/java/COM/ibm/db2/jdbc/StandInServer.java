package COM.ibm.db2.jdbc;

import org.h2.tools.Server;

/**
 * Stand-in for the DB2 server's listeners (started by stubs/db-start.sh): one H2 TCP server per port
 * given, all in this JVM over the same data folder, so each port serves the same databases. The code
 * names two DB2 ports: 5703 (the Quest databases) and 7204 (the OA engine of the symptom validator).
 * Usage: StandInServer baseDir port...
 */
public class StandInServer {

    public static void main(String[] args) throws Exception {
        for (int i = 1; i < args.length; i++) {
            Server.createTcpServer("-tcp", "-tcpPort", args[i], "-ifNotExists", "-baseDir", args[0]).start();
            System.out.println("DB2 stand-in (H2) listening on port " + args[i]);
        }
    }
}
