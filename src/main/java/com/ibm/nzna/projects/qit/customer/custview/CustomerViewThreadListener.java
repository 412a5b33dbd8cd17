/*
 * Callback that CustomerViewThread invokes once with the view name and the rows it collected.
 */
package com.ibm.nzna.projects.qit.customer.custview;

import java.util.Vector;

/**************************************************************************/

public interface CustomerViewThreadListener
{
    void                     customerViewComplete(String viewName,
                                                  Vector  updatedResults);

}
