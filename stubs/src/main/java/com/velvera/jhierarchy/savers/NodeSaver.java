/*
 * Stand-in for the jhierarchy library's NodeSaver (the library cannot be had): keeps a hierarchy in
 * an XML file, read into a dom4j document:
 * <hierarchy><nodes><node>..</node></nodes><groups><group>..</group></groups></hierarchy>, each
 * entry with id, name, type, parents and (groups) children, id lists comma-separated. Every change
 * is written back to the file at once.
 */
package com.velvera.jhierarchy.savers;

import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jhierarchy.nodes.Node;
import com.velvera.jutility.util.XMLUtility;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class NodeSaver implements INodeSaver {

	/** Id of the root group, which holds every entry without a parent. */
	public static final long ROOT_ID = 0L;

	protected String xmlFile;
	protected Document doc;

	public NodeSaver(String xmlFile) {
		this.xmlFile = xmlFile;
		File file = new File(xmlFile);
		if (file.exists()) {
			doc = XMLUtility.readXML(file);
		} else {
			doc = DocumentHelper.createDocument();
			Element root = doc.addElement("hierarchy");
			root.addElement("nodes");
			root.addElement("groups");
			XMLUtility.writeToXML(xmlFile, doc);
		}
	}

	/** Splits a comma-separated id list; an empty or null list gives one empty string. */
	protected String[] getIds(String ids) {
		return (ids == null) ? new String[] {""} : ids.split(",");
	}

	/** Joins ids into a comma-separated list. */
	protected String getIds(List<Long> ids) {
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(id);
		}
		return sb.toString();
	}

	public Group getRoot() {
		Group root = new Group("root");
		root.setId(ROOT_ID);
		for (Object object : doc.selectNodes("//node|//group")) {
			Element element = (Element) object;
			if (element.elementText("parents") == null || element.elementText("parents").isEmpty()) {
				root.addChild(Long.parseLong(element.elementText("id")));
			}
		}
		return root;
	}

	public INode getChild(long id) {
		Element element = find(id);
		if (element == null) {
			return null;
		}
		Node node = element.getName().equals("group") ? new Group() : new Node();
		node.setId(id);
		node.setName(element.elementText("name"));
		node.setType(Integer.parseInt(element.elementText("type")));
		for (String parent : getIds(element.elementText("parents"))) {
			if (!parent.isEmpty()) {
				node.addParent(Long.parseLong(parent));
			}
		}
		for (String child : getIds(element.elementText("children"))) {
			if (!child.isEmpty()) {
				node.addChild(Long.parseLong(child));
			}
		}
		return node;
	}

	public boolean saveChild(INode child) {
		Element element = find(child.getId());
		if (element == null) {
			boolean group = child instanceof Group;
			element = ((Element) doc.selectSingleNode(group ? "//groups" : "//nodes")).addElement(group ? "group" : "node");
			element.addElement("id").setText(String.valueOf(child.getId()));
			element.addElement("name");
			element.addElement("type");
			element.addElement("parents");
			if (group) {
				element.addElement("children");
			}
		}
		element.element("name").setText(child.getName() == null ? "" : child.getName());
		element.element("type").setText(String.valueOf(child.getType()));
		element.element("parents").setText(getIds(child.getParent()));
		if (element.element("children") != null) {
			element.element("children").setText(getIds(child.getChildren()));
		}
		XMLUtility.writeToXML(xmlFile, doc);
		return true;
	}

	public boolean deleteChild(INode child) {
		Element element = find(child.getId());
		if (element == null) {
			return false;
		}
		element.detach();
		XMLUtility.writeToXML(xmlFile, doc);
		return true;
	}

	private Element find(long id) {
		for (Object object : doc.selectNodes("//node|//group")) {
			Element element = (Element) object;
			if (id == Long.parseLong(element.elementText("id"))) {
				return element;
			}
		}
		return null;
	}
}
