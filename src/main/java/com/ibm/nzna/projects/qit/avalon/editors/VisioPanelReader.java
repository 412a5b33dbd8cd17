/*
 * Loads the country, document-class and title data for every node of a symptom's flow.
 * readNodeData wraps each Node in an ObjectNode and splits the wrappers into six groups, by node
 * type (0, 1 or 2) and by draft flag. It then runs one country/class query and one title query per
 * group, against the tables matching that group. Rows are matched back to wrappers by OA object
 * index and written into them, so the returned vector is the one the helpers fill. Each query
 * opens and closes its own SQLMethod, and one failing group is rolled back and logged without
 * stopping the others.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Reads country, document class and title data for the nodes of a symptom
 * from the database.
 */

public class VisioPanelReader {

    /*
     * Objectives: To load country specific data in the OA Flow tree from the DB
     * 1. Node Countries
     * 2. Node Titles
     */
    protected static Vector readNodeData(Symptom symptom) {
	// Starts empty and is returned as is when the symptom has no nodes, so callers get an empty
	// vector rather than null.
	Vector objectNodeVec = new Vector(1, 1);
	Vector nodeVec = symptom.getNodes();
	if (nodeVec != null && nodeVec.size() > 0) {
	    Vector questions = null;
	    Vector actions = null;
	    Vector symptoms = null;
	    Vector draftQuestions = null;
	    Vector draftActions = null;
	    Vector draftSymptoms = null;
	    // The wrappers must exist before grouping: the six group vectors hold the same ObjectNode
	    // references, so updates made through a group show up in objectNodeVec.
	    createObjectNodesFromNodes(symptom, objectNodeVec, nodeVec);
	    // Type 1 is read with the QUESTION tables, 0 with ACTION and 2 with SYMPTOM. The first
	    // three groups hold non-draft nodes and use OA tables; the last three hold draft nodes and
	    // use OADRAFT tables.
	    questions = getNodes(objectNodeVec, true, 1);
	    actions = getNodes(objectNodeVec, true, 0);
	    symptoms = getNodes(objectNodeVec, true, 2);
	    draftQuestions = getNodes(objectNodeVec, false, 1);
	    draftActions = getNodes(objectNodeVec, false, 0);
	    draftSymptoms = getNodes(objectNodeVec, false, 2);
	    // Times only the twelve queries, not the wrapping and grouping above.
	    long startTime = System.currentTimeMillis();
	    // All six country lookups go through OADRAFT.NODE, choosing the column by group, e.g.
	    // ACTIVEQUESTIONIND for active questions and DRAFTQUESTIONIND for draft ones.
	    processCountryClass(symptom, questions, "OA.QUESTIONCOUNTRY", "OA.QUESTION", "QUESTIONIND", "OADRAFT.NODE", "ACTIVEQUESTIONIND");
	    processCountryClass(symptom, actions, "OA.ACTIONCOUNTRY", "OA.ACTION", "ACTIONIND", "OADRAFT.NODE", "ACTIVEACTIONIND");
	    processCountryClass(symptom, symptoms, "OA.SYMPTOMCOUNTRY", "OA.SYMPTOM", "SYMPTOMIND", "OADRAFT.NODE", "ACTIVESYMPTOMIND");
	    processCountryClass(symptom, draftQuestions, "OADRAFT.QUESTIONCOUNTRY", "OADRAFT.QUESTION", "QUESTIONIND", "OADRAFT.NODE", "DRAFTQUESTIONIND");
	    processCountryClass(symptom, draftActions, "OADRAFT.ACTIONCOUNTRY", "OADRAFT.ACTION", "ACTIONIND", "OADRAFT.NODE", "DRAFTACTIONIND");
	    processCountryClass(symptom, draftSymptoms, "OADRAFT.SYMPTOMCOUNTRY", "OADRAFT.SYMPTOM", "SYMPTOMIND", "OADRAFT.NODE", "DRAFTSYMPTOMIND");
	    // Titles are looked up by the indexes of the group's own nodes rather than through
	    // OADRAFT.NODE.
	    processTitles(symptom, questions, "OA.QUESTIONTITLE", "QUESTIONIND");
	    processTitles(symptom, actions, "OA.ACTIONTITLE", "ACTIONIND");
	    processTitles(symptom, symptoms, "OA.SYMPTOMTITLE", "SYMPTOMIND");
	    processTitles(symptom, draftQuestions, "OADRAFT.QUESTIONTITLE", "QUESTIONIND");
	    processTitles(symptom, draftActions, "OADRAFT.ACTIONTITLE", "ACTIONIND");
	    processTitles(symptom, draftSymptoms, "OADRAFT.SYMPTOMTITLE", "SYMPTOMIND");
	    LogSystem.log(LogSystem.LOG_ALWAYS, "----------------------------------");
	    LogSystem.log(LogSystem.LOG_ALWAYS, "----------------------------------");
	    LogSystem.log(LogSystem.LOG_ALWAYS, "End Reading Extra Symptom Inf. Total Time Taken:" + (System.currentTimeMillis() - startTime));
	    LogSystem.log(LogSystem.LOG_ALWAYS, "----------------------------------");
	}
	return objectNodeVec;
    }

