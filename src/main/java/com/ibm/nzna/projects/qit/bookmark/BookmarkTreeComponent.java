/*
 * Paints one row of the bookmark tree from the node given to it, using the inherited data,
 * selected and expanded state. Folders get an open or closed folder icon depending on expansion,
 * and other bookmarks use their own icon. A selected row is filled blue with white text, and any
 * other row is white with black text.
 */
package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.shared.gui.DefaultTreeComponent;
import com.ibm.nzna.shared.gui.StringTreeNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * 
 * Display bookmark entry
 */
public class BookmarkTreeComponent extends DefaultTreeComponent implements AppConst {
	//selected colour
	private static final Color blue = new Color(0, 0, 150);

	/**
	 * 
	 * Constructor.
	 */
	public BookmarkTreeComponent() {
		// Rows are 18 pixels high; paint draws the icon at the left edge and the text from x 25.
		prefSize = new Dimension(640, 18);
	}

	/**
	 * 
	 * Paint
	 */
	@Override
	public void paint(Graphics g) {
		//paint tree
		if (data instanceof StringTreeNode) {
			Dimension size = getSize();
			Bookmark bookmark = (Bookmark) ((StringTreeNode) data).getData();
			ImageIcon imageIcon = null;

			if (bookmark != null) {
				//get the bookmark icon: open folder, closed folder or the bookmark's own
				if (expanded && bookmark.isFolder()) {
					imageIcon = ImageSystem.getImageIcon(this, ImageSystem.OPEN_FOLDER);
				} else if (bookmark.isFolder()) {
					imageIcon = ImageSystem.getImageIcon(this, ImageSystem.CLOSE_FOLDER);
				} else {
					imageIcon = bookmark.getIcon();
				}

				if (selected) g.setColor(blue);
				else g.setColor(Color.white);

				//clear the current text on this line
				g.fillRect(0, 0, size.width, size.height);

				if (selected) g.setColor(Color.white);
				else g.setColor(Color.black);

				//draw bookmark icon
				g.drawImage(imageIcon.getImage(), 0, 0, this);
				if (bookmark.getDescript() != null) {
					g.drawString(bookmark.getDescript(), 25, 12);
				}
			} else {
				// A node without a bookmark, such as the hidden string root, gets only its text,
				// with no background fill or icon.
				g.drawString(data.toString(), 25, 12);
			}
		}
	}

}
