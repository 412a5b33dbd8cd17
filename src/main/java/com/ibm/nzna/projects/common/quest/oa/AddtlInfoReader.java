package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Loads addtl info for actions and questions. The schema name is joined into every table name, so
 * the oa and oadraft schemas must share the same table and column layout.
 */
class AddtlInfoReader
{
	private static final String ACTIVE_SCHEMA = "oa";
	private static final String DRAFT_SCHEMA = "oadraft";
	
	/**
	 * Reads in all addtl info records associated with the specified action.
	 * The addtl info must be in the active (oa) schema.
	 *
	 * @param conn		database connection
	 * @param mode 		read mode; 1 reads the main records only
	 * @param a 			parent action
	 * @exception SQLException 		thrown on general database errors
	 */
	static void readActionAddtlInfo(Connection conn, int mode, Action a) throws SQLException
	{
		readActionAddtlInfo(conn, a, mode, ACTIVE_SCHEMA);
	}
	
	/**
	 * Reads in all addtl info records associated with the specified action.
	 * The addtl info must be in the draft (oadraft) schema.
	 *
	 * @param conn		database connection
	 * @param mode 		read mode; 1 reads the main records only
	 * @param a 			parent action
	 * @exception SQLException 		thrown on general database errors
	 */
	static void readActionDraftAddtlInfo(Connection conn, int mode, Action a) throws SQLException
	{
		readActionAddtlInfo(conn, a, mode, DRAFT_SCHEMA);
	}
	
	/**
	 * Reads in all addtl info records associated with the specified action.
	 *
	 * @param conn		database connection
	 * @param mode 		read mode; 1 reads the main records only
	 * @param a 			parent action
	 * @param schema  the schema (active or draft) to be queried for the information.
	 * @exception SQLException 		thrown on general database errors
	 */
	private static void readActionAddtlInfo(Connection conn, Action a, int mode, String schema)
	throws SQLException
	{
		Vector v = new Vector();
		Statement stmt = conn.createStatement();
		try
		{
		// One AddtlInfo is built per row, so a record stored in three languages gives three list
		// entries. They are ordered by sortOrder, and the language variants of one record follow
		// one another.
		ResultSet rs = stmt.executeQuery("SELECT actionAddInfoInd, sortOrder, "
			+ "addInfo, titleInd, redirectFlag, languageInd, lastTranslated, "
			+ "docClassInd, created, dbUser, changedTime "
			+ "FROM " + schema + ".actionAddInfo "
			+ "WHERE actionInd=" + a.getInd() + " "
			+ "ORDER BY sortOrder, languageInd "
			+ "FOR FETCH ONLY");
			
		while(rs.next())
		{
			AddtlInfo ai = new AddtlInfo(rs.getInt(1));
			ai.setParentInd(a.getInd());
			ai.setSortOrder(rs.getShort(2));
			ai.setAddtlInfo(rs.getString(3));
			ai.setParentTitleInd(rs.getInt(4));
			ai.setRedirectFlag(DatabaseUtil.booleanFromDB(rs.getString(5)));
			ai.setLanguage(new TypeLanguageRec(rs.getShort(6), ""));
				// language is just the index
			ai.setLastTranslationDate(DatabaseUtil.timestampFromDB(
				rs.getString(7)));
			ai.setDocClass(new TypeDocClassRec(rs.getShort(8), ""));
				// classification is just the index
			ai.setCreationTime(DatabaseUtil.timestampFromDB(
				rs.getString(9)));
			ai.setDbUser(rs.getString(10).trim());
			ai.setChangedTime(DatabaseUtil.timestampFromDB(
				rs.getString(11)));
			
			// read in embedded documents and graphics
			if (mode!=1)
			{
				ai.setEmbeddedDocInds(readEmbeddedDocs(conn, schema + ".actionInfoLinks",
					"actionAddInfoInd", ai.getInd()));
				ai.setEmbeddedGraphics(readEmbeddedGraphics(conn, schema + ".actionInfoGraphic",
					"actionAddInfoInd", ai.getInd()));
			}
			// A freshly loaded record starts with its text-updated flag cleared, so loading it is
			// not counted as an edit.
			ai.setTextUpdated(false);
			ai.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(ai);
		}
			rs.close();
		}
		finally
		{
			stmt.close();
		}
		// The list is attached before the conditions and countries are read, because those readers
		// are handed only the action and not v.
		a.setAdditionalInfo(v);
		
		// read in the conditions and countries associated with this action's addtl info
		if(v.size()>0)
		{
			// The all-language read passes true here, and the single-language read passes false.
			ConditionReader.readAllActionAddtlInfoConditions(conn, a, schema, true);
			CountryReader.readAllActionAddtlInfoCountries(conn, a, schema, true);
		}
	}
	
