/*
 * Navigation side panel for the mail feature: a brand chooser above a list of view links. The
 * constructor only stores the owning ProMailPanel. initialize must run before layout or start,
 * because it creates every component. Clicking a link forwards that link's view identifier to
 * ProMailPanel.setView, and start preselects the user's default brand when that brand is found.
 */
package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ProMailNavPanel extends JPanel implements ProMailConst, NavPanel, AppConst, ActionListener
{
	// Components for panel
	private JTitle st_BRAND = null;
	private JComboBox cb_BRAND = null;
	private JTitle st_VIEW = null;
	private NavList viewList = null;
	private JScrollPane viewScroll = null;


	private ProMailPanel proMailPanel = null;
	private int view = 0;

	public ProMailNavPanel(ProMailPanel proMailPanel)
	{
		this.proMailPanel = proMailPanel;
	}
	
	public void initialize()
	{
		HotLinkGroup buttonGroup = new HotLinkGroup();
		HotLinkLabel label = null;

		st_BRAND = new JTitle(Str.getStr(STR_BRAND));
		st_VIEW = new JTitle(Str.getStr(STR_VIEWS));

		viewList = new NavList();
		// The combo's first entry is a plain string standing for all brands, followed by the brand
		// records.
		cb_BRAND = new JComboBox(getBrandList());

		viewList.setBackground(Color.white);

		st_BRAND.setFont(FontSystem.smallTitleFont);
		st_VIEW.setFont(FontSystem.smallTitleFont);


		// Absolute positioning, so doLayout must set the bounds of every component.
		setLayout(null);

		add(st_BRAND);
		add(st_VIEW);
		add(cb_BRAND);
		add(viewList);

		viewList.addActionListener(this);


		// Each link carries its view identifier as its id, which actionPerformed reads back; the
		// links appear in this order, with All first.
		viewList.add(label = new HotLinkLabel(Str.getStr(STR_ALL), VIEW_ALL));
		buttonGroup.add(label);

		viewList.add(label = new HotLinkLabel(Str.getStr(STR_BY_EMAILDATE), VIEW_EMAILABLE_DATE));
		buttonGroup.add(label);
		
		viewList.add(label = new HotLinkLabel(Str.getStr(STR_BY_DATERANGE), VIEW_DATE_RANGE));
		buttonGroup.add(label);

		viewList.add(label = new HotLinkLabel(Str.getStr(STR_BY_DOCID), VIEW_DOCID));
		buttonGroup.add(label);
		
		viewList.add(label = new HotLinkLabel(Str.getStr(STR_TONIGHTS_EMAIL), VIEW_EMAIL_TONIGHT));
		buttonGroup.add(label);
	}


	public void doLayout()
	{
		// Uses the full width, since x stays 0, and stacks a title, the combo, a 5-pixel gap, a
		// title and then the list. With a row height of 20 and a panel height of 300, the list
		// starts at 65 and is 230 tall.
		Dimension size = getSize();
		int x = 0;
		int y = 0;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		st_BRAND.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight;

		cb_BRAND.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight + 5;

		st_VIEW.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight;

		viewList.setBounds(x, y, (size.width - (x * 2)), (size.height - y - 5));
	} 

	public String getTitle()
	{
		return Str.getStr(STR_VIEWS);
	}

	public void actionPerformed(ActionEvent event) {
		// Only link clicks are acted on; events from other sources are ignored.
		if (event.getSource() instanceof HotLinkLabel){
			proMailPanel.setView(((HotLinkLabel)event.getSource()).getId());
		}
	}

	public void stop()
	{}


	public JComponent getJComponent()
	{
		return (JComponent) this;
	}

	public void start() {
		// set the brand selected by the user.
		TypeCategoryRec brandRec = (Brands.getBrand(PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND)));
		// When the stored default brand is not found, nothing changes and the combo stays on its
		// first entry, all brands.
		if (brandRec != null) {
			cb_BRAND.setSelectedItem(brandRec);
		}
	}

	private Vector getBrandList()
	{
		Vector vec = Brands.getBrands();

		// Inserted at position 0 of the vector returned by Brands.getBrands, which shifts every
		// brand down by one.
		vec.insertElementAt(Str.getStr(STR_ALL_BRANDS), 0); // all brands

		return vec;
	}

	/**
	 * get method for brand combo
	 */
	protected TypeCategoryRec getBrand() {
		try {
			// When the all-brands string is selected the cast fails and null is returned, so null
			// means that no single brand is chosen.
			return (TypeCategoryRec) cb_BRAND.getSelectedItem();
		} catch (Exception e) {
			return null;
		}
	}

	public int getView(){
		return view;
	}	

} /* ProMailNavPanel */
