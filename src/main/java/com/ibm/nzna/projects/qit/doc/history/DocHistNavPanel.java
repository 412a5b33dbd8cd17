package com.ibm.nzna.projects.qit.doc.history;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docview.DocViewPanel;
import com.ibm.nzna.projects.qit.gui.NavPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* This panel is used to display the document history
*/
public class DocHistNavPanel extends JPanel implements DocConst, ActionListener, ChangeListener, NavPanel, AppConst {

    /**
     * These stay null until initialize runs, so getDocInd, setDocInd and start need initialize
     * first.
     */
    private JTabbedPane 	tabbedPane 					= null;
    private HistoryResultPanel resultPanel 					= null;
    private DocHistPanel 	docHistPanel 				= null;
    private DocViewPanel 	viewPanel 					= null;
    private JCheckBox 		ck_SHOW_DELETED_DOCS 		= null;
    private JPanel 			allViewPanel 				= null;

    public DocHistNavPanel(DocHistPanel docHistPanel) {
        this.docHistPanel = docHistPanel;
    }

    protected int getDocInd() {
        return resultPanel.getDocInd();
    }

    protected void setDocInd(int docInd, boolean request) {
        resultPanel.setDocInd(docInd, request);
    }

    public String getTitle() {
        return Str.getStr(STR_DOCUMENT_HISTORY);
    }

    public JComponent getJComponent() {
        return this;
    }

    public void stop() {
    }

    /**
    *    called when the panel is about to be displayed.
    */
    public void start() {
        resultPanel.start();
    }

    public void initialize() {
        ThemeSystem.getColor("NAVPANEL_BG_COLOR");

        tabbedPane = new JTabbedPane();
        resultPanel = new HistoryResultPanel(docHistPanel);
        viewPanel = new DocViewPanel();
        ck_SHOW_DELETED_DOCS 	= new JCheckBox(Str.getStr(STR_SHOW_DELETED_DOCS_ONLY));

        // Initialize panels.
        resultPanel.initialize();
        viewPanel.refresh(true);
        viewPanel.setBorder(GUISystem.emptyBorder);
        // Caps how many documents the view panel returns.
        viewPanel.setMaxDocumentReturn(100000);
        // docHistPanel receives the view panel's document events.
        viewPanel.addDocViewListener(docHistPanel);

        // Listen for tab changed to display the correct menu.
        tabbedPane.addChangeListener(this);


        //Set the history to only view deleted documents.
        viewPanel.setShowDeletedDocsOnly(true);
        // Starts checked to match the deleted-only filter set just above.
        ck_SHOW_DELETED_DOCS.setSelected(true);
        ck_SHOW_DELETED_DOCS.addActionListener(this);

        //create a new panel to sit the most current view and the checkbox to sit on.
        allViewPanel = new JPanel();
        allViewPanel.setLayout(new BorderLayout());
        allViewPanel.add(ck_SHOW_DELETED_DOCS, BorderLayout.NORTH);
        allViewPanel.add(viewPanel);
        allViewPanel.setBorder(GUISystem.emptyBorder);


        // Keep the doc view panel in step with the checkbox.
        viewPanel.setShowDeletedDocsOnly(ck_SHOW_DELETED_DOCS.isSelected());

        // Add panels to a tabbed pane.
        tabbedPane.addTab(Str.getStr(STR_FIND), resultPanel);
        // Tab order matters: index 0 is the result panel and index 1 is the scroll pane around
        // allViewPanel. showTab selects the view tab by that index.
        tabbedPane.addTab(Str.getStr(STR_VIEWS), new JScrollPane(allViewPanel));

        // Build the panel.
        setLayout(new BorderLayout());
        add(tabbedPane);
    }

    /**
    *    Listen for the tabbed pane changing tabs.
    * We must put the correct menu up
    */
    public void stateChanged(ChangeEvent e) {
        // When the tab is changed, we need to change the menu.
        if (tabbedPane.getSelectedComponent() == resultPanel)
            docHistPanel.setPanel("docEditPanel");
        else
            docHistPanel.setPanel("documents");
    }

    /**
    * Listens to the check box event to
    * select whether to see deleted docs only or all documents
    */
    public void actionPerformed(ActionEvent e) {
        // Only the checkbox is handled. The current view is reloaded so the new filter shows at
        // once.
        if (e.getSource() == ck_SHOW_DELETED_DOCS) {
            viewPanel.setShowDeletedDocsOnly(ck_SHOW_DELETED_DOCS.isSelected());
            viewPanel.refreshCurrentView();
        }
    }

    /**
    * Show one of the tabs.
    */
    protected void showTab(String tabName) {
        // Names other than "find" and "view" change nothing. A null name throws.
        if (tabName.equals("find")) {
            tabbedPane.setSelectedComponent(resultPanel);
        }
        else if (tabName.equals("view")) {
            // The view tab holds the scroll pane wrapping allViewPanel.
            tabbedPane.setSelectedIndex(1);
        }
    }

    /**
    * Returns the document view panel.
    */
    public DocViewPanel getDocViewPanel() {
        return viewPanel;
    }
}
