/*
 * Builds an HTML preview page for one action or action draft, selected by the index taken from a
 * display record. Each constructor reads the record through AvalonCache once, then copies its
 * latest title and additional info, its country list, dates, last editor and a table of every
 * title into string fields. getPreviewHTMLSource later substitutes those fields into a fixed
 * template. If the read fails or finds no record, a short not-found page is produced instead.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.util.Vector;

/**
 * Action preview record containing desired data for preview window
 *
 */
public class ActionPreviewRec implements AppConst
{

  /**
   * Upper-case tokens are placeholders that getPreviewHTMLSource replaces. Tokens starting with
   * STR_ become localized labels and the rest become record data. TITLE_TABLE sits inside an open
   * font element, which is why the table built by formatTitleTable closes that font first and
   * reopens it at the end.
   */
  private static String previewTemplate = "<html><body bgcolor=\"#FFFFFF\"><p><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">TITLE</font></p><p><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">  <font color=\"#800080\">STR_TITLES</font><br>TITLE_TABLE\n  <font color=\"#800080\">STR_ADDITIONAL_INFO</font>:<br>ADDITIONAL_INFO<br><br>  <font color=\"#800080\">STR_GEOS</font>:<br>GEOS<br><br>  <font color=\"#800080\">STR_INTERNAL_NUM</font>:INTERNAL_NUM<br>  <font color=\"#800080\">STR_CREATE_DATE</font>:CREATEDATE<br>  <font color=\"#800080\">STR_LAST_TOUCHED_ON</font>:LAST_TOUCHED_ON<br>  <font color=\"#800080\">STR_LAST_TOUCHED_BY</font>:LAST_TOUCHED_BY<br>  <font color=\"#800080\">STR_START_DATE</font>:START_DATE<br>  <font color=\"#800080\">STR_STOP_DATE</font>:STOP_DATE</font><br></p></body></html>";
  /**  IO Qualifier    */
  private String qualifier = "oa";
  /** Action Record to Preview */
  private int actionInd = 0;
  
  /**
   * Holds the last element of the record's title vector, or the localized unknown text when there
   * are no titles.
   */
  private String title = null;
  
  /**
   * Holds the last element of the additional info vector, or a single space when the vector is
   * null or empty.
   */
  private String addInfo = null;
  /** Date Action was first created */
  private String prettyCreateDate = null;
  /** Date Action was last modified */
  private String prettyChangedTime = null;
  /** Last DBUser to modify Action */
  private String prettyDbUser = null;
  /** Boolean indicating if data has been populated correctly */
  private boolean dataValid = false;
  /** String list of country letters */
  private String geos = null;
  /** Parsed start date of Action */
  private String startDate = null;
  /** Parsed stop date of Action */
  private String stopDate = null;  
  /** Formatted string table of titles */
  private String titleTable = null;

