/*
 * Builds a Swing tree model for browsing draft symptoms by geography and country, with no status
 * or type breakdown. getJTreeModel adds one node per geography, with an All query node at index 0
 * that covers the geography's countries. createSubCountryDrillDown then adds one query node per
 * country of that geography. Each query selects unarchived draft symptoms with no stop date,
 * limited to the brand stored by setBrand when its indicator is not negative, so setBrand must run
 * before getJTreeModel.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 *  <code>ViewDraftSymptomTitle.java</code>
 */
public class ViewDraftSymptomTitle implements OANavView, AppConst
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
		// Display name joins the draft, symptom and by-title-number strings with single spaces.
		return Str.getStr(STR_DRAFT) +" " +Str.getStr(STR_SYMPTOM)+" " +Str.getStr(STR_BY_TITLE_NUMBER);
	}

	/** @return Shortened key of nav view */
	public String getKey()
	{
		// Same field list as the status view: the title and last-touched-on strings are joined by
		// a space, the others by commas.
		return Str.getStr(STR_DOC_CLASS)+", "+ Str.getStr(STR_VALID)+", " +Str.getStr(STR_INDICATOR) +", "+
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +Str.getStr(STR_LAST_TOUCHED_BY);
	}


	/** @return name of nav view */
	public String getShortName()
	{
		// Short name is the by-title-number string alone.
		return Str.getStr(STR_BY_TITLE_NUMBER);
	}


	/** set brand */
	public void setBrand(TypeCategoryRec brandRec)
	{
		// Every query built in getJTreeModel and createSubCountryDrillDown reads this record.
		this.brandRec = brandRec;
	}


	/** build paths based on values in tigris*/
	public DefaultTreeModel getJTreeModel()
	{
		// -------------------------------------------------------------------------
		// DECLARATIONS
		// -------------------------------------------------------------------------
		DefaultTreeModel model = null;							// tree to return
		Vector typeVec = null;  								// temp type vector

		// tree
		typeVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		// Create Root
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		// check counts
		if (typeVec == null || typeVec.size() <= 0)
		{
			// An empty or missing geography list yields a model holding only the empty root.
			return model;
		}

		// get items
		int count = typeVec.size();

		StringTreeNode parent = null;		/* parent node */
		// Here the All node is itself the query node. Its SQL covers every country
		// TIGRIS.GEOCOUNTRY maps to the geography, with no status or type filter. A brand
		// indicator of 3 adds A.BRANDIND = 3 AND, and a negative one adds nothing.
		ViewTreeNode child = null;			/* child node */

		// Geographies are appended in type-list order. The All node takes index 0, and the
		// countries follow from index 1.
		for (int i = 0; i < count; i++)
		{
			// geo indicator 6 is skipped
			if (((TypeGeoRec)typeVec.elementAt(i)).getInd() != 6)
			{
				// ---------------------------------------------------------------------
				// Create Geo Node
				// ---------------------------------------------------------------------
				parent = new StringTreeNode( ( (TypeGeoRec) typeVec.elementAt(i)).toString() );

				// add to root
				model.insertNodeInto(parent, root, root.getChildCount());

				// ---------------------------------------------------------------------
				// Create Geo-wide Node
				// ---------------------------------------------------------------------
				child = new ViewTreeNode(Str.getStr(STR_ALL), null);

				// add to root
				model.insertNodeInto(child, parent, 0);

				// get SQL to set up for new NavDataDisplay
				child.setSQL(
						"SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE, "
						+ "       A.DBUSER,     A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, "
						+ "A.ACTIVESYMPTOMIND, B.SORTORDER "
						+ "FROM   OADRAFT.SYMPTOM        A, "
						+ "       OADRAFT.SYMPTOMTITLE   B, "
						+ "       OADRAFT.SYMPTOMCOUNTRY C  "
						+ "WHERE  A.ARCHIVED       = 'N' AND "
						+ "       A.STOPDATE       IS NULL AND "
						+ ( (brandRec.getInd() >= 0) ? ("A.BRANDIND = " + brandRec.getInd() + " AND ") : "")
						+ "       A.SYMPTOMIND     = C.SYMPTOMIND AND "
						+ "       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = "
						+ ( (TypeGeoRec) typeVec.elementAt(i)).getInd() + ") AND "
						+ "       B.SYMPTOMIND     = A.SYMPTOMIND "
						+ "       ORDER BY A.SYMPTOMIND, B.SORTORDER DESC "
						+ "FOR FETCH ONLY");

				// add leaf
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), child, 0);

				// ---------------------------------------------------------------------
				// Create Sub-Country Node
				// ---------------------------------------------------------------------
				createSubCountryDrillDown(model, parent, 1, (TypeGeoRec)typeVec.elementAt(i));
			}
		}

		// The root field now refers to this model's root and is replaced on each call.
		return model;
	}

	// -------------------------------------------------------------------------
	// Private methods
	// -------------------------------------------------------------------------

	/** adds a query node for each country of the given geo, starting at index */
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode root,
		int index, TypeGeoRec geoRec)
	{
		// The whole country list is scanned once per geography, keeping records whose geo
		// indicator equals the geography's indicator.
		Vector typeVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		TypeCountryCodeRec cRec = null;					/* temp country rec */

		// A null list leaves the geography with only its All node.
		if (typeVec != null)
		{
			int count = typeVec.size();

			ViewTreeNode child = null;

			for (int i = 0; i < count; i++)
			{
				cRec = (TypeCountryCodeRec) typeVec.elementAt(i);

				if (cRec.getGeoInd() == geoRec.getInd())
				{
					// ---------------------------------------------------------------------
					// Create New Node
					// ---------------------------------------------------------------------
					child = new ViewTreeNode();
					// The label is the country text; the query below filters on the country's own
					// indicator.
					child.setName(cRec.toString());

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
							+ "WHERE  A.ARCHIVED       = 'N' AND "
							+ "       A.STOPDATE       IS NULL AND "
							+ ( (brandRec.getInd() >= 0) ? ("A.BRANDIND = " + brandRec.getInd() + " AND ") : "")
							+ "       A.SYMPTOMIND     = C.SYMPTOMIND AND "
							+ "       C.COUNTRYIND     = " + cRec.getInd() + " AND "
							+ "       B.SYMPTOMIND     = A.SYMPTOMIND "
							+ "       ORDER BY A.SYMPTOMIND, B.SORTORDER DESC "
							+ "FOR FETCH ONLY");

					// Example: called with index 1 and matching countries X then Y, X lands at 1
					// and Y at 2, keeping list order after the All node.
					model.insertNodeInto(child, root, index);
					index++;

					// The placeholder child makes the country node show as expandable, since
					// DefaultTreeModel treats childless nodes as leaves by default.
					model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_PLEASE_WAIT), null), child, 0);
				}
			}
		}
	}
}
// End of ViewDraftSymptomTitle.java
