/*
 * Three attribute types with integer ids; ordinals run opposite to ids, so Date is ordinal 0 but
 * id 2.
 */
package com.intel.dcm.api.constants;

public enum CustomAttributeType {
    Date(2),
    Number(1),
    Text(0);
    
    private final int _typeId;

    private CustomAttributeType(int typeId) {
        this._typeId = typeId;
    }

    public int getTypeId() {
        return _typeId;
    }

    /**
     * No match returns null, not an exception; fromTypeId(3) is one example.
     */
    public static CustomAttributeType fromTypeId(int typeId) {
        for (CustomAttributeType value : CustomAttributeType.values()) {
            if (value._typeId == typeId) {
                return value;
            }
        }

        return null;
    }
}
