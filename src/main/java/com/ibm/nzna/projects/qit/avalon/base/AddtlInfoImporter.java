package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfoGraphic;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Provide support methods for importing additional info data into the QUEST database
 *
 */
public class AddtlInfoImporter implements AppConst
{
  /***************************************************************************
   * Import additional info from an HTML file and add it to an existing
   * additional info record
   *
   * @param htmlFile  HTML file to import
   * @param addtlInfo existing additional info record to populate
   * @return boolean  Success indicator
   */
  public static boolean importAddtlInfo(String htmlFile, AddtlInfo addtlInfo)
  {
    try
    {
      // Graphics are parsed before the text is stored. A parse failure therefore leaves the
      // record's text unchanged, shows an error box and returns false. htmlFile is scanned as HTML
      // text, not used as a path.
      AddtlInfoImporter.parseGraphics(htmlFile, addtlInfo);
      addtlInfo.setAddtlInfo(htmlFile);
      return true;
    }
    catch( Exception e )
    {
        LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
        GUISystem.printBox( STR_INFO, STR_ADD_INFO_NOT_IMPORTED );
        return false;
    }
  }

  /***************************************************************************
   * Create an additional info record and populate it with HTML import file
   *
   * @param htmlFile The HTML file containing the additional info
   * @return AddtlInfo The additional info
   */
  public static AddtlInfo createAddtlInfo(String htmlFile)
  {
    // A new record defaults to the language from property 1, doc class index 1 and the current
    // user's countries. Null is returned rather than a partly filled record.
    AddtlInfo addtlInfo = new AddtlInfo();
    try
    {
      Vector countryVec = UserSystem.getUserCountries(UserSystem.getUserId());

      addtlInfo.setLanguage((TypeLanguageRec)(TypeList.getInstance().objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),TypeList.TYPE_LANGUAGE)));
      addtlInfo.setDocClass((TypeDocClassRec)(TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL,TypeList.TYPE_DOCCLASS)));
      addtlInfo.setCountryList(countryVec);
      if( !importAddtlInfo(htmlFile, addtlInfo) )
      {
        addtlInfo = null;  //Couldn't populate with imported file, set to null so don't return an empty one
      }
    }
    catch(Exception e)
    {
      addtlInfo = null;
      LogSystem.log(LogSystem.LOG_ALWAYS, e);
    }
    return addtlInfo;
  }

  /***************************************************************************
   * Prepare the HTML file for importing into an additional info record
   *
   * @param html           HTML file to find graphics associated with file
   * @param additionalInfo Current add info record/New add info record
   */
  private static boolean prepareHTML(String html, AddtlInfo additionalInfo)
  {
    boolean rc = true;
    try
    {
      // Tags are found on an upper-case copy so the match ignores case. The copy is rebuilt after
      // the first cut so its indexes line up with the shortened text. For example, "<html><body
      // bgcolor=x>Hi</body></html>" leaves "Hi".
      String upperCaseBody = html.toUpperCase();
      // Without </BODY or <BODY, indexOf gives -1 and substring throws; the catch turns that into
      // false.
      html = html.substring(0, upperCaseBody.indexOf("</BODY"));
      upperCaseBody = html.toUpperCase();
      html = html.substring(upperCaseBody.indexOf("<BODY"), html.length() );
      html = html.substring(html.indexOf(">")+1, html.length() );
      parseGraphics(html, additionalInfo);
      additionalInfo.setAddtlInfo(html);
    }
    catch (Exception e)
    {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      GUISystem.printBox(STR_ERROR, STR_COULD_NOT_PARSE_IMPORT_HTML);
      rc = false;
    }
    return rc;
  }

  /***************************************************************************
   * Parse the html file for additional info graphics
   *
   * @param htmlFile The HTML file
   * @param addInfo  Current add info record/New add info record
   */
  private static void parseGraphics(String htmlFile, AddtlInfo addInfo) throws Exception
  {
    Vector currentGraphicVec = addInfo.getEmbeddedGraphics();
    // New names are added before statuses are set, so newly created records are also marked as
    // kept.
    Vector newGraphicVec  = getGraphicsFromHTML(htmlFile);
    //Process html and find imgs
    if(newGraphicVec != null)
    {
      //create new AddtlInfoGraphic vector
      if( currentGraphicVec == null )
        currentGraphicVec = new Vector(1,1);
      //Find graphics that are not current in currentImages vector
      getNewGraphics(newGraphicVec, currentGraphicVec);
      //Set Graphic status for currentGraphic vector
      setGraphicsRecStatus(newGraphicVec, currentGraphicVec);
    }
    // Always stored back, so a record that had no graphic vector gets one even when the HTML has
    // no images.
    addInfo.setEmbeddedGraphics(currentGraphicVec);
  }
  
  /***************************************************************************
   * Find the AddtlInfoGraphic with the filename of filename
   *
   * @param filename  The name of the graphic to find
   * @param graphicVec The vecotr of AddtlInfoGraphics to look through
   * @return AddtlInfoGraphic  The matching graphic or null if none
   */
  private static AddtlInfoGraphic addtlInfoGraphicFromName(String filename, Vector graphicVec)
  {
    AddtlInfoGraphic retGraphic = null;
    if(graphicVec != null && graphicVec.size() > 0)
    {
      int size = graphicVec.size();
      AddtlInfoGraphic compareObject = null;
      for(int i = 0; i<size && graphicVec == null; i++)
        compareObject = (AddtlInfoGraphic)graphicVec.elementAt(i);
    }
    return retGraphic;
  }

  /***************************************************************************
   * Retrieve all graphics from an html file - looks for images
   *
   * @param html  The html file
   * @return Vector A vector of imported graphics
   */
  private static Vector getGraphicsFromHTML(String html)
  {
    // Returns file names only, in page order. Duplicates are kept, and sources containing http or
    // HTTP are skipped.
    Vector returnVec = new Vector(1, 1);
    String upperHTML = html.toUpperCase();
    if(upperHTML.indexOf("<IMG") >= 0)
    {
      String currentToken = null;
      int length = upperHTML.length();
      boolean continueParse = true;
      // i jumps to the next <IMG position and the loop's i++ moves past it, so each tag is read
      // once. A miss (-1) ends the scan.
      for(int i = 0; i<length && continueParse; i++)
      {
        //Scan file for images
        i = upperHTML.indexOf("<IMG", i);
        if(i >= 0 && i < length)
        {
          try
          {
            // For <img src="pics\logo.gif" alt=x>, the text after SRC is ="pics\logo.gif" alt=x>.
            // That is cut at the space, stripped of quotes and =, and reduced to logo.gif after
            // the last slash.
            currentToken = html.substring(i, html.length());
            if(currentToken.toUpperCase().indexOf("SRC") >= 0)
              currentToken = currentToken.substring((currentToken.toUpperCase().indexOf("SRC")+3), currentToken.length());
            if(currentToken.indexOf(" ") >= 0)
              currentToken = currentToken.substring(0, currentToken.indexOf(" ")).trim();
            if(currentToken.indexOf(">") >= 0)
              currentToken = currentToken.substring(0, currentToken.indexOf(">")).trim();
            currentToken = Text.replaceAllStrInStr(currentToken, "\"", "");
            currentToken = Text.replaceAllStrInStr(currentToken, "=", "");

            if(currentToken.indexOf("http") == -1 && currentToken.indexOf("HTTP") == -1)
            {
              //Eliminate http links, save graphic filename only
              currentToken = Text.replaceAllStrInStr(currentToken, "\\", "/");
              if(currentToken.indexOf("/") >= 0)
                currentToken = currentToken.substring(currentToken.lastIndexOf("/") + 1);
              returnVec.addElement(currentToken);
            }
          }
          catch(Exception e)
          {
            // A bad token is logged and the scan goes on with the next tag.
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            LogSystem.log(LogSystem.LOG_ALWAYS, "Received exception parsing token "+currentToken);
          }
        }
        else
          continueParse = false;
      }
    }
    return returnVec;
  }
  
  /***************************************************************************
   * Find all graphics from a newly imported html that don't exist in the
   * current additional info record
   *
   * @param newGraphics Vector of new graphics
   * @param currentGraphics Vector of current graphics
   */
  private static void getNewGraphics(Vector newGraphics, Vector currentGraphics)
  {
    //Create AddtlInfoGraphic for newly found graphic
    if(newGraphics != null && newGraphics.size() > 0)
    {
      // Names are compared exactly with equals, so a change of case counts as new. Each new String
      // name creates a record and a database row. When that creation succeeds, a repeated name in
      // the page is found on its second check and not added again.
      int size = newGraphics.size();
      for(int i = 0; i < size; i++)
      {
        if(newGraphics.elementAt(i) instanceof String)
        {
          if(!findGraphicInVec((String)newGraphics.elementAt(i), currentGraphics))
          {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Found new graphic for additional info, Graphic Name:"+newGraphics.elementAt(i));
            AddtlInfoGraphic graphic = createAddtlInfoGraphic((String)newGraphics.elementAt(i));
            if(graphic != null)
              currentGraphics.addElement(graphic);
          }
        }
        else if(newGraphics.elementAt(i) instanceof AddtlInfoGraphic)
        {
          if(!findGraphicInVec(((AddtlInfoGraphic)newGraphics.elementAt(i)).getFilename(), currentGraphics))
          {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Found new graphic for additional info, Graphic Name:"+((AddtlInfoGraphic)newGraphics.elementAt(i)).getFilename());
            currentGraphics.addElement(newGraphics.elementAt(i));
          }
        }
      }
    }
    else
      return;
  }

  /***************************************************************************
   * Sets status of AddtlInfoGraphic records: marked deleted if the graphic is
   * not in the new html, otherwise reset and marked dirty
   *
   * @param newGraphics     Vector of graphics imported from new html
   * @param currentGraphics Vector of current graphic records
   */
  private static void setGraphicsRecStatus(Vector newGraphics, Vector currentGraphics)
  {
    if(currentGraphics != null && currentGraphics.size() > 0)
    {
      // This loop covers the vector after new graphics were appended, so those also get status 0
      // then 1. Names no longer in the HTML get status 3.
      int size = currentGraphics.size();
      for(int i = 0; i < size; i++)
      {
        if(!findGraphicInVec(((AddtlInfoGraphic)currentGraphics.elementAt(i)).getFilename(), newGraphics))
          ((AddtlInfoGraphic)currentGraphics.elementAt(i)).updateRecStatus(PersistentRec.REC_DELETE);
        else
        {
          ((AddtlInfoGraphic)currentGraphics.elementAt(i)).updateRecStatus(PersistentRec.REC_NOCHANGE);
          ((AddtlInfoGraphic)currentGraphics.elementAt(i)).updateRecStatus(PersistentRec.REC_UPDATE);
        }
      }
    }
    else
      return;
  }

  /***************************************************************************
   * Find the graphic with the filename "filename" within the vector graphicVec
   *
   * @param filename  The filename of the graphic to find
   * @param graphicVec The vector of graphics to look through
   * @return boolean Successful indicator
   */
  private static boolean findGraphicInVec(String filename, Vector graphicVec)
  {
    boolean found = false;
    if(graphicVec != null && graphicVec.size() > 0)
    {
      int size = graphicVec.size();
      // Elements may be AddtlInfoGraphic records or plain name strings; the search stops at the
      // first match.
      for(int i = 0; (!found && i < size); i++)
      {
        if(graphicVec.elementAt(i) instanceof AddtlInfoGraphic)
        {
          if(((AddtlInfoGraphic)graphicVec.elementAt(i)).getFilename().equals(filename))
            found = true;
        }
        else if(graphicVec.elementAt(i) instanceof String)
          found = ((String)graphicVec.elementAt(i)).equals(filename);
      }
    }
    return found;
  }

  /***************************************************************************
   * Create an additional info graphic for filename
   *
   * @param filename The filename to create a graphic for
   * @return AddtlInfoGraphic The newly created graphic
   */
  private static AddtlInfoGraphic createAddtlInfoGraphic(String filename)
  {
    AddtlInfoGraphic graphic = null;
    LogSystem.log(LogSystem.LOG_ALWAYS, "Creating AdditionalInfoGraphic for :"+filename);
    // Names of 50 characters or more, or a null name, are refused with a message box and give
    // null.
    if(filename != null && filename.length() < 50)
    {
      graphic = new AddtlInfoGraphic(Counter.getCounter(LogSystem.getInstance(), "GRAPHICIND"));
      if(saveGraphicToDatabase(graphic.getGraphicInd(), filename))
      {
        graphic.setFilename(filename);
        // Set only after the row is saved: doc class 3 and the language from property 1.
        graphic.setDocClass((TypeDocClassRec)(TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_UNCLASSIFIED, TypeList.TYPE_DOCCLASS)));
        graphic.setLanguage((TypeLanguageRec)(TypeList.getInstance().objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE), TypeList.TYPE_LANGUAGE)));
      }
      else
        graphic = null; //Error saving graphic to database, send back a null graphic (will also increase original Graphic's counter value so not a perfect solution)
    }
    else
      GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_ADD_GRAPHIC_BAD_FILENAME)+filename);
    return graphic;
  }

  /***************************************************************************
   * Save GraphicRec to the database
   *
   * @param graphicInd An int representing the GraphicInd
   * @param filename  The name of the file for this graphic
   * @return boolean Successful indicator
   */
  private static boolean saveGraphicToDatabase(int graphicInd, String filename)
  {
    SQLMethod sqlMethod = new SQLMethod(1, "saveGraphicToDatabase", 5);
    boolean rc = false;
    LogSystem.log(LogSystem.LOG_ALWAYS, "Saving graphic to database. Graphic Ind:"+graphicInd+"  Filename:"+filename);
    try
    {
      Statement stmt = sqlMethod.createStatement();
      // When no statement is obtained, false is returned without a message.
      if (stmt != null )
      {
        // Values are bound as parameters. The name text is fixed, view index is 0, type is 1, and
        // the time comes from the database's CURRENT TIMESTAMP.
        PreparedStatement insertStmt = stmt.getConnection().prepareStatement (
          "INSERT INTO TIGRIS.GRAPHICS "+
          "( GRAPHICIND, GRAPHICNAME,    FILENAME,   VIEWIND,    GRAPHICTYPEIND, DBUSER,     CHANGEDTIME ) values "+
          "( ?, "+
          "  'Avalon Graphic'"+", "+
          "  ?, "+
          "  0, "+
          "  1, "+
          "  ?, "+
          "  CURRENT TIMESTAMP )" );
        insertStmt.setInt(1, graphicInd);
        insertStmt.setString(2, filename);
        // The user id is stored as text in DBUSER.
        insertStmt.setString(3, String.valueOf(UserSystem.getUserId()));
        insertStmt.executeUpdate();
        insertStmt.close();
        rc = true;
      }
    }
    catch (SQLException e)
    {
      // Only SQLException is caught here; it rolls back and shows an error naming the file.
      sqlMethod.rollBack();
      LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
      GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_ADD_GRAPHIC)+filename);
      rc = false;
    }
    // Closed after the try, so it runs on success and after an SQLException.
    sqlMethod.close();
    return rc;
  }

}
