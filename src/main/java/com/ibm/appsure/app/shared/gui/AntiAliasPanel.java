/*
 * JPanel that switches antialiasing on or off for its graphics before normal panel painting,
 * following antiAlias, which starts true.
 */
package com.ibm.appsure.app.shared.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class AntiAliasPanel extends JPanel {
private boolean antiAlias = true;
public void setAntiAlias(boolean antiAlias) {
    this.antiAlias = antiAlias;
    // revalidate only queues a layout pass; the new hint takes effect at the next paint.
    revalidate();
}
/**
 * Method paintComponent.
 * @param  grph java.awt.Graphics
 */
public void paintComponent(Graphics grph) {
    Graphics2D g2d = (Graphics2D)grph;
    if(antiAlias) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    } else {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    super.paintComponent(g2d);
}
}
