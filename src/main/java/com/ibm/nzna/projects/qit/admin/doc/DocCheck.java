package com.ibm.nzna.projects.qit.admin.doc;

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
 * Admin applet that opens the document publish check panel. It keeps no state.
 */
public class DocCheck implements AdminConst, Serializable, QuestApplet, AppConst, Authority
{
  
	public String getName()
	{
		// The name and the description use the same string id.
		return Str.getStr(STR_DOCUMENT_PUB_CHECK);
	}
	
	public String getDescription()
	{
		return Str.getStr(STR_DOCUMENT_PUB_CHECK);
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

	public int getAuthority()
	{
		// Access requires level 55, a literal like the 41 in BrandMgmt.
		return 55;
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
		// show the publishing panel
		WindowSystem.createPanel(new DocPublishCheck());
	}

	/**
	 * Method used to initialise any components and gui for this applet.
	 *
	 * @return boolean (if initialisation successful)
	 */
	public boolean initialize()
	{
    // No setup is done here, and this always reports success.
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
		// The small and large icons use different ids, 121 and 126.
		return ImageSystem.getImageIcon(this, ImageSystem.QUESTION_SMALL);
	}

/**
 * Method used to return the large icon for this applet.  This is the icon displayed in the
 * category.
 *
 * @return ImageIcon
 */
	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.QUESTION_LARGE);
	}
}
