/*
 * Empty lightweight Swing component with no behaviour of its own.
 */
package com.ibm.nzna.projects.qit.gui;

import javax.swing.JComponent;

public class IEBrowser extends JComponent
{
}
