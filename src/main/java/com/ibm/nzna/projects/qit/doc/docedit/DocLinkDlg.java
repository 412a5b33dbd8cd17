/*
 * A non-modal dialog that lists the given document links in a multi-column list beside a wizard
 * image, with Edit and Cancel buttons. The constructor stores the links, and initialize builds,
 * fills, sizes, centres and shows the window, so callers need not call setVisible. The content
 * pane uses no layout manager; doLayout positions every component from the dialog size and image
 * size. Cancel disposes the dialog.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
This class is used to display document links.
*/

public class DocLinkDlg extends JDialog implements
										ActionListener,
										AppConst
{
	/** The title for the document list. */
	private static final String[] listTitle =
	{
		" ",Str.getStr(STR_DOC_IND),Str.getStr(STR_TITLE)
	};

	private static final String THREAD_READ_REFRESH = "READ_REF";

	private JLabel st_DOCUMENT_LINKS = null;
	private MultiList documentList = null;
	private JLabel st_IMAGE = null;
	private DButton pb_EDIT = null;
	private DButton pb_CANCEL = null;
	/** Image for this window. */
	private ImageIcon wizardImage = null;
	private Vector 		docLinks = null;

	public DocLinkDlg(AppDefaultWin parent, Vector linkInformation)
	{
		// The final false makes the dialog non-modal, so the caller continues while it is open.
		super(parent, Str.getStr(STR_DOCUMENT_LINKS), false);

		docLinks = linkInformation;
		initialize();
	}

	private void initialize()
	{
		Container cn = getContentPane();

		wizardImage = ImageSystem.getImageIcon(this, ImageSystem.CONCLUSION_WIZARD);
		st_IMAGE = new JLabel(wizardImage);
		st_DOCUMENT_LINKS = new JLabel(Str.getStr(STR_DOCUMENT_LINKS));
		documentList = new MultiList(GUISystem.getFontUtil());
		pb_EDIT = new DButton(Str.getStr(STR_EDIT));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		GUISystem.setPreferredButton(pb_EDIT);
		GUISystem.setPreferredButton(pb_CANCEL);

		st_IMAGE.setBorder(GUISystem.loweredBorder);

		GUISystem.setPropertiesOnPanel(cn);

		pb_CANCEL.addActionListener(this);
		pb_EDIT.addActionListener(this);

		// With a null layout, nothing is positioned until doLayout sets explicit bounds.
		cn.setLayout(null);
		cn.add(st_IMAGE);
		cn.add(st_DOCUMENT_LINKS);
		cn.add(documentList);
		cn.add(pb_EDIT);
		cn.add(pb_CANCEL);

		documentList.setForeground(Color.black);
		documentList.setColumnHeadings(listTitle);
		documentList.showColumnHeadings(true);
		documentList.setColumnWidth(0,20);
		documentList.setColumnWidth(1,75);
		documentList.setColumnWidth(2,300);
		documentList.setColumnWidth(3,100);
		documentList.setColumnWidth(4,200);
		documentList.add(docLinks);

		// Centring uses the window size, so setSize must come first, and showing comes last.
		setSize(495,325);
		WinUtil.centerWindow(this);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == pb_CANCEL)
		{
			dispose();
		}
		else if (evt.getSource() == pb_EDIT)
		{
		}
	}

	/**
	Lays out the components on the screen.
	*/
	public void doLayout()
	{
		Dimension sz = getSize();
		// Content starts 10 pixels right of the image width, leaving room for the image at x = 5.
		int x = wizardImage.getImage().getWidth(this) + 10;
		int y = 5;
		int height = GUISystem.getRowHeight();

		super.doLayout();

		// The image is centred vertically in the height minus 40; for a 325-high dialog and a
		// 100-high image, y = 285/2 - 50 = 92.
		st_IMAGE.setBounds(5,((sz.height - 40)/2) - (wizardImage.getImage().getHeight(this)/2),
				 wizardImage.getImage().getWidth(this),wizardImage.getImage().getHeight(this));
		st_DOCUMENT_LINKS.setBounds(x,y,sz.width - x - 10,height);
		y += height;
		// The list spans to 10 pixels from the right edge and is 100 pixels shorter than the
		// dialog, leaving room for the buttons.
		documentList.setBounds(x,y,sz.width - x - 10,sz.height-100);
		pb_EDIT.setLocation(x,sz.height-75);
		// Cancel sits 5 pixels right of Edit's minimum width, and both rows are placed 75 pixels
		// above the bottom edge.
		pb_CANCEL.setLocation(x + pb_EDIT.getMinimumSize().width + 5,sz.height-75);
	}
}
