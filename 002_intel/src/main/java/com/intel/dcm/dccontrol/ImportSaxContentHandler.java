package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.security.Decrypter;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX handler that fills xmlData: one XmlEntity per entity element, a custom property or secret
 * per custprop, and one HierarchyEdge per member. setXmlData must be called before parsing, since
 * entity and member elements dereference xmlData.
 */
public class ImportSaxContentHandler implements ContentHandler
{

    private XmlImportData xmlData;

    // variables used between the different call-backs to keep context
    private String entityId = null; // points the current entity Import is creating
    private boolean collectMemberData = false;
    /**
     * Member text is accumulated because SAX may split one element's text across several
     * characters() calls. It is reset to "" after each member.
     */
    private String memberData = "";
    private Locator locator;

    // pointers to the current property sets in the entity being created (to reduce an additional lookup by store string
    // every time)
    private Properties entityAttributes = null;
    private Properties entityCustomizedProperties = null;
    private Properties entityCustomizedSecrets = null;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        if (collectMemberData)
        {
            String s = new String(ch, start, length);

            // Example: chunks "no" then "de-7" give "node-7".
            if (this.memberData.length() == 0)
            {
                this.memberData = s;
            }
            else
            {
                this.memberData += s;
            }
        }
    }

    @Override
    public void endDocument() throws SAXException
    {
        // ignored
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException
    {
        // Ends the current entity context. entityAttributes is not cleared here.
        if (localName.equals("entity"))
        {
            this.entityId = null;
            this.entityCustomizedProperties = null;
            this.entityCustomizedSecrets = null;
        }
        if (localName.equals("member"))
        {
            assert (collectMemberData);
            collectMemberData = false;
            assert (this.memberData.length() > 0) : "memberData expected to contain the XML ID of the member";
            HierarchyEdge edge = new HierarchyEdge();
            // The edge source is the UNIQUE_ID of the enclosing entity. A member outside an entity
            // gets a null from.
            edge.from = entityId;
            edge.to = memberData;
            memberData = "";

            // Edges hold XML ids only, and nothing here checks that the target exists, so a member
            // may name an entity that appears later in the file.
            xmlData.dag.add(edge);
        }

    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException
    {
        // ignored
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {
        // ignored
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException
    {
        // ignored
    }

    @Override
    public void setDocumentLocator(Locator locator)
    {
        // Kept so the SAXParseExceptions thrown in startElement report the position in the file.
        this.locator = locator;
    }

    @Override
    public void skippedEntity(String name) throws SAXException
    {
        // ignored
    }

    @Override
    public void startDocument() throws SAXException
    {
        // ignored
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException
    {
        // \u2022 Check for global encryption key for the rest of the document
        if (localName.equals("hierarchy"))
        {
            for (int i = 0; i < atts.getLength(); i++)
            {
                // ENC_KEY holds a decrypter handle name, not key material. A handle the security
                // handler rejects aborts the parse with SAXParseException.
                if (atts.getLocalName(i).equals("ENC_KEY"))
                {
                    String decryptionHandle = atts.getValue(i);
                    if (decryptionHandle == null)
                    {
                        throw new SAXParseException("null decryption key", locator);
                    }
                    Decrypter decrypter;
                    try
                    {
                        decrypter = Core.getInstance().getSecurityHandler().getDecrypterByName(decryptionHandle);
                    }
                    catch (DcmSecurityException e)
                    {
                        throw new SAXParseException("Invalid decryption key (ENC_KEY) handle", locator);
                    }
                    // Set only when the hierarchy element carries ENC_KEY, and used for the whole
                    // import.
                    xmlData.decrypter = decrypter;
                }
            }
        }

        // \u2022 Start a new Entity on an entity/ node
        if (localName.equals("entity"))
        {
            /**
             * create a placeHolder for the entity being reconstructed
             */
            XmlEntity xmlEntity = new XmlEntity();
            xmlEntity.properties = new Properties();
            xmlEntity.customizedProperties = new Properties();
            xmlEntity.customizedSecrets = new Properties();
            entityAttributes = xmlEntity.properties;
            entityCustomizedProperties = xmlEntity.customizedProperties;
            entityCustomizedSecrets = xmlEntity.customizedSecrets;
            // Reset so an entity without UNIQUE_ID trips the assert below (with assertions
            // enabled) instead of inheriting the previous entity's id.
            entityId = null;

            // collect all attributes of the entity element
            for (int i = 0; i < atts.getLength(); i++)
            {
                String propertyName = atts.getLocalName(i);
                String propertyValue = atts.getValue(i);
                // Every attribute of the entity element, including UNIQUE_ID, is stored as a
                // property.
                xmlEntity.properties.put(propertyName, propertyValue);
                if (propertyName.equals("UNIQUE_ID"))
                {
                    xmlEntity.xmlId = propertyValue;
                    entityId = propertyValue; // save the xmlId as the source of the member edges
                }
            }
            assert (entityId != null);
            xmlData.xmlEntities.add(xmlEntity);
        }

        // \u2022 Collect custom Properties and Secrets assigned to an entity
        if (localName.equals("custprop"))
        {
            assert (entityAttributes != null);
            assert (entityCustomizedSecrets != null);
            assert (entityCustomizedProperties != null);
            String custPropertyName = null;
            String custPropertyValue = null;
            boolean isSecret = false;

            for (int i = 0; i < atts.getLength(); i++)
            {
                String attributeName = atts.getLocalName(i);
                String attributeValue = atts.getValue(i);
                if (attributeName.equals("NAME"))
                {
                    custPropertyName = attributeValue;
                }
                else if (attributeName.equals("VALUE"))
                {
                    custPropertyValue = attributeValue;
                }
                else if (attributeName.equals("SECRET"))
                {
                    // Only "true" in any letter case marks a secret. Any other value leaves the
                    // property non-secret.
                    if (attributeValue.equalsIgnoreCase("true"))
                    {
                        isSecret = true;
                    }
                }
            }

            if (custPropertyName == null || custPropertyValue == null)
            {
                // custom property without name or value is ignored
                return;
            }

            /*
             * If the custom property name belongs to the entity attributes don't allow its
             * value to be changed.
             */
            if (entityAttributes.getProperty(custPropertyName) != null)
            {
                return;
            }

            /*
             * The previous property value for the same name should be cancelled (i. e. only one value in the group -
             * secrets or not.)
             */
            entityCustomizedProperties.remove(custPropertyName);
            entityCustomizedSecrets.remove(custPropertyName);

            // Example: NAME=pw VALUE=a, then NAME=pw VALUE=b SECRET=true, leaves only pw=b in the
            // secrets. The last custprop for a name wins.
            if (isSecret)
            {
                // the property is confidential and is kept with the secrets
                entityCustomizedSecrets.setProperty(custPropertyName, custPropertyValue);
            }
            else
            {
                // the property is not confidential and should be saved in the entity/xmlEntity
                entityCustomizedProperties.setProperty(custPropertyName, custPropertyValue);
            }
        }

        // \u2022 Collect member information on members list
        if (localName.equals("member"))
        {
            // Text is collected only between the start and end of a member, so text elsewhere
            // never reaches memberData.
            collectMemberData = true;
            assert (memberData.length() == 0);
        }

    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {
        // ignored
    }

    public void setXmlData(XmlImportData xmlData)
    {
        this.xmlData = xmlData;
    }

}
