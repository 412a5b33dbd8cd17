package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.shared.pom.PersistentRec;

import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * This compenent stores information about a bookmark. It is used for maintaining folders
 * within the bookmark file, as well as maintaining information about actual bookmarks.
 */
public class Bookmark extends PersistentRec implements AppConst {
	/**
	 * Changing this value makes previously serialized bookmarks unreadable.
	 */
	static final long 			serialVersionUID=1000000L;

	// The description of the bookmark.
	private String 				descript=null;
	// The object associated with the bookmark.
	private Object 				object=null;
	// An object index for objects that need it.
	private int 				objectInd=0;
	// The name of the parent folder.
	private String 				parentFolder=null;
	// The type of the bookmark.
	private int 				type=0;
	// A hashtable of extra properties.
	private Hashtable 			extraProps=null;

	/**
	 * Returns true if the bookmark is a folder.
	 *
	 * @return True if the bookmark is a folder.
	 */
	public boolean isFolder(){
		// A bookmark is a folder exactly when it has no object, so setObject(null, t) turns it
		// into a folder.
		if (object==null){
			return true;
		}
		return false;
	}

	/**
	 * Set the bookmark object.
	 *
	 * @param object The object to set.
	 * @param type The type of the object.
	 */
	public void setObject(Object object, int type){
		this.object=object;
		this.type=type;
	}

	/**
	 * Return an icon for the bookmark.
	 *
	 * @return The icon for the bookmark.
	 */
	public ImageIcon getIcon(){
		ImageIcon 		retImage=null;

		// Types 4 to 8 share one icon. Any other type falls to the default icon, including 0, the
		// value until setObject is called.
		switch(type){
			case BOOKMARK_PRODUCT:
				retImage=ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.PRODUCT_SMALL);
				break;
			case BOOKMARK_QUESTION:
			case BOOKMARK_ACTION:
			case BOOKMARK_SYMPTOM:
			case BOOKMARK_LINK:
			case BOOKMARK_LINKGROUP:
				retImage=ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.OA_SMALL);
				break;
			case BOOKMARK_URL:
				retImage=ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.NEW);
				break;
			default:
				retImage=ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.DOCUMENT_SMALL);
				break;
		}
		return retImage;
	}

	/**
	 * Return the description.
	 *
	 * @return The description.
	 */
	public String getDescript(){
		return descript;
	}

	/**
	 * Set the description.
	 *
	 * @param descript The description.
	 */
	public void setDescript(String descript){
		this.descript=descript;
	}

	/**
	 * Return the type of the bookmark. This is used to determine what the object
	 * associated with the bookmark is.
	 *
	 * @return The type of the bookmark.
	 */
	public int getBookmarkType(){
		return type;
	}

	/**
	 * Return the object associated with the bookmark.
	 *
	 * @return The object.
	 */
	public Object getObject(){
		return object;
	}

	/**
	 * Get the parent folder.
	 *
	 * @return The parent folder.
	 */
	public String getParentFolder(){
		return parentFolder;
	}

	/**
	 * Set the parent folder.
	 *
	 * @param parentFolder The parent folder.
	 */
	public void setParentFolder(String parentFolder){
		this.parentFolder=parentFolder;
	}

	/**
	 * Put an extra property on the bookmark.
	 *
	 * @param property The name of the property.
	 * @param value The value.
	 */
	public void putExtraProp(String property, Object value){
		// The table is created on the first put. Until then getExtraProp returns null for every
		// name.
		if (extraProps==null){
			extraProps=new Hashtable();
		}
		// Hashtable rejects a null property name or value with a NullPointerException.
		extraProps.put(property, value);
	}
	/**
	 * Return an extra property.
	 *
	 * @param property The property to get.
	 */
	public Object getExtraProp(String property){
		if (extraProps!=null){
			return extraProps.get(property);
		}
		return null;
	}

	/**
	 * Clone the object.
	 *
	 * @return The cloned object.
	 */
	public Object clone(){
		// This is built with the constructor rather than super.clone(), so only the fields copied
		// below come from this object.
		Bookmark 		bookmark=new Bookmark();

		bookmark.descript=descript;
		bookmark.object=object;
		bookmark.objectInd=objectInd;
		bookmark.parentFolder=parentFolder;
		bookmark.type=type;
		// Do a shallow clone of the extraProps.
		bookmark.extraProps=(extraProps==null) ? null : (Hashtable)extraProps.clone();

		return bookmark;
	}
}
