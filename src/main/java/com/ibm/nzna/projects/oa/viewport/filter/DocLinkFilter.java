package com.ibm.nzna.projects.oa.viewport.filter;

import java.util.Properties;

// Built against libraries that could not be resolved; every member throws.
public class DocLinkFilter
{
    // Filter properties
    Properties properties;
    
    //doclink indicator tag
    String docClassKey;

    //product support equipment urls
    String urlEsupport;

    //info-tips pages url
    String urlInfotips;

    //Business partner page
    String urlBusinessPartner;

    //keys for properties referenced above    
    String urlEsupportKey;
    String urlInfotipsKey;
    String urlBusinessPartnerKey;
    String docLinkTag;

    /**
     * The constructor always throws an Error, so no DocLinkFilter can be built and none of the
     * fields above is ever set.
     */
    public DocLinkFilter() {
	throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.contentmodule cannot be resolved\n\tThe import com.ibm.nzna.shared.servlet.filter cannot be resolved\n\tContentFilter cannot be resolved or is not a valid superinterface\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method filter\n\tHttpRequest cannot be resolved or is not a type\n");
    }
    
    /**
     * init always throws as well; the properties argument is never read or stored in the field.
     */
    public void init(Properties properties){
	throw new Error("Unresolved compilation problem: \n");
    }
}
//end class
