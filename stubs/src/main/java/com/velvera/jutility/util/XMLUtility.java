/*
 * Stand-in for the jutility library's XMLUtility (the library cannot be had): reads and writes
 * dom4j documents as files. Failures are logged and give null (read) or false (write).
 */
package com.velvera.jutility.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XMLUtility {

	private static final Logger logger = LogManager.getLogger(XMLUtility.class);

	/** The file as a document; DTDs are refused. Null when it cannot be read. */
	public static Document readXML(File file) {
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return reader.read(file);
		} catch (DocumentException | SAXException e) {
			logger.error("cannot read " + file + ": " + e.getMessage());
			return null;
		}
	}

	public static boolean writeToXML(String file, Document doc) {
		return writeToXML(new File(file), doc);
	}

	/** Writes the document indented, UTF-8, replacing the file. */
	public static boolean writeToXML(File file, Document doc) {
		try (OutputStream out = new FileOutputStream(file)) {
			XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
			writer.write(doc);
			writer.flush();
			return true;
		} catch (IOException e) {
			logger.error("cannot write " + file + ": " + e.getMessage());
			return false;
		}
	}
}
