/*
 * Decodes a raw BER-encoded SNMP message with snmp4j's message processing models and keeps the
 * resulting PDU for later queries. The constructor picks a model from the message's version field,
 * lets that model decode the whole message, then looks in a v1 trap for an agent address carried
 * in a variable binding. The getters read only the stored PDU and that address, and answer null, 0
 * or -1 when there is none. The buffer, chosen model and decoded version are static, so each new
 * instance reassigns them for all instances.
 */
package com.intel.dcm.communication;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Vector;

import org.snmp4j.MutablePDU;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.MutableStateReference;
import org.snmp4j.mp.PduHandle;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * SNMP trap Parser.
 * 
 */
public class SnmpTrapParser {

    /**
     * Slot i holds the model for message version field i: v1 is 0, v2c is 1 and v3 is 3. Slot 2
     * stays null as padding, so a version-2 message gets no model.
     */
    private static Vector<MessageProcessingModel> mpm = new Vector<MessageProcessingModel>(
            3);
    private static ByteBuffer bis;
    private static MessageProcessingModel curmp = null;
    private static Integer32 version;
    static {
        // Runs once per class load, registering the default security protocols before the v3 model
        // is added.
        SecurityProtocols.getInstance().addDefaultProtocols();
        addMessageProcessingModel(new MPv1());
        addMessageProcessingModel(new MPv2c());
        addMessageProcessingModel(new MPv3());
    }

    /**
     * An index past the end, or a negative one, ends in null, the same as the padding slot; the
     * caller turns null into an unsupported-version error.
     */
    private MessageProcessingModel getMessageProcessingModel(
            int messageProcessingModel) {
        try {
            return mpm.get(messageProcessingModel);
        } catch (IndexOutOfBoundsException iobex) {
            return null;
        }
    }

    /**
     * The vector is grown with nulls up to the model's ID, and an occupied slot is left alone, so
     * the first model registered for an ID wins.
     */
    private static void addMessageProcessingModel(MessageProcessingModel model) {
        while (mpm.size() <= model.getID()) {
            mpm.add(null);
        }
        if (mpm.get(model.getID()) == null) {
            mpm.set(model.getID(), model);
        }
    }

    private void preProcessMessage(
            BERInputStream wholeMessage) throws IllegalArgumentException,
            IOException {
        if (!wholeMessage.markSupported()) {
            String txt = "Message stream must support marks";
            throw new IllegalArgumentException(txt);
        }
        // The mark lets reset rewind past the header and version just read, so the chosen model
        // decodes the message from its first byte.
        wholeMessage.mark(16);

        BER.MutableByte type = new BER.MutableByte();
        BER.decodeHeader(wholeMessage, type, false);
        if (type.getValue() != BER.SEQUENCE) {
            // decoding error
            throw new IllegalArgumentException(
                    "ASN.1 parse error (message is not a sequence)");
        }

        // Decode message version
        version = new Integer32();
        version.decodeBER(wholeMessage);

        // Example: a version field of 1 selects the v2c model, while 2 or 4 yields null.
        curmp = getMessageProcessingModel(version.getValue());

        if (curmp == null) {
            throw new IllegalArgumentException("SNMP version " + version
                    + " is not supported");
        }
        wholeMessage.reset();
        propessMessage(wholeMessage);

    }

    private PDU pdu = null;
    private IpAddress origaddr = null;

