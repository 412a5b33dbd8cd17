package com.ibm.nzna.projects.qit.print;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.gui.ApplicationPanel;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;

/**
 * This class deals with the preview of a panel which will look almost the same
 * as when printed. The common print methods are called.  The preview class is
 * currently started from within the print dialogue.
 */

public class Preview implements AppConst {

   /**
    * Static and shared by every preview; a later setCurrentPanel or four-argument constructor
    * changes the panel used by all following previews.
    */
   private static ApplicationPanel currentPanel;

   private static PrintPreview printPreview;

   /**
    * + Types of objects supported by the preview methods. + + MultiList - The
    * multilist object to preview + JTree - The JTree object to preview +
    * JDialog - The JDialog object to preview + + JTextArea - The JTextArea
    * object to preview + JPanel - The JPanel object to preview + JTable - The
    * JTable object to preview
    */
   public Preview(Object o, Frame parentWin, String jobName) {
      // Only the first matching type is previewed; any other object is ignored without a message.
      if (o instanceof MultiList) {
         preview( (MultiList) o, parentWin, jobName);
      }
      else if (o instanceof JTree) {
         preview( (JTree) o, parentWin, jobName);
      }
      else if (o instanceof JDialog) {
         preview( (JDialog) o, parentWin, jobName);
      }
      else if (o instanceof JTextArea) {
         preview( (JTextArea) o, parentWin, jobName);
      }
      else if (o instanceof JPanel) {
         preview( (JPanel) o, parentWin, jobName);
      }
      else if (o instanceof JTable) {
         preview( (JTable) o, parentWin, jobName);
      }
   }

   /**
    * + Constructor for the method preview + + o - The object to be previewed +
    * parentWin - The Frame that is the parent window + jobName - The job name
    * given to the print, this can be null in some cases + cp - The panel
    * that is currently displayed, this can be null in some cases
    */
   public Preview(Object o, Frame parentWin, String jobName, ApplicationPanel cp) {

      // Set before dispatch so the preview sees cp; a null cp clears the shared panel.
      currentPanel = cp;

      if (o instanceof MultiList) {
         preview( (MultiList) o, parentWin, jobName);
      }
      else if (o instanceof JTree) {
         preview( (JTree) o, parentWin, jobName);
      }
      else if (o instanceof JDialog) {
         preview( (JDialog) o, parentWin, jobName);
      }
      else if (o instanceof JTextArea) {
         preview( (JTextArea) o, parentWin, jobName);
      }
      else if (o instanceof JPanel) {
         preview( (JPanel) o, parentWin, jobName);
      }
      else if (o instanceof JTable) {
         preview( (JTable) o, parentWin, jobName);
      }
   }

   /**
    * + Method called to set the current panel + + panel - The currentPanel
    */
   public static void setCurrentPanel(ApplicationPanel panel) {
      // PrintDialogue calls this just before constructing a Preview, because the three-argument
      // constructor leaves the shared panel as it is.
      currentPanel = panel;
   }

   /**
    * + Called to preview a MultiList Panel + + multiList - The MultiList to
    * preview + parentWin - Frame which called the preview + jobName - Job name
    * associated with the printing job
    */
   public static void preview(MultiList multiList, Frame parentWin,
                              String jobName) {
      // Each overload builds a PrintPreview with the shared currentPanel; this class keeps no
      // reference to it.
      new PrintPreview(multiList, currentPanel,parentWin);
   }

    /**
     +  Called to preview a JTree Panel
     +
     +   tree      - The JTree to preview.
     +   parentWin - Frame which called the preview
     +   jobName   - Job name associated with the printing job
     */
    public static void preview(JTree tree, Frame parentWin, String jobName){
	new PrintPreview(tree, currentPanel, parentWin);
    }

   /**
    * + Called to preview a JPanel Panel. +
    */
   public static void preview(JPanel panel, Frame parentWin, String jobName){
      new PrintPreview(panel, currentPanel, parentWin);
   }

   /**
    * + Called to preview a JDialog Panel + + dialog - The JDialog to preview +
    * parentWin - Frame which called the preview + jobName - Job name associated
    * with the printing job
    */
   public static void preview(JDialog dialog, Frame parentWin, String jobName) {

      new PrintPreview(dialog, currentPanel, parentWin);
   }

   /**
    * + Called to preview a JTextArea Panel + + textarea - The JTextArea to
    * preview + parentWin - Frame which called the preview + jobName - Job name
    * associated with the printing job
    */
   public static void preview(JTextArea textarea, Frame parentWin,
                              String jobName) {
      new PrintPreview(textarea, currentPanel, parentWin);
   }

   /**
    * Preview a JTable
    */
   public static void preview(JTable table, Frame parentWin, String jobName) {
        new PrintPreview(table, currentPanel, parentWin);
    }
}
