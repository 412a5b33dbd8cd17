/*
 * Shows a modal dialog with a plain-text report on an HTML import: validation errors, or else
 * warnings, document links and graphics. The constructor first filters the link and graphic
 * vectors through QuestUtil.getValidData, then builds the report in generateReport and puts it in
 * a scrolling text area. Because the dialog is modal, setVisible(true) blocks the constructor
 * until the OK button disposes the dialog.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.DocumentGraphic;
import com.ibm.nzna.projects.common.quest.doc.DocumentLink;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.HTMLCleanResult;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ReimportDlg
	extends JDialog
	implements AppConst, ActionListener
{


	private JLabel st_TITLE = null;
	private JTextArea mle_OUTPUT = null;
	private DButton pb_OK = null;
	private JScrollPane outputScroll = null;

	public ReimportDlg(
		AppDefaultWin _parentWin,
		Vector _graphicVec,
		Vector _linkVec,
		HTMLCleanResult _cleanResult)
	{
		// The third argument makes the dialog modal.
		super(_parentWin,Str.getStr(STR_IMPORT_RESULTS),true);

		Container contentPane = this.getContentPane();

		if (_graphicVec != null)
			_graphicVec = QuestUtil.getValidData(_graphicVec);
		if (_linkVec != null)
			_linkVec = QuestUtil.getValidData(_linkVec);

		st_TITLE = new JLabel(Str.getStr(STR_IMPORT_RESULTS));
		mle_OUTPUT = new JTextArea(generateReport(_graphicVec,_linkVec,_cleanResult));
		outputScroll = new JScrollPane(mle_OUTPUT);
		pb_OK = new DButton(Str.getStr(STR_OK));

		pb_OK.addActionListener(this);

		st_TITLE.setFont(FontSystem.largeTitleFont);

		// With a null layout, doLayout places the title, the report area and the button by hand.
		contentPane.setLayout(null);
		contentPane.add(st_TITLE);
		contentPane.add(outputScroll);
		contentPane.add(pb_OK);

		setSize(500,450);
		WinUtil.centerChildInParent(this,_parentWin);
		GUISystem.setPropertiesOnPanel(this);

		setVisible(true);
	}


	/**
	 * Five pixels are taken from the width before placing anything. The report area fills the
	 * space down to 75 pixels above the bottom, and the button sits 60 pixels above it. For the
	 * 500x450 size and a 20-pixel row, the title is 485 wide, the area starts at y = 45 and is 480
	 * by 330, and the button is at y = 390.
	 */
	public void doLayout()
	{
		Dimension pnlSize = this.getSize();
		int x = 5;
		int y = 5;
		int rw = GUISystem.getRowHeight();

		super.doLayout();
		pnlSize.width -= 5;
		st_TITLE.setBounds(x,y,pnlSize.width - x*2,rw*2);
		y += rw*2;
		outputScroll.setBounds(x,y,pnlSize.width - x*2 - 5,pnlSize.height - 75 - y);
		pb_OK.setBounds(x,pnlSize.height-60,70,25);
	}


	public void actionPerformed(ActionEvent _evt)
	{
		dispose();
	}

	/**
	 * _cleanResult must not be null. Any non-null error vector, even an empty one, takes the error
	 * branch, and the report then stops after the errors and the re-import instructions. Only a
	 * null error vector leads to the warnings, links and graphics sections.
	 */
	private String generateReport(Vector _graphicVec, Vector _linkVec, HTMLCleanResult _cleanResult)
	{
		String report = "Quest Input HTML Validation\n"+
			"---------------------------\n\n";


		report += "Errors Found\n" +
			"------------\n";

		Vector errorVec = null;
		int count = 0;
		int count2 = 0;

		if (_cleanResult.getErrors() != null)
		{
			errorVec = _cleanResult.getErrors();
			count = errorVec.size();
			for(count2=0;count2 < count;count2++)
			{
				report += "   " + errorVec.elementAt(count2).toString() + "\n";
			}
			report += "\n\nThe HTML Body will not be imported. Please correct the errors\n" +
				"above and reimport.\n\n\n" +
				"Note!\n" +
				"-----\n" +
				"If your Word Processor is closed then please manually open your word\n" +
				"processor and re-open the last file edited\n" +
				"(Usually if you click 'File' in your word processor you will\n" +
				"see a list of recently edited files).";

		}
		else
			report += "   No Errors Found!\n\n\n";


		if (_cleanResult.getErrors() == null)
		{
			report += "Warnings\n" +
			"--------\n";

			Vector warnVec = null;
			if (_cleanResult.getWarnings() != null)
			{
				warnVec = _cleanResult.getWarnings();
				count = warnVec.size();

				int actualWarn = 0;
				// Warnings about a missing 'title' element are left out. For example, three
				// warnings of which two are title warnings print one line. If all of them are
				// filtered, actualWarn stays 0 and "No Warnings!" is printed instead.
				for(count2=0;count2 < count;count2++)
				{
					if (warnVec.elementAt(count2).toString().indexOf("missing 'title' element") == -1)
					{
						report += "   " + warnVec.elementAt(count2).toString() + "\n";
						actualWarn ++;
					}
				}
				if (actualWarn == 0)
					report += "   No Warnings!\n";

				report += "\n\n";
			}
			else
				report += "   No Warnings!\n\n\n";


			report += "Document links from this document\n" +
			"---------------------------------\n";

			DocumentLink docLink = null;
			if (_linkVec != null && _linkVec.size() > 0)
			{
				count = _linkVec.size();
				for(count2=0;count2 < count;count2++)
				{
					docLink = (DocumentLink)_linkVec.elementAt(count2);

					// Each link shows the linked document's index in parentheses, followed by its
					// title.
					report += "   (" + docLink.getLinkedDocInd() +") "+
						docLink.getTitle() + "\n";
				}
				report += "\n\n";
			}
			else
				report += "   No Document Links\n\n\n";


			report += "Graphics in this document\n" +
			"-------------------------\n";

			DocumentGraphic docGraphic = null;
			if (_graphicVec != null && _graphicVec.size() > 0)
			{
				count = _graphicVec.size();
				for(count2=0;count2 < count;count2++)
				{
					docGraphic = (DocumentGraphic)_graphicVec.elementAt(count2);

					report += "   " + docGraphic.getFilename() + "\n";
				}
				report += "\n\n";
			}
			else
				report += "   No Graphics\n\n\n";
		}

		return report;
	}

}
