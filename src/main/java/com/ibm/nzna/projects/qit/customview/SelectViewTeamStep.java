/*
 * A wizard step that lists the teams, sorted on their short form, and writes the selected team's
 * index into the CustomView shared with the other steps. The list can only be used when the user
 * holds the custom query group authority. A double-click moves the wizard on through the Wizard
 * given to setWizard, so setWizard must run before the user can double-click. saveInfo never
 * blocks the step; it stores -1 when no team is chosen.
 */
package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeTeamRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The Team selector Screen in the CustomView New Wizard.
 *
 */
public class SelectViewTeamStep extends WizardStep implements MouseListener,
AppConst, Authority
{
    /** The JList displaying teams. */
    private JList lb_TEAMS = null;
    /** The JScrollPane of the list. */
    private JScrollPane scr_PANE = null;
    /** The Wizard that "owns" this step. */
    private Wizard wizard = null;
    // data
    /** The custom view that is being built. */
    private CustomView customView = null;

    /**
     * Construct this custom view step.
     *
     * @param passedCustomView the custom view
     */
    public SelectViewTeamStep(CustomView passedCustomView)
    {
        super();

        customView = passedCustomView;
        lb_TEAMS = new JList(TypeList.getTypeTeamSortOnShort());
        scr_PANE = new JScrollPane(lb_TEAMS);

        scr_PANE.setBorder(GUISystem.loweredBorder);
        // When the user lacks this authority, nothing can be selected, so saveInfo always stores
        // -1.
        lb_TEAMS.setEnabled(UserSystem.hasAuthority(AUTH_CUSTOMQUERYGROUP));
        lb_TEAMS.addMouseListener(this);

        setLayout(null);
        add(scr_PANE);
        GUISystem.setPropertiesOnPanel(this);
    }

    public void doLayout()
    {
        Dimension d = getSize();

        super.doLayout();

        // The list starts one row down and keeps a 5-pixel margin on each side, so a
        // 400-pixel-wide step gives a 390-pixel-wide list.
        scr_PANE.setBounds(5, GUISystem.getRowHeight(), d.width - (5 * 2),
            d.height - GUISystem.getRowHeight());
    }

    public boolean saveInfo()
    {
        TypeTeamRec t = (TypeTeamRec)lb_TEAMS.getSelectedValue();
        if(t != null)
        {
            // Only the team's index is stored, not the TypeTeamRec itself.
            customView.setTeamInd(t.getInd());
        }
        else
        {
            customView.setTeamInd(-1);  //indicate not set
        }
        return(true);
    }

    public void refreshInfo()
    {
        // The team list is not reloaded here; the selection made earlier is kept and only the
        // layout is redone.
        revalidate();
    }

    public String getTitle()
    {
        return(Str.getStr(STR_SELECT_TEAM_WIZARD_HELP));
    }

    public void mouseExited(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseClicked(MouseEvent e)
    {
        // A single click only changes the selection, and a click count of 2 or more goes to the
        // next step.
        if(e.getClickCount() > 1)
        {
            wizard.processNext();
        }
    }   // end mouseClicked()

    public void setWizard(Wizard w)
    {
        wizard = w;
    }
}
