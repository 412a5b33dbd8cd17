/*
 * Runs as a DB2 Java stored procedure that loads one document and its related rows into a
 * DocReaderBuffer, then returns that buffer serialized into a Blob output parameter. readDocument
 * picks the schema and the key, then calls the private read methods in a fixed order. Those
 * methods share the connection, the key docInd, the schema qualifier and the buffer through
 * instance fields, and each fills its own buffer fields. A nonzero code from an earlier step stops
 * the later ones, and the read level decides whether every section is loaded or only the header,
 * body and comment history. Exceptions raised inside the reads are caught and returned as text in
 * the last output parameter.
 */
package com.ibm.nzna.projects.qit.doc.storedProc.docReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

public class DocReader extends StoredProc
{
   //Constants to define name of log file
   private final static String       LOG_FILE = "/tmp/DocReader.log";
   /**
    * Read levels compared with readDocument's readLevel argument: ALL loads every section, while
    * any other value, such as PREVIEW, loads only the document header, its body and the comment
    * history.
    */
   private final static int          READLEVEL_ALL = 0;
   private final static int          READLEVEL_PREVIEW = 1;
   /**
    * readDocProperties returns this field. readDocument's parameter of the same name hides it, so
    * the assignments made there never reach it and it keeps its initial 0.
    */
   private int sqlCode =0;
   /**
    * Each readDocument call creates this afresh, and every read method fills its own part of it
    * before it is serialized.
    */
   private DocReaderBuffer buffer = null;
   private Connection con = null;
   /**
    * Key that every read method appends to its WHERE clause; readDocument sets it before the first
    * read.
    */
   private int docInd = 0;
   /**
    * Only readDocumentRequestInfo fills this, from the request row's EXISTINGDOCIND.
    * readCommentHistory uses it as its key when request is not 0.
    */
   private int existingDocInd = 0;
   private int request = 0;//0=normal    1=new request/add doc
   /**
    * Schema prefix for the per-document tables: properties, geo, country, product links, query
    * text, media, links, body and category. readDocument switches it to QUEST for request 1. The
    * joined PRODUCTS, MULTIMEDIA and linked DOCUMENTS tables are always read from TIGRIS.
    */
   private String qualifier = "TIGRIS";
   public DocReader()
   {

   }
   
