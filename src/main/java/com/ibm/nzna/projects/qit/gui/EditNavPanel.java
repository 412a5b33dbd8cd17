/*
 * Builds a navigation panel with a slot for a caller-supplied panel, followed by three caption and
 * value rows: last touched on, last touched by and creation date. The constructor only stores the
 * title. initialize must run before setDynamicPanel or any setter, because those dereference
 * controls that initialize creates. stop removes every child, so the panel is empty until
 * initialize builds it again.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EditNavPanel extends JPanel implements NavPanel, AppConst
{
	private JLabel st_LAST_TOUCHED_ON = null;
	private JLabel st_LAST_TOUCHED_BY = null;
	private JLabel st_CREATION_DATE = null;
	private JLabel stt_LAST_TOUCHED_ON = null;
	private JLabel stt_LAST_TOUCHED_BY = null;
	private JLabel stt_CREATION_DATE = null;

	private JPanel holdPanel = null;
	private JPanel dynamicHolder = null;

	private String title = null;

	public EditNavPanel(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public JComponent getJComponent()
	{
		return this;
	}

	public void initialize()
	{
		// This colour is applied to the three caption labels only. The value labels keep their
		// default colour.
		Color textColor = new Color(128,0,128);
		JPanel tmpPanel = null;
		NavList list = null;

		//create controls
		st_LAST_TOUCHED_ON = new JLabel(Str.getStr(STR_LAST_TOUCHED_ON) + "  ");
		st_LAST_TOUCHED_BY = new JLabel(Str.getStr(STR_LAST_TOUCHED_BY) + "  ");
		stt_LAST_TOUCHED_ON = new JLabel("");
		stt_LAST_TOUCHED_BY = new JLabel("");
		st_CREATION_DATE = new JLabel(Str.getStr(STR_CREATION_DATE) + " ");
		stt_CREATION_DATE = new JLabel("");
		list = new NavList();
		dynamicHolder = new JPanel();

		st_LAST_TOUCHED_ON.setForeground(textColor);
		st_LAST_TOUCHED_BY.setForeground(textColor);
		st_CREATION_DATE.setForeground(textColor);

		st_LAST_TOUCHED_ON.setOpaque(false);
		st_CREATION_DATE.setOpaque(false);
		st_LAST_TOUCHED_BY.setOpaque(false);
		stt_LAST_TOUCHED_ON.setOpaque(false);
		stt_LAST_TOUCHED_BY.setOpaque(false);
		st_CREATION_DATE.setOpaque(false);
		list.setOpaque(false);
		dynamicHolder.setOpaque(false);

		//add controls
		dynamicHolder.setLayout(new BorderLayout());
		// The dynamic holder is added first, so a caller's panel appears above the three date and
		// user rows.
		list.add(dynamicHolder);

		tmpPanel = new JPanel();
		tmpPanel.setOpaque(false);
		tmpPanel.setLayout(new BorderLayout());
		tmpPanel.add(st_LAST_TOUCHED_ON, BorderLayout.WEST);
		tmpPanel.add(stt_LAST_TOUCHED_ON, BorderLayout.CENTER);
		list.add(tmpPanel);

		tmpPanel = new JPanel();
		tmpPanel.setOpaque(false);
		tmpPanel.setLayout(new BorderLayout());
		tmpPanel.add(st_LAST_TOUCHED_BY, BorderLayout.WEST);
		tmpPanel.add(stt_LAST_TOUCHED_BY, BorderLayout.CENTER);
		list.add(tmpPanel);

		tmpPanel = new JPanel();
		tmpPanel.setOpaque(false);
		tmpPanel.setLayout(new BorderLayout());
		tmpPanel.add(st_CREATION_DATE, BorderLayout.WEST);
		tmpPanel.add(stt_CREATION_DATE, BorderLayout.CENTER);
		list.add(tmpPanel);

		setLayout(new BorderLayout());
		add(list, BorderLayout.CENTER);
	} //initialize()

	public void start()
	{

	}

	public void stop()
	{
		// start does nothing and stop discards all children. Reusing the panel after stop requires
		// another call to initialize.
		removeAll();
	}

	public void setDynamicPanel(JPanel panel)
	{
		// The old content is always cleared first, so passing null simply empties the slot.
		dynamicHolder.removeAll();
		if (panel != null)
			dynamicHolder.add(panel, BorderLayout.CENTER);
	}

	/**
	 * Each value is written straight into its label's text. The strings are shown as given,
	 * without formatting or a null check.
	 */
	public void setAllData(String touchedOn, String touchedBy, String creation)
	{
		setLastTouchedOn(touchedOn);
		setLastTouchedBy(touchedBy);
		setCreationDate(creation);
	}

	public void setLastTouchedOn(String touchedOn)
	{
		stt_LAST_TOUCHED_ON.setText(touchedOn);
	}

	public void setLastTouchedBy(String touchedBy)
	{
		stt_LAST_TOUCHED_BY.setText(touchedBy);
	}

	public void setCreationDate(String creation)
	{
		stt_CREATION_DATE.setText(creation);
	}
}
