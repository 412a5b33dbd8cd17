package com.ibm.nzna.projects.common.storedProc.oaReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ActionDraftReader;
import com.ibm.nzna.projects.common.quest.oa.ActionReader;
import com.ibm.nzna.projects.common.quest.oa.DraftObject;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraftReader;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraftReader;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupReader;
import com.ibm.nzna.projects.common.quest.oa.LinkReader;
import com.ibm.nzna.projects.common.quest.oa.OAObject;
import com.ibm.nzna.projects.common.quest.oa.PendingDraftException;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraftReader;
import com.ibm.nzna.projects.common.quest.oa.QuestionReader;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraftReader;
import com.ibm.nzna.projects.common.quest.oa.SymptomReader;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.pom.PersistentRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 Stored proc to centralize OA Open Area reads.
 */
public class OAReader extends StoredProc {

	//
	// Type of OA Object
	//
	public static final int ACTION = 0;
	public static final int QUESTION = 1;
	public static final int SYMPTOM = 2;
	public static final int LINK = 3;
	public static final int LINKGROUP = 4;

	// read types
	public static final int READ_ACTIVE = 0;
	public static final int READ_DRAFT = 1;
	/**
	 * GET_DRAFT asks the readers for an editable draft. An existing draft surfaces as
	 * PendingDraftException.
	 */
	public static final int GET_DRAFT = 2;

	// returned if we are trying to get a draft, but an existing
	// draft is there
	public static final int PENDING_DRAFT_RC = 100;

	/**
	 Reads an oa object.
	 @param	objectInd	the object indicator
	 @param	objectType	the <I>type</I>
	 @param	readType	the <I>readType</I>
	 @param	languageInd	the language to use
	 @param	mode	for active, the read mode, otherwise ignored
	 @param	returnedObject	the returned oa object
	 @param	storedProcRetRec	the returned stored procedure record object
	 @exception	Exception	if a failure occurs
	 */
	public void readOAObject(int objectInd, int objectType, int readType, int languageInd, int mode, Blob returnedObject, Blob storedProcRetRec) throws Exception {

		Object objectToReturn = null;
		// The record is local, so each call starts with no error set.
		StoredProcRec returnRec = new StoredProcRec();

		Connection conn = null;
		int sqlCode = 0;

		try {

			// get database connection & turn autocommit on
			conn = getConnection();
			// Autocommit is on, so each statement the readers run completes on its own.
			conn.setAutoCommit(true);

			switch (objectType) {

				case ACTION:

					if (readType == READ_ACTIVE) {
						Action a = new Action(objectInd);
						// A false return leaves objectToReturn null without setting an error, so
						// the caller gets a null object with a clean record.
						if (ActionReader.readFromDB(conn, a, languageInd, mode)) {
							objectToReturn = a;
						}
					} else if (readType == READ_DRAFT) {
						ActionDraft ad = new ActionDraft(objectInd);
						if (ActionDraftReader.readFromDB(conn, ad, languageInd)) {
							objectToReturn = ad;
						}
					} else if (readType == GET_DRAFT) {
						// Whatever getDraft returns is passed back as is.
						ActionDraft ad = ActionDraftReader.getDraft(conn, objectInd, languageInd);
						objectToReturn = ad;
					} else {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Invalid readType ").append(readType).append(" for ACTION").toString();
					}
					break;

				case QUESTION:
					if (readType == READ_ACTIVE) {
						Question q = new Question(objectInd);
						if (QuestionReader.readFromDB(conn, q, languageInd, mode)) {
							objectToReturn = q;
						}
					} else if (readType == READ_DRAFT) {
						QuestionDraft qd = new QuestionDraft(objectInd);
						if (QuestionDraftReader.readFromDB(conn, qd, languageInd)) {
							objectToReturn = qd;
						}
					} else if (readType == GET_DRAFT) {
						QuestionDraft qd = QuestionDraftReader.getDraft(conn, objectInd, languageInd);
						objectToReturn = qd;
					} else {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Invalid readType ").append(readType).append(" for QUESTION").toString();
					}
					break;

				case SYMPTOM:
					if (readType == READ_ACTIVE) {
						Symptom s = new Symptom(objectInd);
						if (SymptomReader.readFromDB(conn, s, languageInd, mode)) {
							objectToReturn = s;
						}
					} else if (readType == READ_DRAFT) {
						SymptomDraft sd = new SymptomDraft(objectInd);
						if (SymptomDraftReader.readFromDB(conn, sd, languageInd)) {
							objectToReturn = sd;
						}
					} else if (readType == GET_DRAFT) {
						SymptomDraft sd = SymptomDraftReader.getDraft(conn, objectInd, languageInd);
						objectToReturn = sd;
					} else {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Invalid readType ").append(readType).append(" for SYMPTOM").toString();
					}
					break;

				case LINK:
					if (readType == READ_ACTIVE) {
						// The link readers return the object directly rather than filling one
						// passed in.
						Link l = LinkReader.readFromDB(conn, objectInd, languageInd);
						objectToReturn = l;
					} else if (readType == READ_DRAFT) {
						LinkDraft ld = LinkDraftReader.readFromDB(conn, objectInd, languageInd);
						objectToReturn = ld;
					} else if (readType == GET_DRAFT) {
						LinkDraft ld = LinkDraftReader.getDraft(conn, objectInd, languageInd);
						objectToReturn = ld;
					} else {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Invalid readType ").append(readType).append(" for LINK").toString();
					}
					break;

				case LINKGROUP:
					if (readType == READ_ACTIVE) {
						LinkGroup lg = new LinkGroup(objectInd);
						if (LinkGroupReader.readFromDB(conn, lg, languageInd)) {
							objectToReturn = lg;
						}
					} else if (readType == READ_DRAFT) {
						LinkGroupDraft lgd = new LinkGroupDraft(objectInd);
						if (LinkGroupDraftReader.readFromDB(conn, lgd, languageInd)) {
							objectToReturn = lgd;
						}
					} else if (readType == GET_DRAFT) {
						LinkGroupDraft lgd = LinkGroupDraftReader.getDraft(conn, objectInd, languageInd);
						objectToReturn = lgd;
					} else {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Invalid readType ").append(readType).append(" for LINKGROUP").toString();
					}
					break;

				default:
					returnRec.error = true;
					returnRec.errorStr = new StringBuffer("Invalid objectType ").append(objectType).toString();
			}

			// if draft is new set the creation and changed time and start date
			if (readType == GET_DRAFT) {
				// This runs for every object type when GET_DRAFT was asked. A null object, from an
				// invalid type or a null read, is skipped inside.
				setDateAndTimeForNewDraft(conn, objectToReturn);
			}

		} catch (SQLException se) {
			StoredProcUtil.writeException(se, returnRec);
			returnRec.sqlCode = se.getErrorCode();
			returnRec.error = true;
			conn.rollback();
		} catch (PendingDraftException pend) {
			returnRec.error = true;
			returnRec.errorStr = new StringBuffer("Draft is pending for indicator ").append(objectInd).toString();
			returnRec.sqlCode = PENDING_DRAFT_RC;
		} catch (Exception e) {
			StoredProcUtil.writeException(e, returnRec);
			returnRec.error = true;
			conn.rollback();
		} catch (Error err) {
			StoredProcUtil.writeException(err, returnRec);
			returnRec.error = true;
			conn.rollback();
		}

		conn.commit();
		conn.close();

		// write a temp blob to the stored proc
		returnedObject = Lob.newBlob();
		// The object blob is written even when the object is null or an error occurred. The caller
		// has to check the record first.
		StoredProcUtil.setObjectInBlob(returnedObject, objectToReturn);

		// write temp blob to the stored proc record
		storedProcRetRec = Lob.newBlob();
		StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);

