/*
 * Builds a single batch of SQL that replaces or adds the geography and country rows for each
 * English document in the list, and stamps each one's user, time and comment. It then sends the
 * whole batch in one QITSqlRunner call. beginProcess loops over the rows and uses createSQL to add
 * location statements before each document's UPDATE; all statements end with SqlRunner.END_DELIM.
 * stopProcess clears a flag that ends the loop and skips running the batch.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocLocationFieldChanger implements DocConst, FieldChanger, AppConst {

    /**
     * Starts true; stopProcess sets it to false, which ends the loop and also stops the batch from
     * running.
     */
    private boolean continueProcess = true;

    /**
     * Creates a new instance of DocLocationFieldChanger
     */
    public DocLocationFieldChanger() {
    }

    /**
     * data is cast to LocaleRec, so it must be one or null. With null, no location SQL is added
     * but each English document still gets its UPDATE. Returns the runner's result, or false if
     * stopped.
     */
    public boolean beginProcess(Vector docList, Object data, boolean updateOnly, boolean modifyDate, DocFieldChangerPanel changerPanel) {
        boolean rc = false;
        int size = docList.size();
        DocumentDraft doc;
        String modifydateComment;

        StringBuffer sqlBuffer = new StringBuffer();
        doc = null;

        for (int i = 0; continueProcess && (i < size); i++) {
            // Rows for which no draft is returned, and any document not in English, are skipped
            // and are listed neither as passed nor as failed.
            doc = FieldChangerUtil.getDraftFromRow((DocumentRow) docList.elementAt(i));

            // Only documents in the first language are changed
            if ((doc != null) && (doc.getLanguageInd() == TypeList.LANGUAGE_ENGLISH)) {
                // Update the last modified date
                doc.updateModifiedDate(modifyDate);

                // When the date is kept, this note is added to the comment so that the skipped
                // update is recorded.
                modifydateComment = "";
                if (!modifyDate) {
                    modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
                }

                // Location statements for this document go into the batch before its UPDATE.
                createSQL(doc.getDocInd(), (LocaleRec) data, sqlBuffer, updateOnly);

                sqlBuffer.append("UPDATE QUEST.DOCUMENTS ");
                sqlBuffer.append(new StringBuffer("SET DBUSER = '").append(UserSystem.getUserId()).append("', ").toString());
                sqlBuffer.append("CHANGEDTIME = CURRENT TIMESTAMP, ");
                // The new comment is the original comments, a newline, the draft's comments, the
                // panel header and the date note. It is passed through Text.cleanDBString because
                // it is placed inside single quotes.
                sqlBuffer.append(new StringBuffer("COMMENT = '").append(Text.cleanDBString(new StringBuffer(String.valueOf(doc.getOriginalComments())).append("\n").append(doc.getComments()).append(changerPanel.getComments()).append(modifydateComment).toString())).append("' ").toString());
                // The padding spaces keep WHERE apart from the previous clause when the
                // LASTMODIFIED clause is left out.
                sqlBuffer.append(modifyDate ? ", LASTMODIFIED = CURRENT TIMESTAMP  " : "  ");
                sqlBuffer.append(new StringBuffer("WHERE DOCIND = ").append(doc.getDocInd()).append(" AND LANGUAGEIND = ").append(doc.getLanguageInd()).toString());

                sqlBuffer.append(SqlRunner.END_DELIM);

                // The row is listed as passed when its SQL is queued, before the batch runs, so
                // the outcome of the batch does not change the list.
                changerPanel.addPassedDocument((DocumentRow) docList.elementAt(i));

                ((DocumentRow) docList.elementAt(i)).freeDocument();
            }
        }

        // If stopped, none of the queued statements run, even for rows already listed as passed.
        if (continueProcess) {
            //Run the query
            rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
        }


        return rc;
    }

    public void stopProcess() {
        continueProcess = false;
    }

    /**
     * Adds nothing when localeRec is null. Otherwise, in replace mode all existing DOCGEO and
     * DOCCOUNTRY rows are deleted first, and in update mode only the rows being re-added are
     * deleted.
     */
    private void createSQL(int docInd, LocaleRec localeRec, StringBuffer docSqlString, boolean updateOnly) {
        if (localeRec != null) {
            int length;
            Vector geoVec;
            Vector countryVec;
            TypeCountryCodeRec countryRec = null;
            TypeGeoRec geoRec = null;
            String sqlStmt = null;

            // Only delete if not updating
            if (!updateOnly) {
                // Remove old locations
                docSqlString.append(new StringBuffer("DELETE FROM QUEST.DOCGEO WHERE DOCIND = ").append(docInd).append(SqlRunner.END_DELIM).toString());
                docSqlString.append(new StringBuffer("DELETE FROM QUEST.DOCCOUNTRY WHERE DOCIND = ").append(docInd).append(SqlRunner.END_DELIM).toString());
            }

            // Worldwide always clears the geo rows and inserts a single DOCGEO row with the fixed
            // GEOIND 6; the country rows are removed only in replace mode.
            if (localeRec.isWorldWide()) {
                docSqlString.append(new StringBuffer("DELETE FROM QUEST.DOCGEO WHERE DOCIND = ").append(docInd).append(SqlRunner.END_DELIM).toString());
                sqlStmt = new StringBuffer("INSERT INTO QUEST.DOCGEO ( DOCIND, GEOIND, DBUSER, CHANGEDTIME )").append("VALUES  ( ").append(docInd).append(", ").append("   6, ").append("   '").append(UserSystem.getUserId()).append("', ").append("   CURRENT TIMESTAMP )").toString();
                docSqlString.append(new StringBuffer(sqlStmt).append(SqlRunner.END_DELIM).toString());
            } else {
                geoVec = localeRec.getGeoListContainingAll();
                countryVec = localeRec.getSingleCountryList();
                int j = 0;

                // Add the new geos
                if ((geoVec != null) && (geoVec.size() > 0)) {
                    length = geoVec.size();

                    for (j = 0; j < length; j++) {
                        // In update mode each pair is deleted just before it is inserted, so
                        // repeating a location does not duplicate it. For example, geos 2 and 4 on
                        // doc 100 give a DELETE and then an INSERT for (100,2), and the same for
                        // (100,4).
                        if (updateOnly) {
                            docSqlString.append(new StringBuffer("DELETE FROM QUEST.DOCGEO WHERE GEOIND = ").append(((TypeGeoRec) geoVec.elementAt(j)).getInd()).append(" AND DOCIND = ").append(docInd).append(SqlRunner.END_DELIM).toString());
                        }

                        sqlStmt = new StringBuffer("INSERT INTO QUEST.DOCGEO (DOCIND, GEOIND, DBUSER, CHANGEDTIME )").append("VALUES ( ").append(docInd).append(", ").append("  ").append(((TypeGeoRec) geoVec.elementAt(j)).getInd()).append(", ").append("  '").append(UserSystem.getUserId()).append("', ").append("  CURRENT TIMESTAMP )").toString();
                        docSqlString.append(new StringBuffer(sqlStmt).append(SqlRunner.END_DELIM).toString());
                    }
                }

                // Add the new countries
                if ((countryVec != null) && (countryVec.size() > 0)) {
                    length = countryVec.size();
                    for (j = 0; j < length; j++) {
                        // The same delete-then-insert pattern keeps each country code for this
                        // document to one row in update mode.
                        if (updateOnly) {
                            docSqlString.append(new StringBuffer("DELETE FROM QUEST.DOCCOUNTRY WHERE COUNTRYCODEIND = ").append(((TypeCountryCodeRec) countryVec.elementAt(j)).getInd()).append(" AND DOCIND = ").append(docInd).append(SqlRunner.END_DELIM).toString());
                        }


                        sqlStmt = new StringBuffer("INSERT INTO QUEST.DOCCOUNTRY (DOCIND, COUNTRYCODEIND, DBUSER, CHANGEDTIME )").append("VALUES ( ").append(docInd).append(", ").append("  ").append(((TypeCountryCodeRec) countryVec.elementAt(j)).getInd()).append(", ").append("  '").append(UserSystem.getUserId()).append("', ").append("  CURRENT TIMESTAMP )").toString();
                        docSqlString.append(new StringBuffer(sqlStmt).append(SqlRunner.END_DELIM).toString());
                    }
                }

            }

        }
    }
}
