package com.intel.dcm.sso;

/**
 * Decodes chunked bodies. A single append may carry a partial chunk or several chunks.
 */
public abstract class ChunkMessageCoder {
	/**
	 * The base class stores neither flag; subclasses keep what they need.
	 */
	public ChunkMessageCoder(boolean readContent, boolean hasTrailHeader) {
	}

	/**
	 * append the chunk from the byte array
	 * 
	 * @param chunk
	 *            - byte array containing the chunk. Notice that it may contain more than one chunk
	 * @param offset
	 *            - the offset into the array of bytes.
	 * @param length
	 *            - the length of valid bytes in the array.
	 */
	public abstract void appendContent(byte[] chunk, int offset, int length);

	/**
	 * append the chunk from the byte array
	 * 
	 * @param chunk
	 *            - byte array containing the chunk. Notice that it may contain more than one chunk
	 */
	public void appendContent(byte[] chunk) {
		// Whole-array form. Subclasses implement only the ranged overload.
		appendContent(chunk, 0, chunk.length);
	}

	/**
	 * is currently processed chunk of http message ready, i.e. is end of chunk reached
	 * 
	 * @return true if chunk ready, false if not
	 */
	public abstract boolean isContentReady();

	/**
	 * gets the index of the last character in the content, i.e. just before "\r\n"
	 * 
	 * @return last character index of the content
	 */
	public abstract int getContentEndIndex();

	/**
	 * get the content currently received
	 * 
	 * @return byte array containing the content
	 */
	public abstract byte[] getContent();

	public abstract int getContentLength();

	/**
	 * gets the trailer header in chunked encoding
	 * 
	 * @return trailer header string
	 */
	public abstract String getTrailerString();
}
