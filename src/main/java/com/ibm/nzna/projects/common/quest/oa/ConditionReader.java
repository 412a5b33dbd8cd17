/*
 * Reads condition terms from the database and attaches them, wrapped in Conditions objects, to
 * objects already loaded in memory: titles, additional info and document links of an Action or
 * Question, a Question's answers, answer titles and answer conclusions, and a Symptom's edges.
 * Each bulk method runs one query whose rows carry the owner's index first and are sorted by it,
 * then by condSortOrder. Consecutive rows with one owner index form a Vector of ConditionTerm that
 * is set on the matching owner when the index changes or the rows end. Owners must already sit in
 * the parent's collections, since lookups only search them.
 */
package com.ibm.nzna.projects.common.quest.oa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Holds only static methods and has package access, so it is used from inside this package. Every
 * method opens its own Statement on the caller's Connection and does not commit, close or
 * otherwise change the Connection itself.
 */
class ConditionReader
{
    /**
     * Loads the terms of a single object and returns them, rather than setting them on the object.
     * tableName names the condition table and indName the column holding the owner's index. With
     * no matching rows the loop never runs and the returned Conditions wraps an empty vector, so
     * callers always get a non-null result unless the query throws.
     */
    static Conditions readConditions(Connection         conn,
                                     String             tableName,
                                     String             indName,
                                     ConditionalObject  conditionalObject)
        throws SQLException
    {
        // The statement is created before the try block, so if createStatement itself throws there
        // is nothing for the finally block to close.
        Statement stmt = conn.createStatement();
        try
        {

        // Initial capacity 1 and capacity increment 3, so as terms are added the capacity grows 1,
        // 4, 7, 10 instead of doubling.
        Vector conditionTerms = new Vector(1, 3);

        // The owner index is written into the SQL text as a number. For example, a table "T", a
        // column "X" and an index of 42 give SELECT questionInd, answerInd, operators FROM T WHERE
        // X=42 ORDER BY condSortOrder FOR FETCH ONLY, a read-only query returning the terms in
        // their stored sort order.
        String sql = new StringBuffer("SELECT questionInd, answerInd, operators FROM ").append(tableName)
                                                                                        .append(" WHERE ")
                                                                                        .append(indName)
                                                                                        .append("=")
                                                                                        .append(conditionalObject.getInd())
                                                                                        .append(" ORDER BY condSortOrder")
                                                                                        .append(" FOR FETCH ONLY")
                                                                                        .toString();

        ResultSet rs = stmt.executeQuery(sql);

        while (rs.next())
        {
            // Column positions 1 to 3 follow the order of the select list, so any change to that
            // list must be mirrored here.
            int     questionInd = rs.getInt(1);
            int     answerInd   = rs.getInt(2);
            String  operators   = rs.getString(3);

            ConditionTerm term = new ConditionTerm(questionInd, answerInd, operators);

            conditionTerms.addElement(term);
        }

        // Built only after the loop, so it holds every term in condSortOrder order and is tied to
        // the object the terms were read for.
        Conditions cond = new Conditions(conditionTerms, conditionalObject);

        // Closes the cursor and statement before returning on the normal path.
        rs.close();
        stmt.close();

        return cond;
        }
        finally
        {
            // Runs on both the normal and the exception path. Under JDBC, closing a Statement that
            // is already closed has no effect, and closing a Statement also closes its current
            // ResultSet.
            stmt.close();
        }
    }


