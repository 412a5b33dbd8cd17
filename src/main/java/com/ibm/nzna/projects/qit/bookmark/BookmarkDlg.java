/*
 * Modal Swing dialog that shows the bookmark tree next to a wizard image and lets the user pick,
 * rename, create, delete and move bookmarks and folders. Building the dialog also shows it, so a
 * constructor returns only after the dialog is disposed. Tree selection changes turn the
 * selection-dependent buttons on and off, and actionPerformed sends each button press to a helper
 * that changes records through BookmarkSystem and their record status. Select and Send both rely
 * on selectedVec, which performSelect fills by flattening the selected folders into their
 * bookmarks; Select then closes the dialog and hands that vector to the listener.
 */
package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.gui.SelectUserDlg;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Title: BookmarkDlg<p>
 * Description: Class to display the bookmark window.<p>
 */

public class BookmarkDlg extends JDialog
					implements TreeSelectionListener, ActionListener,AppConst {


	private JLabel		st_IMAGE		= null;
	private JScrollPane	scrollPane		= null;
	private BookmarkTree	cnr_TREE		= null;

	private ButtonPanel	buttonPanel		= null;
	private DButton		pb_EDIT			= null;
	private DButton		pb_DELETE		= null;
	private DButton		pb_CANCEL		= null;
	private DButton		pb_CREATEFOLDER	= null;
	private DButton		pb_MOVE			= null;
	private DButton		pb_SELECT		= null;
	private DButton		pb_SEND			= null;

	private ImageIcon wizardImage = null;

	private BookmarkDlgListener	listener = null;

	//a list of bookmarks that are the result of the
	//selected bookmarks
	private Vector selectedVec = null;

	/**
 	 * Constructs a new dialog.
 	 * @param owner is the parent frame.
 	 */

	public BookmarkDlg(Frame owner) {

		// The dialog is modal, so the setVisible(true) at the end of initializeAndShow blocks this
		// constructor until the dialog is disposed.
		super(owner, Str.getStr(STR_BOOKMARKS), true);

		initializeAndShow();
	}

	public BookmarkDlg(Frame owner, BookmarkDlgListener theListener) {

		super(owner, Str.getStr(STR_BOOKMARKS), true);

		// The listener has to be stored before initializeAndShow, because showing the modal dialog
		// blocks here until the user has already chosen Select.
		setBookmarkDlgListener(theListener);
		initializeAndShow();
	}

	private void initializeAndShow() {

		Container c = getContentPane();

		wizardImage = ImageSystem.getImageIcon(this, ImageSystem.BOOKMARK_WIZARD);
		st_IMAGE = new JLabel(wizardImage);
		cnr_TREE = new BookmarkTree();
		scrollPane = new JScrollPane(cnr_TREE);

		pb_DELETE		= new DButton(Str.getStr(STR_DELETE));
		pb_EDIT		 	= new DButton(Str.getStr(STR_EDIT));
		pb_CANCEL		= new DButton(Str.getStr(STR_CLOSE));
		pb_CREATEFOLDER = new DButton(Str.getStr(STR_CREATE_FOLDER));
		pb_MOVE			= new DButton(Str.getStr(STR_MOVE));
		pb_SELECT		= new DButton(Str.getStr(STR_SELECT));
		pb_SEND			= new DButton(Str.getStr(STR_SEND));

		buttonPanel 	= new ButtonPanel();

		buttonPanel.add(pb_SELECT);
		buttonPanel.add(pb_CREATEFOLDER);
		buttonPanel.add(pb_EDIT);
		buttonPanel.add(pb_DELETE);
		buttonPanel.add(pb_MOVE);
		buttonPanel.add(pb_CANCEL);

		// With a null layout, every position comes from the doLayout override below.
		c.setLayout(null);

		c.add(st_IMAGE);
		c.add(scrollPane);
		c.add(buttonPanel);

		// These buttons need a tree selection, so they start disabled and valueChanged turns them
		// on; Create Folder and Close are always usable.
		pb_SELECT.setEnabled(false);
		pb_EDIT.setEnabled(false);
		pb_DELETE.setEnabled(false);
		pb_MOVE.setEnabled(false);

		cnr_TREE.addTreeSelectionListener(this);

		pb_EDIT.addActionListener(this);
		pb_DELETE.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_CREATEFOLDER.addActionListener(this);
		pb_MOVE.addActionListener(this);
		pb_SELECT.addActionListener(this);
		pb_SEND.addActionListener(this);

		st_IMAGE.setBorder(GUISystem.loweredBorder);

		GUISystem.setPropertiesOnPanel(c);

		// The size is set before centering so the final size is centered, and setVisible runs last
		// because it blocks until dispose.
		setSize(680, 325);
	   	WinUtil.centerWindow(this);
	   	setVisible(true);
	}

	/**
	 * Place the components within the dialog.
	 */

	public void doLayout() {

		Dimension	size	= getSize();
		// The tree and buttons start 10 px right of the image's width, leaving a 5 px gap after
		// the image at x=5; for a 150 px image, x is 160 and a 680 px wide dialog gives the tree
		// 510 px.
		int			x		= wizardImage.getImage().getWidth(this) + 10;
		// Centers the image in the height minus 40; with a height of 325 and a 200 px image, y =
		// 285/2 - 100 = 42.
		int			y 		= ((size.height - 40) / 2) - (wizardImage.getImage().getHeight(this) / 2);
		
		super.doLayout();
		st_IMAGE.setBounds(5, y,
							wizardImage.getImage().getWidth(this),
							wizardImage.getImage().getHeight(this));
		scrollPane.setBounds(x,
						5,
						size.width - x - 10,
						size.height - 95);
		buttonPanel.setBounds(x,
							size.height - 78,
							size.width - x,
							25);
	}

	/**
	 * Action methods
	 * @param e action event
	 */

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CANCEL) {
			dispose();
		} else if (e.getSource() == pb_EDIT) {
			edit();
		} else if (e.getSource() == pb_CREATEFOLDER) {
			createFolder();
		} else if (e.getSource() == pb_DELETE) {
			delete();
		} else if (e.getSource() == pb_MOVE) {
			move();
		} else if (e.getSource() == pb_SELECT) {
			// performSelect is false only when no rows are selected, so the dialog stays open
			// then; the listener is notified after the dialog is disposed.
			if (performSelect()) {
				dispose();
				notifyBookmarkDlgListener();
			}
		} else if (e.getSource() == pb_SEND) {
			if (performSelect()) {
				// Only the first chosen user receives the bookmarks, and a null or empty result
				// sends nothing.
				Vector users = new SelectUserDlg(GUISystem.getParentDefWin(this),
								false).getResult();
				if ((users != null) && (users.size() > 0)) {
					BookmarkSystem.sendBookmarks(selectedVec,
							(UserRec)users.elementAt(0));
				}
			}
		}
	}

	/**
	 * Edit the descript of the bookmark record.
	 */

	private void edit() {

		// With no selection, getSelectionPath returns null and the resulting exception is caught
		// silently, so only the repaint happens.
		try {

			StringTreeNode  	node = (StringTreeNode)cnr_TREE.getSelectionPath().getLastPathComponent();
			if (node != null) {

				Bookmark bookmark = (Bookmark) node.getData();

				// The root folder is recognized by its description and can't be renamed.
				if (!bookmark.getDescript().equals(BookmarkSystem.getRootFolderName())) {

					String newDescript	 = new SingleEntryDlg(WinUtil.getParentFrame(this),
												Str.getStr(STR_DESCRIPTION),
												Str.getStr(STR_DESCRIPTION),
												bookmark.getDescript(),
												"").getResult();

					if ((newDescript != null) && (newDescript.length() > 0)) {
						// Descriptions act as unique names, so any existing match is rejected,
						// including an unchanged name, because it finds the bookmark itself.
						if (BookmarkSystem.getBookmark(newDescript) == null) {
							bookmark.setDescript(newDescript);
							// The record is only marked for update here; the node keeps the same
							// object, which is why the repaint below is enough to show the new
							// text.
							bookmark.updateRecStatus(PersistentRec.REC_UPDATE);
						} else {
							GUISystem.printBox(WinUtil.getParentFrame(this),
											Str.getStr(STR_INFO),
											Str.getStr(STR_CANNOT_NAME_DUPLICATE_BOOKMARK));
						}
					}
				}
			}
		} catch (Exception ex) {}
		repaint();
	}

	/**
	 * Create a folder within the tree structure
	 */

	private void createFolder() {
		try {
			TreePath selectionPath = cnr_TREE.getSelectionPath();
			// With no selection, the new folder goes under the root folder.
			StringTreeNode node = (selectionPath != null) ? (StringTreeNode)selectionPath.getLastPathComponent() : null;
			Bookmark parentFolder = BookmarkSystem.getRootFolder();
			Bookmark newFolder 	  = new Bookmark();
			String folderName 	  = new SingleEntryDlg(WinUtil.getParentFrame(this),
										Str.getStr(STR_DESCRIPTION),
										Str.getStr(STR_DESCRIPTION),
										"",
										"").getResult();

			if ((folderName != null) && (folderName.length() > 0)) {

				if (node != null) {
					parentFolder = (Bookmark)node.getData();
				}

				// When a plain bookmark is selected, its parent folder, looked up by name, becomes
				// the parent instead.
				if (!parentFolder.isFolder()) {
					parentFolder = BookmarkSystem.getBookmark(parentFolder.getParentFolder());
				}

				if (BookmarkSystem.getBookmark(folderName) == null) {

					newFolder.setDescript(folderName);
					newFolder.setParentFolder(parentFolder.getDescript());
					// The folder records its parent by description and is marked for insert before
					// BookmarkSystem receives it.
					newFolder.updateRecStatus(PersistentRec.REC_INSERT);
					BookmarkSystem.addBookmark(newFolder);

				} else {

					GUISystem.printBox(WinUtil.getParentFrame(this),
										Str.getStr(STR_INFO),
										Str.getStr(STR_CANNOT_NAME_DUPLICATE_BOOKMARK));
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Delete the bookmark from the system
	 */

	private void delete() {

		try {

			StringTreeNode  	node = (StringTreeNode)cnr_TREE.getSelectionPath().getLastPathComponent();
			if (node != null) {
				Bookmark bookmark = (Bookmark) node.getData();

				boolean		response = false;

				// Only the lead node is checked for the root folder here; the loop below skips the
				// root among the other selected rows.
				if (!bookmark.getDescript().equals(BookmarkSystem.getRootFolderName())) {

					// The confirmation wording depends only on the lead node, but every selected
					// row other than the root folder is deleted below.
					if (bookmark.isFolder()) {
						response = GUISystem.printBox(WinUtil.getParentFrame(this),
													Str.getStr(STR_QUESTION),
													Str.getStr(STR_ARE_YOU_SURE_DELETE_BOOKMARK_FOLDER));
					} else {
						response = GUISystem.printBox(WinUtil.getParentFrame(this),
													Str.getStr(STR_QUESTION),
													Str.getStr(STR_ARE_YOU_SURE_DELETE_BOOKMARK));
					}

					if (response) {

						// Every selected row is collected, not just the lead node, and all of them
						// are removed in a single removeBookmarks call.
						int			[]rows = cnr_TREE.getSelectionRows();
						Vector		deleteVec = new Vector(1, 1);

						for (int x = 0; x < rows.length; x++) {

							node = (StringTreeNode)cnr_TREE.getPathForRow(rows[x]).getLastPathComponent();

							bookmark = (Bookmark) node.getData();

							if (bookmark.getDescript().equals(BookmarkSystem.getRootFolderName())) {
								continue;
							}

							bookmark.updateRecStatus(PersistentRec.REC_DELETE);

							deleteVec.addElement(bookmark);
						}

						BookmarkSystem.removeBookmarks(deleteVec);

					} //end if

				} else {

					GUISystem.printBox(WinUtil.getParentFrame(this),
										Str.getStr(STR_INFO),
										Str.getStr(STR_CANNOT_DELETE_ROOT_BOOKMARK));
				}
			}
		} catch (Exception e) {
			// Unlike edit and move, failures here are logged.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/**
	 * Allow the user to move items within the system.
	 */

	private void move() {

		try {

			StringTreeNode  	node = (StringTreeNode)cnr_TREE.getSelectionPath().getLastPathComponent();
			if (node != null) {

				Bookmark bookmark = (Bookmark) node.getData();
				boolean		response = false;

				// All selected rows are gathered; each root folder found shows a message but
				// doesn't stop the others, and if only the root is selected, guiMoveBookmarks
				// receives an empty vector.
				int			[]rows = cnr_TREE.getSelectionRows();
				Vector		moveVec = new Vector(rows.length);

				for (int x = 0; x < rows.length; x++) {

					node = (StringTreeNode)cnr_TREE.getPathForRow(rows[x]).getLastPathComponent();

					bookmark = (Bookmark) node.getData();

					if (!bookmark.getDescript().equals(BookmarkSystem.getRootFolderName())) {
						moveVec.addElement(bookmark);
					} else {
						GUISystem.printBox(WinUtil.getParentFrame(this),
											Str.getStr(STR_INFO),
											Str.getStr(STR_CANNOT_DELETE_ROOT_BOOKMARK));
					}
				} //end for

				BookmarkSystem.guiMoveBookmarks(moveVec);
			}
		} catch (Exception e) {}
	}

	/**
	 * Set the listener
	 * @param theListener is the listener to notify of the selected bookmarks
	 */

	public void setBookmarkDlgListener(BookmarkDlgListener theListener) {

		listener = theListener;
	}

	/**
	 * Notify the listener
	 */

	private void notifyBookmarkDlgListener() {

		if (listener != null) {
			listener.bookmarkSelected(selectedVec);
		}
	}

	/**
	 * Select the objects from the tree and pass them over to the selected vec.
	 */

	private boolean performSelect() {

		int		[]rows = cnr_TREE.getSelectionRows();
		// Resetting to null keeps an earlier selection from being reused; a non-empty selection
		// returns true even if the vector ends up empty, for example when only an empty folder is
		// selected.
		selectedVec = null;

		if ((rows != null) && (rows.length > 0)) {

			StringTreeNode treeNode = null;

			selectedVec = new Vector(rows.length);

			for (int x = 0; x < rows.length; x++) {

				treeNode = (StringTreeNode)cnr_TREE.getPathForRow(rows[x]).getLastPathComponent();
				if (treeNode != null) addSelectedItem((Bookmark) treeNode.getData());
			}
		}
		return (selectedVec != null);
	}

	/**
	 * Recursive helper of the select method; folders add their contents.
	 */

	private void addSelectedItem(Bookmark bookmark) {

		// Leaves are added directly and folders add their children, recursing into each child that
		// is itself a folder. Nothing removes duplicates, so selecting a folder together with a
		// bookmark inside it adds that bookmark twice.
		if (bookmark != null) {

			if (!bookmark.isFolder()) {

				selectedVec.addElement(bookmark);

			} else {

				// A folder's contents are looked up by its description, the same name its children
				// store as their parent folder.
				Vector vec = BookmarkSystem.getBookmarks(bookmark.getDescript());

				if ((vec != null) && (vec.size() > 0)) {

					int size = vec.size();

					for (int i = 0; i < size; i++) {

						addSelectedItem((Bookmark) vec.elementAt(i));
					}
				}
			}
		}
	}

	/**
	 * Called by the tree when the selection is changed.
	 */
	public void valueChanged(TreeSelectionEvent e) {

		//check to see if anything is currently selected and enable/disable the buttons.
		boolean state = cnr_TREE.getSelectionPath() != null;

		// All four buttons follow whether a lead selection path exists.
		pb_SELECT.setEnabled(state);
		pb_EDIT.setEnabled(state);
		pb_DELETE.setEnabled(state);
		pb_MOVE.setEnabled(state);
	}
}
