package com.ibm.nzna.projects.qit.doc.gui;

import java.util.Vector;

/**
 * Receives the chosen documents once selection ends and the panel can be dropped.
 */
public interface SelectDocListener {

    /**
    * Called after the selecting documents has completed and the panel is no longer needed.
    */
    void selectDocComplete(Vector documents);
}
