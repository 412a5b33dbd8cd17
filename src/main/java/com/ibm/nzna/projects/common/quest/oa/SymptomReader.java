package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class is a delegate used by persistent classes to load themselves from the database.
 */
public class SymptomReader {

	/**
	 * Passed to TypeStatusRec as the status category for a symptom's status.
	 */
	private static final short TYPE_STATUS_SYMPTOM = 4;	

    /**
     * Returns false and sets nothing on s when no oa.symptom row has this indicator. languageInd
     * selects the titles to read, and mode is handed to the edge-group reader.
     */
    public static boolean readFromDB(Connection conn, Symptom s, int languageInd, int mode) throws SQLException {
		boolean foundSymptom;
        Statement stmt = conn.createStatement();
        try {

        // FOR FETCH ONLY declares a read-only cursor.
        ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT symptomTypeInd, rootNodeInd, brandInd, docClassInd, statusInd, archived, created, dbUser, changedTime, openDraft FROM oa.symptom WHERE symptomInd=").append(s.getInd()).append(" ").append("FOR FETCH ONLY").toString());
 		if (!(rs.next())) {
			foundSymptom = false;
			stmt.close();
		} else {
			foundSymptom = true;

	        // symptomType
	        s.setSymptomType(new TypeSymptomRec(rs.getShort(1), ""));

	        // rootNodeInd
	        int rootNodeInd = rs.getInt(2);

	        // brand
	        s.setBrand(new TypeCategoryRec(rs.getInt(3)));

	        // docClass
	        s.setDocClass(new TypeDocClassRec(rs.getShort(4), ""));

	        // symptomStatus
	        s.setSymptomStatus(new TypeStatusRec(rs.getShort(5), TYPE_STATUS_SYMPTOM, ""));

	        // archived
	        s.setArchived(DatabaseUtil.booleanFromDB(rs.getString(6)));

	        // created
	        s.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(7)));

	        // dbUser
	        s.setDbUser(rs.getString(8).trim());

	        // changedTime
	        s.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(9)));

	        // openDraft
	        s.setOpenDraft(DatabaseUtil.booleanFromDB(rs.getString(10)));

	        // Closed before the following reads, each of which runs its own queries on the same
	        // connection.
	        stmt.close();

	        // get the countries for this symptom
	        s.setCountryList(CountryReader.readCountries(conn, "oa.symptomCountry", "symptomInd", s.getInd()));

	        // get the root title based on language Ind
	        TitleReader.readSymptomTitles(conn, s, languageInd);

	        // read all the nodes
	        NodeReader.readNodesForSymptom(conn, s);

	        // read all the edges
	        EdgeGroupReader.readEdgeGroupsForSymptom(conn, s, mode);

	        // set the rootNode for this symptom
	        Node n = s.getNodeByInd(rootNodeInd);
	        // Has to run after nodes and edges are read, since getNodeByInd looks up the nodes
	        // just loaded.
	        s.setRootNode(n);

	        // set this Symptom as being unmodified
	        s.updateRecStatus(PersistentRec.REC_NOCHANGE);

	        // remove this temporary HashTables kept on the symptom
	        s.edgesByInd_ = null;
	        // The lookup tables are cleared only after the root node lookup above, which runs
	        // while they are still set.
	        s.nodesByInd_ = null;
			}
        } finally {
            stmt.close();
        }

        return foundSymptom;
    }
}
