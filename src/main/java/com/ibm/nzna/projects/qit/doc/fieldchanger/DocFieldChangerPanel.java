/*
 * Runs one bulk field change over a list of documents on a background thread and shows which
 * documents passed and which failed. The constructor stores the document rows, the field name, the
 * new value and two flags, and builds a comment header. initialize creates the widgets, and start
 * registers the close button with the parent window and runs run on a new thread. run picks one
 * changer by matching the field name against localized strings. Changers such as
 * DocLocationFieldChanger call back addPassedDocument and getComments on this panel. inThread
 * makes stop and shutdown refuse while work is in progress.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.ListActionPanel;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DocFieldChangerPanel extends JPanel implements QuestProcess, ActionListener, QuestPanel, Runnable, DocConst, AppConst {

    private JLabel st_PROCESSING;
    private JLabel st_STATUS;

    private JLabel st_DOCSCOMPLETED;
    private JLabel st_DOCSFAILED;

    private MultiList cnr_DOCCOMPLETE;
    private MultiList cnr_DOCFAILED;

    private ActionButton pb_CLOSE;

    private ListActionPanel completeListPanel;
    private ListActionPanel failedListPanel;

    private HotLinkLabel pb_EDIT_COMPLETE;
    private HotLinkLabel pb_EDIT_FAILED;

    /**
     * True from the start of run until its finally block has finished; stop and shutdown check it
     * before they let the panel go.
     */
    private boolean inThread;

    /**
     * Holds the header and text that changers append to each document's COMMENT column, returned
     * through getComments.
     */
    private String comments;
    private Vector docList;
    private String fieldName;
    private Object dataObject;
    private boolean updateOnly;
    private boolean modifyDate;
    private int progressValue;

    private AppDefaultWin parentWin;

    /**
     * Volatile because stopProcess can be called from a different thread than the one running run.
     */
    private volatile boolean continueProcessing;

    /**
     * Six column headings shared by both lists, with a blank first column; initialize sets widths
     * for indexes 0 to 5 to match.
     */
    private static final String listTitle[] = {" ", Str.getStr(STR_DOC_IND), Str.getStr(STR_LANGUAGE), Str.getStr(STR_TITLE),
        Str.getStr(STR_LOTUS_NOTES_ID), Str.getStr(STR_LAST_TOUCHED_BY)};

    /**
     * Creates a new instance of DocFieldChangerPanel
     */
    public DocFieldChangerPanel(Vector _list, String field, Object data, String _comments, boolean _updateOnly, boolean _date) {
        CDate now = new CDate(CDate.DATE_WW_DATETIME);
        String today = now.today();

        inThread = false;
        st_PROCESSING = null;
        st_STATUS = null;
        st_DOCSCOMPLETED = null;
        st_DOCSFAILED = null;
        cnr_DOCCOMPLETE = null;
        cnr_DOCFAILED = null;
        pb_CLOSE = null;
        pb_EDIT_COMPLETE = null;
        pb_EDIT_FAILED = null;
        dataObject = null;
        progressValue = 0;
        continueProcessing = false;

        comments = "";
        docList = _list;
        fieldName = field;
        dataObject = data;
        updateOnly = _updateOnly;
        modifyDate = _date;

        // For example, if _comments is "Fixed geo", this gives "\nOn <today> <user> wrote:\nFixed
        // geo". The leading newline separates it from the text that changers put before it.
        comments = new StringBuffer("\nOn ").append(today).append(" ").append(UserSystem.getUserName()).append(" wrote:\n").append(_comments).toString();
    }

    /**
     * Must run before start and before any real layout, since doLayout, setStatus and the add
     * methods use these widgets; always returns true.
     */
    public boolean initialize() {
        pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
        st_PROCESSING = new JLabel(Str.getStr(STR_PLEASE_WAIT));
        st_STATUS = new JLabel("");
        st_DOCSCOMPLETED = new JLabel(Str.getStr(STR_DOCS_COMPLETED));
        st_DOCSFAILED = new JLabel(Str.getStr(STR_DOCS_FAILED));
        cnr_DOCCOMPLETE = new MultiList(GUISystem.getFontUtil());
        cnr_DOCFAILED = new MultiList(GUISystem.getFontUtil());
        completeListPanel = new ListActionPanel();
        failedListPanel = new ListActionPanel();
        pb_EDIT_COMPLETE = new HotLinkLabel(Str.getStr(STR_EDIT));
        pb_EDIT_FAILED = new HotLinkLabel(Str.getStr(STR_EDIT));

        st_PROCESSING.setOpaque(false);
        st_STATUS.setOpaque(false);
        st_DOCSCOMPLETED.setOpaque(false);
        st_DOCSFAILED.setOpaque(false);
        pb_EDIT_COMPLETE.showSelection(false);
        pb_EDIT_FAILED.showSelection(false);

        st_PROCESSING.setFont(FontSystem.textFont);
        st_STATUS.setFont(FontSystem.textFont);
        st_DOCSCOMPLETED.setFont(FontSystem.textFont);
        st_DOCSFAILED.setFont(FontSystem.textFont);

        // Set action listeners
        pb_CLOSE.addActionListener(this);
        pb_EDIT_COMPLETE.addActionListener(this);
        pb_EDIT_FAILED.addActionListener(this);

        // Set the column headings
        this.cnr_DOCCOMPLETE.setColumnHeadings(listTitle);
        this.cnr_DOCCOMPLETE.showColumnHeadings(true);
        // Widths line up with listTitle: the blank column is 20 wide, and the title column is the
        // widest at 300.
        this.cnr_DOCCOMPLETE.setColumnWidth(0, 20);
        this.cnr_DOCCOMPLETE.setColumnWidth(1, 75);
        this.cnr_DOCCOMPLETE.setColumnWidth(2, 150);
        this.cnr_DOCCOMPLETE.setColumnWidth(3, 300);
        this.cnr_DOCCOMPLETE.setColumnWidth(4, 100);
        this.cnr_DOCCOMPLETE.setColumnWidth(5, 200);

        // Set the column headings
        this.cnr_DOCFAILED.setColumnHeadings(listTitle);
        this.cnr_DOCFAILED.showColumnHeadings(true);
        this.cnr_DOCFAILED.setColumnWidth(0, 20);
        this.cnr_DOCFAILED.setColumnWidth(1, 75);
        this.cnr_DOCFAILED.setColumnWidth(2, 150);
        this.cnr_DOCFAILED.setColumnWidth(3, 300);
        this.cnr_DOCFAILED.setColumnWidth(4, 100);
        this.cnr_DOCFAILED.setColumnWidth(5, 200);

        // Set the layout manager used by the panel
        setLayout(null);

        // The layout is null, so these components have no position until doLayout sets their
        // bounds by hand.
        add(st_PROCESSING);
        add(st_STATUS);
        add(st_DOCSCOMPLETED);
        add(st_DOCSFAILED);

        add(cnr_DOCCOMPLETE);
        // Each Edit link sits in its own action strip below the list it edits.
        completeListPanel.add(pb_EDIT_COMPLETE);
        add(completeListPanel);
        add(cnr_DOCFAILED);
        failedListPanel.add(pb_EDIT_FAILED);
        add(failedListPanel);


        return true;
    }

    public void start() {
        // parentWin is read here, before the thread starts, so that run can use it for progress
        // and status.
        parentWin = GUISystem.getParentDefWin(this);

        parentWin.addActionComponent(this, pb_CLOSE);

        // The work runs off the event thread, so the window stays responsive while Qit is
        // disabled.
        new Thread(this).start();
    }

    /**
     * While the thread runs, this tells the user and returns false so the panel stays open;
     * otherwise it removes its components and drops its label and list references.
     */
    public boolean stop() {
        if (inThread) {
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_STILL_PROCESSING));
            return false;
        } else {
            removeAll();
            st_PROCESSING = null;
            st_STATUS = null;
            st_DOCSCOMPLETED = null;
            st_DOCSFAILED = null;
            cnr_DOCCOMPLETE = null;
            cnr_DOCFAILED = null;

            return true;
        }
    }

    /**
     * Stacks three labels and the completed list from the top, and anchors the failed section to
     * the bottom. For example, with rh=20 and height 600: labels at y=5, 25 and 45; the completed
     * list from 65 with height 335; its strip at 400; the failed label at 420; the failed list at
     * 440 with height 140; its strip at 580.
     */
    public void doLayout() {
        Dimension d = getSize();
        int x, y;
        int rh = GUISystem.getRowHeight();

        x = 5;
        y = 5;

        super.doLayout();

        try {
            st_PROCESSING.setBounds(x, y, (d.width - (x * 2)), rh);
            y += rh;

            st_STATUS.setBounds(x, y, (d.width - (x * 2)), rh);
            y += rh;

            st_DOCSCOMPLETED.setBounds(x, y, (d.width - (x * 2)), rh);
            y += rh;

            // The completed list takes whatever height is left above the bottom ten rows, so it is
            // the part that grows or shrinks.
            cnr_DOCCOMPLETE.setBounds(x, y, (d.width - (x * 2)), (d.height - y - (rh * 10)));
            completeListPanel.setBounds(x, d.height - (rh * 10), (d.width - (x * 2)), rh);

            st_DOCSFAILED.setBounds(x, d.height - (rh * 9), (d.width - (x * 2)), rh);
            cnr_DOCFAILED.setBounds(x, d.height - (rh * 8), (d.width - (x * 2)), (rh * 7));
            // The catch swallows the NullPointerException that occurs if layout runs before
            // initialize or after stop has nulled the widgets.
            failedListPanel.setBounds(x, d.height - rh, (d.width - (x * 2)), rh);
        } catch (Exception e) {
        }
    }

    /**
     * Restores the original label texts, which also replaces the Complete text that run may have
     * set.
     */
    public void refreshAll() {
        st_PROCESSING.setText(Str.getStr(STR_PLEASE_WAIT));
        st_DOCSCOMPLETED.setText(Str.getStr(STR_DOCS_COMPLETED));
        st_DOCSFAILED.setText(Str.getStr(STR_DOCS_FAILED));
    }

    /**
     * Shows the still-processing message and returns false while the thread runs, so the
     * application can refuse to close.
     */
    public boolean shutdown() {
        if (inThread) {
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_STILL_PROCESSING));
        }

        return !inThread;
    }

    /**
     * Thread entry method. Processes the document list depending upon the
     * field to change
     */
    public void run() {
        // Flag that we are processing in a thread
        ProcessManagerSystem.addProcess(this);
        // Set to true here, so a stopProcess that arrives before the thread starts is overwritten.
        continueProcessing = true;
        inThread = true;

        try {
            // Disable the gui
            Qit.setEnabled(false);

            // The progress maximum is the number of rows in the list, and the value starts at 0.
            parentWin.setValueMax(docList.size());
            parentWin.setStatusLock(true);
            parentWin.setValue(0);

            // A stopProcess that lands between setting the flag above and this check skips the
            // changer entirely.
            if (continueProcessing) {
                // Turn off status lock and set the processing status
                parentWin.setStatusLock(false);
                // The status is locked, so it must be unlocked to write the message and then
                // locked again so other code cannot overwrite it during the run.
                parentWin.setStatus(STR_PLEASE_WAIT);
                parentWin.setStatusLock(true);

                // Matches against the localized display strings, so fieldName must be the same Str
                // text the caller used. If nothing matches, no changer runs, continueProcessing
                // stays true, and the panel reports Complete. Each changer's return value replaces
                // the flag.
                if (fieldName.equals(Str.getStr(STR_DOCUMENT_TYPE))) {
                    continueProcessing = new DocTypeFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_DOC_CLASS))) {
                    continueProcessing = new DocClassFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_DOCUMENT_CATEGORY))) {
                    continueProcessing = new DocCategoryFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_OS))) {
                    continueProcessing = new OperSystemFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_STATUS))) {
                    continueProcessing = new DocStatusFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_BRAND_FAMILY)) || fieldName.equals(Str.getStr(STR_MACHINETYPE_MODEL))) {
                    // Brand family and machine type/model both go to the same changer.
                    continueProcessing = new DocBFTMFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_LOCATION))) {
                    continueProcessing = new DocLocationFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_PUBLISHING_TAGS))) {
                    continueProcessing = new DocTagsFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_METRICS))) {
                    continueProcessing = new DocMetricFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_BODY))) {
                    continueProcessing = new DocBodyFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_TITLE))) {
                    continueProcessing = new DocTitleFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_PUBLICATION))) {
                    continueProcessing = new DocPubFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_RELEASE_DATE))) {
                    continueProcessing = new DocReleaseDateFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_PART_NUMBER))) {
                    continueProcessing = new DocPartNumberFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_ABSTRACT))) {
                    continueProcessing = new AbstractFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_NAVIGABLE))) {
                    continueProcessing = new DocNavFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                } else if (fieldName.equals(Str.getStr(STR_EOL))) {
                    continueProcessing = new DocEOLFieldChanger().beginProcess(docList, dataObject, updateOnly, modifyDate, this);
                }

                // Only a true result from the changer, or an unmatched field name, changes the
                // label to Complete.
                if (continueProcessing) {
                    // Clear the status and show that processing is complete
                    st_STATUS.setText("");
                    st_PROCESSING.setText(Str.getStr(STR_COMPLETE));
                }
            }

        } catch (Exception e) {
            // Any exception from the changers is logged and reported in a box; the finally block
            // then always unlocks the status and enables the GUI again.
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        } finally {
            // Turn off status locked and clear the status
            parentWin.setStatusLock(false);
            parentWin.setStatus(null);

            // Enable the gui
            Qit.setEnabled(true);
        }

        // Flag that we are no longer in a Thread
        inThread = false;
        ProcessManagerSystem.removeProcess(this);

        // This box appears after every run, whether the changer returned true, returned false or
        // threw an exception.
        GUISystem.printBox(STR_INFO, STR_GLOBAL_CHANGE_COMPLETE);
    }

    public void setStatus(String text) {
        // null is mapped to an empty string so the status label is cleared instead of being passed
        // null.
        if (text == null) {
            text = "";
        }

        st_STATUS.setText(text);
    }

    /**
     * Protected so that changer classes in this package can add the header to the comments they
     * write.
     */
    protected String getComments() {
        return comments;
    }

    public String getName() {
        return Str.getStr(STR_DOC_PROCESSOR);
    }

    public ImageIcon getIcon() {
        return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL);
    }

    public NavPanel getDefaultNavPanel() {
        return null;
    }

    public JComponent getJComponent() {
        return this;
    }

    public boolean cutText() {
        return false;
    }

    public boolean copyText() {
        return false;
    }

    public boolean pasteText() {
        return false;
    }

    public void refresh() {
    }

    public void panelSelected() {
    }

    public void panelDeselected() {
    }

    /**
     * Handles the button clicks of this panel
     *
     * @param e Event to process
     */
    public void actionPerformed(ActionEvent e) {
        DocumentRow doc;

        // Clicks are ignored while Qit is disabled, which covers the whole time run is working.
        if (Qit.getEnabled()) {
            // Do the panel specific action
            if (e.getSource() == pb_CLOSE) {
                // Closing passes the panel registered as "DOCMAINT" to closePanel.
                GUISystem.getParentDefWin(this).closePanel(this, WindowSystem.findQuestPanel("DOCMAINT"));
            } else if (e.getSource() == pb_EDIT_COMPLETE) {
                // The cast holds because the lists are only filled through addPassedDocument and
                // addFailedDocument, which take DocumentRow.
                doc = (DocumentRow) cnr_DOCCOMPLETE.getSelectedItem();

                if (doc != null) {
                    // The status shows "Reading <title>" while the editor opens and is cleared
                    // after editDocument returns.
                    GUISystem.getParentDefWin(this).setStatus(new StringBuffer("Reading ").append(doc.getTitle()).toString());
                    EditDocument.editDocument(doc);
                    GUISystem.getParentDefWin(this).setStatus(null);
                }
            } else if (e.getSource() == pb_EDIT_FAILED) {
                doc = (DocumentRow) cnr_DOCFAILED.getSelectedItem();

                if (doc != null) {
                    GUISystem.getParentDefWin(this).setStatus(new StringBuffer("Reading ").append(doc.getTitle()).toString());
                    EditDocument.editDocument(doc);
                    GUISystem.getParentDefWin(this).setStatus(null);
                }
            }
        }
    }

    public boolean bookmark() {
        return false;
    }

    /**
     * Name of this process for the process manager
     */
    public String getProcessName() {
        return "DocFieldChanger";
    }

    /**
     * Get called by process manager to request the process to stop
     */
    public void stopProcess() {
        // run reads this flag only before it hands off to a changer. After that, the changer's
        // return value replaces it, and nothing is passed on to the changer's own stopProcess.
        continueProcessing = false;
    }

    public void addFailedDocument(DocumentRow row) {
        // Called by changers from the worker thread while run is in progress.
        cnr_DOCFAILED.add(row);
    }

    public void addPassedDocument(DocumentRow row) {
        cnr_DOCCOMPLETE.add(row);
    }

}
