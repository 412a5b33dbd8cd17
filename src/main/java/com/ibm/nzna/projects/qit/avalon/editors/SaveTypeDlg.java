/*
 * Modal dialog that asks how a document should be saved and collects a comment to go with it. The
 * caller builds it, then calls getResult, which shows the dialog and blocks until it closes, and
 * then reads getComments. The result is one of the public codes and stays CANCEL unless an action
 * button sets another. Which action buttons appear depends on isArchived and canArchive. The
 * earlier comments are shown read-only above the editable new comment.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SaveTypeDlg extends JDialog
	implements AppConst, ActionListener {

	/**
	 * Result codes returned by getResult. UNARCHIVE comes from the archive button when the
	 * document is already archived.
	 */
	public static final int	CANCEL			= 0;
	public static final int	DRAFT			= 1;
	public static final int	PUBLISH			= 2;
	public static final int	ARCHIVE			= 3;
	public static final int	UNARCHIVE		= 4;
	public static final int	CANCEL_DRAFT	= 5;

	// resources

	private DButton			pb_DRAFT			= null;
	private DButton			pb_PUBLISH			= null;
	private DButton			pb_CANCEL_DRAFT		= null;
	private DButton			pb_ARCHIVE			= null;
	private DButton			pb_CANCEL			= null;
	private ButtonPanel		buttonPanel			= null;
	private JLabel			st_IMAGE			= null;
	private ImageIcon		wizardImage			= null;
	private JPanel			actionButtonPanel	= null;

	private JTextArea		mle_ORIGINAL_COMMENTS	= null;
	private JTextArea		mle_COMMENTS		= null;
	private JScrollPane		commentScrollPane	= null;

	// instance variables

	private int				rc					= CANCEL;
	private boolean			isArchived			= false;
	private String			originalComments	= null;
	private String			comments			= null;
	private boolean			canArchive			= false;
	/**
	 * Constructor
	 */
	public SaveTypeDlg(Frame p_frame, String originalComments, String comments, boolean isArchived, boolean canArchive) {
	
		super(p_frame, Str.getStr(STR_SAVE), true);

		this.isArchived		= isArchived;
		this.canArchive		= canArchive;
		this.originalComments = originalComments;
		this.comments		= comments;
		initialize();

	} // end constructor
	/**
	 * The modal setVisible returns only after a button disposes the dialog or the window is
	 * closed. rc is still CANCEL if the Cancel button or a window close ended it.
	 */
	public int getResult() {
		setVisible(true);
		return(rc);
	} // end getResult()
	private void initialize() {

		JPanel	commentPanel	= null;

		wizardImage			= ImageSystem.getImageIcon(this, ImageSystem.SAVE_DOC);
		st_IMAGE			= new JLabel(wizardImage);
		pb_DRAFT			= new DButton(Str.getStr(STR_DRAFT));
		pb_PUBLISH			= new DButton(Str.getStr(STR_PUBLISH));
		pb_CANCEL			= new DButton(Str.getStr(STR_CANCEL));
		pb_ARCHIVE			= new DButton(Str.getStr(STR_ARCHIVE));
		pb_CANCEL_DRAFT		= new DButton(Str.getStr(STR_CANCEL_DRAFT));
		buttonPanel			= new ButtonPanel();

		mle_ORIGINAL_COMMENTS 	= new JTextArea();
		mle_COMMENTS 		= new JTextArea();
		commentPanel		= new JPanel();
		commentScrollPane	= new JScrollPane(commentPanel);

		actionButtonPanel 	= new JPanel();

		GUISystem.setPreferredButton(pb_CANCEL);

		st_IMAGE.setBorder(GUISystem.loweredBorder);

		mle_ORIGINAL_COMMENTS.setEditable(false);
		mle_ORIGINAL_COMMENTS.setFont(FontSystem.defaultFont);
		mle_COMMENTS.setFont(FontSystem.defaultFont);

	    buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
								  ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		if (isArchived)
			pb_ARCHIVE.setText(Str.getStr(STR_UNARCHIVE));

		// The new comment's document gets 1023 minus the original comment length; for example, 200
		// existing characters leave 823. With no original comments the full 1023 is passed.
		if (originalComments != null) {
			mle_ORIGINAL_COMMENTS.setText(originalComments);
			mle_COMMENTS.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1023-originalComments.length()));
		} // end if
		else {
			mle_COMMENTS.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1023));
		} // end else
		mle_COMMENTS.setText(comments);

		pb_DRAFT.addActionListener(this);
		pb_PUBLISH.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_ARCHIVE.addActionListener(this);
		pb_CANCEL_DRAFT.addActionListener(this);

		getContentPane().setLayout(null);
		actionButtonPanel.setLayout(new GridLayout(3,1));
		commentPanel.setLayout(new BorderLayout());
		commentPanel.add(mle_ORIGINAL_COMMENTS, BorderLayout.NORTH);
		commentPanel.add(mle_COMMENTS, BorderLayout.CENTER);

		buttonPanel.add(pb_CANCEL);
		actionButtonPanel.add(pb_DRAFT);
		// Exactly three buttons fill the 3 by 1 grid in every case. Draft and cancel draft are
		// always present, plus publish when the document is neither archived nor archivable.
		// Otherwise the archive button is added, labelled unarchive when the document is already
		// archived.
		if (!isArchived && !canArchive) {
			actionButtonPanel.add(pb_PUBLISH);
		}
		if (canArchive || isArchived) {
			actionButtonPanel.add(pb_ARCHIVE);
		}
		actionButtonPanel.add(pb_CANCEL_DRAFT);

		getContentPane().add(actionButtonPanel);
		getContentPane().add(st_IMAGE);
		getContentPane().add(commentScrollPane);
		getContentPane().add(buttonPanel);

		setResizable(false);
		// doLayout's offsets, such as the button panel 75 pixels above the bottom, are worked out
		// against this fixed, non-resizable size.
		setSize(495, 325);
		WinUtil.centerChildInParent(this, getParent());

	} // end initialize()
	/**
	 * Places the image at the left, centered vertically in the height less 40, and starts the
	 * comment and action areas 10 pixels to its right. The comment area takes 8 rows and the
	 * action buttons 3 rows below it.
	 */
	public void doLayout() {

		Dimension decSize	= getSize();
		int		  x			= wizardImage.getImage().getWidth(this) + 10;
		int		  y			= 5;
		int		  rowHeight	= GUISystem.getRowHeight();

		super.doLayout();

		st_IMAGE.setBounds(5, ((decSize.height - 40) / 2) -
		                   (wizardImage.getImage().getHeight(this) / 2),
						   wizardImage.getImage().getWidth(this),
						   wizardImage.getImage().getHeight(this));
		commentScrollPane.setBounds(x, y, decSize.width - x - 10, rowHeight * 8);
		y += (rowHeight * 8);
		actionButtonPanel.setBounds(x, y, decSize.width - x - 10, rowHeight * 3);

		buttonPanel.setBounds(x, decSize.height-75, decSize.width - x * 2, 25);

	} // end doLayout()
	/**
	 * Every button closes the dialog, which lets getResult return. Cancel matches no branch, so rc
	 * stays CANCEL.
	 */
	public void actionPerformed(ActionEvent event) {

		if (event.getSource() == pb_DRAFT) {
			rc = DRAFT;
		} // end if
		else if (event.getSource() == pb_PUBLISH) {
			rc = PUBLISH;
		} // end if
		else if (event.getSource() == pb_CANCEL_DRAFT) {
			rc = CANCEL_DRAFT;
		} // end if
		else if (event.getSource() == pb_ARCHIVE) {
			if (isArchived)
				rc = UNARCHIVE;
			else
				rc = ARCHIVE;
		} // end else

		dispose();

	} // end actionPerformed()
	public String getComments() {
		// Joins old and new text with a newline even when there are no original comments, so the
		// result then starts with a newline.
		return(mle_ORIGINAL_COMMENTS.getText() + "\n" + mle_COMMENTS.getText());
	} // end getComments()

} // end SaveTypeDlg com.ibm.nzna.projects.qit.avalon.editors
