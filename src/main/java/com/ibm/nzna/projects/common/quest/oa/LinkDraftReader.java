package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Reads link drafts from the oadraft tables with plain SQL on the caller's connection.
 */
public class LinkDraftReader {

    /**
     * Reads a specific LinkDraft for a given linkInd from the database based on a specific language.
     * @param conn The database connection
     * @param linkInd The database linkInd of the LinkDraft object to be instantiated
     * @param languageInd The language of the titles to read; 0 reads all languages
     * @return The LinkDraft object, instantiated from the database, or null if none was found
     */
    public static LinkDraft readFromDB(Connection conn, int linkInd, int languageInd) throws SQLException {
        // Read all the link information from the database
        Statement stmt = conn.createStatement();
        // The column positions used below follow this select list. The outer join leaves lndocid
        // null when no document matches docInd.
        ResultSet rs = stmt.executeQuery(new StringBuffer(
        "SELECT l.linkType, l.docInd, d.lndocid,")
        .append(" l.url, l.urlValid,")
        .append(" l.activeLinkInd, l.maintLock,")
        .append(" l.startDate, l.stopDate, l.recycled, l.archived,")
        .append(" l.created, l.dbUser, l.changedTime,")
        .append(" l.typeWorkInd, l.comments")
        .append(" FROM oadraft.link l")
        .append(" LEFT OUTER JOIN tigris.documents d ON l.docInd=d.docInd")
        .append(" WHERE linkInd=").append(linkInd)
        .append(" ").append("FOR FETCH ONLY")
        .toString());
        
        LinkDraft retLinkDraft;
        Link lnk;
        // No row gives null. The statement is closed here because the other branch closes it only
        // after reading the columns.
        if (!rs.next()){
            retLinkDraft = null;
            stmt.close();
        } else {
            short linkType = rs.getShort(1);
            
            // Any linkType other than LINK_TYPE_QUEST becomes an ExternalLinkDraft.
            if (linkType == Link.LINK_TYPE_QUEST) {
                QuestLinkDraft qld = new QuestLinkDraft(linkInd);
                qld.setDocInd(rs.getInt(2));
                // leave LNDOCID unset when no matching document was joined
                String lnDocId = rs.getString(3);
                if (lnDocId != null) {
                    qld.setLNDocId(lnDocId.trim());
                }
                qld.setActiveLinkInd(rs.getInt(6));
                qld.setMaintLock(DatabaseUtil.booleanFromDB(rs.getString(7)));
                qld.setStartDate(rs.getString(8));
                qld.setStopDate(rs.getString(9));
                qld.setRecycled(DatabaseUtil.booleanFromDB(rs.getString(10)));
                
                retLinkDraft = qld;
                lnk = qld.asLink();
            }
            else {
                ExternalLinkDraft eld = new ExternalLinkDraft(linkInd);
                eld.setUrl(rs.getString(4));
                eld.setUrlValid(DatabaseUtil.booleanFromDB(rs.getString(5)));
                eld.setActiveLinkInd(rs.getInt(6));
                eld.setMaintLock(DatabaseUtil.booleanFromDB(rs.getString(7)));
                eld.setStartDate(rs.getString(8));
                eld.setStopDate(rs.getString(9));
                eld.setRecycled(DatabaseUtil.booleanFromDB(rs.getString(10)));
                
                retLinkDraft = eld;
                lnk = eld.asLink();
            }
            
            // Fields common to both link types are set on the Link returned by asLink().
            lnk.setArchived(DatabaseUtil.booleanFromDB(rs.getString(11)));
            lnk.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(12)));
            // A null dbUser column would throw NullPointerException. The value is trimmed and then
            // upper-cased by setDbUser.
            lnk.setDbUser(rs.getString(13).trim());
            lnk.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(14)));
            
            retLinkDraft.setTypeWorkRequired(new TypeWorkRec(rs.getShort(15), ""));
            retLinkDraft.setComments(rs.getString(16));
            // wasNull must follow getString(16) directly, so that a null comment is stored as "".
            if (rs.wasNull()) {
                retLinkDraft.setComments("");
            }
            // The statement is closed before the titles are read, because readLinkTitles opens its
            // own statements.
            stmt.close();
            // A languageInd of 0 selects all languages.
            if (languageInd == 0) {
                readLinkTitles(conn, lnk);
            } else {
                readLinkTitles(conn, lnk, languageInd);
            }
            // The status is reset to 0 because setArchived above marked the link as changed while
            // it was being loaded.
            lnk.updateRecStatus(PersistentRec.REC_NOCHANGE);
        }
        
        return retLinkDraft;
    }
    
    /**
     * Reads the draft title of the link in the given language, falling back
     * to language 1 if no title exists in that language.
     * @param conn
     * @param lnk
     * @param languageInd
     * @throws java.sql.SQLException
     */
    static void readLinkTitles (Connection conn, Link lnk, int languageInd) throws SQLException {
        Statement stmt = conn.createStatement();
        String selectStmt = new StringBuffer(
        "SELECT languageInd, lastTranslated, title, dbUser, changedTime FROM oadraft.linkTitle WHERE linkInd=")
        .append(lnk.getInd())
        .toString();
        String titleSql = selectStmt;
        titleSql = new StringBuffer(titleSql)
        .append(" AND languageInd=").append(languageInd)
        .append(" FOR FETCH ONLY").toString();
        ResultSet rs = stmt.executeQuery(titleSql);
        
        // A language-1 title is expected to exist. If it does not, the link gets an empty Vector
        // of titles.
        if (!rs.next()) {
            // if no text for the desired languageInd, try 1 (English)
            titleSql = selectStmt;
            titleSql = new StringBuffer(titleSql)
            .append(" AND languageInd=1 FOR FETCH ONLY")
            .toString();
            rs = stmt.executeQuery(titleSql);
            if (!rs.next()) {
                rs.close();
                stmt.close();
                lnk.setLinkTitles(new Vector());
                return;
            }
        }
        
        // The language record gets an empty name. updateTypeRecData can later replace it from the
        // TypeList.
        TypeLanguageRec langRec = new TypeLanguageRec(rs.getShort(1), "");
        String title = rs.getString(3);
        LanguageText langText = new LanguageText(title, langRec);
        langText.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(2)));
        // A null dbUser column throws NullPointerException in setDbUser.
        langText.setDbUser(rs.getString(4));
        langText.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
        // The status is reset to 0 because setText-style setters above marked the text as changed.
        langText.updateRecStatus(PersistentRec.REC_NOCHANGE);
        // Here the result holds exactly one title, either in the requested language or in
        // language 1.
        Vector v = new Vector(1);
        v.addElement(langText);
        
        rs.close();
        stmt.close();
        
        lnk.setLinkTitles(v);
    }
    
    /**
     * Reads the draft titles of the link in all languages, ordered by language.
     * @param conn
     * @param lnk
     * @throws java.sql.SQLException
     */
    static void readLinkTitles (Connection conn, Link lnk) throws SQLException {
        Statement stmt = conn.createStatement();
        String selectStmt = new StringBuffer(
        "SELECT languageInd, lastTranslated, title, dbUser, changedTime FROM oadraft.linkTitle WHERE linkInd=")
        .append(lnk.getInd()).append(" ")
        .append("ORDER BY languageInd ").append("FOR FETCH ONLY")
        .toString();
        
        ResultSet rs = stmt.executeQuery(selectStmt);
        
        Vector v = new Vector();
        // Titles come ordered by languageInd. A link with no titles gets an empty Vector, not
        // null.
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
        stmt.close();
        
        lnk.setLinkTitles(v);
    }
    
    /**
     * This method is used to get an editable/writable reference of a <code>LinkDraft</code>
     * object for a published Link. If an active draft exists for the published Link, that
     * draft is read from the database; otherwise the published Link is read and a new
     * <code>LinkDraft</code> is created from it in memory, and the Link is flagged as having
     * an open draft. If the published Link already has an open draft, this method
     * will throw <code>PendingDraftException</code>.
     * @param conn The database connection
     * @param linkInd The database linkInd of the published link
     * @param languageInd The language of the titles to read
     * @return The LinkDraft object, instantiated from the database or created in memory
     * @throws java.sql.SQLException If a database error occurs
     * @throws PendingDraftException If the publish Link has an open draft
     */
    public static LinkDraft getDraft(Connection conn, int linkInd, int languageInd)
    throws SQLException, PendingDraftException {
        Statement stmt = conn.createStatement();
        LinkDraft returnedDraft = null;
        
        // The active draft is the one with no stopDate whose activeLinkInd points at the published
        // link.
        ResultSet rs = stmt.executeQuery(new StringBuffer(
        "SELECT linkInd FROM oadraft.link")
        .append(" WHERE stopDate IS NULL AND activeLinkInd=").append(linkInd)
        .append(" ").append("FOR FETCH ONLY").toString());
        
        if (rs.next()){
            // a current "Active" draft associated with this publish linkInd
            // was found so use it...
            int draftLinkInd = rs.getInt(1);
            rs.close();
            // readFromDB uses its own statement. This one stays open until the close at the end of
            // the method.
            returnedDraft = readFromDB(conn, draftLinkInd, languageInd);
        } else {
            rs.close();
            // A missing published link returns null, and no update is made.
            Link link = LinkReader.readFromDB(conn, linkInd, languageInd);
            if (link != null) {
                if (link.hasOpenDraft()) {
                    stmt.close();
                    throw new PendingDraftException();
                }
                // Any link that is not a QuestLink is cast to ExternalLink.
                if (link instanceof QuestLink) {
                    QuestLinkDraft qld = new QuestLinkDraft((QuestLink)link);
                    returnedDraft = qld;
                }
                else {
                    ExternalLinkDraft eld = new ExternalLinkDraft((ExternalLink)link);
                    returnedDraft = eld;
                }
                // reflect that a draft has been created in the original item
                stmt.executeUpdate(new StringBuffer(
                "UPDATE oa.link SET openDraft='Y'")
                .append(" WHERE linkInd=").append(linkInd)
                .toString());
            }
        }
        stmt.close();
        
        return returnedDraft;
    }
    
}
