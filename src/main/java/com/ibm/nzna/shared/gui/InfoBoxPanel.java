/*
 * Shows a message with an optional image and one or two buttons, and turns a button press into one
 * of the ACTION codes. Construction builds a description label in the centre, an image label on
 * the west and a button panel to the south. The setters only store text, icon type and image in
 * fields. Nothing changes on screen until updateDisplay copies those fields into the labels and
 * buttons, so callers set everything first and then call updateDisplay. The listener given to
 * addActionListener gets both button events and passes each to actionEventToBoolean to learn which
 * answer was chosen.
 */
package com.ibm.nzna.shared.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <P>Info box panel</P>
 * <P>This is the panel which goes into the InfoBox.</P>
 * <P>By using this all the various components of the InfoBox can be aligned
 * together.</P>
 * <P>If this is used directly in place of InfoBox, use addActionListener to
 * listen for events on the OK and CANCEL buttons.</P>
 *
 */

public class InfoBoxPanel
	extends JPanel
{

	/**
	 * Result codes from actionEventToBoolean: OK and CANCEL come from the two buttons, and YES and
	 * NO are those same codes plus 2 when the panel is in question mode.
	 */
	public static final int ACTION_UNDEFINED	= 0;
	public static final int ACTION_OK			= 1;
	public static final int ACTION_CANCEL		= 2;
	public static final int ACTION_YES		= 3;
	public static final int ACTION_NO		= 4;

	/**
	 * Chooses the button captions in updateDisplay: ICON_QUESTION gives Yes and No, while
	 * ICON_INFO, ICON_ERROR and any other value give a single Ok button.
	 */
	public static final int ICON_INFO		= 1;
	public static final int ICON_QUESTION		= 2;
	public static final int ICON_ERROR		= 3;

	private JButton pb_OK = null;
	private JButton pb_CANCEL = null;
	private JLabel	st_DESCRIPT = null;
	private JLabel 	st_IMAGE = null;

	private String description = null;
	/**
	 * Defaults to info mode, so unless setIconType is called the cancel button is hidden once
	 * updateDisplay runs.
	 */
	private int iconType = ICON_INFO;
	private ImageIcon imageIcon = null;
	/**
	 * Captions are read each time updateDisplay runs, so setYes, setNo and setOk must be called
	 * before it to take effect.
	 */
	private String  str_OK = "Ok";
	private String  str_CANCEL = "Cancel";
	private String  str_NO = "No";
	private String  str_YES = "Yes";

	private InfoBoxLayoutMgr layoutMgr = null;

public InfoBoxPanel()
{
	super();

	createControls();
}

public InfoBoxPanel(String description)
{
        super();
        setDescription(description);

        createControls();
}

public InfoBoxPanel(String Description, Image image)
{
        super();
        setDescription(Description);
        setImage(image);

        createControls();
}
// ------------------------------------------------------------------
/**
 * createControls.
 * This will create all of the controls on the panel.
 */
public void createControls()
{
	// The 5-pixel BorderLayout gaps separate the image, the description and the button row.
	ButtonPanel buttonPanel = new ButtonPanel();
	setLayout(new BorderLayout(5, 5));

	buttonPanel.add(pb_OK = new JButton(str_OK));
	buttonPanel.add(pb_CANCEL = new JButton(str_CANCEL));

	st_DESCRIPT = new JLabel();
	st_IMAGE = new JLabel("");

	st_DESCRIPT.setMinimumSize(new Dimension(300,125));

	add(st_DESCRIPT, BorderLayout.CENTER);
	add(buttonPanel, BorderLayout.SOUTH);
	add(st_IMAGE, BorderLayout.WEST);

	st_IMAGE.setVerticalAlignment(JLabel.TOP);
	st_DESCRIPT.setVerticalAlignment(JLabel.TOP);
}

// ------------------------------------------------------------------
/**
 * addActionListener
 * Adds the listener to the OK and CANCEL buttons.
 */
public void addActionListener(ActionListener listener)
{
	// One listener serves both buttons, and actionEventToBoolean tells them apart by the event
	// source.
	pb_OK.addActionListener(listener);
	pb_CANCEL.addActionListener(listener);
}

// ------------------------------------------------------------------

public void setDescription(String description)
{
	this.description = description;
}
// ------------------------------------------------------------------
public void setIconType(int iconType)
{
	this.iconType = iconType;
}
// ------------------------------------------------------------------
public void setImage(Image image)
{
        // A null image is ignored and the previous icon is kept; an existing ImageIcon is reused
        // by swapping its image rather than being replaced.
        if (image != null)
	{
		if (imageIcon == null)
		{
			imageIcon = new ImageIcon(image);
		}
		else
		{
			imageIcon.setImage(image);
		}
	}
}
// ------------------------------------------------------------------
public void setImage(ImageIcon image)
{
	// Replaces the stored icon reference outright; null is ignored so an earlier image survives.
	if (image != null)
	{
		imageIcon = image;
	}
}

// ------------------------------------------------------------------
/**
 * updateDisplay.
 * Sets the button captions for the icon type and shows the description and image.
 */
public void updateDisplay()
{
      	// Question mode relabels the two buttons Yes and No and shows the second one; every other
      	// type shows only Ok and hides the second button.
      	switch (iconType)
	{
		case ICON_QUESTION:
			pb_OK.setText(str_YES);
			pb_CANCEL.setText(str_NO);
			pb_CANCEL.setVisible(true);
			break;
		case ICON_INFO:
		case ICON_ERROR:
		default:
			pb_OK.setText(str_OK);
			pb_CANCEL.setVisible(false);
			break;
	}

	// The description is wrapped in HTML so the JLabel renders it with the given font and wraps
	// long text; any markup inside the description is interpreted too, and a null description
	// shows as the text null.
	st_DESCRIPT.setText ("<html><body><font size=3 face=\"Arial, Helvetica\">" + description + "</font></body></html>");

	// The image label is only ever set, never cleared, so without a new icon the previous one
	// stays.
	if (imageIcon != null)
	{
		st_IMAGE.setIcon(imageIcon);
	}

	// Marks the panel as needing layout so the new text and captions are measured on the next
	// validation.
	invalidate();
}
// ------------------------------------------------------------------
public void setYes(String yesStr)
{
     	str_YES = yesStr;
}
// ------------------------------------------------------------------
public void setNo(String noStr)
{
     	str_NO = noStr;
}
// ------------------------------------------------------------------

public void setOk(String okStr)
{
     	str_OK = okStr;
}
// ------------------------------------------------------------------
public void setCancel(String cancelStr)
{
	str_CANCEL = cancelStr;
}
// ------------------------------------------------------------------

public Dimension getPreferredSize() {

        Dimension prefSize = super.getPreferredSize();

        return prefSize;
}

/**
 * Minimum and maximum both equal the preferred size, so a layout manager that honours them keeps
 * the panel at exactly its preferred size.
 */
public Dimension getMinimumSize() {

        return getPreferredSize();
}

public Dimension getMaximumSize() {

        return getPreferredSize();
}
// ------------------------------------------------------------------
/**
 * actionEventToBoolean.
 * This will return a value which corresponds to the button pressed.
 */
public int actionEventToBoolean(ActionEvent e)
{
	int rc = ACTION_UNDEFINED;

	if (e.getSource()== pb_OK)
	{
		rc = ACTION_OK;
	}

	if (e.getSource()== pb_CANCEL)
	{
		rc = ACTION_CANCEL;
	}

	// The same two buttons stand for Yes and No in question mode, so the codes shift by 2: the
	// first button gives 1+2=3 (ACTION_YES) and the second gives 2+2=4 (ACTION_NO).
	if (iconType == ICON_QUESTION)
	{
		rc += 2;
	}

	return rc;
}

}
