/*
 * Builds one SQL script that saves a draft symptom and its titles, nodes and edge groups in the
 * oadraft schema, choosing insert, update or delete from each record's status. getSQL is the entry
 * point. It writes the symptom row through getSymptomSQL, then the child rows through getObjectSQL
 * when the symptom is valid, then for a new symptom a separate update that fills in rootNodeInd.
 * Every statement ends with SqlRunner.END_DELIM, so the pieces join into a single script. The
 * per-child statements come from SymptomTitleDraftWriter, NodeDraftWriter and
 * EdgeGroupDraftWriter.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class generates SQL statements
 */
class SymptomDraftWriter {

    /**
     * Get the symptom SQL
     * @param	sd	the SymptomDraft whose SQL is to be retrieved
     * @return	a String containing the SQL
     */
    static String getSQL(SymptomDraft sd) {
        // Order matters: the symptom row comes before its children, and the root node update comes
        // after them.
        StringBuffer sb = new StringBuffer();
        sb.append(getSymptomSQL(sd));
        // Child statements follow the symptom's own statement, so an inserted child's symptomInd
        // refers to a row already written earlier in the script.
        if (sd.valid())
            sb.append(getObjectSQL(sd));
        // getInsertSQL writes rootNodeInd as NULL, so it is set here only after the node rows have
        // been written; this throws if the root node is missing.
        if (sd.getRecStatus() == PersistentRec.REC_INSERT)
            sb.append(getUpdateRootNodeSQL(sd));

        // Marks the symptom changed when only its children produced SQL. Example: a NOCHANGE
        // symptom with one edited title gives "" from getSymptomSQL and one title UPDATE, so the
        // buffer is non-empty and changedTime is refreshed. With no child SQL at all, nothing is
        // emitted.
        if (!(sd.modified()) && (sb.length() > 0)) {
            sb.append("UPDATE oadraft.symptom SET changedTime=CURRENT TIMESTAMP");
            sb.append(" WHERE symptomInd=").append(sd.getInd());
            sb.append(SqlRunner.END_DELIM);
        }
        return sb.toString();
    }

    // write everything with a symptomInd field
    static String getObjectSQL(SymptomDraft s) {
        StringBuffer buff = new StringBuffer();

        // write all the titles
        Vector v = s.getSymptomTitles();
        SymptomTitle t;
        if (v != null) {
            // Only valid titles consume a number, so the sequence has no gaps: valid, invalid,
            // valid titles get 1 and 2.
            int sortOrder = 1;

            for (int i = 0; i < v.size(); i++) {
                t = (SymptomTitle) v.elementAt(i);
                // Only valid children take the symptom's ind and dbUser. Invalid ones are still
                // passed to the writer, which decides from their status whether to emit a delete
                // or nothing.
                if (t.valid()) {
                    t.setSortOrder(sortOrder++);
                    t.setSymptomInd(s.getInd());
                    t.setDbUser(s.getDbUser());
                }

                // if not valid will choose a delete or null
                buff.append(SymptomTitleDraftWriter.getSQL(t));
            }
        }

        // write all the nodes
        v = s.getNodes();
        Node n;
        if (v != null) {

            for (int i = 0; i < v.size(); i++) {
                n = (Node) v.elementAt(i);
                // Nodes get no sort order, unlike titles; they take only the symptom's ind and
                // dbUser.
                if (n.valid()) {
                    n.setSymptomInd(s.getInd());
                    n.setDbUser(s.getDbUser());
                }

                // if not valid will choose a delete or null
                buff.append(NodeDraftWriter.getSQL(n));
            }
        }

        // write all the edges
        v = s.getEdgeGroups();
        EdgeGroup e;
        if (v != null) {

            for (int i = 0; i < v.size(); i++) {
                e = (EdgeGroup) v.elementAt(i);
                if (e.valid()) {
                    e.setSymptomInd(s.getInd());
                    e.setDbUser(s.getDbUser());
                }

                // if not valid will choose a delete or null
                buff.append(EdgeGroupDraftWriter.getSQL((EdgeGroup) v.elementAt(i)));
            }
        }
        return buff.toString();
    }

