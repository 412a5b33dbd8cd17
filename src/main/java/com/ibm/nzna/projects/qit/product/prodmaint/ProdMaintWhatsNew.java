/*
 * Steps through three "what's new" tips about the product panel, shown in the shared
 * WhatsNewPopUp, but only when the show-what's-new property is on. The three arrays are read in
 * parallel by step index. Each time the popup reports an action, the step moves forward and goes
 * back to the first tip after the last one.
 */
package com.ibm.nzna.projects.qit.product.prodmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUp;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUpListener;

import java.awt.Point;

/**
 * <code> ProdMaintWhatsNew </code><br>
 */
public class ProdMaintWhatsNew implements WhatsNewPopUpListener, AppConst {

    private static final int WHATSNEW_START = 0;
    private static final int WHATSNEW_VIEW = 1;
    private static final int WHATSNEW_STOP = 2;

    /**
     * All three tips use the same position, and every array must have exactly one entry per step,
     * 0 through WHATSNEW_STOP.
     */
    private static Point[] locations = { new Point(170,100), new Point(170,100), new Point(170,100) };
    private static int[] titles = { 1533, STR_VIEWS, STR_BOOKMARK };
    private static int[] content = { 1532, 1531, 1530 };

    // components
    private ProdMaintPanel panel = null;
    private int whatsNewIndex = 0;

    /**
     * <code> showWhatsNew </code><br>
     */
    private void showWhatsNew (int ind) {
        WhatsNewPopUp wnp = WhatsNewPopUp.getInstance();

        whatsNewIndex = ind;
        // Removing this listener before adding it again stops it from being registered twice on
        // the shared popup.
        wnp.removeWhatsNewPopUpListener(this);
        wnp.addWhatsNewPopUpListener(this);
        wnp.setRelativeParent(GUISystem.getParentDefWin(panel));
        wnp.setLocation(locations[ind]);
        wnp.setTitle(Str.getStr(titles[ind]));
        wnp.setContent(Str.getStr(content[ind]));
        wnp.setVisible(true);
        wnp.toFront();
    }

    /**
     * <code> whatsNewPerformed </code><br>
     * (Method Overridden)
     */
    public void whatsNewPerformed(WhatsNewPopUp wnp) {

        whatsNewIndex++;
        // The step wraps around, so after tip 2 the next one shown is tip 0.
        if (whatsNewIndex > WHATSNEW_STOP)
            whatsNewIndex = WHATSNEW_START;

        showWhatsNew(whatsNewIndex);
    }

    /**
     * <code>Constructor</code><br>
     */
    public ProdMaintWhatsNew(ProdMaintPanel p) {

        // When the property is off, panel stays null and no tip is shown.
        if (PropertySystem.getBool(PropertySystem.PROPERTY_SHOW_WHATS_NEW)) {
            panel = p;
            showWhatsNew(WHATSNEW_START);
        }
    }
}