  /****************************************************************************
   * Instantiate with specific preview data points
   * 
   * @param displayRec The display record containing key action data points
   */    
  public ActionPreviewRec(ActionDisplayRec displayRec) 
  {
    // The read runs inside the constructor, so every field is filled, or dataValid stays false,
    // before any caller can ask for HTML.
    this.actionInd = displayRec.getActionInd();
    readPreviewInfo();    
  }  
  /****************************************************************************
   * Instantiate with specific preview data points
   * 
   * @param displayRec The display record containing key action data points
   */    
  public ActionPreviewRec(ActionDraftDisplayRec displayRec) 
  {
    this.actionInd = displayRec.getActionInd();
    // A draft read also fills startDate and stopDate from the draft, while readPreviewInfo leaves
    // them blank.
    readDraftPreviewInfo();
  }
  /****************************************************************************
   * Returns the HTML string for the preview data
   */      
  public String getPreviewHTMLSource()
  {
    // dataValid is false after a read threw or found no action. In that case a short notice with
    // the action index is shown instead of the template.
    if (dataValid)
    {
      String retStr = Text.replaceInStr(previewTemplate,"TITLE",this.title);
      // Each STR_ label is replaced before the bare token it contains (STR_INTERNAL_NUM before
      // INTERNAL_NUM, STR_GEOS before GEOS, and so on). Reversing the order would let the data
      // token match inside the label token and leave a broken label.
      retStr = Text.replaceInStr(retStr,"STR_INTERNAL_NUM",Str.getStr(STR_INTERNAL_NUM));
      retStr = Text.replaceInStr(retStr,"STR_CREATE_DATE",Str.getStr(STR_CREATION_DATE));
      retStr = Text.replaceInStr(retStr,"STR_LAST_TOUCHED_ON",Str.getStr(STR_LAST_TOUCHED_ON));
      retStr = Text.replaceInStr(retStr,"STR_LAST_TOUCHED_BY",Str.getStr(STR_LAST_TOUCHED_BY));
      retStr = Text.replaceInStr(retStr,"STR_ADDITIONAL_INFO",Str.getStr(STR_ADDITIONAL_INFORMATION));
      retStr = Text.replaceInStr(retStr,"STR_GEOS",Str.getStr(STR_GEOGRAPHY));
      retStr = Text.replaceInStr(retStr,"STR_START_DATE",Str.getStr(STR_START_DATE));
      retStr = Text.replaceInStr(retStr,"STR_STOP_DATE",Str.getStr(STR_STOP_DATE));
      retStr = Text.replaceInStr(retStr,"STR_TITLES",Str.getStr(STR_TITLES));
      retStr = Text.replaceInStr(retStr,"CREATEDATE",prettyCreateDate);
      retStr = Text.replaceInStr(retStr,"LAST_TOUCHED_BY",prettyDbUser);
      retStr = Text.replaceInStr(retStr,"LAST_TOUCHED_ON",prettyChangedTime);
      // The index comes from the constructor argument rather than the read record, so it is
      // available even for the notice page.
      retStr = Text.replaceInStr(retStr,"INTERNAL_NUM",""+actionInd);
      retStr = Text.replaceInStr(retStr,"ADDITIONAL_INFO",addInfo);
      retStr = Text.replaceInStr(retStr,"GEOS",geos);
      retStr = Text.replaceInStr(retStr,"START_DATE",startDate);
      retStr = Text.replaceInStr(retStr,"STOP_DATE",stopDate);
      retStr = Text.replaceInStr(retStr,"TITLE_TABLE",titleTable);      
      return retStr;
    }
    else
    {
      // The index is still printed here so the user can see which record could not be shown.
      return "<html><body><center>"+Str.getStr(STR_QUESTION_NOT_FOUND)+"</center><br><br><b>ActionInd:</b>"+ActionPreviewRec.this.actionInd+"</body></html>";
    }
  }

