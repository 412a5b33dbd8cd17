/*
 * Swing panel that edits a shared Vector of AddtlInfo records: a list shows the records, and
 * selecting one binds it as the current record and loads its conditions, countries, doc class and
 * body into the controls. saveData copies the controls back into the current record, and selection
 * changes, adds and edits call it before another record is bound, so addInfoVec and currentAddInfo
 * are the state every method shares. The record body is edited in an external word processor
 * through pb_ADDINFO, and the add, remove and list controls are disabled while it reports being
 * launched. Whenever the vector changes, the list model is rebuilt from QuestUtil.getValidData.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AddtlInfoImporter;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.gui.ConditionList;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.dbgui.DocClassPanel;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.ExtWordProcButton;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

public class AddInfoEditPanel extends EditPanel
								implements Runnable,
										ListSelectionListener,
										AppConst,
										AvalonConst,
										ActionListener
{
	/**
	 * Fixed size, returned as both the preferred and the minimum size.
	 */
	private Dimension prefSize = new Dimension(400, 570);

	private ExtWordProcButton pb_ADDINFO = null;
    private JList lb_ADDINFO = null;
    private DocClassPanel docClassPanel = null;
	private Browser br_ADDINFO = null;
	private JScrollPane scr_ADDINFO = null;
	private JTitle st_ADDINFO = null;
	private JTitle st_ADDINFO_TEXT = null;
	private HotLinkButton pb_ADD_ADDINFO = null;
	private HotLinkButton pb_REMOVE_ADDINFO = null;
	private HotLinkButton pb_ADDINFO_UP = null;	
	private HotLinkButton pb_ADDINFO_DOWN = null;
	private ButtonPanel buttonPanel = null;
	private DefaultListModel listModel = null;
	private ConditionList conditionList = null;
	private ButtonPanel titleButtonPanel = null;
	private CountrySelectPanel countrySelectPanel = null;
	private JCheckBox ck_REDIRECT = null;

	/**
	 * Same Vector object the caller passed in, not a copy, so adds, reorders and country removals
	 * here change the caller's data directly.
	 */
	private Vector addInfoVec = null;
	/**
	 * Record currently bound to the controls; null means none is bound, and refreshData and
	 * saveData both check for that.
	 */
	private AddtlInfo currentAddInfo = null;
	
	/**
	 * Storing the vector before initialize makes initialize end with refreshData, but no record is
	 * current yet, so that call only shows the placeholder page and clears the conditions.
	 */
	public AddInfoEditPanel(AppDefaultWin parent, Vector addInfoVec)
	{
		super();
		this.addInfoVec = addInfoVec;
		initialize();
	}     

	/**
	 * Leaves addInfoVec null, so setAddtlInfos has to supply a vector before records are added or
	 * moved.
	 */
	public AddInfoEditPanel()
	{
		super();
		initialize();
	}     

	private void initialize()
	{
		pb_ADDINFO = new ExtWordProcButton(1);
		br_ADDINFO = GUISystem.createBrowser();
		docClassPanel = new DocClassPanel();
		st_ADDINFO = new JTitle(Str.getStr(STR_ADDITIONAL_INFORMATION_ITEMS))      ;
		st_ADDINFO_TEXT = new JTitle(Str.getStr(STR_ADDINFO_TEXT));
		pb_ADD_ADDINFO = new HotLinkButton(Str.getStr(STR_ADD_ADDINFO));
		pb_REMOVE_ADDINFO = new HotLinkButton(Str.getStr(STR_REMOVE_ADDINFO));
		buttonPanel = new ButtonPanel();
		lb_ADDINFO = new JList();
		pb_ADDINFO_UP = new HotLinkButton(Str.getStr(STR_UP));
		pb_ADDINFO_DOWN = new HotLinkButton(Str.getStr(STR_DOWN));
		scr_ADDINFO = new JScrollPane(lb_ADDINFO);
		listModel = new DefaultListModel();
		conditionList = new ConditionList();
		titleButtonPanel = new ButtonPanel();
		countrySelectPanel = new CountrySelectPanel();
		ck_REDIRECT = new JCheckBox(Str.getStr(STR_REDIRECT_FIRST_LINK));

		// The editor is started explicitly with launch() in addAddtlInfo and actionPerformed.
		pb_ADDINFO.setAutoLaunch(false);
		setBackground(Color.white);
		st_ADDINFO_TEXT.setFont(FontSystem.smallTitleFont);
		st_ADDINFO.setFont(FontSystem.smallTitleFont);
		pb_ADDINFO.setOpaque(false);
		GUISystem.setPreferredButton(pb_ADD_ADDINFO);
		GUISystem.setPreferredButton(pb_REMOVE_ADDINFO);
		scr_ADDINFO.setBorder(GUISystem.blackBorder);
		buttonPanel.setBorder(GUISystem.grayBorder);
		buttonPanel.setBackground(new Color(230,230,230));
		buttonPanel.setArrowImage(
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		titleButtonPanel.setBorder(GUISystem.grayBorder);
		titleButtonPanel.setBackground(new Color(230,230,230));
		titleButtonPanel.setArrowImage(
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		lb_ADDINFO.setModel(listModel);
		pb_ADDINFO_UP.setOpaque(false);
		pb_ADDINFO_DOWN.setOpaque(false);
		ck_REDIRECT.setOpaque(false);
		// doLayout, refreshData and saveData all check visibility, so the redirect flag is only
		// shown and written back while showRedirect has turned the box on.
		ck_REDIRECT.setVisible(false); // default is off
		
		pb_ADD_ADDINFO.addActionListener(this);
		pb_REMOVE_ADDINFO.addActionListener(this);
		lb_ADDINFO.addListSelectionListener(this);
		pb_ADDINFO_UP.addActionListener(this);
		pb_ADDINFO_DOWN.addActionListener(this);
		pb_ADDINFO.addActionListener(this);

		// With no layout manager, every child is positioned by doLayout.
		setLayout(null);
		add(st_ADDINFO);
		add(scr_ADDINFO);
		titleButtonPanel.add(pb_ADDINFO_UP);
		titleButtonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		titleButtonPanel.add(pb_ADDINFO_DOWN);
		add(titleButtonPanel);
		add(st_ADDINFO_TEXT);
		add(br_ADDINFO.getComponent());
		add(ck_REDIRECT);
		add(docClassPanel);
		add(pb_ADDINFO); // button is over top of editor window
		add(buttonPanel);
		add(conditionList);
		add(countrySelectPanel);
		buttonPanel.add(pb_ADD_ADDINFO);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_REMOVE_ADDINFO);

		if (addInfoVec != null)
			refreshData();
	}

	/**
	 * Stacks the controls top to bottom with a 15 px side margin. At width 400, height 570, row
	 * height 20 and the checkbox hidden: button panel at y=5, title at 30, list 50 to 150, arrows
	 * at 155, doc class at 185, conditions and countries at 230 (each 180 wide, countries at
	 * x=200), text title at 372, editor button at 392, browser at 412 and 143 high.
	 */
	public void doLayout()
	{
		Dimension size = getSize();
		int x = 15, y, row_height, gap;

		row_height = GUISystem.getRowHeight();
		y = 5;
		// Half the width is both the x of the country panel and the basis for the two side-by-side
		// widths.
		gap = (size.width / 2);

		buttonPanel.setBounds(x, y, size.width - (x * 2), row_height);
		y += (row_height + 5);

		st_ADDINFO.setBounds(x, y, size.width - (x * 2), row_height);
		y += row_height;

		scr_ADDINFO.setBounds(x, y, size.width - (x * 2), (row_height * 5));
		y += (row_height * 5) + 5;

		titleButtonPanel.setBounds(x, y, size.width - (x * 2), (row_height));
		y += row_height + 10;

		// The redirect row is reserved only when the box is visible, and it pushes everything
		// below it down by row_height + 10.
		if (ck_REDIRECT.isVisible())
		{
			ck_REDIRECT.setBounds(x, y, size.width - (x * 2), (row_height));
			y += row_height + 10;
		}


		docClassPanel.setBounds(x, y, 250, row_height*2);
		y += (row_height*2) + 5;

		conditionList.setBounds(x, y, gap - x - 5, (row_height * 7));
		countrySelectPanel.setBounds(gap, y, gap - x - 5, (row_height * 7));
		y += (row_height * 7) + 2;
		
		st_ADDINFO_TEXT.setBounds(x, y, size.width - (x * 2), row_height);
		y += row_height;
		
		pb_ADDINFO.setBounds(x, y, size.width - (x * 2), row_height);
		y += row_height;
		// The browser takes whatever height is left, less a 15 px bottom margin.
		br_ADDINFO.getComponent().setBounds(x, y, size.width - (x * 2), size.height - y - 15);
	}

	/**
	 * Pushes the current record into the controls. With no record, it only resets the page and the
	 * conditions, and the body, country and doc class controls keep their old values.
	 */
	private void refreshData()
	{
		if (currentAddInfo != null)
		{
			conditionList.setConditions(currentAddInfo.getConditions());
			pb_ADDINFO.setBody(currentAddInfo.getAddtlInfo());
			// The browser shows the body after AvalonUtil.prepareAddInfoForView, while pb_ADDINFO
			// holds the body as stored.
			br_ADDINFO.setPageContent(AvalonUtil.prepareAddInfoForView(currentAddInfo.getAddtlInfo()));
			countrySelectPanel.setCountryList(currentAddInfo.getCountryList());
			docClassPanel.setDocClass(currentAddInfo.getDocClass());
			if (ck_REDIRECT.isVisible())
				ck_REDIRECT.setSelected(currentAddInfo.getRedirectFlag());
		}
		else
		{
			br_ADDINFO.setPageContent("<html><body>...</body></html>");
			conditionList.clear();
		}
	}

	/**
	 * Builds a record with defaults: the language from the language property, the user's
	 * countries, a fixed doc class and a placeholder body. It then appends the record to the
	 * vector and the list, selects it and opens the editor on it.
	 */
	private void addAddtlInfo()
	{
		AddtlInfo addtlInfo = new AddtlInfo();
				
		try
		{
			// The panel is saved into the previous record, then cleared so the selection change
			// below runs saveData against no record. valueChanged then loads the
			// new record. If anything throws, including when addInfoVec is null, the error is only
			// logged and no record stays current.
			saveData();
			currentAddInfo = null;
			addtlInfo.setLanguage((TypeLanguageRec)TypeList.getInstance().objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE), TypeList.TYPE_LANGUAGE));
			addtlInfo.setCountryList(UserSystem.getUserCountries(UserSystem.getUserId()));
			addtlInfo.setDocClass((TypeDocClassRec)TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
			addtlInfo.setAddtlInfo("<html><body>Erase Me</body></html>");
			addInfoVec.addElement(addtlInfo);
			listModel.add(listModel.getSize(), addtlInfo);
			// Selecting fires valueChanged, which binds the new record and loads it into the
			// controls.
			lb_ADDINFO.setSelectedValue(addtlInfo, true);
			currentAddInfo = addtlInfo;
			pb_ADDINFO.launch();
		 	// While the editor reports itself launched, adding, removing, relaunching and changing
		 	// the selection are all blocked.
		 	pb_ADD_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		 	pb_REMOVE_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		 	pb_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		 	lb_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}		
	}

	/**
	 * Dispatches on the event source. Add is checked separately from the else-if chain, which is
	 * harmless because each source is a different component.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_ADD_ADDINFO)
		{
			addAddtlInfo();
		}
		if (e.getSource() == pb_REMOVE_ADDINFO)
		{
			if (currentAddInfo != null)
			{
				// The record is flagged for deletion but stays in the vector, and it is unbound
				// before the list and the controls are refreshed.
				currentAddInfo.updateRecStatus(PersistentRec.REC_DELETE);
				currentAddInfo = null;
				refreshAddtlInfos();
				refreshData();
			}
		}
		else if (e.getSource() == pb_ADDINFO_UP)
		{
			// Moving needs a bound record, because moveAddInfoInList looks it up in the vector.
			if (currentAddInfo != null)
				moveAddInfoUp();
		}
		else if (e.getSource() == pb_ADDINFO_DOWN)
		{
			if (currentAddInfo != null)
				moveAddInfoDown();
		}
		else if (e.getSource() == pb_ADDINFO)
		{
			// 0: content requested, 1: content received
			if (e.getID() == 0)
			{
				// With no record bound, the user gets a message asking them to select an item
				// instead of the editor opening.
				if (currentAddInfo != null)
					pb_ADDINFO.launch();
				else
					GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_MUST_SELECT_ITEM);
			}
			else if (e.getID() == 1)
			{
				String text = pb_ADDINFO.getBody();

				if (currentAddInfo != null)
				{
					// The returned body is imported into the record, and the record is then
					// rebound so every control reloads from it.
					AddtlInfoImporter.importAddtlInfo(text, currentAddInfo);
					setCurrentAddtlInfo(currentAddInfo);
				}
			}
		 	// After either event, the enabled state is worked out again from getLaunched, so the
		 	// controls match whether the editor is still open.
		 	pb_ADD_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		 	pb_REMOVE_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		 	pb_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		 	lb_ADDINFO.setEnabled(!pb_ADDINFO.getLaunched());
		}
 	}

	/**
	 * Empties the list model and refills it in vector order from QuestUtil.getValidData; a null
	 * result leaves the list empty. currentAddInfo is not changed.
	 */
	private void refreshAddtlInfos()
	{
		Vector liveAddtlInfos = null;
		int size = 0;

		liveAddtlInfos = QuestUtil.getValidData(addInfoVec);

		listModel.removeAllElements();
		if (liveAddtlInfos != null)
		{
			size = liveAddtlInfos.size();
			for (int i = 0; i < size; i++)
				listModel.add(listModel.getSize(), liveAddtlInfos.elementAt(i));
		}
	}

	/**
	 * Replaces the shared vector and rebuilds the list, but leaves any previously bound record in
	 * place.
	 */
	public void setAddtlInfos(Vector addInfoVec)
	{
		this.addInfoVec = addInfoVec;
		refreshAddtlInfos();
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Intermediate events during a drag are skipped. The outgoing record is saved first, and
		// an empty selection saves it but keeps it bound.
		if (!e.getValueIsAdjusting())
		{
			AddtlInfo addtlInfo = (AddtlInfo) lb_ADDINFO.getSelectedValue();
			saveData();
			if (addtlInfo != null)
				setCurrentAddtlInfo(addtlInfo);
		}
	}

	public void run()
	{
		// Runnable entry point that only reloads the controls from the current record.
		refreshData();
	}

	/**
	 * Returns true if no problems occured.
	 */
	public boolean saveData()
	{
		// Writes conditions, doc class, countries and, when visible, the redirect flag. The body
		// is not written here; it changes only when the editor returns content. The method always
		// returns true.
		if (currentAddInfo != null)
		{

			conditionList.saveConditions();
			currentAddInfo.setDocClass(docClassPanel.getDocClass());
			currentAddInfo.setCountryList(countrySelectPanel.getCountryList());
			if (ck_REDIRECT.isVisible())
				currentAddInfo.setRedirectFlag(ck_REDIRECT.isSelected());
		}

		return true;
	}

	protected Vector getAddInfoVec()
	{
		return addInfoVec;
	}

	public void setCurrentAddtlInfo(AddtlInfo currentAddInfo)
	{
		// A null argument is ignored, and the previous record stays bound.
		if (currentAddInfo != null)
		{
			this.currentAddInfo = currentAddInfo;
			refreshData();
		}
	}

	public Dimension getPreferredSize()
	{
		return prefSize;
	}

	/**
	 * The panel cannot be made smaller than its preferred 400 x 570.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	private void moveAddInfoUp()
	{
		moveAddInfoInList(false);
	}

	public void moveAddInfoDown()
	{
		moveAddInfoInList(true);
	}

	/**
	 * Moves the current record one place in the full vector. Example: with [A, B, C] and B
	 * current, moving down gives index 2, removal leaves [A, C], and insertion at 2 gives [A, C,
	 * B]. Moving up from index 0 or down from the last index is out of range and returns without a
	 * change.
	 */
	public void moveAddInfoInList(boolean down)
	{
		int rc = addInfoVec.indexOf(currentAddInfo);
		int i = 0;
		int length = 0;
		Vector validDataVec = null;

		if (down)
			rc += 1;
		else
			rc -= 1;

		if (rc < 0 || rc >= addInfoVec.size())
			return;

		addInfoVec.removeElement(currentAddInfo);
		addInfoVec.insertElementAt(currentAddInfo, rc);

		// rebuild the whole list model from the reordered data
		listModel.removeAllElements();
		validDataVec = QuestUtil.getValidData(addInfoVec);
		length = validDataVec.size();
		for (i = 0; i < length; i++)
			listModel.add(listModel.getSize(), validDataVec.elementAt(i));
		// Reselecting the moved record fires valueChanged, which saves it and reloads it into the
		// controls.
		lb_ADDINFO.setSelectedValue(currentAddInfo, true);
	}

	protected CountrySelectPanel getCountrySelectPanel()
	{
		return countrySelectPanel;
	}

	/**
	 * Strips the country from every record in the vector, not just the current one, then reloads
	 * the country panel from the current record. Any unsaved country choices in the panel are
	 * replaced by the stored list.
	 */
	protected void removeCountryFromPanel(TypeCountryCodeRec countryRec)
	{
		int i		 = 0;
		int size	 = 0;

		if (addInfoVec != null && addInfoVec.size() > 0)
		{
			size				 = addInfoVec.size();
			Vector addInfoCountries = null;

			for (i = 0; i < size; i++)
			{
				addInfoCountries = ((AddtlInfo)addInfoVec.elementAt(i)).getCountryList();
				// Vector.removeElement drops only the first equal entry from each list.
				addInfoCountries.removeElement(countryRec);
				((AddtlInfo)addInfoVec.elementAt(i)).setCountryList(addInfoCountries);
			}
		}
		if (currentAddInfo != null)
			countrySelectPanel.setCountryList(currentAddInfo.getCountryList());
	}

	// shows or hides the redirect checkbox
	protected void showRedirect(boolean show)
	{
		// The layout only reserves the row on the next doLayout, and the checkbox value is loaded
		// only on the next refreshData.
		ck_REDIRECT.setVisible(show);
	}
}
