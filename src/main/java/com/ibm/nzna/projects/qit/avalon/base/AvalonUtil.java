package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.LanguageText;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.editors.ObjectNode;

import java.io.File;
import java.util.Vector;

/**
 * This class contains utility methods for extensive use of the Symptom object
 *
 */


public class AvalonUtil implements AppConst
{
	/**
	 * return Vector of EdgeGroup objects that have Node node as head Node
	 */
	public static Vector getHeadEdgeGroups(Node node, Symptom symptom)
	{
		Vector edgeGroupVec = new Vector(1);
		Vector allEdgeGroupVec = symptom.getEdgeGroups();
		if( allEdgeGroupVec != null && allEdgeGroupVec.size() > 0)
		{
			int size = allEdgeGroupVec.size();
			for(int i = 0; i < size; i++)
			{
				// Matches by reference, so an equal but distinct Node does not count. symptom must
				// be non-null.
				if( ((EdgeGroup)allEdgeGroupVec.elementAt(i)).getHeadNode() == node )
					edgeGroupVec.addElement(allEdgeGroupVec.elementAt(i));
			}
			return(edgeGroupVec);
		}
		else
			return(edgeGroupVec);
	}

	/**
	 * return Vector of EdgeGroup objects that have Node node as tail Node
	 */
	public static Vector getTailEdgeGroups(Node node, Symptom symptom)
	{
		Vector edgeGroupVec = new Vector(1);
		Vector allEdgeGroupVec = symptom.getEdgeGroups();
		if( allEdgeGroupVec != null && allEdgeGroupVec.size() > 0)
		{
			int size = allEdgeGroupVec.size();
			for(int i = 0; i < size; i++)
			{
				if( ((EdgeGroup)allEdgeGroupVec.elementAt(i)).getTailNode() == node )
					edgeGroupVec.addElement(allEdgeGroupVec.elementAt(i));
			}
			return(edgeGroupVec);
		}
		else
			return(edgeGroupVec);
	}

	/**
	 * This method takes a vector of edge groups and a head node and returns a vector
	 * of the edges of the valid groups with that head node, which represent the 'next steps'
	 */
	public static Vector getEdgesFromNode( Vector groups, Node headNode)
	{
		Vector retVec = new Vector(1,1);
		EdgeGroup edgeGroup;

		boolean cont = true;
		int egSize;

		int egIndex = 0;

		// Groups are matched here with equals(), unlike the reference tests in getEdgeGroup.
		Vector edgeGroups = getEdgeGroups(groups, headNode);

		if(edgeGroups != null && edgeGroups.size() > 0)
		{
			egSize = edgeGroups.size();

			while(egIndex < egSize)
			{
				edgeGroup = (EdgeGroup)edgeGroups.elementAt(egIndex);

				// Null or invalid groups add nothing. Edges of valid groups are appended in group
				// order, so an edge held by two groups appears twice.
				if(edgeGroup != null && edgeGroup.valid())
				{
					Vector edges = edgeGroup.getEdges();
					if(edges != null)
					{
						int i = 0;
						int size = edges.size();

						while(i < size)
						{
							retVec.addElement( edges.elementAt(i++) );
						}
					}
				}
				else
				{
					cont = false;
				}

				egIndex++;
			}
			return(retVec);
		}
		else
		{
			return(retVec);
		}
	}


	/**
	 * This method searches a vector of edgeGroups for a EdgeGroup with headNode as the head node,
	 * returns null if none is found
	 */
	public static EdgeGroup getEdgeGroup(Vector groups, Node headNode)
	{
		EdgeGroup edgeGroup = null;

		if ( groups != null )
		{
			int size = groups.size();

			for ( int i = 0; (edgeGroup == null) && ( i < size ); i++ ) {
				if ( ((EdgeGroup)groups.elementAt(i)).getHeadNode() == headNode )
					edgeGroup = (EdgeGroup)groups.elementAt(i);
			}
		}

		return(edgeGroup);
	}


	/**
	 * Like getEdgeGroup, but returns all EdgeGroups with headNode as the head node
	 */
	public static Vector getEdgeGroups( Vector groups, Node headNode )
	{
		Vector retVec = new Vector(1,1);

		if ( groups != null )
		{
			int size = groups.size();

			for ( int i = 0; i < size; i++ ) {
				// Every group must have a non-null head node, or this throws NullPointerException.
				if ( ((EdgeGroup)groups.elementAt(i)).getHeadNode().equals(headNode) ) {
					retVec.addElement( (EdgeGroup)groups.elementAt(i) );
				}
			}
		}
		return retVec;
	}