    /**
     * NOCHANGE and any unknown status produce an empty string. This lets getSQL detect an
     * unchanged symptom by its buffer length.
     */
    static String getSymptomSQL(SymptomDraft sd) {
        String sql;
        switch (sd.getRecStatus()) {
            case PersistentRec.REC_UPDATE :
                sql = getUpdateSQL(sd);
                break;
            case PersistentRec.REC_INSERT :
                sql = getInsertSQL(sd);
                break;
            case PersistentRec.REC_DELETE :
                sql = getDeleteSQL(sd);
                break;
            case PersistentRec.REC_NOCHANGE :
            default :
                sql = "";
                break;
        }
        return sql;
    }

    static String getInsertSQL(SymptomDraft sd) {
        StringBuffer sb = new StringBuffer(250);

        // The column list and the value order below must stay in step; each value is followed by a
        // comma except the last.
        sb.append("INSERT INTO oadraft.symptom (symptomInd, activeSymptomInd, symptomTypeInd, rootNodeInd,");
        sb.append(" brandInd, typeWorkInd, docClassInd, statusInd, comments, maintLock,");
        sb.append(" startDate, stopDate, recycled, archived, created, dbUser, changedTime) VALUES (");

        // symptomInd
        sb.append(sd.getInd()).append(',');

        // activeSymptomInd
        if (sd.getActiveSymptomInd() == 0)
            sb.append("NULL").append(',');
        else
            sb.append(sd.getActiveSymptomInd()).append(',');

        // symptomTypeInd
        sb.append(sd.getSymptomType().getInd()).append(',');

        // rootNodeInd
        sb.append("NULL,");

        // brandInd
        sb.append(sd.getBrand().getInd()).append(',');

        // typeWorkInd
        sb.append(sd.getTypeWorkRequired().getInd()).append(',');

        // docClassInd
        sb.append(sd.getDocClass().getInd()).append(',');

        // statusInd
        sb.append(sd.getSymptomStatus().getInd()).append(',');

        // comments
        String commentStr = sd.getComments();
        // A null or empty comment is stored as SQL NULL rather than an empty string literal.
        if ((commentStr == null) || (commentStr.length() == 0))
            sb.append("NULL,");
        else
            sb.append(DatabaseUtil.stringToDB(commentStr)).append(',');

        // maintLock
        sb.append(DatabaseUtil.booleanToDB(sd.getMaintLock())).append(',');

        // startDate
        sb.append("CURRENT DATE").append(',');

        // stopDate
        sb.append("NULL").append(',');

        // recycled
        sb.append(DatabaseUtil.booleanToDB(sd.isRecycled())).append(',');

        // archived
        sb.append(DatabaseUtil.booleanToDB(sd.isArchived())).append(',');

        // created
        sb.append("CURRENT TIMESTAMP").append(',');

        // dbUser
        sb.append(DatabaseUtil.stringToDB(sd.getDbUser())).append(',');

        // changedTime
        sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

        // The country rows for the new symptom are appended right after its insert, keyed by the
        // same symptomInd.
        sb.append(CountryWriter.getInsertSQL("oadraft.symptomCountry", sd.getInd(), sd.getCountryList(), sd.getDbUser()));

        return sb.toString();
    }

    /**
     * Preconditions: a root node object must be set and its indicator must be non-zero. Either
     * failure throws IllegalStateException, which aborts the whole getSQL call, so no partial
     * script is returned.
     */
    static String getUpdateRootNodeSQL(SymptomDraft sd) {
        if (sd.getRootNode() == null)
            throw new IllegalStateException("Root Node has not been set");

        if (sd.getRootNodeInd() == 0)
            throw new IllegalStateException("Root Node indicator is 0 -- the Node was probably not put in the Symptom's Vector of Nodes");

        // Uses a lowercase "set" in the SQL; SQL keywords are case-insensitive.
        return new StringBuffer("UPDATE oadraft.symptom set rootNodeInd=").append(sd.getRootNodeInd()).append(" WHERE symptomInd=").append(sd.getInd()).append(SqlRunner.END_DELIM).toString();
    }

