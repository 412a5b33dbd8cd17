/*
 * Edits a document's publishing options: web, navigation, end-of-life, access-support,
 * online-assistant and hot-news flags, plus months to review and filename. setDocument must be
 * called first; it registers the panel as the document's property listener and copies the
 * document's values into the controls through refresh. Checkbox clicks are written to the document
 * at once in actionPerformed, while the text fields are written only when they lose focus. Changes
 * reported back by the document for some properties redraw the controls, so panel and document
 * stay in step.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.ValueLabel;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PublishingOptionsPanel extends DPanel implements
		DocumentPropertyListener, FocusListener, ActionListener, AppConst
{


	private JCheckBox webable = new JCheckBox(Str.getStr(STR_WEBABLE));
	private ValueLabel onlineAssistant = null;
	private JPanel onlineAssistantPanel = new JPanel();
	private JCheckBox oa = new JCheckBox("");
	private JCheckBox accessSupport = new JCheckBox(Str.getStr(STR_ACCESS_SUPPORT));
	private JCheckBox EOL = new JCheckBox(Str.getStr(STR_EOL));
	private JCheckBox navigable = new JCheckBox(Str.getStr(STR_NAVIGABLE));

	/**
	 * Text is limited by a numeric MaskDocument, but saveField still has to handle an empty or
	 * unparsable value.
	 */
	private JTextField monthsToReview = new JTextField(
			new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 2), "", 0);
	private JTextField filename = new JTextField();

	private ValueLabel filenameLabel = new ValueLabel(Str.getStr(STR_FILENAME),
			filename);
	private ValueLabel monthsToReviewLabel = new ValueLabel(Str.getStr(STR_MONTHS_TO_REVIEW),
			monthsToReview);
	
	private ValueLabel hotNewsInfo = null;
	private JPanel hotNewsPanel = new JPanel();
	private JCheckBox hotNews = new JCheckBox("");

	private DateEntryField hotNewsDate = new DateEntryField();

	private Document document = null;
	/**
	 * Starts false, so a filename loaded from the document is shown read-only; it becomes true
	 * only after the user has edited an editable filename field, which keeps the field editable on
	 * later refreshes.
	 */
	private boolean filenameCanBeChanged = false;


	public PublishingOptionsPanel()
	{
		hotNewsPanel.setLayout(new BorderLayout());
		hotNewsPanel.add(hotNews, BorderLayout.WEST);
		hotNewsPanel.add(hotNewsDate, BorderLayout.CENTER);
		hotNewsInfo = new ValueLabel("Hot News/Expiration Date",hotNewsPanel);
		onlineAssistantPanel.setLayout(new BorderLayout());
		onlineAssistantPanel.add(oa,BorderLayout.WEST);
		onlineAssistant = new ValueLabel("Online Assistant",onlineAssistantPanel);
		setPreferredSize(new Dimension(490,GUISystem.getRowHeight() * 5));

		filename.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING,"VVVV-VVVVVV",filename));


		hotNewsDate.addFocusListener(this);

		hotNews.addActionListener(this);
		oa.addActionListener(this);
		accessSupport.addActionListener(this);
		EOL.addActionListener(this);
		navigable.addActionListener(this);
		webable.addActionListener(this);
		monthsToReview.addFocusListener(this);
		filename.addFocusListener(this);
		
		
		// A null layout means every child is placed by hand in doLayout.
		this.setLayout(null);

		this.setBackground(Color.white);
		webable.setBackground(Color.white);
		navigable.setBackground(Color.white);
		EOL.setBackground(Color.white);
		onlineAssistant.setBackground(Color.white);
		onlineAssistant.setDescriptionWidth(150);
		oa.setBackground(Color.white);
		accessSupport.setBackground(Color.white);
		hotNewsInfo.setBackground(Color.white);
		hotNewsInfo.setDescriptionWidth(150);
		hotNews.setBackground(Color.white);
		monthsToReviewLabel.setDescriptionWidth(150);
		filenameLabel.setDescriptionWidth(150);
		
		this.add(webable);
		this.add(navigable);
		this.add(EOL);
		this.add(accessSupport);
		this.add(hotNewsInfo);
		this.add(monthsToReviewLabel);
		this.add(filenameLabel);
		this.add(onlineAssistant);

	}





	/**
	 * Lays out five rows of one row height each, which matches the preferred height of five rows:
	 * the left half holds the four checkboxes and then the filename, and the right half holds hot
	 * news, months to review and online assistant. For a 490-pixel width each half is 245 wide and
	 * the right column starts at x = 245.
	 */
	public void doLayout()
	{
		Dimension pnlSize = this.getSize();
		int x = 0;
		int y = 0;
		int rw = GUISystem.getRowHeight();



		super.doLayout();
		webable.setBounds(x, y, pnlSize.width / 2, rw);
		hotNewsInfo.setBounds(pnlSize.width / 2, y, pnlSize.width / 2, rw);
		y += rw;
		navigable.setBounds(x, y, pnlSize.width / 2, rw);
		monthsToReviewLabel.setBounds(pnlSize.width / 2, y, 180, rw);
		y += rw;
		EOL.setBounds(x, y, pnlSize.width / 2, rw);
		onlineAssistant.setBounds(pnlSize.width / 2, y, pnlSize.width / 2, rw);

		y += rw;
		accessSupport.setBounds(x, y, pnlSize.width / 2, rw);
		y += rw;
		filenameLabel.setBounds(x, y, 300, rw);

	}

	/**
	 * The listener moves to the new document only when the reference changes, so calling again
	 * with the same document just refreshes. d must not be null, because the listener is added to
	 * it and refresh reads from it.
	 */
	protected void setDocument(Document d)
	{
		if (document != d)
		{
			if (document != null)
				document.removeDocumentPropertyListener(this);

			document = d;
			document.addDocumentPropertyListener(this);
		}


		refresh();
	}

	/**
	 * Copies every document value into the controls without writing anything back.
	 */
	private void refresh()
	{
		webable.setSelected(document.getWebable());
		oa.setSelected(document.getKnowledgeBase());
		// The checkbox is inverted: it is ticked when the document is not navigable, and
		// actionPerformed inverts it again when saving.
		navigable.setSelected(!document.getNavigable());
		EOL.setSelected(document.getEOL());
		accessSupport.setSelected(document.getAccessSupport());

		// Hot news counts as on only when the date string is non-null and non-empty, so an empty
		// string leaves the box unticked and the date field disabled.
		hotNews.setSelected(document.getHotNewsDate() != null && document.getHotNewsDate().length() > 0);
		if (hotNews.isSelected())
		{
			hotNewsDate.setText(document.getHotNewsDate());
			hotNewsDate.setEnabled(true);
		}
		else
		{
			hotNewsDate.setText("");
			hotNewsDate.setEnabled(false);
		}

		monthsToReview.setText(""+document.getMonthsToReview());

		// A document with no filename always gets an empty, editable field, so a new name can be
		// typed.
		if (document.getFilename() != null)
		{
			filename.setText(document.getFilename());

			if (filenameCanBeChanged)
				filename.setEditable(true);
			else
				filename.setEditable(false);
		}
		else
		{
			filename.setText("");
			filename.setEditable(true);
		}		
	}


	/**
	 * Each checkbox change is written to the document straight away, and the event source picks
	 * the property.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == hotNews)
		{
			document.setHotNews(hotNews.isSelected());
			hotNewsDate.setEnabled(hotNews.isSelected());
			// Turning hot news off clears the date text. Turning it on moves focus to the date
			// field and selects its contents, so typing replaces the old text.
			if (!hotNews.isSelected())
				hotNewsDate.setText("");
			else
			{
				hotNewsDate.requestFocus();
				hotNewsDate.selectAll();
			}
		}
		else if (e.getSource() == oa)
			document.setKnowledgeBase(oa.isSelected());
		else if (e.getSource() == accessSupport)
			document.setAccessSupport(accessSupport.isSelected());
		else if (e.getSource() == webable)
			document.setWebable(webable.isSelected(), true);
		else if (e.getSource() == navigable)
			document.setNavigable(!navigable.isSelected());
		else if (e.getSource() == EOL)
			document.setEOL(EOL.isSelected(), true);
	}

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * Text fields are saved here, not on each keystroke, so a value is stored only once its field
	 * loses focus.
	 */
	public void focusLost(FocusEvent e)
	{
		// The field that lost focus is saved at once on the event thread.
		saveField(e.getSource());
	}

	private void saveField(Object source)
	{
		if (source == hotNewsDate)
			document.setHotNewsDate(hotNewsDate.getText());
		else if (source == monthsToReview)
		{
			try
			{
				// An empty or non-numeric text, for example "", throws NumberFormatException, and
				// the field then goes back to the document's stored value.
				document.setMonthsToReview(new Integer(monthsToReview.getText()));
			}
			catch (NumberFormatException nfe)
			{
				monthsToReview.setText(""+document.getMonthsToReview());
			}
		}
		else if (source == filename && filename.isEditable())
		{
			String newFilename = filename.getText();

			filenameCanBeChanged = true;
			// Names of four characters or fewer after trimming are neither checked nor saved.
			if (newFilename.trim().length() > 4)
			{
				try
				{
					// A nonzero index from either query means a published or draft document
					// already uses the name, and the name is then refused. Saving casts the
					// document to DocumentDraft.
					if (DocumentSQL.getExistingDocInd(newFilename) != 0
							|| DocumentSQL.getDraftDocInd(newFilename) != 0)
					{
						GUISystem.printBox("Info","That filename is currently in use by another document");
					}
					else
						((DocumentDraft)document).setFilename(newFilename);
				}
				catch (Exception e)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
					// A new mask document with the same pattern as in the constructor replaces the
					// field's content, which empties it.
					filename.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING,"VVVV-VVVVVV",filename));
					GUISystem.printBox("Info",
						"The filename you have entered cannot be checked for duplicates. " +
						"The filename has been reset");
				}
			}

		}
	}

	public void documentChanged(Document d, int type)
	{
		// Only these property types trigger a refresh, and all other change notifications are
		// ignored.
		if (type == Document.HOTNEWSDATE
				|| type == Document.WEBABLE
				|| type == Document.FILENAME
				|| type == Document.KNOWLEDGEBASE
				|| type == Document.ACCESS_SUPPORT
				|| type == Document.MONTHS_TO_REVIEW)
			refresh();
	}

	/**
	 * The filename field is not changed here; its editability is set only by refresh.
	 */
	public void setEnabled(boolean e)
	{
		webable.setEnabled(e);
		oa.setEnabled(e);
		accessSupport.setEnabled(e);
		monthsToReview.setEnabled(e);
		hotNews.setEnabled(e);
		// The date field stays disabled while hot news is unticked, even when the panel is
		// enabled.
		hotNewsDate.setEnabled(e && hotNews.isSelected());
		navigable.setEnabled(e);
		EOL.setEnabled(e);
	}

}
