package com.intel.dcm.sso;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class BufferContainer {
    /**
     * Reaching this capacity throws. The largest usable buffer is therefore 0x4000000 (64 MB), one
     * doubling below.
     */
    public static final int BUFFER_MAX_SIZE = 0x8000000;// 128 MB
    private int currentCapacity = 0x1000;
    protected ByteBuffer buffer;

    /**
     * create an empty buffer with initial capacity
     */
    public BufferContainer() {
        buffer = ByteBuffer.allocate(currentCapacity);
    }

    /**
     * create a containing the bytes
     * 
     * @param bytes
     *            - wrapped inside the buffer
     */
    public BufferContainer(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    /**
     * create a buffer containing the bytes[offset, length]
     * 
     * @param bytes
     *            - bytes to be wrapped in the buffer
     * @param offset
     *            - the offset into an array of bytes
     * @param length
     *            - the length of the bytes
     */
    public BufferContainer(byte[] bytes, int offset, int length) {
        this();
        if (offset >= 0 && length <= bytes.length) {
            appendBytes(bytes, offset, length);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * appends the content to the buffer from the byte array in parameter
     * 
     * @param bytes
     *            - byte array
     */
    public void appendBytes(byte[] bytes) {
        incrementIfBufferOverflow(bytes.length);
        buffer.put(bytes);
    }

    /**
     * appends the content to the buffer from the subarray[offset, length] in the parameter
     * 
     * @param bytes
     *            - byte array
     * @param offset
     *            - the offset into an array of bytes
     * @param length
     *            - the length of the bytes
     */
    public void appendBytes(byte[] bytes, int offset, int length) {
        incrementIfBufferOverflow(length);
        buffer.put(bytes, offset, length);
    }

    /**
     * gets the wrapped buffer's underlying byte array
     * 
     * @return the byte array
     */
    public byte[] getContent() {
        // Returns the whole backing array, including the unwritten bytes past the position.
        return buffer.array();
    }

    /**
     * gets a copy of the valid content in the buffer, i.e. from the initial position to the valid end position
     * 
     * @return copy of the valid content in the buffer
     */
    public byte[] getValidContentCopy() {
        byte[] bytes = new byte[buffer.position()];
        // get advances by exactly position bytes, so the position ends where it started.
        buffer.rewind();
        buffer.get(bytes);
        return bytes;
    }

    /**
     * gets the buffer's current position
     * 
     * @return the index of buffer
     */
    public int getBufferPosition() {
        return buffer.position();
    }

    protected void incrementIfBufferOverflow(int length) {
        // Bytes missing beyond the free space. With capacity 4096, position 4000 and length 200,
        // 104 are missing; the target becomes 4200 and the capacity doubles to 8192.
        int incrementalSizeAtLeast = length - (buffer.limit() - buffer.position());
        if (incrementalSizeAtLeast > 0) {
            incrementalSizeAtLeast += currentCapacity;
            do {
                currentCapacity *= 2;
            } while (currentCapacity < incrementalSizeAtLeast);
            if (currentCapacity >= BUFFER_MAX_SIZE) {
                // The container holds no buffer after this and cannot be used further.
                buffer = null;
                MITM.logger.error("The buffer is too large.");
                throw new BufferTooLargeException();
            }
            ByteBuffer newBuffer = ByteBuffer.allocate(currentCapacity);
            int currentPosition = buffer.position();
            // The whole old array is copied, then the position is restored so later puts follow
            // the existing content.
            newBuffer.put(buffer.array()).position(currentPosition);

            buffer = newBuffer;
        }
    }

    /**
     * Inner class, so each instance is bound to a container. Catching BufferOverflowException also
     * catches it.
     */
    public class BufferTooLargeException extends BufferOverflowException {
        private static final long serialVersionUID = -108535081880666967L;

    }
}
