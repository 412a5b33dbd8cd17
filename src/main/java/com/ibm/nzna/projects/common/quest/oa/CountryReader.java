/*
 * Loads lists of country inds from database join tables and attaches them to the titles,
 * additional info, doc links, answers, conclusions and edges already loaded onto an action,
 * question or symptom. Each reader builds a read-only query filtered by the owner's ind and
 * ordered by the child key, so the rows for one child arrive together. It then collects
 * consecutive rows that share that key into one Vector. When the key changes, the finished Vector
 * is handed to the child found by that key, and the last group is handed over after the loop.
 * Every country record comes from makeCountryCodeRec, whose static cache makes equal inds share
 * one record object across all calls.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Utility class to read countries from the countryInd table for a quest tree
 *
 */
class CountryReader {

	/**
	 * Size of the country record cache: inds from 0 to 999 are cached, while negative inds or inds
	 * of 1000 and above get a new record on every call.
	 */
	private static final int MAXCOUNTRYCODE = 1000;


	/**
	 * Read the countries for the given table, indName, value
	 */
	static Vector readCountries(Connection conn, String tableName, String indName, int indValue) throws java.sql.SQLException {
		// Unlike the other readers, this one does no grouping and attaches nothing; it returns a
		// plain Vector of records in result-set order, which is empty when no row matches.
		Statement stmt = conn.createStatement();
		Vector v = new Vector();
		// The table and column names are placed into the text as given, so the caller must pass
		// real identifiers; indValue is an int and appears as its decimal digits.
		String sql = new StringBuffer("SELECT countryInd FROM ")
				.append(tableName)
				.append(" WHERE ").append(indName).append("=").append(indValue)
				.append(" FOR FETCH ONLY").toString();
		// There is no ORDER BY, so the order of the returned records is whatever the database
		// yields, and repeated countryInd rows give repeated entries.
		ResultSet rs = stmt.executeQuery(sql);
		// countryInd
		while (rs.next()) {
			v.addElement(makeCountryCodeRec(rs.getInt(1)));
		}
		rs.close();
		stmt.close();
		return v;
	}


	/**
	 * Read all the actionTitleCountry records for a given action object
	 */
	static void readAllActionTitleCountries(Connection conn, Action a, String schema, boolean multiple) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// DISTINCT drops repeated (title, country) pairs, and ORDER BY actionTitleInd is what lets
		// the loop below treat each unbroken run of equal keys as a title's complete country list.
		String sql = new StringBuffer("SELECT DISTINCT atc.actionTitleInd, atc.countryInd FROM ")
				.append(schema)
				.append(".actionTitleCountry atc, ")
				.append(schema)
				.append(".actionTitle at ")
				.append("WHERE  atc.actionTitleInd = at.actionTitleInd ")
				.append(" AND   at.actionInd = ")
				.append(a.getInd())
				.append(" ")
				.append("ORDER BY atc.actionTitleInd ")
				.append("FOR FETCH ONLY").toString();
		ResultSet rs = stmt.executeQuery(sql);
		// atc.actionTitleInd, atc.countryInd
		int actionTitleInd = 0;
		// The value -99 stands for "no group yet"; it must not equal a real actionTitleInd,
		// because a first row with that key would skip creating countryVec.
		int previousActionTitleInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			actionTitleInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			// A key change closes the previous group. For example, rows (5,1), (5,3), (7,2) build
			// [1,3], then on the row with key 7 that list goes to title 5 and a new list [2]
			// starts, which is attached to title 7 after the loop.
			if (actionTitleInd != previousActionTitleInd) {
				if (countryVec != null) {
					// The owner's titles must already include one with this ind, since the result
					// is used without a null check.
					Title title = (Title)ConditionalObject.findObjectInVector(previousActionTitleInd, a.getTitles());
					title.setCountryList(countryVec);
					// With multiple set, the loop asks findObjectInVector for further matches of
					// the same ind with a count that starts at 2, and stops at the first null.
					// Every title it finds receives the same Vector instance, so those titles
					// share one list.
					if (multiple) {
						int i = 2;
						while (title != null) {
							title = (Title)ConditionalObject.findObjectInVector(previousActionTitleInd, a.getTitles(), i);
							if (title != null) {
								title.setCountryList(countryVec);
							}
							i++;
						}
					}
				}
				countryVec = new Vector();
				previousActionTitleInd = actionTitleInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// The final group is never closed inside the loop, so it is attached here. A null
		// countryVec means the query returned no rows and no title is changed. actionTitleInd
		// still holds the key of the last row read.
		if (countryVec != null) {
			Title title = (Title)ConditionalObject.findObjectInVector(actionTitleInd, a.getTitles());
			title.setCountryList(countryVec);
			if (multiple) {
				int i = 2;
				while (title != null) {
					title = (Title)ConditionalObject.findObjectInVector(actionTitleInd, a.getTitles(), i);
					if (title != null) {
						title.setCountryList(countryVec);
					}
					i++;
				}
			}
		}
	}


