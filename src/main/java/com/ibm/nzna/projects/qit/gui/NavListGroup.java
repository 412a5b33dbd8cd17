package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * NavListGroup is a container of other items
 * that contains a title that and when clicked will hide or
 * show the items in its container.
 * <p>
 *
 * Implements Runnable to notify its expand listeners in a separate thread.
 * <p>
 *
 * @see com.ibm.nzna.projects.qit.gui.NavList
 */
public class NavListGroup extends JPanel implements Runnable, ActionListener {

	private Vector componentVec = null;
	private HotLinkLabel st_TITLE = null;
	private NavList navList = null;
	private boolean expanded = false;
	private Dimension minSize = new Dimension(0,GUISystem.getRowHeight());
	private int navListHeight = 1;
	private Vector expandListenerVec = null;

	private ImageIcon collapsedIcon = null;
	private ImageIcon expandedIcon = null;

/**
 * constructor for a navgroup with a title and no icon
 * @param title the navgroup title
 */
	public NavListGroup(String title) {
		// Passing a null icon leaves collapsedIcon and expandedIcon null, so the title shows no
		// icon in either state until one is set.
		initialize(title,null);
	}

/**
 * constructor for a navgroup with a title and an icon
 * @param title the navgroup title
 * @param icon the icon to use for when expanded and collapsed
 */
	public NavListGroup(String title, ImageIcon icon) {
		initialize(title,icon);
	}

/**
 * initialize the sub-components
 * @param title the title of the navgroup
 * @param icon the icon for the expanded and collapsed mode
 */
	private void initialize(String title, ImageIcon icon) {
		try {
			setBackground(Color.white);
			setOpaque(false);
			if(title != null && icon == null) {
				st_TITLE = new HotLinkLabel(title);
			} else if(title == null && icon != null){
				st_TITLE = new HotLinkLabel(icon);
			} else if(title != null && icon != null){
				st_TITLE = new HotLinkLabel(title, icon);
			}
			st_TITLE.showSelection(false);
			navList = new com.ibm.nzna.projects.qit.gui.NavList();
			collapsedIcon = icon;
			expandedIcon = icon;
			// With a null layout the BorderLayout constraints below have no effect. doLayout
			// places the title and navList by hand.
			setLayout(null);
			navList.setVisible(false);
			st_TITLE.addActionListener(this);
			// These two calls use add(Component, Object), not the overridden add(Component). They
			// add directly to this panel rather than into navList.
			add(st_TITLE, BorderLayout.NORTH);
			add(navList, BorderLayout.CENTER);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

/**
 * lay out the sub-components
 */
	public void doLayout() {
		int rowHeight = GUISystem.getRowHeight();
		Dimension size = getSize();
		st_TITLE.setBounds(0,0,size.width, rowHeight);
		// navList only gets bounds while expanded and non-empty. While collapsed it is hidden and
		// keeps its last bounds.
		if(expanded && navListHeight > 1) {
			navList.setBounds(18, rowHeight, size.width-15,size.height-rowHeight-1);
		}
	}

/**
 * fired when the navgroup is clicked, so switch expanded/collapsed
 * @param e the action event
 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == st_TITLE) {
			if(expanded) {
				collapse();
			} else {
				expand();
			}
		}
	}

/**
 * expand the navgroup
 */
	public void expand() {
		// A navListHeight of 1 means nothing has been measured, so an empty group only switches
		// its icon and state.
		if(navListHeight > 1) {
			if(getParent() instanceof NavList){
				((NavList)getParent()).scrollSmooth(getLocation().y+minSize.height, 50-minSize.height);
			}
			navList.setVisible(true);
			minSize.height = navListHeight+GUISystem.getRowHeight();
			try {
				invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		expanded = true;
		st_TITLE.setIcon(expandedIcon);
		// Nested groups must re-measure, because this group's height feeds into the parent's
		// navListHeight.
		if(getParent() instanceof NavListGroup) {
			((NavListGroup)getParent()).revalidateHeight();
		}
		// Listeners are called on a new thread, not the Swing event thread. Each one reads
		// expanded when that thread runs, not when the thread was started.
		if(expandListenerVec != null) {
			(new Thread(this)).start();
		}
	}

/**
 * collapse the navgroup
 */
	public void collapse() {
		// When navListHeight <= 1, only expanded and the icon are switched here.
		expanded = false;
		if(navListHeight > 1) {
			if(getParent() instanceof NavList){
				((NavList)getParent()).scrollSmooth((getLocation().y+minSize.height), 0-minSize.height+GUISystem.getRowHeight());
			}
			minSize.height = GUISystem.getRowHeight();
			navList.setVisible(false);
			try {
				((JComponent)getParent()).revalidate();
			} catch (Exception e){
			}
		}
		st_TITLE.setIcon(collapsedIcon);
		if(getParent() instanceof NavListGroup) {
			((NavListGroup)getParent()).revalidateHeight();
		}
		if(expandListenerVec != null) {
			(new Thread(this)).start();
		}
	}

/**
 * set the text of the title
 * @param text new title for the navgroup
 */
	public void setText(String text) {
		st_TITLE.setText(text);
	}

/**
 * used by the layout manager to determine preferred dimensions
 * @return the preferred dimensions of this component.
 */
	public Dimension getPreferredSize() {
		// Preferred size is the same shared minSize object that getMinimumSize fills in.
		return getMinimumSize();
	}

/**
 * used by the layout manager to determine minimum dimensions
 * @return the minimum dimensions of this component.
 */
	public Dimension getMinimumSize() {
		int rowHeight = GUISystem.getRowHeight();
		// Expanded: navList's preferred height plus one title row. For example, navList 120 and
		// row 20 give 140. Collapsed: one row only.
		if(navListHeight > 1 && expanded) {
			minSize = navList.getPreferredSize();
			minSize.height+=rowHeight;
		} else {
			minSize.height = rowHeight;
		}
 		return minSize;
	}

/**
 * add a component to the nav list
 * @param component the component to add to the nav list
 * @return the component added to the navlist
 */
	public Component add(Component component) {
		navList.add(component);
		revalidateHeight();
		return component;
	}


/**
 * recalculate the height of the contained components and revalidate the parent
 */
public void revalidateHeight() {
	// getComponentCount counts this panel's own children (the title and navList), not the items
	// inside navList.
	int components = getComponentCount();
	Component component = null;

    // 1 is the starting value meaning empty. Each child's preferred height is added to it, so a
    // value above 1 means something has height.
    navListHeight = 1;

	for(int i = 0; i < components; i++) {
		component = getComponent(i);
		navListHeight += component.getPreferredSize().height;
		if(navListHeight > 1 && expanded) {
			minSize.height = GUISystem.getRowHeight()+navListHeight;
			try {
				if(getParent() instanceof NavList){
					((NavList)getParent()).scrollSmooth(getLocation().y+minSize.height, 50-minSize.height);
				}
				// getMinimumSize recomputes minSize.height from navList on its next call, so this
				// 50 only lasts until then.
				minSize.height = 50;
			} catch (Exception e) {
				minSize.height = 50;
				e.printStackTrace();
			}
		}
	}
	invalidate();
	// A null parent means the group is not yet in a container, so only this panel is invalidated.
	if(getParent() != null)
		((JComponent)getParent()).revalidate();

}

/**
 * set the icon for the navlist group.  This would mainly be used if the icon wasn't set in the constructor
 * @param imageIcon the icon to use when collapsed and expanded
 */
	public void setIcon(ImageIcon imageIcon) {
		// This changes only the icon shown now. The next expand or collapse replaces it with
		// expandedIcon or collapsedIcon.
		st_TITLE.setIcon(imageIcon);
	}

/**
 * used to add an actionlistener to the navlist.
 * ie. when anything in the list is clicked, an actionperformed() is fired
 * @param listener the custom actionlistener used for the items in the navlist group
 */
	public void addActionListener(ActionListener listener) {
		navList.addActionListener(listener);
	}

/**
 * remove an actionlistener from the nav list
 * @param listener the listener to be removed
 */
	public void removeActionListener(ActionListener listener) {
		navList.removeActionListener(listener);
	}

/**
 * returns true if the navlistgroup is expanded, false otherwise
 */
	public boolean getExpanded() { return expanded; }

/**
 * runs the thread to notify expand listeners.
 */
	public void run() {
		notifyExpandListeners();
	}

	/**
	 * notifyExpandListeners
	 * sends the calling component and the state (ie. expanded(true)
	 * collapsed(false)).
	 */
	private void notifyExpandListeners() {
		Vector listenerVec = expandListenerVec;
		if(listenerVec != null) {
			Object[] listeners = listenerVec.toArray();
			boolean state = expanded;
			for(int i = 0; i < listeners.length; i++) {
				((NavListExpandListener)listeners[i]).expanded(this, state);
			}
		}
	}

/**
 * used to add an expandlistener to the NavListGroup
 * @param listener the new expandlistener
 */
 	public void addExpandListener(NavListExpandListener listener) {
 		if(expandListenerVec == null) {
 			expandListenerVec = new Vector(1);
		}
		expandListenerVec.addElement(listener);
	}

/**
 * remove an expandlistener from the component
 * @param listener the expandlistener to remove
 */
	public void removeExpandListener(NavListExpandListener listener) {
		if(expandListenerVec != null) {
			expandListenerVec.removeElement(listener);
			// The vector is dropped when empty, so expand and collapse start no notifier thread.
			if(expandListenerVec.size() == 0) {
				expandListenerVec = null;
			}
		}
	}

/**
 * set the icon to use when expanded
 * @param icon - the icon to place when container is expanded
 */
	public void setExpandedIcon(ImageIcon icon) {
		expandedIcon = icon;
	}

/**
 * set the icon to use when collapsed
 * @param icon - the icon to use when collapsed.
 */
	public void setCollapsedIcon(ImageIcon icon) {
		collapsedIcon = icon;
	}

/**
 * sets custom data to be used in the component
 * @param obj the data to place in the hotlink label
 */
	public void setData(Object obj) { st_TITLE.setData(obj); }

/**
 * retrieves the custom data contained in this component.
 * @return the data contained in the hotlinklabel.
 */
	public Object getData() { return st_TITLE.getData(); }

	/**
	 * Key listeners go to the title label, which holds the focusable part of the group.
	 */
	public void addKeyListener(KeyListener e) {
		st_TITLE.addKeyListener(e);
	}

	public void removeKeyListener(KeyListener e) {
		st_TITLE.removeKeyListener(e);
	}
}
