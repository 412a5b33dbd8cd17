/*
 * Builds a flat list that maps each draft OPICM project to a Quest family and brand.
 * createMappingVector goes through every draft category of level opicmproject, looks up its draft
 * series, family and brand parents, and asks OPICMMapper for the matching Quest family. The Quest
 * brand is that family's parent category. getJTreeModel puts all rows under one unlabelled node
 * beneath the root. Since every row is built up front, refreshViewTree has nothing to load, and
 * getBrand and getFullSQL return null.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.product.OPICMMapper;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.BrandMappingRow;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This presents all mapping information between OPICM and Quest for
 * Brands, Families and Series (BFS) in a list display
 */
public class ViewDataMapBFS implements ProductConst, PMNavView, AppConst {

	private TypeCategoryRec typeCategoryRec = null;

	private DefaultMutableTreeNode root = null;

	public String getName() {
		return(Str.getStr(STR_BRAND_FAMILY_SERIES));
	}

	public String getShortName() {
		return(Str.getStr(STR_BRAND_FAMILY_SERIES));
	}

	/**
	 *	Not used by this view.
	 */
	public void setBrand(TypeCategoryRec brand) {
	}

	public DefaultTreeModel getJTreeModel() {
		DefaultMutableTreeNode root = null;
		Vector mappingVec = createMappingVector();
		DefaultTreeModel treeModel = new DefaultTreeModel(root = new DefaultMutableTreeNode());
		ViewTreeNode newNode;
		// Exactly one ViewTreeNode is created and inserted under the root, even when there are no
		// rows. Every mapping row is its child, in the order the rows were read.
		newNode = new ViewTreeNode();

		if (mappingVec != null && mappingVec.size() > 0) {
			int size = mappingVec.size();

			MutableTreeWrapper treeNode;
			for (int i=0; i < size; i++) {
				treeNode = new MutableTreeWrapper();
				treeNode.setDataObject(mappingVec.elementAt(i));
				newNode.add(treeNode);
			}
		}
		treeModel.insertNodeInto(newNode, root, 0);
		return(treeModel);
	}

	/**
	 * Has nothing to load lazily: all rows are already children of the single node built by
	 * getJTreeModel.
	 */
	public void refreshViewTree(DefaultTreeModel model, ViewTreeNode node) {

	}

	public int getTitlePadding() {
		return(35);
	}

	private Vector createMappingVector() {

		Vector oProjectVec = TypeCategory.getDraftCategories("opicmproject");
		Vector mappingVec = new Vector(1);
		BrandMappingRow mapRow = null;

	 	OPICMMapper mapper = new OPICMMapper();

		if (oProjectVec != null && oProjectVec.size() > 0) {

			int size = oProjectVec.size();

			for (int i=0; i < size; i++) {
				try {
					TypeCategoryRec oProject = (TypeCategoryRec)oProjectVec.elementAt(i);
					if (oProject != null) {
						mapRow = new BrandMappingRow();

						mapRow.oProject = oProject;
						// Each lookup asks TypeCategory for the project's draft ancestor of the
						// named level. If any of them is null, calling toString on it in the
						// mapper call throws, and the catch below logs the row and skips it.
						mapRow.oSeries = TypeCategory.getDraftParentCategory(oProject, "opicmseries");
						mapRow.oFamily = TypeCategory.getDraftParentCategory(oProject, "opicmfamily");
						mapRow.oBrand = TypeCategory.getDraftParentCategory(oProject, "opicmbrand");

						mapRow.family = mapper.getQuestFamilyFromOPICM(mapRow.oBrand.toString(), mapRow.oFamily.toString(), mapRow.oSeries.toString(), mapRow.oProject.toString());
						// If the mapper finds no Quest family, the row is still added, with both
						// family and brand left null.
						if( mapRow.family != null )
							mapRow.brand = TypeCategory.getCategory(mapRow.family.getParentCatInd());

						mappingVec.addElement(mapRow);
					}
				} catch(Exception e) {
					// A failure affects only the current project; the loop carries on with the
					// next one.
					LogSystem.log(LogSystem.LOG_SEVERE,"Could not create BrandMappingRow object for view. Current BrandMappingRow information:\n" + mapRow.toDebug());
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				}
			}
			return(mappingVec);
		}
		return(mappingVec);
	}

	public TypeCategoryRec getBrand() {
		return(null);
	}

	public String getFullSQL() {
		return(null);
	}

	public String[] getColumnNames() {
		String[] columnHeadings = {"OBrand", "OFamily", "OSeries", "OProject", Str.getStr(STR_BRAND), Str.getStr(STR_FAMILY)};
		return(columnHeadings);
	}

	public int[] getColumnWidths() {

		// Six columns, each 150 wide when shown, or 900 in total with all of them on; the order
		// matches getColumnNames.
		int[] widths = {
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OBRAND) ? 150 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OFAMILY) ? 150 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OSERIES) ? 150 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OPROJECT) ? 150 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_BRAND) ? 150 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_FAMILY) ? 150 : 0) };

		return widths;
	}
}
