/*
 * Navigation panel that lists custom product views as links under a single group. Clicking a link
 * passes its text to the product management panel as the view to apply. initialize registers the
 * panel with CustomViewSystem and stop unregisters it. The listener callbacks keep the links in
 * step: an added view appends a link, an updated one renames the link found through
 * customViewComponents, and a removal rebuilds the whole list. start does nothing.
 */
package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewListener;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CustomViewPanel extends JPanel 
      implements CustomViewListener, NavPanel, ProductConst, AppConst, ActionListener {
      
   private NavListGroup customQueryView = null;
   private NavList navList = null;
   /**
    * Holds the links now listed, each with its view as data, so hotLinkFromCustomView can find
    * a view's link again.
    */
   private Vector customViewComponents = new Vector(1,1);
   /**
    * Receives the description of the view whose link was clicked.
    */
   private ProductManagementPanel productManagementPanel = null;
   
   public CustomViewPanel(ProductManagementPanel productManagementPanel) {
      super();
      this.productManagementPanel = productManagementPanel;
      initialize();
   }
   
   /**
    * Each call builds a fresh NavList and scroll pane, so after stop's removeAll the rebuild
    * replaces the old list instead of stacking onto it.
    */
   public void initialize() {
      JScrollPane scrollPane = null;
      
      navList = new NavList();
      scrollPane = new JScrollPane(navList);
      createCustomQueryViews();
      setOpaque(false);
      CustomViewSystem.addCustomViewListener(this);
      setLayout(new BorderLayout(5,5));
      add(scrollPane, "Center");
   }

   public void start() {
   }

   public void stop() {
      CustomViewSystem.removeCustomViewListener(this);
      removeAll();
   }

   public String getTitle() {
      return Str.getStr(STR_VIEWS);
   }

   public JComponent getJComponent() {
      return (JComponent)this;
   }

   private void createCustomQueryViews() {
      Vector viewVec = null;
      
      customQueryView = new NavListGroup(Str.getStr(STR_CUSTOM_VIEWS));
      navList.add(customQueryView);
      // Only views of type CUSTOMVIEW_PRODUCT are fetched.
      viewVec = CustomViewSystem.getViews(CUSTOMVIEW_PRODUCT);
      addCustomQueries(customQueryView, viewVec);

      customQueryView.addActionListener(this);
   }

   /**
    * The parameter navList is the group passed in, not the field. A null or empty vector adds
    * nothing. Each label carries "CUSTOM_VIEW" as its action command and its view as data, and
    * every label from one call joins the same HotLinkGroup.
    */
   private void addCustomQueries(NavListGroup navList, Vector queryVec) {
      int i, size;
      HotLinkLabel hotLinkLabel = null;
      HotLinkGroup group = null;
      
      if (queryVec != null && queryVec.size() > 0) {
         size = queryVec.size();
         group = new HotLinkGroup();

         for (i = 0; i < size; i++) {
            navList.add(hotLinkLabel = new HotLinkLabel(((CustomView)queryVec.elementAt(i)).getDescript(), null, "CUSTOM_VIEW", 0, queryVec.elementAt(i)));
            group.add(hotLinkLabel);
            customViewComponents.addElement(hotLinkLabel);
         }
      }
   }

   public void actionPerformed(ActionEvent e) {
      String actionCommand;
      
      // Only HotLinkLabel sources with the "CUSTOM_VIEW" command act. The view is named to the
      // owner by the label's text, not by its data object.
      if (e.getSource() instanceof HotLinkLabel) {
         actionCommand = ((HotLinkLabel)e.getSource()).getActionCommand();
         
         if (actionCommand.equals("CUSTOM_VIEW")) {
            productManagementPanel.setCustomView(((HotLinkLabel)e.getSource()).getText());
         }
      }
   }
      
   /**
    * A removal rebuilds the whole list from CustomViewSystem rather than dropping a single link.
    * stop takes the listener off first, as initialize adds it again.
    */
   public void customViewRemoved(CustomView customView) {
      stop();
      customViewComponents.removeAllElements();
      initialize();
   }

   public void customViewAdded(CustomView customView) {
      HotLinkLabel hotLinkLabel = null;
      
      // only the view type listed in this panel gets a link
      switch (customView.getViewType()) {
         case 7:
            customQueryView.add(hotLinkLabel = new HotLinkLabel(customView.getDescript(), null, "CUSTOM_VIEW", 0, customView));
            break;
         default:
            break;
      }
      
      // For view types other than 7, hotLinkLabel stays null, so nothing is tracked for them.
      if (hotLinkLabel != null) {
         customViewComponents.addElement(hotLinkLabel);
      }
      
      revalidate();
   }
   
   /**
    * The label is matched on its view, so a renamed view's label takes the new description; when
    * no label matches, only revalidate runs.
    */
   public void customViewUpdated(CustomView customView) {
      HotLinkLabel label = hotLinkFromCustomView(customView);
      
      if (label != null) {
         label.setText(customView.getDescript());
      }
      
      revalidate();
   }
   
   /**
    * Linear search that returns the first link made for the view, or null when none matches.
    */
   public HotLinkLabel hotLinkFromCustomView(CustomView customView) {
      int i, size;
      HotLinkLabel retLabel = null;
      
      size = customViewComponents.size();
      
      for (i = 0; retLabel == null && i < size; i++) {
         // The match uses reference identity, so a distinct CustomView object with equal content
         // does not match.
         if (((HotLinkLabel)customViewComponents.elementAt(i)).getData() == customView) {
            retLabel = (HotLinkLabel)customViewComponents.elementAt(i);
         }
      }
      
      return retLabel;
   }
}
