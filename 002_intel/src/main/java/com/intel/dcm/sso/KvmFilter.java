/*
 * Filters proxied bytes for each connection. Each read is appended to that connection's buffer and
 * parsed as an HttpMessage, and the handler is asked how much interest it takes in the message.
 * Handlers that want content are called only once it is complete. The returned bytes are what gets
 * forwarded: the handler's rewritten message, otherwise a rebuilt or buffered original, or null
 * while more data is needed. Once a message is complete its buffer is dropped, or only that
 * message is purged when another follows it. Because console starts true, every read and every
 * forwarded message is logged.
 */
package com.intel.dcm.sso;

import java.io.PrintWriter;
import java.nio.ByteBuffer;

public class KvmFilter
{
	private final PrintWriter out;
	private boolean console = true;

	public KvmFilter(PrintWriter output)
	{
		out = output;
		console = true;
	}

	/**
	 * Keeps CR, LF and printable ASCII as they are and writes each run of other bytes as uppercase
	 * two-digit hex inside brackets. For example, 41 00 FF 42 becomes "A[00FF]B".
	 */
	private StringBuilder bytes2Printable(byte[] buffer, int bytesRead) {
		StringBuilder stringBuffer = new StringBuilder();

		boolean inHex = false;
		for (int i = 0; i < bytesRead; i++) {
			int value = buffer[i] & 0xFF;
			if (value == '\r' || value == '\n' || (value >= 0x20 && value <= 0x7e)) {
				if (inHex) {
					stringBuffer.append(']');
					inHex = false;
				}
				stringBuffer.append((char) value);
			} else {
				if (!inHex) {
					stringBuffer.append('[');
					inHex = true;
				}

				if (value <= 0x0f) {
					stringBuffer.append("0");
				}
				stringBuffer.append(Integer.toHexString(value).toUpperCase());
			}
		}
		if (inHex) {
			stringBuffer.append(']');
		}

		return stringBuffer;
	}

	private void outputOriginalMessage(ConnectionAddresses connectionDetails, byte[] buffer, int bytesRead) {
		StringBuilder stringBuffer = bytes2Printable(buffer, bytesRead);

		MITM.logger.debug("------outputOriginalMessage----- " + connectionDetails + " ---begin---");
		MITM.logger.debug(stringBuffer);
		MITM.logger.debug("------outputOriginalMessage----- " + connectionDetails + " ---end---");
	}

	private void outputModifiedMessage(ConnectionAddresses connectionDetails, byte[] ret) {
		StringBuilder retStr = bytes2Printable(ret, ret.length);

		MITM.logger.debug("----retPkt-----outputModifiedMessage---" + connectionDetails + " ---begin---");
		MITM.logger.debug(retStr);
		MITM.logger.debug("----retPkt-----outputModifiedMessage---" + connectionDetails + " ---end---");
	}

	/**
	 * Drops the buffer and the session for this connection and logs the raw read. It returns null,
	 * so nothing is forwarded.
	 */
	private byte[] handleError(ConnectionAddresses connectionDetails, byte[] buffer, int bytesRead) {
		BufferManager.removeBuffer(connectionDetails);
		SessionManager.removeEndPointSession(connectionDetails);
		outputOriginalMessage(connectionDetails, buffer, bytesRead);
		return null;
	}

	// Hold buffer control until end of message or enough bytes of data buffered
	private byte[] handleOriginalMessage(BufferManager.BufferControl rcvCtl) {
		byte[] ret = null;
		HttpMessage msg = rcvCtl.message;
		ByteBuffer buffer = rcvCtl.buffer;

		if (rcvCtl.favor == MessageFavor.CONTENT_READ || rcvCtl.favor == MessageFavor.CONTENT_WRITE) {
			//For any reason when we modify contents, rebuild message
			ret = msg.rebuildMessage();
		}
		else {	// Handler not interested in this message, just send everything buffered
			// With isRead set, the bytes before position are left out and reading continues from
			// the current position. Otherwise the buffer is flipped so reading starts at 0. For
			// example, a total of 100 with position 40 gives 60 bytes.
			if (msg.getState() == HttpMessage.ParsingState.CONTENT_READY && msg.getTotalLength() <= rcvCtl.totalLen) {	// Either complete message or another message is behind this one in the same buffer.
				int len = rcvCtl.isRead ? (msg.getTotalLength() - rcvCtl.position) : msg.getTotalLength();
				ret = new byte[len];
				if (!rcvCtl.isRead)
					buffer.flip();
				buffer.get(ret, 0, len);
			} else if (!rcvCtl.isRead && rcvCtl.hold) {
				int len = buffer.position();
				ret = new byte[len];
				buffer.flip();
				buffer.get(ret);
				rcvCtl.hold = false;	// Streaming remaining buffer in
			}
		}

		return ret;
	}

