/*
 * Static checks that the API backend runs on user-supplied strings, numbers, paths, host names and
 * power data before accepting them. On failure, each check throws a Dcm exception carrying a
 * reason code. validateType and validateAndCompleteFileName also return a normalized string.
 * Several string overloads parse the text and then delegate to a numeric overload, so parse
 * failures reach callers as an unwrapped NumberFormatException. File checks resolve their target
 * through getPath, and two checks read their limit from the global configuration through Core. The
 * class holds no mutable state: the enums only choose which rule applies and supply message text
 * through toString.
 */
package com.intel.dcm.apibackend.validator;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmCommunicationException.DcmCommunicationExceptionReason;
import com.intel.dcm.api.exceptions.DcmFileNotFoundException;
import com.intel.dcm.api.exceptions.DcmFileNotFoundException.DcmFileNotFoundExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmPropertiesException.DcmPropertiesExceptionReason;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.InbandOSType;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Validator utilities.
 */
public class ValidatorUtilities {

    /**
     * Bounds used by validatePortNumLegal, inclusive at both ends, so 0 and 65536 are rejected
     * while 1 and 65535 pass.
     */
    static final int MIN_PORT_NUM = 1;
    static final int MAX_PORT_NUM = 65535;

    /*
     *  maximum values in DCM
     */
    public static final int DEFAULT_LENGTH = 255;
    /**
     * These limits are meant as the length argument of validateStringLengthLimited; usernames,
     * passwords and descriptions are capped at 255 characters through their dedicated validators.
     */
    public static final int CUSTOMIZED_INFO_LENGTH = 65536;
    public static final int ESTIMATOR_LENGTH = 65536;
    public static final int PATH_LENGTH = 1024;
    public static final int DESCRIPTION_LENGTH = 255;
    public static final int PASSWORD_LENGTH = 255;
    public static final int USERNAME_LENGTH = 255;
    public static final int DN_LENGTH = 1024;
    /**
     * Sentinel that makes validateStringLengthLimited skip the length test entirely, so it must
     * stay a value no real limit can take.
     */
    public static final int UNLIMITED_LENGTH = -1;

    /**
     * Used for general file path.
     */
    public enum FilePath {
        /**
         * GIVEN_PATH makes getPath check the path exactly as given; PARENT_PATH checks the folder
         * that would contain it, which suits a file that does not exist yet.
         */
        GIVEN_PATH,
        PARENT_PATH
    }

    /**
     * Passed by callers to validatePropertySupported, which throws only for NOT_SUPPORTED.
     */
    enum SupportType {
        SUPPORTED,
        NOT_SUPPORTED
    }

    enum Check {
        NO_CHECKS,
        THRESHOLD_IS_ZERO,
        THRESHOLD_NON_NEGATIVE,
        THRESHOLD_IS_POSITIVE,
        RESERVE_BUDGET_NON_NEGATIVE,
        RESERVE_BUDGET_IS_ZERO,
        THRESHOLD_NO_LESS_THAN_RESERVE_BUDGET,
        PDU_EXISTS_IF_THRESHOLD_ZERO,
        TAKE_MIN_BETWEEN_PDU_AND_THRESHOLD,
        SUBSYSTEM_THRESHOLD_IN_RANGE
    }

