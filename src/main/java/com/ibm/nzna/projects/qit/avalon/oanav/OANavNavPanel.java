/*
 * Builds a brand combo box above a scrolling tree of folders whose entries are clickable labels,
 * and passes each choice to the owning OANavPanel. Built-in labels carry a view class name as
 * their action command and go to setView. Custom view labels go to setCustomView with their
 * description, and brand changes go to setBrand. The expected order is constructor, then
 * initialize to build the widgets and register with CustomViewSystem, then start to restore the
 * saved brand, then stop to unregister and clear. Custom view labels are recorded in
 * customViewComponents so that add, update and remove notifications can change the tree in place.
 */
package com.ibm.nzna.projects.qit.avalon.oanav;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.oanav.views.OAViews;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewListener;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
* This will create the Navigation panel on the left hand side of the panel.
* The panel consists of a brand combo box and a navigation list, which decide what information is displayed in the table.
*/
public class OANavNavPanel extends JPanel implements ActionListener, CustomViewListener, AvalonConst, NavPanel, AppConst{
	
	/**
	 * Active Views.
	 */
	private NavListGroup activeListView 			= null;	//active menu folder
	/**
	 * Set by createActiveViews. Each of these is a subfolder of activeListView and registers this
	 * panel as its action listener once its labels are in place.
	 */
	private NavListGroup activeActionList			= null; // active action menu folder
	private NavListGroup activeQuestionList			= null; // active question menu folder
	private NavListGroup activeLinkList				= null; // active link menu folder
	private NavListGroup activeLinkGroupList 		= null; // active link group menu folder
	private NavListGroup activeSymptomList 			= null; // active symptom menu folder
	
	/**
	 * Draft Views.
	 */
	private NavListGroup draftListView			= null;	//draft menu folder
	/**
	 * Set by createDraftViews in the same way as the active subfolders, with the draft view
	 * classes as commands.
	 */
	private NavListGroup draftActionList		= null; // draft action menu folder
	private NavListGroup draftQuestionList		= null; // draft question menu folder
	private NavListGroup draftLinkList			= null; // draft link menu folder
	private NavListGroup draftLinkGroupList 	= null; // draft link group menu folder
	private NavListGroup draftSymptomList 		= null; // draft symptom menu folder
	
	/**
	 * Activity Views.
	 */
	private NavListGroup activityListView = null; //activity menu folder
	/**
	 * Subfolders of activityListView, made without an icon, each holding one label per object
	 * kind.
	 */
	private NavListGroup newDraftActivityList = null; // new draft activity menu folder
	private NavListGroup closedDraftActivityList = null; // closed draft activity menu folder
	
	
	/**
	 * Archived Views.
	 */
	private NavListGroup archivedListView 	= null; //archived menu folder
	
	/**
	 * Orphaned Views.
	 */
	private NavListGroup orphanedListView 	= null; //orphaned menu folder
	
	/**
	 * CPR Views.
	 */
	private NavListGroup cprListView 		= null; //CPR menu folder
	
	/**
	 * Custom Query Views.
	 */
	private NavListGroup customQueryView			= null;	//custom menu folder
	/**
	 * Subfolders of customQueryView, one per custom view type. customViewAdded writes into them by
	 * type, so they must exist before the first notification arrives. initialize ensures this by
	 * building them before it registers with CustomViewSystem.
	 */
	private NavListGroup customQueryQuestionView	= null;
	private NavListGroup customQueryActionView		= null;
	private NavListGroup customQuerySymptomView		= null;
	private NavListGroup customQueryLinkView		= null;
	private NavListGroup customQueryLinkGroupView	= null;
	
	/**
	 * Every label made by either createHotLinkLabel overload joins this one group, built-in and
	 * custom labels alike.
	 */
	private HotLinkGroup 	linkGroup = new HotLinkGroup();
	
	/**
	 * Owner that receives the chosen view, custom view or brand. It is set only by the
	 * constructor.
	 */
	private OANavPanel 		navPanel 	= null;
	/**
	 * Built in initialize from the brand list with the All entry at index 0. Its action events
	 * come back to actionPerformed.
	 */
	private JComboBox 		cb_BRANDS 	= null;
	
