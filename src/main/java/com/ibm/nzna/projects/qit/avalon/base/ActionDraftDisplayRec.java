package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.sort.IQuickSort;
import com.ibm.nzna.shared.util.CDate;

import java.io.Serializable;

/** This class provides support for displaying oa action draft info in a scrolling list. */
public class ActionDraftDisplayRec extends OAObjectDisplayRec implements IQuickSort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst {
	/**
	 * Fixed so serialized records keep the same stream class identity across recompiles.
	 */
	static final long serialVersionUID = 1000001L;

  private int actionInd = 0;
  private int docClassInd = 0;
  /**
   * Ind of the active action this draft belongs to. Stays 0 unless given to the constructor or
   * setActionInd.
   */
  private int activeActionInd = 0;

  private String title = null;
  private String changedTime = null;
  private String dbUser = null;
  
  // pretty info used for display
  private String prettyChangedTime = null;
  /**
   * Cached on first display; later changes to dbUser are not reflected.
   */
  private String prettyDBUser = null;
  
  /**
   * Shown exactly as stored, not passed through DateSystem like changedTime, and not used for
   * sorting.
   */
  private String startDate = null;
  private String stopDate = null;
  
  /**
   * A flag for marking the draft action record with a key symbol which indicates that the action is or can be locked (true) or
   * if it is not locked (false).
   */
  private boolean maintLock = false;
  
  /**
   * Default constructor for the ActionDraftDisplayRec class.
   */
  public ActionDraftDisplayRec() {
    super();
  }
  
  
  /**
   * Create an object with known values for all of these fields...
   * 
   * @param actionInd 
   *          Action Unique Name
   * @param activeActionInd
   *          Int for the active Action connected to the draft
   * @param docClassInd 
   *          Action Document Class
   * @param title 
   *          Action Title
   * @param changedTime 
   *          Last Changed Date/Time
   * @param dbUser 
   *          Last Changed User
   * @param startDate
   *          Start Date
   * @param stopDate
   *          Stop Date
   */
  public ActionDraftDisplayRec(int actionInd, int activeActionInd, int docClassInd, String title, String changedTime, String dbUser, String startDate, String stopDate) {
    super();

    this.actionInd = actionInd;
    this.activeActionInd = activeActionInd;
    this.docClassInd = docClassInd;

    this.title = title;
    this.changedTime = changedTime;
    this.dbUser = dbUser;
    
    this.startDate = startDate;
    this.stopDate = stopDate;
    
  }
  
  
  /**
   * sets the Action Unique Name
   * 
   * @param actionInd Action Unique Name
   * @param activeActionInd Active Action Unique Name
   */
  public void setActionInd(int actionInd, int activeActionInd) {
    // Both inds are always set together, so a draft and its active action cannot be updated
    // separately here.
    this.actionInd = actionInd;
    this.activeActionInd = activeActionInd;
  }
  
  
 /**
   * Gets the Action unique name
   */
   public int getActionInd() {
     return this.actionInd;
   }
   
   public int getActiveActionInd() {
     return this.activeActionInd;
   }
   
 /**
  * gets a field based off of its column number.
  * @param col column that is being displayed
  */
 public Object getColumnData(int col) {
   Object retObj = null;
   
   switch (col) {
     case 0: /* Action Document Class */
      // Same icon choice as ActionDisplayRec: doc class 1 uses 102, 2 uses 103, any other value
      // uses 104.
      if (this.docClassInd == 1)
        retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
      else if (this.docClassInd == 2)
        retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
      else
        retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
      
      break;
      
      /*
       * Looks up the key symbol which indicates that the action is or can
       * be locked by a user (true) or that it is not locked by a user (false).
       */
    case 1: /* Is the record locked? */
      
      if(maintLock) {
        retObj = ImageSystem.getImageIcon(this, ImageSystem.LOCKED);
      }
      else {
        retObj = ImageSystem.getImageIcon(this, ImageSystem.UNLOCKED);
      }
      
      break;
     
    case 2: /* Action Unique Name */
      retObj = this.actionInd+"";
      break;
      
    case 3: /* Document Title */
      // Built once from title on first display, then reused.
      if (this.getTitleArray() == null)
        this.createTitleArray(this.title);
      
      retObj = this.getTitleArray();
      break;
      
    case 4: /* Last Changed Date/Time */
      // need pretty date
      if (this.prettyChangedTime == null)
        this.prettyChangedTime = DateSystem.prettyDateFromStamp(this.changedTime);
      retObj = this.prettyChangedTime;
      break;
      
    case 5: /* Last Changed User */
      // need to get description(pretty)
      if (this.prettyDBUser == null)
        this.prettyDBUser = UserSystem.getNameFromUserId(this.dbUser);
      retObj = this.prettyDBUser;
      break;
      
    case 6: /* Start Date */
      // A null date shows as an empty string so the cell never receives null.
      if(this.startDate != null)
        retObj = this.startDate;
      else
        retObj = "";
      break;
    
    case 7: /* Stop Date */
      if(this.stopDate != null)
        retObj = this.stopDate;
      else
        retObj = "";
      break;        
      
    default:
     retObj = "";
   }
   
   return retObj;
 }
  
  
 /**
  * gets the data that this Object is a representation of
  */
 public Object getData() {
   // Draft records hold no backing object, so this always returns null.
   return null;
 }
 
  
  /**
   * provides the method to sort each type of quicksortable object and provide
   * its parameters to the sort class.
   * @param sortObject 
   */
  public int compareTo(IQuickSort sortObject) {
    // Same sort modes as ActionDisplayRec. Drafts compare only with other drafts; any other type
    // gives 0.
    int rc=0;
    
    if (sortObject instanceof ActionDraftDisplayRec) {
      ActionDraftDisplayRec actionRec = (ActionDraftDisplayRec)sortObject;
      
      switch (this.getSort()) {
        case 1:
	  rc = CDate.compareDate(this.changedTime,actionRec.changedTime,CDate.DATE_STAMP);
          break;
        case 2:
	  rc = CDate.compareDate(actionRec.changedTime,this.changedTime,CDate.DATE_STAMP);
          break;
        case 3:
	  // Throws NullPointerException if either title is null; modes 8 and 9 do the same for dbUser.
	  rc = this.title.compareTo(actionRec.title);
	  break;
        case 4:
	  rc = actionRec.title.compareTo(this.title);
	  break;
        case 5:
	  if (this.docClassInd < actionRec.docClassInd) {
	    rc = -1;
          } else if (this.docClassInd > actionRec.docClassInd) {
	    rc = 1;
          } else {
	    rc = 0;
          }
          break;
	case 6:
	  if (this.actionInd < actionRec.actionInd) {
	    rc = -1;
          } else if (this.actionInd > actionRec.actionInd) {
	    rc = 1;
          } else {
	    rc = 0;
          }
          break;
        case 7:
          // decending is the opposite of ascending
	  if (this.actionInd < actionRec.actionInd) {
	    // Results are reversed from mode 6, so higher inds sort first.
	    rc = 1;
          } else if (this.actionInd > actionRec.actionInd) {
	    rc = -1;
          } else {
	    rc = 0;
          }
          break;
	
        case 8:
          rc = this.dbUser.compareTo(actionRec.dbUser);
	  break;
        case 9:
          rc = actionRec.dbUser.compareTo(this.dbUser);
	  break;
      }
    }
	
    // normalize the result to -1, 0 or 1
    if (rc > 0) {
      rc = 1;
    } else if (rc < 0) {
      rc = -1;
    }
	
    return rc;
  }
}
