/*
 * JList that tells selection listeners of each change on a new thread, and keeps its own action
 * listeners that are called on a new thread when the list gets a click with a count above one. The
 * threads are named SELECTION or ACTION, and run picks its work by that name. Action listeners
 * live in a Vector created on first add, and each receives one ACTION_PERFORMED event with an
 * empty command.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

public class DList extends JList implements Runnable, MouseListener {

    int firstIndex = 0;
    int lastIndex = 0;
    boolean isAdjusting = false;
    Vector actionVec = null;
    Image backImage = null;

    public    DList() {
        super();

        // for use with mouse events
        addMouseListener( this );
    }

    public DList(ListModel dataModel) {
        super( dataModel );

        // for use with mouse events
        addMouseListener( this );
    }

    public DList(Object[] listData) {
        super( listData );

        // for use with mouse events
        addMouseListener( this );
    }

    public DList(Vector listData) {
        super( listData );

        // for use with mouse events
        addMouseListener( this );
    }

    protected void fireSelectionValueChanged (int firstIndex, int lastIndex, boolean isAdjusting) {
        // The arguments are stored in fields, and the new thread is given its own copies so a
        // quick second change cannot overwrite them first.
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.isAdjusting = isAdjusting;

        final int first = firstIndex;
        final int last = lastIndex;
        final boolean adjusting = isAdjusting;
        // Named SELECTION to match the name run checks for.
        new Thread(new Runnable() {
            public void run () {
                DList.super.fireSelectionValueChanged ( first, last, adjusting );
            }
        }, "SELECTION").start();
    }

    public void run () {
        String operation = Thread.currentThread().getName();

        if ( operation.equals("SELECTION")) {
            // Reads the shared fields last set by fireSelectionValueChanged.
            super.fireSelectionValueChanged ( firstIndex, lastIndex, isAdjusting);
            return;
        }
        if ( operation.equals("ACTION")) {
            fireActionEvent();
            return;
        }
    }

    private void fireActionEvent() {
        ActionEvent    actionEvent = null;
        ActionListener instance;
        int index = 0;
        int last;

        if ( actionVec == null )
            return;

        // Iterates over a copy so that a listener that adds or removes listeners during the loop
        // does not change this round.
        Vector listeners = (Vector)actionVec.clone();
        last = listeners.size();
        // One event object is shared by all listeners in this round.
        actionEvent = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "" );

        while( index < last ) {
            instance = (ActionListener)listeners.elementAt( index++ );
            instance.actionPerformed( actionEvent );
        }
    }

    public void addActionListener( ActionListener al ) {
        if ( actionVec == null ) {
            // Created on first add, with capacity 1 growing by 1.
            actionVec = new Vector( 1, 1 );
        }

        actionVec.addElement( al );
    }

    public void removeActionListener( ActionListener al ) {
        if ( actionVec == null )
            return;

        // removeElement drops only the first occurrence, so a listener added twice is still called
        // once after one removal.
        actionVec.removeElement( al );
    }


    public void   mouseClicked( MouseEvent event ) {
        // A double click, or any higher count, starts an ACTION thread; single clicks do nothing
        // here.
        if ( event.getClickCount() > 1 ) {
            new Thread(this, "ACTION").start();
        }
    }

    public void   mousePressed( MouseEvent event ) {
    }

    public void   mouseReleased( MouseEvent event ) {
    }

    public void   mouseEntered( MouseEvent event ) {
    }

    public void   mouseExited( MouseEvent event ) {
    }

    public void setBackground( Image i) {
        backImage = i;
        }
}
