/*
 * Base class for hierarchy XML parsers. It holds the file path, plus the content handler, error
 * handler and data target set through the setters. Each subclass decides validity, and parse()
 * here only throws IllegalArgumentException when isValid() is false.
 */
package com.intel.dcm.dccontrol;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

public abstract class HierarchyXmlParser
{

    protected String xmlFile;
    protected ErrorHandler errorHandler;
    protected ContentHandler contentHandler;
    protected XmlImportData xml_data;

    public HierarchyXmlParser(String xmlFile) throws IllegalArgumentException
    {
        // A null path is rejected at construction, so xmlFile is never null afterwards.
        if(xmlFile == null)
        {
            throw new IllegalArgumentException();
        }
        
        this.xmlFile = xmlFile;

        // The handlers and data target stay null until their setters run; isValid() can use this
        // to check setup.
        contentHandler = null;
        errorHandler = null;
        xml_data = null;
    }

    public void setErrorHandler(ErrorHandler errorHandler)
    {
        this.errorHandler = errorHandler;
    }

    public void setContentHandler(ContentHandler contentHandler)
    {
        this.contentHandler = contentHandler;
    }

    public void setXmlData(XmlImportData xml_data)
    {
        this.xml_data = xml_data;
    }

    abstract public boolean isValid();

    public void parse() throws SAXException
    {
        if(!isValid())
        {
            throw new IllegalArgumentException();
        }
    }

}
