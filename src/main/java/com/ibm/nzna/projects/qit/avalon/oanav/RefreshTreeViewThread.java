/*
 * Refreshes a node of the navigation tree on a background thread. Each constructor stores its
 * inputs, picks a refresh type and starts a new thread running this object. run registers the
 * process with ProcessManagerSystem, then does one of two things: for a prebuilt view it reads
 * records for the selected view node through the OASQL reader that matches the view class name,
 * and for a custom view it fills the tree root with the view's results. populateTree moves onto
 * the event thread, clears the node, sets each record's sort mode and adds the records recursively
 * as MutableTreeWrapper children, showing progress in the window. stopProcess clears a volatile
 * flag that the loops and the cleanup code check, so a stopped refresh quits early and leaves the
 * shared cleanup to stopProcess.
 */
package com.ibm.nzna.projects.qit.avalon.oanav;

import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.OASort;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class is used to spawn processes to query the database to retrieve information
 * while the user waits.
 *
 */
public class RefreshTreeViewThread implements QuestProcess, AvalonConst, OASort, AppConst, Runnable {

    /**
     * Values for refreshType. The constructor used picks one, and run dispatches on it. The empty
     * constructor leaves refreshType at 0, which matches neither, so run would do nothing for such
     * an instance.
     */
    static private final int REFRESH_PREBUILT_VIEW = 0x01;
    static private final int REFRESH_CUSTOM_VIEW = 0x02;

    /**
     * Each instance keeps the panel it was constructed with, and stopProcess closes the tree
     * through that panel.
     */
    private OANavPanel oaNavPanel = null;
    /**
     * Selected tree path. For a prebuilt view its last component is the node that gets refreshed,
     * and stopProcess closes the tree at this path. The custom-view constructor leaves it null, so
     * stopProcess closes nothing in that case.
     */
    private TreePath paths = null;
    /**
     * Fully qualified class name of the selected view. refreshPrebuiltView compares it by string
     * equality to choose the OASQL reader.
     */
    private String view = null;
    private CustomView customView = null;
    private DefaultTreeModel model = null;
    private AppDefaultWin defaultWin = null;
    private int refreshType = 0;
    /**
     * Written by stopProcess from another thread and read by the worker thread and the event
     * thread, hence volatile. Once it is false, the loops stop and the finally blocks skip cleanup
     * that stopProcess has already done.
     */
    private volatile boolean continueProcess = true;

    public void run() {
	// Registered before any work starts, so the process can be stopped while the query runs.
	ProcessManagerSystem.addProcess(this);
	try {
	if (refreshType == REFRESH_PREBUILT_VIEW) {
	    refreshPrebuiltView();
	} else if (refreshType == REFRESH_CUSTOM_VIEW) {
	    refreshCustomView();
	}
	} finally {
	// When the process was stopped, stopProcess has already removed it. Removal here therefore
	// happens only on normal completion or after an exception.
	if (continueProcess) ProcessManagerSystem.removeProcess(this);
	}
    }

    private void refreshCustomView() {
        Vector v = null;

	defaultWin.setStatus(Str.getStr(STR_PLEASE_WAIT));
	// The application stays disabled during the query. The finally block re-enables it unless
	// stopProcess has already done so.
	Qit.setEnabled(false);

	try {
	// The results go under the model's root, which is cast to StringTreeNode, so the root must be
	// of that type.
	v = customView.getResults();

	populateTree(model, (StringTreeNode)model.getRoot(), v);
	} finally {
	if (continueProcess) {
            Qit.setEnabled(true);
	    defaultWin.setStatus(null);
	}
	}
    }

