/*
 * Builds a Swing tree model for browsing draft symptoms by status, grouped by geography and
 * country. getJTreeModel walks the geography list. For each geography it adds an All branch plus
 * one branch per country of that geography. Under each branch, one node per draft status carries a
 * SQL query for unarchived draft symptoms with no stop date in that status, optionally limited to
 * the brand given by setBrand. setBrand must run before getJTreeModel whenever any status exists,
 * because every query reads the stored brand record.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 *  <code>ViewDraftSymptomStatus.java</code>
 */
public class ViewDraftSymptomStatus implements OANavView, AppConst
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
		// Display name is the draft, symptom and by-status strings from Str, joined with single
		// spaces.
		return Str.getStr(STR_DRAFT) +" " +Str.getStr(STR_SYMPTOM)+" " +Str.getStr(STR_BY_STATUS);
	}

	/** @return Shortened key of nav view */
	public String getKey()
	{
		// Comma-separated list of the fields shown for each symptom; the title and last-touched-on
		// strings are joined by a space instead of a comma.
		return Str.getStr(STR_DOC_CLASS)+", "+ Str.getStr(STR_VALID)+", " +Str.getStr(STR_INDICATOR) +", "+
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +Str.getStr(STR_LAST_TOUCHED_BY);
	}


	/** @return name of nav view */
	public String getShortName()
	{
		// Short name is the by-status string alone, without the draft and symptom prefixes.
		return Str.getStr(STR_BY_STATUS);
	}


	/** set brand */
	public void setBrand(TypeCategoryRec brandRec)
	{
		// Each query built later reads this record, and its indicator decides whether a brand
		// filter is added.
		this.brandRec = brandRec;
	}


	/** build paths based on values in tigris*/
	public DefaultTreeModel getJTreeModel()
	{
		// -------------------------------------------------------------------------
		// DECLARATIONS
		// -------------------------------------------------------------------------
		DefaultTreeModel model = null;							// tree to return
		// Holds geography records, which are cast to TypeGeoRec in the loop below.
		Vector typeVec = null;  								// temp type vector

		// tree
		typeVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		// Create Root
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		// check counts
		if (typeVec == null || typeVec.size() <= 0)
		{
			// With no geographies the caller still gets a model, holding only the empty root.
			return model;
		}

		// get items
		int count = typeVec.size();

		StringTreeNode parent = null;		/* parent node */
		StringTreeNode child = null;		/* child node */

		// Geographies are appended after the root's existing children, so they keep type-list
		// order. Each one gets its All branch at index 0 and its countries from index 1 on.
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
				// Create Sub-Status Node
				// ---------------------------------------------------------------------
				child = new StringTreeNode(Str.getStr(STR_ALL));

				// add to root
				model.insertNodeInto(child, parent, 0);

				// get sub-items
				createSubStatusDrillDown(model, child, 0, (TypeGeoRec)typeVec.elementAt(i));

				// ---------------------------------------------------------------------
				// Create Sub-Country Node
				// ---------------------------------------------------------------------
				createSubCountryDrillDown(model, parent, 1, (TypeGeoRec)typeVec.elementAt(i));
			}
		}

		// The root field now refers to this model's root; a second call builds a fresh model and
		// replaces it.
		return model;
	}

	// -------------------------------------------------------------------------
	// Private methods
	// -------------------------------------------------------------------------

	/** adds a node for each country of the given geo, starting at index */
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode root,
		int index, TypeGeoRec geoRec)
	{
		// The full country list is fetched and scanned once for each geography, keeping only the
		// records that belong to it.
		Vector typeVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		TypeCountryCodeRec cRec = null;					/* temp country rec */

		// A null country list leaves the geography with only its All branch.
		if (typeVec != null)
		{
			int count = typeVec.size();

			StringTreeNode child = null;

			for (int i = 0; i < count; i++)
			{
				cRec = (TypeCountryCodeRec) typeVec.elementAt(i);

				// A country belongs to the geography when its geo indicator equals the geography's
				// indicator.
				if (cRec.getGeoInd() == geoRec.getInd())
				{
					// ---------------------------------------------------------------------
					// Create New Node
					// ---------------------------------------------------------------------
					child = new StringTreeNode(cRec.toString());

					// add to root
					model.insertNodeInto(child, root, index);
					// Example: called with index 1 and matching countries X then Y, X goes to
					// position 1 and Y to 2, keeping list order after the All node at 0.
					index++;

					// ---------------------------------------------------------------------
					// Create Sub-Node
					// ---------------------------------------------------------------------
					// get sub-items
					createSubStatusDrillDown(model, child, 0, cRec);
				}
			}
		}
	}


	/** adds a node per draft status, querying the symptoms of the given geo */
	private void createSubStatusDrillDown(DefaultTreeModel model, StringTreeNode root,
		int index, TypeGeoRec geoRec)
	{
		// The status list comes from Status with the STATUS_OA selector; a null or empty list adds
		// no children, so the All node stays empty.
		Vector typeVec = Status.getStatusList(Status.STATUS_OA);
		TypeSymptomRec symRec = null;			/* unused */

		if (typeVec != null && typeVec.size() > 0)
		{
			// get items
			int count = typeVec.size();

			// create menus
			ViewTreeNode child = null;

			// Each status node is inserted at index 0, so statuses appear in reverse list order:
			// S1, S2, S3 display as S3, S2, S1.
			for (int i = 0; i < count; i++)
			{
				// The query joins symptom, title and country rows for one status and limits
				// countries to those TIGRIS.GEOCOUNTRY maps to the geography. A brand indicator of
				// 3 adds A.BRANDIND = 3 AND, while a negative indicator adds no brand filter.
				child = new ViewTreeNode();

				// The label is the status record's text; the same record's indicator goes into the
				// WHERE clause.
				child.setName( ( (TypeStatusRec) typeVec.elementAt(i)).toString());

				// ---------------------------------------------------------------------
				// get SQL to set up for new NavDataDisplay
				// ---------------------------------------------------------------------
				child.setSQL(
					"SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE, "
						+ "       A.DBUSER,     A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, "
						+ "A.ACTIVESYMPTOMIND, B.SORTORDER "
						+ "FROM   OADRAFT.SYMPTOM        A, "
						+ "       OADRAFT.SYMPTOMTITLE   B, "
						+ "       OADRAFT.SYMPTOMCOUNTRY C  "
						+ "WHERE  A.STATUSIND      = " + ((TypeStatusRec) typeVec.elementAt(i)).getInd()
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
				// The placeholder child makes the status node a non-leaf, since DefaultTreeModel
				// by default treats a childless node as a leaf.
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), child, 0);
			}
		}
	}



	/** adds a node per draft status, querying the symptoms of the given country */
	private void createSubStatusDrillDown(DefaultTreeModel model, StringTreeNode root,
		int index, TypeCountryCodeRec countryRec)
	{
		// Works like the geography overload, except the query matches one country with
		// C.COUNTRYIND = n instead of a geography subquery.
		Vector typeVec = Status.getStatusList(Status.STATUS_OA);
		TypeSymptomRec symRec = null;			/* unused */

		if (typeVec != null && typeVec.size() > 0)
		{
			// get items
			int count = typeVec.size();

			// create menus
			ViewTreeNode child = null;

			// Statuses again go in at index 0, which reverses the list order under each country.
			for (int i = 0; i < count; i++)
			{
				child = new ViewTreeNode();

				child.setName( ( (TypeStatusRec) typeVec.elementAt(i)).toString());

				// ---------------------------------------------------------------------
				// get SQL to set up for new NavDataDisplay
				// ---------------------------------------------------------------------
				child.setSQL(
					"SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE, "
						+ "       A.DBUSER,     A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, "
						+ "A.ACTIVESYMPTOMIND, B.SORTORDER "
						+ "FROM   OADRAFT.SYMPTOM        A, "
						+ "       OADRAFT.SYMPTOMTITLE   B, "
						+ "       OADRAFT.SYMPTOMCOUNTRY C  "
						+ "WHERE  A.STATUSIND      = " + ((TypeStatusRec) typeVec.elementAt(i)).getInd()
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
				// The placeholder child lets the tree show the status node as expandable.
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), child, 0);
			}
		}
	}
}
// End of ViewDraftSymptomStatus.java
