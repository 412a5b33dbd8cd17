/*
 * Lays out one application view: a title strip on top and, below it, either the content panel
 * alone or a horizontal split pane with a navigation area on the left and the content on the
 * right. The split pane is created only when a navigation panel is first set, and any content
 * panel already present is moved into it. Nav panels sit in a NavHoldPanel whose header sends
 * NAV_POPOUT and NAV_CLOSE commands back to actionPerformed. close asks the content panel to stop
 * first and tears down only when it agrees. Each instance takes a number from a shared counter,
 * which equals compares against an Integer.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.shared.gui.AntiAliasPanel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class ApplicationPanel
	extends AntiAliasPanel    
    implements PropertyListener, AppConst, ActionListener
{
	
	private static final Color darkGray = new Color(128, 128, 128);
	
	/**
	 * Shared counter incremented before each assignment, so the first panel gets id 2.
	 */
	private static int GID = 1;
	private JSplitPane	splitPane = null;

	private NavPanel current_NavComp = null;
	private NavHoldPanel navHoldPanel = null;

	private QuestPanel questPanel = null;

	/**
	 * Every nav panel passed to setNavPanel, in order; close stops each one.
	 */
	private Vector navPanelVec = null;

	private ApplicationTitlePanel titlePane = null;

	/**
	 * Mirrors the skin property: the divider is 1 pixel wide when skinned and 3 otherwise.
	 */
	private boolean skinned = false;

    // identifies this instance; compared in equals
    private int id = 0;


	public ApplicationPanel(){
		
        super();

        GID++;
        id = GID;

		titlePane = new ApplicationTitlePanel("");

		skinned = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);

		// With no layout manager, doLayout places each child by hand.
		setLayout(null);

		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_ANTI_ALIAS, this);
		setAntiAlias(PropertySystem.getBool(PropertySystem.PROPERTY_ANTI_ALIAS));
		add(titlePane);
	}

	public ApplicationTitlePanel getTitlePanel(){
		return titlePane;
	}

	public void setPreferredNavPanelSize(){

		int i = splitPane.getDividerLocation();
		if (i == 0) {
			i = 200;
		} else if (i < 25) {
			i = 25;
		}

	}

	/**
	 * The title occupies y 5 to 30, and the body starts at y 32 with height minus 33; both are one
	 * pixel narrower than the panel. For a 600x400 panel, the body gets bounds (0, 32, 599, 367).
	 * Any exception is swallowed, and the layout is left as it was.
	 */
	public void doLayout(){
		try{
			Dimension plotTown = this.getSize();
			super.doLayout();
			titlePane.setBounds(0, 5, plotTown.width - 1, 25);
			if(splitPane != null){
				splitPane.setBounds(0, 32, plotTown.width - 1, plotTown.height - 33);
			}else{
				questPanel.getJComponent().setBounds(0, 32, plotTown.width - 1, plotTown.height - 33);
			}
		}catch(Exception e){}
	}

	public void setNavPanelWidth(int panelWidth){
		if(splitPane != null)
			splitPane.setDividerLocation(panelWidth);
	}

	/**
	 * The content goes into the split pane's right side when one exists, otherwise directly into
	 * this panel. The title takes the content panel's name.
	 */
	public void setContentPanel(QuestPanel innerPanel){
		if(splitPane != null)
			splitPane.add(innerPanel.getJComponent(), JSplitPane.RIGHT);
		else
			add(innerPanel.getJComponent());
		
		questPanel = innerPanel;
		titlePane.setTitle(innerPanel.getName());
	}

	public void setNavPanel(NavPanel navComp){		
		// A null argument is ignored.
		if(navComp != null){
			if(splitPane == null){
				splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
				splitPane.setBorder(null);
				if(skinned){
					splitPane.setDividerSize(1);
				}else{
					splitPane.setDividerSize(3);
				}
			}
			// The content panel is moved out of this panel and into the right side of the split
			// pane.
			if(questPanel != null){
				remove(questPanel.getJComponent());
				add(splitPane);
				splitPane.add(questPanel.getJComponent(), JSplitPane.RIGHT);
			}

			if(navPanelVec == null){
				navPanelVec = new Vector(1, 1);
			}
			navPanelVec.addElement(navComp);

			// The hold panel is built when none exists. Otherwise the incoming component is
			// removed first so it is not added twice.
			if(navHoldPanel != null){
				navHoldPanel.remove(navComp.getJComponent());
			}else{
				initializeNavHoldPanel();
			}
			
			// The nav panel is initialised before it becomes current and is shown in the hold
			// panel.
			navComp.initialize();
			setPreferredNavPanelSize();
			
			current_NavComp = navComp;
			navHoldPanel.addNavPanel(navComp);
		}
	}

	/**
	 * Wires a new header to this panel as its action listener and to the hold panel, then puts the
	 * hold panel on the split pane's left side; splitPane must already exist.
	 */
	private void initializeNavHoldPanel(){
		NavPanelHeader navHeader = new NavPanelHeader();
		
		navHoldPanel = new NavHoldPanel();
		navHoldPanel.addNavPanelHeader(navHeader);
		navHeader.addActionListener(this);
		navHeader.setNavPanel(navHoldPanel);
		
		splitPane.add(navHoldPanel, JSplitPane.LEFT);
	}

	public void actionPerformed(ActionEvent e){
		// Commands other than these two are ignored.
		if(e.getActionCommand().equals("NAV_POPOUT")){
			popOutNavPanel();
		}else if(e.getActionCommand().equals("NAV_CLOSE")){
			closeNavPanel();
		}
	}

	/**
	 * Returns false without changing anything when the content panel's stop refuses. With no
	 * content panel, it only unregisters the listeners and returns true.
	 */
	public boolean close(){
		NavPanel panel = null;
		GUISystem.getParentDefWin(this);
		boolean closed = false;

		if(questPanel != null){
			if(questPanel.stop()){
				if(navPanelVec != null){
					int i = 0;
					int size = navPanelVec.size();
					for(i = 0; i < size; i++){
						panel = (NavPanel)navPanelVec.elementAt(i);
						if(panel != null){
							panel.stop();
							if(splitPane != null){
								splitPane.remove(panel.getJComponent());
							}
						}
					}
				}

				if(navHoldPanel != null)
					navHoldPanel.free();

				if(splitPane != null)
					remove(splitPane);
		
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
				PropertySystem.removePropertyListener(PropertySystem.PROPERTY_ANTI_ALIAS, this);

				closed = true;
			}
		}else{
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_ANTI_ALIAS, this);
			closed = true;
		}


		return closed;
	}

	public boolean containsQuestPanel(QuestPanel panel){
		if(questPanel == panel)
			return true;

		return false;
	}


	public boolean containsNavPanel(NavPanel panel){
		boolean rc = false;
		if(navPanelVec != null){
			int i = 0;
			int size = navPanelVec.size();
			while((!rc) && (i < size)){
				rc = ((NavPanel)navPanelVec.elementAt(i) == panel);
				i++;
			}
		}

		return rc;
	}

	/**
	 * Moves the current nav component into a new AppDefaultWin sized to the component plus the
	 * window insets and centres it on the parent window. For example, a 200x400 component with a
	 * top inset of 30 and 4 elsewhere gives a 208x438 window. The hold panel is removed and freed,
	 * while current_NavComp still refers to the moved panel.
	 */
	public void popOutNavPanel(){
		try{
			if(current_NavComp != null){
				Dimension panelSize = current_NavComp.getJComponent().getSize();
				AppDefaultWin newWin = new AppDefaultWin();
				Insets winInsets = newWin.getInsets();

				navHoldPanel.remove(current_NavComp.getJComponent());
				splitPane.remove(navHoldPanel);
				navHoldPanel.free();
				navHoldPanel = null;

				newWin.getContentPane().setLayout(new BorderLayout(0, 0));
				newWin.getContentPane().add(current_NavComp.getJComponent());
				newWin.setSize(panelSize.width + winInsets.left + winInsets.right, panelSize.height + winInsets.top + winInsets.bottom);

				WinUtil.centerChildInParent(newWin, GUISystem.getParentDefWin(this));
				newWin.setVisible(true);
			}
		}catch(Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * Closing any nav panel other than the content panel's default brings the default back.
	 * Closing the default removes and frees the hold panel, leaving no nav area.
	 */
	public void closeNavPanel(){
		try{
			if(current_NavComp != null){
				current_NavComp.stop();
				navHoldPanel.remove(current_NavComp.getJComponent());
				if(current_NavComp != questPanel.getDefaultNavPanel()){
					current_NavComp = questPanel.getDefaultNavPanel();
					navHoldPanel.addNavPanel(current_NavComp);
				}else{
					splitPane.remove(navHoldPanel);
					navHoldPanel.free();
					navHoldPanel = null;
					current_NavComp = null;
				}
			}
		}catch(Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	public int getNavPanelWidth(){
		return splitPane.getDividerLocation();
	}

	public QuestPanel getQuestPanel(){
		return questPanel;
	}

	/**
	 * A grey line on row 0 and a white line on row 1 form a separator across the top edge.
	 */
	public void paintComponent(Graphics g){
		Dimension plotTown = this.getSize();
		super.paintComponent(g);
		g.setColor(darkGray);
		g.drawLine(0, 0, plotTown.width, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, plotTown.width, 1);
	}

	public void addActionComponent(JComponent compToAdd){
		titlePane.addComponent(compToAdd);
	}

	protected void removeActionComponent(JComponent compToRemove){
		titlePane.removeComponent(compToRemove);
	}

	public void panelDeselected()
	{
		if(questPanel != null)
			questPanel.panelDeselected();
	}

	/**
	 * For the skin property, the new value is read from addInfo as a Boolean. Anti-aliasing is
	 * re-read from PropertySystem on every notification, whichever property triggered it.
	 */
	public void propertyChanged(int prop, Object addInfo){
		if(prop == PropertySystem.PROPERTY_SHOWSKIN){
			skinned = ((Boolean)addInfo).booleanValue();
			revalidate();
			if(splitPane != null){
				if(skinned){
					splitPane.setDividerSize(1);
				}else{
					splitPane.setDividerSize(3);
				}
			}
		}
		setAntiAlias(PropertySystem.getBool(PropertySystem.PROPERTY_ANTI_ALIAS));
	}


	public void finalize(){
		try{
			WinUtil.finalizeComponents(this);
			super.finalize();
		}catch(Throwable e){}
	}

    
    /**
     * Two ApplicationPanel are "equal" if one is compared to an Integer
     * and the integer value is the same as the ApplicationPanel's id
     * number.
     */
    public boolean equals(Object compare){
        // Any argument that is not an Integer falls back to the superclass's equals.
        if(compare instanceof Integer){
            if(((Integer)compare).intValue() == id){
                return true;
            }
            
            return false;
        }
        
        return super.equals(compare);
    }

    public int getId(){
        return id;
    }
}
