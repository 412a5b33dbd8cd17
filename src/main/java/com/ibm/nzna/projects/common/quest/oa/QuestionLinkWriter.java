package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Question link writer.
 */
class QuestionLinkWriter
{
    //schema name for this object's data
    private static final String SCHEMA="oa";


    /**
     * Generate the necessary INSERT, UPDATE or DELETE SQL
     * to store this link in the database.
     *
     * @returns String with SQL statement
     */
    static String getSQL(DocLink d)
    {
        String sql;

        // Record status selects the statement: 1 gives UPDATE, 2 gives INSERT, 3 gives DELETE. Any
        // other status yields an empty string, so callers can append the result for every link
        // without checking.
        switch(d.getRecStatus())
        {
            case PersistentRec.REC_UPDATE:
                sql=getUpdateSQL(d,SCHEMA);
                break;

            case PersistentRec.REC_INSERT:
                sql=getInsertSQL(d,SCHEMA);
                break;

            case PersistentRec.REC_DELETE:
                sql=getDeleteSQL(d,SCHEMA);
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
    static String getInsertSQL(DocLink d, String schema)
    {
        StringBuffer sb =new StringBuffer(250);

        //construct main INSERT statement first
        sb.append(new StringBuffer("INSERT INTO ").append(schema).
                    append(".questionLink ").
                    append("(questionLinkInd, questionInd, sortOrder, linkInd, ").
                    append("linkGroupInd, docClassInd, dbUser, changedTime) ").
                    append("VALUES (").toString());

        sb.append(d.getInd()).append(',');
        sb.append(d.getParentInd()).append(',');
        sb.append(d.getSortOrder()).append(',');

        // A link targets either a link group or a single link, never both, and the unused column
        // gets NULL. Values follow the column list, so linkInd comes before linkGroupInd in both
        // branches.
        if (d.hasLinkGroup())
        {
            sb.append("NULL,");
            sb.append(d.getLinkGroupInd()).append(',');
        }
        else
        {
            sb.append(d.getLinkInd()).append(',');
            sb.append("NULL,");
        }

        // getDocClass() must not be null here; the same holds in getUpdateSQL.
        sb.append(d.getDocClass().getInd()).append(',');
        sb.append(DatabaseUtil.stringToDB(d.getDbUser())).append(',');
        // The base row is closed with END_DELIM before the country and condition inserts are
        // appended, so those rows are written after the row whose questionLinkInd they carry.
        sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

        // now add in any country restrictions
        sb.append(CountryWriter.getInsertSQL(new StringBuffer(String.valueOf(schema)).append(".questionLinkCntry").toString(),
                                             d.getInd(),d.getCountryList(),d.getDbUser()));

        //finally append any condition conditions
        sb.append(ConditionWriter.getInsertSQL(new StringBuffer(String.valueOf(schema)).append(".questionLinkCond").toString(),
                                               d.getInd(),d.getConditions(),d.getDbUser()));

        return sb.toString();
    }


    /**
     * Return SQL to UPDATE the base row for this object.
     * Note: the record must be marked as UPDATED.
     */
    static String getUpdateSQL(DocLink d, String schema)
    {
        StringBuffer sb =new StringBuffer(250);

        //construct and append main UPDATE statement first
        sb.append(new StringBuffer("UPDATE ").append(schema).
                  append(".questionLink SET").toString());

        sb.append(" sortOrder=").append(d.getSortOrder());
        sb.append(",docClassInd=").append(d.getDocClass().getInd());
        sb.append(",dbUser=").append(DatabaseUtil.stringToDB(d.getDbUser()));
        sb.append(",changedTime=CURRENT TIMESTAMP");
        // Only sortOrder, docClassInd, dbUser and changedTime change; questionInd, linkInd and
        // linkGroupInd stay as inserted. The country writer below also gets the original country
        // list, the condition writer only the current one.
        sb.append(" WHERE questionLinkInd=").append(d.getInd()).append(SqlRunner.END_DELIM);

        //now handle country restriction list
        sb.append(CountryWriter.getUpdateSQL(new StringBuffer(String.valueOf(schema)).append(".questionLinkCntry").toString(),
                                             "questionLinkInd",d.getInd(),
                                             d.getCountryList(),d.getOriginalCountryList(),
                                             d.getDbUser()));

        //finally handle condition list
        sb.append(ConditionWriter.getUpdateSQL(new StringBuffer(String.valueOf(schema)).append(".questionLinkCond").toString(),
                                               "questionLinkInd",d.getInd(),
                                               d.getConditions(),d.getDbUser()));

        return sb.toString();
    }


    /**
     * Return SQL to DELETE the database row
     * for this object.
     */
    static String getDeleteSQL(DocLink d, String schema)
    {
        // Country and condition rows are deleted before the questionLink row they refer to, the
        // reverse of the insert order.
        StringBuffer sb =new StringBuffer(250);

        //remove any related items first
        sb.append(CountryWriter.getDeleteSQL(new StringBuffer(String.valueOf(schema)).append(".questionLinkCntry").toString(),
                                             "questionLinkInd",d.getInd()));
        sb.append(ConditionWriter.getDeleteSQL(new StringBuffer(String.valueOf(schema)).append(".questionLinkCond").toString(),
                                               "questionLinkInd",d.getInd()));

        //now remove this row from the questionlink table
        sb.append(new StringBuffer("DELETE FROM ").append(schema).
                  append(".questionLink ").
                  append("WHERE questionLinkInd=").toString()).append(d.getInd()).
                  append(SqlRunner.END_DELIM);

        return sb.toString();
    }


    /**
     * Generate SQL to perform all necessary delete
     * statements for the question link data for a
     * given question.
     *
     * @param questionInd unique index of the question whose
     *   links we are removing
     * @returns string with SQL statements
     */
    static String getDeleteAllForQuestionSQL(int questionInd)
    {
        // Uses the active "oa" schema.
        return getDeleteAllForQuestionSQL(questionInd,SCHEMA);
    }


    /**
     * Generate SQL to perform all necessary delete
     * statements for the question link data for a
     * given question.
     *
     * @param schema schema name to prefix all table names with
     * @param questionInd unique index of the question whose
     *   links we are removing
     * @returns string with SQL statements
     */
    static String getDeleteAllForQuestionSQL(int questionInd, String schema)
    {
        // Both subqueries read questionlink, so they must run before its rows are deleted;
        // otherwise they match nothing and the cond and cntry rows stay. For questionInd 42 in
        // schema oa the first statement is: DELETE from oa.questionlinkcond where questionlinkind
        // in (select distinct questionlinkind from oa.questionlink where questionind=42).
        StringBuffer sb =new StringBuffer(250);

        //remove any questionlinkcond entries for the question
        sb.append(new StringBuffer("DELETE from ").append(schema).
                    append(".questionlinkcond ").
                    append("where questionlinkind in ").
                    append("(select distinct questionlinkind ").
                    append("from ").append(schema).append(".questionlink ").
                    append("where questionind=").toString()).append(questionInd).
                    append(')').append(SqlRunner.END_DELIM);

        //remove any questionlinkcntry entries for the question
        sb.append(new StringBuffer("DELETE from ").append(schema).
                    append(".questionlinkcntry ").
                    append("where questionlinkind in ").
                    append("(select distinct questionlinkind ").
                    append("from ").append(schema).append(".questionlink ").
                    append("where questionind=").toString()).append(questionInd).
                    append(')').append(SqlRunner.END_DELIM);

        //remove the questionlink entry itself
        sb.append(new StringBuffer("DELETE from ").append(schema).
                    append(".questionlink where questionind=").toString()).append(questionInd).
                    append(SqlRunner.END_DELIM);

        return sb.toString();
    }


}
