/*
 * A modal dialog that asks the user to create a new object, browse, or open an existing one by
 * typing its number. getResult shows the dialog, blocks until actionPerformed records a code in rc
 * and disposes, then returns that code. After an EXISTING result the caller reads the typed number
 * through getExistingInd. A null layout is used, so doLayout alone places every component by
 * absolute coordinates.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

//
//	This is the Create Object dialog box
//

public class CreateObjectDlg extends JDialog implements AppConst, ActionListener {

	/**
	 * Result codes returned by getResult; CANCEL is also what a close without any recognised
	 * action yields.
	 */
	public static final int CANCEL = 0;
	public static final int NEW = 1;
	public static final int EXISTING = 2;
	public static final int BROWSE = 3;

    //Construct the dialog
    public CreateObjectDlg(Frame parent) {
		// The true flag makes the dialog modal, which is what lets getResult block on setVisible.
		super(parent, Str.getStr(STR_NEW), true);
        initialize();
	}

	/**
	 * Returns only after dispose, since the dialog is modal; a second call shows it again and
	 * returns the last stored code if nothing new is chosen.
	 */
	public int getResult()
	{
		this.setVisible(true);
		return(rc);
	}

	// Declare local vars

	private DButton pb_NEW = null;
	private DButton pb_BROWSE = null;
	private DButton pb_CANCEL = null;
	private ButtonPanel buttonPanel = null;
	private JLabel st_IMAGE = null;
	private JLabel st_EXISTING = null;	
	private JTextField ef_EXISTING = null;
	private DButton pb_GO = null;
	/**
	 * Starts at CANCEL so closing the window or pressing Cancel leaves CANCEL as the answer.
	 */
	private int rc = CANCEL;

    //Component initialization
    private void initialize() {

		// Create components

		st_IMAGE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.LARGE_NEWOBJECT));
		pb_NEW = new DButton(Str.getStr(STR_NEW));
		pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		buttonPanel = new ButtonPanel();
		st_EXISTING = new JLabel(Str.getStr(STR_EXISTING));
		// The numeric mask restricts the field to digits, which keeps the parse in getExistingInd
		// from failing on typed letters.
		ef_EXISTING = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 10), "", 0);
		pb_GO = new DButton(Str.getStr(STR_GO));

		// Config components

		GUISystem.setPreferredButton(pb_CANCEL);
		st_IMAGE.setBorder(GUISystem.loweredBorder);
		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
								  ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		// Add listeners

		pb_NEW.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_BROWSE.addActionListener(this);
		// Pressing Enter in the field fires an ActionEvent that is treated the same as pressing
		// Go.
		ef_EXISTING.addActionListener(this);
		pb_GO.addActionListener(this);

		// add components

		this.getContentPane().setLayout(null);
		this.getContentPane().add(st_IMAGE);
		this.getContentPane().add(st_EXISTING);
		this.getContentPane().add(ef_EXISTING);
		this.getContentPane().add(pb_GO);
		this.getContentPane().add(pb_NEW);
		this.getContentPane().add(pb_BROWSE);
		this.getContentPane().add(buttonPanel);
		// Cancel sits inside the button panel rather than directly on the content pane.
		buttonPanel.add(pb_CANCEL);

        setResizable(false);
        setSize(300,150);
		// Centering comes after setSize so the final 300x150 size is used for the position.
		WinUtil.centerChildInParent(this, this.getParent());
    }

    /**
     * At 300x150 the label is 190 wide at x=100, the field 135 wide ending at 235, Go spans 245 to
     * 290, and the button panel sits at y=100.
     */
    public void doLayout() {
		Dimension d = getSize();
		int yPos = 10;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();
		st_IMAGE.setBounds(5, yPos, 75, 75);
		st_EXISTING.setBounds(100, yPos, d.width - 110, rowHeight);
		yPos += rowHeight;
		ef_EXISTING.setBounds(100, yPos, d.width - 165, rowHeight);
		pb_GO.setBounds(d.width - 55, yPos, 45, rowHeight);
		yPos += rowHeight + 5;
		pb_NEW.setBounds(100, yPos, d.width - 110, 25);
		yPos += 28;
		pb_BROWSE.setBounds(100, yPos, d.width - 110, 25);
		buttonPanel.setBounds(5, d.height - 50, d.width - 10, 25);
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (e.getSource() == pb_NEW)
			rc = NEW;
		else if (e.getSource() == pb_BROWSE)
			rc = BROWSE;
		else if ((e.getSource() == ef_EXISTING) || (e.getSource() == pb_GO))
			rc = EXISTING;
		// Every action closes the dialog; Cancel matches none of the branches above, so rc keeps
		// its current value.
		dispose();
	}

	/**
	 * The local rc hides the field rc; this returns -1 when the text is empty or cannot be parsed.
	 */
	public int getExistingInd()
	{
		int rc = -1;

		try {
			// "42" gives 42; an empty string or a value above Integer.MAX_VALUE throws, is
			// swallowed, and leaves -1.
			rc = new Integer(ef_EXISTING.getText()).intValue();
		}
		catch (Exception e)
		{
		}
		return(rc);
	}
}
