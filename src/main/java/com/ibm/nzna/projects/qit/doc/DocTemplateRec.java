/*
 * Holds fixed HTML fragments, one per section of a rendered document, as string constants with no
 * behaviour of their own. Each fragment mixes static markup with bare uppercase placeholder tokens
 * that other code swaps for text; nothing here does the swapping. The fragments share no state and
 * can be used in any order. A token is found only by its exact spelling inside these literals, so
 * renaming a token here needs the same rename wherever it is substituted.
 */
package com.ibm.nzna.projects.qit.doc;

/**
 * HTML templates used to render documents. The STR_* tags are replaced with
 * translated labels and the FIELD_* (and G*, P*) tags with document values.
 */
public class DocTemplateRec {
	/**
	 * Single heading line whose only token is FIELD_TITLE. The same token appears again in
	 * HEADER_ASONWEB, so one title value fills both fragments.
	 */
	public static final String HEADER_TITLE =
		"<font face=\"Times New Roman,Times\" color=\"#003399\" size=6>FIELD_TITLE</font>";

	/**
	 * Fixed 700-pixel, four-column table, unlike most other tables here, which stretch to 100
	 * percent. The column widths 26, 22, 30 and 22 add up to 100. Each row puts a label token in
	 * the first column and its value in the second, and leaves the last two columns as spacers. G1
	 * to G5 pair in order with STR_DOCTYPE, STR_SOURCE, STR_METRIC, STR_REQUESTOR and STR_OWNER. A
	 * STR_STARTDATE row with FIELD_STARTDATE and a blank row follow.
	 */
	public static final String HEADER_GENERALINFO =
		"<p><b><font size=2 face=\"Arial,Helvetica\"><font color=\"#003399\">STR_GENERALINFO</font></font></b><br>" +
		"<table BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"700\" BGCOLOR=\"#FFFFFF\" >" +
		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_DOCTYPE" +
		"</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"<font color=\"#0000AA\">G1</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" BGCOLOR=\"#FFFFFF\">" +
		"<font face=\"Helvetica, Arial\" size=2></font>&nbsp;</td><td VALIGN=\"TOP\"  WIDTH=\"22%\" " +
		"BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\"></font></font></td>" +

		"</tr><tr BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><td VALIGN=\"TOP\"  WIDTH=\"26%\" " +
		"BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_SOURCE</font></td><td VALIGN=\"TOP\"  " +
		"WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\">" +
		"G2</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"&nbsp;</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font " +
		"color=\"#0000AA\"></font></font></td>" +

		"</tr><tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_METRIC</font></td>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\">" +
		"G3</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"&nbsp;</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font " +
		"color=\"#0000AA\"></font></font></td>" +

		"</tr><tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_REQUESTOR</font></td>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\">" +
		"G4</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"&nbsp;</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font " +
		"color=\"#0000AA\"></font></font></td>" +

		"</tr><tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_OWNER</font></td>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\">" +
		"G5</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"&nbsp;</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font " +
		"color=\"#0000AA\"></font></font></td></tr>" +

		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_STARTDATE</font></td>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\">" +
		"FIELD_STARTDATE</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"&nbsp;</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font " +
		"color=\"#0000AA\"></font></font></td></tr>" +

		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>&nbsp;</font></td>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\">" +
		"</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"&nbsp;</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font " +
		"color=\"#0000AA\"></font></font></td></tr>" +

		"</table>";

	/**
	 * Starts with a class heading and value, then a five-row table holding two label and value
	 * pairs per row. The left pairs run P1 to P4 and then P10. The right pairs run P5 to P8 and
	 * then P9, so the numbers do not follow row order. P1 is also the start of P10. If P1 were
	 * replaced with, say, Yes before P10 was handled, the FAQ cell would read Yes0, so P10 has to
	 * be matched first.
	 */
	public static final String HEADER_PUBLISHINGTAGS =
		"<p><b><font size=2 face=\"Arial,Helvetica\"><font color=\"#003399\">STR_CLASS</font></font></b><br>" +
		"<font face=\"Arial,Helvetica\" size=2 color=\"black\">FIELD_DOCCLASS<br><br></font>" +

		"<p><b><font size=2 face=\"Arial,Helvetica\"><font color=\"#003399\">STR_PUBLISHINGTAGS</font></font></b>" +
		"<table BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" >"+

		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" ><font face=\"Helvetica, Arial\" size=2>STR_WEBABLE" +
		"</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P1</font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"STR_HOTFLASH</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P5</font></td></tr>" +

		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" ><font face=\"Helvetica, Arial\" size=2>STR_WEBONLY" +
		"</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P2</font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"STR_FLASHDATE</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P6</font></td></tr>" +

		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" ><font face=\"Helvetica, Arial\" size=2>STR_FAXABLE" +
		"</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P3</font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"STR_EMAILABLE</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P7</font></td></tr>" +

		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" ><font face=\"Helvetica, Arial\" size=2>STR_KB" +
		"</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P4</font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"STR_EMAILDATE</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P8</font></td></tr>" +

