package com.intel.dcm.dccontrol;

import com.intel.dcm.api.helpers.EntityAddressInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IPCacheMgmt
 * 
 * This class keeps a map of known IP addresses to serial numbers and filters out candidates whose IP or serial number
 * is already known.
 * 
 */
public class IPCacheMgmt
{
    // IP address to serial number ("" when unknown)
    private static ConcurrentHashMap<String, String> ipMap = new ConcurrentHashMap<String, String>();

    /**
     * The key is the resolved host address, so a host name and its literal IP share one entry.
     * Resolving a name may do a DNS lookup. A null serial is stored as "" because
     * ConcurrentHashMap rejects null values.
     */
    public static void add(String addressStr, String serialNumber)
    {
        if (addressStr != null)
        {
            try
            {
                InetAddress address = InetAddress.getByName(addressStr);
                if(address != null)
                {
                    ipMap.put(address.getHostAddress(), serialNumber == null ? "" : serialNumber);
                }
            }
            catch(UnknownHostException e)
            {
                // An unresolvable address is only logged, not added.
                DcControl.logger.warn(e.getMessage(), e);
            }
        }
    }

    public static void remove(String addressStr)
    {
        if (addressStr != null)
        {
            // Removes by the string exactly as given, without resolving it.
            ipMap.remove(addressStr);
        }
    }

    /**
     * @param candidaties
     * @return the candidates whose IP and serial number are not in the cache.
     */
    public static List<EntityAddressInfo> filter(EntityAddressInfo[] candidaties)
    {
        List<EntityAddressInfo> result = new LinkedList<EntityAddressInfo>();
        if(candidaties == null || candidaties.length == 0)
        {
            return result;
        }

        for(EntityAddressInfo entityAddressInfo : candidaties)
        {
            String ip = entityAddressInfo.getIp();
            if(ip == null || !ipMap.containsKey(ip))
            {
                //filter by serial
                String serial = entityAddressInfo.getSerialNumber();
                // Blank serials never match, since unknown serials are cached as "". containsValue
                // scans every entry.
                if (serial == null || serial.trim().length() == 0  || !ipMap.containsValue(serial))
                {
                    result.add(entityAddressInfo);
                }
            }
        }

        return result;
    }

}
