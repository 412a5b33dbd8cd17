package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkHotLinkTree;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docview.DocViewPanel;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * main navigator menu panel. this is shown on the left of the screen. It holds
 * tabs for the document views, the bookmarks and the document review
 */
public class DocNavPanel extends JPanel implements ChangeListener, NavPanel, ActionListener, AppConst, DocConst {
    private static final String THREAD_CREATE = "Create";

    private JTabbedPane tabbedPane = null;
    private BookmarkHotLinkTree bookmarkTree = null;
    private DocViewPanel viewPanel = null;
    private DocMaintPanel docMaintPanel = null;
    private DocReviewPanel reviewPanel = null;

    public DocNavPanel(DocMaintPanel docMaintPanel) {
        this.docMaintPanel = docMaintPanel;
    }

    /**
     * Builds every tab. It must run before refresh or stateChanged, which use viewPanel,
     * tabbedPane and reviewPanel. Call it again after stop to rebuild.
     */
    public void initialize() {
        JScrollPane scrollPane = null;
        ThemeSystem.getColor("NAVPANEL_BG_COLOR");

        setLayout(new BorderLayout());

        tabbedPane = new JTabbedPane();

        bookmarkTree = new BookmarkHotLinkTree(true);

        viewPanel = new DocViewPanel();
        reviewPanel = new DocReviewPanel(docMaintPanel);

        tabbedPane.setBorder(GUISystem.emptyBorder);

        bookmarkTree.addActionListener(this);
        // Selections made in the view tab are reported to docMaintPanel.
        viewPanel.addDocViewListener(docMaintPanel);
        // reviewPanel follows the document list selection so it can show the filename and review
        // expiry of the selected document.
        docMaintPanel.addListSelectionListener(reviewPanel);

        tabbedPane.addTab(Str.getStr(STR_VIEWS), viewPanel);
        // scrollPane is assigned inside the addTab call so its border and background can be set
        // just below.
        tabbedPane.addTab(Str.getStr(STR_BOOKMARKS), scrollPane =
                new JScrollPane(bookmarkTree));
        tabbedPane.addTab(Str.getStr(STR_REVIEW), reviewPanel);
        scrollPane.setBorder(GUISystem.loweredBorder);
        // Sets white on the scroll pane and on every container inside it.
        WinUtil.setBackgroundAllContainer(scrollPane, Color.white);

        //make the tabbed pane fill the screen and add created panel.
        add(tabbedPane, BorderLayout.CENTER);

        //set as listener on tabbedpane
        tabbedPane.addChangeListener(this);
    }

    protected void refresh(boolean force) {
        //refresh the doc view panel
        viewPanel.refresh(force);
    }

    /**
     * start
     */
    public void start() {
        //not needed
    }

    /**
     * close
     */
    public void close() {
        //not needed
    }

    /**
     * return the preferred size of the panel
     */
    public Dimension getPreferredSize() {
        // A fixed size, whatever the content; the width sets the width of the navigator column.
        return new Dimension(153, 400);
    }

    /**
     * stop
     */
    public void stop() {
        // All tabs are removed here, so initialize has to run again before the panel is used.
        removeAll();
    }

    /**
     * return the panels title
     */
    public String getTitle() {
        return Str.getStr(STR_SELECT_A_VIEW);
    }

    /**
     * return this as a JComponent
     */
    public JComponent getJComponent() {
        return this;
    }

    /**
     * this method was registered as a listener on the hotlink tree.
     * When called, we pick out the doc inds displayed under the folder selected and
     * bring up a listview of all docs under that folder
     */
    public void actionPerformed(ActionEvent ev) {
        DocViewRec viewRec = null;
        Vector bookmarkVec = null;
        Vector viewVec = null;

        //make sure it is a bookmark
        if (ev.getSource() instanceof Bookmark) {
            // Only bookmarks that are folders are handled. Events from any other source, or from
            // non-folder bookmarks, are ignored.
            Bookmark folder = (Bookmark) ev.getSource();
            int size = 0;
            boolean showDrafts = false;
            boolean showActive = false;

            //make sure it is a folder
            if (folder.isFolder()) {
                //get all docs under that folder
                bookmarkVec = BookmarkSystem.getBookmarks(folder.getDescript());

                //make sure there is something
                if (bookmarkVec != null && bookmarkVec.size() > 0) {
                    size = bookmarkVec.size();

                    // The same one-listener vector is handed to whichever view gets built.
                    Vector listeners = new Vector(1);
                    listeners.addElement(docMaintPanel);

                    //find out which types are present
                    for (int i = 0; i < size; i++) {
                        if (((Bookmark) bookmarkVec.elementAt(i)).getBookmarkType() ==
                                BOOKMARK_DOCUMENT) {
                            showActive = true;
                        }
                        else if (((Bookmark) bookmarkVec.elementAt(i)).getBookmarkType()
                                ==
                                BOOKMARK_DOCUMENT_DRAFT) {
                            showDrafts = true;
                        }
                    }

                    // When both types are present the user is asked to choose. A true answer keeps
                    // the type 3 entries and a false answer keeps type 11, so at most one view
                    // ever opens.
                    if (showDrafts && showActive) {
                        //show prompt
                        if (GUISystem.printBox(STR_QUESTION,
                                STR_BOOKMARK_FOLDER_CONTAINS_DRAFT_ACTIVE)) {
                            showDrafts = false;
                        }
                        else
                            showActive = false;
                    }

                    if (showActive) {
                        //build a list of active docs and put that into a viewrec
                        //to bring up a view of them
                        viewVec = new Vector(10);
                        viewRec = new DocViewRec(DocViewRec.VIEW_ACTIVE_BOOKMARKS);

                        // The second pass copies only the matching entries, keeping their order
                        // within the folder.
                        for (int i = 0; i < size; i++) {
                            if (((Bookmark) bookmarkVec.elementAt(i)).getBookmarkType() ==
                                    BOOKMARK_DOCUMENT) {
                                viewVec.addElement(bookmarkVec.elementAt(i));
                            }
                        }
                        viewRec.setBookmarkVec(viewVec);
                        viewRec.setListeners(listeners);
                        viewRec.setCategoryInd( -1);

                        viewRec.refresh();
                    }
                    else if (showDrafts) {
                        //show the drafts
                        viewVec = new Vector(10);
                        viewRec = new DocViewRec(DocViewRec.VIEW_DRAFT_BOOKMARKS);

                        for (int i = 0; i < size; i++) {
                            if (((Bookmark) bookmarkVec.elementAt(i)).getBookmarkType() ==
                                    BOOKMARK_DOCUMENT_DRAFT) {
                                viewVec.addElement(bookmarkVec.elementAt(i));
                            }
                        }
                        viewRec.setBookmarkVec(viewVec);
                        viewRec.setListeners(listeners);
                        viewRec.setCategoryInd( -1);

                        viewRec.refresh();
                    }
                }
            }
        }
    }

    /**
     * when the tab is changed we need to notify the reviewPanel
     */
    public void stateChanged(ChangeEvent ev) {
        // This relies on the tab components being the tabbed pane's children in tab order. The
        // expiry lookup runs only while the review tab is showing.
        if (tabbedPane.getComponent(tabbedPane.getSelectedIndex()) == reviewPanel) {
            reviewPanel.setRefresh(true);
        }
        else
            reviewPanel.setRefresh(false);
    }
}
