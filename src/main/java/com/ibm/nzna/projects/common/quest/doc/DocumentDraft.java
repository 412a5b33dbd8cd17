package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * A draft of a Document. In order to edit or create a document, a Document
 * Draft is used. The Draft is stored in the same table as the Quest
 * Documents.
 */
public class DocumentDraft extends Document implements Serializable {

    /**
     * Property ids passed to addUndo and firePropertyChanged by this class's setters.
     */
    static final long serialVersionUID = 1000002L;
    public static final int COMMENTS = 100;
    public static final int REQUESTOR = 101;
    public static final int WORK_REQUIRED = 102;
    public static final int EXPORTED = 103;
    /** Start date of the draft. */
    private String startDate = null;
    /** Date document is closed or ended. */
    private String stopDate = null;
    /** Name of the person who requested the document. */
    private String requestor = null;
    /**
     * Starts empty rather than null; setComments ignores a null argument, so it stays non-null
     * unless copied from another draft.
     */
    private String comments = "";
    private String originalComments = "";
    /**
     * If copying/creating document, this is the index of the document that
     * these details are copied from.
     */
    private int existingDocInd = 0;
    /** Amount of work required for this document. */
    private int workRequired = 0;
    private boolean template = false;
    /** For monitoring exports, set it N by default. */
    private String exported = "N";
    private String recommendTX = null;
    /** Says this translation doesn't exist in Quest Main Document */
    private boolean newTranslation = false;

    /**
     * DocumentDraft constructor.
     * <br>
     * @param docInd - If 0, the work required, status and start date
     * are set to their defaults.
     */
    public DocumentDraft(int docInd) {
        super(docInd);

        // A nonzero index means an existing draft whose fields come from readFromDatabase, so the
        // defaults are only applied for a new one.
        if (docInd == 0) {
            setWorkRequired(1);
            setStatus(new DocumentStatus(docInd, 1, 10, new CDate(CDate.DATE_DATE).today()));

            setStartDate(new CDate(CDate.DATE_DATE).today());
        }
    }

    /**
     * DocumentDraft constructor. Creates a foreign language draft for an
     * existing English document.
     * <br>
     * @param docInd - document index of the draft.
     * <br>
     * @param existingDocInd - document index of the English document
     * <br>
     * @param languageInd - foreign language you are creating.
     * <br>
     * @param newTranslation - if true, the work required, status and start
     * date are set to their defaults.
     */
    public DocumentDraft(int docInd, int existingDocInd, int languageInd, boolean newTranslation) {
        // The parent is built with index 0; the real draft index is applied afterwards by
        // setDocInd, while the status already carries docInd.
        super(0, languageInd);

        if (newTranslation) {
            setWorkRequired(1);
            setStatus(new DocumentStatus(docInd, languageInd, 10, new CDate(CDate.DATE_DATE).today()));

            setStartDate(new CDate(CDate.DATE_DATE).today());
        }

        setDocInd(docInd);

        setExistingDocInd(existingDocInd);
    }

    /**
     * DocumentDraft copy constructor. Gets created fields properly set.
     * <br>
     * @param draft The DocumentDraft to copy.
     */
    public DocumentDraft(DocumentDraft draft) {
        // Copies every field, including existingDocInd and the filename, then resets the identity
        // below so the copy is saved as a separate new document.
        initializeProperties(draft);

        setDocInd(0);
        existingDocInd = 0;
        template = false;

        // With the filename cleared, generateKeys builds a new one from the freshly assigned
        // existingDocInd on the next write.
        clearFilename();

        // Same pair as setRecStatusCreated, so the copy is written as an insert.
        updateRecStatus(REC_NOCHANGE);
        updateRecStatus(REC_INSERT);

        setStartDate(new CDate(CDate.DATE_DATE).today());
    }

