/*
 * Turns changed documents into HTML pages for one web site, queues the pages and their graphics
 * for upload or deletion, and then uploads, deletes and records the run. A caller must call init
 * first, then processDocs once per document event, then finishDocs once. processDocs fills the
 * template through toHtml and writes each page to disk. It also adds file names to pubFileList or
 * deleteFileList and raises the counters. finishDocs writes both lists to files, uploads through
 * ftpNewDocs, deletes old files and stores the start timestamp in the constants table only when
 * every queued file was uploaded. It ends by logging the counters in publishStat.
 */
package com.ibm.nzna.projects.batch.plugin;

import com.ibm.nzna.projects.batch.BatchInit;
import com.ibm.nzna.projects.batch.Docgen;
import com.ibm.nzna.projects.batch.WebSite;
import com.ibm.nzna.projects.batch.event.DocsEvent;
import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.batch.exception.BatchFtpException;
import com.ibm.nzna.projects.batch.exception.HtmlTemplateNotFoundException;
import com.ibm.nzna.projects.batch.intf.DocgenIntf;
import com.ibm.nzna.projects.batch.utils.BatchUtil;
import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentGraphic;
import com.ibm.nzna.shared.batch.BatchListener;
import com.ibm.nzna.shared.ftp.FTP.Ftp;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Vector;
import com.ibm.nzna.projects.batch.Constants;

/**
 * This is the base class for document generation.  All the file handling,
 * publishing staisitcs are here.
 */
public class HtmlDocgen implements BatchListener, DocgenIntf {
   //++++++++++++++++++++++++++++++++++++++++++++++
   // Static data
   //++++++++++++++++++++++++++++++++++++++++++++++
   /**
    * timestamp taken before the documents are processed.
    */
   static String tmspBefore = null;

   //++++++++++++++++++++++++++++++++++++++++++++++
   // Data member
   //++++++++++++++++++++++++++++++++++++++++++++++
   private WebSite website;
   /**
    * Database connection kept from init and used only in finishDocs to store the last docgen
    * timestamp.
    */
   private Connection conn;
   /**
    * Holds bare file names with no directory: page names ending in ".html" and graphic file names.
    * ftpNewDocs splits them by that suffix, and finishDocs compares its size with the two upload
    * counts before it stores the timestamp.
    */
   private Vector pubFileList = new Vector(); // files to get ftp'ed
   /**
    * Bare names of pages and graphics whose documents can no longer be published. finishDocs
    * passes them to BatchUtil.deleteDocs and also writes them to the delete list file.
    */
   private Vector deleteFileList = new Vector();// files to get deleted

   /**
    * These counters are never reset, so they add up over every processDocs call on this instance;
    * docs_count and graphics_count grow by one for each page written or graphic queued.
    */
   private int docs_count = 0; // document published
   private int graphics_count = 0; // graphic published
   /**
    * The two ftp counts are assigned, not added to, from the return values of BatchUtil.ftpFiles
    * in ftpNewDocs. They stay 0 when nothing was queued, because ftpNewDocs is then never called.
    */
   private int ftp_docs_count = 0; // document ftp'ed
   private int ftp_graphics_count = 0; // graphic ftp'ed
   /**
    * Set from the return value of BatchUtil.deleteDocs, so it counts files actually deleted, while
    * files_deleting_count counts names queued.
    */
   private int files_deleted_count = 0; // nuber of files deleted
   /**
    * Grows by one for each page name and each non-null graphic name added to deleteFileList, so it
    * stays equal to that list's size.
    */
   private int files_deleting_count = 0; // number of files added in the delete
                                          // list

   //+++++++++++++++++++++++++++++++++++++++++++++++
   // Published statistics
   //+++++++++++++++++++++++++++++++++++++++++++++++
   /*===========================================================================*/
   public int getDocsCount() {
      return docs_count;
   }
   /*===========================================================================*/
   public int getGraphicsCount() {
      return graphics_count;
   }
   /*===========================================================================*/
   public int getFtpDocsCount() {
      return ftp_docs_count;
   }
   /*===========================================================================*/
   public int getFtpGraphicsCount() {
      return ftp_graphics_count;
   }
   /*===========================================================================*/
   public int getFilesDeleteCount() {
      // Returns the number of files deleted in finishDocs, not the number queued for deletion;
      // that number comes from getFilesDeletingCount.
      return files_deleted_count;
   }
   /*===========================================================================*/
   public int getFilesDeletingCount() {
      return files_deleting_count;
   }

   /*===========================================================================*/
   public void publishStat() {
      // Writes the run summary at INFORMATIONAL level. The time printed is the one taken in init,
      // and it is null if init has not run. files_deleting_count is not part of the summary.
      BatchUtil.logit("****************************************************",
            Constants.INFORMATIONAL, 0);
      BatchUtil.logit("*      " + website.getSiteName() + " "
            + Docgen.docgen_app_name + " Publish Stat ",
            Constants.INFORMATIONAL, 0);
      // Prints the time captured before any document was read, which is the same value finishDocs
      // may store for the site.
      BatchUtil.logit("*         " + tmspBefore, Constants.INFORMATIONAL, 0);
      BatchUtil.logit("****************************************************",
            Constants.INFORMATIONAL, 0);
      BatchUtil.logit("Document Published: " + docs_count, Constants.INFORMATIONAL, 0);
      BatchUtil.logit("Images   Published: " + graphics_count,
            Constants.INFORMATIONAL, 0);
      BatchUtil.logit("Document Deleted:   " + files_deleted_count,
            Constants.INFORMATIONAL, 0);

      BatchUtil.logit("Document ftped:     " + ftp_docs_count,
            Constants.INFORMATIONAL, 0);
      BatchUtil.logit("Images   ftped:     " + ftp_graphics_count,
            Constants.INFORMATIONAL, 0);
   }

