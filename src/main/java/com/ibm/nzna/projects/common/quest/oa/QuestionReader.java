package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * QuestionReader
 * Class to read all the database data for a question into the specified
 * Question object.
 */
public class QuestionReader
{

    /**
     * Read all data for a question record from the database.
     * The question must already exist in the database and its
     * key must be set in the question object.
     *
     * @param conn database connection to use
     * @param q Question object to read data into
     * @param languageInd language of the text values to read
     * @param mode passed on when reading the additional information
     * @returns true if a record was successfully read and data retrieved,
     *   or false if no question with the given key exists.
     * @exception SQLException thrown if there are problems
     *   communicating with the database
     */
    public static boolean readFromDB(Connection conn, Question q, int languageInd, int mode)
        throws SQLException
    {
        boolean foundQuestion;

        Statement stmt=conn.createStatement();
        try
        {

        // The select list order fixes the column numbers read below. FOR FETCH ONLY makes the
        // cursor read-only. Only the first row is used.
        ResultSet rs=stmt.executeQuery(new StringBuffer("SELECT questionTypeInd, hiddenFlag, ").
                        append("autoFillFlag, brandInd, docClassInd, archived, created, ").
                        append("dbUser, changedTime, openDraft ").
                        append("FROM oa.question ").
                        append("WHERE questionInd=").append(q.getInd()).append(' ').
                        append("FOR FETCH ONLY").toString());

        // On no match q is left untouched and none of the child readers run.
        if (!rs.next())
        {
            //no question with this id
            foundQuestion=false;

            //close query and clean up
            rs.close();
            stmt.close();
        }
        else
        {
            //found a question record, read all data into it
            foundQuestion=true;

            //read base question data from the query result set
            q.setQuestionType(new TypeQuestionRec(rs.getShort(1),""));
            // Flags and timestamps arrive as strings and are converted by DatabaseUtil; column
            // numbers must stay in step with the select list.
            q.setHiddenAnswers(DatabaseUtil.booleanFromDB(rs.getString(2)));
            q.setAutoFill(DatabaseUtil.booleanFromDB(rs.getString(3)));
            q.setBrand(new TypeCategoryRec(rs.getInt(4)));
            q.setDocClass(new TypeDocClassRec(rs.getShort(5),""));
            q.setArchived(DatabaseUtil.booleanFromDB(rs.getString(6)));
            q.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
            q.setDbUser(rs.getString(8).trim());
            q.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(9)));
            q.setOpenDraft(DatabaseUtil.booleanFromDB(rs.getString(10)));

            //close query and clean up
            rs.close();
            // The statement is closed before the child readers run on the same connection.
            stmt.close();

            //allow country to read its info from the database
            q.setCountryList(CountryReader.readCountries(conn,"oa.questionCountry",
                                                         "questionInd",q.getInd()));

            //read all the answers for the given question
            AnswerReader.readAnswersForQuestion(conn,q,languageInd);
            //read all the question titles
            TitleReader.readQuestionTitles(conn,q,languageInd);
            //read all the additional information
            AddtlInfoReader.readQuestionAddtlInfo(conn,q,languageInd,mode);
            //read all the links from this question
            DocLinkReader.readQuestionDocLinks(conn,q);

            // mark as no longer new/updated
            q.updateRecStatus(PersistentRec.REC_NOCHANGE);
            // With status 0, set just above, getQuestionSQL yields no statement for this question
            // until it changes again.
        }
        }
        finally
        {
            stmt.close();
        }

        return foundQuestion;
    }

}
