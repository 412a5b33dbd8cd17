/*
 * Imports translated documents from XML files into existing export drafts on a background worker
 * thread, and reports each step and the running counts to a DocumentImportListener. The
 * constructor starts the thread, and run picks single or multiple mode from the thread's name.
 * Single mode updates the draft held by the import property, while multiple mode looks up each
 * file's draft in the database. For each file the steps are parse, find the draft, check
 * filenames, then update and save, and the shared continueImport flag makes the first failure skip
 * the rest. Success and failure totals live in the import property and are passed to the listener
 * after each increment.
 */
package com.ibm.nzna.projects.qit.doc.docImport;

import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentQueryText;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * class to insert document translations into the export draft
 */
public class DocumentImport implements AppConst, DocConst, Runnable {

   /**
    * Set by cancel from another thread and volatile so the worker sees it. It is checked only
    * between steps and between files, so a step that is already running finishes before the import
    * stops.
    */
   private volatile boolean cancel = false;
   /**
    * Step gate for the current file: each step sets it false on rejection, and every later step is
    * skipped while it is false. Only the worker thread reads and writes it, and multiple mode
    * resets it to true before each file so one rejected file does not block the next.
    */
   private boolean continueImport = false;
  /**
   * processed DocumentImportListener!
   */
  private DocumentImportListener listener = null;
  /**
   * Supplies the source mode, the input files and the draft to edit, and holds the parse and
   * import success and failure counters that are reported to the listener.
   */
  private DocumentImportProperty importProperty;
   /**
   * File array
   */
  private File[] inputFiles = null;
    /**
   * File
   */
  private File inputFile = null;
  /**
   * JAXP XML parser
   */
  private QuestXMLParser parser = null;

  /**
   * The thread names also mark the mode: run compares the current thread's name against these two
   * constants to choose single or multiple import.
   */
  private static final String THREAD_DOCUMENTEDITOR = "singledoc"; //single
  private static final String THREAD_DOCMAINTPANEL = "multipledoc"; //multiple

  /**
   * The listener is assigned before the thread starts, so callbacks from run always find it set. A
   * source of 2 starts a multiple import and 1 starts a single one; any other value starts no
   * thread, and the listener gets no callbacks, not even documentImportComplete.
   */
  public DocumentImport(DocumentImportProperty importProperty, ProcessStep processStep) {
    listener = processStep;
    this.importProperty = importProperty;
    if (importProperty.getSource() == 2){ /*multi*/
        new Thread(this, THREAD_DOCMAINTPANEL).start();
    } else if (importProperty.getSource() == 1) { /*single*/
        new Thread(this, THREAD_DOCUMENTEDITOR).start();
    }
  }

  /**
   * Only raises the flag; the worker stops at its next check, and documentImportComplete is still
   * sent once run returns.
   */
  protected void cancel() {
    cancel = true;
   }

  /**
   * Runs on the worker thread that the constructor started. The parser is created here, before
   * either import path, because parseDocument uses it for every file.
   */
  public void run() {
      String threadType = Thread.currentThread().getName();
      LogSystem.log(LogSystem.LOG_INFORMATION, Str.getStr(STR_IMPORT_STARTED_BY)+ " " + UserSystem.getNameFromUserId(UserSystem.getUserId()));
      listener.documentImportStatusChange(Str.getStr(STR_IMPORT_STARTED_BY)+ " "+ UserSystem.getNameFromUserId(UserSystem.getUserId()));
      parser = new QuestXMLParser();
      LogSystem.log(LogSystem.LOG_INFORMATION, "Instantiated our JAXP XML Parser");

      if (threadType.equals(THREAD_DOCMAINTPANEL)){
        importDocuments();
      } else if (threadType.equals(THREAD_DOCUMENTEDITOR)){
        importDocument();
      }
      // Sent once after the selected import path returns, whether files were imported, rejected or
      // skipped by cancel.
      listener.documentImportComplete();
  }

