/*
 * Edits an ordered vector of Title records in which the last element is treated as the default
 * title. A list shows the titles, and selecting one makes it currentTitle. The text field, doc
 * class panel, condition list and country panel are loaded from that title. saveData writes them
 * back before another title is selected, added or spell-checked. Reloads of the fields go through
 * run(), which is started either on a new thread or through SwingUtilities.invokeLater. Spell
 * checking is asynchronous: each spellCheckComplete callback advances spellIndex and starts the
 * next title, and the combined result is fired once every element has been checked.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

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
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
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
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.spell.SpellPanelListener;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TitleEditPanel extends EditPanel implements SpellPanelListener,
    Runnable, ListSelectionListener,
    AppConst, AvalonConst,
    ActionListener, KeyListener {

    private Dimension prefSize = new Dimension(400, 400);
    private JList lb_TITLES = null;
    private JTextField ef_TITLE = null;
    private JScrollPane scr_TITLES = null;
    private JTitle st_TITLES = null;
    private DocClassPanel docClassPanel = null;
    private JTitle st_TITLE_TEXT = null;
    private HotLinkButton pb_ADD_TITLE = null;
    private HotLinkButton pb_REMOVE_TITLE = null;
    private ButtonPanel buttonPanel = null;
    private HotLinkButton pb_TITLE_UP = null;
    private HotLinkButton pb_TITLE_DOWN = null;
    private CountrySelectPanel countrySelectPanel = null;
    private HotLinkButton pb_SET_DEFAULT = null;
    private DefaultListModel listModel = null;
    /**
     * This is the caller's vector, changed in place. Removed titles are only marked REC_DELETE and
     * stay in it.
     */
    private Vector titles = null;
    /**
     * Cached value, recomputed by getDefaultTitle each time it is used.
     */
    private Title defaultTitle = null;
    private Title currentTitle = null;
    private ConditionList conditionList = null;
    private ButtonPanel titleButtonPanel = null;
    /**
     * The title whose text is currently with the spell panel. replaceWord edits this title, not
     * currentTitle.
     */
    private Title spellCheckTitle = null;
    private JTabbedPane tabbedPane = null;
    private int spellIndex = 0;
    /**
     * OR of the error flags of every title checked so far in the current run.
     */
    private boolean spellErrors = false;
    private SpellPanel spellPanel = null;
    private int brandInd = 0;

    /**
     * titles may be null, in which case the list stays empty until setTitles or addTitle supplies
     * titles.
     */
    public TitleEditPanel(int brandInd, Vector titles) {
        super();
        this.brandInd = brandInd;
        this.titles = titles;
        initialize();
    }

    public TitleEditPanel(int brandInd) {
        super();
        this.brandInd = brandInd;
        initialize();
    }

    private void initialize() {
        // Uses the same mask and LENGTH_OA_TITLE limit as the new-title prompt in addTitle.
        ef_TITLE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_OA_TITLE), "", 0);
        st_TITLES = new JTitle(Str.getStr(STR_TITLES));
        st_TITLE_TEXT = new JTitle(Str.getStr(STR_TITLE_TEXT));
        pb_ADD_TITLE = new HotLinkButton(Str.getStr(STR_ADD_TITLE));
        pb_REMOVE_TITLE = new HotLinkButton(Str.getStr(STR_REMOVE_TITLE));
        buttonPanel = new ButtonPanel();
        lb_TITLES = new JList();
        pb_TITLE_UP = new HotLinkButton(Str.getStr(STR_UP));
        pb_TITLE_DOWN = new HotLinkButton(Str.getStr(STR_DOWN));
        scr_TITLES = new JScrollPane(lb_TITLES);
        docClassPanel = new DocClassPanel();
        conditionList = new ConditionList();
        titleButtonPanel = new ButtonPanel();
        countrySelectPanel = new CountrySelectPanel();
        pb_SET_DEFAULT = new HotLinkButton(Str.getStr(STR_SET_DEFAULT));

        setBackground(Color.white);

        // The model is kept in a field so refreshTitles and moveTitleInList can rebuild the list
        // directly.
        lb_TITLES.setModel(listModel = new DefaultListModel());
        st_TITLE_TEXT.setFont(FontSystem.smallTitleFont);
        st_TITLES.setFont(FontSystem.smallTitleFont);

        GUISystem.setPreferredButton(pb_ADD_TITLE);
        GUISystem.setPreferredButton(pb_REMOVE_TITLE);
        scr_TITLES.setBorder(GUISystem.blackBorder);

        buttonPanel.setBorder(GUISystem.grayBorder);
        buttonPanel.setBackground(new Color(230, 230, 230));
        buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
            ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

        titleButtonPanel.setBorder(GUISystem.grayBorder);
        titleButtonPanel.setBackground(new Color(230, 230, 230));
        titleButtonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
            ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

        pb_ADD_TITLE.addActionListener(this);
        pb_REMOVE_TITLE.addActionListener(this);
        lb_TITLES.addListSelectionListener(this);
        // Every key event in the field writes the text into currentTitle.
        ef_TITLE.addKeyListener(this);
        pb_TITLE_UP.addActionListener(this);
        pb_TITLE_DOWN.addActionListener(this);
        pb_SET_DEFAULT.addActionListener(this);

        setLayout(null);
        add(st_TITLES);
        add(scr_TITLES);
        titleButtonPanel.add(pb_TITLE_UP);
        titleButtonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
        titleButtonPanel.add(pb_TITLE_DOWN);
        add(titleButtonPanel);
        add(st_TITLE_TEXT);
        add(ef_TITLE);
        add(docClassPanel);
        add(buttonPanel);
        add(conditionList);
        add(countrySelectPanel);

        // Must run after pb_SET_DEFAULT exists. It enables Set Default only for a user who isBPM
        // for this brand.
        setBrandInd(brandInd);

        buttonPanel.add(pb_SET_DEFAULT);
        buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
        buttonPanel.add(pb_ADD_TITLE);
        buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
        buttonPanel.add(pb_REMOVE_TITLE);

        // Fills the list, then starts run() on a new thread. currentTitle is still null here, so
        // run() clears the fields.
        if (titles != null) {
            refreshTitles();
            new Thread(this).start();
        }
    }

    /**
     * With width 400, the full-width rows are 370 wide. The title label and field are 200 wide,
     * and docClassPanel sits at x 220, 150 wide and two rows high, beside both. The two lower
     * panels start at x 15 and x 200 and are each 180 wide.
     */
    public void doLayout() {
        Dimension size = getSize();
        int x = 15;
        int y = 0;
        int rowHeight = GUISystem.getRowHeight();
        int halfWidth = size.width / 2;

        y = 5;
        buttonPanel.setBounds(x, y, size.width - (x * 2), rowHeight);

        y += rowHeight + 5;
        st_TITLES.setBounds(x, y, size.width - (x * 2), rowHeight);

        y += rowHeight;
        scr_TITLES.setBounds(x, y, size.width - (x * 2), (rowHeight * 5));

        y += (rowHeight * 5) + 5;
        titleButtonPanel.setBounds(x, y, size.width - (x * 2), rowHeight);

        y += rowHeight + 10;

        st_TITLE_TEXT.setBounds(x, y, size.width - (x * 2) - 170, rowHeight);
        docClassPanel.setBounds(size.width - (x * 2) - 150, y, 150, rowHeight * 2);
        y += rowHeight;

        ef_TITLE.setBounds(x, y, size.width - (x * 2) - 170, rowHeight);
        y += rowHeight;

        // The condition list and the country panel split the remaining height into two
        // side-by-side columns.
        conditionList.setBounds(x, y, halfWidth - x - 5, size.height - y - 5);
        countrySelectPanel.setBounds(halfWidth, y, halfWidth - x - 5, size.height - y - 5);
    }

    /**
     * A null title clears the text, conditions and countries but leaves the doc class panel
     * unchanged. The method ends by refreshing the defaultTitle cache.
     */
    private void refreshData(Title title) {
        if (title != null) {
            ef_TITLE.setText(title.toString(1));
            docClassPanel.setDocClass(title.getDocClass());
            conditionList.setConditions(title.getConditions());
            countrySelectPanel.setCountryList(title.getCountryList());
        } else {
            ef_TITLE.setText("");
            conditionList.setConditions(null);
            countrySelectPanel.setCountryList(null);
        }
        getDefaultTitle();
    }

    /**
     * The default title is always the last one in the vector.
     */
    protected Title getDefaultTitle() {
        /* now get the last title */
        if ((titles != null) && (titles.size() > 0)) {
            defaultTitle = (Title) titles.elementAt(titles.size() - 1);
        } else {
            defaultTitle = null;
        }
        if (defaultTitle != null) {
            // Each call marks the default with string type 4, while refreshTitles gives every
            // other title type 1, so the default is rendered differently in the list.
            defaultTitle.setToStringType(4);
        }
        return defaultTitle;
    }

    /**
     * Saves the current title first, then prompts for text. When titles is null, the prompt asks
     * for a default title, since the first title becomes the last element. A null or empty answer
     * adds nothing and returns null.
     */
    private Title addTitle(AppDefaultWin parent) {
        Title title = null;
        String newTitle = null;

        saveData();
        newTitle = new SingleEntryDlg(parent,
            (titles == null) ? Str.getStr(STR_DEFAULT_TITLE) : Str.getStr(STR_TITLE),
            (titles == null) ? Str.getStr(STR_ENTER_DEFAULT_TITLE) : Str.getStr(STR_TITLE),
            "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_OA_TITLE)).getResult();
        // Any exception while the record is built or inserted is logged rather than thrown.
        if ((newTitle != null) && (newTitle.length() > 0)) {
            try {
                title = new Title(newTitle);
                title.setDocClass((TypeDocClassRec) TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
                title.setLanguage((TypeLanguageRec) TypeList.getInstance().objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE), TypeList.TYPE_LANGUAGE));
                title.setCountryList(
                    UserSystem.getUserCountries(UserSystem.getUserId()));
                if (titles == null) {
                    titles = new Vector(1, 1);
                }
                /* titles at the end of the vector are more important */
                titles.insertElementAt(title, 0);
                /* add it at the beginning */
                listModel.insertElementAt(title, 0);
                // The new title is inserted at index 0 of both the vector and the model, so an
                // existing default stays last.
                setCurrentTitle(title);
                refreshData(title);
                lb_TITLES.setSelectedValue(title, true);
            } catch (Exception e) {
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }
        }
        return title;
    }

    /**
     * Handles the panel's buttons by source. Each branch except Add needs a current title.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == pb_ADD_TITLE) {
            addTitle(GUISystem.getParentDefWin(this));

        } else if (e.getSource() == pb_REMOVE_TITLE) {
            if (currentTitle != null) {
                // The title is only marked for deletion, not taken out of the vector. currentTitle
                // is then cleared, and the thread run clears the fields.
                currentTitle.updateRecStatus(PersistentRec.REC_DELETE);
                currentTitle = null;
                refreshTitles();
                new Thread(this).start();
            }

        } else if (e.getSource() == pb_TITLE_UP) {
            if (currentTitle != null) {
                moveTitleUp();
            }
        } else if (e.getSource() == pb_TITLE_DOWN) {
            if (currentTitle != null) {
                moveTitleDown();
            }

        } else if (e.getSource() == pb_SET_DEFAULT) {
            if (currentTitle != null) {
                // Refreshes the cache so the old default can be demoted before currentTitle is
                // moved to the end, which makes it the new default.
                getDefaultTitle();
                defaultTitle.setToStringType(3);
                titles.removeElement(currentTitle);
                titles.addElement(currentTitle);
                refreshTitles();
            }
        }
    }

    /**
     * Rebuilds the model in vector order from QuestUtil.getValidData(titles). The text field is
     * cleared, but currentTitle is left as it is.
     */
    private void refreshTitles() {
        Vector v = QuestUtil.getValidData(titles);

        listModel.removeAllElements();

        if (v != null) {            
            /* default is last!! */
            getDefaultTitle();
            if (v != null) {
                int len = v.size();

                for (int i=0; i<len; i++) {
                    if (v.elementAt(i) != defaultTitle) {
                        ((Title)v.elementAt(i)).setToStringType(1);
                    }
                    listModel.add(listModel.getSize(), v.elementAt(i));
                }
            }
        }
        ef_TITLE.setText("");
        revalidate();
    }

    /**
     * A null or empty vector is ignored, and the previous titles are kept.
     */
    public void setTitles(Vector v) {
        if ((v != null) && (v.size() > 0)) {
            this.titles = v;
            refreshTitles();
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        // Waits until the selection stops adjusting, so that only the final selection is saved and
        // loaded.
        if (!e.getValueIsAdjusting()) {
            setCurrentTitle((Title) lb_TITLES.getSelectedValue());
        }
    }

    /**
     * All three key callbacks save the text and fire a change. keyReleased comes after the field
     * has taken the key, so the last write holds the final text.
     */
    public void keyTyped(KeyEvent e) {
        saveTitle();
        fireChangedEvent();
    }

    public void keyPressed(KeyEvent e) {
        saveTitle();
        fireChangedEvent();
    }

    public void keyReleased(KeyEvent e) {
        saveTitle();
        fireChangedEvent();
    }

    /**
     * Writes only the text. The list is repainted so that its entry shows the new text.
     */
    private void saveTitle() {
        if (currentTitle != null) {
            currentTitle.setTitle(ef_TITLE.getText());
            lb_TITLES.repaint();
        }
    }

    public boolean bookmark() {
        return false;
    }

    /**
     * Copies the panel's doc class, conditions and countries into the current title.
     */
    protected boolean saveData() {
        if (currentTitle != null) {
            currentTitle.setDocClass(docClassPanel.getDocClass());
            conditionList.saveConditions();
            currentTitle.setCountryList(countrySelectPanel.getCountryList());
        }
        // Returns true whether or not there is a current title.
        return true;
    }

    /**
     * Runs on a new thread or the event thread, as started by callers: it fires a change, then reloads the fields from
     * currentTitle.
     */
    public void run() {
        fireChangedEvent();
        refreshData(currentTitle);
    }

    public Dimension getPreferredSize() {
        return prefSize;
    }

    /**
     * The minimum size equals the fixed 400x400 preferred size.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Returns the live vector, which may be one created by addTitle.
     */
    protected Vector getTitleVec() {
        return titles;
    }

    private void moveTitleUp() {
        moveTitleInList(false);
    }

    public void moveTitleDown() {
        moveTitleInList(true);
    }

    /**
     * For example, with [A,B,C,D], D is the default. If B is current and moves down, con is 2, and
     * 2 < 3, so the vector becomes [A,C,B,D]. If C moves down, con is 3, which is not < 3, so
     * nothing moves into the default's slot. A moving up gives -1, which is rejected. rc counts
     * every element, including those marked deleted.
     */
    public void moveTitleInList(boolean down) {
        int rc = titles.indexOf(currentTitle);
        int con = 0;

        defaultTitle = getDefaultTitle();
        if (currentTitle == defaultTitle) {
            /* the default title is not moved */
            return;
        }
        if (down) {
            con = rc + 1;
        } else {
            con = rc - 1;
        }

        if ((con >= 0) && (con < titles.size() - 1)
            /* default title should always be off the hook */) {
            int i = 0;
            int max = titles.size();

            titles.removeElement(currentTitle);
            titles.insertElementAt(currentTitle, con);

            /* means refresh the jlist... */
            listModel.removeAllElements();
            // Rebuilds the model with valid() records only, then restores the selection. Restoring
            // the selection fires valueChanged.
            for (;i<max;i++) {
                if (!((PersistentRec)titles.elementAt(i)).valid()) {
                    continue;
                }
                listModel.add(listModel.getSize(), titles.elementAt(i));
            }
            lb_TITLES.setSelectedValue(currentTitle, true);
        }
    }
    
    /**
     * Precondition: every title must have a non-null country list, because removeElement is called
     * on each one. The country panel is then reloaded from currentTitle.
     */
    protected void removeCountryFromPanel(TypeCountryCodeRec countryRec) {
        if ((titles != null) && (titles.size() > 0)) {
            int len = titles.size();
            Vector v = null;
            
            for (int i=0;i<len;i++) {
                v = ((Title)titles.elementAt(i)).getCountryList();
                v.removeElement(countryRec);
                ((Title)titles.elementAt(i)).setCountryList(v);
            }
        }
        
        if (currentTitle != null) {
            countrySelectPanel.setCountryList(currentTitle.getCountryList());
        }
    }
    
    protected CountrySelectPanel getCountrySelectPanel() {
        return countrySelectPanel;
    }

    /**
     * Returns false at once. The real result arrives later through fireSpellCheckEvent. Every
     * element is checked, including titles marked deleted. A null or empty vector fires false
     * immediately.
     */
    protected boolean spellCheck(JTabbedPane tabbedPane, SpellPanel panel) {
        boolean mispelled = false;

        if ((titles != null) && (titles.size() > 0)) {
            this.tabbedPane = tabbedPane;
            this.spellPanel = panel;
            spellPanel.addSpellPanelListener(this);
            spellIndex = 0;
            spellErrors = false;
            spellCheck((Title) titles.elementAt(spellIndex));
        } else {
            fireSpellCheckEvent(false);
        }
        return mispelled;
    }
    /**
     * SendWords to the spellChecker
     */
    private boolean spellCheck(Title title) {
        boolean rc = false;

        spellCheckTitle = title;
        spellPanel.spellCheck(spellCheckTitle.toString(1));
        return rc;
    }

    public void spellCheckComplete(boolean errors) {
        spellIndex++;
        spellErrors = spellErrors || errors;
        // Stops once spellIndex reaches size. With 3 titles, indexes 0, 1 and 2 are checked, the
        // last (default) title too. The reported flag is set if any checked title had errors.
        if (spellIndex >= titles.size()) {
            // The listener is removed before the result is fired, so later spell panel events no
            // longer advance this panel.
            spellPanel.removeSpellPanelListener(this);
            fireSpellCheckEvent(spellErrors);
        } else {
            /* go on with the next title */
            spellCheck((Title) titles.elementAt(spellIndex));
        }
    }

    /**
     * Shows the tab that holds this panel and saves the current edits. It then makes the checked
     * title current and highlights the word's range in the text field. Range errors from the
     * selection are ignored.
     */
    public void spellCheckWord(String wrd, int start, int end) {
        tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(this));
        saveData();
        currentTitle = spellCheckTitle;
        refreshData(currentTitle);
        lb_TITLES.setSelectedValue(currentTitle, true);
        try {
            ef_TITLE.setSelectionStart(start);
            ef_TITLE.setSelectionEnd(end);
        } catch (Exception e) { }
            revalidate();
    }

    /**
     * Splices into spellCheckTitle's text. For "teh title" with word "teh", newWord "the" and
     * start 0, the result is "" + "the" + " title" = "the title". start + word.length() must lie
     * within the text, or substring throws.
     */
    public void replaceWord(String word, String newWord, int start) {
        ef_TITLE.getSelectionStart();
        String newText = spellCheckTitle.toString(1);

        newText = new StringBuffer(newText.substring(0, start)).append(newWord).
            append(newText.substring(start + word.length())).toString();
        spellCheckTitle.setTitle(newText);
        refreshData(spellCheckTitle);
        revalidate();
    }

    /**
     * Saves the previous title before switching. For the default title, only the text field stays
     * editable, and only for a BPM user. For other titles, all controls are enabled, and Set
     * Default is enabled only for a BPM user. The reload is queued on the event thread.
     */
    private void setCurrentTitle(Title title) {
        if (currentTitle != null) {
            saveData();
        }
        currentTitle = title;
        getDefaultTitle();
        if (title == defaultTitle) {
            ef_TITLE.setEnabled(UserSystem.getLoggedUserRec().isBPM(brandInd));
            docClassPanel.setEnabled(false);
            pb_TITLE_UP.setEnabled(false);
            pb_TITLE_DOWN.setEnabled(false);
            countrySelectPanel.setEnabled(false);
            conditionList.setEnabled(false);
            pb_SET_DEFAULT.setEnabled(false);
            pb_REMOVE_TITLE.setEnabled(false);
        } else {
            ef_TITLE.setEnabled(true);
            docClassPanel.setEnabled(true);
            pb_TITLE_UP.setEnabled(true);
            pb_TITLE_DOWN.setEnabled(true);
            countrySelectPanel.setEnabled(true);
            conditionList.setEnabled(true);
            pb_REMOVE_TITLE.setEnabled(true);
            pb_SET_DEFAULT.setEnabled(UserSystem.getLoggedUserRec().isBPM(brandInd));
        }
        SwingUtilities.invokeLater(this);   /* refresh the fields on the event thread */
    }

    public void setBrandInd(int brandInd) {
        // Only pb_SET_DEFAULT is updated here. The other controls take their state from
        // setCurrentTitle.
        boolean ed = UserSystem.getLoggedUserRec().isBPM(brandInd);

        this.brandInd = brandInd;
        pb_SET_DEFAULT.setEnabled(ed);
    }
}
