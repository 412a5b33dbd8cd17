package com.ibm.appsure.app.shared.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class implements a optional image and/or text contained within a clickable button
 * such that when the mouse is rolled over (hot) the button underlines.
 *
 * The HotLinkLabel class inherits from the JComponent and therefore does not contribute
 * to the generation of platform dependent code.
 */
public class HotLinkLabel extends JComponent implements Runnable, MouseListener, MouseMotionListener
{
  /**
   * Name of the thread started on release. run() acts only on a thread with this name, so calling
   * run() directly does nothing.
   */
  private final static String         THREAD_FIREACTION = "FA";

  private Vector                      listenerVec       = null;
  private String                      text              = null;
  private int                         fontLeading       = 0;
  private int                         fontDescent       = 0;
  private int                         fontHeight        = 0;
  private int                         fontWidth         = 0;
  private int                         imageWidth        = 0;
  private int                         imageHeight       = 0;
  private boolean                     mouseOver         = false;
  private boolean                     mouseDown         = false;
  private ImageIcon                   imageIcon         = null;
  /**
   * One instance is reused and returned by the minimum, preferred and maximum size getters, so
   * callers share it.
   */
  private Dimension                   minSize           = new Dimension(0,0);

  private String                      actionCommand     = null;
  private boolean                     enabled           = true;
  private int                         buttonId          = 0;
  private Object                      data              = null;
  private boolean                     selected          = false;
  private boolean                     showSelection     = true;
  private boolean                     autoSelect        = true;

  private Font                        currentFont       = null;
  private Color                       selectedForeground= null;
  private Color                       selectedBackground= null;

