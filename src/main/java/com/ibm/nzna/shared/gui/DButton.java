/*
 * Swing button with zero margins whose action events reach listeners on a new thread rather than
 * the thread that triggered them. It can also act as a link, showing a hand cursor and a highlight
 * color while hovered, or show its border only while hovered.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

public class DButton extends JButton implements Runnable, MouseListener {

private static Insets margins = new Insets(0, 0, 0, 0);
private boolean borderRollover = false;
private ActionEvent actionEvent = null;
private boolean actAsLink = false;
private Color highlightForeground = Color.white;
/**
 * Foreground saved on mouse entry and restored on exit when acting as a link.
 */
private Color oldForeground = null;

/**
 *  standard creator
 */
    public DButton() {
        super();
        addMouseListener(this);
        setMargin(margins);
    }

    public DButton(Icon icon) {
        super(icon);
        addMouseListener(this);
        setMargin(margins);
    }

    public DButton(String text) {
        super(text);
        addMouseListener(this);
        setMargin(margins);
    }

    public DButton(String text, Icon icon) {
        super(text, icon);
        addMouseListener(this);
        setMargin(margins);
    }

    public DButton(String text, Icon icon, String actionCommand) {
        super(text, icon);
        addMouseListener(this);
        setMargin(margins);
        setActionCommand(actionCommand);
    }

/**
 *  starts a new threaded call to the run method
 *  DO NOT CALL fireActionPerformed in your action method, call this method!
 */
    protected void threadedFireActionPerformed (ActionEvent event) {
        actionEvent = event;
        if (actionEvent == null) {
            // A null event is replaced by one with id 0 and the button's toString as command.
            actionEvent = new ActionEvent(this, 0, toString() );
        }
        // Copied to a final local so the new thread fires this event even if a later call replaces
        // actionEvent first.
        final ActionEvent firedEvent = actionEvent;
        new Thread(new Runnable() {
            public void run() {
                // Calls JButton's version directly; calling the overridden one would start yet
                // another thread.
                DButton.super.fireActionPerformed(firedEvent);
            }
        }).start();
    }

    protected void fireActionPerformed(ActionEvent event) {
    	// Every action the button raises passes through here and is moved onto a new thread.
    	threadedFireActionPerformed( event );
    }

    public void run() {
    	// Fires the last stored actionEvent on whichever thread calls run.
    	super.fireActionPerformed(actionEvent);
	}

public void actAsLink(boolean which) {
    actAsLink = which;
}

public void setHighlightForeground(Color c) {
    highlightForeground = c;
}

public void mouseClicked(MouseEvent e){
    }

public void mousePressed(MouseEvent e){
    }

public void mouseReleased(MouseEvent e){
    }

public void mouseEntered(MouseEvent e){
    if(actAsLink) {
        oldForeground = getForeground();
        setForeground(highlightForeground);
        setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
    }
    if(borderRollover) {
        setBorderPainted(true);
    }
}

public void mouseExited(MouseEvent e){
    if(actAsLink) {
        setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        setForeground(oldForeground);
    }
    if(borderRollover) {
        setBorderPainted(false);
    }
}

public void setBorderRollover(boolean which) {
    borderRollover = which;
    // With rollover on, the border starts hidden and is shown only between mouse entry and exit.
    setBorderPainted(!borderRollover);
}
}