   /*===========================================================================*/
   public void logError(String message) {
   }
   /*===========================================================================*/
   public void logSevereError(String message) {
   }
   /*===========================================================================*/
   public void logSevereError(Exception e) {
   }
   /*===========================================================================*/
   public void logProgress(
      String message,
      int current,
      int total) {
   }
   /*===========================================================================*/
   public void batchStart() {
   }
   /*===========================================================================*/
   public void batchStop() {
   }
   //++++++++++++++++++++++++++++++++++++++++++++++++
   // Methods required for docgen interface
   //++++++++++++++++++++++++++++++++++++++++++++++++
   /*===========================================================================*/
   public void init(WebSite website, Connection conn) {
      // Both references must be set before processDocs or finishDocs runs, since both use website
      // and finishDocs uses conn.
      this.website = website;
      this.conn = conn;
      // Set a timestamp before processing
      tmspBefore = BatchUtil.getDb2Timestamp(Calendar.getInstance());
   }
   /*===========================================================================*/
   public void processDocs(DocsEvent event)
      throws BatchException, IOException, SQLException {
      // Get the document for further processing
      Document doc = event.getDoc();

      // set the output string "HTML"
      String pubFileOut = "";

      // Debug trace of the two times compared below and of the document class checked against the
      // site minimum.
      BatchUtil.logit(
         "  changed since "
            + event.getChangedSince()
            + "\n"
            + "  last update "
            + website.getLastDocgenUpdate()
            + " for website "
            + website.getSiteName()
            + "\n"
            + "  classification "
            + doc.getDocumentClass(),
         Constants.DEBUG,
         0);

      //++++++++++++++++++++++++++++++++++++
      // Create new version only if changed since the last docgen,
      // if not, then do not create or delete
      //++++++++++++++++++++++++++++++++++++
      // Doc is not changed since docgen, not publish
      if (event.getChangedSince()
         .compareTo(website.getLastDocgenUpdate())
         < 0) {

         // The change time is earlier than the site's last docgen time, so the document is
         // unchanged. An equal time counts as changed and goes on to be processed.
         BatchUtil.logit(
            "Not published. "
               + doc.getFilename()
               + ".html"
               + " not changed for "
               + website.getSiteName(),
            Constants.DEBUG,
            0);
         // Returning here leaves both lists untouched, so an unchanged document is neither
         // uploaded again nor deleted.
         return;
      }

      // Convert doc to an html string
      if (event.webable
         && event.publish
         && doc.getDocumentClass() >= website.getMiniClassification()) {
         // Reached only when the event is webable and publishable and the document class is at or
         // above the site minimum. If toHtml throws for a missing template, the exception leaves
         // processDocs before any file is written, queued or counted.
         pubFileOut = toHtml(event);

         // Create an html file
         String htmlDocOutPath =
            BatchInit.getHtmlDocOutPath(website.getSiteName());
         // The output directory is joined straight to the file name with no separator added, so
         // the path from BatchInit is expected to end with one.
         BatchUtil.createDoc(
            htmlDocOutPath + doc.getFilename() + ".html",
            pubFileOut);

         BatchUtil.logit(
            doc.getFilename() + ".html created ",
            Constants.INFORMATIONAL,
            0);

         // Add the doc to the pubFileList
         pubFileList.add(doc.getFilename() + ".html");

         BatchUtil.logit(
            doc.getFilename() + ".html added to the pub list",
            Constants.DEBUG,
            0);

         // Counted only after the page file was written, so a failing createDoc leaves the count
         // and the list as they were before the page was queued.
         docs_count++;

         // GET THE DOCUMENT GRAPHICS
         Vector graphicList = doc.getGraphics();
         // build the ftp list
         if (graphicList != null) {
            // Graphics are only queued here, not written. ftpNewDocs uploads them from the site's
            // local image directory, not from the page output directory.
            for (int k = 0; k < graphicList.size(); k++) {
               String graphicFilename =
                  ((DocumentGraphic) graphicList.elementAt(k)).getFilename();

               // Get the graphic filename
               if (graphicFilename != null) {
                  // add the graphic file to the vector pubFileList
                  pubFileList.add(graphicFilename);

                  BatchUtil.logit(
                     "  Assoc. graphic "
                        + graphicFilename
                        + " added to the pub list",
                     Constants.DEBUG,
                     0);

                  // Counts only graphics with a non-null name, matching what was added to
                  // pubFileList.
                  graphics_count++;
               } else {
                  // A graphic with no file name is skipped with a warning and is not counted, so
                  // the upload total can still equal the list size.
                  BatchUtil.logit(
                     "  Assoc. graphic has a null filename for "
                        + doc.getFilename()
                        + ".html",
                     Constants.WARNING,
                     0);

               }
            }
         }
      } else {
         // If doc is not publishable, do not publish but we
         // need to remove the existing file for this document.
         if (doc.getDocumentClass() >= website.getMiniClassification()) {
            // The class is high enough but the event is not webable or not publishable. The page
            // that already exists on the site is queued for deletion. For example, with a site
            // minimum of 2, a class-3 document whose event has publish false lands here.
            BatchUtil.logit(
               "  " + doc.getFilename() + ".html unpublishable. Add to delete list",
               Constants.DEBUG,
               0);

            // Add to deleteFileList to delete later
            deleteFileList.add(doc.getFilename() + ".html");
            // Keeps files_deleting_count in step with deleteFileList, one for the page here and
            // one per graphic below.
            files_deleting_count++;

            Vector graphicList = doc.getGraphics();

            // process the graphics attach
            if (graphicList != null) {
               for (int k = 0; k < graphicList.size(); k++) {
                  // get THE GRAPHIC FILENAME TO DELETE
                  String graphicFilename =
                     ((DocumentGraphic) graphicList.elementAt(k)).getFilename();

                  if (graphicFilename != null) {
                     // add the graphic file in the delete vector list
                     deleteFileList.add(graphicFilename);
                     // Each graphic of a withdrawn document is queued for deletion as well, with
                     // the same null-name skip as the publish branch.
                     files_deleting_count++;

                     BatchUtil.logit(
                        "  Assoc. graphic "
                           + graphicFilename
                           + " added to delete list ",
                        Constants.DEBUG,
                        0);

                  } else {
                     BatchUtil.logit(
                        "  Assoc. delete graphic has a null filename for "
                           + doc.getFilename()
                           + ".html",
                        Constants.WARNING,
                        0);

                  }
               }
            }
         } else {
            // The class is below the site minimum, so nothing is queued in either list and any
            // page already on the site stays in place.
            BatchUtil.logit(
               "  "
                  + doc.getFilename()
                  + " unpublishable. Confiential for "
                  + website.getSiteName(),
               Constants.DEBUG,
               0);
         }
      }
   }

