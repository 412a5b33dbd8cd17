package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/***
 * The DocSavingWindow is the panel which displays the saving background image.
 *
 */
public class DocSavingWindow extends JPanel implements AppConst
{
	private ImageIcon
  backgroundImage   = null;

  /**
   * Draws the background image and then paints the children.
   */
  public void
  paintComponent(Graphics g)
  {
  	// super.paintComponent is not called, so the image stays under the children with no background
  	// fill over it.
  	g.drawImage(backgroundImage.getImage(), 0, 0, this);
    super.paintChildren(g);
  }

  public
  DocSavingWindow()
  {
	super();
	backgroundImage   = ImageSystem.getImageIcon(this, ImageSystem.SAVEDOC_BACKGROUND);

    // The size and location are fixed pixel values, not based on the screen or a parent.
    setSize(300, 75);
	setLocation(100, 100);
	setVisible(true);

  } // end of constructor

} // end of class
