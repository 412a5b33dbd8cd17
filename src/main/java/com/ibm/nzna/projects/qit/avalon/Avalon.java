/*
 * Avalon hooks the compendium-editing layer into the main application. Its first construction
 * becomes the shared singleton and, for users with Avalon authority, adds five create items to the
 * menu bar and handles their clicks itself. initialize() writes a full set of default flow-editor,
 * navigator-sort and validator properties whenever any expected property is missing, then copies
 * skin images to the temp directory. start() creates the navigator panel on the singleton the
 * first time and only shows it afterwards. A menu click records its source and starts a new thread
 * whose run() maps that source to an object type and calls OANavPanel.newObject, parented to the
 * navigator panel or, before one exists, to the workspace panel.
 */
package com.ibm.nzna.projects.qit.avalon;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.OASort;
import com.ibm.nzna.projects.qit.avalon.editors.FlowEditorFilter;
import com.ibm.nzna.projects.qit.avalon.oanav.OANavPanel;
import com.ibm.nzna.projects.qit.gui.AppDefaultMenuBar;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.workspace.WorkspacePanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * This class provides the initialization for avalon, to provide general
 * services for, and is used as a panel container for the OANavigator/Editor.
 * Avalon is the "layer" of the application that is used to administer/edit
 * the compendiums.
 */
