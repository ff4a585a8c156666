/*
 * Checks an XML file against a schema read from a path. If the schema cannot be compiled, the
 * error becomes a DcmInternalException. Errors in the document itself come back as SAXException,
 * and read failures as IOException.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmInternalException;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class HierarchyFileValidator
{
    
    public static void validateXmlAgainstSchema(File xmlFile, String schemaFilePath) throws SAXException, IOException
    {
        
        SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema"); 
        Schema schema;
        StreamSource ss = new StreamSource(schemaFilePath);
        try
        {
            // The schema is compiled again on every call; nothing is cached between calls.
            schema = factory.newSchema(ss);
        }
        catch(SAXException saxException)
        {
            throw new DcmInternalException(saxException);
        }

        Validator validator = schema.newValidator(); 
        // do not resolve external DTDs or schemas referenced from the validated document
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        // Returns normally for a valid file. With no error handler set, the first error or fatal
        // error throws a SAXException and warnings are ignored.
        validator.validate(new StreamSource(xmlFile));
        
    }

}
