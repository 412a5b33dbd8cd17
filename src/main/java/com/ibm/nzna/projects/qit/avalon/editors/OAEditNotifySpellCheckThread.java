package com.ibm.nzna.projects.qit.avalon.editors;

import java.util.Vector;

/**
 * This is used to notify the listeners that a spell check of the panel has completed.<br>
 *
 * @see	OAEditorPanel
 */

class OAEditNotifySpellCheckThread extends Thread implements Runnable

{

private Vector listenerVec = null;
private EditPanel editPanel = null;
private boolean errorsFound = false;


/*
 * Constructor.
 */
public OAEditNotifySpellCheckThread(Vector listenerVec, boolean errorsFound, EditPanel editPanel)
	{
	this.listenerVec = listenerVec;
	this.editPanel = editPanel;
	this.errorsFound = errorsFound;
	}


/*
 * Actually runs the routine.
 */
public void run()
	{
	// A null vector means no listeners, so nothing is sent.
	if (listenerVec != null) {
		// The count is read once before the loop, and every element must be an EditPanelListener
		// or the cast throws.
		int x = 0,
			max = listenerVec.size();

		for (x = 0; x < max; x++) {
			((EditPanelListener) listenerVec.elementAt(x)).spellCheckComplete(editPanel, errorsFound);
			}
		}
	}


}
