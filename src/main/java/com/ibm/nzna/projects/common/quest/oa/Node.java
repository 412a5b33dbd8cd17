package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;

/**
 * Represents a Node in a Symptom Map. This can be one of
 * <ul>
 * <li> Action </li> 
 * <li> Question </li>
 * <li> Symptom </li>
 * <li> Return </li>
 * <li> Resolved </li>
 * <li> Unresolved </li>
 * <li> Answer List </li>
 * </ul>
 * A Node of type Return, Resolved, Unresolved or Answer List
 * will have 0 as the activeObjectInd and draftObjectInd.
 * <p>
 * For a given Node with type Action, Question or Symptom,
 * one of its activeObjectInd or draftObjectInd must be
 * non-0. So a Node cannot have both of its inds = 0.
 * <p>
 * The activeObjectInd_ will be 0 if the associated node
 * is a draft without a corresponding active object.
 * <p>
 * The draftObjectInd_ will be 0 if the associated node
 * is a new active object without a corresponding draft.
 * <p>
 * Both activeObjectInd and draftObjectInd will be non-
 * zero if the node is based on a corresponding active
 * object and draft.
 */
public class Node extends PersistentRec {
    
    /**
     * This value is kept fixed so serialized Nodes stay readable while the field layout is
     * unchanged.
     */
    static final long serialVersionUID = 1000000L;
    
    private int nodeInd_;           // node id
    private int symptomInd_;        // symptom id
    private short nodeType_;        // type of node
    private int activeObjectInd_;   // ind for the active OA Object
    private int draftObjectInd_;    // ind for the draft OA Object
    private int xPos_;              // x position
    private int yPos_;              // y position
    /**
     * A new node is 75 by 75 unless GUI data is set.
     */
    private int width_ = 75;        // node width
    private int height_ = 75;       // node height
    private int zOrder_;            // z order
    private String dbUser_;         // user ID
    private String changedTime_;    // changedTime from database

    /**
     * These codes are the stored nodeType values. NodeDraftReader uses them to choose which ind
     * columns to read.
     */
    public static final short NODE_TYPE_ACTION = 0;
    public static final short NODE_TYPE_QUESTION = 1;
    public static final short NODE_TYPE_SYMPTOM = 2;
    public static final short NODE_TYPE_RESOLVED = 3;
    public static final short NODE_TYPE_UNRESOLVED = 4;
    public static final short NODE_TYPE_RETURN = 5;
    public static final short NODE_TYPE_ALIST = 6;
    
    /**
     * Create a new Node.
     * @param oaobj   OAObject that contains the ind
     *        to be used
     */
    public Node(OAObject oaobj) {
        nodeInd_ = 0;
        symptomInd_ = 0;
        nodeType_ = 0;
        activeObjectInd_ = 0;
        draftObjectInd_ = 0;
        xPos_ = 0;
        yPos_ = 0;
        width_ = 75;
        height_ = 75;
        zOrder_ = 0;
        dbUser_ = null;
        changedTime_ = null;
        
        // Draft types are tested before active types. For a draft, the active ind is 0 when no
        // active object exists yet.
        if (oaobj instanceof ActionDraft) {
            ActionDraft ad = (ActionDraft)oaobj;
            nodeType_ = Node.NODE_TYPE_ACTION;
            activeObjectInd_ = ad.getActiveActionInd();
            draftObjectInd_ = ad.getInd();
        }
        else if (oaobj instanceof QuestionDraft) {
            QuestionDraft qd = (QuestionDraft)oaobj;
            nodeType_ = Node.NODE_TYPE_QUESTION;
            activeObjectInd_ = qd.getActiveQuestionInd();
            draftObjectInd_ = qd.getInd();
        }
        else if (oaobj instanceof SymptomDraft) {
            SymptomDraft sd = (SymptomDraft)oaobj;
            nodeType_ = Node.NODE_TYPE_SYMPTOM;
            activeObjectInd_ = sd.getActiveSymptomInd();
            draftObjectInd_ = sd.getInd();
        }
        else if (oaobj instanceof Action) {
            nodeType_ = Node.NODE_TYPE_ACTION;
            activeObjectInd_ = oaobj.getInd();
        }
        else if (oaobj instanceof Question) {
            nodeType_ = Node.NODE_TYPE_QUESTION;
            activeObjectInd_ = oaobj.getInd();
        }
        else if (oaobj instanceof Symptom) {
            nodeType_ = Node.NODE_TYPE_SYMPTOM;
            activeObjectInd_ = oaobj.getInd();
        }
        // make sure we have a node now
        if (activeObjectInd_ == 0 && draftObjectInd_ == 0) {
            throw new IllegalArgumentException("oaObjectInd is 0");
        }
        // this is a new Node
        updateRecStatus(REC_INSERT);
    }

