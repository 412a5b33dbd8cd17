/*
 * Builds SQL text for an answer conclusion row and its condition and country child rows, with each
 * statement ending in SqlRunner.END_DELIM so that several statements can travel in one string.
 * Statements go to the oa schema by default or to a schema the caller passes in. Child rows are
 * keyed by the same fromAnswerInd/toAnswerInd pair as the parent. Inserts write the parent row
 * before its children, and deletes remove the children before the parent.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerConclWriter {
	private static final String SCHEMA = "oa";

	static String getSQL(AnswerConcl a) {
		String sql = "";

		// REC_NOCHANGE or any other unmatched status leaves the result as an empty string, so no
		// statement is produced.
		switch (a.getRecStatus()) {
			case PersistentRec.REC_UPDATE:
				sql = getUpdateSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_INSERT:
				// for these, if its new there will be no field values to reset
				sql = getInsertSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_DELETE:
				sql = getDeleteSQL(a, SCHEMA);
				break;
		}

		return sql;
	}

	static String getInsertSQL(AnswerConcl a, String schema) {
		StringBuffer sb = new StringBuffer(250);

		// changedTime is set by the database's CURRENT TIMESTAMP, not from the object.
		// getDocClass() must return non-null or the line below throws.
		sb.append("INSERT INTO "+schema+".answerConcl "+
					"(fromAnswerInd, toAnswerInd, docClassInd, dbUser, changedTime) "+
					"VALUES (");
		sb.append(a.getFromAnswerInd()).append(',');
		sb.append(a.getToAnswerInd()).append(',');
		sb.append(a.getDocClass().getInd()).append(',');
		sb.append(DatabaseUtil.stringToDB(a.getDbUser())).append(',');
		// Child inserts are appended after the parent insert, so in the batch the parent row
		// exists before its conditions and countries.
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		// conditions
		sb.append(getConditionsInsertSQL(a, schema));

		// countries
		sb.append(getCountriesInsertSQL(a, schema));

		// all done - return final sql
		return sb.toString();
	}

	static String getUpdateSQL(AnswerConcl a, String schema) {
		StringBuffer sb = new StringBuffer(250);

		// Only docClassInd, dbUser and changedTime change here. The key pair in the WHERE clause
		// comes from the object, and AnswerConcl offers no setter for toAnswerInd.
		sb.append("UPDATE "+schema+".answerConcl SET");
		sb.append(" docClassInd=").append(a.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(a.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP");
		sb.append(" WHERE fromAnswerInd=").append(a.getFromAnswerInd());
		sb.append("   AND toAnswerInd=").append(a.getToAnswerInd());
		sb.append(SqlRunner.END_DELIM);

		// Child rows are rewritten only when the conditions are flagged modified or the country
		// list differs from the original. Otherwise these calls add an empty string.
		sb.append(getConditionsUpdateSQL(a, schema)); // wipe and rebuild
		sb.append(getCountriesUpdateSQL(a, schema));

		return sb.toString();
	}

	static String getDeleteSQL(AnswerConcl a, String schema) {
		StringBuffer sb = new StringBuffer(250);

		// Child rows are deleted ahead of the parent row, reversing the insert order.
		sb.append(getConditionsDeleteSQL(a, schema)); // Conditions
		sb.append(getCountriesDeleteSQL(a, schema)); // Countries

		sb.append("DELETE FROM "+schema+".answerConcl");
		sb.append(" WHERE fromAnswerInd=").append(a.getFromAnswerInd());
		sb.append(" AND toAnswerInd=").append(a.getToAnswerInd());
		sb.append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	/**********************************************************************
	 * get insert sql for conditions
	 */
	private static String getConditionsInsertSQL(AnswerConcl a, String schema) {

		String insertSql = "";

		Conditions cond = a.getConditions();
		// A null or empty Conditions object yields no statements.
		if (cond != null && cond.size() > 0) {
			StringBuffer sb = new StringBuffer(250);

			Vector v = cond.getTerms();
			for (int i=0; i<v.size(); i++) {
				ConditionTerm term = (ConditionTerm)v.elementAt(i);
				// With no column list, the values must follow the table's column order: from, to,
				// sequence, questionInd, answerInd, operators, dbUser, timestamp.
				sb.append("INSERT INTO "+schema+".answerConclCond VALUES (");
				sb.append(a.getFromAnswerInd()).append(',');
				sb.append(a.getToAnswerInd()).append(',');
				// The sequence is the term's position counted from 1, so three terms are written
				// as 1, 2 and 3.
				sb.append(i+1).append(',');
				sb.append(term.getQuestionInd()).append(',');
				// An answerInd of 0 is written as SQL null instead of the number.
				if (term.getAnswerInd() == 0)
					sb.append("null,");
				else
					sb.append(term.getAnswerInd()).append(',');
				sb.append(DatabaseUtil.stringToDB(term.getOperators())).append(',');
				sb.append(DatabaseUtil.stringToDB(a.getDbUser())).append(',');
				sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
			}
			insertSql = sb.toString();
		}

		return insertSql;
	}

	/**********************************************************************
	 * update our conditions
	 */
	private static String getConditionsUpdateSQL(AnswerConcl a, String schema) {
		// conditions are written on insert - only rewrite them here if
		//		they have been modified
		String retval = "";
		// This path calls isModified() on getConditions() directly, so it assumes the object has a
		// non-null Conditions.
		if ((a.getConditions()).isModified()) {
			// The old rows are deleted and the current terms reinserted. If the conditions are now
			// empty, only the delete is emitted, leaving no rows.
			retval = getConditionsDeleteSQL(a, schema) +
						getConditionsInsertSQL(a, schema);
		}

		return retval;
	}

	/**********************************************************************
	 * get delete sql for conditions
	 */
	private static String getConditionsDeleteSQL(AnswerConcl a, String schema) {
			return "DELETE FROM "+schema+".answerConclCond"+
					" WHERE fromAnswerInd="+a.getFromAnswerInd()+
					" AND toAnswerInd="+a.getToAnswerInd()+
					SqlRunner.END_DELIM;
	}


	/**********************************************************************
	 * get insert sql for country codes
	 */
	private static String getCountriesInsertSQL(AnswerConcl a, String schema) {

		String insertSql = "";

		Vector countryList = a.getCountryList();
		// A null or empty country list produces no rows.
		if (countryList != null && countryList.size() > 0) {
			StringBuffer sb = new StringBuffer(250);

			for (int i=0; i<countryList.size(); i++) {
				TypeCountryCodeRec country = (TypeCountryCodeRec)countryList.elementAt(i);
				sb.append("INSERT INTO "+schema+".answerConclCountry VALUES (");
				sb.append(a.getFromAnswerInd()).append(',');
				sb.append(a.getToAnswerInd()).append(',');
				sb.append(country.getInd()).append(',');
				sb.append(DatabaseUtil.stringToDB(a.getDbUser())).append(',');
				sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
			}

			insertSql = sb.toString();
		}

		return insertSql;
	}

	/**********************************************************************
	 * update our country codes
	 */
	private static String getCountriesUpdateSQL(AnswerConcl a, String schema) {
		// if answerConcl codes have been changed, update them all
		String retval = "";
		// When the current and original country lists match, nothing is emitted. When they differ,
		// all country rows are deleted and the whole current list is reinserted.
		if (!VectorUtil.vectorsEqual(a.getCountryList(), a.getOriginalCountryList())) {
			retval = getCountriesDeleteSQL(a, schema) +
				getCountriesInsertSQL(a, schema);
		}

		return retval;
	}

	/**********************************************************************
	 * get delete sql for country codes
	 */
	private static String getCountriesDeleteSQL(AnswerConcl a, String schema) {
			return "DELETE FROM "+schema+".answerConclCountry"+
					" WHERE fromAnswerInd="+a.getFromAnswerInd()+
					" AND toAnswerInd="+a.getToAnswerInd()+
					SqlRunner.END_DELIM;
	}

	/**********************************************************************
	 * delete all answer conclusions from the answers of a question
	 */
	static String getDeleteAllForQuestionSQL( int questionInd ) {
		return getDeleteAllForQuestionSQL( questionInd, SCHEMA );
	}
	/**
	 * Each delete picks its rows through a subquery on the question's answers. Conditions and
	 * countries are cleared before the conclusions themselves.
	 */
	static String getDeleteAllForQuestionSQL( int questionInd, String schema ) {
		StringBuffer sb = new StringBuffer(250);

		// answer conclusion conds
		sb.append("DELETE from "+schema+".answerconclcond ");
		sb.append("where fromanswerind in ");
		sb.append("(select distinct answerind ");
		sb.append("from "+schema+".answer where questionind=");
		sb.append(questionInd).append(')');
		sb.append(SqlRunner.END_DELIM);

		// answer conclusion countries
		sb.append("DELETE from "+schema+".answerconclcountry ");
		sb.append("where fromanswerind in  ");
		sb.append("(select distinct answerind ");
		sb.append("from "+schema+".answer where questionind=");
		sb.append(questionInd).append(')');
		sb.append(SqlRunner.END_DELIM);

		// answer conclusions
		sb.append("DELETE from "+schema+".answerconcl ");
		sb.append("where fromanswerind in  ");
		sb.append("(select distinct answerind ");
		sb.append("from "+schema+".answer where questionind=");
		sb.append(questionInd).append(')');
		sb.append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	/**********************************************************************
	 * delete all for an answer
	 */
	static String getDeleteAllForAnswerSQL( int answerInd ) {
		return getDeleteAllForAnswerSQL( answerInd, SCHEMA );
	}
	/**
	 * The rows are matched on fromanswerind alone, so every conclusion leaving this answer is
	 * removed, whatever its target, along with its conditions and countries.
	 */
	static String getDeleteAllForAnswerSQL( int answerInd, String schema ) {
		StringBuffer sb = new StringBuffer(250);

		// answer conclusion conds
		sb.append("DELETE from "+schema+".answerconclcond where fromanswerind=");
		sb.append(answerInd).append(SqlRunner.END_DELIM);

		// answer conclusion countries
		sb.append("DELETE from "+schema+".answerconclcountry where fromanswerind=");
		sb.append(answerInd).append(SqlRunner.END_DELIM);

		// answer conclusions
		sb.append("DELETE from "+schema+".answerconcl where fromanswerind=");
		sb.append(answerInd).append(SqlRunner.END_DELIM);

		return sb.toString();
	}
}
