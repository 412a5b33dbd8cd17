package com.ibm.nzna.projects.common.storedProc.oaPublish;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ActionDraftReader;
import com.ibm.nzna.projects.common.quest.oa.ActionWriter;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.DraftObject;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraftReader;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraftReader;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupWriter;
import com.ibm.nzna.projects.common.quest.oa.LinkWriter;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraftReader;
import com.ibm.nzna.projects.common.quest.oa.QuestionWriter;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraftReader;
import com.ibm.nzna.projects.common.quest.oa.SymptomWriter;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 Stored proc to publish OA Open Area objects.
 */
public class OAPublish extends StoredProc {

	// debug enabled?
	private static final boolean DEBUG = true;

	//
	// Type of OA Object
	//
	public static final int ACTION = 0;
	public static final int QUESTION = 1;
	public static final int SYMPTOM = 2;
	public static final int LINK = 3;
	public static final int LINKGROUP = 4;

	/**
	 * Shared by every helper below. runSQL, updateAddtlInfo and checkPublishable write the failure
	 * details here and then throw an empty PublishException, so the details travel in this record
	 * rather than in the exception.
	 */
	StoredProcRec returnRec = new StoredProcRec();

	/**
	 Publishes an OA draft.
	 @param	draftObjectInd	the draft object indicator
	 @param	objectType	the <I>type</I> of OA object.
	 @param	storedProcRetRec	the returned stored procedure record object
	 @exception	Exception	if a failure occurs
	 */
	public void publishOAObject(int draftObjectInd, int objectType, Blob storedProcRetRec) throws Exception {

		Connection conn = null;
		int sqlCode = 0;

		try {

			// get database connection & turn autocommit off
			conn = getConnection();
			// Autocommit is off, so the publish SQL and the additional-info updates commit or roll
			// back as one unit.
			conn.setAutoCommit(false);

			switch (objectType) {

				case ACTION:
					ActionDraft ad = new ActionDraft(draftObjectInd);
					if (!ActionDraftReader.readFromDB(conn, ad, 0)) {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Failed to read draft Action ").append(draftObjectInd).append(" from the database").toString();
					} else {

						// now that we have the action draft, does it qualify for publication?
						checkPublishable(ad);

						// The generated text may hold several statements joined by
						// SqlRunner.END_DELIM, and runSQL runs them in order.
						String publishSQL = ActionWriter.getPublishSQL(conn, ad);

						runSQL(conn, publishSQL);
						// This is reached only when runSQL returned normally, because runSQL
						// throws PublishException on any failed statement. Only actions and
						// questions carry additional info in this procedure.
						updateActionAddtlInfo(conn, ad.getAdditionalInfo());
					}
					break;

				case QUESTION:
					QuestionDraft qd = new QuestionDraft(draftObjectInd);
					if (!QuestionDraftReader.readFromDB(conn, qd, 0)) {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Failed to read draft Question ").append(draftObjectInd).append(" from the database").toString();
					} else {

						// now that we have the question draft, does it qualify for publication?
						checkPublishable(qd);

						String publishSQL = QuestionWriter.getPublishSQL(conn, qd);

						runSQL(conn, publishSQL);
						updateQuestionAddtlInfo(conn, qd.getAdditionalInfo());
					}
					break;

				case SYMPTOM:
					SymptomDraft sd = new SymptomDraft(draftObjectInd);
					if (!SymptomDraftReader.readFromDB(conn, sd, 0)) {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Failed to read draft Symptom ").append(draftObjectInd).append(" from the database").toString();
					} else {

						// now that we have the symptom draft, does it qualify for publication?
						checkPublishable(sd);

						String publishSQL = SymptomWriter.getPublishSQL(conn, sd);

						runSQL(conn, publishSQL);
					}
					break;

				case LINK:
					// Unlike the other readers, the link reader builds and returns the draft
					// itself, and null means the read failed.
					LinkDraft ld = LinkDraftReader.readFromDB(conn, draftObjectInd, 0);
					if (ld == null) {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Failed to read draft Link ").append(draftObjectInd).append(" from the database").toString();
					} else {

						// now that we have the link draft, does it qualify for publication?
						checkPublishable(ld);

						String publishSQL = LinkWriter.getPublishSQL(conn, ld);

						runSQL(conn, publishSQL);
					}
					break;

				case LINKGROUP:
					LinkGroupDraft lgd = new LinkGroupDraft(draftObjectInd);
					if (!LinkGroupDraftReader.readFromDB(conn, lgd, 0)) {
						returnRec.error = true;
						returnRec.errorStr = new StringBuffer("Failed to read draft LinkGroup ").append(draftObjectInd).append(" from the database").toString();
					} else {

						// now that we have the linkgroup draft, does it qualify for publication?
						checkPublishable(lgd);

						String publishSQL = LinkGroupWriter.getPublishSQL(conn, lgd);

						runSQL(conn, publishSQL);
					}
					break;

				// An unknown type is reported in the record instead of thrown, so the commit and
				// the blob write below still run.
				default:
					returnRec.error = true;
					returnRec.errorStr = new StringBuffer("Invalid objectType ").append(objectType).toString();
			}

		} catch (PublishException e) {
			// we've caught this here, since we are going to return some info about this
			// in the stored procedure record

		} catch (SQLException se) {
			StoredProcUtil.writeException(se, returnRec);
			returnRec.sqlCode = se.getErrorCode();
			returnRec.error = true;
			conn.rollback();
		} catch (Exception e) {
			StoredProcUtil.writeException(e, returnRec);
			returnRec.error = true;
			conn.rollback();
		} catch (Error err) {
			StoredProcUtil.writeException(err, returnRec);
			returnRec.error = true;
			conn.rollback();
		}

		// This is reached on success and after every handled failure. When a handler has already
		// rolled back, nothing of the publish is left to commit.
		conn.commit();
		conn.close();

		// write a temp blob to the stored proc
		storedProcRetRec = Lob.newBlob();
		StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
		// Index 3 is the out parameter matching storedProcRetRec, the third argument of this
		// procedure.
		this.set(3, storedProcRetRec);

		return;
	}

