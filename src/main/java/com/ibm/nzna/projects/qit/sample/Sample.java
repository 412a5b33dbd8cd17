package com.ibm.nzna.projects.qit.sample;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import javax.swing.ImageIcon;

/**
 *
 * <p>This sample provides an example Applet.
 *
 *
 */
public class Sample implements AppConst,
                                                    Authority,
                                                    QuestApplet {



	/**
	 * Get the small icon for this applet
	 *
	 * @see QuestApplet#getSmallIcon()
	 */
	public ImageIcon getSmallIcon() {
		// The image lookup is anchored on MainWindow.getInstance(), whereas SamplePanel passes
		// itself; id 43 is also SamplePanel's icon.
		return(ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.DOCUMENT_SMALL));
	}

	/**
	 * Get the icon for this applet
	 *
	 * @see QuestApplet#getIcon()
	 */
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.DOCUMENT_LARGE));
	}

	/**
	 * Get the name of this applet
	 *
	 * @see QuestApplet#getName()
	 */
	public String getName() {
		return(Str.getStr(STR_SAMPLE));
	}

	/**
	 * Get the description for this applet
	 *
	 * @see QuestApplet#getDescription()
	 */
	public String getDescription() {
		return(Str.getStr(STR_SAMPLE_LONG_DESCRIPTION));
	}

	/**
	 * Get whether this applet can talk in chat
	 *
	 * @see QuestApplet#canChat()
	 */
	public boolean canChat() {
		return(false);
	}

	/**
	 * Get the minimum security setting to run this applet
	 *
	 * @see QuestApplet#getAuthority()
	 */
	public int getAuthority() {
		// Returns 0 as the minimum security setting, the same value RecycleBin uses.
		return(0);
	}

	/**
	 * called by the main system whenever this applet is to start
	 *
	 * @see QuestApplet#start()
	 */
	public void	start() {
		// A new SamplePanel is built on every start, so each start opens a fresh panel with an
		// empty list.
		WindowSystem.createPanel(new SamplePanel());
	}

	/**
	 * Called by the main system to initialize this applet.
	 *
	 * @see QuestApplet#initialize()
	 */
	public boolean	initialize() {
		// Nothing is prepared here; unlike RecycleBin, no panel is kept between starts.
		return(true);
	}

}
