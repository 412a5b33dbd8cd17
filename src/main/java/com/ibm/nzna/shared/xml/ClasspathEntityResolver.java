package com.ibm.nzna.shared.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *	This allows the XMLReader to reference DTDs in a JAR file.
 */
public class ClasspathEntityResolver implements EntityResolver {
	private String publicId;
	private String systemId;
	
	public ClasspathEntityResolver(String publicId, String systemId) {
		this.publicId = publicId;
		this.systemId = systemId;
	}
	
	/**
	 * Only a matching public id is resolved. The classpath resource named by the constructor's
	 * system id is used, and the parser's system id is ignored. A null return means default
	 * resolution.
	 */
	public InputSource resolveEntity(String publicId, String systemId) 
		throws SAXException, IOException {
	
		InputSource is = null;
		
		// entities declared without a public id fall back to default resolution
		if (publicId != null && publicId.equals(this.publicId)) {
			ClassLoader classLoader = this.getClass().getClassLoader();
			InputStream input = classLoader.getResourceAsStream(this.systemId);
			is = new InputSource(input);
		}
		
		return is;
	}
}
