package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

public class Question extends OAObject
{
    /**
     * The serial version is fixed because questions are passed back from stored procedures as
     * serialized objects.
     */
    static final long serialVersionUID = 1000000;

    /** a unique question identifier */
    protected int questionInd_ = 0;
    /** a question contains a vector of answers */
    protected Vector answers_ = null;
    /** a question contains a vector of titles */
    protected Vector titles_ = null;
    /** a question contains a vector of additional info elements */
    protected Vector addtlInfo_ = null;
    /** a question contains a vector of document links */
    protected Vector docLinks_ = null;
    
    /** a question contains a pointer to its question type */
    protected TypeQuestionRec questionType_ = null;
    /** indicator for hiding answer list */
    protected boolean hiddenAnswers_ = false;
    /** indicator for automatically filling answer list */
    protected boolean autoFill_ = false;
    
    public static final String OA_PREFIX = "Q";

/*------------------------------------------------------------------------------
 *      Cons:  Question
 *       Des:  default constructor
 *      Pass:  nothing
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public Question()
    {
        this(0);
    }

/*------------------------------------------------------------------------------
 *      Cons:  Question
 *       Des:  constructor
 *      Pass:  questionInd - unique question identifier
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public Question(int questionInd)
    {
        super();
        // setInd also sets the OA item number. Example: indicator 123 gives "Q123", and the
        // default constructor gives "Q0".
        setInd(questionInd);
        
        // An indicator of 0 means the question is not stored yet, so it is marked new (status 2).
        if (questionInd_ == 0)
            updateRecStatus(REC_INSERT);
    }

/*------------------------------------------------------------------------------
 *      Cons:  Question
 *       Des:  constructor
 *      Pass:  q - a question object
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    Question(Question q)
    {
        super(q);
        // The copy gets indicator 0 so that a new key is obtained on the next write. Status 2
        // marks it as new regardless of the source's status.
        setInd(0);
        initSubObjects(q);
        
        updateRecStatus(REC_INSERT);
    }

/*------------------------------------------------------------------------------
 *      Cons:  Question
 *       Des:  constructor
 *      Pass:  qd - a question draft object
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    Question(QuestionDraft qd)
    {
        super(qd);
        // A draft links back to its active question. An indicator of 0 means there is no stored
        // active question yet, so the copy is new (2); otherwise it changes an existing one (1).
        setInd(qd.getActiveQuestionInd());
        initSubObjects(qd);
        
        if (questionInd_ == 0)
            updateRecStatus(REC_INSERT);
        else
            updateRecStatus(REC_UPDATE);
    }

/*------------------------------------------------------------------------------
 *      Prot:  initSubObjects
 *       Des:  make this question's sub-objects point to the other question's
 *             sub-objects
 *      Pass:  otherQuestion - a question object
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    protected void initSubObjects(Question otherQuestion)
    {
        // The vectors are shared, not copied, so adding or removing an item through either
        // question changes both.
        answers_ = otherQuestion.answers_;
        titles_ = otherQuestion.titles_;
        addtlInfo_ = otherQuestion.addtlInfo_;
        docLinks_ = otherQuestion.docLinks_;
        
        questionType_ = otherQuestion.questionType_;
        hiddenAnswers_ = otherQuestion.hiddenAnswers_;
        autoFill_ = otherQuestion.autoFill_;
        
        boolean draft = false;
        // The draft flag depends on the runtime class of this object, not of otherQuestion.
        // Copying a draft into a Question therefore clears the answers' draft flag.
        if (this instanceof QuestionDraft)
            draft = true;
        
        if (answers_ != null)
        {
            for (int i=0; i < answers_.size(); i++)
            {
                Answer ans = (Answer)answers_.elementAt(i);
                ans.setDraft(draft);
                // The shared sub-objects are reset so they are no longer marked new once they
                // belong to this question.
                ans.resetNew();
            }
        }
        
        if (titles_ != null)
        {
            for (int i=0; i < titles_.size(); i++)
            {
                Title t = (Title)titles_.elementAt(i);
                t.resetNew();
            }
        }
        
        if (addtlInfo_ != null)
        {
            for (int i=0; i < addtlInfo_.size(); i++)
            {
                AddtlInfo a = (AddtlInfo)addtlInfo_.elementAt(i);
                a.resetNew();
            }
        }
        
        if (docLinks_ != null)
        {
            for (int i=0; i < docLinks_.size(); i++)
            {
                DocLink d = (DocLink)docLinks_.elementAt(i);
                d.resetNew();
            }
        }
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  assignDatabaseKeys
 *       Des:  determine whether a question needs a unique indicator and get
 *             one if necessary, 
 *             then give the sub-objects a chance
 *      Pass:  nothing
 *    Return:  true if all indicators in record and sub-records are valid, 
 *             else false
-----------------------------------------------------------------------------*/
    public boolean assignDatabaseKeys()
    {
        boolean draft = false;
        if (this instanceof QuestionDraft)
            draft = true;
        
        // If the question's own key fails, no sub-object is visited. Each loop also stops at the
        // first failing sub-object, so the objects after it keep indicator 0.
        boolean success = assignMyDatabaseKey();
        
        if (answers_ != null)
        {
            for (int i=0; i < answers_.size() && success; i++)
            {
                Answer a = (Answer)answers_.elementAt(i);
                // The draft flag is only ever set to true here, never cleared. The constructors
                // decide the value for copied answers.
                if (draft)
                    a.setDraft(true);
                
                success = a.assignDatabaseKeys();
            }
        }
        
        if (titles_ != null)
        {
            for (int i=0; i < titles_.size() && success; i++)
            {
                Title t = (Title)titles_.elementAt(i);
                
                if (draft)
                    success = t.assignDatabaseKeyForQuestionDraft();
                else
                    success = t.assignDatabaseKeyForQuestion();
            }
        }
        
        if (addtlInfo_ != null)
        {
            for (int i=0; i < addtlInfo_.size() && success; i++)
            {
                AddtlInfo a = (AddtlInfo)addtlInfo_.elementAt(i);
                
                if (draft)
                    success = a.assignDatabaseKeyForQuestionDraft();
                else
                    success = a.assignDatabaseKeyForQuestion();
            }
        }
        
        if (docLinks_ != null)
        {
            for (int i=0; i < docLinks_.size() && success; i++)
            {
                DocLink d = (DocLink)docLinks_.elementAt(i);
                
                if (draft)
                    success = d.assignDatabaseKeyForQuestionDraft();
                else
                    success = d.assignDatabaseKeyForQuestion();
            }
        }
        
        return success;
    }

/*------------------------------------------------------------------------------
 *      Meth:  assignDatabaseKeys
 *       Des:  determine whether a question needs a unique indicator and get
 *             one if necessary, 
 *             then give the sub-objects a chance
 *      Pass:  conn - a connection to the database
 *    Return:  nothing, throws an exception if an indicator could not be
 *             obtained
-----------------------------------------------------------------------------*/
    void assignDatabaseKeys(Connection conn)
        throws Exception
    {
        boolean draft = false;
        if (this instanceof QuestionDraft)
            draft = true;
        
        // The first failing key throws, and no sub-object after it is processed.
        assignMyDatabaseKey(conn);
        
        if (answers_ != null)
        {
            for (int i=0; i < answers_.size(); i++)
            {
                Answer a = (Answer)answers_.elementAt(i);
                if (draft)
                    a.setDraft(true);
                
                a.assignDatabaseKeys(conn);
            }
        }
        
        if (titles_ != null)
        {
            for (int i=0; i < titles_.size(); i++)
            {
                Title t = (Title)titles_.elementAt(i);
                
                if (draft)
                    t.assignDatabaseKeyForQuestionDraft(conn);
                else
                    t.assignDatabaseKeyForQuestion(conn);
            }
        }
        
        if (addtlInfo_ != null)
        {
            for (int i=0; i < addtlInfo_.size(); i++)
            {
                AddtlInfo a = (AddtlInfo)addtlInfo_.elementAt(i);
                
                if (draft)
                    a.assignDatabaseKeyForQuestionDraft(conn);
                else
                    a.assignDatabaseKeyForQuestion(conn);
            }
        }
        
        if (docLinks_ != null)
        {
            for (int i=0; i < docLinks_.size(); i++)
            {
                DocLink d = (DocLink)docLinks_.elementAt(i);
                
                if (draft)
                    d.assignDatabaseKeyForQuestionDraft(conn);
                else
                    d.assignDatabaseKeyForQuestion(conn);
            }
        }
    }

/*------------------------------------------------------------------------------
 *      Meth:  assignMyDatabaseKey
 *       Des:  get a unique indicator for this object if necessary
 *      Pass:  nothing
 *    Return:  true if indicator is valid, else false
-----------------------------------------------------------------------------*/
    boolean assignMyDatabaseKey()
    {
        boolean success = true;
        
        // A key is requested only for a question that has none yet and is valid. An invalid new
        // question returns true without a key.
        if (questionInd_ == 0 && valid())
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for Question");
            questionInd_ = Counter.getCounter(LogSystem.getInstance(), "QSTNIND");
            // The counter returns 0 on failure, so 0 is never accepted as a key.
            if (questionInd_ == 0)
            {
                LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for Question");
                success = false;
            }
        }
        
