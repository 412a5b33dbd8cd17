/*
 * A Swing side panel that shows one question node of a flow: its title, its draft or active index,
 * and the edges leaving it, with buttons to add, edit and remove those edges. refresh pulls this
 * node's edges out of the symptom's edge groups into the edges vector that the list shows. Adding
 * and removing change the edge groups and their record statuses, write the groups back to the
 * symptom, then ask the flow panel and its visio panel to redraw. Editing puts an EdgeEditPanel
 * into the flow panel and disables this panel's controls until editPanelChanged turns them back
 * on. setNode must run before refresh. Only the three-argument constructor sets flowPanel, symptom
 * and visioPanel, which refresh and every button action use.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import com.ibm.nzna.shared.pom.PersistentRec;

public class QuestionNodePanel extends JPanel implements MouseListener,
													EditPanelListener, 
													ActionListener,
													NodePanel,
													AppConst
													
{
	private JTitle st_QUESTION = null;
	private JLabel st_TITLE = null;
		
	private JScrollPane scrollPane = null;
	private JList lb_EDGES = null;
	private HotLinkButton pb_ADD_EDGE = null;
	private HotLinkButton pb_REMOVE_EDGE =null;
	private HotLinkButton pb_EDIT_EDGE = null;
	private JLabel st_EDGES = null;
	private JLabel st_QUESTIONIND = null;
 	private ButtonPanel 	buttonPanel = null;
	
	private int questionInd = 0;
	private boolean showingDraft = false;
	
	private ObjectNode objectNode = null;
	private FlowEditPanel 	flowPanel = null;
	private Symptom			symptom = null;
	private VisioPanel		visioPanel = null;
	
	/**
	 * The filtered edges shown in lb_EDGES; add, remove and containsEdgeOther all read or change
	 * this same vector.
	 */
	private Vector edges = null;
	
	public QuestionNodePanel(FlowEditPanel flowPanel,VisioPanel visioPanel, Symptom symptom)
	{
		super();
		
		this.flowPanel = flowPanel;
		this.symptom = symptom;
		this.visioPanel =visioPanel;
		initialize();
	}
	
	/**
	 * Sets only the node, so flowPanel, symptom and visioPanel stay null with this constructor.
	 */
	public QuestionNodePanel(FlowNode node)
	{
		super();
		
		initialize();
		if (node instanceof ObjectNode)
			setNode((ObjectNode)node);
	}
	
	private void initialize()
	{
		st_QUESTION = new JTitle(Str.getStr(STR_QUESTION));
		st_QUESTIONIND = new JLabel("");
		st_TITLE = new JLabel("");
		st_EDGES = new JLabel(Str.getStr(STR_EDGES));
		lb_EDGES = new JList();
		scrollPane = new JScrollPane(lb_EDGES);
		pb_ADD_EDGE = new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE_EDGE = new HotLinkButton(Str.getStr(STR_REMOVE));
		pb_EDIT_EDGE = new HotLinkButton(Str.getStr(STR_EDIT));
		buttonPanel = new ButtonPanel();
		
		setOpaque(false);	
		 
		st_QUESTION.setOpaque(false);
		st_TITLE.setOpaque(false);
		
		st_QUESTION.setFont(FontSystem.largeTitleFont);
		st_EDGES.setFont(FontSystem.smallTitleFont);
		scrollPane.setBorder(GUISystem.blackBorder);
		
		buttonPanel.setBorder(GUISystem.grayBorder);
		buttonPanel.setBackground(new Color(240,240,240));
		
		pb_ADD_EDGE.addActionListener(this);
		pb_EDIT_EDGE.addActionListener(this);
		pb_REMOVE_EDGE.addActionListener(this);
		
		lb_EDGES.addMouseListener(this);
 		
		// With no layout manager, the children are only placed by doLayout below.
		setLayout(null);				
		add(st_QUESTION);
		add(st_TITLE);
		add(st_QUESTIONIND);
		add(st_EDGES);
		add(scrollPane);
		
		add(buttonPanel);
 
 		buttonPanel.add(pb_ADD_EDGE);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1,GUISystem.getRowHeight())));
		buttonPanel.add(pb_EDIT_EDGE);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1,GUISystem.getRowHeight())));
		buttonPanel.add(pb_REMOVE_EDGE);
	}
	
	/**
	 * Stacks the rows top to bottom at full width minus a 5 pixel margin. With a row height of 20:
	 * the title is at y 0 and 28 high, then the node title is at 30, the index at 50, the edges
	 * label at 75, the list at 100 and 100 high, and the buttons at 205.
	 */
	public void doLayout()
	{
		Dimension 	size = getSize();
		int offset = GUISystem.getRowHeight();
		int curLine = 0;
		int xIndent = 5;
			
		st_QUESTION.setBounds(xIndent,curLine,size.width - xIndent*2,offset+8);
		curLine+= offset+10;
		st_TITLE.setBounds(xIndent,curLine,size.width - xIndent*2,offset);
		curLine+= offset;
		st_QUESTIONIND.setBounds(xIndent,curLine,size.width - xIndent*2,offset);
		curLine+= offset + 5;
		st_EDGES.setBounds(xIndent,curLine,size.width - xIndent*2,offset);
		curLine += offset + 5;
		scrollPane.setBounds(xIndent,curLine,size.width - xIndent*2,offset*5);
		curLine += offset*5 + 5;
		buttonPanel.setBounds(xIndent,curLine,size.width - xIndent*2,offset);
	}
	
	// ====================================================================
	// NodePanel Interface 
	// ====================================================================
	
	public void setNode(FlowNode node)
	{
		// Any other node type is ignored and the previous objectNode is kept.
		if(node instanceof ObjectNode)
			objectNode = (ObjectNode)node;
	}
	
	public void refresh()
	{
		st_TITLE.setText(getDefaultTitle());

		// A draft node shows its draft object index, and any other node shows its active one.
		if (objectNode.isDraft())
			st_QUESTIONIND.setText(""+objectNode.getNode().getDraftObjectInd());
		else
			st_QUESTIONIND.setText(""+objectNode.getNode().getActiveObjectInd());				
		
		symptom.getEdgeGroups();
		
		setEdges (AvalonUtil.getEdgesFromNode(symptom.getEdgeGroups(),objectNode.getNode()));
	}
	
	private String getDefaultTitle()
	{
		if (objectNode != null)
			return objectNode.getTitle();
		else
			return "Unknown";
	}
	
	protected void setEdges(Vector edges)
	{
		// The list always shows the vector after QuestUtil.getValidData, never the raw input.
		this.edges = QuestUtil.getValidData(edges);
		
		lb_EDGES.setListData(this.edges);
	}
	
	// ====================================================================
	// ActionListener 
	// ====================================================================
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_EDIT_EDGE)
			editEdge();
		else if (e.getSource() == pb_REMOVE_EDGE)
		{
			// The loop stops at the first group that contains the selected edge. The edge is
			// marked REC_DELETE rather than taken out of the group's vector.
			Edge edgeRec = (Edge)lb_EDGES.getSelectedValue();
			EdgeGroup edgeGroup = null;
			Vector allEdgeGroups = symptom.getEdgeGroups();

			int i = 0;
			boolean found = false;

			if (allEdgeGroups != null)
			{
				int size = allEdgeGroups.size();
				for(; i < size && !found; i++)
				{
					if ( ((EdgeGroup)allEdgeGroups.elementAt(i)).getEdges().contains(edgeRec) )
					{
						edgeGroup = (EdgeGroup)allEdgeGroups.elementAt(i);
						edgeRec.updateRecStatus(PersistentRec.REC_DELETE);
						
						// remove the group too once it has no valid edges left
						if (!QuestUtil.containsValid(edgeGroup.getEdges()))
							edgeGroup.updateRecStatus(PersistentRec.REC_DELETE);
						
						found = true;
					}
				}				
			}
			
			// The edge leaves only the displayed list here; inside its group it stays, marked for
			// deletion.
			edges.removeElement(edgeRec);
			lb_EDGES.setListData(edges);
			
			symptom.setEdgeGroups(allEdgeGroups);

			// Edge returns are refreshed on the visio panel before the flow panel reloads its data
			// and repaints.
			flowPanel.getVisioPanel().refreshEdgeReturns();			

			flowPanel.refreshData();
			flowPanel.repaint();
		}
		else if (e.getSource() == pb_ADD_EDGE)
		{
			Vector edgeGroups = symptom.getEdgeGroups();
			EdgeGroup edgeGroup = null;

			// The last argument is false when the list already holds an edge of type 1.
			EdgeDlg edgeDlg = new EdgeDlg(GUISystem.getParentDefWin(this),symptom, objectNode,flowPanel.getObjectNodes(),!containsEdgeOther());
		
			// Nothing changes unless getResult returns true.
			if (edgeDlg.getResult())
			{
				DraftEditPanel draftPanel = flowPanel.getDraftEditPanel();
				Edge edgeRec = edgeDlg.getEdge();
				Vector edgeVec = null;
				
				// The doc class and country list come from the draft panel when there is one.
				// Otherwise the edge keeps whatever the dialog gave it, and a log line is written.
				if (draftPanel != null)
				{
					edgeRec.setDocClass( draftPanel.getDocClass() );
					edgeRec.setCountryList( draftPanel.getCountrySelectPanel().getCountryList());
				}
				else
					LogSystem.log( LogSystem.LOG_ALWAYS, "Could not get DraftEditPanel in Edge Creation. Defaulting DocClass and Countries");
				
				
				// Groups are found by this node as head and the dialog's tail node. When no group
				// matches, a new one is made and appended, and a vector is created first if the
				// symptom had none.
				edgeGroup = AvalonUtil.getEdgeGroup(edgeGroups,objectNode.getNode(),edgeDlg.getTailNode().getNode());
				
				if (edgeGroup == null)
				{
					if (edgeGroups == null)
						edgeGroups = new Vector(1);
						
					edgeGroup = new EdgeGroup(objectNode.getNode(), edgeDlg.getTailNode().getNode());
					edgeGroups.addElement(edgeGroup);
				}
				edgeVec = edgeGroup.getEdges();
				if (edgeVec == null)
					edgeVec = new Vector(1);
				edgeVec.addElement(edgeRec);	
				// The edge goes into both the group's vector and the shown list. setEdges then
				// filters that list again before it is displayed.
				edges.addElement(edgeRec);

				edgeGroup.setEdges(edgeVec);
				edgeGroup.updateRecStatus(PersistentRec.REC_UPDATE);
				setEdges(edges);				
				symptom.setEdgeGroups(edgeGroups);
				// The visio panel receives the group, whether it is new or existing, and the flow
				// panel's counters are refreshed.
				flowPanel.getVisioPanel().addEdgeGroup(edgeGroup);
				flowPanel.refreshCounters();
				flowPanel.repaint();
			}
		}
	}			

	// ====================================================================
	// EditPanelListener Interface
	// ====================================================================

	public void editPanelChanged(EditPanel editPanel)
	{
		// Runs when the edge editor reports a change: the flow panel goes back to its default data
		// panel, and the controls disabled in editEdge are enabled again.
		flowPanel.setDefaultDataPanel();
		setControlsEnabled(true);
		flowPanel.getVisioPanel().refreshEdgeReturns();
	}

	public void spellCheckComplete(EditPanel editPanel, boolean errorsFound)
	{
	}
	
	private void setControlsEnabled(boolean enabled)
	{
		pb_ADD_EDGE.setEnabled(enabled);
		pb_REMOVE_EDGE.setEnabled(enabled);
		pb_EDIT_EDGE.setEnabled(enabled);
		scrollPane.setEnabled(enabled);
		
		lb_EDGES.setEnabled(enabled);
	}
	
	// Does the list contain an edge of type 1 ("other")?
	private boolean containsEdgeOther()
	{
	
		boolean contains = false;
		
		if (edges != null && edges.size() > 0)
		{
			
			int size = edges.size();
			int i = 0;
					
			for(; !contains && i < size; i++)
			{
				// The loop ends at the first edge whose type is 1.
				contains =( 	((Edge) edges.elementAt(i)).getEdgeType() == 1);
			}
			
		}
		
		return contains;
	}
	
	// ====================================================================
	// Logic
	// ====================================================================
	
	private void editEdge()
	{
		// Nothing happens when no edge is selected.
		Edge edge = (Edge)lb_EDGES.getSelectedValue();
		
		if (edge != null)
		{
			EdgeGroup edgeGroup = AvalonUtil.getEdgeGroup(symptom.getEdgeGroups(),edge);
			
			// The return edge option is shown only when the group's tail node has node type 2.
			boolean showReturnEdge = edgeGroup.getTailNode().getNodeType() == 2;
			// The visio panel's node list is cloned so that removing the root, tail and current
			// node affects only the choices given to the editor.
			Vector objectNodes = (Vector) visioPanel.getObjectNodes().clone();
			
			EdgeEditPanel edgePanel = null;
			
			StoreUtil.removeFromVector(objectNodes,symptom.getRootNode());
			StoreUtil.removeFromVector(objectNodes, edgeGroup.getTailNode());
			StoreUtil.removeFromVector(objectNodes,objectNode.getNode());
			
			edgePanel = new EdgeEditPanel(edge,objectNodes,showReturnEdge);
		
			edgePanel.addEditPanelListener(this);
			flowPanel.setDataPanel(edgePanel, true);
			// The controls stay off until editPanelChanged runs.
			setControlsEnabled(false);	
		}
	}
	
	// ====================================================================
	// Mouse Listener
	// ====================================================================
	
	public void mouseReleased(MouseEvent e)
	{	
	}
	
	public void mousePressed(MouseEvent e)
	{
	}
	
	public void mouseEntered(MouseEvent e)
	{
	}
	
	public void mouseExited(MouseEvent e)
	{
	}
	
	public void mouseClicked(MouseEvent e)
	{
		// A double click on the list opens the selected edge in the same way as the edit button.
		if (e.getClickCount() > 1)	
			editEdge();					
	}
}
