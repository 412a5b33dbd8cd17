/*
 * Supplies a navigator view of link groups that are not archived, as one expandable tree node that
 * carries a query over the OA link group and link group title tables. The three label methods
 * return localized text from Str. getJTreeModel builds a new model on each call and replaces the
 * root field each time. setBrand does nothing, so this listing is not narrowed by brand. Titles
 * are limited to a single language, taken from the language property when it can be read.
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

public class ViewCPRLinkGroup
	implements OANavView, AppConst
{
    /**
     * Root of the model most recently built by getJTreeModel; it is replaced, not reused, on every
     * call.
     */
    private DefaultMutableTreeNode root = null;

//==============================================================================
// Constructor
//------------------------------------------------------------------------------
    public ViewCPRLinkGroup()
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getName()
    {
        // Display name: two localized strings joined by a single space.
        return Str.getStr( STR_CHANGED ) + " " + Str.getStr( STR_LINK_GROUPS );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getKey()
    {
        // Heading text built from four localized column labels; the title and last-touched-on
        // labels are joined by a space, the others by a comma and space.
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

		// The root holds an empty-string user object and gets exactly one child, the link-group
		// node inserted at index 0 below.
		root = new DefaultMutableTreeNode( "" );
		rc = new DefaultTreeModel( root );

		type = new ViewTreeNode( Str.getStr( STR_LINK_GROUPS ), null );
    	// With a language property of 2, the filter ends in B.LANGUAGEIND = 2 followed by FOR
    	// FETCH ONLY; the fallback string differs from this one only in that value.
    	try
        {
    	    // The language index is read from property 1. Any exception while
    	    // building this query switches to the fixed-language query below. DISTINCT applies to
    	    // the whole selected row, not only LINKGROUPIND.
    	    type.setSQL(	"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME " +
    					" FROM OA.LINKGROUP      A," +
    					"      OA.LINKGROUPTITLE B " +
    					"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND" +
    					"       A.ARCHIVED     = 'N' AND" +
    					"       B.LANGUAGEIND  = " +
    						PropertySystem.getInt( PropertySystem.PROPERTY_LANGUAGE ) + " " +
    					"FOR FETCH ONLY" );
    	}
        catch (Exception ex)
        {
        // the language lookup failed, so fall back to language 1
        type.setSQL(	"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME " +
    					"FROM OA.LINKGROUP      A," +
    					"      OA.LINKGROUPTITLE B " +
    					"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND" +
    					"       A.ARCHIVED     = 'N' AND" +
    					"       B.LANGUAGEIND  = 1 " +
    					"FOR FETCH ONLY" );
    	}
        // The placeholder is attached with add() while the node is not yet in the model, so no
        // tree event is needed; having a child makes Swing's default model treat the node as a
        // non-leaf that can be expanded.
        type.add( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ) );
		// Inserting through the model, rather than calling add on the root, fires the insertion
		// event for any listener on the returned model.
		rc.insertNodeInto( type, root, 0 );

		return rc;
    }

}
