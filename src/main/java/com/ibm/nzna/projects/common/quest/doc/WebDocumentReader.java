/*
 * Loads a web document and its related rows from the TIGRIS tables over a JDBC connection supplied
 * by the caller, filling a WebDocument step by step. readDocument runs the steps in order: the
 * base row first, then the body, properties, query text, locale and, for two document types,
 * attached files. Each step writes its own fields onto the shared document object and returns an
 * int code. A step runs only while the code is still 0, so a missing base row stops the whole
 * load.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.util.CDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.log4j.Logger;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Every method is static and keeps no state between calls. Each one creates, uses and closes its
 * own Statement and ResultSet on the caller's connection. The connection itself is never closed
 * here.
 */
public class WebDocumentReader {
    private static Logger logger = Logger.getRootLogger();    


    /**
     * Returns the first non-zero code it meets, or 0. For example, an unknown docInd makes
     * readDocumentBase return 100, and no later reader runs. readDocumentBase must come first,
     * because a lookup by filename is what sets the docInd that every later query filters on.
     */
    public static int readDocument(java.sql.Connection conn, WebDocument document) throws Exception {
        int rc = 0;

        /**
         * readDocumentBase
         */
        rc = readDocumentBase(conn, document);

        /**
         * readDocumentBody (type 9 documents have no body)
         */
        if( rc == 0 &&
            document.getDocumentType() != TypeList.DOCTYPE_SSD ) {
            // SSD documents skip this step, so their body is left as it was.
            rc = readDocumentBody(conn, document); 
        }

        /**
         * readDocumentProperties
         */
        if( rc == 0 ) {
            rc = readDocumentProperties(conn, document); 
        }

        if( rc == 0 ) {
            // The query text is read for every document type.
            rc = readDocumentQueryText(conn, document); 
        }


        /**
         * readDocumentLocale
         */
        if( rc == 0 ) {
            rc = readDocumentLocale(conn, document); 
        }

        /**
         * Get files
         */
        if( rc == 0 && 
                (
                 document.getDocumentType() == TypeList.DOCTYPE_SSD ||
                 document.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB
                )
          ) {
            // Only SSD and service publication documents get file attachments. Other types keep
            // whatever attachment list they already had.
            rc = readDocumentFiles(conn, document);
        }

        return rc;
    }


