/*
 * Base record for a stored custom query view, kept through PersistentRec and shown as one row in a
 * MultiList. Subclasses provide the query text, the results, the column layout and the field
 * restrictions; this class holds the team, the view id, the view type and the description shared
 * by all views.
 */
package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

public abstract class CustomView extends PersistentRec
                                 implements MultiListRow
{
	/**
	 * Minus one until setTeamInd is called.
	 */
	private int                     teamInd           = -1;
	private int                     viewInd           = 0;
  private int                     viewTypeInd       = 0;
	private String                  descript          = null;
  public Vector                   fields          = null;


  public void setViewType(int viewTypeInd)
  {
    this.viewTypeInd = viewTypeInd;
  }

  public final int getViewType()
  {
    return viewTypeInd;
  }

  public abstract String getQuery();

  public abstract Vector getResults();

  public abstract int getColumnCount();

  public abstract CustomView instantiateObject(int viewTypeInd);

  public abstract int[] getColumnWidths();

  public abstract String getSelect();

  public abstract String getWhere();

  public abstract String getTables();

/**************************************************************************/

  public final Vector getFields()
  {
    return fields;
  }

  public final void setDescript(String descript)
  {
    this.descript = descript;
  }

  public final String getDescript()
  {
    return descript;
  }

  public final int getTeamInd()
  {
    return teamInd;
  }

  public final void setTeamInd(int teamInd)
  {
    this.teamInd = teamInd;
  }

  public final int getViewInd()
  {
    return viewInd;
  }

  /**
   * Assigns an id only while it is still 0, so repeated calls keep the first counter value taken
   * from IT_VIEWS.
   */
  public final void assignViewInd()
  {
    if (viewInd == 0)
      viewInd = Counter.getCounter(LogSystem.getInstance(),
                                     "IT_VIEWS");
  }

  /**
   * Returns the description whatever column is asked for, so the view fills a single-column list.
   */
  public Object getColumnData(int column)
	{
    return descript;
	}


  public abstract boolean addFieldRestriction(CustomViewField field);

/**************************************************************************/
//- Object INTERFACE
/**************************************************************************/


   	public String toString()
     	{
		// Lets list controls and combo boxes display the description; returns null while no
		// description has been set.
		return descript;
	}

}
