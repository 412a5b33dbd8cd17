package com.ibm.nzna.projects.qit.doc.docExport;

import com.ibm.nzna.projects.common.batch.util.BatchUtil;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.doc.DocumentStatus;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * This is a utility class for Document Editor which would export the
 * selected document into XML by taking Draft as input for English or
 * Translation of the selected documents.
 */
public class DocumentExport implements AppConst, DocConst, Runnable {
  /**
   * Flag used to cancel the process.
   *
   */
  private volatile boolean cancel = false;

  /**
   * Set when the translation lookup query fails.
   *
   */
  private boolean translationLookupFailed = false;

  /**
   * Draft Indecator
   *
   */
  private int exportDraftInd = 0;

  /**
   * Vector holds Documents to be exported.
   *
   */
  private Vector selectedDocuments = new Vector();

  /**
   * DocumentExportProperty.
   *
   */
  private DocumentExportProperty exportProperty = null;

  /**
   * Name of the batch process.
   *
   */
  private static final String THREAD_DOCUMENTEDITOR = "singledoc";

  /**
   * Name of the batch process.
   *
   */
  private static final String THREAD_DOCMAINTPANEL = "multipledoc";

  /**
   * XML Extension.
   *
   */
  private static final String XML = "." + Str.getStr(STR_XML);

  /**
   * Instance of DocumentExportListener for notifing the process status.
   *
   */
  private DocumentExportListener listener =  null;

  /**
   * Constructor
   *
   * @param exportProperty
   *            DocumentExportProperty holds the export properties.
   *
   * @param processStep
   *             Process Preview.
   *
   */
  public DocumentExport(DocumentExportProperty exportProperty,
                        ProcessStep processStep) {
    //! Save listener
    this.listener = processStep;

    //! Get the ExportProperty.
    this.exportProperty = exportProperty;

    //! Get the Selected Documents.
    this.selectedDocuments = exportProperty.getSelectedDocuments();

    //! Start the export process based on the source.
    if(exportProperty.getSource() == 2) {
      //! Start Export.
      new Thread(this, THREAD_DOCMAINTPANEL).start();
    } else if(exportProperty.getSource() == 1) {
      //! Start Export.
      new Thread(this, THREAD_DOCUMENTEDITOR).start();
    }
  }


  /**
   * Overrides Java.lang.Runnable.run() Method.
   *
   */
  public void run() {
    //! Get the Thread Name.
    String threadName = Thread.currentThread().getName();

    // The thread name set in the constructor picks the mode: "multipledoc" exports the documents
    // selected in the maintenance panel, and "singledoc" exports the document open in the editor.
    // Any other name exports nothing. documentExportComplete is called after either branch, even
    // when the export was cancelled or a document read failed.
    LogSystem.log(LogSystem.LOG_ALWAYS,
                  Str.getStr(STR_EXPORT_STARTED_BY) + " " +
                  UserSystem.getNameFromUserId(UserSystem.getUserId()));

    listener.documentExportStatusChange((Str.getStr(STR_EXPORT_STARTED_BY) + " " +
                                        UserSystem.getNameFromUserId(UserSystem.getUserId())));


    //! If threadName equals MultipleDocuments then exportDocuments() method
    //! to Export Multiple Documents.
    if (threadName.equals(THREAD_DOCMAINTPANEL)) {
      //! Export Multiple Documents.
      exportDocuments();
    }
    //! If threadName equals SingleDocument then exportDocument() method
    //! to export Document from Document Editor.
    else if (threadName.equals(THREAD_DOCUMENTEDITOR)) {
      //! Export Document.
      exportDocument();
    }

    //! Notify the completion of export documents.
    listener.documentExportComplete();
  }


  /**
   * Checks whether a document has a draft for the selected language.
   *
   * @param  docRow
   *           Document Row Object.
   *
   * @param  fileName
   *           FileName of the document.
   *
   * @param  langRec
   *           Language Selected for Document Export.
   *
   * @return boolean value depending on the draft existence.
   *
   */
  private boolean hasDraft(DocumentRow docRow, String fileName,
                           TypeLanguageRec langRec) {
    //! Used to check whether document has draft for the selected language.
    boolean docHasDraft = false;

    // A cancelled run reports no draft and leaves exportDraftInd untouched. getDraft then returns
    // null on its own cancel check, so the caller moves on.
    if (cancel) {
      return docHasDraft;
    }

    //! Check for at least one draft for the document.
    if(DocumentDraft.draftExists(docRow.getExistingDocumentInd(), langRec.getInd()) > 0) {
      //! Set the draft indicator.
      docHasDraft = true;

      //! Check for Exported draft.
      exportDraftInd = DocumentSQL.exportDraftExists(docRow.getExistingDocumentInd(), langRec.getInd());
    }

    //! Check for Exported Draft.
    if (exportDraftInd > 0) {
      // exportDraftInd is only assigned above when some draft exists. Otherwise it keeps the 0 the
      // caller sets at the top of each language loop, so this branch sees only this document and
      // language.
      LogSystem.log(LogSystem.LOG_ALWAYS, "Document: " + fileName + " has an exported open draft");

      LogSystem.log(LogSystem.LOG_ALWAYS, "DraftInd: " + exportDraftInd);

      listener.documentExportStatusChange("Document: " + fileName + " has an exported open draft");

      LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Export Draft: " + fileName + "... ");

      listener.documentExportStatusChange("Reading Export Draft: " + fileName + "... ");
    }
    //! Check for Document Draft.
    else if(docHasDraft) {
      // An open draft that was never exported rejects the document for this language. The failure
      // is counted here, and the caller skips it with continue, so it must not be counted again
      // there.
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Document: " + fileName + " has an open draft");

      listener.documentExportStatusChange("Document: " + fileName + " has an open draft");

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

      listener.documentExportStatusChange("Rejecting Document: " + fileName);
    } else {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Document: " + fileName + " does not have an open draft");

      listener.documentExportStatusChange("Document: " + fileName + " does not have an open draft");
    }

    // True means either an exported open draft (exportDraftInd > 0, which gets re-exported) or an
    // open unexported draft (rejected). Callers tell the two apart by checking exportDraftInd, not
    // this value alone.
    return docHasDraft;
  }


