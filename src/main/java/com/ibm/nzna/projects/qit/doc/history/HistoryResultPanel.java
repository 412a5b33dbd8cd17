/*
 * Lets the user enter a numeric document index, optionally marked as a draft, and lists that
 * document's history in a MultiList. The Go button or Enter in the field calls setDocInd, which
 * clears the list and the owning DocHistPanel and starts a background thread. run dispatches on
 * the thread name to readHistory, which queries DocHistSQL and fills the list. Clicking a history
 * row passes a DocumentRow built from it to the DocHistPanel. initialize must be called before
 * doLayout or start, because the constructor only stores the panel.
 */
package com.ibm.nzna.projects.qit.doc.history;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*******************************************************************************
 * Class that allows user to search for a history of a document.
 *******************************************************************************
 */
public class HistoryResultPanel extends JPanel
	implements Runnable, AppConst, ActionListener, MouseListener {

	//=========================================================================
	// Class specific variables
	//=========================================================================
	private static final String THREAD_READ_HISTORY = "READ_HIST";

	//=========================================================================
	// Class specific variables
	//=========================================================================
	private JTextField ef_DOCIND = null;
	private JLabel st_DOCIND = null;
	private JLabel st_PUBLISHDATES = null;
	private MultiList historyList = null;
	private DButton pb_GO = null;
	private JCheckBox ck_REQUEST = null;
	private DocHistPanel docHistPanel = null;
	/**
	 * Draft flag set by setDocInd and read by readHistory on the worker thread; when true, the
	 * typed index is first mapped to its existing document index.
	 */
	private boolean request = false;

	/**
	 * listTitle - the list of titles for the historyList.
	 */
	private static final String[] listTitle = {
		Str.getStr(STR_DOC_IND),
		Str.getStr(STR_LANGUAGE),
		Str.getStr(STR_STOP_DATE),
		Str.getStr(STR_LAST_TOUCHED_BY)
	};


	//=========================================================================
	// initialization
	//=========================================================================
	/**
	 * Constructor
	 */
	public HistoryResultPanel(DocHistPanel docHistPanel) {
		this.docHistPanel = docHistPanel;
	}

	/**
	 * Builds and wires every child component that the other methods use. The layout manager is
	 * null, so components are placed only by doLayout.
	 */
	public void initialize() {
		pb_GO = new DButton(Str.getStr(STR_GO));
		ef_DOCIND = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 7), "", 0);
		st_DOCIND = new JLabel(Str.getStr(STR_DOC_IND));
		historyList = new MultiList( GUISystem.getFontUtil() );
		st_PUBLISHDATES = new JLabel(Str.getStr(STR_PUBLISH_DATES));
		ck_REQUEST = new JCheckBox(Str.getStr(STR_DRAFT));

		historyList.setBorder(null);
		historyList.setColumnHeadings(listTitle);
		historyList.setColumnHeadingsBackground(Color.white);
		// Widths follow the listTitle order: index 55, language 70, stop date 75, last touched by
		// 150.
		historyList.setColumnWidth(0, 55);
		historyList.setColumnWidth(1, 70);
		historyList.setColumnWidth(2, 75);
		historyList.setColumnWidth(3, 150);
		ck_REQUEST.setOpaque(false);
		historyList.setOpaque(false);

		ef_DOCIND.setOpaque(true);
		historyList.setBackground(ThemeSystem.getColor("NAVPANEL_BG_COLOR"));
		historyList.setOddLinesColor(ThemeSystem.getColor("NAVPANEL_BG_COLOR"));

		historyList.getJList().addMouseListener(this);

		ef_DOCIND.addActionListener(this);
		pb_GO.addActionListener(this);

		setLayout(null);
		add(st_DOCIND);
		add(ef_DOCIND);
		add(pb_GO);
		add(ck_REQUEST);
		add(st_PUBLISHDATES);
		add(historyList);
	}
	/**
	 * Stacks the controls in rows of the GUISystem row height with a 5-pixel margin. For example,
	 * at width 300 the field runs from x 5 to 240 and the 45-wide Go button sits at x 240. One
	 * blank row is left before the publish-dates label, and the list fills the remaining height
	 * less 10 pixels.
	 */
	public void doLayout() {
		int x = 5;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();
		Dimension size = getSize();

		st_DOCIND.setBounds(x, y, size.width - (x*2), rowHeight);
		y += rowHeight;
		ef_DOCIND.setBounds(x, y, size.width - (x*2) - 55, rowHeight);
		pb_GO.setBounds((size.width - (x*2) - 50), y, 45, rowHeight);
		y += rowHeight;
		ck_REQUEST.setBounds(x, y, size.width - (x*2), rowHeight);
		y += rowHeight * 2;
		st_PUBLISHDATES.setBounds(x, y, size.width - (x*2), rowHeight);

		y += rowHeight;
		historyList.setBounds(x, y, size.width - (x*2), size.height - y - 10);
	}
	/**
	 * setfocus to the first field
	 */
	public void start() {
		ef_DOCIND.requestFocus();
	}

	//=========================================================================
	// event handling
	//=========================================================================
	/**
	 * event handler
	 */
	public void actionPerformed(ActionEvent e) {
		// Text that is empty or not an integer throws NumberFormatException, and the event is
		// dropped without any message.
		if (e.getSource() == pb_GO || e.getSource() == ef_DOCIND) {

			try {
				setDocInd(new Integer(ef_DOCIND.getText()).intValue(),
						ck_REQUEST.isSelected());
			}catch(NumberFormatException nfe) {
				; // ignore
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
		// The selection is cast to DocHistoryRec, so the list must hold only such records; null
		// means no row is selected.
		DocHistoryRec historyRec =
				(DocHistoryRec)historyList.getSelectedItem();

		if (historyRec != null) {
			docHistPanel.setDocument(new DocumentRow(
				"" + historyRec.getDocInd(), 
				"" + historyRec.getExistingDocInd(), 
				historyRec.getLanguageInd(),
				true));
		}
	}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Set the selected document
	 */
	protected void setDocInd(int docInd, boolean request) {
		// The index is written back to the field because run parses the field again instead of
		// taking this parameter.
		ef_DOCIND.setText(docInd + "");
		this.request = request;
		ck_REQUEST.setSelected(request);
		// The old rows and the shown document are cleared before the thread starts, so a failed or
		// empty read leaves both empty.
		historyList.removeAll();
		docHistPanel.clearDocument();
		new Thread(this, THREAD_READ_HISTORY).start();
	}

	//=========================================================================
	// Thread support
	//=========================================================================
	/**
	 * this is called to process the request in a separate thread
	 */
	public void run() {
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_READ_HISTORY)) {
			readHistory(new Integer(ef_DOCIND.getText()).intValue());
		}
	}

	//=========================================================================
	// read history
	//=========================================================================
	private void readHistory(int docInd) {
		Vector historyVec = null;
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
		int existingDocInd = 0;

		// The controls are disabled during the query and enabled again after the try, whether the
		// query finished or threw an Exception.
		pb_GO.setEnabled(false);
		ef_DOCIND.setEnabled(false);
		parentWin.setStatus(Str.getStr(STR_PLEASE_WAIT));
		try {

			// For a draft, the existing document index replaces the typed one in the field; if the
			// result is 0, the history query is skipped without any message.
			if (request) {
				existingDocInd =
					DocumentSQL.getExistingDocInd(docInd);
				ef_DOCIND.setText(existingDocInd + "");
				docInd = existingDocInd;
			}

			if (docInd != 0) {
				historyVec = DocHistSQL.readHistory(
					GUISystem.getParentDefWin(this), docInd);
				if (historyVec != null && historyVec.size() > 0) {
					historyList.removeAll();
					historyList.add(historyVec);
				}else {
					GUISystem.printBox(STR_INFO, STR_NO_HISTORY_FOUND);
				}
			}

		}catch(Exception e) {
			// Failures are only logged; the user just sees the status cleared and the controls
			// enabled again.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		pb_GO.setEnabled(true);
		ef_DOCIND.setEnabled(true);
		parentWin.setStatus(null);
	}

	/**
	 * Returns 0 when the field is empty or not an integer.
	 */
	protected int getDocInd() {
		try {
			return new Integer(ef_DOCIND.getText()).intValue();
		}catch(NumberFormatException nfe) {
			return 0;
		}
	}

}
