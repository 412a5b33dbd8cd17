/*
 * Supplies a navigator view of closed draft link groups from the OADRAFT schema, meaning groups
 * that have a stop date and are not recycled, shown as one expandable query node. Titles are
 * restricted to one language, read from the language property, with a fixed language-1 query used
 * if that read throws. The brand does not filter this listing, because setBrand is empty. Each
 * getJTreeModel call builds a new model and overwrites the root field.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewClosedDraftActivityLinkGroup
	implements OANavView, AppConst
{
    /**
     * Root of the last model built; nothing else reads it, and each call replaces it.
     */
    private DefaultMutableTreeNode root = null;

//==============================================================================
// Constructor
//------------------------------------------------------------------------------
    public ViewClosedDraftActivityLinkGroup()
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getName()
    {
    // Display name: the localized closed and link-groups strings separated by a space.
    return Str.getStr( STR_CLOSED ) + " " + Str.getStr( STR_LINK_GROUPS );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getKey()
    {
    	// Four localized column labels; only the title and last-touched-on labels are separated by
    	// a space instead of a comma.
    	return Str.getStr( STR_INDICATOR ) + ", " +
    		   Str.getStr( STR_TITLE ) + " " +
    		   Str.getStr( STR_LAST_TOUCHED_ON ) + ", " +
    		   Str.getStr( STR_LAST_TOUCHED_BY );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getShortName()
    {
    	return Str.getStr( STR_LINK_GROUPS );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public void setBrand( TypeCategoryRec brandRec )
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public DefaultTreeModel getJTreeModel()
    {
    	DefaultTreeModel	rc = null;
    	ViewTreeNode		type = null;

		// Empty-string root whose only child is the link-group node added at index 0.
		root = new DefaultMutableTreeNode( "" );
		rc = new DefaultTreeModel( root );

		type = new ViewTreeNode( Str.getStr( STR_LINK_GROUPS ), null );
    	// With language property 3, the filter becomes B.LANGUAGEIND = 3; the query also selects
    	// the start date, stop date and active link group index.
    	try
        {
    	    // The language index is read from property 1. Any exception while building
    	    // this query falls through to the language-1 query below. Only groups with a stop date
    	    // that are not recycled are listed. DISTINCT covers the whole row.
    	    type.setSQL(	"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME, A.STARTDATE, " +
    	    				"A.STOPDATE, A.ACTIVELINKGROUPIND " +
    					" FROM OADRAFT.LINKGROUP      A," +
    						"      OADRAFT.LINKGROUPTITLE B " +
    					"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND" +
    					"       A.RECYCLED     = 'N' AND" +
    					"       A.STOPDATE     IS NOT NULL AND" +
    					"       B.LANGUAGEIND  = " +
    						PropertySystem.getInt( PropertySystem.PROPERTY_LANGUAGE ) + " " +
    					"FOR FETCH ONLY" );
    	}
        catch (Exception ex)
        {
        // the language lookup failed, so fall back to language 1
        type.setSQL(	"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME " +
        				"FROM OADRAFT.LINKGROUP      A," +
    						"      OADRAFT.LINKGROUPTITLE B " +
    					"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND" +
    					"       A.RECYCLED     = 'N' AND" +
    					"       A.STOPDATE     IS NOT NULL AND" +
    					"       B.LANGUAGEIND  = 1 " +
     				"FOR FETCH ONLY" );
    	}


		// Added with add() before the node joins the model, so no event fires; the child makes the
		// node expandable.
		type.add( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ) );
		// Inserted through the model so listeners on the returned model see the new child.
		rc.insertNodeInto( type, root, 0 );

		return rc;
    }
}