  /**
   * Checks whether document has an exported draft.
   *
   * @param docInd
   *          Document Indicator.
   *
   * @param fileName
   *          FileName of the Document.
   *
   * @param langRec
   *          Language Selected for Export Document.
   *
   * @return boolean value depending on the draft existence.
   *
   */
  private boolean hasDraft(int docInd, String fileName,
                           TypeLanguageRec langRec) {
    //! Used to check whether document has draft for the selected language.
    boolean docHasDraft = false;

    //! Check Canceled
    if (cancel) {
      // Same rules as the DocumentRow overload, but the document indicator is passed in directly.
      // Cancel reports no draft.
      return docHasDraft;
    }

    //! Check for at least one draft for the document.
    if(DocumentDraft.draftExists(docInd, langRec.getInd()) > 0) {
      //! Set the draft indicator.
      docHasDraft = true;
      //! Used to check whether document has exported draft for the selected language.
      exportDraftInd = DocumentSQL.exportDraftExists(docInd, langRec.getInd());
    }

    //! Check for Exported draft.
    if (exportDraftInd > 0) {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Document: " + fileName + " has an exported open draft");

      listener.documentExportStatusChange("Document: " + fileName + " has an exported open draft");

      LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Export Draft: " + fileName + "... ");

      listener.documentExportStatusChange("Reading Export Draft: " + fileName + "... ");
    }
    //! If document has Open Draft.
    else if (docHasDraft) {
      // An open draft that was not exported is counted as a failure here. The caller must only
      // skip it.
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Document: " + fileName + " has an open draft");

      listener.documentExportStatusChange("Document: " + fileName + " has an open draft");

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

      listener.documentExportStatusChange("Rejecting Document: " + fileName);
    } else {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Document: " + fileName + " does not have an open draft");

      listener.documentExportStatusChange("Document: " + fileName + " does not have an open draft");
    }

    // True covers both the exported and the unexported open draft. Callers read exportDraftInd to
    // decide.
    return docHasDraft;
  }


