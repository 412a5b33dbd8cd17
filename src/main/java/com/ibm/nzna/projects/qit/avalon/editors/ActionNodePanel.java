package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel to display an action node.
 *
 */
public class ActionNodePanel
	extends JPanel
	implements NodePanel,
		AppConst {

	private JLabel		st_ACTION		= null;
	private JLabel		st_TITLE		= null;
	private JLabel		st_ACTIONIND	= null;

	private int			actionInd		= 0;
	private boolean		showingDraft	= false;

	private ObjectNode	node			= null;

	/**
	 * Creates a new <code>ActionNodePanel</code> instance.
	 *
	 */
	public ActionNodePanel() {
		initialize();
	}

	/**
	* Creates a new <code>ActionNodePanel</code> instance.
	* @param node The object node to display details for.
	 */
	public ActionNodePanel(FlowNode node) {
		initialize();

		// Any other node type leaves node null, so refresh shows "Unknown" and leaves the index
		// blank.
		if (node instanceof ObjectNode) {
			setNode((ObjectNode) node);
		}
	}

	private void initialize() {
		st_ACTION		= new JLabel(Str.getStr(STR_ACTION));
		st_ACTIONIND	= new JLabel("");
		st_TITLE		= new JLabel("");

		setOpaque(false);
		st_ACTION.setOpaque(false);
		st_TITLE.setOpaque(false);

		st_ACTION.setFont(FontSystem.largeTitleFont);

		// With no layout manager, doLayout below sets every label's bounds by hand.
		setLayout(null);
		add(st_ACTION);
		add(st_TITLE);
		add(st_ACTIONIND);
	}

	public void doLayout() {
		Dimension	size	= getSize();
		int			rowHt	= GUISystem.getRowHeight();
		int			boyInd	= 5;
		int			top		= 0;

		// The heading gets 8 extra pixels and a 2-pixel gap. With a row height of 20, the heading
		// spans 0 to 28, the title starts at 30 and the index at 50.
		st_ACTION.setBounds(boyInd, top, size.width - (boyInd * 2), rowHt + 8);
		top	+= (rowHt + 10);

		st_TITLE.setBounds(boyInd, top, size.width - (boyInd * 2), rowHt);
		top	+= rowHt;
		st_ACTIONIND.setBounds(boyInd, top, size.width - (boyInd * 2), rowHt);
		top	+= (rowHt + 5);
	}

	/**
	* Set the node to refresh from.
	* @param node The object node to fetch from.
	 */
	public void setNode(FlowNode node) {
		if (node instanceof ObjectNode) {
			this.node	= (ObjectNode) node;
		}
	}

	/**
	* Redraw this panel using the current node.
	* <p>Note if you don't call this nothing will be shown.
	 */
	public void refresh() {
		// The title is set even without a node. The index label is only updated once a node is
		// set.
		st_TITLE.setText(getDefaultTitle());

		if (node != null) {
			// A draft node shows its draft index, and any other node shows its active index.
			if (node.isDraft()) {
				st_ACTIONIND.setText("" + node.getNode().getDraftObjectInd());
			} else {
				st_ACTIONIND.setText("" + node.getNode().getActiveObjectInd());
			}
		}
	}

	private String getDefaultTitle() {
		// return a placeholder if no node is set
		if (node != null) {
			return(node.getTitle());
		}

		return("Unknown");
	}

	public void spellCheckComplete(EditPanel editPanel, boolean errorsFound) {

	}
}
