package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.util.LogSystem;

/**
 * Creating and initializing an applet can take some time, so it is
 * done in a separate thread to avoid delaying the rest of the user interface.
 */
public class InitializeQuestAppletThread implements AppConst, Runnable {
    private AppletRec appletRec = null;

    /**
     * Store the applet record and start the thread.
     */
    public InitializeQuestAppletThread(AppletRec rec) {
        // The record is stored before the thread starts so that run() sees it.
        appletRec = rec;

        //create the thread and start it.
        Thread thread = new Thread(this);
        // The thread starts before the constructor returns.
        thread.start();
    }

    /**
     * This actually creates, initializes and starts the applet
     */
    public void run() {
        try {
            if(appletRec != null) {
            	QuestApplet applet = appletRec.createQuestApplet();
            	// The applet is started and registered only when initialize() returns true.
            	// Exceptions are logged and not rethrown.
            	if(applet.initialize()) {
	            	applet.start();
					AppletSystem.addRunningApplet(applet);
            	}
            }

        } catch(Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
    }
}