	private NavListGroup 	draftGroup 		= null;
	private NavListGroup 	activeGroup 	= null;
	
	/**
	 * Root of the folder tree inside the scroll pane. Each create...Views call in initialize adds
	 * its top folder here, in call order.
	 */
	private NavList		navList 		= null;	// the list for navigation.
	
	/**
	* Holds all of the custom view HotLinkLabels so they will be able to be refreshed or cleared.
	*/
	private Vector customViewComponents = new Vector(1,1);

	/**
	 * Constructor.
	 * @param panel The OA Nav Panel.
	 */
	public OANavNavPanel(OANavPanel panel){
		// Only stores the owner. No widgets exist until initialize runs, so start and stop depend
		// on initialize being called first.
		this.navPanel 		= panel;
	}

	/**
	 * Will initialise this panel.
	 */
	public void initialize(){
		JScrollPane scroll 	= null;
		// This vector gets the All record inserted at its front below. A JComboBox built from a
		// non-empty vector selects the first element, so All is the initial selection.
		Vector brands		= Brands.getBrands();

		//create the list
		navList = new NavList();

		// Wrapping the list lets a tree with every folder expanded scroll instead of being
		// clipped.
		scroll = new JScrollPane(navList);

		// create all the views
		createActiveViews();
		createDraftViews();
		createActivityViews();
		createArchivedViews();
		createOrphanViews();
		createCPRViews();
		createCustomQueryViews();

		// add in a default item to the brands: index -1, which the views read as all brands.
		TypeCategoryRec allBrandsRec = new TypeCategoryRec(-1);
		allBrandsRec.setDescript("All");
		// Inserting at index 0 puts All first in the drop-down, ahead of the real brands.
		brands.insertElementAt(allBrandsRec, 0);

		cb_BRANDS 	= new JComboBox(brands);

		setOpaque(false);

		// Selection changes now reach actionPerformed, which sends the selected record to
		// navPanel.setBrand.
		cb_BRANDS.addActionListener(this);
		// Registered only after createCustomQueryViews, so the folders and record that
		// notifications update already exist. stop removes this registration.
		CustomViewSystem.addCustomViewListener(this);


		// Gaps of 5 pixels separate the two children. The combo box keeps its preferred height in
		// the north, and the scrolling tree fills the rest.
		setLayout(new BorderLayout(5,5));
		add(cb_BRANDS, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
	}

	/**
	 * Restores the saved default brand and tells navPanel which brand to use. It needs initialize
	 * to have built cb_BRANDS.
	 */
	public void start(){
		// Any exception, from reading the property, looking up the category or a field that is
		// still null, is caught and ignored. start therefore never throws, but navPanel may then
		// get no brand from this call.
		try{
			TypeCategoryRec brandRec = null;
			// restore the brand stored in the properties
			brandRec = TypeCategory.getCategory(PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND));

			// A null record means the stored number names no known category. In that case the
			// combo box's current item, All unless another was picked, is sent instead.
			if (brandRec != null){
				// When the record matches an entry, JComboBox.setSelectedItem also fires an action
				// event. That event reaches actionPerformed, so setBrand can be called from there
				// as well as on the next line.
				cb_BRANDS.setSelectedItem(brandRec);
				navPanel.setBrand(brandRec);
			}else{
				navPanel.setBrand((TypeCategoryRec)cb_BRANDS.getSelectedItem());
			}
		}catch(Exception e){
		}
	}

	/**
	 * Will be called when the panel is no longer visible, removes the custom view listener and all components.
	 */
	public void stop(){
		// After this no custom view notifications arrive. Emptying the record makes
		// hotLinkFromCustomView return null for every view.
		CustomViewSystem.removeCustomViewListener(this);
		customViewComponents.removeAllElements();

		// Removes the combo box and scroll pane from this panel, although the fields still hold
		// them.
		removeAll();
	}

	/**
	 * Returns the localized STR_VIEWS text as this navigation panel's title.
	 */
	public String getTitle(){
		return Str.getStr(STR_VIEWS);
	}
	/**
	 * The panel itself is the component shown for this NavPanel.
	 */
	public JComponent getJComponent(){
		return this;
	}

