package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocFamilyRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DetailTreeCellRenderer;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class implements a JTree, which allows the selection of
 * a machine/model. Machines are read for the current brand group, and
 * the models of a machine are read when the machine is expanded.
 */
public class MachineModelTree extends JTree implements TreeExpansionListener, ProductConstants, AppConst, Runnable {

	private static final String THREAD_REFRESH_MACHINES = "REFRESH_MACHINES";
	private static final String THREAD_REFRESH_MODELS = "REFRESH_MODELS";
	private static final String THREAD_REFRESH_MACHINE_VEC = "REFRESH_MACHINE_VEC";

	/** the thread calls the notify actionlisteners */
	private static final String THREAD_NOTIFY_ACTION = "THREAD_NOTIFY_ACTION";

	/** the thread rereads the models for all of the machines in the tree */
	private static final String THREAD_REREAD_MODELS = "THREAD_REREAD_MODELS";

	private DocFamilyRec docFamilyRec = null;
	private DefaultTreeModel model = null;

	/** the root node displayed */
	private StringTreeNode root = null;

	private DetailTreeCellRenderer renderer = null;

	/**
	 * this vector contains all these tree nodes that have been expanded
	 * - when refreshing the tree, we only read the DB for those nodes that
	 * were expanded
	 */
	private Vector expandedVec = null;

	/** The actionlisteners notified when a model is double clicked */
	private Vector actionListenerVec = null;

	/** The modellisteners notified when the tree model is replaced */
	private Vector modelListenerVec = null;

	/**
	 * flag set to false while a refresh expands nodes itself,
	 * so treeExpanded does not read the models again.
	 */
	private boolean processExpand = true;