   /**
    * Procedure entry point. Parameters 1 to 4 are inputs; results, sqlCode and errorString are
    * outputs written back by position through set(5), set(6) and set(7). The incoming values of
    * those three are never read: results is replaced by a new Blob and sqlCode is overwritten by
    * the first read.
    */
   public void readDocument(int pdocInd, int pexistingDocInd, int prequest, 
                            int readLevel, Blob results, int sqlCode, String errorString ) throws Exception
   {
      // The connection is kept in a field so each read method can create its own Statement on it.
      con = getConnection(); 

		try
		{
         docInd = pdocInd;
         request = prequest;

         // For request 1 the key is pdocInd and the schema becomes QUEST. For any other request
         // value the key becomes pexistingDocInd and the schema stays TIGRIS. Example: request 0,
         // pdocInd 5 and pexistingDocInd 42 read document 42 from TIGRIS.
         if( request == 1 )
            qualifier = "QUEST";
         else
            docInd = pexistingDocInd;

         // The header read below is readDocumentInfo for request 0 and readDocumentRequestInfo for
         // every other value. It returns 100 when no row matches, and each later step runs only
         // while the code is still 0. A missing or recycled document therefore yields an empty
         // buffer plus code 100, not an exception. Media is read only for document types 8 and 9,
         // and the body is skipped for type 9 at every read level.
         buffer = new DocReaderBuffer();
         
         //DOCUMENT recs ------------------------------------
         if( request == 0 )
            sqlCode = readDocumentInfo();
         else
            sqlCode = readDocumentRequestInfo();

         //DOCPROPERTIES rec ------------------------------------
         if( sqlCode == 0 && readLevel == READLEVEL_ALL )
            sqlCode = readDocProperties();

         //DOCGEO recs ------------------------------------------
         if( sqlCode == 0 && readLevel == READLEVEL_ALL )
            sqlCode = readDocGeo();

         //DOCCOUNTRIES recs ------------------------------------
         if( sqlCode == 0 && readLevel == READLEVEL_ALL )
            sqlCode = readDocCountry();
         
         //PRODDOCS recs -----------------------------------------
         if( sqlCode == 0 && readLevel == READLEVEL_ALL )
            sqlCode = readDocProducts();

         //DOCQUERYTEXT rec --------------------------------------
         if( sqlCode == 0 && readLevel == READLEVEL_ALL )
            sqlCode = readDocQueryText();

			//DOCMEDIA recs (only for document types 9 and 8) -------
			if( sqlCode == 0 && readLevel == READLEVEL_ALL && (buffer.docTypeInd == 9 
                                                          || buffer.docTypeInd == 8))
				sqlCode = readDocMedia();

         //DOCLINKS recs -----------------------------------------
         if( sqlCode == 0 && readLevel == READLEVEL_ALL )
            sqlCode = readDocLinks();
         
         //DOCBODY recs (not for document type 9) ----------------
			if( sqlCode == 0 && buffer.docTypeInd != 9 )
            sqlCode = readDocBody();

         //DOCCATEGORY recs --------------------------------------
         if( sqlCode == 0 && readLevel == READLEVEL_ALL )
            sqlCode = readDocCategory();

			// Comment history is loaded at every read level, as the last step before
			// serialization.
			if( sqlCode == 0 )
				sqlCode = readCommentHistory();
         
         // A new Blob replaces the caller's value. Java passes the parameter by value, so only
         // set(5, results) hands it back to DB2.
         results = Lob.newBlob();

		   // Serialization also happens when the code is 100, so the caller gets a buffer whenever
		   // no exception occurs. DocReaderBuffer and every object reachable from it must be
		   // serializable, or writeObject throws and the catch below reports it.
		   setObjectInBlob( results, buffer );

         set(5, results);
         set(6, sqlCode);
		} catch( Exception e )
		{
			// A failure in any read or in serialization skips the set calls above, so the
			// exception text set in parameter 7 is then the only output this block writes.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);

         set(7, e.toString());
		}

      // Commit and close run whether or not the reads failed, and the finally block closes the
      // connection even if the commit throws. An exception from either of these leaves the method,
      // unlike those raised in the reads.
      try
      {
         con.commit();
      }
      finally
      {
         con.close();
      }
   }


   //==================================================================
   public static void setObjectInBlob(Blob ablob, Object object) throws Exception
   { 
      ByteArrayOutputStream ofsa = new ByteArrayOutputStream();  
      // Writes the object's Java serialized form straight into the blob's output stream. Closing
      // the ObjectOutputStream flushes it and also closes the blob stream beneath it.
      ObjectOutputStream  oos = new ObjectOutputStream(ablob.getOutputStream());  
      
       
       oos.writeObject(object);  
       oos.flush();  
       oos.close();  
   }

