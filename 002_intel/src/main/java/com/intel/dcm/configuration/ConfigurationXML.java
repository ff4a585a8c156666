package com.intel.dcm.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An XML configuration file read into a DOM document when constructed.
 */
public class ConfigurationXML extends ConfigurationFile
{
	/**
	 * Assigned by load(), which runs inside the super constructor, so it has no initializer (one
	 * would reset it after load).
	 */
	private Document _document;

	public ConfigurationXML(final Position position, final String configFilename) throws Exception
	{
		super(position, configFilename);
	}

	@Override
	protected void load() throws Exception
	{
		_document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file());
	}

	/**
	 * The elements of that name directly under the root element, in document order.
	 */
	public List<Element> getChildNodesByTagName(final String tagName)
	{
		return getChildElements(_document.getDocumentElement(), tagName);
	}

	/**
	 * The text of each element of that name directly under parent, in document order.
	 */
	public static String[] getStringArrayByTagName(final Element parent, final String tagName)
	{
		List<String> values = new ArrayList<String>();
		for (Element element : getChildElements(parent, tagName))
		{
			values.add(element.getTextContent().trim());
		}
		return values.toArray(new String[0]);
	}

	private static List<Element> getChildElements(final Element parent, final String tagName)
	{
		List<Element> elements = new ArrayList<Element>();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && tagName.equals(child.getNodeName()))
			{
				elements.add((Element) child);
			}
		}
		return elements;
	}
}
