/*
 * Serializes a Message into raw HTTP bytes: buildHeader writes a start line and header lines from
 * the message's fields, and buildMessage appends the payload after them. The builder keeps one
 * Message in a field, and buildMessage(Message) replaces it before building, so a shared instance
 * builds whichever message was set last. Headers gather in the SortedMap from getIgnoredHeaders,
 * are written in that map's key order, and end with a blank line.
 */
package com.intel.dcm.sso.message;

import com.intel.dcm.sso.MITM;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

public class HttpMessageBuilder implements MessageBuilder {

    /**
     * The message read by every build call; set by the constructor and replaced by
     * buildMessage(Message).
     */
    private Message message;

    public HttpMessageBuilder(Message message) {
        this.message = message;
    }

    @Override
    public byte[] buildMessage() {
        byte[] headerBytes = buildHeader();
        if (headerBytes == null)
            headerBytes = new byte[0];

        byte[] contentBytes = message.getPayLoad();
        if (contentBytes == null)
            contentBytes = new byte[0];

        // Exactly getContentLength() payload bytes are copied, so it must not exceed the payload
        // size or arraycopy throws IndexOutOfBoundsException; a null payload counts as empty,
        // which allows only a length of 0.
        int payLoadLength = message.getContentLength();
        byte[] builtRawBytes = new byte[headerBytes.length + payLoadLength];
        System.arraycopy(headerBytes, 0, builtRawBytes, 0, headerBytes.length);
        System.arraycopy(contentBytes, 0, builtRawBytes, headerBytes.length, payLoadLength);
        return builtRawBytes;
    }

    @Override
    public byte[] buildMessage(Message message) {
        this.message = message;
        return buildMessage();
    }

