/*
 * Holds a configuration lookup key made of a management processor type, a model name and a
 * firmware version, built from a ConfigBlockKey or from three strings. Its equals works as a
 * matching rule: the argument supplies an exact type, a regular expression for the model and a
 * minimum firmware version, and the receiver must meet all three.
 */
package com.intel.dcm.util;

import java.util.regex.Pattern;

public class JsonConfigKey {

    private String managementProcessorType;
    private String modelNamePattern;
    private String fwVersion;

    public JsonConfigKey(ConfigBlockKey item) {
        this.managementProcessorType = item.getMgmtProcessorType();
        this.modelNamePattern = item.getModelNamePattern();
        this.fwVersion = item.getMinFwVersion();
    }

    public JsonConfigKey(String type, String model, String version) {
        this.managementProcessorType = type;
        this.modelNamePattern = model;
        this.fwVersion = version;
    }

    /**
     * Only the type is hashed because it is the one field equals compares exactly, so matching
     * keys land in the same bucket.
     */
    @Override
    public int hashCode() {
        return managementProcessorType.hashCode();
    };

    /**
     * A null type on the receiver, or a null pattern or version reached during the check, raises
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JsonConfigKey) {
            JsonConfigKey another = (JsonConfigKey) obj;
            if (this.managementProcessorType.equals(another.managementProcessorType)
                    && Pattern.matches(another.modelNamePattern, this.modelNamePattern)
                    && isFWVersionBigger(this.fwVersion, another.fwVersion)) {
                return true;
            }
        }
        return false;
    };

    /**
     * 1. "10" > "9", even they are strings 2. "9.10" > "9.9", version segments are applied bit by bit 3. "9.10.a" > "9.10",
     * longer version has priority if all previous segments are same 4. "9.10.1" < "9.10.a", unicode compare if first
     * position is not digit
     */
    private boolean isFWVersionBigger(String input, String config) {
        String[] inputVersions = input.split("\\.");
        String[] configVersions = config.split("\\.");
        int minVersionSize;
        boolean configVersionIsLonger;
        if (inputVersions.length < configVersions.length) {
            minVersionSize = inputVersions.length;
            configVersionIsLonger = true;
        } else {
            minVersionSize = configVersions.length;
            configVersionIsLonger = false;
        }
        for (int i = 0; i < minVersionSize; i++) {
            int res;
            try {
                // Numeric segments compare by value; when either segment is not an int, parseInt
                // throws and the pair falls back to case-insensitive string order.
                res = Integer.parseInt(inputVersions[i]) - Integer.parseInt(configVersions[i]);
            } catch (Exception e) {
                res = inputVersions[i].compareToIgnoreCase(configVersions[i]);
            }
            if (res < 0) {
                return false;
            } else if (res > 0) {
                return true;
            }
        }
        // All shared segments are equal here, so "9.10" meets "9.10", while "9.10" does not meet
        // the longer "9.10.1".
        return !configVersionIsLonger;
    }
}
