package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.sql.Connection;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Contains static methods for writing Link SQL statements.
 */
public class LinkWriter {

    /**
     * Get the SQL necessary to perform the write operation for the 
     * specified Link. The SQL is based on the recStatus of
     * the record. If insert, an insert statement is generated.
     * If update, an update statement is generated.
     * @param l  Link to get write SQL for
     * @return String SQL for write operation
     */
    static String getSQL(Link l) {
        // Status 1 gives an update, 2 an insert and 3 a delete. Any other status, such as 0 after
        // a read, gives no header SQL, but titles are still processed.
        String sql;
        switch(l.getRecStatus()) {
            case PersistentRec.REC_UPDATE:
                sql = getUpdateSQL(l);
                break;
            case PersistentRec.REC_INSERT:
                sql = getInsertSQL(l);
                break;
            case PersistentRec.REC_DELETE:
                sql = getDeleteSQL(l);
                break;
            default:
                sql = "";
                break;
        }
        // A delete skips title processing because getDeleteSQL already removes every title row for
        // the link.
        if (l.getRecStatus() != PersistentRec.REC_DELETE) {
            // process titles
            sql += getLinkTitleSQL(l);
        }
        // ensure that changedTime is updated
        if ((!l.modified()) && (sql.length() > 0)) {
                sql += "UPDATE oa.link SET changedTime=CURRENT TIMESTAMP " +
                       "WHERE linkInd=" + l.getInd() + SqlRunner.END_DELIM;
        }
        return sql;
    }
    
    /**
     * Get the insert statement for the specified Link record.
     * @param l  Link to get insert SQL for
     */
    static String getInsertSQL(Link l) {
        // The column list must stay in the same order as the values appended below.
        StringBuffer sb = new StringBuffer(250);
        sb.append("INSERT INTO oa.link" +
                  " (linkInd, linkType, docInd, url, urlValid, archived, " +
                  "dbUser, created, changedTime, openDraft) VALUES (");
        // linkInd
        sb.append(l.getInd()).append(',');
        // specialized code
        if (l instanceof ExternalLink) {
            // ExternalLink writes type 1 with docInd NULL. QuestLink writes type 0 with url and
            // urlValid NULL. LinkReader relies on type 0 meaning QuestLink.
            ExternalLink e = (ExternalLink)l;
            sb.append(1).append(',');
            sb.append("NULL").append(',');  // QuestLink=docInd
            sb.append(DatabaseUtil.stringToDB(e.getUrl())).append(',');
            sb.append(DatabaseUtil.booleanToDB(e.isUrlValid())).append(',');
        }
        else { // QuestLink
            QuestLink q = (QuestLink)l;
            sb.append(0).append(',');
            // docInd
            sb.append(q.getDocInd()).append(',');
            sb.append("NULL,NULL,");    // ExternalLink=url,urlvalid
        }
        // archived
        sb.append(DatabaseUtil.booleanToDB(l.isArchived())).append(',');
        // dbUser
        sb.append(DatabaseUtil.stringToDB(l.getDbUser())).append(',');
        // created,changedTime
        sb.append("CURRENT TIMESTAMP, CURRENT TIMESTAMP, 'N')").append(SqlRunner.END_DELIM);

        // special - if QuestLink, set type of document to knowledgebase
        if (l instanceof QuestLink) {
            QuestLink q = (QuestLink)l;

            // The linked document is flagged as knowledgebase in both tables. tigris is matched by
            // docInd and quest by existingDocInd.
            sb.append("UPDATE tigris.documents SET knowledgebase='Y' " +
                      "WHERE docInd=" + q.getDocInd()).append(SqlRunner.END_DELIM);
            sb.append("UPDATE quest.documents SET knowledgebase='Y' " +
                      "WHERE existingDocInd=" + q.getDocInd()).append(SqlRunner.END_DELIM);
        }

        return sb.toString();
    }

    /**
     * Get the update statement for the specified Link record.
     * @param l   Link record
     * @return String update SQL
     */
    static String getUpdateSQL(Link l) {
        StringBuffer sb = new StringBuffer(250);
        // An update never changes linkType or docInd. Only archived, dbUser, changedTime, and for
        // external links url and urlValid, are written.
        sb.append("UPDATE oa.link SET");
        // archived
        sb.append(" archived=").append(DatabaseUtil.booleanToDB(l.isArchived()));
        // dbUser
        sb.append(",dbUser=").append(DatabaseUtil.stringToDB(l.getDbUser()));
        // changedTime
        sb.append(",changedTime=CURRENT TIMESTAMP");
        if (l instanceof ExternalLink) {
            ExternalLink el = (ExternalLink)l;
            // url
            sb.append(",url=").append(DatabaseUtil.stringToDB(el.getUrl()));
            // urlValid
            sb.append(",urlValid=").append(DatabaseUtil.booleanToDB(el.isUrlValid()));
        }
        // where
        sb.append(" WHERE linkInd=").append(l.getInd());
        sb.append(SqlRunner.END_DELIM);
        return sb.toString();
    }
    
    /**
     * Get the delete statement for the specified Link record.
     * @param l Link
     */
    static String getDeleteSQL(Link l) {
        StringBuffer sb = new StringBuffer(250);
        // Title rows are removed before the link row they belong to.
        sb.append("DELETE FROM oa.linkTitle WHERE linkInd=").append(l.getInd()).append(SqlRunner.END_DELIM);
        sb.append("DELETE FROM oa.link WHERE linkInd=").append(l.getInd()).append(SqlRunner.END_DELIM);
        return sb.toString();
    }

