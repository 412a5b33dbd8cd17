package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkHotLinkTree;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.FindUtil;
import com.ibm.nzna.projects.qit.product.manager.views.ViewUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 *    Class:     ProductNavPanel
 *
 *    Description:  This class is mainly used as a holder for the different navigation
 *                  components that the user may bring up to help with filtering and
 *                  displaying products.
 *
 *                  This is the class that should be used to add new navigation tabs
 *                  (or cards or dialogs, etc...).
 **/

public class ProductNavPanel extends JPanel
    implements ActionListener, NavPanel, ProductConst, AppConst
{
  private JTabbedPane tabbedPane = null;
  private BookmarkHotLinkTree bookmarkTree = null;
  private PMViewPanel pmViewPanel = null;
  private CustomViewPanel customViewPanel = null;
  private ProductManagementPanel productManagementPanel = null;
  private String query = null;

  
  public ProductNavPanel(ProductManagementPanel productManagementPanel)
  {
    this.productManagementPanel = productManagementPanel;
  }
  
  
  /**
   *  Method:       initialize
   *  Description:  Layout the tabs and associated item(s).
   */

  public void initialize()
  {
    JScrollPane bookmarkScrollPane = null;
    ThemeSystem.getColor("NAVPANEL_BG_COLOR");

    setLayout(new BorderLayout());

    tabbedPane = new JTabbedPane();
    bookmarkTree = new BookmarkHotLinkTree(true);
    pmViewPanel = new PMViewPanel(productManagementPanel);
    customViewPanel = new CustomViewPanel(productManagementPanel);

    tabbedPane.setBorder(GUISystem.emptyBorder);
    bookmarkTree.addActionListener(this);

    // build the panel layout
    this.setLayout(new BorderLayout());
    // Tab order: views first, then bookmarks, then custom views.
    tabbedPane.addTab(Str.getStr(STR_VIEWS), pmViewPanel);
    tabbedPane.addTab(Str.getStr(STR_BOOKMARKS), bookmarkScrollPane = new JScrollPane(bookmarkTree));
    tabbedPane.addTab(Str.getStr(STR_CUSTOM), customViewPanel);

    // bookmarkScrollPane is assigned inside the addTab call above, so this line must stay after it
    // or the pane is still null.
    bookmarkScrollPane.setBorder(GUISystem.emptyBorder);

    this.add(tabbedPane, BorderLayout.CENTER);

  }


   /**
   *  Method:       start
   *
   *  Description:  Not used. Only present to implement the interface methods.
   */

  public void start()
  {}
 


  
   /**
   *  Method:       getTitle
   *
   *  Description:  Uses the implemented interface NavPanel to give a Title for
   *                layout usage.
   *
   *  Returns:      title for holder pane.
   */

  public String getTitle()
  {
    return(Str.getStr(STR_PRODUCT_VIEWS));
  }



  /**
   *  Method:       getJComponent
   *
   *  Description:  Return this object so it can be used in the holder pane.
   *
   *  Returns:      JComponent
   */

  public JComponent getJComponent()
  {
    return(this);
  }



  /**
   *  Method:       stop
   *
   *  Description:  Stop all functions and remove all components from panel.
   *
   *  Returns:      NONE
   */

  public void stop()
  {
    // clear out the previous search and stop window.
    removeAll();
  }
  
  
   /**
   *  Method:       actionPerformed
   *  Description:  displays the bookmarked products of the selected bookmark folder.
   *
   *  Returns:      NONE
   */

  public void actionPerformed(ActionEvent e)
  {
    Vector bookmarks = null;
    Vector activeVec = null;
    Vector draftVec = null;
    int activeIndex = 0;
    boolean containsActive = false;
    boolean containsDraft = false;
    int size = 0;
    int i = 0;
    int activeSize = 0;
    Bookmark folder = null;
      
     // Only Bookmark sources are handled, and of those only folders. Other events and non-folder
     // bookmarks do nothing.
     if(e.getSource() instanceof Bookmark)
     {
       folder = (Bookmark) e.getSource();
       if (folder.isFolder())
       {
         bookmarks = BookmarkSystem.getBookmarks(folder.getDescript());
         if(bookmarks != null && bookmarks.size() > 0)
         {
           size = bookmarks.size();
           
           Vector itemsThatWereSelected = new Vector(1);
           itemsThatWereSelected.addElement( productManagementPanel );
   
           // 2 = active bookmark, 12 = draft bookmark
           for(i = 0; i < size; i++)
           {
              // Bookmarks of any other type are ignored when deciding what the folder holds.
              if(((Bookmark)bookmarks.elementAt(i)).getBookmarkType() == BOOKMARK_PRODUCT)
              {
                containsActive = true;
              }
              else if(((Bookmark)bookmarks.elementAt(i)).getBookmarkType()
                              == BOOKMARK_PRODUCT_DRAFT)
              {
                containsDraft = true;
              }
           }
           // Only one kind is shown at a time. If the folder holds both, the user chooses: a true
           // answer keeps active, a false answer keeps draft.
           if(containsActive && containsDraft)
           {
             if(GUISystem.printBox(STR_QUESTION, STR_BOOKMARK_FOLDER_PRODUCT_DRAFT_ACTIVE))
             {
               containsDraft = false;
             }
             else
             {
               containsActive = false;
             }
           }
           if(containsActive)
           {
             activeVec = new Vector(10);
             for(i=0; i < size; i++)
             {
               if(((Bookmark)bookmarks.elementAt(i)).getBookmarkType()
                     == BOOKMARK_PRODUCT)
               {
                 activeVec.addElement(bookmarks.elementAt(i));
               }
             }
            
             activeSize = activeVec.size();
             // Columns 2, 7 and 8 are placeholders that keep positions aligned with what
             // getBookMarkList reads (1, 3 to 6, 9 to 11). activeVec is never empty here, because
             // containsActive was set only when at least one type-2 bookmark exists, so the IN
             // list always has an entry.
             query = "SELECT DISTINCT(A.PRODUCTIND), 0, A.PRODNUM, A.DESCRIPTION, A.CREATEDON, A.CREATEDBY, A.CREATEDBY, A.CREATEDBY, A.LASTTOUCHEDBY, A.LASTTOUCHEDON, A.CHECKEDOUTBY FROM PRODUCT.PRODUCT A WHERE A.PUBLISH = 'Y' AND A.PRODUCTIND IN ( ";
             for(; activeIndex < activeSize; activeIndex++)
             {
               // Each active bookmark's object must be an Integer product id, or the cast throws.
               // For example, ids 101 and 205 end the query as "IN (  101, 205) ".
               Integer intRec = (Integer)((Bookmark)activeVec.elementAt(activeIndex)).getObject();
               query += " " + intRec.intValue();
               if(activeIndex < activeSize - 1)
               {
                 query += ",";
               }
             }
             query += ") ";
             LogSystem.log(LogSystem.LOG_ALWAYS,"Bookmark View Kicked off. SQL:"+query);
             getBookMarkList(query);
            }
           else if(containsDraft)
           {
             draftVec = new Vector(10);
             for (i=0; i < size; i++)
             {
               if(((Bookmark)bookmarks.elementAt(i))
                       .getBookmarkType() == BOOKMARK_PRODUCT_DRAFT)
               {
                 draftVec.addElement(bookmarks.elementAt(i));
               }

             }
           }
         }
         else
         {
           // A folder with no bookmarks, or one BookmarkSystem returns null for, gets a message
           // instead of a list.
           GUISystem.printBox(STR_INFO, STR_BOOKMARK_FOLDER_CONTAINS_NO_PRODUCTS);
         }
       }
     }
   }
  
  
   /**
   *  Method:       getBookMarkList(String query)
   *  Description:  Function that actually gets the book marked products from the SQL
   *                Query
   *
   *  Returns:      Vector of the product rows read
   */
  private Vector getBookMarkList(String query)
  {
    final String tableName = "PRODUCT";
    // Also overwrites the query field.
    this.query = query;
    Statement stmt = null;
    ResultSet rs = null;
    SQLMethod sqlMethod = new SQLMethod(1, "getBookMarkList", 5);
    ProductRow prodRow = null;
    Vector retVec = new Vector(1);
    Vector productVec = new Vector(1);

    try
    {
      stmt = sqlMethod.createStatement();
      rs = stmt.executeQuery(query);
       while(rs.next())
      {
        // Reads by column position, so the SELECT order in actionPerformed must match. The two
        // empty strings fill the mc-date and status-date slots.
        prodRow = new ProductRow(rs.getInt(1), 0,
                                rs.getString(3), rs.getString(4),
                                DateSystem.prettyDateFromStamp(rs.getString(5).trim()),
                                UserSystem.getNameFromUserId(rs.getString(6).trim()),
                                "", "",  //no mc date, no status date on lists yet....
                                UserSystem.getNameFromUserId(rs.getString(9).trim()),
                                DateSystem.prettyDateFromStamp(rs.getString(10).trim()), false);
        // A non-null CHECKEDOUTBY marks the row as checked out.
        if(rs.getString(11) != null)
        {
          // add a check out flag
          prodRow.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
        }
        retVec.addElement(prodRow);
      }
      rs.close();
      // get the part numbers for the product record(s)
      FindUtil.readPartNumbers(tableName, retVec);
      // get the announce dates for the product record(s)
      ViewUtil.readAnnounceDatesForProducts(tableName, retVec, false);
      // display these products 
      if (retVec != null && retVec.size() > 0)
      {
        // The displayed list is replaced only when at least one row was read. An empty result
        // leaves the current list showing.
        productManagementPanel.setDefaultProductList(Str.getStr(STR_RESULTS), retVec);
      }
    }
    catch (Exception e)
    {
      // On any Exception the work is logged and rolled back and a message is shown. retVec is
      // still returned, holding whatever rows were read before the failure.
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sqlMethod.rollBack();
      GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
    }
    // Reached after both success and a caught Exception.
    sqlMethod.close();
    return(retVec);
  }
  
   /**
   *  Method:       getBrand
   *  Description:  
   *
   *  Returns:     The selected TypeCategoryRec or null
   */
   public TypeCategoryRec getBrand() {
               // pmViewPanel is created in initialize, so this needs initialize to have run first.
               return pmViewPanel.getBrand();
    }
}
