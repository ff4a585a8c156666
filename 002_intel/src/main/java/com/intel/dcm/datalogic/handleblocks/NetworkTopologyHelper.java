/*
 * Maintains a process-wide index of local entities, their ports, and their MAC addresses and
 * string IDs. It uses that index to resolve each neighbor reported on a local port to the local
 * entity and port it connects to, writing the result into that RemoteDevice. Public entry points
 * take entity, inventory and port status events; each first unregisters the entity's old data,
 * then rebuilds it through EntityBasicInfo, which settles port and MAC ownership inside the entity
 * before pushing keys to the global MACMap and LocalMap. Two reverse indexes, AllConnectedMACs and
 * AllConnectedIDs, remember which neighbors named each key, so registering a key re-resolves those
 * neighbors and unregistering it clears them. All state is static and shared by every caller.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.IEEEChassisIDSubtype;
import com.intel.dcm.api.constants.IEEEPortIDSubtype;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.api.helpers.RemoteDevice;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PortStatus;
import com.intel.dcm.intf.plugin.helpers.TLVSystemInfomation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Network Topology Independent Helper. This class manages (adds, removes and updates) the local entity, port and
 * MAC address information and resolves connected remote devices against it.
 */
public class NetworkTopologyHelper {
    /**
     * Category and resource type names are matched after operateMatchedArrayItems upper-cases
     * them, so every entry in these sets must be written in upper case. SYSTEM and STORAGE
     * categories feed entity identity and management ports; NIC and NETWORK categories feed
     * network ports and NICs.
     */
    private static final Set<String> CONFIG_INVENTORY_CATEGORY_SYSTEM = Set.of("SYSTEM", "STORAGE");
    private static final Set<String> CONFIG_INVENTORY_CATEGORY_NETWORK = Set.of("NIC", "NETWORK");
    private static final Set<String> CONFIG_INVENTORY_RESOURCE_SYSTEM = Set.of("SYSTEM", "DISK SHELF");
    private static final Set<String> CONFIG_INVENTORY_RESOURCE_MANAGEMENTPORT = Set.of("MANAGEMENT PORT");
    private static final Set<String> CONFIG_INVENTORY_RESOURCE_NIC = Set.of("NIC");
    private static final Set<String> CONFIG_INVENTORY_RESOURCE_NETWORKPORT = Set.of("ETHERNET INTERFACE", "PHYSICAL PORT");
    /**
     * Values of these system-resource properties become entity-level string IDs in LocalMap
     * through registerInventoryLocalId, so a neighbor reporting one of them as its chassis ID
     * resolves to this entity.
     */
    private static final Set<String> CONFIG_INVENTORY_RESOURCE_SYSTEM_ID_PROPERTY_KEYS = Set.of("SERIALNUMBER", "SERVICESERIALNUMBER", "UUID");
    /**
     * Values of this property are parsed as comma-separated MAC lists into the entity's candidate
     * system MACs; those not found on any port later become shared entity-level MACs.
     */
    private static final Set<String> CONFIG_INVENTORY_RESOURCE_SYSTEM_MAC_PROPERTY_KEY = Set.of("MACADDRESS");
    /**
     * Port property names; they serve as case labels in InventoryPortBasicInfo.setPropertyValue,
     * which receives names already upper-cased.
     */
    private static final String CONFIG_INVENTORY_PORT_PROPERTY_MACADDRESS = "MACADDRESS";
    private static final String CONFIG_INVENTORY_PORT_PROPERTY_PORTWWN = "PORTWWN";
    private static final String CONFIG_INVENTORY_PORT_PROPERTY_PERMANENTMACADDRESS = "PERMANENTMACADDRESS";
    private static final String CONFIG_INVENTORY_PORT_PROPERTY_PORTIDSUBTYPE = "LOCALPORTIDSUBTYPE";
    private static final String CONFIG_INVENTORY_PORT_PROPERTY_PORTID = "LOCALPORTID";
    private static final String CONFIG_INVENTORY_PORT_PROPERTY_DESCRIPTION = "DESCRIPTION";
    private static final String CONFIG_INVENTORY_PORT_PROPERTY_ENABLED = "ENABLED";
    /**
     * Only inventory properties named in this set reach setPropertyValue for a port resource; all
     * others are ignored.
     */
    private static final Set<String> CONFIG_INVENTORY_RESOURCE_PORT_ID_PROPERTY_KEY_SET = Set.of(
        CONFIG_INVENTORY_PORT_PROPERTY_MACADDRESS,
        CONFIG_INVENTORY_PORT_PROPERTY_PORTWWN,
        CONFIG_INVENTORY_PORT_PROPERTY_PERMANENTMACADDRESS,
        CONFIG_INVENTORY_PORT_PROPERTY_PORTIDSUBTYPE,
        CONFIG_INVENTORY_PORT_PROPERTY_PORTID,
        CONFIG_INVENTORY_PORT_PROPERTY_DESCRIPTION,
        CONFIG_INVENTORY_PORT_PROPERTY_ENABLED);
    /**
     * Maps an entity id to its current record. A record inserts itself at the end of its
     * constructor and leaves only through unregister, so a new record for the same id replaces the
     * old one.
     */
    private static ConcurrentHashMap<Integer, EntityBasicInfo> AllEntities = null;
    /**
     * Reverse index from each MAC a neighbor reported as its chassis or port ID to the
     * RemoteDevice objects that reported it. It is kept even while no local owner exists, so a
     * later registration of that MAC can re-resolve them.
     */
    private static RemoteDeviceMap<MACAddressId> AllConnectedMACs = null;
    /**
     * Same reverse index, for neighbor chassis and port IDs that are not MAC-typed.
     */
    private static RemoteDeviceMap<String> AllConnectedIDs = null;
    /**
     * Global owner of every registered MAC: an entity (chassis or shared MAC) or a port. The first
     * registrant keeps a MAC; later claims are logged and rejected.
     */
    private static MacAddressMap MACMap = null;
    /**
     * Global owner of entity-level string IDs (chassis ID, system GUID, inventory serials and
     * UUIDs); only EntityBasicInfo registers here, always with itself as the value.
     */
    private static StringIdMap LocalMap = null;
    /**
     * Put in front of every message written through debugLog and errorLog.
     */
    private static String FEATURE_PREFIX = null;

    static {
        AllEntities = new ConcurrentHashMap<>();
        AllConnectedMACs = new RemoteDeviceMap<>();
        AllConnectedIDs = new RemoteDeviceMap<>();
        MACMap = new MacAddressMap();
        LocalMap = new StringIdMap();
        FEATURE_PREFIX = "Network topology ";
    }
    
    /**
     * Calls itemOper for each element whose upper-cased name is in expectedKeys, passing that
     * upper-cased name; elements with a null name are skipped. The array itself must not be null:
     * iterating it would throw, and the public entry points would then only log the stack trace.
     */
    private static <T> void operateMatchedArrayItems(T[] array, Function<T, String> getItemName, Set<String> expectedKeys, BiConsumer<String, T> itemOper) {
        for (T item : array) {
            String itemName = getItemName.apply(item);
            if (itemName != null) {
                itemName = itemName.toUpperCase();
                if (expectedKeys.contains(itemName)) {
                    itemOper.accept(itemName, item);
                }
            }
        }
    }

    /**
     * Two-set variant that dispatches each element at most once: a name found in expectedKeys1
     * goes to itemOper1 and is never tested against expectedKeys2. For example, a resource typed
     * "Management Port" becomes "MANAGEMENT PORT" and, in the system category walk, goes to the
     * second callback.
     */
    private static <T> void operateMatchedArrayItems(T[] array, Function<T, String> getItemName, Set<String> expectedKeys1, BiConsumer<String, T> itemOper1, Set<String> expectedKeys2, BiConsumer<String, T> itemOper2) {
        for (T item : array) {
            String itemName = getItemName.apply(item);
            if (itemName != null) {
                itemName = itemName.toUpperCase();
                if (expectedKeys1.contains(itemName)) {
                    itemOper1.accept(itemName, item);
                } else if (expectedKeys2.contains(itemName)) {
                    itemOper2.accept(itemName, item);
                }
            }
        }
    }

    /**
     * Counters reported in the debug log after a registration or removal pass. _items counts
     * entries added to or removed from a reverse-index list; _relates counts devices re-resolved
     * or cleared because a key was added or removed.
     */
    private static class Statistics {
        private int _relates = 0;
        private int _items = 0;

        private void incRelate() {
            this._relates++;
        }

        private void incItem() {
            this._items++;
        }
    }

    /**
     * Maps a neighbor key to the RemoteDevice objects that reported it. Devices are compared by
     * reference, not by content, so each device object appears at most once per key.
     */
    private static class RemoteDeviceMap<T> {
        private final ConcurrentHashMap<T, ArrayList<RemoteDevice>> _map = new ConcurrentHashMap<>();

        /**
         * Null keys are ignored, which lets callers pass an unset ID without checking. A device
         * already listed under the key returns without counting; for example, a neighbor whose
         * chassis MAC and port MAC are equal is listed and counted once.
         */
        private void add(T key, RemoteDevice connectedDevice, Statistics stat) {
            if (key == null) {
                return;
            }
            ArrayList<RemoteDevice> cds = this._map.get(key);
            if (cds == null) {
                cds = new ArrayList<>();
                this._map.put(key, cds);
            } else {
                for (RemoteDevice cd : cds) {
                    if (cd == connectedDevice) {
                        return;
                    }
                }
            }
            cds.add(connectedDevice);
            stat.incItem();
        }

