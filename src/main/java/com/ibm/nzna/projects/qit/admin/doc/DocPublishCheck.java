/*
 * Checks whether the documents listed in a file will show on a chosen web site and prints why any
 * will not. initialize builds the panel and doLayout places its widgets by hand. Start runs run()
 * on a new thread. run() reads the file, turns it into document ids with ReadDocsSingleLine or
 * ReadDocsCSV, then calls documentIsWebable once per id to look the id up. The processing flag
 * blocks a second run and any close while one is active, and stopProcess ends the loop early.
 */
package com.ibm.nzna.projects.qit.admin.doc;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DocPublishCheck extends JPanel implements QuestProcess, Runnable, ActionListener, AppConst, QuestPanel {
	private JLabel st_FILENAME = null;
	private JTextField ef_FILENAME = null;
	private DButton pb_BROWSE = null;
	
	private JLabel st_FILE_TYPE = null;
	private JRadioButton rb_SINGLE_LINE = null;
	private JRadioButton rb_CSV = null;
	
	private DButton pb_START = null;

	private JScrollPane outputScroll = null;
	private JTextArea output = null;
	private JLabel st_OUTPUT = null;
	
	private JLabel st_WEB_SITE = null;
	private JComboBox cb_WEB_SITE = null;
	
	private ActionButton pb_CLOSE = null;
	
	/**
	 * True from Start until run() finishes; shutdown() and stop() refuse while it is set.
	 */
	private boolean processing = false;
	/**
	 * Holds the whole output text. addOutput appends to it and then replaces the text area with
	 * it, so it must match what the area already shows.
	 */
	private String outputString = "";
	/**
	 * Volatile because stopProcess sets it from outside the worker thread, and the lookup loop
	 * reads it before each id.
	 */
	private volatile boolean continueProcessing = true;
	/**
	 * Lowest classification index a document needs for the chosen site. It is 3 for the eSupport
	 * site and 0 for any other site.
	 */
	private int docClassInd = 0;
	
	public boolean initialize() {
		ButtonGroup bg = new ButtonGroup();
		
		Vector webSites = new Vector(3);
		webSites.addElement(Str.getStr(STR_ESUPPORT));
		webSites.addElement(Str.getStr(STR_BUSINESS_PARTNER));
		webSites.addElement(Str.getStr(STR_INFOTIPS));
		// The site list goes to QuickSort before the combo box is built, so any reordering that
		// QuickSort does shows in the list.
		new QuickSort(webSites);
		
		st_FILENAME = new JLabel(Str.getStr(STR_IMPORT_FILE));
		ef_FILENAME = new JTextField("");
		pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
		
		st_FILE_TYPE = new JLabel(Str.getStr(STR_FILE_TYPE));
		rb_SINGLE_LINE = new JRadioButton(Str.getStr(STR_DOC_CHECK_IMPORT_SINGLE_LINE));
		rb_CSV = new JRadioButton(Str.getStr(STR_DOC_CHECK_IMPORT_CSV));
		
		pb_START = new DButton(Str.getStr(STR_START));
		
		output = new JTextArea();
		outputScroll = new JScrollPane(output);
		st_OUTPUT = new JLabel(Str.getStr(STR_OUTPUT));
		
		st_WEB_SITE = new JLabel(Str.getStr(STR_WEBSITE));
		cb_WEB_SITE = new JComboBox(webSites);
		
		// The close button is never added to this panel. start() registers it with the parent
		// window instead.
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE));
	
		rb_SINGLE_LINE.setOpaque(false);
		rb_CSV.setOpaque(false);
		st_FILENAME.setOpaque(false);
		st_FILE_TYPE.setOpaque(false);
		
		setBackground(Color.white);
		output.setFont(pb_CLOSE.getFont());
		output.setEditable(false);
		
		// Grouping the radio buttons makes them exclusive, but neither starts selected. run()
		// refuses to work until one is picked.
		bg.add(rb_SINGLE_LINE);
		bg.add(rb_CSV);
		
		pb_BROWSE.addActionListener(this);
		pb_START.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		
		this.setLayout(null);
		this.add(st_FILENAME);
		this.add(ef_FILENAME);
		this.add(pb_BROWSE);
		this.add(st_FILE_TYPE);
		this.add(rb_SINGLE_LINE);
		this.add(rb_CSV);
		this.add(st_WEB_SITE);
		this.add(cb_WEB_SITE);
		this.add(pb_START);
		this.add(st_OUTPUT);
		this.add(outputScroll);
		
		// Placeholder text only. run() clears the area before each pass.
		output.setText("Staring");
		
		return true;
	}
	
	/**
	 * The layout is null, so every bound is set here. With rowHeight 20, the browse button lands
	 * at y=45, the file type label at y=85 and Start at y=205. The output area starts at y=265 and
	 * gets the rest of the height, less 5.
	 */
	public void doLayout() {
		Dimension size = this.getSize();
		int x = 5;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();
		
		st_FILENAME.setBounds(x, y, 250, rowHeight);
		y += rowHeight;
		ef_FILENAME.setBounds(x, y, 250, rowHeight);	
		y += rowHeight;
		pb_BROWSE.setBounds(x, y, 85, rowHeight);
		y += rowHeight * 2;
		
		st_FILE_TYPE.setBounds(x, y, 250, rowHeight);
		y += rowHeight;
		rb_SINGLE_LINE.setBounds(x, y, size.width, rowHeight);
		y += rowHeight;
		rb_CSV.setBounds(x, y, size.width, rowHeight);
		y += rowHeight * 2;
		
		st_WEB_SITE.setBounds(x, y, 250, rowHeight);
		cb_WEB_SITE.setBounds(x + 250, y, 250, rowHeight);
		y += rowHeight * 2;
		
		pb_START.setBounds((size.width / 2) - 40, y, 80, rowHeight + 2);
		y += rowHeight * 2;
		
		st_OUTPUT.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight;
		outputScroll.setBounds(x, y, size.width - (x * 2), size.height - y - 5);
	}
	
	public boolean bookmark() {
		return false;
	}
	
	public void refresh() {
		
	}
	
	public void panelDeselected() {
		
	}
	
	public void panelSelected() {
		
	}
	
	public boolean pasteText() {
		return false;
	}
	
	public boolean cutText() {
		return false;
	}
	
	public boolean copyText() {
		return false;
	}

	public boolean shutdown() {
		return !processing;
	}
	
	public boolean stop() {
		return !processing;
	}
	
	public JComponent getJComponent() {
		return this;
	}
	
	public void start() {
		// Needs a parent default window, so this only works once the panel is hosted.
		GUISystem.getParentDefWin(this).addActionComponent(this, pb_CLOSE);
	}
	
	public NavPanel getDefaultNavPanel() {
		return null;
	}
	
	public String getName() {
		return Str.getStr(STR_DOCUMENT_PUB_CHECK);
	}
	
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.QUESTION_SMALL);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == pb_BROWSE) {
			File ret[] = GUISystem.getFileOpen(GUISystem.getParentDefWin(this), Str.getStr(STR_IMPORT_FILE), "", true);
		
			if(ret != null  && ret.length > 0) {
				ef_FILENAME.setText(ret[0].getAbsolutePath());
			}
			
		} else if(e.getSource() == pb_START) {
			// The flag is set here on the event thread before the thread starts. A second click
			// before run() begins therefore cannot start a second worker.
			if(!processing) {
				processing = true;
				(new Thread(this)).start();
			}
			
		} else if(e.getSource() == pb_CLOSE) {
			GUISystem.getParentDefWin(this).closePanel(this, null);
		}
	}
	
	public void run() {
		String filename = ef_FILENAME.getText();
		boolean rc = false;
		Vector docVec = null;
		
		// Resets all per-run state, so a new Start discards the previous run's output and any
		// earlier stop request.
		output.setText("");
		outputString = "";
		continueProcessing = true;
		processing = true;
		docClassInd = 0;
		
		if(FileUtil.exists(filename)) {
			// A missing file type ends the run before the process is registered. processing is
			// still cleared at the bottom.
			if(!rb_SINGLE_LINE.isSelected() && !rb_CSV.isSelected()) {
				GUISystem.printBox(STR_INFO, STR_MUST_SELECT_DOCUMENT_FILE_TYPE);
				
			} else {
				ProcessManagerSystem.addProcess(this);
				
				// The selected item is compared with the localized site name, so only the eSupport
				// entry raises the threshold.
				if(cb_WEB_SITE.getSelectedItem().equals(Str.getStr(STR_ESUPPORT))) {
					docClassInd = 3;
				}
				
				try {
					String inFile = FileUtil.readFile(filename);
					
					addOutput("Processing Document File:" + filename);
					
					if(rb_SINGLE_LINE.isSelected()) {
						docVec = ReadDocsSingleLine.read(inFile, output);
						
					} else if(rb_CSV.isSelected()) {
						docVec = ReadDocsCSV.read(inFile, output);
					}
					// keep the readers' messages in the output
					outputString = output.getText();
					
					// Stays true when the user stops the loop early, so a cancelled run still ends
					// with "Process Complete".
					rc = true;
					
					if(docVec != null && docVec.size() > 0) {
						SQLMethod sql = new SQLMethod(1, "DocPublishCheck", 5);
					
						try {
							Statement statement = sql.createStatement();
							int i = 0, size = docVec.size();
							AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
							
							addOutput("\n\nFinished Reading File\n-----------------------------------------");
							addOutput("Total Possible Document Lookups: " + size + "\n\nLooking up documents");
							parentWin.setStatus(STR_PLEASE_WAIT);
							parentWin.setValueMax(size);
							
							// A stop request takes effect only between ids. The lookup already in
							// progress always finishes.
							while(i < size && continueProcessing) {
								documentIsWebable((String)docVec.elementAt(i), statement);
								
								i++;
								// The progress value counts ids processed, up to the maximum set
								// from the list size.
								parentWin.setValue(i);
							}
							
							// The status and progress are reset however the loop ended. The
							// completion box appears only if the loop was not stopped.
							parentWin.setStatus(null);
							parentWin.setValue(0);
							
							if(continueProcessing) {
								GUISystem.printBox(STR_INFO, STR_COMPLETE);
							}
							
						} catch(Exception e) {
							// Any lookup failure abandons the remaining ids, rolls back, and marks
							// the run as failed.
							sql.rollBack();
							LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
							rc = false;
							
							addOutput("Processing stopped due to exception");
							GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
						}
						
					sql.close();
					
					} else {
						addOutput("No Possible Document Lookups found in file");
					}
					
				} catch(Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					rc = false;
					
					addOutput("Processing stopped due to exception");
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
				
				// Runs on both the success and the caught-exception paths, so the process is
				// always deregistered once it has been added.
				ProcessManagerSystem.removeProcess(this);
				
				addOutput(rc ? "Process Complete" : "Process Complete with Errors");
			}
		} else {
			GUISystem.printBox(STR_INFO, STR_CANNOT_FIND_DOCUMENT_FILE);
		}
		
		processing = false;
	}
	
	public String getProcessName() {
		return "DOC_PUB_THREAD_CHECK";
	}
	
	/**
	 * Only lowers the flag. The worker notices it at the next loop check.
	 */
	public void stopProcess() {
		continueProcessing = false;
	}
	
	/**
	 * Rewrites the whole text area each time, so the cost grows with the total output length.
	 */
	public void addOutput(String newOutput) {
		outputString += newOutput + "\n";
		output.setText(outputString);
	}
	
	/**
	 * Prepares a fresh statement for each id from the shared statement's connection. The query is
	 * marked read-only. Checks stop at the first one that applies: missing row, deleted (publish
	 * 'N'), not webable, then classification below docClassInd. A document that passes every check
	 * prints nothing.
	 */
	private void documentIsWebable(String docId, Statement stmt) throws Exception {
		PreparedStatement pstmt = stmt.getConnection().prepareStatement("SELECT WEBABLE, PUBLISH, DBUSER, CHANGEDTIME, DOCCLASSIND FROM TIGRIS.DOCUMENTS WHERE LNDOCID = ?"
				+ " FOR FETCH ONLY");
		pstmt.setString(1, docId);
		ResultSet rs = pstmt.executeQuery();

		if (rs.next()) {
			// A null in any of the first four columns throws here, and that exception ends the
			// whole run through the caller's catch.
			String webable = rs.getString(1).trim();
			String publish = rs.getString(2).trim();
			String dbUser = UserSystem.getNameFromUserId(rs.getString(3).trim());
			String changedTime = DateSystem.prettyDateFromStamp(rs.getString(4).trim());
			int newDocClassInd = rs.getInt(5);
			
			if(publish.equals("N")) {
				addOutput("Document: " + docId + " was deleted by " + dbUser + " on " + changedTime);
				
			} else if(webable.equals("N")) {
				addOutput("Document: " + docId + " is not Webable");
				
			} else if(newDocClassInd < docClassInd) {
				addOutput("Document: " + docId + " will not appear on the web site " + cb_WEB_SITE.getSelectedItem()
					+ " because it's classification is '"
					+ TypeList.getInstance().objectFromInd(newDocClassInd, TypeList.TYPE_DOCCLASS) + "'");
				
			}

		} else {
			addOutput("Cannot find document:" + docId);

		}

		rs.close();
		pstmt.close();

	}
}
