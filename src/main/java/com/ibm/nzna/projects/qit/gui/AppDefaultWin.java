/*
 * Hosts QuestPanels, each wrapped in an ApplicationPanel, in one of two modes chosen by
 * PROPERTY_MDI. In MDI mode the frame holds a single panel in its centre; otherwise panels are
 * cards in a CardLayout content panel, and a row of FocusButtons switches between them. addPanel,
 * setPanelFocus, showPanel and closePanel keep four structures in step: the card layout,
 * focusButtonVec, applicationPanelVec and focusHistory, whose last element is the most recently
 * focused panel. Status text, menu-bar animation and the wait cursor report work from type lists,
 * type categories and panels, and a timed status can clear itself later. Listeners registered at
 * construction are removed in dispose only after every panel agrees to close.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryListener;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListStatusListener;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DebugSender;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ShutdownThread;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.appProp.ApplicationPropertyDlg;
import com.ibm.nzna.projects.qit.app.userProp.UserPropertyDlg;
import com.ibm.nzna.projects.qit.bookmark.BookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.chat.ChatDlg;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.projects.qit.help.tutor.TutorWin;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintDialogue;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.workspace.WorkspacePanel;
import com.ibm.nzna.shared.db.DatabaseDlg;
import com.ibm.nzna.shared.gui.AntiAliasPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

/**
 * The frame is its own Runnable only for the hold-status thread: run() does work only when the
 * running thread carries the THREAD_HOLD_STATUS name.
 */
public class AppDefaultWin extends JFrame implements KeyListener, TypeCategoryListener, TypeListStatusListener, Runnable, AppConst, WindowListener, ActionListener, PropertyListener {

	private static final String THREAD_MENUACTION = "MA"; // Menu Action Thread
	/**
	 * Thread name given by setStatus(String, int); run() compares against it to decide whether to
	 * clear the status.
	 */
	private static final String THREAD_HOLD_STATUS = "HS";

	/**
	 * Shows the status text and a progress value and maximum; the field shares its name with its
	 * type.
	 */
	private StatusBar StatusBar = null;
	private AppDefaultMenuBar defaultMenuBar = null;
	private AntiAliasPanel contentPanel = null;
	/**
	 * currentPanel receives menu, toolbar and key actions; previousPanel is the panel that was
	 * current before the last addPanel, and the protected closePanel uses it as a focus target.
	 */
	private ApplicationPanel currentPanel = null;
	private ApplicationPanel previousPanel = null;
	private ButtonPanel focusButtonPanel = null;
	private AntiAliasPanel focusPanel = null;
	/**
	 * Appended to the title to build a unique card name: two panels titled "Search" become cards
	 * "Search0" and "Search1". It only grows, so names are not reused after a panel closes.
	 */
	private int panelCount = 0;
	/**
	 * Created only by initializeContentPanel in non-MDI mode and null in MDI mode; lookups such as
	 * applicationPanelFromQuestPanel test that null to choose MDI behaviour.
	 */
	private Vector focusButtonVec = null;
	private boolean isDisposed = false;
	private Vector applicationPanelVec = null;
	/**
	 * Blocks only the one-argument setStatus overloads; setStatus(String, boolean) and the timed
	 * overload still write.
	 */
	private boolean statusLocked = false;
	private boolean showFocusPanel = true;
	private boolean skinned = false;
	private int holdStatusSeconds = 0;
	/**
	 * Incremented by each timed status, so a hold thread started earlier sees a different id on
	 * waking and leaves a newer message alone.
	 */
	private volatile int holdStatusId = 0;
	/**
	 * Ordered from least to most recently focused; every focus removes the panel and appends it
	 * again, so each panel appears at most once.
	 */
	private Vector focusHistory = null;
	/**
	 * Set by every setStatus call. The timed overload resets it to false after showing its own
	 * text, so any later change stops the pending clear.
	 */
	private boolean statusChanged = false;

	// This ToolBar is accessed from the outside
	protected AppDefaultToolBar toolBar = null;
	
	// Buttons - only accessible from inside JFrame
	private ToolBarButton pb_REFRESH = null;
	private ToolBarButton pb_BOOKMARK = null;
	private ToolBarButton pb_HELP = null;
	private ToolBarButton pb_PRINT = null;
	private ToolBarButton pb_CHAT = null;
	private ToolBarButton pb_SEND_DEBUG = null;
	private ToolBarButton pb_STOP = null;

	/**
	 * Shows the focus button row when not in MDI mode.
	 */
	public AppDefaultWin() {
		initialize();
	}

	/**
	 * false keeps the focus button row out even in non-MDI mode; the flag is set before initialize
	 * reads it.
	 */
	public AppDefaultWin(boolean theShowFocusPanel) {
		showFocusPanel = theShowFocusPanel;
		initialize();
	}

	/**
	 * The panel is handed to addPanel, which initializes it on a QuestPanelInitializeThread rather
	 * than on the caller's thread.
	 */
	public AppDefaultWin(QuestPanel thePanel) {
		initialize();
		addPanel(thePanel);
	}