    /**
     * Get a String containing the SQL to record
     * any changes in the link titles.
     * @param link
     * @return SQL for changes to link titles.
     */
    static String getLinkTitleSQL(Link link) {
        String sql = "";
        Vector tv = link.getLinkTitles();
        // Each title is written according to its own recStatus. Titles with any other status
        // produce nothing.
        for (int i = 0; i < tv.size(); i++) {
            LanguageText title = (LanguageText)tv.elementAt(i);
            switch (title.getRecStatus()) {
                case PersistentRec.REC_DELETE:
                    sql += getLinkTitleDeleteSQL(link, title);
                    break;
                case PersistentRec.REC_UPDATE:
                    sql += getLinkTitleUpdateSQL(link, title);
                    break;
                case PersistentRec.REC_INSERT:
                    sql += getLinkTitleInsertSQL(link, title);
                    break;
                default:
                    break;
            }
        }
        return sql;
    }

    /**
     * Get the SQL statement necessary to insert the
     * specified LinkText into the database for the link.
     *
     * @param l Link that the title belongs to
     * @param t LanguageText to insert
     * @return String SQL statement
     */
    static String getLinkTitleInsertSQL(Link l, LanguageText t) {
        StringBuffer sb = new StringBuffer(250);
        // insert statement
        sb.append("INSERT INTO oa.linkTitle ");
        // columns
        sb.append("(linkInd, languageInd, lastTranslated, title, dbUser, changedTime) VALUES(");
        //  values
        // linkInd
        sb.append(l.getInd()).append(',');
        // languageInd
        sb.append(t.getLanguage().getInd()).append(',');
        // lastTranslated
        sb.append(DatabaseUtil.timestampToDB(t.getLastTranslationDate())).append(',');
        // title
        sb.append(DatabaseUtil.stringToDB(t.getText())).append(',');
        // dbUser
        sb.append(DatabaseUtil.stringToDB(l.getDbUser())).append(',');
        // changedTime
        sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
        return sb.toString();
    }
    /**
     * Get the SQL statement necessary to update the
     * specified LinkText to update into the database.
     *
     * @param l           Link that the title belongs to
     * @param t LinkTitle to update
     * @return String SQL statement
     */
    static String getLinkTitleUpdateSQL(Link l, LanguageText t) {
        String sql = "UPDATE oa.linkTitle SET";
        sql += " title=" + DatabaseUtil.stringToDB(t.getText());
        sql += ",lastTranslated=" + DatabaseUtil.timestampToDB(t.getLastTranslationDate());
        sql += ",dbUser=" + DatabaseUtil.stringToDB(l.getDbUser());
        sql += ",changedTime=CURRENT TIMESTAMP ";
        // A title row is identified by linkInd plus languageInd.
        sql += "WHERE linkInd=" + l.getInd();
        sql += "  AND languageInd=" + t.getLanguage().getInd();
        sql += SqlRunner.END_DELIM;
        return sql;
    }
    /**
     * Get the SQL statement necessary to delete the
     * specified LinkText from the database.
     *
     * @param l  Link that the title belongs to
     * @param t  LinkTitle to delete
     * @return String SQL statement
     */
    static String getLinkTitleDeleteSQL(Link l, LanguageText t) {
        String sql = "DELETE FROM oa.linkTitle WHERE linkInd=" + l.getInd();
        sql += "  AND languageInd=" + t.getLanguage().getInd();
        sql += SqlRunner.END_DELIM;
        return sql;
    }

    /**
     * Gets the SQL necessary to publish changes made to
     * a LinkDraft. The SQL will perform the necessary
     * updates in the database.
     * @param conn    Connection
     * @param draft   LinkDraft to publish changes for
     * @return SQL   String of SQL for publish operation
     * @exception Exception
     */
    public static String getPublishSQL(Connection conn, LinkDraft draft) throws Exception {
        // Builds one SQL string for a publish. Every statement ends with SqlRunner.END_DELIM so
        // the statements can be concatenated and run together.
        StringBuffer sb = new StringBuffer(500);
        Link active;
        // create the new link
        if (draft instanceof QuestLinkDraft) {
            active = new QuestLink((QuestLinkDraft)draft);
        }
        else {
            active = new ExternalLink((ExternalLinkDraft)draft);
        }
        // assign database keys
        active.assignDatabaseKeys(conn);
        // if updated, delete existing titles from database first
        if (active.getRecStatus() == PersistentRec.REC_UPDATE) {
            sb.append("DELETE FROM oa.linkTitle WHERE linkInd=" + active.getInd() + SqlRunner.END_DELIM);
        }
        // write the active link
        sb.append(LinkWriter.getSQL(active));
        // set the openDraft field
        sb.append("UPDATE oa.link SET openDraft='N' WHERE linkInd=" + active.getInd() + SqlRunner.END_DELIM);
        // stop the draft
        sb.append("UPDATE oadraft.link " + 
                  "SET stopDate=CURRENT DATE, " +
                  "changedTime=CURRENT TIMESTAMP, " +
                  "activeLinkInd=").append(active.getInd()).append(' ');
        // The draft row is found by the draft's own ind. It is stopped and pointed at the active
        // link's ind.
        sb.append("WHERE linkInd=").append(draft.asLink().getInd()).append(SqlRunner.END_DELIM);
        // done
        return sb.toString();   
    }


}
