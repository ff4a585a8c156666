/*
 * Checked exception that records a failure reason, a completion code and a command code alongside
 * the message. getMessage folds these three values into the text whenever any of them differs from
 * its default.
 */
package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

public class PluginOperationFailedException extends Exception {
    private static final long serialVersionUID = 5155499486507812335L;

    private PluginOperationFailureReason failureReason = PluginOperationFailureReason.NONE;
    private byte completionCode;
    private byte commandCode;

    public PluginOperationFailedException(String msg, PluginOperationFailureReason failureReason) {
        // Defaults completion code to -1 and command code to 0; because -1 is non-zero, getMessage
        // always uses the detailed format here, even when the reason is NONE.
        this(msg, failureReason, (byte) -1, (byte) 0);
    }

    public PluginOperationFailedException(String msg, PluginOperationFailureReason failureReason, byte completionCode,
            byte commandCode) {
        super(msg);
        this.failureReason = failureReason;
        this.completionCode = completionCode;
        this.commandCode = commandCode;
    }

    /**
     * Leaves reason NONE and both codes 0, so getMessage returns the plain message.
     */
    public PluginOperationFailedException(String msg) {
        super(msg);
    }

    public PluginOperationFailedException() {
        super();
    }

    public PluginOperationFailureReason getOperationFailureReason() {
        return failureReason;
    }

    public byte getOperationFailureCompletionCode() {
        return completionCode;
    }

    public byte getOperationFailureCommandCode() {
        return commandCode;
    }

    @Override
    public String getMessage() {
        if (commandCode == 0 && completionCode == 0 && failureReason == PluginOperationFailureReason.NONE) {
            return super.getMessage();
        }
        // Integer.toHexString receives sign-extended bytes, so a completion code of -1 prints as
        // ffffffff and 0x0A prints as a.
        return "Plugin Operation Exception: command code:" + Integer.toHexString(commandCode)
                + ", completion code: " + Integer.toHexString(completionCode) + ", failure reason: "
                + failureReason + ", detailed message: " + super.getMessage();
    }
}
