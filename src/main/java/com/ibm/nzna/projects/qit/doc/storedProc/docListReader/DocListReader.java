/*
 * DB2 stored procedure that runs a document query given by the caller and turns the selected rows
 * into DocumentRow objects, with optional paging. readDocList and readDocListLocal each extend the
 * query and set the shared fields, then call readData. The stored-procedure path serializes the
 * rows and a StoredProcRec status into output Blobs, while the local path returns the Vector on
 * the caller's connection. The fields hold per-call state, so an instance serves one call at a
 * time.
 */
package com.ibm.nzna.projects.qit.doc.storedProc.docListReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.util.CDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DocListReader extends StoredProc {

	/**
	 * Collects any exception from readDocList and is written to output parameter 6 after the
	 * connection is closed.
	 */
	private StoredProcRec returnRec = new StoredProcRec();
	private Vector returnVec = null;
	private Connection con = null;
	private String query = null;
	private int startReadIndex = 0;
	private int maxRecordReturn = 0;
	private int actualReadCount = 0;
	private int transDocCount = -1;
	private Vector returnTransVec = null;

	/**
	 * read the database for the documents
	 */
	public void readDocList(String query,  int maxRecordReturn, int startReadIndex, int actualRecordCount, Blob returnBlob, Blob storedProcRetRec)
		throws Exception {

		try {
			con = getConnection();
			returnVec = new Vector(1,10);
			this.query = query;
			// -1 means no limit and becomes 100000. With paging, e.g. max 50 and start 100, the
			// query gets FETCH FIRST 150 ROWS ONLY, and readData keeps rows 100 to 149.
			this.maxRecordReturn = (maxRecordReturn == -1) ? 100000
				: maxRecordReturn;
			this.startReadIndex = startReadIndex;

			if (startReadIndex != 0) {
				this.query += " FETCH FIRST " + 
					(this.maxRecordReturn + startReadIndex) 
					+ " ROWS ONLY";
			}
			this.query += " FOR FETCH ONLY";

			// read the document
			readData();

			returnBlob = Lob.newBlob();
			StoredProcUtil.setObjectInBlob(returnBlob, returnVec);
			set(4, actualReadCount);
			set(5, returnBlob); // DOCLIST

		}catch(Exception e) {
			StoredProcUtil.writeException(e, returnRec);
		}

		// close runs even if commit throws; that exception then leaves the method before the
		// status Blob is set.
		if (con != null) {
			try {
				con.commit();
			} finally {
				con.close();
			}
		}

		storedProcRetRec = Lob.newBlob();
		StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
		set(6, storedProcRetRec); // OUT - Return Blob
	}

	private void readData() throws SQLException {
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);
		int count = 0;
		String changedTime = null;
		// A query that names QUEST.DOCUMENT, in any letter case, counts as a request: its time
		// comes from column 9, and each DocumentRow is flagged.
		boolean isRequest =
			query.toUpperCase().indexOf("QUEST.DOCUMENT") >= 0;

		rs = stmt.executeQuery(query);
		while(rs.next()) {
			actualReadCount++;

			// When startReadIndex is 0, rows past the limit are still counted, so actualReadCount
			// gives the full result size while returnVec holds at most maxRecordReturn rows.
			if (count < (maxRecordReturn + startReadIndex)) {

				// is startReadIndex reached yet??
				if (count >= startReadIndex) {
					// time stuff, use prime or backup if prime isn't chosen
					if (isRequest) {
						changedTime = rs.getString(9);
					}else {
						// Column 9 is used when column 12 equals 1 and column 9 is non-null;
						// otherwise column 14 if it is non-null, else column 9 even if null.
						if (rs.getInt(12) == 1 && rs.getString(9) != null) {
							changedTime = rs.getString(9);
						}else if (rs.getString(14) != null) {
							changedTime = rs.getString(14);
						}else {
							changedTime = rs.getString(9);
						}
					}

					returnVec.addElement(new DocumentRow(
						"" + rs.getInt(1),	// docind
						rs.getInt(12),	// existingDocInd
						"" + rs.getInt(2),	// ftspc_ind
						rs.getString(3).trim(), // buildInd
						rs.getString(4),	// docAbbrev
						rs.getInt(5),		// docNbr
						rs.getString(6),	// revNbr
						rs.getInt(7),		// dtype_ind
						rs.getString(8).trim(), // chunkingInd
						CDate.convertDate(CDate.DATE_STAMP, CDate.DATE_WW_DATETIME,
						  changedTime),
						changedTime,
						rs.getString(10),	// publishDate
						rs.getString(11),	// nextReviewDate
						rs.getString(13), // programName
						isRequest
						));
				}

				count++;
			}else {

				// paging, stop reading; otherwise keep counting all rows
				if (startReadIndex != 0) {
					break;
				}
			}
		}

		rs.close();
		} finally {
			stmt.close();
		}
	}

	/**
	 * reads the document list on the given connection
	 */
	public Vector readDocListLocal(Connection con, String query,
		int maxRecordReturn, int startReadIndex)
		throws SQLException {
			// Uses the caller's connection and neither commits nor closes it.
			this.con = con;
			returnVec = new Vector(1,10);
			this.query = query;
			this.maxRecordReturn = (maxRecordReturn == -1) ? 100000
				: maxRecordReturn;
			this.startReadIndex = startReadIndex;

			if (startReadIndex != 0) {
				this.query += " FETCH FIRST " + 
					(this.maxRecordReturn + startReadIndex) 
					+ " ROWS ONLY";
			}
			this.query += " FOR FETCH ONLY";

			// read the document
			readData();

			return returnVec;
		}

	/**
	 * actualReadCount is only incremented, never reset, so it totals the rows from every read made
	 * on this instance.
	 */
	public int getActualReadCount() {
		return actualReadCount;
	}
}
