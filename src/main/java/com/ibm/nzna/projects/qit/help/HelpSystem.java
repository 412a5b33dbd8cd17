package com.ibm.nzna.projects.qit.help;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

/**
 * Help system.  This is separated out from the HTML documentation
 * display window to keep the two distinct.
 *
 */

public class HelpSystem
    implements Runnable, AppConst
{
    //help window
    private HelpWindow helpWindow = null;
    /**
     * The last instance constructed. getInstance returns null until a HelpSystem has been created.
     */
    private static HelpSystem helpSystem = null;

    public HelpSystem()
    {
        helpSystem = this;
    }

    /**
     * Get the single instance of the help system.
     *
     */

    public static HelpSystem getInstance()
    {
        return(helpSystem);
    }

    /**
     * When context sensitive help is needed...simply drop this in the
     * code.  It will display the help system with the file given.
     *
     * @param       filename        help file
     */

    public static void showHelp(String filename)
    {
        // The page name travels as the thread name, which run reads back. Each request gets its
        // own thread, so the caller does not wait on the modal window.
        new Thread(getInstance(), filename).start();
    }

    /**
     * Shows the help page based on the page name passed in.
     *
     */

    public void run()
    {
        //get the thread name...thread name contains the help page to show.
        String page = Thread.currentThread().getName();

        try
        {
            String contents = null;
            String tmp = null;

            contents = Constants.getStrConst("IT_HELP_URL");

            //in case the property is not found set it too a default.
            if (contents == null || contents.length() == 0)
            {
            	// Fallback base used when the constant is missing or empty.
            	contents = "http://docs.example/qit_online_help/docs";
            }

            // For example, a page of a\b.html becomes base/<property 36>/a/b.html once the
            // backslashes are replaced below.
            page = contents + "/" + PropertySystem.getString(PropertySystem.PROPERTY_LANGUAGEFILE) + "/" + page;

            //replace all \'s with /'s
            if (page.indexOf("\\") >= 0)
            {
                // Backslashes from file-style names are not valid separators in a URL path.
                page = Text.replaceAllStrInStr(page, "\\", "/");
            }

            HelpWindow window;
            boolean created = false;
            synchronized (this)
            {
                if (helpWindow == null)
                {
                    helpWindow = new HelpWindow(page);
                    created = true;
                }
                window = helpWindow;
            }

            if (created)
            {
                // The window is modal, so setVisible blocks this thread until it closes. Disposing
                // and clearing the field afterwards makes the next request build a fresh window.
                // Requests made while it is open take the else branch and reuse it.
                window.setVisible(true);
                window.dispose();
                synchronized (this)
                {
                    helpWindow = null;
                }
            }
            else
            {
                window.showHelp(page);
            }

        }
        catch (Exception e)
        {   //if exception occurs...close the help window if it exists
            //to not have the window open but no help displayed
            if (helpWindow != null)
            {
                helpWindow.dispose();
            }

            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_HELPFILENOTFOUND) + " " + page);
        }
    }

    /**
     * Gets the help windows.
     *
     */

    public static HelpWindow getHelpWindow()
    {
        return(getInstance().helpWindow);
    }
}