    static String getUpdateSQL(SymptomDraft sd) {
        StringBuffer sb = new StringBuffer(250);

        // Only the listed columns change; the key, activeSymptomInd, rootNodeInd, dates and
        // created keep their stored values.
        sb.append("UPDATE oadraft.symptom SET");

        // symptomInd -- can't be modified

// (leave activeSymptomInd alone)

        // symptomTypeInd
        sb.append(" symptomTypeInd=").append(sd.getSymptomType().getInd());

        // rootNodeInd -- leave as is

        // brandInd
        sb.append(",brandInd=").append(sd.getBrand().getInd());

        // typeWorkInd
        sb.append(",typeWorkInd=").append(sd.getTypeWorkRequired().getInd());

        // docClassInd
        sb.append(",docClassInd=").append(sd.getDocClass().getInd());

        // statusInd
        sb.append(",statusInd=").append(sd.getSymptomStatus().getInd());

        // comments
        sb.append(",comments=");
        String commentStr = sd.getComments();
        // Same null-or-empty rule as the insert, so an emptied comment clears the column to NULL.
        if ((commentStr == null) || (commentStr.length() == 0))
            sb.append("NULL");
        else
            sb.append(DatabaseUtil.stringToDB(commentStr));

        // maintLock
        sb.append(",maintLock=").append(DatabaseUtil.booleanToDB(sd.getMaintLock()));

// (leave startDate, stopDate alone)

        // recycled
        sb.append(",recycled=").append(DatabaseUtil.booleanToDB(sd.isRecycled()));

        // archived
        sb.append(",archived=").append(DatabaseUtil.booleanToDB(sd.isArchived()));

// (leave created alone)

        // dbUser
        sb.append(",dbUser=").append(DatabaseUtil.stringToDB(sd.getDbUser()));

        // changedTime
        sb.append(",changedTime=CURRENT TIMESTAMP");

        // The WHERE clause on symptomInd limits the update to this one symptom row.
        sb.append(" WHERE symptomInd=").append(sd.getInd()).append(SqlRunner.END_DELIM);

        // The country update gets both the current and the original country lists so it can write
        // only the differences.
        sb.append(CountryWriter.getUpdateSQL("oadraft.symptomCountry", "symptomInd", sd.getInd(), sd.getCountryList(), sd.getOriginalCountryList(), sd.getDbUser()));

        return sb.toString();
    }

    // go through all the tables and write everything out.  Need to delete from the bottom up
    static String getDeleteSQL(SymptomDraft sd) {
        StringBuffer sb = new StringBuffer(500);

        // All deletes below key on this one indicator, so the script removes every child row,
        // including ones not loaded into the draft's vectors.
        int symptomInd = sd.getInd();

        // set null the root node ID to avoid referential integrity errors
        sb.append("UPDATE oadraft.symptom SET rootNodeInd=NULL WHERE symptomInd=").append(symptomInd).append(SqlRunner.END_DELIM);

        // remove all the edges
        sb.append(EdgeGroupDraftWriter.getDeleteAllForSymptomSQL(symptomInd));

        // remove all the nodes
        sb.append(NodeDraftWriter.getDeleteAllForSymptomSQL(symptomInd));

        // remove all the titles
        sb.append(SymptomTitleDraftWriter.getDeleteAllForSymptomSQL(symptomInd));

        // remove the symptom's countries
        sb.append("DELETE from oadraft.symptomcountry where symptomind=").append(symptomInd).append(SqlRunner.END_DELIM);

        // finally, delete the symptom
        sb.append("DELETE from oadraft.symptom where symptomind=").append(symptomInd).append(SqlRunner.END_DELIM);

        // The resulting order is: clear the root pointer, then edges, nodes, titles, countries and
        // finally the symptom. Each table is emptied before the rows it references.
        return sb.toString();
    }
}
