/*
 * Builds a navigator tree of non-archived questions from the OA schema, with one expandable node
 * per geography. Each node carries its own query, limited to that geography's countries and, when
 * a brand index is set, to that brand. setBrand must be called before getJTreeModel, because
 * building each query reads the stored brand record's index. Geographies come from the shared
 * TypeList instance, and a null or empty list yields a model with only an empty root. Each
 * getJTreeModel call builds a new model and replaces the root field.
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

public class ViewCPRQuestion
	implements OANavView, AppConst
{
    /**
     * Brand chosen through setBrand; getJTreeModel reads its index for every geography node it
     * creates, so it must be set first.
     */
    private TypeCategoryRec brandRec = null;
    private DefaultMutableTreeNode root = null;

//==============================================================================
// Constructor
//------------------------------------------------------------------------------
    public ViewCPRQuestion()
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getName()
    {
        return Str.getStr( STR_CHANGED ) + " " + Str.getStr( STR_QUESTIONS );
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

		// Fetched on every call, so each new tree reflects the current geography type list.
		geoList = TypeList.getInstance().getTypeList( TypeList.TYPE_GEOGRAPHY );

		root = new DefaultMutableTreeNode();
		rc = new DefaultTreeModel( root );

		// A null or empty list skips the loop, leaving the root with no children.
		if ( ( geoList != null ) && ( geoList.size() > 0 ) )
		{
			len = geoList.size();

			for ( int i = 0; i < len; i++ )
			{
				// Geographies with index 6 get no node; every other entry becomes one child of the
				// root.
				if ( ((TypeGeoRec)geoList.elementAt( i )).getInd() !=  6 )
				{
					type = new ViewTreeNode();
					type.setName( ((TypeGeoRec)geoList.elementAt( i )).toString() );
					// Appending at getChildCount keeps the children in list order; the node joins
					// the model before its SQL is set and before its placeholder is added.
					rc.insertNodeInto( type, root, root.getChildCount() );
					// A non-negative brand index adds a filter, so index 3 gives A.BRANDIND = 3
					// AND, while a negative index drops the clause and lists all brands. The
					// geography index goes into the country subquery, so geography 2 matches
					// countries with GEOIND = 2. A question comes back once for each matching
					// country row and title row, ordered by question index, then by sort order
					// highest first.
					type.setSQL(
					"SELECT A.QUESTIONIND, B.DOCCLASSIND, B.TITLE," +
						"        A.DBUSER," +
						"      A.CHANGEDTIME, B.SORTORDER " +
					"FROM   OA.QUESTION        A," +
						"        OA.QUESTIONTITLE   B," +
						"        OA.QUESTIONCOUNTRY C " +
					" WHERE  A.ARCHIVED       = 'N' AND " +
					( ( brandRec.getInd() >= 0 ) ? ( "A.BRANDIND = " + brandRec.getInd() + " AND " ) : ( "" ) ) +
					"       A.QUESTIONIND    = C.QUESTIONIND AND " +
					"       C.COUNTRYIND     IN ( " +
						"SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY " +
							"WHERE GEOIND = " + ((TypeGeoRec)geoList.elementAt( i )).getInd() + ") AND " +
					"       B.QUESTIONIND    = A.QUESTIONIND " +
					"       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
					"FOR FETCH ONLY" );
					// The placeholder gives the node a child so the tree shows it as expandable;
					// because the parent is already in the model, insertNodeInto notifies
					// listeners.
					rc.insertNodeInto( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ), type, 0 );
				}
			}
		}

		return rc;
    }

}
