package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** 
 * View of published products listed by family within a brand
 * <br>TreeView of:
 *  <br>FAMILY
 *  <br>   MACHINE
 *       <br>models
 */
public class ViewBrandFamily
extends Object
implements PMView, ProductConst, PMNavView, AppConst
{
	private static final String LEVEL_FAMILY = "FAMILY";

	private static final String LEVEL_MACHINE = "MACHINE";

	private static final String LEVEL_MODEL = "MODEL";

	private DefaultMutableTreeNode root = null;

	private TypeCategoryRec brandRec = null;

	public String getName()
	{
		return("By Family");
	}

	public String getShortName()
	{
		return("SHORT NAME!");
	}

	/**
	 * This must be called before getJTreeModel, getFullSQL or getColumnNames, since each of them
	 * dereferences brandRec.
	 */
	public void setBrand(TypeCategoryRec rec)
	{
		brandRec = rec;
	}

	public DefaultTreeModel getJTreeModel()
	{
		// builds the tree of families within the brand
		DefaultTreeModel model = null;
		ViewTreeNode node = null;
		Vector familyVec = readDistinctFamilies();

		// Every call creates a new root, so nodes from a previous model are not reused.
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		if(familyVec != null && familyVec.size() > 0)
		{
			int size = familyVec.size();

			for(int i = 0; i < size; i++)
			{
				node = new ViewTreeNode(((TypeCategoryRec)familyVec.elementAt(i)).getDescript(), "");
				node.setViewLevel(LEVEL_FAMILY);
				node.setDataObject(familyVec.elementAt(i));
				node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));	// quick pretend child so that expand/collapse buttons appear next to family
				// Inserting each family at index i keeps the sorted order from QuickSort in the tree.
				model.insertNodeInto(node, root, i);
			}
		}
		else
		{
			// An empty result or a failed query shows a single message node and no families.
			model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_NONE), "") , root, 0);
		}

		return(model);
	}

	public void refreshViewTree(DefaultTreeModel model, ViewTreeNode node)
	{
		// Only FAMILY and MACHINE nodes load children on expand. Model rows have nothing below
		// them.
		if(node.getViewLevel().equals(LEVEL_FAMILY))
		{
			refreshMachinesUnderFamily(model, node);
		}
		else if(node.getViewLevel().equals(LEVEL_MACHINE))
		{
			refreshModelsUnderMachine(model, node);
		}
	}

	/**
	 * reads out the distinct familys only
	 * <br>will list all families within specified brand
	 * @return Vector
	 */
	private Vector readDistinctFamilies()
	{
		// this is used to read in ALL distinct families within specified brand
		SQLMethod myMethod = new SQLMethod(1, "readDistinctFamilies", 5);
		Vector fams = new Vector(1);
		try
		{
			Statement stmt = myMethod.createStatement();
			ResultSet res = null;

			myMethod.setQueryOptimization(0);

			// Only families with at least one published product under this brand are listed, and
			// DISTINCT removes families reached through several products.
			res = stmt.executeQuery("SELECT DISTINCT ( A.TYPECATIND )"+
									" FROM PRODUCT.CATEGORY A,"+
									"      PRODUCT.TYPECATEGORY B,"+
									"      PRODUCT.PRODUCT C"+
									" WHERE A.TYPECATIND = B.TYPECATIND"+
									" AND       C.PUBLISH    = 'Y'"+
									" AND       A.PRODUCTIND = C.PRODUCTIND"+
									" AND       B.CATEGORYLEVEL = 'family'"+
									" AND       B.PARENTCATIND  = " + brandRec.getInd() + " "+
									"FOR FETCH ONLY");

			while(res.next())
			{
				fams.addElement(TypeCategory.getCategory(res.getInt(1)));
			}
			// The QuickSort object is discarded, so only the sorting its constructor does on the
			// vector is used.
			new QuickSort(fams);
			res.close();
		}
		catch(Exception e)
		{
			// On failure, whatever rows were read before the error are still returned, which may
			// be an empty vector. The method reaches close on both paths.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			myMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		myMethod.close();
		return(fams);
	}

	/**
	 * reads out the distinct machines only
	 * <br>will return all the machines within specified family
	 * <br>this will be done to display this information down a Tree so that the whole family
	 * <br>of machines will be listed when expanded
	 * @param pFam represents family to look for machines in
	 * @return Vector of machines within specified family
	 */
	private Vector readDistinctMachines(TypeCategoryRec pFam)
	{
		// read machines associated with particular family
		SQLMethod myMethod = new SQLMethod(1, "readDistinctMachines ( "+pFam+" )", 5);
		Vector machines = new Vector(1);
		try
		{
			Statement stmt = myMethod.createStatement();
			ResultSet res = null;
			TypeCategoryRec foundMach;

			myMethod.setQueryOptimization(0);

			// ORDER BY B.ORDERNUM sets the database order, but QuickSort re-sorts the vector
			// afterwards.
			res = stmt.executeQuery("SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND, B.ORDERNUM, B.CATEGORYLEVEL"+
									" FROM PRODUCT.CATEGORY A,"+
									"      PRODUCT.TYPECATEGORY B,"+
									"      PRODUCT.PRODUCT C"+
									" WHERE A.TYPECATIND = B.TYPECATIND"+
									" AND       C.PUBLISH    = 'Y'"+
									" AND       A.PRODUCTIND = C.PRODUCTIND"+
									" AND       B.CATEGORYLEVEL IN ( 'subcategory', 'machine' )"+
									" AND       B.PARENTCATIND  = " + pFam.getInd() + " "+
									"ORDER BY B.ORDERNUM FOR FETCH ONLY");

			while(res.next())
			{
				foundMach = new TypeCategoryRec(res.getInt(1));

				foundMach.setDescript(res.getString(2).trim());
				foundMach.setParentCatInd(res.getInt(3));
				foundMach.setOrderNum(res.getInt(4));
				foundMach.setCategoryLevel(res.getString(5).trim());

				machines.addElement(foundMach);
			}
			new QuickSort(machines);
			res.close();
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			myMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		myMethod.close();
		return(machines);
	}

	/**
	 * reads out the distinct models only
	 * <br>this is used to display all the models uner the particular family
	 * @param pFam family the models belong to
	 * @param pMachs machine list to read the models out for
	 * @return Vector
	 */
	private Vector readDistinctModels(TypeCategoryRec pFam, String pMachs)
	{
		// read models associated with particular family and machine
		SQLMethod myMethod = new SQLMethod(1, "readDistinctModels ( "+pFam+","+pMachs+" )", 5);
		Vector models = new Vector(1);
		try
		{
			Statement stmt = myMethod.createStatement();
			ResultSet res = null;
			ProductRow foundModel;

			myMethod.setQueryOptimization(0);

			res = stmt.executeQuery("SELECT DISTINCT A.PRODUCTIND,"+
									"  A.PRODNUM,"+				// will represent partnum
									"       A.DESCRIPTION,"+	// will represent description
									"   A.CREATEDON,"+
									"                    A.CREATEDBY,"+
									"   A.LASTTOUCHEDON, A.LASTTOUCHEDBY, A.CHECKEDOUTBY,"+
									"                 B.DESCRIPTION, B.CATEGORYLEVEL, D.ANNOUNCEDATE,"+
									"  E.DESCRIPTION"+
									"     FROM PRODUCT.PRODUCT A,"+
									"        PRODUCT.CATEGORY C,"+
									"        PRODUCT.TYPECATEGORY B,"+
									"        PRODUCT.TYPECATINFO D,"+
									"        PRODUCT.TYPECATEGORY E"+
									"  WHERE A.PRODUCTIND = C.PRODUCTIND"+
									"    AND A.PUBLISH    = 'Y'"+
									"    AND B.TYPECATIND = C.TYPECATIND"+
									"    AND B.PARENTCATIND IN ( " + pMachs + " ) "+
									"   AND B.TYPECATIND = D.TYPECATIND "+
									"   AND E.PARENTCATIND = B.TYPECATIND "+
									"FOR FETCH ONLY");

			while(res.next())
			{
				boolean foundVal = false;
				// When the model's category level is "partnum", the category description (column
				// 9) is shown as the part number in place of A.PRODNUM.
				if(res.getString(10).trim().equals("partnum"))
					foundVal = true;
				foundModel = new ProductRow(res.getInt(1), 0,
											(foundVal ? res.getString(9):res.getString(2)),
											res.getString(3),
											DateSystem.prettyDateFromStamp(res.getString(4).trim()),
											UserSystem.getNameFromUserId(res.getString(5).trim()),
											res.getString(11),
											res.getString(11),
											UserSystem.getNameFromUserId(res.getString(7).trim()),
											DateSystem.prettyDateFromStamp(res.getString(6).trim()),
											false
											);

				// The image is set only when CHECKEDOUTBY is non-null, so it marks rows that are
				// checked out.
				if(res.getString(8) != null)
				{
					foundModel.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
				}

				// The project field holds the description of the category whose parent is the
				// model's category (table E).
				foundModel.setProject(res.getString(12));	// description of the child category

				// set order number to be specific to elements of this view
				foundModel.setColumnOrderData(0, 1);
				foundModel.setColumnOrderData(1, 2);
				foundModel.setColumnOrderData(2, 3);
				foundModel.setColumnOrderData(3, 4);
				foundModel.setColumnOrderData(4, 9);
				foundModel.setColumnOrderData(5, 6);
				foundModel.setColumnOrderData(6, 7);
				models.addElement(foundModel);
			}
			new QuickSort(models);
			res.close();
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			myMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		myMethod.close();
		return(models);
	}

	private void refreshMachinesUnderFamily(DefaultTreeModel model, ViewTreeNode node)
	{
		// read in list of machines for particular family
		TypeCategoryRec foundFam = (TypeCategoryRec)node.getDataObject();
		// machDesc holds the distinct descriptions taken from distMachs, and each one becomes one
		// MACHINE node.
		Vector distMachs = readDistinctMachines(foundFam), machDesc = ViewUtil.getDistinctMachineDesc(distMachs);
		ViewTreeNode child = null;

		// This drops the placeholder child and any earlier children, so expanding the node again
		// rebuilds the list instead of appending to it.
		node.removeAll();
		if(machDesc != null && machDesc.size() > 0)
		{
			int size = machDesc.size();
			String makeupInds;

			for(int i = 0; i < size; i++)
			{
				child = new ViewTreeNode((String)machDesc.elementAt(i), "");
				// Machines sharing one description become one tree node. The node's data object
				// holds their combined indices, which readDistinctModels places inside the SQL IN
				// ( ) list.
				makeupInds = ViewUtil.getMachineInds((String)machDesc.elementAt(i), distMachs);
				child.setDataObject(makeupInds);
				child.setViewLevel(LEVEL_MACHINE);
				// This is the same placeholder child as for families, so MACHINE nodes show an
				// expand button before their models are read.
				child.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				node.add(child);
			}
		}

		model.reload(node);
	}

	private void refreshModelsUnderMachine(DefaultTreeModel model, ViewTreeNode node)
	{
		// read in list of models for family of machine
		ViewTreeNode parNode = (ViewTreeNode)node.getParent();
		TypeCategoryRec foundFam = (TypeCategoryRec)parNode.getDataObject();
		String foundInds = (String)node.getDataObject();
		MutableTreeWrapper child = null;
		Vector distMods = readDistinctModels(foundFam, foundInds);

		node.removeAll();
		if(distMods != null && distMods.size() > 0)
		{
			int size = distMods.size();

			for(int i = 0; i < size; i++)
			{
				child = new MutableTreeWrapper();
				child.setDataObject(distMods.elementAt(i));
				node.add(child);
			}
		}
		model.reload(node);
	}

	public int getTitlePadding()
	{
		return(60);
	}

	public String getFullSQL()
	{
		// reads all published products in categories directly under the brand
		return("SELECT A.PRODUCTIND, A.PRODNUM,"+	// will represent partnum
				"       A.DESCRIPTION,"+	// will represent description
				"   A.CREATEDON,"+
				"        A.CREATEDBY,"+
				"  A.LASTTOUCHEDON, A.LASTTOUCHEDBY, C.DESCRIPTION,"+
				"        A.CHECKEDOUTBY"+
				" FROM PRODUCT.PRODUCT A,"+
				"      PRODUCT.CATEGORY B,"+
				"      PRODUCT.TYPECATEGORY C"+
				" WHERE A.PRODUCTIND = B.PRODUCTIND"+
				" AND       A.PUBLISH    = 'Y'"+
				" AND       B.TYPECATIND IN (SELECT TYPECATIND"+
				"                        FROM PRODUCT.TYPECATEGORY"+
				"                        WHERE PARENTCATIND = " + brandRec.getInd() + ") AND "+
				"      C.TYPECATIND  = B.TYPECATIND ");
	}

	public TypeCategoryRec getBrand()
	{
		// returns current brand selected for this view
		return(brandRec);
	}

	public String[] getColumnNames()
	{
		String[] temp = {"" , Str.getStr(STR_PRODUCT_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_ANNOUNCE_DATE),
						Str.getStr(STR_PROJECT), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON) };
		if(Brands.isBrandOption(brandRec))
		{
			// For option brands the second column gets a different heading, and widths stay
			// unchanged.
			temp[1] = Str.getStr(STR_PART_NUMBER);
		}
		return(temp);
	}

	/**
	 * sets column widths
	 * @return int[]
	 */
	public int[] getColumnWidths()
	{
		// A width of 0 hides a column whose property is off. The first column is always 15 wide.
		// This array has seven entries, matching the seven names from getColumnNames.
		int[] temp = {15, (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 100:0),
							(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 325:0),
							(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 160:0),
							(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT) ? 160:0),
							(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 160:0),
							(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 360:0)};
		return(temp);
	}

}
