package com.ibm.nzna.projects.qit.questweb.image;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * This class is the QuestApplet for the Image Management Utility desktop icon
 * which allows users to view and maintain images in Quest in an easy to use environment.
 *
 */
public class ImageManagement implements Serializable, QuestApplet, AppConst, Authority {

    /* (non-Javadoc)
     * @see com.ibm.nzna.projects.qit.app.QuestApplet#getName()
     */
    public String getName() {
        return "Image Management";
    }

    /* (non-Javadoc)
     * @see com.ibm.nzna.projects.qit.app.QuestApplet#getDescription()
     */
    public String getDescription() {
        return "Allows you to manage all images in Quest";
    }

    /**
     * This tells the App whether this QuestApplet can be launched
     * in a conference form.
     */
    public boolean canChat() {
        // Returning false keeps this tool out of the conference form.
        return false;
    }

    /**
     * This method controls the type of users allowed to start this app.
     */
    public int getAuthority() {
        return 1;
    }

    /* (non-Javadoc)
     * @see com.ibm.nzna.projects.qit.app.QuestApplet#stop()
     */
    public void stop() {}

    /* (non-Javadoc)
     * @see com.ibm.nzna.projects.qit.app.QuestApplet#start()
     */
    public void start() {
        // Each start builds and registers a new panel. Stop keeps no reference to it, so nothing
        // here closes it.
        WindowSystem.createPanel(new ImageManagementPanel());
    }

    /* (non-Javadoc)
     * @see com.ibm.nzna.projects.qit.app.QuestApplet#initialize()
     */
    public boolean initialize() {
        // No setup is needed here, because start creates everything it uses.
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.nzna.projects.qit.app.QuestApplet#getSmallIcon()
     */
    public ImageIcon getSmallIcon() {
        // This uses the same image index as ImageManagementPanel.getIcon, so the desktop entry and
        // the open panel share one small icon.
        return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL);
    }

    /* (non-Javadoc)
     * @see com.ibm.nzna.projects.qit.app.QuestApplet#getIcon()
     */
    public ImageIcon getIcon() {
        return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_LARGE);
    }

}
