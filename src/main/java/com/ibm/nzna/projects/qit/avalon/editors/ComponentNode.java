/*
 * Draws one flow-chart node as an AWT component and lets the user move it, resize it from its
 * edges and double-click it. mouseMoved picks a resize direction from the 5-pixel border band
 * under the pointer, and mousePressed records the grab point. mouseDragged hands both to drag,
 * which either relocates the component or calls setBounds for that direction, and mouseReleased
 * ends the gesture. Position and size are kept in local fields and copied into the Node and the
 * ObjectNode, and any size change rewraps the description text. A double click fires action events
 * on a separate thread whose name tells run what to do.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.MemoryImageSource;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * GUI element for drawing and manipulating a node
 */
public class ComponentNode extends Component implements Runnable, FlowNode, FocusListener, AppConst, AvalonConst, MouseListener, MouseMotionListener, MultiListRow {

	/**
	 * Thread name that doubles as the operation code: run compares the current thread's name with
	 * it, so a double click can fire actions away from the event thread.
	 */
	private static final String THREAD_FIRE_ACTION_EVENT = "FIREACTION";

	/**
	 * Resize direction codes held in sizeDir, where 0 means move instead of resize; mouseMoved
	 * sets them and drag consumes them.
	 */
	private static final int RESIZE_SE = 1;
	private static final int RESIZE_NE = 2;
	private static final int RESIZE_E = 3;
	private static final int RESIZE_SW = 4;
	private static final int RESIZE_NW = 5;
	private static final int RESIZE_W = 6;
	private static final int RESIZE_N = 7;
	private static final int RESIZE_S = 8;

	//the node
	private Node node = null;
	//the bounds of the node
	private Rectangle nodeBounds = null;
	//the width
	private int width = 0;
	//the height
	private int height = 0;

	//if true, then drag mode
	private boolean sizeDrag = false;
	/**
	 * Pointer offset inside the component at press time; drag subtracts it so the grabbed point
	 * stays under the pointer.
	 */
	private int dragX = 0;
	private int dragY = 0;
	//current position
	private int x = 0;
	/**
	 * Location kept alongside the Component's own; setLocation and setBounds update it, and drag
	 * and setSize read it.
	 */
	private int y = 0;
	//the y position of the text to the tail 
	private int tailNodeTextY = 0;
	//the direction which changes in size can take
	private int sizeDir = 0;
	//old position
	private Rectangle oldBounds = new Rectangle(-1, -1, -1, -1);

	/**
	 * Wrapped lines of the description, shared with the ObjectNode through setNodeDescription.
	 */
	private String[] nodeDescriptionArray = null;
	/**
	 * Digits of the draft or active indicator as characters, set by setNode.
	 */
	private char[] nodeIndArray = null;
	private char[] draftArray = null;

	private FontUtil fontUtil = null;

	/**
	 * Created lazily by addActionListener, so it stays null until the first listener is added.
	 */
	private Vector listeners = null;
	private boolean isDraft = false;
	/**
	 * Cached by setStatus after its first lookup.
	 */
	private AppDefaultWin parentWin = null;

	private String nodeDescription = null;

	private FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(FontSystem.defaultFont);
	/**
	 * Pixel width of the string "li", used as the divisor that turns pixel width into a wrap
	 * column count; e.g. width 120 with charWidth 8 wraps at 15.
	 */
	private int charWidth = fm.stringWidth("li");
	private boolean root = false;
	private ObjectNode objectNode = null;
	private VisioPanel visioPanel = null;

	private String nodeIndString = null;
	/**
	 * Built lazily by paint for default node types, and dropped on mouse release or object node
	 * change so that it is rebuilt at the current size.
	 */
	private Image focusImage = null;

	/**
	 * With a bare Node, objectNode stays null, so no text is painted and getTitle falls back to
	 * "????".
	 */
	public ComponentNode(Node node_) {
		setNode(node_);
		initialize();
	}

