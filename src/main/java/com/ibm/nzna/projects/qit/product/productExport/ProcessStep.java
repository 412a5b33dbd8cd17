package com.ibm.nzna.projects.qit.product.productExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * Process step for the export wizard
 */
public class ProcessStep extends WizardStep implements AppConst, ProductConst, ProductExportListener {
	private ProductExportProperty exportProperty = null;
	private Wizard wizardPanel = null;
	private JLabel st_STATUS = new JLabel("Please wait, exporting the products you selected");
	private JLabel st_PRODUCTS = new JLabel("Products Exported: ");
	private JLabel st_TOTAL = new JLabel("0");
	private JLabel st_EXPORT_STATUS = new JLabel("");
	private ProductExport productExport = null;
	private boolean runningExport = false;

	/**
	 * Creates the process step
	 */
	public ProcessStep(Wizard w, ProductExportProperty p) {
		wizardPanel = w;
		exportProperty = p;

		// The exported count is shown in bold.
		st_TOTAL.setFont(new Font("Helv", Font.BOLD, 10));
		st_EXPORT_STATUS.setHorizontalAlignment(JLabel.CENTER);
		setLayout(null);
		add(st_STATUS);
		add(st_PRODUCTS);
		add(st_TOTAL);
		add(st_EXPORT_STATUS);
	}

	/**
	 * Lays out the components on the panel
	 */
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 0;
		int y = 30;

		// With a row height of 20, the status line sits at y=30, the count line at y=110 and the
		// export status at y=150.
		st_STATUS.setBounds(30, y, (size.width - 60), rowHeight);
		y += (rowHeight * 4);
		st_PRODUCTS.setBounds(x + 40, y, 120, rowHeight);
		st_TOTAL.setBounds(x + 160, y, 80, rowHeight);
		y += (rowHeight * 2);
		st_EXPORT_STATUS.setBounds(0, y, size.width, rowHeight);
	}

	/**
	 * Nothing to save on this step
	 */
	public boolean saveInfo() {
		return (true);
	}

	/**
	 * If the export has not started, kick it off.
	 */
	public void refreshInfo() {
		// runningExport is never cleared, so each instance starts at most one export, and
		// returning to this step does not run it again.
		if (!runningExport) {
			runningExport = true;
			LogSystem.log(LogSystem.LOG_ALWAYS, "Export Started");
			// The constructor starts its own thread, so the listener callbacks below arrive on
			// that export thread.
			productExport = new ProductExport(exportProperty, this);
		}
	}

	/**
	 * Returns the title of this step and is dynamically
	 * called when the step is displayed
	 */
	public String getTitle() {
		return (Str.getStr(STR_EXPORT_WIZ_TITLE_EXPORTING));
	}

	/**
	 * Called by the ProductExport class when a product has been exported.
	 * This method allows us to update the products exported count.
	 */
	public void productExported(int totalCount) {
		st_TOTAL.setText(new StringBuffer("").append(totalCount).toString());
	}

	/**
	 * Called when the status of the export changes. This way we can
	 * set a message on screen of what is happening.
	 */
	public void productExportStatusChange(String status) {
		st_EXPORT_STATUS.setText(status);
	}

	/**
	 * Called when the export is complete
	 */
	public void productExportComplete() {
		st_EXPORT_STATUS.setText(Str.getStr(STR_COMPLETE));
		// This is the same button set the wizard uses on its finish step, so the user can move on
		// once the export ends.
		wizardPanel.showButtons(false, true, false, true);
		// Clearing the reference makes any later cancel a no-op.
		productExport = null;
	}

	/**
	 * If something calls cancel, we must stop the exporter
	 */
	protected void cancel() {
		// productExport is null before the export starts and after it completes.
		if (productExport != null)
			productExport.cancel();
	}
}
