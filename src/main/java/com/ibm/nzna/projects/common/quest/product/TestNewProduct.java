/*
 * Command-line harness that connects to a database and writes ten plain products, printing each
 * one's return code, created index and save time. Unlike the draft harness it sets no locale and
 * does not initialise the type list, and it adds a project level, building family, project,
 * machine and model categories. Arguments are database name, server, port, user id and password,
 * and the program exits once all ten writes finish or the connection fails.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class TestNewProduct
{
	private String databaseName = null;
	private String server = null;
	private String userId = null;
	private String password = null;
	private String portNumber = null;
	private int prodIndex = 1;

	public static void main(String[] args)
	{
		new LogSystem(1, "TestNewProduct.out");
		new TestNewProduct(args);
	}
	public TestNewProduct(String[] args)
	{
		try
		{
			// Missing arguments throw and are caught to print usage, then the program exits.
			databaseName = args[0];
			server = args[1];
			portNumber = args[2];
			userId = args[3];
			password = args[4];
		}
		catch (Exception e)
		{
			System.out.println("Usage:\njava com.ibm.nzna.projects.common.quest.product.TestNewProduct <databaseName> <serverName> <portNumber> <userId> <password>");

			System.exit(0);
		}

		try
		{
			new DatabaseSystem(false, null, false);

			System.out.print("Connecting to Quest...");

			if (DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password))
			{
				System.out.println("Done");

				for (int i = 0; i < 10; i++)
					createProduct();
			}
			else
				System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
		}

		System.exit(0);
	}
	private void createProduct()
	{
		Product product = new Product();
		TypeCategoryRec machine = null;
		TypeCategoryRec model = null;
		TypeCategoryRec project = null;
		TypeCategoryRec family = TypeCategory.getCategory("PS/1", "family");
		TypeCategoryRec brand = TypeCategory.getCategory("IBM Aptiva", "brand");
		int rc = 0;
		new TypeCategoryRec("216" + prodIndex, "machine");

		product.setFamily(family);
		product.setBrand(brand);

		// Each category is created under its parent's index, so the order must stay project,
		// machine, model; with prodIndex 1 they are "2161  Project!", "2161" and "51C".
		project = TypeCategory.createTypeCategory(family.getInd(), "216" + prodIndex + "  Project!", "project", "", "", 0, "N", "QUEST");
		machine = TypeCategory.createTypeCategory(project.getInd(), "216" + prodIndex, "machine", "", "", 0, "N", "QUEST");
		model = TypeCategory.createTypeCategory(machine.getInd(), "5" + prodIndex + "C", "model", "", "", 0, "N", "QUEST");

		// The counter advances only here, after every name for this product has used it.
		product.setDescription("This is a new product, Product Number " + prodIndex++);
		product.setMachine(machine);
		product.setModel(model);
		product.setProject(project);
		product.setProductType(TypeList.PRODUCTTYPE_SYSTEM);

		product.addXRef(new XRef(product.getProductInd(), 0, "2168-123"));
		product.addXRef(new XRef(product.getProductInd(), 0, "2168-124"));
		product.addXRef(new XRef(product.getProductInd(), 0, "2168-125"));

		System.out.print("Saving Product  ");

		long currentTime = System.currentTimeMillis();

		rc = product.writeToDatabase();
		switch (rc)
		{
			case 0:
			{
				// The index is read after the write, so this message shows the value the product
				// holds once saved.
				System.out.println("OK! Product Created:" + product.getProductInd());
				break;
			}
			default:
			{
				System.out.println("Failed. RC:" + rc);
			}
		}

		System.out.println("Product Save Time:" + (System.currentTimeMillis() - currentTime) + "(ms)");
	}
	/**
	 * Prints every PRODUCTIND in PRODUCT.PRODUCT; exceptions are printed and the SQLMethod is
	 * closed afterwards.
	 */
	public static void showProds()
	{
		SQLMethod sqlMethod = new SQLMethod(1, "r", 5);
		LogSystem.log(LogSystem.LOG_ALWAYS, "Creating SQL Method");

		try
		{
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT PRODUCTIND FROM PRODUCT.PRODUCT");

			while (rs.next())
				System.out.println(rs.getInt(1));

			rs.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		sqlMethod.close();
	}
}