	/**
	 * Read all the actionAddInfoCountry records for a given action object
	 */
	static void readAllActionAddtlInfoCountries(Connection conn, Action a, String schema, boolean multiple) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// This follows the title reader, but the rows come from actionInfoCountry joined to
		// actionAddInfo, and the lists go to the action's additional info objects.
		String sql = new StringBuffer("SELECT DISTINCT aic.actionAddInfoInd, aic.countryInd FROM ")
				.append(schema)
				.append(".actionInfoCountry aic, ")
				.append(schema)
				.append(".actionAddInfo ai ")
				.append("WHERE  aic.actionAddInfoInd = ai.actionAddInfoInd ")
				.append(" AND   ai.actionInd = ")
				.append(a.getInd())
				.append(" ")
				.append("ORDER BY aic.actionAddInfoInd ")
				.append("FOR FETCH ONLY").toString();

		ResultSet rs = stmt.executeQuery(sql);
		// aic.actionAddInfoInd, aic.countryInd
		int actionInfoInd = 0;
		int previousActionInfoInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			actionInfoInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			// Here a key change moves the completed list to the additional info with the previous
			// ind. The multiple branch repeats the lookup with counts from 2 upward so that any
			// further entries with that ind share the list.
			if (actionInfoInd != previousActionInfoInd) {
				if (countryVec != null) {
					AddtlInfo info = (AddtlInfo)ConditionalObject.findObjectInVector(previousActionInfoInd, a.getAdditionalInfo());
					info.setCountryList(countryVec);
					if (multiple) {
						int i = 2;
						while (info != null) {
							info = (AddtlInfo)ConditionalObject.findObjectInVector(previousActionInfoInd, a.getAdditionalInfo(), i);
							if (info != null) {
								info.setCountryList(countryVec);
							}
							i++;
						}
					}
				}
				countryVec = new Vector();
				previousActionInfoInd = actionInfoInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// This attaches the last group; with no rows, countryVec stays null and nothing is set.
		if (countryVec != null) {
			AddtlInfo info = (AddtlInfo)ConditionalObject.findObjectInVector(actionInfoInd, a.getAdditionalInfo());
			info.setCountryList(countryVec);
			if (multiple) {
				int i = 2;
				while (info != null) {
					info = (AddtlInfo)ConditionalObject.findObjectInVector(actionInfoInd, a.getAdditionalInfo(), i);
					if (info != null) {
						info.setCountryList(countryVec);
					}
					i++;
				}
			}
		}
	}


	/**
	 * Read all the actionLinkCountry records for a given action object
	 */
	static void readAllActionDocLinkCountries(Connection conn, Action a, String schema) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// This query has no DISTINCT and takes no multiple flag. Repeated rows therefore add
		// repeated entries, and only the doc link returned by the single lookup receives each
		// list.
		String sql = new StringBuffer("SELECT alc.actionLinkInd, alc.countryInd FROM ")
				.append(schema)
				.append(".actionLinkCountry alc, ")
				.append(schema)
				.append(".actionLink al ")
				.append("WHERE  alc.actionLinkInd = al.actionLinkInd ")
				.append(" AND   al.actionInd = ")
				.append(a.getInd())
				.append(" ")
				.append("ORDER BY alc.actionLinkInd ")
				.append("FOR FETCH ONLY").toString();

