package com.ibm.nzna.projects.qit.doc.docedit;

/**
 * Listen for an import of an external document editor
 */
public interface ExtBodyEditProcessListener
{
  /**
   * Called only after a reimport stored the edited body successfully.
   */
  public void bodyReimportComplete();
}
