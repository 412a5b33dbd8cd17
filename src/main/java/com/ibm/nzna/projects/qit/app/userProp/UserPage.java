/*
 * Panel showing the logged-in user's name, manager, phone, current IP address and teams as blue
 * values beside captions, with a button that opens the password change dialog. The values are read
 * once from UserSystem's logged user record, when the panel is built. No code here refreshes them
 * afterwards.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class UserPage extends JPanel implements AppConst, ActionListener {
	private JLabel st_NAME = null;
	private JLabel stt_NAME = null;
	private JLabel st_MANAGER = null;
	private JLabel stt_MANAGER = null;
	private JLabel st_PHONE = null;
	private JLabel stt_PHONE = null;
	private JLabel st_IPADDRESS = null;
	private JLabel stt_IPADDRESS = null;
	private JLabel st_TEAMS = null;
	private JLabel stt_TEAMS = null;
	private DButton pb_CHANGEPW = null;

	public UserPage() {
		super();

		initialize();
	}

	private void initialize() {
		st_NAME = new JLabel(Str.getStr(STR_NAME));
		stt_NAME = new JLabel();
		st_MANAGER = new JLabel(Str.getStr(STR_MANAGER));
		stt_MANAGER = new JLabel();
		st_PHONE = new JLabel(Str.getStr(STR_PHONE));
		stt_PHONE = new JLabel();
		st_IPADDRESS = new JLabel(Str.getStr(STR_CURRENT_IP_ADDRESS));
		stt_IPADDRESS = new JLabel();
		st_TEAMS = new JLabel(Str.getStr(STR_TEAMS));
		stt_TEAMS = new JLabel();
		pb_CHANGEPW = new DButton(Str.getStr(STR_CHANGE_PASSWORD));

		stt_NAME.setForeground(Color.blue);
		stt_MANAGER.setForeground(Color.blue);
		stt_PHONE.setForeground(Color.blue);
		stt_IPADDRESS.setForeground(Color.blue);
		stt_TEAMS.setForeground(Color.blue);

		pb_CHANGEPW.addActionListener(this);
		GUISystem.setPreferredButton(pb_CHANGEPW);

		// The teams value is top-aligned because it may wrap over several lines in its tall label.
		stt_TEAMS.setVerticalAlignment(SwingConstants.TOP);
		setLayout(null);

		add(st_NAME);
		add(stt_NAME);
		add(st_MANAGER);
		add(stt_MANAGER);
		add(st_PHONE);
		add(stt_PHONE);
		add(st_IPADDRESS);
		add(stt_IPADDRESS);
		add(st_TEAMS);
		add(stt_TEAMS);
		add(pb_CHANGEPW);

		refreshData();
	}

	private void refreshData() {
		LoggedUserRec userRec = UserSystem.getLoggedUserRec();
		int[] teams = userRec.getTeams();
		// The teams are joined into HTML so the label can wrap them. For teams {3, 7}, the text
		// becomes the opening tags, the name for 3, a comma, the name for 7, and the closing tags.
		String strTeams = "<html><body><font size=2 color=blue>";
		String strTeam;
		QITTypeList typeList = (QITTypeList)QITTypeList.getInstance();

		stt_NAME.setText(userRec.getName());
		// The manager is held as a user id and shown as the name UserSystem resolves for it.
		stt_MANAGER.setText(UserSystem.getNameFromUserId(userRec.getManagerUserId()));
		stt_PHONE.setText(userRec.getPhone());
		stt_IPADDRESS.setText(userRec.getIPAddress());

		for (int i=0;i<teams.length;i++) {
			strTeam = typeList.stringFromInd(teams[i],TypeList.TYPE_TEAM);
			strTeams = strTeams + strTeam;
			// No comma follows the last team. An empty team array leaves only the HTML wrapper, so
			// the label shows nothing.
			if (i != teams.length - 1)
				strTeams = strTeams + ",";
		}

		strTeams = strTeams + "</font></body></html>";
		stt_TEAMS.setText(strTeams);
	}

	public void doLayout() {
		Dimension size = getSize();
		int y = 5;
		int x = 5;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		// Captions are 130 pixels wide, and each value starts right after its caption, one row per
		// pair.
		st_NAME.setBounds(x,y,130,rowHeight);
		stt_NAME.setBounds(x + 130,y,150,rowHeight);
		y += rowHeight;
		st_MANAGER.setBounds(x,y,130,rowHeight);
		stt_MANAGER.setBounds(x + 130,y,150,rowHeight);
		y += rowHeight;
		st_PHONE.setBounds(x,y,130,rowHeight);
		stt_PHONE.setBounds(x + 130,y,150,rowHeight);
		y += rowHeight;
		st_IPADDRESS.setBounds(x,y,130,rowHeight);
		stt_IPADDRESS.setBounds(x + 130,y,150,rowHeight);
		y += rowHeight;
		st_TEAMS.setBounds(x,y,130,rowHeight);
		// The teams label stretches from its row to 30 pixels above the bottom, leaving room for
		// the button placed there.
		stt_TEAMS.setBounds(x +130, y, 150, size.height - y -30);
		y += rowHeight;

		pb_CHANGEPW.setLocation(x,size.height - 30);
		// The button takes its minimum size rather than a fixed width.
		pb_CHANGEPW.setSize(pb_CHANGEPW.getMinimumSize());
	}

	public void actionPerformed(ActionEvent e) {
		// The dialog is modal and shows itself in its constructor, so this call returns only after
		// the dialog closes. The page's values are not refreshed afterwards.
		if (e.getSource() == pb_CHANGEPW)
			new PasswordChangeDlg(GUISystem.getParentDefWin(this));
	}
}
