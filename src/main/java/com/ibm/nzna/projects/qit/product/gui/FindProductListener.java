package com.ibm.nzna.projects.qit.product.gui;

import java.util.Vector;

/**
 * Title:        FindProductListener
 * Description:  Interface for getting a list of products.
 */

public interface FindProductListener {

    /**
     * Receives the list of found products when a product search finishes.
     */
    public void findProductComplete(Vector productList);
}