    /**
     * Filters by exact type and by draft flag: a draft node lands only in lists requested with
     * active false, and a non-draft node only with active true. Example: a draft type-1 node goes
     * into draftQuestions and never into questions.
     */
    private static Vector getNodes(Vector objectNodeVec, boolean active, int nodeType) {
	Vector returnVec = new Vector(1, 1);
	int size = objectNodeVec.size();
	for (int i = 0; i < size; i++) {
	    if (((ObjectNode) objectNodeVec.elementAt(i)).getNode().getNodeType() == nodeType) {
		if (((ObjectNode) objectNodeVec.elementAt(i)).isDraft()) {
		    if (!active) {
			returnVec.addElement(objectNodeVec.elementAt(i));
		    }
		} else if (active) {
		    returnVec.addElement(objectNodeVec.elementAt(i));
		}
	    }
	}
	return returnVec;
    }


    /**
     ** This method adds the country, class details for object nodes.
    **/
    private static void processCountryClass(Symptom symptom, Vector objectNodeVec, String countryTable, String objectTable, String objectInd,
					    String nodeTable, String nodeObjectInd) {
	// An empty group runs no query and opens no SQLMethod.
	if (objectNodeVec.size() > 0) {
	    SQLMethod sqlMethod = new SQLMethod(1, "VisioPanelReader.processCountryClass", 5);
	    try {
		//getting the country information from database
		Statement stmt = sqlMethod.createStatement();
		// For a draft symptom whose own index is 0, the active symptom's index is used instead, so
		// its node rows are still found; a non-draft symptom uses its own index.
		int symptomInd = 0;
		if (symptom instanceof SymptomDraft) {
		    symptomInd = symptom.getInd();
		    if (symptomInd == 0) {
			symptomInd = ((SymptomDraft) symptom).getActiveSymptomInd();
		    }
		} else {
		    symptomInd = symptom.getInd();
		}
		if (stmt != null) {
		    ObjectNode objectNode = null;
		    Node node = null;
		    // Joins the country table to the object table on the object index to get the document
		    // class, limited to objects whose index appears in the node table for this symptom.
		    // One row comes back per country, so an object in three countries yields three rows.
		    ResultSet rs = stmt.executeQuery("select a." + objectInd + ", a.countryind, b.docclassind " + "from " + countryTable + " a, "
						     + objectTable + " b " + "where a." + objectInd + " in " + "      (select c." + nodeObjectInd
						     + " from " + nodeTable + " c " + "       where c.symptomInd = " + symptomInd + ") and " + "      a."
						     + objectInd + " = b." + objectInd + " " + "for fetch only");
		    while (rs.next()) {
			// Columns 1 to 3 are object index, country index and document class, in the order of
			// the select list.
			addCountryClassToObjectNode(objectNodeVec, rs.getInt(1), rs.getInt(2), rs.getInt(3));
		    }
		    rs.close();
		}
	    } catch (Exception e) {
		// Any exception, including one thrown while reading rows, rolls back and ends this group;
		// rows already applied stay on the nodes.
		sqlMethod.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	    }
		// Runs after the try whether or not an exception was caught, so each call releases its
		// SQLMethod.
		sqlMethod.close();
	}
    }

    /**
     ** Converts a node to an Object node and adds it to the vector.
    **/
    private static void createObjectNodesFromNodes(Symptom symptom, Vector objectNodesVec, Vector nodesVec) {
	// Adds one wrapper per node, in the same order as the symptom's node vector.
	int size = nodesVec.size();
	for (int i = 0; i < size; i++) {
	    objectNodesVec.addElement(new ObjectNode(symptom, (Node) nodesVec.elementAt(i)));
	}
    }

