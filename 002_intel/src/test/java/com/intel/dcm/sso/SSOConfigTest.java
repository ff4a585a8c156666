package com.intel.dcm.sso;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.util.JsonConfigKey;

/**
 * The shipped SSO settings are read from bin/plugins/ssoConfig beside conf/user.config.xml and
 * picked by a device's processor type, model and firmware.
 */
class SSOConfigTest {

    @Test
    void shippedConfigIsFoundBesideUserConfigAndMatchesByDeviceKey() throws Exception {
        File root = Paths.get(getClass().getResource("/bin/plugins/ssoConfig/SSOConfig.json").toURI()).toFile()
                .getParentFile().getParentFile().getParentFile().getParentFile();
        System.setProperty("com.intel.dcm.configfile", new File(root, "conf/user.config.xml").getPath());
        try {
            SSOConfig.readConfig(".json");
        } finally {
            System.clearProperty("com.intel.dcm.configfile");
        }

        DeviceInfo device = DeviceInfo.createDeviceInformation(new JsonConfigKey("BMC", "S2600WF", "1.2"), "admin",
                "secret", "127.0.0.1", "token1", "fake1");
        assertEquals("/login.html?token1", device.loginPageUriWithToken);
        assertArrayEquals(new int[] { 443 }, device.configBlock.getListenSockets());

        assertThrows(DcmNotSupportedException.class, () -> DeviceInfo.createDeviceInformation(
                new JsonConfigKey("OTHER", "S2600WF", "1.2"), "admin", "secret", "127.0.0.1", "token1", "fake1"));
    }
}
