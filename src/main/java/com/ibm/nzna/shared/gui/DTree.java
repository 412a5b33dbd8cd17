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
 * started threads instead of the calling thread.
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
 * The new thread reads curPath when it runs, so it reports whichever path was stored last.
 */
public void fireTreeCollapsed(TreePath pPath) {
	curPath = pPath;

	new Thread(this, THREAD_FIRECOLLAPSED).start();
}

public void fireTreeExpanded(TreePath pPath) {
	curPath = pPath;

	new Thread(this, THREAD_FIREEXPANDED).start();
}

public void fireTreeWillCollapse(TreePath pPath) {
	curPath = pPath;

	new Thread(this, THREAD_FIREWILLCOLLAPSED).start();
}

public void fireTreeWillExpand(TreePath pPath) {
	curPath = pPath;

	new Thread(this, THREAD_FIREWILLEXPANDED).start();
}

/**
 * The event is held in a shared field for the thread to pick up, in the same way as curPath.
 */
protected void fireValueChanged(TreeSelectionEvent pE) {
	event = pE;

	new Thread(this, THREAD_FIRECHANGED).start();
}

/**
 * The thread's name selects the event to fire, so thread names must match these constants.
 * Listeners therefore run off the Swing event thread.
 */
public void run() {
	String threadName = Thread.currentThread().getName();

	try {
		if (threadName.equals(THREAD_FIRECHANGED))
			super.fireValueChanged(event);
		else if (threadName.equals(THREAD_FIREWILLEXPANDED))
			super.fireTreeWillExpand(curPath);
		else if (threadName.equals(THREAD_FIREWILLCOLLAPSED))
			super.fireTreeWillCollapse(curPath);
		else if (threadName.equals(THREAD_FIREEXPANDED))
			super.fireTreeExpanded(curPath);
		else if (threadName.equals(THREAD_FIRECOLLAPSED))
			super.fireTreeCollapsed(curPath);
		else if (threadName.equals(THREAD_FIREACTIONPERFORMED))
			fireActionPerformed();
	} catch (ExpandVetoException ex) {
		// A veto from a will-expand or will-collapse listener is only printed here, since it is
		// not passed back to the caller's thread.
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
