/*
 * Builds a tree model of users grouped under first-letter nodes, chosen by the view id given to
 * the constructor. The model is built once, in the constructor, and getViewModel hands it out. By
 * user id, users are sorted and grouped on their user id; by name, they are sorted and grouped on
 * their name while each leaf still displays its user id. Any other id, VIEW_BY_TEAM included, or
 * an empty or null user list, leaves a model that is only a single view-not-supported root.
 */
package com.ibm.nzna.projects.qit.admin.pers;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

public class PersView implements AppConst {

	public static final int	VIEW_BY_USERID	= 1;
	public static final int	VIEW_BY_NAME	= 2;
	/**
	 * No case in createView handles this id, so it gets the not-supported model.
	 */
	public static final int	VIEW_BY_TEAM	= 3;
   
   	/**
   	 * Holds -1 only until the constructor stores the given id.
   	 */
   	private int viewId = -1;
   	private DefaultTreeModel model = null;
   	private StringTreeNode root = null;
	
	public PersView(int id) {
		viewId = id;
		createView();
	}
	
	private void createView() {
		// Built first so the model is never null, even for an unhandled id or no users.
		createDefaultModel();
		
		switch(viewId) {
			case VIEW_BY_USERID:
				createUserIdView();
				break;
				
			case VIEW_BY_NAME:
				createNameView();
				break;
				
			default:
				break;
			}
	}
	
	//creates the user id view
	private void createUserIdView() {	
      	Vector v = UserSystem.getAllUserVec();
      	int i = 1, size = 0;
                
      	if (v != null) {
      		size = v.size();	
			
			if (size > 0) {
                UserRec rec = null;
                int inNodeIndex = 0;
                int letterNodeIndex = 1;
                StringTreeNode node = null;
                String recLetter = null, compLetter = null;
            	// The sorter object is thrown away; the grouping loop depends on v itself being
            	// reordered so that ids sharing a first letter sit next to each other.
            	new QuickSort(v);
                     
                root = new StringTreeNode(Str.getStr(STR_BYUSERID));
				model = new DefaultTreeModel(root);
                                
                rec = (UserRec)v.elementAt(0);
				// The first character is the group key and is compared case-sensitively, so ids
				// starting with "a" and "A" fall into separate groups.
				recLetter = rec.getUserId().substring(0, 1);
                node = new StringTreeNode(recLetter);

                model.insertNodeInto(node, root, 0);
                model.insertNodeInto(new MutableTreeWrapper(rec), node, 0);
                inNodeIndex = 1;
				
                for(; i < size; i++) {
     			    rec = (UserRec)v.elementAt(i);
					compLetter = rec.getUserId().substring(0, 1);
	
                    // A new letter node is started only when the letter changes. For ids "ABC",
                    // "AXY", "BOB" this gives node A at root index 0 with children at 0 and 1,
                    // then node B at root index 1 with its child at 0.
                    if(!recLetter.equals(compLetter)) {
     			    	node = new StringTreeNode(compLetter);
					   	model.insertNodeInto(node, root, letterNodeIndex);
					   	model.insertNodeInto(new MutableTreeWrapper(rec), node, 0);
					   	recLetter = compLetter;
					   	inNodeIndex = 1;
					   	letterNodeIndex++;
 		   			} else {			
                		model.insertNodeInto(new MutableTreeWrapper(rec), node, inNodeIndex);
       					inNodeIndex++;
                	}
				}
            }
      	}


	}

	//creates the name view
	private void createNameView() {
      	Vector v = UserSystem.getAllUserVec();
      	int i = 1, size = 0;
                
      	if (v != null) {
      		size = v.size();
			
			if (size > 0) {	
                UserRec rec = null;
                int inNodeIndex = 0;
                int letterNodeIndex = 1;
                StringTreeNode node = null;
                String recLetter = null, compLetter = null;

      			root = new StringTreeNode(Str.getStr(STR_BYNAME));
				model = new DefaultTreeModel(root);
				
                // sort by name, then restore the user id as the display text
                for (i = 0; i < size; i++)
               		((UserRec)v.elementAt(i)).setToString(((UserRec)v.elementAt(i)).getName());
               
            	// setToString changes the records themselves, so the loop after the sort is needed
            	// to set each record's display text back to its user id.
            	new QuickSort(v);
               
                for (i = 0; i < size; i++) 			
               		((UserRec)v.elementAt(i)).setToString(((UserRec)v.elementAt(i)).getUserId());
                                
			   	i = 1;
                rec = (UserRec)v.elementAt(0);
				// Groups are keyed on the name's first letter while each leaf displays its user
				// id, so a leaf under "S" may show an id starting with another letter.
				recLetter = rec.getName().substring(0, 1);
                node = new StringTreeNode(recLetter);

                model.insertNodeInto(node, root, 0);
                model.insertNodeInto(new MutableTreeWrapper(rec), node, 0);
                inNodeIndex = 1;
				
                for(; i < size; i++) {
     			    rec = (UserRec)v.elementAt(i);
					compLetter = rec.getName().substring(0, 1);
	
                    if(!recLetter.equals(compLetter)) {
     			    	node = new StringTreeNode(compLetter);
					   	model.insertNodeInto(node, root, letterNodeIndex);
					   	model.insertNodeInto(new MutableTreeWrapper(rec), node, 0);
					   	recLetter = compLetter;
					   	inNodeIndex = 1;
					   	letterNodeIndex++;
 		   			} else {			
                		model.insertNodeInto(new MutableTreeWrapper(rec), node, inNodeIndex);
       					inNodeIndex++;
                	}
				}
            }
      	}
	}
	

	/**
	 * Returns the same model built by the constructor on every call; it is not rebuilt here.
	 */
	public DefaultTreeModel getViewModel() {return model;}
	
	private void createDefaultModel() {
		root = new StringTreeNode(Str.getStr(STR_VIEW_NOT_SUPPORTED));
      	model = new DefaultTreeModel(root);
	}
	
	public int getViewId() {return viewId;}

}
