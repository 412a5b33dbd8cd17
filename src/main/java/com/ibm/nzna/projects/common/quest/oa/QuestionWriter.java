package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Questionnaire writer.
 */
public class QuestionWriter
{


    /**
     * Generate SQL to store the question's data to the
     * database.  This includes its base row and all the associated
     * objects.
     *
     * @param q question to be stored
     * @returns String with SQL statement
     */
    static String getSQL(Question q)
    {
        StringBuffer sb=new StringBuffer();

        // The question statement comes first, so a newly inserted question row exists before the
        // child rows that carry its key.
        sb.append(getQuestionSQL(q));

        // Child objects are written only while q.valid() is true.
        if (q.valid())
        {
            sb.append(getObjectSQL(q));
        }

        //if only related objects changed, still touch the question's change time
        if (!q.modified() && sb.length()>0)
        {
            // Added only when sb already holds statements and q reports no change of its own, so
            // an unchanged question with no pending child changes still yields an empty string.
            sb.append("UPDATE oa.question SET changedTime=CURRENT TIMESTAMP WHERE questionInd=").
                    append(q.getInd()).append(SqlRunner.END_DELIM);
        }

        return sb.toString();
    }


    /**
     * Generate SQL to store ONLY THE OBJECT's related data to the
     * database.  This includes all the associated objects, that are
     * NOT a part of the question table - not the question itself.
     *
     * @param question question to be updated
     * @returns String with SQL statement
     */
    static String getObjectSQL(Question question)
    {
        int sortOrder;
        StringBuffer sb=new StringBuffer();

        //write out any changes to the question's answers
        Vector v=question.getAnswers();
        if (v!=null)
        {
            // Each list is numbered from 1 in vector order, counting only valid() entries. With
            // three answers where the second is not valid, the first and third get sortOrder 1 and
            // 2 and the second keeps its old values.
            sortOrder=1;

            for(int i=0; i<v.size(); i++)
            {
                // Every element is passed to its writer, valid or not; its record status alone
                // decides which statement, if any, it yields.
                Answer a=(Answer)v.elementAt(i);
                //if this is a new object, make sure it is linked
                if (a.valid())
                {
                    a.setSortOrder(sortOrder++);
                    // Parent key and dbUser are copied from the question, so question.getInd()
                    // must already be assigned when this runs.
                    a.setParentInd(question.getInd());
                    a.setDbUser(question.getDbUser());
                }

                //and add propagate its changes to the database
                sb.append(AnswerWriter.getSQL(a));
            }
        }

        //write out any changes to the question's titles
        v=question.getTitles();
        if (v!=null)
        {
            // Titles follow the same numbering rule and reach the "oa" tables through
            // QuestionTitleWriter.
            sortOrder=1;

            for(int i=0; i<v.size(); i++)
            {
                Title t=(Title)v.elementAt(i);

                //if this is a new object, make sure it is linked
                if (t.valid())
                {
                    t.setSortOrder(sortOrder++);
                    t.setParentInd(question.getInd());
                    t.setDbUser(question.getDbUser());
                }

                //and add propagate its changes to the database
                sb.append(QuestionTitleWriter.getSQL(t));
            }
        }

        //write out any changes in the additional info list
        v=question.getAdditionalInfo();
        if (v!=null)
        {
            sortOrder=1;

            for(int i=0; i<v.size(); i++)
            {
                AddtlInfo a=(AddtlInfo)v.elementAt(i);

                //if this is a new object, make sure it is linked
                if (a.valid())
                {
                    a.setSortOrder(sortOrder++);
                    a.setParentInd(question.getInd());
                    a.setDbUser(question.getDbUser());
                }

                //and add propagate its changes to the database
                sb.append(QuestionInfoWriter.getSQL(a));
            }
        }

        //write out any changes in the doc link list
        v=question.getDocLinks();
        if (v!=null)
        {
            sortOrder=1;

            for(int i=0; i<v.size(); i++)
            {
                DocLink d=(DocLink)v.elementAt(i);

                //if this is a new object, make sure it is linked
                if (d.valid())
                {
                    d.setSortOrder(sortOrder++);
                    d.setParentInd(question.getInd());
                    d.setDbUser(question.getDbUser());
                }

                //and add propagate its changes to the database
                sb.append(QuestionLinkWriter.getSQL(d));
            }
        }

        return sb.toString();
    }


