/*
 * Builds a Swing tree model for archived actions: one node per geography in the shared type list,
 * each carrying its own SQL query and a placeholder child. setBrand must run with a non-null
 * record before getJTreeModel, because the query text reads brandRec once per geography.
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

public class ViewArchivedAction implements OANavView, AppConst
{
	private TypeCategoryRec			brandRec			= null;
	private DefaultMutableTreeNode	root				= null;

	public String
	getName() { return(Str.getStr(STR_ARCHIVED) + " " + Str.getStr(STR_ACTIONS)); }
	public String
	getKey()
	{
		// Comma-joined column labels, except that title and last-touched-on are separated only by
		// a space.
		return (Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) +
				" " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY));
	}
	public String
	getShortName() { return (Str.getStr(STR_ACTIONS)); }

	public void setBrand(TypeCategoryRec brandRec)
	{
		this.brandRec = brandRec;
	}

	public DefaultTreeModel
	getJTreeModel()
	{
		DefaultTreeModel model = null;
		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		// A new root and model are made on each call, and the root field is replaced each time; a
		// null or empty geography list returns this empty root.
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		if ((geoVec != null) && (geoVec.size() > 0)) {
			int size = geoVec.size();
			ViewTreeNode node = null;

			for (int i = 0; i < size; i++){
				// Geography records whose indicator is 6 get no node and no query.
				if (((TypeGeoRec)geoVec.elementAt(i)).getInd() == 6){
					continue;
				}

				node = new ViewTreeNode();
				node.setName(((TypeGeoRec)geoVec.elementAt(i)).toString());
				model.insertNodeInto(node, root, root.getChildCount());

				// Reads archived ('Y') actions in this geography's countries. The brand clause
				// appears only for a non-negative indicator: 3 gives "A.BRANDIND = 3 AND ", while
				// -1 adds nothing and matches every brand.
				node.setSQL("SELECT A.ACTIONIND,   " +
							"B.DOCCLASSIND, " +
							"B.TITLE,        " +
							"A.CHANGEDTIME, " +
							"A.DBUSER,      " +
							"B.SORTORDER " +
							"FROM   OA.ACTION        A,        " +
							"OA.ACTIONTITLE   B,        " +
							"OA.ACTIONCOUNTRY C  " +
							"WHERE  A.ARCHIVED       = 'Y' AND " +
							((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
							"       A.ACTIONIND      = C.ACTIONIND   AND " +
							"       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + ((TypeGeoRec)geoVec.elementAt(i)).getInd() + ") AND " +
							"       B.ACTIONIND      = A.ACTIONIND " +
							"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
							"FOR FETCH ONLY");

				// The placeholder child makes the node a non-leaf, so the tree shows it as
				// expandable before any rows are fetched.
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
			}
			return model;
		}
		return model;
	}

}
