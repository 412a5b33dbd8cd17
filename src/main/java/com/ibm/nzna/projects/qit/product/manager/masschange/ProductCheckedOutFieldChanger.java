/*
 * Holds a stop flag that stopProcess clears. beginProcess takes product ids, a user id, an action
 * type and comments, and returns false.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.product.ProductConst;

import java.util.Vector;

public class ProductCheckedOutFieldChanger implements ProductConst, AppConst {
  private boolean        continueProcess = true;

  public ProductCheckedOutFieldChanger() {
  }

  public boolean beginProcess(final Vector processVector, final Object userId, final String actionType, final String comments) {
    return false;  
  }

  /**
    * Stops this process.
    */
  public void stopProcess() {
    // Nothing else here reads this flag.
    continueProcess = false;
  }
}
