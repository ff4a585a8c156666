package com.intel.dcmcli.helper;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcmcli.exception.ConsoleInvalidLicenseException;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.infrastructure.DcmStub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;

/**
 * Helper methods for license validation and storage
 *
 */
public class LicenseUtility
{
    /**
     * Constant value for license feature DCM
     */
    protected static final int FEATURE_DCM = 1;
    /**
     * Constant value for license feature VGatewayProxy
     */
    protected static final int FEATURE_VGTW = 1 << 1;

    /**
     * Validate license
     * @param licenseBytes License content, byte array
     * @return License validation phase result
     * @throws ConsoleInvalidLicenseException Invalid license exception
     */
    public static LicenseInfo validateLicense(byte[] licenseBytes) throws ConsoleInvalidLicenseException
    {
        // The order is fixed. A malformed license throws here before expiry or node count is
        // looked at.
        LicenseInfo licenseInfo = parseLicense(licenseBytes);
        checkExpiryTime(licenseInfo.getExpirationDate().getTime());
        checkNodeLimit(licenseInfo.getNodeLimit());
        // The status is set only after every check passes. Any failure throws, so no LicenseInfo
        // is returned.
        licenseInfo.setStatus(LicenseInfo.LicenseStatus.VALID.ordinal());
        licenseInfo.setStatusString(
                "license_status_" + LicenseInfo.LicenseStatus.VALID.name().toLowerCase(Locale.ENGLISH));
        return licenseInfo;
    }

    /**
     * Get count of devices in hierarchy
     * @return count of devices
     */
    public static int getDeviceInHierarchyCount()
    {
        int totalDeviceCount = 0;

        // A stub failure ends counting and returns the count reached so far. The exception never
        // reaches the caller.
        try
        {
            EntityProperty[] props = new EntityProperty[] {EntityProperty.CONNECTOR_NAME, EntityProperty.MGMT_PROCESSOR_TYPE};
            // Only entities reached from racks are counted.
            for (int rackId : DcmStub.enumerateEntities(-1, EntityType.RACK))
            {
                for (EntityDetailedInfo subEntityInfo : DcmStub.getEntityPropertiesRecursively(rackId, null, props))
                {
                    String connector = Utility.getPropertyValue(EntityProperty.CONNECTOR_NAME, subEntityInfo.getEntityProperty());
                    String proceesorType = Utility.getPropertyValue(EntityProperty.MGMT_PROCESSOR_TYPE, subEntityInfo.getEntityProperty());
                    // Skip entities with no connector, connectors whose name starts with the dummy
                    // plugin prefix (ignoring case), and entities whose processor type contains
                    // "RMM4" (case-sensitive).
                    if (connector != null && !connector.toLowerCase(Locale.US).startsWith("com.intel.dcm.plugin.dummy") &&
                            (proceesorType == null || proceesorType.contains("RMM4") == false))
                    {
                        totalDeviceCount++;
                    }
                }
            }

        } catch (ConsoleStubException e)
        {
        }

        return totalDeviceCount;
    }

    /**
     * Check the number of nodes does not exceed limit
     * @param nodeLimit node count limit
     * @throws ConsoleInvalidLicenseException Invalid license exception
     */
    private static void checkNodeLimit(int nodeLimit) throws ConsoleInvalidLicenseException
    {
        // A limit of zero or below means no limit, and parseLicense stores -1 when the license has
        // none. The costly device count runs only when a limit applies.
        if (nodeLimit > 0 && getDeviceInHierarchyCount() > nodeLimit)
        {
            throw new ConsoleInvalidLicenseException("license_error_node_limit_exceeded",
                    -1);
        }
    }

