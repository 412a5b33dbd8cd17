package com.ibm.nzna.shared.gui.wizard;

import com.ibm.nzna.shared.gui.DButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Wizard: A Wizard Panel.  
 *
 * This is a Panel that provides a Wizard interface.  It uses WizardStep components as individual steps.
 */

public class Wizard extends JPanel implements Serializable, ActionListener, Runnable 
{
private static final int MAX_STEPS = 10;

private static final int NOTIFY_CANCEL = 1;
private static final int NOTIFY_FINISH = 2;
private static final int NOTIFY_NEXT = 3;
private static final int NOTIFY_BACK = 4;

private static final String THREAD_PROCESSSHOW = "ProcessShow";

private JLabel st_WIZARDIMAGE = null;
private JPanel titlePanel = null;
private JLabel st_TITLE = null;
private DButton pb_NEXT = null;
private DButton pb_CANCEL = null;
private DButton pb_BACK = null;
private DButton pb_FINISH = null;

private Image wizardImage = null;
/**
 * doLayout stays a no-op until construction ends, so the setImage call inside a constructor
 * positions nothing.
 */
private boolean initialized = false;
private int stepIndex = 0;
private int stepIndexMax = 0;
private WizardStep curStep = null;
/**
 * Starts with room for one listener and grows by ten.
 */
private Vector listeners = new Vector(1, 10);

private boolean autoAdvance = true;

/**
 * Wizard contructor
 */
public Wizard()
{ init();
  initialized = true;
}

/**
 * Wizard contructor
 * @param wizardImage image to display as the side of the Wizard
 */
public Wizard(ImageIcon wizardImage)
{ init();
  setImage(wizardImage);
  initialized = true;
}

/**
 * Performs common initialization
 */
private void init()
{ st_WIZARDIMAGE = new JLabel();
  st_TITLE = new JLabel("TITLE");
  pb_NEXT = new DButton("Next");
  pb_BACK = new DButton("Back");
  pb_CANCEL = new DButton("Cancel");
  pb_FINISH = new DButton("Finish");
  titlePanel = new JPanel();
  st_WIZARDIMAGE.setBorder(null);
  st_WIZARDIMAGE.setBackground(Color.white);
  st_TITLE.setBackground(Color.white);
  titlePanel.setBackground(Color.white);
  st_TITLE.setVerticalAlignment(SwingConstants.TOP);
  pb_NEXT.addActionListener(this);
  pb_BACK.addActionListener(this);
  pb_CANCEL.addActionListener(this);
  pb_FINISH.addActionListener(this);

  // There is no layout manager, so doLayout sets every child's bounds by hand.
  setLayout(null);
  titlePanel.setLayout(new BorderLayout());
  titlePanel.add(st_TITLE, BorderLayout.CENTER);
  titlePanel.add(st_WIZARDIMAGE, BorderLayout.EAST);
	
  add(titlePanel);
	
  add(pb_NEXT);
  add(pb_BACK);
  add(pb_CANCEL);
  add(pb_FINISH);
	
  // Starts with only Next and Cancel visible.
  pb_BACK.setVisible(false);
  pb_FINISH.setVisible(false);
}

/**
 * Sets the current step to display
 * @param step the step to display
 */
public void setCurrentStep(WizardStep step)
{ showStep(step);
}

/**
 * Gets the current step being displayed
 * CAUTION: This API does not guarantee a step is currently on display
 * @return the current wizard step being displayed or null
 */
public WizardStep getCurrentStep()
{ return curStep;
}

/**
 * Gets the current image being displayed on the side of the Wizard
 * @return the image currently on display
 */
public ImageIcon getImage()
{ return (ImageIcon) st_WIZARDIMAGE.getIcon();
}

/**
 * Sets the current image to be displayed on the side of the Wizard
 * @param imageIcon the new image to be used
 */
public void setImage(ImageIcon imageIcon)
{ if (imageIcon != null)
  { st_WIZARDIMAGE.setIcon(imageIcon);
    wizardImage = imageIcon.getImage();
  }
  
  // A null icon keeps the current one.
  doLayout();
}


/**
 * paints the separator lines below the header and above the buttons
 */
public void paintComponent(Graphics g)
{ Dimension size = getSize();
  super.paintComponent(g);
  g.setColor(Color.darkGray);
  // Dark then white lines form a separator just below the 58-pixel title panel and 50 pixels above
  // the bottom edge, clear of the buttons at height-30.
  g.drawLine(0, 59, size.width, 59);
  g.drawLine(0, size.height-50, size.width, size.height-50);
  g.setColor(Color.white);
  g.drawLine(0, 60, size.width, 60);  
  g.drawLine(0, size.height-49, size.width, size.height-49);
}

/**
 * Lays out the Wizard
 */
public void doLayout()
{ if (initialized)
  { Dimension size = getSize();

	super.doLayout();

    //position things
    titlePanel.setBounds(0, 0, size.width, 58);
    
    // Buttons are 78x23 and sit 30 pixels above the bottom. For a width of 460: Back 206-284, Next
    // 284-362, Cancel and Finish 377-455. With Next hidden, Back moves to 289-367.
    if (pb_NEXT.isVisible())
    { pb_BACK.setBounds(size.width-249-5, size.height-30, 78, 23);
      pb_NEXT.setBounds(size.width-166-10, size.height-30, 78, 23);
    }
    else
    { pb_BACK.setBounds(size.width-166-5, size.height-30, 78, 23);
    }
    pb_CANCEL.setBounds(size.width-83, size.height-30, 78, 23);
    // Finish takes Cancel's exact slot, so with both shown they overlap.
    pb_FINISH.setBounds(size.width-83, size.height-30, 78, 23);

    // The step area keeps a 35-pixel margin on each side and runs from y=62, below the upper
    // separator, to height-73, above the lower one.
    if (curStep != null)
    { curStep.setBounds(35, 62, size.width-70, size.height-135);
	}
    
  }
}

/**
 * Displays the specified step
 * @param newStep the step to be displayed
 */
private synchronized void showStep(WizardStep newStep)
{ if (curStep != null)
  { remove(curStep);
  }

  // A null step fails at add. The previous step is removed but not closed.
  curStep = newStep;
  add(curStep);
  doLayout();
  newStep.setVisible(true);
  newStep.doLayout();
  
  st_TITLE.setText(newStep.getTitle());
  repaint();
  
  // setWizard and refreshInfo run on this new thread, off the event-dispatch thread, after the
  // step is already on screen. run reads curStep when it starts, so a later showStep may be what
  // gets refreshed.
  new Thread(this, THREAD_PROCESSSHOW).start();
}

/**
 * Called whenever one of the buttons on the Wizard are clicked
 * @param e the ActionEvent that defines the clicked button
 */
public void actionPerformed(ActionEvent e)
{ if (e.getSource() == pb_NEXT)
  { processNext();
  }
  else if (e.getSource() == pb_BACK)
  { //thread the change if needed
    // Back skips saveInfo. backOut runs before the listeners and cannot veto.
    if (curStep != null)
    { curStep.backOut();
	}
    
    WizardStep shownStep = curStep;
    notifyListeners(NOTIFY_BACK);
    // Back never changes the step itself; a listener must call setCurrentStep. If one does,
    // showStep has already started the refresh thread, so it is started here only when the step
    // stayed. The same holds for Next.
    if (curStep == shownStep)
      new Thread(this, THREAD_PROCESSSHOW).start();
  }
  else if (e.getSource() == pb_CANCEL)
  { notifyListeners(NOTIFY_CANCEL);
  }
  else if (e.getSource() == pb_FINISH)
  { if (curStep != null && curStep.saveInfo())
    { notifyListeners(NOTIFY_FINISH);
    }
  }
}

/**
 * Any functions that needs to be run in a seperate thread (before each step is processed) is put here.
 * The current thread name is checked against the predefined constants
 */
public void run()
{ String threadName = Thread.currentThread().getName();
	
  if (threadName.equals(THREAD_PROCESSSHOW) && curStep != null)
  { curStep.setWizard(this);
    curStep.refreshInfo();
  }
}

/**
 * Notifies all current listeners of an action
 * @param notify the type of action that occurred.  (Defined by constants within Wizard)
 */
private void notifyListeners(int notify)
{ // The listeners are called on a copy, without holding this Wizard's monitor: one that disposes
  // the wizard's window waits for the event thread, which needs that monitor to remove listeners.
  Vector listeners = (Vector) this.listeners.clone();
  int length = listeners.size();
  WizardListener listener = null;
  WizardEvent event = null;

  // One event serves all listeners and carries the step current now; it is null when no step is
  // shown.
  event = new WizardEvent(curStep, this);
	
  for (int i = 0; i < length; i++)
  { listener = (WizardListener) listeners.elementAt(i);
	
    // null entries added through addWizardListener are skipped.
    if (listener != null)
    { switch (notify)
      { case NOTIFY_FINISH:
		listener.finishPerformed(event);
		break;
		
		
        case NOTIFY_CANCEL:
		listener.cancelPerformed(event);
		break;
		
				case NOTIFY_BACK:
				  listener.backPerformed(event);
			break;
			
				case NOTIFY_NEXT:
				  listener.nextPerformed(event);
			break;
	  }
	}
  }
}

/**
 * Adds a listener to the wizard
 */
public synchronized void addWizardListener(WizardListener l)
{ listeners.addElement(l);
}

/**
 * Removes a listener to the wizard
 */
public synchronized void removeWizardListener(WizardListener l)
{ listeners.removeElement(l);
}


/**
 * Enables or disables all the buttons
 * @param enable true to enable, false to disable
 */
public void enableControls(boolean enable)
{ pb_NEXT.setEnabled(enable);
  pb_BACK.setEnabled(enable);
  pb_CANCEL.setEnabled(enable);
  pb_FINISH.setEnabled(enable);
}

/**
 * Shows or hides the Next button
 * @param show true to show, false to hide
 */
public void showNext(boolean show)
{ pb_NEXT.setVisible(show);
}

/**
 * Shows or hides the Cancel button
 * @param show true to show, false to hide
 */
public void showCancel(boolean show)
{ pb_CANCEL.setVisible(show);
}

/**
 * Determines if the cancel button is shown or hidden
 * @return true if the cancel button is being displayed
 */
public boolean getShowCancel()
{ return pb_CANCEL.isVisible();
}

/**
 * Shows or hides the Finish button
 * @param show true to show, false to hide
 */
public void showFinish(boolean show)
{ pb_FINISH.setVisible(show);
}

/**
 * Enables or disables the Next button
 * @param enable true to enable, false to disable
 */
public void enableNext(boolean enable)
{ pb_NEXT.setEnabled(enable);
}

/**
 * Enables or disables the Finish button
 * @param enable true to enable, false to disable
 */
public void enableFinish(boolean enable)
{ pb_FINISH.setEnabled(enable);
}

/**
 * Shows or hides the back button
 * @param show true to show, false to hide
 */
public void showBack(boolean show)
{ pb_BACK.setVisible(show);
}

/**
 * Shows or hides the buttons all at once
 * @param showNext true to show Next button
 * @param showBack true to show Back button
 * @param showCancel true to show Cancel button
 * @param showFinish true to show Finish button
 */
public void showButtons(boolean showNext, boolean showBack, boolean showCancel, boolean showFinish)
{ showNext(showNext);
  showBack(showBack);
  showCancel(showCancel);
  showFinish(showFinish);
  // Relayout is needed because Back's slot depends on Next's visibility; the single show methods
  // do not relayout.
  doLayout();
}

/**
 * Moves on to the next step if the current step can be left
 */
public void processNext()
{ // a null curStep is allowed and also advances
  // If saveInfo returns false, the step stays and nobody is notified. With no step shown, Next
  // advances unchecked, whereas Finish then does nothing.
  WizardStep shownStep = curStep;
  if (curStep != null && curStep.saveInfo()) {
    notifyListeners(NOTIFY_NEXT);
    if (curStep == shownStep)
      new Thread(this, THREAD_PROCESSSHOW).start();
  } else if (curStep == null) {
    notifyListeners(NOTIFY_NEXT);
    if (curStep == shownStep)
      new Thread(this, THREAD_PROCESSSHOW).start();
  }
}

/**
 * Sets the "NEXT" button label
 * @param newText String containing the new next label
 */
public void setNextText(String newText)
{ pb_NEXT.setText(newText);
}

/**
 * Sets the "BACK" button label
 * @param newText String containing the new back label
 */
public void setBackText(String newText)
{ pb_BACK.setText(newText);
}

/**
 * Sets the "FINISH" button label
 * @param newText String containing the new finish label
 */
public void setFinishText(String newText)
{ pb_FINISH.setText(newText);
}

/**
 * Sets the "CANCEL" button label
 * @param newText String containing the new cancel label
 */
public void setCancelText(String newText)
{ pb_CANCEL.setText(newText);
}

}
