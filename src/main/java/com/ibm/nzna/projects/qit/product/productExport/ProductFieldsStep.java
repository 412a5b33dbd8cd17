/*
 * Builds the wizard step where the user picks which product fields go into the export and in what
 * order. The constructor fills a sorted list of available field labels, and the add and remove
 * buttons, or action events from either list, move labels between the available and exported list
 * models, taking each label out of one model as it goes into the other. Selecting an available
 * field shows a short explanation in the read-only text area at the bottom. When the wizard leaves
 * the step, saveInfo copies the exported list, in its displayed order, into the shared
 * ProductExportProperty as the field names.
 */
package com.ibm.nzna.projects.qit.product.productExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProductFieldsStep extends WizardStep
		implements ListSelectionListener, ActionListener, AppConst, ProductConst
{
	/**
	 * Shared with the other wizard steps; this step only writes the field names into it, from
	 * saveInfo.
	 */
	private ProductExportProperty	exportProperty = null;

	// GUI Components
	private JLabel				st_AVAILABLE			= new JLabel(Str.getStr(STR_AVAILABLE));
	private JLabel				st_EXPORTED				= new JLabel(Str.getStr(STR_EXPORTED_FIELDS));
	private DList				lb_AVAILABLE			= new DList();
	private DList				lb_EXPORTED				= new DList();
	private JScrollPane			scr_AVAILABLE			= new JScrollPane(lb_AVAILABLE);
	private JScrollPane			scr_EXPORTED			= new JScrollPane(lb_EXPORTED);
	private DButton				pb_ADD					= new DButton(">>");
	private DButton				pb_REMOVE				= new DButton("<<");
	private JTextArea			mle_OUTPUT				= new JTextArea("");
	/**
	 * These two models back lb_AVAILABLE and lb_EXPORTED, and addFields and removeFields edit them
	 * directly rather than going through the lists.
	 */
	private DefaultListModel	availableModel = new DefaultListModel();
	private DefaultListModel	exportedModel = new DefaultListModel();
	private DButton				pb_UP					= new DButton(Str.getStr(STR_UP));
	private DButton				pb_DOWN					= new DButton(Str.getStr(STR_DOWN));
	private JScrollPane			scr_OUTPUT				= new JScrollPane(mle_OUTPUT);

	/**
	 * The available list is filled once, here; refreshInfo does nothing, so coming back to this
	 * step keeps whatever the user has already moved.
	 */
	public ProductFieldsStep(Wizard wiz, ProductExportProperty property)
	{
		super();
		setWizard(wiz);
		this.exportProperty = property;

		mle_OUTPUT.setBorder(GUISystem.loweredBorder);
		mle_OUTPUT.setFont(pb_REMOVE.getFont());
		mle_OUTPUT.setEditable(false);
		mle_OUTPUT.setWrapStyleWord(true);
		mle_OUTPUT.setLineWrap(true);

		lb_AVAILABLE.setModel(availableModel);
		lb_EXPORTED.setModel(exportedModel);

		populateAvailable();

		lb_AVAILABLE.addListSelectionListener(this);
		lb_EXPORTED.addListSelectionListener(this);
		pb_UP.addActionListener(this);
		pb_DOWN.addActionListener(this);
		pb_ADD.addActionListener(this);
		pb_REMOVE.addActionListener(this);
		// Action events from the lists are handled like the buttons: one from the available list
		// adds the selected fields and one from the exported list removes them.
		lb_AVAILABLE.addActionListener(this);
		lb_EXPORTED.addActionListener(this);

		// With a null layout every component is placed by hand in doLayout, so any component added
		// here also needs bounds there.
		setLayout(null);
		add(st_AVAILABLE);
		add(st_EXPORTED);
		add(scr_AVAILABLE);
		add(pb_ADD);
		add(pb_REMOVE);
		add(scr_EXPORTED);
		add(pb_UP);
		add(pb_DOWN);
		add(scr_OUTPUT);
	}

	/**
	 * All positions derive from the panel size, with the two lists split at half the width. For a
	 * width of 400, half is 200: the available list spans x 5 to 180, the exported list 220 to
	 * 395, and the 30-pixel >> and << buttons sit centred at 185 to 215 in the 40-pixel gap.
	 */
	public void doLayout()
	{
		Dimension	size = getSize();
		int			rowHeight = GUISystem.getRowHeight();
		int			xStart = 5, yPos = 5;
		int			half = size.width/2;

		st_AVAILABLE.setBounds(xStart, yPos, 150, rowHeight);
		st_EXPORTED.setBounds(half+20, yPos, 150, rowHeight);

		yPos += rowHeight;
		// The exported list is 20 pixels shorter than the available one (height-110 against
		// height-90) to leave room for the up and down buttons placed at height-80.
		scr_AVAILABLE.setBounds(xStart, yPos, half-xStart-20, size.height-90);
		scr_EXPORTED.setBounds(half+20, yPos, half-xStart-20, size.height-110);
		pb_UP.setBounds(half+40, size.height-80, 60, rowHeight);
		pb_DOWN.setBounds(half+105, size.height-80, 60, rowHeight);

		// The add and remove buttons start three rows below the list tops and sit 30 pixels apart.
		yPos +=  (rowHeight*3);
		pb_ADD.setBounds(half-15, yPos, 30, 25);
		yPos +=  30;
		pb_REMOVE.setBounds(half-15, yPos, 30, 25);

		// The output area takes the bottom strip, from height-60 down to 5 pixels above the edge,
		// which is 55 pixels high.
		yPos = size.height - 60;
		scr_OUTPUT.setBounds(xStart, yPos, size.width-xStart*2, size.height - yPos - 5);
	}

	/**
	 * When no field has been moved to the exported list, an info box asks for one and false is
	 * returned; otherwise the exported labels are stored in list order, which is the order set
	 * with the up and down buttons.
	 */
	public boolean saveInfo()
	{
		Vector	vec = WinUtil.getListData(lb_EXPORTED);
		boolean	good = false;

		if (vec != null && vec.size() > 0)
		{
			exportProperty.setFieldNames(vec);
			good = true;
		}
		else
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this),
				Str.getStr(STR_INFO), Str.getStr(STR_PLEASE_SELECT_FIELD));
		}

		return good;
	}

	public void refreshInfo() {}

	public String getTitle()
	{
		return Str.getStr(STR_EXPORT_WIZ_TITLE_FIELDS);
	}

	/**
	 * The list holds localized labels from Str rather than keys, so these labels are what saveInfo
	 * stores as field names and what getFieldDescription compares by text.
	 */
	private void populateAvailable()
	{
		Vector	tVec = new Vector(1);
		tVec.addElement(Str.getStr(STR_PRODUCT_NUMBER));
		tVec.addElement(Str.getStr(STR_PARTNUM));
		tVec.addElement(Str.getStr(STR_DESCRIPTION));	// description
		tVec.addElement(Str.getStr(STR_BRAND));	// ibm brand
		tVec.addElement(Str.getStr(STR_FAMILY));	// ibm family
		tVec.addElement(Str.getStr(STR_MACHINE));	// machine type
		tVec.addElement(Str.getStr(STR_MODEL));	// model
		tVec.addElement(Str.getStr(STR_SUBCATEGORY));	// sub cat
		tVec.addElement(Str.getStr(STR_DATES));	// date
		tVec.addElement(Str.getStr(STR_XREF));	// xref part
		tVec.addElement(Str.getStr(STR_COUNTRY));	// country
		tVec.addElement(Str.getStr(STR_CREATED_ON));	// date created
		tVec.addElement(Str.getStr(STR_CREATED_BY));	// submitted by
		tVec.addElement(Str.getStr(STR_LAST_TOUCHED_ON));	// date mod
		tVec.addElement(Str.getStr(STR_LAST_TOUCHED_BY));	// last mod by

		// Sorting here and again in removeFields keeps the available list ordered; the exported
		// list is never re-sorted, since its order is the user's choice.
		new QuickSort(tVec);
		WinUtil.setListData(tVec, availableModel);
	}

	/**
	 * Each event source maps to exactly one action; up and down reorder only the exported list.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == pb_ADD || evt.getSource() == lb_AVAILABLE)
		{
			addFields();
		}
		else if (evt.getSource() == pb_REMOVE || evt.getSource() == lb_EXPORTED)
		{
			removeFields();
		}
		else if (evt.getSource() == pb_UP)
		{
			WinUtil.moveItemUp(lb_EXPORTED);
		}
		else if (evt.getSource() == pb_DOWN)
		{
			WinUtil.moveItemDown(lb_EXPORTED);
		}
	}

	/**
	 * Both buttons are recomputed on every selection change in either list, so >> is enabled only
	 * while an available field is selected and << only while an exported one is.
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		pb_ADD.setEnabled(lb_AVAILABLE.getSelectedValue() != null);
		pb_REMOVE.setEnabled(lb_EXPORTED.getSelectedValue() != null);

		if (evt.getSource() == lb_AVAILABLE)
		{
			// the selection is empty once the selected fields were moved over
			String	field = (String)lb_AVAILABLE.getSelectedValue();
			mle_OUTPUT.setText(field != null ? getFieldDescription(field) : "");
		}
	}

	/**
	 * Every selected available label is appended to the end of the exported list and removed from
	 * the available one; a null or empty selection changes nothing.
	 */
	private void addFields()
	{
		Object	vec[] = lb_AVAILABLE.getSelectedValues();

		if (vec != null && vec.length > 0)
		{
			for (int i = 0; i < vec.length; i++)
			{
				exportedModel.addElement(vec[i]);
				availableModel.removeElement(vec[i]);
			}
		}
	}

	/**
	 * Selected exported labels go back to the available list, which is then re-sorted; the re-sort
	 * runs even when nothing was selected.
	 */
	private void removeFields()
	{
		Object	vec[] = lb_EXPORTED.getSelectedValues();

		if (vec != null && vec.length > 0)
		{
			for (int i = 0; i < vec.length; i++)
			{
				exportedModel.removeElement(vec[i]);
				availableModel.addElement(vec[i]);
			}
		}
		// keep the available list sorted after fields come back
		Vector	temp = WinUtil.getListData(lb_AVAILABLE);
		new QuickSort(temp);
		WinUtil.setListData(temp, availableModel);
	}

	/**
	 * The label is compared with each localized string in turn, so the caller must pass a non-null
	 * label. A label with no specific branch gets a generic sentence: a label X yields "The X of
	 * the product".
	 */
	private String getFieldDescription(String str)
	{
		String		retStr = null;

		if (str.equals(Str.getStr(STR_DATES)))
		{
			retStr = "When exporting dates, each value will read "
					+ "'Date Name: Date: Country'. For example, if a product"
					+ "has a GA Date of 1/1/2001 in Russia, the value in the "
					+ "file written would read 'GA Date: 1/1/2001"
					+ ":Russia'";
		}
		else if (str.equals(Str.getStr(STR_XREF)))
		{
			retStr = "When exported Cross Reference Product Numbers, each "
					+ "value will read 'Cross Reference Name: number'. For "
					+ "example, if a product has a Cross Reference Product "
					+ "Number for 'CRU' set to '123456' then the file written "
					+ "would be 'CRU: 123456'";
		}
		else if (str.equals(Str.getStr(STR_COUNTRY)))
		{
			retStr = "When exporting countries, each country will be "
					+ "separated by a semi-colon (;)";
    	}
		else if (str.equals(Str.getStr(STR_CREATED_ON)))
		{
			retStr = "This is the date that the product or product draft was "
					+ "created on";
		}
		else if (str.equals(Str.getStr(STR_CREATED_BY)))
		{
			retStr = "This is the person who created the product or product "
					+ "draft";
		}
		else if (str.equals(Str.getStr(STR_DESCRIPTION)))
		{
			retStr = "This is the description of the product";
		}
		else if (str.equals(Str.getStr(STR_BRAND)))
		{
			retStr = "This is the IBM Brand (Aptiva, Options etc..) that the "
					+ "product belongs to";
		}
		else if (str.equals(Str.getStr(STR_FAMILY)))
		{
			retStr = "This is the IBM Family (Thinkpad 380, Hard Drives etc.."
					+ ") that the product belongs to";
		}
		else if (str.equals(Str.getStr(STR_MACHINE)))
		{
			retStr = "This is the machine type of the product (Only for "
					+ "Systems and Monitors)";
		}
		else if (str.equals(Str.getStr(STR_SUBCATEGORY)))
		{
			retStr = "This is the Sub Category of the Option (Only for options)";
		}
		else if (str.equals(Str.getStr(STR_MODEL)))
		{
			retStr = "This is the product's model number. (Only for Systems "
					+ "and Monitors)";
		}
		else if (str.equals(Str.getStr(STR_PART_NUMBER)))
		{
			retStr = "This is the product's part number. (Only for Options)";
		}
		else if (str.equals(Str.getStr(STR_LAST_TOUCHED_ON)))
		{
			retStr = "This is the date that the product or product draft was "
					+ "last changed";
		}
		else if (str.equals(Str.getStr(STR_LAST_TOUCHED_BY)))
		{
			retStr = "This is the person who last saved the product or product "
					+ "draft";
		}
		else
		{
			retStr = new StringBuffer().append("The ").append(str).append(" of "
					+ "the product").toString();
		}

		return retStr;
	}
}
