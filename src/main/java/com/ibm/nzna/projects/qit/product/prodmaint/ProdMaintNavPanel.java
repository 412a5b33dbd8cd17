/*
 * Shows the brand family list in a navigation panel and passes each selected brand group index on
 * to the product maintenance panel. The constructor only stores the target panel, so initialize
 * must run before start or any list event, because brandFamilyList is null until then. start calls
 * actionPerformed(null) to push the initial selection.
 */
package com.ibm.nzna.projects.qit.product.prodmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.dbgui.BrandFamilyNavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ProdMaintNavPanel extends JPanel implements AppConst, ActionListener,  NavPanel
{
	private BrandFamilyNavList brandFamilyList = null;
	private ProdMaintPanel prodMaintPanel = null;
	private int currentBrandGroupInd = 0;

	private HotLinkGroup buttonGroup = new HotLinkGroup();
	
	public void initialize()
	{
		brandFamilyList = new BrandFamilyNavList();

		setBackground(Color.white);
		brandFamilyList.addActionListener(this);
	    setLayout(new BorderLayout());
		add(brandFamilyList, BorderLayout.CENTER);

		GUISystem.setPropertiesOnPanel(this);
	}

	/**
	 * This method is called by the Navigation panel to get the title for this panel
	 *
	 * @return the title for the panel
	 * @see NavPanel
	 */
	public String getTitle()
	{
		return Str.getStr(STR_BRAND_FAMILY);
	}

	public void start()
	{
		actionPerformed(null);
	}

	public void stop()
	{
		//no code needed
	}

	public JComponent getJComponent()
	{
		return this;
	}

	/**
	 * Reads the index from the list rather than the event, which lets start pass null. An index of
	 * zero or below is stored but not forwarded to the target panel.
	 */
	public void actionPerformed(ActionEvent e)
	{
		currentBrandGroupInd = brandFamilyList.getSelectedBrandGroupInd();		
		if ((prodMaintPanel != null) && (currentBrandGroupInd > 0))
		{
			prodMaintPanel.setBrandGroup(currentBrandGroupInd);
		}
	}

	public ProdMaintNavPanel(ProdMaintPanel panel)
	{
		super();
		prodMaintPanel = panel;
	}

}
