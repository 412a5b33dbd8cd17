/*
 * Paints one page image under a "Quest" title and a thick rule, sized to a fixed width and height.
 * Print builds one per page slice, calls setDS with the page size, then prints it.
 */
package com.ibm.nzna.projects.qit.print;

import com.ibm.nzna.projects.qit.app.FontSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

class PagePreview extends JPanel {

    protected int m_w = 0;
    protected int m_h = 0;
    protected Image m_source;
    protected Image m_img;

    public PagePreview(int w, int h, Image source) {
	m_w = w;
	m_h = h;
	m_source = source;
	m_img = m_source;
	m_img.flush();
    }
    
    public Dimension getPreferredSize() {
	// Adds 5 px of padding; maximum and minimum return the same, so layouts keep the size fixed.
	return new Dimension(m_w+5, m_h+5);
    }
    
    public Dimension getMaximumSize() { return getPreferredSize(); }
    public Dimension getMinimumSize() { return getPreferredSize(); }
    
    public void paint(Graphics g) {
        paintHeader(g);
        // Drawn at y 40, just below the rule that ends at y 35.
        g.drawImage(m_img, 2, 40, this);
    }
    
    /**
     * Stays 0 by 0 until setDS is called.
     */
    private Dimension size = new Dimension();
    
    public void setDS(Dimension size) {
	this.size = size;
    }
    
    private void paintHeader(Graphics g ){
	if (g!= null) {
	    Font font = g.getFont();
    
	    g.setFont(FontSystem.largeTitleFont);
	    g.setColor(Color.black);
	    g.drawString("Quest", 30,30);
	    // Four stacked 1 px lines form one thick rule, inset 30 px from each side of the setDS
	    // width.
	    g.drawLine(30,32,size.width-30,32);
	    g.drawLine(30,33,size.width-30,33);
	    g.drawLine(30,34,size.width-30,34);
	    g.drawLine(30,35,size.width-30,35);
	    
	    g.setFont(font);
	}
    }

}
