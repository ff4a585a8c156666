/*
 * Turns IPMI sensor event data into readable fault text. Two static tables of Profile rows are
 * filled once by the static initializer, and each maps a code and an offset to a description. One
 * table is keyed by generic reading type codes 1 to 12; the other is keyed by sensor type code and
 * is used when the reading type is 111. getDescription picks the table and returns the first
 * matching row's text. checkSdrError tests rule-listed bit positions against a status word and
 * joins the texts of set bits into one string, which getHealthStateString then classifies as
 * NORMAL or ERROR; separate helpers map sensor type codes or names to Component constant names.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.core.PluginLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Help to parse offset and generate SEL description based on the IPMI sensor type codes
 * and the generic event/reading type codes.
 * Only common used sensor are considered
 *
 */
public class IPMIComponentFaultHelper extends ComponentFaultHelper {

    /**
     * Private so the class is used only through its static methods; every public method here is
     * static. super() runs the no-argument constructor of ComponentFaultHelper.
     */
    private IPMIComponentFaultHelper() {
        super();
    }

    /**
     * One row of a lookup table; getDescription locates a row by its code and offset and returns
     * its description. In genericType the code is a reading type code, and in sensorSpecificType
     * it is a sensor type code, so the same number means different things in the two lists.
     */
    static class Profile {
        /**
         * Stores the arguments as given, with no checks. description may be null, and several
         * sensorSpecificType rows pass null, which getDescription then returns as its result.
         */
        public Profile(int code, int offset, int data, SENSORCLASS category, String type, String desc) {
            this.code = code;
            this.offset = offset;
            this.data = data;
            this.category = category;
            this.type = type;
            this.description = desc;
        }

        /**
         * Reading type code in genericType, or sensor type code in sensorSpecificType;
         * getDescription compares it with the matching caller argument. Values in the tables lie
         * between 0 and 242.
         */
        int code;
        /**
         * Event offset within the code. checkSdrError uses it as a bit position in the status
         * word, kept to 0 to 15 by checkOffsetSetting; checkTemperatureSensorError passes a plain
         * masked value instead.
         */
        int offset;
        /**
         * Extra qualifier for rows that share a code and offset, such as (15, 0, 1) through (15,
         * 0, 13); most rows hold 255. getDescription does not compare it, so among rows sharing a
         * code and offset the earliest added is the one returned.
         */
        int data;
        /**
         * Sensor class of the row: THRESHOLD for reading type 1, DIGITAL for the two-state generic
         * codes 3 to 6, 8 and 9, and DISCRETE for every other row, including all sensor-specific
         * ones.
         */
        SENSORCLASS category;
        /**
         * Group label shared by the rows of one code, for example "Power Supply" for sensor type
         * 8. For sensor type 15 the label also changes with the offset (Error, Hang, Progress),
         * and generic codes 8 to 10 all share "Availability State".
         */
        String type;
        /**
         * Text returned by getDescription. It is null for rows that only name a sensor type, such
         * as sensor type 1 "Temperature", so a lookup can find a row and still return null.
         */
        String description;
    }

    /**
     * Classification stored in Profile.category; THRESHOLD, DIGITAL and DISCRETE are the values
     * assigned in the tables below.
     */
    private enum SENSORCLASS {
        DISCRETE, DIGITAL, THRESHOLD, OEM
    }

    /**
     * Reading type code 111, which is 0x6F in hex, switches getDescription from genericType to
     * sensorSpecificType. It is the only accepted value outside 1 to 12.
     */
    final private static int SPECIFICREADINGTYPECODE = 111;
    /**
     * Rows keyed by reading type codes 1 to 12. getDescription searches this list for accepted
     * codes other than 111 and ignores sensorTypeCode there. It is filled once by the static
     * initializer, and row order matters because the search stops at the first match.
     */
    private static ArrayList<Profile> genericType = new ArrayList<Profile>();
    /**
     * Rows keyed by sensor type code, searched only when readingTypeCode is 111. It is filled once
     * by the static initializer in ascending code order; the search is linear and stops at the
     * first row whose code and offset both match.
     */
    private static ArrayList<Profile> sensorSpecificType = new ArrayList<Profile>();