	/**
	 * Reads the addtl info records associated with a given action.
	 * All actions must be in the active (oa) schema. A language index
	 * of 0 reads the records of all languages.
	 *
	 * @param conn		db connection
	 * @param a 			action to read into
	 * @param languageInd index of the language used to display addtl info.
	 * @param mode 		read mode; 1 reads the main records only
	 * @exception SQLException
	 */
	static void readActionAddtlInfo(Connection conn, Action a, int languageInd, int mode)
	throws SQLException
	{
		// A languageInd of 0 selects every language. Any other value gives one row per record, in
		// that language or in language 1. This overload and readActionAddtlInfo(conn, mode, a)
		// differ only in parameter order, so swapping the int arguments still compiles.
		if (languageInd==0)
			readActionAddtlInfo(conn, a, mode, ACTIVE_SCHEMA);
		else
			readActionAddtlInfo(conn, a, languageInd, mode, ACTIVE_SCHEMA);
	}
	
	/**
	 * Reads the addtl info records associated with a given action.
	 * All actions must be in the draft (oadraft) schema. A language index
	 * of 0 reads the records of all languages.
	 *
	 * @param conn		db connection
	 * @param a 			action to read into
	 * @param languageInd index of the language used to display addtl info.
	 * @param mode 		read mode; 1 reads the main records only
	 * @exception SQLException
	 */
	static void readActionDraftAddtlInfo(Connection conn, Action a, int languageInd, int mode)
	throws SQLException
	{
		if (languageInd==0)
			readActionAddtlInfo(conn, a, mode, DRAFT_SCHEMA);
		else
			readActionAddtlInfo(conn, a, languageInd, mode, DRAFT_SCHEMA);
	}
	
	/**
	 * Reads the addtl info records associated with a given action.
	 *
	 * @param conn		db connection
	 * @param a 			action to read into
	 * @param languageInd index of the language used to display addtl info.
	 * @param mode 		read mode; 1 reads the main records only
	 * @param schema  the schema (active or draft) to use in retrieving the info.
	 * @exception SQLException
	 */
	private static void readActionAddtlInfo(Connection conn, Action a, int languageInd,
		int mode, String schema)
	throws SQLException
	{
		PreparedStatement pstmt = null;
		Vector v = new Vector();
		Statement stmt = conn.createStatement();
		try
		{
		// The first pass finds each record once, whatever its languages. The language rows of one
		// record are expected to share a sortOrder, because each distinct (index, sortOrder) pair
		// becomes its own entry.
		ResultSet rs1 = stmt.executeQuery("SELECT DISTINCT actionAddInfoInd, "
				+ "sortOrder FROM " + schema + ".actionAddInfo "
				+ "WHERE actionInd=" + a.getInd() + " "
				+ "ORDER BY sortOrder "
				+ "FOR FETCH ONLY");
		
		while(rs1.next())
		{
			// The statement is prepared on the first row only, so an action with no addtl info
			// prepares nothing. It is then reused for every record.
			if (pstmt==null)
			{
				pstmt = conn.prepareStatement("SELECT actionAddInfoInd, "
						+ "sortOrder, addInfo, titleInd, redirectFlag, languageInd, "
						+ "lastTranslated, docClassInd, created, dbUser, "
						+ "changedTime "
						+ "FROM " + schema + ".actionAddInfo "
						+ "WHERE actionAddInfoInd=? "
						+ "AND languageInd=? "
						+ "FOR FETCH ONLY");
			}
			int actionAddInfoInd = rs1.getInt(1);
			pstmt.setInt(1, actionAddInfoInd);
			pstmt.setInt(2, languageInd);
			ResultSet rs2 = pstmt.executeQuery();
			// if record not found for specified language, fall back to language 1
			if (!rs2.next())
			{
				pstmt.setInt(1, actionAddInfoInd);
				pstmt.setInt(2, 1);
				rs2 = pstmt.executeQuery();
				if (!rs2.next())
					continue;
			}
			
			AddtlInfo ai = new AddtlInfo(rs2.getInt(1));
			ai.setParentInd(a.getInd());
			ai.setSortOrder(rs2.getShort(2));
			ai.setAddtlInfo(rs2.getString(3));
			ai.setParentTitleInd(rs2.getInt(4));
			ai.setRedirectFlag(DatabaseUtil.booleanFromDB(rs2.getString(5)));
			// The language comes from the row actually read, not from languageInd. A record that
			// fell back therefore reports language 1, for example when 3 was requested but only 1
			// exists.
			ai.setLanguage(new TypeLanguageRec(rs2.getShort(6), ""));
				// language is just the index
			ai.setLastTranslationDate(DatabaseUtil.timestampFromDB(
				rs2.getString(7)));
			ai.setDocClass(new TypeDocClassRec(rs2.getShort(8), ""));
				// classification is just the index
			ai.setCreationTime(DatabaseUtil.timestampFromDB(
				rs2.getString(9)));
			ai.setDbUser(rs2.getString(10).trim());
			ai.setChangedTime(DatabaseUtil.timestampFromDB(
				rs2.getString(11)));
			// Closed before the embedded reads open further statements on the same connection.
			rs2.close();
			
			// read in embedded documents and graphics
			if (mode!=1)
			{
				ai.setEmbeddedDocInds(readEmbeddedDocs(conn, schema + ".actionInfoLinks",
					"actionAddInfoInd", ai.getInd()));
				ai.setEmbeddedGraphics(readEmbeddedGraphics(conn, schema + ".actionInfoGraphic",
					"actionAddInfoInd", ai.getInd()));
			}
			ai.setTextUpdated(false);
			ai.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(ai);
		}
			rs1.close();
		}
		finally
		{
			stmt.close();
			// pstmt stays null when the first query returned no rows.
			if (pstmt!=null)
				pstmt.close();
		}
		a.setAdditionalInfo(v);
		
		// read in the conditions and countries associated with this action's addtl info
		if(v.size()>0)
		{
			ConditionReader.readAllActionAddtlInfoConditions(conn, a, schema, false);
			CountryReader.readAllActionAddtlInfoCountries(conn, a, schema, false);
		}
	}
	
