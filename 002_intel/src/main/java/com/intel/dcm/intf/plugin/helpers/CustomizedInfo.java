/*
 * Parses a delimited key/value string into a map, lets callers read, add, merge and remove
 * entries, and writes the map back out using the same separators.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CustomizedInfo {
    private HashMap<String, String> value;

    // key/value pairs are joined by COUPLE_SEPARATOR, key and value by FIELD_SEPARATOR (both used as regexes when parsing)
    private String COUPLE_SEPARATOR = ";";
    private String FIELD_SEPARATOR = ":";

    public CustomizedInfo(String customizedProperty) {
        parse(customizedProperty);
    }

    /**
     * The separators must be assigned before parse runs, because parse reads them.
     */
    public CustomizedInfo(String customizedProperty, String coupleSeperator, String fieldSeperator) {
         COUPLE_SEPARATOR=coupleSeperator;
         FIELD_SEPARATOR=fieldSeperator;
        parse(customizedProperty);
    }

    public void SetValue(String key, String value) {
         this.value.put(key,value);
    }

    /**
     * Entries from other overwrite any keys already present here.
     */
    public void SetValue(CustomizedInfo other) {
        for (Map.Entry<String, String> entry : other.value.entrySet()) {
            this.value.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * A missing key returns an empty string rather than null, so an absent key looks the same as
     * one stored with an empty value.
     */
    public String GetValue(String key) {
        if (value.containsKey(key)) {
            return value.get(key);
        } else {
            return "";
        }
    }

    public boolean isEmpty() {
        return value == null || value.size() == 0;
    }

    public boolean hasField(String field) {
        return value != null && value.get(field) != null;
    }

    public boolean removeField(String field) {
        return value.remove(field) != null;
    }

    @Override
    public String toString() {
        Iterator<String> it = value.keySet().iterator();
        String result = "";
        // Entries come out in HashMap iteration order, not in parse order, with separators only
        // between pairs, and an empty map gives "".
        if (it.hasNext()) {
            while (true) {
                String key = it.next();
                result += key + FIELD_SEPARATOR + value.get(key);
                if (!it.hasNext()) {
                    break;
                }
                result +=COUPLE_SEPARATOR;
            }
        }
        return result;
    }

    private void parse(String customizedProperty) {
        value = new HashMap<String, String>();
        if (customizedProperty == null) {
            return;
        }
        String[] pairs = customizedProperty.split(COUPLE_SEPARATOR);
        for (int i = 0; i < pairs.length; i++) {
            String[] keyAndValue = pairs[i].split(FIELD_SEPARATOR);
            // Pieces that do not split into exactly two fields are dropped, so "a:1;b;c:2:3" keeps
            // only a=1.
            if (keyAndValue.length == 2) {
                value.put(keyAndValue[0], keyAndValue[1]);
            }
        }
    }
}