    /**
     * Get the basic level of the document.
     *
     * @param conn An open DB2 db connection, provided.
     * @param document A document with either its docInd or its filename
     *                  present; the remaining base fields are filled
     *                  in from the database.
     * @return 0 on success, 100 if the document does not exist.
     */
    public	static int	readDocumentBase(java.sql.Connection conn, WebDocument document) throws Exception {

        int rc = 0;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = null;
        int docdocind = 0;
        int docbodydocind = 0;
        boolean fExists = false;

        
        // Create the statement.
        stmt = conn.createStatement();
        // A lookup by docInd wins over a lookup by filename when both are set. The filename is
        // only used when docInd is 0.
        if( stmt != null ) {
            // Prep the SQL.
            if( document.getDocInd() != 0 ) {
                // Column 4 is LNDOCID here. It fills in the filename, because the docInd is
                // already known.
                sql = new StringBuffer("SELECT A.DOCTYPEIND, A.TITLE, ").append(
                        "A.ADDINFO, A.LNDOCID, ").append( 
                        "A.LASTMODIFIED, A.DOCCLASSIND, B.DESCRIPT ").append(
                        "  FROM TIGRIS.DOCUMENTS A, ").append( 
                        "TIGRIS.TYPEDOCUMENT B ").append(
                        " WHERE A.DOCIND      = ").append(document.getDocInd()).append(
                        "   AND A.DOCTYPEIND  = B.DOCTYPEIND ").append(
                        "   AND B.LANGUAGEIND = 1").append(
                        " FOR READ ONLY ").append(
                        " WITH UR ").toString();
            } else if( document.getFilename() != null ) {
                // Single quotes are doubled so the filename stays inside the literal.
                sql = new StringBuffer("SELECT A.DOCTYPEIND, A.TITLE, ").append(
                        "A.ADDINFO, A.DOCIND, ").append( 
                        " A.LASTMODIFIED, A.DOCCLASSIND, B.DESCRIPT ").append(
                        "  FROM TIGRIS.DOCUMENTS A, ").append( 
                        "TIGRIS.TYPEDOCUMENT B").append( 
                        " WHERE A.LNDOCID     = '").append(document.getFilename().trim().replace("'", "''")).append(
                        "'     ").append( 
                        "  AND A.DOCTYPEIND  = B.DOCTYPEIND ").append(
                        "  AND B.LANGUAGEIND = 1 ").append( 
                        " FOR READ ONLY ").append( 
                        " WITH UR ").toString();
            }

            try {
                rs = stmt.executeQuery( sql );
                // Only the first row is used. LANGUAGEIND = 1 in the join limits the type
                // description to a single language row.
                if( rs.next() ) {
                    document.setDocumentType(rs.getInt(1));
                    document.setTitle(rs.getString(2).trim());
                    document.setAdditionalInfo( rs.getString(3) );
                    // Column 4 is read into filename or docInd depending on which key the query
                    // was built from. The test repeats the choice made above.
                    if( document.getDocInd() != 0 ) {
                        document.setFilename(rs.getString(4).trim());
                    } else {
                        document.setDocInd(rs.getInt(4));
                    }
                    document.setLastTouched(rs.getString(5).trim());
                    document.setDocumentClass(rs.getInt(6));
                    document.setDocumentTypeDescript(rs.getString(7).trim());
                } else {
                    // Does not exist.
                    rc = 100;
                }
            } catch( SQLException se ) {
                throw se;
            } finally {
                // The result set is closed before its statement. This runs on success, on a
                // missing row and on a rethrown SQLException alike.
                if( rs != null ) { rs.close(); }
                if( stmt != null ) { stmt.close(); }
            }
        } 

        return rc;
    }

    /**
     * Just calls {@link #readDocumentFiles(Connection, int)}
     *
     */
    public	static int	readDocumentFiles(java.sql.Connection conn, WebDocument doc) throws SQLException {
        // Always reports 0. A document with no DOCFILES rows gets an empty Vector, not null.
        doc.setFileAttachments( readDocumentFiles(conn, doc.getDocInd()) );
        return 0;
    }


    /**
     * Builds one WebDocFile per DOCFILES row, in ORDERNUM order, and returns them in a new Vector.
     * The Vector starts with capacity 1 and grows by 1 per element. Any column other than URL is
     * trimmed, so it is expected to be non-null.
     */
    public	static Vector      readDocumentFiles(java.sql.Connection conn, int docind) throws SQLException {

        Statement stmt = null;
        ResultSet rs = null;
        String sql = null;
        WebDocFile docfile = null;
        Vector vec = new Vector(1, 1);

        // Prep the SQL.
        stmt = conn.createStatement();
        sql = new StringBuffer("SELECT FILENAME, DESCRIPT, SIZE, URL, ").append(
                "VERSION, TYPE, SYMLINK, HIDDEN    FROM TIGRIS.DOCFILES ").append( 
                " WHERE DOCIND = ").append(docind).append( 
                " ").append(
                " ORDER BY ORDERNUM ").append( 
                " FOR READ ONLY ").append( 
                " WITH UR ").toString();

        try {
            rs = stmt.executeQuery( sql );

            while( rs.next() ) {
                docfile = new WebDocFile( rs.getString(1).trim() );
                docfile.setDescription( rs.getString(2).trim() );
                docfile.setSize( rs.getInt(3) );

                // The URL column serves as both location and URL.
                docfile.setLocation( rs.getString(4) );
                docfile.setURL( rs.getString(4) );
                docfile.setVersion( rs.getString(5).trim() );
                docfile.setType( rs.getString(6).trim() );
                docfile.setSymbolicLink( rs.getString(7).trim() );
                docfile.setHidden( rs.getString(8).trim() );

                vec.addElement( docfile );
            }

            return vec;
        } catch( SQLException se ) {
            throw se;
        } finally {
            if( rs != null ) { rs.close(); }
            if( stmt != null ) { stmt.close(); }
        }
    }


