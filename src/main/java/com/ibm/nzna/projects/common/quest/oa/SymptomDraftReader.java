package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Reads drafts over plain JDBC on a Connection owned by the caller. Statements are closed here,
 * but the connection is left for the caller to release.
 */
public class SymptomDraftReader {

	private final static short TYPE_STATUS_SYMPTOM = 4;

	/**
	 * Reads the SymptomDraft from OA with the indicator of the passed draft.
	 * @param conn the Connection to use for database access
	 * @param sd the SymptomDraft to fill; its indicator selects the row in OA.
	 * @param languageInd the indicator of the language to use for the node/edge titles.
	 * @return true if the symptom draft was found, false otherwise.
	 */
	public static boolean readFromDB(Connection conn, SymptomDraft sd, int languageInd) throws SQLException {

		// The row is chosen by the indicator already set on sd, so sd must be constructed with the
		// draft's indicator.
		Statement stmt = conn.createStatement();

		ResultSet rs = stmt.executeQuery(
					"SELECT activeSymptomInd, symptomTypeInd, rootNodeInd, brandInd,"+
					"        typeWorkInd,    docClassInd, statusInd, comments, maintLock,"+
					"        startDate,      stopDate,    recycled,  archived, created,"+
					"         "+
					"        dbUser,         changedTime "+
					"FROM oadraft.symptom "+
					"WHERE symptomInd="+sd.getInd()+" "+
					"FOR FETCH ONLY"
					);

		boolean foundSymptom;

		// With no row, sd is left untouched and false is returned.
		if (rs.next() == false) {
			foundSymptom = false;

			stmt.close();
		} else {
			foundSymptom = true;

			// we assume nothing about the TypeWork required
			sd.setActiveSymptomInd(rs.getInt(1));
			// Type records are built from indicators with empty names. updateTypeRecData later
			// replaces them with the TypeList entries.
			sd.setSymptomType( new TypeSymptomRec(rs.getShort(2), "") );
			// Held until the nodes have been read below.
			int rootNodeInd = rs.getInt(3);
			sd.setBrand( new TypeCategoryRec(rs.getInt(4)) );
			sd.setTypeWorkRequired( new TypeWorkRec(rs.getInt(5), "") );
			sd.setDocClass( new TypeDocClassRec(rs.getShort(6), "") );
			sd.setSymptomStatus( new TypeStatusRec(rs.getShort(7), TYPE_STATUS_SYMPTOM, "") );
			sd.setComments(rs.getString(8) );
			// If a null is read from the database, we want to have
			// an empty, but not-null, String.
			if (rs.wasNull() ) {
				sd.setComments("");
			}
			sd.setMaintLock( DatabaseUtil.booleanFromDB(rs.getString(9) ) );
 			sd.setStartDate( rs.getString(10) );
			sd.setStopDate( rs.getString(11) );
			sd.setRecycled( DatabaseUtil.booleanFromDB(rs.getString(12) ) );
			sd.setArchived( DatabaseUtil.booleanFromDB(rs.getString(13) ) );
			sd.setCreationTime( DatabaseUtil.timestampFromDB ( rs.getString(14) ) );

			sd.setDbUser(rs.getString(15).trim() );
			sd.setChangedTime( DatabaseUtil.timestampFromDB( rs.getString(16) ) );

			stmt.close();


			// this will set the titles and countries for this symptom
			sd.setCountryList( CountryReader.readCountries(conn, "oadraft.symptomCountry", "symptomInd", sd.getInd() ) );
			TitleReader.readSymptomDraftTitles(conn, sd, languageInd);

			// this will read the nodes and edges of the symptom
			NodeDraftReader.readNodesForSymptom(conn, sd);
			EdgeGroupDraftReader.readEdgeGroupsForSymptom(conn, sd);

			// Resolved only after readNodesForSymptom and readEdgeGroupsForSymptom have run. The
			// setters above call updateRecStatus(1), so the status reset that follows must stay
			// after all of them.
			Node rootNode = sd.getNodeByInd(rootNodeInd);
			sd.setRootNode(rootNode);

			// if everything has been read in OK, we consider the symptom read
			sd.updateRecStatus(PersistentRec.REC_NOCHANGE);

			// clear the lookup tables of edges and nodes by indicator
			sd.edgesByInd_ = null;
			sd.nodesByInd_ = null;
		}
			
		return foundSymptom;
	}

	/**
	 * Retrieves the SymptomDraft from OA with the specified indicator.
	 * @param conn the connection used for all database access
	 * @param symptomInd the database indicator of the symptom in OA of the draft
	 *  to get.
	 * @param languageInd the indicator of the language to use for the node/edge titles.
	 *
	 * @return the symptom draft from OA for the passed SymptomInd, or null if there
	 *  is none.
	 * @throws PendingDraftException if there is already a pending draft opened for
	 *  the symptom ind.
	 */
	public static SymptomDraft getDraft(Connection conn, int symptomInd, int languageInd)
		throws SQLException, PendingDraftException {

		Statement stmt = conn.createStatement();

		SymptomDraft returnedDraft = null;

		// get the object from the draft table
		ResultSet rs = stmt.executeQuery(
					"SELECT symptomInd FROM oadraft.symptom "+
					"WHERE stopDate IS NULL "+
					"AND activeSymptomInd="+symptomInd+" "+
					"FOR FETCH ONLY"
					);

		// we already have an entry in the draft table
		if (rs.next() ) {
			int draftSymptomInd = rs.getInt(1);

			// Closed before readFromDB opens its own statement on the same connection.
			rs.close();

			SymptomDraft sd = new SymptomDraft(draftSymptomInd);
			if ( readFromDB(conn, sd, languageInd) ) {
				returnedDraft = sd;
			}
		}
		// we need to lock the draft entry
		else {
			// Closed before stmt is reused for the update below.
			rs.close();

			Symptom s = new Symptom(symptomInd);

			// If the published symptom is not found, null is returned and no flag is set.
			if ( SymptomReader.readFromDB(conn, s, languageInd, 0) ) {
				if (s.hasOpenDraft()) {
					// A published symptom flagged with an open draft but with no draft row having
					// a null stopDate is still treated as pending.
					stmt.close();
					throw new PendingDraftException();
				} else {
					SymptomDraft sd = new SymptomDraft(s);
					returnedDraft = sd;

					// set the openDraft flag in the database
					stmt.executeUpdate("UPDATE oa.symptom SET openDraft='Y' WHERE symptomInd="+symptomInd);
				}
			}
		}

		stmt.close();

		return returnedDraft;
	}

}
