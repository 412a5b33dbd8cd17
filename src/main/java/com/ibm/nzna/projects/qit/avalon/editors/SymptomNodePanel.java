/*
 * A flow-editor panel that shows a symptom node as a large heading, a title line and an object
 * index line. The three-argument constructor stores the owning flow panel, the symptom and the
 * node. refresh then fills in the title and index from the stored node, using the draft index for
 * draft nodes and the active index otherwise. When an edit panel reports a change, the panel asks
 * its flow panel to restore its default data panel.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *		This is the edit panel for symptom object nodes
 */
public class SymptomNodePanel extends JPanel implements EditPanelListener, ActionListener, NodePanel, AppConst {

	private JLabel st_SYMPTOM = null;
	private JLabel st_TITLE = null;
	private JLabel st_SYMPTOMIND = null;

	private int symptomInd = 0;
	private boolean showingDraft = false;
	private ObjectNode objectNode = null;
	private Vector edges = null;
	private Symptom symptom = null;
	private FlowEditPanel flowPanel = null;

	/**
	 *		Creates a new instance of SymptomNodePanel
	 */
	public SymptomNodePanel() {
		initialize();
	}

	public SymptomNodePanel(FlowEditPanel flowPanel, FlowNode node, Symptom symptom) {
		initialize();
		this.flowPanel = flowPanel;
		setSymptom(symptom);
		// A node that is not an ObjectNode is ignored, so objectNode stays null and refresh shows
		// "Unknown" with a blank index.
		if (node instanceof com.ibm.nzna.projects.qit.avalon.editors.ObjectNode) {
			setNode((com.ibm.nzna.projects.qit.avalon.editors.ObjectNode) node);
		}
	}

	private void initialize() {
		st_SYMPTOM = new JLabel(Str.getStr(STR_SYMPTOM));
		st_SYMPTOMIND = new JLabel("");
		st_TITLE = new JLabel("");
		setOpaque(false);
		st_SYMPTOM.setOpaque(false);
		st_TITLE.setOpaque(false);
		st_SYMPTOM.setFont(FontSystem.largeTitleFont);
		setLayout(null);
		add(st_SYMPTOM);
		add(st_TITLE);
		add(st_SYMPTOMIND);
	}


	public void doLayout() {
		Dimension size = this.getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 5;
		int y = 0;

		// The heading gets 8 extra pixels for its large font plus a 2-pixel gap; with a row height
		// of 20, the heading is at y 0 with height 28, the title at y 30 and the index at y 50.
		st_SYMPTOM.setBounds(x, y, size.width - (x * 2), rowHeight + 8);
		y += (rowHeight + 10);
		st_TITLE.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight;
		st_SYMPTOMIND.setBounds(x, y, size.width - (x * 2), rowHeight);
		y += rowHeight + 5;
	}

	/**
	 * Uses the same type check as the constructor, so passing a node of another type keeps the
	 * previously stored ObjectNode.
	 */
	public void setNode(FlowNode node) {
		if (node instanceof com.ibm.nzna.projects.qit.avalon.editors.ObjectNode) {
			objectNode = (com.ibm.nzna.projects.qit.avalon.editors.ObjectNode) node;
		}
	}

	public void refresh() {
		// The constructors do not call this, so the labels stay blank until refresh runs.
		st_TITLE.setText(getDefaultTitle());
		// Until setNode has stored an ObjectNode, the index label is left blank.
		if (objectNode == null) {
			st_SYMPTOMIND.setText("");
		} else if (objectNode.isDraft()) {
			// Appending to an empty StringBuffer turns the index into the label text.
			st_SYMPTOMIND.setText((new StringBuffer("")).append(objectNode.getNode().getDraftObjectInd()).toString());
		} else {
			st_SYMPTOMIND.setText((new StringBuffer("")).append(objectNode.getNode().getActiveObjectInd()).toString());
		}
	}

	private String getDefaultTitle() {
		if (objectNode != null) {
			return objectNode.getTitle();
		} else {
			return "Unknown";
		}
	}

	public void spellCheckComplete(EditPanel editPanel, boolean errorsFound) {
	}

	public void setSymptom(Symptom symptom) {
		this.symptom = symptom;
	}

	public void actionPerformed(ActionEvent e) {
	}

	private void setControlsEnabled(boolean enabled) {
	}

	public void editPanelChanged(EditPanel editPanel) {
		// This relies on the flowPanel from the three-argument constructor; the no-argument
		// constructor leaves it null.
		flowPanel.setDefaultDataPanel();
		setControlsEnabled(true);
	}

}
