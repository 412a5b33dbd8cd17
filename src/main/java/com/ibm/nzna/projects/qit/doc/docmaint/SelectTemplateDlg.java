/*
 * Modal dialog that lists the stored document templates and lets the user pick one, delete one or
 * edit a template's description. The constructor builds the controls and loads the list from
 * DocTemplateSystem. getResult shows the dialog, blocks until dispose, then returns retRec.
 * actionPerformed handles every button and list action after re-reading the current selection into
 * selRec. Delete and edit keep the dialog open and then reload or repaint the list.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocRec;
import com.ibm.nzna.projects.qit.doc.DocTemplateSystem;
import com.ibm.nzna.projects.qit.doc.DocUtil;
import com.ibm.nzna.projects.qit.doc.SaveDocRec;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 src/com/ibm/nzna/projects/qit/doc/docmaint/SelectTemplateDlg.java
 
 This dialog is used when choosing a document to use as the template for 
 a new draft.
 But we do have to allow a few more options:
 Cancel
 Delete Template button
 Edit Description of Template button
 */
public class SelectTemplateDlg extends JDialog
		implements DocConst, AppConst, ListSelectionListener, ActionListener
{
	private JPanel						pnl_LIST = null;
	private JTitle						st_TEMPLATES = null;
	
	private MultiList					templateList = null;
	
	private DButton						pb_OK = null;
	private DButton						pb_CANCEL = null;
	private DButton						pb_DELETE = null;
	private DButton						pb_EDIT = null;
	
	/**
	 * Current list selection, updated on every selection change and every action; delete and edit
	 * both work on it.
	 */
	private DocRec						selRec = null;
	private DocRec						retRec = null;
	
	public SelectTemplateDlg(Frame parent)
	{
		super(parent, Str.getStr(388), true);
		
		setSize(400, 300);
		WinUtil.centerChildInParent(this, parent);
		
		// Controls must exist before refreshList, which fills templateList; calling it first would
		// dereference a null list.
		createControls();
		
		refreshList();
	}
	
	/**
	 * Returns retRec, which only OK sets; null if the dialog was cancelled or closed.
	 */
	public DocRec getResult()
	{
		setVisible(true);
		
		return(retRec);
	}
	
	/**
	 * Call this to populate the MultiList with the Vector
	 * of DocTemplate objects.
	 */
	public void refreshList()
	{
        // Refresh the doc template list and show a busy status on the main window
		MainWindow.getInstance().setStatus(14);
		// Replaces the whole list content, which is how a deleted template disappears after the
		// reload.
		templateList.setData(DocTemplateSystem.getInstance().getTemplateVec());
		MainWindow.getInstance().setStatus(null);
	}
	
	public void createControls()
	{
		Container cp = this.getContentPane();
		
		pnl_LIST = new JPanel();
		
		templateList = new MultiList(GUISystem.getFontUtil());
		
		pb_OK = new DButton(Str.getStr(1));
		pb_CANCEL = new DButton(Str.getStr(2));
		pb_DELETE = new DButton(Str.getStr(172));
		pb_EDIT = new DButton(Str.getStr(50));
		
		st_TEMPLATES = new JTitle(Str.getStr(392));
		
		pnl_LIST.setBorder(GUISystem.loweredBorder);
		pnl_LIST.setBackground(Color.white);
		
		st_TEMPLATES.setFont(FontSystem.largeTitleFont);
		
		DocUtil.setDocumentMultiList(templateList);
		
		cp.setLayout(null);
				
		pnl_LIST.setLayout(new BorderLayout());
		
		cp.add(pnl_LIST);
		pnl_LIST.add(st_TEMPLATES, BorderLayout.NORTH);
		pnl_LIST.add(templateList);
		
		cp.add(pb_OK);
		cp.add(pb_EDIT);
		cp.add(pb_DELETE);
		cp.add(pb_CANCEL);
	    	    
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_EDIT.addActionListener(this);
		pb_DELETE.addActionListener(this);
		// List actions also reach actionPerformed; they match no button, so all they do there is
		// update selRec.
		templateList.addActionListener(this);
		
		templateList.addListSelectionListener(this);
				
		GUISystem.setPropertiesOnPanel(this.getContentPane());
	}
	
	public void doLayout()
	{
		int margin = 5;
		int top = margin;
		int left = margin;
		
		Dimension size = this.getSize();
		
		super.doLayout();
		
		// At 400x300 the list panel is 380 wide and 220 high, leaving space below for the button
		// row.
		pnl_LIST.setBounds(left, top, size.width - margin*3 - 5, size.height - 80);
		
		// Buttons sit 55 pixels above the bottom (y=245 at height 300) at x=5, 80, 155 and 230,
		// each 70 wide with a 5-pixel gap.
		top = (size.height - 55);
		
		pb_OK.setBounds(left, top, 70, 25);
		
		left += 75;
		pb_EDIT.setBounds(left, top, 70, 25);
		
		left += 75;
		pb_DELETE.setBounds(left, top, 70, 25);
		
		left += 75;
		pb_CANCEL.setBounds(left, top, 70, 25);
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		selRec = ((DocRec)templateList.getSelectedItem());
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Reads the selection again here, so the handlers below see the current item even if no
		// selection event arrived.
		selRec = ((DocRec)templateList.getSelectedItem());
		
		if (e.getSource() == pb_OK)
		{
			// Without a selection OK shows a message and leaves the dialog open.
			if (selRec == null)
			{
				GUISystem.printBox(Str.getStr(6), Str.getStr(358));
			}
			else
			{
				retRec = selRec;
				dispose();
			}
		}
		else if (pb_DELETE == e.getSource())
		{
			// Deletion proceeds only when printBox returns true.
			if (GUISystem.printBox(Str.getStr(366), Str.getStr(389)))
			{
				// The template is removed from DocTemplateSystem and the list reloaded only if a
				// selection exists and saveDocument reports success; otherwise the list is left
				// unchanged.
				if (selRec != null && selRec.saveDocument(new SaveDocRec(5)))
				{
					DocTemplateSystem.removeTemplate(selRec.getDocInd());				
					refreshList();
				}
			}
		}
		else if (pb_EDIT == e.getSource())
		{
			if (selRec != null)
			{
                // Let the user edit the template description; if one is entered,
                // save it while showing a status and repaint the template list
				String result = new SingleEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(390), Str.getStr(391), (String)selRec.getFieldData(2), new MaskDocument(0, 254)).getResult();
				// A null or empty result leaves the stored description untouched.
				if ((result != null) && (result.length() > 0))
				{
					AppDefaultWin parent = GUISystem.getParentDefWin(this);
					
					parent.setStatus(Str.getStr(342));
					// Field 2 is the same field that prefilled the entry dialog, so the edit
					// overwrites the text that was shown.
					selRec.saveFieldDataToDatabase(2, result);
					parent.setStatus(null);
					
					// The list is repainted rather than reloaded, so it redraws the DocRec objects
					// it already holds.
					templateList.repaint();
				}
			}
		}
		else if (pb_CANCEL == e.getSource())
		{
			// Only selRec is cleared here; retRec is never set on this path, so getResult returns
			// null.
			selRec = null;
			dispose();
		}
	}
}