  /**
   * Loads the export draft named by the filename inside the XML, in the language given by its ISO
   * code, then reads the draft's full content from the database. On success it returns the read
   * draft with continueImport true. It returns null, sets continueImport false and counts one
   * import failure when no draft exists or when readFromDatabase returns a non-zero code.
   */
  private DocumentDraft getDraft(DocumentImportData importData) {
        DocumentDraft draft = null;
        int draftInd = 0;
        int existingDocInd = 0;
        int langInd = DocumentImportProperty.getLangIndFromISO(importData.getISOCode());

        draft = DocumentSQL.getExportDraft(importData.getFilename(), langInd);
        if (draft != null) {
            continueImport = true;
        } else {
            continueImport = false;
        }

        if (!continueImport) {
            //draft does not exist so don't update
            listener.documentImportStatusChange("Export Draft does not exist for: " + importData.getFilename());
            importProperty.incrementImportFailure();
            listener.notImported(importProperty.getImportFailure());

            LogSystem.log(LogSystem.LOG_ALWAYS, "Export Draft does not exist for: " + importData.getFilename());
            LogSystem.log(LogSystem.LOG_ALWAYS, "Rejected XML file: " + importData.getFilename());
            return null;
        } else {
            listener.documentImportStatusChange("Export Draft exists for: " + importData.getFilename());
            LogSystem.log(LogSystem.LOG_ALWAYS, "Export Draft exists for: " + importData.getFilename());
            LogSystem.log(LogSystem.LOG_ALWAYS, "Export DraftInd: " + draftInd);

            listener.documentImportStatusChange("Reading Export Draft: " + importData.getFilename());
            LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Export Draft: " + importData.getFilename());
            LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Export Draft Started at: " + new CDate(CDate.DATE_STAMP).today());
            // A return of zero means the read succeeded; any other value rejects the file.
            int retCode = draft.readFromDatabase();
            LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Export Draft ended at: " + new CDate(CDate.DATE_STAMP).today());
            if (retCode != 0) {
                continueImport = false;
                listener.documentImportStatusChange("Error Reading Export Draft: " + importData.getFilename());
                importProperty.incrementImportFailure();
                listener.notImported(importProperty.getImportFailure());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Error Reading Export Draft: " + importData.getFilename());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Document Classification is: " + draft.getDocumentClass());                
                LogSystem.log(LogSystem.LOG_ALWAYS, "Rejected XML file: " + importData.getFilename());
                return null;
            } else {
                continueImport = true;
                listener.documentImportStatusChange("Read Export Draft: " + importData.getFilename());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Read Export Draft: " + importData.getFilename());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Document Classification is: " + draft.getDocumentClass());
                return draft;
            }
        }
    }


    /**
     * Copies validated XML fields onto the draft and saves it. Checks run in this order: a null or
     * blank title, a blank body unless the draft type is DOCTYPE_SSD, a docType that is not an
     * integer, and a blank description when docType is 8 or 9. Each rejection counts one import
     * failure, clears continueImport and returns false before saving, though fields set by earlier
     * steps remain on the draft object. Otherwise it returns the save result.
     */
    private boolean updateDraft(DocumentDraft draft, DocumentImportData importData) {
        boolean update = false;

  // validate if title exists and set
            if ( (importData.getTitle() == null) || (importData.getTitle().trim().length() == 0) ) {
                continueImport = false;
                listener.documentImportStatusChange("Document Title is Invalid for: " + importData.getFilename());
                importProperty.incrementImportFailure();
                listener.notImported(importProperty.getImportFailure());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Document Title is Invalid for: " + importData.getFilename());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Rejected XML file: " + importData.getFilename());
                return update;
            }
            // The title is set only after the blank check, so a rejected title leaves the draft's
            // title unchanged.
            draft.setTitle(importData.getTitle());

  // validate and set Document Body (not used by document type 9)
            if (draft.getDocumentType() != TypeList.DOCTYPE_SSD) {
                if ( (importData.getBody() == null) || (importData.getBody().trim().length() == 0) ) {
                    continueImport = false;
                    listener.documentImportStatusChange("Document Body is Invalid: " + importData.getFilename());
                    importProperty.incrementImportFailure();
                    listener.notImported(importProperty.getImportFailure());
                    LogSystem.log(LogSystem.LOG_ALWAYS, "Document Body is Invalid: " + importData.getFilename());
                    LogSystem.log(LogSystem.LOG_ALWAYS, "Rejected XML file: " + importData.getFilename());
                    return update;
                }
                draft.setDocumentBody(new DocumentBody(importData.getBody()));
            }

  // set Additional Information
            draft.setAdditionalInfo(importData.getAddinfo());
  // validate and set Document Description (document types 8 and 9)
            int docTypeInd = 0;
            try {
                // DocumentImportData stores "0" when the docType is null, which parses to 0 and
                // skips the description check. A value such as "abc" throws here and rejects the
                // file with the description message.
                docTypeInd = Integer.parseInt(importData.getDocType());
            } catch (Exception e) {
                continueImport = false;
                listener.documentImportStatusChange("Document Description is Invalid: " + importData.getFilename());
                importProperty.incrementImportFailure();
                listener.notImported(importProperty.getImportFailure());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Document Description is Invalid: " + importData.getFilename());
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
                LogSystem.log(LogSystem.LOG_ALWAYS, "Rejected XML file: " + importData.getFilename());
                return update;
            }

            if ( (docTypeInd == 9) || (docTypeInd == 8)) {
                if ( (importData.getDescription() == null) || (importData.getDescription().trim().length() == 0) ) {
                    continueImport = false;
                    listener.documentImportStatusChange("Document Description is Invalid: " + importData.getFilename());
                    importProperty.incrementImportFailure();
                    listener.notImported(importProperty.getImportFailure());
                    LogSystem.log(LogSystem.LOG_ALWAYS, "Document Description is Invalid: " + importData.getFilename());
                    LogSystem.log(LogSystem.LOG_ALWAYS, "Rejected XML file: " + importData.getFilename());
                    return update;
                }
                draft.setDescription(importData.getDescription());
            }

  // set Document Abstract
            draft.setAbstract(importData.getAbstract());

  // set Document keywords (Query Text)
            if ((importData.getKeywords() != null) && (importData.getKeywords().trim().length() > 0)) {
                // Blank keywords leave the draft's existing query text in place rather than
                // clearing it.
                draft.setQueryText(new DocumentQueryText(importData.getKeywords()));
            }

  // set audit trail

            String date = new CDate(CDate.DATE_WW_DATETIME).today();
            // Builds an audit entry of the form "On <date> <user name> <import comment text>
            // <language>", using the language of the draft's own language index.
            String comment = "On " + date + " " + UserSystem.getUserName() + " " + Str.getStr(STR_IMPORT_COMMENT) + " "
                + TypeList.getLanguageForInd(draft.getLanguageInd());

            //Add comment and user who imported translated string
            draft.setOriginalComments(draft.getOriginalComments() + comment);
            // The audit entry was appended straight onto the existing original comments with no
            // separator. The current comments are then cleared and the exported flag is reset to N
            // before saving.
            draft.setComments("");
            draft.setExported("N");

            listener.documentImportStatusChange("Updating Export Draft " + importData.getFilename());
            LogSystem.log(LogSystem.LOG_INFORMATION, "Updating Export Draft " + importData.getFilename());

            /* Save the modified draft */
            LogSystem.log(LogSystem.LOG_ALWAYS, "Updating Export Draft Started at: " + new CDate(CDate.DATE_STAMP).today());
            // The assignment inside the condition stores the save result in update, which is also
            // the method's return value. Check-in and the success count happen only after a
            // successful save. A failed save counts one import failure but leaves continueImport
            // unchanged.
            if (update = DocumentSaver.saveExportDraft(draft, null, false)) {
                LogSystem.log(LogSystem.LOG_ALWAYS, "Updating Export Draft Ended at: " + new CDate(CDate.DATE_STAMP).today());
                LogSystem.log(LogSystem.LOG_ALWAYS, "Checking in Export Draft Started at: " + new CDate(CDate.DATE_STAMP).today());
                draft.checkIn();
                LogSystem.log(LogSystem.LOG_ALWAYS, "Checking in Export Draft Ended at: " + new CDate(CDate.DATE_STAMP).today());
                importProperty.incrementImportSuccess();
                listener.imported(importProperty.getImportSuccess());
                listener.documentImportStatusChange("Export Draft " + importData.getFilename() + " Successfully Translated");
                LogSystem.log(LogSystem.LOG_INFORMATION, "Export Draft " + importData.getFilename() + " Successfully Translated");
                LogSystem.log(LogSystem.LOG_INFORMATION, "XML file: " + importData.getFilename() + " Successfully Imported ");
            } else {
                importProperty.incrementImportFailure();
                listener.notImported(importProperty.getImportFailure());
                listener.documentImportStatusChange("Error Updating Export Draft " + importData.getFilename() + " with Translated Content");
                listener.documentImportStatusChange("XML file: " + importData.getFilename() + " Not Imported ");
                LogSystem.log(LogSystem.LOG_ALWAYS, "Error Updating Export Draft " + importData.getFilename() + " with Translated Content");
                LogSystem.log(LogSystem.LOG_ALWAYS, "XML file: " + importData.getFilename() + " Not Imported ");
            }

            return update;
    }

    /**
     * Shared handler for every parse exception. It logs the exception, counts one parse failure,
     * reports the new total through notParsed, and clears continueImport so later steps skip the
     * file.
     */
    private void processParseFailure(Exception e, File file) {
        LogSystem.log(LogSystem.LOG_ALWAYS, "XML Document: " + file.getName() + " does not conform to the DTD.");
        LogSystem.log(LogSystem.LOG_ALWAYS, "XML Document: " + file.getName() + " is rejected");
        LogSystem.log(LogSystem.LOG_ALWAYS, e);
        importProperty.incrementParseFailure();
        listener.documentImportStatusChange("Rejected XML Document:   " + file.getName());
        listener.notParsed(importProperty.getParseFail());
        continueImport = false;
    }

    /**
     * Single mode: imports the one file named by the import property into the draft the property
     * supplies.
     */
    private void importDocument() {
        inputFile = importProperty.getInputFile();
        if (!cancel){
            processXMLDocument(inputFile);
        }
    }

  /**
   * Parses the XML document
   *
   * @return the parsed import data, or null if parsing failed
   */
  private DocumentImportData parseDocument(File file) {
        String homeDir = PropertySystem.getHomeDir() + File.separator;
        DocumentImportData importData = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Parsing XML File:   " + file.getName());
        listener.documentImportStatusChange("Parsing XML File:   " + file.getName());
        try {
            // The parser reads from the application home directory joined with the file's own
            // name, so the File's directory is ignored; for example, a.xml with a home directory
            // of /home/u is read as /home/u/a.xml.
            importData = parser.parseDocument(homeDir + file.getName());
        } catch (SAXException se) {
            LogSystem.log(LogSystem.LOG_ALWAYS, "XML Document: " + file.getName() + " does not conform to the DTD");
            processParseFailure(se, file);
            importData = null;
        } catch (FileNotFoundException fnfe) {
            LogSystem.log(LogSystem.LOG_ALWAYS, "XML Document: " + file.getName() + " not found");
            processParseFailure(fnfe, file);
            importData = null;
        } catch (IOException io) {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Input Outpur error while processing XML Document: " + file.getName());
            processParseFailure(io, file);
            importData = null;
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Error while processing XML Document: " + file.getName());
            processParseFailure(e, file);
            importData = null;
        }

        // On a null result only continueImport is cleared; the parse failure count has already
        // been raised if an exception was caught.
        if (importData != null) {
            importProperty.incrementParseSuccess();
            listener.parsed(importProperty.getParseSuccess());
            LogSystem.log(LogSystem.LOG_ALWAYS, "Parsing is successful. XML file: " + file.getName() + " is valid");
            listener.documentImportStatusChange("Parsing is successful. XML file: " + file.getName() + " is valid");
        } else {
            continueImport = false;
        }

        return importData;
    }

    /**
   * Processes each of the input XML files
   */
  private void importDocuments() {
        // Files come from the import property; an empty array imports nothing, but run still sends
        // documentImportComplete.
        inputFiles = importProperty.getInputFiles();

        // The loop stops before the next file once cancel is set; the file in progress finishes
        // its current step.
        for (int i = 0; (!cancel && i < inputFiles.length); i++) {
                continueImport = true;
            processXMLDocuments(inputFiles[i]);
        }
    }



    /**
     * Single-mode flow for one file: parse it, confirm an export draft exists in the database for
     * the edited draft's filename, match filenames, then update. Unlike multiple mode, the draft
     * object from the import property is updated as it is and is not reloaded from the database.
     */
    private void processXMLDocument(File file) {
        DocumentImportData importData = null;
        DocumentDraft editedDraft = importProperty.getDocument();
        // Reset here because single mode has no loop to reset the flag before the file.
        continueImport = true;

        LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");
        if (!cancel && continueImport){
            LogSystem.log(LogSystem.LOG_ALWAYS, "Processing XML file: " + file.getName());
            listener.documentImportStatusChange("Processing XML file: " + file.getName());
            importData = parseDocument(file);

            if (!cancel && continueImport){
                // Only checks that an export draft index above zero exists for the draft's
                // filename; the draft itself is not read.
                continueImport = validDraft(editedDraft.getFilename());
            }

            if (!cancel && continueImport){
                validateFilename(file.getName(), editedDraft.getFilename(), importData.getFilename());
            }

            // Let's update the draft
            if (!cancel && continueImport){
                updateDraft(editedDraft, importData);
            }

            LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");
            LogSystem.log(LogSystem.LOG_ALWAYS, "\n");
        }
    }


       /**
   * Processes one XML file against its export draft from the database
   */
  private void processXMLDocuments(File file) {
        // Multiple-mode flow for one file: parse, fetch the export draft by the filename and
        // language inside the XML, match filenames, then update. Each step runs only while cancel
        // is unset and continueImport is true, so when getDraft returns null the later steps that
        // would use the draft are skipped.
        DocumentImportData importData = null;
        LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");
        if (!cancel && continueImport) {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Processing XML file: " + file.getName());
            listener.documentImportStatusChange("Processing XML file: " + file.getName());
            importData = parseDocument(file);

            // Let's get the Document from the Database
            DocumentDraft draft = null;
            if (!cancel && continueImport) {
                draft = getDraft(importData);
            }

            if (!cancel && continueImport){
                validateFilename(file.getName(), draft.getFilename(), importData.getFilename());
            }

            if (!cancel && continueImport){
                // Let's update the draft
                updateDraft(draft, importData);
            }


            LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");
            LogSystem.log(LogSystem.LOG_ALWAYS, "\n");
        }

    }

    /**
     * Accepts the file only if its name without the extension equals both the draft's filename and
     * the filename inside the XML. The last four characters are dropped, so Doc123.xml becomes
     * Doc123, and the match is exact and case-sensitive. A mismatch counts one import failure and
     * clears continueImport.
     */
    private void validateFilename(String XMLFilename, String draftFilename, String importFilename) {
        String name = XMLFilename.substring(0, XMLFilename.length() - 4);
        continueImport = (name.equals(draftFilename) && name.equals(importFilename));
        if (continueImport) {
            listener.documentImportStatusChange("Filename Validated for :   " + XMLFilename);
            LogSystem.log(LogSystem.LOG_ALWAYS, "Filename Validated for :   " + XMLFilename);
        } else {
            importProperty.incrementImportFailure();
            listener.notImported(importProperty.getImportFailure());
            listener.documentImportStatusChange("Filenames do not match for :   " + XMLFilename);
            LogSystem.log(LogSystem.LOG_ALWAYS, "Filenames do not match for :   " + XMLFilename);
            LogSystem.log(LogSystem.LOG_ALWAYS, "Export Draft filename is: " + draftFilename);
            LogSystem.log(LogSystem.LOG_ALWAYS, "Filename inside XML is  : " + importFilename);

        }
    }

    /**
     * Returns true when the export draft index for the filename is positive. Otherwise it counts
     * one import failure and returns false, and the caller stores the result in continueImport.
     */
    private boolean validDraft(String filename) {
        if (DocumentSQL.getExportDraftDocInd(filename) > 0) {
            listener.documentImportStatusChange("Export Draft exists for: " + filename);
            LogSystem.log(LogSystem.LOG_ALWAYS, "Export Draft exists for: " + filename);
            return true;
        } else {
            listener.documentImportStatusChange("Export Draft does not exist for: " + filename);
            importProperty.incrementImportFailure();
            listener.notImported(importProperty.getImportFailure());
            LogSystem.log(LogSystem.LOG_ALWAYS, "Export Draft does not exist for: " + filename);
            LogSystem.log(LogSystem.LOG_ALWAYS, "Rejected XML file: " + filename);
            return false;
        }
    }
}
