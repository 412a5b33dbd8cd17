/*
 * Main application frame, shown empty at first and filled in by initialize(), which puts the
 * status bar at the bottom and a Go button at the top. Closing the window exits the process, and
 * pressing Go prints one sample item's XML to standard output.
 */
package com.torritix.a.gui;

import com.torritix.a.app.AppItem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main frame. Its contents are built on the event thread, handed over from a thread named "initialize", which run() checks for.
 */
public class AppWindow extends JFrame implements java.lang.Runnable,
  ActionListener, WindowListener 
{
  private AppStatus appStatus = null;

  private void initialize()
  {
    JButton b = new JButton("Go");
    // Building AppStatus also makes it the instance that AppStatus's static setters act on.
    appStatus = new AppStatus();
    
    this.addWindowListener(this);
    b.addActionListener(this);
    
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(appStatus,"South");
    this.getContentPane().add(b,"North");
    ((JComponent)this.getContentPane()).revalidate();
  }

  public AppWindow() 
  {
    super("A");
    this.setBounds(100,100,1024,768);
    this.setVisible(true);
    
    // Started after setVisible, so the empty frame appears before its contents are added.
    new Thread(this,"initialize").start();
  }

  public void windowDeactivated(WindowEvent event)
  {
  }

  public void windowClosing(WindowEvent event)
  {
    // Ends the whole JVM, not only this frame.
    System.exit(0);
  }

  public void actionPerformed(ActionEvent event)
  {
	  AppItem item = new AppItem();
	  item.setDescription("Call Someone");
	  System.out.println(item.toXML());
  }

  public void windowOpened(WindowEvent event)
  {
  }

  public void windowClosed(WindowEvent event)
  {
    System.exit(0);
  }

  public void windowDeiconified(WindowEvent event)
  {
  }

  public void windowActivated(WindowEvent event)
  {
  }

  public void run()
  {
    // Any thread with another name that runs this object returns without effect.
    if (Thread.currentThread().getName().equals("initialize"))
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          initialize();
        }
      });
    }
  }

  public void windowIconified(WindowEvent event)
  {
  }

}
