/*
 * Collects the result of an XML import: parsed entities, the hierarchy edges between them, and a
 * decrypter that starts as null.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.infrastructure.security.Decrypter;

import java.util.LinkedList;
import java.util.List;

public class XmlImportData {
	List<XmlEntity> xmlEntities;
	List<HierarchyEdge> dag;
	Decrypter decrypter = null;

	public XmlImportData() {
		xmlEntities = new LinkedList<XmlEntity>();
		dag = new LinkedList<HierarchyEdge>();
	}
}
