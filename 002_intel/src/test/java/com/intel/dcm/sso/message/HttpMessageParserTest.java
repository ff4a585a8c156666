package com.intel.dcm.sso.message;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.intel.dcm.sso.ConnectionAddresses;
import com.intel.dcm.sso.HttpMessage;
import com.intel.dcm.sso.KvmHandlerInterface;
import com.intel.dcm.sso.MITM;
import com.intel.dcm.sso.MessageFavor;

/**
 * HttpMessageParser drives sso/parser/HTTPParser over what the SSO proxy relays.
 */
class HttpMessageParserTest {

    @BeforeAll
    static void logger() {
        MITM.initLogger();
    }

    private static Message parse(HttpMessageParser parser, String raw) {
        parser.setByteBuffer(ByteBuffer.wrap(raw.getBytes(StandardCharsets.ISO_8859_1)));
        parser.parseHeader();
        return parser.getMessage();
    }

    @Test
    void requestWithBody() {
        String raw = "POST /login?tok HTTP/1.1\r\nHost: 127.0.0.1:10000\r\nContent-Length: 5\r\n"
                + "Cookie: s=1\r\nX-Other:  v \r\n\r\nu=a&b";
        HttpMessageParser parser = new HttpMessageParser();
        Message m = parse(parser, raw);

        assertTrue(parser.isHeaderReady());
        assertTrue(parser.isContentReady());
        assertEquals("POST", m.getMethod());
        assertEquals("/login?tok", m.getUrl());
        assertEquals(0, m.getStatusCode());
        assertEquals("127.0.0.1:10000", m.getHost());
        assertEquals("s=1", m.getRequestCookie());
        assertTrue(m.isKeepAlive());
        assertEquals(raw.length() - 5, m.getContentIdx());
        assertEquals(raw.length(), m.getTotalLength());
        assertArrayEquals("u=a&b".getBytes(), m.getPayLoad());
    }

    @Test
    void chunkedResponseIsMeasuredAndDecoded() {
        String body = "5\r\nhello\r\n6\r\n world\r\n0\r\n\r\n";
        String raw = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n" + body;
        HttpMessageParser parser = new HttpMessageParser();
        Message m = parse(parser, raw);

        assertTrue(parser.isContentReady());
        assertNull(m.getMethod());
        assertEquals(200, m.getStatusCode());
        assertFalse(m.isKeepAlive());
        assertEquals(raw.length() - body.length(), m.getContentIdx());
        assertEquals(raw.length(), m.getTotalLength());
        assertArrayEquals("hello world".getBytes(), m.getPayLoad());
        assertEquals(11, m.getContentLength());
    }

    @Test
    void messagesCutShortWaitForMoreBytes() {
        HttpMessageParser parser = new HttpMessageParser();
        parse(parser, "HTTP/1.0 200 OK\r\nContent-Ty");
        assertFalse(parser.isHeaderReady());

        parse(parser, "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhel");
        assertTrue(parser.isHeaderReady());
        assertFalse(parser.isContentReady());

        parse(parser, "HTTP/1.1 200 OK\r\nContent-Length: 10\r\n\r\nhello");
        assertTrue(parser.isHeaderReady());
        assertFalse(parser.isContentReady());
    }

    /** A device's chunked page whose last chunk is read in a piece of its own. */
    @Test
    void chunkedBodyEndsInALaterPiece() {
        ConnectionAddresses c = new ConnectionAddresses(InetAddress.getLoopbackAddress(), 443,
                InetAddress.getLoopbackAddress(), 10000);
        byte[] head = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n".getBytes();
        HttpMessage m = new HttpMessage(head);
        m.setRawLen(head.length);
        m.parseMessage(MessageFavor.CONTENT_WRITE, c, null);
        assertEquals(HttpMessage.ParsingState.HEADER_DONE, m.getState());

        m.setRaw("0\r\n\r\n".getBytes());
        m.setRawLen(5);
        m.parseMessage(MessageFavor.CONTENT_WRITE, c, null);
        assertEquals(HttpMessage.ParsingState.CONTENT_READY, m.getState());
        assertEquals(head.length + 5, m.getTotalLength());
    }

