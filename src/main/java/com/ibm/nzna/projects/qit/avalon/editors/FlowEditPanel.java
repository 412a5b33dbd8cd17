/*
 * Edits the flow of a symptom draft, which is a graph of nodes and edge groups drawn by a
 * VisioPanel. A side column shows an option panel for the node that last received focus. Buttons
 * open popup menus whose items come back to actionPerformed, which adds nodes, removes the focused
 * node, sets the root or opens an editor for a clicked node. setSymptom must run before nodes are
 * added or removed, because those paths read the symptom's root and edge groups. Objects saved in
 * editors return through saveComplete and objects picked in the selection dialog return through
 * selectOAComplete, and both end in addNode.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.OAObject;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.ActionDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.gui.CreateObjectDlg;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOAListener;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Implements several listener interfaces so that the buttons, menu items, node clicks, the visio
 * panel, editor windows and the selection dialog all report back to this one panel.
 */
public class FlowEditPanel
extends JPanel
implements OASaveListener, Runnable, VisioListener, AvalonConst,
           SelectOAListener, AppConst, ActionListener {

    /**
     * run compares the current thread's name with this value to decide whether to rebuild the node
     * panel.
     */
    private static final String THREAD_PROCESS_NODE_FOCUS_RECEIVED = "TPNFR";

    /**
     * Replaced by setDataPanel, which removes the current scroll pane and wraps the given
     * component in a new one.
     */
    private JScrollPane dataScrollPanel = null;
    private JTitle st_TITLE = null;
    private VisioPanel visioPanel = null;

    /**
     * Popup menu items
     */
    private JMenuItem mnu_ADD_ACTION = null;
    private JMenuItem mnu_ADD_QUESTION = null;
    private JMenuItem mnu_ADD_SYMPTOM = null;
    private JMenuItem mnu_ADD_RESOLVED = null;
    private JMenuItem mnu_ADD_UNRESOLVED = null;
    private JMenuItem mnu_ADD_ACTION_LIST = null;
    private JMenuItem mnu_ADD_RETURN = null;
    private JMenuItem mnu_SET_ROOT = null;

    private HotLinkButton pb_ACTIONS = null;
    private HotLinkButton pb_REMOVE = null;
    private HotLinkButton pb_ADD = null;
    private ButtonPanel buttonPanel = null;
    private ButtonPanel nodeOutputPanel = null;
    private ButtonPanel edgePanel = null;
    private JLabel st_NODES = null;
    private JLabel stt_NODES = null;
    private JLabel st_EDGES = null;
    private JLabel stt_EDGES = null;
    /**
     * The owning symptom editor, passed as parent to every editor window opened here and asked
     * whether it is in full-screen mode before a node is edited.
     */
    private SymptomEditorPanel questPanel = null;
    private JScrollPane nodeScrollPanel = null;
    private JPanel nodePanel = null;
    /**
     * Built the first time a type 1 node gets focus and then reused, while symptomNodePanel below
     * is built anew on each focus and actionNodePanel is built once in initialize.
     */
    private QuestionNodePanel questionNodePanel = null;
    private ActionNodePanel actionNodePanel = null;
    private SymptomNodePanel symptomNodePanel = null;
    /**
     * Rebuilt each time the Add or Actions button is pressed, so it holds only the last menu
     * shown.
     */
    private JPopupMenu popupMenu = null;
    /**
     * symptom for the flow
     */
    private SymptomDraft symptom = null;
    /**
     * used to keep track the last node that
     * received focus so the the node option
     * panel can  be set
     */
    private ObjectNode focusNode = null;
    /**
     * Only stored and returned by this class and not read anywhere else in it.
     */
    private DraftEditPanel draftPanel = null;

    /**
     * Constructor for FlowEditPanel
     * @param questPanel symptomEditorPanel
     */
    public FlowEditPanel(SymptomEditorPanel questPanel) {
        super();

        this.questPanel = questPanel;
        // questPanel is assigned first, before the components are built.
        initialize();
    }

    /**
     * initilize all gui componets
     */
    private void initialize() {

        // Used as the text colour of the two counter captions.
        Color purple = new Color(128,0,128);

        // This first scroll pane is never added to the panel; setDataPanel at the end of
        // initialize removes the reference and wraps visioPanel in a fresh pane that is added.
        visioPanel = new VisioPanel();
        dataScrollPanel = new JScrollPane(visioPanel);
        st_TITLE = new JTitle();
        pb_ADD = new HotLinkButton(Str.getStr(STR_ADD));
        pb_REMOVE = new HotLinkButton(Str.getStr(STR_REMOVE));
        pb_ACTIONS = new HotLinkButton(Str.getStr(STR_ACTIONS));
        buttonPanel = new ButtonPanel();
        nodeOutputPanel = new ButtonPanel();
        edgePanel = new ButtonPanel();
        st_EDGES = new JLabel(Str.getStr(STR_EDGES) + ":");
        st_NODES = new JLabel(Str.getStr(STR_NODES) + ":");
        stt_EDGES = new JLabel("0");
        stt_NODES = new JLabel("0");
        // Built eagerly, unlike the question and symptom node panels, which are built when a node
        // of their type first gets focus.
        actionNodePanel = new ActionNodePanel();

        // Places an empty scroll pane in the left column so that doLayout has something to size
        // before any node gets focus; no revalidate is needed while the panel is still being
        // built.
        setNodePanel(null, false);
        // Asks the Swing viewport to scroll by copying the window area it already has instead of
        // repainting all of it.
        dataScrollPanel.getViewport().putClientProperty("EnableWindowBlit",
            Boolean.TRUE);

        this.setBackground(Color.white);
        st_EDGES.setOpaque(false);
        st_NODES.setOpaque(false);
        stt_NODES.setOpaque(false);
        stt_EDGES.setOpaque(false);

        st_EDGES.setForeground(purple);
        st_NODES.setForeground(purple);
        buttonPanel.setBackground(new Color(250,250,250));

        nodeOutputPanel.setBackground(Color.white);
        edgePanel.setBackground(Color.white);
        buttonPanel.setBorder(GUISystem.grayBorder);
        buttonPanel.setBackground(new Color(230,230,230));
        buttonPanel.setArrowImage(ImageSystem.getImageIcon(this,
                                                               ImageSystem.BUTTONPANEL_LEFT),
                                  (ImageSystem.getImageIcon(this,
                                                            ImageSystem.BUTTONPANEL_RIGHT)));

        edgePanel.setArrowImage(ImageSystem.getImageIcon(this,
            ImageSystem.BUTTONPANEL_LEFT),
            (ImageSystem.getImageIcon(this,
            ImageSystem.BUTTONPANEL_RIGHT)));

        nodeOutputPanel.setArrowImage(ImageSystem.getImageIcon(this,
            ImageSystem.BUTTONPANEL_LEFT),
            (ImageSystem.getImageIcon(this,
            ImageSystem.BUTTONPANEL_RIGHT)));

        // The buttons and the visio panel report to this panel: clicks go to actionPerformed and
        // node focus goes to nodeFocusReceived.
        pb_ADD.addActionListener(this);
        pb_REMOVE.addActionListener(this);
        pb_ACTIONS.addActionListener(this);
        visioPanel.addVisioListener(this);

        buttonPanel.add(pb_ADD);
        buttonPanel.add(new ToolBarSeparator(new Dimension(1,
            GUISystem.getRowHeight())));
        buttonPanel.add(pb_REMOVE);
        buttonPanel.add(new ToolBarSeparator(new Dimension(1,
            GUISystem.getRowHeight())));
        buttonPanel.add(pb_ACTIONS);
        buttonPanel.add(new ToolBarSeparator(new Dimension(1,
            GUISystem.getRowHeight())));

        // With no layout manager, every child is positioned by hand in doLayout.
        setLayout(null);
        add(buttonPanel);
        add(nodeOutputPanel);
        add(edgePanel);
        add(st_TITLE);
        nodeOutputPanel.add(st_NODES);
        nodeOutputPanel.add(stt_NODES);
        edgePanel.add(st_EDGES);
        edgePanel.add(stt_EDGES);

        // Passing visioPanel also enables the three buttons, because setDataPanel enables them
        // only when the shown panel is visioPanel.
        setDataPanel(visioPanel, false);
    }

    /**
     * do layout
     */
    public void doLayout() {
        // Lays out a button bar on top, a 200-pixel node column on the left, the data pane on the
        // right and two counter panels along the bottom. For a 800 by 600 panel with row height
        // 20, the bar is at (15,5) and 770 wide, y becomes 30, the data pane is at x 220 with size
        // 565 by 550, the node column is at x 15 with size 200 by 550, and the counters sit at y
        // 580 with x 220 and x 330.
        Dimension size = this.getSize();
        int rowHeight = GUISystem.getRowHeight();
        int y = 5;
        int x = 15;

        // With a null layout the base call places nothing; all bounds come from the lines below.
        super.doLayout();

        buttonPanel.setBounds(x, y, size.width - (x * 2), rowHeight);
        y += rowHeight + 5;

        dataScrollPanel.setBounds(x + 205, y,
                                  size.width - (x * 2) - 205,
                                  size.height - y - rowHeight);

        // nodeScrollPanel is replaced whenever a node gets focus, so its bounds are set here at
        // each layout and not once.
        if (nodeScrollPanel != null) {
            nodeScrollPanel.setBounds(x, y, 200, size.height - y - rowHeight);
        }

        nodeOutputPanel.setBounds(x + 205, size.height - rowHeight, 100,
                                  rowHeight);

        edgePanel.setBounds(x + 315, size.height - rowHeight, 100, rowHeight);
    }

    /**
     * handle events
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {

        // Dispatches on the event source. The menu items are rebuilt each time a popup opens, so
        // the identity tests compare against the items of the latest popup.
        if (e.getSource() == pb_ADD) {

            popupAddActions();

        }
        else if (e.getSource() == mnu_SET_ROOT) {

            // Set Root and Remove do nothing until a node has received focus.
            if (focusNode != null) {
                setRoot(focusNode);
            }

        }
        else if (e.getSource() == pb_ACTIONS) {

            popupActions();

        }
        else if (e.getSource() == mnu_ADD_QUESTION) {

            addQuestion();

        }
        else if (e.getSource() == mnu_ADD_ACTION) {

            addAction();

        }
        else if (e.getSource() == mnu_ADD_SYMPTOM) {

            addSymptom();

        }
        else if (e.getSource() == mnu_ADD_ACTION_LIST) {

            // The menu items for plain nodes create nodes with no attached object and no filter
            // warning: action list gives type 6, resolved 3, unresolved 4 and return 5.
            addNode(null, new Node((short) 6),
                    false);

        }
        else if (e.getSource() == mnu_ADD_RESOLVED) {

            addNode(null, new Node((short) 3), false);

        }
        else if (e.getSource() == mnu_ADD_UNRESOLVED) {

            addNode(null, new Node((short) 4),
                    false);

        }
        else if (e.getSource() == mnu_ADD_RETURN) {

            addNode(null, new Node((short) 5), false);

        }
        else if (e.getSource() == pb_REMOVE) {

            if (focusNode != null) {
                removeNode(focusNode);
            }

        }
        else if (e.getSource() instanceof ObjectNode) {
            // A click on a node opens an editor for it. In full-screen mode the user is asked
            // first, and the full screen is closed only if they agree; if they decline, nothing is
            // opened.
            boolean allowEdit = true;

            if (questPanel.getFullScreen()) {
                allowEdit = GUISystem.printBox(GUISystem.getParentDefWin(this),
                    Str.getStr(STR_QUESTION), Str.getStr(STR_CANNOT_EDIT_NODE_FULL_SCREEN_CLOSE));

                if (allowEdit) {
                    questPanel.closeFullScreen();
                }
            }

            if (allowEdit) {
                // A node's draft object is edited in preference to its published object when both
                // exist.
                if (((ObjectNode) e.getSource()).getDraftObject() != null) {
                    edit(((ObjectNode) e.getSource()).getDraftObject());
                }
                else {
                    edit(((ObjectNode) e.getSource()).getObject());
                }
            }
        }
    }

    /**
     * does the work of adding a node
     * @param oaObject OAObject
     * @param node Node
     * @param showWarning boolean
     * @return ObjectNode
     */
    public ObjectNode addNode(OAObject oaObject, Node node, boolean showWarning) {

        // Returns the new ObjectNode, or null when the user declines to add a node that the flow
        // filter hides.
        ObjectNode objectNode = null;
        boolean addNode = true;

        // The filter check runs only for nodes carrying an object and only when the caller asks
        // for the warning; plain nodes skip it.
        if ( (oaObject != null) && showWarning) {
            // The flow filter property must hold a FlowEditorFilter, or the cast fails.
            FlowEditorFilter filter = (FlowEditorFilter) PropertySystem.get(
                PROPERTY_FLOW_FILTER);
            boolean show = false;

            /**
             * check to see if the selected object has the same country and
             * document class as the current view
             */
            show = (filter.showCountry(oaObject.getCountryList())
                    &&
                    filter.showDocClass(oaObject.getDocClass().getInd()));
            // The object is shown only when both its country list and its document class pass the
            // filter; otherwise the user confirms the add.
            if (!show) {
                addNode = GUISystem.printBox(GUISystem.getParentDefWin(this),
                                                STR_QUESTION,
                                                STR_NODE_BEING_ADDED_IS_FILTERED_OUT_STILL_ADD);
            }
        }

        if (addNode) {
            // visioPanel creates the on-screen node for the model node, and this panel then
            // listens for clicks on it.
            objectNode = visioPanel.addNode(node);
            objectNode.addActionListener(this);

            /* keep these associations in memory */
            if ( (oaObject instanceof Question) ||
                (oaObject instanceof Action) ||
                (oaObject instanceof Symptom)) {
                objectNode.setOAObject(oaObject);
            }

            // Because the conditions are evaluated left to right, the user is asked about making
            // this node the root only for a question added while the symptom has no root yet; a
            // yes sets both the model root and the node's root flag.
            if ( (oaObject instanceof Question) &&
                (symptom.getRootNode() == null) &&
                (GUISystem.printBox(GUISystem.getParentDefWin(this),
                                       Str.getStr(STR_QUESTION),
                                       Str.getStr(STR_NO_ROOT_SET_NOW)))) {
                symptom.setRootNode(node);
                objectNode.setRoot(true);
            }

            // The counters are refreshed so the node count includes the new node.
            refreshData();
            invalidate();
            this.repaint();
        }
        return objectNode;
    }

    /**
     * adds a list of nodes
     * @param vector Vector
     */
    public void addNodes(Vector vector) {

        // visioPanel builds the on-screen nodes for the vector; a null result adds no listeners,
        // but the counters are still refreshed.
        Vector objectNodes = null;

        objectNodes = visioPanel.addNodes(vector);

        if (objectNodes != null) {
            int size = objectNodes.size();
            ObjectNode objectNode = null;

            for (int i = 0; i < size; i++) {
                objectNode = (ObjectNode) objectNodes.elementAt(i);
                objectNode.addActionListener(this);
            }
        }

        refreshData();
        invalidate();
        this.repaint();
    }

    /**
     * are the grids painted ?
     * @return boolean
     */
    public boolean getPaintGrid() {
        return visioPanel.getPaintGrid();
    }

    /**
     * paint the grid ?
     * @param grid boolean
     */
    public void setPaintGrid(boolean grid) {
        visioPanel.setPaintGrid(grid);
    }

    /**
     * refresh the data displayed
     */
    public void refreshData() {
        // Only the counters and the title are refreshed.
        refreshCounters();
    }

    /**
     * adds a question to the symptom
     */

    private void addQuestion() {

        // The create dialog's result picks the path: 1 opens an empty question editor whose save
        // returns through saveComplete, 2 reads the chosen existing question from the cache and
        // adds it with the filter warning, 3 opens the selection dialog whose result returns
        // through selectOAComplete, and any other result does nothing.
        CreateObjectDlg createDlg = new CreateObjectDlg(GUISystem.
            getParentDefWin(this)); //new create question dlg
        QuestionEditorPanel editPanel = null;
        Question question = null;
        SelectOADlg selectOADlg = null;

        int result = createDlg.getResult();

        switch (result) {
            case 1:
                editPanel = new QuestionEditorPanel(questPanel);
                editPanel.addOASaveListener(this);
                WindowSystem.createPanel(editPanel);
                break;

            case 2:
                question = AvalonCache.readQuestion(createDlg.getExistingInd());
                new Node(question);

                if (question != null) {
                    addNode(question, new Node(question), true);
                }

                break;

            case 3:
                selectOADlg = new SelectOADlg();
                selectOADlg.getInstance().setView(SelectOADlg.VIEW_QUESTION);
                selectOADlg.getInstance().addSelectOAListener(this);
                break;

            default:
                break;
        }
    }

    /**
     * adds an action to the symptom
     */

    private void addAction() {

        // Same three paths as addQuestion, for actions.
        CreateObjectDlg createDlg = new CreateObjectDlg(GUISystem.
            getParentDefWin(this)); //new create action dlg
        ActionEditorPanel editPanel = null;
        Action action = null;
        SelectOADlg selectOADlg = null;

        int result = createDlg.getResult();

        switch (result) {
            case 1:
                editPanel = new ActionEditorPanel(questPanel);
                editPanel.addOASaveListener(this);
                WindowSystem.createPanel(editPanel);
                break;

            case 2:
                action = AvalonCache.readAction(createDlg.getExistingInd());

                if (action != null) {
                    addNode(action, new Node(action), true);
                }

                break;

            case 3:
                selectOADlg = new SelectOADlg();
                selectOADlg.getInstance().setView(SelectOADlg.VIEW_ACTION);
                selectOADlg.getInstance().addSelectOAListener(this);
                break;

            default:
                break;
        }
    }

    /**
     * adds a symptom to the symptom
     */

    private void addSymptom() {

        // Same three paths as addQuestion, for symptoms.
        CreateObjectDlg createDlg = new CreateObjectDlg(GUISystem.
            getParentDefWin(this)); //new create symptom dlg
        SymptomEditorPanel editPanel = null;
        // This local shadows the field of the same name, so the flow's own symptom draft is not
        // touched here.
        Symptom symptom = null;
        SelectOADlg selectOADlg = null;

        int result = createDlg.getResult();

        switch (result) {
            case 1:
                editPanel = new SymptomEditorPanel(questPanel);
                editPanel.addOASaveListener(this);
                WindowSystem.createPanel(editPanel);
                break;

            case 2:
                symptom = AvalonCache.readSymptom(createDlg.getExistingInd());

                if (symptom != null) {
                    addNode(symptom, new Node(symptom), true);
                }

                break;

            case 3:
                selectOADlg = new SelectOADlg();
                selectOADlg.getInstance().setView(SelectOADlg.VIEW_SYMPTOM);
                selectOADlg.getInstance().addSelectOAListener(this);
                break;

            default:
                break;
        }
    }

    /**
     * called when the select OA window is closed
     * @param vec Vector
     */
    public void selectOAComplete(Vector vec) {

        // Each selected record is read from the cache by its index according to its record type
        // and added with the filter warning. Record types not listed are skipped, and a declined
        // add places null in the vector. An empty or null selection does nothing.
        if ( (vec != null) && (vec.size() > 0)) {
            int size = vec.size();
            Vector objectNodeVec = new Vector(size);

            for (int i = 0; i < size; i++) {
                if (vec.elementAt(i) instanceof QuestionDisplayRec) {
                    Question question = AvalonCache.readQuestion( ( (
                        QuestionDisplayRec)
                        vec.elementAt(i)).getQuestionInd());
                    objectNodeVec.addElement(addNode(question, new Node(question),
                        true));
                }
                else if (vec.elementAt(i) instanceof QuestionDraftDisplayRec) {
                    QuestionDraft questionDraft = AvalonCache.readQuestionDraft( ( (
                        QuestionDraftDisplayRec) vec.elementAt(i)).getQuestionInd());
                    objectNodeVec.addElement(addNode(questionDraft, new Node(
                        questionDraft), true));
                }
                else if (vec.elementAt(i) instanceof ActionDisplayRec) {
                    Action action = AvalonCache.readAction( ( (
                        ActionDisplayRec)
                        vec.elementAt(i)).getActionInd());
                    objectNodeVec.addElement(addNode(action, new Node(action),
                        true));
                }
                else if (vec.elementAt(i) instanceof ActionDraftDisplayRec) {
                    ActionDraft actionDraft = AvalonCache.readActionDraft( ( (
                        ActionDraftDisplayRec)
                        vec.elementAt(i)).getActionInd());
                    objectNodeVec.addElement(addNode(actionDraft, new Node(
                        actionDraft), true));
                }
                else if (vec.elementAt(i) instanceof SymptomDisplayRec) {
                    Symptom symptom = AvalonCache.readSymptom( ( (
                        SymptomDisplayRec)
                        vec.elementAt(i)).getSymptomInd());
                    objectNodeVec.addElement(addNode(symptom, new Node(symptom),
                        true));
                }

                else if (vec.elementAt(i) instanceof SymptomDraftDisplayRec) {
                    SymptomDraft symptomDraft = AvalonCache.readSymptomDraft( ( (
                        SymptomDraftDisplayRec)
                        vec.elementAt(i)).getSymptomInd());
                    objectNodeVec.addElement(addNode(symptomDraft, new Node(
                        symptomDraft), true));
                }
            }

            // Spreads the new nodes diagonally so they do not stack on one spot.
            cascadeObjectNodes(objectNodeVec);
        }
    }

    /**
     * removes all nodes from the symptom
     */
    public void removeAll() {

        // Clears only the drawing; the symptom draft keeps its nodes and edge groups.
        visioPanel.removeAll();
        refreshData();
    }

    /**
     * sets the symptom and add any its items
     * @param symptom SymptomDraft
     */
    public void setSymptom(SymptomDraft symptom) {

        // Order matters: database keys are assigned to the draft before the visio panel reads it,
        // old nodes are cleared, and listeners can be attached only after setSymptom has created
        // the new on-screen nodes.
        this.symptom = symptom;
        this.symptom.assignDatabaseKeys();
        visioPanel.removeAll();
        visioPanel.setSymptom(symptom);
        //add the node action listeners
        addActionListenerToObjectNodes(visioPanel.getObjectNodes());
    }

    /**
     * gets default title
     * @return String
     */
    private String getDefaultTitle() {
        // Returns the last title in the symptom's title list, or an empty string when no symptom
        // is set.
        String retStr = "";

        if (symptom != null) {
            Vector titles = symptom.getSymptomTitles();
            retStr = ( (SymptomTitle) titles.elementAt(titles.size() - 1)).
                getTitle();
        }
        return retStr;
    }

    /**
     * set the panel to hold the question or action panels
     * @param panel JComponent
     * @param revalidate boolean
     */

    private void setNodePanel(JComponent panel, boolean revalidate) {
        
        // Removes the previous left-column pane before adding a new one, so only one node pane is
        // ever a child; a null panel gives an empty pane.
        if (this.nodeScrollPanel != null){
            remove(nodeScrollPanel);
            this.nodeScrollPanel = null;
        }

        if (panel != null) {
            nodeScrollPanel = new JScrollPane(panel);
        }
        else {
            nodeScrollPanel = new JScrollPane();
        }

        // The pane gets its bounds at the next doLayout; revalidate schedules that layout when the
        // panel is already showing.
        nodeScrollPanel.setBorder(GUISystem.blackBorder);
        add(nodeScrollPanel);

        if (revalidate) {
            revalidate();
        }


    }

    /**
     * sets the panel that holds the data
     * @param panel Component
     * @param revalidate boolean
     */
    protected void setDataPanel(Component panel, boolean revalidate) {

        // Swaps the right-hand pane in the same way as setNodePanel.
        if (dataScrollPanel != null) {
            remove(dataScrollPanel);
            dataScrollPanel = null;
        }

        if (panel != null) {
            dataScrollPanel = new JScrollPane(panel);
        }
        else {
            dataScrollPanel = new JScrollPane();
        }

        //paints the border around the panel
        dataScrollPanel.setBorder(GUISystem.blackBorder);
        dataScrollPanel.setOpaque(false);
        add(dataScrollPanel);

        if (revalidate) {
            revalidate();
        }

        // The buttons, and the parent container if there is one, are enabled only while the flow
        // drawing itself is shown, so nodes cannot be added or removed while another component
        // fills the pane.
        pb_ADD.setEnabled( (panel == visioPanel) );
        pb_REMOVE.setEnabled( (panel == visioPanel));
        pb_ACTIONS.setEnabled( (panel == visioPanel));

        if (getParent() != null) {
            getParent().setEnabled( (panel == visioPanel));
        }
    }

    /**
     * handles the a nodes receiving focus
     * @param objectNode ObjectNode
     */
    public void nodeFocusReceived(ObjectNode objectNode) {

        // A repeated focus on the same node is ignored, so the option panel is not rebuilt on
        // every click.
        if (objectNode != focusNode) {
            focusNode = objectNode;

            // The work is queued on the event dispatch thread, where the node panel is rebuilt.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    processNodeFocusReceived();
                }
            });

        }
    }

    /**
     * process what has happen when a node received focus
     */
    private void processNodeFocusReceived() {

        // Picks the option panel by node type: 0 gets the action panel, 1 the question panel, 2 a
        // new symptom panel, and any other type an empty pane. For each, the node is set first,
        // then the panel is placed, then it refreshes.
        switch (focusNode.getNode().getNodeType()) {
            case 0:
                actionNodePanel.setNode(focusNode);
                setNodePanel(actionNodePanel, true);
                actionNodePanel.refresh();
                break;
            case 1:
                // The question panel is built on first use and then reused, keeping the symptom
                // it was built with; the symptom panel is built anew for each focused node.
                if (questionNodePanel == null) {
                    questionNodePanel = new QuestionNodePanel(this,
                        visioPanel, symptom);
                }

                questionNodePanel.setNode(focusNode);
                setNodePanel(questionNodePanel, true);
                questionNodePanel.refresh();
                break;

            case 2:
                symptomNodePanel = new SymptomNodePanel(this, focusNode,
                    symptom);
                setNodePanel(symptomNodePanel, true);
                symptomNodePanel.refresh();
                break;

            default:
                setNodePanel(null, true);
        }
    }

    /**
     * retuns all the nodes of this viso panel
     * @return Vector
     */

    protected Vector getNodes() {
        // Returns the visio panel's model nodes, as opposed to getObjectNodes, which returns the
        // on-screen nodes.
        return visioPanel.getNodes();
    }

    /**
     * get all Object Nodes (used to save all objects in the panel)
     * @return Vector
     */
    protected Vector getObjectNodes() {
        // Returns a shallow copy of the visio panel's vector, so callers can loop over it while
        // nodes are added or removed.
        return (Vector) visioPanel.getObjectNodes().clone();
    }

    /**
     * adds a node for the saved object
     * @param panel OAEditorPanel
     * @param object Object
     * @param published boolean
     */
    public void saveComplete(OAEditorPanel panel, Object object,
                             boolean published) {

        // The saved object is added as a new node with the filter warning. Editors opened on
        // existing nodes report to the node instead, so only new objects arrive here. A draft
        // that was published is added as the published object: only its database row holds the
        // active ind the publish gave it.
        OAObject oaObject = (OAObject) object;

        // The draft is read back from the database in the current language, its active index is
        // taken, and the published object is read from the cache.
        if (published && object instanceof QuestionDraft) {
            oaObject = AvalonCache.readQuestion(((QuestionDraft) QuestionDraft.readFromDatabase(
                oaObject.getInd(), PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE))).getActiveQuestionInd());
        }
        else if (published && object instanceof ActionDraft) {
            oaObject = AvalonCache.readAction(((ActionDraft) ActionDraft.readFromDatabase(
                oaObject.getInd(), PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE))).getActiveActionInd());
        }
        addNode(oaObject, new Node(oaObject), true);

    }

    /**
     * returns the object nodes whose active object ind matches activeInd
     * @param type int
     * @param activeInd int
     * @return Vector
     */
    public Vector getNodesFromActiveInd(int type, int activeInd) {

        // Only nodes of type 0, 1 or 2 are examined, and for type 3, 4 or 5 each of them is
        // matched on its active object index alone. Any other type returns an empty vector. For
        // example, type 4 with index 42 returns every type 0–2 node whose active index is 42. The
        // result is never null.
        Vector retVec = new Vector(1);
        Vector objectNodes = visioPanel.getObjectNodes();

        if (objectNodes != null && objectNodes.size() > 0) {
            int size = objectNodes.size();
            Node node = null;
            ObjectNode objectNode = null;
            int currentType = 0;

            for (int i = 0; i < size; i++) {
                objectNode = (ObjectNode) objectNodes.elementAt(i);
                node = objectNode.getNode();
                currentType = node.getNodeType();

                // The node's own type is not compared with the type argument; the argument only
                // decides whether the index test runs.
                if ( (currentType == 1) ||
                    (currentType == 0) ||
                    (currentType == 2)) {
                    switch (type) {
                        case 3:
                            if (node.getActiveObjectInd() == activeInd) {
                                retVec.addElement(objectNode);
                            }
                            break;

                        case 4:
                            if (node.getActiveObjectInd() == activeInd) {
                                retVec.addElement(objectNode);
                            }
                            break;

                        case 5:
                            if (node.getActiveObjectInd() == activeInd) {
                                retVec.addElement(objectNode);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
            return retVec;
        }
        return retVec;
    }

    /**
     * returns the object nodes whose draft object ind matches activeInd
     * @param type int
     * @param activeInd int
     * @return Vector
     */
    public Vector getNodesFromDraftInd(int type, int activeInd) {

        // Same search as getNodesFromActiveInd, but types 7, 8 and 9 match on the draft object
        // index instead.
        Vector retVec = new Vector(1);
        Vector objectNodes = visioPanel.getObjectNodes();

        if (objectNodes != null && objectNodes.size() > 0) {
            int size = objectNodes.size();
            Node node = null;
            ObjectNode objectNode = null;
            int currentType = 0;

            for (int i = 0; i < size; i++) {
                objectNode = (ObjectNode) objectNodes.elementAt(i);
                node = objectNode.getNode();
                currentType = node.getNodeType();

                if ( (currentType == 1) ||
                    (currentType == 0) ||
                    (currentType == 2)) {
                    switch (type) {
                        case 7:
                            if (node.getDraftObjectInd() == activeInd) {
                                retVec.addElement(objectNode);
                            }
                            break;

                        case 8:
                            if (node.getDraftObjectInd() == activeInd) {
                                retVec.addElement(objectNode);
                            }
                            break;

                        case 9:
                            if (node.getDraftObjectInd() == activeInd) {
                                retVec.addElement(objectNode);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
            return retVec;
        }
        return retVec;
    }

    /**
     * are the titles painted ?
     * @return boolean
     */
    public boolean getPaintTitles(){
        // Delegates to the visio panel, which owns the paint flag.
        return this.visioPanel.getPaintTitles();
    }

    /**
     * paint titles ?
     * @param paintTitles boolean
     */
    public void setPaintTitles(boolean paintTitles){
        this.visioPanel.setPaintTitles(paintTitles);
    }

    /**
     * set the data panel to default
     */
    public void setDefaultDataPanel() {
        setDataPanel(visioPanel, true);
    }

    /**
     * print the panel to a printer
     * @param printJob PrintJob
     */
    public void printToPrinter(PrintJob printJob) {

        // Printing is done entirely by the visio panel.
        visioPanel.printToPrinter(printJob);
    }

    /**
     * remove the node from the visio panel and its
     * associated edges
     * @param node ObjectNode
     */

    private void removeNode(ObjectNode node) {

        /**
         * check to see if the objectNode is the
         * root node then do not allow to be removed
         */

        if (symptom.getRootNode() != node.getNode()) {

            // The model node and its edge groups are marked with the delete status, not taken out
            // of the symptom, so a later save can act on the marks; only the on-screen node is
            // removed.
            node.getNode().updateRecStatus(PersistentRec.REC_DELETE);

            // Edge groups at both ends of the node are marked, so no edge is left pointing at the
            // deleted node.
            removeEdgeGroups(AvalonUtil.getHeadEdgeGroups(node.getNode(),
                symptom));

            removeEdgeGroups(AvalonUtil.getTailEdgeGroups(node.getNode(),
                symptom));

            visioPanel.remove(node);
            // Painting is turned off as well, in addition to removing the node from the visio
            // panel.
            node.setPaint(false);
            /**
             * need to refresh counters caused by deletion of a step
             */
            refreshCounters();

            invalidate();
            this.repaint();
        }
        else {
            // The root is compared by reference with the node's model node, and removing it is
            // refused with a message.
            GUISystem.printBox(GUISystem.getParentDefWin(this),
                               STR_INFO,
                               STR_CANNOT_REMOVE_ROOT_NODE);
        }
    }

    /**
     * marks the edge groups as deleted
     * @param edgeGroups Vector
     */
    private void removeEdgeGroups(Vector edgeGroups) {

        // A null or empty vector does nothing.
        if (edgeGroups != null && edgeGroups.size() > 0) {
            int size = edgeGroups.size();

            for (int i = 0; i < size; i++) {
                ( (EdgeGroup) edgeGroups.elementAt(i)).updateRecStatus(
                    PersistentRec.REC_DELETE);
            }
            return;
        }

    }

    /**
     * refresh the edge and step count
     */

    protected void refreshCounters() {
        // The counts come from the visio panel, and the title is reset to the symptom's last
        // title.
        stt_EDGES.setText("" + visioPanel.getEdgeGroupCount());
        stt_NODES.setText("" + visioPanel.getNodeCount());
        st_TITLE.setText(getDefaultTitle());
    }

    /**
     * opens an editor for the object
     * @param object Object
     */
    private void edit(Object object) {
        // Dispatches on the object's class to the matching editor; any exception is logged and no
        // editor opens.
        try {
            if ( (object instanceof QuestionDraft) ||
                (object instanceof Question)) {
                editQuestion(object);
            }
            else if ( (object instanceof ActionDraft) ||
                     (object instanceof Action)) {
                editAction(object);
            }
            else if ( (object instanceof Symptom) ||
                     (object instanceof SymptomDraft)) {
                editSymptom(object);
            }
        }
        catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
    }

    /**
     * open an editor for the question
     * @param object Object
     */
    private void editQuestion(Object object) {
        try {
            // A draft opens its editor by draft index. A published question first looks up its
            // draft through OASQL and opens nothing if none comes back. In both cases the focused
            // node is registered as save listener, so the result goes to that node and not to
            // saveComplete.
            if (object instanceof QuestionDraft) {
                QuestionEditorPanel editPanel = new QuestionEditorPanel(
                    questPanel,
                    ( (QuestionDraft) object).getInd());

                editPanel.addOASaveListener(this.focusNode);
                WindowSystem.createPanel(editPanel);
            }
            else if (object instanceof Question) {
                QuestionDraft questionDraft = null;
                int questionInd = ( (Question) object).getInd();
                questionDraft = OASQL.getQuestionDraft(GUISystem.getParentDefWin(
                    this),
                    questionInd, 2);

                if (questionDraft != null) {
                    QuestionEditorPanel editPanel = new QuestionEditorPanel(
                        questPanel,
                        questionDraft);
                    editPanel.addOASaveListener(this.focusNode);
                    WindowSystem.createPanel(editPanel);
                }
            }
        }
        catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * open an editor for the action
     * @param object Object
     */
    private void editAction(Object object) {
        try {
            // Same two paths as editQuestion, for actions.
            if (object instanceof ActionDraft) {
                ActionEditorPanel editPanel = new ActionEditorPanel(
                    questPanel,
                    ( (ActionDraft) object).getInd());

                editPanel.addOASaveListener(this.focusNode);
                WindowSystem.createPanel(editPanel);
            }
            else if (object instanceof Action) {
                ActionDraft actionDraft = null;
                int actionInd = ( (Action) object).getInd();
                actionDraft = OASQL.getActionDraft(GUISystem.getParentDefWin(
                    this),
                    actionInd, 2);

                if (actionDraft != null) {
                    ActionEditorPanel editPanel = new ActionEditorPanel(
                        questPanel,
                        actionDraft);
                    editPanel.addOASaveListener(this.focusNode);
                    WindowSystem.createPanel(editPanel);
                }
            }
        }
        catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * open an editor for the symptom
     * @param object Object
     */
    private void editSymptom(Object object) {
        try {
            // Same two paths as editQuestion, for symptoms.
            if (object instanceof SymptomDraft) {
                SymptomEditorPanel editPanel = new SymptomEditorPanel(
                    questPanel,
                    ( (SymptomDraft) object).getInd());

                editPanel.addOASaveListener(this.focusNode);
                WindowSystem.createPanel(editPanel);
            }
            else if (object instanceof Symptom) {
                SymptomDraft symptomDraft = null;
                int symptomInd = ( (Symptom) object).getInd();
                symptomDraft = OASQL.getSymptomDraft(GUISystem.getParentDefWin(
                    this),
                    symptomInd, 2);

                if (symptomDraft != null) {
                    SymptomEditorPanel editPanel = new SymptomEditorPanel(questPanel,
                        symptomDraft);
                    editPanel.addOASaveListener(this.focusNode);
                    WindowSystem.createPanel(editPanel);
                }
            }
        }
        catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * create the Add button popup menu
     */

    private void popupAddActions() {

        // Every item is built anew with this panel as listener. The menu opens in buttonPanel
        // coordinates 5 pixels left of the button and one pixel above its bottom edge; a button at
        // x 40 with height 20 puts it at (35,19).
        Dimension size = pb_ADD.getSize();
        Point loc = pb_ADD.getLocation();

        Color gray = new Color(230, 230, 230);

        mnu_ADD_ACTION = new JMenuItem(Str.getStr(STR_ACTION),
                                       ImageSystem.getImageIcon(this,
            ImageSystem.ACTION_SMALL));
        mnu_ADD_QUESTION = new JMenuItem(Str.getStr(STR_QUESTION),
                                         ImageSystem.getImageIcon(this,
            ImageSystem.QUESTION_SMALL));
        mnu_ADD_SYMPTOM = new JMenuItem(Str.getStr(STR_SYMPTOM),
                                        ImageSystem.getImageIcon(this,
            ImageSystem.SYMPTOM_SMALL));
        mnu_ADD_RESOLVED = new JMenuItem(Str.getStr(STR_RESOLVED));
        mnu_ADD_UNRESOLVED = new JMenuItem(Str.getStr(STR_UNRESOLVED));
        mnu_ADD_ACTION_LIST = new JMenuItem(Str.getStr(STR_ACTION_LIST));
        mnu_ADD_RETURN = new JMenuItem(Str.getStr(STR_RETURN));

        mnu_ADD_QUESTION.setBackground(gray);
        mnu_ADD_ACTION.setBackground(gray);
        mnu_ADD_SYMPTOM.setBackground(gray);
        mnu_ADD_RESOLVED.setBackground(gray);
        mnu_ADD_UNRESOLVED.setBackground(gray);
        mnu_ADD_ACTION_LIST.setBackground(gray);
        mnu_ADD_RETURN.setBackground(gray);
        mnu_ADD_QUESTION.addActionListener(this);
        mnu_ADD_ACTION.addActionListener(this);
        mnu_ADD_SYMPTOM.addActionListener(this);
        mnu_ADD_ACTION_LIST.addActionListener(this);
        mnu_ADD_RETURN.addActionListener(this);
        mnu_ADD_RESOLVED.addActionListener(this);
        mnu_ADD_UNRESOLVED.addActionListener(this);

        // The order shown in the menu is not the order in which the items were created above.
        popupMenu = new JPopupMenu();
        popupMenu.add(mnu_ADD_ACTION);
        popupMenu.add(mnu_ADD_ACTION_LIST);
        popupMenu.add(mnu_ADD_QUESTION);
        popupMenu.add(mnu_ADD_SYMPTOM);
        popupMenu.add(mnu_ADD_RESOLVED);
        popupMenu.add(mnu_ADD_RETURN);
        popupMenu.add(mnu_ADD_UNRESOLVED);

        popupMenu.setLightWeightPopupEnabled(true);
        popupMenu.setBorder(GUISystem.grayBorder);
        popupMenu.setBackground(new Color(230, 230, 230));
        popupMenu.show(buttonPanel, loc.x - 5, size.height - 1);
    }

    /**
     * create the Action button popup menu
     */
    private void popupActions() {

        // Builds a one-item menu for Set Root, placed the same way as the Add menu.
        Dimension size = pb_ACTIONS.getSize();
        Point loc = pb_ACTIONS.getLocation();

        Color gray = new Color(230, 230, 230);
        mnu_SET_ROOT = new JMenuItem(Str.getStr(STR_SET_ROOT));
        mnu_SET_ROOT.setBackground(gray);
        mnu_SET_ROOT.addActionListener(this);

        popupMenu = new JPopupMenu();
        popupMenu.add(mnu_SET_ROOT);
        popupMenu.setLightWeightPopupEnabled(true);
        popupMenu.setBorder(GUISystem.grayBorder);
        popupMenu.setBackground(new Color(230, 230, 230));
        popupMenu.show(buttonPanel, loc.x - 5, size.height - 1);
    }

    /**
     * validates the data for the symptom
     * @return boolean (true for ok to save)
     */
    protected boolean saveData() {
        // Saving is allowed only when the symptom has a root node; otherwise the user is told to
        // pick one and false is returned.
        boolean rc = false;

        if (symptom.getRootNode() == null) {
            GUISystem.printBox(GUISystem.getParentDefWin(this),
                               STR_INFO,
                               STR_MUST_SELECT_ROOT_NODE);
        }
        else {
            rc = true;
        }
        return rc;

    }

    /**
     * erase the root flag from all objects in the symptom
     */
    private void clearRoots() {
        // Works on the cloned vector from getObjectNodes; an empty panel does nothing.
        Vector objectNodes = getObjectNodes();

        if (objectNodes != null && objectNodes.size() > 0) {
            int size = objectNodes.size();

            for (int i = 0; i < size; i++) {
                ( (ObjectNode) objectNodes.elementAt(i)).setRoot(false);
            }
            return;
        }
    }

    /**
     * sets the root of the flow (ObjectNode)
     * @param objectNode ObjectNode
     */
    private void setRoot(ObjectNode objectNode) {

        // The node's tail edge groups are filtered by QuestUtil.getValidData. The node is accepted
        // when that leaves none, or when QuestUtil.containsValid holds for them; otherwise a
        // message is shown and the root is unchanged.
        Vector tailEdges = AvalonUtil.getTailEdgeGroups(objectNode.getNode(),
            symptom);

        tailEdges = QuestUtil.getValidData(tailEdges);

        if ( (tailEdges == null) || (tailEdges.size() == 0) ||
            (QuestUtil.containsValid(tailEdges))) {
            // All root flags are cleared before the new one is set, so only one node is marked as
            // root.
            clearRoots();
            symptom.setRootNode(objectNode.getNode());
            objectNode.setRoot(true);
            this.repaint();
        }
        else {
            //this node can not be the root node
            GUISystem.printBox(GUISystem.getParentDefWin(this),
                               STR_INFO,
                               STR_INVALID_ROOT_NODE);
        }
    }

    /**
     * return a reference to the visio panel
     * @return VisioPanel
     */
    protected VisioPanel getVisioPanel() {
        return this.visioPanel;
    }

    /**
     * cascade the visio nodes so they can be visually selected
     * @param objectNodeVec Vector
     */

    private void cascadeObjectNodes(Vector objectNodeVec) {

        // Places each non-null node 15 pixels right and down from the one before: three nodes go
        // to (0,0), (15,15) and (30,30). Null entries are skipped and do not advance the position.
        int size = objectNodeVec.size();
        int x = 0;
        int y = 0;

        for (int i = 0; i < size; i++) {
            if (objectNodeVec.elementAt(i) == null) {
                continue;
            }
            ( (ObjectNode) objectNodeVec.elementAt(i)).setLocation(x, y);
            x += 15;
            y += 15;
        }
    }

    /**
     * return the a vector of symptoms from this panel
     * @return Vector
     */
    public Vector getSymptoms() {
        // Collects the objects of nodes whose object has been read and is a Symptom. isObjectRead
        // is tested first so getObject is called only for read nodes. Returns an empty vector when
        // nothing matches.
        Vector returnVec = new Vector(1,1);
        Vector objectNodes = this.visioPanel.getObjectNodes();
        if (objectNodes != null && objectNodes.size() > 0){
            int size = objectNodes.size();
            ObjectNode objectNode = null;

            for (int i = 0; i < size; i++){
               objectNode = (ObjectNode)objectNodes.elementAt(i);
               if (objectNode.isObjectRead() &&
                   objectNode.getObject() instanceof Symptom){
                   returnVec.addElement(objectNode.getObject());
               }
            }

            return returnVec;
        }
        else{
            return returnVec;
        }
    }

    /**
     * return the a vector of actions from this panel
     * @return Vector
     */
    public Vector getActions() {
        // Same as getSymptoms, collecting Action objects.
        Vector returnVec = new Vector(1,1);
        Vector objectNodes = this.visioPanel.getObjectNodes();
        if (objectNodes != null && objectNodes.size() > 0){
            int size = objectNodes.size();
            ObjectNode objectNode = null;

            for (int i = 0; i < size; i++){
               objectNode = (ObjectNode)objectNodes.elementAt(i);
               if (objectNode.isObjectRead() &&
                   objectNode.getObject() instanceof Action){
                   returnVec.addElement(objectNode.getObject());
               }
            }

            return returnVec;
        }
        else{
            return returnVec;
        }
    }

    /**
     * return the a vector of questions from this panel
     * @return Vector
     */
    public Vector getQuestions() {
        // Same as getSymptoms, collecting Question objects.
        Vector returnVec = new Vector(1,1);
        Vector objectNodes = this.visioPanel.getObjectNodes();

        if (objectNodes != null && objectNodes.size() > 0){
            int size = objectNodes.size();
            ObjectNode objectNode = null;

            for (int i = 0; i < size; i++){
               objectNode = (ObjectNode)objectNodes.elementAt(i);
               if (objectNode.isObjectRead() &&
                   objectNode.getObject() instanceof Question){
                   returnVec.addElement(objectNode.getObject());
               }
            }

            return returnVec;
        }
        else{
            return returnVec;
        }
    }

    /**
     * add the action listeners to the objectNodes
     * @param vec Vector
     */
    private void addActionListenerToObjectNodes(Vector vec){
        // The vector must not be null; every element must be an ObjectNode.
        int size = vec.size();
        for (int i = 0; i < size ; i++){
            ( (ObjectNode) vec.elementAt(i)).addActionListener(this);
        }
    }

    /**
     * called when there is a Thread to be run
     */
    public void run() {

        // Does work only when the running thread's name equals THREAD_PROCESS_NODE_FOCUS_RECEIVED;
        // under any other name it returns without work.
        String operation = Thread.currentThread().getName();

        if (operation.equals(THREAD_PROCESS_NODE_FOCUS_RECEIVED)) {
            processNodeFocusReceived();
        }

    }

    /**
     * frees memeory up
     */
    public void free(){
        // Delegates to the visio panel.
        this.visioPanel.free();
    }

    /**
     * set the managing draft edit panel
     * @param draftPanel DraftEditPanel
     */
    protected void setDraftEditPanel(DraftEditPanel draftPanel){
        this.draftPanel = draftPanel;
    }

    /**
     * get the the panel that manages DraftEditPanels
     * @return DraftEditPanel
     */
    protected DraftEditPanel getDraftEditPanel(){
        return this.draftPanel;
    }

    /**
     * removes the country Rec from this panel
     * @param countryRec TypeCountryCodeRec
     */
    protected void removeCountryFromPanel(TypeCountryCodeRec countryRec){
        /**
         * remove the country from the edges
         */
        removeCountryFromEdges(countryRec);
    }


    /**
     * remove the country that has been removed from the edges
     * @param countryRec TypeCountryCodeRec
     */
    protected void removeCountryFromEdges(TypeCountryCodeRec countryRec){
       // Walks every edge of every edge group in the symptom and asks each edge to drop the
       // country; a symptom with no edge groups does nothing.
       Vector edgeGroups = this.symptom.getEdgeGroups();
       if (edgeGroups != null && edgeGroups.size() > 0){
           int size = edgeGroups.size();
           for (int i = 0; i < size ; i++){
               Vector edges = ((EdgeGroup)edgeGroups.elementAt(i)).
                   getEdges();

               if (edges != null && edges.size() > 0){
                   int edgeSize = edges.size();
                   for (int k = 0; k < edgeSize; k++){
                       ((Edge)edges.elementAt(k)).removeCountry(countryRec);
                   }
               }
           }
           return;
       }

    }


}