   /*===========================================================================*/
   public void finishDocs() throws BatchException, IOException, SQLException {
      // Must run once, after the last processDocs call, because it reads both lists and stores the
      // timestamp taken in init.
      String siteName = website.getSiteName();

      // directory where the html docs are written
      String htmlDocOutPath = BatchInit.getHtmlDocOutPath(siteName);

      // CREATE AN FTP FILE WITH THE LIST OF FILES TO UPLOAD
      // filename = <app name>.ftp.list
      String fftpFile =
         htmlDocOutPath + Docgen.docgen_app_name + ".ftp.list";
      // Each name goes on its own line with a trailing newline. The file is written even when the
      // list is empty, so an earlier run's list is replaced, assuming createDoc overwrites.
      String fftpOut = new String();

      // Joins the names by repeated string concatenation. For example, the names a.html and b.gif
      // give "a.html\nb.gif\n".
      for (int i = 0; i < pubFileList.size(); i++)
         fftpOut = fftpOut + (String) pubFileList.elementAt(i) + "\n";

      // Create an ftp list file for ftp later
      BatchUtil.createDoc(fftpFile, fftpOut);

      // CREATE A DELETE FILE WITH THE LIST OF FILES TO DELETE
      // filename = <app name>.delete.list
      String fdeleteFile = htmlDocOutPath + Docgen.docgen_app_name + ".delete.list";
      // Built the same way as the upload list, one name per line.
      String ddOut = new String();

      for (int i = 0; i < deleteFileList.size(); i++)
         ddOut = ddOut + (String) deleteFileList.elementAt(i) + "\n";

      //  Create a delete list file for deletion later
      BatchUtil.createDoc(fdeleteFile, ddOut);

      // FTP QUEST DOCUMENTS
      try {
         // A failed upload is caught and logged here, not rethrown. The delete step and the
         // statistics below still run, but the timestamp is only stored once every queued file
         // was uploaded.
         if (pubFileList.size() > 0)
            ftpNewDocs();
      } catch (BatchFtpException e) {
         // The upload error is logged and not rethrown. The ftp counts keep any value set before
         // the exception, or 0, so the count check below fails and the timestamp is not moved
         // forward.
         BatchUtil.logit(
            "Ftp html doc failed ",
            e,
            Constants.ERROR,
            0);
      }
      // DELETE OLD DOCUMENTS
      if (deleteFileList.size() > 0)
         files_deleted_count =
            BatchUtil.deleteDocs(htmlDocOutPath, deleteFileList);

      // UPDATE TIMESTAMP FIELD
      if (!Docgen.getPublishNow()) { // not a publish-now run
         // update the constants table with the timestamp
         // taken before processing
         if (pubFileList.size() > 0
            && ftp_docs_count + ftp_graphics_count == pubFileList.size()) {
            // For example, 3 pages and 2 graphics make 5 queued names. Upload returns of 3 and 2
            // sum to 5 and the time is stored. Returns of 3 and 1 sum to 4, so the time is kept
            // and the next run still treats those documents as changed.
            BatchUtil.logit(
               "Setting timestamp to " + tmspBefore,
               Constants.INFORMATIONAL,
               0);

            // Stores tmspBefore, the time taken in init before any document was read, under the
            // key TS_DOCGEN_<site name>. This runs only when at least one file was queued for
            // upload, every queued file was uploaded and this is not a publish-now run, so
            // deletions alone or a failed upload never move the stored time forward.
            PreparedStatement stmt =
               conn.prepareStatement(
                  "UPDATE tigris.constants SET strconst = ?"
                     + " WHERE constant = ?");

            // The statement is closed in finally whether or not the update fails. An SQLException
            // from prepareStatement itself is not caught here, so it leaves finishDocs before
            // publishStat runs.
            try {
               // The stored value is the time taken before processing. A document changed while
               // the run was going on therefore has a later change time and is picked up by the
               // next run.
               stmt.setString(1, tmspBefore);
               stmt.setString(2, "TS_DOCGEN_" + siteName);
               stmt.executeUpdate();

               BatchUtil.logit(
                  "Set the last Docgen update timestamp to "
                     + tmspBefore
                     + " for "
                     + siteName,
                  Constants.DEBUG,
                  0);
            } catch (SQLException e) {
               // An update failure is logged and not rethrown, so publishStat still runs and the
               // next run compares against the old stored time.
               BatchUtil.logit(
                  "Failed to set " + "TS_DOCGEN_" + siteName + " for website " + siteName + e,
                  Constants.ERROR,
                  0);

            } finally {
               stmt.close();
            }
         } else {
            // There is no published document for this site, or its upload failed
            BatchUtil.logit(
               "No document published. " + "Timestamp not reset ",
               Constants.INFORMATIONAL,
               0);

         }
      }
      // Runs on every path that reaches the end, including runs where the upload failed or the
      // timestamp was not stored.
      publishStat();
   }