    /** A device's empty chunked answer, whose zero-length chunk is read in a piece of its own. */
    @Test
    void emptyChunkedBodyInALaterPiece() {
        ConnectionAddresses c = new ConnectionAddresses(InetAddress.getLoopbackAddress(), 443,
                InetAddress.getLoopbackAddress(), 10002);
        byte[] head = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n".getBytes();
        HttpMessage m = new HttpMessage(head);
        m.setRawLen(head.length);
        m.parseMessage(MessageFavor.CONTENT_WRITE, c, null);
        m.setRaw("0\r\n\r\n".getBytes());
        m.setRawLen(5);
        m.parseMessage(MessageFavor.CONTENT_WRITE, c, null);
        assertEquals(HttpMessage.ParsingState.CONTENT_READY, m.getState());
        assertEquals(head.length + 5, m.getTotalLength());
    }

    /** A device's gzip login page, which the proxy decodes, read whole with its header and in two pieces. */
    @Test
    void gzipLoginPageIsDecodedAndAnnouncedWithItsDecodedLength() throws Exception {
        ConnectionAddresses c = new ConnectionAddresses(InetAddress.getLoopbackAddress(), 443,
                InetAddress.getLoopbackAddress(), 10001);
        KvmHandlerInterface unzipAll = (KvmHandlerInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { KvmHandlerInterface.class }, (proxy, method, args) -> true);
        byte[] get = "GET /login HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n".getBytes();
        HttpMessage request = new HttpMessage(get);
        request.setRawLen(get.length);
        request.parseMessage(MessageFavor.UNKNOWN, c, unzipAll);

        String page = "<html><body>login page of the device</body></html>";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(page.getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = zipped.toByteArray();
        byte[] head = ("HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes();
        for (int firstPiece : new int[] { body.length, 10 }) {
            byte[] first = Arrays.copyOf(head, head.length + body.length);
            System.arraycopy(body, 0, first, head.length, firstPiece);
            HttpMessage m = new HttpMessage(first);
            m.setRawLen(head.length + firstPiece);
            m.parseMessage(MessageFavor.UNKNOWN, c, unzipAll);
            if (firstPiece < body.length) {
                m.setRaw(Arrays.copyOfRange(body, firstPiece, body.length));
                m.setRawLen(body.length - firstPiece);
                m.parseMessage(MessageFavor.UNKNOWN, c, unzipAll);
            }
            assertEquals(HttpMessage.ParsingState.CONTENT_READY, m.getState());
            assertEquals(head.length + body.length, m.getTotalLength());
            String rebuilt = new String(m.rebuildMessage(), StandardCharsets.UTF_8);
            assertTrue(rebuilt.contains("Content-Length: " + page.length() + "\r\n") && rebuilt.endsWith("\r\n\r\n" + page), rebuilt);
        }
    }

    /** A gzip page in a charset other than the platform's comes out as the bytes that were zipped. */
    @Test
    void unzipKeepsTheBytes() throws Exception {
        byte[] page = "<p>caf\u00e9</p>".getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(page);
        }
        assertArrayEquals(page, HttpMessage.unzip(zipped.toByteArray(), "ISO-8859-1"));
        assertArrayEquals(page, HttpMessage.unzip(zipped.toByteArray(), null));
    }

    @Test
    void headerOnlyAndRepeatedStatusLine() {
        HttpMessageParser parser = new HttpMessageParser();
        Message m = parse(parser, "HTTP/1.0 302 Found\r\nHTTP/1.0 302 Found\r\nLocation: /x\r\n\r\n");
        assertTrue(parser.isContentReady());
        assertFalse(m.isKeepAlive());
        assertEquals("HTTP/1.0 302 Found", m.getDuplicateStatusLine());
        assertEquals("/x", m.getLocation());
        assertEquals(m.getContentIdx(), m.getTotalLength());
    }

    @Test
    void malformedMessagesAreErrors() {
        HttpMessageParser parser = new HttpMessageParser();
        assertThrows(HttpMessageParser.ParseHeaderErrorException.class, () -> parse(parser, "BREW /pot HTTP/1.1\r\n\r\n"));
        assertThrows(HttpMessageParser.ParseHeaderErrorException.class, () -> parse(parser, "HTTP/1.1 2x0 OK\r\n\r\n"));
        assertThrows(HttpMessageParser.ParseHeaderErrorException.class,
                () -> parse(parser, "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\nzz\r\n"));
    }
}
