/*
 * Lets a user edit one draft symptom inside an application window. The constructors choose where
 * the draft comes from: a new-object wizard, a draft indicator read through the cache, or an
 * object the caller supplies. initialize builds the tabbed draft, titles, flow, validator and
 * usage views, and start registers the action buttons, takes the maintenance lock and starts a
 * background thread that runs refreshData to load the draft into each view. Saving flows through
 * processSave, save and saveData, which copy panel contents back into the symptom before a dialog
 * picks how to save it. Flags such as saved, published, publishing and forceClose carry state from
 * those steps into stop, which decides whether the panel may close and updates the lock and
 * open-draft columns with direct SQL.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonMemoryInterface;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectArchiver;
import com.ibm.nzna.projects.qit.avalon.base.SymptomSoftValidator;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.editors.symptomProp.SymptomPropertyDlg;
import com.ibm.nzna.projects.qit.avalon.gui.NewAvalonObjectWizard;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanelListener;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.EditNavPanel;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.print.PrintOwner;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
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
import javax.swing.JWindow;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

/** A panel allowing the viewing and editing of symptoms */
public class SymptomEditorPanel extends OAEditorPanel implements Authority,
		CountrySelectListener, PrintOwner, PrintPanel, PublishPanelListener,
		Runnable, EditPanelListener, QuestPanel,
		AvalonConst, AppConst, ActionListener {
	/**
	 * Name given to the background thread that start launches; run compares against it, so the two
	 * must stay the same string.
	 */
	private static final String THREAD_REFRESH = "REFRESH";
	/**
	 * Accepted by showPanel to select the usage tab; with PANEL_DRAFT these are the only values it
	 * acts on.
	 */
	public static final String PANEL_USAGE = "USAGE";
	public static final String PANEL_DRAFT = "DRAFT";
	private JTabbedPane tabbedPane = null;
	private JScrollPane scrollPane = null;
	private EditNavPanel defaultNavPanel = null;
	private SymptomValidatorPanel validatorPanel = null;
	private FlowEditPanel flowEditPanel = null;
	private ToolBarButton pb_GRID = null;
	private ToolBarButton pb_PROPERTIES = null;
	private ToolBarButton pb_TITLES = null;
	private ToolBarButton pb_FULLSCREEN = null;
	private ToolBarButton pb_SPELL = null;
	private JToolBar toolBar = null;
	private SymptomTitleEditPanel titleEditPanel = null;
	private DraftEditPanel draftPanel = null;
	private JLabel st_TITLE = null;
	private ActionButton pb_SAVE = null;
	private ActionButton pb_CLOSE = null;
	private ActionButton pb_VALIDATE = null;
	private ActionButton pb_SAVEAS = null;
	private DButton pb_CLOSE_FULL_SCREEN = null;
	private JWindow fullScreenWindow = null;
	private SpellPanel spellPanel = null;
	private JPanel contentPanel = null;
	private SymptomUsagePanel symptomUsagePanel = null;
	/**
	 * Panel handed back to the parent window whenever this panel closes itself.
	 */
	private QuestPanel previousPanel = null;
	/**
	 * Draft being edited; it stays null until start reads it when the panel is built from a
	 * symptom indicator, and stays null if the wizard or cache yields nothing.
	 */
	private SymptomDraft symptom = null;
	private AppDefaultWin parentWin = null;
	private AvalonMemoryInterface memoryInterface = null;
	/**
	 * Draft indicator that start reads when readFromDatabase is set; otherwise it stays 0.
	 */
	private int symptomInd = 0;
	/** Are we trying to read the symptom from database */
	private boolean readFromDatabase = false;
	/** Should stop() close the panel without asking */
	private boolean forceClose = false;
	/** Has this symptom been successfully saved to database */
	private boolean saved = false;
	/** Is the symptom currently being published */
	private boolean publishing = false;
	/** Panel used when symptom is being published */
	private PublishPanel publishPanel = null;
	/** Was the symptom published? */
	private boolean published = false;
	/**
	 * refreshData only loads data while this is true; it is cleared at the end of the first load
	 * so later calls do nothing.
	 */
	private boolean initialRefresh = true;
	/** Are we reading the symptom from table archive/database */
	private boolean readingSymptom = false;
	/** Buffer used for paining flowchart */
	private Image buffImage = null;
	/** Buffer used for painting dark areas of the flowchart */
	private Image darkImage = null;
	private int oldWidth = -1;
	private int oldHeight = -1;
	/**
	 * Cleared when the user lacks authority for the draft's brand; stop then closes without
	 * offering to save.
	 */
	private boolean hasAuth = true;
	/** Should the system ask the "Are you sure want to remove" */
	private boolean askRemoveCountryQuestion = true;
	/**
	 * When true, start skips taking the lock and showing the initial tab and goes straight to
	 * saveAsPublish.
	 */
	private boolean autoPublish = false;
	/** Setup the initially viewed panel once data has been refreshed */
	private String initialPanel = PANEL_DRAFT;

	/** Create an empty symptom and allow user to edit.
	 * @params previousPanel Panel that we are coming from */
	public SymptomEditorPanel(QuestPanel previousPanel) {
		// The wizard is parented on the previous panel's window and its result is cast to
		// SymptomDraft; a null result makes initialize return false.
		this.previousPanel = previousPanel;
		symptom =
				(SymptomDraft)(new NewAvalonObjectWizard(
					GUISystem.getParentDefWin(previousPanel.getJComponent()),
					5)).getNewObject();
	}

	/** Read the symptom with the given symptom indicator from database
	 * and display in editor panel.
	 * @params previousPanel Panel that we are coming from */
	public SymptomEditorPanel(QuestPanel previousPanel, int symptomInd) {
		this.previousPanel = previousPanel;
		this.symptomInd = symptomInd;
		// Only records what to read; the cache read itself happens in start, once parentWin is
		// known.
		readFromDatabase = true;
	}

	/** Set the draft symptom that this panel will edit.
	 * Also set the initial panel to display once data has been refreshed.
	 * @params questPanel Panel that we are coming from
	 * @params symptom Symptom object to edit
	 * @params initialPanel Initial panel to display */
	public SymptomEditorPanel(QuestPanel questPanel, SymptomDraft symptom,
			String initialPanel) {
		this.previousPanel = questPanel;
		this.symptom = symptom;
		this.initialPanel = initialPanel;
	}

	/** Set the draft symptom that this panel will edit
	 * and optionally publish it the symptom.
	 * @params previousPanel Panel that we are coming from
	 * @params symptom Symptom object to edit
	 * @params autoPublish Should we publish the symptom immediately or not */
	public SymptomEditorPanel(QuestPanel previousPanel,
			SymptomDraft symptom, boolean autoPublish) {
		// Marking the record as an update means start takes the maintenance lock and stop does not
		// treat it as an unsaved insert.
		this.autoPublish = autoPublish;
		this.previousPanel = previousPanel;
		if (symptom != null) {
			this.symptom = symptom;
			this.symptom.updateRecStatus(PersistentRec.REC_UPDATE);
		} else {
			throw (new IllegalArgumentException(
				"Cannot edit a NULL SymptomDraft"));
		}
	}

	/** Set the draft symptom that this panel will edit.
	 * @params previousPanel Panel that we are coming from
	 * @params symptom Symptom object to edit */
	public SymptomEditorPanel(QuestPanel previousPanel,
		SymptomDraft symptom) {
		this.previousPanel = previousPanel;
		if (symptom != null) {
			this.symptom = symptom;
			this.symptom.updateRecStatus(PersistentRec.REC_UPDATE);
		} else {
			throw (new IllegalArgumentException(
				"Cannot edit a NULL SymptomDraft"));
		}
	}

	/** Read the draft symptom with the given symptom indicator.	 As well
	 * when the draft is first refreshed, it will automatically publish.
	 * @params previousPanel Panel that we are coming from
	 * @params symptomDraftInd Indicator of symptom to edit
	 * @params autoPublish Should we publish the symptom immediately or not */
	public SymptomEditorPanel(QuestPanel previousPanel,
			int symptomDraftInd, boolean autoPublish) {
		this.previousPanel = previousPanel;
		// An indicator of 0 skips the read, leaving symptom null so initialize returns false;
		// autoPublish is kept only when the read found a draft.
		if (symptomDraftInd != 0) {
			symptom = AvalonCache.readSymptomDraft(symptomDraftInd);
			if (symptom != null) {
				this.autoPublish = autoPublish;
			}
		}
	}

	/**
	 * Builds and wires every component only when there is a draft or one will be read; the boolean
	 * result tells the caller whether the panel can be shown.
	 */
	public boolean initialize(){
		Dimension dim = new Dimension(3, 15);

		if (symptom != null || readFromDatabase) {
			// Create the components
			JScrollPane titleScroll = null;
			JScrollPane draftPanelScroll = null;
			JScrollPane usageScroll = null;
			// Background for all five tabs, set by index once the tabs are added.
			Color lightGray = new Color(240, 240, 240);
			memoryInterface = new AvalonMemoryInterface();
			tabbedPane = new JTabbedPane();
			flowEditPanel = new FlowEditPanel(this);
			pb_GRID = new ToolBarButton(Str.getStr(STR_GRID_ON), ImageSystem
				.getImageIcon(this, ImageSystem.GRID_ON),
				Str.getStr(STR_TOGGLE_GRID));
			pb_PROPERTIES = new ToolBarButton(	Str.getStr(STR_PROPERTIES),
				ImageSystem.getImageIcon(this, ImageSystem.PROPERTIES),
				Str.getStr(STR_PROPERTIES));
			pb_TITLES = new ToolBarButton(	Str.getStr(STR_TITLES_ON),
				ImageSystem.getImageIcon(this, ImageSystem.TITLES_ON),
				Str.getStr(STR_TITLES));
			pb_FULLSCREEN = new ToolBarButton(	Str.getStr(STR_FULL_SCREEN),
				ImageSystem.getImageIcon(this, ImageSystem.FULL_SCREEN),
				Str.getStr(STR_SYMPTOM_FULL_SCREEN));
			pb_SPELL = new ToolBarButton(Str.getStr(STR_SPELL),
				ImageSystem.getImageIcon(this, ImageSystem.SPELL),
				Str.getStr(STR_SPELL));

			toolBar = new JToolBar();
			pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
				ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
				Str.getStr(STR_CLOSE_THIS_PANEL));
			pb_SAVE = new ActionButton(Str.getStr(STR_SAVE),
				ImageSystem.getImageIcon(this, ImageSystem.SAVE),
				Str.getStr(STR_SAVE));
			pb_SAVEAS = new ActionButton(Str.getStr(STR_SAVE_AS),
				ImageSystem.getImageIcon(this, ImageSystem.SAVE),
				Str.getStr(STR_SAVE_AS));
			pb_VALIDATE = new ActionButton(	Str.getStr(STR_VALIDATE),
				ImageSystem.getImageIcon(this, ImageSystem.NEW),
				Str.getStr(STR_VALIDATE));
			titleEditPanel = new SymptomTitleEditPanel(0);
			draftPanel = new DraftEditPanel();
			st_TITLE = new JLabel();
			validatorPanel =
				new SymptomValidatorPanel(memoryInterface, this);
			contentPanel = new JPanel();
			spellPanel = new SpellPanel();
			symptomUsagePanel = new SymptomUsagePanel(this);
		// Setup the components
			this.setBackground(Color.white);
			toolBar.setBorder(null);
			toolBar.setOpaque(false);
			st_TITLE.setFont(FontSystem.largeTitleFont);
			st_TITLE.setOpaque(false);
			tabbedPane.setOpaque(false);

			// Links the title panel's country selector to the draft panel's; only the draft
			// panel's selector is registered below to report to countryAdded and countryRemoved.
			titleEditPanel.getCountrySelectPanel()
				.joinCountrySelectPanel(draftPanel.getCountrySelectPanel());

			flowEditPanel.setDraftEditPanel(draftPanel);

		// Add Action Listeners
			pb_GRID.addActionListener(this);
			pb_TITLES.addActionListener(this);
			pb_CLOSE.addActionListener(this);
			pb_SAVE.addActionListener(this);
			pb_PROPERTIES.addActionListener(this);
			titleEditPanel.addEditPanelListener(this);
			pb_VALIDATE.addActionListener(this);
			pb_FULLSCREEN.addActionListener(this);
			pb_SPELL.addActionListener(this);
			pb_SAVEAS.addActionListener(this);
			// Country additions and removals on the draft tab are routed to this class's
			// CountrySelectListener methods.
			draftPanel.getCountrySelectPanel().addCountrySelectListener(this);

		// Arrange the components
			toolBar.add(new ToolBarSeparator());
			toolBar.add(pb_SPELL);
			toolBar.add(new ToolBarSeparator());
			toolBar.add(pb_GRID);
			toolBar.add(pb_TITLES);
			toolBar.add(pb_FULLSCREEN);
			toolBar.add(new ToolBarSeparator());
			toolBar.add(pb_PROPERTIES);
			toolBar.add(new ToolBarSeparator());

			// Tab order is draft, titles, flow, validator, usage, matching the indexes 0 to 4
			// colored below; showPanel finds the draft and usage tabs through the scroll panes
			// created here.
			tabbedPane.addTab(
				Str.getStr(STR_DRAFT),
				draftPanelScroll = new JScrollPane(draftPanel));
			tabbedPane.addTab(	Str.getStr(STR_TITLES),
				titleScroll = new JScrollPane(titleEditPanel));
			tabbedPane.addTab(Str.getStr(STR_FLOW), flowEditPanel);
			tabbedPane.addTab(Str.getStr(STR_VALIDATOR), validatorPanel);
			tabbedPane.addTab(
				Str.getStr(STR_SYMPTOM_USAGE),
				usageScroll = new JScrollPane(symptomUsagePanel));

			this.setLayout(new BorderLayout());
			contentPanel.setLayout(new BorderLayout());
			this.add(contentPanel, BorderLayout.CENTER);
			contentPanel.add(st_TITLE, BorderLayout.NORTH);
			contentPanel.add(tabbedPane, BorderLayout.CENTER);
		// Remove the borders around the scrollpanes
			draftPanelScroll.setBorder(null);
			titleScroll.setBorder(null);
			usageScroll.setBorder(null);

			tabbedPane.setBackgroundAt(0, lightGray);
			tabbedPane.setBackgroundAt(1, lightGray);
			tabbedPane.setBackgroundAt(2, lightGray);
			tabbedPane.setBackgroundAt(3, lightGray);
			tabbedPane.setBackgroundAt(4, lightGray);
		}
		if (symptom != null || readFromDatabase) {
			return true;
		} else {
			return false;
		}
	}

	public void start() {
		boolean refresh = false;
		// parentWin must be set first, since forceClose, the status calls and later dialogs all
		// use it.
		parentWin = GUISystem.getParentDefWin(this);
		parentWin.addActionComponent(this, pb_CLOSE);
		parentWin.addActionComponent(this, pb_SAVE);
		parentWin.addActionComponent(this, pb_SAVEAS);
		parentWin.addActionComponent(this, pb_VALIDATE);

		this.addToolBarButtons();
		// A null read closes the panel and then shows the message; an exception closes it with no
		// message.
		if (readFromDatabase) {
			try {
				parentWin.setStatus(STR_PLEASE_WAIT);
				symptom = AvalonCache.readSymptomDraft(symptomInd);
				if (symptom == null) {
					forceClose();
					GUISystem.printBox(parentWin, STR_INFO, STR_COULD_NOT_READ_DRAFT);
				} else {
					refresh = true;
				}
			} catch (Exception e) {
				forceClose();
			}
		} else {
			refresh = true;
		}
		// refreshData runs on its own thread, so the lock and publish steps below proceed while
		// the views are still loading.
		if (symptom != null) {
			if (refresh) {
				(new Thread(this, THREAD_REFRESH)).start();
			}
			// The lock is taken only in normal editing, when no other user holds it and the record
			// is not a new insert; a user's own lock counts as unlocked in locked().
			if (!autoPublish && !this.locked() && symptom.getRecStatus() != PersistentRec.REC_INSERT) {
				this.setMaintlock("Y");
			}
			// Auto-publishing is skipped when another user holds the lock; it validates first and
			// may do nothing.
			if (autoPublish && !locked()) {
				saveAsPublish();
			}
			if (!autoPublish) {
				showPanel(initialPanel);
			}
		}
		parentWin.setStatus(null);
	}

	/**
	 * Selects a tab through the scroll pane wrapping the panel; an unknown value leaves the
	 * selection as it is, and a null value throws NullPointerException.
	 */
	public void showPanel(String panel) {
		if (panel.equals(PANEL_DRAFT)) {
			tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(draftPanel));
		} else if (panel.equals(PANEL_USAGE)) {
			tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(symptomUsagePanel));
		}
	}

	/**
	 * Clipboard actions are not handled by this panel; each of the three reports false.
	 */
	public boolean copyText() { return false; }

	public boolean pasteText() { return false; }

	public boolean cutText() { return false; }

	public JComponent getJComponent() { return this; }

	public String getName() { return Str.getStr(STR_SYMPTOM_EDITOR); }

	public boolean shutdown() { return true; }

	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.EDIT);
	}

	public NavPanel getDefaultNavPanel() { return defaultNavPanel; }

	/**
	 * Left empty; loading happens once in refreshData on the refresh thread.
	 */
	public void refresh() {
	}

	/**
	 * Runs on the refresh thread; the tabs are disabled and the status bar locked during the load
	 * so the user cannot switch views while data is only half loaded.
	 */
	public void refreshData() {
		if (initialRefresh) {
			AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
			parentWin.setStatus(Str.getStr(STR_PLEASE_WAIT));
			tabbedPane.setEnabled(false);
			// The flow panel gets the draft before the validator and usage panels, and the usage
			// panel is then handed the flow panel itself.
			flowEditPanel.setSymptom(symptom);
			parentWin.setStatusLock(true);
			validatorPanel.setSymptom(symptom);
			flowEditPanel.refreshData();

			draftPanel.setObjectType(TypeList.TYPE_SYMPTOM);
			draftPanel.setSelectedObjectType(symptom.getSymptomType());
			draftPanel.setShowStatus(true);
			draftPanel.setStatusData(Status.getStatusList(Status.STATUS_OA));
			draftPanel.setSelectedStatus(symptom.getSymptomStatus());
			draftPanel.setDraftObject(symptom);
			// String concatenation turns the numeric indicators into display text.
			draftPanel.setDraftIndicator("" + symptom.getInd());
			draftPanel.setActiveIndicator("" + symptom.getActiveSymptomInd());

			symptomUsagePanel.setSymptom(symptom);
			symptomUsagePanel.setFlowEditPanel(flowEditPanel);

			titleEditPanel.setTitles(symptom.getSymptomTitles());
			// A draft without a brand passes 0 as the brand indicator.
			titleEditPanel.setBrandInd((symptom.getBrand() != null) ? symptom.getBrand().getInd() : 0);

			// The heading shows the last entry of the title list, the same entry saveData writes
			// the document class to.
			st_TITLE.setText(getDefaultTitle());

			try {
				// A missing brand leaves save available, its brand is picked on the draft panel; any
				// other exception hides it.
				if (!UserSystem.hasAuthority(QuestUtil.brandAuthFromBrandInd(symptom.getBrand().getInd()))) {
					GUISystem.printBox(parentWin, STR_INFO, STR_NO_AUTHORITY_EDIT_BRAND);
					hasAuth = false;
					pb_SAVE.setVisible(false);
				}
			} catch (Exception e) {
				hasAuth = (symptom.getBrand() == null);
				pb_SAVE.setVisible(hasAuth);
			}

			try {
				// The brand selector stays editable only for BPM users or holders of AUTH_AUTHOR;
				// any failure while checking also disables it.
				if (!(UserSystem.getLoggedUserRec().isBPM()) && !(UserSystem.hasAuthority(AUTH_AUTHOR))) {
					draftPanel.setBrandEnabled(false);
				}
			} catch (Exception e) {
				draftPanel.setBrandEnabled(false);
			}

			// When another user holds the lock, save is hidden and the draft and title panels are
			// made read-only after a message naming that user.
			if (locked()) {
				GUISystem.printBox(	parentWin,
					Str.getStr(STR_INFO),
					Str.getStr(STR_DRAFT_LOCKED_BY) + " " + UserSystem.getNameFromUserId(symptom.getDbUser()));
				pb_SAVE.setVisible(false);
				draftPanel.setEnabled(false);
				titleEditPanel.setEnabled(false);
			}

			// A recycled draft hides save but leaves the editing panels enabled.
			if (symptom.isRecycled()) {
				GUISystem.printBox(	parentWin,
					Str.getStr(STR_INFO),
					Str.getStr(STR_DRAFT_IS_RECYCLED_BY) + " " + UserSystem.getNameFromUserId(symptom.getDbUser()));
				pb_SAVE.setVisible(false);
			}

			// The tabs are enabled again only after the flags are cleared and the status lock is
			// released.
			initialRefresh = false;
			readingSymptom = false;
			parentWin.setStatusLock(false);
			tabbedPane.setEnabled(true);
			parentWin.setStatus(null);
		}
	}

	/** Add the toolbar buttons relevant to this panel to the overall tool bar*/
	public void panelSelected() { this.addToolBarButtons(); }

	/** Remove the toolbar buttons relevant to this panel from the overall tool bar*/
	public void panelDeselected() {
		// Removes this panel's tool bar from the shared window tool bar.
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
	}

	/** Add this panel's tool bar to the parent window */
	public void addToolBarButtons() {
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 2);
	}

	/** Returns false if the panel must stay open. */
	public boolean stop() {
		// rc true means the panel may close. Example: unsaved, unlocked, authorized, and the user
		// agrees to save, so the result of save() decides; if the user declines on a new insert,
		// the active symptom's open-draft flag is set to N and the panel closes.
		boolean rc = false;

		if (forceClose) {
			rc = true;
		} else {
			if (!publishing) {
				if (!saved) {
					if (!locked()) {
						if (hasAuth && GUISystem.printBox(parentWin, STR_QUESTION, STR_SAVE_SYMPTOM)) {
							rc = save();
						} else {
							if (symptom.getRecStatus() == PersistentRec.REC_INSERT) {
								setOpenDraft("N");
							}
							rc = true;
						}
					} else {
						rc = true;
						saved = false;
					}
				} else {
					rc = true;
				}
			} else {
				// Closing is refused while a publish is running; publishComplete clears
				// publishing.
				GUISystem.printBox(	parentWin,
					STR_INFO,
					STR_CANNOT_CLOSE_PUBLISHING);
				rc = false;
			}

			// On close this user's lock is released; after a save saveComplete is called, and
			// after a publish the open-draft flag is cleared too.
			if (rc) {
				if (!locked()) {
					setMaintlock("N");
				}
				if (saved) {
					saveComplete(symptom);
					if (published) {
						setOpenDraft("N");
					}
				}
			}
			if (rc) {
				super.stop();
			}
		}
		// Reset on every call, so a refused close or a later close asks about saving again.
		saved = false;
		// The forced-close path skips the lock release and super.stop(), but it still removes the
		// tool bar and frees the flow panel here.
		if (rc)	{
			this.panelDeselected();
			flowEditPanel.free();
		}
		return rc;
	}

	/* Events */

	public void actionPerformed(ActionEvent e) {
		// Dispatches on the button that fired; any exception from an action is logged and not
		// shown to the user.
		try{
			if (e.getSource() == pb_CLOSE) {
				GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
			} else if (e.getSource() == pb_FULLSCREEN) {
				showFullScreen();
			} else if (e.getSource() == pb_CLOSE_FULL_SCREEN) {
				closeFullScreen();
			} else if (e.getSource() == pb_SAVEAS) {
				saveAs();
			} else if (e.getSource() == pb_GRID) {
				toggleGrid();
			} else if (e.getSource() == pb_TITLES) {
				toggleTitles();
			} else if (e.getSource() == pb_SAVE) {
				processSave();
			} else if (e.getSource() == pb_PROPERTIES) {
				// The properties dialog is only constructed here; it is given the window, not the
				// symptom.
				new SymptomPropertyDlg(GUISystem.getParentDefWin(this));
			}	else if (e.getSource() == pb_SPELL) {
				spellCheck();
			}	else if (e.getSource() == pb_VALIDATE) {
				// saveData runs first so validation sees the panels' current contents; the
				// no-errors message appears only when both steps succeed.
				if (saveData() && validateSymptom()) {
					GUISystem.printBox(parentWin, STR_INFO,
						STR_NO_ERRORS_IN_VALIDATION);
				}
			}
		} catch(Exception e1) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e1, false);
		}
	}

	/**
	 * Flips the flow panel's grid flag, and the button then offers the opposite action.
	 */
	private void toggleGrid() {
		boolean grid = !flowEditPanel.getPaintGrid();
		flowEditPanel.setPaintGrid(grid);
		if (grid) {
			pb_GRID.setIcon(ImageSystem.getImageIcon(this, ImageSystem.GRID_OFF));
			pb_GRID.setText(Str.getStr(STR_GRID_OFF));
		} else {
			pb_GRID.setIcon(ImageSystem.getImageIcon(this, ImageSystem.GRID_ON));
			pb_GRID.setText(Str.getStr(STR_GRID_ON));
		}
	}

	private void toggleTitles() {
		boolean titles = !flowEditPanel.getPaintTitles();
		flowEditPanel.setPaintTitles(titles);
		if (titles) {
			pb_TITLES.setIcon(ImageSystem.getImageIcon(this, ImageSystem.GRID_OFF));
			pb_TITLES.setText(Str.getStr(STR_TITLES_OFF));
		} else {
			pb_TITLES.setIcon(ImageSystem.getImageIcon(this, ImageSystem.TITLES_ON));
			pb_TITLES.setText(Str.getStr(STR_TITLES_ON));
		}
	}

	/** Allow the panel to allow or prevent the current position to
	 * be bookmarked. */
	public boolean bookmark() { return false; }

	public void saveComplete(Object object) { }

	/**
	 * The heading follows the title panel's default title; any exception while reading it is
	 * ignored, so the heading keeps its previous text.
	 */
	public void editPanelChanged(EditPanel editPanel) {
		if (editPanel == titleEditPanel) {
			try {
				st_TITLE.setText(titleEditPanel.getDefaultTitle().getTitle());
			} catch (Exception e) { }
		}
	}

	/**
	 * Treats the last title in the list as the default; an empty list makes elementAt(-1) throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getDefaultTitle() {
		Vector vec = symptom.getSymptomTitles();
		return((SymptomTitle)vec.elementAt(vec.size() - 1)).getTitle();
	}

	/**
	 * Sets the lock flag on the draft row, keyed by the draft's own indicator, and stamps the user
	 * and change time; a failure is rolled back and logged, and the connection is closed after
	 * either outcome.
	 */
	private void setMaintlock(String value) {
		SQLMethod sqlMethod = new SQLMethod(1,
			"setMaintLock(" + value + ")", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			stmt.executeUpdate(
				"UPDATE OADRAFT.SYMPTOM "
				+ "SET MAINTLOCK = '" + value  + "', "
				+ "    DBUSER    = '" + UserSystem.getUserId() + "', "
				+ "    CHANGEDTIME = CURRENT TIMESTAMP "
				+ "WHERE SYMPTOMIND = " + symptom.getInd());
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		sqlMethod.close();
	}

	/**
	 * Unlike setMaintlock, this updates the active symptom row, keyed by getActiveSymptomInd, not
	 * the draft row; it does nothing when there is no draft.
	 */
	private void setOpenDraft(String value) {
		if (symptom != null) {
			SQLMethod sqlMethod = new SQLMethod(1,
				"setOpenDraft(" + value + ")", 5);
			try {
				Statement stmt = sqlMethod.createStatement();
				stmt.executeUpdate(
					"UPDATE OA.SYMPTOM "
					+ "SET OPENDRAFT = '" + value  + "', "
					+ "    DBUSER    = '" + UserSystem.getUserId() + "', "
					+ "    CHANGEDTIME = CURRENT TIMESTAMP "
					+ "WHERE SYMPTOMIND = " + symptom.getActiveSymptomInd());
			} catch (Exception e) {
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
			sqlMethod.close();
		}
	}

	/** Return if the symptom has an in-process maintenance or not.	 If
	 * the symptom has an in-process maintenance, cannot edit it. */
	private boolean locked() {
		boolean locked = false;
		if (symptom != null) {
			if (symptom.getMaintLock()) {
				locked = !symptom.getDbUser().equals(UserSystem.getUserId());
			}
		}
		return locked;
	}

	/**
	 * The flag is set before closePanel so that stop closes at once without questions or saving.
	 */
	private void forceClose() {
		forceClose = true;
		parentWin.closePanel(this, previousPanel);
	}

	public void run() {
		// Only the refresh thread started by start is acted on; a thread with any other name does
		// nothing here.
		String operation = Thread.currentThread().getName();
		if (operation.equals(THREAD_REFRESH)) {
			this.refreshData();
		}
	}

	/** Save symptom as a draft */
	private boolean saveAsDraft() {
		// Returns true only when writeToDatabase returns 0. The panel, the tabs and the whole
		// application are disabled during the write so nothing changes the draft mid-save.
		boolean rc = false;
		int saveRc = 0;
		setEnabled(false);
		tabbedPane.setEnabled(false);
		Qit.setEnabled(false);

		try {
			saveRc = 0;
			parentWin.setStatus(STR_SAVING);
			saveRc = symptom.writeToDatabase();
			LogSystem.log(LogSystem.LOG_ALWAYS, "Write Symptom Returned:" + saveRc);
			rc = (saveRc == 0);
		}	catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
			setEnabled(true);
			tabbedPane.setEnabled(true);
		}

		// Runs after a failure too, so the panel, the tabs and the application are always re-enabled.
		setEnabled(true);
		tabbedPane.setEnabled(true);
		parentWin.setStatus(null);
		Qit.setEnabled(true);
		// Any failure, whether a nonzero code or an exception, ends in the same not-saved message.
		if (!rc) {
			GUISystem.printBox(	parentWin,
				STR_INFO,
				STR_SYMPTOM_NOT_SAVED);
		}

		return rc;
	}

	/** Ask how the symptom should be saved and save it that way */
	private boolean save() {
		// The dialog is given the original and current comments, the archived flag, and whether
		// the work-required type indicator is 3; the comments it returns are stored on the symptom
		// before any save type runs.
		boolean rc = false;
		int saveType = -1;
		String comments = null;
		SaveTypeDlg saveTypeDlg = null;

		if (saveData()) {
			saveTypeDlg = new SaveTypeDlg(
				WinUtil.getParentFrame(this),
				draftPanel.getOriginalComments(),
				draftPanel.getComments(),
				symptom.isArchived(),
				(symptom.getTypeWorkRequired().getInd() == 3));
			saveType = saveTypeDlg.getResult();
			comments = saveTypeDlg.getComments();
			symptom.setComments(comments);
			switch(saveType) {
				case 1:
					// Save the symptom as a draft only
					rc = saveAsDraft();
					break;
				// Validate, save the draft, then publish; rc stays false here, because
				// publishComplete sets saved once the publish finishes.
				case 2:
					// Save the symptom as draft + active
					if (validateSymptom() && saveAsDraft()) {
						saveAsPublish();
					}
					break;
				// Validate, mark archived, save, then archive; if archiving fails, reopenDraft
				// replaces this panel with a freshly read one.
				case 3:
					if (validateSymptom()) {
						symptom.setArchived(true);
						if (saveAsDraft()) {
							rc = OAObjectArchiver.archiveObject(symptom, this);
							if (!rc) {
								reopenDraft();
							}
						}
					}
					break;
				// Validate, clear the archived flag, save, then publish.
				case 4:
					if (validateSymptom()) {
						symptom.setArchived(false);
						if (saveAsDraft()) {
							saveAsPublish();
						}
					}
					break;
				// Cancels the draft in the database and closes the panel through the forced path,
				// so stop asks nothing.
				case 5:
					if (OASQL.cancelDraft(symptom)) {
						saved = true;
						forceClose = true;
						parentWin.closePanel(this, previousPanel);
					}
					break;
				// Any other dialog result, such as a cancel, saves nothing and returns false.
				default: break;
			}
		}
		// saved mirrors the result, so after a successful draft-only save stop does not ask to
		// save again.
		saved = rc;
		return rc;
	}

	/** Save the data from the panels into the objects.
	 * Returns false unless each panel's saveData() succeeds. */
	private boolean saveData() {
		// The && short-circuits: if the draft panel fails, the flow and title panels are not saved
		// at all.
		boolean rc = draftPanel.saveData()
			&& flowEditPanel.saveData()
			&& titleEditPanel.saveData() ;
		symptom.getNodes();
		if (rc) {
			Vector titles = symptom.getSymptomTitles();
			// The brand comes from the draft panel, and the document class is written onto the
			// last title in the list, the same entry getDefaultTitle reads.
			symptom.setBrand(draftPanel.getBrand());
			((SymptomTitle)titles.elementAt(titles.size() - 1))
				.setDocClass(draftPanel.getDocClass());
			symptom.setSymptomTitles(titles);

			// A missing status is the only failure here that shows a message; a missing brand or
			// document class below fails silently.
			if (draftPanel.getStatusData() != null) {
				symptom.setSymptomStatus(draftPanel.getStatusData());
			} else {
				GUISystem.printBox(	parentWin,
					STR_INFO,
					STR_MUST_SELECT_STATUS);
				rc = false;
			}

			if (rc) {
				rc = symptom.getBrand() != null
					&& symptom.getDocClass() != null;
			}
			if (rc) {
				// Nodes are copied from the flow panel only after every check has passed.
				symptom.setNodes(flowEditPanel.getNodes());
			}
		}
		// The type and database user are set only on success, so a failed call leaves them
		// unchanged.
		if (rc) {
			symptom.setSymptomType((TypeSymptomRec)draftPanel.getSelectedObjectType());
			symptom.setDbUser(UserSystem.getUserId());
		}

		return rc;
	}

	/** Save the symptom and submit for translation with publish dialog */
	private void saveAsPublish() {
		// Nothing happens if validation reports errors. Otherwise this user's lock is released on
		// existing records before the publish begins.
		if (validateSymptom()) {
			if (!locked() && symptom.getRecStatus() != PersistentRec.REC_INSERT) {
				this.setMaintlock("N");
			}
			// The tabs are swapped for the publish panel and the action buttons are hidden;
			// publishing makes stop refuse to close until publishComplete runs.
			publishPanel = new PublishPanel(symptom);
			publishPanel.setPublishPanelListener(this);
			contentPanel.remove(tabbedPane);
			contentPanel.add(publishPanel, BorderLayout.CENTER);
			pb_SAVE.setVisible(false);
			pb_SAVEAS.setVisible(false);
			pb_VALIDATE.setVisible(false);
			pb_CLOSE.setVisible(false);
			publishing = true;
			// The publish panel runs on its own thread, and its outcome comes back through
			// publishComplete.
			new Thread(publishPanel, "V").start();
		}
	}

	/** This is called when the Publish Panel returns control.
	 * If publish was OK close the panel, otherwise reset it */
	public void publishComplete(boolean complete) {
		// On success saved and published are set before closing, so stop calls saveComplete and
		// clears the open-draft flag.
		if (complete) {
			contentPanel.remove(publishPanel);
			publishing = false;
			saved = true;
			published = true;
			parentWin.closePanel(this, previousPanel);
		} else {
			// On failure the buttons and tabs are restored, and reopenDraft then replaces this
			// panel with a freshly read one.
			pb_SAVE.setVisible(true);
			pb_SAVEAS.setVisible(true);
			pb_VALIDATE.setVisible(true);
			pb_CLOSE.setVisible(true);
			contentPanel.remove(publishPanel);
			publishPanel = null;
			contentPanel.add(tabbedPane);
			publishing = false;
			published = false;
			// Hiding and showing the panel again forces the swapped-in tabbed pane to be laid out
			// and painted.
			setVisible(false);
			setVisible(true);
			reopenDraft();
		}
	}

	/** Print the flowchart */
	public void printToPrinter(PrintJob printJob) {
		// Printing covers only the flowchart, drawn by the flow panel.
		flowEditPanel.printToPrinter(printJob);
	}

	/** Return the object that will be printed */
	public Object getPrintObject() { return this; }

	/** Get whether symptom was sucessfully published */
	public boolean getPublished() { return published; }

	public FlowEditPanel getFlowEditPanel() {
		return flowEditPanel;
	}

	public Symptom getSymptom() {
		return symptom;
	}

	private void showFullScreen() {
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();

		// The first call moves the tabbed pane, with the flow tab selected, into a borderless
		// window under a return button; later calls reuse that window and just resize and show it.
		if (fullScreenWindow == null)	{
			contentPanel.remove(tabbedPane);
			tabbedPane.setSelectedComponent(flowEditPanel);
			fullScreenWindow = new JWindow(GUISystem.getParentDefWin(this));
			pb_CLOSE_FULL_SCREEN = new DButton(Str.getStr(STR_RETURN));
			fullScreenWindow.getContentPane().setLayout(new BorderLayout());
			fullScreenWindow.getContentPane().add(pb_CLOSE_FULL_SCREEN, BorderLayout.NORTH);
			fullScreenWindow.getContentPane().add(tabbedPane, BorderLayout.CENTER);
			pb_CLOSE_FULL_SCREEN.addActionListener(this);
		}

		// Covers the whole screen from the top-left corner.
		fullScreenWindow.setBounds(0, 0, scrSize.width, scrSize.height);
		fullScreenWindow.setVisible(true);
	}

	/**
	 * True while the full-screen window exists, that is, between showFullScreen and
	 * closeFullScreen.
	 */
	public boolean getFullScreen() {
		if (fullScreenWindow != null) {
			return true;
		} else {
			return false;
		}
	}

	public void closeFullScreen() {
		if (fullScreenWindow != null) {
			fullScreenWindow.remove(tabbedPane);
			// Added without a constraint, so BorderLayout places the tabbed pane back in the
			// center; clearing the fields afterward makes the next showFullScreen build a new
			// window.
			contentPanel.add(tabbedPane);
			fullScreenWindow.dispose();
			fullScreenWindow = null;
			pb_CLOSE_FULL_SCREEN = null;
			this.invalidate();
			tabbedPane.invalidate();
			revalidate();
		}
	}

	/** Validate the symptom and return if it passed or not */
	private boolean validateSymptom() {
		// Runs the soft validator on the symptom and the flow panel's object nodes and shows the
		// results in a dialog; the result is true when that dialog reports no errors.
		SoftValidateDlg softValidateDlg = new SoftValidateDlg(
			GUISystem.getParentDefWin(this),
			SymptomSoftValidator.validateSymptom(symptom, flowEditPanel
				.getObjectNodes()));
		return (!softValidateDlg.getHadErrors());
	}

	private void spellCheck() {
		// The spell panel sits at the top of this panel during the check; spellCheckComplete
		// removes it again.
		this.add(spellPanel, BorderLayout.NORTH);
		this.revalidate();
		titleEditPanel.spellCheck(tabbedPane, spellPanel);
	}

	public void spellCheckComplete(EditPanel editPanel, boolean errorsFound) {
		// Only the title panel's check is handled; the completion message appears only when no
		// errors were found.
		if (editPanel == titleEditPanel) {
			if (!errorsFound) {
				GUISystem.printBox(	parentWin,
					STR_INFO,
					STR_SPELL_CHECK_COMPLETE);
			}
			this.remove(spellPanel);
			this.revalidate();
		}
	}

	/** Save the symptom as a new symptom */
	private void saveAs() {
		// Asks for a new default title, prefilled with the current one; a cancelled (null) or
		// empty answer leaves everything unchanged.
		String newDefaultTitle = null;
		SymptomTitle defaultTitle = symptom.getDefaultTitle();

		newDefaultTitle = (new SingleEntryDlg(	GUISystem.getParentDefWin(this),
			Str.getStr(STR_TITLE),
			Str.getStr(STR_SAVE_AS_TITLE),
			defaultTitle.getTitle(), "")).getResult();
		if (newDefaultTitle != null && newDefaultTitle.length() > 0) {
			// Runs before resetAsNew, so both updates use the indicators the symptom had before
			// the reset and release the original records.
			this.setMaintlock("N");
			this.setOpenDraft("N");
			symptom.resetAsNew();
			// Renames the title object fetched before the reset; the new symptom is then saved
			// through the usual save dialog.
			defaultTitle.setTitle(newDefaultTitle);
			if (processSave()) {
				GUISystem.printBox(	parentWin,
					STR_INFO,
					STR_NEW_SYMPTOM_SAVED_AS);
			}
		}
	}

	private boolean processSave() {
		// On success the panel closes if the save-and-close property is set; otherwise saved is
		// cleared, so closing later asks about saving again.
		boolean rc = false;

		if (save()) {
			if (PropertySystem.getBool(PropertySystem.PROPERTY_SAVE_AND_CLOSE)) {
				parentWin.closePanel(this, previousPanel);
			} else {
				saved = false;
			}
			rc = true;
		}
		return rc;
	}

	// CountrySelectListener Methods
	/** Once a country has been added, add it to the default title's
	 * country list and refresh the title panel. */
	public boolean countryAdded(TypeCountryCodeRec countryRec) {
		// The added country goes onto the default title's country list; contains() skips one that
		// is already present.
		SymptomTitle title =
			AvalonUtil.getDefaultTitleObject(symptom);
		Vector countries = title.getCountryList();
		if (!countries.contains(countryRec)) {
			countries.addElement(countryRec);
		}
		title.setCountryList(countries);

		// Refresh the title panel on its own thread
		(new Thread(titleEditPanel)).start();
		return true;
	}

	/** Once a country has been removed, ask the user to confirm and
	 * remove the country from the title and flow panels. */
	public boolean countryRemoved(TypeCountryCodeRec countryRec) {
		// The %COUNTRYNAME% placeholder in the question is replaced by the country's display text.
		String questionStr = Str.getStr(STR_ARE_YOU_SURE_REMOVE_COUNTRY_FROM_OBJECT);
		boolean remove = false;

		questionStr = Text.replaceInStr(
			questionStr,
			"%COUNTRYNAME%",
			countryRec.toString());

		// After one confirmation, further removals proceed without asking until countryRemoveDone
		// resets the flag; declining keeps the question on. Example: removing three countries,
		// answering yes to the first removes the other two silently.
		if (askRemoveCountryQuestion) {
			remove = GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), questionStr);
			askRemoveCountryQuestion = !remove;
		} else {
			remove = true;
		}

		if (remove) {
			// Remove the country from the panels
			removeCountryFromPanels(countryRec);
		}
		return remove;
	}

	/** Ask again before the next country removal */
	public void countryRemoveDone() {
		askRemoveCountryQuestion = true;
	}

	/** Remove the relevant country from all panels */
	private void removeCountryFromPanels(TypeCountryCodeRec countryRec) {
		// The draft tab's selector has already dropped the country, so only the title and flow
		// panels are updated here.
		titleEditPanel.removeCountryFromPanel(countryRec);
		flowEditPanel.removeCountryFromPanel(countryRec);
	}

	/** Reopen the draft symptom for editing in a new panel */
	private void reopenDraft() {
		// Clears the stop date and sets the lock on the draft row, and reports any failure, then
		// opens the same draft in a new panel.
		SQLMethod sqlMethod =
			new SQLMethod(1, "reopenDraft",
			5);
		SymptomEditorPanel newSymptomPanel = null;

		GUISystem.getParentDefWin(this).setStatus(STR_READING);
		try {
			Statement stmt = sqlMethod.createStatement();
			stmt.executeUpdate(
				"UPDATE OADRAFT.SYMPTOM "
				+ "SET STOPDATE=NULL, MAINTLOCK='Y' "
				+ "WHERE SYMPTOMIND = " + symptom.getInd());
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(	parentWin,
				STR_INFO,
				STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();

		// The new panel reads the draft by indicator from the database and returns to this panel's
		// previous panel when it closes.
		WindowSystem.createPanel(
			newSymptomPanel = new SymptomEditorPanel(
				previousPanel, symptom.getInd()));
		// The forced close lets stop finish without questions, and the window moves on to the new
		// panel instead of the previous one.
		forceClose = true;
		GUISystem.getParentDefWin(this).closePanel(this, newSymptomPanel);
	}
}
