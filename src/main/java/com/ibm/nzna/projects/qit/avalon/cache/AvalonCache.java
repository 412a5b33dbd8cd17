/*
 * Reads published and draft questions, actions, symptoms, links and link groups through
 * CacheSystem, and goes to the database when needed. Each two-argument reader builds a key from
 * the PROPERTY_LANGUAGE value and the id, then looks that key up. On a miss it reads from the
 * database. On a hit it compares the entry's cache time with the row's CHANGEDTIME from
 * getDatabaseTimestamp and re-reads unless the cache is newer. Any object read from the database
 * is written back under the same key. Exceptions are logged rather than thrown, and the caller
 * gets whatever object the method held at that moment, possibly null.
 */
package com.ibm.nzna.projects.qit.avalon.cache;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.qit.app.CacheSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.avalon.base.AddtlInfoGraphicFTP;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;

/** Reads OA objects through the local cache, refreshing them from the database when the cached copy is out of date.
 */
public class AvalonCache
{
	/**
	 * Same as passing forceReadCache false, so a cached copy is always checked against the
	 * database timestamp.
	 */
	public static Question readQuestion(int questionIND){
		return(readQuestion(questionIND, false));
	}

	/**
	 * With forceReadCache true a cached copy is returned without any query. A miss still reads the
	 * database and caches the result.
	 */
	public static Question readQuestion(int questionIND, boolean forceReadCache){
		Question q = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			// The language is part of the key, so each language has its own entry; for example
			// lang 1 and id 42 give "QUESTION_1_42.avalon".
			str = "QUESTION_" + lang + "_" + questionIND + ".avalon";
			dbStr = null;

			// If the entry under this key is not a Question, the cast throws and is caught below,
			// and the method returns null.
			q = (Question)CacheSystem.getCachedObject(str);

			if (q == null){
				q = Question.readFromDatabase(questionIND, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OA.QUESTION WHERE QUESTIONIND = " + questionIND);
					// Only a compareDate result of 1, taken as the cached copy being later, keeps
					// the cached object; any other result triggers a re-read.
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						q = Question.readFromDatabase(questionIND, lang);
						cache = true;
					}
				}
			}

