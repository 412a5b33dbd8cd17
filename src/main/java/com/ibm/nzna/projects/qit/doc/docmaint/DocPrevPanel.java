package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * a panel holding a browser used to preview the selected document
 */
public class DocPrevPanel extends JPanel implements AppConst, DocConst {
    private static final String THREAD_REFRESHPREVIEWINFO = "RefreshPreview";

    private DocumentRow docRow = null;
    private DocMaintPanel docMaintPanel = null;
    private boolean inRefresh = false;
    //browser instance
    private Browser browser = GUISystem.createBrowser();

    /**
     * The browser component goes into the BorderLayout centre and takes the whole panel.
     */
    public DocPrevPanel(DocMaintPanel parent) {
        setLayout(new BorderLayout());

        //add the browser
        add(browser.getComponent());

        docMaintPanel = parent;
    }

    public Dimension getMinimumSize() {
        // The height drops to 0 while the parent's preview is hidden, so the surrounding layout
        // can collapse it. The width stays 100.
        if (docMaintPanel.getPreviewShowing())
            return new Dimension(100, 10);
        else
            return new Dimension(100, 0);
    }

    public Dimension getPreferredSize() {
        // Preferred equals minimum, so the panel never asks for more than 10 pixels of height.
        return getMinimumSize();
    }

    /**
     * method will be called when a new document is selected from the parent object
     */
    public void setDocument(DocumentRow docRow) {
        StringBuffer info = new StringBuffer();
        int rc = 0;

        //clear the page html
        info.append("<html><body><font size=2 face=\"Helvetica\"><center>");
        // The placeholder page goes up before the read and stays while readDocument runs.
        info.append(Str.getStr(STR_READING_PREVIEW));
        info.append("</center></font></body></html>");
        browser.setPageContent(info.toString());
        info = null;

        try {
            //use a document object to retrieve the document.
            //run in event thread as we want to wait for it to complete
            //before continuing
            rc = docRow.readDocument(false);

            //once the document has been read launch the viewer
            if (rc == 0) {
                docRow.getDocument();
            }
            else
                LogSystem.log(LogSystem.LOG_ALWAYS,
                        "Cannot read Document Preview. rc:" + rc);
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }

    }

    /**
     * shows a not implemented message in the preview browser.
     */
    private void readPreviewInfo() {
        StringBuffer msgStr = null;
        AppDefaultWin win = GUISystem.getParentDefWin(this);

        win.setStatus(Str.getStr(STR_READING_PREVIEW));
        msgStr = new StringBuffer();
        msgStr.append("<html><body><center><font face=\"Helvetica, Arial\"" +
                " size=2>");
        msgStr.append(Str.getStr(STR_NO_PREVIEW_INFO));
        msgStr.append("<br><br><h2>NOT IMPLEMENTED!</h2></font></center></body></html>");
        browser.setPageContent(msgStr.toString());

        msgStr = null;
        Qit.setEnabled(true);
        win.setStatus(null);
    }

    /**
     * will be called to create whatever is needed to select the preview output
     */
    public void setPreviewOutput() {
    }

    /**
     * called when we close
     */
    public void close() {
    }
}
