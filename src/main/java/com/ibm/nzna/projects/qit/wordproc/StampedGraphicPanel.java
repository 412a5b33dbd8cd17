/*
 * Shows one group of stamped graphics as a scrolling grid of clickable buttons and passes each
 * click on to the listener supplied at construction. The constructor starts a background thread
 * running run(). That thread fetches the group's icons from StampedGraphicFactory, builds one flat
 * button per icon, and only then adds the scroll pane to this panel, so the panel stays empty
 * until the thread finishes. Each button reports to this panel, which forwards the unchanged
 * event, so the receiver sees the clicked button as the source.
 */
package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/**
 * WordProcessor panel to hold a group of stamped graphics
 */
public class StampedGraphicPanel extends JPanel implements ActionListener, AppConst, Runnable
{
	/**
	 * Receiver of every button click; may be null, in which case clicks are dropped.
	 */
	private ActionListener listener		= null;
	private String groupName					= null;
	/**
	 * Constructor for the panel
	 *
	 * @param groupName - The group name to obtain the images for
	 */
	public StampedGraphicPanel(String groupName, ActionListener listener)
	{
		super();
		this.listener	= listener;
		this.groupName = groupName;
		// The panel is returned before its contents exist; the icons are loaded and the buttons
		// added on this new thread.
		new Thread(this).start();
	}
	/**
	 * Runnable implementation
	 */
	public void run()
	{
		JScrollPane scr_PANE						= null;
		JPanel pnl_BUTTONHOLD					= null;
		Vector imageVec							= null;

		imageVec = StampedGraphicFactory.getImageIconsFromGroup(groupName);
		int i = 0;
		pnl_BUTTONHOLD = new JPanel();
		scr_PANE 		= new JScrollPane(pnl_BUTTONHOLD);

		scr_PANE.setBackground(Color.white);
		pnl_BUTTONHOLD.setBackground(Color.white);
		scr_PANE.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));

		pnl_BUTTONHOLD.setLayout(new FlowLayout(FlowLayout.LEFT));

		// If the factory returns null, the scroll pane is still added, just with no buttons.
		if(imageVec != null)
		{
			DButton button								= null;
			int length										= imageVec.size();
			ImageIcon imageIcon						= null;

			for(; i < length; ++i)
			{
				imageIcon = (ImageIcon)imageVec.elementAt(i);
				// Preferred size follows the icon. An icon under 75 in both directions gets 75x75.
				// A wider icon gets its width plus 5 by 75, so 120x40 becomes 125x75. An icon only
				// taller gets 75 by its height plus 25. An icon exactly 75 wide and no taller than
				// 75 matches no branch and keeps the button's default size.
				button = new DButton(imageIcon);
				//size the button based on the icon dimensions
				if(imageIcon.getIconWidth() < 75 && imageIcon.getIconHeight() < 75)
							button.setPreferredSize(new Dimension(75, 75));
				else if (imageIcon.getIconWidth() > 75)
							button.setPreferredSize(new Dimension(imageIcon.getIconWidth()+5, 75));
				else if (imageIcon.getIconHeight() > 75)
							button.setPreferredSize(new Dimension(75, imageIcon.getIconHeight()+25));

				button.setBorderPainted(false);
				button.setFocusPainted(false);
				button.setOpaque(false);
				button.setContentAreaFilled(false);
				// The icon's description becomes the caption, placed centred below the image by
				// the next two settings.
				button.setText(((ImageIcon)imageVec.elementAt(i)).getDescription());
				button.addActionListener(this);
				button.setVerticalTextPosition(AbstractButton.BOTTOM);
				button.setHorizontalTextPosition(AbstractButton.CENTER);
				button.setHorizontalAlignment(AbstractButton.TRAILING);
				pnl_BUTTONHOLD.add(button);
			}
		}
		// Layout and the scroll pane are set only after all buttons exist.
		setLayout(new BorderLayout(10, 10));
		add(scr_PANE, BorderLayout.CENTER);
	}
	/**
	 * Method to handle the button clicks
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(listener != null)
					listener.actionPerformed(e);
	}
}
