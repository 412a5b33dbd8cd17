package com.ibm.appsure.app.shared.gui;

import com.ibm.appsure.app.shared.util.FontUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * MultiList creates a list of rows (vectors) in a jlist.
 */

public class MultiList extends DPanel
implements DetailList, Runnable, MouseListener, ListSelectionListener
{
	private JScrollPane scr_PANE = null;
	protected JList lb_LIST = null;
	private DetailColumnHeader titlePanel = null;
	private java.awt.Panel pnl_SPLIT = new java.awt.Panel();	
	private DPanel pnl_HOLDPANEL = new DPanel();
	private Vector headings = null;
	private MultiListRowRenderer cellRenderer = null;
	private FontUtil fontUtil = null;
	private int columnCount = 0;
	private DefaultListModel listModel = null;
	private Color oddLinesColor = Color.white;
	private Vector actionVec = null;
	private Vector selectionVec = null;
	private int firstIndex = 0;
	private int lastIndex = 0;
	private boolean isAdjusting = false;
	/**
	 * A value of -1 means unsorted. Any value of 0 or more makes the add methods keep rows in
	 * sorted order.
	 */
	private int sortColumn = -1;
	private int sortType = 1; // 1 or 2
	private ListSelectionEvent lastSelectionEvent = null;
	
	
	private void initialize(FontUtil fontUtil)
	{
		this.fontUtil = fontUtil;
		
		titlePanel = new DetailColumnHeader(this);
		listModel = new DefaultListModel();
		// With a null layout, doLayout stretches the holding panel over the whole area, and
		// showDivider places the divider panel by hand.
		setLayout(null);
		
		add(pnl_HOLDPANEL);
		pnl_HOLDPANEL.setLayout(new java.awt.BorderLayout());
		pnl_HOLDPANEL.add(scr_PANE = new JScrollPane(lb_LIST = new DList()),
						 "Center");		
		add(pnl_SPLIT);
		pnl_SPLIT.setVisible(false);
		
		scr_PANE.setBorder(new javax.swing.border.BevelBorder(1));
		scr_PANE.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);
		
		cellRenderer = new MultiListRowRenderer(this, fontUtil);
		lb_LIST.setCellRenderer(cellRenderer);
		lb_LIST.setModel(listModel);
		lb_LIST.addListSelectionListener(this);
		pnl_SPLIT.setBackground(Color.black);
		setBackground(Color.white);
		lb_LIST.setBackground(Color.white);
		lb_LIST.addMouseListener(this);
	} // end initialze()		
	
	
	public void setWordWrap(boolean wordWrap)
	{		
		cellRenderer.setWordWrap(wordWrap);
		// A height of -1 lets the JList size each row from the renderer, so wrapped rows can grow
		// taller.
		setRowHeight(-1);
	} // end setWordWrap()
	

	/**
	 * doLayout is overwritten from JPanel so that the JScrollPane will resize
	 * itself.
	 */	

	public void doLayout()
	{
		Dimension size = getSize();
		super.doLayout();
		// The layout is null, so the holding panel has to be sized here to fill the component.
		pnl_HOLDPANEL.setBounds(0, 0, size.width, size.height);
	} // end doLayout()
	

	/**
	 * setColumnHeadings(Vector) is a method to set the column headings for the
	 * list.  The Vector object's elements are column headings in the order in
	 * which they appear.
	 *	
	 */
	
	public void setColumnHeadings(Vector headings)
	{	
		int column = 0;
		int columnCount = 0;

		// A new header is built on every call with headings. With null headings, the header, the
		// headings, the column count and the scroll pane's header view stay as they were.
		if (headings != null)
		{
			titlePanel = new DetailColumnHeader(this);
			scr_PANE.setColumnHeaderView(titlePanel); 
			columnCount = headings.size();

			this.headings = headings;

			for (; column < columnCount; column++)
				titlePanel.addColumn(headings.elementAt(column));

    		// Rows are drawn as wide as the header's preferred width, which covers all columns
    		// together.
    		cellRenderer.setRowWidth(titlePanel.getPreferredSize().width);
    		cellRenderer.setColumnNum(columnCount);
			// The local count shadows the field, and this line is the only place that updates the
			// field.
			this.columnCount = columnCount;
		}
	} // end setColumnHeadings()
	

	/**
	 * setColumnHeadings(Object[]) sets the column headings
	 * through the Object[] passed rather than a Vector as a param.
	 *	
	 */
	
	public void setColumnHeadings(Object[] headings)
	{
		Vector updateDaVector = null;
		
		// A null array returns at once and leaves the current header untouched, unlike the Vector
		// version.
		if (headings != null)
		{
			int column = 0;
			updateDaVector = new Vector(headings.length);
			while (column < headings.length)
				updateDaVector.addElement(headings[column++]);
			setColumnHeadings(updateDaVector);
		}
		else
			return;
	} // end setColumnHeadings()

	
    /**
     * setColumnHeadingBorder(Border)
     * <br>
	 * Sets the border of the column headings.
     */
    
    public void setColumnHeadingBorder(Border border)
    {
    	titlePanel.setColumnHeadingBorder(border);
    } // end setColumnHeadingBorder()
    
    
    /**
     * getColumnHeadings()
     * <br>
     * Returns the column headings vector.
     */
    
    public Vector getColumnHeadings()
    {
    	return headings; 
    } // end getColumnHeadings()
    
    
	/**
	 * getColumnCount() returns the total columns in a multi column list.
	 */

	public int getColumnCount()
	{
		// This counts headings rather than reading the columnCount field, and gives 0 before any
		// headings are set.
		return (headings != null ? headings.size() : 0);
	} // end getColumnCount()	
	
	/** 
	 * setData(Vector) sets the data for a multi list.
	 * The elements are rows whose columns are read through the getColumnData()
	 * method of the MultiListRow interface.
	 * 
	 * This method removes all rows already on a multi list.
	 * 
	 * See also:  MultiListRow interface.
	 */
	
	public void setData(Vector data)
	{
		// Null or empty data leaves an empty list.
		removeAll();
		add(data);
	} // end setData()	

	
	/** 
	 * setData(Object[]) sets the data for a multi list.
	 * The elements are rows whose columns are read through the getColumnData()
	 * method of the MultiListRow interface.
	 * 
	 * This method removes all rows already on a multi list.
	 * 
	 * See also:  MultiListRow interface.
	 */
	
	public void setData(Object[] data)
	{
		removeAll();
		if (data != null)
			add(data);
	} // end setData()	


	/**
	 * getColumnX() is a member method to find the X value of a column in
	 * the multi list.
	 */
	
	public int getColumnX(int columnNum)
	{
		return titlePanel.getColumnX(columnNum);
	} // end getColumnX() 	
	

	/**
	 * getColumnWidth() is a member method to get the width of a column in this
	 * multi list.
	 */
	
	public int getColumnWidth(int columnNum)
	{
		return titlePanel.getColumnWidth(columnNum);
	} // end getColumnWidth()
	

	/**
	 * setColumnWidth() sets the width of a column and refreshes the rows.
	 */

	public void setColumnWidth(int column,
							   int width)
	{
		// The header is updated first because refreshColumns reads the new widths from its
		// preferred size.
		titlePanel.setColumnWidth(column, width);		
		refreshExtendedColumnWidths(column, width);
		refreshColumns();
	} // end setColumnWidth()

	
	
	private final void refreshExtendedColumnWidths(int column, int width)
	{
		int numOfElements = listModel.size();
	
		// Only rows that implement ExtendedMultiListRow are told of the new width.
		for (int row = 0; row < numOfElements; row++)
			if (listModel.getElementAt(row) instanceof ExtendedMultiListRow)
				((ExtendedMultiListRow)listModel.getElementAt(row)).columnSized(column, width);				
	} // end refreshExtendedColumnWidths()	
	
	
	public void refreshExtendedColumnWidths()
	{
		// Before headings are set, headings is null and the pass ends here. Any exception thrown
		// by a row also ends the pass silently, so later rows are not notified.
		try {
			int numOfElements = listModel.size();	
			int columns = headings.size();		
	
			for (int row = 0; row < numOfElements; row++)
				if (listModel.getElementAt(row) instanceof ExtendedMultiListRow)
					for (int column = 0; column < columns; column++)
						((ExtendedMultiListRow)listModel.getElementAt(row)).columnSized(column, titlePanel.getColumnWidth(column));				
		}
		catch (Exception e)
		{
			// do nothing, just get out of the method.
		}
	} // end refreshExtendedColumnWidths()		
	
	
	/**
	 * refreshColumns() re-calculates the new width of the rows from the
	 * width of the column header.
	 */
	
	public void refreshColumns()
	{
		invalidate();
		scr_PANE.invalidate();
		scr_PANE.revalidate();
		revalidate();
		
		scr_PANE.repaint();
		
		cellRenderer.setRowWidth(titlePanel.getPreferredSize().width);	
		cellRenderer.setColumnNum(columnCount);
		
        // Fixing the cell width to the header width keeps the rows lined up with the headings when
        // scrolled sideways.
        lb_LIST.setFixedCellWidth(titlePanel.getPreferredSize().width);  
	} // end refreshColumns()
	

	public void showDivider(int x)
	{
		pnl_SPLIT.setVisible(true);
		// The divider is a bar 2 pixels wide, starting at the top at x.
		pnl_SPLIT.setBounds(x, 0, 2, height);		
	} // end showDivider()
	

	public void hideDivider()
	{
		pnl_SPLIT.setVisible(false);
	} // end hideDivider()	


	/**
	 * getJList() returns the jlist associated with the multi list.
	 */

	public JList getJList()
	{
		return lb_LIST;
	} // end getJList()
	

	public void setBorder(javax.swing.border.Border border)
	{
		// scr_PANE is null until initialize runs, and calls made before then are ignored.
		if (scr_PANE != null)
			scr_PANE.setBorder(border);		
	} // end setBorder()	
	
	
	/**
	 * setRowHeight(int) simply set the height of the rows being displayed.
	 */	
	
	public void setRowHeight(int height)
	{
		lb_LIST.setFixedCellHeight(height);
		if (cellRenderer != null)
			cellRenderer.setRowHeight(height);
	} // end setRowHeight()	


	/**
	 * getJScrollPane() returns the JScrollPane holding the list.
	 *
	 */	

	public JScrollPane getJScrollPane()
	{
		return scr_PANE;
	} // end getJScrollPane()
	
	
	
	public void setBackground(Color color)
	{
		super.setBackground(color);
		
		try {
			// lb_LIST is null until initialize creates it; until then only the panel itself takes
			// the colour.
			if (lb_LIST != null)
				lb_LIST.setBackground(color);	
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	} // end setBackground()
	
	
	/**
	 * setBackground(Image) sets the image of the renderer and then sets the jlist to non-opaque
	 * to view the background image of the renderer if it has one.
	 */		
	
	public void setBackground(Image image)
	{
		cellRenderer.setBackground(image);
		pnl_HOLDPANEL.setBackground(image);
		// The list is made non-opaque so the renderer's background image shows through it.
		lb_LIST.setOpaque(false);		
	} // end setBackground()
	
	
	/**
	 * add(MultiListRow) adds a row to a multi list.
	 */
	
	public void add(MultiListRow row)
	{
		// While the list is sorted, the row must implement MultiListSort or the cast throws
		// ClassCastException. Unsorted rows are appended at the end.
		if (sortColumn != -1)
			listModel.add(sortedIndex((MultiListSort)row), row);
		else
			listModel.add(listModel.getSize(), row);
	} // end add()
	
	
	/**
	 * add(Vector) adds [a] vector object(s) to the internal vector list.
	 */
		
	public void add(Vector data)
	{
		if (data != null && data.size() > 0)
		{
			int ctr = 0;
			int max = data.size();
			Object[] currentModel = null;
			Object[] newModel = null;
			
			// When sorted, the existing and new rows are merged, sorted together and then loaded
			// into a fresh model.
			if (sortColumn >= 0)
			{
				currentModel = listModel.toArray();
				if (currentModel != null)
				{
					newModel = new Object[currentModel.length+data.size()];
					System.arraycopy(currentModel, 0, newModel, 0, currentModel.length);
					for (; ctr<max; ctr++)
						newModel[ctr+currentModel.length] = data.elementAt(ctr);
				}
				else
				{
					newModel = new Object[data.size()];
					data.copyInto(newModel);
				}	
				
				// the sorter orders newModel in place
				new MultiListSorter(newModel, sortColumn, sortType);
				ctr = 0;
				// removeAll swaps in a new, empty model, so the sorted rows are added starting
				// from index 0.
				removeAll();
				listModel.ensureCapacity(newModel.length);
				for (; ctr<newModel.length; ctr++)
					listModel.add(ctr, newModel[ctr]);
			}
			else 
			{
				listModel.ensureCapacity(listModel.getSize()+max);
				for (;ctr<max; ctr++)
					listModel.add(listModel.getSize(), data.elementAt(ctr));
				lb_LIST.setModel(listModel);
				// New data starts scrolled to the first column.
				scr_PANE.getHorizontalScrollBar().setValue(0);
			}
		}
		
		// This runs even for null or empty data, so widths are sent again and the layout is
		// redone.
		refreshExtendedColumnWidths();
		
		invalidate();
		lb_LIST.invalidate();
		scr_PANE.invalidate();
		revalidate();
	} // end add()
	
	
	/**
	 * selectAll() is a convenience method used for copying, or selecting all objects in
	 * a MultiList's internal list.
	 */
	
	public void selectAll(boolean value)
	{
		if (value == true)
		{
			// An empty list gives an empty index array, which selects nothing.
			int[] selectionSet = new int[listModel.getSize()];
			
			for (int index = 0; index < selectionSet.length; index++)
				selectionSet[index] = index;
			
			lb_LIST.setSelectedIndices(selectionSet);
		}
		else
			lb_LIST.clearSelection();
	} // end selectAll()
	
	
	/**
	 * remove(MultiListRow) removes a row from the list, needless to say.
	 */
	
	public void remove(MultiListRow removeThis)
	{
		// Only the first row equal to removeThis is removed. A null argument is ignored.
		if (removeThis != null)
			listModel.removeElement(removeThis);		
	} // end remove()
	
	
	/**
	 * getData() returns the ordered listed data underlying the actual JList.
	 */
		
	public Vector getData()
	{
		int ctr = 0;
		// The result is a copy, so changing the returned Vector does not change the list.
		Vector returnVec = new Vector(10, 1);
		Object[] dataArray = listModel.toArray();
		
		if (dataArray != null)
			for (; ctr<dataArray.length; ctr++)
				returnVec.addElement(dataArray[ctr]);
		
		return returnVec;
	} // end getData()	

	
	/**
	 * removeAll() clears all rows by replacing the list model.
	 */
	
	public void removeAll()
	{
		// This overrides Container.removeAll and clears rows, not child components. A new model
		// replaces the old one, so listeners added to the old model get no further events.
		listModel.removeAllElements();
		listModel = new DefaultListModel();
		listModel.ensureCapacity(1000);
		lb_LIST.setModel(listModel);
	} // end removeAll()	
	
	
	/**
	 * getSelection() returns a vector object of item[s] selected in the
	 * multi-list.
	 */

	public Vector getSelection()
	{				
		// An empty selection gives an empty Vector, never null.
		Object[] selectionSet = lb_LIST.getSelectedValues();		
		Vector returnVec = new Vector(selectionSet.length);
		
		for (int x = 0; x < selectionSet.length; x++)
			returnVec.addElement(selectionSet[x]);		
		return returnVec;
	} // end getSelection()	
	
	
	/**
	 * add(Object[]) adds an obect array to the internal vector list.
	 */
		
	public void add(Object[] data)
	{
		// Null data is ignored, and unlike add(Vector) no layout refresh follows.
		if (data != null)
		{
			int ctr = 0;
			Vector vec = null;
			
			vec = new Vector(10, 10); 
			for (;ctr<data.length; ctr++)
				vec.addElement(data[ctr]);
			add(vec);
		}
	} // end add()	
	
	
	/**
	 * addPanel(java.awt.Component, String) is a convenience method to add additional 
	 * components like buttons to the list at any border position except the center.
	 */
	
	public void addPanel(java.awt.Component comp, String str)
	{
		// The scroll pane holds the Center position, so Center is refused. A null position throws
		// NullPointerException.
		if (!str.equals("Center"))
			pnl_HOLDPANEL.add(comp, str);
	} // end addPanel()	
	
	
	/**
	 * Removes a component added through addPanel().
	 */
	
	public void removePanel(java.awt.Component comp)
	{
		pnl_HOLDPANEL.remove(comp);
	} // end removePanel()	
	
	
	/**
	 * removeSelectedItems() removes the selected item[s] from the multiList.
	 */
	
	public void removeSelectedItems()
	{
		Vector vec = getSelection();
		
		if (vec != null)
		{
			int ctr = 0;
			int count = vec.size();
			
			// Removal works by equality, taking the first matching row for each selected value.
			for (; ctr < count; ctr++)
				listModel.removeElement(vec.elementAt(ctr));
		}
	} // end removeSelectedItems()
		
	
	/**
	 * showColumnHeadings(boolean) is a way to either show or hide the column headings.
	 */
	
	public void showColumnHeadings(boolean setOn)
	{
		titlePanel.setShowing(setOn);
	} // end showColumnHeadings()
	
	
	/**
	 * setSelectedItem(Object, boolean) selects an object in the list and
	 * scrolls to it if the flag is set.
	 */
	
	public void setSelectedItem(Object selection, boolean selected)
	{
		lb_LIST.setSelectedValue(selection, selected);	
	} // end setSelectedItem()	
	
	
	/**
	 * setSelectedIndices(int[]) sets the selected items in the multilist at
	 * the indexes specified by the int[].
	 */
	
	public void setSelectedIndices(int[] selectionSet)
	{
		lb_LIST.setSelectedIndices(selectionSet);
	} // end setSelectedIndices()	
	
	
	/**
	 * Returns the selected item.
	 */
	
	public Object getSelectedItem()
	{
		return lb_LIST.getSelectedValue();
	} // end getSelectedItem()	
	
	
	/**
	 * Figure out what type of event we're dealing with from the thread name.
	 */
	
	public void run()
	{
		// The thread name picks the event: SELECTION, or ACTION as named in mouseReleased. Any
		// other name does nothing. Listeners run on that new thread, not on the
		// event dispatch thread.
		String threadName = Thread.currentThread().getName();
		
		if (threadName.equals("SELECTION"))
			fireSelectionEvent();
		else if (threadName.equals("ACTION"))
			fireActionEvent();
	} // end run()
	
	
	/**
	 * Runs through the internal list and calls all of the action listeners.
	 */
	
	private final void fireActionEvent()
	{
		if (actionVec != null)
		{
			int ctr = 0;
			int max = actionVec.size();
			ActionEvent event = null;
			
			// One event object is shared by all listeners, and its command string is empty.
			event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
			for (; ctr<max; ctr++)
				((java.awt.event.ActionListener)actionVec.elementAt(ctr)).actionPerformed(event);
		}
	} // end fireActionEvent()
	
	
	/**
	 * Thread through the list of valueChanged() objects calling them.
	 */
	
	private final void fireSelectionEvent()
	{
		if (selectionVec != null)
		{
			int ctr = 0;
			int max = selectionVec.size();
			ListSelectionEvent event = null;
			
			// Listeners see this MultiList as the source, with the index range and adjusting flag
			// taken from the last JList event.
			event = new ListSelectionEvent(this, lastSelectionEvent.getFirstIndex(), lastSelectionEvent.getLastIndex(), lastSelectionEvent.getValueIsAdjusting());
			for (; ctr<max; ctr++)
				((ListSelectionListener)selectionVec.elementAt(ctr)).valueChanged(event);
		}
	} // end fireSelectionEvent()	
	
	
	/**
	 * addListSelectionListener(ListSelectionListener) registers a listener that is
	 * notified when the selection of the list changes.
	 */
	
	public void addListSelectionListener(ListSelectionListener action)
	{
		if (selectionVec == null)
			selectionVec = new Vector(1, 1);			
		selectionVec.addElement(action);
	} // end addListSelectionListener()
	
	
	/**
	 * removeListSelectionListener(ListSelectionListener) simply removes a registered
	 * selection listener.
	 */
	
	public void removeListSelectionListener(ListSelectionListener action)
	{
		if (selectionVec != null)
			selectionVec.removeElement(action);		
	} // end removeListSelectionListener()	
	
	
	/**
	 * addActionListener(ActionListener) registers a listener that is notified
	 * when a row is double-clicked.
	 */
	
	public void addActionListener(ActionListener action)
	{
		if (actionVec == null)
			actionVec = new Vector(1, 1);			
		actionVec.addElement(action);				
	} // end addActionListener()
	
	
	/**
	 * valueChanged(ListSelectionEvent event) stores the event and fires it to all
	 * of the selection listeners.
	 */
	
	public void valueChanged(ListSelectionEvent event)
	{
		// Every JList selection change, including adjusting ones, is passed on to the listeners.
		lastSelectionEvent = event;		
		fireSelectionEvent();
	} // end valueChanged()
	
	
	/**
	 * removeActionListener(ActionListener) simply removes a registered
	 * action listener.
	 */
	
	public void removeActionListener(ActionListener action)
	{
		if (actionVec != null)
			actionVec.removeElement(action);		
	} // end removeActionListener()	
	
	
	public void mouseClicked(MouseEvent event)
	{

	} // end mouseClicked()
	
	
	public void mousePressed(MouseEvent event)
	{
	} // end mousePressed()
	
	
	/**
	 * mouseReleased(MouseEvent) fires the action listeners on a new thread
	 * when a row is double-clicked.
	 */
	
	public void mouseReleased(MouseEvent event)
	{
		// Only double or more clicks fire, and no thread starts when there are no action
		// listeners.
		if (event.getClickCount() > 1 && actionVec != null)
			(new Thread(this, "ACTION")).start();
	} // end mouseReleased()
	
	
	public void mouseEntered(MouseEvent event)
	{

	} // end mouseEntered()
	
	
	public void mouseExited(MouseEvent event)
	{

	} // end mouseExited()
			
	
	/**
	 * Returns whether the list contains a specific object.
	 */
	
	public boolean containsItem(Object findThis)
	{
		boolean containsItem = false;
		Object[] objs = listModel.toArray();
		
		// Null rows are skipped, and the first row whose equals accepts findThis ends the scan.
		if (objs != null)
			for (int spot = 0; !containsItem && spot < objs.length; spot++)
				if (objs[spot] != null)
					containsItem = objs[spot].equals(findThis);
		
		return containsItem;
	} // end containsItem()
	


	/**
	 * setSort() sets the sort type; only 1 and 2 are accepted.
	 */
	
	public void setSort(int sortType)
	{
		// Any other value is ignored. Rows already listed are not re-sorted; the new type applies
		// from the next sort.
		if (sortType == 1 || sortType == 2)
		this.sortType = sortType;
	} // end setSort()	
	
	
	/**
	 * switchSortType() changes the direction of the sort alorithm
	 * from high to low to low to high values of comparable objects
	 * in list.
	 */
	
	public void switchSortType()
	{
		// This does not re-sort rows already listed.
		if (sortType == 1)
			sortType = 2;
		else
			sortType = 1;
	} // end switchSortType()
	
	
	public int getSortColumn()
	{
		return sortColumn;
	} // end getSortColumn()
	
	
	/**
	 * setSortColum(int) sorts the list by a column like a spread sheet.
	 */
	
	public void setSortColumn(int columnNum)
	{
		// The rows are read before removeAll discards the model. sortColumn is set before add so
		// that the sorted path is taken, or the unsorted one for -1.
		Object[] listData = listModel.toArray();
		
		sortColumn = columnNum;
		if (listData != null)
		{
			// The selection is captured before removeAll clears it. Only the first selected row is
			// restored and scrolled to.
			Object selectedItem = getSelectedItem();
			
			removeAll();
			add(listData);
			setSelectedItem(selectedItem, true);
		}
		titlePanel.repaint();
	} // end setSortColumn()	
	
	
	/**
	 * Used in the add(MultiListRow) method to find the position of a new row
	 * in the sorted list.
	 */
	
	private final int sortedIndex(MultiListSort addIt)
	{
		// The scan looks for the first row whose compareTo against the new row returns exactly 1.
		// With no such row the result is 0, the top. Every listed row must implement
		// MultiListSort.
		int location = 0;
		int max = listModel.getSize();

		for (int itemCtr = 0; itemCtr < max && location == 0; itemCtr++)
		{
			// Type 2 inserts before the matching row and type 1 after it, so a match at 3 gives 2
			// or 4.
			if (sortType == 2 &&
				((MultiListSort)listModel.elementAt(itemCtr)).compareTo(addIt, sortColumn) == 1)
				location = itemCtr-1;
			else
			{
				if (((MultiListSort)listModel.elementAt(itemCtr)).compareTo(addIt, sortColumn) == 1)
					location = itemCtr+1;
			}
		}

		// A type 2 match at row 0 gives -1, which is clamped to the top here.
		if (location < 0)
			location = 0;

		return location;
	} // end sortedIndex()
	
	
    /**
     * Sets the background color of odd rows and repaints.
     *
     * @param value The background color for odd lines.
     */
    
    public void setOddLinesColor(Color value)
    {
		oddLinesColor = value;
		// The repaint makes the new colour show.
		repaint();
    }
    
    /**
     * @return The background color for odd lines.
     */
    
    public Color getOddLinesColor()
    {
		return oddLinesColor;
    }
    
    
    /**
     * setColumnHeadingsBackground(Color) sets the title panel's background to the
     * color.
     */
    
    public void setColumnHeadingsBackground(Color color)
    {
    	titlePanel.setBackground(color);
    } // end setColumnHeadingsBackground()

    
    public int getSortType()
    {
    	return sortType;	
    } // end getSortType()
    
    
	/**
	 * printRow(MultiListRow, Grapics) prints a single object row form the list.
	 * 
	 * @param row
	 * @param g
	 */
	
	public void printRow(MultiListRow row, java.awt.Graphics g)
	{
		// The shared renderer is set up for the row as unselected and unfocused, then painted
		// straight onto g.
		cellRenderer.getListCellRendererComponent(lb_LIST, row, 1, false, false);
		cellRenderer.paint(g);		
	} // end printRow()
	
	
	/**
	 * print(Graphics, int, Point, Dimension) renders a page of the list
	 * to the graphics.
	 */
	
	public void print(Graphics graphics, int pageNum, Point upperDropCorner, Dimension possibleDropSize)
	{
		JList list = null;
		Panel panel = null;
		
		// A throwaway list shares the model and renderer, so printing does not scroll or resize
		// the list on screen.
		panel = new Panel();
		list = new DList();
		list.setCellRenderer(cellRenderer);
		list.setModel(listModel);
		// Each page is shifted up by whole page heights. With y at 50 and a page height of 500,
		// page 2 is drawn at 50 - 2 * 500 = -950.
		SwingUtilities.paintComponent(graphics,
									  list, panel, 
									  upperDropCorner.x, 
									  upperDropCorner.y-pageNum*possibleDropSize.height, 
									  possibleDropSize.width, 
									  (possibleDropSize.height+pageNum*possibleDropSize.height));
		panel = null;
		list = null;
	} // end print()
	
	
	/**
	 * getNumOfPages(Dimension) returns the number of pages that his object is taking
	 * up on a piece of paper.
	 */
	
	public int getNumOfPages(Dimension possibleDropSize)
	{
		try {
			int height = 0;
			
			height = lb_LIST.getSize().height;			
			// This is integer division plus one: a list 1200 high on pages 500 high gives 3. A
			// zero page height, or any other exception, gives 1.
			return height/possibleDropSize.height+1;
		}
		catch (Exception e) {
			return 1;
		}
	} // end getNumOfPages()


	/**
	 * MultiList(FontUtil) constructor creates a list without column headings.
	 */
	
	public MultiList(FontUtil fontUtil)
	{
		initialize(fontUtil);
	} // end MultiList()	
	
	
	/**
	 * MultiList(Vector, ListSelectionEvent) is package-private and only holds
	 * the selection listeners and the last selection event.
	 */
	
	MultiList(Vector v, ListSelectionEvent e)
	{
		// This constructor skips initialize, so no list, model or renderer exists. Only run() on a
		// thread named SELECTION can be used.
		selectionVec = v;
		lastSelectionEvent = e;
	} // end MultiList()
	

	/**
	 * MultiList(FontUtil, Vector) constructor creates a list with the given
	 * column headings.
	 */
	
	public MultiList(FontUtil fontUtil, Vector headings) throws java.lang.NullPointerException
	{
		initialize(fontUtil);
		setColumnHeadings(headings);
	} // end MultiList()


	/**
	 * MultiList(FontUtil, Object[]) constructor creates a list with the given
	 * column headings.
	 */
	
	public MultiList(FontUtil fontUtil, Object[] headings)
	{
		initialize(fontUtil);
		setColumnHeadings(headings);
	} // end MultiList()
	

	/**
	 * MultiList(FontUtil, Object[], Object[]) constructor creates a list with the given
	 * column headings; the data is not added.
	 */
	
	public MultiList(FontUtil fontUtil, Object[] headings, Object[] data)
	{
		initialize(fontUtil);
		setColumnHeadings(headings);
	} // end MultiList()
	
	
	public MultiList(FontUtil fontUtil, Vector headings, Vector data)
	{
		// The data is not added; only the headings are applied.
		initialize(fontUtil);
		setColumnHeadings(headings);
	} // end MultiList()	

} // end MultiList.java