    /**
     * Performs a write to the database for this record.<br>
     * Overrides the generic routine to set the FILENAME and the DOCIND
     * before writing.
     */
    public int writeToDatabase() {
        try {
            // Keys must exist before the filename is built, because the default filename is
            // derived from existingDocInd.
            generateKeys();
            generateFilename();
            return DocumentDraftWriter.writeToDatabase(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while generating keys or writing gives -1; otherwise the writer's return
        // code is passed through.
        return -1;
    }

    /**
     * Used by createDraft for fresh drafts; work required and status get the same defaults as
     * DocumentDraft(0), plus a document class of 1.
     */
    public DocumentDraft() {
        setDocumentClass(TypeList.DOCCLASS_IBM_CONFIDENTIAL);
        setWorkRequired(1);
        setStatus(new DocumentStatus(0, 1, 10, new CDate(CDate.DATE_DATE).today()));

        setStartDate(new CDate(CDate.DATE_DATE).today());
    }

    /**
     * Creates a document draft based on existing document, use this method <i>not</i>
     * the actual document constructor!<br>
     * <br>
     * Checks the EXISTINGDOCIND field to see if a draft for this document already
     * exists.<br>
     * return codes:
     * <pre>
     * 0 - error occurred
     * 1 - draft opened for existingDocInd
     * 2 - draft recycled for existingDocInd (it had been deleted)
     * 4 - draft created
     * 5 - couldn't read draft for existing document. (uses code from documentDraft.readFromDatabase())
     * </pre>
     * @param existingDocInd Document index of the Document to base the draft
     * off of.
     * <br>
     * @param languageInd -- foreign language you are creating.
     * <br>
     * @param newTranslation -- if true, the draft is based on the English document.
     * <br>
     * @return CreateDocumentDraft with a return code and the DocumentDraft.
     */
    public static CreateDocumentDraft createDraft(int existingDocInd,
            int languageInd, boolean newTranslation) {
        int newDraftInd = 0; //int doc index of any draft docs
        CreateDocumentDraft returnRec = null;
        DocumentDraft draft = null;

        // -1 means the lookup failed, 0 means no open draft, any other value is the index of the
        // open draft.
        newDraftInd = draftExists(existingDocInd, languageInd);


        int draftRC = 0; //return code for draftReader.readFromDatabase();

        int rc = 0; //return code from reading the existing document

        switch (newDraftInd) {
            case -1:
                //error occurred in draftExists(), couldn't read anything
                LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer(
                        "DocumentDraft.createDraft ( ").append(
                        existingDocInd).append(", ").append(languageInd).append(
                        " ): Could not find Draft Document.").toString());
                returnRec = new CreateDocumentDraft(0,
                        0, null);
                draft = null;
                break;
            case 0: //draft for document does not exist, so make a fresh one.
                Document document = null;
                // A new translation is built from the language 1 document and then given the
                // target language.
                if (!newTranslation) {
                    document = new Document(existingDocInd, languageInd);
                } else {
                    document = new Document(existingDocInd, 1);
                }
                rc = document.readFromDatabase();
                if (rc == 0) {
                    draft = new DocumentDraft();
                    draft.setLanguageInd(languageInd);
                    // Passing a plain Document sets existingDocInd to that document's index.
                    draft.initializeProperties(document);
                    draft.forceRecStatus(REC_INSERT);
                    //so that it is written as a new record
                    returnRec = new CreateDocumentDraft(4,
                            0, draft);
                } else {
                    LogSystem.log(LogSystem.LOG_SEVERE,
                            new StringBuffer("DocumentDraft.createDraft ( ").append(
                            existingDocInd).append(", ").append(languageInd).append(
                            " ): Could not read Existing Document. Return Code:").append(
                            rc).toString());
                    returnRec = new CreateDocumentDraft(0,
                            0, null);
                }
                break;
            default:
                // A nonzero index skips the constructor defaults, so the fields come only from the
                // read below.
                draft = new DocumentDraft(newDraftInd);
                draftRC = draft.readFromDatabase();
                switch (draftRC) {
                    case 0:
                        draft.forceRecStatus(REC_NOCHANGE);
                        if (draft.getRecycled()) {
                            returnRec = new CreateDocumentDraft(2,
                                    0, draft);
                        } else {
                            returnRec = new CreateDocumentDraft(1,
                                    0, draft);
                        }
                        break;
                    case 100: // couldn't read document...flag as error
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("DocumentDraft.createDraft ( ").append(
                                existingDocInd).append(
                                " ): Wierd, found draft ").append(newDraftInd).append(
                                " for existing document, but can't read it! rc 100").toString());
                        draft = null;
                        returnRec = new CreateDocumentDraft(0,
                                0, null);
                        break;
                    default:
                        //couldn't read draft, flag error
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("DocumentDraft.createDraft ( ").append(
                                existingDocInd).append(
                                " ): Read Draft Document ").append(newDraftInd).append(
                                ". rc:").append(draftRC).toString());
                        // Code 5 carries the reader's return code as its second value; every
                        // failure path returns a null draft.
                        returnRec = new CreateDocumentDraft(5,
                                draftRC, null);
                        draft = null;
                        break;
                }
                break;
        }

