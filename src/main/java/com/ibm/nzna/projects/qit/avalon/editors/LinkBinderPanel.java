/*
 * Swing panel that edits the ordered list of links attached to a draft or document. New links
 * arrive through the SelectOADlg callback, selectOAComplete, which turns each selection into a
 * display record and passes it to addLink. Each link is shown as a row in cnr_LINKS and also kept
 * in the links vector. Selecting a row makes its DocLink current: saveData first copies the doc
 * class, country and condition widgets into the previously current link, then refreshData loads
 * the new link into them. Initial countries come from the user's countries for general links, or
 * from the parent document's geography and country tables for QuestLinks.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.oa.DocLink;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.QuestLink;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.DocLinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDisplayRec;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.gui.ConditionList;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOAListener;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.dbgui.DocClassPanel;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
* This class allows the user to manipulate the links for a Doc (Draft/Doc).
*/
public class LinkBinderPanel extends EditPanel implements ListSelectionListener, ActionListener, SelectOAListener, AppConst{
    /**
     * Three empty headings; initialize hides the headings, so only the column widths set there
     * shape the rows.
     */
    private static final String[] cnrLinkTitles = {"", "", ""};

    private HotLinkButton pb_ADD_LINK = null;
    private HotLinkButton pb_REMOVE_LINK = null;
    private JTitle st_LINKS = null;
    private MultiList cnr_LINKS = null;
    private HotLinkButton pb_LINK_UP = null;
    private HotLinkButton pb_LINK_DOWN = null;
    private ButtonPanel buttonPanel = null;
    private ButtonPanel linkButtonPanel = null;
    private JPanel linkPanel = null;
    private ConditionList conditionList = null;
    private DocClassPanel docClassPanel = null;
    private CountrySelectPanel countrySelectPanel = null;
    /**
     * Fixed size returned by both getPreferredSize and getMinimumSize.
     */
    private Dimension prefSize = new Dimension(300,500);
    /**
     * The link whose values the doc class, country and condition widgets show; saveData writes the
     * widgets back into it before it is replaced.
     */
    private DocLink currentLink = null;
    /**
     * DocLink objects set or added on this panel. removeCountryFromPanel walks this vector, while
     * getDocLinks reads the list rows instead.
     */
    private Vector links = null;
    /**
     * Optional; when set, addLink copies its doc class into each new link.
     */
    private DraftEditPanel draftEditPanel = null;

    public LinkBinderPanel() {
	initialize();
    }

    /**
    * Initalize the structures
    */
    private void initialize(){
	pb_ADD_LINK = new HotLinkButton(Str.getStr(STR_ADD_LINK));
	pb_REMOVE_LINK = new HotLinkButton(Str.getStr(STR_REMOVE_LINK));
	st_LINKS = new JTitle(Str.getStr(STR_LINKS));
	cnr_LINKS = new MultiList(GUISystem.getFontUtil());
	pb_LINK_UP = new HotLinkButton(Str.getStr(STR_UP));
	pb_LINK_DOWN = new HotLinkButton(Str.getStr(STR_DOWN));
	buttonPanel = new ButtonPanel();
	linkButtonPanel = new ButtonPanel();
	conditionList = new ConditionList();
	linkPanel = new JPanel();
	docClassPanel = new DocClassPanel();
	countrySelectPanel = new CountrySelectPanel();


	// Both button bars share the gray border, light gray background and arrow images.
	buttonPanel.setBorder(GUISystem.grayBorder);
	buttonPanel.setBackground(new Color(230, 230, 230));
	buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
	ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
	linkButtonPanel.setBorder(GUISystem.grayBorder);
	linkButtonPanel.setBackground(new Color(230, 230, 230));
	linkButtonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
	ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

	pb_ADD_LINK.setOpaque(false);
	pb_REMOVE_LINK.setOpaque(false);
	setBackground(Color.white);
	GUISystem.setPreferredButton(pb_LINK_UP);
	GUISystem.setPreferredButton(pb_LINK_DOWN);
	linkPanel.setOpaque(false);
	cnr_LINKS.setColumnHeadings(cnrLinkTitles);
	cnr_LINKS.showColumnHeadings(false);
	cnr_LINKS.setBorder(GUISystem.blackBorder);
	cnr_LINKS.setColumnWidth(0, 18);
	cnr_LINKS.setColumnWidth(1, 100);
	cnr_LINKS.setColumnWidth(2, 350);
	st_LINKS.setFont(FontSystem.smallTitleFont);

	pb_ADD_LINK.addActionListener(this);
	pb_REMOVE_LINK.addActionListener(this);
	pb_LINK_UP.addActionListener(this);
	pb_LINK_DOWN.addActionListener(this);
	cnr_LINKS.addListSelectionListener(this);

	// With a null layout, doLayout places every child by absolute bounds.
	setLayout(null);
	add(buttonPanel);
	add(st_LINKS);
	add(cnr_LINKS);
	add(linkButtonPanel);
	add(docClassPanel);
	add(conditionList);
	add(countrySelectPanel);

	linkButtonPanel.add(pb_LINK_UP);
	linkButtonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
	linkButtonPanel.add(pb_LINK_DOWN);

	buttonPanel.add(pb_ADD_LINK);
	buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
	buttonPanel.add(pb_REMOVE_LINK);
    }