        /**
         * Removes the first list entry that is the same object and counts it; an unknown key, or a
         * device not in the list, is a no-op. The list object stays in the map even after its last
         * device is gone.
         */
        private void remove(T key, RemoteDevice connectedDevice, Statistics stat) {
            if (key == null) {
                return;
            }
            ArrayList<RemoteDevice> cds = this._map.get(key);
            if (cds == null) {
                return;
            }
            int totalCDs = cds.size();
            for (int i = 0; i < totalCDs; i++) {
                if (cds.get(i) == connectedDevice) {
                    cds.remove(i);
                    stat.incItem();
                    return;
                }
            }
        }

        // re-resolves the connected devices that refer to a newly registered key
        private void updateForAddedKey(T key, Statistics stat) {
            if (key == null) {
                return;
            }
            ArrayList<RemoteDevice> cds = this._map.get(key);
            if (cds == null) {
                return;
            }
            for (RemoteDevice cd : cds) {
                // A fresh ConnectedID is parsed from the device's own reported IDs, with no local
                // entity for log text, and update tries MACMap before LocalMap. If neither lookup
                // matches, the device's fields are left unchanged.
                ConnectedID connID = new ConnectedID(cd, null);
                connID.update();
                stat.incRelate();
            }
        }

        // clears the resolved entity and port of the connected devices that refer to a removed key
        private void updateForRemovedKey(T key, Statistics stat) {
            if (key == null) {
                return;
            }
            ArrayList<RemoteDevice> cds = this._map.get(key);
            if (cds == null) {
                return;
            }
            for (RemoteDevice cd : cds) {
                // An entity id of -1 and null names mark the device as unresolved. No other lookup
                // is tried here, even if the device also reported another key that is still
                // registered.
                cd.setEntityId(-1);
                cd.setEntityName(null);
                cd.setPortName(null);
                cd.setPortMAC(null);
                stat.incRelate();
            }
        }
    }

    /**
     * Parsed form of one RemoteDevice's chassis and port IDs: MAC-typed IDs become MACAddressId,
     * other IDs stay strings. It is rebuilt from the device whenever needed, so add and remove
     * compute their keys from the device's current fields.
     */
    private static class ConnectedID {
        private final RemoteDevice _connectedDevice;
        private final MACAddressId _chassisMAC;
        private final MACAddressId _portMAC;
        private final String _chassisStr;
        private final String _portStr;

        private ConnectedID(RemoteDevice connectedDevice, BasicInfoBase basicInfo)
        {
            this._connectedDevice = connectedDevice;

            MACAddressId chassisMAC = null;
            String chassisStr = null;
            // A MAC-typed chassis ID that fails to parse is logged and dropped, so the device is
            // indexed and resolved only through its port ID. A blank non-MAC chassis ID is dropped
            // the same way.
            if (this._connectedDevice.getChassisIdType() == IEEEChassisIDSubtype.MACAddress) {
                String remoteChassisMACStr = this._connectedDevice.getChassisId();
                if (remoteChassisMACStr != null) {
                    try {
                        chassisMAC = new MACAddressId(remoteChassisMACStr);
                    } catch (Exception e) {
                        NetworkTopologyHelper.errorLog("invalid MAC address (" + remoteChassisMACStr + ") of neighbor chassis on local " + (basicInfo != null ? basicInfo.identifier() : "unknown entity") + ": " + e.getMessage());
                        chassisMAC = null;
                    }
                }
            } else {
                String remoteChassisId = this._connectedDevice.getChassisId();
                if (remoteChassisId != null && !remoteChassisId.isBlank()) {
                    chassisStr = remoteChassisId;
                }
            }
            this._chassisMAC = chassisMAC;
            this._chassisStr = chassisStr;

            MACAddressId portMAC = null;
            String portStr = null;
            if (this._connectedDevice.getPortIdType() == IEEEPortIDSubtype.MACAddress) {
                String remotePortMACStr = this._connectedDevice.getPortId();
                if (remotePortMACStr != null) {
                    try {
                        portMAC = new MACAddressId(remotePortMACStr);
                    } catch (Exception e) {
                        NetworkTopologyHelper.errorLog("invalid MAC address (" + remotePortMACStr + ") of neighbor port on local " + (basicInfo != null ? basicInfo.identifier() : "unknown entity") + ": " + e.getMessage());
                        portMAC = null;
                    }
                }
            } else {
                String remotePortId = this._connectedDevice.getPortId();
                if (remotePortId != null && !remotePortId.isBlank()) {
                    // A non-MAC port ID is kept only if LocalMap already has it as a key when this
                    // object is built. Otherwise _portStr stays null and the ID plays no part in
                    // add, remove or the LocalMap lookup, though PortMap can still match it once
                    // the entity is found.
                    if (NetworkTopologyHelper.LocalMap._map.containsKey(remotePortId)) {
                        portStr = remotePortId;
                    }
                }
            }
            this._portMAC = portMAC;
            this._portStr = portStr;
        }

        /**
         * Indexes the device under every ID it has so future registrations can reach it, then
         * resolves it now. MACMap is tried first, and LocalMap only if no MAC matched.
         */
        private void add(Statistics statMAC, Statistics statId) {
            if (this._chassisMAC != null) {
                NetworkTopologyHelper.AllConnectedMACs.add(this._chassisMAC, this._connectedDevice, statMAC);
            }
            if (this._portMAC != null) {
                NetworkTopologyHelper.AllConnectedMACs.add(this._portMAC, this._connectedDevice, statMAC);
            }
            if (this._chassisStr != null) {
                NetworkTopologyHelper.AllConnectedIDs.add(this._chassisStr, this._connectedDevice, statId);
            }
            if (this._portStr != null) {
                NetworkTopologyHelper.AllConnectedIDs.add(this._portStr, this._connectedDevice, statId);
            }

            if (NetworkTopologyHelper.MACMap.updateConnectedDevice(this._connectedDevice, this._chassisMAC, this._portMAC)) return;
            if (NetworkTopologyHelper.LocalMap.updateConnectedDevice(this._connectedDevice, this._chassisStr, this._portStr)) return;
        }

        /**
         * Undoes the indexing done by add; the device's resolved entity and port fields are left
         * as they are.
         */
        private void remove(Statistics statMAC, Statistics statId) {
            if (this._chassisMAC != null) {
                NetworkTopologyHelper.AllConnectedMACs.remove(this._chassisMAC, this._connectedDevice, statMAC);
            }
            if (this._portMAC != null) {
                NetworkTopologyHelper.AllConnectedMACs.remove(this._portMAC, this._connectedDevice, statMAC);
            }
            if (this._chassisStr != null) {
                NetworkTopologyHelper.AllConnectedIDs.remove(this._chassisStr, this._connectedDevice, statId);
            }
            if (this._portStr != null) {
                NetworkTopologyHelper.AllConnectedIDs.remove(this._portStr, this._connectedDevice, statId);
            }
        }

        /**
         * Resolution without indexing, used when a key the device already waits on becomes
         * registered.
         */
        private void update() {
            if (NetworkTopologyHelper.MACMap.updateConnectedDevice(this._connectedDevice, this._chassisMAC, this._portMAC)) return;
            if (NetworkTopologyHelper.LocalMap.updateConnectedDevice(this._connectedDevice, this._chassisStr, this._portStr)) return;
        }
    }

    /**
     * A MAC address or WWN held as one 64-bit value, so IDs of 6 to 8 bytes compare by value
     * however they were written.
     */
    private static class MACAddressId {
        private final long _value;
        private final int _hashCode;

        /**
         * Folds the two 32-bit halves together with XOR; for example, 0x0000001122334455 gives
         * 0x22334455 ^ 0x00000011 = 0x22334444.
         */
        public static int computeHashCodeFrom(long addrValue) {
            int lowBytes = (int) addrValue;
            int highBytes = (int) (addrValue >> 32);
            return lowBytes ^ highBytes;
        }

        public MACAddressId(String addr)  throws Exception {
            long value = 0;
            // A string of 6 to 8 characters is taken as raw bytes: each character's low 8 bits are
            // appended, with the first character most significant. For example, "ABCDEF" becomes
            // 0x414243444546. Any other length, including every 12-character hex form, goes to the
            // text branch.
            if (addr.length() >= 6 && addr.length() <= 8) { // assume binary format
                byte[] adBytes = addr.getBytes(StandardCharsets.ISO_8859_1);
                for (int i = 0; i < adBytes.length; i++) {
                    value <<= 8;
                    value |= adBytes[i] & 0xFF;
                }
            } else { // assume text representation
                // calculate segment count
                byte[] addrBytes = addr.trim().getBytes();
                int sepCount = 0;
                for (int i = 0; i < addrBytes.length; i++) {
                    byte ch = addrBytes[i];
                    if (ch == '-' || ch == ':') {
                        sepCount++;
                    }
                }

                // calculates segment size and segment length
                int segDigits = 0;
                // 5 to 7 separators mean byte groups (aa:bb:cc:dd:ee:ff, or an 8-byte WWN); 2 mean
                // 16-bit groups (aabb-ccdd-eeff); 1 means two 24-bit halves (aabbcc-ddeeff); 0
                // means one hex run of up to 16 digits. 3, 4, or more than 7 separators throw.
                switch (sepCount) {
                default:
                    throw new Exception("unknown format");
                case 5:
                case 6:
                case 7:
                    segDigits = 2;
                    break;
                case 2:
                    segDigits = 4;
                    break;
                case 1:
                    segDigits = 6;
                    break;
                case 0:
                    segDigits = 16;
                    break;
                }

                // compose
                long segValue = 0;
                // Each hex digit shifts the current segment left by 4 bits. At a separator, the
                // whole value shifts by segDigits*4 bits and takes in the segment, so a short
                // segment reads as zero-padded on the left: "1:2:3:4:5:6" gives 0x010203040506,
                // and "aabb-ccdd-eeff" gives 0xAABBCCDDEEFF.
                int sdCount = segDigits;
                for (int i = 0; i < addrBytes.length; i++) {
                    byte ch = addrBytes[i];
                    int chValue = 0;

                    if (ch == '-' || ch == ':') {
                        sepCount--;
                        value <<= (segDigits << 2);
                        value |= segValue;
                        segValue = 0;
                        sdCount = segDigits;
                    } else {
                        if (ch >= '0' && ch <= '9') {
                            chValue = ch - '0';
                        } else if (ch >= 'A' && ch <= 'F') {
                            chValue = ch - 'A' + 10;
                        } else if (ch >= 'a' && ch <= 'f') {
                            chValue = ch - 'a' + 10;
                        } else {
                            // A dot is not counted as a separator, so "aabb.ccdd.eeff" takes the
                            // 0-separator path and is rejected here at the first dot.
                            throw new Exception("invalid character '" + (char)ch + "' at position" + i);
                        }
                        sdCount--;
                        // sdCount starts at segDigits for each segment, so a fifth digit in a
                        // 4-digit segment, or a seventeenth in a plain run, throws instead of
                        // overflowing the value.
                        if (sdCount < 0) {
                            throw new Exception("too many digit characters in segment at position " + i);
                        }

                        segValue <<= 4;
                        segValue |= chValue;
                    }
                }
                // The last segment has no trailing separator, so it is appended after the loop.
                value <<= (segDigits << 2);
                value |= segValue;
            }
            this._value = value;
            this._hashCode = computeHashCodeFrom(_value);
        }

