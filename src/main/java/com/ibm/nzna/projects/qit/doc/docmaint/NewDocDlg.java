/*
 * Shows a modal chooser for how to start a new document and reports the choice as one of the
 * NEWDOC_ constants. The constructor builds and places the buttons. getResult shows the dialog and
 * blocks until it is disposed. actionPerformed stores the pressed button's code in newDocType and
 * then disposes, which lets getResult return that code.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class NewDocDlg extends JDialog
		implements ActionListener, AppConst, Authority
{
	/**
	 * Result codes returned by getResult; NEWDOC_CANCEL is also what a caller gets when no button
	 * is pressed.
	 */
	public static final int					NEWDOC_CANCEL = 0;
	public static final int					NEWDOC_BLANK = 1;
	public static final int					NEWDOC_TEMPLATE = 2;
	public static final int					NEWDOC_MIGRATE = 3;
	public static final int					NEWDOC_IMPORT = 4;

	private JLabel							st_HELP = null;
	
	private DButton							pb_NEWDOC = null;
	private DButton							pb_TEMPLATE = null;
	private DButton							pb_MIGRATE = null;
	private	DButton							pb_IMPORT = null;
	private	DButton							pb_CANCEL = null;
	
	/**
	 * Written only by actionPerformed; starting at NEWDOC_CANCEL means closing the window without
	 * a button reads as a cancel.
	 */
	private int								newDocType = NEWDOC_CANCEL;
	

	public NewDocDlg(Frame parent)
	{
            // The true argument makes the dialog modal, which is what lets getResult block until a
            // button disposes it.
            super(parent,  Str.getStr(STR_NEW), true);
            createControls();
            setSize(300,295);
            WinUtil.centerChildInParent(this, parent);
	}
	public int  getResult()
	{
            // Blocks here while the modal dialog is shown and continues only after actionPerformed
            // calls dispose.
            setVisible(true);
            return(newDocType);
	}
	/**
         * ActionListener
         */
	public void actionPerformed(ActionEvent e)
	{
            // Any action event closes the dialog below; the branch taken only decides which code
            // is kept.
            if (e.getSource() instanceof DButton)
            {
                if (pb_TEMPLATE == e.getSource())
                {
                    newDocType = NEWDOC_TEMPLATE;
                }
                else if (pb_NEWDOC == e.getSource())
                {
                    newDocType = NEWDOC_BLANK;
                }
                else if (pb_MIGRATE == e.getSource())
                {
                    newDocType = NEWDOC_MIGRATE;
                }
                else if (pb_IMPORT == e.getSource())
                {
                    newDocType = NEWDOC_IMPORT;
                }
                else if (pb_CANCEL == e.getSource())
                {
                    newDocType = NEWDOC_CANCEL;
                }
        }
		dispose();
	}
	public void createControls()
	{
            st_HELP = new JLabel(Str.getStr(STR_CREATE_DOC_FROM));
		
            pb_NEWDOC = new DButton(Str.getStr(STR_BLANK_DOC), ImageSystem.getImageIcon(this, ImageSystem.NEWBLANK));
            pb_TEMPLATE = new DButton(Str.getStr(STR_TEMPLATE), ImageSystem.getImageIcon(this, ImageSystem.FROMTEMPLATE));
            pb_MIGRATE = new DButton(Str.getStr(STR_MIGRATE_FROM_CLIPBOARD), ImageSystem.getImageIcon(this, ImageSystem.FROMCLIPBOARD));
            pb_IMPORT = new DButton(Str.getStr(348), ImageSystem.getImageIcon(this, ImageSystem.DOCIMPORT));
            pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		
            pb_NEWDOC.addActionListener(this);
            pb_TEMPLATE.addActionListener(this);
            pb_MIGRATE.addActionListener(this);
            pb_IMPORT.addActionListener(this);
            pb_CANCEL.addActionListener(this);
		
            pb_NEWDOC.setHorizontalAlignment(SwingConstants.LEFT);
            pb_TEMPLATE.setHorizontalAlignment(SwingConstants.LEFT);
            pb_MIGRATE.setHorizontalAlignment(SwingConstants.LEFT);
            pb_IMPORT.setHorizontalAlignment(SwingConstants.LEFT);
                
            // Import is offered only to users holding AUTH_AUTHOR, while the other choices stay
            // enabled for everyone.
            pb_IMPORT.setEnabled(UserSystem.hasAuthority(AUTH_AUTHOR));
		
            Container cp = this.getContentPane();
            // With a null layout nothing positions these controls except the hand placement in
            // doLayout.
            cp.setLayout(null);
            cp.add(st_HELP);
            cp.add(pb_NEWDOC);
            cp.add(pb_TEMPLATE);
            cp.add(pb_MIGRATE);
            cp.add(pb_IMPORT);
            cp.add(pb_CANCEL);
		
            GUISystem.setPropertiesOnPanel(cp);
	}
	public void doLayout()
	{
		Dimension size = getSize();
		int margin = 5;
		int top = 5;
		int bHeight = 40;		// Height of ImageButton
		int bSep = 5;			// Inter-Button seperation

		int rHeight = GUISystem.getRowHeight();
		
		super.doLayout();
				
		st_HELP.setBounds(margin, top, size.width - margin*2, rHeight);

		// The first button starts two rows plus 5 pixels below the label, and each later one sits
		// 45 pixels lower (40 high plus a 5-pixel gap).
		top += ( rHeight*2 + 5 );
		// Buttons are inset 35 pixels on each side, so at the 300-pixel width set in the
		// constructor they start at x=35 and are 230 wide.
		pb_NEWDOC.setBounds(margin + 30, top, size.width - ((margin+30)*2), bHeight);
		
		top += (bHeight + bSep);
		pb_TEMPLATE.setBounds(margin + 30, top, size.width - ((margin+30)*2), bHeight);
		
		top += (bHeight + bSep);
		pb_MIGRATE.setBounds(margin + 30, top, size.width - ((margin+30)*2), bHeight);
		
		top += (bHeight + bSep);
		pb_IMPORT.setBounds(margin + 30, top, size.width - ((margin+30)*2), bHeight);
		
		// Cancel is anchored 50 pixels above the bottom edge rather than below the stack, so at
		// height 295 it sits at y=245.
		pb_CANCEL.setBounds(margin, size.height - 50, 80, 25);
	}
}
