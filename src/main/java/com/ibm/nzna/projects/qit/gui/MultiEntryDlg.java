/*
 * Modal dialog that collects three strings: a main entry with a spell-check panel under it, a
 * taxonomy code and a taxonomy description. The caller builds it with initial texts and then calls
 * getResult, which shows the dialog and blocks until it is disposed. When the window opens,
 * windowOpened copies the initial texts from retStr into the fields. On OK or Enter in the main
 * field, actionPerformed overwrites retStr with the field texts, or with nulls for any other
 * source. It then disposes the dialog from a new thread, which lets getResult return.
 */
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

public  class MultiEntryDlg extends JDialog
                            implements Runnable, AppConst, ActionListener, WindowListener
{
   private DButton    pb_OK        =null;
   private DButton    pb_CANCEL    =null;
   private JTextField ef_ENTRY     =null;
   private JTextField ef_TC        =null;
   private JTextField ef_TD        =null;
   private JLabel     st_DESCRIPT  =null;
   private JLabel     st_TaxonomyCode =null;
   private JLabel     st_TaxonomyDesc =null;
   private JLabel     padding      =null;


   private SpellCheckPanel spellCheckPanel=null;
                                    
   /**
    * Shared in-and-out buffer: slots 0, 1 and 2 hold the main entry, the taxonomy code and the
    * taxonomy description, first as initial texts and, after a button press, as the result.
    */
   private String[] retStr=new String[3];


   public MultiEntryDlg(Frame parent, String title, String descript, String level, String initialText_1,String initialText_2,String initialText_3, MaskDocument mask)
   {
      super(parent, title, true);
	  initialize(title, descript, level, initialText_1, initialText_2, initialText_3, null, mask);
   }

   public MultiEntryDlg(Dialog parent, String title, String descript, String initialText, MaskDocument mask)
   {
      super(parent, title, true);
   }

   public MultiEntryDlg(Frame parent, String title, String descript, String initialText, String mask)
   {
      super(parent, title, true);
   }

   public MultiEntryDlg(Dialog parent, String title, String descript, String initialText, String mask)
   {
      super(parent, title, true);
   }

   public MultiEntryDlg(Frame parent, String title, String descript, String level, String initialText_1,String initialText_2,String initialText_3)
   {
      super(parent, title, true);
	  initialize(title, descript, level, initialText_1, initialText_2, initialText_3, null, null);
   }

   public MultiEntryDlg(Dialog parent, String title, String descript, String initialText_1,String initialText_2,String initialText_3)
   {
      super(parent, title, true);
   }

   /**
    * Builds the layout and wires the listeners; title and level must be non-null because both are
    * compared with equals.
    */
   private void initialize(String title, String descript, String level, String initialText_1,String initialText_2,String initialText_3, String maskString, MaskDocument mask)
   {
		JPanel centerPanel, southPanel, entryPanel, holdCBPanel, tcDescrPanel, tcEntryPanel, yboxPanel;
		ButtonPanel buttonPanel;
		
		centerPanel  = new JPanel();
		southPanel   = new JPanel();
		entryPanel   = new JPanel();
		holdCBPanel  = new JPanel();
		tcDescrPanel = new JPanel();
		tcEntryPanel = new JPanel();
		buttonPanel  = new ButtonPanel();
		yboxPanel    = new JPanel();
		ef_TC	     = new JTextField("");
		ef_TD	     = new JTextField("");
		ef_TC.setColumns(10);
		ef_TD.setColumns(18);
		
		// A ready MaskDocument takes precedence; maskString is used only when no mask object is
		// given, and with neither the main entry is a plain text field.
		if (mask == null && maskString != null)
		{
		  ef_ENTRY    = new JTextField("");
		  ef_ENTRY.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, maskString, ef_ENTRY));
		}
		else if (mask != null)
		{
		  ef_ENTRY    = new JTextField(mask,"",0);
		}
		else
		{
		  ef_ENTRY    = new JTextField("");
		}
		spellCheckPanel=new SpellCheckPanel();
		// Spell checking is bound to the main entry only; the two taxonomy fields are not checked.
		spellCheckPanel.setTextComponent(ef_ENTRY);

		// At brand level the entry box is not editable.
		if (level.equals("brand") || level.equals("BRAND"))
		{
		  ef_ENTRY.setEditable(false);
		  // Only the main entry and its spell check are locked; the taxonomy code and description
		  // stay editable at brand level.
		  spellCheckPanel.disable();
		}

		entryPanel.setLayout(new BorderLayout());
		centerPanel.setLayout(new BorderLayout());
		southPanel.setLayout(new BorderLayout());
		holdCBPanel.setLayout(new BorderLayout());
		yboxPanel.setLayout(new BorderLayout());
		tcDescrPanel.setLayout(new BorderLayout());
		tcEntryPanel.setLayout(new BorderLayout());

		tcDescrPanel.add(st_TaxonomyCode=new JLabel("Taxonomy Code"), BorderLayout.WEST);
		tcDescrPanel.add(st_TaxonomyCode=new JLabel("Taxonomy Code Description             "), BorderLayout.EAST);
		tcEntryPanel.add(ef_TC, BorderLayout.WEST);
		tcEntryPanel.add(ef_TD, BorderLayout.EAST);
   
		southPanel.add(tcDescrPanel, BorderLayout.NORTH);
		southPanel.add(tcEntryPanel, BorderLayout.SOUTH);

      getContentPane().setLayout(new BorderLayout());
	  JPanel labelPanel = new JPanel();
	  labelPanel.setLayout(new BorderLayout());
	  // For the family dialog the note is split over two labels: the first half is appended to
	  // descript here and the rest becomes a second label below it.
	  if (title.equals(Str.getStr(STR_FAMILY)))
	     descript = descript + " (family names are limited to 50 chars and no";
	  labelPanel.add(st_DESCRIPT=new JLabel(descript),BorderLayout.NORTH);
	  if (title.equals(Str.getStr(STR_FAMILY)))
	  {
		JLabel st_TEXT = new JLabel("automated checking at this point)");
		labelPanel.add(st_TEXT,BorderLayout.SOUTH);
	  }		  
	  centerPanel.add(labelPanel,BorderLayout.CENTER);
      entryPanel.add(ef_ENTRY, BorderLayout.CENTER);
      entryPanel.add(spellCheckPanel, BorderLayout.SOUTH);
      centerPanel.add(entryPanel, BorderLayout.SOUTH);

      buttonPanel.add(pb_OK=new DButton(Str.getStr(STR_OK)));
      buttonPanel.add(pb_CANCEL=new DButton(Str.getStr(STR_CANCEL)));

	  yboxPanel.add(centerPanel, BorderLayout.NORTH);
	  yboxPanel.add(padding=new JLabel("        "), BorderLayout.SOUTH);
	  
		holdCBPanel.add(yboxPanel, BorderLayout.NORTH);
		holdCBPanel.add(southPanel, BorderLayout.SOUTH);
		getContentPane().add(holdCBPanel, BorderLayout.NORTH);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      GUISystem.setPropertiesOnPanel(getContentPane());

      this.addWindowListener(this);
      pb_OK.addActionListener(this);
      pb_CANCEL.addActionListener(this);
      // Enter in ef_ENTRY counts as OK, but Enter in ef_TC or ef_TD reaches the else branch of
      // actionPerformed and nulls the result.
      ef_ENTRY.addActionListener(this);
      ef_TC.addActionListener(this);
      ef_TD.addActionListener(this);

      // The initial texts are only stored here; windowOpened puts them into the fields once the
      // window shows.
      retStr[0]=initialText_1;
      retStr[1]=initialText_2;
      retStr[2]=initialText_3;

      this.setSize(420, 190);
      this.setResizable(false);
      WinUtil.centerWindow(this);
   }

   /**
    * The dialog is modal, so setVisible(true) returns only after it is hidden or disposed. After
    * Cancel all three slots are null. windowClosing does nothing, so a title-bar close sets no
    * result and retStr keeps whatever it held.
    */
   public String[] getResult()
   {
      this.setVisible(true);
      return retStr;
   }

   
   public void actionPerformed(ActionEvent e)
   {
      // OK and Enter in the main field take the three texts; every other source, Cancel or Enter
      // in a taxonomy field, clears all three slots; either way a new thread runs run to dispose
      // the dialog.
      if (e.getSource()==pb_OK || e.getSource()==ef_ENTRY)
      {
         retStr[0]=ef_ENTRY.getText();
         retStr[1]=ef_TC.getText();
         retStr[2]=ef_TD.getText();
         (new Thread(this)).start();
      }
      else
      {
         retStr[0]=null;
         retStr[1]=null;
         retStr[2]=null;
         (new Thread(this)).start();
      }
   }
   

   public void windowClosing(WindowEvent e)   {}
   public void windowClosed(WindowEvent e)    {}
   public void windowIconified(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e){}
   public void windowActivated(WindowEvent e) {}
   public void windowDeactivated(WindowEvent e){}
   /**
    * Focuses the main entry and fills each field whose slot is non-null. The caret goes to length
    * minus 1, so for "abc" it sits at 2, before the last character; the catch swallows any
    * exception from these selection calls, such as with an empty string, where the index is -1.
    */
   public void windowOpened(WindowEvent e)
   {
      ef_ENTRY.requestFocus();
	  if (retStr[0]!=null)
	  {
		  ef_ENTRY.setText(retStr[0]);
		  try
		  {
		     ef_ENTRY.setSelectionStart(retStr[0].length()-1);
		     ef_ENTRY.setSelectionEnd(retStr[0].length()-1);
		  }
		  catch(Exception ee)
		  {}
	  }
	  if (retStr[1]!=null)
	  {
		  ef_TC.setText(retStr[1]);
	  }
	  if (retStr[2]!=null)
	  {
		  ef_TD.setText(retStr[2]);
	  }
   }

   /**
    * Target of the threads started in actionPerformed; dispose ends the modal show so that
    * getResult returns retStr.
    */
   public void run()
   {
      this.dispose();
   }

   /**
    * Adds the dialog as its own window listener on every call, before the base class shows or
    * hides it.
    */
   public void setVisible(boolean b)
   {
      this.addWindowListener(this);
      super.setVisible(b);
   }
}