		"<tr><td VALIGN=\"TOP\"  WIDTH=\"26%\" ><font face=\"Helvetica, Arial\" size=2>STR_FAQ" +
		"</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P10</font></td><td VALIGN=\"TOP\"  WIDTH=\"30%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"STR_MONTHS</font></td><td VALIGN=\"TOP\"  WIDTH=\"22%\" ><font face=\"Helvetica, Arial\" size=2>" +
		"P9</font></td></tr>" +

		"</table>";

	/**
	 * Nested layout: an outer full-width table with 4 pixels of spacing and padding holds the
	 * STR_CATEGORY heading. A single-cell inner table holds FIELD_CATEGORY in blue.
	 */
	public static final String HEADER_CATEGORY =
		"<table BORDER=0 CELLSPACING=4 CELLPADDING=4 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr><td VALIGN=\"TOP\" " +
		" BGCOLOR=\"#FFFFFF\"><b><font color=\"#FFFFFF\">STR_CATEGORY</font></b>" +
		"<table BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"<font color=\"#0000AA\">FIELD_CATEGORY</font></font></td></tr></table></font></td></tr></table>";

	/**
	 * Heading and paragraph pattern, shared with HEADER_COMMENT, HEADER_PRODUCTS and the class
	 * part of HEADER_PUBLISHINGTAGS. A bold blue label is followed by the value in black and two
	 * line breaks that separate it from the next section.
	 */
	public static final String HEADER_LOCALE =
		"<p><b><font size=2 face=\"Arial,Helvetica\"><font color=\"#003399\">STR_LOCALE</font></font></b><br>" +
		"<font face=\"Arial,Helvetica\" size=2 color=\"black\">FIELD_LOCATION<br><br></font>";

	/**
	 * The two line breaks sit after the token inside the same font element. They are fixed markup,
	 * so the gap after this section stays even when the comment value is empty.
	 */
	public static final String HEADER_COMMENT =
		"<p><b><font size=2 face=\"Arial,Helvetica\"><font color=\"#003399\">STR_COMMENTS</font></font></b><br>" +
		"<font face=\"Arial,Helvetica\" size=2 color=\"black\">FIELD_COMMENT<br><br></font>";

	/**
	 * Same outer and inner table layout as HEADER_CATEGORY. Here the STR_SUMMARY heading opens a
	 * Helvetica font element that wraps the inner table holding FIELD_SUMMARY.
	 */
	public static final String HEADER_SUMMARY =
		"<table BORDER=0 CELLSPACING=4 CELLPADDING=4 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr><td VALIGN=\"TOP\" " +
		" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><b><font color=\"#FFFFFF\">STR_SUMMARY" +
		"</font></b><table BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"<font color=\"#0000AA\">FIELD_SUMMARY</font></font></td></tr></table></font></td></tr></table>";

	/**
	 * Another heading and paragraph section, with FIELD_PRODUCTS as its only value token.
	 */
	public static final String HEADER_PRODUCTS =
		"<p><b><font size=2 face=\"Arial,Helvetica\"><font color=\"#003399\">STR_PRODUCTS</font></font></b><br>" +
		"<font face=\"Arial,Helvetica\" size=2 color=\"black\">FIELD_PRODUCTS<br><br></font>";

	/**
	 * The inner table has exactly one row: FIELD_FILENAME in the 41 percent column and
	 * FIELD_FILEDESCRIPT in the 59 percent column. Each copy of this fragment therefore shows one
	 * name and description pair. FIELD_FILENAME also appears in HEADER_DATABASEINFO, so
	 * substituting it once per document fills both places.
	 */
	public static final String HEADER_FILEATTACHMENTS =
		"<table BORDER=0 CELLSPACING=4 CELLPADDING=4 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr><td VALIGN=\"TOP\" " +
		" BGCOLOR=\"#FFFFFF\"><b><font color=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_FILEATTACHMENTS" +
		"</font></b><table BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr><td VALIGN=" +
		"\"TOP\"  WIDTH=\"41%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"<font color=\"#0000AA\">FIELD_FILENAME</font></font></td><td VALIGN=\"TOP\"  WIDTH=\"59%\" " +
		"BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2><font color=\"#0000AA\">FIELD_FILEDESCRIPT" +
		"</font></font></td></tr></table></font></td></tr></table>";

