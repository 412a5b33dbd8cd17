/*
 * Entry point for the product application: it gives its host a name, description, icons and
 * authority level, opens a ProdMaintPanel window when started, and can add a create-product menu
 * item. The constructor adds that menu item only for the first instance created, and only when the
 * user has product-maintenance authority. actionPerformed then opens a new product through the
 * panel that this instance's start stored.
 */
package com.ibm.nzna.projects.qit.product;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.product.prodmaint.ProdMaintPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * this is the start file for Products
 */
public class Product implements ActionListener, Authority, Serializable, QuestApplet, AppConst
{
	/**
	 * should we add this menu item, this needs to only be done once
	 * so let's use a static variable here
	 */
	private static boolean addedCreateProductMenuItem 	= false;

	/**
	 * Stays null on every instance but the first, and on that one too when the user lacks
	 * product-maintenance authority; actionPerformed matches event sources against it.
	 */
	private JMenuItem createProductMenuItem 			= null;

	/*
	 * window that allow end user to create, edit, and delete
	 * products
	 */
	private ProdMaintPanel prodMaintPanel 				= null;

	public String getName()
	{
		return Str.getStr(STR_PRODUCT);
	}

	public String getDescription()
	{
		return Str.getStr(207);
	}

	public boolean canChat()
	{
		return true;
	}

	public int getAuthority()
	{
		return 3;
	}

	public void stop() { }

	public void start()
	{
        // Keeps the new panel so that the create menu item can pass it to newProduct.
        WindowSystem.createPanel(prodMaintPanel = new ProdMaintPanel());
	}

	public boolean initialize()
	{
		return true;
	}

	public ImageIcon getSmallIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_SMALL);
	}

	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_LARGE);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == createProductMenuItem)
		{
			ProdMaintPanel.newProduct(MainWindow.getInstance(), prodMaintPanel);
		}
	}

	public Product()
	{
		// The static flag is set before the authority check, so later instances never try again
		// even when the first one added nothing.
		if(!addedCreateProductMenuItem)
		{
			addedCreateProductMenuItem = true;

			if(UserSystem.hasAuthority(AUTH_PRODMAINT))
			{
				createProductMenuItem = new JMenuItem(Str.getStr(STR_PRODUCT));
				createProductMenuItem.addActionListener(this);
				MainWindow.getInstance().getAppDefaultMenuBar().addCreateMenuItem(createProductMenuItem);
			}
		}
	}
}
