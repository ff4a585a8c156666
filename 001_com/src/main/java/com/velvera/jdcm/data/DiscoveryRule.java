/*
 * Describes one discovery rule as settable fields: an IP range with netmask, protocol and
 * properties, DNS settings, hostname, seialNum and asset tag, plus lists of start and end
 * patterns, IP ranges and two counters. The two pattern lists are created lazily on first read, so
 * callers can append to them without setting them first, while the other lists stay null until
 * set. No field is checked or derived from another.
 */
package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.Property;
import com.intel.dcm.intf.wsdl.ProtocolType;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryRule {

    /**
     * type and wildcardType are plain ints with no allowed values checked here, so any int is
     * stored.
     */
    private int type;
    private String startIP;
    private String endIP;
    private String netMask;
    private ProtocolType protocolType;
    private List<Property> properties;
    private String dnsServer;
    private boolean dnsZoneTransfer;
    private String domain;
    private String hostname;
    private int wildcardType;
    private String seialNum;
    private String assetTag;
    private List<String> startRegEx;
    private List<String> endRegEx;
    /**
     * total and lengthCombinations default to 0 and change only through their setters; nothing
     * here counts ipRanges or the pattern lists into them.
     */
    private int total;
    private List<String> ipRanges;
    private int lengthCombinations;
    
    
    public String getAssetTag() {
        return assetTag;
    }

    public String getDnsServer() {
        return dnsServer;
    }

    public String getDomain() {
        return domain;
    }

    public String getEndIP() {
        return endIP;
    }

    public List<String> getEndRegEx() {
        // Creates and stores an empty list on first read, so repeated calls return the same list
        // and additions made through it are kept in this rule.
        if(endRegEx == null){
            endRegEx = new ArrayList<String>();
        }
        return endRegEx;
    }

    public String getHostname() {
        return hostname;
    }

    public List<String> getIpRanges() {
        // Unlike the pattern lists, this returns null when no list was set, so callers must check
        // before iterating.
        return ipRanges;
    }

    public int getLengthCombinations() {
        return lengthCombinations;
    }

    public String getNetMask() {
        return netMask;
    }

    public List<Property> getProperties() {
        // Returns null until setProperties is called; after that it returns the same list object
        // the caller passed in.
        return properties;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public String getSeialNum() {
        return seialNum;
    }

    public String getStartIP() {
        return startIP;
    }

    public List<String> getStartRegEx() {
        if(startRegEx == null){
            startRegEx = new ArrayList<String>();
        }
        return startRegEx;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public int getWildcardType() {
        return wildcardType;
    }

    public boolean isDnsZoneTransfer() {
        return dnsZoneTransfer;
    }

    public void setAssetTag(String assetTag) {
        this.assetTag = assetTag;
    }

    public void setDnsServer(String dnsServer) {
        this.dnsServer = dnsServer;
    }

    public void setDnsZoneTransfer(boolean dnsZoneTransfer) {
        this.dnsZoneTransfer = dnsZoneTransfer;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEndIP(String endIP) {
        this.endIP = endIP;
    }

    public void setEndRegEx(List<String> endRegEx) {
        // Stores the given list as is; passing null makes the next getEndRegEx call create a fresh
        // empty list.
        this.endRegEx = endRegEx;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setIpRanges(List<String> ipRanges) {
        this.ipRanges = ipRanges;
    }

    public void setLengthCombinations(int lengthCombinations) {
        this.lengthCombinations = lengthCombinations;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public void setSeialNum(String seialNum) {
        this.seialNum = seialNum;
    }

    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }

    public void setStartRegEx(List<String> startRegEx) {
        this.startRegEx = startRegEx;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWildcardType(int wildcardType) {
        this.wildcardType = wildcardType;
    }

}
