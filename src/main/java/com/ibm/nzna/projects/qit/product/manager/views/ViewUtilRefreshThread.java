package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.product.manager.ProductManagementPanel;

import java.util.Vector;

/**
 * Worker thread for the ViewUtil's refresh date thread.
 * @see ViewUtil
 */
class ViewUtilRefreshThread implements Runnable {
	private String schema;
	private Vector products;
	private boolean deleteIfNotFound;
	private boolean readProjects;
	private boolean readDates;
	
	/**
	 * Create a worker thread to read the dates or projects for the
	 * specified product objects.
	 */
	public ViewUtilRefreshThread(String schema, Vector products, boolean deleteIfNotFound,
									boolean readDates, boolean readProjects) {
		this.schema = schema;
		this.products = products;
		this.deleteIfNotFound = deleteIfNotFound;
		this.readProjects = readProjects;
		this.readDates = readDates;
	}
	
	/**
	 * Read the dates or projects for the
	 * specified product objects.
	 */
	public void run() {
		// The running thread is published here while it works and cleared at the end of run.
		ProductManagementPanel.refreshDateThread = Thread.currentThread();
		
		if (products != null && products.size() > 0) {
			int size = products.size();
		
			// Every field being read shows "Reading ..." until a query replaces it. Only the dates query
			// resolves leftover placeholders.
			for (int i = 0; i < size; i++) {
				if (readDates)
					((ProductRow)products.elementAt(i)).setActualDate("Reading ...");
				if (readProjects)
					((ProductRow)products.elementAt(i)).setProject("Reading ...");
			}
		}

		try {
			// The panel is revalidated after each stage so placeholders and results appear as they
			// arrive.
			ProductManagementPanel.getInstance().revalidate();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Dates are read before projects, so deleteIfNotFound may remove products before their
		// projects are queried.
		if (readDates) {
			ViewUtil.readAnnounceDatesForProducts(schema, products, deleteIfNotFound);
			
			try {
				ProductManagementPanel.getInstance().revalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (readProjects) {
			ViewUtil.readProjectForProducts(schema, products, deleteIfNotFound);
			
			try {
				ProductManagementPanel.getInstance().revalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			ProductManagementPanel.getInstance().revalidate();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		ProductManagementPanel.refreshDateThread = null;
	}
}
