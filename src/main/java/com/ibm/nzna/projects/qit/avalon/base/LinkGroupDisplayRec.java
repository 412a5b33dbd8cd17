package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.sort.IQuickSort;
import com.ibm.nzna.shared.util.CDate;

import java.io.Serializable;
import java.util.Vector;

/**
 * A multi list row for a link group. It shares its serialVersionUID with LinkDisplayRec.
 */
public class LinkGroupDisplayRec extends OAObjectDisplayRec implements IQuickSort, OASort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst {
	static final long serialVersionUID = 1000000L;
private int linkGroupInd = 0;
private String title = null;
private String dbUser = null;
private String changedTime = null;
private String prettyChangedTime = null;
private String prettyDBUser = null;
private int sortOn = 0;

/**
 * The date and user name are formatted once, here. The no-argument constructor skips this, so
 * columns 4 and 5 then return null.
 */
public LinkGroupDisplayRec(int linkGroupInd,String title,String dbUser,String changedTime){
	this.linkGroupInd = linkGroupInd;
	this.title = title;
	this.dbUser = dbUser;
	this.changedTime = changedTime;

	/*do conversions now*/
	prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
	prettyDBUser = UserSystem.getNameFromUserId(dbUser);

}


public LinkGroupDisplayRec(){

}

/**
 * This method is used to obtain the data displayed in a column of the multi list.
 *
 * @param column int - The column index
 * @return java.lang.Object - The data for the column
 */
public Object getColumnData(int column){
	Object retObj = null;
	// Only columns 2 to 5 carry data. Columns 0, 1 and anything above 5 yield an empty string, so
	// LinkGroupPreviewRec always reads an empty create date from column 7.
	switch(column){
		case 2:
			retObj = (new StringBuffer("")).append(linkGroupInd).toString();
			break;
		// The title array is built on the first request and reused after that.
		case 3:
			/*title*/
			if(getTitleArray() == null)
				createTitleArray(title);
			retObj = getTitleArray();
			break;
		case 4:
			/*changed time*/
			retObj = prettyChangedTime;
			break;
		case 5:
			/*changed by user*/
			retObj = prettyDBUser;
			break;
		default:
			retObj = "";
			break;
	}
	return retObj;
}

/**
 * This method is used to get the objects represented in this displayRec.
 *
 * @return java.lang.Object - Always null for a link group.
 */

public Object getData(){
return null;
}

public int getLinkGroupInd(){
	return linkGroupInd;
}

/**
 * This method is used to compare two IQuickSort objects.
 * return 1 if this object is greater than the passed object.
 * return -1 if this object is less the passed object.
 * return 0 if the objects are identical.
 *
 * @param sortObject com.ibm.nzna.shared.sort.IQuickSort - The objec to compare to this object.
 * @return int - The result of the compare
 */
	public int compareTo(IQuickSort sortObject){
	// Codes come in pairs: 1/2 changed time, 3/4 title, 6/7 group index, 8/9 user. Code 5, unknown
	// codes and other classes compare equal. A null title or user throws under codes 3, 4, 8 and
	// 9.
	int rc = 0;

		if(sortObject instanceof LinkGroupDisplayRec){
		LinkGroupDisplayRec displayRec = (LinkGroupDisplayRec)sortObject;

			switch(sortOn){
				case SORT_CHANGEDTIME_ASC:
					rc = CDate.compareDate(changedTime,
											displayRec.changedTime,
											CDate.DATE_STAMP);
					break;
				case SORT_CHANGEDTIME_DESC:
					rc = CDate.compareDate(displayRec.changedTime,
											changedTime,
											CDate.DATE_STAMP);
					break;
				case SORT_TITLE_ASC:
					rc = title.compareTo(displayRec.title);
					break;
				case SORT_TITLE_DESC:
					rc = displayRec.title.compareTo(title);
					break;
				case SORT_DOCCLASS:
					rc = 0;
					break;
				case SORT_INDICATOR_ASC:
					// An explicit comparison avoids the overflow a subtraction could give.
					if(linkGroupInd < displayRec.linkGroupInd){
						rc = -1;
					}else if(linkGroupInd > displayRec.linkGroupInd){
						rc = 1;
					}else {
						rc = 0;
					}
					break;
				case SORT_INDICATOR_DESC:
					if(linkGroupInd < displayRec.linkGroupInd){
						rc = 1;
					}else if(linkGroupInd > displayRec.linkGroupInd){
						rc = -1;
					}else {
						rc = 0;
					}
					break;
				case SORT_DBUSER_ASC:
					rc = dbUser.compareTo(displayRec.dbUser);
					break;
				case SORT_DBUSER_DESC:
					rc = displayRec.dbUser.compareTo(dbUser);
					break;
			}
		}

		// Any magnitude is cut to -1, 0 or 1.
		if(rc > 0){
			rc = 1;
		}else if(rc < 0){
			rc = -1;
		}
		return rc;
	}

/**
 * This method is used to tell the displayRec what to sort on.
 *
 * @param sortOn int - The code for what value to sort on.
 */
	public void setSort(int sortOn){
		// Each record keeps its own code, so every record in a list needs the same code.
		this.sortOn = sortOn;
	}

/**
 * This metod is used to retirve the children of this displayRec.
 *
 * @return java.util.Vector - Always null.
 */
public Vector getChildren(){
return null;
}

/**
 * This method is used to tell whether this displayRec contains or can contain
 * children displayRecs.
 *
 * @return boolean - containsChildren.
 */
public boolean containsChildren(){
	return false;
}
/**
 * This method is used to add another displayrec as a child to this displayrec.
 *
 * @param displayRec com.ibm.nzna.projects.qit.app.DisplayRec - The child to be added.
 */
public void addChild(DisplayRec displayRec){
}
/**
 * This method is used to remove a displayrec as a child from this displayrec.
 *
 * @param displayRec com.ibm.nzna.projects.qit.app.DisplayRec - The child to be removed.
 */
public void removeChild(DisplayRec displayRec){
}

  public String getTitle(){
	return title;
  }
}
