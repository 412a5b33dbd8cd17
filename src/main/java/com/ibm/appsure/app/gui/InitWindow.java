/*
 * A small window without decorations, 200 by 100 and centered, that shows one centered line of
 * text near its bottom and is shown as soon as it is built. Its owner is a new Frame created only
 * for it, and disposing the window also disposes that frame; a flag guards against the repeated
 * call this causes.
 */
package com.ibm.appsure.app.gui;

import com.ibm.appsure.app.shared.util.WinUtil;
import com.ibm.appsure.app.system.GUISystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Window;

//============================================================================
//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
public class InitWindow extends Window {
  private Label label = new Label("", Label.CENTER);
  private boolean ownerDisposed = false;
  
  //----------------------------------------------------------------------------
  public void doLayout() {
    Dimension size = getSize();
      
    super.doLayout();

    // The label sits 57 pixels above the bottom edge and is one row high; at a height of 100 it
    // starts at y=43.
    label.setBounds(5, size.height-57, size.width-10, GUISystem.getRowHeight());

  }
      
  //----------------------------------------------------------------------------
  public void setText(String str) {
    label.setText(str);
  }

  //----------------------------------------------------------------------------
  public void setText(int i) {
  }
  
  //----------------------------------------------------------------------------
  public void paint(Graphics g) {

  }

  //----------------------------------------------------------------------------
  public void dispose() {
    // The owner is read before super.dispose runs.
    Window owner = getOwner();
    super.dispose();
    // Disposing the owner disposes its owned windows, this one again, so it is done only once.
    if (owner != null && !ownerDisposed) {
      ownerDisposed = true;
      owner.dispose();
    }
  }
  

  //----------------------------------------------------------------------------
  public InitWindow() {
    // A new Frame that is never shown serves as owner, because this Window constructor takes an
    // owner frame.
    super(new Frame());

    label.setForeground(Color.black);
    
    setLayout(null);
    add(label);

    setSize(200, 100);
    WinUtil.centerWindow(this);
  
    setVisible(true);
  } 
//----------------------------------------------------------------------------
}