			// Only objects read from the database in this call are written back, so a kept cached
			// copy is not stored again.
			if (cache){
				CacheSystem.cacheObject(str, q);
			}
		} catch (Exception e){
			// A failure in the property lookup, cache or database read lands here. q keeps its
			// last value, which may be the unchecked cached copy or null.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(q);
	}

	public static QuestionDraft readQuestionDraft(int questionIND){
		return(readQuestionDraft(questionIND, false));
	}

	/**
	 * Follows readQuestion but queries the OADRAFT schema and uses a "QUESTION_DRAFT_" key, so the
	 * draft and published copies of one id never share an entry.
	 */
	public static QuestionDraft readQuestionDraft(int questionIND, boolean forceReadCache){
		QuestionDraft q = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "QUESTION_DRAFT_" + lang + "_" + questionIND + ".avalon";
			dbStr = null;

			q = (QuestionDraft)CacheSystem.getCachedObject(str);

			if (q == null){
				q = (QuestionDraft)QuestionDraft.readFromDatabase(questionIND, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OADRAFT.QUESTION WHERE QUESTIONIND = " + questionIND);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						q = (QuestionDraft)QuestionDraft.readFromDatabase(questionIND, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, q);
			}

			// Runs after both cached and fresh reads, passing the additional info to
			// getGraphicsDraft. If q is null, this call throws, the exception is logged, and null
			// is returned.
			AddtlInfoGraphicFTP.getGraphicsDraft(null, q.getAdditionalInfo());
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(q);
	}

	public static ActionDraft readActionDraft(int actionIND){
		return(readActionDraft(actionIND, false));
	}

	/**
	 * Same flow as readQuestionDraft, with OADRAFT.ACTION as the timestamp source and an
	 * "ACTION_DRAFT_" key.
	 */
	public static ActionDraft readActionDraft(int actionIND, boolean forceReadCache){
		ActionDraft a = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "ACTION_DRAFT_" + lang + "_" + actionIND + ".avalon";
			dbStr = null;

			a = (ActionDraft)CacheSystem.getCachedObject(str);

			if (a == null){
				a = (ActionDraft)ActionDraft.readFromDatabase(actionIND, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OADRAFT.ACTION WHERE ACTIONIND = " + actionIND);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						a = (ActionDraft)ActionDraft.readFromDatabase(actionIND, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, a);
			}

			// As in readQuestionDraft, this runs for every successfully obtained draft action,
			// cached or fresh.
			AddtlInfoGraphicFTP.getGraphicsDraft(null, a.getAdditionalInfo());
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(a);
	}

	/** Returns the first column of the first row of the query, trimmed, or "" if there is none.
	 */
	private static String getDatabaseTimestamp(String query){
		SQLMethod method;
		ResultSet rs;
		Statement stmt;
		String retStr;

		// Each call creates its own SQLMethod and closes it at the end, whether the query
		// succeeded or failed.
		method = new SQLMethod(1, "AvalonCache.getDatabaseTimestamp", 5);

		// Stays empty when the query returns no row or when any step below throws.
		retStr = "";

		try{
			stmt = method.createStatement();

			rs = stmt.executeQuery(query);

			if (rs.next()){
				// Only the first row's first column is used. A null column value makes trim throw,
				// so the catch branch runs and "" is returned.
				retStr = rs.getString(1).trim();
			}

			rs.close();
			stmt.close();
		} catch (Exception e){
			// On any failure the work on this SQLMethod is rolled back before the exception is
			// logged.
			method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		// Outside the try, so it runs on both the success and the failure path.
		method.close();

		return(retStr);
	}

	public static LinkGroup readLinkGroup(int linkGroupInd){
		return(readLinkGroup(linkGroupInd, false));
	}

	/**
	 * Same flow as readQuestion, using OA.LINKGROUP for the timestamp and a "LINKGROUP_" key.
	 */
	public static LinkGroup readLinkGroup(int linkGroupInd, boolean forceReadCache){
		LinkGroup lg = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "LINKGROUP_" + lang + "_" + linkGroupInd + ".avalon";
			dbStr = null;

			lg = (LinkGroup)CacheSystem.getCachedObject(str);

			if (lg == null){
				lg = LinkGroup.readFromDatabase(linkGroupInd, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OA.LINKGROUP WHERE LINKGROUPIND = " + linkGroupInd);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						lg = LinkGroup.readFromDatabase(linkGroupInd, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, lg);
			}
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(lg);
	}

	public static Object readLink(int linkInd){
		return(readLink(linkInd, false));
	}

	/**
	 * Declared to return Object although only a Link is ever assigned. Callers must cast the
	 * result.
	 */
	public static Object readLink(int linkInd, boolean forceReadCache){
		Link l = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "LINK_" + lang + "_" + linkInd + ".avalon";
			dbStr = null;

			l = (Link)CacheSystem.getCachedObject(str);

			if (l == null){
				l = Link.readFromDatabase(linkInd, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OA.LINK WHERE LINKIND = " + linkInd);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						l = Link.readFromDatabase(linkInd, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, l);
			}
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(l);
	}

	public static Object readLinkDraft(int linkInd, int linkType){
		return(readLinkDraft(linkInd, linkType, false));
	}

	/**
	 * The key has no linkType in it, so one entry serves both link kinds for the same id. linkType
	 * only decides which class is read from the database.
	 */
	public static Object readLinkDraft(int linkInd, int linkType, boolean forceReadCache){
		Object l = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "LINKDRAFT_" + lang + "_" + linkInd + ".avalon";
			dbStr = null;

			// The cast accepts any LinkDraft, so a cached QuestLinkDraft or ExternalLinkDraft is
			// returned whatever linkType was passed.
			l = (LinkDraft)CacheSystem.getCachedObject(str);

			if (l == null){
				// On a miss, 0 reads a QuestLinkDraft and 1 an ExternalLinkDraft. Any other value
				// leaves l null, and that null is still passed to cacheObject.
				switch (linkType){
					case 0:
						l = (QuestLinkDraft)QuestLinkDraft.readFromDatabase(linkInd, lang);
						break;
					case 1:
						l = (ExternalLinkDraft)ExternalLinkDraft.readFromDatabase(linkInd, lang);
						break;
				}
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OADRAFT.LINK WHERE LINKIND = " + linkInd);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						// On a stale hit, every linkType other than 0 reads an ExternalLinkDraft,
						// including values the miss path leaves unread.
						l = (linkType == 0) ? QuestLinkDraft.readFromDatabase(linkInd, lang) : ExternalLinkDraft.readFromDatabase(linkInd, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, l);
			}
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(l);
	}

	public static Symptom readSymptom(int symptomInd){
		return(readSymptom(symptomInd, false));
	}

	/**
	 * Same flow as readQuestion, using OA.SYMPTOM for the timestamp and a "SYMPTOM_" key.
	 */
	public static Symptom readSymptom(int symptomInd, boolean forceReadCache){
		Symptom s = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "SYMPTOM_" + lang + "_" + symptomInd + ".avalon";
			dbStr = null;

			s = (Symptom)CacheSystem.getCachedObject(str);

			if (s == null){
				s = Symptom.readFromDatabase(symptomInd, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OA.SYMPTOM WHERE SYMPTOMIND = " + symptomInd);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						s = Symptom.readFromDatabase(symptomInd, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, s);
			}
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(s);
	}

	public static SymptomDraft readSymptomDraft(int symptomInd){
		return(readSymptomDraft(symptomInd, false));
	}

	/**
	 * Draft counterpart of readSymptom: timestamps come from OADRAFT.SYMPTOM and the key starts
	 * with "SYMPTOM_DRAFT_".
	 */
	public static SymptomDraft readSymptomDraft(int symptomInd, boolean forceReadCache){
		SymptomDraft s = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "SYMPTOM_DRAFT_" + lang + "_" + symptomInd + ".avalon";
			dbStr = null;

			s = (SymptomDraft)CacheSystem.getCachedObject(str);

			if (s == null){
				s = (SymptomDraft)SymptomDraft.readFromDatabase(symptomInd, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OADRAFT.SYMPTOM WHERE SYMPTOMIND = " + symptomInd);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						s = (SymptomDraft)SymptomDraft.readFromDatabase(symptomInd, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, s);
			}
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(s);
	}

	public static Action readAction(int actionInd){
		return(readAction(actionInd, false));
	}

	/**
	 * Same flow as readQuestion, using OA.ACTION and an "ACTION_" key, which stays separate from
	 * the "ACTION_DRAFT_" entries.
	 */
	public static Action readAction(int actionInd, boolean forceReadCache){
		Action a = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "ACTION_" + lang + "_" + actionInd + ".avalon";
			dbStr = null;

			a = (Action)CacheSystem.getCachedObject(str);

			if (a == null){
				a = Action.readFromDatabase(actionInd, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OA.ACTION WHERE ACTIONIND = " + actionInd);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						a = Action.readFromDatabase(actionInd, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, a);
			}
		} catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(a);
	}

	public static LinkGroupDraft readLinkGroupDraft(int linkGroupInd){
		return(readLinkGroupDraft(linkGroupInd, false));
	}

	/**
	 * Draft counterpart of readLinkGroup: timestamps come from OADRAFT.LINKGROUP and the key
	 * starts with "LINKGROUPDRAFT_".
	 */
	public static LinkGroupDraft readLinkGroupDraft(int linkGroupInd, boolean forceReadCache){
		LinkGroupDraft lg = null;
		boolean cache = false;
		String str, dbStr, cacheStr;

		try{
			int lang = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			str = "LINKGROUPDRAFT_" + lang + "_" + linkGroupInd + ".avalon";
			dbStr = null;

			lg = (LinkGroupDraft)CacheSystem.getCachedObject(str);

			if (lg == null){
				lg = (LinkGroupDraft)LinkGroupDraft.readFromDatabase(linkGroupInd, lang);
				cache = true;
			} else {
				if (forceReadCache == false){
					/* Check the DB for timestamp */
					dbStr = getDatabaseTimestamp("SELECT CHANGEDTIME FROM OADRAFT.LINKGROUP WHERE LINKGROUPIND = " + linkGroupInd);
					cacheStr = CacheSystem.getCacheTime(str);

					/* Re-read unless the cached copy is later than the database */
					if (CDate.compareDate(cacheStr, dbStr, CDate.DATE_STAMP) != 1){
						lg = (LinkGroupDraft)LinkGroupDraft.readFromDatabase(linkGroupInd, lang);
						cache = true;
					}
				}
			}

			if (cache){
				CacheSystem.cacheObject(str, lg);
			}
		} catch (Exception e){
			// As in the other readers, a failed re-read leaves lg as the cached copy already
			// fetched, and that copy is returned unchecked.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		return(lg);
	}

}
