/*
 * Builds a navigator tree of closed draft questions from the OADRAFT schema: rows with a stop date
 * that are neither archived nor recycled. It adds one expandable node per geography, each with its
 * own query limited to that geography's countries. A brand filter is added when the stored brand
 * index is not negative, so setBrand must be called before getJTreeModel. Geographies come from
 * the shared TypeList instance, and a null or empty list leaves just an empty root. Every call
 * builds a new model and replaces the root field.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewClosedDraftActivityQuestion
	implements OANavView, AppConst
{
    /**
     * Brand supplied by setBrand and read for each geography query; a model must not be built
     * before it is set.
     */
    private TypeCategoryRec brandRec = null;
    private DefaultMutableTreeNode root = null;

//==============================================================================
// Constructor
//------------------------------------------------------------------------------
    public ViewClosedDraftActivityQuestion()
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getName()
    {
        return Str.getStr( STR_CLOSED ) + " " + Str.getStr( STR_QUESTIONS );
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
    	return Str.getStr( STR_QUESTIONS );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public void setBrand( TypeCategoryRec brandRec )
    {
        this.brandRec = brandRec;
    }

//==============================================================================
//------------------------------------------------------------------------------
    public DefaultTreeModel getJTreeModel()
    {
		DefaultTreeModel	rc = null;
		Vector				geoList = null;
		ViewTreeNode		type = null;
		int					len = 0;

		// Reloaded on every call, so the tree follows the current geography type list.
		geoList = TypeList.getInstance().getTypeList( TypeList.TYPE_GEOGRAPHY );

		root = new DefaultMutableTreeNode();
		rc = new DefaultTreeModel( root );

		// When the list is null or empty, the loop is skipped and the root keeps no children.
		if ( ( geoList != null ) && ( geoList.size() > 0 ) )
		{
			len = geoList.size();

			for ( int i = 0; i < len; i++ )
			{
				// Geography index 6 gets no node; each remaining entry becomes one child of the
				// root, in list order.
				if ( ((TypeGeoRec)geoList.elementAt( i )).getInd() != 6 )
				{
					type = new ViewTreeNode();
					type.setName( ((TypeGeoRec)geoList.elementAt( i )).toString() );
					// The node joins the model at the end of the root's children before its query
					// and placeholder are attached.
					rc.insertNodeInto( type, root, root.getChildCount() );
					// Brand index 1 adds A.BRANDIND = 1 AND, while a negative index leaves the
					// brand unfiltered. Geography 4 yields GEOIND = 4 in the country subquery.
					// Start date, stop date and active question index are selected too. A question
					// is returned once per matching country row and title row, ordered by question
					// index, then by sort order highest first.
					type.setSQL(
					"SELECT A.QUESTIONIND, B.DOCCLASSIND, B.TITLE," +
						"        A.DBUSER," +
						"      A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, A.ACTIVEQUESTIONIND, B.SORTORDER " +
					"FROM   OADRAFT.QUESTION        A," +
						"        OADRAFT.QUESTIONTITLE   B," +
						"        OADRAFT.QUESTIONCOUNTRY C " +
					" WHERE  A.ARCHIVED       = 'N' AND " +
					( ( brandRec.getInd() >= 0 ) ? ( "A.BRANDIND = " + brandRec.getInd() + " AND " ) : ( "" ) ) +
					"       A.QUESTIONIND    = C.QUESTIONIND AND " +
					"       C.COUNTRYIND     IN ( " +
						"SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY " +
							"WHERE GEOIND = " + ((TypeGeoRec)geoList.elementAt(i)).getInd() + ") AND " +
					"       B.QUESTIONIND    = A.QUESTIONIND AND " +
					"       A.RECYCLED       = 'N' AND " +
					"       A.STOPDATE       IS NOT NULL " +
					"       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
					"FOR FETCH ONLY" );
					// The placeholder child makes the node show as expandable; because the node is
					// already in the model, insertNodeInto notifies listeners.
					rc.insertNodeInto( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ), type, 0 );
				}
			}
		}

		return rc;
    }
}
