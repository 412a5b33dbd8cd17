package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.DocLink;
import com.ibm.nzna.projects.common.quest.oa.ExternalLink;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.QuestLink;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.sort.IQuickSort;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Defines a wrapper for a DocLink, to assist in displaying it.
 * The DocLink may refer either to a single link or to a link group.
 */
public class DocLinkDisplayRec implements IQuickSort, OASort, AppConst, MultiListRow, DisplayRec {
	/**
	 * Chooses the icon in column 0 and which ind appears in column 1.
	 */
	private boolean linkGroup = false;		// is it a linkGroup or just a link?
	private int linkInd = 0, linkGroupInd = 0;
	private DocLink docLink = null;	// object that we are displaying
	
	private String strInd = "0", title = null;

	private int sortOn = 0;	

	/**
	 * Creates DocLinkDisplayRec for a specified DocLink
	 */
	public DocLinkDisplayRec(DocLink docLink) {
		linkGroup = docLink.hasLinkGroup();

		linkInd = docLink.getLinkInd();
		linkGroupInd = docLink.getLinkGroupInd();

		// readTitle uses only linkGroup and the two ind fields, so they must be set before it
		// runs. The title stays null when the cache has no record.
		strInd = linkGroup ? ("" + linkGroupInd) : ("" + linkInd);
		
		// Find Link title
		readTitle();
		
		this.docLink = docLink;
	}

	/**
	 * Create DocLinkDisplayRec for a link consisting of a title and Ind only
	 */
	public DocLinkDisplayRec(int linkInd, int type, String title) {
		this.linkInd = linkInd;
		strInd = "" + linkInd;
		this.title = title;

		linkGroup = false;

		// Type 0 builds a QuestLink. Any other value builds an ExternalLink.
		if(type == 0) {
			docLink = new DocLink(new QuestLink(linkInd));
		} else {
			docLink = new DocLink(new ExternalLink(linkInd));
		}
		
		// The cast assumes the type list returns a TypeDocClassRec for these arguments.
		docLink.setDocClass((TypeDocClassRec)TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
		
		// mark the link as updated
		docLink.updateRecStatus(PersistentRec.REC_INSERT);
	}

	/**
	 * Creates DocLinkDisplayRec for a link group
	 */
	public DocLinkDisplayRec(int linkInd, String title) {
		// linkGroup and strInd are set here, so columns 0 and 1 show the link group
		// icon and its ind.
		linkGroup = true;
		this.linkInd = linkInd;
		linkGroupInd = linkInd;
		strInd = "" + linkInd;
		docLink = new DocLink(new LinkGroup(linkInd));
		this.title = title;
	}

	/**
	 * Get data for specified column
	 */
	public Object getColumnData(int column) {
		Object retObj = null;

		switch(column) {
			case 0:
				// depending on whether it is a linkGroup or just a single link, return an Icon
				retObj = linkGroup ? ImageSystem.getImageIcon(this, ImageSystem.SMALL_LINKGROUP) : ImageSystem.getImageIcon(this, ImageSystem.DOC_LINK);
				break;
			case 1:
				retObj = strInd;	// DocLink Ind or LinkGroup Ind
				break;
			case 2:
				retObj = title;
				break;
		}
	
		return(retObj);
	}

	/**
	 * Get data that this display record represents
	 */
	public Object getData() {
		return(docLink);
	}

	/**
	 * Find Title of the object this refers to
	 */
	private void readTitle() {
		Object obj = null;

		if(linkGroup) {
			LinkGroup linkGroupRec = AvalonCache.readLinkGroup(linkGroupInd);
			
			if(linkGroupRec != null) {
				// Groups use their first title, while single links use their last. A group with no
				// titles throws.
				title = linkGroupRec.getLinkGroupTitles().elementAt(0).toString();
			}
		} else {
			// either an QuestLink or ExternalLink - both can be treated like Link

			obj = AvalonCache.readLink(linkInd);
			
			if(obj instanceof Link) {
				Link link = (Link)obj;
				Vector titles = link.getLinkTitles();
				
				if(titles != null && titles.size() > 0) {
					title = titles.elementAt(titles.size() - 1).toString();
				}
			}
		}

		return;
	}


	/**
	 * Convert Vector of DocLinks to Vector of DocLinkDisplayRec
	 * @param docLinkVec Vector of DocLink objects
	 */
	public static Vector convert(Vector docLinkVec) {
		// A null vector gives null. Elements must be DocLink objects.
		Vector retVec = null;
		
		if(docLinkVec != null) {
			int size = docLinkVec.size();
	
			retVec = new Vector(size);

			for(int i = 0; i < size; i++) {
				retVec.addElement(new DocLinkDisplayRec((DocLink)docLinkVec.elementAt(i)));
		
			}
		}
				
		return(retVec);
	}

	// implementation of IQuickSort
	
	public int compareTo(IQuickSort sortObject) {
		int rc = 0;
		DocLinkDisplayRec dlink = null;		

		// A non-DocLinkDisplayRec always compares equal.
		if(sortObject instanceof DocLinkDisplayRec) {
			dlink = (DocLinkDisplayRec)sortObject;
			// Only 3 and 4 (title, ascending and descending) and 6 and 7 (linkInd, ascending and
			// descending) change the order. Every other value compares equal. A null title sorts
			// as an empty one.
			switch(sortOn) {
				case SORT_CHANGEDTIME_ASC:
					rc = 0;
					break;
				case SORT_CHANGEDTIME_DESC:
					rc = 0;
					break;
				case SORT_TITLE_ASC:
					rc = (title == null ? "" : title).compareTo(dlink.title == null ? "" : dlink.title);
					break;
				case SORT_TITLE_DESC:
					rc = (dlink.title == null ? "" : dlink.title).compareTo(title == null ? "" : title);
					break;
				case SORT_DOCCLASS:
					rc = 0;
					break;
				case SORT_INDICATOR_ASC:
					if(linkInd < dlink.linkInd) {
						rc = -1;
					} else if(linkInd > dlink.linkInd) {
						rc = 1;
					} else {
						rc = 0;
					}
					break;
				case SORT_INDICATOR_DESC:
					if(linkInd < dlink.linkInd) {
						rc = 1;
					} else if(linkInd > dlink.linkInd) {
						rc = -1;
					} else {
						rc = 0;
					}
					break;
				case SORT_DBUSER_ASC:
					rc = 0;
					break;
				case SORT_DBUSER_DESC:
					rc = 0;
					break;
			}
		}

		// The result is clamped to -1, 0 or 1. For example, "b".compareTo("a") gives 1, while a
		// larger string difference still gives 1.
		if(rc > 0) {
			rc = 1;
		} else if(rc < 0) {
			rc = -1;
		}
		
		return(rc);
	}
	
	public void setSort(int sortOn) {
		this.sortOn = sortOn;
	}
	
	// implementation of DisplayRec interface
	public Vector getChildren() {
		return(null);
	}

	public boolean containsChildren() {
		return(false);
	}

	public void addChild(DisplayRec rec) { }
	public void removeChild(DisplayRec rec) { }

}
