/*
 * Modeless dialog for picking a question by its number, typed or browsed, and then one of that
 * question's answers. It loads the question on a worker thread and fills the answer list. On close
 * it reports an EdgePreanswer and its display record to the registered listener. The `question`
 * field is shared between the Swing thread and the worker: setQuestion stores a placeholder, and
 * the worker swaps in the loaded question only if that placeholder is still current. The
 * constructor already shows the dialog, so the listener is set after construction.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.EdgePreanswerDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Dialog to choose a question and an answer for a preanswer.
 */
public class PreanswerDlg 
	extends JDialog
	implements SelectOAListener, Runnable, FocusListener, ActionListener, AppConst {
		
	/**
	 * Name given to the loading thread; run() uses it to choose what to do.
	 */
	private static final String THREAD_READ_REFRESH = "READ_REF";
		
	// Gui elements
	private JLabel st_IMAGE = null;
	private JLabel st_QUESTION = null;
	private JLabel st_ANSWER = null;
	private JTextField ef_QUESTION = null;
	private JComboBox cb_ANSWERS = null;
	private DButton pb_BROWSE = null;
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	// Objects returned from dialog
	private EdgePreanswer edgePreanswer = null;
	private Question question = null;
	
	private boolean rc = false;
	
	// The image to use
	private ImageIcon wizardImage = null;
	private PreanswerDlgListener listener = null;
	/**
	 * Built together with edgePreanswer by saveData and passed to the listener on OK.
	 */
	private EdgePreanswerDisplayRec displayRec = null;
/**
 * Display an edgeAnswer dialog to pick a question and answer.
 */
public PreanswerDlg(AppDefaultWin parent) {
	// The false flag makes the dialog modeless, so the constructor returns while the dialog stays
	// open.
	super(parent, Str.getStr(STR_PRE_ANSWERS), false);

	this.initialize();
}
private void initialize() {
	Container fc = getContentPane();
	wizardImage = ImageSystem.getImageIcon(this, ImageSystem.CONCLUSION_WIZARD);
	// Create all the components
	st_IMAGE = new JLabel(wizardImage);
	st_QUESTION = new JLabel(Str.getStr(STR_QUESTION));
	st_ANSWER = new JLabel(Str.getStr(STR_ANSWER));
	// The numeric mask keeps the field to digits, but an empty field is still possible and is
	// handled in focusLost.
	ef_QUESTION = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC), "", 0);
	cb_ANSWERS = new JComboBox();
	pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
	pb_OK = new DButton(Str.getStr(STR_OK));
	pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));	
	
	// Set properties on the components.
                GUISystem.setPreferredButton(pb_OK);
                GUISystem.setPreferredButton(pb_CANCEL);
	st_IMAGE.setBorder(GUISystem.loweredBorder);
	GUISystem.setPropertiesOnPanel(fc);
	
	// Add any listeners
	pb_CANCEL.addActionListener(this);
	pb_OK.addActionListener(this);
	pb_BROWSE.addActionListener(this);
	ef_QUESTION.addActionListener(this);
	ef_QUESTION.addFocusListener(this);
	// The window's close button cancels, as pb_CANCEL does.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			// Closing from the title bar reports nulls to the listener, the same result as Cancel.
			dispose(null, null);
		}
	});
		
	// Add the components to the panel.
	fc.setLayout(null);
	fc.add(st_IMAGE);
	fc.add(st_QUESTION);
	fc.add(st_ANSWER);
	fc.add(ef_QUESTION);
	fc.add(pb_BROWSE);
	fc.add(cb_ANSWERS);
	fc.add(pb_OK);
	fc.add(pb_CANCEL);
	
	// Set the size - align nicely on the screen.
	this.setSize(495, 325);
	WinUtil.centerWindow(this);
	this.setVisible(true);	
}
/**
 * Handles the buttons and the question entry field.
 * @param event java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent event) {
	if (event.getSource() == pb_CANCEL) {
		// Close without a result.
		dispose(null, null);
	} else if (event.getSource() == pb_BROWSE) {
		// The selection dialog shows questions only, excludes drafts, and calls back
		// selectOAComplete with the user's choice.
		SelectOADlg dlg = new SelectOADlg().getInstance();
		dlg.setView(SelectOADlg.VIEW_QUESTION);
		dlg.allowDrafts(false);
		dlg.addSelectOAListener((SelectOAListener)this);
	} else if (event.getSource() == pb_OK) {
		// Close with the result only if a question has been chosen.
		if (saveData()) {			
			dispose(edgePreanswer, displayRec);
		}
	} else if (event.getSource() == ef_QUESTION) {
		// Pressing Enter in the field loads the typed question, just as leaving the field does.
		focusLost(null);
	}
}
/**
 * Position the items in the correct locations.
 */

