/*
 * Handles a CALL statement for a procedure listed in DB2STANDIN.PROCEDURES through a dynamic
 * proxy, whose invoke method answers every CallableStatement call, and runs the named Java method
 * by reflection. prepare matches the call text, looks up the procedure's row, and builds the
 * handler. The constructor maps each argument either to a parameter marker number or to a parsed
 * literal. Set calls fill the values map by marker number. run turns those values into method
 * arguments, invokes the method, puts the connection's auto-commit setting back, and writes OUT
 * and INOUT results into the same map, where get calls read them. So set calls must come before
 * execute, and get calls after it.
 */
package COM.ibm.db2.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.StoredProc;

/**
 * Part of the DB2 stand-in in stubs/ (stands in for DB2's Java stored-procedure host): the
 * CallableStatement that prepareCall("CALL name(?, ...)") returns for a procedure kept in
 * DB2STANDIN.PROCEDURES. execute() creates the procedure's class, opens it (when it is a
 * COM.ibm.db2.app.StoredProc) on the caller's connection, calls its method with every parameter as
 * an argument (IN values; BLOB and CLOB parameters as COM.ibm.db2.app.Blob / Clob; a parameter of an
 * array type as a one-element array, PARAMETER STYLE JAVA) and then hands back as the OUT values what
 * the procedure set with set(index, value) or left in its arrays.
 */
public class ProcedureCall implements InvocationHandler {
    private static final Pattern CALL = Pattern.compile(
            "(?is)\\s*\\{?\\s*CALL\\s+([\\w.\"$#@]+)\\s*(?:\\((.*)\\))?\\s*\\}?\\s*");

    private final StandInConnection owner;
    private final String name;
    private final String[] modes;      // IN, OUT or INOUT, by parameter
    private final String externalName; // class!method
    private final int[] markers;       // parameter marker number of each parameter, 0 for a literal
    private final Object[] literals;
    private final Map<Integer, Object> values = new HashMap<Integer, Object>(); // by marker number
    private Object lastRead;
    private boolean closed;

    private ProcedureCall(StandInConnection owner, String name, String[] row, List<String> arguments)
            throws SQLException {
        this.owner = owner;
        this.name = name;
        this.modes = row[0].length() == 0 ? new String[0] : row[0].split(",");
        this.externalName = row[1];
        if (arguments.size() != modes.length) {
            throw noSuchProcedure(name);
        }
        markers = new int[modes.length];
        literals = new Object[modes.length];
        int marker = 0;
        for (int i = 0; i < modes.length; i++) {
            String a = arguments.get(i).trim();
            if (a.equals("?")) {
                markers[i] = ++marker;
            }
            else if (a.startsWith("'")) {
                literals[i] = a.substring(1, a.length() - 1).replace("''", "'");
            }
            else if (!a.equalsIgnoreCase("NULL")) {
                literals[i] = new BigDecimal(a);
            }
        }
    }

    /** The statement for a CALL of a kept procedure; null when sql is no CALL. */
    static CallableStatement prepare(StandInConnection owner, String sql) throws SQLException {
        Matcher m = CALL.matcher(sql);
        if (!m.matches()) {
            return null;
        }
        String name = owner.procedureName(m.group(1));
        String[] row = lookup(owner.h2, name);
        if (row == null) {
            throw noSuchProcedure(name);
        }
        List<String> arguments = m.group(2) == null || m.group(2).trim().length() == 0
                ? new ArrayList<String>() : splitTopLevel(m.group(2));
        return (CallableStatement) Proxy.newProxyInstance(ProcedureCall.class.getClassLoader(),
                new Class<?>[] {CallableStatement.class}, new ProcedureCall(owner, name, row, arguments));
    }

    /** {parameter modes, external name} of a kept procedure, or null. */
    static String[] lookup(Connection h2, String name) throws SQLException {
        PreparedStatement ps = h2.prepareStatement(
                "SELECT PARAMS, EXTERNAL_NAME FROM DB2STANDIN.PROCEDURES WHERE NAME = ?");
        try {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? new String[] {rs.getString(1), rs.getString(2)} : null;
        }
        finally {
            ps.close();
        }
    }

    /** "IN,OUT,..." from the parameter list of CREATE PROCEDURE. */
    static String parameterModes(String parameterList) {
        StringBuilder out = new StringBuilder();
        if (parameterList.trim().length() > 0) {
            for (String p : splitTopLevel(parameterList)) {
                String mode = p.trim().split("\\s+")[0].toUpperCase();
                if (!mode.equals("OUT") && !mode.equals("INOUT")) {
                    mode = "IN";
                }
                out.append(out.length() > 0 ? "," : "").append(mode);
            }
        }
        return out.toString();
    }