    /**
     * Parse and verify license bytes
     * @param licenseBytes License content, byte array
     * @return License info
     * @throws ConsoleInvalidLicenseException License is invalid
     */
    private static LicenseInfo parseLicense(byte[] licenseBytes) throws ConsoleInvalidLicenseException
    {
        LicenseParser parser = new LicenseParser();
        parser.parse(licenseBytes);
        if (parser.isValid() == false)
        {
            throw new ConsoleInvalidLicenseException("license_error_parse_failed", -1);
        }

        LicenseInfo licenseInfo = new LicenseInfo();
        if (parser.getExpiryDate() != null)
        {
            licenseInfo.setExpirationDate(parser.getExpiryDate());
        }
        else
        {
            // A license without an expiry date gets epoch 0, which checkExpiryTime always rejects.
            licenseInfo.setExpirationDate(new Date(0L));
        }
        if (parser.getRequestId() != null)
        {
            licenseInfo.setRequestId(parser.getRequestId());
        }
        else
        {
            licenseInfo.setRequestId("");
        }

        if (parser.getNodeLimit() > 0)
        {
            licenseInfo.setNodeLimit(parser.getNodeLimit());
        }
        else
        {
            licenseInfo.setNodeLimit(-1);
        }

        if (parser.getType() != null)
        {
            // The type is stored by enum ordinal, so reordering the parser's type enum changes the
            // stored value.
            licenseInfo.setLicenseType(parser.getType().ordinal());
            // Message key example: a type named ABC becomes "license_type_abc".
            licenseInfo.setLicenseTypeString(
                    "license_type_" + parser.getType().name().toLowerCase(Locale.ENGLISH));
        }
        else
        {
            licenseInfo.setLicenseType(-1);
            licenseInfo.setLicenseTypeString("");
        }
        if (parser.getProductName() != null)
        {
            licenseInfo.setProductName(parser.getProductName());
        }
        else
        {
            licenseInfo.setProductName("");
        }
        licenseInfo.setFeature(parser.getFeature());
        return licenseInfo;
    }

    /**
     * Check if license has expired
     * @param expirationTime license expiration time stamp
     * @throws ConsoleInvalidLicenseException Invalid license exception
     */
    static void checkExpiryTime(long expirationTime) throws ConsoleInvalidLicenseException
    {
        long now = System.currentTimeMillis();

        // An expiry time equal to now still passes. Only a strictly earlier expiry fails.
        if (now > expirationTime)
        {
            throw new ConsoleInvalidLicenseException("license_error_expired", -1);
        }
    }

    /**
     * Get installed license from relational database
     * @param conn database connection
     * @return License info. If license does not exist, null is returned
     * @throws SQLException SQL exception
     * @throws IOException IO exception
     * @throws ConsoleInvalidLicenseException Invalid license exception
     */
    public static LicenseInfo loadLicenseFromDatabase(Connection conn) throws SQLException, IOException, ConsoleInvalidLicenseException
    {
        // Reads only the first row and returns null when the table is empty. The license is parsed
        // but not checked for expiry or node limit here.
        LicenseInfo ret = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try
        {
            String sql = "SELECT installed_license FROM \"T_License\";";
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            if (rs.next())
            {
                // The stream is read in full before the result set is closed in finally.
                ret = parseLicense(getLicenseBytes(rs.getBinaryStream(1)));
            }
        }
        finally
        {
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                }
            }
            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {
                }
            }
        }
        return ret;
    }

    /**
     * Request Id generation
     * Sha1Hex(lower case hostname encoded by utf8)
     * @return requestId
     */
    public static String getRequestId()
    {
        try
        {
            String hostName = InetAddress.getLocalHost().getHostName().toLowerCase(Locale.ENGLISH);
            // "SHA" is SHA-1: 20 bytes, which become 40 uppercase hex characters.
            MessageDigest md = MessageDigest.getInstance("SHA");
            byte[] digest = md.digest(hostName.getBytes("UTF-8"));
            char[] str = new char[digest.length << 1];
            int j = 0;
            for (int i = 0; i < digest.length; i++)
            {
                // k is sign-extended for negative bytes, but both masks keep only the low eight
                // bits. For example, byte 0xAB (-85) gives 'A' then 'B'.
                int k = digest[i];
                str[j++] = HEX_DIGITS[(k & 0xF0) >>> 4];
                str[j++] = HEX_DIGITS[k & 0x0F];
            }
            return new String(str);
        }
        catch (Exception e)
        {
            // Any failure, such as an unresolvable host name, yields this fixed placeholder
            // instead of an exception.
            return "------";
        }
    }

    /**
     * hex characters
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Get license bytes from stream
     * @param is input stream
     * @return byte array
     * @throws IOException IO exception
     */
    public static byte[] getLicenseBytes(InputStream is) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 only at end of stream, and a zero-length read just loops again. The
        // caller keeps ownership of the stream, which is not closed here.
        while ((len = is.read(buffer)) > -1)
        {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        return baos.toByteArray();
    }

    public static void main(String[] args)
    {

    }
}
