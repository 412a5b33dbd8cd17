package com.ibm.appsure.app.shared.gui;

import com.ibm.appsure.app.shared.util.FontUtil;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Hands one shared DetailTreeCellComponent to the tree for every row, refilled on each call.
 */
public class DetailTreeCellRenderer implements TreeCellRenderer {

   private DetailTreeCellComponent filterComp = null;
   private int columnCount = 0;
   private int[] columnWidths = null;
   private boolean wordWrap = false;

   public void setColumnWidth(int col, int width) {
	  // Keeps both width arrays in step. The component lays columns out from getColumnWidth and
	  // sizes itself from its own copy.
	  columnWidths[col] = width;
	  filterComp.setColumnWidth(col,width);
   }

   public int getColumnWidth(int col) {
	  return columnWidths[col];
   }

   /**
   * Returns the a component that will be used to render
   * the value.
   * <p>
   * The <code>tree</code> is the <code>JTree</code> to interact with.
   * <code>value</code> is the value to be displayed.
   * <code>selected</code> is whether the node is selected.
   * <code>expanded</code> is whether the node is expanded.
   * <code>leaf</code> is whether the node is a leaf node.
   * <code>row</code> is the row being displayed.
   * <code>hasFocus</code> true if has focus
   * <p>
   * @param value a mutabletreenode wrapper
   * @return Component a tool entry component
   */
   public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                 boolean selected, boolean expanded,
                                                 boolean leaf, int row,
                                                 boolean hasFocus)
   {
	  // Word wrap is pushed before refreshData, so the new row is measured with the current
	  // setting.
	  filterComp.setWordWrap(getWordWrap());
	  filterComp.refreshData(value, selected, expanded, leaf, row, hasFocus);
	  return filterComp;
   }

   public void setWordWrap(boolean on)
   {
	  wordWrap = on;
   }

   public void setPreferredWidth(int width)
   {
	  filterComp.setPreferredWidth(width);
   }

   public void setFont(Font f)
   {
	  filterComp.setFont(f);
   }

   public boolean getWordWrap()
   {
	  return wordWrap;
   }

   public DetailTreeCellRenderer(FontUtil fontUtil, int columns) {
	  // Created first because setColumnWidth below forwards to it.
	  filterComp = new DetailTreeCellComponent(this, columns, fontUtil);
	  // With zero columns, columnWidths stays null and the loop below does nothing.
	  if (columns > 0) {
		 columnWidths = new int[columns];
	  }
	  for (int c = 0; c < columns; c++) {
		 setColumnWidth(c, 100);
	  }
   }

}