    private static List<String> splitTopLevel(String s) {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        boolean quoted = false;
        int from = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            }
            else if (!quoted && c == '(') {
                depth++;
            }
            else if (!quoted && c == ')') {
                depth--;
            }
            else if (!quoted && depth == 0 && c == ',') {
                parts.add(s.substring(from, i));
                from = i + 1;
            }
        }
        parts.add(s.substring(from));
        return parts;
    }

    private static SQLException noSuchProcedure(String name) {
        return new SQLException("SQL0440N No authorized routine named \"" + name
                + "\" of type \"PROCEDURE\" having compatible arguments was found.", "42884", -440);
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String m = method.getName();
        Class<?> r = method.getReturnType();
        int n = args == null ? 0 : args.length;
        if (m.equals("close")) {
            closed = true;
            return null;
        }
        if (m.equals("isClosed")) {
            return closed;
        }
        if (m.equals("toString")) {
            return "CALL " + name;
        }
        if (m.equals("hashCode")) {
            return System.identityHashCode(proxy);
        }
        if (m.equals("equals")) {
            return proxy == args[0];
        }
        if (m.equals("getConnection")) {
            return owner.client;
        }
        if (m.equals("execute") && n == 0) {
            run();
            return Boolean.FALSE;
        }
        if (m.equals("executeUpdate") && n == 0) {
            run();
            return 0;
        }
        if (m.equals("clearParameters")) {
            values.clear();
            return null;
        }
        // OUT parameters need no registration here, and the SQL type passed is ignored. JDBC
        // requires each OUT parameter to be registered before the statement is executed.
        if (m.equals("registerOutParameter")) {
            return null;
        }
        if (m.equals("wasNull")) {
            return lastRead == null;
        }
        if (m.equals("getUpdateCount")) {
            return -1;
        }
        // An index that matches no parameter marker is stored without complaint, whereas the JDBC
        // setter contract throws SQLException for such an index.
        if (n >= 2 && args[0] instanceof Integer && m.startsWith("set")) {
            values.put((Integer) args[0], m.equals("setNull") ? null : inValue(args[1]));
            return null;
        }
        // An unknown index reads as null, or as a primitive's zero through convert, instead of the
        // SQLException JDBC specifies for an invalid index. Nothing checks that execute has run
        // before the read.
        if (n >= 1 && args[0] instanceof Integer && m.startsWith("get") && !m.equals("getMoreResults")) {
            lastRead = values.get((Integer) args[0]);
            return convert(lastRead, r);
        }
        if (m.equals("unwrap")) {
            throw new SQLException("Not a wrapper");
        }
        if (m.equals("isWrapperFor")) {
            return Boolean.FALSE;
        }
        // Settings such as setQueryTimeout or setMaxRows reach this branch, since they have fewer
        // than two arguments. They are accepted and dropped, so they have no effect on the call,
        // unlike in a JDBC driver that applies them.
        if (m.startsWith("set") || m.startsWith("clear") || m.equals("cancel") || m.startsWith("get")
                || m.startsWith("is")) {
            // statement settings and empty results: no result sets, no warnings
            return StandInConnection.zero(r);
        }
        throw new SQLFeatureNotSupportedException(m + " is not supported on CALL " + name);
    }

    /** Streams and LOBs are read into bytes / text when they are set. */
    private static Object inValue(Object v) throws Exception {
        if (v instanceof InputStream) {
            return ((InputStream) v).readAllBytes();
        }
        if (v instanceof Reader) {
            StringWriter w = new StringWriter();
            ((Reader) v).transferTo(w);
            return w.toString();
        }
        if (v instanceof java.sql.Blob) {
            java.sql.Blob b = (java.sql.Blob) v;
            return b.getBytes(1, (int) b.length());
        }
        if (v instanceof java.sql.Clob) {
            java.sql.Clob c = (java.sql.Clob) v;
            return c.getSubString(1, (int) c.length());
        }
        return v;
    }

    private void run() throws SQLException {
        int bang = externalName.indexOf('!');
        String className = externalName.substring(0, bang);
        String methodName = externalName.substring(bang + 1);
        Method target = null;
        Object instance = null;
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> cls = Class.forName(className, true, loader != null ? loader : getClass().getClassLoader());
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(methodName) && m.getParameterCount() == modes.length
                        && sqlTypes(m.getParameterTypes())) {
                    target = m;
                }
            }
            if (target == null) {
                throw new NoSuchMethodException(externalName);
            }
            if (!Modifier.isStatic(target.getModifiers())) {
                instance = cls.getDeclaredConstructor().newInstance();
            }
        }
        catch (Exception e) {
            throw new SQLException("SQL4304N Java stored procedure " + name + " with class or method \""
                    + externalName + "\" could not be loaded: " + e, "42724", -4304, e);
        }
        if (instance instanceof StoredProc) {
            ((StoredProc) instance).open(owner.procedureView);
        }

        Class<?>[] types = target.getParameterTypes();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object in = modes[i].equals("OUT") ? null : markers[i] > 0 ? values.get(markers[i]) : literals[i];
            Class<?> t = types[i];
            if (t.isArray()) {
                arguments[i] = Array.newInstance(t.getComponentType(), 1);
                Array.set(arguments[i], 0, argument(in, t.getComponentType()));
            }
            else {
                arguments[i] = argument(in, t);
            }
        }

        boolean autoCommit = owner.h2.getAutoCommit();
        try {
            target.invoke(instance, arguments);
        }
        catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw new SQLException("SQL4302N Procedure \"" + name + "\" aborted with an exception: " + t,
                    "38501", -4302, t);
        }
        catch (IllegalAccessException e) {
            throw new SQLException(e.toString(), "42724", -4304, e);
        }
        finally {
            if (owner.h2.getAutoCommit() != autoCommit) {
                owner.h2.setAutoCommit(autoCommit);
            }
        }

        Map<Integer, Object> set = instance instanceof StoredProc
                ? ((StoredProc) instance).getOutValues() : new HashMap<Integer, Object>();
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equals("IN") || markers[i] == 0) {
                continue;
            }
            Object out;
            if (set.containsKey(i + 1)) {
                out = set.get(i + 1);
            }
            else if (types[i].isArray()) {
                out = Array.get(arguments[i], 0);
            }
            else {
                out = modes[i].equals("INOUT") ? values.get(markers[i]) : null;
            }
            if (out instanceof Blob) {
                out = ((Blob) out).toBytes();
            }
            else if (out instanceof Clob) {
                out = out.toString();
            }
            values.put(markers[i], out);
        }
    }

    /** True when every type is one an SQL parameter maps to (the procedure's own signature). */
    private static boolean sqlTypes(Class<?>[] types) {
        for (Class<?> t : types) {
            Class<?> c = t.isArray() ? t.getComponentType() : t;
            if (!(c.isPrimitive() || Number.class.isAssignableFrom(c) || c == String.class || c == Boolean.class
                    || c == Blob.class || c == Clob.class || c == byte[].class || java.util.Date.class.isAssignableFrom(c))) {
                return false;
            }
        }
        return true;
    }

    /** An IN value as the Java type of the procedure's parameter. */
    private static Object argument(Object v, Class<?> t) {
        if (t == Blob.class) {
            return new Blob(v == null ? null : v instanceof byte[] ? (byte[]) v : v.toString().getBytes());
        }
        if (t == Clob.class) {
            return new Clob(v == null ? null : v instanceof byte[] ? new String((byte[]) v) : v.toString());
        }
        return convert(v, t);
    }

    /** v as type t: numbers, text, bytes, LOBs; null as the primitive's zero. */
    private static Object convert(Object v, Class<?> t) {
        try {
            if (t == Object.class) {
                return v;
            }
            if (t == String.class) {
                return v == null ? null : v instanceof byte[] ? new String((byte[]) v) : v.toString();
            }
            if (t == byte[].class) {
                return v == null ? null : v instanceof byte[] ? v : v.toString().getBytes();
            }
            if (t == java.sql.Blob.class) {
                return v == null ? null : new SerialBlob((byte[]) convert(v, byte[].class));
            }
            if (t == java.sql.Clob.class) {
                return v == null ? null : new SerialClob(((String) convert(v, String.class)).toCharArray());
            }
            if (t == boolean.class || t == Boolean.class) {
                return v == null ? (t == boolean.class ? Boolean.FALSE : null)
                        : v instanceof Boolean ? v : Boolean.valueOf(number(v).intValue() != 0);
            }
            if (t == BigDecimal.class) {
                return v == null ? null : number(v);
            }
            if (t.isPrimitive() || Number.class.isAssignableFrom(t)) {
                BigDecimal d = v == null ? (t.isPrimitive() ? BigDecimal.ZERO : null) : number(v);
                if (d == null) {
                    return null;
                }
                if (t == int.class || t == Integer.class) {
                    return d.intValue();
                }
                if (t == short.class || t == Short.class) {
                    return d.shortValue();
                }
                if (t == long.class || t == Long.class) {
                    return d.longValue();
                }
                if (t == byte.class || t == Byte.class) {
                    return d.byteValue();
                }
                if (t == float.class || t == Float.class) {
                    return d.floatValue();
                }
                return d.doubleValue();
            }
            return v;
        }
        catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static BigDecimal number(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (v instanceof byte[]) {
            v = new String((byte[]) v);
        }
        return new BigDecimal(v.toString().trim());
    }
}
