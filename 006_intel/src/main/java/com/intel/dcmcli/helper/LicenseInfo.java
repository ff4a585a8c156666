package com.intel.dcmcli.helper;

import java.util.Date;

/**
 * An installed license as parsed and checked by LicenseUtility.
 */
public class LicenseInfo
{
    public enum LicenseStatus
    {
        VALID
    }

    private int licenseType;
    private String licenseTypeString;
    private int status;
    private String statusString;
    private Date expirationDate;
    private Date supportExpirationDate;
    private String requestId;
    private int nodeLimit;
    private String productName;
    private int feature;

    public int getLicenseType()
    {
        return licenseType;
    }

    public void setLicenseType(int licenseType)
    {
        this.licenseType = licenseType;
    }

    public void setLicenseTypeString(String licenseTypeString)
    {
        this.licenseTypeString = licenseTypeString;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setStatusString(String statusString)
    {
        this.statusString = statusString;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    public Date getSupportExpirationDate()
    {
        return supportExpirationDate;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public int getNodeLimit()
    {
        return nodeLimit;
    }

    public void setNodeLimit(int nodeLimit)
    {
        this.nodeLimit = nodeLimit;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setFeature(int feature)
    {
        this.feature = feature;
    }
}