    static {
        // Reading type 1: offsets 0 to 2 are the lower thresholds and 3 to 5 the upper ones, each
        // in rising severity. checkTemperatureSensorError always searches this group, so a masked
        // value from 0 to 5 yields one of these six texts and any larger value yields null.
        genericType.add(new Profile(1, 0, 255, SENSORCLASS.THRESHOLD, "Threshold",
                "at or below lower non-critical threshold"));
        genericType.add(new Profile(1, 1, 255, SENSORCLASS.THRESHOLD, "Threshold",
                "at or below lower critical threshold"));
        genericType.add(new Profile(1, 2, 255, SENSORCLASS.THRESHOLD, "Threshold",
                "at or below lower non-recoverable threshold"));
        genericType.add(new Profile(1, 3, 255, SENSORCLASS.THRESHOLD, "Threshold",
                "at or above upper non-critical threshold"));
        genericType.add(new Profile(1, 4, 255, SENSORCLASS.THRESHOLD, "Threshold", "at or above upper critical threshold"));
        genericType.add(new Profile(1, 5, 255, SENSORCLASS.THRESHOLD, "Threshold",
                "at or above upper non-recoverable threshold"));

        // Reading type 2 has offsets 0 to 2 only, so getDescription(2, any, 3) finds no row and
        // returns null.
        genericType.add(new Profile(2, 0, 255, SENSORCLASS.DISCRETE, "Usage State", "Transition to Idle"));
        genericType.add(new Profile(2, 1, 255, SENSORCLASS.DISCRETE, "Usage State", "Transition to Active"));
        genericType.add(new Profile(2, 2, 255, SENSORCLASS.DISCRETE, "Usage State", "Transition to Busy"));

        // Reading types 3 to 6 are two-state codes: offset 0 holds the deasserted or normal text
        // and offset 1 the asserted one. In checkSdrError, only status bits 0 and 1 can therefore
        // produce text for these types.
        genericType.add(new Profile(3, 0, 255, SENSORCLASS.DIGITAL, "Digital State", "State Deasserted"));
        genericType.add(new Profile(3, 1, 255, SENSORCLASS.DIGITAL, "Digital State", "State Asserted"));

        genericType.add(new Profile(4, 0, 255, SENSORCLASS.DIGITAL, "Digital State", "Predictive Failure Deasserted"));
        genericType.add(new Profile(4, 1, 255, SENSORCLASS.DIGITAL, "Digital State", "Predictive Failure Asserted"));

        genericType.add(new Profile(5, 0, 255, SENSORCLASS.DIGITAL, "Digital State", "Limit Not Exceeded"));
        genericType.add(new Profile(5, 1, 255, SENSORCLASS.DIGITAL, "Digital State", "Limit Exceeded"));

        genericType.add(new Profile(6, 0, 255, SENSORCLASS.DIGITAL, "Digital State", "Performance Met"));
        genericType.add(new Profile(6, 1, 255, SENSORCLASS.DIGITAL, "Digital State", "Performance Lags"));

        // Reading type 7 has nine offsets, 0 to 8, as many as type 10. Bits 9 to 15 of a status
        // word give no text for it.
        genericType.add(new Profile(7, 0, 255, SENSORCLASS.DISCRETE, "Severity State", "Transition to OK"));
        genericType.add(new Profile(7, 1, 255, SENSORCLASS.DISCRETE, "Severity State", "Transition to Non-critical from OK"));
        genericType.add(new Profile(7, 2, 255, SENSORCLASS.DISCRETE, "Severity State",
                "Transition to Critical from less severe"));
        genericType.add(new Profile(7, 3, 255, SENSORCLASS.DISCRETE, "Severity State",
                "Transition to Non-recoverable from less severe"));
        genericType.add(new Profile(7, 4, 255, SENSORCLASS.DISCRETE, "Severity State",
                "Transition to Non-critical from more severe"));
        genericType
                .add(new Profile(7, 5, 255, SENSORCLASS.DISCRETE, "Severity State", "Transition to Critical from Non-recoverable"));
        genericType.add(new Profile(7, 6, 255, SENSORCLASS.DISCRETE, "Severity State", "Transition to Non-recoverable"));
        genericType.add(new Profile(7, 7, 255, SENSORCLASS.DISCRETE, "Severity State", "Monitor"));
        genericType.add(new Profile(7, 8, 255, SENSORCLASS.DISCRETE, "Severity State", "Informational"));

        // Reading types 8 and 9 share the label "Availability State" with type 10, but they are
        // two-state codes with only offsets 0 and 1.
        genericType.add(new Profile(8, 0, 255, SENSORCLASS.DIGITAL, "Availability State", "Device Absent"));
        genericType.add(new Profile(8, 1, 255, SENSORCLASS.DIGITAL, "Availability State", "Device Present"));

        genericType.add(new Profile(9, 0, 255, SENSORCLASS.DIGITAL, "Availability State", "Device Disabled"));
        genericType.add(new Profile(9, 1, 255, SENSORCLASS.DIGITAL, "Availability State", "Device Enabled"));

        // Reading type 10 covers offsets 0 to 8. Because the type label repeats across codes 8 to
        // 10, only the code and offset tell these rows apart.
        genericType.add(new Profile(10, 0, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to Running"));
        genericType.add(new Profile(10, 1, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to In Test"));
        genericType.add(new Profile(10, 2, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to Power Off"));
        genericType.add(new Profile(10, 3, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to On Line"));
        genericType.add(new Profile(10, 4, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to Off Line"));
        genericType.add(new Profile(10, 5, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to Off Duty"));
        genericType.add(new Profile(10, 6, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to Degraded"));
        genericType.add(new Profile(10, 7, 255, SENSORCLASS.DISCRETE, "Availability State", "Transition to Power Save"));
        genericType.add(new Profile(10, 8, 255, SENSORCLASS.DISCRETE, "Availability State", "Install Error"));

        // Reading type 11 uses offsets 0 to 7. In checkSdrError every valid bit position from 0 to
        // 7 has text, and bits 8 to 15 add nothing.
        genericType.add(new Profile(11, 0, 255, SENSORCLASS.DISCRETE, "Redundancy State", "Fully Redundant"));
        genericType.add(new Profile(11, 1, 255, SENSORCLASS.DISCRETE, "Redundancy State", "Redundancy Lost"));
        genericType.add(new Profile(11, 2, 255, SENSORCLASS.DISCRETE, "Redundancy State", "Redundancy Degraded"));
        genericType.add(new Profile(11, 3, 255, SENSORCLASS.DISCRETE, "Redundancy State",
                "Non-Redundant: Sufficient from Redundant"));
        genericType.add(new Profile(11, 4, 255, SENSORCLASS.DISCRETE, "Redundancy State",
                "Non-Redundant: Sufficient from Insufficient"));
        genericType.add(new Profile(11, 5, 255, SENSORCLASS.DISCRETE, "Redundancy State",
                "Non-Redundant: Insufficient Resources"));
        genericType.add(new Profile(11, 6, 255, SENSORCLASS.DISCRETE, "Redundancy State",
                "Redundancy Degraded from Fully Redundant"));
        genericType.add(new Profile(11, 7, 255, SENSORCLASS.DISCRETE, "Redundancy State",
                "Redundancy Degraded from Non-Redundant"));

        // Reading type 12 is the last accepted generic code; its four offsets end the genericType
        // rows. validateReadingTypeCode rejects 13 and above before any search starts.
        genericType.add(new Profile(12, 0, 255, SENSORCLASS.DISCRETE, "ACPI Device Power State", "D0 Power State"));
        genericType.add(new Profile(12, 1, 255, SENSORCLASS.DISCRETE, "ACPI Device Power State", "D1 Power State"));
        genericType.add(new Profile(12, 2, 255, SENSORCLASS.DISCRETE, "ACPI Device Power State", "D2 Power State"));
        genericType.add(new Profile(12, 3, 255, SENSORCLASS.DISCRETE, "ACPI Device Power State", "D3 Power State"));

        // Sensor-specific type codes
        sensorSpecificType.add(new Profile(0, 0, 255, SENSORCLASS.DISCRETE, "Reserved", null));
        // Sensor types 1 to 4 each have a single offset-0 row with a null description.
        // getDescription(111, 1, 0) therefore returns null, just as an unknown pair would, and any
        // other offset for these types also gives null.
        sensorSpecificType.add(new Profile(1, 0, 255, SENSORCLASS.DISCRETE, "Temperature", null));
        sensorSpecificType.add(new Profile(2, 0, 255, SENSORCLASS.DISCRETE, "Voltage", null));
        sensorSpecificType.add(new Profile(3, 0, 255, SENSORCLASS.DISCRETE, "Current", null));
        sensorSpecificType.add(new Profile(4, 0, 255, SENSORCLASS.DISCRETE, "Fan", null));
        // Sensor type 5 uses offsets 0 to 6. It is the first sensor-specific code whose rows carry
        // text, since codes 0 to 4 hold only null descriptions.
        sensorSpecificType.add(new Profile(5, 0, 255, SENSORCLASS.DISCRETE, "Physical Security", "General Chassis intrusion"));
        sensorSpecificType.add(new Profile(5, 1, 255, SENSORCLASS.DISCRETE, "Physical Security", "Drive Bay intrusion"));
        sensorSpecificType.add(new Profile(5, 2, 255, SENSORCLASS.DISCRETE, "Physical Security", "I/O Card area intrusion"));
        sensorSpecificType.add(new Profile(5, 3, 255, SENSORCLASS.DISCRETE, "Physical Security", "Processor area intrusion"));
        sensorSpecificType.add(new Profile(5, 4, 255, SENSORCLASS.DISCRETE, "Physical Security", "System unplugged from LAN"));
        sensorSpecificType.add(new Profile(5, 5, 255, SENSORCLASS.DISCRETE, "Physical Security", "Unauthorized dock"));
        sensorSpecificType.add(new Profile(5, 6, 255, SENSORCLASS.DISCRETE, "Physical Security", "FAN area intrusion"));

        // Sensor type 6 uses offsets 0 to 5, so a status bit of 6 or higher adds nothing for this
        // type.
        sensorSpecificType.add(new Profile(6, 0, 255, SENSORCLASS.DISCRETE, "Platform Security",
                "Front Panel Lockout violation attempted"));
        sensorSpecificType.add(new Profile(6, 1, 255, SENSORCLASS.DISCRETE, "Platform Security",
                "Pre-boot password violation - user password"));
        sensorSpecificType.add(new Profile(6, 2, 255, SENSORCLASS.DISCRETE, "Platform Security",
                "Pre-boot password violation - setup password"));
        sensorSpecificType.add(new Profile(6, 3, 255, SENSORCLASS.DISCRETE, "Platform Security",
                "Pre-boot password violation - network boot password"));
        sensorSpecificType.add(new Profile(6, 4, 255, SENSORCLASS.DISCRETE, "Platform Security",
                "Other pre-boot password violation"));
        sensorSpecificType.add(new Profile(6, 5, 255, SENSORCLASS.DISCRETE, "Platform Security",
                "Out-of-band access password violation"));

        // Sensor type 7, which fromInt maps to PROCESSOR, uses offsets 0 to 12. In checkSdrError,
        // status bits 13 to 15 produce no text for this type.
        sensorSpecificType.add(new Profile(7, 0, 255, SENSORCLASS.DISCRETE, "Processor", "IERR"));
        sensorSpecificType.add(new Profile(7, 1, 255, SENSORCLASS.DISCRETE, "Processor", "Thermal Trip"));
        sensorSpecificType.add(new Profile(7, 2, 255, SENSORCLASS.DISCRETE, "Processor", "FRB1/BIST failure"));
        sensorSpecificType.add(new Profile(7, 3, 255, SENSORCLASS.DISCRETE, "Processor", "FRB2/Hang in POST failure"));
        sensorSpecificType.add(new Profile(7, 4, 255, SENSORCLASS.DISCRETE, "Processor", "FRB3/Processor startup/init failure"));
        sensorSpecificType.add(new Profile(7, 5, 255, SENSORCLASS.DISCRETE, "Processor", "Configuration Error"));
        sensorSpecificType.add(new Profile(7, 6, 255, SENSORCLASS.DISCRETE, "Processor", "SM BIOS Uncorrectable CPU-complex Error"));
        sensorSpecificType.add(new Profile(7, 7, 255, SENSORCLASS.DISCRETE, "Processor", "Presence detected"));
        sensorSpecificType.add(new Profile(7, 8, 255, SENSORCLASS.DISCRETE, "Processor", "Disabled"));
        sensorSpecificType.add(new Profile(7, 9, 255, SENSORCLASS.DISCRETE, "Processor", "Terminator presence detected"));
        sensorSpecificType.add(new Profile(7, 10, 255, SENSORCLASS.DISCRETE, "Processor", "Throttled"));
        sensorSpecificType.add(new Profile(7, 11, 255, SENSORCLASS.DISCRETE, "Processor", "Uncorrectable machine check exception"));
        sensorSpecificType.add(new Profile(7, 12, 255, SENSORCLASS.DISCRETE, "Processor", "Correctable machine check error"));

        // Sensor type 8, which fromInt maps to POWER_SUPPLY, uses offsets 0 to 6.
        sensorSpecificType.add(new Profile(8, 0, 255, SENSORCLASS.DISCRETE, "Power Supply", "Presence detected"));
        sensorSpecificType.add(new Profile(8, 1, 255, SENSORCLASS.DISCRETE, "Power Supply", "Failure detected"));
        sensorSpecificType.add(new Profile(8, 2, 255, SENSORCLASS.DISCRETE, "Power Supply", "Predictive failure"));
        sensorSpecificType.add(new Profile(8, 3, 255, SENSORCLASS.DISCRETE, "Power Supply", "Power Supply AC lost"));
        sensorSpecificType.add(new Profile(8, 4, 255, SENSORCLASS.DISCRETE, "Power Supply", "AC lost or out-of-range"));
        sensorSpecificType.add(new Profile(8, 5, 255, SENSORCLASS.DISCRETE, "Power Supply", "AC out-of-range, but present"));
        // The offset 6 rows that follow differ only in data, first 0 to 4 and then 255.
        // getDescription(111, 8, 6) matches the first of them and returns "Config Error: Vendor
        // Mismatch".
        sensorSpecificType.add(new Profile(8, 6, 0, SENSORCLASS.DISCRETE, "Power Supply", "Config Error: Vendor Mismatch"));
        sensorSpecificType.add(new Profile(8, 6, 1, SENSORCLASS.DISCRETE, "Power Supply", "Config Error: Revision Mismatch"));
        sensorSpecificType.add(new Profile(8, 6, 2, SENSORCLASS.DISCRETE, "Power Supply", "Config Error: Processor Missing"));
        sensorSpecificType.add(new Profile(8, 6, 3, SENSORCLASS.DISCRETE, "Power Supply",
                "Config Error: Power Supply Rating Mismatch"));
        sensorSpecificType.add(new Profile(8, 6, 4, SENSORCLASS.DISCRETE, "Power Supply", "Config Error: Voltage Rating Mismatch"));
        sensorSpecificType.add(new Profile(8, 6, 255, SENSORCLASS.DISCRETE, "Power Supply", "Config Error"));
        sensorSpecificType.add(new Profile(8, 6, 255, SENSORCLASS.DISCRETE, "Power Supply", "Power Supply Inactive"));

        // Sensor type 9 uses offsets 0 to 7. fromInt maps 9 to POWER_SUPPLY, the same as 8.
        sensorSpecificType.add(new Profile(9, 0, 255, SENSORCLASS.DISCRETE, "Power Unit", "Power off/down"));
        sensorSpecificType.add(new Profile(9, 1, 255, SENSORCLASS.DISCRETE, "Power Unit", "Power cycle"));
        sensorSpecificType.add(new Profile(9, 2, 255, SENSORCLASS.DISCRETE, "Power Unit", "240VA power down"));
        sensorSpecificType.add(new Profile(9, 3, 255, SENSORCLASS.DISCRETE, "Power Unit", "Interlock power down"));
        sensorSpecificType.add(new Profile(9, 4, 255, SENSORCLASS.DISCRETE, "Power Unit", "AC lost"));
        sensorSpecificType.add(new Profile(9, 5, 255, SENSORCLASS.DISCRETE, "Power Unit", "Soft-power control failure"));
        sensorSpecificType.add(new Profile(9, 6, 255, SENSORCLASS.DISCRETE, "Power Unit", "Failure detected"));
        sensorSpecificType.add(new Profile(9, 7, 255, SENSORCLASS.DISCRETE, "Power Unit", "Predictive failure"));
        // Sensor types 10 and 11 carry only a null-description offset-0 row, like types 1 to 4.
        // fromInt maps 10 (0x0A) to FAN.
        sensorSpecificType.add(new Profile(10, 0, 255, SENSORCLASS.DISCRETE, "Cooling Device", null));
        sensorSpecificType.add(new Profile(11, 0, 255, SENSORCLASS.DISCRETE, "Other Units-based Sensor", null));

        // Sensor type 12, which fromInt maps to MEMORY, uses offsets 0 to 10.
        sensorSpecificType.add(new Profile(12, 0, 255, SENSORCLASS.DISCRETE, "Memory", "Correctable ECC"));
        sensorSpecificType.add(new Profile(12, 1, 255, SENSORCLASS.DISCRETE, "Memory", "Uncorrectable ECC"));
        sensorSpecificType.add(new Profile(12, 2, 255, SENSORCLASS.DISCRETE, "Memory", "Parity"));
        sensorSpecificType.add(new Profile(12, 3, 255, SENSORCLASS.DISCRETE, "Memory", "Memory Scrub Failed"));
        sensorSpecificType.add(new Profile(12, 4, 255, SENSORCLASS.DISCRETE, "Memory", "Memory Device Disabled"));
        sensorSpecificType.add(new Profile(12, 5, 255, SENSORCLASS.DISCRETE, "Memory", "Correctable ECC logging limit reached"));
        sensorSpecificType.add(new Profile(12, 6, 255, SENSORCLASS.DISCRETE, "Memory", "Presence Detected"));
        sensorSpecificType.add(new Profile(12, 7, 255, SENSORCLASS.DISCRETE, "Memory", "Configuration Error"));
        sensorSpecificType.add(new Profile(12, 8, 255, SENSORCLASS.DISCRETE, "Memory", "Spare"));
        sensorSpecificType.add(new Profile(12, 9, 255, SENSORCLASS.DISCRETE, "Memory", "Throttled"));
        sensorSpecificType.add(new Profile(12, 10, 255, SENSORCLASS.DISCRETE, "Memory", "Critical Overtemperature"));

        // Sensor type 13, which fromInt maps to STORAGE, uses offsets 0 to 8.
        sensorSpecificType.add(new Profile(13, 0, 255, SENSORCLASS.DISCRETE, "Drive Slot", "Drive Present"));
        sensorSpecificType.add(new Profile(13, 1, 255, SENSORCLASS.DISCRETE, "Drive Slot", "Drive Fault"));
        sensorSpecificType.add(new Profile(13, 2, 255, SENSORCLASS.DISCRETE, "Drive Slot", "Predictive Failure"));
        sensorSpecificType.add(new Profile(13, 3, 255, SENSORCLASS.DISCRETE, "Drive Slot", "Hot Spare"));
        sensorSpecificType.add(new Profile(13, 4, 255, SENSORCLASS.DISCRETE, "Drive Slot", "Parity Check In Progress"));
        sensorSpecificType.add(new Profile(13, 5, 255, SENSORCLASS.DISCRETE, "Drive Slot", "In Critical Array"));
        sensorSpecificType.add(new Profile(13, 6, 255, SENSORCLASS.DISCRETE, "Drive Slot", "In Failed Array"));
        sensorSpecificType.add(new Profile(13, 7, 255, SENSORCLASS.DISCRETE, "Drive Slot", "Rebuild In Progress"));
        sensorSpecificType.add(new Profile(13, 8, 255, SENSORCLASS.DISCRETE, "Drive Slot", "Rebuild Aborted"));

        // Sensor type 14 has only a null-description row, so every lookup for it returns null.
        sensorSpecificType.add(new Profile(14, 0, 255, SENSORCLASS.DISCRETE, "POST Memory Resize", null));
        // Sensor type 15 splits by offset into an error group (offset 0), a hang group (offset 1)
        // and a progress group (offset 2). Each group has numbered data values and a closing 255
        // row. Because data is not compared, getDescription(111, 15, 0) returns "Unspecified", the
        // first offset-0 row.
        sensorSpecificType.add(new Profile(15, 0, 0, SENSORCLASS.DISCRETE, "System Firmware Error", "Unspecified"));
        sensorSpecificType.add(new Profile(15, 0, 1, SENSORCLASS.DISCRETE, "System Firmware Error", "No system memory installed"));
        sensorSpecificType.add(new Profile(15, 0, 2, SENSORCLASS.DISCRETE, "System Firmware Error", "No usable system memory"));
        sensorSpecificType.add(new Profile(15, 0, 3, SENSORCLASS.DISCRETE, "System Firmware Error",
                "Unrecoverable IDE device failure"));
        sensorSpecificType.add(new Profile(15, 0, 4, SENSORCLASS.DISCRETE, "System Firmware Error",
                "Unrecoverable system-board failure"));
        sensorSpecificType.add(new Profile(15, 0, 5, SENSORCLASS.DISCRETE, "System Firmware Error",
                "Unrecoverable diskette failure"));
        sensorSpecificType.add(new Profile(15, 0, 6, SENSORCLASS.DISCRETE, "System Firmware Error",
                "Unrecoverable hard-disk controller failure"));
        sensorSpecificType.add(new Profile(15, 0, 7, SENSORCLASS.DISCRETE, "System Firmware Error",
                "Unrecoverable PS/2 or USB keyboard failure"));
        sensorSpecificType.add(new Profile(15, 0, 8, SENSORCLASS.DISCRETE, "System Firmware Error",
                "Removable boot media not found"));
        sensorSpecificType.add(new Profile(15, 0, 9, SENSORCLASS.DISCRETE, "System Firmware Error",
                "Unrecoverable video controller failure"));
        sensorSpecificType.add(new Profile(15, 0, 10, SENSORCLASS.DISCRETE, "System Firmware Error",
                "No video device selected"));
        sensorSpecificType.add(new Profile(15, 0, 11, SENSORCLASS.DISCRETE, "System Firmware Error",
                "BIOS corruption detected"));
        sensorSpecificType.add(new Profile(15, 0, 12, SENSORCLASS.DISCRETE, "System Firmware Error", "CPU voltage mismatch"));
        sensorSpecificType.add(new Profile(15, 0, 13, SENSORCLASS.DISCRETE, "System Firmware Error",
                "CPU speed mismatch failure"));
        sensorSpecificType.add(new Profile(15, 0, 255, SENSORCLASS.DISCRETE, "System Firmware Error", "Unknown Error"));
        // The offset 1 rows carry data 0 to 25 and then 255. A lookup for (15, 1) stops at the
        // data-0 row and returns "Unspecified".
        sensorSpecificType.add(new Profile(15, 1, 0, SENSORCLASS.DISCRETE, "System Firmware Hang", "Unspecified"));
        sensorSpecificType.add(new Profile(15, 1, 1, SENSORCLASS.DISCRETE, "System Firmware Hang", "Memory initialization"));
        sensorSpecificType.add(new Profile(15, 1, 2, SENSORCLASS.DISCRETE, "System Firmware Hang", "Hard-disk initialization"));
        sensorSpecificType.add(new Profile(15, 1, 3, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Secondary CPU Initialization"));
        sensorSpecificType.add(new Profile(15, 1, 4, SENSORCLASS.DISCRETE, "System Firmware Hang", "User authentication"));
        sensorSpecificType.add(new Profile(15, 1, 5, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "User-initiated system setup"));
        sensorSpecificType.add(new Profile(15, 1, 6, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "USB resource configuration"));
        sensorSpecificType.add(new Profile(15, 1, 7, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "PCI resource configuration"));
        sensorSpecificType.add(new Profile(15, 1, 8, SENSORCLASS.DISCRETE, "System Firmware Hang", "Option ROM initialization"));
        sensorSpecificType.add(new Profile(15, 1, 9, SENSORCLASS.DISCRETE, "System Firmware Hang", "Video initialization"));
        sensorSpecificType.add(new Profile(15, 1, 10, SENSORCLASS.DISCRETE, "System Firmware Hang", "Cache initialization"));
        sensorSpecificType.add(new Profile(15, 1, 11, SENSORCLASS.DISCRETE, "System Firmware Hang", "SMBus initialization"));
        sensorSpecificType.add(new Profile(15, 1, 12, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Keyboard controller initialization"));
        sensorSpecificType.add(new Profile(15, 1, 13, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Management controller initialization"));
        sensorSpecificType.add(new Profile(15, 1, 14, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Docking station attachment"));
        sensorSpecificType.add(new Profile(15, 1, 15, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Enabling docking station"));
        sensorSpecificType.add(new Profile(15, 1, 16, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Docking station ejection"));
        sensorSpecificType.add(new Profile(15, 1, 17, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Disabling docking station"));
        sensorSpecificType.add(new Profile(15, 1, 18, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Calling operating system wake-up vector"));
        sensorSpecificType.add(new Profile(15, 1, 19, SENSORCLASS.DISCRETE, "System Firmware Hang", "System boot initiated"));
        sensorSpecificType.add(new Profile(15, 1, 20, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Motherboard initialization"));
        sensorSpecificType.add(new Profile(15, 1, 21, SENSORCLASS.DISCRETE, "System Firmware Hang", "reserved"));
        sensorSpecificType.add(new Profile(15, 1, 22, SENSORCLASS.DISCRETE, "System Firmware Hang", "Floppy initialization"));
        sensorSpecificType.add(new Profile(15, 1, 23, SENSORCLASS.DISCRETE, "System Firmware Hang", "Keyboard test"));
        sensorSpecificType.add(new Profile(15, 1, 24, SENSORCLASS.DISCRETE, "System Firmware Hang", "Pointing device test"));
        sensorSpecificType.add(new Profile(15, 1, 25, SENSORCLASS.DISCRETE, "System Firmware Hang",
                "Primary CPU initialization"));
        sensorSpecificType.add(new Profile(15, 1, 255, SENSORCLASS.DISCRETE, "System Firmware Hang", "Unknown Hang"));

        // Offset 2 repeats the data range and texts of offset 1 under the "System Firmware
        // Progress" label, and (15, 2) likewise resolves to its data-0 row.
        sensorSpecificType.add(new Profile(15, 2, 0, SENSORCLASS.DISCRETE, "System Firmware Progress", "Unspecified"));
        sensorSpecificType.add(new Profile(15, 2, 1, SENSORCLASS.DISCRETE, "System Firmware Progress", "Memory initialization"));
        sensorSpecificType.add(new Profile(15, 2, 2, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Hard-disk initialization"));
        sensorSpecificType.add(new Profile(15, 2, 3, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Secondary CPU Initialization"));
        sensorSpecificType
                .add(new Profile(15, 2, 4, SENSORCLASS.DISCRETE, "System Firmware Progress", "User authentication"));
        sensorSpecificType.add(new Profile(15, 2, 5, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "User-initiated system setup"));
        sensorSpecificType.add(new Profile(15, 2, 6, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "USB resource configuration"));
        sensorSpecificType.add(new Profile(15, 2, 7, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "PCI resource configuration"));
        sensorSpecificType.add(new Profile(15, 2, 8, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Option ROM initialization"));
        sensorSpecificType.add(new Profile(15, 2, 9, SENSORCLASS.DISCRETE, "System Firmware Progress", "Video initialization"));
        sensorSpecificType.add(new Profile(15, 2, 10, SENSORCLASS.DISCRETE, "System Firmware Progress", "Cache initialization"));
        sensorSpecificType.add(new Profile(15, 2, 11, SENSORCLASS.DISCRETE, "System Firmware Progress", "SMBus initialization"));
        sensorSpecificType.add(new Profile(15, 2, 12, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Keyboard controller initialization"));
        sensorSpecificType.add(new Profile(15, 2, 13, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Management controller initialization"));
        sensorSpecificType.add(new Profile(15, 2, 14, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Docking station attachment"));
        sensorSpecificType.add(new Profile(15, 2, 15, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Enabling docking station"));
        sensorSpecificType.add(new Profile(15, 2, 16, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Docking station ejection"));
        sensorSpecificType.add(new Profile(15, 2, 17, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Disabling docking station"));
        sensorSpecificType.add(new Profile(15, 2, 18, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Calling operating system wake-up vector"));
        sensorSpecificType.add(new Profile(15, 2, 19, SENSORCLASS.DISCRETE, "System Firmware Progress", "System boot initiated"));
        sensorSpecificType.add(new Profile(15, 2, 20, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Motherboard initialization"));
        sensorSpecificType.add(new Profile(15, 2, 21, SENSORCLASS.DISCRETE, "System Firmware Progress", "reserved"));
        sensorSpecificType.add(new Profile(15, 2, 22, SENSORCLASS.DISCRETE, "System Firmware Progress", "Floppy initialization"));
        sensorSpecificType.add(new Profile(15, 2, 23, SENSORCLASS.DISCRETE, "System Firmware Progress", "Keyboard test"));
        sensorSpecificType.add(new Profile(15, 2, 24, SENSORCLASS.DISCRETE, "System Firmware Progress", "Pointing device test"));
        sensorSpecificType.add(new Profile(15, 2, 25, SENSORCLASS.DISCRETE, "System Firmware Progress",
                "Primary CPU initialization"));
        sensorSpecificType.add(new Profile(15, 2, 255, SENSORCLASS.DISCRETE, "System Firmware Progress", "Unknown Progress"));

        // Sensor type 16 uses offsets 0 to 5.
        sensorSpecificType.add(new Profile(16, 0, 255, SENSORCLASS.DISCRETE, "Event Logging Disabled",
                "Correctable memory error logging disabled"));
        sensorSpecificType.add(new Profile(16, 1, 255, SENSORCLASS.DISCRETE, "Event Logging Disabled", "Event logging disabled"));
        sensorSpecificType.add(new Profile(16, 2, 255, SENSORCLASS.DISCRETE, "Event Logging Disabled", "Log area reset/cleared"));
        sensorSpecificType.add(new Profile(16, 3, 255, SENSORCLASS.DISCRETE, "Event Logging Disabled", "All event logging disabled"));
        sensorSpecificType.add(new Profile(16, 4, 255, SENSORCLASS.DISCRETE, "Event Logging Disabled", "Log full"));
        sensorSpecificType.add(new Profile(16, 5, 255, SENSORCLASS.DISCRETE, "Event Logging Disabled", "Log almost full"));

        // Sensor type 17 uses offsets 0 to 7. fromInt has no case for 17, so
        // getSensorTypeNameByID(17) returns null, while 35 maps to WATCHDOG.
        sensorSpecificType.add(new Profile(17, 0, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "BIOS Reset"));
        sensorSpecificType.add(new Profile(17, 1, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "OS Reset"));
        sensorSpecificType.add(new Profile(17, 2, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "OS Shut Down"));
        sensorSpecificType.add(new Profile(17, 3, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "OS Power Down"));
        sensorSpecificType.add(new Profile(17, 4, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "OS Power Cycle"));
        sensorSpecificType.add(new Profile(17, 5, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "OS NMI/Diag Interrupt"));
        sensorSpecificType.add(new Profile(17, 6, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "OS Expired"));
        sensorSpecificType.add(new Profile(17, 7, 255, SENSORCLASS.DISCRETE, "Watchdog 1", "OS pre-timeout Interrupt"));

        // Sensor type 18 uses offsets 0 to 5.
        sensorSpecificType.add(new Profile(18, 0, 255, SENSORCLASS.DISCRETE, "System Event", "System Reconfigured"));
        sensorSpecificType.add(new Profile(18, 1, 255, SENSORCLASS.DISCRETE, "System Event", "OEM System boot event"));
        sensorSpecificType.add(new Profile(18, 2, 255, SENSORCLASS.DISCRETE, "System Event", "Undetermined system hardware failure"));
        sensorSpecificType.add(new Profile(18, 3, 255, SENSORCLASS.DISCRETE, "System Event", "Entry added to auxiliary log"));
        sensorSpecificType.add(new Profile(18, 4, 255, SENSORCLASS.DISCRETE, "System Event", "PEF Action"));
        sensorSpecificType.add(new Profile(18, 5, 255, SENSORCLASS.DISCRETE, "System Event", "Timestamp Clock Sync"));

        // Sensor type 19 uses offsets 0 to 11, leaving bits 12 to 15 without text.
        sensorSpecificType.add(new Profile(19, 0, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "NMI/Diag Interrupt"));
        sensorSpecificType.add(new Profile(19, 1, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "Bus Timeout"));
        sensorSpecificType.add(new Profile(19, 2, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "I/O Channel check NMI"));
        sensorSpecificType.add(new Profile(19, 3, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "Software NMI"));
        sensorSpecificType.add(new Profile(19, 4, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "PCI PERR"));
        sensorSpecificType.add(new Profile(19, 5, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "PCI SERR"));
        sensorSpecificType.add(new Profile(19, 6, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "EISA failsafe timeout"));
        sensorSpecificType.add(new Profile(19, 7, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "Bus Correctable error"));
        sensorSpecificType.add(new Profile(19, 8, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "Bus Uncorrectable error"));
        sensorSpecificType.add(new Profile(19, 9, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "Fatal NMI"));
        sensorSpecificType.add(new Profile(19, 10, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "Bus Fatal Error"));
        sensorSpecificType.add(new Profile(19, 11, 255, SENSORCLASS.DISCRETE, "Critical Interrupt", "Bus Degraded"));

        // Sensor type 20 uses offsets 0 to 4.
        sensorSpecificType.add(new Profile(20, 0, 255, SENSORCLASS.DISCRETE, "Button", "Power Button pressed"));
        sensorSpecificType.add(new Profile(20, 1, 255, SENSORCLASS.DISCRETE, "Button", "Sleep Button pressed"));
        sensorSpecificType.add(new Profile(20, 2, 255, SENSORCLASS.DISCRETE, "Button", "Reset Button pressed"));
        sensorSpecificType.add(new Profile(20, 3, 255, SENSORCLASS.DISCRETE, "Button", "FRU Latch"));
        sensorSpecificType.add(new Profile(20, 4, 255, SENSORCLASS.DISCRETE, "Button", "FRU Service"));

        // Sensor types 21 to 24, 26 and 28 each have a single null-description row. Type 25 adds
        // an offset-1 row with text, so (25, 1) yields text while (25, 0) yields null; type 27
        // carries text at offsets 0 and 1.
        sensorSpecificType.add(new Profile(21, 0, 255, SENSORCLASS.DISCRETE, "Module/Board", null));
        sensorSpecificType.add(new Profile(22, 0, 255, SENSORCLASS.DISCRETE, "Microcontroller/Coprocessor", null));

        sensorSpecificType.add(new Profile(23, 0, 255, SENSORCLASS.DISCRETE, "Add-in Card", null));
        sensorSpecificType.add(new Profile(24, 0, 255, SENSORCLASS.DISCRETE, "Chassis", null));
        sensorSpecificType.add(new Profile(25, 0, 255, SENSORCLASS.DISCRETE, "Chip Set", null));
        sensorSpecificType.add(new Profile(25, 1, 255, SENSORCLASS.DISCRETE, "Chip Set", "Thermal Trip"));
        sensorSpecificType.add(new Profile(26, 0, 255, SENSORCLASS.DISCRETE, "Other FRU", null));
        sensorSpecificType.add(new Profile(27, 0, 255, SENSORCLASS.DISCRETE, "Cable/Interconnect", "Connected"));
        sensorSpecificType.add(new Profile(27, 1, 255, SENSORCLASS.DISCRETE, "Cable/Interconnect", "Config Error"));
        sensorSpecificType.add(new Profile(28, 0, 255, SENSORCLASS.DISCRETE, "Terminator", null));

        // Sensor type 29 uses offsets 0 to 7.
        sensorSpecificType.add(new Profile(29, 0, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "Initiated by power up"));
        sensorSpecificType.add(new Profile(29, 1, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "Initiated by hard reset"));
        sensorSpecificType.add(new Profile(29, 2, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "Initiated by warm reset"));
        sensorSpecificType.add(new Profile(29, 3, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "User requested PXE boot"));
        sensorSpecificType
                .add(new Profile(29, 4, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "Automatic boot to diagnostic"));
        sensorSpecificType.add(new Profile(29, 5, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "OS initiated hard reset"));
        sensorSpecificType.add(new Profile(29, 6, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "OS initiated warm reset"));
        sensorSpecificType.add(new Profile(29, 7, 255, SENSORCLASS.DISCRETE, "System Boot Initiated", "System Restart"));

        // Sensor type 30 uses offsets 0 to 4.
        sensorSpecificType.add(new Profile(30, 0, 255, SENSORCLASS.DISCRETE, "Boot Error", "No bootable media"));
        sensorSpecificType.add(new Profile(30, 1, 255, SENSORCLASS.DISCRETE, "Boot Error", "Non-bootable disk in drive"));
        sensorSpecificType.add(new Profile(30, 2, 255, SENSORCLASS.DISCRETE, "Boot Error", "PXE server not found"));
        sensorSpecificType.add(new Profile(30, 3, 255, SENSORCLASS.DISCRETE, "Boot Error", "Invalid boot sector"));
        sensorSpecificType.add(new Profile(30, 4, 255, SENSORCLASS.DISCRETE, "Boot Error", "Timeout waiting for selection"));

        // Sensor type 31 uses offsets 0 to 10.
        sensorSpecificType.add(new Profile(31, 0, 255, SENSORCLASS.DISCRETE, "OS Boot", "A: boot completed"));
        sensorSpecificType.add(new Profile(31, 1, 255, SENSORCLASS.DISCRETE, "OS Boot", "C: boot completed"));
        sensorSpecificType.add(new Profile(31, 2, 255, SENSORCLASS.DISCRETE, "OS Boot", "PXE boot completed"));
        sensorSpecificType.add(new Profile(31, 3, 255, SENSORCLASS.DISCRETE, "OS Boot", "Diagnostic boot completed"));
        sensorSpecificType.add(new Profile(31, 4, 255, SENSORCLASS.DISCRETE, "OS Boot", "CD-ROM boot completed"));
        sensorSpecificType.add(new Profile(31, 5, 255, SENSORCLASS.DISCRETE, "OS Boot", "ROM boot completed"));
        sensorSpecificType
                .add(new Profile(31, 6, 255, SENSORCLASS.DISCRETE, "OS Boot", "boot completed - device not specified"));
        sensorSpecificType.add(new Profile(31, 7, 255, SENSORCLASS.DISCRETE, "OS Boot", "Installation started"));
        sensorSpecificType.add(new Profile(31, 8, 255, SENSORCLASS.DISCRETE, "OS Boot", "Installation completed"));
        sensorSpecificType.add(new Profile(31, 9, 255, SENSORCLASS.DISCRETE, "OS Boot", "Installation aborted"));
        sensorSpecificType.add(new Profile(31, 10, 255, SENSORCLASS.DISCRETE, "OS Boot", "Installation failed"));

        // Sensor type 32 uses offsets 0 to 5.
        sensorSpecificType.add(new Profile(32, 0, 255, SENSORCLASS.DISCRETE, "OS Stop/Shutdown", "Error during system startup"));
        sensorSpecificType.add(new Profile(32, 1, 255, SENSORCLASS.DISCRETE, "OS Stop/Shutdown", "Run-time critical stop"));
        sensorSpecificType.add(new Profile(32, 2, 255, SENSORCLASS.DISCRETE, "OS Stop/Shutdown", "OS graceful stop"));
        sensorSpecificType.add(new Profile(32, 3, 255, SENSORCLASS.DISCRETE, "OS Stop/Shutdown", "OS graceful shutdown"));
        sensorSpecificType.add(new Profile(32, 4, 255, SENSORCLASS.DISCRETE, "OS Stop/Shutdown", "PEF initiated soft shutdown"));
        sensorSpecificType.add(new Profile(32, 5, 255, SENSORCLASS.DISCRETE, "OS Stop/Shutdown", "Agent not responding"));

        // Sensor type 33 uses offsets 0 to 9.
        sensorSpecificType.add(new Profile(33, 0, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Fault Status"));
        sensorSpecificType.add(new Profile(33, 1, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Identify Status"));
        sensorSpecificType.add(new Profile(33, 2, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Device Installed"));
        sensorSpecificType.add(new Profile(33, 3, 255, SENSORCLASS.DISCRETE, "Slot/Connector",
                "Ready for Device Installation"));
        sensorSpecificType
                .add(new Profile(33, 4, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Ready for Device Removal"));
        sensorSpecificType.add(new Profile(33, 5, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Slot Power is Off"));
        sensorSpecificType.add(new Profile(33, 6, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Device Removal Request"));
        sensorSpecificType.add(new Profile(33, 7, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Interlock"));
        sensorSpecificType.add(new Profile(33, 8, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Slot is Disabled"));
        sensorSpecificType.add(new Profile(33, 9, 255, SENSORCLASS.DISCRETE, "Slot/Connector", "Spare Device"));

        // Sensor type 34 uses offsets 0 to 12 and then 14.
        sensorSpecificType.add(new Profile(34, 0, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "S0/G0: working"));
        sensorSpecificType.add(new Profile(34, 1, 255, SENSORCLASS.DISCRETE, "System ACPI Power State",
                "S1: sleeping with system hw & processor context maintained"));
        sensorSpecificType.add(new Profile(34, 2, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "S2: sleeping, processor context lost"));
        sensorSpecificType.add(new Profile(34, 3, 255, SENSORCLASS.DISCRETE, "System ACPI Power State",
                "S3: sleeping, processor & hw context lost, memory retained"));
        sensorSpecificType.add(new Profile(34, 4, 255, SENSORCLASS.DISCRETE, "System ACPI Power State",
                "S4: non-volatile sleep/suspend-to-disk"));
        sensorSpecificType.add(new Profile(34, 5, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "S5/G2: soft-off"));
        sensorSpecificType.add(new Profile(34, 6, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "S4/S5: soft-off"));
        sensorSpecificType.add(new Profile(34, 7, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "G3: mechanical off"));
        sensorSpecificType.add(new Profile(34, 8, 255, SENSORCLASS.DISCRETE, "System ACPI Power State",
                "Sleeping in S1/S2/S3 state"));
        sensorSpecificType.add(new Profile(34, 9, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "G1: sleeping"));
        sensorSpecificType.add(new Profile(34, 10, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "S5: entered by override"));
        sensorSpecificType.add(new Profile(34, 11, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "Legacy ON state"));
        sensorSpecificType.add(new Profile(34, 12, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "Legacy OFF state"));
        // No row has offset 13 for sensor type 34, so getDescription(111, 34, 13) returns null
        // while offset 14 returns "Unknown".
        sensorSpecificType.add(new Profile(34, 14, 255, SENSORCLASS.DISCRETE, "System ACPI Power State", "Unknown"));

        // Sensor type 35 (0x23, which fromInt maps to WATCHDOG) uses offsets 0 to 8.
        sensorSpecificType.add(new Profile(35, 0, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "Timer expired"));
        sensorSpecificType.add(new Profile(35, 1, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "Hard reset"));
        sensorSpecificType.add(new Profile(35, 2, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "Power down"));
        sensorSpecificType.add(new Profile(35, 3, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "Power cycle"));
        // Offsets 4 to 7 hold the text "reserved". It is non-empty, so checkSdrError appends it
        // like any other description when one of these bits is set and listed in the rules.
        sensorSpecificType.add(new Profile(35, 4, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "reserved"));
        sensorSpecificType.add(new Profile(35, 5, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "reserved"));
        sensorSpecificType.add(new Profile(35, 6, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "reserved"));
        sensorSpecificType.add(new Profile(35, 7, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "reserved"));
        sensorSpecificType.add(new Profile(35, 8, 255, SENSORCLASS.DISCRETE, "Watchdog 2", "Timer interrupt"));

        // Sensor type 36 uses offsets 0 to 3.
        sensorSpecificType.add(new Profile(36, 0, 255, SENSORCLASS.DISCRETE, "Platform Alert", "Platform generated page"));
        sensorSpecificType.add(new Profile(36, 1, 255, SENSORCLASS.DISCRETE, "Platform Alert", "Platform generated LAN alert"));
        sensorSpecificType.add(new Profile(36, 2, 255, SENSORCLASS.DISCRETE, "Platform Alert", "Platform Event Trap generated"));
        sensorSpecificType.add(new Profile(36, 3, 255, SENSORCLASS.DISCRETE, "Platform Alert",
                "Platform generated SNMP trap, OEM format"));

        // Sensor type 37 uses offsets 0 to 2.
        sensorSpecificType.add(new Profile(37, 0, 255, SENSORCLASS.DISCRETE, "Entity Presence", "Present"));
        sensorSpecificType.add(new Profile(37, 1, 255, SENSORCLASS.DISCRETE, "Entity Presence", "Absent"));
        sensorSpecificType.add(new Profile(37, 2, 255, SENSORCLASS.DISCRETE, "Entity Presence", "Disabled"));

        // Sensor type 38 has only a null-description row.
        sensorSpecificType.add(new Profile(38, 0, 255, SENSORCLASS.DISCRETE, "Monitor ASIC/IC", null));

        // Sensor type 39 uses offsets 0 and 1.
        sensorSpecificType.add(new Profile(39, 0, 255, SENSORCLASS.DISCRETE, "LAN", "Heartbeat Lost"));
        sensorSpecificType.add(new Profile(39, 1, 255, SENSORCLASS.DISCRETE, "LAN", "Heartbeat"));

        // Sensor type 40 uses offsets 0 to 5.
        sensorSpecificType.add(new Profile(40, 0, 255, SENSORCLASS.DISCRETE, "Management Subsystem Health",
                "Sensor access degraded or unavailable"));
        sensorSpecificType.add(new Profile(40, 1, 255, SENSORCLASS.DISCRETE, "Management Subsystem Health",
                "Controller access degraded or unavailable"));
        sensorSpecificType.add(new Profile(40, 2, 255, SENSORCLASS.DISCRETE, "Management Subsystem Health",
                "Management controller off-line"));
        sensorSpecificType.add(new Profile(40, 3, 255, SENSORCLASS.DISCRETE, "Management Subsystem Health",
                "Management controller unavailable"));
        sensorSpecificType.add(new Profile(40, 4, 255, SENSORCLASS.DISCRETE, "Management Subsystem Health", "Sensor failure"));
        sensorSpecificType.add(new Profile(40, 5, 255, SENSORCLASS.DISCRETE, "Management Subsystem Health", "FRU failure"));

        // Sensor type 41 (0x29, which fromInt maps to BATTERY) uses offsets 0 to 2.
        sensorSpecificType.add(new Profile(41, 0, 255, SENSORCLASS.DISCRETE, "Battery", "Low"));
        sensorSpecificType.add(new Profile(41, 1, 255, SENSORCLASS.DISCRETE, "Battery", "Failed"));
        sensorSpecificType.add(new Profile(41, 2, 255, SENSORCLASS.DISCRETE, "Battery", "Presence Detected"));

        // Sensor type 43 follows 41 directly, so getDescription(111, 42, offset) finds no row and
        // returns null. Offsets 1 and 7 each have data variants 0 to 23. A lookup for (43, 1)
        // returns the data-0 text "Firmware or software change detected", and (43, 7) returns
        // "Firmware or software change success".
        sensorSpecificType.add(new Profile(43, 0, 255, SENSORCLASS.DISCRETE, "Version Change", "Hardware change detected"));
        sensorSpecificType.add(new Profile(43, 1, 0, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected"));
        sensorSpecificType.add(new Profile(43, 1, 1, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl Dev Id"));
        sensorSpecificType.add(new Profile(43, 1, 2, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl Firm Rev"));
        sensorSpecificType.add(new Profile(43, 1, 3, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl Dev Rev"));
        sensorSpecificType.add(new Profile(43, 1, 4, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl Manuf Id"));
        sensorSpecificType.add(new Profile(43, 1, 5, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl IPMI Vers"));
        sensorSpecificType.add(new Profile(43, 1, 6, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl Aux Firm Id"));
        sensorSpecificType.add(new Profile(43, 1, 7, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl Firm Boot Block"));
        sensorSpecificType.add(new Profile(43, 1, 8, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt Ctrl Other"));
        sensorSpecificType.add(new Profile(43, 1, 9, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, BIOS/EFI change"));
        sensorSpecificType.add(new Profile(43, 1, 10, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, SMBIOS change"));
        sensorSpecificType.add(new Profile(43, 1, 11, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, O/S change"));
        sensorSpecificType.add(new Profile(43, 1, 12, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, O/S loader change"));
        sensorSpecificType.add(new Profile(43, 1, 13, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Service Diag change"));
        sensorSpecificType.add(new Profile(43, 1, 14, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt SW agent change"));
        sensorSpecificType.add(new Profile(43, 1, 15, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt SW App change"));
        sensorSpecificType.add(new Profile(43, 1, 16, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Mngmt SW Middle"));
        sensorSpecificType.add(new Profile(43, 1, 17, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, Prog HW Change (FPGA)"));
        sensorSpecificType.add(new Profile(43, 1, 18, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, board/FRU module change"));
        sensorSpecificType.add(new Profile(43, 1, 19, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, board/FRU component change"));
        sensorSpecificType.add(new Profile(43, 1, 20, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, board/FRU replace equ ver"));
        sensorSpecificType.add(new Profile(43, 1, 21, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, board/FRU replace new ver"));
        sensorSpecificType.add(new Profile(43, 1, 22, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, board/FRU replace old ver"));
        sensorSpecificType.add(new Profile(43, 1, 23, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change detected, board/FRU HW conf change"));
        sensorSpecificType.add(new Profile(43, 2, 255, SENSORCLASS.DISCRETE, "Version Change",
                "Hardware incompatibility detected"));
        sensorSpecificType.add(new Profile(43, 3, 255, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software incompatibility detected"));
        sensorSpecificType
                .add(new Profile(43, 4, 255, SENSORCLASS.DISCRETE, "Version Change", "Invalid or unsupported hardware version"));
        sensorSpecificType.add(new Profile(43, 5, 255, SENSORCLASS.DISCRETE, "Version Change",
                "Invalid or unsupported firmware or software version"));
        sensorSpecificType.add(new Profile(43, 6, 255, SENSORCLASS.DISCRETE, "Version Change", "Hardware change success"));
        sensorSpecificType.add(new Profile(43, 7, 0, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success"));
        sensorSpecificType.add(new Profile(43, 7, 1, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl Dev Id"));
        sensorSpecificType.add(new Profile(43, 7, 2, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl Firm Rev"));
        sensorSpecificType.add(new Profile(43, 7, 3, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl Dev Rev"));
        sensorSpecificType.add(new Profile(43, 7, 4, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl Manuf Id"));
        sensorSpecificType.add(new Profile(43, 7, 5, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl IPMI Vers"));
        sensorSpecificType.add(new Profile(43, 7, 6, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl Aux Firm Id"));
        sensorSpecificType.add(new Profile(43, 7, 7, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl Firm Boot Block"));
        sensorSpecificType.add(new Profile(43, 7, 8, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt Ctrl Other"));
        sensorSpecificType.add(new Profile(43, 7, 9, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, BIOS/EFI change"));
        sensorSpecificType.add(new Profile(43, 7, 10, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, SMBIOS change"));
        sensorSpecificType.add(new Profile(43, 7, 11, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, O/S change"));
        sensorSpecificType.add(new Profile(43, 7, 12, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, O/S loader change"));
        sensorSpecificType.add(new Profile(43, 7, 13, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Service Diag change"));
        sensorSpecificType.add(new Profile(43, 7, 14, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt SW agent change"));
        sensorSpecificType.add(new Profile(43, 7, 15, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt SW App change"));
        sensorSpecificType.add(new Profile(43, 7, 16, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Mngmt SW Middle"));
        sensorSpecificType.add(new Profile(43, 7, 17, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, Prog HW Change (FPGA)"));
        sensorSpecificType.add(new Profile(43, 7, 18, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, board/FRU module change"));
        sensorSpecificType.add(new Profile(43, 7, 19, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, board/FRU component change"));
        sensorSpecificType.add(new Profile(43, 7, 20, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, board/FRU replace equ ver"));
        sensorSpecificType.add(new Profile(43, 7, 21, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, board/FRU replace new ver"));
        sensorSpecificType.add(new Profile(43, 7, 22, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, board/FRU replace old ver"));
        sensorSpecificType.add(new Profile(43, 7, 23, SENSORCLASS.DISCRETE, "Version Change",
                "Firmware or software change success, board/FRU HW conf change"));

        // Sensor type 44 uses offsets 0 to 7.
        sensorSpecificType.add(new Profile(44, 0, 255, SENSORCLASS.DISCRETE, "FRU State", "Not Installed"));
        sensorSpecificType.add(new Profile(44, 1, 255, SENSORCLASS.DISCRETE, "FRU State", "Inactive"));
        sensorSpecificType.add(new Profile(44, 2, 255, SENSORCLASS.DISCRETE, "FRU State", "Activation Requested"));
        sensorSpecificType.add(new Profile(44, 3, 255, SENSORCLASS.DISCRETE, "FRU State", "Activation in Progress"));
        sensorSpecificType.add(new Profile(44, 4, 255, SENSORCLASS.DISCRETE, "FRU State", "Active"));
        sensorSpecificType.add(new Profile(44, 5, 255, SENSORCLASS.DISCRETE, "FRU State", "Deactivation Requested"));
        sensorSpecificType.add(new Profile(44, 6, 255, SENSORCLASS.DISCRETE, "FRU State", "Deactivation in Progress"));
        sensorSpecificType.add(new Profile(44, 7, 255, SENSORCLASS.DISCRETE, "FRU State", "Communication lost"));

        // Sensor types 240 to 242 jump past 44. fromInt maps none of them, so
        // getSensorTypeNameByID returns null for these codes even though descriptions exist for
        // them.
        sensorSpecificType.add(new Profile(240, 0, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M0"));
        sensorSpecificType.add(new Profile(240, 1, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M1"));
        sensorSpecificType.add(new Profile(240, 2, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M2"));
        sensorSpecificType.add(new Profile(240, 3, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M3"));
        sensorSpecificType.add(new Profile(240, 4, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M4"));
        sensorSpecificType.add(new Profile(240, 5, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M5"));
        sensorSpecificType.add(new Profile(240, 6, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M6"));
        sensorSpecificType.add(new Profile(240, 7, 255, SENSORCLASS.DISCRETE, "FRU Hot Swap", "Transition to M7"));

        // Sensor type 241 uses offsets 0 to 3.
        sensorSpecificType.add(new Profile(241, 0, 255, SENSORCLASS.DISCRETE, "IPMB-0 Status",
                "IPMB-A disabled, IPMB-B disabled"));
        sensorSpecificType.add(new Profile(241, 1, 255, SENSORCLASS.DISCRETE, "IPMB-0 Status",
                "IPMB-A enabled, IPMB-B disabled"));
        sensorSpecificType.add(new Profile(241, 2, 255, SENSORCLASS.DISCRETE, "IPMB-0 Status",
                "IPMB-A disabled, IPMB-B enabled"));
        sensorSpecificType.add(new Profile(241, 3, 255, SENSORCLASS.DISCRETE, "IPMB-0 Status",
                "IPMB-A enabled, IPMP-B enabled"));

        // Sensor type 242 uses offsets 0 to 2; these are the last rows added to
        // sensorSpecificType.
        sensorSpecificType.add(new Profile(242, 0, 255, SENSORCLASS.DISCRETE, "Module Hot Swap", "Module Handle Closed"));
        sensorSpecificType.add(new Profile(242, 1, 255, SENSORCLASS.DISCRETE, "Module Hot Swap", "Module Handle Opened"));
        sensorSpecificType.add(new Profile(242, 2, 255, SENSORCLASS.DISCRETE, "Module Hot Swap", "Quiesced"));

    };

    /**
     * Get error description when sensor get into one state
     *
     * @param readingTypeCode
     *            - reading Type Code
     * @param sensorTypeCode
     *            - type of sensor
     * @param offset
     *            - offset for reading
     * @return detail state of sensor
     */
    public static String getDescription(int readingTypeCode, int sensorTypeCode, int offset) {
        // A reading type code outside 1 to 12 and other than 111 returns null before any search,
        // the same result as a pair with no row. For example, getDescription(1, 0, 4) searches
        // genericType and returns "at or above upper critical threshold". getDescription(111, 7,
        // 1) searches sensorSpecificType and returns "Thermal Trip", while getDescription(13, 7,
        // 1) returns null at once.
        if (!validateReadingTypeCode(readingTypeCode)) {
            return null;
        }
        // Reading type 111 selects the sensor-specific table, where rows are matched on
        // sensorTypeCode. Every other accepted code is matched on readingTypeCode in genericType,
        // and sensorTypeCode plays no part.
        if (readingTypeCode == SPECIFICREADINGTYPECODE) {
            // Linear scan in insertion order. The first row whose code and offset both match wins,
            // and its description is returned even when it is null.
            for (int i = 0; i < sensorSpecificType.size(); i++) {
                Profile profile = sensorSpecificType.get(i);
                if (profile == null) {
                    continue;
                }
                if (profile.code == sensorTypeCode && profile.offset == offset) {
                    return profile.description;
                }
            }
        } else {
            // The same first-match scan over genericType. Neither branch compares the data field.
            for (int i = 0; i < genericType.size(); i++) {
                Profile profile = genericType.get(i);
                if (profile == null) {
                    continue;
                }
                if (profile.code == readingTypeCode && profile.offset == offset) {
                    return profile.description;
                }
            }
        }

        // Reached when the code was accepted but no row has that code and offset, for example (2,
        // any, 5).
        return null;
    }

    /**
     * Help to check reading type code against the generic event/reading type codes
     *
     * @param readingTypeCode
     *            - reading Type Code defined by IPMI
     * @return true if readingTypeCode reside in [1,12] or equals to 111
     */
    private static boolean validateReadingTypeCode(int readingTypeCode) {
        // The range 1 to 12 is exactly the set of codes present in genericType, so any accepted
        // code has at least one row. An unknown offset can still make getDescription return null.
        if (readingTypeCode >= 1 && readingTypeCode <= 12) {
            return true;
        }
        if (readingTypeCode == SPECIFICREADINGTYPECODE) {
            return true;
        }
        return false;
    }

    /**
     * Maps a sensor type code to the name of a Component constant. The cases correspond to codes
     * in sensorSpecificType; for example, 0x0C is the "Memory" sensor type and 0x0D is "Drive
     * Slot".
     */
    private static String fromInt(int type) {

        switch (type) {
            // 0x01 and 0x02 are the "Temperature" and "Voltage" sensor types in
            // sensorSpecificType.
            case 0x01:
                return Component.TEMPERATURE.name();
            case 0x02:
                return Component.VOLTAGE.name();
            // Both 0x0A ("Cooling Device") and 0x04 ("Fan") map to FAN, so a name cannot be turned
            // back into a single code.
            case 0x0A:
            case 0x04:
                return Component.FAN.name();
            // 0x07 is the "Processor" sensor type, whose rows cover offsets 0 to 12.
            case 0x07:
                return Component.PROCESSOR.name();
            case 0x08:
            // Sensor types 8 ("Power Supply") and 9 ("Power Unit") share POWER_SUPPLY.
            case 0x09:
                return Component.POWER_SUPPLY.name();
            // 0x00, the "Reserved" sensor type in the table, maps to SYSTEM.
            case 0x00:
                return Component.SYSTEM.name();
            case 0x0C:
                return Component.MEMORY.name();
            case 0x0D:
                return Component.STORAGE.name();
            // 0x0029 is 41 and 0x0023 is 35, the "Battery" and "Watchdog 2" sensor types; the
            // leading zeros do not change the value.
            case 0x0029:
                return Component.BATTERY.name();
            case 0x0023:
                return Component.WATCHDOG.name();
            // 0x0100 is 256, larger than any code in sensorSpecificType, so no description lookup
            // pairs with this case.
            case 0x0100:
                return Component.FPGA.name();
            // Any other code yields null rather than an empty string, including sensor types that
            // have table rows, such as 5 or 17.
            default:
                return null;
        }
    }

    /**
     * get sensor type name by sensor code
     *
     * @param sensorTypeId
     *            - type id defined in IPMI
     * @return name according to sensor id
     */
    public static String getSensorTypeNameByID(int sensorTypeId) {
        // Returns null for an unmapped id, whereas getSensorTypeNameByName returns an empty string
        // on failure. Callers that use both must handle both results.
        return fromInt(sensorTypeId);

    }

    /**
     * get sensor type name by sensor name
     *
     * @param sensorTypeName
     *            - name of sensor
     * @return sensor name in DCM
     */
    public static String getSensorTypeNameByName(String sensorTypeName) {
        // The result is the constant's toString(). Both failure paths log the offending name and
        // return an empty string instead of null.
        try {
            // Enum.valueOf throws NullPointerException for a null name, which is handled below. A
            // non-null name that matches no constant throws IllegalArgumentException, which is
            // handled the same way. Matching is case-sensitive.
            return Component.valueOf(sensorTypeName).toString();
        } catch (IllegalArgumentException e) {
            PluginLogger.error("Fail to get sensor type by name: sensor name is " + sensorTypeName);
            return "";
        } catch (NullPointerException e) {
            PluginLogger.error("Fail to get sensor type by name: sensor name is " + sensorTypeName);
            return "";
        }
    }

    /**
     * Names of the rule-map keys accepted by checkSdrError. The key string is resolved with
     * SDRFIELD.valueOf, so only the exact lowercase text "status" is accepted.
     */
    private enum SDRFIELD {
        status
    }

    /**
     * Check that a predefined offset lies within the 16 status bits of a sensor reading
     *
     * @param predefinedOffsetSetting
     *            - the defined unexpected offset
     * @return - true if the offset is in [0,16)
     */
    private static boolean checkOffsetSetting(int predefinedOffsetSetting) {
        // Keeps the shift 1 << i in checkSdrError within bits 0 to 15. Java uses only the low five
        // bits of an int shift count, so without this check i = 32 would test bit 0, i = 31 would
        // give the negative sign bit, and i = -1 would also land on bit 31.
        if (predefinedOffsetSetting >= 0 && predefinedOffsetSetting < 16) {
            return true;
        }
        return false;
    }

    /**
     * Maps a description string, such as the result of checkSdrError, to a health state: an empty
     * string means NORMAL and any other text, even whitespace alone, means ERROR. desc must be
     * non-null, because isEmpty() on null throws NullPointerException; checkSdrError returns a
     * non-null string whenever it returns normally.
     */
    public static String getHealthStateString(String desc) {
        if (desc.isEmpty()) {
            return HEALTHSTATUS.NORMAL.toString();
        } else {
            return HEALTHSTATUS.ERROR.toString();
        }
    }

    /**
     * check whether error exist when sensor with temperature type
     *
     * @param state
     *            - the status bits of the sensor
     * @param mask
     *            - the defined mask
     * @return - detail error information
     */
    public static String checkTemperatureSensorError(int state, int mask) {
        // The masked value is passed as the offset itself, not as a bit position. Because reading
        // type 1 searches genericType, sensor type 0x01 has no effect here. For example, state
        // 0x0F with mask 0x03 gives 3, which returns "at or above upper non-critical threshold";
        // mask 0x0C gives 12, which has no row, so the result is null.
        int bit = state & mask;
        return getDescription(0x01, 0x01, bit);
    }

    /**
     * check by predefined rule list (HashMap<String, List<Integer>> ) to get unexpected event name and description
     *
     * @param sensorName
     *            - name of sensor
     * @param sensorTypeCode
     *            - the defined sensor type code
     * @param readingTypeCode
     *            - the defined reading type code
     * @param status
     *            - the status bits of the sensor
     * @param rules
     *            - the defined HashMap<String, List<Integer>>, key is the sdr field , like "status" in sdr field, and
     *            list<integer> is the predefined unexpected status code
     * @return - detail error information
     */

    public static String checkSdrError(String sensorName, int sensorTypeCode, int readingTypeCode, int status,
            HashMap<String, List<Integer>> rules) {
        // Accumulates the joined messages. It stays empty when nothing matches, so the caller gets
        // a string that getHealthStateString can classify.
        String desc = "";
        // With no rules there is nothing to check, and the method returns an empty string rather
        // than null, which getHealthStateString reads as NORMAL.
        if (null == rules || rules.isEmpty()) {
            return "";
        }
        // Each key names an SDR field. A null value list throws NullPointerException in the
        // for-each below, and a null Integer in a list throws when it is unboxed for
        // checkOffsetSetting.
        for (Map.Entry<String, List<Integer>> entry : rules.entrySet()) {
            String key = entry.getKey();
            List<Integer> unexpectedValueList = entry.getValue();
            // Enum.valueOf throws IllegalArgumentException for any key other than "status" and
            // NullPointerException for a null key. Neither exception is caught here, so one bad
            // key ends the whole check, and which entries were already handled depends on HashMap
            // iteration order.
            SDRFIELD sdrfield = SDRFIELD.valueOf(key);
            switch (sdrfield) {
                case status:
                    // The values are bit positions taken from the rules and checked in list order.
                    // Messages therefore appear in that order, and a duplicated position produces
                    // its message twice.
                    for (Integer i : unexpectedValueList) {
                        // Positions outside 0 to 15 are skipped without any report or log.
                        if (!checkOffsetSetting(i)) {
                            continue;
                        }
                        // Turns the position into a single-bit mask; for example, i = 4 gives
                        // 0x10.
                        int offset = 1 << i;
                        // With i below 16 the mask is positive, so > 0 acts as a non-zero test.
                        // Example: status 0x12 has bits 1 and 4 set, and rules {"status": [1, 4,
                        // 20]} skip 20. With readingTypeCode 1 and sensorName " CPU Temp ", the
                        // result is "CPU Temp:at or below lower critical threshold, CPU Temp:at or
                        // above upper critical threshold".
                        if ((status & offset) > 0) {
                            // The bit position i, not the mask, is the offset looked up. Rows with
                            // a null or empty description add nothing.
                            String errormsg = getDescription(readingTypeCode, sensorTypeCode, i);
                            if (errormsg != null && !errormsg.isEmpty()) {
                                // The sensor name is trimmed of surrounding whitespace and joined
                                // to the text with a colon and no space. sensorName must be
                                // non-null once a message is built, though it is never touched
                                // when no listed bit matches.
                                errormsg = sensorName.trim() + ":" + errormsg;
                                // The first message stands alone, and each later one is preceded
                                // by a comma and a space.
                                if (desc.length() == 0) {
                                    desc = errormsg;
                                } else {
                                    desc += ", " + errormsg;
                                }
                            }
                        }
                    }
                    // Ends handling of the status key; the outer loop then continues with any
                    // remaining rule entries.
                    break;
                default:
                    break;
            }
        }
        // Empty when no listed bit was set or no set bit had text; otherwise it holds every
        // matched message in rule order.
        return desc;
    }
}
