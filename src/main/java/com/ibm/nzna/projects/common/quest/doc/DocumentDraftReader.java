/*
 * Loads one document draft from the QUEST, TIGRIS and PRODUCT tables into a DocumentDraft and
 * returns it through a DB2 Java stored procedure, serialized into a BLOB. readDocument opens the
 * connection and passes the draft to readDocumentDraft. readDocumentDraft calls the read steps in
 * a fixed order, each filling one part of the draft and each run only while the return code is
 * still 0. For a non-English draft, many steps read the TIGRIS tables keyed by the existing
 * document index instead of the QUEST tables keyed by the draft index. The instance field
 * returnRec collects the return code and error text for all steps, and is serialized into a second
 * BLOB after both success and a caught failure.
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

/**
 * Extends the DB2 StoredProc base class, which supplies getConnection and the set call that writes
 * an output parameter by its 1-based position in the procedure signature.
 */
public class DocumentDraftReader extends StoredProc
{

	/**
	 * Status shared by readDocument and the instance read steps: steps put their message in
	 * errorStr when they fail, readDocument fills sqlCode and error from the final code, and the
	 * whole record becomes output parameter 5.
	 */
	private StoredProcRec returnRec = new StoredProcRec();

	/**
	 * Parameters are numbered 1 to 5 in declaration order. The incoming documentBlob and
	 * storedProcReturn values are never read; each is replaced by a new Blob and set as output 4
	 * or 5. On success the connection is committed and closed. On any exception the exception goes
	 * into returnRec and the connection is closed without a commit, so output 4 may stay unset
	 * while output 5 still carries the error.
	 */
	public void readDocument(int docInd,int languageInd, int existingDocInd,Blob documentBlob,Blob storedProcReturn) throws Exception
	{
		Connection conn = null;
		try

		{
			conn = getConnection();

			// English drafts read their own QUEST rows by docInd, so the passed existing index is
			// cleared to 0. readDocumentDrafts later replaces it with the EXISTINGDOCIND stored in
			// the draft's QUEST.DOCUMENTS row.
			if(languageInd == TypeList.LANGUAGE_ENGLISH)
				existingDocInd = 0;

			DocumentDraft document = new DocumentDraft(docInd,existingDocInd,languageInd,true);

			int rc = 0;

			// Returns 0 when every step succeeded, or the first non-zero code, such as 100 when
			// the base or draft row is missing. An exception from any step skips straight to the
			// catch block.
			rc = readDocumentDraft(conn,document);

			documentBlob = Lob.newBlob();

			// Serializes the populated draft into the new BLOB and returns it as output parameter
			// 4, the documentBlob position.
			StoredProcUtil.setObjectInBlob(documentBlob, document);

			this.set(4,documentBlob);

			// The code is passed through unchanged: rc 100 gives sqlCode 100 and error true.
			// errorStr is already set if the failing step writes one.
			returnRec.sqlCode = rc;
			returnRec.error = (rc!=0);

			// The commit runs even when rc is non-zero; every step here only issues SELECTs.
			conn.commit();
			conn.close();
		}
		catch (Exception e)
		{
			// Records the exception in returnRec. The close below swallows its own SQLException,
			// so it cannot replace the original error.
			StoredProcUtil.writeException(e, returnRec);
			if(conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException se)
				{
				}
			}
		}

		// Runs after both the success path and a caught exception, so the caller gets a status
		// BLOB in output parameter 5 either way.
		storedProcReturn = Lob.newBlob();
		StoredProcUtil.setObjectInBlob(storedProcReturn, returnRec);

