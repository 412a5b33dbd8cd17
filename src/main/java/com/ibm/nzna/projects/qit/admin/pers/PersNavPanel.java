package com.ibm.nzna.projects.qit.admin.pers;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Navigation panel for a PersPanel, holding a search box and two view links. initialize must run
 * first, because it creates navList.
 */
public class PersNavPanel extends JPanel implements ActionListener, PropertyListener, NavPanel, AppConst{
	private JTextField ef_SEARCH = null;
	private DButton pb_SEARCH = null;
	// view
	private HotLinkLabel pb_BYNAME = null;
	private HotLinkLabel pb_BYUSERID = null;

	private NavListGroup searchGroup = null;
	private NavListGroup viewGroup = null;
	private JScrollPane scr_NavList = null;
	private NavList navList = null;

	private PersPanel persPanel = null;

public PersNavPanel(PersPanel persPanel) {
	super();

	this.persPanel = persPanel;
}
public void initialize() {
	// navList must exist before setText, which empties it and fills it again.
	scr_NavList = new JScrollPane(navList = new NavList());
	setBackground(Color.white);
	navList.setBackground(Color.white);
	setLayout(new BorderLayout());
	add(scr_NavList, BorderLayout.CENTER);
	// setText also registers the action listeners
	setText();

	// These listeners are registered after the first setText, so no property event can arrive
	// before the list is built. The three properties must match the removals in stop.
	PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
	PropertySystem.addPropertyListener(PropertySystem.PROPERTY_BUTTONFONT, this);
	PropertySystem.addPropertyListener(PropertySystem.PROPERTY_DEFAULTFONT, this);
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.gui.NavPanel#start()
 */
public void start() { }
/**
 * Returns the name to display in the navigational panel
 * @return java.lang.String
 */
public String getTitle() {
	return Str.getStr(STR_PERSONEL);
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.gui.NavPanel#stop()
 */
public void stop() {
	// Removes the same three properties registered in initialize. Otherwise later changes would
	// keep rebuilding this panel.
	PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
	PropertySystem.removePropertyListener(PropertySystem.PROPERTY_BUTTONFONT, this);
	PropertySystem.removePropertyListener(PropertySystem.PROPERTY_DEFAULTFONT, this);
}
////////////////////////////////////////////////////////////////////////////////////////////////
//																							  //
//																							  //
//								P R O C E S S   M E T H O D S								  //
//																							  //
//																							  //
////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Returns this panel as the component to display.
 */
public JComponent getJComponent() {
	return this;
}
/**
 * Displays the text for the graphics.
 */
private void setText() {
	// Each call creates new controls, so the listeners must be attached here every time. The
	// search field also starts empty again.
	HotLinkGroup group = new HotLinkGroup();

	navList.removeAll();

	searchGroup = new NavListGroup(Str.getStr(STR_SEARCH));
	searchGroup.add(ef_SEARCH = new JTextField(""));
	searchGroup.add(pb_SEARCH = new DButton(Str.getStr(STR_OK)));

	viewGroup = new NavListGroup(Str.getStr(STR_SORT));
	viewGroup.add(pb_BYNAME = new HotLinkLabel(Str.getStr(STR_BYNAME)));
	viewGroup.add(pb_BYUSERID = new HotLinkLabel(Str.getStr(STR_BYUSERID)));

	navList.add(searchGroup);
	navList.add(viewGroup);

	pb_SEARCH.addActionListener(this);
	pb_BYUSERID.addActionListener(this);
	pb_BYNAME.addActionListener(this);
	ef_SEARCH.addActionListener(this);

	// Only the two view labels share the group. The search controls stay outside it.
	group.add(pb_BYUSERID);
	group.add(pb_BYNAME);
}
/**
 * Event to indicate an object has changed status
 * @param property int
 * @param value java.lang.Object
 */
public void propertyChanged(int property, Object value) {
	// Any change to the three watched properties rebuilds the whole list, which clears any typed
	// search text.
	setText();
}
/**
 * Runs a search or switches the view, depending on the source.
 */
public void actionPerformed(ActionEvent e) {
	// Pressing Enter in the field and clicking the button run the same search.
	if (e.getSource() == pb_SEARCH || e.getSource() == ef_SEARCH) {
		persPanel.search(ef_SEARCH.getText());
	}
	else if (e.getSource() == pb_BYUSERID) {
		persPanel.setView(new PersView(1));
	}
	else if (e.getSource() == pb_BYNAME) {
		persPanel.setView(new PersView(2));
	}
}
}
