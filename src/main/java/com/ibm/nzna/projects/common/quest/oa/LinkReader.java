package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Contains static methods for reading links from the database.
 */
public class LinkReader {
    
    /**
     * Read a Link record for the specified ind from the
     * database using the specified Connection. If the given
     * languageInd is 0, reads titles in all languages.
     *<p>
     * This implementation will always perform the read using
     * 2 statements. If multiple inds need to be read,
     * this should be re-implemented to perform 1 statement
     * for the link headers and 1 statement for all of the
     * link titles.
     *
     * @param conn         database connection
     * @param linkInd      ind to retrieve
     * @param languageInd  languageInd to retrieve
     * @return Link that was read, or null if none was found
     * @exception SQLException
     */
    public static Link readFromDB(Connection conn, int linkInd, int languageInd) throws SQLException {
        // Reads the header with one statement and the titles with one or more further statements.
        // The titles are read only after this statement is closed.
        Statement stmt = conn.createStatement();
        // The outer join keeps external links, which have no document row. For those, lndocid
        // comes back null.
        ResultSet rs = stmt.executeQuery("SELECT l.linkType, l.docInd, d.lndocid, l.url, l.urlValid, " +
                                         "l.archived, l.created, l.dbUser, l.changedTime, l.openDraft" +
                                         " FROM oa.link l LEFT OUTER JOIN tigris.documents d ON l.docInd=d.docInd" +
                                         " WHERE linkInd=" + linkInd + " FOR FETCH ONLY");
        Link retLink;
        // With no header row, no titles are read and null is returned.
        if (!rs.next()) {
            retLink = null;
            stmt.close();
        }
        else {
            short linkType = rs.getShort(1);
            Link lnk;
            // Only type 0 becomes a QuestLink, and any other value becomes an ExternalLink. This
            // matches LinkWriter, which writes 0 for QuestLink and 1 for ExternalLink.
            if (linkType == 0) {
                QuestLink ql = new QuestLink(linkInd);
                ql.setDocInd(rs.getInt(2));
                String lnDocId = rs.getString(3);
                // lndocid can be null because of the outer join.
                if (lnDocId != null) {
                    ql.setLNDocId(lnDocId.trim());
                }
                lnk = ql;
            }
            else {
                ExternalLink el = new ExternalLink(linkInd);
                el.setUrl(rs.getString(4));
                el.setUrlValid(DatabaseUtil.booleanFromDB(rs.getString(5)));
                lnk = el;
            }
            // These columns are common to both link kinds, so they are set after the subtype is
            // chosen.
            lnk.setArchived(DatabaseUtil.booleanFromDB(rs.getString(6)));
            lnk.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
            lnk.setDbUser(rs.getString(8).trim());
            lnk.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(9)));
            lnk.setOpenDraft(DatabaseUtil.booleanFromDB(rs.getString(10)));
            // don't need stmt or rs after reading
            stmt.close();
            // read title
            if (languageInd == 0) {
                readLinkTitles(conn, lnk);
            }
            else {
                readLinkTitles(conn, lnk, languageInd);
            }
            // Status 0 is set after every setter. LinkWriter.getSQL produces no header SQL for
            // status 0, so a record just read is not written back unless changed.
            lnk.updateRecStatus(PersistentRec.REC_NOCHANGE);
            retLink = lnk;
        }
        return retLink;
    }

    /**
     * Read a single link title for the given ind and language
     * 
     * @param conn  Database Connection
     * @param lnk   Link to read titles for
     * @param languageInd    language ind to read
     */
    static void readLinkTitles(Connection conn, Link lnk, int languageInd) throws SQLException {
        Statement stmt = conn.createStatement();
        try {
        String selectStmt = "SELECT languageInd, lastTranslated, title, dbUser, changedTime" +
                            " FROM oa.linkTitle" +
                            " WHERE linkInd=" + lnk.getInd();
        // try to find an entry for this language
        String titleSql = selectStmt;
        // The requested language is tried first.
        titleSql += " AND languageInd=" + languageInd + " FOR FETCH ONLY";
        ResultSet rs = stmt.executeQuery(titleSql);
        // if didn't get anything back fall back to languageInd 1
        if (!rs.next()) {
            // If the requested language has no title, the English-independent base query is reused
            // with languageInd 1. Executing on the same Statement closes the first ResultSet.
            titleSql = selectStmt;
            titleSql += " AND languageInd=1 FOR FETCH ONLY";
            rs = stmt.executeQuery(titleSql);
            if (!rs.next()) {
                rs.close();
                lnk.setLinkTitles(new Vector());
                return;
            }
        }
        // Only the language ind is filled in, and the language name is left empty. The resulting
        // vector holds exactly one title.
        TypeLanguageRec langRec = new TypeLanguageRec(rs.getShort(1), "");
        String title = rs.getString(3);
        LanguageText langText = new LanguageText(title, langRec);
        langText.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(2)));
        langText.setDbUser(rs.getString(4));
        langText.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
        langText.updateRecStatus(PersistentRec.REC_NOCHANGE);
        Vector v = new Vector(1);
        v.addElement(langText);
        rs.close();
        lnk.setLinkTitles(v);
        } finally {
            stmt.close();
        }
    }

    /**
     * Read Link titles for the specified link record from
     * the database using the specified Connection.
     * The languageTexts will be set on the link record.
     * All applicable languageTexts are set on each record.
     * <p>
     * This implementation will always perform the read using
     * 2 statements. If multiple inds need to be read,
     * this should be re-implemented to perform 1 statement
     * for the link headers and 1 statement for all of the
     * link titles.
     *
     * @param conn  database connection
     * @param lnk   Link to read titles for
     * @exception SQLException
     */
    static void readLinkTitles(Connection conn, Link lnk) throws SQLException {
        Statement stmt = conn.createStatement();
        try {
        String selectStmt = "SELECT languageInd, lastTranslated, title, dbUser, changedTime" +
                            " FROM oa.linkTitle" +
                            " WHERE linkInd=" + lnk.getInd() +
                            " ORDER BY languageInd " +
                            "FOR FETCH ONLY";
        // Titles come back ordered by languageInd. If there are no rows, an empty Vector is set
        // rather than null.
        ResultSet rs = stmt.executeQuery(selectStmt);
        Vector v = new Vector();
        while (rs.next()) {
            TypeLanguageRec langRec = new TypeLanguageRec(rs.getShort(1), "");
            String title = rs.getString(3);
            LanguageText langText = new LanguageText(title, langRec);
            langText.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(2)));
            langText.setDbUser(rs.getString(4));
            langText.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
            langText.updateRecStatus(PersistentRec.REC_NOCHANGE);
            v.addElement(langText);
        }
        rs.close();
        lnk.setLinkTitles(v);
        } finally {
            stmt.close();
        }
    }
}
