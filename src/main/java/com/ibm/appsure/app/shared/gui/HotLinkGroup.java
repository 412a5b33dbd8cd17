package com.ibm.appsure.app.shared.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Keeps a set of labels in step. A click selects the clicked label and clears the others, unless
 * multi-select is on and Ctrl is held.
 */
public class HotLinkGroup implements MouseListener
{
  private Vector               labels        = new Vector(1);
  private HotLinkLabel         selectedLabel = null;
  private boolean              multiSelect   = false;

  /**
		add()
		<pre>
		</pre>
		@param HotLinkLabel
		@end
  */
  public void add(HotLinkLabel hll)
  {
    hll.addMouseListener(this);
    // The group decides selection, so the label's own select-on-release is switched off.
    hll.setAutoSelect(false);
    labels.addElement(hll);
  }
  /**
		deselectLabels()
		<pre>
		clear the selection of every label in the group
		</pre>
		@param none
		@end
  */
  private final void deselectLabels()
  {
    int         i     = 0;
    int         size  = 0;

    size = labels.size();
    for(i=0; i<size; i++)
    {
      ((HotLinkLabel)labels.elementAt(i)).setSelected(false);
      ((HotLinkLabel)labels.elementAt(i)).repaint();
    }
  }
  /**
		removeAll()
		<pre>
		</pre>
		@param none
		@end
  */
  public void removeAll()
  {
    // Only the list is replaced. Labels already added keep this group as a mouse listener.
    labels = new Vector(1,1);
  }
  /**
		setMultiSelect(boolean mult)
		<pre>
		</pre>
		@param boolean mult
		@end
  */
  public void setMultiSelect(boolean mult)
  {
    multiSelect = mult;
    // Leaving multi-select clears every selection, including a single one.
    if(!multiSelect)
    {
      deselectLabels();
    }
  }
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e)  {}
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e){}
  public void mouseClicked(MouseEvent e)
  {
    if(multiSelect)
    {
      if(!e.isControlDown())
      {
        deselectLabels();
      }
    }
    else
    {
      deselectLabels();
    }
    ((HotLinkLabel)e.getSource()).setSelected(true);
    ((HotLinkLabel)e.getSource()).revalidate();
  }
}
