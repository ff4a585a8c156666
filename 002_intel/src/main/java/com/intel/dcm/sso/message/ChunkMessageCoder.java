package com.intel.dcm.sso.message;

/**
 * Read message with trunk content string
 */
public  abstract class ChunkMessageCoder  {


	public ChunkMessageCoder(boolean readContent, boolean hasTrailHeader) {
		//do nothing here
	}

	public abstract void appendContent(byte[] content, int from, int length);
	public void appendContent(byte[] content){
		appendContent(content,0,content.length);
	}
	
	/**
	 * TODO the buffer of the message need to implement a autoflush with reading content
	 * @return true once the whole chunked message has been read
	 */
	public abstract boolean isContentReady();
	
	public abstract int getContentEndIndex();
	
	public abstract byte[] getContent();
	/**
	 * 
	 * @return Return the length of the content return -1 if the message is not ready
	 */
	public abstract int getContentLength();

	/**
	 * Get the trailer string of the trunk message, null if not exist
	 * @return The trailer string
	 */
	public abstract String getTrailerString();
	
	
	
	

}
