/*
 * Shows, for the current symptom draft, two lists of usage records (subroutine symptoms, and
 * symptoms that use this symptom) plus a read-only area with the selected record's explanation.
 * Loading is lazy: each repaint calls refresh, which starts at most one background thread, guarded
 * by the refreshing and refreshed flags. That thread copies the flow editor's nodes into the
 * draft, queries SymptomUsage and fills both lists on the event thread. setSymptom and
 * setFlowEditPanel must both be called before a load can do any work. Double-clicking a row or
 * pressing Edit opens that record through OAEdit.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.sql.SymptomUsage;
import com.ibm.nzna.projects.qit.avalon.sql.UsageRec;
import com.ibm.nzna.projects.qit.gui.ListActionPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SymptomUsagePanel extends JPanel implements ListSelectionListener, Runnable, ActionListener, AppConst
{
    /**
     * The headings are blank, and setListProperties hides them anyway.
     */
    private static String[] columns = {"", "", ""};
    private MultiList subRoutineSymptomList = null;
    private MultiList symptomList = null;
    private JLabel st_SYMPTOMS = null;
    private JLabel st_SUBROUTINE_SYMPTOMS = null;
    private HotLinkButton pb_REFRESH = null;
    private ListActionPanel buttonPanel = null;
    private JTextArea mle_OUTPUT = null;
    private JScrollPane scr_OUTPUT = null;
    private ListActionPanel symptomButtonPanel = null;
    private ListActionPanel subRoutineSymptomButtonPanel = null;
    private HotLinkButton pb_EDIT_SYMPTOM = null;
    private HotLinkButton pb_EDIT_SUBROUTINE_SYMPTOM = null;
    /**
     * refreshing is true while the worker thread runs. refreshed is true after any attempt, even a
     * failed or skipped one, and stops repaints from starting a new load.
     */
    private boolean refreshing = false;
    private boolean refreshed = false;
    private SymptomDraft symptom = null;
    /**
     * Fixed size reported by getPreferredSize and getMinimumSize. At 480 pixels, the stacked
     * layout fits for row heights up to about 25.
     */
    private Dimension prefSize = new Dimension(100, 480);
    private FlowEditPanel flowEditPanel = null;
    private SymptomEditorPanel symptomEditorPanel = null;

    /** Creates a new instance of SymptomUsagePanel.
     */

    public SymptomUsagePanel(SymptomEditorPanel sep)
    {
	symptomEditorPanel = sep;
	initializeGUI();
    }

    private void initializeGUI()
    {
	st_SUBROUTINE_SYMPTOMS = new JLabel(Str.getStr(STR_SUBROUTINE_SYMPTOMS));
	st_SYMPTOMS = new JLabel(Str.getStr(STR_SYMPTOM_THAT_USE_THIS_SYMPTOM));

	subRoutineSymptomList = new MultiList(GUISystem.getFontUtil());
	symptomList = new MultiList(GUISystem.getFontUtil());

	pb_REFRESH = new HotLinkButton(Str.getStr(STR_REFRESH));
	buttonPanel = new ListActionPanel();

	mle_OUTPUT = new JTextArea();
	scr_OUTPUT = new JScrollPane(mle_OUTPUT);

	symptomButtonPanel = new ListActionPanel();
	subRoutineSymptomButtonPanel = new ListActionPanel();
	pb_EDIT_SYMPTOM = new HotLinkButton(Str.getStr(STR_EDIT));
	pb_EDIT_SUBROUTINE_SYMPTOM = new HotLinkButton(Str.getStr(STR_EDIT));

	st_SUBROUTINE_SYMPTOMS.setOpaque(false);
	st_SYMPTOMS.setOpaque(false);

	setListProperties(subRoutineSymptomList);
	setListProperties(symptomList);

	mle_OUTPUT.setEditable(false);
	mle_OUTPUT.setFont(FontSystem.defaultFont);

	setBackground(Color.white);
	setLayout(null);

	buttonPanel.add(pb_REFRESH);
	symptomButtonPanel.add(pb_EDIT_SYMPTOM);
	subRoutineSymptomButtonPanel.add(pb_EDIT_SUBROUTINE_SYMPTOM);

	add(st_SUBROUTINE_SYMPTOMS);
	add(subRoutineSymptomList);
	add(subRoutineSymptomButtonPanel);
	add(st_SYMPTOMS);
	add(symptomList);
	add(symptomButtonPanel);
	add(buttonPanel);
	add(scr_OUTPUT);

	pb_REFRESH.addActionListener(this);
	pb_EDIT_SYMPTOM.addActionListener(this);
	pb_EDIT_SUBROUTINE_SYMPTOM.addActionListener(this);
	symptomList.addActionListener(this);
	subRoutineSymptomList.addActionListener(this);
    }

    /**
     * Stacks the components top to bottom with a 5 pixel margin. For example, with rowheight 20
     * the first list spans y 25 to 125, the Refresh panel sits at 325 and the output area ends at
     * 425.
     */
    public void doLayout()
    {
	Dimension s = getSize();
	int x=5;
	int y=5;
	int rowheight = GUISystem.getRowHeight();

	s.height = prefSize.height;

	st_SUBROUTINE_SYMPTOMS.setBounds(x, y, s.width - (x*2), rowheight);
	y += rowheight;
	subRoutineSymptomList.setBounds(x, y, s.width - (x*2), rowheight * 5);
	y += (rowheight * 5);
	subRoutineSymptomButtonPanel.setBounds(x, y, s.width - (x*2), rowheight);
	// Moving down two rows after a one-row button panel leaves a one-row gap before the next
	// label.
	y += (rowheight * 2);
	st_SYMPTOMS.setBounds(x, y, s.width - (x*2), rowheight);
	y += rowheight;
	symptomList.setBounds(x, y, s.width - (x*2), rowheight * 5);
	y += (rowheight * 5);
	symptomButtonPanel.setBounds(x, y, s.width - (x*2), rowheight);
	y += (rowheight * 2);
	buttonPanel.setBounds(x, y, s.width - (x*2), rowheight);
	y += (rowheight * 2);
	scr_OUTPUT.setBounds(x, y, s.width - (x*2), rowheight * 3);

	super.doLayout();
    }

    /**
     * Refresh forces a reload. A double-click on a list, or that list's Edit button, opens the
     * list's selected record.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == pb_REFRESH)
        {
	    // A press during a running load is ignored, so two worker threads never overlap from this
	    // path.
	    if(!refreshing)
	    {
	        refreshed = false;
	        refresh();
	    }
	}
        else if((e.getSource() == subRoutineSymptomList) || (e.getSource() == pb_EDIT_SUBROUTINE_SYMPTOM))
	{
	    // list item double clicked or edit pressed, so edit the selection
	    OAEdit.edit((UsageRec) subRoutineSymptomList.getSelectedItem(), symptomEditorPanel);
	}
	else if((e.getSource() == symptomList) || (e.getSource() == pb_EDIT_SYMPTOM))
	{
	    // list item double clicked or edit pressed, so edit the selection
	    OAEdit.edit((UsageRec) symptomList.getSelectedItem(), symptomEditorPanel);
	}
    }

    /**
     * Does nothing while a load is running or after one has finished. Only a Refresh press clears
     * refreshed.
     */
    private void refresh()
    {
	if(!(refreshing || refreshed))
	{
	    // The flag is set before the thread starts, so repaints during the query don't spawn
	    // another worker.
	    refreshing = true;
	    new Thread(this).start();
	}
    }

    public void run()
    {
	try
	{
	    // If either dependency is still null, nothing is queried but refreshed is still set.
	    // Loading then waits for a Refresh press.
	    if((flowEditPanel != null) && (symptom != null))
	    {
		Vector subVec = null;
		Vector symVec = null;
		// The draft is given the editor's current nodes, so the usage query reflects the graph as
		// it is being edited.
		symptom.setNodes(flowEditPanel.getNodes());

		GUISystem.getParentDefWin(this).setStatus(Str.getStr(STR_READING_USAGE));
		subVec = SymptomUsage.getSubroutineSymptoms(symptom);
		symVec = SymptomUsage.getSymptomUsage(symptom);

		final Vector subResult = subVec;
		final Vector symResult = symVec;
		// The lists are Swing components, so they are filled on the event dispatch thread rather
		// than on this worker.
		SwingUtilities.invokeLater(new Runnable()
		{
		    public void run()
		    {
			// Both lists are cleared first, so a null result leaves a list empty instead of
			// showing the previous symptom's rows.
			subRoutineSymptomList.removeAll();
			symptomList.removeAll();

			if(subResult != null)
			{
			    subRoutineSymptomList.add(subResult);
			}

			if(symResult != null)
			{
			    symptomList.add(symResult);
			}
		    }
		});
	    }

	    refreshed = true;
	}
	catch(Exception e)
	{
	    // refreshed is set here too, so another attempt waits until Refresh is pressed.
	    refreshed = true;
	    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	    GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	// The status text is cleared whether the load succeeded, failed or was skipped.
	GUISystem.getParentDefWin(this).setStatus(null);

	// This is cleared last. Later repaints see refreshed already true and start nothing.
	refreshing = false;
    }

    public void paintComponent(Graphics g)
    {
	super.paintComponent(g);
	// Painting triggers the first load, so the query runs only once the panel is actually drawn.
	refresh();
    }

    /**
     * This does not reset refreshed. After the first load, a new symptom's usage appears only once
     * Refresh is pressed.
     */
    protected void setSymptom(SymptomDraft s)
    {
	symptom = s;
    }

    private void setListProperties(MultiList multiList)
    {
	multiList.setColumnHeadings(columns);
	// Column widths in pixels: 20, 75 and 350.
	multiList.setColumnWidth(0, 20);
	multiList.setColumnWidth(1, 75);
	multiList.setColumnWidth(2, 350);
	multiList.showColumnHeadings(false);

	// Selection changes on either list go to valueChanged, which fills the output area.
	multiList.addListSelectionListener(this);
    }

    public void valueChanged(ListSelectionEvent e)
    {
	// Intermediate events are skipped while a selection is still being adjusted.
	if(!e.getValueIsAdjusting())
	{
	    if(e.getSource() == subRoutineSymptomList)
	    {
		if(subRoutineSymptomList.getSelectedItem() != null)
		{
		    UsageRec usageRec = (UsageRec) subRoutineSymptomList.getSelectedItem();
		    // Shows the explanation of the record just selected. A cleared selection empties the
		    // area instead.
		    mle_OUTPUT.setText(usageRec.getExplanation());
		}
		else
		{
		    mle_OUTPUT.setText("");
		}
	    }
	    else if(e.getSource() == symptomList)
	    {
		if(symptomList.getSelectedItem() != null)
		{
		    UsageRec usageRec = (UsageRec) symptomList.getSelectedItem();
		    mle_OUTPUT.setText(usageRec.getExplanation());
		}
		else
		{
		    mle_OUTPUT.setText("");
		}
	    }
	}
    }

    public Dimension getPreferredSize()
    {
	return(prefSize);
    }

    /**
     * The minimum equals the preferred size, so layouts cannot shrink the panel below its fixed
     * height.
     */
    public Dimension getMinimumSize()
    {
	return(getPreferredSize());
    }

    /**
     * The node source for run. Without it, a load is skipped.
     */
    protected void setFlowEditPanel(FlowEditPanel flowEditPanel)
    {
	this.flowEditPanel = flowEditPanel;
    }
}
