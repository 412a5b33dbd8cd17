package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DTree;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultTreeModel;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * The class that is shown to allow the user to add or move bookmarks to/from folders.
 */
public class AddBookmarkDlg extends JDialog implements ActionListener, AppConst {
	private JLabel		st_IMAGE=null;
	private JLabel 		st_DESCRIPT=null;
	private JTextField	ef_DESCRIPT=null;
	private JLabel 		st_FOLDER=null;
	private DTree		cnr_TREE=null;
	private ButtonPanel	buttonPanel=null;
	private JScrollPane	scrollPane=null;
	private DButton		pb_OK=null;
	private DButton		pb_CREATEFOLDER=null;
	private DButton		pb_CANCEL=null;
	private JCheckBox	ck_USE_FOLDER_FOR_MULTIPLE=null;

	// True if the user is moving bookmarks.
	private boolean		move=false;
	private Bookmark	bookmark=null;
	private ImageIcon 	wizardImage=null;
	// The node, in the tree, to select by default.
	private StringTreeNode initialSelectNode=null;
	// The folder used by the user if the user checked "Use this folder to the rest of
	// the bookmarks to add".
	private String 		folderUsed=null;
	// True if multiple bookmarks are to be added.
	private boolean		multiple=false;
	// True once add() or move() has stored the bookmark.
	private boolean		saved=false;

	/**
	 * Create a dialog to add the given bookmark.
	 *
	 * @param parent The parent frame.
	 * @param bookmark The bookmark to add.
	 */
	public AddBookmarkDlg(Frame parent, Bookmark bookmark) {
 		super(parent, Str.getStr(STR_ADD_BOOKMARK), true);

 		this.bookmark=bookmark;
 		initialize();
	}

	/**
	 * Create a dialog to add or move the given bookmark. The flag determines if the
	 * user is trying to move the bookmark.
	 *
	 * @param parent The parent frame.
	 * @param bookmark The bookmark to add.
	 * @param move True if the user is trying to move the bookmark.
	 */
	public AddBookmarkDlg(Frame parent, Bookmark bookmark, boolean move) {
 		super(parent, Str.getStr(STR_ADD_BOOKMARK), true);

 		this.bookmark=bookmark;
 		this.move=move;
 		initialize();
	}

	/**
	 * Create a dialog to add or move the given bookmark. The move flag determines if the
	 * user is trying to move the bookmark. The multiple flag determines if the user
	 * is adding multiple bookmarks.
	 *
	 * @param parent The parent frame.
	 * @param bookmark The bookmark to add.
	 * @param move True if the user is trying to move the bookmark.
	 * @param multiple True if multiple bookmarks to add.
	 */
	public AddBookmarkDlg(Frame parent, Bookmark bookmark, boolean move, boolean multiple) {
 		super(parent, Str.getStr(STR_ADD_BOOKMARK), true);

 		this.bookmark=bookmark;
 		this.move=move;
 		this.multiple=multiple;
 		initialize();
	}

	/**
	 * Initialize the class and add all the widgets to the dialog contentspane.
	 */
	private void initialize() {
		Container 	contentPane = getContentPane();

		wizardImage=ImageSystem.getImageIcon(this,ImageSystem.BOOKMARK_WIZARD);
		st_IMAGE=new JLabel(wizardImage);
		st_DESCRIPT=new JLabel(Str.getStr(STR_DESCRIPTION));
		st_FOLDER=new JLabel(Str.getStr(STR_FOLDER));
		ef_DESCRIPT=new JTextField(bookmark.getDescript());
		cnr_TREE=new DTree();
		scrollPane=new JScrollPane(cnr_TREE);
		buttonPanel=new ButtonPanel();
		pb_OK=new DButton(Str.getStr(STR_OK));
		pb_CANCEL=new DButton(Str.getStr(STR_CANCEL));
		pb_CREATEFOLDER=new DButton(Str.getStr(STR_CREATE_FOLDER));
		ck_USE_FOLDER_FOR_MULTIPLE=new JCheckBox(Str.getStr(STR_USE_FOLDER_FOR_MULTIPLE));

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_CREATEFOLDER.addActionListener(this);

		contentPane.setLayout(null);

		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_CANCEL);
		buttonPanel.add(pb_CREATEFOLDER);