    /**
    * Layout all the objects
    */
    public void doLayout() {
	// Stacks rows from a y cursor starting at 5, with 15-pixel side margins. With rowHeight 20:
	// button bar at y=5, list at 30 and 200 high, link buttons at 233, doc class at 258, and the
	// condition and country panels from 303 to the bottom.
	Dimension size = getSize();
	int rowHeight = GUISystem.getRowHeight();
	int halfWidth = size.width/2;
	int y = 5;
	int x = 15;
	buttonPanel.setBounds(x, y, size.width - (x*2), rowHeight);
	y+= (rowHeight + 5);
	cnr_LINKS.setBounds(x, y, size.width - (x*2), rowHeight*10);
	y+= ((rowHeight * 10) + 3);
	linkButtonPanel.setBounds(x, y, size.width - (x*2), rowHeight);
	y+= (rowHeight + 5);
	docClassPanel.setBounds(x, y, 250, rowHeight*2);
	y+= ((rowHeight*2) + 5);
	// The remaining height is split at halfWidth: conditions on the left, countries on the right.
	conditionList.setBounds(x, y, (halfWidth-5)-x, size.height-y-5);
	countrySelectPanel.setBounds(halfWidth, y, halfWidth-5, size.height-y-5);
    }

    /*
     * Callback from selectOADlg. Will have a vector of Link records that must now be
     * inserted into the link table
     */
    public void selectOAComplete(Vector vec) {
	// Each selected object is handled by its type, and types not listed are skipped. Any exception
	// stops the rest of the vector and is only logged.
	try {
	    // Language used when reading titles for bookmarked links and groups.
	    int languageInd = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
	    if (vec != null && vec.size() > 0) {
		int size = vec.size();
		Object selObject = null;
		for (int i = 0; i < size; i++) {
		    selObject = vec.elementAt(i);
		    // Link and draft records pass their own link type and doc index, so addLink chooses
		    // the country source from that type.
		    if (selObject instanceof LinkDisplayRec) {
		      addLink(new DocLinkDisplayRec(((LinkDisplayRec)selObject).getLinkInd(),
									 ((LinkDisplayRec)selObject).getLinkType(),
									 ((LinkDisplayRec)selObject).getTitle()),
			      ((LinkDisplayRec)selObject).getLinkType(), ((LinkDisplayRec)selObject).getDocInd());
		    } else if (selObject instanceof LinkDraftDisplayRec) {
		    addLink(new DocLinkDisplayRec(((LinkDraftDisplayRec)selObject).getLinkInd(),
						  ((LinkDraftDisplayRec)selObject).getLinkType(),
						  ((LinkDraftDisplayRec)selObject).getTitle()),
			    ((LinkDraftDisplayRec)selObject).getLinkType(), ((LinkDraftDisplayRec)selObject).getDocInd());
		    } else if (selObject instanceof LinkGroupDisplayRec) {
			// Link groups are added with type 1 and doc index 0, so they start with the user's
			// countries.
			addLink(new DocLinkDisplayRec(((LinkGroupDisplayRec)selObject).getLinkGroupInd(),
						      ((LinkGroupDisplayRec)selObject).getTitle()),
				1, 0);
		    } else if (selObject instanceof Bookmark) {
			// bookmark type 7 is a single link, 8 a link group
			if (((Bookmark)selObject).getBookmarkType() == BOOKMARK_LINK) {
			    // create DisplayRec
			    Link link = Link.readFromDatabase(((Integer)((Bookmark)selObject).getObject()).intValue(), languageInd);
			    // The type is decided by the link read from the database: a QuestLink becomes type
			    // 0 with its doc index, and any other link becomes type 1.
			    int linkType = -1;
			    int docInd = 0;
			    if (link instanceof QuestLink) {
				linkType = 0;
				docInd = ((QuestLink)link).getDocInd();
			    } else {
				linkType = 1;
			    }
			    // The title is the first element of the link's title list; an empty list throws,
			    // which ends the loop through the outer catch.
			    addLink(new DocLinkDisplayRec(link.getInd(),
							  linkType,
							  link.getLinkTitles().elementAt(0).toString()),
				    linkType, docInd);
			} if (((Bookmark)selObject).getBookmarkType() == BOOKMARK_LINKGROUP) {
			    // Bookmarked link groups, like selected groups, get type 1 and doc index 0.
			    LinkGroup linkGroup = LinkGroup.readFromDatabase(((Integer)((Bookmark)selObject).getObject()).intValue(), languageInd);
			    addLink(new DocLinkDisplayRec(linkGroup.getInd(),
							  linkGroup.getLinkGroupTitles().elementAt(0).toString()),
				    1, 0);
			}
		    }
		}
	    }
	} catch (Exception e) { LogSystem.log(LogSystem.LOG_ALWAYS, e, false); }
    }

