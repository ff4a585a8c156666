/*
 * Parses one HTTP request or response that arrives from a connection in several reads, and lets
 * callers read, edit and re-serialize it. Before each parseMessage call the caller puts the new
 * bytes in raw and their count in rawLen. The message moves from INIT to HEADER_DONE to
 * CONTENT_READY, or ends in ERROR or BUFFER_TOO_LARGE. The header is parsed once by an
 * HttpMessageParser and its values are copied into fields. Body bytes gather in a BufferContainer,
 * or in a chunk coder for chunked bodies, and gzip bodies are unzipped when the handler asks for
 * it. A static map keyed by connection addresses keeps each request's URL and method for the
 * response that follows, and rebuildMessage writes the fields back into the parser's Message and
 * serializes it.
 */
package com.intel.dcm.sso;

import com.intel.dcm.sso.message.ChunkMessageImpl;
import com.intel.dcm.sso.message.HttpMessageBuilder;
import com.intel.dcm.sso.message.HttpMessageParser;
import com.intel.dcm.sso.message.Message;
import com.intel.dcm.sso.message.MessageBuilder;
import com.intel.dcm.sso.message.MessageParser;
import com.intel.dcm.sso.parser.ParserSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpMessage {
    
    /**
     * INIT lasts until a full header is parsed, and HEADER_DONE lasts while body bytes still
     * arrive. CONTENT_READY, BUFFER_TOO_LARGE and ERROR are final: once one is reached,
     * parseMessage only logs.
     */
    public static enum ParsingState {
        INIT, HEADER_DONE, CONTENT_READY, BUFFER_TOO_LARGE, ERROR
    }

    /**
     * Chosen from the parsed start line. A header with a method gives REQUEST, and one without
     * gives RESPONSE.
     */
    public static enum MessageType {
        REQUEST, RESPONSE
    }

    /**
     * The constant names must equal the upper-cased method token, because parseMessage maps it
     * with valueOf. Any other method, such as "PROPFIND", sends the message to ERROR.
     */
    public static enum RequestMethod {
        GET, POST, HEAD, DELETE, PUT, CONNECT, OPTIONS, TRACE, PATCH
    }

    /**
     * Each constant holds a substring that getRequestUA looks for, case-insensitively, in the
     * User-Agent value. toString returns that substring, so VGApplet prints as
     * "Apache-HttpClient". getRequestUA never returns Safari, Opera or Others.
     */
    public static enum UserAgent {
        MSIE("MSIE"), Firefox("Firefox"), Chrome("Chrome"), Safari("Safari"), Opera(
                "Opera"), VGApplet("Apache-HttpClient"), Others("Others");

        String identifier;

        UserAgent(String key) {
            identifier = key;
        }

        @Override
        public String toString() {
            return identifier;
        }
    }

    /**
     * toString joins the name and the code, so NotModified prints as "NotModified 304".
     */
    public static enum ResponseStatus {
        OK(200), Created(201), Accepted(202), NoContent(204), MOVEPer(301), Found(
                302), NotModified(304), BadRequest(400), Unauthorized(401), InternalServerError(
                500);
        int statusCode;

        ResponseStatus(int resCode) {
            statusCode = resCode;
        }

        @Override
        public String toString() {
            return name() + " " + statusCode;
        }

        /**
         * Searches the constants one by one. A code with no constant, such as 404, returns null,
         * so callers must handle null.
         */
        public static ResponseStatus parseStatusCode(int code) {
            ResponseStatus[] stati = ResponseStatus.values();
            for (ResponseStatus stat : stati) {
                if (stat.statusCode == code)
                    return stat;
            }
            return null;
        }
    }

    /**
     * Shared by every HttpMessage. An entry is added when a request header is parsed, and a later
     * response on the same ConnectionAddresses reads it when its own method or URL is null.
     * Entries stay until removeRequestInfo is called.
     */
    private static Map<ConnectionAddresses, HttpMsgConnectionInfo> requestInfo =
            new HashMap<ConnectionAddresses, HttpMsgConnectionInfo>();
    private String host;
    private ParsingState state;
    /**
     * The caller's current read buffer. Only the first rawLen bytes count, and each parseMessage
     * call treats them as new data.
     */
    private byte[] raw;
    private int rawLen;
    /**
     * Offset in raw where the body starts, as reported by the parser for the read that completed
     * the header.
     */
    private int idxContent;
    /**
     * Holds the body once content is ready, already unzipped or de-chunked where that happened, or
     * whatever setContent stored.
     */
    private byte[] content;
    /**
     * Set only by setContent. It makes rebuildMessage clear the Transfer-Encoding, so a replaced
     * body is sent with the length setContent recorded.
     */
    private boolean isContentRewrite = false;
    /**
     * Set when saveContentInBuffer unzips the gathered body. setContentReady then takes
     * contentLength from the decoded buffer instead of the header.
     */
    private boolean isContentUnzipped = false;
    /**
     * Body bytes seen so far. It counts the part of the first read that follows the header, plus
     * the whole rawLen of each later read.
     */
    private int contentArrivedLength;
    private BufferContainer bufferContainer;

    private String url;
    private RequestMethod requestMethod;
    private int responseStatus;
    private String location;
    private String accept;
    private String acceptLanguage;
    private String userAgent;
    /**
     * A trailer entry from the header. When a chunked body completes, its value is replaced by the
     * coder's trailer text, or the entry becomes null if the coder has none.
     */
    private AbstractMap.SimpleEntry<String, String> trailer;
    /**
     * Starts as the header's length, but the parser's original content length wins when it is not
     * -1. It is later replaced by the unzipped or de-chunked size.
     */
    private int contentLength;
    private String contentType;
    /**
     * Charset name from the header. popContentString passes it to Charset.forName, which throws
     * when it is null or unknown.
     */
    private String charSet;
    private String referer;
    private String contentEncoding;
    private String ifModifiedSince;
    private String ifNoneMatch;

    private String st2;
    private String username;
    private String password;
    private String upgrade;

    /**
     * Stays -1 until the message is complete. It then holds the header length plus the body length
     * as counted on the wire.
     */
    private int totalLength;

    private KVMMgmtRequest mgmtObj;

    /**
     * Stored on every parseMessage call. Only CONTENT_READ, CONTENT_WRITE and UNKNOWN make the
     * body bytes be kept, and other values only track lengths and state.
     */
    private MessageFavor favor;
    private MessageType messageType;

    private String requestCookies;
    /**
     * One string per response cookie item. An item may carry attributes such as "; Path=/".
     */
    private List<String> responseCookies;

    private String requestAuthorization;
    private String response3WAuthenticate;

    private boolean keepAlive;
    private boolean isChunkMessage;

    /**
     * Created on the first setCustomizedHeader call and handed to the Message in rebuildMessage.
     */
    private Map<String, String> customizedHeaders;

    /**
     * Created on the first parseMessage call and then reused, so rebuildMessage works only after
     * parsing has started.
     */
    private MessageParser parser;
    /**
     * Created on the first rebuildMessage call from the Message obtained at that time, and then
     * reused.
     */
    private MessageBuilder builder;

    /**
     * Created on the first HEADER_DONE call for a chunked message. It collects and decodes every
     * chunk after that.
     */
    private com.intel.dcm.sso.message.ChunkMessageCoder chunkMessageCoder;

    public String getCharSet() {
        return charSet;
    }

    /**
     * The constructor takes no length, so rawLen stays 0 and parseMessage returns at once until
     * setRawLen is called. The message counts as a keep-alive REQUEST until a header says
     * otherwise.
     */
    public HttpMessage(byte[] raw) {
        state = ParsingState.INIT;
        this.raw = raw;
        idxContent = 0;

        content = null;
        isContentRewrite = false;
        contentArrivedLength = 0;
        bufferContainer = null;

        url = null;
        requestMethod = null;
        responseStatus = 0;
        location = null;
        accept = null;
        acceptLanguage = null;
        userAgent = null;
        trailer = null;
        contentLength = 0;

        contentType = null;
        referer = null;
        contentEncoding = null;
        ifModifiedSince = null;
        ifNoneMatch = null;

        // -1 marks the total length as not yet known.
        totalLength = -1;
        messageType = MessageType.REQUEST;
        requestCookies = null;
        responseCookies = null;
        requestAuthorization = null;
        response3WAuthenticate = null;
        
        keepAlive = true;
        isChunkMessage = false;
        customizedHeaders = null;
        st2 = null;
        host = null;
    }

    public void setHost(String dst) {
        host = dst;
    }
    
    public ParsingState getState() {
        return state;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public byte[] getRaw() {
        return raw;
    }

    public String getUrl() {
        return url;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public byte[] getContent() {
        return content;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * The checks run in a fixed order, so a value containing both "Chrome" and "Safari" gives
     * Chrome, because Safari is never tested. A missing header gives null, and an unmatched value
     * falls back to Firefox.
     */
    public UserAgent getRequestUA() {
        UserAgent requestUA = null;
        if (userAgent == null) {
            return null;
        }
        
        if (userAgent.toLowerCase().contains(
                UserAgent.Firefox.toString().toLowerCase())) {
            requestUA = UserAgent.Firefox;
        } else if (userAgent.toLowerCase().contains(
                UserAgent.Chrome.toString().toLowerCase())) {
            requestUA = UserAgent.Chrome;
        } else if (userAgent.toLowerCase().contains(
                UserAgent.MSIE.toString().toLowerCase())) {
            requestUA = UserAgent.MSIE;
        } else if (userAgent.toLowerCase().contains(
                UserAgent.VGApplet.toString().toLowerCase())) {
            requestUA = UserAgent.VGApplet;
        } else {
            // default firefox ua for check result
            requestUA = UserAgent.Firefox;
        }
        return requestUA;
    }

    /**
     * Returns all values for key, and an empty list rather than null when there are none. A
     * request's whole Cookie string is parsed. For a response, only items whose text contains the
     * key anywhere, ignoring case, are parsed. For example, "a=1; b; a=2" with key "A" gives ["1",
     * "", "2"].
     */
    public List<String> getCookie(String key) {
        
        ArrayList<String> values = new ArrayList<String>();
        if (messageType == MessageType.REQUEST) {
            if (requestCookies == null || requestCookies.isEmpty()) {
                return values;
            } else {
                getCookieValues(key, values, requestCookies);
            }
        } else if (messageType == MessageType.RESPONSE) {
            if (responseCookies == null || responseCookies.isEmpty()) {
                return values;
            } else {
                Iterator<String> cookiesIterator = responseCookies.iterator();
                while (cookiesIterator.hasNext()) {
                    String cookieItem = cookiesIterator.next();
                    if (cookieItem.toLowerCase().contains(key.toLowerCase())) {
                        getCookieValues(key, values, cookieItem);
                    }
                }
            }
        }
        return values;
    }

    /**
     * Splits on ";" and compares the trimmed text before the first "=" with key, ignoring case.
     * The value keeps any later "=", so "x=a=b" gives "a=b". A bare matching name adds "".
     */
    private void getCookieValues(String key, ArrayList<String> values,
            String cookieItem) {
        String[] cookiePairs = cookieItem.split(";");
        for (int i = 0; i < cookiePairs.length; i++) {
            
            int separatorPos = cookiePairs[i].indexOf("=");
            if (separatorPos == -1) {
                if (key.equalsIgnoreCase(cookiePairs[i].trim())) {
                    values.add(""); // no value for this key
                }
            } else {
                if (key.equalsIgnoreCase(cookiePairs[i]
                        .substring(0, separatorPos).trim())) {
                    values.add(cookiePairs[i].substring(separatorPos + 1)
                            .trim()); // add one cookie value to list
                }
            }
        }
    }

    /**
     * A request returns the stored string as it is. A response joins its trimmed, non-empty items
     * with "; ", so ["a=1; Path=/", " b=2 "] gives "a=1; Path=/; b=2". A null list gives null and
     * an empty list gives "".
     */
    public String getCookies() {
        if (messageType == MessageType.REQUEST) {
            return requestCookies;
        } else if (messageType == MessageType.RESPONSE) {
            if (responseCookies == null) {
                return null;
            }
            boolean updated = false;
            StringBuilder finalString = new StringBuilder();
            for (int i = 0; i < responseCookies.size(); i++) {
                String currentString = responseCookies.get(i).trim();
                if (currentString != null && currentString.length() > 0) {
                    if (updated) {
                        finalString.append("; ");
                    } else {
                        updated = true;
                    }
                    finalString.append(currentString);
                }
            }
            return finalString.toString();
        } else {
            return null;
        }
    }

    /**
     * Takes a "name=value" pair and drops every pair whose trimmed name and value both match,
     * ignoring case. Response items are rewritten in place, so an item can become "" but stays in
     * the list.
     */
    public void removeCookieByKeyValue(String keyValue) {
        if (messageType == MessageType.REQUEST) {
            if (requestCookies == null || requestCookies.isEmpty()) {
                return;
            } else {
                requestCookies =
                        removeOneCookieByKeyValue(requestCookies, keyValue);
            }
        } else if (messageType == MessageType.RESPONSE) {

            if (responseCookies == null || responseCookies.size() == 0) {
                return;
            } else {
                for (int i = 0; i < responseCookies.size(); i++) {
                    String one = responseCookies.get(i);
                    if (one == null || one.isEmpty())
                        continue;
                    responseCookies.set(i,
                            removeOneCookieByKeyValue(one, keyValue));
                }
            }
        }
    }

    /**
     * keyValue needs text on both sides of its "=", because target[1] is read whenever a segment
     * splits into two parts. A segment that does not split into exactly two parts is kept as it
     * was. For example, "a=1; b=2; c" with "b=2" gives "a=1; c".
     */
    private String removeOneCookieByKeyValue(String cookieStr, String keyValue) {
        String[] target = keyValue.split("=");
        String[] cookies = cookieStr.split(";");
        String ret = "";
        for (int i = 0; i < cookies.length; i++) {
            String cookie = cookies[i];
            String[] keyValues = cookie.split("=");
            // Segments with no "=", or with more than one, or ending in "=", are copied untouched,
            // including their leading space.
            if (keyValues.length != 2) {
                if (ret.length() == 0)
                    ret += cookie;
                else
                    ret += ";" + cookie;
                continue;
            }
            String key = keyValues[0].trim();
            String value = keyValues[1].trim();
            if (key.equalsIgnoreCase(target[0])
                    && value.equalsIgnoreCase(target[1]))
                continue;
            if (ret.length() == 0)
                ret += key + "=" + value;
            else
                ret += ";" + key + "=" + value;
        }
        ret = ret.trim();
        return ret;
    }

    /**
     * Strips quotes from cookie values in place. For a response, empty or null items are skipped.
     */
    public void removeCookieQuotation() {
        if (messageType == MessageType.REQUEST) {
            if (requestCookies == null || requestCookies.isEmpty()) {
                return;
            } else {
                requestCookies = removeOneCookieQuotation(requestCookies);
            }
        } else if (messageType == MessageType.RESPONSE) {
            if (responseCookies == null || responseCookies.size() == 0) {
                return;
            } else {
                for (int i = 0; i < responseCookies.size(); i++) {
                    String one = responseCookies.get(i);
                    if (one == null || one.isEmpty())
                        continue;
                    responseCookies.set(i, removeOneCookieQuotation(one));
                }
            }
        }
    }

    /**
     * Removes one leading and one trailing quote of either kind, even if they do not pair up.
     * Names are not trimmed here, so "a=\"1\"; b='2'" gives "a=1; b=2".
     */
    private String removeOneCookieQuotation(String cookieStr) {
        String[] cookies = cookieStr.split(";");
        String ret = "";
        for (int i = 0; i < cookies.length; i++) {
            String cookie = cookies[i];
            String[] keyValues = cookie.split("=");
            if (keyValues.length != 2) {
                if (ret.length() == 0)
                    ret += cookie;
                else
                    ret += ";" + cookie;
                continue;
            }
            String key = keyValues[0];
            String value = keyValues[1];
            if (value.startsWith("\"") || value.startsWith("'")) {
                value = value.substring(1);
            }
            if (value.endsWith("\"") || value.endsWith("'")) {
                value = value.substring(0, value.length() - 1);
            }
            if (ret.length() == 0)
                ret += key + "=" + value;
            else
                ret += ";" + key + "=" + value;
        }
        ret = ret.trim();
        return ret;
    }

    public void setCookie(String key, String value) {
        setCookie(key, value, null);
    }

    /**
     * A null or empty key does nothing. For a request, "key=value" is appended to the Cookie
     * string after "; ". For a response, a new item is added, for example "sid=x; Path=/". The
     * "=value" part is left out when the value is empty, and an older item with the same name is
     * kept.
     */
    public void setCookie(String key, String value, String path) {
        if (key == null || key.isEmpty()) {
            return;
        }
        if (messageType == MessageType.REQUEST) {
            if (requestCookies == null || requestCookies.isEmpty()) {
                requestCookies = key + "=" + value;
            } else {
                requestCookies += "; " + key + "=" + value;
            }
        } else if (messageType == MessageType.RESPONSE) {
            StringBuilder cookieItem = new StringBuilder();
            cookieItem.append(key);
            if (value != null && !value.isEmpty()) {
                cookieItem.append("=" + value);
            }
            if (path != null && !path.isEmpty()) {
                cookieItem.append("; Path=" + path);
            }
            if (responseCookies == null) {
                responseCookies = new ArrayList<String>();
            }
            responseCookies.add(cookieItem.toString());
        }
    }

    /**
     * Clears both cookie stores, whatever the message type.
     */
    public void clearCookies() {
        requestCookies = null;
        responseCookies = null;
    }
    
    public void setRequestAuthorization(String authorizationString) {
        requestAuthorization = authorizationString;
    }
    
    public void debugRequestAuthorization() {
        MITM.logger.trace("  now authenticate in request = "
                + requestAuthorization);
    }
    
    public String getResponse3WAuthenticate() {
        return response3WAuthenticate;
    }
    
    public KVMMgmtRequest getMgmtObj() {
        return mgmtObj;
    }

    public void setRaw(byte[] raw) {
        this.raw = raw;
    }

    public String getLocation() {
        return location;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public String getSt2() {
        return st2;
    }

    /**
     * Must be set before each parseMessage call to the count of valid bytes in raw. A value of -1
     * means the peer has closed the connection.
     */
    public void setRawLen(int rawLen) {
        this.rawLen = rawLen;
    }

    public int getRawLen() {
        return rawLen;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setMethod(HttpMessage.RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public HttpMessage.RequestMethod getMethod() {
        return requestMethod;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * contentLength follows the new array, and 0 is used for null. contentEncoding is not changed,
     * so plain bytes that replace a gzip body also need setContentEncoding.
     */
    public void setContent(byte[] content) {
        this.content = content;

        if (content == null) {
            contentLength = 0;
        } else {
            contentLength = content.length;
        }
        isContentRewrite = true;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void setIfModifiedSince(String ifModifiedSince) {
        this.ifModifiedSince = ifModifiedSince;
    }

    public void setIfNoneMatch(String ifNoneMatch) {
        this.ifNoneMatch = ifNoneMatch;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public void setSt2(String st2) {
        this.st2 = st2;
    }

    public void setMgmtObj(KVMMgmtRequest mgmtObj) {
        this.mgmtObj = mgmtObj;
    }

    /**
     * A null or empty name is ignored. A later call with the same exact name replaces the value,
     * but names that differ only in case make separate entries.
     */
    public void setCustomizedHeader(String header, String value) {
        if (header == null || header.isEmpty()) {
            return;
        }
        if (customizedHeaders == null) {
            customizedHeaders = new HashMap<String, String>();
        }
        customizedHeaders.put(header, value);
    }

    /**
     * Returns null until content is ready. The header text always comes from raw, decoded as
     * UTF-8, so raw must still hold the header. The body is decoded with charSet from content when
     * it exists, and otherwise from raw just after the header.
     */
    public String popContentString() {
        if (state != ParsingState.CONTENT_READY) {
            return null;
        }

        byte[] buffer = (content == null) ? raw : content;
        if (content != null) {
            return new String(raw, 0, idxContent, Charset.forName("UTF-8"))
                    + new String(content, 0, contentLength,
                            Charset.forName(charSet));
        }
        return dumpByteString(buffer, 0, contentLength);
    }

    /**
     * Decodes the first idxContent bytes as UTF-8 and the next contentLength bytes in charSet. The
     * array must hold idxContent + contentLength bytes, or the String constructor throws.
     */
    private String dumpByteString(byte[] bytes, int start, int end) {
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(new String(bytes, 0, idxContent, Charset
                .forName("UTF-8")));
        stringBuffer.append(new String(bytes, idxContent, contentLength,
                Charset.forName(charSet)));
        return stringBuffer.toString();
    }

    /**
     * Runs one step of the state machine on the bytes in raw[0, rawLen). favor decides whether
     * body bytes are kept. connectionDetails links a response to its request in the static map,
     * and handler decides whether gzip bodies are unzipped.
     */
    public void parseMessage(MessageFavor favor,
            ConnectionAddresses connectionDetails, KvmHandlerInterface handler) {
        this.favor = favor;
        if (parser == null) {
            parser = new HttpMessageParser();
        }
        switch (state) {
        case INIT:
            // A rawLen of 0 or -1 means no data arrived, so the state stays INIT.
            if (raw == null || raw.length == 0 || rawLen == 0
                    || rawLen == -1) // no message in input buffer
            {
                MITM.logger.trace("Empty raw data arrived.");
                return;
            }
            parser.setByteBuffer(ByteBuffer.wrap(raw, 0, rawLen));
            // Any exception from the header parser sets ERROR, and later calls then only log.
            try {
                parser.parseHeader();
            } catch (Exception e) {
                state = ParsingState.ERROR;
                MITM.logger.error(
                        "Error happens when parsing message header.");
                return;
            }
            // With a partial header the state stays INIT, and the next call gives the parser that
            // call's buffer.
            if (!parser.isHeaderReady()) { // need more buffer for header part
                return;
            }
            state = ParsingState.HEADER_DONE;

            Message message = parser.getMessage();
            // valueOf throws for a method name not listed in RequestMethod, which is treated like
            // a header that cannot be parsed.
            try {
                requestMethod =
                        (message.getMethod() != null) ? RequestMethod
                                .valueOf(message.getMethod().toUpperCase()) : null;
            } catch (IllegalArgumentException e) {
                state = ParsingState.ERROR;
                MITM.logger.error(
                        "Unsupported request method in message header.");
                return;
            }
            // A parsed method means a request line was found, and no method means a status line
            // was found.
            messageType =
                    (message.getMethod() == null) ? MessageType.RESPONSE
                            : MessageType.REQUEST;
            url = message.getUrl();
            // save to static map.
            if (messageType == MessageType.REQUEST) {
                requestInfo.put(connectionDetails,
                        new HttpMsgConnectionInfo(url, requestMethod));
            }
            
            responseStatus = message.getStatusCode();
            location = message.getLocation();
            accept = message.getAccept();
            acceptLanguage = message.getAcceptLanguage();
            userAgent = message.getUserAgent();
            trailer = message.getTrailer();

            contentLength = message.getContentLength();
            upgrade = message.getUpgrade();
            int ocl = message.getOriginalContentLength();
            if (ocl != -1)
                contentLength = ocl;
            contentType = message.getContentType();
            charSet = message.getCharSet();
            referer = message.getReferer();
            contentEncoding = message.getContentEncoding();
            ifModifiedSince = message.getIfModifiedSince();
            ifNoneMatch = message.getIfNoneMatch();
            requestCookies = message.getRequestCookie();
            responseCookies = message.getResponseCookies();
            requestAuthorization = message.getRequestAuthorization();
            response3WAuthenticate = message.getResponse3WAuthenticate();
            keepAlive = message.isKeepAlive();
            isChunkMessage = message.isChunked();
            idxContent = message.getContentIdx();
            totalLength = message.getTotalLength();

            // The part of this read after the header is already body. For example, rawLen 1000
            // with the body starting at 300 counts 700.
            contentArrivedLength += rawLen - message.getContentIdx();
            st2 = message.getSt2();
            username = message.getUsername();
            password = message.getPassword();
            // With no length and no chunking, the body is treated as empty. totalLength becomes
            // just the header length, content stays null, and no buffer is kept.
            if (contentLength <= 0 && !isChunkMessage) {
                state = ParsingState.CONTENT_READY;
                totalLength = idxContent;
                MITM.logger
                        .warn("Header done with no content length, force set content ready");
                return;
            }
            // The parser says whether this first read already holds the whole body.
            if (parser.isContentReady()) {
                state = ParsingState.CONTENT_READY;
                MITM.logger.trace("Content ready with header message.");
            }

            if (this.favor == MessageFavor.CONTENT_READ
                    || this.favor == MessageFavor.CONTENT_WRITE
                    || this.favor == MessageFavor.UNKNOWN) {

                // A gzip body is unzipped here only when it is complete. When the parsed method or
                // URL is null, it is taken from the connection's recorded request, so such a
                // message needs an entry in the static map.
                if (contentEncoding != null && contentEncoding.equals("gzip")
                        && state == ParsingState.CONTENT_READY) {
                    // When the handler declines, the compressed bytes are buffered as they arrived
                    // after the header.
                    if (!handler.needUnzip(
                            messageType,
                            requestMethod != null ? requestMethod
                                    : requestInfo.get(connectionDetails)
                                            .getMethod(),
                            url != null ? url : requestInfo
                                    .get(connectionDetails).getUrl()))
                        bufferContainer =
                                new BufferContainer(raw, idxContent, rawLen
                                        - idxContent);
                    else {
                        // The body is copied out of raw and unzipped. A null result, from an error
                        // or from 128 MiB of output, ends in BUFFER_TOO_LARGE.
                        byte[] tmp =
                                Arrays.copyOfRange(raw, idxContent, rawLen);
                        tmp = unzip(tmp, charSet);
                        if (tmp == null) {
                            bufferContainer = null;
                            state = ParsingState.BUFFER_TOO_LARGE;
                            MITM.logger.error("The buffer is too large.");
                            return;
                        }
                        // The buffer now holds decoded bytes. The length is set to their size and
                        // the encoding is cleared, so a rebuilt message is not marked gzip.
                        bufferContainer = new BufferContainer(tmp, 0, tmp.length);
                        contentLength = tmp.length;
                        contentEncoding = null;
                    }
                } else {
                    // Without a gzip body ready to unzip, the buffer starts with the body bytes of
                    // this read, and later reads append to it.
                    bufferContainer =
                            new BufferContainer(raw, idxContent, rawLen
                                    - idxContent);
                }
                // content is taken now only when the whole body came with the header. Otherwise
                // HEADER_DONE calls add to the buffer.
                if (state == ParsingState.CONTENT_READY) {
                    content = bufferContainer.getContent();
                }
            }
            break;
        // Each read after the header lands here, with raw treated entirely as body bytes.
        case HEADER_DONE:
            // The buffer is still null when favor kept no body in INIT.
            if (bufferContainer == null) {
                bufferContainer = new BufferContainer();
            }
            contentArrivedLength += rawLen;
            if (contentLength > 0 && keepAlive) {
                // rawLen -1 was already added to the count, so adding 1 back gives the true total.
                // For example, 500 bytes arrived, then -1 makes 499, and contentLength becomes
                // 500.
                if (rawLen == -1) {
                    contentLength = contentArrivedLength + 1;
                    setContentReady();
                    MITM.logger
                            .trace("Content ready, network IO finished.");
                    break;
                }
                MITM.logger.trace("Header done, contentLength="
                        + contentLength + ", keep alive.");
                // false means the buffer limit was hit, and the state is already BUFFER_TOO_LARGE.
                if (!saveContentInBuffer(connectionDetails, handler)) {
                    return;
                }
                if (contentArrivedLength >= contentLength) { // finish parsing
                    setContentReady();
                    MITM.logger.trace("Content ready, contentArrivedLength="
                            + contentArrivedLength);
                }
                break;
            } else if (contentLength <= 0 && !isChunkMessage) {
                setContentReady();
                MITM.logger
                        .warn("Header done with no content length, force set content ready");
                break;
            } else if (isChunkMessage) {
                MITM.logger.trace("Header done, chunk message.");
                // On the first chunked read, the coder gets the body bytes buffered from the
                // header read and then this read. readContent follows the same favor rule as
                // elsewhere, and hasTrailerHeader records whether the header named a trailer.
                if (chunkMessageCoder == null) {
                    boolean readContent = false;
                    boolean hasTrailerHeader = false;
                    if (this.favor == MessageFavor.CONTENT_READ
                            || this.favor == MessageFavor.CONTENT_WRITE
                            || this.favor == MessageFavor.UNKNOWN) {
                        readContent = true;
                    }
                    if (trailer != null) {
                        hasTrailerHeader = true;
                    }
                    chunkMessageCoder = new ChunkMessageImpl(readContent, hasTrailerHeader);
                    chunkMessageCoder.appendContent(bufferContainer
                            .getValidContentCopy());
                }
                // If the chunk data outgrows the coder's limit, the coder and buffer are dropped
                // and the message fails with BUFFER_TOO_LARGE.
                try {
                    chunkMessageCoder.appendContent(raw, 0, rawLen);
                } catch (BufferContainer.BufferTooLargeException bte) {
                    bufferContainer = null;
                    chunkMessageCoder = null;
                    state = ParsingState.BUFFER_TOO_LARGE;
                    MITM.logger
                            .error("The buffer is too large.");
                    return;
                }

                // When the coder has seen the final chunk, contentLength takes its content end
                // index. setContentReady then swaps in the decoded length.
                if (chunkMessageCoder.isContentReady()) {
                    contentLength = chunkMessageCoder.getContentEndIndex();
                    if (trailer != null) {
                        String trailerString =
                                chunkMessageCoder.getTrailerString();
                        if (trailerString == null) {
                            trailer = null;
                        } else {
                            trailer.setValue(trailerString);
                        }
                    }
                    setContentReady();
                    MITM.logger.trace("Content ready, contentLength="
                            + contentLength);
                }
                break;
            } else if (keepAlive && contentLength != 0) {
                break;
            }
            // non-keep-alive connection
            MITM.logger
                    .trace("Header done, contentArrivedLength="
                            + (contentArrivedLength + 1) + ", non-keep alive.");
            // Only a positive length on a connection that is not kept alive reaches here. As
            // above, 1 is added back to undo the -1 counted for the closed connection.
            if (rawLen == -1) { // connection already close from the partner
                contentLength = contentArrivedLength + 1;
                setContentReady();
                MITM.logger.trace("Content ready, network IO finished.");
            } else { // not close now
                if (!saveContentInBuffer(connectionDetails, handler)) {
                    return;
                }
                if (contentLength > 0 && contentArrivedLength >= contentLength) {
                    setContentReady();
                    MITM.logger.trace("Content ready, contentLength="
                            + contentLength + ", network IO not finished.");
                }
            }
            break;
        // Finished or failed messages ignore further data and only log.
        case CONTENT_READY:
            MITM.logger.warn(
                    "Content already parsing ready before!");
            break;
        case BUFFER_TOO_LARGE:
        case ERROR:
            MITM.logger.warn("Message parsing error happened before!");
            break;
        default:
            MITM.logger.warn("Not handled states!");
            break;
        }
    }

    /**
     * Stores the Content-Length found in the raw header text as the preset length, or 0 when none
     * is found.
     */
    private void handleSpecialParserSetting(ParserSettings parserSettings,
            String httpStr, ConnectionAddresses connectionDetails) {
        parserSettings.preContentLength = getHeaderValueToLong(httpStr,
                "Content-Length");
    }

    /**
     * Returns 0 when no value is found. A non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private long getHeaderValueToLong(String httpStr, String key) {
        String value = getHeaderValue(httpStr, "Content-Length");
        if (value == null)
            return 0;
        return Long.parseLong(value);
    }

    /**
     * Only text before the last blank line is searched, so a string with no "\r\n\r\n" gives null.
     * Each line is split on ":", so a value that itself has a colon, such as "Host: a:80", gives
     * null. The first name that matches, ignoring case, wins.
     */
    private String getHeaderValue(String httpStr, String key) {
        String[] headBody = httpStr.split("\r\n\r\n");
        if (headBody == null || headBody.length == 0)
            return null;
        for (int i = 0; i < headBody.length - 1; i++) {
            String[] keyValues = headBody[i].split("\r\n");
            for (String second : keyValues) {
                String[] keyValue = second.split(":");
                if (keyValue == null || keyValue[0] == null)
                    continue;
                if (keyValue[0].equalsIgnoreCase(key)) {
                    String ret = (keyValue.length == 2) ? keyValue[1] : null;
                    if (ret != null)
                        ret = ret.trim();
                    return ret;
                }
            }
        }
        return null;
    }

    /**
     * Appends this read to the body buffer when favor keeps content, and otherwise stores nothing
     * and returns true. It returns false with BUFFER_TOO_LARGE when the announced or arrived
     * length reaches 134217728 bytes (128 MiB). Once a gzip body that the handler wants unzipped
     * has fully arrived, the whole buffer is decoded and replaced.
     */
    private boolean saveContentInBuffer(ConnectionAddresses connectionDetails,
            KvmHandlerInterface handler) {
        if (favor == MessageFavor.CONTENT_READ
                || favor == MessageFavor.CONTENT_WRITE
                || favor == MessageFavor.UNKNOWN) {
            if (contentLength >= 134217728
                    || contentArrivedLength >= 134217728) {
                // it means something wrong
                bufferContainer = null;
                state = ParsingState.BUFFER_TOO_LARGE;
                MITM.logger.error("The buffer is too large.");
                return false;
            }
            if (contentEncoding != null && contentEncoding.equals("gzip")) {
                if (!handler.needUnzip(
                        messageType,
                        requestMethod != null ? requestMethod : requestInfo
                                .get(connectionDetails).getMethod(),
                        url != null ? url : requestInfo.get(connectionDetails)
                                .getUrl())) {
                    bufferContainer.appendBytes(raw, 0, rawLen);
                } else {
                    bufferContainer.appendBytes(raw, 0, rawLen);
                    // Unzipping waits for the last byte, because a partial gzip stream cannot be
                    // decoded whole.
                    if (contentArrivedLength >= contentLength) {
                        byte[] tmp = unzip(bufferContainer.getContent(), charSet);
                        if (tmp == null) {
                            bufferContainer = null;
                            state = ParsingState.BUFFER_TOO_LARGE;
                            MITM.logger.error("The buffer is too large.");
                            return false;
                        }
                        bufferContainer = new BufferContainer(tmp, 0, tmp.length);
                        contentEncoding = null;
                        isContentUnzipped = true;
                    }
                }
            } else {
                bufferContainer.appendBytes(raw, 0, rawLen);
            }
        }
        return true;
    }

    /**
     * totalLength uses the length counted on the wire before it is replaced below. For example, a
     * 200-byte header with a 1000-byte gzip body gives 1200, even after unzipping. A chunked body
     * takes both content and length from the coder.
     */
    private void setContentReady() {
        state = ParsingState.CONTENT_READY;
        totalLength = idxContent + contentLength;
        if (favor == MessageFavor.CONTENT_READ
                || favor == MessageFavor.CONTENT_WRITE
                || favor == MessageFavor.UNKNOWN) {
            if (isChunkMessage) {
                content = chunkMessageCoder.getContent();
                contentLength = chunkMessageCoder.getContentLength();
            } else {
                content = bufferContainer.getContent();
                // the raw length is in totalLength; the decoded body is announced with its own
                if (isContentUnzipped)
                    contentLength = bufferContainer.getBufferPosition();
            }
        }
    }

    /**
     * Rebuilds the message and keeps any duplicate status line.
     */
    public byte[] rebuildMessage() {
        return rebuildMessage(false);
    }
    
    /**
     * Copies every editable field into the parser's Message and serializes it, so parseMessage
     * must have run first. Referer and Content-Security-Policy are always passed as null, whatever
     * was parsed. The method is written by enum name, such as "GET", and Transfer-Encoding is
     * cleared only after setContent.
     */
    public byte[] rebuildMessage(boolean removeDuplicateStatusLine) {
        Message message = parser.getMessage();
        message.setAccept(accept);
        message.setAcceptLanguage(acceptLanguage);
        message.setContentLength(contentLength);
        message.setContentType(contentType);
        message.setReferer(null);
        message.setContentEncoding(contentEncoding);
        message.setIfModifiedSince(ifModifiedSince);
        message.setIfNoneMatch(ifNoneMatch);
        message.setRequestCookie(requestCookies);
        message.setResponseCookies(responseCookies);
        message.setRequestAuthorization(requestAuthorization);
        message.setResponse3WAuthenticate(response3WAuthenticate);
        message.setLocation(location);
        message.setMethod(requestMethod == null ? null : requestMethod.name());
        message.setStatusCode(responseStatus);
        if (isContentRewrite) {
            message.setTransferEncoding(null);
        }
        message.setUrl(url);
        message.setUserAgent(userAgent);
        message.setTrailer(trailer);
        message.appendCustomizedHeaders(customizedHeaders);
        message.setPayLoad(content);
        message.setSt2(st2);
        message.setUsername(username);
        message.setPassword(password);
        message.setContentSecurityPolicy(null);
        message.setHost(host);
        if (builder == null) {
            builder = new HttpMessageBuilder(message);
        }
        // When asked, the duplicate status line is cleared just before building.
        if (removeDuplicateStatusLine) {
            message.setDuplicateStatusLine(null);
            MITM.logger.trace("Duplicate status line will be removed.");
        }
        return builder.buildMessage();
    }

    public void setUsername(String user) {
        username = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String pw) {
        password = pw;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public boolean isChunkMessage() {
        return isChunkMessage;
    }

    /**
     * Decompresses a whole gzip stream. The result is the decompressed bytes as they were, in
     * whatever charset they use; charSet is not read. Any exception yields null.
     */
    public static byte[] unzip(byte[] encrypted, String charSet) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in =
                new ByteArrayInputStream(encrypted);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            // Reads in 256-byte steps so the size check runs before each write.
            byte[] buffer = new byte[256];
            int n = 0;
            while ((n = ungzip.read(buffer)) >= 0) {
                // Stops before the output reaches 128 MiB. For example, 134217700 bytes plus a
                // full 256-byte read returns null, which callers treat as too large.
                if (out.size() + n >= 134217728) {
                    ungzip.close();
                    out.close();
                    return null;
                }
                out.write(buffer, 0, n);
            }
            byte[] ret = out.toByteArray();
            ungzip.close();
            in.close();
            out.close();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the URL and method recorded for the request on these addresses, or null when none
     * was recorded.
     */
    public HttpMsgConnectionInfo queryRequestInfo(ConnectionAddresses endpoints) {
        return requestInfo.get(endpoints);
    }

    /**
     * Entries in the shared map are kept until this is called for their addresses.
     */
    public void removeRequestInfo(ConnectionAddresses endpoints) {
        requestInfo.remove(endpoints);
    }
}
