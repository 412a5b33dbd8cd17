/*
 * Shows a white launcher panel of six link-style buttons, each of which opens a separate
 * maintenance window such as personnel, statistics, teams, keywords, properties or document
 * publish checks. initialize creates and styles the buttons. doLayout places them by hand because
 * the layout manager is null. actionPerformed compares the event source by identity to choose
 * which panel to create. The close button is not added to this panel; start hands it to the parent
 * window instead, so initialize must run before start and before the first layout.
 */
package com.ibm.nzna.projects.qit.admin;

import com.ibm.nzna.projects.qit.admin.doc.DocPublishCheck;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordMaintPanel;
import com.ibm.nzna.projects.qit.admin.pers.PersPanel;
import com.ibm.nzna.projects.qit.admin.property.PropertyPanel;
import com.ibm.nzna.projects.qit.admin.stats.StatsPanel;
import com.ibm.nzna.projects.qit.admin.teammaint.TeamMaintPanel;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AdminPanel extends JPanel implements ActionListener, QuestPanel, AppConst
{
	/**
	 * Fixed size in pixels of each launcher button. Because the layout is null, doLayout applies
	 * this size directly.
	 */
	private static final int ICON_WIDTH = 350;
	private static final int ICON_HEIGHT = 45;

	/**
	 * Closes this panel. start passes it to the parent window's action area rather than adding it
	 * to this panel.
	 */
	private ActionButton pb_CLOSE = null;
	private DButton pb_PERS = null;
	private DButton pb_STATS = null;
	private DButton pb_TEAMS = null;
	private DButton pb_KEYWORD = null;
	private DButton pb_PROPERTY = null;
	private DButton pb_DOC_PUB_CHECK = null;


	public void refresh()
	{

	}
	public boolean copyText()
	{
		return false;
		// Copy is not available in this panel
	}
	public boolean cutText()
	{
		return false;
		// Cut is not available in this panel
	}
	public boolean pasteText()
	{
		return false;
		// Paste is not available in this panel
	}
	public JComponent getJComponent()
	{
		return this;
	}
	public boolean stop()
	{
		return true;
	}
	public void start()
	{
		// pb_CLOSE is created in initialize, so calling start before initialize would pass null
		// here.
		GUISystem.getParentDefWin(this).addActionComponent(this,pb_CLOSE);
	}
	public boolean initialize()
	{
		// Each button pairs a localized label with a large icon looked up relative to this panel.
		pb_PERS = new DButton(Str.getStr(STR_PERSONEL),ImageSystem.getImageIcon(this,ImageSystem.PERSONEL));
		pb_STATS = new DButton(Str.getStr(STR_STATISTICS),ImageSystem.getImageIcon(this,ImageSystem.STATISTICS));
		pb_TEAMS = new DButton(Str.getStr(STR_TEAMS), ImageSystem.getImageIcon(this,ImageSystem.TEAMS));
		pb_KEYWORD = new DButton(Str.getStr(STR_KEYWORD_MAINT), ImageSystem.getImageIcon(this,ImageSystem.LARGE_KEYWORD));
		pb_PROPERTY = new DButton(Str.getStr(STR_PROPERTIES), ImageSystem.getImageIcon(this,ImageSystem.LARGE_PROPERTY_APP));
		pb_DOC_PUB_CHECK = new DButton(Str.getStr(STR_DOCUMENT_PUB_CHECK), ImageSystem.getImageIcon(this,ImageSystem.QUESTION_LARGE));

		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),ImageSystem.getImageIcon(this,ImageSystem.CLOSE),Str.getStr(STR_CLOSE_THIS_PANEL));
		setBackground(Color.white);
		// With no layout manager, buttons get no bounds until doLayout sets them explicitly.
		setLayout(null);

		setButtonProperties(pb_PERS);
		setButtonProperties(pb_STATS);
		setButtonProperties(pb_TEAMS);
		setButtonProperties(pb_KEYWORD);
		setButtonProperties(pb_PROPERTY);
		setButtonProperties(pb_DOC_PUB_CHECK);

		add(pb_PERS);
		add(pb_STATS);
		add(pb_TEAMS);
		add(pb_KEYWORD);
		// The order of add calls does not set the on-screen order, because doLayout positions
		// every button by absolute bounds.
		add(pb_DOC_PUB_CHECK);
		add(pb_PROPERTY);
		pb_CLOSE.addActionListener(this);
		return true;
	}
	public void doLayout()
	{
		Dimension shell = getSize();
		int x = 5;
		int y = 5;
		// The step equals ICON_HEIGHT, so the buttons stack with no gap: y is 5, 50, 95, 140, 185
		// and 230 for the six buttons.
		int i = 45;

		super.doLayout();

		// This dereferences buttons built in initialize, so the first layout must happen after
		// initialize.
		pb_PERS.setBounds(x,y, ICON_WIDTH, ICON_HEIGHT);
		y += i;
		pb_STATS.setBounds(x,y, ICON_WIDTH, ICON_HEIGHT);
		y += i;
		pb_TEAMS.setBounds(x,y, ICON_WIDTH, ICON_HEIGHT);
		y += i;
		// The publish-check button is placed fourth, ahead of keyword maintenance, even though it
		// is added after it.
		pb_DOC_PUB_CHECK.setBounds(x,y, ICON_WIDTH, ICON_HEIGHT);
		y += i;
		pb_KEYWORD.setBounds(x,y, ICON_WIDTH, ICON_HEIGHT);
		y += i;
		pb_PROPERTY.setBounds(x,y, ICON_WIDTH, ICON_HEIGHT);
		y += i;
	}
	public boolean shutdown()
	{
		return true;
	}
	public NavPanel getDefaultNavPanel()
	{
		return null;
	}
	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this,ImageSystem.SMALL_ADMIN);
	}
	public String getName()
	{
		return Str.getStr(STR_ADMIN);
	}
	private void setButtonProperties(DButton button)
	{
		button.setHorizontalAlignment(SwingConstants.LEFT);
		// Makes each button render like a hyperlink. The transparent, borderless look lets the
		// white panel background show through.
		button.actAsLink(true);
		button.setOpaque(false);
		button.setBorderPainted(false);
		button.setFocusPainted(false);
		button.setHighlightForeground(Color.blue);
		// Every launcher button reports to this panel, so one actionPerformed handles all six.
		button.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Events from any source other than a DButton are ignored.
		if (!(e.getSource() instanceof DButton))
			return;

		DButton button = (DButton)e.getSource();

		// Sources are matched by reference to the stored fields. Each click creates a new panel
		// instance, so repeated clicks open repeated windows.
		if (button == pb_PERS)
		{
			WindowSystem.createPanel(new PersPanel());
		}
		else if (button == pb_KEYWORD)
		{
			WindowSystem.createPanel(new KeywordMaintPanel());
		}
		else if (button == pb_TEAMS)
		{
			WindowSystem.createPanel(new TeamMaintPanel());
		}
		else if (button == pb_CLOSE)
		{
			// Asks the enclosing window to close this panel. The second argument is null.
			GUISystem.getParentDefWin(this).closePanel(this,null);
		}
		else if (button == pb_STATS)
		{
			WindowSystem.createPanel(new StatsPanel());
		}
		else if (button == pb_PROPERTY)
		{
			WindowSystem.createPanel(new PropertyPanel());
		}
		else if (button == pb_DOC_PUB_CHECK)
		{
			WindowSystem.createPanel(new DocPublishCheck());
		}
	}
	public void panelSelected()
	{
	}
	public void panelDeselected()
	{
	}
	public boolean bookmark()
	{
		return false;
	}
}
