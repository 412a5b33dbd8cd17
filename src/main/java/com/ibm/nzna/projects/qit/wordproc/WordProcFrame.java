/*
 * Edits one HTML field of a DocumentDraft inside an embedded word-processor bean, driven by
 * toolbar buttons, menus and keyboard shortcuts for formatting, tables, links, graphics, find and
 * spell check. Background work runs on new threads whose target is this frame: run() picks the
 * task from the current thread's name, so every task is started as new Thread(this, one of the
 * THREAD_* names). A card panel swaps between the WYSIWYG editor, an HTML preview browser and a
 * raw-tag text area. The flags inPreviewMode and editingTags record which card is live, and save,
 * preview and find read from the view those flags select. Saving writes the generated HTML back to
 * the draft's body or additional info according to fieldId, while a two-minute autosave loop keeps
 * an HTML snapshot that restarting the word processor reloads.
 */
package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentLink;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.spell.JSpellErrorInfo;
import com.ibm.nzna.shared.spell.JSpellToolkit;
import com.ibm.nzna.shared.spell.SpellChecker;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.swing.ImageIcon;

import lotus.wp.WordProcessor;
import lotus.wp.WordProcessorBean;
import lotus.wp.ifx.Link;
import lotus.wp.ifx.ParagraphStyle;
import lotus.wp.ifx.Position;
import lotus.wp.ifx.SearchOptions;
import lotus.wp.ifx.Table;
import lotus.wp.ifx.TableCell;
import lotus.wp.ifx.TextElement;
import lotus.wp.ifx.WPEnumeration;
import com.ibm.nzna.shared.util.CDate;

/**
 * A Word Processor frame used to edit the body or the additional information of a document draft.
 */
