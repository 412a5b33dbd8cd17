package com.ibm.nzna.projects.qit.product.compare;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.help.HelpSource;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.FindProductListener;
import com.ibm.nzna.projects.qit.product.gui.ProductSearchDlg;
import com.ibm.nzna.projects.qit.product.history.ProductHistoryPanel;
import com.ibm.nzna.projects.qit.product.productEdit.ProductEditPanelListener;
import com.ibm.nzna.projects.qit.product.productEdit.SaveProductDlg;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/*
 * Shows two products side by side, each in its own column, for comparing active products, a draft with an active product,
 * or two drafts. The left column shows leftProduct and the right column shows rightProduct. When created with a single draft,
 * the draft goes on the left and its existing active product, if one is found, goes on the right.
 * 
 * findProductStatus() sets leftDraft/leftActive and rightDraft/rightActive: a ProductDraft is a draft, any other Product is active.
 * The hot link labels offered for each column depend on these flags and on the user's authority.
 * 
 * Products are supplied through the constructors and through setLeftProduct() and setRightProduct(),
 * and can be read back with getLeftProduct() and getRightProduct().
 */
public class ProductComparePanel extends JPanel implements
	Authority,
	ProductEditPanelListener,
	AdjustmentListener,
	QuestPanel,
	ProductConst,
	AppConst,
	ActionListener,
	FindProductListener,
	Runnable,
	HelpSource
	{

	// left, right refers to the Left and Right Hand Columns
	// Left->leftProduct, Right->rightProduct
	private static final String THREAD_REFRESH_PREVIEW = "RP";
	private static final String THREAD_REFRESH_RIGHT_PRODUCT = "RIGHT_PRODUCT_THREAD";
	private static final String THREAD_REFRESH_LEFT_PRODUCT = "LEFT_PRODUCT_THREAD";
	private static final String left = "LEFT";
	private static final String right = "RIGHT";

	// Column panels
	private JPanel leftPanel = null;
	private JScrollPane leftScrollPanel = null;
	private JScrollPane rightScrollPanel = null;
	private JPanel rightPanel = null;
	private ListPanel leftListPanel = null;
	private ListPanel rightListPanel = null;

	// Hot Link Labels
	private HotLinkLabel hll_LEFT_TITLE = null;
	private HotLinkLabel hll_RIGHT_TITLE = null;
	private HotLinkLabel hll_LEFT_HISTORY = null;
	private HotLinkLabel hll_RIGHT_HISTORY = null;
	private HotLinkLabel hll_LEFT_CHANGE_PRODUCT = null;
	private HotLinkLabel hll_RIGHT_CHANGE_PRODUCT = null;
	private HotLinkLabel hll_LEFT_MOVE_CHANGES = null;
	private HotLinkLabel hll_RIGHT_MOVE_CHANGES = null;
	private HotLinkLabel hll_LEFT_SAVE = null;
	private HotLinkLabel hll_RIGHT_SAVE = null;
	private ActionButton pb_CLOSE = null;

	private SaveProductDlg saveDialog = null;
	private QuestPanel previousPanel = null;

	private boolean initialized = false;
	private boolean leftDraft = false;
	private boolean leftActive = false;
	private boolean rightDraft = false;
	private boolean rightActive = false;
	/**
	 * Set by a Change Product click to tell findProductComplete which column the search result
	 * replaces, and cleared again in setProperties.
	 */
	private boolean leftChangeProduct = false;
	private boolean rightChangeProduct = false;
	private int saveType = 0;

	private int returnCode = 0;

	private ProductCompareEditPanel leftEditPanel = null;
	private ProductCompareEditPanel rightEditPanel = null;
	/**
	 * This is built by recordCompare(), and moveChanges() depends on it.
	 */
	private ProductComparePOMRecCompare recCompare = null;

	// The products shown in the Left Hand Column and the Right Hand Column.
	// findProductStatus() derives leftDraft/leftActive and rightDraft/rightActive from these;
	// for each side at most one of the two flags is true.
	private Product leftProduct = null;
	private Product rightProduct = null;

	/**
	 * Creates Product Compare Panel leftProduct=null; rightProduct=null; 
	 */
	public ProductComparePanel() {
		super();
		this.leftProduct = null;
		this.rightProduct = null;
	}

	/**
	 * Creates Product Compare Panel Sets the previous panel to 'prev' Set leftProduct to null Set rightProduct to null 
	 */
	public ProductComparePanel(QuestPanel prev) {

		super();
		leftProduct = null;
		rightProduct = null;
		previousPanel = prev;

	}

	/**
	 * Creates Product Compare Panel with leftProduct being a 'Product' and the previous panel set to 'prev'.
	 * If the product is a draft, the rightProduct is looked for via findActive(ProductDraft tmpDraft).
	 * 
	 */
	public ProductComparePanel(Product prod, QuestPanel prev) {

		super();

		leftProduct = prod;

		// A draft opened alone is placed beside the active product it was made from, when that
		// product can be read. An active product opened alone leaves the right column empty.
		if (leftProduct instanceof ProductDraft) { // means left is a draft, now we go looking for right Active
			ProductDraft tmpDraft = (ProductDraft) this.leftProduct;
			if (!findActive(tmpDraft)) {
				this.rightProduct = null;
			}
		}
		previousPanel = prev;

	}

	/**
	 * Creates Product Compare Panel containing leftProduct and rightProduct.
	 * The leftProduct and rightProduct are set to the two given Product's.
	 * Sets the previous panel to 'prev'
	 * 
	 */
	public ProductComparePanel(Product prod, Product prod2, QuestPanel prev) {

		super();
		leftProduct = prod;
		rightProduct = prod2;
		previousPanel = prev;
	}

	/**
	 * Initializes all components and panels and lists.
	 * The EditPanels are instantiated and made into scroll panes.
	 * There is no displayed information at this stage.
	 * Listeners are added to the controls on the panel.
	 */
	public boolean initialize() {
		LogSystem.log(LogSystem.LOG_INFORMATION, "Initializing the ProductComparePanel");
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
		leftPanel = new JPanel();
		rightPanel = new JPanel();
		leftListPanel = new ListPanel();
		rightListPanel = new ListPanel();
		hll_LEFT_TITLE = new HotLinkLabel(Str.getStr(STR_INIT_TITLE));
		hll_RIGHT_TITLE = new HotLinkLabel(Str.getStr(STR_INIT_TITLE));
		hll_LEFT_CHANGE_PRODUCT = new HotLinkLabel(Str.getStr(STR_CHANGE_PRODUCT));
		hll_RIGHT_CHANGE_PRODUCT = new HotLinkLabel(Str.getStr(STR_CHANGE_PRODUCT));
		hll_LEFT_MOVE_CHANGES = new HotLinkLabel(Str.getStr(STR_LEFT_MOVE_PRODUCT));
		hll_RIGHT_MOVE_CHANGES = new HotLinkLabel(Str.getStr(STR_RIGHT_MOVE_PRODUCT));
		hll_LEFT_SAVE = new HotLinkLabel(Str.getStr(STR_SAVE));
		hll_RIGHT_SAVE = new HotLinkLabel(Str.getStr(STR_SAVE));
		hll_LEFT_HISTORY = new HotLinkLabel(Str.getStr(STR_HISTORY));
		hll_RIGHT_HISTORY = new HotLinkLabel(Str.getStr(STR_HISTORY));
		leftEditPanel = new ProductCompareEditPanel();
		rightEditPanel = new ProductCompareEditPanel();
		

		LogSystem.log(LogSystem.LOG_INFORMATION, "Setting up controls on ProductComparePanel");

		leftListPanel.add(hll_LEFT_TITLE);
		leftListPanel.add(hll_LEFT_CHANGE_PRODUCT);
		leftListPanel.add(hll_LEFT_MOVE_CHANGES);
		leftListPanel.add(hll_LEFT_SAVE);
		leftListPanel.add(hll_LEFT_HISTORY);

		rightListPanel.add(hll_RIGHT_TITLE);
		rightListPanel.add(hll_RIGHT_CHANGE_PRODUCT);
		rightListPanel.add(hll_RIGHT_MOVE_CHANGES);
		rightListPanel.add(hll_RIGHT_SAVE);
		rightListPanel.add(hll_RIGHT_HISTORY);

		leftListPanel.setBackground(new Color(240,240,240));
		rightListPanel.setBackground(new Color(240,240,240));

		leftListPanel.doLayout();
		rightListPanel.doLayout();

		leftPanel.setLayout(new BorderLayout());
		rightPanel.setLayout(new BorderLayout());

		leftPanel.add(leftEditPanel.getFormPanel(),BorderLayout.CENTER);
		rightPanel.add(rightEditPanel.getFormPanel(),BorderLayout.CENTER);

		LogSystem.log(LogSystem.LOG_INFORMATION, "Adding Components to the ProductComparePanel");

		// With the layout set to null, doLayout sets every bound by hand, so any child added here
		// also needs bounds there.
		setLayout(null);
		setBackground(Color.white);
		
		add(leftListPanel);
		add(rightListPanel);
		add(leftScrollPanel = new JScrollPane(leftPanel));
		add(rightScrollPanel = new JScrollPane(rightPanel));
		
		// scroll faster than the default unit increment
		leftScrollPanel.getVerticalScrollBar().setUnitIncrement(18);
		rightScrollPanel.getVerticalScrollBar().setUnitIncrement(18);

		// The titles serve only as headings. They stay hidden, disabled and unhighlighted until
		// changeHotLinkLabelStatus gives them text. Change Product is the only link that can be
		// used before a product is loaded.
		hll_LEFT_TITLE.setVisible(false);
		hll_LEFT_TITLE.setEnabled(false);
		hll_LEFT_TITLE.showSelection(false);
		hll_RIGHT_TITLE.setVisible(false);
		hll_RIGHT_TITLE.setEnabled(false);
		hll_RIGHT_TITLE.showSelection(false);
		hll_LEFT_CHANGE_PRODUCT.setEnabled(true);
		hll_LEFT_CHANGE_PRODUCT.showSelection(false);
		hll_LEFT_HISTORY.setEnabled(false);
		hll_LEFT_HISTORY.showSelection(false);
		hll_LEFT_HISTORY.setVisible(false);
		hll_RIGHT_CHANGE_PRODUCT.setEnabled(true);
		hll_RIGHT_CHANGE_PRODUCT.showSelection(false);
		hll_RIGHT_HISTORY.setEnabled(false);
		hll_RIGHT_HISTORY.setVisible(false);
		hll_RIGHT_HISTORY.showSelection(false);
		hll_LEFT_MOVE_CHANGES.setVisible(false);
		hll_LEFT_MOVE_CHANGES.showSelection(false);
		hll_RIGHT_MOVE_CHANGES.setVisible(false);
		hll_RIGHT_MOVE_CHANGES.showSelection(false);
		hll_LEFT_SAVE.setVisible(false);
		hll_LEFT_SAVE.showSelection(false);
		hll_RIGHT_SAVE.setVisible(false);
		hll_RIGHT_SAVE.showSelection(false);

		LogSystem.log(LogSystem.LOG_INFORMATION, "Adding Listeners to ProductComparePanel");
		pb_CLOSE.addActionListener(this);
		hll_LEFT_HISTORY.addActionListener(this);
		hll_RIGHT_HISTORY.addActionListener(this);
		hll_LEFT_CHANGE_PRODUCT.addActionListener(this);
		hll_RIGHT_CHANGE_PRODUCT.addActionListener(this);
		hll_LEFT_MOVE_CHANGES.addActionListener(this);
		hll_RIGHT_MOVE_CHANGES.addActionListener(this);
		hll_LEFT_SAVE.addActionListener(this);
		hll_RIGHT_SAVE.addActionListener(this);
		// Edit events are received from the left edit panel only.
		leftEditPanel.getPanel().addProductEditPanelListener(this);
		leftScrollPanel.getVerticalScrollBar().addAdjustmentListener(this);
		leftScrollPanel.getHorizontalScrollBar().addAdjustmentListener(this);
		rightScrollPanel.getVerticalScrollBar().addAdjustmentListener(this);
		rightScrollPanel.getHorizontalScrollBar().addAdjustmentListener(this);

		// This sets the labels for the products given to the constructor. The edit panels are
		// filled later, in start().
		setProperties();

		return(true);

	}

	/**
	 * Lays out the JComponents on the panel.
	 */
	public void doLayout() {

		// The panel uses a null layout, so every child is placed here. Each column gets half the
		// width minus 2 pixels, leaving a 4 pixel gap. For a width of 800, p2Width is 400: the
		// left column covers x 0 to 397 and the right column covers 402 to 799.
		Dimension psize = getSize();
		// lheight is read before the preferred size is set below, so a layout pass uses the
		// preferred height set by the previous pass, which is five rows. With a row height of 20
		// that gives 100 pixels, and the scroll panes start at y=100.
		int lheight = (int)leftListPanel.getPreferredSize().getHeight();
		int width = psize.width;
		int height = psize.height;
		int p2Width = width / 2;

		leftListPanel.setBounds(0, 0, p2Width-2, lheight);
		rightListPanel.setBounds(p2Width+2, 0, p2Width-2, lheight);

		leftListPanel.setPreferredSize(new Dimension(p2Width-2, GUISystem.getRowHeight() * 5));
		rightListPanel.setPreferredSize(new Dimension(p2Width-2, GUISystem.getRowHeight() * 5));

		leftScrollPanel.setBounds(0, lheight, p2Width-2, height-lheight);
		rightScrollPanel.setBounds(p2Width+2, lheight, p2Width-2, height-lheight);

	}

	/**
	 * Determines which Scroll Bar has changed and sets the value of the opposite Scroll Bar, either vertically or horizontally.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {

		// Keeps both columns scrolled to the same position so matching fields stay side by side.
		// Setting the other bar fires this method again for that bar, which sets the first bar to
		// the value it already holds. A scroll bar model fires no event when the value is
		// unchanged, so the echo stops there. If one column is shorter, its bar limits the value
		// to its own range, and the echo pulls the longer column back to that limit.
		if (e.getSource() == leftScrollPanel.getVerticalScrollBar()) {
			rightScrollPanel.getVerticalScrollBar().setValue(leftScrollPanel.getVerticalScrollBar().getValue());
		} else if (e.getSource() == rightScrollPanel.getVerticalScrollBar()) {
			leftScrollPanel.getVerticalScrollBar().setValue(rightScrollPanel.getVerticalScrollBar().getValue());
		} else if (e.getSource() == leftScrollPanel.getHorizontalScrollBar()) {
			rightScrollPanel.getHorizontalScrollBar().setValue(leftScrollPanel.getHorizontalScrollBar().getValue());
		} else if (e.getSource() == rightScrollPanel.getHorizontalScrollBar()) {
			leftScrollPanel.getHorizontalScrollBar().setValue(rightScrollPanel.getHorizontalScrollBar().getValue());
		}
	}

	/**
	 * Sets the titles and the visibility of the Hot Link Labels on both sides,
	 * depending on whether each product is a draft or active and on the user's authority.
	 */
	private void changeHotLinkLabelStatus() {

		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "ChangingHotLinkLabelStatus");
		
		// The branches are tested in order. The two-product cases come first, so the one-sided
		// cases are reached only when the other column is empty. When both columns are empty no
		// branch matches, and every label keeps the state it already had.
		if (leftActive && rightActive) {
			hll_LEFT_TITLE.setText(Str.getStr(STR_ACTIVE));
			hll_LEFT_TITLE.setVisible(true);
			hll_LEFT_HISTORY.setVisible(true);
			hll_LEFT_HISTORY.setEnabled(true);
			hll_RIGHT_HISTORY.setVisible(true);
			hll_RIGHT_HISTORY.setEnabled(true);
			hll_RIGHT_TITLE.setText(Str.getStr(STR_ACTIVE));
			hll_RIGHT_TITLE.setVisible(true);
			hll_LEFT_MOVE_CHANGES.setVisible(false);
			hll_LEFT_MOVE_CHANGES.setEnabled(false);
			hll_RIGHT_MOVE_CHANGES.setVisible(false);
			hll_RIGHT_MOVE_CHANGES.setEnabled(false);
			hll_LEFT_SAVE.setVisible(false);
			hll_LEFT_SAVE.setEnabled(false);
			hll_RIGHT_SAVE.setVisible(false);
			hll_RIGHT_SAVE.setEnabled(false);
			LogSystem.log(LogSystem.LOG_INFORMATION, "Both Active");
		} else if (leftDraft && rightDraft) {
			hll_LEFT_TITLE.setText(Str.getStr(STR_DRAFT));
			hll_LEFT_TITLE.setVisible(true);
			hll_RIGHT_TITLE.setText(Str.getStr(STR_DRAFT));
			hll_RIGHT_TITLE.setVisible(true);
			hll_LEFT_HISTORY.setVisible(true);
			hll_LEFT_HISTORY.setEnabled(true);
			hll_RIGHT_HISTORY.setVisible(true);
			hll_RIGHT_HISTORY.setEnabled(true);
			// Save and Move Changes are shown only with this authority. The titles and History
			// never depend on it.
			if (UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH)) {
				hll_LEFT_SAVE.setVisible(true);
				hll_LEFT_SAVE.setEnabled(true);
				hll_RIGHT_SAVE.setVisible(true);
				hll_RIGHT_SAVE.setEnabled(true);
				hll_LEFT_MOVE_CHANGES.setVisible(true);
				hll_LEFT_MOVE_CHANGES.setEnabled(true);
				hll_RIGHT_MOVE_CHANGES.setVisible(true);
				hll_RIGHT_MOVE_CHANGES.setEnabled(true);
			} else {
				hll_LEFT_SAVE.setVisible(false);
				hll_LEFT_SAVE.setEnabled(false);
				hll_RIGHT_SAVE.setVisible(false);
				hll_RIGHT_SAVE.setEnabled(false);
				hll_LEFT_MOVE_CHANGES.setVisible(false);
				hll_LEFT_MOVE_CHANGES.setEnabled(false);
				hll_RIGHT_MOVE_CHANGES.setVisible(false);
				hll_RIGHT_MOVE_CHANGES.setEnabled(false);
			}
			LogSystem.log(LogSystem.LOG_INFORMATION, "Both Draft");
		} else if (leftActive && rightDraft) {
			hll_LEFT_TITLE.setText(Str.getStr(STR_ACTIVE));
			hll_LEFT_TITLE.setVisible(true);
			hll_RIGHT_TITLE.setText(Str.getStr(STR_DRAFT));
			hll_RIGHT_TITLE.setVisible(true);
			hll_RIGHT_MOVE_CHANGES.setVisible(false);
			hll_RIGHT_MOVE_CHANGES.setEnabled(false);
			hll_LEFT_SAVE.setVisible(false);
			hll_LEFT_SAVE.setEnabled(false);
			hll_LEFT_HISTORY.setVisible(true);
			hll_LEFT_HISTORY.setEnabled(true);
			hll_RIGHT_HISTORY.setVisible(true);
			hll_RIGHT_HISTORY.setEnabled(true);
			// Only the left Move Changes link is offered here. It copies from the active left
			// product into the draft on the right, and only the draft side gets Save.
			if (UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH)) {
				hll_RIGHT_SAVE.setVisible(true);
				hll_RIGHT_SAVE.setEnabled(true);
				hll_LEFT_MOVE_CHANGES.setVisible(true);
				hll_LEFT_MOVE_CHANGES.setEnabled(true);
			} else {
				hll_RIGHT_SAVE.setVisible(false);
				hll_RIGHT_SAVE.setEnabled(false);
				hll_LEFT_MOVE_CHANGES.setVisible(false);
				hll_LEFT_MOVE_CHANGES.setEnabled(false);
			}
			LogSystem.log(LogSystem.LOG_INFORMATION, "Active/Draft");
		} else if (leftDraft && rightActive) {
			hll_LEFT_TITLE.setText(Str.getStr(STR_DRAFT));
			hll_LEFT_TITLE.setVisible(true);
			hll_RIGHT_TITLE.setText(Str.getStr(STR_ACTIVE));
			hll_RIGHT_TITLE.setVisible(true);
			hll_LEFT_MOVE_CHANGES.setVisible(false);
			hll_LEFT_MOVE_CHANGES.setEnabled(false);
			hll_LEFT_HISTORY.setVisible(true);
			hll_LEFT_HISTORY.setEnabled(true);
			hll_RIGHT_HISTORY.setVisible(true);
			hll_RIGHT_HISTORY.setEnabled(true);
			// This mirrors the active/draft case. The right Move Changes link copies into the left
			// draft, and only the left draft gets Save.
			if (UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH)) {
				hll_LEFT_SAVE.setVisible(true);
				hll_LEFT_SAVE.setEnabled(true);
				hll_RIGHT_MOVE_CHANGES.setVisible(true);
				hll_RIGHT_MOVE_CHANGES.setEnabled(true);
			} else {
				hll_LEFT_SAVE.setVisible(false);
				hll_RIGHT_MOVE_CHANGES.setVisible(false);
				hll_RIGHT_MOVE_CHANGES.setEnabled(false);
			}
			hll_RIGHT_SAVE.setVisible(false);
			hll_RIGHT_SAVE.setEnabled(false);
			LogSystem.log(LogSystem.LOG_INFORMATION, "Draft/Active");
		} else if (leftActive && !rightActive && !rightDraft) {
			hll_LEFT_TITLE.setText(Str.getStr(STR_ACTIVE));
			hll_LEFT_TITLE.setVisible(true);
			hll_LEFT_MOVE_CHANGES.setVisible(false);
			hll_LEFT_SAVE.setVisible(false);
			hll_LEFT_HISTORY.setVisible(true);
			hll_LEFT_HISTORY.setEnabled(true);
			hll_RIGHT_HISTORY.setVisible(false);
			hll_RIGHT_HISTORY.setEnabled(false);
			LogSystem.log(LogSystem.LOG_INFORMATION, "Just Left Active");
		} else if (leftDraft && !rightActive && !rightDraft) {
			hll_LEFT_TITLE.setText(Str.getStr(STR_DRAFT));
			hll_LEFT_TITLE.setVisible(true);
			hll_LEFT_MOVE_CHANGES.setVisible(false);
			hll_LEFT_MOVE_CHANGES.setEnabled(false);
			hll_LEFT_HISTORY.setVisible(true);
			hll_LEFT_HISTORY.setEnabled(true);
			hll_RIGHT_HISTORY.setVisible(false);
			hll_RIGHT_HISTORY.setEnabled(false);
			if (UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH)) {
				hll_LEFT_SAVE.setVisible(true);
				hll_LEFT_SAVE.setEnabled(true);
			} else {
				hll_LEFT_SAVE.setVisible(false);
				hll_LEFT_SAVE.setEnabled(false);
			}
			LogSystem.log(LogSystem.LOG_INFORMATION, "Just Left Draft");
		} else if (rightActive && !leftActive && !leftDraft) {
			hll_RIGHT_TITLE.setText(Str.getStr(STR_ACTIVE));
			hll_RIGHT_TITLE.setVisible(true);
			hll_RIGHT_MOVE_CHANGES.setVisible(false);
			hll_RIGHT_MOVE_CHANGES.setEnabled(false);
			hll_RIGHT_SAVE.setVisible(false);
			hll_RIGHT_SAVE.setEnabled(false);
			hll_LEFT_HISTORY.setVisible(false);
			hll_LEFT_HISTORY.setEnabled(false);
			hll_RIGHT_HISTORY.setVisible(true);
			hll_RIGHT_HISTORY.setEnabled(true);
			LogSystem.log(LogSystem.LOG_INFORMATION, "Just Right Active");
		} else if (rightDraft && !leftActive && !leftDraft) {
			hll_RIGHT_TITLE.setText(Str.getStr(STR_DRAFT));
			hll_RIGHT_TITLE.setVisible(true);
			hll_RIGHT_MOVE_CHANGES.setVisible(false);
			hll_LEFT_HISTORY.setVisible(false);
			hll_LEFT_HISTORY.setEnabled(false);
			hll_RIGHT_HISTORY.setVisible(true);
			hll_RIGHT_HISTORY.setEnabled(true);
			if (UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH)) {
				hll_RIGHT_SAVE.setVisible(true);
				hll_RIGHT_SAVE.setEnabled(true);
			} else {
				hll_RIGHT_SAVE.setVisible(false);
				hll_RIGHT_SAVE.setEnabled(false);
			}
			LogSystem.log(LogSystem.LOG_INFORMATION, "Just Right Draft");
		}

		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		
	}

	/**
	 * This function determines the status of a Product (either Draft or Active). It will determine which Product (Product or ProductDraft) the leftProduct and rightProduct
	 * are. It then sets the status of the class variables leftDraft, rightDraft, leftActive, and rightActive depending upon the condition of the Products.
	 */
	private void findProductStatus() {

		LogSystem.log(LogSystem.LOG_INFORMATION, "Finding Product Status: Draft or Active");

		leftDraft = false;
		leftActive = false;
		rightDraft = false;
		rightActive = false;

		if (leftProduct != null) {
			if (leftProduct instanceof ProductDraft) {
				leftDraft = true;
			} else if (leftProduct instanceof Product) {
				leftActive = true;
			}
		}

		if (rightProduct != null) {
			if (rightProduct instanceof ProductDraft) {
				rightDraft = true;
			} else if (rightProduct instanceof Product) {
				rightActive = true;
			}
		}

	}

	/**
	 * This must run after initialize(). It registers the close button with the parent window and
	 * loads each non-empty column. The field differences are marked later, by refreshComplete().
	 */
	public void start() {

		AppDefaultWin appWin = GUISystem.getParentDefWin(this);
		appWin.addActionComponent(this, pb_CLOSE);

		if (leftProduct != null) {
			leftEditPanel.setProduct(leftProduct);
		}

		if (rightProduct != null) {
			rightEditPanel.setProduct(rightProduct);
		}
	}

	public boolean shutdown() {
		return(Qit.getEnabled());
	}

	/**
	 * The children are removed only when the result is true. The result is false while run()
	 * holds Qit disabled.
	 */
	public boolean stop() {

		if (!Qit.getEnabled()) {
			return false;
		}
		panelDeselected();
		removeAll();
		return true;
	}

	/**
	 * Takes the first product of a search result and sets it as the left or the right product,
	 * depending on which 'Change Product' option was chosen, then refreshes the panel.
	 */
	public void findProductComplete(Vector vec) { // Changing Products for either 'leftProduct' or 'rightProduct'

		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "indProductComplete");

		// A null or empty result, or a failed read, leaves both products unchanged, but the panel
		// is still refreshed. Only the first row of the result is used.
		if (vec != null && vec.size() > 0) {

			ProductRow prRow = (ProductRow)vec.elementAt(0);
			int rc = prRow.readProduct(true);

			// make sure we were able to read the product
			if (rc == 0) {
				if (prRow.isDraft()) { // Found a Draft Product
					ProductDraft pd = (ProductDraft) prRow.getProduct();
					// If both flags are set, the left column takes the result.
					if (leftChangeProduct) { // leftChangeProduct flag is true if the user chose the option 'Change Product' for the leftProduct
						setLeftProduct(pd);
					} else if (rightChangeProduct) { // User chose Change Product for the rightProduct
						setRightProduct(pd);
					}
				} else if (!prRow.isDraft()) { // Found an Active Product
					Product p = prRow.getProduct();
					if (leftChangeProduct) {
						setLeftProduct(p);
					} else if (rightChangeProduct) {
						setRightProduct(p);
					}
				}
			}
		}

		refresh();
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
	}

	/**
	 * For the Thread.
	 */
	public void run() {

		// The thread's name selects the job. refresh() names its thread THREAD_REFRESH_PREVIEW,
		// and a thread with any other name only switches Qit off and on again.
		String methodName = Thread.currentThread().getName();
		// While this is false, actionPerformed drops every hot link and close event, and stop()
		// and shutdown() return false, so no second action can start during a refresh.
		Qit.setEnabled(false);

		try {
			if (methodName.equals(THREAD_REFRESH_PREVIEW)) {
				refreshPreview();
			}

		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_SEVERE, ex, false);
		}

		// This line is also reached after any Exception, because the catch only logs it. Without
		// this line the whole panel would stay locked.
		Qit.setEnabled(true);

	}

	/**
	 * Run in a thread. Loads the left and right products into their edit panels and updates the hot link labels.
	 * The panel updates are made on the event dispatch thread, and this thread waits for them.
	 */
	private void refreshPreview() {

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (leftProduct != null) {
						leftEditPanel.setProduct(getLeftProduct());
					}

					if (rightProduct != null) {
						rightEditPanel.setProduct(getRightProduct());
					}

					setProperties();
				}
			});
		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_SEVERE, ex, false);
		}

	}

	/**
	 * Refreshes the preview in a separate thread.
	 */
	public void refresh() {
		// Every call starts a new thread, and nothing here waits for or joins an earlier one.
		Thread thread = new Thread(this, THREAD_REFRESH_PREVIEW);
		thread.start();
	}

	public void panelSelected() {
	}

	public void panelDeselected() {
	}
	

	private void setProperties() {

		LogSystem.log(LogSystem.LOG_INFORMATION, "Setting Properties: ProductComparePanel ");

		// This must run first, because changeHotLinkLabelStatus reads only the four flags and
		// never the products.
		findProductStatus(); // We see what the leftProduct and rightProduct are
		changeHotLinkLabelStatus(); // If leftProduct and rightProduct are Products or ProductDrafts, we change the hot link labels accordingly
		revalidate();
		
		// Both flags are cleared only after the labels are set. findProductComplete has already
		// used them by then, and each Change Product click sets one again before its search.
		leftChangeProduct = false;
		rightChangeProduct = false;
		
	}

	/**
	 * Gets the Icon.
	 */
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_COMPARE));
	}

	public ImageIcon getSmallIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_COMPARE));
	}

	public NavPanel getDefaultNavPanel() {
		return(null);
	}

	public String getName() {
		return(Str.getStr(STR_PRODUCT_COMPARE));
	}

	public JComponent getJComponent() {
		return(this);
	}

	/**
	 * Handles all events in the panel, Hot Link Labels and commands.
	 */
	public void actionPerformed(ActionEvent evt) {

		// All events are dropped while Qit is disabled, which includes the whole time a refresh
		// thread runs.
		if (Qit.getEnabled() && evt.getSource() instanceof HotLinkLabel) {
			
			HotLinkLabel hotlink = (HotLinkLabel)evt.getSource();

			// Change Product Hot Link Label on the Left side
			if (hotlink == hll_LEFT_CHANGE_PRODUCT) {
				// This flag is set before the search so that findProductComplete knows which
				// column the result replaces.
				leftChangeProduct = true;
				ProductSearchDlg prodSearchDlg = new ProductSearchDlg();
				Vector vec = prodSearchDlg.getResult();
				findProductComplete(vec);
			}

			// History Hot Link Label for the leftProduct
			else if (hotlink == hll_LEFT_HISTORY) {

				ProductHistoryPanel prodHistPanel = null;
				if (leftProduct instanceof ProductDraft) {
					// For a draft, the history shown is that of the active product it was made
					// from.
					prodHistPanel = new ProductHistoryPanel(((ProductDraft)leftProduct).getExistingProductInd(), false, this);
				} else {
					prodHistPanel = new ProductHistoryPanel(leftProduct.getProductInd(), false, this);
				}

				WindowSystem.createPanel(prodHistPanel);
			}

			// History Hot Link Label for the rightProduct
			else if (hotlink == hll_RIGHT_HISTORY) {

				ProductHistoryPanel prodHistPanel = null;
				if (rightProduct instanceof ProductDraft) {
					prodHistPanel = new ProductHistoryPanel(((ProductDraft)rightProduct).getExistingProductInd(), false, this);
				} else {
					prodHistPanel = new ProductHistoryPanel(rightProduct.getProductInd(), false, this);
				}

				WindowSystem.createPanel(prodHistPanel);
			}

			// Change Product Hot Link Label on the Right side
			if (hotlink == hll_RIGHT_CHANGE_PRODUCT) {
				rightChangeProduct = true;
				ProductSearchDlg prodSearchDlg = new ProductSearchDlg();
				Vector vec = prodSearchDlg.getResult();
				findProductComplete(vec);
			}

			// Copy Changes: Left Hand Side 
			if (hotlink == hll_LEFT_MOVE_CHANGES) { // Changes of the leftProduct are copied to the rightProduct
				// moveChanges replaces rightProduct with a new record, so the right edit panel has
				// to be reloaded to show it.
				moveChanges(left);
				rightEditPanel.setProduct(rightProduct);
			}

			// Copy Changes: Right Hand Side 
			if (hotlink == hll_RIGHT_MOVE_CHANGES) {
				// moveChanges replaces leftProduct, so the left edit panel has to be reloaded.
				moveChanges(right);
				leftEditPanel.setProduct(leftProduct);
			}

			// save the leftProduct
			if (hotlink == hll_LEFT_SAVE) {
				// saveType holds the result of the most recent save from either side.
				saveType = leftEditPanel.saveProduct();
			}

			// save the rightProduct
			if (hotlink == hll_RIGHT_SAVE) {
				saveType = rightEditPanel.saveProduct();
			}

		}

		// handle buttons like close
		if (Qit.getEnabled() && evt.getSource() instanceof DButton) {

			DButton but = (DButton)evt.getSource();

			if (but == pb_CLOSE) {
				AppDefaultWin appWin = GUISystem.getParentDefWin(this);
				appWin.closePanel(this, previousPanel);
			}
		}

	}

	public boolean bookmark() {
		return(false);
	}

	public boolean copyText() {
		return(false);
	}

	public boolean cutText() {
		return(false);
	}

	public boolean pasteText() {
		return(false);
	}

	/**
	 * Sets the rightProduct.
	 * @param	The rightProduct.
	 */
	public void setRightProduct(Product rightProduct) {
		this.rightProduct = rightProduct;
	}

	/**
	 * Sets the leftProduct.
	 * @param	The leftProduct.
	 */
	public void setLeftProduct(Product leftProduct) {
		this.leftProduct = leftProduct;
	}

	/**
	 * Gets the rightProduct.
	 * @return	The rightProduct.
	 */
	public Product getRightProduct() {
		return(rightProduct);
	}

	/**
	 * Gets the leftProduct.
	 * @return	The leftProduct.
	 */
	public Product getLeftProduct() {
		return(leftProduct);
	}

	/**
	 * Reads the active product the draft was made from and sets it as the rightProduct.
	 * Returns true if the active product was read.
	 */
	private boolean findActive(ProductDraft tmpDraft) {

		// A draft whose existing product index is 0 causes no read, and rightProduct is left as it
		// was. The result test below then uses whatever returnCode already holds, which is 0
		// unless an earlier read failed.
		GUISystem.getParentDefWin(this).setStatus(STR_FINDING_ACTIVE);
		int activeInd = 0;
		if (tmpDraft != null) {
			activeInd = tmpDraft.getExistingProductInd();
			if (activeInd != 0) {

				LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Searching for an Active Product.....");
				Product tmpProduct = new Product(activeInd);
				returnCode = tmpProduct.readFromDatabase();
				switch (returnCode) {
					case 0:
						LogSystem.log(LogSystem.LOG_INFORMATION, "Found Active Product");
						// On success rightProduct is set here directly, so the constructor needs
						// no assignment of its own.
						this.rightProduct = tmpProduct;
						break;
					// Any non-zero code, including 100, leaves rightProduct unchanged and makes
					// the method return false.
					case 100:
						LogSystem.log(LogSystem.LOG_INFORMATION, "Could not find the Active Product");
						break;
					default:
						LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Return Code: ").append(returnCode).toString());
						break;
				}
			}
			LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		} else {
			return(false);
		}
		if (returnCode != 0) {
			GUISystem.getParentDefWin(this).setStatus(STR_DID_NOT_FIND_ACTIVE);
			return(false);
		} else {
			GUISystem.getParentDefWin(this).setStatus(STR_FOUND_ACTIVE);
			return(true);
		}
	}

	private void moveChanges(String side) {

		LogSystem.log(LogSystem.LOG_INFORMATION, "MoveChanges: ProductComparePanel");
		if (side.equals(left)) {
			// recCompare is built only by recordCompare(), which runs from refreshComplete() when
			// both columns hold a product, so a move requires that comparison to have run first.
			this.rightProduct = recCompare.leftMoveChanges();
			// Both Move Changes links are hidden after a single move, whichever side was used,
			// until changeHotLinkLabelStatus sets them again.
			hll_LEFT_MOVE_CHANGES.setVisible(false);
			hll_LEFT_MOVE_CHANGES.setEnabled(false);
			hll_RIGHT_MOVE_CHANGES.setVisible(false);
			hll_RIGHT_MOVE_CHANGES.setEnabled(false);
			setRightProduct(rightProduct);
		}
		if (side.equals(right)) {
			this.leftProduct = recCompare.rightMoveChanges();
			hll_LEFT_MOVE_CHANGES.setVisible(false);
			hll_LEFT_MOVE_CHANGES.setEnabled(false);
			hll_RIGHT_MOVE_CHANGES.setVisible(false);
			hll_RIGHT_MOVE_CHANGES.setEnabled(false);
			setLeftProduct(leftProduct);
		}
		revalidate();

	}

	/**
	 * Compares the leftProduct with the rightProduct and marks every field
	 * that differs on the left edit panel.
	 */
	private void recordCompare() {

		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "ProductComparePanel - recordCompare");
		// A recCompare flag is true when that field matches in both products. A false flag marks
		// the field on the left edit panel only, and the right column gets no markers. The numbers
		// are field positions in the edit panel and are not passed in order.
		recCompare = new ProductComparePOMRecCompare(leftProduct, rightProduct);

		if (!recCompare.PROD_NUM) {
			leftEditPanel.setChangedLabel(26);
		}
		if (!recCompare.BASE_MODEL) {
			leftEditPanel.setChangedLabel(0);
		}
		if (!recCompare.BRAND) {
			leftEditPanel.setChangedLabel(1);
		}
		if (!recCompare.CREATED) {
			leftEditPanel.setChangedLabel(2);
		}
		if (!recCompare.CREATED_BY) {
			leftEditPanel.setChangedLabel(3);
		}
		if (!recCompare.CUSTOMER) {
			leftEditPanel.setChangedLabel(4);
		}
		if (!recCompare.DATES_FOR_COUNTRY) {
			leftEditPanel.setChangedLabel(5);
		}
		if (!recCompare.FAMILY) {
			leftEditPanel.setChangedLabel(6);
		}
		if (!recCompare.FAMILYTYPE) {
			leftEditPanel.setChangedLabel(7);
		}
		if (!recCompare.INPUT) {
			leftEditPanel.setChangedLabel(8);
		}
		if (!recCompare.LAST_TOUCHED_BY) {
			leftEditPanel.setChangedLabel(10);
		}
		if (!recCompare.MACHINE) {
			leftEditPanel.setChangedLabel(11);
		}
		if (!recCompare.MODEL) {
			leftEditPanel.setChangedLabel(12);
		}
		if (!recCompare.OFFERING) {
			leftEditPanel.setChangedLabel(13);
		}
		if (!recCompare.OPICM_DESCRIPT) {
			leftEditPanel.setChangedLabel(14);
		}
		if (!recCompare.PARTNUM) {
			leftEditPanel.setChangedLabel(15);
		}

		if (!recCompare.PRODUCT_IND) {
			leftEditPanel.setChangedLabel(17);
		}

		if (!recCompare.PROJECTNAME) {
			leftEditPanel.setChangedLabel(18);
		}
		if (!recCompare.QUEST_DESCRIPT) {
			leftEditPanel.setChangedLabel(19);
		}
		if (!recCompare.SOURCE) {
			leftEditPanel.setChangedLabel(20);
		}

		if (!recCompare.WARRANTY) {
			leftEditPanel.setChangedLabel(21);
		}

		if (!recCompare.DRAFT_CREATED_ON) {
			leftEditPanel.setChangedLabel(24);
		}

		if (!recCompare.PRODUCT_DRAFT_IND) {
			leftEditPanel.setChangedLabel(23);
		}

		if (!recCompare.LAST_TOUCHED_ON) {
			leftEditPanel.setChangedLabel(25);
		}

		LogSystem.log(LogSystem.LOG_INFORMATION, "finished compare");
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);

	} // ends recordCompare

	public void refreshComplete() {

		LogSystem.log(LogSystem.LOG_INFORMATION, "RefreshComplete: ProductComparePanel");
		// Both columns must hold a product, because recordCompare builds its comparison from the
		// pair.
		if (leftProduct == null || rightProduct == null) {
			return;
		}

		recordCompare(); // marks the fields that differ between the two products
	}

	public String getHelpFilename() {
		return("Products/ProdCompare.html");
	}

}
