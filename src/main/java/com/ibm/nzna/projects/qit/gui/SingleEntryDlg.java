package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.SpellCheckPanel;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A dialog for retrieving single data entry.
 */
public class SingleEntryDlg extends JDialog implements Runnable, AppConst, ActionListener, WindowListener {
   private DButton pb_OK = null;
   private DButton pb_CANCEL = null;
   private JTextField ef_ENTRY = null;
   private JLabel st_DESCRIPT = null;
   private SpellCheckPanel spellCheckPanel = null;

   private String retStr = null;

   /**
    * Create the dialog passing in a masker that will
    * be applied to the edit field.
    * @param   mask - the masker.
    * @see com.ibm.nzna.shared.gui.MaskDocument
    */
   public SingleEntryDlg(Frame parent, String title, String descript, String initialText, MaskDocument mask) {
      // The dialog is modal, so getResult() blocks in setVisible until the dialog is disposed.
      super(parent, title, true);

      initialize(title, descript, initialText, null, mask);
   }

   /**
    * Create the dialog passing in a masker that will
    * be applied to the edit field.
    * @param   mask - the masker.
    * @see com.ibm.nzna.shared.gui.MaskDocument
    */
   public SingleEntryDlg(Dialog parent, String title, String descript, String initialText, MaskDocument mask) {
      super(parent, title, true);

      initialize(title, descript, initialText, null, mask);
   }

   /**
    * Create the dialog passing in a mask string that will
    * be applied to the edit field.
    * @param   mask - the mask string.
    * @see com.ibm.nzna.shared.gui.MaskDocument
    */
   public SingleEntryDlg(Frame parent, String title, String descript, String initialText, String mask) {
      super(parent, title, true);

      initialize(title, descript, initialText, mask, null);
   }

   /**
    * Create the dialog passing in a mask string that will
    * be applied to the edit field.
    * @param   mask - the mask string.
    * @see com.ibm.nzna.shared.gui.MaskDocument
    */
   public SingleEntryDlg(Dialog parent, String title, String descript, String initialText, String mask) {
      super(parent, title, true);

      initialize(title, descript, initialText, mask, null);
   }

   public SingleEntryDlg(Frame parent, String title, String descript, String initialText) {
      super(parent, title, true);

      initialize(title, descript, initialText, null, null);
   }

   public SingleEntryDlg(Dialog parent, String title, String descript, String initialText) {
      super(parent, title, true);

      initialize(title, descript, initialText, null, null);
   }

   /**
    * Build the dialog, applying either the masker or the
    * mask string to the edit field.
    * @see com.ibm.nzna.shared.gui.MaskDocument
    */
   private void initialize(String title, String descript, String initialText, String maskString, MaskDocument mask) {
      JPanel centerPanel = new JPanel();
      JPanel entryPanel = new JPanel();
      ButtonPanel buttonPanel = new ButtonPanel();

      // A MaskDocument object takes precedence over a mask string. With neither, the field is a
      // plain text field.
      if (mask == null && maskString != null) {
         ef_ENTRY = new JTextField("");
         // The mask string is wrapped in a new MaskDocument bound to this field.
         ef_ENTRY.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, maskString, ef_ENTRY));
      } else if (mask != null) {
         // Uses the supplied document as the field's model, starting empty with no column hint.
         ef_ENTRY = new JTextField(mask, "", 0);
      } else {
         ef_ENTRY = new JTextField("");
      }

      // The spell check panel works on the entry field and sits directly below it.
      spellCheckPanel = new SpellCheckPanel();
      spellCheckPanel.setTextComponent(ef_ENTRY);

      entryPanel.setLayout(new BorderLayout());
      centerPanel.setLayout(new BorderLayout());
      getContentPane().setLayout(new BorderLayout());

      centerPanel.add(st_DESCRIPT = new JLabel(descript), BorderLayout.CENTER);
      entryPanel.add(ef_ENTRY, BorderLayout.CENTER);
      entryPanel.add(spellCheckPanel, BorderLayout.SOUTH);
      centerPanel.add(entryPanel, BorderLayout.SOUTH);
      buttonPanel.add(pb_OK = new DButton(Str.getStr(STR_OK)));
      buttonPanel.add(pb_CANCEL = new DButton(Str.getStr(STR_CANCEL)));

      getContentPane().add(centerPanel, BorderLayout.NORTH);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      GUISystem.setPropertiesOnPanel(getContentPane());

      addWindowListener(this);
      pb_OK.addActionListener(this);
      pb_CANCEL.addActionListener(this);
      ef_ENTRY.addActionListener(this);

      // Keeps the initial text in retStr; windowOpened copies it into the field. Closing through
      // the window frame leaves this value unchanged, so getResult returns the initial text in
      // that case.
      retStr = initialText;

      // Fixed 420x160 size that the user cannot resize.
      setSize(420, 160);
      setResizable(false);
      WinUtil.centerWindow(this);
   }

   /**
    * Display the dialog and wait for the user to enter something and press 'ok'.
    * @return    the users input.
    */
   public String getResult() {
      // Returns only after OK, Enter or Cancel has disposed the dialog, or the window has been
      // hidden.
      setVisible(true);
      return retStr;
   }

   public void actionPerformed(ActionEvent e) {
      // Enter in the entry field fires an action event and counts the same as OK.
      if (e.getSource() == pb_OK || e.getSource() == ef_ENTRY) {
         retStr = ef_ENTRY.getText();
         // retStr is set before the disposing task is queued, so getResult sees the chosen value
         // once setVisible returns.
         SwingUtilities.invokeLater(this);
      }
      else {
         // Any other source, meaning Cancel, yields null.
         retStr = null;
         SwingUtilities.invokeLater(this);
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
    * Focus and text are set here rather than in initialize, so they apply once the window is
    * actually on screen.
    */
   public void windowOpened(WindowEvent e) {
      ef_ENTRY.requestFocus();
      if (retStr != null) {
         ef_ENTRY.setText(retStr);
         try {
            ef_ENTRY.setSelectionStart(retStr.length());
            ef_ENTRY.setSelectionEnd(retStr.length());
         } catch (Exception ex) {
         }
      }
   }

   /**
    * Body of the task queued on the event thread by actionPerformed. It only disposes the dialog.
    */
   public void run() {
      dispose();
   }

   public void setVisible(boolean b) {
      addWindowListener(this);
      super.setVisible(b);
   }
}
