package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Action;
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
import java.util.Vector;

/** This class provides support for displaying oa action info in a scrolling list. */
public class ActionDisplayRec extends OAObjectDisplayRec
 implements IQuickSort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst {
  
  // variables for the object that we're dealing with
  private int actionInd = 0;
  /**
   * Picks the column-0 icon and drives sort mode 5.
   */
  private int docClassInd = 0;

  private String title = null;
  private String changedTime = null;
  private String dbUser = null;
  
  // pretty info used for display
  private String prettyChangedTime = null;
  /**
   * Cached on first display; later changes to dbUser are not reflected.
   */
  private String prettyDBUser = null;
  
  // parent object that we're dealing with
  private Action action = null;
  
  /**
   * Default constructor for the ActionDisplayRec class.
   */
  public ActionDisplayRec() {
    super();
  }
   
  /**
   * Create an object with known values for all of these fields...
   * @param actionInd Action Unique Name
   * @param docClassInd  Action Document Class
   * @param title Action Title
   * @param changedTime Last Changed Date/Time
   * @param dbUser Last Changed User
   */
  public ActionDisplayRec(int actionInd, int docClassInd, String title, String changedTime, String dbUser) {
    super();
    
    this.actionInd = actionInd;
    this.docClassInd = docClassInd;
    
    this.title = title;
    this.changedTime = changedTime;
    this.dbUser = dbUser;
  }
  
  /**
   * Try to get it from an action
   * @param action Action
   */
  public ActionDisplayRec(Action action) {
    super();
    
    // A null action leaves every field at 0 or null.
    this.action = action;
    if (action != null) {
      this.actionInd = action.getInd();
      this.docClassInd = action.getDocClass().getInd();
      
      // The last entry of the titles vector is used. An empty vector makes elementAt(-1) throw
      // ArrayIndexOutOfBoundsException.
      this.title = action.getTitles().elementAt(
       action.getTitles().size()-1).toString();
      this.changedTime = action.getChangedTime();
      this.dbUser = action.getDbUser();
    }
  }
  
  /**
   * sets the Action Unique Name
   * @param actionInd Action Unique Name
   */
  public void setActionInd(int actionInd) {
    this.actionInd = actionInd;
  }
  
 /**
   * Gets the Action unique name
   */
   public int getActionInd() {
     return this.actionInd;
   }
   
 /**
  * gets a field based off of its column number.
  * @param col column that is being displayed
  */
 public Object getColumnData(int col) {
   Object retObj = null;
   
   switch (col) {
     case 0:
      // Doc class 1 uses image 102, 2 uses 103, and any other value uses 104.
      if (this.docClassInd == 1)
        retObj = ImageSystem.getImage(
         MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
      else if (this.docClassInd == 2)
        retObj = ImageSystem.getImage(
         MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
      else
        retObj = ImageSystem.getImage(
         MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
      
      break;
     case 1:
      // Column 1 is always blank for active actions.
      retObj = "";
      break;
     case 2:
      retObj = this.actionInd+"";
      break;
     case 3:
      // Built once from title on first display, then reused.
      if (this.getTitleArray() == null)
	this.createTitleArray(this.title);
      
      retObj = this.getTitleArray();
      break;
     case 4:
      // need pretty date
      if (this.prettyChangedTime == null)
        this.prettyChangedTime = DateSystem.prettyDateFromStamp(this.changedTime);
      retObj = this.prettyChangedTime;
      break;
    case 5:
      // need to get description(pretty)
      if (this.prettyDBUser == null)
        this.prettyDBUser = UserSystem.getNameFromUserId(this.dbUser);
      retObj = this.prettyDBUser;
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
   // Null unless built from an Action or given one through setAction.
   return this.action;
 }
  
  /**
   * returns the title of the action
   */
  public String toString() {
    return this.title;
  }
  
  /**
   * converts a vector of actions into ActionDisplayRec objects
   * @param vec A vector of Action objects that need to be converted
   * @return Vector of the newly converted vector
   */
  public static Vector convert(Vector vec) {
    // Null elements are skipped, so the result can be shorter than the input. Any non-Action
    // element throws ClassCastException.
    int size = vec.size();
    Vector retVec = new Vector(size);
    
    for (int i=0; i<size; i++) {
      if (vec.elementAt(i) != null) {
	retVec.addElement(new ActionDisplayRec((Action)vec.elementAt(i)));
      }
    }
    
    return retVec;
  }
  
  /**
   * So that we'll be able to display a new Action..
   */
  public void setAction(Action action) {
    this.action = action;
  }
  
  /**
   * provides the method to sort each type of quicksortable object and provide
   * its parameters to the sort class.
   * @param sortObject 
   */
  public int compareTo(IQuickSort sortObject) {
    // Sort modes: 1/2 changed time ascending/descending, 3/4 title, 5 doc class (ascending only),
    // 6/7 ind, 8/9 user. Another record type or an unknown mode gives 0.
    int rc=0;
    
    if (sortObject instanceof ActionDisplayRec) {
      ActionDisplayRec actionRec = (ActionDisplayRec)sortObject;
      
      switch (this.getSort()) {
        case 1:
	  rc = CDate.compareDate(this.changedTime,actionRec.changedTime,CDate.DATE_STAMP);
          break;
        case 2:
	  // Swapping the arguments turns the ascending date order of mode 1 into descending.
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