	/**
	 * setObjectNode ends by calling setNode, so the bounds are applied before initialize registers
	 * the listeners.
	 */
	public ComponentNode(ObjectNode objectNode_) {
		setObjectNode(objectNode_);
		initialize();
	}

	/**
	 * Perform post construction initialisation
	 */
	private void initialize() {
		fontUtil = GUISystem.getFontUtil();
		refreshProperties();
		// The component listens to its own mouse and focus events, so it handles its own dragging
		// and repaints on focus change.
		addMouseMotionListener(this);
		addMouseListener(this);
		addFocusListener(this);
		draftArray = Str.getStr(STR_DRAFT).toCharArray();
	}

	/*****************************************************
		Drawing Methods...
 *****************************************************/

	/**
	 * paint
	 */
	public void paint(Graphics g) {
		// This local y shadows the field and is used only by the placeholder branch.
		int y = 15;
		GUISystem.getRowHeight();
		int textX = 5;
		g.setColor(getBackground());

		if (node != null) {
			/**
			 * Draw object sensitive to node type
			 */
			switch (node.getNodeType()) {
				// Type 0 is a rounded rectangle with 28-pixel corner arcs, filled in the
				// background colour and then outlined in yellow.
				case 0 :
					g.fillRoundRect(0, 0, width, height, 28, 28);
					g.setColor(Color.yellow);
					g.drawRoundRect(0, 0, width, height, 28, 28);
					g.setColor(getForeground());
					break;
				// Type 2 is a diamond through the midpoints of the four edges, and the last point
				// repeats the first; text then starts a third of the way across so it sits inside
				// the diamond.
				case 2 :
					Polygon p = new Polygon();
					p.addPoint(0 + width / 2, 0);
					p.addPoint(0 + width, 0 + height / 2);
					p.addPoint(0 + width / 2, 0 + height);
					p.addPoint(0, 0 + height / 2);
					p.addPoint(0 + width / 2, 0);

					g.fillPolygon(p);
					g.setColor(Color.yellow);
					g.drawPolygon(p);
					g.setColor(getForeground().darker());
					g.drawRect(0, 0, width -1, height -1);
					g.setColor(getForeground());
					textX = width / 3;
					break;
				// Other types are a filled rectangle, with the dotted focus image drawn over it
				// only while no resize direction is active.
				default :
					g.fillRect(0, 0, width, height);
					if (focusImage == null) {
						createFocusImage();
					}
					if (sizeDir == 0) {
						g.drawImage(focusImage, 0, 0, this);
					}
					break;
			}
		} else {
			/**
			 * Draw a placeholder, ie. node is not yet initialised
			 */
			g.fillRect(x, y, width, height);
			g.setColor(getForeground());
			g.drawRect(x, y, width, height);
		}
		g.setColor(getForeground());
		// Text drawing is left to the ObjectNode, over the whole area, in the foreground colour.
		if (objectNode != null) {
			objectNode.paintText(g, 0, 0, width, height);
		}
	}

	/**
	 * Set a node
	 */
	public void setNode(Node node_) {
		// node_ must be non-null because it is dereferenced at once; an indicator of 0 means the
		// node is not a draft.
		node = node_;
		if (node.getDraftObjectInd() == 0) { //not a draft
			isDraft = false;
		} else {
			isDraft = true;
		}

		if (objectNode != null) {
			nodeDescriptionArray = objectNode.getNodeDescriptionArray();
		}
		// Bounds come from the node's stored GUI data; setBounds applies them only if the origin
		// is non-negative and both sides exceed 25.
		nodeBounds = new Rectangle(node.getXPos(), node.getYPos(), node.getWidth(), node.getHeight());
		setBounds(nodeBounds);
		if (isDraft()) {
			// Turns the indicator number into characters, e.g. 42 becomes {'4','2'}.
			nodeIndArray = new String("" + node.getDraftObjectInd()).toCharArray();
		} else {
			nodeIndArray = new String("" + node.getActiveObjectInd()).toCharArray();
		}
		refreshProperties();
	}

