package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * <code>ViewDraftSymptomType.java</code>
 */
public class ViewDraftSymptomType implements OANavView, AppConst
{
	// -------------------------------------------------------------------------
	// DECLARATIONS
	// -------------------------------------------------------------------------
	/** brand to display */
	private TypeCategoryRec brandRec = null;

	// jtree objects
	private DefaultMutableTreeNode root = null;

	// -------------------------------------------------------------------------
	// Class methods
	// -------------------------------------------------------------------------

	/** @return name of nav view */
	public String getName()
	{
		// Same naming pattern as the other draft views, with its own last resource string, which
		// getShortName also returns.
		return Str.getStr(STR_DRAFT) +" " +Str.getStr(STR_SYMPTOM)+" " +Str.getStr(STR_BY_TYPE);
	}

	/** @return Shortened key of nav view */
	public String getKey()
	{
		return Str.getStr(STR_DOC_CLASS)+", "+ Str.getStr(STR_VALID)+", " +Str.getStr(STR_INDICATOR) +", "+
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +Str.getStr(STR_LAST_TOUCHED_BY);
	}


	/** @return name of nav view */
	public String getShortName()
	{
		return Str.getStr(STR_BY_TYPE);
	}


	/** set brand */
	public void setBrand(TypeCategoryRec brandRec)
	{
		// Must be set to a non-null record before getJTreeModel, since every generated query calls
		// brandRec.getInd(). A negative index omits the brand condition, so every brand is
		// included.
		this.brandRec = brandRec;
	}


	/** build paths based on values in tigris */
	public DefaultTreeModel getJTreeModel()
	{
		// -------------------------------------------------------------------------
		// DECLARATIONS
		// -------------------------------------------------------------------------
		DefaultTreeModel model = null;							// tree to return
		// List 6 must consist only of TypeGeoRec records, or the casts in the loop throw
		// ClassCastException.
		Vector typeVec = null;  								// temp type vector

		// tree
		typeVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		// Create Root

		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		// check counts

		if (typeVec == null || typeVec.size() <= 0)
		{
			// No geos means the returned model holds only an empty-string root, never null.
			return model;
		}

		// get items
		int count = typeVec.size();

		StringTreeNode parent = null;		/* parent node */
		StringTreeNode child = null;		/* child node */

		// Each geo gets a geo-wide node at child 0 that is split by symptom type, then one node
		// per country from child 1 onward. Every call builds a fresh tree and replaces the root
		// field.
		for (int i = 0; i < count; i++)
		{
			// geo indicator 6 is skipped
			if (((TypeGeoRec)typeVec.elementAt(i)).getInd() != 6)
			{
				// ---------------------------------------------------------------------
				// Create Geo Node
				// ---------------------------------------------------------------------
				parent = new StringTreeNode( ( (TypeGeoRec) typeVec.elementAt(i)).toString(), 0 );

				// add to root
				model.insertNodeInto(parent, root, root.getChildCount());

				// ---------------------------------------------------------------------
				// Create Geo-wide Node
				// ---------------------------------------------------------------------
				child = new StringTreeNode(Str.getStr(STR_ALL));

				// add to root
				model.insertNodeInto(child, parent, 0);

				// get sub-items
				createSubTypeDrillDown(model, child, 0, (TypeGeoRec)typeVec.elementAt(i));

				// ---------------------------------------------------------------------
				// Create Sub-Country Node
				// ---------------------------------------------------------------------
				createSubCountryDrillDown(model, parent, 1, (TypeGeoRec)typeVec.elementAt(i));
			}
		}

		return model;
	}

	// -------------------------------------------------------------------------
	// Private methods
	// -------------------------------------------------------------------------

