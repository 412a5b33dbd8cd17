/*
 * Edits one Edge in a form. The constructor stores the edge, the object-node list and the return
 * flag, then builds the widgets and calls refreshData, which copies the edge's return node, action
 * list, preanswers, unanswers, doc class, conditions and countries into them. The Add buttons open
 * SelectOADlg or PreanswerDlg with this panel as listener. Their callbacks append display records
 * to three Vectors that also back the JLists. Save writes those Vectors and widgets back into the
 * edge and notifies EditPanelListeners; Cancel sends the same notification without writing
 * anything.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeAlist;
import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.common.quest.oa.EdgeReturn;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.base.EdgeAlistDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.EdgePreanswerDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.EdgeUnanswerDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.gui.ConditionList;
import com.ibm.nzna.projects.qit.avalon.gui.PreanswerDlg;
import com.ibm.nzna.projects.qit.avalon.gui.PreanswerDlgListener;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOAListener;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.ToolBarSeparator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Edge Edit Panel.
 */
public class EdgeEditPanel extends EditPanel implements PreanswerDlgListener,
	SelectOAListener, ActionListener, AppConst {
	// components
	private JTitle st_DOC_CLASS = null;
	private JTitle st_ACTION_LIST = null;
	private JTitle st_PRE_ANSWERS = null;
	private JTitle st_UNANSWER = null;
	private JTitle st_EDGE_TITLE = null;
	private JComboBox cb_DOC_CLASS = null;
	private JList lb_ACTION_LIST = null;
	private JList lb_PRE_ANSWERS = null;
	private JList lb_UNANSWER = null;
	private ButtonPanel buttonPanel_ActionList = null;
	private ButtonPanel buttonPanel_PreAnswers = null;
	private ButtonPanel buttonPanel_UnAnswer = null;
	private ButtonPanel buttonPanel_Command = null;
	private JScrollPane scr_ACTION_LIST = null;
	private JScrollPane scr_PRE_ANSWERS = null;
	private CountrySelectPanel lb_COUNTRIES = null;

	private JScrollPane scr_UNANSWER = null;

	private ConditionList conditionList = null;

	private HotLinkButton pb_ADD_ACTION = null;
	private HotLinkButton pb_REMOVE_ACTION = null;
	private HotLinkButton pb_ADD_PREANSWER = null;
	private HotLinkButton pb_REMOVE_PREANSWER = null;
	private HotLinkButton pb_ADD_UNANSWER = null;
	private HotLinkButton pb_REMOVE_UNANSWER = null;
	private HotLinkButton pb_SAVE = null;
	private HotLinkButton pb_CANCEL = null;
	
	private JTitle st_EDGE_RETURN = null;
	private JComboBox cb_EDGE_RETURN = null;
	private JCheckBox ck_EDGE_RETURN = null;
	// data fields
	private Edge edge = null;
	/**
	 * Width 0 and height 470, returned by both getPreferredSize and getMinimumSize, so only the
	 * height is requested and the container decides the width.
	 */
	private Dimension prefSize = new Dimension(0, 470);
	/**
	 * Holds EdgeAlistDisplayRec entries and is handed to lb_ACTION_LIST; it stays null until
	 * refreshData finds an action list on the edge or the first action is added.
	 */
	private Vector actionList = null;
	/**
	 * Holds EdgePreanswerDisplayRec entries for lb_PRE_ANSWERS; it is created lazily in the same
	 * way as actionList.
	 */
	private Vector preanswerList = null;
	/**
	 * Holds EdgeUnanswerDisplayRec entries for lb_UNANSWER; it is created lazily in the same way
	 * as actionList.
	 */
	private Vector unanswerList = null;
	
	/**
	 * Serves as the item list of cb_EDGE_RETURN and as the lookup list for matching the edge's
	 * stored return node.
	 */
	private Vector objectNodes = null; // list of object nodes for auto-return
	/**
	 * Gates three things: whether the checkbox is enabled, whether a stored return node is loaded,
	 * and whether saveData writes a return node rather than clearing it.
	 */
	private boolean allowEdgeReturn = false;

	/**
	 * Constructor - creates a new edge edit panel instance.
	 * 
	 * @param edge
	 *          <code>Edge</code>
	 */
	public EdgeEditPanel(Edge edge, Vector objectNodes, boolean allowEdgeReturn) {
		super();
		this.edge = edge;
		// Must be assigned before initialize, because cb_EDGE_RETURN is built from this list.
		this.objectNodes = objectNodes;
		this.allowEdgeReturn = allowEdgeReturn;
		// Components must exist before refreshData, which writes straight into them.
		initialize();
		refreshData();
	}

	/**
	 * initialize components
	 */
	private void initialize() {
		// Each ToolBarSeparator between two buttons is 1 pixel wide and one row tall.
		Dimension tbSize = new Dimension(1, GUISystem.getRowHeight());

		// panel labels
		st_DOC_CLASS = new JTitle(Str.getStr(STR_DOC_CLASS));
		st_ACTION_LIST = new JTitle(Str.getStr(STR_ACTION_LIST));
		st_PRE_ANSWERS = new JTitle(Str.getStr(STR_PRE_ANSWERS));
		st_UNANSWER = new JTitle(Str.getStr(STR_UNANSWER));
		st_EDGE_TITLE = new JTitle(Str.getStr(STR_EDGE));
		st_EDGE_RETURN = new JTitle(Str.getStr(STR_EDGE_RETURN));

		// edit components
		cb_DOC_CLASS = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCLASS));
		
		// NOTE: objectNodes (list of object nodes) also passed in
		cb_EDGE_RETURN = new JComboBox(objectNodes);
		
		lb_ACTION_LIST = new JList();
		lb_PRE_ANSWERS = new JList();
		conditionList = new ConditionList();
		lb_UNANSWER = new JList();
		buttonPanel_ActionList = new ButtonPanel();
		buttonPanel_PreAnswers = new ButtonPanel();
		buttonPanel_UnAnswer = new ButtonPanel();
		buttonPanel_Command = new ButtonPanel();
		lb_COUNTRIES = new CountrySelectPanel();

		scr_UNANSWER = new JScrollPane(lb_UNANSWER);
		scr_PRE_ANSWERS = new JScrollPane(lb_PRE_ANSWERS);
		scr_ACTION_LIST = new JScrollPane(lb_ACTION_LIST);
		// push buttons
		pb_SAVE = new HotLinkButton(Str.getStr(STR_SAVE));
		pb_CANCEL = new HotLinkButton(Str.getStr(STR_CANCEL));

		pb_ADD_ACTION = new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE_ACTION = new HotLinkButton(Str.getStr(STR_REMOVE));
		pb_ADD_PREANSWER = new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE_PREANSWER = new HotLinkButton(Str.getStr(STR_REMOVE));
		pb_ADD_UNANSWER = new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE_UNANSWER = new HotLinkButton(Str.getStr(STR_REMOVE));
		
		// The checkbox has no text of its own; doLayout places st_EDGE_RETURN just to its right to
		// act as its label.
		ck_EDGE_RETURN = new JCheckBox("");
		
		setOpaque(false);
		scr_UNANSWER.setBorder(GUISystem.blackBorder);
		scr_PRE_ANSWERS.setBorder(GUISystem.blackBorder);
		scr_ACTION_LIST.setBorder(GUISystem.blackBorder);
		st_DOC_CLASS.setFont(FontSystem.smallTitleFont);
		st_ACTION_LIST.setFont(FontSystem.smallTitleFont);
		st_EDGE_RETURN.setFont(FontSystem.smallTitleFont);
		st_PRE_ANSWERS.setFont(FontSystem.smallTitleFont);
		st_UNANSWER.setFont(FontSystem.smallTitleFont);

		buttonPanel_ActionList.setBorder(GUISystem.grayBorder);
		buttonPanel_ActionList.setBackground(new Color(240, 240, 240));
		buttonPanel_ActionList.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		buttonPanel_PreAnswers.setBorder(GUISystem.grayBorder);
		buttonPanel_PreAnswers.setBackground(new Color(240, 240, 240));
		buttonPanel_PreAnswers.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		buttonPanel_UnAnswer.setBorder(GUISystem.grayBorder);
		buttonPanel_UnAnswer.setBackground(new Color(240, 240, 240));
		buttonPanel_UnAnswer.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		buttonPanel_Command.setBorder(GUISystem.grayBorder);
		buttonPanel_Command.setBackground(new Color(240, 240, 240));
		buttonPanel_Command.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		// With the checkbox non-opaque, the panel background shows behind it.
		ck_EDGE_RETURN.setOpaque(false);
		// add action listeners
		pb_ADD_ACTION.addActionListener(this);
		pb_REMOVE_ACTION.addActionListener(this);
		pb_ADD_PREANSWER.addActionListener(this);
		pb_REMOVE_PREANSWER.addActionListener(this);
		pb_ADD_UNANSWER.addActionListener(this);
		pb_REMOVE_UNANSWER.addActionListener(this);
		pb_SAVE.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		// The checkbox is routed to actionPerformed, which enables cb_EDGE_RETURN only while it is
		// ticked.
		ck_EDGE_RETURN.addActionListener(this);
		
		// With no layout manager, every position and size comes from doLayout.
		setLayout(null);
		add(buttonPanel_Command);
		add(st_EDGE_TITLE);
		add(st_EDGE_RETURN);
		add(ck_EDGE_RETURN);
		add(cb_EDGE_RETURN);
		add(st_DOC_CLASS);		
		add(cb_DOC_CLASS);

		add(st_ACTION_LIST);
		add(scr_ACTION_LIST);
		add(buttonPanel_ActionList);
		add(st_PRE_ANSWERS);
		add(scr_PRE_ANSWERS);
		add(buttonPanel_PreAnswers);
		add(lb_COUNTRIES);
		add(conditionList);
		add(st_UNANSWER);
		add(scr_UNANSWER);
		add(buttonPanel_UnAnswer);

		buttonPanel_ActionList.add(pb_ADD_ACTION);
		buttonPanel_ActionList.add(new ToolBarSeparator(tbSize));
		buttonPanel_ActionList.add(pb_REMOVE_ACTION);

		buttonPanel_PreAnswers.add(pb_ADD_PREANSWER);
		buttonPanel_PreAnswers.add(new ToolBarSeparator(tbSize));
		buttonPanel_PreAnswers.add(pb_REMOVE_PREANSWER);

		buttonPanel_UnAnswer.add(pb_ADD_UNANSWER);
		buttonPanel_UnAnswer.add(new ToolBarSeparator(tbSize));
		buttonPanel_UnAnswer.add(pb_REMOVE_UNANSWER);

		buttonPanel_Command.add(pb_SAVE);
		buttonPanel_Command.add(new ToolBarSeparator(tbSize));
		buttonPanel_Command.add(pb_CANCEL);
		
		// When returns are not allowed, the user cannot tick the box, and refreshData also leaves
		// it unticked, so the combo stays disabled.
		ck_EDGE_RETURN.setEnabled(allowEdgeReturn);
	}

	/**
	 * do layout
	 */
	public void doLayout() {
		Dimension size = getSize();
		// Splits the panel into two columns. For example, a width of 600 gives a left column of
		// 295 (halfWidth - 5) and a right column that starts at x 300.
		int halfWidth = size.width / 2;
		int rowHeight = GUISystem.getRowHeight();
		int x = 0, y = 0;

		super.doLayout();
		buttonPanel_Command.setBounds(x, y, size.width, rowHeight);
		y += (rowHeight + 2);
		st_EDGE_TITLE.setBounds(x, y, size.width, (rowHeight + 8));
		// The title is 8 pixels taller than a row and is followed by a 2 pixel gap, so y advances
		// by rowHeight + 10.
		y += (rowHeight + 10); // extra space for the taller st_EDGE_TITLE
		
		st_DOC_CLASS.setBounds(x, y, halfWidth, rowHeight);
		// The checkbox takes a fixed 20 pixels, and the return label starts just after it.
		ck_EDGE_RETURN.setBounds(x + halfWidth, y, 20, rowHeight);
		st_EDGE_RETURN.setBounds(x + halfWidth + 20, y, halfWidth,	rowHeight);
				
		y += rowHeight;
		cb_DOC_CLASS.setBounds(x, y, (halfWidth - 10), rowHeight);
		cb_EDGE_RETURN.setBounds(x + halfWidth, y, halfWidth, rowHeight);
		
		y += rowHeight;
		st_ACTION_LIST.setBounds(x, y, halfWidth, rowHeight);

		// The country panel fills the right column beside the action title, list and button rows.
		// With rowHeight 20 it is 125 pixels tall, against 122 pixels used on the left.
		lb_COUNTRIES.setBounds(x + halfWidth, y, halfWidth, rowHeight * 6 + 5);
		y += rowHeight;

		scr_ACTION_LIST.setBounds(x, y, halfWidth - 5, rowHeight * 4);
		y += (rowHeight * 4) + 2;
		buttonPanel_ActionList.setBounds(x, y, halfWidth - 5, rowHeight);

		y += rowHeight + 10;
		st_PRE_ANSWERS.setBounds(x, y, halfWidth, rowHeight);
		st_UNANSWER.setBounds(x + halfWidth, y, halfWidth, rowHeight);

		y += rowHeight;
		scr_PRE_ANSWERS.setBounds(x, y, halfWidth - 5, rowHeight * 4);
		scr_UNANSWER.setBounds(x + halfWidth, y, halfWidth, rowHeight * 4);

		y += (rowHeight * 4) + 2;
		buttonPanel_PreAnswers.setBounds(x, y, halfWidth - 5, rowHeight);
		buttonPanel_UnAnswer.setBounds(x + halfWidth, y, halfWidth, rowHeight);

		y += rowHeight + 10;
		// The condition list spans the full width and is 7 rows tall. With rowHeight 20 the steps
		// above place its top at y 356.
		conditionList.setBounds(x, y, size.width, (rowHeight * 7));
		y += (rowHeight * 9);
	}

	/**
	 * get prefered size
	 */
	public Dimension getPreferredSize() {
		return prefSize;
	}

	/**
	 * get minimum size
	 */
	public Dimension getMinimumSize() {
		return prefSize;
	}

	/** action performed */
	public void actionPerformed(ActionEvent e) {
		// The handler picks its action by comparing the event source to each component by
		// identity.
		if (e.getSource() == pb_ADD_ACTION) {
			// The chosen records come back asynchronously through selectOAComplete. Drafts are
			// excluded, and the view is limited to actions here and to questions for unanswers
			// below.
			SelectOADlg selectDlg = new SelectOADlg();

			selectDlg.getInstance().addSelectOAListener(this);
			selectDlg.getInstance().allowDrafts(false);
			selectDlg.getInstance().setView(SelectOADlg.VIEW_ACTION);
		} else if (e.getSource() == pb_REMOVE_ACTION) {
			removeAction();
		} else if (e.getSource() == pb_ADD_PREANSWER) {
			// The result returns through preanswerDlgClosed, which only records the entry if an
			// edge was given.
			PreanswerDlg dlg = new PreanswerDlg(GUISystem.getParentDefWin(this));
			dlg.setPreanswerDlgListener(this);
		} else if (e.getSource() == ck_EDGE_RETURN) {
			cb_EDGE_RETURN.setEnabled(ck_EDGE_RETURN.isSelected());
		} else if (e.getSource() == pb_REMOVE_PREANSWER) {
			removePreanswer();
		} else if (e.getSource() == pb_ADD_UNANSWER) {
			SelectOADlg selectDlg = new SelectOADlg();

			selectDlg.getInstance().addSelectOAListener(this);
			selectDlg.getInstance().allowDrafts(false);
			selectDlg.getInstance().setView(SelectOADlg.VIEW_QUESTION);
		} else if (e.getSource() == pb_REMOVE_UNANSWER) {
			removeUnanswer();
		} else if (e.getSource() == pb_SAVE) {
			// Listeners are notified only when saveData reports success.
			if (saveData()) {
				fireChangedEvent();
			}
		} else if (e.getSource() == pb_CANCEL) {
			// Cancel fires the same changed event but skips saveData, so nothing edited in the
			// widgets reaches the edge.
			fireChangedEvent();
		}
	}

	/** select action complete * */
	public void selectOAComplete(Vector vec) {
		// One callback serves both the action and question dialogs. Each element is sorted by its
		// runtime type, elements of any other type are skipped, and a null or empty result does
		// nothing.
		if (vec != null && vec.size() > 0) {
			int size = vec.size();

			for (int i = 0; i < size; i++) {
				if (vec.elementAt(i) instanceof ActionDisplayRec) {
					addAction((ActionDisplayRec) vec.elementAt(i));
				} else if (vec.elementAt(i) instanceof QuestionDisplayRec) {
					addUnanswer((QuestionDisplayRec) vec.elementAt(i));
				}
			}
		}
	}

	/** add action * */
	private void addAction(ActionDisplayRec actionDisplayRec) {
		EdgeAlist edgeAlist = null;
		EdgeAlistDisplayRec edgeAlistDisplayRec = null;

		if (actionList == null) {
			actionList = new Vector(1, 1);
		}

		// The action is read from AvalonCache twice: once to wrap in a new EdgeAlist for the list,
		// and once to attach to the selected display record.
		edgeAlist = new EdgeAlist(AvalonCache.readAction(
			actionDisplayRec.getActionInd()));
		edgeAlistDisplayRec = new EdgeAlistDisplayRec(edgeAlist);
		actionDisplayRec.setAction(AvalonCache.readAction(
			actionDisplayRec.getActionInd()));
		actionList.addElement(edgeAlistDisplayRec);
		// The Vector is handed to the list again so the list shows the appended entry.
		lb_ACTION_LIST.setListData(actionList);
	}

	/** add unanswer * */
	private void addUnanswer(QuestionDisplayRec questionDisplayRec) {
		EdgeUnanswerDisplayRec unanswerDisplayRec = null;

		if (unanswerList == null) {
			unanswerList = new Vector(1, 1);
		}

		// readQuestion is called before getData, whose result is cast to Question to build the
		// unanswer record.
		questionDisplayRec.readQuestion();
		unanswerDisplayRec = new EdgeUnanswerDisplayRec(
			(Question) questionDisplayRec.getData());
		unanswerList.addElement(unanswerDisplayRec);
		lb_UNANSWER.setListData(unanswerList);
	}

	/** remove Action * */
	private void removeAction() {
		// Every selected value is removed by equality, then the list is re-selected at the first
		// selected index. For example, if rows 1 and 3 of 5 are selected, both are removed and row
		// 1 of the remaining 3 is selected. Any exception in this sequence is caught and
		// discarded.
		Object sel[] = lb_ACTION_LIST.getSelectedValues();

		try {
			int index = lb_ACTION_LIST.getSelectedIndex();

			for (int i = 0; i < sel.length; i++) {
				actionList.removeElement(sel[i]);
			}

			lb_ACTION_LIST.setListData(actionList);
			lb_ACTION_LIST.setSelectedIndex(index);
		} catch (Exception e) {
		}
	}

	/**
	 * called when the preanswer dialog closes; adds the preanswer if one was given
	 * 
	 * @param edge
	 *          <code>EdgePreanswer</code>
	 */
	public void preanswerDlgClosed(EdgePreanswer edge,
		EdgePreanswerDisplayRec edgeDisplayRec) {
		// A null edge means the dialog closed without a preanswer. Only the display record is
		// stored; saveData later extracts the data from it.
		if (edge != null) {
			if (preanswerList == null) {
				preanswerList = new Vector(1, 1);
			}

			preanswerList.addElement(edgeDisplayRec);
			lb_PRE_ANSWERS.setListData(preanswerList);
		}
	}

	/** remove Preanswer * */
	private void removePreanswer() {
		// Follows the same steps as removeAction, applied to the preanswer list.
		Object sel[] = lb_PRE_ANSWERS.getSelectedValues();

		try {
			int index = lb_PRE_ANSWERS.getSelectedIndex();

			for (int i = 0; i < sel.length; i++) {
				preanswerList.removeElement(sel[i]);
			}

			lb_PRE_ANSWERS.setListData(preanswerList);
			lb_PRE_ANSWERS.setSelectedIndex(index);
		} catch (Exception e) {
		}
	}

	/** remove Unanswer * */
	private void removeUnanswer() {
		// Follows the same steps as removeAction, applied to the unanswer list.
		Object sel[] = lb_UNANSWER.getSelectedValues();

		try {
			int index = lb_UNANSWER.getSelectedIndex();

			for (int i = 0; i < sel.length; i++) {
				unanswerList.removeElement(sel[i]);
			}

			lb_UNANSWER.setListData(unanswerList);
			lb_UNANSWER.setSelectedIndex(index);
		} catch (Exception e) {
		}
	}

	/**
	 * stores the panel values into the edge
	 */
	private boolean saveData() {
		// ObjectNode is the element type of objectNodes. The selected item is read before the
		// checkbox test.
		ObjectNode returnObjectNode = (ObjectNode) cb_EDGE_RETURN.getSelectedItem();
		
		// if checkbox is selected, save it, otherwise delete it
		if (allowEdgeReturn && ck_EDGE_RETURN.isSelected()) {
			EdgeReturn edgeReturn = new EdgeReturn(returnObjectNode.getNode());
			edge.setReturnNode(edgeReturn);
		} else {
			edge.setReturnNode(null);
		}
		// Each display Vector is turned back into its data records and stored on the edge,
		// replacing the previous lists.
		edge.setActionList(QuestUtil.getDataFromDisplay(actionList));
		edge.setPreanswers(QuestUtil.getDataFromDisplay(preanswerList));				
		edge.setUnanswers(QuestUtil.getDataFromDisplay(unanswerList));
		// The combo items come from the TypeList doc class list, hence the cast.
		edge.setDocClass((TypeDocClassRec) cb_DOC_CLASS.getSelectedItem());
		
		// The condition editor saves its own state; it was given the edge's conditions in
		// refreshData.
		conditionList.saveConditions();
		edge.setCountryList(lb_COUNTRIES.getCountryList());
		return true;
	}

	/** loads the edge values into the panel * */
	private void refreshData() {
		// With a null edge, every widget keeps its empty initial state.
		if (edge != null) {
			if (allowEdgeReturn && edge.getReturnNode() != null) {
				// The stored node is matched to an entry in objectNodes. If nothing matches, the
				// box stays unticked, and a later Save clears the return unless the user ticks it
				// again.
				ObjectNode objectNode = AvalonUtil.getObjectNodeForNode(objectNodes, edge.getReturnNode().getNode());
				if (objectNode != null) {
					cb_EDGE_RETURN.setSelectedItem(objectNode);
					ck_EDGE_RETURN.setSelected(true);
				}
			}
			// This runs whether or not a return was loaded, so the combo starts disabled whenever
			// the box is unticked.
			cb_EDGE_RETURN.setEnabled(ck_EDGE_RETURN.isSelected());
			
			if (edge.getActionList() != null) {
				actionList = EdgeAlistDisplayRec.convert(edge.getActionList());
			}
			if (edge.getPreanswers() != null) {
				preanswerList = EdgePreanswerDisplayRec.convert(edge.getPreanswers());
			}
			if (edge.getUnanswers() != null) {
				unanswerList = EdgeUnanswerDisplayRec.convert(edge.getUnanswers());
			}
		
			// The heading shows the edge label followed by the edge's default answer title.
			st_EDGE_TITLE.setText(Str.getStr(STR_EDGE) + ": " +
				edge.getDefaultAnswerTitle());
			cb_DOC_CLASS.setSelectedItem(edge.getDocClass());
			
			if (actionList != null) {
				lb_ACTION_LIST.setListData(actionList);
			}
			if (preanswerList != null) {
				lb_PRE_ANSWERS.setListData(preanswerList);
			}
			if (unanswerList != null) {
				lb_UNANSWER.setListData(unanswerList);
			}

			conditionList.setConditions(edge.getConditions());
			// A null country list leaves the country panel in its initial state.
			if(edge.getCountryList()!= null)
				lb_COUNTRIES.setCountryList(edge.getCountryList());
		}
	}
}
