package com.ibm.nzna.projects.qit.recyclebin;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * This class is responsible for createing the Qit RecycleBin
 * applet.
 *
 */
public class RecycleBin implements Serializable, QuestApplet,
                                                 AppConst {
				 																 

	private RecycleBinPanel panel = null;


	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getName()
	 */
	public String getName() {
		// Uses the same string id as RecycleBinPanel.getName(), so the applet and its panel show
		// the same name.
		return(Str.getStr(STR_RECYCLE_BIN));
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getDescription()
	 */
	public String getDescription() {
		return(Str.getStr(STR_RECYCLE_BIN_DESCRIPT));
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#canChat()
	 */
	public boolean canChat() {
		return(false);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getAuthority()
	 */
	public int getAuthority() {
		// Returns 0 as the minimum security setting, the same value Sample uses.
		return(0);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#stop()
	 */
	public void stop() {}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#start()
	 */
	public void start() {
		// initialize() must run first, otherwise panel is still null when it is handed to the
		// window system.
		WindowSystem.createPanel(panel);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#initialize()
	 */
	public boolean initialize() {
		panel = new RecycleBinPanel();

		return(true);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getSmallIcon()
	 */
	public ImageIcon getSmallIcon() {
		// Same image id as RecycleBinPanel.getIcon(), so the applet and its panel show the same
		// small icon.
		return(ImageSystem.getImageIcon(this, ImageSystem.SMALL_RECYCLE_BIN));
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getIcon()
	 */
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.LARGE_RECYCLE_BIN));
	}

}