		ResultSet rs = stmt.executeQuery(sql);
		// alc.actionLinkInd, alc.countryInd
		int actionLinkInd = 0;
		int previousActionLinkInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			actionLinkInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			// The grouping is the same as in the title reader, keyed on actionLinkInd.
			if (actionLinkInd != previousActionLinkInd) {
				if (countryVec != null) {
					DocLink d = (DocLink)ConditionalObject.findObjectInVector(previousActionLinkInd, a.getDocLinks());
					d.setCountryList(countryVec);
				}
				countryVec = new Vector();
				previousActionLinkInd = actionLinkInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// This attaches the last doc link group, if any rows were read.
		if (countryVec != null) {
			DocLink d = (DocLink)ConditionalObject.findObjectInVector(actionLinkInd, a.getDocLinks());
			d.setCountryList(countryVec);
		}
	}


	/**
	 * Read all the questionTitleCntry records for a given question object
	 */
	static void readAllQuestionTitleCountries(Connection conn, Question q, String schema, boolean multiple) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// This is the question-side twin of the action title reader, joining questionTitleCntry to
		// questionTitle on questionTitleInd and filtering by the question's ind.
		String sql = new StringBuffer("SELECT DISTINCT qtc.questionTitleInd, qtc.countryInd FROM ")
				.append(schema)
				.append(".questionTitleCntry qtc, ")
				.append(schema)
				.append(".questionTitle qt ")
				.append("WHERE  qtc.questionTitleInd = qt.questionTitleInd ")
				.append(" AND   qt.questionInd = ")
				.append(q.getInd())
				.append(" ")
				.append("ORDER BY qtc.questionTitleInd ")
				.append("FOR FETCH ONLY").toString();
		ResultSet rs = stmt.executeQuery(sql);
		// qtc.questionTitleInd, qtc.countryInd
		int questionTitleInd = 0;
		int previousQuestionTitleInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			questionTitleInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			// A key change hands the finished list to the question title with the previous ind,
			// and to later titles with the same ind when multiple is set.
			if (questionTitleInd != previousQuestionTitleInd) {
				if (countryVec != null) {
					Title title = (Title)ConditionalObject.findObjectInVector(previousQuestionTitleInd, q.getTitles());
					title.setCountryList(countryVec);
					if (multiple) {
						int i = 2;
						while (title != null) {
							title = (Title)ConditionalObject.findObjectInVector(previousQuestionTitleInd, q.getTitles(), i);
							if (title != null) {
								title.setCountryList(countryVec);
							}
							i++;
						}
					}
				}
				countryVec = new Vector();
				previousQuestionTitleInd = questionTitleInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// After the loop, the last group goes to the title with the last-read ind.
		if (countryVec != null) {
			Title title = (Title)ConditionalObject.findObjectInVector(questionTitleInd, q.getTitles());
			title.setCountryList(countryVec);
			if (multiple) {
				int i = 2;
				while (title != null) {
					title = (Title)ConditionalObject.findObjectInVector(questionTitleInd, q.getTitles(), i);
					if (title != null) {
						title.setCountryList(countryVec);
					}
					i++;
				}
			}
		}
	}


	/**
	 * Read all the questionInfoCntry records for a given question object
	 */
	static void readAllQuestionAddtlInfoCountries(Connection conn, Question q, String schema, boolean multiple) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// This reads questionInfoCntry rows for the question's additional info entries, ordered by
		// questionAddInfoInd so that each entry's countries are contiguous.
		String sql = new StringBuffer("SELECT DISTINCT qic.questionAddInfoInd, qic.countryInd FROM ")
				.append(schema)
				.append(".questionInfoCntry qic, ")
				.append(schema)
				.append(".questionAddInfo qi ")
				.append("WHERE  qic.questionAddInfoInd = qi.questionAddInfoInd ")
				.append(" AND   qi.questionInd = ")
				.append(q.getInd())
				.append(" ")
				.append("ORDER BY qic.questionAddInfoInd ")
				.append("FOR FETCH ONLY").toString();

