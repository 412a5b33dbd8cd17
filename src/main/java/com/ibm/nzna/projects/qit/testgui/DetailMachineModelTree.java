/*
 * A Swing panel that shows the machine model tree in a multi-column detail view with word wrap.
 * Setup builds the tree, wraps it in a DetailJTree, and registers this panel as its model
 * listener. Column widths are loaded from PropertySystem under id 66, and dispose writes them back
 * under that same id.
 */
package com.ibm.nzna.projects.qit.testgui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DetailJTree;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**---------------------------------------------------------
 * The tree view of the machine detail and models
 *----------------------------------------------------------
 */
public class DetailMachineModelTree extends JPanel implements ModelListener, AppConst
{
   private DetailJTree detailTree = null;
   private MachineModelTree machineModelTree = null;

   /**
    * Four headings, one per column, matching the four default widths set in initialize.
    */
   private static String[] titles = { Str.getStr(334),
                                      Str.getStr(100),
                                      Str.getStr(319),
                                      Str.getStr(708)
                                    };

   public DetailMachineModelTree()
   {
      super();
      initialize();
   }


   private void initialize()
   {
      //..Create the tree and detail object..
      machineModelTree = new MachineModelTree();
      this.detailTree = new DetailJTree(machineModelTree);
      this.setLayout(new BorderLayout());
      this.add(detailTree);
      machineModelTree.addModelListener(this);
      detailTree.setColumnHeadings(titles);
      detailTree.setWordWrap(true);

      //..Default column widths when none are saved
      if( !PropertySystem.getDetailList(66, detailTree) )
      {
         // Runs only when getDetailList returns false, so saved widths take precedence over these
         // defaults.
         detailTree.setColumnWidth(0, 125);
         detailTree.setColumnWidth(1, 300);
         detailTree.setColumnWidth(2, 125);
         detailTree.setColumnWidth(3, 150);
      }
   }

   /**---------------------------------------------------------
    * Save the columns
    *----------------------------------------------------------
    */
   public void dispose()
   {
      // Uses the same id 66 as initialize, so the widths stored here are the ones the next panel
      // loads.
      PropertySystem.putDetailList( 66, detailTree );
   }

   public MachineModelTree getMachineModelTree()
   {
      return machineModelTree;
   }

   public void modelChanged()
   {
      // Called through the listener registered in initialize, so the view follows tree model
      // changes.
      detailTree.reset();
   }

   public void refreshModels()
   {
      machineModelTree.refreshModels();
   }
}
