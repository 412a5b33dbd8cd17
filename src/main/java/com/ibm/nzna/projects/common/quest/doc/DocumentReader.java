/*
 * Loads one document and its related rows from the database for a given document index and
 * language, and hands the result back from a DB2 Java stored procedure. The instance method
 * readDocument is the procedure entry: it runs the static readDocument on the procedure's
 * connection, serializes the filled Document into output Blob parameter 3, and serializes a
 * StoredProcRec holding the return code or exception into parameter 4. The static readDocument
 * calls the other static readers in a fixed order. Each reader runs one or two SQL queries and
 * stores the rows on the shared Document through its setters. The readers share nothing but that
 * Document and the connection, and each one closes its own Statement and ResultSet in a finally
 * block.
 */
package com.ibm.nzna.projects.common.quest.doc;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeTaskRec;
import com.ibm.nzna.projects.common.quest.type.TypeTopicRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.Text;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/****************************************************************************
* Description:  DocumentReader Stored Procedure
*****************************************************************************/
public class DocumentReader extends StoredProc
{
	/**
	 * Completion status sent back in output parameter 4. It is filled from the return code of the
	 * static readDocument or, when that call throws, by StoredProcUtil.writeException.
	 */
	private StoredProcRec returnRec = new StoredProcRec();

	public DocumentReader()
	{
	}

	/****************************************************************************
	* Description:  DocumentReader Stored Procedure
	*****************************************************************************/
	public void readDocument(int docInd, int languageInd, Blob documentBlob, Blob storedProcReturn) throws Exception
	{
	    // Uses the connection supplied by the StoredProc base class. It is committed and closed
	    // after the read whether or not the read threw, because the catch below keeps the
	    // exception inside the method.
	    Connection conn = getConnection();
		try
		{
            // docInd and languageInd select the DOCUMENTBASE row and the language-specific rows.
            // The static readDocument fills this Document in place.
            Document document = new Document(docInd, languageInd);
			// rc is 0 when every step ran, or 100 when the base or language row is missing. In the
			// 100 case the partly filled Document is still serialized and returned below.
			int rc = readDocument(conn, document);

			// Send new document back as a Blob
			documentBlob = Lob.newBlob();
			// The incoming Blob argument is not used. A fresh Blob receives the serialized
			// Document, and set(3, ...) is what returns it as the third procedure parameter. If
			// the read throws, this is skipped and parameter 3 is never set.
			StoredProcUtil.setObjectInBlob(documentBlob, document);
			set(3, documentBlob);

			// Completion status of reading the document
			returnRec.sqlCode = rc;
			// The message is filled on every outcome, including success, so errorStr alone does
			// not signal failure. Example: a missing DOCUMENTS row gives sqlCode 100, errorStr
			// 'DocumentReader Returned rc:100' and error true.
			String errMsg = "DocumentReader Returned rc:" + rc;
			returnRec.errorStr = new StringBuffer(errMsg).toString();
			if (rc != 0)
				returnRec.error = true;
			else
				returnRec.error = false;
		}
		catch (Exception e)
		{
			// Any failure while reading or serializing the document is recorded in returnRec
			// instead of propagating, so parameter 4 still reports it to the caller.
			StoredProcUtil.writeException(e, returnRec);
		}

        // COMMIT work
		conn.commit();
        // Both calls run after the try/catch, so an exception from commit or close leaves the
        // method before parameter 4 is set.
        conn.close();

		// Send return code back as a Blob
		storedProcReturn = Lob.newBlob();
		// The status record is serialized the same way as the document and returned as the fourth
		// parameter on every path that reaches this point.
		StoredProcUtil.setObjectInBlob(storedProcReturn, returnRec);
		set(4, storedProcReturn);
	}

	/**
	 * Runs the readers in order on one Document and returns the first non-zero code. It neither
	 * commits nor closes the connection. readDocumentBody and readDocumentQueryText do roll the
	 * connection back when they hit an SQLException.
	 */
	public static int readDocument(Connection conn, Document document) throws Exception
	{
		// Each step runs only while rc is still 0. The first non-zero code, 100 when the
		// DOCUMENTBASE or DOCUMENTS row is missing, skips every later step and is returned. Most
		// steps print and swallow their own exceptions and return 0. Exceptions from
		// readDocumentBase, readDocuments, readTasks and readTopics, and SQLExceptions from
		// readDocumentBody and readDocumentQueryText, propagate out of this method instead.
		int rc = 0;

		// Must run first, because it sets the document type that later decides whether the body
		// and file steps run.
		rc = readDocumentBase(conn, document);

		if (rc == 0)
			rc = readDocuments(conn, document);


		// readDocumentGraphics takes a WebDocument, so Document must be assignable to WebDocument
		// for this call to compile.
		if (rc == 0)
			rc = readDocumentGraphics(conn, document);

		// Document type 9 has no body
		if (rc == 0 && document.getDocumentType() != TypeList.DOCTYPE_SSD)
			rc = readDocumentBody(conn, document);

		
		// The category and operating-system lists set here are replaced later by
		// readDocumentCategoryAssociations, which calls the same two setters.
		if (rc == 0)
			rc = readDocumentCategories(conn, document);

		if (rc == 0)
			rc = readDocumentProperties(conn, document);

		if (rc == 0)
			rc = readDocumentQueryText(conn, document);

		if (rc == 0)
			rc = readTasks(conn, document);

		if (rc == 0)
		   rc = readTopics(conn, document);

		if (rc == 0)
			rc = readDocumentLinks(conn, document);

		if (rc == 0)
			rc = readDocumentReferringLinks(conn, document);

		if (rc == 0)
			rc = readNonEOLDocumentReferringLinks(conn, document);

		if (rc == 0)
			rc = readDocumentStatus(conn, document);

        // The return value is not assigned to rc, so comment history never stops the later steps.
        // It always returns 0 in any case.
        if (rc == 0)
          readCommentHistory(conn, document);

		if (rc == 0)
			rc = readDocumentLocale(conn, document);

		// Get Bus Cat, Family, Project, Machine, Model (currentCategory)
		if (rc == 0)
			rc = readDocumentCategoryAssociations(conn, document);

		// Get BrandsAssoc, FamiliesAssoc, ProjectsAssoc, MachinesAssoc
		if (rc == 0)
			rc = readDocumentApplicable(conn, document);

		// For document types 9 and 8, retrieve the associated file attachments
		if (rc == 0 && (document.getDocumentType() == TypeList.DOCTYPE_SSD || document.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB))
			rc = readDocumentFiles(conn, document);

		return rc;
	}

