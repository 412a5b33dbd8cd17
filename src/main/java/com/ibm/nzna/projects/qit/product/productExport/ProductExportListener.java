package com.ibm.nzna.projects.qit.product.productExport;

/**
 * Allows the calling classes to be notified of product export events. This 
 * is important (and not event-ized by the way), because a product export event
 * can take a long time.
 */
public interface ProductExportListener
{
	/**
	 * totalCount is the running number of products written, starting at 1.
	 */
	public void productExported(int totalCount);
	public void productExportStatusChange(String status);
	/**
	 * This is called once at the end of every export, whatever the outcome.
	 */
	public void productExportComplete();
}
