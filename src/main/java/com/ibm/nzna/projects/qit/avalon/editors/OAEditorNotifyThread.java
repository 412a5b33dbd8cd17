package com.ibm.nzna.projects.qit.avalon.editors;

import java.util.Vector;

/**
 * This is what is used to notify the listeners that the save has completed.
 *
 * @see	OAEditorPanel
 */

class OAEditorNotifyThread extends Thread implements Runnable

{

private Vector listenerVec = null;
private Object object = null;
private OAEditorPanel editorPanel = null;


/*
 * Constructor.
 */
public OAEditorNotifyThread(OAEditorPanel panel, Vector listenerVec, Object object)
	{
	editorPanel = panel;
	this.listenerVec = listenerVec;
	this.object = object;
	}


/*
 * Actually runs the routine that was given.
 */
public void run()
	{
	// run() sends on the calling thread; start() would send on a new one.
	if (listenerVec != null) {
		Object[] listeners = listenerVec.toArray();
		int x = 0,
			max = listeners.length;

		// getPublished is called once per listener, so each one gets the panel's state at the
		// moment it is notified.
		for (x = 0; x < max; x++) {
			((OASaveListener) listeners[x]).saveComplete(editorPanel, object, editorPanel.getPublished());
			}
		}
	}


/**
 * Always returns false.
 */
public boolean bookmark()
	{
	return false;
	}


}