	/**
	 * Reads the single DOCUMENTBASE row for the document index and copies its columns onto the
	 * Document. It returns 100 when no row exists, leaving the base fields untouched, and 0
	 * otherwise. Any error is rethrown.
	 */
	public static int readDocumentBase(Connection conn, Document document) throws Exception
	{
		int  rc = 0;
		// Created before the try, so a failure here propagates straight out with nothing to close.
		// The same shape repeats in the other readers.
		Statement          stmt        = conn.createStatement (ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		ResultSet          rs          = null;
		String             sql         = null;

		/***********************************************************************
		*  Description - Read in the 'Main' DOCUMENTBASE record. This has a    *
		*                one to one relationship with each DOCUMENT, so no     *
		*                loop is needed.                                       *
		***********************************************************************/
		sql = new StringBuffer
		("SELECT DOCTYPEIND,   DOCCLASSIND,    OWNER,         REVIEWPERIOD,         ").append
		("       AUTHIND,      WEBABLE,        WEBONLY,   FAXABLE,       FLASHNEWS,            ").append
		("       FLASHDATE,    ACCESS_SUPPORT, EMAILABLE, EMAILABLEDATE, SUMMARY,              ").append
		("       METRICIND,    PARTNUM,   PUBTYPE,         SOURCE,       KNOWLEDGEBASE,        ").append
		("       NAVIGABLE, ENDOFLIFE         ").append
		("FROM   TIGRIS.DOCUMENTBASE                                                    ").append
		("WHERE  DOCIND   = ").append(document.getDocInd()).append("                                 ").append
		("       FOR FETCH ONLY                                                      ").toString();

		try
		{
			rs = stmt.executeQuery(sql);
			if (rs.next())
			{
				// The document type read here later decides whether readDocument loads the body
				// (skipped for DOCTYPE_SSD) and the file attachments (DOCTYPE_SSD and
				// DOCTYPE_SERVICE_PUB only).
				document.setDocumentType(rs.getInt(1));
				document.setDocumentClass(rs.getInt(2));
				document.setOwner(rs.getString(3).trim());
				document.setMonthsToReview(rs.getInt(4));
				document.setAuthority(rs.getInt(5));
				// A flag becomes true only for exactly 'Y'. Any other value, including 'y' or 'Y'
				// with trailing spaces, gives false.
				document.setWebable(rs.getString(6).equals("Y") ? true : false);
				document.setWebOnly(rs.getString(7).equals("Y") ? true : false);
				document.setFaxable(rs.getString(8).equals("Y") ? true : false);
				// The FLASHDATE column (10) is stored as the hot news date, as the raw untrimmed
				// string.
				document.setHotNewsDate(rs.getString(10));
				document.setAccessSupport(rs.getString(11).equals("Y") ? true : false);
				document.setEMailable(rs.getString(12).equals("Y") ? true : false);
				document.setEMailableDate(rs.getString(13));
				// The SUMMARY column (14) is stored through setEMailComments, untrimmed.
				document.setEMailComments(rs.getString(14));
				document.setMetric(rs.getInt(15));
				document.setPartNumber(rs.getString(16));
				document.setPublicationType(rs.getInt(17));
				document.setSource(rs.getString(18));
				document.setKnowledgeBase(rs.getString(19).equals("Y") ? true : false);
				document.setNavigable(rs.getString(20).equals("Y") ? true : false);
				document.setEOL(rs.getString(21).equals("Y") ? true : false);

			}
			// No document base record found
			else
				rc = 100;
		}
		catch (Exception e)
		{
			// The exception is printed and rethrown, so readDocument stops and the caller gets
			// the error. A NULL in a column that is trimmed or
			// compared (OWNER, the flag columns) throws here.
			e.printStackTrace();
			throw e;
		}
		finally
		{
			// Closing in finally releases the cursor whether the read succeeded, found no row or
			// threw.
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
		return rc;
	}


	/**
	 * Reads the DOCUMENTS row matching both the document index and the language index. It returns
	 * 100 when that language has no row, which stops readDocument before graphics and body are
	 * read. Errors are printed and rethrown.
	 */
	public static int readDocuments(Connection conn, Document document) throws Exception
	{
		int            rc               = 0;
		Statement      stmt             = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		ResultSet      rs               = null;
		String         sql              = null;

		/***********************************************************************
		*  Description - Read in the DOCUMENTS record for the document's       *
		*                language. This has a one to one relationship with     *
		*                each DOCUMENT, so no loop is needed.                  *
		***********************************************************************/
		sql = new StringBuffer
		("SELECT LNDOCID, TITLE, ADDINFO, MAINTLOCK, RECYCLED, RECOMMENDTRANS, ").append
		("       DBUSER, CHANGEDTIME, LASTMODIFIED     ").append
		("FROM   TIGRIS.DOCUMENTS                      ").append
		("WHERE  DOCIND   = ").append(document.getDocInd()).append(" AND LANGUAGEIND = ").append(document.getLanguageInd()).append(" ").append
		("       FOR FETCH ONLY                                                      ").toString();

		try
		{
			rs = stmt.executeQuery(sql);
			if (rs.next())
			{
				// LNDOCID becomes the filename untrimmed. Title, last user, changed time and
				// last-modified are trimmed, so a NULL in any of those four throws and the error
				// is rethrown.
				document.setFilename(rs.getString(1));
				document.setTitle(rs.getString(2).trim());
				document.setAdditionalInfo(rs.getString(3));
				document.setMaintLock(rs.getString(4));
				document.setRecycled(rs.getString(5).equals("Y") ? true : false);
				document.setRecommendTrans(rs.getString(6).equals("Y") ? true : false);
				document.setLastTouchedBy(rs.getString(7).trim());
				document.setLastTouched(rs.getString(8).trim());
				document.setModifiedDate(rs.getString(9).trim());
			}
			// No document record found
			else
				rc = 100;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
		return rc;
	}


    /**
     * Stores the attachments for the document's index on the Document and always returns 0. An
     * empty vector is stored when the document has no files or the query fails before any file is
     * complete.
     */
    public static int readDocumentFiles(Connection conn, Document document)
		throws SQLException
	{
	    document.setFileAttachments(readDocumentFiles(conn, document.getDocInd()));
		return 0;
	}

	/**
	 * Builds one DocumentFile per distinct file name from the three-part UNION and attaches each
	 * file's child file names as DocumentFileDependency entries. Files come back in ORDERNUM
	 * order, then by file name. On an exception, the error is printed and the files completed so
	 * far are returned.
	 */
	public static Vector readDocumentFiles(Connection conn, int docInd) throws SQLException
	{
		Statement      stmt             = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		ResultSet      rs               = null;
		String         sql              = null;
		// Name of the file being accumulated. A row with a different name closes that file and
		// starts the next one.
		String         prevFilename     = "";
		Vector         vec              = new Vector(1,1);
		DocumentFile  documentFile  = null;
		DocumentFileDependency docFileDependency = null;
		// Child list of the file being accumulated. A new vector is made for each new file, so
		// earlier files keep their own lists.
		Vector children                 =  null;

		/***********************************************************************
		*  Read Files                                                          *
		*  Description - Reads the document's files with their child file     *
		*                links. Rows are ordered by order number and file     *
		*                name, so rows of the same file follow each other.    *
		***********************************************************************/
		sql = new StringBuffer
		("SELECT FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, B.CHILD_FILENAME, 'N', SEVERITYIND ").append
		("FROM   TIGRIS.DOCFILES A, TIGRIS.DOCFILELINKS B ").append
		("WHERE  A.DOCIND = ").append(docInd).append(" ").append
		("AND    A.DOCIND = B.DOCIND ").append
		("AND    A.FILENAME = B.PARENT_FILENAME ").append
		("UNION ").append
		("SELECT FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, '', 'N', SEVERITYIND ").append
		("FROM   TIGRIS.DOCFILES A ").append
		("WHERE  A.DOCIND = ").append(docInd).append(" ").append
		("AND    NOT EXISTS (SELECT * ").append
		("                  FROM   TIGRIS.DOCFILELINKS ").append
		("                  WHERE  DOCIND = A.DOCIND ").append
		("                  AND    (CHILD_FILENAME = A.FILENAME ").append
		("\t \t\t\t           OR  PARENT_FILENAME = A.FILENAME)) ").append
		("UNION ").append
		("SELECT FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, '', 'Y', SEVERITYIND ").append
		("FROM   TIGRIS.DOCFILES A, TIGRIS.DOCFILELINKS B ").append
		("WHERE  A.DOCIND = ").append(docInd).append(" ").append
		("AND    A.DOCIND = B.DOCIND ").append
		("AND    A.FILENAME = B.CHILD_FILENAME ").append
		("ORDER BY 7, 1 ").toString();


		try
		{
			// The first UNION part gives one row per parent-to-child link, with the child name in
			// column 11 and 'N' in column 12. The second gives files with no links at all. The
			// third gives rows for files that are children, with 'Y' in column 12. UNION drops
			// identical rows.
			rs = stmt.executeQuery(sql);

			// Initialize VO
			if (rs.next())
			{
				// The first row starts the first file. When the result is empty, documentFile
				// stays null.
				documentFile = new DocumentFile(conn,docInd,rs.getString(1).trim());
				documentFile.setDescription(rs.getString(2).trim());
				documentFile.setSize(rs.getInt(3));
				documentFile.setLocation(rs.getString(4));
				documentFile.setURL(rs.getString(4));
				documentFile.setVersion(rs.getString(5).trim());
				documentFile.setFTPMode(rs.getInt(6));
				documentFile.setOrderNum(rs.getInt(7));
				documentFile.setType(rs.getString(8).trim());
				documentFile.setSymbolicLink(rs.getString(9).trim());
				documentFile.setHidden(rs.getString(10).trim());
				// A non-blank column 11 comes from the first UNION part and starts the child list
				// with that child's name.
				if (rs.getString(11).trim().length() > 0)
				{
					children = new Vector(1);
					docFileDependency = new DocumentFileDependency(rs.getString(11).trim());
					children.addElement(docFileDependency);
				}
				else
					children = null;
				documentFile.setIsChild(rs.getString(12).trim());
				documentFile.setSeverityInd(rs.getInt(13));

				// Initialize previous
				prevFilename = documentFile.getFilename();

			}

			// Rows are ordered by ORDERNUM and then FILENAME, so all rows of one file are adjacent
			// and a change of name ends that file. Example: A (order 1) is the parent of B (order
			// 2). The rows are (A, child B, 'N') and (B, '', 'Y'). The first row builds A with
			// children [B]; the second finishes A and starts B with no children and isChild 'Y';
			// after the loop B is added, giving [A, B].
			while (rs.next())
			{
				// If this record is new
				if (!rs.getString(1).trim().equals(prevFilename))
				{
					// Put the previous record in the vector
					documentFile.setChildren(children);
					// Resets the record status of the finished file before it is added to the
					// result.
					documentFile.resetRecStatus();
					vec.addElement(documentFile);

					// Initialize new record
					documentFile = new DocumentFile(conn,docInd,rs.getString(1).trim());
					documentFile.setDescription(rs.getString(2).trim());
					documentFile.setSize(rs.getInt(3));
					documentFile.setLocation(rs.getString(4));
					documentFile.setURL(rs.getString(4));
					documentFile.setVersion(rs.getString(5).trim());
					documentFile.setFTPMode(rs.getInt(6));
					documentFile.setOrderNum(rs.getInt(7));
					documentFile.setType(rs.getString(8).trim());
					documentFile.setSymbolicLink(rs.getString(9).trim());
					documentFile.setHidden(rs.getString(10).trim());
					if (rs.getString(11).trim().length() > 0)
					{
						children = new Vector(1);
						docFileDependency = new DocumentFileDependency(rs.getString(11).trim());
						children.addElement(docFileDependency);
					}
					else
					{
						children = null;
						documentFile.setChildren(children);
					}
					documentFile.setIsChild(rs.getString(12).trim());
					documentFile.setSeverityInd(rs.getInt(13));

					// Set previous to new record
					prevFilename = documentFile.getFilename();
				}
				else
				{
					// The same file again. Another link row adds one more child, and a row from
					// the third UNION part marks the file as a child even if it was first seen as
					// a parent with 'N'.
					if (rs.getString(11).trim().length() > 0)
					{
						if (children == null)
							children = new Vector(1);
						docFileDependency = new DocumentFileDependency(rs.getString(11).trim());
						children.addElement(docFileDependency);
					}
					if (rs.getString(12).trim().equals("Y"))
						documentFile.setIsChild("Y");
				}
			}
			// Put the last document file in the vector
			documentFile.setChildren(children);
			// Finishes the last file. With an empty result documentFile is null, so the call on
			// the line above throws a NullPointerException. The catch below prints it, and the
			// empty vector is returned.
			documentFile.resetRecStatus();
			vec.addElement(documentFile);
		}
		catch (Exception e)
		{
			// Errors are printed, not rethrown. The caller gets only the files completed before
			// the failure.
			e.printStackTrace();
		}
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
		return vec;
	}

	/**
	 * Reads the body text for the document and language as chunks in RECNUM order and stores them
	 * as one DocumentBody. With no rows, the Document's body is left as it was. It always returns
	 * 0.
	 */
	public static int readDocumentBody(Connection conn, Document document) throws Exception
	{
		int             rc               = 0;
		Statement       stmt             = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		ResultSet       rs               = null;
		String          sql              = null;
	

		/***********************************************************************
		*  Read Body - the body is stored in chunks ordered by RECNUM
		***********************************************************************/
		sql = new StringBuffer
		("SELECT BODY ").append
		("FROM TIGRIS.DOCBODY ").append
		("WHERE DOCIND = ").append(document.getDocInd()).append(" AND LANGUAGEIND = ").append(document.getLanguageInd()).append(" ").append
		("ORDER BY RECNUM").toString();
		
		try
		{
			rs = stmt.executeQuery(sql);
			// If there are lines
			if (rs.next())
			{
				// Create a new body
				DocumentBody documentBody = new DocumentBody(rs.getString(1).trim());
				// The first chunk goes to the constructor and each later chunk to addBodyChunk, so
				// the order follows RECNUM. Every chunk is trimmed first. A NULL BODY makes trim
				// throw a NullPointerException, which is not an SQLException, so it passes out
				// without a rollback.
				while (rs.next())
				{
					// Add a new chunk to the Body
					documentBody.addBodyChunk(rs.getString(1).trim());
				}
				// Set the body of the document before returning
				document.setDocumentBody(documentBody);
			}
		}
		// Roll back and pass the error on
		catch (SQLException e)
		{
			// An SQL error rolls back the connection before it is rethrown. readDocument then
			// ends, and the stored procedure entry records the exception in its return record.
			conn.rollback();
			throw e;
		}
	    finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
		return rc;
	}

	/**
	 * Reads the document's CATEGORY rows whose type category level is 'doccategory' or 'os' and
	 * splits them into the category and operating-system lists, with text columns trimmed. It
	 * always returns 0.
	 */
	public static int readDocumentCategories(Connection conn, Document document) throws Exception
	{
		Statement               stmt             = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		int                     rc               = 0;
		ResultSet               rs               = null;
		boolean                 continueProcess  = true;
		Vector categoryVec = new Vector(1,1);
		Vector operatingSystemVec = new Vector(1,1);

		try
		{
			rs = stmt.executeQuery(
			new StringBuffer
			("SELECT A.TYPECATIND,      B.DESCRIPTION, B.PARENTCATIND,        B.ORDERNUM,        B.CHILDSORT,   B.OWNER,        B.CATEGORYLEVEL ").append
			("FROM TIGRIS.CATEGORY A,      PRODUCT.TYPECATEGORY B ").append
			("WHERE A.DOCIND = ").append(document.getDocInd()).append(" AND ").append
			("      A.TYPECATIND = B.TYPECATIND AND ").append
			("      B.CATEGORYLEVEL in ('").append("doccategory").append("', ").append
			("                          '").append("os").append("') ").append
			("FOR FETCH ONLY").toString());

			while (rs.next())
			{
				TypeCategoryRec tc = new TypeCategoryRec(rs.getInt(1));
				tc.setDescript(rs.getString(2).trim());
				tc.setCategoryLevel(rs.getString(7).trim());
				tc.setParentCatInd(rs.getInt(3));
				tc.setOrderNum(rs.getInt(4));
				tc.setChildSort(rs.getString(5).trim());
				tc.setOwner(rs.getString(6).trim());
				// The query admits only these two levels, so any row that is not 'doccategory' is
				// treated as an operating system.
				if (tc.getCategoryLevel().equals("doccategory"))
				{
					categoryVec.addElement(tc);
				}
				else
				{
					operatingSystemVec.addElement(tc);
				}
			}
		}
		catch (Exception e)
		{
			// On an error, the rows read so far are still stored below, because the setters run
			// after the try.
			e.printStackTrace();
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}

		document.setCategory(categoryVec);
		document.setOperatingSystem(operatingSystemVec);

		return rc;
	}

	/**
	 * Reads the DOCPROPERTIES rows for the document and language in ORDERNUM order and maps each
	 * one by PROPERTYIND onto a Document field. Text properties that span several rows are
	 * accumulated. Errors are printed and 0 is always returned.
	 */
	public static int readDocumentProperties(Connection conn, Document document) throws Exception
	{

		Statement                    stmt        = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		String                       sql         = null;
		ResultSet                    rs          = null;
		String 						descript 	= "";
		String						countryComment = "";
		String						abstractString = "";
			
		sql = new StringBuffer
		("SELECT PROPERTYIND, ORDERNUM, VALUE, CHANGEDTIME ").append
		("FROM TIGRIS.DOCPROPERTIES ").append
		("WHERE DOCIND = ").append(document.getDocInd()).append(" AND LANGUAGEIND = ").append(document.getLanguageInd()).append(" ").append
		("ORDER BY ORDERNUM ").append
		("FOR FETCH ONLY").toString();

		try
		{
			rs = stmt.executeQuery(sql);
			while (rs.next())
			{
				/*
				*  While there are records, describe each one differently based
				*  on the value in the PROPERTYIND column.
				*/
				if (rs.getString(3) != null)
				{
					// Rows with a NULL VALUE are skipped above. Property numbers without a case
					// here, such as 6 and 7, are ignored.
					switch (rs.getInt(1))
					{
						case 1:
							document.setUniversalNotesId(rs.getString(3).trim());
							break;
						case 2:
							// Description text may span several rows. Each piece is appended
							// untrimmed, with doubled single quotes turned into one, and the total
							// is trimmed once after the loop. Example: rows "It''s a " and "test"
							// give "It's a test".
							descript = new StringBuffer(descript).append(Text.replaceAllStrInStr(rs.getString(3),"''","'")).toString();
							break;
						case 3:
			                document.setReleaseDate(CDate.dateFromDBDate(rs.getString(3).trim()));
							break;
						case 4:
							countryComment = new StringBuffer(countryComment).append(rs.getString(3).trim()).toString();
							break;
						case 5:
							// Dates containing '/' are parsed; if they are invalid,
							// the SQL changed time stamp is used instead

							String date = rs.getString(3).trim();
							// Year, month and day are parsed from every value but used only when
							// the value contains '/'. A value without '/' is stored as it is,
							// after trimming.
							int year = CDate.parse(date,CDate.DATE_YEAR,CDate.DATE_DATE);
							int month = CDate.parse(date,CDate.DATE_MONTH,CDate.DATE_DATE);
							int day = CDate.parse(date,CDate.DATE_DAY,CDate.DATE_DATE);
							if (date.indexOf("/") >= 0)
							{
								// Something that is actually parseable
								if (month <= 12 && day <= 31)
								{
									// A date that passes is rebuilt as a time stamp at 12:00:00.
									// The check compares month only with 12 and day only with 31.
									// A larger value in either falls back to the CHANGEDTIME
									// column (4).
									date = CDate.createDate(year, month, day, 12, 0, 0, CDate.DATE_STAMP);
								}
								// Just a bunch of junk
								else
								{
									// This date is just totally wrong.  Just use the changed time
									date = rs.getString(4).trim();
								}
							}
							document.setCreateDate(date);
							break;
						case 8:
							document.setVersion(rs.getString(3).trim());
							break;
						case 9:
							document.setCheckedOutBy(rs.getString(3).trim());
							break;
						case 10:
							document.setCreatedBy(rs.getString(3).trim());
							break;
						case 11:
							// Abstract rows accumulate the same way as the description: quotes
							// unescaped, pieces joined untrimmed, the total trimmed once at the
							// end.
							abstractString = new StringBuffer(abstractString).append(Text.replaceAllStrInStr(rs.getString(3),"''","'")).toString();
							break;
					}
				}
			}
			// Description and abstract are set only when some text was found, so a document
			// without these properties keeps its earlier values. An exception inside the loop
			// skips both setters.
			if (descript.length() > 0)
				document.setDescription(descript.trim());

			if (abstractString.length() > 0)
				document.setAbstract(abstractString.trim());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
		return 0;
	}

	/**
	 * Reads the query text for the document and language. Only the first row is used, and nothing
	 * is set when there is none. SQL errors roll back the connection and are rethrown. The result
	 * is always 0.
	 */
	public static int readDocumentQueryText(Connection conn, Document document) throws Exception
	{
		Statement         stmt           = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		ResultSet         rs             = null;
		String            sqlStmt        = null;
		StringBuffer      queryText      = new StringBuffer();
		int               searchInd      = 0;

		sqlStmt = new StringBuffer
		("SELECT QUERYTEXT FROM TIGRIS.DOCQUERYTEXT ").append
		("WHERE  DOCIND = ").append(document.getDocInd()).append
		(" AND LANGUAGEIND = ").append(document.getLanguageInd()).toString();

		try
		{
			rs = stmt.executeQuery(sqlStmt);
			if (rs.next())
				document.setQueryText(new DocumentQueryText(rs.getString(1).trim()));
		}
		catch (SQLException e)
		{
			conn.rollback();
			throw e;
		}
	    finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
		return 0;
	}

	/**
	 * Reads the documents this document links to. Each is titled from its DOCUMENTS row with
	 * LANGUAGEIND 1, whatever this document's own language is. Targets without a language-1 row
	 * are left out by the join.
	 */
	public static int readDocumentLinks(Connection conn, Document document) throws Exception
	{
		int          rc         = 0;
		Statement    stmt       = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		ResultSet    rs         = null;
		Vector       links      = new Vector(10,10);

		/***********************************************************************
		*  Description - Read in the 'Document Links' records. This has a many *
		*                to one relationship with each DOCUMENT, so a loop is  *
		*                needed.                                               *
		***********************************************************************/
		try
		{
			rs = stmt.executeQuery(
			new StringBuffer
			("SELECT A.DOCLINKIND, B.TITLE FROM TIGRIS.DOCLINKS A, TIGRIS.DOCUMENTS B WHERE A.DOCLINKIND = B.DOCIND ").append
			("AND B.LANGUAGEIND      = 1 ").append
			("AND A.DOCIND = ").append(document.getDocInd()).toString());

			/*
			*  While there are records, describe each one to a DocumentLink and
			*  then add it to the vector.
			*/
			while (rs.next())
			{
				// The link runs from this document to the target index in column 1.
				DocumentLink link = new DocumentLink(document.getDocInd(), rs.getInt(1), rs.getString(2).trim());
				links.addElement(link);
			}
			// Set only after the loop completes. On an error, the Document's links keep their
			// earlier value and 0 is still returned.
			document.setDocumentLinks(links);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
		return rc;
	}

    /**
     * Reads the published documents (PUBLISH 'Y') that link to this one, titled from their
     * LANGUAGEIND 1 row. This is the reverse of readDocumentLinks: the source index comes from
     * column 1 and this document is the target.
     */
    public static int readDocumentReferringLinks(Connection conn, Document document)
        throws Exception
    {
        int                  rc = 0;
        Statement            stmt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        ResultSet            rs = null;
        Vector               links = new Vector(10,10);

        /***********************************************************************
         *  Description - Read in every published document that has a link to  *
         *                THIS document. This has a one to many                *
         *                relationship with each DOCUMENT, so a loop is        *
         *                needed.                                              *
         ***********************************************************************/
        try
        {
            rs = stmt.executeQuery(
            new StringBuffer
            (" SELECT A.DOCIND, B.TITLE FROM TIGRIS.DOCLINKS A, TIGRIS.DOCUMENTS B ").append
            (" WHERE A.DOCIND = B.DOCIND ").append
            (" AND B.LANGUAGEIND  = 1 ").append
            (" AND B.PUBLISH      = 'Y' ").append
            (" AND A.DOCLINKIND   = ").append(document.getDocInd()).toString());

            /*
             *  While there are records, describe each one to a referring
             *  DocumentLink and then add it to the vector.
             */
            while (rs.next())
            {
                DocumentLink link = new DocumentLink(rs.getInt(1), document.getDocInd(), rs.getString(2).trim());
                // Marks these links as incoming. The links built by
                // readNonEOLDocumentReferringLinks are not marked this way.
                link.setReferringLink(true);
                links.addElement(link);
            }
            document.setReferringDocumentLinks(links);
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
        return rc;
    }

    /**
     * Runs the same incoming-link query as readDocumentReferringLinks, with the added condition
     * that the linking document's DOCUMENTBASE row has ENDOFLIFE 'N'. Sources without a
     * DOCUMENTBASE row are dropped by the join. The result goes to a separate list on the
     * Document.
     */
    public static int readNonEOLDocumentReferringLinks(Connection conn, Document document)
        throws Exception
    {
        int                  rc = 0;
        // Uses the default statement type, which under JDBC is also forward-only and read-only.
        Statement            stmt = conn.createStatement();
        ResultSet            rs = null;
        Vector               links = new Vector(10,10);

        try
        {
            rs = stmt.executeQuery(
            new StringBuffer
            (" SELECT A.DOCIND, B.TITLE ").append
            (" FROM TIGRIS.DOCLINKS A, TIGRIS.DOCUMENTS B, TIGRIS.DOCUMENTBASE C ").append
            (" WHERE A.DOCIND     = B.DOCIND ").append
            (" AND B.LANGUAGEIND= 1 ").append
            (" AND A.DOCIND     = C.DOCIND ").append
            (" AND B.PUBLISH    = 'Y' ").append
            (" AND C.ENDOFLIFE  = 'N' ").append
            (" AND A.DOCLINKIND = ").append(document.getDocInd()).toString());

            /*
             *  While there are records, describe each one to a DocumentLink
             *  and then add it to the vector.
             */
            while (rs.next())
            {
                DocumentLink link = new DocumentLink(rs.getInt(1), document.getDocInd(), rs.getString(2).trim());
                links.addElement(link);
            }
            document.setNonEOLReferringDocumentLinks(links);
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}

        return rc;
    }

    /**
     * Reads the task types attached to the document through DOCTASK, with their descriptions from
     * TYPETASK. IBMTASK is kept untrimmed as the token ID.
     */
    public static int readTasks(Connection conn, Document document)
        throws Exception
    {
        int                  rc = 0;
        Statement            stmt = conn.createStatement();
        ResultSet            rs = null;
        Vector               tasks = new Vector(10,10);

        try
        {
            rs = stmt.executeQuery(
            new StringBuffer
            ("SELECT T.TASKIND,T.DESCRIPTION,T.IBMTASK FROM TIGRIS.TYPETASK T, TIGRIS.DOCTASK D ").append
            ("WHERE T.TASKIND=D.TASKIND ").append
            ("AND D.DOCIND = ").append(document.getDocInd()).toString());

            while (rs.next())
            {
                TypeTaskRec taskVO = new TypeTaskRec(rs.getInt(1), rs.getString(2).trim());
                taskVO.setTokenID(rs.getString(3));
                tasks.addElement(taskVO);
            }
            // On success, the list replaces the document's tasks. It is empty when no tasks are
            // attached.
            document.setTask(tasks);
        }
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
        return rc;
    }

    /**
     * Follows the readTasks pattern for topics: DOCTOPIC rows joined to TYPETOPIC, IBMTOPIC kept
     * untrimmed as the token ID, and errors rethrown.
     */
    public static int readTopics(Connection conn, Document document)
        throws Exception
    {
        int                  rc = 0;
        Statement            stmt = conn.createStatement();
        ResultSet            rs = null;
        Vector               topics = new Vector(10,10);

        try
        {
            rs = stmt.executeQuery(
            new StringBuffer
            ("SELECT T.TOPICIND,T.DESCRIPTION,T.IBMTOPIC FROM TIGRIS.TYPETOPIC T, TIGRIS.DOCTOPIC D ").append
            ("WHERE T.TOPICIND=D.TOPICIND ").append
            ("AND D.DOCIND = ").append(document.getDocInd()).toString());

            while (rs.next())
            {
                TypeTopicRec topicVO = new TypeTopicRec(rs.getInt(1), rs.getString(2).trim());
                topicVO.setTokenID(rs.getString(3));
                topics.addElement(topicVO);
            }
            document.setTopic(topics);
        }
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
        return rc;
    }

	/**
	 * Builds a LocaleRec from the document's geographies and, unless one of them is worldwide,
	 * from its countries. The locale is stored even when a query fails, holding whatever was added
	 * before the failure. It always returns 0.
	 */
	public static int readDocumentLocale(Connection conn, Document document) throws Exception
	{
		LocaleRec               locale           = new LocaleRec(conn);
		Statement               stmt             = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		int                     rc               = 0;
		ResultSet               rs               = null;
		boolean                 continueProcess  = true;
		
		/***********************************************************************
		*  Description - Read the document's geographies; a worldwide entry
		*                (GEOIND 6) ends processing, otherwise the countries
		*                are read as well.
		***********************************************************************/
		try
		{
			rs = stmt.executeQuery(
			new StringBuffer
			("SELECT A.GEOIND, B.DESCRIPT FROM TIGRIS.DOCGEO A,      TIGRIS.TYPEGEOGRAPHY B WHERE DOCIND = ").append(document.getDocInd()).append(" AND ").append
			("      A.GEOIND = B.GEOIND ").append
			("FOR FETCH ONLY").toString());

			/*
			*  While there are records, add each one to the locale.
			*/
			while (continueProcess && rs.next())
			{
				// GEOIND 6 marks the locale worldwide and stops the geography loop. The query has
				// no ORDER BY, so which geographies were added before that row depends on the
				// order the database returns.
				if (rs.getInt(1) == 6)
				{
					locale.setWorldWide(true);
					continueProcess = false;
				}
				else
					locale.addGeography(new TypeGeoRec(rs.getInt(1), rs.getString(2).trim()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Only the result set is closed here, because the same Statement runs the country
			// query below.
			if (rs != null)
				rs.close();
		}

		try
		{
			// The country query runs only when no worldwide geography was found. If the geography
			// query failed, continueProcess is still true and the countries are read anyway.
			if (continueProcess)
			{
				// Each country row also carries a GEOIND from GEOCOUNTRY, so a country listed
				// under several geographies yields one row, and one added country, for each.
				rs = stmt.executeQuery(
				new StringBuffer
				("SELECT A.COUNTRYCODEIND, B.PHONECOUNTRYCODE, B.DESCRIPT, "
				+"    B.ZIPMASK,          B.PHONEMASK,      B.ZIPDIGITS,        B.TIMEDIFF, "
				+"    B.MULTIZONE,        B.USESDST,        B.CURRENCY,         B.CURRENCYMASK, "
				+"    B.LANG01,           B.LANG02,         B.LANG03,           C.GEOIND, "
				+"    B.ISOCODE  "
				+"  FROM TIGRIS.DOCCOUNTRY A,                                                    "
				+"    TIGRIS.TYPECOUNTRYCODE B,                                               "
				+"    TIGRIS.GEOCOUNTRY C                                                     "
				+" WHERE DOCIND = ").append(document.getDocInd()).append("  AND                             ").append
				("      A.COUNTRYCODEIND = B.COUNTRYCODEIND AND                         ").append
				("      A.COUNTRYCODEIND = C.COUNTRYCODEIND                             ").append
				("FOR FETCH ONLY").toString());

			}

			/*
			*  While there are records, add each country to the locale.
			*/
			while (continueProcess && rs.next())
				locale.addCountry(new TypeCountryCodeRec(rs.getInt(1), rs.getString(2), rs.getString(3).trim(), rs.getString(4),
				rs.getString(5), (short)rs.getInt(6), rs.getString(7), rs.getString(8), rs.getString(9), rs.getString(10), rs.getString(11),
				(short)rs.getInt(12), (short)rs.getInt(13), (short)rs.getInt(14), (short)rs.getInt(15), rs.getString(16)));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// When the worldwide case skipped the country query, rs still holds the result set
			// closed above. The loop's short-circuit never touches it, and closing a closed
			// ResultSet again has no effect under JDBC.
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}

		document.setLocale(locale);
		return rc;
	}

	/**
	 * Reads all category associations of the document and sorts them into brand, family, project,
	 * machine, model, category and operating-system lists. It replaces the category and
	 * operating-system lists set by readDocumentCategories. Values are not trimmed here. It always
	 * returns 0.
	 */
	private static int readDocumentCategoryAssociations(Connection conn, Document document)
		throws Exception
	{
		Statement               stmt             = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		int                     rc               = 0;
		ResultSet               rs               = null;
		boolean                 continueProcess  = true;
		Vector brandVec = new Vector(1,1);
		Vector familyVec = new Vector(1,1);
		Vector projectVec = new Vector(1,1);
		Vector machineVec = new Vector(1,1);
		Vector modelVec = new Vector(1,1);
		Vector categoryVec = new Vector(1,1);
		Vector operatingSystemVec = new Vector(1,1);

		try
		{
			// The first UNION part returns every non-project category with its own parent. The
			// second returns project categories with the parent replaced by a family-level parent
			// found through TYPECATCHILD, and with the owner set to 'QUEST'. A project with two
			// family parents gives two rows; a project with none is left out.
			rs = stmt.executeQuery(
			new StringBuffer
			("SELECT A.TYPECATIND,      B.DESCRIPTION, B.PARENTCATIND,        B.ORDERNUM,        B.CHILDSORT,   B.OWNER,        B.CATEGORYLEVEL ").append
			("FROM TIGRIS.CATEGORY A,      PRODUCT.TYPECATEGORY B ").append
			("WHERE A.DOCIND = ").append(document.getDocInd()).append(" AND ").append
			("      A.TYPECATIND = B.TYPECATIND AND ").append
			("      B.CATEGORYLEVEL != 'project' ").append
			("UNION ").append
			("SELECT DISTINCT A.TYPECATIND,  B.DESCRIPTION, D.TYPECATIND, ").append
			("                B.ORDERNUM,    B.CHILDSORT,   'QUEST', ").append 
			("\t\t\t         B.CATEGORYLEVEL ").append
			("FROM TIGRIS.CATEGORY A, ").append
			("     PRODUCT.TYPECATEGORY B, ").append
			("     PRODUCT.TYPECATCHILD C, ").append
			("     PRODUCT.TYPECATEGORY D ").append
			("WHERE A.DOCIND = ").append(document.getDocInd()).append(" AND ").append
			("      A.TYPECATIND = B.TYPECATIND AND ").append
			("      B.CATEGORYLEVEL = 'project' AND ").append
			("      B.TYPECATIND    = C.TYPECATIND AND ").append
			("      C.PARENTCATIND  = D.TYPECATIND AND ").append
			("      D.CATEGORYLEVEL = 'family' ").append
			("FOR FETCH ONLY").toString());

			while (rs.next())
			{
				TypeCategoryRec tc = new TypeCategoryRec(rs.getInt(1));
				tc.setDescript(rs.getString(2));
				tc.setCategoryLevel(rs.getString(7));
				tc.setParentCatInd(rs.getInt(3));
				tc.setOrderNum(rs.getInt(4));
				tc.setChildSort(rs.getString(5));
				tc.setOwner(rs.getString(6));
				// The machine list also takes 'subcategory', and the model list also takes
				// 'partnum'. A level that matches no branch is dropped.
				if(tc.getCategoryLevel().equals("brand"))
				{
					brandVec.addElement(tc);
				}
				else if(tc.getCategoryLevel().equals("family"))
				{
					familyVec.addElement(tc);
				}
				else if(tc.getCategoryLevel().equals("project"))
				{
					projectVec.addElement(tc);
				}
				else if(tc.getCategoryLevel().equals("machine")
						|| tc.getCategoryLevel().equals("subcategory"))
				{
					machineVec.addElement(tc);
				}
				else if(tc.getCategoryLevel().equals("model")
						|| tc.getCategoryLevel().equals("partnum"))
				{
					modelVec.addElement(tc);
				}
				else if(tc.getCategoryLevel().equals("doccategory"))
				{
					categoryVec.addElement(tc);
				}
				else if(tc.getCategoryLevel().equals("os"))
				{
					operatingSystemVec.addElement(tc);
				}
			}
		}
		catch (Exception e)
		{
			// Rows read before an error are still stored below, because the setters follow the
			// try.
			e.printStackTrace();
		}
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }

		document.setBrands(brandVec);
		document.setFamilies(familyVec);
		document.setProjects(projectVec);
		document.setMachines(machineVec);
		document.setModels(modelVec);
		document.setCategory(categoryVec);
		document.setOperatingSystem(operatingSystemVec);

		return rc;
	}

	/**
	 * Reads the status rows for the document and language and stores one DocumentStatus. With
	 * several rows the last one fetched wins, and with no ORDER BY that is whichever row the
	 * database returns last. With no rows, null is stored.
	 */
	public static int readDocumentStatus(Connection conn, Document document) 
		throws Exception
	{
		DocumentStatus  statusVO        = null;
		Statement       stmt            = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		int             rc              = 0;
		ResultSet       rs              = null;

		/***********************************************************************
		*  Description - Read in the 'status' records for the document and    *
		*                language. If more than one record is returned, the   *
		*                last one read is kept.                               *
		***********************************************************************/
		try
		{
			rs = stmt.executeQuery(
			new StringBuffer
			("SELECT STATUSIND, STATUSDATE FROM TIGRIS.DOCSTATUS WHERE DOCIND = ").append(document.getDocInd()).append(" ").append
			("  AND LANGUAGEIND = ").append(document.getLanguageInd()).append(" ").append
			("FOR FETCH ONLY").toString());

			while (rs.next())
				statusVO = new DocumentStatus(document.getDocInd(), document.getLanguageInd(), rs.getInt(1), rs.getString(2).trim());


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }

		document.setStatus(statusVO);
		return rc;
	}

	/**
	 * Collects the categories related in the hierarchy to the document's own categories and stores
	 * them as applicable brands, families, projects and machines. It always returns 0. Only
	 * creating and closing the Statement can throw.
	 */
	public static int readDocumentApplicable(Connection conn, Document document) throws SQLException
	{
		Statement             stmt            = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		TypeCategoryRec       categoryRec     = null;
		Vector                brands          = new Vector(1);
		Vector                family          = new Vector(1);
		Vector                project         = new Vector(1);
		Vector                machine         = new Vector(1);
		ResultSet             rs              = null;
	
	    // READ APPLICABLE BRANDS/FAMILIES/PROJECTS/MACHINES
		try
		{
			// The first part returns the direct parents of each category assigned to the document.
			// The second returns brand or family parents of the document's project categories. The
			// third returns projects that are children of the document's categories, each with its
			// family parent as PARENTCATIND. Example: a document tagged with family F, whose
			// project child P has family parent F, yields P with parent F.
			rs = stmt.executeQuery(
			new StringBuffer
			("SELECT DISTINCT A.TYPECATIND, A.DESCRIPTION, A.CATEGORYLEVEL, A.PARENTCATIND FROM PRODUCT.TYPECATEGORY A,      PRODUCT.TYPECATCHILD B WHERE A.TYPECATIND = B.PARENTCATIND AND       B.TYPECATIND IN (SELECT A.TYPECATIND               ").append
			("               FROM   TIGRIS.CATEGORY A, PRODUCT.TYPECATEGORY B  ").append
			("               WHERE  DOCIND           = ").append(document.getDocInd()).append(" ").append
			("                 AND  A.TYPECATIND     = B.TYPECATIND) ").append
			("UNION ").append
			("SELECT DISTINCT A.TYPECATIND, A.DESCRIPTION, A.CATEGORYLEVEL, A.PARENTCATIND ").append
			("FROM PRODUCT.TYPECATEGORY A, ").append
			("     PRODUCT.TYPECATCHILD B ").append
			("WHERE A.TYPECATIND    = B.PARENTCATIND AND ").append
			("      A.CATEGORYLEVEL IN ('family','brand') AND ").append
			("      B.TYPECATIND    IN (SELECT A.TYPECATIND ").append
			("                          FROM   TIGRIS.CATEGORY A, PRODUCT.TYPECATEGORY B ").append
			("                          WHERE  DOCIND          = ").append(document.getDocInd()).append(" ").append
			("                            AND  A.TYPECATIND    = B.TYPECATIND ").append
			("                            AND  B.CATEGORYLEVEL = 'project')").append
			("UNION ").append
			("SELECT DISTINCT B.TYPECATIND, B.DESCRIPTION, B.CATEGORYLEVEL, D.TYPECATIND ").append
			("FROM PRODUCT.TYPECATCHILD A, ").append
			("     PRODUCT.TYPECATEGORY B, ").append
			("\t    PRODUCT.TYPECATCHILD C, ").append
			("\t\t PRODUCT.TYPECATEGORY D  ").append
			("WHERE A.PARENTCATIND  IN (SELECT TYPECATIND ").append
			("\t\t\t\t\t\t\t\t    FROM   TIGRIS.CATEGORY ").append
			("\t\t\t\t\t\t\t\t    WHERE  DOCIND = ").append(document.getDocInd()).append(") AND ").append
			("      A.TYPECATIND    = B.TYPECATIND AND ").append
			("      B.CATEGORYLEVEL = 'project' AND ").append
			("      B.TYPECATIND    = C.TYPECATIND AND ").append
			("      C.PARENTCATIND  = D.TYPECATIND AND ").append
			("      D.CATEGORYLEVEL = 'family'").toString());

			while (rs.next())
			{
				categoryRec = new TypeCategoryRec(rs.getInt(1));
				categoryRec.setDescript(rs.getString(2).trim());
				categoryRec.setCategoryLevel(rs.getString(3));
				categoryRec.setParentCatInd(rs.getInt(4));
				categoryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				if (categoryRec.getCategoryLevel().equals("brand"))
				{
					// A record equal to one already in the list is not added again. Duplicates are
					// detected with Vector.contains, so what counts as equal, for example the same
					// project returned under two parents, depends on TypeCategoryRec.equals.
					if (!brands.contains(categoryRec))
						brands.addElement(categoryRec);
				}
				else if (categoryRec.getCategoryLevel().equals("family"))
				{
					if (!family.contains(categoryRec))
						family.addElement(categoryRec);
				}
				else if (categoryRec.getCategoryLevel().equals("project"))
				{
					if (!project.contains(categoryRec))
						project.addElement(categoryRec);
				}
				else if (categoryRec.getCategoryLevel().equals("machine"))
				{
					// 'machine' and 'subcategory' share the machine list. Other levels, such as
					// 'model', are dropped.
					if (!machine.contains(categoryRec))
						machine.addElement(categoryRec);
				}
				else if (categoryRec.getCategoryLevel().equals("subcategory"))
				{
					if (!machine.contains(categoryRec))
						machine.addElement(categoryRec);
				}
			}
			// The lists are stored only when the whole result was read. On an error, the
			// Document's applicable lists keep their earlier values.
			document.setApplicableBrands(brands);
			document.setApplicableFamilies(family);
			document.setApplicableProjects(project);
			document.setApplicableMachines(machine);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
		return 0;
	}

    /**
     * Adds up to five comments from QUEST.DOCUMENTS rows that point back to this document through
     * EXISTINGDOCIND. The rows must share its language, be stopped, not recycled and not
     * templates, and come newest STOPDATE first. Errors are printed and 0 is always returned.
     */
    public static int readCommentHistory(Connection con, Document document)
        throws Exception
    {
        Statement            stmt           = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        ResultSet            rs             = null;
        String               sqlStmt        = null;
        int                  searchInd      = 0;

        sqlStmt = new StringBuffer
                  ("SELECT DOCIND, COMMENT, DBUSER, CHANGEDTIME FROM QUEST.DOCUMENTS ").append
                  ("WHERE  EXISTINGDOCIND = ").append(document.getDocInd()).append(" AND ").append
                  ("LANGUAGEIND = ").append(document.getLanguageInd()).append(" AND ").append
                  ("       STOPDATE IS NOT NULL AND ").append
                  ("       RECYCLED = 'N' AND ").append
                  ("       TEMPLATE = 'N' ").append
                  ("ORDER BY STOPDATE DESC FETCH FIRST 5 ROWS ONLY").toString();

        try
        {
            rs = stmt.executeQuery(sqlStmt);

            while (rs.next())
            {
                // A NULL COMMENT is shown as 'N/A'. User and changed time are trimmed, so a NULL
                // in either throws. Comments added before that row stay on the Document.
                if (rs.getString(2) != null)
                    document.addCommentToHistory(new DocumentComment(rs.getInt(1), rs.getString(2).trim(),
                                                                     rs.getString(3).trim(), rs.getString(4).trim()));
                else
                    document.addCommentToHistory(new DocumentComment(rs.getInt(1), "N/A",
                                                                     rs.getString(3).trim(), rs.getString(4).trim()));
            }
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
		return 0;
    }

	/**
	 * Reads the graphic file names for the document into DocumentGraphic records, each with its
	 * record status reset, and stores them on the Document. On an error nothing is stored and 0 is
	 * still returned.
	 */
	public static int readDocumentGraphics(Connection conn, WebDocument document)
		throws Exception
	{
		int                     rc               = 0;
		Statement               stmt             = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		ResultSet               rs               = null;
		String                  sql              = null;
		Vector vec                      = new Vector(1,1);

		/***********************************************************************
		*  Description - Read in the 'Graphics' records. This has a many to    *
		*                one relationship with each DOCUMENT, so a loop is     *
		*                needed. Only the file name is read.                   *
		***********************************************************************/
		sql = new StringBuffer
		("SELECT FILENAME FROM TIGRIS.GRAPHICS  WHERE DOCIND = ").append(document.getDocInd()).append(" ").append
		("FOR FETCH ONLY").toString();

		try
		{
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{
				DocumentGraphic graphicVO = new DocumentGraphic(document.getDocInd(), rs.getString(1).trim());
				graphicVO.resetRecStatus();
				vec.addElement(graphicVO);
			}
			document.setGraphics(vec);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
		return rc;
	}
}
