/*
 * Draws a one-row status bar with a database status light, a status text label and a progress
 * gauge, placed by hand in doLayout. It listens for skin-name changes through PropertySystem,
 * registering in init and unregistering in removeNotify, and applies theme borders and colours in
 * propertyChanged. setStatus and setStatusValue hand their work to UpdateStatusText and
 * UpdateStatusValue through SwingUtilities.invokeLater, so the label and gauge text change on the
 * event thread. setStatusMax and incrementStatusValue change the gauge directly on the calling
 * thread.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.dbgui.DBStatusLight;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class StatusBar extends JPanel implements PropertyListener {

   /**
    * the width of the red/green status light from the db.
    */
   private static final int APPBUTTON_WIDTH = 20;

   /**
    * The width of the progress gauge.
    */
   private static final int GAUGE_WIDTH  = 70;

   /**
    * the height of  the status bar.
    */
   private static final int CONTROL_HEIGHT = 23;

   /**
    * the progess bar.
    */
   protected JProgressBar gge_STATUS = null;

   /**
    * The status label.
    */
   protected JLabel st_STATUS = null;

   private DBStatusLight dbStatusLight = null;

   /**
    * Height is fixed at CONTROL_HEIGHT. The width is overwritten from the parent on each
    * getPreferredSize call, and the same object is returned each time.
    */
   private Dimension prefSize = new Dimension(0, CONTROL_HEIGHT);
   private String status = null;
   private boolean appButtonsCreated = false;
   private int appBarWidth = 0;
   private int width = 0, height = 0;
   private FontMetrics fm = null;
   private int space = 0, fontY = 0;

   //**************************************************************
   //                                                  Constructor
   //**************************************************************

   public StatusBar() {
      super();
      init();
   }

   public void init() {
      gge_STATUS = new JProgressBar();
      st_STATUS = new JLabel();
      dbStatusLight = new DBStatusLight();

      PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME, this);

      gge_STATUS.setFont(FontSystem.smallFont);
      gge_STATUS.setForeground( new Color(0,0,120) );

      // Calls the handler once by hand so the current theme is applied at construction, not only
      // after the skin next changes.
      propertyChanged(PropertySystem.PROPERTY_SKINNAME, null);

      add(dbStatusLight);
      add(gge_STATUS);
      add(st_STATUS);

      setBorder(null);
   }

   //**************************************************************
   //                                              Public Methods
   //**************************************************************

   public Dimension getPreferredSize()
   {
      // Needs a parent, so this is only valid once the bar is inside a container.
      prefSize.width = getParent().getSize().width;
      return(prefSize);
   }

   public void setStatus(String s, boolean setBusyIcon)
   {
      // status keeps the latest request at once, but the label changes only when the queued task
      // runs, so getStatus can still return the older text until then.
      status = s;
      SwingUtilities.invokeLater(new UpdateStatusText(this, s, setBusyIcon));
   }

   public void removeNotify() {
      PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
      super.removeNotify();
   }

   public void propertyChanged(int propertyID, Object value){
     switch (propertyID){
        case PropertySystem.PROPERTY_SKINNAME: {
           String s = (String) ThemeSystem.getThemeProperty("STATUS_RECT");
           Color c = ThemeSystem.getColor("STATUS_BG_COLOR");
           Color c2 = ThemeSystem.getColor("STATUS_FG_COLOR");
           // STATUS_RECT must be a non-null string. Any value other than LOWERED, RAISED or ETCHED
           // leaves the existing borders unchanged.
           if (s.equalsIgnoreCase("LOWERED")) {
              st_STATUS.setBorder(GUISystem.loweredBorder);
              gge_STATUS.setBorder(GUISystem.loweredBorder);
              dbStatusLight.setBorder(GUISystem.loweredBorder);
           } else if (s.equalsIgnoreCase("RAISED")) {
              st_STATUS.setBorder(GUISystem.raisedBorder);
              gge_STATUS.setBorder(GUISystem.raisedBorder);
              dbStatusLight.setBorder(GUISystem.raisedBorder);
           } else if (s.equalsIgnoreCase("ETCHED")) {
              st_STATUS.setBorder(GUISystem.etchedBorder);
              gge_STATUS.setBorder(GUISystem.etchedBorder);
              dbStatusLight.setBorder(GUISystem.etchedBorder);
           }
           gge_STATUS.setStringPainted(ThemeSystem.getBoolean("STATUS_SHOW_PERCENTAGE_TEXT"));

           // Without a theme background colour the panel becomes non-opaque so its container shows
           // through; without a foreground colour the label falls back to black text.
           if (c != null) {
              setBackground(c);
              setOpaque(true);
           } else {
              setOpaque(false);
           }

           if (c2 != null) {
               st_STATUS.setForeground(c2);
           } else {
               st_STATUS.setForeground(Color.black);
           }
           // Runs after the panel background may have changed, so the gauge matches it.
           gge_STATUS.setBackground(getBackground());
           break;
        }
     }
   }

   /**
    * Override layout so that it is responsive
    * to changes in its size
    */
   public void doLayout() {
      Dimension size = null;
      int x = 2, y = 2;

      super.doLayout();

      size = getSize();
      height = size.height;
      width = size.width;

      // For a 400x23 bar, the light is 20x19 at (2,2) and x becomes 24. The label is 304 wide and
      // ends at x=328, and the gauge is 66 wide starting at x=330.
      dbStatusLight.setBounds(x, y, APPBUTTON_WIDTH, height - 2 * y);
      x += APPBUTTON_WIDTH + 2;

      st_STATUS.setBounds(x, y, width - GAUGE_WIDTH - x - 2, height - 2 * y);

      gge_STATUS.setBounds(width - GAUGE_WIDTH, y, GAUGE_WIDTH - 4, height - 2 * y);
   }

   //**************************************************************
   //                                            User Inteface Code
   //**************************************************************
   public void setStatusValue(int value) {
      // The value and its percentage text are applied later on the event thread.
      SwingUtilities.invokeLater(new UpdateStatusValue(this, value));
   }

   /**
    * Set the maximum value for the gauge.
    */
   public void setStatusMax(int maxValue) {
      gge_STATUS.setMaximum(maxValue);
   }

   /**
    * Increment the status gauge.
    */
   public void incrementStatusValue(int val) {
      try {
         // Adds to the gauge's current value directly, not through the event queue; any exception
         // is logged with LOG_ALWAYS.
         gge_STATUS.setValue(gge_STATUS.getValue() + val);
      } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
      }
   }

   /*
    * Get the current value of the Status line.
    */
   public String getStatus() {
      return st_STATUS.getText();
   }
}
