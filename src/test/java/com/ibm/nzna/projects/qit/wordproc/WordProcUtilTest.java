package com.ibm.nzna.projects.qit.wordproc;

import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;

import java.io.File;

import lotus.wp.WordProcessorBean;

import org.junit.Test;

/**
 * The document editor: a document is put into the word processor through WordProcUtil, and
 * WPHTMLGenerator walks it back to HTML with its text, table and link; the HTML saved keeps the
 * table.
 */
public class WordProcUtilTest {

	private static final String DOCUMENT = "<p>Replace the <b>fan</b> first.</p>"
			+ "<table name=\"Parts\" border=1><tr><td>Fan</td><td>12V</td></tr></table>"
			+ "<p>See <a href=\"http://docs.example/fan.html\">the fan guide</a>.</p>";

	/** a word processor holding DOCUMENT, put in through WordProcUtil */
	private static WordProcessorBean editor() {
		return editor(DOCUMENT);
	}

	/** a word processor holding html, put in through WordProcUtil */
	private static WordProcessorBean editor(String html) {
		// WordProcUtil reports its progress on the main window's status line
		if (MainWindow.getInstance() == null) {
			String dir = System.getProperty("user.dir");
			// the settings file (quest.prop) goes to the temp directory
			System.setProperty("user.dir", System.getProperty("java.io.tmpdir"));
			try {
				new Str("english");
				new PropertySystem();
				new ImageSystem();
				new GUISystem();
				new ThemeSystem();
				new FontSystem();
				new MainWindow().setVisible(false);
				// the temp directory, where WordProcUtil leaves copies of the HTML
				PropertySystem.putString(30, System.getProperty("java.io.tmpdir") + File.separator);
			} finally {
				System.setProperty("user.dir", dir);
			}
		}
		WordProcessorBean wp = new WordProcessorBean();
		WordProcUtil.setDocContent(wp, null, html);
		return wp;
	}

	@Test
	public void generatedHtmlHoldsTextTableAndLink() {
		String html = WPHTMLGenerator.generateHTML(editor(), null);

		assertTrue(html, html.contains("Replace the <b>fan</b> first."));
		assertTrue(html, html.contains("<table name=\"Parts\""));
		assertTrue(html, html.contains(">Fan</font></td>"));
		assertTrue(html, html.contains(">12V</font></td>"));
		assertTrue(html, html.contains("<a href=\"http://docs.example/fan.html\">the fan guide</a>"));
	}

	/** a link right after another keeps its own destination and text */
	@Test
	public void generatedHtmlKeepsTwoAdjacentLinks() {
		String html = WPHTMLGenerator.generateHTML(editor("<p>See <a href=\"http://docs.example/fan.html\">fan</a>"
				+ "<a href=\"http://docs.example/belt.html\">belt</a> guides.</p>"), null);

		assertTrue(html, html.contains("<a href=\"http://docs.example/fan.html\">fan</a>"));
		assertTrue(html, html.contains("<a href=\"http://docs.example/belt.html\">belt</a>"));
	}

	/** an autofit table is written as full width, the percent sign after the number */
	@Test
	public void generatedHtmlGivesTheTableWidthInPercent() {
		String html = WPHTMLGenerator.generateHTML(editor(), null);

		assertTrue(html, html.contains("<table name=\"Parts\" width=\"100%\" "));
	}

	/** the HTML saved (and previewed) keeps the table's cells */
	@Test
	public void savedHtmlKeepsTableCells() {
		String html = WordProcUtil.createHTML(editor(), new DocumentDraft());

		assertTrue(html, html.matches("(?is).*<td [^>]*>\\s*Fan\\s*</td>\\s*<td [^>]*>\\s*12V\\s*</td>.*"));
	}
}
