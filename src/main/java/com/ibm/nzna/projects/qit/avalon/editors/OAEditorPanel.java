package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.qit.app.AppConst;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * This is the parent OA Editor panel that hold all methods and default information
 * for the editors. The subclasses need some of these methods to work.<br>
 */

public class OAEditorPanel extends JPanel implements AppConst

{

private Vector listenerVec = null;



/*
 * Constructor
 */
public OAEditorPanel()
	{
	super();
	}


/**
 * Removes all save listeners.
 */
public boolean stop()
	{
	// After this the vector is null; a later addOASaveListener creates a new one.
	if (listenerVec != null) {
		listenerVec.removeAllElements();
		}
	listenerVec = null;
	return true;
	}


/**
 * Adds a save listener to the component. Kind of like the ActionListener defined in java.awt.event.
 * @param listener OASaveListener
 */
public void addOASaveListener(OASaveListener listener)
	{
	if (listenerVec == null) {
		// Starts with room for one listener and grows by one at a time.
		listenerVec = new Vector(1, 1);
		}
	listenerVec.addElement(listener);
	}


/**
 * Removes the save listener.
 * @param listener OASaveListener
 */
public void removeOASaveListener(OASaveListener listener)
	{
	if (listenerVec != null) {
		listenerVec.removeElement(listener);
		}
	}


/**
 * A method for the editor panels to use to notify the listeners
 */
protected void saveComplete(Object obj)
	{
	if (listenerVec != null) {
		// run() rather than start(), so all listeners are notified on the calling thread before
		// saveComplete returns. The live vector is passed, not a snapshot.
		new OAEditorNotifyThread(this, listenerVec, obj).run();
		}
	}


/**
 * Overrides this to return whether or not the object's data object is published.
 */
public boolean getPublished()
	{
	return false;
	}


/**
 * Gets the text for the title
 */
public String getDefaultTitle()
	{
	return "Unknown Default Title";
	}


}