	/**
	 * Method used to get the position
	 * of the node in the databases
	 */
	protected Rectangle getNodeBounds() {
		// Refreshes the cached rectangle from the node on each call and returns that same
		// instance, so callers share one object.
		nodeBounds.x = node.getXPos();
		nodeBounds.y = node.getYPos();
		nodeBounds.width = node.getWidth();
		nodeBounds.height = node.getHeight();
		return nodeBounds;
	}

	/**
	 * Override to ignore sizes that are too small
	 */
	public void setSize(int width, int height) {
		// A size of 25 or less in either dimension is ignored entirely, e.g. 30x20 leaves the size
		// unchanged.
		if ((width <= 25) || (height <= 25))
			return;

		boolean widthChange = false;
		boolean heightChange = false;
		oldBounds.width = this.width;
		oldBounds.height = this.height;
		this.width = width;
		this.height = height;

		// Writes the new size, with the current x, y and z order, into the node only when the node
		// reports itself valid.
		if (node.valid()) {
			node.setGuiData(x, y, width, height, node.getZOrder());
		}

		// Rewraps only on a real change, because the wrap column count depends on width.
		widthChange = (oldBounds.width != width);
		heightChange = (oldBounds.height != height);
		if (widthChange || heightChange) {
			//the size changes so recalc text
			setNodeDescription(nodeDescription);
		}

		// Call the Component class method
		super.setSize(width, height);
	}

	/**
	 * Override to ignore sizes that are too small
	 */
	public void setSize(Dimension size) {
		if ((size.width <= 25) || (size.height <= 25))
			return;

		boolean widthChange = false;
		boolean heightChange = false;
		oldBounds.width = width;
		oldBounds.height = height;
		width = size.width;
		height = size.height;

		if (node.valid()) {
			node.setGuiData(x, y, width, height, node.getZOrder());
		}

		widthChange = (oldBounds.width != width);
		heightChange = (oldBounds.height != height);
		if (widthChange || heightChange) {
			//the size changes so recalc text
			setNodeDescription(nodeDescription);
		}

		// Call the Component class method
		super.setSize(size);
	}

	/**
	 * Override to ignore negative positions and sizes that are too small
	 */
	public void setBounds(int x_, int y_, int w_, int h_) {
		// The change is accepted only with a non-negative origin and both sides over 25; otherwise
		// nothing changes but the panel is still revalidated.
		if ((x_ >= 0) && (y_ >= 0) && (w_ > 25) && (h_ > 25)) {
			boolean widthChange = false;
			boolean heightChange = false;

			// An oldBounds.x of -1 marks that no position has been recorded yet (initially or
			// after setObjectNode), so the first call stores the new position itself.
			if (oldBounds.x == -1) {
				oldBounds.x = x_;
			} else {
				oldBounds.x = x;
			}
			if (oldBounds.y == -1) {
				oldBounds.y = y_;
			} else {
				oldBounds.y = y;
			}

			oldBounds.width = width;
			oldBounds.height = height;
			width = w_;
			height = h_;
			y = y_;
			x = x_;

			widthChange = (oldBounds.width != width);
			heightChange = (oldBounds.height != height);
			// The ObjectNode is updated before the text is rewrapped, so both hold the new size.
			if (objectNode != null) {
				objectNode.setBounds(x, y, width, height);
			}
			if (widthChange || heightChange) {
				//the size changes so recalc text
				setNodeDescription(nodeDescription);
			}

			// Call the Component class method
			super.setBounds(x, y, w_, h_);
		}
		// Runs even when the bounds were rejected, so the panel scrolls to the current bounds.
		if (visioPanel != null) {
			visioPanel.revalidate();
			visioPanel.ensureVisible(getBounds());
		}
	}

	/*****************************************
		Mouse methods
 *****************************************/

