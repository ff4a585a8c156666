/*
 * Holds a copy of one received SNMP message and parses it with SnmpTrapParser. It reports the
 * trap's version and a byte array naming the sender: a source address set by the caller if there
 * is one, otherwise the v1 agent address, otherwise the enterprise OID bytes.
 */
package com.intel.dcm.communication;

import java.io.IOException;
import java.io.Serializable;

/**
 * Snmp trap class
 */
public class SnmpTrap implements Serializable {
    private static final long serialVersionUID = -1752476420970589777L;
    /**
     * Trap bytes array
     */
    private byte[] bytesArr;
    private byte[] sourceIpAddressBytes;
    private byte[] engineIDBytes;
    /**
     * Snmp parser
     */
    private SnmpTrapParser parser = null;

    public int getVersion() {
        return parser.getVersion();
    }

    protected byte[] getV1AgentIP() throws IOException {
        return parser.getAgentAddrByteArr();
    }

    /**
     * getEnterpriseID returns null for a non-v1 PDU, so this call then throws
     * NullPointerException, which the listener catches to fall back to the packet's sender
     * address.
     */
    protected byte[] getV3EngineID() {
        return parser.getEnterpriseID().toByteArray();
    }

    /**
     * The offset is not used and 0 is always returned. The whole array is cloned, so later changes
     * to data do not reach the trap, and any previously set source address is dropped.
     */
    public int copyFromByteArray(byte[] data, int offset)
            throws IllegalArgumentException, IOException {

        bytesArr = data.clone();
        parser = new SnmpTrapParser(bytesArr);
        sourceIpAddressBytes = null;
        engineIDBytes = null;

        return 0;
    }

    public byte[] getAgentIpOrEngineIdBytes() {
        if (sourceIpAddressBytes != null) {
            return sourceIpAddressBytes;
        }
        if (engineIDBytes != null) {
            return engineIDBytes;
        }

        byte[] agentIpOrEngineIdBytes;
        try {
            agentIpOrEngineIdBytes = getV1AgentIP();
        } catch (Exception e) {
            agentIpOrEngineIdBytes = getV3EngineID();
        }
        return agentIpOrEngineIdBytes;
    }

    public byte[] getBytesArray() {
        return bytesArr;
    }
    
    public void setSourceIpAddressBytes(byte[] sourceIpAddressBytes) {
        this.sourceIpAddressBytes = sourceIpAddressBytes;
    }
}
