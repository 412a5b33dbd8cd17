/*
 * Shows a combo box of the brands from Brands.getBrands, with a placeholder entry in front that
 * asks the user to select a view. The panel has no layout manager, so doLayout alone places the
 * combo box along the top row.
 */
package com.ibm.nzna.projects.qit.product.manager.productview;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ProductViewPanel extends JPanel implements Runnable, ActionListener, AppConst {

	// main views
	private JComboBox cb_VIEWS = null;
	private JPanel brd_DATAMAP = null;
	private JPanel brd_MISFIT = null;
	private JPanel brd_BRAND = null;

	private NavListGroup openDraftBrandList = null;
	private NavListGroup existingProductsBrandList = null;

	private NavListGroup openDraftBrandByProject = null;
	private NavListGroup existingProductsBrandByFamily = null;
	private NavListGroup existingProductsBrandByProject = null;

	// misfit
	private NavListGroup misfitBrand = null;

	// misfit
	private NavListGroup misfitFamily = null;

	// misfit
	private NavListGroup misfitSeries = null;

	// misfit
	private NavListGroup misfitByProjectName = null;

	// listeners
	private Vector listeners = new Vector(1,1);
	private HotLinkGroup hotLinkGroup = new HotLinkGroup();
	private boolean initialized = false;

	// layout
	private JScrollPane viewScroll = null;
	/**
	 * Constructor
	 */

	public ProductViewPanel() {
		createGUI();
	}
	private void createGUI(){
		// A placeholder record with id -1 and the localized select-a-view text is inserted at
		// index 0 of the returned vector, so it becomes the combo box's first and initially
		// selected item.
		Vector views = Brands.getBrands();
		views.insertElementAt(new TypeBrandRec(-1,Str.getStr(STR_SELECT_A_VIEW),0),0);
		cb_VIEWS = new JComboBox(views);
		// With a null layout, children get their bounds only from doLayout, so any new component
		// added here also needs a setBounds call there.
		setLayout(null);
		add(cb_VIEWS);
	}
	public void doLayout() {
		Dimension size = getSize();
		int x = 5, y = 5, rowHeight = GUISystem.getRowHeight();
		super.doLayout();
		// The box spans the width less a 5-pixel margin on each side: in a 300-pixel-wide panel it
		// sits at x=5 with width 290 and is one row high.
		cb_VIEWS.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight + 5;
	}

	public void setPanel() {
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof HotLinkLabel) {
			HotLinkLabel source = (HotLinkLabel) e.getSource();
		}
	}
	public void run() {
	}
}
