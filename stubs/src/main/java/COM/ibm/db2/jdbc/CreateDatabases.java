package COM.ibm.db2.jdbc;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.h2.util.ScriptReader;

/**
 * Part of the DB2 stand-in in stubs/ (run by stubs/db-start.sh): creates each named database on the
 * H2 TCP server, which must run with -ifNotExists on an empty data folder. For each database it adds
 * the stand-in's own tables (DB2STANDIN.USERS, DB2STANDIN.PROCEDURES), the DB2 functions H2 lacks,
 * the users listed for it in the users file (lines "DATABASE user password"; each is an H2 user, and
 * the stand-in driver accepts exactly these pairs), and then runs the schema files
 * &lt;sqlDir&gt;/&lt;DATABASE&gt;*.sql in name order, statement by statement through SqlTranslator.
 * <p>
 * Usage: CreateDatabases host:port sqlDir usersFile DATABASE...
 */
public class CreateDatabases {

    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.out.println("Usage: CreateDatabases <host:port> <sqlDir> <usersFile> <database>...");
            System.exit(2);
        }
        File usersFile = new File(args[2]);
        List<String> users = usersFile.isFile() ? Files.readAllLines(usersFile.toPath(), StandardCharsets.UTF_8)
                : new ArrayList<String>();
        int failed = 0;
        for (int i = 3; i < args.length; i++) {
            failed += create(args[0], args[i].toUpperCase(), new File(args[1]), users);
        }
        System.exit(failed == 0 ? 0 : 1);
    }

    /** Creates one database; returns the number of schema statements that failed. */
    public static int create(String server, String db, File sqlDir, List<String> users) throws Exception {
        Properties props = new Properties();
        props.setProperty("user", "DB2STANDIN");
        props.setProperty("password", "");
        Connection con = new org.h2.Driver().connect("jdbc:h2:tcp://" + server + "/" + db
                + StandInConnection.H2_SETTINGS, props);
        Statement st = con.createStatement();
        st.execute("CREATE SCHEMA IF NOT EXISTS DB2STANDIN");
        st.execute("CREATE TABLE IF NOT EXISTS DB2STANDIN.USERS (USERID VARCHAR(128) NOT NULL, "
                + "PASSWORD VARCHAR(128) NOT NULL, PRIMARY KEY (USERID, PASSWORD))");
        st.execute("CREATE TABLE IF NOT EXISTS DB2STANDIN.PROCEDURES (NAME VARCHAR(257) NOT NULL PRIMARY KEY, "
                + "PARAMS VARCHAR(1000) NOT NULL, EXTERNAL_NAME VARCHAR(1000) NOT NULL)");
        for (String f : StandInConnection.FUNCTIONS) {
            st.execute(f);
        }
        PreparedStatement ps = con.prepareStatement("MERGE INTO DB2STANDIN.USERS KEY (USERID, PASSWORD) VALUES (?, ?)");
        for (String line : users) {
            String[] f = line.trim().split("\\s+", 3);
            if (f.length == 3 && !f[0].startsWith("#") && f[0].equalsIgnoreCase(db)) {
                st.execute("CREATE USER IF NOT EXISTS \"" + f[1].toUpperCase() + "\" PASSWORD '' ADMIN");
                ps.setString(1, f[1].toUpperCase());
                ps.setString(2, f[2]);
                ps.executeUpdate();
            }
        }
        ps.close();

        int failed = 0;
        int run = 0;
        File[] files = sqlDir.listFiles((d, name) -> name.toUpperCase().startsWith(db) && name.endsWith(".sql")
                && (name.length() == db.length() + 4 || !Character.isLetterOrDigit(name.charAt(db.length()))));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
                    ScriptReader script = new ScriptReader(in);
                    String sql;
                    while ((sql = script.readStatement()) != null) {
                        if (sql.trim().length() == 0) {
                            continue;
                        }
                        try {
                            st.execute(SqlTranslator.translate(sql));
                            run++;
                        }
                        catch (SQLException e) {
                            failed++;
                            System.out.println(file.getName() + ": " + e.getMessage().split("\n")[0]);
                        }
                    }
                }
                catch (IOException e) {
                    failed++;
                    System.out.println(file.getName() + ": " + e);
                }
            }
        }
        st.close();
        con.close();
        System.out.println("Database " + db + " created: " + run + " statements run, " + failed + " failed, from "
                + (files == null ? 0 : files.length) + " file(s) in " + sqlDir);
        return failed;
    }
}