        @Override
        public int hashCode(){
            return _hashCode;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if ((obj == null) || (obj.getClass() != this.getClass()))
                return false;
            MACAddressId oth = (MACAddressId)obj;
            return _value == oth._value;
        }

        private static String HEXDIGITS = "0123456789abcdef";
        
        /**
         * Prints lowercase hex bytes joined by colons, most significant first, dropping leading
         * zero bytes down to a minimum of six groups.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            long v = Long.reverseBytes(_value);
            int segs;
            // reverseBytes brings the most significant byte to the low end, and this loop drops
            // that byte while it is zero and more than six groups remain. For example,
            // 0x0000AABBCCDDEEFF drops two bytes and prints aa:bb:cc:dd:ee:ff, while a WWN with a
            // non-zero top byte prints eight groups.
            for (segs = 8; (v & 0xFF) == 0 && segs > 6; segs--, v >>= 8);
            for (int i = 0; i < segs; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Only the low byte is read on each pass, so sign bits brought in by the
                // arithmetic shift never reach the output.
                int b = (int)v & 0xFF;
                v >>= 8;

                char l = HEXDIGITS.charAt(b & 0x0F);
                b >>= 4;
                char h = HEXDIGITS.charAt(b);
                sb.append(h);
                sb.append(l);
            }
            return sb.toString();
        }

        /**
         * A zero value counts as no address: both register methods and addAllMacAddresses refuse
         * it, so it never becomes a key in MACMap.
         */
        protected boolean isEmpty() {
            return _value == 0;
        }
    }

    /**
     * Lets PortMap keep MAC maps and string-ID maps in one array and clear them all alike.
     */
    private static abstract class MapBase {
        protected abstract void clear();
    }

    /**
     * Used both as the global MACMap and as each entity's per-port MAC map inside PortMap; values
     * are the owning entity or port record.
     */
    private static class MacAddressMap extends MapBase{
        private ConcurrentHashMap<MACAddressId, BasicInfoBase> _map = new ConcurrentHashMap<>();

        /**
         * Returns true when the MAC was not stored (null, zero, or already owned) and false when
         * it was, so callers treat true as "drop this MAC from my set". On a duplicate, the first
         * owner keeps the MAC and the duplicate is only logged.
         */
        protected boolean register(String fieldName, MACAddressId macAddress, BasicInfoBase basicInfo) {
            if (macAddress != null && !macAddress.isEmpty()) {
                if (this._map.containsKey(macAddress)) {
                    NetworkTopologyHelper.errorLog("duplicated managed MAC address (\"" + fieldName + "\": "+ macAddress + ") of ", basicInfo);
                    return true;
                }
                this._map.put(macAddress, basicInfo);
                return false;
            } else {
                return true;
            }
        }

        /**
         * Parses and registers a MAC given as text. It returns the stored key, or null when the
         * text is blank, unparsable, zero or already owned. basicInfo must not be null because it
         * names the owner in log messages.
         */
        protected MACAddressId register(String fieldName, String macAddressStr, BasicInfoBase basicInfo) {
            if (macAddressStr != null && !macAddressStr.isBlank()) {
                MACAddressId macAddress = null;
                try {
                    macAddress = new MACAddressId(macAddressStr);
                }catch (Exception e) {
                     macAddress = null;
                     NetworkTopologyHelper.errorLog("invalid MAC address (\"" + fieldName + "\": "+ macAddressStr + ") of " + basicInfo.identifier() + ": " + e.getMessage());
                }
                
                if (macAddress != null && !macAddress.isEmpty()) {
                    if (this._map.containsKey(macAddress)) {
                        NetworkTopologyHelper.errorLog("duplicated managed MAC address (\"" + fieldName + "\": "+ macAddressStr + ") of ", basicInfo);
                        return null;
                    }
                    this._map.put(macAddress, basicInfo);
                    return macAddress;
                } else {
                    return null;
                }
            } else {
                NetworkTopologyHelper.errorLog("empty MAC address (" + fieldName + ") of ", basicInfo);
                return null;
            }
        }

        /**
         * Devices resolved through this MAC are cleared before the key is removed; the clearing
         * runs even when the MAC had no owner. The previous owner, or null, is returned.
         */
        protected BasicInfoBase unregister(MACAddressId macAddresId, Statistics stat) {
            NetworkTopologyHelper.AllConnectedMACs.updateForRemovedKey(macAddresId, stat);
            return this._map.remove(macAddresId);
        }

        @Override
        protected void clear() {
            this._map.clear();
        }

