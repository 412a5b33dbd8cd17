package com.ibm.nzna.projects.qit.print;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.gui.ApplicationPanel;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This creates the PrintDialogue panel that lets the user choose between
 * printing and previewing the current panel.
 */

public class PrintDialogue extends JFrame implements AppConst, ActionListener,
    WindowListener {

   private JPanel topPanel = null;

   private JPanel middlePanel = null;

   private JPanel bottomPanel = null;

   private JLabel header = null;

   private JLabel middlePanelText = null;

   private JButton print = null;

   private JButton preview = null;

   private JButton cancel = null;

   private Frame mainWin = null;

   public ApplicationPanel currentPanel;

   /**
    * Disables the parent frame while open, so every path that closes the dialog must re-enable it.
    */
   public PrintDialogue(ApplicationPanel panel, Frame parentWin) {
      super("PrintDialogue");
      currentPanel = panel;
      initialize();

      setSize(400, 200);

      setResizable(false);

      // Centered over the current panel; this runs before mainWin is assigned.
      WinUtil.centerChildInParent(this, currentPanel);

      mainWin = parentWin;

      // parentWin must not be null; it is disabled before the dialog becomes visible.
      mainWin.setEnabled(false);

      setVisible(true);
   }

   /**
    * This is the handling of screen initialization
    */
   private void initialize() {
      topPanel = new JPanel();
      bottomPanel = new JPanel();
      middlePanel = new JPanel();
      header = new JLabel("PrintDialogue");
      middlePanelText = new JLabel("Select the Options for Preview or Print");
      print = new JButton("   Print  ");
      preview = new JButton("  Preview ");
      cancel = new JButton("  Cancel  ");

      topPanel.add(header);
      middlePanel.add(middlePanelText);
      bottomPanel.add(print);
      bottomPanel.add(preview);
      bottomPanel.add(cancel);

      print.addActionListener(this);
      preview.addActionListener(this);
      cancel.addActionListener(this);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(topPanel, "North");
      getContentPane().add(middlePanel, "Center");
      getContentPane().add(bottomPanel, "South");

      addWindowListener(this);

   }

   /**
    * This is the handling of the fired events
    */
   public void actionPerformed(ActionEvent ae) {

      //If the print button is pressed the Print class will be called with
      //the current panel's print object as the object to be printed
      if (ae.getSource() == print) {

         // The parent is re-enabled before printing, whether or not the panel supports printing.
         mainWin.setEnabled(true);

         // Only a panel whose quest panel implements PrintPanel can be printed; its name becomes
         // the print job name, otherwise a message box is shown.
         if ( (currentPanel != null) && (currentPanel.getQuestPanel() != null) &&
             (currentPanel.getQuestPanel() instanceof PrintPanel)) {
            // Call the print method
            new Print( ( (PrintPanel)currentPanel.getQuestPanel()).getPrintObject(),
                      this,
                      currentPanel.getQuestPanel().getName());

            dispose();
         }
         else {
            GUISystem.printBox(this, STR_INFO, STR_PRINTING_NOT_SUPPORTED);

         }
         dispose();
      }

      //If the preview button is pressed the Preview class will be called with
      //the current panel's preview object as the object to be previewed
      else if (ae.getSource() == preview) {

         mainWin.setEnabled(true);

         if ( (currentPanel != null) && (currentPanel.getQuestPanel() != null) &&
             (currentPanel.getQuestPanel() instanceof PreviewPanel)) {
            // Call the preview method
            Preview.setCurrentPanel(currentPanel);
            // This dialog is passed as the parent frame and is disposed right after the preview is
            // created.
            new Preview( ( (PreviewPanel)currentPanel.getQuestPanel()).getPreviewObject(),
                       		this, currentPanel.getQuestPanel().getName());
         }
         else {
            GUISystem.printBox(this, STR_INFO, STR_PRINTING_NOT_SUPPORTED);
         }
         dispose();
      }

      else if (ae.getSource() == cancel) {
         mainWin.setEnabled(true);
         dispose();
      }
   }

   //window listener methods

   public void windowDeactivated(WindowEvent e) {
   }

   public void windowActivated(WindowEvent e) {

   }

   public void windowOpened(WindowEvent e) {
   }

   public void windowClosed(WindowEvent e) {
   }

   public void windowDeiconified(WindowEvent e) {
   }

   /**
    * Iconifying this dialog makes the main window visible again.
    */
   public void windowIconified(WindowEvent e) {
      mainWin.setVisible(true);
   }

   public void windowClosing(WindowEvent e) {
      // Closing from the title bar does the same cleanup as Cancel and also makes the main window
      // visible.
      dispose();
      mainWin.setVisible(true);
      mainWin.setEnabled(true);
   }

}
