/*
 * Parses a hierarchy XML file with SAX, checking it against an XML Schema loaded from the
 * classpath. The constructor builds one XMLReader per instance. That reader refuses DOCTYPE
 * declarations, has external general entities and external DTD and schema access turned off, and
 * has the schema attached through the parser factory. parse then feeds the file to that reader
 * using the content and error handlers held by the parent class.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmInternalException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxHierarchyXmlParser extends HierarchyXmlParser {
	private XMLReader reader;
	private static Object constructorLock = new Object();

	public SaxHierarchyXmlParser(String xmlFile, String schemaFile) throws ParserConfigurationException, SAXException {
		super(xmlFile);
	/**we need a lock so the factory setup is only run by one thread at a time
	 */
		synchronized (constructorLock) {
			SchemaFactory sf = javax.xml.validation.SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");
			// An empty string permits no protocol at all for fetching external DTDs or schemas.
			sf.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			sf.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setValidating(false);//XML parser would use the Schema object to validate XML
			// getResourceAsStream resolves schemaFile relative to this class's package unless it
			// starts with a slash, and the stream is closed once newSchema has read it.
			InputStream schemaStream = this.getClass().getResourceAsStream(schemaFile);
			try {
				factory.setSchema(sf.newSchema(new Source[] { new StreamSource(
						schemaStream) }));
			} finally {
				if (schemaStream != null) {
					try {
						schemaStream.close();
					} catch (IOException e) {
						// the schema has already been read; nothing more to do
					}
				}
			}
			factory.setNamespaceAware(true);
			reader = factory.newSAXParser().getXMLReader();
		}
	}
	
	
	/**
	 * Parsing sets both handlers on the reader, so the parser counts as valid only when both are
	 * present.
	 */
	@Override
	public boolean isValid() {
		if (contentHandler == null) {
			return false;
		}
		if (errorHandler == null) {
			return false;
		}
		return true;
	}

	/** Method which start parsing xml file with SAX
	 * 
	 * @throws SAXException
	 */
	@Override
	public void parse() throws SAXException {
		super.parse();
		// xmlFile is used as the system identifier, so the reader must be able to resolve it as a
		// URI.
		InputSource inputSource = new InputSource(xmlFile);
		reader.setContentHandler(contentHandler);
		reader.setErrorHandler(errorHandler);
		try {
			// IO failures are logged and rethrown as DcmInternalException, while SAX errors
			// propagate unchanged.
			reader.parse(inputSource);
		} catch (IOException e) {
			final String message = "Unexpected IOException exception";
			DcControl.logger.debug(message);
			throw new DcmInternalException(message);
		}
	}

}