		ResultSet rs = stmt.executeQuery(sql);
		// qic.questionAddInfoInd, qic.countryInd
		int questionInfoInd = 0;
		int previousQuestionInfoInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			questionInfoInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			if (questionInfoInd != previousQuestionInfoInd) {
				if (countryVec != null) {
					AddtlInfo info = (AddtlInfo)ConditionalObject.findObjectInVector(previousQuestionInfoInd, q.getAdditionalInfo());
					info.setCountryList(countryVec);
					if (multiple) {
						int i = 2;
						while (info != null) {
							info = (AddtlInfo)ConditionalObject.findObjectInVector(previousQuestionInfoInd, q.getAdditionalInfo(), i);
							if (info != null) {
								info.setCountryList(countryVec);
							}
							i++;
						}
					}
				}
				countryVec = new Vector();
				previousQuestionInfoInd = questionInfoInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// This attaches the last additional info group; nothing happens when the query returned no
		// rows.
		if (countryVec != null) {
			AddtlInfo info = (AddtlInfo)ConditionalObject.findObjectInVector(questionInfoInd, q.getAdditionalInfo());
			info.setCountryList(countryVec);
			if (multiple) {
				int i = 2;
				while (info != null) {
					info = (AddtlInfo)ConditionalObject.findObjectInVector(questionInfoInd, q.getAdditionalInfo(), i);
					if (info != null) {
						info.setCountryList(countryVec);
					}
					i++;
				}
			}
		}
	}


	/**
	 * Read all the questionLinkCntry records for a given question object
	 */
	static void readAllQuestionDocLinkCountries(Connection conn, Question q, String schema) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// Like the action doc link reader, this has no DISTINCT and no multiple lookups; each list
		// goes to the single DocLink found by questionLinkInd.
		String sql = new StringBuffer("SELECT qlc.questionLinkInd, qlc.countryInd FROM ")
				.append(schema)
				.append(".questionLinkCntry qlc, ")
				.append(schema)
				.append(".questionLink ql ")
				.append("WHERE  qlc.questionLinkInd = ql.questionLinkInd ")
				.append(" AND   ql.questionInd = ")
				.append(q.getInd())
				.append(" ")
				.append("ORDER BY qlc.questionLinkInd ")
				.append("FOR FETCH ONLY").toString();

		ResultSet rs = stmt.executeQuery(sql);
		// qlc.questionLinkInd, qlc.countryInd
		int questionLinkInd = 0;
		int previousQuestionLinkInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			questionLinkInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			if (questionLinkInd != previousQuestionLinkInd) {
				if (countryVec != null) {
					DocLink d = (DocLink)ConditionalObject.findObjectInVector(previousQuestionLinkInd, q.getDocLinks());
					d.setCountryList(countryVec);
				}
				countryVec = new Vector();
				previousQuestionLinkInd = questionLinkInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// This attaches the final doc link group.
		if (countryVec != null) {
			DocLink d = (DocLink)ConditionalObject.findObjectInVector(questionLinkInd, q.getDocLinks());
			d.setCountryList(countryVec);
		}
	}


	/**
	 * Read all the answerCountry records for a given question object
	 */
	static void readAllAnswerCountries(Connection conn, Question q, String schema) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// A subquery limits answerCountry rows to answers of this question. The ORDER BY on
		// answerInd keeps each answer's rows together so the loop can group them.
		String sql = new StringBuffer("SELECT answerInd, countryInd FROM ")
				.append(schema)
				.append(".answerCountry ")
				.append("WHERE answerInd IN (")
				.append("SELECT answerind ")
				.append("FROM ")
				.append(schema)
				.append(".answer ")
				.append("WHERE questionInd=")
				.append(q.getInd())
				.append(") ")
				.append("ORDER BY answerInd ")
				.append("FOR READ ONLY").toString();

