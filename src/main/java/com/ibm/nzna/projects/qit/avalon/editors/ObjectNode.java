package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.OAObject;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This is the drawn form of a flow Node. Its shape depends on the node type, its question, action
 * or symptom is read lazily, and it is rebuilt after a save.
 */
public class ObjectNode implements OASaveListener, FlowNode, AppConst, AvalonConst, MultiListRow
{
	private Point locationBeginPoint = new Point(0,0);
	private Point locationEndPoint = new Point(0,0);
	private Node node = null;
	private Rectangle nodeBounds = null;
	private String[] nodeDescriptionArray = null;
	private char[] nodeIndArray = null;
	private char[] draftArray = Str.getStr(STR_DRAFT).toCharArray();
	private FontUtil fontUtil = null;
	private Vector listeners = null;
	/*
	* Determines if the contents of the node are draft and not active
	*/
	private boolean isDraft = false;
	/*
	* Represents the question, action or symptom in the node
	*/
	private Object oaObject = null;
	/*
	* The parent window
	*/
	private AppDefaultWin parentWin = null;
	private String nodeDescription = null;
	private FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(FontSystem.defaultFont);
	private int charWidth = fm.stringWidth("li");
	private boolean root = false;
	private boolean paint = true;
	/*
	* The main graphical object that owns us
	*/
	private ComponentNode componentNode = null;
	private String nodeIndStr = null;
	private Color backgroundColor = Color.white;
	private Color foregroundColor = Color.black;
	private Dimension size = new Dimension(0,0);
	private boolean visible = true;
	private int docClassInd = 0;
	private Vector countryList = null;
	/*
	* The ind of the object in the node
	*/
	private int oaObjectInd = 0;
	/*
	* The reference to the symptom that owns us
	*/
	private Symptom symptom = null;
	/*
	* This is used to remember where we are on the edge's line
	*/
	private int edgeTitleY = 0;

	/**
	*	Create the new ObjectNode for this Node.
	*
	* @param	newNode	the node that contains the object
	*/
	public ObjectNode(Symptom symptom, Node newNode)
	{
		this.symptom = symptom;
		setNode(newNode);
		fontUtil = new FontUtil(FontSystem.defaultFont);
	}

	public void paint(Graphics g)
	{
		if(paint)
		{
			// Geometry is read from the node on every paint, so moving or resizing the node shows
			// up without resetting anything here.
			int x = node.getXPos();
			int y = node.getYPos();
			int width = node.getWidth();
			int height = node.getHeight();

			/*
			* Reset
			*/
			edgeTitleY = 0;

			/*
			* Set up with background
			*/
			g.setColor(getBackground());

			if(node != null)
			{
				switch(node.getNodeType())
				{
				case 0: // action
					{
						// The 28 by 28 corner arcs are what set action nodes apart from the plain
						// rectangles used for other types.
						g.fillRoundRect(x,y,width,height,28,28);
						g.setColor(getForeground());
						g.drawRoundRect(x,y,width,height,28,28);
						break;
					}
				case 2: // symptom
					{
						/*
						* Build a diamond
						*/
						Polygon p = new Polygon();
						// These are the diamond's corners, top, right, bottom, left, with the top
						// repeated to close the shape. For x=0, y=0 and a size of 100 that is
						// (50,0), (100,50), (50,100), (0,50).
						p.addPoint(x + (width/2),y);
						p.addPoint(x + width,y + (height/2));
						p.addPoint(x + (width/2),y + height);
						p.addPoint(x,y + (height/2));
						p.addPoint(x + (width/2),y);
						g.fillPolygon(p);
						g.setColor(getForeground());
						g.drawPolygon(p);
						break;
					}
				default:
					{
						g.fillRect(x,y,width,height);
						g.setColor(getForeground());
						g.drawRect(x,y,width,height);
						break;
					}
				}
			}
			else
			{
				g.fillRect(x,y,width,height);
				g.setColor(getForeground());
				g.drawRect(x,y,width,height);
			}
			/*
			* If the root item, then draw a bolder border to make it
			* stand out from the others.
			*/
			if(root)
			{
				// The root border is three rectangles, each inset by one more pixel. A node 100
				// wide gets widths of 100, 98 and 96.
				for(int i = 0; i < 3; i++)
				{
					g.drawRect(x+i,y+i,width-(i*2),height-(i*2));
				}
			}
			paintText(g,x,y,width,height);
		}
	}

