package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.FontUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Multi column list. LIst of MultiListRow, a interface can have
 * any number of columns in it.
 */
public class MultiList
   extends DPanel
   implements DetailList, Runnable, MouseListener, ListSelectionListener {
   /** scroll pane */
   private JScrollPane scr_PANE               = null;
   protected JList lb_LIST               = null;

   /** column header panel */
   private DetailColumnHeader titlePanel = null;
   /** dividing line shown at a pixel position between headings */
   private Panel pnl_SPLIT = new Panel();
   /** panel that holds the scroll pane and status area */
   private DPanel pnl_HOLDPANEL = new DPanel();
   /** headings vector */
   private Vector headings = null;
   /** cell renderer to use */
   private MultiListRowRenderer cellRenderer = null;
   private FontUtil fontUtil = null;
   /** number of columns in the list */
   private int columnCount = 0;
   /** list model to use */
   private DefaultListModel listModel = null;
   /** color of odd lines */
   private Color oddLinesColor = Color.white;
   private Color oddLinesColorBorder = null;
   /** action events */
   private Vector actionVec = null;
   /** selection events */
   private Vector selectionVec = null;
   private int firstIndex = 0;
   private int lastIndex = 0;
   private boolean isAdjusting = false;
   /** sort column number */
   private int sortColumn = -1;
   /** normal sort type */
   private int sortType = 1;
   private ListSelectionEvent lastSelectionEvent = null;
   private PrintMultiListRowRenderer pCellRenderer = null;

   private static int PAGE_TOP = 40;
   private static int PAGE_LEFT = 20;

   /**
    * Default constructor for Multiple List detail
    * @param fontUtil FontUtil is used to write the text out
    */
   public MultiList(FontUtil fontUtil) {
      initialize(fontUtil);
   }

   /**
    * Creates a list holding only the selection listeners and the last selection event
    */
   MultiList(Vector selectionVec, ListSelectionEvent e) {
      this.selectionVec = selectionVec;
      lastSelectionEvent = e;
   }

   /**
    * Constructor for Mulitplue List detail
    * @param fontUtil FontUtil is used to write the text out
    * @param columnHeadings are the column headings for the list.
    */
   public MultiList(FontUtil fontUtil, Vector columnHeadings) throws NullPointerException {
      // Headings must come after initialize, which creates the scroll pane and renderer they use.
      initialize(fontUtil);
      setColumnHeadings(columnHeadings);
   }

   /**
    * Constructor for Mulitplue List detail
    * @param fontUtil FontUtil is used to write the text out
    * @param columnHeadings Object[] are the column headings for the list, valid objects
    * only.
    */
   public MultiList(FontUtil fontUtil, Object[] columnHeadings) {
      initialize(fontUtil);
      setColumnHeadings(columnHeadings);
   }

   /**
    * Constructor for Mulitplue List detail
    * @param fontUtil FontUtil is used to write the text out
    * @param columnHeadings are the column headings for the list
    * @param data are the MultiListRow objects
    */
   public MultiList(FontUtil fontUtil, Object[] columnHeadings, Object[] data) {
      initialize(fontUtil);
      setColumnHeadings(columnHeadings);
   }

   /**
    * Constructor for Mulitplue List detail
    * @param fontUtil FontUtil is used to write the text out
    * @param columnHeadings are the column headings for the list
    * @param data are the MultiListRow objects
    */
   public MultiList(FontUtil fontUtil, Vector columnHeadings, Vector data) {
      initialize(fontUtil);
      setColumnHeadings(columnHeadings);
   }

   /**
    * Initialize method
    */
   private void initialize(FontUtil fontUtil) {
      this.fontUtil = fontUtil;
      titlePanel = new DetailColumnHeader(this);
      listModel = new DefaultListModel();

      // With a null layout, doLayout sizes the holding panel and showDivider places the 2 px line.
      setLayout(null);
      add(pnl_HOLDPANEL);
      pnl_HOLDPANEL.setLayout(new BorderLayout());
      // The list sits in the centre; addPanel can use only the other border positions.
      pnl_HOLDPANEL.add(scr_PANE = new JScrollPane(lb_LIST = new DList()), "Center");
      add(pnl_SPLIT);
      pnl_SPLIT.setVisible(false);
      scr_PANE.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
      // Asks the viewport to scroll by blitting.
      scr_PANE.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);
      cellRenderer = new MultiListRowRenderer(this, fontUtil);
      lb_LIST.setCellRenderer(cellRenderer);
      lb_LIST.setModel(listModel);
      // Selection changes of the inner list are passed on to this list's listeners through
      // valueChanged.
      lb_LIST.addListSelectionListener(this);
      pnl_SPLIT.setBackground(Color.black);
      setBackground(Color.white);
      lb_LIST.setBackground(Color.white);
      lb_LIST.addMouseListener(this);
   }


   /***
    * If wrapping of text in cells should occur.
    * @param boolean
    */
   public void setWordWrap(boolean wordWrap) {
      cellRenderer.setWordWrap(wordWrap);
      // A height of -1 lets the list size each row from the renderer, so wrapped rows can differ
      // in height.
      setRowHeight(-1);
    }

   /**
    * Do the layout
    */
   public void doLayout() {
      Dimension size = getSize();

      super.doLayout();
      pnl_HOLDPANEL.setBounds(0, 0, size.width, size.height);
   }

   /**
    * Set the column headings to be used for this DetailList.
    * @param columnHeadings Vector of columns
    */
   public void setColumnHeadings(Vector columnHeadings) {
      int i         = 0;
      int length    = 0;

      // A fresh header is built on every call with headings, so headings from an earlier call
      // never pile up. On null, the shown header, headings and columnCount keep their earlier
      // values.
      if (columnHeadings != null) {
         titlePanel = new DetailColumnHeader(this);
         scr_PANE.setColumnHeaderView(titlePanel);
         length = columnHeadings.size();
         // Kept by reference, so later changes to the caller's Vector show in getColumnCount but
         // not in columnCount.
         headings = columnHeadings;
         for (; i < length; ++i) {
            titlePanel.addColumn(columnHeadings.elementAt(i));
         }
         // The renderer's row width follows the header's preferred width so cells line up with the
         // columns.
         cellRenderer.setRowWidth(titlePanel.getPreferredSize().width);
         cellRenderer.setColumnNum(length);
         columnCount = length;
      }
   }

   /**
    * Set the column headings to be used for this DetailList.
    * @param columnHeadings Object[] of columns, valid objects only.
    */
   public void setColumnHeadings(Object[] columnHeadings) {
      // A null array is ignored here, unlike the Vector overload.
      if (columnHeadings != null) {
         int i = 0;
         Vector vec = new Vector(columnHeadings.length);

         while (i < columnHeadings.length) {
            vec.addElement(columnHeadings[i++]);
         }
         setColumnHeadings(vec);
      }
   }

   /**
    * Set the column heading border
    * @param border Border that should be put for the column heading
    */
   public void setColumnHeadingBorder(Border border) {
      titlePanel.setColumnHeadingBorder(border);
   }

   /**
    * Get the column headings being used
    * @return Vector of valid Objects
    */
   public Vector getColumnHeadings() {
      return headings;
   }

   /**
    * Get the number of columns in the list
    * @return number of columns or 0 if none
    */
   public int getColumnCount() {
      // Reads the headings Vector directly, so it can differ from columnCount.
      if (headings != null) {
         return headings.size();
      }
      return 0;
   }

   /**
    * Set the data for the DetailList, removes any existing data
    * @param data Vector of MultiListRow objects
    */
   public void setData(Vector data) {
      removeAll();
      add(data);
   }

   /**
    * Set the data for the DetailList, removes any existing data
    * @param dataArray array of MultiListRow objects
    */
   public void setData(Object[] dataArray) {
      removeAll();
      if (dataArray != null) {
         add(dataArray);
      }
   }

   /**
    * Get the X position for the column
    * @param column Get the column position
    * @return integer as the column position
    */
   public int getColumnX(int column) {
      return titlePanel.getColumnX(column);
   }

   /**
    * Get the Width for the column
    * @param column Get the column width
    * @return integer as the column width
    */
   public int getColumnWidth(int column) {
      return titlePanel.getColumnWidth(column);
   }

   /**
    * Set the size of the selected column
    */
   public void setColumnWidth(int columnNum, int width) {
      // Order matters: the header takes the new width first, extended rows are told next, and
      // refreshColumns then reads the header's new preferred width.
      titlePanel.setColumnWidth(columnNum, width);
      refreshExtendedColumnWidths(columnNum, width);
      refreshColumns();
   }

   /**
    * Set the size of the selected column for any extended objects
    */
   private void refreshExtendedColumnWidths(int columnNum, int width) {
      int size = listModel.size();
      
      for (int i = 0; i < size; ++i) {
         // Only rows implementing ExtendedMultiListRow are told about width changes.
         if (listModel.getElementAt(i) instanceof ExtendedMultiListRow) {
            ((ExtendedMultiListRow) listModel.getElementAt(i)).columnSized(columnNum, width);
         }
      }
   }

   /**
    * Refresh all selected column for any extended objects
    */
   public void refreshExtendedColumnWidths() {
      // A null headings vector or any failure in columnSized is swallowed, so calling this before
      // headings are set does nothing.
      try {
         int size = listModel.size();
         int headIndex = 0;
         int headSize = headings.size();
   
         for (int i = 0; i < size; ++i) {
            if (listModel.getElementAt(i) instanceof ExtendedMultiListRow) {
               for (headIndex = 0; headIndex < headSize; ++headIndex) {
                  ((ExtendedMultiListRow) listModel.getElementAt(i)).columnSized(headIndex, titlePanel.getColumnWidth(headIndex));
               }
            }
         }
      }
      catch (Exception e) {
      }
   }

   /**
    * Refresh the length of the row and the number of columns for the cellRenderer
    */
   public void refreshColumns() {
      invalidate();
      scr_PANE.invalidate();
      scr_PANE.revalidate();
      revalidate();
      scr_PANE.repaint();
      cellRenderer.setRowWidth(titlePanel.getPreferredSize().width);
      cellRenderer.setColumnNum(columnCount);
      // Cells are as wide as the header, so columns line up under it when scrolled horizontally.
      lb_LIST.setFixedCellWidth(titlePanel.getPreferredSize().width);
      // Re-adds all rows, which re-sorts them when a sort column is set and keeps the selection.
      setSortColumn(sortColumn);
   }


   /**
    * Show the dividing line at pixel position x.
    * @param x pixel position where to put line
    */
   public void showDivider(int x) {
      pnl_SPLIT.setVisible(true);
      pnl_SPLIT.setBounds(x, 0, 2, height);
   }
   
   /**
    * Hide the spliting line.
    */
   public void hideDivider() {
      pnl_SPLIT.setVisible(false);
   }

   /**
    * Get the internal JList
    * @return JList
    */
   public JList getJList() {
      return lb_LIST;
   }

   /**
    * Set the border for the scroll pane
    * @param border Border to set
    */
   public void setBorder(Border border) {
      // scr_PANE is null before initialize runs and in the package-private constructor.
      if (scr_PANE != null) {
         scr_PANE.setBorder(border);
      }
   }

   /**
    * Set the row height
    * @param height int height of the row to be used
    */
   public void setRowHeight(int height) {
      // A value of -1 means each row is sized from the renderer.
      lb_LIST.setFixedCellHeight(height);
      if (cellRenderer != null) {
         cellRenderer.setRowHeight(height);
      }
   }

   /**
    * Get the JScrollPane
    * @return JScollPane
    */
   public JScrollPane getJScrollPane() {
      return scr_PANE;
   }

   /**
    * Set the color for the background
    * @param color Color to use for background
    */
   public void setBackground(Color color) {
      super.setBackground(color);
      try {
         // lb_LIST is null for calls made before initialize.
         if (lb_LIST != null) {
            lb_LIST.setBackground(color);
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Set the background image and make the list transparent
    */
   public void setBackground(Image image) {
      cellRenderer.setBackground(image);
      pnl_HOLDPANEL.setBackground(image);
      // The list is made transparent so the image drawn behind it shows through.
      lb_LIST.setOpaque(false);
   }

   /**
    * Add a MultiListRow Object to the list
    * @param object MultiListRow to add
    */
   public void add(MultiListRow object) {
      // With a sort column set, the row must also implement MultiListSort or the cast throws
      // ClassCastException.
      if (sortColumn != -1) {
         listModel.add(sortedIndex((MultiListSort)object), object);
      }
      else {
         listModel.add(listModel.getSize(), object);
      }
   }

   /**
    * Add a vector of MultiListRow objects to the list
    * @param vec Vector of MultiListRow objects to add
    */
   public void add(Vector vec) {
      int i = 0;
      int length;
      Object[] dataArray = (Object[]) null;
      Object[] curArray = (Object[]) null;

      if (vec != null && vec.size() > 0) {
         length = vec.size();
         if (sortColumn >= 0) {
            // With a sort column set, existing and new rows are merged into one array and sorted
            // together, then the model is rebuilt.
            curArray = listModel.toArray();
            if (curArray != null) {
               dataArray = new Object[curArray.length + vec.size()];
               System.arraycopy(curArray, 0, dataArray, 0, curArray.length);
               for (; i < length; ++i) {
                  dataArray[i + curArray.length] = vec.elementAt(i);
               }
            }
            else {
               dataArray = new Object[vec.size()];
               vec.copyInto(dataArray);
            }
            // The sorter object itself is not kept; the loop below reads dataArray as the sorted
            // order.
            new MultiListSorter(dataArray, sortColumn, sortType);
            i = 0;
            removeAll();
            listModel.ensureCapacity(dataArray.length);
            for (; i < dataArray.length; ++i) {
               listModel.add(i, dataArray[i]);
            }
         }
         else {
            // Without a sort column the rows of vec are appended after the rows already in the
            // list, as add(MultiListRow) does.
            listModel.ensureCapacity(listModel.getSize() + length);
            for (; i < length; ++i) {
               listModel.add(listModel.getSize(), vec.elementAt(i));
            }
            lb_LIST.setModel(listModel);
            scr_PANE.getHorizontalScrollBar().setValue(0);
         }
      }
      refreshExtendedColumnWidths();
      invalidate();
      lb_LIST.invalidate();
      scr_PANE.invalidate();
      revalidate();
   }

   /**
    * Select all the records or none
    */
   public void selectAll(boolean select) {
      if (select) {
         // For 3 rows the indices are {0,1,2}.
         int[] index = new int[listModel.getSize()];
         for (int i = 0; i < index.length; ++i) {
            index[i] = i;
         }
         lb_LIST.setSelectedIndices(index);
      }
      else {
         lb_LIST.clearSelection();
      }
   }

   /**
    * Remove the specified MultiListRow Object from the list
    * @param object MultiListRow to remove
    */
   public void remove(MultiListRow object) {
      if (object != null) {
         listModel.removeElement(object);
      }
   }

   /**
    * Get all elements of the DetailList.
    */
   public Vector getData() {
      Vector vec = new Vector(10, 1);
      Object[] dataArray = listModel.toArray();
      int i = 0;

      if (dataArray != null) {
         for (; i < dataArray.length; ++i) {
            vec.addElement(dataArray[i]);
         }
         return vec;
      }
      return vec;
   }

   /**
    * Remove all elements from the list.
    */
   public void removeAll() {
      // A new model with room for 1000 rows replaces the old one, so listeners on the old model
      // are not carried over.
      listModel.removeAllElements();
      listModel = new DefaultListModel();
      listModel.ensureCapacity(1000);
      lb_LIST.setModel(listModel);
   }

   /**
    * Get the selected items.
    * @return Vector of the selection.
    */
   public Vector getSelection() {
      // Selected values in index order; with no selection the result is an empty Vector.
      Object[] selected = lb_LIST.getSelectedValues();
      Vector retVec = new Vector(selected.length);

      for (int i = 0; i < selected.length; ++i) {
         retVec.addElement(selected[i]);
      }
      return retVec;
   }

   /**
    * Add a array of objects to the list
    * @param objectArray array of objects to add
    */
   public void add(Object[] objectArray) {
      Vector vec = null;
      int i = 0;

      if (objectArray != null) {
         vec = new Vector(10, 10);
         for (i = 0; i < objectArray.length; ++i) {
            vec.addElement(objectArray[i]);
         }
         add(vec);
      }
   }

   /**
    * Adds a panel to the MultiList
    * Tha panel may be placed in any of Border Layout values besides center *
    */
   public void addPanel(Component cPanel, String cPosition) {
    //* VERIFY THE PANEL POSITION *
      if(!cPosition.equals(BorderLayout.CENTER)) {
         pnl_HOLDPANEL.add(cPanel, cPosition);
      }
   }

   /**
    * Remove a panel to the MultiList
    *
    */
   public void removePanel(Component cPanel) {
      pnl_HOLDPANEL.remove(cPanel);
   }

   /**
    * Remove the selected items in the list.
    */
   public void removeSelectedItems() {
      Vector vec = getSelection();
      int size;

      if (vec != null) {
         size = vec.size();
         for (int i = 0; i < size; ++i) {
            // removeElement drops the first equal element, so for equal rows the earliest one
            // goes.
            listModel.removeElement(vec.elementAt(i));
         }
      }
   }

   /**
    * Show the column headings of not
    * @param show boolean to the title panel down
    */
   public void showColumnHeadings(boolean show) {
      titlePanel.setShowing(show);
   }

   /**
    * Set the selection for the specified object
    * @param data Object to set as selected
    * @param select boolean to determine if scrolling should occur
    */
   public void setSelectedItem(Object data, boolean select) {
      // The flag is passed to the list as whether to scroll the value into view.
      lb_LIST.setSelectedValue(data, select);
   }

   /**
    * Set selected items of indices into the list
	* @param index array of indices to set as selected
    */
   public void setSelectedIndices(int[] index) {
      lb_LIST.setSelectedIndices(index);
   }

   /**
    * Get the Selected Item
    * @returns Object that is selected may be first of multiple selections
    */
   public Object getSelectedItem() {
      // The lowest selected index wins, or null when nothing is selected.
      return lb_LIST.getSelectedValue();
   }


   /**
    * Run is called on a separate thread
    */
   public void run() {
      // Work is chosen by thread name, so threads started by valueChanged and mouseReleased must
      // keep the names "SELECTION" and "ACTION". Listeners therefore run off the event dispatch
      // thread.
      String operation = Thread.currentThread().getName();


      if (operation.equals("SELECTION")) {
         fireSelectionEvent(lastSelectionEvent);
      }
      else if (operation.equals("ACTION")) {
         fireActionEvent();
      }
   }

   /**
    * Fire Action event
    */
   private void fireActionEvent() {
      if (actionVec != null) {
         ActionEvent actionEvent = null;
         int i = 0;
         int length = actionVec.size();

         actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
         while (i < length) {
            ((ActionListener) actionVec.elementAt(i++)).actionPerformed(actionEvent);
         }
      }
   }

   /**
    * Fire Selection event
    */
   private void fireSelectionEvent(ListSelectionEvent selectionEvent) {
      if (selectionVec != null) {
         int i = 0;
         int length = selectionVec.size();
         ListSelectionEvent event = null;

          // The source is this MultiList, not the inner JList. Indices come from the event that
          // started the thread.
          event = new ListSelectionEvent(this,
                                         selectionEvent.getFirstIndex(),
                                         selectionEvent.getLastIndex(),
                                         selectionEvent.getValueIsAdjusting());

         while (i < length) {
            ((ListSelectionListener) selectionVec.elementAt(i++)).valueChanged(event);
         }
      }
   }

  /**
    * Add a List selection listener
    * @param ActionListener to the List Event Section
    */
   public void addListSelectionListener(ListSelectionListener actionListener) {
      if (selectionVec == null) {
         selectionVec = new Vector(1, 1);
      }
      selectionVec.addElement(actionListener);
   }

  /**
    * Remove list selection listener
    * @param  ActionListener to removed from the ListEvent Listener
    */
   public void removeListSelectionListener(ListSelectionListener actionListener) {
      if (selectionVec != null) {
         selectionVec.removeElement(actionListener);
      }
   }

  /**
    * Add a action listener
    * @param  ActionListener to add to action listener list
    */
   public void addActionListener(ActionListener actionListener) {
      if (actionVec == null) {
         actionVec = new Vector(1, 1);
      }
      actionVec.addElement(actionListener);
   }

   /***
    * List selection has changed
    * @param event ListEvent with data on the event
    */
   public void valueChanged(ListSelectionEvent e) {
      // Each change starts its own thread, which is given this event to copy.
      lastSelectionEvent = e;
      final ListSelectionEvent selectionEvent = e;
      new Thread(new Runnable() {
         public void run() {
            fireSelectionEvent(selectionEvent);
         }
      }, "SELECTION").start();
   }

  /**
    * Remove Action listener
    * @param ActionListener to remove
    */
   public void removeActionListener(ActionListener actionListener) {
      if (actionVec != null) {
         actionVec.removeElement(actionListener);
      }
   }

   /**
    * MOUSE LISTENER OVERRIDES
    */

  /**
    * Mouse listener
    * @param mouse Event
    */
   public void mouseClicked(MouseEvent e) {
   }

  /**
    * Mouse listener
    * @param mouse Event
    */
   public void mousePressed(MouseEvent e) {
   }

  /**
    * Mouse listener
    * @param mouse Event
    */
   public void mouseReleased(MouseEvent e) {
      // A double click counts only on release, and no thread starts when there are no action
      // listeners.
      if (e.getClickCount() > 1 && actionVec != null) {
         new Thread(this, "ACTION").start();
      }
   }

  /**
    * Mouse listener
    * @param mouse Event
    */
   public void mouseEntered(MouseEvent e) {
   }

  /**
    * Mouse listener
    * @param mouse Event
    */
   public void mouseExited(MouseEvent e) {
   }

   /***
    * Does the Detail list contain this object. Does an equals check.
    * @param object Object to check
    * @return boolean if object is already in list
    */
   public boolean containsItem(Object object) {
      boolean rc = false;
      Object[] dataArray = listModel.toArray();

      if (dataArray != null) {
         // Stops at the first equal element; null entries are skipped, and equals is called on the
         // list element.
         for (int i = 0; !rc && i < dataArray.length; ++i) {
            if (dataArray[i] != null) {
               rc = dataArray[i].equals(object);
            }
         }
      }
      return rc;
   }

   /**
    * Update the sort to the value.
    * @param sortType 1 for an ascending sort, 2 for descending
    */
   public void setSort(int sortType) {
      // Other values are ignored. The rows are not re-sorted until setSortColumn is called.
      if (sortType == 1 ||
          sortType == 2) {
         this.sortType = sortType;
      }
   }

   /**
    * Switch the sort type to the different value
    */
   public void switchSortType() {
      if (sortType == 1) {
         sortType = 2;
      }
      else {
         sortType = 1;
      }
   }

   public int getSortColumn() {
      return sortColumn;
   }

   /**
    * Update the title to draw the the arrows
    * @param columnNum int as the column number to draw arrows on
    */
   public void setSortColumn(int columnNum) {
      Object[] dataArray = listModel.toArray();
      // Re-adding every row sorts them by the new column when columnNum >= 0; with -1 they keep
      // their current order. The selection is restored by value and scrolled into view.
      sortColumn = columnNum;
      if (dataArray != null) {
         Object selRec = getSelectedItem();
         removeAll();
         add(dataArray);
         setSelectedItem(selRec, true);
      }
      titlePanel.repaint();
   }

   /**
    * Returns the index of the first element that should follow the object in the current sort
    * order, or the list size when there is none.
    */
   private int sortedIndex(MultiListSort object) {
      int size = listModel.getSize();
      int sortedIndex = size;

      for (int i = 0; i < size && sortedIndex == size; ++i) {
         int cmp = ((MultiListSort)listModel.elementAt(i)).compareTo(object, sortColumn);
         if ((sortType == 2 && cmp < 0) || (sortType != 2 && cmp > 0)) {
            sortedIndex = i;
         }
      }
      return sortedIndex;
   }

   public void setOddLinesColor(Color color) {
      oddLinesColor = color;

      // This is an identity check: only the Color.white constant clears the border, so new
      // Color(255,255,255) gets a border of (245,245,245).
      if (color != Color.white) {
         // Each channel is reduced by 10 and floored at 0, e.g. (240,240,255) becomes
         // (230,230,245).
         oddLinesColorBorder = new Color(Math.max(color.getRed() - 10, 0), Math.max(color.getGreen() - 10, 0), Math.max(color.getBlue() - 10, 0));
      }
      else {
         oddLinesColorBorder = null;
      }
      repaint();
   }

   public Color getOddLinesColor() {
      return oddLinesColor;
   }

   /**
    * Sets the color used for the background of the header.
    * @param color Color to be used as the background
    */
   public void setColumnHeadingsBackground(Color color) {
      titlePanel.setBackground(color);
   }

   public int getSortType() {
      return sortType;
   }

   public void printRow(MultiListRow row, Graphics g) {

    //* GET THE COMPONENT RENDERER *
      cellRenderer.getListCellRendererComponent(lb_LIST, row, 1, false, false);
      cellRenderer.print(g);
   }

   public void print(PrintJob printJob, Dimension size) {
      Graphics g = null;
      int numRows = 0;
      int totalElements = listModel.getSize();
      int totalHeight = 0;
      int ht;
      int pageNum = 0;

      while(numRows < totalElements){
         // Each getGraphics call starts a new page; an empty list takes no page at all.
         g = printJob.getGraphics();
         paintHeader(g,size);
         // The height check comes before each row, so a page can run past 648 by one row: with 100
         // px rows, 7 rows fit (600 is still under the limit, 700 stops).
         for(int i = numRows; totalHeight <= 648; i++){
            printRow((MultiListRow)listModel.elementAt(i), g);
            ht = cellRenderer.getPreferredHeightFromMultiListRow((MultiListRow)listModel.elementAt(i));
            totalHeight += ht;
            g.translate(0, ht);
            if(++numRows >= totalElements) break;
         }
         g.dispose();
         totalHeight = 0;
         pageNum++;
      }
   }

   private static void paintHeader(Graphics g, Dimension size){
      if(g != null){
         Font font = g.getFont();
         // The caller's font is saved and restored so rows print in it.
         g.setFont(new Font("SansSerif", Font.BOLD, 12));
         g.setColor(Color.black);
         g.drawString("Quest", PAGE_LEFT, 30);
         g.drawLine(PAGE_LEFT, 32, size.width - PAGE_LEFT, 32);
         g.drawLine(PAGE_LEFT, 33, size.width - PAGE_LEFT, 33);
         g.drawLine(PAGE_LEFT, 34, size.width - PAGE_LEFT, 34);
         // Four 1 px lines at y=32 to 35 form a 4 px rule under the title at baseline 30.
         g.drawLine(PAGE_LEFT, 35, size.width - PAGE_LEFT, 35);
         
         g.setFont(font);
      }
      
      // Moves the origin below the rule, so rows start at (15,40) on the page.
      g.translate(15, 40);
   }

   public int getNumOfPages(Dimension size){
      try{
         int x = 0;
         // List height over page height plus one, e.g. 1500/648 gives 2+1 = 3. Any failure, such
         // as a zero page height, gives 1.
         x = (lb_LIST.getSize().height / size.height) + 1;
         return x;
      }
      catch(Exception e){
      }
      return 1;
   }

   public BufferedImage getPreviewImage(){
      int height = 0;
      int width = 618;
      int ht;
      int totalElements = listModel.getSize();
      for(int numRows = 0; numRows < totalElements; numRows++){
            MultiListRow row = (MultiListRow)listModel.elementAt(numRows);
            ht = cellRenderer.getPreferredHeightFromMultiListRow((MultiListRow)listModel.elementAt(numRows));
            height += ht;
      }
      // Width is fixed at 618; height is the sum of the row heights. With no rows a height of 1 is
      // used, since the BufferedImage constructor rejects 0.
      BufferedImage img = new BufferedImage(width, Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
      Graphics graphics = img.getGraphics();
      // Second pass draws each row and moves the origin down by that row's height, matching the
      // sizes summed above.
      for(int numRows = 0; numRows < totalElements; numRows++){
         printRow((MultiListRow)listModel.elementAt(numRows), graphics);
         ht = cellRenderer.getPreferredHeightFromMultiListRow((MultiListRow)listModel.elementAt(numRows));
         graphics.translate(0, ht);
      }
      return img;
   }
   
   /**
    * Writes the list out to a CSV file.
    */
   public void exportToFile(String filename) throws Exception{
      File file = new File(filename);
      FileOutputStream out = new FileOutputStream(file);
      try {
      
      if (headings != null) {
         int size = headings.size();
         for (int i = 0; i < size; ++i) {
            out.write(headings.elementAt(i).toString().getBytes());
            if (i < size - 1) {
               out.write(",".getBytes());
            }
         }
         out.write("\n".getBytes());
      }
      
      if (listModel != null) {
         int size = listModel.size();
         
         for (int i=0; i<size; i++) {
            MultiListRow row = (MultiListRow)listModel.elementAt(i);
            // Rows use columnCount, while the heading line above uses headings.size().
            for (int k=0; k<columnCount; k++) {
              try {
                 // A null value or an exception from getColumnData leaves an empty field; the
                 // separator is still written so later columns stay aligned. Values are written
                 // without quoting, in the platform default charset.
                 out.write(row.getColumnData(k).toString().getBytes());
                 if (k < columnCount - 1) {
                    out.write(",".getBytes());
                 }
              }
              catch (Exception e) {
                 if (k < columnCount - 1) {
                    out.write(",".getBytes());
                 }
              }
            }
            out.write("\n".getBytes());
         }
      }
      
      out.flush();
      }
      finally {
         out.close();
      }
   }

  /**
    * Get the odd line color border
    */
    public Color getOddLinesColorBorder(){
        return oddLinesColorBorder;
    }
}
