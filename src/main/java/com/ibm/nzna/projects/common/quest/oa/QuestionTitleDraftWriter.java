package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Questionnaire question title draft writer.
 * NOTE: this class uses the same methods as QuestionTitleWriter
 * except for the schema name which should be passed in.
 */
class QuestionTitleDraftWriter
{
    //schema name for this object's data
    private static final String SCHEMA="oadraft";


    /**
     * Generate the necessary INSERT, UPDATE or DELETE SQL
     * to store this object in the database.
     *
     * @returns String with SQL statement
     */
    static String getSQL(Title t)
    {
        String sql;

        // Same status mapping as QuestionTitleWriter, but the statements target the "oadraft"
        // tables.
        switch(t.getRecStatus())
        {
            case PersistentRec.REC_UPDATE:
                sql=getUpdateSQL(t,SCHEMA);
                break;

            case PersistentRec.REC_INSERT:
                sql=getInsertSQL(t,SCHEMA);
                break;

            case PersistentRec.REC_DELETE:
                sql=getDeleteSQL(t,SCHEMA);
                break;

            default:
                sql="";
                break;
        }

        return sql;
    }


    /**
     * Return SQL to INSERT a row for this object.
     * Note: the record must be marked as NEW!
     */
    static String getInsertSQL(Title t, String schema) {
        // All SQL building is shared with QuestionTitleWriter and only the schema differs, so
        // column or rule changes there apply to drafts too.
        return QuestionTitleWriter.getInsertSQL(t, schema);
    }


    /**
     * Return SQL to UPDATE the base row for this object.
     * Note: the record must be marked as UPDATED.
     */
    static String getUpdateSQL(Title t, String schema) {
        return QuestionTitleWriter.getUpdateSQL(t, schema);
    }


    /**
     * Return SQL to DELETE the database row
     * for this object.
     */
    static String getDeleteSQL(Title t, String schema) {
        return QuestionTitleWriter.getDeleteSQL(t, schema);
    }


    /**
     * Generate SQL to remove all questiontitle rows from the draft tables
     * for a given question.
     *
     * @param questionDraftInd unique index of the question whose
     *   titles we are removing
     * @returns string with SQL statements
     */
    static String getDeleteAllForQuestionSQL(int questionDraftInd) {
        // questionDraftInd must be a draft question key, since only the oadraft tables are
        // touched.
        return QuestionTitleWriter.getDeleteAllForQuestionSQL(questionDraftInd, SCHEMA);
    }
}