	/**
	*	paint text takes the contents of the node given to the
	* ObjectNode when it becomes a graphical element and places
	* them onto the graphical element.
	*/
	protected void paintText(Graphics g, int x, int y, int width, int height)
	{
		int rowHeight = GUISystem.getRowHeight();
		// The first baseline sits 15 below the top, and each later line moves down by rowHeight
		// minus 4.
		int y1 = 15;

		/*
		* If we have not created the node description text array,
		* then do so. This can happen when we set the text, but
		* the node had no width yet.
		*/
		if(nodeDescriptionArray == null)
		{
			setNodeDescription(nodeDescription);
		}

		if(nodeDescriptionArray != null)
		{
			int textX = x + 5;
			int textY = 0;
			if(node != null)
			{
				if(node.getNodeType() == 2)
				{
					// Symptom text is moved right by a third of the width and down 10 so it stays
					// inside the diamond. Action text gets 5 more to clear the rounded corners.
					textX += width/3;
					textY += 10;
				}
				else if(node.getNodeType() == 0)
				{
					textX += 5;
				}
			}

			/*
			* Output description title of node
			*/
			for(int i=0; i < nodeDescriptionArray.length; i++)
			{
				g.drawString(nodeDescriptionArray[i],textX,textY + y1 + y);
				y1 += (rowHeight-4);
			}
		}
		/*
		* Output object ind, then the draft indicator, if appropriate.
		*/
		fontUtil.drawChars(g,nodeIndArray,nodeIndArray.length,
				x + 5,
				y1 + y,
				(Rectangle)g.getClip(),
				x + width);
		// The object ind row comes first, with the draft marker one full row below it.
		y1 += rowHeight;
		if(isDraft())
		{
			fontUtil.drawChars(g,draftArray,draftArray.length,
					x + 5,
					y1 + y,
					(Rectangle)g.getClip(),
					x + width);

		}
		/*
		* Output node number
		*/
		g.drawString(nodeIndStr,x + 5,y+height - 20);
	}

	/*
	*	Will set the node contained by the ObjectNode.
	*	If the node has no database index, one will be
	* assigned.
	*
	* @param	newNode the node that this ObjectNode is the manifestation
	*								of
	*/
	public void setNode(Node newNode)
	{
		int width = 0;
		int height = 0;

		/*
		* Verify that we have a node database index
		*/
		node = newNode;
		// Ind 0 means the node has no database key yet. One is assigned here, with a status
		// message shown while it happens.
		if(node.getInd() == 0)
		{
			setStatus(Str.getStr(STR_PLEASE_WAIT));
			node.assignDatabaseKey(true);
			setStatus(null);
		}

		/*
		* Determine if we are a draft of something
		*/
		if(node.getDraftObjectInd() == 0)
		{
			isDraft = false;
			oaObjectInd = node.getActiveObjectInd();
		}
		else
		{
			isDraft = true;
			oaObjectInd = node.getDraftObjectInd();
		}

		nodeIndStr = new StringBuffer("N:").append(node.getInd()).toString();

		/*
		* Be sure the description is set up
		*/
		switch(node.getNodeType())
		{
		case 0: // action
			if(oaObject != null && oaObject instanceof Action)
			{
				setNodeDescription(AvalonUtil.getDefaultTitleText((Action)oaObject));
			}
			break;

		case 1: // question
			if(oaObject != null && oaObject instanceof Question)
			{
				setNodeDescription(AvalonUtil.getDefaultTitleText((Question)oaObject));
			}
			break;

		case 2: // symptom
			if(oaObject != null && oaObject instanceof Symptom)
			{
				setNodeDescription(AvalonUtil.getDefaultTitleText((Symptom)oaObject));
			}
			break;
		
		case 3: // resolved
			setNodeDescription(Str.getStr(STR_NODE_TYPE_RESOLVED));
			break;

		case 4: // unresolved
			setNodeDescription(Str.getStr(STR_NODE_TYPE_UNRESOLVED));
			break;

		case 5: // return
			setNodeDescription(Str.getStr(STR_NODE_TYPE_RETURN));
			break;

		case 6: // alist
			setNodeDescription(Str.getStr(STR_NODE_TYPE_ALIST));
			break;
		}
		/*
		* Set the draw parameters
		*/
		setLocation(newNode.getXPos(),newNode.getYPos());
		// A size of 100 is substituted only when the node has none. Otherwise 0 is passed, and
		// setBounds ignores sizes that are not positive, so the node keeps its stored size.
		if(node.getWidth() == 0)
		{
			width = 100;
		}
		if(node.getHeight() == 0)
		{
			height = 100;
		}
		setSize(width,height);
		if(isDraft())
		{
			// The ind shown on the node is the draft ind in draft mode and the active ind
			// otherwise.
			nodeIndArray = (new String((new StringBuffer("").append(node.getDraftObjectInd()).toString()))).toCharArray();
		}
		else
		{
			nodeIndArray = (new String((new StringBuffer("").append(node.getActiveObjectInd()).toString()))).toCharArray();
		}
		/*
		* Refresh based on properties
		*/
		refreshProperties();
	}

