/*
 * Contract for a named configuration setting that has a default value and a description.
 */
package com.intel.dcm.install;

public interface BaseProperty {
    String getName();
    String getDefaultValue();
    String getDescription();
}
