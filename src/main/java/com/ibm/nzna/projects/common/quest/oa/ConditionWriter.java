/*
 * Builds SQL text that stores the condition terms of one parent record, one row per term. Each
 * statement ends with SqlRunner.END_DELIM, so the results of these methods can be joined into one
 * batch string. An update deletes every row of the parent and then reinserts the current terms.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;

class ConditionWriter
{
    /**
     * Returns an empty string when conditions is null or has no terms; otherwise one INSERT per
     * term, in vector order.
     */
    static String getInsertSQL(String tableName, int parentInd, Conditions conditions, String dbUser)
    {
        String insertSql = "";
        if (conditions != null && conditions.size() > 0)
        {
            StringBuffer sb = new StringBuffer(250);
            Vector v = conditions.getTerms();
            for (int i = 0; i < v.size(); i++)
            {
                //
                // Do each term separately

                ConditionTerm term = (ConditionTerm) v.elementAt(i);
                sb.append("INSERT INTO ").append(tableName).append(" VALUES (");
                sb.append(parentInd).append(',');
                // Term numbers are 1-based by position, so the third term in the vector is written
                // as 3.
                sb.append(i+1).append(',');     /// term
                sb.append(term.getQuestionInd()).append(',');
                // An answer ind of 0 means the term applies to any answer of the question, so the
                // column gets null rather than 0.
                if (term.getAnswerInd() == 0)
                {
                    sb.append("null,");
                }
                else
                {
                    sb.append(term.getAnswerInd()).append(',');
                }
                sb.append(DatabaseUtil.stringToDB(term.getOperators())).append(',');
                sb.append(DatabaseUtil.stringToDB(dbUser)).append(',');       /// dbUser
                sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
            }


            //
            // Get it all
            insertSql = sb.toString();
        }


        //
        // Return what we have
        return insertSql;
    }


    static String getUpdateSQL(String tableName, String columnName, int parentInd, Conditions conditions, String dbUser)
    {
        // When nothing has changed the result is the empty string, so appending it adds no
        // statements.
        if (conditions.isModified())
        {
            //
            // Delete and reinsert
            return getDeleteSQL(tableName, columnName, parentInd)
                + getInsertSQL(tableName, parentInd, conditions, dbUser);
        }

        return "";
    }


    static String getDeleteSQL(String tableName, String columnName, int parentInd)
    {
        StringBuffer sb = new StringBuffer(250);

        // Removes every term row of the parent in one statement; for example, column P and
        // parentInd 42 give DELETE FROM t WHERE P=42 followed by the delimiter.
        sb.append("DELETE FROM ").append(tableName).append(" WHERE ").append(columnName).append('=').append(parentInd).append(SqlRunner.END_DELIM);

        return sb.toString();
    }
}
