package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.ProductTemplateSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Class: ProductManagement.java
 * Description:  The main application class for Product Management
 *               
 */

public class ProductManagement implements AppConst, Authority, QuestApplet,
                                          ActionListener, ProductConst
{
  // used to control the number of times that the Create Product menu item is added
   private static boolean addedCreateDocument = false;
  private JMenuItem createProdMenuItem = null;
  private ProductManagementPanel productMgmtPanel = null;
  
  public ProductManagement()
  {
    if(!addedCreateDocument)
    {
      // Set before the authority check, so a refused first check is never retried by later
      // instances. Only the instance that added the item keeps a non-null createProdMenuItem, so
      // only it reacts in actionPerformed.
      addedCreateDocument = true;
      // Check to see if the user has access to create a product
      if(UserSystem.hasAuthority(getAuthority()))
      {
        // add the create product menu option to create menu
        createProdMenuItem = new JMenuItem(Str.getStr(STR_PRODUCT));
        createProdMenuItem.addActionListener(this);
        MainWindow.getInstance().getAppDefaultMenuBar().addCreateMenuItem(createProdMenuItem);
      }
    }
  }
  
  
  /**
   *  Method:       getSmallIcon
   *  Description:  retrieve the icon sized set for our application
   *  Returns:      ImageIcon
   */
  
  public ImageIcon getSmallIcon()
  {
    return(ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.PRODUCT_SMALL));
  }


  
  /**
   *  Method:       getIcon
   *  Description:  retrieve the default icon set for our application
   *  Returns:      ImageIcon
   */
  
  public ImageIcon getIcon()
  {
    return(ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.PRODUCT_LARGE));
  }



  /**
   *  Method:       getName
   *  Description:  retrieve the human readable application name
   *  Returns:      String
   */
  
  public String getName()
  {
    return(Str.getStr(STR_PRODUCT_MANAGEMENT));
  }
  

  
  /**
   *  Method:       canChat
   *  Description:  indicate if this application can or cannot chat
   *  Returns:      true if it can chat, otherwise false
   */
  
  public boolean canChat()
  {
    return(false);
  }


  
 /**
   *  Method:         getAuthority
   *
   *  Description:    This is used to retrieve the authority level that the
   *                  application requires in order to be used.
   *
   *  Returns:        the operation level
   */

  public int getAuthority()
  {
    // The constructor passes this level to UserSystem.hasAuthority to decide whether the Create
    // menu item is added.
    return(3);
  }



  /**
   *  Method:       start
   *  Description:  download real time data from the server when the application
   *                is started
   *  Returns:      NONE
   */
    
  public void start()
  {
    // access the server information if we need to
    if(ProductTemplateSystem.getInstance() == null)
    {
      // The returned object is not kept. This runs before the panel is created or shown.
      new ProductTemplateSystem();
    }
    // The first start builds and registers the panel. Later starts re-show the same panel, so its
    // state is kept between starts.
    if (productMgmtPanel == null)
    {
      productMgmtPanel = new ProductManagementPanel();
      WindowSystem.createPanel(productMgmtPanel);
    }
    else
    {
      WindowSystem.showPanel(productMgmtPanel);
    }
  }
  
  
  
  /**
   *  Method:         initialize
   *  Description:    perform any initialization for the applicaiton, called
   *                  at load time
   *  Returns:        true  if everything is ok, otherwise flase
   */

  public boolean initialize()
  {
    // Never changed, so initialize always reports success.
    boolean retValue = true;
    
    // perform the initialization work
    // set up some default values if this is the first time in
    if(!PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) &&
        !PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) &&
        !PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) &&
        !PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) &&
        !PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) &&
        !PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON))
    {
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON, true);
      
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_STATUS, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OBRAND, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OFAMILY, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OSERIES, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OPROJECT, true);

      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_FAMILY, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_BRAND, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OGEO, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OCOUNTRY, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_COUNTRY, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_TYPE, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_PRODUCTIND, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_MACHINE, true);
      PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_MODEL, true);

    }
    return(retValue);
  }
  
  
  
  /**
   *  Method:       getDescription
   *  Description:  This method is used to retrieve the description of this feature.
   *  Returns:      String
   */
  
  public String getDescription()
  {
    return(Str.getStr(STR_PRODUCT_MANAGEMENT));
  }

  
  
   /**
   *  Method:       actionPerformed
   *  Description:  creates a new product when the create menu item is selected
   */

  public void actionPerformed(ActionEvent e)
  {
    // create product menu item was selected
    if(e.getSource() == createProdMenuItem)
    {
      // Runs on a new thread so actionPerformed returns at once. createNewProduct therefore runs
      // off the thread that delivered the menu event.
      new Thread(new Runnable() {
                                   public void run()
                                   {
                                       ProductManagementPanel.createNewProduct(GUISystem.getParentDefWin(createProdMenuItem));	                                   }
                                 }).start();    
    }
  }

}
