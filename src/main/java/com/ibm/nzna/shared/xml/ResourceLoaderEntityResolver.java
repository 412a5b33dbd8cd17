/*
 * Resolves one DTD or entity for an XML parser through a ResourceLoader instead of the network.
 * Only a request whose public id equals the one given at construction is answered, and then the
 * configured system id is loaded, whatever system id the parser passed. Any other request gets
 * null, so the parser resolves it itself.
 */
package com.ibm.nzna.shared.xml;

import com.ibm.nzna.shared.util.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *	This allows the XMLReader to reference DTDs in a JAR file.
 */
public class ResourceLoaderEntityResolver implements EntityResolver {
	static Logger log = Logger.getLogger(ResourceLoaderEntityResolver.class);
	
	private String publicId;
	private String systemId;
	private ResourceLoader resourceLoader = null;
	
	public ResourceLoaderEntityResolver(String publicId, String systemId, ResourceLoader resourceLoader) {
		this.publicId = publicId;
		this.systemId = systemId;
		this.resourceLoader = resourceLoader;
	}
	
	public InputSource resolveEntity(String publicId, String systemId) 
		throws SAXException, IOException {
	
		InputSource is = null;
		
		// entities declared without a public id fall back to default resolution
		if (publicId != null && publicId.equals(this.publicId)) {
			log.info("resolving: public id [" + publicId + "] system id [" + systemId + "]");

			// The stream is passed to the parser unchecked, so a missing resource yields an
			// InputSource with a null stream rather than null.
			InputStream input = resourceLoader.getResourceAsStream(this.systemId);
			is = new InputSource(input);
		}
		
		return is;
	}
}
