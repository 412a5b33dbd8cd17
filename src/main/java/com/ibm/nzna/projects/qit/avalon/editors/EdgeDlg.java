/*
 * Modal dialog that builds a new Edge leading out of a question node, by having the user pick one
 * of the question's answers (or the Other choice) and a tail node. The constructor builds a fixed
 * layout. getResult shows the dialog and blocks until it is disposed. Opening the window starts a
 * background thread whose run calls refreshData to fill the answer and node lists. The OK and
 * Other buttons go through saveData, which fills the edge field, and callers then read getEdge and
 * getTailNode.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AnswerDisplayRec;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class EdgeDlg extends JDialog implements WindowListener, ActionListener, Runnable, AppConst {
	/**
	 * Thread name that run compares against to decide which work to do.
	 */
	private final static String THREAD_REFRESH = "REFRESH";

	// Column headings.
	private final static String[] columnHeadingsAnswers = {"", "", "", "", "", ""};
	private final static String[] columnHeadingsNodes = {"", ""};

	// Edit fields
	private JLabel st_IMAGE = null;
	private JLabel st_QUESTION_TITLE = null;
	private JLabel st_ANSWERS = null;
	private MultiList cnr_ANSWERS = null;
	private MultiList cnr_NODES = null;

	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private DButton pb_HELP = null;
	private ButtonPanel buttonPanel = null;

	private JScrollPane scr_ANSWERS = null;

	private DButton pb_OTHER = null;

	private ImageIcon wizardImage = null;

	// Data.
	private ObjectNode headNode = null;
	/**
	 * Candidate tail nodes; refreshData filters and sorts these into the node list.
	 */
	private Vector objectNodes = null;
	private Question question = null;
	/**
	 * Stays null until saveData builds an edge, and Cancel resets it, so getResult reports success
	 * only when this is set.
	 */
	private Edge edge = null;
	private Symptom symptom = null;
	/**
	 * Whether the Other button may ever be enabled; enableControls re-applies it after each
	 * refresh.
	 */
	private boolean showOther = false;

	public EdgeDlg(Frame parent, Symptom symptom, ObjectNode headNode, Vector objectNodes, boolean showOther) {
		super(parent, Str.getStr(STR_NEW_EDGE), true);

		Container cp = getContentPane();

		this.symptom = symptom;
		this.showOther = showOther;
		this.objectNodes = objectNodes;
		this.headNode = headNode;
		// removeElement changes the caller's vector, so the head question is no longer offered as
		// its own tail.
		objectNodes.removeElement(headNode);

		wizardImage = ImageSystem.getImageIcon(this, ImageSystem.EDGE_WIZARD);

		st_IMAGE = new JLabel(wizardImage);
		st_QUESTION_TITLE = new JLabel();
		st_ANSWERS = new JLabel(Str.getStr(STR_ANSWERS));
		cnr_NODES = new MultiList(GUISystem.getFontUtil());
		cnr_ANSWERS = new MultiList(GUISystem.getFontUtil());
		buttonPanel = new ButtonPanel();
		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		pb_HELP = new DButton(Str.getStr(STR_HELP));
		pb_OTHER = new DButton(Str.getStr(STR_OTHER));

		// Add listeners.
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_HELP.addActionListener(this);
		pb_OTHER.addActionListener(this);
		addWindowListener(this);

		// Add controls to container.
		cp.setLayout(null);
		cp.add(st_IMAGE);
		cp.add(st_QUESTION_TITLE);
		cp.add(st_ANSWERS);
		cp.add(cnr_ANSWERS);
		cp.add(cnr_NODES);
		cp.add(buttonPanel);
		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_OTHER);
		buttonPanel.add(pb_CANCEL);
		buttonPanel.add(pb_HELP);

		GUISystem.setPropertiesOnPanel(cp);

		// Font, borders and disabled controls.
		st_QUESTION_TITLE.setFont(FontSystem.smallTitleFont);
		st_IMAGE.setBorder(GUISystem.loweredBorder);
		// Other starts disabled unless the caller asked for it.
		pb_OTHER.setEnabled(showOther);

		// Column setup.
		cnr_ANSWERS.setColumnHeadings(columnHeadingsAnswers);
		cnr_ANSWERS.setColumnWidth(0, 1);
		cnr_ANSWERS.setColumnWidth(1, 1);
		cnr_ANSWERS.setColumnWidth(2, 80);
		cnr_ANSWERS.setColumnWidth(3, 300);
		cnr_ANSWERS.setColumnWidth(4, 150);
		cnr_ANSWERS.setColumnWidth(5, 150);
		cnr_ANSWERS.showColumnHeadings(false);

		cnr_NODES.setColumnHeadings(columnHeadingsNodes);
		cnr_NODES.setColumnWidth(0, 80);
		cnr_NODES.setColumnWidth(1, 300);
		cnr_NODES.showColumnHeadings(false);

		// Prepare for display.
		setSize(525, 325);
		WinUtil.centerWindow(this);
	}

	/**
	 * Show the dialog and report whether an edge was created.
	 */
	public boolean getResult() {

		// The dialog is modal, so this call blocks until actionPerformed disposes it, and edge is
		// read afterwards.
		setVisible(true);

		if (edge != null)
			return true;
		else
			return false;
	}

	public Edge getEdge() {
		return edge;
	}

	/**
	 * The node picked in the node list, meant to be read after getResult returns.
	 */
	public ObjectNode getTailNode() {

		return (ObjectNode) cnr_NODES.getSelectedItem();
	}

	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		// The second column starts 10 pixels right of the wizard image; a 100 pixel wide image
		// gives x = 110.
		int col2X = wizardImage.getImage().getWidth(this) + 10;

		// Set the top position so that the form is centered.
		int top = ((size.height - 40) / 2) - wizardImage.getImage().getHeight(this) / 2;

		// Make sure the standard layout happens.
		super.doLayout();

		st_IMAGE.setBounds(5, top, wizardImage.getImage().getWidth(this), wizardImage.getImage().getHeight(this));
		st_QUESTION_TITLE.setBounds(col2X, top, size.width - col2X - 10, rowHeight);
		top += rowHeight;

		st_ANSWERS.setBounds(col2X, top, size.width - col2X - 10, rowHeight);
		top += rowHeight;

		// Each list is five rows tall, and a 5 pixel gap separates the answers from the nodes.
		cnr_ANSWERS.setBounds(col2X, top, size.width - col2X - 10, rowHeight * 5);
		top += (rowHeight * 5) + 5;

		cnr_NODES.setBounds(col2X, top, size.width - col2X - 10, rowHeight * 5);

		// The buttons are anchored 78 pixels above the bottom edge, independent of where the lists
		// end.
		buttonPanel.setBounds(col2X, size.height - 78, size.width - col2X, 25);
	}

	/**
	 * Read the data and refresh the display.
	 */
	private void refreshData() {

		// Turn off the controls whilst the refresh occurs.
		enableControls(false);

		// Show a placeholder title so that the user knows we are doing something.
		st_QUESTION_TITLE.setText(Str.getStr(STR_PLEASE_WAIT));
		setTitle(Str.getStr(STR_PLEASE_WAIT));

		// The cast requires the head node to wrap a Question, whose answers fill the answer list
		// below.
		question = (Question) headNode.getObject();

		st_QUESTION_TITLE.setText(headNode.toString());

		// Only nodes that pass getValidObjectNodes are shown, already sorted.
		cnr_NODES.add(getValidObjectNodes(objectNodes));

		cnr_ANSWERS.add(AnswerDisplayRec.convert(question.getAnswers()));
		setTitle(Str.getStr(STR_NEW_EDGE));

		// Re-enable the controls..
		enableControls(true);
	}

	private void enableControls(boolean b) {
		st_IMAGE.setEnabled(b);
		st_QUESTION_TITLE.setEnabled(b);
		st_ANSWERS.setEnabled(b);
		cnr_ANSWERS.setEnabled(b);
		cnr_NODES.setEnabled(b);
		pb_OK.setEnabled(b);
		pb_CANCEL.setEnabled(b);
		pb_HELP.setEnabled(b);
		// Other is enabled only when both the request and the showOther flag allow it.
		pb_OTHER.setEnabled(b && showOther);
	}

	/**
	 * Entry point for the thread.
	 */
	public void run() {

		// The thread's name selects the operation, so only threads started as REFRESH reload the
		// data.
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_REFRESH))
			refreshData();
	}

	/**
	 * The user performed a control action.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == pb_OK) {
			if (saveData(false))
				dispose();

		} else if (e.getSource() == pb_OTHER) {
			if (saveData(true))
				dispose();

		} else if (e.getSource() == pb_CANCEL) {
			// Clearing the edge makes getResult return false.
			edge = null;
			dispose();
		}
	}

	/**
	 * Create the data from the screen.
	 */
	private boolean saveData(boolean otherFlag) {
		AnswerDisplayRec answer = (AnswerDisplayRec) cnr_ANSWERS.getSelectedItem();
		ObjectNode objNode = (ObjectNode) cnr_NODES.getSelectedItem();

		// A node must be selected and must not be the symptom's root node; otherwise an info box
		// is shown and no edge is built.
		if (objNode != null && objNode.getNode() != symptom.getRootNode()) {
			// Other builds an edge from the question alone, with no answer attached.
			if (otherFlag == true) {
				edge = new Edge(question);

			} else if (answer != null && objNode != null) {
				edge = new Edge(question, (Answer) answer.getData());
			}

			if (edge != null) {
				// Every new edge gets the same doc class from the type list and the current user's
				// countries.
				edge.setDocClass((TypeDocClassRec) TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));

				edge.setCountryList(UserSystem.getUserCountries());

				// The selected answer's text becomes the default title even when Other was
				// pressed; only with no answer selected is the Other string used.
				if (answer != null)
					edge.setDefaultAnswerTitle(answer.getData().toString());
				else
					edge.setDefaultAnswerTitle(Str.getStr(STR_OTHER));
			}

		} else {
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_VALID_NODE_NOT_ROOT);
		}

		if (edge != null)
			return true;
		else
			return false;
	}

	public void windowDeactivated(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}

	/**
	 * Load the data in the background once the dialog is shown.
	 */
	public void windowOpened(WindowEvent e) {
		// Loading runs off the window-open event on its own thread, so the dialog is painted with
		// the please-wait title before the lists fill.
		new Thread(this, THREAD_REFRESH).start();
	}

	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}

	/**
	 * Return the object nodes whose node is valid, sorted.
	 */
	private Vector getValidObjectNodes(Vector vec) {
		// Start small; the vector grows as valid nodes are appended.
		Vector returnVec = new Vector(1);
		ObjectNode objNode = null;

		if (vec != null && vec.size() > 0) {
			int size = vec.size();
			for (int i = 0; i < size; i++) {
				objNode = (ObjectNode) vec.elementAt(i);
				// Nodes whose underlying node reports not valid are dropped from the candidates.
				if ((objNode.getNode()).valid())
					returnVec.addElement(vec.elementAt(i));
			}
		}

		// Sort the vector.
		new QuickSort(returnVec);

		return returnVec;
	}
}