	/**
	*	Get the node bounds
	*/
	protected Rectangle getNodeBounds()
	{
		// One Rectangle is reused and overwritten on every call, so callers should not keep the
		// returned instance.
		if(nodeBounds == null)
		{
			nodeBounds = new Rectangle();
		}
		nodeBounds.x = node.getXPos();
		nodeBounds.y = node.getYPos();
		nodeBounds.width = node.getWidth();
		nodeBounds.height = node.getHeight();
		return nodeBounds;
	}

  /**
  *  Set the size of the editor bounds
  *  @param width the editor width
  *  @param height the editor height
  */
  public void setSize(int width, int height)
  {
    // Passing -1 for x and y tells setBounds to leave the stored position unchanged.
    setBounds(-1,-1,width,height);
  }

  /**
  *  Set the size of the component by the passed dimension.
  *  @param size the dimension to set the size.
  */
  public void setSize(Dimension size)
  {
    setBounds(-1,-1,size.width,size.height);
	}

	/**
	*	Set the bounds of the node
	*/
	public void setBounds(int x, int y, int cx, int cy)
	{
		// The node is changed only when it is valid. Positions are applied when they are zero or
		// more, and sizes only when they are greater than zero.
		if(node.valid())
		{
			boolean widthChange = false;
			boolean heightChange = false;
			/*
			* Check if width or height is changing
			*/
			if(cx >= 0)
			{
				widthChange = (cx != node.getWidth());
			}
			if(cy >= 0)
			{
				widthChange = (cy != node.getHeight());
			}
			/*
			* If they pass in non position information, do not set it.
			*/
			if(x >= 0)
			{
				node.setXPos(x);
			}
			if(y >= 0)
			{
				node.setYPos(y);
			}
			if(cx > 0)
			{
				node.setWidth(cx);
			}
			if(cy > 0)
			{
				node.setHeight(cy);
			}
		}
		locationBeginPoint.x = node.getXPos();
		locationBeginPoint.y = node.getYPos();
		locationEndPoint.x = node.getXPos() + node.getWidth();
		locationEndPoint.y = node.getYPos() + node.getHeight();
	}

  /**
  *  Sets the editor location to the given x, y coordinates.
  *
  *  @param  x the new X location for this editor
  *  @param  y  the new Y location of this editor
  */
  public void setLocation(int x, int y) 
  {
    setBounds(x,y,-1,-1);
	}

  /**
  *  Sets the editor location to the given point.
  *
	* @param pt  the new location of this editor
  */
  public void setLocation(Point pt) 
  {
    setBounds(pt.x,pt.y,-1,-1);
  }

	/**
	*	Get the node
	*/
	public Node getNode()
	{
		return node;
	}

