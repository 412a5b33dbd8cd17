package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 * <code>Link</code> is an abstract class containing all of the
 * operations and attributes required to handle an "Online Advisor"
 * link object. The concrete implementations of these object are
 * {@link ExternalLink ExternalLink} and {@link QuestLink QuestLink},
 * also included in the <code>.quest.oa</code> package.
 *
 */

public abstract class Link extends PersistentRec implements OAInterface {
    
    // persistent fields
    protected int linkInd_ = 0;
    /**
     * Holds LanguageText elements only. updateTypeRecData and initFromOtherLink cast each element
     * without checking.
     */
    protected Vector titles_ = null;
    protected boolean archived_ = false;
    protected String creationTime_ = "";
    protected String dbuser_ = "";
    protected String changedTime_ = "";
    // end persistent fields
    
    private boolean openDraft_;
    
    /**
     * These are the linkType codes read by LinkDraftReader. Any value other than LINK_TYPE_QUEST
     * is read as an external link.
     */
    static final short LINK_TYPE_QUEST = 0;
    static final short LINK_TYPE_EXTERNAL = 1;
    
    public abstract String getUrlString();
    
    /**
     * Instantiates a new <code>Link</code> with default values
     */
    public Link(){
        updateRecStatus(REC_INSERT);
    }
    
    /**
     * Instantiates a new <code>Link</code> with the given link title.
     * The title is converted to a <code>LanguageText</code> object
     * and may be translated to other languages as necessary.
     * @param title The short title of this <code>Link</code>
     */
    public Link(String title){
        linkInd_ = 0;
        // titles_ is always null at this point in a constructor, so a fresh Vector is always
        // created.
        if (titles_ == null){
            titles_ = new Vector();
        }
        
        // The title gets the default language index 1 from LanguageText(String).
        titles_.addElement(new LanguageText(title));
        updateRecStatus(REC_INSERT);
    }
    
    /**
     * Instantiates a new Link with the given linkInd
     */
    public Link(int linkInd){
        // Unlike the other constructors, this one does not call updateRecStatus.
        linkInd_ = linkInd;
    }
    
    /**
     * Instantiates a new Link object based on the passed Link
     */
    Link(Link l){
        // The copy starts with key 0, so assignDatabaseKeys will allocate a new key for it.
        setInd(0);
        initFromOtherLink(l);
        updateRecStatus(REC_INSERT);
    }
    
    /**
     * Instantiates a new Link object based on the passed LinkDraft
     */
    Link(LinkDraft ld){
        // The key is set before initFromOtherLink, which leaves linkInd_ untouched. An active
        // index of 0 marks a new record (2); otherwise it is an update (1).
        setInd(ld.getActiveLinkInd());
        initFromOtherLink(ld.asLink());
        if (linkInd_ == 0) {
            updateRecStatus(REC_INSERT);
        } else {
            updateRecStatus(REC_UPDATE);
        }
    }
    
    private void initFromOtherLink(Link otherLink) {
        // The titles are copied with their contents, so the loop below does not change the status
        // of the source's LanguageText objects.
        titles_ = otherLink.titles_ == null ? null : LinkGroup.copyTitles(otherLink.titles_);
        archived_ = otherLink.archived_;
        dbuser_ = otherLink.dbuser_;
        // Timestamps are cleared rather than copied. The database user is carried over.
        creationTime_ = "";
        changedTime_ = "";
        
        if (titles_ != null){
            LanguageText txt;
            for (int i=0; i<titles_.size(); i++){
                txt = (LanguageText)titles_.elementAt(i);
                txt.updateRecStatus(REC_INSERT);
            }
        }
    }
    