	/**
	 * Reads in all addtl info records associated with the specified question.
	 * The addtl info must be in the active (oa) schema.
	 *
	 * @param conn		database connection
	 * @param mode 		read mode; 1 reads the main records only
	 * @param q 			parent question
	 * @exception SQLException 		thrown on general database errors
	 */
	static void readQuestionAddtlInfo(Connection conn, Question q, int mode) throws SQLException
	{
		readQuestionAddtlInfo(conn, q, mode, ACTIVE_SCHEMA);
	}
	
	/**
	 * Reads in all addtl info records associated with the specified question.
	 * The addtl info must be in the draft (oadraft) schema.
	 *
	 * @param conn		database connection
	 * @param mode 		read mode; 1 reads the main records only
	 * @param q 			parent question
	 * @exception SQLException 		thrown on general database errors
	 */
	static void readQuestionDraftAddtlInfo(Connection conn, Question q, int mode) throws SQLException
	{
		readQuestionAddtlInfo(conn, q, mode, DRAFT_SCHEMA);
	}
	
	/**
	 * Reads in all addtl info records associated with the specified question.
	 *
	 * @param conn		database connection
	 * @param mode 		read mode; 1 reads the main records only
	 * @param q 			parent question
	 * @param schema  the schema (active or draft) to be queried for the information.
	 * @exception SQLException 		thrown on general database errors
	 */
	private static void readQuestionAddtlInfo(Connection conn, Question q, int mode, String schema)
	throws SQLException
	{
		Vector v = new Vector();
		Statement stmt = conn.createStatement();
		try
		{
		// This table has no redirectFlag column, so every later column index is one lower than in
		// the action reader. For example, languageInd is column 5 here and 6 there.
		ResultSet rs = stmt.executeQuery("SELECT questionAddInfoInd, sortOrder, "
				+ "addInfo, titleInd, languageInd, lastTranslated, "
				+ "docClassInd, created, dbUser, changedTime "
				+ "FROM " + schema + ".questionAddInfo "
				+ "WHERE questionInd=" + q.getInd() + " "
				+ "ORDER BY sortOrder, languageInd "
				+ "FOR FETCH ONLY");
		
		while(rs.next())
		{
			AddtlInfo ai = new AddtlInfo(rs.getInt(1));
			ai.setParentInd(q.getInd());
			ai.setSortOrder(rs.getShort(2));
			ai.setAddtlInfo(rs.getString(3));
			ai.setParentTitleInd(rs.getInt(4));
			ai.setLanguage(new TypeLanguageRec(rs.getShort(5), ""));
				// language is just the index
			ai.setLastTranslationDate(DatabaseUtil.timestampFromDB(
				rs.getString(6)));
			ai.setDocClass(new TypeDocClassRec(rs.getShort(7), ""));
				// classification is just the index
			ai.setCreationTime(DatabaseUtil.timestampFromDB(
				rs.getString(8)));
			ai.setDbUser(rs.getString(9).trim());
			ai.setChangedTime(DatabaseUtil.timestampFromDB(
				rs.getString(10)));
			
			// read in embedded indicies
			if (mode!=1)
			{
				ai.setEmbeddedDocInds(readEmbeddedDocs(conn, schema + ".questionInfoLinks",
					"questionAddInfoInd", ai.getInd()));
				ai.setEmbeddedGraphics(readEmbeddedGraphics(conn, schema + ".questionInfoGrphic",
					"questionAddInfoInd", ai.getInd()));
			}
			ai.setTextUpdated(false);
			ai.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(ai);
		}
			rs.close();
		}
		finally
		{
			stmt.close();
		}
		q.setAdditionalInfo(v);
		
		// read in the conditions and countries associated with this question's addtl info
		if(v.size()>0)
		{
			ConditionReader.readAllQuestionAddtlInfoConditions(conn, q, schema, true);
			CountryReader.readAllQuestionAddtlInfoCountries(conn, q, schema, true);
		}
	}
	
