package com.ibm.nzna.projects.qit.avalon.editors;

import java.util.Vector;

/**
 * This is used to notify the listeners that the panel has changed.
 *
 * @see	OAEditorPanel
 */

class OAEditNotifyThread extends Thread implements Runnable

{

private Vector listenerVec = null;
private EditPanel editPanel = null;


/*
 * Constructor.
 */
public OAEditNotifyThread(Vector listenerVec, EditPanel editPanel)
	{
	this.listenerVec = listenerVec;
	this.editPanel = editPanel;
	}


/*
 * Actually runs the routine.
 */
public void run()
	{
	// run() notifies on whichever thread calls it; start() would use a new one.
	if (listenerVec != null) {
		// Each element must be an EditPanelListener, or the cast throws.
		int x = 0,
			max = listenerVec.size();

		for (x = 0; x < max; x++) {
			((EditPanelListener) listenerVec.elementAt(x)).editPanelChanged(editPanel);
			}
		}
	}


/**
 * Always returns false.
 */
public boolean bookmark()
	{
	// Always false.
	return false;
	}


}