	/**
	 * Method used when the mouse is dragged
	 */
	public void mouseDragged(MouseEvent e) {
		drag(e.getX(), e.getY(), dragX, dragY);
	}

	/**
	 * Drag the component around, or resize it
	 */
	public void drag(int mx, int my, int dragX_, int dragY_) {
		sizeDrag = true;
		dragX = dragX_;
		dragY = dragY_;
		// Event coordinates are relative to the component, so adding x and y gives parent
		// coordinates; e.g. at x=100, pressed at 10 and dragged to 15, the new x is 105.
		if (sizeDir == 0) {
			mx += x;
			my += y;
			setLocation(mx - dragX, my - dragY);
		} else {
			// East and south edges follow the pointer plus 3 pixels; west and north move the
			// origin by the pointer offset and shrink by the same amount, keeping the opposite
			// edge fixed; e.g. RESIZE_W with x=100, width=80 and mx=-10 gives x 90 and width 90.
			switch (sizeDir) {
				case RESIZE_SE :
					setBounds(x, y, mx + 3, my + 3);
					break;
				case RESIZE_NE :
					setBounds(x, y + my, mx + 3, height - my);
					break;
				case RESIZE_E :
					setBounds(x, y, mx + 3, height);
					break;
				case RESIZE_SW :
					setBounds(x + mx, y, width - mx, my + 3);
					break;
				case RESIZE_NW :
					setBounds(x + mx, y + my, width - mx, height - my);
					break;
				case RESIZE_W :
					setBounds(x + mx, y, width - mx, height);
					break;
				case RESIZE_N :
					setBounds(x, y + my, width, height - my);
					break;
				case RESIZE_S :
					setBounds(x, y, width, my + 3);
					break;
			}
		}
	}

	/**
	 * Overide this so that we can check that it is within the range
	 */
	public void setLocation(int x_, int y_) {
		// Negative positions are ignored, but the panel is still revalidated below.
		if ((x_ >= 0) && (y_ >= 0)) {
			if (oldBounds.x == -1) {
				oldBounds.x = x_;
			} else {
				oldBounds.x = x;
			}
			if (oldBounds.y == -1) {
				oldBounds.y = y_;
			} else {
				oldBounds.y = y;
			}
			x = x_;
			y = y_;
			if (objectNode != null) {
				objectNode.setLocation(x, y);
			}
			// Flags the node's persistent record with REC_UPDATE status.
			node.updateRecStatus(PersistentRec.REC_UPDATE);
			super.setLocation(x, y);
		}
		if (visioPanel != null) {
			visioPanel.revalidate();
			visioPanel.ensureVisible(getBounds());
		}
	}

	/**
	 * Overide this so that we can check that it is within the range
	 */
	public void setLocation(Point pt) {
		if ((pt.x >= 0) && (pt.y >= 0)) {
			if (oldBounds.x == -1) {
				oldBounds.x = pt.x;
			} else {
				oldBounds.x = x;
			}
			if (oldBounds.y == -1) {
				oldBounds.y = pt.y;
			} else {
				oldBounds.y = y;
			}
			x = pt.x;
			y = pt.y;
			if (objectNode != null) {
				objectNode.setLocation(x, y);
			}
			super.setLocation(pt);
		}
		if (visioPanel != null) {
			visioPanel.revalidate();
			visioPanel.ensureVisible(getBounds());
		}
	}

