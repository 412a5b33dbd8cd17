package com.ibm.nzna.projects.common.quest.product;

/**
 * Neither method touches the database, so an rc of 0 here does not mean a draft was stored or
 * published.
 */
public class ProductDraftWriter {


    /**
     * Save To Database - performs no work and always returns 0
     *
     * @param				ProductDraft object to write
     * @return				int the sql rc from write
     */
    protected static int saveToDatabase(com.ibm.nzna.projects.common.quest.product.ProductDraft draft)
    {
        int rc				= 0;

	return(rc);
    }


    /**
     * Publish a Draft to the Active - performs no work and always returns 0
     *
     * @param				ProductDraft object to write
     * @return				int the sql rc from write
     */
    protected static int publish(com.ibm.nzna.projects.common.quest.product.ProductDraft draft)
    {
        int rc				= 0;

	 return(rc);
	}
 
}
