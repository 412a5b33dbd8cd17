/*
 * Builds a navigator tree of non-archived symptoms from the OA schema, with one expandable node
 * per geography. Each node holds a query limited to that geography's countries and, when the brand
 * index is not negative, to that brand. setBrand must come before getJTreeModel, since every query
 * string reads the stored brand record. The geography list comes from the shared TypeList
 * instance; when it is null or empty the model holds only an empty root. Every getJTreeModel call
 * creates a fresh model and overwrites the root field.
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

public class ViewCPRSymptom
	implements OANavView, AppConst
{
    /**
     * Set by setBrand and read while each geography query is built, so a model cannot be built
     * before a brand is supplied.
     */
    private TypeCategoryRec brandRec = null;
    private DefaultMutableTreeNode root = null;

//==============================================================================
// Constructor
//------------------------------------------------------------------------------
    public ViewCPRSymptom()
    {
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getName()
    {
        return Str.getStr( STR_CHANGED ) + " " + Str.getStr( STR_SYMPTOMS );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getKey()
    {
    	return Str.getStr( STR_DOC_CLASS ) + ", " +
	    	   Str.getStr( STR_VALID ) + ", " +
    		   Str.getStr( STR_INDICATOR ) + ", " +
    		   Str.getStr( STR_TITLE ) + " " +
    		   Str.getStr( STR_LAST_TOUCHED_ON ) + ", " +
    		   Str.getStr( STR_LAST_TOUCHED_BY );
    }

//==============================================================================
//------------------------------------------------------------------------------
    public String getShortName()
    {
    	return Str.getStr( STR_SYMPTOMS );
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

		// Read again on each call rather than cached, so changes to the geography type list show
		// up in the next tree.
		geoList = TypeList.getInstance().getTypeList( TypeList.TYPE_GEOGRAPHY );

		root = new DefaultMutableTreeNode();
		rc = new DefaultTreeModel( root );

		// With no geographies the method still returns a valid model whose root has no children.
		if ( ( geoList != null ) && ( geoList.size() > 0 ) )
		{
			len = geoList.size();

			for ( int i = 0; i < len; i++ )
			{
				// Entries whose geography index is 6 are skipped; each other entry gets exactly
				// one child node under the root.
				if ( ((TypeGeoRec)geoList.elementAt( i )).getInd() !=  6 )
				{
					type = new ViewTreeNode();
					type.setName( ((TypeGeoRec)geoList.elementAt( i )).toString() );
					// Added at the current child count, so node order follows the geography list
					// order.
					rc.insertNodeInto( type, root, root.getChildCount() );
					// Unlike the question query, this one also selects A.STATUSIND. Brand index 4
					// adds A.BRANDIND = 4 AND, while -1 adds nothing, so every brand is listed.
					// Geography 5 places GEOIND = 5 in the country subquery. A symptom appears
					// once per matching country row and title row, sorted by symptom index and
					// then by sort order descending.
					type.setSQL(
					"SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE," +
						"        A.DBUSER," +
						"     A.CHANGEDTIME, B.SORTORDER " +
					"FROM   OA.SYMPTOM        A," +
						"        OA.SYMPTOMTITLE   B," +
						"        OA.SYMPTOMCOUNTRY C " +
					" WHERE  A.ARCHIVED       = 'N' AND " +
					( ( brandRec.getInd() >= 0 ) ? ( "A.BRANDIND = " + brandRec.getInd() + " AND " ) : ( "" ) ) +
					"       A.SYMPTOMIND     = C.SYMPTOMIND AND " +
					"       C.COUNTRYIND     IN ( " +
						"SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY " +
							"WHERE GEOIND = " + ((TypeGeoRec)geoList.elementAt( i )).getInd() + ") AND " +
					"       B.SYMPTOMIND     = A.SYMPTOMIND " +
					"       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
					"FOR FETCH ONLY" );
					// A placeholder child lets the geography node show as expandable; inserting it
					// through the model sends the insertion event, because the node is already in
					// the tree.
					rc.insertNodeInto( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ), type, 0 );
				}
			}
		}

		return rc;
    }

}