public void doLayout() {
	Dimension size = getSize();
	// Fields start 10 px to the right of the wizard image.
	int xOffset = wizardImage.getImage().getWidth(this) + 10;
	int yOffset = 5;
	int ROW_HEIGHT = GUISystem.getRowHeight();
	
	super.doLayout();
	
	// Centres the image vertically in the height minus 40; for example, in the 325-high dialog an
	// image 200 high gets y = 285/2 - 100 = 42.
	st_IMAGE.setBounds(5,  (((size.height - 40) / 2) - (wizardImage.getImage().getHeight(this) / 2)), wizardImage.getImage().getWidth(this), wizardImage.getImage().getHeight(this));

	st_QUESTION.setBounds(xOffset,  yOffset,  size.width - xOffset - 10,  ROW_HEIGHT);
	yOffset += ROW_HEIGHT;
	// The width is 100 px shorter than the label row, leaving room for Browse, which sits 90 px
	// from the right edge and is 80 px wide.
	ef_QUESTION.setBounds(xOffset,  yOffset,  size.width - xOffset - 10 - 100,  ROW_HEIGHT);
	pb_BROWSE.setBounds(size.width - 90,  yOffset, 80,  ROW_HEIGHT);

	yOffset += ROW_HEIGHT;
	st_ANSWER.setBounds(xOffset,  yOffset,  size.width - xOffset - 10,  ROW_HEIGHT);
	yOffset += ROW_HEIGHT;
	cb_ANSWERS.setBounds(xOffset,  yOffset,  size.width - xOffset - 10,  ROW_HEIGHT);
	
	yOffset += ROW_HEIGHT;
	pb_OK.setLocation(xOffset,  size.height - 75);
	// Cancel sits 5 px to the right of OK's minimum width, on OK's row.
	pb_CANCEL.setLocation(xOffset + pb_OK.getMinimumSize().width + 5,  size.height - 75);
}
/**
 * Something has been selected by the user, so pick up the object
 * and go from there.
 * @param vec java.util.Vector
 */
public void selectOAComplete(Vector vec) {
	try {		
		// Only the first selected item is used.
		if((vec != null) && (vec.size() > 0)) {
			if(vec.elementAt(0) instanceof QuestionDisplayRec){
				setQuestion(((QuestionDisplayRec)vec.elementAt(0)).getQuestionInd());
			} else if(vec.elementAt(0) instanceof Bookmark) {
				Bookmark bm = (Bookmark)vec.elementAt(0);
				// A bookmark is used only when it is a question bookmark, and its object is then
				// taken as the Integer question index.
				if(bm.getBookmarkType() == BOOKMARK_QUESTION) {
					setQuestion(((Integer)bm.getObject()).intValue());
				}
			}
		}
	} catch (Exception e) {
		// Cast failures and other errors are logged and the selection is ignored.
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}
}
private void refreshQuestion(){
	Vector vAnswers = null;
	// The combo is cleared even when no question is set, so it stays empty until a question loads.
	cb_ANSWERS.removeAllItems();
	
	if(question != null){
		vAnswers = question.getAnswers();
		for(int i=0; i<vAnswers.size(); i++){
			cb_ANSWERS.addItem(vAnswers.elementAt(i));
		}
		// Writes the index back into the field, so the field and the loaded question stay in step.
		ef_QUESTION.setText("" + question.getInd());
	}
}
/**
 * Method that handles all threads for this class
 */
