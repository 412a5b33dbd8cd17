package COM.ibm.db2.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the DB2 stand-in in stubs/ (stands in for a DB2 server): a connection of the stand-in
 * drivers. It is a connection to the H2 database of the same name on the H2 TCP server, in DB2 mode,
 * seen through proxies that
 * <ul>
 * <li>accept only the user and password pairs listed for the database (table DB2STANDIN.USERS,
 * filled by CreateDatabases from stubs/db-users.txt) and make the user's schema the current one,
 * as DB2 does;</li>
 * <li>pass SQL through SqlTranslator, and take a date in DB2's USA format 'mm/dd/yyyy' in SQL or
 * setString for a DATE or TIMESTAMP column, as DB2 does;</li>
 * <li>give TIMESTAMP values from getString with six fraction digits, 'yyyy-mm-dd hh:mm:ss.ffffff', as
 * DB2's client does (its default JIS format);</li>
 * <li>keep CREATE PROCEDURE ... LANGUAGE JAVA ... EXTERNAL NAME 'class!method' and DROP PROCEDURE in
 * the table DB2STANDIN.PROCEDURES, and run CALL of such a procedure with ProcedureCall;</li>
 * <li>run an UPDATE or DELETE given to executeQuery and return an empty result set, as DB2 does;</li>
 * <li>give SQL errors the DB2 SQLCODE the project's code tests for.</li>
 * </ul>
 */
public class StandInConnection implements InvocationHandler {
    /** Settings of every H2 connection: DB2 mode, and DB2 column names that are keywords in H2. */
    public static final String H2_SETTINGS = ";MODE=DB2;NON_KEYWORDS=KEY,VALUE,DEFAULT,DAY";

    /** DB2 built-ins that H2 lacks, as H2 aliases (created by CreateDatabases). */
    static final String[] FUNCTIONS = {
        "CREATE ALIAS IF NOT EXISTS PUBLIC.DAYS FOR 'COM.ibm.db2.jdbc.Db2Functions.days'"
    };

    private static final Pattern CREATE_PROCEDURE = Pattern.compile(
            "(?is)\\s*CREATE\\s+PROCEDURE\\s+([\\w.\"$#@]+)\\s*\\((.*?)\\)\\s*(LANGUAGE\\s.*)");
    private static final Pattern EXTERNAL_NAME = Pattern.compile("(?is).*\\bEXTERNAL\\s+NAME\\s+'([^']+)'.*");
    private static final Pattern LANGUAGE_JAVA = Pattern.compile("(?is)LANGUAGE\\s+JAVA\\b.*");
    private static final Pattern TIMESTAMP = Pattern.compile("(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d)(?:\\.(\\d*))?");
    private static final Pattern TABLE_DDL = Pattern.compile("(?i)\\s*(CREATE|ALTER|DROP)\\s+TABLE\\b");
    private static final Pattern DROP_PROCEDURE = Pattern.compile(
            "(?is)\\s*DROP\\s+PROCEDURE\\s+([\\w.\"$#@]+)\\s*(\\(.*\\))?\\s*");

    final Connection h2;
    /** The connection as the client sees it, and as a procedure sees it (close() does nothing). */
    Connection client;
    Connection procedureView;
    private final StandInConnection root;
    private final Object target;
    private final boolean inProcedure;
    /** Of the root: the DATE and TIMESTAMP columns and the visible ones of tables with hidden columns,
     *  for SqlTranslator (read when first needed). */
    private Map<String, String> dateColumns;
    /** Of a result set: its metadata (read when first needed). */
    private ResultSetMetaData resultColumns;

    private StandInConnection(Connection h2) {
        this.h2 = h2;
        this.root = this;
        this.target = h2;
        this.inProcedure = false;
        this.client = (Connection) wrap(h2, Connection.class, this, false);
        this.procedureView = (Connection) wrap(h2, Connection.class, this, true);
    }

    private StandInConnection(StandInConnection owner, Object target, boolean inProcedure) {
        this.h2 = owner.h2;
        this.root = owner.root;
        this.target = target;
        this.inProcedure = inProcedure;
    }

