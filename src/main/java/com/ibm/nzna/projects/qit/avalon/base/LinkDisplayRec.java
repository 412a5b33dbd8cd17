package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.ExternalLink;
import com.ibm.nzna.projects.common.quest.oa.QuestLink;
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

/**
 * This class is a DisplayRec to be used when displaying a link in a multi list.<p>
 *
 *
 */

public class LinkDisplayRec extends OAObjectDisplayRec implements IQuickSort, OASort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst {
	/**
	 * Shares its serialVersionUID with LinkGroupDisplayRec.
	 */
	static final long serialVersionUID = 1000000L;
private int linkInd = 0;
private int linkTypeInd = 0;
private int docInd = 0;
private int docClassInd = 0;
private boolean valid = false;
private Object linkObject = null;
private String title = null;
private String docFilename = null;
private String URL = null;
private String dbUser = null;
private String changedTime = null;
private String prettyCreated = null;
private String prettyChangedTime = null;
private String prettyDBUser = null;
/**
 * Sort code set by setSort. A code of 0, or any code outside 1 to 9, makes every comparison equal.
 */
private int sortOn = 0;



/**
 * DisplayRec object constructor.
 */
public LinkDisplayRec(int linkInd,String title,boolean valid,int linkTypeInd,int docInd,String docFilename,String URL,String dbUser,String changedTime){
	this.valid = valid;
	this.title = title;
	this.linkInd = linkInd;
	this.linkTypeInd = linkTypeInd;
	this.docInd = docInd;
	this.docFilename = docFilename;
	this.URL = URL;
	this.dbUser = dbUser;
	this.changedTime = changedTime;
	// A link type of 0 wraps the index in a QuestLink. Any other value wraps it in an
	// ExternalLink. getData returns this object; the no-argument constructor leaves it null.
	if(linkTypeInd == 0){
		linkObject = new QuestLink(linkInd);
	}else{
		linkObject = new ExternalLink(linkInd);
	}
}

/**
 * DisplayRec object constructor.
 */
public LinkDisplayRec(){
}

/**
 * This method is used to obtain the data displayed in a column of the multi list.
 *
 * @param column int - The column index
 * @return java.lang.Object - The data for the column
 */
public Object getColumnData(int column){
	Object retObj = null;
	// Column 1 holds the validity image and column 0 stays blank. Any column outside 0 to 6 yields
	// an empty string.
	switch(column){
		case 0:
			/*type column*/
			retObj = "";
			break;
		case 1:
			/*state of link */
			if(valid)
				retObj = ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_UNCLASSIFIED);
			else
				retObj = ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_CONFIDENTIAL);
			break;
		case 2:
			/*link ind*/
			retObj = (new StringBuffer("")).append(linkInd).toString();
			break;
		// The title array is built from the title on the first request and reused after that.
		case 3:
			/*title*/
			if(getTitleArray() == null)
				createTitleArray(title);
			retObj = getTitleArray();
			break;
		// The formatted time, and the user name in column 5, are cached on the first request. A
		// null result is computed again on every call.
		case 4:
			/*changed time*/
			if(prettyChangedTime == null)
				prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
			retObj = prettyChangedTime;
			break;
		case 5:
			/*changed by user*/
			if(prettyDBUser == null)
				prettyDBUser = UserSystem.getNameFromUserId(dbUser);
			retObj = prettyDBUser;
			break;
		// A non-null URL wins. Otherwise the document file name is shown, which may also be null.
		case 6:
			/*url or document file name*/
			if(URL != null)
				retObj = URL;
			else
				retObj = docFilename;
			break;
		default:
			retObj = "";
			break;
	}
	return retObj;
}


/**
 * This method is a convienient way to access the string representation of this object.
 *
 * @return java.lang.String - The string representation of this class
 */

public String toString(){
	return title;
}


/**
 * This method is used to get the objects represented in this displayRec.
 *
 * @return java.lang.Object - The object that this class represents.
 */

public Object getData(){
	return linkObject;
}

public int getLinkInd(){
	return linkInd;
}

/**
 * This method is used to convert a vector of OADBObject's to DisplayRec's
 *
 * @param vec java.util.Vector - vector of object to convert
 * @return java.util.Vector - converted vector
 */
public static Vector convert(Vector vec){

// Only ExternalLink and QuestLink elements are converted. Others are skipped, so the result can be
// shorter than the input. Only the first title of each link is used, so a link with an empty title
// list throws.
int size = vec.size();

Vector retVec = new Vector(size);
Object linkObject = null;

	for(int i=0;i<size;i++){
		linkObject = vec.elementAt(i);
		if(linkObject instanceof ExternalLink){
		ExternalLink exLink = (ExternalLink)linkObject;

			retVec.addElement(new LinkDisplayRec(exLink.getInd(),
							exLink.getLinkTitles().elementAt(0).toString(),
							exLink.isUrlValid(),
							1,
							0,
							null,
							exLink.getUrl(),
							exLink.getDbUser(),
							exLink.getChangedTime()));
		}else if(linkObject instanceof QuestLink){
		QuestLink questLink = (QuestLink)linkObject;

			retVec.addElement(new LinkDisplayRec(questLink.getInd(),
							questLink.getLinkTitles().elementAt(0).toString(),
							true,
							0,
							questLink.getDocInd(),
							questLink.getLNDocId(),
							null,
							questLink.getDbUser(),
							questLink.getChangedTime()));
		}
	}
	return retVec;
}


	/**
	 * This method is used to get the type of link this is.
	 *
	 * @return int -	the link type
	 */

	public int getLinkType(){
		return linkTypeInd;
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
	// Codes come in ascending and descending pairs: 1/2 changed time, 3/4 title, 6/7 index, 8/9
	// user. Code 5 treats all records as equal, and so does a record of another class. Under codes
	// 3, 4, 8 and 9 a null title or user throws NullPointerException.
	int rc = 0;

		if(sortObject instanceof LinkDisplayRec){
		LinkDisplayRec displayRec = (LinkDisplayRec)sortObject;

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
					// An explicit comparison avoids the int overflow a subtraction could give. For
					// example, Integer.MIN_VALUE minus 1 wraps to a positive number.
					if(linkInd < displayRec.linkInd){
						rc = -1;
					}else if(linkInd > displayRec.linkInd){
						rc = 1;
					}else {
						rc = 0;
					}
					break;
				case SORT_INDICATOR_DESC:
					if(linkInd < displayRec.linkInd){
						rc = 1;
					}else if(linkInd > displayRec.linkInd){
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

		// Any magnitude is cut to -1, 0 or 1, so a String.compareTo result of 3 becomes 1.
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
		// Each record keeps its own code, so every record in a list needs the same code for a
		// consistent order.
		this.sortOn = sortOn;
	}

/**
 * This metod is used to retirve the children of this displayRec.
 *
 * @return java.util.Vector - Always null, a link has no children.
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

	public int getDocInd(){
		return docInd;
	}

  public String getTitle(){
	return title;
  }
}
