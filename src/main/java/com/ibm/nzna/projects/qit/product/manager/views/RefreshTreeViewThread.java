/*
 * Rebuilds the children of a selected tree node on a background thread. The five-argument
 * constructor stores its inputs, marks a prebuilt-view refresh and starts its own thread at once.
 * run registers the process with ProcessManagerSystem, does the refresh, then deregisters. Only a
 * ViewTreeNode with SQL, under the draft announce-date view, is repopulated: its announce-date
 * records are sorted and added as children, with counts and progress shown on the AppDefaultWin.
 * stopProcess clears a volatile flag that every loop checks, so work ends between records.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.OASort;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.product.manager.ProductManagementPanel;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Loads data in a background thread.....
 *
 */

public class RefreshTreeViewThread implements QuestProcess,AvalonConst,OASort,AppConst,Runnable{
	/**
	 * Only the five-argument constructor sets a refresh type; an instance made with the
	 * no-argument constructor keeps 0, and run does no refresh for it.
	 */
	private static final int REFRESH_PREBUILT_VIEW = 1;
	private static final int REFRESH_CUSTOM_VIEW = 2;
	private TreePath paths = null;
	private String view = null;
	private CustomView customView = null;
	private DefaultTreeModel model = null;
	private AppDefaultWin defaultWin = null;
	private int refreshType = 0;
	/**
	 * Volatile, so a stopProcess call from another thread is seen by the loops running on the
	 * worker thread.
	 */
	private volatile boolean continueProcess = true;
	/**
	 * Static, so it is shared by every instance, and each five-argument construction overwrites
	 * it.
	 */
	private static ProductManagementPanel productManagementPanel = null;

	/**
	 * Constructor
	 */

	public RefreshTreeViewThread(){
		super();
	}
	/** Constructor for refreshing a tree & it's children */

	public RefreshTreeViewThread(AppDefaultWin defaultWin, DefaultTreeModel model, TreePath paths,
			String view, ProductManagementPanel productManagementPanel){
		super();
		this.paths = paths;
		RefreshTreeViewThread.productManagementPanel = productManagementPanel;
		this.defaultWin = defaultWin;
		this.model = model;
		this.view = view;
		refreshType = REFRESH_PREBUILT_VIEW;
		// The thread starts only after every field has been assigned, so run sees the complete
		// state.
		new Thread(this).start();
	}

	public void run(){
		ProcessManagerSystem.addProcess(this);
		if(refreshType == REFRESH_PREBUILT_VIEW){
			refreshPrebuiltView();
		}
		// If stopProcess ran, it has already removed the process, so removing it again here is
		// skipped.
		if(continueProcess){
			ProcessManagerSystem.removeProcess(this);
		}
	}

	private void refreshPrebuiltView(){
		try{
			Object selectedObject = null;
			// With no selected path, nothing is loaded and the tree is left as it was.
			if(paths != null){
				selectedObject = paths.getLastPathComponent();
				if(selectedObject instanceof StringTreeNode){
					StringTreeNode stringTreeNode = (StringTreeNode)selectedObject;
				}else if(selectedObject instanceof ViewTreeNode){
					ViewTreeNode viewTreeNode = (ViewTreeNode)selectedObject;
					// Other views, and nodes without SQL, leave the node untouched.
					if(viewTreeNode.toSQL() != null && view.equals(PMViews.VIEW_BRAND_DRAFT_ANNOUNCE_DATE)){
						populateTree(model,viewTreeNode,
									PMSQL.readAnnounceDates(viewTreeNode.toSQL()));
					}
				}
			}
		}catch (Exception ex){
	    	LogSystem.log(LogSystem.LOG_ALWAYS, ex);
			// After a failure, progress and status are cleared and the selected node is reloaded,
			// so the tree shows whatever children it holds.
			defaultWin.setValue(0);
			defaultWin.setStatus(null);
			if(model != null && paths != null && paths.getLastPathComponent() instanceof DefaultMutableTreeNode){
				model.reload((DefaultMutableTreeNode)paths.getLastPathComponent());
			}
		}
	}
	public void populateTree(DefaultTreeModel model,DefaultMutableTreeNode node,Vector dataVec){
		int children = node.getChildCount();
		int sort = PropertySystem.getInt(PROPERTY_OANAV_SORT);
		// Each pass removes child 0, because removal shifts the remaining children down. With 3
		// children, the first child is removed three times over and the node ends empty.
		for(int delete = 0; delete < children; delete++){
			(((DefaultMutableTreeNode)node.getChildAt(0))).removeFromParent();
		}
		// With a null or empty result, the node is left empty, still reloaded, and the status is
		// cleared.
		if(dataVec != null && dataVec.size() > 0){
			int i = 0;
			int size = dataVec.size();
			defaultWin.setStatus(Str.getStr(STR_FOUND) + " " + dataVec.size());
			// Every record is stamped with the sort setting read once above, before sorting. A
			// stop ends the stamping early and takes the else branch below.
			while(continueProcess && i < size){
				if(dataVec.elementAt(i) != null){
					((DisplayRec)dataVec.elementAt(i)).setSort(sort);
				}
				i++;
			}
			if(continueProcess){
				new QuickSort(dataVec);
				addChildrenToNode(dataVec,(MutableTreeWrapper)node);
			}else{
				// After a stop the emptied node is reloaded here, and the reload below is skipped.
				model.reload(node);
				model = null;
			}
		}
		// This is skipped after a stop, because model was set to null once the node had been
		// reloaded.
		if(model != null && node != null){
			model.reload(node);
		}
		defaultWin.setStatus(null);
	}
	/**
	 * Wraps each non-null record in a MutableTreeWrapper and recurses into getChildren for records
	 * that have children, so nested data becomes a nested tree. Each nested call resets the
	 * progress maximum to its own vector's size and leaves the value at 0 when it returns.
	 */
	private void addChildrenToNode(Vector childrenVec,DefaultMutableTreeNode node){
		int i = 0;
		int size = childrenVec.size();
		MutableTreeWrapper newNode = null;
		defaultWin.setValueMax(size);
		// The stop flag is checked per record, so a stop leaves a partly built subtree.
		while(i < size && continueProcess){
			if(childrenVec.elementAt(i) != null){
				node.add(newNode = new MutableTreeWrapper(childrenVec.elementAt(i)));
				if(((DisplayRec)childrenVec.elementAt(i)).containsChildren()){
					addChildrenToNode(((DisplayRec)childrenVec.elementAt(i)).getChildren(),newNode);
				}
			}
			i++;
			defaultWin.setValue(i);
		}
		defaultWin.setValue(0);
	}
	/**
	 * Gets a short description of the process
	 *
	 *
	 * @return The ProcessName value
	 */
	public String getProcessName(){
		// A fixed label, identical for every instance.
		return "RefreshTreeViewThread";
	}
	/**
	 * Stops the process and re-enables the application
	 *
	 *
	 */
	public void stopProcess(){
		// The flag is cleared first, so the worker's loops exit at their next check.
		continueProcess = false;
		Qit.setEnabled(true);
		// The process is removed here, which is why run skips its own removal once continueProcess
		// is false.
		ProcessManagerSystem.removeProcess(this);
	}
}