    /**
     ** This method adds the country, class detail to an object node if the OAObjectInd matches.
    **/
    private static void addCountryClassToObjectNode(Vector objectNodeVec, int objectInd, int countryInd, int classInd) {
	// Scans the whole group, so every wrapper sharing the object index is updated. Called once per
	// row, it adds countries cumulatively and overwrites the document class each time.
	int size = objectNodeVec.size();
	for (int i = 0; i < size; i++) {
	    if (((ObjectNode) objectNodeVec.elementAt(i)).getOAObjectInd() == objectInd) {
		((ObjectNode) objectNodeVec.elementAt(i)).addCountry((TypeCountryCodeRec) TypeList.getInstance().objectFromInd(countryInd, TypeList.TYPE_COUNTRYCODE));
		((ObjectNode) objectNodeVec.elementAt(i)).setDocClassInd(classInd);
	    }
	}
    }

    /**
     ** This method adds the title to all the object nodes, taking the title with the highest sort order for each object node.
    **/
    private static void processTitles(Symptom symptom, Vector objectNodeVec, String titleTable, String objectInd) {
	// Same SQLMethod handling and symptom index choice as processCountryClass.
	if (objectNodeVec.size() > 0) {
	    SQLMethod sqlMethod = new SQLMethod(1, "VisioPanelReader.processTitles", 5);
	    try {
		//getting the title from database
		Statement stmt = sqlMethod.createStatement();
		int symptomInd = 0;
		if (symptom instanceof SymptomDraft) {
		    symptomInd = symptom.getInd();
		    if (symptomInd == 0) {
			symptomInd = ((SymptomDraft) symptom).getActiveSymptomInd();
		    }
		} else {
		    symptomInd = symptom.getInd();
		}
		if (stmt != null) {
		    ObjectNode objectNode = null;
		    Node node = null;
		    // Restricts the rows to the group's own indexes and, through the correlated subquery,
		    // to the row holding each object's highest sortOrder. If two titles share that
		    // maximum, both rows return and the later one read wins in setTitlesOnObjectNodes.
		    ResultSet rs = stmt.executeQuery("select a." + objectInd + ", a.title from " + titleTable + " a " + "where a." + objectInd + " in ( "
						     + createIndInClause(objectNodeVec) + " ) " + "and a.sortOrder = ( select max(sortorder) from " + titleTable
						     + " where "	+ objectInd + "=a." + objectInd + " )" + "for fetch only");
		    while (rs.next()) {
			// Titles are trimmed of surrounding blanks before they become node descriptions.
			setTitlesOnObjectNodes(objectNodeVec, rs.getInt(1), rs.getString(2).trim());
		    }
		    rs.close();
		}
	    } catch (Exception e) {
		sqlMethod.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	    }
	    sqlMethod.close();
	}
    }
    
    /**
     ** This method looks through the vector of objects and formats them into SQL search criteria.
    **/
    private static String createIndInClause(Vector objectNodeVec) {
	// Joins indexes with ", " and no trailing separator: indexes 12, 7, 30 give "12, 7, 30". An
	// empty group would give an empty string, but processTitles never calls this then.
	int size = objectNodeVec.size();
	String clause = "";
	for (int i = 0; i < size; i++) {
	    if (i < size - 1) {
		clause = clause + "" + ((ObjectNode) objectNodeVec.elementAt(i)).getOAObjectInd() + ", ";
	    } else {
		clause = clause + "" + ((ObjectNode) objectNodeVec.elementAt(i)).getOAObjectInd();
	    }
	}
	return clause;
    }

    /**
     ** This method sets the title as the description of every object node whose OAObjectInd matches.
    **/
    private static void setTitlesOnObjectNodes(Vector objectNodeVec, int objectInd, String title) {
	// Overwrites the description of every wrapper with this index, so the last matching row read
	// decides the text.
	int size = objectNodeVec.size();
	for (int i = 0; i < size; i++) {
	    if (((ObjectNode) objectNodeVec.elementAt(i)).getOAObjectInd() == objectInd) {
		((ObjectNode) objectNodeVec.elementAt(i)).setNodeDescription(title);
	    }
	}
    }

}
