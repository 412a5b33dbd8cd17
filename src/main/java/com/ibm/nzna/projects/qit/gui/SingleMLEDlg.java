/*
 * Collects multi-line text from the user in a modal dialog with a description label, a scrolling
 * word-wrapped text area and OK/Cancel buttons. Each constructor builds the text area, with a mask
 * document if one is given, stores the description and initial text, and then calls init to add
 * the controls and position the window. getResult shows the dialog and blocks until it is
 * disposed. It then returns retStr: the area's text after OK, or null after Cancel. The controls
 * sit in a null layout and are placed by doLayout each time the dialog is laid out.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Display a dialog which allows the user to enter information into a text area.
 */
public class SingleMLEDlg extends JDialog implements AppConst, ActionListener, WindowListener {
   private DButton pb_OK = null;
   private DButton pb_CANCEL = null;
   private JTextArea mle_ENTRY = null;
   private JLabel st_DESCRIPT = null;
   private JScrollPane scrollPane = null;

   /**
    * retStr starts as the initial text, is shown again by windowOpened, and holds the result that
    * getResult returns.
    */
   private String retStr = null, descript = null, initialText = null;

   /**
    * Display an masked multi-lined edit dialog.
    */
   public SingleMLEDlg(Frame parent, String title, String descript, String initialText, MaskDocument mask) {
      super(parent, title, true);

      this.descript = descript;
      this.initialText = initialText;
      if (mask != null) {
         // The masker becomes the text area's document, so typed input passes through it.
         mle_ENTRY = new JTextArea(mask);
      } else {
         mle_ENTRY = new JTextArea("");
      }
      init(parent);
   }

   /**
    * Display an masked multi-lined edit dialog.
    */
   public SingleMLEDlg(JDialog dialog, String title, String descript, String initialText, MaskDocument mask) {
      super(dialog, title, true);

      this.descript = descript;
      this.initialText = initialText;
      if (mask != null) {
         mle_ENTRY = new JTextArea(mask);
      } else {
         mle_ENTRY = new JTextArea("");
      }
      // With a dialog parent, null is passed, so init centres the window on the screen rather than
      // in the parent.
      init(null);
   }

   /**
    * Display a masked multi-lined edit dialog.
    */
   public SingleMLEDlg(Frame parent, String title, String descript, String initialText, String mask) {
      super(parent, title, true);

      mle_ENTRY = new JTextArea("");
      // The mask string is wrapped in a string-type MaskDocument that replaces the area's default
      // document.
      mle_ENTRY.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, mask, mle_ENTRY));
      this.descript = descript;
      this.initialText = initialText;
      init(parent);
   }

   /**
    * Display a multi-lined edit dialog.
    */
   public SingleMLEDlg(Frame parent, String title, String descript, String initialText) {
      super(parent, title, true);

      mle_ENTRY = new JTextArea(initialText);
      this.initialText = initialText;
      this.descript = descript;
      init(parent);
   }

   private void init(Frame parent) {
      // Runs after each constructor has created mle_ENTRY, so the area and retStr both start with
      // the initial text.
      mle_ENTRY.setText(initialText);
      retStr = initialText;

      getContentPane().setLayout(null);

      getContentPane().add(st_DESCRIPT = new JLabel(descript));
      getContentPane().add(scrollPane = new JScrollPane(mle_ENTRY));
      getContentPane().add(pb_OK = new DButton(Str.getStr(STR_OK)));
      getContentPane().add(pb_CANCEL = new DButton(Str.getStr(STR_CANCEL)));

      mle_ENTRY.setFont(pb_OK.getFont());
      mle_ENTRY.setWrapStyleWord(true);
      mle_ENTRY.setLineWrap(true);

      addWindowListener(this);
      pb_OK.addActionListener(this);
      pb_CANCEL.addActionListener(this);

      setSize(320, 270);
      if (parent != null) {
         WinUtil.centerChildInParent(this, parent);
      } else {
         WinUtil.centerWindow(this);
      }
   }

   /**
    * Display the dialog and return the users input.
    */
   public String getResult() {
      setVisible(true);
      return retStr;
   }

   /**
    * Format the screen.
    */
   public void doLayout() {
      Dimension size = getSize();
      int rowHeight = GUISystem.getRowHeight();

      super.doLayout();

      st_DESCRIPT.setBounds(5, 5, size.width - 10, rowHeight);
      // At the default 320x270 size with a row height of 20, the label is 310x20 at (5,5), the
      // scroll pane is 305x190 at (5,25), and both buttons sit at y=215.
      scrollPane.setBounds(5, 5 + rowHeight, size.width - 15, size.height - 80);
      pb_OK.setBounds(5, size.height - 55, 70, 25);
      pb_CANCEL.setBounds(80, size.height - 55, 85, 25);
   }

   public void actionPerformed(ActionEvent e) {
      // init gives this listener only to the two buttons, so any source other than OK is treated
      // as Cancel and clears the result.
      if (e.getSource() == pb_OK || e.getSource() == mle_ENTRY) {
         retStr = mle_ENTRY.getText();
         dispose();
      } else {
         retStr = null;
         dispose();
      }
   }

   public void windowClosing(WindowEvent e) {
   }

   public void windowClosed(WindowEvent e) {
   }

   public void windowIconified(WindowEvent e) {
   }

   public void windowDeiconified(WindowEvent e) {
   }

   public void windowActivated(WindowEvent e) {
   }

   public void windowDeactivated(WindowEvent e) {
   }

   /**
    * Focuses the area and re-applies retStr, setting the selection start and end to its length so
    * the caret sits after the text; any exception from this is ignored.
    */
   public void windowOpened(WindowEvent e) {
      mle_ENTRY.requestFocus();
      if (retStr != null) {
         mle_ENTRY.setText(retStr);
         try {
            mle_ENTRY.setSelectionStart(retStr.length());
            mle_ENTRY.setSelectionEnd(retStr.length());
         } catch (Exception ex) {
         }
      }
   }
}
