package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.base.EdgeReturnDisplayRec;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JViewport;

/**
 * Canvas for the flow editor. Nodes and edges are drawn by hand in paint; the only child component
 * is the single ComponentNode that follows the focused node.
 */
public class VisioPanel extends Container
	implements MouseMotionListener, MouseListener, PropertyListener,
	AvalonConst, Runnable, AppConst {
	
	private static final String
		THREAD_FIRE_NODE_FOCUS_RECEIVED="FIREFOCUS";
	
	private Vector
		listeners=null,
		visibleEdges=new Vector(1,1),
		visibleObjectNodes=new Vector(1,1),
		focusEdgeGroups=new Vector(1,1),
		edgeReturns=new Vector(1,1),
		objectNodes=null;

	/**
	 * Fixed size, so an enclosing viewport always sees a 9999 by 9999 area to scroll over.
	 */
	private Dimension
		prefSize=new Dimension(9999,9999);

	private int
       nodeWidth=100,
       nodeHeight=100,
	   gridSize=10;
	
	private boolean
		paintGrid=false,
		paintEdgeTitle=false;
	
	
	private ObjectNode
		focusNode=null;
	private Symptom
		symptom=null;
		
	private ComponentNode
		componentNode=null;
		
	private JViewport
		parentViewport=null;
	
	private Point
		newScrollPt=new Point(0,0);
		
	private int
		edgeTitleY[]=null,
		lengthEdgeText=50;
	
	private Color
		gridColor=null,
		edgeFocusColor=null,
		edgeColor=null,
		edgeReturnColor=null;
	
	public VisioPanel() {
		super();
		
		initialize();
	}
	
	/**
	 * The seven property ids registered here must match the ones removed in free(), or the panel
	 * stays registered after it is freed.
	 */
	private void initialize() {
		objectNodes=new Vector(1,1);
		
		//properties
		PropertySystem.addPropertyListener(PROPERTY_GRID_COLOR,this);
		PropertySystem.addPropertyListener(PROPERTY_VISIO_TEXT_LENGTH,this);
		PropertySystem.addPropertyListener(PROPERTY_EDGE_FOCUS_COLOR,this);
		PropertySystem.addPropertyListener(PROPERTY_EDGE_RETURN_COLOR,this);
		PropertySystem.addPropertyListener(PROPERTY_EDGE_COLOR,this);
		PropertySystem.addPropertyListener(PROPERTY_FLOW_FILTER,this);
		PropertySystem.addPropertyListener(PROPERTY_FLOW_BACKGROUND_COLOR,this);
		
		// With no layout manager, the ComponentNode keeps whatever bounds and location it is
		// given.
		setLayout(null);
		setBackground((Color)PropertySystem.get(PROPERTY_FLOW_BACKGROUND_COLOR));
		
		gridColor=(Color)PropertySystem.get(PROPERTY_GRID_COLOR);
		edgeFocusColor=(Color)PropertySystem.get(PROPERTY_EDGE_FOCUS_COLOR);
		edgeColor=(Color)PropertySystem.get(PROPERTY_EDGE_COLOR);
		edgeReturnColor=(Color)PropertySystem.get(PROPERTY_EDGE_RETURN_COLOR);
		
		lengthEdgeText=PropertySystem.getInt(PROPERTY_VISIO_TEXT_LENGTH);
		
		//listeners 
		addMouseListener(this);
		addMouseMotionListener(this);
		
	}
	
	/**  Method is used to add Node into entity. */
	public ObjectNode addNode(Node rec) {
		ObjectNode objectNode=new ObjectNode(symptom,rec);
		
		addObjectNode(objectNode);
		
		resetFilter();
		
		return objectNode;
	}
	/**  Adds a vector of Nodes to display. */
	public Vector addNodes(Vector recs) {
		ObjectNode objectNode=null;
		Vector retVector=new Vector(1);
		
		if(recs!=null && recs.size()>0) {
			int less_size=recs.size();
			
			for(int i=0; i<less_size; i++) {
				objectNode=new ObjectNode(symptom,(Node)recs.elementAt(i));
				addObjectNode(objectNode);
				retVector.addElement(objectNode);
			}
		}
		resetFilter();
		return retVector;
	}
	
	/** Method adds single objectnode. */
	private void addObjectNode(ObjectNode objectNode) {
		try {
			FlowEditorFilter filter=(FlowEditorFilter)PropertySystem.get(PROPERTY_FLOW_FILTER);
			
			Rectangle rect=objectNode.getNodeBounds();
			if(rect.width==0) rect.width=100;
			if(rect.height==0) rect.height=100;
			
			objectNode.setSize(rect.width,rect.height);
			
			if(symptom!=null && symptom.getRootNode()==objectNode.getNode()){
				objectNode.setRoot(true);
			}
			objectNodes.addElement(objectNode);
			
			objectNode.setVisible(filter.showCountry(objectNode.getCountryList()) && filter.showDocClass(objectNode.getDocClass()));
			
			if(objectNode.getVisible())  visibleObjectNodes.addElement(objectNode);
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
		}
	}
	private void addObjectNodes(Vector objectNodeVec) {
		if(objectNodeVec!=null && objectNodeVec.size()>0) {
			int less_size=objectNodeVec.size();
			
			for(int i=0; i<less_size; i++) {
				addObjectNode((ObjectNode)objectNodeVec.elementAt(i));
			}
		}
		
	}

	/**
	 * Adds the nodes read for this symptom to any already held; nothing is cleared first.
	 */
	protected void setSymptom(Symptom symptom) {
		this.symptom=symptom;
		addObjectNodes(VisioPanelReader.readNodeData(symptom));
		resetFilter();
	}
	
	/**
	 * The group is shown only when both end nodes exist and are visible. The contains check keeps
	 * it from being listed twice, and refreshEdgeReturns then rebuilds the return edges from the
	 * new list.
	 */
	protected void addEdgeGroup(EdgeGroup e) {
		ObjectNode tailObjectNode=tailObjectNodeFromEdgeGroup(e);
		ObjectNode headObjectNode=headObjectNodeFromEdgeGroup(e);
		
		if(tailObjectNode!=null && headObjectNode!=null  && (tailObjectNode.getVisible() &&
			headObjectNode.getVisible())) {
			try {
				if(!visibleEdges.contains(e))
					visibleEdges.addElement(e);
			} catch(Exception e2) {
				visibleEdges.addElement(e);
			}
			refreshEdgeReturns();
		} else {
			GUISystem.printBox(STR_INFO,STR_EDGE_JUST_ADDED_FILTERED_OUT);
		}
	}
	public Dimension getPreferredSize() {
		return this.prefSize;
	}
	public Dimension getMinimumSize() {
		return this.prefSize;
	}
	public void componentShown(ComponentEvent e) {}
	public void componentHidden(ComponentEvent e) {}
	
	public void update(Graphics g) {}
	
	/**
	 * Order matters: grid first, then edges, then nodes so they cover the edge ends, and the child
	 * ComponentNode last so it stays on top. Grid lines start one gridSize in, so none is drawn on
	 * the top or left border.
	 */
	public void paint(Graphics g) {
		Dimension size=getSize();
		
		
		if(paintGrid) {
			g.setColor(gridColor);
			for(int x=gridSize; x<size.width; x+=gridSize) {
				g.drawLine(x,0,x,size.height);
			}
			for(int y=gridSize; y<size.height; y+=gridSize) {
				g.drawLine(0,y,size.width,y);
			}
		}
		
		paintEdges(g);
		paintNodes(g);
		
		super.paint(g);
	}

	public boolean getPaintGrid() {
		return this.paintGrid;
	}
	/** Method paints list of nodes. */
	private void paintNodes(Graphics g) {
		if(objectNodes!=null) {
			int less_size=visibleObjectNodes.size();
			//draws only those within the clip
			Rectangle clip=(Rectangle)g.getClip();
			for(int i=0; i<less_size; i++) {
				ObjectNode onode=(ObjectNode)visibleObjectNodes.elementAt(i);
				if(clip==null || onode.isInClip(clip))
					((ObjectNode)visibleObjectNodes.elementAt(i)).paint(g);
			}
		}
	}
	
	/** Use method to toggle whether or not editor display grid. */
	public void setPaintGrid(boolean paintGrid) {
		this.paintGrid=paintGrid;
		repaint();
	}
	
	/** Method paints edges.
	 * Foreach edge object, retrieve
	 * each of tail and head nodes. Place edge
	 * between them by drawing lines. It basically
	 * paints into a box that is related to the tail and
	 * head nodes coordinates. */
	public void paintEdges(Graphics g) {
		if(visibleEdges.size()>0) {
			//normal
			int i=0,
				less_size=visibleEdges.size();
			EdgeGroup edgeGroup=null;
			ObjectNode tailObjectNode=null;
 			
			resetEdgeTitleY(less_size);
			
			g.setColor(edgeColor);
			
			// Every tail's title position is cleared here, so title stacking starts again on each
			// paint.
			if(paintEdgeTitle) {
				for(; i<less_size; i++) {
					edgeGroup=(EdgeGroup)visibleEdges.elementAt(i);
					
					tailObjectNode=tailObjectNodeFromEdgeGroup(edgeGroup);
					if(tailObjectNode!=null) tailObjectNode.setEdgeTitleY(0);
				}
			}
			
			for(i=0; i<less_size; i++) {
				edgeGroup=(EdgeGroup)visibleEdges.elementAt(i);
				if(edgeGroup.valid())
					paintSingleEdgeGroup(g, edgeGroup.getHeadNode(),
						edgeGroup.getTailNode(), edgeGroup.getEdges(),
						edgeGroup,true);
			}
		}
		
		if(focusEdgeGroups.size()>0) {
			//focus
			int i=0,
				less_size=focusEdgeGroups.size();
			EdgeGroup edgeGroup=null;
			
			g.setColor(edgeFocusColor);
			
			for(; i<less_size; i++) {
				edgeGroup=(EdgeGroup)focusEdgeGroups.elementAt(i);
				if(edgeGroup.valid())
						paintSingleEdgeGroup(g, edgeGroup.getHeadNode(),
							edgeGroup.getTailNode(), edgeGroup.getEdges(),
							edgeGroup,false);
			}
		}
		
		
		if(edgeReturns.size()>0) {
			//returns
			int i=0,
				less_size=edgeReturns.size();
			EdgeReturnDisplayRec edgeReturn=null;
			
			g.setColor(edgeReturnColor);
			
			for(; i<less_size; i++) {
				edgeReturn=(EdgeReturnDisplayRec)edgeReturns.elementAt(i);
				paintSingleEdgeGroup(g,edgeReturn.getHeadNode(),
					edgeReturn.getTailNode(), null, null, false);
			}
		}
		
	}
	
	/** Method empties Y location. Used
	 * for where to paint the title with attached edge
	 * collections. */
	private void resetEdgeTitleY(int size) {
		edgeTitleY=new int[size];
		for(int i=0; i<size; i++) {
			edgeTitleY[i]=0;
		}
	}
	private int getEdgeGroupIndex(EdgeGroup edgeGroup) {
		return visibleEdges.indexOf(edgeGroup);
	}
	/** Method draws the elbowed lines of an edge from the head node to the tail node. */
	private void paintSingleEdgeGroup(Graphics g, Node headNode, Node tailNode, Vector edgeVec, EdgeGroup edgeGroup, boolean paintTitles) {
		

		boolean
			drawEdge=false;
		Point
			startElbow=new Point(0,0),
			startMidElbow=new Point(0,0),
			stopMidElbow=new Point(0,0),
			stopElbow=new Point(0,0);
		int 
			xHalfPoint=0,
			yHalfPoint=0;
		String
			text=null;
		int
			i=0,
			less_size=0;
		Rectangle
			clipRect=(Rectangle)g.getClip();
		
		if(headNode!=null && tailNode!=null) {
			// The bends sit 10 px below the head's bottom edge and 10 px above the tail's top
			// edge.
			startElbow.y=headNode.getYPos()+headNode.getHeight()+10;
			startElbow.x=headNode.getXPos()+(headNode.getWidth()/2);
			
			stopElbow.y=tailNode.getYPos()-10;
			stopElbow.x=tailNode.getXPos()+(tailNode.getWidth()/2);
			
			xHalfPoint=Math.abs(startElbow.x-stopElbow.x);//reduce base width for mid elbow points
			yHalfPoint=Math.abs(startElbow.y-stopElbow.y);

			if(stopElbow.x<startElbow.x) {
				startMidElbow.x=startElbow.x-xHalfPoint;
			} else {
				startMidElbow.x=stopElbow.x-xHalfPoint;
			}
			startMidElbow.y=startElbow.y;
			
			stopMidElbow.y=stopElbow.y;
			stopMidElbow.x=startMidElbow.x;
			
			//test whether edge lives in paint rectangle
			if(clipRect!=null && !(clipRect.contains(startElbow) || clipRect.contains(stopElbow) ||
				clipRect.contains(startMidElbow) || clipRect.contains(stopMidElbow))) {
				drawEdge=false;
			} else {
				drawEdge=true;
			}
			
			if(drawEdge) {
				g.drawLine(startElbow.x,headNode.getYPos()+headNode.getHeight(),
					startElbow.x,startElbow.y);
				
				g.drawLine(startElbow.x,startElbow.y,
					startMidElbow.x,startMidElbow.y);
				
				g.drawLine(startMidElbow.x,startMidElbow.y,
					stopMidElbow.x,stopMidElbow.y);
				
				g.drawLine(stopMidElbow.x,stopMidElbow.y,
					stopElbow.x,stopElbow.y);
				
				g.drawLine(stopElbow.x,stopElbow.y,
					stopElbow.x,tailNode.getYPos());
				
				//print tail edge description
				ObjectNode tailObjectNode=null;
				if(edgeGroup!=null && paintEdgeTitle && paintTitles && edgeVec!=null && edgeVec.size()>0 && (tailObjectNode=tailObjectNodeFromEdgeGroup(edgeGroup))!=null) {
	
					int positionY=tailObjectNode.getEdgeTitleY(),
						rowHeight=GUISystem.getRowHeight();
					
					// A title position of zero means nothing has been written for this tail yet,
					// so text starts at the lower bend. Each line moves up by one row height, and
					// the final position is stored on the tail node so the next group into the
					// same tail stacks above it.
					if(positionY==0) positionY=stopElbow.y;
					less_size=edgeVec.size();
					
					for(; i<less_size; i++) {
						if(((PersistentRec)edgeVec.elementAt(i)).valid()){
							text=edgeVec.elementAt(i).toString();
							
							if(text!=null) {
								// For example, with a limit of 50 a 60-character text is drawn as
								// 50 characters plus "...".
								if(text.length()>lengthEdgeText) {
									text=new StringBuffer(text.substring(0,lengthEdgeText)).append("...").toString();
								}
								g.drawString(text,stopElbow.x+3,positionY-10);
								positionY-=rowHeight;
							}
							
							
						}
					}
					
					tailObjectNode.setEdgeTitleY(positionY);
				}
				
				// The icon is drawn 5 px left of the line and 10 px above the tail node, at the
				// arrival end.
				g.drawImage(ImageSystem.getImageIcon(this,ImageSystem.NODE_ARROW_DOWN).getImage(),stopElbow.x-5,tailNode.getYPos()-10,this);
			}
		}

	}
	
	/** When a node gains focus, its head edge groups are
	 * painted in the focus color and listeners are notified. */

	private void focusGained() {
		// Clearing the old vector first also empties any other reference that holds it.
		Vector edgeGroups=AvalonUtil.getHeadEdgeGroups(focusNode.getNode(), symptom);
		focusEdgeGroups.removeAllElements();
		focusEdgeGroups=edgeGroups;
		
		
		//toggle events
		new Thread(this,THREAD_FIRE_NODE_FOCUS_RECEIVED).start();
		
		repaint();
		revalidate();
	}
	
	/** Method for determining the number of edge groups there are. 
	 * @return The number of visible edge groups. */
	protected int getEdgeGroupCount() {
		if(visibleEdges!=null) return visibleEdges.size();
		else return 0;
	}
	
	/** Method for determining how many node visual aids there are. 
	 * @return One more than the number of painted nodes. */
	protected int getNodeCount() {
		int count=1;
		int less_size=objectNodes.size();
		for(int i=0; i<less_size; i++) {
			if(((ObjectNode)objectNodes.elementAt(i)).getPaint()) count++;
		}
		return count;
	}
	
	public void removeAll() {
		super.removeAll();
		objectNodes.removeAllElements();
		visibleObjectNodes.removeAllElements();
		visibleEdges.removeAllElements();
		edgeReturns.removeAllElements();
		focusEdgeGroups=new Vector(1,1);
		componentNode=null;
		revalidate();
	}
	
	public void addVisioListener(VisioListener listener) {
		if(listeners==null)
			listeners=new Vector(1);
		
		listeners.addElement(listener);
	}
	public void removeVisioListener(VisioListener ob) {
		if(listeners!=null)
			listeners.removeElement(ob);
	}
	
	/** Fires node focus received event.
	 * @see listeners */
	private void fireNodeFocusReceived() {
		if(listeners!=null) {
			int less_size=listeners.size();
			
			for(int i=0; i<less_size; i++) {
				((VisioListener)listeners.elementAt(i)).nodeFocusReceived(focusNode);
			}
		}
	}
	
	public void run() {
		String
			operation=Thread.currentThread().getName();
		
		// A thread with any other name does nothing.
		if(operation.equals(THREAD_FIRE_NODE_FOCUS_RECEIVED)) {
			fireNodeFocusReceived();
		}
	}
	
	/** Method for getting vector that contains
	 * all the nodes. Without filter. 
	 * @return returnVec The node vector.
	 */
	protected Vector getNodes() {
		// An empty panel gives null, not an empty vector.
		Vector returnVec=null;
		if(objectNodes.size()>0) {
			returnVec=new Vector(objectNodes.size());
			
			int less_size=objectNodes.size();
			for(int i=0; i<less_size; i++) {
				returnVec.addElement(((ObjectNode)objectNodes.elementAt(i)).getNode());
			}
			
			return returnVec;
		} else return null;
	}

	/** Method for a vector of object nodes from this panel. 
	 * @return objectNodes Display objects.
	 */
	protected Vector getObjectNodes() { return objectNodes; }
	
	/**
	 * Node properties are refreshed for every change type. Types 123 and 122 are read again from
	 * PropertySystem, while the others take the passed value.
	 */
	public void propertyChanged(int type, Object value) {
		refreshComponentProperties();
	
		if(type==PROPERTY_GRID_COLOR) {
			this.gridColor=(Color)PropertySystem.get(PROPERTY_GRID_COLOR);
		} else if(type==PROPERTY_VISIO_TEXT_LENGTH) {
			this.lengthEdgeText=PropertySystem.getInt(PROPERTY_VISIO_TEXT_LENGTH);
		} else if(type==PROPERTY_EDGE_FOCUS_COLOR) {
			this.edgeFocusColor=(Color)value;
		} else if(type==PROPERTY_EDGE_COLOR) {
			this.edgeColor=(Color)value;
		} else if(type==PROPERTY_EDGE_RETURN_COLOR) {
			this.edgeReturnColor=(Color)value;
		} else if(type==PROPERTY_FLOW_BACKGROUND_COLOR) {
			this.setBackground((Color)value);
		} else if(type==PROPERTY_FLOW_FILTER) {
			resetFilter();
		}
		
		invalidate();
		revalidate();
	}
	
	/** Method for refreshing the properties of the object nodes
	 * and the component node. */
	private void refreshComponentProperties() {
		try {
			for(int i=0,less_size=objectNodes.size(); i<less_size; i++) {
				((ObjectNode)objectNodes.elementAt(i)).refreshProperties();
			}
			
			if(componentNode!=null) {
				componentNode.refreshProperties();
			}
			
			revalidate();
		} catch(Exception e) {
			
		}
	}

	/** Method for determining whether to paint edge title. 
	 * @return paintEdgeTitle Whether to paint edge text. */

	public boolean getPaintTitles() { return this.paintEdgeTitle; }
	/** Method for setting whether editor takes time to paint 
	 * edge text or not. 
	 * @param paintTitles Whether to paint edge text.
	 */
	public void setPaintTitles(boolean paintTitles) { this.paintEdgeTitle=paintTitles; repaint(); }
	


	protected void printToPrinter(PrintJob printJob) {
		Dimension d = getSize();
		Dimension pageSize = printJob.getPageDimension();
				
		int x=15,y=90;
		
		Graphics g;
		Image image=createImage(d.width,d.height);
		
		//Paint image first.
		paint(image.getGraphics());
		
		// The whole panel is rendered once into an off-screen image. Each getGraphics call starts
		// a new page, and dispose ends that page.
		for(; y<d.height; y+=pageSize.height) {
			for(x=0; x<d.width; x+=pageSize.width) {
				g = printJob.getGraphics(); 
				g.translate(x-x*2,y-y*2);
				g.drawImage(image,0,0,this);
				g.translate(0, 0);
				g.dispose();
			}
		}
		image.flush();
		image=null;
		System.gc();
	}
	
	/**
	 * After this loop each node in objectNodes that the filter shows is marked painted and listed
	 * in visibleObjectNodes. Both the head and tail groups of each node are scanned, so a group
	 * reaches resetFilterOnEdges twice, once through each of its ends.
	 */
	protected void resetFilter() {
		
		try {
			FlowEditorFilter filter=(FlowEditorFilter)PropertySystem.get(PROPERTY_FLOW_FILTER);
			
			visibleObjectNodes.removeAllElements();
			visibleEdges.removeAllElements();
			
			if(componentNode!=null){
				componentNode.setVisible(false);
			}
			
			for(int i=0,less_size=objectNodes.size(); i<less_size; i++) {
				ObjectNode oNode=(ObjectNode)objectNodes.elementAt(i);
				// setPaint(true) applies the filter of property 127 and the node's validity itself.
				oNode.setPaint(true);
	
				if(oNode.getPaint()) {
					visibleObjectNodes.addElement(oNode);
	
					resetFilterOnEdges(AvalonUtil.getHeadEdgeGroups(oNode.getNode(), symptom));
					resetFilterOnEdges(AvalonUtil.getTailEdgeGroups(oNode.getNode(), symptom));
				}
			}
			
			refreshEdgeReturns();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void resetFilterOnEdges(Vector edgeGroups) {
		if(edgeGroups!=null && edgeGroups.size()>0) {
			int less_size=edgeGroups.size();
			ObjectNode tailObject=null,
				headObject=null;
			
			for(int i=0; i<less_size; i++) {
				tailObject=tailObjectNodeFromEdgeGroup((EdgeGroup)edgeGroups.elementAt(i));
				headObject=headObjectNodeFromEdgeGroup((EdgeGroup)edgeGroups.elementAt(i));

				// When both end nodes are known, the group is shown only if both are painted. When
				// an end has no ObjectNode, the group is shown anyway.
				if(tailObject!=null && headObject!=null) {
					if(tailObject.getPaint() && headObject.getPaint()) {
						try {
							if(!visibleEdges.contains(edgeGroups.elementAt(i))) {
								visibleEdges.addElement(edgeGroups.elementAt(i));
							
							}
						} catch(Exception e) {
							visibleEdges.addElement(edgeGroups.elementAt(i));
						}
					}
				} else {
					if(!visibleEdges.contains(edgeGroups.elementAt(i))) {
						visibleEdges.addElement(edgeGroups.elementAt(i));
					}
				}
			}
		}
	}
	/**
	 * Matches by object identity and returns the first hit, or null when no node holds the tail.
	 */
	private ObjectNode tailObjectNodeFromEdgeGroup(EdgeGroup edgeGroup) { 
		ObjectNode returnNode=null;
		Vector objectNodes=getObjectNodes();
		
		int less_size=objectNodes.size();
		for(int i=0; returnNode==null && i<less_size; i++) {
			if(((ObjectNode)objectNodes.elementAt(i)).getNode()==edgeGroup.getTailNode()) {
				returnNode=(ObjectNode)objectNodes.elementAt(i);
			}
		}
		
		return returnNode;
	}
	private ObjectNode headObjectNodeFromEdgeGroup(EdgeGroup edgeGroup) { 
		ObjectNode returnNode=null;
		Vector objectNodes=getObjectNodes();
		
		int less_size=objectNodes.size();
		for(int i=0; returnNode==null && i<less_size; i++) {
			if(((ObjectNode)objectNodes.elementAt(i)).getNode()==edgeGroup.getHeadNode()) {
				returnNode=(ObjectNode)objectNodes.elementAt(i);
			}
		}
		return returnNode;
	}
	/**
	 * Container has no revalidate of its own. This one only repaints and marks the layout invalid.
	 */
	public void revalidate() {
		repaint();
		invalidate();
	}
	public void mousePressed(MouseEvent e) {
		processMouseClick(e);
	}
	/**
	 * A press on empty space leaves the focus and the focus edges unchanged.
	 */
	public void processMouseClick(MouseEvent e) {
		Point pt=new Point(e.getX(),e.getY());
		ObjectNode node=objectNodeFromPoint(pt);
		if(node!=null) {
			focusNode=node;
			setComponentNode(focusNode);
			componentNode.requestFocus();
			focusGained();
		}
	}
	public void mouseClicked(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseMoved(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	
	/** Method for getting visual nodes from
	 * a particular point. Method loops through
	 * each and every visual node. When it contains the
	 * mouse point then it is selected. 
	 * @param pt The visual representation of where the mouse
	 * is clicked.
	 * @return returnNode Display friendly object.
	 * @see ObjectNode#containsPoint
	 */ 
	private ObjectNode objectNodeFromPoint(Point pt) {
		// List order decides overlaps: the first visible node that contains the point wins.
		int i=0;
		ObjectNode returnNode=null;
		//only visible nodes are considered
		if(visibleObjectNodes!=null) {
			int less_size=visibleObjectNodes.size();
	
			for(; returnNode==null && i<less_size; i++) {
				if(((ObjectNode)(visibleObjectNodes.elementAt(i))).containsPoint(pt)) {
					returnNode=((ObjectNode)(visibleObjectNodes.elementAt(i)));
				}
			}
		}	
		return returnNode;
	}
	
	/**
	 * The first call creates the single ComponentNode, adds it as a child and records the parent
	 * viewport. The cast means the panel must sit directly in a JViewport. Later calls only
	 * retarget the node, and its bounds are set only on creation.
	 */
	private void setComponentNode(ObjectNode objectNode) {
		if(componentNode==null) {
			
			componentNode=new ComponentNode(objectNode);
			super.add(componentNode);
			parentViewport=(JViewport)getParent();
			componentNode.setVisioPanel(this);
			componentNode.setVisible(true);
			componentNode.setBounds(objectNode.getNodeBounds());
		} else {
			componentNode.setObjectNode(objectNode);
		}
		if(componentNode!=null) {
			componentNode.requestFocus();
		}
		componentNode.setVisible(true);
	}
	
	/** Ensures that viewport caters for scrolling to 
	 * a specific location in editor. 
	 * @param bounds Generally the bounds of an object
	 * on editor that should be visible. */
	protected void ensureVisible(Rectangle bounds) {
		Rectangle viewBounds=parentViewport.getViewRect();
		
		newScrollPt.x=viewBounds.x;
		newScrollPt.y=viewBounds.y;
		
		if(viewBounds.x+viewBounds.width<bounds.x) {
			newScrollPt.x=bounds.x;
		} else if(viewBounds.x>bounds.x) {				//move x to left
			newScrollPt.x=bounds.x;
		} else if(viewBounds.x+viewBounds.width < bounds.x+bounds.width) { //move x more right
			newScrollPt.x+=(bounds.x+bounds.width)-(viewBounds.x+viewBounds.width);
		}
		
		if(viewBounds.y+viewBounds.height<bounds.y) {
			newScrollPt.y=bounds.y;
		} else if(viewBounds.y>bounds.y) {
			newScrollPt.y=bounds.y;
		} else if(viewBounds.y+viewBounds.height<bounds.y+bounds.height) {
			newScrollPt.y+=(bounds.y+bounds.height)-(viewBounds.y+viewBounds.height);
		}
		
		parentViewport.setViewPosition(newScrollPt);
	}
	
	/** Method for removing the selected node from editor.
	 * Invalidates the node and hides it. 
	 * @param objectNode The Display node to remove from graph. */
	public void remove(ObjectNode objectNode) {
		// The node is only hidden: it stays in objectNodes and keeps its record, marked with
		// status 3. The ComponentNode must already exist.
		objectNode.getNode().updateRecStatus(PersistentRec.REC_DELETE);
		
		visibleObjectNodes.removeElement(objectNode);
		
		componentNode.setVisible(false);
	}
	
	/**  This method frees editor. */
	public void free() {
		//properties
		PropertySystem.removePropertyListener(PROPERTY_GRID_COLOR,this);
		PropertySystem.removePropertyListener(PROPERTY_VISIO_TEXT_LENGTH,this);
		PropertySystem.removePropertyListener(PROPERTY_EDGE_FOCUS_COLOR,this);
		PropertySystem.removePropertyListener(PROPERTY_EDGE_RETURN_COLOR,this);
		PropertySystem.removePropertyListener(PROPERTY_EDGE_COLOR,this);
		PropertySystem.removePropertyListener(PROPERTY_FLOW_FILTER,this);
		PropertySystem.removePropertyListener(PROPERTY_FLOW_BACKGROUND_COLOR,this);
		
	}
	/** Method for refreshing the edge return
	 * data container elements. This is used
	 * when edges or nodes added so that it
	 * reflects changes. */
	protected void refreshEdgeReturns() {
		// Each valid edge with a return node, inside a valid visible group, gives one return
		// record. An exception on one edge is printed, and the remaining edges are still
		// processed.
		int i=0,less_size=visibleEdges.size();
		Vector edgeVec=null;
		EdgeGroup edgeGroup=null;
		edgeReturns.removeAllElements();
		
		for(; i<less_size; i++) {
			edgeGroup=(EdgeGroup)visibleEdges.elementAt(i);
			if(edgeGroup.valid()){
				int k=0,secondSize=0;
				edgeVec=edgeGroup.getEdges();
				secondSize=edgeVec.size();
				
				for(k=0 ;k<secondSize; k++) {
					try{
						if(((Edge)edgeVec.elementAt(k)).getReturnNode()!=null && ((Edge)edgeVec.elementAt(k)).valid()) {
							edgeReturns.addElement(new EdgeReturnDisplayRec((Edge)edgeVec.elementAt(k),edgeGroup));
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	public void mouseDragged(MouseEvent e) {
		if(componentNode!=null) {
			// The ComponentNode's top-left corner follows the pointer.
			componentNode.setLocation(e.getX(),e.getY());
		}
	}
}