    /**
     * Database aliases, as catalogued on a DB2 client: "quest" (the name AppSure's Sample1 connects
     * to) is the main database QUESTDEV.
     */
    static final Map<String, String> ALIASES = Map.of("QUEST", "QUESTDEV", "OATEST", "QUESTDEV", "QUESTOA2", "QUESTDEV");

    /** Opens database db (or the one it is an alias of) on the H2 server at host:port for user and password. */
    public static Connection open(String host, int port, String db, String user, String password)
            throws SQLException {
        db = ALIASES.getOrDefault(db.toUpperCase(), db);
        Properties props = new Properties();
        props.setProperty("user", user == null ? "" : user);
        props.setProperty("password", "");
        Connection con;
        try {
            con = new org.h2.Driver().connect("jdbc:h2:tcp://" + host + ":" + port + "/" + db.toUpperCase()
                    + H2_SETTINGS + ";IFEXISTS=TRUE", props);
        }
        catch (SQLException e) {
            throw db2(e);
        }
        try {
            PreparedStatement ps = con.prepareStatement(
                    "SELECT COUNT(*) FROM DB2STANDIN.USERS WHERE UPPER(USERID) = UPPER(?) AND PASSWORD = ?");
            ps.setString(1, user);
            ps.setString(2, password);
            ResultSet rs = ps.executeQuery();
            rs.next();
            int found = rs.getInt(1);
            ps.close();
            if (found == 0) {
                throw new SQLException("SQL1403N The username and/or password supplied is incorrect.",
                        "08004", -1403);
            }
            // DB2 starts each connection in the schema named after the user, where it exists
            ps = con.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?");
            ps.setString(1, user.toUpperCase());
            rs = ps.executeQuery();
            rs.next();
            if (rs.getInt(1) > 0) {
                Statement st = con.createStatement();
                st.execute("SET SCHEMA \"" + user.toUpperCase() + "\"");
                st.execute("SET SCHEMA_SEARCH_PATH \"" + user.toUpperCase() + "\", PUBLIC");
                st.close();
            }
            ps.close();
        }
        catch (SQLException e) {
            con.close();
            throw db2(e);
        }
        return new StandInConnection(con).client;
    }

