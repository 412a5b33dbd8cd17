/*
 * Lets a user edit a document draft's HTML body in an external program and then pulls the edited
 * file back into the draft. Construction starts a background thread. Its run method writes the
 * current body to a temp file named after the document index, launches the configured editor on
 * that file and blocks until the editor exits. If the file changed and the user agrees,
 * reimportBody extracts the body section, rebuilds the link and graphic collections from the tags
 * it finds (English documents only), cleans the HTML and stores it back in the draft. A registered
 * listener is told when a reimport succeeds.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentGraphic;
import com.ibm.nzna.projects.common.quest.doc.DocumentLink;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.wordproc.StampedGraphicFactory;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.HTMLCleanResult;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Edits a document body in an external program and reimports the result
 */
public class ExtBodyEditProcess
    implements DataLengths, DocConst, AppConst, Runnable
{
  /**
   * Marker comment appended once to every reimported body; reimportBody strips any old copies
   * first, so repeated edit cycles never stack markers.
   */
  private String notCreatedByQIT = "<!-- Created by 3rd party editor, NOT QUEST INPUT -->";
  private DocumentDraft document = null;
  private String documentFile = null;
  private ExtBodyEditProcessListener listener = null;
  /**
   * Set for the whole of reimportBody so run does not prompt for another reimport while one is in
   * progress.
   */
  private boolean reimporting = false;
  /**
   * Non-null only while the editor is running, because run clears it after waitFor returns.
   */
  private Process extProcess = null;

  /**
   * The thread starts immediately, so a listener set later through the setter is only seen if it
   * is set before a reimport finishes.
   */
  public ExtBodyEditProcess(DocumentDraft doc)
  {
    document = doc;
    Thread thread = new Thread(this);
    thread.start();
  }
  //========================================================================
  //========================================================================
  // run
  public void run()
  {
    // Executable path then file path, passed as an array so exec uses them as separate arguments
    // instead of splitting one command string on spaces.
    String[] params = new String[2];
    String content = null;
    String newContent = null;

    try
    {
      // Kept as the baseline for detecting whether the editor changed the file.
      content = getDocumentBody();
      // the QIT Document and the DocumentBody are not created at the time
      // of the document instance create so we must generate them now if it has not
      // already been done
      document.generateKeys();

      // setup the file name to be created and working with
      // "tempPath\[doc_ind].html"
      documentFile = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR) + File.separator + document.getDocInd() + ".html";

      // Save the file to a temp directory:
      FileUtil.saveFile(documentFile, content); //write document to local file
      params[0] = PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_WORDPROC_EXE); // external editor program
      params[1] = documentFile;

      extProcess = Runtime.getRuntime().exec(params);
      // Blocks this background thread, not the caller of the constructor, until the editor process
      // exits.
      extProcess.waitFor();
      // Cleared so that reimportBody's destroy step does nothing for a process that has already
      // ended.
      extProcess = null;

      try {
           newContent = FileUtil.readFile(documentFile);
           // Exact string comparison, so any edit, even whitespace, triggers the prompt, while
           // closing without saving skips it.
           if (!newContent.equals(content))
           {
             if(!reimporting){
               if (GUISystem.printBox(STR_QUESTION, STR_FILE_CONTENTS_CHANGED_REIMPORT)) //reimport?
               {
                 reimportBody();
               }
             }
           }
        } catch (FileNotFoundException fe)
          {
            // Reached when the editor removed or renamed the temp file.
            GUISystem.printBox(STR_ERROR, STR_EDIT_TEMP_FILE_NOT_FOUND); //ExtBodyEdit temp file not found
          }
    }
    catch (InterruptedException ee)
    {
      // Interruption ends the edit silently with no reimport and leaves the temp file in place.
      return;
    }
    catch (Exception e)
    {
      // Any other failure in this block, including exec not finding the configured program, is
      // reported as the editor not starting.
      GUISystem.printBox(STR_INFO, STR_CANNOT_START_EXT_WORD_PROC); //Error locating editor
    }
  }
  //========================================================================
  //========================================================================
  private String getDocumentBody()
  {
    // Documents of the DOCTYPE_SSD type keep their body in additional info; all others use the
    // DocumentBody, which may be absent.
    String content = null;

    // document type 9 keeps its whole body in the additionalInfo field
    if (document.getDocumentType() == TypeList.DOCTYPE_SSD)
    {
      content = document.getAdditionalInfo();
    }
    else
    {
      DocumentBody body = document.getDocumentBody();
      if (body != null)
      {
        content = body.getBody();
      }
    }
    if (content == null)
    {
      // Placeholder so the editor always opens a valid HTML file; it is reimported as content
      // unless the user deletes it.
      content = "<html><body>Erase Me<b>!</b></body></html>";
    }

    return content;
  }

  //========================================================================
  //========================================================================
  protected boolean reimportBody()
  {
    // True only when the cleaned body was stored in the draft; the listener is called only in that
    // case.
    boolean rc = false;
    StatusWin statusWin = new StatusWin(MainWindow.getInstance());
    HTMLCleanResult cleanResults = null;

    reimporting = true;

    LogSystem.beginLogSection( LogSystem.LOG_INFORMATION, "Reimporting Body");

    try
    {
      // Rereads the file instead of using run's copy, so this method also works when called on its
      // own.
      String newBody = FileUtil.readFile(documentFile);

      LogSystem.log(LogSystem.LOG_INFORMATION, "Reimporting Body from " + documentFile);

      if (newBody != null)
      {
        // Get the <BODY> section of the edited document

        String newBodyUpper = newBody.toUpperCase();
        // Shown only once the file was read; the final dispose after the outer try covers the
        // error paths.
        statusWin.setVisible(true);

        try
        {
          int docType = document.getDocumentType();

          statusWin.setText(Str.getStr(STR_IMPORTING_HTML));


          // The uppercase copy gives case-insensitive tag search, and its indices are used on the
          // original. For example, "<html><body class=x>Hi</body></html>" has "<BODY" at 6 and ">"
          // at 19, which leaves "Hi</body></html>"; the next step then cuts at "</BODY>" (index
          // 2), giving "Hi".
          if (newBodyUpper.indexOf("<BODY") >= 0)
          {
            int startBodyTagIndex = newBodyUpper.indexOf("<BODY");
            int stopBodyTagIndex = newBodyUpper.indexOf(">", startBodyTagIndex+1);

            newBody = newBody.substring(stopBodyTagIndex+1, newBody.length());
            newBodyUpper = newBody.toUpperCase();
          }
          if (newBodyUpper.indexOf("</BODY>") >= 0)
          {
            newBody = newBody.substring(0, newBodyUpper.indexOf("</BODY>"));
            newBodyUpper = newBody.toUpperCase();
          }

          // take out the generated text
          newBody = Text.replaceAllStrInStr(newBody, notCreatedByQIT, "");
          // add the marker comment to the end of the body
          newBody = newBody + notCreatedByQIT;
          // Recomputed so the link and graphic passes search the final text, including the marker.
          newBodyUpper = newBody.toUpperCase();

          // Links and graphics only imported for English documents.
          if (document.isDocumentEnglish())
          {
            // add the links to the link collection
            LogSystem.log(LogSystem.LOG_INFORMATION, "Parsing Document Links");
            statusWin.setText("Parsing Doc Links");
            // <A> tag style links
            reimportDocLinks(newBodyUpper, statusWin);
            // <OPTION VALUE> style links
            reimportDocLinksFromScript(newBodyUpper, statusWin);

            statusWin.setText("Parsing Graphics");
            LogSystem.log(LogSystem.LOG_INFORMATION,"Parsing Graphics");
            // Returns the body with graphic file names lowercased, so the stored HTML matches the
            // renamed files.
            newBody = reimportGraphics(newBodyUpper, newBody);
          }

          LogSystem.log(LogSystem.LOG_INFORMATION,"Cleaning HTML");
          statusWin.setText("Cleaning HTML");

          // Cleaning errors or a null result leave the draft untouched (rc stays false), but the
          // results are still shown in the dialog below.
          cleanResults = Text.cleanHTML(newBody);
          newBody = cleanResults.getHtml();

          if (newBody != null && cleanResults.getErrors() == null)
          {
            // clean up the Body section
            newBody = Text.replaceAllStrInStr(newBody,"<head>","");
            newBody = Text.replaceAllStrInStr(newBody,"</head>","");
            newBody = Text.replaceAllStrInStr(newBody,"<title>","");
            newBody = Text.replaceAllStrInStr(newBody,"</title>","");
            // Removes the listed lowercase wrapper tags that may remain after cleaning, so only
            // the inner body content is stored.
            newBody = Text.replaceAllStrInStr(newBody,"<html>","");
            newBody = Text.replaceAllStrInStr(newBody,"</html>","");
            newBody = Text.replaceAllStrInStr(newBody,"<body>","");
            newBody = Text.replaceAllStrInStr(newBody,"</body>","");
            newBody = Text.stripBeginningCarriageReturnTabs(newBody.trim());

            LogSystem.log(LogSystem.LOG_INFORMATION, "Setting Field Data");

            // Type 9 documents store the body in additional info, which is limited to fewer than
            // 32000 characters; longer bodies are rejected with a message and nothing is stored.
            if (docType != 9)
            {
              document.setDocumentBody(new DocumentBody(newBody));
              rc = true;
            }
            else if (newBody.length() < 32000)
            {
              document.setAdditionalInfo(newBody);
              rc = true;
            }
            else
            {
              GUISystem.printBox(Str.getStr(STR_INFO),
                  Str.getStr(STR_ADD_INFO_TOO_LONG) + " " + newBody.length() + " " + Str.getStr(STR_BYTES_LONG));
              rc = false;
            }
          }
          else
            rc = false;

        }
        catch (Exception e)
        {
           // Failures here, such as a tag without its closing tag making substring throw in the
           // link or graphic passes, end the reimport with rc false, but the dialog below still
           // appears.
           LogSystem.log(LogSystem.LOG_SEVERE, e);
        }

        LogSystem.log(LogSystem.LOG_INFORMATION,"Disposing");

        // Closes the editor only if the user enabled that setting and the reimport ran while the
        // editor was still open.
        if (PropertySystem.getBool(PropertySystem.PROPERTY_CLOSE_EXTERNAL_WORDPROC) && extProcess!=null)
        {
          extProcess.destroy();
          extProcess = null;
        }

        LogSystem.log(LogSystem.LOG_INFORMATION,"Import Complete");
        statusWin.dispose();

        // Show the reimport results
        try
        {
          // Shown after every attempt that read the file, whether it succeeded or not, with the
          // draft's current graphics, links and cleaning results.
          new ReimportDlg(MainWindow.getInstance(), document.getGraphics(),
                          document.getDocumentLinks(), cleanResults);
          if (rc && (listener != null))
          {
            listener.bodyReimportComplete();
          }
        }
        catch (Exception e)
        {
          LogSystem.log(LogSystem.LOG_SEVERE, e, false);
        }
      }
    }
    catch (FileNotFoundException fe)
    {
      GUISystem.printBox(STR_ERROR, STR_EDIT_TEMP_FILE_NOT_FOUND); //ExtBodyEdit temp file not found
    }
    catch (Exception e)
    {
      LogSystem.log(LogSystem.LOG_SEVERE, e);
      GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
    }

    statusWin.dispose();
    LogSystem.endLogSection( LogSystem.LOG_INFORMATION);
    // Reset on every path, so later changes are prompted again.
    reimporting = false;
    return rc;
  }

  //========================================================================
  //=========================================================================
  private void reimportDocLinks(String newBody, StatusWin statusWin)  {
    int index = 0;
    String tempStr = null;
    Vector documentLinks = new Vector(1,1);
    DocumentLink documentLink = null;

    while (index >= 0)
    {
      // Scans for anchors. For "<A HREF="./ABCD1234.HTML">" the steps give HREF=..., then
      // "./ABCD1234.HTML">..., then "./ABCD1234, then ./ABCD1234 with quotes removed, then
      // ABCD1234 (8 characters), which is accepted and looked up.
      index = newBody.indexOf("<A ", index);
      if (index >= 0)
      {
        tempStr = newBody.substring(index, newBody.indexOf("</A>", index));
        if ( tempStr != null && tempStr.indexOf(".HTML") >= 0)
        {
          // do this to force tempStr to have the "href" section
          tempStr = tempStr.substring(tempStr.indexOf("HREF"));
          // shorten to "=nnnnnn.html>nnnnnn</A>"
          tempStr = tempStr.substring(tempStr.indexOf("=") + 1);
          // shorten to "nnnn(nn)"
          tempStr = tempStr.substring(0, tempStr.indexOf(".HTML"));
          // Remove the "s
          tempStr = Text.replaceAllStrInStr(tempStr, "\"", "");
          // filter relative
          if (tempStr.indexOf("./") >= 0)
          {
            tempStr = Text.replaceAllStrInStr(tempStr, "./", "");
          }
          // Remove leading or trailing blanks
          tempStr = tempStr.trim();
          // test if it follows the length standards for a document id
          if ((tempStr.length() > 4) && (tempStr.length() <= 11))
          {
            statusWin.setText(Str.getStr(STR_READING) + " " + tempStr);
            documentLink = findDocForLink(tempStr);

            // Duplicates are skipped through Vector.contains, which relies on DocumentLink
            // equality.
            if (documentLink != null && !documentLinks.contains(documentLink))
            {
              documentLinks.addElement(documentLink);
            }
          }
        }

        // Moves past the current match so the next search finds the following anchor.
        index++;
      }
      // Runs on every loop pass, including the last, so the draft's links are replaced even when
      // no anchor qualifies.
      document.setDocumentLinks(documentLinks);
    }
  }

  //========================================================================
  //=========================================================================
  private void reimportDocLinksFromScript(String newBody, StatusWin statusWin)
  {
    int index = 0;
    String tempStr = null;

    // Appends to the list the anchor pass just stored, rather than starting a new one.
    Vector documentLinks = document.getDocumentLinks();
    DocumentLink documentLink = null;
    boolean foundOne = false;

    while (index >= 0)
    {
      index = newBody.indexOf("<OPTION VALUE", index);
      if (index >= 0)
      {
        tempStr = newBody.substring(index, newBody.indexOf("</OPTION>", index));

        // Get option values for referenced documents:
        if (tempStr != null && tempStr.indexOf(".HTML") >= 0)
        {
              // shorten to "=nnnnnn.html>nnnnnn"
              tempStr = tempStr.substring(tempStr.indexOf("=") + 1);
              // shorten to "nnnn(nn)"
              tempStr = tempStr.substring(0, tempStr.indexOf(".HTML"));
              // Remove the "s
              tempStr = Text.replaceAllStrInStr(tempStr, "\"", "");
              // filter relative
              if (tempStr.indexOf("./") >= 0)
              {
                tempStr = Text.replaceAllStrInStr(tempStr, "./", "");
              }
              // Remove leading or trailing blanks
              tempStr = tempStr.trim();
              // test if it follows the length standards for a document id
              if ((tempStr.length() > 4) && (tempStr.length() <= 11))
              {
                statusWin.setText(Str.getStr(STR_READING) + " " + tempStr);
                documentLink = findDocForLink(tempStr);

                if (documentLink != null && !documentLinks.contains(documentLink))
                {
                  documentLinks.addElement(documentLink);
                  foundOne = true;
                }
              }
        }

        index++;
      }
      // Writes back only when something was added; when the list is the same object the draft
      // returned, the additions are already visible.
      if (foundOne)
      {
        document.setDocumentLinks(documentLinks);
      }
    }
  }

  //=========================================================================
  // =========================================================================
  private String reimportGraphics(String upperBody, String newBody)
  {
    int index = 0;
    String graphicFilename = null;

    Vector graphicVec = document.getGraphics();
    DocumentGraphic graphic = null;
    String tempDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR)+File.separator;

    int lastIndex = 0;

    // first mark all existing graphics

    if (graphicVec != null)
    {
      int length = graphicVec.size();

      for (int i = 0; i < length; i++)
      {
        ((DocumentGraphic)graphicVec.elementAt(i)).updateRecStatus(PersistentRec.REC_NOCHANGE);
        ((DocumentGraphic)graphicVec.elementAt(i)).updateRecStatus(PersistentRec.REC_DELETE);
      }
    }
    else
      graphicVec = new Vector(1);

    while (index >= 0)
    {
      lastIndex = index;
      // Each pass handles whichever comes first after the previous match: the next IMG tag or the
      // next EMBED SRC tag. For example, with an IMG at 50 and an EMBED at 20, index becomes 20.
      index = upperBody.indexOf("<IMG ", index);
      // an <EMBED SRC> tag before the next <IMG> tag is handled first
      if ( (index > upperBody.indexOf("<EMBED SRC", lastIndex) ||
          (index < 0)) && upperBody.indexOf("<EMBED SRC", lastIndex) >= 0)
      {
        index = upperBody.indexOf("<EMBED SRC", lastIndex);
      }
      if (index >= 0)
      {
        // get 'src' data
        graphicFilename = newBody.substring(index,
          newBody.indexOf(">", index));
        graphicFilename = Text.stripLineBreaks(graphicFilename);
        graphicFilename = Text.stripTabs(graphicFilename);

        if (graphicFilename != null)
        {
          // Turns single quotes into double quotes so one SRC="..." search handles both quoting
          // styles, then keeps the text up to the closing quote.
          graphicFilename = Text.replaceAllStrInStr(graphicFilename, "'", "\"");
          graphicFilename = graphicFilename.substring(graphicFilename.toUpperCase().indexOf("SRC=\"") + 5);
          graphicFilename = graphicFilename.substring(0, graphicFilename.indexOf("\""));
          // remove stray quotes
          graphicFilename = Text.replaceAllStrInStr(graphicFilename, "\"", "");
          if (graphicFilename.length() > 0)
          {
            // Sources containing the placeholder are skipped, as are stamped or doclink images
            // below, so none of them becomes a DocumentGraphic.
            if (graphicFilename.indexOf("###IMAGELOC###") == -1)
            {
              if (graphicFilename.startsWith("./"))
               graphicFilename = graphicFilename.substring(2);
             if (notStampedGraphic(graphicFilename))
            {
              DocumentGraphic currentGraphic = null;

              // take path off images
              try
              {
                // Keeps only the last path segment, after the last forward slash or backslash,
                // because graphics are matched and stored by bare file name in the temp directory.
                if (graphicFilename.indexOf("/") >= 0)
                  graphicFilename = graphicFilename.substring(graphicFilename.lastIndexOf("/") + 1,
                    graphicFilename.length());
                if (graphicFilename.indexOf("\\") >= 0)
                  graphicFilename = graphicFilename.substring(graphicFilename.lastIndexOf("\\") + 1,
                    graphicFilename.length());
              }
              catch (Exception e)
              {
                if (graphicFilename.indexOf("/") >= 0)
                  graphicFilename = graphicFilename.substring(graphicFilename.lastIndexOf("/"),
                    graphicFilename.length());
                if (graphicFilename.indexOf("\\") >= 0)
                  graphicFilename = graphicFilename.substring(graphicFilename.lastIndexOf("\\"),
                    graphicFilename.length());

              }
              // Force case as lowercase regardless of original
              FileUtil.rename(tempDir + graphicFilename, tempDir + graphicFilename.toLowerCase());
                // Renames the file on disk and rewrites the body together, so the HTML and the
                // temp directory both use the lowercase name that getGraphic compares against.
                newBody = Text.replaceAllStrInStr(newBody, graphicFilename, graphicFilename.toLowerCase());
                graphicFilename = graphicFilename.toLowerCase();

              currentGraphic = getGraphic(graphicVec, graphicFilename);
              // An existing record is kept and pointed at the local file; a new name must pass
              // verifyGraphic and be 64 characters or fewer before a record is created.
              if (currentGraphic != null)
              {
                // already known graphic: point it at the local file
                currentGraphic.setLocalFilename(tempDir + graphicFilename);
                currentGraphic.updateRecStatus(PersistentRec.REC_NOCHANGE);
                currentGraphic.updateRecStatus(PersistentRec.REC_INSERT);
              }
              else if (!verifyGraphic(graphicFilename))
              {
                // Filename not verified: it may contain an invalid symbol or does not exist
                GUISystem.printBox(Str.getStr(STR_INFO),Str.getStr(STR_CANNOT_FIND_GRAPHIC) + " " + tempDir + graphicFilename);
              }
              else if (graphicFilename.length() > 64)
              {
                GUISystem.printBox(STR_INFO, STR_GRAPHIC_NAME_TOO_LONG); //filename must be under 64 char long
              }
              else
              {
                // The new record is keyed by the document index, which exists because run calls
                // generateKeys before editing.
                graphicVec.addElement(graphic = new DocumentGraphic(document.getDocInd(), graphicFilename));
                graphic.setLocalFilename(tempDir + graphicFilename);
                graphic.updateRecStatus(PersistentRec.REC_NOCHANGE);
                graphic.updateRecStatus(PersistentRec.REC_INSERT);
              }
            }
            }
          }
        }
        index++;
      }
    }
    document.setGraphics(graphicVec);
    return newBody;
  }

  //========================================================================
  //========================================================================
  private DocumentLink findDocForLink(String notesId)
  {
    // Looks up a document by the link ID and returns a link from this draft to the first matching
    // row's index and title, or null when there is no match or the query fails.
    String rtnName = "findDocForLink";
    SQLMethod sql = new SQLMethod(1, rtnName, 5);
    Statement stmt = null;
    ResultSet rs = null;
    DocumentLink retRec = null;

    try
    {
      stmt = sql.createStatement();
      // escape quotes so the id cannot break out of the literal
      rs = stmt.executeQuery("SELECT DOCIND, TITLE FROM TIGRIS.DOCUMENTS WHERE LNDOCID = '" + notesId.replace("'", "''") + "' FOR FETCH ONLY");
      if (rs.next())
      {
        retRec = new DocumentLink(document.getDocInd(), rs.getInt(1), rs.getString(2));
      }
    }
    catch (Exception e)
    {
      // The query failure is swallowed after rollback, and the link is then skipped by the caller.
      sql.rollBack();
    }

    // Runs after both success and failure, so the statement's resources are released either way.
    sql.close();
    return retRec;
  }
  //========================================================================
  //Find Graphic in list if it exists...
  //========================================================================
  private DocumentGraphic getGraphic(Vector graphics, String filename)
  {
    // Linear, case-sensitive search that returns the first record whose file name equals the given
    // name, or null for a null or empty list.
    DocumentGraphic retGraphic = null;

    if (graphics != null && graphics.size() > 0)
    {
      int size = graphics.size();

      for (int i = 0; retGraphic == null && i < size; i++)
      {
        if ( ( (DocumentGraphic) graphics.elementAt(i)).getFilename().equals(filename))
        {
          retGraphic = (DocumentGraphic) graphics.elementAt(i);
        }
      }
    }
    return retGraphic;
  }

  //========================================================================
  //Check that the graphic file name is valid and the file exists...
  //========================================================================
  // the filename must not contain any of these symbols and must exist in the temp directory
  private boolean verifyGraphic(String filename)
  {
    String tempDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR)+File.separator;

    // Rejects names with any listed symbol and shows its own message. A clean name only passes if
    // the file exists in the temp directory, and a missing file gets the caller's cannot-find
    // message instead.
    if (filename.indexOf(")") < 0 && filename.indexOf(" ") < 0 &&
        filename.indexOf("(") < 0 && filename.indexOf("*") < 0 &&
        filename.indexOf("'") < 0 && filename.indexOf("!") < 0 &&
        filename.indexOf("@") < 0 && filename.indexOf("$") < 0 &&
        filename.indexOf("%") < 0 && filename.indexOf("^") < 0 &&
        filename.indexOf("\"") < 0)
    {
      return FileUtil.exists(tempDir + filename);
    }
    else
    {
      GUISystem.printBox(Str.getStr(STR_INFO),Str.getStr(STR_INVALID_FILENAME)+ ". Filename:" + filename);
      return false;
    }
  }

  //========================================================================
  //========================================================================
  public void setExtBodyEditProcessListener(ExtBodyEditProcessListener extBack)
  {
    // Only one listener is kept; a later call replaces the earlier one.
    listener = extBack;
  }

  //========================================================================
  // say if a graphic file is not one with stamped information
  //========================================================================
  public static boolean notStampedGraphic(String name)
  {
    // True unless the name contains lowercase "doclink" or the stamped-graphic factory recognizes
    // it. Those images are left out of the graphics collection.
    boolean rc = true; // assume not stamped

    if ( (name.indexOf("doclink") >= 0) || StampedGraphicFactory.containsImage(name))
    {
      rc = false;
    }

    return rc;
  }

}
