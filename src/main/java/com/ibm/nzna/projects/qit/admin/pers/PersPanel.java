/*
 * Shows all user records in a tree and drives adding, editing and password resets from it.
 * initialize builds the components and must run before start, which hands the buttons to the
 * parent AppDefaultWin and loads the by-user-id PersView. setView and search each swap the tree's
 * whole model, and refresh rebuilds the last view set through setView. actionPerformed routes
 * button and tree events: edit and new open an EditUserPanel on a record marked for update or
 * insert, reset changes the selected user's password, and close removes the panel from its window.
 */
package com.ibm.nzna.projects.qit.admin.pers;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.shared.gui.DTree;
import com.ibm.nzna.shared.gui.DetailTreeCellRenderer;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * PersPanel - main Personnel window
 */
public class PersPanel extends JPanel implements PrintPanel, PreviewPanel,
   QuestPanel, ActionListener, AppConst {

   /**
    * Its model is replaced whole by setView and search rather than edited in place, and its action
    * events are handled exactly like pb_EDIT.
    */
   private DTree                cnr_USERS = null;
   private PersNavPanel 		defaultNavPanel = null;
   private JTitle               st_TITLE = null;
   private JScrollPane          scr_USERS = null;
   private ActionButton         pb_CLOSE = null,
                                pb_EDIT = null,
                                pb_NEW = null,
                                pb_RESETPASSWORD = null;
   private DetailTreeCellRenderer treeRenderer = null;
   private StringTreeNode       root = null;
   private DefaultTreeModel 	 model = null;
   /**
    * Stays 0 until start calls setView, so refresh does nothing before then; search never changes
    * it, so a refresh after a search brings back the last view, not the search results.
    */
   private int 				 	 currentViewId = 0;

   /**
    * Creates and wires every component, so it has to run before start or any other method that
    * touches the tree or buttons; the buttons are not added to this panel here, start gives them
    * to the parent window.
    */
   public boolean initialize()
   {
        pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
        pb_NEW = new ActionButton(Str.getStr(STR_NEW), ImageSystem.getImageIcon(this, ImageSystem.ADD_USER), Str.getStr(STR_NEW_USER));
        pb_EDIT = new ActionButton(Str.getStr(STR_EDIT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT_USER));

        pb_RESETPASSWORD = new ActionButton(Str.getStr(STR_RESETPASSWORD), ImageSystem.getImageIcon(this, ImageSystem.RESET_PASSWORD), Str.getStr(STR_RESET_PASSWORD));

   		st_TITLE = new JTitle(Str.getStr(STR_PERSONEL));
      	// The tree is assigned inside the scroll pane's constructor call, so it exists before the
      	// renderer is set on it below.
      	scr_USERS = new JScrollPane(cnr_USERS = new DTree());
      	defaultNavPanel = new PersNavPanel(this);

      	treeRenderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(), 5);
      	cnr_USERS.setCellRenderer(treeRenderer);
      
	  	GUISystem.setPreferredButton(pb_NEW);
      	GUISystem.setPreferredButton(pb_EDIT);      
      	GUISystem.setPreferredButton(pb_RESETPASSWORD);      


      	// Client property read by the Swing viewport to pick blit scrolling for the user tree.
      	scr_USERS.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);

      	pb_CLOSE.addActionListener(this);
      	pb_EDIT.addActionListener(this);
      	pb_NEW.addActionListener(this);

      	pb_RESETPASSWORD.addActionListener(this);

		// Lets an action on a tree row open the editor, through the same branch as pb_EDIT.
		cnr_USERS.addActionListener(this);

      	setLayout(new BorderLayout());

		add(st_TITLE, BorderLayout.NORTH);
      	add(scr_USERS, BorderLayout.CENTER);

      	return true;
   }

   /**
    * Needs this panel to already sit inside an AppDefaultWin, since it asks for the parent window
    * and registers the four buttons with it.
    */
   public void start()
   {
      	AppDefaultWin win = GUISystem.getParentDefWin(this);

      	win.addActionComponent(this, pb_CLOSE);
      	win.addActionComponent(this, pb_NEW);
      	win.addActionComponent(this, pb_EDIT);

      	win.addActionComponent(this, pb_RESETPASSWORD);

		setView(new PersView(PersView.VIEW_BY_USERID));
   }

   public JComponent getJComponent()
   {
      	return this;
   }

   public void panelDeselected() { }

   public void panelSelected() { }


  
  public ImageIcon getIcon()
   {
      return ImageSystem.getImageIcon(this, ImageSystem.SMALL_PERSONEL);
   }

   public  NavPanel getDefaultNavPanel() { return defaultNavPanel; }
   
   /**
    * Builds a fresh PersView with the same id, so the user list is read again from UserSystem.
    */
   public void refresh()
   {
   	if (currentViewId != 0) setView(new PersView(currentViewId));
   }

   /**
    * Returning false here and from pasteText, cutText and bookmark reports these actions as not
    * handled by this panel.
    */
   public boolean copyText()
   {
      return false;
   }

   public boolean pasteText()
   {
      return false;
   }

   public boolean cutText()
   {
      return false;
   }

   /**
    * Both shutdown and stop return true, so this panel never holds up closing.
    */
   public boolean shutdown()
   {
      return true;

   }

   public boolean stop()
   {
      return true;
   }

   public String getName()
   {
      return Str.getStr(STR_PERSONEL);
   }

   /**
    * Groups users under two branches: records whose equals(p) is true go under exact matches,
    * records whose fuzzyEquals(p) is true under fuzzy matches, each in vector order, and a record
    * passing both appears in both. With five users where one is exact and two are fuzzy, the exact
    * branch gets one child and the fuzzy branch two. If the user vector is null the tree keeps its
    * old model.
    */
   protected void search(String p)
   {
   	Vector v = UserSystem.getAllUserVec();
   	int size, i = 0;
     
   	try {
   		
     	if (v != null) {
      		Object[] ePath = new Object[2];
      		Object[] fPath = new Object[2];
      		TreePath treePath = null;
          	size = v.size();
            
      		int inNodeIndex = 0;

      		root = new StringTreeNode("");
      		model = new DefaultTreeModel(root);


          	StringTreeNode ePathEl = new StringTreeNode(Str.getStr(STR_EXACT_MATCHES));
          	StringTreeNode fPathEl = new StringTreeNode(Str.getStr(STR_FUZZY_MATCHES));
            
          	model.insertNodeInto(ePathEl, root, 0);
          	model.insertNodeInto(fPathEl, root, 1);

          	// Each branch numbers its children from 0 so they are appended in the order found.
          	i = 0;
          	inNodeIndex = 0;

          	for(; i < size; i++) 
            	if (((UserRec)v.elementAt(i)).equals(p)) {
                	model.insertNodeInto(new MutableTreeWrapper(v.elementAt(i)), ePathEl, inNodeIndex);
                	inNodeIndex++;
            	}

        
          	i = 0;
          	inNodeIndex = 0;
                
          	for (; i < size; i++) 
            	if (((UserRec)v.elementAt(i)).fuzzyEquals(p)) {
            		model.insertNodeInto(new MutableTreeWrapper(v.elementAt(i)), fPathEl, inNodeIndex);
            		inNodeIndex++;
            	} 

          	cnr_USERS.setModel(model);
          	ePath[0] = root;
          	ePath[1] = ePathEl;
          	fPath[0] = root;
          	fPath[1] = fPathEl;
          	// Expanded so the matches show without the user opening each branch.
          	WinUtil.expandTree(cnr_USERS);
            
      	}
   	} catch (Exception ex) {
   	}
   }

   /**
    * Records the view id for refresh, puts the view's model on the tree and scrolls back to the
    * left edge.
    */
   protected void setView(PersView view)
   {
     	currentViewId = view.getViewId();

      	if (view != null) {
      		cnr_USERS.setModel(view.getViewModel());
      		scr_USERS.getHorizontalScrollBar().setValue(0);
      	}
   }

   public void actionPerformed(ActionEvent e) {
    	
   		if ((e.getSource() == pb_EDIT) || (e.getSource() == cnr_USERS)) {
   			try {
   				MutableTreeWrapper selItem = getSelectedItem();
   				UserRec selRec = (UserRec)selItem.getDataObject();
   				// Existing records are marked REC_UPDATE before editing, unlike the REC_INSERT
   				// status given to a new record below.
   				selRec.updateRecStatus(PersistentRec.REC_UPDATE);
   				WindowSystem.createPanel(new EditUserPanel(this, selRec));
   			} catch (Exception ex) {
   			}
      	}

      	else if (e.getSource() == pb_NEW) {
  			UserRec rec = new UserRec("", "");
  			rec.updateRecStatus(PersistentRec.REC_INSERT);
      		WindowSystem.createPanel(new EditUserPanel(this, rec));  			
      	}

      	else if (e.getSource() == pb_RESETPASSWORD){
      		// A null result, such as when nothing or only a letter or heading node is selected,
      		// makes the reset do nothing.
      		MutableTreeWrapper selItem = getSelectedItem();
      		if (selItem != null) {
            	UserRec selRec = (UserRec)selItem.getDataObject();
            	
            	// Only when the change succeeds is the attempts value set to -1 and the info box
            	// shown; a failure of setAttemptsNow is logged and the box still appears.
            	if (selRec.changePassword(selRec.getUserId())) {
      				try {
        				selRec.setAttemptsNow(-1);
      				} catch (Exception ex) {
      					LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
      				}
               		GUISystem.printBox(STR_INFO, STR_PASSWORD_RESET);
               	}
      		}
      	}

      	else if (e.getSource() == pb_CLOSE){
        	GUISystem.getParentDefWin(this).closePanel(this, null);
      	}
   }

   /**
    * With several rows selected the last selection path wins; returns null when nothing is
    * selected or that path ends on a grouping node instead of a wrapped user record.
    */
   private MutableTreeWrapper getSelectedItem() {
   		TreePath[] tPaths = cnr_USERS.getSelectionPaths();
   		MutableTreeWrapper selItem = null;
   		if ((tPaths != null) && (tPaths.length > 0)) {
   			Object lastNode = tPaths[tPaths.length-1].getLastPathComponent();
   			if (lastNode instanceof MutableTreeWrapper) selItem = (MutableTreeWrapper)lastNode;
   		}
   		return selItem;
    }

   public boolean bookmark()
   {
      return false;
   }

     
   /**
    * Prints the tree as it is currently shown, whether a view or search results.
    */
   public Object getPrintObject()
   {
      return new Print(cnr_USERS, GUISystem.getParentDefWin(this), Str.getStr(STR_USERS));
   }

   public Object getPreviewObject()
   {
      return new Preview(cnr_USERS, GUISystem.getParentDefWin(this), Str.getStr(STR_USERS));
   }

}
