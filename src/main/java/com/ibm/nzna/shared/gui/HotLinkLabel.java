/*
 * A clickable text-and-icon link component that paints its own text, icon, hover underline and
 * selection fill, and sizes itself from cached font and image measurements. Mouse handlers track
 * hover and press state: a release while hovering and enabled starts a thread named by the FA
 * constant, and run() uses that name to call every registered ActionListener. The font metrics
 * cached in setFont, the text width cached in setText and the icon size cached in setIcon feed
 * both paintComponent and getMinimumSize. Preferred and maximum size both equal the minimum size.
 * Each constructor calls initialize first, so the font is set before setText measures the text.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.ImageIcon;

public class HotLinkLabel extends javax.swing.JComponent
	implements Runnable, MouseListener, MouseMotionListener {

	// DATA MEMBERS
		private static final String THREAD_FIREACTION = "FA";
		/**
		 * Created on the first addActionListener; while it is null, fireActionEvent does nothing.
		 */
		private Vector listenerVec = null;
		private String text = null;
		private int fontLeading = 0;
		private int fontDescent = 0;
		private int fontHeight = 0;
		private int fontWidth = 0;
		private int imageWidth = 0;
		private int imageHeight = 0;
		/**
		 * Set only by mouseMoved and cleared by mouseExited, so hover begins on the first movement
		 * inside the label, not on entry.
		 */
		private boolean mouseOver = false;
		private boolean mouseDown = false;
		private ImageIcon imageIcon = null;
		/**
		 * The one instance that getMinimumSize fills in and returns on every call, so callers get
		 * the same object each time.
		 */
		private Dimension minSize = new Dimension(0,0);
		private String actionCommand = null;
		private boolean enabled = true;
		private int buttonId = 0;
		private Object data = null;
		private boolean selected = false;
		private boolean showSelection = true;
		/**
		 * When true, a release that fires the action also marks the label selected.
		 */
		private boolean autoSelect = true;
		
		private Font currentFont = null;
		private Color selectedForeground = null;
		private Color selectedBackground = null;

	// CONSTRUCTORS
		public HotLinkLabel() {	super();
			initialize();
		}
		public HotLinkLabel(String t) {
			initialize();
			setText(t);
		}
		public HotLinkLabel(ImageIcon im) {
			initialize();
			setIcon(im);
		}
		public HotLinkLabel(String t, ImageIcon im) {
			initialize();
			setText(t);
			setIcon(im);
		}
		public HotLinkLabel(String t, ImageIcon im, String comm) {
			initialize();
			setText(t);
			setActionCommand(comm);
			setIcon(im);
		}
		public HotLinkLabel(String t, ImageIcon im, String comm, int i) {
			initialize();
			setId(i);
			setText(t);
			setActionCommand(comm);
			setIcon(im);
		}
		public HotLinkLabel(String t, int i) {
			initialize();
			setId(i);
			setText(t);
		}
		public HotLinkLabel(ImageIcon im, int i) {
			initialize();
			setIcon(im);
			setId(i);
		}
		public HotLinkLabel(String t, ImageIcon im, int i) {
			initialize();
			setText(t);
			setId(i);
			setIcon(im);
		}
		public HotLinkLabel(String t, ImageIcon im, String comm, int i, java.lang.Object dta) {
			initialize();
			setData(dta);
			setId(i);
			setText(t);
			setActionCommand(comm);
			setIcon(im);
		}
		public HotLinkLabel(String t, int i, java.lang.Object data) {
			initialize();
			setData(data);
			setId(i);
			setText(t);
		}
		public HotLinkLabel(ImageIcon im, int i, java.lang.Object dta) {
			initialize();
			setData(dta);
			setIcon(im);
			setId(i);
		}
		public HotLinkLabel(String t, ImageIcon im, int i, java.lang.Object dta) {
			initialize();
			setData(dta);
			setText(t);
			setId(i);
			setIcon(im);
		}
		public HotLinkLabel(String t, ActionListener al) {
			initialize();
			setText(t);
			addActionListener(al);
		}

	// OTHER
		private void initialize() {
			// The label listens to its own mouse events; this drives the hover and press state.
			this.addMouseListener(this);
			this.addMouseMotionListener(this);
			// defaults
			if (this.currentFont == null) {
				this.currentFont = (Font)javax.swing.UIManager.getDefaults().get("Button.font");
			}//endif
			if (this.selectedForeground == null) {
				this.selectedForeground = (Color)javax.swing.UIManager.getDefaults().get("List.selectionForeground");
			}//endif
			if (this.selectedBackground == null) {
				this.selectedBackground = (Color)javax.swing.UIManager.getDefaults().get("List.selectionBackground");
			}//endif
			this.setFont(this.currentFont);
		}

		public void setText(String s) {
			text = s;
			// Cache the font's width for min/preferred/max sizes
			fontWidth = (text == null) ? 0 : java.awt.Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth(text);

			this.invalidate();
			this.revalidate();
			this.repaint();
		}

		public void addActionListener(ActionListener al) {
			if (listenerVec == null) {
				listenerVec = new Vector(1, 1);
			}
			listenerVec.addElement(al);
		}

		/**
		 * Colour is chosen in layers. Enabled with no hover uses the foreground; hover uses
		 * selectedBackground; pressed while hovering uses red; disabled uses dark gray. A selected
		 * label with showSelection then switches the text to selectedForeground.
		 */
		public void paintComponent(java.awt.Graphics g) {
			java.awt.Dimension size = this.getSize();
			super.paintComponent(g);

			// Shrink the drawing area by one pixel
			size.height = size.height - 1;
			size.width = size.width - 1;

			// Only if we are already opaque OR we are hot
			if (selected) {
				if (showSelection) {
					g.setColor(selectedBackground);
					g.fillRect(0, 0, size.width, size.height);
				}
			} else if (this.isOpaque()) {
				g.setColor(this.getBackground());
				g.fillRect(0, 0, size.width, size.height);
			}

			// Determine COLOR && STYLE
			if (enabled) {
				if (!mouseOver) {
					g.setColor(getForeground());
				} else {
					g.setColor(selectedBackground);
				}
				if (mouseDown) {
					if (mouseOver) {
						g.setColor(java.awt.Color.red);
					}
				}
			} else { // NOT ENABLED
				g.setColor(java.awt.Color.darkGray);
			}

			// Draw text - centered
			if (text != null) {
				// Places the text baseline near the vertical centre: for a 20-pixel height shrunk
				// to 19, with font height 15, descent 3 and leading 1, y = (19-15)/2 = 2, then
				// 19-2-3-0 = 14.
				int y = (size.height - fontHeight) / 2;
				y = size.height - y - fontDescent - (fontLeading / 2);
				if (selected) {
					if (showSelection) {
						g.setColor(selectedForeground);
					}
				} else if (enabled && !mouseOver) {
					g.setColor(getForeground());
				}
				g.setFont(currentFont);
				// Text starts one pixel right of the icon, and the icon is drawn at x = 0, centred
				// vertically. Both are drawn only when text is non-null.
				g.drawString(text, imageWidth + 1, y);
				if (imageIcon != null) {
					g.drawImage(imageIcon.getImage(), 0, ((size.height / 2) - (imageHeight / 2)), this);
				}
				if (mouseOver && enabled) {
					// The hover underline sits one pixel below the baseline and spans the icon and
					// text widths.
					g.drawLine(0, y + 1, fontWidth + imageWidth, y + 1);
				}
			}
		}

		public void setFont(java.awt.Font f) {
			// Cache the font's metrics for min/preferred/max sizes
			java.awt.FontMetrics fontMetrics = java.awt.Toolkit.getDefaultToolkit().getFontMetrics(f);
			fontHeight = fontMetrics.getHeight();
			fontDescent = fontMetrics.getDescent();
			fontLeading = fontMetrics.getLeading();
			// Cache the font's width for min/preferred/max sizes
			if (text != null) {
				fontWidth = java.awt.Toolkit.getDefaultToolkit().getFontMetrics(f).stringWidth(text);
			}
			currentFont = f;
			// The fields are cached before the superclass call, so they are already set when it
			// runs.
			super.setFont(f);
		}

		public void mouseEntered(java.awt.event.MouseEvent e) {}

		public void mouseExited(java.awt.event.MouseEvent e) {
			mouseOver = false;
			this.repaint();
		}

		public void mousePressed(java.awt.event.MouseEvent e) {
			// Repaints only on the change from up to down.
			if (!mouseDown) {
				setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
				mouseDown = true;
				this.repaint();
			}
		}

		public void mouseReleased(java.awt.event.MouseEvent e) {
			mouseDown = false;
			// Fires only when the pointer is still over the label, and mouseOver was cleared by
			// mouseExited if it left.
			if (enabled && mouseOver) {
				// Fire any action listeners
				new Thread(this, THREAD_FIREACTION).start();
				// Auto Select panel
				if (autoSelect) {
					setSelected(true);
				}
			}
		}

		public void mouseClicked(java.awt.event.MouseEvent e) {}

		public void mouseMoved(java.awt.event.MouseEvent e) {
			if (!mouseOver) {
				mouseOver = true;
				setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
				this.repaint();
			}
		}

		public void mouseDragged(java.awt.event.MouseEvent e) {}

		/**
		 * The thread name selects the job; any name other than the FA constant does nothing.
		 */
		public void run() {
			java.lang.String operation = java.lang.Thread.currentThread().getName();
			if (operation.equals(THREAD_FIREACTION)) {
				fireActionEvent();
			}
		}

		/**
		 * The command is the action command when one is set, otherwise the label text. Listeners
		 * run in the order they were added, on the thread started in mouseReleased.
		 */
		private void fireActionEvent() {
			if (listenerVec != null) {
				java.awt.event.ActionEvent ae = null;
				int size = listenerVec.size();
				if (actionCommand == null) {
					ae = new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, text, 0);
				} else {
					ae = new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, actionCommand, 0);
				}
				for (int loop = 0; loop < size; loop++) {
					((ActionListener)listenerVec.elementAt(loop)).actionPerformed(ae);
				}
			}
		}

		public Dimension getPreferredSize() {
			return this.getMinimumSize();
		}

		public Dimension getMaximumSize() {
			return this.getMinimumSize();
		}

		/**
		 * For text "Go" 14 pixels wide and no icon, the width is 14 + 3 + 0 + 4*2 = 25. The height
		 * is the font height, raised to the icon height plus 4 when that is larger.
		 */
		public Dimension getMinimumSize() {
			minSize.height = fontHeight;
			// A zero width with text present means the text was never measured, so setText
			// measures it. This also revalidates and repaints.
			if (fontWidth == 0 && text != null) {
				setText(text);
			}
			minSize.width = fontWidth + 3 + imageWidth + (4 * ((text == null) ? 0 : text.length()));
			if (imageIcon != null) {
				int im = imageIcon.getImage().getHeight(this) + 4;
				if (im > minSize.height) {
					minSize.height = im;
				}
			}
			return minSize;
		}

		public void setIcon(ImageIcon anImageIcon) {
			imageIcon = anImageIcon;
			if (anImageIcon != null) {
				// Image sizes come from the Image with this component as observer; they are cached
				// for painting and sizing.
				imageWidth = imageIcon.getImage().getWidth(this);
				imageHeight = imageIcon.getImage().getHeight(this);
			} else {
				imageWidth = 0;
				imageHeight = 0;
			}
			this.revalidate();
		}

		public void setActionCommand(String actionCommand) {
			this.actionCommand = actionCommand;
		}

		public String getText() { return text; }
		public ImageIcon getIcon() { return imageIcon; }
		public String getActionCommand() { return actionCommand; }

		public void setEnabled(boolean b) {
			enabled = b;
			this.repaint();
		}

		public void setId(int data) { buttonId = data; }
		public int getId() { return buttonId; }
		public void setData(java.lang.Object data) { this.data = data; }
		public java.lang.Object getData() { return data; }

		public void setSelected(boolean b) {
			selected = b;
			this.repaint();
		}
		public boolean getSelected() { return selected; }
		public void setSelectedForeground(Color f) {
			this.selectedForeground = f;
			this.repaint();
		}
		public void setSelectedBackground(Color b) {
			this.selectedBackground = b;
			this.repaint();
		}
		public void showSelection(boolean show) {
			this.showSelection = show;
			this.repaint();
		}

		public void setAutoSelect(boolean b) {
			this.autoSelect = b;
		}

		public String toString() {
			return this.getText();
		}
}
