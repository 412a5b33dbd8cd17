package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;

import java.util.Vector;

/**
 * Builds HTML fragments that report doc class and authority problems. Each method appends a
 * heading, then error or warning blocks, and appends the no-errors line only if no block was
 * added. Output goes into the caller's buffer and nothing is returned.
 */
public class SoftValidator
	implements AppConst
{

	/**
	 * This will verify the integrity of the title collection against
	 * the given doc class.
	 *
	 * @param retBuffer
	 * @param titles
	 * @param docClassInd
	 */
	public static void validateTitles(StringBuffer retBuffer, Vector titles, int docClassInd)
	{
		// Errors and warnings both set this flag, so a warning on its own also suppresses the
		// no-errors line.
		boolean foundError     = false;
		retBuffer.append("<br><font size=2><b>");
		retBuffer.append(Str.getStr(STR_TITLE_VALIDATION));  // string.av.titles
		retBuffer.append("</font></b><br>");

		// A null or empty collection skips both passes, so the output is just the heading and the
		// no-errors line.
		if (titles != null && titles.size() > 0) {
			int         i = 0, j = 0;
			int         titleSize    = titles.size();
			// The last element is taken as the default and is exempt from the cascading warning.
			// Which title is the default therefore depends on the order the caller supplies.
			Title		defaultTitle = (Title) titles.elementAt(titleSize - 1);

			// First pass: every valid title whose doc class ind is above the given docClassInd
			// gets an error block. Invalid titles are skipped.
			for (; i < titleSize; i++)
			{
				// check to make sure the doc class ind is not greater than the system
				if (((Title) titles.elementAt(i)).valid() && ((Title) titles.elementAt(i)).getDocClass().getInd() > docClassInd) {
					// yes, it is an error
					retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size=2 face = \"Helvetica\" color=\"#FFFFFF\">&nbsp;&nbsp;");
					retBuffer.append(Str.getStr(STR_ERROR));  // string.error.erroroccurred
					retBuffer.append("</font></b></td></tr></table>");
					retBuffer.append("<font face=\"Helvetica, Arial\" size=2>");
					retBuffer.append(Str.getStr(STR_TITLE_WILL_NEVER_SHOW));  // string.av.error.invalid.doc.class
					retBuffer.append("<br>&nbsp;&nbsp;&nbsp;");
					retBuffer.append(((Title) titles.elementAt(i)).toString());
					retBuffer.append("<br><br>");
					foundError = true;
				}
			}

			// go through the collection and check for cascading doc classes
			for (i = 0; i < titleSize; i++)
			{
				// The parameter is reused to hold title i's ind, since the limit is not needed
				// after the first pass. This runs for invalid titles too, so getDocClass must
				// return non-null for every element.
				docClassInd = ((Title) titles.elementAt(i)).getDocClass().getInd();
				// Each title is compared only with the titles after it. A title can be warned once
				// for every earlier title with a higher ind.
				for (j = i + 1; j < titleSize; j++)
				{
					// Example: inds 2, 1, 3 with the 3 last gives one warning, for the ind 1 title
					// against the ind 2 title. The default is excluded by reference, so an equal
					// but distinct object is still checked.
					if (((Title) titles.elementAt(j)).valid() && ((Title) titles.elementAt(j)).getDocClass().getInd() < docClassInd && (titles.elementAt(j) != defaultTitle)) {
						retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFF00\"><tr><td><b><font size=2 face = \"Helvetica\" color=black>&nbsp;&nbsp;");
						retBuffer.append(Str.getStr(STR_WARNING));  // string.av.warning
						retBuffer.append("</font></b></td></tr></table>");
						retBuffer.append(Str.getStr(STR_TITLE_WILL_NEVER_SHOW_BECAUSE_OF_PREVIOUS_TITLE));  // string.av.warning.invalid.doc.class
						retBuffer.append("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						retBuffer.append(((Title) titles.elementAt(j)).toString());
						retBuffer.append("<br><b>&nbsp;&nbsp;&nbsp;" + Str.getStr(STR_TITLE_WILL_NEVER_SHOW_BECAUSE_OF_PREVIOUS_TITLE_2) + "</b><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");  // string.av.warning.add
						retBuffer.append(((Title) titles.elementAt(i)).toString());
						retBuffer.append("<br><br>");
						foundError = true;
					}
				}
			}
		}

		if (! foundError) {
			retBuffer.append("&nbsp;&nbsp;&nbsp;");
			retBuffer.append(Str.getStr(STR_NO_ERRORS_FOUND)); // string.av.no.errors
			retBuffer.append("<br><br>");
		}
	}

	/**
	 * This will verify the integrity of the AddtlInfo collection against
	 * the given doc class.
	 *
	 * @param retBuffer
	 * @param addtlInfos
	 * @param docClassInd
	 */
	public static void validateAddtlInfos(StringBuffer retBuffer, Vector addtlInfos, int docClassInd)
	{
		boolean foundError     = false;
		retBuffer.append("<br><font size=2><b>");
		retBuffer.append(Str.getStr(STR_ADD_INFO_VALIDATION));  // string.av.addtlinfos
		retBuffer.append("</font></b><br>");

		if (addtlInfos != null && addtlInfos.size() > 0) {
			int         i = 0, j = 0;
			int         titleSize = addtlInfos.size();
			// The last element is the default and is exempt from the second pass.
			AddtlInfo	defaultAddtlInfo = (AddtlInfo) addtlInfos.elementAt(titleSize - 1);

			// Null and invalid entries are skipped in this pass.
			for (; i < titleSize; i++)
			{
				// check to make sure the doc class ind is not greater than the system
				if (addtlInfos.elementAt(i) != null && ((AddtlInfo) addtlInfos.elementAt(i)).valid() && ((AddtlInfo) addtlInfos.elementAt(i)).getDocClass().getInd() > docClassInd) {
					// yes, it is an error
					retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size=2  face = \"Helvetica\" color=\"#FFFFFF\">&nbsp;&nbsp;");
					retBuffer.append(Str.getStr(STR_ERROR));  // string.error.erroroccurred
					retBuffer.append("</font></b></td></tr></table>");
					retBuffer.append(Str.getStr(STR_ADD_INFO_WILL_NEVER_SHOW));  // string.av.error.invalid.addtl.doc.class
					retBuffer.append("<br>&nbsp;&nbsp;&nbsp;");
					retBuffer.append(addtlInfos.elementAt(i).toString());
					retBuffer.append("<br><br>");
					foundError = true;
				}
			}

			// go through the collection and check for cascading doc classes
			for (i = 0; i < titleSize; i++)
			{
				// The parameter is reused as element i's ind once the first pass is done.
				docClassInd = ((AddtlInfo) addtlInfos.elementAt(i)).getDocClass().getInd();
				for (j = i + 1; j < titleSize; j++)
				{
					// Validity is read from element i here. A later element is flagged when its
					// ind is less than element i's.
					if (((AddtlInfo) addtlInfos.elementAt(i)).valid() && ((AddtlInfo) addtlInfos.elementAt(j)).getDocClass().getInd() < docClassInd && (addtlInfos.elementAt(j) != defaultAddtlInfo)) {
						retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFF00\"><tr><td><b><font size=2 face = \"Helvetica\" color=black>&nbsp;&nbsp;");
						retBuffer.append(Str.getStr(STR_WARNING));  // string.av.warning
						retBuffer.append("</font></b></td></tr></table>");
						retBuffer.append(Str.getStr(STR_ADD_INFO_WILL_NEVER_SHOW_BECAUSE_OF_PREVIOUS_TITLE));  // string.av.warning.invalid.addtl.doc.class
						retBuffer.append("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						retBuffer.append(addtlInfos.elementAt(j).toString());
						retBuffer.append("<br><b>&nbsp;&nbsp;&nbsp;" + Str.getStr(STR_ADD_INFO_WILL_NEVER_SHOW_BECAUSE_OF_PREVIOUS_TITLE_2) + "</b><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");  // string.av.warning.add
						retBuffer.append(addtlInfos.elementAt(i).toString());
						retBuffer.append("<br><br>");
						foundError = true;
					}
				}
			}
		}

		if (! foundError) {
			retBuffer.append("&nbsp;&nbsp;&nbsp;");
			retBuffer.append(Str.getStr(STR_NO_ERRORS_FOUND)); // string.av.no.errors
			retBuffer.append("<br><br>");
		}
	}

	
	/**
	 * This will verify the integrity of the symptom title collection against
	 * the given doc class.
	 *
	 * @param retBuffer
	 * @param titles
	 * @param docClassInd
	 */
	public static void validateSymptomTitles(StringBuffer retBuffer, Vector titles, int docClassInd)
	{
		boolean foundError     = false;
		retBuffer.append("<br><font size=2><b>");
		retBuffer.append(Str.getStr(STR_TITLE_VALIDATION));  // string.av.titles
		retBuffer.append("</font></b><br>");

		if (titles != null && titles.size() > 0) {
			int         i = 0, j = 0;
			int         titleSize    = titles.size();
			// The last element is the default and is exempt from the second pass.
			SymptomTitle defaultSymptomTitle = (SymptomTitle) titles.elementAt(titleSize - 1);

			// Here a valid symptom title is in error when its ind is below docClassInd, not above
			// it.
			for (; i < titleSize; i++)
			{
				// check to make sure the doc class ind is not less than the system
				if (((SymptomTitle) titles.elementAt(i)).valid() && ((SymptomTitle) titles.elementAt(i)).getDocClass().getInd() < docClassInd) {
					// yes, it is an error
					retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size=2 face = \"Helvetica\" color=\"#FFFFFF\">&nbsp;&nbsp;");
					retBuffer.append(Str.getStr(STR_ERROR));  // string.error.erroroccurred
					retBuffer.append("</font></b></td></tr></table>");
					retBuffer.append(Str.getStr(STR_TITLE_WILL_NEVER_SHOW));  // string.av.error.invalid.doc.class
					retBuffer.append("<br>&nbsp;&nbsp;&nbsp;");
					retBuffer.append(titles.elementAt(i).toString());
					retBuffer.append("<br><br>");
					foundError = true;
				}
			}

			// go through the collection and check for cascading doc classes
			for (i = 0; i < titleSize; i++)
			{
				// The parameter is reused as element i's ind once the first pass is done.
				docClassInd = ((SymptomTitle) titles.elementAt(i)).getDocClass().getInd();
				for (j = i + 1; j < titleSize; j++)
				{
					// Validity is read from element i. A later element with a lower ind than
					// element i is warned, unless it is the default.
					if (((SymptomTitle) titles.elementAt(i)).valid() && ((SymptomTitle) titles.elementAt(j)).getDocClass().getInd() < docClassInd && (titles.elementAt(j) != defaultSymptomTitle)) {
						retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFF00\"><tr><td><b><font size=2 face = \"Helvetica\" color=black>&nbsp;&nbsp;");
						retBuffer.append(Str.getStr(STR_WARNING));  // string.av.warning
						retBuffer.append("</font></b></td></tr></table>");
						retBuffer.append(Str.getStr(STR_TITLE_WILL_NEVER_SHOW_BECAUSE_OF_PREVIOUS_TITLE));  // string.av.warning.invalid.doc.class
						retBuffer.append("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						retBuffer.append(titles.elementAt(j).toString());
						retBuffer.append("<br><b>&nbsp;&nbsp;&nbsp;" + Str.getStr(STR_TITLE_WILL_NEVER_SHOW_BECAUSE_OF_PREVIOUS_TITLE_2) + "</b><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");  // string.av.warning.add
						retBuffer.append(titles.elementAt(i).toString());
						retBuffer.append("<br><br>");
						foundError = true;
					}
				}
			}
		}

		if (! foundError) {
			retBuffer.append("&nbsp;&nbsp;&nbsp;");
			retBuffer.append(Str.getStr(STR_NO_ERRORS_FOUND)); // string.av.no.errors
			retBuffer.append("<br><br>");
		}
	}

	/**
	 * This will verify the integrity of authority for a brand and/or
	 * a country.
	 *
	 * @param retBuffer
	 * @param brandRec
	 * @param countryList
	 */
	public static void validateAuthority(StringBuffer retBuffer, TypeCategoryRec brandRec, Vector countryList)
	{
		boolean foundError     = false;
		retBuffer.append("<br><font size=2><b>");
		retBuffer.append(Str.getStr(STR_AUTHORITY_VALIDATION));  // string.av.authority
		retBuffer.append("</font></b><br>");

		// check the brand authority
		if (brandRec != null) {
			// Checks the logged-in user's brand authority for this brand ind. A null brandRec
			// skips the check.
			if (! UserSystem.getLoggedUserRec().hasAvalonBrandAuth(brandRec.getInd())) {
				foundError = true;
				retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size=2 face = \"Helvetica\" color=\"#FFFFFF\">&nbsp;&nbsp;");
				retBuffer.append(Str.getStr(STR_ERROR));  // string.error.erroroccurred
				retBuffer.append("</font></b></td></tr></table>");
				retBuffer.append(Str.getStr(STR_NO_BRAND_AUTH_FOR_PUBLISH)); // string.av.non.authorized.brand
				retBuffer.append("<br><br>");
			}
		}
		// check the country authority
		if (countryList != null) {
			// The whole list is checked in one call to UserSystem.hasCountries, and a null list
			// skips it. The two checks are independent, so both error blocks can appear.
			if (! UserSystem.hasCountries(countryList)) {
				foundError = true;
				retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size=2 face = \"Helvetica\" color=\"#FFFFFF\">&nbsp;&nbsp;");
				retBuffer.append(Str.getStr(STR_ERROR));  // string.error.erroroccurred
				retBuffer.append("</font></b></td></tr></table>");
				retBuffer.append(Str.getStr(STR_NO_COUNTRY_AUTHORITY_TO_PUBLISH)); // string.av.non.authorized.countries
				retBuffer.append("<br><br>");
			}
		}

		if (! foundError) {
			retBuffer.append("&nbsp;&nbsp;&nbsp;");
			retBuffer.append(Str.getStr(STR_NO_ERRORS_FOUND)); // string.av.no.errors
			retBuffer.append("<br><br>");
		}
	}
}
