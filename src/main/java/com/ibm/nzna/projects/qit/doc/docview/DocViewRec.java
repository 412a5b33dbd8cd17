/*
 * Holds the specification and outcome of one document list view: a view type code, filter
 * indicators and values, paging counts, column headings, the result Vector and the listeners.
 * refresh() or refreshNow() hands the record to a RefreshDocViewThread, which stores what it finds
 * through setResults for getResults to return. Several filter getters take a getFromGUI flag and
 * prompt the user when the value is still null. A value is therefore asked for once and reused
 * until clearCachedProperties sets it back to null. clone copies the settings into a new record
 * for another run.
 */
package com.ibm.nzna.projects.qit.doc.docview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocCustomView;
import com.ibm.nzna.projects.qit.gui.SelectUserDlg;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.MaskDocument;

import java.util.Vector;
import com.ibm.nzna.projects.qit.app.DataLengths;

/**
 * This class defines the docView record used to log the records used to build a doc list.
 */
public class DocViewRec implements DocConst,
                                   AppConst
{
   /**
    * The document class types
    */
   public static final int VIEW_DOCUMENT = 1;
   public static final int VIEW_DOCTEMPLATE = 2;

   /**
    * View type codes: one of these is passed to the constructor or setSearchType and returned by
    * getViewType.
    */
   public static final int VIEW_BY_BRAND = 0;
   public static final int VIEW_BY_DOC_TYPE = 1;
   public static final int VIEW_BY_AUTHOR = 2;
   public static final int VIEW_BY_DOCTYPE_FAMILY = 3;
   public static final int VIEW_BY_MACHINE = 4;
   public static final int VIEW_DRAFT_BY_AUTHOR = 5;
   public static final int VIEW_DRAFT_BY_BRAND_STATUS = 6;
   public static final int VIEW_DRAFT_BY_BRAND_OWNER = 7;
   public static final int VIEW_USER_TEMPLATES = 8;
   public static final int VIEW_BY_TITLE = 9;
   public static final int VIEW_DOC_BODY = 10;
   public static final int VIEW_BY_NOTESID = 11;
   public static final int VIEW_BY_QUESTIND = 12;
   public static final int VIEW_BY_BRAND_CATEGORY = 13;
   public static final int VIEW_CUSTOM_VIEW = 14;
   public static final int VIEW_DRAFTS_BY_ME = 15;
   public static final int VIEW_BY_OPTION_MACHINETYPE = 16;
   public static final int VIEW_OPEN_DRAFTS = 17;
   public static final int VIEW_DRAFT_BY_COMMENT = 19;
   public static final int VIEW_SOURCE = 20;
   public static final int VIEW_DRAFT_BY_SOURCE = 21;
   public static final int VIEW_BY_FAMILY_CAT = 22;
   public static final int VIEW_DRAFT_ALL_BY_BRAND  = 23;
   public static final int VIEW_MYDOCS = 24;
   public static final int VIEW_QUERY_TEXT = 25;
   public static final int VIEW_DRAFT_BOOKMARKS = 26;
   public static final int VIEW_ACTIVE_BOOKMARKS = 27;
   public static final int VIEW_EXACT_SQL = 28;
   public static final int VIEW_DOCBODY = 29;
   public static final int VIEW_BY_BRANDCATEGORY = 30;
   public static final int VIEW_BY_OPTION_PARTNUMBER = 31;
   public static final int VIEW_DOC_REVIEW = 32;
   public static final int VIEW_BY_FILENAME = 33;
   public static final int VIEW_STATIC_PAGES = 34;
   public static final int VIEW_HELP_PAGES = 35;
   public static final int VIEW_DRAFT_STATIC_PAGES = 36;
   public static final int VIEW_DRAFT_HELP_PAGES = 37;

   public static final int PB_PREV = 1;
   public static final int PB_NEXT = 2;

   /**
    * Headings are resolved through Str when each record is created, and each record has its own
    * array. setColumnHeading on one record therefore leaves the others unchanged.
    */
   String[] listTitle = { " ", Str.getStr(STR_DOC_IND), Str.getStr(STR_TITLE), Str.getStr(STR_LOTUS_NOTES_ID), Str.getStr(STR_LAST_TOUCHED_ON)};

   // the way the forward/backward/next/previous buttons are pressed.
  public int directionInd = 0;
  private int brandInd = 0;
  private int cbBrandInd = 0;
  private int viewType = 0;
  private int familyInd = 0;

  public int fromCount = 0;
  public int newFromCount = 0;
  // stores the actual number of records in doc
  public int actualCount = 0;
  private int cbLanguageInd = 0;

  public String descript = "";

  private Vector bookmarkVec = null;

  /**
   * This is the status indicator for a brand in a view.
   */
  private int statusInd = 0;
   private int categoryInd = 0;
  /**
   * This records the listeners
   */
  private Vector listeners = null;

   // Filters by document type as well
  private int docTypeInd = 0;

  // Filters by the part number
  private String partNumber = null;

  private Vector results = null;
  private String queryText = null;
  private String comment = null;
  private String source = null;

  private UserRec userRec = null;
  private String machine = null;
  private String title = null;
  private String sqlQuery = null;
  
  private String year = null;
  private String month = null;
  private String filename = null;

  // This indicates the maximum number of documents to return,
  // as set by the user in preferences
  private int maxDocumentReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);

  /**
   * For custom views, this records the custom view configuration
   */
  private DocCustomView customView = null;

  private boolean showDeletedDocsOnly = false; //SHOW deleted docs only

  /**
   * A DocView is created by a search specification for later use in refresh(). Use getResults() to get the
   * actual data.
   * @param viewType int
   */
  public DocViewRec(int viewType)
  {
     // Only the view type is set here. Indicators start at zero, filter values start at null, and
     // results stay null until a refresh stores them.
     setSearchType(viewType);
  }

  public void setSearchType(int viewType)
  {
    this.viewType = viewType;
  }

  /**
   * Copies the view settings into a new record; the listeners are shared.
   * @return Object
   */
  public Object clone()
  {
    // The copied fields are plain assignments, so object fields such as userRec and the listeners
    // Vector are the same instances in both records. Adding a listener to one record's Vector
    // therefore adds it to the other's.
    DocViewRec rec = new DocViewRec(this.viewType);

    rec.directionInd = directionInd;
    rec.viewType = viewType;
    rec.fromCount = fromCount;
    rec.newFromCount = newFromCount;
    rec.actualCount = actualCount;
    rec.docTypeInd = docTypeInd;
    rec.descript = descript;
    rec.statusInd = statusInd;
    rec.brandInd = brandInd;
    rec.cbBrandInd = cbBrandInd;
    rec.categoryInd = categoryInd;
    rec.listeners = listeners;
    rec.comment = comment;
    rec.source = source;
    rec.familyInd = familyInd;
    rec.userRec = userRec;
    rec.machine = machine;
    rec.title = title;

    return rec;
  }

   public void setBrandInd(int ind)
   {
      this.brandInd = ind;
   }

   public void setCbBrandInd(int ind)
   {
      this.cbBrandInd = ind;
   }

   public void setStatusInd(int ind)
   {
      this.statusInd = ind;
   }

   public int getStatusInd()
   {
     return statusInd;
   }

   public void setCategoryInd(int ind)
   {
      categoryInd = ind;
   }

  public void setListeners(Vector listeners)
  {
    this.listeners = listeners;
  }

  public void refresh()
  {
     // Hands the record to a new RefreshDocViewThread, unlike refreshNow below.
     new RefreshDocViewThread(this);
  }

  public void refreshNow()
  {
    // Calls run() directly, so the refresh happens on the caller's thread and has finished when
    // this method returns.
    new RefreshDocViewThread(this, false).run();
  }

  /**
   * get results, only available after this view has been refreshed.
   * @return Vector
   */
  public Vector getResults()
  {
    return results;
  }

  public boolean isCustomView()
  {
    // True exactly when a custom view configuration has been set; setCustomView(null) turns the
    // record back into a regular view.
    if (customView != null)
    {
      return true;
    }
    return false;
  }

  public DocCustomView getCustomView()
  {
    return customView;
  }

  public void setCustomView(DocCustomView view)
  {
    customView = view;
  }

  public Vector getListeners()
  {
    return listeners;
  }

  public int getViewType()
  {
    return viewType;
  }

  public int getFromCount()
  {
    return fromCount;
  }

  public int getCategoryInd()
  {
      return categoryInd;
  }

  protected void setResults(Vector results)
  {
    this.results = results;
  }

  public int getBrandInd()
  {
    return brandInd;
  }

  public int getCbBrandInd()
  {
    return cbBrandInd;
  }

  public String getQueryText()
  {
    return queryText;
  }

  public String getComment()
  {
    return getComment(false);
  }

  public String getComment(boolean getFromGUI)
  {
    // Prompts only when asked and when no comment is cached yet. Whatever the dialog returns is
    // cached, so a non-null answer stops later prompts, while a null result leaves the next
    // getComment(true) to prompt again.
    if (getFromGUI && comment == null)
    {
      comment = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_COMMENT), Str.getStr(STR_COMMENT), comment, new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, DataLengths.LENGTH_COMMENT)).getResult();
    }
    return comment;
  }

  public String getSource()
  {
    return getSource(false);
  }

  public String getSource(boolean getFromGUI)
  {
    if (getFromGUI && source == null)
    {
      // Cached the same way as the comment, with the mask limiting the entry to 254 characters.
      source = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_SOURCE), Str.getStr(STR_SOURCE), source, new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254)).getResult();
    }
    return source;
  }

  public String getUserId()
  {
    return getUserId(false);
  }

  public String getUserId(boolean getFromGUI)
  {
    if (getFromGUI && userRec == null)
    {
      // Only the first user selected is kept. A null or empty selection leaves userRec null, and
      // the method then returns null.
      Vector userVec = new SelectUserDlg(MainWindow.getInstance(), userRec).getResult();
      if (userVec != null && userVec.size() > 0)
      {
        userRec = (UserRec)userVec.elementAt(0);
      }
    }
    if (userRec != null)
    {
      return userRec.getUserId();
    }
    return null;
  }

  public void setDocTypeInd(int docTypeInd)
  {
    this.docTypeInd = docTypeInd;
  }

  public int getDocTypeInd()
  {
    return docTypeInd;
  }

  public void setFamilyInd(int familyInd)
  {
    this.familyInd = familyInd;
  }

  public int getFamilyInd()
  {
    return familyInd;
  }

  public String getMachine()
  {
    return getMachine(false);
  }

  public void setMachine(String machine)
  {
    this.machine = machine;
  }

  public String getMachine(boolean getFromGUI)
  {
    if (getFromGUI && machine == null)
    {
      // Goes through setMachine with an upper-case mask, and the result is cached like the other
      // prompted values.
      setMachine(new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_MACHINE), Str.getStr(STR_MACHINE), machine, new MaskDocument(MaskDocument.MASKTYPE_UPPER, DataLengths.LENGTH_MACHINE)).getResult());
    }
    return machine;
  }

  public void setBookmarkVec(Vector bookmarkVec)
  {
    this.bookmarkVec = bookmarkVec;
  }

  public Vector getBookmarkVec()
  {
    return bookmarkVec;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public String getSQLQuery()
  {
    return sqlQuery;
  }

  public void setSQLQuery(String query)
  {
    this.sqlQuery = query;
  }

  public void setActualCount(int count)
  {
    this.actualCount = count;
  }

  public void setPartNumber(String partNumber)
  {
    this.partNumber = partNumber;
  }

  public String getPartNumber()
  {
    return getPartNumber(false);
  }

  public String getPartNumber(boolean getFromGUI)
  {
    if (getFromGUI && partNumber == null)
    {
      // Cached like the other prompted values; calling setPartNumber beforehand presets the value
      // and skips the prompt.
      partNumber = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_OPTION_PARTNUMBER), Str.getStr(STR_OPTION_PARTNUMBER), partNumber, new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, DataLengths.LENGTH_PART_NUMBER)).getResult();
    }
    return partNumber;
  }
  
  /**
   * This indicates the maximum number of documents to be return,
   * as set by the user in preferences.
   * @return
   */
  public int getMaxDocumentReturn()
  {
    return maxDocumentReturn;
  }
  
  public void setMaxDocumentReturn(int max)
  {
    maxDocumentReturn = max;
  }

