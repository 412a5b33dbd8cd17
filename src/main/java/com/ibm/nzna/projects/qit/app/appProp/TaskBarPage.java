/*
 * Lets the user pick how the main window's taskbar buttons look and shows a live preview on three
 * sample buttons. The constructor builds the controls, calls setText to fill in localized labels,
 * and setText calls refreshData to load the stored properties. refreshData then feeds synthetic
 * events to actionPerformed, so the preview is updated by the same code that handles user clicks.
 * saveInfo maps the localized selections back to language-independent property values. The
 * language listener added in the constructor stays registered until free is called.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/** 
 * Presents the user with a set of properties for the Main Window
 * taskbar.
 */
public class TaskBarPage extends WizardStep implements AppConst,
    PropertyListener, ActionListener {


    /**
     * The first three radio buttons form one exclusive group (label style) and the next two form
     * another (button size); the button-size pair is never persisted by saveInfo.
     */
    private JRadioButton rb_SHOWICONTEXT = null;
    private JRadioButton rb_SHOWICON = null;
    private JRadioButton rb_SHOWTEXT = null;
    private JRadioButton rb_SMALLBUTTONS = null;
    private JRadioButton rb_DEFAULTBUTTONS = null;
    private JComboBox cb_TEXTORIENT = null;
    /**
     * Holds the three preview buttons; setText casts its border to TitledBorder, so that border
     * type must be kept.
     */
    private JPanel pnl_OUTPUT = null;

    private JLabel st_TEXTORIENT = null;
    private DButton pb_REFRESH = null;
    private DButton pb_BACK = null;
    private DButton pb_FORWARD = null;
    private JCheckBox ck_SHOWTOOLTIPS = null;


    
    /**
     * Constructor(s)
     */
    public TaskBarPage() {
        // bg makes the three label-style buttons mutually exclusive; bg2 does the same for the two
        // button-size buttons.
        ButtonGroup bg = new ButtonGroup();
        ButtonGroup bg2 = new ButtonGroup();
        Insets ins = new Insets(1, 2, 1, 2);

        rb_SHOWICONTEXT = new JRadioButton();
        rb_SHOWICON = new JRadioButton();
        rb_SHOWTEXT = new JRadioButton();
	rb_SMALLBUTTONS = new JRadioButton();
        rb_DEFAULTBUTTONS = new JRadioButton();
        pnl_OUTPUT = new JPanel();
        st_TEXTORIENT = new JLabel();
        cb_TEXTORIENT = new JComboBox();
        pb_BACK = new DButton(Str.getStr(STR_BACK),
                ImageSystem.getImageIcon(this, ImageSystem.BACK));
        pb_FORWARD = new DButton(Str.getStr(STR_FORWARD),
                ImageSystem.getImageIcon(this, ImageSystem.FORWARD));
        pb_REFRESH = new DButton(Str.getStr(STR_REFRESH),
                ImageSystem.getImageIcon(this, ImageSystem.REFRESH));
        ck_SHOWTOOLTIPS = new JCheckBox();

        
        bg.add(rb_SHOWICONTEXT);
        bg.add(rb_SHOWICON);
        bg.add(rb_SHOWTEXT);
        bg2.add(rb_SMALLBUTTONS);
        bg2.add(rb_DEFAULTBUTTONS);

        pnl_OUTPUT.setBorder(GUISystem.loweredBorder);
        // Replaces the lowered border set on the line above; the TitledBorder is required because
        // setText later casts getBorder() to TitledBorder to set the title.
        pnl_OUTPUT.setBorder(new TitledBorder(""));

         pb_REFRESH.setBorderRollover(true);
         pb_REFRESH.setMargin(ins);
         pb_REFRESH.setFocusPainted(false);
         pb_BACK.setBorderRollover(true);
         pb_BACK.setMargin(ins);
         pb_BACK.setFocusPainted(false);
         pb_FORWARD.setBorderRollover(true);
         pb_FORWARD.setMargin(ins);
         pb_FORWARD.setFocusPainted(false);

         pb_BACK.setToolTipText(Str.getStr(STR_TOOLTIPS));
         pb_FORWARD.setToolTipText(Str.getStr(STR_TOOLTIPS));
         pb_REFRESH.setToolTipText(Str.getStr(STR_TOOLTIPS));

        // With a null layout nothing is sized automatically; doLayout must place every direct
        // child.
        setLayout(null);
        add(rb_SHOWICONTEXT);
        add(rb_SHOWICON);
        add(rb_SHOWTEXT);
        add(pnl_OUTPUT);
        add(st_TEXTORIENT);
        add(cb_TEXTORIENT);
        add(rb_SMALLBUTTONS);
        add(rb_DEFAULTBUTTONS);
        add(ck_SHOWTOOLTIPS);

        pnl_OUTPUT.setLayout(new FlowLayout());
        pnl_OUTPUT.add(pb_BACK);
        pnl_OUTPUT.add(pb_FORWARD);
        pnl_OUTPUT.add(pb_REFRESH);

        // setText also calls refreshData, so stored values are loaded here as well; the
        // refreshData call below runs the load a second time.
        setText();
 
        refreshData();

        // Listeners are attached only after the initial load, so the synthetic events sent during
        // loading are not doubled by real ones. setText puts a new combo box in place, which is
        // why cb_TEXTORIENT is registered only now.
        PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
        ck_SHOWTOOLTIPS.addActionListener(this);
        rb_SHOWICONTEXT.addActionListener(this);
        rb_SHOWICON.addActionListener(this);
        rb_SHOWTEXT.addActionListener(this);
	rb_SMALLBUTTONS.addActionListener(this);
        rb_DEFAULTBUTTONS.addActionListener(this);
        cb_TEXTORIENT.addActionListener(this);

        // Button size can be shown but not changed here.
        rb_SMALLBUTTONS.setEnabled(false);
        rb_DEFAULTBUTTONS.setEnabled(false);
    }

    /**
     * Rebuilds the orientation combo box and sets all labels in the
     * current language.
     */
     private void setText() {
         // Item order must match the indices refreshData uses: 0 left, 1 right, 2 bottom, 3 top.
         Vector v = new Vector(5, 1);
         
         v.addElement(Str.getStr(STR_LEFT));
         v.addElement(Str.getStr(STR_RIGHT));
         v.addElement(Str.getStr(STR_BOTTOM));
         v.addElement(Str.getStr(STR_TOP));
         // A new combo box is created because the items are in a different language. The old
         // instance's listeners do not carry over, so propertyChanged registers the listener
         // again.
         this.remove(cb_TEXTORIENT);
         cb_TEXTORIENT = new JComboBox(v);
         this.add(cb_TEXTORIENT);
         this.st_TEXTORIENT.setText(Str.getStr(STR_TEXTORIENT));
         rb_SHOWICONTEXT.setText(Str.getStr(STR_SHOW_ICON_TEXT));
         rb_SHOWICON.setText(Str.getStr(STR_SHOW_ICON));
         rb_SHOWTEXT.setText(Str.getStr(STR_SHOW_TEXT));

         rb_SMALLBUTTONS.setText(Str.getStr(STR_SMALL_BUTTONS));
         rb_DEFAULTBUTTONS.setText(Str.getStr(STR_DEFAULT_BUTTONS));

         ck_SHOWTOOLTIPS.setText(Str.getStr(STR_SHOW_TOOL_TIPS));
         ((TitledBorder)pnl_OUTPUT.getBorder()).setTitle(Str.getStr(STR_PREVIEW));
         pb_BACK.setText(Str.getStr(STR_BACK));
         pb_FORWARD.setText(Str.getStr(STR_FORWARD));
         pb_REFRESH.setText(Str.getStr(STR_REFRESH));

         // Reselects the stored values in the new combo box and reapplies the preview, which was
         // reset by the text changes above.
         refreshData();
     }

    /** 
     * Positions the components manually.
     */
    public void doLayout() {
        // Example with a width of 400 and row height fh of 20: every control is 200 wide at x 5;
        // the label is at y 5, the combo at 25, the three label-style radios at 65, 85 and 105,
        // the size radios at 145 and 165, and the checkbox at 205. The preview panel is at 245,
        // 390 wide and 100 tall.
        Dimension d = getSize();
        int fh = GUISystem.getRowHeight();
        int top = 5;
        int left = 5;
        int cmpwd = d.width / 2;

        super.doLayout();
        
        st_TEXTORIENT.setBounds(left, top, cmpwd, fh);
        top += fh;
        cb_TEXTORIENT.setBounds(left, top, cmpwd, fh);
        // Adding two rows leaves a blank row between groups of controls.
        top += (fh * 2);
        rb_SHOWICONTEXT.setBounds(left, top, cmpwd, fh);
        top += fh;
        rb_SHOWICON.setBounds(left, top, cmpwd, fh);
        top += fh;
	rb_SHOWTEXT.setBounds(left, top, cmpwd, fh);
        top += (fh * 2);
        rb_SMALLBUTTONS.setBounds(left, top, cmpwd, fh);
        top += fh;
        rb_DEFAULTBUTTONS.setBounds(left, top, cmpwd, fh);


        top += (fh * 2);
        ck_SHOWTOOLTIPS.setBounds(left, top, cmpwd, fh);
        top += (fh * 2);
        pnl_OUTPUT.setBounds(left, top, d.width - (left * 2), fh * 5);
   }
    
    /**
     * Notification from PropertySystem that a property has changed.
     * On a language change the texts are reloaded.
     */
    public void propertyChanged(int type, Object info) {
        if(type == PropertySystem.PROPERTY_LANGUAGE) {
            setText();
            // setText replaced the combo box, and the new instance has no listener until it is
            // added here.
            cb_TEXTORIENT.addActionListener(this);
        }
    }

    /**
     * Stored orientation and style are language-independent keys such as "LEFT" or "ICONTEXT"; a
     * value that matches no branch leaves the current selection unchanged. A null property causes
     * a NullPointerException, which the catch prints, and all later steps are skipped.
     */
    private void refreshData() {
        try {
            String pos = PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT);
            String style = PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT);
	    String size = PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_BUTTON_SIZE);

            if(pos.equals("LEFT")) { cb_TEXTORIENT.setSelectedIndex(0); }
            else if (pos.equals("RIGHT")) { cb_TEXTORIENT.setSelectedIndex(1); }
            else if (pos.equals("BOTTOM")) { cb_TEXTORIENT.setSelectedIndex(2); }
            else if (pos.equals("TOP")) { cb_TEXTORIENT.setSelectedIndex(3); }

            if (style.equals("ICONTEXT")) {
                rb_SHOWICONTEXT.setSelected(true);
                // Calls the handler directly, because setSelected does not fire an ActionEvent;
                // this brings the preview buttons into line with the stored style.
                actionPerformed(new ActionEvent(rb_SHOWICONTEXT, 0, null));
            } else if (style.equals("ICON")) {
                rb_SHOWICON.setSelected(true);
                actionPerformed(new ActionEvent(rb_SHOWICON, 0, null));
            } else if (style.equals("TEXT")) {
                rb_SHOWTEXT.setSelected(true);
                actionPerformed(new ActionEvent(rb_SHOWTEXT, 0, null));
            }

            if (size.equals("DEFAULT")) {
                rb_DEFAULTBUTTONS.setSelected(true);
            } else if (size.equals("SMALL")) {
                rb_SMALLBUTTONS.setSelected(true);
            }

            ck_SHOWTOOLTIPS.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_TOOLBAR_HELP));

            // Passing the combo box as the source makes actionPerformed apply the selected
            // orientation to the preview buttons.
            actionPerformed(new ActionEvent(cb_TEXTORIENT, 0, null));


            // Sets or clears the preview tooltips to match the checkbox state loaded above.
            actionPerformed(new ActionEvent(this.ck_SHOWTOOLTIPS, 0, null));
        } catch(Exception e) { e.printStackTrace(); }
    }
    /** 
     * ActionListener method.. updates the preview buttons to reflect
     * the selected options.
     */
    public void actionPerformed(ActionEvent e) {
        // Each branch matches the event source by identity, so refreshData can reuse it by
        // building events with one of these components as the source.
        if(e.getSource() == ck_SHOWTOOLTIPS) {
            pb_BACK.setToolTipText((ck_SHOWTOOLTIPS.isSelected() ? Str.getStr(STR_TOOLTIPS) : ""));
            pb_FORWARD.setToolTipText((ck_SHOWTOOLTIPS.isSelected() ? Str.getStr(STR_TOOLTIPS) : ""));
            pb_REFRESH.setToolTipText((ck_SHOWTOOLTIPS.isSelected() ? Str.getStr(STR_TOOLTIPS) : ""));
        } else if(e.getSource() == this.rb_SHOWICONTEXT) {
            pb_BACK.setText(Str.getStr(STR_BACK));
            pb_BACK.setIcon(ImageSystem.getImageIcon(this, ImageSystem.BACK));
            pb_FORWARD.setText(Str.getStr(STR_FORWARD));
            pb_FORWARD.setIcon(ImageSystem.getImageIcon(this, ImageSystem.FORWARD));
            pb_REFRESH.setText(Str.getStr(STR_REFRESH));
            pb_REFRESH.setIcon(ImageSystem.getImageIcon(this, ImageSystem.REFRESH));
        } else if(e.getSource() == this.rb_SHOWICON) {
            pb_BACK.setText("");
            pb_BACK.setIcon(ImageSystem.getImageIcon(this, ImageSystem.BACK));
            pb_FORWARD.setText("");
            pb_FORWARD.setIcon(ImageSystem.getImageIcon(this, ImageSystem.FORWARD));
            pb_REFRESH.setText("");
            pb_REFRESH.setIcon(ImageSystem.getImageIcon(this, ImageSystem.REFRESH));
        } else if(e.getSource() == this.rb_SHOWTEXT) {
           pb_BACK.setText(Str.getStr(STR_BACK));
            pb_BACK.setIcon(null);
            pb_FORWARD.setText(Str.getStr(STR_FORWARD));
            pb_FORWARD.setIcon(null);
            pb_REFRESH.setText(Str.getStr(STR_REFRESH));
            pb_REFRESH.setIcon(null);
        } else if(e.getSource() == this.cb_TEXTORIENT) {
            // The item is the localized label, so setTextOrient compares it against localized
            // strings and not against the stored keys.
            String pos = (String)cb_TEXTORIENT.getSelectedItem();

            setTextOrient(pos, pb_BACK);
            setTextOrient(pos, pb_FORWARD);
            setTextOrient(pos, pb_REFRESH);
            // Relays out the preview panel, because changing text position alters each button's
            // preferred size.
            this.pnl_OUTPUT.invalidate();
            this.pnl_OUTPUT.revalidate();
        }
    }

    /**
     * Sets where the text sits relative to the icon. For bottom or top, the vertical alignment is
     * set to the opposite edge. A label that matches none of the four leaves the button unchanged.
     */
    private void setTextOrient(String pos, DButton pb) {
        if(pos.equals(Str.getStr(STR_LEFT))) {
            pb.setHorizontalTextPosition(SwingConstants.LEFT);
            pb.setVerticalTextPosition(SwingConstants.CENTER);
            pb.setVerticalAlignment(SwingConstants.CENTER);
        } else if(pos.equals(Str.getStr(STR_RIGHT))) {
            pb.setHorizontalTextPosition(SwingConstants.RIGHT);
            pb.setVerticalTextPosition(SwingConstants.CENTER);
            pb.setVerticalAlignment(SwingConstants.CENTER);
        } else if(pos.equals(Str.getStr(STR_BOTTOM))) {
            pb.setVerticalTextPosition(SwingConstants.BOTTOM);
            pb.setVerticalAlignment(SwingConstants.TOP);
            pb.setHorizontalTextPosition(SwingConstants.CENTER);
        } else if(pos.equals(Str.getStr(STR_TOP))) {
            pb.setVerticalTextPosition(SwingConstants.TOP);
            pb.setVerticalAlignment(SwingConstants.BOTTOM);
            pb.setHorizontalTextPosition(SwingConstants.CENTER);
        }
    }




    /**
     * Do any saving of data set in this wizardstep.
     * Save data.
     *
     * @return false to prevent ability to forward past this window in wizard.
     */
    public boolean saveInfo() {
        // Each value is written only when it differs from the stored one, to avoid needless
        // property writes. An exception stops any remaining writes, and the method still returns
        // true.
        try {
           String pos = (String)cb_TEXTORIENT.getSelectedItem();
           String dir = PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT);
           String style = PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT);

            // Converts the localized label back to its key. For example, with a stored value of
            // "LEFT" and the localized top label selected, "TOP" is written.
            if(pos.equals(Str.getStr(STR_TOP)) && !dir.equals("TOP")) {
                PropertySystem.putString(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT, "TOP");
            } else if(pos.equals(Str.getStr(STR_BOTTOM)) && !dir.equals("BOTTOM")) {
                PropertySystem.putString(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT, "BOTTOM");
            } else if(pos.equals(Str.getStr(STR_RIGHT)) && !dir.equals("RIGHT")) {
                PropertySystem.putString(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT, "RIGHT");
            } else if(pos.equals(Str.getStr(STR_LEFT)) && !dir.equals("LEFT")) {
                PropertySystem.putString(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT, "LEFT");
            }

            if(rb_SHOWICONTEXT.isSelected() && !style.equals("ICONTEXT")) {
                PropertySystem.putString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT, "ICONTEXT");
            } else if(rb_SHOWICON.isSelected() && !style.equals("ICON")) {
                PropertySystem.putString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT, "ICON");
            } else if(rb_SHOWTEXT.isSelected() && !style.equals("TEXT")) {
                PropertySystem.putString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT, "TEXT");
            }

            // Tooltip visibility is stored as a boolean, not as a string key.
            if(PropertySystem.getBool(PropertySystem.PROPERTY_TOOLBAR_HELP) != ck_SHOWTOOLTIPS.isSelected()) {
                PropertySystem.putBool(PropertySystem.PROPERTY_TOOLBAR_HELP, ck_SHOWTOOLTIPS.isSelected());
            }
        } catch(Exception e) { }
        // Always returns true, so this step never blocks moving forward in the wizard.
        return(true);
    }

    protected void free() {
        // Undoes the language-listener registration made in the constructor.
        PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
    }
}