    /**
     * Sets conditions on every Title of the action that has condition rows; titles without rows
     * are left untouched. When multiple is true, each group of terms is also set on further titles
     * in action.getTitles() that the lookup finds for the same index. Throws SQLException from the
     * query; objects set before the failure keep their new conditions.
     */
    static void readAllActionTitleConditions(Connection conn,
                                             Action     action,
                                             String     schema,
                                             boolean    multiple) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // Joins the condition table to the title table so that only titles belonging to this
        // action are returned. condSortOrder is selected though never read, because a DISTINCT
        // query needs every ORDER BY column in its select list. DISTINCT drops rows that repeat in
        // all five columns.
        String sql = new StringBuffer("SELECT DISTINCT atc.actionTitleInd, atc.questionInd, atc.answerInd, atc.operators, atc.condSortOrder FROM ")
                                            .append(schema)
                                            .append(".actionTitleCond atc, ")
                                            .append(schema)
                                            .append(".actionTitle at ")
                                            .append("WHERE  atc.actionTitleInd = at.actionTitleInd ")
                                            .append(" AND   at.actionInd=")
                                            .append(action.getInd())
                                            .append(" ")
                                            .append("ORDER  BY atc.actionTitleInd, atc.condSortOrder ")
                                            .append("FOR FETCH ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // actionTitleInd is declared outside the loop so that after the loop it still holds the
        // last row's index, which the final group needs. The -99 sentinel differs from any real
        // index, making the first row always count as a change of title; an index that really
        // equalled -99 would not start a new group.
        int             actionTitleInd          = 0;
        int             previousActionTitleInd  = -99;
        Vector          conditionTermVec        = null;

        // Control break over sorted rows. For rows with title indexes 5, 5, 7: row one sees 5
        // differ from -99, finds no vector to store, starts a new one and adds a term; row two
        // adds a second term; row three sees 7 differ from 5, stores the two terms on title 5,
        // starts a new vector and adds one term. Title 7's single term is stored after the loop.
        while (rs.next())
        {
            actionTitleInd              = rs.getInt(1);
            int     termQuestionInd     = rs.getInt(2);
            int     termAnswerInd       = rs.getInt(3);
            String  termOperators       = rs.getString(4);

            // rows are ordered by title; store the collected terms once the title changes
            if (actionTitleInd != previousActionTitleInd)
            {
                // Null only before the first group has been started, so the first change of index
                // has nothing to store.
                if (conditionTermVec != null)
                {
                    // The title is looked up by the index of the group just finished, not the
                    // current row's, since the current row already belongs to the next group.
                    Title title = (Title) ConditionalObject.findObjectInVector(previousActionTitleInd, action.getTitles());

                    Conditions cond = new Conditions(conditionTermVec, title);
                    title.setConditions(cond);

                    // also apply the terms to further titles sharing the same index
                    if (multiple)
                    {
                        // Further matches are fetched by passing a third argument that starts at 2
                        // and grows by one each pass. The loop ends at the first null lookup, and
                        // only non-null titles receive a Conditions object, each built from the
                        // finished term vector.
                        int iTitle = 2;

                        while (title != null)
                        {
                            title = (Title) ConditionalObject.findObjectInVector(previousActionTitleInd, action.getTitles(), iTitle);

                            cond = new Conditions(conditionTermVec, title);

                            if (title != null)
                                title.setConditions(cond);

                            iTitle++;
                        }
                    }
                }

                // A new vector per group keeps one title's terms out of the next title's
                // Conditions.
                conditionTermVec        = new Vector();
                previousActionTitleInd  = actionTitleInd;
            }

            // Runs for every row, including the one that started a group, so each group gets all
            // of its rows.
            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        // Closed before the last group is stored, since that step only works on objects in memory.
        rs.close();
        stmt.close();

        // Stores the group still open when the rows ran out. With no rows the vector stays null
        // and nothing is set.
        if (conditionTermVec != null)
        {
            // Uses actionTitleInd, the last row's index, which is the index of this final group.
            Title title = (Title) ConditionalObject.findObjectInVector(actionTitleInd, action.getTitles());

            Conditions cond = new Conditions(conditionTermVec, title);
            title.setConditions(cond);

            // Same repeated lookup as inside the loop, applied to the final group.
            if (multiple)
            {
                int iTitle = 2;

                while (title != null)
                {
                    title = (Title) ConditionalObject.findObjectInVector(actionTitleInd, action.getTitles(), iTitle);

                    cond = new Conditions(conditionTermVec, title);

                    if (title != null)
                        title.setConditions(cond);

                    iTitle++;
                }
            }
        }
        }
        finally
        {
            // Closes the statement on both paths, including when the query or a lookup throws.
            stmt.close();
        }
    }


