/*
 * Holds the fixed credentials, host and settings for one SSO device, plus port numbers assigned
 * later. A static factory looks up the "SSOConfig" block for a config key and refuses to build the
 * object without it. The login page address gets the token appended after "?". The KVM auth and
 * VMM port getters read slots 1 and 2 of the allocated ports, and only when the block defines a
 * KVM auth port URI.
 */
package com.intel.dcm.sso;

import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.util.JsonConfigKey;

import java.nio.channels.ServerSocketChannel;
import java.util.Map;

public class DeviceInfo {
    public static final String BASIC_CONFIG_NAME = "SSOConfig";
    public static final String DELIMITER = "?";

    public final SSOConfigBlock configBlock;
    public final String username;
    public final String password;
    public final String host;
    public final String loginPageUriWithToken;
    public final String fakePassword;
    /**
     * Null until setExtraAllocatedPorts runs, so that call has to come first whenever the config
     * block has a KVM auth port URI.
     */
    private String[] allocatedPorts;

    /**
     * Constructs the DeviceInformation object by given SSOConfigBlock, username and password.
     * 
     * @param block
     *            - the SSO Config data from configuration file
     * @param user
     *            - user name on the SSO device
     * @param pw
     *            - password on the SSO device
     * @param ip
     *            - the target ip address of the SSO device
     */
    private DeviceInfo(SSOConfigBlock block, String user, String pw, String ip, String token, String fpw) {
        configBlock = block;
        username = user;
        password = pw;
        host = ip;
        fakePassword = fpw;

        // For a login URI "/login" and token "abc", the result is "/login?abc".
        StringBuilder builder = new StringBuilder();
        builder.append(configBlock.getLoginPageURI());
        builder.append(DELIMITER);
        builder.append(token);
        loginPageUriWithToken = builder.toString();
        allocatedPorts = null;
    }

    public static DeviceInfo createDeviceInformation(JsonConfigKey key, String user, String pw, String ip,
            String token, String fpw) throws DcmNotSupportedException {
        DeviceInfo device = null;
        Map<String, SSOConfigBlock> map = SSOConfig.getConfigBlocks(key);
        SSOConfigBlock config = map.get(BASIC_CONFIG_NAME);
        if (config != null) {
            device = new DeviceInfo(config, user, pw, ip, token, fpw);
        } else {
            throw new DcmNotSupportedException("SSO no appreciate config file available");
        }
        return device;
    }

    public String getKvmAuthPort() {
        // Needs at least two channels: with three, slot 1 is the KVM auth port and slot 2 the VMM
        // port, and slot 0 is never read here.
        if (configBlock.getKvmAuthPortURI() != null && allocatedPorts.length > 1) {
            return allocatedPorts[1];
        }
        return null;
    }

    public String getVmmPort() {
        if (configBlock.getKvmAuthPortURI() != null && allocatedPorts.length > 2) {
            return allocatedPorts[2];
        }
        return null;
    }

    public void setExtraAllocatedPorts(ServerSocketChannel[] scs) {
        allocatedPorts = new String[scs.length];
        for (int i = 0; i < scs.length; i++) {
            // ServerSocket.getLocalPort gives -1 for an unbound socket, so such a channel is
            // stored as "-1".
            allocatedPorts[i] = Integer.toString(scs[i].socket().getLocalPort());
        }
    }

}