	/**
	 * Lays out the toolbar NORTH, focusPanel CENTER and the status bar SOUTH. Any exception is
	 * logged and construction continues with a partly built frame.
	 */
	private void initialize() {
		try {
			skinned = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
		    
			// The close box does not close directly: windowClosing calls dispose, which keeps the
			// frame open if a panel refuses to close.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			addWindowListener(this);
			
			StatusBar = new StatusBar();
			focusButtonPanel = new ButtonPanel();
			focusPanel = new AntiAliasPanel();
			
			focusHistory = new Vector();
			
			// set focus panel FixedHeight
			focusButtonPanel.setPreferredSize(new Dimension(0, 13));
			getContentPane().setLayout(new BorderLayout(0, 0));
			
			focusPanel.setLayout(new BorderLayout(0, 0));
			
			// The button row is added only when MDI is off and showFocusPanel is true.
			if (!PropertySystem.getBool(PropertySystem.PROPERTY_MDI) && showFocusPanel) {
				focusPanel.add(focusButtonPanel, BorderLayout.NORTH);
			}
			
			getContentPane().add(StatusBar, BorderLayout.SOUTH);
			getContentPane().add(focusPanel, BorderLayout.CENTER);
			
			// Menu and toolbar are built before setPropertiesOnPanel runs on the content pane, so
			// the current GUI properties reach them too.
			setDefaultMenu();
			setDefaultToolbar();
			
			TypeCategory.addTypeCategoryListener(this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_ANTI_ALIAS, this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT, this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_TOOLBAR_HELP, this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT, this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_BUTTONFONT, this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
			
			TypeList.getInstance();
			TypeList.addStatusListener(this);
			
			// Applies the current GUI properties to the whole content pane, including toolbar,
			// status bar and focus panel.
			GUISystem.setPropertiesOnPanel(getContentPane());
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}
	}

	/*
	 * Initializes the panel in a QuestPanelInitializeThread
	 */
	public void addPanel(QuestPanel theQuestPanel) {
		new QuestPanelInitializeThread(this, theQuestPanel);
	}

	/**
	 * In MDI mode this replaces the frame's content. Otherwise it registers a card, creates a
	 * FocusButton, records the panel in both vectors and the history, shows the card and makes it
	 * current. Any failure is logged and an error box names the title.
	 */
	protected void addPanel(ApplicationPanel theApplicationPanel, String theTitle) {
		FocusButton focusButton = null;
		boolean mdi = true;

		try {
			// The true default is replaced here before it is used.
			mdi = PropertySystem.getBool(PropertySystem.PROPERTY_MDI);

			// MDI
			if (mdi) {
				setSinglePanel(theApplicationPanel, theTitle);
			} else {
				// Returns false only if no content panel could be created; in that case nothing is
				// added and no error is shown.
				if (initializeContentPanel()) {
					// The card name, title plus panelCount, is also stored in the FocusButton, so
					// setPanelFocus and showPanel can show the card by that name later.
					contentPanel.add(theTitle + panelCount, theApplicationPanel);

					if (theApplicationPanel.getQuestPanel().getIcon() != null) {
						focusButton = new FocusButton(theTitle, theApplicationPanel.getQuestPanel().getIcon(), theTitle + panelCount, theApplicationPanel);
					} else {
						focusButton = new FocusButton(theTitle, theTitle + panelCount, theApplicationPanel);
					}

					focusButtonPanel.add(focusButton);

					focusButtonVec.addElement(focusButton);
					applicationPanelVec.addElement(theApplicationPanel);

					// The new button is focused first; defocusFocusButtons then clears every other
					// button but skips those containing this panel.
					focusButton.setFocus(true);
					defocusFocusButtons(theApplicationPanel);
					
					focusHistory.addElement(theApplicationPanel);
					
					((CardLayout) contentPanel.getLayout()).show(contentPanel, theTitle + panelCount);
					
					// The outgoing panel is deselected and kept as previousPanel; for the first
					// panel, previousPanel is the new panel itself.
					if (currentPanel != null) {
						currentPanel.panelDeselected();
						previousPanel = currentPanel;
					} else {
						previousPanel = theApplicationPanel;
					}

					currentPanel = theApplicationPanel;
					refreshEditMenu();

					// Counted only after the card and button were added without an exception.
					panelCount++;
					revalidate();
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_CANNOT_OPEN_PANEL) + " " + theTitle);
		}
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	/**
	 * dispose may return without closing the window if a panel vetoes its close.
	 */
	public void windowClosing(WindowEvent e) {
		dispose();
	}

	/**
	 * Revalidates the menu bar, toolbar and current panel; it depends on setDefaultMenu and
	 * setDefaultToolbar having built the first two.
	 */
	public void revalidate() {
		defaultMenuBar.revalidate();
		toolBar.revalidate();
		if (currentPanel != null)
			currentPanel.revalidate();
	}

	/**
	 * The one-argument overloads respect statusLocked and always animate.
	 */
	public void setStatus(String theStatus) {
		if (!statusLocked) {
			setStatus(theStatus, true);
			statusChanged = true;
		}
	}

	public void setStatus(int theStatusID) {
		if (!statusLocked) {
			setStatus(Str.getStr(theStatusID), true);
			statusChanged = true;
		}
	}

	/**
	 * Animated text starts the menu-bar animation and shows the wait cursor; animated null stops
	 * the animation. Example: setStatus("Saving") starts both, and setStatus(null) stops the
	 * animation and restores the default cursor. An empty animated string neither starts nor stops
	 * the animation, and any non-animated call leaves the animation as it is but sets the default
	 * cursor.
	 */
	public void setStatus(String theStatus, boolean animated) {
		if ((defaultMenuBar != null) && (theStatus != null) && (animated))
			defaultMenuBar.startAnimation();
		else if ((defaultMenuBar != null) && (theStatus == null) && (animated))
			defaultMenuBar.stopAnimation();

		if ((theStatus != null) && (theStatus.length() > 0) && (animated))
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		else
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // Marks the change so a pending hold thread will not clear this text.
        statusChanged = true;
		StatusBar.setStatus(theStatus, animated);
	}

    /**
     * Each kind of component is prepared before insertion: a ToolBarButton gets setProperties, a
     * nested JToolBar is made non-floatable and styled, and other containers are styled. A null
     * component is ignored; theIndex is passed straight to Container.add.
     */
    public void addToolbarButton(Component theButton, int theIndex) {
    	if (theButton != null) {
    		
    		if (theButton instanceof ToolBarButton) 
    			((ToolBarButton) theButton).setProperties();
    		else if (theButton instanceof JToolBar)  {
    	        ((JToolBar) theButton).setFloatable(false);
    			GUISystem.setPropertiesOnPanel((Container) theButton);
    		} else if (theButton instanceof Container)
    			GUISystem.setPropertiesOnPanel((Container) theButton);
    		
    		toolBar.add(theButton, theIndex);
    		toolBar.repaint();
    	}
    }
    
    /**
     * Any exception from the removal is swallowed.
     */
    public void removeToolbarButton(Component theButton) {
    	try {
    		toolBar.remove(theButton);
    		toolBar.repaint();
    	} catch (Exception e){
    	}
    }

    /**
     * Any exception, including a null button, is swallowed.
     */
    public void showToolbarButton(Component theButton, boolean theShowValue) {
    	try {
    		theButton.setVisible(theShowValue);
    	} catch (Exception e){
    	}
    }
    
    /**
     * Button order is refresh, stop, separator, then a second separator and bookmark only when
     * BookmarkSystem supports it, so pb_BOOKMARK stays null otherwise. The stop button comes from
     * ProcessManagerSystem, is not routed to this frame's actionPerformed, and is returned through
     * destroyStopButton in dispose.
     */
    private void setDefaultToolbar() {
    	toolBar = new AppDefaultToolBar();
		getContentPane().add(toolBar, BorderLayout.NORTH);
		toolBar.add(pb_REFRESH = new ToolBarButton(Str.getStr(STR_REFRESH), ImageSystem.getImageIcon(this, ImageSystem.REFRESH), Str.getStr(STR_REFRESH_HELP)));
		toolBar.add(pb_STOP = ProcessManagerSystem.createStopButton());
		toolBar.add(new ToolBarSeparator());
		if (BookmarkSystem.isSupported()) {
			toolBar.add(new ToolBarSeparator());
			toolBar.add(pb_BOOKMARK = new ToolBarButton(Str.getStr(STR_BOOKMARK), ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL), Str.getStr(STR_BOOKMARK_HELP)));
		}

		toolBar.setOpaque(false);
		pb_REFRESH.addActionListener(this);
		if (pb_BOOKMARK != null) {
			pb_BOOKMARK.addActionListener(this);
		}
	}
	
	/**
	 * Menu items report to actionPerformed through the menu bar's addActionListener.
	 */
	private void setDefaultMenu() {
		setJMenuBar(defaultMenuBar = new AppDefaultMenuBar());
		defaultMenuBar.addActionListener(this);
		
		GUISystem.setPropertiesOnPanel(defaultMenuBar);
	}

	/**
	 * Dispatches on the source type: menu items go to a background thread by their text,
	 * ToolBarButtons are handled on the calling thread, and other sources are ignored.
	 */
	public void actionPerformed(ActionEvent theAe) {
		if (theAe.getSource() instanceof JMenuItem) {
			// The menu item's display text is copied and handled on a separate thread
			// named THREAD_MENUACTION, so the work runs off the event thread. Each thread
			// works on its own copy of the text.
			final String menuAction = ((JMenuItem) theAe.getSource()).getText();
			(new Thread(new Runnable() {
				public void run() {
					menuActionPerformed(menuAction);
				}
			}, THREAD_MENUACTION)).start();
		}
		else if (theAe.getSource() instanceof ToolBarButton)
			buttonActionPerformed((ToolBarButton) theAe.getSource());
	}
	
	/**
	 * Does nothing while Qit.getEnabled() is false. For bookmarks, the current QuestPanel decides;
	 * a false return brings up an info box.
	 */
	private void buttonActionPerformed(ToolBarButton theSourceButton) {
		if (Qit.getEnabled()) {
			if (theSourceButton == pb_REFRESH) {
				refresh();
			} else if (theSourceButton == pb_BOOKMARK) {
				if (currentPanel != null && currentPanel.getQuestPanel() != null) {
					QuestPanel panel = currentPanel.getQuestPanel();
					if (!panel.bookmark()) {
						GUISystem.printBox(STR_INFO, STR_BOOKMARK_NOT_SUPPORTED);
					}
				}
			} else if (theSourceButton == pb_CHAT) {
				new ChatDlg(this);
			}
		}
	}

	/**
	 * Items are matched by their displayed text against Str.getStr lookups, so matching follows
	 * the current language. "Database System", send-debug and print are handled whatever
	 * Qit.getEnabled() returns; everything in the inner chain needs it to be true. Cut, copy and
	 * paste assume a current panel; refreshEditMenu enables them only for a ClipboardPanel.
	 */
	private void menuActionPerformed(String theMenuItemName) {
		
		if (theMenuItemName.equals("Database System")) 
		{
			new DatabaseDlg();
		}
		
		if (theMenuItemName.equals(Str.getStr(STR_SEND_DEBUG))){
			new DebugSender();
			DebugSender.send();
			
		}
		else if (theMenuItemName.equals(Str.getStr(STR_PRINT)))
			new PrintDialogue(currentPanel, this);

		else if (theMenuItemName.equals("Debug File")) {
		} else {
			
			if (Qit.getEnabled()) {
				if (theMenuItemName.equals(Str.getStr(STR_EXIT))) 
					new ShutdownThread(true);
				
				else if (theMenuItemName.equals(Str.getStr(STR_BOOKMARKS)))
					new BookmarkDlg(this);
				
				else if (theMenuItemName.equals(Str.getStr(STR_REFRESH)))
					refresh();
				
				else if (theMenuItemName.equals(Str.getStr(STR_APPLICATION)))
					new ApplicationPropertyDlg(this);
				
				else if (theMenuItemName.equals(Str.getStr(STR_USER)))
					new UserPropertyDlg(this);
				
				else if (theMenuItemName.equals(Str.getStr(STR_CUT_TEXT)))
					currentPanel.getQuestPanel().cutText();
				
				else if (theMenuItemName.equals(Str.getStr(STR_COPY_TEXT)))
					currentPanel.getQuestPanel().copyText();
				
				else if (theMenuItemName.equals(Str.getStr(STR_PASTE_TEXT)))
					currentPanel.getQuestPanel().pasteText();
				
				else if(theMenuItemName.equals(Str.getStr(STR_PASTE_SPECIAL))){
					// The ClipboardDlg result is read but not used here.
					new ClipboardDlg(this, null).getResult();
				} else if(theMenuItemName.equals(Str.getStr(STR_COPY_SPECIAL))){
					new ClipboardDlg(this, null).getResult();
				}else if(theMenuItemName.equals(Str.getStr(STR_CUT_SPECIAL))){
					new ClipboardDlg(this, null).getResult();
				}
				else if (theMenuItemName.equals(Str.getStr(STR_HELP_INDEX)))
					HelpSystem.showHelp("app/index.html");
				
				else if (theMenuItemName.equals(Str.getStr(STR_HELP_ON_HELP)))
					HelpSystem.showHelp("app/helponhelp.html");
				
				else if (theMenuItemName.equals(Str.getStr(STR_TUTORIAL)))
					new TutorWin(false, 1);
			}
		}
	}

	/**
	 * A language change relabels toolbar buttons; a skin change swaps the button row background
	 * between an image and a plain colour. Every other registered property reapplies the GUI
	 * properties and the anti-alias setting.
	 */
	public void propertyChanged(int theProperty, Object theValue) {
		switch(theProperty) {
			case PropertySystem.PROPERTY_LANGUAGE :
				setText();
				break;
			case PropertySystem.PROPERTY_SHOWSKIN :
				// The value for this property is cast to Boolean.
				skinned = ((Boolean) theValue).booleanValue();
				if (skinned)
                    focusButtonPanel.setBackground(ImageSystem.getImage(this, ImageSystem.SAVE));
				else {
				 	// The plain colour is set first and then the background image is cleared.
				 	focusButtonPanel.setBackground(getBackground());
                    focusButtonPanel.setBackground((Image) null);
				}
				focusButtonPanel.repaint();
				revalidate();
				break;
			default:
				GUISystem.setPropertiesOnPanel(getContentPane());
				if (contentPanel != null)
					contentPanel.setAntiAlias(PropertySystem.getBool(PropertySystem.PROPERTY_ANTI_ALIAS));
				focusPanel.setAntiAlias(PropertySystem.getBool(PropertySystem.PROPERTY_ANTI_ALIAS));
				revalidate();
				break;
		}
	}

	/**
	 * Only the toolbar buttons are relabelled here.
	 */
	private void setText() {
		pb_REFRESH.setText(Str.getStr(STR_REFRESH));
		if (pb_BOOKMARK != null)
			pb_BOOKMARK.setText(Str.getStr(STR_BOOKMARK));
	}

	/**
	 * The id is captured before sleeping, and the status is cleared only if nothing changed it and
	 * no newer timed status started. Example: setStatus("Saved", 3) makes the id 5; a second timed
	 * call within 3 seconds makes it 6, so the first thread sees 5 ≠ 6 and leaves the text, and
	 * the second thread clears it. The clear goes through the one-argument overload, so it does
	 * nothing while statusLocked is set.
	 */
	public void run() {
		String threadName = Thread.currentThread().getName();
		if (threadName.equals(THREAD_HOLD_STATUS)) {
			int holdId = holdStatusId;
			try {
				// An interrupt ends the wait early; the exception is swallowed and the check still
				// runs.
				Thread.currentThread().sleep(holdStatusSeconds * 1000);
			} catch (Exception e) {}
			if (!statusChanged && holdId == holdStatusId)
				setStatus(null);
		}
	}

	/**
	 * On the first non-MDI add, creates the card panel and both vectors together. It returns
	 * whether a content panel exists afterwards, so in MDI mode it returns false unless one was
	 * made earlier.
	 */
	private boolean initializeContentPanel() {
		boolean rc = false;

		try {
			if (!PropertySystem.getBool(PropertySystem.PROPERTY_MDI) && (contentPanel == null)) {
				contentPanel = new AntiAliasPanel();
				contentPanel.setLayout(new CardLayout());
				focusPanel.add(contentPanel, BorderLayout.CENTER);

				focusButtonVec = new Vector(1, 1);
				applicationPanelVec = new Vector(1, 1);
				rc = true;
			} else
				rc = (contentPanel != null);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return (rc);
	}

	// MDI
	public void setSinglePanel(ApplicationPanel theApplicationPanel, String theTitle) {
		// Sets the frame title to the application name and the panel title, and uses the panel's
		// icon when it has one.
		currentPanel = theApplicationPanel;
        setTitle(Str.getApplicationName() + " - " + theTitle);
		if (theApplicationPanel.getQuestPanel().getIcon() != null)
            setIconImage(theApplicationPanel.getQuestPanel().getIcon().getImage());
		focusPanel.add(theApplicationPanel, BorderLayout.CENTER);
		revalidate();
	}

    public String getStatus() {
        return StatusBar.getStatus();
    }
    
	public AppDefaultMenuBar getAppDefaultMenuBar() {
		return (defaultMenuBar);
	}
	
	/**
	 * Null arguments fall back to the workspace. theTitle must be the card name the panel was
	 * added under, as titleFromApplicationPanel returns it.
	 */
	public void setPanelFocus(String theTitle, ApplicationPanel theApplicationPanel) {
		if (theApplicationPanel == null || theTitle == null)
			showWorkspacePanel();
		else { 
			try {
				if (currentPanel != null) {
					// The outgoing panel is deselected in both modes; in MDI mode nothing else
					// happens.
					currentPanel.getQuestPanel().panelDeselected();
					defocusFocusButtons(theApplicationPanel);
				}
				
				if (!PropertySystem.getBool(PropertySystem.PROPERTY_MDI)) {
					((CardLayout) contentPanel.getLayout()).show(contentPanel, theTitle);
					theApplicationPanel.getQuestPanel().panelSelected();
					
					// Moves the panel to the end of focusHistory, making it the most recent.
					focusHistory.removeElement(theApplicationPanel);
					focusHistory.addElement(theApplicationPanel);
					
					currentPanel = theApplicationPanel;
					refreshEditMenu();
					
					revalidate();
					focusButtonFromApplicationPanel(theApplicationPanel).setFocus(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showWorkspacePanel();
			}
		}
	}
	
	/**
	 * Removes the panel's card and button from view but keeps it in focusButtonVec,
	 * applicationPanelVec and focusHistory so showPanel can restore it; in MDI mode it hides the
	 * whole frame. Exceptions are swallowed.
	 */
	private void hidePanel(QuestPanel theQuestPanel, QuestPanel theNewPanel) {

		try {
			ApplicationPanel oldAppPanel = applicationPanelFromQuestPanel(theQuestPanel);
			ApplicationPanel newAppPanel = applicationPanelFromQuestPanel(theNewPanel);
	
			if (!PropertySystem.getBool(PropertySystem.PROPERTY_MDI)) {
				boolean found = false;
				int size = focusButtonVec.size();
				FocusButton focusButton = null;
		
				for (int i = 0; (!found) && (i < size); i++) {
					focusButton = (FocusButton) focusButtonVec.elementAt(i);
					// The first button containing the panel is taken, and the loop stops there.
					if (focusButton != null && focusButton.contains(oldAppPanel)) {
						contentPanel.remove(oldAppPanel);
		
						oldAppPanel.getQuestPanel().panelDeselected();
		
						if (newAppPanel != null)
							setPanelFocus(titleFromApplicationPanel(newAppPanel), newAppPanel);
						else
							showWorkspacePanel();
		
						// The button leaves the row but stays in focusButtonVec, which is how
						// showPanel finds it again.
						focusButtonPanel.remove(focusButton);
						found = true;
					}
				}
			} else {
				setVisible(false);
			}
		} catch(Exception e) {
			
		}
	}

	/** Method used so we can show previously hidden panels again
	 * 
	 * @param theQuestPanel
	 */
	public void showPanel(QuestPanel theQuestPanel) {

		try {
			ApplicationPanel oldAppPanel = applicationPanelFromQuestPanel(theQuestPanel);
	
			if (!PropertySystem.getBool(PropertySystem.PROPERTY_MDI)) {
				boolean found = false;
				int size = focusButtonVec.size();
				FocusButton focusButton = null;
		
				for (int i = 0; (!found) && (i < size); i++) {
					focusButton = (FocusButton) focusButtonVec.elementAt(i);
					if (focusButton != null && focusButton.contains(oldAppPanel)) {
						
						if (currentPanel != null)
							currentPanel.getQuestPanel().panelDeselected();

						if (oldAppPanel != null) {
							
							defocusFocusButtons(oldAppPanel);
							
							focusButton.setFocus(true);
							
							contentPanel.add(oldAppPanel, focusButton.getFocusApplicationPanelTitle());
							((CardLayout) contentPanel.getLayout()).show(contentPanel,focusButton.getFocusApplicationPanelTitle());
							
							// panel selected sets panel visible
							oldAppPanel.getQuestPanel().panelSelected();
							
							currentPanel = oldAppPanel;
							refreshEditMenu();
							
							focusHistory.removeElement(oldAppPanel);
							focusHistory.addElement(oldAppPanel);
						}
						
						// The button is added again at the end of the row, so its place may differ
						// from before.
						focusButtonPanel.add(focusButton);			
						found = true;					
					}
				}
			} else {
				setVisible(true);
			}
		} catch(Exception e) {
			
		}
	}

	/**
	 * Closes the given panel and switches to the last focused open panel
	 * @param theQuestPanel
	 * @param theNewPanel
	 * @return true if the panel was closed
	 */
	public boolean closePanel(QuestPanel theQuestPanel, QuestPanel theNewPanel) {
		boolean rc = false;
		
		// A WorkspacePanel is never closed; the method returns false for it.
		if (!(theQuestPanel instanceof WorkspacePanel)) {
			try {
				ApplicationPanel oldAppPanel = applicationPanelFromQuestPanel(theQuestPanel);
				ApplicationPanel newAppPanel = applicationPanelFromQuestPanel(theNewPanel);

				// ask panel to close first - if not allowed then don't close them
				if (oldAppPanel != null && oldAppPanel.close()) {
					if (!PropertySystem.getBool(PropertySystem.PROPERTY_MDI)) {
						boolean found = false;
						int size = focusButtonVec.size();
						FocusButton focusButton = null;
					
						for (int i = 0; (!found) && (i < size); i++) {
							focusButton = (FocusButton) focusButtonVec.elementAt(i);
							if (focusButton != null && focusButton.contains(oldAppPanel)) {
								
								if (oldAppPanel != null) {
									// finalize is called directly on the panel before it leaves
									// the layout.
									oldAppPanel.finalize();
									
								}
								
								// currentPanel is cleared first so that setPanelFocus below does
								// not deselect the panel being closed.
								currentPanel = null;
								contentPanel.remove(oldAppPanel);
								
								// remove applicationPanelListeners
								removeDefaultKeyListeners(oldAppPanel);
								
								focusHistory.removeElement(oldAppPanel);                           
								
								focusButtonVec.removeElement(focusButton);
								applicationPanelVec.removeElement(oldAppPanel);
								
								// set focus to the next last focused panel
								if(focusHistory.size()>0)
									newAppPanel = (ApplicationPanel) focusHistory.elementAt(focusHistory.size()-1);
								else
									newAppPanel = null;
								
								if (newAppPanel != null)
									setPanelFocus(titleFromApplicationPanel(newAppPanel), newAppPanel);
	                            else
	                            	showWorkspacePanel();
								
								focusButtonPanel.remove(focusButton);
								focusButton.free();
								focusButton = null;
								found = true;
							}
						}
					} else {
						// The frame is disposed in MDI mode; currentPanel is already null, so
						// dispose does not call close() a second time.
						currentPanel = null;
						dispose();
					}
						
						// true whenever close() agreed, even if no matching button was found.
						rc = true;
					} else
						rc = false;
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
            
		return (rc);
	}

	/**
	 * With setFocus and a previous panel, that panel is passed as the new panel; otherwise null
	 * is. A WorkspacePanel returns false.
	 */
	protected boolean closePanel(ApplicationPanel theApplicationPanel, FocusButton theFocusButton, boolean setFocus) {
		boolean rc = false;

		if (!(theApplicationPanel.getQuestPanel() instanceof WorkspacePanel)) {
			if(setFocus && previousPanel!=null && previousPanel.getQuestPanel()!=null)
				rc = closePanel(theApplicationPanel.getQuestPanel(), previousPanel.getQuestPanel());
			else
				rc = closePanel(theApplicationPanel.getQuestPanel(), null);
		}
		
		return (rc);
	}

	/**
	 * Returns the card name stored in the panel's FocusButton, or null in MDI mode or when no
	 * button contains the panel.
	 */
	private String titleFromApplicationPanel(ApplicationPanel theApplicationPanel) {
		String retStr = null;
		
		try {
			if (!PropertySystem.getBool(PropertySystem.PROPERTY_MDI)) {
				int size = focusButtonVec.size();
				FocusButton focusButton = null;
		
				for (int i = 0; (retStr == null) && (i < size); i++) {
					focusButton = (FocusButton) focusButtonVec.elementAt(i);
					if (focusButton != null && focusButton.contains(theApplicationPanel))
						retStr = focusButton.getFocusApplicationPanelTitle();
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return (retStr);
	}

	/**
	 * Clears focus on every button except those containing the given panel; does nothing in MDI
	 * mode, where the vector is null.
	 */
	private void defocusFocusButtons(ApplicationPanel theApplicationPanel) {
		
		if (focusButtonVec != null) {
			
			int size = focusButtonVec.size();
			for (int i = 0; i < size; i++) {
				if (!((FocusButton) focusButtonVec.elementAt(i)).contains(theApplicationPanel)) // keep focus on the given panel's button
					((FocusButton) focusButtonVec.elementAt(i)).setFocus(false);
			}
		}
	}

	/**
	 * Returns the first button containing the panel, or null.
	 */
	private FocusButton focusButtonFromApplicationPanel(ApplicationPanel theApplicationPanel) {
		FocusButton retButton = null;
		
		if (focusButtonVec != null) {
			int size = focusButtonVec.size();
			for (int i = 0; (retButton == null) && (i < size); i++)
				if (((FocusButton) focusButtonVec.elementAt(i)).contains(theApplicationPanel))
					retButton = (FocusButton) focusButtonVec.elementAt(i);
		}
		return (retButton);
	}

	/**
	 * In MDI mode the current panel is asked to close. Otherwise every non-workspace panel is
	 * closed in turn, stopping at the first refusal, and the workspace is attempted last. If any
	 * panel refuses, listeners stay registered, isDisposed stays false and the frame stays open.
	 */
	public void dispose() {
		FocusButton focusButton = null;
		FocusButton workSpaceFocusButton = null;
		boolean rc = true;

		try {
			if (PropertySystem.getBool(PropertySystem.PROPERTY_MDI)) {
				if (currentPanel != null)
					rc = currentPanel.close();
			} else {
				if (focusButtonVec != null) {
					int size = focusButtonVec.size();

					for (int i = 0; (rc) && (i < size); i++) {
						focusButton = (FocusButton) focusButtonVec.elementAt(i);

						if (focusButton != null) {
							// The workspace button is recognised by the localized workspace string
							// appearing in its card name.
							if (focusButton.getFocusApplicationPanelTitle().indexOf(Str.getStr(STR_WORKSPACE)) >= 0)
								workSpaceFocusButton = focusButton;
							else {
								rc = closePanel(focusButton.getFocusApplicationPanel(), focusButton, false);
								// Closing shrinks focusButtonVec, so the scan restarts: i becomes
								// -1 and the loop's i++ brings it to 0, with size read again.
								// Example: [W, A, B] → close A → [W, B], rescan from W, close B.
								i = -1;
								size = focusButtonVec.size();
							}
						}
					}

					if ((rc) && (workSpaceFocusButton != null))
						closePanel(workSpaceFocusButton.getFocusApplicationPanel(), workSpaceFocusButton, false);
				}
			}

			if (rc) {
				if (defaultMenuBar != null) {
					setJMenuBar(null);
					defaultMenuBar.free();
				}
				
				TypeCategory.removeTypeCategoryListener(this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_ANTI_ALIAS, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_TOOLBAR_HELP, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_BUTTONFONT, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SKINNAME, this);

				TypeList.removeStatusListener(this);
				
				if (toolBar != null) {
					ProcessManagerSystem.destroyStopButton(pb_STOP);
					getContentPane().remove(toolBar);
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}
		
		// Records whether the teardown ran; the frame is disposed only then.
		isDisposed = rc;
		
		if (isDisposed)
			super.dispose();
	}

	public boolean isDisposed() {
		return (isDisposed);
	}

	/**
	 * In non-MDI mode, searches for the panel containing theQuestPanel and returns null for a null
	 * argument or no match. In MDI mode, where the vector is null, it returns currentPanel
	 * whatever the argument.
	 */
	public ApplicationPanel applicationPanelFromQuestPanel(QuestPanel theQuestPanel) {
		ApplicationPanel theApplicationPanel = null;

		if (applicationPanelVec != null) {
			int i = 0;
			int size = applicationPanelVec.size();

			if (theQuestPanel != null) {
				while ((theApplicationPanel == null) && (i < size)) {
					if (((ApplicationPanel) applicationPanelVec.elementAt(i)).containsQuestPanel(theQuestPanel))
						theApplicationPanel = (ApplicationPanel) applicationPanelVec.elementAt(i);

					i++;
				}
			}
		} else
			theApplicationPanel = currentPanel;

		return (theApplicationPanel);
	}

	/**
	 * Each of these delegating methods does nothing when no ApplicationPanel contains the
	 * QuestPanel.
	 */
	public void addActionComponent(QuestPanel theQuestPanel, JComponent theComponent) {
		ApplicationPanel applicationPanel = applicationPanelFromQuestPanel(theQuestPanel);

		if (applicationPanel != null)
			applicationPanel.addActionComponent(theComponent);
	}

	public void removeActionComponent(QuestPanel theQuestPanel, JComponent theComponent) {
		ApplicationPanel applicationPanel = applicationPanelFromQuestPanel(theQuestPanel);

		if (applicationPanel != null) 
			applicationPanel.removeActionComponent(theComponent);
	}

	public void setNavPanel(QuestPanel theQuestPanel, NavPanel theNavPanel) {
		ApplicationPanel applicationPanel = applicationPanelFromQuestPanel(theQuestPanel);

		if (applicationPanel != null)
			applicationPanel.setNavPanel(theNavPanel);
	}

	/**
	 * Shows the card of the last button whose name contains the workspace string. It changes
	 * neither currentPanel nor focusHistory, and does nothing in MDI mode or when no such button
	 * exists.
	 */
	private void showWorkspacePanel() {
		if (focusButtonVec != null) {
			int size = focusButtonVec.size();
			FocusButton focusButton = null;
			FocusButton workSpaceFocusButton = null;

			for (int i = 0; i < size; i++) {
				focusButton = (FocusButton) focusButtonVec.elementAt(i);

				if (focusButton != null) {
					if (focusButton.getFocusApplicationPanelTitle().indexOf(Str.getStr(STR_WORKSPACE)) >= 0)
						workSpaceFocusButton = focusButton;
				}
			}

			if (workSpaceFocusButton != null) {
				workSpaceFocusButton.setFocus(true);
				defocusFocusButtons(workSpaceFocusButton.getFocusApplicationPanel());
				((CardLayout) contentPanel.getLayout()).show(contentPanel, workSpaceFocusButton.getFocusApplicationPanelTitle());
			}
		}
	}

	/**
	 * Renames the panel's button; when the panel has no button, as in MDI mode, the frame title is
	 * changed instead.
	 */
	public void setFocusButtonText(QuestPanel theQuestPanel, String theText) {
		ApplicationPanel applicationPanel = applicationPanelFromQuestPanel(theQuestPanel);

		if (applicationPanel != null) {
			FocusButton focusButton = focusButtonFromApplicationPanel(applicationPanel);
			if (focusButton != null)
				focusButton.setText(theText);
			else
				setTitle(Str.getApplicationName() + " - " + theText);
		}
	}
	
	/**
	 * Type-list work starts an animated status, and its end clears it; both respect statusLocked.
	 */
	public void typeListStatusChangeBegin(String theText) {
		setStatus(theText);
	}

	public void typeListStatusChangeEnd() {
		setStatus(null);
	}

	public void setStatusLock(boolean theStatusLocked) {
		statusLocked = theStatusLocked;
	}

	/**
	 * Compares by equals. In non-MDI mode the loop does not stop, so the last match is returned.
	 * In MDI mode only currentPanel is compared, which must not be null.
	 */
	public QuestPanel findQuestPanel(Object compareRec) {

		QuestPanel returnPanel = null;

		if (applicationPanelVec != null) {
            int size = applicationPanelVec.size();
            QuestPanel questPanel = null;
            for(int i=0;i<size;i++) {
                questPanel = ((ApplicationPanel) applicationPanelVec.elementAt(i)).getQuestPanel();
                if ((questPanel != null && (questPanel.equals(compareRec)))) {
                    returnPanel = questPanel;
                }
            }
            return (returnPanel);
		} else {
			if ((currentPanel.getQuestPanel().equals(compareRec))) {
				returnPanel = currentPanel.getQuestPanel();
            }
            return returnPanel;
		}
		
	}

	/**
	 * Does nothing when no ApplicationPanel contains the QuestPanel.
	 */
	public void setPanelFocus(QuestPanel theQuestPanel) {
		ApplicationPanel theApplicationPanel = applicationPanelFromQuestPanel(theQuestPanel);
		if (theApplicationPanel != null)  {
			setPanelFocus(titleFromApplicationPanel(theApplicationPanel), theApplicationPanel);
		}
	}
	
	public boolean containsPanel(QuestPanel theQuestPanel) {
		if (applicationPanelFromQuestPanel(theQuestPanel) != null)
			return true;
		return false;
	}

	/**
	 * Value and maximum feed the status bar's progress display.
	 */
	public void setValue(int theValue) {
		StatusBar.setStatusValue(theValue);
	}

	public void setValueMax(int theValueMax) {
		StatusBar.setStatusMax(theValueMax);
	}
	
	/**
	 * Prints the current panel only when it is a PrintPanel; otherwise shows an info box.
	 */
	private void print() {
		if (currentPanel != null && currentPanel.getQuestPanel() != null && currentPanel.getQuestPanel() instanceof PrintPanel)
			new Print(((PrintPanel) currentPanel.getQuestPanel()).getPrintObject(), this, currentPanel.getQuestPanel().getName());
		else
			GUISystem.printBox(this, STR_INFO, STR_PRINTING_NOT_SUPPORTED);
	}
	
	/*
	* Shows the status and clears it after theTime seconds unless it was changed meanwhile
	*/
	public void setStatus(String theStatus, int theTime) {
		// The timed status is not animated and ignores statusLocked. The id is raised before the
		// text is shown so older hold threads become stale. statusChanged is reset after setStatus
		// has set it to true, so only later changes count.
		holdStatusSeconds = theTime;
		holdStatusId++;
		setStatus(theStatus,false);
		statusChanged = false;
		(new Thread(this, THREAD_HOLD_STATUS)).start();
	}
	
	/**
	 * Category reads and writes drive an animated status, cleared on stop.
	 */
	public void typeCategoryReadStart(String theCategory) {
		setStatus(Str.getStr(STR_READING) + " " + theCategory);
	}

	public void typeCategoryReadStop() {
		setStatus(null);
	}

	public void typeCategoryWriteStart() {
		setStatus(Str.getStr(STR_SAVING));
	}

	public void typeCategoryWriteStop() {
		setStatus(null);
	}

	/**
	 * One flag drives cut, copy and paste together: enabled only when the current QuestPanel is a
	 * ClipboardPanel. currentPanel must not be null.
	 */
	private void refreshEditMenu() {
		boolean enable = false;
		if (currentPanel.getQuestPanel() instanceof ClipboardPanel)
			enable = true;
		defaultMenuBar.enableCut(enable);
		defaultMenuBar.enableCopy(enable);
		defaultMenuBar.enablePaste(enable);
	}
	
	/**
	 * Needs non-MDI mode, because focusButtonVec is null otherwise.
	 */
	public void enableTaskBar(boolean theState) {
		int size = focusButtonVec.size();
		for(int i=0;i<size;i++) {
			((FocusButton) focusButtonVec.elementAt(i)).setEnabled(theState);	
		}
		
	}
    
	/**
	 * Attaches this frame as a key listener to the panel and, recursively, its descendants so
	 * Escape and F5 reach it. A WorkspacePanel subtree is skipped entirely, so its keys never
	 * trigger these actions.
	 */
	protected void addDefaultKeyListeners(Container panel) {
		Component[] children = panel.getComponents();

		if (!(panel instanceof WorkspacePanel)) {
			panel.addKeyListener(this);
			if ((children != null) && (children.length > 0))
				for (int i = 0; i < children.length; i++) {
					if (children[i] instanceof Container)
						addDefaultKeyListeners((Container) children[i]);
					else if(!(children[i] instanceof JLabel))
						children[i].addKeyListener(this);
				}
		}
	}
	
	/**
	 * Mirrors addDefaultKeyListeners but without the workspace check; removing a listener that was
	 * never added has no effect.
	 */
	private void removeDefaultKeyListeners(Container panel) {

		Component[] children = panel.getComponents();
		panel.removeKeyListener(this);
		if ((children != null) && (children.length > 0)) {
			for (int i = 0; i < children.length; i++) {
				if (children[i] instanceof Container)
					removeDefaultKeyListeners((Container) children[i]);
				else
					children[i].removeKeyListener(this);
			}
		}
	}
	
	/**
	 * Escape closes the current non-workspace panel through closePanel with a null target, so the
	 * next focus comes from the history.
	 */
	public void keyTyped(KeyEvent e) {
		  if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
			  closeCurrentPanel();
		  }
		}

		public void keyPressed(KeyEvent e) {

		}   

		/**
		 * F5 refreshes the current panel when the key is released.
		 */
		public void keyReleased(KeyEvent e) {
			  if (e.getKeyCode() == KeyEvent.VK_F5) {
			      refresh();
			    }
		}
		
	/**
	 * Does nothing without a current panel.
	 */
	private void refresh() {
		if (currentPanel != null)
			currentPanel.getQuestPanel().refresh();
	}
	
	/**
	 * The workspace is excluded here as well as in closePanel.
	 */
	private void closeCurrentPanel() {
		if (currentPanel != null && !(currentPanel.getQuestPanel() instanceof WorkspacePanel)) {
			closePanel(currentPanel.getQuestPanel(), null);
		}
	}
	
}