    /**
     * Generate the necessary INSERT, UPDATE or DELETE SQL
     * to store the question entry in the database.
     * This does not propagate related object changes to the
     * database.
     *
     * @returns String with SQL statement
     */
    static String getQuestionSQL(Question q)
    {
        String sql;

        // 1 gives UPDATE, 2 gives INSERT, 3 gives DELETE; any other status, including 0 after a
        // read, yields an empty string.
        switch(q.getRecStatus())
        {
            case PersistentRec.REC_UPDATE:
                sql=getUpdateSQL(q);
                break;

            case PersistentRec.REC_INSERT:
                sql=getInsertSQL(q);
                break;

            case PersistentRec.REC_DELETE:
                sql=getDeleteSQL(q);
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
    static String getInsertSQL(Question q)
    {
        StringBuffer sb =new StringBuffer(250);

         //construct main INSERT statement first
        sb.append("INSERT INTO oa.question ").
                   append("(questionInd, questionTypeInd, hiddenFlag, autoFillFlag, ").
                   append("brandInd, docClassInd, archived, ").
                   append("dbUser, changedTime, openDraft) ").
                   append("VALUES (");

        // Values follow the column list order; getQuestionType(), getBrand() and getDocClass()
        // must not be null.
        sb.append(q.getInd()).append(',');
        sb.append(q.getQuestionType().getInd()).append(',');
        sb.append(DatabaseUtil.booleanToDB(q.getHiddenAnswers())).append(',');
        sb.append(DatabaseUtil.booleanToDB(q.getAutoFill())).append(',');
        sb.append(q.getBrand().getInd()).append(',');
        sb.append(q.getDocClass().getInd()).append(',');
        sb.append(DatabaseUtil.booleanToDB(q.isArchived())).append(',');
        sb.append(DatabaseUtil.stringToDB(q.getDbUser())).append(',');
        // A new question always starts with openDraft 'N', and changedTime comes from the database
        // clock. Country rows are appended after the row they reference.
        sb.append("CURRENT TIMESTAMP, 'N')").append(SqlRunner.END_DELIM);

        //now handle country restrictions
        sb.append(CountryWriter.getInsertSQL("oa.questionCountry",q.getInd(),q.getCountryList(),q.getDbUser()));

        return sb.toString();
    }


    /**
     * Return SQL to UPDATE the base row for this object.
     * Note: the object must be marked as UPDATED.
     */
    static String getUpdateSQL(Question q)
    {
        StringBuffer sb =new StringBuffer(250);

        //construct and append main UPDATE statement first
        sb.append("UPDATE oa.question SET");

        // openDraft is left unchanged by this update; of the statements here, only the insert and
        // getPublishSQL set it.
        sb.append(" questionTypeInd=").append(q.getQuestionType().getInd());
        sb.append(",hiddenFlag=").append(DatabaseUtil.booleanToDB(q.getHiddenAnswers()));
        sb.append(",autoFillFlag=").append(DatabaseUtil.booleanToDB(q.getAutoFill()));
        sb.append(",brandInd=").append(q.getBrand().getInd());
        sb.append(",docClassInd=").append(q.getDocClass().getInd());
        sb.append(",archived=").append(DatabaseUtil.booleanToDB(q.isArchived()));
        sb.append(",dbUser=").append(DatabaseUtil.stringToDB(q.getDbUser()));
        sb.append(",changedTime=CURRENT TIMESTAMP");
        sb.append(" WHERE questionInd=").append(q.getInd()).append(SqlRunner.END_DELIM);

       //now handle country restrictions
       sb.append(CountryWriter.getUpdateSQL("oa.questionCountry","questionInd",q.getInd(),
                                             q.getCountryList(),q.getOriginalCountryList(),q.getDbUser()));

       return sb.toString();
    }


    /**
     * Return SQL to DELETE the database rows
     * for this object.  This will remove this question and
     * its related records:
     * &lt;ul&gt;
     * &lt;li&gt;answers
     * &lt;li&gt;titles
     * &lt;li&gt;information pairs
     * &lt;li&gt;links to other questionnaire nodes
     * &lt;li&gt;country restrictions
     * &lt;li&gt;condition conditions for all of the above
     * &lt;/ul&gt;
     */
    static String getDeleteSQL(Question q)
    {
        //create buffer to hold all the SQL statements we'll
        //append together here
        StringBuffer sb =new StringBuffer(500);

        //DeleteAll statements for the various objects will handle
        //any condition, country, and other dependent objects as well.

        //save the unique id value
        int questionInd=q.getInd();

         //delete all answers
        sb.append(AnswerWriter.getDeleteAllForQuestionSQL(questionInd));
        //delete all question titles
        sb.append(QuestionTitleWriter.getDeleteAllForQuestionSQL(questionInd));
        //delete all question info pairs
        sb.append(QuestionInfoWriter.getDeleteAllForQuestionSQL(questionInd));
        //delete all question links
        sb.append(QuestionLinkWriter.getDeleteAllForQuestionSQL(questionInd));

        //and delete all the country restrictions
        sb.append(new StringBuffer("DELETE from oa.questioncountry ").
                    append("where questionind=").toString()).append(questionInd).
                    append(SqlRunner.END_DELIM);

         //now handle deletion of the question itself
        sb.append(new StringBuffer("DELETE from oa.question ").
                    append("where questionind=").toString()).append(questionInd).
                    append(SqlRunner.END_DELIM);

        // The question row goes last, after answers, titles, info pairs, links and
        // questioncountry, every table here that holds its questionInd.
        return sb.toString();
    }


    /**
     * Generate SQL to publish the given draft question by updating
     * the contents of the active tables for the draft tree to contain
     * the same data as the draft question and objects.
     *
     * @see #getSQL(Question)
     * @param conn database connection to use
     * @param draft question draft to publish
     * @returns string with SQL statements
     */
    public static String getPublishSQL(Connection conn, QuestionDraft draft)
        throws Exception
    {
        // All changes happen later, when the caller runs the returned script in the order the
        // statements were appended. The SELECT below therefore sees the active rows as they were
        // before publishing.
        StringBuffer sb=new StringBuffer(500);

        //create a new question based on the draft data
        Question active=new Question(draft);

        //load the key for the new active question from the database
        active.assignDatabaseKeys(conn);

        //check to see if this questionnaire already exists in
        //the active tree (i.e. it is not new)
        if (active.getRecStatus()==PersistentRec.REC_UPDATE)
        {
            // Status 1 means the question already has active rows. Its answer data, titles, info
            // pairs and links are all deleted here and rewritten from the draft by getSQL(active)
            // further down.
            int questionInd=active.getInd();

             //now delete or update active question objects.  This is
             //special processing because some items may be marked
             //as active but not have a corresponding draft object.
             //This means that they still need to be deleted from
             //the active tree.

             //delete all the answer data for all answers in the question
            sb.append(AnswerWriter.getDeleteAnswerDataForQuestionSQL(questionInd));

             //delete all question titles
            sb.append(QuestionTitleWriter.getDeleteAllForQuestionSQL(questionInd));

             //delete all question info pairs
            sb.append(QuestionInfoWriter.getDeleteAllForQuestionSQL(questionInd));

             //delete all question links
            sb.append(QuestionLinkWriter.getDeleteAllForQuestionSQL(questionInd));

            //remove any remaining answers for this question
            //that are marked as active that didn't have a
            //corresponding draft item that will replace them.
            Statement stmt=conn.createStatement();
            try
            {

            // Finds active answers that no draft answer maps to through activeAnswerInd; they have
            // no replacement and get deleted. IS NOT NULL is needed because NOT IN against a list
            // holding a NULL matches no rows at all.
            ResultSet rs=stmt.executeQuery(new StringBuffer("SELECT answerind ").
                                           append("FROM oa.answer ").
                                           append("WHERE questionInd=").append(active.getInd()).append(' ').
                                           append("AND answerInd NOT IN (").
                                           append("SELECT activeAnswerInd ").
                                           append("FROM oadraft.answer ").
                                           append("WHERE questionInd=").append(draft.getInd()).append(' ').
                                           append("AND activeAnswerInd IS NOT NULL").
                                           append(")").toString());

            // These DELETEs land after the answer data deletes appended above, so each answer row
            // goes after its dependent data.
            while (rs.next())
            {
                //if we found one of these illegal answers, remove it
                int answerInd=rs.getInt(1);

                sb.append("DELETE FROM oa.answer WHERE answerInd=").
                        append(answerInd).append(SqlRunner.END_DELIM);
            }

            }
            finally
            {
            // Closing the statement also closes rs.
            stmt.close();
            }
        }

        //generate SQL which will insert the given data into the database
        sb.append(getSQL(active));

        // Status 2 means the question row is new; the draft node and root pre-answers are pointed
        // at the newly assigned active key.
        if (active.getRecStatus()==PersistentRec.REC_INSERT)
        {
            //if this was a new node, update the draft tree to reflect
            //the linkage to the newly created rows
            sb.append(new StringBuffer("UPDATE oadraft.node ").
                      append("SET activeQuestionInd=").append(active.getInd()).append(' ').
                      append("WHERE draftQuestionInd=").append(draft.getInd()).toString()).
                      append(SqlRunner.END_DELIM);

            //modify any root pre-answers to point to published data as well
            sb.append(new StringBuffer("UPDATE oadraft.edgePreanswer ").
                      append("SET activeQuestionInd=").append(active.getInd()).append(' ').
                      append("WHERE draftQuestionInd=").append(draft.getInd()).toString()).
                      append(SqlRunner.END_DELIM);
        }

        //find any and all answers associated with the node which
        //have not been published yet.  These will come in as new
        //entries (new record status code) so we can easily
        //see which next link and preanswers need to be updated too.
        Vector answerVec=active.getAnswers();

        // getAnswers() must not return null here. Only answers with status 2 are new: for active
        // answer 500 built from draft answer 77, the first statement is UPDATE oadraft.answer SET
        // activeAnswerInd=500 WHERE answerInd=77, followed by the edge and pre-answer rows of
        // draft answer 77.
        for(int i=0; i<answerVec.size(); i++)
        {
            //cast to non-object to get access to newly assigned key
            Answer ans=(Answer)answerVec.elementAt(i);

            //if this is a new answer, update the answer mapping
            //information as well as the edge and preanswer info.
            if (ans.getRecStatus()==PersistentRec.REC_INSERT)
            {
                //update the answer
                sb.append(new StringBuffer("UPDATE oadraft.answer ").
                          append("SET activeAnswerInd=").append(ans.getInd()).append(' ').
                          append("WHERE answerInd=").append(ans.getDraftAnswerInd()).toString()).
                          append(SqlRunner.END_DELIM);

                //modify any outgoing edges to point to the published data
                sb.append(new StringBuffer("UPDATE oadraft.edge ").
                          append("SET activeAnswerInd=").append(ans.getInd()).append(' ').
                          append("WHERE draftAnswerInd=").append(ans.getDraftAnswerInd()).toString()).
                          append(SqlRunner.END_DELIM);

                //modify any pre-answers to point to published data as well
                sb.append(new StringBuffer("UPDATE oadraft.edgePreanswer ").
                          append("SET activeAnswerInd=").append(ans.getInd()).append(' ').
                          append("WHERE draftAnswerInd=").append(ans.getDraftAnswerInd()).toString()).
                          append(SqlRunner.END_DELIM);
            }
        }

        //finally, flip the drafting flag for the live question
        sb.append("UPDATE oa.question ").
                  append("SET openDraft='N' ").
                  append("WHERE questionInd=").append(active.getInd()).
                  append(SqlRunner.END_DELIM);

        //record in the draft tables that this question was published.
        //here, we update the activeQuestionInd key inside the draft
        //question to record the new id number, and set the stop date
        //to CURRENT DATE for the draft question.
        sb.append(new StringBuffer("UPDATE oadraft.question ").
                    append("SET stopDate=CURRENT DATE, ").
                    append("changedTime=CURRENT TIMESTAMP, ").
                    append("activeQuestionInd=").append(active.getInd()).append(' ').
                    append("WHERE questionInd=").append(draft.getInd()).toString()).
                    append(SqlRunner.END_DELIM);

        // The last two statements clear openDraft on the active question and close the draft with
        // today's stopDate and the active key, whether the question was new or existing.
        return sb.toString();
    }


}
