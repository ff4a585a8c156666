package com.intel.dcm.dccontrol;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler of the hierarchy import. Schema violations and malformed XML stop the parse with
 * their SAXParseException, which carries the line number; warnings are ignored.
 */
public class ImportSaxErrorHandler implements ErrorHandler
{

    @Override
    public void warning(SAXParseException exception) throws SAXException
    {
        // warnings do not stop the import
    }

    @Override
    public void error(SAXParseException exception) throws SAXException
    {
        throw exception;
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException
    {
        throw exception;
    }

}