  /**
   * Gets Editable Document Draft.
   *
   * @param docInd
   *           Document Indicator.
   *
   * @param fileName
   *           FileName of the document.
   *
   * @param langRec
   *           Language Selected for Document Export.
   *
   * @return the DocumentDraft object.
   *
   */
  private DocumentDraft getDraft(int docInd, String fileName,
                                 TypeLanguageRec langRec) {
    //! DocumentDraft object.
    DocumentDraft draft = null;
    //! Document Object.
    Document doc = null;
    //! Return Code.
    int rc = 0;

    //! Check Canceled
    if (cancel) {
      // Sources are tried in this order: an exported open draft for this language, then the
      // published translation in this language, then the parent English. Every returned draft has
      // its status reset for this language, the current user as requestor, one
      // "exported"/"re-exported" line appended to its original comments, and its working comments
      // cleared. A null return means rejection, and the failure has already been counted.
      return draft;
    }

    //! If Exported Draft present.
    if (exportDraftInd > 0) {
      //! Create DocumentDraft.
      draft = new DocumentDraft(exportDraftInd);
      //! Set Indicator.
      draft.setExistingDocInd(docInd);
      //! Set Language Indicator.
      draft.setLanguageInd(langRec.getInd());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Export Draft Read Started at: " + (new CDate(CDate.DATE_STAMP)).today());

      // A non-zero return code from readFromDatabase means the read failed. The document is
      // counted once and null is returned so the caller goes on to the next language.
      if(draft.readFromDatabase() != 0) {
        exportProperty.incrementExportFailure();

        listener.notExported(exportProperty.getExportFailure());

        LogSystem.log(LogSystem.LOG_ALWAYS, "Error Reading Export Draft: " + fileName);

        listener.documentExportStatusChange("Error Reading Export Draft: " + fileName);

        LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

        listener.documentExportStatusChange("Rejecting Document: " + fileName);

        return null;
      }

      LogSystem.log(LogSystem.LOG_ALWAYS, "Export Draft Read Ended at: " + (new CDate(CDate.DATE_STAMP)).today());

      // The status is rebuilt for the target language, so the draft does not keep the status it
      // had when it was read.
      draft.setStatus(new DocumentStatus(0, langRec.getInd(),
                                         10, (new CDate(CDate.DATE_DATE)).today()));

      //! Set the Requestor.
      draft.setRequestor(UserSystem.getUserId());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Read Export Draft: " + fileName);

      listener.documentExportStatusChange("Read Export Draft: " + fileName);
    }
    //! If Translation has Active Document.
    else if (isTranslated(docInd, fileName, langRec)) {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Active Translation: " + fileName);

      listener.documentExportStatusChange("Reading Active Translation: " + fileName);

      // This reads the published document in the target language that isTranslated just found.
      doc = new Document(docInd, langRec.getInd());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Active Translation Read Started at: " + (new CDate(CDate.DATE_STAMP)).today());
      rc = doc.readFromDatabase();
      LogSystem.log(LogSystem.LOG_ALWAYS, "Active Translation Read Ended at: " + (new CDate(CDate.DATE_STAMP)).today());

      // A non-zero rc is a failed read. It is counted once, and null tells the caller to skip this
      // language.
      if(rc != 0) {
        exportProperty.incrementExportFailure();

        listener.notExported(exportProperty.getExportFailure());

        LogSystem.log(LogSystem.LOG_ALWAYS, "Error Reading Active Translation: " + fileName);

        listener.documentExportStatusChange("Error Reading Active Translation: " + fileName);

        LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

        listener.documentExportStatusChange("Rejecting Document: " + fileName);

        return null;
      }

      LogSystem.log(LogSystem.LOG_ALWAYS, "Read Active Translation: " + fileName);

      listener.documentExportStatusChange("Read Active Translation: " + fileName);

      // The draft is built from the active translation, and its language is forced to the target
      // language.
      draft = EditDocument.createDraft(doc);

      draft.setLanguageInd(langRec.getInd());

      draft.setStatus(new DocumentStatus(0, langRec.getInd(),
                                         10, (new CDate(CDate.DATE_DATE)).today()));

      draft.setRequestor(UserSystem.getUserId());
    } else if (translationLookupFailed) {
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Reading Active Translation: " + fileName);

      listener.documentExportStatusChange("Error Reading Active Translation: " + fileName);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

      listener.documentExportStatusChange("Rejecting Document: " + fileName);

      return null;
    } else {
      //! Retrieve Active English(default language indicator =1) for exporting.

      LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Parent English for: " + fileName);

      listener.documentExportStatusChange("Reading Parent English for: " + fileName);

      // Neither an exported draft nor a published translation exists, so the draft is built from
      // the parent English document.
      LogSystem.log(LogSystem.LOG_ALWAYS, "DocumentDraft.createExportDraft(" + docInd + ").getDocumentDraft() started at: " + (new CDate(CDate.DATE_STAMP)).today());
      draft = DocumentDraft.createExportDraft(docInd).getDocumentDraft();
      LogSystem.log(LogSystem.LOG_ALWAYS, "DocumentDraft.createExportDraft(" + docInd + ").getDocumentDraft() ended at: " + (new CDate(CDate.DATE_STAMP)).today());

      // A null draft from createExportDraft is the only failure signal on this path.
      if(draft == null) {
        exportProperty.incrementExportFailure();

        listener.notExported(exportProperty.getExportFailure());

        LogSystem.log(LogSystem.LOG_ALWAYS, "Error Reading Parent English for: " + fileName);

        listener.documentExportStatusChange("Error Reading Parent English for: " + fileName);

        LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

        listener.documentExportStatusChange("Rejecting Document: " + fileName);

        return null;
      }

      // The document indicator is set to 0, so the draft no longer carries the English document's
      // indicator.
      draft.setDocInd(0);

      draft.setLanguageInd(langRec.getInd());

      // Comments inherited from the English document are dropped. After this method, the original
      // comments hold only the export line appended below.
      draft.setOriginalComments("");

      draft.setStatus(new DocumentStatus(0, langRec.getInd(),
                                         10, (new CDate(CDate.DATE_DATE)).today()));

      // The language ISO code is appended to the English filename. For example, "DOC100" with a
      // language coded "fr" becomes "DOC100-fr".
      draft.setFilename(draft.getFilename() + "-" +
                        TypeList.getISOCodeForLanguage(draft.getLanguageInd()));

      //! Set the Requestor.
      draft.setRequestor(UserSystem.getUserId());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Read Parent English for: " + fileName);

      listener.documentExportStatusChange("Read Parent English for: " + fileName);
    }

    //! append comments
    String dateStr = (new CDate(CDate.DATE_WW_DATETIME)).today();
    //! Comments.
    String comment = "On " + dateStr + " " + UserSystem.getUserName() + " " + (exportDraftInd > 0 ? "re-exported " : "exported ") +
                     Str.getStr(STR_EXPORT_COMMENT) + " " + langRec.getDescript() + "\n";

    //! Set comments.
    draft.setOriginalComments(draft.getOriginalComments() + comment);

    //! Clear comments
    draft.setComments("");

    //! return DocumentDraft object.
    return draft;
  }


  /**
   * Chcks whether Translation has Active Document.
   *
   * @param  docInd
   *            Document Indicator.
   *
   * @param  fileName
   *            FileName of the document.
   *
   * @param  langRec
   *            Language Record Selected for the Export of the Document.
   *
   * @return Boolean value depending on Document has ActiveDocument or not.
   *
   */
  private boolean isTranslated(
    int docInd, String fileName, TypeLanguageRec langRec) {
    //! Boolean indicator variable.
    boolean activeTranslation = false;
    translationLookupFailed = false;

    // A cancel during the export reports no translation. getDraft's own cancel check runs before
    // this, so this path is only hit if cancel arrives in between.
    if (cancel) {
      return activeTranslation;
    }

    //! SQL Method.
    SQLMethod sqlMethod = new SQLMethod(1, "DocumentExport.isTranslated()", 5);

    //! Statement object
    Statement statement = null;
    //! ResultSet object.
    ResultSet resultSet = null;

    try {
      //! Create Statement Object
      statement = sqlMethod.createStatement();
      // Any published row for this document indicator and language counts as an active
      // translation. Both values are ints, so the concatenated SQL holds only digits.
      resultSet = statement.executeQuery("SELECT D.DOCIND FROM TIGRIS.DOCUMENTS D WHERE D.DOCIND = " + docInd +
                                         " AND " + "D.LANGUAGEIND  = " + langRec.getInd() +
                                         " AND " + "D.PUBLISH      = 'Y' FOR FETCH ONLY");

      if(resultSet.next()) {
        //! Set Active Translation flag.
        activeTranslation = true;
      }
    } catch (Exception ex) {
      // Any database failure is logged and flagged, so getDraft rejects the document instead of
      // falling back to the parent English path.
      LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
      translationLookupFailed = true;
    } finally {
      try {
        //! Close ResultSet.
        if (resultSet != null) {
          resultSet.close();
        }

        //! Close Statement.
        if (statement != null) {
          statement.close();
        }

        //! Close SQL Method.
        if (sqlMethod != null) {
          sqlMethod.close();
        }
      } catch (Exception ex) {
        LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
      }
    }

    //! Close SQLMethod.
    sqlMethod.close();


    // This status message reports the lookup result whether the answer came from a row or from a
    // failed query.
    if(activeTranslation) {
      listener.documentExportStatusChange(fileName + " has Active Translation");

      LogSystem.log(LogSystem.LOG_ALWAYS, fileName + " has Active Translation");
    } else {
      LogSystem.log(LogSystem.LOG_ALWAYS, fileName + " does not have Active Translation");

      listener.documentExportStatusChange(fileName + " does not have Active Translation");
    }

    return activeTranslation;
  }


