/*
 * Loads question drafts over a caller-supplied JDBC connection. readFromDB fills an existing
 * QuestionDraft from its oadraft.question row, then from the country, answer, title, additional
 * info and doc link readers, and leaves it marked unchanged. getDraft first looks for an open
 * draft of a published question; if there is none, it builds a draft from the published question
 * and sets that question's openDraft flag. Neither method closes the connection.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import com.ibm.nzna.shared.pom.PersistentRec;

public class QuestionDraftReader
{
	/**
	 * Returns false, with qd untouched, when no row has qd's indicator, so the caller must set
	 * that indicator first; true means the sub-readers below have run as well.
	 */
	public static boolean readFromDB(Connection conn, QuestionDraft qd, int languageInd)
		throws SQLException
	{
		Statement stmt = conn.createStatement();
                
		ResultSet rs = stmt.executeQuery("SELECT activeQuestionInd, questionTypeInd, hiddenFlag, autoFillFlag, brandInd, typeWorkInd, " +
			"docClassInd, maintLock, startDate, stopDate, recycled, archived, created, dbUser, " +
			"changedTime, comments " +
			"FROM oadraft.question " +
			"WHERE questionInd=" + qd.getInd() + " " +
			"FOR FETCH ONLY");

                boolean foundQuestion;
		if (rs.next() == false)
		{
			foundQuestion = false;
			stmt.close();
		}
		else
		{
			foundQuestion = true;
                        
                        qd.setActiveQuestionInd(rs.getInt(1));
                        qd.setQuestionType(new TypeQuestionRec(rs.getShort(2), ""));
                        qd.setHiddenAnswers(DatabaseUtil.booleanFromDB(rs.getString(3)));
                        qd.setAutoFill(DatabaseUtil.booleanFromDB(rs.getString(4)));
                        qd.setBrand(new TypeCategoryRec(rs.getInt(5)));
                        qd.setTypeWorkRequired(new TypeWorkRec(rs.getInt(6), ""));
                        qd.setDocClass(new TypeDocClassRec(rs.getShort(7), ""));
                        qd.setMaintLock(DatabaseUtil.booleanFromDB(rs.getString(8)));

                        qd.setStartDate(rs.getString(9));
                        qd.setStopDate(rs.getString(10));
                        qd.setRecycled(DatabaseUtil.booleanFromDB(rs.getString(11)));
                        qd.setArchived(DatabaseUtil.booleanFromDB(rs.getString(12)));

                        qd.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(13)));
                        qd.setDbUser(rs.getString(14).trim());
                        qd.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(15)));
                        qd.setComments(rs.getString(16));
                        // A NULL comments column arrives as null from getString, so it is replaced
                        // with an empty string to match the field's default.
                        if (rs.wasNull())
                        {
                                qd.setComments("");
                        }                

			// Closed here because the sub-readers below are given only the connection, not this
			// statement.
			stmt.close();
			//Reads rest of information into the question draft object...
			qd.setCountryList(CountryReader.readCountries(conn, "oadraft.questionCountry", "questionInd", qd.getInd()));

			AnswerDraftReader.readAnswersForQuestion(conn, qd, languageInd);
			TitleReader.readQuestionDraftTitles(conn, qd, languageInd);
			AddtlInfoReader.readQuestionDraftAddtlInfo(conn, qd, languageInd, 0);
			DocLinkReader.readQuestionDraftDocLinks(conn, qd);

			// Several setters above mark the draft REC_UPDATE; resetting it here makes a freshly
			// read draft count as unchanged.
			qd.updateRecStatus(PersistentRec.REC_NOCHANGE);
                        
		}

		return foundQuestion;
	}

	/**
	 * Get the open draft - or if there is none - make a draft from the
	 * published question and mark the question as having an open draft
	 * Throws PendingDraftException if the question already has an open draft
	 */
	public static QuestionDraft getDraft(Connection conn, int questionInd, int languageInd)
		throws SQLException, PendingDraftException
	{
		Statement stmt = conn.createStatement();
		QuestionDraft returnedDraft = null;

        // An unstopped draft (stopDate NULL) pointing at the published question is the open one;
        // only the first match is used.
        ResultSet rs = stmt.executeQuery("SELECT questionInd FROM oadraft.question WHERE stopDate IS NULL AND " +
		"activeQuestionInd=" + questionInd + " " +
		"FOR FETCH ONLY");

        if (rs.next() == true)
		{
			int draftQuestionInd = rs.getInt(1);
                        
			rs.close();
                        
            QuestionDraft qd = new QuestionDraft(draftQuestionInd);
					
			// If the draft row cannot be read, returnedDraft stays null.
			if (readFromDB(conn, qd, languageInd) == true)
			{		
				returnedDraft = qd;
			}	
		}

		else
		{
			rs.close();

			Question q = new Question(questionInd);
                        
        	// When the published question is not found, null is returned and no flag is set.
        	if (QuestionReader.readFromDB(conn, q, languageInd, 0) == true)
	        {
                // first double check the question doesnt have an open draft
				if (q.hasOpenDraft() == true)
				{
					stmt.close();
					throw new PendingDraftException();
				}

				// The copy constructor records questionInd as the draft's activeQuestionInd; the
				// update below then flags the published question with openDraft='Y'.
				QuestionDraft qd = new QuestionDraft(q);
				returnedDraft = qd;

				// mark the question as having an open draft
				stmt.executeUpdate("UPDATE oa.question SET openDraft='Y' WHERE questionInd=" + questionInd);
            }

        }
		// The same statement serves the query and the later update, so it is closed only once both
		// are done.
		stmt.close();

		return returnedDraft;

	}
}