        return success;
    }

/*------------------------------------------------------------------------------
 *      Meth:  assignMyDatabaseKey
 *       Des:  get a unique indicator for this object if necessary
 *      Pass:  conn - a connection to the database
 *    Return:  nothing, throws an exception if no indicator could be obtained
-----------------------------------------------------------------------------*/
    void assignMyDatabaseKey(Connection conn)
        throws Exception
    {
        // Unlike the version without a connection, this one does not check valid() and reports
        // failure by throwing.
        if (questionInd_ == 0)
        {
            questionInd_ = Counter.getCounter(conn, "QSTNIND");
            if (questionInd_ == 0)
                throw new Exception("Failed to get database key for Question");
        }
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  objectModified
 *       Des:  see if the object has been modified
 *             also determines if answers, etc. are valid and puts them in
 *             correct order
 *      Pass:  nothing
 *    Return:  true if modified, else false
-----------------------------------------------------------------------------*/
    public boolean objectModified()
    {
        boolean modified = super.modified();

        if (answers_ != null)
        {
            int sortOrder = 1;
            // Each loop visits every item, so all items are renumbered even once modified is
            // true.
            for (int i=0; i < answers_.size(); i++)
            {
                Answer a = (Answer)answers_.elementAt(i);
                // Only valid items take a number, so the numbering has no gaps. Example: answers
                // valid, invalid, valid get sort orders 1, unchanged, 2.
                if (a.valid())
                    a.setSortOrder(sortOrder++);
                
                modified = a.objectModified() || modified;
            }
        }
        
        if (titles_ != null)
        {
            int sortOrder = 1;
            for (int i=0; i < titles_.size(); i++)
            {
                Title t = (Title)titles_.elementAt(i);
                if (t.valid())
                    t.setSortOrder(sortOrder++);
                
                modified = modified || t.modified();
            }
        }
        
        if (addtlInfo_ != null)
        {
            int sortOrder = 1;
            for (int i=0; i < addtlInfo_.size(); i++)
            {
                AddtlInfo a = (AddtlInfo)addtlInfo_.elementAt(i);
                if (a.valid())
                    a.setSortOrder(sortOrder++);
                
                modified = modified || a.modified();
            }
        }
        
        if (docLinks_ != null)
        {
            int sortOrder = 1;
            for (int i=0; i < docLinks_.size(); i++)
            {
                DocLink d = (DocLink)docLinks_.elementAt(i);
                if (d.valid())
                    d.setSortOrder(sortOrder++);
                
                modified = modified || d.modified();
            }
        }
        
        return modified;
    }

/*------------------------------------------------------------------------------
 *      Meth:  getInd
 *       Des:  gets the indicator that uniquely identifies this question
 *      Pass:  nothing
 *    Return:  the unique identifier
-----------------------------------------------------------------------------*/
    public int getInd()
    {
        return(questionInd_);
    }

/*------------------------------------------------------------------------------
 *      Prot:  setInd
 *       Des:  sets the indicator that uniquely identifies this question
 *             and sets the OAitem number
 *      Pass:  questionInd - the new indicator
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    void setInd(int questionInd)
    {
        questionInd_ = questionInd;
        setOAItemNum(questionInd_);
    }
    
/*------------------------------------------------------------------------------
 *      Prot:  setOAItemNum
 *       Des:  sets the OA item number of this object
 *      Pass:  itemNum - the OA item number
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    void setOAItemNum(int itemNum)
    {
        super.setOAItemNum(OA_PREFIX+itemNum);
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  getAnswers
 *       Des:  returns the vector of answers to this question
 *      Pass:  nothing
 *    Return:  answers - the vector containing all answers
-----------------------------------------------------------------------------*/
    public Vector getAnswers()
    {
        // The answers vector is created on first access, so this getter never returns null. The
        // other vector getters can return null.
        if (answers_ == null)
            answers_ = new Vector();
        
        return(answers_);
    }

/*------------------------------------------------------------------------------
 *      Meth:  setAnswers
 *       Des:  sets the vector of answers for this question
 *      Pass:  answers - the vector containing all answers
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public void setAnswers(Vector answers)
    {
        answers_ = answers;
    }

/*------------------------------------------------------------------------------
 *      Meth:  getAnswerByInd
 *       Des:  gets an answer based on its unique identifier
 *             the answers are searched on each use
 *      Pass:  answerInd - the unique indicator for this answer
 *    Return:  the answer object
-----------------------------------------------------------------------------*/
    public Answer getAnswerByInd(int answerInd)
    {
        // The answers vector is searched as it is at that moment. Answers that share an
        // indicator shadow each other, and only the last one is found.
        Answer found = null;
        for (int i=0; answers_ != null && i < answers_.size(); i++)
        {
            Answer a = (Answer)answers_.elementAt(i);
            if (a.getInd() == answerInd)
                found = a;
        }
        
        return found;
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  getTitles
 *       Des:  gets the vector of titles
 *      Pass:  nothing
 *    Return:  the vector containing all titles
-----------------------------------------------------------------------------*/
   public Vector getTitles()
  {
	return titles_;
	}

/*------------------------------------------------------------------------------
 *      Meth:  setTitles
 *       Des:  sets the vector of titles and takes the document class from
 *             the last title
 *      Pass:  titles - the vector containing all titles
-----------------------------------------------------------------------------*/
    public void setTitles(Vector titles)
    {
        titles_ = titles;
        // An empty or null vector leaves the stored document class unchanged.
        if (titles_ != null && titles_.size() > 0)
            docClass_ = ((Title)titles_.elementAt(titles_.size()-1)).getDocClass();
    }

/*------------------------------------------------------------------------------
 *      Meth:  getDocClass
 *       Des:  gets the document class of this question
 *      Pass:  nothing
 *    Return:  the document class
-----------------------------------------------------------------------------*/
    public TypeDocClassRec getDocClass()
    {
        // the default (last) title's document class wins over the stored one
        if (titles_ != null && titles_.size() > 0)
            return ((Title)titles_.elementAt(titles_.size()-1)).getDocClass();
        
        // With no titles, the stored document class is returned.
        return docClass_;
    }

/*------------------------------------------------------------------------------
 *      Meth:  getAdditionalInfo
 *       Des:  gets the vector of additional info objects for this question
 *      Pass:  nothing
 *    Return:  addtlInfo - the vector of additional info objects
-----------------------------------------------------------------------------*/
    public Vector getAdditionalInfo()
    {
        return(addtlInfo_);
    }

/*------------------------------------------------------------------------------
 *      Meth:  setAdditionalInfo
 *       Des:  sets the vector of additional info objects for this question
 *      Pass:  addtlInfo - the vector of additional info objects
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public void setAdditionalInfo(Vector addtlInfo)
    {
        addtlInfo_ = addtlInfo;
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  getDocLinks
 *       Des:  gets the vector of document links for this question
 *      Pass:  nothing
 *    Return:  docLinks - the vector of doclinks
-----------------------------------------------------------------------------*/
    public Vector getDocLinks()
    {
        return(docLinks_);
    }

/*------------------------------------------------------------------------------
 *      Meth:  setDocLinks
 *       Des:  sets the vector of document links for this question
 *      Pass:  docLinks - the vector of doclinks
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public void setDocLinks(Vector docLinks)
    {
        docLinks_ = docLinks;
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  getQuestionType
 *       Des:  gets the question type
 *      Pass:  nothing
 *    Return:  the question type record object
-----------------------------------------------------------------------------*/
    public TypeQuestionRec getQuestionType()
    {
        return(questionType_);
    }

/*------------------------------------------------------------------------------
 *      Meth:  setQuestionType
 *       Des:  sets the question type
 *      Pass:  questionType - the question type record object
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public void setQuestionType(TypeQuestionRec questionType)
    {
        questionType_ = questionType;
        // Each setter marks the record changed (status 1) so the next write includes it.
        updateRecStatus(REC_UPDATE);
    }

/*------------------------------------------------------------------------------
 *      Meth:  getHiddenAnswers
 *       Des:  answers are considered keywords and not to be displayed when this
 *             is true
 *      Pass:  nothing
 *    Return:  true if answers should be hidden
-----------------------------------------------------------------------------*/
    public boolean getHiddenAnswers()
    {
        return(hiddenAnswers_);
    }

/*------------------------------------------------------------------------------
 *      Meth:  setHiddenAnswers
 *       Des:  determines whether the answers to this question should never be 
 *              displayed
 *      Pass:  hiddenAnswers - hide?
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public void setHiddenAnswers(boolean hiddenAnswers)
    {
        hiddenAnswers_ = hiddenAnswers;
        updateRecStatus(REC_UPDATE);
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  getAutoFill
 *       Des:  gets whether the answers to this question should be filled in
 *             automatically
 *      Pass:  nothing
 *    Return:  true if answers should be filled in automatically
-----------------------------------------------------------------------------*/
    public boolean getAutoFill()
    {
        return(autoFill_);
    }

/*------------------------------------------------------------------------------
 *      Meth:  setAutoFill
 *       Des:  sets whether the answers to this question should be filled in
 *             automatically
 *      Pass:  autoFill - flag: fill in automatically?
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    public void setAutoFill(boolean autoFill)
    {
        autoFill_ = autoFill;
        updateRecStatus(REC_UPDATE);
    }

/*------------------------------------------------------------------------------
 *      Meth:  clone
 *       Des:  makes a clone of this question
 *             references to sub-objects are duplicated, but not the objects
 *             themselves
 *      Pass:  nothing
 *    Return:  the newly created question
-----------------------------------------------------------------------------*/
    public Object clone()
    {
        Question cloned = (Question)super.clone();
        // The answers, additional-info and doc-link vectors are copied
        // shallowly. The elements stay shared with the original, but adding or removing items in
        // the clone leaves the original's vectors unchanged.
        if (answers_ != null)
            cloned.answers_ = (Vector)answers_.clone();
        if (addtlInfo_ != null)
            cloned.addtlInfo_ = (Vector)addtlInfo_.clone();
        if (docLinks_ != null)
            cloned.docLinks_ = (Vector)docLinks_.clone();
        
        return cloned;
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  toString
 *       Des:  prints out the object
 *      Pass:  nothing
 *    Return:  the object as a String
-----------------------------------------------------------------------------*/
    public String toString()
    {
        StringBuffer buff = new StringBuffer("Question ");
        buff.append(getInd());
        
        return(buff.toString());
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  writeToDatabase
 *       Des:  generates SQL and writes the object to the database
 *      Pass:  nothing
 *    Return:  zero if successful, else the error code
-----------------------------------------------------------------------------*/
    public int writeToDatabase()
    {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Question.writeToDatabase()");
        
        // Keys are assigned before the SQL is generated. If any key cannot be obtained, nothing is
        // sent to the database and -1 is returned.
        if (!assignDatabaseKeys())
            return -1;
        
        boolean forceChangeRecStatus = false;
        
        SQLMethod sqlMethod = new SQLMethod(1, "Question.writeToDatabase()", 10);
        int returnCode = 0;
        StoredProcRec retRec = null;
        try
        {
            CallableStatement stmt = sqlMethod.createStoredProc("QUEST.ExtSqlRunner", 3);
            
            String sqlToRun = QuestionWriter.getSQL(this);
            if (sqlToRun.length() != 0)
            {
                String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");
                LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXTSQLRUNNER");
                LogSystem.log(LogSystem.LOG_ALWAYS, debugString);
                
                stmt.registerOutParameter(3, Types.LONGVARBINARY);
                // Parameter 1 carries the whole statement batch as bytes, parameter 2 is always 0,
                // and parameter 3 returns the serialized StoredProcRec.
                stmt.setBytes(1, sqlToRun.getBytes());
                stmt.setInt(2, 0);
                stmt.execute();
                retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
                stmt.close();
                
                // A null StoredProcRec is logged but still takes the success branch below, so the
                // additional-info updates run and the status is cleared.
                if (retRec == null)
                    LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
                if (retRec != null && retRec.error)
                {
                    LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                    returnCode = retRec.sqlCode;
                    // The stored procedure can report an error with an SQL code of 0. Mapping that
                    // to -1 keeps the rule that only a zero return means success.
                    if (returnCode == 0)
                        returnCode = -1;
                }
                else    // success
                {
                    // Record status 2 is the new-record state set by the constructors when the
                    // indicator is 0.
                    if (getRecStatus() == REC_INSERT)
                        forceChangeRecStatus = true;
                    
                    PreparedStatement pstmt = null;
                    for (int i=0; addtlInfo_ != null && i < addtlInfo_.size(); i++)
                    {
                        AddtlInfo ai = (AddtlInfo)addtlInfo_.elementAt(i);
                        int recStatus = ai.getRecStatus();
                        // Status 2 (new) and status 1 (changed) both need their text written.
                        // Items with any other status are left alone.
                        if (recStatus == REC_INSERT || 
                            recStatus == REC_UPDATE)
                        {
                            LogSystem.log(LogSystem.LOG_ALWAYS, "Updating additional information text for "+ai.getInd());
                            
                            // The statement is prepared only when the first item needs it and is
                            // reused for every later item. If no item needs an update, it is never
                            // created.
                            if (pstmt == null)
                                pstmt = sqlMethod.createPreparedStatement("UPDATE oa.questionAddInfo SET addInfo=? WHERE questionAddInfoInd=?AND languageInd=?");
                            
                            pstmt.setString(1, ai.getAddtlInfo());
                            pstmt.setInt(2, ai.getInd());
                            pstmt.setInt(3, ai.getLanguage().getInd());
                            pstmt.executeUpdate();
                        }
                    }
                    if (pstmt != null)
                        pstmt.close();
                }
            }
            else
            {
                LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
                // Returning here skips setRecNoChange, so an object with nothing to write keeps
                // its current record status. The finally block still closes sqlMethod.
                return 0;
            }
        }
        catch (Exception e)
        {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
            returnCode = -1;
        }
        finally
        {
            sqlMethod.close();
        }
        
        // A zero return code means the full write succeeded. forceChangeRecStatus also clears the
        // status of a new record (status 2) when the stored procedure succeeded but a later
        // additional-info update threw. Without it, that record would keep status 2 and could be
        // inserted again on the next write.
        if (returnCode == 0 || forceChangeRecStatus == true)
            setRecNoChange();
        
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Question.writeToDatabase() complete");
        
        return(returnCode);
    }
    
/*------------------------------------------------------------------------------
 *      Prot:  setRecNoChange
 *       Des:  declares that this object does not need to be committed to the 
 *             database
 *             called after writeToDatabase()
 *      Pass:  nothing
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    void setRecNoChange()
    {
        // This clears the changed state on the question and every sub-object and makes the current
        // country list the original. It is called after a successful write and after a read.
        updateRecStatus(REC_NOCHANGE);
        super.setOriginalCountryListFromCurrent();
        
        if (answers_ != null)
        {
            for (int i=0; i < answers_.size(); i++)
            {
                Answer a = (Answer)answers_.elementAt(i);
                a.setRecNoChange();
            }
        }
        
        if (titles_ != null)
        {
            for (int i=0; i < titles_.size(); i++)
            {
                Title t = (Title)titles_.elementAt(i);
                t.setRecNoChange();
            }
        }
        
        if (addtlInfo_ != null)
        {
            for (int i=0; i < addtlInfo_.size(); i++)
            {
                AddtlInfo a = (AddtlInfo)addtlInfo_.elementAt(i);
                a.setRecNoChange();
            }
        }
        
        if (docLinks_ != null)
        {
            for (int i=0; i < docLinks_.size(); i++)
            {
                DocLink d = (DocLink)docLinks_.elementAt(i);
                d.setRecNoChange();
            }
        }
    }

/*------------------------------------------------------------------------------
 *      Meth:  readFromDatabase
 *       Des:  reads a single question from the database
 *             this method calls the stored procedure
 *      Pass:  questionInd - the unique identifier for the question
 *             languageInd - the language wanted
 *    Return:  the question object
-----------------------------------------------------------------------------*/
    public static Question readFromDatabase(int questionInd, int languageInd)
    {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Question.readFromDatabase()");
        long start, end;
        start = System.currentTimeMillis();
        
        SQLMethod sqlMethod = new SQLMethod(1, "Question.readFromDatabase()", 5);
        StoredProcRec retRec = null;
        Question retQuestion = null;
        try
        {
            // Inputs are question indicator, 1, 0, language and current mode. Output 6 is the
            // serialized question and output 7 is the StoredProcRec.
            CallableStatement stmt = sqlMethod.createStoredProc("QUEST.OAReader", 7);
            stmt.registerOutParameter(6, Types.LONGVARBINARY);
            stmt.registerOutParameter(7, Types.LONGVARBINARY);
            stmt.setInt(1, questionInd);
            stmt.setInt(2, OAReader.QUESTION);
            stmt.setInt(3, OAReader.READ_ACTIVE);
            stmt.setInt(4, languageInd);
            stmt.setInt(5, OAMode.getMode());
            stmt.execute();
            
            retQuestion = (Question)StoredProcUtil.getObjectFromStatement(stmt, 6);
            retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);
            stmt.close();
            
            if (retRec == null)
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            // Errors are only logged. The caller learns of a failure only through a null return.
            if (retRec != null && retRec.error)
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
        }
        catch (Exception e)
        {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }
        sqlMethod.close();
        end = System.currentTimeMillis();
        LogSystem.log(LogSystem.LOG_ALWAYS, "Elapsed time: "+(end-start)+" msec");
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Question.readFromDatabase() completed");
        
        if (retQuestion != null)
        {
            // In mode 1 the question is returned exactly as read. In every other mode its type
            // records are refreshed from the type list and its status is cleared, so nothing
            // counts as modified right after a read.
            if (OAMode.currentMode != 1)
            {
                retQuestion.updateTypeRecData();
                retQuestion.setRecNoChange();
            }
        }
        else
            LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator "+questionInd);
        
        return retQuestion;
    }
    
/*------------------------------------------------------------------------------
 *      Prot:  updateTypeRecData
 *       Des:  update all type records with the newest information from database
 *      Pass:  nothing
 *    Return:  nothing
-----------------------------------------------------------------------------*/
    void updateTypeRecData()
    {
        super.updateTypeRecData();
        TypeList typeList = TypeList.getInstance();
        
        // 18 is the list selector passed to the type list for question types. If the type list has
        // no record for this indicator, the record read from the database is kept.
        TypeQuestionRec newQuestionType = (TypeQuestionRec)typeList.objectFromInd(questionType_.getInd(), TypeList.TYPE_QUESTION);
        if (newQuestionType != null)
            questionType_ = newQuestionType;
        
        if (answers_ != null)
        {
            for (int i=0; i < answers_.size(); i++)
            {
                Answer ans = (Answer)answers_.elementAt(i);
                ans.updateTypeRecData();
            }
        }
        
        if (titles_ != null)
        {
            for (int i=0; i < titles_.size(); i++)
            {
                Title title = (Title)titles_.elementAt(i);
                title.updateTypeRecData();
            }
        }

        if (addtlInfo_ != null)
        {
            for (int i=0; i < addtlInfo_.size(); i++)
            {
                AddtlInfo ai = (AddtlInfo)addtlInfo_.elementAt(i);
                ai.updateTypeRecData();
            }
        }
        
        if (docLinks_ != null)
        {
            for (int i=0; i < docLinks_.size(); i++)
            {
                DocLink dl = (DocLink)docLinks_.elementAt(i);
                dl.updateTypeRecData();
            }
        }
    }
    
/*------------------------------------------------------------------------------
 *      Meth:  findOpenDraft
 *       Des:  finds any draft whose stop date is not set
 *      Pass:  questionInd - the indicator of the object to which to link
 *    Return:  the indicator of the found open draft or 0 if none found
-----------------------------------------------------------------------------*/
    public static int findOpenDraft(int questionInd)
    {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Question.findOpenDraft()");
        
        // The trailing numbers passed to SQLMethod vary between methods here (10, 5, 1). Their
        // meaning is defined by SQLMethod.
        SQLMethod sqlMethod = new SQLMethod(1, "Question.findOpenDraft()", 1);
        int draftQuestionInd = 0;
        try
        {
            Statement stmt = sqlMethod.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT questionInd FROM "+
                                             "oadraft.question"+
                                             " WHERE activeQuestionInd="+questionInd+" "+
                                             "AND stopDate IS NULL "+
                                             "FOR FETCH ONLY");
            // Only the first matching row is used. Zero is returned both when no open draft exists
            // and when the query fails.
            if (rs.next())
                draftQuestionInd = rs.getInt(1);
            else
                LogSystem.log(LogSystem.LOG_ALWAYS, "No open draft found for "+questionInd);
            rs.close();
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }
        finally
        {
            sqlMethod.close();
        }
        
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Question.findOpenDraft() completed");
        
        return draftQuestionInd;
    }
	
/*------------------------------------------------------------------------------
 *      Meth:  getDefaultTitle
 *       Des:  presume that the last title in the titles_ Vector is the
 *			 default title, gets the default title
 *      Pass:  nothing
 *    Return:  the last title or null if none exist
-----------------------------------------------------------------------------*/
	public Title getDefaultTitle()
	{
		// The last title is taken as the default one, the same title whose document class
		// getDocClass and setTitles use.
		if (titles_ != null && titles_.size() > 0)
			return (Title)titles_.elementAt(titles_.size()-1);
			
		return null;
	}
}
