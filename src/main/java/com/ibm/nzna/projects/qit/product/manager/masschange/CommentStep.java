package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CommentStep extends WizardStep
		implements AppConst, ProductConst, DataLengths
{

	private JLabel st_HELP = null;

	private JTextArea commentField = null;
	private JScrollPane commentScroll = null;

	private String comments = null;


	public CommentStep ()
	{
		super();

		st_HELP = new JLabel();
		commentField = new JTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_COMMENT));
		commentScroll = new JScrollPane(commentField);

		st_HELP.setVerticalAlignment(JLabel.TOP);

		commentField.setFont(FontSystem.defaultFont);

		commentScroll.setBorder(GUISystem.loweredBorder);

		setText();

		setLayout(null);
		add(st_HELP);
		add(commentScroll);
	}

	/*************************************************************************************
	 * Layout this module
	 */
	public void doLayout()
	{
		Dimension size = getSize();
		GUISystem.getRowHeight();
		int x = 5, y = 5;
		Dimension prefSize = null;

		super.doLayout();

		st_HELP.setBounds(x, y, (size.width - 10), 100);
		prefSize = st_HELP.getPreferredSize();
		st_HELP.setBounds(x, y, (size.width - 10), prefSize.height);

		y += prefSize.height + 5;

		commentScroll.setBounds(x, y, (size.width - 10), (size.height - y - 10));
	}

	/*************************************************************************************
	 * This method is called when the user selects the Next button to move to the next
	 * module, it should be used to save any data off the module.  If any data is
	 * invalid then no saving is required of that data.
	 */
	public boolean saveInfo()
	{
		boolean rc = false;

		comments = commentField.getText();
		if(comments != null && comments.length() > 0)
		{
			rc = true;
		}

		return rc;
	}

	/*************************************************************************************
	 * clean up of unused variables or objects.  This is called before selecting Prev
	 * or Next
	 */
	public void close()
	{
	}

	/*************************************************************************************
	 * returns the title of this wizard panel
	 */
	public String getTitle()
	{
		return Str.getStr(STR_ENTER_COMMENTS_FOR_MASS_CHANGE_TITLE);
	}

	/****************************************************************************************
	 * Set text on this window.
	 */
	private void setText()
	{
		st_HELP.setText(Str.getStr(STR_ENTER_COMMENTS_FOR_MASS_CHANGE));
	}

	public String getComments()
	{
		return comments;
	}
}