   /*===========================================================================*/
   public void ftpNewDocs() throws BatchException, IOException {
      website.getSiteType();

      // Each host, directory and user setting below is looked up by site name in BatchInit.
      String siteName = website.getSiteName();
      new Ftp();

      // which site are we ftping to
      String ftpHost = BatchInit.getFtpHost(siteName);
      String ftpHostDir = BatchInit.getFtpHostDir(siteName);
      String htmlDocOutPath = BatchInit.getHtmlDocOutPath(siteName);
      String ftpUserId = BatchInit.getFtpUserId(siteName);

      // Split the pub file list into the html docs
      // and the image files, which are ftp'ed as binary
      Vector dfileList = new Vector();
      Vector ifileList = new Vector();

      // Build doc file list name
      // and image file list name
      for (int i = 0; i < pubFileList.size(); i++) {
         // Any name containing ".html" anywhere is sent as a page, and every other name is sent as
         // an image.
         String imageFilename = (String) pubFileList.elementAt(i);
         if (imageFilename.indexOf(".html") != -1)
            dfileList.add(imageFilename);
         else
            ifileList.add(imageFilename);
      }

      // Pages go first, in ascii mode, from the page output directory into ftpHostDir.
      BatchUtil.logit(
         "Ftp quest html files for website " + website.getSiteName(),
         Constants.INFORMATIONAL,
         0);

      // FTPING THE HTML FILES
      ftp_docs_count =
         BatchUtil.ftpFiles(
            ftpHost,
            ftpHostDir,
            htmlDocOutPath,
            ftpUserId,
            BatchInit.getFtpPassword(siteName),
            "ascii",
            "put",
            dfileList);

      // Images use their own remote and local directories and the binary "image" mode. The
      // password is read again from BatchInit for each of the two transfers.
      String destImageLoc = BatchInit.getHostImageDir(siteName);
      String locImageLoc = BatchInit.getLocalImageDir(siteName);

      BatchUtil.logit(
         "Ftp quest images for website " + website.getSiteName(),
         Constants.INFORMATIONAL,
         0);

      // FTPING THE IMAGE FILES
      ftp_graphics_count =
         BatchUtil.ftpFiles(
            ftpHost,
            destImageLoc,
            locImageLoc,
            ftpUserId,
            BatchInit.getFtpPassword(siteName),
            "image",
            "put",
            ifileList);
   }

   /*===========================================================================*/
   public String toHtml(DocsEvent event)throws BatchException{
      // Get the document to convert to Html
      Document doc = event.getDoc();

      // Get document class and doctype for reference in the future
      int docTypeInd = doc.getDocumentType();

      // The class index comes from the event, not the document, and it only drives the two
      // classification switches below.
      int classInd = event.getDocClassind();

      // GET THE TEMPLATE FOR THE WEBSITE & DOCUMENT TYPE
      String pageTemplate = website.getTemplateDescript(docTypeInd);
      // A null or empty template throws, and processDocs lets the exception through, so that
      // document gets no page file.
      if (pageTemplate == null || pageTemplate.length() == 0) {
         throw new HtmlTemplateNotFoundException(
            "Html template not found for doctype: "
               + Integer.toString(docTypeInd)
               + " "
               + "for website "
               + website.getSiteName(),
            Constants.ERROR);
      }

      //+++++++++++++++++++++++++++++++++++++++++++++++
      // Start replacing fields in the template
      //+++++++++++++++++++++++++++++++++++++++++++++++

      // GET CURRENT TIME
      Calendar.getInstance();

      // Substitute title
      String titleSubbed =
         BatchUtil.substitute(pageTemplate, "###TITLE###", doc.getTitle());

      // GET DOCUMENT BODY & SUBSTITUTE IT
      if (doc.getDocumentBody() == null) {
         // A missing body still produces a page: the placeholder gets a single space, and the
         // failure is logged at ERROR level, not WARNING.
         titleSubbed = BatchUtil.substitute(titleSubbed, "###MAINBODY###", " ");
         BatchUtil.logit(
            "Get document body failed " + doc.getDocInd(),
            Constants.ERROR,
            0);

      } else
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###MAINBODY###",
               doc.getDocumentBody().getBody());

      // SUBSTITUTE DOCUMENT FILENAME & DOCTYPE FOR THE TEMPLATE
      titleSubbed =
         BatchUtil.substitute(titleSubbed, "###DOCID###", doc.getFilename());

      // The description is looked up by the same type index that chose the template.
      String docTypeDesc = website.getDoctypeDescription(docTypeInd);

