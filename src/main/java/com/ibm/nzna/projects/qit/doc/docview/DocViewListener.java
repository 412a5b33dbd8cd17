package com.ibm.nzna.projects.qit.doc.docview;

/**
 * Callbacks that bracket a refresh of a DocViewRec, one call as it starts and one as it stops.
 */
public interface DocViewListener
{
  /**
   * Informs the listener that the view has started to refresh itself now.
   *
   * @param docView
   */
  public void docViewStarted(DocViewRec docView);

  /**
   * Informs the listener that the view has finished refreshing itself now.
   *
   * @param docView
   */
  public void docViewStopped(DocViewRec docView);
}