	/**
	 * This method searches a vector of edgeGroups for a EdgeGroup containing an edge,
	 * returns null if none is found
	 */
	public static EdgeGroup getEdgeGroup(Vector groups, Edge edge)
	{
		EdgeGroup edgeGroup = null;

		if ( groups != null )
		{
			int size = groups.size();
			Vector edges = null;

			for ( int i = 0; (edgeGroup == null) && ( i < size ); i++ ) {
				edges = ((EdgeGroup)groups.elementAt(i)).getEdges();
				// Every group must return a non-null edge vector; contains compares with the
				// edge's equals().
				if ( edges.contains(edge) ) {
					edgeGroup = (EdgeGroup)groups.elementAt(i);
				}
			}
		}

		return(edgeGroup);
	}


	/**
	 * This method searches a vector of edgeGroups for a EdgeGroup with
	 * headNode as the head node and with tailNode as the tailNode, returns null if none is found
	 */
	public static EdgeGroup getEdgeGroup(Vector groups, Node headNode, Node tailNode)
	{
		EdgeGroup edgeGroup = null;

		if ( groups != null )
		{
			int size = groups.size();

			for ( int i = 0; (edgeGroup == null) && ( i < size ); i++ )
			{
				// Both ends are compared by reference; the first matching group is returned.
				if (  ((EdgeGroup)groups.elementAt(i)).getHeadNode() == headNode
					  &&
					  ((EdgeGroup)groups.elementAt(i)).getTailNode() == tailNode
				   )
				{
					edgeGroup = (EdgeGroup)groups.elementAt(i);
				}
			}
		}

		return(edgeGroup);
	}


	/**
	 *	getDefaultTitle - presumes titles are in chronological order
	 *	@param symptom - whose title is needed
	 */
	public static String getDefaultTitle(Symptom symptom)
	{
		String retStr = "";

		if(symptom != null && symptom.getSymptomTitles() != null)
		{
			Vector titles = symptom.getSymptomTitles();
			// Null input or null titles give an empty string; an empty non-null title vector
			// throws ArrayIndexOutOfBoundsException.
			retStr = titles.elementAt(titles.size() - 1).toString();
		}
		return(retStr);
	}

	/**
	 *	getDefaultTitle - presumes titles are in chronological order
	 *	@param action - whose title is needed
	 */
	public static String getDefaultTitle(Action action)
	{
		String retStr = "";

		if(action != null && action.getTitles() != null)
		{
			Vector titles = action.getTitles();
			retStr = titles.elementAt(titles.size() - 1).toString();
		}
		return(retStr);
	}

	/**
	 *	getDefaultTitle - presumes titles are in chronological order
	 *	@param question - whose title is needed
	 */
	public static String getDefaultTitle(Question question)
	{
		String retStr = "";

		if(question != null && question.getTitles() != null)
		{
			Vector titles = question.getTitles();
			retStr = titles.elementAt(titles.size() - 1).toString();
		}
		return(retStr);
	}




	/**
	 * Method used for getting the ObjectNode corresponding to
	 * a given node, will return the first instance of node it finds,
	 * if node is used more than once on the symptom (unlikely)
	 * then these will be ignored!
	 */
	public static ObjectNode getObjectNodeForNode(Vector objectNodes, Node node)
	{
		ObjectNode returnNode = null;
		if(objectNodes != null && objectNodes.size() > 0)
		{
			int size = objectNodes.size();
			for(int i = 0; returnNode == null && i < size; i++)
			{
				// Compared with equals(); an ObjectNode whose getNode() is null throws
				// NullPointerException.
				if( ((ObjectNode)objectNodes.elementAt(i)).getNode().equals(node) )
				{
					returnNode = (ObjectNode)objectNodes.elementAt(i);
				}
			}
		}
		return returnNode;
	}


	/**
	 *	getDefaultTitleObject - presumes titles are in chronological order
	 *	@param symptom - whose title is needed
	 *    @return - the latest title object, or null
	 */
	public static SymptomTitle getDefaultTitleObject(Symptom symptom)
	{

		if(symptom != null && symptom.getSymptomTitles() != null)
		{
			Vector titles = symptom.getSymptomTitles();
			// The cast requires the last title to be a SymptomTitle; an empty vector throws as in
			// getDefaultTitle.
			return (SymptomTitle)titles.elementAt(titles.size() - 1);
		}
		return null;
	}

	public static LanguageText getDefaultTitleObject(LinkGroup linkGroup)
	{
		if(linkGroup != null && linkGroup.getLinkGroupTitles() != null)
		{
			Vector titles = linkGroup.getLinkGroupTitles();
			return (LanguageText)titles.elementAt(titles.size() - 1);
		}
		return null;
	}

