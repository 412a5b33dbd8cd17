package COM.ibm.db2.jdbc.net;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import COM.ibm.db2.jdbc.StandInDriver;

/**
 * Stand-in for IBM's DB2 class COM.ibm.db2.jdbc.net.DB2Driver (the DB2 "net" JDBC driver), part of
 * the DB2 stand-in in stubs/. Takes jdbc:db2://host:port/DATABASE and connects to the H2 TCP server
 * listening at host:port (started by stubs/db-start.sh on port 5703); the host name is resolved as
 * usual, so stubs/hosts (-Djdk.net.hosts.file) points the code's server names here.
 */
public class DB2Driver extends StandInDriver {
    private static final Pattern URL = Pattern.compile("jdbc:db2://([^:/;]+)(?::(\\d+))?/([^;:/]+).*",
            Pattern.CASE_INSENSITIVE);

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
        return new String[] {m.group(1), m.group(2) == null ? "5703" : m.group(2), m.group(3)};
    }
}
