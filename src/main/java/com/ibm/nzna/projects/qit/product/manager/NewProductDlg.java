/*
 * Runs a modal wizard that asks how a new product should be created: blank from a product type,
 * copied from a template, or imported from a file. The dialog opens on a card with three source
 * buttons. Clicking one records the choice in newProdType, switches the CardLayout card and puts
 * that card's OK button ahead of Cancel. Selection listeners keep typeProductRec and template in
 * step with their lists and enable the matching OK button, while templates are loaded on a
 * separate thread that run() picks out by thread name. A caller first calls getResult, which
 * blocks until the dialog is disposed, and then reads getTypeProductRec, getTemplate or the import
 * getters, whichever matches the returned kind.
 */
package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.common.quest.type.TypeProductRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.ProductTemplateSystem;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is the listener for all of its own controls, so actionPerformed and valueChanged tell
 * them apart by event source; Runnable serves only the template-loading thread.
 */
public class NewProductDlg extends JDialog implements Runnable,
		MouseListener, TypeListListener, ListSelectionListener, AppConst, ActionListener,
		ProductConst {

	/** thread constant **/
	private final static String THREAD_POPULATE_TEMPLATES = "TPT";

	/** option constants **/
	public final static int NEWPROD_CANCEL = 0;
	/**
	 * Values returned by getResult; NEWPROD_CANCEL is also returned when a source was picked but
	 * never confirmed.
	 */
	public final static int NEWPROD_BLANK = 1;
	public final static int NEWPROD_TEMPLATE = 2;
	public final static int NEWPROD_IMPORT = 3;

	/**
	 * Import modes returned by getImportType, one for each of the three radio buttons.
	 */
	public final static int IMPORT_CREATE_UPDATE = 1;
	public final static int IMPORT_CREATE = 2;
	public final static int IMPORT_UPDATE = 3;

	/**
	 * Column headings for the templates MultiList; the constructor sets the widths of columns 0
	 * and 1 by these positions.
	 */
	private final static String templateColumnHeadings[] = { "Name", "Last Touched On" };

	/** visible panels **/
	private JPanel newTypePanel = null;
	private JPanel prodTypePanel = null;
	private JPanel templatePanel = null;
	/**
	 * Hosts the four cards under CardLayout; the names given when adding them must match the
	 * strings passed to cardLayout.show in actionPerformed.
	 */
	private JPanel currentPanel = null;

	private JPanel importPanel = null;

	private JLabel st_IMPORT_FILE = null;
	private JLabel st_IMPORT_TYPE = null;
	private JLabel st_PRODUCT_TYPE = null;

	private JRadioButton rb_CREATE_UPDATE = null;
	private JRadioButton rb_CREATE_ONLY = null;
	private JRadioButton rb_UPDATE_ONLY = null;

	/**
	 * Filled once at construction from the current product type list, unlike productTypes, which
	 * is filled through refreshList.
	 */
	private DList importProductTypes = null;
	private JScrollPane importProductTypesScroll = null;

	private DButton pb_BROWSE = null;
	private JTextField ef_IMPORT_FILE = null;
	private DButton pb_OK_IMPORT = null;

	/** visible components **/
	private ButtonPanel buttonPanel = null;
	private JLabel st_HELP = null;
	private JTextArea detailedHelp = null;
	private JLabel st_IMAGE = null;
	private DButton pb_NEWPROD = null;
	private DButton pb_TEMPLATE = null;
	private DButton pb_IMPORT = null;
	private DButton pb_CANCEL = null;
	private DButton pb_OK_PROD_TYPE = null;
	private DButton pb_OK_PROD_TEMPLATE = null;

	private DList productTypes = null;
	private JTextArea typeOutput = null;
	private JScrollPane productTypeScroll = null;
	private JScrollPane outputScroll = null;
	/**
	 * Replaced in the constructor by the button's real background so mouseExited restores that
	 * color rather than gray.
	 */
	private Color buttonDefaultBackground = Color.gray;
	private Color buttonHighlightBackground = new Color(220, 220, 220);
	private MultiList templates = null;

	/** LayoutManager assigned to the panel **/
	private CardLayout cardLayout = null;

	/**
	 * Starts as NEWPROD_CANCEL, so getResult reports cancel unless a source was chosen and confirmed
	 * with OK.
	 */
	private int newProdType = NEWPROD_CANCEL;
	/**
	 * Set true only by an accepted OK or an action on a list with a valid selection; Cancel leaves
	 * it false, so getResult reports NEWPROD_CANCEL.
	 */
	private boolean confirmed = false;
	/**
	 * Mirrors the productTypes selection through valueChanged; null means nothing is selected and
	 * the type OK button is disabled.
	 */
	private TypeProductRec typeProductRec = null;
	/**
	 * Mirrors the templates selection the same way; getTemplate reads from this row.
	 */
	private ProductRow template = null;


	public NewProductDlg(AppDefaultWin frame) {
		super(frame, Str.getStr(STR_NEW_PRODUCT), true);

		Container contentPane = null;
		ButtonGroup buttonGroup = null;

		contentPane = this.getContentPane();
		buttonGroup = new ButtonGroup();

		/** component creation **/
		newTypePanel = new JPanel();
		prodTypePanel = new JPanel();
		templatePanel = new JPanel();

		importPanel = new JPanel();

		st_IMAGE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.NEW_PRODUCT_WIZARD));
		st_HELP = new JLabel(Str.getStr(STR_CREATE_NEW_PRODUCT_FROM));

		detailedHelp = new JTextArea();

		st_IMPORT_FILE = new JLabel(Str.getStr(STR_IMPORT_FILE));
		st_IMPORT_TYPE = new JLabel(Str.getStr(STR_IMPORT_TYPE));
		st_PRODUCT_TYPE = new JLabel(Str.getStr(STR_PRODUCT_TYPE));

		rb_CREATE_UPDATE = new JRadioButton(Str.getStr(STR_INSERT_UPDATE));
		rb_CREATE_ONLY = new JRadioButton(Str.getStr(STR_INSERT));
		rb_UPDATE_ONLY = new JRadioButton(Str.getStr(STR_UPDATE));

		importProductTypes = new DList(TypeList.getInstance()
				.getTypeList(TypeList.TYPE_PRODUCT));
		importProductTypesScroll = new JScrollPane(importProductTypes);

		ef_IMPORT_FILE = new JTextField();

		pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
		pb_OK_IMPORT = new DButton(Str.getStr(STR_OK));

		pb_NEWPROD = new DButton(Str.getStr(STR_BLANK_PRODUCT), ImageSystem.getImageIcon(this,
				ImageSystem.NEWBLANK));

		pb_TEMPLATE = new DButton(Str.getStr(STR_TEMPLATE), ImageSystem.getImageIcon(this,
				ImageSystem.FROMTEMPLATE));

		pb_IMPORT = new DButton(Str.getStr(STR_IMPORT), ImageSystem.getImageIcon(this,
				ImageSystem.DOCIMPORT));

		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		buttonPanel = new com.ibm.nzna.shared.gui.ButtonPanel();

		typeOutput = new JTextArea();
		productTypes = new DList();

		pb_OK_PROD_TYPE = new DButton(Str.getStr(STR_OK));
		pb_OK_PROD_TEMPLATE = new DButton(Str.getStr(STR_OK));

		outputScroll = new JScrollPane(typeOutput);
		productTypeScroll = new JScrollPane(productTypes);
		templates = new MultiList(GUISystem.getFontUtil());

		/** action listener assignment **/
		productTypes.addActionListener(this);
		pb_NEWPROD.addActionListener(this);
		pb_TEMPLATE.addActionListener(this);
		pb_IMPORT.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_OK_PROD_TYPE.addActionListener(this);
		pb_OK_PROD_TEMPLATE.addActionListener(this);

		/** mouse listener assignment **/
		pb_NEWPROD.addMouseListener(this);
		pb_TEMPLATE.addMouseListener(this);
		pb_IMPORT.addMouseListener(this);

		/** list selection listener addition **/
		productTypes.addListSelectionListener(this);
		templates.addListSelectionListener(this);

		/** outward actionlistener **/
		templates.addActionListener(this);

		/** action and listener assignment for import buttons, etc... **/
		pb_BROWSE.addActionListener(this);
		pb_OK_IMPORT.addActionListener(this);
		importProductTypes.addActionListener(this);
		
		pb_NEWPROD.setHorizontalAlignment(JLabel.CENTER);
		pb_TEMPLATE.setHorizontalAlignment(JLabel.CENTER);
		pb_IMPORT.setHorizontalAlignment(JLabel.CENTER);

		// Fills productTypes, passing this dialog as the TypeListListener whose listRefreshed
		// invalidates the product type panel.
		TypeList.getInstance()
				.refreshList(productTypes, TypeList.TYPE_PRODUCT, this);

		this.typeOutput.setLineWrap(true);
		this.typeOutput.setWrapStyleWord(true);
		this.typeOutput.setEditable(false);
		this.typeOutput.setFont(FontSystem.defaultFont);
		this.detailedHelp.setLineWrap(true);
		this.detailedHelp.setWrapStyleWord(true);
		this.detailedHelp.setEditable(false);
		this.detailedHelp.setFont(FontSystem.defaultFont);
		this.detailedHelp.setBorder(GUISystem.emptyBorder);
		this.detailedHelp.setOpaque(false);
		// Read after construction so the highlight color can be undone back to the button's own
		// background.
		this.buttonDefaultBackground = this.pb_NEWPROD.getBackground();

		this.pb_NEWPROD.setToolTipText(Str.getStr(STR_NEW_BLANK_PRODUCT_HELP));
		this.pb_TEMPLATE.setToolTipText(Str.getStr(STR_NEW_TEMPLATE_PRODUCT_HELP));
		this.pb_IMPORT.setToolTipText(Str.getStr(STR_IMPORT_PRODUCT_HELP));

		// Both OK buttons stay disabled until valueChanged sees a selection in their list.
		this.pb_OK_PROD_TYPE.setEnabled(false);
		this.pb_OK_PROD_TEMPLATE.setEnabled(false);

		// Create/update is preselected, so getImportType returns IMPORT_CREATE_UPDATE if the user
		// never touches the radios; the ButtonGroup keeps exactly one selected.
		rb_CREATE_UPDATE.setSelected(true);
		buttonGroup.add(rb_CREATE_UPDATE);
		buttonGroup.add(rb_CREATE_ONLY);
		buttonGroup.add(rb_UPDATE_ONLY);

		this.templates.setColumnHeadings(templateColumnHeadings);
		this.templates.setColumnWidth(0, 250);
		this.templates.setColumnWidth(1, 150);
		this.templates.setForeground(Color.black);
		this.templates.setWordWrap(true);
		this.templates.setOddLinesColor(new Color(230, 230, 230));

		/** source panel layout **/
		this.newTypePanel.setLayout(new GridLayout(5, 1, 15, 5));
		// The grid has five rows but receives four components, so the last row stays empty.
		this.newTypePanel.add(this.pb_NEWPROD);
		this.newTypePanel.add(this.pb_TEMPLATE);
		this.newTypePanel.add(this.pb_IMPORT);
		this.newTypePanel.add(detailedHelp);

		/** product type panel layout **/
		this.prodTypePanel.setLayout(null);
		// Null layout: the list and description area are positioned by hand in doLayout.
		this.prodTypePanel.add(productTypeScroll);
		this.prodTypePanel.add(outputScroll);

		this.templatePanel.setLayout(new BorderLayout());
		this.templatePanel.add(templates);

		/** Product import panel layout **/
		this.importPanel.setLayout(null);
		// Null layout: every import control gets its bounds in doLayout.
		this.importPanel.add(st_IMPORT_FILE);
		this.importPanel.add(ef_IMPORT_FILE);
		this.importPanel.add(pb_BROWSE);
		this.importPanel.add(st_IMPORT_TYPE);
		this.importPanel.add(rb_CREATE_UPDATE);
		this.importPanel.add(rb_CREATE_ONLY);
		this.importPanel.add(rb_UPDATE_ONLY);
		this.importPanel.add(st_PRODUCT_TYPE);
		this.importPanel.add(importProductTypesScroll);

		currentPanel = new JPanel();
		currentPanel.setLayout(cardLayout = new CardLayout(0, 0));
		currentPanel.add(this.newTypePanel, "newTypePanel");
		currentPanel.add(this.templatePanel, "templatePanel");
		currentPanel.add(this.prodTypePanel, "prodTypePanel");
		currentPanel.add(this.importPanel, "importPanel");

		/** panel to switch between **/
		cardLayout.first(currentPanel);
		// Only Cancel is shown at first; each source branch removes Cancel, adds its own OK, then
		// re-adds Cancel so Cancel stays last.
		buttonPanel.add(pb_CANCEL);

		/** frame layout **/
		contentPane.setLayout(null);
		contentPane.add(st_IMAGE);
		contentPane.add(st_HELP);
		contentPane.add(this.buttonPanel);
		contentPane.add(this.currentPanel);

		GUISystem.setPropertiesOnPanel(contentPane);

		/*
		 * Set the Default Button For On Pressing Enter Button
		 */
		GUISystem.setPreferredButton(pb_OK_PROD_TYPE);
		GUISystem.setPreferredButton(pb_OK_IMPORT);
		GUISystem.setPreferredButton(pb_OK_PROD_TEMPLATE);

		// Fixed size; doLayout derives every position from it.
		this.setSize(495, 310);
		WinUtil.centerChildInParent(this, frame);
	}


	/**
	 * The dialog is modal, so setVisible blocks until dispose. Example: the user clicks Template
	 * and then Cancel, newProdType is NEWPROD_TEMPLATE but confirmed is false, so NEWPROD_CANCEL
	 * is returned.
	 */
	public int getResult() {
		this.setVisible(true);
		return confirmed ? newProdType : NEWPROD_CANCEL;
	}

	/**
	 * Places everything with fixed pixel offsets: the image occupies the left 118 pixels and all
	 * other content starts at x 133 and is 148 pixels narrower than the dialog, so a width of 495
	 * gives 347.
	 */
	public void doLayout() {
		Dimension size = null;

		int y = 10;
		int x = 10;
		int rowHeight = GUISystem.getRowHeight();

		size = this.getSize();

		super.doLayout();

		this.st_IMAGE.setBounds(10, 10, 118, 259);
		this.st_HELP.setBounds(133, 10, size.width - 148, rowHeight);

		y = y + rowHeight;
		// Leaves 70 pixels at the bottom for the button panel placed at height minus 65; with
		// height 310 and a row height of 20, y is 30, the card area is 210 high and the buttons
		// sit at 245.
		this.currentPanel.setBounds(133, y, size.width - 148, size.height - y - 70);
		this.buttonPanel.setBounds(133, size.height - 65, size.width - 148, 25);

		/**
		 * layout for the productTypePanel
		 */
		size = prodTypePanel.getSize();
		// The type list takes all but five rows, and the description below it gets four rows after
		// a 5 pixel gap; the sizes come from the card's current bounds, so they depend on
		// CardLayout having already sized the card.
		productTypeScroll.setBounds(0, 0, size.width, size.height - (rowHeight * 5));

		outputScroll.setBounds(
				0,
				size.height - (rowHeight * 5) + 5,
				size.width,
				(rowHeight * 4));

		/**
		 * layout for the importPanel
		 */
		size = this.importPanel.getSize();

		// Stacks the import controls from the top, using double row steps as blank gaps; Browse is
		// 75 wide at the right edge, and the text field is shortened by 80 to make room for it.
		x = 10;
		y = 10;
		this.st_IMPORT_FILE.setBounds(x, y, size.width - (x * 2), rowHeight);

		y = y + rowHeight;
		this.ef_IMPORT_FILE.setBounds(x, y, size.width - (x * 2) - 80, rowHeight);
		this.pb_BROWSE.setBounds(size.width - 80, y, 75, rowHeight);

		y = y + (rowHeight * 2);
		this.st_IMPORT_TYPE.setBounds(x, y, size.width - (x * 2), rowHeight);

		y = y + rowHeight;
		this.rb_CREATE_UPDATE.setBounds(x, y, size.width - (x * 2), rowHeight);

		y = y + rowHeight;
		this.rb_CREATE_ONLY.setBounds(x, y, size.width - (x * 2), rowHeight);

		y = y + rowHeight;
		this.rb_UPDATE_ONLY.setBounds(x, y, size.width - (x * 2), rowHeight);

		y = y + (rowHeight * 2);
		this.st_PRODUCT_TYPE.setBounds(x, y, size.width - (x * 2), rowHeight);

		y = y + rowHeight;
		// The import type list fills what remains of the card, less a 5 pixel bottom margin.
		this.importProductTypesScroll.setBounds(
				x,
				y,
				size.width - (x * 2),
				size.height - y - 5);
	}

	public void actionPerformed(ActionEvent e) {
		if (pb_TEMPLATE == e.getSource()) {
			// The choice is stored at once but only counts after a confirmed OK.
			this.newProdType = NEWPROD_TEMPLATE;
			cardLayout.show(currentPanel, "templatePanel");

			buttonPanel.remove(pb_CANCEL);
			buttonPanel.add(pb_OK_PROD_TEMPLATE);
			buttonPanel.add(pb_CANCEL);

			// Relays the dialog immediately so the swapped card and new OK button appear.
			this.revalidate_2();

			// The thread name is what run() uses to decide which work to do.
			new Thread(this, THREAD_POPULATE_TEMPLATES).start();

		} else if (pb_IMPORT == e.getSource()) {
			this.newProdType = NEWPROD_IMPORT;
			st_HELP.setText(Str.getStr(STR_PRODUCT_IMPORT));
			cardLayout.show(currentPanel, "importPanel");

			buttonPanel.remove(pb_CANCEL);
			buttonPanel.add(pb_OK_IMPORT);
			buttonPanel.add(pb_CANCEL);

			this.revalidate_2();

		} else if (pb_NEWPROD == e.getSource()) {
			newProdType = NEWPROD_BLANK;
			cardLayout.show(currentPanel, "prodTypePanel");
			st_HELP.setText(Str.getStr(STR_SELECT_PROD_TYPE));

			buttonPanel.remove(pb_CANCEL);
			buttonPanel.add(pb_OK_PROD_TYPE);
			buttonPanel.add(pb_CANCEL);

			this.revalidate_2();

		} else if (pb_IMPORT == e.getSource()) {
			newProdType = NEWPROD_IMPORT;
			this.dispose();

		} else if (pb_CANCEL == e.getSource()) {
			// Disposes without setting confirmed, which is what makes getResult report cancel.
			newProdType = NEWPROD_CANCEL;
			this.dispose();
		} else if (pb_OK_PROD_TYPE == e.getSource() || productTypes == e.getSource()) {

			// An OK press or list action with no selection does nothing and leaves the dialog
			// open.
			if (typeProductRec != null) {
				confirmed = true;
				this.dispose();
			}

		} else if (pb_OK_PROD_TEMPLATE == e.getSource() || templates == e.getSource()) {

			// Same rule for templates: nothing happens until a template row is selected.
			if (template != null) {
				confirmed = true;
				this.dispose();
			}

		} else if (pb_BROWSE == e.getSource()) {
			// Starts browsing in the last stored import location, or in the temp directory when
			// none is stored.
			String currentDir = PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_DIRECTORY);

			if (currentDir == null) {
				currentDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
			}

			try {
				File[] files = GUISystem.getFileOpen(
						GUISystem.getParentDefWin(this),
						Str.getStr(STR_IMPORT),
						currentDir,
						true);

				// A null array means the chooser returned no files and the field is left
				// unchanged; only the first file is used.
				if (files != null) {
					if (files[0].exists()) {
						ef_IMPORT_FILE.setText(files[0].toString());
					} else {
						GUISystem.printBox(this, "Error", "Please select a valid file");
						ef_IMPORT_FILE.setText("");
					}
				}
			} catch (Exception e1) {
				// Any failure of the chooser clears the field, so OK will not accept a stale path.
				GUISystem.printBox(this, "Error", "The Import file could not be opened");
				ef_IMPORT_FILE.setText("");
			}

		} else if (pb_OK_IMPORT == e.getSource() || importProductTypes == e.getSource()) {

			// Confirmation needs both an existing file and a selected product type; otherwise a
			// message is shown and the dialog stays open.
			String filename = ef_IMPORT_FILE.getText();
			boolean prodTypeSelected = (importProductTypes.getSelectedValue() != null);
			File importFile = new File(filename);
			boolean fileExists = importFile.exists();

			if (fileExists && prodTypeSelected) {
				// Stores the chosen file's absolute path under the import-directory property,
				// which the Browse branch reads back as its starting location.
				PropertySystem.putString(PropertySystem.PROPERTY_IMPORT_DIRECTORY,
						importFile.getAbsolutePath());

				confirmed = true;
				this.dispose();

			} else {
				GUISystem.printBox(this, "More information",
						"Please enter a valid <b>File</b>" + " for import and also "
								+ "select a valid <b>Product Type</b> for import");
			}
		}
	}


	/**
	 * Keeps the selection fields and OK buttons in step with the two lists.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == productTypes) {
			// The cast relies on productTypes holding only TypeProductRec entries.
			typeProductRec = (TypeProductRec)productTypes.getSelectedValue();
			pb_OK_PROD_TYPE.setEnabled(typeProductRec != null);

			if (typeProductRec == null) {
				typeOutput.setText("");
				return;
			}

			// Picks a fixed description from the type's indicator: 1, 2 and 3 each have a text,
			// and any other value clears the area.
			switch (typeProductRec.getInd()) {
			case 1:
				typeOutput.setText("A complete system");
				break;
			case 2:
				typeOutput.setText("An Accessory, Peripheral etc... "
						+ "including Mice, Keyboards, Network Adapters, Hard Drives, Memory ...");
				break;
			case 3:
				typeOutput.setText("Visual displays");
				break;
			default:
				typeOutput.setText("");
			}
		} else if (e.getSource() == templates) {
			// The cast relies on the template list holding ProductRow entries, as supplied by the
			// loading thread.
			template = (ProductRow)templates.getSelectedItem();
			pb_OK_PROD_TEMPLATE.setEnabled(template != null);
		}
	}


	/**
	 * Meaningful after getResult returned NEWPROD_BLANK; otherwise it may be null or a selection
	 * the user did not confirm.
	 */
	public TypeProductRec getTypeProductRec() {
		return typeProductRec;
	}


	/**
	 * Only invalidates; the panel is laid out again at the next validation.
	 */
	public void listRefreshed(int typeList) {
		prodTypePanel.invalidate();
	}


	public void mouseClicked(MouseEvent e) {}


	public void mousePressed(MouseEvent e) {}


	public void mouseReleased(MouseEvent e) {}


	/**
	 * Registered only on the three source buttons, so the DButton cast holds; the hovered button's
	 * tooltip text is shown as the detailed help.
	 */
	public void mouseEntered(MouseEvent e) {
		((DButton)e.getSource()).setBackground(buttonHighlightBackground);
		this.detailedHelp.setText(((DButton)e.getSource()).getToolTipText());
	}


	public void mouseExited(MouseEvent e) {
		((DButton)e.getSource()).setBackground(buttonDefaultBackground);
		this.detailedHelp.setText("");
	}


	/**
	 * Dispatches on the current thread's name; only THREAD_POPULATE_TEMPLATES has work.
	 */
	public void run() {
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_POPULATE_TEMPLATES)) {
			this.st_HELP.setText(Str.getStr(STR_READING_PROD_TEMPLATES));

			// OK and Cancel are disabled while the list loads, so the user cannot confirm or
			// cancel on a partly filled list.
			this.pb_OK_PROD_TEMPLATE.setEnabled(false);
			this.pb_CANCEL.setEnabled(false);
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// the templates are read here; only the list is changed on the event thread
			final Vector templateVec = ProductTemplateSystem.getInstance().getTemplateVec();
			// invokeAndWait blocks until the list is replaced on the event thread; a failure is
			// only logged, and the steps below still restore the cursor and buttons.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						templates.removeAll();
						templates.add(templateVec);
					}
				});
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot load templates: " + e);
			}

			this.st_HELP.setText(Str.getStr(STR_SELECT_A_TEMPLATE));
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// OK is re-enabled even with no selection; actionPerformed still requires a selected
			// template before confirming.
			this.pb_OK_PROD_TEMPLATE.setEnabled(true);
			this.pb_CANCEL.setEnabled(true);
		}
	}


	/**
	 * Forces an immediate relayout after a card or button swap: invalidate, revalidate the content
	 * pane, rerun the fixed-bounds doLayout, lay out the card host so the visible card is sized,
	 * then validate.
	 */
	private void revalidate_2() {
		this.invalidate();
		((JPanel)this.getContentPane()).revalidate();
		this.doLayout();
		cardLayout.layoutContainer(currentPanel);
		this.validate();
	}


	/**
	 * Expects a selected template. readProduct returning 0 yields the product as a ProductDraft,
	 * 100 is reported as document not found, and any other code as unreadable; both failures show
	 * a message, log and return null.
	 */
	public ProductDraft getTemplate() {
		int rc = this.template.readProduct(false);

		switch (rc) {
		case 0:
			return (ProductDraft)this.template.getProduct();
		case 100:
			GUISystem.printBox(STR_INFO, STR_DOCUMENT_NOT_FOUND);
			LogSystem.log(LogSystem.LOG_ALWAYS, "Document Template was not found.");
			break;
		default:
			GUISystem.printBox(STR_INFO, STR_TEMPLATE_CANNOT_BE_READ);
			LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot read template. "
					+ "Return Code:" + rc);
		}

		return null;
	}


	/**
	 * Checks the two specific radios in turn; any other state falls through to create/update.
	 */
	public int getImportType() {
		if (this.rb_CREATE_ONLY.isSelected()) {
			return IMPORT_CREATE;
		} else if (this.rb_UPDATE_ONLY.isSelected()) {
			return IMPORT_UPDATE;
		} else {
			return IMPORT_CREATE_UPDATE;
		}
	}


	/**
	 * Returns the raw field text, which the import OK branch checked for an existing file before
	 * confirming.
	 */
	public String getImportFilename() {
		return this.ef_IMPORT_FILE.getText();
	}


	/**
	 * Reads the selected entry's indicator; the import OK branch requires a selection before
	 * confirming.
	 */
	public int getImportProductType() {
		return ((TypeProductRec)importProductTypes.getSelectedValue()).getInd();
	}
}
