/*
 * Records one file link from a parent document file to a child file name, and turns it into an SQL
 * insert for TIGRIS.DOCFILELINKS. getInsertSQL joins the stored child name with the caller's
 * document index and parent file name into one statement ending in SqlRunner.END_DELIM.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.QuestRecord;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

/**
 * Holds the dependency information for a DocumentFile.
 */
public class DocumentFileDependency extends QuestRecord {

    static final long serialVersionUID = 1000002L;
    private String childFilename = null;

    public DocumentFileDependency() {
    }

    public DocumentFileDependency(String filename) {
        childFilename = filename;
    }

    public void setChildFilename(String filename) {
        // Rejects null and any name of 50 or more characters, so a 49-character name is kept and a
        // 50-character one throws.
        if (filename == null || filename.length() >= 50) {
            throw new IllegalArgumentException("Filenames must not be null and be less than 50 characters in length");
        }

        this.childFilename = filename;
    }

    public String getChildFilename() {
        return childFilename;
    }

    /**
     * Builds the reference inserts for this object
     * @param docInd The document index.
     * @param parentFilename The filename of the parent document.
     * @return the SQL to perform the insert.
     */
    public String getInsertSQL(int docInd, String parentFilename) {
        StringBuffer sql = new StringBuffer("");

        try {
            // Both file names go through Text.cleanDBString before being placed inside the single
            // quotes.
            sql = new StringBuffer(
                    " INSERT INTO TIGRIS.DOCFILELINKS ").append(" ( DOCIND, ").append(
                    "PARENT_FILENAME, ").append("CHILD_FILENAME").append(
                    " ) ").append(" VALUES").append(
                    " ( ").append(docInd).append(", '").append(
                    Text.cleanDBString(parentFilename)).append("', '").append(
                    Text.cleanDBString(getChildFilename())).append("' ) ").append(
                    SqlRunner.END_DELIM);
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }

        // If building the statement throws, sql is never reassigned and still holds the empty
        // buffer, so the caller gets an empty string and not a partial statement.
        return sql.toString();
    }
}
