package com.ibm.nzna.shared.util;

import javax.servlet.GenericServlet;

/**
 * This interface can be implemented as a bootstrap service for the
 * resource loader.
 *
 */
public interface IResourceLoaderBootstrapService {

    /**
     * Called by the resource loader, passing it a reference to itself to add resources
     * @param loader ResourceLoader reference
     * @param resource String resource/filename name that was the source of this config
     * @param servlet GenericServlet reference if acquired in a web context
     */
    public void configure(ResourceLoader loader,String resource,GenericServlet servlet);
}
