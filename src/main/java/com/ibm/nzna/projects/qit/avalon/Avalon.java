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
   * Set only by the first constructor; later constructors leave it pointing at the first instance,
   * and the static accessors below read it.
   */
  private static Avalon instance = null;
  
  /**
   * Static, so the Create menu items are added at most once per class load, however many instances
   * are built.
   */
  private static boolean createdMenuItems = false;
  
  private JMenuItem createQuestion = null;
  private JMenuItem createAction = null;
  private JMenuItem createLink = null;
  
  private JMenuItem createSymptom = null;
  private JMenuItem createLinkGroup = null;
  
  private Object lastEventSource = null;
  
  /**
   * This constructor is made public, but note that you should not
   * usually be creating these (it's a singleton).
   */
  public Avalon() {
    if (instance == null)
      instance = this;
    
    // create the menu items...if we haven't already
    if (!createdMenuItems) {
      AppDefaultMenuBar adm = MainWindow.getInstance().getAppDefaultMenuBar();
      // Set before the authority check, so a user without authority 26 never gets the items, even
      // from a later instance.
      createdMenuItems = true;
      
      // Same value that getAuthority returns.
      if (UserSystem.hasAuthority(26)) {
        this.createQuestion = new JMenuItem(Str.getStr(STR_QUESTION));
        this.createAction = new JMenuItem(Str.getStr(STR_ACTION));
        this.createSymptom = new JMenuItem(Str.getStr(STR_SYMPTOM));
        this.createLink = new JMenuItem(Str.getStr(STR_LINK));
        this.createLinkGroup = new JMenuItem(Str.getStr(STR_LINK_GROUP));
        
        // The menu order (action, link, link group, question, symptom) comes from these calls, not
        // from the field or listener order.
        adm.addCreateMenuItem(this.createAction);
        adm.addCreateMenuItem(this.createLink);
        adm.addCreateMenuItem(this.createLinkGroup);
        adm.addCreateMenuItem(this.createQuestion);
        adm.addCreateMenuItem(this.createSymptom);
        
        // Only this instance listens, and only its fields are compared in run, so instances built
        // after the first never create objects.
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
    return ImageSystem.getImageIcon(MainWindow.getInstance(),46);
  }
  
  /**
   * Satisfy the QuestApplet interface...
   */
  public ImageIcon getSmallIcon() {
    return ImageSystem.getImageIcon(MainWindow.getInstance(),47);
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
    // If any one setting below is missing, every default is rewritten, including settings that
    // were present.
    String homeDir, skinDir;
    boolean setDefault = false;
    
    homeDir = PropertySystem.getString(23);
    skinDir = homeDir+File.separator+"skins"+File.separator+PropertySystem.getString(21);
    
    // check for missing default settings
    if (PropertySystem.get(121) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(122) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(123) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(124) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(126) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(127) == null) {
      setDefault = true;
    }
    
    if (PropertySystem.get(136) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(137) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(135) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(139) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(138) == null) {
      setDefault = true;
    }
    
    // This setting is read as an int, so 0 counts as missing; the reset stores 3.
    if (PropertySystem.getInt(129) == 0) {
      setDefault = true;
    }
    if (PropertySystem.get(130) == null) {
      setDefault = true;
    }
    if (PropertySystem.get(131) == null) {
      setDefault = true;
    }
    
    if (setDefault) {
      FlowEditorFilter filter = new FlowEditorFilter();
      System.out.println("Resetting Avalon Defaults");
      filter.setCountryFilterList(UserSystem.getUserCountries());
      filter.setSite(3);
      
      // set hierarchy defaults
      PropertySystem.put(132, "");
      PropertySystem.putInt(133, 124);
      PropertySystem.put(134, "Info Tips");
      
      PropertySystem.put(121, new Color(230,230,230));
      PropertySystem.put(124, new Color(0,0,170));
      
      PropertySystem.putInt(122, 50);
      PropertySystem.put(123, new Color(240,240,240));
      PropertySystem.put(126, new Color(200,0,0));
      PropertySystem.put(127, filter);
      
      PropertySystem.putInt(129, 3);
      
      PropertySystem.put(130, Color.black);
      PropertySystem.put(131, Color.white);
      PropertySystem.put(135, Color.black);
      PropertySystem.put(137, new Color(0,0,170));
      PropertySystem.put(136, new Color(0,0,255));
      PropertySystem.put(138, new Color(255,255,255));
      
      PropertySystem.put(139, new Vector(1));

    }
    
    // Set on every initialize, whether or not defaults were reset.
    PropertySystem.putBool(128,true);

    // copy the skin images to the temp dir
    QuestUtil.copyFileToTempDir(skinDir+File.separator+"ibm_confidential.gif");
    QuestUtil.copyFileToTempDir(skinDir+File.separator+"ibm_dealer_confidential.gif");
    QuestUtil.copyFileToTempDir(skinDir+File.separator+"unclassified.gif");
    
    return true;
  }
  
  /**
   * Satisfy the QuestApplet interface...note, when this method is
   * called, the navigator is created (if it hasn't already been) or shown
   */
  public void start() {
    // Works on the singleton rather than this, so the navigator is created once and only shown on
    // later starts.
    Avalon ava = getInstance();
    if (ava.getOANavPanel() == null) {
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
    // Matches the authority checked in the constructor before the Create menu items are added.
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
    // Goes through the singleton, so at least one Avalon must have been constructed before this is
    // called.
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
  
  public void actionPerformed(ActionEvent ae) {
    // run reads this field on the new thread, so it holds the source of the latest click.
    lastEventSource = ae.getSource();
    // create the new object on its own thread
    (new Thread(this)).start();
  }
  
  public void run() {
    // Before start has created the navigator, new objects are parented to the workspace panel.
    QuestPanel parent = this.oaNavPanel;
    if (parent == null)
      parent = WorkspacePanel.getInstance();
    
    // Sources are matched by identity. Type codes: link 1, link group 2, action 3, question 4,
    // symptom 5.
    if (lastEventSource == createQuestion) {
      OANavPanel.newObject(4, parent);
    } else if (lastEventSource == createAction) {
      OANavPanel.newObject(3, parent);
    } else if (lastEventSource == createSymptom) {
      OANavPanel.newObject(5, parent);
    } else if (lastEventSource == createLink) {
      OANavPanel.newObject(1, parent);
    } else if (lastEventSource == createLinkGroup) {
      OANavPanel.newObject(2, parent);
    }
  }
}
