package com.intel.dcm.sso.message;

/**
 * Build the HTTP Message from 'Message' data structure
 * 
 */
public interface MessageBuilder{

    /**
     * Construct the message to byte array by a pre-stored 'message' parsed before.
     * 
     * @return return the construct message in byte array format.
     */
    public byte[] buildMessage() ;
    
    /**
     * 
     * @param message construct message from the parameter.
     * @return return the construct message in byte array format.
     */
    public byte[] buildMessage(Message message) ;
    
}
