package COM.ibm.db2.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Part of the DB2 stand-in in stubs/ (stands in for IBM's DB2 JDBC drivers): the common body of the
 * two driver classes COM.ibm.db2.jdbc.net.DB2Driver and COM.ibm.db2.jdbc.app.DB2Driver. A URL the
 * driver takes is turned into host, port and database, and the connection is opened on the H2 TCP
 * server that db-start.sh runs (StandInConnection).
 */
public abstract class StandInDriver implements Driver {

    /** Returns {host, port, database} for a URL this driver takes, or null. */
    protected abstract String[] parse(String url);

    public Connection connect(String url, Properties info) throws SQLException {
        String[] where = parse(url);
        if (where == null) {
            return null;
        }
        String user = info == null ? null : info.getProperty("user");
        String password = info == null ? null : info.getProperty("password");
        return StandInConnection.open(where[0], Integer.parseInt(where[1]), where[2], user, password);
    }

    public boolean acceptsURL(String url) {
        return url != null && parse(url) != null;
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
