/*
 * Models a symptom as a graph of nodes joined by edge groups, with titles, a symptom type and a
 * status, and moves it to and from the database through stored procedures. To write,
 * assignDatabaseKeys first gives the symptom and then its titles, nodes and edge groups their
 * keys. SymptomWriter then turns the object into SQL that is sent to QUEST.ExtSqlRunner, and on
 * success setRecNoChange marks the whole tree unchanged. readFromDatabase gets a whole Symptom
 * back from QUEST.OAReader and, outside mode 1, rebinds its type records to TypeList and marks it
 * unchanged. Node and edge lookups by indicator use hashtables built on the first lookup and kept
 * from then on.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

public class Symptom extends OAObject {

    static final long serialVersionUID = 1000000L;

    /**
     * Database key of the symptom; 0 means no key yet, which makes the constructors mark the
     * record for insert and makes assignMyDatabaseKey fetch a new key.
     */
    protected int symptomInd_ = 0;
    protected Node rootNode_ = null;
    protected Vector titles_ = null;
    protected Vector nodes_ = null; // hold ALL of the nodes for the symptom
    /**
     * Maps a node indicator to its Node. buildNodeTable fills it from nodes_ on the first
     * getNodeByInd call.
     */
    protected Hashtable nodesByInd_ = null;
    protected Vector edgeGroups_ = null;
    protected TypeSymptomRec symptomType_ = null;
    protected TypeStatusRec symptomStatus_ = null;
    /**
     * Maps an edge indicator to its Edge across every edge group. buildEdgeTable fills it on the
     * first getEdgeByInd call.
     */
    protected Hashtable edgesByInd_ = null;

    /**
     * Prefix for the OA item number; for example, indicator 42 gives item number "S42".
     */
    public static final String OA_PREFIX = "S";

    public Symptom() {

        this(0);
    }

    /**
     * An indicator of 0 marks the new object REC_INSERT; any other indicator leaves the record
     * status as the base class set it.
     */
    public Symptom(int symptomInd) {

        super();
        setInd(symptomInd);

        // New object is new
        if (symptomInd_ == 0) {

            updateRecStatus(REC_INSERT);
        }
    }

    /**
     * Copies the base state and takes over the other symptom's sub-objects. The indicator is reset
     * to 0 so the copy gets its own key on its next write, and the copy is marked for insert.
     */
    Symptom(Symptom s) {

        super(s);
        setInd(0);
        initSubObjects(s);

        updateRecStatus(REC_INSERT);
    }

    /**
     * Builds the active symptom from a draft using the draft's active symptom indicator. An
     * indicator of 0 means no active symptom exists yet, so the record is inserted; otherwise the
     * existing one is updated.
     */
    Symptom(SymptomDraft sd) {

        super(sd);

        setInd(sd.getActiveSymptomInd());

        initSubObjects(sd);

        if (symptomInd_ == 0) {
            updateRecStatus(REC_INSERT);
        } else {
            updateRecStatus(REC_UPDATE);
        }
    }

    /**
     * Takes the other symptom's vectors and type records by reference, so both objects share the
     * same title, node and edge group objects. It then calls resetNew on each of them. The lookup
     * tables are not taken over and are rebuilt on first use in this object.
     */
    protected void initSubObjects(Symptom otherSymptom) {

        rootNode_ = otherSymptom.rootNode_;
        titles_ = otherSymptom.titles_;
        nodes_ = otherSymptom.nodes_;
        edgeGroups_ = otherSymptom.edgeGroups_;
        symptomType_ = otherSymptom.symptomType_;
        symptomStatus_ = otherSymptom.symptomStatus_;

        if (titles_ != null) {
        
            for (int i = 0; i < titles_.size(); i++) {

                SymptomTitle t = (SymptomTitle)titles_.elementAt(i);
                t.resetNew();
            }
        }

        if (nodes_ != null) {
        
            for (int i = 0; i < nodes_.size(); i++) {

                Node n = (Node)nodes_.elementAt(i);
                n.resetNew();
            }
        }

        if (edgeGroups_ != null) {

            for (int i = 0; i < edgeGroups_.size(); i++) {

                EdgeGroup g = (EdgeGroup)edgeGroups_.elementAt(i);
                g.resetNew();
            }
        }
    }

    /**
     * Assigns keys to the symptom first and then to titles, nodes and edge groups, passing whether
     * this is a draft. Every loop also tests success, so the first failure stops all later
     * assignments and the method returns false.
     */
    public boolean assignDatabaseKeys() {

        boolean draft = false;

        if (this instanceof SymptomDraft) {
            draft = true;
        }

        boolean success = assignMyDatabaseKey();

        if (titles_ != null) {

            for (int i = 0; i < titles_.size() && success; i++) {

                SymptomTitle t = (SymptomTitle)titles_.elementAt(i);
                success = t.assignDatabaseKey(draft);
            }
        }

        if (nodes_ != null) {

            for (int i = 0; i < nodes_.size() && success; i++) {

                Node n = (Node)nodes_.elementAt(i);
                success = n.assignDatabaseKey(draft);
            }
        }

        if (edgeGroups_ != null) {

            for (int i = 0; i < edgeGroups_.size() && success; i++) {

                EdgeGroup eg = (EdgeGroup)edgeGroups_.elementAt(i);
                success = eg.assignDatabaseKeys(draft);
            }
        }

        return (success);
    }

    /**
     * Connection-based variant in which a failed key raises an exception. No success flag is
     * needed, because the first failure ends the whole pass.
     */
    void assignDatabaseKeys(Connection conn) throws Exception {

        boolean draft = false;

        if (this instanceof SymptomDraft) {
            draft = true;
        }

        assignMyDatabaseKey(conn);

        if (titles_ != null) {

            for (int i = 0; i < titles_.size(); i++) {

                SymptomTitle t = (SymptomTitle)titles_.elementAt(i);
                t.assignDatabaseKey(conn, draft);
            }
        }

        if (nodes_ != null) {

            for (int i = 0; i < nodes_.size(); i++) {

                Node n = (Node)nodes_.elementAt(i);
                n.assignDatabaseKey(conn, draft);
            }
        }

        if (edgeGroups_ != null) {

            for (int i = 0; i < edgeGroups_.size(); i++) {

                EdgeGroup eg = (EdgeGroup)edgeGroups_.elementAt(i);
                eg.assignDatabaseKeys(conn, draft);
            }
        }
    }

    /**
     * Fetches a key only when none is set and valid() holds. An invalid symptom keeps indicator 0
     * and still reports success. A counter result of 0 counts as failure.
     */
    boolean assignMyDatabaseKey() {

        boolean success = true;

        if (symptomInd_ == 0 && valid()) {

            LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for Symptom");
            symptomInd_ = Counter.getCounter(LogSystem.getInstance(), "SYMPTMIND");

            if (symptomInd_ == 0) {

                LogSystem.log(LogSystem.LOG_SEVERE,"Failed to get database key for Symptom");
                success = false;
            }
        }

        return (success);
    }

    /**
     * Unlike the variant without a connection, this does not check valid() before fetching a key
     * from the counter.
     */
    void assignMyDatabaseKey(Connection conn) throws Exception {

        if (symptomInd_ == 0) {

            symptomInd_ = Counter.getCounter(conn, "SYMPTMIND");

            if (symptomInd_ == 0) {

                throw(new Exception("Failed to get database key for Symptom"));
            }
        }
    }

    public int getInd() {

        return (symptomInd_);
    }

    /**
     * Keeps the OA item number in step with the indicator whenever the indicator changes.
     */
    void setInd(int symptomInd) {

        symptomInd_ = symptomInd;
        setOAItemNum(symptomInd_);
    }

    /**
     * Set the OA item number, prefixed with the symptom prefix.
     */
    void setOAItemNum(int itemNum) {

        super.setOAItemNum(new StringBuffer(OA_PREFIX).append(itemNum).toString());
    }

    public Vector getSymptomTitles() {

        return (titles_);
    }

    /**
     * The last title is the default one (see getDefaultTitle), so its doc class is copied into
     * docClass_. A null or empty vector leaves docClass_ unchanged.
     */
    public void setSymptomTitles(Vector titles) {

        titles_ = titles;

        if (titles_ != null && titles_.size() > 0) {
        
            // Update last title
            SymptomTitle title = (SymptomTitle)titles_.elementAt(titles_.size() - 1);
            docClass_ = title.getDocClass();
        }
    }

    public int getRootNodeInd() {

        return (rootNode_.getInd());
    }

    public Node getRootNode() {

        return (rootNode_);
    }

    public void setRootNode(Node rootNode) {

        rootNode_ = rootNode;
    }

    public Vector getNodes() {

        return (nodes_);
    }

    public void setNodes(Vector nodes) {

        nodes_ = nodes;
    }

    /**
     * Returns null when no node has the given indicator.
     */
    public Node getNodeByInd(int nodeInd) {

        if (nodesByInd_ == null) {
            buildNodeTable();
        }

        return ((Node)nodesByInd_.get(new Integer(nodeInd)));
    }

    /**
     * Requires nodes_ to be set. If two nodes share an indicator, the later one in the vector
     * replaces the earlier one in the table.
     */
    private void buildNodeTable() {

        nodesByInd_ = new Hashtable();

        for (int i = 0; i < nodes_.size(); i++) {

            Node n = (Node)nodes_.elementAt(i);
            nodesByInd_.put(new Integer(n.getInd()), n);
        }
    }

    public Hashtable getEdgesForNodeAndAnswer(int headNodeInd, int answerInd) {

        return (getEdgesForNodeAndAnswer(headNodeInd, answerInd, false));
    }

    /**
     * Scans every edge group whose head node has the given indicator. Within those groups it keeps
     * each edge whose draft or active answer indicator, chosen by the flag, equals answerInd, and
     * maps the edge to its group's tail node. For example, groups A to B with edges answering 5
     * and 7, and A to C with an edge answering 5, give the two answer-5 edges mapped to B and C.
     * The result is empty when nothing matches.
     */
    public Hashtable getEdgesForNodeAndAnswer(int headNodeInd, int answerInd, boolean answerIndIsDraft) {

        Hashtable results = new Hashtable();

		for (int i = 0; i < edgeGroups_.size(); i++) {

			EdgeGroup group = (EdgeGroup)edgeGroups_.elementAt(i);
			
			if (group.getHeadNode().getInd() == headNodeInd) {

				Vector edgeVec = group.getEdges();

				for (int j = 0; j < edgeVec.size(); j++) {
				
					Edge edge = (Edge)edgeVec.elementAt(j);

					boolean answersMatch;
					if (answerIndIsDraft) {
						answersMatch = edge.getDraftAnswerInd() == answerInd;
					} else {
						answersMatch = edge.getActiveAnswerInd() == answerInd;
					}
					if (answersMatch) {

						results.put(edge, group.getTailNode());
					}
				}
			}
        }

        return (results);
    }

    /**
     * Uses the same head-node scan as getEdgesForNodeAndAnswer but ignores answers and keeps only
     * edges whose edge type is 1, each mapped to its group's tail node.
     */
    public Hashtable getTypeOtherEdgesForNode(int headNodeInd) {

        Hashtable results = new Hashtable();

        for (int i = 0; i < edgeGroups_.size(); i++) {

			EdgeGroup group = (EdgeGroup)edgeGroups_.elementAt(i);
			
			if (group.getHeadNode().getInd() == headNodeInd) {

				Vector edgeVec = group.getEdges();

				for (int j = 0; j < edgeVec.size(); j++) {
				
					Edge edge = (Edge)edgeVec.elementAt(j);

					if (edge.getEdgeType() == 1) {

						results.put(edge, group.getTailNode());
					}
				}
			}
        }

        return (results);
    }

    public Vector getEdgeGroups() {

        return (edgeGroups_);
    }

    public void setEdgeGroups(Vector edgeGroups) {

        edgeGroups_ = edgeGroups;
    }

    public TypeSymptomRec getSymptomType() {

        return (symptomType_);
    }

    /**
     * Changing the type marks the symptom REC_UPDATE so the next write includes it.
     */
    public void setSymptomType(TypeSymptomRec symptomType) {

        symptomType_ = symptomType;
        updateRecStatus(REC_UPDATE);
    }

    public TypeStatusRec getSymptomStatus() {

        return (symptomStatus_);
    }

    /**
     * Changing the status marks the symptom REC_UPDATE as well.
     */
    public void setSymptomStatus(TypeStatusRec symptomStatus) {

        symptomStatus_ = symptomStatus;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Override the base class method.
     */
    public String toString() {

        return (new StringBuffer("Symptom ").append(getInd()).toString());
    }

    /**
     * Returns -1 without touching the database if any key cannot be fetched. It returns 0 on
     * success or when there is nothing to write. Otherwise it returns the stored procedure's SQL
     * code, or -1 for an exception or an error that has a zero code.
     */
    public int writeToDatabase() {

        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Symptom.writeToDatabase()");

        if (assignDatabaseKeys() == false) {

            return (-1);
        }

        SQLMethod sql = new SQLMethod(1, "Symptom.writeToDatabase()", 10);

        int returnCode = 0;
        CallableStatement callStmt = null;
        StoredProcRec retRec = null;

        try {

            callStmt = sql.createStoredProc("QUEST.ExtSqlRunner", 3);

            String sqlToRun = SymptomWriter.getSQL(this);

            // Empty SQL means nothing changed. The method returns 0 here without calling the
            // procedure and without resetting record statuses; the finally block still closes the
            // connection.
            if (sqlToRun.length() != 0) {

                // Replaces each statement delimiter with a newline only so that the logged SQL is
                // readable; the unchanged string is what gets sent.
                String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");
                LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXTSQLRUNNER");
                LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

                // Parameter 1 carries the SQL text as bytes, parameter 2 is set to 0, and
                // parameter 3 returns a serialized StoredProcRec that reports the outcome.
                callStmt.registerOutParameter(3, Types.LONGVARBINARY);
                callStmt.setBytes(1, sqlToRun.getBytes());
                callStmt.setInt(2, 0);

                callStmt.execute();

                retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(callStmt, 3);
                if (retRec == null) {

                    LogSystem.log(LogSystem.LOG_SEVERE,"StoredProcRec is null - error status unknown");
                }
                if (retRec != null && retRec.error) {

                    LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                    returnCode = retRec.sqlCode;
                    // An error with SQL code 0 is still turned into -1 so callers see a failure.
                    if (returnCode == 0) returnCode = -1;
                }

                callStmt.close();

            } else {

                LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");

                return (0);
            }

        } catch (Exception e) {

            sql.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);

            returnCode = -1;

        } finally {

            sql.close();
        }

        // Statuses are reset only after a successful write. After a failure the changes stay
        // marked, so a later write sends them again.
        if (returnCode == 0) {

            setRecNoChange();
        }

        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Symptom.writeToDatabase() complete");

        return (returnCode);
	}

	/**
	 * Also makes the current country list the original one. Nodes are reset through
	 * updateRecStatus directly, while edge groups and titles reset themselves through their own
	 * setRecNoChange.
	 */
	void setRecNoChange() {
	
		updateRecStatus(REC_NOCHANGE);
		super.setOriginalCountryListFromCurrent();

        if (nodes_ != null) {

            for (int i = 0; i < nodes_.size(); i++) {
        
                Node n = (Node)nodes_.elementAt(i);
                n.updateRecStatus(REC_NOCHANGE);
            }
        }

        if (edgeGroups_ != null) {
        
            for (int i = 0; i < edgeGroups_.size(); i++) {

                EdgeGroup g = (EdgeGroup)edgeGroups_.elementAt(i);
                g.setRecNoChange();
            }
        }

        if (titles_ != null) {
        
            for (int i = 0; i < titles_.size(); i++) {

                SymptomTitle st = (SymptomTitle)titles_.elementAt(i);
                st.setRecNoChange();
            }
        }
    }

    /**
     *  Read the symptom with the given indicator from the database.
     */
    public static Symptom readFromDatabase(int symptomInd, int languageInd) {

        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Symptom.readFromDatabase()");

        long start = System.currentTimeMillis();

        SQLMethod sql = new SQLMethod(1, "Symptom.readFromDatabase()", 5);
        CallableStatement callStmt = null;

        StoredProcRec retRec = null;
        Symptom retSymptom = null;

        try {

            callStmt = sql.createStoredProc("QUEST.OAReader", 7);

            callStmt.registerOutParameter(6, Types.LONGVARBINARY);
            callStmt.registerOutParameter(7, Types.LONGVARBINARY);

            callStmt.setInt(1, symptomInd);
            callStmt.setInt(2, OAReader.SYMPTOM);
            callStmt.setInt(3, OAReader.READ_ACTIVE);
            callStmt.setInt(4, languageInd);
            callStmt.setInt(5, OAMode.getMode());

            callStmt.execute();

            retSymptom = (Symptom)StoredProcUtil.getObjectFromStatement(callStmt, 6);
            retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(callStmt, 7);

            callStmt.close();

            if (retRec == null) {

                LogSystem.log(LogSystem.LOG_SEVERE,"StoredProcRec is null - error status unknown");
            }

            if (retRec != null && retRec.error) {

                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
            }

        } catch (Exception e) {

            sql.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }

        sql.close();

        long end = System.currentTimeMillis();

        LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Elapsed time: ").append(end - start).append(" msec").toString());
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Symptom.readFromDatabase() completed");

        if (retSymptom != null) {

            // Bring the object in sync with the DB unless in mode 1
            if (OAMode.currentMode != 1) {

                retSymptom.updateTypeRecData();
                retSymptom.setRecNoChange();
            }

        } else {
            
            LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("No object found for indicator ").append(symptomInd).toString());
        }

        return (retSymptom);
    }

    /**
     * Replaces the type and status with TypeList's records for the same indicators, keeping the
     * old record when the lookup returns null. It then does the same for every title and for every
     * edge in every edge group.
     */
    void updateTypeRecData() {

        super.updateTypeRecData();

        TypeList t = TypeList.getInstance();

        TypeSymptomRec newSymptomType = (TypeSymptomRec)t.objectFromInd(symptomType_.getInd(), TypeList.TYPE_SYMPTOM);
        if (newSymptomType != null) {

            symptomType_ = newSymptomType;
        }

        TypeStatusRec newSymptomStatus = (TypeStatusRec)t.objectFromInd(symptomStatus_.getInd(), TypeList.TYPE_STATUS);
        if (newSymptomStatus != null) {

            symptomStatus_ = newSymptomStatus;
        }

        if (titles_ != null) {

            for (int i = 0; i < titles_.size(); i++) {

                SymptomTitle title = (SymptomTitle)titles_.elementAt(i);
                title.updateTypeRecData();
            }
        }

        if (edgeGroups_ != null) {
            
            for (int i = 0; i < edgeGroups_.size(); i++) {
            
                EdgeGroup group = (EdgeGroup)edgeGroups_.elementAt(i);
                Vector edgeVec = group.getEdges();

                if (edgeVec != null) {
            
                    for (int j = 0; j < edgeVec.size(); j++) {
                    
                        Edge edge = (Edge)edgeVec.elementAt(j);
                        edge.updateTypeRecData();
                    }
                }
            }
        }
    }

    /**
     * An open draft is a draft row that points to this active symptom and has no stop date. The
     * first such row's indicator is returned; the result is 0 when there is none or the query
     * fails.
     */
    public static int findOpenDraft(int symptomInd) {

        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Symptom.findOpenDraft()");

        SQLMethod sql = new SQLMethod(1, "Symptom.findOpenDraft()", 1);
        Statement stmt = null;
        int draftSymptomInd = 0;

        try {

            stmt = sql.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT symptomInd FROM oadraft.symptom WHERE activeSymptomInd="+symptomInd+" AND stopDate IS NULL FOR FETCH ONLY");

            if (rs.next() == true) {

                draftSymptomInd = rs.getInt(1);
            
            } else {
            
                LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("No open draft found for ").append(symptomInd).toString());
            }

            rs.close();

        } catch (Exception e) {

            LogSystem.log(LogSystem.LOG_WARNING, e);
        } finally {
            
            sql.close();
        }

        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Symptom.findOpenDraft() completed");

        return (draftSymptomInd);
    }

    /**
     * Returns null when no edge in any group has the given indicator.
     */
    public Edge getEdgeByInd(int edgeInd) {

        if (edgesByInd_ == null) {

            buildEdgeTable();
        }

        return ((Edge)edgesByInd_.get(new Integer(edgeInd)));
    }

    /**
     * Requires edgeGroups_ and every group's edge vector to be set. If an indicator repeats, the
     * last edge seen replaces the earlier one.
     */
    private void buildEdgeTable() {

        edgesByInd_ = new Hashtable();

        for (int i = 0; i < edgeGroups_.size(); i++) {

        	EdgeGroup group = (EdgeGroup)edgeGroups_.elementAt(i);
        	Vector edgeVec = group.getEdges();

        	for (int j = 0; j < edgeVec.size(); j++) {

        		Edge edge = (Edge)edgeVec.elementAt(j);
        		edgesByInd_.put(new Integer(edge.getInd()), edge);
        	}
        }
    }

    /**
     * Override the base class method.
     */
    public void setCountryList(Vector countries) {

        super.setCountryList(countries);

        if (titles_ != null && titles_.size() > 0) {
        
            // Update last title
            SymptomTitle title = (SymptomTitle)titles_.elementAt(titles_.size() - 1);
            title.setCountryList(countries);
        }
    }

    /**
     * Override the base class method.
     */
    public void setDocClass(TypeDocClassRec classRec) {

        super.setDocClass(classRec);
        docClass_ = classRec;

        if (titles_ != null && titles_.size() > 0) {
        
            // Update last title
            SymptomTitle title = (SymptomTitle)titles_.elementAt(titles_.size() - 1);
            title.setDocClass(classRec);
        }
    }

    /**
     * Get the default title for the Symptom.  This is determined to be the last title in the Vector.
     */
    public SymptomTitle getDefaultTitle() {

        if (titles_ != null && titles_.size() > 0) {
        
            return ((SymptomTitle)titles_.elementAt(titles_.size() - 1));
        }

        return (null);
    }
}
