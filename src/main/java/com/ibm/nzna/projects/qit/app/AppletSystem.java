package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

/**
 * This class represents the operational portion of the Applet system.
 * This system is responsible for dynamically loading a specific
 * applet and storing the instance internally for later use.
 */
public class AppletSystem implements Runnable 
{
	/**
	 * The name of a Thread which notifies listeners that an applet was added.
	 */
	private final static String THREAD_FIRE_APPLET_ADD = "FAA";
	/**
	 * The name of a Thread which notifies listeners that an applet was removed.
	 */
	private final static String THREAD_FIRE_APPLET_REMOVE = "FAR";
	/**
	 * The Vector of AppletRec objects, ie: all of the applets available to the user.
	 */
	private static Vector appletVector = null;
	/**
	 * The file name to back up the Vector of AppletRecs
	 */
	private static final String APPLET_FILE	= "quest.applets";
	/**
	 * Instance of this class
	 */
	private static AppletSystem instance = null;

	/**
	 * All the currently loaded applets
	 */
	private static Vector runningAppletVec = null;

	/**
	 * All of the listeners for this class.
	 */
	private static Vector listenerVec = null;

/**
 * Creates a new instance of the AppletSystem.
 */
public AppletSystem() {
	// The last constructed instance becomes the shared one. addApplet and removeApplet call
	// getInstance(), so one must exist before they run.
	instance = this;
}

/**
 * Loads the Vector of AppletRecs from disk
 */
public void initialize() {
	// If reading fails, appletVector is left as it was, or set to an empty vector if none was loaded.
	try {
		appletVector = (Vector)QuestUtil.readObjectFromDisk(APPLET_FILE);
		if (appletVector==null) {
			appletVector = new Vector(1,1);
		}
	}

// log any failure reading the file.
	catch (Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		if (appletVector==null) {
			appletVector = new Vector(1,1);
		}
	}
}

/**
 * Adds an applet to the AppletSystem, so that a menu
 * item will appear for it.
 *
 * @param inApplet	The AppletRec to add to the system.
 */
public static void addApplet(AppletRec inApplet) {
	if (appletVector==null) {
		appletVector = new Vector(10,1);
	}
	// Duplicates are not checked. The list is saved before listeners are notified on a separate
	// thread.
	appletVector.addElement(inApplet);
	getInstance().writeToDisk();
	new Thread(getInstance(), THREAD_FIRE_APPLET_ADD).start();
}

/**
 * Removes the given applet from this system
 */
public static void removeApplet(AppletRec inApplet) {
	if (appletVector!=null) {
		appletVector.removeElement(inApplet);
		getInstance().writeToDisk();
		new Thread(getInstance(), THREAD_FIRE_APPLET_REMOVE).start();
	}
}
/**
 * Returns the list of applets to the user.
 */
public static Vector getAppletList() {
	// Returns a shallow copy, so callers can reorder or remove entries without touching the stored
	// list; the AppletRecs themselves are shared. Fails if initialize() has not loaded a vector
	// yet.
	return (Vector)appletVector.clone();
}

/**
 * Returns the instance of this class.
 */
public static AppletSystem getInstance() {
	return instance;
}

/**
 * Creates the applet that is represented by the AppletRec.  The applet
 * is added to the vector of running applets.
 * @param AppletRec inAppletRec The AppletRec which represents the applet
 * to be loaded;
 */
public static void createApplet(AppletRec inAppletRec) {
	new InitializeQuestAppletThread(inAppletRec);
}

/**
 * Called for notifying all of the AppletSystemListeners which
 * were stored in this class.
 */
public void run() {
	// The thread name chosen in addApplet or removeApplet decides which callback fires. Listeners
	// are called in registration order, off the caller's thread.
	String operation = Thread.currentThread().getName();

	if (listenerVec!=null && listenerVec.size()>0) {
		Vector listeners = (Vector)listenerVec.clone();
		int length = listeners.size();

		for(int i=0; i<length; i++) {
			if (operation.equals(THREAD_FIRE_APPLET_ADD)) {
				((AppletSystemListener)listeners.elementAt(i)).appletAdded();
			}
			if (operation.equals(THREAD_FIRE_APPLET_REMOVE)) {
				((AppletSystemListener)listeners.elementAt(i)).appletRemoved();
			}
		}
	}
}

/**
 * Adds a listener to this system.
 */
public static void addAppletSystemListener(AppletSystemListener inAppletSystemListener) {
	if (listenerVec==null) {
		listenerVec = new Vector(1,1);
	}
	listenerVec.addElement(inAppletSystemListener);
}

/**
 * Removes this listener from the system.
 */
public static void removeAppletSystemListener(AppletSystemListener inAppletSystemListener) {
	if (listenerVec!=null) {
		listenerVec.removeElement(inAppletSystemListener);
	}
}

/**
 * Writes the vector of applet records to a file.
 */
private void writeToDisk() {
	// Every cached applet is cleared before writing. Records therefore reload their applet lazily
	// on the next access after each save.
	if (appletVector!=null) {
		int length = appletVector.size();
		for(int i=0; i<length; i++) {
			((AppletRec)appletVector.elementAt(i)).prepareForSerialization();
		}
	
		QuestUtil.writeObjectToDisk(APPLET_FILE, appletVector);
	}
}

/**
 * Returns an applet by its name.
 */
public static AppletRec getAppletFromName(String inName) {
	AppletRec rec = null;
	AppletRec temp = null;
	if (appletVector!=null) {
		int length = appletVector.size();

		// Matches on column 1, the applet name, which loads each applet as it is checked. The
		// first match wins; null means no match.
		for (int i=0; i<length && rec==null; i++) {
			temp = (AppletRec)appletVector.elementAt(i);
			if (((String)temp.getColumnData(1)).equals(inName)) {
				rec = temp;
			}
		}
	}
	return rec;
}

/**
 * Adds a running applet.
 * @param QuestApplet inRunningApplet The running applet to add to the vector.
 */
protected static void addRunningApplet(QuestApplet inRunningApplet) {
	if (runningAppletVec==null) {
		runningAppletVec = new Vector(1,1);
	}
	runningAppletVec.addElement(inRunningApplet);
}

}