    /**
     * The model fills the mutable holders passed in; only the decoded PDU is kept and the other
     * details are discarded.
     */
    protected void propessMessage(
            BERInputStream wholeMessage) throws IOException {
        MutablePDU pdu = new MutablePDU();
        // decoding the message details
        Integer32 messageProcessingModel = new Integer32();
        Integer32 securityModel = new Integer32();
        OctetString securityName = new OctetString();
        Integer32 securityLevel = new Integer32();
        PduHandle handle = new PduHandle(0);
        Integer32 maxSizeRespPDU = new Integer32(65536);
        StatusInformation statusInfo = new StatusInformation();
        MutableStateReference mutableStateReference = new MutableStateReference();
        curmp.prepareDataElements(null, null, wholeMessage, null,
                messageProcessingModel, securityModel, securityName,
                securityLevel, pdu, handle, maxSizeRespPDU, statusInfo,
                mutableStateReference);

        if (mutableStateReference.getStateReference() != null) {
            mutableStateReference.getStateReference().setTransportMapping(null);
        }

        this.pdu = pdu.getPdu();

        // For a v1 trap, each binding whose OID equals this fixed one and holds an IpAddress is
        // stored in origaddr. The last such binding wins, and the agent address getters prefer it
        // to the PDU's own agent address.
        if (getVersion() == 0) {
            VariableBinding vb = null;
            OID oid = new OID(new int[] { 1, 3, 6, 1, 3, 1057, 1 });
            for (int i = 0; i < getVariableNumber(); i++) {
                vb = getVariable(i);
                if (oid.equals(vb.getOid())) {
                    Variable v = vb.getVariable();
                    if (v instanceof IpAddress) {
                        origaddr = (IpAddress) v;
                    }
                }
            }
        }
    }

    /**
     * ByteBuffer.wrap shares the given array rather than copying it. A message that is not a
     * sequence or has an unsupported version throws IllegalArgumentException, and a decode failure
     * throws IOException.
     */
    public SnmpTrapParser(byte[] trap) throws IllegalArgumentException,
            IOException {
        bis = ByteBuffer.wrap(trap);
        preProcessMessage(new BERInputStream(bis));
    }

    /**
     * Get the trap version
     * 
     * @return 0 for a v1 trap PDU, 3 for a v2/v3 trap PDU, -1 otherwise
     */
    public int getVersion() {
        // The result comes from the PDU type, not the message version, so a v2c message carrying a
        // v2 trap PDU reports 3. The same type check gates every v1-only getter below.
        if (pdu == null) {
            return -1;
        }
        if (pdu.getType() == -92) { 
            return 0;
        } else if (pdu.getType() == -89) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Get the agent address
     */
    public String getAgentAddr() {
        if (pdu == null) {
            return null;
        }
        if (pdu.getType() == -92) { 
            if (origaddr == null) {
                return (((PDUv1) pdu).getAgentAddress()).toString();
            } else {
                return origaddr.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Get the agent address in byte array
     */
    public byte[] getAgentAddrByteArr() {
        if (pdu == null) {
            return null;
        }
        // Only a v1 trap gives bytes, e.g. four for an IPv4 agent; any other PDU gives null rather
        // than an exception.
        if (pdu.getType() == -92) { 
            byte[] arr;
            if (origaddr == null) {
                arr = (((PDUv1) pdu).getAgentAddress()).getInetAddress()
                        .getAddress();
            } else {
                arr = origaddr.getInetAddress().getAddress();
            }
            return arr;
        } else {
            return null;
        }

    }

    /**
     * Get number of variable in trap
     * 
     * @return
     */
    public int getVariableNumber() {
        if (pdu == null) {
            return 0;
        } else {
            return pdu.size();
        }
    }

    /**
     * Get variables binding from trap
     * 
     * @param index
     *            The index of variable
     * @return VariableBinding, if index out of range, return null;
     */
    public VariableBinding getVariable(int index) {
        if (pdu == null) {
            return null;
        } else {
            // An index of -1, or one equal to the size, returns null instead of throwing.
            if ((index >= 0) && (index < pdu.size())) {
                return pdu.get(index);
            } else {
                return null;
            }
        }
    }

    public OID getEnterpriseID() {
        if ((pdu != null) && (pdu.getType() == -92)) {
            return ((PDUv1) pdu).getEnterprise();
        } else {
            return null;
        }
    }

    public int getGenericTrap() {
        if ((pdu != null) && (pdu.getType() == -92)) {
            return ((PDUv1) pdu).getGenericTrap();
        } else {
            return -1;
        }
    }

    public int getSpecificTrap() {
        if ((pdu != null) && (pdu.getType() == -92)) {
            return ((PDUv1) pdu).getSpecificTrap();
        } else {
            return -1;
        }
    }
}