    private void refreshPrebuiltView() {
        try {
            Vector v = null;

            // With no path, nothing is refreshed. Only a ViewTreeNode whose toSQL is non-null
            // leads to a query.
            if (paths != null) {
                Object p = paths.getLastPathComponent();
                StringTreeNode stn;

                if (p instanceof StringTreeNode) {
                stn = (StringTreeNode)p;
                } else if (p instanceof ViewTreeNode) {
                    ViewTreeNode ttn = (ViewTreeNode)p;

                        if (ttn.toSQL() != null) {
                            // Each branch picks the OASQL reader for the kind of record the view
                            // lists (live or draft symptoms, questions, actions, links or link
                            // groups) and fills the selected node with the results. A view name
                            // that is in none of the lists reads nothing and leaves the node
                            // unchanged.
                            if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomTitle") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomStatus") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRSymptom") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedSymptom") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedSymptom") || 
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomType")) {
                                    v = OASQL.readSymptomList(ttn.toSQL());
                                    populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomTitle") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivitySymptom") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivitySymptom") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomStatus") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomType")) {
                                v = OASQL.readDraftSymptomList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionTitle") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRQuestion") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedQuestion") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedQuestion") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionType")) {
                                v = OASQL.readQuestionList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionTitle") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityQuestion") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityQuestion") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionType")) {
                                v = OASQL.readDraftQuestionList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionTitle") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedAction") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedAction") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRAction") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionType")) {
                                v = OASQL.readActionList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionType") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityAction") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityAction") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionTitle")) {
                                v = OASQL.readActionDraftList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkStatus") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLink") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLink") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLink") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkType")) {
                                v = OASQL.readLinkList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkStatus") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLink") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLink") ||
                                view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkType")) {
                                v = OASQL.readDraftLinkList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkGroup") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLinkGroup") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLinkGroup") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLinkGroup")) {
                                v = OASQL.readLinkGroupList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            } else if (view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkGroup") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLinkGroup") ||
                                                        view.equals("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLinkGroup")) {
                                v = OASQL.readDraftLinkGroupList(ttn.toSQL());
                                populateTree(model, ttn, v);
                            }
                        }
                }

            }
        } catch(Exception e) {
            // Any failure in the query or the tree update is logged and the refresh ends. The node
            // keeps whatever state it had reached.
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * This clears the node, sets the sort on each record, adds the records as children, and
     * reloads the node in the model. The tree is changed on the event thread; a refresh thread
     * waits for it.
     */
    protected void populateTree(DefaultTreeModel dtm, final DefaultMutableTreeNode node, final Vector v) {
            // Off the event thread, the same call is re-run on it through invokeAndWait. Every
            // change to the Swing tree therefore happens on the event thread while the refresh
            // thread blocks until it is done. The return keeps the calling thread from touching
            // the tree itself.
            if (!SwingUtilities.isEventDispatchThread()) {
                final DefaultTreeModel treeModel = dtm;

                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            populateTree(treeModel, node, v);
                        }
                    });
                } catch (Exception e) {
                    LogSystem.log(LogSystem.LOG_ALWAYS, e);
                }
                return;
            }

            int childCount = node.getChildCount();
            // The sort preference is read once and applied to every record before the QuickSort is
            // built over the vector.
            int sort = PropertySystem.getInt(PROPERTY_OANAV_SORT);

            // Removing child 0 childCount times empties the node, because each removal shifts the
            // remaining children down. For example, with 3 children the loop removes index 0 three
            // times.
            for (int i = 0; i < childCount; i++) {
                // remove the first child - so it's just as if you
                // are recreating the node by first removing all of
                // the child nodes from it.
                        ((DefaultMutableTreeNode)node.getChildAt(0)).removeFromParent();
            }

            if (v != null && v.size() > 0) {
                int maxSize = v.size();
                int size = maxSize;

                defaultWin.setStatus(Str.getStr(STR_FOUND) + " " + v.size());
                // Null entries are skipped here and again when nodes are added. The loop checks
                // the stop flag before each record.
                for( int k = 0; continueProcess && k < size; k++ ) {
                if (v.elementAt(k) != null) {
                    ((DisplayRec)(v.elementAt(k))).setSort(sort);
                }
                }

                // Children are added only if the process was not stopped while the sort modes were
                // being set.
                if (continueProcess) {
                    QuickSort qs = new QuickSort(v);

                    addChildrenToNode(v, node);
                } else {
                // The emptied node is reloaded here, and clearing the local model reference then
                // stops the reload below once the process has been stopped.
                dtm.reload(node);
                dtm = null;
                }
            }

            // Also reached for an empty or null result, so a node with no records is reloaded
            // empty and shows as cleared.
            if (dtm != null && node != null)
                        dtm.reload(node);

            // Clears the found count shown above.
            defaultWin.setStatus(null);
    }
    

    private void addChildrenToNode( Vector v, DefaultMutableTreeNode parentNode )
    {
        // Adds each non-null record as a MutableTreeWrapper and recurses into its child records,
        // building the whole subtree depth first.
        int size = v.size(), i = 0;
        MutableTreeWrapper newNode = null;

        // Progress is counted in records at the current level. A nested call sets the maximum to
        // its own child count and sets the value back to 0 when it returns. The outer loop then
        // carries on setting values against that maximum. For example, 3 top-level records with no
        // children move the bar to 1, 2, 3 and then 0.
        defaultWin.setValueMax(size);
        
        // Stopping ends the loop at the next record and leaves the records added so far in the
        // node.
        while( i < size && continueProcess) {
        if (v.elementAt(i) != null) {
            parentNode.add(newNode = new MutableTreeWrapper(v.elementAt(i)));


            if (((DisplayRec)v.elementAt(i)).containsChildren()) {
                addChildrenToNode(((DisplayRec)v.elementAt(i)).getChildren(),
                            newNode);
            }
        }

        i++;
        defaultWin.setValue(i);
        }
        defaultWin.setValue(0);
        
    }

	/**
	 * This will return a pretty name to display on the status bar, toolbar, etc.
	 *
	 * @return the process name - "RefreshTreeViewThread"
	 */
	public String getProcessName() {
		return "RefreshTreeViewThread";
	}

	public void stopProcess() {
		// The flag is cleared first so the running loops and finally blocks see the stop. The
		// steps after it do the cleanup those finally blocks then skip: re-enabling the
		// application, closing the tree at the selected path when there is one, and removing the
		// process.
		continueProcess = false;
        Qit.setEnabled(true);
		if (paths != null) oaNavPanel.closeTree(paths);
		ProcessManagerSystem.removeProcess(this);
	}
    /**
     * Empty constructor of class.
     */
    public RefreshTreeViewThread() {
    }

    /**
     * This will initialize a thread to query the database based on the information passed in.
     *
     * @param win window to show messages and status in.
     * @param dtm the DefaultTreeModel to use to reload data to.
     * @param path the path in the view that was last selected
     * @param view the class name of the view selected by the user.
     * @param oaNavPanel the navigation panel holding the tree
     */
    public RefreshTreeViewThread(AppDefaultWin win, DefaultTreeModel dtm,
                                TreePath path, String view, OANavPanel oaNavPanel) {
        // All fields are set before the thread starts below, because run reads them on the new
        // thread. Since the thread starts in the constructor, the refresh begins as soon as the
        // object is created.
        this.paths = path;
	this.oaNavPanel = oaNavPanel;
        defaultWin = win;
        model = dtm;
        this.view = view;
	refreshType = REFRESH_PREBUILT_VIEW;
        (new Thread(this)).start();
    }

    /**
     * This will initialize a thread to query the database based on the information passed in.
     *
     * @param win window to show messages and status in.
     * @param dtm the DefaultTreeModel to use to reload data to.
     * @param customView the customView to display the result of.
     * @param oaNavPanel the navigation panel holding the tree
     */
    public RefreshTreeViewThread(AppDefaultWin win, DefaultTreeModel dtm,
                                CustomView customView, OANavPanel oaNavPanel) {
        // No path is stored, so this refresh fills the model's root and stopProcess closes no
        // tree.
        defaultWin = win;
        model = dtm;
        this.customView = customView;
        this.oaNavPanel = oaNavPanel;
	refreshType = REFRESH_CUSTOM_VIEW;
        (new Thread(this)).start();
    }
}
