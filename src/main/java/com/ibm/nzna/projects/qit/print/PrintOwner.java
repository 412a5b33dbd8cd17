package com.ibm.nzna.projects.qit.print;

import java.awt.PrintJob;

/**
 *  This class is an interface to enforce a common approach to the printing of panels.
 *
 */

public interface PrintOwner{

    /** Called when printing to a printer */
    public void printToPrinter( PrintJob printJob );


}