		// write the out parms
		this.set(6, returnedObject);
		this.set(7, storedProcRetRec);

		return;
	}

	/**
	 Writes the date and time to an object using creation time, changed time and
	 the draft start date. If the object is not new or the timestamp query fails, do nothing.
	 */
	private void setDateAndTimeForNewDraft(Connection conn, Object obj) {
		// record status 2 marks a new record
		if (obj != null && ((PersistentRec) obj).getRecStatus() == PersistentRec.REC_INSERT) {
			try {
				// get current timestamp from the database
				Statement stmt = conn.createStatement();
				// DISTINCT folds the table's rows into one. If oa.typeAction has no rows, reading
				// column 1 throws SQLException, which is ignored below, and the draft keeps its
				// values.
				ResultSet rs = stmt.executeQuery("SELECT DISTINCT CURRENT TIMESTAMP, CURRENT DATE FROM oa.typeAction");
				rs.next();
				String timestamp = rs.getString(1);
				String date = rs.getString(2);

				// need to set both the start date and creation/changed timestamps
				DraftObject draft = (DraftObject) obj;
				// The cast assumes every GET_DRAFT result is a DraftObject.
				draft.setStartDate(date);

				// format timestamp
				timestamp = timestamp.substring(0, timestamp.lastIndexOf('.'));

				// The first matching branch wins. An object matching none of the three gets only
				// the start date.
				if (obj instanceof OAObject) {
					OAObject oaobj = (OAObject) obj;
					oaobj.setCreationTime(timestamp);
					oaobj.setChangedTime(timestamp);
				} else if (obj instanceof Link) {
					Link lnk = (Link) obj;
					lnk.setCreationTime(timestamp);
					lnk.setChangedTime(timestamp);
				} else if (obj instanceof LinkGroup) {
					LinkGroup lnkGrp = (LinkGroup) obj;
					lnkGrp.setCreationTime(timestamp);
					lnkGrp.setChangedTime(timestamp);
				}

				// close result set and statement
				rs.close();
				stmt.close();
			} catch (SQLException e) {
				// ignore
			}
		}
	}

}