   //==================================================================
   private int readDocumentInfo() throws Exception
   {
      Statement stmt = con.createStatement();
      String sql = null;
      ResultSet rs = null;
      String addInfo = null;

      // Selects the header columns of one non-recycled document from TIGRIS.DOCUMENTS, with the
      // key appended as a number. FOR FETCH ONLY makes the cursor read-only. The getInt and
      // getString calls below rely on positions 1 to 27 in this list, so adding or reordering
      // columns means renumbering them.
      sql = new StringBuffer( "SELECT DOCTYPEIND,   DOCCLASSIND,    TITLE,")
                                        .append("     OWNER,         REVIEWPERIOD,        AUTHIND,      WEBABLE,")
                                        .append("     WEBONLY,   FAXABLE,       FLASHNEWS,           FLASHDATE,    ACCESS_SUPPORT,")
                                        .append("     EMAILABLE, EMAILABLEDATE, SUMMARY,             METRICIND,    ADDINFO,")
                                        .append("     PARTNUM,   PUBTYPE,       LNDOCID,             SOURCE,       MAINTLOCK,")
                                        .append("     SHOW,      WORKIND,       DBUSER,              CHANGEDTIME,  KNOWLEDGEBASE") 
                                 .append(" FROM   TIGRIS.DOCUMENTS                                      ") 
                                 .append(" WHERE  DOCIND   = ").append( docInd ).append(" AND                 ")
                                 .append("        RECYCLED = 'N'                                                             ")
                                 .append("        FOR FETCH ONLY                                                             ")
                                 .toString();
      rs = stmt.executeQuery( sql );

      // DOCIND is the key, so only the first row is used. No row returns 100, the SQL not-found
      // code, which halts readDocument's later steps.
      if( rs.next() == true )
      {     
         buffer.docTypeInd     = rs.getInt( 1 );
         buffer.docClassInd    = rs.getInt( 2 );
         // A NULL in any column trimmed directly here throws a NullPointerException, which
         // readDocument returns through parameter 7. Columns that may be NULL are read raw and
         // trimmed after a null check further down.
         buffer.title          = rs.getString( 3 ).trim();
         buffer.owner          = rs.getString( 4 ).trim();
         buffer.reviewPeriod   = rs.getInt( 5 );
         buffer.authInd        = rs.getInt( 6 );
         buffer.webable        = rs.getString( 7 ).trim();
         buffer.webonly        = rs.getString( 8 ).trim();
         buffer.faxable        = rs.getString( 9 ).trim();
         buffer.flash          = rs.getString( 10 ).trim();
         buffer.flashDate      = rs.getString( 11 );
         buffer.accessSupport  = rs.getString( 12 );
         buffer.emailable      = rs.getString( 13 ).trim();
         buffer.emailableDate  = rs.getString( 14 );
         buffer.summary        = rs.getString( 15 );
         buffer.metricInd      = rs.getInt( 16 );
         addInfo               = rs.getString( 17 );
         buffer.partNumber     = rs.getString( 18 );
         buffer.pubTypeInd     = rs.getInt( 19 );
         buffer.lnDocId        = rs.getString( 20 );
         buffer.source         = rs.getString( 21 );
         buffer.maintLock      = rs.getString( 22 ).trim();
         buffer.show           = rs.getString( 23 ).trim();
         buffer.workInd        = rs.getInt( 24 );
         buffer.dbUser         = rs.getString( 25 ).trim();
         buffer.changedTime    = rs.getString( 26 ).trim();
         buffer.knowledgeBase  = rs.getString( 27 ).trim();
         // For an existing document the read key is stored as existingDocInd and docInd is set to
         // 0.
         buffer.existingDocInd = docInd;
         buffer.docInd         = 0;

         if( buffer.emailableDate != null ) buffer.emailableDate = buffer.emailableDate.trim();
         if( buffer.flashDate     != null ) buffer.flashDate     = buffer.flashDate.trim();
         if( addInfo              != null ) addInfo              = addInfo.trim();
         if( buffer.partNumber    != null ) buffer.partNumber    = buffer.partNumber.trim();
         if( buffer.lnDocId       != null ) buffer.lnDocId       = buffer.lnDocId.trim();
         if( buffer.source        != null ) buffer.source        = buffer.source.trim();

         // The vector is created before splitting, so the buffer holds a vector even when addInfo
         // is null; breakStringIntoVec receives addInfo as it is, null included.
         buffer.addInfoVec = new Vector( 1, 1 );

         DocReaderBuffer.breakStringIntoVec( addInfo, buffer.addInfoVec );

         rs.close();
         stmt.close();

         return 0;
      }

      rs.close();
      stmt.close();

      return 100;
   }

