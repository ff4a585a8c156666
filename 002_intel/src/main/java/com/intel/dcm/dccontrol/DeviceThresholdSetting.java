/*
 * Holds per-type warning and critical limits for devices whose model name fully matches a regular
 * expression, and turns a reading into a health description. The constructor reads a JSON object
 * whose keys are ThresholdType names and whose values are objects of numeric limits, keeping one
 * ThresholdSetting per type in a map. Callers use match() to pick the setting for a model,
 * getThresholdSetting() to get one type, and then getHealthDescription() with the reading.
 */
package com.intel.dcm.dccontrol;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Class that defines thresholds for device components of various types,
 * for devices whose model name matches a pattern. Used in the context of
 * health status.
 *
 *
 */
public class DeviceThresholdSetting {

    private final String _patternString;
    private final Pattern _pattern;
    public static enum ThresholdType {

        /**
         * Each type stores its component name upper-cased, so "Power_Level" becomes "POWER_LEVEL".
         * It also keeps a label and unit that are used when building health messages.
         */
        RxPower("Power_Level", "Rx Power Level", "dBm"), TxPower("Power_Level", "Tx Power Level", "dBm"),
        RxEncodingErrorsInside("Port_Statistics", "Encoding Errors inside Frame Received (Rx)", "frames"),
        RxEncodingErrorsOutside("Port_Statistics", "Encoding Errors outside Frame Received (Rx)", "frames"),
        RxCRCErrors("Port_Statistics", "CRC Errors Received (Rx)", "frames"),
        RxCRCErrorsGoodEOF("Port_Statistics", "CRC Errors with a Good EOF Received (Rx)", "frames"),
        RxTooShort("Port_Statistics", "Shorter than the Minimum Received (Rx)", "frames"),
        RxTooLong("Port_Statistics", "Longer than the Maximum Received (Rx)", "frames"),
        RxBadEOF("Port_Statistics", "Bad End-of-Frame delimiters Received (Rx)", "frames"),
        RxClass3Discarded("Port_Statistics", "Class 3 Frames Discarded (Rx)", "frames"),
        RxLinkFailures("Port_Statistics", "Link Failures (LF1 or LF2 states) Received (Rx)", "frames"),
        RxLossofSync("Port_Statistics", "Synchronization Lost (Rx)", "frames"),
        RxLossofSignal("Port_Statistics", "Loss of Signal Received (Rx)", "frames"),
        TxRejected("Port_Statistics", "Transmitted Frames Rejected with F_RJT (Tx)", "frames"),
        TxBusied("Port_Statistics", "Transmitted Frames Busy with F_BSY (Tx)", "frames");

        private final String _componentName;
        private final String _label;
        private final String _unitName;

        private ThresholdType(String componentName, String label, String unitName) {
            _componentName = componentName.toUpperCase();
            _label = label;
            _unitName = unitName;
        }

        public String label() {
            return _label;
        }

        public String componentName() {
            return _componentName;
        }

        public String unitName() {
            return _unitName;
        }
    }

    /**
     * An inner, non-static class, so each instance belongs to an enclosing DeviceThresholdSetting
     * and reads its key constants.
     */
    public class ThresholdSetting {

        private final ThresholdType _name;
        private final Double _lowWarning;
        private final Double _highWarning;
        private final Double _lowCritical;
        private final Double _highCritical;

        public ThresholdSetting(ThresholdType pName, JsonNode node) {
            this._name = pName;
            Iterator<Map.Entry<String, JsonNode>> i = node.fields();
            // Limits start as NaN. A key that is absent, or present with a non-numeric value,
            // leaves a NaN limit, and unknown keys are ignored.
            Double lw = Double.NaN;
            Double hw = Double.NaN;
            Double lc = Double.NaN;
            Double hc = Double.NaN;
            while( i.hasNext() ) {
                Map.Entry<String, JsonNode> cur = i.next();
                JsonNode curValue = cur.getValue();
                if ( curValue.isNumber() ) {
                    switch( cur.getKey() ) {
                        case CONFIG_KEY_WARN_LOW:
                            lw = curValue.asDouble();
                            break;
                        case CONFIG_KEY_WARN_HIGH:
                            hw = curValue.asDouble();
                            break;
                        case CONFIG_KEY_CRITICAL_LOW:
                            lc = curValue.asDouble();
                            break;
                        case CONFIG_KEY_CRITICAL_HIGH:
                            hc = curValue.asDouble();
                            break;
                    }
                }
            }
            this._lowWarning = lw;
            this._highWarning = hw;
            this._lowCritical = lc;
            this._highCritical = hc;
        }

