/*
 * Supplies a navigator view of closed draft document links, meaning OADRAFT links that have a stop
 * date and are neither recycled nor archived. The tree is one query node under an empty root, with
 * no geography split and no brand filter, since setBrand does nothing. The label methods return
 * localized text, and getJTreeModel builds a new model and replaces the root field on each call.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewClosedDraftActivityLink
	implements OANavView, AppConst
{
    /**
     * Root of the most recently built model; overwritten on each getJTreeModel call.
     */
    private DefaultMutableTreeNode root = null;

//==============================================================================
// Constructor
//------------------------------------------------------------------------------
    public ViewClosedDraftActivityLink()
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getName()
    {
        return Str.getStr( STR_CLOSED ) + " " + Str.getStr( STR_DOC_LINKS );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getKey()
    {
    	return Str.getStr( STR_DOC_CLASS ) + ", " +
    		   Str.getStr( STR_INDICATOR ) + ", " +
    		   Str.getStr( STR_TITLE ) + " " +
    		   Str.getStr( STR_LAST_TOUCHED_ON ) + ", " +
    		   Str.getStr( STR_LAST_TOUCHED_BY );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getShortName()
    {
    	return Str.getStr( STR_DOC_LINKS );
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

		// The root's user object is an empty string, and its single child is the link node
		// inserted at index 0.
		root = new DefaultMutableTreeNode( "" );
		rc = new DefaultTreeModel( root );

		type = new ViewTreeNode( Str.getStr( STR_DOC_LINKS ), null );
		// Each link is joined to its title rows, so a link with two title rows appears twice. The
		// selected columns include the URL, its validity flag, the document index, the link type
		// and the start, stop and active link values. No ORDER BY is given, so row order is left
		// to the database.
		type.setSQL(
		"SELECT A.LINKIND,  A.URL," +
			"    A.DBUSER,  A.CHANGEDTIME," +
			"        A.URLVALID, A.DOCIND, B.TITLE,   A.LINKTYPE, A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND" +
		" FROM   OADRAFT.LINK      A," +
			"        OADRAFT.LINKTITLE B" +
		" WHERE  B.LINKIND   = A.LINKIND AND" +
			"        A.RECYCLED  = 'N' AND" +
			"        A.ARCHIVED  = 'N' AND" +
			"        A.STOPDATE  IS NOT NULL" +
		" FOR FETCH ONLY" );
		// The placeholder is attached before the node enters the model, so no event is needed; it
		// makes the node expandable in the tree.
		type.add( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ) );
		rc.insertNodeInto( type, root, 0 );

		return rc;
    }

}