    /**
     * Assigns a new database key to this link if it is valid and
     * does not have a key assigned yet.
     * @return true if no key was needed or a new key was successfully
     * assigned; false otherwise
     */
    public boolean assignDatabaseKeys(){
        // Drafts and published links draw keys from separate counters, DLINKIND and LINKIND.
        boolean success = true;
        boolean draft = false;
        if (this instanceof LinkDraft) {
            draft = true;
        }
        
        // A key is only requested when none is set and valid() holds. An invalid link with no key
        // still returns true.
        if (linkInd_ == 0 && valid() ){
            if (draft) {
                LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for LinkDraft");
                linkInd_ = Counter.getCounter(LogSystem.getInstance(), "DLINKIND");
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for Link");
                linkInd_ = Counter.getCounter(LogSystem.getInstance(), "LINKIND");
            }
            // A counter result of 0 is treated as failure, and the key stays 0.
            if (linkInd_ == 0){
                LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for Link");
                success = false;
            }
        }
        return success;
    }
    
    /**
     * Unlike the no-argument version, this one skips valid(), uses the caller's connection, and
     * throws instead of returning false.
     */
    void assignDatabaseKeys(Connection conn) throws Exception {
        boolean draft = false;
        if (this instanceof LinkDraft) {
            draft = true;
        }
        
        if (linkInd_ == 0) {
            if (draft) {
                linkInd_ = Counter.getCounter(conn, "DLINKIND");
            } else {
                linkInd_ = Counter.getCounter(conn, "LINKIND");
            }
            if (linkInd_ == 0){
                throw new Exception("Failed to get database key for Link");
            }
        }
    }
    
    /**
     * Returns the database index (Ind) for this <code>Link</code>
     * @return the database index this <code>Link</code>. If the index is zero, the
     * object is assumed to have not been assigned a key yet.
     */
    public int getInd(){
        return linkInd_;
    }
    
    /**
     * Sets the database index (Ind) for this <code>Link</code> object.
     * @param linkInd The database index to assign to this <code>Link</code>.
     */
    void setInd(int linkInd){
        linkInd_ = linkInd;
    }
    
    /** Returns a Vector of LanguageText that represent the Quest link title in a variety of languages
     * @return the titles
     */
    public Vector getLinkTitles() {
        return titles_;
    }
    
    /** Sets a Vector of LanguageText that represent the Quest link title in a variety of languages
     * @param titles the titles to set
     */
    public void setLinkTitles(Vector titles) {
        titles_ = titles;
    }
    
    /** Determines whether a link is archived or not
     * @return whether the link is archived or not
     */
    public boolean isArchived() {
        return archived_;
    }
    
    /**
     * Sets whether this link has been archived
     */
    public void setArchived(boolean archived) {
        archived_ = archived;
        updateRecStatus(REC_UPDATE);
    }
    
    /** Returns the time when the link was created
     * @return the creationTime
     */
    public String getCreationTime() {
        return creationTime_;
    }
    
    /** Sets the time when the link was created
     * @param creationTime the creationTime to set
     */
    public void setCreationTime(String creationTime) {
        creationTime_ = creationTime;
    }
    
    /** Returns the database user the link was created by
     * @return the dbuser
     */
    public String getDbUser() {
        return dbuser_;
    }
    
    /** Sets the database user the link was created by
     * @param dbuser the dbuser to set
     */
    public void setDbUser(String dbuser) {
        dbuser_ = dbuser.toUpperCase();
    }
    
    /** Returns the time when the link was last changed
     * @return the changedTime
     */
    public String getChangedTime() {
        return changedTime_;
    }
    
    /** Sets the time when the link was last changed
     * @param changedTime the changedTime to set
     */
    public void setChangedTime(String changedTime) {
        changedTime_ = changedTime;
    }
    
    /** Returns whether the link has an open draft.
     * @return whether the link has an open draft against it or not
     */
    public boolean hasOpenDraft() {
        return openDraft_;
    }
    
    /** Sets whether the link has an open draft or not.
     * @param openDraft the openDraft to set
     */
    void setOpenDraft(boolean openDraft) {
        openDraft_ = openDraft;
    }
    
