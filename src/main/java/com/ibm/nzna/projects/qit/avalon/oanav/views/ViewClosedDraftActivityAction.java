/*
 * Builds a navigator tree of closed draft actions from the OADRAFT schema, meaning rows that have
 * a stop date and are neither archived nor recycled. Each geography gets a plain label node, and
 * under it a single node labelled with the localized all string that carries the query for that
 * geography. The query also filters by brand when the stored brand index is not negative, so
 * setBrand must be called before getJTreeModel. Geographies come from the shared TypeList
 * instance. A null or empty list gives a root with no children, and every call replaces the root
 * field with a new tree.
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

public class ViewClosedDraftActivityAction
	implements OANavView, AppConst
{
    /**
     * Brand record from setBrand; its index is read once per geography while the query strings are
     * built.
     */
    private TypeCategoryRec brandRec = null;
    private DefaultMutableTreeNode root = null;

//==============================================================================
// Constructor
//------------------------------------------------------------------------------
    public ViewClosedDraftActivityAction()
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getName()
    {
        return Str.getStr( STR_CLOSED ) + " " + Str.getStr( STR_ACTIONS );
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
    	return Str.getStr( STR_ACTIONS );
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

		// Fetched fresh on each call from the shared type list.
		geoList = TypeList.getInstance().getTypeList( TypeList.TYPE_GEOGRAPHY );

		root = new DefaultMutableTreeNode();
		rc = new DefaultTreeModel( root );

		// A null or empty geography list leaves the model as just an empty root.
		if ( ( geoList != null ) && ( geoList.size() > 0 ) )
		{
			len = geoList.size();
			// Label node for one geography; unlike the other views, the geography level here
			// carries no query itself.
			StringTreeNode stat;
			for ( int i = 0; i < len; i++ )
			{
				// Geography index 6 is excluded; each other geography yields a label node plus one
				// query node beneath it.
				if ( ((TypeGeoRec)geoList.elementAt( i )).getInd() !=  6 )
				{
					stat = new StringTreeNode( ((TypeGeoRec)geoList.elementAt( i )).toString() );
					rc.insertNodeInto( stat, root, root.getChildCount() );
					// The query node sits one level below the geography label, at index 0, and is
					// its only child.
					type = new ViewTreeNode( Str.getStr( STR_ALL ), "" );
					rc.insertNodeInto( type, stat, 0 );
					// Brand index 2 adds A.BRANDIND = 2 AND, while a negative index omits it. A
					// geography index of 7 gives GEOIND = 7 in the country subquery. Besides being
					// unarchived and unrecycled, a row must have a non-null stop date. Start date,
					// stop date and active action index are selected along with the title columns.
					// Rows repeat once per matching country and title, ordered by action index,
					// then by sort order highest first.
					type.setSQL(
					"SELECT A.ACTIONIND,   B.DOCCLASSIND, B.TITLE," +
						"        A.CHANGEDTIME, A.DBUSER,      A.STARTDATE, A.STOPDATE, A.ACTIVEACTIONIND, B.SORTORDER " +
					" FROM   OADRAFT.ACTION        A," +
						"        OADRAFT.ACTIONTITLE   B," +
						"        OADRAFT.ACTIONCOUNTRY C " +
					" WHERE  A.ARCHIVED       = 'N' AND " +
					( ( brandRec.getInd() >= 0 ) ? ( "A.BRANDIND = " + brandRec.getInd() + " AND " ) : ( "" ) ) +
					"       A.ACTIONIND      = C.ACTIONIND   AND " +
					"       C.COUNTRYIND     IN ( " +
						"SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY " +
							"WHERE GEOIND = " + ((TypeGeoRec)geoList.elementAt( i )).getInd() + ") AND " +
					"       B.ACTIONIND      = A.ACTIONIND   AND " +
					"       A.RECYCLED       = 'N' AND " +
					"       A.STOPDATE       IS NOT NULL " +
					"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
					"FOR FETCH ONLY" );

					// The placeholder sits under the query node, not under the geography label, so
					// only the query node shows as expandable with pending content.
					rc.insertNodeInto( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ), type, 0 );
				}
			}
		}

		return rc;
    }

}
