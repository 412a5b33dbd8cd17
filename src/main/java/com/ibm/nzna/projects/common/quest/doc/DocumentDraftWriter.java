/*
 * Saves a DocumentDraft by building one batch of SQL statements in a StringBuffer and running it
 * in a single SqlRunner.runSQLOnClient call, with each statement ending in SqlRunner.END_DELIM.
 * writeToDatabase calls the writer helpers in a fixed order, and each helper appends delete and
 * insert or update statements for one table group and returns a flag. The first false flag stops
 * the chain and becomes a distinct negative result code. Tables shared by every language of a
 * document (base info, graphics, locale, categories, files, BFTM, links) are written only from the
 * English draft, while per-language rows are written for any language. Once the batch returns 0,
 * the document body (or, for SSD documents, the additional info) is written over its own SQLMethod
 * connection using prepared statements, and the draft is marked unchanged. Drafts marked for
 * deletion skip all of this and go to DocumentSQL.deleteDocumentDraft.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeTaskRec;
import com.ibm.nzna.projects.common.quest.type.TypeTopicRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Only static methods, so no state is kept between calls; each save builds its own buffer and
 * passes it through the helpers.
 */
public class DocumentDraftWriter {

	/**
	 * Returns the text of a value for use inside a quoted SQL string literal
	*/
	private static String dbText(Object value) {
		// String.valueOf turns a null value into the text null, so a null argument ends up as the
		// word null inside the caller's quotes rather than as SQL NULL; callers add the
		// surrounding quotes themselves.
		return(Text.cleanDBString(String.valueOf(value)));
	}

    /**
	 * This method writes a document draft back into the database
	*/
	protected static int writeToDatabase(DocumentDraft document) throws Exception {
		// Shared by every helper in the chain, so statements run in the order they were appended;
		// the DOCUMENTBASE and DOCUMENTS rows come ahead of the rows that reuse the same DOCIND.
		StringBuffer sqlBuffer = new StringBuffer();
		// Stays 0 when the batch is empty, and is otherwise replaced by the delete result, a
		// helper's error code or the batch result.
		int sqlCode = 0;

		// If the record is getting deleted we can skip everything else
		if (document.getRecStatus() == PersistentRec.REC_DELETE) {
			// The delete path never reaches the helpers or the body writers, and the record status
			// is not reset here.
			sqlCode = DocumentSQL.deleteDocumentDraft(document.getDocInd(), document.getLanguageInd());

		} else {
			// QUEST.CATEGORY is filled by two helpers, writeCategories and writeBFTM, and neither
			// clears it. Clearing it once up front keeps the inserts of one from being wiped by
			// the other. This is limited to English because both helpers return early for other
			// languages.
			if (document.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				sqlBuffer.append(	"DELETE FROM QUEST.CATEGORY WHERE DOCIND = "+
								document.getDocInd()+SqlRunner.END_DELIM);
			}
			// Helpers must run in this order: writeStatus and the per-table deletes rely on
			// earlier statements already being in the batch, and the error codes below map to this
			// nesting.
			if (writeBaseInfo(document, sqlBuffer)) {
				if (writeDocumentInfo(document, sqlBuffer)) {
					if (writeGraphics(document, sqlBuffer)) {
						if (writeLocale(document, sqlBuffer)) {
							if (writeCategories(document, sqlBuffer)) {
								if (writeFileAttachments(document, sqlBuffer)) {
									if (writeStatus(document, sqlBuffer)) {
										if (writeProperties(document, sqlBuffer)) {
											if (writeBFTM(document, sqlBuffer)) {
												if (writeQueryText(document, sqlBuffer)) {
													if (writeDocumentLinks(document, sqlBuffer)) {
														if (writeTasks(document, sqlBuffer)) {
															if (writeTopics(document, sqlBuffer)) {
																// When nothing was appended the batch is not run,
																// sqlCode stays 0, and neither the body nor the
																// record status is touched.
																if (sqlBuffer.length() > 1) {
																	// A result of 0 counts as success; any other value
																	// is returned unchanged and the body is not written.
																	sqlCode = SqlRunner.runSQLOnClient(1, sqlBuffer.toString());
																	if (sqlCode == 0) {
																		// SSD documents keep their text in the ADDINFO
																		// column of their DOCUMENTS row instead of in
																		// DOCBODY chunks. Both writers run after the batch,
																		// so the DOCUMENTS row they depend on already
																		// exists.
																		if (document.getDocumentType() == TypeList.DOCTYPE_SSD) {
																			writeAdditionalInfo(document);
																		} else {
																			writeBody(document);
																		}

																		// The reset happens only after the batch and the
																		// body write succeed. If writeBody or
																		// writeAdditionalInfo throws, the exception leaves
																		// this method with the status unchanged, so a retry
																		// produces the same statements.
																		document.updateRecStatus(PersistentRec.REC_NOCHANGE);
																	}
																}
															} else {
																// Each helper has its own code, and the numbers do
																// not follow call order: writeDocumentInfo gives
																// -13, writeProperties -11, writeQueryText -10,
																// writeDocumentLinks -12, writeTasks -14 and
																// writeTopics -15.
																sqlCode = -15;
															}
														} else {
															sqlCode = -14;
														}
													} else {
														sqlCode = -12;
													}
												} else {
													sqlCode = -10;
												}
											} else {
												sqlCode = -9;
											}
										} else {
											sqlCode = -11;
										}
									} else {
										sqlCode = -8;
									}
								} else {
									sqlCode = -7;
								}
							} else {
								sqlCode = -5;
							}
						} else {
							sqlCode = -4;
						}
					} else {
						sqlCode = -3;
					}
				} else {
					sqlCode = -13;
				}
			} else {
				sqlCode = -2;
			}
		}
		// Returns 0 on success, a negative helper code, or the value returned by SqlRunner or
		// DocumentSQL.
		return(sqlCode);
	}

