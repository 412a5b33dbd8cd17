/*
 * Draws one node's text for a tree-style list. refreshData stores the node and its state before
 * painting. getPreferredSize reports zero height when the node has no text, and paint draws the
 * text in black, or in white on a blue bar when selected.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * the default renderer for a folder within a Tree
 */
public class DefaultTreeComponent extends Component {
    private static final Color blue = new Color(0, 0, 150);

    protected Object data = null;
    protected boolean selected = false;
    protected boolean leaf = false;
    protected boolean expanded = false;
    protected Dimension prefSize = new Dimension(120, 21);
    private Dimension noShowDim = new Dimension(120, 0);
    private boolean noShow = false;

    public DefaultTreeComponent() {
        // This replaces the 21-pixel height set at the field, so visible rows report 120 by 18.
        prefSize = new Dimension(120, 18);
    }

    public void refreshData(Object data, boolean selected, boolean
            expanded, boolean leaf, int row, boolean hasFocus) {
        this.data = data;
        this.selected = selected;
        this.expanded = expanded;
        this.leaf = leaf;

        // A null data object, or one whose toString is null or empty, sets noShow, so the row is
        // given the zero-height noShowDim.
        noShow = data == null;
        if (!noShow && (data.toString()
                        == null || data.toString().length()
                        == 0))
            noShow = true;


    }

    public Dimension getPreferredSize() {
        if (noShow)
            return noShowDim;
        else
            return prefSize;
    }

    /**
     * Only prefSize changes, so hidden rows keep noShowDim's width of 120.
     */
    public void setPreferredWidth(int w) {
        prefSize.width = w;
    }

    public void paint(Graphics g) {
        String str;

        str = data.toString();

        if (str != null) {
            if (selected) {
                g.setColor(blue);
                // The bar covers the preferred size rather than the actual bounds, so a wider
                // component shows unfilled space to the right.
                g.fillRect(0, 0, prefSize.width, prefSize.height);
                g.setColor(Color.white);
            }
            else
                g.setColor(Color.black);
            g.drawString(str, 3, 12);
        }

    }
}
