/*
 * Wraps a JTree in a scroll pane under a DetailColumnHeader so that tree rows can show columns,
 * and keeps the header, the tree's DetailTreeCellRenderer (when the tree uses one) and any
 * ExtendedMultiListRow data agreeing on column widths. setColumnHeadings must run before the width
 * and padding methods, because it creates the titlePanel they call. A width change goes into the
 * header first, then into the renderer, then into every node found by the depth-first walk in
 * getData, and ends with a refresh of the tree. Sorting is queued on the event dispatch thread
 * through resort, and a double click starts a thread named "FIRE" whose run method notifies the
 * registered ActionListeners.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/*
*	Detail Tree, for displaying columnar data
*/
public class DetailJTree extends JPanel implements Runnable, MouseListener, TreeModelListener, DetailList{
/**
 * run picks its work from the current thread's name; this name sends it to resortThread.
 */
private static final String THREAD_RESORT = "RESORT";
private static final String THREAD_FIRE_ACTION = "FIRE";
private JScrollPane						scrollPane = null;
private DetailColumnHeader					titlePanel = null;

private int								columnCount = 0;
private Vector							headings = null;
private Panel							pnl_SPLIT = null;

private JTree							tree = null;

private boolean							wordWrap = false;	// print words in word-size linefeeds?
private Vector							actionListeners = new Vector(1);

private boolean							refreshing = false;

private int sortColumn = 0;						// index of current sort column.
private int sortType = 0;						// 0 = none, 1 = ascended, 2 = desc.

/**
* Class constructor.
*/
public DetailJTree(){
	super();
	initialize();
}

/**
 * The model listener is added before initialize, and initialize keeps this tree instead of
 * creating one because the field is no longer null.
 */
public DetailJTree(JTree tr){
	super();
	tree = tr;
	tree.getModel().addTreeModelListener(this);
	initialize();
}

/**
* Initialize class.
*/
private void initialize(){
	// This is only null for the no-argument constructor, which gets a plain JTree showing JTree's
	// default sample model.
	if(tree == null)
		tree = new JTree();
	scrollPane = new JScrollPane(tree);
	scrollPane.setBorder(null);
	pnl_SPLIT = new Panel();
	// With a null layout, children are placed by hand: doLayout stretches the scroll pane, and
	// showDivider places pnl_SPLIT.
	setLayout(null);
	add(scrollPane);
	add(pnl_SPLIT);
	// The divider stays hidden until showDivider is called while a column is dragged.
	pnl_SPLIT.setVisible(false);
	pnl_SPLIT.setBackground(Color.black);
	tree.addMouseListener(this);
}

/**
 * Each layout pass makes the scroll pane fill the panel, while pnl_SPLIT keeps the bounds
 * showDivider gave it.
 */
public void doLayout(){
	Dimension dim = getSize();
	super.doLayout();
	scrollPane.setBounds(0, 0, dim.width, dim.height);
}

public JTree getJTree(){
	return tree;
}

/**
 * Swaps in a new tree and scroll pane, re-attaches the current header if headings were set, and
 * registers this panel as model and mouse listener on the new tree.
 */
public void setJTree(JTree tr){
	remove(scrollPane);
	tree = tr;
	scrollPane = new JScrollPane(tree);
	if (headings != null) scrollPane.setColumnHeaderView(titlePanel);
	add(scrollPane);
	revalidate();
	tr.getModel().addTreeModelListener(this);
	tr.addMouseListener(this);
}

/**
 * Each call builds a new header with padding 35, which drops any widths set on the previous one.
 * The Vector is kept by reference as headings.
 */
public void setColumnHeadings(Vector columns){
	int i = 0;
	int count = 0;

	titlePanel = new DetailColumnHeader(this);
	titlePanel.setPadding(35);
	if(columns != null){
		scrollPane.setColumnHeaderView(titlePanel);
		count = columns.size();
		headings = columns;

		for(; i < count; i++)
			titlePanel.addColumn(columns.elementAt(i));
		columnCount = count;
	}else{
		// A null Vector removes the header and clears headings and columnCount.
		titlePanel.removeAll();
		scrollPane.setColumnHeaderView(null);
		headings = null;
		columnCount = 0;
	}
	// setColumnCount gives the renderer new zero-filled width arrays, so the widths it held before
	// are lost until setColumnWidth or refreshExtendedColumnWidths supplies them again; other
	// renderer types are left alone.
	if(tree.getCellRenderer() instanceof DetailTreeCellRenderer){
		DetailTreeCellRenderer dltcr = (DetailTreeCellRenderer)tree.getCellRenderer();
		dltcr.setColumnCount(columnCount);
	}
}

/**
 * titlePanel is null until setColumnHeadings has run, so calling this earlier throws
 * NullPointerException.
 */
public void setTitlePadding(int padding){
	titlePanel.setPadding(padding);
}

/**
 * A null array is ignored, unlike a null Vector, which clears the header; {"Name","Size"} becomes
 * a two-element Vector and a columnCount of 2.
 */
public void setColumnHeadings(Object[] headings){
	int i = 0;
	if(headings != null){
		Vector vec = new Vector(headings.length);
		while(i < headings.length)
			vec.addElement(headings[i++]);
		setColumnHeadings(vec);
	}
}

public void setColumnHeadingBorder(Border b){
	titlePanel.setColumnHeadingBorder(b);
}

public Vector getColumnHeadings(){
	return headings;
}

/**
 * Any other value, including 0 (none), is ignored, so once a direction is set the type can't
 * return to 0.
 */
public void setSort(int type){
	if(type == DetailJTree.SORT_ASCENDING || type == DetailJTree.SORT_DESCENDING)
		sortType = type;
}

/**
 * Anything that is not ascending becomes ascending, so the starting value 0 switches to ascending.
 */
public void switchSortType(){
	if(sortType == DetailJTree.SORT_ASCENDING)
		sortType = DetailJTree.SORT_DESCENDING;
	else
		sortType = DetailJTree.SORT_ASCENDING;
}

public int getSortType(){
	return sortType;
}

public int getSortColumn(){
	return sortColumn;
}

public void setSortColumn(int column){
	sortColumn = column;
	// Sorting is queued on the event dispatch thread, so this returns before the tree is
	// reordered.
	resort();
}

/** Columns have been resized. Show divider under them. */
public void showDivider(int xPosition){
	// The divider is a black strip 2 pixels wide at xPosition, running the full panel height,
	// placed over the scroll pane.
	pnl_SPLIT.setVisible(true);
	pnl_SPLIT.setBounds(xPosition, 0, 2, getSize().height);
}

public void hideDivider(){
	pnl_SPLIT.setVisible(false);
}

/**
 * The header is updated first so that its preferred width already includes the new value when it
 * is handed to the renderer; after that every column width goes to the renderer and to the rows,
 * and refreshColumns makes the JTree re-measure the rows.
 */
public void setColumnWidth(int column, int width){
	titlePanel.setColumnWidth(column, width);
	if(tree.getCellRenderer() instanceof DetailTreeCellRenderer){
		DetailTreeCellRenderer dltcr = (DetailTreeCellRenderer)tree.getCellRenderer();
		dltcr.setPreferredWidth(titlePanel.getPreferredSize().width);
		dltcr.setColumnWidth(column, width);
	}
	refreshExtendedColumnWidths();
	refreshColumns();
}

/**
 * Same as setColumnWidth up to the renderer, but rows are not told and the tree is not refreshed,
 * so existing rows keep their old sizes for now.
 */
public void setColumnWidthForSearchView(int column, int width){
	titlePanel.setColumnWidth(column, width);
	if(tree.getCellRenderer() instanceof DetailTreeCellRenderer){
		DetailTreeCellRenderer dltcr = (DetailTreeCellRenderer)tree.getCellRenderer();
		dltcr.setPreferredWidth(titlePanel.getPreferredSize().width);
		dltcr.setColumnWidth(column, width);
	}
}

//	Notify all extended rows for the resize.
private void refreshExtendedColumnWidths(int column, int width){
	int			i = 0;
	Vector		v = getData();
	int			vSize = v.size();

	// resize all jtree containers to allow for this resize.
	for(i = 0; i < vSize; i++)
		if(v.elementAt(i) instanceof ExtendedMultiListRow)
			((ExtendedMultiListRow)v.elementAt(i)).columnSized(column, width);
}

/**
 * Returns a new Vector holding every node below the root, in depth-first pre-order, with the root
 * left out: a root with A (children A1, A2) and B gives A, A1, A2, B. The model must be a
 * DefaultTreeModel or the cast throws.
 */
public Vector getData(){
	DefaultTreeModel m = (DefaultTreeModel)tree.getModel();
	TreeNode root = (TreeNode)m.getRoot();
	Vector allRows = new Vector(10, 100);

	getDataFromNode(root, allRows);

	return allRows;
}

private void getDataFromNode(TreeNode node, Vector allRows){
	int i = 0;
	int dataSize = node.getChildCount();

	if(node != null && dataSize > 0){
		for(i = 0; i < dataSize; i++){
			allRows.addElement(node.getChildAt(i));
			// A child is added before its subtree is walked, so an exception inside that subtree
			// is swallowed and the child stays in the list.
			try{
				getDataFromNode(node.getChildAt(i), allRows);
			}catch(Exception e){

			}
		}
	}
}

/** Pass the current widths of all columns to the renderer and the data. */
public void refreshExtendedColumnWidths(){
	// With no headings, headings.size() throws and the exception is printed, so nothing gets
	// updated.
	try{
		int i = 0;
		Vector v = getData();
		int vSize = v.size();
		int j = 0;
		int jSize = headings.size();
		Object obj = null;

		for(i = 0; i < jSize; i++)
			if(tree.getCellRenderer() instanceof DetailTreeCellRenderer)
				((DetailTreeCellRenderer)tree.getCellRenderer()).setColumnWidth(i, getColumnWidth(i));

		for(i = 0; i < vSize; i++){
			// Only wrapper nodes whose data object is an ExtendedMultiListRow are told; with 3
			// headings each such row gets columnSized for columns 0, 1 and 2.
			if(v.elementAt(i) instanceof MutableTreeWrapper){
				obj = ((MutableTreeWrapper)v.elementAt(i)).getDataObject();
				if(obj instanceof ExtendedMultiListRow){
					for(j = 0; j < jSize; j++)
						((ExtendedMultiListRow)obj).columnSized(j, getColumnWidth(j));
				}
			}
		}
	}catch(Exception e){
		e.printStackTrace();
	}
}

/**
*	Routine for refreshing the whole tree as a result of a column width adjustment
*/
public void refreshColumns(){
	if(!refreshing){
		try{
			DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();
			// The root must be a DefaultMutableTreeNode, or the cast fails and the exception is
			// printed below.
			refreshColumns(dtm, (DefaultMutableTreeNode)dtm.getRoot());
			invalidate();
			scrollPane.invalidate();
			scrollPane.revalidate();
			revalidate();
			scrollPane.repaint();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	refreshing = false;
}

/* Determine if the tree wraps words/characters across lines */
public void setWordWrap(boolean wrap){
	// With any other renderer the wrap setting is thrown away, and the field keeps its old value.
	if(tree.getCellRenderer() instanceof DetailTreeCellRenderer){
		wordWrap = wrap;
		((DetailTreeCellRenderer)tree.getCellRenderer()).setWordWrap(wordWrap);
	}
}

public int getColumnWidth(int column){
	return titlePanel.getColumnWidth(column);
}

/**
 * Reads the count from the header, not from the columnCount field, and returns 0 before any
 * headings are set.
 */
public int getColumnCount(){
	if(titlePanel != null)
		return titlePanel.getColumnCount();
	return 0;
}

/********************************************************************************************
*	Methods for treemodellistener.
********************************************************************************************/
public void treeNodesChanged(TreeModelEvent tme){				}

/**
*	Treenodes are inserted, repaint to allow for extra rows in extended multilistrows
*/
public void treeNodesInserted(TreeModelEvent tme){
	// New nodes may be ExtendedMultiListRow data that needs the current widths, so the whole tree
	// is walked again on each insertion event.
	refreshExtendedColumnWidths();
}

public void treeStructureChanged(TreeModelEvent tme){
		refreshExtendedColumnWidths();
}

public void treeNodesRemoved(TreeModelEvent tme){					}

/**
 * Removes one earlier registration on the current model before adding this panel again, so
 * repeated calls don't pile up listeners. The renderer cast below needs a DetailTreeCellRenderer.
 */
public void reset(){
	tree.getModel().removeTreeModelListener(this);
	tree.getModel().addTreeModelListener(this);

	((DetailTreeCellRenderer)tree.getCellRenderer()).setWordWrap(wordWrap);
	// A row height of 0 makes JTree ask the renderer for each row's height, which lets wrapped
	// rows grow; otherwise every row is a fixed 18 pixels.
	if(!wordWrap)
		tree.setRowHeight(18);
	else
		tree.setRowHeight(0);
}

/**
 * Runs on the event dispatch thread. Exceptions are printed rather than passed on.
 */
public void resortThread(){
	try{
		DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();
		boolean check = false;

		DefaultMutableTreeNode root = (DefaultMutableTreeNode)dtm.getRoot();

		if(root != null)
		{
			Enumeration children = root.children();
			MutableTreeWrapper objRow = null;

			if(children != null)
			{
				if(children.hasMoreElements())
				{
					Object first = children.nextElement();
					if(first instanceof MutableTreeWrapper)
						objRow = (MutableTreeWrapper) first;
				}
			}
		}
		resort(dtm, (DefaultMutableTreeNode)dtm.getRoot());

	}catch(Exception e){
		e.printStackTrace();
	}
}

/**
 * invokeLater runs resortThread after the events already queued, so the model is changed on the
 * event dispatch thread.
 */
private void resort(){
	SwingUtilities.invokeLater(new Runnable(){
		public void run(){
			resortThread();
		}
	});
}

/**
 * Child references are copied first, so reordering start's children inside the loop doesn't change
 * which nodes get visited. resortChildren runs once for each run of leaves in a row, because
 * visiting a branch resets the flag: children Leaf, Branch, Leaf, Leaf give two calls, at index 0
 * and at index 2.
 */
public void resort(DefaultTreeModel dtm, DefaultMutableTreeNode start) throws Exception{
	int i = 0;
	int childCount = dtm.getChildCount(start);
	boolean performedResort = false;
	Object[] children = new Object[childCount];

	for(; i < childCount; i++) children[i] = dtm.getChild(start, i);

	for(i = 0; i < childCount; i++){
		if(dtm.getChildCount(children[i]) > 0){
			resort(dtm, (DefaultMutableTreeNode)children[i]);
			performedResort = false;
		}else if(!performedResort){
			resortChildren(dtm, start);
			performedResort = true;
		}
	}
}

//	Not very efficient - copying vectors left right and centre...
private void resortChildren(DefaultTreeModel dtm, DefaultMutableTreeNode row){
	// Collects the leaf children and passes them to MultiListSorter along with sortColumn and
	// sortType. row.add then re-appends each collected node, detaching it first, so the leaves end
	// up after the branch children, in the Vector's order at that point.
	int numChildren = row.getChildCount();
	int i = 0;

	Vector vec = new Vector(numChildren);
	int[] indices = new int[numChildren];

	//	Get the nodes with no children directly underneath.
	while(i < numChildren){
		if(((DefaultMutableTreeNode)dtm.getChild(row, i)).getChildCount() == 0)
			vec.addElement(dtm.getChild(row, i));
		i++;
	}

	//	Remove the collected nodes from the tree.
	i = 1;
	while(i < vec.size())
		((MutableTreeNode)vec.elementAt(i++)).removeFromParent();

	//	Sort objects.
	MultiListSorter mls = new MultiListSorter(vec, sortColumn, sortType);
	//	Add sorted objects back to the tree.
	for(i = 0; i < numChildren; i++){
		if(i < vec.size())
			row.add((MutableTreeNode)vec.elementAt(i));
		indices[i] = i;
	}
	//notify model listeners of node changes.
	dtm.nodesChanged((TreeNode)row, indices);
}

/**
 * Children are read from the model as the loop runs, and refreshColumnsChildren is called for
 * every leaf child; a node with three leaves has its children refreshed three times.
 */
private void refreshColumns(DefaultTreeModel dtm, DefaultMutableTreeNode start) throws Exception{
	int i = 0;
	int childCount = dtm.getChildCount(start);
	boolean performedResort = false;

	for(; i < childCount; i++){
		if(dtm.getChildCount(dtm.getChild(start, i)) > 0){
			refreshColumns(dtm, (DefaultMutableTreeNode)dtm.getChild(start, i));
			performedResort = false;
		}else{
			refreshColumnsChildren(dtm, start);
			if(!performedResort)
				performedResort = true;
		}
	}
}

/**
 * Leaf children are re-appended at the end, and nodesChanged makes the JTree re-measure those rows
 * at the new widths; index and null errors from the notification are ignored.
 */
private void refreshColumnsChildren(DefaultTreeModel dtm, DefaultMutableTreeNode row){
	int numChildren = row.getChildCount();
	int i = 0;
	Vector notCopied = new Vector(numChildren);
	int[] indices = new int[numChildren];

	for(; i < numChildren; i++){
		if(((DefaultMutableTreeNode)dtm.getChild(row, i)).getChildCount() == 0){
			notCopied.addElement(dtm.getChild(row, i));
		}
	}
	i = 1;
	while(i < numChildren)
		if(notCopied.size() > ++i)
			((MutableTreeNode)notCopied.elementAt(i)).removeFromParent();

	for(i = 0; i < numChildren; i++){
		if(notCopied.size() > i)
			row.add((MutableTreeNode)notCopied.elementAt(i));
		indices[i] = i;
	}
	try{
		dtm.nodesChanged((TreeNode)row, indices);
	}catch(ArrayIndexOutOfBoundsException e){ }
	catch(NullPointerException npe){ }
}

/**
 * Any thread name other than the two constants does nothing. On the FIRE path every listener gets
 * the same ActionEvent, with id 0 and an empty command, on this new thread rather than the event
 * dispatch thread.
 */
public void run(){
	ActionEvent ae = null;
	ActionListener al = null;
	int i = 0;
	int size = 0;

	String threadName = Thread.currentThread().getName();

	if(threadName.equals(THREAD_RESORT)){
		resortThread();
	}else if(threadName.equals(THREAD_FIRE_ACTION)){
		ae = new ActionEvent(this, 0, "");
		for(size = actionListeners.size(); i < size; i++){
			al = (ActionListener)actionListeners.elementAt(i);
			al.actionPerformed(ae);
		}
	}
}

/**
 * Adding the same listener twice means it is notified twice, and removeActionListener removes only
 * the first occurrence.
 */
public void addActionListener(ActionListener al){
	actionListeners.addElement(al);
}

public void removeActionListener(ActionListener al){
	actionListeners.removeElement(al);
}

/** MOUSELISTENER METHODS */
public void mouseClicked(MouseEvent me){
	// Any click count above 1 qualifies, so a triple click fires as well.
	if(me.getClickCount() > 1){
		Thread t = new Thread(this, THREAD_FIRE_ACTION);
		t.start();
	}
}

public void mouseEntered(MouseEvent me){			}

public void mousePressed(MouseEvent me){			}

public void mouseReleased(MouseEvent me){			}

public void mouseExited(MouseEvent me){			}
/* END - MOUSELISTENER */

public JScrollPane getJScrollPane(){
	return scrollPane;
}
}