	/**
	 * Creates or updates the base information table (QUEST.DOCUMENTBASE)
	*/
	private static boolean writeBaseInfo(DocumentDraft document, StringBuffer sqlBuffer) {
		// The DOCUMENTBASE row is shared by all languages of a document, so translated drafts
		// leave it alone and report success.
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return(true);
		}

		boolean rc = true;

		// Templates carry no file name. The same clearing is repeated in writeDocumentInfo, which
		// is the helper that actually writes LNDOCID.
		if (document.getTemplate()) {
			document.clearFilename();
		}

		// Only the update, insert and delete statuses append SQL; any other status, such as
		// REC_NOCHANGE, leaves the base row as it is.
		switch(document.getRecStatus()) {
			// --- UPDATE
			case PersistentRec.REC_UPDATE:

				// Boolean flags become 'Y' or 'N', either through Text.getYN or through the inline
				// ternaries. Nullable strings are placed without added quotes, so
				// Text.cleanNullableDBString supplies the literal form. AUTHIND is reset to 0 on
				// every update.
				sqlBuffer.append(	"UPDATE QUEST.DOCUMENTBASE SET "+
							"DOCTYPEIND     = "+document.getDocumentType()+", "+
							"    DOCCLASSIND    = "+document.getDocumentClass()+", "+
							"    OWNER          = "+Text.cleanNullableDBString(document.getOwner())+", "+
							"    REVIEWPERIOD   = "+document.getMonthsToReview()+", "+
							"    AUTHIND        = 0, "+
							"    KNOWLEDGEBASE  = '"+Text.getYN(document.getKnowledgeBase())+"', "+
							"    WEBABLE        = '"+Text.getYN(document.getWebable())+"', "+
							"    WEBONLY        = '"+Text.getYN(document.getWebOnly())+"', "+
							"    FAXABLE        = '"+Text.getYN(document.getFaxable())+"', "+
							"    FLASHNEWS      = '"+Text.getYN(document.getHotNews())+"', "+
							"    FLASHDATE      =  "+Text.cleanNullableDBString(document.getHotNewsDate())+", "+
							"    ACCESS_SUPPORT = '"+Text.getYN(document.getAccessSupport())+"', "+
							"    EMAILABLE      = '"+Text.getYN(document.getEMailable())+"', "+
							"    EMAILABLEDATE  =  "+Text.cleanNullableDBString(document.getEMailableDate())+", "+
							"    SUMMARY        =  "+Text.cleanNullableDBString(document.getEMailComments())+", "+
							"    METRICIND      =  "+document.getMetric()+", "+
							"    PARTNUM        =  "+Text.cleanNullableDBString(document.getPartNumber())+", "+
							"    PUBTYPE        =  "+document.getPublicationType()+", "+
							"    SOURCE         =  "+Text.cleanNullableDBString(document.getSource())+", "+
							"    RECOMMENDTRANS = " + (document.getRecommendTrans() ? "'Y'" : "'N'") + ", " +
							"    NAVIGABLE      = " + (document.getNavigable() ? "'Y'" : "'N'") + ", "+
							"    ENDOFLIFE      = " + (document.getEOL() ? "'Y'" : "'N'") + " "+
							"WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);
				break;


			// --- INSERT
			case PersistentRec.REC_INSERT:

				// Column and value lists line up by position, so a column added to one list must
				// be added at the same place in the other. SHOW is set to 'Y' only here; updates
				// never change it.
				sqlBuffer.append(	"INSERT INTO QUEST.DOCUMENTBASE ( "+
							"DOCIND, "+
							"  DOCTYPEIND, "+
							"  DOCCLASSIND, "+
							"  OWNER, "+
							"  REVIEWPERIOD, "+
							"  AUTHIND, "+
							"  KNOWLEDGEBASE, "+
							"  WEBABLE, "+
							"  WEBONLY, "+
							"  FAXABLE, "+
							"  FLASHNEWS, "+
							"  FLASHDATE, "+
							"  ACCESS_SUPPORT, "+
							"  EMAILABLE, "+
							"  EMAILABLEDATE, "+
							"  SUMMARY, "+
							"  METRICIND, "+
							"  PARTNUM, "+
							"  PUBTYPE, "+
							"  SOURCE, "+
							"  SHOW, "+
							"  RECOMMENDTRANS, "+
							"  NAVIGABLE, " +
							"  ENDOFLIFE  " +
							") values ( "+
							"   "+document.getDocInd()+", "+
							"     "+document.getDocumentType()+", "+
							"     "+document.getDocumentClass()+", "+
							"     "+Text.cleanNullableDBString(document.getOwner())+", "+
							"     "+document.getMonthsToReview()+", "+
							"     0, "+
							"     '"+Text.getYN(document.getKnowledgeBase())+"', "+
							"     '"+Text.getYN(document.getWebable())+"', "+
							"     '"+Text.getYN(document.getWebOnly())+"', "+
							"     '"+Text.getYN(document.getFaxable())+"', "+
							"     '"+Text.getYN(document.getHotNews())+"', "+
							"      "+Text.cleanNullableDBString(document.getHotNewsDate())+", "+
							"     '"+Text.getYN(document.getAccessSupport())+"', "+
							"     '"+Text.getYN(document.getEMailable())+"', "+
							"      "+Text.cleanNullableDBString(document.getEMailableDate())+", "+
							"      "+Text.cleanNullableDBString(document.getEMailComments())+", "+
							"      "+document.getMetric()+", "+
							"      "+Text.cleanNullableDBString(document.getPartNumber())+", "+
							"      "+document.getPublicationType()+", "+
							"      "+Text.cleanNullableDBString(document.getSource())+", "+
							"       'Y', "+
							"      "+ (document.getRecommendTrans() ? "'Y'" : "'N'") + "," +
							"      "+ (document.getNavigable() ? "'Y'" : "'N'") + "," +
							"      "+ (document.getEOL() ? "'Y'" : "'N'") + " " +
							") "+SqlRunner.END_DELIM);
	  		break;

			// --- DELETE
			case PersistentRec.REC_DELETE:
				// Child tables are cleared before the DOCUMENTBASE row itself.
				sqlBuffer.append("DELETE FROM QUEST.DOCCOUNTRY WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.DOCGEO WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUESTNEW.GRAPHICS WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.DOCLINKS WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.NOTIFICATION WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.CATEGORY WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.DOCUMENTBASE WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				break;
		}
		return(rc);
	}


	/**
	 * Creates or updates the document information
	*/
	private static boolean writeDocumentInfo(DocumentDraft document, StringBuffer sqlBuffer) {
		String		sqlModifiedDate	=	"";
		boolean	rc                        = true;

		// New comments are appended to the stored ones after a newline; for example, stored "a"
		// and new "b" give "a\nb". The result is then turned into a nullable SQL literal once and
		// reused by both the update and the insert.
		String comments = document.getOriginalComments() + "\n" + document.getComments();
		comments = Text.cleanNullableDBString(comments);

		if (document.getTemplate()) {
			document.clearFilename();
		}

		switch(document.getRecStatus()) {

			// --- UPDATE
			case PersistentRec.REC_UPDATE:

				// Keep the stored modified date unless it was changed or is missing,
				// otherwise use the database time stamp
				if (!document.modifiedDateChanged() && (document.getModifiedDate() != null)) {
					// The stored value is quoted through dbText, so LASTMODIFIED keeps the date
					// the draft was loaded with.
					sqlModifiedDate = ",    LASTMODIFIED    = '"+dbText(document.getModifiedDate())+"' ";
				} else {
					sqlModifiedDate = ",    LASTMODIFIED    = CURRENT TIMESTAMP ";
				}

				// The WHERE clause includes LANGUAGEIND, so each language has its own DOCUMENTS
				// row. Every update sets RECYCLED and MAINTLOCK to 'N' and stamps CHANGEDTIME with
				// the database time.
				sqlBuffer.append(	"UPDATE QUEST.DOCUMENTS "+
							"SET RECYCLED       = 'N', "+
							"    DBUSER         = '"+dbText(document.getLastTouchedBy())+"', "+
							"    CHANGEDTIME    = CURRENT TIMESTAMP, "+
							"    TITLE          = "+Text.cleanNullableDBString(document.getTitle())+", "+
							"    LNDOCID        =  "+Text.cleanNullableDBString(document.getFilename())+", "+
							"    COMMENT        =  "+comments+", "+
							"    STARTDATE      =  '"+dbText(document.getStartDate())+"', "+
							"    STOPDATE       =   "+Text.cleanNullableDBString(document.getStopDate())+", "+
							"    EXISTINGDOCIND =  "+document.getExistingDocInd()+", "+
							"    REQUESTOR      =   "+Text.cleanNullableDBString(document.getRequestor())+", "+
							"    WORKIND        = "+document.getWorkRequired()+", "+
							"    EXPORTED       = '"+dbText(document.getExported())+"', "+
							"    MAINTLOCK      = 'N' "+
							sqlModifiedDate+" "+
							"WHERE DOCIND = "+document.getDocInd()+" AND LANGUAGEIND = "+document.getLanguageInd()+SqlRunner.END_DELIM);
				break;

			// --- INSERT
			case PersistentRec.REC_INSERT:

				// Keep the stored modified date unless it was changed or is missing,
				// otherwise use the database time stamp
				if (!document.modifiedDateChanged() && (document.getModifiedDate() != null)) {
					// The trailing comma is part of this fragment because it is spliced straight
					// into the values list.
					sqlModifiedDate = "'"+dbText(document.getModifiedDate())+"', ";
				} else {
					sqlModifiedDate = "    CURRENT TIMESTAMP, ";
				}

				String stopDate = document.getStopDate();
				if (stopDate == null || stopDate.length() == 0) {
					stopDate = "NULL";
				} else {
					stopDate = "'"+dbText(stopDate)+"'";
				}

				// TEMPLATE is written only on insert, so a later update cannot switch a document
				// into or out of template mode.
				sqlBuffer.append(	"INSERT INTO QUEST.DOCUMENTS ( "+
							"DOCIND, "+
							"  LANGUAGEIND, "+
							"  RECYCLED, "+
							"  DBUSER, "+
							"  CHANGEDTIME, "+
							"  LASTMODIFIED, "+
							"  TITLE, "+
							"  LNDOCID, "+
							"  WORKIND, "+
							"  EXPORTED, "+
							"  MAINTLOCK, "+
							"  COMMENT, "+
							"    STARTDATE, "+
							"  STOPDATE, "+
							"   EXISTINGDOCIND, "+
							"  TEMPLATE, "+
							"  REQUESTOR "+
							" ) values ( "+
							"   "+document.getDocInd()+", "+
							document.getLanguageInd()+", "+
							"     'N', "+
							"     '"+dbText(document.getLastTouchedBy())+"', "+
							"     CURRENT TIMESTAMP, "+
							sqlModifiedDate+
							"     "+Text.cleanNullableDBString(document.getTitle())+", "+
							"     "+Text.cleanNullableDBString(document.getFilename())+", "+
							"     "+document.getWorkRequired()+", "+
							"     '"+dbText(document.getExported())+"', "+
							"     'N', "+
							"      "+comments+", "+
							"     '"+dbText(document.getStartDate())+"', "+
							"     "+Text.cleanNullableDBString(document.getStopDate())+", "+
							"     "+document.getExistingDocInd()+", "+
							"      '"+Text.getYN(document.getTemplate())+"', "+
							"      "+Text.cleanNullableDBString(document.getRequestor())+" "+
							")"+SqlRunner.END_DELIM);
				break;

			// --- DELETE
			case PersistentRec.REC_DELETE:
				// Per-language child tables are cleared here without a language filter, before the
				// DOCUMENTS rows.
				sqlBuffer.append("DELETE FROM QUEST.DOCBODY WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.DOCPROPERTIES WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.DOCQUERYTEXT WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.DOCSTATUS WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				sqlBuffer.append("DELETE FROM QUEST.DOCUMENTS WHERE DOCIND = "+document.getDocInd()+""+SqlRunner.END_DELIM);
				break;
		}

		return(rc);
	}


	/**
	 * Creates, updates, or deletes the document graphics
	*/
	private static boolean writeGraphics(DocumentDraft document, StringBuffer sqlBuffer) {
		boolean	rc                        = true;

		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return(true);
		}

		// Graphics are written as a full replace: every existing row for the document is deleted,
		// then the current list is inserted.
		Vector graphics = document.getGraphics();

		sqlBuffer.append("DELETE FROM QUEST.GRAPHICS WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);
		// A deleted draft or an empty graphics list leaves the document with no graphic rows after
		// the delete above.
		if ((document.getRecStatus() == PersistentRec.REC_DELETE)
		|| (graphics == null) || (graphics.size() <= 0)) {
			return(rc);
		}

		DocumentGraphic	graphic = null;
		int				size = graphics.size();

		for (int i=0; i<size; i++) {
			graphic = (DocumentGraphic)graphics.elementAt(i);
			// Null entries and entries that fail valid() are skipped without stopping the loop.
			if (graphic == null || !graphic.valid()) {
				continue;
			}
			sqlBuffer.append(	"INSERT INTO QUEST.GRAPHICS ( DOCIND, FILENAME )"+
								"values ( "+document.getDocInd()+", "+
												 "  '"+dbText(graphic.getFilename())+"')"+SqlRunner.END_DELIM);

		}
		return(rc);
	}


	/**
	 * Creates, updates, or deletes document task IDs
	*/
	private static boolean writeTasks(Document document, StringBuffer sqlBuffer) {
		boolean rc = true;

		// Task rows are keyed only by DOCIND and this helper is not limited to English, so saving
		// any language rewrites the same task rows.
		Vector	tasks	=	document.getTask();

		// Always delete
		sqlBuffer.append("DELETE FROM QUEST.DOCTASK WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);

		// Check to see if they deleted the doc
		if ((document.getRecStatus() == PersistentRec.REC_DELETE)
		|| (tasks == null) || (tasks.size() <= 0)) {
			return(rc);
		}

		TypeTaskRec task = null;
		int		size = tasks.size();

		for (int i=0; i<size; i++) {
			task = (TypeTaskRec)tasks.elementAt(i);
			// Null or invalid task records are skipped; each remaining one becomes a single
			// DOCTASK row holding its index.
			if (task == null || !task.valid()) {
				continue;
			}

			// Insert to the DB
			sqlBuffer.append(	"INSERT INTO QUEST.DOCTASK ( DOCIND, TASKIND ) "+
							"values ( "+document.getDocInd()+", "+
							task.getInd()+")"+SqlRunner.END_DELIM);
		}
		return(rc);
	}


	/**
	 * Creates, updates, or deletes document topic IDs
	*/
	private static boolean writeTopics(Document document, StringBuffer sqlBuffer) {
		boolean rc = true;

		// Topic rows follow the same rules as task rows: keyed only by DOCIND, written for any
		// language, and replaced entirely on each save.
		Vector	topics	=	document.getTopic();

		// Always delete
		sqlBuffer.append("DELETE FROM QUEST.DOCTOPIC WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);

		// Check to see if they deleted the doc
		if ((document.getRecStatus() == PersistentRec.REC_DELETE)
		|| (topics == null) || (topics.size() <= 0)) {
			return(rc);
		}

		TypeTopicRec topic = null;
		int		size = topics.size();

		for (int i=0; i<size; i++) {
			topic = (TypeTopicRec)topics.elementAt(i);
			// Null or invalid topic records are skipped; each remaining one becomes a single
			// DOCTOPIC row.
			if (topic == null || !topic.valid()) {
				continue;
			}

			// Insert to the DB
			sqlBuffer.append(	"INSERT INTO QUEST.DOCTOPIC ( DOCIND, TOPICIND ) "+
							"values ( "+document.getDocInd()+", "+
							topic.getInd()+")"+SqlRunner.END_DELIM);
		}
		return(rc);
	}


	/**
	 * Creates, updates, or deletes the document locale
	*/
	private static boolean writeLocale(DocumentDraft document, StringBuffer sqlBuffer) {
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return(true);
		}

		LocaleRec	localeRec = document.getLocale();
		// The false start value is overwritten on both branches, so this helper returns true
		// whenever it gets past the language check.
		boolean rc = false;

		// Always delete the current rows before inserting
		sqlBuffer.append("DELETE FROM QUEST.DOCGEO     WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);
		sqlBuffer.append("DELETE FROM QUEST.DOCCOUNTRY WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);

		// Check to see if they deleted the doc
		if ((document.getRecStatus() == PersistentRec.REC_DELETE)
		|| (localeRec == null)) {
			rc = true;
		} else {
			TypeCountryCodeRec	countryRec = null;
			TypeGeoRec geoRec = null;

			Vector	geoVec;
			Vector	countryVec;

			int i=0;
			int length=0;

			// A worldwide locale is stored as one DOCGEO row with the fixed GEOIND 6, instead of
			// listing every geo or country.
			if (localeRec.isWorldWide()) {
				sqlBuffer.append(	"INSERT INTO QUEST.DOCGEO ( DOCIND, GEOIND, DBUSER, CHANGEDTIME )"+
								"VALUES  ( "+document.getDocInd()+", "+
								"   6, "+
								"   '"+dbText(document.getLastTouchedBy())+"', "+
								"   CURRENT TIMESTAMP )"+SqlRunner.END_DELIM);
			} else {
				// Geos and countries go to separate tables. A locale holding 2 geos and 3
				// countries yields 2 DOCGEO and 3 DOCCOUNTRY rows, each stamped with the last
				// editor and the database time.
				geoVec = localeRec.getGeoListContainingAll();
				countryVec = localeRec.getSingleCountryList();

				// DO all insert geos
				if (geoVec != null && geoVec.size() > 0) {
					length = geoVec.size();
					for (i=0; i<length; i++) {
							sqlBuffer.append(	"INSERT INTO QUEST.DOCGEO (DOCIND, GEOIND, DBUSER, CHANGEDTIME )"+
											"VALUES  ( "+document.getDocInd()+", "+
											"   "+((TypeGeoRec)geoVec.elementAt(i)).getInd()+","+
											"   '"+dbText(document.getLastTouchedBy())+"', "+
											"   CURRENT TIMESTAMP )"+SqlRunner.END_DELIM);
					}
				}

				// DO all insert countrys
				if (countryVec != null && countryVec.size() > 0) {
					length = countryVec.size();
					for (i=0; i<length; i++) {
							sqlBuffer.append(	"INSERT INTO QUEST.DOCCOUNTRY (DOCIND, COUNTRYCODEIND, DBUSER, CHANGEDTIME )"+
											"VALUES ( "+document.getDocInd()+", "+
												 "  "+((TypeCountryCodeRec)countryVec.elementAt(i)).getInd()+", "+
												 "  '"+dbText(document.getLastTouchedBy())+"', "+
												 "  CURRENT TIMESTAMP )"+SqlRunner.END_DELIM);
					}
				}
			}
			rc = true;
		}
		return(rc);
	}


	/**
	 * Creates, updates, or deletes the document categories
	*/
	private static boolean writeCategories(DocumentDraft document, StringBuffer sqlBuffer) {
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return(true);
		}

		boolean					rc                  	= false;
		Vector					categories        		= document.getCategory();
		Vector					operatingSystems		= document.getOperatingSystem();
		TypeCategoryRec			category			= null;
		TypeCategoryRec			operatingSystem		= null;
		int						size				= 0;

		// Category
		if ((document.getRecStatus() != PersistentRec.REC_DELETE)
		&& (categories != null) && (categories.size() > 0)) {

			size = categories.size();

			// Categories and operating systems both become QUEST.CATEGORY rows with no duplicate
			// check, unlike the merged list in writeBFTM.
			for (int i=0; i<size; i++) {
				category	=	(TypeCategoryRec)categories.elementAt(i);
				sqlBuffer.append(	"INSERT INTO QUEST.CATEGORY (DOCIND, TYPECATIND )"+
										"values ( "+document.getDocInd()+", "+
												 "  "+category.getInd()+")"+SqlRunner.END_DELIM);
			}
		}

		// Operating Systems
		if ((document.getRecStatus() != PersistentRec.REC_DELETE)
		&& (operatingSystems != null) && (operatingSystems.size() > 0)) {

			size = operatingSystems.size();

			for (int i=0; i<size; i++) {
				operatingSystem	=	(TypeCategoryRec)operatingSystems.elementAt(i);
				sqlBuffer.append(	"INSERT INTO QUEST.CATEGORY (DOCIND, TYPECATIND )"+
										"values ( "+document.getDocInd()+", "+
												 "  "+operatingSystem.getInd()+")"+SqlRunner.END_DELIM);
			}
		}
		rc = true;
		return(rc);
	}

	/**
	 * Creates, updates, or deletes the document body data
	*/
	private static boolean writeBody(DocumentDraft document) throws Exception {

		// The body is written over its own SQLMethod rather than through the batch, so it runs
		// after the batch has finished. A failure here rolls back only this connection's work.
		SQLMethod		sqlMethod   		= new SQLMethod(1, "writeBody", 5);
		DocumentBody body = document.getDocumentBody();
		boolean       rc                        = true;

		Statement		deleteStmt;

		deleteStmt = sqlMethod.createStatement();
		try {
			// Only this language's body rows are removed, so other translations keep their bodies.
			deleteStmt.executeUpdate("DELETE FROM QUEST.DOCBODY WHERE DOCIND = "+document.getDocInd()+
										   " AND LANGUAGEIND = "+document.getLanguageInd());
			deleteStmt.close();

			// A new, updated or unchanged body of a document that is not deleted is written back
			if ((document.getRecStatus() != PersistentRec.REC_DELETE)
			&& (body != null)
			&& ((body.getRecStatus() == PersistentRec.REC_INSERT)
			|| (body.getRecStatus() == PersistentRec.REC_NOCHANGE)
			|| (body.getRecStatus() == PersistentRec.REC_UPDATE))) {

				Vector	bodyChunks      =  body.getBodyChunks();
				PreparedStatement stmt;

				if (bodyChunks != null && bodyChunks.size() > 0) {
					int  size     =  bodyChunks.size();
					for (int i=0; i<size; i++) {
						// Chunks are stored in order with a 1-based recnum; for example, three
						// chunks become rows 1, 2 and 3. The chunk text is bound to the ?
						// placeholder, so it needs no quote escaping, unlike the other values.
						stmt = sqlMethod.createPreparedStatement(	"INSERT INTO QUEST.DOCBODY (DOCIND, LANGUAGEIND, recnum, BODY, DBUSER, CHANGEDTIME) "+
						  							"values ( "+document.getDocInd()+", "+document.getLanguageInd()+", "+
			 										"         "+(i+1)+", "+
			 										"         ?, "+
			 										"         '"+dbText(document.getLastTouchedBy())+"', "+
			 										"         CURRENT TIMESTAMP )");

						System.out.println("Doc Ind:"+document.getDocInd()+"  Existing:"+ document.getExistingDocInd());
						// Each chunk element must be a String, or the cast throws and the catch
						// below rolls back.
						stmt.setString(1, (String)bodyChunks.elementAt(i));
						stmt.execute();
						stmt.close();
					}
				}
			}
		}
		catch (Exception e) {
			// Rolls back and closes before rethrowing. writeToDatabase does not catch the
			// exception, so the draft keeps its unsaved status.
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}
		sqlMethod.close();
		return(rc);
	}


	/**
	 * Creates, updates, or deletes the document additional Information
	*/
	private static boolean writeAdditionalInfo(DocumentDraft document) throws Exception {

		SQLMethod		sqlMethod   		= new SQLMethod(1, "writeAddInfo", 5);
		String        addInfo       	= document.getAdditionalInfo();
		boolean       rc            	= true;

		PreparedStatement	stmt;

		try {
			// Updates the DOCUMENTS row written by the batch for this language. The additional
			// info is bound as a parameter, so it is sent without escaping.
			stmt = sqlMethod.createPreparedStatement("UPDATE QUEST.DOCUMENTS SET ADDINFO = ? "+
										"WHERE DOCIND = "+document.getDocInd()+" AND LANGUAGEIND = "+
										document.getLanguageInd());
			stmt.setString(1, addInfo);
			stmt.execute();
			stmt.close();
		}
		catch (Exception e) {
			sqlMethod.rollBack();
			sqlMethod.close();
			throw e;
		}
		sqlMethod.close();
		return(rc);
	}


	/**
	 * Creates, updates, or deletes   file attachment information
	*/
	private static boolean writeFileAttachments(DocumentDraft document, StringBuffer sqlBuffer) throws Exception {
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return(true);
		}

		boolean				rc              	= true;
		Vector				files           	= document.getFileAttachments();
		DocumentFile		file            	= null;
		StringBuffer        fileLinks   		= new StringBuffer();
		int					size            	= 0;

		// Always delete the current rows before inserting
		sqlBuffer.append("DELETE FROM QUEST.DOCFILELINKS WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);
		sqlBuffer.append("DELETE FROM QUEST.DOCFILES WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);

		if ((document.getRecStatus() != PersistentRec.REC_DELETE)
		&& (files != null) && (files.size() > 0)) {
			size = files.size();
			for (int i=0; i<size; i++) {
				file = (DocumentFile)files.elementAt(i);

				// Must be LOCALLY update, unchanged or insert
				if (file != null
				&& (file.getRecStatus() == PersistentRec.REC_UPDATE
				||file.getRecStatus() == PersistentRec.REC_NOCHANGE
				||file.getRecStatus() == PersistentRec.REC_INSERT)) {

					// Only files with one of these statuses are reinserted; files with any other
					// status, such as deleted ones, disappear because of the deletes above.
					sqlBuffer.append(	"INSERT INTO QUEST.DOCFILES (DOCIND, FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, SEVERITYIND, REVERSE_FILENAME ) "+
								"values ( "+document.getDocInd()+", "+
												 "  '"+dbText(file.getFilename())+"', "+
												 "  '"+Text.cleanDBString(file.getDescription())+"', "+
												 "  "+file.getSize()+", "+
												 "  '"+Text.cleanDBString(file.getURL())+"', "+
												 "  '"+Text.cleanDBString(file.getVersion())+"', "+
												 "  "+file.getFTPMode()+", "+
												 "  "+file.getOrderNum()+", "+
												 "  '"+dbText(file.getType())+"', "+
												 "  '"+dbText(file.getSymbolicLink())+"', "+
												 "  '"+dbText(file.getHidden())+"', "+
												 file.getSeverityInd()+", '" +
												 dbText(file.getReverseFilename()) + "'" +
								")"+SqlRunner.END_DELIM);

					// Link inserts are collected in a separate buffer and added only after every
					// DOCFILES insert, so each parent file row comes before its links in the
					// batch.
					if (file.getChildren()	!=	null) {
						int	childrenSize		=	file.getChildren().size();
						for (int j=0; j<childrenSize; j++) {
							fileLinks.append(	"INSERT INTO QUEST.DOCFILELINKS (DOCIND, PARENT_FILENAME, CHILD_FILENAME) "+
							"values ( "+document.getDocInd()+", "+
							"  '"+dbText(file.getFilename())+"', "+
							"  '"+dbText(((DocumentFileDependency)file.getChildren().elementAt(j)).getChildFilename())+"' )"+SqlRunner.END_DELIM);
						}
					}
				}
			}
			sqlBuffer.append(fileLinks);
		}
		return(rc);
	}


	/**
	 * Creates, updates, or deletes the document status
	*/
	private static boolean writeStatus(Document document, StringBuffer sqlBuffer) {
		// Marking the status record as deleted makes the SQL it produces below match the
		// document's deletion.
		if (document.getRecStatus() == PersistentRec.REC_DELETE) {
			document.getStatus().updateRecStatus(PersistentRec.REC_DELETE);
		}

		if (document.getStatus() != null) {
			// The status record is given this document's index before its SQL is built, so its
			// statements target the same document as the rest of the batch.
			document.getStatus().setDocInd(document.getDocInd());
			sqlBuffer.append(document.getStatus().toDraftSQL());
		}
		return(true);
	}


	/**
	 * Creates, updates, or deletes the document query text
	*/
	private static boolean writeQueryText(Document document, StringBuffer sqlBuffer) {

		// Always Delete from DB
		sqlBuffer.append("DELETE FROM QUEST.DOCQUERYTEXT WHERE DOCIND = "+document.getDocInd()+
				   " AND LANGUAGEIND = "+document.getLanguageInd()+SqlRunner.END_DELIM);

		// Clearing always happens, but a row is added back only when the draft is live and its
		// query text is non-empty.
		if ((document.getRecStatus() == PersistentRec.REC_DELETE)
		|| (document.getQueryText() == null)
		|| (document.getQueryText().toString().length() <= 0)) {
			return(true);
		}

		// No column list is given, so the values must match the table's column order: document
		// index, language, escaped text, the fixed user QUEST, and the time stamp.
		sqlBuffer.append(	"INSERT INTO QUEST.DOCQUERYTEXT values ( "+document.getDocInd()+", "+
					  				document.getLanguageInd()+", "+
			 						"         '"+Text.cleanDBString(document.getQueryText().toString())+"', "+
									"         'QUEST', "+
									"         CURRENT TIMESTAMP)"+SqlRunner.END_DELIM);
		return(true);
	}


	/**
	 * Creates, updates, or deletes the current BFTM Categories (based off brand, family, project, machine, and model data)
	*/
	private static boolean writeBFTM(Document document, StringBuffer sqlBuffer) {
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return(true);
		}

		// There is no delete here; the CATEGORY rows were already cleared in writeToDatabase.
		if (document.getRecStatus() == PersistentRec.REC_DELETE) {
			return(true);
		}

		Vector	brands         		= document.getBrands();
		Vector	families   	     	= document.getFamilies();
		Vector  projects=document.getProjects();
		Vector	models 		       	= document.getModels();
		Vector	machines    	    = document.getMachines();
		Vector	all             	= new Vector();

		// Combine all the lists into one, skipping duplicates
		if (brands != null && brands.size() > 0) {
			for (int i=0, size=brands.size(); i<size; i++) {
				// Vector.contains compares with equals, so a record that appears in more than one
				// list, such as both brands and families, is inserted only once. The merged order
				// is brands, families, projects, machines, then models.
				if (!all.contains(brands.elementAt(i))) {
					all.addElement(brands.elementAt(i));
				}
			}
		}

		if (families != null && families.size() > 0) {
			for (int i=0, size=families.size(); i<size; i++) {
			if (!all.contains(families.elementAt(i))) {
				all.addElement(families.elementAt(i));
				}
			}
		}

		if (projects != null && projects.size() > 0) {
			for (int i=0, size=projects.size(); i<size; i++) {
			if (!all.contains(projects.elementAt(i))) {
				System.err.println("Adding ProjecT!");
				all.addElement(projects.elementAt(i));
				}
			}
		}

		if (machines != null && machines.size() > 0) {
			for (int i=0, size=machines.size(); i<size; i++) {
				if (!all.contains(machines.elementAt(i))) {
					all.addElement(machines.elementAt(i));
				}
			}
		}

		if (models != null && models.size() > 0) {
			for (int i=0, size=models.size(); i<size; i++) {
				if (!all.contains(models.elementAt(i))) {
					all.addElement(models.elementAt(i));
				}
			}
		}

		// With nothing to insert the helper still reports success.
		if (all.size() <= 0) {
			return(true);
		}

		for (int i=0, size=all.size(); i<size; i++) {
			sqlBuffer.append(	"INSERT INTO QUEST.CATEGORY (DOCIND, TYPECATIND) "+
							"VALUES ( "+document.getDocInd()+", "+
							((TypeCategoryRec)all.elementAt(i)).getInd()+")"+SqlRunner.END_DELIM);
		}
		return(true);
	}


	/**
	 * Creates, updates, or deletes the document properties
	*/
	private static boolean writeProperties(DocumentDraft document, StringBuffer sqlBuffer) {
		Vector      		properties  	=  document.getProperties();
		DocumentProperty  property    	= null;
		int					size          	= 0;
		String			value			= null;

		// Only this language's properties are replaced; properties of other translations stay as
		// they are.
		sqlBuffer.append("DELETE FROM QUEST.DOCPROPERTIES WHERE DOCIND = "+document.getDocInd()+
								   " AND LANGUAGEIND = "+document.getLanguageInd()+SqlRunner.END_DELIM);

		if ((document.getRecStatus() == PersistentRec.REC_DELETE )
		|| (properties == null)
		|| (properties.size() <=0)) {
			return(true);
		}

		size = properties.size();
		for (int i=0; i<size; i++) {
			property = (DocumentProperty)properties.elementAt(i);
			// Properties with a null value are skipped, so they leave no row.
			if (property.getValue() != null) {
				// For property types 2 and 11, collapse any already doubled '
				// before doubling them again, so '' is not turned into ''''
				if (property.getPropertyInd() != DocumentProperty.DESCRIPTION
				&&  property.getPropertyInd() != DocumentProperty.ABSTRACT) {
					value = Text.cleanDBString(property.getValue());
				} else {
					try {
						// Collapsing before doubling keeps already-escaped text stable. For
						// example, it''s becomes it's and then it''s again, and it's also ends as
						// it''s. If either replace throws, the raw value is used instead.
						value = Text.replaceAllStrInStr(property.getValue(), "''", "'");
						value = Text.replaceAllStrInStr(value, "'", "''");
					} catch (Exception e) {
						value = property.getValue();
					}
				}
				// Both the in-memory property and the value written get dashes in place of
				// slashes; for example, x/y/z becomes x-y-z.
				if (property.getPropertyInd() == DocumentProperty.RELEASE_DATE) {
					// Replace the date separators on the property and in the value inserted
					property.setValue(Text.replaceAllStrInStr(property.getValue(), "/", "-"));
					value = Text.replaceAllStrInStr(value, "/", "-");
				}
				// This is a positional insert, and DBUSER comes from the database USER special
				// register instead of the last editor.
				sqlBuffer.append(
								"INSERT INTO QUEST.DOCPROPERTIES VALUES ("+
								document.getDocInd()+", "+
								""+document.getLanguageInd()+", "+
								""+property.getPropertyInd()+", "+
								""+property.getOrderNum()+", "+
								"'"+value+"', "+
								"USER, "+
								"CURRENT TIMESTAMP)"+SqlRunner.END_DELIM);
			}
		}
		return(true);
	}

	/**
	 * Creates, updates, or deletes document links
	*/
	private static boolean writeDocumentLinks(Document document, StringBuffer sqlBuffer) {
		if (document.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
			return(true);
		}

		Vector links = document.getDocumentLinks();

		// Links are replaced as a whole; a deleted draft or an empty list leaves no DOCLINKS rows.
		sqlBuffer.append("DELETE FROM QUEST.DOCLINKS WHERE DOCIND = "+document.getDocInd()+SqlRunner.END_DELIM);

		if ((document.getRecStatus() == PersistentRec.REC_DELETE )
		|| (links == null)
		|| (links.size() <=0)) {
			return(true);
		}

		// Each element must be a DocumentLink; each becomes a single row pairing this document
		// with the linked index, stamped with the last editor and the time.
		for (int i=0, size=links.size(); i<size; i++) {
			sqlBuffer.append(
							"INSERT INTO QUEST.DOCLINKS VALUES ( "+
							document.getDocInd()+", "+
							((DocumentLink)links.elementAt(i)).getLinkedDocInd()+", "+
							"'"+dbText(document.getLastTouchedBy())+"', "+
							"CURRENT TIMESTAMP)"+SqlRunner.END_DELIM);
		}
		return(true);
	}
}