	/**
	*	Get the title of the object
	*/
	public String getTitle()
	{
		// The title is read from the database only on the first call, passing the draft flag.
		// After that the value cached in nodeDescription is returned.
		if(nodeDescription == null)
		{
			switch(node.getNodeType())
			{
			case 0: // action
				{
					if(isDraft())
					{
						setNodeDescription(OASQL.readDefaultActionTitle(node.getDraftObjectInd(),true));
					}
					else
					{
						setNodeDescription(OASQL.readDefaultActionTitle(node.getActiveObjectInd(),false));
					}
					break;
				}
			case 1: // question
				{
					if(isDraft())
					{
						setNodeDescription(OASQL.readDefaultQuestionTitle(node.getDraftObjectInd(),true));
					}
					else
					{
						setNodeDescription(OASQL.readDefaultQuestionTitle(node.getActiveObjectInd(),false));
					}
					break;
				}
			case 2: // symptom
				{
					if(isDraft())
					{
						setNodeDescription(OASQL.readDefaultSymptomTitle(node.getDraftObjectInd(),true));
					}
					else
					{
						setNodeDescription(OASQL.readDefaultSymptomTitle(node.getActiveObjectInd(),false));
					}
					break;
				}
			case 3: // resolved
				{
					setNodeDescription(Str.getStr(STR_RESOLVED));
					break;
				}
			case 4: // unresolved
				{
					setNodeDescription(Str.getStr(STR_UNRESOLVED));
					break;
				}
			case 5: // return
				{
					setNodeDescription(Str.getStr(STR_RETURN));
					break;
				}
			case 6: // alist
				{
					setNodeDescription(Str.getStr(STR_ACTION_LIST));
					break;
				}
			}
		}
		return nodeDescription; 
	}

	/**
	*	Returns true if the node contents are draft
	*/
	public boolean isDraft()
	{
		return isDraft;
	}
	/**
	*	Return the draft question, action or symptom in this node.
	*	if there is none read it and return it, otherwise,
	* assume that one was set.
	*/
	public Object getDraftObject()
	{
		// A read happens only when nothing is loaded and the node is a draft. Otherwise whatever
		// is already held is returned.
		if(!isObjectRead() && isDraft)
		{
			/*
			* Using the node type, read the appropriate object into
			*	memory.
			*/
			switch(node.getNodeType())
			{
			case 0: // action
				{
					if(isDraft())
					{
						oaObject = AvalonCache.readActionDraft(node.getDraftObjectInd());
					}
					else
					{
						oaObject = OASQL.getActionDraft(MainWindow.getInstance(),node.getActiveObjectInd(),2);
						isDraft = true;
					}
					break;
				}
			case 1: // question
				{
					if(isDraft())
					{
						oaObject = AvalonCache.readQuestionDraft(node.getDraftObjectInd());
					}
					else
					{
						oaObject = OASQL.getQuestionDraft(MainWindow.getInstance(),node.getActiveObjectInd(),2);
						isDraft = true;
					}
					break;
				}
			case 2: // symptom
				{
					if(isDraft())
					{
						oaObject = AvalonCache.readSymptomDraft(node.getDraftObjectInd());
					}
					else
					{
						oaObject = OASQL.getSymptomDraft(MainWindow.getInstance(),node.getActiveObjectInd(),2);
						isDraft = true;
					}
					break;
				}
			}
		}
		/*
		* If someone just set the OAObject, then we may not have gotten the
		*	doc class, so do it here.
		*/
		if(oaObject != null)
		{
			setDocClassInd((OAObject)oaObject);
		}	
		setStatus(null);
		return oaObject;
	}

