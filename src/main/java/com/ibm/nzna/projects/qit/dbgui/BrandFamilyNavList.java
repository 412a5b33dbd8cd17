package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Navigation list of the brand-group pairs: each brand's name followed by a link for each of its
 * families (groups). A click on a family selects that brand group and fires the list's action
 * listeners.
 */
public class BrandFamilyNavList extends NavList
{
	private static final String BRAND_GROUP_IND = "brandGroupInd";

	public BrandFamilyNavList()
	{
		super();

		Vector groups = Brands.getBrandGroups();
		Vector brandInds = new Vector(1);

		for (int i = 0; i < groups.size(); i++)
		{
			TypeGroupRec groupRec = (TypeGroupRec)groups.elementAt(i);
			Integer brandInd = new Integer(groupRec.getBrandInd());

			// each brand once, with all of its families under it
			if (brandInds.contains(brandInd))
				continue;
			brandInds.addElement(brandInd);

			TypeBrandRec brandRec = Brands.brandRecFromBrandGroupInd(groupRec.getBrandGroupInd());
			JLabel brandLabel = new JLabel(brandRec.toString());
			brandLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
			add(brandLabel);

			Vector families = Brands.groupsFromBrand(groupRec.getBrandInd());
			for (int j = 0; j < families.size(); j++)
			{
				TypeGroupRec familyRec = (TypeGroupRec)families.elementAt(j);
				DButton familyButton = new DButton("  " + familyRec.toString());
				familyButton.putClientProperty(BRAND_GROUP_IND, new Integer(familyRec.getBrandGroupInd()));
				add(familyButton);
			}
		}
	}

	/**
	 * The brand group of the family last clicked, or 0 if none was.
	 */
	public int getSelectedBrandGroupInd()
	{
		DButton button = getSelectedButton();

		if (button == null)
			return 0;
		return ((Integer)button.getClientProperty(BRAND_GROUP_IND)).intValue();
	}
}