        //defensive measure...wasn't caught.
        if (returnRec == null) {
            LogSystem.log(LogSystem.LOG_SEVERE,
                    new StringBuffer("DocumentDraft.createDraft ( ").append(
                    existingDocInd).append(" ) could not figure out what to do").toString());
            returnRec = new CreateDocumentDraft(0,
                    0, null);
        }

        return returnRec;
    }

    /**
     * Creates a document draft based on existing document, use this method <i>not</i>
     * the actual document constructor!<br>
     * <br>
     * Checks the EXISTINGDOCIND field to see if a draft for this document already
     * exists.<br>
     * return codes:
     * <pre>
     * 0 - error occurred
     * 1 - draft opened for existingDocInd
     * 2 - draft recycled for existingDocInd (it had been deleted)
     * 4 - draft created
     * 5 - couldn't read draft for existing document. (uses code from documentDraft.readFromDatabase())
     * </pre>
     * <br>
     * @param document -- The Document to base the DocumentDraft from.
     * <br>
     * @return CreateDocumentDraft -- a return code and the DocumentDraft.
     */
    public static CreateDocumentDraft createDraft(Document document) {
        int newDraftInd = 0; //int doc index of any draft docs
        CreateDocumentDraft returnRec = null;
        DocumentDraft draft = null;
        // The lookup uses the document's own language, so each language has its own open draft.
        int existingDocInd = document.getDocInd();

        newDraftInd = draftExists(existingDocInd, document.getLanguageInd());


        int draftRC = 0;
        switch (newDraftInd) {
            case -1:
                //error occurred in draftExists(), couldn't read anything
                LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer(
                        "DocumentDraft.createDraft ( ").append(
                        existingDocInd).append(" ): Could not find Draft Document.").toString());
                returnRec = new CreateDocumentDraft(0,
                        0, null);
                draft = null;
                break;
            case 0: //draft for document does not exist, so make a fresh one.
                draft = new DocumentDraft();
                // -- copy all values from document
                draft.initializeProperties(document);
                // -- reset a couple things
                draft.setStartDate(new CDate(CDate.DATE_DATE).today());
                // Set explicitly because a DocumentDraft passed in would otherwise keep its own
                // existingDocInd from initializeProperties.
                draft.existingDocInd = existingDocInd;
                // Index 0 makes generateKeys hand out a new draft index when the draft is written.
                draft.setDocInd(0);
                draft.setWorkRequired(2);
                // -- make this a new insert
                draft.updateRecStatus(REC_NOCHANGE);
                draft.updateRecStatus(REC_INSERT);

                returnRec = new CreateDocumentDraft(4,
                        0, draft);
                break;
            default:
                draft = new DocumentDraft(newDraftInd);
                draftRC = draft.readFromDatabase();
                switch (draftRC) {
                    case 0:
                        draft.forceRecStatus(REC_NOCHANGE);
                        if (draft.getRecycled()) {
                            returnRec = new CreateDocumentDraft(2,
                                    0, draft);
                        } else {
                            returnRec = new CreateDocumentDraft(1,
                                    0, draft);
                        }
                        break;
                    case 100: // couldn't read document...flag as error
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("DocumentDraft.createDraft ( ").append(
                                existingDocInd).append(
                                " ): Wierd, found draft ").append(newDraftInd).append(
                                " for existing document, but can't read it! rc 100").toString());
                        draft = null;
                        returnRec = new CreateDocumentDraft(0,
                                0, null);
                        break;
                    default:
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("DocumentDraft.createDraft ( ").append(
                                existingDocInd).append(
                                " ): Read Draft Document ").append(newDraftInd).append(
                                ". rc:").append(draftRC).toString());
                        returnRec = new CreateDocumentDraft(5,
                                draftRC, null);
                        draft = null;
                        break;
                }
                break;
        }

        //defensive measure...wasn't caught.
        if (returnRec == null) {
            LogSystem.log(LogSystem.LOG_SEVERE,
                    new StringBuffer("DocumentDraft.createDraft ( ").append(
                    existingDocInd).append(" ) could not figure out what to do").toString());
            returnRec = new CreateDocumentDraft(0,
                    0, null);
        }

        return returnRec;
    }

    /**
     * Creates an export draft based on the English version of an existing
     * document, use this method <i>not</i> the actual document constructor!
     * <br>return codes:<pre>
     * 0 - couldn't read the existing document
     * 4 - draft created
     * </pre>
     * <br>
     * @param docInd -- document index of the existing document.
     * <br>
     * @return CreateDocumentDraft -- a return code and the DocumentDraft.
     */
    public static CreateDocumentDraft createExportDraft(int docInd) {
        CreateDocumentDraft returnRec = null;
        DocumentDraft draft = null;
        Document document = null;

            // Always reads language 1 and never calls draftExists, so a new draft is created even
            // when one is already open. The result is never null.
            document = new Document(docInd, 1);
            int rc = document.readFromDatabase();
            if (rc == 0) {
                draft = new DocumentDraft();
                draft.initializeProperties(document);
                draft.forceRecStatus(REC_INSERT);
                //so that it is written as a new record
                returnRec = new CreateDocumentDraft(4,
                        0, draft);
            } else {
                LogSystem.log(LogSystem.LOG_SEVERE,
                        new StringBuffer("DocumentDraft.createDraft ( ").append(
                        docInd).append(", ").append(1).append(
                        " ): Could not read Existing Document. Return Code:").append(
                        rc).toString());
                returnRec = new CreateDocumentDraft(0,
                        0, null);
            }

        return returnRec;
    }

    /**
     * Checks to see if a draft document is available.
     * <br>
     * @param existingDocInd document index of unchanged document to check
     * if draft exists for it.
     * <br>
     * @param langInd language of document to check.
     * <br>
     * @return: <pre>
     * -1 - couldn't figure it out
     * 0  - no draft for existingDocInd in existence
     * >0 - draft docInd for the existing document passed in
     * </pre>
     */
    public static int draftExists(int existingDocInd, int langInd) {
        SQLMethod sqlMethod = new SQLMethod(1,
                new StringBuffer("draftExists (").append(existingDocInd).append(
                ",").append(langInd).append(")").toString(),
                5);
        int returnInd = -1;

        try {
            Statement stmt = sqlMethod.createStatement();
            // Only the first matching row is used; drafts with a STOPDATE set are not considered.
            ResultSet rs = stmt.executeQuery(
                    new StringBuffer("SELECT DOCIND FROM QUEST.DOCUMENTS ").append(
                    "WHERE STOPDATE IS NULL   ").append(//docind of doc in "drafts" status.
                    "AND EXISTINGDOCIND = ").append(existingDocInd).append(
                    " ").append("  AND LANGUAGEIND    = ").append(langInd).append(
                    " ").append("FOR FETCH ONLY").toString());


            if (rs.next()) {
                returnInd = rs.getInt(1);
            } else {
                // An empty result means no draft; an exception leaves the -1 set above.
                returnInd = 0;
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
        }

        // Runs on both the success and the failure path.
        sqlMethod.close();

        return returnInd;
    }

    /**
     * Checks to see if a draft document is available.
     * <br>
     * @param lndocId LNDOCID of the document to check if a draft exists for it.
     * <br>
     * @return: <pre>
     * -1 - couldn't figure it out
     * 0  - no draft for lndocId in existence
     * >0 - draft docInd for the document passed in
     * </pre>
     */
    public static int draftExists(String lndocId) {
        SQLMethod sqlMethod = new SQLMethod(1,
                new StringBuffer("draftExists (").append(lndocId).append(")").toString(),
                5);
        int returnInd = -1;

        try {
            PreparedStatement stmt = sqlMethod.getConnection().prepareStatement(
                    new StringBuffer("SELECT DOCIND FROM QUEST.DOCUMENTS ").append(
                    "WHERE STOPDATE IS NULL   ").append(//docind of doc in "drafts" status.
                    "AND LNDOCID = ?").append(
                    " ").append("FOR FETCH ONLY").toString());
            // The id is bound as a parameter rather than inlined into the SQL text.
            stmt.setString(1, lndocId);
            ResultSet rs = stmt.executeQuery();


            if (rs.next()) {
                returnInd = rs.getInt(1);
            } else {
                returnInd = 0;
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
        }

        sqlMethod.close();

        return returnInd;
    }

    public void setWorkRequired(int workRequired) {
        // The event fires after the field is assigned, so a listener reading getWorkRequired
        // during it sees the new value. The undo entry holds the new value.
        addUndo(WORK_REQUIRED, new Integer(workRequired));
        this.workRequired = workRequired;

        super.firePropertyChanged(WORK_REQUIRED);
    }

    public int getWorkRequired() {
        return workRequired;
    }

    /**
     * Same pair used elsewhere to mark a record as a new insert.
     */
    public void setRecStatusCreated() {
        updateRecStatus(REC_NOCHANGE);
        updateRecStatus(REC_INSERT);
    }

    /**
     * Generates & sets values for the DocInd and the existingDocInd (each
     * only if it is 0) and the filename (only if it is empty).
     */
    public void generateKeys() {
        if (getDocInd() == 0) {
            // The draft index and existingDocInd come from two separate counters, "DOCREQIND" and
            // "DOCIND".
            setDocInd(Counter.getCounter(
                    LogSystem.getInstance(), "DOCREQIND"));
            // a draft without a key has no rows yet: it is written as new
            setRecStatusCreated();
        }

        if (existingDocInd == 0) {
            existingDocInd = Counter.getCounter(
                    LogSystem.getInstance(), "DOCIND");
        }

        if (getFilename() == null || getFilename().length() == 0) {

            // The filename depends on existingDocInd, so this must follow the block above. For
            // example, existingDocInd 1234 gives "MIGR-1234".
            setFilename(new StringBuffer("MIGR-").append(existingDocInd).toString());
        }
    }

    protected void setStartDate(String date) {
        // A null date falls back to today; other values are trimmed.
        if (date != null) {
            startDate = date.trim();
        } else {
            startDate = new CDate(CDate.DATE_DATE).today();
        }
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStopDate(String stopDate) {
        // Null is kept as null, unlike requestor and exported, which store "".
        if (stopDate != null) {
            this.stopDate = stopDate.trim();
        } else {
            this.stopDate = null;
        }
        updateRecStatus(REC_UPDATE);
    }

    public void setRequestor(String requestor) {
        // Null becomes ""; the undo entry records the new, trimmed value.
        if (requestor != null) {
            this.requestor = requestor.trim();
        } else {
            this.requestor = "";
        }
        addUndo(REQUESTOR, this.requestor);
        firePropertyChanged(REQUESTOR);
    }

    public String getRequestor() {
        return requestor;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setComments(String comments) {
        // The old value is pushed to undo first, even when the new argument is null. A null
        // argument leaves the comments unchanged and fires no event.
        if (this.comments != null) {
            addUndo(COMMENTS, this.comments);
        } else {
            addUndo(COMMENTS, "");
        }

        if (comments != null) {
            this.comments = comments.trim();
            firePropertyChanged(COMMENTS);
        }
    }

    /**
     * Get original comments
     * @return the original comments
     */
    public String getOriginalComments() {
        return originalComments;
    }

    /**
     * Set original comments.
     * @param originalComments
     */
    public void setOriginalComments(String originalComments) {
        // Stored as given, with no trimming and no undo entry.
        this.originalComments = originalComments;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Sets Existing Document Index.
     * @param existingDocInd -- docind of the English document.
     */
    public void setExistingDocInd(int existingDocInd) {
        this.existingDocInd = existingDocInd;
    }

    /**
     * Gets Existing Document Index. Tells what document (if any) exists
     * for the data in this object.
     * <br>
     * @return An int. If 0, then Document has no affiliation with an existing
     * doc in quest (i.e. it is a new Document).
     */
    public int getExistingDocInd() {
        return existingDocInd;
    }

    /** Sets whether this draft has been exported. */
    public void setExported(String exported) {
        if (exported != null) {
            this.exported = exported;
        } else {
            this.exported = "";
        }
        addUndo(EXPORTED, this.exported);
        firePropertyChanged(EXPORTED);
    }

    public boolean isNewTranslation() {
        return newTranslation;
    }

    public void setNewTranslation(boolean newTrans) {
        newTranslation = newTrans;
    }

    /**
     * For monitoring exports. By default is "N".
     */
    public String getExported() {
        return exported;
    }

    /**
     * Reads the document from the database.
     * <br>
     * @return int Return codes:<pre>
     * -1 - an exception occurred during the read.
     * 0 - Read was successful
     * otherwise - error code returned by the reader</pre>
     */
    public int readFromDatabase() {
        String rtnName = "readFromDatabase";
        SQLMethod sqlMethod = new SQLMethod(1, rtnName,
                5);
        int rc = 0;

        // Two read paths: a direct reader on the connection, or the QUEST.DocDraftReader stored
        // procedure.
        if (Document.getUseStoredProcsForReading() == false) {
            Connection conn = sqlMethod.getConnection();
            try {
                DocumentDraftReader reader = new DocumentDraftReader();
                rc = reader.readDocumentDraft(conn, this);
            } catch (Exception e) {
                e.printStackTrace();
                rc = -1;
            }
        } else {
            if (sqlMethod != null) {
                try {
                    CallableStatement stmt = sqlMethod.createStoredProc(
                            "QUEST.DocDraftReader",
                            5);
                    // Parameters 1 to 3 are inputs. Output 4 holds the draft object and output 5
                    // holds the status record checked below.
                    stmt.setInt(1, getDocInd());
                    stmt.setInt(2, getLanguageInd());
                    stmt.setInt(3, getExistingDocInd());
                    stmt.registerOutParameter(4, Types.LONGVARBINARY);
                    stmt.registerOutParameter(5, Types.LONGVARBINARY);

                    LogSystem.log(LogSystem.LOG_INFORMATION,
                            new StringBuffer("Reading Document:").append(getDocInd()).toString());

                    stmt.execute();

                    StoredProcRec retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(
                            stmt, 5);

                    // A null status record is treated as success.
                    if (retRec != null && retRec.error == true) {
                        LogSystem.beginLogSection(LogSystem.LOG_SEVERE,
                                "DocumentReader Returned Error");
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("sqlCode:   ").append(retRec.sqlCode).toString());
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("userError: ").append(retRec.userError).toString());
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("errorStr:  ").append(retRec.errorStr).toString());
                        LogSystem.log(LogSystem.LOG_SEVERE,
                                new StringBuffer("error:     ").append(retRec.error).toString());

                        try {
                            // The SQL code becomes the return code, e.g. 100, which createDraft
                            // handles separately.
                            rc = new Integer(retRec.sqlCode).intValue();
                        } catch (Exception e1) {
                            LogSystem.log(LogSystem.LOG_SEVERE,
                                    "Cannot translate retRec.sqlCode to Integer for RC");
                        }
                        LogSystem.endLogSection(LogSystem.LOG_SEVERE);
                    } else {
                        // initializeProperties copies the stored record's index too, so the index
                        // this object was opened with is saved and restored.
                        int originalDocInd = getDocInd();

                        initializeProperties((DocumentDraft) StoredProcUtil.getObjectFromStatement(
                                stmt, 4));

                        setDocInd(originalDocInd);

                        rc = 0;
                    }

                } catch (Exception e) {
                    sqlMethod.rollBack();
                    LogSystem.log(LogSystem.LOG_SEVERE, e, false);
                    rc = -1;
                }
            }
        }
        // Closed on every path, including after an exception.
        sqlMethod.close();

        return rc;
    }

    /**
     * Copies the parameter doc's properties into this draft. If the
     * parameter is a DocumentDraft, its draft fields are copied as well;
     * otherwise its docInd becomes the existingDocInd of this draft.
     */
    public void initializeProperties(WebDocument document) {
        super.initializeProperties(document);

        if (document instanceof DocumentDraft) {
            DocumentDraft draft = (DocumentDraft) document;

            // Strings and other fields are shared with the source, not copied.
            startDate = draft.startDate;
            stopDate = draft.stopDate;
            requestor = draft.requestor;
            comments = draft.comments;
            template = draft.template;
            existingDocInd = draft.existingDocInd;
            workRequired = draft.workRequired;
            originalComments = draft.originalComments;
            exported = draft.exported;
        } else {
            // Only existingDocInd changes here; the other draft fields keep their current values.
            existingDocInd = document.getDocInd();
        }
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean getTemplate() {
        return template;
    }

    /**
     * Clones this object.
     */
    public Object clone() {
        // A nonzero index skips the constructor defaults; all fields are then copied from this
        // draft.
        DocumentDraft document = new DocumentDraft(getDocInd());

        document.initializeProperties(this);

        return document;
    }

    public void createNew() {
        // Unlike the copy constructor, both indices and the filename are assigned right away
        // instead of on write.
        setDocInd(0);
        existingDocInd = 0;
        clearFilename();

        generateKeys();

        setLastTouched(new CDate(CDate.DATE_STAMP).today());
        if (getStatus() != null) {
            // The status is tied to existingDocInd, not to the draft index.
            getStatus().setDocInd(getExistingDocInd());
        }
        updateRecStatus(REC_NOCHANGE);
        updateRecStatus(REC_INSERT);

        // Assigned directly, so no undo entry or change event is produced.
        workRequired = 1;
    }

    /**
     * Writes current doc lock to the database. Sets the MAINTLOCK flag to 'Y'
     * and stores the user that checked the draft out in DOCPROPERTIES.<br>
     * Overrides the generic <code>Document.checkOut(String)</code>
     * method so it performs a check out on both the DocumentDraft and
     * its associated Document objects in one hit.
     * <br>
     * @param userId userid that is checking out the record.
     * <br>
     * @see #checkIn
     */
    public void checkOut(String userId) {
        int docInd = getDocInd();
        int langInd = getLanguageInd();

        // The existing document is locked only when the draft has one and is not a new
        // translation.
        if (existingDocInd != 0 && newTranslation == false) {
            // Check if there is a English doc to be updated

            //assume doc is checked out
            boolean checkOut = true;

            // If the translation check throws, checkOut stays true and the existing document is
            // still locked.
            if (langInd != TypeList.LANGUAGE_ENGLISH) {
                try {
                    if (!com.ibm.nzna.projects.common.quest.doc.DocumentSQL.translationExistsInTigris(docInd,
                            langInd)) {
                        //non-english docs only get checked out if there is a translation doc in Tigris
                        checkOut = false;
                    }
                } catch (Exception e) {
                    // Ignore Exception
                }
            }

            if (checkOut) {
                // super.checkOut works from getDocInd, so the index is swapped to the existing
                // document and restored afterwards.
                setDocInd(existingDocInd); // Set the docind to the original English docind
                super.checkOut(userId); // Check the original doc out
                setDocInd(docInd); // Set docind back to the draft docind
            }
        }

        // Lock the draft itself.
        if (docInd != 0 && newTranslation == false) {
            SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("Document.checkOut ( ").append(
                    userId).append(" )").toString(), 5);

            try {
                Statement stmt = sqlMethod.createStatement();

                // Delete then insert keeps at most one lock-user row per draft and language.
                stmt.executeUpdate(
                        new StringBuffer("UPDATE QUEST.DOCUMENTS SET "). //set the lock field in documents.
                        append("MAINTLOCK = 'Y' ").append("WHERE DOCIND = ").append(
                        docInd).append(" ").append("AND LANGUAGEIND = ").append(
                        langInd).toString());

                //set the lock field in docproperties.
                stmt.executeUpdate(
                        new StringBuffer("DELETE FROM QUEST.DOCPROPERTIES ").append(
                        "WHERE DOCIND = ").append(docInd).append("  ").append(
                        "AND LANGUAGEIND = ").append(langInd).append("  ").append(
                        "AND PROPERTYIND = ").append(9).toString());


                PreparedStatement insertStmt = sqlMethod.getConnection().prepareStatement(
                        "INSERT INTO QUEST.DOCPROPERTIES "
                        + "(DOCIND, LANGUAGEIND, PROPERTYIND, ORDERNUM, VALUE, "
                        + "DBUSER, CHANGEDTIME) values (?, ?, 9, 0, ?, 'QUEST', CURRENT TIMESTAMP)");
                insertStmt.setInt(1, docInd);
                insertStmt.setInt(2, langInd);
                // String.valueOf turns a null userId into the text "null".
                insertStmt.setString(3, String.valueOf(userId));
                insertStmt.executeUpdate();
                insertStmt.close();

                stmt.close();
            } catch (Exception e) {
                LogSystem.log(LogSystem.LOG_SEVERE, e, false);

                sqlMethod.rollBack();
            }

            sqlMethod.close();
        }
    }

    /**
     * Writes current doc lock to the database. Clears the MAINTLOCK flag to
     * 'N' and removes the stored lock user from DOCPROPERTIES.<br>
     * Overrides the generic <code>Document.checkIn()</code>
     * method so that it can check in both the DocumentDraft and it's associated
     * document objects in one hit.
     * <br>
     * @see #checkOut
     */
    public void checkIn() {
        int docInd = getDocInd();

        // Unlike checkOut, the existing document is checked in whatever the language or
        // newTranslation flag.
        if (existingDocInd != 0) {
            // Check in the existing document as well
            setDocInd(existingDocInd);
            super.checkIn();
            setDocInd(docInd);
        }

        if (docInd != 0) {
            SQLMethod sqlMethod = new SQLMethod(1, "Document.checkIn ()",
                    5);

            try {
                Statement stmt = sqlMethod.createStatement();

                // MAINTLOCK is cleared only for this language row of this index, like the
                // property delete below.
                stmt.executeUpdate(
                        new StringBuffer("UPDATE QUEST.DOCUMENTS SET ").append(
                        "MAINTLOCK = 'N' ").append("WHERE DOCIND = ").append(
                        docInd).append(" ").append("AND LANGUAGEIND = ").append(
                        getLanguageInd()).toString());

                stmt.executeUpdate(
                        new StringBuffer("DELETE FROM QUEST.DOCPROPERTIES  ").append(
                        "WHERE DOCIND      = ").append(docInd).append(" ").append(
                        "   AND LANGUAGEIND = ").append(getLanguageInd()).append(
                        " ").append("   AND PROPERTYIND = ").append(9).toString());

                stmt.close();
            } catch (Exception e) {
                LogSystem.log(LogSystem.LOG_SEVERE, e, false);

                sqlMethod.rollBack();
            }
            sqlMethod.close();
        }
    }

    public String getRecommendTX() {
        return recommendTX;
    }

    public void setRecommendTX(String recommendTX) {
        this.recommendTX = recommendTX;
    }
}