	/** adds a node for each country of the given geo, starting at index */
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode root,
		int index, TypeGeoRec geoRec)
	{
		// List 3 must contain only TypeCountryCodeRec records. A geo with no matching countries
		// keeps only its geo-wide node.
		Vector typeVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		TypeCountryCodeRec cRec = null;					/* temp country rec */

		if (typeVec != null)
		{
			int count = typeVec.size();

			StringTreeNode child = null;

			for (int i = 0; i < count; i++)
			{
				cRec = (TypeCountryCodeRec) typeVec.elementAt(i);

				if (cRec.getGeoInd() == geoRec.getInd())	/* only add countries in the current geo */
				{
					// ---------------------------------------------------------------------
					// Create New Node
					// ---------------------------------------------------------------------
					child = new StringTreeNode(cRec.toString());

					// add to root
					model.insertNodeInto(child, root, index);
					// Advancing index keeps countries in list order after the caller's starting
					// slot. Starting at 1 with countries X and Y gives X at 1 and Y at 2.
					index++;

					// ---------------------------------------------------------------------
					// Create Sub-Node
					// ---------------------------------------------------------------------
					// get sub-items
					createSubTypeDrillDown(model, child, 0, cRec);
				}
			}
		}
	}


	/** adds a node per symptom type, querying the symptoms of the given geo */
	private void createSubTypeDrillDown(DefaultTreeModel model, StringTreeNode root,
		int index, TypeGeoRec geoRec)
	{
		// List 19 must hold only TypeSymptomRec entries. If it is missing or empty, the parent
		// node gets no children.
		Vector typeSymptomVec = TypeList.getInstance().getTypeList(TypeList.TYPE_SYMPTOM);
		TypeSymptomRec typeSymptomRec = null;			/* unused */

		if (typeSymptomVec != null && typeSymptomVec.size() > 0)
		{
			// get items
			int count = typeSymptomVec.size();

			// create menus
			ViewTreeNode child = null;

			for (int i = 0; i < count; i++)
			{
				child = new ViewTreeNode();

				// Each type node is inserted at position 0 below, so types show in reverse list
				// order. Types A, B, C appear as C, B, A.
				child.setName( ( (TypeSymptomRec) typeSymptomVec.elementAt(i)).toString());

				// ---------------------------------------------------------------------
				// get SQL to set up for new NavDataDisplay
				// ---------------------------------------------------------------------
				child.setSQL(
					"SELECT A.SYMPTOMIND,  B.DOCCLASSIND, A.STATUSIND, B.TITLE, "
						+ "           A.DBUSER,        A.CHANGEDTIME, A.STARTDATE,   A.STOPDATE,  "
						+ "A.ACTIVESYMPTOMIND, B.SORTORDER "
						+ "FROM   OADRAFT.SYMPTOM        A, "
						+ "       OADRAFT.SYMPTOMTITLE   B, "
						+ "       OADRAFT.SYMPTOMCOUNTRY C  "
						+ "WHERE  A.SYMPTOMTYPEIND = " + ( (TypeSymptomRec) typeSymptomVec.elementAt( i)).getInd()
						+ " AND "
						+ "       A.STOPDATE       IS NULL AND "
						+ "       A.ARCHIVED       = 'N' AND "
						+ ( (brandRec.getInd() >= 0) ? ("A.BRANDIND = " + brandRec.getInd() + " AND ") : "")
						+ "       A.SYMPTOMIND     = C.SYMPTOMIND AND "
						+ "       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + geoRec.getInd() + ") AND "
						+ "       B.SYMPTOMIND     = A.SYMPTOMIND "
						+ "       ORDER BY SYMPTOMIND, B.SORTORDER DESC "
						+ "FOR FETCH ONLY"
						);

				// attach to parent
				model.insertNodeInto(child, root, 0);
				// The query just attached selects drafts of this symptom type in any status that
				// are not archived, have no stop date, and belong to any country of the geo. The
				// placeholder child makes the node expandable.
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), child, 0);
			}
		}
	}



	/** adds a node per symptom type, querying the symptoms of the given country */
	private void createSubTypeDrillDown(DefaultTreeModel model, StringTreeNode root,
		int index, TypeCountryCodeRec countryRec)
	{
		// Same as the geo version, but the query matches only the single country index instead of
		// the geo's country subquery.
		Vector typeSymptomVec = TypeList.getInstance().getTypeList(TypeList.TYPE_SYMPTOM);
		TypeSymptomRec typeSymptomRec = null;			/* unused */

		if (typeSymptomVec != null && typeSymptomVec.size() > 0)
		{
			// get items
			int count = typeSymptomVec.size();

			// create menus
			ViewTreeNode child = null;

			for (int i = 0; i < count; i++)
			{
				child = new ViewTreeNode();

				child.setName( ( (TypeSymptomRec) typeSymptomVec.elementAt(i)).toString());

				// ---------------------------------------------------------------------
				// get SQL to set up for new NavDataDisplay
				// ---------------------------------------------------------------------

				child.setSQL(
					"SELECT A.SYMPTOMIND,  B.DOCCLASSIND, A.STATUSIND, B.TITLE, "
						+ "           A.DBUSER,        A.CHANGEDTIME, A.STARTDATE,   A.STOPDATE,  "
						+ "A.ACTIVESYMPTOMIND, B.SORTORDER "
						+ "FROM   OADRAFT.SYMPTOM        A, "
						+ "       OADRAFT.SYMPTOMTITLE   B, "
						+ "       OADRAFT.SYMPTOMCOUNTRY C  "
						+ "WHERE  A.SYMPTOMTYPEIND = " + ( (TypeSymptomRec) typeSymptomVec.elementAt( i)).getInd()
						+ " AND "
						+ "       A.STOPDATE       IS NULL AND "
						+ "       A.ARCHIVED       = 'N' AND "
						+ ( (brandRec.getInd() >= 0) ? ("A.BRANDIND = " + brandRec.getInd() + " AND ") : "")
						+ "       A.SYMPTOMIND     = C.SYMPTOMIND AND "
						+ "       C.COUNTRYIND     = " + countryRec.getInd() + " AND "
						+ "       B.SYMPTOMIND     = A.SYMPTOMIND "
						+ "       ORDER BY SYMPTOMIND, B.SORTORDER DESC "
						+ "FOR FETCH ONLY"
						);

				// attach to parent
				model.insertNodeInto(child, root, 0);
				// Placeholder child so the type node is shown as expandable. The nodes end up in
				// reverse type-list order because each is inserted at position 0.
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), child, 0);
			}
		}
	}
}
// End of ViewDraftSymptomType.java
