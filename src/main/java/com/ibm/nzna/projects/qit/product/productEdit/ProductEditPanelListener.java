/*
 * Callback notified once a ProductEditPanel finishes rebuilding its form.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

public interface ProductEditPanelListener {
  public void refreshComplete();
}