	/**
	 *	getDefaultTitleObject - presumes titles are in chronological order
	 *	@param action - whose title is needed
	 *    @return - the latest title object, or null
	 */
	public static Title getDefaultTitleObject(Action action)
	{
		if(action != null && action.getTitles() != null)
		{
			Vector titles = action.getTitles();
			return (Title)titles.elementAt(titles.size() - 1);
		}
		return null;
	}

	/**
	 *	getDefaultTitleObject - presumes titles are in chronological order
	 *	@param question - whose title is needed
	 *    @return - the latest title object, or null
	 */
	public static Title getDefaultTitleObject(Question question)
	{
		if(question != null && question.getTitles() != null)
		{
			Vector titles = question.getTitles();
			return (Title)titles.elementAt(titles.size() - 1);
		}
		return null;
	}


	/**
	 *	prepareAddInfoForView - this method wraps the given text in HTML
	 *       and turns its ###doclink### tags into HTML links
	 *       for correct view/access
	 */
	public static String prepareAddInfoForView(String addInfo)
	{
		String retInfo = "";
		// get currently used skin
		String skinName = PropertySystem.getString( PropertySystem.PROPERTY_SKINNAME );
		String homeDir = PropertySystem.getString( PropertySystem.PROPERTY_HOMEDIR );
		int startIndex = 0;
		String docLink = "###doclink###";
		int docLinkLength = docLink.length();
		String tempDir = PropertySystem.getString( PropertySystem.PROPERTY_TEMP_DIR );
		// The icon is copied on every call, even when addInfo is null, so the links built below
		// can point at it in tempDir.
		QuestUtil.copyFileToTempDir( homeDir + File.separator + "skins" + File.separator + skinName + File.separator + "doclink.gif" );
		System.out.println( "Copied:" + homeDir + File.separator + "skins" + File.separator + skinName + File.separator + "doclink.gif" );

		if(addInfo != null)
		{
			// Form HTML string using special header flags
			retInfo =
					"<html><body><font size=2 face=\"Helvetica, Arial\">"
					+ addInfo
					+ "</body></html>";

			// Example: "###doclink###a.pdf>x" becomes <a href="./a.pdf"><img
			// src="file:/"+tempDir+"/doclink.gif"></a>x.
			startIndex = retInfo.indexOf(docLink);

			while(startIndex >= 0)
			{
				retInfo =
						retInfo.substring(0,startIndex)
						+ "<a href=\"./"
						+ retInfo.substring(startIndex+docLinkLength, retInfo.length());
				// The search starts at the new <a href, which holds no '>', so it finds the '>'
				// that ends the link target. With no '>' left the loop ends, and any later markers
				// stay as they are.
				startIndex = retInfo.indexOf(">", startIndex);
				if(startIndex >= 0)
				{
					retInfo =
							retInfo.substring(0,startIndex)
							+ "\"><img src=\"file:/" + tempDir + File.separator + "doclink.gif\"></a>"
							+ retInfo.substring(startIndex+1, retInfo.length());
					// Searches again from the start; converted markers no longer contain the
					// marker text.
					startIndex = retInfo.indexOf(docLink);
				}
			}

		}

		return retInfo;
	}


	/**
	 *	getDefaultTitleText - presumes titles are in chronological order
	 *	@param symptom - whose title is needed
	 *    @return - the title string of the latest title obj
	 */
	public static String getDefaultTitleText(Symptom symptom)
	{
		String retStr = "";

		if(symptom != null && symptom.getSymptomTitles() != null)
		{
			Vector titles = symptom.getSymptomTitles();
			// Symptom titles are rendered with toString(0), action and question titles with
			// toString(1).
			retStr = ((SymptomTitle)titles.elementAt(titles.size() - 1)).toString(0);
		}
		return retStr;
	}

	/**
	 *	getDefaultTitleText - presumes titles are in chronological order
	 *	@param action - whose title is needed
	 *    @return - the title string of the latest title obj
	 */
	public static String getDefaultTitleText(Action action)
	{
		String retStr = "";

		if(action != null && action.getTitles() != null)
		{
			Vector titles = action.getTitles();
			retStr = ((Title)titles.elementAt(titles.size() - 1)).toString(1);
		}
		return retStr;
	}

	/**
	 *	getDefaultTitleText - presumes titles are in chronological order
	 *	@param question - whose title is needed
	 *    @return - the title string of the latest title obj
	 */
	public static String getDefaultTitleText(Question question)
	{
		String retStr = "";

		if(question != null && question.getTitles() != null)
		{
			Vector titles = question.getTitles();
			retStr = ((Title)titles.elementAt(titles.size() - 1)).toString(1);
		}
		return retStr;
	}
}
