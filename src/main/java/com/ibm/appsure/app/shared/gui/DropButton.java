package com.ibm.appsure.app.shared.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * <p><code>DropButton</code> creates a button with a drop down arrow button on its right side.</p> 
 * <br> 
 * This component knows how to issue its own ActionEvents that are handled by <code>ActionListener</code>s. 
 * <br> 
 * A default "Get Values" button example is given below: 
 * <code><pre> 
 * final DropButton dbGetValues = new DropButton(iconGetValuesButton); 
 * // add actionListener that handles clicking on button image 
 * dbGetValues.addActionListener(new ActionListener() { 
 * // callback to action 
 * public void actionPerformed(ActionEvent e) { 
 * } 
 * }); 
 * dbGetValues.setToolTipText("Gets current data values for this Gage."); 
 * 
 * // Create a tooltip panel for the subitems and add that to the drop down button 
 * final JPanel pcTipGen = new JPanel(); 
 * JLabel lblGage = new JLabel(); 
 * JLabel lblGen = new JLabel(); 
 * JLabel lblGageTip = new JLabel(); 
 * // Construct the individual tooltips for each menu item 
 * lblGage.setFont(FontUtil.getBoldFont(this.getFont())); 
 * lblGage.setText("Get current values for this Gage"); 
 * lblGen.setFont(FontUtil.getBoldFont(this.getFont())); 
 * lblGen.setText("Generate a value for this Gage <q>EX. Get Last Temperature</q>"); 
 * pcTipGen.setLayout(new GridBagLayout()); 
 * pcTipGen.add(lblGage, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 6, 0, 0), 0, 0)); 
 * pcTipGen.add(lblGen, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 6, 0, 0), 0, 0)); 
 * dbGetValues.addJMenuItem(new ToolTipMenuItem("Get Gage Values", null, pcTipGen, 'G')); 
 * 
 * // add the drop button to the desired container 
 * pnlTopFilters.add(dbGetValues); 
 * </pre></code></p> 
 * 
 */
public final class DropButton extends JPanel implements Runnable, ActionListener {

  /**
   * Place holder for the name of the firing thread for fireActionEvent.
   */
  private static final String THREAD_FIREACTIONEVENT = "FAE";

  /**
   * Vector to hold the action listeners for this object.
   */
  private Vector listenerVec = null;

  /** 
   * Button that shows up on the left side of  the DropButton as its main element.
   */
  private JButton mainButton = null;

  /**
   * Button that shows up on the right side of the DropButton and causes the drop down
   * menu to display.
   */
  private JButton dropButton = null;

  /**
   * Menu that holds the menu items that can be chosen from the dropdown. Shown in the panel
   * that appears as the drop down.
   */
  private JPopupMenu popupMenu = null;

  /**
   * Preferred size for this component.
   */
  private Dimension prefSize = null;


  /**
   * Called from the constructor to initialize its components and layout.
   */

  public final void init() {
    mainButton = new JButton();
    // Starts hidden and only appears once a menu entry is added.
    dropButton = new JButton("");
    popupMenu = new JPopupMenu();

    dropButton.setVisible(false);
    dropButton.setFocusPainted(false);
    // Both buttons report to actionPerformed, which tells them apart by the event source.
    dropButton.addActionListener(this);
    mainButton.addActionListener(this);

    // The main button takes the centre and all spare space. The arrow sits to the east.
    this.setLayout(new BorderLayout(0, 0));
    this.add(mainButton, BorderLayout.CENTER);
    this.add(dropButton, BorderLayout.EAST);
  }

  public final void setBorderPainted(boolean b) {
    mainButton.setBorderPainted(b);
    dropButton.setBorderPainted(b);
  }

  public final void setHorizontalAlignment(int a) {
    mainButton.setHorizontalAlignment(a);
  }

  public final void setMargin(java.awt.Insets i) {
    mainButton.setMargin(i);
    dropButton.setMargin(i);
  }

  public final void setMnemonic(int i) {
    mainButton.setMnemonic(i);
  }

  public final void setMnemonic(char ch) {
    mainButton.setMnemonic(ch);
  }

  /**
   * Package-private, unlike the other forwarding setters.
   */
  final void setModel(ButtonModel model) {
    mainButton.setModel(model);
  }

