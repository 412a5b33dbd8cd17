/*
 * Shows the valid teams as a scrollable list of links and passes the team record of the clicked
 * link to the owning TeamMaintPanel. Call initialize before anything else: it creates the NavList
 * and fills it, and refreshList uses that list. Each link holds its TypeTeamRec as data, and
 * actionPerformed reads the record back from the link when it is clicked.
 */
package com.ibm.nzna.projects.qit.admin.teammaint;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeTeamRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TeamNavPanel extends JPanel
	implements NavPanel, AppConst, ActionListener {

	private NavList navList 							= null;
	private TeamMaintPanel teamMaintPanel	= null;

	public TeamNavPanel( TeamMaintPanel inTeamMaintPanel ) {
		teamMaintPanel = inTeamMaintPanel;
	}
	/**
	 * Registers this panel as the list's action listener so that link clicks reach
	 * actionPerformed.
	 */
	public void initialize() {
	//    	Build our nav tree.
		JScrollPane sp = null;
		navList = new NavList();
		navList.addActionListener(this);
		setLayout( new BorderLayout() );
		add( sp = new JScrollPane( navList ), BorderLayout.CENTER);
		// Sets one scroll step to one row height, so each arrow click moves the list by one team.
		sp.getVerticalScrollBar().setUnitIncrement( GUISystem.getRowHeight());
		refreshList();
	}
	public void start() {
	}
	public void stop() {
		removeAll();
	}
	public String getTitle()
	{
		return Str.getStr( STR_TEAMS );
	}
	public JComponent getJComponent()
	{
		return this;
	}
	protected void refreshList() {
//    	Build initial HotLinkLabels
		Vector vec = TypeList.getTypeTeamSortOnShort();
		HotLinkLabel link = null;
		// Clears the old links first, so refreshing twice gives no duplicate entries.
		navList.removeAll();

//		only use valid teams
		if( vec != null ) {
			HotLinkGroup group = new HotLinkGroup();
			for (int i = 0, n = vec.size(); i < n; i++) {
				// Teams whose record is not valid are left out of the list.
				if( ((TypeTeamRec)vec.elementAt( i)).valid() ) {
					navList.add(link = new HotLinkLabel(((TypeTeamRec)vec.elementAt(i)).getShortDescript(), 0, vec.elementAt(i)));
					group.add(link);
				}
			}
		}
	}
	public void actionPerformed(ActionEvent ev) {
		// Events from any other source are ignored.
		if (ev.getSource() instanceof HotLinkLabel) {
			HotLinkLabel hl =  (HotLinkLabel)ev.getSource();
			TypeTeamRec rec = (TypeTeamRec)hl.getData();
			teamMaintPanel.setTeamRec( rec );
		}
	}
}
