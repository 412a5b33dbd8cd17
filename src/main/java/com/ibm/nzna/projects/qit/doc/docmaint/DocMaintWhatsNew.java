package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUp;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUpListener;

import java.awt.Point;

/**
 * a class to show the whats new frames for document maintenance
 */
public class DocMaintWhatsNew implements WhatsNewPopUpListener, AppConst {
    private static final int WHATSNEW_START = 0;
    private static final int WHATSNEW_TWO = 1;
    private static final int WHATSNEW_THREE = 2;
    private static final int WHATSNEW_FOUR = 3;
    private static final int WHATSNEW_STOP = 4;

    /**
     * locations, titles and content are indexed by the WHATSNEW_ constants 0 to 4, so each array
     * must hold exactly five entries, one per frame.
     */
    private static Point[] locations = {
            new Point(170, 100), new Point(170, 100),
            new Point(170, 100), new Point(170, 100),
            new Point(170, 100)
    };
    private static int[] titles = {
            STR_DOCUMENT_MAINT, STR_WHATSNEW_TRANSLATE, STR_TRANSLATION_MAY_BE_REQUIRED, STR_DOCUMENT_EXPORT_IMPORT, STR_FIND
    };

    private static int[] content = {
            STR_WHATS_NEW_DOCMAINT_ONE, STR_WHATS_NEW_DOCMAINT_TWO, STR_WHATS_NEW_DOCMAINT_THREE, STR_WHATS_NEW_DOCMAINT_FOUR, STR_WHATS_NEW_DOCMAINT_FIVE
    };

    private DocMaintPanel panel = null;
    private int whatsNewIndex = WHATSNEW_START;

    /**
     * shows the first whats new frame if the property is set
     */
    public DocMaintWhatsNew(DocMaintPanel panel) {
        //generate a whatsnew panel
        if (PropertySystem.getBool(PropertySystem.PROPERTY_SHOW_WHATS_NEW)) {
            // panel is set only when the property is on. Otherwise no frame is shown and panel
            // stays null.
            this.panel = panel;

            showWhatsNew(WHATSNEW_START);
        }
    }

    private void showWhatsNew(int index) {
        WhatsNewPopUp win = WhatsNewPopUp.getInstance();

        whatsNewIndex = index;

        // The pop-up is a shared instance and this runs for every frame. Removing the listener
        // before adding it keeps this object registered only once.
        win.removeWhatsNewPopUpListener(this);
        win.addWhatsNewPopUpListener(this);
        win.setRelativeParent(GUISystem.getParentDefWin(panel));
        win.setLocation(locations[whatsNewIndex]);
        win.setTitle(Str.getStr(titles[whatsNewIndex]));
        win.setContent(Str.getStr(content[whatsNewIndex]));

        win.setVisible(true);
        win.toFront();
    }

    /**
     * this method will be called when whats new is clicked.
     * we then show the next frame, wrapping back to the first.
     */
    public void whatsNewPerformed(WhatsNewPopUp popUp) {
        //advance the index
        whatsNewIndex++;
        // After the fifth frame (index 4) the index wraps to 0, so clicking cycles through the
        // frames endlessly.
        if (whatsNewIndex > 4)
            whatsNewIndex = 0;

        showWhatsNew(whatsNewIndex);
    }
}
