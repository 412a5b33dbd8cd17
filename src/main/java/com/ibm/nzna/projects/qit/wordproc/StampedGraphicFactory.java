/*
 * Keeps a fixed table of stamped graphics, where each row holds a localized group label and an
 * image file name, and answers queries from it. getStampedGroups collapses the table into its
 * group labels. getImageIconsFromGroup loads one group's icons and stores each file name as the
 * icon description, which getNameFromImageIcon reads back. containsImage tests a file name, and
 * copyToTemp copies the table's files from the current skin folder under the home directory to the
 * temp directory.
 */
package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;

import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;

public class StampedGraphicFactory implements AppConst
{
    /**
     * Rows of one group must be adjacent, since getStampedGroups drops a label only when it equals
     * the previous row's; the labels come from Str when the class loads.
     */
    private static final String[][] graphicList =
    {
	{ Str.getStr(STR_DOCLINKS), "diskette.gif" },
	{ Str.getStr(STR_DOCLINKS), "doclink.gif" },
	{ Str.getStr(STR_DOCLINKS), "photolink.gif" },
	{ Str.getStr(STR_ESALES), "buyibm.gif" },
	{ Str.getStr(STR_ESALES), "buy_ww.gif" },
	{ Str.getStr(STR_ESALES), "buy_us.gif" },
	{ Str.getStr(STR_WINDOWS2000), "win2000.gif" },
	{ Str.getStr(STR_WINDOWS2000), "biossmall.gif" },
	{ Str.getStr(STR_WINDOWS2000), "video2small.gif" },
	{ Str.getStr(STR_WINDOWS2000), "othersmall.gif" },
	{ Str.getStr(STR_WINDOWS2000), "utilitiessmall.gif" },
	{ Str.getStr(STR_WINDOWS2000), "installsmall.gif" }
    };

    /**
     * Lists each group once, in table order; the twelve rows give three labels, from STR_DOCLINKS,
     * STR_ESALES and STR_WINDOWS2000.
     */
    public static final String[] getStampedGroups()
    {
	String list[] = null;
	Vector vec = new Vector(graphicList.length);
	int i = 0;

	for (int k = 0; k < graphicList.length; k++)
	{
	    // the first entry has no predecessor and lands in the catch
	    try
	    {
		if (!graphicList[k][0].equals(graphicList[k - 1][0]))
		    vec.addElement(graphicList[k][0]);
	    } catch (Exception e)
	    {
		vec.addElement(graphicList[k][0]);
	    }
	}
	vec.trimToSize();

	list = new String[vec.size()];
	vec.copyInto(list);

	return list;
    }

    public static final Vector getImageIconsFromGroup(String group)
    {
	Vector retVec = new Vector(10, 10);
	ImageIcon imageIcon = null;
	int i = 0;

	while (i < graphicList.length)
	{
	    if (graphicList[i][0].equals(group))
	    {
		imageIcon =
			new ImageIcon("skins" + File.separator + graphicList[i][1]);
		imageIcon.setDescription(graphicList[i][1]);
		retVec.addElement(imageIcon);
	    }
	    i++;
	}
	retVec.trimToSize();
	return retVec;
    }

    public static final String getNameFromImageIcon(ImageIcon imageIcon)
    {
	return imageIcon.getDescription();
    }

    /**
     * Exact, case-sensitive match against the table's file names.
     */
    public static final boolean containsImage(String imageName)
    {
	int i = 0;
	boolean found = false;

	while (!found && i < graphicList.length)
	{
	    found = graphicList[i][1].equals(imageName);
	    i++;
	}

	return found;
    }

    /**
     * Calls the single-file copy for every row, in table order.
     */
    public static final Vector copyToTemp()
    {
	Vector retVec = new Vector(10, 10);
	ImageIcon imageIcon = null;
	int i = 0;

	while (i < graphicList.length)
	{
	    copyToTemp(graphicList[i][1]);
	    i++;
	}

	retVec.trimToSize();
	return retVec;
    }

    /**
     * Copies one image to the temp directory. The source is homeDir/skins/skinName/file.
     */
    public static final void copyToTemp(String file)
    {
	// The home directory and skin name are read from PropertySystem on every call.
	QuestUtil.copyFileToTempDir(PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR) + File.separator + "skins" + File.separator
		+ PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME) + File.separator + file);
    }
}
