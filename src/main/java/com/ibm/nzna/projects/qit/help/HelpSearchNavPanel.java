package com.ibm.nzna.projects.qit.help;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This is the Search tab panel in the Help window.
 *
 */

public class HelpSearchNavPanel
    extends JPanel
    implements ActionListener, AppConst, NavPanel
{
    /**
     * Kept from the constructor; no code in this class reads it.
     */
    private QuestPanel sibPanel = null;

    //the title at the top of the window
    private JLabel st_SEARCHTITLE = null;

    //criteria label
    private JLabel st_CRITERIA = null;

    //search text field label
    private JLabel st_SEARCHTEXT = null;

    //search text field
    private JTextField ef_SEARCHTEXT = null;

    //match phrase radio button
    private JRadioButton rb_MATCHPHRASE = null;

    //contains all words radio button
    private JRadioButton rb_CONTAINSALLWORDS = null;

    //contains any word radio button
    private JRadioButton rb_CONTAINSANYWORD = null;

    /**
     * Groups the three radio buttons so that selecting one clears the others.
     */
    private ButtonGroup buttonGroup = null;

    /**
     * Constructor.
     *
     * @param       quest       QuestPanel
     *
     */

    public HelpSearchNavPanel(QuestPanel quest)
    {
        sibPanel = quest;
    }

    /**
     * Initialize.
     *
     */

    public void initialize()
    {
        buttonGroup = new ButtonGroup();

        st_SEARCHTITLE = new JLabel(Str.getStr(STR_SEARCH));

        rb_MATCHPHRASE = new JRadioButton(Str.getStr(STR_MATCHPHRASEEXACTLY));
        rb_CONTAINSALLWORDS = new JRadioButton(Str.getStr(STR_CONTAINSALLWORDS));
        rb_CONTAINSANYWORD = new JRadioButton(Str.getStr(STR_CONTAINSANYWORD));

        st_CRITERIA = new JLabel(Str.getStr(STR_CRITERIA));
        st_SEARCHTEXT = new JLabel(Str.getStr(STR_SEARCHTEXT));

        ef_SEARCHTEXT = new JTextField("");

        st_SEARCHTITLE.setIcon(ImageSystem.getImageIcon(this, ImageSystem.SEARCH));
        st_SEARCHTITLE.setFont(FontSystem.largeTitleFont);
        st_SEARCHTEXT.setFont(FontSystem.smallTitleFont);
        st_CRITERIA.setFont(FontSystem.smallTitleFont);

        setBackground(Color.white);
        rb_MATCHPHRASE.setBackground(Color.white);
        rb_CONTAINSALLWORDS.setBackground(Color.white);
        rb_CONTAINSANYWORD.setBackground(Color.white);

        // With no layout manager, every child must be placed in doLayout. A component added below
        // but given no bounds there stays at zero size.
        setLayout(null);

        buttonGroup.add(rb_CONTAINSALLWORDS);
        buttonGroup.add(rb_MATCHPHRASE);
        buttonGroup.add(rb_CONTAINSANYWORD);

        // The all-words option is added above match phrase, matching the top-to-bottom order set
        // in doLayout.
        add(st_SEARCHTITLE);
        add(st_CRITERIA);
        add(rb_CONTAINSALLWORDS);
        add(rb_MATCHPHRASE);
        add(rb_CONTAINSANYWORD);
        add(st_SEARCHTEXT);
        add(ef_SEARCHTEXT);
    }

     /**
      * When this panel's Component's layout manager evaluates the layout for the
      * component, it invokes this method to give the component a chance to perform
      * any additional layout and to position its children.
      *
      */

    public void doLayout()
    {
        Dimension dimension = getSize();
        int row = GUISystem.getRowHeight();
        // Content starts three rows down, below the two-row title and one blank row. With a row
        // height of 20: criteria at 60, radio buttons at 80, 100 and 120, one blank row, the
        // search label at 160 and the field at 180.
        int top = (3 * row);

        super.doLayout();

        st_SEARCHTITLE.setBounds(5, 0, dimension.width, 2 * row);

        st_CRITERIA.setBounds(5, top, dimension.width, row);
        top += row;
        // Options are indented 10 pixels past the labels and narrowed by the same amount, so they
        // end at the panel edge.
        rb_CONTAINSALLWORDS.setBounds(10, top, dimension.width - 10, row);
        top += row;
        rb_MATCHPHRASE.setBounds(10, top, dimension.width - 10, row);
        top += row;
        rb_CONTAINSANYWORD.setBounds(10, top, dimension.width - 10, row);
        top += (2 * row);
        st_SEARCHTEXT.setBounds(5, top, dimension.width - 5, row);
        top += row;
        ef_SEARCHTEXT.setBounds(10, top, dimension.width - 15, row);
    }

    /**
     * Any actions that need to occur when the panel is displayed.
     *
     */

    public void start()
    {
        // Resets to the all-words default each time the panel is shown, and puts the cursor in the
        // search field so typing can start at once.
        rb_CONTAINSALLWORDS.setSelected(true);
        ef_SEARCHTEXT.requestFocus();
    }

    /**
     * Any actions that need to occur when the panel is not longer displayed.
     *
     */

    public void stop()
    {
    }

    /**
     * Gets the title for the panel.
     *
     */

    public String getTitle()
    {
        // Uses the same string as the title label, so the tab and the heading match.
        return(Str.getStr(STR_SEARCH));
    }

    /**
     * Gets the JComponent for the panel.
     *
     */

    public JComponent getJComponent()
    {
        return((JComponent)this);
    }

    /**
     * Called when an action occurs...(not used)
     *
     */

    public void actionPerformed(ActionEvent event)
    {
    }

    public Dimension getMinimumSize()
    {
        // A fixed size shared by nav panels, not derived from the children.
        return GUISystem.defaultNavSize;
    }
}
