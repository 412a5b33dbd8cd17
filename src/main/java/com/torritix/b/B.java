/*
 * Second entry point: builds a frame with a status bar, a toolbar and a browser panel, and listens
 * to the panel. When the panel reports that its setup is done, the status bar is attached and the
 * frame is laid out again. If the first program argument gave a start address, the browser then
 * goes there after a short pause.
 */
package com.torritix.b;

import com.torritix.b.event.AppPanelEventListener;
import com.torritix.b.gui.AppPanel;
import com.torritix.b.gui.Status;
import com.torritix.b.gui.Toolbar;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class B implements AppPanelEventListener
{
  Status status = new Status();
  Toolbar toolBar = new Toolbar();
  String startUrl = null;
  JFrame frame = new JFrame();
  
  public void appPanelInitializeComplete(AppPanel appPanel)
  {
    appPanel.setStatusEventListener(status);
    frame.invalidate();
    frame.doLayout();
    frame.repaint();
    ((JComponent)frame.getContentPane()).revalidate();
    
    if (startUrl != null)
    {
      try
      {
        // Sleeps one second on whichever thread made the callback. An interruption is ignored, and
        // navigation still follows.
        Thread.currentThread().sleep(1000);
      }
      catch (Exception ee)
      {
      }
      
      appPanel.getBrowser().navigate(startUrl);
    }
  }
  
  public B(String[] args)
  {
    AppPanel appPanel = new AppPanel(this);    

    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(status,BorderLayout.SOUTH);
    frame.getContentPane().add(toolBar,BorderLayout.NORTH);
    frame.getContentPane().add(appPanel,BorderLayout.CENTER);
    frame.setBounds(10,10,1024,768);
    frame.setVisible(true);
    
    startUrl = (args != null && args.length > 0) ? args[0] : null;
  }

  public static void main(String[] args)
  {
    B b = new B(args);
  }
}