    protected byte[] buildHeader() {
        StringBuilder headerString = new StringBuilder();
        // The start line depends on method and status: no method with a positive status is a
        // response, a method with status 0 or below is a request, and any other mix writes only a
        // CRLF and logs an error. Example: method "get", URL "/a" and version string "1.1" give
        // "GET /a HTTP/1.1".
        if (message.getMethod() == null && message.getStatusCode() > 0) {   //response
            headerString.append("HTTP/" + message.getVersionString() + " " + message.getStatusCode() + " " + message.getStatusMessage() + "\r\n");
            // A duplicate status line, when set, is written right after the first one as its own
            // line.
            String duplicateStatusLine = message.getDuplicateStatusLine();
            if(duplicateStatusLine != null && !duplicateStatusLine.isEmpty())
                headerString.append(duplicateStatusLine + "\r\n");
        } else if (message.getMethod() != null && message.getStatusCode() <= 0) {   //request
            headerString.append(message.getMethod().toUpperCase() + " " + message.getUrl() + " HTTP/" + message.getVersionString() + "\r\n");
        } else {
            headerString.append("\r\n");
            MITM.logger.error("Neither request nor response!");
        }
        // Fields are put into this map after the ignored headers, so an equal key from a field
        // replaces the ignored value, and putAll of the customized headers later replaces both.
        SortedMap<String, String> headerEntryMap = message.getIgnoredHeaders();
        if (message.getAccept() != null)
            headerEntryMap.put(Message.HttpHeader.Accept.toString(), message.getAccept());
        if (message.getAcceptLanguage() != null)
            headerEntryMap.put(Message.HttpHeader.Accept_Language.toString(), message.getAcceptLanguage());
        // Content-Length is written only when Transfer-Encoding is absent, and then only for a
        // non-empty body or keep-alive; a keep-alive message with no body therefore gets
        // Content-Length: 0.
        if ((message.getContentLength() > 0 && message.getTransferEncoding() == null) || (message.isKeepAlive() && message.getTransferEncoding() == null))
            headerEntryMap.put(Message.HttpHeader.Content_Length.toString(), String.valueOf(message.getContentLength()));
        if (message.getContentType() != null)
            headerEntryMap.put(Message.HttpHeader.Content_Type.toString(), message.getContentType());
        if (message.getReferer() != null)
            headerEntryMap.put(Message.HttpHeader.Referer.toString(), message.getReferer());
        if (message.getHost() != null)
            headerEntryMap.put(Message.HttpHeader.Host.toString(), message.getHost());
        if (message.getContentEncoding() != null)
            headerEntryMap.put(Message.HttpHeader.Content_Encoding.toString(), message.getContentEncoding());
        if (message.getIfModifiedSince() != null)
            headerEntryMap.put(Message.HttpHeader.If_Modified_Since.toString(), message.getIfModifiedSince());
        if (message.getIfNoneMatch() != null)
            headerEntryMap.put(Message.HttpHeader.If_None_Match.toString(), message.getIfNoneMatch());

        // Cookie and Authorization are added only for requests, and Set-Cookie and
        // WWW-Authenticate only for responses, using the same method and status test as the start
        // line.
        if (message.getRequestCookie() != null && message.getMethod() != null && message.getStatusCode() <= 0)
            headerEntryMap.put(Message.HttpHeader.Cookie.toString(), message.getRequestCookie());

        // Only the first response cookie is stored in the map; the output loop writes the whole
        // list.
        if (message.getResponseCookies() != null && message.getMethod() == null && message.getStatusCode() > 0)
            headerEntryMap.put(Message.HttpHeader.Set_Cookie.toString(), message.getResponseCookies().get(0));

        if (message.getRequestAuthorization() != null && message.getMethod() != null && message.getStatusCode() <= 0)
            headerEntryMap.put(Message.HttpHeader.Authorization.toString(), message.getRequestAuthorization());

        if (message.getResponse3WAuthenticate() != null && message.getMethod() == null && message.getStatusCode() > 0)
            headerEntryMap.put(Message.HttpHeader.WWW_Authenticate.toString(), message.getResponse3WAuthenticate());

        if(message.getLocation() != null)
            headerEntryMap.put(Message.HttpHeader.Location.toString(), message.getLocation());
        if (message.getTransferEncoding() != null)
            headerEntryMap.put(Message.HttpHeader.Transfer_Encoding.toString(), message.getTransferEncoding());
        if (message.getUserAgent() != null)
            headerEntryMap.put(Message.HttpHeader.User_Agent.toString(), message.getUserAgent());
        // The trailer pair is stored under its own key rather than a fixed header name.
        if (message.getTrailer() != null)
            headerEntryMap.put(message.getTrailer().getKey(), message.getTrailer().getValue());
        if (message.getSt2() != null)
            headerEntryMap.put(Message.HttpHeader.st2.toString(), message.getSt2());
        if (message.getUsername() != null)
            headerEntryMap.put(Message.HttpHeader.USERNAME.toString(), message.getUsername());
        if (message.getPassword() != null)
            headerEntryMap.put(Message.HttpHeader.PASSWORD.toString(), message.getPassword());
        if (message.getUpgrade() != null)
            headerEntryMap.put(Message.HttpHeader.UPGRADE.toString(), message.getUpgrade());

        headerEntryMap.putAll(message.getCustomizedHeaders());
        Iterator<String> responseCookiesIterator = null;
        for (Map.Entry<String, String> entriesSet : headerEntryMap.entrySet()) {
            // A Set-Cookie key, matched case-insensitively, expands into one line per entry of
            // getResponseCookies(), so each cookie gets its own Set-Cookie line; every other entry
            // writes a single "Key: value" line.
            if(entriesSet.getKey().equalsIgnoreCase(Message.HttpHeader.Set_Cookie.toString())) {
                responseCookiesIterator = message.getResponseCookies().iterator();
                while(responseCookiesIterator.hasNext())
                    headerString.append(entriesSet.getKey() + ": " + responseCookiesIterator.next() + "\r\n");
            }else
                headerString.append(entriesSet.getKey() + ": " + entriesSet.getValue() + "\r\n");

        }
        // The empty line ends the header block, and buildMessage places the payload directly after
        // it.
        headerString.append("\r\n");
        // header values may carry credentials, so only the size is logged
        MITM.logger.debug("Header built ready, [" + headerString.length() + " chars].");
        // getBytes() uses the platform default charset, so how non-ASCII header values are written
        // depends on it.
        return headerString.toString().getBytes();
    }

}