   //==================================================================
   private int readDocumentRequestInfo() throws Exception
   {
      Statement stmt = con.createStatement();
      String sql = null;
      ResultSet rs = null;
      String addInfo = null;

      // Uses the same header columns as readDocumentInfo, read from QUEST.DOCUMENTS, plus STOPDATE
      // (27), STARTDATE (28), REQUESTOR, EXISTINGDOCIND and COMMENT. KNOWLEDGEBASE moves to
      // position 32.
      sql = new StringBuffer( "SELECT DOCTYPEIND,   DOCCLASSIND,    TITLE,")
                                        .append("     OWNER,         REVIEWPERIOD,          AUTHIND,      WEBABLE,")
                                        .append("     WEBONLY,   FAXABLE,       FLASHNEWS,             FLASHDATE,    ACCESS_SUPPORT,")
                                        .append("     EMAILABLE, EMAILABLEDATE, SUMMARY,               METRICIND,    ADDINFO,")
                                        .append("     PARTNUM,   PUBTYPE,       LNDOCID,               SOURCE,       MAINTLOCK,")
                                        .append("     SHOW,      WORKIND,       DBUSER,                CHANGEDTIME,  STOPDATE,")
                                        .append("     STARTDATE, REQUESTOR,     EXISTINGDOCIND,        COMMENT,      KNOWLEDGEBASE") 
                                 .append(" FROM   QUEST.DOCUMENTS                                         ") 
                                 .append(" WHERE  DOCIND   = ").append( docInd ).append(" AND                   ")
                                 .append("        RECYCLED = 'N'                                                           ")
                                 .append("        FOR FETCH ONLY                                                           ")
                                 .toString();
      rs = stmt.executeQuery( sql );

      if( rs.next() == true )
      {     
         buffer.docTypeInd     = rs.getInt( 1 );
         buffer.docClassInd    = rs.getInt( 2 );
         buffer.title          = rs.getString( 3 ).trim();
         buffer.owner          = rs.getString( 4 ).trim();
         buffer.reviewPeriod   = rs.getInt( 5 );
         buffer.authInd        = rs.getInt( 6 );
         buffer.webable        = rs.getString( 7 ).trim();
         buffer.webonly        = rs.getString( 8 ).trim();
         buffer.faxable        = rs.getString( 9 ).trim();
         buffer.flash          = rs.getString( 10 ).trim();
         buffer.flashDate      = rs.getString( 11 );
         buffer.accessSupport  = rs.getString( 12 );
         buffer.emailable      = rs.getString( 13 ).trim();
         buffer.emailableDate  = rs.getString( 14 );
         buffer.summary        = rs.getString( 15 );
         buffer.metricInd      = rs.getInt( 16 );
         addInfo               = rs.getString( 17 );
         buffer.partNumber     = rs.getString( 18 );
         buffer.pubTypeInd     = rs.getInt( 19 );
         buffer.lnDocId        = rs.getString( 20 );
         buffer.source         = rs.getString( 21 );
         buffer.maintLock      = rs.getString( 22 ).trim();
         buffer.show           = rs.getString( 23 ).trim();
         buffer.workInd        = rs.getInt( 24 );
         buffer.dbUser         = rs.getString( 25 ).trim();
         buffer.changedTime    = rs.getString( 26 ).trim();
         // STOPDATE is column 27 and STARTDATE column 28 in the select list, which is why these
         // two indexes run out of order.
         buffer.startDate      = rs.getString( 28 );
         buffer.stopDate       = rs.getString( 27 );
         buffer.requestor      = rs.getString( 29 );
         buffer.existingDocInd = rs.getInt( 30 );
         buffer.comment        = rs.getString( 31 );
         buffer.knowledgeBase  = rs.getString( 32 ).trim();

         // Copied to the field so readCommentHistory can look up the history of the document this
         // request refers to.
         existingDocInd = buffer.existingDocInd;

         if( buffer.emailableDate != null ) buffer.emailableDate = buffer.emailableDate.trim();
         if( buffer.flashDate     != null ) buffer.flashDate     = buffer.flashDate.trim();
         if( addInfo              != null ) addInfo              = addInfo.trim();
         if( buffer.partNumber    != null ) buffer.partNumber    = buffer.partNumber.trim();
         if( buffer.lnDocId       != null ) buffer.lnDocId       = buffer.lnDocId.trim();
         if( buffer.source        != null ) buffer.source        = buffer.source.trim();
         if( buffer.startDate     != null ) buffer.startDate     = buffer.startDate.trim();
         if( buffer.stopDate      != null ) buffer.stopDate      = buffer.stopDate.trim();
         if( buffer.requestor     != null ) buffer.requestor     = buffer.requestor.trim();
         if( buffer.comment       != null ) buffer.comment       = buffer.comment.trim();

         buffer.addInfoVec = new Vector( 1, 1 );

         DocReaderBuffer.breakStringIntoVec( addInfo, buffer.addInfoVec );

         rs.close();
         stmt.close();

         return 0;
      }

      rs.close();
      stmt.close();

      return 100;
   }