	private void initialize() {
		root = new StringTreeNode(Str.getStr(STR_MACHINE));

		// create the model from the root
		model = new DefaultTreeModel(root);

		setCellRenderer();
		setModel(model);
		fireModelChangeEvent();

		this.addTreeExpansionListener(this);
		this.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent ev) {
				int row = MachineModelTree.this.getRowForLocation(ev.getX(), ev.getY());
				TreePath path = MachineModelTree.this.getPathForLocation(ev.getX(), ev.getY());

				// Only a double click on a model row notifies listeners. Machines and wait nodes
				// are StringTreeNodes.
				if ((ev.getClickCount() > 1) && (row != -1) && (path.getLastPathComponent() instanceof MutableTreeWrapper)) {
					notifyActionEvent();
				}
			}
		});
	}

	/**
	 * The way this component works is that you generally create it then you call
	 * this method with the brand group to display models from. This will run a thread
	 * to read machines from the DB; then to get models the user has to expand a machine
	 * and the models are read at that point.
	 */
	public void setDocFamilyRec(DocFamilyRec rec) {
		docFamilyRec = rec;
		// Machines are read on a new thread. run() picks its work by thread name, so this name
		// must match a constant tested there.
		new Thread(this, THREAD_REFRESH_MACHINES).start();
	}

	/**
	 * creates a DocFamilyRec with the given brandGroupInd and sets this.
	 */
	public void setBrandGroupInd(int brandGroupInd) {
		setDocFamilyRec(new DocFamilyRec(brandGroupInd));
	}

	/**
	 * run the multithread that is used to read machine info etc.
	 */
	public void run() {
		// Every background task enters here and is chosen by thread name. A thread with any other
		// name does nothing.
		String name = Thread.currentThread().getName();

		if (name.equals(THREAD_REFRESH_MACHINES)) {
			// read the machine list
			refreshMachineList();
		} else if (name.equals(THREAD_REREAD_MODELS)) {
			refreshModelThread();
		} else if (name.equals(THREAD_REFRESH_MACHINE_VEC)) {
			if ((expandedVec != null) && (expandedVec.size() > 0)) {
				int size = expandedVec.size();
				DefaultMutableTreeNode node = null;

				for (int i = 0; i < size; i++) {
					node = (StringTreeNode)expandedVec.elementAt(i);

					readModelsOf((StringTreeNode)node);
				}
			}

			// Cleared after one pass so a later run does not reread these nodes.
			expandedVec = null;
		} else if (name.equals(THREAD_NOTIFY_ACTION)) {
			Vector listeners = actionListenerVec;
			int size = (listeners != null) ? listeners.size() : 0;
			ActionEvent event = new ActionEvent(this, 0, null);

			for (int i = 0; i < size; i++) {
				((ActionListener)listeners.elementAt(i)).actionPerformed(event);
			}
		}
	}

	/**
	 * This method builds the list of machines. This is done after setting
	 * the docFamilyRec, and prior to the user expanding a machine.
	 */
	private void refreshMachineList() {
		Vector machineList = null;

		// before doing anything, show the wait node. The tree is changed on the event thread; the
		// caller waits for it.
		runOnEventThread(new Runnable() {
			public void run() {
				root = new StringTreeNode(Str.getStr(STR_PLEASE_WAIT));
				// The model is replaced with a root showing the wait text before the query runs, so
				// it is visible while the DB is read.
				model = new DefaultTreeModel(root);
				setCellRenderer();
				setModel(model);
				fireModelChangeEvent();
			}
		});

		// read the machines from the DB
		if (!Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(docFamilyRec.getBrandGroupInd()))) {
			machineList = readMachines();
		} else {
			machineList = readMachinesForOptions();
		}

		// An empty list still swaps the wait root for a root with no machines.
		if (machineList != null) {
			final Vector machines = machineList;

			runOnEventThread(new Runnable() {
				public void run() {
					int size = machines.size();
					StringTreeNode machine = null;
					StringTreeNode newRoot = new StringTreeNode(Str.getStr(STR_MACHINE));

					root = newRoot;
					setCellRenderer();
					model = new DefaultTreeModel(root);

					for (int i = 0; i < size; i++) {
						// for each machine, add a wait node so the expansion icon is
						// on all of the nodes - when the user expands them, we read the
						// models from the db.
						model.insertNodeInto(machine = new StringTreeNode((String)machines.elementAt(i)), newRoot, i);
						model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), machine, 0);
					}

					setModel(model);
					fireModelChangeEvent();

					// only one machine - expand so user sees the models
					if (size == 1) {
						// Row 0 is the root, so row 1 is the only machine. Expanding it fires
						// treeExpanded, which starts the model read.
						expandRow(1);
					}
				}
			});
		}
	}

	/**
	 * This method reads a list of machines for the current brand group.
	 */
	private Vector readMachines() {
		Vector results = new Vector(1, 1);
		SQLMethod method = new SQLMethod(1, "MachineModelTree.readMachines", 5);

		try {
			Statement statement = method.createStatement();
			ResultSet rset = statement.executeQuery("SELECT DISTINCT MACHINE " +
													"FROM TIGRIS.PRODUCTS " +
													"WHERE BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
													"      RECYCLED = 'N' AND " +
													"      MACHINE <> 'All' " +
													"ORDER BY MACHINE FOR FETCH ONLY");

			while(rset.next()) {
				// The trimmed name becomes the node text, which readModels later uses as the
				// MACHINE value.
				results.addElement(rset.getString(1).trim());
			}

			rset.close();
		} catch(Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			method.rollBack();

			GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(1268));
		}

		// close the sql method
		method.close();

		return results;
	}

	/**
	 * Invoked when a node is collapsed.
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
	}

	/**
	 * Invoked when a node is expanded.
	 */
	public void treeExpanded(TreeExpansionEvent event) {
		// only read the models if we are not processing a refresh
		if (processExpand && (event.getPath().getLastPathComponent() != root)) {
			// The thread works on the node taken from this event.
			final StringTreeNode node = (StringTreeNode)event.getPath().getLastPathComponent();

			// create and run the thread to fill in the models for this machine
			new Thread(new Runnable() {
				public void run() {
					readModelsOf(node);
				}
			}, THREAD_REFRESH_MODELS).start();
		}

		processExpand = true;
	}

	/**
	 * When we expand a node, change the "Wait..." to the list of models
	 * under the current machine.
	 */
	private void populateModels(final StringTreeNode node, final Vector children) {
		// the tree is changed on the event thread; a worker thread waits for it
		if (!SwingUtilities.isEventDispatchThread()) {
			runOnEventThread(new Runnable() {
				public void run() {
					populateModels(node, children);
				}
			});
			return;
		}

		int size = node.getChildCount();

		// remove all of the children from this node
		for (int i = 0; i < size; i++) {
			((DefaultMutableTreeNode)node.getChildAt(0)).removeFromParent();
		}

		// now add the new vector to the node
		if ((children != null) && (children.size() > 0)) {
			size = children.size();

			for (int i = 0; i < size; i++) {
				// each model is wrapped in a MutableTreeWrapper
				node.add(new MutableTreeWrapper(children.elementAt(i)));
			}
		}

		if ((model != null) && (node != null)) {
			// The nodes were changed directly rather than through the model, so reload is needed
			// for the view to see the new children.
			model.reload(node);
		}
	}

	/**
	 * Shows "Wait..." under the machine node, then reads its models and puts them there.
	 */
	private void readModelsOf(StringTreeNode node) {
		resetToWait(node);

		// Option brand groups read machines and models from PRODMACHINEDESC, keyed by
		// DESCRIPT instead of MACHINE.
		if (!Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(docFamilyRec.getBrandGroupInd()))) {
			populateModels(node, readModels(node.toString()));
		} else {
			populateModels(node, readModelsForOptions(node.toString()));
		}
	}

	/**
	 * This method resets the children of the specified node to "Wait...".
	 */
	private void resetToWait(final StringTreeNode node) {
		if (!SwingUtilities.isEventDispatchThread()) {
			runOnEventThread(new Runnable() {
				public void run() {
					resetToWait(node);
				}
			});
			return;
		}

		int size = node.getChildCount();

		// remove all of the children from this node
		for (int i = 0; i < size; i++) {
			((DefaultMutableTreeNode)node.getChildAt(0)).removeFromParent();
		}

		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

		if ((model != null) && (node != null)) {
			model.reload(node);
		}
	}

	/**
	 * Runs the task on the event thread and waits for it to finish. On the event thread it runs at once.
	 */
	private void runOnEventThread(Runnable task) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				task.run();
			} else {
				SwingUtilities.invokeAndWait(task);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/** doubles single quotes so the value can be used inside a quoted SQL literal */
	private static String escapeSql(String value) {
		// A null value becomes the text "null". For example, A'B becomes A''B.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * This method reads the models for a particular machine, the machine being specified.
	 *
	 * @param machine the machine we are to read models for.
	 */
	private Vector readModels(String machine) {
		Vector results = new Vector(1, 1);
		SQLMethod method = new SQLMethod(1, "readModels", 10);
		ProductRec rec = null;
		Statement statement = null;
		ResultSet rset = null;

		try {
			statement = method.createStatement();
			rset = statement.executeQuery("SELECT PRODINT, PRODNUM, MACHINE, MODEL, PRODDESC, STATUSIND, STATUSDATE " +
										  "FROM TIGRIS.PRODUCTS " +
										  "WHERE BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
										  "      MACHINE       = '" + escapeSql(machine) + "' AND " +
										  "      MODEL        <> 'All' AND " +
										  "      RECYCLED      = 'N' ORDER BY PRODNUM");
			LogSystem.log(LogSystem.LOG_ALWAYS,
									  "SELECT PRODINT, PRODNUM, MACHINE, MODEL, PRODDESC, STATUSIND, STATUSDATE " +
										  "FROM TIGRIS.PRODUCTS " +
										  "WHERE BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
										  "      MACHINE       = '" + escapeSql(machine) + "' AND " +
										  "      MODEL        <> 'All' AND " +
										  "      RECYCLED      = 'N' ORDER BY PRODNUM");

			while(rset.next()) {
				rec = new ProductRec(rset.getInt(1), rset.getString(2).trim(),
						rset.getString(3).trim(), rset.getString(4).trim());
				rec.setFieldData(PRODFIELD_DESCRIPTION, rset.getString(5).trim());
				rec.setFieldData(PRODFIELD_STATUS, new StatusRec(rset.getInt(6),
						CDate.convertDate(CDate.DATE_DBDATE, CDate.DATE_DATE, rset.getString(7).trim())));

				results.addElement(rec);
			}

			rset.close();
		} catch(Exception ex) {
			method.rollBack();

			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_READ_MODEL_LIST));
		}

		// close the sql connection
		method.close();

		return results;
	}

	/**
	 * This method reads a list of machines for the current brand group option.
	 */
	private Vector readMachinesForOptions() {
		Vector results = new Vector(1, 1);
		SQLMethod method = new SQLMethod(1, "MachineModelTree.readMachinesForOptions", 5);

		try {
			Statement statement = method.createStatement();
			// The machine name is the DESCRIPT text. It is not trimmed and is later matched by
			// readModelsForOptions against B.DESCRIPT.
			ResultSet rset = statement.executeQuery("SELECT DISTINCT DESCRIPT " +
													"FROM TIGRIS.PRODMACHINEDESC A, " +
													"     TIGRIS.PRODUCTS B " +
													"WHERE B.BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
													"      B.RECYCLED = 'N'   AND " +
													"      B.MACHINE <> 'All' AND " +
													"      A.PRODINT = B.PRODINT " +
													"ORDER BY DESCRIPT FOR FETCH ONLY");

			while(rset.next()) {
				results.addElement(rset.getString(1));
			}

			rset.close();
		} catch(Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			method.rollBack();

			GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(1268));
		}

		// close the sql method
		method.close();

		return results;
	}

	/**
	 * This method reads the models for a particular machine, the machine being specified.
	 *
	 * @param machine the machine we are to read models for.
	 */
	private Vector readModelsForOptions(String machine) {
		Vector results = new Vector(1, 1);
		SQLMethod method = new SQLMethod(1, "readModels", 10);
		ProductRec rec = null;
		Statement statement = null;
		ResultSet rset = null;

		try {
			statement = method.createStatement();
			// Column 3 (DESCRIPT) stands in as the machine, and column 8 (the brand group) goes to
			// the five-argument ProductRec constructor.
			rset = statement.executeQuery("SELECT A.PRODINT, A.PRODNUM, B.DESCRIPT, A.MODEL, A.PRODDESC, A.STATUSIND, A.STATUSDATE, a.BRANDGROUPIND " +
										  "FROM TIGRIS.PRODUCTS A, " +
										  "     TIGRIS.PRODMACHINEDESC B " +
										  "WHERE A.BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
										  "      B.DESCRIPT      = '" + escapeSql(machine) + "' AND " +
										  "      A.MODEL        <> 'All' AND " +
										  "      A.RECYCLED      = 'N' AND " +
										  "      A.PRODINT       = B.PRODINT " +
										  "ORDER BY PRODNUM FOR FETCH ONLY");
			while(rset.next()) {
				rec = new ProductRec(rset.getInt(1), rset.getString(2).trim(),
						rset.getString(3).trim(), rset.getString(4).trim(),
						rset.getInt(8));
				rec.setFieldData(PRODFIELD_DESCRIPTION, rset.getString(5).trim());
				rec.setFieldData(PRODFIELD_STATUS, new StatusRec(rset.getInt(6),
						CDate.convertDate(CDate.DATE_DBDATE, CDate.DATE_DATE, rset.getString(7).trim())));

				results.addElement(rec);
			}

			rset.close();
		} catch(Exception ex) {
			method.rollBack();

			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_READ_MODEL_LIST));
		}

		// close the sql connection
		method.close();

		return results;
	}

	/**
	 * This method returns the prodInt of the model represented by the current selection.
	 *
	 * @return the prodInt of the selected model, or 0 if the selection is not a model.
	 */
	public int getSelectedMachineModel() {
		TreePath path = getSelectionPath();
		Object retVal = (path != null) ? path.getLastPathComponent() : null;
		int value = 0;

		// Machine and wait nodes give 0.
		if ((retVal != null) && (retVal instanceof MutableTreeWrapper)) {
			value = ((ProductRec)((MutableTreeWrapper)retVal).getDataObject()).getProdInt();
		}

		return value;
	}

	/**
	 * set the special cell renderer for this tree
	 */
	private void setCellRenderer() {
		// A new renderer is installed each time the model is replaced.
		renderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(), 4);

		setCellRenderer(renderer);
	}

	/**
	 * Refresh the model
	 */
	public void refresh() {
		// Unlike refreshMachines, this runs the DB read on the caller's thread.
		refreshMachineList();
	}

	/**
	 * The passed model has been deleted so remove it from the tree (if it is there).
	 */
	public void removeModel(ProductRec rec) {
		ProductRec thisRec = null;

		int nSize = getRowCount();
		boolean found = false;

		// getRowCount counts only visible rows, so models under collapsed machines are not
		// searched. The loop stops after the first match.
		for (int i = 0; (i < nSize) && !found; i++) {
			// remove the first visible row whose ProductRec equals the passed one
			TreePath onePath = getPathForRow(i);
			if ((onePath != null) && (onePath.getLastPathComponent() != null)) {
				thisRec = null;
				if (onePath.getLastPathComponent() instanceof MutableTreeWrapper) {
					thisRec = (ProductRec)((MutableTreeWrapper)onePath.getLastPathComponent()).getDataObject();
				}

				if ((thisRec != null) && (thisRec.equals(rec))) {
					if (onePath.getLastPathComponent() instanceof MutableTreeWrapper) {
						((DefaultTreeModel)getModel()).removeNodeFromParent((MutableTreeWrapper)onePath.getLastPathComponent());
					}

					found = true;
				}
			}
		}
	}

	/**
	 * For every action listener registered to listen for selection changes,
	 * fire it.
	 */
	final void notifyActionEvent() {
		// With no listeners registered, no thread is started.
		if (actionListenerVec != null) {
			// the listeners are called on a separate thread
			new Thread(this, THREAD_NOTIFY_ACTION).start();
		}
	}

	/** allow listeners to be added */
	public void addActionListener(ActionListener l) {
		if (actionListenerVec == null) {
			actionListenerVec = new Vector(1, 1);
		}

		actionListenerVec.addElement(l);
	}

	/** allow listeners to be removed */
	public void removeActionListener(ActionListener l) {
		if (actionListenerVec != null) {
			actionListenerVec.removeElement(l);
		}

		if ((actionListenerVec != null) && (actionListenerVec.size() == 0)) {
			// Dropping the empty vector makes notifyActionEvent skip starting a thread.
			actionListenerVec = null;
		}
	}

	/** allow listeners to be added */
	public void addModelListener(ModelListener l) {
		if (modelListenerVec == null) {
			modelListenerVec = new Vector(10);
		}

		// Each listener is told after every setModel through fireModelChangeEvent.
		modelListenerVec.addElement(l);
	}

	/** notify the model listeners that the tree model changed */
	private void fireModelChangeEvent() {
		if ((modelListenerVec != null) && (modelListenerVec.size() > 0)) {
			int size = modelListenerVec.size();

			for (int i = 0; i < size; i++) {
				((ModelListener)modelListenerVec.elementAt(i)).modelChanged();
			}
		}
	}

	/**
	 * rebuilds the machine list.
	 */
	public void refreshMachines() {
		new Thread(this, THREAD_REFRESH_MACHINES).start();
	}

	/**
	 * rereads the models for whichever machines are currently expanded.
	 */
	public void refreshModels() {
		new Thread(this, THREAD_REREAD_MODELS).start();
	}

	/** the thread that rereads all of the models */
	private void refreshModelThread() {
		// for each entry in the tree, if it is expanded (ie. it holds models) then
		// reread its models from the DB.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		int count = model.getChildCount(root);
		boolean isOption = Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(docFamilyRec.getBrandGroupInd()));
		Vector expanded = new Vector(1);
		int found = 0;
		Vector newExpanded = new Vector(1);

		for (int i = 0; i < count; i++) {
			// A machine counts as expanded when it has more than one child, or one model. An
			// unexpanded machine holds just the wait node.
			Object machine = model.getChild(root, i);
			int machineChildCount = model.getChildCount(machine);
			if ((machineChildCount > 1) ||
				((machineChildCount == 1) &&
				 (model.getChild(machine, 0) instanceof MutableTreeWrapper))) {
				expanded.addElement((StringTreeNode)machine);
			}
		}

		// This replaces the model and every node, so the old machine nodes cannot be reused. They
		// are matched again by their text below.
		refreshMachineList();

		// now for each of expanded nodes find out whether they are still there and reread them
		// as appropriate.
		root = (DefaultMutableTreeNode)model.getRoot();
		count = model.getChildCount(root);

		for (int i = 0; i < count; i++) {
			for (int j = 0; j < expanded.size(); j++) {
				// Old and new machine nodes are matched by their displayed text.
				if (((StringTreeNode)model.getChild(root, i)).toString().equals(expanded.elementAt(j).toString())) {
					newExpanded.addElement(model.getChild(root, i));
					expanded.removeElementAt(j);
				}
			}
		}

		// at this point newExpanded contains the nodes that are still present after the refresh and are expanded
		for (int i = 0; i < newExpanded.size(); i++) {
			// Each machine sits directly under the root, so its path is root, then machine.
			final TreePath tp = new TreePath(new Object[] {root, newExpanded.elementAt(i)});

			// keep treeExpanded from starting another read of the models; the path is expanded
			// on the event thread
			runOnEventThread(new Runnable() {
				public void run() {
					processExpand = false;
					expandPath(tp);
				}
			});

			// The models are read here on the current thread, not through THREAD_REFRESH_MODELS.
			if (isOption) {
				populateModels((StringTreeNode)newExpanded.elementAt(i),
						readModelsForOptions(((StringTreeNode)newExpanded.elementAt(i)).toString()));
			} else {
				populateModels((StringTreeNode)newExpanded.elementAt(i),
						readModels(((StringTreeNode)newExpanded.elementAt(i)).toString()));
			}
		}
	}

	/**
	 * Create the tree
	 */
	public MachineModelTree() {
		initialize();
	}

	/**
	 * Creates the tree and reads the machines for the given doc family.
	 */
	public MachineModelTree(DocFamilyRec rec) {
		// The tree and its listeners must exist before the machine thread replaces the model.
		initialize();

		setDocFamilyRec(rec);
	}
}