      if (docTypeDesc != null)
         titleSubbed =
            BatchUtil.substitute(titleSubbed, "###DOCTYPE###", docTypeDesc);
      else {
         titleSubbed = BatchUtil.substitute(titleSubbed, "###DOCTYPE###", " ");
         BatchUtil.logit(
            "Get doctype desc failed for docTypeInd "
               + docTypeInd
               + " for docind "
               + doc.getDocInd(),
            Constants.WARNING,
            0);

      }
      // SUBSTITUTES LAST UPDATED TIME
      if (doc.getLastTouched() == null || doc.getLastTouched().length() < 11) {
         // A null last-touched value, or one shorter than 11 characters, falls back to the current
         // date in "y-m-d" form. Otherwise its first 11 characters are used, so a longer timestamp
         // keeps only its leading part.
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###LASTUPDATE###",
                  BatchUtil.getCurrTime("y-m-d"));

      } else {
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###LASTUPDATE###",
                  doc.getLastTouched().substring(0, 11));

      }
      // SUBSTITUTES LAST PUBLISHED, FAXABLE, DOCSUMMARY & YEAR
      titleSubbed =
         BatchUtil.substitute(
            titleSubbed,
            "###LASTPUB###",
               BatchUtil.getCurrTime("y-m-d"));

      // The boolean is written as the word Yes or No.
      titleSubbed =
         BatchUtil.substitute(
            titleSubbed,
            "###FAXABLE###",
            doc.getFaxable() ? "Yes" : "No");
      titleSubbed =
         BatchUtil.substitute(
            titleSubbed,
            "###DOCSUMMARY###",
            doc.getEMailComments());

      titleSubbed =
         BatchUtil.substitute(
            titleSubbed,
            "###YEAR###",
               BatchUtil.getCurrTime(1));

      // GET APPLICABLE BRANDS
      Vector bList = doc.getApplicableBrands();
      // GET APPLICABLE FAMILY
      Vector aFamilyList = doc.getApplicableFamilies();
      // GET APPLICABLE MACHINE TYPE
      Vector aMachineList = doc.getApplicableMachines();
      // GET MODEL
      Vector aModelList = doc.getModels();

      //  SUBSTITUTE THE WHOLE APPLICABLE BRAND LIST
      if (bList != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###BRAND###",
               BatchUtil.getLists(bList, "", "", ", "));
      else {
         // Each of the four applicable lists behaves the same way when null: the placeholder
         // becomes a single space and a warning is logged.
         titleSubbed = BatchUtil.substitute(titleSubbed, "###BRAND###", " ");
         BatchUtil.logit(
            "Get applicable brands failed " + doc.getDocInd(),
            Constants.WARNING,
            0);

      }
      // SUBSTITUTE THE WHOLE APPLICABLE FAMILY LIST
      if (aFamilyList != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###FAMILY###",
               BatchUtil.getLists(aFamilyList, "", "", ", "));
      else {
         titleSubbed = BatchUtil.substitute(titleSubbed, "###FAMILY###", " ");
         BatchUtil.logit(
            "Get applcable family failed " + doc.getDocInd(),
            Constants.WARNING,
            0);

      }
      // SUBSTITUTE THE WHOLE APPLICABLE mACHINE TYPE list
      if (aMachineList != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###MACHINETYPE###",
               BatchUtil.getLists(aMachineList, "", "", ", "));
      else {
         titleSubbed =
            BatchUtil.substitute(titleSubbed, "###MACHINETYPE###", " ");
         BatchUtil.logit(
            "Get applicable machine failed " + doc.getDocInd(),
            Constants.WARNING,
            0);

      }
      // SUBSTITUTE THE WHOLE APPLICABLE MODEL LIST
      if (aModelList != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###MODEL###",
               BatchUtil.getLists(aModelList, "", "", ", "));
      else {
         titleSubbed = BatchUtil.substitute(titleSubbed, "###MODEL###", " ");
         BatchUtil.logit(
            "Get applcable model failed " + doc.getDocInd(),
            Constants.WARNING,
            0);

      }

      // SUBSTITUTE THE DOCUMENT NAME W/OUT DASHES
      int documentNameNoDashIndex =
         titleSubbed.indexOf("###DOCIDNODASH###");
      // The file name is processed only when the template holds this placeholder. For example, the
      // file name ab-12-3 becomes ab123.
      if (documentNameNoDashIndex != -1) {
         String docNameNoDash =
            BatchUtil.substitute(
               doc.getFilename(),
               "-",
               "");
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###DOCIDNODASH###",
               docNameNoDash);
      }

      // SUBSTITUTE THE TITLE SPELLING
      int titleSpelledIndex = titleSubbed.indexOf("###TITLE1###");
      if (titleSpelledIndex != -1) {
         // Spaces are required on both sides of each word matched, so only whole words inside the
         // title change, and a word at the very start or end stays as it is. The first call
         // expands an abbreviation, and the second drops a word by replacing it and its spaces
         // with one space.
         String titleSpelled = new String(doc.getTitle());
         titleSpelled =
            BatchUtil.substitute(
               titleSpelled,
               " TP ",
               " ThinkPad ");
         titleSpelled =
            BatchUtil.substitute(
               titleSpelled,
               " IBM ",
               " ");

         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###TITLE1###",
               titleSpelled);
      }

      // substitute the title for ABSTRACT and DESCRIPTION
      titleSubbed =
         BatchUtil.substitute(titleSubbed, "###ABSTRACT###", doc.getTitle());
      // Both abstract and description are filled from the title, not from doc.getDescription.
      titleSubbed =
         BatchUtil.substitute(
            titleSubbed,
            "###DESCRIPTION###",
            doc.getTitle());

      // GET QUERY TEXT
      if (doc.getQueryText() != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###KEYWORDS###",
               doc.getQueryText().getQueryText());
      else {
         // A null query text gives a single space, like the list fields above.
         titleSubbed = BatchUtil.substitute(titleSubbed, "###KEYWORDS###", " ");
         BatchUtil.logit(
            "Get document query text failed " + doc.getDocInd(),
            Constants.WARNING,
            0);

      }
      // NOT USED
      titleSubbed = BatchUtil.substitute(titleSubbed, "###LOCATION###", "");

      // GET LAST MODIFIED DATE AND SUBSTITUTON
      titleSubbed =
         BatchUtil.substitute(
            titleSubbed,
            "###LASTMODIFIED###",
            BatchUtil.getCurrTime("y-m-d"));

      // SUBSTITUTE CLASSIFICATION FOR THE EXISTING CLASS IND
      if (titleSubbed.indexOf("###CLASSIFICATION###") != -1) {
         // Class index 1 yields a red confidentiality notice, 2 yields a bold distribution notice
         // followed by a paragraph break, and every other value yields an empty string.
         String docClass = new String();

         switch (classInd) {
            case 1 : // IBM Confidential
               docClass = "<font color=#FF0000>IBM " + "Confidential</font>";
               break;
            case 2 : // Business Partner notice
               docClass
                  = "<font size=2 color=#993333><b>This document is provided"
                     + " to IBM and our Business Partners to help "
                     + "sell and/or service IBM products. It is not"
                     + " to be distributed beyond that audience "
                     + "or used for any other purpose.</b></font><p>";
               break;
            default : // Everything else
               docClass = "";
               break;
         }
         titleSubbed =
            BatchUtil.substitute(titleSubbed, "###CLASSIFICATION###", docClass);
      }
      if (titleSubbed.indexOf("###CLASSIFICATIONC###") != -1) {
         String docClass = new String();

         // This plain-text variant has no markup. Only index 1 gives text, and index 2 gets an
         // empty string here, unlike the styled variant above.
         switch (classInd) {
            case 1 : // IBM Confidential
               docClass = "IBM " + "Confidential";
               break;
            default : // Everything else
               docClass = "";
               break;
         }
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###CLASSIFICATIONC###",
               docClass);
      }

      // SUBSTITUTE COUNTRY FIELD HERE
      if (titleSubbed.indexOf("###COUNTRY###") != -1) {
         // A null locale only logs a warning. Unlike the list fields, the placeholder is given no
         // blank value.
         LocaleRec locale = doc.getLocale();

         if (locale != null)
            titleSubbed =
               BatchUtil.substitute(
                  titleSubbed,
                  "###COUNTRY###",
                  locale.getLocaleList());
         else
            BatchUtil.logit(
               "Get document locale text fail " + doc.getDocInd(),
               Constants.WARNING,
               0);

      }
      // SUBSTITUTE THE IMAGELOC FIELD WITH
      // WHERE DOCGEN PUT THE IMAGES
      titleSubbed =
         BatchUtil.substitute(
            titleSubbed,
            "###IMAGELOC###",
            website.getImageLoc());

      // The type-specific step runs after every common placeholder has been filled, so each of
      // those methods sees the partly filled page. Types 2, 3, 4 and 10 return it unchanged, and
      // any other type number is left as it is.
      switch (docTypeInd) {
         case 2 : // parts info
            titleSubbed = toPartsInfoHtml(doc, titleSubbed);
            break;
         case 3 : // product info
            titleSubbed = toProdInfoHtml(doc, titleSubbed);
            break;
         case 4 : // Hints & Tips
            titleSubbed = toHintsTipsHtml(doc, titleSubbed);
            break;
         case 8 : // Service Pub
            titleSubbed = toServicePubHtml(doc, titleSubbed);
            break;
         case 9 : // SSD
            titleSubbed = toSSDHtml(doc, titleSubbed);
            break;
         case 10 : // Preload doc
            titleSubbed = toPreloadHtml(doc, titleSubbed);
            break;
         default :
            break;
      }

      // returns an html string
      return titleSubbed;
   }


   /*+++++++++++++++++++++++++++++++++++++++++++++++*/
   // Methods for each document template substitution
   /*+++++++++++++++++++++++++++++++++++++++++++++++*/
   /*===========================================================*/
   /**
    * Substitute and parse SSD dociment
    */
   /*===========================================================*/
   public String toSSDHtml(Document doc, String titleSubbed)
      throws BatchException {
      // Handles type-9 pages: a description with line breaks, a release date, a version, a table
      // of downloads and additional information.
      BatchUtil.logit(
         "Substitiution for SSD doc " + doc.getDocInd(),
         Constants.WARNING,
         0);

      //SUBSTITUTE THE DOCUMENT DESCRIPTION
      String docDesc = doc.getDescription();
      // Newlines in the description become <br> so the line breaks show in the page.
      if (docDesc != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###DISKDESC###",
               BatchUtil.substitute(docDesc, "\n", "<br>"));
      else
         BatchUtil.logit(
            "Get document description failed "
               + doc.getDocInd(),
            Constants.WARNING,
            0);

      // SUBSTITUTE THE DISK RELEASE DATE
      String docRelDate = doc.getReleaseDate();
      if (docRelDate != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###DISKRELEASEDATE###",
               docRelDate);
      else
         BatchUtil.logit(
            "Get document disk release date failed "
               + doc.getDocInd(),
            Constants.WARNING,
            0);

      // SUBSTITUTE THE DISK VERSION
      String docVersion = doc.getVersion();
      if (docVersion != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###DISKVERSION###",
               docVersion);
      else
         BatchUtil.logit(
            "Get document disk version failed "
               + doc.getDocInd(),
            Constants.WARNING,
            0);

      // tNameSubbed carries each attachment's name into its link text, and fTableRows collects one
      // table row per attachment.
      String tNameSubbed = new String();
      String fTableRows = new String();

      // SUBSTITUTE THE DOC TABLE ROWS WITH AVAILABLE DOWNLOADS
      if (titleSubbed.indexOf("###FILETABLEROWS###") != -1) {
         // The vector of attachments must not be null here, since the loop reads its size
         // directly.
         Vector docFileAttachments = doc.getFileAttachments();

         for (int j = 0; j < docFileAttachments.size(); j++) {
            DocumentFile docFile =
               (DocumentFile) docFileAttachments.elementAt(j);

            fTableRows = fTableRows + "<TR VALIGN=\"TOP\">";
            fTableRows += "<TD><FONT FACE=\"ARIAL,HELVETICA,GENEVA\" SIZE=2>";
            String fLink = docFile.getURL();
            tNameSubbed = docFile.getFilename();
            // A non-empty URL turns the name into a link, and one containing ".pdf" anywhere opens
            // in a new window. A null or empty URL leaves the plain name.
            if ((fLink != null) && (fLink.length() > 0)) {
               if (fLink.indexOf(".pdf") != -1) // if it is a PDF file,
                  fTableRows +=
                     "<a href=\""
                        + fLink
                        + "\" target=\"_blank\">"
                        + tNameSubbed
                        + "</a>";
               else
                  fTableRows +=
                     "<a href=\"" + fLink + "\">" + tNameSubbed + "</a>";
            } else
               fTableRows += tNameSubbed;
            fTableRows += "</FONT></TD>";
            fTableRows = fTableRows + "<TD>&nbsp;</TD>";
            fTableRows
               += "<TD ALIGN=RIGHT><FONT FACE=\"ARIAL,HELVETICA,GENEVA\" "
                  + "SIZE=2>";
            // The size is formatted with comma separators, so 1234567 shows as 1,234,567.
            fTableRows += insertCommas(String.valueOf(docFile.getSize()));
            fTableRows += "</FONT></TD>";
            fTableRows = fTableRows + "<TD>&nbsp;</TD>\n";
            fTableRows
               += "<TD ALIGN=LEFT><FONT FACE=\"ARIAL,HELVETICA,GENEVA\" "
                  + "SIZE=2>";
            fTableRows += docFile.getDescription();
            fTableRows += "<br><br></FONT></TD>";
            fTableRows += "</TR>\n";
         }

         // The rows are empty only when there are no attachments, because every pass through the
         // loop adds markup; the single notice row then stands in for the table body.
         if (fTableRows.length() == 0) {
            fTableRows = fTableRows + "<TR><TD COLSPAN=2>";
            fTableRows += "<FONT FACE=\"ARIAL,HELVETICA,GENEVA\" SIZE=2>";
            fTableRows += "<b>No available downloads</b></FONT>";
            fTableRows += "</TD></TR>";
         }

         titleSubbed =
            BatchUtil.substitute(titleSubbed, "###FILETABLEROWS###", fTableRows);
      }
      // SUBSTITUTE DOCUMENT ADDITIONAL INFO
      String addlInfo = doc.getAdditionalInfo();

      // With non-empty text, ###ADDLINFO### gets it as is and ###ADDITIONALINFO### gets it wrapped
      // in a heading row and a nested table. A null or empty value clears both placeholders.
      if ((addlInfo != null) && (addlInfo.length() > 0)) {
         if (titleSubbed.indexOf("###ADDLINFO###") != -1)
            titleSubbed =
               BatchUtil.substitute(titleSubbed, "###ADDLINFO###", addlInfo);

         if (titleSubbed.indexOf("###ADDITIONALINFO###") != -1) {
            //GET THE ADDITIONAL INFORMATION HEADER
            String addlInfoHeader =
               "\n<tr>\n"
                  + "  <td colspan=2 valign=top align=left>\n"
                  + "    <table cellspacing=0 cellpadding=0 border=0>\n"
                  + "      <tr>\n"
                  + "        <td align=left valign=top>\n"
                  + "          <font face=\"Arial, Helvetica\" size=2>\n"
                  + "            <em>\n"
                  + "              <u>\n"
                  + "                Additional Information:\n"
                  + "              </u>\n"
                  + "            </em>\n"
                  + "          </font>\n"
                  + "        </td>\n"
                  + "      </tr>\n"
                  + "      <tr>\n"
                  + "        <td align=left valign=top>\n";
            // The header opens a row, a cell and a nested table that the footer below closes, so
            // the two must stay matched.
            addlInfo = addlInfoHeader + addlInfo;
            String addlInfoFooter =
               "\n"
                  + "        </td>\n"
                  + "      </tr>\n"
                  + "    </table>\n"
                  + "  </td>\n"
                  + "</tr>\n";

            titleSubbed =
               BatchUtil.substitute(
                  titleSubbed,
                  "###ADDITIONALINFO###",
                  addlInfo + addlInfoFooter);
         }
      } else {
         titleSubbed =
            BatchUtil.substitute(titleSubbed, "###ADDITIONALINFO###", "");

         titleSubbed = BatchUtil.substitute(titleSubbed, "###ADDLINFO###", "");

      }

      return titleSubbed;
   }
   /**
    * Insert thousands separators in the number
    */
   private String insertCommas(String inputText) {
      String outputText = new String();
      int i;

      // Walks back from the right end three digits at a time, putting a comma before each group.
      // For example, "1234567" gives i=4 then i=1, producing ",234,567", and the loop stops at
      // i=-2.
      for (i = inputText.length() - 3; i > 0; i -= 3) {
         outputText = "," + inputText.substring(i, i + 3) + outputText;
      }
      // i+3 is the length of the leading group, which is 1 to 3 characters. In the example above,
      // i=-2 gives "1" and the result "1,234,567". For "123", the loop never runs, i stays 0 and
      // the whole string is kept.
      outputText = inputText.substring(0, i + 3) + outputText;
      return outputText;

   }
   /*===========================================================*/
   // PARSE service pub
   /*===========================================================*/
   public String toServicePubHtml(Document doc, String titleSubbed)
      throws BatchException {
      BatchUtil.logit(
         "Substitiution for Service Pub doc " + doc.getDocInd(),
         Constants.WARNING,
         0);

      //SUBSTITUTE THE DOCUMENT DESCRIPTION
      String docDesc = doc.getDescription();

      // Same description handling as the type-9 method, with newlines becoming <br>.
      if(docDesc == null){
         BatchUtil.logit(
            "Get document description failed "
               + doc.getDocInd(),
            Constants.WARNING,
            0);

      }else {
         titleSubbed =
         BatchUtil.substitute(titleSubbed, "###DISKDESC###", BatchUtil.substitute(docDesc,"\n","<br>"));
      }

      // SUBSTITUTE THE DISK RELEASE DATE
      String docRelDate = doc.getReleaseDate();

      if (docRelDate != null)
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###DISKRELEASEDATE###",
               docRelDate);
      else
         BatchUtil.logit(
            "Get document disk release date failed "
               + doc.getDocInd(),
            Constants.WARNING,
            0);

      // docVersion starts empty, so with no attachments the version placeholder is cleared after
      // the loop.
      String fTableRows = new String();
      String docVersion = new String();

      // SUBSTITUTE DOCUMENT ATTACHMENTS
      if (titleSubbed.indexOf("###FILETABLEROWS###") != -1) {

         // GET THE DOCUMENT ATTACHMENTS
         Vector docFileAttachments = doc.getFileAttachments();

         // LOOP THRU THE DOC ATTACH LIST
         for (int j = 0; j < docFileAttachments.size(); j++) {
            DocumentFile docFile =
               (DocumentFile) docFileAttachments.elementAt(j);

            // Construct the html syntax for the document table
            fTableRows = fTableRows + "<TR VALIGN=\"TOP\">";
            fTableRows += "<TD><FONT FACE=\"ARIAL,HELVETICA,GENEVA\" SIZE=2>";

            // Get the filemane
            String tNameSubbed = docFile.getFilename();
            String fLink = docFile.getURL();

            if ((fLink != null) && (fLink.length() > 0)) {
               if (fLink.indexOf(".pdf") != -1) // if it is a PDF file,
                  fTableRows +=
                     "<a href=\""
                        + fLink
                        + "\" target=\"_blank\">"
                        + tNameSubbed
                        + "</a>";
               else
                  fTableRows +=
                     "<a href=\"" + fLink + "\">" + tNameSubbed + "</a>";
            } else
               fTableRows += tNameSubbed;

            fTableRows += "</FONT></TD>";
            fTableRows = fTableRows + "<TD>&nbsp;</TD>";

            // SUBSTITUTE FILE SIZE, a number
            fTableRows
               += "<TD ALIGN=RIGHT><FONT FACE=\"ARIAL,HELVETICA,GENEVA\" "
                  + "SIZE=2>";
            fTableRows += insertCommas(String.valueOf(docFile.getSize()));
            fTableRows += "</FONT></TD>";
            fTableRows = fTableRows + "<TD>&nbsp;</TD>\n";

            // SUBSTITUTE FILE DESCRIPTION
            fTableRows
               += "<TD ALIGN=LEFT><FONT FACE=\"ARIAL,HELVETICA,GENEVA\" "
                  + "SIZE=2>";
            fTableRows += docFile.getDescription();
            fTableRows += "<br><br></FONT></TD>";
            fTableRows += "</TR>\n";
            // The version is substituted inside the loop, so the placeholder takes the first
            // non-null attachment version found while it is still in the page. The call after the
            // loop then uses the last attachment's version for anything left, or an empty string
            // if that version is null.
            docVersion = docFile.getVersion();
            if (docVersion != null)
               titleSubbed =
                  BatchUtil.substitute(
                     titleSubbed,
                     "###DISKVERSION###",
                     docVersion);
            else
               BatchUtil.logit(
                  "Get document disk version failed "
                     + doc.getDocInd(),
                  Constants.WARNING,
                  0);
         }

         if (fTableRows.length() == 0) {
            fTableRows = fTableRows + "<TR><TD COLSPAN=2>";
            fTableRows += "<FONT FACE=\"ARIAL,HELVETICA,GENEVA\" SIZE=2>";
            fTableRows += "<b>No available downloads</b></FONT>";
            fTableRows += "</TD></TR>";
         }

         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###FILETABLEROWS###",
               fTableRows);
         // Clears or fills the version placeholder even when no attachment had a version, so it
         // does not stay in the page.
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###DISKVERSION###",
               docVersion == null ? "" : docVersion);

      } else if (titleSubbed.indexOf("###FILEURL###") != -1) {

         // Links go in FILEURL, names and sizes in ATTACHARC
         String fTableRowFileUrl = new String();
         // This branch runs only when the template has ###FILEURL### and not ###FILETABLEROWS###.
         // Links are joined with ",<br> ", the name-and-size pairs go into ###ATTACHARC###, and
         // the first non-null version goes into ###DISKVERSION###.
         String fTableRowFileSize = new String();
         String fTableRowVersion = new String();

         // GET THE DOCUMENT ATTACHMENTS
         Vector docFileAttachments = doc.getFileAttachments();

         for (int j = 0; j < docFileAttachments.size(); j++) {
            DocumentFile docFile =
               (DocumentFile) docFileAttachments.elementAt(j);

            // Get the filemane
            String tNameSubbed = docFile.getFilename();
            String fLink = docFile.getURL();

            // Only null is checked here, so an empty URL still produces a link, unlike the table
            // branch above.
            if (fLink != null) {
               if (fTableRowFileUrl.length() > 0)
                  fTableRowFileUrl = fTableRowFileUrl + ",<br> ";

               fTableRowFileUrl = fTableRowFileUrl + "<a href=\"" + fLink;
               if (fLink.indexOf(".pdf") != -1) // if it is a PDF file,
                  //	set target to blank
                  fTableRowFileUrl =
                     fTableRowFileUrl
                        + "\" target=\"_blank\">"
                        + tNameSubbed
                        + "</a>";
               else
                  fTableRowFileUrl
                     = fTableRowFileUrl + "\">" + tNameSubbed + "</a>";
            }

            // Every attachment is listed here whether or not it has a link. Sizes are not
            // comma-formatted, so two files give "a.zip : 2048,<br> b.pdf : 10".
            if (fTableRowFileSize.length() > 0)
               fTableRowFileSize = fTableRowFileSize + ",<br> ";

            // SUBSTITUTE THE FILE SIZE
            fTableRowFileSize =
               fTableRowFileSize + tNameSubbed + " : " + docFile.getSize();

            // TAKE THE VERSION FROM THE FIRST ATTACHMENT THAT HAS ONE
            if (fTableRowVersion.length() == 0 && docFile.getVersion() != null)
               fTableRowVersion = docFile.getVersion();
         }

         // Shown when no attachment has a URL, even if attachments exist.
         if (fTableRowFileUrl.length() == 0)
            fTableRowFileUrl = "<b>No available downloads</b>";

         titleSubbed =
            BatchUtil.substitute(titleSubbed, "###FILEURL###", fTableRowFileUrl);
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###ATTACHARC###",
               fTableRowFileSize);
         // Stays empty when no attachment has a version.
         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###DISKVERSION###",
               fTableRowVersion);
      }

      // Add the additional information
      String addlInfo = doc.getAdditionalInfo();

      // The header is empty, so the placeholder gets the raw additional information, or an empty
      // string when it is null. ###ADDITIONALINFO### is not handled for this type.
      if (titleSubbed.indexOf("###ADDLINFO###") != -1) {
         String addlInfoHeader = new String("");

         titleSubbed =
            BatchUtil.substitute(
               titleSubbed,
               "###ADDLINFO###",
               addlInfoHeader + (addlInfo == null ? "" : addlInfo));

      }

      // Fill in the appropriate fields in the template
      return titleSubbed;
   }

   /*===========================================================*/
   // PARSE PARTS INFO
   /*===========================================================*/
   public String toPartsInfoHtml(Document doc, String titleSubbed)
      throws BatchException {
      // Parts pages need nothing beyond the common placeholders, so the page comes back unchanged.
      return titleSubbed;
   }
   /*===========================================================*/
   // PARSE PRELOAD
   /*===========================================================*/
   public String toPreloadHtml(Document doc, String titleSubbed)
      throws BatchException {
      // Returns the page as filled by toHtml.
      return titleSubbed;
   }
   /*===========================================================*/
   // PARSE PRODUCT INFO
   /*===========================================================*/
   public String toProdInfoHtml(Document doc, String titleSubbed)
      throws BatchException {
      // Returns the page as filled by toHtml.
      return titleSubbed;
   }
   /*===========================================================*/
   // PARSE HINTS & TIPS
   /*===========================================================*/
   public String toHintsTipsHtml(Document doc, String titleSubbed)
      throws BatchException {
      // Returns the page as filled by toHtml.
      return titleSubbed;
   }

} // end of HtmlDocgen class