	/**
	*	Return the question, action or symptom in this node.
	*	if there is none read it and return it, otherwise,
	* assume that one was set.
	*/
	public Object getObject()
	{
		// The object is read through AvalonCache only once. A status message covers the read and
		// is cleared afterward.
		if(!isObjectRead())
		{
			setStatus(new StringBuffer(String.valueOf(Str.getStr(STR_READING))).append(" ").append(nodeDescription).toString());
			/*
			* Using the node type, read the appropriate object into
			*	memory.
			*/
			switch(node.getNodeType())
			{
			case 0: // action
				{
					if(isDraft())
					{
						oaObject = AvalonCache.readActionDraft(node.getDraftObjectInd());
					}
					else
					{
						oaObject = AvalonCache.readAction(node.getActiveObjectInd());
					}
					break;
				}
			case 1: // question
				{
					if(isDraft())
					{
						oaObject = AvalonCache.readQuestionDraft(node.getDraftObjectInd());
					}
					else
					{
						oaObject = AvalonCache.readQuestion(node.getActiveObjectInd());
					}
					break;
				}
			case 2: // symptom
				{
					if(isDraft())
					{
						oaObject = AvalonCache.readSymptomDraft(node.getDraftObjectInd());
					}
					else
					{
						oaObject = AvalonCache.readSymptom(node.getActiveObjectInd());
					}
					break;
				}
			}
			setDocClassInd((OAObject)oaObject);
			setStatus(null);
		}
		return oaObject;
	}

  /**
	* Return the node title.
	*/
	public String toString()
	{
		return getTitle();
	}	

	/**
	*	refresh properties
	*/
	protected void refreshProperties()
	{
		try
		{
			/*
			* Get new colors
			*/
			if(node.getNodeType() == 0)
			{
				// Type 0 nodes take their background from property 126 and all other types from
				// property 121. Any exception leaves the previous colors in place.
				setBackground((Color)PropertySystem.get(PROPERTY_FLOWNODE_ACTION_COLOR));
			}
			else
			{
				setBackground((Color)PropertySystem.get(PROPERTY_FLOWNODE_COLOR));
			}
			setForeground((Color)PropertySystem.get(PROPERTY_FLOWNODE_TEXT_COLOR));
			/*
			* Reset the paint property
			*/
			setPaint(paint);
		}
		catch(Exception e)
		{
		}
	}

	/**
	*	Set the node description
	*/
	protected void setNodeDescription(String newNodeDescription)
	{
		if(newNodeDescription == null)
		{
			// A null description is shown as "???" so painting and the list columns always have
			// text.
			newNodeDescription = "???";
		}
		try
		{
			int propLength = PropertySystem.getInt(PROPERTY_VISIO_TEXT_LENGTH);
			int width = node.getWidth();
			// Long text is cut to the length in property 122 and then "..." is added. With a limit
			// of 20, a 30-character title becomes 23 characters.
			if(newNodeDescription.length() > propLength)
			{
				newNodeDescription = newNodeDescription.substring(0,propLength);
				newNodeDescription = new StringBuffer(newNodeDescription).append("...").toString();
			}
			nodeDescription = newNodeDescription;
			// The line array is built only once the node has a width. Until then it stays null and
			// paintText calls this again on the next paint.
			if(width > 0)
			{
				/*
				* Symptoms are drawn as a diamond, so use half the width
				*/
				if(node.getNodeType() == 2)
				{
					width = width/2;
				}
				// Chars per line is the width divided by charWidth. For example, a symptom 200
				// wide is halved to 100, and with a charWidth of 10 that gives 10 per line.
				nodeDescriptionArray = Text.formatStringLines(newNodeDescription, 
																											width/charWidth);
			}
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
		}
	}

	/*
	* Set the status. Worker routine
	*/
	private void setStatus(String status)
	{
		MainWindow.getInstance().setStatus(status);
	}

	/**
	*	Set the oaobject. -- only for Questions, Actions or Symptoms
	*/
	public void setOAObject(Object newOAObject)
	{
		// Null fails every instanceof test here, so passing null throws IllegalArgumentException
		// just like any other type does.
		if(!(newOAObject instanceof Question) &&
			!(newOAObject instanceof Action) &&
			!(newOAObject instanceof Symptom))
		{
			throw (new IllegalArgumentException("Can only set Questions, Actions or Symptoms to an ObjectNode's OAObject"));
		}
		oaObject = newOAObject;
		/*
		* Set the doc class of the object
		*/
		if(oaObject != null)
		{
			setDocClassInd((OAObject)oaObject);
		}

		// A draft object writes its own ind into the node as the draft ind. The setNode call below
		// then sees a nonzero draft ind and switches this node to draft mode.
		if(newOAObject instanceof QuestionDraft)
		{
			node.setDraftObjectInd(((QuestionDraft)newOAObject).getInd());
			docClassInd = ((QuestionDraft)newOAObject).getDocClass().getInd();
		}
		else if(newOAObject instanceof ActionDraft)
		{
			node.setDraftObjectInd(((ActionDraft)newOAObject).getInd());
			docClassInd = ((ActionDraft)newOAObject).getDocClass().getInd();
		}
		else if(newOAObject instanceof SymptomDraft)
		{
			node.setDraftObjectInd(((SymptomDraft)newOAObject).getInd());
			docClassInd = ((SymptomDraft)newOAObject).getDocClass().getInd();
		}
		// Running setNode again recomputes the draft flag, oaObjectInd, description, ind text and
		// colors from the updated node.
		setNode(node);
	}

