package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Builds the SQL script that saves a question draft and its sub-records to the oadraft tables.
 * Statements are joined with SqlRunner.END_DELIM, and an unchanged record adds nothing.
 */
class QuestionDraftWriter {

	/**
	 * Method to generate and return a SQL statement for the
	 * passed question draft
	 *
	 * @param	QuestionDraft
	 * @return	String
	 */
	static String getSQL(QuestionDraft qd)
	{
		StringBuffer sb = new StringBuffer();

		/* the question */
		sb.append(getQuestionDraftSQL(qd));
		
		/* add the classes for answers, additional info, titles and links */
		if(qd.valid())
		{
			// The question's own statement is appended first, so on an add its row is inserted
			// before the child rows that carry its ind. Children are written only when the
			// question is valid.
			sb.append(getObjectSQL(qd));
		}
		
		/*
		 * Update the question record's changetime
		 * if the record wasn't modified (ie - a sub-record
		 * was changed)
		 */	
		if(qd.modified() == false && sb.length() > 0)
		{
			// Touches changedTime only when the question itself was not modified but some SQL was
			// generated. An empty script therefore stays empty rather than becoming a lone
			// timestamp update.
			sb.append("UPDATE oadraft.question SET changedTime=CURRENT TIMESTAMP WHERE questionInd=")
				.append(qd.getInd())
				.append(SqlRunner.END_DELIM);
		}

		return sb.toString();		
	}	
	
	/**
	 * Method to generate and return a SQL statement for the
	 * passed question's sub-classes.
	 * @param	QuestionDraft
	 * @return	String
	 */
	static String getObjectSQL(QuestionDraft questionDraft)
	{
		// The same pass runs over answers, titles, additional info and doc links. A null list is
		// skipped.
		StringBuffer sb = new StringBuffer();
		Vector v;
		int i;

		/*
		 * create the sql for each answer,
		 * setting some values to make sure
		 * they are correct
		 */
		v = questionDraft.getAnswers();
		if(v != null)
		{
			Answer a;
			int sort = 1;
		
			for(i = 0; i < v.size(); i++)
			{
				a = (Answer)v.elementAt(i);
				if(a.valid())
				{
					// Sort order is renumbered from 1 over valid entries only, so entries valid,
					// invalid, valid get 1 and 2. Invalid entries keep their old values but are
					// still passed to their writer.
					a.setSortOrder(sort++);
					a.setParentInd(questionDraft.getInd());
					a.setDbUser(questionDraft.getDbUser());
				}
				sb.append(AnswerDraftWriter.getSQL(a));
			}
		}
		
		/*
		 * create the sql for each title,
		 * setting some values to make sure
		 * they are correct
		 */
		v = questionDraft.getTitles();
		if(v != null)
		{
			Title t;
			int sort = 1;
		
			for(i = 0; i < v.size(); i++)
			{
				t = (Title)v.elementAt(i);
				if(t.valid())
				{
					t.setSortOrder(sort++);
					t.setParentInd(questionDraft.getInd());
					t.setDbUser(questionDraft.getDbUser());
				}
				sb.append(QuestionTitleDraftWriter.getSQL(t));
			}
		}

		/*
		 * create the sql for each addtl info,
		 * setting some values to make sure
		 * they are correct
		 */
		v = questionDraft.getAdditionalInfo();
		if(v != null)
		{
			AddtlInfo ai;
			int sort = 1;
		
			for(i = 0; i < v.size(); i++)
			{
				ai = (AddtlInfo)v.elementAt(i);
				if(ai.valid())
				{
					ai.setSortOrder(sort++);
					ai.setParentInd(questionDraft.getInd());
					ai.setDbUser(questionDraft.getDbUser());
				}
				sb.append(QuestionInfoDraftWriter.getSQL(ai));
			}
		}

		/*
		 * create the sql for each additional doc link,
		 * setting some values to make sure
		 * they are correct
		 */
		v = questionDraft.getDocLinks();
		if(v != null)
		{
			DocLink d;
			int sort = 1;
		
			for(i = 0; i < v.size(); i++)
			{
				d = (DocLink)v.elementAt(i);
				if(d.valid())
				{
					d.setSortOrder(sort++);
					d.setParentInd(questionDraft.getInd());
					d.setDbUser(questionDraft.getDbUser());
				}
				sb.append(QuestionLinkDraftWriter.getSQL(d));
			}
		}
		
		return sb.toString();		
	}

	/**
	 * Method to generate and return a SQL statement for the
	 * passed question draft.
	 * @param	QuestionDraft
	 * @return	String
	 */
	static String getQuestionDraftSQL(QuestionDraft qd)
	{
		String sql;

		// Status 1 is update, 2 is add and 3 is delete. Any other status yields an empty string.
		switch(qd.getRecStatus())
		{
			case PersistentRec.REC_UPDATE:		/* update */
				sql = getUpdateSQL(qd);
				break;
			case PersistentRec.REC_INSERT:		/* add */
				sql = getInsertSQL(qd);
				break;
			case PersistentRec.REC_DELETE:		/* delete */
				sql = getDeleteSQL(qd);
				break;
			default:
				sql = "";
				break;
		}

		return sql;
	}