		this.set(5,storedProcReturn);




	}


	/**
	 * Each step runs only while rc is 0, so the first non-zero code skips every later step and is
	 * returned. Of the steps called here, only readDocumentDraftBase and readDocumentDrafts can
	 * return non-zero (100 when their row is missing). The rest return 0 or throw, and a throw
	 * ends the chain at once.
	 */
	protected int readDocumentDraft(Connection conn, DocumentDraft document) throws Exception
	{
		int rc = 0;


		// Must run first. It sets the document type tested before readDocumentFiles, and for
		// non-English drafts it still uses the existingDocInd passed in by readDocument.
		rc = readDocumentDraftBase(conn, document);

		if(rc == 0)
			rc = readDocumentDrafts(conn, document);

		if(rc == 0)
		{
			rc = readDocumentBody(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Body";
		}

		if(rc == 0)
		{
			rc = readDocumentGraphics(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Body";
		}


		if(rc == 0)
		{
			rc = readDocumentDraftProperties(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Properties";
		}

		if(rc == 0)
			{
			rc = readDocumentQueryText(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Query Text";
			}

		if(rc == 0)
		{
			rc = readTasks(conn, document);
		}

		if(rc == 0)
			rc = readTopics(conn, document);

		if(rc == 0)
		{
			rc = readDocumentLinks(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Links";
		}

		if(rc == 0)
		{
			rc = readDocumentDraftReferringLinks(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Referring Links";
		}

		if(rc == 0)
		{
			rc = readNonEOLDocumentDraftReferringLinks(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Non- EOL Document Referring Links";
		}

		if(rc == 0)
		{
			rc = readDocumentLocale(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Locale";
		}

		if(rc == 0)
		{
			// Its return value is not assigned to rc. It always returns 0, so only an exception
			// can stop the chain at this step.
			readCommentHistory(conn, document);
		}

		if(rc == 0)
		{
			rc = readDocumentStatus(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document status";
		}

		if(rc == 0)
		{
			rc = readDocumentDraftCategoryAssociations(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading QUEST.TYPECATEGORY table";
		}


		if(rc == 0)
		{
			rc = readDocumentApplicable(conn, document);
		}



		// File attachments are read only for the two document types tested here. For other types,
		// the draft's attachments stay as the constructor left them.
		if(rc == 0 && (document.getDocumentType() == TypeList.DOCTYPE_SSD
                               || document.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB))
		{
			rc = readDocumentFiles(conn, document);
			if(rc != 0)
				returnRec.errorStr = "Error reading Document Locale";
		}


		return rc;
	}



	/**
	 * Reads the shared document attributes. A non-English draft reads TIGRIS.DOCUMENTBASE by
	 * existingDocInd and selects the literal 'N' in place of RECOMMENDTRANS, so recommendTrans is
	 * false; an English draft reads QUEST.DOCUMENTBASE by docInd. A flag column becomes true only
	 * for exactly "Y"; any other value gives false. Returns 100 with errorStr set when no row
	 * matches, otherwise 0.
	 */
	private int readDocumentDraftBase(Connection conn, DocumentDraft document) throws Exception
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		String sql = null;

		int languageInd = document.getLanguageInd();

		if(languageInd != TypeList.LANGUAGE_ENGLISH)
			sql = new StringBuffer("SELECT DOCTYPEIND,     DOCCLASSIND, OWNER,          REVIEWPERIOD,         AUTHIND,       ").append (
						"WEBABLE,     WEBONLY,        FAXABLE,        FLASHNEWS,     FLASHDATE,   ").append (
						"ACCESS_SUPPORT, EMAILABLE,        EMAILABLEDATE, SUMMARY,     METRICIND,      ").append (
						"PARTNUM,        PUBTYPE,       SOURCE,      KNOWLEDGEBASE,  'N',        ").append (
						"NAVIGABLE,     ENDOFLIFE ").append (
						"FROM TIGRIS.DOCUMENTBASE ").append (
						"WHERE  DOCIND   = ").append(document.getExistingDocInd()).append(" ").append (
						"       FOR FETCH ONLY ").toString();

		else
			sql = new StringBuffer("SELECT DOCTYPEIND,     DOCCLASSIND, OWNER,          REVIEWPERIOD,         AUTHIND,       ").append (
						"WEBABLE,     WEBONLY,        FAXABLE,        FLASHNEWS,     FLASHDATE,   ").append (
						"ACCESS_SUPPORT, EMAILABLE,        EMAILABLEDATE, SUMMARY,     METRICIND,      ").append (
						"PARTNUM,        PUBTYPE,       SOURCE,      KNOWLEDGEBASE,  RECOMMENDTRANS,        ").append (
						"NAVIGABLE,     ENDOFLIFE ").append (
						"FROM QUEST.DOCUMENTBASE ").append (
						"WHERE  DOCIND   = ").append(document.getDocInd()).append(" ").append (
						"       FOR FETCH ONLY ").toString();


		rs = stmt.executeQuery(sql);
		// Only the first row is used. Columns are read by position, so the SELECT list and these
		// setters must change together.
		if(rs.next())
		{
			document.setDocumentType(rs.getInt(1));
			document.setDocumentClass(rs.getInt(2));
			document.setOwner(rs.getString(3).trim());
			document.setMonthsToReview(rs.getInt(4));
			document.setAuthority(rs.getInt(5));
			document.setWebable(rs.getString(6).equals("Y"));
			document.setWebOnly(rs.getString(7).equals("Y"));
			document.setFaxable(rs.getString(8).equals("Y"));
			document.setHotNewsDate(rs.getString(10));
			document.setAccessSupport(rs.getString(11).equals("Y"));
			document.setEMailable(rs.getString(12).equals("Y"));
			document.setEMailableDate(rs.getString(13));
			document.setEMailComments(rs.getString(14));
			document.setMetric(rs.getInt(15));
			document.setPartNumber(rs.getString(16));
			document.setPublicationType(rs.getInt(17));
			document.setSource(rs.getString(18));
			document.setKnowledgeBase(rs.getString(19).equals("Y"));
			document.setRecommendTrans(rs.getString(20).equals("Y"));
			document.setNavigable(rs.getString(21).equals("Y"));
			document.setEOL(rs.getString(22).equals("Y"));


		}
		else
		{
			// 100 is the SQL code for no row found; readDocument reports it as sqlCode.
			rc = 100;
			returnRec.errorStr = new StringBuffer("Document ").append(document.getDocInd()).append(" Not Found in QUEST.DOCUMENTS table").toString();
		}
		rs.close();
		stmt.close();

		return rc;
	}



	/**
	 * Public and static, so it needs no instance. Reads the draft's own row from QUEST.DOCUMENTS
	 * by docInd and languageInd, including the existing document index. Returns 100 without
	 * setting any error text when no row matches. The finally block closes the result set and
	 * statement on both paths.
	 */
	public static int readDocumentDrafts(Connection conn, DocumentDraft document) throws Exception
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		String sql = null;

		sql = new StringBuffer("SELECT EXISTINGDOCIND, LNDOCID, REQUESTOR, TITLE, ADDINFO, WORKIND, EXPORTED, COMMENT, STARTDATE, STOPDATE, ").append (
					" MAINTLOCK, RECYCLED, DBUSER, CHANGEDTIME, LASTMODIFIED ").append (
					"    FROM   QUEST.DOCUMENTS ").append (
					"                     WHERE  DOCIND   = ").append(document.getDocInd()) .append(" AND LANGUAGEIND = ").append(
					document.getLanguageInd()).append(" ").append (
					"       FOR FETCH ONLY                                                      ").toString();

		try
		{
			rs = stmt.executeQuery(sql);
			if(rs.next())
			{
				document.setExistingDocInd(rs.getInt(1));
				document.setFilename(rs.getString(2));
				document.setRequestor(rs.getString(3));
				document.setTitle(rs.getString(4).trim());
				document.setAdditionalInfo(rs.getString(5));
				document.setWorkRequired(rs.getInt(6));
				document.setExported(rs.getString(7));
				document.setOriginalComments(rs.getString(8));
				document.setStartDate(rs.getString(9));
				document.setStopDate(rs.getString(10));
				document.setMaintLock(rs.getString(11));
				// Only "Y" marks the draft as recycled.
				document.setRecycled(rs.getString(12).equals("Y"));
				document.setLastTouchedBy(rs.getString(13).trim());
				document.setLastTouched(rs.getString(14).trim());
				document.setModifiedDate(rs.getString(15).trim());
			}
			else
				rc = 100;
		}
		catch (Exception e)
		{
			// Exceptions here are printed and rethrown, which ends the read.
			e.printStackTrace();
			throw e;
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}

		return rc;
	}


	/**
	 * Lists the draft's graphic file names: from TIGRIS by existingDocInd for non-English drafts,
	 * from QUEST by docInd for English. Each graphic is created with the draft's docInd, whichever
	 * table it came from. No rows gives an empty Vector, and the result is always 0.
	 */
	private int readDocumentGraphics(Connection conn, DocumentDraft document) throws java.sql.SQLException
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		String sql = null;
		Vector vec = new Vector(1,1);
		DocumentGraphic graphic;

		int languageInd = document.getLanguageInd();
		String qualifier = "QUEST";
		int docInd = 0;
		if(languageInd != TypeList.LANGUAGE_ENGLISH)
		{
			qualifier = "TIGRIS";
			docInd = document.getExistingDocInd();
		} else {
			docInd = document.getDocInd();
		}

		sql = new StringBuffer("SELECT FILENAME FROM ").append(qualifier).append(".GRAPHICS ").append (
						"WHERE DOCIND = ").append(docInd).append(" ").append (
						"FOR FETCH ONLY").toString();

		rs = stmt.executeQuery(sql);
		while(rs.next())
		{
			graphic = new DocumentGraphic(document.getDocInd(),rs.getString(1).trim());
			graphic.resetRecStatus();
			vec.addElement(graphic);
		}
		document.setGraphics(vec);

		rs.close();
		stmt.close();

		return rc;
	}


	/**
	 * Builds the attachment list with each file's dependent files. The UNION returns one row per
	 * parent-child link for a parent file (child name in column 11, 'N' in column 12). It returns
	 * one row with an empty child name for a file with no links at all, and one row with an empty
	 * child name and 'Y' for each file that is a child. Sorting by ORDERNUM, then FILENAME, puts
	 * rows of the same file and order number next to each other, which the grouping loop relies
	 * on.
	 */
	public static int readDocumentFiles(Connection conn, DocumentDraft document) throws java.sql.SQLException
	{
		int rc = 0;

		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		String sql = null;
		Vector vec = new Vector(1,1);

		String prevFilename = "";
		DocumentFile file = null;
		Vector children = null;
		DocumentFileDependency child = null;

		int languageInd = document.getLanguageInd();
		String qualifier = "QUEST";
		int docInd = 0;
		if(languageInd != TypeList.LANGUAGE_ENGLISH)
		{
			qualifier = "TIGRIS";
			docInd = document.getExistingDocInd();
		} else {
			docInd = document.getDocInd();
		}

		sql = new StringBuffer("SELECT FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, B.CHILD_FILENAME, 'N', SEVERITYIND FROM ").append(qualifier).append(".DOCFILES A, ").append(qualifier).append(".DOCFILELINKS B ").append(
					"WHERE  A.DOCIND = ").append(docInd).append(" ").append (
					"AND    A.DOCIND = B.DOCIND ").append (
					"AND    A.FILENAME = B.PARENT_FILENAME ").append (
					"UNION ").append (
					"SELECT FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, '', 'N', SEVERITYIND ").append (
					"FROM ").append(qualifier).append(".DOCFILES A ").append (
					"WHERE  A.DOCIND = ").append(docInd).append(" ").append (
					"AND    NOT EXISTS (SELECT * ").append (
					"                  FROM  ").append(qualifier).append(".DOCFILELINKS ").append (
					"                  WHERE  DOCIND = A.DOCIND ").append (
					"                  AND    (CHILD_FILENAME = A.FILENAME ").append (
					"\t \t\t\t           OR  PARENT_FILENAME = A.FILENAME)) ").append (
					"UNION ").append (
					"SELECT FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, '', 'Y', SEVERITYIND ").append (
					"FROM ").append(qualifier).append(".DOCFILES A, ").append(qualifier).append(".DOCFILELINKS B ").append(
					"WHERE  A.DOCIND = ").append(docInd).append(" ").append (
					"AND    A.DOCIND = B.DOCIND ").append (
					"AND    A.FILENAME = B.CHILD_FILENAME ").append (
					"ORDER BY 7, 1 ").toString();

		rs = stmt.executeQuery(sql);

		// The first row opens the first file. A result with no rows leaves file null, and an empty
		// Vector is stored.
		if(rs.next())
		{
			file = new  DocumentFile(conn,document.getDocInd(),rs.getString(1).trim());
			file.setDescription(rs.getString(2).trim());
			file.setSize(rs.getInt(3));
			file.setLocation(rs.getString(4));
			// Column 4 feeds both the location and the URL.
			file.setURL(rs.getString(4));
			file.setVersion(rs.getString(5).trim());
			file.setFTPMode(rs.getInt(6));
			file.setOrderNum(rs.getInt(7));
			file.setType(rs.getString(8).trim());
			file.setSymbolicLink(rs.getString(9).trim());
			file.setHidden(rs.getString(10).trim());
			// A non-empty child name starts this file's dependency list. An empty one means the
			// row is the file's no-links row or its is-child row.
			if(rs.getString(11).trim().length() > 0)
			{
				children = new Vector(1);
				child = new DocumentFileDependency(rs.getString(11).trim());

				children.addElement(child);
			}
			else
				children = null;

			file.setIsChild(rs.getString(12).trim());
			file.setSeverityInd(rs.getInt(13));

			prevFilename = file.getFilename();
		}

		while(rs.next())
		{
			// A changed name closes the current file: its collected children are attached and it
			// is added before the next file starts. Example, with A linking children B and C, all
			// on one ORDERNUM: rows arrive as (A,B,N), (A,C,N), (B,'',Y), (C,'',Y). A ends with
			// children B and C and isChild N. B and C each end with no children and isChild Y.
			if(!rs.getString(1).trim().equals(prevFilename))
			{
				//New Filename so add the file to the to vec and
				//reset the child objects
				file.setChildren(children);
				file.resetRecStatus();
				vec.addElement(file);

				file = new  DocumentFile(conn,document.getDocInd(),rs.getString(1).trim());
				file.setDescription(rs.getString(2).trim());
				file.setSize(rs.getInt(3));
				file.setLocation(rs.getString(4));
				file.setURL(rs.getString(4));
				file.setVersion(rs.getString(5).trim());
				file.setFTPMode(rs.getInt(6));
				file.setOrderNum(rs.getInt(7));
				file.setType(rs.getString(8).trim());
				file.setSymbolicLink(rs.getString(9).trim());
				file.setHidden(rs.getString(10).trim());
				if(rs.getString(11).trim().length() > 0)
				{
					children = new Vector(1);
					child = new DocumentFileDependency(rs.getString(11).trim());

					children.addElement(child);
				}
				else
				{
					children = null;
					file.setChildren(children);
				}
				file.setIsChild(rs.getString(12).trim());
				file.setSeverityInd(rs.getInt(13));

				prevFilename = file.getFilename();

			}
			else
			{
				//If the query returns multiple entries for the same file
				//then there are multiple children and so chreate a child object
				//and add it to the vector
				if(rs.getString(11).trim().length() > 0)
				{
					// Within one file and ORDERNUM, the query does not fix the row order, so the
					// list can still be null if an empty-name row came first. A repeated row with
					// an empty name is the is-child row, so a file that is both parent and child
					// takes isChild Y from it.
					if(children == null)
						children = new Vector(1);
					child = new DocumentFileDependency(rs.getString(11).trim());

					children.addElement(child);
				}
				else
					file.setIsChild(rs.getString(12).trim());
			}
		}

		//After the last row read in set the children for that file and
		//add the file object to the vector
		if(file != null)
		{
			file.setChildren(children);
			file.resetRecStatus();
			vec.addElement(file);
		}

		document.setFileAttachments(vec);

		rs.close();
		stmt.close();

		return rc;
	}


	/**
	 * Unlike graphics and links, this reads QUEST.DOCBODY by docInd for every language. The first
	 * row in RECNUM order creates the DocumentBody and each later row is appended as a chunk, each
	 * chunk trimmed first. With no rows the body is not set. Always returns 0.
	 */
	private int readDocumentBody(Connection conn, DocumentDraft document) throws Exception
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		String sql = null;

		DocumentBody body;

		sql = new StringBuffer(" SELECT BODY  FROM QUEST.DOCBODY  WHERE DOCIND      = ").append(
						document.getDocInd()).append("   AND LANGUAGEIND = ").append(
						document.getLanguageInd()).append(" ORDER BY RECNUM").toString();

		rs = stmt.executeQuery(sql);
		if(rs.next())
		{
			body = new DocumentBody(rs.getString(1).trim());

			while(rs.next())
				body.addBodyChunk(rs.getString(1).trim());

			document.setDocumentBody(body);
		}
		rs.close();
		stmt.close();

		return rc;
	}




	/**
	 * Reads property rows in ORDERNUM order and maps them by PROPERTYIND: 1 universal notes id, 2
	 * description, 3 release date, 5 create date, 8 version, 9 checked-out-by, 10 created-by, 11
	 * abstract. Rows with a null value, and any index not listed, are skipped. Always returns 0.
	 */
	private int readDocumentDraftProperties(Connection conn, DocumentDraft document) throws Exception
	{


		Statement stmt = conn.createStatement() ;
		String sql = null;
		ResultSet rs = null;

		String descript = "";
		String countryComment = "";
		String abstractString = "";

		String date;
		int year, month, day;


		sql = new StringBuffer("SELECT PROPERTYIND, ORDERNUM, VALUE, CHANGEDTIME FROM QUEST.DOCPROPERTIES WHERE DOCIND      = ").append(
							document.getDocInd()).append(" ").append (
							"  AND LANGUAGEIND = ").append(
							document.getLanguageInd()).append(" ").append (
							"ORDER BY ORDERNUM ").append (
							"FOR FETCH ONLY").toString();

		rs = stmt.executeQuery(sql);

		while(rs.next())
		{
			if(rs.getString(3) != null)
			{
				switch(rs.getInt(1))
				{
					case 1:
						document.setUniversalNotesId(rs.getString(3).trim());
						break;


					case 2:
					{
						// Description rows are joined in ORDERNUM order, with each doubled single
						// quote turned back into one. Nothing is trimmed until the joined text is
						// stored.
						descript = new StringBuffer(descript).append(Text.replaceAllStrInStr(rs.getString(3), "''", "'")).toString();
						break;
					}

					case 3:
					{
							document.setReleaseDate(CDate.dateFromDBDate(rs.getString(3).trim()));

						break;
					}

					case 5:
					{
						// The three parses run for every date, before the slash test. A date
						// containing a slash is checked: a month over 12 or day over 31, such as a
						// parsed month of 13, falls back to the row's CHANGEDTIME column, and a
						// valid one is rebuilt as a stamp at 12:00:00. A date without a slash is
						// stored unchanged.
						date = rs.getString(3).trim();


							year = CDate.parse(date,CDate.DATE_YEAR,CDate.DATE_DATE);
							month = CDate.parse(date,CDate.DATE_MONTH,CDate.DATE_DATE);
							day = CDate.parse(date,CDate.DATE_DAY,CDate.DATE_DATE);


							//Stop invalid dates from being created!!
							if(date.indexOf("/") >= 0)
							{
								if(month > 12 || day > 31)
									date = rs.getString(4).trim();
								else
									date = CDate.createDate(year,month,day,12,0,0,CDate.DATE_STAMP);

							}

							document.setCreateDate(date);

						break;
					}

					case 8:
					{
						document.setVersion(rs.getString(3).trim());
						break;
					}

					case 9:
					{
						document.setCheckedOutBy(rs.getString(3).trim());
						break;
					}

					case 10:
					{
						document.setCreatedBy(rs.getString(3).trim());
						break;
					}


					case 11:
					{
                        // Abstract rows are joined like the description, but without the quote
                        // replacement.
                        abstractString = new StringBuffer(abstractString).append(rs.getString(3)).toString();
						break;
					}
				}
			}
		}

		// Empty joined text leaves the description or abstract unset.
		if(descript.length() > 0)
			document.setDescription(descript.trim());

		if(abstractString.length() > 0)
			document.setAbstract(abstractString.trim());


		rs.close();
		stmt.close();

		return 0;
	}




	/**
	 * Reads the query text by docInd and language for every language. Only the first row is used,
	 * and with no rows the query text is not set. Always returns 0.
	 */
	private int readDocumentQueryText(Connection conn, DocumentDraft document) throws Exception
	{
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;

		String sqlStmt = null;
		StringBuffer sb = new StringBuffer();
		int searchInd = 0;


		sqlStmt = new StringBuffer("SELECT QUERYTEXT FROM QUEST.DOCQUERYTEXT WHERE DOCIND      = ").append(
					document.getDocInd()).append(" ").append (
					"  AND LANGUAGEIND = ").append(
					document.getLanguageInd()).toString();

		rs = stmt.executeQuery(sqlStmt);

		if(rs.next())
		{
			document.setQueryText(new DocumentQueryText(rs.getString(1).trim()));

		}

		rs.close();
		stmt.close();

		return 0;
	}





	/**
	 * Reads links recorded under the draft in DOCLINKS, choosing TIGRIS or QUEST and the index as
	 * for graphics. Each link gets the draft's docInd as its first argument and the linked
	 * document as its second. The inner join drops any linked document that has no language-1 row
	 * in TIGRIS.DOCUMENTS.
	 */
	private int readDocumentLinks(Connection conn, DocumentDraft document) throws java.sql.SQLException
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		DocumentLink link;
		Vector links = new Vector(10,10);

		int languageInd = document.getLanguageInd();
		String qualifier = "QUEST";
		int docInd = 0;
		if(languageInd != TypeList.LANGUAGE_ENGLISH)
		{
			qualifier = "TIGRIS";
			docInd = document.getExistingDocInd();
		} else {
			docInd = document.getDocInd();
		}

		// Link titles are read from TIGRIS.DOCUMENTS in language 1

		rs = stmt.executeQuery(new StringBuffer("SELECT A.DOCLINKIND, B.TITLE FROM ").append(qualifier).append(".DOCLINKS A, ").append(
							"TIGRIS.DOCUMENTS B ").append(
							"WHERE A.DOCLINKIND = B.DOCIND AND ").append(
							"B.LANGUAGEIND = 1 AND ").append(
							"A.DOCIND = ").append(docInd).toString() );

		while(rs.next())
		{
			link = new DocumentLink(document.getDocInd(),rs.getInt(1),rs.getString(2).trim());
			links.addElement(link);
		}

		document.setDocumentLinks(links);

		rs.close();
		stmt.close();

		return rc;
	}


	/**
	 * readTasks and readTopics take the base Document type and read QUEST.DOCTASK or
	 * QUEST.DOCTOPIC by docInd for every language. An exception is printed and rethrown, and the
	 * setter is not called.
	 */
	public static int readTasks(Connection conn, Document document) throws Exception
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		TypeTaskRec taskRec = null;
		Vector tasks = new Vector(10,10);

		try {

			rs = stmt.executeQuery(new StringBuffer("SELECT " +
													"T.TASKIND,T.DESCRIPTION,T.IBMTASK " +
													"FROM " +
													"TIGRIS.TYPETASK T, " +
													"QUEST.DOCTASK D " +
													"WHERE " +
													"T.TASKIND=D.TASKIND AND " +
													"D.DOCIND = ").append(
								document.getDocInd()).toString());
			// Each record takes its index and trimmed description from TIGRIS.TYPETASK and its
			// token ID from the IBMTASK column. The setter gets an empty Vector when nothing
			// matches.
			while(rs.next())
			{
				taskRec = new TypeTaskRec(rs.getInt(1),rs.getString(2).trim());
				taskRec.setTokenID(rs.getString(3));
				tasks.addElement(taskRec);
			}

			document.setTask(tasks);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}

		return rc;
	}

	public static int readTopics(Connection conn, Document document) throws Exception
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		TypeTopicRec topicRec;
        Vector topics = new Vector(10,10);

		try {

			rs = stmt.executeQuery(new StringBuffer("SELECT " +
													"T.TOPICIND,T.DESCRIPTION,T.IBMTOPIC " +
													"FROM " +
													"TIGRIS.TYPETOPIC T, " +
													"QUEST.DOCTOPIC D " +
													"WHERE " +
													"T.TOPICIND=D.TOPICIND AND " +
													"D.DOCIND = ").append(
								document.getDocInd()).toString());
			// Built the same way as tasks, from TIGRIS.TYPETOPIC and its IBMTOPIC column.
			while(rs.next())
			{
				topicRec = new TypeTopicRec(rs.getInt(1),rs.getString(2).trim());
				topicRec.setTokenID(rs.getString(3));
				topics.addElement(topicRec);
			}

			document.setTopic(topics);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}

		return rc;
	}


	/**
	 * Finds documents whose TIGRIS.DOCLINKS rows point at the draft's existing index, titled in
	 * the draft's language. The arguments are reversed from readDocumentLinks: the referring
	 * document comes first and the draft's docInd second, and each link is flagged as referring. A
	 * referring document with no title row in that language is left out.
	 */
	private int readDocumentDraftReferringLinks(Connection conn, DocumentDraft document) throws java.sql.SQLException
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		DocumentLink link;
		Vector links = new Vector(10,10);

		rs = stmt.executeQuery(new StringBuffer("SELECT A.DOCIND, B.TITLE FROM ").append(
							"TIGRIS.DOCLINKS A, ").append(
							"TIGRIS.DOCUMENTS B ").append(
							"WHERE A.DOCIND = B.DOCIND   AND ").append(
							"A.DOCLINKIND  = ").append(
							document.getExistingDocInd()).append("  AND ").append(
							"B.LANGUAGEIND = ").append(
							document.getLanguageInd()).toString());

		while(rs.next())
		{
			link = new DocumentLink(rs.getInt(1),document.getDocInd(),rs.getString(2).trim());
			link.setReferringLink(true);
			links.addElement(link);
		}

		document.setReferringDocumentLinks(links);
		rs.close();
		stmt.close();

		return rc;
	}

	/**
	 * Same lookup as readDocumentDraftReferringLinks, further limited by a join on
	 * TIGRIS.DOCUMENTBASE to referring documents whose ENDOFLIFE is 'N'. These links are not
	 * flagged as referring.
	 */
	private int readNonEOLDocumentDraftReferringLinks(Connection conn, DocumentDraft document) throws java.sql.SQLException
	{
		int rc = 0;
		Statement stmt = conn.createStatement() ;
		ResultSet rs = null;
		DocumentLink link;
		Vector links = new Vector (10,10);

        rs = stmt.executeQuery(new StringBuffer("SELECT A.DOCIND, C.TITLE FROM ").append(
                                                "TIGRIS.DOCLINKS A, ").append(
                                                "TIGRIS.DOCUMENTBASE B, ").append(
                                                "TIGRIS.DOCUMENTS C ").append("WHERE ").append( "A.DOCIND      = B.DOCIND   AND ").append("B.DOCIND      = C.DOCIND   AND ").append("B.ENDOFLIFE   = 'N'   AND ").append("A.DOCLINKIND  = ").append(
                                                document.getExistingDocInd()).append("  AND ").append("C.LANGUAGEIND = ").append(
                                                document.getLanguageInd()).toString());


		while (rs.next())
			{
				link = new DocumentLink(rs.getInt(1),document.getDocInd(),rs.getString(2).trim());
				links.addElement(link);
			}

		document.setNonEOLReferringDocumentLinks(links);

		rs.close();
		stmt.close();

		return rc;
	}


	/**
	 * Builds the draft's LocaleRec from its geographies and countries, choosing the schema and
	 * index by the same language rule as the other steps. Geography index 6 marks the locale
	 * worldwide and stops both the geography loop and the country read. Always returns 0.
	 */
	private int readDocumentLocale(Connection conn, DocumentDraft document) throws Exception
	{
		LocaleRec locale = new LocaleRec(conn);

		Statement stmt = conn.createStatement() ;

		int rc = 0;
		ResultSet rs = null;
		boolean continueProcess = true;

		int languageInd = document.getLanguageInd();
		String qualifier = "QUEST";
		int docInd = 0;
		if(languageInd != TypeList.LANGUAGE_ENGLISH)
		{
			qualifier = "TIGRIS";
			docInd = document.getExistingDocInd();
		} else {
			docInd = document.getDocInd();
		}


		// First add all the Geographies to the object
		rs = stmt.executeQuery(new StringBuffer("SELECT A.GEOIND, B.DESCRIPT FROM ").append(qualifier).append(".DOCGEO A, ").append (
							"     TIGRIS.TYPEGEOGRAPHY B ").append (
							"WHERE DOCIND = ").append(docInd).append(" AND ").append (
							"      A.GEOIND = B.GEOIND ").append (
							"FOR FETCH ONLY").toString() );

		while(continueProcess && rs.next())
		{
			// The query has no ORDER BY, so geographies read before the index-6 row stay in the
			// locale.
			if(rs.getInt(1) == 6)
			{
				//There is a world wide entry
				//so set the object as world wide
				//and stop processing here
				locale.setWorldWide(true);
				continueProcess = false;
			}
			else
				locale.addGeography(new TypeGeoRec(rs.getInt(1),rs.getString(2).trim()));
		}
		rs.close();


		// Now add in each of the countries
		if(continueProcess)
		{
			// Each row carries a geography from TIGRIS.GEOCOUNTRY, so a country mapped to several
			// geographies comes back once per mapping.
			rs = stmt.executeQuery(new StringBuffer("SELECT A.COUNTRYCODEIND, B.PHONECOUNTRYCODE, B.DESCRIPT, ").append(
							"    B.ZIPMASK,          B.PHONEMASK,      B.ZIPDIGITS,        B.TIMEDIFF,     B.MULTIZONE, ").append(
							"    B.USESDST,        B.CURRENCY,         B.CURRENCYMASK, B.LANG01,           B.LANG02, ").append(
							"    B.LANG03,           C.GEOIND,       B.ISOCODE    FROM  ").append(qualifier).append(".DOCCOUNTRY A,                                      ").append(
							"    TIGRIS.TYPECOUNTRYCODE B,                                            ").append(
							"    TIGRIS.GEOCOUNTRY C                                                  ").append(
							"WHERE DOCIND = ").append(docInd).append("  AND                              ").append(
							"     A.COUNTRYCODEIND = B.COUNTRYCODEIND AND                             ").append(
							"     A.COUNTRYCODEIND = C.COUNTRYCODEIND                                 ").append(
							"FOR FETCH ONLY").toString());

		}


		// continueProcess must be tested first: in the worldwide case rs is still the closed
		// geography result set, and the short-circuit keeps next from being called on it.
		while(continueProcess && rs.next())
		{
			// Integer columns 6 and 12 to 15 are narrowed to short for the record's constructor.
			locale.addCountry(new TypeCountryCodeRec(rs.getInt(1),rs.getString(2),rs.getString(3).trim(),
										rs.getString(4),rs.getString(5),(short)rs.getInt(6),rs.getString(7),
										rs.getString(8),rs.getString(9),rs.getString(10),rs.getString(11),
										(short)rs.getInt(12),(short)rs.getInt(13),(short)rs.getInt(14),(short)rs.getInt(15),
										rs.getString(16)));
		}

		document.setLocale(locale);

		rs.close();
		stmt.close();

		return rc;
	}


	/**
	 * Collects comments from at most five earlier drafts of the same existing document and
	 * language, newest stop date first. Recycled and template rows are skipped, as are drafts with
	 * no stop date. A null comment is stored as "N/A". Always returns 0.
	 */
	public static int readCommentHistory(Connection con, DocumentDraft document) throws Exception
	{
		Statement stmt = con.createStatement() ;
		ResultSet rs = null;

		String sqlStmt = null;
		int searchInd = 0;

		// Keyed on existingDocInd, which readDocumentDrafts has already loaded by this point in
		// the chain.
		sqlStmt = new StringBuffer("SELECT DOCIND, COMMENT, DBUSER, CHANGEDTIME FROM QUEST.DOCUMENTS WHERE  ").append(
			  "EXISTINGDOCIND = ").append(document.getExistingDocInd()).append(" AND ").append(
			  "       LANGUAGEIND    = ").append(document.getLanguageInd()).append(" AND ").append(
			  "       STOPDATE IS NOT NULL AND ").append(
			  "       RECYCLED = 'N' AND ").append(
			  "       TEMPLATE = 'N' ").append(
			  "ORDER BY STOPDATE DESC FETCH FIRST 5 ROWS ONLY").toString();

		rs = stmt.executeQuery(sqlStmt);

		while (rs.next())
		{
			//Check to see if the comment is null and handle that if it is
			if(rs.getString(2) != null)
			{
			    document.addCommentToHistory(new DocumentComment(rs.getInt(1),rs.getString(2).trim(),rs.getString(3).trim(),rs.getString(4).trim()));
			}
			else
			{
				document.addCommentToHistory(new DocumentComment(rs.getInt(1),"N/A",rs.getString(3).trim(),rs.getString(4).trim()));
			}
		}

		rs.close();
		stmt.close();

		return 0;
	}

	/**
	 * Sorts the draft's category associations into seven lists by level. Non-project categories
	 * keep their own parent and owner. A project category comes back with its family parent from
	 * PRODUCT.TYPECATCHILD as its parent and the owner 'QUEST', so a project under two families
	 * yields two records.
	 */
	private static int readDocumentDraftCategoryAssociations(Connection conn, DocumentDraft document) throws Exception
	{
		Statement stmt = conn.createStatement() ;

		int rc = 0;
		ResultSet rs = null;
		boolean continueProcess = true;
		TypeCategoryRec categoryRec;
		Vector brandVec = new Vector(1,1);
		Vector familyVec = new Vector(1,1);
		Vector projectVec = new Vector(1,1);
		Vector machineVec = new Vector(1,1);
		Vector modelVec = new Vector(1,1);
		Vector categoryVec = new Vector(1,1);
		Vector operatingSystemVec = new Vector(1,1);

		int languageInd = document.getLanguageInd();
		String qualifier = "QUEST";
		int docInd = 0;
		if(languageInd != TypeList.LANGUAGE_ENGLISH)
		{
			qualifier = "TIGRIS";
			docInd = document.getExistingDocInd();
		} else {
			docInd = document.getDocInd();
		}

		// Read all category associations of the document
		rs = stmt.executeQuery(new StringBuffer("SELECT A.TYPECATIND,      B.DESCRIPTION, B.PARENTCATIND,        B.ORDERNUM,        B.CHILDSORT,   B.OWNER, ").append(
							"			B.CATEGORYLEVEL ").append(
							"FROM ").append(qualifier).append(".CATEGORY A, ").append (
							"     PRODUCT.TYPECATEGORY B ").append(
							"WHERE A.DOCIND = ").append(docInd).append(" AND ").append (
							"      A.TYPECATIND = B.TYPECATIND AND ").append (
							"      B.CATEGORYLEVEL != 'project' ").append (
							"UNION ").append (
							"SELECT DISTINCT A.TYPECATIND,  B.DESCRIPTION, D.TYPECATIND, ").append (
							"                B.ORDERNUM,    B.CHILDSORT,   'QUEST', ").append(
							"			 B.CATEGORYLEVEL ").append(
							"FROM ").append(qualifier).append(".CATEGORY A, ").append (
							"     PRODUCT.TYPECATEGORY B, ").append (
							"     PRODUCT.TYPECATCHILD C, ").append(
							"     PRODUCT.TYPECATEGORY D ").append(
							"WHERE A.DOCIND = ").append(docInd).append(" AND ").append(
							"      A.TYPECATIND = B.TYPECATIND AND ").append (
							"      B.CATEGORYLEVEL = 'project' AND ").append (
							"      B.TYPECATIND    = C.TYPECATIND AND ").append (
							"      C.PARENTCATIND  = D.TYPECATIND AND ").append (
							"      D.CATEGORYLEVEL = 'family' ").append(
							"FOR FETCH ONLY").toString() );

		while (rs.next())
		{
			categoryRec = new TypeCategoryRec(rs.getInt(1));
			categoryRec.setDescript(rs.getString(2));
			categoryRec.setCategoryLevel(rs.getString(7));
			categoryRec.setParentCatInd(rs.getInt(3));
			categoryRec.setOrderNum(rs.getInt(4));
			categoryRec.setChildSort(rs.getString(5));
			categoryRec.setOwner(rs.getString(6));

			// Levels are compared exactly. Machine and subcategory share one list, as do model and
			// partnum, and any other level is dropped.
			if (categoryRec.getCategoryLevel().equals("brand"))
				brandVec.addElement(categoryRec);
			else if (categoryRec.getCategoryLevel().equals("family"))
				familyVec.addElement(categoryRec);
			else if (categoryRec.getCategoryLevel().equals("project"))
				projectVec.addElement(categoryRec);
			else if (categoryRec.getCategoryLevel().equals("machine") || categoryRec.getCategoryLevel().equals("subcategory"))
				machineVec.addElement(categoryRec);
			else if (categoryRec.getCategoryLevel().equals("model") || categoryRec.getCategoryLevel().equals("partnum"))
				modelVec.addElement(categoryRec);
			else if (categoryRec.getCategoryLevel().equals("doccategory"))
				categoryVec.addElement(categoryRec);
			else if (categoryRec.getCategoryLevel().equals("os"))
				operatingSystemVec.addElement(categoryRec);

		}

		rs.close();
		stmt.close();
		// All seven setters run, each with an empty Vector for a level that had no rows.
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
	 * Takes the base Document type. Rows are read by docInd and language for every language. With
	 * no status rows, statusRec stays null and the status is set to null.
	 */
	public static int readDocumentStatus(Connection conn, Document document) throws Exception
	{
		DocumentStatus statusRec = null;

		Statement stmt = conn.createStatement() ;
		int rc = 0;
		ResultSet rs = null;

		rs = stmt.executeQuery(new StringBuffer("SELECT STATUSIND, STATUSDATE FROM QUEST.DOCSTATUS WHERE DOCIND = ").append(
                                                document.getDocInd()).append(" ").append(
                                                "  AND LANGUAGEIND = ").append(
                                                document.getLanguageInd()).append(" ").append(
                                                "ORDER BY RECNUM FOR FETCH ONLY").toString());

		//Cycle through finding the most recently recorded status change
		while(rs.next())
			statusRec = new DocumentStatus(document.getDocInd(), document.getLanguageInd(),
												rs.getInt(1), rs.getString(2).trim());

		rs.close();
		stmt.close();

		document.setStatus(statusRec);

		return rc;
	}


	/**
	 * Derives the brands, families, projects and machines the draft applies to from the PRODUCT
	 * category tree. The UNION returns the parents of the draft's non-project categories and the
	 * family or brand parents of its project categories. It also returns every project that is a
	 * child of any draft category, paired with that project's family parent. Only CATEGORY
	 * switches between TIGRIS and QUEST. Always returns 0.
	 */
	public static int readDocumentApplicable(Connection conn, DocumentDraft document) throws java.sql.SQLException
	{

		Statement stmt = conn.createStatement() ;

		Vector brands = new Vector(1);
		Vector family = new Vector(1);
		Vector project = new Vector(1);
		Vector machine = new Vector(1);
		TypeCategoryRec categoryRec = null;

		int languageInd = document.getLanguageInd();
		String qualifier = "QUEST";
		String proQualifier = "PRODUCT";
		int docInd = 0;
		if(languageInd != TypeList.LANGUAGE_ENGLISH)
		{
			qualifier = "TIGRIS";
			docInd = document.getExistingDocInd();
		} else {
			docInd = document.getDocInd();
		}


		String sql = new StringBuffer("SELECT DISTINCT A.TYPECATIND, A.DESCRIPTION, A.CATEGORYLEVEL, A.PARENTCATIND FROM ").append(
							proQualifier).append(".TYPECATEGORY A, ").append(
							proQualifier).append(".TYPECATCHILD B ").append(
							"WHERE A.TYPECATIND = B.PARENTCATIND AND ").append(
							"      B.TYPECATIND IN (SELECT A.TYPECATIND ").append(
							"                       FROM   ").append(qualifier).append(".CATEGORY A, ").append(
							proQualifier).append(".TYPECATEGORY B ").append(
							"                       WHERE  DOCIND           = ").append(
							docInd).append(" ").append(
							"                         AND  A.TYPECATIND     = B.TYPECATIND ").append(
							"                         AND  B.CATEGORYLEVEL != 'project') ").append(
							"UNION ").append(
							"SELECT DISTINCT A.TYPECATIND, A.DESCRIPTION, A.CATEGORYLEVEL, A.PARENTCATIND ").append(
							"FROM ").append(proQualifier).append(".TYPECATEGORY A, ").append(
							proQualifier).append(".TYPECATCHILD B ").append(
							"WHERE A.TYPECATIND    = B.PARENTCATIND AND ").append(
							"      A.CATEGORYLEVEL IN ('family','brand') AND ").append(
							"      B.TYPECATIND    IN (SELECT A.TYPECATIND ").append(
							"                          FROM   ").append(qualifier).append(".CATEGORY A, ").append(
							proQualifier).append(".TYPECATEGORY B ").append(
							"                          WHERE  DOCIND          = ").append(
							docInd).append(" ").append(
							"                            AND  A.TYPECATIND    = B.TYPECATIND ").append(
							"                            AND  B.CATEGORYLEVEL = 'project')").append(
							"UNION ").append(
							"SELECT DISTINCT B.TYPECATIND, B.DESCRIPTION, B.CATEGORYLEVEL, D.TYPECATIND ").append(
							"FROM ").append(proQualifier).append(".TYPECATCHILD A,").append(" ").append(
							proQualifier).append(".TYPECATEGORY B,").append(" ").append(
							proQualifier).append(".TYPECATCHILD C,").append(" ").append(
							proQualifier).append(".TYPECATEGORY D  ").append(
							"WHERE A.PARENTCATIND  IN (SELECT TYPECATIND ").append(
							"\t\t\t\t\t\t\t\t    FROM ").append(qualifier).append(".CATEGORY ").append(
							"\t\t\t\t\t\t\t\t    WHERE  DOCIND = ").append(docInd).append(") AND ").append(
							"      A.TYPECATIND    = B.TYPECATIND AND ").append(
							"      B.CATEGORYLEVEL = 'project' AND ").append(
							"      B.TYPECATIND    = C.TYPECATIND AND ").append(
							"      C.PARENTCATIND  = D.TYPECATIND AND ").append(
							"      D.CATEGORYLEVEL = 'family'").toString();



		ResultSet rs = stmt.executeQuery(sql);

		while (rs.next()){

			categoryRec = new TypeCategoryRec((rs.getInt(1)));
			categoryRec.setDescript(rs.getString(2).trim());
			categoryRec.setCategoryLevel(rs.getString(3).trim());
			categoryRec.setParentCatInd(rs.getInt(4));
			// Each record is set to the PersistentRec REC_NOCHANGE state as it is read.
			categoryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);

			// Rows of other levels are dropped, and subcategory rows join the machine list. The
			// same category can come back on several rows with different parent indices, so the
			// contains checks use the Vector's equals test against records already added.
			if (categoryRec.getCategoryLevel().equals("brand"))
			{
					//Avoid adding addded items again !!
					if (!brands.contains(categoryRec))
						brands.addElement(categoryRec);
			}
				else if (categoryRec.getCategoryLevel().equals("family"))
				{
					//Avoid adding addded items again !!
					if (!family.contains(categoryRec))
						family.addElement(categoryRec);
				}
				else if (categoryRec.getCategoryLevel().equals("project"))
				{
					//Avoid adding addded items again !!
					if (!project.contains(categoryRec))
						project.addElement(categoryRec);
				}

				else if (categoryRec.getCategoryLevel().equals("machine"))
				{
					//Avoid adding addded items again !!
					if (!machine.contains(categoryRec))
						machine.addElement(categoryRec);
				}

				else if (categoryRec.getCategoryLevel().equals("subcategory"))
				{
					//Avoid adding addded items again !!
					if (!machine.contains(categoryRec))
						machine.addElement(categoryRec);
				}


			}
			// Setting CategoryInfo in Brands,Family, Projects and Machines

			document.setApplicableBrands(brands);
			// All four lists are stored, even when empty.
			document.setApplicableFamilies(family);
			document.setApplicableProjects(project);
			document.setApplicableMachines(machine);

			rs.close();
			stmt.close();
			return 0;


		}




}
