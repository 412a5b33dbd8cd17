package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonMemoryInterface;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class is the panel for managing the Symptom Validator
 *
 */
public class SymptomValidatorWrapper extends JPanel implements Runnable, QuestPanel, AppConst, ActionListener
{
	private SymptomValidatorPanel validatorPanel = null;
	private ActionButton pb_CLOSE = null;
	private volatile Symptom symptom = null;
	private QuestPanel previousPanel = null;
	private AvalonMemoryInterface memoryInterface = null;
	/**
	 * The index stays -1 only until the constructor stores the value passed in.
	 */
	private int symptomInd = -1;
	private boolean draft = false;

	/**
	 * Constructs the Panel
	 *
	 * @param symptomInd is the index of the Symptom.
	 * @param draft is true if the Symptom is a draft.
	 * @param previousPanel is the previous QuestPanel.
	 */
	public SymptomValidatorWrapper(int symptomInd, boolean draft, QuestPanel previousPanel)
	{
		this.previousPanel = previousPanel;
		this.symptomInd = symptomInd;
		this.draft = draft;
	} // end constructor

	/**
	 * Initializes the Panel
	 *
	 * @return true if initialized.
	 */
	public boolean initialize()
	{
		memoryInterface = new AvalonMemoryInterface();
		// Passing null for the editor panel makes the validator take its memory from the symptom
		// handed over in run.
		validatorPanel = new SymptomValidatorPanel(memoryInterface, null);						
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE));
		pb_CLOSE.addActionListener(this);
		setLayout(new BorderLayout());
		add(validatorPanel, BorderLayout.CENTER);		
		return true;
	} // end initialize

	/**
	 * Starts the Panel
	 */
	public void start()
	{
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
		parentWin.addActionComponent(this, pb_CLOSE);
		// The symptom is loaded on a separate thread. Until run assigns it, symptom is null in
		// both this wrapper and the validator panel.
		new Thread(this).start();
	} // end start

	/**
	 * Handles the close button.
	 *
	 * @param e is the action event.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_CLOSE)
			GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
	} // end actionPerformed

	/**
	 * Stops this panel
	 *
	 * @return true if the stop was successful.
	 */
	public boolean stop()
	{
		// Stopping removes all child components, validator included, so the wrapper cannot be
		// shown again without calling initialize again.
		removeAll();
		return true;
	} // end stop

	/**
	 * Shuts down the panel
	 *
	 * @return true if the panel was shutdown.
	 */
	public boolean shutdown()
	{
		return true;
	} // end shutdown

	/**
	 * Called when this panel is selected.
	 */
	public void panelSelected()
	{
	} // end panelSelected

	/**
	 * Called when this panel is deselected.
	 */
	public void panelDeselected()
	{
	} // end panelDeselected

	/**
	 * Handles menu copy requests.
	 *
	 * @return true if the current copy context is this panel.
	 */
	public boolean copyText()
	{
		return false;
	} // end copyText

	/**
	 * Handles menu cut requests.
	 *
	 * @return true if the current cut context is this panel.
	 */
	public boolean cutText()
	{
		return false;
	} // end cutText

	/**
	 * Handles menu paste requests.
	 *
	 * @return true if the current paste context is this panel.
	 */
	public boolean pasteText()
	{
		return false;
	} // end pasteText

	/**
	 * Gets the name of this panel.
	 *
	 * @return the name.
	 */
	public String getName()
	{
		return Str.getStr(STR_VALIDATOR);
	} // end getName

	/**
	 * Gets the icon of this panel.
	 *
	 * @return the icon.
	 */
	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.SAVE);
	} // end getIcon

	/**
	 * Gets this panel.
	 *
	 * @return this panel.
	 */
	public JComponent getJComponent()
	{
		return this;
	} // end getJComponent

	/**
	 * Gets the default navagation panel.
	 *
	 * @return null.
	 */
	public NavPanel getDefaultNavPanel()
	{
		return null;
	} // end getDefaultNavPanel

	/**
	 * Refreshes the panel.
	 *
	 */
	public void refresh()
	{
	} // end refresh

	/**
	 * Handles bookmark requests.
	 */
	public boolean bookmark()
	{
		// Drafts cannot be bookmarked and only produce a message. Other symptoms are bookmarked
		// under type 6, described by their last title, or by their index when there are no titles.
		Symptom current = symptom;
		if (current == null)
			return true;
		if (!(current instanceof SymptomDraft))
		{
			Bookmark bookmark = new Bookmark();
			Vector titles = current.getSymptomTitles();
			Vector bookmarkVec = new Vector(1);

			bookmark.setObject(new Integer(current.getInd()), BOOKMARK_SYMPTOM);
			if (titles != null && titles.size() > 0)
				bookmark.setDescript(titles.elementAt(titles.size() - 1).toString());
			else
				bookmark.setDescript(current.getInd() + "");

			bookmarkVec.addElement(bookmark);
			BookmarkSystem.guiAddBookmarks(bookmarkVec);
		}
		else
			GUISystem.printBox(STR_INFO, STR_CANNOT_BOOKMARK_DRAFTS);
		return true;
	} // end bookmark

	/**
	 * Loads the symptom and hands it to the validator panel.
	 */
	public void run()
	{
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);

		// The application and the validator are disabled while the symptom loads and are enabled
		// again once both holders have it.
		Qit.setEnabled(false);
		validatorPanel.setEnabled(false);
		parentWin.setStatus(Str.getStr(STR_PLEASE_WAIT));

		// Now get the symptom
		if(draft)
			symptom = AvalonCache.readSymptomDraft(symptomInd);
		else
			symptom = AvalonCache.readSymptom(symptomInd);

		// The memory interface and the panel get the same symptom. Because the panel was built
		// without an editor panel, startSymptom initializes memory from this symptom.
		memoryInterface.setSymptom(symptom);
		validatorPanel.setSymptom(symptom);

		Qit.setEnabled(true);
		validatorPanel.setEnabled(true);
   		parentWin.setStatus(null);
	}// end run

} // end class
