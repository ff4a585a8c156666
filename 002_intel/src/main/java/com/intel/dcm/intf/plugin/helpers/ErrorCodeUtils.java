/*
 * Maps plugin failure reasons onto API communication exception reasons, letting only three of them
 * through.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.exceptions.DcmCommunicationException.DcmCommunicationExceptionReason;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;

public class ErrorCodeUtils {


    public static DcmCommunicationExceptionReason pluginErrorToApiError(PluginOperationFailureReason errorCode){
        // Starts at NONE, so null input and every reason without a case return NONE; certificate,
        // credential and resource failures map to the API reason of the same name.
        DcmCommunicationExceptionReason ret = DcmCommunicationExceptionReason.NONE;
        if(errorCode == null) return ret;

        switch (errorCode) {
            case DEVICE_CERTIFICATE_NOT_VERIFIABLE:
                ret = DcmCommunicationExceptionReason.DEVICE_CERTIFICATE_NOT_VERIFIABLE;
                break;
            case WRONG_USER_OR_PASSWORD:
                ret = DcmCommunicationExceptionReason.WRONG_USER_OR_PASSWORD;
                break;
            case INSUFFICIENT_RESOURCES:
                ret = DcmCommunicationExceptionReason.INSUFFICIENT_RESOURCES;
                break;
            default:
                break;
        }
        //other plugin errors are not exposed to API

        return ret;
    }
}
