package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.common.quest.type.TypeCustomViewRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The view type chooser in the CustomView New Wizard.
 *
 */
public class SelectViewTypeStep extends WizardStep implements MouseListener, AppConst
{
    /** The list displaying view types. */
    private JList lb_TYPES = null;
    /** The scroll pane in which the view type list resides. */
    private JScrollPane scr_PANE = null;
    /** The wizard using this step for add custom view new. */
    private Wizard wizard = null;
    // data

    /** The custom view being added. */
    private CustomView customView = null;

    /**
     * Construct this custom view step.
     * @param passedCustomView the custom view to be used for the wizard
     */
    public SelectViewTypeStep(CustomView passedCustomView)
    {
        super();
        customView = passedCustomView;
        // saveInfo casts the selection to TypeCustomViewRec, so type list 22 must hold only those
        // records.
        lb_TYPES = new JList(TypeList.getInstance().getTypeList(TypeList.TYPE_CUSTOMVIEW));
        scr_PANE = new JScrollPane(lb_TYPES);
        scr_PANE.setBorder(GUISystem.loweredBorder);
        lb_TYPES.addMouseListener(this);
        setLayout(null);
        add(scr_PANE);
        GUISystem.setPropertiesOnPanel(this);
    }

    /**
     * Format the components in <b>this</b> step.
     */
    public void doLayout()
    {
        Dimension d = getSize();
        super.doLayout();
        // The list is inset 5 pixels on the left, right and bottom. A 300x200 panel with row
        // height 20 gives a 290x175 list at (5,20).
        scr_PANE.setBounds(5, GUISystem.getRowHeight(), d.width - (5 * 2),
            d.height - GUISystem.getRowHeight() - 5);
    }

    /**
     * Called when the Next button is pressed.
     * @return true if the data was stored
     */
    public boolean saveInfo()
    {
        TypeCustomViewRec t = (TypeCustomViewRec)lb_TYPES.getSelectedValue();
        boolean ok = false;
        // A view type is required. With nothing selected, saveInfo returns false and the wizard
        // stays on this step.
        if(t != null)
        {
            customView.setViewType(t.getInd());
            ok = true;
        }
        return(ok);
    }

    /**
     * @return the title of this step
     */
    public String getTitle()
    {
        return(Str.getStr(STR_SELECT_TYPE_WIZARD_HELP));
    }

    public void mouseExited(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseClicked(MouseEvent e)
    {
        if(e.getClickCount() > 1)
        {
            // The first click of a double click has already selected the row, so saveInfo sees it.
            // Requires setWizard first.
            wizard.processNext();
        }
    }   // end mouseClicked()

    /**
     * Set the Wizard that controls this step.
     * @param w the Wizard that will have this step added to it
     */
    public void setWizard(Wizard w)
    {
        wizard = w;
    }
}
