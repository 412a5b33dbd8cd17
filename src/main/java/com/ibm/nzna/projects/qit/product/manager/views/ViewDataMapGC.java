/*
 * Builds a flat list that maps each draft OPICM country and its geography to a Quest country.
 * createMappingVector reads every draft opicmcountry category, takes its draft parent as the
 * geography, and asks OPICMMapper for the Quest country record. getJTreeModel adds each row as a
 * direct child of the root. Since all rows are read up front, refreshViewTree has nothing to load,
 * and getBrand and getFullSQL return null.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.product.OPICMMapper;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.CountryMappingRow;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This presents all mapping information between OPICM and Quest for
 * Geographies and Countries in a list display
 */
public class ViewDataMapGC implements ProductConst, PMNavView, AppConst {

	public String getName() {
		return(Str.getStr(STR_GEOGRAPHY_COUNTRY));
	}

	public String getShortName() {
		return(Str.getStr(STR_GEOGRAPHY_COUNTRY));
	}

	/**
	 *	Not used by this view.
	 */
	public void setBrand(TypeCategoryRec brand) {}

	public DefaultTreeModel getJTreeModel() {
		DefaultMutableTreeNode root = null;
		Vector mappingVec = createMappingVector();
		DefaultTreeModel treeModel = new DefaultTreeModel(root = new DefaultMutableTreeNode());
		if (mappingVec != null && mappingVec.size() > 0) {
			int size = mappingVec.size();
			MutableTreeWrapper treeNode;
			for (int i=0; i < size; i++) {
				treeNode = new MutableTreeWrapper();
				treeNode.setDataObject(mappingVec.elementAt(i));
				// Every row is inserted at index 0, in front of the rows before it, so the list
				// shows the vector in reverse order; rows A, B, C appear as C, B, A.
				treeModel.insertNodeInto(treeNode, root, 0);
			}
		}
		return(treeModel);
	}

	public void refreshViewTree(DefaultTreeModel model, ViewTreeNode node) {

	}

	public int getTitlePadding() {
		return(10);
	}

	private Vector createMappingVector() {

		Vector seriesVec = TypeCategory.getDraftCategories("opicmcountry");
		Vector mappingVec = new Vector(1);
		CountryMappingRow mapRow = null;		

		OPICMMapper mapper = new OPICMMapper();

		if (seriesVec != null && seriesVec.size() > 0) {
			int size = seriesVec.size();
			for (int i=0; i < size; i++) {
				// There is no per-row exception handling here. A country without a draft geography
				// parent is skipped.
				mapRow = new CountryMappingRow();

				TypeCategoryRec series = (TypeCategoryRec)seriesVec.elementAt(i);
				mapRow.oCountry = series;
				// The geography is looked up among the draft categories by the country's parent
				// index.
				mapRow.oGeo = TypeCategory.getDraftCategory(series.getParentCatInd());
				if (mapRow.oGeo == null) {
					continue;
				}
				// The row is added whatever the mapper returns for this geography and country
				// pair.
				mapRow.countryRec = mapper.getQuestCountryFromOPICM(mapRow.oGeo.toString(), mapRow.oCountry.toString());
				mappingVec.addElement(mapRow);
			}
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
		String[] columnHeadings = {"OGeography", "OCountry", Str.getStr(STR_COUNTRY)};
		return(columnHeadings);
	}

	public int[] getColumnWidths() {
		// Three columns, each 150 wide, or 450 in total when all are shown; a property that is
		// turned off sets its column to 0.
		int[] widths = {(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OGEO) ? 150 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OCOUNTRY) ? 150 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_COUNTRY) ? 150 : 0) };

		return(widths);
	}
}
