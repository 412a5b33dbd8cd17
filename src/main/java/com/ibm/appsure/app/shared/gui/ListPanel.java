package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DPanel;
import java.awt.Color;

/**
 * This class is designed to list the user of these objects
 * together in such a way that they are laid out in a list
 * like format instead of a grid format. For example, the
 * components are laid out in a column such that each of them
 * touch, with the exception of the padding in between the 
 * buttons.
 */
public class ListPanel extends DPanel
{

   public ListPanel()
   {
     super();
     // setPadding casts the layout back to ListLayoutMgr, so installing another layout makes it
     // throw ClassCastException.
     this.setLayout(new ListLayoutMgr());
     setBackground(java.awt.Color.white);
     
   }
   /**
    * This method is being used to define the padding in between
    * the buttons. This has to be called before the buttons are added
    * for the first time, to ensure that proper results occur.
    */
   public void setPadding(int padding)
   {
       ((ListLayoutMgr)this.getLayout()).setPadding(padding);
   }
}