    /**
     * Add the newly selected link to the link list
     */
    private void addLink(DocLinkDisplayRec linkRec, int linkType, int docInd) {
      // The links vector receives the object that getData returns for this row, so edits saved
      // into currentLink are made on that object.
      DocLink link = (DocLink)linkRec.getData();
      cnr_LINKS.add(linkRec);

      // links stays null until setLinks or the first add.
      if (links == null) {
	links = new Vector(1, 1);
      }

      // If the link to be added is general(not a specific QuestLink) then the
      // country selected list should match the user's list

      if (linkType == 1) {
	// Type 1 (general) starts with the user's countries; any other type starts with the parent
	// document's countries from getDocCountryList.
	link.setCountryList(UserSystem.getUserCountries());
      } else {
	// Get the parent docs list of exported countries
	// - only allow the child to be visible in this list
	link.setCountryList(getDocCountryList(docInd));
      }
      // Without a draftEditPanel the link keeps the doc class it already had.
      if(draftEditPanel != null) link.setDocClass(draftEditPanel.getDocClass());
      links.addElement(link);
      // Making the new record current first saves the previously current link, then loads this one
      // into the widgets.
      setCurrentLink(linkRec);
    }

    /**
     * Set the current docLink that is selected
     */
    private void setCurrentLink(DocLinkDisplayRec linkRec) {
	// A null record, such as when nothing is selected, leaves currentLink unchanged.
	if (linkRec != null) {
	    setCurrentLink((DocLink)linkRec.getData());
	}
    }


    /**
     * Set the current docLink that is selected
     */
    private void setCurrentLink(DocLink docLink) {
	// Saving before the reassignment keeps widget edits when the selection moves; on the first
	// selection there is nothing to save.
	if (currentLink != null) {
	    System.out.println ( "setCurrentLink Calling SaveData");
	    saveData();
	}
	currentLink = docLink;
	refreshData();
    }


    /**
     * Stores any update into the current docLink
     */
    private void saveData() {
      System.out.println("Save Data");
	if (currentLink != null) {
	    System.out.println ("   CUrrent Link Not Null in save adata!");
	    // Doc class and countries are set on the link directly, while conditions are saved through
	    // the condition list itself.
	    currentLink.setDocClass(docClassPanel.getDocClass());
	    System.out.println("Country LIst:" + countrySelectPanel.getCountryList());
	    currentLink.setCountryList(countrySelectPanel.getCountryList());
	    conditionList.saveConditions();
	}
    }

