/*
 * Non-modal dialog that builds an answer conclusion from a question number and one of that
 * question's answers. The question number is typed into a numeric field or chosen through
 * SelectOADlg. Each new number starts a worker thread that reads the question through AvalonCache
 * and then fills the answer list on the Swing thread. OK builds the AnswerConcl and its display
 * record, and closing in any way reports the result to the registered ConclusionDlgListener.
 * Cancel and the window's close button report null for both values.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AnswerConclDisplayRec;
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
 * This window is a dialog that prompts for the question and answer
 * necessary to create a conclusion.
 *
 */
public class ConclusionDlg
	extends JDialog
	implements SelectOAListener, Runnable, FocusListener,
        ActionListener, AppConst {

    /* THREADING AND STATE CONTROL */
	private static final String THREAD_READ_REFRESH = "READ_REF";
    private JLabel st_IMAGE = null;
    private JLabel st_QUESTION = null;
    private JLabel st_ANSWER = null;
    private JTextField ef_QUESTION = null;
    private JComboBox cb_ANSWERS = null;
    private DButton pb_BROWSE = null;
    private DButton pb_OK = null;
    private DButton pb_CANCEL = null;
	
	/** The conclusion being added */
    private AnswerConcl answerConcl = null;
    private Question question = null;
    private boolean rc = false;
    private ImageIcon wizardImage = null;
	/**
	 * Called once from the private dispose, with the saved conclusion for OK or with nulls
	 * otherwise.
	 */
	private ConclusionDlgListener listener = null;
	/**
	 * Built together with answerConcl in saveData and passed to the listener along with it.
	 */
	private AnswerConclDisplayRec displayRec = null;

    /**
     * The dialog is non-modal, so initialize shows it and returns at once. The listener can
     * therefore be set after construction.
     */
    public ConclusionDlg(AppDefaultWin parent) {
		super(parent, Str.getStr(STR_CONDITION), false);
        initialize();
    }
	
    private void initialize()
    {				
        Container contentPane = this.getContentPane();
        wizardImage = ImageSystem.getImageIcon(this, ImageSystem.CONCLUSION_WIZARD);

		st_IMAGE = new JLabel(wizardImage);
		st_QUESTION = new JLabel(Str.getStr(STR_QUESTION));
		st_ANSWER = new JLabel(Str.getStr(STR_ANSWER));
		// The numeric mask limits the field to digits, which focusLost then parses as the question
		// number.
		ef_QUESTION = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC), "", 0);
		cb_ANSWERS = new JComboBox();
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
		// Pressing Enter in the field and leaving the field both start a question lookup.
		ef_QUESTION.addActionListener(this);
		ef_QUESTION.addFocusListener(this);
		// The window's close button cancels, as pb_CANCEL does.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose(null, null);
			}
		});

		contentPane.setLayout(null);
		contentPane.add(st_IMAGE);
		contentPane.add(st_QUESTION);
		contentPane.add(st_ANSWER);
		contentPane.add(ef_QUESTION);
		contentPane.add(pb_BROWSE);
		contentPane.add(cb_ANSWERS);
		contentPane.add(pb_OK);
		contentPane.add(pb_CANCEL);

		setSize(495, 325);
		WinUtil.centerWindow(this); 

		setVisible(true);
	}

    /*
     * Capture events from the buttons and the question field
     */
    public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == pb_CANCEL) {
			dispose(null, null);
		} else if (evt.getSource() == pb_BROWSE) {
			// The chosen question or bookmark comes back through selectOAComplete.
			SelectOADlg dlg = new SelectOADlg().getInstance();

			dlg.setView(SelectOADlg.VIEW_QUESTION);
			dlg.allowDrafts(false);
			dlg.addSelectOAListener(this);
		} else if (evt.getSource() == pb_OK) {
			// saveData returns false when no Answer is selected or no question is set, and the
			// dialog then stays open.
			if (saveData()) {
				dispose(answerConcl, displayRec);
			}
		} else if (evt.getSource() == ef_QUESTION) {
			focusLost(null);
		}
    }

	public void doLayout() {
		Dimension dim = getSize();
		// Controls start 10 pixels to the right of the wizard image.
		int xPos = wizardImage.getImage().getWidth(this) + 10;
		int yPos = 5;
		int  buttonHeight = GUISystem.getRowHeight();
		super.doLayout();

		// The image is centred vertically in the height minus 40 pixels. For example, with height
		// 325 and a 200-pixel image, y = 142 - 100 = 42.
		st_IMAGE.setBounds(5, ((dim.height - 40) / 2) -
			wizardImage.getImage().getHeight(this) / 2,
			wizardImage.getImage().getWidth(this),
			wizardImage.getImage().getHeight(this));

		st_QUESTION.setBounds(xPos, yPos,
			dim.width - xPos - 10, buttonHeight);
		yPos += buttonHeight;
		ef_QUESTION.setBounds(xPos, yPos,
			dim.width - xPos - 10 - 100, buttonHeight);
		pb_BROWSE.setBounds(dim.width - 90, yPos, 80, buttonHeight);

		yPos += buttonHeight;
		st_ANSWER.setBounds(xPos, yPos, dim.width - xPos - 10, buttonHeight);
		
		yPos += buttonHeight;
		cb_ANSWERS.setBounds(xPos, yPos, dim.width - xPos - 10, buttonHeight);

		yPos += buttonHeight;

		/* buttons along the bottom */
		pb_OK.setLocation(xPos, dim.height - 75);
		pb_CANCEL.setLocation(xPos + pb_OK.getMinimumSize().width + 5,
			dim.height - 75);
	}

	/**
	 * Set the question when the selection is completed.
	 * @param vec Vector - contains the selected question record or bookmark.
	 */
	public void selectOAComplete(Vector vec) {
		// Any failure while reading the selection, such as an unexpected bookmark object, is
		// logged and the current question is left unchanged.
		try {
			if (vec != null && vec.size() > 0) {
				if (vec.elementAt(0) instanceof QuestionDisplayRec) {
					setQuestion(((QuestionDisplayRec) vec.elementAt(0)).getQuestionInd());
				} else if (vec.elementAt(0) instanceof Bookmark) {
					/* selected from a bookmark */
					Bookmark bkmrk = (Bookmark)vec.elementAt(0);
					if (bkmrk.getBookmarkType() == BOOKMARK_QUESTION) {
						// For question bookmarks the stored object is the question number as an
						// Integer, which is unboxed here.
						setQuestion((Integer)bkmrk.getObject());
					}
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/*
	 * Populate the list of answers
	 */
	private void refreshQuestion() {
		// The list is always cleared first, so with no question set it stays empty.
		cb_ANSWERS.removeAllItems();
		if (question != null) {
			Vector answers = question.getAnswers();

			if (answers != null && answers.size() > 0) {
				for (int i = 0; i < answers.size(); i++) {
					cb_ANSWERS.addItem(answers.elementAt(i));
				}

				ef_QUESTION.setText("" + question.getInd());
			} else {
				// This placeholder is a String and not an Answer, so saveData rejects it if it is
				// selected.
				cb_ANSWERS.addItem(Str.getStr(STR_QUESTION_HAS_NO_ANSWERS));
			}
		}
	}

	public void run() {
		// The worker thread's name selects the job, and READ_REF is the only one handled here.
		String operation = Thread.currentThread().getName();

		try {
			if (operation.equals(THREAD_READ_REFRESH)) { 
				// setQuestion stores a new Question object for every request, so comparing
				// identities later discards stale reads. For example, if the user enters 5 and
				// then 7 and the read of 5 finishes last, its result is dropped.
				final Question requested = question;
				// This blocking read runs on the worker thread, and readQuestion schedules its own
				// busy-state UI updates.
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

	public void setConclusionDlgListener(ConclusionDlgListener listener) {
		this.listener = listener;
	}
	
	/*
	 * Dispose this dialog, and inform the listener that there
	 * was a change.
	 */
	private void dispose(AnswerConcl answerConcl, AnswerConclDisplayRec displayRec) {
		// The window is released before the listener is told, which receives nulls for Cancel or
		// close.
		super.dispose();
		if (listener != null) {
			listener.conclusionDlgClosed(answerConcl, displayRec);
		}
	}

	/*
	 * Collect the data from this dialog
	 */
	private boolean saveData() {
		boolean rc = false;
		
		if (cb_ANSWERS.getSelectedItem() instanceof Answer) {
			Answer answer = (Answer) cb_ANSWERS.getSelectedItem();
			if (question != null) {
				// The conclusion pairs the question and answer numbers, and is stamped with the
				// current user, a document class taken from TypeList, and the current timestamp.
				answerConcl = new AnswerConcl(question.getInd(), answer.getInd());
				answerConcl.setDbUser(UserSystem.getUserId());
				answerConcl.setDocClass((TypeDocClassRec)
					TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
				answerConcl.setChangedTime(DateSystem.getCurrentTimestamp());

				displayRec = new AnswerConclDisplayRec(answerConcl);
				rc = true;
			} else {
				rc = false;
			}
		}
		
		return rc;
	}
	
	/*
	 * Find the answer matching this index
	 */
	private Answer answerFromInd(int answerInd) {
		// Scans the question's answers in order and returns the first one whose number matches. It
		// returns null if there is no match or no question is set.
		Answer answer = null;
		
		if (question != null) {
			Vector answers = question.getAnswers();
			int length = answers.size();

			for (int i = 0; i < length && answer == null; i++) {
				if (((Answer) answers.elementAt(i)).getInd() == answerInd) {
					answer = (Answer) answers.elementAt(i);
				}
			}
		}

		return answer;
	}

	/*
	 * Read the question data.
	 */
	private Question readQuestion(int questionInd) {
		Question readQuestion = null;

		// While the read is running, the label shows a reading message in blue and OK and Cancel
		// are disabled, so the dialog cannot be saved or closed from its buttons.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				st_QUESTION.setText(Str.getStr(STR_READING_QUESTION));
				st_QUESTION.setForeground(Color.blue);
				pb_OK.setEnabled(false);
				pb_CANCEL.setEnabled(false);
			}
		});

		// use the avalon cache for the reading
		try {
			// The finally block always queues the UI restore, even when the read throws. The
			// exception still propagates to run, which logs it.
			readQuestion = AvalonCache.readQuestion(questionInd);
		} finally {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						// This callback is queued before the one in run that stores the read
						// result, so this refresh sees the question held at that moment. The later
						// callback fills the list again with the data that was read.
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
	
	/*
	 * Initiate set question.
	 * @param questionInd The index of the question.
	 */
	private void setQuestion(int questionInd) {
		// This placeholder holds only the number until the worker thread replaces it with the
		// question that was read.
		question = new Question(questionInd);
		// Each request starts its own thread, and overlapping reads are resolved by the identity
		// check in run.
		new Thread(this, THREAD_READ_REFRESH).start();
	}

	public void focusLost(FocusEvent evt) {
		try {
			// Empty or non-numeric text throws here, and the exception is ignored, so no lookup
			// starts.
			int questionInd = new Integer(ef_QUESTION.getText()).intValue();

			setQuestion(questionInd);
		} catch (Exception ex) {
		}
	}

	public void focusGained(FocusEvent evt) {
	}
	
	/*
	 * Return the current question title.
	 */
	public String getDefaultQuestionTitle() {
		// Returns the last of the current question's titles, which requires a question with at
		// least one title.
		Vector titles = question.getTitles();
		return titles.elementAt(titles.size() - 1).toString();
	}
}