  /**
   * Locks and saves Draft.
   *
   * @param draft
   *          Draft having a Export Document Draft object.
   *
   * @return Boolean value depending on Locking and Saving Draft.
   *
   */
  private boolean lockNSaveDraft(DocumentDraft draft) {
    //! Flag used to determine locking and saving exported draft.
    boolean saved = false;

    // A cancelled run saves nothing and returns false, so the caller writes no XML for this
    // language.
    if(cancel) {
      return saved;
    }

    //! Set the Exported flag.
    draft.setExported("Y");

    // The exported flag was set just above, before the save, so it is stored with the draft.
    LogSystem.log(LogSystem.LOG_ALWAYS, "Creating Document Draft: " + draft.getFilename());

    listener.documentExportStatusChange("Creating Document Draft: " + draft.getFilename());

    //! Save the Export Draft.
    LogSystem.log(LogSystem.LOG_ALWAYS, "Saving Export Draft Started at: " + (new CDate(CDate.DATE_STAMP)).today());
    // The draft is checked out only after the save succeeds. A failed save leaves nothing to lock
    // and counts as one failure.
    if(DocumentSaver.saveExportDraft(draft, null, false)) {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Saving Export Draft Ended at: " + (new CDate(CDate.DATE_STAMP)).today());

      saved = true;

      LogSystem.log(LogSystem.LOG_ALWAYS, "Created Document Draft: " + draft.getFilename());

      listener.documentExportStatusChange("Created Document Draft: " + draft.getFilename());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Draft Indicator: " + draft.getDocInd());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Checking out Export Draft Started at: " + (new CDate(CDate.DATE_STAMP)).today());
      //! Lock the Exported Draft.
      //! Update the Document with CheckOutUser information to lock the document.
      listener.documentExportStatusChange("Checking out : " + draft.getFilename());
      //! Check out Export Draft.
      draft.checkOut(UserSystem.getUserId());
      listener.documentExportStatusChange("Checked out : " + draft.getFilename());
      LogSystem.log(LogSystem.LOG_ALWAYS, "Checking out Export Draft Ended at: " + (new CDate(CDate.DATE_STAMP)).today());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Locked Document Draft: " + draft.getDocInd());

      listener.documentExportStatusChange("Locked Document Draft: " + draft.getDocInd());
    } else {
      // A failed save is counted here, and false stops the caller from writing the XML file.
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Creating Document Draft: " + draft.getFilename());

      listener.documentExportStatusChange("Error Creating Document Draft: " + draft.getFilename());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + draft.getDocInd());

