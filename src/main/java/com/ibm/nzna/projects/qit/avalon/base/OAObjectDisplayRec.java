/*
 * Base display record that holds child records, a sort setting that defaults to changed-time
 * ascending, and a title split into lines; getData returns null here. The child vector is created
 * on the first add and set back to null when the last child is removed. getTitleArray returns null
 * until createTitleArray has run.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.Text;

import java.io.Serializable;
import java.util.Vector;

/**
 * <code>OAObjectDisplayRec</code> is the base display record for OA
 * objects, holding child records, a sort value and a wrapped title.
 *
 */

public class OAObjectDisplayRec implements AvalonConst, OASort, Serializable, DisplayRec
{
    static final long serialVersionUID = 1000000;

    /**
     * Shared by all instances, so the width of 'k' is measured once and reused.
     */
    private static int   charWidth = 0;

    private Vector     childVec    = null;
    private int         sort        = SORT_CHANGEDTIME_ASC;
    private String[]    titleArray  = null;

public OAObjectDisplayRec()
{

}

public Object getData()
{
    return(null);
}

public boolean containsChildren()
{
    if((childVec != null) && (childVec.size() > 0))
        return(true);
    else
        return(false);
}

public Vector getChildren()
{
    return(childVec);
}
public void addChild(DisplayRec displayRec)
{
    if(childVec == null)
        childVec = new Vector(1, 1);
    childVec.addElement(displayRec);
}
public void removeChild(DisplayRec displayRec)
{
    if(childVec != null)
    {
        childVec.removeElement(displayRec);
        // After the last child is removed, getChildren returns null rather than an empty vector.
        if(childVec.size() == 0)
            childVec = null;
    }
}
public void setSort(int sort)
{
    this.sort = sort;
}


public int getSort()
{
    return(sort);
}


// Wraps the title into lines that fit a width of 300 pixels.
protected void createTitleArray( String title ) {
	if ( charWidth == 0 ) {
		charWidth = FontUtil.getCharWidth( GUISystem.getFontUtil(), 'k' );
	}

	// The line length in characters is 300 divided by the width of one character, so a width of 6
	// gives lines of 50 characters.
	titleArray = Text.formatStringLines( title, 300/charWidth );
}

protected String[] getTitleArray() {
	return titleArray;
}
}