    /**
     * Create a special Node (Resolve, Unresolve, Return or AnswerList).
     * @param nodeType type of node
     */
    public Node(short nodeType) {
        nodeInd_ = 0;
        symptomInd_ = 0;
        // Only types 3 to 6 are accepted here, and both object inds stay 0.
        if (nodeType != Node.NODE_TYPE_RESOLVED && 
            nodeType != Node.NODE_TYPE_UNRESOLVED &&
            nodeType != Node.NODE_TYPE_RETURN &&
            nodeType != Node.NODE_TYPE_ALIST)
            throw new IllegalArgumentException("Invalid nodeType " + nodeType);
        nodeType_ = nodeType;
        activeObjectInd_ = 0;
        draftObjectInd_ = 0;
        xPos_ = 0;
        yPos_ = 0;
        width_ = 75;
        height_ = 75;
        zOrder_ = 0;
        dbUser_ = null;
        changedTime_ = null;
        // this is a new Node
        updateRecStatus(REC_INSERT);
    }

    /**
     * Create a Node with a specified nodeType
     *
     * @param nodeType Node Type
     * @param oaobjInd ind for OAObject
     */
    public Node(short nodeType, int oaobjInd) {
        nodeInd_ = 0;
        symptomInd_ = 0;
        // Only types 0 to 2 are accepted here. The active ind must be non-zero, and there is no
        // draft ind.
        if (nodeType != Node.NODE_TYPE_ACTION && 
            nodeType != Node.NODE_TYPE_QUESTION &&
            nodeType != Node.NODE_TYPE_SYMPTOM)
            throw new IllegalArgumentException("Invalid nodeType " + nodeType);
        nodeType_ = nodeType;
        activeObjectInd_ = oaobjInd;
        if (activeObjectInd_ == 0)
            throw new IllegalArgumentException("oaObjectInd is 0");
        draftObjectInd_ = 0;
        xPos_ = 0;
        yPos_ = 0;
        width_ = 75;
        height_ = 75;
        zOrder_ = 0;
        dbUser_ = null;
        changedTime_ = null;
        // this is a new Node
        updateRecStatus(REC_INSERT);
    }


    /**
     * Default constructor for use by the node readers.
     */
    Node() {
    }

    /**
     * Return id of this node.
     */
    public int getInd() {
        return nodeInd_;
    }

    void setInd(int nodeInd) {
        nodeInd_ = nodeInd;
    }

    /**
     * Tell a Node to assign a database key to itself
     * using the active or draft database Counter.
     * @param isDraft   true if using draft counter
     * @return boolean success?
     */
    public boolean assignDatabaseKey(boolean isDraft) {
        boolean success = true;
        String counterName;
        if (isDraft)
            counterName = "DNODEIND";
        else
            counterName = "NODEIND";
        // A key is taken only for a new node (ind 0) that is valid(). An already keyed node
        // returns true without using the counter.
        if (nodeInd_ == 0 && valid()) {
            // storing as a new object.. need a Node ind
            LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Getting database key for Node: ").append(counterName).toString());
            nodeInd_ = Counter.getCounter(LogSystem.getInstance(), counterName);
            // The counter returns 0 on failure. The ind then stays 0, so a later call tries again.
            if (nodeInd_ == 0) {
                LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for Node");
                success = false;
            }
        }
        return success;
    }
    
