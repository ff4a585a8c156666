/*
 * Five custom attributes, each fixed to a CustomAttributeType and a display label, which may hold
 * spaces unlike the constant name.
 */
package com.intel.dcm.api.constants;

public enum BuidInCustomAttribute {
    Owner("Owner", CustomAttributeType.Text ),
    BusinessUnit("Business Unit", CustomAttributeType.Text ),
    Contact("Contact", CustomAttributeType.Text ),
    /**
     * Only this entry is Date typed; the other four are Text.
     */
    WarrantyExpiration("Warranty Expiration", CustomAttributeType.Date ),
    VendorEmail("Vendor Email", CustomAttributeType.Text );

    private final CustomAttributeType _type;
    private final String _label;

    BuidInCustomAttribute(String label, CustomAttributeType type) {
        this._type = type;
        this._label = label;
    }

    public CustomAttributeType getType() {
        return _type;
    }

    public String getLabel() {
        return _label;
    }
}
