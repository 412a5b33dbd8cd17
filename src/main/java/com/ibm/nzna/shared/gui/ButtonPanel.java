/*
 * Shows a row of components in an inner panel laid out by StraightLayoutMgr, with two small arrow
 * buttons stacked in a strip on the right that scroll the row sideways when it is wider than the
 * space left of the strip. Scrolling moves the inner panel left by panelX pixels and widens it by
 * the same amount, so its right edge stays at the strip. A click on an arrow moves the row one
 * step through movePanel, and the mouse listener methods set the flags that the loop in run steps
 * on. add and remove are redirected to the inner panel.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ButtonPanel extends DPanel implements Runnable, MouseListener {
    /**
     * Width of the arrow strip and also the number of pixels moved by one scroll step.
     */
    private final static int BUTTONWIDTH = 15;
    private JPanel           buttonPanel = null;
    private PopButton        pb_LEFT = null;
    private PopButton        pb_RIGHT = null;
    /**
     * Set at the end of init; doLayout returns early until then, because the arrows and inner
     * panel are still null.
     */
    private boolean          initialized = false;
    /**
     * Horizontal scroll offset; the inner panel sits at x = -panelX, so 0 means unscrolled.
     */
    private int              panelX = 0;
    private StraightLayoutMgr buttonPanelLayout = null;
    private int              buttonPanelWidth = 0;
    private boolean          scroll = false;
    private boolean          scrollRight = true;
    private boolean          continueThread = true;
    /**
     * Set by a click and cleared on release, so that entering an arrow while the button is still
     * held turns scroll back on.
     */
    private boolean          scrolling = false;
    private Component        leftComponent = null;
    private int              leftComponentIndex = 0;
    private Thread           scrollThread = null;
    private Dimension        preferredSize = new Dimension(100, 25);
    private Image            backgroundImage = null;

    public ButtonPanel() {
        super();
        init();
    }

    private void init() {
        setLayout(null);

        buttonPanel = new JPanel();
        // super.add is needed because add in this class puts components into the inner panel
        // instead.
        super.add(buttonPanel);

        pb_LEFT  = new PopButton("<");
        super.add(pb_LEFT );
        pb_RIGHT = new PopButton(">");
        super.add(pb_RIGHT);

        pb_LEFT.addMouseListener( this );
        pb_RIGHT.addMouseListener( this );


        pb_LEFT.setBorderPainted(false);
        pb_RIGHT.setBorderPainted(false);
        pb_LEFT.setFocusPainted(false);
        pb_RIGHT.setFocusPainted(false);
        pb_LEFT.setOpaque(false);
        pb_RIGHT.setOpaque(false);

        buttonPanel.setOpaque(false);

        buttonPanel.setLayout(buttonPanelLayout = new StraightLayoutMgr());

        initialized = true;
    }

  public void doLayout() {
        super.doLayout();

        if ( initialized == false )
            return;

        // The left arrow takes the upper half of the strip and the right arrow the lower half,
        // each starting 3 pixels into the strip. Example: width 200, height 24 gives (188,0,12,12)
        // and (188,12,12,12).
        pb_LEFT.setBounds(width - BUTTONWIDTH + 3, 0, BUTTONWIDTH - 3, height / 2);
        pb_RIGHT.setBounds(width - BUTTONWIDTH + 3, height / 2, BUTTONWIDTH - 3, height / 2);

        buttonPanelWidth = buttonPanelLayout.minimumLayoutSize(buttonPanel).width;

        // Once the row fits, the offset is reset so it is not left scrolled.
        if(width - BUTTONWIDTH > buttonPanelWidth)
            panelX = 0;
        // Shifting left by panelX while widening by panelX keeps the right edge at width -
        // BUTTONWIDTH. Example: width 200, panelX 30 gives x -30 and width 215.
        buttonPanel.setBounds(0 - panelX, 0, (width - BUTTONWIDTH) + panelX, height);

        // The arrows appear only when the content is wider than the area left of the arrow
        // strip.
        pb_LEFT.setVisible(buttonPanelWidth > width - BUTTONWIDTH);
        pb_RIGHT.setVisible(buttonPanelWidth > width - BUTTONWIDTH);
    }

public void remove(Component comp) {
    buttonPanel.remove(comp);
    buttonPanelLayout.removeLayoutComponent(comp);
    buttonPanelWidth = buttonPanelLayout.minimumLayoutSize(buttonPanel).width;

    buttonPanelLayout.layoutContainer(this);

    if(width - BUTTONWIDTH > buttonPanelWidth)
        panelX = 0;

    buttonPanel.setBounds(0 - panelX, 0, (width - BUTTONWIDTH) + panelX, height);
    repaint();
}

