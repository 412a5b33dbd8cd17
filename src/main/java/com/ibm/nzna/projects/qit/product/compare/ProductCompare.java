/*
 * Shows a product comparison panel for zero, one or two products, picking the panel constructor by
 * which products were given. The constructors only store the products; initialize builds the panel
 * from them, and start then hands that panel to WindowSystem, so initialize has to run before
 * start. The name, description and icons are looked up through Str and ImageSystem on each call,
 * and stop and shutdown simply report success.
 */
package com.ibm.nzna.projects.qit.product.compare;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;

import javax.swing.ImageIcon;

/**
 * <p>Class to display two products for comparison</p>
 *
 */
public class ProductCompare
	implements QuestApplet, AppConst, ProductConst {

	private ProductComparePanel productComparePanel = null;
	private QuestPanel previousPanel = null;
	/**
	 * Set by both the one-product and the two-product constructors; rightProduct is set only by
	 * the two-product constructor.
	 */
	private Product leftProduct = null;
	private Product rightProduct = null;

	public ProductCompare() {
	}

	public ProductCompare(Product product) {
		leftProduct = product;
	}

	public ProductCompare(Product leftProd,Product rightProd) {
		leftProduct = leftProd;
		rightProduct = rightProd;
	}

	/**
	 * <p>Builds the compare panel for whichever products were given
	 */
	public boolean initialize() {
		// The right product only counts when a left one is present: ProductCompare(null, p) fails
		// both tests and falls to the empty-panel branch, ignoring p.
		if(leftProduct!=null && rightProduct!=null){
			productComparePanel = new ProductComparePanel(leftProduct,rightProduct,previousPanel);
		}else if(leftProduct!=null && rightProduct==null){
			productComparePanel = new ProductComparePanel(leftProduct,previousPanel);
		}else{
			productComparePanel = new ProductComparePanel(previousPanel);
		}
		return true;
	}

	public void start() {
		// Uses the panel built by initialize; called before initialize, it would pass null.
		WindowSystem.createPanel(productComparePanel);
	}

	public boolean stop() {
		return true;
	}

	public boolean shutdown() {
		return true;
	}

	public String getName() {
		return Str.getStr(STR_PRODUCT_COMPARE);
	}

	public String getDescription() {
		return Str.getStr(STR_PRODUCT_COMPARE_DESCRIPTION);
	}

	public int getAuthority() {
		return 0;
	}

	public boolean canChat() {
		return false;
	}

	public ImageIcon getSmallIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_COMPARE);
	}

	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_COMPARE_LARGE);
	}

}
