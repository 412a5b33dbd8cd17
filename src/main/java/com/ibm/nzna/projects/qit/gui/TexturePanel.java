/*
 * Holds a texture image, an optional logo image and paint flags for a panel. The constructor that
 * takes an image stores it as the texture and leaves the logo empty.
 */
package com.ibm.nzna.projects.qit.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class TexturePanel extends JPanel {

   private int imageHeight = 0, logoWidth = 0, logoHeight = 0;
   private boolean paintLogo = false;
   private Image logoImage = null;
   private boolean paint = true;
   private Image textureImage = null;

   public TexturePanel() {
   }

   public TexturePanel(Image image) {
      logoImage = null;
      textureImage = image;
   }

   public void paintComponent(Graphics g) {
      Dimension size = getSize();
   }

   public void setPaintLogo(boolean set) {
      // Only records the flag.
      paintLogo = set;
   }

   private void paintLogo(Graphics g, Dimension size) {
      if (logoImage != null) {
         // Centres the logo: in a 400x300 panel with a 100x50 logo, it is drawn at (150,125).
         g.drawImage(logoImage, ((size.width / 2) - (logoWidth / 2)),
                     ((size.height / 2) - (logoHeight / 2)), this);
      }
   }

   public void setPaint(boolean paint) {
      this.paint = paint;
   }

   public void moveOff() {
      Graphics g = null;
      int i = 0;

      g = getGraphics();
      for (i = 0; i < 200; i++) {
      }
      if (g != null) {
         g.dispose();
      }
   }
}
