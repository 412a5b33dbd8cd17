/*
 * Builds lists of UsageRec records that show where a question, or any of its answers, is
 * referenced, each found by a read-only SQL query against the draft tables (OADRAFT), the active
 * tables (OA), or the product tables for answer conclusions. The public entry points loop over the
 * question's answers and call private finders; each finder opens its own SQLMethod, appends
 * records to the Vector it is given, and closes the SQLMethod before returning.
 * getQuestionUsageInSymptoms instead runs its own two queries on one statement. Each record
 * carries an index, a display title, an object type code, a warning flag and an explanation built
 * from Str.getStr messages. Nothing is kept between calls. A failure is logged and shown in a
 * dialog, and the records appended before it are kept.
 */
package com.ibm.nzna.projects.qit.avalon.sql;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * This class looks up where a question and its answers are used.
 * The lookups include:
 * what symptoms use this question in their nodes,
 * what questions use its answers in their title, add info and answer conditions,
 * what symptoms use its answers in their edges, edge conditions and edge preanswers,
 * what products its answers point to,
 * what actions use its answers in their title and add info conditions.
 * <p>
 */
public class QuestionUsage 
	implements AvalonConst, AppConst {

	/**
	 * Returns every record from six passes over the answers: title, add-info and answer
	 * conditions, each checked in draft and then in active form. The question must not be null,
	 * because getAnswers is called outside any try. Records are grouped by pass rather than by
	 * answer: with answers a1 and a2, the vector holds the draft-title hits for a1 and then a2,
	 * then the active-title hits for a1 and then a2, and so on.
	 */
	public static Vector getQuestionAnswerUsageInQuestions (QuestionDraft question) {
		// A new vector is returned on every path, so callers get an empty vector rather than null
		// when nothing matches.
		Vector  usageVec	= new Vector(1, 1);
		Vector	answers		= question.getAnswers();
		
		// A null or empty answer list skips every query. Each element must be an Answer, because
		// the cast below runs outside any handler and a ClassCastException would reach the caller.
		if ((answers != null) && (answers.size() > 0)) {
			int		i         = 0;
			int 	size      = answers.size();
			
			/* What questions have titles that use answers in their conds */
			for (;i<size;i++) {
				// The finder swallows its own exceptions, so a failed query for one answer shows a
				// dialog and the loop still goes on to the next answer.
				findAnswerInDraftQuestionTitleCond (((Answer)(answers.elementAt(i))), usageVec); 		
			}

			// The counter is declared once for the whole method, so it must go back to zero before
			// each pass or the later loops would not run.
			i = 0;
			
			for (;i<size;i++) {
				findAnswerInActiveQuestionTitleCond (((Answer)(answers.elementAt(i))), usageVec);
			}
			
			i = 0;
			
			/* What questions have add info that use answers in their conds */
			for (;i<size;i++) {
				findAnswerInDraftQuestionAddInfoCond (((Answer)(answers.elementAt(i))), usageVec);
			}

			i = 0;
			
			for (;i<size;i++) {
				findAnswerInActiveQuestionAddInfoCond (((Answer)(answers.elementAt(i))), usageVec);
			}

			i = 0;
			
			/* What questions have answers that use answers in their conds */

			for (;i<size;i++) {
				// The answer-condition passes run last, so their records follow every title and
				// add-info record in the returned vector.
				findAnswerInDraftQuestionAnswerCond (((Answer)(answers.elementAt(i))), usageVec);
			}

			i = 0;
			
			for (;i<size;i++) {
				findAnswerInActiveQuestionAnswerCond (((Answer)(answers.elementAt(i))), usageVec);
			}

			return usageVec;
		}
		
		return usageVec;
	}

	/**
	 * Same pattern as the question lookup, but with four passes over the answers: action title
	 * conditions and action add-info conditions, each in draft and then in active form. The draft
	 * title hits for all answers come first and the active add-info hits come last.
	 */
	public static Vector getQuestionAnswerUsageInActions (QuestionDraft question) {
		Vector  usageVec	= new Vector(1, 1);
		Vector	answers		= question.getAnswers();
		
		if ((answers != null) && (answers.size() > 0)) {
			int		i         = 0;
			int 	size      = answers.size();
		
			/* Now check actions */

			/* What actions have titles that use answers in their conds */
			for (;i<size;i++) {
				// The draft finders called here record object type 9 and never set a warning.
				// Their active counterparts record type 3 and set a warning from the action's
				// OPENDRAFT flag.
				findAnswerInDraftActionTitleCond (((Answer)(answers.elementAt(i))), usageVec);		
			}
			
			// Reset so the next pass starts again from the first answer.
			i = 0;

			for (;i<size;i++) {
				findAnswerInActiveActionTitleCond (((Answer)(answers.elementAt(i))), usageVec);
			}

			i = 0;
			
			/* What actions have add info titles that use answers in their conds */
			for (;i<size;i++) {
				findAnswerInDraftActionAddInfoCond (((Answer)(answers.elementAt(i))), usageVec);
			}
			
			i = 0;

			for (;i<size;i++) {
				findAnswerInActiveActionAddInfoCond (((Answer)(answers.elementAt(i))), usageVec);
			}
			
			return usageVec;
		}
		
		return usageVec;
	}
	
	/**
	 * Six passes over the answers: edges, edge conditions and edge preanswers, each in draft and
	 * then in active form. With n answers this runs 6n queries, each through a separate SQLMethod.
	 */
	public static Vector getQuestionAnswerUsageInSymptoms (QuestionDraft question) {
		Vector  usageVec	= new Vector(1, 1);
		Vector	answers		= question.getAnswers();
		
		if ((answers != null) && (answers.size() > 0)) {
			int		i         = 0;
			int 	size      = answers.size();
		
			/* Check Symptoms */
		
			/* What symptoms connect to other symptoms using answers */
			for (;i<size;i++) {
				// The draft edge and draft preanswer finders match an edge row on either the
				// answer's own index or its active index. The draft edge-condition finder matches
				// only the active index.
				findAnswerInDraftEdge (((Answer)(answers.elementAt(i))), usageVec);
			}
			
			i = 0;

			for (;i<size;i++) {
				// Active finders set a warning only when the symptom's OPENDRAFT column is "Y".
				findAnswerInActiveEdge (((Answer)(answers.elementAt(i))), usageVec);
			}

			i = 0;
		
			/* What symptoms use answers in conditions for their connecting edges */
			for (;i<size;i++) {
				findAnswerInDraftEdgeCond (((Answer)(answers.elementAt(i))), usageVec);
			}
		
			i = 0;

			for (;i<size;i++) {
				findAnswerInActiveEdgeCond (((Answer)(answers.elementAt(i))), usageVec);
			}

			i = 0;
		
			/* What symptoms use answers to get to them */
			for (;i<size;i++) {
				findAnswerInDraftEdgePreanswer (((Answer)(answers.elementAt(i))), usageVec);
			}
		
			i = 0;

			for (;i<size;i++) {
				findAnswerInActiveEdgePreanswer (((Answer)(answers.elementAt(i))), usageVec);
			}
		
			return usageVec;
		}
		
		return usageVec;
	}

	/**
	 * Lists the symptoms whose nodes use this question: first the draft symptoms, then the active
	 * ones, both matched on question.getActiveQuestionInd(). If either query fails, the records
	 * collected so far are still returned after the error dialog.
	 */
	public static Vector getQuestionUsageInSymptoms (QuestionDraft question) {
		
		// One SQLMethod serves both queries here, unlike the answer finders, which each open their
		// own. It is closed below on both the success path and the failure path.
		SQLMethod   sqlMethod 	= new SQLMethod(1, "getQuestionUsageInSymptoms", 5);
		
		Vector  	returnVec	= new Vector(1);
		Statement	stmt		= null;
		ResultSet	rs			= null;
	
		UsageRec    newRec		= null;
	
		try {
			stmt = sqlMethod.createStatement();
		
			// Draft symptoms whose nodes use this question
			rs = 
				stmt.executeQuery("SELECT A.SYMPTOMIND, B.TITLE, A.RECYCLED, A.CHANGEDTIME, A.DBUSER " +
				                  "FROM OADRAFT.SYMPTOM      A, " +
							      "     OADRAFT.SYMPTOMTITLE B, " +
							      "     OADRAFT.NODE         C  " +
				                  "WHERE C.ACTIVEQUESTIONIND = " +  
				                        question.getActiveQuestionInd() + " AND " +
							      "      C.SYMPTOMIND       = A.SYMPTOMIND AND A.STOPDATE IS NULL AND " +
							      "      B.SYMPTOMIND       = A.SYMPTOMIND AND " +
							      "      B.SORTORDER        = (SELECT MAX (SORTORDER) FROM OADRAFT.SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND) " +
							      "FOR FETCH ONLY");
			
			// Rows come from a join with the node table, so a symptom with two nodes that use the
			// question yields two records. The title subquery keeps only the title row with the
			// highest SORTORDER for each symptom.
			while (rs.next()) {
				// Columns are read by position in the order they are selected: 1 symptom index, 2
				// title, 3 RECYCLED, 4 CHANGEDTIME, 5 DBUSER. A null title or flag makes trim
				// throw, which ends this lookup in the catch block.
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				
				newRec.setWarning(true);				// usages in draft symptoms are always warnings
				newRec.setObjectType(8);
			
				// recycled symptoms also name who recycled them and when
				if (rs.getString(3).trim().equals("Y")) {           
					// The explanation is built from: draft-symptom text, quoted title, recycled
					// text, the user name resolved from DBUSER, the ON text, then CHANGEDTIME
					// formatted by DateSystem. CHANGEDTIME is passed without trimming.
					newRec.setExplanation (Str.getStr(STR_QUESTION_USED_IN_DRAFT_SYMPTOM) + " '" + rs.getString(2).trim() + "'" + 
					                       Str.getStr(STR_QUESTION_USED_IN_RECYCLED_SYMPTOM) + 
					                       " " + UserSystem.getNameFromUserId(rs.getString(5).trim()) + " " + 
					                       Str.getStr(STR_ON) + " " + DateSystem.prettyDateFromStamp(rs.getString(4)));
				} else  {
					newRec.setExplanation (Str.getStr(STR_QUESTION_USED_IN_DRAFT_SYMPTOM) + " '" + rs.getString(2).trim() + "'");
				}
				
				returnVec.addElement(newRec);
			}
			
			// The first cursor is closed before the same Statement runs the active-schema query.
			rs.close();
			// The active query has no STOPDATE or RECYCLED column. Its third column is OPENDRAFT,
			// which decides the warning flag below.
			rs = stmt.executeQuery("SELECT A.SYMPTOMIND, B.TITLE, A.OPENDRAFT FROM OA.SYMPTOM      A, " +
				     						   "     OA.SYMPTOMTITLE B, " +
				     						   "     OA.NODE         C  " +
				     				 "WHERE C.QUESTIONIND     = " +  question.getActiveQuestionInd() + " AND " +
				     						   "      C.SYMPTOMIND      = A.SYMPTOMIND AND " +
				     						   "      B.SYMPTOMIND      = A.SYMPTOMIND AND " +
				     						   "      B.SORTORDER       = (SELECT MAX (SORTORDER) FROM OA.SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND) " +
				     						   "FOR FETCH ONLY");

			while (rs.next()) {
				// active symptoms without an open draft are flagged as warnings
				if (rs.getString(3).trim().equals("N")) { 
					// Both branches build the same title, object type 5 and explanation. Only the
					// warning differs: OPENDRAFT "N" gives true, and any other trimmed value, such
					// as "Y", gives false.
					newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
					newRec.setObjectType(5);
					newRec.setWarning(true);
					newRec.setExplanation(Str.getStr(STR_QUESTION_USED_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'");
				} else { 
					newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
					newRec.setObjectType(5);
					newRec.setWarning(false);					
					newRec.setExplanation(Str.getStr(STR_QUESTION_USED_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'");
				}
				
				returnVec.addElement(newRec);
			}

			rs.close();   
			
		} catch (Exception e) {
			// Any exception from either query lands here, including a null column reaching trim.
			// Records already in returnVec stay, so the caller still gets a partial list.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		
		// Reached after the try on both the normal path and the exception path, so the SQLMethod
		// is closed either way.
		sqlMethod.close();
		return returnVec;
	}
	
	/**
	 * Takes a Question rather than a QuestionDraft and runs one product query for each answer.
	 * Records appear in answer order, and within each answer in the order the database returns
	 * them.
	 */
	public static Vector getQuestionProductUsage (Question question) {
		Vector  usageVec	= new Vector(1, 1);
		Vector	answers		= question.getAnswers();
		
		if ((answers != null) && (answers.size() > 0)) {
			int		i         = 0;
			int 	size      = answers.size();
		
			for (;i<size;i++) {
				getAnswerProductUsage (((Answer)(answers.elementAt(i))), usageVec);
			}
		
			return usageVec;
		}
		
		return usageVec;
	}
	
	/* 
	 *  Finds draft symptoms whose edges use the given answer,
	 *  matching either its draft index or its active index.
	 */
	
	private static void findAnswerInDraftEdge (Answer answer, Vector usageVec) {
		// Created fresh for every answer. Closed at the end of the method whether the query
		// succeeded or failed.
		SQLMethod   sqlMethod    = new SQLMethod(1, "findAnswerInDraftEdge", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			// If no statement could be created, the query is skipped silently and usageVec is left
			// unchanged. Every finder below follows this same pattern.
			if (stmt != null) {
				// Only symptoms whose STOPDATE is null are matched. The IN subquery keeps the
				// title row with the highest SORTORDER for each symptom. Answer indexes are
				// concatenated into the SQL text as numbers.
				ResultSet rs = stmt.executeQuery("SELECT A.SYMPTOMIND, B.TITLE " +
						                         "FROM OADRAFT.EDGEGROUP A, " +
				                                 "     OADRAFT.SYMPTOMTITLE B, " +
				                                 "     OADRAFT.EDGE C, " +
						                         "     OADRAFT.SYMPTOM E " +
				                                 "WHERE (C.DRAFTANSWERIND = " + answer.getInd() + " or C.ACTIVEANSWERIND = " + answer.getActiveAnswerInd() + ") AND " +
                                                 "      C.EDGEGROUPIND = A.EDGEGROUPIND AND " +
                                                 "      A.SYMPTOMIND   = B.SYMPTOMIND AND " +
						                         "      A.SYMPTOMIND   = E.SYMPTOMIND AND " +
						                         "      E.STOPDATE     IS NULL AND " +
                                                 "      B.SORTORDER IN (SELECT MAX(D.SORTORDER) FROM OADRAFT.SYMPTOMTITLE D WHERE D.SYMPTOMIND = A.SYMPTOMIND) " +
                                                 "FOR FETCH ONLY"); 
					 
					 // Nothing is de-duplicated: a symptom with several edges that carry the
					 // answer gives one record per edge, and the same goes for every finder below.
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 
						 // Draft edge hits are never warnings. The record stores answer.getInd()
						 // rather than the active index, as the draft preanswer finder also does.
						 usage.setWarning(false);
						 usage.setObjectType(8);
						 usage.setAnswerInd (answer.getInd());
						
						 // For example, an answer whose toString is Yes on an edge of symptom No
						 // power reads: the-answer text, 'Yes', edge-in-symptom text, 'No power'.
						 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
												Str.getStr(STR_IS_ON_AN_EDGE_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'.");
	
						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
		     } // endif
	    } catch (Exception e) {
	   		sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}
		
	/* 
	 *  Finds active symptoms whose edges use the given active answer.
	 *  Symptoms with an open draft are flagged as warnings.
	 */
	
	private static void findAnswerInActiveEdge (Answer answer, Vector usageVec) {
		// Matches only the active answer index against OA.EDGE. No STOPDATE filter is applied in
		// the active schema.
		SQLMethod   sqlMethod    = new SQLMethod (1, "findAnswerInActiveEdge", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// The third column, OPENDRAFT, comes from the symptom joined as E and drives both
				// the warning flag and the choice of explanation suffix.
				ResultSet rs = stmt   .executeQuery("SELECT A.SYMPTOMIND, B.TITLE, E.OPENDRAFT FROM OA.EDGEGROUP A, " +
				                                    "     OA.SYMPTOMTITLE B, " +
				                                    "     OA.EDGE C, " +
						                            "     OA.SYMPTOM E " +
				                                    "WHERE C.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      C.EDGEGROUPIND = A.EDGEGROUPIND AND " +
                                                    "      A.SYMPTOMIND   = B.SYMPTOMIND AND " +
						                            "      A.SYMPTOMIND   = E.SYMPTOMIND AND " +
                                                    "      B.SORTORDER IN (SELECT MAX(D.SORTORDER) FROM OA.SYMPTOMTITLE D WHERE D.SYMPTOMIND = A.SYMPTOMIND) " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 
						 // The flag is true only for the exact trimmed value "Y". "N", or any
						 // other text, gives false.
						 usage.setWarning(rs.getString(3).trim().equals ("Y"));
						
						 usage.setObjectType(5);
						 // Active finders record the active answer index, because that is the
						 // value the query matched on.
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						
						 
						 // Every active-edge explanation ends with one of two suffixes: the
						 // draft-open text when the flag is set, otherwise the
						 // open-draft-for-warning text.
						 if (usage.getWarning() == true) {
							 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									                Str.getStr(STR_IS_ON_AN_EDGE_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'." + Str.getStr(STR_DRAFT_OPEN_WARNING));

						} else {
	  
							usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
												   Str.getStr(STR_IS_ON_AN_EDGE_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'." +  
				                                   Str.getStr(STR_OPEN_DRAFT_FOR_WARNING));
					     }
	
						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	   		sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds draft questions whose title conditions use the given answer.
	 */
	
	private static void findAnswerInDraftQuestionTitleCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod    = new SQLMethod(1, "findAnswerInDraftEdge", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// There is no SORTORDER filter here: the title returned is the specific title row
				// that holds the condition, so a question with two conditioned titles yields two
				// records. Only questions whose STOPDATE is null are matched.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE FROM OADRAFT.QUESTIONTITLE A, " +
				                                    "     OADRAFT.QUESTIONTITLECOND B, " +
				                                    "     OADRAFT.QUESTION C " +
				                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.QUESTIONTITLEIND = A.QUESTIONTITLEIND AND " +
                                                    "      C.QUESTIONIND      = A.QUESTIONIND AND " +
						                            "      C.STOPDATE         IS NULL " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 
						 // Draft question title hits are never warnings and use object type 7, the
						 // same type as the draft add-info and draft answer-condition finders.
						 usage.setWarning(false);
						 usage.setObjectType(7);
						 
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
										           Str.getStr(STR_IS_ON_QUESTION_TITLE_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'.");
								
						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active questions whose title conditions use the given active answer.
	 */
	
	private static void findAnswerInActiveQuestionTitleCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod    = new SQLMethod (1, "findAnswerInActiveQuestionTitleCond", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// The join goes from the condition to the conditioned title, then to the question,
				// to read OPENDRAFT. Because there is no SORTORDER filter, each matching title row
				// is reported.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE, C.OPENDRAFT FROM OA.QUESTIONTITLE A, " +
				                                    "     OA.QUESTIONTITLECOND B, " +
				                                    "     OA.QUESTION C " +
				                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.QUESTIONTITLEIND = A.QUESTIONTITLEIND AND " +
                                                    "      C.QUESTIONIND      = A.QUESTIONIND " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 
						 usage.setWarning (rs.getString (3).trim().equals ("Y"));
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						 // Active question usages use object type 4 in every active question
						 // finder here.
						 usage.setObjectType(4);     				
						
						 // Unlike the edge finders, the non-warning branch adds no suffix, so that
						 // explanation ends with the quote, period and trailing space.
						 if (usage.getWarning() == true) {
							 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									Str.getStr(STR_IS_ON_QUESTION_TITLE_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. " +
									             Str.getStr(STR_DRAFT_OPEN_WARNING)
									  );

						 } else {
							 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
											        Str.getStr(STR_IS_ON_QUESTION_TITLE_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. "
								);
					     }						
						 
						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
			   } // endif
		} catch (Exception e) {
	   		sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds draft symptoms whose edge conditions use the given answer.
	 */
	
	private static void findAnswerInDraftEdgeCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod    = new SQLMethod (1, "findAnswerInDraftEdgeCond", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
	   		stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Path from the condition to the symptom: the condition's EDGEIND leads to the
				// edge, its edge group leads to the symptom, and the symptom row F must have a
				// null STOPDATE. The title row with the highest SORTORDER gives the display title.
				ResultSet rs = stmt   .executeQuery("SELECT A.SYMPTOMIND, B.TITLE FROM OADRAFT.EDGEGROUP A, " +
				                                    "     OADRAFT.SYMPTOMTITLE B, " +
				                                    "     OADRAFT.EDGECOND C, " +
                                                    "     OADRAFT.EDGE E, " +
						                            "     OADRAFT.SYMPTOM F " +
				                                    "WHERE C.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      E.EDGEIND      = C.EDGEIND AND " +
                                                    "      E.EDGEGROUPIND = A.EDGEGROUPIND AND " +
                                                    "      A.SYMPTOMIND   = B.SYMPTOMIND AND " +
                                                    "      B.SORTORDER IN (SELECT MAX(D.SORTORDER) FROM OADRAFT.SYMPTOMTITLE D WHERE D.SYMPTOMIND = A.SYMPTOMIND) AND " +
						                            "      F.SYMPTOMIND   = A.SYMPTOMIND AND " +
						                            "      F.STOPDATE IS NULL " + 
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec (rs.getInt(1), rs.getString(2).trim());
						 
						 // Never a warning. Object type 8 is the code every draft-symptom lookup
						 // in this class uses.
						 usage.setWarning(false);
						 usage.setObjectType(8);
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						 
						 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
												Str.getStr(STR_IS_ON_AN_EDGE_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'.");
						
						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active symptoms whose edge conditions use the given active answer.
	 */
	
	private static void findAnswerInActiveEdgeCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod    = new SQLMethod (1, "findAnswerInActiveEdgeCond", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Same join path as the draft version, but in the OA schema, with OPENDRAFT read
				// from symptom E. Edge F is used only to reach the edge group.
				ResultSet rs = stmt   .executeQuery("SELECT A.SYMPTOMIND, B.TITLE, E.OPENDRAFT FROM OA.EDGEGROUP A, " +
				                                    "     OA.SYMPTOMTITLE B, " +
				                                    "     OA.EDGECOND C, " +
                                                    "     OA.SYMPTOM E, " +
                                                    "     OA.EDGE F " +
				                                    "WHERE C.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      F.EDGEIND      = C.EDGEIND AND " +
                                                    "      F.EDGEGROUPIND = A.EDGEGROUPIND AND " +
						                            "      A.SYMPTOMIND   = B.SYMPTOMIND AND " +
						                            "      A.SYMPTOMIND   = E.SYMPTOMIND AND " +
                                                    "      B.SORTORDER IN (SELECT MAX(D.SORTORDER) FROM OA.SYMPTOMTITLE D WHERE D.SYMPTOMIND = A.SYMPTOMIND) " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec (rs.getInt(1), rs.getString(2).trim());
						 
						 // A warning only when OPENDRAFT trims to "Y". The suffix choice below
						 // follows this flag.
						 usage.setWarning (rs.getString (3).trim().equals ("Y"));
						 usage.setObjectType(5);
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						
						 if (usage.getWarning() == true) {
							 // Uses the edge-condition message, then one of the two suffixes, as
							 // the active edge finder does.
							 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									Str.getStr(STR_IS_ON_AN_EDGE_CONDITION_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'." +
									Str.getStr(STR_DRAFT_OPEN_WARNING));
						} else {  
							usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
					                Str.getStr(STR_IS_ON_AN_EDGE_CONDITION_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'." + 
					                Str.getStr(STR_OPEN_DRAFT_FOR_WARNING));
						 }

						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	   		sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds draft symptoms whose edge preanswers use the given answer,
	 *  matching either its draft index or its active index.
	 */
	
	private static void findAnswerInDraftEdgePreanswer (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod    = new SQLMethod (1, "findAnswerInDraftEdgePreanswer", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Like the draft edge query, this matches the preanswer's draft index or its
				// active index. The symptom must have a null STOPDATE, and the title is the row
				// with the highest SORTORDER.
				ResultSet rs = stmt   .executeQuery("SELECT A.SYMPTOMIND, B.TITLE FROM OADRAFT.EDGEGROUP A, " +
				                                    "     OADRAFT.SYMPTOMTITLE B, " +
				                                    "     OADRAFT.EDGEPREANSWER C, " +
						                            "     OADRAFT.EDGE E, " +
						                            "     OADRAFT.SYMPTOM F " +
				                                    "WHERE (C.DRAFTANSWERIND = " + answer.getInd()  + " or C.ACTIVEANSWERIND = " + answer.getActiveAnswerInd() + ") AND " +
                                                    "      E.EDGEIND      = C.EDGEIND AND " +
                                                    "      E.EDGEGROUPIND = A.EDGEGROUPIND AND " +
                                                    "      A.SYMPTOMIND   = B.SYMPTOMIND AND " +
                                                    "      B.SORTORDER IN (SELECT MAX(D.SORTORDER) FROM OADRAFT.SYMPTOMTITLE D WHERE D.SYMPTOMIND = A.SYMPTOMIND) AND " +
                                                    "      F.SYMPTOMIND   = A.SYMPTOMIND AND " +
                                                    "      F.STOPDATE  IS NULL " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 
						 usage.setWarning(false);
						 usage.setObjectType(8);
						 // Stores getInd(), like the draft edge finder, so draft preanswer and
						 // draft edge records carry the answer's own index.
						 usage.setAnswerInd (answer.getInd());
						 
						 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
						                       Str.getStr(STR_IS_ON_AN_EDGE_PREANSWER_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'." );
						 
						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active symptoms whose edge preanswers use the given active answer.
	 */
	
	private static void findAnswerInActiveEdgePreanswer (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod    = new SQLMethod(1, "findAnswerInActiveEdgePreanswer", 5);
		
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Join order from the preanswer to the symptom: preanswer to edge F by EDGEIND, F
				// to edge group A, A to symptom E for OPENDRAFT and to title B.
				ResultSet rs = stmt   .executeQuery("SELECT A.SYMPTOMIND, B.TITLE, E.OPENDRAFT FROM OA.EDGEGROUP A, " +
				                                    "     OA.SYMPTOMTITLE B, " +
				                                    "     OA.EDGEPREANSWER C, " +
                                                    "     OA.SYMPTOM E, " +
                                                    "     OA.EDGE F " +
                                                    "WHERE C.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      F.EDGEIND      = C.EDGEIND AND " +
                                                    "      A.EDGEGROUPIND = F.EDGEGROUPIND AND " +
						                            "      A.SYMPTOMIND   = B.SYMPTOMIND AND " +
						                            "      A.SYMPTOMIND   = E.SYMPTOMIND AND " +
                                                    "      B.SORTORDER IN (SELECT MAX(D.SORTORDER) FROM OA.SYMPTOMTITLE D WHERE D.SYMPTOMIND = A.SYMPTOMIND) " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec (rs.getInt(1), rs.getString(2).trim());
						 
						 // A warning only for OPENDRAFT "Y". Each explanation then ends with the
						 // draft-open suffix or the open-draft-for-warning suffix.
						 usage.setWarning (rs.getString (3).trim().equals ("Y"));
						 usage.setObjectType(5);
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						
						 if (usage.getWarning() == true) {
							 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
											 		Str.getStr(STR_IS_ON_AN_EDGE_PREANSWER_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'." + 
											 		Str.getStr(STR_DRAFT_OPEN_WARNING));
						 } else {
							 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									 		        Str.getStr(STR_IS_ON_AN_EDGE_PREANSWER_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'." +
									 		        Str.getStr(STR_OPEN_DRAFT_FOR_WARNING));
						 }
					
						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds the products the given active answer points to.
	 */
	private static void getAnswerProductUsage (Answer answer, Vector usageVec) {
		// Go to the output tigris tables to see what we've got.
		SQLMethod   sqlMethod   = new SQLMethod(1, "QuestionUsage.getQuestionProductUsage", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Links the answer's active index through OA.PRODUCTCONCL to TIGRIS.PRODUCTS by
				// PRODINT. Columns in order: product index, machine, model, description.
				ResultSet rs = stmt   .executeQuery("SELECT A.PRODINT, A.MACHINE, A.MODEL, A.PRODDESC FROM TIGRIS.PRODUCTS A, " +
				                                    "     OA.PRODUCTCONCL B " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.PRODUCTIND = A.PRODINT " +
                                                    "      FOR FETCH ONLY"); 

					 while (rs.next()) {
						 // The title joins machine and model with a hyphen: machine 1234 and model
						 // ABC give 1234-ABC. The explanation repeats that pair and then shows the
						 // description in quotes inside parentheses.
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim() + "-" + rs.getString(3).trim());
						 
						 // Never a warning. Object type 13 appears only in this product lookup.
						 usage.setWarning(false);
						 usage.setObjectType(13);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
						
						 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
								                Str.getStr(STR_IS_ON_A_CONCLUSION_ON_PRODUCT) + " " + rs.getString(2).trim() + "-" + rs.getString(3).trim() + 
								                " ('" + rs.getString(4).trim() + "').");
	
						 usageVec.addElement(usage); 
					 }
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox (STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds draft questions whose answer title conditions use the given answer.
	 */
	
	private static void findAnswerInDraftQuestionAnswerTitleCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInDraftQuestionAnswerTitleCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Joins the condition to the answer title it sits on, then to the answer, the
				// answer's question and that question's title with the highest SORTORDER. Only
				// questions whose STOPDATE is null are matched.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE, E.TITLE FROM OADRAFT.QUESTIONTITLE A, " +
				                                    "     OADRAFT.ANSWERTITLECOND B, " +
				                                    "     OADRAFT.QUESTION C, " +
						                            "     OADRAFT.ANSWER D, " +
						                            "     OADRAFT.ANSWERTITLE E " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
						                            "      E.ANSWERIND          = D.ANSWERIND AND " +
						                            "      D.QUESTIONIND        = C.QUESTIONIND AND " +
					                                "      C.QUESTIONIND        = A.QUESTIONIND AND " +
                                                    "      E.ANSWERTITLEIND     = B.ANSWERTITLEIND AND " +
						                            "      A.SORTORDER          = (SELECT MAX(Z.SORTORDER) FROM OADRAFT.QUESTIONTITLE Z WHERE Z.QUESTIONIND = C.QUESTIONIND) AND " +
					                                "      C.STOPDATE           IS NULL " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 // The record is titled with the question title (column 2). The answer
						 // title (column 3) appears only in the explanation.
						 usage = new UsageRec(rs.getInt(1),  rs.getString(2).trim());
						 
						 usage.setWarning(false);
						 // Object type 4 here, while the other draft question finders use 7.
						 usage.setObjectType(4);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
						
						 // The explanation names both levels: the answer text, the
						 // answer-title-condition message with the quoted answer title, then the
						 // on-question text with the quoted question title.
						 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
								                Str.getStr(STR_IS_ON_QUESTION_ANSWER_TITLE_COND_ON_ANSWER) + " '" + rs.getString(3).trim() + "'. " + 
                                             Str.getStr(STR_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. ");

						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active questions whose answer title conditions use the given active answer.
	 */
	
	private static void findAnswerInActiveQuestionAnswerTitleCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInActiveQuestionAnswerTitleCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Columns: question index, question title, the question's OPENDRAFT flag and the
				// answer title. The SORTORDER subquery keys on D.QUESTIONIND, which the join makes
				// equal to the question's index.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE, C.OPENDRAFT, E.TITLE FROM OA.QUESTIONTITLE A, " +
				                                    "     OA.ANSWERTITLECOND B, " +
				                                    "     OA.QUESTION C, " +
						                            "     OA.ANSWER D, " +
						                            "     OA.ANSWERTITLE E " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
						                            "      B.ANSWERTITLEIND     = E.ANSWERTITLEIND AND E.ANSWERIND = D.ANSWERIND AND " +
						                            "      D.QUESTIONIND        = C.QUESTIONIND AND " +
						                            "      A.SORTORDER          = (SELECT MAX(Z.SORTORDER) FROM OA.QUESTIONTITLE Z WHERE Z.QUESTIONIND = D.QUESTIONIND) AND " +
					                                "      C.QUESTIONIND        = A.QUESTIONIND " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 // A warning only when the question's OPENDRAFT trims to "Y".
						 usage.setWarning(rs.getString(3).trim().equals ("Y"));
						 usage.setObjectType(4);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
							
						 if (usage.getWarning() == true) {
							 // This explanation uses the answer-condition message and names only
							 // the question title, not the answer title.
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " +
									                Str.getStr(STR_IS_ON_QUESTION_ANSWER_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. " + 
									                Str.getStr(STR_DRAFT_OPEN_WARNING));
						 } else {
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " +
						                    	    Str.getStr(STR_IS_ON_QUESTION_ANSWER_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. ");
						 }
						 		 
						 usageVec.addElement(usage); 
					 }
					 
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e,false );
			GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}
	
	/* 
	 *  Finds draft actions whose title conditions use the given answer.
	 */
	
	private static void findAnswerInDraftActionTitleCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInDraftEdge", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Joins the condition directly to the conditioned action title, with no SORTORDER
				// filter, so each conditioned title row of a non-stopped action is reported.
				ResultSet rs = stmt   .executeQuery("SELECT A.ACTIONIND, A.TITLE FROM OADRAFT.ACTIONTITLE A, " +
				                                    "     OADRAFT.ACTIONTITLECOND B, " +
				                                    "     OADRAFT.ACTION C " +
				                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.ACTIONTITLEIND = A.ACTIONTITLEIND AND " +
                                                    "      C.ACTIONIND      = A.ACTIONIND AND " +
						                            "      C.STOPDATE         IS NULL " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 
						 // Draft action hits are never warnings and use object type 9, as the
						 // draft add-info finder also does.
						 usage.setWarning(false);
						 usage.setObjectType(9);
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						
						 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
								                Str.getStr(STR_IS_ON_ACTION_TITLE_COND_ON_ACTION) + " '" + rs.getString(2).trim() + "'.");
	
						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			   } // endif
		} catch (Exception e) {
            sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e,false );
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active actions whose title conditions use the given active answer.
	 */
	
	private static void findAnswerInActiveActionTitleCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInActiveActionTitleCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Reads OPENDRAFT from the action. No STOPDATE filter applies in the active
				// schema.
				ResultSet rs = stmt   .executeQuery("SELECT A.ACTIONIND, A.TITLE, C.OPENDRAFT FROM OA.ACTIONTITLE A, " +
				                                    "     OA.ACTIONTITLECOND B, " +
				                                    "     OA.ACTION C " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.ACTIONTITLEIND = A.ACTIONTITLEIND AND " +
                                                    "      C.ACTIONIND      = A.ACTIONIND " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 // A warning only when the action's OPENDRAFT trims to "Y". Active action
						 // records use object type 3.
						 usage.setWarning(rs.getString(3).trim().equals ("Y"));
						 usage.setObjectType(3);
						 usage.setAnswerInd (answer.getActiveAnswerInd());
						
						 // In the warning case the draft-open suffix is appended; otherwise the
						 // explanation stops after the quoted title.
						 if (usage.getWarning() == true) {
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									   Str.getStr(STR_IS_ON_ACTION_TITLE_COND_ON_ACTION) + " '" + rs.getString(2).trim() + "'. " +
                                       Str.getStr(STR_DRAFT_OPEN_WARNING));

						 } else { 
							 usage.setExplanation (Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									   Str.getStr(STR_IS_ON_ACTION_TITLE_COND_ON_ACTION) + " '" + rs.getString(2).trim() + "'. ");
						 }				
	
						 usageVec.addElement (usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}
	
	/* 
	 *  Finds draft actions whose add info conditions use the given answer.
	 */
	
	private static void findAnswerInDraftActionAddInfoCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInDraftActionAddInfoCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Path: add-info condition, then add-info row, then action, then the action title
				// with the highest SORTORDER. This reports the action's title rather than the
				// add-info text. Only actions whose STOPDATE is null are matched.
				ResultSet rs = stmt   .executeQuery("SELECT A.ACTIONIND, A.TITLE FROM OADRAFT.ACTIONTITLE A, " +
				                                    "     OADRAFT.ACTIONINFOCOND B, " +
				                                    "     OADRAFT.ACTIONADDINFO D, " +
				                                    "     OADRAFT.ACTION C " +
				                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.ACTIONADDINFOIND = D.ACTIONADDINFOIND AND " +
                                                    "      D.ACTIONIND        = C.ACTIONIND AND " +
						                            "      C.ACTIONIND        = A.ACTIONIND AND " +
                                                    "      A.SORTORDER        = (SELECT MAX(Z.SORTORDER) FROM OADRAFT.ACTIONTITLE Z WHERE Z.ACTIONIND = C.ACTIONIND) AND " +
						                            "      C.STOPDATE         IS NULL " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						
						 usage.setWarning(false);
						 usage.setObjectType(9);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
						
						 // The explanation uses the add-info-condition message followed by the
						 // quoted action title.
						 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
						      Str.getStr(STR_IS_ON_ACTION_ADDINFO_COND_ON_ACTION) + " '" + rs.getString(2).trim() + "'.");
						 
						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e,false );
			GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active actions whose add info conditions use the given active answer.
	 */
	
	private static void findAnswerInActiveActionAddInfoCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInActiveActionAddInfoCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Same path as the draft add-info query, in OA, with OPENDRAFT taken from the
				// action. The SORTORDER subquery keys on D.ACTIONIND, which equals C.ACTIONIND
				// through the join.
				ResultSet rs = stmt   .executeQuery("SELECT A.ACTIONIND, A.TITLE, C.OPENDRAFT FROM OA.ACTIONTITLE A, " +
				                                    "     OA.ACTIONINFOCOND B, " +
				                                    "     OA.ACTION C, " +
				                                    "     OA.ACTIONADDINFO D " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.ACTIONADDINFOIND = D.ACTIONADDINFOIND AND " +
                                                    "      D.ACTIONIND        = C.ACTIONIND AND " +
						                            "      A.SORTORDER        = (SELECT MAX(Z.SORTORDER) FROM OA.ACTIONTITLE Z WHERE Z.ACTIONIND = D.ACTIONIND) AND " +
					                                "      C.ACTIONIND        = A.ACTIONIND " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						
						 // The flag follows OPENDRAFT "Y" and decides whether the draft-open
						 // suffix is appended below.
						 usage.setWarning(rs.getString(3).trim().equals("Y"));
						 usage.setObjectType(3);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
							
						 if (usage.getWarning() == true) {
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
							      Str.getStr(STR_IS_ON_ACTION_ADDINFO_COND_ON_ACTION) + " '" + rs.getString(2).trim() + "'. " +
							      Str.getStr(STR_DRAFT_OPEN_WARNING)); 
						 
						 } else {
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									    Str.getStr(STR_IS_ON_ACTION_ADDINFO_COND_ON_ACTION) + " '" + rs.getString(2).trim() + "'. "); 
						 
						 }							
	
						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
		    sqlMethod.rollBack();
		    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		    
		    GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds draft questions whose add info conditions use the given answer.
	 */
	
	private static void findAnswerInDraftQuestionAddInfoCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInDraftQuestionAddInfoCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Path: add-info condition, then the question's add-info row, then the question,
				// then its title with the highest SORTORDER. Only questions whose STOPDATE is null
				// are matched.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE FROM OADRAFT.QUESTIONTITLE A, " +
				                                    "     OADRAFT.QUESTIONINFOCOND B, " +
				                                    "     OADRAFT.QUESTIONADDINFO D, " +
				                                    "     OADRAFT.QUESTION C " +
				                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.QUESTIONADDINFOIND = D.QUESTIONADDINFOIND AND " +
                                                    "      D.QUESTIONIND        = C.QUESTIONIND AND " +
						                            "      C.QUESTIONIND        = A.QUESTIONIND AND " +
                                                    "      A.SORTORDER        = (SELECT MAX(Z.SORTORDER) FROM OADRAFT.QUESTIONTITLE Z WHERE Z.QUESTIONIND = C.QUESTIONIND) AND " +
						                            "      C.STOPDATE         IS NULL " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						
						 // Never a warning. Object type 7, as in the other draft question finders
						 // except the answer-title one.
						 usage.setWarning(false);
						 usage.setObjectType(7);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
						
						 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
						                      Str.getStr(STR_IS_ON_QUESTION_ADDINFO_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'.");
						 
						 usageVec.addElement(usage); 
						
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		    
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active questions whose add info conditions use the given active answer.
	 */
	
	private static void findAnswerInActiveQuestionAddInfoCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInActiveQuestionAddInfoCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Same path in OA, with OPENDRAFT read from the question. One record per matching
				// condition row, so several conditioned add-info entries on one question give
				// several records.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE, C.OPENDRAFT FROM OA.QUESTIONTITLE A, " +
				                                    "     OA.QUESTIONINFOCOND B, " +
				                                    "     OA.QUESTION C, " +
				                                    "     OA.QUESTIONADDINFO D " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.QUESTIONADDINFOIND = D.QUESTIONADDINFOIND AND " +
                                                    "      D.QUESTIONIND        = C.QUESTIONIND AND " +
						                            "      A.SORTORDER        = (SELECT MAX(Z.SORTORDER) FROM OA.QUESTIONTITLE Z WHERE Z.QUESTIONIND = D.QUESTIONIND) AND " +
					                                "      C.QUESTIONIND        = A.QUESTIONIND " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec (rs.getInt(1), rs.getString (2).trim());
						
						 // A warning only for OPENDRAFT "Y". In that case the draft-open suffix is
						 // appended; otherwise nothing follows the quoted title.
						 usage.setWarning(rs.getString(3).trim().equals ("Y"));
						 usage.setObjectType(4);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
							
						 if (usage.getWarning() == true) {
							 
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
							                     Str.getStr(STR_IS_ON_QUESTION_ADDINFO_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. " +
							                     Str.getStr(STR_DRAFT_OPEN_WARNING));
						 } else {
							 
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									             Str.getStr(STR_IS_ON_QUESTION_ADDINFO_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. ");									
						 }				
						 
						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		    
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}
	
	/* 
	 *  Finds draft questions whose answer conditions use the given answer.
	 */
	
	private static void findAnswerInDraftQuestionAnswerCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInDraftQuestionAnswerCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// The condition row points through PARENTANSWERIND to the answer that carries it.
				// That answer's question is the one reported, titled by its highest SORTORDER
				// title, with a null STOPDATE required.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE FROM OADRAFT.QUESTIONTITLE A, " +
				                                    "     OADRAFT.ANSWERCOND B, " +
				                                    "     OADRAFT.ANSWER D, " +
				                                    "     OADRAFT.QUESTION C " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.PARENTANSWERIND    = D.ANSWERIND AND " +
						                            "      D.QUESTIONIND        = C.QUESTIONIND AND " +
					                                "      C.QUESTIONIND        = A.QUESTIONIND AND " +
                                                    "      A.SORTORDER          = (SELECT MAX(Z.SORTORDER) FROM OADRAFT.QUESTIONTITLE Z WHERE Z.QUESTIONIND = C.QUESTIONIND) AND " +
					                                "      C.STOPDATE          IS NULL " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						
						 // Never a warning. The explanation uses the answer-condition message and
						 // the quoted question title.
						 usage.setWarning(false);
						 usage.setObjectType(7);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
							
						 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
								               Str.getStr(STR_IS_ON_QUESTION_ANSWER_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'.");
							
						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	sqlMethod.rollBack();
		    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		    
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}

	/* 
	 *  Finds active questions whose answer conditions use the given active answer.
	 */
	
	private static void findAnswerInActiveQuestionAnswerCond (Answer answer, Vector usageVec) {
		SQLMethod   sqlMethod   = new SQLMethod(1, "findAnswerInActiveQuestionAnswerCond", 5);
		Statement 	stmt		= null;
		UsageRec	usage		= null;
		
		try {
			stmt = sqlMethod.createStatement();           
						
			if (stmt != null) {
				// Same parent-answer path in OA, with the question's OPENDRAFT as the third
				// column. The SORTORDER subquery keys on D.QUESTIONIND.
				ResultSet rs = stmt   .executeQuery("SELECT A.QUESTIONIND, A.TITLE, C.OPENDRAFT FROM OA.QUESTIONTITLE A, " +
				                                    "     OA.ANSWERCOND B, " +
				                                    "     OA.QUESTION C, " +
				                                    "     OA.ANSWER D " +
                                                    "WHERE B.ANSWERIND = " + answer.getActiveAnswerInd() + " AND " +
                                                    "      B.PARENTANSWERIND  = D.ANSWERIND AND " +
						                            "      D.QUESTIONIND      = C.QUESTIONIND AND " +
						                            "      A.SORTORDER        = (SELECT MAX(Z.SORTORDER) FROM OA.QUESTIONTITLE Z WHERE Z.QUESTIONIND = D.QUESTIONIND) AND " +
				                                    "      C.QUESTIONIND      = A.QUESTIONIND " +
                                                    "FOR FETCH ONLY"); 
					 
					 while (rs.next()) {
						 usage = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						 // A warning only when OPENDRAFT trims to "Y". Object type 4, like the
						 // other active question finders.
						 usage.setWarning(rs.getString(3).trim().equals ("Y"));
						 usage.setObjectType(4);
						 usage.setAnswerInd(answer.getActiveAnswerInd());
                            
						 // In the warning case the draft-open suffix is appended; otherwise the
						 // explanation ends after the quoted question title and a trailing space.
						 if (usage.getWarning() == true) {
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
									    Str.getStr(STR_IS_ON_QUESTION_ANSWER_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. " +
									    Str.getStr(STR_DRAFT_OPEN_WARNING));

						 } else {
							 usage.setExplanation(Str.getStr(STR_THE_ANSWER) + " '" + answer.toString() + "' " + 
								   	    Str.getStr(STR_IS_ON_QUESTION_ANSWER_COND_ON_QUESTION) + " '" + rs.getString(2).trim() + "'. ");

						 }					
	
						 usageVec.addElement(usage); 
					 }
					 
					rs.close();
			    } // endif
		} catch (Exception e) {
	    	// As in every finder, the failure is handled here, so the calling loop goes on to the
	    	// next answer. Each failing call shows its own dialog.
	    	sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		    
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	    }	
		
		sqlMethod.close();
	}
}
