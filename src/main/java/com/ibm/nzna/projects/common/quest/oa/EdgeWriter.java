/*
 * Builds SQL script text that saves an Edge and its child rows in the oa schema, with each
 * statement ended by SqlRunner.END_DELIM. getSQL uses getEdgeSQL to pick an insert, update or
 * delete builder from the edge's record status. Those builders also add country and condition
 * statements from CountryWriter and ConditionWriter. Unless the edge is being deleted, getSQL then
 * adds edgePreanswer statements for its preanswers, actions, unanswers and return node. Two
 * separate helpers build bulk deletes for every edge under a symptom or an edge group.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class EdgeWriter {

    static String getSQL(Edge e) {
        StringBuffer sb = new StringBuffer();
        sb.append(getEdgeSQL(e));
        // Skipped for a deleted edge because getDeleteSQL already removes every edgePreanswer row
        // of that edge by edgeInd.
        if (e.getRecStatus() != PersistentRec.REC_DELETE) {
            sb.append(getPreanswerTableSQL(e));
        }
        return sb.toString();
    }

    static String getEdgeSQL(Edge e) {
        String sql;
        switch (e.getRecStatus()) {
            case PersistentRec.REC_UPDATE:
                sql = getUpdateSQL(e);
                break;
            case PersistentRec.REC_INSERT:
                sql = getInsertSQL(e);
                break;
            case PersistentRec.REC_DELETE:
                sql = getDeleteSQL(e);
                break;
            // Any other status yields an empty string, so an unchanged edge adds no edge SQL.
            // getSQL may still add preanswer SQL for its changed items.
            default:
                sql = "";
        }
        return sql;
    }

    static String getInsertSQL(Edge e) {
        StringBuffer sb = new StringBuffer(250);
        sb.append("INSERT INTO oa.edge (edgeInd, edgeGroupInd, edgeType, answerInd, " +
                "docClassInd, dbUser, changedTime) VALUES (");
        sb.append(e.getInd()).append(',');
        sb.append(e.getEdgeGroupInd()).append(',');
        sb.append(e.getEdgeType()).append(',');
        // answerInd is stored only for edgeType 0. Any other type writes NULL, so type 1 produces
        // "...,1,NULL,..." whatever answerInd holds.
        if (e.getEdgeType() == 0) {
            sb.append(e.getAnswerInd()).append(',');
        }
        else {
            sb.append("NULL,");
        }
        // getDocClass() must not return null here, or building the statement throws.
        sb.append(e.getDocClass().getInd()).append(',');
        sb.append(DatabaseUtil.stringToDB(e.getDbUser())).append(',');
        sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

        // The country and condition rows carry the same edgeInd, and they are appended after the
        // edge insert in the script.
        sb.append(CountryWriter.getInsertSQL("oa.edgeCountry",
                          e.getInd(), e.getCountryList(), e.getDbUser()));
        sb.append(ConditionWriter.getInsertSQL("oa.edgeCond",
                             e.getInd(), e.getConditions(), e.getDbUser()));
        return sb.toString();
    }

    /**
     * Only docClassInd, dbUser and changedTime are rewritten, so edgeGroupInd, edgeType and
     * answerInd keep their stored values. The country update receives both the current and
     * original lists, while the condition update receives only the current list.
     */
    static String getUpdateSQL(Edge e) {
        StringBuffer sb = new StringBuffer(250);
        sb.append("UPDATE oa.edge SET");
        sb.append(" docClassInd=").append(e.getDocClass().getInd());
        sb.append(",dbUser=").append(DatabaseUtil.stringToDB(e.getDbUser()));
        sb.append(",changedTime=CURRENT TIMESTAMP");
        sb.append(" WHERE edgeInd=").append(e.getInd()).append(SqlRunner.END_DELIM);

        sb.append(CountryWriter.getUpdateSQL("oa.edgeCountry", "edgeInd", e.getInd(),
                               e.getCountryList(), e.getOriginalCountryList(), e.getDbUser()));
        sb.append(ConditionWriter.getUpdateSQL("oa.edgeCond", "edgeInd",
                                     e.getInd(), e.getConditions(), e.getDbUser()));
        return sb.toString();
    }

    static String getDeleteSQL(Edge e) {
        StringBuffer sb = new StringBuffer(250);

        // Rows that reference edgeInd in the country, condition and preanswer tables are removed
        // before the edge row itself.
        sb.append(CountryWriter.getDeleteSQL("oa.edgeCountry", "edgeInd", e.getInd()));
        sb.append(ConditionWriter.getDeleteSQL("oa.edgeCond", "edgeInd", e.getInd()));

        sb.append("DELETE FROM oa.edgePreanswer where edgeInd=").append(e.getInd()).append(SqlRunner.END_DELIM);
        sb.append("DELETE FROM oa.edge WHERE edgeInd=").append(e.getInd()).append(SqlRunner.END_DELIM);

        return sb.toString();
    }

    /**
     * Each of the four item kinds becomes one edgePreanswer row whose type column is 0 to 3. The
     * next four columns hold answerInd, actionInd, questionInd and nodeInd, with NULL in the three
     * unused ones. A null list is skipped, and items whose status is neither insert nor delete
     * produce nothing.
     */
    static String getPreanswerTableSQL(Edge e) {
        StringBuffer sb = new StringBuffer();
        Vector v = e.getPreanswers();
        if (v != null) {
            for (int i = 0 ; i < v.size() ; i++) {
                EdgePreanswer preans = (EdgePreanswer) v.elementAt(i);
                int recStatus = preans.getRecStatus();
                if (recStatus == PersistentRec.REC_DELETE) {
                    sb.append(deleteFromPreanswerTable(preans.getInd()));
                }
                else if (recStatus == PersistentRec.REC_INSERT) {
                    int edgePreanswerTypeInd = 0;
                    // An inserted preanswer with answerInd 5 yields the column text "0,
                    // 5,NULL,NULL,NULL".
                    String columninsert = new StringBuffer(edgePreanswerTypeInd + ", ").append(preans.getAnswerInd()).append(",NULL,NULL,NULL").toString();
                    sb.append(insertIntoPreanswerTable(e, preans.getInd(), columninsert));
                }
            }
        }

        v = e.getActionList();
        if (v != null) {
            for (int i = 0 ; i < v.size() ; i++) {
                EdgeAlist alist = (EdgeAlist) v.elementAt(i);
                int recStatus = alist.getRecStatus();
                if (recStatus == PersistentRec.REC_DELETE) {
                    sb.append(deleteFromPreanswerTable(alist.getInd()));
                }
                else if (recStatus == PersistentRec.REC_INSERT) {
                    int edgePreanswerTypeInd = 1;
                    // An inserted action with actionInd 42 yields "1, NULL,42,NULL,NULL".
                    String columninsert = new StringBuffer(edgePreanswerTypeInd + ", NULL,").append(alist.getActionInd()).append(",NULL,NULL").toString();
                    sb.append(insertIntoPreanswerTable(e, alist.getInd(), columninsert));
                }
            }
        }

        v = e.getUnanswers();
        if (v != null) {
            for (int i = 0 ; i < v.size() ; i++) {
                EdgeUnanswer unans = (EdgeUnanswer) v.elementAt(i);
                int recStatus = unans.getRecStatus();
                if (recStatus == PersistentRec.REC_DELETE) {
                    sb.append(deleteFromPreanswerTable(unans.getInd()));
                }
                else if (recStatus == PersistentRec.REC_INSERT) {
                    int edgePreanswerTypeInd = 2;
                    String columninsert = new StringBuffer(edgePreanswerTypeInd + ", NULL,NULL,").append(unans.getQuestionInd()).append(",NULL").toString();
                    sb.append(insertIntoPreanswerTable(e, unans.getInd(), columninsert));
                }
            }
        }

        EdgeReturn eret = e.getReturnNode();
        // The comparison is by reference, so a return node that was replaced by another object or
        // cleared to null deletes the original row. The new node is then inserted only if its own
        // status is insert.
        if (e.originalReturnNode != null && e.originalReturnNode != eret) {
            //Delete the old return link
            sb.append(deleteFromPreanswerTable(e.originalReturnNode.getInd()));
        }
        if (eret != null) {
            int recStatus = eret.getRecStatus();
            if (recStatus == PersistentRec.REC_DELETE) {
                sb.append(deleteFromPreanswerTable(eret.getInd()));
            }
            else if (recStatus == PersistentRec.REC_INSERT) {
                int edgePreanswerTypeInd = 3;
                String columninsert = new StringBuffer(edgePreanswerTypeInd + ", NULL,NULL,NULL,").append(eret.getNodeInd()).toString();
                sb.append(insertIntoPreanswerTable(e, eret.getInd(), columninsert));
            }
        }

        return sb.toString();
    }

    /**
     * The VALUES list has no column names, so its order must match the table's columns:
     * edgePreanswerInd, edgeInd, type, the four reference columns, dbUser and changed time. For an
     * edge with ind 7 and an action row with ind 12 and actionInd 42, the result is "INSERT INTO
     * oa.edgePreanswer VALUES (12,7,1, NULL,42,NULL,NULL,<dbUser>,CURRENT TIMESTAMP)" followed by
     * the delimiter.
     */
    private static String insertIntoPreanswerTable(Edge e, int ind, String sql) {
        String dbUser = DatabaseUtil.stringToDB(e.getDbUser());
        return new StringBuffer("INSERT INTO oa.edgePreanswer VALUES (")
                .append(ind)
                .append(",").append(e.getInd())
                .append(",").append(sql)
                .append(",").append(dbUser)
                .append(",").append("CURRENT TIMESTAMP")
                .append(")").append(SqlRunner.END_DELIM)
                .toString();
    }

    private static String deleteFromPreanswerTable(int edgePreanswerInd) {
        return new StringBuffer("DELETE FROM oa.edgePreanswer WHERE edgePreanswerInd=").append(edgePreanswerInd).append(SqlRunner.END_DELIM).toString();
    }

    /**
     * Each child delete finds its edges by joining oa.edge to oa.edgegroup on the symptom. The
     * oa.edge delete must therefore come last, or the earlier subqueries would no longer match any
     * rows. The edge group rows themselves are left in place.
     */
    static String getDeleteAllForSymptomSQL(int symptomInd) {
        StringBuffer sb = new StringBuffer(250);

        sb.append("DELETE from oa.edgeCond where edgeind in (select distinct edgeind from oa.edge e, oa.edgegroup g where e.edgegroupind = g.edgegroupind and   g.symptomind = ").append(symptomInd).append(')').append(SqlRunner.END_DELIM);
        sb.append("DELETE from oa.edgeCountry where edgeind in (select distinct edgeind from oa.edge e, oa.edgegroup g where e.edgegroupind = g.edgegroupind and   g.symptomind = ").append(symptomInd).append(')').append(SqlRunner.END_DELIM);
        sb.append("DELETE from oa.edgePreanswer where edgeind in (select distinct edgeind from oa.edge e, oa.edgegroup g where e.edgegroupind = g.edgegroupind and   g.symptomind = ").append(symptomInd).append(')').append(SqlRunner.END_DELIM);
        sb.append("DELETE from oa.edge where edgegroupind in (select distinct edgegroupind from oa.edgegroup where symptomind=").append(symptomInd).append(')').append(SqlRunner.END_DELIM);
        return sb.toString();
    }


    /**
     * Uses the same order as the symptom variant: child tables are cleared through a subquery on
     * oa.edge before the edges of the group are deleted. The edge group row itself is not removed.
     */
    static String getDeleteAllForEdgeGroupSQL(int edgeGroupInd) {
        StringBuffer sb = new StringBuffer(250);

        sb.append("DELETE from oa.edgeCond where edgeind in (select distinct edgeind from oa.edge where edgegroupind=").append(edgeGroupInd).append(')').append(SqlRunner.END_DELIM);
        sb.append("DELETE from oa.edgeCountry where edgeind in (select distinct edgeind from oa.edge where edgegroupind=").append(edgeGroupInd).append(')').append(SqlRunner.END_DELIM);
        sb.append("DELETE from oa.edgePreanswer where edgeind in (select distinct edgeind from oa.edge where edgegroupind=").append(edgeGroupInd).append(')').append(SqlRunner.END_DELIM);
        sb.append("DELETE from oa.edge where edgegroupind = ").append(edgeGroupInd).append(SqlRunner.END_DELIM);

        return sb.toString();
    }

}
