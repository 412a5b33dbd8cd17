package com.ibm.nzna.projects.qit.admin.brandmgmt;

import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * Admin applet entry point. It only opens the brand selection panel and holds no state of its own.
 */
public class BrandMgmt implements AdminConst, Serializable,
            QuestApplet, AppConst, Authority
{
    /**
     * Method used to return the name of the desktop/category icon.
     *
     * @return String
     */
    public String getName()
    {
      // SelectBrandPanel.getName uses the same id, so the applet and its first panel show the same
      // title.
      return Str.getStr(STR_BRAND_MANAGEMENT);
    }

        /**
         * Method used to return a description about this desktop icon
         *
         * @return String
         */
    public String getDescription()
    {
      // The description uses its own id, separate from the name.
      return Str.getStr(STR_BRAND_MANAGEMENT_DESCRIPT);
    }

    /**
     * Method used to determine if the chat service should be activated
     * for this applet.
     *
     *@return boolean
    */
    public boolean canChat()
    {
      return true;
    }

        /**
         * Method used to return the authority required to access
         *
         * @return int
         */
    public int getAuthority()
    {
      // The level is a literal rather than a named constant. DocCheck returns 55 in the same way.
      return 41;
    }

    /**
    * Method used to stop this applet
    */
    public void stop()
    {

    }

    /**
     * Method used to start this applet
     */
    public void start()
    {
      // create the Panel for viewing the brands first
      WindowSystem.createPanel(new SelectBrandPanel());
    }

    /**
     * Method used to initialise any components and gui for this applet.
     *
     * @return boolean (if initialisation successful)
     */
    public boolean initialize()
    {

      // Nothing is set up here and this always reports success. Each start builds a new panel
      // instead.
      return true;
    }
        /**
         * Method used to return the small icon for this applet.  This is the icon displayed in the
         * toolbar at the top of the desktop or in the category.
         *
         * @return ImageIcon
         */
	public ImageIcon getSmallIcon()
	{
		// Id 237 is also the icon SelectBrandPanel returns from getIcon.
		return ImageSystem.getImageIcon(this, ImageSystem.BRAND_MANAGEMENT_SMALL);
	}

        /**
         * Method used to return the large icon for this applet.  This is the icon displayed in the
         * category.
         *
         * @return ImageIcon
         */
	public ImageIcon getIcon()
	{
		// Id 236 is also shown beside every brand link in SelectBrandPanel.
		return ImageSystem.getImageIcon(this, ImageSystem.BRAND_MANAGEMENT);
	}
}
