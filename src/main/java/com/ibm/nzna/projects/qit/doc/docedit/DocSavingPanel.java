/*
 * Shows a "saving document" title above a read-only, word-wrapped status text area, with both
 * drawn transparent over a background image. Callers replace the status text with setStatus,
 * either directly or from a string id resolved through Str.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DocSavingPanel extends JPanel implements AppConst {
    // UI variables
    private ImageIcon backgroundImage = null;
    private JLabel title = new JLabel();
    private JTextArea output = new JTextArea();

    public DocSavingPanel() {
        backgroundImage = ImageSystem.getImageIcon(this, ImageSystem.SAVEDOC_BACKGROUND);

        title.setOpaque(false);
        output.setOpaque(false);
        output.setWrapStyleWord(true);
        output.setLineWrap(true);
        output.setFont(FontSystem.smallTitleFont);
        title.setFont(FontSystem.smallTitleFont);
        title.setForeground(Color.white);
        output.setForeground(new Color(0, 0, 150));
        output.setEditable(false);
        title.setText(Str.getStr(STR_SAVING_DOC));

        this.setLayout(new BorderLayout(5, 5));
        this.setBorder(new EmptyBorder(0, 5, 5, 5));
        add(title, "North");
        add(output, "Center");
    }

    /**
     * Draws the background image unscaled at the top-left corner, then the non-opaque title and
     * text over it. The panel's own background is not filled first.
     */
    public void paintComponent(Graphics g) {
        g.drawImage(backgroundImage.getImage(), 0, 0, this);
        super.paintChildren(g);
    }


    public void setStatus(String status) {
        output.setText(status);
    }


    /**
     * Resolves the id through Str and shows the resulting text.
     */
    public void setStatus(int status) {
        setStatus(Str.getStr(status));
    }
}