   //==================================================================
   private int readDocProperties() throws Exception
   {
      Statement stmt = con.createStatement();
      String sql = null;
      ResultSet rs = null;
      // Both fields start empty, so the appends in cases 2 and 4 always build on a non-null
      // string. If no row of that kind exists, the field stays empty.
      buffer.descript = "";
   buffer.countryComment = "";

      // Rows arrive in ORDERNUM order, so properties spread over several rows are joined in that
      // order.
      sql = new StringBuffer( "SELECT PROPERTYIND, ORDERNUM, VALUE") 
                                 .append(" FROM ").append(qualifier).append(".DOCPROPERTIES ")
                                 .append("WHERE DOCIND = ").append(docInd  ).append(" ")
                                 .append("ORDER BY ORDERNUM ")
                                 .append("FOR FETCH ONLY") 
                                 .toString();

      rs = stmt.executeQuery( sql );

      while( rs.next() == true )
      {
         //Rows with a NULL value are skipped
         if (rs.getString( 3 ) != null)
         {
         // PROPERTYIND picks the target field. Codes 2 and 4 accumulate every row: 2 is appended
         // untrimmed so spaces at chunk edges survive, and 4 is trimmed per row. Every other
         // listed code overwrites, so the last row wins. Codes outside 1 to 8 are ignored.
         // Example: description rows 'Hello ' and 'world ' give 'Hello world' after the trim
         // below.
         switch( rs.getInt( 1 ) )
         {
            case 1:   buffer.universalNotesId = rs.getString( 3 ).trim();     
                        break;
            case 2:   buffer.descript = new StringBuffer(buffer.descript).append(rs.getString( 3 )).toString();
                        break;
            case 3:   buffer.releaseDate = rs.getString( 3 ).trim();  
                        break;
            case 4:   buffer.countryComment = new StringBuffer(buffer.countryComment).append(rs.getString( 3 ).trim()).toString();    
                        break;
            case 5:   buffer.createDate = rs.getString( 3 ).trim();   
                        break;
            case 6:   buffer.lastUpdateCTSTips = rs.getString( 3 ).trim();
                        break;
            case 7:   buffer.url = rs.getString( 3 ).trim();
                        break;
            case 8:   buffer.version = rs.getString( 3 ).trim();
                        break;
         }
      }
      }  //endwhile
      
      if (buffer.descript != null && buffer.descript.length() > 0)
         buffer.descript = buffer.descript.trim();
        
      rs.close();
      stmt.close();

      // Returns the instance field, which the shown code leaves at 0, so this step never halts
      // readDocument's chain.
      return sqlCode; 
   }

   //==================================================================
   private int readDocCountry() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      String sql = null;
      // The vector is created before the query, so a document with no rows still gets an empty
      // vector instead of null. Each code is boxed as an Integer, in database order, since the
      // query has no ORDER BY.
      buffer.countryVec = new Vector( 10, 10 );

      sql = new StringBuffer( "SELECT COUNTRYCODEIND FROM " ).append(qualifier).append(".DOCCOUNTRY ")
                                 .append( "WHERE DOCIND = " ).append( docInd ).append(" FOR FETCH ONLY")
                                 .toString();

      rs = stmt.executeQuery( sql );

      while( rs.next() == true )
      {     
         buffer.countryVec.addElement( new Integer( rs.getInt( 1 ) ) );
      }

      rs.close();
      stmt.close();

