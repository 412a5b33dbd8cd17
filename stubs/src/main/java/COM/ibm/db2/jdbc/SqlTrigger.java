package COM.ibm.db2.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.Trigger;

/**
 * Part of the DB2 stand-in in stubs/ (stands in for DB2's SQL triggers, {@code CREATE TRIGGER ... FOR EACH
 * ROW MODE DB2SQL} with one statement, which H2 lacks): SqlTranslator makes such a trigger an H2 trigger of
 * this class, with the DB2 definition as the trigger's remarks. For each row it runs the trigger's statement
 * with the references to the new row (n.COLUMN) bound as parameters from the row's values.
 */
public class SqlTrigger implements Trigger {
    private String schema;
    private String name;
    private String table;
    private String sql;
    /** the column of the new row for each parameter of sql */
    private final List<Integer> params = new ArrayList<Integer>();

    public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before,
            int type) {
        schema = schemaName;
        name = triggerName;
        table = tableName;
    }

    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(statement(conn));
        for (int i = 0; i < params.size(); i++) {
            ps.setObject(i + 1, newRow[params.get(i)]);
        }
        ps.executeUpdate();
        ps.close();
    }

    /** The trigger's statement in H2's form, read from its remarks when first needed. */
    private synchronized String statement(Connection conn) throws SQLException {
        if (sql == null) {
            List<String> columns = new ArrayList<String>();
            ResultSet rs = conn.getMetaData().getColumns(null, schema, table, null);
            while (rs.next()) {
                columns.add(rs.getString("COLUMN_NAME"));
            }
            PreparedStatement ps = conn.prepareStatement(
                    "SELECT REMARKS FROM INFORMATION_SCHEMA.TRIGGERS WHERE TRIGGER_SCHEMA = ? AND TRIGGER_NAME = ?");
            ps.setString(1, schema);
            ps.setString(2, name);
            rs = ps.executeQuery();
            Matcher m = SqlTranslator.TRIGGER.matcher(rs.next() ? rs.getString(1) : "");
            ps.close();
            if (!m.matches()) {
                throw new SQLException("SQL0204N The definition of trigger " + schema + "." + name + " is missing.");
            }
            Matcher ref = Pattern.compile("(?i)\\b" + m.group(3) + "\\.(\\w+)").matcher(SqlTranslator.translate(m.group(4)));
            StringBuffer out = new StringBuffer();
            while (ref.find()) {
                params.add(columns.indexOf(ref.group(1).toUpperCase()));
                ref.appendReplacement(out, "?");
            }
            sql = ref.appendTail(out).toString();
        }
        return sql;
    }
}