	/**
	 Runs the generated SQL.
	 @param	conn	the database connection
	 @param	sqlString	the SQL to run
	 @exception	SQLException	if an error occurs populating a prepared statement or executing insert/update/delete
	 @exception	PublishException	if there is a problem with runtime publication
	 */
	private void runSQL(Connection conn, String sqlString) throws SQLException, PublishException {

		// write the user error string
		String tmp = Text.replaceAllStrInStr(sqlString, SqlRunner.END_DELIM, "\n");
		// A copy of the script, with each delimiter turned into a newline, goes back in userError
		// and is capped at 65534 characters. A 70000-character script returns only its first
		// 65534.
		if (tmp.length() > 65534) {
			returnRec.userError = tmp.substring(0, 65534);
		} else {
			returnRec.userError = tmp;
		}

		// StringTokenizer splits on each character of END_DELIM and drops empty tokens, so runs of
		// delimiters never produce an empty statement.
		StringTokenizer st = new StringTokenizer(sqlString, SqlRunner.END_DELIM);
		Statement stmt = null;
		String currentStatement = "";

		try {
			stmt = conn.createStatement();
			while (st.hasMoreTokens()) {
				currentStatement = st.nextToken();
				stmt.executeUpdate(currentStatement);
			}
		} catch (SQLException se) {
			StoredProcUtil.writeException(se, returnRec);
			// The failing statement is appended to whatever writeException left in errorStr.
			// String.valueOf makes a null errorStr read as "null" instead of throwing.
			returnRec.errorStr = new StringBuffer(String.valueOf(returnRec.errorStr)).append("===> Current SQL Statement: ").append(currentStatement).toString();
			returnRec.sqlCode = se.getErrorCode();
			returnRec.error = true;
			// Rolling back here undoes the earlier statements of the same script before the caller
			// sees PublishException.
			conn.rollback();
			throw new PublishException();
		} finally {
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignore) { }
		}

	}

	/**
	 Updates any additional information for an action.
	 @param	conn	the database connection
	 @param	addtlInfoVec	the additional information to update
	 @exception	SQLException	if an error occurs populating a prepared statement or executing insert/update/delete
	 @exception	PublishException	if there is a problem with runtime publication
	 */
	private void updateActionAddtlInfo(Connection conn, Vector addtlInfoVec) throws SQLException, PublishException {
		updateAddtlInfo(conn, addtlInfoVec, "oa.actionAddInfo", "actionAddInfoInd");
	}

	/**
	 Updates any additional information for a question.
	 @param	conn	the database connection
	 @param	addtlInfoVec	the additional information to update
	 @exception	SQLException	if an error occurs populating a prepared statement or executing insert/update/delete
	 @exception	PublishException	if there is a problem with runtime publication
	 */
	private void updateQuestionAddtlInfo(Connection conn, Vector addtlInfoVec) throws SQLException, PublishException {
		updateAddtlInfo(conn, addtlInfoVec, "oa.questionAddInfo", "questionAddInfoInd");
	}

	/**
	 Updates any additional information.
	 @param	conn	the database connection
	 @param	addtlInfoVec	the additional information to update
	 @param	tableName	the table to use
	 @param	indName	the ind name
	 @exception	SQLException	if an error occurs populating a prepared statement or executing insert/update/delete
	 @exception	PublishException	if there is a problem with runtime publication
	 */
	private void updateAddtlInfo(Connection conn, Vector addtlInfoVec, String tableName, String indName) throws SQLException, PublishException {

		boolean success = true;
		PreparedStatement pstmt = null;

		try {
			// A null or empty vector prepares and runs nothing.
			if (addtlInfoVec != null && addtlInfoVec.size() > 0) {
				// Table and column names are concatenated into the SQL, and only the values are
				// bound. Both callers pass fixed names.
				pstmt = conn.prepareStatement(new StringBuffer("UPDATE ").append(tableName).append(" SET addInfo=?").append(" WHERE ").append(indName).append("=?").append(" AND languageInd=?").toString());
				// There is one update per entry, keyed by indicator and language. An entry that
				// matches no row updates nothing and raises no error.
				for (int i = 0; i < addtlInfoVec.size(); i++) {
					AddtlInfo ai = (AddtlInfo) addtlInfoVec.elementAt(i);
					pstmt.setString(1, ai.getAddtlInfo());
					pstmt.setInt(2, ai.getInd());
					pstmt.setInt(3, ai.getLanguage().getInd());
					pstmt.executeUpdate();
				}
			}
		} catch (SQLException se) {
			success = false;
			StoredProcUtil.writeException(se, returnRec);
			returnRec.errorStr = new StringBuffer(String.valueOf(returnRec.errorStr)).append("Failure while updating AddtlInfo objects").toString();
			returnRec.sqlCode = se.getErrorCode();
			returnRec.error = true;
			conn.rollback();
			throw new PublishException();
		} finally {
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception ignore) { }
		}

	}

	/**
	 Checks to make sure that a draft object is able to be published.
	 @param	draft	the draft to check
	 @exception	PublishException	if the draft cannot be published
	 */
	private void checkPublishable(DraftObject draft) throws PublishException {
		// The checks run in order: stop date, then maint lock, then recycled. Only the first
		// failing reason is kept in errorStr.
		if (draft.getStopDate() != null) {
			returnRec.errorStr = new StringBuffer("Draft was closed on ").append(draft.getStopDate()).toString();
			returnRec.error = true;
		} else if (draft.getMaintLock()) {
			returnRec.errorStr = "Maint lock is set";
			returnRec.error = true;
		} else if (draft.isRecycled()) {
			returnRec.errorStr = "Draft is recycled";
			returnRec.error = true;
		}

		// This tests the shared record, so the reason set above reaches the caller's blob through
		// returnRec.
		if (returnRec.error) {
			throw new PublishException();
		}
	}

}
