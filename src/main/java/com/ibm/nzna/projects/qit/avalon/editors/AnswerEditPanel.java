package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AnswerConclDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.gui.ConclusionDlg;
import com.ibm.nzna.projects.qit.avalon.gui.ConclusionDlgListener;
import com.ibm.nzna.projects.qit.avalon.gui.ConditionList;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.dbgui.DocClassPanel;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.spell.SpellPanelListener;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
* <code>AnswerEditPanel</code> edits the answers of a question and their conclusions.
**/
public class AnswerEditPanel extends EditPanel implements SpellPanelListener, Runnable, ConclusionDlgListener, ListSelectionListener,
									AppConst, AvalonConst, ActionListener, TitleEditDlgListener {

	/*Swing controls in this panel.*/
	private JList lb_ANSWERS = null;
	private JScrollPane scr_ANSWERS = null;
	private JTitle st_ANSWERS = null;
	private JTitle st_DOC_CLASS = null;
	private JComboBox cb_DOC_CLASS = null;
	private HotLinkButton pb_SET_TITLE = null;
	private HotLinkButton pb_ADD_ANSWER = null;
	private HotLinkButton pb_REMOVE_ANSWER = null;
	private ButtonPanel buttonPanel = null;
	
	private JPanel conclPanel = null;
	private JTitle st_CONCLUSIONS = null;
	private JList lb_CONCLUSIONS = null;
	private ConditionList conclusionConditionList = null;
	private ConditionList conditionList = null;

	private HotLinkButton pb_ADD_CONCL = null;
	private HotLinkButton pb_REMOVE_CONCL = null;
	private JScrollPane scr_CONCLUSIONS = null;
	private ButtonPanel conclButtonPanel = null;
	
	private CountrySelectPanel countrySelectPanel = null;
	private DocClassPanel conclDocClassPanel = null;
	
	private DefaultListModel answerListModel = null;
	private DefaultListModel conclusionListModel = null;
	private SpellPanel spellPanel = null;
	private JTabbedPane tabbedPane = null;
	
	private Dimension prefSize = new Dimension(100, 640);

    /** the usage panel, for testing for active usages of answers. **/
    private QuestionUsagePanel usagePanel = null;

	
	/*Data.*/
	private Vector answers = null;
	private Answer currentAnswer = null;
	private AnswerConcl currentConcl = null;
	private boolean conclCond = false;
	private Vector conclusions = null;

	
	/*Dialogs used in this class.*/
	private TitleEditDlg titleEditDlg = null;
	private ConclusionDlg conclDlg = null;
	
	/*The question this panel is editing.*/
	private QuestionDraft question = null;
	
	private AppDefaultWin parentWin = null;
	
	private Answer spellCheckAnswer = null;
	private int spellIndex = 0;
	private boolean spellErrorsFound = false;
	
	private int tabIndex = 0;

    /** the brandInd for this tab. **/
    private int brandInd = 0;


	/**
	* Constructer.
	**/
	public AnswerEditPanel(int tabIndex, QuestionDraft question, Vector answers, QuestionUsagePanel usagePanel,
		int brandInd) {
		
        setBrandInd(brandInd);
		this.tabIndex = tabIndex;
        this.usagePanel = usagePanel;
		// initialize must run before setAnswers, because refreshAnswers fills answerListModel,
		// which initialize creates.
		initialize();
		setAnswers(answers);
		setOAObject(question);
	}


	/**
	* Constructer.
	**/
	public AnswerEditPanel(int tabIndex, QuestionUsagePanel usagePanel, int brandInd) {
		
        setBrandInd(brandInd);
		this.tabIndex = tabIndex;
        this.usagePanel = usagePanel;
		initialize();
	}

	
	/**
	* Initializes components for this panel and positions them in the panel.
	**/
	private void initialize() {
		
        /*Display titles for this object.*/
		st_ANSWERS = new JTitle(Str.getStr(STR_ANSWERS));
		st_DOC_CLASS = new JTitle(Str.getStr(STR_DOC_CLASS));
		cb_DOC_CLASS = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCLASS));
        pb_SET_TITLE = new HotLinkButton(Str.getStr(STR_SET_TITLE));
		pb_ADD_ANSWER = new HotLinkButton(Str.getStr(STR_ADD_ANSWER));
		pb_REMOVE_ANSWER = new HotLinkButton(Str.getStr(STR_REMOVE_ANSWER));
		buttonPanel = new ButtonPanel();
				
		/*Display fields for this object.*/
		lb_ANSWERS = new JList();
		scr_ANSWERS = new JScrollPane(lb_ANSWERS);

		/*Conclusions.*/
		conclPanel = new JPanel();
		st_CONCLUSIONS = new JTitle(Str.getStr(STR_CONCLUSIONS));
		lb_CONCLUSIONS = new JList();	
		scr_CONCLUSIONS = new JScrollPane(lb_CONCLUSIONS);
		pb_ADD_CONCL = new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE_CONCL = new HotLinkButton(Str.getStr(STR_REMOVE));
		conclButtonPanel = new ButtonPanel();
		conditionList = new ConditionList();
		conclusionConditionList = new ConditionList();
		
		countrySelectPanel = new CountrySelectPanel();
		conclDocClassPanel = new DocClassPanel();
		
		answerListModel = new DefaultListModel();
		conclusionListModel = new DefaultListModel();
				
		
		/*General settings.*/
		setBackground(Color.white);

		conclPanel.setBorder(GUISystem.blackBorder);
		conclPanel.setBackground(Color.white);
		st_CONCLUSIONS.setOpaque(false);
		scr_CONCLUSIONS.setBorder(GUISystem.blackBorder);	
		GUISystem.setPreferredButton(pb_ADD_CONCL);
		GUISystem.setPreferredButton(pb_REMOVE_CONCL);
		
		st_ANSWERS.setFont(FontSystem.smallTitleFont);
		st_DOC_CLASS.setFont(FontSystem.smallTitleFont);
		st_CONCLUSIONS.setFont(FontSystem.smallTitleFont);
		GUISystem.setPreferredButton(pb_ADD_ANSWER);
		GUISystem.setPreferredButton(pb_REMOVE_ANSWER);
		scr_ANSWERS.setBorder(GUISystem.blackBorder);
		
		buttonPanel.setBorder(GUISystem.grayBorder);
		buttonPanel.setBackground(new Color(230, 230, 230));
		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		conclButtonPanel.setBorder(GUISystem.grayBorder);
		conclButtonPanel.setBackground(new Color(230, 230, 230));
		conclButtonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		lb_ANSWERS.setModel(answerListModel);
		lb_CONCLUSIONS.setModel(conclusionListModel);
		pb_SET_TITLE.addActionListener(this);
		pb_ADD_ANSWER.addActionListener(this);
		pb_REMOVE_ANSWER.addActionListener(this);
		pb_ADD_CONCL.addActionListener(this);
		pb_REMOVE_CONCL.addActionListener(this);
		lb_ANSWERS.addListSelectionListener(this);
		lb_CONCLUSIONS.addListSelectionListener(this);
		cb_DOC_CLASS.addActionListener(this);
		
		/*panel layout.*/
		setLayout(null);
		add(st_ANSWERS);
		add(scr_ANSWERS);
		add(st_DOC_CLASS);
		add(cb_DOC_CLASS);
		add(conditionList);
		add(countrySelectPanel);
		add(buttonPanel);
		add(conclPanel);
		conclPanel.setLayout(null);
		conclPanel.add(st_CONCLUSIONS);
		conclPanel.add(scr_CONCLUSIONS);
		conclPanel.add(conclDocClassPanel);
		conclPanel.add(conclButtonPanel);		
		conclPanel.add(conclusionConditionList);
		
		buttonPanel.add(pb_SET_TITLE);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_ADD_ANSWER);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_REMOVE_ANSWER);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		conclButtonPanel.add(pb_ADD_CONCL);
		conclButtonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		conclButtonPanel.add(pb_REMOVE_CONCL);
		
		// parentWin is captured once, during construction; addAnswer uses it for status messages,
		// while the other handlers look up the parent window each time.
		parentWin = GUISystem.getParentDefWin(this);
	}
	
	
	/**
	* Sets the dimensions and positions of controls on the panel
	**/
	public void doLayout() {

		Dimension size = getSize();
		int x = 15;
		int rowHeight = GUISystem.getRowHeight();
		int y = 5;
        int halfWidth = size.width / 2;

		
		/*answer panel.*/
		buttonPanel.setBounds(x, y, (size.width - (x * 2)), rowHeight);
		y += rowHeight + 5;
		st_ANSWERS.setBounds(x, y, (size.width - (x * 2)), rowHeight);		
		y += rowHeight;
		scr_ANSWERS.setBounds(x, y, (size.width - (x * 2)), (rowHeight * 5));
		y += (rowHeight * 5) + 2;
		st_DOC_CLASS.setBounds(x, y, (size.width - (x * 2)), rowHeight);
		y += rowHeight;
		cb_DOC_CLASS.setBounds(x, y, 250, rowHeight);
		y += rowHeight;
		// With width 800, halfWidth is 400: conditionList gets width 380 at x 15, and
		// countrySelectPanel gets width 395 at x 400.
		conditionList.setBounds(x, y, halfWidth - x - 5, rowHeight * 7);
		countrySelectPanel.setBounds(halfWidth, y, halfWidth - 5, rowHeight * 7);

		y += (rowHeight * 7) + 5;
		
		/*Panel for Conclusions.*/
		conclPanel.setBounds(x, y, (size.width - (x * 2)),
			((rowHeight * 9) + 30));
		y += (rowHeight * (7)) + 35;
		
		/*Controls inside the conclusion panel.*/
		x = 5;
		y = 5;
		// Read after setBounds above, so it uses the conclusion panel's new width.
		halfWidth = conclPanel.getSize().width / 2;
		st_CONCLUSIONS.setBounds(x, y, halfWidth, rowHeight);
		// The right-hand condition list spans the full height of the left column: title, list,
		// buttons and doc class panel.
		conclusionConditionList.setBounds(x + halfWidth, y, halfWidth - 10, rowHeight * 8 + 5);
		y += rowHeight;
		scr_CONCLUSIONS.setBounds(x, y, halfWidth - 5, rowHeight * 5);
				
		y += (rowHeight * 5) + 2;
		conclButtonPanel.setBounds(x, y, halfWidth - 5, rowHeight);
		y += rowHeight + 2;
		conclDocClassPanel.setBounds(x, y, halfWidth - 5, rowHeight * 2);
		y += rowHeight * 2;
	}
	
	
	/**
	* Returns the preferred size for an object of this class to fit in the frame it is in.
	**/
	public Dimension getPreferredSize() {
		return(prefSize);
	}


	/**
	* Returns the minimum size for an object of this class to fit in the frame it is in.
	**/
	public Dimension getMinimumSize() {
		return(prefSize);
	}


	/**
	* Refreshs controls on this panel with the database objects data.
	**/
	public void refreshData(Answer answer) {
		
		if (answer != null) {
			
			Vector titles = answer.getTitles();
			conditionList.setConditions(answer.getConditions());
			countrySelectPanel.setCountryList(answer.getCountryList());
			// setSelectedItem also raises an action event, so the cb_DOC_CLASS branch of
			// actionPerformed writes this doc class onto currentAnswer.
			cb_DOC_CLASS.setSelectedItem(answer.getDocClass());
			
			/*remove all conclusions.*/
			conclusionListModel.removeAllElements();
			if (conclusions != null) {
				
				int size = conclusions.size();
				for (int i = 0; i < size; i++) {
					
					// Only conclusions whose valid() is true are listed. Each element of
					// conclusions must be an AnswerConclDisplayRec wrapping an AnswerConcl, or the
					// casts fail.
					if (((AnswerConcl)((AnswerConclDisplayRec)
						conclusions.elementAt(i)).getData()).valid() == true) {
					conclusionListModel.addElement(conclusions.elementAt(i));
						}
				}
			}

			/*Set up tooltip text for answer list that shows the answers.*/
			if (titles != null) {
				
				int size = titles.size();
				// The last title is shown in italics and gets no trailing break. Titles "A" and
				// "B" give "&nbsp;&nbsp;A<br><i>&nbsp;&nbsp;B</i>". When titles is null, the
				// previous tooltip stays.
				String helpText = "<html><body><font size =2><u><b>Titles:</b></u><br>";
				
				for (int i = 0; i < size; i++) {
					if (i == (size - 1)) {
						helpText += "<i>";
					}
					helpText += "&nbsp;&nbsp;" + titles.elementAt(i).toString();
					if (i == (size - 1)) {
						helpText += "</i>";
					} else {
						helpText += "<br>";
					}
				}
				lb_ANSWERS.setToolTipText(helpText);				
			}
		} else {
			
			conclusionListModel.removeAllElements();
			refreshConclusion((AnswerConcl)null);
			countrySelectPanel.setCountryList(null);
			conditionList.setConditions(null);
			currentConcl = null;
		}
	}

	
	/**
	* Calls to refresh the answer data on the event thread.
	**/
	public void run() {
		refreshData(currentAnswer);
	}
	

	/**
	* Handles value changed events for this panel.
	**/
	public void valueChanged(ListSelectionEvent e) {

		// Acts only once the selection has settled, so one user change causes one save and
		// refresh.
		if (e.getValueIsAdjusting() == false) {
			if (e.getSource() == lb_ANSWERS) {
				setCurrentAnswer((Answer)lb_ANSWERS.getSelectedValue());
			} else if (e.getSource() == lb_CONCLUSIONS) {
				// Null selections, such as when the list is cleared, are ignored and keep
				// currentConcl.
				if (lb_CONCLUSIONS.getSelectedValue() != null) {
					setCurrentConclusion((AnswerConcl)(
						(AnswerConclDisplayRec)lb_CONCLUSIONS.getSelectedValue()).getData());
				}
			}
		}
	}


	/**
	* Handles events from swing components on this panel.
	**/
	public void actionPerformed (ActionEvent e) {
		if (e.getSource() == pb_SET_TITLE) {
			
			// Only one title dialog is open at a time. titleEditDlgClosed resets the field so
			// another can be opened.
			if (titleEditDlg == null) {
				Answer answer = (Answer)lb_ANSWERS.getSelectedValue();
				
				if (answer != null) {
					/*Launch the title edit window.*/
					Vector titles = answer.getTitles();
					titleEditDlg = new TitleEditDlg(
						GUISystem.getParentDefWin(this), titles 
                        , brandInd);
					titleEditDlg.setTitleEditDlgListener(this);
                    titleEditDlg.setJoinCountrySelectPanel(countrySelectPanel.getJoinCountrySelectPanel());
				} else {
					GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_MUST_SELECT_ITEM);
				}
			} else {
				GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_TITLE_EDIT_DLG_OPEN);
			}
		} else if (e.getSource() == pb_ADD_ANSWER) {			
			addAnswer();			
		} else if (e.getSource() == pb_REMOVE_ANSWER) {			
			removeAnswer();			
		} else if (e.getSource() == pb_ADD_CONCL) {			
			if (currentAnswer != null) {
				conclDlg = new ConclusionDlg(GUISystem.getParentDefWin(this));
				conclDlg.setConclusionDlgListener(this);
			} else {
				GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_MUST_SELECT_ITEM);
			}
		} else if (e.getSource() == pb_REMOVE_CONCL) {
			// Does nothing when no conclusion is selected.
			if (currentConcl != null) {
				currentConcl.setDocClass((TypeDocClassRec)
					TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
				
				// The conclusion is only marked, not removed from the answer. refreshConclusions
				// rebuilds the list from the answer's valid data, so the mark must come first for
				// the conclusion to drop out.
				currentConcl.updateRecStatus(PersistentRec.REC_DELETE);
				refreshConclusions();

				currentConcl = null;
			}
		} else if (e.getSource() == cb_DOC_CLASS) {
			if (currentAnswer != null) {
				currentAnswer.setDocClass((TypeDocClassRec)cb_DOC_CLASS.getSelectedItem());
			}
		}	
	}


	/**
	* Refreshes the answerData list from the answer data in this panel to the list component on this panel.
	**/
	private void refreshAnswers() {
		// Only valid answers are listed. Answers marked for removal stay in answers but are hidden
		// here.
		Vector validAnswers = QuestUtil.getValidData(answers);
		answerListModel.removeAllElements();
		if (validAnswers != null) {
			int size = validAnswers.size();
			for (int i = 0; i < size; i++) {
				answerListModel.addElement(validAnswers.elementAt(i));
			}
		}
		
		/*Refresh the current answer on the event thread.*/
		SwingUtilities.invokeLater(this);
	}

	
	/**
	* Refreshes the conclusion list from the conclusionData in the current answer to the list component on this panel.
	**/
	private void refreshConclusions() {
		// Requires currentAnswer to be non-null.
		Vector validConc = QuestUtil.getValidData(currentAnswer.getConclusions());
		conclusionListModel.removeAllElements();
		if (validConc != null) {
			Vector convConclVec = AnswerConclDisplayRec.convert(validConc);
			int size = convConclVec.size();
			for (int i = 0; i < size; i++) {
				conclusionListModel.addElement(convConclVec.elementAt(i));
			}
		}
		refreshConclusion((AnswerConcl)null);
		revalidate();
	}


	/**
	* Adds an answer to the current list of answer data.
	**/
	private void addAnswer() {
		try {
			
			Answer newAnswer = new Answer();
			String defaultTitle = null;
			
			defaultTitle = new SingleEntryDlg(GUISystem.getParentDefWin(this),
				Str.getStr(STR_DEFAULT_TITLE), Str.getStr(STR_DEFAULT_TITLE), "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_OA_TITLE)).getResult();
			// A null result means the entry dialog was cancelled, and no answer is added.
			if (defaultTitle != null) {
				Title title = new Title(defaultTitle);
				Vector titles = new Vector(1);
				
				/*Set defaults for this title: language, document class and the user's countries.*/
				title.setLanguage((TypeLanguageRec)
					TypeList.getInstance().objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
					TypeList.TYPE_LANGUAGE));
					
				title.setDocClass((TypeDocClassRec)
					TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_UNCLASSIFIED,
					TypeList.TYPE_DOCCLASS));
				title.setCountryList(UserSystem.getUserCountries(UserSystem.getUserId()));
				
				/*Set defaults for this answer: the user's countries and document class.*/
				newAnswer.setCountryList(UserSystem.getUserCountries(UserSystem.getUserId()));
				newAnswer.setDocClass((TypeDocClassRec)
					TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL,
					TypeList.TYPE_DOCCLASS));
				
				titles.addElement(title);
				newAnswer.setTitles(titles);
				// The answer is added to answers before assignDatabaseKeys so that it is given
				// keys with the rest of the question. This needs both answers and question to be
				// set. If a later step throws, the answer stays in answers, and the exception is
				// only logged.
				answers.addElement(newAnswer);
				parentWin.setStatus(STR_PLEASE_WAIT);
				question.assignDatabaseKeys();
				parentWin.setStatus(null);
				answerListModel.addElement(newAnswer);
				// Selecting the new answer raises valueChanged, which makes it the current answer
				// through setCurrentAnswer.
				lb_ANSWERS.setSelectedValue(newAnswer, true);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	
	/**
	* Sets the passed in answer as the currently selected answer.
	**/
	private void setCurrentAnswer(Answer answer) {
		
		// Edits on the previous answer are written back before currentAnswer changes; after the
		// swap the controls would be saved into the wrong answer. Open dialogs are closed because
		// they were opened for the previous answer.
		saveData();
		
		if (titleEditDlg != null) {
			titleEditDlg.dispose();
		}
		if (conclDlg != null) {
			conclDlg.dispose();
		}
		
		// A null selection leaves the previous answer current; only the save and the dialog
		// closing happen.
		if (answer != null) {
			
			answer.getTitles();
			
			currentAnswer = answer;				
			if (answer.getConclusions() != null) {
				conclusions = AnswerConclDisplayRec.convert(answer.getConclusions());
			} else {
				conclusions = null;
			}
			currentConcl = null;
			// run() reads currentAnswer when it runs on the event thread, so currentAnswer must be set
			// before this call.
			SwingUtilities.invokeLater(this);
		}
	}

	
	/**
	* Sets the passed in conclusion as the currently selected conclusion.
	**/
	private void setCurrentConclusion(AnswerConcl conclusion) {
		if (conclusion != null) {
			currentConcl = conclusion;
			refreshConclusion(currentConcl);
			if (conclDlg != null) {
				conclDlg.dispose();
			}
		}
	}


	/**
	* Refreshes the conclusion screen with the passed in conclusion.
	**/
	private void refreshConclusion(AnswerConcl concl) {
		if (concl != null) {
			conclusionConditionList.setConditions(concl.getConditions());
			conclDocClassPanel.setDocClass(concl.getDocClass());
		} else {
			conclusionConditionList.clear();
		}
	}

	
	/**
	* Adds the new conclusion data to the list of conclusion data after the conclusion
	* dialog has been closed.
	**/
	public void conclusionDlgClosed(AnswerConcl answerConcl, AnswerConclDisplayRec displayRec) {
		
		// A null conclusion means the dialog was cancelled. Otherwise the record is added both to
		// the display list and to the answer's own conclusions, so saveConclusions and the answer
		// stay in step.
		if (answerConcl != null) {
			Vector answerConcVec = currentAnswer.getConclusions();
			if (conclusions == null) {
				conclusions = new Vector(1, 1);
			}
			conclusions.addElement(displayRec);
			conclusionListModel.addElement(displayRec);
			// Selecting the new record makes it the current conclusion through valueChanged.
			lb_CONCLUSIONS.setSelectedValue(displayRec, true);
			
			if (answerConcVec == null) {
				answerConcVec = new Vector(1);
			}
			answerConcVec.addElement(answerConcl);
			currentAnswer.setConclusions(answerConcVec);
		}
	}


	/**
	* Saves the title data from the title edit dialog to the selected answer.
	**/
	public void titleEditDlgClosed(Vector titles) {
		
		// Null titles mean the dialog was cancelled. Either way titleEditDlg is reset below.
		if (titles != null) {
			
			int size = titles.size();
			
			for (int i = 0; i < size; i++) {
				((Title)titles.elementAt(i)).setToStringType(1);
			}
			
			currentAnswer.setTitles(titles);
			saveData();
			revalidate();
		}
		titleEditDlg = null;
	}

	
	/**
	* Sets the question data for this panel.
	**/
	public void setOAObject(QuestionDraft question) {
		this.question = question;
	}

	
	/**
	* Sets the answer data for this panel.
	**/
	public void setAnswers(Vector answers) {
		this.answers = answers;
		refreshAnswers();
	}

	
	/**
	* Saves the data from the controls on this panel to the data for this panel.
	**/
	public boolean saveData() {
		
		// Writes back the current answer's conclusions, conditions and countries, then hands the
		// whole answers vector to the question. Always returns true.
		if (currentAnswer != null) {	
			saveConclusions();
			conditionList.saveConditions();
			currentAnswer.setCountryList(countrySelectPanel.getCountryList());
		}
		
		if (question != null) {
			question.setAnswers(answers);
		}
		
		return(true);
	}


	/**
	* Marks the current answer for removal if neither its ind nor its active answer ind
	* is used according to the usage panel.
	**/
	public void removeAnswer() {
		if (currentAnswer != null) {
            /*check whether the answer is still in use.*/
            if ( (usagePanel.isAnswerUsed(currentAnswer.getInd()) == true) ||
                 (usagePanel.isAnswerUsed(currentAnswer.getActiveAnswerInd()) == true) ) {
				GUISystem.printBox(STR_INFO, STR_ANSWER_USED_CHECK_USAGE);
            } else {
                // The answer is only marked, and refreshAnswers hides it from the list.
                currentAnswer.updateRecStatus(PersistentRec.REC_DELETE);
                
                currentAnswer = null;
                refreshAnswers();
            }
		}
	}
	
	
	/**
	* Saves the conclusion data on this panel to the current conclusion data.
	**/
	private void saveConclusionData() {
		if (currentConcl != null) {
			
			conclusionConditionList.saveConditions();
			currentConcl.setDocClass(conclDocClassPanel.getDocClass());
		}
	}

	
	/**
	* Saves all conclusions on this panel to the data for this panel.
	**/
	private void saveConclusions() {
		if (currentAnswer != null) {
			saveConclusionData();
			// The answer's conclusions are rebuilt from the display records in conclusions, so
			// anything added only to the answer would be replaced.
			currentAnswer.setConclusions(QuestUtil.getDataFromDisplay(conclusions));
		}
	}


	protected CountrySelectPanel getCountrySelectPanel() {
		return(countrySelectPanel);
	}
	
	
	/**
	* Removes the country from the country list panel on this panel.
	**/
	protected void removeCountryFromPanel(TypeCountryCodeRec countryRec) {
		
		if ((answers != null) && (answers.size() > 0)) {
			int size = answers.size();
			Vector answerCountries = null;
			
			for (int i = 0; i < size; i++) {
				// Each answer must have a non-null country list.
				answerCountries = ((Answer)answers.elementAt(i)).getCountryList();				
				answerCountries.removeElement(countryRec);
				((Answer)answers.elementAt(i)).setCountryList(answerCountries);
			}
		}
		
		/*If this panel has a currently selected answer refresh it's panel.*/
		if (currentAnswer != null) {
			countrySelectPanel.setCountryList(currentAnswer.getCountryList());
		}
	}


	protected boolean spellCheck(JTabbedPane tabbedPane, SpellPanel spellPanel) {
		
		boolean mispelled = false;
		
		// Answers are checked one at a time. The next one is started from spellCheckComplete once
		// the spell panel reports the current one. The result is delivered through
		// fireSpellCheckEvent, and the returned value is always false.
		if (answers.size() > 0) {
			this.tabbedPane = tabbedPane;
			this.spellPanel = spellPanel;
			spellPanel.addSpellPanelListener(this);
			spellIndex = 0;
			spellErrorsFound = false;
			spellCheck((Answer)answers.elementAt(spellIndex));
		} else {
			fireSpellCheckEvent(false);
		}
		
		return(mispelled);
	}

	
	private boolean spellCheck(Answer answer) {
		
		boolean rc = false;
		spellCheckAnswer = answer;
		spellPanel.spellCheck(spellCheckAnswer.toString());
		
		return(rc);
	}
	
	
	public void spellCheckComplete(boolean errorsFound) {
		
		spellIndex++;
		spellErrorsFound = spellErrorsFound || errorsFound;
		
		// The listener is removed only after the last answer, and whether any answer had errors
		// is passed on.
		if (spellIndex >= answers.size()) {
			spellPanel.removeSpellPanelListener(this);
			fireSpellCheckEvent(spellErrorsFound);
		} else {
            System.out.println(" AnswerEditPanel CompletE, asdasd!");
			spellCheck((Answer)answers.elementAt(spellIndex));
		}
	}


	public void spellCheckWord(String word, int startPos, int endPos) {
		// Shows this tab and saves edits from the previously shown answer before the answer being
		// checked becomes current.
		tabbedPane.setSelectedIndex(tabIndex);
		saveData();
		currentAnswer = spellCheckAnswer;
		conclusions = (currentAnswer.getConclusions() != null) ? AnswerConclDisplayRec.convert(currentAnswer.getConclusions()) : null;
		currentConcl = null;
		refreshData(currentAnswer);
		lb_ANSWERS.setSelectedValue(currentAnswer, true);
		revalidate();
	}


	public void replaceWord(String oldWord, String newWord, int startIndex) {
		
		String newAnswer = spellCheckAnswer.toString();
		Vector titles = spellCheckAnswer.getTitles();
		Title title = (Title)titles.elementAt(titles.size() - 1);
		
		// startIndex is an offset into spellCheckAnswer.toString(), and the result becomes the
		// text of the last title. For example "the cta sat" with startIndex 4, oldWord "cta" and
		// newWord "cat" gives "the cat sat".
		newAnswer = newAnswer.substring(0, startIndex)
			+ newWord
			+ newAnswer.substring(startIndex + oldWord.length());
		title.setTitle(newAnswer);
		// Removing and re-adding the title keeps it as the last element, which is where
		// replaceWord looks for it.
		titles.removeElement(title);
		titles.addElement(title);
		spellCheckAnswer.setTitles(titles);
		refreshData(spellCheckAnswer);
		revalidate();
	}


    /** sets the brand index. **/
    public void setBrandInd(int brandInd) {
        this.brandInd = brandInd;
    }
}