        public ThresholdType name() { return _name; }

        /**
         * Determine the health status based on the threshold settings and the
         * provided actual value
         *
         * @param value actual value of the sensor reading
         * @return Description of the crossed threshold, or "OK" if none is crossed
         */
        public String getHealthDescription(Number value) {
            // value must be non-null, since doubleValue is called on it.
            Double dv = value.doubleValue();
            String msg = null;
            Double tv = null;

            // The null checks always pass, because unset limits are NaN rather than null. Any
            // comparison with NaN is false, though, so an unset limit is never reported as
            // crossed. Critical limits are tested before warnings: with LowWarn 5 and LowCritical
            // 2, a reading of 1 gives "below low alarm" and a reading of 3 gives "below low
            // warning".
            if ( _lowCritical != null && dv < _lowCritical ) {
                msg = "below low alarm";
                tv = _lowCritical;
            }
            else if ( _lowWarning != null && dv < _lowWarning ) {
                msg = "below low warning";
                tv = _lowWarning;
            }
            // they can't both happen, so inverse ok
            else if ( _highCritical != null && dv > _highCritical ) {
                msg = "above high alarm";
                tv = _highCritical;
            }
            else if ( _highWarning != null && dv > _highWarning ) {
                msg = "above high warning";
                tv = _highWarning;
            }

            // Example: RxPower with LowCritical -10 and a reading of -12.5 gives "Rx Power Level
            // (-12.5 dBm) is below low alarm threshold (-10.0 dBm)". The reading prints with its
            // own toString, and the limit prints as a Double.
            if ( msg != null ) {
                StringBuilder sb = new StringBuilder();
                sb.append(_name.label());
                sb.append(" (");
                sb.append(value);
                sb.append(" ");
                sb.append(_name.unitName());
                sb.append(") is ");
                sb.append(msg);
                sb.append(" threshold (");
                sb.append(tv);
                sb.append(" ");
                sb.append(_name.unitName());
                sb.append(")");
                return sb.toString();
            }

                // Returned when no limit is crossed, including when every limit is unset.
                return "OK";
            }
        }

    private final HashMap<ThresholdType, ThresholdSetting> _thresholds = new HashMap<>();

    public DeviceThresholdSetting(String pStr, JsonNode node) {
        this._patternString = pStr;
        Iterator<Map.Entry<String, JsonNode>> i = node.fields();

        while ( i.hasNext() ) {
            Map.Entry<String, JsonNode> cur = i.next();
            // Each key must be the exact constant name of a ThresholdType. Any other key makes
            // Enum.valueOf throw IllegalArgumentException, and the constructor fails.
            ThresholdSetting ts = new ThresholdSetting(ThresholdType.valueOf(cur.getKey()), cur.getValue());
            this._thresholds.put( ts.name(), ts );
        }
        // DOTALL lets "." match line terminators too, so a model name spanning lines can still
        // match.
        this._pattern = Pattern.compile( _patternString, Pattern.DOTALL  );
    }

    /**
     * These are compile-time constants, so they can serve as case labels in ThresholdSetting's
     * switch even though they are declared further down.
     */
    private static final String CONFIG_KEY_WARN_LOW     = "LowWarn";
    private static final String CONFIG_KEY_WARN_HIGH    = "HighWarn";
    private static final String CONFIG_KEY_CRITICAL_LOW = "LowCritical";
    private static final String CONFIG_KEY_CRITICAL_HIGH= "HighCritical";

    public boolean match( String modelName ) {
        // matches() requires the whole model name to match, so the pattern "SW-.*" accepts
        // "SW-100" but not "X SW-100".
        return _pattern.matcher( modelName ).matches();
    }

    public ThresholdSetting getThresholdSetting( ThresholdType propName ) {
        // Returns null for a type that is not in the configuration.
        return _thresholds.get(propName);
    }
}
