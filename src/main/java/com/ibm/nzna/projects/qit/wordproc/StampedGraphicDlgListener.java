/*
 * Callback that receives the name of a graphic picked in the stamped-graphic dialog.
 */
package com.ibm.nzna.projects.qit.wordproc;

public interface StampedGraphicDlgListener
{
    void stampGraphic(String graphicName);
}