public void setShowDeletedDocsOnly(boolean showDeletedDocsOnly) 
  {
        this.showDeletedDocsOnly = showDeletedDocsOnly;
  }

  public boolean getShowDeletedDocsOnly()
  {
        return showDeletedDocsOnly;
  }
  
  public void setYear(String year)
  {
    this.year = year;
  }
  
  public void setMonth(String month)
  {
    this.month = month;
  }
  
  public String getYear()
  {
    return year;
  }
  
  public String getMonth()
  {
    return month;
  }
  
  public String[] getColumnHeadings()
  {
    return listTitle;
  }
  
  public void setColumnHeading(int index, String text)
  {
    // index must lie within the five headings, 0 to 4, or an ArrayIndexOutOfBoundsException is
    // thrown.
    listTitle[index] = text;
  }
  
  public void clearCachedProperties()
  {
    // Resets the prompted filter values and the category so the next getFromGUI call asks again.
    // The brand, status, document type, family and language indicators, the counts and the results
    // are left as they are.
    categoryInd = 0;
    partNumber = null;
    queryText = null;
    comment = null;
    source = null;
    userRec = null;
    machine = null;
    title = null;
    year = null;
    month = null;
    filename = null;
  }

  public int getCbLanguageInd()
  {
      return cbLanguageInd;  
  }

  public void setCbLanguageInd(int cbLanguageInd)
  {
      this.cbLanguageInd = cbLanguageInd;
  }
}
