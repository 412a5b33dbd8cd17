package COM.ibm.db2.jdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the DB2 stand-in in stubs/: turns the DB2 forms that the project's SQL uses and H2 (in
 * MODE=DB2) does not take into their H2 equivalents, on the way from the stand-in driver to H2.
 * String literals are left alone.
 * <ul>
 * <li>labeled durations: {@code expr + n MONTHS}, {@code CURRENT DATE - 30 DAYS}</li>
 * <li>{@code TRANSLATE(x)} with one argument (upper case)</li>
 * <li>{@code VALUE(a, b)} (COALESCE)</li>
 * <li>{@code OPTIMIZE FOR n ROWS}, {@code SET CURRENT QUERY OPTIMIZATION n} (hints)</li>
 * <li>a string literal compared with or assigned to a DATE or TIMESTAMP column ({@code col = '...'},
 * {@code BETWEEN}, {@code IN}, {@code INSERT ... VALUES}) as DB2 reads it: a date in the USA format
 * {@code 'mm/dd/yyyy'} becomes {@code 'yyyy-mm-dd'}, and a timestamp for a DATE column gives its date
 * part; the types of the columns the connection tells (dateColumns)</li>
 * <li>{@code IMPLICITLY HIDDEN} columns (H2's {@code INVISIBLE}), and {@code INSERT INTO t VALUES} with no
 * column list on a table that has them, which gets the table's other columns as DB2 does (dateColumns)</li>
 * <li>{@code CREATE TRIGGER t AFTER INSERT|UPDATE ON table REFERENCING NEW AS n FOR EACH ROW MODE DB2SQL
 * statement}: an H2 trigger of class SqlTrigger, with the DB2 definition as its remarks</li>
 * </ul>
 */
public class SqlTranslator {
    private static final Pattern LITERAL = Pattern.compile("'(?:[^']|'')*'");
    private static final Pattern OPTIMIZE = Pattern.compile("(?i)\\bOPTIMIZE\\s+FOR\\s+\\d+\\s+ROWS?\\b");
    private static final Pattern QUERY_OPTIMIZATION = Pattern.compile(
            "(?is)^\\s*SET\\s+CURRENT\\s+QUERY\\s+OPTIMIZATION\\s*=?\\s*(\\d+)\\s*$");
    private static final Pattern VALUE = Pattern.compile("(?i)(?<![\\w.])VALUE\\s*\\(");
    private static final Pattern TRANSLATE = Pattern.compile("(?i)(?<![\\w.])TRANSLATE\\s*\\(");
    // a number, a name, or a parenthesized expression (one level of nesting), then the unit
    private static final Pattern DURATION = Pattern.compile(
            "(?i)([+-])\\s*(\\d+(?:\\.\\d+)?|[A-Za-z_][\\w.]*|\\((?:[^()]|\\([^()]*\\))*\\))\\s+"
            + "(YEAR|MONTH|DAY|HOUR|MINUTE|SECOND)S?\\b");
    // USA date literals and the places where a literal stands for a column's value
    private static final Pattern USA_DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4}) *");
    private static final String NAME = "((?:\"[^\"]+\"|[A-Za-z_][\\w$#@]*)(?:\\s*\\.\\s*(?:\"[^\"]+\"|[A-Za-z_][\\w$#@]*))*)";
    private static final String LIT = "\u0001(\\d+)\u0002";
    private static final String OP = "\\s*(?:=|<>|!=|<=|>=|<|>)\\s*";
    private static final Pattern COLUMN_OP_LIT = Pattern.compile(NAME + OP + LIT);
    private static final Pattern LIT_OP_COLUMN = Pattern.compile(LIT + OP + NAME);
    private static final Pattern BETWEEN = Pattern.compile(
            "(?i)" + NAME + "\\s+(?:NOT\\s+)?BETWEEN\\s+" + LIT + "\\s+AND\\s+" + LIT);
    private static final Pattern IN_LIST = Pattern.compile(
            "(?i)" + NAME + "\\s+(?:NOT\\s+)?IN\\s*\\(((?:\\s*" + LIT + "\\s*,)*\\s*" + LIT + ")\\s*\\)");
    private static final Pattern INSERT = Pattern.compile(
            "(?i)\\bINSERT\\s+INTO\\s+" + NAME + "\\s*\\(([^()]*)\\)\\s*VALUES\\s*(?=\\()");
    private static final Pattern MARKER = Pattern.compile(LIT);
    private static final Pattern HIDDEN = Pattern.compile("(?i)\\bIMPLICITLY\\s+HIDDEN\\b");
    private static final Pattern INSERT_ALL = Pattern.compile("(?i)^(\\s*INSERT\\s+INTO\\s+" + NAME + ")\\s*(?=VALUES\\b)");
    private static final Pattern TARGET_TABLE = Pattern.compile("(?i)^\\s*(?:INSERT\\s+INTO|UPDATE)\\s+" + NAME);
    // a timestamp as DB2 writes it (yyyy-mm-dd-hh.mm.ss.ffffff) or as JDBC does (yyyy-mm-dd hh:mm:ss.f)
    private static final Pattern TIMESTAMP_VALUE = Pattern.compile(
            "(\\d{4}-\\d\\d-\\d\\d)[- T]\\d\\d[.:]\\d\\d(?:[.:]\\d\\d(?:\\.\\d{0,12})?)? *");
    private static final Pattern ONE_LITERAL = Pattern.compile("\\s*" + LIT + "\\s*");
    // one row of VALUES (nested parentheses to two levels), with the comma before a further row
    private static final Pattern ROW = Pattern.compile(
            "\\(((?:[^()]++|\\((?:[^()]++|\\([^()]*+\\))*+\\))*+)\\)\\s*,?\\s*");

    /** A DB2 SQL trigger: name, "AFTER event ON table", the new row's correlation name, the statement. */
    static final Pattern TRIGGER = Pattern.compile("(?is)(?:\\s*--[^\n]*)*\\s*CREATE\\s+TRIGGER\\s+(\\S+)\\s+"
            + "(AFTER\\s+(?:INSERT|UPDATE)\\s+ON\\s+\\S+)\\s+REFERENCING\\s+NEW\\s+AS\\s+(\\w+)\\s+"
            + "FOR\\s+EACH\\s+ROW\\s+MODE\\s+DB2SQL\\s+(.*?)\\s*");

    public static String translate(String sql) {
        return translate(sql, null);
    }

    /**
     * sql in the form H2 takes. dateColumns (or null): "DATE" or "TIMESTAMP" by SCHEMA.TABLE.COLUMN, and
     * by COLUMN for the names that are a date or timestamp in every table ("DATE", "TIMESTAMP", or
     * "DATE TIMESTAMP" where they are both), and by SCHEMA.TABLE the list "(C1, C2, ...)" of the columns
     * that are not hidden, for a table that has hidden ones.
     */
    public static String translate(String sql, Map<String, String> dateColumns) {
        if (sql == null) {
            return null;
        }
        Matcher q = QUERY_OPTIMIZATION.matcher(sql);
        if (q.matches()) {
            return "SET @DB2_QUERY_OPTIMIZATION = " + q.group(1);
        }
        Matcher t = TRIGGER.matcher(sql);
        if (t.matches()) {
            return "CREATE TRIGGER " + t.group(1) + " " + t.group(2) + " FOR EACH ROW CALL 'COM.ibm.db2.jdbc.SqlTrigger'; "
                    + "COMMENT ON TRIGGER " + t.group(1) + " IS '" + sql.replace("'", "''") + "'";
        }
        // mask the string literals
        List<String> literals = new ArrayList<String>();
        StringBuffer masked = new StringBuffer();
        Matcher m = LITERAL.matcher(sql);
        while (m.find()) {
            literals.add(m.group());
            m.appendReplacement(masked, "\u0001" + (literals.size() - 1) + "\u0002");
        }
        m.appendTail(masked);
        String s = masked.toString();

        s = OPTIMIZE.matcher(s).replaceAll("");
        s = VALUE.matcher(s).replaceAll("COALESCE(");
        s = oneArgumentTranslate(s);
        s = DURATION.matcher(s).replaceAll("$1 CAST($2 AS INTERVAL $3)");
        s = HIDDEN.matcher(s).replaceAll("INVISIBLE");
        m = INSERT_ALL.matcher(s);
        if (dateColumns != null && m.lookingAt() && dateColumns.containsKey(normalName(m.group(2)))) {
            s = m.group(1) + " " + dateColumns.get(normalName(m.group(2))) + " " + s.substring(m.end());
        }
        Map<Integer, String> dates = dateColumns == null || dateColumns.isEmpty()
                ? new HashMap<Integer, String>() : dateLiterals(s, dateColumns);

        // unmask
        StringBuffer out = new StringBuffer();
        m = MARKER.matcher(s);
        while (m.find()) {
            int n = Integer.parseInt(m.group(1));
            String literal = literals.get(n);
            String type = dates.get(n);
            if (type != null) {
                String value = literal.substring(1, literal.length() - 1);
                Matcher timestamp = TIMESTAMP_VALUE.matcher(value);
                if (isoDate(value) != null) {
                    literal = "'" + isoDate(value) + "'";
                }
                else if (type.equals("DATE") && timestamp.matches()) {
                    literal = "'" + timestamp.group(1) + "'";
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(literal));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** A date in DB2's USA format mm/dd/yyyy as yyyy-mm-dd; null for any other value. */
    public static String isoDate(String value) {
        Matcher usa = USA_DATE.matcher(value);
        if (!usa.matches()) {
            return null;
        }
        int month = Integer.parseInt(usa.group(1));
        int day = Integer.parseInt(usa.group(2));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        return String.format("%s-%02d-%02d", usa.group(3), month, day);
    }

    /** The type of column of each masked literal that stands for the value of a DATE or TIMESTAMP column. */
    private static Map<Integer, String> dateLiterals(String s, Map<String, String> dateColumns) {
        Map<Integer, String> found = new HashMap<Integer, String>();
        Matcher m = TARGET_TABLE.matcher(s);
        String table = m.find() ? normalName(m.group(1)) : null;
        m = COLUMN_OP_LIT.matcher(s);
        while (m.find()) {
            put(found, m.group(2), columnType(m.group(1), table, dateColumns));
        }
        m = LIT_OP_COLUMN.matcher(s);
        while (m.find()) {
            put(found, m.group(1), columnType(m.group(2), table, dateColumns));
        }
        m = BETWEEN.matcher(s);
        while (m.find()) {
            String type = columnType(m.group(1), table, dateColumns);
            put(found, m.group(2), type);
            put(found, m.group(3), type);
        }
        m = IN_LIST.matcher(s);
        while (m.find()) {
            String type = columnType(m.group(1), table, dateColumns);
            Matcher lit = MARKER.matcher(m.group(2));
            while (lit.find()) {
                put(found, lit.group(1), type);
            }
        }
        // INSERT INTO t (c1, c2, ...) VALUES (v1, v2, ...), (...): the value in the place of a column
        m = INSERT.matcher(s);
        while (m.find()) {
            String[] columns = m.group(2).split(",");
            Matcher row = ROW.matcher(s);
            int at = m.end();
            while (row.find(at) && row.start() == at) {
                List<String> values = splitTopLevel(row.group(1));
                for (int i = 0; i < values.size() && i < columns.length; i++) {
                    Matcher lit = ONE_LITERAL.matcher(values.get(i));
                    if (lit.matches()) {
                        put(found, lit.group(1), columnType(columns[i], normalName(m.group(1)), dateColumns));
                    }
                }
                at = row.end();
            }
        }
        return found;
    }

    private static void put(Map<Integer, String> found, String literal, String type) {
        if (type != null) {
            found.put(Integer.valueOf(literal), type);
        }
    }

    /** The type of a (maybe qualified, maybe quoted) column; table: the one the statement writes, or null. */
    private static String columnType(String name, String table, Map<String, String> dateColumns) {
        String column = normalName(name);
        column = column.substring(column.lastIndexOf('.') + 1);
        String type = table == null ? null : dateColumns.get(table + "." + column);
        return type != null ? type : dateColumns.get(column);
    }

    /** A name as H2 keeps it: unquoted parts in upper case, no blanks. */
    private static String normalName(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.trim().split("\\s*\\.\\s*")) {
            out.append(out.length() > 0 ? "." : "")
                    .append(part.startsWith("\"") ? part.replace("\"", "") : part.toUpperCase());
        }
        return out.toString();
    }

    /** The parts of s between its commas outside parentheses. */
    private static List<String> splitTopLevel(String s) {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        int from = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '(') {
                depth++;
            }
            else if (c == ')') {
                depth--;
            }
            else if (c == ',' && depth == 0) {
                parts.add(s.substring(from, i));
                from = i + 1;
            }
        }
        parts.add(s.substring(from));
        return parts;
    }

    /** DB2's TRANSLATE(x) with one argument gives x in upper case. */
    private static String oneArgumentTranslate(String s) {
        Matcher m = TRANSLATE.matcher(s);
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (m.find()) {
            int depth = 0;
            boolean comma = false;
            for (int i = m.end() - 1; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '(') {
                    depth++;
                }
                else if (c == ')' && --depth == 0) {
                    break;
                }
                else if (c == ',' && depth == 1) {
                    comma = true;
                }
            }
            if (!comma) {
                out.append(s, from, m.start()).append("UPPER(");
                from = m.end();
            }
        }
        return out.append(s.substring(from)).toString();
    }
}
