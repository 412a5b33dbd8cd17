package com.ibm.nzna.projects.qit.admin.stats;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Render Statistics output
 */
public class StatsPanel extends JPanel
                        implements DocConst, PrintPanel, PreviewPanel,
						Runnable, ActionListener, AppConst, QuestPanel {
	// export file formats
	private static final int EXPORT_HTML = 1;
	/**
	 * This is the default until run reads the nav panel's export type.
	 */
	private static final int EXPORT_COMMA = 2;

	/** The template to use. The STR_ and VALUE_ markers are replaced when populated */
	private String template = "<html><body bgcolor=\"#FFFFFF\">" +
					"<p><font face=\"Arial, Helvetica, sans-serif\" size=\"4\">" +
					"STR_STATISTICS</font><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><br>" +
					"  <font color=\"800080\">STR_DATE:</font> VALUE_DATE</font></p>" +
					"<p><font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"800080\">" +
					"STR_EXPORTNAME:</font><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"> " +
					"  VALUE_EXPORTNAME<br>" +
					"  <font color=\"800080\">STR_RUNBY:</font> VALUE_DBUSER</font></p>" +
					"<p><font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"800080\">" +
					"STR_ROWS_EXPORTED:</font><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"> " +
					"  VALUE_ROWS_EXPORTED</font></p>" +
					"<p><font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"800080\">" +
					"STR_ABOUT:</font><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><br>" +
					"  VALUE_ABOUT</font> </p>" +
					"<p><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><br>" +
					"  </font> </p>";

	/**
	 * Of the STR_ and VALUE_ markers, this page only contains STR_STATISTICS.
	 */
	private String waitTemplate = "<html><body bgcolor=\"#FFFFFF\">" +
					"<p><font face=\"Arial, Helvetica, sans-serif\" size=\"4\">" +
					"STR_STATISTICS</font><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><br>" +
					"  <font color=\"800080\">Please wait, your statistics are being exported:</font></p>";

	/**
	 * These values are compared with navPanel.getSelectedExport(). Any other value leaves the
	 * VALUE_EXPORTNAME and VALUE_ABOUT markers unreplaced, and run exports nothing.
	 */
	protected final static int EXPORT_DOCUMENT_CHANGES = 1;
	protected final static int EXPORT_DOCUMENT_NOCHANGES = 2;
	protected final static int EXPORT_PRODUCTS = 3;
	protected final static int EXPORT_ACTIVE_PRODUCTS = 4;

	// Controls
	private Browser browser = null;
	private ActionButton pb_CLOSE = null;
	// Output from the exports
	private String currentOutput = "";
	private JTextArea mle_OUTPUT = new JTextArea();
	private JScrollPane scr_OUTPUT = new JScrollPane(mle_OUTPUT);
	/**
	 * This is set after the first successful cache preload in run.
	 */
	private boolean readCache = false;
	private boolean oddLine = false;
	// Current export being run
	private int currentExport = 0;
	private int rowsExported = 0;
	// the nav panel for this panel
	private StatsNavPanel navPanel = null;
	// true while an export thread is running
	private volatile boolean threadRunning = false;
	private AppDefaultWin parentWin = null;
// Export settings
	private String userId = null;
	// export type - HTML or comma separated
	private int exportType = EXPORT_COMMA;

	/**
	 *	Initialize this, and all controls
	 */
	public boolean initialize() {
		navPanel = new StatsNavPanel();
		browser = GUISystem.createBrowser();
		setOpaque(false);
		// now initialize these
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE));
		pb_CLOSE.addActionListener(this);
		navPanel.addActionListener(this);
		mle_OUTPUT.setEditable(false);
		// With a null layout, positions come only from doLayout, so the constraint given to the
		// browser below does not place it.
		setLayout(null);
		add(browser.getComponent(), BorderLayout.CENTER);
		add(scr_OUTPUT);

 		return true;
	}

	/**
	 *	Layout the panel.
	 */
	public void doLayout() {
		Dimension size = this.getSize();

		super.doLayout();
		// The browser takes the top half and the output area the bottom half. An odd height such
		// as 301 gives each 150 pixels, leaving the last row uncovered.
		browser.getComponent().setBounds(0, 0, size.width, size.height/2);
		scr_OUTPUT.setBounds(0, size.height/2, size.width, size.height/2);
	}

	/**
	 *	Initialize any components which rely on the parent win being
	 *	set up
	 */
	public void start() {
		parentWin = GUISystem.getParentDefWin(this);
		// This needs the panel to already be inside its parent window. parentWin is used later by
		// close and by every StatsExport.
		parentWin.addActionComponent(this, pb_CLOSE);
		// make sure the full cache is used
		TypeCategory.setFullCache(true);
	}

	/**
	 *	Return the icon for this panel
	 */
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.SMALL_STATISTICS);
	}

	/**
	 *	Handle button actions
	 *	@param ActionEvent e
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CLOSE) {
			parentWin.closePanel(this, null);
		}
		else if ((e.getSource() == navPanel) && (!threadRunning)) {
			currentExport = navPanel.getSelectedExport();
			// The wait page is set on the event thread before the export thread starts, so it
			// appears at once.
			browser.setPageContent(populateWaitTemplate());
			threadRunning = true;
			// Run select in another thread so we can show dialog whilst exporting
			new Thread(this).start();
		}
	}

	/**
	 *	Return the name of this panel
	 *	@return String
	 */
	public String getName() {
		return Str.getStr(STR_STATISTICS);
	}
	/**
	 *	Return if this is bookmarkable
	 */
	public boolean bookmark() {
		return false;
	}

	/**
	 *	This panel was selected.
	 */
	public void panelSelected() {
	}
	/**
	 *	This panel was de-selected
	 */
	public void panelDeselected() {
	}

	/**
	 *	Return the nav panel for this panel
	 *	@return NavPanel
	 */
	public NavPanel getDefaultNavPanel() {
		return navPanel;
	}

	/**
	 *	Cut the currently selected text. This is optional and
	 *	should return FALSE if this is not supported
	 */
	public boolean cutText() {
		return false;
	}

	/**
	 *	Paste the currently selected text. This is optional and
	 *	should return FALSE if this is not supported
	 */
	public boolean pasteText() {
		return false;
	}

	/**
	 *	Copy the currently selected text. This is optional and
	 *	should return FALSE if this is not supported
	 */
	public boolean copyText() {
		return false;
	}

	/**
	 *	refresh this panel
	 */
	public void refresh() {
		String output = null;
		currentExport = EXPORT_DOCUMENT_CHANGES;

		output = populateTemplate();
		// The template leaves body and html open, so refresh closes them here. currentOutput keeps
		// the unclosed text.
		browser.setPageContent(output+"</body></html>");
		currentOutput = output;
	}
	/**
	 *	Can we stop this panel
	 *	@return true if this can stop now
	 */
	public boolean shutdown() {
		return !threadRunning;
	}

	/**
	 *	stop this panel
	 *	@return true if stopped
	 */
	public boolean stop() {
		// The full cache and the cleared categories are only reset when no export is running.
		// Otherwise the panel reports that it cannot stop and stays open.
		if (!threadRunning) {
			// ensure we have told the nav bar to do what it needs to
			panelDeselected();
			// switch the cache back!
			TypeCategory.setFullCache(false);
			// now clear the cache
			TypeCategory.removeFromCache("machine");
			TypeCategory.removeFromCache("partnum");
			TypeCategory.removeFromCache("model");
			TypeCategory.removeFromCache("subcategory");
		}
		else {
			GUISystem.printBox("Info","Please wait until the Export you are doing completes");
		}
		return !threadRunning;
	}

	/**
	 *	Return the component to add panel to, which will usually
	 *	be "this", but in some cases may not be.
	 *	@return JComponent
	 */
	public JComponent getJComponent() {
		return this;
	}

	/**
	 *	Populate the wait template
	 */
	private String populateWaitTemplate() {
		String returnTemplate = waitTemplate;

		returnTemplate = Text.replaceInStr(returnTemplate, "STR_DATE", Str.getStr(STR_DATE));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_EXPORTNAME", Str.getStr(STR_EXPORT_NAME));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_PLEASEWAIT", Str.getStr(STR_PLEASE_WAIT));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_ABOUT", Str.getStr(STR_ABOUT));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_STATISTICS", Str.getStr(STR_STATISTICS));

		// add in values.

		returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_DATE", DateSystem.getDate(CDate.DATE_DATE));


		// This uses the same export names as populateTemplate, except EXPORT_PRODUCTS, which takes
		// its name from string 299 here.
		switch (currentExport) {
			case EXPORT_DOCUMENT_CHANGES:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", Str.getStr(STR_CHANGED_DOCS));
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", Str.getStr(STR_CHANGED_DOCS_ABOUT));
				break;

			case EXPORT_DOCUMENT_NOCHANGES:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", Str.getStr(STR_NOCHANGED_DOCS));
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", Str.getStr(STR_NOCHANGED_DOCS_ABOUT));
				break;

			case EXPORT_PRODUCTS:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", Str.getStr(STR_PRODUCTS));
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", Str.getStr(STR_PRODUCT_EXPORT_ABOUT));
				break;

			case EXPORT_ACTIVE_PRODUCTS:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", "Active Products");
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", "Exports currently published products");
				break;

			default:
				break;
		}
		return returnTemplate;
	}

	/**
	 *	Populate the statistics template
	 */
	private String populateTemplate() {
		String returnTemplate = template;

		returnTemplate = Text.replaceInStr(returnTemplate, "STR_DATE", Str.getStr(STR_DATE));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_EXPORTNAME", Str.getStr(STR_EXPORT_NAME));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_RUNBY", Str.getStr(STR_RUNBY));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_ROWS_EXPORTED", Str.getStr(STR_ROWS_EXPORTED));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_ABOUT", Str.getStr(STR_ABOUT));
		returnTemplate = Text.replaceInStr(returnTemplate, "STR_STATISTICS", Str.getStr(STR_STATISTICS));

		// add in values.

		returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_DBUSER", UserSystem.getUserName());
		returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_DATE", DateSystem.getDate(CDate.DATE_DATE));
		// rowsExported keeps the count from the last export until another one finishes. It is 0
		// before the first.
		returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ROWS_EXPORTED", ""+rowsExported);

		switch (currentExport) {
			case EXPORT_DOCUMENT_CHANGES:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", Str.getStr(STR_CHANGED_DOCS));
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", Str.getStr(STR_CHANGED_DOCS_ABOUT));
				break;

			case EXPORT_DOCUMENT_NOCHANGES:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", Str.getStr(STR_NOCHANGED_DOCS));
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", Str.getStr(STR_NOCHANGED_DOCS_ABOUT));
				break;

			case EXPORT_PRODUCTS:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", "Draft Products");
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", "Exports product drafts");
				break;

			case EXPORT_ACTIVE_PRODUCTS:
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_EXPORTNAME", "Active Products");
				returnTemplate = Text.replaceInStr(returnTemplate, "VALUE_ABOUT", "Exports currently published products");
				break;

			default:
				break;
		}

		return returnTemplate;
	}

	/**
	 *	Do selects in this thread
	 */
	public void run() {
		// The flag is raised in actionPerformed before the thread starts, and again here. While it is
		// true, actionPerformed ignores nav panel actions, and shutdown and stop both return
		// false.
		threadRunning = true;
		// disable the taskbar while running
		GUISystem.getParentDefWin(this).enableTaskBar(false);
		GUISystem.getParentDefWin(this).getAppDefaultMenuBar().enableCreate(false);

		try {
			String saveExportFilename = null;
			String date = navPanel.getDate();
			String toDate = navPanel.getToDate();

			// set output message
			browser.setPageContent(populateTemplate());
			// check from date
			if ((date != null) && (CDate.checkDate(date, CDate.DATE_DATE) == 0)) {
				// check todate
				if ((toDate != null) && (CDate.checkDate(toDate, CDate.DATE_DATE) == 0)) {

				StatFileFilter fileFilter = null;
				// Open a save dialog

				userId = navPanel.getUserId();
				// get the export type
				if (navPanel.getExportType().equals(Str.getStr(STR_HTML))) {
					// If the selected export type matches neither string, exportType keeps its
					// earlier value (EXPORT_COMMA at first) and no extension is added below.
					exportType = EXPORT_HTML;
				}
				else if (navPanel.getExportType().equals(Str.getStr(STR_COMMA_SEPARATED))) {
					exportType = EXPORT_COMMA;
				}

				saveExportFilename = getSaveFilename(fileFilter);

				// ensure file extension
				if (navPanel.getExportType().equals(Str.getStr(STR_HTML))) {
					// The check is case-insensitive and matches anywhere in the name. "stats"
					// becomes "stats.html", while "Report.HTML" and "a.html.bak" are left
					// unchanged.
					if ((saveExportFilename != null) && (saveExportFilename.toUpperCase().indexOf(".HTML") == -1)) {
						saveExportFilename += ".html";
					}
				}
				else if (navPanel.getExportType().equals(Str.getStr(STR_COMMA_SEPARATED))) {
					if ((saveExportFilename != null) && (saveExportFilename.toUpperCase().indexOf(".CSV") == -1)) {
						saveExportFilename += ".csv";
					}
				}

				// The draft categories are preloaded once per panel instance. readCache stays true
				// afterwards, even across stop.
				if (!readCache) {
					StatusWin statusWin = new StatusWin(GUISystem.getParentDefWin(this));

					try {
					// preload the cache to speed up exports
					statusWin.setText("Reading Cache (For first export only)");
					// There is one progress step for each of the four categories read below.
					statusWin.setMaxValue(4);
					statusWin.setVisible(true);
					TypeCategory.readDraftCategoriesFromDatabase("brand");
					statusWin.setValue(1);
					TypeCategory.readDraftCategoriesFromDatabase("family");
					statusWin.setValue(2);
					TypeCategory.readDraftCategoriesFromDatabase("machine");
					statusWin.setValue(3);
					TypeCategory.readDraftCategoriesFromDatabase("subcategory");
					statusWin.setValue(4);
					readCache = true;
					}
					finally {
						statusWin.dispose();
					}
				}

				// A cancelled save dialog gives null, so nothing is exported. The cache is still
				// read the first time, and the final page shows the previous rowsExported.
				if (saveExportFilename != null) {
					// set the window info
					browser.setPageContent("<html><body>" +
					"<font face=\"Helvetica, Arial\" size=2>"+
					"Please wait, your statistics are being exported "+
					"in the background. This text will change to reflect "+
					"the export statistics once the export is complete"+
					"</font></body></html>");
					switch (currentExport) {
						case EXPORT_DOCUMENT_CHANGES:
							StatsExport export = new StatsExport(parentWin, this, saveExportFilename, exportType);

							export.setDBUser(navPanel.getUserId());
							export.setDate(date);
							export.setToDate(toDate);
							// This count is shown as VALUE_ROWS_EXPORTED when the page is redrawn
							// after the export.
							rowsExported = export.exportChangedBodyDocuments();
							break;

						case EXPORT_DOCUMENT_NOCHANGES:
							StatsExport allExport = new StatsExport(parentWin, this, saveExportFilename, exportType);

							allExport.setDBUser(navPanel.getUserId());
							allExport.setDate(date);
							allExport.setToDate(toDate);
							rowsExported = allExport.exportAllDocuments();
							break;

						case EXPORT_PRODUCTS:
							StatsExport productExport = new StatsExport(parentWin, this, saveExportFilename, exportType);

							productExport.setDBUser(navPanel.getUserId());
							productExport.setDate(date);
							productExport.setToDate(toDate);
							rowsExported = productExport.exportProducts();
							break;

						case EXPORT_ACTIVE_PRODUCTS:
							StatsExport activeProductExport = new StatsExport(parentWin, this, saveExportFilename, exportType);

							activeProductExport.setDBUser(navPanel.getUserId());
							activeProductExport.setDate(date);
							activeProductExport.setToDate(toDate);
							rowsExported = activeProductExport.exportActiveProducts();
							break;

						default:
							break;
					}
				}
			}

				// To Date not valid
				else {
					GUISystem.printBox(Str.getStr(STR_INFO),"You must enter a valid 'To' Date to export data since");
				}
			}

			// Date not valid
			else {
				GUISystem.printBox(Str.getStr(STR_INFO),"You must enter a valid 'From' Date to export data since");
			}
			// finished
			browser.setPageContent(populateTemplate());
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
			rowsExported = 0;
			browser.setPageContent(populateTemplate());
			GUISystem.printBox(Str.getStr(STR_INFO), "The export could not be completed");
		}
		// The task bar and create menu are re-enabled, and the flag cleared, after the try so they
		// also run when an Exception was logged. Only an Error escaping run would leave them
		// disabled.
		GUISystem.getParentDefWin(this).enableTaskBar(true);
		GUISystem.getParentDefWin(this).getAppDefaultMenuBar().enableCreate(true);
		threadRunning = false;
	}

	/**
	 *	Get the save filename
	 *	@param StatFileFilter fileFilter the filter to use
	 *	@return String The filename to save the export to
	 */
	private String getSaveFilename(StatFileFilter fileFilter) throws Exception {
		// fileFilter is passed straight through, and run always passes null.
		File[] openFile = GUISystem.getFileOpen(GUISystem.getParentDefWin(this), Str.getStr(STR_SAVE), PropertySystem.getString(PropertySystem.PROPERTY_STATS_EXPORT_DIR), null, false, fileFilter);
		String filename = null;
		String dir = null;

		// Element 0 supplies the file name and element 1 the directory. Both must be present, or
		// null is returned as if cancelled.
		if ((openFile != null) && (openFile[0] != null) && (openFile[1] != null)) {
			filename = openFile[0].getName();
			dir = openFile[1].getAbsolutePath();

			if ((filename != null) && (dir != null)) {
				// The chosen directory is stored under property 56, so the next dialog opens
				// there.
				PropertySystem.put(PropertySystem.PROPERTY_STATS_EXPORT_DIR, dir);
				// return the full name
				return(dir+File.separator+filename);
			}
		}

		return null;
	}

	/**
	 *	Append the passed text to the output area at the bottom
	 *	of the panel
	 *	@param String newOutput Some text to add
	 */
	protected void appendOutput(String newOutput) {
		// The new text is appended to whatever the area already holds, so output builds up across
		// exports until the panel is closed.
		currentOutput = mle_OUTPUT.getText()+newOutput;
		mle_OUTPUT.setText(currentOutput);
	}

	/**
	 *	Implements PrintPanel interface method;
	 *
	 *	Used by High-Level Print Command
	 */
	public Object getPrintObject() {
		return new Print(this, GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS));
	}

	/**
	 *	Implements PreviewPanel interface method;
	 *
	 *	Used by High-Level Print Command
	 */
	 public Object getPreviewObject() {
		return new Preview(this, GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS));
	}
}
