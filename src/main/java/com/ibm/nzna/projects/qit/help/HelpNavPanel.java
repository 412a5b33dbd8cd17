package com.ibm.nzna.projects.qit.help;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.help.tutor.TutorWin;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Navigation panel for the help window
 */
public class HelpNavPanel
extends JPanel implements ActionListener, AppConst, NavPanel {
	private NavList navList = null;
	private NavListGroup searchGroup = null;
	private NavListGroup howToGroup = null;
	private NavListGroup shortCutGroup = null;
	private NavListGroup tutorialGroup = null;
	private NavListGroup seeAlsoGroup = null;
	private HelpPage helpPage = null;
	private HotLinkLabel st_HELPFULHINTS = null;
	private HotLinkLabel st_SEARCHALL = null;
	private HelpContentPanel sibPanel = null;
	private JScrollPane navListScroll = null;

	/**
	 * helpPage may be null here; refreshNavList then builds an empty list.
	 */
	public HelpNavPanel(HelpContentPanel sibPanel, HelpPage helpPage) {
		this.sibPanel = sibPanel;
		setHelpPage(helpPage);
	}

	/**
	 * Method to initialize the object. In general this is used to
	 * pre-process the passed details and create all the object needed.
	 * <P>
	 * @param none
	 * @return none
	 */
	public void initialize() {
		// The layout must be BorderLayout before refreshNavList adds the scroll pane at CENTER.
		setLayout(new BorderLayout());
		setBackground(Color.white);
		refreshNavList();
	}

	public void setHelpPage(HelpPage helpPage) {
		this.helpPage = helpPage;
	}

	/**
	 * Each call builds a new NavList and reuses the single scroll pane. Any exception is logged
	 * and not rethrown, so a bad page can leave a partly built list.
	 */
	public void refreshNavList() {
		try {
			if(navListScroll == null) {
				navListScroll = new JScrollPane();
				add(navListScroll, BorderLayout.CENTER);
			}
			if(navList != null) {
				navListScroll.remove(navList);
			}

			navList = new NavList();
			// Setting the viewport view replaces the previous list shown in the scroll pane.
			navListScroll.getViewport().setView(navList);
			if(helpPage != null) {
				// A group is added only for a section the page actually contains; absent sections
				// come back null.
				if(helpPage.getHowTos() != null) {
					navList.add(howToGroup = new NavListGroup(Str.getStr(
					STR_HOWTO)));
					addHowTos();
				}
				if(helpPage.getShortCuts() != null) {
					navList.add(shortCutGroup = new NavListGroup(Str.getStr(
					STR_SHORTCUTS)));
					addShortCuts();
				}
				if(helpPage.getSeeAlso() != null) {
					navList.add(seeAlsoGroup = new NavListGroup(Str.getStr(
					STR_SEEALSO)));
					addSeeAlso();
				}
				if(helpPage.getTutorial() != null) {
					navList.add(tutorialGroup = new NavListGroup(Str.getStr(
					STR_TUTORIAL)));
					addTutorials();
				}

				if(seeAlsoGroup != null) {
					seeAlsoGroup.setIcon(ImageSystem.getImageIcon(this,
					ImageSystem.SEE_ALSO));
				}
				if(shortCutGroup != null) {
					shortCutGroup.setIcon(ImageSystem.getImageIcon(this,
					ImageSystem.SHORT_CUT));
				}
				if(howToGroup != null) {
					howToGroup.setIcon(ImageSystem.getImageIcon(this,
					ImageSystem.SMALL_HELP));
				}
				if(tutorialGroup != null) {
					tutorialGroup.setIcon(ImageSystem.getImageIcon( this, ImageSystem.SMALL_MASCOT));
				}

				// expand all the groups we have
				if(howToGroup != null) howToGroup.expand();
				if(seeAlsoGroup != null) seeAlsoGroup.expand();
				if(shortCutGroup != null) shortCutGroup.expand();
				if(tutorialGroup != null) tutorialGroup.expand();
			}
		} catch(Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}

	/**
	 * Method to start the object running. This allows an object to initialize
	 * items such as threads and other running items without creating them
	 * in the initialize.
	 * <P>
	 * @param none
	 * @return none
	 */
	public void start() { 
	} 

	/**
	 * Method to stop the object from running. In the normal context this is
	 * used to stop any threads in the object and set running items to an
	 * idel state if the object is idle for longer periods of time.
	 * <P>
	 * @param none
	 * @return none
	 */
	public void stop() {
	}

	/**
	 * This method returns the title of the navigation panel.
	 *
	 * @return	String	- the title of the NavPanel 
	 * @see	com.ibm.nzna.projects.qit.gui.NavPanel#getTitle
	 */
	public String getTitle() {
		return Str.getStr(STR_HELP);
	}

	/**
	 * This method will return itself as a component.
	 *
	 * @return	JComponent
	 */
	public JComponent getJComponent() {
		return this;
	}

	private void addHowTos() {
		String[][] howTos = helpPage.getHowTos();

		if(howTos != null && howTos.length > 0) {
			HotLinkLabel btn = null;
			for(int i = 0; i < howTos.length; i++) {
				// The label shows the description in column 1. actionPerformed maps that text back
				// to a destination, so two entries with the same description both go to the first
				// one's destination.
				howToGroup.add(btn = new HotLinkLabel(howTos[i][1]));
				btn.addActionListener(this);
				// The action command tells actionPerformed which of the page's lookups to use.
				btn.setActionCommand("HOW_TO");
			}
		}
	}

	private void addShortCuts() {
		String[][] shortCuts = helpPage.getShortCuts();

		if(shortCuts != null && shortCuts.length > 0) {
			HotLinkLabel btn = null;
			for(int i = 0; i < shortCuts.length; i++) {
				shortCutGroup.add(btn = new HotLinkLabel(shortCuts[i][1]));
				btn.addActionListener(this);
				btn.setActionCommand("SHORT_CUT");
			}
		}
	}

	private void addSeeAlso() {
		String[][] seeAlso = helpPage.getSeeAlso();

		if(seeAlso != null && seeAlso.length > 0) {
			HotLinkLabel btn = null;
			for(int i = 0; i < seeAlso.length; i++) {
				seeAlsoGroup.add(btn = new HotLinkLabel(seeAlso[i][1]));
				btn.addActionListener(this);
				btn.setActionCommand("SEE_ALSO");
			}
		}
	}

	private void addTutorials() {
		String[][] tutorials = helpPage.getTutorial();

		if(tutorials != null && tutorials.length > 0) {
			HotLinkLabel btn = null;
			for(int i = 0; i < tutorials.length; i++) {
				tutorialGroup.add(btn = new HotLinkLabel(tutorials[i][1]));
				btn.addActionListener(this);
				btn.setActionCommand("TUTORIAL");
			}
		}
	}

	/**
	 * Take the action.
	 *
	 * @param  e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == st_SEARCHALL) {
			sibPanel.searchAll(true);
		} else if(e.getActionCommand().equals("HOW_TO")) {
			// If the text is not found, destFromHowTo returns null, and that null is passed to
			// showHelp.
			String dest = helpPage.destFromHowTo(((HotLinkLabel) e.getSource()).getText());
			HelpSystem.showHelp(dest);
		} else if(e.getActionCommand().equals("SEE_ALSO")) {
			String dest = helpPage.destFromSeeAlso(((HotLinkLabel) e.getSource()).getText());
			HelpSystem.showHelp(dest);
		} else if(e.getActionCommand().equals("SHORT_CUT")) {
			String dest = helpPage.destFromShortCut(((HotLinkLabel) e.getSource()).getText());
			HelpSystem.showHelp(dest);
		} else if(e.getActionCommand().equals("TUTORIAL")) {
			// Tutorial destinations are integers; -2 means no entry matched.
			int dest = helpPage.destFromTutorial(((HotLinkLabel) e.getSource()).getText());
			new TutorWin(false,dest);
		}
	}
}
