package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Code to read titles from the RDBMS
 */
class TitleReader {
    
    /**
     * Schema names are pasted straight into the SQL text, so they must be plain identifiers. Every
     * reader below is given one of these two.
     */
    public static final String ACTIVE_SCHEMA = "oa";
    public static final String DRAFT_SCHEMA = "oadraft";
    /**
     * reads the titles of the action and sets them on the action
     */
    static void readActionTitles(Connection conn,Action action) throws SQLException {
	readActionTitles(conn,action,ACTIVE_SCHEMA);
    }
    
    static void readActionDraftTitles(Connection conn,Action action) throws SQLException {
	readActionTitles(conn,action,DRAFT_SCHEMA);
    }
    /**
     * Reads titles in every language. Rows are ordered by sortOrder, then languageInd, so all
     * translations of one sort position sit together: sortOrder 1 in languages 1 and 2, then
     * sortOrder 2.
     */
    private static void readActionTitles(Connection conn,Action action,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	// The parent index and schema are concatenated into the statement text rather than bound. FOR
	// FETCH ONLY is the DB2 clause for a read-only cursor.
	ResultSet rs = stmt.executeQuery("SELECT "+
					 "actionTitleInd, sortOrder, title, docClassInd, "+
					 "created, dbUser, changedTime, languageInd, "+
					 "lastTranslated"+
					 " FROM "+schema+".actionTitle"+
					 " WHERE actionInd="+
					 action.getInd()+
					 " ORDER BY sortOrder, languageInd"+
					 " FOR FETCH ONLY");
	
	Vector v = new Vector();
	while(rs.next()) {
	    Title t = new Title(rs.getInt(1));
	    t.setParentInd(action.getInd());
	    t.setSortOrder(rs.getShort(2));
	    t.setTitle(rs.getString(3));
	    t.setDocClass(new TypeDocClassRec(rs.getShort(4),""));
	    t.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
	    // trim strips surrounding blanks from the stored user. A NULL dbUser throws
	    // NullPointerException here and aborts the whole read.
	    t.setDbUser(rs.getString(6).trim());
	    t.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
	    t.setLanguage(new TypeLanguageRec(rs.getShort(8),""));
	    t.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(9)));
	    // indicate loaded from the database
	    t.setTextUpdated(false);
	    t.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    v.addElement(t);
	}
	
	rs.close();
	
	// The titles go on the action before the condition and country readers run, since those
	// readers are handed only the action. This all-language variant passes true to them; the
	// single-language variant passes false.
	action.setTitles(v);
	} finally {
	    stmt.close();
	}
	
	// get all the action title conditions in one hit
	ConditionReader.readAllActionTitleConditions(conn,action,schema,true);
	
	// get the countries for all the titles at this level
	// in one JDBC query.
	CountryReader.readAllActionTitleCountries(conn,action,schema,true);
    }
    
    /**
     * A languageInd of 0 selects every language. Any other value selects that language, with gaps
     * filled from language 1.
     */
    static void readActionTitles(Connection conn,Action action,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readActionTitles(conn,action,ACTIVE_SCHEMA);
	} else {
	    readActionTitles(conn,action,languageInd,ACTIVE_SCHEMA);
	}
    }
    
    static void readActionDraftTitles(Connection conn,Action action,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readActionTitles(conn,action,DRAFT_SCHEMA);
	} else {
	    readActionTitles(conn,action,languageInd,DRAFT_SCHEMA);
	}
    }
    /**
     * Builds one query that returns at most one row per actionTitleInd: the row in the requested
     * language if there is one, otherwise the language 1 row. With languageInd 3, title 10 stored
     * in languages 1 and 3 yields only its language 3 row. Title 11, stored only in language 1,
     * yields that row, and its language reads 1. A title stored in neither language is not
     * returned.
     */
    private static void readActionTitles(Connection conn,Action action,int languageInd,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	String selectStmt = "SELECT actionTitleInd, sortOrder, title, docClassInd, created, dbUser, changedTime, languageInd, lastTranslated "+
				"FROM "+schema+".actionTitle "+
				"WHERE actionInd="+action.getInd()+" "+
				"AND   languageInd="+languageInd+" ";
	
	// titles missing in the requested language are filled in from language 1
	if(languageInd != TypeList.LANGUAGE_ENGLISH) {
	    // The NOT IN subquery repeats the actionInd filter, so only this action's titles count as
	    // already present in the requested language.
	    selectStmt = selectStmt + "UNION "+
					"SELECT actionTitleInd, sortOrder, title, docClassInd, created, dbUser, changedTime, languageInd, lastTranslated "+
					"FROM "+schema+".actionTitle "+
					"WHERE actionInd="+action.getInd()+" "+
					"AND   languageInd=1 "+
					"AND   actionTitleInd NOT IN ("+
					"SELECT actionTitleInd "+
					"FROM "+schema+".actionTitle "+
					"WHERE actionInd="+action.getInd()+" "+
					"AND   languageInd="+languageInd+") ";
	}
	
	// After UNION the ORDER BY sorts the combined result by sortOrder alone, so fallback rows
	// interleave with translated rows by position.
	selectStmt = selectStmt +"ORDER BY sortOrder "+
				"FOR FETCH ONLY";
	
	ResultSet rs = stmt.executeQuery(selectStmt);
	
	Vector v = new Vector();
	while(rs.next()) {
	    Title t = new Title(rs.getInt(1));
	    t.setParentInd(action.getInd());
	    t.setSortOrder(rs.getShort(2));
	    t.setTitle(rs.getString(3));
	    t.setDocClass(new TypeDocClassRec(rs.getShort(4),""));
	    t.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
	    t.setDbUser(rs.getString(6).trim());
	    t.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
	    t.setLanguage(new TypeLanguageRec(rs.getShort(8),""));
	    t.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(9)));
	    // indicate loaded from the database
	    t.setTextUpdated(false);
	    t.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    v.addElement(t);
	}
	
	rs.close();
	
	action.setTitles(v);
	} finally {
	    stmt.close();
	}
	
	// get all the action title conditions in one hit
	ConditionReader.readAllActionTitleConditions(conn,action,schema,false);
	
	// get the countries for all the titles at this level
	// in one JDBC query.
	CountryReader.readAllActionTitleCountries(conn,action,schema,false);
    }    
    /**
     * reads the titles of the question and sets them on the question
     */
    static void readQuestionTitles(Connection conn,Question question) throws SQLException {
	readQuestionTitles(conn,question,ACTIVE_SCHEMA);
    }
    
    static void readQuestionDraftTitles(Connection conn,Question question) throws SQLException {
	readQuestionTitles(conn,question,DRAFT_SCHEMA);
    }
    
    private static void readQuestionTitles(Connection conn,Question question,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	ResultSet rs = stmt.executeQuery("SELECT "+
					 "questionTitleInd, sortOrder, title, docClassInd, "+
					 "created, dbUser, changedTime, languageInd, "+
					 "lastTranslated"+
					 " FROM "+schema+".questionTitle"+
					 " WHERE questionInd="+
					 question.getInd()+
					 " ORDER BY sortOrder, languageInd"+
					 " FOR FETCH ONLY");
	
	Vector v = new Vector();
	while(rs.next()) {
	    Title t = new Title(rs.getInt(1));
	    t.setParentInd(question.getInd());
	    t.setSortOrder(rs.getShort(2));
	    t.setTitle(rs.getString(3));
	    t.setDocClass(new TypeDocClassRec(rs.getShort(4),""));
	    t.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
	    t.setDbUser(rs.getString(6).trim());
	    t.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
	    t.setLanguage(new TypeLanguageRec(rs.getShort(8),""));
	    t.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(9)));
	    // indicate loaded from the database
	    t.setTextUpdated(false);
	    t.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    v.addElement(t);
	}
	
	rs.close();
	
	question.setTitles(v);
	} finally {
	    stmt.close();
	}
	
	// get all the question title conditions in one hit
	ConditionReader.readAllQuestionTitleConditions(conn,question,schema,true);
	
	// get the countries for all the titles at this level
	// in one JDBC query.
	CountryReader.readAllQuestionTitleCountries(conn,question,schema,true);
    }
    
    static void readQuestionTitles(Connection conn,Question question,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readQuestionTitles(conn,question,ACTIVE_SCHEMA);
	} else {
	    readQuestionTitles(conn,question,languageInd,ACTIVE_SCHEMA);
	}
    }
    
    static void readQuestionDraftTitles(Connection conn,Question question,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readQuestionTitles(conn,question,DRAFT_SCHEMA);
	} else {
	    readQuestionTitles(conn,question,languageInd,DRAFT_SCHEMA);
	}
    }
    
    /**
     * Same language 1 fallback as the action version, run against questionTitle.
     */
    private static void readQuestionTitles(Connection conn,Question question,int languageInd,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	String selectStmt = "SELECT "+
			"questionTitleInd, sortOrder, title, docClassInd, "+
			"created, dbUser, changedTime, languageInd, "+
			"lastTranslated "+
			"FROM "+schema+".questionTitle "+
			"WHERE questionInd="+question.getInd()+" "+
			"AND   languageInd="+languageInd+" ";
	
	// titles missing in the requested language are filled in from language 1
	if(languageInd != TypeList.LANGUAGE_ENGLISH) {
	    selectStmt = selectStmt + "UNION "+
					"SELECT questionTitleInd, sortOrder, title, docClassInd, created, dbUser, changedTime, languageInd, lastTranslated "+
					"FROM "+schema+".questionTitle "+
					"WHERE questionInd="+question.getInd()+" "+
					"AND   languageInd=1 "+
					"AND   questionTitleInd NOT IN ("+
					"SELECT questionTitleInd "+
					"FROM "+schema+".questionTitle "+
					"WHERE questionInd="+question.getInd()+" "+
					"AND languageInd="+languageInd+") ";
	}
	
	selectStmt = selectStmt +"ORDER BY sortOrder "+
				"FOR FETCH ONLY";
	
	ResultSet rs = stmt.executeQuery(selectStmt);
	
	Vector v = new Vector();
	while(rs.next()) {
	    Title t = new Title(rs.getInt(1));
	    t.setParentInd(question.getInd());
	    t.setSortOrder(rs.getShort(2));
	    t.setTitle(rs.getString(3));
	    t.setDocClass(new TypeDocClassRec(rs.getShort(4),""));
	    t.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
	    t.setDbUser(rs.getString(6).trim());
	    t.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
	    t.setLanguage(new TypeLanguageRec(rs.getShort(8),""));
	    t.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(9)));
	    // indicate loaded from the database
	    t.setTextUpdated(false);
	    t.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    v.addElement(t);
	}
	
	rs.close();
	
	question.setTitles(v);
	} finally {
	    stmt.close();
	}
	
	// get all the question title conditions in one hit
	ConditionReader.readAllQuestionTitleConditions(conn,question,schema,false);
	
	// get the countries for all the titles at this level
	// in one JDBC query.
	CountryReader.readAllQuestionTitleCountries(conn,question,schema,false);
    }
    
    
    /**
     * reads all the answer titles at all languages for this question
     * and all answers
     */
    static void readAllAnswerTitles(Connection conn,Question question) throws SQLException {
	readAllAnswerTitles(conn,question,ACTIVE_SCHEMA);
    }
    
    static void readAllAnswerDraftTitles(Connection conn,Question question) throws SQLException {
	readAllAnswerTitles(conn,question,DRAFT_SCHEMA);
    }
    /**
     * Loads the titles of all answers of the question in one query, then splits them per answer.
     * The split relies on ORDER BY at.answerInd keeping each answer's rows together. Without that
     * ordering, one answer's rows would form several groups, each passed to setTitles separately.
     */
    private static void readAllAnswerTitles(Connection conn,Question question,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	// note, we order by answerInd first.  This is so we can
	// distinguish which titles are attached to which answer.
	// then order by the title sort order and language
	ResultSet rs = stmt.executeQuery("SELECT "+
					 "at.answerTitleInd, at.sortOrder, at.title, at.docClassInd, "+
					 "at.created, at.dbUser, at.changedTime, at.languageInd, "+
					 "at.lastTranslated, at.answerInd "+
					 "FROM "+schema+".answerTitle at, "+schema+".answer a "+
					 "WHERE at.answerInd=a.answerInd "+
					 "AND a.questionInd="+question.getInd()+
					 " ORDER BY at.answerInd, "+
					 "at.sortOrder, at.languageInd"+
					 " FOR FETCH ONLY");
	
	int answerInd = 0;
	// -99 is a sentinel that differs from a real answerInd, so the first row always opens a new
	// group. It assumes no answer uses -99.
	int previousAnswerInd = -99;
	Vector titleVec = null;
	while(rs.next()) {
	    
	    answerInd = rs.getInt(10);
	    
	    // are we at a break between two answers?
	    if(answerInd != previousAnswerInd) {
		// On a change of answer the finished group goes to the previous answer. titleVec is null
		// only before the first row.
		if(titleVec != null) {
		    // set the current vector on the answer
		    Answer ans = question.getAnswerByInd(previousAnswerInd);
		    ans.setTitles(titleVec);
		}
		titleVec = new Vector(1,5);
		// update the previous answer ind
		previousAnswerInd = answerInd;
	    }
	    Title t = new Title(rs.getInt(1));
	    t.setParentInd(answerInd);
	    t.setSortOrder(rs.getShort(2));
	    t.setTitle(rs.getString(3));
	    t.setDocClass(new TypeDocClassRec(rs.getShort(4),""));
	    t.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
	    t.setDbUser(rs.getString(6).trim());
	    t.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
	    t.setLanguage(new TypeLanguageRec(rs.getShort(8),""));
	    t.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(9)));
	    // indicate loaded from the database
	    t.setTextUpdated(false);
	    t.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    titleVec.addElement(t);
	}
	
	rs.close();
	
	// add the answer titles to the last answer.  This ends
	// the operation.
	if(titleVec != null) {
	    // set the current vector on the answer
	    Answer ans = question.getAnswerByInd(answerInd);
	    // answerInd still holds the last row's value here, so the final group goes to its own
	    // answer. With no rows, titleVec stays null and no answer is touched. Answers that have no
	    // titles are never passed to setTitles.
	    ans.setTitles(titleVec);
	}
	} finally {
	    stmt.close();
	}
	
	// get all the answer title conditions in one hit
	ConditionReader.readAllAnswerTitleConditions(conn,question,schema,true);
	
	// get the countries for all the titles at this level
	// in one JDBC query.
	CountryReader.readAllAnswerTitleCountries(conn,question,schema,true);
    }
    
    static void readAllAnswerTitles(Connection conn,Question question,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readAllAnswerTitles(conn,question,ACTIVE_SCHEMA);
	} else {
	    readAllAnswerTitles(conn,question,languageInd,ACTIVE_SCHEMA);
	}
    }
    
    static void readAllAnswerDraftTitles(Connection conn,Question question,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readAllAnswerTitles(conn,question,DRAFT_SCHEMA);
	} else {
	    readAllAnswerTitles(conn,question,languageInd,DRAFT_SCHEMA);
	}
    }
    /**
     * Same per-title language 1 fallback, limited to this question's answers by the join in both
     * the main select and the NOT IN subquery.
     */
    private static void readAllAnswerTitles(Connection conn,Question question,int languageInd,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	String selectStmt = "SELECT at.answerTitleInd, at.sortOrder, at.title, at.docClassInd, at.created, at.dbUser, at.changedTime, at.languageInd, "+
				"at.lastTranslated, at.answerInd "+
				"FROM "+schema+".answerTitle at, "+schema+".answer a "+
				"WHERE at.languageInd="+languageInd+" "+
				"AND at.answerInd=a.answerInd "+
				"AND a.questionInd="+question.getInd()+" ";
	
	// titles missing in the requested language are filled in from language 1
	if(languageInd != TypeList.LANGUAGE_ENGLISH) {
	    selectStmt = selectStmt + "UNION "+
					"SELECT at.answerTitleInd, at.sortOrder, at.title, at.docClassInd, at.created, at.dbUser, at.changedTime, at.languageInd, at.lastTranslated, at.answerInd "+
					"FROM "+schema+".answerTitle at, "+schema+".answer a "+
					"WHERE at.languageInd=1 "+
					"AND at.answerInd=a.answerInd "+
					"AND a.questionInd="+question.getInd()+" "+
					"AND at.answerTitleInd NOT IN ("+
					"SELECT at.answerTitleInd "+
					"FROM "+schema+".answerTitle at, "+schema+".answer a "+
					"WHERE at.languageInd="+languageInd+" "+
					"AND at.answerInd=a.answerInd "+
					"AND a.questionInd="+question.getInd()+") ";
	}
	
	// Unqualified result column names are used because this ORDER BY applies to the union as a
	// whole. Sorting by answerInd first keeps each answer's rows together for the grouping loop
	// below.
	selectStmt = selectStmt +"ORDER BY answerInd, sortOrder "+
				"FOR FETCH ONLY";
	
	ResultSet rs = stmt.executeQuery(selectStmt);
	
	int answerInd = 0;
	int previousAnswerInd = -99;
	Vector titleVec = null;
	while(rs.next()) {
	    
	    answerInd = rs.getInt(10);
	    
	    // are we at a break between two answers?
	    if(answerInd != previousAnswerInd) {
		if(titleVec != null) {
		    // set the current vector on the answer
		    Answer ans = question.getAnswerByInd(previousAnswerInd);
		    ans.setTitles(titleVec);
		}
		titleVec = new Vector(1,5);
		// update the previous answer ind
		previousAnswerInd = answerInd;
	    }
	    Title t = new Title(rs.getInt(1));
	    t.setParentInd(answerInd);
	    t.setSortOrder(rs.getShort(2));
	    t.setTitle(rs.getString(3));
	    t.setDocClass(new TypeDocClassRec(rs.getShort(4),""));
	    t.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
	    t.setDbUser(rs.getString(6).trim());
	    t.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
	    t.setLanguage(new TypeLanguageRec(rs.getShort(8),""));
	    t.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(9)));
	    // indicate loaded from the database
	    t.setTextUpdated(false);
	    t.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    titleVec.addElement(t);
	}
	
	rs.close();
	
	// add the answer titles to the last answer.  This ends
	// the operation.
	if(titleVec != null) {
	    // set the current vector on the answer
	    Answer ans = question.getAnswerByInd(answerInd);
	    ans.setTitles(titleVec);
	}
	} finally {
	    stmt.close();
	}
	
	// get all the answer title conditions in one hit
	ConditionReader.readAllAnswerTitleConditions(conn,question,schema,false);
	
	// get the countries for all the titles at this level
	// in one JDBC query.
	CountryReader.readAllAnswerTitleCountries(conn,question,schema,false);
    }
    
    
    /**
     * reads the titles of the symptom and sets them on the symptom
     */
    static void readSymptomTitles(Connection conn,Symptom symptom) throws SQLException {
	readSymptomTitles(conn,symptom,ACTIVE_SCHEMA);
    }
    
    static void readSymptomDraftTitles(Connection conn,Symptom symptom) throws SQLException {
	readSymptomTitles(conn,symptom,DRAFT_SCHEMA);
    }
    /**
     * Symptom titles have their own column layout: keywords and indexable are read, created is
     * not. Column positions in the loop differ from the other title reads; languageInd is column 5
     * here but column 8 above.
     */
    private static void readSymptomTitles(Connection conn,Symptom symptom,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	ResultSet rs = stmt.executeQuery("SELECT "+
					 "symptomTitleInd, sortOrder, "+
					 "title, keywords, "+
					 "languageInd, lastTranslated, "+
					 "docClassInd, indexable, "+
					 "dbUser, changedTime "+
					 "FROM "+schema+".symptomTitle "+
					 "WHERE symptomInd= "+
					 symptom.getInd()+
					 " ORDER BY sortOrder, languageInd"+
					 " FOR FETCH ONLY");
	
	Vector v = new Vector();
	
	while (rs.next()) {
	    SymptomTitle st = new SymptomTitle(rs.getInt(1));
	    st.setSymptomInd(symptom.getInd());
	    st.setSortOrder(rs.getShort(2));
	    st.setTitle(rs.getString(3));
	    st.setKeywords(rs.getString(4));
	    st.setLanguage(new TypeLanguageRec(rs.getShort(5),""));
	    st.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(6)));
	    st.setDocClass(new TypeDocClassRec(rs.getShort(7),""));
	    st.setIndexable(DatabaseUtil.booleanFromDB(rs.getString(8)));
	    st.setDbUser(rs.getString(9).trim());
	    st.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(10)));
	    // indicate loaded from the database
	    st.setTextUpdated(false);
	    st.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    v.addElement(st);
	}
	
	rs.close();
	
	// Only countries are loaded for symptom titles; no condition reader is called here.
	symptom.setSymptomTitles(v);
	} finally {
	    stmt.close();
	}
	
	// get the countries for all the symptom titles
	// in one JDBC query.
	CountryReader.readAllSymptomTitleCountries(conn,symptom,schema,true);
    }
    
    static void readSymptomTitles(Connection conn,Symptom symptom,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readSymptomTitles(conn,symptom,ACTIVE_SCHEMA);
	} else {
	    readSymptomTitles(conn,symptom,languageInd,ACTIVE_SCHEMA);
	}
    }
    
    static void readSymptomDraftTitles(Connection conn,Symptom symptom,int languageInd) throws SQLException {
	if(languageInd == 0) {
	    readSymptomTitles(conn,symptom,DRAFT_SCHEMA);
	} else {
	    readSymptomTitles(conn,symptom,languageInd,DRAFT_SCHEMA);
	}
    }
    /**
     * Same language 1 fallback as for actions. The language set on each returned title shows which
     * row was used.
     */
    private static void readSymptomTitles(Connection conn,Symptom symptom,int languageInd,String schema) throws SQLException {
	Statement stmt = conn.createStatement();
	try {
	
	String selectStmt = "SELECT symptomTitleInd, sortOrder, title, keywords, languageInd, lastTranslated, docClassInd, indexable, dbUser, changedTime "+
				"FROM "+schema+".symptomTitle "+
				"WHERE symptomInd="+symptom.getInd()+" "+
				"AND   languageInd="+languageInd+" ";
	
	// titles missing in the requested language are filled in from language 1
	if(languageInd != TypeList.LANGUAGE_ENGLISH) {
	    selectStmt = selectStmt + "UNION "+
					"SELECT symptomTitleInd, sortOrder, title, keywords, languageInd, lastTranslated, docClassInd, indexable, dbUser, changedTime "+
					"FROM "+schema+".symptomTitle "+
					"WHERE symptomInd="+symptom.getInd()+" "+
					"AND   languageInd=1 "+
					"AND   symptomTitleInd NOT IN ("+
					"SELECT symptomTitleInd "+
					"FROM "+schema+".symptomTitle "+
					"WHERE symptomInd="+symptom.getInd()+" "+
					"AND   languageInd="+languageInd+") ";
	}
	
	selectStmt = selectStmt +"ORDER BY sortOrder "+
				"FOR FETCH ONLY";
	
	ResultSet rs = stmt.executeQuery(selectStmt);
	
	Vector v = new Vector();
	
	while (rs.next()) {
	    SymptomTitle st = new SymptomTitle(rs.getInt(1));
	    st.setSymptomInd(symptom.getInd());
	    st.setSortOrder(rs.getShort(2));
	    st.setTitle(rs.getString(3));
	    st.setKeywords(rs.getString(4));
	    st.setLanguage(new TypeLanguageRec(rs.getShort(5),""));
	    st.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(6)));
	    st.setDocClass(new TypeDocClassRec(rs.getShort(7),""));
	    st.setIndexable(DatabaseUtil.booleanFromDB(rs.getString(8)));
	    st.setDbUser(rs.getString(9).trim());
	    st.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(10)));
	    // indicate loaded from the database
	    st.setTextUpdated(false);
	    st.updateRecStatus(PersistentRec.REC_NOCHANGE);
	    v.addElement(st);
	}
	
	rs.close();
	
	symptom.setSymptomTitles(v);
	} finally {
	    stmt.close();
	}
	
	// get the countries for all the symptom titles
	// in one JDBC query.
	CountryReader.readAllSymptomTitleCountries(conn,symptom,schema,false);
    }
}
