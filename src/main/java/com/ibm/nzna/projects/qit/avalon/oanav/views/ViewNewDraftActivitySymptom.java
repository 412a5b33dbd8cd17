/*
 * Builds a Swing tree model of draft symptoms, grouped first by geography and then by country.
 * Each view node carries a SQL query and a placeholder child. getJTreeModel reads the geography
 * list and adds one string node per geography. Under each geography it puts an all-countries view
 * node at index 0, then calls createSubCountryDrillDown to append one view node per country of
 * that geography. Both queries read the brand record's indicator, so setBrand must supply a
 * non-null record before getJTreeModel runs.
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

public class ViewNewDraftActivitySymptom
implements OANavView, AppConst {

	public String getName() {
		return Str.getStr(STR_NEW_DRAFT) + " " + Str.getStr(STR_SYMPTOMS);
	}

	public ViewNewDraftActivitySymptom() {
		brandRec = null;
		root = null;
	}

	/**
	 * Captions are separated by commas, except title and last-touched-on, which are joined by a
	 * single space.
	 */
	public String getKey() {
		return (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_VALID) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getShortName() {
		return Str.getStr(STR_SYMPTOMS);
	}

	public void setBrand(TypeCategoryRec rec) {
		brandRec = rec;
	}

	/**
	 * Builds a new model and root on every call. If the geography list is null or empty, the
	 * returned model holds only the empty root.
	 */
	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel tree = null;

		// get list of geographies
		Vector tmp = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		tree = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		if ( (tmp != null) && (tmp.size()>0) ) {
			int i, max	= tmp.size();
			ViewTreeNode vn2					= null;
			StringTreeNode snode				= null;

			for (i=0; i<max; ++i) {
				// Geographies whose indicator is 6 get no node and no queries.
				if ( ((TypeGeoRec)tmp.elementAt(i)).getInd() == 6 )
					continue;

				snode	= new StringTreeNode( ((TypeGeoRec)tmp.elementAt(i)).toString() );
				tree.insertNodeInto(snode, root, root.getChildCount());

				// SYMPTOMIND, DOCCLASSIND, STATUSIND, TITLE,
				// DBUSER,     CHANGEDTIME, STARTDATE, STOPDATE, ACTIVESYMPTOMIND, SORTORDER
				vn2	= new ViewTreeNode(Str.getStr(STR_ALL), "");
				// The all-countries node takes index 0 under its geography, which is why the
				// country nodes are added from index 1.
				tree.insertNodeInto(vn2, snode, 0);
				// Lists symptoms that are not archived, not recycled and have no stop date, in any
				// country of this geography, using the GEOCOUNTRY subquery. The brand clause is
				// added only when the brand indicator is 0 or more: indicator 12 inserts
				// "A.BRANDIND = 12 AND", while -1 inserts nothing and so matches every brand. Rows
				// are ordered by symptom and then by descending title sort order, so each
				// symptom's titles come together.
				vn2.setSQL(	"SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE,        " +
							"A.DBUSER,     A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, A.ACTIVESYMPTOMIND, B.SORTORDER " +
							"FROM   OADRAFT.SYMPTOM        A,        " +
							"OADRAFT.SYMPTOMTITLE   B,        " +
							"OADRAFT.SYMPTOMCOUNTRY C  " +
							"WHERE  A.ARCHIVED       = 'N' AND " +
							( (brandRec.getInd() < 0) ? "" : ("A.BRANDIND = " + brandRec.getInd() + " AND ") ) +
							"       A.SYMPTOMIND     = C.SYMPTOMIND AND " +
							"       A.STOPDATE       IS NULL AND " +
							"       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + ((TypeGeoRec)tmp.elementAt(i)).getInd() + ") AND " +
							"       A.RECYCLED       = 'N' AND " +
							"       B.SYMPTOMIND     = A.SYMPTOMIND " +
							"       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
							"FOR FETCH ONLY"	);


				// make a dummy node and add it
				tree.insertNodeInto(
							new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), vn2, 0);

				// Appends this geography's countries after the all-countries node.
				createSubCountryDrillDown(tree, snode, 1, (TypeGeoRec)tmp.elementAt(i));
			}

			return tree;
		}

		return tree;
	}

	/**
	 * Fetches the whole country-code list on every call and keeps only the records whose geography
	 * indicator equals the given one, in list order. A null list adds nothing; a geography with no
	 * countries keeps just its all-countries node.
	 */
	private void createSubCountryDrillDown(
			DefaultTreeModel tree,
			StringTreeNode node,
			int nodeIndex,
			TypeGeoRec geo		)
	{
		Vector tmp			= null;
		ViewTreeNode vn		= null;

		// get list of countries
		tmp = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);

		if (tmp != null) {
			TypeCountryCodeRec rec = null;
			int i, max	= tmp.size();

			for (i=0; i<max; ++i) {
				rec = (TypeCountryCodeRec)tmp.elementAt(i);

				if (rec.getGeoInd() != geo.getInd())
					continue;

				vn	= new ViewTreeNode();
				vn.setName( rec.toString() );

			   	// Same query as the geography's all-countries node, but it matches one country
			   	// indicator instead of the geography subquery.
			   	vn.setSQL(	"SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE,        " +
			   				"A.DBUSER,     A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, A.ACTIVESYMPTOMIND, B.SORTORDER " +
							"FROM   OADRAFT.SYMPTOM        A,        " +
							"OADRAFT.SYMPTOMTITLE   B,        " +
							"OADRAFT.SYMPTOMCOUNTRY C  " +
							"WHERE  A.ARCHIVED       = 'N' AND " +
							( (brandRec.getInd() < 0) ? "" : ("A.BRANDIND = " + brandRec.getInd() + " AND ") ) +
							"       A.SYMPTOMIND     = C.SYMPTOMIND AND " +
							"       A.STOPDATE       IS NULL AND " +
							"       C.COUNTRYIND     = " + rec.getInd() + " AND " +
							"       A.RECYCLED       = 'N' AND " +
							"       B.SYMPTOMIND     = A.SYMPTOMIND " +
							"       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
							"FOR FETCH ONLY"	);

				tree.insertNodeInto(
						vn, node, nodeIndex);

				// Advancing the index keeps countries in list order: with a start of 1, the first
				// match goes to index 1 and the next to index 2.
				++nodeIndex;

				// A placeholder child makes the default model report the node as a non-leaf before
				// its query has run.
				tree.insertNodeInto(
							new ViewTreeNode(Str.getStr(STR_PLEASE_WAIT), null), vn, 0);
			}
		}
	 }


	/**
	 * Read by both queries and null until setBrand is called.
	 */
	private TypeCategoryRec brandRec   = null;
	/**
	 * Replaced on every getJTreeModel call.
	 */
	private DefaultMutableTreeNode root = null;
}
