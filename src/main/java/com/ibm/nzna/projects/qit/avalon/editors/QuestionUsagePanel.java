/*
 * Shows where a question draft and its answers are used, in four lists (symptoms, questions,
 * products and actions) and a read-only details area that shows the explanation of the selected
 * usage record. setQuestion clears the lists and resets the readData flag. The next paint then
 * starts a background thread whose run calls the synchronized getUsage, which fills the lists and
 * keeps the vectors that isAnswerUsed later searches. Selecting a row in any list sets
 * currentUsageRec and refreshes the details text. A list's action event, or its edit button, hands
 * the selected record to OAEdit.edit together with the owning question editor panel.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.sql.QuestionUsage;
import com.ibm.nzna.projects.qit.avalon.sql.UsageRec;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.ListActionPanel;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QuestionUsagePanel extends EditPanel
	implements ActionListener, ListSelectionListener, AppConst, Runnable {

	// resources

	private static String[] columns = {"","",""};
   	private JTitle		st_SYMPTOMS		= null;
   	private JTitle		st_QUESTIONS	= null;
   	private JTitle		st_PRODUCTS		= null;
   	private JTitle		st_ACTIONS		= null;
  	private JTitle		st_DETAILS		= null;
	private MultiList	cnr_SYMPTOMS	= null;
	private MultiList	cnr_QUESTIONS	= null;
	private MultiList	cnr_PRODUCTS	= null;
	private MultiList	cnr_ACTIONS		= null;
    private JTextArea	mle_DETAILS 	= null;
	private JScrollPane scr_DETAILS		= null;

	private ListActionPanel	refreshPanel		= null;
	private HotLinkButton	pb_REFRESH			= null;

	private HotLinkButton	pb_EDIT_SYMPTOM		= null;
	private HotLinkButton	pb_EDIT_QUESTION	= null;
	private HotLinkButton	pb_EDIT_ACTION		= null;
	private HotLinkButton	pb_EDIT_PRODUCT		= null;

	private ListActionPanel	symptomPanel	= null;
	private ListActionPanel	questionPanel	= null;
	private ListActionPanel	actionPanel		= null;
	private ListActionPanel	productPanel	= null;

	// instance variables

	private boolean			readData		= false;
	/**
	 * Returned as both the minimum and the preferred size, so the panel asks for 100 by 363 pixels
	 * whatever its content.
	 */
	private Dimension		minSize			= new Dimension(100,363);
	private QuestionDraft	question		= null;
	private UsageRec		currentUsageRec	= null;
	/**
	 * Each usage vector holds the UsageRec items from the last load. They stay null until a load
	 * with a non-null question reaches them, and isAnswerUsed searches them.
	 */
	private Vector			questionUsage	= null;
	private Vector			actionUsage		= null;
	private Vector			symptomUsage	= null;
	private Vector			productUsage	= null;
	private QuestionEditorPanel questionEditorPanel = null;
	/**
	 * Thread of the most recent background load, set before it starts so that isAnswerUsed can
	 * join it and read complete vectors.
	 */
	private Thread			loader			= null;

	/**
	 * Constructor
	 */
	public QuestionUsagePanel(QuestionEditorPanel questionEditorPanel) {
		super();
		this.questionEditorPanel = questionEditorPanel;
		initialize();
	}
	/**
	 * Builds every control and puts each edit button in the action panel under its list. All
	 * controls go into a panel with no layout manager, so doLayout places them. This panel is
	 * registered for button clicks and list actions; list selection is registered in
	 * setListProperties.
	 */
	private void initialize() {

		st_SYMPTOMS		= new JTitle(Str.getStr(STR_SYMPTOMS));
		st_QUESTIONS	= new JTitle(Str.getStr(STR_QUESTIONS));
		st_PRODUCTS		= new JTitle(Str.getStr(STR_PRODUCTS));
		st_ACTIONS		= new JTitle(Str.getStr(STR_ACTIONS));
		st_DETAILS		= new JTitle(Str.getStr(STR_DETAILS));
		// The details area starts with the reading text until a selection replaces it with that
		// record's explanation.
		mle_DETAILS 	= new JTextArea(Str.getStr(STR_READING));
		cnr_SYMPTOMS	= new MultiList(GUISystem.getFontUtil());
		cnr_QUESTIONS	= new MultiList(GUISystem.getFontUtil());
		cnr_PRODUCTS	= new MultiList(GUISystem.getFontUtil());
		cnr_ACTIONS		= new MultiList(GUISystem.getFontUtil());
		scr_DETAILS		= new JScrollPane(mle_DETAILS);

		pb_REFRESH	= new HotLinkButton(Str.getStr(STR_REFRESH));
		refreshPanel = new ListActionPanel();

		pb_EDIT_SYMPTOM 	= new HotLinkButton(Str.getStr(STR_EDIT));
		pb_EDIT_QUESTION	= new HotLinkButton(Str.getStr(STR_EDIT));
		pb_EDIT_ACTION		= new HotLinkButton(Str.getStr(STR_EDIT));
		pb_EDIT_PRODUCT		= new HotLinkButton(Str.getStr(STR_EDIT));
		symptomPanel	= new ListActionPanel();
		actionPanel		= new ListActionPanel();
		questionPanel	= new ListActionPanel();
		productPanel	= new ListActionPanel();

		setBackground(Color.white);

		st_SYMPTOMS.setFont(FontSystem.smallTitleFont);
		st_QUESTIONS.setFont(FontSystem.smallTitleFont);
		st_PRODUCTS.setFont(FontSystem.smallTitleFont);
		st_ACTIONS.setFont(FontSystem.smallTitleFont);
		st_DETAILS.setFont(FontSystem.smallTitleFont);

		mle_DETAILS.setFont(FontSystem.defaultFont);
		mle_DETAILS.setEditable(false);
		mle_DETAILS.setLineWrap(true);
		mle_DETAILS.setWrapStyleWord(true);

		setListProperties(cnr_SYMPTOMS);
		setListProperties(cnr_QUESTIONS);
		setListProperties(cnr_PRODUCTS);
		setListProperties(cnr_ACTIONS);

		setLayout(null);

		refreshPanel.add(pb_REFRESH);
		symptomPanel.add(pb_EDIT_SYMPTOM);
		productPanel.add(pb_EDIT_PRODUCT);
		actionPanel.add(pb_EDIT_ACTION);
		questionPanel.add(pb_EDIT_QUESTION);

		add(st_SYMPTOMS);
		add(cnr_SYMPTOMS);
		add(symptomPanel);
		add(st_QUESTIONS);
		add(cnr_QUESTIONS);
		add(questionPanel);
		add(st_PRODUCTS);
		add(cnr_PRODUCTS);
		add(productPanel);
		add(st_ACTIONS);
		add(cnr_ACTIONS);
		add(actionPanel);
		add(st_DETAILS);
		add(scr_DETAILS);
		add(refreshPanel);

		pb_REFRESH.addActionListener(this);
		pb_EDIT_SYMPTOM.addActionListener(this);
		pb_EDIT_PRODUCT.addActionListener(this);
		pb_EDIT_ACTION.addActionListener(this);
		pb_EDIT_QUESTION.addActionListener(this);
		cnr_SYMPTOMS.addActionListener(this);
		cnr_QUESTIONS.addActionListener(this);
		cnr_PRODUCTS.addActionListener(this);
		cnr_ACTIONS.addActionListener(this);

	} // end initialize()

	/**
	 * Splits the width into two columns at half. For example, width 400 gives half 200, so the
	 * left column starts at 5 with width 195 and the right starts at 205 with width 190. That
	 * leaves 5 pixels at each outer edge and 10 between the columns.
	 */
	public void doLayout() {

		Dimension	decSize	= getSize();
		int			rowHeight;
		int			y;
		int			x;

		rowHeight = GUISystem.getRowHeight();
		x = 5;
		y = 5;
		int half = decSize.width / 2;

		super.doLayout();

		st_SYMPTOMS.setBounds(x, y, half - x, rowHeight);
		st_QUESTIONS.setBounds(half + x, y, half - x * 2, rowHeight);
		y += rowHeight;
		cnr_SYMPTOMS.setBounds(x, y, half - x, (rowHeight * 5));
		cnr_QUESTIONS.setBounds(half + x, y, half - x * 2, (rowHeight * 5));
		y += (rowHeight * 5);
		symptomPanel.setBounds(x, y, half - x, rowHeight);
		questionPanel.setBounds(half + x, y, half - x * 2, rowHeight);
		// Advancing two rows leaves one blank row between the top pair of lists and the bottom
		// pair.
		y += rowHeight * 2;

		st_PRODUCTS.setBounds(x, y, half - x, rowHeight);
		st_ACTIONS.setBounds(half + x, y, half - x * 2, rowHeight);
		y += rowHeight;
		cnr_PRODUCTS.setBounds(x, y, half - x, (rowHeight * 5));
		cnr_ACTIONS.setBounds(half + x, y, half - x * 2, (rowHeight * 5));
		y += (rowHeight * 5);
		productPanel.setBounds(x, y, half - x, rowHeight);
		actionPanel.setBounds(half + x, y, half - x * 2, rowHeight);
		y += (rowHeight * 2);

		// Details and refresh span the full width less 5 on each side. All rows together take 22
		// row heights below the 5 pixel top margin.
		st_DETAILS.setBounds(x, y, decSize.width - (x * 2), rowHeight);
		y += rowHeight;
		scr_DETAILS.setBounds(x, y, decSize.width - (x * 2), (rowHeight * 4));
		y += (rowHeight * 4);
		refreshPanel.setBounds(x, y, decSize.width - (x * 2), rowHeight);
		y += rowHeight;

	} // end doLayout()
	/**
	 * Loading is tied to the first paint after construction or setQuestion, so usage is read only
	 * once the panel is drawn. The flag is set before the call so that later repaints start no
	 * further threads.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (!readData) {
			readData = true;
			readData();
		} // end if

	} // end paintComponent()
	private void readData() {
		readData = true;
		Thread t = new Thread(this);
		loader = t;
		t.start();
	} // end readData()
	// Runnable method
	public void run() {
		getUsage();
	} // end run()
	/**
	 * Synchronized so that a paint-triggered load, a refresh and the direct call from isAnswerUsed
	 * run one after another rather than filling the lists together. With a null question it only
	 * opens and disposes the status window. Any exception ends the load early, keeping whatever
	 * the finished steps stored, and the status window is still disposed.
	 */
	private synchronized void getUsage() {

		StatusWin sw = new StatusWin(GUISystem.getParentDefWin(this));
		try {
			if (question != null) {
				// clear out and read up first
				cnr_QUESTIONS.removeAll();
				cnr_PRODUCTS.removeAll();
				cnr_ACTIONS.removeAll();
				cnr_SYMPTOMS.removeAll();
	
				sw.setText(Str.getStr(STR_READING_USAGE));		
				// Five steps, one per query, with the value rising from 1 to 5 as each list is
				// filled.
				sw.setMaxValue(5);
				questionUsage = QuestionUsage.getQuestionAnswerUsageInQuestions(question);
				cnr_QUESTIONS.add(questionUsage);
				sw.setValue(1);

				symptomUsage = QuestionUsage.getQuestionAnswerUsageInSymptoms(question);
				cnr_SYMPTOMS.add(symptomUsage);
				sw.setValue(2);

				actionUsage = QuestionUsage.getQuestionAnswerUsageInActions(question);
				cnr_ACTIONS.add(actionUsage);
				sw.setValue(3);

				productUsage = QuestionUsage.getQuestionProductUsage(question);
				cnr_PRODUCTS.add(productUsage);
				sw.setValue(4);

				// This second symptoms query is appended to the symptoms list but not kept in
				// symptomUsage, so isAnswerUsed never sees these records.
				cnr_SYMPTOMS.add(QuestionUsage.getQuestionUsageInSymptoms(question));
				sw.setValue(5);

			} // end if
		}
		catch (Exception ex) {
		} // end try
		sw.dispose();

	} // end getUsage()
	public Dimension getMinimumSize() {
		return (minSize);
	} // end getMinimumSize()
	public Dimension getPreferredSize() {
		return (minSize);
	} // end getPreferredSize()
	/**
	 * Clears the lists and details at once but does not load. Because readData goes back to false,
	 * reading happens on the next paint or on an isAnswerUsed call.
	 */
	public void setQuestion(QuestionDraft question) {
		readData = false;
		this.question = question;
		cnr_SYMPTOMS.removeAll();
		cnr_QUESTIONS.removeAll();
		cnr_ACTIONS.removeAll();
		cnr_PRODUCTS.removeAll();
		mle_DETAILS.setText(Str.getStr(STR_READING));
	} // end setQuestion()
	/**
	 * Sets three unlabeled columns 20, 55 and 550 pixels wide with headings hidden. Each list also
	 * reports selection changes to valueChanged.
	 */
	private void setListProperties(MultiList list) {

		list.setColumnHeadings(columns);
		list.setColumnWidth(0, 20);
		list.setColumnWidth(1, 55);
		list.setColumnWidth(2, 550);
		list.showColumnHeadings(false);
		list.addListSelectionListener(this);

	} // end setListProperties()

	// ListSelectionListener methods
	public void valueChanged (ListSelectionEvent event) {
	
		// Only the list that fired the event changes the current record. The details are refreshed
		// in every case, and a null selected item blanks them.
		if (event.getSource() == cnr_SYMPTOMS) {
			currentUsageRec = (UsageRec) cnr_SYMPTOMS.getSelectedItem();
		} // end if
		else if (event.getSource() == cnr_QUESTIONS) {
			currentUsageRec = (UsageRec) cnr_QUESTIONS.getSelectedItem();
		} // end if
		else if (event.getSource() == cnr_PRODUCTS) {
			currentUsageRec = (UsageRec) cnr_PRODUCTS.getSelectedItem();
		} // end if
		else if (event.getSource() == cnr_ACTIONS) {
			currentUsageRec = (UsageRec) cnr_ACTIONS.getSelectedItem();
		} // end if
		refreshExplanation();
	} // end valueChanged()
	private void refreshExplanation() {
		if (currentUsageRec != null) {
			mle_DETAILS.setText(currentUsageRec.getExplanation());
		} // end if
		else {
			mle_DETAILS.setText("");
		} // end else
	} // end refreshExplanation()
	// for the Question editor panel to query if an answer is being used
	protected boolean isAnswerUsed(int answerInd) {

		// Answers whether answerInd appears without a warning in any usage vector. If no load has
		// been marked yet, getUsage runs here on the caller's thread and, being synchronized,
		// first waits for any load in progress. The join then waits for the last background load.
		// An interrupt restores the thread's flag and goes on with the vectors as they are.
		boolean res = false;

		if (!readData) {
			readData = true;
			getUsage();
		} // end if
		Thread t = loader;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			} // end try
		} // end if

		// Checks stop at the first vector that reports a use, in the order questions, products,
		// actions, symptoms.
		res = checkAnswerUsageInVec(answerInd, questionUsage);
		if (!res)
			res = checkAnswerUsageInVec(answerInd, productUsage);
		if (!res)
			res = checkAnswerUsageInVec(answerInd, actionUsage);
		if (!res)
			res = checkAnswerUsageInVec(answerInd, symptomUsage);

		return (res);

	} // end isAnswerUsed()
	/**
	 * True when some record with a matching answer index has no warning; matches that carry a
	 * warning are passed over and the search continues. For example, records for answer 3
	 * (warning) and answer 3 (no warning), searched with answerInd 3, give false and then true, so
	 * the result is true.
	 */
	private boolean checkAnswerUsageInVec(int answerInd,
	                                      Vector usageVec) {

		int size = usageVec.size();
		boolean res = false;

		for (int i=0; !res && i<size; i++) {
			if (((UsageRec) usageVec.elementAt(i)).getAnswerInd() == answerInd) {
				res = !((UsageRec) usageVec.elementAt(i)).getWarning();
			} // end if
		} // end for
		return (res);
	} // end checkAnswerUsageInVec()
	// ActionListener method
	public void actionPerformed(ActionEvent event) {

		// Reloads without touching the flag; loads run one at a time.
		if (event.getSource() == pb_REFRESH) {
			Thread t = new Thread(this);
			loader = t;
			t.start();
		} // end if
		else if ((event.getSource() == cnr_SYMPTOMS) ||
		         (event.getSource() == pb_EDIT_SYMPTOM)) {
			// A list action and the matching edit button share one branch. Either one opens the
			// selected record through OAEdit with the owning editor panel, and nothing happens
			// when no record is selected.
			UsageRec ur = (UsageRec) cnr_SYMPTOMS.getSelectedItem();
			if (ur != null) {
				OAEdit.edit(ur, questionEditorPanel);
			} // end if
		} // end if
		else if ((event.getSource() == cnr_QUESTIONS) ||
		         (event.getSource() == pb_EDIT_QUESTION)) {
			UsageRec ur = (UsageRec) cnr_QUESTIONS.getSelectedItem();
			if (ur != null) {
				OAEdit.edit(ur, questionEditorPanel);
			} // end if
		} // end if
		else if ((event.getSource() == cnr_ACTIONS) ||
		         (event.getSource() == pb_EDIT_ACTION)) {
			UsageRec ur = (UsageRec) cnr_ACTIONS.getSelectedItem();
			if (ur != null) {
				OAEdit.edit(ur, questionEditorPanel);
			} // end if
		} // end if
		else if ((event.getSource() == cnr_PRODUCTS) ||
		         (event.getSource() == pb_EDIT_PRODUCT)) {
// Products are never opened for editing; both sources only show a message box.
GUISystem.printBox("Error", "Implmentation CHanged");
		} // end if
	} // end actionPerformed()

} // end QuestionUsagePanel com.ibm.nzna.projects.qit.avalon.editors