  public final void setPressedIcon(javax.swing.Icon i) {
    mainButton.setPressedIcon(i);
  }

  public final void setRolloverEnabled(boolean b) {
    mainButton.setRolloverEnabled(b);
  }

  public final void setRolloverIcon(javax.swing.Icon i) {
    mainButton.setRolloverIcon(i);
  }

  public final void setRolloverSelectedIcon(javax.swing.Icon i) {
    mainButton.setRolloverSelectedIcon(i);
  }

  public final void setSelected(boolean b) {
    mainButton.setSelected(b);
  }

  public final void setSelectedIcon(javax.swing.Icon icon) {
    mainButton.setSelectedIcon(icon);
  }

  public final void setText(String s) {
    mainButton.setText(s);
  }

  public final void setActionCommand(String s) {
    mainButton.setActionCommand(s);
  }

  public final void setContentAreaFilled(boolean b) {
    mainButton.setContentAreaFilled(b);
    dropButton.setContentAreaFilled(b);
  }

  public final void setDisabledIcon(javax.swing.Icon i) {
    mainButton.setDisabledIcon(i);
  }

  public final void setDisabledSelectedIcon(javax.swing.Icon i) {
    mainButton.setDisabledSelectedIcon(i);
  }

  public final void setFocusPainted(boolean b) {
    mainButton.setFocusPainted(b);
  }

  public final void setHorizontalTextPosition(int p) {
    mainButton.setHorizontalTextPosition(p);
  }

  /**
   * Sets main button to the given ImageIcon wrapper around an image.
   * This icon paints the button.
   * @param icon image icon to set button's support picture to be.
   */
  public final void setIcon(Icon icon) {
    mainButton.setIcon(icon);
  }

  /**
   * Sets main button to draw the given ImageIcon wrapper around an image.
   * This icon paints the button.
   * @param icon image icon to set button's support picture to be.
   */
  public final void setIcon(final ImageIcon icon) {
    // Both overloads set the same icon. This one is picked at compile time for ImageIcon
    // arguments.
    mainButton.setIcon(icon);
  }

  /**
   * Adds the given action listener to the list of listeners for this
   * object. 
   * @param al an instance of any class that implements the ActionListener
   *  interface
   */
  public final void addActionListener(ActionListener al) {
    // The list is created on the first add. Adding a listener twice means it is notified twice.
    if (this.listenerVec == null) {
      this.listenerVec = new Vector(1, 1);
    }
    this.listenerVec.addElement(al);
  }

  /** 
   * Passes the given event to all listeners of this component
   * @param ae the event generated from the current action
   */
  public final void fireActionEvent(ActionEvent ae) {
    // The size is read once, so a listener added during firing is not called in this pass.
    // Listeners run on the calling thread. For a main-button click that is a separate thread, not
    // the Swing event thread, so listeners that touch components must hand the work to the event
    // thread.
    int i = 0, n = 0;
    if (this.listenerVec != null) {
      n = this.listenerVec.size();
      for (i = 0; i < n; i++) {
        ((ActionListener)this.listenerVec.elementAt(i)).actionPerformed(ae);
      }
    }
  }


