package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
==========================
com.ibm.nzna.projects.qit.ftp_explorer.FTPNavPanel
==========================
Functionality:
 * This navigation panel lists the directories of the
 * FTP Explorer and changes to the one that is clicked.
Calles:
 * com.ibm.nzna.projects.qit.app.GUISystem
 * com.ibm.nzna.projects.qit.app.AppConst
 * com.ibm.nzna.projects.qit.gui.NavList
 * com.ibm.nzna.projects.qit.gui.NavPanel
 * com.ibm.nzna.projects.qit.app.Str
 * com.ibm.nzna.shared.gui.HotLinkLabel
 * com.ibm.nzna.projects.qit.app.ImageSystem
 * com.ibm.nzna.shared.gui.HotLinkGroup
=========================
 */
public class FTPNavPanel extends JPanel
  implements ActionListener, NavPanel, AppConst {

  //private
  private static final String[] fileTitle = {
    "", Str.getStr(STR_FILENAME), Str.getStr(STR_SIZE)};
  //components
  private NavList	directories      = null;
  private JScrollPane	scr_DIRECTORY	= null;
  private HotLinkLabel pb_UPDIR     = null;
  //this
  private FTPExplorerPanel panel    = null;

  /**
   * Only the list and scroll pane are built here; initialize must run before clear or refreshList,
   * since pb_UPDIR is null until then.
   */
  public FTPNavPanel(FTPExplorerPanel newPanel) {
    directories   = new NavList();
    scr_DIRECTORY = new JScrollPane(directories);
    panel         = newPanel;
  } //FTPNavPanel

  public void initialize() {
    pb_UPDIR = new HotLinkLabel("..                        .",
      ImageSystem.getImageIcon(this, ImageSystem.UP_DIR));
    scr_DIRECTORY.setBorder(GUISystem.emptyBorder);
    pb_UPDIR.addActionListener(this);
    setLayout(new BorderLayout());
    directories.add(pb_UPDIR);
    add(scr_DIRECTORY, BorderLayout.CENTER);
  } //initialize

  public void start() {

  } //start

  public void stop() {

  } //stop

  public JComponent getJComponent() {
    return(this);
  } //getJComponent

  public String getTitle() {
    return(Str.getStr(STR_DIRECTORIES));
  } //getTitle

  /**
   * This method clears all of the objects from the list.
   */
  protected void clear() {
    // removeAll also drops the up link, so it is re-added to keep it as the first entry.
    directories.removeAll();
    directories.add(pb_UPDIR);
  } //clear

  /**
   * This method handles all actions performed on this object.
   * @param e The action event.
   */
  public void actionPerformed(ActionEvent e) {
    // The up link is a HotLinkLabel too, so it must be tested first; its text is not "..", and
    // without this check that text would be passed to changeDir.
    if(e.getSource() == pb_UPDIR) {
      panel.changeDir("..");}
    else if(e.getSource() instanceof HotLinkLabel) {
      // Other links pass their label, which is the toString of the entry given to refreshList.
      panel.changeDir(((HotLinkLabel)e.getSource()).getText());
    }
  } //actionPerformed

  /**
   * This method refreshes the data shown in this object.  It lists one link for each of the given directories below the up-directory link.
   */
  public void refreshList(Vector vec) {
    clear();
    // A null or empty vector leaves only the up link.
    if(vec != null && (vec.size() > 0)) {
      int len         = vec.size();
      HotLinkLabel tmp     = null;
      HotLinkGroup linkSet = new HotLinkGroup();
      // One icon is loaded once and shared by all links.
      ImageIcon img   = ImageSystem.getImageIcon(this, ImageSystem.CLOSE_FOLDER);

      for(int a = 0; a < len; a++) {
        tmp = new HotLinkLabel(vec.elementAt(a).toString(), img);
        tmp.addActionListener(this);
        linkSet.add(tmp);
        directories.add(tmp);
      }
    }
  } //refreshList

} //FTPNavPanel
