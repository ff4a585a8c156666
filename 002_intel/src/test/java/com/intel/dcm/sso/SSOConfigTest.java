package com.intel.dcm.sso;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.util.JsonConfigKey;

/**
 * The shipped SSO settings are read from bin/plugins/ssoConfig beside conf/user.config.xml and
 * picked by a device's processor type, model and firmware.
 */
class SSOConfigTest {

    @BeforeAll
    static void readShippedConfig() throws Exception {
        File root = Paths.get(SSOConfigTest.class.getResource("/bin/plugins/ssoConfig/SSOConfig.json").toURI()).toFile()
                .getParentFile().getParentFile().getParentFile().getParentFile();
        System.setProperty("com.intel.dcm.configfile", new File(root, "conf/user.config.xml").getPath());
        try {
            SSOConfig.readConfig(".json");
            Class.forName(GenericHandler.class.getName()); // reads the shipped autoLogin.js beside it
        } finally {
            System.clearProperty("com.intel.dcm.configfile");
        }
    }

    @Test
    void shippedConfigIsFoundBesideUserConfigAndMatchesByDeviceKey() throws Exception {
        DeviceInfo device = DeviceInfo.createDeviceInformation(new JsonConfigKey("BMC", "S2600WF", "1.2"), "admin",
                "secret", "127.0.0.1", "token1", "fake1");
        assertEquals("/login.html?token1", device.loginPageUriWithToken);
        assertArrayEquals(new int[] { 443 }, device.configBlock.getListenSockets());

        assertThrows(DcmNotSupportedException.class, () -> DeviceInfo.createDeviceInformation(
                new JsonConfigKey("OTHER", "S2600WF", "1.2"), "admin", "secret", "127.0.0.1", "token1", "fake1"));
    }

    /** The script goes in after the page's text as written, with a selector that holds '$'. */
    @Test
    void loginPageGetsTheScriptAfterItsTargetTextAsWritten() throws Exception {
        MITM.initLogger();
        DeviceInfo device = DeviceInfo.createDeviceInformation(new JsonConfigKey("BMC", "S2600WF", "1.2"), "admin",
                "secret", "127.0.0.1", "token2", "fake2");
        device.configBlock.setInjectScriptUsername("$('#username')[0]");
        GenericHandler handler = new GenericHandler(device);
        ConnectionAddresses c = new ConnectionAddresses(InetAddress.getLoopbackAddress(), 443,
                InetAddress.getLoopbackAddress(), 10003);
        for (String target : new String[] { "</form>", "<body onload=\"init()\">" }) {
            device.configBlock.setLoginPageHTMLReplaceTarget(target);
            byte[] get = ("GET " + device.loginPageUriWithToken + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes();
            HttpMessage request = new HttpMessage(get);
            request.setRawLen(get.length);
            request.parseMessage(MessageFavor.CONTENT_WRITE, c, handler);
            String page = "<html><body onload=\"init()\"><form></form></body></html>";
            byte[] raw = ("HTTP/1.1 200 OK\r\nContent-Length: " + page.length() + "\r\n\r\n" + page).getBytes();
            HttpMessage response = new HttpMessage(raw);
            response.setRawLen(raw.length);
            response.parseMessage(MessageFavor.CONTENT_WRITE, c, handler);
            String rebuilt = new String(handler.handleResponse(c, response));
            assertTrue(rebuilt.contains(target + "<script type=\"text/javascript\">")
                    && rebuilt.contains("$('#username')[0].value = \"DCMUSER\";"), rebuilt);
        }
    }
}