	/**
	 * Set the resize cursor appropriatley
	 * if in the resize areas
	 */
	public void mouseMoved(MouseEvent e) {

		int mx = e.getX();
		int my = e.getY();
		// Corners are tested before edges, so a point within 5 pixels of two edges picks the
		// diagonal, e.g. (2,2) gives NW; the interior falls through to 0, which means move.
		if ((mx < 5) && (my < 5)) { //NW
			setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			sizeDir = RESIZE_NW;
		} else if ((mx < 5) && (my > height - 5)) { //SW
			setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
			sizeDir = RESIZE_SW;
		} else if ((mx > width - 5) && (my < 5)) { //NE
			setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
			sizeDir = RESIZE_NE;
		} else if ((mx > width - 5) && (my > height - 5)) { //SE
			setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			sizeDir = RESIZE_SE;
		} else if ((mx < 5)) { //W
			setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			sizeDir = RESIZE_W;
		} else if ((my < 5)) { //N
			setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			sizeDir = RESIZE_N;
		} else if ((my > height - 5)) { //S
			setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			sizeDir = RESIZE_S;
		} else if ((mx > width - 5)) { //E
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			sizeDir = RESIZE_E;
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			sizeDir = 0;
		}
	}

	/**
	 * On a release, set size back to false
	 */
	public void mouseReleased(MouseEvent e) {
		// Clearing sizeDir and reapplying the bounds ends the resize, and flushing the focus image
		// makes the next paint rebuild it at the final size.
		sizeDrag = false;
		sizeDir = 0;
		setBounds(x, y, width, height);
		if (focusImage != null) {
			focusImage.flush();
			focusImage = null;
		}
	}

	public void mousePressed(MouseEvent e) {
		// Records the grab point that mouseDragged passes to drag.
		sizeDrag = true;
		requestFocus();
		dragX = e.getX();
		dragY = e.getY();
	}