      return 0;
   }

   //==================================================================
   private int readDocGeo() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      String sql = null;
      // Follows the same pattern as readDocCountry: a vector that is always present, holding boxed
      // GEOIND values in no set order.
      buffer.geoVec = new Vector( 10, 10 );

      sql = new StringBuffer( "SELECT GEOIND FROM " ).append(qualifier).append(".DOCGEO ")
                                 .append( "WHERE DOCIND = " ).append( docInd ).append(" FOR FETCH ONLY")
                                 .toString();

      rs = stmt.executeQuery( sql );

      while( rs.next() == true )
      {     
         buffer.geoVec.addElement( new Integer( rs.getInt( 1 ) ) );
      }

      rs.close();
      stmt.close();

      return 0;
   }

   //==================================================================
   private int readDocProducts() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      DocReaderProdBuffer readRec = null;
      // Joins the product links in the current schema to the product catalog, which is always
      // TIGRIS. Only links with a matching catalog row appear, in no set order.
      String sql = new StringBuffer( "SELECT A.PRODINT, A.BRANDGROUPIND, A.MACHINE, A.MODEL, A.PRODNUM FROM " )
                              .append( qualifier ).append(".PRODDOCS B, " )
                              .append( "     TIGRIS.PRODUCTS A " )
                              .append( "WHERE A.PRODINT = B.PRODINT AND " )
                              .append( "      B.DOCIND  = " ).append( docInd ).append( " " )
                              .append( " FOR FETCH ONLY" )
                              .toString();
      rs = stmt.executeQuery( sql );

      buffer.prodVec = new Vector( 10, 10 );

      while( rs.next() == true )
      {
         readRec = new DocReaderProdBuffer();

         readRec.prodInt = rs.getInt( 1 );
         readRec.brandGroupInd = rs.getInt( 2 );
         // MACHINE, MODEL and PRODNUM are trimmed without a null check, so a NULL in any of them
         // throws and ends the whole read.
         readRec.machine = rs.getString( 3 ).trim();
         readRec.model = rs.getString( 4 ).trim();
         readRec.productNum = rs.getString( 5 ).trim();

         buffer.prodVec.addElement( readRec );
      }

      rs.close();
      stmt.close();

      return 0;
   }

   //==================================================================
   private int readDocMedia() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      String sql = null;
      DocReaderMediaBuffer readRec = null;

      // Links the document to shared TIGRIS.MULTIMEDIA entries and returns them oldest change
      // first, by the multimedia row's CHANGEDTIME.
      sql = new StringBuffer( "SELECT A.MULTIMEDIAIND, B.GENINFO,      B.FILENAME, B.SIZE,        B.FILEURL,") 
                                 .append(      "       B.FILEVERSION,  B.MEDIAIND ") 
                                 .append(" FROM   ").append( qualifier ).append(".DOCMEDIA   A,                      ") 
                                 .append( "       TIGRIS.MULTIMEDIA B                                        ") 
                                 .append( "WHERE  A.DOCIND = " ).append( docInd ).append(" AND                ")
                                 .append( "       B.MULTIMEDIAIND = A.MULTIMEDIAIND                          ") 
                                 .append( "       ORDER BY B.CHANGEDTIME FOR FETCH ONLY " )
                                 .toString();
      rs = stmt.executeQuery( sql );

      buffer.mediaVec = new Vector( 10, 10 );

      while( rs.next() == true )
      {
         readRec = new DocReaderMediaBuffer();

         readRec.fileInd    = rs.getInt( 1 );
         readRec.descript   = rs.getString( 2 ).trim();
         readRec.sFilename  = rs.getString( 3 ).trim();
         readRec.fileSize   = rs.getInt( 4 );
         readRec.fileURL    = rs.getString( 5 ).trim();
         readRec.version    = rs.getString( 6 ).trim();

         buffer.mediaVec.addElement( readRec );
      }

      rs.close();
      stmt.close();

      return 0;
   }

   //==================================================================
   private int readDocLinks() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      String sql = null;
      DocReaderLinkBuffer readRec = null;

      // First query: links from this document to others. Each target's title, class and LNDOCID
      // come from TIGRIS.DOCUMENTS, and the records are collected in docLinksVec.
      sql = new StringBuffer( "SELECT A.DOCLINKIND, B.TITLE, B.DOCCLASSIND, B.LNDOCID FROM   " ).append(qualifier).append( ".DOCLINKS A, " )
                                 .append(      "       TIGRIS.DOCUMENTS B " )
                                 .append( "WHERE  A.DOCIND      = " ).append( docInd ).append( " AND " )
                                 .append( "       A.DOCLINKIND  = B.DOCIND " )
                                 .append( "       FOR FETCH ONLY" )
                                 .toString();
      rs = stmt.executeQuery( sql );

      buffer.docLinksVec     = new Vector( 10, 10 );
      buffer.refDocLinksVec  = new Vector( 10, 10 );

      while( rs.next() == true )
      {
         readRec = new DocReaderLinkBuffer();

         readRec.docInd       = rs.getInt( 1 );
         readRec.title        = rs.getString( 2 ).trim();
         readRec.docClassInd  = rs.getInt( 3 );
         readRec.lndocInd     = rs.getString( 4 ).trim();

         buffer.docLinksVec.addElement( readRec );
      }
      rs.close();
      // Second query reverses the join to find documents that link to this one, collected in
      // refDocLinksVec. Reusing the same Statement works because the first result set was closed
      // just before.
      sql = new StringBuffer( "SELECT A.DOCIND, B.TITLE, B.DOCCLASSIND, B.LNDOCID FROM   " ).append(qualifier).append( ".DOCLINKS A, " )
                                 .append(      "       TIGRIS.DOCUMENTS B " )
                                 .append( "WHERE  A.DOCLINKIND  = " ).append( docInd ).append( " AND " )
                                 .append( "       A.DOCIND  = B.DOCIND " )
                                 .append( "       FOR FETCH ONLY" )
                                 .toString();
      rs = stmt.executeQuery( sql );

      while( rs.next() == true )
      {
         readRec = new DocReaderLinkBuffer();

         readRec.docInd       = rs.getInt( 1 );
         readRec.title        = rs.getString( 2 ).trim();
         readRec.docClassInd  = rs.getInt( 3 );
         readRec.lndocInd     = rs.getString( 4 ).trim();

         buffer.refDocLinksVec.addElement( readRec );
      }

      rs.close();
      stmt.close();

      return 0;
   }

   //==================================================================
   private int readDocBody() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      String sql = null;
      int i = 0;

      // The body is stored across several rows. ORDER BY RECNUM keeps the pieces in sequence, and
      // each row is added untrimmed as one vector element so the text can be reassembled exactly.
      sql = new StringBuffer( "SELECT BODY, RECNUM FROM " ).append( qualifier ).append( ".DOCBODY ")
                                 .append( "WHERE DOCIND = " ).append( docInd ).append( " ")
                                 .append( "ORDER BY RECNUM FOR FETCH ONLY" )
                                 .toString();
      rs = stmt.executeQuery( sql );

      buffer.bodyVec = new Vector( 1, 1 );

      while( rs.next() == true )
      {
         buffer.bodyVec.addElement( rs.getString( 1 ) );
         i++;
      }

      rs.close();
      stmt.close();

      return 0;
   }

   //==================================================================
   private int readDocCategory() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      String sql = null;

      sql = new StringBuffer( "SELECT DOCCATIND FROM " ).append(qualifier).append( ".DOCCATEGORY ")
                                 .append( "WHERE DOCIND = " ).append( docInd ).append( " FOR FETCH ONLY" )
                                 .toString();
      rs = stmt.executeQuery( sql );

      // Created even when no category rows exist, so the buffer always carries a vector of boxed
      // DOCCATIND values.
      buffer.docCatVec = new Vector( 10, 10 );

      while( rs.next() == true )
      {
         buffer.docCatVec.addElement( new Integer( rs.getInt( 1 ) ) );
      }

      rs.close();
      stmt.close();

      return 0;
   }
	
	//==================================================================
	private int readCommentHistory() throws Exception
	{
		Statement stmt = con.createStatement();
		ResultSet rs = null;
		String sqlStmt = null;
		StringBuffer comments = new StringBuffer();
		int searchInd = 0;

		// History is keyed on the existing document. For request 0, docInd is already that key;
		// for any other request it is the EXISTINGDOCIND read by readDocumentRequestInfo.
		if (request == 0)
			searchInd = docInd;
		else
			searchInd = existingDocInd;

		// Always reads QUEST.DOCUMENTS, whatever the qualifier is. It fetches up to five finished,
		// non-recycled, non-template requests that point at the document, newest STOPDATE first.
		sqlStmt = new StringBuffer( "SELECT STOPDATE, COMMENT FROM " )
                           .append("QUEST.DOCUMENTS ")
                           .append("WHERE  EXISTINGDOCIND = ").append(searchInd).append( " AND ")
                           .append("       STOPDATE IS NOT NULL AND ").append( "       RECYCLED = 'N' AND " )
                           .append("       TEMPLATE = 'N' ")
                           .append("ORDER BY STOPDATE DESC FETCH FIRST 5 ROWS ONLY").toString();

		rs = stmt.executeQuery( sqlStmt );

		// Each entry is the stop date on its own line, then the comment or No Comment, then two
		// blank lines. Example: rows (D1, 'Fixed') and (D2, NULL) give D1\nFixed\n\n\nD2\nNo
		// Comment\n\n\n, and no rows give an empty string.
		while( rs.next() == true )
		{
			// The STOPDATE IS NOT NULL condition in the query is what allows this trim without a
			// null check.
			comments.append(rs.getString( 1 ).trim()).append("\n");

			if (rs.getString( 2 ) != null)
			{
				comments.append(rs.getString( 2 ).trim());
			}
			else
				comments.append("No Comment");
			
			comments.append("\n\n\n");
		}

		rs.close();
		stmt.close();

		buffer.commentHistory = comments.toString();
		comments = null;

		return 0;
	}

   //==================================================================
   private String formatStringLineBreaks(String string, int length)
   {
      boolean cont      = true;
      int nextRet       = length;
      int index         = 0;
      String retStr     = "";
      StringTokenizer token = null;
      StringBuffer buf = null;
      
      
      if (string != null)
      {
         // Newline-separated pieces are joined with one space after each, so existing line breaks
         // are dropped and the text ends in a space. Empty lines disappear because StringTokenizer
         // skips consecutive delimiters.
         token = new StringTokenizer(string, "\n");
         while (token.hasMoreTokens())
         {
            retStr = retStr.concat(token.nextToken());
            retStr = retStr.concat(" ");
         }
         
            if (retStr != null)
         {   
            if (retStr.length() > length)
            {
               buf = new StringBuffer(retStr);
               //Find the last space at or before the column limit.
               while (cont)
               {
                  // Searches backward from nextRet for the last space at or before the limit and
                  // turns it into a newline; the next limit is measured from that break. Example
                  // with length 5 on 'aaa bbb ccc ': breaks fall at 3, 7 and 11, and after the
                  // final trim the result is aaa, bbb and ccc on three lines. If no space lies
                  // between position 1 and the limit, wrapping stops and the rest stays on one
                  // line.
                  index = retStr.lastIndexOf(" ", nextRet);
                  if (index < 1)
                     cont = false;
                  else
                  {   //Replace this space with a newline character.
                     if (index <  retStr.length())   
                     {   
                        buf.setCharAt(index, '\n');
                        nextRet = index + length;
                           // Stops once the next limit passes the end of the text, since the
                           // remainder already fits on one line.
                           if (nextRet > retStr.length())
                           cont = false;
                     }
                     else
                        cont = false;
                  }
               }
            }
            else
               buf = new StringBuffer(retStr);
         }
      }
      // Trimming removes the trailing space or newline left by the joining step.
      return buf.toString().trim();
   }

   //==================================================================
   private int readDocQueryText() throws Exception
   {
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      String sqlStmt = null;
      StringBuffer comments = new StringBuffer();
      int searchInd = 0;

      if (request == 0)   searchInd = docInd;
         else            searchInd = existingDocInd;
      
      // Reads only the first QUERYTEXT row for docInd from the current schema. With no row,
      // queryText is not assigned here.
      sqlStmt = new StringBuffer( "SELECT QUERYTEXT FROM " ).append(qualifier).append(".DOCQUERYTEXT ")
                              .append("WHERE  DOCIND = ").append(docInd).toString();

      rs = stmt.executeQuery( sqlStmt );

      if (rs.next() == true)
         buffer.queryText = rs.getString( 1 ).trim();

      rs.close();
      stmt.close();

      return 0;
   }

}  //endClass