		ResultSet rs = stmt.executeQuery(sql);
		// answerInd, countryInd
		int answerInd = 0;
		int previousAnswerInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			answerInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			// getAnswerByInd must find the answer for every grouped ind, since the returned object
			// is used without a null check.
			if (answerInd != previousAnswerInd) {
				if (countryVec != null) {
					Answer a = q.getAnswerByInd(previousAnswerInd);
					a.setCountryList(countryVec);
				}
				countryVec = new Vector();
				previousAnswerInd = answerInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// The last answer's countries are attached here, using the answerInd from the final row.
		if (countryVec != null) {
			Answer a = q.getAnswerByInd(answerInd);
			a.setCountryList(countryVec);
		}
	}


	/**
	 * Read all the answerTitleCountry records for a given question object
	 */
	static void readAllAnswerTitleCountries(Connection conn, Question q, String schema, boolean multiple) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// This joins answer, answerTitle and answerTitleCountry to reach every title of every
		// answer of the question. The sort by answerInd and then answerTitleInd groups rows per
		// title within each answer.
		String sql = new StringBuffer("SELECT DISTINCT at.answerInd, atc.answerTitleInd, atc.countryInd FROM ")
				.append(schema)
				.append(".answer a, ")
				.append(schema)
				.append(".answerTitle at, ")
				.append(schema)
				.append(".answerTitleCountry atc ")
				.append("WHERE  at.answerTitleInd = atc.answerTitleInd ")
				.append("AND    a.answerInd = at.answerInd ")
				.append("AND    a.questionInd = ")
				.append(q.getInd())
				.append(" ")
				.append("ORDER BY at.answerInd, atc.answerTitleInd ")
				.append("FOR READ ONLY").toString();

		ResultSet rs = stmt.executeQuery(sql);
		// at.answerInd, atc.answerTitleInd, atc.countryInd
		int answerInd = 0;
		int answerTitleInd = 0;
		int previousAnswerInd = -99;
		int previousAnswerTitleInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			answerInd = rs.getInt(1);
			answerTitleInd = rs.getInt(2);
			int countryInd = rs.getInt(3);

			// Groups are split only on the title ind. The answer ind is carried along so that the
			// owning answer can be found when the group closes.
			if (answerTitleInd != previousAnswerTitleInd) {
				if (countryVec != null) {
					Answer a = q.getAnswerByInd(previousAnswerInd);
					Title title = (Title)ConditionalObject.findObjectInVector(previousAnswerTitleInd, a.getTitles());
					title.setCountryList(countryVec);
					if (multiple) {
						int i = 2;
						while (title != null) {
							title = (Title)ConditionalObject.findObjectInVector(previousAnswerTitleInd, a.getTitles(), i);
							if (title != null) {
								title.setCountryList(countryVec);
							}
							i++;
						}
					}
				}
				countryVec = new Vector();
				previousAnswerTitleInd = answerTitleInd;
				// previousAnswerInd is set together with the title key at the start of each group,
				// so it always names the answer that owns the group being built.
				previousAnswerInd = answerInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// The last title group is attached through its answer, using the answerInd and
		// answerTitleInd from the final row.
		if (countryVec != null) {
			Answer a = q.getAnswerByInd(answerInd);
			Title title = (Title)ConditionalObject.findObjectInVector(answerTitleInd, a.getTitles());
			title.setCountryList(countryVec);
			if (multiple) {
				int i = 2;
				while (title != null) {
					title = (Title)ConditionalObject.findObjectInVector(answerTitleInd, a.getTitles(), i);
					if (title != null) {
						title.setCountryList(countryVec);
					}
					i++;
				}
			}
		}
	}


