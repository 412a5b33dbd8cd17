package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.doc.CreateDocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentGraphic;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.doc.DocumentStatus;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class EditDocument
        implements AppConst, DocConst {

    /**
     *an existing document identifier is used to edit the document---only used
     * with existing a document/branch not a draft
     * @param strLotusNotesDocId String
     */
    public static void editDocument(String strLotusNotesDocId) {
        try {
            // get the database index and open the document
            int intDocInd = DocumentSQL.getExistingDocInd(strLotusNotesDocId);
            // A result of 0 means no matching document. Not found and any exception both show the
            // same message, but only the exception is logged.
            if (intDocInd != 0) {
                //getting the document row and open the document
                DocumentRow docRow = new DocumentRow("" + intDocInd, false);
                editDocument(docRow);
            }
            else {
                GUISystem.printBox(STR_INFO, STR_DOCUMENT_NOT_FOUND); //Unable to find document in database.  Search in search panel
            }
        }
        catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
            GUISystem.printBox(STR_INFO, STR_DOCUMENT_NOT_FOUND); //Unable to find document in database.  Search in search panel
        }
    }

    /**
     * Open a document with existing DocumentRow
     * and attempt to get the doc or draft for edit.  If the document does not exist, then no draft exists".
     */
    public static void editDocument(DocumentRow docRow) {
        int intSQLCode = 0;
        // A result of 0 means the row was read, and 100 is the standard SQL code for no row found.
        // Any other code is logged before the message.
        intSQLCode = docRow.readDocument(true, docRow.getLanguageInd());

        switch (intSQLCode) {
            case 0:
                // The row may hold a draft or a published document. A draft opens directly with
                // its graphics downloaded, while a document first goes through draft creation.
                if (docRow.getDocument() instanceof DocumentDraft) {
                    editDocument( (DocumentDraft) docRow.getDocument(), true);
                }
                else {
                    editDocument(docRow.getDocument());
                }
                break;

            case 100:
                GUISystem.printBox(STR_INFO, STR_DOCUMENT_NOT_FOUND);
                break;

            default:
                LogSystem.log(LogSystem.LOG_SEVERE,
                              "Cannot Read Document For Editing. SQLCode returned from DocumentRow.readDocument: " +
                              intSQLCode);
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION); //Unable to load the document for editing.
        }
    }

    /**
     *  Open a document with existing DocumentRow
     *  and attempt to get the doc or draft for edit.  If the document does not exist, then no draft exists".
     */
    public static void editDocument(DocumentRow docRow, int languageInd) {
        int intSQLCode = 0;
        DocumentDraft docDraft = null;

        try {
            //search for translated document or open a draft for translation
            docDraft = DocumentSQL.checkForTranslatedDoc(docRow.
                    getExistingDocumentInd(),
                    languageInd + "");
            // A null result means no translation exists in this language. A new translation draft
            // is created with docInd 0 so that a new document is made on publish.
            if (docDraft == null) { //no draft found
                //add code to create draft and set the new translation flag.
                docDraft = EditDocument.createDraft(docRow.getDocumentInd(),
                        languageInd, true);
                //reset the docInd as a new document will be created later
                docDraft.setDocInd(0);
                //reset the language because according to the documentdraft this is now a Published branch
                docDraft.setLanguageInd(languageInd);
                //blank out the comments
                docDraft.setOriginalComments("");
                docDraft.setNewTranslation(true);
                // In this overload a new translation opens with loadGraphics false. The
                // DocumentDraft overload passes true.
                EditDocument.editDocument(docDraft, false);
            } else if (docDraft.getExistingDocInd() == 0
                       && !docDraft.getRecycled()) { //document found
                Document doc = new Document(docDraft.getDocInd(), languageInd);
                doc.readFromDatabase();
                EditDocument.editDocument(doc);
            }
            else {
                // The remaining case is a draft that already exists for the translation. It is
                // rebuilt from its docInd and the source document's existing index, unless it was
                // recycled.
                if (!docDraft.getRecycled()) {
                    //draft is found, then this must be a draft for translation, open the translated doc instead
                    docDraft = new DocumentDraft(docDraft.getDocInd(),
                            docRow.getExistingDocumentInd(), languageInd, false);
                    //set title to null so that when you edit a document from the tree you don't open a new instance
                    docDraft.setTitle(null);
                    //put a call to open the document for edit here
                    EditDocument.editDocument(docDraft, true);
                }
                else {
                	//draft has been translated and recycled, let the users know issue is with the recycled doc
                	GUISystem.printBox(Str.getStr(STR_INFO), "This document has been previously translated in " + TypeList.getLanguageForInd(languageInd) + ", and the translated document has been recycled.");
                }
            }

        }
        catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION); //Unable to load the document for editing.
        }
    }


    public static void editDocument(DocumentDraft docDraft, int languageInd) {
        int intSQLCode = 0;
        DocumentDraft docDraftToEdit = null;

        try {
            //search for translated document or open a draft for translation
            docDraftToEdit = DocumentSQL.checkForTranslatedDoc(docDraft.
                    getExistingDocInd(),
                    languageInd + "");
            if (docDraftToEdit == null) { //no draft found
                docDraftToEdit = EditDocument.createDraft(docDraft.getExistingDocInd(),
                        languageInd, true);
                //reset the docInd as a new document will be created later
                docDraftToEdit.setDocInd(0);
                //reset the language because according to the documentdraft this is now a Published branch
                docDraftToEdit.setLanguageInd(languageInd);
                //blank out the comments
                docDraftToEdit.setOriginalComments("");
                docDraftToEdit.setNewTranslation(true);
                // Unlike the DocumentRow overload, a new translation here downloads the draft
                // graphics.
                EditDocument.editDocument(docDraftToEdit, true);
            } else if (docDraftToEdit.getExistingDocInd() == 0
                       && !docDraftToEdit.getRecycled()) { //document found
                Document doc = new Document(docDraftToEdit.getDocInd(),
                        languageInd);
                doc.readFromDatabase();
                EditDocument.editDocument(doc);
            }
            else {
                if (!docDraftToEdit.getRecycled()) {
                    //draft is found, then this must be a draft for translation, open the translated doc instead
                    docDraftToEdit = new DocumentDraft(docDraftToEdit.
                            //get the doc ind from he translated document draft
                            getDocInd(), //use the exisitng doc ind from the original doc draft row passed in
                            docDraft.getExistingDocInd(),
                            languageInd,
                            false);
                    //set title to null so that when you edit a document from the tree you don't open a new instance
                    docDraftToEdit.setTitle(null);
                    //put a call to open the document for edit here
                    EditDocument.editDocument(docDraftToEdit, true);
                }
                else {
                	//draft has been translated and recycled, let the users know issue is with the recycled doc
                	GUISystem.printBox(Str.getStr(STR_INFO), "This document has been previously translated in " + TypeList.getLanguageForInd(languageInd) + ", and the translated document has been recycled.");
                }
            }

        }
        catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION); //Unable to load the document for editing.
        }
    }

    /**
     * Open a document that exists in the database. Searches for draft.  If the draft exists, then there is a user editing the document.
     */
    public static void editDocument(Document doc) {
        DocumentDraft docDraft = null;
        // Recycled documents are never opened. The message names who last touched the document and
        // when.
        if (doc.getRecycled()) {
            GUISystem.printBox("Info",
                               "The document '" + doc.getFilename() +
                               "' was deleted by " +
                               UserSystem.getNameFromUserId(doc.
                    getLastTouchedBy()) + " on " +
                               DateSystem.prettyDateFromStamp(doc.getLastTouched()));
        }
        else {
            //Open the document for editing
            docDraft = createDraft(doc);
            // A null draft means creation failed or the user declined, and nothing opens. Graphics
            // come from the database here, so the draft is opened with loadGraphics false to skip
            // the FTP download.
            if (docDraft != null) {
                readDocumentGraphics(doc);
                editDocument(docDraft, false);
            }
        }
    }

    /**
     * Will create a draft of given document and if draft exists, gives user option to delete
     * the existing draft
     * @param doc The document being considered for draft
     * @return DocumentDraft associated with create draft
     */
    public static DocumentDraft createDraft(Document doc) {
        DocumentDraft docDraft = null;

        // Try to create a draft ************************************************
        CreateDocumentDraft createDraft = DocumentDraft.createDraft(doc);

        // Only codes 0, 1, 2 and 4 are handled. Any other code returns null with no message.
        switch (createDraft.getReturnCode()) {
            // SQL Failure on draft creation
            case 0:
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION); //Unable to load the document for editing.
                break;

            // draft held by someone else
            case 1:
                if (GUISystem.printBox(Str.getStr(STR_QUESTION) + " - " + doc.getFilename(),
                                    UserSystem.getNameFromUserId(createDraft.
                        getDocumentDraft().getLastTouchedBy()) +
                                    " " + Str.getStr(STR_EDIT_EXISTING_REQUEST))) {
                    docDraft = createDraft.getDocumentDraft();
                    // The user chose to take over a draft held by someone else. The status is
                    // written as 0 and then 1, and this order leaves the record at 1.
                    docDraft.updateRecStatus(PersistentRec.REC_NOCHANGE);
                    docDraft.updateRecStatus(PersistentRec.REC_UPDATE);
                }
                else {
                    docDraft = null;
                }
                break;

            // draft already exists
            case 2:
                // If the user declines, docDraft stays null and the caller opens nothing.
                if (GUISystem.printBox(Str.getStr(STR_QUESTION),
                                    UserSystem.getNameFromUserId(createDraft.getDocumentDraft().getLastTouchedBy()) + " " +
                                    Str.getStr(STR_EDIT_RECYCLED_REQUEST) +
                                    createDraft.getDocumentDraft().getComments())) {
                    docDraft = createDraft.getDocumentDraft();
                }
                break;

            // draft created
            case 4:
                docDraft = createDraft.getDocumentDraft();
                break;

            default:
                break;
        }
        return docDraft;
    }

    /**
     * Will create a draft of given document and if draft exists, gives user option to delete
     * the existing draft
     * @param docInd The index of the document being considered for draft
     * @param languageInd The language of the draft
     * @param newTranslation Whether the draft is a new translation
     * @return DocumentDraft associated with create draft
     */
    public static DocumentDraft createDraft(int docInd, int languageInd,
                                            boolean newTranslation) {
        CreateDocumentDraft createDraft = null;
        // Try to create a draft ************************************************
        if (newTranslation) {
            // Both branches pass newTranslation through unchanged.
            createDraft = DocumentDraft.createDraft(docInd, languageInd, true);
        }
        else {
            createDraft = DocumentDraft.createDraft(docInd, languageInd, false);
        }
        DocumentDraft docDraft = null;
        switch (createDraft.getReturnCode()) {
            // SQL Failure on draft creation
            case 0:
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION); //Unable to load the document for editing.
                break;

            // draft held by someone else
            case 1:
                if (GUISystem.printBox(Str.getStr(STR_QUESTION) + " - " +
                                    createDraft.getDocumentDraft().getFilename(),
                                    UserSystem.getNameFromUserId(createDraft.
                        getDocumentDraft().getLastTouchedBy()) +
                                    " " + Str.getStr(STR_EDIT_EXISTING_REQUEST))) {
                    docDraft = createDraft.getDocumentDraft();
                    docDraft.updateRecStatus(PersistentRec.REC_NOCHANGE);
                    docDraft.updateRecStatus(PersistentRec.REC_UPDATE);
                }
                else {
                    docDraft = null;
                }
                break;

            // draft already exists
            case 2:
                if (GUISystem.printBox(Str.getStr(STR_QUESTION),
                                    UserSystem.getNameFromUserId(createDraft.
                        getDocumentDraft().getLastTouchedBy()) + " " +
                                    Str.getStr(STR_EDIT_RECYCLED_REQUEST) +
                                    createDraft.getDocumentDraft().getComments())) {
                    docDraft = createDraft.getDocumentDraft();
                }
                break;

            // draft created
            case 4:
                docDraft = createDraft.getDocumentDraft();
                // set the status of the draft to requested
                docDraft.setStatus(new DocumentStatus(0,
                        languageInd,
                        10,
                        (new CDate(CDate.DATE_DATE)).today()));
                break;

            default:
                break;
        }
        return docDraft;
    }


    /**
     * Will delete draft of given document and if draft exists, gives user option to delete
     * the existing draft
     * @param doc The document being considered for draft
     * @return DocumentDraft associated with create draft
     */
    public static DocumentDraft deleteDraft(Document doc) {
        DocumentDraft docDraft = null;
        // This goes through DocumentDraft.createDraft, so when no draft exists one is created
        // (code 4) and returned. Code 2 falls to default and returns null without a message.
        CreateDocumentDraft createDraft = DocumentDraft.createDraft(doc);

        switch (createDraft.getReturnCode()) {
            // SQL Failure on draft creation
            case 0:
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION); //Unable to load the document for editing.
                break;

            // draft held by someone else
            case 1:
                if (GUISystem.printBox(Str.getStr(STR_QUESTION) + " - " + doc.getFilename(),
                                    UserSystem.getNameFromUserId(createDraft.
                        getDocumentDraft().getLastTouchedBy()) + " " +
                                    "has already created a Draft for this document. Please <b>'Edit'<b> the Draft and either Publish or Cancel the draft before " +
                                    "trying to delete the Active document.")) {
                    docDraft = createDraft.getDocumentDraft();
                    docDraft.updateRecStatus(PersistentRec.REC_NOCHANGE);
                    docDraft.updateRecStatus(PersistentRec.REC_UPDATE);
                }
                else {
                    docDraft = null;
                }
                break;

            // draft created
            case 4:
                docDraft = createDraft.getDocumentDraft();
                break;

            default:
                break;
        }

        return docDraft;
    }

    /**
     * Will create the DocumentEditor with the given Draft and configure the editor
     * @param docDraft The document draft being edited
     * @param loadGraphics Whether the draft graphics should be downloaded
     */
    public static void editDocument(DocumentDraft docDraft, boolean loadGraphics) {
        QuestPanel panel = null;
        // A null title with a positive docInd forces a reload from the database. The translation
        // paths null the title for this reason. New translation drafts have docInd 0, so they keep
        // their in-memory values.
        if (docDraft.getTitle() == null && docDraft.getDocInd() > 0) {
            docDraft.readFromDatabase();
        }

        //copy the download graphics for edit
        if (docDraft.getRecStatus() != PersistentRec.REC_INSERT) {
            if (loadGraphics) {
                readDocumentGraphics(docDraft);
            }
        }

        // setDefaultValues always replaces the status, so any status set earlier, such as the one
        // in createDraft(int, int, boolean), is overwritten here using the draft's own docInd and
        // language.
        setDefaultValues(docDraft);
        // Language 1 skips all translation handling. Only other languages get the suffix and the
        // comment text.
        if (docDraft.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
            if (docDraft.isNewTranslation()) {
                // The ISO code of the draft's language is appended to the filename, e.g. "abc"
                // with code "fr" becomes "abc-fr". This happens on every call for a draft flagged
                // as a new translation.
                docDraft.setFilename(docDraft.getFilename() + "-" + (TypeList.getISOCodeForLanguage(docDraft.getLanguageInd())));
                //need a way to indicate that we should do the translation process
                docDraft.setRecStatusCreated();
            }
            // This check runs after setRecStatusCreated above, so it sees the status as that call
            // left it.
            if (docDraft.getRecStatus() == PersistentRec.REC_INSERT) {
                docDraft.setOriginalComments("Selected for translation in " +
                                             TypeList.getLanguageForInd(
                        docDraft.getLanguageInd()) + " by " +
                                             UserSystem.getUserName() + " on " + ProductSQL.getDBTimestampFromDatabase());
            }
        }
        // An existing panel for this draft is brought forward so the same draft never opens in two
        // editors.
        panel = WindowSystem.findQuestPanel(docDraft);
        if (panel != null) {
            WindowSystem.showPanel(panel);
        }
        else {
            WindowSystem.createPanel(new DocumentEditor(docDraft));
        }
    }

    /**
     * Set the default values for documents that don't have the basic fields set
     * @param docDraft DocumentDraft being set to the default values
     */
    public static void setDefaultValues(DocumentDraft docDraft) {
        // Only null fields are filled, so values already read from the database are kept.
        if (docDraft.getCreateDate() == null) {
            docDraft.setCreateDate( (new CDate(CDate.DATE_STAMP)).today());
        }
        if (docDraft.getRequestor() == null) {
            docDraft.setRequestor(UserSystem.getUserId());
        }
        if (docDraft.getCreatedBy() == null) {
            docDraft.setCreatedBy(UserSystem.getUserId());
        }
        // set the status of the draft to requested
        docDraft.setStatus(new DocumentStatus(docDraft.getDocInd(),
                                              docDraft.getLanguageInd(),
                                              10,
                                              (new CDate(CDate.DATE_DATE)).
                                              today()));

    }

    /**
     * download the graphics from the draft FTP server and write them to file.
     * @param doc the document draft to read the graphics for.
     */
    public static void readDocumentGraphics(DocumentDraft doc) {
        Vector vctGraphs = doc.getGraphics();
        LogSystem.beginLogSection(LogSystem.LOG_INFORMATION,
                                  "Downloading Graphics From DRAFT Server");
        // A null or empty graphics list downloads nothing, but the log section is still opened and
        // closed.
        if (vctGraphs != null && vctGraphs.size() > 0) {
            int intCurrent = 0;
            int intNumGraphics = vctGraphs.size();
            Ftp ptTempGraphs = QuestUtil.connectToTempGraphicFTP();
            String strTempArea = Constants.getStrConst("IT_IMAGELOCTEMP");
            String strLocalPath = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
            try {
                // If the FTP connection is null, nothing is downloaded and no message is shown.
                if (ptTempGraphs != null) {
                    DocumentGraphic docImg = null;
                    // change to the directory where all the graphics are.
                    LogSystem.log(LogSystem.LOG_INFORMATION, "cd " + strTempArea);
                    // The directory is changed first because each get uses the bare filename,
                    // relative to this area.
                    ptTempGraphs.cd(strTempArea);
                    // loop through all the graphics and download them.
                    while (intCurrent < intNumGraphics) {
                        docImg = (DocumentGraphic) vctGraphs.elementAt(
                                intCurrent);
                        LogSystem.log(LogSystem.LOG_INFORMATION,
                                      "get " + docImg.getFilename() + " to " +
                                      strLocalPath + File.separator +
                                      docImg.getFilename());
                        // The local copy keeps the remote filename and goes in the directory from
                        // property 30.
                        ptTempGraphs.get(docImg.getFilename(),
                                         strLocalPath + File.separator +
                                         docImg.getFilename());
                        // increment the counter for the graphics.
                        intCurrent++;
                    }
                }
            }
            catch (Exception e) {
                // The first failure stops the loop. Graphics fetched before it stay on disk and
                // the rest are skipped.
                LogSystem.log(LogSystem.LOG_SEVERE, e, false);
                GUISystem.printBox("Info", "Cannot read document graphics");
            }
        }
        LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
    }

    /**
     * read the graphics from the database and write them to file.
     * @param doc the document object to read the graphics for.
     */
    public static void readDocumentGraphics(Document doc) {
        Vector vctGraphs = doc.getGraphics();
        LogSystem.beginLogSection(LogSystem.LOG_INFORMATION,
                                  "Downloading Graphics From Quest Database");
        if (vctGraphs != null && vctGraphs.size() > 0) {
            int intCurrent = 0;
            int intNumGraphics = vctGraphs.size();
            String strLocalPath = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
            try {
                // loop through all the graphics and download them.
                DocumentGraphic docImg = null;
                while (intCurrent < intNumGraphics) {
                    docImg = (DocumentGraphic) vctGraphs.elementAt(intCurrent);
                    LogSystem.log(LogSystem.LOG_INFORMATION,
                                  "Downloading " + docImg.getFilename() +
                                  " to " + strLocalPath + File.separator +
                                  docImg.getFilename());
                    // Image bytes come from the document object itself, with no server connection.
                    // Files land in the same directory used for draft graphics.
                    FileUtil.writeBytesToFile(strLocalPath + File.separator +
                                              docImg.getFilename(),
                                              docImg.getImageData());
                    // increment the counter for the graphics.
                    intCurrent++;
                }
            }
            catch (Exception e) {
                // The first failure stops the loop, and files written before it remain.
                LogSystem.log(LogSystem.LOG_SEVERE, e, false);
                GUISystem.printBox("Info", "Cannot read document graphics");
            }
        }
        LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
    }

}
