package com.ibm.nzna.projects.qit.product.prodmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This dialog is used to get the doc type from the user.
 *
 */
public class NewProdDlg extends JDialog implements ActionListener, AppConst
{
	public static final int NEWPROD_CANCEL = 0;
	public static final int NEWPROD_BLANK = 1;
	public static final int NEWPROD_IMPORT = 2;
	private JLabel	st_HELP = null;
	private DButton	pb_NEWPROD = null;	/* allow the user to create a new product */
	private DButton	pb_IMPORT = null;	/* allow the user to import a previous product */
	private DButton	pb_CANCEL = null;	/* cancels this dialog */
	/**
	 * Starts as cancel, so closing the window without pressing a button yields NEWPROD_CANCEL.
	 */
	private int newDocType = NEWPROD_CANCEL;

	/**
	 * Creates the controls of the dialog; it is shown by getResult.
	 *
	 * @see java.awt.Frame
	 * @see #getResult
	 */
	public NewProdDlg(Frame parent)
	{
		super(parent, Str.getStr(STR_NEW), true);
		createControls();
		setSize(300,245);
		WinUtil.centerChildInParent(this, parent);	/* make sure that the new dialog is centered to the parent frame */
	}	

	/**
	 * Returns the "new doc type" that the user selected.
	 * This procedure will block until the dialog is finished
	 *
	 * @return NEWPROD_BLANK, NEWPROD_IMPORT or NEWPROD_CANCEL
	 */
	public int getResult()
	{
		// The dialog is modal, so this returns only after actionPerformed disposes it.
		setVisible(true);
		return newDocType;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof DButton)
		{		
			if (pb_NEWPROD == e.getSource())
				newDocType = NEWPROD_BLANK;
			else if (pb_IMPORT == e.getSource())
				newDocType = NEWPROD_IMPORT;
			else if (pb_CANCEL == e.getSource())
				newDocType = NEWPROD_CANCEL;
		}
		// Any action closes the dialog. Only the three known buttons change the result.
		dispose();
	}

	public void createControls()
	{
		st_HELP = new JLabel(Str.getStr(755));
		pb_NEWPROD = new DButton(Str.getStr(754), ImageSystem.getImageIcon(this, ImageSystem.NEWBLANK));
		pb_IMPORT = new DButton(Str.getStr(753), ImageSystem.getImageIcon(this, ImageSystem.DOCIMPORT));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		pb_NEWPROD.addActionListener(this);
		pb_IMPORT.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		pb_NEWPROD.setHorizontalAlignment(SwingConstants.LEFT);
		pb_IMPORT.setHorizontalAlignment(SwingConstants.LEFT);

		getContentPane().setLayout(null);
		getContentPane().add(st_HELP);
		getContentPane().add(pb_NEWPROD);
		getContentPane().add(pb_IMPORT);
		getContentPane().add(pb_CANCEL);
	}

	public void doLayout()
	{
		int x = 5;
		int y = 5;
		int rowH = GUISystem.getRowHeight();
		Dimension ps = getSize();

		super.doLayout();

		st_HELP.setBounds(x, y, ps.width-(2*x), rowH);

		// Skips the help row plus one blank row and 5 extra pixels before the first button.
		y+=(rowH*2)+5;
		// Buttons are inset 35 pixels on each side. At a width of 300 each one is 230 wide.
		pb_NEWPROD.setBounds(x+30, y, ps.width-(2*(x+30)), 40);
		y+=45;
		pb_IMPORT.setBounds(x+30, y, ps.width-(2*(x+30)), 40);

		// Cancel is pinned 50 pixels above the bottom edge so it follows the dialog height.
		pb_CANCEL.setBounds(x, ps.height-50, 80, 25);
	}
}