    /**
     * Set the interface data based on the currentLink
     */
    private void refreshData() {
	// Nothing happens when no link is current, so the widgets keep their old values.
	if (currentLink != null) {
	  try {
	    boolean enableEntry = true;
	    // Entry stays enabled unless the current link is a QuestLink, including when nothing is
	    // selected.
	    if (cnr_LINKS.getSelectedItem() != null) {
	      // A selected single link (not a group) whose cached record is a QuestLink has doc class
	      // and country entry disabled. Groups and other links stay editable, and the condition
	      // list is never disabled here.
	      if (!currentLink.hasLinkGroup() && AvalonCache.readLink(currentLink.getLinkInd()) instanceof QuestLink) {
		enableEntry = false;
	      } else {
		enableEntry = true;
	      }
	    }

	    // Values are loaded before the enabled state is set.
	    conditionList.setConditions(currentLink.getConditions());
	    docClassPanel.setDocClass(currentLink.getDocClass());
	    countrySelectPanel.setCountryList(currentLink.getCountryList());
	    System.out.println("Refresh Data Country List:" + currentLink.getCountryList());

	    docClassPanel.setEnabled(enableEntry);
	    countrySelectPanel.setEnabled(enableEntry);
	  } catch (Exception e)
	    {
	      // Failures are only printed, so the widgets may be partly refreshed.
	      e.printStackTrace();
	    }
	}
    }

