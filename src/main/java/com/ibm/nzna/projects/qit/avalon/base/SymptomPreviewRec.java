/*
 * Loads one symptom or symptom draft by its index through AvalonCache and renders a read-only HTML
 * preview of it. Each constructor stores the index and then runs the matching read method. That
 * method fills the string fields, builds the title table and sets dataValid. getPreviewHTMLSource
 * later fills a fixed template from those fields. While reading, the main window's status line
 * shows a reading message, and it is cleared afterward whether the read succeeds or fails; a
 * missing record or any exception leaves dataValid false, and the preview becomes a short
 * not-found page carrying the index.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.util.Vector;

public class SymptomPreviewRec implements AppConst
{
    /**
     * Capitalised placeholders are swapped for text by getPreviewHTMLSource: names starting with
     * STR_ become localized labels, and the rest become record values. The font tag opened before
     * TITLE_TABLE is closed and reopened by the table text from formatTitleTable, so the labels
     * after the table keep the same font.
     */
    private static String previewTemplate = "<html>"
                                            + "<body bgcolor=\"#FFFFFF\">"
                                            + "<p><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">TITLE</font></p>"
                                            + "<p><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">"
                                            + "TITLE_TABLE"
                                            + "  <font color=\"#800080\">STR_GEOS</font>:<br>GEOS<br><br>"
                                            + "  <font color=\"#800080\">STR_INTERNAL_NUM</font>:INTERNAL_NUM<br>"
                                            + "  <font color=\"#800080\">STR_ARCHIVED</font>:ARCHIVED<br>"
                                            + "  <font color=\"#800080\">STR_CREATE_DATE</font>:CREATEDATE<br>"
                                            + "  <font color=\"#800080\">STR_LAST_TOUCHED_ON</font>:LAST_TOUCHED_ON<br>"
                                            + "  <font color=\"#800080\">STR_LAST_TOUCHED_BY</font>:LAST_TOUCHED_BY<br>"
                                            + "  <font color=\"#800080\">STR_START_DATE</font>:START_DATE</font><br>"
                                            + "  <font color=\"#800080\">STR_STOP_DATE</font>:STOP_DATE</font><br>"
                                            + "</font></p>"
                                            + "</body></html>";

    /**
     * Index of the symptom or draft to read. The constructor sets it before the read runs, and it
     * is printed on both the preview and the not-found page.
     */
    private int symptomInd = 0;
    private String title = null;
    private String prettyCreateDate = null;
    private String prettyChangedTime = null;
    private String prettyDbUser = null;
    /**
     * Set true only at the end of a read that found a record and threw nothing; it selects which
     * page getPreviewHTMLSource returns.
     */
    private boolean dataValid = false;

    private String geos = null;
    private String archived = null;
    /**
     * HTML for the title table, or a single space when there are no titles; it is inserted at
     * TITLE_TABLE.
     */
    private String titleTable = null;
    /**
     * The start and stop dates get real values only from the draft read; the published read sets
     * both to a single space.
     */
    private String stopDate = null;
    private String startDate = null;

    /**
     * Reads a published symptom at construction time, so building this object performs the cache
     * read and updates the main window's status line.
     */
    public SymptomPreviewRec(SymptomDisplayRec displayRec)
    {
        symptomInd = displayRec.getSymptomInd();
        readPreviewInfo();
    }

    /**
     * Reads a symptom draft instead; the draft path is the only one that fills the start and stop
     * dates.
     */
    public SymptomPreviewRec(SymptomDraftDisplayRec displayRec)
    {
        symptomInd = displayRec.getSymptomInd();
        readDraftPreviewInfo();
    }

    /**
     * Does no reading of its own and only uses the fields filled at construction.
     */
    public String getPreviewHTMLSource()
    {
        if (dataValid)
        {
            String retStr = Text.replaceInStr(previewTemplate,"TITLE",title);
            // All label placeholders are replaced before any value placeholder because each bare
            // value name appears inside a label name, for example GEOS inside STR_GEOS and
            // START_DATE inside STR_START_DATE. Replacing the bare names first could also hit the
            // label placeholders.
            retStr = Text.replaceInStr(retStr,"STR_INTERNAL_NUM",Str.getStr(STR_INTERNAL_NUM));
            retStr = Text.replaceInStr(retStr,"STR_CREATE_DATE",Str.getStr(STR_CREATION_DATE));
            retStr = Text.replaceInStr(retStr,"STR_LAST_TOUCHED_ON",Str.getStr(STR_LAST_TOUCHED_ON));
            retStr = Text.replaceInStr(retStr,"STR_LAST_TOUCHED_BY",Str.getStr(STR_LAST_TOUCHED_BY));
            retStr = Text.replaceInStr(retStr,"STR_GEOS",Str.getStr(STR_GEOGRAPHY));
            retStr = Text.replaceInStr(retStr,"STR_ARCHIVED",Str.getStr(STR_ARCHIVED));
            retStr = Text.replaceInStr(retStr,"STR_STOP_DATE",Str.getStr(STR_STOP_DATE));
            retStr = Text.replaceInStr(retStr,"STR_START_DATE",Str.getStr(STR_START_DATE));
            retStr = Text.replaceInStr(retStr,"CREATEDATE",prettyCreateDate);
            retStr = Text.replaceInStr(retStr,"LAST_TOUCHED_BY",prettyDbUser);
            retStr = Text.replaceInStr(retStr,"LAST_TOUCHED_ON",prettyChangedTime);
            // The index becomes text by string concatenation, for example 4711 becomes "4711".
            retStr = Text.replaceInStr(retStr,"INTERNAL_NUM",symptomInd + "");
            retStr = Text.replaceInStr(retStr,"GEOS",geos);
            retStr = Text.replaceInStr(retStr,"ARCHIVED",archived);
            retStr = Text.replaceInStr(retStr,"STOP_DATE",stopDate);
            retStr = Text.replaceInStr(retStr,"START_DATE",startDate);
            retStr = Text.replaceInStr(retStr,"TITLE_TABLE",titleTable);
            return retStr;
        }
        else
        {
            // Used when the read found no record or failed; it still shows the index so the
            // missing record can be identified.
            return "<html><body><center>" + Str.getStr(STR_SYMPTOM_NOT_FOUND)
                      + "</center><br><br><b>SymptomInd:</b>" + symptomInd
                      + "</body></html>";
        }
    }

    private void readPreviewInfo()
    {
        // The status line is set before the read and cleared after the try block, so it is reset
        // both on success and after a logged exception.
        AppDefaultWin parentWin = MainWindow.getInstance();
        try {
            Symptom symptom = null;
            parentWin.setStatus(Str.getStr(STR_READING));
            // A null result skips every assignment below, so dataValid keeps its initial false and
            // the not-found page is shown.
            symptom = AvalonCache.readSymptom(symptomInd,
                                                false);
            if (symptom != null)
            {
                // The last element of the title list becomes the page heading; for example, with
                // three titles it is the one at index 2. An empty or null list gives the localized
                // unknown text.
                Vector titles = symptom.getSymptomTitles();
                Vector countries = symptom.getCountryList();
                if (titles != null && titles.size() > 0)
                    title = titles.elementAt(titles.size()-1).toString();
                else
                    title = Str.getStr(STR_UNKNOWN);

                // Countries are joined with a comma and a space and no trailing separator, so [US,
                // CA, MX] gives "US, CA, MX". With no countries the value is a single space.
                if (countries != null && countries.size() > 0)
                {
                    int i = 0;
                    int size = countries.size();
                    geos = "";
                    for (;i<size;i++)
                    {
                        geos += countries.elementAt(i).toString();
                        if (i < size-1)
                            geos += ", ";
                    }
                }
                else
                    geos = " ";

                // This path reads no start or stop date, so both placeholders show a single space.
                startDate = " ";
                stopDate = " ";

                // The creation time is used as returned, while the change time and the user id are
                // converted to display text through DateSystem and UserSystem.
                prettyCreateDate = symptom.getCreationTime();
                prettyChangedTime = DateSystem.prettyDateFromStamp(symptom.getChangedTime());
                prettyDbUser = UserSystem.getNameFromUserId(symptom.getDbUser());
                formatTitleTable(symptom);
                // This is reached only if a symptom was read and nothing above threw. Any exception,
                // including a bad cast of a title element, leaves the record invalid.
                dataValid = true;
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so construction does not fail because of it;
            // the caller sees only the not-found page.
            LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
            dataValid = false;
        }
        parentWin.setStatus(null);
    }

    /**
     * Follows the same steps as readPreviewInfo, but reads a draft and also formats its start and
     * stop dates.
     */
    private void readDraftPreviewInfo()
    {
        AppDefaultWin parentWin = MainWindow.getInstance();
        try {
            SymptomDraft symptom = null;
            parentWin.setStatus(Str.getStr(STR_READING));
            symptom = AvalonCache.readSymptomDraft(symptomInd,
                                                false);
            if (symptom != null)
            {
                Vector titles = symptom.getSymptomTitles();
                Vector countries = symptom.getCountryList();
                if (titles != null && titles.size() > 0)
                    title = titles.elementAt(titles.size()-1).toString();
                else
                    title = Str.getStr(STR_UNKNOWN);

                if (countries != null && countries.size() > 0)
                {
                    int i = 0;
                    int size = countries.size();
                    geos = "";
                    for (;i<size;i++)
                    {
                        geos += countries.elementAt(i).toString();
                        if (i < size-1)
                            geos += ", ";
                    }
                }
                else
                    geos = " ";

                // Only a null stop date is replaced by empty text below; a null start date is left
                // as DateSystem returned it.
                startDate = DateSystem.prettyDateFromDBDate(symptom.getStartDate());
                stopDate = DateSystem.prettyDateFromDBDate(symptom.getStopDate());
                prettyCreateDate = symptom.getCreationTime();
                prettyChangedTime = DateSystem.prettyDateFromStamp(symptom.getChangedTime());
                prettyDbUser = UserSystem.getNameFromUserId(symptom.getDbUser());
                if (stopDate == null)
                    stopDate = "";
                // A SymptomDraft is passed where a Symptom is expected, so the draft type is
                // assignable to Symptom and shares the title table code.
                formatTitleTable(symptom);
                dataValid = true;
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
            dataValid = false;
        }
        parentWin.setStatus(null);
    }

    /***************************************************************************
     * Builds the table of titles, each with its document class image.
     **************************************************************************/
    private void formatTitleTable(Symptom symptom)
    {
        // A null symptom or a null or empty title list fills TITLE_TABLE with a single space
        // instead of a table.
        if (symptom != null)
        {
            Vector titles = symptom.getSymptomTitles();
            if (titles != null && titles.size() > 0)
            {
                int size = titles.size();
                // The table text begins by closing the font tag the template opened before
                // TITLE_TABLE and ends by reopening the same font, which keeps the template's tags
                // balanced around the table.
                StringBuffer table = new StringBuffer("</font><TABLE BORDER=0>");

                SymptomTitle title = null;
                for (int i = 0;i<size;i++)
                {
                    // Each element is cast to SymptomTitle, so the title list must hold only that
                    // type.
                    title = (SymptomTitle)titles.elementAt(i);
                    table.append("<tr>");
                    // The image source is a file URL made of the temporary directory from
                    // PropertySystem, the platform separator and an image name chosen by document
                    // class.
                    table.append("<td><img src=\"file:/");
                    table.append(PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR));
                    table.append(File.separator);
                    // Document class indexes 1, 2 and 3 each pick one image file. Any other index
                    // appends no file name, so the path ends at the separator.
                    switch (title.getDocClass().getInd())
                    {
                        case 1:
                            table.append("ibm_confidential.gif");
                            break;
                        case 2:
                            table.append("ibm_dealer_confidential.gif");
                            break;
                        case 3:
                            table.append("unclassified.gif");
                            break;
                        default:
                            break;
                    }
                    table.append("\">");
                    table.append("</td>");
                    table.append("<td><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">");
                    // The title's own text goes next to its image, one table row per title, in
                    // list order.
                    table.append(title.toString());
                    table.append("</td>");
                    table.append("</tr>");
                }
                table.append("</table><br><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">");

                titleTable = table.toString();
            }
            else
                titleTable = " ";
        }
        else
            titleTable = " ";
    }

}