public void run() {
	String op = Thread.currentThread().getName();
	
	try {
		if (op.equals(THREAD_READ_REFRESH)) {
			// Keeps the placeholder that setQuestion stored, to find out later whether a newer
			// request has replaced it.
			final Question requested = question;
			final Question read = readQuestion(requested.getInd());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Only the most recently requested question is kept.
					if (question == requested) {
						question = read;
						refreshQuestion();
					}
				}
			});
		}
	} catch (Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e);	
	}
}
public void setPreanswerDlgListener(PreanswerDlgListener listener){
	this.listener = listener;
}
/**
 * Closes the dialog and passes the result to the listener.
 */
private void dispose(EdgePreanswer eAnswer, EdgePreanswerDisplayRec displayRec){
	// The window is disposed before the listener runs; Cancel and close pass nulls.
	super.dispose();
	if(listener != null){
		listener.preanswerDlgClosed(eAnswer, displayRec);
	}
}
private boolean saveData(){
	Answer answer = null;
	boolean rc = false;
	
	// This can be null when the combo is empty; the preanswer is then built with no answer.
	answer = (Answer)cb_ANSWERS.getSelectedItem();
	if(question != null){
		edgePreanswer = new EdgePreanswer(question, answer);
		displayRec = new EdgePreanswerDisplayRec(edgePreanswer);
		rc = true;
	} else {
		rc = false;
	}
	return rc;
}
private Answer answerFromInd(int ind){
	Answer a = null;
	Vector vAnswers = null;
	int i;
	
	if(question != null){
		vAnswers = question.getAnswers();
	
		// Stops at the first answer whose index matches, and returns null when none matches or no
		// question is set.
		for(i=0; ((i<vAnswers.size()) & (a == null)); i++){
			if(((Answer)vAnswers.elementAt(i)).getInd() == ind){
				a = (Answer)vAnswers.elementAt(i);
			}
		}
	}
	return a;
}
/**
 * Reads the question from the cache, disabling the buttons while reading.
 */
private Question readQuestion(int qInd) {
	Question question = null;
		
	// Runs on the worker thread, so every UI change is queued to the Swing thread.
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			st_QUESTION.setText(Str.getStr(STR_READING_QUESTION));
			st_QUESTION.setForeground(java.awt.Color.blue);
			pb_OK.setEnabled(false);
			pb_CANCEL.setEnabled(false);
		}
	});
	
	try {
		question = AvalonCache.readQuestion(qInd);
	} finally {
		// This refresh is queued before run's own update, so it fills from the placeholder; the
		// later task from run fills from the loaded question.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					refreshQuestion();
				} finally {
					st_QUESTION.setText(Str.getStr(STR_QUESTION));
					st_QUESTION.setForeground(java.awt.Color.black);
					pb_OK.setEnabled(true);
					pb_CANCEL.setEnabled(true);
				}
			}
		});
	}
	return question;
}
/**
 * Sets the question and starts a thread to read it.
 */
private void setQuestion(int qInd) {
	
	// The placeholder carries only the index; its identity is the token that run compares against.
	question = new Question(qInd);

	new Thread(this, THREAD_READ_REFRESH).start();	
}
public void focusGained(FocusEvent event) {}
public void focusLost(FocusEvent event) {
	try {
		// Empty text, non-digits, or a value outside the int range throws NumberFormatException;
		// it is swallowed and nothing loads.
		int qInd = Integer.valueOf(ef_QUESTION.getText()).intValue();
		setQuestion(qInd);
	} catch (Exception e) {}
}
/**
 * Returns the last title of the question.
 * @return java.lang.String
 */
public String getDefaultQuestionTitle() {
	// Returns the last title; this throws if no question is set or it has no titles.
	Vector v = question.getTitles();
	return v.elementAt(v.size()-1).toString();
}
}