	/**
	 * Read all the answerConclCountry records for a given question object
	 */
	static void readAllAnswerConclCountries(Connection conn, Question q, String schema) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		Vector docList = new Vector();
		// Conclusion rows are keyed by the pair of from and to answer inds. The join through
		// answerConcl and answer keeps only conclusions whose from-answer belongs to this
		// question.
		String sql = new StringBuffer("SELECT acc.fromAnswerInd, acc.toAnswerInd, acc.countryInd ")
				.append("FROM ")
				.append(schema)
				.append(".answer a, ")
				.append(schema)
				.append(".answerConcl ac, ")
				.append(schema)
				.append(".answerConclCountry acc ")
				.append("WHERE  acc.fromAnswerInd = ac.fromAnswerInd ")
				.append("AND    acc.toAnswerInd = ac.toAnswerInd ")
				.append("AND    ac.fromAnswerInd = a.answerInd ")
				.append("AND    a.questionInd = ")
				.append(q.getInd())
				.append(" ")
				.append("ORDER BY acc.fromAnswerInd, acc.toAnswerInd ")
				.append("FOR FETCH ONLY").toString();
		ResultSet rs = stmt.executeQuery(sql);
		// acc.fromAnswerInd, acc.toAnswerInd, acc.countryInd

		int fromAnswerInd = 0;
		int toAnswerInd = 0;
		int previousFromAnswerInd = -99;
		int previousToAnswerInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			fromAnswerInd = rs.getInt(1);
			toAnswerInd = rs.getInt(2);
			int countryInd = rs.getInt(3);

			// A group ends when either part of the pair changes. For example, rows (1,2,c),
			// (1,2,d), (1,3,c) give [c,d] for conclusion 1→2 and then [c] for 1→3.
			if (fromAnswerInd != previousFromAnswerInd
					|| toAnswerInd != previousToAnswerInd) {
				if (countryVec != null) {
					// The conclusion is looked up among the conclusions of its from-answer, which
					// must be present on the question.
					Answer a = q.getAnswerByInd(previousFromAnswerInd);
					AnswerConcl concl = AnswerConcl.findAnswerConclInVector(previousFromAnswerInd, previousToAnswerInd, a.getConclusions());
					concl.setCountryList(countryVec);
				}
				countryVec = new Vector();
				previousFromAnswerInd = fromAnswerInd;
				previousToAnswerInd = toAnswerInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// This attaches the final conclusion group, using the pair from the last row read.
		if (countryVec != null) {
			Answer a = q.getAnswerByInd(fromAnswerInd);
			AnswerConcl concl = AnswerConcl.findAnswerConclInVector(fromAnswerInd, toAnswerInd, a.getConclusions());
			concl.setCountryList(countryVec);
		}
	}


	/**
	 * Read all the symptomTitleCntry records for a given symptom object
	 */
	static void readAllSymptomTitleCountries(Connection conn, Symptom s, String schema, boolean multiple) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// This reads symptomTitleCntry rows for the symptom's titles and uses
		// SymptomTitle.findTitleInVector for lookups instead of ConditionalObject.
		String sql = new StringBuffer("SELECT DISTINCT stc.symptomTitleInd, stc.countryInd FROM ")
				.append(schema)
				.append(".symptomTitleCntry stc, ")
				.append(schema)
				.append(".symptomTitle st ")
				.append("WHERE  stc.symptomTitleInd = st.symptomTitleInd ")
				.append(" AND   st.symptomInd = ")
				.append(s.getInd())
				.append(" ")
				.append("ORDER BY stc.symptomTitleInd ")
				.append("FOR FETCH ONLY").toString();
		ResultSet rs = stmt.executeQuery(sql);
		// stc.symptomTitleInd, stc.countryInd
		int symptomTitleInd = 0;
		int previousSymptomTitleInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			symptomTitleInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			if (symptomTitleInd != previousSymptomTitleInd) {
				if (countryVec != null) {
					SymptomTitle title = SymptomTitle.findTitleInVector(previousSymptomTitleInd, s.getSymptomTitles());
					title.setCountryList(countryVec);
					// With multiple set, further symptom titles with the same ind are found with
					// counts from 2 upward until null, and all of them share this list.
					if (multiple) {
						int i = 2;
						while (title != null) {
							title = SymptomTitle.findTitleInVector(previousSymptomTitleInd, s.getSymptomTitles(), i);
							if (title != null) {
								title.setCountryList(countryVec);
							}
							i++;
						}
					}
				}
				countryVec = new Vector();
				previousSymptomTitleInd = symptomTitleInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// The last symptom title group is attached here, including any further matches when
		// multiple is set.
		if (countryVec != null) {
			SymptomTitle title = SymptomTitle.findTitleInVector(symptomTitleInd, s.getSymptomTitles());
			title.setCountryList(countryVec);
			if (multiple) {
				int i = 2;
				while (title != null) {
					title = SymptomTitle.findTitleInVector(symptomTitleInd, s.getSymptomTitles(), i);
					if (title != null) {
						title.setCountryList(countryVec);
					}
					i++;
				}
			}
		}
	}