public class Avalon 
 implements Runnable, ActionListener, Serializable, OASort, QuestApplet, AvalonConst, AppConst, Authority {
  
  /** used to hold the NavPanel */
  private OANavPanel oaNavPanel = null;
  
  /**
   * Holds the first Avalon constructed. The static panel accessors go through it, so at least one
   * construction must come before them, or getInstance returns null and they throw
   * NullPointerException.
   */
  private static Avalon instance = null;
  
  /**
   * Static, so the menu items are added at most once per class load; any later instance keeps its
   * menu-item fields null.
   */
  private static boolean createdMenuItems = false;
  
  /**
   * These stay null unless the user has AUTH_AVALON when the first instance is built.
   */
  private JMenuItem createQuestion = null;
  private JMenuItem createAction = null;
  private JMenuItem createLink = null;
  
  private JMenuItem createSymptom = null;
  private JMenuItem createLinkGroup = null;
  
  /**
   * Written by actionPerformed on the event thread and read by run on the worker thread it starts.
   */
  private Object lastEventSource = null;
  
  /**
   * This constructor is made public, but note that you should not
   * usually be creating these (it's a singleton).
   */
  public Avalon() {
    // Only the first instance is stored; later ones are still built but are not reachable through
    // getInstance.
    if (instance == null)
      instance = this;
    
    // create the menu items...if we haven't already
    if (!createdMenuItems) {
      AppDefaultMenuBar adm = MainWindow.getInstance().getAppDefaultMenuBar();
      // Set before the authority check, so a user without authority never gets these items later
      // in the same class load.
      createdMenuItems = true;
      
      if (UserSystem.hasAuthority(AUTH_AVALON)) {
        this.createQuestion = new JMenuItem(Str.getStr(STR_QUESTION));
        this.createAction = new JMenuItem(Str.getStr(STR_ACTION));
        this.createSymptom = new JMenuItem(Str.getStr(STR_SYMPTOM));
        this.createLink = new JMenuItem(Str.getStr(STR_LINK));
        this.createLinkGroup = new JMenuItem(Str.getStr(STR_LINK_GROUP));
        
        adm.addCreateMenuItem(this.createAction);
        adm.addCreateMenuItem(this.createLink);
        adm.addCreateMenuItem(this.createLinkGroup);
        adm.addCreateMenuItem(this.createQuestion);
        adm.addCreateMenuItem(this.createSymptom);
        
        // One listener serves all five items; run tells them apart by comparing the event source
        // against each field.
        this.createQuestion.addActionListener(this);
        this.createAction.addActionListener(this);
        this.createSymptom.addActionListener(this);
        this.createLink.addActionListener(this);
        this.createLinkGroup.addActionListener(this);
      }
    }
  }
  
  /**
   * Satisfy the QuestApplet interface...
   */
  public ImageIcon getIcon() {
    return ImageSystem.getImageIcon(MainWindow.getInstance(),ImageSystem.OA_LARGE);
  }
  
  /**
   * Satisfy the QuestApplet interface...
   */
  public ImageIcon getSmallIcon() {
    return ImageSystem.getImageIcon(MainWindow.getInstance(),ImageSystem.OA_SMALL);
  }
  
  /**
   * Satisfy the QuestApplet interface
   */
  public String getDescription() {
    return Str.getStr(STR_AVALON_DESCRIPTION);
  }
  
  /**
   * Satisfy the QuestApplet interface
   */
  public boolean initialize() {
    String homeDir, skinDir;
    // One missing property is enough to rewrite every default below, which also overwrites values
    // that were already present.
    boolean setDefault = false;
    
    homeDir = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);
    skinDir = homeDir+File.separator+"skins"+File.separator+PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME);
    
    // check for missing default settings
    if (PropertySystem.get(PROPERTY_FLOWNODE_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_VISIO_TEXT_LENGTH) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_GRID_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_FLOWNODE_ACTION_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_FLOW_FILTER) == null) {
      setDefault = true;
    }
    
    if (PropertySystem.get(PROPERTY_EDGE_RETURN_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_EDGE_FOCUS_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_EDGE_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_SEARCH_HISTORY) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_FLOW_BACKGROUND_COLOR) == null) {
      setDefault = true;
    }
    
    // The sort setting is tested as an int equal to zero rather than null, so an unset or zero
    // sort also triggers the reset.
    if (PropertySystem.getInt(PROPERTY_OANAV_SORT) == 0) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_FLOWNODE_TEXT_COLOR) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_TEXT_COLOR) == null) {
      setDefault = true;
    }
    
    if (setDefault) {
      // The default filter is limited to the current user's countries and site 3, and is stored
      // under PROPERTY_FLOW_FILTER further down.
      FlowEditorFilter filter = new FlowEditorFilter();
      System.out.println("Resetting Avalon Defaults");
      filter.setCountryFilterList(UserSystem.getUserCountries());
      filter.setSite(3);
      
      // set hierarchy defaults
      PropertySystem.put(PROPERTY_VALIDATOR_PRODUCT, "");
      // The validator defaults are written only in a reset; none of them is among the properties
      // checked above.
      PropertySystem.putInt(PROPERTY_VALIDATOR_COUNTRY, 124);
      PropertySystem.put(PROPERTY_VALIDATOR_SITE, "Info Tips");
      
      PropertySystem.put(PROPERTY_FLOWNODE_COLOR, new Color(230,230,230));
      PropertySystem.put(PROPERTY_FLOWNODE_FOCUS_COLOR, new Color(0,0,170));
      
      PropertySystem.putInt(PROPERTY_VISIO_TEXT_LENGTH, 50);
      PropertySystem.put(PROPERTY_GRID_COLOR, new Color(240,240,240));
      PropertySystem.put(PROPERTY_FLOWNODE_ACTION_COLOR, new Color(200,0,0));
      PropertySystem.put(PROPERTY_FLOW_FILTER, filter);
      
      PropertySystem.putInt(PROPERTY_OANAV_SORT, 3);
      
      PropertySystem.put(PROPERTY_FLOWNODE_TEXT_COLOR, Color.black);
      PropertySystem.put(PROPERTY_FLOWNODE_FOCUS_TEXT_COLOR, Color.white);
      PropertySystem.put(PROPERTY_EDGE_COLOR, Color.black);
      PropertySystem.put(PROPERTY_EDGE_FOCUS_COLOR, new Color(0,0,170));
      PropertySystem.put(PROPERTY_EDGE_RETURN_COLOR, new Color(0,0,255));
      PropertySystem.put(PROPERTY_FLOW_BACKGROUND_COLOR, new Color(255,255,255));
      
      // The search history starts as an empty Vector with room for one entry.
      PropertySystem.put(PROPERTY_SEARCH_HISTORY, new Vector(1));

    }
    
    // Outside the reset branch, so continuous drawing is switched on at every initialize, whatever
    // was stored before.
    PropertySystem.putBool(PROPERTY_CONTINUOUS_DRAW,true);

    // copy the skin images to the temp dir
    QuestUtil.copyFileToTempDir(skinDir+File.separator+"ibm_confidential.gif");
    QuestUtil.copyFileToTempDir(skinDir+File.separator+"ibm_dealer_confidential.gif");
    QuestUtil.copyFileToTempDir(skinDir+File.separator+"unclassified.gif");
    
    // The result is always true; nothing above reports failure through it.
    return true;
  }
  
  /**
   * Satisfy the QuestApplet interface...note, when this method is
   * called, the navigator is created (if it hasn't already been) or shown
   */
  public void start() {
    // Goes through the singleton, so calling start on any instance creates or shows the same
    // single panel.
    Avalon ava = getInstance();
    if (ava.getOANavPanel() == null) {
      // The first start builds the panel and registers it with createPanel; every later start only
      // calls showPanel on it.
      ava.setOANavPanel(new OANavPanel());
      WindowSystem.createPanel(ava.getOANavPanel());
    } else {
      WindowSystem.showPanel(ava.getOANavPanel());
    }
  }

  /**
   * Satisfy the Authority interface
   */
  public int getAuthority() {
    return 26;
  }

  /**
   * gets the name of this applet
   */
  public String getName() {
    return Str.getStr(STR_AVALON);
  }
  
  /**
   * should the shared chat panel appear on the OANavPanel
   */
  public boolean canChat() {
    return false;
  }
  
  /**
   * gets the navigator panel
   */
  public static OANavPanel getOANavPanel() {
    return getInstance().oaNavPanel;
  }
    
  /**
   * sets the navigator panel
   */
  public static void setOANavPanel(OANavPanel newoaNavPanel) {
    getInstance().oaNavPanel = newoaNavPanel;
  }
 
  /**
   * returns the single instance of Avalon
   */
  private static Avalon getInstance() {
    return instance;
  }
  
  /**
   * Only the click source is kept. The new thread lets the event thread return while newObject
   * runs; a second click before run reads the field replaces the source.
   */
  public void actionPerformed(ActionEvent ae) {
    lastEventSource = ae.getSource();
    // create the new object on its own thread
    (new Thread(this)).start();
  }
  
  public void run() {
    // Before start has built the navigator panel, new objects are parented to the workspace panel.
    QuestPanel parent = this.oaNavPanel;
    if (parent == null)
      parent = WorkspacePanel.getInstance();
    
    // The checks compare references; a source that matches none of the five items creates nothing.
    if (lastEventSource == createQuestion) {
      OANavPanel.newObject(AVALON_QUESTION, parent);
    } else if (lastEventSource == createAction) {
      OANavPanel.newObject(AVALON_ACTION, parent);
    } else if (lastEventSource == createSymptom) {
      OANavPanel.newObject(AVALON_SYMPTOM, parent);
    } else if (lastEventSource == createLink) {
      OANavPanel.newObject(AVALON_LINK, parent);
    } else if (lastEventSource == createLinkGroup) {
      OANavPanel.newObject(AVALON_LINK_GROUP, parent);
    }
  }
}
