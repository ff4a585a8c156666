package com.intel.dcm.sso.message;

import java.nio.ByteBuffer;

/**
 * 
 * Parse HTTP messages to extract key header fields, payload
 */
public interface MessageParser{

	/**
	 * 
	 * @return the parsed message
	 */
    public Message getMessage();
    
    /**
     * Before calling {@link #parseHeader}, tell the parser from where to parse
     * @param byteBuffer - a ByteBuffer that contains the message to be parsed
     */
    public void setByteBuffer(ByteBuffer byteBuffer);

    /**
     * parse header only
     */
    public void parseHeader();
    
    /**
     * In HttpMessageParser both flags reset when parseHeader starts. Content can stay not ready
     * after the headers are ready.
     */
    public boolean isHeaderReady();
    
    public boolean isContentReady();
   
}