		contentPane.add(st_IMAGE);
		contentPane.add(st_DESCRIPT);
		contentPane.add(ef_DESCRIPT);
		contentPane.add(st_FOLDER);
		contentPane.add(scrollPane);
		contentPane.add(ck_USE_FOLDER_FOR_MULTIPLE);
		contentPane.add(buttonPanel);

		GUISystem.setPropertiesOnPanel(contentPane);

		cnr_TREE.setCellRenderer(new BookmarkTreeCellRenderer());
		st_IMAGE.setBorder(GUISystem.loweredBorder);

		// This must run before the selection below, because building the tree is what sets
		// initialSelectNode to the folder named in property 58.
		refreshBookmarkList();

		ck_USE_FOLDER_FOR_MULTIPLE.setEnabled(multiple);

		// If we have an initial node to select, select it.
		if (initialSelectNode != null){
			WinUtil.selectTreeNode(cnr_TREE, initialSelectNode);
		}

		setSize(495, 325);
		WinUtil.centerWindow(this);
		// The dialog is modal (the super call passes true), so this call blocks until OK hides it
		// or Cancel disposes it. Each constructor therefore returns only after the user has
		// finished, and callers read getFolderUsed() afterwards.
		setVisible(true);
	}

	/**
	 * Layout the widgets.
	 */
	public void doLayout(){
		 Dimension 				size=getSize();
		int						x=10 + wizardImage.getImage().getWidth(this);
		// This centres the image in the area above the bottom 40 pixels. At the default height of
		// 325 with an image 100 pixels high, y is 285/2 - 50 = 92.
		int						y=((size.height-40)/2)-(wizardImage.getImage().getHeight(this)/2);
		int						height= GUISystem.getRowHeight();

		super.doLayout();

		st_IMAGE.setBounds(5,y,wizardImage.getImage().getWidth(this),wizardImage.getImage().getHeight(this));
		st_DESCRIPT.setBounds(x, y, size.width-x-10, height);
		y+=height;
		ef_DESCRIPT.setBounds(x, y, size.width-x-10, height);
		y+=height+5;
		st_FOLDER.setBounds(x, y, size.width-x-10, height);
		y+=height;
		// This leaves 87 pixels plus one row below the tree for the checkbox and the button panel,
		// which sits 78 pixels above the bottom edge.
		scrollPane.setBounds(x, y, size.width-x-10, size.height-y-87-height);
		// The checkbox is placed just under the tree, so its bounds must be set after the scroll
		// pane's.
		ck_USE_FOLDER_FOR_MULTIPLE.setBounds(x,
			scrollPane.getSize().height + scrollPane.getLocation().y + 5, size.width-x-10, height);
		buttonPanel.setBounds(x, size.height-78, size.width-x, 25);
	}

	/**
	 * <b>Interface ActionListener</b><br>
	 * Receives action events.
	 *
	 * @param e The action event to be dispatched.
	 */
	public void actionPerformed(ActionEvent e) {
		// Cancel leaves folderUsed null, so a caller adding several bookmarks can tell that the
		// user stopped.
		if (e.getSource()==pb_CANCEL){
			// Cancel the dialog.
			this.dispose();
			// Null out the folder.
			folderUsed=null;
		} else if (e.getSource()==pb_OK){
			// Add or move the bookmark.
			saved=false;
			if (move){
				move();
			} else {
				add();
			}
			// Property 58 holds the folder that add() or move() has just stored, so it is read
			// only after them.
			if (saved && ck_USE_FOLDER_FOR_MULTIPLE.isSelected()){
				// If the use folder for multiple was checked, store the folder name.
				folderUsed=PropertySystem.getString(PropertySystem.PROPERTY_LAST_BOOKMARK_FOLDER_USED);
			}
			// The dialog closes even when add() or move() showed an error box instead of saving.
			// It is hidden, not disposed.
			setVisible(false);
		} else if (e.getSource()==pb_CREATEFOLDER){
			// Create a new folder.
			createFolder();
		}
	}

	/**
	 * This method clears the tree and builds it from scratch.
	 */
	private void refreshBookmarkList(){
		DefaultTreeModel 		model=null;
		StringTreeNode				root=null;

		BookmarkSystem.getFolders();
		String					lastFolder=PropertySystem.getString(PropertySystem.PROPERTY_LAST_BOOKMARK_FOLDER_USED);

		// The named root node is hidden, and the root folder becomes its only child. Row 0 is
		// therefore the root folder, and expandRow(0) shows its subfolders.
		model=new DefaultTreeModel(root=new StringTreeNode(BookmarkSystem.getRootFolderName()));
		insertBookmarkFolder(model, root, BookmarkSystem.getRootFolder(), lastFolder);
		cnr_TREE.setModel(model);
		cnr_TREE.setRootVisible(false);
		cnr_TREE.expandRow(0);
	}

	/**
	 * This method adds a <code>Bookmark</code> to the tree insertion point. The 
	 * insertion point is specified by <code>node</code>.
	 *
	 * @param model The tree model.
	 * @param node The parent node.
	 * @param folder The folder to add to the tree.
	 * @param lastFolder The last folder used by the user.
	 */
	private void insertBookmarkFolder(DefaultTreeModel model, StringTreeNode node,
		Bookmark folder, String lastFolder){
		int					c=0, i=0;
		Vector 				v=BookmarkSystem.getFolders(folder.getDescript());

		// From here on node is the new child, so subfolders attach beneath it. The recursion depth
		// follows the folder nesting.
		node.add(node=new StringTreeNode(folder.getDescript(), folder));

		// Folders are matched by description. If two folders share the last-used name, the one
		// visited last is selected.
		if (lastFolder!=null && folder.getDescript().equals(lastFolder)){
			initialSelectNode=node;
		}

		if (v!=null && v.size()>0){
			for (i=0, c=v.size(); i<c; i++){
				insertBookmarkFolder(model, node, (Bookmark)v.elementAt(i), lastFolder);
			}
		}
	}

	/**
	 * Create a folder in the bookmark collection.
	 */
	private void createFolder(){
		StringTreeNode		selectedObject=null;
		Bookmark				parentFolder=null;
		Bookmark				newFolder=null;
		String				folderName=null;
		SingleEntryDlg		dlg=null;

		try {
			parentFolder=BookmarkSystem.getRootFolder();
			newFolder=new Bookmark();

			// Get the folder name.
			dlg=new SingleEntryDlg(WinUtil.getParentFrame(this), Str.getStr(STR_DESCRIPTION),
				Str.getStr(STR_DESCRIPTION), "", "");
			folderName=dlg.getResult();

			try {
				// getSelectionPath() returns null when nothing is selected. The resulting
				// exception is caught here, and the root folder stays the parent.
				selectedObject=(StringTreeNode)cnr_TREE.getSelectionPath().getLastPathComponent();
			} catch (Exception e3){
				selectedObject=null;
			}
	
			// A cancelled (null) or empty name does nothing.
			if (folderName!=null && folderName.length() >0){
				// Get the parent folder.
				if (selectedObject!=null){
					parentFolder=(Bookmark)selectedObject.getData();
				}
	
				if (!parentFolder.isFolder()){
					parentFolder=BookmarkSystem.getBookmark(parentFolder.getDescript());
				}
	
				// The name must be unused by any bookmark, folder or not, since getBookmark()
				// looks entries up by description. A duplicate shows message 1019.
				if (BookmarkSystem.getBookmark(folderName)==null){
					newFolder.setDescript(folderName);
					newFolder.setParentFolder(parentFolder.getDescript());
					// Status 2 pairs with addBookmark() here and in add(), while move() sets 1
					// before updateBookmark().
					newFolder.updateRecStatus(PersistentRec.REC_INSERT);
	
					BookmarkSystem.addBookmark(newFolder);
	
					refreshBookmarkList();
				} else {
					GUISystem.printBox(WinUtil.getParentFrame(this),
						Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_NAME_DUPLICATE_BOOKMARK));
				}
			}
		} catch (Exception e){
		}
	}

	/** 
	 * This method adds the specified bookmark to the given folder.
	 */
	private void add(){
		StringTreeNode		selectedObject=null;
		Bookmark				parentFolder=null;
		String				description=ef_DESCRIPT.getText();

		try {
			selectedObject=(StringTreeNode)cnr_TREE.getSelectionPath().getLastPathComponent();
		} catch (Exception e1){
			selectedObject=null;
		}

		// Empty text shows message 411. A description already in use shows 1019, and nothing is
		// added.
		if (description!=null && description.length() >0){
			if (BookmarkSystem.getBookmark(description)==null){
	
				// Get the parent folder.
				if (selectedObject==null){
					parentFolder=BookmarkSystem.getRootFolder();
				} else {
					parentFolder=(Bookmark)selectedObject.getData();
				}

				bookmark.setParentFolder(parentFolder.getDescript());
				bookmark.updateRecStatus(PersistentRec.REC_INSERT);
				bookmark.setDescript(description);
				// This is remembered so that the next dialog preselects this folder and the
				// multiple-add checkbox can reuse it.
				PropertySystem.put(PropertySystem.PROPERTY_LAST_BOOKMARK_FOLDER_USED, parentFolder.getDescript());
	
				BookmarkSystem.addBookmark(bookmark);
				saved=true;

			} else {
				GUISystem.printBox(WinUtil.getParentFrame(this),
					Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_NAME_DUPLICATE_BOOKMARK));
			}
		} else {
				GUISystem.printBox(WinUtil.getParentFrame(this),
					Str.getStr(STR_INFO), Str.getStr(STR_MUST_ENTER_VALUE));
		}
	}

	/**
	 * Move the given bookmark to the selected folder.
	 */
	private void move(){
		StringTreeNode		selectedObject=null;
		Bookmark				parentFolder=null;
		String				description=ef_DESCRIPT.getText();

		try {
			selectedObject=(StringTreeNode)cnr_TREE.getSelectionPath().getLastPathComponent();
		} catch (Exception e1){
			selectedObject=null;
		}

		// Unlike add(), the new description is not checked against existing bookmarks.
		if (description!=null && description.length() >0){

			// Get the parent folder.
			if (selectedObject==null){
				parentFolder=BookmarkSystem.getRootFolder();
			} else {
				parentFolder=(Bookmark)selectedObject.getData();
			}

			PropertySystem.put(PropertySystem.PROPERTY_LAST_BOOKMARK_FOLDER_USED, parentFolder.getDescript());

			bookmark.setParentFolder(parentFolder.getDescript());
			bookmark.updateRecStatus(PersistentRec.REC_UPDATE);
			bookmark.setDescript(description);

			BookmarkSystem.updateBookmark(bookmark);
			saved=true;
		} else {
				GUISystem.printBox(WinUtil.getParentFrame(this),
					Str.getStr(STR_INFO), Str.getStr(STR_MUST_ENTER_VALUE));
		}
	}

	/**
	 * Get the folder used. This is used for adding multiple bookmarks.
	 *
	 * @return The name of the folder used by the user.
	 */
	public String getFolderUsed(){
		return folderUsed;
	}
}