	/**
	 * Read all the edgeCountry records for a given symptom object
	 */
	static void readAllEdgeCountries(Connection conn, Symptom s, String schema) throws java.sql.SQLException {
		Statement stmt = conn.createStatement();
		// Edges are tied to the symptom only through edgeGroup, so the query joins edge to
		// edgeGroup and filters on edgeGroup.symptomInd.
		String sql = new StringBuffer("SELECT ec.edgeInd, ec.countryInd FROM ")
				.append(schema)
				.append(".edge e, ")
				.append(schema)
				.append(".edgeCountry ec, ")
				.append(schema)
				.append(".edgeGroup eg ")
				.append("WHERE  ec.edgeInd = e.edgeInd ")
				.append("AND    eg.edgeGroupInd = e.edgeGroupInd ")
				.append("AND    eg.symptomInd = ")
				.append(s.getInd())
				.append(" ")
				.append("ORDER BY ec.edgeInd ")
				.append("FOR FETCH ONLY").toString();

		ResultSet rs = stmt.executeQuery(sql);
		// ec.edgeInd, ec.countryInd
		int edgeInd = 0;
		int previousEdgeInd = -99;
		Vector countryVec = null;
		while (rs.next()) {
			edgeInd = rs.getInt(1);
			int countryInd = rs.getInt(2);

			// When edgeInd changes, the finished list goes to the edge returned by getEdgeByInd
			// for the previous ind.
			if (edgeInd != previousEdgeInd) {
				if (countryVec != null) {
					Edge edge = s.getEdgeByInd(previousEdgeInd);
					edge.setCountryList(countryVec);
				}
				countryVec = new Vector();
				previousEdgeInd = edgeInd;
			}

			countryVec.addElement(makeCountryCodeRec(countryInd));
		}
		rs.close();
		stmt.close();

		// This attaches the last edge group, if any edge rows were returned.
		if (countryVec != null) {
			Edge edge = s.getEdgeByInd(edgeInd);
			edge.setCountryList(countryVec);
		}
	}


	/**
	 * A simple cache of TypeCountryCodeRec's, indexed by country ind
	 */
	private static TypeCountryCodeRec tccrCache[] = new TypeCountryCodeRec[MAXCOUNTRYCODE];


	/**
	 * Given an ind, retrieve a TypeCountryCodeRec for that country.
	 */
	static TypeCountryCodeRec makeCountryCodeRec(int ind) {
		// This returns a shared record for cached inds, so the same object can sit in many country
		// lists at once, and a change made through one list is seen by all of them.
		TypeCountryCodeRec rec = null;
		short z = 0;

		// The range check comes before the array read, so negative or large inds never index
		// tccrCache and always fall through to creating a new record.
		if (ind >= 0 && ind < MAXCOUNTRYCODE && tccrCache[ind] != null) {
			rec = tccrCache[ind];
		}
		else {
			// Only the ind is given a real value here; the text arguments are empty and the short
			// arguments are zero.
			rec = new TypeCountryCodeRec(ind, "", "", "", "", z, "", "", "", "", "", z, z, z, z, "");
			// Only in-range inds are stored, so later calls for the same ind return this exact
			// instance.
			if (ind >= 0 && ind < MAXCOUNTRYCODE) {
				tccrCache[ind] = rec;
			}
		}

		return rec;
	}

}
