package COM.ibm.db2.jdbc.app;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import COM.ibm.db2.jdbc.StandInDriver;

/**
 * Stand-in for IBM's DB2 class COM.ibm.db2.jdbc.app.DB2Driver (the DB2 "app" JDBC driver, which
 * reaches databases catalogued on the local client), part of the DB2 stand-in in stubs/. Takes
 * jdbc:db2:DATABASE. The catalogue is one setting: the system property db2.server or else the
 * environment variable DB2_SERVER, as host:port; default localhost:5703 (stubs/db-start.sh).
 */
public class DB2Driver extends StandInDriver {
    private static final Pattern URL = Pattern.compile("jdbc:db2:([^/;:][^;:/]*).*", Pattern.CASE_INSENSITIVE);

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        }
        catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public DB2Driver() {
    }

    protected String[] parse(String url) {
        Matcher m = URL.matcher(url.trim());
        if (!m.matches()) {
            return null;
        }
        String server = System.getProperty("db2.server", System.getenv("DB2_SERVER"));
        if (server == null || server.trim().length() == 0) {
            server = "localhost:5703";
        }
        int colon = server.lastIndexOf(':');
        String host = colon < 0 ? server.trim() : server.substring(0, colon).trim();
        String port = colon < 0 ? "5703" : server.substring(colon + 1).trim();
        return new String[] {host, port, m.group(1)};
    }
}
