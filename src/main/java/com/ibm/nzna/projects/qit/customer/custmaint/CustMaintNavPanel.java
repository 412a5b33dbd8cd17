/*
 * Provides the navigator list of customer search views for a customer maintenance panel.
 * initialize must run before the panel is used, because the constructor only stores the owning
 * panel. Clicking a link sends the link's text to CustMaintPanel.refreshView, which picks the
 * search by comparing that text with the same localized strings.
 */
package com.ibm.nzna.projects.qit.customer.custmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Navigator view panel for customer maintenance
 */
public class CustMaintNavPanel
   extends JPanel
   implements ActionListener, AppConst, NavPanel
{
   /** Scroll pane for list of customer views */
   private JScrollPane scrollPane = null;
   /** Customer view links */
   private HotLinkLabel view_Name = null;
   private HotLinkLabel view_EMail = null;
   private HotLinkLabel view_MachineModel = null;
   private HotLinkLabel view_Machine = null;
   private HotLinkLabel view_CustNum = null;
   private HotLinkLabel view_User = null;
   private NavList viewList = null;
   /** Panel customer maint view window */
   private CustMaintPanel custMaintPanel = null;

/**
 * The links are not built here. They are created in initialize.
 */
public CustMaintNavPanel( CustMaintPanel custMaintPanel ) {
   this.custMaintPanel = custMaintPanel;

}

public JComponent getJComponent() {
   return( this );
}

/**
 * Get the title for the panel
 *
 * @return Title for the panel
 */
public String getTitle() {
   return( Str.getStr( STR_VIEWS ) );
}

/**
 * Initialize the panel
 */
public void initialize() {
   HotLinkGroup hotGroup = new HotLinkGroup();

   // Each link's text comes from the same Str keys that refreshView compares against, so changing
   // one of these keys means changing the matching branch in CustMaintPanel too.
   view_Name =  new HotLinkLabel( Str.getStr( STR_CUST_BY_NAME ) );
   view_EMail = new HotLinkLabel( Str.getStr( STR_CUST_BY_EMAIL_ADDR ) );
   view_MachineModel = new HotLinkLabel( Str.getStr( STR_CUST_BY_MACHINE_MODEL ) );
   view_Machine = new HotLinkLabel( Str.getStr( STR_CUST_BY_MACHINE ) );
   view_CustNum = new HotLinkLabel( Str.getStr( STR_CUST_BY_CUSTNUM ) );
   view_User =  new HotLinkLabel( Str.getStr( STR_CUST_BY_USERID ) );
   viewList = new NavList();
   scrollPane = new JScrollPane( viewList );
   // The order items are added here is the order they appear in the list, so the user-ID view
   // comes first.
   viewList.add( view_User );
   viewList.add( view_Name );
   viewList.add( view_EMail );
   viewList.add( view_MachineModel );
   viewList.add( view_Machine );
   viewList.add( view_CustNum );

   setLayout( new BorderLayout() );
   add( scrollPane, BorderLayout.CENTER );

   // The listener is attached to the NavList, not to each label, and actionPerformed treats the
   // event source as the clicked HotLinkLabel.
   viewList.addActionListener( this );

   // The six links are grouped together in one HotLinkGroup.
   hotGroup.add( view_User );
   hotGroup.add( view_Name );
   hotGroup.add( view_EMail );
   hotGroup.add( view_MachineModel );
   hotGroup.add( view_Machine );
   hotGroup.add( view_CustNum );
}

/**
 * Start the panel
 */
public void start() {

}

/**
 * Stop the panel
 */
public void stop() {
   // This removes the scroll pane and all the links, so the panel would need initialize again
   // before it could show them.
   removeAll();
}

/**
 * Handle link clicks.
 */
public void actionPerformed( ActionEvent e ) {
   // The event source is cast to HotLinkLabel, so any other source would throw ClassCastException.
   custMaintPanel.refreshView( ( (HotLinkLabel) e.getSource() ).getText() );
}

}