	/**
	 * Method to generate and return a SQL insert statement for the
	 * passed question
	 *
	 * @param	QuestionDraft
	 * @return	String
	 */
	static String getInsertSQL(QuestionDraft qd)
	{
		StringBuffer sb = new StringBuffer(250);

		// The values below must follow this column list in order.
		sb.append("INSERT INTO oadraft.question (questionInd, activeQuestionInd, questionTypeInd, ")
			.append("hiddenFlag, autoFillFlag, brandInd, typeWorkInd, ")
			.append("docClassInd, comments, maintLock, ")
			.append("startDate, stopDate, recycled, ")
			.append("archived, created, dbUser, changedTime) ")
			.append("VALUES (");

		sb.append(qd.getInd())
			.append(',');

		// An active question ind of 0 means none and is stored as NULL.
		if(qd.getActiveQuestionInd() == 0)
		{
			sb.append("NULL")
				.append(',');
		}
		else
		{
			sb.append(qd.getActiveQuestionInd())
				.append(',');
		}

		sb.append(qd.getQuestionType().getInd())
			.append(',');

		sb.append(DatabaseUtil.booleanToDB(qd.getHiddenAnswers()))
			.append(',');

		sb.append(DatabaseUtil.booleanToDB(qd.getAutoFill()))
			.append(',');

		sb.append(qd.getBrand().getInd())
			.append(',');

		sb.append(qd.getTypeWorkRequired().getInd())
			.append(',');

		sb.append(qd.getDocClass().getInd())
			.append(',');

		String comments = qd.getComments();
		// Null and empty comments are both stored as NULL rather than an empty string.
		if(comments == null || comments.length() == 0)
		{
			sb.append("NULL,");
		}
		else
		{
			sb.append(DatabaseUtil.stringToDB(comments))
				.append(',');
		}

		sb.append(DatabaseUtil.booleanToDB(qd.getMaintLock()))
			.append(',');

		// A new draft starts today with no stop date.
		sb.append("CURRENT DATE")
			.append(',');

		sb.append("NULL")
			.append(',');

		sb.append(DatabaseUtil.booleanToDB(qd.isRecycled()))
			.append(',');

		sb.append(DatabaseUtil.booleanToDB(qd.isArchived()))
			.append(',');

		sb.append("CURRENT TIMESTAMP")
			.append(',');

		sb.append(DatabaseUtil.stringToDB(qd.getDbUser()))
			.append(',');

		// The created and changedTime columns get the same CURRENT TIMESTAMP.
		sb.append("CURRENT TIMESTAMP)")
			.append(SqlRunner.END_DELIM);

		/* the assigned countries */
		sb.append(CountryWriter.getInsertSQL(
			"oadraft.questionCountry",
			qd.getInd(),
			qd.getCountryList(),
			qd.getDbUser()));
			
		return sb.toString();
	}

	/**
	 * Method to generate and return a SQL update statement for the
	 * passed question
	 *
	 * @param	QuestionDraft
	 * @return	String
	 */
	static String getUpdateSQL(QuestionDraft qd)
	{
		StringBuffer sb = new StringBuffer(250);

		// questionInd, activeQuestionInd, startDate, stopDate and created are left unchanged by an
		// update.
		sb.append("UPDATE oadraft.question SET");

		sb.append(" questionTypeInd=").append(qd.getQuestionType().getInd());
		sb.append(",hiddenFlag=").append(DatabaseUtil.booleanToDB(qd.getHiddenAnswers()));
		sb.append(",autoFillFlag=").append(DatabaseUtil.booleanToDB(qd.getAutoFill()));
		sb.append(",brandInd=").append(qd.getBrand().getInd());
		sb.append(",typeWorkInd=").append(qd.getTypeWorkRequired().getInd());
		sb.append(",docClassInd=").append(qd.getDocClass().getInd());

		sb.append(",comments=");

		String comments = qd.getComments();
		if(comments == null || comments.length() == 0)
		{
			sb.append("NULL");
		}
		else
		{
			sb.append(DatabaseUtil.stringToDB(comments));
		}

		sb.append(",maintLock=").append(DatabaseUtil.booleanToDB(qd.getMaintLock()));
		sb.append(",recycled=").append(DatabaseUtil.booleanToDB(qd.isRecycled()));
		sb.append(",archived=").append(DatabaseUtil.booleanToDB(qd.isArchived()));
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(qd.getDbUser()));
		sb.append(",changedTime=").append("CURRENT TIMESTAMP");

		sb.append(" WHERE questionInd=")
			.append(qd.getInd())
			.append(SqlRunner.END_DELIM);

		/* the assigned countries */
		sb.append(CountryWriter.getUpdateSQL(
			"oadraft.questionCountry",
			"questionInd",
			qd.getInd(),
			qd.getCountryList(),
			qd.getOriginalCountryList(),
			qd.getDbUser()));

		return sb.toString();
	}	
	
	/** 
	 * Creates and returns a SQL delete statement for
	 * the passed question, and all associated records.
	 * @param	Question
	 * @return	String
	 */
	static String getDeleteSQL(Question qd)
	{
		// Child rows are deleted first, then country rows, and the question row last. This order
		// clears every row keyed by the question before the question itself goes.
		StringBuffer sb = new StringBuffer(500);
		int questionDraftInd = qd.getInd();
		
		sb.append(AnswerDraftWriter.getDeleteAllForQuestionSQL(questionDraftInd));
		sb.append(QuestionTitleDraftWriter.getDeleteAllForQuestionSQL(questionDraftInd));
		sb.append(QuestionInfoDraftWriter.getDeleteAllForQuestionSQL(questionDraftInd));
		sb.append(QuestionLinkDraftWriter.getDeleteAllForQuestionSQL(questionDraftInd));

		sb.append("DELETE from oadraft.questioncountry")
			.append(" where questionind=")
			.append(questionDraftInd)
			.append(SqlRunner.END_DELIM);

		sb.append("DELETE from oadraft.question")
			.append(" where questionind=")
			.append(questionDraftInd)
			.append(SqlRunner.END_DELIM);

		return sb.toString();
	}		
}
