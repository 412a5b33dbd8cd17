package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeTaskRec;
import com.ibm.nzna.projects.common.quest.type.TypeTopicRec;
import com.ibm.nzna.projects.common.storedProc.prepStmtSqlRunner.PrepStmtSqlRunner;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocumentWriter {
	/**
	* writes the document to the database, based on the record status of the document
	* @param	document	document to write
	* @return	sql code, 0 when written, negative when a part could not be written
	* @exception e			standard exception
	*/
	protected static int writeToDatabase(Document document) throws Exception {
		// --- Define Variables
		StringBuffer sqlBuffer = new StringBuffer();
		StringBuffer catBuffer = new StringBuffer();
		int sqlCode = 0;
		
		// --- Write Base Info
		if (writeBaseInfo(document, sqlBuffer)) {
			
			// --- Write Document Info
			if (writeDocumentInfo(document, sqlBuffer)) {
				
				// --- Write Graphics
				if (writeGraphics(document, sqlBuffer)) {		
					
					// --- Write Locale
					if(writeLocale(document, sqlBuffer)) {
						
						// --- Write Categories
						if (writeCategories(document, sqlBuffer, catBuffer)) {
							
							// --- Write File Attachments
							if(writeFileAttachments(document, sqlBuffer)) {
								
								// --- Write Status
								if (writeStatus(document, sqlBuffer)) {

									// --- Write Properties
									if (writeProperties(document, sqlBuffer)) {
										
										// --- Write the BFTM links to category table
										if(writeBFTM(document, catBuffer)) {
											
											// --- Write QueryText
											if(writeQueryText(document, sqlBuffer)) {
												// -- write document links
												if(writeDocumentLinks(document, sqlBuffer)) {
													// --- write Tasks
													if(writeTasks(document, sqlBuffer)){
														// --- write topics
														if(writeTopics(document, sqlBuffer)) {
															// --- Execute Statement
															if (sqlBuffer.length() > 1) {
																sqlCode = SqlRunner.sqlRunnerCode(
																		1,
																		sqlBuffer.toString());	
															}
															if (sqlCode == 0 && catBuffer.length() > 1) {
																String sqlstmt = "INSERT INTO TIGRIS.CATEGORY (DOCIND, TYPECATIND) VALUES (?, ?)";
																sqlCode = PrepStmtSqlRunner.sqlRunnerCode(
																		1, sqlstmt,
																		catBuffer.toString());
															}
															if (sqlCode == 0) {
																if (document.getDocumentType() == TypeList.DOCTYPE_SSD) {
																	writeAdditionalInfo(document);
																}
																else {
																	writeBody(document);
																}
															}
														}
														else {
															sqlCode = -15;	
														}
													}
													else {
														sqlCode = -14;	
													}
												}
												else {
													sqlCode = -12;
												}
											}
											else {
												sqlCode = -10;
											}
										} 
										else {
											sqlCode = -9;
										}
									}
									else {
										sqlCode = -11;	
									}
								}
								else {
									sqlCode = -8;
								}
							}
							else {
								sqlCode = -7;
							}
						}
						else {
							sqlCode = -5;	
						}
					}
					else {
						sqlCode = -4;
					}
				}	
				else {
					sqlCode = -3;
				}
			}
			else {
				sqlCode = -13;
			}
		}
		else {
			sqlCode = -2;	
		}
		
		return sqlCode;
	}

	
	/**
	* Writes the base info for the document (only for the English document)
	* @param document
	* @param sqlBuffer
	*/
	private static boolean writeBaseInfo(Document document, StringBuffer sqlBuffer) {
		
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return true;
		}
		
		boolean rc = true;
		int status = document.getRecStatus();
		String hotNewsDate = Text.cleanNullableDBString(document.getHotNewsDate());
		String eMailableDate = Text.cleanNullableDBString(document.getEMailableDate());
		String partNumber = Text.cleanNullableDBString(document.getPartNumber());
		
		switch(status) {
			case 1: {
				Vector docLinkVector = document.getDocumentLinks();
				docLinkVector.size();
				
				sqlBuffer.append(
				"UPDATE TIGRIS.DOCUMENTBASE " + 
					"SET DOCTYPEIND    = " + document.getDocumentType() + ", " +
					"    DOCCLASSIND   = " + document.getDocumentClass() + ", " +
					"    OWNER         = '" + Text.cleanDBString(document.getOwner()) + "', " +					
					"    REVIEWPERIOD  = " + document.getMonthsToReview() + ", " +
					"    AUTHIND       = " + 0 + ", " + 
					"    KNOWLEDGEBASE = '" + Text.getYN(document.getKnowledgeBase()) + "', " +
					"    WEBABLE       = '" + Text.getYN(document.getWebable()) + "', " +
					"    WEBONLY       = '" + Text.getYN(document.getWebOnly()) + "', " +
					"    FAXABLE       = '" + Text.getYN(document.getFaxable()) + "', " +
					"    FLASHNEWS     = '" + Text.getYN(document.getHotNews()) + "', " +
					"    FLASHDATE     = " + hotNewsDate + ", " +
					"    ACCESS_SUPPORT= '" + Text.getYN(document.getAccessSupport()) + "', " +
					"    EMAILABLE     = '" + Text.getYN(document.getEMailable()) + "', " +
					"    EMAILABLEDATE = " + eMailableDate + ", " +
					"    SUMMARY       = '" + Text.cleanDBString(document.getEMailComments()) + "', " +
					"    METRICIND     = " + document.getMetric() + ", " +
					"    PARTNUM       = " + partNumber + ", " +
					"    PUBTYPE       = " + document.getPublicationType() + ", " +
					"    SOURCE        = '" + Text.cleanDBString(document.getSource()) + "', " +
					"    SHOW          = 'N', " +
					"    NAVIGABLE     = " + ((document.getNavigable()) ? "'Y'" : "'N'") + ", " +
					"    ENDOFLIFE     = " + ((document.getEOL())	   ? "'Y'" : "'N'") + " " +
				"WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
					
				break;
			}
			case 2: {
				sqlBuffer.append(
				"INSERT INTO TIGRIS.DOCUMENTBASE ( DOCIND," +
				"   DOCTYPEIND," +
				"   DOCCLASSIND," +
				"   OWNER," +
				"   REVIEWPERIOD," +
				"   AUTHIND," + 
				"   KNOWLEDGEBASE," +
				"   WEBABLE," +
				"   WEBONLY," +
				"   FAXABLE," +
				"   FLASHNEWS," +
				"   FLASHDATE," +
				"   ACCESS_SUPPORT," +
				"   EMAILABLE," +
				"   EMAILABLEDATE," +
				"   SUMMARY," +
				"   METRICIND," +
				"   PARTNUM," +
				"   PUBTYPE," +
				"   SOURCE," +
				"   SHOW," +
				"   NAVIGABLE," + 
				"   ENDOFLIFE " +				
				") values (" + 
				"    " + document.getDocInd() + ", " +
				"     " + document.getDocumentType() + ", " +
				"     " + document.getDocumentClass() + ", " +
				"     '" + Text.cleanDBString(document.getOwner()) + "', " +			
				"     " + document.getMonthsToReview() + ", " +
				"     0, " +
				"     '" + Text.getYN(document.getKnowledgeBase()) + "', " +
				"     '" + Text.getYN(document.getWebable()) + "', " +
				"     '" + Text.getYN(document.getWebOnly()) + "', " +
				"     '" + Text.getYN(document.getFaxable()) + "', " +
				"     '" + Text.getYN(document.getHotNews()) + "', " +
				"     " + hotNewsDate + ", " +
				"     '" + Text.getYN(document.getAccessSupport()) + "', " +
				"     '" + Text.getYN(document.getEMailable()) + "', " +
				"     " + eMailableDate + ", " +
				"     '" + Text.cleanDBString(document.getEMailComments()) + "', " +
				"     " + document.getMetric() + ", " +
				"     " + partNumber + ", " +
				"     " + document.getPublicationType() + ", " +
				"     '" + Text.cleanDBString(document.getSource()) + "', " +
				"     'N', " +
				((document.getNavigable()) ? "'Y'" : "'N'") + "," +
				((document.getEOL()) 	  ? "'Y'" : "'N'") + "   " +
				") " + SqlRunner.END_DELIM);				
				
				break;
			}
		}
		
		return rc;
	}
	
	
	/**
	* writes the document info for this document. The recommend translation flag is only kept for
	* the English document; when it is set on an English document, the other languages are flagged
	* as well and the English flag is turned off when no published translation exists.
	* @param document
	* @param sqlBuffer
	*/
	private static boolean writeDocumentInfo(Document document, StringBuffer sqlBuffer) {
	
		String sqlModifiedDate = "";
		int status = document.getRecStatus();
		boolean rc = true;
		
		switch (status) {
			case 1: {
				Vector docLinkVector = document.getDocumentLinks();
				docLinkVector.size();
				
				if (!document.modifiedDateChanged() && document.getModifiedDate()!=null) {
					sqlModifiedDate = "'" + document.getModifiedDate() + "' ";
				}
				else {
					sqlModifiedDate = "    CURRENT TIMESTAMP ";
				}
				
				// if not english, no translation is recommended
				if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
					document.setRecommendTrans(false);	
				}
				
				sqlBuffer.append(
				"UPDATE TIGRIS.DOCUMENTS " + 
					"SET PUBLISH       = 'Y', " +
					"    RECYCLED      = 'N', " +
					"    RECOMMENDTRANS=  " + ((document.getRecommendTrans()) ? "'Y'" : "'N'") + ", " +
					"    DBUSER        = '" + escapeText(document.getLastTouchedBy()) + "', " +
					"    CHANGEDTIME   = CURRENT TIMESTAMP, " +
					"    TITLE         = '" + Text.cleanDBString(document.getTitle()) + "', " +
					"    LNDOCID       = '" + Text.cleanDBString(document.getFilename()) + "', " +
					"    WORKIND       = " + 2 + ", " +
					"    MAINTLOCK     = 'N' , " + 
					"    LASTMODIFIED  = " + sqlModifiedDate + " " +
				"WHERE DOCIND = " + document.getDocInd() + " AND LANGUAGEIND = " + document.getLanguageInd() + SqlRunner.END_DELIM);
				
				break;
			}
			case 2: {
		
				if (!document.modifiedDateChanged() && document.getModifiedDate()!=null) {
					sqlModifiedDate = "'" + document.getModifiedDate() + "', ";
				}
				else {
					sqlModifiedDate = "    CURRENT TIMESTAMP, ";
				}
				
				sqlBuffer.append(
				"INSERT INTO TIGRIS.DOCUMENTS ( DOCIND, " +
				" LANGUAGEIND," +
				"   PUBLISH," + 
				"   RECYCLED," +
				"   DBUSER," +
				"   CHANGEDTIME," +
				"   LASTMODIFIED," + 
				"   TITLE," +
				"   LNDOCID," +
				"   WORKIND," +
				"   RECOMMENDTRANS," +
				"   MAINTLOCK" +
				") values (" + 
				"    " + document.getDocInd() + ", " +
				document.getLanguageInd() + ", " +
				"     'Y', " +
				"     'N', " +
				"     '" + escapeText(document.getLastTouchedBy()) + "', " +
				"     CURRENT TIMESTAMP, " +
				sqlModifiedDate +
				"     '" + Text.cleanDBString(document.getTitle()) + "', " +
				"     '" + Text.cleanDBString(document.getFilename())+ "', " +
				"     " + 2 + ", " +
				((document.getRecommendTrans()) ? "'Y'" : "'N'") + ", " +
				"     'N' " +
				") " + SqlRunner.END_DELIM);
				
				break;
			}
			case 3: {

				if (!document.modifiedDateChanged() && document.getModifiedDate()!=null) {
					sqlModifiedDate = ",    LASTMODIFIED    = '" + document.getModifiedDate() + "' ";
				}
				else {
					sqlModifiedDate = ",    LASTMODIFIED    = CURRENT TIMESTAMP ";
				}
				
				sqlBuffer.append(
				"UPDATE TIGRIS.DOCUMENTS " +
					"   SET PUBLISH     = 'N', " +
					"       RECYCLED    = 'Y', " +
					"       DBUSER      = '" + escapeText(document.getLastTouchedBy()) + "', " +
					"       CHANGEDTIME = CURRENT TIMESTAMP " + sqlModifiedDate + "" +
					" WHERE DOCIND = " + document.getDocInd() +
					"   AND LANGUAGEIND = " + document.getLanguageInd() + SqlRunner.END_DELIM);
				
				if (document.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
					sqlBuffer.append(
					"UPDATE QUEST.DOCUMENTS " +
						"   SET STOPDATE = CURRENT TIMESTAMP " +
						" WHERE EXISTINGDOCIND = " + document.getDocInd() + " " +
						"   AND STOPDATE IS NULL" + SqlRunner.END_DELIM);
						
					sqlBuffer.append(
					"UPDATE TIGRIS.DOCUMENTS " +
						"   SET RECYCLED = 'Y', " +
						"       DBUSER      = '" + escapeText(document.getLastTouchedBy()) + "', " +
						"       CHANGEDTIME = CURRENT TIMESTAMP " +
						" WHERE DOCIND = " + document.getDocInd() + " " +
						"   AND LANGUAGEIND != " + 1 + SqlRunner.END_DELIM);
				}
				
				break;
			}
		}
		
		if (document.getRecommendTrans() && document.isDocumentEnglish()) {
			sqlBuffer.append(
			"UPDATE TIGRIS.DOCUMENTS " +
				"   SET RECOMMENDTRANS = 'Y' " + 
				" WHERE DOCIND       = " + document.getDocInd() + " " +
				"   AND LANGUAGEIND != " + 1 + SqlRunner.END_DELIM );	
				
			sqlBuffer.append(
			"UPDATE TIGRIS.DOCUMENTS A " +
				"   SET RECOMMENDTRANS = 'N' " +
				" WHERE DOCIND      = " + document.getDocInd() + " " +
				"   AND LANGUAGEIND = " + 1 + " " +
				"   AND NOT EXISTS (SELECT * FROM TIGRIS.DOCUMENTS B, TIGRIS.DOCUMENTBASE C " +
				"                    WHERE B.DOCIND       = A.DOCIND " +
				"                      AND B.DOCIND       = C.DOCIND " +
				"                      AND B.LANGUAGEIND != " + 1 + " " + 
				"                      AND B.PUBLISH      = 'Y' " +
				"                      AND B.RECYCLED     = 'N' " +
				"                      AND C.ENDOFLIFE    = 'N') " + SqlRunner.END_DELIM );	
		}
		
		return rc;
	}
	
	
	/**
	* writes the graphics for a document (deletes all rows for the document before write)
	* @param document
	* @param sqlBuffer
	*/
	private static boolean writeGraphics(Document document, StringBuffer sqlBuffer) {

		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return true;
		}
		boolean rc = true;
		 Vector graphics = document.getGraphics();
		 DocumentGraphic graphic = null;
		 
		 // --- Delete the previous records
		 sqlBuffer.append(
		 "DELETE FROM TIGRIS.GRAPHICS WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
		 
		 if (graphics != null && graphics.size() > 0) {
				int size = graphics.size();
				for (int i=0; i<size; i++) {
					graphic = (DocumentGraphic)graphics.elementAt(i);
					if (graphic != null && graphic.valid()) {
						sqlBuffer.append(
						"INSERT INTO TIGRIS.GRAPHICS ( DOCIND, FILENAME ) values ( " + 
							document.getDocInd() + ", " +
							"  '" + escapeText(graphic.getFilename()) + "')" + SqlRunner.END_DELIM);		
					}	
				}
		 }
		
		return rc;
	}
	
	
	/**
	* writes the tasks associated with this document
	* @param document
	* @param sqlBuffer
	*/
	private static boolean writeTasks(Document document, StringBuffer sqlBuffer) {
		
		boolean rc = true;
		Vector tasks = document.getTask();
		TypeTaskRec task = null;
		// --- Delete the previous records
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCTASK WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
		
		// If document is deleted only the old rows are removed
		if (document.getRecStatus() != PersistentRec.REC_DELETE) {
		 
			if (tasks != null && tasks.size() > 0) {
						int size = tasks.size();
						for (int i=0; i<size; i++) {
							task = (TypeTaskRec)tasks.elementAt(i);
							if(task != null && task.valid()) {
								sqlBuffer.append(
								"INSERT INTO TIGRIS.DOCTASK ( DOCIND, TASKIND ) values ( " + 
									document.getDocInd() + ", " +
									task.getInd() + ")" + SqlRunner.END_DELIM);
							}
						}
			 }
		}	
		return rc;
	}
	
	
	/**
	* writes the topics associated with this document
	* @param document
	* @param sqlBuffer
	*/
	private static boolean writeTopics(Document document, StringBuffer sqlBuffer) {
		
		boolean rc = true;
		Vector topics = document.getTopic();
		TypeTopicRec topic = null;
		// --- Delete the previous records
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCTOPIC WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
		
		// If document is deleted only the old rows are removed
		if (document.getRecStatus() != PersistentRec.REC_DELETE) {
		 
			if (topics != null && topics.size() > 0) {
						int size = topics.size();
						for (int i=0; i<size; i++) {
							topic = (TypeTopicRec)topics.elementAt(i);
							if(topic != null && topic.valid()) {
								sqlBuffer.append(
								"INSERT INTO TIGRIS.DOCTOPIC ( DOCIND, TOPICIND ) values ( " + 
									document.getDocInd() + ", " +
									topic.getInd() + ")" + SqlRunner.END_DELIM);
							}
						}
			 }
		}	
		return rc;
	}
	
	
	/**
	* writes the locale for a document (geos and countries; deletes all rows for the document before write)
	* @param document
	* @param sqlBuffer
	*/
	private static boolean writeLocale(Document document, StringBuffer sqlBuffer) {
		
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return true;	
		}
		
		LocaleRec localeRec = document.getLocale();
		boolean rc = false;
		// --- Delete the previous records
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCGEO     WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCCOUNTRY WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
		if (document.getRecStatus() != PersistentRec.REC_DELETE && localeRec != null) {
			int i;
			int length;
			TypeCountryCodeRec countryRec = null;
			TypeGeoRec geoRec = null;
			
			if(localeRec.isWorldWide() == false) {
				Vector geoVec = localeRec.getGeoListContainingAll();
				Vector countryVec = localeRec.getSingleCountryList();
					
				i=0;
				
				if(geoVec != null && geoVec.size() > 0) {
					length = geoVec.size();
					for(i=0; i<length; i++) {
						// --- Write the geos
						sqlBuffer.append(
						"INSERT INTO TIGRIS.DOCGEO (DOCIND, GEOIND, DBUSER, CHANGEDTIME " +
							")VALUES  ( " +
							document.getDocInd() + ", " +
							"   " + ((TypeGeoRec)geoVec.elementAt(i)).getInd() + "," +
							"   '" + escapeText(document.getLastTouchedBy()) + "', " +
							"   CURRENT TIMESTAMP " +
							")" + SqlRunner.END_DELIM);	
					}	
				}
				
				if(countryVec != null && countryVec.size() > 0) {
					length = countryVec.size();
					for(i=0; i<length; i++) {
						//  --- write the countries
						sqlBuffer.append(
						"INSERT INTO TIGRIS.DOCCOUNTRY (DOCIND, COUNTRYCODEIND, DBUSER, " +
							"CHANGEDTIME " +
							")VALUES ( " +
							document.getDocInd() + ", " +
							"  " + ((TypeCountryCodeRec)countryVec.elementAt(i)).getInd() + ", " +
							"  '" + escapeText(document.getLastTouchedBy()) + "', " +
							"  CURRENT TIMESTAMP " +
							")" + SqlRunner.END_DELIM);
						
					}
				}	
			}
			else {
				// --- Write the worldwide geo
				sqlBuffer.append(
				"INSERT INTO TIGRIS.DOCGEO ( DOCIND, GEOIND, DBUSER, CHANGEDTIME " +
					")VALUES  ( " +
					document.getDocInd() + ", " +
					"   6, " +
					"   '" + escapeText(document.getLastTouchedBy()) + "', " +
					"   CURRENT TIMESTAMP " +
					")" + SqlRunner.END_DELIM);	
			}
			rc = true;
		}	
		else {
			 rc = true;	
		}
		
		return rc;
	}
	

	/**
	* write categories for this document
	* @param document
	* @param sqlBuffer
	* @param catBuffer
	*/
	private static boolean writeCategories(Document document, StringBuffer sqlBuffer, StringBuffer catBuffer) throws Exception {
		
		int i;
		int size;
		boolean rc;
		Vector categories = null;
		Vector operatingSystems = null;

		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return true;	
		}
		
		rc = true;
		
		// --- First delete the old categories, in the same batch as the rest of the document
		sqlBuffer.append(
		"DELETE FROM TIGRIS.CATEGORY A WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
		
		categories = document.getCategory();
		operatingSystems = document.getOperatingSystem();
				
		if (categories != null && categories.size() > 0) {
			size = categories.size();
			TypeCategoryRec category = null;
			
			// --- Add a row for every category added to the doc
			for (i=0; i<size; i++) {
				category = (TypeCategoryRec) categories.elementAt(i);		
				catBuffer.append(document.getDocInd() + "," +
				category.getInd() + PrepStmtSqlRunner.END_DELIM);
			}
		}
				
		if (operatingSystems != null && operatingSystems.size() > 0) {
			size = operatingSystems.size();
			TypeCategoryRec category = null;
			
			// --- Add a category for every OS added to the doc
			for (i=0; i<size; i++) {
				category = (TypeCategoryRec) operatingSystems.elementAt(i);
					
				catBuffer.append(document.getDocInd() + "," +
				category.getInd() + PrepStmtSqlRunner.END_DELIM);
			}
		}
	
		rc = true;
		return rc;
	}
	
	
	/*
	* this method writes the document body to the database
	* @param document document whose body is written
	*/
	public static boolean writeBody(Document document) throws Exception {
		
		boolean rc;
		SQLMethod sqlMethod = new SQLMethod(1, "writeBody", 5);
		DocumentBody body = document.getDocumentBody();
	
		rc = true;	
		
		Statement deleteStmt = sqlMethod.createStatement();
		
		try {		
			// --- First delete old record
			deleteStmt.executeUpdate(
			"DELETE FROM TIGRIS.DOCBODY WHERE DOCIND = " + document.getDocInd() +
				" AND LANGUAGEIND = " + document.getLanguageInd());
			
			deleteStmt.close();
				
			if (body != null && (body.getRecStatus() == PersistentRec.REC_INSERT ||
					body.getRecStatus() == PersistentRec.REC_NOCHANGE ||
					body.getRecStatus() == PersistentRec.REC_UPDATE)) {
				
				Vector bodyChunks = body.getBodyChunks();	 
				
				if (bodyChunks != null && bodyChunks.size() > 0) {
					int size = bodyChunks.size();
					for (int i=0; i<size; i++) {
						PreparedStatement stmt = sqlMethod.createPreparedStatement(
						"INSERT INTO TIGRIS.DOCBODY (DOCIND, LANGUAGEIND, recnum, " +
						"BODY, DBUSER, CHANGEDTIME) values ( " +
						document.getDocInd() + ", " + document.getLanguageInd() +  ", " +
						"         " + (i+1) + ", " +
						"         ?, " +
						"         '" + escapeText(document.getLastTouchedBy()) + "', " +
						"         CURRENT TIMESTAMP )");
						stmt.setString(1, (String)bodyChunks.elementAt(i));
						stmt.execute(); 
						stmt.close();
					}
				}
			}	
		}
		catch (Exception e) {
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}
		sqlMethod.close();
		
		return rc;	
	}
	
	
	/**
	* writes file attachements vector after checking vector for correct status
	* @param document
	* @param sqlBuffer
	*/
	private static boolean writeFileAttachments(Document document, StringBuffer sqlBuffer) throws Exception {		
		
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return true;	
		}
		
		boolean rc = true;
		Vector files = document.getFileAttachments();		// the set of fileattachments for this document
		DocumentFile file = null;							// holds the file one at a time
		StringBuffer fileLinks = new StringBuffer();		// string buffer to hold the docFileLink strings
		DocumentFileDependency childFileDep = null;			// holds the child file one at a time	
		DocumentFile childFile = null;						// used for linking share files to multiple docs
	
		// Update the file attachements of other docs linked to this one
		updateFileAttachments(document, sqlBuffer);		
		// --- Delete the old file attachments
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCFILELINKS WHERE DOCIND = " + document.getDocInd() + 
		SqlRunner.END_DELIM);
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCFILES WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);

		if (files != null && files.size() > 0) {
			int size = files.size();
	
			for (int i=0; i<size; i++) {
				file = (DocumentFile) files.elementAt(i);	

				if (file != null && (file.getRecStatus() == PersistentRec.REC_INSERT ||
						file.getRecStatus() == PersistentRec.REC_NOCHANGE ||
							file.getRecStatus() == PersistentRec.REC_UPDATE)) {
									
					sqlBuffer.append(file.getInsertSQL(document.getDocInd()));	
				
					// Check to see if this file is a parent file (has children which
					// need to be published along with it)
					if (file.getChildren() != null) {
						Vector children = file.getChildren();
						
						// Write out a dependency between this file and each of its children
						// (also writes out the child links for each of this file's children on top
						// of the dependencies.
						for(int j=0; j<children.size(); j++) {
							childFileDep = (DocumentFileDependency)children.elementAt(j);
							
							// Sets up the insert statement for the dependency (INSERT INTO DOCFILELINKS)
							fileLinks.append(
							"INSERT INTO TIGRIS.DOCFILELINKS (DOCIND, PARENT_FILENAME, "  + 
							"CHILD_FILENAME) values ( " + 
								document.getDocInd() + ", " +
								"  '" + escapeText(file.getFilename()) + "', " +
								"  '" + escapeText(childFileDep.getChildFilename()) + "' )" + 
								SqlRunner.END_DELIM);
							
							// For parent files that aren't symbolic links the child
							// file is inserted into docfiles						
							if(!file.isSymbolicLink()) {
								
								for(int k=0; k<files.size(); k++) {
									if(childFileDep.getChildFilename().equals(
											((DocumentFile)files.elementAt(k)).getFilename())) {

										childFile = (DocumentFile)files.elementAt(k);
										// Creates and appends the INSERT INTO DOCFILES string that will link the share file
										// to as many documents as there is entries in the docfiles table
										// that have the same name as the parent filename
										sqlBuffer.append(
										" INSERT INTO TIGRIS.DOCFILES SELECT A.DOCIND, '" + 
											escapeText(childFile.getFilename()) + "', '" +
											escapeText(childFile.getDescription()) + "', " +
											childFile.getSize() + ", '" +
											escapeText(childFile.getURL()) + "', '" +
											escapeText(childFile.getVersion()) + "', " +
											childFile.getFTPMode() + ", " +
											childFile.getOrderNum() +  ", '" +
											escapeText(childFile.getType()) + "'," +
											"        'Y', '" +
											escapeText(childFile.getHidden()) + "', " +
											childFile.getSeverityInd() + ", '" + 
											escapeText(childFile.getReverseFilename()) + "'" +
										" FROM TIGRIS.DOCFILES A " +
										 " WHERE A.FILENAME = '" + escapeText(file.getFilename()) + "'" +
										 " AND A.SYMLINK = 'Y'" +
										 " AND A.DOCIND != " + file.getDocumentInd() +
										 " AND NOT EXISTS (SELECT * FROM TIGRIS.DOCFILES B " +										     
										 "                 WHERE B.DOCIND != " + file.getDocumentInd() +
										 "                 AND   FILENAME = '" + escapeText(childFile.getFilename()) + "'" +
										 "                 AND   B.DOCIND = A.DOCIND)" + SqlRunner.END_DELIM);
	
										//Updates all of the files in DOCFILELINKS with the names of the child files							
										fileLinks.append(
										" INSERT INTO TIGRIS.DOCFILELINKS SELECT A.DOCIND, A.FILENAME, '" +
										 escapeText(childFile.getFilename()) + "'" +
										 " FROM TIGRIS.DOCFILES A " +
										 " WHERE A.FILENAME = '" + escapeText(file.getFilename()) + "'" +
										 " AND A.SYMLINK = 'Y'" +
										 " AND A.DOCIND != " + file.getDocumentInd() +
										 " AND NOT EXISTS (SELECT * FROM TIGRIS.DOCFILELINKS B " +
										 "                 WHERE B.DOCIND != " + file.getDocumentInd() +
										 "                 AND   CHILD_FILENAME = '" + escapeText(childFile.getFilename()) + "'" +
										 "                 AND   B.DOCIND = A.DOCIND)" + SqlRunner.END_DELIM ); 	
									} // end of if child file is a matching
								} // end while looking for a matching filename in the list of files
							} // end if the file is not a symbolic link						
						} // end for all of the children of the file passed in
					} // end if the file has any children linked to it (i.e. this is a parent file)										
										
					// Delete all rows from docfilelinks for a file that is neither parent nor child
					if(!file.getIsChild() &&
					   file.getChildren() == null && 
					   !file.isSymbolicLink()) {
						sqlBuffer.append(
						" DELETE FROM TIGRIS.DOCFILELINKS " + 
						" WHERE  PARENT_FILENAME = '" + escapeText(file.getFilename()) + "'" +
						" OR     CHILD_FILENAME  = '" + escapeText(file.getFilename()) + "'" + 
						SqlRunner.END_DELIM );
					}
				} // end if the file is ready to be added, not deleted and exists
			} // end for all the files in the vector of attachment
			
			sqlBuffer.append(fileLinks);
		} // end if the files vector is not null and has files in it
		
		return rc;
	}
	
	
	/*
	* writes document status
	* @param document
	* @param sqlBuffer
	* @return boolean
	*/
	private static boolean writeStatus(Document document, StringBuffer sqlBuffer) {
		if (document.getStatus() != null) {
			document.getStatus().setDocInd(document.getDocInd());
			sqlBuffer.append(document.getStatus().toSQL());
		}	
	
		return true;	
	}
	
	
	/*
	* writes query text to the database
	* @param document
	* @param sqlBuffer
	* @return boolean
	*/
	private static boolean writeQueryText(Document document, StringBuffer sqlBuffer) {
		
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCQUERYTEXT WHERE DOCIND = " + 
		document.getDocInd() + " AND LANGUAGEIND = " + 
		document.getLanguageInd() + SqlRunner.END_DELIM);
		
		if (document.getQueryText() != null && document.getQueryText().toString().length() > 0) {
			sqlBuffer.append(
			"INSERT INTO TIGRIS.DOCQUERYTEXT values ( " + document.getDocInd() + ", " +
			document.getLanguageInd() + ", " +
			"         '" + Text.cleanDBString(document.getQueryText().toString()) + "', " +
			"         'QUEST', " +
			"         CURRENT TIMESTAMP)" + SqlRunner.END_DELIM);		
		}
		
		return true;
	}
	
	
	/**
	* writes the linked documents associated with this document
	* @param document
	* @param sqlBuffer
	* @return boolean
	*/
	private static boolean writeDocumentLinks(Document document, StringBuffer sqlBuffer) {
		
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return true;
		}
		
		Vector links = document.getDocumentLinks();
		
		// --- Delete the previous records
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCLINKS WHERE DOCIND = " + document.getDocInd() + SqlRunner.END_DELIM);
		
		if (links != null && links.size() > 0) {
			int size = links.size();
			for (int i=0; i<size; i++){
				sqlBuffer.append(
				"INSERT INTO TIGRIS.DOCLINKS VALUES ( " + document.getDocInd() + ", " +
				((DocumentLink)links.elementAt(i)).getLinkedDocInd() + ", " +
				"'" + escapeText(document.getLastTouchedBy()) + "', " +
				"CURRENT TIMESTAMP)" + SqlRunner.END_DELIM);
			}
		}	
		return true;
	}
	
	
	/**
	* Write out the brand.family.project.machine links for the document
	* @param	document
	* @param	catBuffer
	*/
	private static boolean writeBFTM(Document document, StringBuffer catBuffer) {
		
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return true;
		}
		
		Vector brands = document.getBrands();
		Vector families = document.getFamilies();
		Vector projects = document.getProjects();
		Vector models = document.getModels();
		Vector machines = document.getMachines();
		Vector all = new Vector();

		if (brands != null && brands.size() > 0) {
			int size = brands.size();
			for (int i=0; i<size; i++) {
				if (!all.contains(brands.elementAt(i))) {
					all.addElement(brands.elementAt(i));
				}
			}
		}
		if (families != null && families.size() > 0) {
			int size = families.size();
			for (int i=0; i<size; i++) {
				if (!all.contains(families.elementAt(i))) {
					all.addElement(families.elementAt(i));
				}
			}
		}
		if (projects != null && projects.size() > 0) {
			int size = projects.size();
			for (int i=0; i<size; i++) {
				if (!all.contains(projects.elementAt(i))) {
					all.addElement(projects.elementAt(i));
				}
			}
		}
		if (machines != null && machines.size() > 0) {
			int size = machines.size();
			for (int i=0; i<size; i++) {
				if (!all.contains(machines.elementAt(i))) {
					all.addElement(machines.elementAt(i));
				}
			}
		}
		if (models != null && models.size() > 0) {
			int size = models.size();
			for (int i=0; i<size; i++) {
				if (!all.contains(models.elementAt(i))) {
					all.addElement(models.elementAt(i));
				}
			}
		}
		if (all.size() > 0) {
			int size = all.size();
			for (int i=0; i<size; i++) {		
		
				catBuffer.append(document.getDocInd() + "," +
				((TypeCategoryRec)all.elementAt(i)).getInd() + PrepStmtSqlRunner.END_DELIM); 
			}	
		}
		
		return true;
	}
	
	
	public static boolean writeAdditionalInfo(Document document) throws Exception {
		
		SQLMethod sqlMethod = null;
		String addInfo = null;
		sqlMethod = new SQLMethod(1, "writeAddInfo", 5);
		addInfo = document.getAdditionalInfo();
		boolean rc = true;
		
		PreparedStatement stmt = null;
		try {
			stmt = sqlMethod.createPreparedStatement(
			"UPDATE TIGRIS.DOCUMENTS SET ADDINFO = ? WHERE DOCIND = " +
			document.getDocInd() + " AND LANGUAGEIND = " + 
			document.getLanguageInd());
			stmt.setString(1, addInfo);
			stmt.execute(); 
		}
		catch (Exception e) {
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}
		finally {
			if (stmt != null) {
				stmt.close();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}
		return rc;
	}
	
	
	/*
	* this method writes the various additional properties of the document
	* @return boolean
	*/
	public static boolean writeProperties(Document document, StringBuffer sqlBuffer) {
		
		Vector properties = document.getProperties();
		
		sqlBuffer.append(
		"DELETE FROM TIGRIS.DOCPROPERTIES WHERE DOCIND = " + document.getDocInd() +
			" AND LANGUAGEIND = " + document.getLanguageInd() + SqlRunner.END_DELIM);
			
		if (properties != null && properties.size() > 0) {
			int size = properties.size();
			DocumentProperty property = null;
			String value = null;	
			
			for (int i=0; i<size ;i++) {
				property = (DocumentProperty)properties.elementAt(i);
				if ( property.getValue() != null) {	
					// properties 2 and 11 may already hold escaped quotes, so they are normalised first
					if (property.getPropertyInd() != DocumentProperty.DESCRIPTION &&
							property.getPropertyInd() != DocumentProperty.ABSTRACT) {
						value = Text.cleanDBString(property.getValue());
					} 
					else {
						try {
							value = Text.replaceAllStrInStr(property.getValue(), "''", "'");
							value = Text.replaceAllStrInStr(value, "'", "''");
						}
						catch (Exception e) {
							value = property.getValue();
						}
					}
					
					// doc id property: replace "/" with "-"
					if (property.getPropertyInd() == DocumentProperty.RELEASE_DATE) {
						property.setValue(Text.replaceAllStrInStr(property.getValue(), "/", "-"));
						value = Text.replaceAllStrInStr(value, "/", "-");
					}
					
					sqlBuffer.append(
					"INSERT INTO TIGRIS.DOCPROPERTIES VALUES (" + document.getDocInd() + ", " +
					"" + document.getLanguageInd() + ", " +
					"" + property.getPropertyInd() + ", " +
					"" + property.getOrderNum() + ", " +
					"'" + value + "', " + 
					"USER, " + 
					"CURRENT TIMESTAMP)" +
					SqlRunner.END_DELIM);
				}	
			}
		}
		
		return true;
	}
	
	
	/**
	* this method will check all file attachements for a document and update the versions
	* in all other documents linked to this one
	* @param document
	* @param sqlBuffer
	*/
	public static void updateFileAttachments(Document document, 
			StringBuffer sqlBuffer) throws Exception {
		// --- Define Variables
		SQLMethod sqlMethod;
		String masterDescript;
		String masterURL;
		sqlMethod = new SQLMethod(1, "updateFileAttachments", 5);
		Statement stmt = sqlMethod.createStatement();
		ResultSet rs = null;
		
		Vector files = document.getFileAttachments();
		int docInd = document.getDocInd();
		DocumentFile file = null;
		
		if (files != null && files.size() > 0) {
			int size = files.size();
			for (int i=0; i<size; i++) {
				file = (DocumentFile) files.elementAt(i);	
				
				if (file != null && !file.isSymbolicLink() &&
					(file.getRecStatus() == PersistentRec.REC_INSERT ||
						file.getRecStatus() == PersistentRec.REC_NOCHANGE ||
						file.getRecStatus() == PersistentRec.REC_UPDATE)) {
					
					try {
						// --- Get the stored copy of the file
						PreparedStatement query = sqlMethod.createPreparedStatement(
						"SELECT DESCRIPT,URL FROM TIGRIS.DOCFILES WHERE DOCIND= " +
						docInd + " AND FILENAME=?" + " FOR FETCH ONLY");
						query.setString(1, file.getFilename());
						rs = query.executeQuery();
				
						if (rs.next()) {				
							// update the description and the url of every row matching the stored copy
							// to make sure that all docs are in sync
							masterDescript = Text.replaceAllStrInStr(rs.getString(1), "''", "'"); 
							masterURL = rs.getString(2);
							sqlBuffer.append(
							"UPDATE TIGRIS.DOCFILES SET DESCRIPT= '" + 
							sqlMethod.cleanDBString(file.getDescription()) + "', " +
							"URL= '" + escapeText(file.getURL()) + "', " +
							"VERSION= '" + escapeText(file.getVersion()) + "', " +
							"HIDDEN = '" + escapeText(file.getHidden()) + "' " +
							"WHERE DESCRIPT= '" + 
							sqlMethod.cleanDBString(masterDescript) + "' " +
							"AND URL='" + escapeText(masterURL) +"' " +
							"AND FILENAME= '" + escapeText(file.getFilename()) + "' " +
							SqlRunner.END_DELIM);
						}
						rs.close();
						query.close();
					}
					catch (Exception e) {
						sqlMethod.rollBack();
						sqlMethod.close();
						throw e;
					}
				}
				else if (file != null && file.isSymbolicLink() &&
					(file.getRecStatus() == PersistentRec.REC_INSERT ||
						file.getRecStatus() == PersistentRec.REC_NOCHANGE ||
						file.getRecStatus() == PersistentRec.REC_UPDATE)) {
					
					try {
						// --- Get the stored copy of the file
						PreparedStatement query = sqlMethod.createPreparedStatement(
						"SELECT DESCRIPT,URL,VERSION FROM TIGRIS.DOCFILES WHERE DOCIND= " +
						docInd + " AND FILENAME=?" + " FOR FETCH ONLY");
						query.setString(1, file.getFilename());
						rs = query.executeQuery();
				
						if (rs.next()) {				
							// take the description, url and version of the link from the stored copy
							files.remove(i);
							
							file.setDescription(Text.replaceAllStrInStr(rs.getString(1), "''", "'"));
							file.setURL(rs.getString(2));	
							file.setVersion(rs.getString(3).trim());						
							
							files.add(i,file);
						}
						rs.close();
						query.close();
					}
					catch (Exception e) {
						sqlMethod.rollBack();
						sqlMethod.close();
						throw e;
					}
				}
			}	
		}
		
		if (rs != null) {
			rs.close();	
		}
		stmt.close();
		if (sqlMethod != null) {
			sqlMethod.close();
		}
	}
	
	
	/**
	* escapes a value for use inside a quoted SQL string literal
	* @param value value to escape
	* @return escaped text, or null when the value is null
	*/
	private static String escapeText(Object value) {
		return (value == null) ? null : Text.cleanDBString(value.toString());
	}
}
