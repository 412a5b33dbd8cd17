package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docview.RefreshDocViewThread;
import com.ibm.nzna.projects.qit.doc.gui.DocDetailJTree;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.PrevNextPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DetailTreeCellRenderer;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Maintains the list of documents for a document maintenance window.
 *		Holds the next/previous.
 */
 public class DocListPanel extends JPanel 
									 implements Runnable, ActionListener, 
									 DocConst, AppConst, Authority, TreeSelectionListener, TreeExpansionListener {
	/**
	 * title for the statistics (document number)
	 */
	private JTitle st_CNRSTATS = null;
	/**
	 * title for the current job
	 */
	private JTitle st_TITLE = null;
	/**
	 * Panel containing the details text
	 */
	private JPanel pnl_TEXT = null;
	
	private PrevNextPanel prevNextPanel = null;
	
	public DocMaintPanel docMaintPanel = null;
	
	private DocDetailJTree documentTree = null;
	
	private ViewTreeNode viewTreeNode = null;
	
	// Tree model for the detail list
	private DefaultTreeModel treeModel = null;
	
	/**
	 * Cell renderer for the tree
	 */ 
	private DetailTreeCellRenderer treeRenderer = null;
	
	private DefaultMutableTreeNode root = null;
	
	/**
	 * Holds the table of documents in a job.
	 */
	private Vector documents = null;
	
	/**
	 * Shared by every panel and replaced on each tree rebuild with the rows last shown;
	 * getMainDocuments hands out this same live vector.
	 */
	private static Vector mainDocuments = new Vector(1,1);
	
	/**
	 * Holds the panel for the current view 
	 */
	private static DocListPanel instance = null;
	
	/**
	 * Set while a refresh thread is building the tree; a refresh thread waits in run() until the
	 * one building ends.
	 */
	public static Thread refreshThread = null;
	
	private boolean isSorted = false;
	
	// Thread name constants
	private static final String THREAD_REFRESH_DOCVIEW = "REFRESH_DOCVIEW";

	private Vector allDocs	= new Vector(1);
	
	private AppDefaultWin parentWin = null;
	

	/**
	 * Gets the current instance of the doc panel
	 * @return DocListPanel	the single object doc list panel
	 */
	
	public static DocListPanel getInstance(){
		return instance;
	}
	
	/**
	 * Constructor
	 */
	public DocListPanel(DocMaintPanel docMaintPanel) {
		super();
		// Static, so getInstance returns the most recently constructed panel.
		instance = this;
		this.docMaintPanel = docMaintPanel;		
		initialize();
	}
	
	/**
	 * initialise
	 */
	private void initialize() {

		ButtonPanel buttonPanel = new ButtonPanel();
		JScrollPane tableScroll = null;
		
		parentWin = GUISystem.getParentDefWin(this);
		st_CNRSTATS = new JTitle(Str.getStr(STR_VIEWING) + " 0");	//$NON-NLS-1$	$NON-NLS-2$
		st_TITLE = new JTitle(Str.getStr(STR_DOCUMENTS));	//$NON-NLS-1$
		documentTree = new DocDetailJTree();
		tableScroll = new JScrollPane();
		
		prevNextPanel = new PrevNextPanel(this);
		
		pnl_TEXT = new JPanel();
		
		st_CNRSTATS.setForeground(Color.black);
		st_TITLE.setForeground(Color.black);
		st_TITLE.setFont(FontSystem.largeTitleFont);
		st_CNRSTATS.setFont(FontSystem.defaultFont);
		
		tableScroll.setBackground(Color.white);
		setBackground(Color.white);
		buttonPanel.setBackground(Color.white);
		
		buttonPanel.add(prevNextPanel);
		// These legend icons use the same image ids that addDocClassImage gives to non-EOL rows of
		// class 3, 2 and 1.
		buttonPanel.add(new JLabel("Unclassified",(Icon)ImageSystem.getImageIcon(this,ImageSystem.IBM_UNCLASSIFIED),SwingConstants.LEFT));
		buttonPanel.add(new JLabel("Dealer Confidential",(Icon)ImageSystem.getImageIcon(this,ImageSystem.IBM_DEALER_CONFIDENTIAL),SwingConstants.LEFT));
		buttonPanel.add(new JLabel("Acme Confidential",(Icon)ImageSystem.getImageIcon(this,ImageSystem.IBM_CONFIDENTIAL),SwingConstants.LEFT));
		buttonPanel.add(new JLabel("  'e' denotes End of Life"));
		
		setLayout(new BorderLayout());
		
		pnl_TEXT.setLayout(new BorderLayout());
		
		
		// add the default components
		pnl_TEXT.add(st_TITLE, BorderLayout.NORTH);
		pnl_TEXT.add(st_CNRSTATS, BorderLayout.CENTER);
		
		add(tableScroll,BorderLayout.CENTER);
		add(pnl_TEXT, BorderLayout.NORTH);
		add(buttonPanel,BorderLayout.SOUTH);
		
		tableScroll.getViewport().add(documentTree);
		pnl_TEXT.setBackground(Color.white);
		
		setBorder(GUISystem.loweredBorder);
		tableScroll.setBorder(GUISystem.emptyBorder);
		
		documentTree.getJTree().addTreeExpansionListener(this);
		documentTree.getJTree().addTreeSelectionListener(this);
		
		documentTree.getJTree().addKeyListener(GUISystem.getParentDefWin(this));
		
		documentTree.getJTree().setCellRenderer(treeRenderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(),
																											9));
		documentTree.getJTree().setModel(new DefaultTreeModel(new StringTreeNode("")));
				
		documentTree.setBorder(null);
		
		treeRenderer.setWordWrap(true);
		documentTree.setWordWrap(true);
		treeRenderer.setPreferredWidth(800);
		
		documentTree.addActionListener(this);
		
		setBorder(GUISystem.emptyBorder);
			
		setDocumentTreeProperties();
	}
	
	/**
	 * Adds a vector of DocumentRow objects to the list.
	 * @param addVec	Vector	the vector of DocumentRow objects
	 */
	public void add(Vector addVec) {
		documents = addVec;
		
		setDocuments(addVec, false);
	}
	
	/**
	 * Sets the statistics text
	 * @param stats	The statistics text
	 */
	public void setStats(String stats) {
		st_CNRSTATS.setText(stats);
	}
	
	public void setTitle(String title) {
		st_TITLE.setText(title);
	}
	
	public void showNext(boolean show) {
		prevNextPanel.showNext(show);
	}
	
	public void showPrev(boolean show) {
		prevNextPanel.showPrev(show);
	}
	
	public boolean nextShowing() {
		return prevNextPanel.nextShowing();
	}
	
	/**
	 * Actions - choosing whether the view forwards or backwards.
	 * @param e	ActionEvent	the source of the event.
	 */
	public void actionPerformed(ActionEvent e) {
		// Next and previous clicks are dropped while the application is disabled.
		boolean enabled = Qit.getEnabled();
		if (enabled) {
			if (e.getSource() == prevNextPanel.getNextButton()) {
				docMaintPanel.showNextDocs();
			} else if (e.getSource() == prevNextPanel.getPrevButton()) {
				docMaintPanel.showPrevDocs();
			}
			
		}
	}
	
	/**
	 * Overrides the panel's removeAll and does nothing.
	 */
	public void removeAll() {
	
	}
	

	/**
	 * disposes of the window.
	 */
	public void dispose() {
		PropertySystem.putDetailList(PROPERTY_DOCUMENT_COLUMN_WIDTHS,documentTree);

		// This removeAll is overridden to do nothing, so dispose leaves the child components in
		// place.
		removeAll();
			
	}
	
	public void addTreeSelectionListener(javax.swing.event.TreeSelectionListener listener) {
		documentTree.getJTree().addTreeSelectionListener(listener);
	}
	
	public void addActionListener(java.awt.event.ActionListener listener) {
		documentTree.addActionListener(listener);
	}
	
	/**
	 * Listener for tree
	 */
	public void treeCollapsed(TreeExpansionEvent e) {
	}
	
	public void treeExpanded(TreeExpansionEvent e) {
	}
	
	public void valueChanged(TreeSelectionEvent e) {
		
	}
	
	public void setDocuments(Vector documents, boolean isSorted) {
		this.documents = documents;
		this.isSorted  = isSorted;
		
		// A non-empty list is drawn on a new background thread named THREAD_REFRESH_DOCVIEW; run()
		// only acts on that name.
		if (documents != null && documents.size() > 0) {
			new Thread(this, THREAD_REFRESH_DOCVIEW).start();
		}
		else if (treeModel != null) {
			// An empty or null list clears the tree, but only once a model has been built; before
			// the first build it does nothing.
			root.removeAllChildren();
			
			treeModel.reload(root);
		}
	}
	
	public synchronized void run() {
		// A refresh that starts while another is running waits for it to end, then draws the
		// newest list.
		String operation = Thread.currentThread().getName();
		
		// if refresh view
		if (operation.equals(THREAD_REFRESH_DOCVIEW) && refreshThread == null) {				
			// The tree is disabled while it is rebuilt and enabled again once setDocumentTree
			// returns.
			refreshThread = Thread.currentThread();
			
			// display the contents on the event thread, and wait until they are in place
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						documentTree.getJTree().setEnabled(false);
						setDocumentTree(documents);
						documentTree.getJTree().setEnabled(true);
					}
				});
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}

			refreshThread = null;
		}
	}
	
	public void setDocumentTree(Vector documents) {
		// Replace the model for the tree
		treeModel = getJTreeModel(documents);
		// Runs on the event thread, for the refresh thread started by setDocuments. After the model
		// is set, root holds the top-level nodes.
		documentTree.getJTree().setModel(treeModel);
		
		// if only one root (NOT the invisible root)
		if (root.getChildCount() == 1)
			WinUtil.expandTreeNode(documentTree, (DefaultMutableTreeNode)root.getChildAt(0));
		
		// Refresh column details
		documentTree.refreshExtendedColumnWidths();
		
		validate();
	}
	
	/**
	 * Sets the document tree properties
	 */
	private void setDocumentTreeProperties() {
			
		// Default column widths
		int[] columnWidths = getColumnWidths();
		
		// Column headings, widths and the setColumnOrder indexes 0 to 8 in populateDocumentTree
		// all describe the same nine columns.
		documentTree.setColumnHeadings(getColumnNames());
		
		for (int i = 0; i < columnWidths.length; i++)
			documentTree.setColumnWidth(i, columnWidths[i]);
		
		documentTree.setTitlePadding(getTitlePadding());
	}
	
	public String[] getColumnNames() {
		// Nine headings; getColumnWidths and the setColumnOrder calls must keep the same count and
		// order.
		String[] listTitle = {" ",
													Str.getStr(STR_DOC_IND),
													Str.getStr(STR_LANGUAGE),
													Str.getStr(STR_TITLE),
													Str.getStr(STR_LOTUS_NOTES_ID),
													Str.getStr(STR_LAST_TOUCHED_BY),
													Str.getStr(STR_LAST_TOUCHED_ON),
													Str.getStr(STR_NAVIGABLE),
													Str.getStr(STR_RECOMMEND_TX)};
		
		return listTitle;													
	}
	
		
	public int[] getColumnWidths() {				
		// One width per heading in getColumnNames, nine in all; for example, the first column is
		// 20 wide.
		int[] widths = {20, 100, 150, 350, 125, 100, 175, 100, 250};
		return widths;
	}
	
		
	public int getTitlePadding() {
		return 40;
	}
	
	
	public static Vector getMainDocuments(){
			
		return mainDocuments;
	}
	
	
	private DefaultTreeModel getJTreeModel(Vector documents) {
		// Requires a non-empty vector, since elementAt(0) fails on an empty one. run() only gets
		// here through setDocuments, which checks the size first.
		DocumentRow row  = (DocumentRow)documents.elementAt(0);
		row.isDraft();
		
		if (treeModel != null) {
			
			root.removeAllChildren();
			
			// sorted and unsorted lists are rebuilt the same way
			if (isSorted)
				treeModel.reload(populateDocumentTree(documents, root));
			else
				treeModel.reload(populateDocumentTree(documents, root));
		}
		else {
			// The first build creates root and the model; later builds reuse both and only replace
			// root's children.
			treeModel = new DefaultTreeModel(root = new DefaultMutableTreeNode());
			
			treeModel.setRoot(populateDocumentTree(documents, root));
		}
		
		// Replaces the shared list's contents with this list instead of assigning a new vector, so
		// callers holding the old reference see the update.
		if(mainDocuments !=null && mainDocuments.size()>0)
			mainDocuments.removeAllElements();
		mainDocuments.addAll(documents);
		return treeModel;
	}
	
	public DocDetailJTree getDocumentTree() {
		return documentTree;
	}
	
	private DefaultMutableTreeNode populateDocumentTree(Vector documents, 
																																    DefaultMutableTreeNode root) {
		
		// documents that exist in more than one language
		Vector isTranslated    	 = new Vector(1);
		// Every row already placed in the tree is recorded here, so the later passes add each row
		// only once.
		Vector treeContents 		 = new Vector(1);
		ViewTreeNode twistieNode = null;
		DocumentRow row          = null;
		boolean isDraft          = false;
		String docTitle					 = null;
		String nodeDetails			 = null;
		String nonNavigable      = null;
		String recommendTx       = null;
		// Read once per build. In a doc search, duplicate groups and the catch-all pass below
		// change what is shown.
		boolean isDocSearch=RefreshDocViewThread.isDocSearch();
		boolean canConsiderDuplicateDocs=false;
		int i;
		int p=0;
		int viewType = 0;
		
		if(docMaintPanel.getCurrentView() != null)
			viewType = docMaintPanel.getCurrentView().getViewType();
		
		
		if (documents != null && documents.size() > 0) {
			
			row     = (DocumentRow)documents.elementAt(0);
			// The first row decides the mode for the whole list. Non-draft lists group rows by
			// getDocumentInd, and draft lists by getExistingDocumentInd.
			isDraft = row.isDraft();
		
		//if the view is Non-Draft documents: the parent/children - f(DOCIND)
		if(!isDraft){
			// This pairwise scan takes O(n squared) time. For example, with rows (doc 7, lang 1),
			// (doc 7, lang 2) and (doc 9, lang 1), isTranslated gets both doc 7 rows and not doc
			// 9.
			for(i=0; i<documents.size(); i++){
				int prevDocumentInd = ((DocumentRow)documents.elementAt(i)).getDocumentInd();
				int prevDocumentLangInd = ((DocumentRow)documents.elementAt(i)).getLanguageInd();
			
				for(int j=0; j<documents.size(); j++){
					int nextDocumentInd = ((DocumentRow)documents.elementAt(j)).getDocumentInd();
					int nextDocumentLangInd = ((DocumentRow)documents.elementAt(j)).getLanguageInd();
				
					//if the docind is same but lang differs then add the obj to the isTranslated vector
					if(prevDocumentInd == nextDocumentInd && prevDocumentLangInd != nextDocumentLangInd){
						if(!isTranslated.contains((DocumentRow)documents.elementAt(i))){
							isTranslated.addElement(documents.elementAt(i));
						}
					}
				}
			}
			//isTranslated vector hv the required objects if any
		
			
			for(i=0;i<documents.size();i++){
				row = (DocumentRow)documents.elementAt(i);
				
				int docInd = ((DocumentRow)documents.elementAt(i)).getDocumentInd();
				int prevDocumentInd = -1;
				if(i!= 0){
					prevDocumentInd = ((DocumentRow)documents.elementAt(i-1)).getDocumentInd();
				}
				int docLangInd = ((DocumentRow)documents.elementAt(i)).getLanguageInd();
						
				if(isTranslated != null && isTranslated.size() != 0) {
						
					// Outside a doc search, a row starts a group only when its docInd differs from
					// the row before it, so rows must arrive grouped by docInd to avoid repeated
					// groups.
					if(isDocSearch)// if the view is docSearch then consider showing duplicates also..
						canConsiderDuplicateDocs = true;
					else//else consider documents one at a time
						canConsiderDuplicateDocs = (docInd != prevDocumentInd) ? true : false;
						
						
					// if the current obj is found in the isTranslated vector and the obj is english/source language(docind)
					if(isTranslated.contains(documents.elementAt(i)) && (docLangInd == TypeList.LANGUAGE_ENGLISH) && canConsiderDuplicateDocs){
						// A language-1 row that has translations becomes a parent node. Its first
						// child is the row itself, followed by every other-language row with the
						// same docInd.
						treeContents.add(documents.elementAt(i));
						docTitle = row.getTitle().toString();
									
						// Titles are cut to 50 characters, and "..." is appended whether or not
						// the title was cut.
						if (docTitle.length() > 50) {
							docTitle = docTitle.substring(0, 50);
						}
									
						// The column shows the opposite of getNavigable: "Y" shows "N" and "N"
						// shows "Y".
						if(row.getNavigable().equals("Y"))
							nonNavigable = "N";
						else if(row.getNavigable().equals("N"))
							nonNavigable = "Y";
								
						if(row.getRecommendTX()!= null){
							if(row.getRecommendTX().equals("Y"))
								recommendTx = "Y";
							else
								recommendTx = "";
						}
							
						// The parent label is one padded string that lines up under the column
						// headings. It holds doc number, language, title, file, last toucher,
						// last-touched time, the inverted navigable flag and the recommend flag.
						nodeDetails = "                "+ row.getDocumentInd()+ "           " + TypeList.getLanguageForInd(row.getLanguageInd()) + "             ";
						nodeDetails += "    "+docTitle	+ "...                                  " + row.getFilename() + "        ";
						nodeDetails += row.getLastTouchedBy() + "               "+ row.getLastTouched();
						nodeDetails += "              " + nonNavigable+ "         " + recommendTx;
								
						//new row with document title as parent
						twistieNode = new ViewTreeNode(nodeDetails,"");
						
						// row parent columnOrder
						row.setColumnOrder(0,4);
						row.setColumnOrder(1, 1);
						row.setColumnOrder(2, 2);
						row.setColumnOrder(3, 3);
						row.setColumnOrder(4, 5);
						row.setColumnOrder(5, 6);
						row.setColumnOrder(6, 7);
						row.setColumnOrder(7, 9);
						row.setColumnOrder(8,11);
						
						// Sets the class icon on the row before it is wrapped as a child node.
						addDocClassImage(row);
								
						//new row child with document Languange as the child
						twistieNode.add(new MutableTreeWrapper((DocumentRow) documents.elementAt(i)));
						
						twistieNode.setDataObject((DocumentRow)documents.elementAt(i));
								
						// if the docInd of the updated vector is equal to the english one
						// then add them into the vector too
						for(int p1=0;p1<isTranslated.size(); p1++){
							int docIndTrans = ((DocumentRow)isTranslated.elementAt(p1)).getDocumentInd();
							int docLangIndTrans = ((DocumentRow)isTranslated.elementAt(p1)).getLanguageInd();
									
							// Only other-language rows join the group; the language-1 row was
							// already added as the first child.
							if(docInd == docIndTrans && docLangIndTrans != 1){
								// row parent columnOrder
								row = (DocumentRow)isTranslated.elementAt(p1);
								row.setColumnOrder(0,4);
								row.setColumnOrder(1, 1);
								row.setColumnOrder(2, 2);
								row.setColumnOrder(3, 3);
								row.setColumnOrder(4, 5);
								row.setColumnOrder(5, 6);
								row.setColumnOrder(6, 7);
								row.setColumnOrder(7, 9);
								row.setColumnOrder(8,11);
								
								addDocClassImage(row);
								
								if(!treeContents.contains(isTranslated.elementAt(p1)))
									treeContents.add(isTranslated.elementAt(p1));
								twistieNode.add(new MutableTreeWrapper((DocumentRow) isTranslated.elementAt(p1)));
							}
						}
								
						//new row parent
						root.add(twistieNode);
					}
				}
						
				// continue execution from here when obj is not in isTranslated vect and obj not translated (docind)
				if(!isTranslated.contains(documents.elementAt(i))){	
					// Outside a doc search, untranslated rows appear as flat leaves only when they
					// are language 1. Other untranslated rows appear only through the catch-all
					// pass below.
					if(!isDocSearch){
						//if the obj is not translated and obj is in english...
						if(docLangInd == TypeList.LANGUAGE_ENGLISH){
							row = (DocumentRow)documents.elementAt(i);
							// row parent columnOrder
							row.setColumnOrder(0,4);
							row.setColumnOrder(1, 1);
							row.setColumnOrder(2, 2);
							row.setColumnOrder(3, 3);
							row.setColumnOrder(4, 5);
							row.setColumnOrder(5, 6);
							row.setColumnOrder(6, 7);
							row.setColumnOrder(7, 9);
							row.setColumnOrder(8,11);
							
							// parent row
							treeContents.add(documents.elementAt(i));
							root.add(new MutableTreeWrapper((DocumentRow) documents.elementAt(i))); 
						}
					}
				}	
			}
		}//if ...isDraft ends
		//continue execution from here if documents are not Non-Draft
		else{
			// collect the objs that share an existing docInd with another language
			for(i=0; i<documents.size(); i++){
				// This draft pass uses the same pairing rule as the non-draft one, keyed on
				// getExistingDocumentInd.
				int prevExistingDocumentInd = ((DocumentRow)documents.elementAt(i)).getExistingDocumentInd();
				int prevDocumentLangInd = ((DocumentRow)documents.elementAt(i)).getLanguageInd();
			
				for(int j=0; j<documents.size(); j++){
					int nextExistingDocumentInd = ((DocumentRow)documents.elementAt(j)).getExistingDocumentInd();
					int nextDocumentLangInd = ((DocumentRow)documents.elementAt(j)).getLanguageInd();
					
					//if the existing docind is same but lang differs then add the obj to the isTranslated vector
					if(prevExistingDocumentInd == nextExistingDocumentInd && prevDocumentLangInd != nextDocumentLangInd){
						if(!isTranslated.contains((DocumentRow)documents.elementAt(i))){
							isTranslated.addElement(documents.elementAt(i));
						}
					}
				}
			}
		
			for(i=0;i<documents.size();i++){
				row = (DocumentRow)documents.elementAt(i);
		
				int prevExistingDocInd = -1;
				((DocumentRow)documents.elementAt(i)).getDocumentInd();
				if(i!=0){
					prevExistingDocInd = ((DocumentRow)documents.elementAt(i-1)).getExistingDocumentInd();
				}
				int existingDocInd = ((DocumentRow)documents.elementAt(i)).getExistingDocumentInd();
				int docLangInd = ((DocumentRow)documents.elementAt(i)).getLanguageInd();
					
				if(isTranslated != null && isTranslated.size() != 0) {
				
					// in a doc search show duplicates too, else one document at a time
					if(isDocSearch){
						canConsiderDuplicateDocs = true;
					}
					else{
						// As in the non-draft branch, only the first of consecutive rows with the
						// same existing docInd can start a group.
						canConsiderDuplicateDocs = (existingDocInd != prevExistingDocInd)? true:false;
					}
						
					//show ancestral document(s)
					if(isTranslated.contains(documents.elementAt(i))&&(docLangInd == TypeList.LANGUAGE_ENGLISH) && canConsiderDuplicateDocs){
						treeContents.add(documents.elementAt(i));
						docTitle = row.getTitle().toString();
					
						if (docTitle.length() > 50) {
							docTitle = docTitle.substring(0, 50);
						}
					
						if(row.getNavigable().equals("Y"))
							nonNavigable = "N";
						else if(row.getNavigable().equals("N"))
							nonNavigable = "Y";
					
						if(row.getRecommendTX()!= null){
							if(row.getRecommendTX().equals("Y"))
								recommendTx = "Y";
							else
								recommendTx = "";
						}
					
						nodeDetails = "                "+ row.getDocumentInd()+ "           " + TypeList.getLanguageForInd(row.getLanguageInd()) + "             ";
						nodeDetails += "    "+docTitle	+ "...                                  " + row.getFilename() + "        ";
						nodeDetails += row.getLastTouchedBy() + "               "+ row.getLastTouched();
						nodeDetails += "              " + nonNavigable+ "         " + recommendTx;
					
						//new row with document title as parent
						twistieNode = new ViewTreeNode(nodeDetails,"");
				
						// row parent columnOrder
						row.setColumnOrder(0,4);
						row.setColumnOrder(1, 1);
						row.setColumnOrder(2, 2);
						row.setColumnOrder(3, 3);
						row.setColumnOrder(4, 5);
						row.setColumnOrder(5, 6);
						row.setColumnOrder(6, 7);
						row.setColumnOrder(7, 9);
						row.setColumnOrder(8,11);
					
						addDocClassImage(row);
					
						//new row child with document Languange as the child
						twistieNode.add(new MutableTreeWrapper((DocumentRow) documents.elementAt(i)));
					
						// if the existing docInd of the updated vector is equal to the english one
						// then add them into the vector too
						for(p=0;p<isTranslated.size(); p++){
							int existingDocIndTrans = ((DocumentRow)isTranslated.elementAt(p)).getExistingDocumentInd();
							int docLangIndTrans = ((DocumentRow)isTranslated.elementAt(p)).getLanguageInd();

							if(existingDocInd == existingDocIndTrans && docLangIndTrans != 1){
								// row parent columnOrder
								row = (DocumentRow)isTranslated.elementAt(p);
								row.setColumnOrder(0,4);
								row.setColumnOrder(1, 1);
								row.setColumnOrder(2, 2);
								row.setColumnOrder(3, 3);
								row.setColumnOrder(4, 5);
								row.setColumnOrder(5, 6);
								row.setColumnOrder(6, 7);
								row.setColumnOrder(7, 9);
								row.setColumnOrder(8,11);
							
								addDocClassImage(row);
							
								if(!treeContents.contains(isTranslated.elementAt(p)))
									treeContents.add(isTranslated.elementAt(p));
								twistieNode.add(new MutableTreeWrapper((DocumentRow) isTranslated.elementAt(p)));
							}
						}
					
						//new row parent
						root.add(twistieNode);
					}
				}
					
				// remaining documents not yet in the tree
				if(!isTranslated.contains(documents.elementAt(i))){	
					// Unlike the non-draft branch, any language is added here, but not a row that
					// is already in the tree.
					if(!isDocSearch && !treeContents.contains(documents.elementAt(i))){
						row = (DocumentRow)documents.elementAt(i);
						// row parent columnOrder
						row.setColumnOrder(0,4);
						row.setColumnOrder(1, 1);
						row.setColumnOrder(2, 2);
						row.setColumnOrder(3, 3);
						row.setColumnOrder(4, 5);
						row.setColumnOrder(5, 6);
						row.setColumnOrder(6, 7);
						row.setColumnOrder(7, 9);
						row.setColumnOrder(8,11);
						// parent row
						treeContents.add(documents.elementAt(i));
						root.add(new MutableTreeWrapper((DocumentRow) documents.elementAt(i))); 
					}
				}
			}	
		}
		
		// for doc searches and some views add every document not yet in the tree
					if((!isDraft && (isDocSearch || viewType == 24))
							|| (isDraft && (isDocSearch || viewType == 17 || viewType == 15 || viewType == 23))){
				
							// In a doc search and the listed view types, every row not yet placed
							// is added as a flat leaf, translated rows first and then the rest in
							// input order.
							for(int p1 = 0;p1<isTranslated.size();p1++){
								if(!treeContents.contains(isTranslated.elementAt(p1))){
									row = (DocumentRow)isTranslated.elementAt(p1);
									// row parent columnOrder
									row.setColumnOrder(0,4);
									row.setColumnOrder(1, 1);
									row.setColumnOrder(2, 2);
									row.setColumnOrder(3, 3);
									row.setColumnOrder(4, 5);
									row.setColumnOrder(5, 6);
									row.setColumnOrder(6, 7);
									row.setColumnOrder(7, 9);
									row.setColumnOrder(8,11);
									// parent row
									treeContents.add(isTranslated.elementAt(p1));
									root.add(new MutableTreeWrapper((DocumentRow)isTranslated.elementAt(p1))); 
								}
							}
										
							for(int p1 = 0;p1<documents.size();p1++){
								if(!treeContents.contains(documents.elementAt(p1))){
									row = (DocumentRow)documents.elementAt(p1);
									// row parent columnOrder
									row.setColumnOrder(0,4);
									row.setColumnOrder(1, 1);
									row.setColumnOrder(2, 2);
									row.setColumnOrder(3, 3);
									row.setColumnOrder(4, 5);
									row.setColumnOrder(5, 6);
									row.setColumnOrder(6, 7);
									row.setColumnOrder(7, 9);
									row.setColumnOrder(8,11);
									// parent row
									treeContents.add(documents.elementAt(p1));
									root.add(new MutableTreeWrapper((DocumentRow)documents.elementAt(p1))); 
								}
							}
					}	
		}
	return root;
	}
	
	private void addDocClassImage(DocumentRow docRow){
		// getEOL must not return null. Each class uses a separate icon when end of life is "Y".
		boolean isEOL = docRow.getEOL().equals("Y") ? true : false;
		int docClassInd = docRow.getDocClassInd();
		
		// Classes other than 1, 2 and 3 leave the row's class image unchanged.
		switch(docClassInd){
			case 1:
				if(isEOL)
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_CONFIDENTIAL_EOL));
				else
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_CONFIDENTIAL));
				break;
				
			case 2:
				if(isEOL)
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_DEALER_CONFIDENTIAL_EOL));
				else
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_DEALER_CONFIDENTIAL));
				break;
				
			case 3:
				if(isEOL)
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_UNCLASSIFIED_EOL));
				else
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_UNCLASSIFIED));
				break;
		}
	}
	
}