	public byte[] handle(ConnectionAddresses connectionDetails, byte[] buffer, int bytesRead, KvmHandlerInterface handler) throws FilterException {

		// Output original message when user wants to see it
		if (console)
			outputOriginalMessage(connectionDetails, buffer, bytesRead);

		// Must come before parsing, since parseMessage works on the message held by this buffer
		// control.
		BufferManager.BufferControl rcvCtl = BufferManager.addBuffer(connectionDetails, buffer, bytesRead);
		if (rcvCtl == null) {
			MITM.logger.warn("Ignore unknown iocomplete call");
			return null;
		}

		HttpMessage msg = rcvCtl.message;
		msg.parseMessage(rcvCtl.favor, connectionDetails, handler);
		HttpMessage.ParsingState state = msg.getState();
		switch (state) {
		// Headers or body are still incomplete, so the buffer is held and nothing is sent.
		case INIT:
		case HEADER_DONE:
			rcvCtl.hold = true;
			return null;
		case ERROR:
		case BUFFER_TOO_LARGE:
			MITM.logger.error("Fail to parse http message");
			return handleError(connectionDetails, buffer, bytesRead);
		}

		byte[] ret = null;
		if (handler == null) {
			rcvCtl.favor = MessageFavor.BYPASS;
		}
		else {
			MessageFavor favor = handler.getMessageFavor(connectionDetails, msg.getMessageType());
			rcvCtl.favor = favor;
			// Streaming remaining buffer in
			if ((favor == MessageFavor.CONTENT_READ || favor == MessageFavor.CONTENT_WRITE) && state != HttpMessage.ParsingState.CONTENT_READY) {
				return null; 
			}

			if (favor != MessageFavor.BYPASS) {	// This message is interested by handler!
				if (msg.getMessageType() == HttpMessage.MessageType.REQUEST) {
					ret = handler.handleRequest(connectionDetails, msg);
				} else {
					ret = handler.handleResponse(connectionDetails, msg);
				}
			}

		}

		// A null from the handler means the filter's own buffered or rebuilt bytes are sent.
		if (ret == null) {
			ret = handleOriginalMessage(rcvCtl);
		} else {
			rcvCtl.hold = false;	// finish current buffer of xfer message
		}

		if (console && ret != null)
			outputModifiedMessage(connectionDetails, ret);

		if (state ==  HttpMessage.ParsingState.CONTENT_READY) {
			// totalLen larger than the message length means another message follows in the same
			// buffer, so only the first is purged.
			if (msg.getTotalLength() >= rcvCtl.totalLen) {		// finish current buffer of xfer message
				BufferManager.removeBuffer(connectionDetails);
			} else if (msg.getTotalLength() < rcvCtl.totalLen) {
				MITM.logger.warn("Two message in same buffer, purge first one");
				rcvCtl.purgeBuffer();
			}
		}

		return ret;
	}

	public void connectionOpened(ConnectionAddresses connectionDetails) throws FilterException {
		if (console){			
			out.println("------ " + connectionDetails + " ------ opened ------");
			System.out.println("------ " + connectionDetails + " ------ opened ------");
		}
	}

	public void connectionClosed(ConnectionAddresses connectionDetails) throws FilterException {
		if (console){
			out.println("------ " + connectionDetails + " ------ closed ------");
			System.out.println("------ " + connectionDetails + " ------ closed ------");
		}
	}
}