  /**
   * An actionEvent is fired off in its own thread, to
   * make sure the code does not execute in the gui thread
   * and cause a screen refresh, if the code is in fact long-running
   */
  public final void run() {
    // Only fires on a thread carrying this name. A direct call to run on any other thread does
    // nothing. The action command is read when the thread runs, not when the button was clicked.
    if (Thread.currentThread().getName().equals(DropButton.THREAD_FIREACTIONEVENT)) {
      fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, this.mainButton.getActionCommand()));
    }
  }

  /**
   * This method deals with the actions performed by the user. It responds
   * to the click of the main button by firing action events to all the
   * components that are listening. It also responds to clicking the drop
   * button to show the menu command options.
   */
  public final void actionPerformed(ActionEvent ae) {
    if (ae.getSource()==this.mainButton){
      // Every click starts a new thread, so rapid clicks can run their listeners at the same time
      // and in any order.
      Thread th = new Thread(this, DropButton.THREAD_FIREACTIONEVENT);
      th.start();
      return;
    }
    else if (ae.getSource() == this.dropButton) {
      // The point is moved down by the component's height so that the menu opens below it, not
      // over it.
      Point pt = new Point(0, 0);
      popupMenu.setLightWeightPopupEnabled(true);
      // The popup is shown directly with setLocation and setVisible, so it needs this component as
      // its invoker.
      popupMenu.setInvoker(this);
      SwingUtilities.convertPointToScreen(pt,this);
      pt.y += this.getSize().height;
      popupMenu.setLocation(pt);
      popupMenu.setVisible(true);
      return;
    }
  }

  /**
   * sets the constraints for the drop button to be shown in the
   * position given.  Options are "North", "East", "South" and "West" according to
   * java.awt.BorderLayout standards.  NOTE: If "Center" is given, the position
   * is left unchanged.
   * @param position the compass points noted in BorderLayout for band placement
   */
  public final void setDropButtonPosition(String position) {
    // A null position throws here. Any value other than "Center" is passed to the layout as a
    // BorderLayout constraint.
    if (!position.equals("Center"))  {
        super.remove(dropButton);
        this.add(dropButton, position);
    }
  }

  /**
   * Adds the given component to the internal popup menu.
   * @param jm the menu component to add to the options area
   */
  public final void addJMenu(JMenu jm) {
    popupMenu.add(jm);
    // Any addition to the menu shows the arrow. The same holds for items and separators below.
    dropButton.setVisible(true);
  }

  /**
   * Adds the given menu item to the internal popup menu.
   * @param jmi the menu item to add to the options area
   */
  public final void addJMenuItem(JMenuItem jmi) {
    popupMenu.add(jmi);
    dropButton.setVisible(true);
  }

  /**
   * adds a separator between components in the menu
   */
  public final void addSeparator() {
    popupMenu.addSeparator();
    dropButton.setVisible(true);
  }

  /**
   * Removes the given component from the drop down menu. The drop button
   * becomes invisible if this call results in no components in the drop down menu.
   * @param comp The component to remove from the drop down
   */
  public final void remove(Component comp) {
    popupMenu.remove(comp);
    // The arrow is visible exactly when the menu holds at least one component, separators
    // included.
    if (popupMenu.getComponentCount() > 0 ) {
      dropButton.setVisible(true);
    } else {
      dropButton.setVisible(false);
    }
  }

  /**
   * Removes the component in the position given from the drop down menu. The drop button
   * becomes invisible if this call results in no components in the drop down menu.
   * @param i position of the component (relative to other components) to remove from the drop down
   */
  public final void remove(int i) {
    popupMenu.remove(i);
    if (popupMenu.getComponentCount() > 0 ) {
      dropButton.setVisible(true);
    } else {
      dropButton.setVisible(false);
    }
  }

  /**
   * The following methods (along with their counter-part set methods)
   * redirect the setting of their specific look and feel to the actually button (main button) in this
   * component.  e.g. rather than actually adding all these funcitons here, let's just redirect.  Though,
   * much of this, such as alignment settings isn't all that important for what is intended for this
   * component.
   */

  public final Insets getMargin() { return mainButton.getMargin(); }
  public final Icon getIcon() { return mainButton.getIcon(); }
  public final Icon getPressedIcon() { return mainButton.getPressedIcon(); }
  public final Icon getSelectedIcon() { return mainButton.getSelectedIcon(); }
  public final Icon getRolloverIcon() { return mainButton.getRolloverIcon(); }
  public final Icon getRolloverSelectedIcon() { return mainButton.getRolloverSelectedIcon(); }
  public final Icon getDisabledIcon() { return mainButton.getDisabledIcon(); }
  public final Icon getDisabledSelectedIcon() { return mainButton.getDisabledSelectedIcon(); }
  public final int getVerticalAlignment() { return mainButton.getVerticalAlignment(); }
  public final int getHorizontalAlignment() { return mainButton.getHorizontalAlignment(); }
  public final int getVerticalTextPosition() { return mainButton.getVerticalTextPosition(); }
  public final int getHorizontalTextPosition() { return mainButton.getHorizontalTextPosition(); }
  public final boolean isFocusPainted() { return mainButton.isFocusPainted(); }
  public final boolean isBorderPainted() { return mainButton.isBorderPainted(); }
  public final boolean isContentAreaFilled() { return mainButton.isContentAreaFilled(); }
  public final boolean isRolloverEnabled() { return mainButton.isRolloverEnabled(); }
  public final int getMnemonic() { return mainButton.getMnemonic(); }
  public final ButtonModel getModel() { return mainButton.getModel(); }
  public final void setVerticalTextPosition(int v) { mainButton.setVerticalTextPosition(v); }

  /**
   * Returns the preferred size of this button. Because this component is a combination
   * of two non-uniformly sized buttons in a panel, this method is not an automatic function
   * of the superclass.  It takes the larger of the two buttons' minimum heights and the sum
   * of their minimum widths.
   * @return Preferred size of this component or the preferredSize as set previously by the developer.
   */
  public final Dimension getPreferredSize() {
    // With no fixed size this is recomputed on every call: the taller of the two minimum heights
    // and the sum of their widths. Main 60x24 and arrow 18x22 give 78x24.
    if (prefSize == null) {
      Dimension butDim = this.mainButton.getMinimumSize();
      Dimension dropDim = this.dropButton.getMinimumSize();
      if (butDim.height < dropDim.height) {
        butDim.height = dropDim.height;
      }
      butDim.width += dropDim.width ;
      return butDim;
    } else {
      return prefSize;
    }
  }

  /**
   * Returns the minimum size of this button. Because this component is a combination
   * of two non-uniformly sized buttons in a panel, this method is not an automatic function
   * of the superclass.  it returns the same thing as getPreferredSize.
   * @return minimum size of this component
   */
  public final Dimension getMinimumSize() {
    // Minimum and maximum both equal the preferred size, so layouts neither stretch nor squeeze
    // the pair.
    return this.getPreferredSize();
  }

  /**
   * Returns the maximum size of this button. Because this component is a combination
   * of two non-uniformly sized buttons in a panel, this method is not an automatic function
   * of the superclass.  it also returns the same thing as getPreferredSize.
   * @return maximum size of this component.
   */
  public final Dimension getMaximumSize() {
    return this.getPreferredSize();
  }

  /**
   * this setting of the preferred size is not recommended. This method is
   * overridden only to store the size given in a datamember that the getPreferredSize
   * method knows to check for.  Not recommended because in general, the layout
   * manager makes the best determination of the ideal size of items.  It's main
   * intended use is to get around assymetric buttons that this method does
   * not or can not be expected to determine.
   *
   * @param dim a dimension with the width and height desired for this component
   */
  public final void setPreferredSize(Dimension dim) {
    // Passing null goes back to the computed size.
    this.prefSize = dim;
  }

  /**
   * sets the image that appears on the drop button on the right side of the DropButton
   * @param icon Imageicon to show on right side of the compund button.
   */
  public final void setDropIcon(ImageIcon icon)
  {
    // The arrow button was made with empty text, so this icon is its only content.
    this.dropButton.setIcon(icon);
  }

  /**
   * Constructor for the DropButton. Taking no arguments, the created
   * button will have no label or icon.
   */
  public DropButton() {
    super();
    // init must come first, because the setters forward to mainButton, which init creates.
    this.init();
  }

  /**
   * Constructor for the DropButton. Taking a String as an argument, the created
   * button will have the given String as its label.
   * @param s label to show in button
   */
  public DropButton(String s) {
    super();
    this.init();
    this.setText(s);
  }

  /**
   * Constructor for the DropButton. Taking an Icon as an argument (ImageIcon
   * is recommended), the created button will have the given ImageIcon as its support picture.
   * @param icon image representing icon for button.
   */
  public DropButton(ImageIcon icon) {
    super();
    this.init();
    this.setIcon(icon);
  }

  /**
   * Constructor for the DropButton. Taking as arguments a String
   * and an ImageIcon, the created button will have both the icon and
   * the label specified without concatenation.
   * @param s label to show in button
   * @param icon image to represent this icon.
   */
  public DropButton(String s, ImageIcon icon) {
    super();
    this.init();
    // Text and icon are set separately on the main button and are both shown.
    this.setText(s);
    this.setIcon(icon);
  }
}
