/*
 * Modal dialog for picking a product by machine model, either from two side-by-side trees or from
 * a bookmark. A caller constructs it with a parent frame and then calls getResults, which blocks
 * until the dialog is disposed and returns the productRec field. The brand family tree is handed a
 * reference to the machine model tree, and OK reads its selection from the machine model tree. The
 * OK, Cancel and Bookmark buttons all route through actionPerformed. The bookmark dialog calls
 * back into bookmarkSelected. Both selection paths set productRec only just before dispose, and
 * clear it again if the database read fails.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.BookmarkDlgListener;
import com.ibm.nzna.projects.qit.dbgui.BrandFamilyTree;
import com.ibm.nzna.projects.qit.dbgui.MachineModelTree;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * <p>Title: BrandFamilyMachineModelDlg</p>
 * <p>Description: Runs a dialog box for selecting a product by machine model using either a
 * BrandFamilyTree or MachineModelTree.</p>
 */
public class BrandFamilyMachineModelDlg extends JDialog implements BookmarkDlgListener,
                                                                   AppConst, ActionListener {
	private MachineModelTree cnr_MACHINEMODEL = null;
	private BrandFamilyTree cnr_BRANDFAMILY = null;
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private JLabel st_HELP = null;
	private ButtonPanel buttonPanel = null;
	private JScrollPane scr_MACHINEMODEL = null;
	private JScrollPane scr_BRANDFAMILY = null;
	private DButton pb_BOOKMARK = null;

	private ProductRec productRec = null;


	/**
	 * Open and run the dialog box.
	 */
	public ProductRec getResults() {
		// The dialog is modal, so this call returns only after dispose or a window close. The
		// result is null unless an OK or bookmark load succeeded.
		setVisible(true);
		return (productRec);
	}


	/**
	 * Initialize on construction.
	 */
	private void initialize() {
		Container c = getContentPane();

        cnr_MACHINEMODEL = new MachineModelTree();
        cnr_BRANDFAMILY = new BrandFamilyTree();
        pb_OK = new DButton(Str.getStr(1));
        pb_CANCEL = new DButton(Str.getStr(2));
        pb_BOOKMARK = new DButton(Str.getStr(1026));
        buttonPanel = new ButtonPanel();
        st_HELP = new JLabel(Str.getStr(1271), SwingConstants.CENTER);
        scr_MACHINEMODEL = new JScrollPane(cnr_MACHINEMODEL);
        scr_BRANDFAMILY = new JScrollPane(cnr_BRANDFAMILY);

        buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, 146), ImageSystem.getImageIcon(this, 147));
        cnr_BRANDFAMILY.setMachineModelTree(cnr_MACHINEMODEL);
        pb_OK.addActionListener(this);
        pb_CANCEL.addActionListener(this);
        pb_BOOKMARK.addActionListener(this);

        // With a null layout nothing is placed automatically; doLayout sets every child's bounds
        // by hand.
        c.setLayout(null);
        c.add(st_HELP);
        c.add(scr_BRANDFAMILY);
        c.add(scr_MACHINEMODEL);
        c.add(buttonPanel);
        buttonPanel.add(pb_OK);
        buttonPanel.add(pb_BOOKMARK);
        buttonPanel.add(pb_CANCEL);
        GUISystem.setPropertiesOnPanel(c);
        setSize(400, 300);
		// Centring follows setSize so the final dimensions are used.
		WinUtil.centerChildInParent(this, getParent());
	}


	/**
	 * Handle layout.
	 */
	public void doLayout() {
		Dimension d = getSize();
		int offset = 5;
        int y = offset;
        // Example at the 400x300 default with a 20-pixel row: tw is 200, the help label is at 5,5
        // (390 wide), and y becomes 30. The brand family pane is at x 8, 195 wide and 213 high.
        // The machine model pane is at x 208, 180 wide. The button panel is at y 247.
        int tw = (d.width / 2);
		int rowHeight = GUISystem.getRowHeight();
		super.doLayout();

		st_HELP.setBounds(offset, y, d.width - (offset * 2), rowHeight);	y += 5 + rowHeight;
		scr_BRANDFAMILY.setBounds(offset + 3, y, tw - 5, d.height - 87);
		scr_MACHINEMODEL.setBounds(tw + 8, y, tw - 10 - offset - offset, d.height - 87);
		buttonPanel.setBounds(offset, d.height - 53, d.width - (offset * 2), 25);
	}


	/**
	 * Process action events.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CANCEL) {
			productRec = null;
			dispose();
		} else if (e.getSource() == pb_BOOKMARK)
			new BookmarkDlg(GUISystem.getParentDefWin(this), this);
		else if (e.getSource() == pb_OK) {
			int id = cnr_MACHINEMODEL.getSelectedMachineModel();

			// A zero id causes no change, and the dialog stays open.
			if (id != 0) {
				productRec = new ProductRec(id);

				// Only a zero return closes the dialog. Any other return drops the record and
				// leaves the dialog open with no message, unlike the bookmark path.
				if (productRec.readFromDatabase() == 0)
					dispose();
				else
					productRec = null;
			}
		}
	}


	/**
	 * User selected a bookmark.
	 */
	public void bookmarkSelected(Vector ids) {
		if (ids != null && ids.size() > 0) {
			// Only the first bookmark is used, and types other than 2 are ignored.
			Bookmark b = (Bookmark)ids.elementAt(0);

			switch (b.getBookmarkType()) {
			case 2: // machine model bookmark
				// This cast requires a type-2 bookmark's object to be an Integer, or a
				// ClassCastException is thrown.
				productRec = new ProductRec(((Integer)b.getObject()).intValue());

				if (productRec.readFromDatabase() == 0)
					dispose();
				else {
					GUISystem.printBox(GUISystem.getParentDefWin(this),
					                   Str.getStr(7), Str.getStr(1273));
					productRec = null;
				}

				break;
			default:
				break;
			}
		}
	}


	/**
	 * Run the dialog by itself.
	 */
	public BrandFamilyMachineModelDlg(Frame f) {
		// Passing true makes the dialog modal, which getResults depends on to block.
		super(f, Str.getStr(1270), true);
		initialize();
	}
}