    /**
     * Rebuilds the body from DOCBODY rows in RECNUM order. The first row starts the DocumentBody
     * and each later row is appended as a chunk. For example, rows 1, 2 and 3 give one body made
     * of three pieces in that order. Returns -1 only when no statement could be created.
     */
    public	static int readDocumentBody(java.sql.Connection conn, WebDocument document) throws Exception {
        int rc = 0;

        Statement stmt = null;
        ResultSet rs = null;
        String sql = null;
        DocumentBody body = null;


        // Create the statement.
        stmt = conn.createStatement();
        if( stmt != null ) {
    
            // Prep the SQL.
            sql = new StringBuffer("SELECT BODY   FROM TIGRIS.DOCBODY ").append(  
                            " WHERE DOCIND = ").append(document.getDocInd()).append(  
                            " ").append( 
                            " ORDER BY RECNUM ").append( 
                            " FOR READ ONLY ").append( 
                            " WITH UR ").toString();

            try {
                rs = stmt.executeQuery( sql );
                // With no rows the document body is not set, but the method still returns 0.
                if( rs.next() ) {
                    body = new DocumentBody( rs.getString(1).trim() );
                    while( rs.next() ) {
                        body.addBodyChunk( rs.getString(1).trim() );
                    }

                    document.setDocumentBody( body );
                }
            } catch( SQLException se ) {
                throw se;
            } finally {
                if( rs != null ) { rs.close(); }
                if( stmt != null ) { stmt.close(); }
            }
        } else {
            rc = -1;
        }

        return rc;
    }

    /**
     * Walks the DOCPROPERTIES rows in ORDERNUM order and routes each value by its PROPERTYIND.
     * Description (2) and abstract (11) pieces are joined without trimming, so spaces inside them
     * survive. For example, "Fast " and "printer" give "Fast printer". Release date (3) and
     * version (8) are set once per row, so a later row overwrites an earlier one. Rows with any
     * other index are ignored. Always returns 0 unless an SQLException is thrown.
     */
    public	static int readDocumentProperties(java.sql.Connection conn, WebDocument document) throws Exception {
        Statement stmt = null;
        String sql = null;
        ResultSet rs = null;
        String descript = new String();
        String abst = new String();

        // Prep the SQL.
        stmt = conn.createStatement();
        sql = new StringBuffer("SELECT PROPERTYIND, VALUE   FROM TIGRIS.DOCPROPERTIES ").append( 
                            " WHERE DOCIND = ").append(document.getDocInd()).append(
                        " ").append( 
                        " ORDER BY ORDERNUM ").append(
                        " FOR READ ONLY ").append( 
                        " WITH UR ").toString();
        try {
            rs = stmt.executeQuery( sql );

            while( rs.next() ) {
                // Rows whose VALUE is null are skipped before the switch, whatever their index.
                if( rs.getString(2) != null ) {
                    switch( rs.getInt(1) ) {
                        // description
                        case 2: {
                            descript = new StringBuffer(String.valueOf(descript)).append(rs.getString(2)).toString();
                        } break;

                        // release date
                        case 3 : {
                            // CDate.dateFromDBDate parses the trimmed database date string into
                            // the release date.
                            document.setReleaseDate( CDate.dateFromDBDate(rs.getString(2).trim()) );
                        } break;

                        // version
                        case 8:	{
                            document.setVersion( rs.getString(2).trim() );
                        } break;

                        // abstract
                        case 11 :	{
                            abst = new StringBuffer(String.valueOf(abst)).append(rs.getString(2)).toString();
                        } break;
                    }
                }
            }

            // The joined text is trimmed only once, at the end. If no description or abstract rows
            // were found, that field is left unchanged on the document.
            if( descript.length() > 0 ) { document.setDescription(descript.trim()); }
            if( abst.length() > 0 ) { document.setAbstract(abst.trim()); }
        } catch( SQLException se ) {
            throw se;
        } finally {
            if( rs != null ) { rs.close(); }
            if( stmt != null ) { stmt.close(); }
        }
        return 0;
    }

