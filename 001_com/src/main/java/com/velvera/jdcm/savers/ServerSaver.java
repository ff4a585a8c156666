/*
 * Reads and writes Server and Group nodes in the XML document held in the inherited doc and
 * xmlFile fields. getChild searches node elements first, then group elements, and builds the node
 * from each element's child texts. saveChild passes groups to the superclass. For a server it
 * updates the node element with the same id, or appends a new one under nodes, then writes the
 * whole document back to xmlFile. The id that locates a server also keys its password encryption,
 * so each password is tied to its server's id.
 */
package com.velvera.jdcm.savers;

import com.velvera.jdcm.nodes.Server;
import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jhierarchy.savers.NodeSaver;
import com.velvera.jutility.util.SecretUtility;
import com.velvera.jutility.util.XMLUtility;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

public class ServerSaver extends NodeSaver {

    public static final String XML_DESCRIPTION_TAG = "description";
    public static final String XML_IP_TAG = "ip";
    public static final String XML_PORT_TAG = "port";
    public static final String XML_USER_TAG = "user";
    public static final String XML_PASSWORD_TAG = "password";
    public static final String XML_TLS_TAG = "tls";
    public static final String XML_AUTO_LOGIN_TAG = "autoLogin";
    
    public ServerSaver(String xmlFile) {
        super(xmlFile);
    }

    public INode getChild(long id) {
        // Every node element's id text goes through Long.valueOf, so a missing or non-numeric id
        // throws NumberFormatException and ends the lookup.
        List<?> elements = doc.selectNodes("//node");
        Iterator<?> iterator = elements.iterator();
        while (iterator.hasNext()) {
            Element element = (Element)iterator.next();
            if (id == Long.valueOf(element.elementText("id"))) {
                Server server = new Server();
                server.setId(id);
                server.setName(element.elementText("name"));
                server.setType(Integer.valueOf(element.elementText("type")));
                // Empty entries from getIds are skipped, so a blank parents field adds no parent
                // instead of failing in Long.valueOf.
                String[] parents = getIds(element.elementText("parents"));
                for (String parent : parents) {
                    if (!parent.isEmpty()) {
                        server.addParent(Long.valueOf(parent));
                    }
                }
                server.setDescription(element.elementText(XML_DESCRIPTION_TAG));
                server.setIp(element.elementText(XML_IP_TAG));
                // The port text must be a valid int; anything else throws NumberFormatException
                // out of getChild.
                server.setPort(Integer.valueOf(element.elementText(XML_PORT_TAG)));
                server.setUser(element.elementText(XML_USER_TAG));
                // The stored password is encrypted with the server id as key
                try {
                    server.setPassword(SecretUtility.aESDecrypt(String.valueOf(server.getId()).getBytes(), element.elementText(XML_PASSWORD_TAG)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A password that cannot be decrypted makes the whole lookup return null, the
                    // same result as an unknown id.
                    return null;
                }
                // Only the text "true", in any case, gives true; any other text gives false, and a
                // missing element throws NullPointerException.
                server.setTls(element.elementText(XML_TLS_TAG).equalsIgnoreCase("true"));
                server.autoLogin(element.elementText(XML_AUTO_LOGIN_TAG).equalsIgnoreCase("true"));
                return server;
            }
        }
        
        // Groups are searched only when no node element has the id, so an id present in both
        // resolves to the Server.
        elements = doc.selectNodes("//group");
        iterator = elements.iterator();
        while (iterator.hasNext()) {
            Element element = (Element)iterator.next();
            if (id == Long.valueOf(element.elementText("id"))) {
                Group group = new Group();
                group.setId(id);
                group.setName(element.elementText("name"));
                group.setType(Integer.valueOf(element.elementText("type")));
                String[] parents = getIds(element.elementText("parents"));
                for (String parent : parents) {
                    if (!parent.isEmpty()) {
                        group.addParent(Long.valueOf(parent));
                    }
                }
                // Only group elements carry children; servers are built as leaves.
                String[] children = getIds(element.elementText("children"));
                for (String child : children) {
                    if (!child.isEmpty()) {
                        group.addChild(Long.valueOf(child));
                    }
                }
                return group;
            }
        }
        
        // Null means the id matched neither a node nor a group element.
        return null;
    }

    @Override
    public boolean saveChild(INode child) {
        // Group is tested first; a node that is neither a Group nor a Server returns false and
        // writes nothing.
        if (child instanceof Group) {
            return super.saveChild(child);
        } else if (child instanceof Server) {
            Server server = (Server)child;
            List<?> elements = doc.selectNodes("//node");
            Iterator<?> iterator = elements.iterator();
            while (iterator.hasNext()) {
                Element element = (Element)iterator.next();
                // An existing element is updated in place and must already hold every child
                // element, because element(...) gives null for a missing one.
                if (child.getId() == Long.valueOf(element.elementText("id"))) {
                    element.element("name").setText(child.getName());
                    element.element("type").setText(String.valueOf(child.getType()));
                    element.element("parents").setText(getIds(child.getParent()));
                    element.element(XML_DESCRIPTION_TAG).setText(server.getDescription());
                    element.element(XML_IP_TAG).setText(server.getIp());
                    element.element(XML_PORT_TAG).setText(String.valueOf(server.getPort()));
                    // A null user or password is stored as empty text; any other password is
                    // encrypted with the id's string bytes as key.
                    element.element(XML_USER_TAG).setText(server.getUser()==null?"":server.getUser());
                    try {
                        element.element(XML_PASSWORD_TAG).setText(server.getPassword()==null?"":SecretUtility.aESEncrypt(String.valueOf(server.getId()).getBytes(), server.getPassword()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fields set above stay changed in doc, but the file is not written.
                        return false;
                    }
                    element.element(XML_TLS_TAG).setText(String.valueOf(server.isTls()));
                    element.element(XML_AUTO_LOGIN_TAG).setText(String.valueOf(server.isAutoLogin()));
                    // Each save rewrites the whole document to xmlFile.
                    XMLUtility.writeToXML(xmlFile, doc);
                    return true;
                }
            }
            
            // With no matching id, a new node element is appended under the nodes element, which
            // the document must contain.
            Element node = ((Element)doc.selectSingleNode("//nodes")).addElement("node");
            node.addElement("id").setText(String.valueOf(child.getId()));
            node.addElement("name").setText(child.getName());
            node.addElement("type").setText(String.valueOf(child.getType()));
            node.addElement("parents").setText(getIds(child.getParent()));
            node.addElement(XML_DESCRIPTION_TAG).setText(server.getDescription());
            node.addElement(XML_IP_TAG).setText(server.getIp());
            node.addElement(XML_PORT_TAG).setText(String.valueOf(server.getPort()));
            node.addElement(XML_USER_TAG).setText(server.getUser()==null?"":server.getUser());
            try {
                node.addElement(XML_PASSWORD_TAG).setText(server.getPassword()==null?"":SecretUtility.aESEncrypt(String.valueOf(server.getId()).getBytes(), server.getPassword()));
            } catch (Exception e) {
                e.printStackTrace();
                // The new element stays in doc with the fields already added, but the file is not
                // written.
                return false;
            }
            node.addElement(XML_TLS_TAG).setText(String.valueOf(server.isTls()));
            node.addElement(XML_AUTO_LOGIN_TAG).setText(String.valueOf(server.isAutoLogin()));
            XMLUtility.writeToXML(xmlFile, doc);
            return true;
        }
        return false;
    }

}