	/**
	*	Return the list of countries that this object applies to
	*/
	public Vector getCountryList()
	{
		return countryList;
	}

	/**
	*	Return the doc class
	*/
	public int getDocClass()
	{
		return docClassInd;
	}

	/**
	*	Set visible or not
	*/
	public void setVisible(boolean newVisible)
	{
		visible = newVisible;
	}

	/**
	*	Use this route to assign the root attribute to this node.
	*/
	protected void setRoot(boolean newRoot)
	{
		root = newRoot;
	}
	protected boolean getRoot()
	{
		return root;
	}

	/**
	*	returns the objects that are used to populate the columns
	* in the multilist display
	*	@return the text in the column
	*	@param col the column number beginning at 0
	*/
	public Object getColumnData(int col)
	{
		Object retObject = null;
		switch(col)
		{
		case 0:
			{
				// Column 0 holds the node ind and column 1 the description. Any other column
				// returns null.
				retObject = (new StringBuffer("")).append(node.getInd()).toString();
				break;
			}
		case 1:
			{
				retObject = nodeDescription;
				break;
			}
		}
		return retObject;
	}

	/**
	* Returns true if part of the node is in the clip
	*/
	public boolean isInClip(Rectangle clip)
	{
		if((locationBeginPoint.x < clip.width + clip.x && locationEndPoint.x > clip.x) &&
			(locationBeginPoint.y < clip.height + clip.y && locationEndPoint.y > clip.y))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	*	Returns true if the point is contained in the node
	*/
	public boolean containsPoint(Point p)
	{
		boolean contains = false;
		int cx = node.getXPos() + node.getWidth();
		int cy = node.getYPos() + node.getHeight();

		// The comparisons are strict, so a point on the border is not inside the node.
		contains = (((p.x > node.getXPos()) && (p.x < cx) && (p.y > node.getYPos()) && (p.y < cy)));
		return contains;
	}

	/**
	*	Should this item be painted based on the filters
	*/
	public void setPaint(boolean newPaint)
	{
		// The filter is held in property 127 and is consulted only when painting is requested. A
		// false request stays false.
		FlowEditorFilter filter = (FlowEditorFilter)PropertySystem.get(PROPERTY_FLOW_FILTER);
		if(newPaint)
		{
			/*
			* Look at the country and doc class to determine 
			*	if we paint the column
			*/
			newPaint = (filter.showCountry(getCountryList()) &&
									filter.showDocClass(getDocClass()));
			if(node != null)
			{
				newPaint = newPaint && node.valid();
			}
		}
		paint = newPaint;
	}

	/**
	* Fire the action event
	*/
	protected void fireActionEvent()
	{
		if(listeners != null)
		{
			// Listeners are called in the order they were added, and all get the same event with
			// id 0 and a null command.
			int size = listeners.size();
			ActionEvent e = new ActionEvent(this,0,null);
			for(int i=0; i < size; i++)
			{
				((ActionListener)listeners.elementAt(i)).actionPerformed(e);
			}
		}
	}
	
	/**
	*	Add the action listener
	*/
	public void addActionListener(ActionListener l)
	{
		if(listeners == null)
		{
			listeners = new Vector(1);
		}
		listeners.addElement(l);
	}
	
	public String getDebugDescript()
	{
		String typeStr = "Unknown";
		if(node != null)
		{
			switch(node.getNodeType())
			{
			case 0:
				{
					typeStr = "Action";
					break;
				}
			case 1:
				{
					typeStr = "Question";
					break;
				}
			case 2:
				{
					typeStr = "Symptom";
					break;
				}
			case 3:
				{
					typeStr = "Resolved";
					break;
				}
			case 4:
				{
					typeStr = "Unresolved";
					break;
				}
			case 5:
				{
					typeStr = "Return";
					break;
				}
			case 6:
				{
					typeStr = "AList";
					break;
				}
			}
		}
		// This gives text such as "Type:Action,  Ind:42". The ind comes from nodeIndArray, so it
		// is the draft ind for drafts.
		return new StringBuffer("Type:").append(typeStr).append(",  Ind:").append(new String(nodeIndArray)).toString();
	}

	/**
	* Determines the status of the actual object
	*/
	public boolean isObjectRead()
	{
		if(oaObject != null)
		{
			return true;
		}
		return false;
	}
	
	/**
	*	Returns the property of paint
	*/
	public boolean getPaint()
	{
		return paint;
	}

	/**
	*	Called when our document was saved.
	*/
	public void saveComplete(OAEditorPanel currentEditor, Object errorObj, boolean saved)
	{
		/*
		* Reset the object so the node description will be set up
		*	properly.
		*/
		setOAObject(oaObject);
		/*
		* If we own the component object node, then refresh it with
		*	our changes
		*/
		if(componentNode != null && componentNode.getObjectNode() == this)
		{
			componentNode.setObjectNode(this);
		}
	}

	/**
	*	Set the component node that owns us.
	*/
	public void setComponentNode(ComponentNode compNode)
	{
		componentNode = compNode;
	}

	/*
	* Set the background color
	*/
	public void setBackground(Color color)
	{
		backgroundColor = color;
	}

	/**
	*	Return the background color
	*/
	public Color getBackground()
	{
		return backgroundColor;
	}

	/*
	* Set the foreground color
	*/
	public void setForeground(Color color)
	{
		foregroundColor = color;
	}

	/**
	*	Return the foreground color
	*/
	public Color getForeground()
	{
		return foregroundColor;
	}

	/*
	* Return if item is visible or not
	*/
	public boolean getVisible()
	{
		return visible;
	}

	/*
	* Add a country to the vector of countries that we apply to.
	*/
	public void addCountry(TypeCountryCodeRec country)
	{
		if(countryList == null)
		{
			// The vector starts with room for one and grows by one per country.
			countryList = new Vector(1,1);
		}
		countryList.addElement(country);
	}
	public void setDocClassInd(int docClass)
	{
		docClassInd = docClass;
	}

	/**
	*	Return the ind of the oaobject referenced by this node.
	*/
	public int getOAObjectInd()
	{
		return oaObjectInd;
	}
	
	/**
	*	Gets the node description array
	*/
	protected String[] getNodeDescriptionArray()
	{
		return nodeDescriptionArray;
	}
	/*
	* Sets the node description array
	*/
	protected void setNodeDescriptionArray(String[] newNodeDescriptionArray)
	{
		nodeDescriptionArray = newNodeDescriptionArray;
	}

	public boolean equals(Object obj)
	{
		// A Node is compared with the wrapped node and a String with the title. An ObjectNode is
		// compared only by oaObjectInd, so two nodes holding the same object are equal.
		if(obj instanceof Node)
		{
			return node.equals((Node)obj);
		}
		else if(obj instanceof ObjectNode)
		{
			if(((ObjectNode)obj).oaObjectInd == oaObjectInd)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(obj instanceof String)
		{
			return (toString().equals((String)obj));
		}
		
		return false;
	}

	/*
	* This is used to remember where we are on the edge's line
	*/
	public void setEdgeTitleY(int newEdgeTitleY)
	{
		edgeTitleY = newEdgeTitleY;
	}
	public int getEdgeTitleY()
	{
		return edgeTitleY;
	}
	/*
	* Sets the doc class from the object
	*/
	private void setDocClassInd(OAObject oaObject)
	{
		if(oaObject != null)
		{
			// This uses the doc class of whichever object is passed in, draft or active.
			docClassInd = oaObject.getDocClass().getInd();
		}
	}

}