	/**
	 * Four label and value rows in the same 41 and 59 percent split as HEADER_FILEATTACHMENTS:
	 * description, part number, version and URL. Each label token sits directly beside its FIELD_
	 * counterpart.
	 */
	public static final String HEADER_SSDINFO =
		"<table BORDER=0 CELLSPACING=4 CELLPADDING=4 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr><td VALIGN=\"TOP\" " +
		" BGCOLOR=\"#FFFFFF\"><b><font color=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_SSDINFO" +
		"</font></font></b><table BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr><td " +
		"VALIGN=\"TOP\"  WIDTH=\"41%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_DESCRIPTION" +
		"</font></td><td VALIGN=\"TOP\"  WIDTH=\"59%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"FIELD_DESCRIPTION</font></td></tr><tr><td VALIGN=\"TOP\"  WIDTH=\"41%\" BGCOLOR=\"#FFFFFF\"><font face=\"" +
		"Helvetica, Arial\" size=2>STR_PARTNUMBER</font></td><td VALIGN=\"TOP\"  WIDTH=\"59%\" BGCOLOR=\"#FFFFFF\">" +
		"<font face=\"Helvetica, Arial\" size=2>FIELD_PARTNUMBER</font></td></tr><tr><td VALIGN=\"TOP\"  WIDTH=\"41%\" " +
		"BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_VERSION</font></td><td VALIGN=\"TOP\"  " +
		"WIDTH=\"59%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>FIELD_VERSION</font></td></tr>" +
		"<tr><td VALIGN=\"TOP\"  WIDTH=\"41%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_URL</font></td>" +
		"<td VALIGN=\"TOP\"  WIDTH=\"59%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>FIELD_URL</font>" +
		"</td></tr></table></font></td></tr></table>";

	/**
	 * A single cell holds two bold labels, each followed immediately by its value token, with a
	 * line break between the pairs. The markup puts no space between a label and its value, so any
	 * separator has to come from the substituted text. FIELD_REFDOCLINKS does not contain the
	 * string FIELD_DOCLINKS, so the two tokens cannot match each other.
	 */
	public static final String HEADER_DOCLINKS =
		"<table BORDER=0 CELLSPACING=4 CELLPADDING=4 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" ><tr><td VALIGN=\"TOP\" " +
		" BGCOLOR=\"#FFFFFF\"><b><font color=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>STR_DOCLINKS" +
		"</font></font></b><table BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\" >" +
		"<tr><td VALIGN=\"TOP\"  WIDTH=\"100%\" BGCOLOR=\"#FFFFFF\"><font face=\"Helvetica, Arial\" size=2>" +
		"<b>STR_THISDOC</b>FIELD_DOCLINKS<br><b>STR_TOTHISDOC</b>FIELD_REFDOCLINKS</font></td></tr></table></font></td></tr></table>";

	/**
	 * A two-column table declared with COLS=2 and no cell widths, so the columns size to their
	 * content. Its four rows pair a label with a value. The second row reuses FIELD_FILENAME, the
	 * same token as the attachment section.
	 */
	public static final String HEADER_DATABASEINFO =
		"<p><b><font face=\"Arial,Helvetica\" size=2 color=\"#003399\">STR_DATABASEINFO</font></b>" +
		"<font face=\"Arial,Helvetica\" size=2 color=\"black\"><table BORDER=0 CELLSPACING=0 CELLPADDING=0 " +
		"COLS=2 WIDTH=\"100%\"><tr><td ><font face=\"Helvetica, Arial\" size=2>STR_DATABASEDOCIND" +
		"</font></td><td ><font face=\"Helvetica, Arial\" size=2>FIELD_DATABASEDOCIND</font>" +
		"</td></tr><tr><td ><font face=\"Helvetica, Arial\" size=2>STR_LOTUSNOTESID</font></td><td >" +
		"<font face=\"Helvetica, Arial\" size=2>FIELD_FILENAME</font></td></tr><tr><td >" +
		"<font face=\"Helvetica, Arial\" size=2>STR_DBUSER</font></td><td ><font face=\"Helvetica, Arial\" " +
		"size=2>FIELD_DBUSER</font></td></tr><tr><td ><font face=\"Helvetica, Arial\" size=2>STR_CHANGEDTIME" +
		"</font></td><td ><font face=\"Helvetica, Arial\" size=2>FIELD_CHANGEDTIME</font></td></tr></table></font>";

	/**
	 * Carries the whole document body rather than one section: the title in large blue type, then
	 * FIELD_BODY. The outer table is 600 pixels wide with 4 pixels of cell spacing and 4 of
	 * padding. 600 minus 4 plus 4 on each side gives 584, the inner table's width, so the inner
	 * table fills the cell exactly.
	 */
	public static final String HEADER_ASONWEB =
		"<table BORDER=0 CELLSPACING=4 CELLPADDING=4 WIDTH=\"600\" BGCOLOR=\"#FFFFFF\" ><tr><td VALIGN=\"TOP\" " +
		" BGCOLOR=\"#FFFFFF\"><b><font color=\"#000000\"></font></b><table width=584 BGCOLOR=\"#FFFFFF\" border=0>" +
		"<tr><td><font face=\"Times New Roman, Times Roman\" size=\"5\" color=\"#003399\">FIELD_TITLE</font>" +
		"</font></td></tr><tr><td><br><font face=\"Helvetica\", \"Arial\" size=2>FIELD_BODY</font></font>" +
		"</td></tr></table></font></td></tr></table>";
}
