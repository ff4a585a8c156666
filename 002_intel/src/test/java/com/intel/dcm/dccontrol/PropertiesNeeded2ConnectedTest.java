package com.intel.dcm.dccontrol;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

/**
 * Entity cannot be loaded without the rest of the server, so this reads the shipped file the
 * way Entity's static block does (Entity.java:119-146): beside console.config.xml, comments
 * allowed, into propertiesNeeded2Connected.
 */
class PropertiesNeeded2ConnectedTest {

    @Test
    void shippedFileIsFoundBesideConsoleConfigAndNamesEntityProperties() throws Exception {
        File confDir = Paths.get(getClass().getResource("/conf/properties.needed.to.connect.device.json").toURI())
                .getParent().toFile();
        String confPath = new File(confDir, "console.config.xml").getPath();
        confPath = confPath.replace("console.config.xml", "properties.needed.to.connect.device.json");

        JsonFactory jf = new JsonFactory();
        jf.enable(JsonParser.Feature.ALLOW_COMMENTS);
        ObjectMapper mapper = new ObjectMapper(jf);
        propertiesNeeded2Connected neededProperties = mapper.readValue(new File(confPath),
                new TypeReference<propertiesNeeded2Connected>() {
                });

        assertFalse(neededProperties.getProperties().isEmpty());
        // need2ConnectedPropertyChanged compares these names with entity property keys
        for (String property : neededProperties.getProperties()) {
            assertDoesNotThrow(() -> EntityProperty.valueOf(property), property);
        }
        assertTrue(neededProperties.getProperties().contains("AUTHENTICATE_ENTITY"));
        assertTrue(neededProperties.getProperties().contains("BMC_ADDRESS"));
    }
}