  /****************************************************************************
   * Reads Action data and loads class data elements
   */  
  private void readPreviewInfo()
  {
    // The status line shows the reading message during the cache read and is cleared after the try
    // block, on success and on failure alike.
    AppDefaultWin parentWin = MainWindow.getInstance();
    try
    {
      Action action = null;
      parentWin.setStatus( Str.getStr(STR_READING) );
      action = AvalonCache.readAction( actionInd, false );
      if( action != null )
      {
        Vector titles = action.getTitles();
        Vector addInfos = action.getAdditionalInfo();
        Vector countries = action.getCountryList();
        // The last element of a vector is treated as the display value. For example, titles [A, B,
        // C] gives title C.
        if( ( titles == null ) || ( titles.size() < 1 ) )
          title = Str.getStr(STR_UNKNOWN);
        else 
           title = titles.elementAt( titles.size()-1 ).toString();
        if( ( addInfos == null ) || ( addInfos.size() < 1 ) )
          addInfo = " ";
        else
           addInfo = addInfos.elementAt( addInfos.size()-1 ).toString();
        if( ( countries == null ) || ( countries.size() < 1 ) )
          geos = " ";
        else 
        {
          // Joins all country entries with a comma and a space. For example, [US, CA, MX] becomes
          // "US, CA, MX", and a single entry gets no separator.
          int i=0, len=countries.size();
          geos = "";
          for( ; i < len; i++ )
          {
            geos += countries.elementAt(i).toString();
            if( i < len-1 )
              geos += ", ";
          }
        }
        // Plain actions show no start or stop date, so a blank is stored to keep the template
        // cells filled.
        startDate = " ";
        stopDate = " ";
        prettyCreateDate = action.getCreationTime();
        prettyChangedTime = DateSystem.prettyDateFromStamp( action.getChangedTime( ) );
        prettyDbUser = UserSystem.getNameFromUserId( action.getDbUser() );
        formatTitleTable(action);
      }
      // When the cache returns null, the data fields stay null. The false flag makes
      // getPreviewHTMLSource skip the template, so those nulls are never substituted.
      dataValid = ( action != null );
    }
    catch( Exception e )
    {
      // Any exception from the read or from formatting is logged and turns the preview into the
      // not-found page instead of propagating to the caller.
      LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
      dataValid = false;
    }
    parentWin.setStatus( null );    
  }  
  /****************************************************************************
   * Reads Action Draft data and loads class data elements
   */  
  private void readDraftPreviewInfo()
  {
    AppDefaultWin parentWin = MainWindow.getInstance();
    try
    {
      ActionDraft action = null;
      parentWin.setStatus( Str.getStr(STR_READING) );
      // Identical to readPreviewInfo except that the draft is read and the start and stop dates
      // are taken from it.
      action = AvalonCache.readActionDraft( actionInd, false );
      if( action != null )
      {
        Vector titles = action.getTitles();
        Vector addInfos = action.getAdditionalInfo();
        Vector countries = action.getCountryList();
        if( ( titles == null ) || ( titles.size() < 1 ) )
          title = Str.getStr(STR_UNKNOWN);
        else 
           title = titles.elementAt( titles.size()-1 ).toString();
        if( ( addInfos == null ) || ( addInfos.size() < 1 ) )
          addInfo = " ";
        else
           addInfo = addInfos.elementAt( addInfos.size()-1 ).toString();
        if( ( countries == null ) || ( countries.size() < 1 ) )
          geos = " ";
        else 
        {
          int i=0, len=countries.size();
          geos = "";
          for( ; i < len; i++ )
          {
            geos += countries.elementAt(i).toString();
            if( i < len-1 )
              geos += ", ";
          }
        }
        startDate = DateSystem.prettyDateFromDBDate( action.getStartDate() );
        stopDate = DateSystem.prettyDateFromDBDate( action.getStopDate() );
        prettyCreateDate = action.getCreationTime();
        prettyChangedTime = DateSystem.prettyDateFromStamp( action.getChangedTime( ) );
        prettyDbUser = UserSystem.getNameFromUserId( action.getDbUser() );
        // A missing stop date, after conversion, becomes an empty string so that substitution gets
        // a non-null value.
        if( stopDate == null )
          stopDate = "";      
        // An ActionDraft is passed where an Action is expected, so the draft is handled through
        // the Action type here.
        formatTitleTable(action);
      }
      dataValid = ( action != null );
    }
    catch( Exception e )
    {
      LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
      dataValid = false;
    }
    parentWin.setStatus( null );    
  }
  /****************************************************************************
   * Formats title info into a table for display in HTML
   */    
  private void formatTitleTable(Action action)
  {
    if (action != null)
    {
      // Unlike the title field, which holds only the last title, the table lists every title in
      // vector order with one row each.
      Vector titles = action.getTitles();
      if( (titles != null) && (titles.size() > 0) ) {
        int size = titles.size();
        // The leading closing font tag and the trailing reopened font match the open font around
        // TITLE_TABLE in the template.
        StringBuffer table = new StringBuffer("</font><TABLE BORDER=0>");
        Title title = null;
        for (int i=0; i<size; i++)
        {
          title = (Title)titles.elementAt(i);
          table.append("<tr>");
          //- must build some HTML safety checks into this
          table.append("<td><img src=\"file:/");
          // The icon is loaded by file URL from the configured temp directory, so the image files
          // must already exist there for the icons to appear.
          table.append(PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR));
          table.append(File.separator);
          // Document class index 1, 2 or 3 selects the icon file. Any other value appends no file
          // name, leaving the src ending at the directory separator.
          switch(title.getDocClass().getInd()) {
              case 1:
                table.append("ibm_confidential.gif");
                break;
              case 2:
                table.append("ibm_dealer_confidential.gif");
                break;
              case 3:
                table.append("unclassified.gif");
                break;
          }
          table.append("\"></td>");          
          table.append("<td><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">");
          table.append(title.toString() );
          table.append("</td>");
          table.append("</tr>");
        }
        table.append("</table><br><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">");
        this.titleTable = table.toString();
      } else {
        // A blank is stored for null or empty titles, and again at 261 for a null action, so the
        // TITLE_TABLE token always gets a non-null value.
        this.titleTable = " ";
      }
    } else {
      this.titleTable = " ";
    }
  }
  
}
