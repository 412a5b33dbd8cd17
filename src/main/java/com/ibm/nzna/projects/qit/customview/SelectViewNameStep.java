package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * The naming screen in the CustomView New Wizard.
 *
 */
public class SelectViewNameStep extends WizardStep implements ActionListener,
AppConst
{
    /** Help text. */
    private JLabel st_HELP = null;
    /** Name entry field. */
    private JTextField ef_NAME = null;
    // DATA
    /** The custom view used by this step. */
    private CustomView customView = null;
    /** The Wizard that "owns" this step. */
    private Wizard wizard = null;

    /**
     * Construct this custom view step.
     *
     * @param passedCustomView the custom view in use
     */
    public SelectViewNameStep(CustomView passedCustomView)
    {
        // The help label is one row high and sits 30 pixels down; the name field follows directly
        // below it. Both are placed by doLayout because the layout is null.
        super();
        customView = passedCustomView;
        st_HELP = new JLabel(Str.getStr(STR_NAME));
        ef_NAME = new JTextField(customView.getDescript());
        st_HELP.setVerticalAlignment(JLabel.TOP);
        ef_NAME.addActionListener(this);
        setLayout(null);
        add(st_HELP);
        add(ef_NAME);
        GUISystem.setPropertiesOnPanel(this);
    }

    public void doLayout()
    {
        Dimension d = getSize();
        int y = 30;
        int h = GUISystem.getRowHeight();
        int x = 0;

        super.doLayout();

        st_HELP.setBounds(x, y, d.width, h);
        y = y + h;

        x = 5;
        // The field is inset 5 pixels on each side, so a 300 pixel wide step gives a 290 pixel
        // field.
        ef_NAME.setBounds(x, y, d.width - (x * 2), GUISystem.getRowHeight());
    }

    public boolean saveInfo()
    {
        boolean ok = false;
        String s = ef_NAME.getText();

        // A null or empty name never passes, so the wizard stays on this step.
        if(s != null && s.length() > 0)
        {
            // No view has this description yet, so the name becomes this view's description.
            CustomView cv = CustomViewSystem.getViewFromDescript(s);
            if(cv == null)
            {
                // This is a new name..?
                ok = true;
                customView.setDescript(s);
            }
            else if(customView.getRecStatus() == PersistentRec.REC_INSERT)
            {
                // The name belongs to another view and this view has record status 2, so refuse it
                // and leave ok false.
                GUISystem.printBox(WinUtil.getParentFrame(this),
                    Str.getStr(STR_INFO), Str.getStr(STR_DUPLICATE_CUSTOM_VIEW_NAME));
                // Custom View exists already.
            }
            // else the name exists, but this view is not a new one
            else
            {
                // The name is accepted without calling setDescript, so the view keeps its current
                // description.
                ok = true;
            }
        }
        return(ok);
    }

    public void refreshInfo()
    {
        ef_NAME.setText(customView.getDescript());
        ef_NAME.requestFocus();
    }   // end refreshInfo()

    public void actionPerformed(ActionEvent e)
    {
        // Pressing Enter in the name field acts as Next. setWizard must have been called first, or
        // this throws a NullPointerException.
        wizard.processNext();
    }   // end actionPerformed()

    public void setWizard(Wizard w)
    {
        wizard = w;
    }
    public String getTitle()
    {
        return(Str.getStr(STR_ENTER_NAME_WIZARD_HELP));
    }
}
