/*
 * Non-modal dialog that builds or edits one condition term: a question picked by number or from a
 * browser, one of that question's answers, and a logical operator. Choosing a question goes
 * through setQuestion, which stores a placeholder Question and starts a worker thread. run reads
 * the real question off the event thread and hands it back through invokeLater, where
 * refreshQuestion fills the answer list and title. OK turns the operator label into a
 * two-character code in saveData and reports the term through dispose to the registered
 * ConditionDlgListener; Cancel reports null. When editing, the result is also written back into
 * the supplied display record.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.base.ConditionTermDisplayRec;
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ConditionDlg extends JDialog implements SelectOAListener,
		Runnable, FocusListener, ActionListener, AppConst {

	/**
	 * Name given to the worker thread; run compares its own thread name against it to pick the
	 * read-and-refresh work.
	 */
	private static final String THREAD_READ_REFRESH = "READ_REF";

	private JLabel st_IMAGE = null;
	private JLabel st_QUESTION = null;
	private JLabel st_ANSWER = null;
	private JLabel st_QUESTIONTITLE = null;
	private JLabel st_OPERATOR = null;
	private JTextField ef_QUESTION = null;
	private JComboBox cb_ANSWERS = null;
	private JComboBox cb_OPERATORS = null;
	private DButton pb_BROWSE = null;
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;

	/**
	 * Term built by the last successful saveData and handed to the listener on OK.
	 */
	private ConditionTerm conditionTerm = null;
	/**
	 * Set to a placeholder by setQuestion, then replaced by the read result; run also uses the
	 * placeholder's identity to spot a newer request.
	 */
	private Question question = null;
	private boolean rc = false;
	private ImageIcon wizardImage = null;
	private ConditionDlgListener listener = null;
	/**
	 * Non-null only when editing; its data is the ConditionTerm being edited, and it decides the
	 * wasAdded flag and the preselected answer.
	 */
	private ConditionTermDisplayRec displayRec = null;

	public ConditionDlg(AppDefaultWin parent) {
		// Passing false makes the dialog non-modal, so the constructor returns while it is still
		// open and the caller registers its listener afterwards.
		super(parent, Str.getStr(STR_CONDITION), false);

		initialize();
	}

	public ConditionDlg(AppDefaultWin parent, ConditionTermDisplayRec displayRec) {
		super(parent, Str.getStr(STR_CONDITION), false);

		this.displayRec = displayRec;

		initialize();

		// Starts loading the edited term's question; the answer is preselected later in
		// refreshQuestion, once the read completes.
		setQuestion(((ConditionTerm) displayRec.getData()).getQuestionInd());
	}

	private void initialize() {
		Container contentPane = getContentPane();
		// The combo shows these six labels in this order, so a new condition starts with the first
		// (not-and) entry selected; saveData maps each label back to a code by comparing text, so
		// both lists must stay in step.
		Vector opsVec = new Vector(2);

		opsVec.addElement(Str.getStr(STR_NOT_AND));
		opsVec.addElement(Str.getStr(STR_NOT_OR));
		opsVec.addElement(Str.getStr(STR_AND_GROUP));
		opsVec.addElement(Str.getStr(STR_OR_GROUP));
		opsVec.addElement(Str.getStr(STR_AND));
		opsVec.addElement(Str.getStr(STR_OR));

		wizardImage = ImageSystem.getImageIcon(this, ImageSystem.CONDITION_WIZARD);
		st_IMAGE = new JLabel(wizardImage);
		st_QUESTIONTITLE = new JLabel("");
		st_QUESTION = new JLabel(Str.getStr(STR_QUESTION));
		st_ANSWER = new JLabel(Str.getStr(STR_ANSWER));
		st_OPERATOR = new JLabel(Str.getStr(STR_OPERATOR));
		ef_QUESTION = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC), "",
				0);
		cb_ANSWERS = new JComboBox();
		cb_OPERATORS = new JComboBox(opsVec);
		pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		GUISystem.setPreferredButton(pb_OK);
		GUISystem.setPreferredButton(pb_CANCEL);
		st_IMAGE.setBorder(GUISystem.loweredBorder);

		GUISystem.setPropertiesOnPanel(contentPane);

		pb_CANCEL.addActionListener(this);
		pb_OK.addActionListener(this);
		pb_BROWSE.addActionListener(this);
		// Pressing Enter in the number field and leaving it both load the typed question through
		// focusLost.
		ef_QUESTION.addActionListener(this);
		ef_QUESTION.addFocusListener(this);

		// With a null layout, nothing is placed until doLayout sets every bound by hand.
		contentPane.setLayout(null);

		contentPane.add(st_IMAGE);
		contentPane.add(st_QUESTION);
		contentPane.add(st_QUESTIONTITLE);
		contentPane.add(st_ANSWER);
		contentPane.add(st_OPERATOR);
		contentPane.add(ef_QUESTION);
		contentPane.add(pb_BROWSE);
		contentPane.add(cb_ANSWERS);
		contentPane.add(cb_OPERATORS);
		contentPane.add(pb_OK);
		contentPane.add(pb_CANCEL);

		setSize(495, 325);
		WinUtil.centerWindow(this);
		// The dialog is shown here, before the second constructor starts loading its question.
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == pb_CANCEL) {
			dispose(null);
		} else if (e.getSource() == pb_BROWSE) {
			// The choice arrives later in selectOAComplete; the browser is set to the question
			// view with drafts excluded.
			SelectOADlg dlg = new SelectOADlg().getInstance();

			dlg.setView(SelectOADlg.VIEW_QUESTION);
			dlg.allowDrafts(false);
			dlg.addSelectOAListener(this);
		} else if (e.getSource() == pb_OK) {
			// When saveData returns false, the dialog stays open.
			if (saveData())
				dispose(conditionTerm);
		} else if (e.getSource() == ef_QUESTION) {
			focusLost(null);
		}
	}

	public void doLayout() {
		Dimension size = getSize();
		// Fields start 10 pixels right of the wizard image; e.g. a 100-pixel-wide image gives x =
		// 110.
		int x = wizardImage.getImage().getWidth(this) + 10;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();
		int titleHeight = 0;

		super.doLayout();

		// The image is centred vertically within the height minus 40.
		st_IMAGE.setBounds(5, (size.height - 40) / 2
				- wizardImage.getImage().getHeight(this) / 2,
				wizardImage.getImage().getWidth(this),
				wizardImage.getImage().getHeight(this));

		st_QUESTION.setBounds(x, y, size.width - x - 10, rowHeight);
		y += rowHeight;
		// The field ends at width - 110 and the 80-pixel browse button starts at width - 90,
		// leaving a 20-pixel gap.
		ef_QUESTION.setBounds(x, y, size.width - x - 10 - 100, rowHeight);
		pb_BROWSE.setBounds(size.width - 90, y, 80, rowHeight);
		y += rowHeight + 5;
		st_QUESTIONTITLE.setBounds(x, y, size.width - x - 110, rowHeight);
		// The title is resized to its preferred height and y advances by that height, so a taller
		// title pushes the answer and operator rows down.
		titleHeight = st_QUESTIONTITLE.getPreferredSize().height;
		st_QUESTIONTITLE.setBounds(x, y, size.width - x - 110, titleHeight);
		y += titleHeight + 5;
		st_ANSWER.setBounds(x, y, size.width - x - 10, rowHeight);
		y += rowHeight;
		cb_ANSWERS.setBounds(x, y, size.width - x - 10, rowHeight);
		y += rowHeight;
		st_OPERATOR.setBounds(x, y, size.width - x - 10, rowHeight);
		y += rowHeight;
		cb_OPERATORS.setBounds(x, y, size.width - x - 10, rowHeight);
		y += rowHeight;
		// The buttons sit a fixed 75 pixels above the bottom edge; Cancel follows OK at OK's
		// minimum width plus 5.
		pb_OK.setLocation(x, size.height - 75);
		pb_CANCEL.setLocation(x + pb_OK.getMinimumSize().width + 5,
				size.height - 75);
	}

	/** **************************************************************************** */
	/** selectOAComplete **/
	/** an item was selected from the browser. */
	/** **************************************************************************** */
	public void selectOAComplete(Vector vec) {
		try {
			// Only the first selected item is used; null or empty input is ignored, as are items
			// of other types and bookmarks that are not questions.
			if ((vec != null) && (vec.size() > 0)) {
				if (vec.elementAt(0) instanceof QuestionDisplayRec) {
					// a question was selected
					setQuestion(((QuestionDisplayRec) vec.elementAt(0))
							.getQuestionInd());
				} else if (vec.elementAt(0) instanceof Bookmark) {
					Bookmark bookmark = (Bookmark) vec.elementAt(0);

					// A question bookmark's object is cast to Integer; if it holds anything else,
					// the ClassCastException is caught and logged below.
					if (bookmark.getBookmarkType() == BOOKMARK_QUESTION)
						setQuestion(((Integer) bookmark.getObject()).intValue());
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/** ************************************************************************* */
	/** refreshQuestion **/
	/** refresh the question and answer fields **/
	/** ************************************************************************* */
	private void refreshQuestion() {
		// Answers are cleared even when question is null, which leaves the combo empty.
		cb_ANSWERS.removeAllItems();

		if (question != null) {
			Vector answers = question.getAnswers();
			int selectAnswerInd = -1;
			Answer selectAnswer = null;

			// Only an edited term supplies an answer to preselect; -1 means none.
			if (displayRec != null) {
				selectAnswerInd = ((ConditionTerm) displayRec.getData())
						.getAnswerInd();
			}

			for (int i = 0; i < answers.size(); i++) {
				// The first answer whose index matches is selected; later answers with the same
				// index are still listed but not chosen.
				if ((selectAnswer == null)
						&& (selectAnswerInd != -1)
						&& (((Answer) answers.elementAt(i)).getInd() == selectAnswerInd))
					selectAnswer = (Answer) answers.elementAt(i);

				cb_ANSWERS.addItem(answers.elementAt(i));
			}

			if (selectAnswer != null)
				cb_ANSWERS.setSelectedItem(selectAnswer);

			ef_QUESTION.setText("" + question.getInd());

			try {
				// If building the title fails, the trace is printed and the previous title text
				// stays.
				st_QUESTIONTITLE.setText((AvalonUtil.getDefaultTitleObject(
						question).toString(3)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Lay out again because the title's height may have changed.
			invalidate();
			doLayout();
			repaint();
		}
	}

	/** ********************************************************************************** */
	/** run **/
	/** the thread was just started **/
	/** ********************************************************************************** */
	public void run() {
		String operation = Thread.currentThread().getName();

		try {
			if (operation.equals(THREAD_READ_REFRESH)) {
				// Capture the placeholder set by setQuestion before the slow read.
				final Question requested = question;
				final Question read = readQuestion(requested.getInd());

				// readQuestion has already queued its own refresh-and-unlock task, so that task
				// runs first on the event thread and this swap runs after it, refreshing again
				// with the read question.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Only the most recently requested question is kept.
						if (question == requested) {
							// E.g. entering 12 and then 15: if the read for 12 finishes after 15's
							// placeholder is set, question no longer equals 12's placeholder, so
							// 12's result is dropped.
							question = read;
							refreshQuestion();
						}
					}
				});
			}
		} catch (Exception e) {
			// If the read throws, the placeholder stays as question and the error is logged;
			// readQuestion's finally has still queued the button re-enable.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/** ******************************************************************************* */
	/** setConditionDlgListener
	 * */
	/** register the listener. */
	/** ******************************************************************************* */
	public void setConditionDlgListener(ConditionDlgListener listener) {
		// Only one listener is held; a later call replaces it.
		this.listener = listener;
	}

	/** ******************************************************************************* */
	/** dispose
	 * */
	/** do the close of the window. */
	/** ******************************************************************************* */
	private void dispose(ConditionTerm conditionTerm) {
		// Private overload taking the result; the window is closed before the listener is told.
		super.dispose();

		if (listener != null) {
			// wasAdded is true only when the dialog was opened without a display record; Cancel
			// passes a null term.
			listener.conditionDlgClosed(conditionTerm, (displayRec == null));
		}
	}

	/** **************************************************************************** */
	/** saveData
	 * */
	/** ******************************************************************************* */
	private boolean saveData() {
		// The local rc is the result; it stays false when no question is loaded or the operator
		// label matches none of the known labels.
		boolean rc = false;
		Answer answer = (Answer) cb_ANSWERS.getSelectedItem();
		String operators = (String) cb_OPERATORS.getSelectedItem();

		if (question != null) {
			rc = true;

			// Labels are matched by their localized text and become the codes "& ", "| ", "!&",
			// "!|", " &" and " |".
			if (operators.equals(Str.getStr(STR_AND))) {
				operators = "& ";
			} else if (operators.equals(Str.getStr(STR_OR))) {
				operators = "| ";
			} else if (operators.equals(Str.getStr(STR_NOT_AND))) {
				operators = "!&";
			} else if (operators.equals(Str.getStr(STR_NOT_OR))) {
				operators = "!|";
			} else if (operators.equals(Str.getStr(STR_AND_GROUP))) {
				operators = " &";
			} else if (operators.equals(Str.getStr(STR_OR_GROUP))) {
				operators = " |";
			} else {
				rc = false;
			}

			// answer is null if the question's answer list is empty, because getSelectedItem on an
			// empty combo returns null.
			conditionTerm = new ConditionTerm(question, answer, operators);

			// When editing, the term replaces the display record's data in place, so the caller's
			// list row reflects the edit.
			if (displayRec != null)
				displayRec.setData(conditionTerm);
		} else {
			rc = false;
		}

		return rc;
	}

	/** **************************************************************************** */
	/** answerFromInd
	 * */
	/** ******************************************************************************* */
	private Answer answerFromInd(int answerInd) {
		// Linear search that returns the first answer with this index, or null when no question is
		// loaded or none matches.
		Answer answer = null;

		if (question != null) {
			Vector answers = question.getAnswers();
			int length = answers.size();

			for (int i = 0; i < length && answer == null; i++) {
				if (((Answer) answers.elementAt(i)).getInd() == answerInd)
					answer = (Answer) answers.elementAt(i);
			}
		}

		return answer;
	}

	/** ******************************************************************************* */
	/** readQuestion
	 * */
	/** read the question from the repository. */
	/** This is a blocking call. */
	/** ******************************************************************************* */
	private Question readQuestion(int questionInd) {
		Question readQuestion = null;

		// The busy state is posted to the event thread because this method runs on the worker
		// thread; OK and Cancel are disabled while reading.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				st_QUESTION.setText(Str.getStr(STR_READING_QUESTION));
				st_QUESTION.setForeground(Color.blue);
				pb_OK.setEnabled(false);
				pb_CANCEL.setEnabled(false);
			}
		});

		try {
			// The wait happens here, on the calling worker thread.
			readQuestion = AvalonCache.readQuestion(questionInd);
		} finally {
			// finally restores the label and buttons even if the read throws; at this point
			// question still holds the placeholder, so this refresh uses it.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						refreshQuestion();
					} finally {
						st_QUESTION.setText(Str.getStr(STR_QUESTION));
						st_QUESTION.setForeground(Color.black);
						pb_OK.setEnabled(true);
						pb_CANCEL.setEnabled(true);
					}
				}
			});
		}

		return readQuestion;
	}

	/** ******************************************************************************* */
	/** setQuestion **/
	/** read the question. **/
	/** ******************************************************************************* */
	private void setQuestion(int questionInd) {
		// A fresh placeholder on each call gives run a unique token to compare against; each call
		// starts a new thread, so several reads can overlap.
		question = new Question(questionInd);

		new Thread(this, THREAD_READ_REFRESH).start();
	}

	/** ************************************************************************** */
	/** focusLost **/
	/** read the question entered in the field **/
	/** **************************************************************************** */
	public void focusLost(FocusEvent e) {
		try {
			// Empty or non-numeric text throws and is ignored, as are values of zero or less; any
			// other value starts a read even if it is the question already shown.
			int questionInd = new Integer(ef_QUESTION.getText()).intValue();

			if (questionInd > 0) {
				setQuestion(questionInd);
			}
		} catch (Exception e2) {
		}
	}

	public void focusGained(FocusEvent e) {
	}
}
