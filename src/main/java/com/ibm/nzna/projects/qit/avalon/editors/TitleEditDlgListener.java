/*
 * Callback that receives the edited title vector on save, or null on cancel.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import java.util.Vector;

public interface TitleEditDlgListener {
    public void titleEditDlgClosed(Vector titles);
}