    /**
     * Handles the add, remove, up and down buttons
     */
    public void actionPerformed(ActionEvent e){
	// Pending edits are saved before the dialog opens in link view with drafts excluded; its
	// results come back through selectOAComplete.
	if(pb_ADD_LINK == e.getSource()) {
	    SelectOADlg dlg = new SelectOADlg();
	    System.out.println("pb_ADD_LINK calling saveData()");
	    saveData();
	    dlg.getInstance().addSelectOAListener(this);
	    dlg.getInstance().allowDrafts(false);
	    dlg.getInstance().setView(SelectOADlg.VIEW_LINK);
	} else if (e.getSource() == pb_REMOVE_LINK) {
	  if (this.currentLink != null) {
	    // The link is only marked REC_DELETE and its row dropped; it stays in the links vector,
	    // and getDocLinks, which reads rows, no longer includes it.
	    currentLink.updateRecStatus(PersistentRec.REC_DELETE);
	    cnr_LINKS.remove((MultiListRow)cnr_LINKS.getSelectedItem());
	  } else {
	    // With no current link an information box asks the user to select one.
	    GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_PLEASE_SELECT_LINK);
	  }

	} else if (e.getSource() == pb_LINK_UP) {
	    moveUp();
	} else if (e.getSource() == pb_LINK_DOWN) {
	    moveDown();
	}
    }


    /**
     * Returns the Vector of Doc links in the Link Binder List
     */
    public Vector getDocLinks() {
	// The result follows the list's current row order, so moveUp and moveDown changes are
	// reflected.
	Vector links = cnr_LINKS.getData();
	return QuestUtil.getDataFromDisplay(links);
    }

    /**
     * Makes the selected list entry the current link
     */
    public void valueChanged(ListSelectionEvent e) {
	// Intermediate events during a selection change are ignored; only the settled selection is
	// acted on.
	if (!e.getValueIsAdjusting()) {
	    setCurrentLink((DocLinkDisplayRec)cnr_LINKS.getSelectedItem());
	}
    }

    /**
     * Load the interface with any valid links in the vector.
     */
    private void refreshLinks() {
	// Clears conditions and rows, then shows only the links QuestUtil.getValidData returns; the
	// others stay in links but are hidden.
	conditionList.clear();
	cnr_LINKS.removeAll();
	if (links != null) {
	    cnr_LINKS.add(DocLinkDisplayRec.convert(QuestUtil.getValidData(links)));
	}
    }

    /**
     * Set the links to be displayed in the LinkBinder
     */
    public void setLinks(Vector links) {
	// Replaces the vector the panel works on; currentLink is not reset here.
	this.links = links;
	refreshLinks();
    }


    /**
     * This moves a link up 1 position in a docLink vector
     */
    private void moveUp() {
	// Removes the selected row from the list data, reinserts it one place earlier, rebuilds the
	// list and reselects it. Example: rows A,B,C with C selected (index 2) become A,B, then
	// inserting at 1 gives A,C,B.
	MultiListRow row = (MultiListRow)cnr_LINKS.getSelectedItem();
	Vector data = cnr_LINKS.getData();
	int index = data.indexOf(row);

	data.removeElement(row);

	if (index > 0) {
	    data.insertElementAt(row,(index-1));
	    cnr_LINKS.removeAll();
	    cnr_LINKS.add(data);
	    cnr_LINKS.setSelectedItem(row, true);
	}
    }

    /**
     * This moves a link down 1 position in a docLink vector
     */
    private void moveDown() {
	// Example: rows A,B,C with A selected (index 0) become B,C of size 2; since 0 < 2 the row is
	// inserted at 1, giving B,A,C.
	MultiListRow row = (MultiListRow)cnr_LINKS.getSelectedItem();
	Vector data = cnr_LINKS.getData();
	int index = data.indexOf(row);

	data.removeElement(row);

	if (index >= 0 && index < data.size()) {
	    data.insertElementAt(row,(index+1));
	    cnr_LINKS.removeAll();
	    cnr_LINKS.add(data);
	    cnr_LINKS.setSelectedItem(row, true);
	}
    }


    /**
     * Remove a country from the package countries panel
     */
    protected void removeCountryFromPanel(TypeCountryCodeRec countryRec) {
	// Removes the country from every link in the links vector, including ones not shown, then
	// refreshes the country panel so the current link's display drops it as well.
	if (links != null && links.size() > 0) {
	    int size = links.size();
	    Vector linkCountries = null;
	    for (int i = 0; i < size; i++) {
		linkCountries = ((DocLink)links.elementAt(i)).getCountryList();
		// Vector.removeElement matches by equals, so only an equal TypeCountryCodeRec is removed.
		linkCountries.removeElement(countryRec);
		((DocLink)links.elementAt(i)).setCountryList(linkCountries);
	    }
	}
	if (currentLink != null) {
	    countrySelectPanel.setCountryList(currentLink.getCountryList());
	}
    }


    /**
     * Return the countrySelectPanel
     */
    protected CountrySelectPanel getCountrySelectPanel() {
	// Gives code in the package and subclasses direct access to the country widget.
	return countrySelectPanel;
    }


    public Dimension getPreferredSize() {
	return prefSize;
    }


    public Dimension getMinimumSize() {
	// Minimum equals preferred, so a layout honouring it cannot shrink the panel below 300 by 500.
	return getPreferredSize();
    }

    /**
     * Populates the draftEditPanel
     */
    public void setDraftEditPanel(DraftEditPanel draftEditPanel) {
	// Read only by addLink, to give new links this panel's doc class.
	this.draftEditPanel = draftEditPanel;
    }

    /**
     * This returns country codes from Docgeo as well as doccountry.
     * It returns the parent docs rationalised countries. This is used only
     * for QuestLinks.
     */
    private Vector getDocCountryList(int docInd){
	// Builds a LocaleRec from the document's geographies and explicit countries and returns the
	// country list it computes.
	SQLMethod sqlMethod = new SQLMethod(1, "getDocCountryList", 5);
	Vector retVec = new Vector();
	try {
	    Statement stmt = sqlMethod.createStatement();
	    ResultSet rs = null;
	    LocaleRec localeRec = new LocaleRec();

	    // Shared stop flag: once a worldwide geography is found it also skips the country-code
	    // loop below.
	    boolean cont = true;

	    // first the Geo elements; geography 6 means worldwide
	    rs =stmt.executeQuery("SELECT GEOIND FROM TIGRIS.DOCGEO WHERE DOCIND = " + docInd);
	    // Example: geographies 2 then 6 give geography 2 added, after which 6 sets worldwide and
	    // stops reading.
	    while (cont && rs.next()) {
		if (rs.getInt(1) == 6) {
		    localeRec.setWorldWide(true);
		    cont = false;
		} else {
		    System.out.println("Adding Geography:" + rs.getInt(1));
		    localeRec.addGeography(rs.getInt(1));
		}
	    }
	    rs.close();

	    // Now the country code elements
	    stmt = sqlMethod.createStatement();
	    rs = stmt.executeQuery("SELECT COUNTRYCODEIND FROM TIGRIS.DOCCOUNTRY WHERE DOCIND = " + docInd);


	    while (cont && rs.next()) {
		localeRec.addCountry(rs.getInt(1));
		System.out.println("Read country:" + rs.getInt(1));
	    }
	    rs.close();
	    // The returned list is whatever LocaleRec derives from the geographies, countries and
	    // worldwide flag gathered above.
	    retVec = localeRec.getCountryList();
	    System.out.println("RetVec Size:" + retVec.size());
	    for(int w=0; w < retVec.size(); w++) {
	      System.out.println("Returning Country:" + retVec.elementAt(w));
	    }

	} catch (Exception e) {
	    // On failure the work is rolled back and logged, and the vector created at the start is
	    // returned, normally still empty.
	    sqlMethod.rollBack();
	    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	}
	// Reached on both success and failure, so the SQL method is closed either way.
	sqlMethod.close();
	return retVec;
    }
}