    /**
     * Used for general value type.
     */
    public enum ValueType {
        /**
         * Integer variable type
         */
        INTEGER,
        /**
         * Double variable type
         */
        DOUBLE,
        /**
         * Boolean variable type
         */
        BOOLEAN;

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            // Lowercases the name and turns underscores into spaces so the constant reads
            // naturally inside messages such as "Value is not integer".
            return name().toLowerCase().replaceAll("_", " ");
        }
    }

    /**
     * Used for general value constraint.
     */
    public enum ValueConstraint {
        /**
         * Non-negative constraint
         */
        NON_NEGATIVE,
        /**
         * Positive constraint
         */
        POSITIVE,
        /**
         * Less than one constraint
         */
        LESS_THAN_ONE;

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            // Same formatting as ValueType, so LESS_THAN_ONE appears as "less than one" in the
            // "Value is not %1$s" message.
            return name().toLowerCase().replaceAll("_", " ");
        }
    }

    /**
     * Used for general comparison constraint.
     */
    public enum CompareConstraint {
        /**
         * Less than constraint
         */
        LESS_THAN,
        /**
         * Not larger than constraint
         */
        LESS_OR_EQUAL,
        /**
         * Equal constraint
         */
        EQUAL,
        /**
         * Larger than constraint
         */
        LARGER_THAN,
        /**
         * Larger or equal constraint
         */
        LARGER_OR_EQUAL
    }

    /**
     * Returns silently for SUPPORTED and throws DcmNotSupportedException naming the property
     * otherwise.
     */
    static void validatePropertySupported(final String property, final SupportType supportType)
            throws DcmNotSupportedException {

        if (supportType == SupportType.NOT_SUPPORTED) {
            throw new DcmNotSupportedException(String.format("Not supported property %1$s", property));
        }
    }

    /**
     * Check the value type.
     * @param value string value
     * @param type value type
     * @return value in the correct type
     * @throws DcmIllegalArgumentException
     */
    public static String validateType(final String value, final ValueType type)
            throws DcmIllegalArgumentException {

        // For numbers, the parsed value is printed back, so the caller gets a canonical form:
        // "007" as INTEGER returns "7", and "1" as DOUBLE returns "1.0".
        try {
            switch (type) {
                case INTEGER:
                    return Integer.toString(Integer.parseInt(value));
                case DOUBLE:
                    return Double.toString(Double.parseDouble(value));
                // Accepts only "true" or "false" in any letter case; a match falls through to
                // default and is returned unchanged, so "TRUE" stays "TRUE".
                case BOOLEAN:
                    if (!"True".equalsIgnoreCase(value) && !"False".equalsIgnoreCase(value)) {
                        // Reusing NumberFormatException lets the single catch below map a bad
                        // boolean to the same ILLEGAL_VAR_TYPE error as a bad number.
                        throw new NumberFormatException();
                    }
                default:
                    return value;
            }
        } catch (NumberFormatException e) {
            throw new DcmIllegalArgumentException(String.format("Value is not %1$s", type),
                    DcmIllegalArgumentExceptionReason.ILLEGAL_VAR_TYPE);
        }
    }

    /**
     * Each constraint is a strict or non-strict comparison with 0 or 1: NON_NEGATIVE accepts 0,
     * POSITIVE rejects 0, and LESS_THAN_ONE rejects 1.0 itself. Every failure uses reason
     * ILLEGAL_RANGE.
     */
    static void validateValueConstraint(final double value, final ValueConstraint range)
            throws DcmIllegalArgumentException {

        switch (range) {
            case NON_NEGATIVE:
                if (value < 0) {
                    throw new DcmIllegalArgumentException(String.format("Value is not %1$s", range),
                            DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
                }
                break;
            case POSITIVE:
                if (value <= 0) {
                    throw new DcmIllegalArgumentException(String.format("Value is not %1$s", range),
                            DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
                }
                break;
            case LESS_THAN_ONE:
                if (value >= 1) {
                    throw new DcmIllegalArgumentException(String.format("Value is not %1$s", range),
                            DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
                }
                break;
        }
    }

    /**
     * Check the constraint of a value.
     * @param value string value
     * @param range constraint
     * @throws DcmIllegalArgumentException
     * @throws NumberFormatException
     */
    public static void validateValueConstraint(final String value, final ValueConstraint range) throws
    DcmIllegalArgumentException, NumberFormatException {

        // A non-numeric string fails in Double.parseDouble and escapes as NumberFormatException
        // rather than a DcmIllegalArgumentException; validateLocation depends on calling
        // validateType first to avoid that.
        validateValueConstraint(Double.parseDouble(value), range);
    }

    /**
     * Validate that the port number is in legal range.
     * @param value port number in string format
     * @throws DcmIllegalArgumentException
     */
    public static void validatePortNumLegal(String value) throws DcmIllegalArgumentException {

        // Non-numeric input escapes here as NumberFormatException; only a parsed value outside
        // 1..65535 gets reason ILLEGAL_PORT_NUMBER.
        int portNum = Integer.parseInt(value);
        if (portNum < MIN_PORT_NUM || portNum > MAX_PORT_NUM) {
            throw new DcmIllegalArgumentException("Value is not legal port number",
                    DcmIllegalArgumentExceptionReason.ILLEGAL_PORT_NUMBER);
        }
    }

    /**
     * Validate that the path represents a folder in the file system.
     * @param value directory path
     * @throws DcmIllegalArgumentException
     */
    public static void validateExistentDir(String value) throws DcmIllegalArgumentException {

        // isDirectory is false both for a missing path and for a path that names a regular file,
        // so both cases throw.
        File dir = new File(value);
        if (!dir.isDirectory()) {
            throw new DcmIllegalArgumentException("Value is not an existent directory",
                    DcmIllegalArgumentExceptionReason.ACCESS_DENIED);
        }
    }

    /**
     * Validate that the path represents an existent file in the file system.
     * @param value file path
     * @throws DcmFileNotFoundException
     */
    public static void validateExistentFile(String value) throws DcmFileNotFoundException {

        // isFile is false for a missing path and for a directory, so either case is reported as
        // FILE_CANNOT_OPEN.
        File file = new File(value);
        if (!file.isFile()) {
            throw new DcmFileNotFoundException("Value is not an existent directory",
                    DcmFileNotFoundExceptionReason.FILE_CANNOT_OPEN);
        }
    }

    /**
     * Validate that the path represents a readable location in the file system.
     * @param value file path
     * @param filePath type of file
     * @throws DcmIllegalArgumentException
     */
    public static void validateCanReadFromPath(String value, FilePath filePath) throws DcmIllegalArgumentException {

        // With PARENT_PATH, a bare name such as "out.xml" is checked against the current working
        // directory, because getPath substitutes ".".
        File path = getPath(value, filePath);
        if (!path.canRead()) {
            throw new DcmIllegalArgumentException(String.format("Cannot read from %1$s", path.getName()),
                    DcmIllegalArgumentExceptionReason.ACCESS_DENIED);
        }
    }

    /**
     * Validate that the path represents a writable location in the file system.
     * @param value file path
     * @param filePath type of file
     * @throws DcmIllegalArgumentException
     */
    public static void validateCanWriteToPath(String value, FilePath filePath) throws DcmIllegalArgumentException {

        // The writability test is made on the resolved location, so with PARENT_PATH a
        // not-yet-created file passes as long as its folder can be written.
        File path = getPath(value, filePath);
        if (!path.canWrite()) {
            throw new DcmIllegalArgumentException(String.format("Cannot write to %1$s", path.getName()),
                    DcmIllegalArgumentExceptionReason.ACCESS_DENIED);
        }
    }

    /**
     * Resolves the File that the read and write checks test. GIVEN_PATH and any other value return
     * the path unchanged.
     */
    private static File getPath(final String value, final FilePath filePath) {

        //get path file
        File path = new File(value);
        switch (filePath) {
            case PARENT_PATH:
                // getParentFile returns null when the string has no separator, for example
                // "data.xml", which the next check handles.
                path = path.getParentFile();
                // in case it is only a file name - we want the location of the application folder
                if (path == null) {
                    path = new File(".");
                }
                break;
            default:
                break;
        }
        return path;
    }


    /**
     * Validate that the string length is within the given limit.
     * @param value string value
     * @param length the length limit
     * @throws DcmIllegalArgumentException
     */
    public static void validateStringLengthLimited(final String value, final int length)
            throws DcmIllegalArgumentException {

        // A null value would throw NullPointerException here unless the limit is UNLIMITED_LENGTH.
        // Example: a 256-character name against the limit of 255 gives OUT_OF_BOUND, while exactly
        // 255 characters passes.
        if (length != UNLIMITED_LENGTH && value.length() > length) {
            throw new DcmIllegalArgumentException(String.format("Value cannot be over %1$s characters", length),
                    DcmIllegalArgumentExceptionReason.OUT_OF_BOUND);
        }
    }

    /**
     * Validate file name.
     * @param fileName
     * @return A completed String of the path of the file.
     * @throws DcmIllegalArgumentException
     */
    public static String validateAndCompleteFileName(final String fileName)
        throws DcmIllegalArgumentException {

        // Only a bare file name is accepted: any parent component, such as "dir/report", makes
        // getParent non-null and the call throws ILLEGAL_FORMAT.
        File file = new File(fileName);
        String path = file.getParent();

        if ((path != null) && (!path.isEmpty())) {
            throw new DcmIllegalArgumentException(String.format("Cannot write to file name %1$s that contains path",
                    fileName), DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
        }

        String baseFolder;
        // The base folder is derived from the configured config-file location by deleting its
        // relative part. For example, "base/conf/user.config.xml" yields "base/"; without the
        // property, "./" (with the platform separator) is used.
        final String DcmConfigPath = System.getProperty("com.intel.dcm.configfile");

        final String DcmConfigRelativeFilePathInLinux = "conf/user.config.xml";
        final String DcmConfigRelativeFilePathInWin = "conf\\user.config.xml";
        if (DcmConfigPath != null) {
            // The backslash form is tried first, so a Windows-style property is trimmed with the
            // Windows pattern; any other value goes through the forward-slash pattern.
            if (DcmConfigPath.contains("conf\\user.config.xml")) {
                baseFolder = DcmConfigPath.replace(DcmConfigRelativeFilePathInWin, "");
            } else {
                baseFolder = DcmConfigPath.replace(DcmConfigRelativeFilePathInLinux, "");
            }
        } else {
            baseFolder = "." + File.separator;
        }

        //Validate the surfix
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ((suffix != null) && (suffix.equalsIgnoreCase("xml"))) {
            return baseFolder + "data_files" + File.separator + fileName;
        } else {
            return baseFolder + "data_files" + File.separator + fileName + ".xml";
        }
    }

    /**
     * Validate file name.
     * @param fileName
     * @return A completed String of the path of the file.
     * @throws DcmIllegalArgumentException
     */
    public static String validateAndCompleteFileName(final String fileName, final String surfix)
        throws DcmIllegalArgumentException {

        // Same bare-name check and base-folder rule as the single-argument overload; only the
        // extension being tested and appended differs.
        File file = new File(fileName);
        String path = file.getParent();

        if ((path != null) && (!path.isEmpty())) {
            throw new DcmIllegalArgumentException(String.format("Cannot write to file name %1$s that contains path",
                    fileName), DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
        }

        String baseFolder;
        // Reads the same system property as the other overload, so both place files under the same
        // data_files folder.
        final String DcmConfigPath = System.getProperty("com.intel.dcm.configfile");

        final String DcmConfigRelativeFilePathInLinux = "conf/user.config.xml";
        final String DcmConfigRelativeFilePathInWin = "conf\\user.config.xml";
        if (DcmConfigPath != null) {
            if (DcmConfigPath.contains("conf\\user.config.xml")) {
                baseFolder = DcmConfigPath.replace(DcmConfigRelativeFilePathInWin, "");
            } else {
                baseFolder = DcmConfigPath.replace(DcmConfigRelativeFilePathInLinux, "");
            }
        } else {
            baseFolder = "." + File.separator;
        }

        //Validate the surfix
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        // The suffix is compared with the text after the last dot, ignoring a leading dot in
        // surfix, and appended after one dot, as ".xml" is above.
        String extension = surfix.startsWith(".") ? surfix.substring(1) : surfix;
        // Example: with surfix "csv", the name "log.CSV" is returned unchanged, and "log" becomes
        // ".../data_files/log.csv".
        if ((suffix != null) && (suffix.equalsIgnoreCase(extension))) {
            return baseFolder + "data_files" + File.separator + fileName;
        } else {
            return baseFolder + "data_files" + File.separator + fileName + "." + extension;
        }
    }

    /**
     * Validate that a String is not an empty one (zero-length String).
     * @param value string value
     * @throws DcmIllegalArgumentException
     */
    public static void validateNotEmptyString(String value) throws DcmIllegalArgumentException {

        // Only the zero-length string is rejected; whitespace such as " " passes, and a null value
        // throws NullPointerException instead.
        if (value.equals("")) {
            throw new DcmIllegalArgumentException("Value cannot be \"\"",
                    DcmIllegalArgumentExceptionReason.NULL_VALUE);
        }
    }

    /**
     * Verify the validity of username.
     * @param value username string
     * @throws DcmIllegalArgumentException
     */
    public static void validateUsername(String value) throws DcmIllegalArgumentException {

        // Usernames are checked only for length, using the shared 255-character cap.
        validateStringLengthLimited(value, USERNAME_LENGTH);
    }

    /**
     * Verify the validity of password.
     * @param value password string
     * @throws DcmIllegalArgumentException
     */
    public static void validatePassword(String value) throws DcmIllegalArgumentException {

        // Passwords are checked only for length; their content is not examined.
        validateStringLengthLimited(value, PASSWORD_LENGTH);
    }

    /**
     * Verify the validity of location.
     * @param value location string
     * @throws DcmIllegalArgumentException
     */
    public static void validateLocation(String value) throws DcmIllegalArgumentException {

        // A location is either one positive number or three comma-separated parts of the form
        // "int,LL,int". The numeric form is tried first, and any DcmIllegalArgumentException from
        // it sends control to the triple check.
        try {
            // a single positive number is accepted as location
            validateType(value, ValueType.DOUBLE);
            // validateType has already rejected non-numbers, so this parse cannot fail. Zero or a
            // negative number throws ILLEGAL_RANGE here, which the catch turns into a
            // triple-format check.
            validateValueConstraint(value, ValueConstraint.POSITIVE);
            return;
        } catch (DcmIllegalArgumentException e) {
            // Example: "0" fails the numeric form, splits into one part and is reported as missing
            // a coordinate. "12,AB,3" passes all branches below.
            String[] valueList = value.split(",");
            if (valueList == null) {
                throw new DcmIllegalArgumentException(String.format("Locality string %1$s format is illegal",
                         value), DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            } else if (valueList.length != 3) {
                throw new DcmIllegalArgumentException(String.format("Locality string %1$s format is illegal,"
                        + " missing coodinate", value), DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            } else if (valueList[1].length() != 2  || (valueList[1].length() == 2
                     && (!Character.isLetter(valueList[1].charAt(0)) || !Character.isLetter(valueList[1].charAt(1))))) {
                throw new DcmIllegalArgumentException(String.format("Locality string %1$s format is illegal,"
                        + " the second coordinate is not two letters", value),
                        DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            } else {
                try {
                    // Both outer parts must parse as int with no spaces; " 12" or "1.5" lands in
                    // the NumberFormatException handler. A negative value throws its own error,
                    // which passes through the catch because that catch takes only
                    // NumberFormatException.
                    int firstCoordinate = Integer.parseInt(valueList[0]);
                    if (firstCoordinate < 0) {
                        throw new DcmIllegalArgumentException(String.format("Locality string %1$s format is illegal,"
                                + " the first coordinate is negative", value),
                                DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
                    }
                    int thirdCoordinate = Integer.parseInt(valueList[2]);
                    if (thirdCoordinate < 0) {
                        throw new DcmIllegalArgumentException(String.format("Locality string %1$s format is illegal,"
                                + " the third coordinate is negative", value),
                                DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
                    }
                } catch (NumberFormatException e1) {
                    throw new DcmIllegalArgumentException(String.format("Locality string %1$s format is illegal,"
                            + " some coordinate is not interger", value),
                            DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
                }
            }
        }
    } // end of validateLocation

    /**
     * Verify the validity of name or address.
     * @param value name or address string
     * @throws DcmIllegalArgumentException
     * @throws DcmCommunicationException
     */
    public static void validateNameOrAdress(String value) throws DcmIllegalArgumentException,
    DcmCommunicationException {

        // Any name other than the literal "localhost" is resolved through InetAddress, which may
        // perform a DNS lookup and so can block.
        try {
            //shortcut for localhost as it is allowed
            if (value.equals("localhost")) {
                return;
            }
            // Only the first resolved address is examined, even when the name maps to several.
            InetAddress[] ips = InetAddress.getAllByName(value);
            if (ips[0].isMulticastAddress()) {
                throw new DcmCommunicationException("IP is Multicast Address",
                        DcmCommunicationExceptionReason.NONE);
            } else {
                byte[] ipBytes = ips[0].getAddress();
                boolean allZero = true;
                for (byte b : ipBytes) {
                    if (b != 0) {
                        allZero = false;
                        break;
                    }
                }
                if (allZero) {
                    throw new DcmCommunicationException("IP is zero", DcmCommunicationExceptionReason.NONE);
                }
            }
        } catch (UnknownHostException e) {
            // Resolution failure is reported as a communication problem, not as an illegal
            // argument, so callers must handle DcmCommunicationException for unknown names too.
            throw new DcmCommunicationException("Could not connect to host " + value,
                    DcmCommunicationExceptionReason.NONE);
        }
    }

    /**
     * A value equal to defaultValue is always accepted, even outside the range; a null min or max
     * leaves that side unbounded. Example with min 1, max 10 and default -1: -1 passes, 5 passes,
     * 0 and 11 throw "neither -1 nor between 1 and 10", and with a null default, 0 throws "not
     * between 1 and 10".
     */
    static void validateRange(int value, Integer minRange, Integer maxRange, Integer defaultValue)
    throws DcmIllegalArgumentException {

        // Comparing an int with an Integer unboxes the Integer, so this is a numeric comparison
        // and not a reference comparison.
        if ((defaultValue == null) || (value != defaultValue)) {
            if ((minRange != null) && (value < minRange)) {
                if (defaultValue == null) {
                    throw new DcmIllegalArgumentException(String.format("Value is not between %1$s and %2$s",
                             minRange, maxRange), DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
                }
                if (value != defaultValue) {
                    throw new DcmIllegalArgumentException(String.
                        format("Value is neither %1$s nor between %2$s and %3$s"
                            , defaultValue, minRange, maxRange),
                            DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
                }
            }
            if ((maxRange != null) && (value > maxRange)) {
                if (defaultValue == null) {
                    throw new DcmIllegalArgumentException(String.format("Value is not between %1$s and %2$s",
                         minRange, maxRange), DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
                }
                if (value != defaultValue) {
                    throw new DcmIllegalArgumentException(String.
                        format("Value is neither %1$s nor between %2$s and %3$s"
                            , defaultValue, minRange, maxRange),
                            DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
                }
            }
        }
    }

    /**
     * Validate the value is in range.
     * @param value numeric value of string type
     * @param minRange minimum range
     * @param maxRange maximum range
     * @param defaultValue default value
     * @throws DcmIllegalArgumentException
     */
    public static void validateRange(String value, Integer minRange, Integer maxRange, Integer defaultValue)
            throws DcmIllegalArgumentException {

        // A non-integer string escapes as NumberFormatException before any range test runs.
        validateRange(Integer.parseInt(value), minRange, maxRange, defaultValue);
    }

    /**
     * Check the difference between two string value.
     * @param oldValue old value
     * @param newValue new value
     * @return true if the values are different
     */
    public static boolean areDifferent(String oldValue, String newValue) {

        // Null-aware comparison: two nulls count as equal, and null versus any string counts as
        // different.
        if (oldValue == null) {
            return (newValue != null);
        } else {
            return (!oldValue.equals(newValue));
        }
    }

    /**
     * Verify the validity of description.
     * @param value description string
     * @throws DcmIllegalArgumentException
     */
    public static void validateDescription(String value) throws DcmIllegalArgumentException {

        // Descriptions are checked only against the 255-character cap.
        validateStringLengthLimited(value, DESCRIPTION_LENGTH);
    }

    /**
     * Validate the value that is not beyond the specified constraint of global internal property.
     * @param value the comparing value
     * @param property the internal global property
     * @param compare the type of constraint
     * @throws DcmIllegalArgumentException
     */
    public static void validateConstraintWithInternalProperty(String value, InternalProperty property,
            CompareConstraint compare) throws DcmIllegalArgumentException {

        // The limit is read from the global configuration each time this is called, so a change to
        // the property takes effect on the next validation. Both the stored and the new value must
        // parse as int, or NumberFormatException escapes.
        String propertyValue = Core.getInstance().getConfigurationReader().getProperty(null, property.toString(),
                                    true);

        boolean valid = false;
        int data = Integer.parseInt(propertyValue);
        int newData = Integer.parseInt(value);

        // The new value goes on the left of each comparison. Example: with the property at 10 and
        // LESS_OR_EQUAL, the value "10" passes and "11" throws ILLEGAL_VALUE.
        switch (compare) {
            case LESS_THAN:
                if (newData < data) {
                    valid = true;
                }
                break;
            case LESS_OR_EQUAL:
                if (newData <= data) {
                    valid = true;
                }
                break;
            case EQUAL:
                if (newData == data) {
                    valid = true;
                }
                break;
            case LARGER_OR_EQUAL:
                if (newData >= data) {
                    valid = true;
                }
                break;
            case LARGER_THAN:
                if (newData > data) {
                    valid = true;
                }
                break;
            // An unhandled constraint leaves valid false, so it is treated as a failure.
            default:
                break;
        }
        if (!valid) {
            throw new DcmIllegalArgumentException(String.
                    format("Value cannot meet the constraint on the global property %s",
                    property.toString()), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

    }

    /**
     * Validate the new value can be divided exactly by a global property's value.
     * @param value the new value
     * @param property the global property
     * @throws DcmIllegalArgumentException
     */
    public static void validateCanBeDividedExactlyByInternalProperty(String value, InternalProperty property)
            throws DcmIllegalArgumentException {

        // The test passes when the property value is an exact multiple of the new value. Example:
        // property 60 with value 15 passes, and 60 with 7 throws. A value of 0 skips the test,
        // which avoids an ArithmeticException from the modulo.
        String propertyValue = Core.getInstance().getConfigurationReader().getProperty(null, property.toString(),
                                    true);
        int data = Integer.parseInt(propertyValue);
        int newData = Integer.parseInt(value);
        if (newData != 0 && (data % newData != 0)) {
            throw new DcmIllegalArgumentException(String.
                    format("Value cannot be divided exactly by global property %s",
                    property.toString()), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Validate true/false expression.
     * @param value
     * @throws DcmIllegalArgumentException
     */
    public static void validateBooleanString(String value) throws DcmIllegalArgumentException {

        // The literal is on the left, so a null value is rejected with ILLEGAL_VALUE instead of
        // throwing NullPointerException.
        if (!("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))) {
            throw new DcmIllegalArgumentException("Value cannot be " + value,
                    DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Validate IB Os Type.
     * @param value
     * @throws DcmIllegalArgumentException
     */
    public static void validateInbandOstype(String value) throws DcmIllegalArgumentException {

        // The value is matched case-insensitively against the strings of four InbandOSType
        // constants; value itself must be non-null.
        if (!(value.equalsIgnoreCase(InbandOSType.ESX.value())
                || value.equalsIgnoreCase(InbandOSType.LINUX.value())
                || value.equalsIgnoreCase(InbandOSType.WINDOWS.value())
                || value.equalsIgnoreCase(InbandOSType.XEN.value()))) {
            throw new DcmIllegalArgumentException("Inband OS Type Value cannot be " + value,
                    DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }


    /**
     * Validate power utilizaion data array.
     * @throws DcmIllegalArgumentException
     */
    public static void validateUtilizationData(PowerUtilizationData[] powerUtilizationData)
            throws DcmIllegalArgumentException {

        // Each entry must have a non-negative power and between one and three utilization
        // readings. All entries must share the same reading count, the first reading must not
        // exceed 100.0, and no reading may be negative.
        if (powerUtilizationData == null || powerUtilizationData.length == 0) {
            throw new DcmIllegalArgumentException("power utilization is null or empty",
                    DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
        }

        // -1 means no entry has been seen yet; the first entry's reading count then becomes the
        // length every later entry must match.
        int utilLen = -1;
        for (int i = 0; i < powerUtilizationData.length; i++) {
            if (powerUtilizationData[i].getPower() < 0.0) {
                throw new DcmIllegalArgumentException("powerUtilizationData[" + i
                        + "] is illegal, power < 0.0",
                        DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
            }

            double[] utilizationData = powerUtilizationData[i].getUtilizationData();
            if (utilizationData == null || utilizationData.length == 0) {
                throw new DcmIllegalArgumentException("powerUtilizationData[" + i
                        + "] is illegal, utilization data is empty",
                        DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
            }

            // Lengths are checked before the consistency test, so an entry with four readings
            // reports the limit of 3 rather than a length mismatch.
            if (utilizationData.length > 3) {
                throw new DcmIllegalArgumentException("powerUtilizationData[" + i
                        + "] is illegal, the length of the utilization data exceeds the limit " + 3,
                        DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
            }

            // Example: reading counts 2, 2, 3 make the third entry throw "Utilization data does
            // not have the same length".
            if (utilLen == -1) {
                utilLen = utilizationData.length;
            } else if (utilLen != utilizationData.length) {
                throw new DcmIllegalArgumentException("Utilization data does not have the same length",
                        DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
            }

            // Only index 0 has an upper bound; the other readings need only be non-negative.
            if (utilizationData[0] > 100.0) {
                throw new DcmIllegalArgumentException("powerUtilizationData[" + i
                        + "] is illegal, CPU > 100.0%",
                        DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
            }

            for (int j = 0; j < utilizationData.length; j++) {
                if (utilizationData[j] < 0.0) {
                    throw new DcmIllegalArgumentException("powerUtilizationData[" + i
                            + "] is illegal, at least one of the utilization data is less than 0.0",
                            DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
                }
            }
        }

    }

    /**
     * Validate utilization data.
     * @throws DcmIllegalArgumentException
     */
    public static void validateUtilizationData(double[] utilizationData)
            throws DcmIllegalArgumentException {

        // Same per-reading rules as for one entry of the array version, but without the limit of
        // three readings.
        if (utilizationData == null || utilizationData.length == 0) {
            throw new DcmIllegalArgumentException("Utilization data is null or empty",
                    DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
        }

        // An upper bound of 100.0 applies to the first reading only.
        if (utilizationData[0] > 100.0) {
            throw new DcmIllegalArgumentException("CPU > 100.0%",
                    DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
        }

        // Reports the index of the first negative reading found.
        for (int j = 0; j < utilizationData.length; j++) {
            if (utilizationData[j] < 0.0) {
                throw new DcmIllegalArgumentException("utilizationData[" + j + "] < 0.0",
                        DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
            }
        }

    }

    /**
     * Validate capability disabled value.
     * @throws DcmPropertiesException
     */
    public static void validateCapDisable(String value) throws DcmPropertiesException {

        // Bit 0 is the policy flag, bit 1 monitoring and bit 2 power monitoring; other bits are
        // ignored. Non-numeric text escapes as NumberFormatException.
        int v = Integer.valueOf(value);
        boolean policyDisable = (v & 0x1) == 1;
        boolean monitoringDisable = ((v & 0x2) == 2);
        boolean powerMonitoringDisable = ((v & 0x4) == 4);

        // Either monitoring bit requires the policy bit. Example: 2 or 6 throws
        // MONITORING_WITHOUT_DISABLED, while 3, 7 and 1 pass.
        if ((monitoringDisable || powerMonitoringDisable) && (!policyDisable)) {
            throw new DcmPropertiesException("Monitoring can not be disabled without disabling power control",
                                                    EntityProperty.CAPABILITY_DISABLED.name(),
                            DcmPropertiesExceptionReason.MONITORING_WITHOUT_DISABLED);

        }
    }

}
