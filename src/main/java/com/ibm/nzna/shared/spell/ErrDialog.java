/*
 * Modal AWT dialog showing one message label and an Ok button; run lets a thread show it, and Ok
 * hands it to SpellEngine.killErrorDialog.
 */
package com.ibm.nzna.shared.spell;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;

public class ErrDialog extends Dialog  implements Runnable{
   Button okbutton;

   public ErrDialog( String title,String contents,Frame parent){
      super( parent,title,true );
      setLayout( new FlowLayout());
      okbutton = new Button("Ok");

      add(new Label( contents));
      add(okbutton);

      resize(500,500);
      // pack resizes the dialog to its components' preferred size, replacing the 500x500 set
      // above.
      pack();
      j_util.centerDialog(this, parent);

   }

   public void run(){
      // Because the dialog is modal, show blocks this thread until the dialog closes.
      show();
   }

   public boolean handleEvent(Event e){
      switch(e.id){

         case Event.ACTION_EVENT:
            if(e.target == okbutton){
               // The break skips the dispose below when Ok is pressed.
               SpellEngine.killErrorDialog(this);
               break;
            }
            // other actions fall through and close the dialog
         case Event.WINDOW_DESTROY:
            dispose();
         default:
      }
      return super.handleEvent(e);


   }

}
