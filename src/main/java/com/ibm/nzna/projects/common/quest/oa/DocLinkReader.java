/*
 * Loads the doc links of an action or a question from either the active schema or the draft
 * schema. Each package-level entry picks a schema name and delegates to a private reader. That
 * reader queries the link table in sortOrder, builds DocLink objects marked unchanged and stores
 * the vector on the parent. Only when at least one link was read does it go on to load conditions
 * and countries from the same schema.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class DocLinkReader {
    private static final String ACTIVE_SCHEMA = "oa";
    private static final String DRAFT_SCHEMA = "oadraft";

    static void readActionDocLinks(Connection dbConn, Action _object) throws SQLException {
        readActionDocLinks(dbConn, _object, ACTIVE_SCHEMA);
    }

    static void readActionDraftDocLinks(Connection dbConn, Action _object) throws SQLException {
        readActionDocLinks(dbConn, _object, DRAFT_SCHEMA);
    }

    /**
     * The schema name is concatenated into the SQL, so callers pass only the two constants.
     */
    private static void readActionDocLinks(Connection dbConn, Action _object, String _schema)
            throws SQLException {

        Statement stmt = dbConn.createStatement();
        Vector links = new Vector();
        try {
        // Ordering by sortOrder makes the vector order follow the stored order. FOR FETCH ONLY
        // declares the cursor read-only.
        ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT actionLinkInd, sortOrder, linkInd, linkGroupInd, docClassInd, created, dbUser, changedTime FROM ").append(_schema).append(".actionLink ").append("WHERE actionInd=").append(_object.getInd()).append(" ").append("ORDER BY sortOrder ").append("FOR FETCH ONLY").toString());
        while (rs.next()) {
            DocLink dl = new DocLink(rs.getInt(1));
            dl.setParentInd(_object.getInd());
            dl.setSortOrder(rs.getShort(2));
            dl.setLinkInd(rs.getInt(3));
            dl.setLinkGroupInd(rs.getInt(4));

            // Only the doc class index is read here, and its description is left empty.
            dl.setDocClass(new TypeDocClassRec(rs.getShort(5), ""));

            dl.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(6)));
            // Expects a non-null dbUser column, and surrounding blanks are removed.
            dl.setDbUser(rs.getString(7).trim());
            dl.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(8)));

            // Set after all the setters so the loaded link counts as matching its stored row.
            dl.updateRecStatus(PersistentRec.REC_NOCHANGE);
            links.addElement(dl);
        }
        rs.close();
        } finally {
            // The statement is closed even if the query or a row read throws.
            stmt.close();
        }
        // Stored before the condition and country reads, which receive the parent object rather
        // than the vector.
        _object.setDocumentLinks(links);

        // With no links the extra queries are skipped, but an empty vector is still stored.
        if (links.size() > 0) {
            ConditionReader.readAllActionDocLinkConditions(dbConn, _object, _schema);
            CountryReader.readAllActionDocLinkCountries(dbConn, _object, _schema);
        }
    }

    static void readQuestionDocLinks(Connection dbConn, Question _object) throws SQLException {
        readQuestionDocLinks(dbConn, _object, ACTIVE_SCHEMA);
    }

    static void readQuestionDraftDocLinks(Connection dbConn, Question _object) throws SQLException {
        readQuestionDocLinks(dbConn, _object, DRAFT_SCHEMA);
    }

    /**
     * Mirrors the action reader, but against questionLink keyed by questionInd, and it stores the
     * result with setDocLinks.
     */
    private static void readQuestionDocLinks(Connection dbConn, Question _object, String _schema)
            throws SQLException {

        Statement stmt = dbConn.createStatement();
        Vector links = new Vector();
        try {
        ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT questionLinkInd, sortOrder, linkInd, linkGroupInd, docClassInd, created, dbUser, changedTime FROM ").append(_schema).append(".questionLink ").append("WHERE questionInd=").append(_object.getInd()).append(" ").append("ORDER BY sortOrder ").append("FOR FETCH ONLY").toString());
        while (rs.next()) {
            DocLink dl = new DocLink(rs.getInt(1));
            dl.setParentInd(_object.getInd());
            dl.setSortOrder(rs.getShort(2));
            dl.setLinkInd(rs.getInt(3));
            dl.setLinkGroupInd(rs.getInt(4));

            dl.setDocClass(new TypeDocClassRec(rs.getShort(5), ""));

            dl.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(6)));
            dl.setDbUser(rs.getString(7).trim());
            dl.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(8)));

            dl.updateRecStatus(PersistentRec.REC_NOCHANGE);
            links.addElement(dl);
        }
        rs.close();
        } finally {
            stmt.close();
        }
        _object.setDocLinks(links);

        if (links.size() > 0) {
            ConditionReader.readAllQuestionDocLinkConditions(dbConn, _object, _schema);
            CountryReader.readAllQuestionDocLinkCountries(dbConn, _object, _schema);
        }
    }
}
