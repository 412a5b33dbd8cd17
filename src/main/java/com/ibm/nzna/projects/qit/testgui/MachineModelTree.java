package com.ibm.nzna.projects.qit.testgui;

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
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree containing machine - model data.
 *
 */
public class MachineModelTree extends JTree
                        implements TreeExpansionListener,
                                   ProductConstants,
                                   AppConst,
                                   Runnable
{
	private static final String THREAD_REFRESH_MACHINES    = "REFRESH_MACHINES";
	private static final String THREAD_REFRESH_MODELS      = "REFRESH_MODELS";
	private static final String THREAD_REFRESH_MACHINE_VEC = "REFRESH_MACHINE_VEC";
	private static final String THREAD_NOTIFY_ACTION       = "THREAD_NOTIFY_ACTION";
	private static final String THREAD_REREAD_MODELS	   = "THREAD_REREAD_MODELS";

	private DocFamilyRec			docFamilyRec	 = null;

	//
   // UI objects
   private DefaultTreeModel      model           = null;
   private StringTreeNode        root            = null;
   private DetailTreeCellRenderer renderer 		 = null;
	private Vector				  pendingExpandVec = new Vector(1, 1);
	private Vector 				  expandedVec 	   = null;
	private Vector				  actionListenerVec = null;
	private Vector 			  modelListenerVec = null;

	// this boolean is used to determine if the expand method is
	// called in order to add the models for this node
	private boolean				  processExpand	   = true;
	
   public MachineModelTree()
   {
   	// No machines are read until setDocFamilyRec or setBrandGroupInd supplies a family record,
   	// which every query needs.
   	initialize();
   }
   
   public MachineModelTree(DocFamilyRec docFamily)
   {
   	initialize();
   	
   	// initialize runs first, so the tree has a model and renderer before the reading thread
   	// replaces them.
   	setDocFamilyRec(docFamily);
   }

   /**
    * Initialize the UI bits
    */
   private void initialize()
   {
		// initialize the model and cell renderer
      root = new StringTreeNode(Str.getStr(340));
      model = new DefaultTreeModel(root);
      setCellRenderer();
      setModel(model);
      fireModelChangeEvent();
      
      // add listener
      addTreeExpansionListener(this);
      addMouseListener(new MouseAdapter()
      {
      	// if double clicked on a model send action event to listeners
      	public void mouseClicked(MouseEvent event)
      	{
      		int row;
      		TreePath path;
      		
      		row = getRowForLocation(event.getX(), event.getY());
      		path = getPathForLocation(event.getX(), event.getY());
      		// The row is checked first, so a click outside any row never uses the path. Only
      		// double clicks on model nodes notify listeners.
      		if(event.getClickCount() > 1 &&
      		   row != -1 &&
      		   path.getLastPathComponent() instanceof MutableTreeWrapper)
      		{
      			notifyActionEvent();
      			
      		}
      	}
      });
      
   }

   /**
    * Sets the documentation family rec for this tree.
    */
   public void setDocFamilyRec(DocFamilyRec docFamily)
   {
   	// Every call starts a new reading thread. The caller returns before the machines are loaded.
   	docFamilyRec = docFamily;
		// start the thread to read or refresh the machines
		new Thread(this, THREAD_REFRESH_MACHINES).start();
   }

   /**
    * Sets the brand group indicator. a docfamilyRec created
    * from the parameter is used to determine values for the table.
    */
   public void setBrandGroupInd(int brandGroupInd)
   {
   	// The brand group indicator is the only value the queries take from the record.
   	setDocFamilyRec(new DocFamilyRec(brandGroupInd));
   }
   
   /**
    * Thread run method.
    */
   public void run()
   {
   	String threadName;
   	StringTreeNode node;
   	int loopCount;
   	int i;
   	
   	// The name given to the thread when it was started selects which job runs here. Each THREAD_
   	// constant must therefore stay distinct.
   	threadName = Thread.currentThread().getName();

   	// refresh all machines
   	if(threadName.equals(THREAD_REFRESH_MACHINES))
   	{
   		refreshMachineList();

   	// refresh all models under a list of different machienes
   	}else if(threadName.equals(THREAD_REREAD_MODELS)){
		refreshModelThread();

   	// refresh all models under a list of different machienes
   	}else if(threadName.equals(THREAD_REFRESH_MACHINE_VEC)){
   		if(expandedVec != null &&
   		   expandedVec.size() > 0)
   		{
   			loopCount = expandedVec.size();
   			i = 0;
   			Object tmp = null;
   			
   			for(i = 0;i < loopCount; i++)
   			{
	   			node = null;
	   			node = (StringTreeNode)expandedVec.elementAt(i);
	   			// Each saved node shows the wait placeholder until its models arrive.
	   			resetToWait(node);
	   			
	   			if(!Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(docFamilyRec.getBrandGroupInd())))
	   			{
	   				populateModels(node, readModels(node.toString()));
	   			
	   			}else{
				   Vector vec;
				   vec = readModelsForOptions(node.toString());
				   populateModels(node, vec);
	   			
	   			}
	   		}
	   	}
	   	// Cleared after the pass, so a later run does not reload the same nodes.
	   	expandedVec = null;
	   	
	   	// refresh last expanded node
	   }else if(threadName.equals(THREAD_REFRESH_MODELS)){
	   	node = null;
	   	if(pendingExpandVec.size() > 0)
	   	{
	   		node = (StringTreeNode)pendingExpandVec.remove(0);
	   		if(node != null)
	   		{
		   		resetToWait(node);
		   		if(!Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(docFamilyRec.getBrandGroupInd())))
		   		{
		   			populateModels(node, readModels(node.toString()));
		   		
				}else{
					   Vector vec;
					   vec = readModelsForOptions(node.toString());
					   populateModels(node, vec);
		   		}

	   		}
	   		
	   	}
	   	
	   // notify action listeners
	  }else if(threadName.equals(THREAD_NOTIFY_ACTION)){
	  	ActionEvent event;
	  	ActionListener listener;
	  	Vector listeners;
	  	
	  	listeners = actionListenerVec;
	  	listeners = (listeners == null) ? new Vector() : (Vector)listeners.clone();
	  	loopCount = listeners.size();
	  	i = 0;
	  	listener = null;
	  	// Listeners receive id 0 and no command string. They run on this worker thread, not on the
	  	// event thread.
	  	event = new ActionEvent(this, 0, null);
	  	for(i = 0;i < loopCount; i++)
	  	{
	  		listener = (ActionListener)listeners.elementAt(i);
	  		listener.actionPerformed(event);
	  	}
	  }
   }
   
   /**
    * Reads a list of machines from the database and 
    * repopulates the tree.
    */
   private void refreshMachineList()
   {
		StringTreeNode node;
		StringTreeNode childNode;
		int i;
		int loopCount;
		Vector temp;
		
		// reset to a wait
		node = new StringTreeNode(Str.getStr(14));
		// Only a wait node is shown while the database is read. If the read yields null, the tree
		// keeps that wait node.
		root = node;
		model = new DefaultTreeModel(root);
      setCellRenderer();
		setModel(model);
		fireModelChangeEvent();

		// read machines from DB
		temp = null;
		// Option brand groups list machine descriptions instead of machine names. The node labels,
		// and therefore the later model lookup, depend on this choice.
		if(!Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(docFamilyRec.getBrandGroupInd())))
		{
			temp = readMachines();
		}else{
			temp = readMachinesForOptions();
		}

		// refresh tree with data
   	if(temp != null)
   	{
	   	i = 0;
	   	loopCount = temp.size();
	   	node = null;

	   	// A fresh root and model replace the wait tree. Listeners are told after setModel below.
	   	root = new StringTreeNode(Str.getStr(340));
	   	setCellRenderer();
			model = new DefaultTreeModel(root);
	   	
	   	for(i = 0;i < loopCount; i++)
	   	{
	   		// add the node
	   		node = new StringTreeNode((String)temp.elementAt(i));
	   		model.insertNodeInto(node, root, i);
	   		
	   		// add the dummy node
	   		childNode = new StringTreeNode(Str.getStr(14));
	   		// The placeholder child makes the machine show as expandable. Expanding it calls
	   		// treeExpanded, which replaces the placeholder with the real models.
	   		model.insertNodeInto(childNode, node, 0);
	   	}
	   	
	   	// refresh the tree display
			setModel(model);
			// Model listeners hear of every model replacement, including the wait tree set up
			// above.
			fireModelChangeEvent();

			if(loopCount == 1)
			{
				// Row 0 is the root, so row 1 is the only machine. Expanding it loads its models
				// without a click.
				expandRow(1);
			}
		}	   		
   }

	/**
	 * Reads a vector of machine names from the database.
	 */
   private Vector readMachines()
   {
   	Vector vec;
   	SQLMethod method;
   	ResultSet rs;
   	
   	vec = new Vector(1, 1);
   	method = new SQLMethod(1, "MachineModelTree.readMachines", 5);
   	try
   	{
   		rs = method.createStatement().executeQuery(
   			"SELECT DISTINCT MACHINE " +
   			"FROM TIGRIS.PRODUCTS " +
   			"WHERE BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
   			"      RECYCLED = 'N' AND " +
   			"      MACHINE <> 'All' " +
   			"ORDER BY MACHINE FOR FETCH ONLY");

   		while(rs.next())
   		{
   			vec.addElement(rs.getString(1).trim());
   		}
   		rs.close();

   	}catch(Exception e){
   		LogSystem.log(1, e, false);
   		method.rollBack();
   		GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(7), Str.getStr(1268));
   	}
   	// Reached on success and failure alike, so the method is always closed. After a failure,
   	// including a null column reaching trim, the caller gets the rows read before the error,
   	// possibly none.
   	method.close();
   	
   	return vec;
   	
   }

   /**
    * Tree event handling.
    */
   public void treeCollapsed(TreeExpansionEvent event)
   {
   }
   
   public void treeExpanded(TreeExpansionEvent event)
   {
   	StringTreeNode node = null;
   	
   	// read the models for the expanded node
   	if(processExpand &&
   	   event.getPath().getPathCount() > 1)
   	{
   		node = (StringTreeNode)event.getPath().getLastPathComponent();
   		// Queued for the refresh thread, so each thread loads the node whose expansion started it.
   		pendingExpandVec.addElement(node);
   		new Thread(this, THREAD_REFRESH_MODELS).start();
   	}
   	
   	// Re-armed on every expansion, so a suppression set by refreshModelThread covers exactly one
   	// expansion event.
   	processExpand = true;
   }
   
   /**
    * Populates the model for the model tree
    */
   private void populateModels(StringTreeNode node, Vector vec)
   {
   	int i;
   	int loopCount;
   	
   	if(!SwingUtilities.isEventDispatchThread())
   	{
   		final StringTreeNode target = node;
   		final Vector models = vec;
   		runOnEventThread(new Runnable()
   		{
   			public void run()
   			{
   				populateModels(target, models);
   			}
   		});
   		return;
   	}
   	
   	i = 0;
   	// The count is taken once and child 0 is removed on each pass, so every existing child is
   	// removed, including the placeholder.
   	loopCount = node.getChildCount();
   	
   	// clear the tree
   	for(i = 0;i < loopCount; i++)
   	{
   		((DefaultMutableTreeNode)node.getChildAt(0)).removeFromParent();
   	}
   	
   	// add model
   	if(vec != null &&
   	   vec.size() > 0)
   	{
   		i = 0;
   		loopCount = vec.size();
   		for(i = 0;i < loopCount; i++)
   		{
   			node.add(new MutableTreeWrapper(vec.elementAt(i)));
   		}
   	}
   	
   	if(model != null &&
   	   node != null)
   	{
			model.reload(node);
   	}
   }

   /**
    * Runs the task on the event thread and waits for it to finish.
    */
   private void runOnEventThread(Runnable task)
   {
   	try
   	{
   		SwingUtilities.invokeAndWait(task);
   	}catch(Exception e){
   		LogSystem.log(1, e, false);
   	}
   }

   /**
    * Resets the tree to a wait
    */
   private void resetToWait(StringTreeNode node)
   {
		int loopCount;
		int i;
		
		if(!SwingUtilities.isEventDispatchThread())
		{
			final StringTreeNode target = node;
			runOnEventThread(new Runnable()
			{
				public void run()
				{
					resetToWait(target);
				}
			});
			return;
		}
		
		// clear the tree
   	loopCount = node.getChildCount();
   	for(i = 0;i < loopCount; i++)
   	{
   		((DefaultMutableTreeNode)node.getChildAt(0)).removeFromParent();
   	}
   	
   	// add the dummy node
   	node.add(new StringTreeNode(Str.getStr(14)));
		if(model != null &&
		   node != null)
		{
			model.reload(node);
		}
   }

   /**
    * Reads the models that have the node string as
    * the machine attribute
    */
   private Vector readModels(String node)
   {
   	Vector vec;
   	SQLMethod method;
   	ResultSet rs;
   	ProductRec prodRec;
   	StatusRec statusRec;
   	String machine;
   	
   	vec = new Vector(1, 1);
   	method = new SQLMethod(1, "readModels", 10);
   	prodRec = null;
   	statusRec = null;
   	// escape quotes so the machine name cannot break the query
   	machine = (node == null) ? null : node.replace("'", "''");
   	try
   	{
   		rs = method.createStatement().executeQuery(
   			"SELECT PRODINT, PRODNUM, MACHINE, MODEL, PRODDESC, STATUSIND, STATUSDATE " +
   			"FROM TIGRIS.PRODUCTS " +
   			"WHERE BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
   			"      MACHINE       = '" + machine +  "' AND " +
   			"      MODEL        <> 'All' AND " +
   			"      RECYCLED      = 'N' " +
   			"ORDER BY PRODNUM");
   		LogSystem.log(1, "SELECT PRODINT, PRODNUM, MACHINE, MODEL, PRODDESC, STATUSIND, STATUSDATE " +
   									   				  "FROM TIGRIS.PRODUCTS " +
   									   				  "WHERE BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
   			   											  "      MACHINE       = '" + machine +  "' AND " +
   			   											  "      MODEL        <> 'All' AND " +
   			   											  "      RECYCLED      = 'N' " +
   			   											  "ORDER BY PRODNUM");
   		while(rs.next())
   		{
   			// Columns follow the SELECT order: product id, product number, machine, model.
   			prodRec = new ProductRec(
   				rs.getInt(1),
   				rs.getString(2).trim(),
   				rs.getString(3).trim(),
   				rs.getString(4).trim());
   			
   			// Field 5 holds the product description.
   			prodRec.setFieldData(5, rs.getString(5).trim());
   			// The status indicator from column 6 and the date from column 7 are combined into one
   			// StatusRec, stored as field 6.
   			statusRec = new StatusRec(rs.getInt(6), CDate.convertDate(10, 2, rs.getString(7).trim()));
   			prodRec.setFieldData(6, statusRec);
   			vec.addElement(prodRec);
   		}
   		
   		rs.close();

   	}catch(Exception e){
   		method.rollBack();
   		LogSystem.log(1, e, false);
   		GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(7), Str.getStr(1269));
   	}
   	// Closed on both paths. On error the records read so far are returned after the message box.
   	method.close();
   	
   	return vec;
   	
   }
	/**
	 * Reads a vector of machine descriptions for options
	 * from the database.
	 */
   private Vector readMachinesForOptions()
   {
   	Vector vec;
   	SQLMethod method;
   	ResultSet rs;
   	
   	vec = new Vector(1, 1);
   	method = new SQLMethod(1, "MachineModelTree.readMachinesForOptions", 5);
   	try
   	{
   		rs = method.createStatement().executeQuery(
   			"SELECT DISTINCT DESCRIPT FROM TIGRIS.PRODMACHINEDESC A, " +
   			"     TIGRIS.PRODUCTS B " +
   			"WHERE B.BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
   			"      B.RECYCLED = 'N'   AND " +
   			"      B.MACHINE <> 'All' AND " +
   			"      A.PRODINT = B.PRODINT " +
   			"ORDER BY DESCRIPT FOR FETCH ONLY");

   		while(rs.next())
   		{
   			vec.addElement(rs.getString(1));
   		}
   		rs.close();
   	}catch(Exception e){
   		LogSystem.log(1, e, false);
   		method.rollBack();
   		GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(7), Str.getStr(1268));
   	}
   	method.close();
   	
   	return vec;
   	
   }

   /**
    * Reads the models that have the node string as
    * the machine description
    */
   private Vector readModelsForOptions(String node)
   {
   	Vector vec;
   	SQLMethod method;
   	ResultSet rs;
   	ProductRec prodRec;
   	StatusRec statusRec;
   	String descript;
   	
   	vec = new Vector(1, 1);
   	method = new SQLMethod(1, "readModels", 10);
   	prodRec = null;
   	statusRec = null;
   	// escape quotes so the description cannot break the query
   	descript = (node == null) ? null : node.replace("'", "''");
   	try
   	{
   		rs = method.createStatement().executeQuery(
   			"SELECT A.PRODINT, A.PRODNUM, B.DESCRIPT, A.MODEL, A.PRODDESC, A.STATUSIND, A.STATUSDATE, a.BRANDGROUPIND FROM TIGRIS.PRODUCTS A, " +
   			"     TIGRIS.PRODMACHINEDESC B " +
   			"WHERE A.BRANDGROUPIND = " + docFamilyRec.getBrandGroupInd() + " AND " +
   			"      B.DESCRIPT      = '" + descript +  "' AND " +
   			"      A.MODEL        <> 'All' AND " +
   			"      A.RECYCLED      = 'N' AND " +
   			"      A.PRODINT       = B.PRODINT ORDER BY PRODNUM FOR FETCH ONLY");
   		while(rs.next())
   		{
   			// The machine slot carries the description, matching the node labels used for option
   			// brand groups. Column 8 supplies the brand group indicator.
   			prodRec = new ProductRec(
   				rs.getInt(1),
   				rs.getString(2).trim(),
   				rs.getString(3).trim(),
   				rs.getString(4).trim(),
   				rs.getInt(8));
   			
   			prodRec.setFieldData(5, rs.getString(5).trim());
   			statusRec = new StatusRec(rs.getInt(6), CDate.convertDate(10, 2, rs.getString(7).trim()));
   			prodRec.setFieldData(6, statusRec);
   			vec.addElement(prodRec);
   		}
   		
   		rs.close();

   	}catch(Exception e){
   		method.rollBack();
   		LogSystem.log(1, e, false);
   		GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(7), Str.getStr(1269));
   	}
   	method.close();
   	
   	return vec;
   	
   }
   
   /**
    * Returns the currently selected model
    */
   public int getSelectedMachineModel()
   {
   	Object obj;
   	int prodInt;

   	obj = null;
   	prodInt = 0;
   	
   	// If the root or a machine node is selected, the result stays 0. Only a model node yields its
   	// product id.
   	if(getSelectionPath() != null)
   	{
   		obj = getSelectionPath().getLastPathComponent();
   	}
   	if(obj != null &&
   	   obj instanceof MutableTreeWrapper)
   	{
   		prodInt = ((ProductRec)((MutableTreeWrapper)obj).getDataObject()).getProdInt();
   	}
   	
   	return prodInt;
   }
   
   /**
    * Initializes and sets the cell renderer for the tree
    */
   private void setCellRenderer()
   {
		// A new renderer goes with every new model.
		renderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(), 4);
		setCellRenderer(renderer);
   }
   
   public void refresh()
   {
   	// Runs on the calling thread and returns only once the machine list is rebuilt, unlike
   	// refreshMachines. All machine nodes come back collapsed.
   	refreshMachineList();
   }

   /**
    * removes a model node from the model
    */
   public void removeModel(ProductRec prodRec)
   {
   	int loopCount;
   	int i;
   	Object tmp;
   	boolean found;
		ProductRec pRec;
		TreePath path;

   	pRec = null;
   	path = null;
   	// Only displayed rows are scanned, so a model under a collapsed machine is not reached. The
   	// scan stops at the first equal record.
   	loopCount = getRowCount();
   	tmp = null;
   	i = 0;
   	found = false;

   	while(i < loopCount &&
   	      !found)
   	{
   		path = getPathForRow(i);
   		
   		pRec = null;
   		if(path != null &&
   		   path.getLastPathComponent() != null)
   		{
   			pRec = path.getLastPathComponent() instanceof MutableTreeWrapper ?
   					 (ProductRec)((MutableTreeWrapper)path.getLastPathComponent()).getDataObject() :
   					 null;
   		
	   		if(pRec != null &&
	   		   pRec.equals(prodRec))
	   		{
	   			if(path.getLastPathComponent() instanceof MutableTreeWrapper)
	   			{
	   				((DefaultTreeModel)getModel()).removeNodeFromParent(
	   					(MutableTreeWrapper)path.getLastPathComponent());
	   			}
	   			found = true;
	   		}
	   	}
   		
   		i++;
   	}
   }

   /**
    * Creates a thread to process the notification of the 
    * action listeners
    */
   final void notifyActionEvent()
   {
		if(actionListenerVec != null)
		{
	   		new Thread(this, THREAD_NOTIFY_ACTION).start();
	   }
   }

	/**
	 * Adds an action listener to the tree
	 * @param listener The action listener to add
	 */
	public void addActionListener(ActionListener listener)
	{
		if(actionListenerVec == null)
		{
			// Created on first use. removeActionListener sets it back to null once empty.
			actionListenerVec = new Vector(1, 1);
		}
		actionListenerVec.addElement(listener);
	}

	/**
	 * Removes an action listener from the tree
	 * @param listener The action listener to remove
	 */
	public void removeActionListener(ActionListener listener)
	{
		if(actionListenerVec != null)
		{
			actionListenerVec.removeElement(listener);
			
			// Dropping the empty vector means notifyActionEvent starts no thread when nobody is
			// listening.
			if(actionListenerVec.size() == 0)
			{
				actionListenerVec = null;
			}
		}
	}

	/**
	 * Adds a model listener to the tree
	 */
	public void addModelListener(ModelListener listener)
	{
		if(modelListenerVec == null)
		{
			modelListenerVec = new Vector(10);
		}
		modelListenerVec.addElement(listener);
	}

	/**
	 * Notifies all of the model listeners if the model changes
	 */
	private void fireModelChangeEvent()
	{
		int loopCount;
		int i;
		ModelListener listener;
		
		if(modelListenerVec != null &&
		   modelListenerVec.size() > 0)
		{
			loopCount = modelListenerVec.size();
			listener = null;
			for(i = 0;i < loopCount; i++)
			{
				listener = (ModelListener)modelListenerVec.elementAt(i);
				// Called on whichever thread replaced the model.
				listener.modelChanged();
			}
		}
	}
	
	public void refreshMachines()
	{
   		// start the thread to read or refresh the machines
   		new Thread(this, THREAD_REFRESH_MACHINES).start();
	}
	
	public void refreshModels()
	{
   		// start the thread to read or refresh the models
   		new Thread(this, THREAD_REREAD_MODELS).start();
	}
	
	/**
	 * Rebuilds the machine list, then re-expands, with freshly read models, the machines that had
	 * models loaded before. Runs on the thread started by refreshModels.
	 */
	private void refreshModelThread()
	{
		DefaultMutableTreeNode root;
		int									rootChildCount;
		int									childChildCount;
		boolean 						isOptions;
		Vector							vec;
		Vector							expandedNodes;
		StringTreeNode			tempNode;
		int									i;
		TreePath				 		treePath;
		int 								j;
		
		// determine if we are in for models or options
		isOptions = Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(docFamilyRec.getBrandGroupInd()));
		// refresh all the nodes which are fully or partially expanded
		root = (DefaultMutableTreeNode)model.getRoot();
		rootChildCount = model.getChildCount(root);
		// vec of expanded nodes
		vec = new Vector(1);
		
		// find how many nodes are expanded
		for(i = 0;i < rootChildCount; i++)
		{
			childChildCount = model.getChildCount(model.getChild(root, i));
			
			// add all the nodes with a child count > 1, it is either expanded or partially 
			// expanded
			if(childChildCount > 1 ||
			   (childChildCount == 1 &&
			    model.getChild(model.getChild(root, i), 0) instanceof MutableTreeWrapper))
			{
				tempNode = (StringTreeNode)model.getChild(root, i);
				vec.addElement(tempNode);
			}
		}
		
		//vector to hold shorted list of nodes to expand
		expandedNodes = new Vector(1);
		
		// purge expanded nodes from the tree
		refreshMachineList();
		
		// expand the nodes who were previously expanded
		root = (DefaultMutableTreeNode)model.getRoot();
		// The rebuilt tree holds new node objects, so saved nodes are matched to new ones by label
		// only. A matched name is dropped from the saved list.
		rootChildCount = model.getChildCount(root);
		for(i = 0;i < rootChildCount; i++)
		{
			// determine if the node is on the list
			for(j = 0; j < vec.size(); j++)
			{
				//can assume that classes are StringTreeNodes because of the check before hand
				if( ((StringTreeNode)model.getChild(root, i)).toString().equals(vec.elementAt(j).toString()) )
				{
					expandedNodes.addElement(model.getChild(root, i));
					vec.removeElementAt(j);
				}
			}
		}
		
		// iterate the nodes and expand them
		for(i = 0; i < expandedNodes.size(); i++)
		{
			// get the tree path for the node
			Object[] treePathObject = {root, expandedNodes.elementAt(i)};
			treePath = new TreePath(treePathObject);
			
			// Cleared so treeExpanded does not start a second model read for this node, because
			// the models are loaded directly below. treeExpanded sets the flag back to true
			// afterwards.
			processExpand = false;
			expandPath(treePath);
		
			if(isOptions)
			{
				// load each model on the list
				populateModels((StringTreeNode)expandedNodes.elementAt(i), 
						readModelsForOptions( ((StringTreeNode)expandedNodes.elementAt(i)).toString() ) );
			}else{
				// load each model on the list
				populateModels((StringTreeNode)expandedNodes.elementAt(i), 
						readModels( ((StringTreeNode)expandedNodes.elementAt(i)).toString() ) );
			}
		}
	}
}
