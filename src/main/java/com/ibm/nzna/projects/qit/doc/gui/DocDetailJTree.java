package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.doc.docmaint.DocListPanel;
import com.ibm.nzna.shared.gui.DetailJTree;
import com.ibm.nzna.shared.gui.MultiListSorter;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * DocDetailJTree sorts document trees taking the document language into account.
 */
public class DocDetailJTree extends DetailJTree
{
	/**
	 * Override the default super class method so that documents are
	 * sorted through the document list.
	 */
	
	public void resortThread()
	{
		try
		{
			DefaultTreeModel					model = null;
			DefaultMutableTreeNode 				root = null;
			Enumeration							children = null;
			MutableTreeWrapper 					objRow = null;
			boolean								documents = false;
			
			model = (DefaultTreeModel)getJTree().getModel();
			
			root = (DefaultMutableTreeNode)model.getRoot();
			if ( root != null)
			{
				children = root.children();
				objRow = null;
				if (children != null && children.hasMoreElements())
				{
					// Only the first child is inspected, so the tree is assumed to hold either all
					// documents or none.
					objRow = (MutableTreeWrapper)children.nextElement();
				}
				
				if (objRow != null && objRow.getDataObject() instanceof DocumentRow)
				{
					documents = true;
				}
			}
			if (documents)
			{
				Vector							vecDocuments = null;
				
				// The shared main document list is sorted, not the tree nodes, and the result is
				// pushed back through setDocuments.
				vecDocuments = DocListPanel.getMainDocuments();
				// A null or empty list leaves the tree as it is.
				if (vecDocuments != null && vecDocuments.size() > 0)
				{
					sortDocuments(vecDocuments);
				}
				
			}
			else
			{
				resort(model, (DefaultMutableTreeNode)model.getRoot());
			}
		}
		catch (Exception e)
		{
			// Any failure is printed and swallowed, and the tree keeps its old order.
			e.printStackTrace();
		}
	}
	
	/**
	 * This method is used to sort the document Tree.
	 * Documents in English and non-English documents without an English
	 * version are sorted; non-English documents that have an English
	 * version are appended after the sorted ones.
	 */
	private void sortDocuments(Vector documents)
	{
		try
		{
			Vector							sortedDocuments = null;
			int								j = 0;
			int								docInd = -1;
			
			sortedDocuments = new Vector(1);
			boolean isEnglishVersion = false;
			for (int i = 0; i < documents.size(); i++)
			{
				int							languageInd = ((DocumentRow)documents.elementAt(i)).getLanguageInd();
				docInd = ((DocumentRow)documents.elementAt(i)).getDocumentInd();
				// A language indicator of 1 is treated as English.
				if (languageInd != TypeList.LANGUAGE_ENGLISH)	//not english
				{
					isEnglishVersion = false;
					for (int k = 0; k < documents.size(); k++)
					{
						if (docInd == ((DocumentRow)documents.elementAt(k)).getDocumentInd())
						{
							if (((DocumentRow)documents.elementAt(k)).getLanguageInd() == TypeList.LANGUAGE_ENGLISH)
							{
								isEnglishVersion = true;
								break;
							}
						}
					}
					if (!isEnglishVersion ) //no english version of this document
					{
						// j always equals the current size, so this add is an append.
						sortedDocuments.add(j, documents.elementAt(i));
						j++;
					}
				}
				else //english
				{
					sortedDocuments.add(j, documents.elementAt(i));
					j++;
				}
				
			}
			// The MultiListSorter constructor is relied on to reorder sortedDocuments.
			new MultiListSorter(sortedDocuments, getSortColumn(), getSortType());
			
			for (int i = 0; i < documents.size(); i++)
			{
				// Documents skipped above are appended after the sorted block in their original
				// order. contains() makes this quadratic in the list size.
				if (!sortedDocuments.contains(documents.elementAt(i)))//left out of the sort
				{
					sortedDocuments.add(j, documents.elementAt(i));
					j++;
				}
			}
			DocListPanel.getInstance().setDocuments(sortedDocuments, true);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
}
