/*
 * Wizard step that runs a document export and shows its progress. When the step is shown,
 * refreshInfo seeds the exported and rejected counters from the export properties and creates a
 * DocumentExport with this step as its listener. The export then reports back through the listener
 * callbacks, which rewrite the counter and status labels. On completion the step writes a
 * statistics block to the log, closes the log section, removes the log file alias and, for source
 * 1, closes the document editor. Cancelling stops a running export and closes the log section, so
 * completion and cancel share the export and property fields.
 */
package com.ibm.nzna.projects.qit.doc.docExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentEditor;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public class ProcessStep extends WizardStep 
implements AppConst, DocConst, DocumentExportListener {
	
	/**
	 * Supplies the starting counts, the log file name, the source and the document editor, and is
	 * also handed to the DocumentExport.
	 */
	private DocumentExportProperty exportProperty = null;
	private Wizard wizardPanel = null;
	
	private JLabel st_STATUS = new JLabel(Str.getStr(STR_PLEASE_WAIT_EXPORT_DOCUMENT));
	private JLabel st_LOGFILE = new JLabel(" ");
	
	private JLabel st_DOCUMENTS_EXPORT = new JLabel(Str.getStr(STR_DOCUMENT_EXPORTED));
	private JLabel st_DOCUMENTS_REJECT = new JLabel(Str.getStr(STR_DOCUMENT_REJECTED));
	private JLabel st_TOTAL_EXPORT = new JLabel("0");
	private JLabel st_TOTAL_REJECT = new JLabel("0");
	
	private DocumentExport documentExport = null;
	
	/**
	 * Set on the first refreshInfo so that showing the step again does not create a second export;
	 * nothing here clears it.
	 */
	private boolean runningExport = false;
	
	/**
	* Constructor.
	*
	* @param wpnl The wizard this step belongs to.
	* @param ex The export properties.
	*/
	public ProcessStep(Wizard wpnl, DocumentExportProperty ex) {
		ProcessStep.this.wizardPanel = wpnl;
		ProcessStep.this.exportProperty = ex;
		st_TOTAL_EXPORT.setFont(new Font("Helv", Font.BOLD, 10));
		st_TOTAL_REJECT.setFont(new Font("Helv", Font.BOLD, 10));
		st_DOCUMENTS_EXPORT.setFont(new Font("Helv", Font.BOLD, 10));
		st_DOCUMENTS_REJECT.setFont(new Font("Helv", Font.BOLD, 10));
		st_STATUS.setHorizontalAlignment(JLabel.CENTER);
		st_LOGFILE.setHorizontalAlignment(JLabel.CENTER);
		
		setLayout(null);
		
		add(st_STATUS);
		add(st_DOCUMENTS_EXPORT);
		add(st_DOCUMENTS_REJECT);
		add(st_TOTAL_EXPORT);
		add(st_TOTAL_REJECT);
		add(st_LOGFILE);
	}
	
	/**
	* Position components.
	*/
	public void doLayout() {
		Dimension d = getSize();
		int y = GUISystem.getRowHeight();
		int x = 0;
		// Rows run down from y=30: export row, reject row one row height lower, then a two-row gap
		// before status and log file; with a row height of 20 that gives 30, 50, 110 and 130.
		int i = 30;

		st_DOCUMENTS_EXPORT.setBounds(20, i, 130, y);
		st_TOTAL_EXPORT.setBounds(180, i, 50, y);
		i += y;
		st_DOCUMENTS_REJECT.setBounds(20, i, 130, y);
		st_TOTAL_REJECT.setBounds(180, i, 80, y);
		i += y * 3;
		st_STATUS.setBounds(30, i, d.width - 30, y);
		i += y;
		st_LOGFILE.setBounds(30, i, d.width - 30, y);
	}
	
	/**
	* Save info.
	*
	* @return True if all info saved.
	*/
	public boolean saveInfo() {
		return true;
	}
	
	/**
	* Refresh info. Main panel calls this when the panel is `shown'
	*/
	public void refreshInfo() {
		if (!runningExport) {
			runningExport = true;
			// Counters start from the property's current totals rather than from zero.
			st_TOTAL_EXPORT.setText(String.valueOf(exportProperty.getExportSuccess()));
			st_TOTAL_REJECT.setText(String.valueOf(exportProperty.getExportFailure()));			
		    // This step is passed as the listener, so the progress callbacks below update its
		    // labels.
		    documentExport = new DocumentExport(exportProperty,ProcessStep.this);
		}
	}
	
	/**
	* Get title of the panel. For wizard panel to display to user.
	*
	* @return Title.
	*/
	public String getTitle() {
		return new String(Str.getStr(STR_DOCUMENT_EXPORT_PROCESSSTEP_TITLE));
	}
	
	/**
	 * num is the running total, shown as-is, not an increment.
	 */
	public void documentExported(int num) {
		st_TOTAL_EXPORT.setText(new StringBuffer("").append(num).toString());
	}	
	
	public void documentRejected(int num) {
		st_TOTAL_REJECT.setText(new StringBuffer("").append(num).toString());
	}	
	
	public void documentExportStatusChange(String msg) {
		st_STATUS.setText(msg);
	}	
	
	public void documentExportComplete() {
		st_STATUS.setText(Str.getStr(STR_EXPORT_COMPLETE));
		
		st_LOGFILE.setText(Str.getStr(STR_LOGFILE)+": "+exportProperty.getLogFileName());
		
		wizardPanel.showButtons(false,false,false,true);
		
		// The statistics block is written before the section is ended below, so it lands inside
		// the export's log section.
		LogSystem.log(LogSystem.LOG_ALWAYS, "Export Complete at: "+new CDate(CDate.DATE_STAMP).today());
		LogSystem.log(LogSystem.LOG_ALWAYS, "\n");
		LogSystem.log(LogSystem.LOG_ALWAYS, "**************** EXPORT STATS ****************");
		LogSystem.log(LogSystem.LOG_ALWAYS, "DOCUMENTS SUCCESSFULLY EXPORTED "+String.valueOf(exportProperty.getExportSuccess()));
		LogSystem.log(LogSystem.LOG_ALWAYS, "DOCUMENTS REJECTED              "+String.valueOf(exportProperty.getExportFailure()));
		// Total is the sum of the two counts; for example, 12 exported and 3 rejected logs 15.
		LogSystem.log(LogSystem.LOG_ALWAYS, "TOTAL DOCUMENTS PROCESSED       "+String.valueOf((exportProperty.getExportSuccess()+exportProperty.getExportFailure())));
		LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");
		
		// Ends the log section and removes the alias keyed by the log file name; cancel does the
		// same, guarded by exportProperty.
		LogSystem.endLogSection(LogSystem.LOG_ALWAYS);
		LogSystem.removeAlias(exportProperty.getLogFileName());
		
		// If the export source is Document Editor, make sure you close the document editor
		// as soon as the export is done.
		if ((exportProperty.getSource() == 1)) {
			DocumentEditor docEd = exportProperty.getDocEditor();
			// The editor is closed through the default window that contains it.
			AppDefaultWin window = GUISystem.getParentDefWin(docEd);
			window.closePanel(docEd,null);
		}

		documentExport = null;
		// cancel() closes the log section while exportProperty is set, so both must be cleared
		// together. Once both are null, a late cancel does nothing.
		exportProperty = null;
	}
	
	/**
	 * Before the export is created, documentExport is null, so only the log section is closed.
	 */
	protected void cancel() {
		if (documentExport != null) {
			documentExport.cancel();
			LogSystem.log(LogSystem.LOG_ALWAYS, "Exported Cancelled at: "+new CDate(CDate.DATE_STAMP).today());
		}
		if (exportProperty != null) {
			LogSystem.endLogSection(LogSystem.LOG_ALWAYS);
			LogSystem.removeAlias(exportProperty.getLogFileName());
		}
	}
	
	/**
	 * Updates the same labels as documentExported and documentRejected.
	 */
	public void exported(int num) {
		st_TOTAL_EXPORT.setText(new StringBuffer("").append(num).toString());
	}
	
	public void notExported(int num) {
		st_TOTAL_REJECT.setText(new StringBuffer("").append(num).toString());
	}
	
}