	/**
	 * Reads the addtl info records associated with a given question.
	 * All questions must be in the active (oa) schema. A language index
	 * of 0 reads the records of all languages.
	 *
	 * @param conn		db connection
	 * @param q 			question to read into
	 * @param languageInd index of the language used to display addtl info.
	 * @param mode 		read mode; 1 reads the main records only
	 * @exception SQLException
	 */
	static void readQuestionAddtlInfo(Connection conn, Question q, int languageInd, int mode)
	throws SQLException
	{
		// Same dispatch as the action reader. A languageInd of 0 reads every language row, and any
		// other value reads one row per record.
		if (languageInd==0)
			readQuestionAddtlInfo(conn, q, mode, ACTIVE_SCHEMA);
		else
			readQuestionAddtlInfo(conn, q, languageInd, mode, ACTIVE_SCHEMA);
	}
	
	/**
	 * Reads the addtl info records associated with a given question.
	 * All questions must be in the draft (oadraft) schema. A language index
	 * of 0 reads the records of all languages.
	 *
	 * @param conn		db connection
	 * @param q 			question to read into
	 * @param languageInd index of the language used to display addtl info.
	 * @param mode 		read mode; 1 reads the main records only
	 * @exception SQLException
	 */
	static void readQuestionDraftAddtlInfo(Connection conn, Question q, int languageInd, int mode)
	throws SQLException
	{
		if (languageInd==0)
			readQuestionAddtlInfo(conn, q, mode, DRAFT_SCHEMA);
		else
			readQuestionAddtlInfo(conn, q, languageInd, mode, DRAFT_SCHEMA);
	}
	
