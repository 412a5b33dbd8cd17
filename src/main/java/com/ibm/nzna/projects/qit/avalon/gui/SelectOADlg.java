package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.Avalon;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.editors.OAEdit;
import com.ibm.nzna.projects.qit.avalon.gui.selectview.SelectOAView;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.bookmark.BookmarkTree;
import com.ibm.nzna.projects.qit.exporter.Export;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

/**
This class displays the panel to select(chose) an OA that
the user is looking for. This is dislayed to the user when
he/she invokes the SelectOA functionality. The user can
enter any search criteria for the OA, view the search result,
and select the OAs that fit the description. The resulting (s)
OAs are passed off the the SelectOAListener listening object,
to be displayed or manipulated by the parent application of Avalon.
<br><br>

@see Avalon
*/
public class SelectOADlg extends JDialog implements AvalonConst, WindowListener,
												Runnable, AppConst, ActionListener {

    /**
     * The text field Entry Component
     */
    public static final int ENTRYFIELD = 1;

    /**
     * UserSelection Entry Component
     */
    public static final int USER_ENTRYFIELD = 2;

    /**
     * Combo Box Entry Component
     */
    public static final int COMBO_BOX = 3;

	/**
	 * Index of view class below that supports actions
	 */
	public static final int VIEW_ACTION = 0;

   	/**
	 * Index of view class below that supports links
	 */
	public static final int VIEW_LINK = 1;

	/**
	 * Index of view class below that supports linkgroups
	 */
	public static final int VIEW_LINKGROUP = 2;

	/**
	 * Index of view class below that supports questions
	 */
	public static final int VIEW_QUESTION = 3;

	/**
	 * Index of view class for symptoms
	 */
	public static final int VIEW_SYMPTOM = 4;

	/**
	 * Index of view class for answers
	 */
	public static final int VIEW_ANSWER = 5;

    /**
     * The order of these names must match the VIEW_* constants. getObjectList fills the object
     * combo in this order, and setView selects by combo index. For example, VIEW_SYMPTOM = 4 picks
     * the fifth entry, SymptomView.
     */
    private final static String[] views = {
    	"com.ibm.nzna.projects.qit.avalon.gui.selectview.ActionView",
    	"com.ibm.nzna.projects.qit.avalon.gui.selectview.LinkView",
    	"com.ibm.nzna.projects.qit.avalon.gui.selectview.LinkGroupView",
    	"com.ibm.nzna.projects.qit.avalon.gui.selectview.QuestionView",
    	"com.ibm.nzna.projects.qit.avalon.gui.selectview.SymptomView",
    	"com.ibm.nzna.projects.qit.avalon.gui.selectview.AnswerView"
	};

	private JScrollPane 		bookmarkScroll = null;

    private JLabel				st_OBJECT = null,
                        		st_SEARCHARG = null,
								st_SEARCH = null;
    private JComboBox			cb_OBJECT = null,
                        		cb_SEARCHON = null,
								cb_SEARCH = null;
    private JTextField			ef_SEARCHARG = null;
    private JPanel				findPanel = null,
                        		resultPanel = null;
    private MultiList			cnr_DATA = null;
    private DButton 		    pb_FIND = null,
                        		pb_SELECT = null,
								pb_EDIT = null,
								pb_CANCEL = null,
								pb_EXPORT = null;
	private ButtonPanel			buttonPanel = null;

	private JCheckBox			ck_SEARCHDRAFT = null;

    private UserEntryPanel 		ef_USER_SEARCH = null;

    private BookmarkTree		bookmarkTree = null;

    private DButton 		    pb_BOOKMARKS = null,
								pb_PRINT = null;

    private JLabel				st_BRAND = null;
    private JComboBox			cb_BRAND = null;

    private HotLinkButton 		pb_CLEAR_HISTORY  = null,
    							pb_ADD_HISTORY = null,
    							pb_REMOVE_HISTORY = null;

    private ButtonPanel			historyPanel = null;

    /**
     * Object that receives result when a OA is selected.
     */
    private SelectOAListener	listener = null;

	/**
	 * Static ref to single instance of this object.
	 */
	private static SelectOADlg instance = null;

	private boolean showingBookmarks = false;

	private int viewInd = -1;

	private boolean allowDrafts = true;

	/**
	 * Constructor, initializes parent
	 */
	public SelectOADlg() {
		super(new Frame(), "Avalon", false);
		initialize();
	}

    /**
    This member function creates all the GUI components and arranges
    them on the Frame. It also adds all action listeners, etc. on the
    appropriate components. If an instance already exists, this one is
    disposed and the existing instance is shown instead.
    */
	private void initialize() {
		// Only one dialog is kept. A later construction builds no components, disposes itself, and
		// reshows the existing instance with drafts allowed again. Only the existing instance
		// should be used after that.
		if (instance != null) {
			dispose();
			instance.setVisible(true);
			instance.requestFocus();
			instance.allowDrafts(true);
		} else {
			Container contentPane = getContentPane();

			// get the search history as a vector from PropertySystem
			Vector searchHistory = (Vector)PropertySystem.get(PROPERTY_SEARCH_HISTORY);
			Vector brands = Brands.getBrands();

			instance = this;
					setTitle(Str.getStr(STR_SELECT_OA_OBJECT));
					// A String at index 0 stands for all brands; find() treats any String
					// selection as brand -1.
					brands.insertElementAt(Str.getStr(STR_ALL), 0);

					ef_USER_SEARCH = new UserEntryPanel();
					bookmarkTree = new BookmarkTree();
					ck_SEARCHDRAFT = new JCheckBox(Str.getStr(STR_SHOW_ONLY_DRAFTS));

					st_OBJECT = new JLabel(Str.getStr(STR_OA_OBJECT));
					st_SEARCHARG = new JLabel(Str.getStr(STR_CRITERIA));
					st_SEARCH = new JLabel(Str.getStr(STR_SEARCH));

					pb_CLEAR_HISTORY = new HotLinkButton(Str.getStr(STR_CLEAR_HISTORY));

					cb_OBJECT = new JComboBox(getObjectList());
					cb_SEARCHON = new JComboBox();
					cb_SEARCH = new JComboBox();
					findPanel = new JPanel();
					resultPanel = new JPanel();
					cnr_DATA = new MultiList(GUISystem.getFontUtil());
					pb_FIND = new DButton(Str.getStr(STR_FIND));
					pb_SELECT = new DButton(Str.getStr(STR_SELECT));
					pb_EDIT = new DButton(Str.getStr(STR_EDIT));
					pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
					pb_BOOKMARKS = new DButton(Str.getStr(STR_BOOKMARKS));
					pb_PRINT = new DButton(Str.getStr(STR_PRINT));
					pb_EXPORT = new DButton(Str.getStr(STR_EXPORT));
					buttonPanel = new ButtonPanel();

					bookmarkScroll = new JScrollPane(bookmarkTree);

					st_BRAND = new JLabel(Str.getStr(STR_BRAND));

					cb_BRAND = new JComboBox(brands);

					ef_SEARCHARG = new JTextField("");

					// Closing goes through windowClosing, which hides the dialog and clears the
					// listener instead of disposing it. This lets the single instance be shown
					// again.
					setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

					addWindowListener(this);

					bookmarkScroll.setBorder(GUISystem.loweredBorder);

					findPanel.setBorder(new TitledBorder(Str.getStr(STR_FIND)));

					resultPanel.setBorder(new TitledBorder(Str.getStr(STR_RESULTS)));

					cb_SEARCH.setVisible(false);

					ef_SEARCHARG.setEditable(true);

					cb_BRAND.setSelectedItem(
						TypeCategory.getCategory(
							PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND))
					);

					pb_FIND.addActionListener(this);
					pb_BOOKMARKS.addActionListener(this);
					pb_EDIT.addActionListener(this);
					pb_SELECT.addActionListener(this);
					pb_CANCEL.addActionListener(this);
					pb_EXPORT.addActionListener(this);

					cb_OBJECT.addActionListener(this);
					cb_SEARCHON.addActionListener(this);

					ef_SEARCHARG.addActionListener(this);

					pb_PRINT.addActionListener(this);

					findPanel.setLayout(null);
					findPanel.add(st_OBJECT);
					findPanel.add(cb_OBJECT);
					findPanel.add(st_SEARCHARG);
					findPanel.add(cb_SEARCHON);
					findPanel.add(st_SEARCH);
					findPanel.add(ef_SEARCHARG);
					findPanel.add(ef_USER_SEARCH);
					findPanel.add(cb_SEARCH);
					findPanel.add(st_BRAND);
					findPanel.add(cb_BRAND);
					findPanel.add(ck_SEARCHDRAFT);

					initializeMultiList();

					resultPanel.setLayout(new BorderLayout());
					resultPanel.add(cnr_DATA, BorderLayout.CENTER);

					buttonPanel.add(pb_FIND);
					buttonPanel.add(pb_SELECT);
					buttonPanel.add(pb_EDIT);
					buttonPanel.add(pb_BOOKMARKS);
					buttonPanel.add(pb_EXPORT);
					buttonPanel.add(pb_PRINT);
					buttonPanel.add(pb_CANCEL);

					// With no layout manager, doLayout places every component by hand. Any new
					// component needs setBounds there.
					contentPane.setLayout(null);
					contentPane.add(buttonPanel);
					contentPane.add(findPanel);
					contentPane.add(resultPanel);

				GUISystem.setPropertiesOnPanel(contentPane);

				cb_BRAND.setSelectedItem("ALL");
				setSize(565, 390);
				WinUtil.centerWindow(this);
				setVisible(true);
				cb_BRAND.setSelectedItem(
					TypeCategory.getCategory(
						PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND))
				);
				refreshObjectData();
		} //else
		}

	/**
	 * Overridden layout method which lays out the individual components
	 * of the frame.
	 */
	public void doLayout() {
		Dimension	size = getSize();
		int y = 0;
		int rowHeight = GUISystem.getRowHeight();
		super.doLayout();
		// The find panel is a fixed 150 px band at the top and the buttons sit 50 px above the
		// bottom. The results take the rest. At the default 565x390, results span 550x185 from
		// y=155 to 340, and the buttons start at y=340.
		findPanel.setBounds(5, 5, size.width - 15, 150);
		resultPanel.setBounds(5, 155, size.width - 15, size.height - 205);
		buttonPanel.setBounds(5, size.height - 50, size.width - 15, 25);

		y = 15;
		st_OBJECT.setBounds(5, y, 150, rowHeight);
		st_SEARCHARG.setBounds(160, y, 150, rowHeight);
		st_BRAND.setBounds(320, y, 150, rowHeight);

		y += rowHeight;
		cb_OBJECT.setBounds(5, y, 150, rowHeight);
		cb_SEARCHON.setBounds(160, y, 150, rowHeight);
		cb_BRAND.setBounds(320, y, 150, rowHeight);

		// One blank row is left below the combo boxes before the search label.
		y += (rowHeight * 2);
		st_SEARCH.setBounds(5, y, size.width - 15, rowHeight);

		y += rowHeight;
		// The three search inputs share one spot. refreshSearchArgData shows only one of them at a
		// time.
		ef_SEARCHARG.setBounds(5, y, size.width - 35, rowHeight);
		cb_SEARCH.setBounds(5, y, size.width - 35, rowHeight);
		ef_USER_SEARCH.setBounds(5, y, size.width - 35, rowHeight);

		y += rowHeight;

		ck_SEARCHDRAFT.setBounds(5, y, size.width - 35, rowHeight);
	}

	/**
	 * This method implements the <code>actionPerformed()</code> abstract method of
	 * <code>ActionListener</code> interface.  This allows the class to handle
	 * various actions.
	 * @param e the action generating the event
	 */
	public void actionPerformed(ActionEvent e) {
        if (e.getSource() == pb_CANCEL) {
            setVisible(false);
        } else if (e.getSource() == ef_SEARCHARG) {
            // Enter in the search field runs find() later on the event thread through run(). The
            // Find button calls find() directly.
            SwingUtilities.invokeLater(this);
        } else if (e.getSource() == cb_OBJECT) {
            refreshObjectData();
        } else if (e.getSource() == cb_SEARCHON) {
            refreshSearchArgData();
        } else if (e.getSource() == cnr_DATA || e.getSource() == pb_EDIT) {
			// bring the OAEdit Dialog
			OAEdit.edit((DisplayRec)cnr_DATA.getSelectedItem(), Avalon.getOANavPanel());
			setVisible(false);
        } else if (e.getSource() == pb_BOOKMARKS) {
            // Swaps the result panel's centre between the result list and the bookmark tree.
            // select() reads from whichever one showingBookmarks says is shown.
            if (showingBookmarks) {
                resultPanel.remove(bookmarkScroll);
                resultPanel.add(cnr_DATA, BorderLayout.CENTER);
				pb_BOOKMARKS.setText(Str.getStr(STR_BOOKMARKS));
				showingBookmarks = false;
            } else {
                resultPanel.remove(cnr_DATA);
                resultPanel.add(bookmarkScroll, BorderLayout.CENTER);
				showingBookmarks = true;
				pb_BOOKMARKS.setText(Str.getStr(STR_BROWSE_DB));
            }
            GUISystem.setPreferredButton(pb_BOOKMARKS);
            buttonPanel.revalidate();
            resultPanel.invalidate();
            repaint();
        } else if (e.getSource() == pb_EXPORT) {
			Vector data = cnr_DATA.getData();
			// Export gets the current list rows. With no rows, a message box is shown instead.
			if (data != null && data.size() > 0) {
				Export	export = new Export(null, data);
			} else {
				GUISystem.printBox(this, STR_INFO, STR_MUST_NAVIGATE_TO_DATA);
			}
		} else if (e.getSource() == pb_FIND) {
			find();
		}
		else if (e.getSource() == pb_CLEAR_HISTORY) {
			// Clears the stored search history by replacing property 139 with an empty vector.
			PropertySystem.put(PROPERTY_SEARCH_HISTORY, new Vector(1));
            ef_SEARCHARG.requestFocus();
		}
        else if (e.getSource() == pb_SELECT) {
			select();
		}
        else if (e.getSource() == pb_EDIT) {
			edit();
		}
    }

	/**
	 * Creates the view objects listed in the object combo box.
	 */
	private Vector getObjectList() {
		Vector	vec = new Vector(1, 1);
		try {
			// If one view fails to load or instantiate, the loop stops. The views already created
			// are kept, so the list can be shorter than the VIEW_* constants.
			for (int i = 0; i < views.length; i++) {
				vec.addElement(Class.forName(views[i]).newInstance());
			}
			return vec;
		} catch (Exception e) {
			return vec;
		}
	}

	/**
	 * Gets the static instance of this object class.
	 */
	public SelectOADlg getInstance() {
		return instance;
	}

    private void refreshObjectData() {
		SelectOAView view = (SelectOAView)cb_OBJECT.getSelectedItem();
		Vector	vec = null;

		if (view != null) {
			vec = view.getSearchArg();
		} else {
			return;
		}

        if (vec != null) {
            int i = 0,
                size = vec.size();
            cb_SEARCHON.removeAllItems();
            for(; i < size; i++) {
                cb_SEARCHON.addItem(vec.elementAt(i));
            }

            cnr_DATA.removeAll();

			cnr_DATA.setColumnHeadings(view.getColumnHeadings());
			// Widths are set for six columns whatever headings the selected view returns.
			cnr_DATA.setColumnWidth(0, 15);
			cnr_DATA.setColumnWidth(1, 15);
			cnr_DATA.setColumnWidth(2, 100);
			cnr_DATA.setColumnWidth(3, 300);
			cnr_DATA.setColumnWidth(4, 150);
			cnr_DATA.setColumnWidth(5, 150);

        }
    }

    private void refreshSearchArgData() {
		SelectOAView	view = (SelectOAView)cb_OBJECT.getSelectedItem();
		String			sel = (String)cb_SEARCHON.getSelectedItem();
		int val = view.getSearchArgDisplay(sel);
        switch (val) {
            case USER_ENTRYFIELD :
                ef_SEARCHARG.setVisible(false);
                pb_CLEAR_HISTORY.setVisible(false);
                ef_USER_SEARCH.setVisible(true);
                cb_SEARCH.setVisible(false);
                ef_USER_SEARCH.requestFocus();
                break;

            case COMBO_BOX :
                ef_SEARCHARG.setVisible(false);
                pb_CLEAR_HISTORY.setVisible(false);
                ef_USER_SEARCH.setVisible(false);
                cb_SEARCH.setVisible(true);
                cb_SEARCH.requestFocus();
                break;

            case ENTRYFIELD :
                ef_SEARCHARG.setVisible(true);
                pb_CLEAR_HISTORY.setVisible(true);
                ef_USER_SEARCH.setVisible(false);
                cb_SEARCH.setVisible(false);
                ef_SEARCHARG.requestFocus();
                break;

            default:
                break;
        }
    }

	private void find() {
		SelectOAView	view = (SelectOAView)cb_OBJECT.getSelectedItem();
		String			sel = (String)cb_SEARCHON.getSelectedItem();
		String			qual = "OA";
		String			search = null;
		int				brand;
		Vector			data = null;
		int val = 0;

		// Checking drafts switches the query qualifier from "OA" to "OADRAFT".
		if (ck_SEARCHDRAFT.isSelected()) {
			qual = "OADRAFT";
		}

		// A String selection (the all-brands entry added at the head of the list) maps to brand
		// -1, and a TypeCategoryRec maps to its index. No selection gives 0, which blocks the
		// search. So does a record whose index is 0.
		if (cb_BRAND.getSelectedItem() != null) {
			if (cb_BRAND.getSelectedItem() instanceof String) {
				brand = -1;
			} else {
				brand = ((TypeCategoryRec)cb_BRAND.getSelectedItem()).getInd();
			}
		} else {
			brand = 0;
		}

		if (brand == 0) {
			GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_BRAND);
		} else if (view == null) {
			GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_OBJECT_TO_FIND);
		}

		// The query runs only when there is a brand, a search field and a view. A missing search
		// field gives no message and no query.
		if (brand != 0 && sel != null && view != null) {
                val = view.getSearchArgDisplay(sel);
                switch (val) {
                    case USER_ENTRYFIELD :
                        search = ef_USER_SEARCH.getText();
                        break;

                    case COMBO_BOX :
                        search = (cb_SEARCH.getSelectedItem() != null) ? cb_SEARCH.getSelectedItem().toString() : null;
                        break;

                    case ENTRYFIELD :
                        search = ef_SEARCHARG.getText();
                        break;

                    default:
                        break;
                }
				// Controls are disabled while the query runs. If getData returns null, the
				// previous results stay in the list.
				enableComponents(false);
				data = view.getData(sel, qual, search, brand);
				if (data != null) {
					cnr_DATA.setData(data);
				}
				enableComponents(true);
				resultPanel.revalidate();
		}
	}

	private void enableComponents(boolean bIsEnable) {
		cb_BRAND.setEnabled(bIsEnable);
		st_OBJECT.setEnabled(bIsEnable);
		pb_BOOKMARKS.setEnabled(bIsEnable);
		pb_PRINT.setEnabled(bIsEnable);
		st_SEARCHARG.setEnabled(bIsEnable);
		st_SEARCH.setEnabled(bIsEnable);
		cb_OBJECT.setEnabled(bIsEnable);
		cb_SEARCHON.setEnabled(bIsEnable);
		cb_SEARCH.setEnabled(bIsEnable);
		ef_SEARCHARG.setEnabled(bIsEnable);
		findPanel.setEnabled(bIsEnable);
		resultPanel.setEnabled(bIsEnable);
		cnr_DATA.setEnabled(bIsEnable);
		pb_FIND.setEnabled(bIsEnable);
		pb_SELECT.setEnabled(bIsEnable);
		pb_EDIT.setEnabled(bIsEnable);
		pb_CANCEL.setEnabled(bIsEnable);
		pb_EXPORT.setEnabled(bIsEnable);
		buttonPanel.setEnabled(bIsEnable);
		ef_USER_SEARCH.setEnabled(bIsEnable);

		if (bIsEnable) {
			// On re-enable, the draft checkbox follows allowDrafts, so a dialog that disallows
			// drafts keeps it disabled.
			ck_SEARCHDRAFT.setEnabled(allowDrafts);
		} else {
			ck_SEARCHDRAFT.setEnabled(false);
		}
	}

    /**
     * Runnable interface support.
     */
    public void run() {
        find();
    }

    private void select() {
			Vector	result = null;

            // In bookmark mode, a non-folder selection returns the bookmarks of every selected path.
            // A folder returns the bookmarks stored under its description. Any exception leaves
            // result null, so no callback is made.
            if (showingBookmarks) {
                try {
                    StringTreeNode node = (StringTreeNode)bookmarkTree.getSelectionPath().getLastPathComponent();
                    if (node != null) {
                        Bookmark sel = (Bookmark)node.getData();
                        if (!sel.isFolder()) {
						    TreePath[] paths = bookmarkTree.getSelectionPaths();
						    result = new Vector(1, paths.length);
						    for (int i = 0; i < paths.length; i++) {
							    sel = (Bookmark)((StringTreeNode)paths[i].getLastPathComponent()).getData();
							    result.addElement(sel);
						    }
                        } else {
                            result = BookmarkSystem.getBookmarks(sel.getDescript());
                        }
					    super.setVisible(false);
                    }
                } catch (Exception e) {
                    // an invalid bookmark selection is ignored
                }
			} else {
				result = cnr_DATA.getSelection();
			}
			// Hiding through super keeps the listener field. The overridden setVisible would clear
			// it before the callback below. The later setVisible(false) drops it once the result
			// has been delivered.
			super.setVisible(false);
			if (result != null) {
				if (listener != null) {
					listener.selectOAComplete(result);
				}
				setVisible(false);
			}
	}

    private void edit() {
        // editing is handled directly in actionPerformed
    }

	/**
	 * Attaches a listener (SelectOAListener) that receives the result after
	 * the user makes a selection.
	 */
	public void addSelectOAListener(SelectOAListener l) {
		listener = l;
	}

	//----------------------------------------------------------------
	/**
	 * Overridden to handle if visibility is being set to false.
	 * Ensures listener is removed.
	 */
	public void setVisible(boolean bVis) {
		// Hiding always drops the listener, so a listener lasts for one showing only. Callers
		// attach it again each time the dialog is shown.
		if (!bVis) {
			listener = null;
		}
		super.setVisible(bVis);
	}

	//----------------------------------------------------------------
	/**
	 * Allows a particular view to be selected.  The index is one of
	 * the constants defined in this class (VIEW_ACTION, VIEW_LINK,
	 * VIEW_LINKGROUP, VIEW_QUESTION, VIEW_SYMPTOM, VIEW_ANSWER),
	 * with  VIEW_ACTION corresponding to index 0 in the list.
	 */
	public void setView(int ind) {
		if (cb_OBJECT != null) {
			viewInd = ind;
			// The view is reselected and refreshed only when the index differs from the current
			// one and exists. An out-of-range index, such as the initial -1, is stored but changes
			// nothing.
			if (cb_OBJECT.getSelectedIndex() != ind && cb_OBJECT.getItemAt(ind) != null) {
				cb_OBJECT.setSelectedIndex(ind);
				refreshObjectData();
			}
		}
	}

	//----------------------------------------------------------------
	/**
	 * Specifies whether the search panel should allow for drafts or not
	 */
	public void allowDrafts(boolean bAllow) {
		ck_SEARCHDRAFT.setEnabled(bAllow);
		allowDrafts = bAllow;
		if (!bAllow) {
			ck_SEARCHDRAFT.setSelected(false);
		}
		// Re-applying the stored view puts the combo back on the requested view if it has drifted.
		setView(viewInd);
	}

   	/**
	 * Window Listener support, hides the dialog on close event
	 */
	public void windowClosing(WindowEvent e) {
		setVisible(false);
	}

	/**
	 * Window Listener support, not used
	 */
	public void windowClosed(WindowEvent e) {
        }

	/**
	 * <code>windowOpened</code> method, not used
	 */
	public void windowOpened(WindowEvent e) {  }

	/**
	 * <code>windowIconified</code> method, not used
	 */
	public void windowIconified(WindowEvent e) {  }

	/**
	 * <code>windowDeiconified</code> method, not used
	 */
	public void windowDeiconified(WindowEvent e) {  }

	/**
	 * <code>windowActivated</code> method, not used
	 */
	public void windowActivated(WindowEvent e) {  }

	/**
	 * <code>windowDeactivated</code> method, not used
	 */
	public void windowDeactivated(WindowEvent e) {  }

    private void initializeMultiList() {
		cnr_DATA.setWordWrap(true);
		// Odd rows are drawn light grey (240, 240, 240) to tell rows apart.
		cnr_DATA.setOddLinesColor(new Color(240, 240, 240));
		cnr_DATA.addActionListener(this);
	}
} //class SelectOADlg