    static Object wrap(Object target, Class<?> type, StandInConnection owner, boolean inProcedure) {
        return Proxy.newProxyInstance(StandInConnection.class.getClassLoader(), new Class<?>[] {type},
                new StandInConnection(owner, target, inProcedure));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        boolean sqlArg = args != null && args.length > 0 && args[0] instanceof String;
        try {
            if (target instanceof Connection) {
                if (name.equals("close") && inProcedure) {
                    return null; // a procedure's close leaves the caller's connection open
                }
                if (name.equals("prepareCall") && sqlArg) {
                    CallableStatement call = ProcedureCall.prepare(root, (String) args[0]);
                    if (call != null) {
                        return call;
                    }
                }
                if (sqlArg && (name.startsWith("prepare") || name.equals("nativeSQL"))) {
                    args[0] = SqlTranslator.translate((String) args[0], root.dateColumns());
                }
                Object result = method.invoke(target, args);
                if (name.equals("createStatement") || name.startsWith("prepare")) {
                    return wrap(result, method.getReturnType(), this, inProcedure);
                }
                return result;
            }
            if (name.equals("getConnection")) {
                return inProcedure ? root.procedureView : root.client;
            }
            if (sqlArg && (name.startsWith("execute") || name.equals("addBatch"))) {
                String sql = (String) args[0];
                if (procedureDdl(sql)) {
                    return zero(method.getReturnType());
                }
                args[0] = SqlTranslator.translate(sql, root.dateColumns());
            }
            if (name.equals("setString") && target instanceof PreparedStatement && args[1] instanceof String) {
                String iso = SqlTranslator.isoDate((String) args[1]);
                if (iso != null && isDateParameter((PreparedStatement) target, (Integer) args[0])) {
                    args[1] = iso;
                }
            }
            if (name.equals("getString") && target instanceof ResultSet) {
                String value = (String) method.invoke(target, args);
                return value == null ? null : resultString((ResultSet) target, args[0], value);
            }
            Object result = method.invoke(target, args);
            if (sqlArg && TABLE_DDL.matcher((String) args[0]).lookingAt()) {
                root.dateColumns = null; // read the column types again
            }
            if (result instanceof ResultSet && method.getReturnType() == ResultSet.class) {
                return wrap(result, ResultSet.class, this, inProcedure);
            }
            return result;
        }
        catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (name.equals("executeQuery") && t instanceof SQLException && ((SQLException) t).getErrorCode() == 90002) {
                // an UPDATE or DELETE sent with executeQuery is run, with an empty result, as DB2 does
                target.getClass().getMethod("execute", method.getParameterTypes()).invoke(target, args);
                ResultSet none = h2.createStatement().executeQuery("SELECT 1 FROM (VALUES (1)) WHERE 1 = 0");
                return wrap(none, ResultSet.class, this, inProcedure);
            }
            throw t instanceof SQLException ? db2((SQLException) t) : t;
        }
    }

    private static boolean isDateParameter(PreparedStatement ps, int index) {
        try {
            int type = ps.getParameterMetaData().getParameterType(index);
            return type == Types.DATE || type == Types.TIMESTAMP;
        }
        catch (SQLException e) {
            return false; // H2 then reports the value
        }
    }

    /**
     * The DATE and TIMESTAMP columns of the database as SqlTranslator takes them: the type by
     * SCHEMA.TABLE.COLUMN, and by COLUMN for a name that has a date or timestamp type in every table;
     * by SCHEMA.TABLE the visible columns "(C1, C2, ...)" of a table that has invisible ones.
     */
    private Map<String, String> dateColumns() throws SQLException {
        if (dateColumns == null) {
            Map<String, String> types = new HashMap<String, String>();
            Map<String, Set<String>> byName = new HashMap<String, Set<String>>();
            Map<String, String> visible = new HashMap<String, String>();
            Set<String> hidden = new HashSet<String>();
            Statement st = h2.createStatement();
            try {
                ResultSet rs = st.executeQuery("SELECT TABLE_SCHEMA, TABLE_NAME, COLUMN_NAME, DATA_TYPE, IS_VISIBLE "
                        + "FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA' ORDER BY ORDINAL_POSITION");
                while (rs.next()) {
                    String table = rs.getString(1) + "." + rs.getString(2);
                    if (rs.getBoolean(5)) {
                        visible.merge(table, "\"" + rs.getString(3) + "\"", (a, b) -> a + ", " + b);
                    }
                    else {
                        hidden.add(table);
                    }
                    String type = rs.getString(4);
                    if (type.equals("DATE") || type.equals("TIMESTAMP")) {
                        types.put(table + "." + rs.getString(3), type);
                    }
                    byName.computeIfAbsent(rs.getString(3), k -> new HashSet<String>()).add(type);
                }
            }
            finally {
                st.close();
            }
            for (Map.Entry<String, Set<String>> e : byName.entrySet()) {
                Set<String> t = e.getValue();
                boolean date = t.remove("DATE");
                boolean timestamp = t.remove("TIMESTAMP");
                if (t.isEmpty()) {
                    types.put(e.getKey(), date && timestamp ? "DATE TIMESTAMP" : date ? "DATE" : "TIMESTAMP");
                }
            }
            for (String table : hidden) {
                types.put(table, "(" + visible.get(table) + ")");
            }
            dateColumns = types;
        }
        return dateColumns;
    }

    /** getString's value of a result column as DB2 gives it: a TIMESTAMP with six fraction digits. */
    private String resultString(ResultSet rs, Object column, String value) throws SQLException {
        if (resultColumns == null) {
            resultColumns = rs.getMetaData();
        }
        int index = column instanceof Integer ? (Integer) column : rs.findColumn((String) column);
        if (resultColumns.getColumnType(index) != Types.TIMESTAMP) {
            return value;
        }
        Matcher m = TIMESTAMP.matcher(value);
        return m.matches() ? m.group(1) + "." + ((m.group(2) == null ? "" : m.group(2)) + "000000").substring(0, 6)
                : value;
    }

    /** The value "nothing" of a method's return type: false, 0 or null. */
    static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class) {
            return Integer.valueOf(0);
        }
        if (type == long.class) {
            return Long.valueOf(0);
        }
        return null;
    }

    /** Runs CREATE / DROP PROCEDURE against the stand-in's own table; false for other SQL. */
    private boolean procedureDdl(String sql) throws SQLException {
        Matcher m = CREATE_PROCEDURE.matcher(sql);
        if (m.matches() && LANGUAGE_JAVA.matcher(m.group(3)).matches()) {
            Matcher ext = EXTERNAL_NAME.matcher(m.group(3));
            if (!ext.matches() || ext.group(1).indexOf('!') < 0) {
                throw new SQLException("SQL0628N EXTERNAL NAME 'class!method' is missing or invalid.",
                        "42613", -628);
            }
            String procName = procedureName(m.group(1));
            if (ProcedureCall.lookup(h2, procName) != null) {
                throw new SQLException("SQL0454N The signature provided in the definition for routine "
                        + procName + " matches the signature of some other routine.", "42723", -454);
            }
            PreparedStatement ps = h2.prepareStatement(
                    "INSERT INTO DB2STANDIN.PROCEDURES (NAME, PARAMS, EXTERNAL_NAME) VALUES (?, ?, ?)");
            ps.setString(1, procName);
            ps.setString(2, ProcedureCall.parameterModes(m.group(2)));
            ps.setString(3, ext.group(1).trim());
            ps.executeUpdate();
            ps.close();
            commitIfAuto();
            return true;
        }
        m = DROP_PROCEDURE.matcher(sql);
        if (m.matches()) {
            String procName = procedureName(m.group(1));
            PreparedStatement ps = h2.prepareStatement("DELETE FROM DB2STANDIN.PROCEDURES WHERE NAME = ?");
            ps.setString(1, procName);
            int count = ps.executeUpdate();
            ps.close();
            commitIfAuto();
            if (count == 0) {
                throw new SQLException("SQL0204N \"" + procName + "\" is an undefined name.", "42704", -204);
            }
            return true;
        }
        return false;
    }

    private void commitIfAuto() throws SQLException {
        if (!h2.getAutoCommit()) {
            return;
        }
        h2.commit();
    }

    /** SCHEMA.NAME in upper case (unless quoted); an unqualified name takes the current schema. */
    String procedureName(String name) throws SQLException {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("\\.")) {
            if (out.length() > 0) {
                out.append('.');
            }
            out.append(part.startsWith("\"") ? part.replace("\"", "") : part.toUpperCase());
        }
        if (out.indexOf(".") < 0) {
            out.insert(0, h2.getSchema() + ".");
        }
        return out.toString();
    }

    /** The same error with the DB2 SQLCODE (and SQLSTATE) where the code tests for one. */
    static SQLException db2(SQLException e) {
        if (e.getErrorCode() <= 0) {
            return e; // already a DB2 code
        }
        int code;
        String state = e.getSQLState();
        String message = e.getMessage();
        switch (e.getErrorCode()) {
            case 28000: // wrong user name or password
                code = -1403;
                state = "08004";
                message = "SQL1403N The username and/or password supplied is incorrect. " + message;
                break;
            case 90146: // database not found
            case 90013:
                code = -1013;
                state = "08001";
                message = "SQL1013N The database alias name or database name could not be found. " + message;
                break;
            case 90067: // connection broken
            case 90028:
                code = -30081;
                state = "40003";
                break;
            case 22001: // value too long
                code = -433;
                break;
            case 23502: // NULL into NOT NULL
                code = -407;
                break;
            case 23505: // duplicate key
                code = -803;
                break;
            case 42101: // object exists
            case 42111:
                code = -601;
                break;
            case 42102: // undefined table, column, function
            case 42103:
            case 42122:
            case 90022:
                code = -204;
                break;
            default:
                code = -e.getErrorCode();
        }
        SQLException mapped = new SQLException(message, state, code, e);
        mapped.setStackTrace(e.getStackTrace());
        return mapped;
    }
}