        /**
         * Resolves a neighbor by MAC. The port MAC is looked up first, and a chassis lookup runs
         * only when no port was found, so a port match wins over a chassis match. Returns true
         * when either lookup found an owner.
         */
        protected boolean updateConnectedDevice(RemoteDevice connectedDevice, MACAddressId chassisMAC, MACAddressId portMAC) {
            BasicInfoBase basicInfo = null;
            PortBasicInfo portInfo = null;
            EntityBasicInfo entityInfo = null;

            if (portMAC != null) {
                basicInfo = this._map.get(portMAC);
                if (basicInfo != null) {
                    if (basicInfo instanceof PortBasicInfo) {
                        portInfo = (PortBasicInfo)basicInfo;
                    } else if (basicInfo instanceof EntityBasicInfo) {
                        entityInfo = (EntityBasicInfo)basicInfo;
                    }
                }
                // The reported port MAC is written back in normalized form whether or not it is
                // local, so PortBasicInfo.updateConnectedDevice later sees a non-blank port MAC
                // and does not replace it.
                connectedDevice.setPortMAC(portMAC.toString());
            }

            // When the port MAC belonged to an entity or was unknown, the chassis MAC may still
            // name a port, or replace the entity found. If the chassis is unknown, the entity from
            // the port MAC stands.
            if (portInfo == null && chassisMAC != null) {
                basicInfo = this._map.get(chassisMAC);
                if (basicInfo != null) {
                    if (basicInfo instanceof EntityBasicInfo) {
                        entityInfo = (EntityBasicInfo)basicInfo;
                    } else if (basicInfo instanceof PortBasicInfo) {
                        portInfo = (PortBasicInfo)basicInfo;
                    }
                }
            }

            // A port match sets the owning entity's id and name first, then the port name and, if
            // none is set yet, the port MAC.
            if (portInfo != null) {
                portInfo._entityInfo.updateConnectedDevice(connectedDevice);
                portInfo.updateConnectedDevice(connectedDevice);
                return true;
            } else if (entityInfo != null) {
                entityInfo.updateConnectedDevice(connectedDevice);
                entityInfo._portMap.updateConnectedDevice(connectedDevice, portMAC);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Used as the global LocalMap, as each entity's _ports map keyed by row index or inventory id,
     * as temporary inventory port maps, and as the string-ID slots of PortMap.
     */
    private static class StringIdMap extends MapBase {
        private ConcurrentHashMap<String, BasicInfoBase> _map = new ConcurrentHashMap<>();

        /**
         * Keys are trimmed before use, and the trimmed key is returned so callers store exactly
         * what was registered. A blank or already used key is logged and returns null, leaving the
         * first owner in place.
         */
        protected String register(String fieldName, String idStrIn, BasicInfoBase basicInfo) {
            if (idStrIn != null && !idStrIn.isBlank()) {
                String idStr = idStrIn.trim();
                if (this._map.containsKey(idStr)) {
                    NetworkTopologyHelper.errorLog("duplicated managed string id \"" + fieldName + "\"(" + idStr + ") of ", basicInfo);
                    return null;
                }
                this._map.put(idStr, basicInfo);
                return idStr;
            } else {
                NetworkTopologyHelper.errorLog("empty string id \"" + fieldName + "\" of ", basicInfo);
                return null;
            }
        }

        /**
         * Folds ports from another map into this one by index. A port already here with the same
         * index takes the other port's MACs, and the other record is dropped; a new index adds the
         * other record as is. For example, port status row "3" and an inventory port whose
         * resource id is "3" become one record carrying both MAC sets.
         */
        protected void mergePortsWithMacAddresses(StringIdMap other) {
            for (BasicInfoBase basicInfo : other._map.values()) {
                if (basicInfo instanceof PortBasicInfo) {
                    PortBasicInfo portInfo = (PortBasicInfo)basicInfo;
                    BasicInfoBase extBasicInfo = this._map.get(portInfo.getIndex());
                    if (extBasicInfo != null) {
                        if (extBasicInfo instanceof PortBasicInfo) {
                            PortBasicInfo extPortInfo = (PortBasicInfo)extBasicInfo;
                            extPortInfo.mergeMacAddresses(portInfo);
                            continue;
                        } else {
                            NetworkTopologyHelper.unexpectedDataType("merging ports", extBasicInfo, PortBasicInfo.class);
                        }
                    }
                    // Reached both for a new index and after a non-port entry under that index was
                    // logged; the incoming port then replaces that entry.
                    this._map.put(portInfo.getIndex(), portInfo);
                } else {
                    NetworkTopologyHelper.unexpectedDataType("merging ports", basicInfo, PortBasicInfo.class);
                }
            }
        }

        /**
         * Returns null when the index is unknown or names a non-port record.
         */
        protected String getPortName(String rowIndex) {
            BasicInfoBase basicInfo = this._map.get(rowIndex);
            if (basicInfo == null || !(basicInfo instanceof PortBasicInfo)) {
                return null;
            }
            PortBasicInfo portInfo = (PortBasicInfo)basicInfo;
            return portInfo.getPortName();
        }

        /**
         * Primary-tier ports claim their MACs first; secondary-tier ports (NICs and disabled
         * ports) run afterwards, so a secondary port loses any MAC a primary one already holds
         * instead of turning it into a shared MAC. systemMACs shrinks along the way: any MAC found
         * on a port is removed, leaving only entity-level MACs.
         */
        protected void registerPortsLocal(HashSet<MACAddressId> systemMACs) {
            ArrayList<PortBasicInfo> secondaryTierMACs = new ArrayList<>();
            for (BasicInfoBase basicInfo : this._map.values()) {
                if (basicInfo != null && !(basicInfo instanceof PortBasicInfo)) {
                    NetworkTopologyHelper.unexpectedDataType("caculating port IDs", basicInfo, PortBasicInfo.class);
                    continue;
                }
                PortBasicInfo portInfo = (PortBasicInfo)basicInfo;
                if (portInfo.isSecondaryTier()) {
                    secondaryTierMACs.add(portInfo);
                    continue;
                }
                portInfo.registerLocal(systemMACs);
            }
            for (PortBasicInfo secTierMACs : secondaryTierMACs) {
                secTierMACs.registerLocal(systemMACs);
            }
        }

        /**
         * Pushes each port's surviving MACs into MACMap. It must follow registerPortsLocal, so
         * that shared and duplicate MACs are already gone from the ports.
         */
        protected void registerPortsGlobal(Statistics stat) {
            for (BasicInfoBase basicInfo : this._map.values()) {
                if (basicInfo != null && !(basicInfo instanceof PortBasicInfo)) {
                    NetworkTopologyHelper.unexpectedDataType("registering port", basicInfo, PortBasicInfo.class);
                    continue;
                }
                PortBasicInfo portInfo = (PortBasicInfo)basicInfo;
                portInfo.registerGlobal(stat);
            }
        }

        /**
         * Devices resolved through this ID are cleared first, then the key is removed; the
         * previous owner, or null, is returned.
         */
        protected BasicInfoBase unregister(String strId, Statistics stat) {
            NetworkTopologyHelper.AllConnectedIDs.updateForRemovedKey(strId, stat);
            return this._map.remove(strId);
        }

        /**
         * Each port frees its MACs in MACMap, and port-status ports also drop their neighbors from
         * the reverse indexes. The map itself is then emptied for reuse.
         */
        protected void unregisterPorts(Statistics statMAC, Statistics statId) {
            for (BasicInfoBase basicInfo : this._map.values()) {
                if (basicInfo != null && !(basicInfo instanceof PortBasicInfo)) {
                    NetworkTopologyHelper.unexpectedDataType("unregistering port", basicInfo, PortBasicInfo.class);
                    continue;
                }
                PortBasicInfo portInfo = (PortBasicInfo)basicInfo;
                portInfo.unregisterGlobal(statMAC, statId);
            }
            this._map.clear();
        }

        /**
         * String-ID counterpart of MacAddressMap.updateConnectedDevice, with the same priority: a
         * port match beats a chassis match, and true means an owner was found.
         */
        protected boolean updateConnectedDevice(RemoteDevice connectedDevice, String chassisStr, String portStr) {
            BasicInfoBase basicInfo = null;
            PortBasicInfo portInfo = null;
            EntityBasicInfo entityInfo = null;

            if (portStr != null) {
                basicInfo = this._map.get(portStr);
                if (basicInfo != null) {
                    if (basicInfo instanceof PortBasicInfo) {
                        portInfo = (PortBasicInfo)basicInfo;
                    } else if (basicInfo instanceof EntityBasicInfo) {
                        entityInfo = (EntityBasicInfo)basicInfo;
                    }
                }
            }

            if (portInfo == null && chassisStr != null) {
                basicInfo = this._map.get(chassisStr);
                if (basicInfo != null) {
                    if (basicInfo instanceof EntityBasicInfo) {
                        entityInfo = (EntityBasicInfo)basicInfo;
                    } else if (basicInfo instanceof PortBasicInfo) {
                        portInfo = (PortBasicInfo)basicInfo;
                    }
                }
            }

            if (portInfo != null) {
                portInfo._entityInfo.updateConnectedDevice(connectedDevice);
                portInfo.updateConnectedDevice(connectedDevice);
                return true;
            } else if (entityInfo != null) {
                entityInfo.updateConnectedDevice(connectedDevice);
                // No port MAC is passed, so if the neighbor's port ID is MAC-typed, PortMap gives
                // up without searching.
                entityInfo._portMap.updateConnectedDevice(connectedDevice, null);
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void clear() {
            this._map.clear();
        }
    }

    /**
     * Per-entity port lookup keyed by port ID: one map per IEEEPortIDSubtype value plus one extra
     * slot. The MACAddress slot is a MacAddressMap and every other slot is a StringIdMap. Slot 0
     * also serves as the generic map of port indexes, names and descriptions, and as the map for a
     * null subtype. Indexing by value() requires every subtype's value to be below values().length
     * + 1.
     */
    private static class PortMap {
        private final EntityBasicInfo _entityInfo;
        private final MapBase[] _map;
        /**
         * MACs owned by the entity rather than by one port: system MACs absent from every port,
         * and MACs found on two or more primary ports. After registerAllSharedIds it holds only
         * those MACMap accepted.
         */
        private final HashSet<MACAddressId> _sharedMacAddresses;

        private PortMap(EntityBasicInfo entityInfo) {
            this._entityInfo = entityInfo;

            // create mappings respectively for different id types
            int mapCount = IEEEPortIDSubtype.values().length + 1;
            this._map = new MapBase[mapCount];
            for (int i = 0; i< mapCount; i++) {
                if (i == IEEEPortIDSubtype.MACAddress.value()) {
                    this._map[i] = new MacAddressMap();
                } else {
                    this._map[i] = new StringIdMap();
                }
            }

            // create a set of shared MAC addresses
            this._sharedMacAddresses = new LinkedHashSet<>();
        }

        /**
         * The cast holds because the constructor put a MacAddressMap at exactly this slot.
         */
        protected MacAddressMap getMacPortMap() {
            return (MacAddressMap)this._map[IEEEPortIDSubtype.MACAddress.value()];
        }

        /**
         * Must not be called with MACAddress, whose slot holds a MacAddressMap and would fail the
         * cast; both callers exclude that subtype first.
         */
        protected StringIdMap getStringIdMap(IEEEPortIDSubtype idSubtype) {
            if (idSubtype == null) {
                return (StringIdMap)this._map[0];
            } else {
                return (StringIdMap)this._map[idSubtype.value()];
            }
        }

        protected StringIdMap getStringIdMap() {
            return (StringIdMap)this._map[0];
        }

        /**
         * Runs after registerPortsLocal, so systemMACs then holds only the entity-level MACs no
         * port claimed. Each MAC that MACMap accepts re-resolves neighbors waiting on it. Rejected
         * MACs are removed from the set, so unregister later frees only MACs this entity owns.
         */
        protected void registerAllSharedIds(HashSet<MACAddressId> systemMACs, Statistics statMAC) {
            this._sharedMacAddresses.addAll(systemMACs);
            // The chassis MAC is already in MACMap under this entity from the constructor; leaving
            // it here would make register reject it as a duplicate and log an error.
            this._entityInfo.removeSysMacAddressFrom(this._sharedMacAddresses);
            HashSet<MACAddressId> rmMACs = new HashSet<>();
            for (MACAddressId macAddr : this._sharedMacAddresses) {
                if (NetworkTopologyHelper.MACMap.register("Entity Level MAC Address", macAddr, this._entityInfo)) {
                    rmMACs.add(macAddr);
                } else {
                    NetworkTopologyHelper.AllConnectedMACs.updateForAddedKey(macAddr, statMAC);
                }
            }
            this._sharedMacAddresses.removeAll(rmMACs);
        }

        /**
         * Frees the shared MACs globally, which clears neighbors resolved through them, then
         * empties every per-subtype map. Port MACs in MACMap are freed separately, through the
         * entity's _ports.
         */
        protected void unregister(Statistics statMAC) {
            // unregister mappings from MACMap
            for (MACAddressId macAddr : this._sharedMacAddresses ) {
                NetworkTopologyHelper.MACMap.unregister(macAddr, statMAC);
            }

            // clear all data within port mappings
            int mapCount = IEEEPortIDSubtype.values().length + 1;
            for (int i = 0; i< mapCount; i++) {
                this._map[i].clear();
            }

            // clear mac set
            this._sharedMacAddresses.clear();
        }

        /**
         * Picks the port maps to search from the neighbor's port ID subtype. A null subtype also
         * tries Local, and Local also tries slot 0. MACAddress looks only at the MAC map, using
         * portMAC. Any other subtype looks only at its own map.
         */
        protected void updateConnectedDevice(RemoteDevice connectedDevice, MACAddressId portMAC) {
            IEEEPortIDSubtype currPortIdType = connectedDevice.getPortIdType();
            ArrayList<IEEEPortIDSubtype> portIdTypes = new ArrayList<>();

            portIdTypes.add(currPortIdType);
            if (currPortIdType == null) {
                portIdTypes.add(IEEEPortIDSubtype.Local);
            } else {
                switch (currPortIdType) {
                default:
                    break;
                case Local: 
                    portIdTypes.add(null);
                    break;
                case MACAddress:
                    {
                        if (portMAC == null) {
                            return;
                        }
                        MacAddressMap macPortMap = getMacPortMap();
                        if (macPortMap == null) {
                            return;
                        }
                        BasicInfoBase portInfo = macPortMap._map.get(portMAC);
                        if (portInfo != null) {
                            portInfo.updateConnectedDevice(connectedDevice);
                        }
                    }
                    return;
                }
            }

            // The search stops at the first match that gave the device a non-blank port name. A
            // match whose port has no name lets the next map try, and a later match may overwrite
            // the result.
            for (IEEEPortIDSubtype portIdType : portIdTypes) {
                StringIdMap idPortMap = getStringIdMap(portIdType);
                if (idPortMap != null && connectedDevice.getPortId() != null) {
                    BasicInfoBase portInfo = idPortMap._map.get(connectedDevice.getPortId());
                    if (portInfo != null) {
                        portInfo.updateConnectedDevice(connectedDevice);
                        String portName = connectedDevice.getPortName();
                        if (portName != null && !portName.isBlank()) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Common type stored in every lookup map, so one lookup can return either an entity or a port;
     * updateConnectedDevice writes that owner's details into a neighbor.
     */
    private static abstract class BasicInfoBase {
        protected abstract String identifier();
        protected abstract void updateConnectedDevice(RemoteDevice connectedDevice);
    }

    /**
     * Parses a comma-separated list into macs, skipping blank pieces and zero values; a piece that
     * fails to parse is logged and skipped. For example, "aa:bb:cc:dd:ee:ff, 00:00:00:00:00:00, x"
     * adds one MAC, drops the zero one and logs x. Duplicates collapse because macs is a set.
     */
    private static void addAllMacAddresses(LinkedHashSet<MACAddressId> macs, String fieldName, String value, BasicInfoBase entityInfo) {
        if (value == null || value.isBlank()) {
            return;
        }
        String[] macAddrStrs= value.split(",");
        for (String macAddrStr : macAddrStrs) {
            String macAddrStrTrimed = macAddrStr.trim();
            if (macAddrStrTrimed.isEmpty()) {
                continue;
            }
            try {
                MACAddressId macAddr = new MACAddressId(macAddrStrTrimed);
                if (!macAddr.isEmpty()) {
                    macs.add(macAddr);
                }
            }catch (Exception e) {
                NetworkTopologyHelper.errorLog("invalid MAC address (\"" + fieldName + "\": "+ macAddrStr + ") of " + entityInfo.identifier() + ": " + e.getMessage());
           }
        }
    }

    /**
     * Port record shared by inventory ports and port-status ports. _macAddresses starts with the
     * port's own MACs and loses those that turn out shared or owned elsewhere, so after
     * registerLocal and registerGlobal it holds only MACs this port owns.
     */
    private static abstract class PortBasicInfo extends BasicInfoBase {
        protected final EntityBasicInfo _entityInfo;
        private final LinkedHashSet<MACAddressId> _macAddresses;
        /**
         * null means the state is unknown; FALSE puts the port in the secondary tier.
         */
        protected Boolean _enabled;

        protected PortBasicInfo(EntityBasicInfo entityInfo) {
            this._entityInfo = entityInfo;
            this._macAddresses = new LinkedHashSet<>();
            this._enabled = null;
        }

        /**
         * When the port ID is MAC-typed, the ID itself (possibly a comma-separated list) is added
         * to the port's MACs so it is registered with them.
         */
        protected void addMacAddressID() {
            IEEEPortIDSubtype idSubtype = getPortIDSubtype();
            if (idSubtype != IEEEPortIDSubtype.MACAddress) {
                return;
            }
            String macId = getPortID();
            if (macId != null && !macId.isBlank()) {
                addAllMacAddresses(this._macAddresses, "PortID:MACAddress", macId, this);
            } else {
                NetworkTopologyHelper.errorLog("empty MAC address of ", this);
            }
        }

        /**
         * Copies the other port's MACs into this one; used when two sources describe the same port
         * index.
         */
        protected void mergeMacAddresses(PortBasicInfo other) {
            if (other == null) {
                return;
            }
            this._macAddresses.addAll(other._macAddresses);
        }

        /**
         * Per-entity step, run before anything goes global. Each MAC is removed from systemMACs.
         * If already shared, it is dropped from this port. If unclaimed, this port claims it. If
         * claimed and this port is secondary, it is dropped. If claimed by another primary port,
         * it becomes shared and leaves both ports. For example, with primary ports A and B both
         * carrying M: A claims M, B moves M to the shared set, and a later port C drops M.
         */
        protected void registerLocal(HashSet<MACAddressId> systemMACs) {
            MacAddressMap macPortMap = this._entityInfo._portMap.getMacPortMap();
            HashSet<MACAddressId> sharedMacAddresses = this._entityInfo._portMap._sharedMacAddresses;
            HashSet<MACAddressId> rmMACs = new HashSet<>();
            for (MACAddressId macAddr : this._macAddresses) {
                systemMACs.remove(macAddr);
                if (sharedMacAddresses.contains(macAddr)) {
                    rmMACs.add(macAddr);
                } else {
                    BasicInfoBase extBasicInfo = macPortMap._map.get(macAddr);
                    if (extBasicInfo == null) {
                        macPortMap._map.put(macAddr, this);
                    } else if (isSecondaryTier()){
                        rmMACs.add(macAddr);
                    } else if (extBasicInfo instanceof PortBasicInfo) {
                        PortBasicInfo extPortInfo = (PortBasicInfo)extBasicInfo;

                        NetworkTopologyHelper.debugLog("MAC address " + macAddr + " is shared on multiple ports: " + extPortInfo.identifier() + " and " + identifier());
                        sharedMacAddresses.add(macAddr);
                        macPortMap._map.remove(macAddr);
                        extPortInfo._macAddresses.remove(macAddr);
                        rmMACs.add(macAddr);
                    } else {
                        NetworkTopologyHelper.unexpectedDataType("caculating port ID", extBasicInfo, PortBasicInfo.class);
                    }
                }
            }
            // Removal is deferred to here because removing from _macAddresses while iterating it
            // would throw ConcurrentModificationException.
            this._macAddresses.removeAll(rmMACs);
            // The entity's chassis MAC stays owned by the entity, never by a port.
            this._entityInfo.removeSysMacAddressFrom(this._macAddresses);

            IEEEPortIDSubtype idSubtype = getPortIDSubtype();
            String portId = getPortID();
            // A non-MAC port ID is also indexed under its own subtype, so a neighbor reporting
            // that subtype can find the port; a null subtype lands in the generic slot 0. A
            // duplicate is logged and skipped.
            if (idSubtype != IEEEPortIDSubtype.MACAddress && portId != null && !portId.isBlank()) {
                StringIdMap idMap = this._entityInfo._portMap.getStringIdMap(idSubtype);
                if (idMap != null) {
                    idMap.register("portId", portId, this);
                }
            }

            // Index, name and description all go into the generic slot, so a neighbor's port ID
            // can match any of them. Collecting them in a set first keeps a port whose name equals
            // its description from being logged as a duplicate of itself.
            StringIdMap genericIdMap = this._entityInfo._portMap.getStringIdMap();
            HashSet<String> genericIds = new HashSet<>();
            String portIndex = getIndex();
            if (portIndex != null && !portIndex.isBlank()) {
                genericIds.add(portIndex);
            }
            String portName = getPortName();
            if (portName != null && !portName.isBlank()) {
                genericIds.add(portName);
            }
            String portDesc = getPortDesc();
            if (portDesc != null && !portDesc.isBlank()) {
                genericIds.add(portDesc);
            }
            for (String genericId : genericIds) {
                genericIdMap.register("Generic(Index/Name/Desc)", genericId, this);
            }
        }

        /**
         * MACs that MACMap rejects, such as one already owned by another entity, are dropped, so
         * unregisterGlobal never frees another owner's entry. Each accepted MAC re-resolves
         * neighbors that reported it.
         */
        protected void registerGlobal(Statistics stat) {
            HashSet<MACAddressId> rmMACs = new HashSet<>();
            for (MACAddressId macAddr : this._macAddresses) {
                if (NetworkTopologyHelper.MACMap.register("Port MAC Address", macAddr, this)) {
                    rmMACs.add(macAddr);
                }else {
                    NetworkTopologyHelper.AllConnectedMACs.updateForAddedKey(macAddr, stat);
                }
            }
            this._macAddresses.removeAll(rmMACs);
        }

        protected void unregisterGlobal(Statistics statMAC, Statistics statId) {
            for (MACAddressId macAddr : this._macAddresses ) {
                NetworkTopologyHelper.MACMap.unregister(macAddr, statMAC);
            }
            this._macAddresses.clear();
        }

        @Override
        protected String identifier() {
            return this._entityInfo.identifier();
        }

        /**
         * The port name is always written, even when null. A port MAC is filled in only when the
         * neighbor has none: the port's own MACs joined by commas or, for a port without MACs, the
         * entity's chassis MAC and shared MACs. For example, a port holding 00:11:22:33:44:55 and
         * 00:11:22:33:44:66 writes "00:11:22:33:44:55,00:11:22:33:44:66".
         */
        @Override
        protected void updateConnectedDevice(RemoteDevice connectedDevice) {
            String portName = getPortName();
            connectedDevice.setPortName(portName);

            String portMAC = connectedDevice.getPortMAC();
            if (portMAC == null || portMAC.isBlank()) {
                if (this._macAddresses != null && this._macAddresses.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (MACAddressId mac : this._macAddresses) {
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        sb.append(mac.toString());
                    }
                    connectedDevice.setPortMAC(sb.toString());
                } else {
                    // This fallback collects into a HashSet, so the order of the joined MACs is
                    // not defined.
                    HashSet<MACAddressId> deviceMACs = new HashSet<>();
                    if (this._entityInfo._sysMacAddress != null) {
                        deviceMACs.add(this._entityInfo._sysMacAddress);
                    }
                    if (this._entityInfo._portMap._sharedMacAddresses != null) {
                        deviceMACs.addAll(this._entityInfo._portMap._sharedMacAddresses);
                    }
                    if (deviceMACs.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (MACAddressId mac : deviceMACs) {
                            if (sb.length() > 0) {
                                sb.append(',');
                            }
                            sb.append(mac.toString());
                        }
                        connectedDevice.setPortMAC(sb.toString());
                    }
                }
            }
        }

        protected abstract String getIndex();
        protected abstract IEEEPortIDSubtype getPortIDSubtype();
        protected abstract String getPortID();
        protected abstract String getPortName();
        protected abstract String getPortDesc();
        protected abstract boolean isSecondaryTier();
    }

    /**
     * Port built from one inventory resource: the resource id is its index and the resource name
     * is its name; the other fields come from setPropertyValue.
     */
    private static class InventoryPortBasicInfo extends PortBasicInfo {
        private final String _index;
        private final String _name;
        private final boolean _isNIC;
        private IEEEPortIDSubtype _idSubtype;
        private String _id;
        private String _description;

        private InventoryPortBasicInfo(String index, String name, EntityBasicInfo entityInfo, boolean isNIC) {
            super(entityInfo);
            this._index = index;
            this._name = name;
            this._isNIC = isNIC;

            this._idSubtype = null;
            this._id = null;
            this._description = null;
        }

        /**
         * fieldName arrives upper-cased from operateMatchedArrayItems, matching the constants used
         * as case labels. Blank values are ignored, so they never erase a field set earlier.
         */
        private void setPropertyValue(String fieldName, String value) {
            if (value == null || value.isBlank()) {
                return;
            }
            switch(fieldName) {
            case CONFIG_INVENTORY_PORT_PROPERTY_MACADDRESS:
            case CONFIG_INVENTORY_PORT_PROPERTY_PERMANENTMACADDRESS:
            case CONFIG_INVENTORY_PORT_PROPERTY_PORTWWN:
                // MAC, permanent MAC and WWN values all feed the same MAC set; a value may list
                // several comma-separated addresses.
                addAllMacAddresses(super._macAddresses, fieldName, value, this);
                break;

            case CONFIG_INVENTORY_PORT_PROPERTY_PORTIDSUBTYPE:
                try {
                    // Enum valueOf needs the exact constant name, such as Local. Anything else
                    // leaves the subtype null, which files the port ID in the generic slot.
                    this._idSubtype = IEEEPortIDSubtype.valueOf(value);
                } catch(Exception e) {
                    this._idSubtype = null;
                }
                break;

            case CONFIG_INVENTORY_PORT_PROPERTY_PORTID:
                this._id = value;
                break;

            case CONFIG_INVENTORY_PORT_PROPERTY_DESCRIPTION:
                this._description = value;
                break;

            case CONFIG_INVENTORY_PORT_PROPERTY_ENABLED:
                this._enabled = null;
                try {
                    // parseBoolean never throws and returns true only for "true" in any case, so
                    // any other text gives FALSE and makes the port secondary tier.
                    this._enabled = Boolean.parseBoolean(value);
                } catch(Exception e) {
                    this._enabled = null;
                }
                break;

            default:
                break;
            }
        }

        /**
         * A resource without an id has no index to register under and is skipped by
         * addPortToStringIdMap.
         */
        private boolean  isValid() {
            return this._index != null;
        }

        @Override
        protected String identifier() {
            return super.identifier() + "'s port \"" + this._name + "\"(index:" + this._index + ")";
        }

        @Override
        protected boolean isSecondaryTier() {
            // NIC resources are always secondary tier, as is a port explicitly disabled; an
            // unknown state does not count as disabled.
            return this._isNIC || this._enabled == Boolean.FALSE;
        }

        @Override
        protected String getIndex() {
            return this._index;
        }

        @Override
        protected IEEEPortIDSubtype getPortIDSubtype() {
            return this._idSubtype;
        }

        @Override
        protected String getPortID() {
            return this._id;
        }

        @Override
        protected String getPortName() {
            return this._name;
        }

        @Override
        protected String getPortDesc() {
            return this._description;
        }
    }

    /**
     * Port built from one port status row. Index, port ID, name and description are read from the
     * row on each call, while the MACs and the enabled flag are taken once here.
     */
    private static class NetworkDevicePortBasicInfo extends PortBasicInfo {
        private final PortStatusRaw _portStatus;

        private NetworkDevicePortBasicInfo(EntityBasicInfo entityInfo, PortStatusRaw portStatus) {
            super(entityInfo);
            this._portStatus = portStatus;

            String macAddr = this._portStatus.getMacAddress();
            if (macAddr != null) {
                addAllMacAddresses(super._macAddresses, "MacAddress", macAddr, this);
            }

            String wwnAddr = this._portStatus.getWWN();
            if (wwnAddr != null) {
               addAllMacAddresses(super._macAddresses, "PortWWN", wwnAddr, this);
            }

            String pSt = portStatus.getStatus();
            if (pSt != null) {
                // Only the UP and DOWN statuses, compared ignoring case, set the flag; any other
                // status leaves it unknown.
                if (PortStatus.UP.equalsIgnoreCase(pSt)) {
                    this._enabled = Boolean.TRUE;
                } else if (PortStatus.DOWN.equalsIgnoreCase(pSt)) {
                    this._enabled = Boolean.FALSE;
                }
            }
        }

        @Override
        protected String identifier() {
            return super.identifier() + "'s port \"" + this._portStatus.getPortName() + "\"(index:" + this._portStatus.getRowIndex() + ")";
        }

        @Override
        protected boolean isSecondaryTier() {
            return this._enabled == Boolean.FALSE;
        }

        @Override
        protected String getIndex() {
            return this._portStatus.getRowIndex();
        }
    
        @Override
        protected IEEEPortIDSubtype getPortIDSubtype() {
            return this._portStatus.getPortIDSubtype();
        }

        @Override
        protected String getPortID() {
            return this._portStatus.getPortId();
        }

        @Override
        protected String getPortName() {
            return this._portStatus.getPortName();
        }

        @Override
        protected String getPortDesc() {
            return this._portStatus.getPortDesc();
        }

        /**
         * The row's neighbors were indexed when the entity registered, so they are removed from
         * the reverse indexes here, before the port's own MACs are freed.
         */
        @Override
        protected void unregisterGlobal(Statistics statMAC, Statistics statId) {
            RemoteDevice[] connectedDevices = this._portStatus.getConnectedDevices();
            if (connectedDevices != null) {
                for (RemoteDevice cd : connectedDevices) {
                    ConnectedID connID = new ConnectedID(cd, this);
                    connID.remove(statMAC, statId);
                }
            }

            super.unregisterGlobal(statMAC, statId);
        }
    }

    /**
     * Local record of one entity. Constructing it registers the entity's system GUID and chassis
     * ID globally and stores it in AllEntities, replacing any record with the same id. Ports,
     * inventory IDs and neighbors come later, through registerInventoryAndPortStatus.
     */
    private static class EntityBasicInfo extends BasicInfoBase {
        private final PortMap _portMap;
        private final int _id;
        private String _name;
        private TLVSystemInfomation _sysInfo;
        /**
         * Set only when the chassis ID is MAC-typed and MACMap accepted it; null otherwise.
         */
        private MACAddressId _sysMacAddress;
        /**
         * Set only when the chassis ID is Local-typed and LocalMap accepted it.
         */
        private String _sysLocalId;
        private String _systemGuid;
        /**
         * Inventory serials and UUIDs this entity registered in LocalMap, kept so they can be
         * freed on the next update.
         */
        private HashSet<String> _inventoryLocalIds;
        /**
         * Ports of this entity keyed by port status row index, with inventory ports merged in by
         * resource id.
         */
        private StringIdMap _ports;

        private EntityBasicInfo(Entity entity) {
            this._portMap = new PortMap(this);
            this._id = entity.getId();
            this._name = entity.getName();
            this._sysInfo = null;
            this._sysMacAddress = null;
            this._sysLocalId = null;
            this._systemGuid = null;
            this._inventoryLocalIds = new LinkedHashSet<>();
            this._ports = new StringIdMap();

            // System info is read only for nodes and enclosures; other entities start with no
            // chassis ID or GUID.
            if ((entity instanceof Node) || (entity instanceof Enclosure)) {
                NodeSysInfo sysInfo = entity.getNodeSysInfo();
                if (sysInfo != null) {
                    this._sysInfo = sysInfo.local;
                    this._systemGuid = sysInfo.systemGuid;
                    if (this._systemGuid != null && !this._systemGuid.isBlank()) {
                        // The GUID field is replaced by the registered key, or by null when
                        // LocalMap rejects it, so unregister later frees only a key this entity
                        // owns.
                        this._systemGuid = NetworkTopologyHelper.LocalMap.register("systemGuid", sysInfo.systemGuid, this);
                    }
                }
            }

            if (this._sysInfo != null) {
                IEEEChassisIDSubtype chassisIdType = this._sysInfo.idType();
                if (chassisIdType != null) {
                    // Only Local and MACAddress chassis IDs are indexed. The other listed subtypes
                    // are logged and ignored, and a null subtype is skipped.
                    switch(chassisIdType) {
                    case Local:
                        this._sysLocalId = NetworkTopologyHelper.LocalMap.register("chassisId", this._sysInfo.id(), this);
                        break;
                    case MACAddress:
                        this._sysMacAddress = NetworkTopologyHelper.MACMap.register("chassisId", this._sysInfo.id(), this);
                        break;
                    case ChassisComponent:
                    case InterfaceAlias:
                    case InterfaceName:
                    case NetworkAddress:
                    case PortComponent:
                        NetworkTopologyHelper.errorLog("add unsupported chassis type " + chassisIdType + " for ", this);
                        break;
                    default:
                        break;
                    }
                }
            }

            // Inserted last, after the entity's IDs are registered; put replaces any earlier
            // record with this id.
            NetworkTopologyHelper.AllEntities.put(this._id, this);
        }

        /**
         * Keeps the chassis MAC, already owned by the entity, out of the shared and port MAC sets.
         */
        protected void removeSysMacAddressFrom(HashSet<MACAddressId> macAddrSet) {
            if (this._sysMacAddress == null) {
                return;
            }
            macAddrSet.remove(this._sysMacAddress);
        }

        /**
         * Skips values this entity already registered as chassis ID, GUID or an earlier inventory
         * ID, since registering them again would be logged as a duplicate. The registered key is
         * kept for unregistration.
         */
        private void registerInventoryLocalId(String fieldName, String localId) {
            if (localId == null || localId.isBlank()) {
                return;
            }
            if (localId.equals(this._sysLocalId)) {
                return;
            }
            if (localId.equals(this._systemGuid)) {
                return;
            }
            if (this._inventoryLocalIds.contains(localId)) {
                return;
            }
            String regId = NetworkTopologyHelper.LocalMap.register(fieldName, localId, this);
            if (regId == null) {
                return;
            }
            this._inventoryLocalIds.add(regId);
        }

        @Override
        protected String identifier() {
            return "entity \"" + this._name + "\"(id:" + this._id + ")";
        }

        /**
         * Builds a port from the resource's matched properties and files it in a temporary map by
         * index; resName only labels log messages. Resources without an id are dropped.
         */
        private void addPortToStringIdMap(StringIdMap idMap, String resName, InventoryResource invRes, boolean isNIC) {
            InventoryProperty[] invProps = invRes.getProperties();
            InventoryPortBasicInfo portInfo = new InventoryPortBasicInfo(invRes.getId(), invRes.getName(), this, isNIC);
            operateMatchedArrayItems(invProps,
                invProp -> invProp.getName(),
                CONFIG_INVENTORY_RESOURCE_PORT_ID_PROPERTY_KEY_SET,
                (propName, invProp) -> portInfo.setPropertyValue(propName, invProp.getValue()));
            if (portInfo.isValid()) {
                portInfo.addMacAddressID();
                idMap.register(resName, portInfo._index, portInfo);
            }
        }

        /**
         * Rebuilds the entity's ports and neighbors from inventory and port status; either may be
         * null. The steps run in order: collect ports, merge inventory ports into port-status
         * ports, settle MAC ownership within the entity, register globally, re-resolve neighbors
         * waiting on this entity's IDs, then index and resolve this entity's own neighbors.
         */
        private void registerInventoryAndPortStatus(Inventory inventory, PortStatusData portStatus) {
            PortStatusRaw[] rawPorts = null;
            /* register ports */
            if (portStatus != null) {
                // update port status
                rawPorts = portStatus.getStatus();
                if (rawPorts != null) {
                    for(PortStatusRaw psRaw : rawPorts) {
                        NetworkDevicePortBasicInfo portInfo = new NetworkDevicePortBasicInfo(this, psRaw);
                        portInfo.addMacAddressID();
                        String portIndex = portInfo.getIndex();
                        // Rows with a blank or repeated row index are logged and left out. Their
                        // neighbors are still indexed later, because that pass walks rawPorts
                        // directly.
                        this._ports.register("portRowIndex", portIndex, portInfo);
                    }
                }
            }

            /* collect inventory ports and system MAC addresses */
            StringIdMap invPorts = new StringIdMap();
            StringIdMap invNics = new StringIdMap();
            LinkedHashSet<MACAddressId> localMACs = new LinkedHashSet<>();
            if (inventory != null) { 
                // update inventory
                InventoryResourceCategory[] invCats = inventory.getResourceCategories();
                // System and storage categories give entity IDs and candidate system MACs from
                // system and disk shelf resources, plus management ports. NIC and network
                // categories give ethernet and physical ports, with NIC resources going to a
                // separate map as secondary tier.
                operateMatchedArrayItems(
                    invCats,
                    invCat -> invCat.getType(),
                    CONFIG_INVENTORY_CATEGORY_SYSTEM,
                    (catName, invCat) -> {
                        InventoryResource[] invReses = invCat.getResources();
                        operateMatchedArrayItems(
                            invReses,
                            invRes -> invRes.getType(),
                            CONFIG_INVENTORY_RESOURCE_SYSTEM,
                            (resName, invRes) -> {
                                InventoryProperty[] invProps = invRes.getProperties();
                                operateMatchedArrayItems(
                                    invProps, 
                                    invProp -> invProp.getName(),
                                    CONFIG_INVENTORY_RESOURCE_SYSTEM_ID_PROPERTY_KEYS,
                                    (propName, invProp) -> this.registerInventoryLocalId(propName, invProp.getValue()),
                                    CONFIG_INVENTORY_RESOURCE_SYSTEM_MAC_PROPERTY_KEY,
                                    (propName, invProp) -> NetworkTopologyHelper.addAllMacAddresses(localMACs, propName, invProp.getValue(), this));
                            },
                            CONFIG_INVENTORY_RESOURCE_MANAGEMENTPORT,
                            (resName, invRes) -> this.addPortToStringIdMap(invPorts, resName, invRes, false));
                    },
                    CONFIG_INVENTORY_CATEGORY_NETWORK,
                    (catName, invCat) -> {
                        InventoryResource[] invReses = invCat.getResources();
                        operateMatchedArrayItems(
                            invReses,
                            invRes -> invRes.getType(),
                            CONFIG_INVENTORY_RESOURCE_NETWORKPORT,
                            (resName, invRes) -> this.addPortToStringIdMap(invPorts, resName, invRes, false),
                            CONFIG_INVENTORY_RESOURCE_NIC,
                            (resName, invRes) -> this.addPortToStringIdMap(invNics, resName, invRes, true));
                    });
            }
            // Ports merge before NICs, so when a NIC shares an index with a port already merged,
            // only its MACs are added to that port's record.
            this._ports.mergePortsWithMacAddresses(invPorts);
            this._ports.mergePortsWithMacAddresses(invNics);

            Statistics statMAC = new Statistics();
            Statistics statId = new Statistics();

            // Order matters. registerPortsLocal strips port MACs out of localMACs, so the leftover
            // passed next holds only entity-level MACs, and ports must settle shared MACs before
            // registerPortsGlobal pushes them to MACMap.
            this._ports.registerPortsLocal(localMACs);
            this._portMap.registerAllSharedIds(localMACs, statMAC);
            this._ports.registerPortsGlobal(statMAC);

            // Neighbors of other entities that reported this entity's chassis MAC, chassis ID,
            // GUID or inventory IDs are resolved now; null IDs are ignored by updateForAddedKey.
            NetworkTopologyHelper.AllConnectedMACs.updateForAddedKey(this._sysMacAddress, statMAC);
            NetworkTopologyHelper.AllConnectedIDs.updateForAddedKey(this._sysLocalId, statId);
            NetworkTopologyHelper.AllConnectedIDs.updateForAddedKey(this._systemGuid, statId);
            for (String invLocalId : this._inventoryLocalIds) {
                NetworkTopologyHelper.AllConnectedIDs.updateForAddedKey(invLocalId, statId);
            }

            // Every neighbor seen on this entity's ports is indexed and resolved against whatever
            // is registered, including this entity itself.
            if (rawPorts != null) {
                for (PortStatusRaw psRaw : rawPorts) {
                    RemoteDevice[] connectedDevices = psRaw.getConnectedDevices();
                    if (connectedDevices != null) {
                        for (RemoteDevice cd : connectedDevices) {
                            ConnectedID connID = new ConnectedID(cd, this);
                            connID.add(statMAC, statId);
                        }
                    }
                }
            }

            NetworkTopologyHelper.debugLog("total " + statMAC._items + " MACs and " + statMAC._relates + " associations to connected device were added to AllConnectedMACs");
            NetworkTopologyHelper.debugLog("total " + statId._items + " string IDs and " + statId._relates + " associations to connected device were added to AllConnectedIDs");
        }

        /**
         * Pairs new inventory with the latest stored port status of the same entity; inventory
         * must not be null.
         */
        private void registerInventoryAndPortStatus(Inventory inventory) {
            PortStatusData portStatusData = NodePortStatusDataHandleBlock.getLatestPortStatus(inventory.getEntityId());
            registerInventoryAndPortStatus(inventory, portStatusData);
        }

        /**
         * Pairs new port status with the latest stored inventory of the same entity; portStatus
         * must not be null.
         */
        private void registerInventoryAndPortStatus(PortStatusData portStatus) {
            Inventory inventoryData = NodeInventoryDataHandleBlock.getLatestEntityInventory(portStatus.getEntityId());
            registerInventoryAndPortStatus(inventoryData, portStatus);
        }

        /**
         * Loads both the latest stored port status and the latest stored inventory for a freshly
         * built record.
         */
        private void registerInventoryAndPortStatus(int entityId) {
            PortStatusData portStatusData = NodePortStatusDataHandleBlock.getLatestPortStatus(entityId);
            Inventory inventoryData = NodeInventoryDataHandleBlock.getLatestEntityInventory(entityId);
            registerInventoryAndPortStatus(inventoryData, portStatusData);
        }

        /**
         * Clears neighbors resolved through the entity's chassis MAC, chassis ID and GUID, but
         * keeps those IDs registered, since they come from the entity itself; the next
         * registerInventoryAndPortStatus re-resolves them. Shared MACs, ports and inventory IDs
         * are then freed, so they can be registered again without duplicates.
         */
        private void unregisterInventoryAndPortStatus(Statistics statMAC, Statistics statId) {
            NetworkTopologyHelper.AllConnectedMACs.updateForRemovedKey(this._sysMacAddress, statMAC);
            NetworkTopologyHelper.AllConnectedIDs.updateForRemovedKey(this._sysLocalId, statId);
            NetworkTopologyHelper.AllConnectedIDs.updateForRemovedKey(this._systemGuid, statId);

            this._portMap.unregister(statMAC);
            if (this._ports != null) {
                this._ports.unregisterPorts(statMAC, statId);
            }

            if (this._inventoryLocalIds != null) {
                for (String localId : this._inventoryLocalIds) {
                    NetworkTopologyHelper.LocalMap.unregister(localId, statId);
                }
                this._inventoryLocalIds.clear();
            }
        }

        private void unregisterInventoryAndPortStatus() {
            Statistics statMAC = new Statistics();
            Statistics statId = new Statistics();
            unregisterInventoryAndPortStatus(statMAC, statId);
            NetworkTopologyHelper.debugLog("total " + statMAC._items + " MACs and " + statMAC._relates + " associations to connected device were removed from AllConnectedMACs");
            NetworkTopologyHelper.debugLog("total " + statId._items + " string IDs and " + statId._relates + " associations to connected device were removed from AllConnectedIDs");
        }

        /**
         * Full removal: the record leaves AllEntities, then the chassis ID, GUID and chassis MAC
         * are freed, then inventory and port data. The counters are shared, so one log line covers
         * everything. The fields are nulled so the following pass skips them rather than clearing
         * the same neighbors again.
         */
        private void unregister() {
            Statistics statMAC = new Statistics();
            Statistics statId = new Statistics();

            NetworkTopologyHelper.AllEntities.remove(this._id);

            if (this._sysLocalId != null) {
                NetworkTopologyHelper.LocalMap.unregister(this._sysLocalId, statId);
                this._sysLocalId = null;
            }
            if (this._systemGuid != null) {
                NetworkTopologyHelper.LocalMap.unregister(this._systemGuid, statId);
                this._systemGuid = null;
            }
            if (this._sysMacAddress != null) {
                NetworkTopologyHelper.MACMap.unregister(this._sysMacAddress, statMAC);
                this._sysMacAddress = null;
            }

            unregisterInventoryAndPortStatus(statMAC, statId);

            NetworkTopologyHelper.debugLog("total " + statMAC._items + " MACs and " + statMAC._relates + " associations to connected device were removed from AllConnectedMACs");
            NetworkTopologyHelper.debugLog("total " + statId._items + " string IDs and " + statId._relates + " associations to connected device were removed from AllConnectedIDs");
        }

        @Override
        protected void updateConnectedDevice(RemoteDevice connectedDevice) {
            connectedDevice.setEntityId(this._id);
            connectedDevice.setEntityName(this._name);
        }
    }

    private static void debugLog(String msg) {
        String fullMsg = NetworkTopologyHelper.FEATURE_PREFIX + msg;
        DataLogic.logger.debug(fullMsg);
    }

    private static void errorLog(String msg) {
        String fullMsg = NetworkTopologyHelper.FEATURE_PREFIX + msg;
        DataLogic.logger.error(fullMsg);
    }

    /**
     * The owner's identifier is appended directly, so messages end with a word such as "of " or
     * "for ".
     */
    private static void debugLog(String msg, BasicInfoBase basicInfo) {
        NetworkTopologyHelper.debugLog(msg + basicInfo.identifier());
    }

    private static void errorLog(String msg, BasicInfoBase basicInfo) {
        NetworkTopologyHelper.errorLog(msg + basicInfo.identifier());
    }

    /**
     * Logged when a map entry is not the expected record type; the caller then skips or replaces
     * that entry.
     */
    private static void unexpectedDataType(String msg, BasicInfoBase basicInfo, Class<?> expectedClass) {
        NetworkTopologyHelper.errorLog("expected data type " + expectedClass.getName() + " is not found during " + msg + " for " + basicInfo.identifier());
    }

    /**
     * Handles nodes only; other entities are ignored. A previous record is fully unregistered
     * before the new one is built, because the constructor registers the same IDs and would
     * otherwise see them as duplicates. The new record then loads the latest stored inventory and
     * port status. Any exception is logged with its stack trace and not rethrown.
     */
    public static void addOrUpdateEntity(Entity entity) {
        try {
            if (entity instanceof Node) {
                int entityId = entity.getId();
                EntityBasicInfo newEntityInfo;
    
                EntityBasicInfo prevEntityInfo = NetworkTopologyHelper.AllEntities.get(entityId);
                if (prevEntityInfo != null) {
                    NetworkTopologyHelper.debugLog("update local information of ", prevEntityInfo);
                    prevEntityInfo.unregister();
                }
                newEntityInfo = new EntityBasicInfo(entity);
                if (prevEntityInfo == null) {
                    NetworkTopologyHelper.debugLog("add local information of ", newEntityInfo);
                }
    
                newEntityInfo.registerInventoryAndPortStatus(entityId);
            }
        } catch(Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            NetworkTopologyHelper.errorLog(sw.toString());
        }
    }

    /**
     * For a known entity, drops its inventory and port data but keeps its entity-level IDs, then
     * re-registers with the new inventory and the latest stored port status. Unlike
     * addOrUpdateEntity, any entity type is accepted here. Exceptions are logged, not thrown.
     */
    public static void updateInventory(Integer entityId, Inventory entityInventory) {
        try {
            EntityBasicInfo entityInfo = NetworkTopologyHelper.AllEntities.get(entityId);
            if (entityInfo == null) {
                // An existing entity not registered through addOrUpdateEntity (an enclosure) is
                // created on demand; an unknown one gives null.
                Entity entity = (DataLogic.getInstance().getDcControl().doesEntityExist(entityId) ? DataLogic.getInstance().getDcControl().getExternalEntity(entityId) : null);
                if (entity == null) {
                    NetworkTopologyHelper.errorLog("no entity was found with id=" + entityId + " during update inventory");
                    return;
                }
                entityInfo = new EntityBasicInfo(entity);
                NetworkTopologyHelper.debugLog("add inventory for ", entityInfo);
                entityInfo.registerInventoryAndPortStatus(entityInventory);
            } else {
                entityInfo.unregisterInventoryAndPortStatus();
                NetworkTopologyHelper.debugLog("update inventory for ", entityInfo);
                entityInfo.registerInventoryAndPortStatus(entityInventory);
            }
        } catch(Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            NetworkTopologyHelper.errorLog(sw.toString());
        }
    }

    /**
     * Port status counterpart of updateInventory: the new port status is paired with the latest
     * stored inventory. portStatusData must not be null; the resulting exception would only be
     * logged.
     */
    public static void updatePorts(PortStatusData portStatusData) {
        try {
            int entityId = portStatusData.getEntityId();
            EntityBasicInfo entityInfo = NetworkTopologyHelper.AllEntities.get(entityId);
            if (entityInfo == null) {
                // Same rule as in updateInventory.
                Entity entity = (DataLogic.getInstance().getDcControl().doesEntityExist(entityId) ? DataLogic.getInstance().getDcControl().getExternalEntity(entityId) : null);
                if (entity == null) {
                    NetworkTopologyHelper.errorLog("no entity was found with id=" + entityId + " during update port status");
                    return;
                }
                entityInfo = new EntityBasicInfo(entity);
                NetworkTopologyHelper.debugLog("add port status for ", entityInfo);
                entityInfo.registerInventoryAndPortStatus(portStatusData);
            } else {
                entityInfo.unregisterInventoryAndPortStatus();
                NetworkTopologyHelper.debugLog("update port status for ", entityInfo);
                entityInfo.registerInventoryAndPortStatus(portStatusData);
            }
        } catch(Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            NetworkTopologyHelper.errorLog(sw.toString());
        }
    }

    /**
     * Handles nodes only; a node without a record is logged as an error and nothing else changes.
     */
    public static void removeEntity(Entity entity) {
        try {
            if (entity instanceof Node) {
                Node node = (Node)entity;
                int entityId = node.getId();
                EntityBasicInfo entityInfo = NetworkTopologyHelper.AllEntities.get(entityId);
    
                if (entityInfo != null) {
                    NetworkTopologyHelper.debugLog("remove local information of ", entityInfo);
                    entityInfo.unregister();
                } else {
                    NetworkTopologyHelper.errorLog("no local information was found for entity " + node.getName() + "(id:" + entityId + ")");
                }
            }
        }catch(Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            NetworkTopologyHelper.errorLog(sw.toString());
        }
    }

    /**
     * Looks up a port by row index in the entity's _ports, which also holds inventory ports under
     * their resource ids. Returns null for an unknown entity, an unknown port, or any exception.
     */
    public static String getPortNameById(int entityId, String rowIndex) {
        try {
            EntityBasicInfo entityInfo = NetworkTopologyHelper.AllEntities.get(entityId);
            if (entityInfo == null) {
                return null;
            }
            return entityInfo._ports.getPortName(rowIndex);
        }catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            NetworkTopologyHelper.errorLog(sw.toString());
            return null;
       }
    }
}
