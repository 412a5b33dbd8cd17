package com.ibm.nzna.projects.qit.avalon.editors;

/**
 * When saved a notifier is sent out to the listeners.
 * This way they can update their infomation.
 */

public interface OASaveListener {

/**
 * This method is used to notify OAEditorPanel listeners
 * that the save has completed.
 *
 * @param	panel OAEditorPanel, the panel that saved
 * @param	obj Object, the saved object
 * @param	published boolean, the panel's published state
 */
public void saveComplete(OAEditorPanel panel, Object obj, boolean published);

}
