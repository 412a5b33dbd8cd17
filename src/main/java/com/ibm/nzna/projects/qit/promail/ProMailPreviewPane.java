/*
 * Shows, for one document row, who last touched it, when its mail was sent and a text preview
 * built by ProMailSystem. setDocument records the row and starts a worker thread whose refreshData
 * reads the sent time and document content into the labels and text area, while null clears them
 * at once. Positions are set by hand in doLayout.
 */
package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProMailPreviewPane extends JPanel implements Runnable, AppConst
{
	private static final String		THREAD_REFRESHDATA = "REFRESH";

	/**
	 * The big text view of the message
	 */
	private	JTextArea				mle_MAIL = null;
	private JScrollPane				scr_MAIL = null;
	private JLabel					st_IMAGE = null;
	/**
	 * Sent By
	 */
	private JLabel					st_SENTBY = null;
	private JLabel					stt_SENTBY = null;
	/**
	 * Sent On
	 */
	private JLabel					st_SENTON = null;
	private JLabel					stt_SENTON = null;
	/**
	 * Volatile because setDocument writes it on the caller's thread while refreshData reads it on
	 * a worker thread.
	 */
	private volatile DocumentRow	document = null;
	/**
	 * getPreferredSize always returns this 100 by 100 size.
	 */
	private Dimension				prefSize = new Dimension(100,100);

	public ProMailPreviewPane()
	{
		createControls();
	}

	private	void
	createControls()
	{
		mle_MAIL			= new JTextArea(Str.getStr(STR_NO_DOC_SELECTED));
		scr_MAIL			= new JScrollPane(mle_MAIL);
		st_IMAGE			= new JLabel(ImageSystem.getImageIcon(this, ImageSystem.PROMAIL_LARGE));
		st_SENTBY			= new JLabel(Str.getStr(STR_FROM));
		stt_SENTBY			= new JLabel("-");
		st_SENTON			= new JLabel(Str.getStr(STR_MAIL_SENT));
		stt_SENTON			= new JLabel("-");

		stt_SENTBY.setForeground(Color.blue);
		stt_SENTON.setForeground(Color.blue);

		mle_MAIL.setFont(new Font("Courier", Font.PLAIN, 12));
		mle_MAIL.setEditable(false);

		setBackground(new Color(230, 230, 230));
		scr_MAIL.setBorder(null);

		// No layout manager; doLayout sets every child's bounds.
		setLayout(null);
		add(scr_MAIL);
		add(st_IMAGE);
		add(st_SENTON);
		add(stt_SENTON);
		add(st_SENTBY);
		add(stt_SENTBY);
	}

	public Dimension
	getPreferredSize()
	{
		return(prefSize);
	}

	public void
	doLayout()
	{
		// Image 45 by 45 at the top left, labels from x 50 in two rows of h, and the text area
		// from y = 2h + 10 to the bottom; with h 20 on a 400-high pane it starts at y 50 and is
		// 350 high.
		Dimension		d = getSize();
		int				x = 0;
		int				y = 0;
		int				h = GUISystem.getRowHeight();

		super.doLayout();

		st_IMAGE.setBounds(x,y,45,45);

		x += 50;
		st_SENTBY.setBounds(x,y,100,h);
		stt_SENTBY.setBounds(x+100,y,200,h);
		y += h;
		st_SENTON.setBounds(x,y,100,h);
		stt_SENTON.setBounds(x+100,y,200,h);

		y += h+10;
		scr_MAIL.setBounds(0,y,d.width,d.height-y);
	}

	/**
	 * Set the document we want to show
	 */
	public void
	setDocument(DocumentRow d)
	{
		// A different row starts a refresh thread, the same row again does nothing, and null
		// clears the labels and text on the calling thread.
		if(d != null)
		{
			if(document != d)
			{
				document = d;
				new Thread(this, THREAD_REFRESHDATA).start();
			}
		}
		else
		{
			document = null;
			stt_SENTBY.setText("-");
			stt_SENTON.setText("-");
			mle_MAIL.setText("");
		}
	}

	public void
	run()
	{
		String thread = Thread.currentThread().getName();

		if(thread.equals(THREAD_REFRESHDATA))
		{
			refreshData();
		}
	}

	/**
	 * Fills the labels and the e-mail preview from the current document
	 */
	private synchronized void
	refreshData()
	{
		// Reads the field once so a later setDocument cannot swap the row partway through;
		// synchronized makes refreshes run one at a time.
		DocumentRow doc = document;

		if(doc != null)
		{
			String s = ProMailSQL.getSentTime(doc.getFilename());

			// A null or empty sent time shows the not-sent-yet text.
			if(s == null || s.length() == 0)
			{
				s = Str.getStr(STR_NOT_SENT_YET);
			}

			stt_SENTON.setText(s);
			stt_SENTBY.setText(UserSystem.getNameFromUserId(doc.getLastTouchedBy()));

			GUISystem.getParentDefWin(this).setStatus(Str.getStr(STR_READING) + " '" + doc.getTitle() + "'");
			// A result of 0 means the content was read and a preview can be built.
			int rc = doc.readDocument(false, doc.getLanguageInd());

			if(rc == 0)
			{
				String			message = null;

				message = ProMailSystem.createEMailPreview(doc.getDocument());
				if(message != null && message.length() > 0)
				{
					mle_MAIL.setText(message);
				}
				else
				{
					mle_MAIL.setText(Str.getStr(STR_NO_PREVIEW_INFO));
				}
			}
			else
			{
				mle_MAIL.setText("Cannot read document");
			}

			GUISystem.getParentDefWin(this).setStatus(null);
		}

		invalidate();
		revalidate();
	}
}
