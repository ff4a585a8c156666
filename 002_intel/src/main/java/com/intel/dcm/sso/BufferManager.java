package com.intel.dcm.sso;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class BufferManager {

    /**
     * Per-connection receive state. In the INIT state, bytes accumulate in a base buffer. Later
     * reads wrap the caller's array, and totalLen keeps counting across reads.
     */
    public static class BufferControl {
        ByteBuffer buffer;
        int position; /* the buffer position */
        int totalLen; /* the aggregated length of the scatter buffer */
        boolean isRead; /* is buffer read. */
        boolean hold; /* is HTTP message hold because of partial message? */
        MessageFavor favor; /* indicate the favor of type handling for this message */
        HttpMessage message; /* HttpMessage associated with buffer controller */

        public HttpMessage getMessage() {
            return message;
        }

        public BufferControl(ByteBuffer buff) {
            buffer = buff;
            position = 0;
            totalLen = 0;
            isRead = false;
            hold = false;
            favor = MessageFavor.UNKNOWN;
            /* create a new message for the buffer */
            message = new HttpMessage(buffer.array());
        }

        /**
         * @brief purge the holding raw buffer to the base buffer.
         */
        public void purgeBuffer() {
            ByteBuffer newBuf;
            int index;

            /* allocate a new buffer, copy holding raw buffer to the base buffer. */
            newBuf = ByteBuffer.allocate(bufLen);
            /* index is the beginning index in the raw buffer. */
            index = isRead ? message.getTotalLength() - position : message.getTotalLength();
            // Start of the unconsumed bytes. After a wrapped read, position is the count before
            // that read: with position 1000 and a total length of 1200, copying starts at offset
            // 200. The remainder must fit in bufLen.
            buffer.position(index);
            buffer.limit(message.getRawLen());
            newBuf.put(buffer);

            /* set the buffer member to the new buffer. */
            buffer = newBuf;
            /* assign the member and message. */
            isRead = false;
            // hold marks that a partial message was carried over. The new message starts with
            // rawLen equal to the bytes kept.
            hold = true;
            favor = MessageFavor.UNKNOWN;
            message = new HttpMessage(buffer.array());
            message.setRawLen(buffer.position());
        }

    };

    /**
     * Shared by all connections. A new length applies only to buffers allocated afterwards.
     */
    private static int bufLen = 128 * 1024;

    /**
     * Guarded by bufMapLock. Keys match in either direction, so both sides of a connection share
     * one entry.
     */
    private static HashMap<ConnectionAddresses, BufferControl> httpRcvBufMap = new HashMap<ConnectionAddresses, BufferControl>();
    private static Object bufMapLock = new Object();

    public static void setBaseBufferLength(int bufferLen) {
        bufLen = bufferLen;
    }

    /**
     * expand the base buffer used to hold HTTP message
     * 
     * @param bufCtl
     *            - BufferControl object controling the buffer
     */
    private static void expandBuffer(BufferControl bufCtl) {
        // Doubles only once. flip limits the copy to the bytes already written, and the message's
        // raw reference is replaced because it still points to the old array.
        ByteBuffer newBuf = ByteBuffer.allocate(bufCtl.buffer.capacity() * 2);
        // go back to the beginning index
        bufCtl.buffer.flip();
        newBuf.put(bufCtl.buffer);
        bufCtl.buffer = newBuf;
        // update the raw content in the HTTP message.
        bufCtl.message.setRaw(newBuf.array());
    }

    /**
     * Add a buffer to manage partial message for the HTTP/1.1 application. It will do the buffer rotation if needed.
     * 
     * @param endpoints
     *            - end point addresses (from addr, to addr) which represent the connection
     * @param buf
     *            - buffer received to be added into the Http msg buffer
     * @param bytesRead
     *            - bytes read in the buffer
     * @return a BufferControl controlling the buffer
     */
    public static BufferControl addBuffer(ConnectionAddresses endpoints, byte[] buf, int bytesRead) {
        BufferControl bufCtl;

        /**
         * If no buffer is found, construct a Buffer Control block and buffer. If buffer is found, return it to the
         * caller. Note: if the buffer is from raw buffer or non-read buffer, the total length is adjusted during the
         * read buffer append operation.
         */
        synchronized (bufMapLock) {
            // Lookup and insert share one lock, so concurrent first reads on a connection get a
            // single control.
            bufCtl = httpRcvBufMap.get(endpoints);
            /* Creater a new buffer for this source if no buffer is found. */
            if (bufCtl == null) {
                /*
                 * If IOcompletion Error is the first one for this connection addresses, return immediately as no action
                 * needed
                 */
                if (bytesRead == -1) {
                    MITM.logger.trace("Unknown connection iocomplet: ignored");
                    // A -1 on a connection not yet seen creates no entry, and the caller gets
                    // null.
                    return null;
                }

                /* bytesRead must not be -1 because of the above check, therefore not check here */
                ByteBuffer rcvBuf = ByteBuffer.allocate(bufLen);
                bufCtl = new BufferControl(rcvBuf);
                httpRcvBufMap.put(endpoints, bufCtl);
            }
        }

        /* Handle the connection error case */
        if (bytesRead == -1) {
            /* asign the IOcompletion error to rawLen in HttpMessage object */
            bufCtl.message.setRawLen(bytesRead);
            // The -1 reaches the message as rawLen. The entry stays in the map until removeBuffer.
            return bufCtl;
        }

        /* the buffer is for read and the HTTP message is in the initial state, copy to the original buffer */
        if (bufCtl.message.getState() == HttpMessage.ParsingState.INIT) {

            /**
             * put the buffer into the end of buffer, if buffer needs to be extended(raw input length is much bigger
             * than expected), BufferOverflowException is thrown
             */
            try {
                bufCtl.buffer.put(buf, 0, bytesRead);
            } catch (BufferOverflowException e) {
                /* expand to a larger buffer */
                MITM.logger.warn("buffer length is larger than expected, length: " + (bufCtl.buffer.position() + bytesRead));
                expandBuffer(bufCtl);
                // A read larger than the doubled free space still throws here.
                bufCtl.buffer.put(buf, 0, bytesRead);
            }
            /* update the vaild message length, and HTTP message accordingly */
            bufCtl.totalLen = bufCtl.buffer.position();
            bufCtl.message.setRawLen(bufCtl.totalLen);
        } else {
            /* otherwise, set the reference in HTTP message and buffer control to the input buffer */
            bufCtl.message.setRaw(buf);
            bufCtl.message.setRawLen(bytesRead);
            // The caller's array is referenced, not copied. With totalLen 4096 and 512 bytes read,
            // position becomes 4096 and totalLen 4608.
            bufCtl.buffer = ByteBuffer.wrap(buf, 0, bytesRead);
            bufCtl.position = bufCtl.totalLen;
            bufCtl.totalLen += bytesRead;
            bufCtl.isRead = true;
        }

        return bufCtl;
    }

    /**
     * Remove a buffer from the HTTP receive buffer map.
     * 
     * @param endpoints
     *            - end point addresses (from addr, to addr) which represent the connection
     */
    public static void removeBuffer(ConnectionAddresses endpoints) {
        synchronized (bufMapLock) {
            httpRcvBufMap.remove(endpoints);
        }
    }

}
