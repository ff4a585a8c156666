package com.intel.dcm.configuration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class ConfigurationXMLTest {

	@Test
	void readsTheRootsChildrenAndTheirTexts(@TempDir File dir) throws Exception {
		File file = new File(dir, "discover.config.xml");
		Files.write(file.toPath(), ("<config><map origin='a' target='b'/>"
				+ "<priority name='IPMI'><connector> Nm15 </connector><connector>Ipmi20</connector></priority>"
				+ "<group><priority name='nested'/></group></config>").getBytes("UTF-8"));

		ConfigurationXML xml = new ConfigurationXML(ConfigurationFile.Position.PluginConfig, file.getPath());
		List<Element> priorities = xml.getChildNodesByTagName("priority");
		assertEquals(1, priorities.size());
		assertEquals("b", xml.getChildNodesByTagName("map").get(0).getAttribute("target"));
		assertArrayEquals(new String[] { "Nm15", "Ipmi20" },
				ConfigurationXML.getStringArrayByTagName(priorities.get(0), "connector"));
	}
}