    /**
     * Writes this link to the database.
     * @return 0 on success or when there is nothing to write; a negative
     * value or the SQL code on failure
     */
    public int writeToDatabase(){
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Link.writeToDatabase()");
        int ret = 0;
        // If key assignment fails, the method returns -1 before any SQL is built or run.
        if (!assignDatabaseKeys()){
            return -1;
        } else {
            SQLMethod sqlm = new SQLMethod(1, "Link.writeToDatabase()", 5);
            try {
                CallableStatement stmt = sqlm.createStoredProc("QUEST.sqlRunner", 2);
                
                String sqlToRun = LinkWriter.getSQL(this);
                if (sqlToRun.length() != 0) {
                    // END_DELIM is replaced with newlines only for the log copy. The SQL sent
                    // keeps the delimiters.
                    String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");
                    LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to SQLRUNNER");
                    LogSystem.log(LogSystem.LOG_ALWAYS, debugString);
                    
                    // Both parameters are LONGVARBINARY outputs. Parameter 1 also carries the SQL
                    // as input, encoded with the platform default charset by getBytes().
                    stmt.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
                    stmt.registerOutParameter(2, java.sql.Types.LONGVARBINARY);
                    stmt.setBytes(1, sqlToRun.getBytes());
                    stmt.execute();
                    
                    StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 2);
                    stmt.close();
                    
                    // A missing status record is only logged, and ret stays 0, so the write is
                    // reported as successful.
                    if (retRec == null){
                        LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
                    }
                    if (retRec != null && retRec.error){
                        LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                        ret = retRec.sqlCode;
                        // An error with sqlCode 0 is still reported as -1, so callers always see a
                        // nonzero result on error.
                        if (ret == 0){
                            ret = -1;
                        }
                    }
                    
                } else {
                    LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
                    // This early return still runs the finally block and closes sqlm, but the
                    // completion log line is skipped.
                    return 0;
                }
            } catch (Exception e){
                // Any exception rolls back and gives -1.
                sqlm.rollBack();
                LogSystem.log(LogSystem.LOG_WARNING, e);
                ret = -1;
            } finally {
                sqlm.close();
            }
        }
        
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Link.writeToDatabase() complete");
        return ret;
    }
    
    
    /**
     * Reads a specific Link for a given linkInd from the database based on a specific language.
     * @param linkInd The database linkInd of the Link object to be instantiated
     * @param languageInd The languageCode of the Link object to be instantiated
     * @return The Link object, instantiated from the database
     */
    public static Link readFromDatabase(int linkInd, int languageInd){
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Link.readFromDatabase()");
        
        SQLMethod sql = new SQLMethod(1, "Link.readFromDatabase()", 5);
        StoredProcRec retRec = null;
        Link retLink = null;
        try {
            // The stored procedure takes seven parameters. Output 6 carries the serialized Link
            // and output 7 the status record.
            CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
            stmt.registerOutParameter(6, java.sql.Types.LONGVARBINARY);
            stmt.registerOutParameter(7, java.sql.Types.LONGVARBINARY);
            
            stmt.setInt(1, linkInd);
            stmt.setInt(2, OAReader.LINK); // implicit lock
            stmt.setInt(3, OAReader.READ_ACTIVE); // explicit lock
            stmt.setInt(4, languageInd);
            stmt.setInt(5, OAMode.getMode());
            
            stmt.execute();
            
            retLink = (Link)StoredProcUtil.getObjectFromStatement(stmt, 6);
            retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);
            stmt.close();
            if (retRec == null){
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            }
            // When an error is reported, any link object returned is still passed back, but
            // without its language data refreshed.
            if (retRec != null && retRec.error){
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
            } else {
                if (retLink != null) {
                    retLink.updateTypeRecData();
                }
                else {
                    LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("No object found for indicator ").append(linkInd).toString());
                }
            }
        } catch (Exception e){
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }
        sql.close();
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Link.readFromDatabase() completed");
        return retLink;
    }
    
    /**
     * Updates the internal contents of the record. This method refreshes
     * the language data of every title contained in this object from the
     * <code>TypeList</code> (to provide an updated copy). It can be
     * called to ensure that the internal copy of the TypeRecord doesn't
     * become out of sync.
     */
    void updateTypeRecData(){
        // Each title refreshes its own language record from the TypeList. A null titles_ is
        // skipped.
        if (titles_ != null){
            LanguageText title;
            for (int i=0; i<titles_.size(); i++){
                title = (LanguageText)titles_.elementAt(i);
                title.updateTypeRecData();
            }
        }
    }
    
}
