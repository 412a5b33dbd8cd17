package com.ibm.nzna.shared.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * A JTree that fires its selection events, expansion events and double-click actions on newly
 * started threads instead of the calling thread. Will-expand and will-collapse events are fired on
 * the calling thread, so a listener's veto stops the expansion or collapse.
 */
public class DTree extends JTree implements Runnable, MouseListener
{

private static final String THREAD_FIRECHANGED = "FireChanged";
private static final String THREAD_FIREEXPANDED = "FireExpanded";
private static final String THREAD_FIRECOLLAPSED = "FireCollapsed";
private static final String THREAD_FIREWILLEXPANDED = "FireWillExpanded";
private static final String THREAD_FIREWILLCOLLAPSED = "FireWillCollapsed";
private static final String THREAD_FIREACTIONPERFORMED = "FireAction";

private TreePath curPath = null;
private TreeSelectionEvent event = null;

private Vector actionListeners = null;
private boolean mouseListenerAdded = false;

/**
 * The new thread is given the path it was started for, so a quick later call cannot change it.
 */
public void fireTreeCollapsed(TreePath pPath) {
	curPath = pPath;

	startThread(THREAD_FIRECOLLAPSED, pPath, null);
}

public void fireTreeExpanded(TreePath pPath) {
	curPath = pPath;

	startThread(THREAD_FIREEXPANDED, pPath, null);
}

public void fireTreeWillCollapse(TreePath pPath) throws ExpandVetoException {
	curPath = pPath;

	super.fireTreeWillCollapse(pPath);
}

public void fireTreeWillExpand(TreePath pPath) throws ExpandVetoException {
	curPath = pPath;

	super.fireTreeWillExpand(pPath);
}

/**
 * The event is also held in a shared field, and the new thread is given the event it was started
 * for, in the same way as the path.
 */
protected void fireValueChanged(TreeSelectionEvent pE) {
	event = pE;

	startThread(THREAD_FIRECHANGED, null, pE);
}

private void startThread(String pName, final TreePath pPath, final TreeSelectionEvent pE) {
	new Thread(new Runnable() {
		public void run() {
			fire(pPath, pE);
		}
	}, pName).start();
}

public void run() {
	fire(curPath, event);
}

/**
 * The thread's name selects the event to fire, so thread names must match these constants.
 * Listeners therefore run off the Swing event thread.
 */
private void fire(TreePath pPath, TreeSelectionEvent pE) {
	String threadName = Thread.currentThread().getName();

	try {
		if (threadName.equals(THREAD_FIRECHANGED))
			super.fireValueChanged(pE);
		else if (threadName.equals(THREAD_FIREWILLEXPANDED))
			super.fireTreeWillExpand(pPath);
		else if (threadName.equals(THREAD_FIREWILLCOLLAPSED))
			super.fireTreeWillCollapse(pPath);
		else if (threadName.equals(THREAD_FIREEXPANDED))
			super.fireTreeExpanded(pPath);
		else if (threadName.equals(THREAD_FIRECOLLAPSED))
			super.fireTreeCollapsed(pPath);
		else if (threadName.equals(THREAD_FIREACTIONPERFORMED))
			fireActionPerformed();
	} catch (ExpandVetoException ex) {
		// The will-expand and will-collapse overrides fire on the caller's thread, where a veto
		// reaches JTree; one raised on a thread started here could only be printed.
		ex.printStackTrace();
	}
}

public void mouseExited(MouseEvent e) {
}

public void mouseEntered(MouseEvent e) {
}

/**
 * Two or more clicks fire every action listener once, on a new thread.
 */
public void mouseClicked(MouseEvent e) {
	if (e.getClickCount()>1)
		new Thread(this,THREAD_FIREACTIONPERFORMED).start();
}

public void mousePressed(MouseEvent e) {
}

public void mouseReleased(MouseEvent e) {
}

/**
 * The mouse listener is attached on the first add only. Removing every action listener leaves it
 * attached.
 */
public void addActionListener(ActionListener pListener) {
	if (actionListeners == null)
		actionListeners = new Vector();

	actionListeners.addElement(pListener);

	if (!mouseListenerAdded) {
		addMouseListener(this);
		mouseListenerAdded = true;
	}
}

public void removeActionListener(ActionListener pListener) {
	if (actionListeners != null)
		actionListeners.removeElement(pListener);
}

private void fireActionPerformed() {
	int len = 0;
	int x = 0;
	ActionEvent event = null;

	if (actionListeners != null) {
		len = actionListeners.size();
		// The command string is this tree's toString().
		event = new ActionEvent(this, 0, toString());

		for (x=0; x<len; x++)
			((ActionListener)actionListeners.elementAt(x)).actionPerformed(event);
	}
}

}