      listener.documentExportStatusChange("Rejecting Document: " + draft.getDocInd());
    }

    return saved;
  }


  /**
   * Creates XML file with the Document Information.
   *
   * @param draft
   *           DocumentDraft object.
   *
   * @param langRec
   *           Language record Selected for Export.
   *
   * @param fileName
   *           FileName of the Document.
   *
   * @return Boolean value depending on the creation of XML file.
   *
   */
  private boolean createXML(DocumentDraft draft, TypeLanguageRec langRec,
                            String fileName) {
    //! Flag used to indicate export is successful.
    boolean isValidentry = false;

    //! Get the XML template from the export properties.
    String xmlTemplate = exportProperty.getXMLTemplate();

    // Every placeholder is given a value, which is the empty string when the source is null. The
    // fixed set of markers is always substituted no matter which fields the draft has.
    try {
      if (langRec.getISOCode() != null) {
        //! Replace isoCode in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ISOCODE###", langRec.getISOCode());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ISOCODE###", "");
      }

      if (draft.getFilename() != null) {
        //! Replace Filename in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###XMLFILENAME###", fileName);
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###XMLFILENAME###", "");
      }

      if (draft.getTitle() != null) {
        //! Replace Title in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###TITLE###", draft.getTitle());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###TITLE###", "");
      }

      if (draft.getDocumentBody() != null) {
        if (draft.getDocumentBody().getBody() != null) {
          //! Replace BODY in the XML.
          xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", draft.getDocumentBody().getBody());
        } else {
          xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", "");
      }

      if (draft.getAdditionalInfo() != null) {
        //! Replace Additional Information in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ADDINFO###", draft.getAdditionalInfo());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ADDINFO###", "");
      }

      // A document type of 0 is written as an empty value, not as "0".
      if (draft.getDocumentType() != 0) {
        //! Replace Document Type in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###DOCTYPEIND###", String.valueOf(draft.getDocumentType()));
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###DOCTYPEIND###", "");
      }

      // Only document types 9 and 8 carry their description into the XML. For every other type the
      // description placeholder is emptied even when a description exists.
      if (draft.getDocumentType() == TypeList.DOCTYPE_SSD ||
          draft.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB ) {
        if (draft.getDescription() != null) {
          //! Replace Description in the XML.
          xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                             "###DESCRIPTION###", draft.getDescription());
        } else {
          xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                             "###DESCRIPTION###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###DESCRIPTION###", "");
      }

      if (draft.getAbstract() != null) {
        //! Replace Abstract in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###ABSTRACT###", draft.getAbstract());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###ABSTRACT###", "");
      }

      // The raw query text is only tested for null. The formatted query text is what gets
      // inserted.
      if (draft.getQueryText() != null) {
        if (draft.getQueryText().getQueryText() != null) {
          //! Replace Keywords in the XML.
          xmlTemplate = BatchUtil.substitute(
                          xmlTemplate, "###KEYWORDS###",
                          draft.getQueryText().getQueryTextFormatted());
        } else {
          xmlTemplate = BatchUtil.substitute(
                          xmlTemplate, "###KEYWORDS###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(
                        xmlTemplate, "###KEYWORDS###", "");
      }
    } catch (Exception ex) {
      // Any exception while filling the template counts as one failure, and no file is written.
      exportProperty.incrementExportFailure();
      listener.notExported(exportProperty.getExportFailure());
      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Creating XML for: " + fileName);
      LogSystem.log(LogSystem.LOG_ALWAYS, ex.getMessage());
      listener.documentExportStatusChange("Error Creating XML for: " + fileName);
      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);
      listener.documentExportStatusChange("Rejecting Document: " + fileName);

      return false;
    }

    // The target file is the filename in the export directory. The extension is a "."
    // plus a localized string-table entry, for example "DOC100-fr" plus that extension.
    listener.documentExportStatusChange("Creating XML File: " + fileName + XML);
    LogSystem.log(LogSystem.LOG_ALWAYS, "Creating XML File: " + fileName + XML);

    //! Create File with filename in XML content.
    File file = new File(exportProperty.getDirName(), fileName + XML);

    //! Local Variable
    FileOutputStream fos = null;

    // FileOutputStream replaces any existing file of the same name. getBytes uses the JVM's
    // default charset, so the file's encoding depends on the platform it runs on.
    try {
      //! Create FileOutputStream for the file.
      fos = new FileOutputStream(file);

      //! Write the Text content to the file.
      fos.write(xmlTemplate.getBytes());

      //! Set the Export Status to Success.
      isValidentry = true;

      listener.documentExportStatusChange("Created XML File: " + fileName + XML);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Created XML File: " + fileName + XML);
    } catch (FileNotFoundException fne) {
      LogSystem.log(LogSystem.LOG_ALWAYS, fne, false);

      isValidentry = false;
    } catch (IOException ie) {
      LogSystem.log(LogSystem.LOG_ALWAYS, ie, false);

      isValidentry = false;
    } catch (Exception e) {
      // Any other write error, like the two above, leaves isValidentry false. It is reported once,
      // below.
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

      isValidentry = false;
    } finally {
      // A failure while closing is only logged. It does not undo a write that already set
      // isValidentry.
      try {
        //! Close the FileOutputStream.
        if(fos != null)
          fos.close();
      } catch (Exception e) {
        LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      }
    }

    //! Set the Export Status based on the xml file creation.
    if (!isValidentry) {
      // The XML step counts every document exactly once: as a failure here or as a success below.
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Creating XML for: " + fileName);

      listener.documentExportStatusChange("Error Creating XML for: " + fileName);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

      listener.documentExportStatusChange("Rejecting Document: " + fileName);
    } else {
      // The success counter is only raised here, after the file was written. The earlier steps
      // only ever raise the failure counter.
      exportProperty.incrementExportSuccess();

      listener.exported(exportProperty.getExportSuccess());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Create XML file: " + new File(exportProperty.getDirName(), fileName + XML));

      LogSystem.log(LogSystem.LOG_ALWAYS, "Successfully Exported: " + fileName);

      listener.documentExportStatusChange("Successfully Exported: " + fileName);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Processing complete for: " + fileName);

      listener.documentExportStatusChange("Processing complete for: " + fileName);
    }

    return isValidentry;
  }


  /**
   * Creates XML file with the DocumentDraft information.
   *
   * @param doc
   *           DocumentDraft object.
   *
   * @param fileName
   *           FileName of the Document.
   *
   * @param langRec
   *           Language record Selected for Export.
   *
   * @return Boolean value depending on the creation of XML file.
   *
   */
  private boolean createXML(DocumentDraft doc, String fileName,
                            TypeLanguageRec langRec) {
    //! Flag used to indicate export is successful.
    boolean isValidentry = false;

    //! Get the XML template from the export properties.
    String xmlTemplate = exportProperty.getXMLTemplate();

    // Same rules as the other createXML overloads. Here the filename placeholder is filled from
    // fileName itself when it is not null.
    try {
      if (langRec.getISOCode() != null) {
        //! Replace isoCode in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ISOCODE###", langRec.getISOCode());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ISOCODE###", "");
      }

      if (fileName != null) {
        //! Replace Filename in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###XMLFILENAME###", fileName);
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###XMLFILENAME###", "");
      }

      if (doc.getTitle() != null) {
        //! Replace Title in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###TITLE###", doc.getTitle());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###TITLE###", "");
      }

      if (doc.getDocumentBody() != null) {
        if (doc.getDocumentBody().getBody() != null) {
          //! Replace BODY in the XML.
          xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", doc.getDocumentBody().getBody());
        } else {
          xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", "");
      }

      if (doc.getAdditionalInfo() != null) {
        //! Replace Additional Information in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ADDINFO###", doc.getAdditionalInfo());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ADDINFO###", "");
      }

      // A document type of 0 becomes an empty value.
      if (doc.getDocumentType() != 0) {
        //! Replace Document Type in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###DOCTYPEIND###", String.valueOf(doc.getDocumentType()));
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###DOCTYPEIND###", "");
      }

      // The description is only written for document types 9 and 8.
      if (doc.getDocumentType() == TypeList.DOCTYPE_SSD ||
          doc.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB ) {
        if (doc.getDescription() != null) {
          //! Replace Description in the XML.
          xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                             "###DESCRIPTION###", doc.getDescription());
        } else {
          xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                             "###DESCRIPTION###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###DESCRIPTION###", "");
      }

      if (doc.getAbstract() != null) {
        //! Replace Abstract in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###ABSTRACT###", doc.getAbstract());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###ABSTRACT###", "");
      }

      if (doc.getQueryText() != null) {
        if (doc.getQueryText().getQueryText() != null) {
          //! Replace Keywords in the XML.
          xmlTemplate = BatchUtil.substitute(
                          xmlTemplate, "###KEYWORDS###",
                          doc.getQueryText().getQueryTextFormatted());
        } else {
          xmlTemplate = BatchUtil.substitute(
                          xmlTemplate, "###KEYWORDS###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(
                        xmlTemplate, "###KEYWORDS###", "");
      }
    } catch (Exception ex) {
      // A substitution failure counts as one failure, and nothing is written.
      exportProperty.incrementExportFailure();
      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Creating XML File: " + fileName + XML);

      LogSystem.log(LogSystem.LOG_ALWAYS, ex.getMessage());
      listener.documentExportStatusChange("Error Creating XML File: " + fileName + XML);
      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);
      listener.documentExportStatusChange("Rejecting Document: " + fileName);

      return false;
    }

    listener.documentExportStatusChange("Creating XML File: " + fileName + XML);
    LogSystem.log(LogSystem.LOG_ALWAYS, "Creating XML File: " + fileName + XML);

    //! Create File with filename in XML content.
    File file = new File(exportProperty.getDirName(), fileName + XML);

    //! Local Variable
    FileOutputStream fos = null;

    // An existing file is overwritten, and the bytes use the platform default charset.
    try {
      //! Create FileOutputStream for the file.
      fos = new FileOutputStream(file);

      //! Write the Text content to the file.
      fos.write(xmlTemplate.getBytes());

      //! Set the Export Status to Success.
      isValidentry = true;

      listener.documentExportStatusChange("Created XML File: " + fileName + XML);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Created XML File: " + fileName + XML);
    } catch (FileNotFoundException fne) {
      LogSystem.log(LogSystem.LOG_ALWAYS, fne, false);

      isValidentry = false;
    } catch (IOException ie) {
      LogSystem.log(LogSystem.LOG_ALWAYS, ie, false);

      isValidentry = false;
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

      isValidentry = false;
    } finally {
      try {
        //! Close the FileOutputStream.
        if(fos != null)
          fos.close();
      } catch (Exception e) {
        LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      }
    }

    //! Set the Export Status based on the xml file creation.
    if (!isValidentry) {
      // The outcome is counted exactly once per call, as a failure or as a success.
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Creating XML for: " + fileName);

      listener.documentExportStatusChange("Error Creating XML for: " + fileName);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

      listener.documentExportStatusChange("Rejecting Document: " + fileName);
    } else {
      exportProperty.incrementExportSuccess();

      listener.exported(exportProperty.getExportSuccess());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Successfully Exported: " + fileName);

      listener.documentExportStatusChange("Successfully Exported: " + fileName);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Processing complete for: " + fileName);

      listener.documentExportStatusChange("Processing complete for: " + fileName);
    }

    return isValidentry;
  }


  /**
   * Create XML file with Document information.
   *
   * @param row
   *           DocumentsRow object with Document information.
   *
   * @param fileName
   *           FileName of the Document.
   *
   * @param langRec
   *           Language record Selected for Export.
   *
   * @return Boolean value depending on the creation of XML file.
   *
   */
  private boolean createXML(DocumentRow row, String fileName,
                            TypeLanguageRec langRec) {
    //! Flag used to indicate export is successful.
    boolean isValidentry = false;

    //! Initialise Document Object.
    Document doc = row.getDocument();

    //! Get the XML template from the export properties.
    String xmlTemplate = exportProperty.getXMLTemplate();

    // The content comes from the Document held by the row, not from the draft that was saved. If
    // the row holds no document, the first field access below throws inside this try and is
    // counted as a failure.
    try {
      if (langRec.getISOCode() != null) {
        //! Replace isoCode in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ISOCODE###", langRec.getISOCode());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ISOCODE###", "");
      }

      if (fileName != null) {
        //! Replace Filename in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###XMLFILENAME###", fileName);
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###XMLFILENAME###", "");
      }

      if (doc.getTitle() != null) {
        //! Replace Title in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###TITLE###", doc.getTitle());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###TITLE###", "");
      }

      if (doc.getDocumentBody() != null) {
        if (doc.getDocumentBody().getBody() != null) {
          //! Replace BODY in the XML.
          xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", doc.getDocumentBody().getBody());
        } else {
          xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###BODY###", "");
      }

      if (doc.getAdditionalInfo() != null) {
        //! Replace Additional Information in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ADDINFO###", doc.getAdditionalInfo());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###ADDINFO###", "");
      }

      // A document type of 0 becomes an empty value.
      if (doc.getDocumentType() != 0) {
        //! Replace Document Type in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###DOCTYPEIND###", String.valueOf(doc.getDocumentType()));
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate, "###DOCTYPEIND###", "");
      }

      // The description is only written for document types 9 and 8.
      if (doc.getDocumentType() == TypeList.DOCTYPE_SSD ||
          doc.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB ) {
        if (doc.getDescription() != null) {
          //! Replace Description in the XML.
          xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                             "###DESCRIPTION###", doc.getDescription());
        } else {
          xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                             "###DESCRIPTION###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###DESCRIPTION###", "");
      }

      if (doc.getAbstract() != null) {
        //! Replace Abstract in the XML.
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###ABSTRACT###", doc.getAbstract());
      } else {
        xmlTemplate = BatchUtil.substitute(xmlTemplate,
                                           "###ABSTRACT###", "");
      }

      if (doc.getQueryText() != null) {
        if (doc.getQueryText().getQueryText() != null) {
          //! Replace Keywords in the XML.
          xmlTemplate = BatchUtil.substitute(
                          xmlTemplate, "###KEYWORDS###",
                          doc.getQueryText().getQueryTextFormatted());
        } else {
          xmlTemplate = BatchUtil.substitute(
                          xmlTemplate, "###KEYWORDS###", "");
        }
      } else {
        xmlTemplate = BatchUtil.substitute(
                        xmlTemplate, "###KEYWORDS###", "");
      }
    } catch (Exception ex) {
      // A substitution failure counts as one failure, and nothing is written.
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Creating XML File: " + fileName + XML);

      LogSystem.log(LogSystem.LOG_ALWAYS, ex.getMessage());

      listener.documentExportStatusChange("Error Creating XML File: " + fileName + XML);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

      listener.documentExportStatusChange("Rejecting Document: " + fileName);

      return false;
    }

    listener.documentExportStatusChange("Creating XML File: " + fileName + XML);

    LogSystem.log(LogSystem.LOG_ALWAYS, "Creating XML File: " + fileName + XML);

    //! Create File with filename in XML content.
    File file = new File(exportProperty.getDirName(), fileName + XML);

    //! Local Variable
    FileOutputStream fos = null;

    // An existing file is overwritten, and the bytes use the platform default charset.
    try {
      //! Create FileOutputStream for the file.
      fos = new FileOutputStream(file);

      //! Write the Text content to the file.
      fos.write(xmlTemplate.getBytes());

      //! Set the Export Status to Success.
      isValidentry = true;

      listener.documentExportStatusChange("Created XML File: " + fileName + XML);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Created XML File: " + fileName + XML);
    } catch (FileNotFoundException fne) {
      LogSystem.log(LogSystem.LOG_ALWAYS, fne, false);

      isValidentry = false;
    } catch (IOException ie) {
      LogSystem.log(LogSystem.LOG_ALWAYS, ie, false);

      isValidentry = false;
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

      isValidentry = false;
    } finally {
      try {
        //! Close the FileOutputStream.
        if(fos != null)
          fos.close();
      } catch (Exception e) {
        LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      }
    }

    //! Set the Export Status based on the xml file creation.
    if (!isValidentry) {
      // The outcome is counted exactly once per call.
      exportProperty.incrementExportFailure();

      listener.notExported(exportProperty.getExportFailure());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Error Creating XML for: " + fileName);

      listener.documentExportStatusChange("Error Creating XML for: " + fileName);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + fileName);

      listener.documentExportStatusChange("Rejecting Document: " + fileName);
    } else {
      exportProperty.incrementExportSuccess();

      listener.exported(exportProperty.getExportSuccess());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Successfully Exported: " + fileName);

      listener.documentExportStatusChange("Successfully Exported: " + fileName);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Processing complete for: " + fileName);

      listener.documentExportStatusChange("Processing complete for: " + fileName);
    }

    return isValidentry;
  }


  /**
   * Export the MultiSelected Documents from Maintenance Panel.
   *
   */
  private void exportDocuments() {
    //! Selected Document Vector.
    Vector selectedDoc = exportProperty.getSelectedDocuments();

    //! Selected Languages Vector.
    Vector selectedLang = exportProperty.getExportLanguages();

    //! Row Object of DocumentRow.
    DocumentRow docRow = null;

    //! Draft Object used for the Export of the document.
    DocumentDraft draft = null;

    //! Document File Name
    String filename = "";

    //! Position of the last hyphen in the file name.
    int x = -1;

    //! Language Object.
    TypeLanguageRec language = null;

    // Every selected document is exported once for every selected language. Each
    // document-and-language pair ends as either one success or one failure.
    LogSystem.log(LogSystem.LOG_ALWAYS, "\n");

    LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");

    //! Iterate through selected docs vector and perform export operation.
    for(int i = 0; i < exportProperty.getSelectedDocuments().size(); i ++) {
      //! Get the DocumentRow object at the indexed position.
      docRow = (DocumentRow)selectedDoc.elementAt(i);

      // Cancel is checked after the row is fetched but before any work on it. Once cancelled, no
      // further documents are started.
      if (cancel) {
        break;
      }

      //! Read Document if it is not for English.
      if (docRow.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
        //! Read Document.
        if(docRow.readDocument(false) != 0) {
          // A failed read of a non-English document rejects only this document. The remaining
          // documents are still processed.
          exportProperty.incrementExportFailure();

          listener.notExported(exportProperty.getExportFailure());

          LogSystem.log(LogSystem.LOG_ALWAYS, "Error while Reading Document: " + docRow.getFilename());

          listener.documentExportStatusChange("Error while Reading Document: " + docRow.getFilename());

          LogSystem.log(LogSystem.LOG_ALWAYS, "Rejecting Document: " + docRow.getFilename());

          listener.documentExportStatusChange("Rejecting Document: " + docRow.getFilename());

          continue;
        }
      }

      //! Initialize the object to null.
      draft = null;

      LogSystem.log(LogSystem.LOG_ALWAYS, "\n");

      LogSystem.log(LogSystem.LOG_ALWAYS, "Begin Processing document: "
                    + docRow.getFilename());

      listener.documentExportStatusChange("Begin Processing document: "
                                          + docRow.getFilename());

      //! Iterate through languages Vector for the Document.
      for (int j = 0; j < selectedLang.size() && !cancel; j++) {
        // exportDraftInd is reset for each language so that an exported draft found for one
        // language is never reused for the next.
        exportDraftInd = 0;

        //! Retrieve Language Object from the Language Vector.
        language = (TypeLanguageRec)selectedLang.elementAt(j);

        LogSystem.log(LogSystem.LOG_ALWAYS, "-------------------------------------------");

        LogSystem.log(LogSystem.LOG_ALWAYS, "Exporting for Language: "
                      + language.getDescript());

        listener.documentExportStatusChange("Exporting for Language: "
                                            + language.getDescript());

        //! Prepare name of the file depending on the document language.
        if (docRow.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
          // An English filename gets the target ISO code appended, for example "DOC100" becomes
          // "DOC100-fr".
          filename = docRow.getFilename().trim() + "-" + language.getISOCode().
                     trim();
        } else {
          //! Strip the current language suffix after the last hyphen.
          x = docRow.getFilename().lastIndexOf("-");

          // For a non-English filename, the suffix after the last hyphen is replaced, for example
          // "DOC100-de" becomes "DOC100-fr". The filename must contain a hyphen; with none,
          // lastIndexOf gives -1 and substring throws.
          filename = docRow.getFilename().substring(0, x) + "-" +
                     language.getISOCode().trim();
        }

        //! Skip documents that have an open draft which was not exported.
        if (hasDraft(docRow, filename, language) && exportDraftInd == 0) {
          // An open draft that was not exported has already been counted as a failure inside
          // hasDraft, so this only skips it.
          continue;
        }

        //! Get the DocumentDraft Object.
        draft = getDraft(docRow.getExistingDocumentInd(), filename, language);

        // A null draft has already been counted as a failure inside getDraft.
        if (draft == null) {
          continue;
        }

        //! Lock exported draft and save it.
        if (lockNSaveDraft(draft)) {
          LogSystem.log(LogSystem.LOG_ALWAYS, "Creating XML File Started at: " + (new CDate(CDate.DATE_STAMP)).today());

          //! Create the XML file.
          if(docRow.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
            // For an English source the XML content comes from the new export draft. For other
            // languages it comes from the document read into the row.
            createXML(draft, filename, language);
          } else {
            createXML(docRow, filename, language);
          }
          LogSystem.log(LogSystem.LOG_ALWAYS, "Creating XML File Ended at: " + (new CDate(CDate.DATE_STAMP)).today());

          LogSystem.log(LogSystem.LOG_ALWAYS, "-------------------------------------------");
        }
      }

      LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");

      LogSystem.log(LogSystem.LOG_ALWAYS, "\n");
    }
  }


  /**
   * Export a document from the DocumentEditor.
   *
   */
  private void exportDocument() {
    //! Draft Object used to Export.
    DocumentDraft draft = null;

    // This exports the editor's document once for each selected language, using the same draft
    // rules as the batch export.
    LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");
    //! Document Draft Object from Editor.
    DocumentDraft editedDraft = exportProperty.getDocument();
    //! Selected Languages Vector.
    Vector selectedLang = exportProperty.getExportLanguages();
    //! Language Object.
    TypeLanguageRec language = null;
    //! Document File Name
    String filename = "";
    //! Position of the last hyphen in the file name.
    int x = -1;

    LogSystem.log(LogSystem.LOG_ALWAYS, "Begin Processing document: "
                  + editedDraft.getFilename());

    listener.documentExportStatusChange("Begin Processing document: "
                                        + editedDraft.getFilename());

    //! Iterate through each language in the Vector for the Document.
    for (int j = 0; j < selectedLang.size(); j++) {
      // This reset keeps an exported draft found for one language from being used for the next.
      exportDraftInd = 0;

      // Cancel is checked once per language, before any work on it.
      if (cancel) {
        break;
      }

      //! Get the TypeLanguageRec object from the Vector.
      language = (TypeLanguageRec)selectedLang.elementAt(j);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Begin Processing document: " + editedDraft.getFilename());

      listener.documentExportStatusChange("Begin Processing document: " + editedDraft.getFilename());

      LogSystem.log(LogSystem.LOG_ALWAYS, "Exporting for Language: " + language.getDescript());
      listener.documentExportStatusChange("Exporting for Language: " + language.getDescript());

      //! Prepare name of the file depending on the document language.
      if (editedDraft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
        // An English filename gets the target ISO code appended, for example "DOC100" becomes
        // "DOC100-fr".
        filename = editedDraft.getFilename().trim() +
                   "-" + language.getISOCode().trim();
      } else {
        //! Strip the current language suffix after the last hyphen.
        x = editedDraft.getFilename().lastIndexOf("-");

        // For a non-English filename, the suffix after the last hyphen is replaced. The filename
        // must contain a hyphen, or substring throws.
        filename = editedDraft.getFilename().substring(0, x) + "-" +
                   language.getISOCode().trim();
      }

      // Only an open draft that was not exported is skipped. Its failure was counted inside
      // hasDraft.
      if (hasDraft(editedDraft.getExistingDocInd(), filename, language)
          && exportDraftInd == 0) {
        continue;
      }

      //! Get the DocumentDraft object.
      draft = getDraft(editedDraft.getExistingDocInd(), filename, language);

      // The draft from getDraft is what gets saved and checked out, but the XML content below
      // comes from the editor's draft.
      if (draft == null) {
        continue;
      }

      //! Lock exported draft and save it.
      if (lockNSaveDraft(draft)) {
        //! Create the XML file.
        createXML(editedDraft, language, filename);

        LogSystem.log(LogSystem.LOG_ALWAYS, "-------------------------------------------");
      }
    }

    LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");

    LogSystem.log(LogSystem.LOG_ALWAYS, "\n");
  }

  /**
   * Cancels the export process
   */
  protected void cancel() {
    // This only sets the flag. Work in progress stops at the next cancel check, and run still
    // calls documentExportComplete.
    this.cancel = true;
  }
}