    /**
     * Assign 1 key for this Node. Does not
     * call rollback in error case.
     *
     * @param conn     Database Connection
     * @param isDraft  use draft counter?
     * @exception Exception error occurred
     */
    void assignDatabaseKey(Connection conn, boolean isDraft) throws Exception {
        String counterName;
        if (isDraft)
            counterName = "DNODEIND";
        else
            counterName = "NODEIND";
        // Unlike the boolean overload, this does not check valid(), and it reports failure by
        // throwing.
        if (nodeInd_ == 0) {
            // storing as a new object.. need a Node ind
            nodeInd_ = Counter.getCounter(conn, counterName);
            if (nodeInd_ == 0) {
                throw new Exception("Failed to get database key for Node");
            }
        }
    }

    /**
     * Reset this Node for use as a new record.
     */
    public void resetNew() {
        // The ind and symptom are cleared, so the next assignDatabaseKey issues a fresh key.
        // Status is set to 0 and then to 2, so the node ends marked for insert.
        setInd(0);
        setSymptomInd(0);
        this.updateRecStatus(REC_NOCHANGE);
        this.updateRecStatus(REC_INSERT);
    }
    
    /**
     * Return symptomInd to which this node is associated.
     */
    int getSymptomInd() {
        return symptomInd_;
    }

    void setSymptomInd(int symptomInd) {
        symptomInd_ = symptomInd;
    }

    /**
     * Returns Node type (Action, Question, etc).
     */
    public short getNodeType() {
        return nodeType_;
    }

    void setNodeType(short nodeType) {
        nodeType_ = nodeType;
    }

    /**
     * Is this node associated with a OAObject.
     *
     * @return true if obj is Action, Symptom or Question
     */
    public boolean isOAObjectNode() {
        if (nodeType_ == Node.NODE_TYPE_ACTION
            || nodeType_ == Node.NODE_TYPE_QUESTION 
            || nodeType_ == Node.NODE_TYPE_SYMPTOM)
            return true;
        return false;
    }

    /**
     * Get ind of the active OA Object corresponding to this node.
     * Returns 0 if this is not associated with a OAObject.
     */
    public int getOAObjectInd() {
        return activeObjectInd_;
    }

    /**
     * Set the activeObjectInd of this Node.
     */
    void setOAObjectInd(int oaObjectInd) {
        activeObjectInd_ = oaObjectInd;
    }

    /**
     * Get activeActionInd, activeQuestionInd or
     * activeSymptomInd.
     */
    public int getActiveObjectInd() {
        return activeObjectInd_;
    }

    void setActiveObjectInd(int oaObjectInd) {
        activeObjectInd_ = oaObjectInd;
    }

    /**
     * Get draftActionInd, draftQuestionInd or
     * draftSymptomInd.
     */
    public int getDraftObjectInd() {
        return draftObjectInd_;
    }

    public void setDraftObjectInd(int draftObjectInd) {
        draftObjectInd_ = draftObjectInd;
    }
    
    /**
     * Get X Position of upper-left position of this Node.
     * @return int Node X position.
     */
    public int getXPos() {
        return xPos_;
    }
    
    /**
     * Get Y Position of upper-left position of this Node.
     * @return int Node Y position.
     */
    public int getYPos() {
        return yPos_;
    }

    /**
     * Get width of this Node.
     * @return int width.
     */
    public int getWidth() {
        return width_;
    }

    /**
     * Get height of this Node.
     * @return int height.
     */
    public int getHeight() {
        return height_;
    }
    
    /**
     * Returns z order of this Node in the current map.
     * @return int zOrder.
     */
    public int getZOrder() {
        return zOrder_;
    }
    