    /** Read the <b>query text</b> for this document. */
    public	static int readDocumentQueryText(java.sql.Connection conn, WebDocument document) throws Exception {
        Statement stmt = null;
        ResultSet rs = null;
        String sqlStmt = null;
        StringBuffer sb = new StringBuffer();
        int searchInd = 0;

        stmt = conn.createStatement();
        sqlStmt = new StringBuffer("SELECT QUERYTEXT   FROM TIGRIS.DOCQUERYTEXT ").append(  
                                " WHERE  DOCIND = ").append(document.getDocInd()).append(
                                " FOR READ ONLY ").append(
                                " WITH UR ").toString();

        try {
            rs = stmt.executeQuery( sqlStmt );
            if( rs.next() ) {
                document.setQueryText( new DocumentQueryText(rs.getString(1).trim()) );
            }
        } catch( SQLException se ) {
            throw se;
        } finally {
            if( rs != null ) { rs.close(); }
            if( stmt != null ) { stmt.close(); }
        }

        return 0;
    }

    /**
     *	Get the document locale
     */
    public	static int readDocumentLocale(java.sql.Connection conn, WebDocument document) throws Exception {
        // The locale is always built fresh and set on the document at the end, even when no
        // geography or country rows exist. In that case the document gets an empty locale.
        WebDocLocale locale = new WebDocLocale();
        Statement   stmt = conn.createStatement();
        Statement   stmt2 = null;
        int     retval = 0;
        ResultSet   rs = null;
        ResultSet   rs2 = null;
        boolean continueProcess = true;

        // Determine if this document is globally accessible (geo 6). If so ignore all
        // other geoids.
        try {
            rs = stmt.executeQuery( 
                      new StringBuffer("SELECT DISTINCT GEOIND   FROM TIGRIS.DOCGEO ").append( 
                                    "     WHERE DOCIND = ").append(document.getDocInd()).append(
                                    " ").append( 
                                    " FOR READ ONLY ").append( 
                                    " WITH UR ").toString() );
            // continueProcess becomes false once geo 6 is seen. That ends this loop early and also
            // skips both country queries further down.
            while( continueProcess && rs.next() ) {
                if( rs.getInt(1) == 6 ) {
                    // Get worldwide. 
                    try {
                        // If this read fails, the catch below falls back to the literal
                        // "Worldwide".
                        locale.setWorldwideStr( rs.getString(2).trim() );
                    } catch( Exception e ) {
                        locale.setWorldwideStr( "Worldwide" );
                    }
    
                    stmt2 = conn.createStatement();
                    // A worldwide document gets every distinct ISO code in TYPECOUNTRYCODE,
                    // sorted, but no country names. A row whose code cannot be trimmed or added is
                    // skipped silently.
                    rs2 = stmt2.executeQuery(  "SELECT DISTINCT ISOCODE   FROM TIGRIS.TYPECOUNTRYCODE ".concat( 
                                                            " ORDER BY 1 ").concat(  
                                        " FOR READ ONLY ").concat(  
                                                " WITH UR ").toString());
                    while( rs2.next() ) {
                        try {
                            locale.addIso( rs2.getString(1).trim() );
                        } catch( Exception e ) { /* nada */ }
                    }
                    continueProcess = false;
                }
            }
        } catch( SQLException se ) {
            throw se;
        } finally {
            // rs2 and stmt2 exist only when the geo 6 branch ran. The null checks let this block
            // close whichever resources were actually opened.
            if( rs2 != null ) { rs2.close(); }
            if( stmt2 != null ) { stmt2.close(); }
            if( rs != null ) { rs.close(); }
            if( stmt != null ) { stmt.close(); }
        }


        if( continueProcess ) {
            // The document is not marked worldwide, so collect its countries.

            try {
                // The stmt and rs variables are reused here after being closed above, so each of
                // the next two blocks opens and closes its own pair.
                stmt = conn.createStatement();
                rs = stmt.executeQuery( 
                            new StringBuffer("SELECT DISTINCT A.GEOIND, C.DESCRIPT, C.ISOCODE   FROM TIGRIS.DOCGEO A, ").append(
                            "TIGRIS.GEOCOUNTRY B, TIGRIS.TYPECOUNTRYCODE C ").append(
                            " WHERE DOCIND = ").append(document.getDocInd()).append(
                            " AND ").append(
                            "      A.GEOIND = B.GEOIND AND ").append(
                            "      B.COUNTRYCODEIND = C.COUNTRYCODEIND ").append(
                            " FOR READ ONLY ").append( 
                            " WITH UR ").toString() );
                // Maps each geography the document belongs to onto its member countries, adding
                // both the name and the ISO code. The GEOIND 6 test skips worldwide rows.
                while( rs.next() ) {
                    if( rs.getInt(1) != 6 ) {
                        try {                   
                            locale.addCountry( rs.getString(2).trim() );
                        } catch( Exception e ) { /* nada */ }
                        try {
                            locale.addIso( rs.getString(3).trim() );
                        } catch( Exception e ) { /* nada */ }
                    }
                }
            } catch( SQLException se2 ) {
                // A failure here is only logged as a warning. The locale keeps whatever countries
                // were added before the error, and the direct-country query below still runs.
                Logger.getRootLogger().warn(
                            new StringBuffer("[WebDocReader] Failed to get countries from geo: ").append(se2).toString() );
            } finally {
                if( rs != null ) { rs.close(); }
                if( stmt != null ) { stmt.close(); }
            }
    
            /**
             * Get the direct countries which this document is available to.
             */
            try {
                stmt = conn.createStatement();
                // Adds the countries assigned to the document directly in DOCCOUNTRY. A country
                // reached both through a geography and directly is passed to addCountry and addIso
                // twice.
                rs = stmt.executeQuery( 
                        new StringBuffer("SELECT B.DESCRIPT, B.ISOCODE     FROM TIGRIS.DOCCOUNTRY A,                               TIGRIS.TYPECOUNTRYCODE B                     WHERE A.DOCIND = ").append(document.getDocInd()).append(  
                        "  AND   ").append( 
                        "       A.COUNTRYCODEIND = B.COUNTRYCODEIND        ").append( 
                        " FOR READ ONLY ").append( 
                        " WITH UR").toString());
                while( rs.next() ) {
                    try {
                        locale.addCountry( rs.getString(1).trim() );
                    } catch( Exception e ) { /* nada */ }
                    try {
                        locale.addIso( rs.getString(2).trim() );
                    } catch( Exception e ) { /* nada */ }
                }
            } catch( SQLException se3 ) {
                // As with the geography query, an SQLException is logged and not rethrown, so the
                // document still gets a locale.
                Logger.getRootLogger().warn(
                            new StringBuffer("[WebDocReader] Failed to get direct countries: ").append(se3).toString() );
            } finally {
                if( rs != null ) { rs.close(); }
                if( stmt != null ) { stmt.close(); }
            }
        }
    
        document.setLocale( locale );
        // retval is never changed, so this method returns 0 whenever it returns normally.
        return retval;
    }
}
