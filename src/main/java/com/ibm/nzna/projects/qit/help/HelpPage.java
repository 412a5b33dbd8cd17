/*
 * Parses the HTML source of one help page into a title, a general-help body, a helpful-hint
 * destination and four two-column tables of links (see also, how to, short cut, tutorial). All
 * parsing runs once, from the constructor, so every getter returns data that is already built.
 * Each table row holds the destination in column 0 and the display label in column 1. The destFrom
 * methods map a clicked label back to its destination, and a table stays null when the page has no
 * matching tag.
 */
package com.ibm.nzna.projects.qit.help;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;

import java.io.File;

/**
 * <summary>
 * Class to hold the information text for a help page
 * Cuts apart the content html to get out different bits of content-specific
 * information
 * </summary>
 */
public class HelpPage
implements AppConst {
	private static final String wrapper =
	"<TABLE BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\">"
	+ "    <TR>"
	+ "\t    <TD WIDTH=\"3%\">&nbsp;&nbsp</TD>"
	+ "\t    <TD WIDTH=\"97%\"><p>"
	+ "<FONT SIZE=\"2\" COLOR=\"black\" FACE=\"Arial, Helvetica, sans-serif\">"
	+ "#CONTENT</font>"
	+ "</TD>"
	+ "    </TR>"
	+ "/TABLE>";
	/**
	 * Kept as is when the page has no GENERAL HELP tag; getGeneralHelp wraps whichever text is
	 * here in html and body tags.
	 */
	private String generalHelp = "Malformed Help File. No GENERAL HELP tag defined";
	private String title = "No title";
	private String[][] seeAlsoArray = null;
	private String[][] howToArray = null;
	private String[][] shortCutArray = null;
	private String[][] tutorialArray = null;
	private String helpfulHintDest = null;

	public HelpPage(String entryInfo) {
		parse(entryInfo);
	}

	private void parse(String entryInfo) {
		if(entryInfo.indexOf("<GENERAL HELP>") >= 0 ) {
			// 14 is the length of "<GENERAL HELP>", so the text starts just after the opening tag
			// and is then cut at the closing tag; if the closing tag is absent, indexOf gives -1
			// and substring throws.
			generalHelp = entryInfo.substring(entryInfo.indexOf("<GENERAL HELP>") + 14);
			generalHelp = generalHelp.substring(0, generalHelp.indexOf("</GENERAL HELP>")).trim();
		}
		// The upper-case tag is checked first and the lower-case one only as a fallback; mixed
		// case such as "<Title>" matches neither, leaving "No title". 7 is the length of
		// "<TITLE>".
		if(entryInfo.indexOf("<TITLE>") >= 0) {
			title = entryInfo.substring(entryInfo.indexOf("<TITLE>") + 7);
			title = title.substring(0, title.indexOf("</TITLE>")).trim();
		} else if(entryInfo.indexOf("<title>") >= 0) {
			title = entryInfo.substring(entryInfo.indexOf("<title>") + 7);
			title = title.substring(0, title.indexOf("</title>")).trim();
		}

		if(entryInfo.indexOf("<HELPFUL HINTS>") >= 0) {
			// 15 is the length of "<HELPFUL HINTS>".
			helpfulHintDest = entryInfo.substring(entryInfo.indexOf("<HELPFUL HINTS>") + 15);
			helpfulHintDest = helpfulHintDest.substring( 0, helpfulHintDest.indexOf("</HELPFUL HINTS>")).trim();
		} 
		parseSeeAlso(entryInfo);
		parseHowTo(entryInfo);
		parseShortCut(entryInfo);
		parseTutorial(entryInfo);
	}

	public void parseSeeAlso(String entryInfo) {
		String seeTag = "<SEE ALSO DESTINATION";
		String endTag = "</SEE ALSO>";

		// how many see also entries are there
		int pos = 0;
		String dest = "";
		String content = "";
		int numRels = 0;
		// First pass only counts the tags so the array can be sized exactly. Stepping 10 past each
		// match moves beyond its start, and since every tag is longer than that, no match is
		// counted twice.
		pos = entryInfo.indexOf(seeTag);
		while(pos >= 0) {
			pos += 10;
			numRels++;
			pos = entryInfo.indexOf(seeTag, pos);
		}

		if(numRels > 0) {
			seeAlsoArray = new String[numRels][2];

			// now build the see also array
			numRels = 0;
			pos = entryInfo.indexOf(seeTag);
			while(pos >= 0) {
				// Skips the tag plus two characters, the "=" and the opening quote. For <SEE ALSO
				// DESTINATION="a.html">Intro</SEE ALSO> the destination is read up to the next
				// quote, giving "a.html". The label runs from after the next ">" up to the end
				// tag, giving "Intro".
				pos += seeTag.length() + 2;
				dest = entryInfo.substring(pos, entryInfo.indexOf("\"", pos));

				pos = entryInfo.indexOf(">", pos) + 1;
				content = entryInfo.substring(pos, entryInfo.indexOf(endTag, pos));

				seeAlsoArray[numRels][0] = dest.trim();
				seeAlsoArray[numRels][1] = content.trim();

				pos = entryInfo.indexOf(seeTag, pos);
				numRels++;
			}
		}
	}

	public void parseHowTo(String entryInfo) {
		String howToTag = "<HOW TO DESTINATION";
		String endTag = "</HOW TO>";

		// how many how-to entries are there
		int pos = 0;
		String dest = "";
		String content = "";
		int numRels = 0;
		pos = entryInfo.indexOf(howToTag);
		while(pos >= 0) {
			pos += 10;
			numRels++;
			pos = entryInfo.indexOf(howToTag, pos);
		}

		if(numRels > 0) {
			howToArray = new String[numRels][2];

			// now build the how to array
			numRels = 0;
			pos = entryInfo.indexOf(howToTag);
			while(pos >= 0) {
				// Same layout as see also: the quoted destination sits in column 0 and the text
				// before the end tag in column 1.
				pos += howToTag.length() + 2;
				dest = entryInfo.substring( pos, entryInfo.indexOf("\"", pos));
				pos = entryInfo.indexOf(">", pos) + 1;
				content = entryInfo.substring(pos, entryInfo.indexOf(endTag, pos));
				howToArray[numRels][0] = dest.trim();
				howToArray[numRels][1] = content.trim();
				pos = entryInfo.indexOf(howToTag, pos);
				numRels++;
			}
		}
	}

	public void parseShortCut(String entryInfo) {
		String shortCutTag = "<SHORT CUT DESTINATION";
		String endTag = "</SHORT CUT>";

		// how many short cut entries are there
		int pos = 0;
		String dest = "";
		String content = "";
		int numRels = 0;
		pos = entryInfo.indexOf(shortCutTag);
		while(pos >= 0) {
			pos += 10;
			numRels++;
			pos = entryInfo.indexOf(shortCutTag, pos);
		}

		if(numRels > 0) {
			shortCutArray = new String[numRels][2];

			// now build the short cut array
			numRels = 0;
			pos = entryInfo.indexOf(shortCutTag);
			while(pos >= 0) {
				// Same quoted-destination layout as see also, using the short-cut tags.
				pos += shortCutTag.length() + 2;
				dest = entryInfo.substring( pos, entryInfo.indexOf("\"", pos));

				pos = entryInfo.indexOf(">", pos) + 1;
				content = entryInfo.substring( pos, entryInfo.indexOf(endTag, pos));

				shortCutArray[numRels][0] = dest.trim();
				shortCutArray[numRels][1] = content.trim();

				pos = entryInfo.indexOf(shortCutTag, pos);
				numRels++;
			}
		}
	}

	public void parseTutorial(String entryInfo) {
		String shortCutTag = "<TUTORIAL";
		String endTag = "</TUTORIAL>";

		// how many tutorial entries are there
		int pos = 0;
		String dest = "";
		String content = "";
		int numRels = 0;
		pos = entryInfo.indexOf(shortCutTag);
		while(pos >= 0) {
			pos += 10;
			numRels++;
			pos = entryInfo.indexOf(shortCutTag, pos);
		}

		if(numRels > 0) {
			tutorialArray = new String[numRels][2];

			// now build the tutorial array
			numRels = 0;
			pos = entryInfo.indexOf(shortCutTag);
			while(pos >= 0) {
				// Tutorial tags carry no quotes. The tag plus one space is skipped and the
				// destination is everything up to ">", so <TUTORIAL 3>Intro</TUTORIAL> gives "3"
				// and "Intro".
				pos += shortCutTag.length() + 1;
				dest = entryInfo.substring(pos,entryInfo.indexOf(">", pos));
				pos = entryInfo.indexOf(">", pos) + 1;
				content = entryInfo.substring( pos, entryInfo.indexOf(endTag, pos));
				tutorialArray[numRels][0] = dest.trim();
				tutorialArray[numRels][1] = content.trim();
				pos = entryInfo.indexOf(shortCutTag, pos);
				numRels++;
			} 
		}
	}

	public String getGeneralHelp() {
		return("<html><body>" + generalHelp + "</body></html>"); 
	}

	public String getTitle() { return title; }

	public String getHelpfulHint() { return helpfulHintDest; }

	public String[][] getSeeAlso() { return seeAlsoArray; }

	public String[][] getHowTos() { return howToArray; }

	public String[][] getShortCuts() { return shortCutArray; }

	public String[][] getTutorial() { return tutorialArray; }

	private String wrapHelp(String content) {
		content = content + "";
		String headerInfo = "file:/" + PropertySystem.getString(
		PropertySystem.PROPERTY_HOMEDIR) + File.separator;
		String tempString = PropertySystem.getString(PropertySystem.PROPERTY_LANGUAGEFILE);

		return(content);
	}

	// return the destination for a given see also description
	public String destFromSeeAlso(String key) {
		String ret = null;

		if(seeAlsoArray != null) {
			// The loop stops at the first matching label, so duplicate labels always resolve to
			// the earliest entry. The result is null when nothing matches or the page had no
			// see-also tags.
			for(int i = 0; ret == null && i < seeAlsoArray.length; i++) {
				if(seeAlsoArray[i][1].equals(key)) {
					ret = seeAlsoArray[i][0];
				}
			}
		}

		return( ret);
	}

	// return the destination for a given short cut description
	public String destFromShortCut(String key) {
		String ret = null;

		if(shortCutArray != null) {
			for(int i = 0; ret == null && i < shortCutArray.length; i++) {
				if(shortCutArray[i][1].equals(key)) {
					ret = shortCutArray[i][0];
				} 
			}
		}

		return( ret);
	}

	// return the destination for a given tutorial description
	public int destFromTutorial(String key) {
		// -2 means no matching label. A match is converted with Integer, so for the "3" example
		// the result is 3, while a non-numeric destination throws NumberFormatException.
		int ret = -2;

		if(tutorialArray != null) {
			for(int i = 0; ret == -2 && i < tutorialArray.length; i++) {
				if(tutorialArray[i][1].equals(key)) {
					ret = new Integer(tutorialArray[i][0]).intValue();
				}
			}
		}

		return( ret);
	}

	// return the destination for a given how to description
	public String destFromHowTo(String key) {
		String ret = null;

		if(howToArray != null) {
			// Same first-match, null-if-absent search over the how-to table; the result is passed
			// by the navigation panel to HelpSystem.showHelp.
			for(int i = 0; ret == null && i < howToArray.length; i++) {
				if(howToArray[i][1].equals(key)) {
					ret = howToArray[i][0];
				}
			}
		}

		return( ret);
	}
}
