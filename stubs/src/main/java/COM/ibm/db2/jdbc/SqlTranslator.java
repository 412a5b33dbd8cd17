package COM.ibm.db2.jdbc;

import java.util.ArrayList;
import java.util.List;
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

    public static String translate(String sql) {
        if (sql == null) {
            return null;
        }
        Matcher q = QUERY_OPTIMIZATION.matcher(sql);
        if (q.matches()) {
            return "SET @DB2_QUERY_OPTIMIZATION = " + q.group(1);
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

        // unmask
        StringBuffer out = new StringBuffer();
        m = Pattern.compile("\u0001(\\d+)\u0002").matcher(s);
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(literals.get(Integer.parseInt(m.group(1)))));
        }
        m.appendTail(out);
        return out.toString();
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
