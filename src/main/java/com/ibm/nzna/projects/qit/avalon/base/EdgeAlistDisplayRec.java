package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.EdgeAlist;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;
import java.util.Vector;

/**
 * This module is responsible for creating a record to be displayed in a specific document screen
 * field.
 */
public class EdgeAlistDisplayRec implements DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst {
	static final long serialVersionUID = 1000000;
	
	private int edgeAlistInd = 0, docClassInd = 0;
	private String title = null, changedTime = null, dbUser = null;
	private String prettyChangedTime = null, prettyDBUser = null;
	
	private EdgeAlist edgeAlist = null;
	private Action action = null;

	/**
	 * Creates EdgeAlistDisplayRec.
	 */
	public EdgeAlistDisplayRec() {
	}

	/**
	 * Creates EdgeAlistDisplayRec.
	 */
	public EdgeAlistDisplayRec(int edgeAlistInd, int docClassInd, String title, String changedTime, String dbUser) {
		this.edgeAlistInd = edgeAlistInd;
		this.docClassInd = docClassInd;
		this.title = title;
		this.changedTime = changedTime;
		this.dbUser = dbUser;
	}

	/**
	 * Creates EdgeAlistDisplayRec.
	 */
	public EdgeAlistDisplayRec(EdgeAlist edgeAlistRec) {
		edgeAlist = edgeAlistRec;

		// A null EdgeAlist leaves a record with ind 0 and a null title.
		if (edgeAlistRec != null) {
			edgeAlistInd = edgeAlistRec.getInd();
			action = AvalonCache.readAction(edgeAlistRec.getActiveActionInd());
			
			if (null != action) {
				// The last title of the active action is shown. An action with no titles throws.
				title = action.getTitles().elementAt(action.getTitles().size() - 1).toString();
			} else {
				title = "Action Not Found!";
			}
		}
	}

	/**
	 * set EdgeAlistInd
	 */
	public void setEdgeAlistInd(int edgeAlistInd) {
		this.edgeAlistInd = edgeAlistInd;
	}

	/**
	 * get EdgeAlistInd
	 */
	public int getEdgeAlistInd() {
		return(edgeAlistInd);
	}

	/**
	 * Get data for specified column.
	 *
	 * @param	column	the column number
	 * @return	data for the column
	 */
	public Object getColumnData(int column) {
		Object retObj = null;

		switch (column) {
			case 0:
				// Records built from an EdgeAlist never set docClassInd, so they keep 0 and get
				// the third icon.
				if (docClassInd == 1) {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				} else if (docClassInd == 2) {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
				} else {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
				}
				break; 
			case 1:
				retObj = ""; //TODO find relevant data
				break;
			case 2:
				retObj = "" + edgeAlistInd;
				break;
			case 3:
				retObj = title;
				break;
			case 4:
				// The formatted value is cached after the first call. It is recomputed each time
				// only while the result is null.
				if (prettyChangedTime == null) {
					prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
				}
				retObj = prettyChangedTime;
				break;
			case 5:
				if (prettyDBUser == null) {
					prettyDBUser = UserSystem.getNameFromUserId(dbUser);
				}
				retObj = prettyDBUser;
				break;
			default:
				retObj = "";
				break;
		}
	
		return(retObj);
	}
	
	/**
	 * Get data that this display record represents
	 *
	 * @return	a reference to the encapsulated data
	 */
	public Object getData() {
		return(edgeAlist);
	}
	 
	/**
	 * @return		the String that represents the data object
	 */
	public String toString() {
		return(title);
	}
	
	/**
	 * @param vec	the Vector of data to convert to a vector of EdgeAlistDisplayRec objects
	 * @return		the new Vector
	 */ 
	public static Vector convert(Vector vec) {
		// vec must be non-null. Null elements are skipped, so result indexes can differ from input
		// indexes.
		int size = vec.size();
		Vector retVec = new Vector(size);
		
		for (int i=0; i<size; i++) {
            //ensure no blank records returned
			if (vec.elementAt(i) != null) {
				retVec.addElement(new EdgeAlistDisplayRec((EdgeAlist)vec.elementAt(i)));
			}
		}
		
		return(retVec);
	}
	
	/**
	 * @param edgeAlistRec	a reference to the edge alist
	 */
	public void setEdgeAlist(EdgeAlist edgeAlistRec) {
		edgeAlist = edgeAlistRec;
	}

	// implementation of DisplayRec interface
	public void setSort(int sort) { }
	
	public Vector getChildren() {
		return(null);
	}

	public boolean containsChildren() {
		return(false);
	}

	public void addChild(DisplayRec rec) { }
	public void removeChild(DisplayRec rec) { }

}