public void removeAll() {
    buttonPanel.removeAll();
    buttonPanelWidth = buttonPanelLayout.minimumLayoutSize(buttonPanel).width;
    }

public Component add(Component comp) {
    // Read before adding; the preferred height only grows to fit the tallest component added and
    // is not reduced by remove.
    int preferredHeight = comp.getPreferredSize().height;

    buttonPanel.add("", comp);
    buttonPanelWidth = buttonPanelLayout.minimumLayoutSize(buttonPanel).width;

    buttonPanelLayout.layoutContainer(this);

    comp.invalidate();
    comp.validate();

    if(preferredHeight > preferredSize.height)
        preferredSize.height = preferredHeight;

    return comp;
}

public Component add(String location, Component comp) {
    return add(comp);
}

public void mouseClicked(MouseEvent evt){
        // The event source picks the direction, so a click on pb_LEFT scrolls left.
        scrollRight = evt.getSource() == pb_RIGHT;
        scroll = true;

    movePanel();
    scrolling = true;
}

public void mouseEntered(MouseEvent evt){
    if(scrolling == true) {
        scrollRight = evt.getSource() == pb_RIGHT;
        scroll = true;
    }
}

public void mouseExited(MouseEvent evt){
    scroll = false;
}

public void mousePressed(MouseEvent evt){
}

public void mouseReleased(MouseEvent evt){
    scroll = false;
    scrolling = false;
}

public void run() {
    int scrollWidth = 0;
    int i = 0;

        buttonPanelWidth = buttonPanelLayout.minimumLayoutSize(buttonPanel).width;

        while(continueThread) {
            if(scroll) {
                if(scrollRight)
                    panelX += BUTTONWIDTH;
                else
                    panelX -= BUTTONWIDTH;

                // Below zero clamps to the start. A step that would put the row's right end left
                // of the strip is undone without moving the panel. Example: visible width 185, row
                // 250: panelX 60 gives 190 and moves; 75 gives 175 and returns to 60.
                if(panelX <= 0) {
                    panelX = 0;
                    buttonPanel.setBounds(0 - panelX, 0, (width - BUTTONWIDTH) + panelX, height);
                }
                else if(0 - panelX + buttonPanelWidth < width - BUTTONWIDTH) {
                    panelX -= BUTTONWIDTH;
                }
                else {
                    buttonPanel.setBounds(0 - panelX, 0, (width - BUTTONWIDTH) + panelX, height);
                }
                sleep(25);
            }
            else {
                // While not scrolling, the loop checks the flag again only after 10 seconds.
                sleep(10000);
            }
        }
    }

private void movePanel() {
    int scrollWidth = 0;

        buttonPanelWidth = buttonPanelLayout.minimumLayoutSize(buttonPanel).width;

        // The same single step as one pass of the loop in run, done once on the calling thread.
        if(scroll) {
            if(scrollRight)
                panelX += BUTTONWIDTH;
            else
                panelX -= BUTTONWIDTH;

            if(panelX <= 0) {
                panelX = 0;
                buttonPanel.setBounds(0 - panelX, 0, (width - BUTTONWIDTH) + panelX, height);
                }
            else if(0 - panelX + buttonPanelWidth < width - BUTTONWIDTH) {
                panelX -= BUTTONWIDTH;
                }
            else {
                buttonPanel.setBounds(0 - panelX, 0, (width - BUTTONWIDTH) + panelX, height);
                }
            }
}

private void sleep(int time) {
    try {
        // An interruption is swallowed, so the sleep just ends early.
        Thread.currentThread().sleep(time);
    }
    catch(Exception e) {
    }
}

/**
 * Preferred, minimum and maximum size all return this same Dimension object.
 */
public Dimension getPreferredSize() {
    return preferredSize;
    }

public Dimension getMinimumSize() {
    return getPreferredSize();
    }

public Dimension getMaximumSize() {
    return getPreferredSize();
    }

public void setPreferredSize(Dimension d) {
    preferredSize = d;
}

public void setBackground(Image i) {
    backgroundImage = i;
    }

public void paintComponent(Graphics g) {
    if(backgroundImage == null) {
        super.paintComponent(g);
    }
    else {
        // With an image, WinUtil.wallPaper draws the background in place of the default panel
        // painting, and the children are then painted over it.
        WinUtil.wallPaper(this, g, backgroundImage);
        paintChildren( g );
    }
}

public void setArrowImage(ImageIcon left, ImageIcon right) {
    pb_LEFT.setText("");
    // pb_LEFT gets the icon passed as left, and pb_RIGHT the one passed as right.
    pb_LEFT.setIcon(left);

    pb_RIGHT.setText("");
    pb_RIGHT.setIcon(right);
}
}
