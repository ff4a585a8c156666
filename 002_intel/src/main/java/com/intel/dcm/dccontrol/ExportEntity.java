/*
 * Writes one entity as an XML entity element. Known, writable, non-empty properties become
 * attributes, with ENTITY_TYPE always last. Custom properties become custprop children and member
 * ids become member children. Ids are prefixed with "i", so an entity with id 7 gets
 * UNIQUE_ID="i7", and a server id is written as a reference in the same form. Every text value
 * passes through forXML.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

class ExportEntity extends ImportEntity {
	/**
	 * Ids of child entities, written as member elements with the same "i" prefix.
	 */
	public Vector<Integer> members; // children
	public Properties customizedProperties;
	public int id;

	private String createUniqueId(int i) {
		return createUniqueId(String.valueOf(i));
	}

	private String createUniqueId(String i) {
		// prefix the id with a letter so it forms a valid XML name
		return new StringBuffer("i").append(i).toString();
	}

	public String toXmlNode(boolean exportWriteOnlyProperties) {
		StringBuffer xmlNode = new StringBuffer("\t<entity UNIQUE_ID=\"");
		xmlNode.append(createUniqueId(id));
		xmlNode.append("\" ");

		int propsInRow = 0;
		for (Map.Entry<Object, Object> entry : this.properties.entrySet()) {
			// The casts require String keys and values; anything else throws ClassCastException.
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();

			if (value == null || value.length() == 0)
				continue;

			ValidEntityProperty entityProperty = null;

			try {
				// Names that are not ValidEntityProperty constants make valueOf throw and are
				// skipped.
				entityProperty = ValidEntityProperty.valueOf(key);
			} catch (IllegalArgumentException e) {
				continue;
			}

			if (!entityProperty.canWrite())
				continue;

			// Write-only properties are exported only on request; properties that cannot be
			// written are never exported.
			if (!entityProperty.canRead() && !exportWriteOnlyProperties)
				continue;

			// The server id is renamed and prefixed so it matches the UNIQUE_ID form of the entity
			// it refers to.
			if(entityProperty == ValidEntityProperty.DCM_SERVER_ID){
				key = XmlEntity.ATTR_NAME_DCM_SERVER_RID;
				value = createUniqueId(value);
			}
			propsInRow = toXmlProperty(xmlNode, propsInRow, key, value);
		}

		// The returned counter is discarded because no attribute follows ENTITY_TYPE.
		toXmlProperty(xmlNode, propsInRow,
				"ENTITY_TYPE", type.toString());

		xmlNode.append(">\n");

		if (this.customizedProperties != null && !this.customizedProperties.isEmpty()) {
			for (Object key : this.customizedProperties.keySet()) {
				String keyString = (String) key;
				String value = this.customizedProperties.getProperty(keyString);

				// The value is formatted by %s before escaping. A null value becomes "null".
				xmlNode.append(String.format("\t\t<custprop NAME=\"%1$s\" VALUE=\"%2$s\" />\n",
						forXML(keyString), forXML(String.format("%s", value))));
			}
		}

		if (members != null) {
			// This loop variable shadows the id field; each member id is prefixed like UNIQUE_ID.
			for (Integer id : members) {
				xmlNode.append("\t\t<member> ");
				xmlNode.append(createUniqueId(id));
				xmlNode.append(" </member>\n");
			}
		}

		xmlNode.append("\t</entity>\n");

		return xmlNode.toString();
	}

	/**
	 * Escapes the five XML special characters; for example, a<b becomes a&lt;b. A null input
	 * throws NullPointerException.
	 */
	public static String forXML(String aText) {
		final StringBuilder result = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(
				aText);
		char character = iterator.first();
		while (character != CharacterIterator.DONE) {
			switch (character) {
			case '<':
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '"':
				result.append("&quot;");
				break;
			case '\'':
				result.append("&#039;");
				break;
			case '&':
				result.append("&amp;");
				break;
			default:
				// the char is not a special one
				// add it to the result as is
				result.append(character);
				break;
			}
			character = iterator.next();
		}
		return result.toString();
	}

	private int toXmlProperty(StringBuffer xmlNode, int propsInRow, String key,
			String value) {

		++propsInRow;

		// Every third attribute starts a new indented line: for a, b, c the counter goes 1, 2, 3
		// and resets to 0, so c is written after "\n\t\t".
		if (propsInRow == 3) {
			propsInRow = 0;
			xmlNode.append("\n\t\t");
		}
		xmlNode.append(key);
		xmlNode.append("=\"");
		xmlNode.append(forXML(value));
		xmlNode.append("\" ");
		return propsInRow;
	}
}
