package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocumentSQL{
	//====================================================================================
	public static Vector getDocumentsUnderTypeCategory( int typeCatInd )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocumentsFromFamily ( " + typeCatInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		Vector returnVec = new Vector(1);

        try {
			//build the Sql for the query
        	stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( 
				"SELECT A.DOCIND,  " +
				" A.TITLE,  " +
				"C.OWNER, C.DOCCLASSIND,   " +
				"     A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS"
				+ " FROM TIGRIS.DOCUMENTS A,   " +

				"   TIGRIS.DOCUMENTBASE C,   " +
				"   TIGRIS.CATEGORY B" +
				" WHERE A.DOCIND = B.DOCIND AND " +
				"    A.PUBLISH = 'Y' AND " +
				"    A.DOCIND  = C.DOCIND AND " +

				"    ( B.TYPECATIND in ( " +
				"			SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD " +
				"			WHERE PARENTCATIND = " + typeCatInd + ") OR " +
				"     B.TYPECATIND = " + typeCatInd + " ) " +

			" FOR FETCH ONLY" );

			//step through all rows returned
			while ( rs.next() ){
				//add on the document to the vector
				returnVec.addElement( new DocumentRow( 
					"" + rs.getInt(1), rs.getInt(10), "", rs.getString(2).trim(),
					rs.getString(3).trim(), rs.getInt(4), rs.getString(5).trim(), 0,
					rs.getString(6).trim(), rs.getString(7), rs.getString(7), 
					rs.getString(8), rs.getString(9), rs.getString(11)
					, false ));
			}

		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return returnVec;
	}
	
	//====================================================================================
	public static Vector getDocumentsFromTypeCategory( int typeCatInd )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocumentsFromFamily ( " + typeCatInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		Vector returnVec = new Vector(1);

        try {
			//build the Sql for the query
        	stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( 
				"SELECT A.DOCIND,  " +
				" A.TITLE,  " +
				"C.OWNER, C.DOCCLASSIND,   " +
				"     A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS"
				+ " FROM TIGRIS.DOCUMENTS A,   " +
				"   TIGRIS.DOCUMENTBASE C,   " +
				"   TIGRIS.CATEGORY B" +
				" WHERE A.DOCIND = B.DOCIND AND " +

				"    A.DOCIND = C.DOCIND AND " +
					"    A.PUBLISH = 'Y' AND " +
				"	 B.TYPECATIND = " + typeCatInd +
			" FOR FETCH ONLY" );

			//step through all rows returned
			while ( rs.next() ){
				//add on doc to return vector
				returnVec.addElement( new DocumentRow( 
					"" + rs.getInt(1), rs.getInt(10), "", rs.getString(2).trim(),
					rs.getString(3).trim(), rs.getInt(4), rs.getString(5).trim(), 0, rs.getString(6).trim(),
					rs.getString(7), rs.getString(7), rs.getString(8), rs.getString(9), rs.getString(11)
					, false ));
			}

		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return returnVec;
	}
	
	//====================================================================================
	public static Vector getDeletedDocumentsFromFamily( int familyInd )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocumentsFromFamily ( " + familyInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		Vector returnVec = new Vector(1);

        try {
			//build the Sql for the query
        	stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( 
				"SELECT A.DOCIND,  " +
				" A.TITLE,  " +
				"C.OWNER, C.DOCCLASSIND,   " +
				"     A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS"
				+ " FROM TIGRIS.DOCUMENTS A,   " +
				"   TIGRIS.DOCUMENTBASE C,   " +
				"   TIGRIS.CATEGORY B" +
				" WHERE A.DOCIND = B.DOCIND AND " +
				"    A.DOCIND = C.DOCIND AND " +
				"    A.PUBLISH = 'N' AND " +
				"	 B.TYPECATIND = " + familyInd +
			" FOR FETCH ONLY" );

			//step through all rows returned
			while ( rs.next() ){
				//add on the document to the vector
				returnVec.addElement( new DocumentRow( 
					"" + rs.getInt(1), rs.getInt(10), "", rs.getString(2).trim(),
				rs.getString(3).trim(), rs.getInt(4), rs.getString(5).trim(), 0,
				rs.getString(6).trim(), rs.getString(7), rs.getString(7), 
				rs.getString(8), rs.getString(9), rs.getString(11)
				, false ));
			}

		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return returnVec;
	}

	//==============================================================================
	//	Get only "real" DocumentTemplates, and make mark them isTemplate.
	//	Whether a document is a "real" DocumentTemplate or not depends on the value
	//	in the TEMPLATE column of the DOCUMENTS table.  If Y, then it's a "real"
	//	DocumentTemplate, and a record will be returned; if N or NULL, then it's
	//	not, and it won't be returned with this method.
	//==============================================================================
	public static Vector getDocumentTemplatesFromFamily( int familyInd )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocumentsFromFamily ( " + familyInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		Vector returnVec = new Vector(1);

        try {
			//build the Sql for the query
        	stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( 
				"SELECT A.DOCIND, " +
				"     A.EXISTINGDOCIND, A.TITLE,  " +
				"C.OWNER,   " +
				"     C.DOCCLASSIND, A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, C.RECOMMENDTRANS " +
				"FROM QUEST.DOCUMENTS A,   " +
				"     QUEST.CATEGORY B,   " +
				"     QUEST.DOCUMENTBASE C WHERE " +
				"A.DOCIND = B.DOCIND AND " +
				"    A.DOCIND = C.DOCIND AND " +
				"	 B.TYPECATIND = " + familyInd + " AND " +
				"     A.TEMPLATE = 'Y'" +
			" FOR FETCH ONLY" );

			//step through all rows returned
			while ( rs.next() ){
				//add on doc to return vector
				returnVec.addElement( new DocumentRow( "" + rs.getInt(1), rs.getInt(11),
					"" + rs.getInt(2), rs.getString(3).trim(), rs.getString(4).trim(), rs.getInt(5),
					rs.getString(6).trim(), 0, rs.getString(7).trim(), rs.getString(8), rs.getString(8), 
					rs.getString(9), rs.getString(10), rs.getString(12)
					, true));
			}

		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return returnVec;
	}


	//=============================================================================
	//	Get only DocumentHistories, and mark them isHistory.
	//	Whether a document is a DocumentHistory or not depends on the value
	//	in the TEMPLATE column of the DOCUMENTS table.  If N, then it's
	//	a DocumentHistory, and a record will be returned; if Y or NULL, then it's
	//	not, and it won't be returned with this method.
	//=============================================================================
	public static Vector getDocumentHistoryFromFamily( int familyInd )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocumentsFromFamily ( " + familyInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		Vector returnVec = new Vector(1);

        try {
			//build the Sql for the query
        	stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( 
				"SELECT A.DOCIND, " +
				"     A.EXISTINGDOCIND, A.TITLE,  " +
				"C.OWNER,   " +
				"     C.DOCCLASSIND, A.LNDOCID,   " +
				"     A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, C.RECOMMENDTRANS" +
				" FROM QUEST.DOCUMENTS A,   " +
				"     QUEST.DOCUMENTBASE C,   " +
				"     QUEST.CATEGORY B WHERE " +
				"A.DOCIND = B.DOCIND AND " +
				"    A.DOCIND = C.DOCIND AND " +
				"	 B.TYPECATIND = " + familyInd + " AND " +
				"     A.TEMPLATE = 'N'" +
			" FOR FETCH ONLY" );

			//step through all rows returned
			while ( rs.next() ){
				returnVec.addElement( new DocumentRow( "" + rs.getInt(1), rs.getInt(11),
					"" + rs.getInt(2), rs.getString(3).trim(), rs.getString(4).trim(),
         		    rs.getInt(5), rs.getString(6).trim(), 0, rs.getString(7).trim(), rs.getString(8), rs.getString(8), 
					rs.getString(9), rs.getString(10), rs.getString(12)
					, true));
			}

		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return returnVec;
	}

	//====================================================================================
	//	Removes all document category assignments with the given description
	//	from both TIGRIS and QUEST.
	//====================================================================================
	public static boolean removeAllDocumentCategory( String categoryDescription )
		throws SQLException{
		boolean rc = false;
		SQLMethod sqlMethod = new SQLMethod( 1, "DocumentSQL.removeAllDocumentCategory ( " + categoryDescription + " )", 5 );
		Statement stmt = null;
		categoryDescription = Text.cleanDBString( categoryDescription );

		try {
			stmt = sqlMethod.createStatement();

			String subSelectTypeClause =
				"(SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY  WHERE DESCRIPTION = '" + categoryDescription + "' AND " +
				"       CATEGORYLEVEL = '" + "doccategory" + "')";

			stmt.executeUpdate( "DELETE FROM TIGRIS.CATEGORY WHERE TYPECATIND IN " + subSelectTypeClause );
			stmt.executeUpdate( "DELETE FROM QUEST.CATEGORY WHERE TYPECATIND IN " + subSelectTypeClause );
			rc = true;
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return rc;
	}

	//====================================================================================
	//	Removes all operating system assignments with the given description
	//	from both TIGRIS and QUEST.
	//====================================================================================
	public static boolean removeAllOperatingSystem( String categoryDescription )
		throws SQLException{
		boolean rc = false;
		SQLMethod sqlMethod = new SQLMethod( 1, "DocumentSQL.removeAllOperatingSystem ( " + categoryDescription + " )", 5 );
		Statement stmt = null;
		categoryDescription = Text.cleanDBString( categoryDescription );

		try {
			stmt = sqlMethod.createStatement();

			String subSelectTypeClause =
				"(SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY  WHERE DESCRIPTION = '" + categoryDescription + "' AND " +
				"       CATEGORYLEVEL = '" + "os" + "')";

			stmt.executeUpdate( "DELETE FROM TIGRIS.CATEGORY WHERE TYPECATIND IN " + subSelectTypeClause );
			stmt.executeUpdate( "DELETE FROM QUEST.CATEGORY WHERE TYPECATIND IN " + subSelectTypeClause );
			rc = true;
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return rc;
	}

	//====================================================================================
	public static int getExistingDocInd( int docInd )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getExistingDocInd ( " + docInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		int existingDocInd = 0;

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT EXISTINGDOCIND FROM QUEST.DOCUMENTS WHERE DOCIND = " + docInd +
				" FOR FETCH ONLY" );

			if ( rs.next() ) existingDocInd = rs.getInt(1);
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return existingDocInd;
	}

	//====================================================================================
	public static boolean activeDocumentExists( int docInd ){
		SQLMethod sqlMethod = new SQLMethod( 1, "activeDocumentExists ( " + docInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		boolean exists = false;

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT DOCIND FROM TIGRIS.DOCUMENTS WHERE docind = " + docInd +
				" FOR FETCH ONLY" );

			if ( rs.next() ) exists = true;
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw new RuntimeException( e );
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
			}catch ( Exception e ){ e.printStackTrace(); }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return exists;
	}

	//====================================================================================
	public static int getExistingDocInd( String filename )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "getExistingDocInd ( " + filename + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int existingDocInd = 0;

		try {
			stmt = sqlMethod.createPreparedStatement(
				"SELECT DOCIND FROM TIGRIS.DOCUMENTS WHERE LNDOCID = ?" +
				" FOR FETCH ONLY" );
			stmt.setString( 1, filename );
			rs = stmt.executeQuery();

			if ( rs.next() ) existingDocInd = rs.getInt(1);
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return existingDocInd;
	}

	//====================================================================================
	public static int getLanguageInd( String filename )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "getLanguageInd ( " + filename + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int languageInd = 0;

		try {
			stmt = sqlMethod.createPreparedStatement(
				"SELECT LANGUAGEIND FROM TIGRIS.DOCUMENTS WHERE LNDOCID = ?" +
				" FOR FETCH ONLY" );
			stmt.setString( 1, filename );
			rs = stmt.executeQuery();

			if ( rs.next() ) languageInd = rs.getInt(1);
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return languageInd;
	}

	//====================================================================================
	public static boolean isRecycled( int docInd )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "isRecycled ( " + docInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		boolean rc = false;

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT RECYCLED FROM TIGRIS.DOCUMENTS  WHERE docInd = " + docInd +
				" FOR FETCH ONLY" );

			if ( rs.next() ) rc = rs.getString(1).equals( "Y" );
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return rc;
	}

	//====================================================================================
	public static boolean isRecycled( int docInd, int languageInd )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "isRecycled ( " + docInd + ", " + languageInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		boolean rc = false;

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT RECYCLED FROM TIGRIS.DOCUMENTS  WHERE docInd = " + docInd +
				" AND languageInd = " + languageInd +
				" FOR FETCH ONLY" );

			if ( rs.next() ) rc = rs.getString(1).equals( "Y" );
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return rc;
	}

	//====================================================================================
	public static boolean isDraftRecycled( int docInd )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "isRecycled ( " + docInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		boolean rc = false;

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT RECYCLED FROM QUEST.DOCUMENTS WHERE docInd = " + docInd +
				" FOR FETCH ONLY" );

			if ( rs.next() ) rc = rs.getString(1).equals( "Y" );
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return rc;
	}

	//====================================================================================
	//	A draft is cancelled when its STOPDATE is set.
	//====================================================================================
	public static boolean isCancelled( int docInd )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "isRecycled ( " + docInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		boolean rc = false;

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT STOPDATE FROM QUEST.DOCUMENTS WHERE docInd = " + docInd +
				" FOR FETCH ONLY" );

			if ( rs.next() ){
				rs.getTimestamp(1);
				rc = !rs.wasNull();
			}
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return rc;
	}

	//====================================================================================
	public static int getDraftDocInd( String filename )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDraftDocInd ( " + filename + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int docInd = 0;

		try {
			stmt = sqlMethod.createPreparedStatement(
				"SELECT DOCIND FROM QUEST.DOCUMENTS WHERE LNDOCID = ?" +
				" AND STOPDATE IS NULL FOR FETCH ONLY" );
			stmt.setString( 1, filename );
			rs = stmt.executeQuery();

			if ( rs.next() ) docInd = rs.getInt(1);
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return docInd;
	}

	//====================================================================================
	public static int getDraftLanguageInd( String filename )
		throws Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDraftLanguageInd ( " + filename + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int languageInd = 0;

		try {
			stmt = sqlMethod.createPreparedStatement(
				"SELECT LANGUAGEIND FROM QUEST.DOCUMENTS WHERE LNDOCID = ?" +
				" AND STOPDATE IS NULL FOR FETCH ONLY" );
			stmt.setString( 1, filename );
			rs = stmt.executeQuery();

			if ( rs.next() ) languageInd = rs.getInt(1);
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return languageInd;
	}

	//====================================================================================
	//	Deletes a draft in the given language. For language 1 the rows that are
	//	shared by all languages of the draft are removed as well.
	//====================================================================================
	public static int deleteDocumentDraft( int documentInd, int languageInd ){
		String masterSqlStr = "";

		if ( languageInd == TypeList.LANGUAGE_ENGLISH ){
			masterSqlStr =
				"DELETE FROM QUEST.CATEGORY       WHERE DOCIND = " + documentInd + SqlRunner.END_DELIM +
				"DELETE FROM QUEST.DOCBODY        WHERE DOCIND = " + documentInd + " AND LANGUAGEIND = " + languageInd + SqlRunner.END_DELIM +
				"DELETE FROM QUEST.DOCCOUNTRY     WHERE DOCIND = " + documentInd + SqlRunner.END_DELIM +
				"DELETE FROM QUEST.DOCSTATUS      WHERE DOCIND = " + documentInd + " AND LANGUAGEIND = " + languageInd + SqlRunner.END_DELIM +
				"DELETE FROM QUEST.DOCUMENTBASE   WHERE DOCIND = " + documentInd + SqlRunner.END_DELIM +
				"DELETE FROM QUEST.DOCUMENTS      WHERE DOCIND = " + documentInd + " AND LANGUAGEIND = " + languageInd + SqlRunner.END_DELIM;
		}else{
			masterSqlStr =
				"DELETE FROM QUEST.DOCBODY        WHERE DOCIND = " + documentInd + " AND LANGUAGEIND = " + languageInd + SqlRunner.END_DELIM +
				"DELETE FROM QUEST.DOCSTATUS      WHERE DOCIND = " + documentInd + " AND LANGUAGEIND = " + languageInd + SqlRunner.END_DELIM +
				"DELETE FROM QUEST.DOCUMENTS      WHERE DOCIND = " + documentInd + " AND LANGUAGEIND = " + languageInd + SqlRunner.END_DELIM;
		}

		return SqlRunner.sqlRunnerCode( 1, masterSqlStr );
	}

	//====================================================================================
	public static void setTemplateTitle( int documentInd, String title ){
		SQLMethod sqlMethod = new SQLMethod( 1, "setTemplateTitle ( " + documentInd + ", " + title + " )", 5 );

		try {
			Statement stmt = sqlMethod.createStatement();
			stmt.executeUpdate(
				"UPDATE QUEST.DOCUMENTS SET TITLE = '" + Text.cleanDBString( title ) + "'" +
				" WHERE DOCIND = " + documentInd );
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw new RuntimeException( e );
		}finally{
			if ( sqlMethod != null ){ sqlMethod.close(); sqlMethod = null; }
		}
	}

	//====================================================================================
	public static Vector getDocumentsFromMachine( TypeCategoryRec machine )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocumentsFromMachine ( " + machine.toString() + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		Vector docs = new Vector(1);

		try {
			//build the Sql for the query
        		stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery(
				"SELECT A.DOCIND, " +
				"     A.DOCIND, A.TITLE,  " +
				"C.OWNER,   " +
				"     C.DOCCLASSIND, A.LNDOCID,   " +
				"     A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS" +
				" FROM TIGRIS.DOCUMENTS A,   " +
				"     TIGRIS.DOCUMENTBASE C,   " +
				"     TIGRIS.CATEGORY B WHERE " +
				"A.DOCIND = B.DOCIND AND " +
				"    A.DOCIND = C.DOCIND AND " +
				"	 B.TYPECATIND = " + machine.getInd() + " AND " +
				"	 A.PUBLISH = 'Y' " +
			" FOR FETCH ONLY" );

			while ( rs.next() )
				docs.addElement( new DocumentRow( "" + rs.getInt(1), rs.getInt(11),
					"" + rs.getInt(2), rs.getString(3).trim(), rs.getString(4).trim(),
         		    rs.getInt(5), rs.getString(6).trim(), 0, rs.getString(7).trim(), rs.getString(8), rs.getString(8), 
					rs.getString(9), rs.getString(10), rs.getString(12), false ) );
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			if ( LogSystem.getInstance() != null ) LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}

		return docs;
	}

	/**
	 * Retrieves the graphic image data for the provided file name.
	 *
	 * @param filename The name of the graphic file.
	 * @exception SQLException When SQL errors occur.
	 * @return a byte array representing the graphics data.
	 */
	public static byte[] getImageData( String filename )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getImageData ( " + filename + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		byte[] retArray = null;

        try {
            //build the sql
            stmt = sqlMethod.createPreparedStatement(
			"SELECT IMAGE" +
			" FROM TIGRIS.GRAPHICDATA" +
			" WHERE FILENAME = ?" );
            stmt.setString( 1, filename );
            rs = stmt.executeQuery();

			//if there is a record returned
			if ( rs.next() ){
				//get graphic data
				retArray = rs.getBytes(1);
			}

		}catch( SQLException e ){
			LogSystem.log( LogSystem.LOG_SEVERE, e );
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if ( rs != null ){rs.close(); rs = null;}
			if ( stmt != null ){stmt.close(); stmt = null;}
			if ( sqlMethod != null ){sqlMethod.close(); sqlMethod = null;}
		}

		return retArray;
	}

	/**
	 *
	 * Executes the call to retrieve the information for the provided graphicName
	 * and a given DB Connection.
	 * This method is used if you want to obtain the graphic at the same time that
	 * you have obtained a DB Connection. The connection is closed afterwards.
	 *
	 * @param connection The DB connection to be used.
	 * @param filename The name of the graphic file.
	 * @exception SQLException When SQL errors occur.
	 * @return a byte array representing the graphics data.
	 */
	public static byte[] getImageData( Connection connection, String filename )
		throws SQLException{
		java.sql.Connection conn = connection;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		byte[] retArray = null;

        try {
            //build the sql
            stmt = conn.prepareStatement(
			"SELECT IMAGE" +
			" FROM TIGRIS.GRAPHICDATA" +
			" WHERE FILENAME = ?" +
			" FOR READ ONLY WITH UR");
            stmt.setString( 1, filename );
            rs = stmt.executeQuery();

			//if there is a record returned
			if ( rs.next() ){
				//get graphic data
				retArray = rs.getBytes(1);
			}

		}catch( SQLException e ){
			LogSystem.log( LogSystem.LOG_SEVERE, e );
			throw e;
		}finally{
			if ( rs != null ){rs.close(); rs = null;}
			if ( stmt != null ){stmt.close(); stmt = null;}
			if ( conn != null ){conn.close(); conn = null;}
		}

		return retArray;
	}

	//====================================================================================
	public static boolean deleteGraphic( int docInd, String filename ){
		int documentCount = countDocumentsForGraphic( filename );
		if ( documentCount < 0 ) return false;
		String sql;
		int code = 0;
		String dbFilename = Text.cleanDBString( filename );

		if ( documentCount == 1 ){
			//there is only one document that uses this graphic, delete it from both tables

			sql = "DELETE FROM TIGRIS.GRAPHICS WHERE FILENAME = '"
					+ dbFilename + "'" + SqlRunner.END_DELIM
					+ "DELETE FROM TIGRIS.GRAPHICDATA WHERE "
					+ "FILENAME = '" + dbFilename + "'";

			code = SqlRunner.runSQLOnClient( 1, sql );

			LogSystem.log( LogSystem.LOG_INFORMATION, "Deleted " + filename
				+ " graphic from both TIGRIS.GRAPHICS and TIGRIS.GRAPHICDATA"
				);

		} else if ( documentCount > 1 ){
			//There are more than one document using this graphic.
			//Delete it from our document's reference only

			sql = "DELETE FROM TIGRIS.GRAPHICS WHERE FILENAME = '"
				+ dbFilename + "' and docind = " + docInd;

			code = SqlRunner.runSQLOnClient( 1, sql );

			LogSystem.log( LogSystem.LOG_INFORMATION , "Deleted " + filename
				+ " graphic from TIGRIS.GRAPHICS ONLY because " + (documentCount - 1)
				+ "other documents use that graphic"
				);

		} else {
			//No document references this graphic, so only its data is left to remove.

			sql = "DELETE FROM TIGRIS.GRAPHICDATA WHERE "
				+ "FILENAME = '" + dbFilename + "'";

			code = SqlRunner.runSQLOnClient( 1, sql );

			LogSystem.log( LogSystem.LOG_INFORMATION, "Deleted " + filename
				+ " graphic from TIGRIS.GRAPHICDATA only because there "
				+ "were no documents attached to it in TIGRIS.GRAPHICS" );
		}

		if ( code == 0 ) {
			return true;
		}

		return false;
	}

	//====================================================================================
	public static boolean deleteGraphic( String filename ){
		String sql;
		int code = 0;
		String dbFilename = Text.cleanDBString( filename );

			//delete the graphic from both tables, regardless of the documents using it

			sql = "DELETE FROM TIGRIS.GRAPHICS WHERE FILENAME = '"
					+ dbFilename + "'" + SqlRunner.END_DELIM
					+ "DELETE FROM TIGRIS.GRAPHICDATA WHERE "
					+ "FILENAME = '" + dbFilename + "'";

			code = SqlRunner.runSQLOnClient( 1, sql );

			LogSystem.log( LogSystem.LOG_INFORMATION, "Deleted " + filename
				+ " graphic from both TIGRIS.GRAPHICS and TIGRIS.GRAPHICDATA"
			);

		if ( code == 0 ){
			return true;
		}

		return false;
	}

	/**
	 * Executes the call to count the number of documents that access a particular graphic.
	 *
	 * @param filename The name of the graphic file.
	 * @return an int representing the number of references to the graphic in the
	 * TIGRIS.GRAPHICS table, or -1 if the count could not be read.
	 */
	public static int countDocumentsForGraphic( String filename ){
		SQLMethod sqlMethod = new SQLMethod( 1, "countDocumentsForGraphic ( " + filename + ")", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int rc = 0;

		try {
			stmt = sqlMethod.createPreparedStatement(
				"SELECT DOCIND" +
				" FROM TIGRIS.GRAPHICS" +
				" WHERE FILENAME = ?" +
				" FOR FETCH ONLY" );
			stmt.setString( 1, filename );
			rs = stmt.executeQuery();

			//count a reference for each record
			while ( rs.next() ){
				rc++;
			}

		}catch ( SQLException e ){
			LogSystem.log( LogSystem.LOG_SEVERE, e );
			sqlMethod.rollBack();
			rc = -1;
		}finally{
			try{
				if ( rs != null ){rs.close(); rs = null;}
				if ( stmt != null ){stmt.close(); stmt = null;}
			}catch ( Exception e ){ e.printStackTrace(); }

			if ( sqlMethod != null ){sqlMethod.close(); sqlMethod = null;}
		}

		return rc;
	}

	//====================================================================================
	public static boolean doesGraphicExist( String filename ){
		SQLMethod sqlMethod = new SQLMethod( 1, "doesGraphicExist ( " + filename + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean rc = false;

		try {
			stmt = sqlMethod.createPreparedStatement(
				"SELECT FILENAME" +
				" FROM TIGRIS.GRAPHICDATA" +
				" WHERE FILENAME = ?" +
				" FOR FETCH ONLY" );
			stmt.setString( 1, filename );
			rs = stmt.executeQuery();
			if ( rs.next() ) rc = true;
		}catch ( SQLException e ){
			LogSystem.log( LogSystem.LOG_SEVERE, e );
			sqlMethod.rollBack();
		}finally{
			try{
				if ( rs != null ){ rs.close(); rs = null; }
				if ( stmt != null ){ stmt.close(); stmt = null; }
			}catch ( Exception e ){ e.printStackTrace(); }

			if ( sqlMethod != null ){ sqlMethod.close(); sqlMethod = null; }
		}

		return rc;
	}

	/**
	 * Creates or modifies a graphic with the provided filename and bytes. The decision
	 * as to whether a graphic will be created or modified is made based on if the filename
	 * exists already within TIGRIS.GRAPHICDATA
	 *
	 * @param filename The name of the graphic file.
	 * @param bytes The binary representation of the graphic data.
	 * @param updateDocTimestamps Indicates if the timestamps of the affected documents
	 * should be updated.
	 * @exception SQLException When SQL errors occur.
	 * @return an int denoting the success of the operation. Returns a 0, unless an
	 * error occurs: then it will return the SQL code associated with a fatal error,
	 * or -1 if the data was not properly saved to the database.
	 */
	public static int createGraphic( String filename, byte[] bytes, boolean updateDocTimestamps )
		throws SQLException{
		SQLMethod sqlMethod = null;
		byte[] retArray = null;
		int rc = 0;
		boolean graphicExists = DocumentSQL.doesGraphicExist( filename );

		//if graphic exists
		if ( graphicExists ){
			//prevent its replication in table
			if ( !setGraphicBytes( filename, bytes, updateDocTimestamps ) ){
				rc = -1;
			}
		//otherwise, create it
		}else{
			sqlMethod = new SQLMethod( 1, "createGraphic ( " + filename + " )", 5 );
			try {
				java.io.ByteArrayInputStream bInput = null;
				PreparedStatement deleteStmt = sqlMethod.createPreparedStatement(
					"DELETE FROM TIGRIS.GRAPHICDATA " +
					"WHERE FILENAME = ?" );

	    		PreparedStatement stmt = sqlMethod.createPreparedStatement(
	        		"INSERT INTO TIGRIS.GRAPHICDATA (FILENAME, IMAGE )"
	        		+ "VALUES (?, ?)");

	        	//delete if its there
	        	deleteStmt.setString( 1, filename );
	        	deleteStmt.executeUpdate();

	        	//insert the new graphic bytes
	        	stmt.setString(1, filename);
	        	stmt.setBinaryStream(2, (bInput = new java.io.ByteArrayInputStream(bytes)), bytes.length );
	        	stmt.execute();

	        	try{
		        	bInput.close();
	        	}catch (Exception e) {}
	        	bInput = null;

			}catch( SQLException e ){
				LogSystem.log( LogSystem.LOG_SEVERE, e );
				sqlMethod.rollBack();
				rc = e.getErrorCode();
			}finally{
 				if ( sqlMethod != null ){sqlMethod.close(); sqlMethod = null;}
			}
		}
		return rc;
	}

	/**
	 * Executes the call to save the graphic bytes.
	 *
	 * @param filename The name of the graphic file.
	 * @param bytes The binary representation of the graphic data.
	 * @param updateDocTimestamps Indicates if the timestamps of the documents using
	 * the graphic should be updated.
	 * @exception SQLException When SQL errors occur.
	 * @return true if data saved successfully.
	 */
	public static boolean setGraphicBytes( String filename, byte[] bytes, boolean updateDocTimestamps )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "editGraphic ( " + filename + " )", 5 );
		java.io.ByteArrayInputStream bInput = null;
		byte[] retArray = null;
		boolean rc = false;

		try {
			PreparedStatement stmt = sqlMethod.createPreparedStatement(
	        	"UPDATE TIGRIS.GRAPHICDATA " +
	        	"SET IMAGE = ? " +
	        	"WHERE FILENAME = ?" );

			//update the graphic bytes
        	stmt.setBinaryStream( 1, (bInput = new java.io.ByteArrayInputStream( bytes )), bytes.length );
        	stmt.setString( 2, filename );
        	stmt.execute();

        	//update the document changedtimes
        	if ( updateDocTimestamps ) {
        		PreparedStatement timeStmt = sqlMethod.createPreparedStatement(
						"UPDATE TIGRIS.DOCUMENTS " +
						"SET CHANGEDTIME = CURRENT TIMESTAMP " +
						"WHERE DOCIND in (" +
							"SELECT DOCIND FROM TIGRIS.GRAPHICS " +
							"WHERE FILENAME = ?)" );
        		timeStmt.setString( 1, filename );
        		timeStmt.execute();
        	}

        	try{
	        	bInput.close();
        	}catch (Exception e) {}
			rc = true;

		}catch( SQLException e ){
			LogSystem.log( LogSystem.LOG_SEVERE, e );
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			bInput = null;
			sqlMethod.close();
			sqlMethod = null;
		}
		return rc;
	}

	//=====================================================================================
	//	Method to get DocumentFiles without loading files.
	//=====================================================================================
	public static DocumentFile getCurrentMasterFileKeys( int docInd, String filename )
		throws SQLException{
		SQLMethod sqlMethod = new SQLMethod( 1, "getCurrentMasterFileKeys ( "
			+ docInd + ", " + filename + ")", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		DocumentFile currFile = null;

        try {
			stmt = sqlMethod.createPreparedStatement( "SELECT DESCRIPT, SIZE, URL, VERSION " +
				"FROM TIGRIS.DOCFILES " +
				"WHERE DOCIND   = " + docInd + " AND " +
				"      FILENAME = ? AND " +
				"      SYMLINK  = 'N' " +
				"FOR FETCH ONLY" );
			stmt.setString( 1, filename );
			rs = stmt.executeQuery();


			if ( rs.next() ){
				currFile  = new DocumentFile( docInd, filename );
				currFile.setDescription( rs.getString(1).trim() );
				currFile.setSize( rs.getInt(2) );
				currFile.setURL( rs.getString(3).trim() );
				currFile.setVersion( rs.getString(4).trim() );
			}//	end of if
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			if ( LogSystem.getInstance() != null ) LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}
		return currFile;
	}//--------- end of getCurrentMasterFileKeys() ----------------


	/////////////////////////////////////////////////////////////////////////////////
	//	Check all document files linked to the given file, to see if there are any
	//	with symbolic links to class 1 (public) or class 2 (qualified).
	/////////////////////////////////////////////////////////////////////////////////
	public static Vector getDocFileLinksWithHigherClass( int newDocClass, int docInd )
		throws SQLException, Exception{
		Vector docs = null;
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocFileLinksWithHigherClass ("
			+ newDocClass + ", " + docInd + ")", 5 );
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT DISTINCT A.DOCIND,  " +
				" A.TITLE,  " +
				"C.OWNER, C.DOCCLASSIND,   " +
				"     A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS" +
				" FROM TIGRIS.DOCUMENTS A,   " +
				"   TIGRIS.DOCUMENTBASE C,   " +
				"   TIGRIS.DOCFILES M," +
				"	TIGRIS.DOCFILES L " +
				" WHERE L.SYMLINK  = 'Y' AND " +
				"       A.DOCIND   = C.DOCIND AND " +
				"       M.SYMLINK  = 'N' AND " +
				"       M.FILENAME = L.FILENAME AND " +
				"       M.URL      = L.URL AND " +
				"       A.DOCIND   = L.DOCIND AND " +
				"       M.DOCIND   = " + docInd + " " +
				"	 FOR FETCH ONLY" );

			while ( rs.next() ){
				if ( docs == null ) docs = new Vector(1);

				int linkedDocClass = rs.getInt(4);
				if ( (newDocClass == 1 && linkedDocClass != 1) ||
					 (newDocClass == 2	&& linkedDocClass == 3) ){
					docs.addElement( new DocumentRow( "" + rs.getInt(1), rs.getInt(10), "",
					rs.getString(2).trim(), rs.getString(3).trim(), linkedDocClass, 
                    rs.getString(5).trim(), 0, rs.getString(6).trim(), rs.getString(7), rs.getString(7), 
					rs.getString(8), rs.getString(9), rs.getString(11), false ) );
				}//	end of if
			}//	end of while
		}catch ( Exception e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
		}//	end of finally

		try {	//	Check reverse links
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(
				"SELECT DISTINCT A.DOCIND,  " +
				" A.TITLE,  " +
				"C.OWNER, C.DOCCLASSIND,   " +
				"     A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS" +
				" FROM TIGRIS.DOCUMENTS A,   " +
				"   TIGRIS.DOCUMENTBASE C,   " +
				"   TIGRIS.DOCFILES M," +
				"	TIGRIS.DOCFILES L " +
				" WHERE L.SYMLINK  = 'Y' AND " +
				"       A.DOCIND   = C.DOCIND AND " +
				"       M.SYMLINK  = 'N' AND " +
				"       M.FILENAME = L.FILENAME AND " +
				"       M.URL      = L.URL AND " +
				"       A.DOCIND   = M.DOCIND AND " +
				"       L.DOCIND   = " + docInd + " " +
				"	 FOR FETCH ONLY" );

			while ( rs.next() ){
				if ( docs == null ) docs = new Vector(1);

				int masterDocClass = rs.getInt(4);
				if ( (newDocClass == 3 && masterDocClass != 3) ||
					(newDocClass == 2 && masterDocClass == 1) ){
					docs.addElement( new DocumentRow( "" + rs.getInt(1), rs.getInt(10), "",
					rs.getString(2).trim(), rs.getString(3).trim(), masterDocClass, 
                    rs.getString(5).trim(), 0, rs.getString(6).trim(), rs.getString(7), rs.getString(7), 
					rs.getString(8), rs.getString(9), rs.getString(11), false ) );
				}//	end of if
			}//	end of while
			return docs;
		}catch ( Exception e ){
			sqlMethod.rollBack();
			throw e;
		}finally{
			if (rs != null){ rs.close(); rs = null; }
			if (stmt != null){ stmt.close(); stmt = null; }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}//	end of finally
	}//	end of getDocFileLinksWithHigherClass()

	/////////////////////////////////////////////////////////////////////////////////
	//	Look up the LNDOCID for the given master file.
	//	If there are several documents sharing that master file, pick the first
	//	one (may not be the one with the correct LNDOCID if the given file is a
	//	link, but it'll be a document that at least shares that master file).
	/////////////////////////////////////////////////////////////////////////////////
	public static String getLNDocIdForFile( String filename, String url ){
		String lndocid = null;
		SQLMethod sqlMethod = new SQLMethod( 1, "getLNDocIdForFile ( " + filename + ", " + url + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;

        try {
			stmt = sqlMethod.createPreparedStatement(
				"SELECT A.LNDOCID " +
				"FROM TIGRIS.DOCUMENTS A, " +
				"     TIGRIS.DOCFILES B " +
				"WHERE B.FILENAME = ? AND " +
				"      B.URL      = ? AND " +
				"      A.DOCIND   = B.DOCIND " +
				"FETCH FIRST 1 ROWS ONLY" );
			stmt.setString( 1, filename );
			stmt.setString( 2, url );
			rs = stmt.executeQuery();

			if ( rs.next() ) lndocid = rs.getString(1).trim();
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			if ( LogSystem.getInstance() != null ) LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
			}catch ( Exception e ){ e.printStackTrace(); }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}

		return lndocid;
	}//	end of getLNDocIdForFile()

	/////////////////////////////////////////////////////////////////////////////////
	//	Get a vector of the type category ids (as strings) that contain the given
	//	document, leaving out document categories and operating systems.
	/////////////////////////////////////////////////////////////////////////////////
	public static Vector getDocBFTM( int docInd )
		throws SQLException, Exception{
		Vector bftm = new Vector();
		SQLMethod sqlMethod = new SQLMethod( 1, "getDocBFTM ("
			+ docInd + ")", 5 );
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery(
				"SELECT TYPECATIND " +
				"FROM TIGRIS.CATEGORY A " +
				"WHERE DOCIND   = " + docInd + " " +
				"  AND TYPECATIND IN (SELECT TYPECATIND " +
				"                       FROM PRODUCT.TYPECATEGORY " +
				"                      WHERE CATEGORYLEVEL NOT IN ('" + "doccategory" + "','" + "os" + "')" +
				"                        AND TYPECATIND = A.TYPECATIND) " +
				"ORDER BY 1 ASC " +
				"FOR FETCH ONLY" );

			while ( rs.next() ){
				bftm.addElement( rs.getInt(1) + "" );
			}//	end of while
		}catch ( Exception e ){
			sqlMethod.rollBack();
			throw e;
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
			}catch ( Exception e ){ e.printStackTrace(); }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}//	end of finally

		return bftm;
	}//	end of getDocBFTM()

	/////////////////////////////////////////////////////////////////////////////////
	//	Checks for an existing copy of the document in the target languages,
	//	either as an open QUEST draft or as a TIGRIS document.
	/////////////////////////////////////////////////////////////////////////////////
	public static DocumentDraft checkForTranslatedDoc( int docInd, String languageInds )
		throws SQLException, Exception{
		DocumentDraft doc = null;
		SQLMethod sqlMethod = new SQLMethod( 1, "checkForTranslatedDoc ("
			+ docInd + ",(" + languageInds + "))", 5 );
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();

			//	Retrieves any translated doc Q drafts pointing to this doc,
			//	or Q master system table T record, where the record is in
			//	a language that matches the language id for a master doc.

			rs = stmt.executeQuery(
				"SELECT 'Q', DOCIND, 'N' " +
				"FROM QUEST.DOCUMENTS " +
				"WHERE EXISTINGDOCIND   = " + docInd + " " +
				"  AND LANGUAGEIND    IN (" + languageInds + ") " +
				"  AND STOPDATE IS NULL " +
				"UNION " +
				"SELECT 'T', DOCIND, RECYCLED " +
				"FROM TIGRIS.DOCUMENTS " +
				"WHERE DOCIND      = " + docInd + " " +
				"  AND LANGUAGEIND IN ( " + languageInds + ") " +
				"ORDER BY 1 ASC " +
				"FETCH FIRST 1 ROWS ONLY" );

			if ( rs.next() ){
				doc = new DocumentDraft();
				doc.setRecycled( rs.getString(3).trim().equals("Y") );
				doc.setDocInd( rs.getInt(2) );
				if ( rs.getString(1).trim().equals( "Q" ) ){
					doc.setExistingDocInd( docInd );
				}else{
					doc.setExistingDocInd(0);
				}//	end of if else
			}//	end of if
		}catch ( Exception e ){
			sqlMethod.rollBack();
			throw e;
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
			}catch ( Exception e ){ e.printStackTrace(); }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}//	end of finally

		return doc;
	}//	end of checkForTranslatedDoc()

	/////////////////////////////////////////////////////////////////////////////////
	//	Checks if a given translation already exists in Tigris.
	/////////////////////////////////////////////////////////////////////////////////
	public static boolean translationExistsInTigris( int docInd, int languageInd )
		throws SQLException, Exception{
		SQLMethod sqlMethod = new SQLMethod( 1, "translationExistsInTigris ("
			+ docInd + "," + languageInd + ")", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		boolean rc = false;

		try {
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery(
				"SELECT DOCIND " +
				" FROM TIGRIS.DOCUMENTS " +
				" WHERE DOCIND      = " + docInd + " " +
				"   AND LANGUAGEIND = " + languageInd );

			if ( rs.next() ) rc = true;
		}catch ( Exception e ){
			sqlMethod.rollBack();
			throw e;
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
			}catch ( Exception e ){ e.printStackTrace(); }
			if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
		}//	end of finally

		return rc;
	}//	end of translationExistsInTigris()

	/**
	 * Updates the recommend translation flag
	 *
	 * @param docInd The document id.
	 * @param langQuery The query of language ids.
	 * @param value the new value of the recommend translation flag.
	 */
	public static void updateRecTransFlag( int docInd, String langQuery, String value ){
		SQLMethod sqlMethod = new SQLMethod( 1, "updateRecTransFlag ( " + docInd + ", " + langQuery + ", " + value + " )", 5 );
		try{
			Statement stmt = sqlMethod.createStatement();
			PreparedStatement flagStmt = sqlMethod.createPreparedStatement(
				"UPDATE TIGRIS.DOCUMENTS " +
				"   SET RECOMMENDTRANS = ? " +
				" WHERE DOCIND       = " + docInd + " " +
				"   AND LANGUAGEIND IN " + langQuery );
			flagStmt.setString( 1, value );
			flagStmt.executeUpdate();

			//	If we've set the flag to no, then we'll need to set it to no
			//	for the English version if there aren't any other versions
			//	with it set to yes
			if ( value.equals( "N" ) ){
				stmt.executeUpdate(
					"UPDATE TIGRIS.DOCUMENTS " +
        				    "   SET RECOMMENDTRANS = 'N' " +
					" WHERE DOCIND       = " + docInd + " " +
					"   AND LANGUAGEIND = " + 1 + " " +
					"   AND NOT EXISTS ( SELECT * " +
					"                      FROM TIGRIS.DOCUMENTS " +
					"                     WHERE DOCIND         = " + docInd + " " +
					"                       AND LANGUAGEIND   != " + 1 + " " +
					"                       AND RECYCLED       = 'N'" +
					"                       AND PUBLISH        = 'Y'" +
					"                       AND RECOMMENDTRANS = 'Y')" );
			}//	end of if
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw new RuntimeException( e );
		}finally{
			if ( sqlMethod != null ){ sqlMethod.close(); sqlMethod = null; }
		}//	end of try/catch/finally
	}//	end of updateRecTransFlag()

	/////////////////////////////////////////////////////////////////////////////////
	//	Recycles all non-English translations of the given document, both in
	//	TIGRIS and in any open QUEST drafts.
	/////////////////////////////////////////////////////////////////////////////////
	public static void recycleTranslations( int docInd, String userid ){
		SQLMethod sqlMethod = new SQLMethod( 1, "removeTranslations ( " + docInd + ", " + userid + " )", 5 );

		try {
			PreparedStatement stmt = sqlMethod.createPreparedStatement(
				"UPDATE TIGRIS.DOCUMENTS " +
				"   SET RECYCLED     = 'Y', " +
				"       PUBLISH      = 'N', " +
				"       CHANGEDTIME  = CURRENT TIMESTAMP, " +
				"       DBUSER       = ?" +
				" WHERE DOCIND       = " + docInd + " " +
				"   AND LANGUAGEIND != " + 1 );
			stmt.setString( 1, userid );
			stmt.executeUpdate();
			PreparedStatement draftStmt = sqlMethod.createPreparedStatement(
				"UPDATE QUEST.DOCUMENTS " +
				"   SET COMMENT     =  COMMENT||'Recycled due to English document classification change.'," +
				" 	RECYCLED       = 'Y', " +
				"       STOPDATE       = CURRENT TIMESTAMP, " +
				"       CHANGEDTIME    = CURRENT TIMESTAMP, " +
				"       DBUSER         = ?" +
				" WHERE EXISTINGDOCIND = " + docInd + " " +
				"   AND STOPDATE      IS NULL " +
				"   AND LANGUAGEIND   != " + 1 );
			draftStmt.setString( 1, userid );
			draftStmt.executeUpdate();
		}catch ( SQLException e ){
			sqlMethod.rollBack();
			sqlMethod.close();
			throw new RuntimeException( e );
		}finally{
			if ( sqlMethod != null ){ sqlMethod.close(); sqlMethod = null; }
		}
	}//	end of recycleTranslations()

	/////////////////////////////////////////////////////////////////////////////////
	//			Check if the draft is in quest.documents, if so return the ExistingDocInd
	/////////////////////////////////////////////////////////////////////////////////
	public static int getExistingDocInd( int draftInd, int langInd ){
		SQLMethod sqlMethod = new SQLMethod( 1, "getExistingDocInd ( " + draftInd + "," + langInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		int existingDocInd = 0;

		try {
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( "SELECT DISTINCT EXISTINGDOCIND " +
				"FROM QUEST.DOCUMENTS " +
				"WHERE DOCIND      = " + draftInd + " AND " +
				"LANGUAGEIND = " + langInd + " FOR FETCH ONLY" );

			if ( rs.next() ) existingDocInd = rs.getInt(1);
		}catch ( SQLException e ){
			sqlMethod.close();
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
				if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
			}catch ( Exception e ){}
		}

		return existingDocInd;
	}


	/////////////////////////////////////////////////////////////////////////////////
	//			Check if the doc exists and is unclassified (class 3)
	/////////////////////////////////////////////////////////////////////////////////
	public static boolean isUnclassified( int existingDocInd ){
		SQLMethod sqlMethod = new SQLMethod( 1, "isUnclassified ( " + existingDocInd + " )", 5 );
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( "SELECT DOCCLASSIND " +
				"FROM TIGRIS.DOCUMENTBASE " +
				"WHERE DOCIND = " + existingDocInd + " FOR FETCH ONLY" );

			if ( rs.next() ) return rs.getInt(1) == 3;
		}catch ( SQLException e ){
			sqlMethod.close();
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
				if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
			}catch ( Exception e ){}
		}

		return false;
	}
	/////////////////////////////////////////////////////////////////////////////////
	//			Check if an exported draft is in quest.documents, if so return its DocInd
	/////////////////////////////////////////////////////////////////////////////////
	public static int getExportDraftDocInd( String lndocid ){
		SQLMethod sqlMethod = new SQLMethod( 1, "getExportDraftDocInd ( " + lndocid + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int draftInd = 0;

		try {
			stmt = sqlMethod.createPreparedStatement( "SELECT DOCIND " +
				"FROM QUEST.DOCUMENTS " +
				"WHERE LNDOCID  = ? AND " +
				"STOPDATE IS NULL AND " +
				"EXPORTED = 'Y' " +
				"FOR FETCH ONLY" );
			stmt.setString( 1, lndocid );
			rs = stmt.executeQuery();

			if ( rs.next() ){
				draftInd = rs.getInt(1);
			}
		}catch ( SQLException e ){
			sqlMethod.close();
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
				if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
			}catch ( Exception e ){}
		}

		return draftInd;
	}
	/////////////////////////////////////////////////////////////////////////////////
	//			Check if an exported draft of an unclassified document is in
	//			quest.documents, if so return it with its ExistingDocInd
	/////////////////////////////////////////////////////////////////////////////////
	public static DocumentDraft getExportDraft( String lndocid, int langInd ){
		SQLMethod sqlMethod = new SQLMethod( 1, "getExportExistingDocInd ( " + lndocid + " )", 5 );
		PreparedStatement stmt = null;
		ResultSet rs = null;
		DocumentDraft draft = null;

		try {
			stmt = sqlMethod.createPreparedStatement( "SELECT DISTINCT DRAFT.DOCIND, DRAFT.EXISTINGDOCIND " +
				"FROM QUEST.DOCUMENTS DRAFT, " + 
				"TIGRIS.DOCUMENTBASE DBASE " +
				"WHERE DRAFT.LNDOCID        = ? AND " +
				"DRAFT.EXISTINGDOCIND = DBASE.DOCIND AND " +
				"DBASE.DOCCLASSIND    = " + 3 + " AND " +
				"DRAFT.STOPDATE       IS NULL AND " +
				"DRAFT.LANGUAGEIND    = " + langInd + " AND " +
				"DRAFT.EXPORTED       = 'Y' " +
				"FOR FETCH ONLY" );
			stmt.setString( 1, lndocid );
			rs = stmt.executeQuery();

			if ( rs.next() ){
				draft = new DocumentDraft( rs.getInt(1) );
				draft.setExistingDocInd( rs.getInt(2) );
				draft.setLanguageInd( langInd );
			}
		}catch ( SQLException e ){
			sqlMethod.close();
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
				if (sqlMethod != null){ sqlMethod.close(); sqlMethod = null; }
			}catch ( Exception e ){}
		}

		return draft;
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	//	Checks translations for the given objects and returns a vector
	//	with the languages that are currently translated and valid.
	/////////////////////////////////////////////////////////////////////////////////
	public static Vector getExistingTranslatedLanguages( int docInd, Vector langs ){
		SQLMethod sqlMethod = new SQLMethod( 1, "getExistingTranslatedLanguages ("
			+ docInd + ",user langs)", 5 );
		Statement stmt = null;
		ResultSet rs = null;
		Vector returnLangs= new Vector();
		String langStr = ((TypeLanguageRec)langs.elementAt(0)).getInd() + "";

		for ( int i=1; i<langs.size(); i++ ){
			langStr = langStr + "," + (((TypeLanguageRec)langs.elementAt(i)).getInd() + "");
		}//	end of for i

		try {
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery(
				"SELECT LANGUAGEIND " +
				"FROM TIGRIS.DOCUMENTS " +
				"WHERE DOCIND         = " + docInd + " " +
				"  AND LANGUAGEIND   IN (" + langStr + ") " +
				"  AND RECOMMENDTRANS = 'Y' " +
				"  AND PUBLISH        = 'Y' " +
				"  AND RECYCLED       = 'N' " +
				"FOR FETCH ONLY" );

			while ( rs.next() ){
				for ( int i=0; i<langs.size(); i++ ){
					if ( ((TypeLanguageRec)langs.elementAt(i)).getInd() == rs.getInt(1) ){
						returnLangs.addElement( langs.elementAt(i) );
						i = langs.size();
					}//	end of if
				}//	end of for i
			}//	end of while

			rs.close();
			stmt.close();
		}catch ( SQLException e ){
			sqlMethod.close();
		}finally{
			try{
				if (rs != null){ rs.close(); rs = null; }
				if (stmt != null){ stmt.close(); stmt = null; }
				if (sqlMethod != null){ sqlMethod.close(); }
			}catch ( Exception e ){}
		}//	end of finally
		sqlMethod.close();

		return returnLangs;
	}//	end of getExistingTranslatedLanguages()
	/////////////////////////////////////////////////////////////////////////////////
	//	Get the draft id of an export draft if it exists.
	/////////////////////////////////////////////////////////////////////////////////
public static int exportDraftExists( int existingDocInd, int langInd ){
		SQLMethod sqlMethod = new SQLMethod( 1, "exportDraftExists ("
			+ existingDocInd + "," + langInd + ")", 5 );
		int returnInd = -1;

		try {
			Statement stmt = sqlMethod.createStatement();

			ResultSet rs = stmt.executeQuery(
				"SELECT DOCIND " +
				"FROM QUEST.DOCUMENTS " +
				"WHERE STOPDATE IS NULL   AND " +
				"EXISTINGDOCIND = " + existingDocInd + " " +
				"  AND LANGUAGEIND    = " + langInd + " " +
				" AND EXPORTED       = 'Y' " +
				"FOR FETCH ONLY" );

			if ( rs.next() ) returnInd = rs.getInt(1);
			else returnInd = 0;
			rs.close();
			stmt.close();
		}catch ( Exception e ){
			sqlMethod.rollBack();
			LogSystem.log( LogSystem.LOG_SEVERE, e, false );
		}
		sqlMethod.close();

		return returnInd;
	}//	end of exportDraftExists()

}
