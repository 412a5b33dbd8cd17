package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.product.gui.ProductTable;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

/*
 * the panel that contains the models for a given machine type
 * selected.  The user selects products from this panel.
 * the selected products are added to the document when the user
 * presses OK or double clicks on a product
 *
 */
public class ProductSelectModelPanel extends JPanel
			implements ListSelectionListener, Runnable, AppConst, ActionListener,
								 DocConst
{
	/* the Products (models) in the product table */
  private Vector products = null;
  private JLabel st_HELP = new JLabel(Str.getStr(STR_PLEASE_SELECT_SYSTEM_OPTION));
  private ProductTable cnr_PRODUCTS = new ProductTable();
  private DButton pb_OK = new DButton(Str.getStr(STR_OK));
  private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
  private ProductSelectDlg selectDlg = null;
    ButtonPanel buttonPanel = new ButtonPanel();
    /* machines we are selecting models for */
    private Object[] machineArray = null;
    /* the current document */
    private Document document = null;

    protected ProductSelectModelPanel (ProductSelectDlg
												aParent, Object[] aMachineArray, Document aDocument)
	{
		selectDlg = aParent;
		machineArray = aMachineArray;
		document = aDocument;

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		cnr_PRODUCTS.addActionListener(this);

		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_CANCEL);

		// With a null layout the North, Center and South constraints have no effect; doLayout sets
		// all bounds.
		setLayout(null);
		add(st_HELP, "North");
		add(cnr_PRODUCTS, "Center");
		add(buttonPanel, "South");

		GUISystem.setPropertiesOnPanel(this);

		// Products load on a background thread; the table stays empty until readProducts returns.
		new Thread(this).start();
	}

	public void doLayout()
	{
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int y = 5;

		super.doLayout();

	  st_HELP.setBounds(0, 0, size.width, rowHeight);

	  y += rowHeight;
	  // For a height of 300 and row height 20, y is 25 and the table is 246 tall, ending 4 pixels
	  // above the button bar at 275.
	  cnr_PRODUCTS.setBounds(0, y, size.width, size.height - y - 29);
		buttonPanel.setBounds(0, size.height-25, size.width, 25);
	}

	public void actionPerformed(ActionEvent aEvent)
	{
		// Cancel only returns to the notebook; the dialog stays open. A double click in the table
		// is handled like OK.
		if (aEvent.getSource() == pb_CANCEL)
		{
			selectDlg.closeModelPanel();
		}
		else if (aEvent.getSource() == pb_OK ||
						 aEvent.getSource() == cnr_PRODUCTS)  // they double-clicked
		{
			saveData();
			selectDlg.closeModelPanel();
		}
	}

	private boolean readProducts()
	{
		SQLMethod method = new SQLMethod(1,
																		 "readProducts", 5);
    Statement stat = null;
    ResultSet rSet = null;
    boolean rc = false;
		String inClause = "(";
		boolean isOption = false;

		// Both buttons stay off for the duration of the query and come back on whether it
		// succeeded or not.
		pb_OK.setEnabled(false);
		pb_CANCEL.setEnabled(false);

		// Every element must be a TypeCategoryRec; inds 12 and 34 give "(12,34)".
		for (int i = 0; i < machineArray.length; i++)
		{
			inClause += ((TypeCategoryRec)machineArray[i]).getInd() + "";
			// A single subcategory machine switches the whole query to option mode. Rows then come
			// from 'partnum' children ordered by their description, instead of 'model' children
			// ordered by product number.
			if (((TypeCategoryRec) machineArray[i]).getCategoryLevel().equals("subcategory"))
			{
				isOption = true;
			}
			if (i < machineArray.length-1)
			{
				inClause += ",";
			}
		}
		inClause += ")";

		try
		{
			stat = method.createStatement();

			if (isOption)
			{
				rSet = stat.executeQuery("SELECT A.PRODUCTIND, "+
																 "       A.PRODNUM, "+
																 "       A.DESCRIPTION, "+
																 "       A.CREATEDON, "+
																 "       A.CREATEDBY, "+
																 "       A.LASTTOUCHEDBY, "+
																 "       A.LASTTOUCHEDON, "+
																 "       C.DESCRIPTION, "+
																 "       D.ANNOUNCEDATE "+
																 "FROM PRODUCT.PRODUCT A, "+
																 "      PRODUCT.CATEGORY B, "+
																 "      PRODUCT.TYPECATEGORY C, "+
																 "      PRODUCT.TYPECATINFO D "+
																 "WHERE B.TYPECATIND    IN "+inClause+
																 " AND "+
																 "      A.PRODUCTIND    = B.PRODUCTIND AND "+
																 "      A.PUBLISH       = 'Y' AND "+
																 /* get the partnum entry from the TypeCategory table
																	* that has the same product as the one we are looking for*/
																 "      C.PARENTCATIND  = B.TYPECATIND AND "+
																 "      C.CATEGORYLEVEL = 'partnum' AND "+
																 "      C.TYPECATIND IN "+
																 "         (SELECT TYPECATIND FROM PRODUCT.CATEGORY "+
																 "             WHERE PRODUCTIND = A.PRODUCTIND) AND "+
																 "      C.TYPECATIND = D.TYPECATIND "+
																 "      ORDER BY C.DESCRIPTION");
			}
			else
			{
				rSet = stat.executeQuery("SELECT A.PRODUCTIND, "+
																 "       A.PRODNUM, "+
																 "       A.DESCRIPTION, "+
																 "       A.CREATEDON, "+
																 "       A.CREATEDBY, "+
																 "       A.LASTTOUCHEDBY, "+
																 "       A.LASTTOUCHEDON, "+
																 "       '', "+   // unused
																 "       D.ANNOUNCEDATE "+
																 "FROM PRODUCT.PRODUCT A, "+
																 "      PRODUCT.CATEGORY B, "+
																 "      PRODUCT.TYPECATEGORY C, "+
																 "      PRODUCT.TYPECATINFO D "+
																 "WHERE B.TYPECATIND IN "+inClause+" AND "+
																 "      A.PRODUCTIND = B.PRODUCTIND AND "+
																 "      A.PUBLISH    = 'Y' AND "+
																 /* get the model entry from the TypeCategory table
																	* that has the same product as the one we are looking for */
																 "      C.PARENTCATIND = B.TYPECATIND AND "+
																 "      C.CATEGORYLEVEL = 'model' AND "+
																 "      C.TYPECATIND IN "+
																 "         (SELECT TYPECATIND FROM PRODUCT.CATEGORY "+
																 "             WHERE PRODUCTIND = A.PRODUCTIND) AND "+
																 "      C.TYPECATIND = D.TYPECATIND "+
																 " ORDER BY A.PRODNUM");
			}

			// A new Vector is made per successful read. On failure products keeps its previous
			// value and rc stays false, so run does not push it to the table.
			products = new Vector(1);
			while (rSet.next())
			{
				// Column 8 is the partnum description in option mode and an empty literal
				// otherwise, so it is only read when isOption is set. The announce date fills two
				// fields and is not trimmed.
				products.addElement(new ProductRow(rSet.getInt(1),  // ind
																					0, //  status
																					// this is part number if isoption == true
																					isOption ? rSet.getString(8).trim() : rSet.getString(2).trim(),  // model num
																					rSet.getString(3).trim(),  // descript
																					rSet.getString(4).trim(),  // createdon
																					rSet.getString(5).trim(),  // createdby
																					rSet.getString(9),  // announcedate
																					rSet.getString(9),  // - obsolete, not used- enteredon
																					rSet.getString(6).trim(),  // lasttouchedby
																					rSet.getString(7).trim(), // lasttouchedon
																					false)); // recurring revenue not applicable
			}

			rc = true;
		}

		catch (Exception e)
		{
			// Rolled back before the user is shown the error box.
			method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(WinUtil.getParentJDialog(this),
																									 STR_INFO,
																									 STR_ERROR_IN_LAST_ACTION);
		}
		finally
		{
			try
			{
				if (rSet != null)
				{
					rSet.close();
				}
				if (stat != null)
				{
					stat.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (method != null)
			{
				method.close();
			}
		}
		pb_OK.setEnabled(true);
		pb_CANCEL.setEnabled(true);

		return (rc);
	}

  public void run()
  {
    if (machineArray.length == 1)  // just 1 machine
    {
      selectDlg.setText(Str.getStr(STR_READING));
    }
    else  // > 1 machine
    {
      selectDlg.setText(Str.getStr(STR_READING)+" "+
																			machineArray.length+" "+
																			Str.getStr(STR_MACHINES_AND_SUB_CATEGORIES));
    }

    try
    {
      if (readProducts()) {
				final Vector loaded = products;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						try
						{
							cnr_PRODUCTS.setProducts(loaded);
							cnr_PRODUCTS.revalidateFromJDKBug();
						}
						catch (Exception e)
						{
							LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
						}
					}
				});
			}
    }
    catch (Exception e)
    {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    }
    // Status is cleared whether or not the load succeeded; exceptions from filling the table are
    // only logged.
    selectDlg.setText(null);
  }

	/* enable the ok button if a selection has been made */
	public void valueChanged(ListSelectionEvent aEvent)
	{
    pb_OK.setEnabled(cnr_PRODUCTS.getSelectedItem() != null);
	}

	// get the selected items in the product list box
	// and add them to the document
	private void saveData()
	{
		Vector selProducts = cnr_PRODUCTS.getSelection();

		pb_OK.setEnabled(false);
		pb_CANCEL.setEnabled(false);

		try
		{
			// A null or empty selection adds nothing; the caller still closes the panel.
			if ((selProducts != null) && selProducts.size() > 0)
			{
				selectDlg.setText(Str.getStr(STR_PLEASE_WAIT));
				// Models are read first so each selected row carries its model or partnum record
				// when the document receives it.
				if (readProductModels(selProducts))
				{
					document.addProductRows(selProducts);
				}

				selectDlg.setText(null);
      }
    }
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(WinUtil.getParentJDialog(this),
																									 STR_ERROR,
																									 STR_ERROR_IN_LAST_ACTION);
		}
		pb_OK.setEnabled(true);
		pb_CANCEL.setEnabled(true);
	}

	/* for each product in the vector of productrows, read the typecategory
	 * associated with it.  The table associates a typecategory and a product.
	 * At this point in the code, the productrows represent some of the products
	 * from the table that are associated with the machine type the user selected.
	 * However, if the machine the user selected is a feature, the product rows
	 * are the parent products for that feature.
	 *
	 * For each product row, do a query on the model/partnums associated with it.
	 * In a sense we are marrying models with part numbers that are associated
	 * with the products.
	 */
	private boolean readProductModels(Vector aProductRows)
	{
		SQLMethod method = new SQLMethod(1,
																		 "readProductModels", 5);
		Statement stat = null;
		ResultSet rSet = null;
		boolean rc = false;
		TypeCategoryRec model = null;
		// maps product models in the 2nd col to type categories in the 1st col
		String inClause = "(";
		ProductRow pR = null;

		try
		{
			stat = method.createStatement();

			for (int i = 0; i < aProductRows.size(); i++)
			{
				// Product inds 5 and 7 give "(5,7)".
				inClause += ((ProductRow) aProductRows.elementAt(i)).getProductInd() + "";
				if (i < aProductRows.size()-1)
				{
					inClause += ",";
				}
			}
			inClause += ")";

			// read typecategory model/partnums for the aProductRows
			rSet = stat.executeQuery("SELECT A.TYPECATIND, A.PRODUCTIND, B.DESCRIPTION, B.CATEGORYLEVEL, B.ORDERNUM, B.PARENTCATIND "+
															 "FROM PRODUCT.CATEGORY A, "+
															 "     PRODUCT.TYPECATEGORY B "+
															 "WHERE A.PRODUCTIND IN "+inClause+" AND "+
															 "      A.TYPECATIND = B.TYPECATIND AND "+
															 "      B.CATEGORYLEVEL IN ('model', "+
															 									  "'partnum') "+
															 "FOR FETCH ONLY");
			while (rSet.next())
			{
				// Rows for products outside the list are skipped. setModel runs once for every
				// model or partnum row of a product, in the order the database returns them.
				pR = getProductRow(rSet.getInt(2), aProductRows);
				if (pR != null)
				{
					model = new TypeCategoryRec(rSet.getInt(1));
					model.setDescript(rSet.getString(3).trim());
					model.setCategoryLevel(rSet.getString(4).trim());
					model.setOrderNum(rSet.getInt(5));
					model.setParentCatInd(rSet.getInt(6));
					model.updateRecStatus(PersistentRec.REC_NOCHANGE);
					pR.setModel(model);
				}
			}

			// Closed again in finally; JDBC makes a second close a no-op.
			rSet.close();

			rc = true;
		}
		catch (Exception e)
		{
			method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(WinUtil.getParentJDialog(this),
																									 STR_INFO,
																									 STR_ERROR_IN_LAST_ACTION);
		}
		finally
		{
			try
			{
				if (rSet != null)
				{
					rSet.close();
				}
				if (stat != null)
				{
					stat.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (method != null)
			{
				method.close();
			}
		}
		return (rc);
	}

	/**
	 * Linear search returning the first row with this product ind, or null if none matches.
	 */
	private ProductRow getProductRow(int aProductInd, Vector aProductRows)
	{
		ProductRow rc = null;

		for (int i = 0; (i < aProductRows.size()) && (rc == null); i++)
		{
			if (((ProductRow) aProductRows.elementAt(i)).getProductInd() == aProductInd)
			{
				rc = (ProductRow) aProductRows.elementAt(i);
			}
		}
		return (rc);
	}
}
