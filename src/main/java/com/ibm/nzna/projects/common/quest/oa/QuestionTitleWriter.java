package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Title writer.
 */
class QuestionTitleWriter
{
    //schema name for this object's data
    private static final String SCHEMA="oa";


    /**
     * Generate the necessary INSERT, UPDATE or DELETE SQL
     * to store this title in the database.
     *
     * @returns String with SQL statement
     */
    static String getSQL(Title t)
    {
        String sql;

        // 1 gives UPDATE, 2 gives INSERT, 3 gives DELETE; any other status yields an empty string.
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
     * Note: the object must be marked as NEW!
     */
    static String getInsertSQL(Title t, String schema)
    {
        StringBuffer sb =new StringBuffer(250);

         //construct main INSERT statement first
        sb.append(new StringBuffer("INSERT INTO ").append(schema).
                   append(".questionTitle ").
                   append("(questionTitleInd, questionInd, sortOrder, title, languageInd, ").
                   append("lastTranslated, docClassInd, dbUser, changedTime) ").
                   append("VALUES (").toString());

        // Values follow the column list order; getLanguage() and getDocClass() must not be null.
        sb.append(t.getInd()).append(',');
        sb.append(t.getParentInd()).append(',');
        sb.append(t.getSortOrder()).append(',');
        sb.append(DatabaseUtil.stringToDB(t.getTitle())).append(',');
        sb.append(t.getLanguage().getInd()).append(',');
        sb.append(DatabaseUtil.timestampToDB(t.getLastTranslationDate())).append(',');
        sb.append(t.getDocClass().getInd()).append(',');
        sb.append(DatabaseUtil.stringToDB(t.getDbUser())).append(',');
        sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

        // now handle country list, only for language 1
        if (t.getLanguage().getInd()==1)
        {
            // Country and condition rows are keyed by questionTitleInd alone, with no language, so
            // they are written only with the language 1 row; the other language rows of the same
            // title share them.
            sb.append(CountryWriter.getInsertSQL(new StringBuffer(String.valueOf(schema)).append(".questionTitleCntry").toString(),
                                                 t.getInd(),t.getCountryList(),t.getDbUser()));

            //now handle condition list
            sb.append(ConditionWriter.getInsertSQL(new StringBuffer(String.valueOf(schema)).append(".questionTitleCond").toString(),
                                                   t.getInd(),t.getConditions(),t.getDbUser()));
        }

        return sb.toString();
    }


    /**
     * Return SQL to UPDATE the base row for this object.
     * Note: the object must be marked as UPDATED.
     */
    static String getUpdateSQL(Title t, String schema)
    {
        StringBuffer sb =new StringBuffer(250);

        //construct and append main UPDATE statement first
        sb.append(new StringBuffer("UPDATE ").append(schema).
                   append(".questionTitle SET").toString());

        sb.append(" sortOrder=").append(t.getSortOrder());
        sb.append(",title=").append(DatabaseUtil.stringToDB(t.getTitle()));
        sb.append(",lastTranslated=").append(DatabaseUtil.timestampToDB(t.getLastTranslationDate()));
        sb.append(",docClassInd=").append(t.getDocClass().getInd());
        sb.append(",dbUser=").append(DatabaseUtil.stringToDB(t.getDbUser()));
        sb.append(",changedTime=CURRENT TIMESTAMP");
        // One questionTitleInd has a row per language, so languageInd is needed to change only
        // this translation.
        sb.append(" WHERE questionTitleInd=").append(t.getInd()).
            append(" AND languageInd=").append(t.getLanguage().getInd()).append(SqlRunner.END_DELIM);

        //handle country restriction list, only for language 1
        if (t.getLanguage().getInd()==1)
        {
            // As on insert, the restriction lists are written only with the language 1 row.
            sb.append(CountryWriter.getUpdateSQL(new StringBuffer(String.valueOf(schema)).append(".questionTitleCntry").toString(),
                                                 "questionTitleInd",t.getInd(),
                                                 t.getCountryList(),t.getOriginalCountryList(),t.getDbUser()));

            //now handle condition list
            sb.append(ConditionWriter.getUpdateSQL(new StringBuffer(String.valueOf(schema)).append(".questionTitleCond").toString(),
                                                   "questionTitleInd",t.getInd(),t.getConditions(),t.getDbUser()));
        }

        return sb.toString();
    }


    /**
     * Return SQL to DELETE the database row
     * for this object.
     */
    static String getDeleteSQL(Title t, String schema)
    {
        // The final DELETE matches questionTitleInd only, so it removes the title in every
        // language, after its shared country and condition rows.
        StringBuffer sb =new StringBuffer(250);

        //remove any related items first
        sb.append(CountryWriter.getDeleteSQL(new StringBuffer(String.valueOf(schema)).append(".questionTitleCntry").toString(),
                                             "questionTitleInd",t.getInd()));
        sb.append(ConditionWriter.getDeleteSQL(new StringBuffer(String.valueOf(schema)).append(".questionTitleCond").toString(),
                                               "questionTitleInd",t.getInd()));

        //now remove this row from the questiontitle table
        sb.append(new StringBuffer("DELETE FROM ").append(schema).
                   append(".questionTitle ").
                   append("WHERE questionTitleInd=").toString()).
                   append(t.getInd()).append(SqlRunner.END_DELIM);

        return sb.toString();
    }


    /**
     * Generate SQL to remove all the questiontitle rows of a
     * given question, along with their dependent rows.
     *
     * @param questionInd unique index of the question owning the titles
     * @returns string with SQL statements
     */
    static String getDeleteAllForQuestionSQL(int questionInd)
    {
        // Uses the active "oa" schema; QuestionTitleDraftWriter calls the two-argument form with
        // "oadraft".
        return getDeleteAllForQuestionSQL(questionInd,SCHEMA);
    }


    /**
     * Generate SQL to perform all necessary delete
     * statements for the question title data for a
     * given question.
     *
     * @param schema schema name to prefix all table names with
     * @param questionInd unique index of the question whose
     *   titles we are removing
     * @returns string with SQL statements
     */
    static String getDeleteAllForQuestionSQL(int questionInd, String schema)
    {
        // Both subqueries read questiontitle, so they must run before its rows are deleted;
        // otherwise they find no keys and the cond and cntry rows remain. For questionInd 42 in
        // schema oa the last statement is: DELETE from oa.questiontitle where questionind=42.
        StringBuffer sb=new StringBuffer(250);

        //remove any questiontitlecond entries for the question
        sb.append(new StringBuffer("DELETE from ").append(schema).
                   append(".questiontitlecond ").
                   append("where questiontitleind in ").
                   append("(select distinct questiontitleind ").
                   append("from ").append(schema).append(".questiontitle ").
                   append("where questionind=").toString()).append(questionInd).
                   append(')').append(SqlRunner.END_DELIM);

        //remove any questiontitlecntry entries for the question
        sb.append(new StringBuffer("DELETE from ").append(schema).
                   append(".questiontitlecntry ").
                   append("where questiontitleind in ").
                   append("(select distinct questiontitleind ").
                   append("from ").append(schema).append(".questiontitle ").
                   append("where questionind=").toString()).append(questionInd).
                   append(')').append(SqlRunner.END_DELIM);

        //remove the questiontitle entry itself
        sb.append(new StringBuffer("DELETE from ").append(schema).
                    append(".questiontitle where questionind=").toString()).append(questionInd).
                    append(SqlRunner.END_DELIM);

        return sb.toString();
    }


}