	/**
	 * Builds the Active folder with five subfolders. Each label's visible text comes from
	 * OAViews.getViewShortName, and its action command is the same fully qualified view class
	 * name, which actionPerformed passes to navPanel.setView.
	 */
	private void createActiveViews(){

		/** Active View. */
		activeListView 	= new NavListGroup(Str.getStr(STR_ACTIVE), ImageSystem.getImageIcon(this,ImageSystem.ACTIVE_OBJECT));
		navList.add(activeListView);

                        // active action folder
                        activeActionList = new NavListGroup(Str.getStr(STR_ACTIONS), ImageSystem.getImageIcon(this,ImageSystem.ACTION_SMALL));
                        activeListView.add(activeActionList);

				activeActionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionType"));
				activeActionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionTitle"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionTitle"));

                       // active link folder
                        activeLinkList = new NavListGroup(Str.getStr(STR_DOC_LINKS), ImageSystem.getImageIcon(this,ImageSystem.DOC_LINK));
                        activeListView.add(activeLinkList);

				activeLinkList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkType"));
				activeLinkList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkStatus"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkStatus"));

                        // active link group folder
                        activeLinkGroupList = new NavListGroup(Str.getStr(STR_LINK_GROUPS), ImageSystem.getImageIcon(this,ImageSystem.DOC_LINK));
                        activeListView.add(activeLinkGroupList);

				activeLinkGroupList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkGroup"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkGroup"));

                        // active question folder
                        activeQuestionList = new NavListGroup(Str.getStr(STR_QUESTIONS), ImageSystem.getImageIcon(this,ImageSystem.QUESTION_SMALL));
                        activeListView.add(activeQuestionList);

				activeQuestionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionType"));
				activeQuestionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionTitle"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionTitle"));

                        // active symptom folder
                        activeSymptomList = new NavListGroup(Str.getStr(STR_SYMPTOMS), ImageSystem.getImageIcon(this,ImageSystem.SYMPTOM_SMALL));
                        activeListView.add(activeSymptomList);

				activeSymptomList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomType"));
				activeSymptomList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomStatus"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomStatus"));
				activeSymptomList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomTitle"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomTitle"));

		// Only the subfolders register this panel, because all the labels sit in them and
		// activeListView holds none directly.
		activeActionList.addActionListener(this);
		activeQuestionList.addActionListener(this);
		activeLinkList.addActionListener(this);
		activeLinkGroupList.addActionListener(this);
		activeSymptomList.addActionListener(this);
	}

	/**
	 * Builds the Draft folder with the same five subfolders as Active, using the ViewDraft view
	 * classes as commands.
	 */
	private void createDraftViews(){

		/** Draft View. */
		draftListView 	= new NavListGroup(Str.getStr(STR_DRAFTS), ImageSystem.getImageIcon(this,ImageSystem.DRAFT_OBJECT));
		navList.add(draftListView);

                        // draft action folder
                        draftActionList = new NavListGroup(Str.getStr(STR_ACTIONS), ImageSystem.getImageIcon(this,ImageSystem.ACTION_SMALL));
                        draftListView.add(draftActionList);

				draftActionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionType"));
				draftActionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionTitle"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionTitle"));

                       // draft link folder
                        draftLinkList = new NavListGroup(Str.getStr(STR_DOC_LINKS), ImageSystem.getImageIcon(this,ImageSystem.DOC_LINK));
                        draftListView.add(draftLinkList);

				draftLinkList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkType"));
				draftLinkList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkStatus"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkStatus"));

                        // draft link group folder
                        draftLinkGroupList = new NavListGroup(Str.getStr(STR_LINK_GROUPS), ImageSystem.getImageIcon(this,ImageSystem.DOC_LINK));
                        draftListView.add(draftLinkGroupList);

				draftLinkGroupList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkGroup"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkGroup"));

                        // draft question folder
                        draftQuestionList = new NavListGroup(Str.getStr(STR_QUESTIONS), ImageSystem.getImageIcon(this,ImageSystem.QUESTION_SMALL));
                        draftListView.add(draftQuestionList);

				draftQuestionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionType"));
				draftQuestionList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionTitle"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionTitle"));

                        // draft symptom folder
                        draftSymptomList = new NavListGroup(Str.getStr(STR_SYMPTOMS), ImageSystem.getImageIcon(this,ImageSystem.SYMPTOM_SMALL));
                        draftListView.add(draftSymptomList);

				draftSymptomList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomType"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomType"));
				draftSymptomList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomStatus"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomStatus"));
				draftSymptomList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomTitle"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomTitle"));

		// As with the active views, the listener goes on the subfolders that hold the labels.
		draftActionList.addActionListener(this);
		draftQuestionList.addActionListener(this);
		draftLinkList.addActionListener(this);
		draftLinkGroupList.addActionListener(this);
		draftSymptomList.addActionListener(this);
	}

	/**
	 * Builds the Activity Log folder with a New Drafts and a Closed Drafts subfolder. Each has one
	 * label per object kind: action, link, link group, question and symptom.
	 */
	private void createActivityViews(){
		activityListView = new NavListGroup(Str.getStr(STR_ACTIVITY_LOG), ImageSystem.getImageIcon(this,ImageSystem.EDIT));
		navList.add(activityListView);

			// The one-argument NavListGroup constructor is used here, so these subfolders have no
			// icon.
			newDraftActivityList = new NavListGroup(Str.getStr(STR_NEW_DRAFTS));
			activityListView.add(newDraftActivityList);

				newDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityAction"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityAction"));
				newDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLink"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLink"));
				newDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLinkGroup"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLinkGroup"));
				newDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityQuestion"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityQuestion"));
				newDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivitySymptom"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivitySymptom"));

			closedDraftActivityList = new NavListGroup(Str.getStr(STR_CLOSED_DRAFTS));
			activityListView.add(closedDraftActivityList);

				closedDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityAction"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityAction"));
				closedDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLink"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLink"));
				closedDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLinkGroup"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLinkGroup"));
				closedDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityQuestion"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityQuestion"));
				closedDraftActivityList.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivitySymptom"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivitySymptom"));

		newDraftActivityList.addActionListener(this);
		closedDraftActivityList.addActionListener(this);
	}

	/**
	 * Builds the Archived folder. Its five labels sit directly in the top folder, so that folder
	 * registers the listener itself.
	 */
	private void createArchivedViews(){
		archivedListView = new NavListGroup(Str.getStr(STR_ARCHIVED), ImageSystem.getImageIcon(this,ImageSystem.SMALL_KEYWORD));
		navList.add(archivedListView);

				archivedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedAction"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedAction"));
				archivedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLink"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLink"));
				archivedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLinkGroup"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLinkGroup"));
				archivedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedQuestion"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedQuestion"));
				archivedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedSymptom"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedSymptom"));

		archivedListView.addActionListener(this);
	}

	/**
	 * Builds the Orphaned folder in the same flat form as Archived, with one label per object
	 * kind.
	 */
	private void createOrphanViews(){
		orphanedListView = new NavListGroup(Str.getStr(STR_ORPHANED), ImageSystem.getImageIcon(this,ImageSystem.SMALL_KEYWORD));
		navList.add(orphanedListView);

				orphanedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedAction"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedAction"));
				orphanedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLink"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLink"));
				orphanedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLinkGroup"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLinkGroup"));
				orphanedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedQuestion"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedQuestion"));
				orphanedListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedSymptom"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedSymptom"));

		orphanedListView.addActionListener(this);
	}

	/**
	 * Builds the Changes Pending Review folder in the same flat form, using the ViewCPR view
	 * classes.
	 */
	private void createCPRViews(){
		cprListView = new NavListGroup(Str.getStr(STR_CHANGES_PENDING_REVIEW), ImageSystem.getImageIcon(this,ImageSystem.SAVE));
		navList.add(cprListView);

				cprListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRAction"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRAction"));
				cprListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLink"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLink"));
				cprListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLinkGroup"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLinkGroup"));
				cprListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRQuestion"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRQuestion"));
				cprListView.add(createHotLinkLabel(OAViews.getViewShortName("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRSymptom"),
								"com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRSymptom"));

		cprListView.addActionListener(this);
	}

	/**
	 * Builds the Custom Views folder with five icon-less subfolders. It fills them with the custom
	 * views stored for each type code, then registers this panel on each subfolder.
	 */
	private void createCustomQueryViews(){
		Vector viewVec = null;

		customQueryView = new NavListGroup(Str.getStr(STR_CUSTOM_VIEWS), ImageSystem.getImageIcon(this,ImageSystem.SMALL_ADMIN));
		navList.add(customQueryView);

			// Each assignment inside add keeps the subfolder in its field, which customViewAdded
			// later needs in order to add labels by type.
			customQueryView.add(customQueryActionView 		= new NavListGroup(Str.getStr(STR_ACTIONS)));
			customQueryView.add(customQueryLinkView 		= new NavListGroup(Str.getStr(STR_DOC_LINKS)));
			customQueryView.add(customQueryLinkGroupView	= new NavListGroup(Str.getStr(STR_LINK_GROUPS)));
			customQueryView.add(customQueryQuestionView 	= new NavListGroup(Str.getStr(STR_QUESTIONS)));
			customQueryView.add(customQuerySymptomView		= new NavListGroup(Str.getStr(STR_SYMPTOMS)));

		// custom view types: 3 action, 1 link, 2 link group, 4 question, 5 symptom
		viewVec = CustomViewSystem.getViews(3);
		addCustomQueries(customQueryActionView, viewVec);

		viewVec = CustomViewSystem.getViews(1);
		addCustomQueries(customQueryLinkView, viewVec);

		viewVec = CustomViewSystem.getViews(2);
		addCustomQueries(customQueryLinkGroupView, viewVec);

		viewVec = CustomViewSystem.getViews(4);
		addCustomQueries(customQueryQuestionView, viewVec);

		viewVec = CustomViewSystem.getViews(5);
		addCustomQueries(customQuerySymptomView, viewVec);

		// Registered after the stored views are added, and labels added later by customViewAdded
		// go into these same subfolders.
		customQueryActionView.addActionListener(this);
		customQueryQuestionView.addActionListener(this);
		customQueryLinkView.addActionListener(this);
		customQueryLinkGroupView.addActionListener(this);
		customQuerySymptomView.addActionListener(this);
	}

	/**
	 * The parameter navList shadows the field, so labels go into the given subfolder and not into
	 * the root list. A null or empty vector adds nothing and records nothing.
	 */
	private void addCustomQueries(NavListGroup navList, Vector queryVec){
		if (queryVec != null && queryVec.size() > 0){
			int 		i 			= 0;
			int 		size 		= queryVec.size();
			HotLinkLabel 	hotLinkLabel 	= null;

			for(i = 0; i < size; i ++){
				// Each entry gets the "CUSTOM_VIEW" command, the query's description as its text
				// and the query as its data. The text is how actionPerformed tells the entries
				// apart, the data how hotLinkFromCustomView does.
				navList.add(hotLinkLabel = createHotLinkLabel(((CustomView)queryVec.elementAt(i)).getDescript(), "CUSTOM_VIEW"));
				// setData keeps the CustomView object itself, which hotLinkFromCustomView later
				// compares by reference.
				hotLinkLabel.setData(queryVec.elementAt(i));

				// Every custom label is also recorded here so that later add, update and remove
				// notifications can find it by its view.
				customViewComponents.addElement(hotLinkLabel);
			}
		}
	}

	/**
	 * Handles two sources: labels from any registered folder, and the brand combo box. Events from
	 * any other source are ignored.
	 */
	public void actionPerformed(ActionEvent e){
		if (e.getSource() instanceof HotLinkLabel){
			final String actionCommand = ((HotLinkLabel)e.getSource()).getActionCommand();

			// Custom view labels share one command, so the label's description is what identifies
			// the chosen view to navPanel.
			if (actionCommand.equals("CUSTOM_VIEW")){
				navPanel.setCustomView(((HotLinkLabel)e.getSource()).getText());
			}else{
				// Here the command is a view class name, for example the full name of
				// ViewActionType from the Active actions folder.
				navPanel.setView(actionCommand);
			}
		}else if (e.getSource() == cb_BRANDS){
			// The selection may be the All record built in initialize with id -1.
			TypeCategoryRec brandRec = (TypeCategoryRec)cb_BRANDS.getSelectedItem();

			navPanel.setBrand(brandRec);
		}
	}

	/**
	 * Called when a custom view has been removed from the system.
	 */
	public void customViewRemoved(CustomView customView){
		HotLinkLabel label = hotLinkFromCustomView(customView);

		if (label != null){
			// Dropping the label from the record first keeps later lookups and updates from
			// finding a label that is no longer shown.
			customViewComponents.removeElement(label);
			// The label's parent is the custom subfolder it was added to.
			label.getParent().remove(label);
		}

		// The layout is refreshed whether or not a label was removed.
		revalidate();
	}

	/**
	 * Called when a custom view has been added from the system.
	 */
	public void customViewAdded(CustomView customView){
		HotLinkLabel hotLinkLabel = null;

		// For example, a view of type 4 gets a CUSTOM_VIEW label in customQueryQuestionView with
		// its description as text.
		switch(customView.getViewType()){
			case 3:
				customQueryActionView.add(hotLinkLabel = createHotLinkLabel(customView.getDescript(), "CUSTOM_VIEW"));
			break;
			case 4:
				customQueryQuestionView.add(hotLinkLabel = createHotLinkLabel(customView.getDescript(), "CUSTOM_VIEW"));
			break;
			case 1:
				customQueryLinkView.add(hotLinkLabel = createHotLinkLabel(customView.getDescript(), "CUSTOM_VIEW"));
			break;
			case 2:
				customQueryLinkGroupView.add(hotLinkLabel = createHotLinkLabel(customView.getDescript(), "CUSTOM_VIEW"));
			break;
			case 5:
				customQuerySymptomView.add(hotLinkLabel = createHotLinkLabel(customView.getDescript(), "CUSTOM_VIEW"));
			break;
		}

		// A type outside 1 to 5 matches no case, so hotLinkLabel stays null and the view is
		// neither shown nor recorded.
		if (hotLinkLabel != null){
			hotLinkLabel.setData(customView);
			customViewComponents.addElement(hotLinkLabel);
		}

		revalidate();
	}

	/**
	 * Called when a custom view has been updated from the system.
	 */
	public void customViewUpdated(CustomView customView){
		HotLinkLabel label = hotLinkFromCustomView(customView);

		if (label != null){
			// The label is found by its view, so a renamed view's label takes the new
			// description. If nothing matches, nothing changes.
			label.setText(customView.getDescript());
		}

		// Revalidating lets the folder resize when the new description is longer or shorter than
		// the old one.
		revalidate();
	}

	/**
	 * Will return the HotLinkLabel from the CV. will return null if none is found.
	 */
	public HotLinkLabel hotLinkFromCustomView(CustomView customView){
		// Returns null when no recorded label was made for the view, including when no custom
		// views are loaded.
		int 	size 		= customViewComponents.size();
		int 	i 			= 0;
		HotLinkLabel retLabel 	= null;

		// The test uses ==, so only the same CustomView object that was passed to setData matches,
		// not an equal copy. Notifications must therefore pass the instance held by the label.
		for(i = 0; retLabel == null && i < size; i ++){
			// Matching is by the view each label holds as data, and the loop stops at the first
			// hit.
			if (((HotLinkLabel)customViewComponents.elementAt(i)).getData() == customView){
				retLabel = (HotLinkLabel)customViewComponents.elementAt(i);
			}
		}

		return retLabel;
	}

	/**
	 * Makes a label with no icon and an int indicator, and adds it to linkGroup like the String
	 * overload does.
	 */
	private HotLinkLabel createHotLinkLabel(String title, int indicator){
		HotLinkLabel label = new HotLinkLabel(title, null, indicator);

		linkGroup.add(label);
		return label;
	}

	/**
	 * Makes a label with no icon and adds it to linkGroup. The indicator is what actionPerformed
	 * later reads back as the label's action command: a view class name or CUSTOM_VIEW.
	 */
	private HotLinkLabel createHotLinkLabel(String title, String indicator){
		HotLinkLabel label = new HotLinkLabel(title, null, indicator);

		linkGroup.add(label);
		return label;
	}
}