    /**
     * Set all of the GUI data for this Node.
     *
     * @param xPos    x position on map
     * @param yPos    y position on map
     * @param width   width of node
     * @param height  height of node
     * @param zOrder  z order of node
     */
    public void setGuiData(int xPos, int yPos, int width, int height, int zOrder) {
        // Status becomes 1 (update) only when at least one value actually differs.
        if (this.xPos_ != xPos || this.yPos_ != yPos ||
        this.width_ != width || this.height_ != height || this.zOrder_ != zOrder) {
            this.updateRecStatus(REC_UPDATE);
            this.xPos_ = xPos;
            this.yPos_ = yPos;
            this.width_ = width;
            this.height_ = height;
            this.zOrder_ = zOrder;
        }
    }
    
    /**
     * The hashcode of a Node is its nodeInd.
     */
    public int hashCode() {
        // hashCode and equals throw for a node without a key. A new node therefore cannot go into
        // a hashed collection or be compared until assignDatabaseKey has run.
        if (this.getInd() == 0)
            throw new IllegalStateException("hashCode(): Node is new");
        return this.getInd();
    }
    
    /**
     * A Node is equal if the inds are equal.
     */
    public boolean equals(Object o) {
        if (this.getInd() == 0)
            throw new IllegalStateException("equals(): Node is new");
        // Equality uses the ind only. Type, symptom and object inds are ignored.
        if (o instanceof Node) {
            Node n = (Node)o;
            if (n.getInd() == this.getInd())
                return true;
        }
        return false;
    }
    
    /**
     * Return changedTime from the database.
     */
    public String getChangedTime() {
        return changedTime_;
    }

    void setChangedTime(String changedTime) {
        changedTime_ = changedTime;
    }
    
    /**
     * Return user ID that last changed this Node.
     */
    public String getDbUser() {
        return dbUser_;
    }

    void setDbUser(String dbUser) {
        dbUser_ = dbUser;
    }
    
    /**
     * Determine if the GUI data for this Node
     * has been set.
     */
    public boolean isGuiDataValid() {
        // Zero in any field counts as unset. For example, a node at x=0, or any node with zOrder 0
        // as the constructors leave it, reports false.
        if (xPos_ == 0 || yPos_ == 0 || width_ == 0 || height_ == 0 || zOrder_ == 0)
            return false;
        return true;
    }

    /**
     * Returns a String for this Node.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Node ").append(nodeInd_).append(": ");
        switch (nodeType_) {
            case Node.NODE_TYPE_ACTION:
                sb.append("Action ").append(String.valueOf(activeObjectInd_)+"/"+draftObjectInd_);
                break;
            case Node.NODE_TYPE_QUESTION:
                sb.append("Question ").append(String.valueOf(activeObjectInd_)+"/"+draftObjectInd_);
                break;
            case Node.NODE_TYPE_SYMPTOM:
                sb.append("Symptom ").append(String.valueOf(activeObjectInd_)+"/"+draftObjectInd_);
                break;
            case Node.NODE_TYPE_RESOLVED:
                sb.append("RESOLVED");
                break;
            case Node.NODE_TYPE_UNRESOLVED:
                sb.append("UNRESOLVED");
                break;
            case Node.NODE_TYPE_RETURN:
                sb.append("RETURN");
                break;
            case Node.NODE_TYPE_ALIST:
                sb.append("ALIST");
                break;
            default:
                sb.append("Unknown Type");
                break;
        }
        return sb.toString();
    }

    /**
     * Set xPos_
     *
     * @param xPos int
     */
    public void setXPos(int xPos) {
        // Unlike setGuiData, these single-field setters do not change the record status.
        xPos_ = xPos;
    }

    /**
     * Set yPos_
     *
     * @param yPos int
     */
    public void setYPos(int yPos) {
        yPos_ = yPos;
    }

    /**
     * Set width_
     *
     * @param width int
     */
    public void setWidth(int width) {
        width_ = width;
    }

    /**
     * Set height_
     *
     * @param height int
     */
    public void setHeight(int height) {
        height_ = height;
    }
}
