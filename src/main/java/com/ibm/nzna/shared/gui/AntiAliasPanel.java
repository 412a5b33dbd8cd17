/*
 * Paints like a plain JPanel, except that when the antiAlias flag is set each paint first turns on
 * the anti-aliasing rendering hint on the Graphics it was given, then hands it to the normal panel
 * painting.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 *  A JPanel that has the ability to be anti-aliased.
 */

public class AntiAliasPanel extends JPanel {

    // ========================================================================
    // CLASS VARIABLES
    // ========================================================================
    private boolean antiAlias = false;

    // ========================================================================
    // METHODS
    // ========================================================================

    /**
     *  Turns on/off Anti-Aliasing
     */
    public void setAntiAlias(boolean antiAlias){
        this.antiAlias = antiAlias;
        // The flag is read in paintComponent, so it takes effect on the next paint.
        revalidate();
    }

    /**
     *  Overwritten to handle Anti-Aliasing Feature.
     */
    public void paintComponent(Graphics g){
        Graphics2D g2 = null;

        if(antiAlias){
            g2 = (Graphics2D)g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        }
        // g2 is the same object as g, cast, so either branch paints with the given Graphics.
        super.paintComponent(g2==null?g:g2);
    }
}