	/**
	 * Reads the addtl info records associated with a given question.
	 *
	 * @param conn		db connection
	 * @param q 			question to read into
	 * @param languageInd index of the language used to display addtl info.
	 * @param mode 		read mode; 1 reads the main records only
	 * @param schema	the schema (active or draft) to use in retrieving the info.
	 * @exception SQLException
	 */
	private static void readQuestionAddtlInfo(Connection conn, Question q, int languageInd,
		int mode, String schema)
	throws SQLException
	{
		PreparedStatement pstmt = null;
		Vector v = new Vector();
		Statement stmt = conn.createStatement();
		try
		{
		// One entry per distinct (index, sortOrder) pair, in sort order. The language row is
		// fetched separately below.
		ResultSet rs1 = stmt.executeQuery("SELECT DISTINCT questionAddInfoInd, "
				+ "sortOrder FROM " + schema + ".questionAddInfo "
				+ "WHERE questionInd=" + q.getInd() + " "
				+ "ORDER BY sortOrder "
				+ "FOR FETCH ONLY");
		
		while(rs1.next())
		{
			if (pstmt==null)
			{
				pstmt = conn.prepareStatement("SELECT questionAddInfoInd, "
						+ "sortOrder, addInfo, titleInd, languageInd, "
						+ "lastTranslated, docClassInd, created, dbUser, "
						+ "changedTime "
						+ "FROM " + schema + ".questionAddInfo "
						+ "WHERE questionAddInfoInd=? "
						+ "AND languageInd=? "
						+ "FOR FETCH ONLY");
			}
			int questionAddInfoInd = rs1.getInt(1);
			pstmt.setInt(1, questionAddInfoInd);
			pstmt.setInt(2, languageInd);
			ResultSet rs2 = pstmt.executeQuery();
			// if record not found for specified language, fall back to language 1
			if (!rs2.next())
			{
				pstmt.setInt(1, questionAddInfoInd);
				pstmt.setInt(2, 1);
				rs2 = pstmt.executeQuery();
				if (!rs2.next())
					continue;
			}
			
			// Built from the row that was found, which may be the language 1 fallback, so its
			// language index may differ from languageInd.
			AddtlInfo ai = new AddtlInfo(rs2.getInt(1));
			ai.setParentInd(q.getInd());
			ai.setSortOrder(rs2.getShort(2));
			ai.setAddtlInfo(rs2.getString(3));
			ai.setParentTitleInd(rs2.getInt(4));
			ai.setLanguage(new TypeLanguageRec(rs2.getShort(5), ""));
				// language is just the index
			ai.setLastTranslationDate(DatabaseUtil.timestampFromDB(
				rs2.getString(6)));
			ai.setDocClass(new TypeDocClassRec(rs2.getShort(7), ""));
				// classification is just the index
			ai.setCreationTime(DatabaseUtil.timestampFromDB(
				rs2.getString(8)));
			ai.setDbUser(rs2.getString(9).trim());
			ai.setChangedTime(DatabaseUtil.timestampFromDB(
				rs2.getString(10)));
			rs2.close();
			
			// read in embedded indicies
			if (mode!=1)
			{
				ai.setEmbeddedDocInds(readEmbeddedDocs(conn, schema + ".questionInfoLinks",
					"questionAddInfoInd", ai.getInd()));
				ai.setEmbeddedGraphics(readEmbeddedGraphics(conn, schema + ".questionInfoGrphic",
					"questionAddInfoInd", ai.getInd()));
			}
			ai.setTextUpdated(false);
			ai.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(ai);
		}
			rs1.close();
		}
		finally
		{
			stmt.close();
			if (pstmt!=null)
				pstmt.close();
		}
		q.setAdditionalInfo(v);
		
		// read in the conditions and countries associated with this question's addtl info
		if(v.size()>0)
		{
			ConditionReader.readAllQuestionAddtlInfoConditions(conn, q, schema, false);
			CountryReader.readAllQuestionAddtlInfoCountries(conn, q, schema, false);
		}
	}
	
	/**
	 * Returns the docInd of every link row for the given parent as Integer objects, in no set
	 * order. It returns an empty Vector when there are none.
	 */
	private static Vector readEmbeddedDocs(Connection conn, String tableName, String indName,
		int indValue)
	throws SQLException
	{
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT docInd "
				+ "FROM " + tableName + " "
				+ "WHERE " + indName + "=" + indValue);
		
		// Starts with room for one element and grows by 3. Five links give capacities of 1, 4 and
		// then 7.
		Vector v = new Vector(1, 3);
		
		while(rs.next())
		{
			int docInd = rs.getInt(1);
			v.addElement(new Integer(docInd));
		}
		
		stmt.close();
		return v;
	}
	
	private static Vector readEmbeddedGraphics(Connection conn, String tableName, String indName,
		int indValue)
	throws SQLException
	{
		Statement stmt = conn.createStatement();
		// join against the TIGRIS.GRAPHICS table to retrieve the filename
		// associated with each graphic
		ResultSet rs = stmt.executeQuery("SELECT a.graphicInd, a.languageInd, "
				+ "a.lastTranslated, a.docClassInd, b.filename "
				+ "FROM    " + tableName + " a, TIGRIS.GRAPHICS B "
				+ "WHERE A." + indName + "=" + indValue
				+ " AND "
				+ "      A.GRAPHICIND = B.GRAPHICIND "
				+ "FOR FETCH ONLY");
		
		// Same sizing as the embedded document list: an initial capacity of 1, growing by 3.
		Vector v = new Vector(1, 3);
		
		while(rs.next())
		{
			// Each graphic carries its own language and classification, read from the link row
			// rather than from the parent record.
			AddtlInfoGraphic graphic = new AddtlInfoGraphic(rs.getInt(1));
			graphic.setLanguage(new TypeLanguageRec(rs.getShort(2), ""));
				// language is just the index
			graphic.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(3)));
			graphic.setDocClass(new TypeDocClassRec(rs.getShort(4), ""));
				// classification is just the index
			graphic.setFilename(rs.getString(5).trim());
			v.addElement(graphic);
		}
		
		stmt.close();
		return v;
	}
}
