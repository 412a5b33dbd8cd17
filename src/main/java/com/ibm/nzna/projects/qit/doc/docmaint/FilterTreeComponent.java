/*
 * Keeps DefaultTreeComponent's data, state and sizing logic but repaints a selected node with a
 * blue bar sized to the component's actual bounds instead of its preferred size.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * a tree component which fills its whole area when selected
 */
public class FilterTreeComponent extends DefaultTreeComponent {
    private static final Color blue = new Color(0, 0, 150);

    public FilterTreeComponent() {
        prefSize = new Dimension(120, 18);
    }

    public void paint(Graphics g) {
        String str = data.toString();

        if (str != null) {
            if (selected) {
                // getSize returns the bounds the container assigned, so the bar follows whatever
                // width the layout gives.
                Dimension size = getSize();
                g.setColor(blue);
                g.fillRect(0, 0, size.width, size.height);
                g.setColor(Color.white);
            }
            else
                g.setColor(Color.black);

            g.drawString(str, 3, 12);
        }

    }
}
