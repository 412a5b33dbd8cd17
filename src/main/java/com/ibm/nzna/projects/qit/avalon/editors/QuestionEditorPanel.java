/*
 * Edits one question draft through six tabs (draft, titles, answers, additional information,
 * links, usage) and controls its save, publish and close cycle. initialize builds the tabs, and
 * start then registers the action buttons with the parent window, reads the draft if only an index
 * was given, and fills the tabs on a thread named REFRESH. Unless the draft is new, auto-published
 * or held by another user, start also sets the maintenance lock row. Save first copies the tabs
 * into the QuestionDraft through saveData and then acts on the choice made in the save type
 * dialog. Publishing replaces the tabs with a PublishPanel, whose publishComplete callback either
 * closes the editor or restores the tabs. The flags saved, publishing, published and forceClose
 * are shared between these paths, and stop reads them to decide whether closing is allowed and
 * whether to release the lock.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AddtlInfoGraphicFTP;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectArchiver;
import com.ibm.nzna.projects.qit.avalon.base.QuestionSoftValidator;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.gui.NewAvalonObjectWizard;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanelListener;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * The same instance receives button actions, country select events, edit panel changes and publish
 * results, and it runs as its own Runnable, with the thread name choosing the work.
 */
public class QuestionEditorPanel extends OAEditorPanel implements
		Authority,
		CountrySelectListener,
		PublishPanelListener,
		EditPanelListener,
		AvalonConst,
		ActionListener,
		QuestPanel,
		AppConst,
		Runnable {
	
	private static final String THREAD_INIT = "INIT";
	/**
	 * run compares the current thread's name with this value, and start launches the tab refresh
	 * under it.
	 */
	private static final String THREAD_REFRESH = "REFRESH";
	
	/**
	 * PANEL_USAGE and PANEL_DRAFT are the only values showPanel acts on; any other string leaves
	 * the selected tab unchanged.
	 */
	public static final String PANEL_USAGE = "USAGE";
	public static final String PANEL_DRAFT = "DRAFT";
	
	private JPanel contentPanel = null;
	private ActionButton pb_CLOSE = null;
	private ActionButton pb_SAVE = null;
	private ActionButton pb_SAVEAS = null;
	private ActionButton pb_VALIDATE = null;
	private AppDefaultWin parentWin = null;
	
	private JTabbedPane tabbedPane = null;
	private QuestPanel previousPanel = null;
	private DraftEditPanel draftPanel = null;
	private TitleEditPanel titleEditPanel = null;
	private AnswerEditPanel answerEditPanel = null;
	private AddInfoEditPanel addInfoEditPanel = null;
	private LinkBinderPanel linkPanel = null;
	private QuestionUsagePanel usagePanel = null;
	
	private JLabel st_TITLE = null;
	private PublishPanel publishPanel = null;
	
	// Toolbar devices
	private JScrollPane answerScrPane = null;
	private ToolBarButton pb_SPELL = null;
	private JToolBar toolBar = null;
	private SpellPanel spellPanel = null;
	
	/**
	 * This is the draft being edited. It is null until the wizard, a caller or start supplies it.
	 */
	private QuestionDraft question = null;
	/**
	 * This index is read only when readFromDatabase is true, and start then loads the draft from
	 * it.
	 */
	private int questionInd = 0;
	
	/**
	 * Set only by the index constructor. It lets initialize build the tabs while question is still
	 * null, and it tells start to load the draft.
	 */
	private boolean readFromDatabase = false;
	/**
	 * Set after a successful save or publish. stop then skips the save prompt and calls
	 * saveComplete, and the flag is reset at the end of stop.
	 */
	private boolean saved = false;
	/**
	 * When true, stop returns true at once, without prompting, unlocking or calling super.stop.
	 */
	private boolean forceClose = false;
	/**
	 * True while a PublishPanel is shown. stop refuses to close during this time.
	 */
	private boolean publishing = false;
	private boolean published = false;
	/**
	 * Cleared by refreshData when the user lacks authority for the draft's brand. stop then closes
	 * without offering to save.
	 */
	private boolean hasAuth = true;
	/**
	 * After the user confirms one country removal, later removals in the same batch skip the
	 * prompt until countryRemoveDone sets this back to true.
	 */
	private boolean askRemoveCountryQuestion = true;
	/**
	 * When true, start skips locking and tab selection and goes straight to saveAsPublish.
	 */
	private boolean autoPublish = false;
	
	private String initialPanel = PANEL_DRAFT;
	
	/**
		Panel for making a new question draft
	*/
	public QuestionEditorPanel(QuestPanel previousPanel) {
		// question stays null if the wizard returns no object, and initialize then returns false.
		this.previousPanel = previousPanel;
		question = (QuestionDraft) new NewAvalonObjectWizard(GUISystem.getParentDefWin(previousPanel.getJComponent()), 4).getNewObject();
	}

	public QuestionEditorPanel(QuestPanel questPanel, QuestionDraft question, String panelName) {
		// The given draft is edited as it is, with its record status untouched, and start selects
		// the tab named by panelName.
		this.previousPanel = questPanel;
		this.question = question;
		this.initialPanel = panelName;
	}

	/**
		Panel for editing an existing question draft
	*/
	public QuestionEditorPanel(QuestPanel previousPanel, int questionInd) {
		this.previousPanel = previousPanel;
		this.questionInd = questionInd;
		readFromDatabase = true;
	}

	/**
		Panel for editing an existing question draft
	*/
	public QuestionEditorPanel(QuestPanel previousPanel, QuestionDraft questionDraft) {
		// Marking the record REC_UPDATE makes start lock it, because start skips the lock only for
		// REC_INSERT drafts.
		this.previousPanel = previousPanel;
		if (questionDraft != null) {
			question = questionDraft;
			question.updateRecStatus(PersistentRec.REC_UPDATE);
		}
		else {
			throw new IllegalArgumentException("Cannot edit a NULL quesitonDraft");
		}
	}

	/**
		Panel for editing an existing question draft
	*/
	public QuestionEditorPanel(QuestPanel previousPanel, QuestionDraft questionDraft, boolean autoPublish) {
		this.previousPanel = previousPanel;
		this.autoPublish = autoPublish;
		if (questionDraft != null) {
			question = questionDraft;
			question.updateRecStatus(PersistentRec.REC_UPDATE);
		}
		else {
			throw new IllegalArgumentException("Cannot edit a NULL quesitonDraft");
		}
	}


	/**
		Panel for editing an existing question draft
	*/
	public QuestionEditorPanel(QuestPanel previousPanel, int questionDraftInd, boolean autoPublish) {
		// The draft is read here, not in start, and readFromDatabase stays false. An index of 0 or
		// a null read therefore leaves question null, and initialize returns false.
		this.previousPanel = previousPanel;
		if (questionDraftInd != 0) {
			question = AvalonCache.readQuestionDraft(questionDraftInd);
			if (question != null) {
				this.autoPublish = autoPublish;
			}
		}
	}

	/**
	 * The tabs are built only when there is a draft or an index to read. A build exception is
	 * logged and the method still returns true. It returns false only when neither a draft nor an
	 * index is present.
	 */
	public boolean initialize() {
		
		// Create buttons
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_SAVE = new ActionButton(Str.getStr(STR_SAVE),	ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_SAVE));
		pb_SAVEAS = new ActionButton(Str.getStr(STR_SAVE_AS), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_SAVE_AS));
		pb_VALIDATE = new ActionButton(Str.getStr(STR_VALIDATE), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_VALIDATE));
		
		// Labels
		st_TITLE = new JLabel();
		
		if (question != null || readFromDatabase) {
			Color lightGray = new Color(240, 240, 240);
			
			try {
				int brandInd = 0;
				JScrollPane scrPane = null;

				// The brand index stays 0 when the draft is not yet loaded or has no brand.
				// refreshData later sets the real brand index on the title and answer panels.
				if (question != null && question.getBrand() != null) {
					brandInd = question.getBrand().getInd();
				}
				draftPanel = new DraftEditPanel();
				titleEditPanel = new TitleEditPanel(brandInd);
				addInfoEditPanel = new AddInfoEditPanel();
				usagePanel = new QuestionUsagePanel(this);
				// The answer panel receives the usage panel, so the two share one instance.
				answerEditPanel = new AnswerEditPanel(2, usagePanel, brandInd);
				linkPanel = new LinkBinderPanel();

				tabbedPane = new JTabbedPane();
				toolBar = new JToolBar();
				
				pb_SPELL = new ToolBarButton(Str.getStr(STR_SPELL), ImageSystem.getImageIcon(this, ImageSystem.SPELL), Str.getStr(STR_SPELL));
				contentPanel = new JPanel();
				spellPanel = new SpellPanel();
				
				// Register Action/Listeners
				titleEditPanel.addEditPanelListener(this);
				answerEditPanel.addEditPanelListener(this);
				pb_CLOSE.addActionListener(this);
				pb_SAVE.addActionListener(this);
				pb_SAVEAS.addActionListener(this);
				pb_VALIDATE.addActionListener(this);
				// Only the draft panel's country selector reports to this class. The other tabs'
				// selectors are joined to it just below.
				draftPanel.addCountrySelectListener(this);
				pb_SPELL.addActionListener(this);
				
				// Connect country search panels
				titleEditPanel.getCountrySelectPanel().joinCountrySelectPanel(draftPanel.getCountrySelectPanel());
				answerEditPanel.getCountrySelectPanel().joinCountrySelectPanel(draftPanel.getCountrySelectPanel());
				addInfoEditPanel.getCountrySelectPanel().joinCountrySelectPanel(draftPanel.getCountrySelectPanel());
				linkPanel.getCountrySelectPanel().joinCountrySelectPanel(draftPanel.getCountrySelectPanel());
				
				// Layout panels
				setBackground(Color.white);
				tabbedPane.setOpaque(false);
				setBackground(new Color(220, 220, 220));
				toolBar.setBorder(null);
				toolBar.setOpaque(false);
				contentPanel.setOpaque(false);
				st_TITLE.setOpaque(false);
				
				// Set Link Panel draft editor
				linkPanel.setDraftEditPanel(draftPanel);
				
				// Populate the toolbar
				toolBar.add(new ToolBarSeparator());
				toolBar.add(pb_SPELL);
				
				// Setup the Tab pane
				tabbedPane.addTab(Str.getStr(STR_DRAFT), new JScrollPane(draftPanel));
				tabbedPane.addTab(Str.getStr(STR_TITLES), new JScrollPane(titleEditPanel));
				// The answers and additional information scroll panes are kept in variables so
				// their borders can be removed after layout.
				tabbedPane.addTab(Str.getStr(STR_ANSWERS), answerScrPane = new JScrollPane(answerEditPanel));
				tabbedPane.addTab(Str.getStr(STR_ADDITIONAL_INFORMATION), scrPane = new JScrollPane(addInfoEditPanel));
				tabbedPane.addTab(Str.getStr(STR_LINKS), new JScrollPane(linkPanel));
				tabbedPane.addTab(Str.getStr(STR_QUESTION_USAGE), new JScrollPane(usagePanel));

				setLayout(new BorderLayout());
				contentPanel.setLayout(new BorderLayout());
				add(contentPanel, "Center");
				contentPanel.add(st_TITLE, "North");
				contentPanel.add(tabbedPane, "Center");
				
				scrPane.setBorder(null);
				answerScrPane.setBorder(null);
				
				tabbedPane.setBorder(null);
				
				// The indexes 0 to 5 follow the order of the addTab calls above, so adding or
				// moving a tab means updating these calls.
				tabbedPane.setBackgroundAt(0, lightGray);
				tabbedPane.setBackgroundAt(1, lightGray);
				tabbedPane.setBackgroundAt(2, lightGray);
				tabbedPane.setBackgroundAt(3, lightGray);
				tabbedPane.setBackgroundAt(4, lightGray);				
				tabbedPane.setBackgroundAt(5, lightGray);				
			}
			catch (Exception ee) {
				LogSystem.log(LogSystem.LOG_ALWAYS, ee, false);
			}
		}
		
		if ((question == null) && !readFromDatabase) {
			return false;
		}

		return true;
	}
	
	/**
	 * Must run after initialize and after the panel is placed in a parent window, because the
	 * buttons are registered with that window.
	 */
	public void start() {
		new NavList();
		boolean refresh = true;
		
		parentWin = GUISystem.getParentDefWin(this);
		addToolBarButtons();
		parentWin.addActionComponent(this, pb_CLOSE);
		parentWin.addActionComponent(this, pb_SAVE);
		parentWin.addActionComponent(this, pb_SAVEAS);
		parentWin.addActionComponent(this, pb_VALIDATE);
		
		if (readFromDatabase) {
			try {
				parentWin.setStatus(STR_PLEASE_WAIT);
				// The draft is read here for the index constructor. A null result or an exception
				// force-closes the panel and skips the refresh, the lock and publishing.
				question = AvalonCache.readQuestionDraft(questionInd);
				if (question == null) {
					forceClose();
					GUISystem.printBox(parentWin, STR_INFO, STR_COULD_NOT_READ_DRAFT);
					refresh = false;
				}
			}
			catch (Exception e) {
				forceClose();
				refresh = false;
			}
		}
		
		if (refresh) {
			(new Thread(this, THREAD_REFRESH)).start();
		}
		else {
			parentWin.setStatus(null);
			return;
		}
		
		// Lock the draft unless it is an auto publish or a newly added draft
		if (!locked() && !autoPublish && question.getRecStatus() != PersistentRec.REC_INSERT) {
			setMaintlock("Y");
		}
		
		// Publish if marked to auto publish
		if (!locked() && autoPublish) {
			// saveAsPublish validates again before it shows the publish panel.
			saveAsPublish();
		} 
		
		if (!autoPublish) {
			showPanel(initialPanel);
		}
		
	}

	
	public void showPanel(String panel) {
		if (panel.equals(PANEL_DRAFT)) {
			// The tab is chosen through the scroll pane that wraps each panel, because the tabs
			// hold the scroll panes and not the panels themselves.
			tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(draftPanel));	
		} else if (panel.equals(PANEL_USAGE)) {
			tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(usagePanel));
		}
	}
	
	
	public boolean copyText() {
		return false;
	}

	public boolean cutText() {
		return false;
	}
	
	public boolean pasteText() {
		return false;
	}
	
	public void panelDeselected() {
		// The toolbar is removed on deselect and added back on select, so the spell button shows
		// only while this editor is active.
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
	}
	
	public void panelSelected() {
		addToolBarButtons();
	}
	
	/**
	 * Returns whether the panel may close. Example: the draft is not forced, not publishing, not
	 * saved and not locked, and the user declines the prompt. A new REC_INSERT draft then clears
	 * OPENDRAFT on its active question, rc becomes true, the lock is released and super.stop runs.
	 */
	public boolean stop() {
		boolean rc = false;
		
		// A forced close never offers the save option; closing is refused while publishing
		if (!forceClose) {
			if (!publishing) {
				if (!saved) {
					if (!locked()) {
						if (hasAuth && GUISystem.printBox(parentWin, STR_QUESTION, STR_SAVE_QUESTION)) {
							rc = save();
						}
						else {
							if (question.getRecStatus() == PersistentRec.REC_INSERT) {
								setOpenDraft("N");
							}
							rc = true;
						}
					}
					else {
						// When another user holds the lock, the panel closes without saving and
						// without touching the lock.
						rc = true;
						saved = false;
					}
				}
				else {
					rc = true;
				}
			}
			else {
				GUISystem.printBox(parentWin, STR_INFO, STR_CANNOT_CLOSE_PUBLISHING);
				rc = false;
			}
			
			// Unlock draft
			if (rc) {
				// Only unlock if not locked by someone else
				if (!locked()) {
					setMaintlock("N");
				}
				// Close save as needed
				if (saved) {
					// saveComplete runs only after a save. A published draft also clears the
					// open-draft flag on the active question.
					saveComplete(question);
					// Allow opening if question is published
					if (published) {
						setOpenDraft("N");
					}
				}
			}
			
			// Don't close if close cancelled
			if (rc) {
				super.stop();
			}
		}
		else {
			rc = true;
		}
		
		// The flag is reset on every path, so the next close prompts again unless a new save
		// happens.
		saved = false;
		
		if (rc) {
			// The toolbar is removed only when the panel really closes.
			panelDeselected();
		}
		return rc;
	}
	
	public boolean shutdown() {
		return true;
	}
	
	public JComponent getJComponent() {
		return this;
	}
	
	public NavPanel getDefaultNavPanel() {
		return null;
	}
	
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.QUESTION_SMALL);
	}

	// AppPanel Methods

	public void refreshData() {
		/* Set Table Data */
		draftPanel.setDraftObject(question);
		// refreshData runs on the REFRESH thread. It pushes the draft's fields into each tab, sets
		// the header title, then applies brand authority, brand editing rights and lock state
		// before it clears the status set in start.
		draftPanel.setObjectType(TypeList.TYPE_QUESTION);
		draftPanel.setSelectedObjectType(question.getQuestionType());
		draftPanel.setDraftIndicator(""+question.getInd());
		draftPanel.setActiveIndicator(""+question.getActiveQuestionInd());			
		
		usagePanel.setQuestion(question);
		
		answerEditPanel.setOAObject(question);
		answerEditPanel.setAnswers(question.getAnswers());
		answerEditPanel.setBrandInd((question.getBrand() != null) ? question.getBrand().getInd() : 0);
		
		titleEditPanel.setTitles(question.getTitles());
		titleEditPanel.setBrandInd(question.getBrand() != null ? question.getBrand().getInd() : 0);
		
		addInfoEditPanel.setAddtlInfos(question.getAdditionalInfo());
		
		linkPanel.setLinks(question.getDocLinks());
		
		/* Show titles */
		st_TITLE.setText(AvalonUtil.getDefaultTitleObject(question).toString(2));

		/* Draft Type */
		draftPanel.setSelectedObjectType(question.getQuestionType());
		
		/* Authority */		
		try 
		{	
			// Lacking authority for the draft's brand hides Save and clears hasAuth, so stop will
			// not offer to save either.
			if (!UserSystem.hasAuthority(QuestUtil.brandAuthFromBrandInd(question.getBrand().getInd()))) {
				GUISystem.printBox(parentWin, STR_INFO, STR_NO_AUTHORITY_EDIT_BRAND);
				hasAuth = false;
				pb_SAVE.setVisible(false);
			}
		}
		catch (Exception e) {
			// a new question without a brand stays savable, its brand is picked on the draft panel
			hasAuth = (question.getBrand() == null);
			pb_SAVE.setVisible(hasAuth);
		}
		
		/** cannot edit brand if not BPM or admin */
		try 
		{
			// Any exception here, such as a failed user lookup, also leaves the brand field
			// disabled.
			if (!(UserSystem.getLoggedUserRec().isBPM()) && !UserSystem.hasAuthority(AUTH_AUTHOR))
				draftPanel.setBrandEnabled(false);
		} catch (Exception e) {
			draftPanel.setBrandEnabled(false);
		}
		
		// The draft is locked by someone else: the draft, title, additional information and answer
		// panels are disabled and Save is hidden.
		if (locked())
		{
			GUISystem.printBox(parentWin, Str.getStr(STR_INFO), Str.getStr(STR_DRAFT_LOCKED_BY)
							   + " " + UserSystem.getNameFromUserId(question.getDbUser()));
			draftPanel.setEnabled(false);
			titleEditPanel.setEnabled(false);
			addInfoEditPanel.setEnabled(false);
			answerEditPanel.setEnabled(false);
			// not saveable
			pb_SAVE.setVisible(false);
		}
		
		/** warn if the draft is recycled **/
		if (question.isRecycled())
		{
			GUISystem.printBox(parentWin, Str.getStr(STR_INFO), Str.getStr(STR_DRAFT_IS_RECYCLED_BY)
							   + " " + UserSystem.getNameFromUserId(question.getDbUser()));
		}
		
		// Clears the please-wait status that start set before loading.
		parentWin.setStatus(null);
	}

	public void refresh() {
		
	}

	/**
	 * Dispatches on the event source. Any exception from the chosen action is logged and not
	 * rethrown.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == pb_CLOSE) {
				parentWin.closePanel(this, previousPanel);
			}
			else if (e.getSource() == pb_SAVE) {
				processSave();
			}
			else if (e.getSource() == pb_SAVEAS) {
				saveAs();
			}
			else if (e.getSource() == pb_VALIDATE) {
				// Validate without saving
				if (saveData()&&validateQuestion())
					GUISystem.printBox(parentWin, STR_INFO, STR_NO_ERRORS_IN_VALIDATION);
			}
			else if (e.getSource() == pb_SPELL) {
				spellCheck();
			}
		}
		catch (Exception ee) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ee);
		}
	}
	
	public String getName() {
		return Str.getStr(STR_QUESTION_EDITOR);
	}
	
	public boolean bookmark() {
		return false;
	}
	
	public void run() {
		// The thread name picks the work. Only REFRESH does anything here.
		String operation = Thread.currentThread().getName();
		
		if (operation.equals(THREAD_REFRESH)) {
			refreshData();
		}
	}

	/**
	 * Writes the draft to the database while the panel, its tabs and the whole application are
	 * disabled. Everything is re-enabled on every path, including after an exception. Returns true
	 * only when writeToDatabase returns 0; a result of -1, for example, gives false and a
	 * not-saved message.
	 */
	private boolean saveAsDraft(boolean forPublish) {
		boolean rc = false;
		
		setEnabled(false);
		tabbedPane.setEnabled(false);
		Qit.setEnabled(false);
		try {
			int saveRc = 0;
			boolean cont = true;
			
			// Save graphics here do not waste time saving to database and not saving graphics
			if (!forPublish) {
				// Draft graphics are uploaded only for a plain save; the publish path uploads
				// graphics in publishComplete instead. A false result here skips the database
				// write.
				cont = AddtlInfoGraphicFTP.putGraphicsDraft(GUISystem.getParentDefWin(this), question.getAdditionalInfo());
			}
			
			if (cont) {
				parentWin.setStatus(STR_SAVING);
				saveRc = question.writeToDatabase();
				
				LogSystem.log(LogSystem.LOG_ALWAYS, "Write Question Returned:" + saveRc);
				
				rc = (saveRc == 0);
			}
			else {
				rc = false;
			}
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
			setEnabled(true);
			tabbedPane.setEnabled(true);
		}
		
		setEnabled(true);
		tabbedPane.setEnabled(true);
		
		parentWin.setStatus(null);
		Qit.setEnabled(true);
		
		if (!rc) {
			GUISystem.printBox(parentWin, STR_INFO, STR_QUESTION_NOT_SAVED);
		}
		return rc;
	}
	
	/**
		Saves the object off the edit panel because "Save" was pressed.
		It asks how to save it: as draft, publish, archive, unarchive or cancel the draft.
	*/
	private boolean save() {
		// Only results 1 to 5 are handled. Any other result matches no case, so nothing is written
		// and rc stays false.
		boolean rc = false;
		int saveType = -1;
		String comments = null;
		SaveTypeDlg saveTypeDlg = null;
		
		// Need to save and build data here
		if (saveData()) {
			saveTypeDlg =
				new SaveTypeDlg(WinUtil.getParentFrame(this),
						draftPanel.getOriginalComments(),
						draftPanel.getComments(),
						question.isArchived(),
						(question.getTypeWorkRequired().getInd() == 3));
			saveType = saveTypeDlg.getResult();
			comments = saveTypeDlg.getComments();
			// The dialog's comments are stored on the draft whatever save type was chosen.
			question.setComments(comments);
			
			switch(saveType) {
				case 1:
					rc = saveAsDraft(false);
					break;
				
				// For a publish, rc stays false even when publishing starts. saved is set later by
				// publishComplete, and processSave therefore does not close the panel here.
				case 2:
					if (validateQuestion()) {
						if (saveAsDraft(true)) {
							saveAsPublish();
						}
					}
					break;
				
				// Marks the draft archived and writes it before archiving. If archiving fails,
				// reopenDraft clears the stop date, relocks the draft and reloads it.
				case 3:
					if (validateQuestion()) {
						question.setArchived(true);
						if (saveAsDraft(false)) {
							rc = OAObjectArchiver.archiveObject(question, this);
							if (rc==false)
								reopenDraft();
						}
					}
					break;
					
				case 4:
					if (validateQuestion()) {
						question.setArchived(false);
						if (saveAsDraft(false)) {
							saveAsPublish();
						}
					}
					break;
				
				case 5:
					// On success, saved and forceClose are set before closePanel, so stop lets the
					// panel close without prompting.
					if (OASQL.cancelDraft(question)) {
						saved = true;
						forceClose = true;
						parentWin.closePanel(this, previousPanel);
					}
			}
		}
		
		// saved mirrors the result, so every path except a plain save or a successful archive
		// leaves it false.
		saved = rc;
		return rc;
	}
	
	/**
		Save data in the view to the object in memory
	*/
	private boolean saveData() {
		// The panels save in the order draft, additional information, titles, answers. && stops at
		// the first panel that fails, and the later panels are not saved.
		boolean rc = false;
		
		rc = draftPanel.saveData() && addInfoEditPanel.saveData() &&
				titleEditPanel.saveData() && answerEditPanel.saveData();
		
		// Save links
		if (rc) {
			Vector titles = question.getTitles();
			question.setDocLinks(linkPanel.getDocLinks());
			question.setBrand(draftPanel.getBrand());
			question.setQuestionType((TypeQuestionRec) draftPanel.getSelectedObjectType());

			if (titles.size() > 0) {
				((Title) titles.elementAt(titles.size() - 1)).setDocClass(draftPanel.getDocClass());
				question.setTitles(titles);
			}
			
			if (question.getQuestionType() == null) {
				GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_QUESTION_TYPE);
				tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(draftPanel));
			}
			// A save needs a brand, a document class and a question type. If any is missing, the
			// draft tab is shown and the method returns false.
			rc = question.getBrand() != null && question.getDocClass() != null && question.getQuestionType() != null;
			if (!rc) {
				showPanel(PANEL_DRAFT);
			}
		}

		// Need to set the database user
		if (rc) {
			Vector titles = question.getTitles();
			Title title = (Title) titles.elementAt(titles.size() - 1);

			// The current user becomes the draft's database user, and locked() compares the lock
			// owner against that user.
			question.setDbUser(UserSystem.getUserId());
		}
		
		return rc;
	}
	
	private void forceClose() {
		// The flag must be set before closePanel so that stop returns true without prompting or
		// unlocking.
		forceClose = true;
		parentWin.closePanel(this, previousPanel);
	}
	
	// EditPanelListener interface
	
	public void editPanelChanged(EditPanel editPanel) {
		// Only changes from the title panel update the header label.
		if (editPanel == titleEditPanel) {
			try {
				st_TITLE.setText(titleEditPanel.getDefaultTitle().toString(2));
			}
			catch (Exception e) {
				// No title to retrieve yet
			}
		}
	}
	
	
	// Database modification methods

	private void setMaintlock(String value) {
		// Sets the MAINTLOCK flag ('Y' or 'N') on the draft row, and records the current user and
		// the time. A failure is rolled back and logged, and the method is closed on both paths.
		SQLMethod sqlMethod = new SQLMethod(1, "setMaintLock(" + value + ")", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			
			stmt.executeUpdate("UPDATE OADRAFT.QUESTION SET MAINTLOCK = '" + value + "', "
							   + "    DBUSER    = '" + UserSystem.getUserId() + "', "
							   + "    CHANGEDTIME = CURRENT TIMESTAMP "
							   + "WHERE QUESTIONIND = " + question.getInd());
		}
		catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		sqlMethod.close();
	}


	private void setOpenDraft(String value) {
		// Works on the active question's row in OA.QUESTION, not the draft table, and does nothing
		// when there is no draft.
		if (question != null) {
			SQLMethod sqlMethod = new SQLMethod(1, "setOpenDraft(" + value + ")", 5);
			try {
				Statement stmt = sqlMethod.createStatement();
				stmt.executeUpdate("UPDATE OA.QUESTION SET OPENDRAFT = '" + value + "', "
								   + "    DBUSER    = '" + UserSystem.getUserId() + "', "
								   + "    CHANGEDTIME = CURRENT TIMESTAMP "
								   + "WHERE QUESTIONIND = " + question.getActiveQuestionInd());
			}
			catch (Exception e) {
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
			sqlMethod.close();
		}
	}
	
	// End Database modification methods
	
	private boolean locked() {
		boolean locked = false;
		
		// An unlock is only reported when someone else holds the lock. Example: MAINTLOCK set with
		// a database user equal to the current user gives false, so the owner can still edit and
		// save.
		if (question != null && question.getMaintLock()) {
			locked = !question.getDbUser().equals(UserSystem.getUserId());
		}
		
		return locked;
	}
	
	/**
		Does the work on saving and publishing
	*/
	private void saveAsPublish() {
		// After validation, the publish panel replaces the tabs and all four action buttons are
		// hidden. publishing is set so stop refuses to close. The publish panel runs on its own
		// thread and reports back through publishComplete.
		if (validateQuestion()) {
			publishPanel = new PublishPanel(question);
			publishPanel.setPublishPanelListener(this);
			contentPanel.remove(tabbedPane);
			contentPanel.add(publishPanel, "Center");
			pb_SAVE.setVisible(false);
			pb_SAVEAS.setVisible(false);
			pb_VALIDATE.setVisible(false);
			pb_CLOSE.setVisible(false);

			publishing = true;
			(new Thread(publishPanel, "V")).start();
		}
	}
	
	// PublishPanelListener interface
	
	public void publishComplete(boolean complete) {
		// On success, publish graphics are uploaded and the draft graphics removed. saved and
		// published are set so that stop closes without a prompt and clears the open-draft flag.
		if (complete) {
			contentPanel.remove(publishPanel);
			publishing = false;
			saved = true;
			published = true;
			
			// Save graphics
			AddtlInfoGraphicFTP.putGraphicsPub(GUISystem.getParentDefWin(this), question.getAdditionalInfo());
			AddtlInfoGraphicFTP.removeGraphicsDraft(GUISystem.getParentDefWin(this), question.getAdditionalInfo());

			parentWin.closePanel(this, previousPanel);
		} else {
			// Need to open the draft again
			reopenDraft();
			
			pb_SAVE.setVisible(true);
			pb_SAVEAS.setVisible(true);
			pb_VALIDATE.setVisible(true);
			pb_CLOSE.setVisible(true);
			contentPanel.remove(publishPanel);

			publishPanel = null;
			// With BorderLayout, adding without a constraint places the tabs in the center again,
			// where the publish panel was.
			contentPanel.add(tabbedPane);
			publishing = false;

			// Force the panel to re-render
			setVisible(false);
			setVisible(true);
		}
	}
	
	public boolean getPublished() {
		return published;
	}
	
	// CountrySelectListener Interface
	
	public boolean countryAdded(TypeCountryCodeRec countryRec) {
		boolean rc = true;
		Title title = null;
		Vector countries = null;
		
		// The country is added to the default title's list only if it is not already there, so
		// duplicates are ignored. The title panel then runs on a new thread, and the method always
		// returns true.
		title = AvalonUtil.getDefaultTitleObject(question);
		
		countries = title.getCountryList();
		
		if (!countries.contains(countryRec)) {
			countries.addElement(countryRec);
		}
		
		title.setCountryList(countries);
		
		(new Thread(titleEditPanel)).start();
		
		return rc;
	}
	
	/**
		The country has been removed prompt if the panels should be cleaned
	*/
	public boolean countryRemoved(TypeCountryCodeRec countryRec) {
		String questionStr = Str.getStr(STR_ARE_YOU_SURE_REMOVE_COUNTRY_FROM_OBJECT);
		boolean remove = false;
		
		// %COUNTRYNAME% in the prompt is replaced by the removed country's display text.
		questionStr = Text.replaceInStr(questionStr, "%COUNTRYNAME%", countryRec.toString());
		
		if (askRemoveCountryQuestion) {
			remove = GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), questionStr);
			// A confirmed removal turns the prompt off for the rest of the batch. Declining keeps
			// it on, so the next removal asks again.
			askRemoveCountryQuestion = !remove;
		}
		else {
			remove = true;
		}
		
		if (remove) {
			removeCountryFromPanels(countryRec);
		}
		return remove;
	}
	
	/**
		The done removing countries
	*/
	public void countryRemoveDone() {
		// Called when a batch of removals ends, so the next removal prompts again.
		askRemoveCountryQuestion = true;
	}
	
	/**
		Remove the country from the panels
	*/
	private void removeCountryFromPanels(TypeCountryCodeRec countryRec) {
		// The country is removed from the title, answer, additional information and link tabs. The
		// draft panel, where the removal came from, is not included.
		titleEditPanel.removeCountryFromPanel(countryRec);
		answerEditPanel.removeCountryFromPanel(countryRec);
		addInfoEditPanel.removeCountryFromPanel(countryRec);
		linkPanel.removeCountryFromPanel(countryRec);
	}
	
	/**
		Validates the question returns true if there are no errors
	*/
	private boolean validateQuestion() {
		// The validator's results are shown in a dialog. The method returns true only when the
		// dialog reports no errors.
		return !(new SoftValidateDlg(GUISystem.getParentDefWin(this), QuestionSoftValidator.validateQuestion(question))).getHadErrors();
	}
	
	public void addToolBarButtons()
	{
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 2);
	}
	
	/**
		Starts the spell checker thread
	*/
	private void spellCheck() {
		// The spell panel sits at the top of this editor. Titles are checked first, and
		// spellCheckComplete then moves on to the answers and finally removes the panel.
		add(spellPanel, "North");
		revalidate();
		
		titleEditPanel.spellCheck(tabbedPane, spellPanel);
	}
	
	/**
		Called when an edit panel notifies the spell checker panel that he is complete
	*/
	public void spellCheckComplete(EditPanel editPanel, boolean errorsFound) {
		// The check runs as a chain: titles lead to answers, answers end the check, and results
		// from any other panel are ignored. The completion message appears only when the answers
		// had no errors.
		if (editPanel == titleEditPanel) {
			answerEditPanel.spellCheck(tabbedPane, spellPanel);
		}
		else if (editPanel == answerEditPanel) {
			if (!errorsFound) {
				GUISystem.printBox(parentWin, STR_INFO, STR_SPELL_CHECK_COMPLETE);
			}
			remove(spellPanel);
			revalidate();
		}
	}
	
	/**
		Saves the question and closes the panel if the property says so
	*/
	private boolean processSave() {
		boolean rc = false;
		
		// If the save-and-close property is off, saved is reset after a successful save, so a
		// later close still asks before leaving.
		if (save()) {
			rc = true;
			if (PropertySystem.getBool(PropertySystem.PROPERTY_SAVE_AND_CLOSE)) {
				parentWin.closePanel(this, previousPanel);
			} else {
				saved = false;
			}
		}
		return rc;
	}
	
	/**
		Save as field in the toolbar
	*/
	private void saveAs() 
	{
		// Need to save and build data here
		if (saveData()) {
			// A plain save or a cancel does nothing here. A non-empty new title releases the lock
			// and the open flag while the draft still holds the original's indexes, then resets it
			// as new, renames its default title and runs the normal save flow.
			String newDefaultTitle = null;
			Title defaultTitle = question.getDefaultTitle();
			
			newDefaultTitle = new SingleEntryDlg(GUISystem.getParentDefWin(this),
												Str.getStr(STR_TITLE),
												Str.getStr(STR_SAVE_AS_TITLE),
												defaultTitle.toString(),
												"").getResult();
			
			if ((newDefaultTitle != null) && (newDefaultTitle.length() > 0)) {
				setMaintlock("N");
				setOpenDraft("N");
				question.resetAsNew();
				defaultTitle.setTitle(newDefaultTitle);

				if (processSave()) {
					GUISystem.printBox(parentWin, STR_INFO, STR_NEW_QUESTION_SAVED_AS);
				}
			}
		}
	}
	
	/**
		Re-Opens a draft
	*/
	private void reopenDraft() 
	{
		// Clears STOPDATE and sets MAINTLOCK 'Y' on the draft row, then reloads the draft from the
		// cache so the in-memory object matches the database. The reload runs even when the update
		// failed.
		SQLMethod sqlMethod = new SQLMethod(1, "reopenDraft", 5);
		GUISystem.getParentDefWin(this).setStatus(STR_READING);
		try {
			Statement stmt = sqlMethod.createStatement();
			
			stmt.executeUpdate("UPDATE OADRAFT.QUESTION SET " +
											"STOPDATE=NULL, " +
											"MAINTLOCK='Y' " +
											"WHERE QUESTIONIND = " + question.getInd());
		}
		catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(parentWin, STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		question = AvalonCache.readQuestionDraft(question.getInd());
		GUISystem.getParentDefWin(this).setStatus(null);
	}
}
