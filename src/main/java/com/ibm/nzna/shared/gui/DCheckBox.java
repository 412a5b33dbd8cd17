package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

/**
 * Action listeners are notified on a new thread, and only from mouse releases that toggle the
 * box. The selection toggle itself is handled by the model.
 */
public class DCheckBox extends JCheckBox implements Runnable, MouseListener {

private static Insets margins = new Insets(0, 0, 0, 0);
private boolean borderRollover = false;
private ActionEvent actionEvent = null;
private boolean actAsLink = false;
private Color highlightForeground = Color.white;
private Color oldForeground = null;

    public DCheckBox() {
        super();
        addMouseListener(this);
        setMargin(margins);
    }

    public DCheckBox(Icon icon) {
        super(icon);
        addMouseListener(this);
        setMargin(margins);
    }

    public DCheckBox(String text) {
        super( text );
        addMouseListener(this);
        setMargin(margins);
    }

    public DCheckBox(String text, Icon icon) {
        super(text, icon);
        addMouseListener(this);
        setMargin(margins);
    }

    public DCheckBox(String text, Icon icon, String actionCommand) {
        super(text, icon);
        addMouseListener(this);
        setMargin(margins);
        setActionCommand(actionCommand);
    }


    /**
     * A null event is replaced by one whose command is toString(). Each call starts its own
     * thread.
     */
    protected void threadedFireActionPerformed( ActionEvent event ) {
        actionEvent = event;
        if ( actionEvent == null ) {
            actionEvent = new ActionEvent(this, 0, toString() );
        }
        new Thread(this).start();
    }

    /**
     * Normal firing is suppressed, so keyboard or programmatic activation reaches no listener.
     */
    protected void fireActionPerformed( ActionEvent event ) {
        // actions are fired from mouseReleased instead
	}

    public void run() {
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
    // Only a release that toggles the box fires: the left button, released over the enabled box.
    // As a link, only releases with a click count of 1 fire, so the second release of a double
    // click is ignored. Otherwise every such release fires.
    if( !isEnabled() || !SwingUtilities.isLeftMouseButton(e) || !contains(e.getX(), e.getY()) ){
        return;
    }
    if( actAsLink ){
        if( e.getClickCount() == 1 ){
            threadedFireActionPerformed( null );
        }
    } else {
        threadedFireActionPerformed( null );
    }

}

public void mouseEntered(MouseEvent e){
    if(actAsLink) {
        oldForeground = getForeground();
        setForeground(highlightForeground);
        setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));

    }
    if(borderRollover)
        setBorderPainted(true);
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
    setBorderPainted(!borderRollover);
}
}