public final class WordProcFrame extends Frame implements DataLengths, StampedGraphicDlgListener,
        WPHTMLGeneratorListener, SelectDocListener, AppConst, KeyListener, ActionListener, Runnable,
        WindowListener {
    /**
     * Zero insets shared by every icon button built in newToolBarButton, so each icon sits flush
     * against its button border.
     */
    private static final Insets taskBarButtonMargin = new Insets(0, 0, 0, 0);

    /**
     * run() compares the current thread's name with these constants. Each thread started on this
     * frame must carry one of them, and a name matching none of them makes the thread do nothing.
     */
    private static final String THREAD_INITIALIZE = "Init";
    private static final String THREAD_SPELLCHECK = "SPELLCHECK";
    private static final String THREAD_SAVECONTENTANDEXIT = "SAVECONTENTANDEXIT";
    private static final String THREAD_SAVECONTENT = "SAVECONTENT";
    private static final String THREAD_AUTOSAVE = "AUTOSAVE";
    private static final String THREAD_SETCONTENT = "SETCONTENT";
    private static final String THREAD_WAITANDSETCONTENT = "WAITANDSETCONTENT";

    /**
     * The bean is cast to the WordProcessor interface for every editing call and to Component for
     * focus and enabling. The restart button replaces it with a fresh instance, so other code must
     * not keep a reference to it.
     */
    private WordProcessorBean wordProc = null;
    private Panel toolBar = null; // toolbar with most of the buttons.
    private Panel actionBar = null; // toolbar with save, close, etc. on it
    private Panel toolBarPanel = null; // panel that contains the toolbar for the word processor.
    private Panel cardPanel = null; //Panel that actually holds the word processor object.
    private Panel fontBar = null;
    /**
     * Browser whose component is the "pnl_PREVIEW" card; setPreviewMode fills it with generated or
     * raw HTML.
     */
    private Browser pnl_PREVIEW = null;
    /**
     * Raw-HTML text area shown as the "mle_EDITTAGS" card. While editingTags is true its text, not
     * the editor, is the source for save, preview and find.
     */
    private TextArea mle_EDITTAGS = null;

    private FlowLayout toolBarLayout = null;//save the layout so that we can force an update

    //data and layout members:
    protected DButton pb_CLOSE = null; //Close the editor
    protected DButton pb_TABLE = null;
    protected DButton pb_TABLEPROP = null;
    protected DButton pb_CENTERALIGN = null;
    protected DButton pb_LEFTALIGN = null;
    protected DButton pb_RIGHTALIGN = null;
    protected DButton pb_SAVE = null;
    protected DButton pb_LINK = null;
    protected DButton pb_IMPORTGRAPHIC = null;
    protected DButton pb_BOLD = null;
    protected DButton pb_ITALIC = null;
    protected DButton pb_UNDERLINE = null;
    protected DButton pb_STRIKETHROUGH = null;
    protected DButton pb_CLEAR = null;
    protected DButton pb_HORIZLINE = null;
    protected DButton pb_CUT = null;
    protected DButton pb_COPY = null;
    protected DButton pb_PASTE = null;
    protected DButton pb_UNDO = null;
    protected DButton pb_BULLETLIST = null;
    protected DButton pb_NUMERICLIST = null;
    protected DButton pb_FIND = null;
    protected DButton pb_FINDAGAIN = null;
    protected DButton pb_DOCLINK = null;
    protected DButton pb_SPELL = null;
    protected DButton pb_RESTARTWP = null;
    protected DButton pb_PREVIEW = null;
    protected DButton pb_LINKTARGET = null;
    protected DButton pb_IMPORTHTML = null;
    protected DButton pb_DELETEROW = null;
    protected DButton pb_DELETECOL = null;
    protected DButton pb_INSERTROW = null;
    protected DButton pb_INSERTCOL = null;
    protected DButton pb_STAMPEDGRAPHIC = null;
    protected DButton pb_HELV = null;
    protected DButton pb_COURIER = null;
    protected DButton pb_HELV10 = null;
    protected DButton pb_MONO10 = null;
    protected DButton pb_DEFAULT = null;
    protected DButton pb_BLACK = null;
    protected DButton pb_RED = null;
    protected DButton pb_BLUE = null;
    protected DButton pb_PROPERTY = null;
    protected DButton pb_COMMENTS = null;
    protected DButton pb_DELCOMMENTS = null;
    protected DButton pb_EDITTAGS = null;

    private MenuBar menuBar = null;
    private Menu MNU_FILE = null;
    private MenuItem MNU_QUIT = null;
    private Menu MNU_HELP = null;
    private MenuItem MNU_GENERIC = null;
    private MenuItem MNU_PANEL = null;
    private MenuItem MNU_INDEX = null;
    private MenuItem MNU_USERPREF = null;
    private Menu MNU_EDIT = null;
    private MenuItem MNU_CUT = null;
    private Menu MNU_COPY = null;
    private MenuItem MNU_COPYASTEXT = null;
    private MenuItem MNU_COPYASDOC = null;
    private Menu MNU_PASTE = null;
    private MenuItem MNU_PASTEASTEXT = null;
    private MenuItem MNU_PASTEASDOC = null;
    private MenuItem MNU_PASTEASPRODUCT = null;
    private MenuItem MNU_CLEARDOC = null;
    private MenuItem MNU_SELECTALL = null;

    private Menu MNU_STYLES = null;
    private Menu MNU_HEADING = null;
    private Menu MNU_BODY = null;
    private MenuItem MNU_MAINHEAD = null;
    private MenuItem MNU_SUBHEAD = null;
    private MenuItem MNU_SUBSUBHEAD = null;
    private MenuItem MNU_DEFAULTBODY = null;
    private MenuItem MNU_MONOBODY = null;
    private MenuItem MNU_WARNINGBODY = null;
    private MenuItem MNU_STANDARDS = null;

    private String htmlText = null;
    /**
     * The draft being edited. saveContent writes the generated HTML into it, and createDocLink
     * appends to its document-link list.
     */
    private DocumentDraft document = null;
    private int fieldId = 0; // ID of the field that is being edited
    private boolean wordProcStarted = false;
    /**
     * Flipped on every keyPressed call; keyboard shortcuts run only on calls that find it true.
     */
    private boolean processKey = false;

    /**
     * Scratch reference to the text element last found at the caret or selection. Almost every
     * formatting handler overwrites it, so its value does not carry meaning from one call to the
     * next.
     */
    private TextElement curSelectedText = null;
    private ParagraphStyle curParagraph = null;
    private boolean inPreviewMode = false;
    /**
     * Set by any button other than Close and by any key press, and cleared only after a successful
     * save. checkClose uses it to decide whether to ask about saving.
     */
    private boolean changed = false;
    /**
     * Last search text, reused by Find Again. spellCheck overwrites it with each misspelled word,
     * so a later Find Again searches for the last word the spell check visited.
     */
    private String prevFindString = null;
    private boolean nextLinkAsTarget = false;
    /**
     * True only while saveContent is running.
     */
    private boolean currentlySaving = false;

    /**
     * Kept so finalize can interrupt the autosave thread out of its two-minute sleep.
     */
    private Thread autoSaveThread = null;
    private boolean continueAutoSave = true;

    /**
     * Latest HTML snapshot of the field. refreshData seeds it from the draft, processAutoSave
     * refreshes it every two minutes, and the restart button reloads it into the new editor.
     */
    private String autoSaveContent = null;
    /**
     * While false, windowClosing ignores every close request; enableApp sets it.
     */
    private boolean enabled = true;
    /**
     * True while the raw-tag card is the editing surface; changed only through editTags.
     */
    private boolean editingTags = false;

    /**
     * Created on first use and then shown again on later clicks, so one dialog instance serves the
     * whole life of the frame.
     */
    private StampedGraphicDlg stampedGraphicDlg = null;

    /**
     * Formatting state of the element at the caret, recorded by getCurSelectedText. The
     * no-selection branches of the toggle methods flip these recorded values rather than
     * re-reading them.
     */
    private boolean isBold = false;
    private boolean isItalic = false;
    private boolean isUnderlined = false;
    private boolean isStriked = false;

    //////////////////////////////////////
    // Construction
    //////////////////////////////////////
    public WordProcFrame(DocumentDraft document, int fieldId) {
        // Registering itself as window listener routes the close box through windowClosing and
        // then checkClose, so unsaved changes can be prompted for.
        super(Str.getStr(STR_WORDPROCESSOR));
        addWindowListener(this);

        // With no saved bounds the frame takes the main window's position and size, made 19 pixels
        // shorter.
        if (!setBoundsFromINI()) {
            Rectangle rect = MainWindow.getInstance().getBounds();
            setBounds(rect.x, rect.y, rect.width, rect.height - 19);
        }

        // Both fields are assigned before the thread starts because initialize, running on that
        // thread, reads them through refreshData.
        this.document = document;
        this.fieldId = fieldId;
        // The constructor returns before any component exists; menus, toolbars and the editor are
        // built on this initialization thread.
        new Thread(this, THREAD_INITIALIZE).start();
    }

    /**
     * Builds no components and starts no thread, so every GUI field stays null.
     */
    public WordProcFrame() {
    }

    /**
     * Reads the Rectangle that windowClosing serialized to "wpframe.loc" and applies it with the
     * height reduced by 19, e.g. a stored 800x600 becomes 800x581. It returns false, leaving the
     * bounds untouched, when nothing could be read.
     */
    private boolean setBoundsFromINI() {
        Rectangle rect = (Rectangle)QuestUtil.readObjectFromDisk("wpframe.loc");

        if (rect != null) {
            setBounds(rect.x, rect.y, rect.width, rect.height - 19);
            return (true);
        }

        return (false);
    }

    /////////////////////////////////////////////
    /////////////////////////////////////////////
    //                                        ///
    //   START Initialization code
    //                                        ///
    /////////////////////////////////////////////
    /////////////////////////////////////////////
    private void initialize() {
        // Menus and toolbars are built first because the lines below set backgrounds on the bars
        // and add them to the frame.
        ButtonPanel toolBarButtonPanel = new ButtonPanel();
        initializeMenu();
        initializeToolbars();

        mle_EDITTAGS = new TextArea(); //Multiline text-edit field, used for editing the html directly

        toolBarPanel = new Panel(); //panel that holds the toolbar panel.
        cardPanel = new Panel(); //card panel that holds the wordProc and associated components.

        // The editor has to exist before it is added to the card panel further down.
        if (wordProcStarted == false) {
            createWordProcessor();
        }

        toolBarPanel.setBackground(Color.lightGray);
        cardPanel.setBackground(Color.lightGray);
        actionBar.setBackground(Color.lightGray);
        fontBar.setBackground(Color.lightGray);
        cardPanel.setBackground(Color.lightGray);
        toolBar.setBackground(Color.lightGray);
        toolBarButtonPanel.setArrowImage(
                ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
                ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
        // The preview browser comes from the shared GUI factory; only its component is added to
        // the card panel.
        pnl_PREVIEW = GUISystem.createBrowser();

        this.setLayout(new BorderLayout());
        toolBarPanel.setLayout(new BorderLayout(0, 0));
        cardPanel.setLayout(new CardLayout(2, 2));
        fontBar.setLayout(new FlowLayout(FlowLayout.LEFT));

        // This null layout replaces the BorderLayout set just above, so placement is left entirely
        // to the overridden doLayout.
        setLayout(null);

        add(toolBar);
        add(fontBar);
        add(actionBar);
        add(cardPanel);

        // These card names are the keys later passed to CardLayout.show; a rename here must be
        // matched in setPreviewMode and editTags.
        cardPanel.add(wordProc, "wordProc");
        cardPanel.add(pnl_PREVIEW.getComponent(), "pnl_PREVIEW");
        cardPanel.add(mle_EDITTAGS, "mle_EDITTAGS");

        invalidate();
        // Bounds are applied again just before the frame becomes visible, and the frame is shown
        // before content loads so the user sees the editor while the HTML is being set.
        setBoundsFromINI();
        setVisible(true);

        // Content loads on a separate SETCONTENT thread; the autosave thread is started right
        // after and its reference kept for finalize.
        refreshData(document, fieldId, THREAD_SETCONTENT);

        (autoSaveThread = new Thread(this, THREAD_AUTOSAVE)).start();
    }

    /**
     * Stacks the three bars from the top inset down, each at full width minus twice the left inset
     * and at its preferred height, then gives the card panel the remaining height less 10 pixels.
     * Example: top inset 30 and bar heights 60, 30 and 30 put the card panel at y=150 with height
     * = frame height - 160.
     */
    public void doLayout() {
        Dimension size = getSize();
        int tempHeight = 0;
        int y = getInsets().top;
        int x = getInsets().left;
        super.doLayout();

        size.width -= x * 2;

        // Any exception, such as the null bars or layout before initializeToolbars has run, is
        // swallowed and leaves the current positions as they are.
        try {
            toolBar.setSize(size.width, 21);

            // The toolbar width is set before its FlowLayout is asked for a preferred size and
            // told to lay out the buttons, so the buttons are placed within that width.
            tempHeight = toolBarLayout.preferredLayoutSize(toolBar).height;
            toolBarLayout.layoutContainer(toolBar);
            toolBar.setBounds(0, y, size.width, tempHeight);

            y += tempHeight;

            fontBar.setSize(size.width, 21);
            tempHeight = fontBar.getPreferredSize().height;
            fontBar.setBounds(0, y, size.width, tempHeight);
            y += tempHeight;

            actionBar.setSize(size.width, 21);
            tempHeight = actionBar.getPreferredSize().height;
            actionBar.setBounds(0, y, size.width, tempHeight);
            y += tempHeight;

            cardPanel.setBounds(0, y, size.width, size.height - y - 10);

        } catch (Exception ex) {
        }
    }

    /**
     * Performs the work selected by the name of the current thread.
     */
    public void run() {
        // Each background thread is started on this Runnable and named after its task, so the name
        // alone selects the work.
        String name = Thread.currentThread().getName();//gets the name

        if (name.equals(THREAD_INITIALIZE)) {
            initialize();
        } else if (name.equals(THREAD_SPELLCHECK)) {
            spellCheck(true);
        } else if (name.equals(THREAD_SAVECONTENT)) {
            saveContent();
        } else if (name.equals(THREAD_SAVECONTENTANDEXIT)) {
            // On success the frame is closed with windowClosing(null), which skips the save
            // prompt. On failure the Close and Save buttons that the save handler disabled are
            // turned back on so the user can retry.
            if (saveContent() == true) {
                windowClosing(null);
            } else {
                pb_CLOSE.setEnabled(true);
                pb_SAVE.setEnabled(true);
            }
        } else if (name.equals(THREAD_AUTOSAVE)) {
            processAutoSave();
        } else if (name.equals(THREAD_SETCONTENT)) {
            setContent();
        } else if (name.equals(THREAD_WAITANDSETCONTENT)) {
            // Waits one second before loading the content. An interrupt during the wait is ignored
            // and the content still loads.
            try {
                Thread.currentThread().sleep(1000);
            } catch (Exception ex) {
            }
            setContent();
        }
    }

    /////////////////////////////////////////////
    /////////////////////////////////////////////
    //                                        ///
    //   START Finalize/Windows event code
    //                                        ///
    /////////////////////////////////////////////
    /////////////////////////////////////////////
    public void windowClosing(WindowEvent e) {
        // A null event is the internal "close now" signal used by save-and-exit and by checkClose.
        // A real event from the close box goes through checkClose so unsaved changes can be
        // prompted for.
        if (enabled == true) {
            if (e == null) {
                Rectangle rect = getBounds();
                // The bounds saved here are the ones setBoundsFromINI restores when the next frame
                // opens.
                QuestUtil.writeObjectToDisk("wpframe.loc", rect);

                MainWindow.getInstance().requestFocus();
                MainWindow.getInstance().toFront();

                // Teardown is run directly rather than left to the garbage collector, which
                // releases the editor and the window immediately.
                finalize();
            } else {
                checkClose();
            }
        }
    }

    // Dispose the Word Processor Frame.
    public void finalize() {
        // Tears down in order: destroys the editor if it is flagged as started, stops autosave,
        // drops component references, then disposes the native window. Catching Throwable covers
        // super.finalize(), whose signature declares it.
        try {
            if (wordProcStarted == true) {
                WordProcUtil.destroyWordProcessor(wordProc);
                wordProcStarted = false;
            }

            // Clearing the flag stops the autosave loop, and the interrupt wakes it from its
            // two-minute sleep at once instead of after the remaining wait.
            continueAutoSave = false;

            if (autoSaveThread != null) {
                autoSaveThread.interrupt();
            }

            // get rid of all gui components
            remove(toolBar);

            toolBar = null;
            actionBar = null;
            wordProc = null;
            curSelectedText = null;
            curParagraph = null;

            // dispose releases the native window resources; System.gc only requests a collection.
            this.dispose();
            super.finalize();
            System.gc();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /////////////////////////////////////////////
    /////////////////////////////////////////////
    //                                        ///
    //   START GUI initialization code
    //                                        ///
    /////////////////////////////////////////////
    /////////////////////////////////////////////
    private void initializeToolbars() {
        // Builds all three bars. toolBarLayout is kept in a field because doLayout calls it
        // directly to size and place the toolbar.
        toolBar = new Panel();
        actionBar = new Panel();
        fontBar = new Panel();

        toolBar.setLayout(toolBarLayout = new FlowLayout(FlowLayout.LEFT));
        toolBar.setBackground(Color.lightGray);
        actionBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        actionBar.setBackground(Color.lightGray);

        // Icon buttons made by newToolBarButton already have this frame as their action listener.
        pb_STAMPEDGRAPHIC = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.STAMPEDGRAPHIC));
        pb_TABLE = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.TABLE));
        pb_TABLEPROP = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.TABLEPROP));
        pb_CENTERALIGN = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.CENTERALIGN));
        pb_RIGHTALIGN = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.LEFTALIGN));
        pb_LEFTALIGN = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.RIGHTALIGN));
        pb_LINK = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.LINK));
        pb_LINKTARGET = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.LINKTARGET));
        pb_IMPORTGRAPHIC = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.GRAPHIC));
        pb_HORIZLINE = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.HORIZLINE));
        pb_CUT = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.CUT));
        pb_COPY = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.COPY));
        pb_PASTE = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.PASTE));
        pb_UNDO = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.UNDO));
        pb_FIND = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.FIND));
        pb_FINDAGAIN = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.FINDAGAIN));
        pb_DOCLINK = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.DOCLINKBP));
        pb_SPELL = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.SPELL));
        pb_BOLD = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.BOLD));
        pb_ITALIC = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.ITALIC));
        pb_UNDERLINE = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.UNDERLINE));
        pb_STRIKETHROUGH = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.STRIKE));
        pb_BULLETLIST = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.ORDERLIST));
        pb_NUMERICLIST = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.NUMERICLIST));
        pb_IMPORTHTML = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.IMPORTHTML));
        pb_INSERTROW = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.INSERTROW));
        pb_INSERTCOL = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.INSERTCOL));
        pb_DELETECOL = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.DELETECOL));
        pb_DELETEROW = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.DELETEROW));
        pb_COMMENTS = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.COMMENTS));
        pb_DELCOMMENTS = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.DELCOMMENTS));
        pb_BLACK = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.BLACK));
        pb_RED = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.RED));
        pb_BLUE = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.BLUE));
        pb_PROPERTY = newToolBarButton(ImageSystem.getImageIcon(this, ImageSystem.PROPERTY));

        // These text buttons are built directly, so they need their listeners added explicitly
        // below.
        pb_RESTARTWP = new DButton(Str.getStr(STR_RESTART_WP));
        pb_HELV10 = new DButton(Str.getStr(STR_DEFAULT_FONT_SIZE));
        pb_MONO10 = new DButton(Str.getStr(STR_COURIER_10));
        pb_DEFAULT = new DButton(Str.getStr(STR_TITLE_FONT));

        pb_RESTARTWP.addActionListener(this);
        pb_HELV10.addActionListener(this);
        pb_MONO10.addActionListener(this);
        pb_DEFAULT.addActionListener(this);

        // The order of add calls is the left-to-right order on screen, with ToolBarSeparator
        // marking the groups.
        toolBar.add(pb_UNDO);

        toolBar.add(pb_COMMENTS);
        toolBar.add(pb_DELCOMMENTS);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_PROPERTY);
        toolBar.add(new ToolBarSeparator());

        toolBar.add(pb_IMPORTHTML);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_CUT);
        toolBar.add(pb_COPY);
        toolBar.add(pb_PASTE);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_FIND);
        toolBar.add(pb_FINDAGAIN);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_SPELL);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_IMPORTGRAPHIC);
        toolBar.add(pb_STAMPEDGRAPHIC);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_BULLETLIST);
        toolBar.add(pb_NUMERICLIST);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_BOLD);
        toolBar.add(pb_ITALIC);
        toolBar.add(pb_STRIKETHROUGH);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_HORIZLINE);
        toolBar.add(pb_LINK);
        toolBar.add(pb_DOCLINK);
        toolBar.add(pb_LINKTARGET);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_TABLE);
        toolBar.add(pb_TABLEPROP);
        toolBar.add(pb_INSERTROW);
        toolBar.add(pb_INSERTCOL);
        toolBar.add(pb_DELETEROW);
        toolBar.add(pb_DELETECOL);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_LEFTALIGN);
        toolBar.add(pb_CENTERALIGN);
        toolBar.add(pb_RIGHTALIGN);

        toolBar.add(new ToolBarSeparator());

        // The font bar holds the size and color shortcuts; actionPerformed applies each one to the
        // element at the caret.
        fontBar.add(pb_HELV10);
        fontBar.add(pb_DEFAULT);
        fontBar.add(pb_MONO10);
        fontBar.add(pb_BLACK);
        fontBar.add(pb_BLUE);
        fontBar.add(pb_RED);

        pb_STAMPEDGRAPHIC.setToolTipText(Str.getStr(STR_STAMPED_GRAPHIC));
        pb_IMPORTHTML.setToolTipText(Str.getStr(STR_IMPORT_HTML));
        pb_UNDO.setToolTipText(Str.getStr(STR_UNDO_LAST_ACTION));
        pb_CUT.setToolTipText(Str.getStr(STR_CUT));
        pb_COPY.setToolTipText(Str.getStr(STR_COPY));
        pb_PASTE.setToolTipText(Str.getStr(STR_PASTE));
        pb_FIND.setToolTipText(Str.getStr(STR_FIND));
        pb_FINDAGAIN.setToolTipText(Str.getStr(STR_FIND_AGAIN));
        pb_SPELL.setToolTipText(Str.getStr(STR_SPELL));
        pb_BOLD.setToolTipText(Str.getStr(STR_BOLD_TEXT));
        pb_ITALIC.setToolTipText(Str.getStr(STR_ITALIC_TEXT));
        pb_STRIKETHROUGH.setToolTipText(Str.getStr(STR_STRIKE_OUT_TEXT));
        pb_HORIZLINE.setToolTipText(Str.getStr(STR_HORIZONTAL_LINE));
        pb_LINK.setToolTipText(Str.getStr(STR_NEW_URL_LINK));
        pb_LINKTARGET.setToolTipText(Str.getStr(STR_LINK_TARGET));
        pb_DOCLINK.setToolTipText(Str.getStr(STR_CREATE_DOC_LINK));
        pb_IMPORTGRAPHIC.setToolTipText(Str.getStr(STR_IMPORT_GRAPHIC));
        pb_BULLETLIST.setToolTipText(Str.getStr(STR_BULLET_LIST));
        pb_NUMERICLIST.setToolTipText(Str.getStr(STR_NUMERIC_LIST));
        pb_TABLE.setToolTipText(Str.getStr(STR_CREATE_TABLE));
        pb_TABLEPROP.setToolTipText(Str.getStr(STR_TABLE_PROP));
        pb_LEFTALIGN.setToolTipText(Str.getStr(STR_LEFT_ALIGN));
        pb_RIGHTALIGN.setToolTipText(Str.getStr(STR_RIGHT_ALIGN));
        pb_CENTERALIGN.setToolTipText(Str.getStr(STR_CENTER_ALIGN));
        pb_RESTARTWP.setToolTipText(Str.getStr(STR_RESTART_WP));
        pb_DELETEROW.setToolTipText(Str.getStr(STR_DELETE_ROW));
        pb_INSERTROW.setToolTipText(Str.getStr(STR_INSERT_ROW));
        pb_INSERTCOL.setToolTipText(Str.getStr(STR_INSERT_COL));
        pb_DELETECOL.setToolTipText(Str.getStr(STR_DELETE_COL));
        pb_COMMENTS.setToolTipText(Str.getStr(STR_EDITOR_COMMENTS));
        pb_DELCOMMENTS.setToolTipText(Str.getStr(STR_DELETE_EDITOR_COMMENTS));
        pb_PROPERTY.setToolTipText(Str.getStr(STR_PROPERTIES));

        // The action bar buttons carry both a label and an icon. Preview and Edit Tags change
        // their labels when their mode toggles.
        pb_SAVE = new DButton(Str.getStr(STR_SAVE), ImageSystem.getImageIcon(this, ImageSystem.SAVE));
        pb_CLOSE = new DButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE));
        pb_CLEAR = new DButton(Str.getStr(STR_CLEAR), ImageSystem.getImageIcon(this, ImageSystem.NEW));
        pb_PREVIEW = new DButton(Str.getStr(STR_PREVIEW), ImageSystem.getImageIcon(this, ImageSystem.SAVE));
        pb_EDITTAGS = new DButton(Str.getStr(STR_EDITTAGS),
                ImageSystem.getImageIcon(this, ImageSystem.EDIT));

        pb_SAVE.addActionListener(this);
        pb_CLOSE.addActionListener(this);
        pb_PREVIEW.addActionListener(this);
        pb_CLEAR.addActionListener(this);
        pb_EDITTAGS.addActionListener(this);

        actionBar.add(pb_SAVE);
        actionBar.add(pb_CLOSE);
        actionBar.add(pb_PREVIEW);
        actionBar.add(pb_CLEAR);
        actionBar.add(pb_EDITTAGS);
    }

    /**
     * Builds the Edit, Styles and Help menus. Copy, Paste, Heading and Body are Menu objects
     * holding submenus, so only their child items fire actions into actionPerformed.
     */
    private void initializeMenu() {
        menuBar = new MenuBar();

        MNU_EDIT = new Menu(Str.getStr(STR_EDIT));
        MNU_CUT = new MenuItem(Str.getStr(STR_CUT));
        MNU_COPY = new Menu(Str.getStr(STR_COPY));
        MNU_COPYASTEXT = new MenuItem(Str.getStr(STR_COPYASTEXT));
        MNU_PASTE = new Menu(Str.getStr(STR_PASTE));
        MNU_PASTEASTEXT = new MenuItem(Str.getStr(STR_PASTEASTEXT));
        MNU_PASTEASDOC = new MenuItem(Str.getStr(STR_PASTEASDOC));
        MNU_PASTEASPRODUCT = new MenuItem(Str.getStr(STR_PASTEASPRODUCT));
        MNU_SELECTALL = new MenuItem(Str.getStr(STR_SELECT_ALL));

        MNU_STYLES = new Menu(Str.getStr(STR_STYLES));
        MNU_HEADING = new Menu(Str.getStr(STR_HEADING));
        MNU_BODY = new Menu(Str.getStr(STR_BODY));
        MNU_MAINHEAD = new MenuItem(Str.getStr(STR_MAINHEADING));
        MNU_SUBHEAD = new MenuItem(Str.getStr(STR_SUBHEADING));
        MNU_SUBSUBHEAD = new MenuItem(Str.getStr(STR_SUBSUBHEADING));
        MNU_DEFAULTBODY = new MenuItem(Str.getStr(STR_DEFAULTBODY));
        MNU_MONOBODY = new MenuItem(Str.getStr(STR_MONOBODY));
        MNU_WARNINGBODY = new MenuItem(Str.getStr(STR_WARNINGBODY));

        MNU_HELP = new Menu(Str.getStr(STR_HELP));
        MNU_STANDARDS = new MenuItem(Str.getStr(STR_STANDARDS));

        // Add listeners to menu items
        MNU_PASTEASTEXT.addActionListener(this);
        MNU_PASTEASDOC.addActionListener(this);
        MNU_PASTEASPRODUCT.addActionListener(this);
        MNU_COPYASTEXT.addActionListener(this);
        MNU_CUT.addActionListener(this);
        MNU_SELECTALL.addActionListener(this);
        MNU_WARNINGBODY.addActionListener(this);
        MNU_MONOBODY.addActionListener(this);
        MNU_DEFAULTBODY.addActionListener(this);
        MNU_SUBSUBHEAD.addActionListener(this);
        MNU_SUBHEAD.addActionListener(this);
        MNU_MAINHEAD.addActionListener(this);
        MNU_STANDARDS.addActionListener(this);

        menuBar.add(MNU_EDIT);
        MNU_EDIT.add(MNU_CUT);
        MNU_EDIT.add(MNU_COPY);
        MNU_COPY.add(MNU_COPYASTEXT);
        MNU_EDIT.add(MNU_PASTE);
        MNU_PASTE.add(MNU_PASTEASTEXT);
        MNU_PASTE.add(MNU_PASTEASDOC);
        MNU_PASTE.add(MNU_PASTEASPRODUCT);
        MNU_EDIT.add(MNU_SELECTALL);

        menuBar.add(MNU_STYLES);
        MNU_STYLES.add(MNU_HEADING);
        MNU_STYLES.add(MNU_BODY);
        MNU_HEADING.add(MNU_MAINHEAD);
        MNU_HEADING.add(MNU_SUBHEAD);
        MNU_HEADING.add(MNU_SUBSUBHEAD);
        MNU_BODY.add(MNU_DEFAULTBODY);
        MNU_BODY.add(MNU_MONOBODY);
        MNU_BODY.add(MNU_WARNINGBODY);

        menuBar.add(MNU_HELP);
        MNU_HELP.add(MNU_STANDARDS);

        // Attaching the bar is what makes the menus appear on this frame.
        setMenuBar(menuBar);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new instance of the application's standard toolbar button.  Used to avoid double-populating all the
     * relevant values, various property changes required here.
     *
     * @param thisIcon This buttons icon
     */
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private DButton newToolBarButton(ImageIcon thisIcon) {
        // Turning off focus painting and margins keeps the icon buttons compact, and each one
        // reports clicks to actionPerformed.
        DButton retButton = new DButton(thisIcon);
        retButton.setFocusPainted(false);
        retButton.addActionListener(this);
        retButton.setMargin(taskBarButtonMargin);
        return (retButton);
    }

    /////////////////////////////////////////////
    /////////////////////////////////////////////
    //                                        ///
    //   START event handling code
    //                                        ///
    /////////////////////////////////////////////
    /////////////////////////////////////////////
    public void actionPerformed(ActionEvent e) {
        // Unless a branch clears setFocus, the end of this method returns focus to the editor, or
        // to the tag area in tag mode. Branches that open their own dialogs clear it so focus is
        // not taken from the dialog.
        boolean setFocus = true;

        if (e.getSource() instanceof DButton) {
            DButton button = (DButton)e.getSource();

            // Every button except Close counts as a change, including ones that do not edit, such
            // as Find or Preview. After any of them, closing asks whether to save.
            if (pb_CLOSE != button) {
                changed = true;
            }

            if (button == pb_CLOSE) {
                setFocus = false;
                checkClose();
            } else if (button == pb_SAVE) {
                try {
                    if (inPreviewMode == true) {
                        setPreviewMode(false);
                    }

                    if (PropertySystem.getBool(PropertySystem.PROPERTY_SAVE_AND_CLOSE)) {
                        pb_CLOSE.setEnabled(false);
                        pb_SAVE.setEnabled(false);

                        new Thread(this, THREAD_SAVECONTENTANDEXIT).start();
                    } else {
                        new Thread(this, THREAD_SAVECONTENT).start();
                    }
                } catch (Exception ex) {
                }
            } else if (button == pb_STAMPEDGRAPHIC) {
                // Reuses the one dialog instance: once created it is only made visible and focused
                // again.
                if (stampedGraphicDlg != null) {
                    stampedGraphicDlg.setVisible(true);
                    stampedGraphicDlg.requestFocus();
                } else {
                    stampedGraphicDlg = new StampedGraphicDlg(this, this);
                }
            } else if (button == pb_EDITTAGS) {
                // Toggles tag mode; editTags does nothing when asked for the mode that is already
                // active.
                editTags(!editingTags);
            } else if (button == pb_RESTARTWP) {
                // Replaces the editor with a fresh bean. The content reloaded is autoSaveContent,
                // which holds the draft's text from load time or the latest two-minute snapshot,
                // not the live contents of the discarded editor.
                cardPanel.remove(wordProc);
                wordProc = null;
                wordProcStarted = false;

                System.gc();

                createWordProcessor();
                cardPanel.add(wordProc, "wordProc");

                if (autoSaveContent != null) {
                    ((WordProcessor)wordProc).setDocumentContentsAsHTML(autoSaveContent);
                    setPageLayout();
                }

                setVisible(true);
            } else if (pb_BOLD == button) {
                setBold();
            } else if (pb_ITALIC == button) {
                setItalic();
            } else if (pb_UNDERLINE == button) {
                setUnderline();
            } else if (pb_STRIKETHROUGH == button) {
                setStrikethrough();
            } else if (pb_DELCOMMENTS == button) {
                // Asks for confirmation before removeEditorComments, which also asks again for
                // each comment it finds.
                if (GUISystem.printBox(this, STR_QUESTION, STR_ARE_YOU_SURE_REMOVE_EDITOR_COMMENTS) == true) {
                    removeEditorComments();
                }
            } else if (pb_CENTERALIGN == button) {
                ((WordProcessor)wordProc).findSelectedTextElement().setAlignment("center");
            } else if (pb_LEFTALIGN == button) {
                ((WordProcessor)wordProc).findSelectedTextElement().setAlignment("left");
            } else if (pb_RIGHTALIGN == button) {
                ((WordProcessor)wordProc).findSelectedTextElement().setAlignment("right");
            } else if (pb_CLEAR == button) {
                // Preview and tag mode are left first so the clear applies to the WYSIWYG editor
                // the user returns to, and only then is confirmation requested.
                if (inPreviewMode == true) {
                    setPreviewMode(false);
                }

                if (editingTags == true) {
                    editTags(false);
                }

                if (GUISystem.printBox(this, STR_QUESTION, STR_ARE_YOU_SURE_CLEAR_DOC) == true) {
                    clearDocument(true);
                }
            } else if (pb_COMMENTS == button) {
                insertEditorComments();
            } else if (pb_COPY == button) {
                ((WordProcessor)wordProc).copy();
            } else if (pb_PASTE == button) {
                ((WordProcessor)wordProc).paste();
            } else if (pb_CUT == button) {
                ((WordProcessor)wordProc).cut();
            } else if (pb_HORIZLINE == button) {
                ((WordProcessor)wordProc).insertHorizontalLine("line(" + System.currentTimeMillis() + ")");
            } else if (pb_IMPORTHTML == button) {
                // File import runs on the event thread, with a status window shown while it works.
                importHTML();
            } else if (pb_IMPORTGRAPHIC == button) {
                importGraphic();
            } else if (pb_LINK == button) {
                String linkStr = (new SingleEntryDlg(this, Str.getStr(STR_NEW_LINK),
                        Str.getStr(STR_NEW_LINK),
                        "http://", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

                if (linkStr != null) {
                    ((WordProcessor)wordProc).insertLink("l" + DateSystem.getDate(CDate.DATE_STAMP), linkStr);
                }

                setFocus = true;
            } else if (pb_LINKTARGET == button) {
                if (GUISystem.printBox(this, STR_QUESTION, STR_ARE_YOU_SURE_LINK_TARGET) == true) {
                    String linkStr = (new SingleEntryDlg(this, Str.getStr(STR_NEW_LINK),
                            Str.getStr(STR_NEW_LINK),
                            "http://", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

                    if (linkStr != null) {
                        ((WordProcessor)wordProc).insertLink("l" + DateSystem.getDate(CDate.DATE_STAMP),
                                linkStr + "_(newwin)");
                    }
                }

                setFocus = true;
            } else if (pb_PREVIEW == button) {
                // setFocus follows the new mode: entering preview asks for no focus, returning to
                // edit puts focus back in the editor.
                setPreviewMode(!inPreviewMode);
                setFocus = !inPreviewMode;
            } else if (pb_TABLE == button) {
                new TablePropertyDlg(this, wordProc, null);
                setFocus = false;
            } else if (pb_PROPERTY == button) {
                // Both a link and a table are looked up at the caret. When the caret is on a link
                // inside a table, the link is what gets edited.
                Table table = (Table)((WordProcessor)wordProc).findCurrentObject("Table");
                Link link = (Link)((WordProcessor)wordProc).findCurrentObject("link");

                if (link != null) {
                    String newLink = (new SingleEntryDlg(this, Str.getStr(STR_EDIT_LINK),
                            Str.getStr(STR_EDIT_LINK),
                            link.getDestination(), new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

                    // A cancelled edit dialog returns null and leaves the destination unchanged.
                    if (newLink != null) {
                        link.setDestination(newLink);
                    }
                }

                else if (table != null) {
                    new TablePropertyDlg(this, wordProc, table);
                }
            } else if (pb_TABLEPROP == button) {
                // Table property, row and column actions all need the caret inside a table or
                // cell; otherwise an info box asks the user to place the cursor there.
                Table table = (Table)((WordProcessor)wordProc).findCurrentObject("Table");

                if (table != null) {
                    new TablePropertyDlg(this, wordProc, table);
                } else {
                    GUISystem.printBox(this, STR_INFO, STR_POSITION_CURSOR_IN_TABLE);
                }

                setFocus = false;
            } else if (pb_INSERTROW == button) {
                TableCell tableCell = (TableCell)((WordProcessor)wordProc).findCurrentObject("TableCell");

                if (tableCell != null) {
                    // The row index of the cell at the caret is passed straight to the table, so
                    // where the new row lands is decided by the table's insertRow.
                    tableCell.getTable().insertRow(tableCell.getRowIndex());
                } else {
                    GUISystem.printBox(this, STR_INFO, STR_POSITION_CURSOR_IN_TABLE);
                }

                setFocus = false;
            } else if (pb_INSERTCOL == button) {
                TableCell tableCell = (TableCell)((WordProcessor)wordProc).findCurrentObject("TableCell");

                if (tableCell != null) {
                    tableCell.getTable().insertColumn(tableCell.getColumnIndex());
                } else {
                    GUISystem.printBox(this, STR_INFO, STR_POSITION_CURSOR_IN_TABLE);
                }

                setFocus = false;
            } else if (pb_DELETEROW == button) {
                TableCell tableCell = (TableCell)((WordProcessor)wordProc).findCurrentObject("TableCell");

                if (tableCell != null) {
                    tableCell.getTable().deleteRow(tableCell.getRowIndex());
                } else {
                    GUISystem.printBox(this, STR_INFO, STR_POSITION_CURSOR_IN_TABLE);
                }

                setFocus = false;
            } else if (pb_DELETECOL == button) {
                TableCell tableCell = (TableCell)((WordProcessor)wordProc).findCurrentObject("TableCell");

                if (tableCell != null) {
                    tableCell.getTable().deleteColumn(tableCell.getColumnIndex());
                } else {
                    GUISystem.printBox(this, STR_INFO, STR_POSITION_CURSOR_IN_TABLE);
                }

                setFocus = false;
            } else if (pb_UNDO == button) {
                ((WordProcessor)wordProc).undo();
            } else if (pb_BULLETLIST == button) {
                createBulletList();
            } else if (pb_NUMERICLIST == button) {
                createOrderedList();
            } else if (pb_FIND == button) {
                // The dialog is prefilled with the previous search. Cancelling stores null, so the
                // next Find Again prompts again instead of repeating.
                prevFindString = (new SingleEntryDlg(this, Str.getStr(STR_FIND),
                        Str.getStr(STR_SEARCH_FOR),
                        prevFindString, new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

                if (prevFindString != null) {
                    find();
                }
            } else if (pb_FINDAGAIN == button) {
                // Find Again prompts only when there is no previous search text; otherwise it
                // searches at once.
                if ((prevFindString == null) || (prevFindString.length() == 0)) {
                    prevFindString = (new SingleEntryDlg(this, Str.getStr(STR_FIND),
                            Str.getStr(STR_SEARCH_FOR),
                            prevFindString, new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

                    if (prevFindString != null) {
                        find();
                    }
                } else {
                    find();
                }
            } else if (pb_DOCLINK == button) {
                // The chosen document arrives later through selectDocComplete, which is why this
                // frame registers as listener on the dialog instance.
                new SelectDocDlg(0, false);
                SelectDocDlg.getInstance().addSelectDocListener(this);

                setFocus = false;
            } else if (pb_SPELL == button) {
                // Preview and tag mode are left first so the spell check walks the WYSIWYG editor.
                // The check runs on its own thread because it loops through a dialog for each
                // misspelled word.
                if (inPreviewMode == true) {
                    setPreviewMode(false);
                }

                if (editingTags == true) {
                    editTags(false);
                }

                new Thread(this, THREAD_SPELLCHECK).start();
            } else if (pb_MONO10 == button) {
                // The font and color shortcuts act on the text element at the caret. Default only
                // sets size 12 and keeps the current font name, while the two 10-point buttons
                // also set the face.
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                curSelectedText.setFontSize(10);
                curSelectedText.setFontName("Courier");
            } else if (pb_DEFAULT == button) {
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                curSelectedText.setFontSize(12);
            } else if (pb_HELV10 == button) {
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                curSelectedText.setFontSize(10);
                curSelectedText.setFontName("Helvetica");
            } else if (pb_RED == button) {
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                curSelectedText.setTextColor(new Color(0xFF, 0, 0));
            } else if (pb_BLUE == button) {
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                curSelectedText.setTextColor(new Color(0, 0, 0xFF));
            } else if (pb_BLACK == button) {
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                curSelectedText.setTextColor(Color.black);
            }
        } else if (e.getSource() instanceof MenuItem) {
            MenuItem menuItem = (MenuItem)e.getSource();

            // Moving to the start without extending and then to the end with extending selects the
            // whole document.
            if (menuItem == MNU_SELECTALL) {
                ((WordProcessor)wordProc).gotoBeginningOfDocument(false);
                ((WordProcessor)wordProc).gotoEndOfDocument(true);
            } else if (menuItem == MNU_PASTEASTEXT) {
                // Paste as text uses the same plain editor paste as the toolbar button.
                paste();
            } else if (menuItem == MNU_COPYASTEXT) {
                ((WordProcessor)wordProc).copy();
            } else if (menuItem == MNU_MAINHEAD) {
                // Start and end are captured before the attribute changes, and refresh is turned
                // off so the four changes draw once. The element is then re-created over the
                // captured range. Main heading is blue 14-point bold Helvetica.
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                ((WordProcessor)wordProc).setRefreshEnabled(false);

                curSelectedText.setTextColor(new Color(0, 0, 0xFF));
                curSelectedText.setFontSize(14);
                curSelectedText.setFontName("Helvetica");
                curSelectedText.setBold(true);

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);

                ((WordProcessor)wordProc).setRefreshEnabled(true);
            } else if (menuItem == MNU_SUBHEAD) {
                // Sub-heading is black 12-point bold Helvetica, applied over the range captured
                // before the changes.
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                ((WordProcessor)wordProc).setRefreshEnabled(false);

                curSelectedText.setTextColor(Color.black);
                curSelectedText.setFontSize(12);
                curSelectedText.setFontName("Helvetica");
                curSelectedText.setBold(true);

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);

                ((WordProcessor)wordProc).setRefreshEnabled(true);
                ((WordProcessor)wordProc).setRefreshEnabled(false);

                curSelectedText.setTextColor(Color.black);
                curSelectedText.setFontSize(12);
                curSelectedText.setFontName("Helvetica");
                curSelectedText.setBold(true);

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);

                ((WordProcessor)wordProc).setRefreshEnabled(true);
            }
            else if (menuItem == MNU_SUBSUBHEAD) {
                // Sub-sub-heading is blue 12-point Helvetica with bold turned off.
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                ((WordProcessor)wordProc).setRefreshEnabled(false);

                curSelectedText.setTextColor(Color.blue);
                curSelectedText.setFontSize(12);
                curSelectedText.setFontName("Helvetica");
                curSelectedText.setBold(false);

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);

                ((WordProcessor)wordProc).setRefreshEnabled(true);
            } else if (menuItem == MNU_DEFAULTBODY) {
                // The body styles also clear bold, italic and strikethrough, so earlier inline
                // formatting is removed. Default body is black 12-point Helvetica.
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                ((WordProcessor)wordProc).setRefreshEnabled(false);

                curSelectedText.setTextColor(Color.black);
                curSelectedText.setFontSize(12);
                curSelectedText.setFontName("Helvetica");
                curSelectedText.setBold(false);
                curSelectedText.setItalic(false);
                curSelectedText.setStrikethrough(false);

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);

                ((WordProcessor)wordProc).setRefreshEnabled(true);
            } else if (menuItem == MNU_MONOBODY) {
                // Monospaced body is the default body in Courier.
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                ((WordProcessor)wordProc).setRefreshEnabled(false);

                curSelectedText.setTextColor(Color.black);
                curSelectedText.setFontSize(12);
                curSelectedText.setFontName("Courier");
                curSelectedText.setBold(false);
                curSelectedText.setItalic(false);
                curSelectedText.setStrikethrough(false);

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);

                ((WordProcessor)wordProc).setRefreshEnabled(true);
            } else if (menuItem == MNU_WARNINGBODY) {
                // Warning body is red 12-point bold Helvetica.
                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                ((WordProcessor)wordProc).setRefreshEnabled(false);

                curSelectedText.setTextColor(new Color(0xFF, 0, 0));
                curSelectedText.setFontSize(12);
                curSelectedText.setFontName("Helvetica");
                curSelectedText.setBold(true);
                curSelectedText.setItalic(false);
                curSelectedText.setStrikethrough(false);

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);

                ((WordProcessor)wordProc).setRefreshEnabled(true);
            }
        }

        // In tag mode focus goes to the text area, since the editor card is hidden.
        if (setFocus == true) {
            if (editingTags == true) {
                mle_EDITTAGS.requestFocus();
            } else {
                ((Component)wordProc).requestFocus();
            }
        }
    }

    //////////////////////
    // Preserving formats
    //////////////////////
    private boolean getCurSelectedText() {
        // Fills curSelectedText, curParagraph and the four is* flags from the element at the
        // caret. It returns false when there is no element or the element has no paragraph style;
        // in the second case the fields are still left filled.
        curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();
        if (curSelectedText == null) {
            return (false);
        }
        curParagraph = curSelectedText.getParagraphStyle();

        isBold = curSelectedText.getBold();
        isItalic = curSelectedText.getItalic();
        isUnderlined = curSelectedText.getUnderline();
        isStriked = curSelectedText.getStrikethrough();

        if ((curSelectedText == null) || (curParagraph == null)) {
            return (false);
        }

        return (true);
    }

    /**
     * With no selection, bold on the element at the caret is flipped using the recorded isBold.
     * With a selection, the element's own current bold is flipped and the element is re-created
     * over its captured start and end.
     */
    private void setBold() {
        if (((WordProcessor)wordProc).getSelectedText() == null) {
            Position endPosition = null;

            getCurSelectedText();
            if (curSelectedText == null) {
                return;
            }
            endPosition = curSelectedText.getEndPosition();

            curSelectedText.setBold(!isBold);

            // After the change, the element's end position is moved with gotoPosition to its start
            // position.
            endPosition.gotoPosition(curSelectedText.getStartPosition());
        } else {
            // When getCurSelectedText returns false in the selection branch, nothing changes and
            // no message is shown.
            if (getCurSelectedText() == true) {
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                curSelectedText.setBold(!curSelectedText.getBold());

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);
            }
        }
    }

    /**
     * Both branches set underline off on the element found. The no-selection branch returns before
     * the final focus call when no element is at the caret.
     */
    private void setUnderline() {
        if (((WordProcessor)wordProc).getSelectedText() == null) {
            Position endPosition = null;

            getCurSelectedText();
            if (curSelectedText == null) {
                return;
            }
            endPosition = curSelectedText.getEndPosition();

            curSelectedText.setUnderline(false);

            endPosition.gotoPosition(curSelectedText.getStartPosition());
        } else {
            getCurSelectedText();
            if (curSelectedText != null) {
                curSelectedText.setUnderline(false);
            }
        }

        ((Component)wordProc).requestFocus();
    }

    /**
     * Same two paths as setBold, flipping strikethrough: the recorded isStriked with no selection,
     * or the element's current value with a selection.
     */
    private void setStrikethrough() {
        if (((WordProcessor)wordProc).getSelectedText() == null) {
            Position endPosition = null;

            getCurSelectedText();
            if (curSelectedText == null) {
                return;
            }
            endPosition = curSelectedText.getEndPosition();

            curSelectedText.setStrikethrough(!isStriked);

            endPosition.gotoPosition(curSelectedText.getStartPosition());
        } else {
            if (getCurSelectedText() == true) {
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();

                curSelectedText.setStrikethrough(!curSelectedText.getStrikethrough());

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);
            }
        }

        ((Component)wordProc).requestFocus();
    }

    /**
     * Same two paths as setBold, flipping italic: the recorded isItalic with no selection, or the
     * element's current value with a selection.
     */
    private void setItalic() {
        if (((WordProcessor)wordProc).getSelectedText() == null) {
            Position endPosition = null;

            getCurSelectedText();
            if (curSelectedText == null) {
                return;
            }
            endPosition = curSelectedText.getEndPosition();

            curSelectedText.setItalic(!isItalic);

            endPosition.gotoPosition(curSelectedText.getStartPosition());
        } else {
            if (getCurSelectedText() == true) {
                Position startPosition = curSelectedText.getStartPosition();
                Position endPosition = curSelectedText.getEndPosition();
                curSelectedText.setItalic(!curSelectedText.getItalic());

                ((WordProcessor)wordProc).createTextElement(startPosition, endPosition);
            }
        }

        ((Component)wordProc).requestFocus();
    }

    // Keyboard shortcuts; every second key event is handled
    public void keyPressed(KeyEvent e) {

        // Every key event marks the document changed, including events the alternation below
        // skips.
        changed = true;

        // Starting with the flag false, odd-numbered calls only set it and even-numbered calls run
        // the switch and reset it. For Ctrl+B, pressing Ctrl is call 1 (flag becomes true) and
        // pressing B is call 2, which sees VK_B with Control down and runs setBold.
        if (processKey == true) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_A //select all
                :
                {
                    if (e.isControlDown()) {
                        selectAll();
                    }

                    break;
                }

                case KeyEvent.VK_X //cut
                :
                {
                    if (e.isControlDown()) {
                        ((WordProcessor)wordProc).cut();
                    }

                    break;
                }

                // Shift+Delete cuts and Shift+Insert pastes, alongside Ctrl+X and Ctrl+V.
                case KeyEvent.VK_DELETE //cut
                :
                {
                    if (e.isShiftDown()) {
                        ((WordProcessor)wordProc).cut();
                    }

                    break;
                }

                case KeyEvent.VK_C //copy
                :
                {
                    if (e.isControlDown()) {
                        ((WordProcessor)wordProc).copy();
                    }

                    break;
                }

                case KeyEvent.VK_INSERT //paste or copy
                :
                {
                    if (e.isShiftDown()) {
                        ((WordProcessor)wordProc).paste();
                    } else if (e.isControlDown()) {
                        ((WordProcessor)wordProc).copy();
                    }

                    break;
                }

                case KeyEvent.VK_V //paste
                :
                {
                    if (e.isControlDown()) {
                        ((WordProcessor)wordProc).paste();
                    }

                    break;
                }

                case KeyEvent.VK_B //bold
                :
                {
                    if (e.isControlDown()) {
                        setBold();
                    }

                    break;
                }

                case KeyEvent.VK_I //italic
                :
                {
                    if (e.isControlDown()) {
                        setItalic();
                    }

                    break;
                }

                // Ctrl+S applies strikethrough here; it does not save.
                case KeyEvent.VK_S //strikethrough
                :
                {
                    if (e.isControlDown()) {
                        setStrikethrough();
                    }

                    break;
                }
            }

            processKey = false;
        } else {
            processKey = true;
        }
    }

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    /**
     * Seeds autoSaveContent from the field selected by fieldId: 21 reads the draft body, 10 reads
     * the additional info. Any other id, or a null body, leaves the previous snapshot in place.
     * The actual load then runs on a new thread with the given name.
     */
    private void refreshData(DocumentDraft document, int fieldId, String threadName) {
        setDefaultTitle();

        if (fieldId == 21) {
            DocumentBody body = document.getDocumentBody();

            if (body != null) {
                autoSaveContent = body.getBody();
            }
        }
        else if (fieldId == 10) {
            autoSaveContent = document.getAdditionalInfo();
        }

        new Thread(this, threadName).start();

        requestFocus();
        toFront();
    }

    /**
     * Reloads content through a SETCONTENT thread and brings the frame to the front.
     */
    public void refreshData(DocumentDraft document, int fieldId) {
        refreshData(document, fieldId, THREAD_SETCONTENT);
    }

    /**
     * Key listeners are attached to the new bean so keyPressed sees the editor's keystrokes.
     * setPageLayout then switches its default fonts to Helvetica.
     */
    private void createWordProcessor() {
        LogSystem.log(LogSystem.LOG_ALWAYS, "Creating Word Processor");

        wordProc = new WordProcessorBean();

        WordProcUtil.addKeyListeners(this, wordProc);

        setPageLayout();

        LogSystem.log(LogSystem.LOG_ALWAYS, "Stopped Creating Word Processor");
    }

    /**
     * Selects the whole document: move to the start without extending, then to the end extending
     * the selection.
     */
    public void selectAll() {
        ((WordProcessor)wordProc).gotoBeginningOfDocument(false);
        ((WordProcessor)wordProc).gotoEndOfDocument(true);
    }

    /**
     * The preview HTML is generated from the editor, or taken as the raw text in tag mode. When
     * generation gives null, the card and button label stay as they were while inPreviewMode holds
     * the new value.
     */
    private void setPreviewMode(boolean previewMode) {
        inPreviewMode = previewMode;

        if (previewMode == true) {
            String previewStr = null;

            if (editingTags == false) {
                LogSystem.log(LogSystem.LOG_INFORMATION, "setPreviewMode- editTags");
                previewStr = WordProcUtil.createHTML(wordProc, document);
            } else {
                previewStr = mle_EDITTAGS.getText();
            }

            if (previewStr != null) {
                ((CardLayout)cardPanel.getLayout()).show(cardPanel, "pnl_PREVIEW");
                pnl_PREVIEW.setPageContent(previewStr);
                pb_PREVIEW.setText(Str.getStr(STR_EDIT));
            }
        } else {
            // Leaving preview shows whichever editing card is active, so tag mode survives a round
            // trip through preview.
            if (editingTags == false) {

                ((CardLayout)cardPanel.getLayout()).show(cardPanel, "wordProc");
            } else {
                ((CardLayout)cardPanel.getLayout()).show(cardPanel, "mle_EDITTAGS");
            }

            pb_PREVIEW.setText(Str.getStr(STR_PREVIEW));
        }

        // The caret moves to the document start only in WYSIWYG mode; the tag area keeps its own
        // caret.
        if ((previewMode == false) && (editingTags == false)) {
            ((WordProcessor)wordProc).gotoBeginningOfDocument(false);
            ((Component)wordProc).requestFocus();
        }
    }

    /**
     * Replaces the content with a single space in 14-point Helvetica, then setPageLayout resets
     * the paragraph style fonts.
     */
    private void clearDocument(boolean inThread) {
        WordProcUtil.setDocContent(wordProc, document, "<font name=\"Helvetica\" size=14> </font>");
        setPageLayout();//resets things
    }

    /**
     * The file dialog returns a pair: element 0 is used as the file and element 1 as its
     * directory, which is remembered for the next import. The content goes through tmp.html in the
     * temp directory.
     */
    private void importHTML() {
        File[] openFile = null;
        String filename = null;
        String dir = null;
        String htmlFile = null;
        StatusWin statusWin = null;

        try {
            openFile = GUISystem.getFileOpen(this, Str.getStr(STR_IMPORT_HTML), PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_HTML_DIR));

            if ((openFile != null) && (openFile[0] != null) && (openFile[1] != null)) {
                try {
                    statusWin = new StatusWin(this);
                    statusWin.setText(Str.getStr(STR_IMPORTING_HTML));

                    htmlFile = FileUtil.readFile(openFile[0].getAbsolutePath());
                    dir = openFile[1].getAbsolutePath();
                    PropertySystem.putString(PropertySystem.PROPERTY_IMPORT_HTML_DIR, dir);

                    if (htmlFile != null) {
                        String saveFilename = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR) + File.separator +
                                "tmp.html";
                        // The temp file is written twice with an insert after each write. The
                        // first insert adds two empty Helvetica paragraphs and the second inserts
                        // the imported file, so each insert reads what the file holds at that
                        // moment.
                        FileUtil.saveFile(saveFilename,
                                "<p><font face=\"Helvetica, Arial\" size=3></p>" +
                                        "<p><font face=\"Helvetica, Arial\" size=3></p>");

                        ((WordProcessor)wordProc).insertDocument("FILE:/" + saveFilename);

                        FileUtil.saveFile(saveFilename, htmlFile);

                        ((WordProcessor)wordProc).insertDocument("FILE:/" + saveFilename);
                    }

                } catch (FileNotFoundException ex) {
                }
            }
        } catch (Exception ex) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex);
        }

        if (statusWin != null) {
            statusWin.dispose();
        }
    }

    /**
     * Parses the HTML into tags and checks each upper-cased tag for keyword substrings. The match
     * is on substrings, so "<THEAD>" is removed for containing HEAD and any tag with an href
     * attribute is removed for containing HREF. Replaced tags are stored in upper case.
     */
    private String cleanHTMLImportFile(String HTMLString) {
        HTMLParse htmlParse = null;
        HTMLTag tagRec = null;
        String tagStr = null;

        //strip the tags the editor should not import; BGCOLOR attributes are dropped, other COLOR tags removed
        htmlParse = new HTMLParse(HTMLString);

        for (int i = 0; i < htmlParse.tagCount(); i++) {
            tagStr = htmlParse.getTag(i);

            if (tagStr != null) {
                tagStr = tagStr.toUpperCase();

                if ((tagStr.indexOf("STYLE") >= 0) || (tagStr.indexOf("FONT") >= 0) ||
                        (tagStr.indexOf("APPLET") >= 0) ||
                        (tagStr.indexOf("PARAM") >= 0) || (tagStr.indexOf("HREF") >= 0) ||
                        (tagStr.indexOf("FRAME") >= 0) || (tagStr.indexOf("H1") >= 0) || (tagStr.indexOf("H2") >= 0) ||
                        (tagStr.indexOf("H3") >= 0) || (tagStr.indexOf("H4") >= 0) || (tagStr.indexOf("H5") >= 0) ||
                        (tagStr.indexOf("H6") >= 0) || (tagStr.indexOf("IMG") >= 0) || (tagStr.indexOf("MAILTO") >= 0) ||
                        (tagStr.indexOf("!") >= 0) || (tagStr.indexOf("META") >= 0) || (tagStr.indexOf("FORM") >= 0) ||
                        (tagStr.indexOf("SCRIPT") >= 0) || (tagStr.indexOf("COMMENT") >= 0) ||
                        (tagStr.indexOf("CLEAR") >= 0) || (tagStr.indexOf("HTML") >= 0) ||
                        (tagStr.indexOf("ARCHIVE") >= 0) || (tagStr.indexOf("HEAD") >= 0)) {
                    htmlParse.removeTag(i);
                } else if (tagStr.indexOf("BGCOLOR") >= 0) {
                    tagStr = Text.replaceInStr(tagStr, "BGCOLOR", "");
                    htmlParse.replaceTag(i, tagStr);
                } else if (tagStr.indexOf("COLOR") >= 0) {
                    htmlParse.removeTag(i);
                }
            }
        }

        HTMLString = htmlParse.getHTMLString();

        return (HTMLString);
    }

    /**
     * Accepts a picked file only when its name has no spaces, is at most 64 characters (75 - 11),
     * and ends in jpg or gif in all lower or all upper case. The chosen directory is remembered
     * before the extension check, so a rejected type still updates it.
     */
    private void importGraphic() {
        File[] openFile = null;
        String filename = null;
        String dir = null;
        String newGraphicName = null;

        try {
            openFile = GUISystem.getFileOpen(this, Str.getStr(STR_IMPORT_GRAPHIC), PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_GRAPHIC_DIR));

            if ((openFile != null) && (openFile[0] != null) && (openFile[1] != null)) {
                filename = openFile[0].getName();

                dir = openFile[1].getAbsolutePath();

                if ((filename != null) && (dir != null)) {
                    if (filename.indexOf(" ") == -1) {
                        if (filename.length() > (75 - 11)) {
                            GUISystem.printBox(this, STR_INFO, STR_GRAPHIC_NAME_TOO_LONG);
                        } else {
                            PropertySystem.putString(PropertySystem.PROPERTY_IMPORT_GRAPHIC_DIR, dir);

                            if ((filename.endsWith("JPG") == false) && (filename.endsWith("GIF") == false) &&
                                    (filename.endsWith("jpg") == false) &&
                                    (filename.endsWith("gif") == false)) {
                                GUISystem.printBox(this, STR_INFO, STR_ONLY_GIF_OR_JPG);
                            } else {
                                // The image is stored under the draft's existing doc indicator
                                // plus an underscore, e.g. indicator 1234 and "pic.gif" give
                                // "1234_pic.gif". It is copied to the temp directory and inserted
                                // from there under that same name.
                                newGraphicName = document.getExistingDocInd() + "_" + filename;

                                if (QuestUtil.copyFileToTempDir(dir + File.separator + filename, newGraphicName) ==
                                        true) {
                                    ((WordProcessor)wordProc).insertImage("" + newGraphicName,
                                            "FILE:/" + PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR) +
                                                    File.separator +
                                                    newGraphicName);
                                } else {
                                    GUISystem.printBox(this, STR_INFO, STR_CANNOT_COPY_GRAPHIC_TO_TEMP);
                                }
                            }
                        }
                    } else {
                        GUISystem.printBox(this, STR_INFO, STR_GRAPHIC_CANNOT_HAVE_SPACES_IN_NAME);
                    }
                }
            }
        } catch (Exception ex) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex);
        }
    }

    /**
     * Toggles a numbered list on the paragraph at the caret. A paragraph that is not numeric gets
     * a new style, named with the current milliseconds so repeated calls do not clash, set to
     * decimal numbering in 12-point Helvetica. A paragraph that is already numeric goes back to
     * the "Body" style, and the caret moves to the paragraph end.
     */
    private void createOrderedList() {
        ParagraphStyle oldParagraphStyle = null;

        if (getCurSelectedText()) {
            curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();

            oldParagraphStyle = curSelectedText.getParagraphStyle();

            if (oldParagraphStyle.getLeaderType().equals("numeric") == false) {
                ParagraphStyle numericStyle = ((WordProcessor)wordProc).createParagraphStyle("Ordered List (" +
                        System.currentTimeMillis() + ")",
                        "OLLI");
                numericStyle.setLeaderType("numeric");
                numericStyle.setNumberFormat("decimal");
                numericStyle.setSpaceAfter(5);
                numericStyle.setFontName("Helvetica");
                numericStyle.setFontSize(12);

                curSelectedText.setParagraphStyle(numericStyle);

                ((WordProcessor)wordProc).gotoEndOfParagraph(false);
            } else {
                ((WordProcessor)wordProc).gotoEndOfParagraph(false);

                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();

                oldParagraphStyle = ((WordProcessor)wordProc).findParagraphStyle("Body");

                curSelectedText.setParagraphStyle(oldParagraphStyle);

                oldParagraphStyle.setFontName("Helvetica");
                oldParagraphStyle.setFontSize(12);
            }
        }
    }

    /**
     * Toggles a bullet list the same way as createOrderedList. The new style is based on "ULLI"
     * and uses the filled circle character U+25CF as its bullet. A paragraph that already has
     * bullets is returned to "Body".
     */
    private void createBulletList() {
        ParagraphStyle oldParagraphStyle = null;

        if (getCurSelectedText()) {
            curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();

            oldParagraphStyle = curSelectedText.getParagraphStyle();

            if (oldParagraphStyle.getLeaderType().equals("bullet") == false) {
                ParagraphStyle paragraphStyle = ((WordProcessor)wordProc).createParagraphStyle("Bullet List (" +
                        System.currentTimeMillis() + ")",
                        "ULLI");
                paragraphStyle.setLeaderType("bullet");
                paragraphStyle.setBulletCharacter('\u25CF');
                paragraphStyle.setSpaceAfter(-1);
                paragraphStyle.setFontName("Helvetica");
                paragraphStyle.setFontSize(12);

                curSelectedText.setParagraphStyle(paragraphStyle);

                ((WordProcessor)wordProc).gotoEndOfParagraph(false);
            } else {
                ((WordProcessor)wordProc).gotoEndOfParagraph(false);

                curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();

                oldParagraphStyle = ((WordProcessor)wordProc).findParagraphStyle("Body");

                curSelectedText.setParagraphStyle(oldParagraphStyle);

                oldParagraphStyle.setFontName("Helvetica");
                oldParagraphStyle.setFontSize(12);
            }
        }
    }

    /**
     * Only the first selected row is used. A null vector does nothing except return focus to the
     * editor.
     */
    public void selectDocComplete(Vector vec) {
        boolean requestFocus = true;
        DocumentRow lDocRec = null;

        if (vec != null) {
            lDocRec = (DocumentRow)vec.elementAt(0);

            createDocLink(lDocRec);
        }

        if (requestFocus == true) {
            ((Component)wordProc).requestFocus();
        }
    }

    /**
     * Drafts and rows without a filename are refused with an error box. Otherwise the link is
     * recorded in the draft's link list, which is created when null, before anything is inserted,
     * so the record stays even when insertion fails.
     */
    public void createDocLink(DocumentRow document) {
        if (document != null) {
            if (document.isDraft()) {
                GUISystem.printBox(this, STR_ERROR, STR_CANNOT_LINK_TO_REQUEST);
            } else if ((document.getFilename() == null) || (document.getFilename().length() == 0)) {
                GUISystem.printBox(this, STR_ERROR, STR_CANNOT_LINK_WITH_NO_ID);
            } else {
                String selection = ((WordProcessor)wordProc).getSelectedText();

                Vector documentLinks = this.document.getDocumentLinks();

                if (documentLinks == null) {
                    documentLinks = new Vector(1, 1);
                }

                documentLinks.addElement(new DocumentLink(this.document.getDocInd(), document.getDocumentInd(),
                        document.getTitle()));
                this.document.setDocumentLinks(documentLinks);

                // With text selected the selection becomes a link to the target's filename plus
                // ".html", e.g. "ABC123" links to "ABC123.html". With nothing selected an icon
                // wrapped in that link is inserted instead.
                if (selection != null) {
                    ((WordProcessor)wordProc).insertLink("l" + DateSystem.getDate(CDate.DATE_STAMP), (document.getFilename() + ".html"));
                } else {
                    // no selection: insert a linked document icon
                    try {
                        String tempDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
                        String filename = tempDir + File.separator + "tmp.html";
                        String str = null;

                        StampedGraphicFactory.copyToTemp("doclink.gif");

                        str = "<a href=\"" + document.getFilename() + ".html\">";
                        str = str + "<img src=\"" + tempDir + File.separator + "doclink.gif\" WIDTH=\"13\" HEIGHT=\"16\">";
                        str = str + "</a>";

                        // The anchor-and-image HTML is inserted through tmp.html. Moving one
                        // character forward afterwards leaves the caret past the inserted icon.
                        FileUtil.saveFile(filename, str);

                        ((WordProcessor)wordProc).insertDocument("FILE:" + filename);
                        ((WordProcessor)wordProc).gotoNextCharacter(false);
                    } catch (Exception ex) {
                        LogSystem.log(LogSystem.LOG_ALWAYS, ex);
                    }
                }
            }
        }
    }

    /**
     * Return value is always true.
     */
    public boolean find() {
        // In WYSIWYG mode it searches exactly from the element at the caret and, on a hit, extends
        // the selection to the word end and back to the word start. In tag mode it searches the
        // raw text from the current selection end without wrapping: in "a b a", searching "a" from
        // position 0 selects 0-1, and the next call starts at 1 and selects 4-5.
        if (editingTags == false) {
            SearchOptions searchOpt = ((WordProcessor)wordProc).getSearchOptions();

            curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();

            if ((searchOpt != null) && (curSelectedText != null)) {
                searchOpt.setExactMatch(true);

                if (curSelectedText.gotoText(prevFindString, searchOpt)) {
                    ((WordProcessor)wordProc).gotoEndOfWord(true);
                    ((WordProcessor)wordProc).gotoBeginningOfWord(true);
                }
            }
        } else {
            String text = mle_EDITTAGS.getText();
            int start = mle_EDITTAGS.getSelectionEnd();
            int found = text.indexOf(prevFindString, start);

            if (found >= 0) {
                mle_EDITTAGS.setSelectionStart(found);
                mle_EDITTAGS.setSelectionEnd(found + prevFindString.length());
            }
        }

        return (true);
    }

    /**
     * Works on a plain-text snapshot of the document and loops over the toolkit's errors, bounded
     * by the word count. Each misspelled word is located with find(), shown in the dialog, and
     * possibly replaced, after which the check moves to the next word. All exceptions end the
     * check silently.
     */
    private boolean spellCheck(boolean displayMsg) {
        SpellChecker s = new SpellChecker();
        JSpellToolkit spellToolkit = s.getToolkit();
        JSpellErrorInfo errorInfo = null;
        String text = ((WordProcessor)wordProc).getDocumentContents();
        int missCount = 0;
        SpellCheckDlg spellDlg = null;
        int wordCount = ((WordProcessor)wordProc).getWordCount();
        int startIndex = 0;
        boolean forceStop = false;

        try {
            ((WordProcessor)wordProc).gotoBeginningOfDocument(false);

            spellToolkit.initRawCheck(text);
            errorInfo = spellToolkit.rawCheck();

            if (errorInfo != null) {
                boolean cont = true;

                // Spell check with GUI
                spellDlg = new SpellCheckDlg(this, errorInfo);

                for (int i = 0; (i < wordCount) && (cont) && (errorInfo != null); i++) {
                    missCount++;

                    // set the prevFindString
                    prevFindString = errorInfo.getWord();

                    // find() selects the word in the editor, which is what setSelectedText later
                    // replaces.
                    find();
                    // The search runs from the start of the snapshot, and a word not found there
                    // ends the loop.
                    startIndex = text.indexOf(prevFindString);

                    if (startIndex != -1) {
                        // This is needed as we are not using the index number from the
                        //	errorInfo to locate the string (we are searching for it), so
                        //	we need to advance the text position so we don't continually
                        //	find the start of our text period.

                        startIndex += prevFindString.length();

                        errorInfo = spellDlg.getErrorInfo(errorInfo);

                        if (errorInfo != null) {
                            // A buttonHit of 4 replaces the selected text with the word the dialog
                            // returned. A buttonHit of 1 ends the loop and suppresses the closing
                            // message.
                            if (errorInfo.buttonHit == 4) {
                                setSelectedText(errorInfo.getWord());
                            } else if (errorInfo.buttonHit == 1) {
                                cont = false;
                                forceStop = true;
                            }
                        }

                        if (cont) {
                            try {
                                ((WordProcessor)wordProc).gotoNextWord(false);
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }

                            errorInfo = spellToolkit.rawCheck();
                        }
                    } else {
                        cont = false;
                    }
                }
            }

            if (spellDlg != null) {
                spellDlg.dispose();
            }

            // missCount counts each error taken into the loop, so zero means the first raw check
            // found nothing.
            if ((forceStop == false) && (displayMsg == true)) {
                if (missCount == 0) {
                    GUISystem.printBox(this, Str.getStr(STR_INFO), "No Misspelled Words");
                } else // misspelled words were found
                {
                    GUISystem.printBox(this, Str.getStr(STR_INFO), Str.getStr(STR_SPELL_CHECK_COMPLETE));
                }
            }
        } catch (Exception ex) {
        }

        return (true);
    }

    /**
     * Replaces the text of the element at the caret or selection; it does nothing when there is
     * none.
     */
    private void setSelectedText(String text) {
        curSelectedText = ((WordProcessor)wordProc).findSelectedTextElement();

        if (curSelectedText != null) {
            curSelectedText.setText(text);
        }
    }

    //////////////////////////////////////
    // Save/auto-save
    //////////////////////////////////////
    public boolean saveContent() {
        // Runs on a background thread. The HTML comes from the editor, or in tag mode from the raw
        // text.
        boolean saved = false;
        String saveFileContent = null;

        LogSystem.log(LogSystem.LOG_INFORMATION, "Saving Content");
        currentlySaving = true;

        try {
            if (document != null) {
                if (editingTags == false) {
                    LogSystem.log(LogSystem.LOG_INFORMATION, "CreatHTML - saveContent");
                    saveFileContent = WordProcUtil.createHTML(wordProc, document);
                } else {
                    saveFileContent = mle_EDITTAGS.getText();

                    // Tag-mode text that lacks the "QuestInput" marker gets the generator META tag
                    // appended. The draft's graphics and document links are then rebuilt from the
                    // editor and the raw HTML.
                    if (saveFileContent.indexOf("QuestInput") == -1) {
                        saveFileContent += "<META NAME=Generator CONTENT=QuestInput>";
                    }

                    WordProcUtil.assembleGraphics(wordProc, document);

                    WordProcUtil.assembleDocLinks(wordProc, document, saveFileContent);
                }

                if (saveFileContent != null) {
                    // fieldId 10 stores the HTML as additional info; 21 wraps it in a new
                    // DocumentBody.
                    if (fieldId == 10) {
                        document.setAdditionalInfo(saveFileContent);
                    } else if (fieldId == 21) {
                        DocumentBody body = new DocumentBody(saveFileContent);

                        document.setDocumentBody(body);
                    }

                    saved = true;
                }
            }
        } catch (Exception ex) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex);
        }

        // changed is cleared only after a successful save, so a failed save still triggers the
        // prompt on close.
        if (saved) {
            changed = false;
        }
        currentlySaving = false;

        return (saved);
    }

    /**
     * Sleeps 120000 ms (two minutes) before each snapshot, so the first snapshot comes two minutes
     * after start. An interrupt or any exception, including one from a discarded editor, ends the
     * loop for good.
     */
    private void processAutoSave() {
        continueAutoSave = true;

        try {
            while (continueAutoSave) {
                Thread.currentThread().sleep(120000);
                autoSaveContent = ((WordProcessor)wordProc).getDocumentContentsAsHTML();
            }
        } catch (Exception ex) {
        }
    }

    //////////////////////////////////////
    // Special features/requests
    //////////////////////////////////////

    public void enableApp(boolean enable) {
        // Disables the bars and the editor together. Clearing enabled also makes windowClosing
        // ignore close requests until the frame is enabled again.
        if (toolBar != null) {
            toolBar.setEnabled(enable);
        }

        if (wordProc != null) {
            ((Component)wordProc).setEnabled(enable);
        }

        if (actionBar != null) {
            actionBar.setEnabled(enable);
        }

        enabled = enable;
    }

    public boolean copy(int clipType) {
        boolean copied = false;

        return (copied);
    }

    public boolean paste(int clipType) {
        return (false);
    }

    /**
     * Delegates to the editor's paste and reports true.
     */
    public boolean paste() {
        ((WordProcessor)wordProc).paste();

        return (true);
    }

    /**
     * Asks about saving only when changed is set. Yes saves on a background thread that closes the
     * frame only if the save succeeds; no closes at once without saving.
     */
    private void checkClose() {
        if (changed == true) {
            if (GUISystem.printBox(this, STR_QUESTION, STR_DO_YOU_WISH_TO_SAVE) == true) {
                new Thread(this, THREAD_SAVECONTENTANDEXIT).start();
            } else {
                windowClosing(null);
            }
        } else {
            windowClosing(null);
        }
    }

    /**
     * The title shows the draft's filename when there is one.
     */
    private void setDefaultTitle() {
        if ((document != null) && (document.getFilename() != null)) {
            setTitle(Str.getStr(STR_WORDPROCESSOR) + " - " + document.getFilename());
        } else {
            setTitle(Str.getStr(STR_WORDPROCESSOR));
        }
    }

    /////////////////////////////////////////////
    /////////////////////////////////////////////
    //                                        ///
    //   START Windows event handling code
    //                                        ///
    /////////////////////////////////////////////
    /////////////////////////////////////////////
    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Repaints the bars when the frame is activated; the null checks and catch cover activation
     * before the bars exist or after teardown.
     */
    public void windowActivated(WindowEvent e) {
        try {
            if (toolBar != null) {
                toolBar.repaint();

            }

            if (actionBar != null) {
                actionBar.repaint();

            }
        } catch (Exception ex) {
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    public void setStatus(String status) {
    }

    /**
     * Normalizes paragraph fonts after a new editor is made or content is loaded, since loaded
     * HTML can bring styles in Times fonts.
     */
    private void setPageLayout() {

        // goes through all of the paragraph styles & partially sets them up
        WPEnumeration wpEnum = ((WordProcessor)wordProc).enumerateParagraphStyles();
        ParagraphStyle style = null;

        while (wpEnum.hasMoreNames()) {
            style = ((WordProcessor)wordProc).findParagraphStyle(wpEnum.nextName());

            //replace Times fonts with Helvetica
            if (style.getFontName().indexOf("imes") >= 0) {
                style.setFontName("Helvetica");
            }
        }

        //body type should be helvetica
        style = ((WordProcessor)wordProc).findParagraphStyle("Body");

        // Body and the two list styles are forced to Helvetica if they exist, whatever font they
        // had.
        if (style != null) {
            style.setFontName("Helvetica");
        }

        //same for numbered and bulleted lists
        style = ((WordProcessor)wordProc).findParagraphStyle("OLLI");

        if (style != null) {
            style.setFontName("Helvetica");
        }

        style = ((WordProcessor)wordProc).findParagraphStyle("ULLI");

        if (style != null) {
            style.setFontName("Helvetica");
        }
    }

    public void HTMLGeneratorStatus(String status) {
    }

    /**
     * Reads the field chosen by fieldId (21 body, 10 additional info). Any other id, or a null
     * body, loads an empty string. The HTML is passed through prepareHTMLForEdit before the editor
     * receives it.
     */
    private void setContent() {
        String content = "";

        if (fieldId == 21) {
            DocumentBody body = document.getDocumentBody();

            if (body != null) {
                content = body.getBody();
            }
        }
        else if (fieldId == 10) {
            content = document.getAdditionalInfo();
        }

        ((WordProcessor)wordProc).setDocumentContentsAsHTML(WordProcUtil.prepareHTMLForEdit(document, content));

        //cleanup stuff so that editor looks nicer and functions correctly:
        setPageLayout();
    }

    public void setStatusValue(int value) {
    }

    public void setStatusMax(int max) {
    }

    public void setStatus(int status) {
        setStatus(Str.getStr(status));
    }

    /**
     * When a text element is at the caret it is turned into a green 14-point Helvetica comment and
     * a bookmark named "EditorComments-" plus milliseconds is inserted. Otherwise the user types a
     * comment, which is inserted through a temp file as a green anchor named with the user and
     * time.
     */
    private void insertEditorComments() {
        if (getCurSelectedText() == true) {
            curSelectedText.setFontName("Helvetica");
            curSelectedText.setTextColor(new Color(0, 150, 0));
            curSelectedText.setFontSize(14);

            ((WordProcessor)wordProc).insertBookmark("EditorComments-" + String.valueOf(System.currentTimeMillis()));
        } else {

            String comment = (new SingleEntryDlg(this, Str.getStr(STR_EDITOR_COMMENTS),
                    Str.getStr(STR_EDITOR_COMMENTS),
                    "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

            try {
                if (comment != null) {
                    // Both forms carry "EditorComments" in their names, which is the marker
                    // removeEditorComments searches for in the HTML.
                    String fileName = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR) + File.separator +
                            "editorComments.html";
                    FileUtil.saveFile(fileName,
                            "<a name=\"EditorComments (" + UserSystem.getUserName() + ") -" +
                                    System.currentTimeMillis() + "\">" +
                                    "<font face=\"Helvetica\" size=3 color=\"green\">" +
                                    comment + "</font>" +
                                    "</a>");

                    ((WordProcessor)wordProc).insertDocument("FILE:/" + fileName);
                }
            } catch (Exception ex) {
                LogSystem.log(LogSystem.LOG_ALWAYS, ex);
            }
        }
    }

    /**
     * Edits the whole document as an HTML string and reloads it once at the end. Each
     * "EditorComments" marker is cut out, with its surrounding anchor, only after the user
     * confirms that one.
     */
    private void removeEditorComments() {
        String html = null;
        setStatus(Str.getStr(STR_REMOVING_EDITOR_COMMENTS));

        try {
            html = ((WordProcessor)wordProc).getDocumentContentsAsHTML();

            if ((html != null) && (html.indexOf("EditorComments") >= 0)) {
                int startIndex = 0;
                int endIndex = 0;
                String sub1 = "";
                String sub2 = "";
                String commentText = "";

                while (html.indexOf("EditorComments", startIndex) >= 0) {
                    // The cut begins 9 characters before the marker and ends just past the next
                    // "</A>" (+4 is its length). Marker at 109 with "</A>" at 180 gives startIndex
                    // 100, endIndex 184, and html becomes html[0,100) + html[184,end).
                    startIndex = html.indexOf("EditorComments", startIndex) - 9;
                    endIndex = html.indexOf("</A>", startIndex) + 4;

                    sub1 = html.substring(0, startIndex);
                    sub2 = html.substring(endIndex, html.length());
                    commentText = html.substring(html.indexOf("\">", startIndex) + 2, endIndex - 4);

                    if (GUISystem.printBox(this, STR_QUESTION, STR_ARE_YOU_SURE_DELETE_EDITOR_COMMENTS) ==
                            true) {
                        // After a deletion startIndex is unchanged, so the next search starts
                        // where the removed span began.
                        html = sub1 + sub2;
                    } else {
                        // Moves the search past the marker just kept, so the next indexOf call does
                        // not find the same occurrence again.
                        startIndex += 19;
                    }
                }

                ((WordProcessor)wordProc).setDocumentContentsAsHTML(html);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }

        setStatus(null);
    }

    /**
     * Entering tag mode fills the text area with HTML generated from the editor; a null result
     * leaves the area's earlier text. Leaving clears the editor and loads the edited text through
     * prepareHTMLForEdit. A call for the mode already active does nothing.
     */
    private void editTags(boolean editTags) {
        if (editTags != editingTags) // do something
        {
            editingTags = editTags;

            if (editingTags == true) {
                String saveFileContent;

                LogSystem.log(LogSystem.LOG_INFORMATION, "CreatHTML - editTags");
                saveFileContent = WordProcUtil.createHTML(wordProc, document);

                ((CardLayout)cardPanel.getLayout()).show(cardPanel, "mle_EDITTAGS");
                pb_EDITTAGS.setText(Str.getStr(STR_EDIT_WYSIWYG));

                if (saveFileContent != null) {
                    mle_EDITTAGS.setText(saveFileContent);
                }
            } else {
                String content = mle_EDITTAGS.getText();

                pb_EDITTAGS.setText(Str.getStr(STR_EDITTAGS));
                ((CardLayout)cardPanel.getLayout()).show(cardPanel, "wordProc");
                ((WordProcessor)wordProc).clear();//clear before setting the new text
                content = WordProcUtil.prepareHTMLForEdit(document, content);
                ((WordProcessor)wordProc).setDocumentContentsAsHTML(content);
            }

            //force the panels and toolbars to refresh
            cardPanel.setVisible(false);
            cardPanel.setVisible(true);
            toolBarPanel.setVisible(false);
            toolBarPanel.setVisible(true);
            actionBar.setVisible(false);
            actionBar.setVisible(true);
            toolBar.setVisible(false);
            toolBar.setVisible(true);
            fontBar.setVisible(false);
            fontBar.setVisible(true);
        }
    }

    //Returns true if we are currently editing a particular document.
    public boolean isEditingDoc(DocumentDraft document) {
        // True when the given draft's doc indicator equals the one being edited.
        if (this.document.getDocInd() == document.getDocInd()) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * The image name is the graphic name plus the current date stamp with dots and dashes
     * stripped, so each stamping gets its own name. A null name does nothing, and failures are
     * logged.
     */
    public void stampGraphic(String graphicName) {
        try {
            if (graphicName != null) {
                String retStr = DateSystem.getDate(CDate.DATE_STAMP);
                String tempDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

                retStr = Text.replaceAllStrInStr(retStr, ".", "");
                retStr = Text.replaceAllStrInStr(retStr, "-", "");

                // The graphic is copied from the skin's folder to the temp directory given by
                // property 30 before it is inserted.
                StampedGraphicFactory.copyToTemp(graphicName);
                ((WordProcessor)wordProc).insertImage(graphicName + retStr,
                        "FILE:" + tempDir + File.separator + graphicName);
            }
        } catch (Exception ex) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex);
        }
    }

}
