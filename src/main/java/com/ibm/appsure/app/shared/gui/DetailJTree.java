package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.MultiListSorter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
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

/**
 * A standard JTree with the ability to display columns. The 
 * user can set the column headings as either an array of objects or a vector
 * of objects. This component can be dropped in place of the normal JTree
 * if one wants to have simple column capability in the slot of a JTree.
 */
public class DetailJTree extends JPanel implements Runnable, TreeModelListener, DetailList	{

	/**
	 * Thread name that run() checks to decide it should resort.
	 */
	private static final	String THREAD_RESORT = "RESORT";
	private JScrollPane scrollPane = null;
	private JTree tree = null;
    private DetailColumnHeader titlePanel = null;
	private	int		columnCount = 0;
	private Vector  headings = null;
	private	int		sortColumn = 0;
	private	Panel   pnl_SPLIT = null;
	private	int		sortType = 0;
	private	boolean	wordWrap = false;

/**
 * Initializes the tree and panels that constitute the dialog
 */
private final void initialize()	{

	// A tree passed to the constructor is kept; otherwise a plain JTree is made.
	if (tree == null) tree = new JTree();
	scrollPane = new JScrollPane(tree);
	scrollPane.setBorder(null);
	pnl_SPLIT = new Panel();
	this.setLayout(null);
    add(scrollPane);
    add(pnl_SPLIT);
    // Black 2-pixel bar shown only while a column is being dragged.
    pnl_SPLIT.setVisible(false);
    pnl_SPLIT.setBackground(Color.black);
	
	}

/**
 * Does the actual layout
 */
public void doLayout()	{

	Dimension	dim = getSize();
			
	super.doLayout();

	scrollPane.setBounds(0,0,(int)dim.getWidth(),(int)dim.getHeight());
			
	}

/**
 * Returns the JTree in use
 */
public JTree getJTree()	{

	return(tree);

	}

/**
 * Sets the tree used by the dialog. This can be used to set a new subclassed
 * JTree or use a pre-loaded and ready to go JTree.
 */
public void setJTree(JTree newTree)	{

	remove(scrollPane);
	tree = newTree;
	scrollPane = new JScrollPane(tree);
	if (headings != null) scrollPane.setColumnHeaderView(titlePanel);
	add(scrollPane);
	revalidate();
	// The new model is listened to so that inserted nodes get the current column widths.
	tree.getModel().addTreeModelListener(this);

	}

/**
 * Sets the column headings. If the column headings are null, the
 * column header is cleared.
 *
 * @param	colHeadings	a vector containing the headings (usually strings) for the columns
 */
public void setColumnHeadings(Vector colHeadings)	{

	int 	i = 0, size = 0;
	
	// Every call builds a fresh header, so earlier columns and widths are dropped.
	titlePanel = new DetailColumnHeader(this);
	// Columns start 35 pixels in from the left.
	titlePanel.setPadding(35);
	if (colHeadings != null)	{
		scrollPane.setColumnHeaderView(titlePanel);
		size = colHeadings.size();
		headings = colHeadings;
		for (i=0;i<size;i++)	{
			titlePanel.addColumn(colHeadings.elementAt(i));
			}

		columnCount = size;
		}
	else	{
		// Clear the column header
		titlePanel.removeAll();
		scrollPane.setColumnHeaderView(null);
		headings = null;
		columnCount = 0;
		}
	
	}

public void setColumnHeadings(Object[] colHeadings)	{

	if (colHeadings != null)	{
		int i = 0;
		Vector	headings = new Vector(colHeadings.length);
		while (i < colHeadings.length) headings.addElement(colHeadings[i++]);
		setColumnHeadings(headings);
		}

	}

// Sets the border for just the column headings.

public void setColumnHeadingBorder(Border border)	{
	
	titlePanel.setColumnHeadingBorder(border);
	
	}

/**
 * Returns the vector of column headings
 */
public Vector getColumnHeadings()	{

	return(headings);

	}

/**
 * Sets the sort type for the dialog. Use SORT_DESCENDING or 
 * SORT_ASCENDING to set sort type. Any other range of values will be
 * ignored.
 */
public void setSort(int sort)	{

	// Any other value leaves the sort type unchanged.
	if (sort == SORT_ASCENDING || sort == SORT_DESCENDING)
		sortType = sort;

	}

/**
 * Flips the sort type so that the next sort sorts in a different direction
 */
public void switchSortType()	{

	// Anything other than ascending, including the initial 0, becomes ascending.
	if (sortType == SORT_ASCENDING)
		sortType = SORT_DESCENDING;
	else
		sortType = SORT_ASCENDING;

	}

/**
 * Returns the sort type of the dialog. Either SORT_ASCENDING or
 * SORT_DESCENDING
 */ 
public int getSortType()	{

	return(sortType);

	}

/**
 * returns the column used for sorting the data
 */ 
public int getSortColumn()	{

	return(sortColumn);

	}

/**
 * Sets the column number for sorting and starts the sort.
 * The column heading is repainted and the tree is sorted
 * on the Swing event thread.
 *
 * @param	column	the column to sort. Column range from 0 to # of columns -1.
 */
public void setSortColumn(int column)	{

	sortColumn = column;
	titlePanel.repaint();
	// Sorting runs on a new thread named THREAD_RESORT, which run() checks.
	resort();

	}

/**
 * Shows the vertical dragging bar for resizing the columns
 */
public void showDivider(int x)	{

	pnl_SPLIT.setVisible(true);
	// Spans the full height of this panel at the header-relative x.
	pnl_SPLIT.setBounds(x,0,2,(int)getSize().getHeight());

	}

/**
 * Hides the resizing bar
 */
public void hideDivider()	{

	pnl_SPLIT.setVisible(false);

	}

/**
 * Sets the column width for the given column number.
 *
 * @param	column		The column number to adjust. 0 to the number of columns -1
 */
public void setColumnWidth(int column, int newWidth)	{

	// The header is updated first, because the renderer's preferred width is the sum of the
	// header's column widths.
	titlePanel.setColumnWidth(column,newWidth);
	
	if (tree.getCellRenderer() instanceof DetailTreeCellRenderer)	{
		DetailTreeCellRenderer cellRenderer = ((DetailTreeCellRenderer)tree.getCellRenderer());
		cellRenderer.setPreferredWidth(titlePanel.getPreferredSize().width);
		cellRenderer.setColumnWidth(column,newWidth);
		}

	refreshExtendedColumnWidths();
	refreshColumns();
	
	}

private final void refreshExtendedColumnWidths(int column, int width)	{

	Vector 	data = getData();
	int		cnt = data.size();

	for (int i=0;i<cnt;i++)	
		if (data.elementAt(i) instanceof ExtendedMultiListRow)
			((ExtendedMultiListRow)data.elementAt(i)).columnSized(column,width);

	}

/**
 * Lists every node below the root, each parent before its children, excluding the root. The model
 * must be a DefaultTreeModel.
 */
public Vector getData()	{

	TreeNode	root = (TreeNode)((DefaultTreeModel)tree.getModel()).getRoot();
	Vector					rowList = new Vector(10,100);

	getDataFromNode(root,rowList);

	return(rowList);
	
	}

private final void getDataFromNode(TreeNode node, Vector rowList)	{

	int childCount = node.getChildCount();

	if (node != null && childCount > 0)	{
		for (int i=0;i<childCount;i++)	{
			rowList.addElement(node.getChildAt(i));
			try	{
				getDataFromNode(node.getChildAt(i),rowList);
				}
			catch (Exception e)	{
				}
			}
		}

	}

public void refreshExtendedColumnWidths()	{

	try	{
		Vector 	data = getData();
		// Fails if headings were never set; the exception is printed and no widths are pushed.
		int		cnt = data.size(), width = 0, headingCount = headings.size();

		for (int i=0;i<headingCount;i++)	{
			if (tree.getCellRenderer() instanceof DetailTreeCellRenderer)	{
				((DetailTreeCellRenderer)tree.getCellRenderer()).setColumnWidth(i,getColumnWidth(i));
				}
			}
		
		for (int i=0;i<cnt;i++)	{
			// Only rows wrapped in MutableTreeWrapper whose data is an ExtendedMultiListRow are
			// told their widths.
			if (data.elementAt(i) instanceof MutableTreeWrapper)	{
				Object dataObject = ((MutableTreeWrapper)data.elementAt(i)).getDataObject();
				if (dataObject instanceof ExtendedMultiListRow)	{
					for (int c=0;c<headingCount;c++)
						((ExtendedMultiListRow)dataObject).columnSized(c,getColumnWidth(c));
					}
				}
			}
		}
	catch (Exception e)	{
		e.printStackTrace();
		}

	}

/**
 * Repaints the columns. Call this method if you alter the data in the columns
 * from outside the dialog
 */
public void refreshColumns()	{

	this.invalidate();
	scrollPane.invalidate();
	scrollPane.revalidate();
	this.revalidate();
	scrollPane.repaint();

	}

public void setWordWrap(boolean wordWrap)	{

	if (tree.getCellRenderer() instanceof DetailTreeCellRenderer)	{
		this.wordWrap = wordWrap;
		((DetailTreeCellRenderer)tree.getCellRenderer()).setWordWrap(wordWrap);
		}

	}

public int getColumnWidth(int column)	{

	return(titlePanel.getColumnWidth(column));

	}

public int getColumnCount()	{

	return(titlePanel.getColumnCount());

	}

public void treeNodesChanged(TreeModelEvent event)	{
	
	}

public void treeNodesInserted(TreeModelEvent event)	{

	refreshExtendedColumnWidths();
	
	}

public void treeStructureChanged(TreeModelEvent event)	{

	refreshExtendedColumnWidths();
		
	}

public void treeNodesRemoved(TreeModelEvent event)	{
	
	}

public void reset()	{

	// Removing before adding leaves exactly one registration of this listener.
	tree.getModel().removeTreeModelListener(this);
	tree.getModel().addTreeModelListener(this);
	((DetailTreeCellRenderer)tree.getCellRenderer()).setWordWrap(this.wordWrap);
	// Word wrap uses row height 0, so JTree asks the renderer for each row's height; otherwise
	// rows are fixed at 18.
	if (wordWrap==false)	tree.setRowHeight(18);
	else					tree.setRowHeight(0);

	}

private final void resort()	{

	Thread resortThread = new Thread(this,THREAD_RESORT);
	resortThread.start();

	}

public void resortThread()	{

	if (!SwingUtilities.isEventDispatchThread())	{
		SwingUtilities.invokeLater(new Runnable()	{
			public void run()	{
				resortThread();
				}
			});
		return;
		}
	try	{
		DefaultTreeModel		model = (DefaultTreeModel)tree.getModel();
		resort(model,(DefaultMutableTreeNode)model.getRoot());
		}
	catch (Exception e)	{
		e.printStackTrace();
		}

	}

/**
 * Branch children are sorted recursively. The first leaf child sorts this parent's children; a
 * branch child in between resets the flag, so a later leaf sorts them again.
 */
private final void resort(DefaultTreeModel model, DefaultMutableTreeNode root) throws Exception	{

	int							childCount = model.getChildCount(root);
	boolean						sorted = false;
	Object[]					children = new Object[childCount];

	for (int i=0;i<childCount;i++) children[i] = model.getChild(root,i);

	// Sort the individual leaves
	for (int i=0;i<childCount;i++)	{
		if (model.getChildCount(children[i]) > 0)	{
			resort(model,(DefaultMutableTreeNode)children[i]);
			sorted = false;
			}
		else	{
			if (sorted==false)	{
				resortChildren(model,root);
				sorted = true;
				}
			}
		}

	}

private final void resortChildren(DefaultTreeModel model, DefaultMutableTreeNode parent)	{

	int childCount = parent.getChildCount(), i = 0;
	Vector nodes = new Vector(childCount);
	int[] 	indices = new int[childCount];

	while(i < childCount) nodes.addElement(model.getChild(parent,i++));
	// Child 0 stays attached. DefaultMutableTreeNode.add detaches a node from its parent before
	// appending, so it is still moved into sorted order.
	for (i=1;i<childCount;i++)	((MutableTreeNode)nodes.elementAt(i)).removeFromParent();
	new MultiListSorter(nodes,sortColumn,sortType);
	for (i=0;i<childCount;i++) {
	    parent.add((MutableTreeNode)nodes.elementAt(i));
		indices[i] = i;
		}
	// reload tells listeners that this parent's subtree changed.
	model.reload(parent);
	
	}

public void run()	{

	if (Thread.currentThread().getName().equals(THREAD_RESORT))	{
		resortThread();
		}

	}

public DetailJTree()	{

	initialize();

	}

public DetailJTree(JTree tree)	{

	// Set before initialize(), which keeps an existing tree.
	this.tree = tree;
	tree.getModel().addTreeModelListener(this);
	initialize();
	
	}

}
