/*
 * Shows one keyword type at a time in a multi-column list, with Close, New, Edit, Delete and
 * Export actions. The nav panel it creates calls setKeywordList, which swaps in a KeywordList,
 * resets the column headings and loads the sorted rows through refresh. The buttons hand their
 * work to that list's edit, add and delete methods and refresh afterwards. For a severity list,
 * Delete first checks whether any documents still use the code. initialize must run before start,
 * because start registers the buttons that initialize creates with the parent window.
 */
package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.type.TypeRec;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.gui.DocumentDlg;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class KeywordPanel extends JPanel implements PrintPanel, PreviewPanel, AdminConst, AppConst, QuestPanel, ActionListener{
	/**
	 * Five blank headings act as a placeholder until a keyword type is chosen; setKeywordList
	 * replaces them with that list's titles.
	 */
	private static final String[] listTitle = {"", "", "", "", ""};
	
	private KeywordNavPanel defaultNavPanel = null;
	
	private ActionButton pb_EXPORT = null;
	private ActionButton pb_CLOSE = null;
	private ActionButton pb_EDIT = null;
	private ActionButton pb_NEW = null;
	private ActionButton pb_DELETE = null;
	
	private JTitle st_TITLE = null;
	
	private MultiList cnr_DATA = null;
	
	/**
	 * Stays null until the nav panel makes a selection; Edit, New and Export do nothing while it
	 * is null.
	 */
	private KeywordList currentKeywordList = null;
	
	public boolean initialize(){
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_EDIT = new ActionButton(Str.getStr(STR_EDIT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT));
		pb_NEW = new ActionButton(Str.getStr(STR_NEW), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_NEW));
		pb_DELETE = new ActionButton(Str.getStr(STR_DELETE), ImageSystem.getImageIcon(this, ImageSystem.DELETE), Str.getStr(STR_DELETE));
		pb_EXPORT = new ActionButton(Str.getStr(STR_EXPORT), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_EXPORT));
		st_TITLE = new JTitle("");
		cnr_DATA = new MultiList(GUISystem.getFontUtil());
	
		// Passing this panel lets clicks in the nav list call setKeywordList here.
		defaultNavPanel = new KeywordNavPanel(this);
	
		cnr_DATA.setColumnHeadings(listTitle);
		cnr_DATA.setColumnWidth(0, 250);
	
		pb_EXPORT.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		pb_NEW.addActionListener(this);
		pb_EDIT.addActionListener(this);
		pb_DELETE.addActionListener(this);
		cnr_DATA.addActionListener(this);
			
		setLayout(new BorderLayout());
		add(st_TITLE, BorderLayout.NORTH);
		add(cnr_DATA, BorderLayout.CENTER);
		return true;
	}

	public void start() {
		AppDefaultWin parWin = GUISystem.getParentDefWin(this);
		
		parWin.addActionComponent(this, pb_CLOSE);
		parWin.addActionComponent(this, pb_NEW);
		parWin.addActionComponent(this, pb_EDIT);
		parWin.addActionComponent(this, pb_DELETE);
		parWin.addActionComponent(this, pb_EXPORT);
	}

	public void refresh() {
		if (currentKeywordList != null) {
			// Sorting happens in place through the QuickSort constructor, so the rows come from
			// the list in whatever order it returns and are then reordered before display.
			Vector main = currentKeywordList.getKeywords();
			QuickSort qs = new QuickSort(main);
			cnr_DATA.setData(main);
		}
	}

	public boolean copyText() {
		return false;
	}
	
	public boolean pasteText() {
		return false;
	}
	
	public boolean cutText() {
		return false;
	}
		
	public String getName() {
		return (Str.getStr(STR_KEYWORD_MANAGEMENT));	
	}
	
	public ImageIcon getIcon() {
		return (ImageSystem.getImageIcon(this, ImageSystem.SMALL_KEYWORD));
	}
	
	public void panelSelected() {
	}

	public void panelDeselected() {
	}
	
	public NavPanel getDefaultNavPanel() {
		return defaultNavPanel;
	}
	
	public boolean stop() {
		removeAll();
		return true;
	}
	
	public boolean shutdown() {
		return true;
	}

	public JComponent getJComponent() {
		return this;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CLOSE) {
			GUISystem.getParentDefWin(this).closePanel(this, null);	
		} else if ((e.getSource() == pb_EDIT) || (e.getSource() == cnr_DATA)){
			// lets the keyword list edit the selected object
			if (currentKeywordList != null) {
				Object o = cnr_DATA.getSelectedItem();
				if (currentKeywordList.edit(o)) {
					refresh();
					cnr_DATA.setSelectedItem(o, true);
				}
			}
		} else if (e.getSource() == pb_DELETE) {
			Object o = cnr_DATA.getSelectedItem();
			TypeRec tr = null;
			Vector docVector = null;
			
			if (o != null) {
				// Deletion assumes every row is a TypeRec; the severity check below needs its
				// index.
				tr = (TypeRec)o;
				// A severity list is recognized by comparing its display name with the severity
				// string. For it, the documents using that severity index are loaded; if the
				// lookup throws, the error is logged and nothing is deleted.
				if ((currentKeywordList != null) && (currentKeywordList.getName().equals(Str.getStr(STR_SEVERITY)))) {
					
					docVector = new Vector(1);
					try {
						docVector = DocumentFile.getDocumentsForSeverity(((TypeRec)o).getInd());
					} catch (Exception ex) {
						LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
						return;
					}
					
				}
				// If any documents use the code, deletion is refused and the user is offered the
				// list of those documents. Otherwise the KeywordList decides, and the view
				// refreshes only when it reports success.
				if ((docVector != null) && (docVector.size() != 0)) {
					if ((currentKeywordList.getName().equals(Str.getStr(STR_SEVERITY))) && (docVector != null) && (docVector.size() > 0)) {
						if (GUISystem.printBox("Question", "The severity code is currently assigned to file attachments and cannot be deleted.  Would you like to see a list of documents?")) {
							DocumentDlg sdocd = new DocumentDlg(GUISystem.getParentDefWin(this), docVector);
						}
					}
				} else {
					if (currentKeywordList.delete(cnr_DATA.getSelectedItem())) {
						refresh();
					}
				} 
			} else {
				GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
			}
		} else if (e.getSource() == pb_NEW) {
			if (currentKeywordList != null) {
				Object tr = currentKeywordList.add();
				// The view is refreshed whatever add returns, and then the returned object is
				// selected.
				refresh();
				cnr_DATA.setSelectedItem(tr, true);
			}
		} else if (e.getSource() == pb_EXPORT) {
			if (currentKeywordList != null) {
				export();
			}
		}
	}
	
	protected void setKeywordList(KeywordList kl) {
		currentKeywordList = kl;
		st_TITLE.setText(currentKeywordList.getName());
		cnr_DATA.removeAll();
		cnr_DATA.setColumnHeadings(currentKeywordList.getTitles());
		// The warranty list is detected by its toString text and gets three column widths (40,
		// 100, 450); every other list only sets the first column to 250.
		if (kl.toString().equals(Str.getStr(STR_TYPE_WARRANTY))) {
			cnr_DATA.setColumnWidth(0, 40);
			cnr_DATA.setColumnWidth(1, 100);
			cnr_DATA.setColumnWidth(2, 450);
		} else cnr_DATA.setColumnWidth(0, 250);
		
		refresh();
	}
		
	public boolean bookmark() {
		return false;
	}
	
	private void export() {
		// Only the first chosen file is used; any export failure is logged and reported, with no
		// retry.
		File [] files = GUISystem.getFileOpen(GUISystem.getParentDefWin(this), Str.getStr(STR_EXPORT), PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR), false);

		if ((files != null) && (files.length > 0)) {
			try {
				cnr_DATA.exportToFile(files[0].toString());
				GUISystem.printBox(STR_INFO, STR_COMPLETE);			
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
			}
		}
	}
	
	public Object getPrintObject() {
		// Print and preview both work from the rows currently shown, under the documents title.
		return (new Print(cnr_DATA, GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS)));
	}
	
	public Object getPreviewObject() {
		return (new Preview(cnr_DATA, GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS)));
	}
}