    /**
		initialize()
		<pre>
		set properties, add mouse listeners
		</pre>
		@param none
		@end
  */
  private final void initialize()
  {
    addMouseListener(this);
    addMouseMotionListener(this);
    // initialize runs before any setter in every constructor, so these defaults from the look and
    // feel are always taken.
    if(currentFont == null)
    {
      currentFont = (Font)(UIManager.getDefaults().get("Button.font"));
    }

    if(selectedForeground == null)
    {
      selectedForeground = (Color)(UIManager.getDefaults().get("List.selectionForeground"));
    }

    if(selectedBackground == null)
    {
      selectedBackground = (Color)(UIManager.getDefaults().get("List.selectionBackground"));
    }
    // Font metrics are computed here and must exist before setText measures the text.
    setFont(currentFont);
  }
  /**
		setText(String s)
		<pre>
		set the button's text
		
		</pre>
  */
  public void setText(String s)
  {
    text = s;
    // fontWidth is the text's pixel width. It bounds the clickable area and the underline length.
    fontWidth = (text == null) ? 0 : Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth(text);
    revalidate();
  }
  /**
		addActionListener(ActionListener a)
		<pre>
		set the specified listener
		</pre>
		@param ActionListener a
		@end
  */
  public void addActionListener(ActionListener a)
  {
    if(listenerVec == null)
    {
      listenerVec = new Vector(1,1);
    }
    listenerVec.addElement(a);
  }
  /**
		paintComponent(Graphics g)
		<pre>
		repaint the component (button)
		</pre>
		@param Graphics g
		@end
  */
  public void paintComponent(Graphics g)
  {
    int         ypos          = 0;
    Dimension   d             = getSize();

    super.paintComponent(g);

    // Sizes drop by one before filling and centering the text.
    d.height--;
    d.width--;

    if(selected)
    {
      if(showSelection)
      {
        g.setColor(selectedBackground);
        g.fillRect(0, 0, d.width, d.height);
      }
    }
    else
    {
      if(isOpaque())
      {
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
      }
    }

    // For text, these colours survive only when the label is selected with selection display off.
    // Otherwise the block below replaces them.
    if(enabled)
    {
      if(!mouseOver)
      {
        g.setColor(getForeground());
      }
      else
      {
        g.setColor(selectedBackground);
      }
      if(mouseDown && (mouseOver == true))
      {
        g.setColor(Color.red);
      }
    }
    else
    {
      g.setColor(Color.darkGray);
    }

    if(text != null)
    {
      ypos = (d.height - fontHeight)/2;
      // Baseline from the centred text box. Example: height 19 after the decrement, font height
      // 15, descent 3, leading 0 gives (19-15)/2 = 2, so the baseline is 19-2-3 = 14.
      ypos = d.height-ypos-fontDescent-(fontLeading/2);

      if(selected)
      {
        if(showSelection)
        {
          g.setColor(selectedForeground);
        }
      }
      else
      {
        g.setColor(getForeground());
      }
      g.setFont(currentFont);
      g.drawString(text, imageWidth+1, ypos);
      if(imageIcon != null)
      {
        g.drawImage(imageIcon.getImage(), 0, (d.height/2)-(imageHeight/2), this);
      }
      if(mouseOver && enabled)
      {
        // The underline spans image plus text, one pixel below the baseline.
        g.drawLine(0,ypos+1,fontWidth+imageWidth,ypos+1);
      }
    }
  }
  /**
		setFont(java.awt.Font f)
		<pre>
		set the current font
		</pre>
		@param Font f
		@end
  */
  public void setFont(java.awt.Font f)
  {
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
    fontHeight = fm.getHeight();
    fontDescent= fm.getDescent();
    fontLeading= fm.getLeading();
    if(text != null)
    {
      fontWidth = Toolkit.getDefaultToolkit().getFontMetrics(f).stringWidth(text);
    }
    currentFont = f;
    super.setFont(f);
  }
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e)
  {
    mouseOver = false;
    repaint();
  }
  public void mousePressed(MouseEvent e)
  {
    // Only presses over the image and text width count. Space to their right inside the component
    // is inert.
    if(e.getX() < fontWidth+imageWidth)
    {
      if(!mouseDown)
      {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        mouseDown = true;
        repaint();
      }
    }
  }
  public void mouseReleased(MouseEvent e)
  {
    // The action fires only if enabled and the pointer is still over the text. Releasing after
    // dragging off the label fires nothing, since mouseExited cleared mouseOver.
    mouseDown = false;
    if(enabled)
    {
      if(mouseOver)
      {
        // Listeners run later on the event dispatch thread, after this event has been handled.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            fireActionEvent();
          }
        });
        if(autoSelect)
        {
          setSelected(true);
        }
      }
    }
  }
  public void mouseClicked(MouseEvent e){}
  /**
		mouseMoved()
		<pre>
		 change the default cursor to the HAND cursor
		 when the mouse is over the label;
		</pre>
		@param MouseEvent e
		@end
  */
  public void mouseMoved(MouseEvent e)
  {
    if(e.getX() < fontWidth+imageWidth)
    {
      if(!mouseOver)
      {
        mouseOver = true;
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        repaint();
      }
    }
    else
    {
      if(mouseOver)
      {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        mouseOver = false;
        repaint();
      }
    }
  }
  public void mouseDragged(MouseEvent e) {}

  /**
		run()
		<pre>
		fire the action event when running on the action thread
		</pre>
		@param none
		@end
  */
  public void run()
  {
    if(Thread.currentThread().getName().equals(THREAD_FIREACTION))
    {
      fireActionEvent();
    }
  }
  /**
		fireActionEvent()
		<pre>
		post the action
		</pre>
		@param none
		@end
  */
  private final void fireActionEvent()
  {
    ActionEvent ae = null;
    int         i  =0;
    int         s  = 0;

    // With no listener registered nothing is sent.
    if(listenerVec == null)
    {
      return;
    }
    s = listenerVec.size();
    // The command string is the text unless an action command was set.
    if(actionCommand == null)
    {
      ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text);
    }
    else
    {
      ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
    }
    for(i=0; i<s; i++)
    {
      ((ActionListener)listenerVec.elementAt(i)).actionPerformed(ae);
    }
  }
  /**
		getPreferredSize
		<pre>
		set the label's preferred size
		</pre>
		@param none
		@return Dimension
		@end
  */
  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }
  /**
		getMaximumSize()
		<pre>
		Get the max size
		</pre>
		@param none
		@return Dimension
		@end
  */
  public Dimension getMaximumSize()
  {
    return getMinimumSize();
  }
  /**
		getMinimumSize()
		<pre>
		Get the min size
		</pre>
		@param none
		@return Dimension
		@end
  */
  public Dimension getMinimumSize()
  {
    int iconHeight = 0;
    minSize.height = fontHeight;

    // A zero width with text present means the text is remeasured before sizing.
    if(fontWidth == 0 && text != null)
    {
      setText(text);
    }

    // Four extra pixels per character plus three. Example: "Open" measuring 28 px with no image
    // gives 28 + 3 + 16 = 47.
    minSize.width = fontWidth + 3 + imageWidth + (text == null ? 0 : 4 * text.length());
    if(imageIcon != null)
    {
      // Four pixels of padding are added to the icon height, and the taller of text and icon wins.
      // While the image height is unknown, getHeight returns -1 and the text height stays.
      iconHeight = imageIcon.getImage().getHeight(this)+4;
      if(iconHeight > minSize.height)
      {
        minSize.height = iconHeight;
      }
    }
    return minSize;
  }
  /**
  *		setIcon(ImageIcon imageIcon)
  * <pre>
  * set the image of this button
  * </pre>
  * @param ImageIcon imageIcon
  */
  public void setIcon(ImageIcon imageIcon)
  {
    this.imageIcon = imageIcon;
    if(imageIcon != null)
    {
      imageWidth  = imageIcon.getImage().getWidth(this);
      imageHeight = imageIcon.getImage().getHeight(this);
    }
    else
    {
      imageWidth  = 0;
      imageHeight = 0;
    }
    revalidate();
  }
  /**
		setActionCommand(String s)
		<pre>
		Set the action command, other than the text
		</pre>
		@param String s
		@end
  */
  public void setActionCommand(String s)
  {
    actionCommand = s;
  }
  /**
		getText()
		<pre>
		Get the button text
		</pre>
		@param none
		@return String (text)
		@end
  */
  public String getText()
  {
    return text;
  }
  /**
		getIcon()
		<pre>
		Get the icon
		</pre>
		@param none
		@return ImageIcon
		@end
  */
  public ImageIcon getIcon()
  {
    return imageIcon;
  }
  /**
		getActionCommand()
		<pre>
		Get the button action command
		</pre>
		@param none
		@return String
		@end
  */
  public String getActionCommand()
  {
    return actionCommand;
  }
  /**
		setEnabled
		<pre>
		sets whether the component is enabled or not
		</pre>
		@param boolean enabled
		@end
  */
  public void setEnabled(boolean e)
  {
    // Only this class's own flag changes. Painting and firing read it, not the inherited enabled
    // state.
    enabled = e;
    repaint();
  }
  /**
		setId()
		<pre>
		set the buttons id
		</pre>
		@param int id
		@end
  */
  public void setId(int id)
  {
    buttonId = id;
  }
  /**
		getId()
		<pre>
		get the buttons id
		</pre>
		@param none
		@return int
		@end
  */
  public int getId()
  {
    return buttonId;
  }
  /**
		setData()
		<pre>
		set user specific data
		</pre>
		@param Object o
		@end
  */
  public void setData(Object o)
  {
    data = o;
  }
  /**
		getData()
		<pre>
		get user specific data
		</pre>
		@param none
		@return Object
		@end
  */
  public Object getData()
  {
    return data;
  }
  /**
		setSelected(boolean s)
		<pre>
		Set the label as selected or not
		</pre>
		@param boolean s
		@return void
		@end
  */
  public void setSelected(boolean s)
  {
    selected = s;
    repaint();
  }

  /**
		getSelected()
		<pre>
		Get whether the label is selected or not
		</pre>
		@param none
		@return boolean
		@end
  */
  public boolean getSelected()
  {
    return selected;
  }
  /**
		setSelectedForeground(Color c)
   * <pre>
   *
   * </pre>
		@param Color c
		@end
  */
  public void setSelectedForeground(Color c)
  {
    selectedForeground = c;
    repaint();
  }
  /**
		setSelectedBackground(Color c)
		<pre>
		</pre>
		@param Color c
		@end
  */
  public void setSelectedBackground(Color c)
  {
    selectedBackground = c;
    repaint();
  }
  /**
		showSelection(boolean s)
		<pre>
		</pre>
		@param boolean s
		@end
  */
  public void showSelection(boolean s)
  {
    showSelection = s;
    repaint();
  }
  /**
		setAutoSelect(boolean s)
		<pre>
		</pre>
		@param boolean s
		@end
  */
  public void setAutoSelect(boolean s)
  {
    // Pass false when something else, such as a HotLinkGroup, decides selection.
    autoSelect = s;
  }
  /**
		HotLinkLabel()
		<pre>
		</pre>
		@param none
		@end
  */
  public HotLinkLabel()
  {
    initialize();
  }

  /**
		HotLinkLabel(String s)
   * <pre>
   *
   * </pre>
		@param String s
		@end
  */
  public HotLinkLabel(String s)
  {
    initialize();
    setText(s);
  }
  /**
		HotLinkLabel(ImageIcon i)
		<pre>
		</pre>
		@param ImageIcon i
		@end
  */
  public HotLinkLabel(ImageIcon i)
  {
    initialize();
    setIcon(i);
  }
  /**
		HotLinkLabel(String s,ImageIcon i)
		<pre>
		</pre>
		@param String s
		@param ImageIcon i
		@end
  */
  public HotLinkLabel(String s,ImageIcon i)
  {
    initialize();
    setText(s);
    setIcon(i);
  }
  /**
		HotLinkLabel(String s,ImageIcon i,String actionCommand)
		<pre>
		</pre>
		@param String s
		@param ImageIcon i
		@param String actionCommand
		@end
  */
  public HotLinkLabel(String s,ImageIcon i,String actionCommand)
  {
    initialize();
    setText(s);
    setActionCommand(actionCommand);
    setIcon(i);
  }
  /**
		HotLinkLabel(String s,ImageIcon i,String actionCommand,int id)
		<pre>
		</pre>
		@param String s
		@param ImageIcon i
		@param String actionCommand
		@param int id
		@end
  */
  public HotLinkLabel(String s,ImageIcon i,String actionCommand,int id)
  {
    initialize();
    setId(id);
    setText(s);
    setActionCommand(actionCommand);
    setIcon(i);
  }
  /**
		HotLinkLabel(String s,int id)
		<pre>
		</pre>
		@param String s
		@param int id
		@end
  */
  public HotLinkLabel(String s, int id)
  {
    initialize();
    setId(id);
    setText(s);
  }
  /**
		HotLinkLabel(ImageIcon i,int id)
		<pre>
		</pre>
		@param ImageIcon i
		@param int id
		@end
  */
  public HotLinkLabel(ImageIcon i,int id)
  {
    initialize();
    setIcon(i);
    setId(id);
  }
  /**
		HotLinkLabel(String s, ImageIcon i,int id)
		<pre>
		</pre>
		@param String s
		@param ImageIcon i
		@param int id
		@end
  */
  public HotLinkLabel(String s,ImageIcon i,int id)
  {
    initialize();
    setText(s);
    setId(id);
    setIcon(i);
  }
  /**
		HotLinkLabel(String s,ImageIcon i,String actionCommand,int id, Object o)
		<pre>
		</pre>
		@param String s
		@param ImageIcon i
		@param String actionCommand
		@param int id
		@param Object o
		@end
  */
  public HotLinkLabel(String s,ImageIcon i,String actionCommand,int id, Object o)
  {
    initialize();
    setData(o);
    setId(id);
    setText(s);
    setActionCommand(actionCommand);
    setIcon(i);
  }
  /**
		HotLinkLabel(String s,int id, Object o)
		<pre>
		</pre>
		@param String s
		@param int id
		@param Object o
		@end
  */
  public HotLinkLabel(String s, int id, Object o)
  {
    initialize();
    setData(o);
    setId(id);
    setText(s);
  }
  /**
		HotLinkLabel(ImageIcon i,int id, Object o)
		<pre>
		</pre>
		@param ImageIcon i
		@param int id
		@param Object o
		@end
  */
  public HotLinkLabel(ImageIcon i,int id, Object o)
  {
    initialize();
    setData(o);
    setIcon(i);
    setId(id);
  }
  /**
		HotLinkLabel(String s, ImageIcon i,int id, Object o)
		<pre>
		</pre>
		@param String s
		@param ImageIcon i
		@param int id
		@param Object o
		@end
  */
  public HotLinkLabel(String s,ImageIcon i,int id, Object o)
  {
    initialize();
    setData(o);
    setText(s);
    setId(id);
    setIcon(i);
  }
  /**
		HotLinkLabel(String s,ActionListener a)
		<pre>
		</pre>
		@param String s
		@param ActionListener a
		@end
  */
  public HotLinkLabel(String s,ActionListener a)
  {
    initialize();
    setText(s);
    addActionListener(a);
  }
}