    /**
     * Same grouping as the action title reader, applied to the action's additional info entries
     * from action.getAdditionalInfo() and to the info condition table. When multiple is true, each
     * group is also set on the further entries found for the same index.
     */
    static void readAllActionAddtlInfoConditions(Connection conn,
                                                 Action     action,
                                                 String     schema,
                                                 boolean    multiple) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // Limits the rows to info entries of this action through the join on actionAddInfoInd;
        // condSortOrder is selected only so the DISTINCT query may sort by it.
        String sql = new StringBuffer("SELECT DISTINCT aic.actionAddInfoInd, aic.questionInd, aic.answerInd, aic.operators, aic.condSortOrder FROM ")
                                            .append(schema)
                                            .append(".actionInfoCond aic, ")
                                            .append(schema)
                                            .append(".actionAddInfo ai ")
                                            .append("WHERE  aic.actionAddInfoInd = ai.actionAddInfoInd ")
                                            .append(" AND   ai.actionInd=")
                                            .append(action.getInd())
                                            .append(" ")
                                            .append("ORDER  BY aic.actionAddInfoInd, aic.condSortOrder ")
                                            .append("FOR FETCH ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // actionInfoInd survives the loop for the final group; -99 forces the first row to start a
        // group.
        int             actionInfoInd          = 0;
        int             previousActionInfoInd  = -99;
        Vector          conditionTermVec       = null;

        while (rs.next())
        {
            actionInfoInd               = rs.getInt(1);
            int     termQuestionInd     = rs.getInt(2);
            int     termAnswerInd       = rs.getInt(3);
            String  termOperators       = rs.getString(4);

            // A new info index means every row of the previous entry has been read, since rows are
            // sorted by that index.
            if (actionInfoInd != previousActionInfoInd)
            {
                if (conditionTermVec != null)
                {
                    // Looks up the entry finished by this change of index in the action's
                    // additional info vector.
                    AddtlInfo info = (AddtlInfo) ConditionalObject.findObjectInVector(previousActionInfoInd, action.getAdditionalInfo());

                    Conditions cond = new Conditions(conditionTermVec, info);
                    info.setConditions(cond);

                    if (multiple)
                    {
                        // Starts at 2 and counts up until the lookup returns null, setting
                        // conditions on every non-null entry found for the index.
                        int iInfo = 2;

                        while (info != null)
                        {
                            info = (AddtlInfo) ConditionalObject.findObjectInVector(previousActionInfoInd, action.getAdditionalInfo(), iInfo);

                            cond = new Conditions(conditionTermVec, info);

                            if (info != null)
                                info.setConditions(cond);

                            iInfo++;
                        }
                    }
                }

                // New vector for the group that starts with the current row.
                conditionTermVec        = new Vector();
                previousActionInfoInd   = actionInfoInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Stores the last group; skipped when the query returned no rows.
        if (conditionTermVec != null)
        {
            AddtlInfo info = (AddtlInfo) ConditionalObject.findObjectInVector(actionInfoInd, action.getAdditionalInfo());

            Conditions cond = new Conditions(conditionTermVec, info);
            info.setConditions(cond);

            if (multiple)
            {
                int iInfo = 2;

                while (info != null)
                {
                    // Repeats the extra lookups for the final group.
                    info = (AddtlInfo) ConditionalObject.findObjectInVector(actionInfoInd, action.getAdditionalInfo(), iInfo);

                    cond = new Conditions(conditionTermVec, info);

                    if (info != null)
                        info.setConditions(cond);

                    iInfo++;
                }
            }
        }
        }
        finally
        {
            // Closes the statement whatever the outcome.
            stmt.close();
        }
    }

    /**
     * Sets conditions on the action's document links. Unlike the title and info readers it takes
     * no multiple flag, so each group is set on just the one DocLink the lookup returns.
     */
    static void readAllActionDocLinkConditions(Connection conn,
                                               Action     action,
                                               String     schema) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // No DISTINCT here, so every condition row is returned, duplicates included; condSortOrder
        // is selected but never read.
        String sql = new StringBuffer("SELECT alc.actionLinkInd, alc.questionInd, alc.answerInd, alc.operators, alc.condSortOrder FROM ")
                                            .append(schema)
                                            .append(".actionLinkCond alc, ")
                                            .append(schema)
                                            .append(".actionLink al ")
                                            .append("WHERE  alc.actionLinkInd = al.actionLinkInd ")
                                            .append(" AND   al.actionInd=")
                                            .append(action.getInd())
                                            .append(" ")
                                            .append("ORDER  BY alc.actionLinkInd, alc.condSortOrder ")
                                            .append("FOR FETCH ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // The last row's link index stays in actionLinkInd after the loop; -99 marks that no group
        // has begun.
        int             actionLinkInd          = 0;
        int             previousActionLinkInd  = -99;
        Vector          conditionTermVec       = null;

        while (rs.next())
        {
            actionLinkInd               = rs.getInt(1);
            int     termQuestionInd     = rs.getInt(2);
            int     termAnswerInd       = rs.getInt(3);
            String  termOperators       = rs.getString(4);

            // Changes of link index mark group boundaries because rows arrive sorted by
            // actionLinkInd then condSortOrder.
            if (actionLinkInd != previousActionLinkInd)
            {
                if (conditionTermVec != null)
                {
                    // Finds the link whose terms were just completed in action.getDocLinks().
                    DocLink dl = (DocLink) ConditionalObject.findObjectInVector(previousActionLinkInd, action.getDocLinks());

                    Conditions cond = new Conditions(conditionTermVec, dl);
                    dl.setConditions(cond);
                }

                // Begins collecting for the link index of the current row.
                conditionTermVec        = new Vector();
                previousActionLinkInd   = actionLinkInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Stores the final link's terms; skipped for an empty result.
        if (conditionTermVec != null)
        {
            DocLink dl = (DocLink) ConditionalObject.findObjectInVector(actionLinkInd, action.getDocLinks());

            Conditions cond = new Conditions(conditionTermVec, dl);
            dl.setConditions(cond);
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }


    /**
     * Same as the action title reader but for the titles of a Question, read from the question
     * title condition table and matched against question.getTitles(). When multiple is true, the
     * further titles found for an index get conditions too.
     */
    static void readAllQuestionTitleConditions(Connection conn,
                                               Question   question,
                                               String     schema,
                                               boolean    multiple) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // Joins on questionTitleInd and keeps titles of this question only. Here qtc.questionInd
        // is the term's question, while qt.questionInd in the filter is the owner, so the two
        // columns are read for different purposes.
        String sql = new StringBuffer("SELECT DISTINCT qtc.questionTitleInd, qtc.questionInd, qtc.answerInd, qtc.operators, qtc.condSortOrder FROM ")
                                            .append(schema)
                                            .append(".questionTitleCond qtc, ")
                                            .append(schema)
                                            .append(".questionTitle qt ")
                                            .append("WHERE  qtc.questionTitleInd = qt.questionTitleInd ")
                                            .append(" AND   qt.questionInd=")
                                            .append(question.getInd())
                                            .append(" ")
                                            .append("ORDER  BY qtc.questionTitleInd, qtc.condSortOrder ")
                                            .append("FOR FETCH ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // questionTitleInd keeps the last row's value for the final group; -99 forces a start on
        // the first row.
        int             questionTitleInd          = 0;
        int             previousQuestionTitleInd  = -99;
        Vector          conditionTermVec          = null;

        while (rs.next())
        {
            questionTitleInd            = rs.getInt(1);
            // Column 2 is the question the term tests, not the question that owns the title.
            int     termQuestionInd     = rs.getInt(2);
            int     termAnswerInd       = rs.getInt(3);
            String  termOperators       = rs.getString(4);

            if (questionTitleInd != previousQuestionTitleInd)
            {
                if (conditionTermVec != null)
                {
                    // Searches the question's titles for the group just finished.
                    Title title = (Title) ConditionalObject.findObjectInVector(previousQuestionTitleInd, question.getTitles());

                    Conditions cond = new Conditions(conditionTermVec, title);
                    title.setConditions(cond);

                    if (multiple)
                    {
                        // Extra matches for the same index are fetched with a third argument
                        // counting up from 2 until null is returned.
                        int iTitle = 2;

                        while (title != null)
                        {
                            title = (Title) ConditionalObject.findObjectInVector(previousQuestionTitleInd, question.getTitles(), iTitle);

                            cond = new Conditions(conditionTermVec, title);

                            if (title != null)
                                title.setConditions(cond);

                            iTitle++;
                        }
                    }
                }

                // Fresh vector for the title beginning with this row.
                conditionTermVec          = new Vector();
                previousQuestionTitleInd  = questionTitleInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Handles the last title's group, which no later change of index would store.
        if (conditionTermVec != null)
        {
            Title title = (Title) ConditionalObject.findObjectInVector(questionTitleInd, question.getTitles());

            Conditions cond = new Conditions(conditionTermVec, title);
            title.setConditions(cond);

            if (multiple)
            {
                int iTitle = 2;

                while (title != null)
                {
                    // Extra lookups for the last group, as in the loop.
                    title = (Title) ConditionalObject.findObjectInVector(questionTitleInd, question.getTitles(), iTitle);

                    cond = new Conditions(conditionTermVec, title);

                    if (title != null)
                        title.setConditions(cond);

                    iTitle++;
                }
            }
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }


    /**
     * Same grouping for a Question's additional info entries, read from the question info
     * condition table and matched in question.getAdditionalInfo(). With multiple true, each group
     * also goes to the further entries found for the index.
     */
    static void readAllQuestionAddtlInfoConditions(Connection conn,
                                                   Question   question,
                                                   String     schema,
                                                   boolean    multiple) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // Filters through the join to info entries of this question; condSortOrder is selected for
        // the DISTINCT sort only.
        String sql = new StringBuffer("SELECT DISTINCT qic.questionAddInfoInd, qic.questionInd, qic.answerInd, qic.operators, qic.condSortOrder FROM ")
                                            .append(schema)
                                            .append(".questionInfoCond qic, ")
                                            .append(schema)
                                            .append(".questionAddInfo qi ")
                                            .append("WHERE  qic.questionAddInfoInd = qi.questionAddInfoInd ")
                                            .append(" AND   qi.questionInd=")
                                            .append(question.getInd())
                                            .append(" ")
                                            .append("ORDER  BY qic.questionAddInfoInd, qic.condSortOrder ")
                                            .append("FOR FETCH ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // questionInfoInd outlives the loop for the final group; -99 guarantees the first row
        // begins a group.
        int             questionInfoInd          = 0;
        int             previousQuestionInfoInd  = -99;
        Vector          conditionTermVec         = null;

        while (rs.next())
        {
            questionInfoInd            = rs.getInt(1);
            int     termQuestionInd     = rs.getInt(2);
            int     termAnswerInd       = rs.getInt(3);
            String  termOperators       = rs.getString(4);

            if (questionInfoInd != previousQuestionInfoInd)
            {
                if (conditionTermVec != null)
                {
                    // Finds the info entry whose group has just ended.
                    AddtlInfo info = (AddtlInfo) ConditionalObject.findObjectInVector(previousQuestionInfoInd, question.getAdditionalInfo());

                    Conditions cond = new Conditions(conditionTermVec, info);
                    info.setConditions(cond);

                    if (multiple)
                    {
                        // Counts from 2 upward until the lookup returns null, giving each entry it
                        // finds the same terms.
                        int iInfo = 2;

                        while (info != null)
                        {
                            info = (AddtlInfo) ConditionalObject.findObjectInVector(previousQuestionInfoInd, question.getAdditionalInfo(), iInfo);

                            cond = new Conditions(conditionTermVec, info);

                            if (info != null)
                                info.setConditions(cond);

                            iInfo++;
                        }
                    }
                }

                // Starts the group for the current info index.
                conditionTermVec          = new Vector();
                previousQuestionInfoInd   = questionInfoInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Stores the remaining group; nothing happens when there were no rows.
        if (conditionTermVec != null)
        {
            AddtlInfo info = (AddtlInfo) ConditionalObject.findObjectInVector(questionInfoInd, question.getAdditionalInfo());

            Conditions cond = new Conditions(conditionTermVec, info);
            info.setConditions(cond);

            if (multiple)
            {
                int iInfo = 2;

                while (info != null)
                {
                    info = (AddtlInfo) ConditionalObject.findObjectInVector(questionInfoInd, question.getAdditionalInfo(), iInfo);

                    cond = new Conditions(conditionTermVec, info);

                    if (info != null)
                        info.setConditions(cond);

                    iInfo++;
                }
            }
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }


    /**
     * Sets conditions on the document links of a Question, one DocLink per group, with no search
     * for further links.
     */
    static void readAllQuestionDocLinkConditions(Connection conn,
                                                 Question   question,
                                                 String     schema) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // All rows are kept, no DISTINCT; the join limits them to links of this question.
        String sql = new StringBuffer("SELECT qlc.questionLinkInd, qlc.questionInd, qlc.answerInd, qlc.operators, qlc.condSortOrder FROM ")
                                            .append(schema)
                                            .append(".questionLinkCond qlc, ")
                                            .append(schema)
                                            .append(".questionLink ql ")
                                            .append("WHERE  qlc.questionLinkInd = ql.questionLinkInd ")
                                            .append(" AND   ql.questionInd=")
                                            .append(question.getInd())
                                            .append(" ")
                                            .append("ORDER  BY qlc.questionLinkInd, qlc.condSortOrder ")
                                            .append("FOR FETCH ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // questionLinkInd keeps the last index after the loop; -99 is the no-group marker.
        int             questionLinkInd         = 0;
        int             previousQuestionLinkInd = -99;
        Vector          conditionTermVec        = null;

        while (rs.next())
        {
            questionLinkInd             = rs.getInt(1);
            int     termQuestionInd     = rs.getInt(2);
            int     termAnswerInd       = rs.getInt(3);
            String  termOperators       = rs.getString(4);

            if (questionLinkInd != previousQuestionLinkInd)
            {
                if (conditionTermVec != null)
                {
                    // Finds the link finished by this change of index in question.getDocLinks().
                    DocLink dl = (DocLink) ConditionalObject.findObjectInVector(previousQuestionLinkInd, question.getDocLinks());

                    Conditions cond = new Conditions(conditionTermVec, dl);
                    dl.setConditions(cond);
                }

                conditionTermVec        = new Vector();
                previousQuestionLinkInd = questionLinkInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Stores the final link's group when any rows were read.
        if (conditionTermVec != null)
        {
            DocLink dl = (DocLink) ConditionalObject.findObjectInVector(questionLinkInd, question.getDocLinks());

            Conditions cond = new Conditions(conditionTermVec, dl);
            dl.setConditions(cond);
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }


    /**
     * Sets conditions on a Question's answers. The owner is the answer named by parentAnswerInd,
     * found with question.getAnswerByInd rather than a vector search, and each group is set on
     * exactly one answer.
     */
    static void readAllAnswerConditions(Connection conn,
                                        Question   question,
                                        String     schema) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // The subquery selects the index of every answer of this question, and the outer query
        // keeps condition rows whose parent is one of them. Column 3 is the answer a term tests,
        // which may differ from the parent answer in column 1.
        String sql = new StringBuffer("SELECT parentAnswerInd, questionInd, answerInd, operators FROM ")
                                           .append(schema)
                                           .append(".answerCond ")
                                           .append("WHERE  parentAnswerInd IN (")
                                           .append("SELECT answerInd ")
                                           .append("FROM   ")
                                           .append(schema)
                                           .append(".answer ")
                                           .append("WHERE  questionInd=")
                                           .append(question.getInd())
                                           .append(") ")
                                           .append("ORDER BY parentAnswerInd, condSortOrder ")
                                           .append("FOR READ ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // parentAnswerInd keeps the last row's parent for the final group; -99 marks that no
        // parent has been seen.
        int             parentAnswerInd          = 0;
        int             previousParentAnswerInd  = -99;
        Vector          conditionTermVec         = null;

        while (rs.next())
        {
            parentAnswerInd           = rs.getInt(1);
            int     termQuestionInd   = rs.getInt(2);
            int     termAnswerInd     = rs.getInt(3);
            String  termOperators     = rs.getString(4);

            // Rows sorted by parentAnswerInd put all terms of one answer together, so a change of
            // parent closes the group.
            if (parentAnswerInd != previousParentAnswerInd)
            {
                if (conditionTermVec != null)
                {
                    // Looks up the answer whose terms have all been read.
                    Answer ans = question.getAnswerByInd(previousParentAnswerInd);

                    Conditions cond = new Conditions(conditionTermVec, ans);
                    ans.setConditions(cond);
                }

                conditionTermVec         = new Vector();
                previousParentAnswerInd  = parentAnswerInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Stores the terms of the last parent answer, if any rows came back.
        if (conditionTermVec != null)
        {
            Answer ans = question.getAnswerByInd(parentAnswerInd);

            Conditions cond = new Conditions(conditionTermVec, ans);
            ans.setConditions(cond);
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }


    /**
     * Sets conditions on the titles of each answer of a Question. A title belongs to an answer, so
     * each group needs both the owning answer's index and the title index: the answer is found
     * first, then the title among that answer's titles.
     */
    static void readAllAnswerTitleConditions(Connection conn,
                                             Question   question,
                                             String     schema,
                                             boolean    multiple) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // Column 1, at.answerInd, is the answer that owns the title; column 4, atc.answerInd, is
        // the answer a term tests. Sorting by owning answer, then title, then condSortOrder keeps
        // each title's terms together.
        String sql = new StringBuffer("SELECT DISTINCT at.answerInd, atc.answerTitleInd, atc.questionInd, atc.answerInd, atc.operators, atc.condSortOrder FROM ")
                                                 .append(schema)
                                                 .append(".answer a, ")
                                                 .append(schema)
                                                 .append(".answerTitle at, ")
                                                 .append(schema)
                                                 .append(".answerTitleCond atc ")
                                                 .append("WHERE  at.answerTitleInd = atc.answerTitleInd ")
                                                 .append("AND    a.answerInd = at.answerInd ")
                                                 .append("AND    a.questionInd = ")
                                                 .append(question.getInd())
                                                 .append(" ")
                                                 .append("ORDER BY at.answerInd, atc.answerTitleInd, atc.condSortOrder ")
                                                 .append("FOR READ ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // answerInd and answerTitleInd keep the last row's values for the final group. Both
        // previous values start at -99, but only the title index decides where a group ends.
        int             answerInd                 = 0;
        int             answerTitleInd            = 0;
        int             previousAnswerInd         = -99;
        int             previousAnswerTitleInd    = -99;
        Vector          conditionTermVec          = null;

        while (rs.next())
        {
            answerInd                   = rs.getInt(1);
            answerTitleInd              = rs.getInt(2);
            int     termQuestionInd     = rs.getInt(3);
            int     termAnswerInd       = rs.getInt(4);
            String  termOperators       = rs.getString(5);

            // Only the title index is compared, so a group ends when the title changes;
            // previousAnswerInd just records which answer owned that title.
            if (answerTitleInd != previousAnswerTitleInd)
            {
                if (conditionTermVec != null)
                {
                    // The owning answer must be found first, because titles are searched within
                    // that answer's own vector.
                    Answer ans = question.getAnswerByInd(previousAnswerInd);

                    Title title = (Title) ConditionalObject.findObjectInVector(previousAnswerTitleInd, ans.getTitles());

                    Conditions cond = new Conditions(conditionTermVec, title);
                    title.setConditions(cond);

                    if (multiple)
                    {
                        // With multiple true, further titles of the same answer found for the
                        // index get the same terms, counting from 2 until null.
                        int iTitle = 2;

                        while (title != null)
                        {
                            title = (Title) ConditionalObject.findObjectInVector(previousAnswerTitleInd, ans.getTitles(), iTitle);

                            cond = new Conditions(conditionTermVec, title);

                            if (title != null)
                                title.setConditions(cond);

                            iTitle++;
                        }
                    }
                }

                // Both the title and its owning answer are recorded together, so the next change
                // of title uses the right answer.
                conditionTermVec        = new Vector();
                previousAnswerTitleInd  = answerTitleInd;
                previousAnswerInd       = answerInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        if (conditionTermVec != null)
        {
            // answerInd holds the owner of the final title, read from the last row.
            Answer ans = question.getAnswerByInd(answerInd);

            Title title = (Title) ConditionalObject.findObjectInVector(answerTitleInd, ans.getTitles());

            Conditions cond = new Conditions(conditionTermVec, title);
            title.setConditions(cond);

            if (multiple)
            {
                int iTitle = 2;

                while (title != null)
                {
                    // Extra lookups for the last title, within the same answer.
                    title = (Title) ConditionalObject.findObjectInVector(answerTitleInd, ans.getTitles(), iTitle);

                    cond = new Conditions(conditionTermVec, title);

                    if (title != null)
                        title.setConditions(cond);

                    iTitle++;
                }
            }
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }


    /**
     * Sets conditions on answer conclusions. A conclusion is identified by the pair fromAnswerInd
     * and toAnswerInd, so a group ends when either index changes; each group is set on the one
     * conclusion found in the from-answer's conclusions.
     */
    static void readAllAnswerConclConditions(Connection conn,
                                             Question   question,
                                             String     schema) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // The joins keep rows whose conclusion starts from an answer of this question; conclusion
        // condition rows are matched on both from and to indexes. No DISTINCT is used, and
        // condSortOrder is sorted on without being selected.
        String sql = new StringBuffer("SELECT acc.fromAnswerInd, acc.toAnswerInd, acc.questionInd, acc.answerInd, acc.operators FROM ")
                                           .append(schema)
                                           .append(".answer a, ")
                                           .append(schema)
                                           .append(".answerConcl ac, ")
                                           .append(schema)
                                           .append(".answerConclCond acc ")
                                           .append("WHERE  acc.fromAnswerInd = ac.fromAnswerInd ")
                                           .append("AND    acc.toAnswerInd = ac.toAnswerInd ")
                                           .append("AND    ac.fromAnswerInd = a.answerInd ")
                                           .append("AND    a.questionInd = ")
                                           .append(question.getInd())
                                           .append(" ")
                                           .append("ORDER BY acc.fromAnswerInd, acc.toAnswerInd, ")
                                           .append("acc.condSortOrder ")
                                           .append("FOR FETCH ONLY ").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // Both halves of the key survive the loop for the final group; each previous value starts
        // at -99 so the first row opens a group.
        int             fromAnswerInd            = 0;
        int             toAnswerInd              = 0;
        int             previousFromAnswerInd    = -99;
        int             previousToAnswerInd      = -99;
        Vector          conditionTermVec         = null;

        while (rs.next())
        {
            fromAnswerInd             = rs.getInt(1);
            toAnswerInd               = rs.getInt(2);
            int     termQuestionInd   = rs.getInt(3);
            int     termAnswerInd     = rs.getInt(4);
            String  termOperators     = rs.getString(5);

            // Example: pairs (3,8), (3,8), (3,9) give groups (3,8) with two terms and (3,9) with
            // one, since the second index changed even though the first did not.
            if ((fromAnswerInd != previousFromAnswerInd) || (toAnswerInd != previousToAnswerInd))
            {
                if (conditionTermVec != null)
                {
                    // The conclusion is searched among the conclusions of its from-answer.
                    Answer ans = question.getAnswerByInd(previousFromAnswerInd);

                    AnswerConcl concl = AnswerConcl.findAnswerConclInVector(previousFromAnswerInd, previousToAnswerInd, ans.getConclusions());

                    Conditions cond = new Conditions(conditionTermVec, concl);

                    concl.setConditions(cond);
                }

                // The current row's pair becomes the group now being collected.
                conditionTermVec        = new Vector();
                previousFromAnswerInd   = fromAnswerInd;
                previousToAnswerInd     = toAnswerInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Stores the final pair's terms when rows were read.
        if (conditionTermVec != null)
        {
            Answer ans = question.getAnswerByInd(fromAnswerInd);

            AnswerConcl concl = AnswerConcl.findAnswerConclInVector(fromAnswerInd, toAnswerInd, ans.getConclusions());

            Conditions cond = new Conditions(conditionTermVec, concl);
            concl.setConditions(cond);
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }


    /**
     * Sets conditions on the edges of a Symptom. Edges reach the symptom through their edge group,
     * and each group of terms is set on the one edge returned by symptom.getEdgeByInd.
     */
    static void readAllEdgeConditions(Connection conn,
                                      Symptom    symptom,
                                      String     schema) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {

        // The three-table join keeps condition rows of edges whose edge group belongs to this
        // symptom; rows are sorted by edge then condSortOrder.
        String sql = new StringBuffer("SELECT ec.edgeInd, ec.questionInd, ec.answerInd, ec.operators FROM ")
                                           .append(schema)
                                           .append(".edge e, ")
                                           .append(schema)
                                           .append(".edgeCond ec, ")
                                           .append(schema)
                                           .append(".edgeGroup eg ")
                                           .append("WHERE  ec.edgeInd = e.edgeInd ")
                                           .append("AND    eg.edgeGroupInd = e.edgeGroupInd ")
                                           .append("AND    eg.symptomInd = ")
                                           .append(symptom.getInd())
                                           .append(" ")
                                           .append("ORDER BY ec.edgeInd, ec.condSortOrder ")
                                           .append("FOR READ ONLY").toString();

        ResultSet    rs = stmt.executeQuery(sql);

        // edgeInd keeps the last row's edge for the final group; -99 means no edge has been seen
        // yet.
        int             edgeInd               = 0;
        int             previousEdgeInd       = -99;
        Vector          conditionTermVec      = null;

        while (rs.next())
        {
            edgeInd                   = rs.getInt(1);
            int     termQuestionInd   = rs.getInt(2);
            int     termAnswerInd     = rs.getInt(3);
            String  termOperators     = rs.getString(4);

            // An edge index differing from the previous one means every term of the previous edge
            // has been read.
            if (edgeInd != previousEdgeInd)
            {
                if (conditionTermVec != null)
                {
                    // Looks up the edge just finished by its index within the symptom.
                    Edge edge = symptom.getEdgeByInd(previousEdgeInd);

                    Conditions cond = new Conditions(conditionTermVec, edge);
                    edge.setConditions(cond);
                }

                // Starts collecting terms for the current row's edge.
                conditionTermVec    = new Vector();
                previousEdgeInd     = edgeInd;
            }

            ConditionTerm term = new ConditionTerm(termQuestionInd, termAnswerInd, termOperators);

            conditionTermVec.addElement(term);
        }

        rs.close();
        stmt.close();

        // Stores the last edge's terms; an empty result leaves the vector null and nothing is set.
        if (conditionTermVec != null)
        {
            Edge edge = symptom.getEdgeByInd(edgeInd);

            Conditions cond = new Conditions(conditionTermVec, edge);
            edge.setConditions(cond);
        }
        }
        finally
        {
            // Closes the statement on every path.
            stmt.close();
        }
    }
}