	/**
	 * Detect a double click
	 */
	public void mouseClicked(MouseEvent e) {
		// Only a double click starts the thread, so listeners never run on the event thread.
		if (e.getClickCount() > 1) {
			new Thread(this, THREAD_FIRE_ACTION_EVENT).start();
		}
		sizeDrag = false;
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void focusGained(FocusEvent e) {
		repaint();
	}

	public void focusLost(FocusEvent e) {
		repaint();
	}

	public boolean isFocusTraversable() {
		return true;
	}

	public Node getNode() {
		return node;
	}

	public String getTitle() {
		// The description is filled lazily from the ObjectNode title, or "????" without one,
		// through setNodeDescription so it is truncated and wrapped.
		if (nodeDescription == null) {
			if (objectNode != null) {
				setNodeDescription(objectNode.getTitle());
			} else {
				setNodeDescription("????");
			}
		}
		return nodeDescription;
	}

	public boolean isDraft() {
		return isDraft;
	}

	public void run() {
		// The thread name selects the operation; threads with any other name do nothing here.
		String operation = Thread.currentThread().getName();
		if (operation.equals(THREAD_FIRE_ACTION_EVENT)) {
			if (objectNode != null) {
				objectNode.fireActionEvent();
			}
			if (listeners != null) {
				// One event, with source this and an empty command, is shared by all listeners in
				// the order they were added.
				ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
				for (int i = 0; i < listeners.size(); i++) {
					((ActionListener) listeners.elementAt(i)).actionPerformed(event);
				}
			}
		}
	}

	public void addActionListener(ActionListener listener) {
		if (listeners == null) {
			listeners = new Vector(1);
		}
		listeners.addElement(listener);
	}

	public Object getDraftObject() {
		return objectNode.getDraftObject();
	}

	public Object getObject() {
		if (objectNode != null) {
			return objectNode.getObject();
		}
		return null;
	}

	public String toString() {
		return getTitle();
	}

	protected void refreshProperties() {
		// Failures while reading the properties, such as a missing or mistyped value, are
		// swallowed and the previous colours are kept.
		try {
			setBackground((Color) PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_COLOR));
			setForeground((Color) PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_TEXT_COLOR));
		} catch (Exception e) {
		}
	}

	/**
	 * Method used to set a formated node description
	 */
	private void setNodeDescription(String description) {
		try {
			// Long text is cut to the property length and given "...", e.g. a limit of 10 turns a
			// 14-character title into 13 characters; a null description throws here and is only
			// logged.
			int propLength = PropertySystem.getInt(PROPERTY_VISIO_TEXT_LENGTH);
			if (description.length() > propLength) {
				description = description.substring(0, propLength);
				description += "...";
			}
			nodeDescription = description;
			// Wrapping is skipped while width is 0; the text is kept and wrapped on the next size
			// change.
			if (width > 0) {
				nodeDescriptionArray = Text.formatStringLines(description, width / charWidth);
				if (objectNode != null) {
					objectNode.setNodeDescriptionArray(nodeDescriptionArray);
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/**
	 * Set a status message
	 */
	private void setStatus(String status) {
		// The status goes to the nearest parent default window, or else to the main window
		// instance.
		if (parentWin == null) {
			parentWin = GUISystem.getParentDefWin(this);
		}
		if (parentWin == null) {
			parentWin = MainWindow.getInstance();
		}
		if (parentWin != null) {
			parentWin.setStatus(status);
		}
	}

	public Vector getCountryList() {
		return objectNode.getCountryList();
	}

	public int getDocClass() {
		return objectNode.getDocClass();
	}

	protected void setRoot(boolean root_) {
		root = root_;
	}

	protected boolean getRoot() {
		return root;
	}

	/**
	 * Get the appropriate column data, for row display
	 */
	public Object getColumnData(int column) {
		// Column 0 gives the node indicator as a string and column 1 the description; any other
		// column gives null.
		Object retObject = null;

		switch (column) {
			case 0 : // node id
				retObject = "" + node.getInd();
				break;
			case 1 : // node description
				retObject = nodeDescription;
				break;
			default :
				break;
		}

		return retObject;
	}

	public void setTailNodeTextY(int y_) {
		tailNodeTextY = y_;
	}

	public int getTailNodeTextY() {
		return tailNodeTextY;
	}

	/**
	 * Get the object node
	 */
	protected ObjectNode getObjectNode() {
		return objectNode;
	}

	/**
	 * Set the object node
	 */
	protected void setObjectNode(ObjectNode objectNode_) {
		// The previous ObjectNode resumes painting itself, while the new one stops because this
		// component paints for it; resetting oldBounds makes the next move record the new position
		// as the old one.
		if (objectNode != null) {
			objectNode.setPaint(true);
		}
		nodeDescriptionArray = objectNode_.getNodeDescriptionArray();
		objectNode = objectNode_;
		root = objectNode.getRoot();
		focusImage = null;
		nodeDescription = objectNode.getTitle();
		oldBounds.x = -1;
		oldBounds.y = -1;
		objectNode.setPaint(false);
		objectNode.setComponentNode(this);
		setNode(objectNode.getNode());
	}

	protected void setVisioPanel(VisioPanel visioPanel_) {
		visioPanel = visioPanel_;
	}

	/**
	 * Build an image with a dotted yellow border, used to mark the node
	 */
	private void createFocusImage() {
		Dimension prefSize = getSize();
		// The image holds one ARGB int per pixel, and unset zeros stay transparent.
		if (prefSize.height < 0) {
			return;
		}
		int i = 0;
		MemoryImageSource imgSource = null;
		int[] imgBytes = new int[prefSize.width * prefSize.height];
		int yellow = 0xffffff9c;

		//top/bottom
		for (i = 0; i < prefSize.width; i += 2) {
			imgBytes[i] = yellow;
			imgBytes[i + prefSize.width * (prefSize.height - 1)] = yellow;
		}
		//left hand edge/right hand edge
		for (i = 0; i < prefSize.height * (prefSize.width - 1); i += prefSize.width * 2) {
			imgBytes[i] = yellow;
			imgBytes[i + prefSize.width - 1] = yellow;
		}

		// The scan size equals the width, so the rows lie back to back in the array.
		imgSource = new MemoryImageSource(prefSize.width, prefSize.height, imgBytes, 0, prefSize.width);
		focusImage = createImage(imgSource);
	}

	/**
	 * Determine if the node is being dragged
	 */
	public boolean getSizeDrag() {
		// True from mouse press until release or click.
		return sizeDrag;
	}

}
