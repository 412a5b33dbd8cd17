package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DButton;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is a simple panel that is loaded with an information window and two buttons. <br>
 *
 * This panel is used for INFOBOX's that have two buttons ACTION_OK and ACTION_CANCEL.
 */
public class InfoBoxPanel extends JPanel
{
  private DButton pb_OK     = null;
  private DButton pb_CANCEL = null;
  private JLabel  st_DESCRIPT = null;
  private JLabel st_IMAGE  = null;
  private String  description = null;
  /**
   * Any value other than ICON_QUESTION behaves like ICON_INFO: only the OK button is shown.
   */
  private int     iconType = ICON_INFO;
  private ImageIcon imageIcon = null;
  
  private String str_OK = "Ok";
  private String str_CANCEL = "Cancel";
  private String str_NO = "No";
  private String str_YES = "Yes";

  /**
   * Set in createControls, which every constructor calls; the size getters depend on it.
   */
  private InfoBoxLayoutMgr layoutMgr = null;
  /**
   * Action values returned by actionEventToBoolean. The yes/no values
   * are used if this panel is being used to ask the user a question.
   */ 
  public static final int ACTION_UNDEFINED = 0;
  public static final int ACTION_OK        = 1;
  public static final int ACTION_CANCEL    = 2;	
  /**
   * ACTION_YES and ACTION_NO are ACTION_OK and ACTION_CANCEL plus 2; actionEventToBoolean depends
   * on that offset.
   */
  public static final int ACTION_YES       = 3;
  public static final int ACTION_NO        = 4;



  public static final int ICON_INFO = 1;
  public static final int ICON_QUESTION  = 2;
  public static final int ICON_ERROR = 3;
  
/**
 * This method creates the controls for this panel
 * This should be called before any thing else.
 */
  public void createControls()
  {
    
      setLayout(layoutMgr = new InfoBoxLayoutMgr());
      // add(String, Component) hands each name to the layout manager. The button labels are read
      // here once, so later setOk, setYes or setNo calls show only after updateDisplay.
      add("PB_OK",pb_OK = new DButton(str_OK));
      add("PB_CANCEL",pb_CANCEL = new DButton(str_CANCEL));
      add("ST_DESCRIPT",st_DESCRIPT = new JLabel());
      add("ST_IMAGE",st_IMAGE = new JLabel(""));
      st_IMAGE.setVerticalAlignment(JLabel.TOP);
  }
  /**
   * This method adds an action listener for this button panel
   */
  public void addActionListener(ActionListener l)
  {
      pb_OK.addActionListener(l);
      pb_CANCEL.addActionListener(l);
  }

  /**
   * This method sets the contents of st_DESCRIPT which is the text
   * that describes the information box
   */
  public void setDescription(String descript)
  {
     this.description = descript;
  }

  /**
   * This method sets the type icon to be used on the question panel.
   * since this dialog is may be used to notify the user of somthing about
   * to happen, or give some indication of a failure. ICON_INFO is the default.
   */
  public void setIconType(int type)
  {
      this.iconType = type;
  }

  /**
   * This define the icon used for icon box
   */
  public void setImage(Image image)
  {
      // A null image is ignored and the previous icon is kept. An existing icon object is reused,
      // so anyone else holding it sees the new image.
      if(image != null)
      {
         if(imageIcon == null)
         {
            imageIcon = new ImageIcon(image);
         }
         else
         {
            imageIcon.setImage(image);
         }
      }
  }
  /**
   * This method allows the caller to install an icon into 
   * the information box
   */
  public void setImage(ImageIcon image)
  {
    // A null icon is ignored. The caller's icon object is stored as given.
    if(image != null)
    {
       imageIcon = image;
    }
  }
  /**
   * This method is called whenever all of the buttons, images,
   * descriptions and so forth have been set to updated the display.
   */
  public void updateDisplay()
  {
    // Question mode relabels the buttons to Yes/No and shows both. Every other type shows only OK.
    switch(iconType)
    {
      case ICON_QUESTION:
         pb_OK.setText(str_YES);
         pb_CANCEL.setText(str_NO);
         pb_CANCEL.setVisible(true);
      break;
      default:
        pb_OK.setText(str_OK);
        pb_CANCEL.setVisible(false);
      break;
    }
    //-------
    // Set the text of the information panel's associated information.
    //-------
    st_DESCRIPT.setText("<html><body><font size=3 face=\"Arial, Helvetica\">"+description+"</body></html>");
    //-------
    // set the image icon.
    //-------
    if(this.imageIcon != null) st_IMAGE.setIcon(imageIcon);
    // This only marks the panel as needing layout. The new text size takes effect when the
    // container is validated again.
    this.invalidate();
  }
/**
 * This method is used to override the default string for the Yes button
 */
  public void setYes(String str)
  {
      this.str_YES = str;
  }
  /**
   * This method is used to override the default string for the No button
   */
  public void setNo(String str)
  {
      this.str_NO = str;
  }
/**
 * This method is used to override the default string for the Ok button
 */
  public void setOk(String str)
  {
      this.str_OK = str;
  }
  /**
   * This method is used to override the default string for the cancel button
   */
  public void setCancel(String str)
  {
      this.str_CANCEL = str;
  }
  
  /**
   * This method can be used in order to properly size this
   * window to the text size required.
   */
   public Dimension getPreferredSize()
   {
     // Preferred, minimum and maximum sizes are all the layout's minimum size, so the panel does
     // not stretch.
     return layoutMgr.minimumLayoutSize(this);
   }
  /**
   * This method can be used in order to properly size this
   * window to the text size required.
   */
   public Dimension getMinimumSize()
   {
      return getPreferredSize();
   }
  /**
   * This method can be used in order to properly size this
   * window to the text size required.
   */
   public Dimension getMaximumSize()
   {
     return getPreferredSize();
   }
  /**
   * In response to an event return the correct action value
   * based on the iconType and the button which was pressed.
   */
  public int actionEventToBoolean(ActionEvent e)
  {
    
     int returnVal = ACTION_UNDEFINED;
     if(e.getSource() == pb_OK)
     {
        returnVal = ACTION_OK;
     }
     if(e.getSource() == pb_CANCEL)
     {
        returnVal = ACTION_CANCEL;
     }
     switch(iconType)
     {
        case ICON_QUESTION:
          // In question mode, OK 1 becomes ACTION_YES 3 and Cancel 2 becomes ACTION_NO 4.
          returnVal += 2;
        break;
      
      }
    return returnVal;
  }
  /**
   * Create a new InformationPanel with no description and no icon.
   */
  public InfoBoxPanel()
  {
    createControls();
  }

  /**
   * Create a new information panel with a description and no
   * icon.
   */
  public InfoBoxPanel(String description)
  {
      // The description is only stored here. It appears after updateDisplay.
      setDescription(description);
      createControls();
  }
  /**
   * Create a new information panel with a description and an
   * icon for the dialog panel.
   */
  public InfoBoxPanel(String description,Image image)
  {
     setDescription(description);
     // setImage only stores the icon, so it may run before the controls exist.
     setImage(image);
     createControls();
  }
}
