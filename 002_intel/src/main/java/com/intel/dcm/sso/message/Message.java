package com.intel.dcm.sso.message;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This is declared abstract, so HttpMessageParser creates it as an anonymous subclass.
 */
public abstract class Message {

	public final static String CRLF = "\r\n";
	public final static String CHUNKED = "chunked";

	/**
	 * Titles are compared case-insensitively, so "referer" matches "Referer". USERNAME and
	 * PASSWORD match headers named "user" and "password". commitHeaderItem has no branch for st2,
	 * so such a header lands among the ignored headers.
	 */
	public enum HttpHeader {
		Accept("Accept"), Accept_Language("Accept-Language"), Content_Length(
				"Content-Length"), Content_Type("Content-Type"), Referer(
				"referer"), Content_Encoding("Content-Encoding"), Cookie(
				"Cookie"), Set_Cookie("Set-Cookie"), Location("Location"), Transfer_Encoding(
				"Transfer-Encoding"), User_Agent("User-Agent"), Trailer(
				"Trailer"), WWW_Authenticate("WWW-Authenticate"), Authorization(
				"Authorization"), If_Modified_Since("If-Modified-Since"), If_None_Match(
				"If-None-Match"), USERNAME("user"), PASSWORD("password"), CONTENT_SECURITY_POLICY(
				"Content-Security-Policy"), UPGRADE("Upgrade"), Host("Host"),

		st2("st2");

		private String fieldTitle;

		/**
		 * This returns the wire title rather than the constant name, and header matching depends
		 * on it.
		 */
		public String toString() {
			return fieldTitle;
		}

		private HttpHeader(String fieldTitle) {
			this.fieldTitle = fieldTitle;
		}
	}

	private String method;
	/**
	 * These defaults mean HTTP 1.1 with keep-alive until the headers are complete.
	 */
	private int majorVersion = 1;
	private int minorVersion = 1;
	private boolean keepAlive = true;
	/**
	 * 0 means no status line was parsed, as for a request.
	 */
	private int statusCode = 0;
	private String url;
	private String duplicateStatusLine;
	private String location;
	private String accept;
	private String acceptLanguage;
	private String userAgent;
	/**
	 * The value stays null until setTrailerHeaderValue is called.
	 */
	private AbstractMap.SimpleEntry<String, String> trailer;
	private String transferEncoding;
	private String requestCookie;
	private List<String> responseCookies;
	private String requestAuthorization;
	private String response3WAuthenticate;
	/**
	 * 0 means absent or unknown. The parser then treats the body as chunked or empty.
	 */
	private int contentLength = 0;
	/**
	 * This stays -1 until a chunked body is measured, and then holds the chunk-reported length.
	 * contentLength holds the decoded size.
	 */
	private int originalContentLength = -1;
	private String contentType;
	/**
	 * This is used when Content-Type carries no charset.
	 */
	private String charSet = "UTF-8";
	private String username;
	private String password;
	private String referer;
	private String contentEncoding;
	private String ifModifiedSince;
	private String ifNoneMatch;
	/**
	 * This stays -1 until the parser marks the content ready.
	 */
	private int totalLength = -1;
	private int contentIdx = 0;
	private String st2;
	private String contentSecurityPolicy;
	private String upgrade;
	private String host;
	private byte[] payLoad;
	/**
	 * Keys are sorted and case-sensitive, and a repeated name overwrites the earlier value.
	 */
	private SortedMap<String, String> headerMap = new TreeMap<>();
	private SortedMap<String, String> customizedMap = new TreeMap<>();

	/**
	 * 
	 * @return Return HTTP method field in HTTP request.
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * 
	 * @return Return HTTP status code, zero for non-response message
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * 
	 * @return Return Url from the first line of HTTP request.
	 */
	public String getUrl() {
		return url;
	}

	public String getDuplicateStatusLine() {
		return duplicateStatusLine;
	}

	/**
	 * 
	 * @return Return the 'Location' field of response header if present,
	 *         otherwise,return null.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * 
	 * @return Return the 'Accept' field in the request header.
	 */
	public String getAccept() {
		return accept;
	}

	/**
	 * 
	 * @return Return the 'Accept-Language' field of HTTP request header.
	 */
	public String getAcceptLanguage() {
		return acceptLanguage;
	}

	/**
	 * 
	 * @return Return the 'User-Agent' field in the HTTP request header.
	 */
	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * 
	 * @return Return the 'Trailer' field of HTTP response header. Return null
	 *         if 'Trailer' field is not present.
	 */
	public AbstractMap.SimpleEntry<String, String> getTrailer() {
		return trailer;
	}

	/**
	 * 
	 * @return Return the 'Transfer-Encoding' field of HTTP header.
	 */
	public String getTransferEncoding() {
		return transferEncoding;
	}

	/**
	 * @return whether the last coding of 'Transfer-Encoding' is chunked, e.g. "gzip, chunked"
	 */
	public boolean isChunked() {
		return transferEncoding != null
				&& transferEncoding.replaceAll(".*,", "").trim().equalsIgnoreCase(CHUNKED);
	}

	/**
	 * 
	 * @return Return the 'Cookie' field in the HTTP request header.
	 */
	public String getRequestCookie() {
		return requestCookie;
	}

	/**
	 * 
	 * @return Return the 'Set-Cookie' field in the HTTP response header.
	 */
	public List<String> getResponseCookies() {
		return responseCookies;
	}

	/**
	 * 
	 * @return Return the 'Authorization' field of HTTP request header.
	 */
	public String getRequestAuthorization() {
		return requestAuthorization;
	}

	/**
	 * 
	 * @return Return "WWW-Authenticate" field of the HTTP response header.
	 */
	public String getResponse3WAuthenticate() {
		return response3WAuthenticate;
	}

	/**
	 * 
	 * @return Return the length of the HTTP content.
	 */
	public int getContentLength() {
		return contentLength;
	}

	/**
	 * 
	 * @return Return the 'Content-Type' of HTTP request or response header.
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * 
	 * @return Return the 'Content-Encoding' field of a HTTP message.
	 */
	public String getContentEncoding() {
		return contentEncoding;
	}

	/**
	 * 
	 * @return Return 'If-Modified-Since' field of HTTP request header.
	 */
	public String getIfModifiedSince() {
		return ifModifiedSince;
	}

	/**
	 * 
	 * @return Return 'If-None-Match' field of HTTP request header.
	 */
	public String getIfNoneMatch() {
		return ifNoneMatch;
	}

	/**
	 * 
	 * @return Return the total length of all headers, possible payload and other
	 *         fields of this message.
	 */
	public int getTotalLength() {
		return totalLength;
	}

	/**
	 * 
	 * @return Return the start index of payload in this message
	 */
	public int getContentIdx() {
		return contentIdx;
	}

	/**
	 * 
	 * @return Return st2 string of this message.
	 */
	public String getSt2() {
		return st2;
	}

	/**
	 * 
	 * @return Return message payload bytes
	 */
	public byte[] getPayLoad() {
		return payLoad;
	}

	/**
	 * 
	 * @return Return HTTP version field in the format of 'Major.Minor'
	 */
	public String getVersionString() {
		// For example, "1.1".
		return majorVersion + "." + minorVersion;
	}

	/**
	 * 
	 * @return Return "Keep-Alive" field in HTTP header
	 */
	public boolean isKeepAlive() {
		return keepAlive;
	}

	/**
	 * 
	 * @return If statusCode of HTTP request or response message is one of 200
	 *         or 302, return OK or Found. Otherwise, return NULL.
	 */
	public String getStatusMessage() {
		// Only 200 and 302 have a text; every other code gives null.
		if (statusCode == 200)
			return "OK";
		else if (statusCode == 302)
			return "Found";
		else
			return null;
	}

	/**
	 * 
	 * @return Return length of message content
	 */
	public int getChunkedContentLength() {
		// This reads payLoad as chunk-encoded data, so it must be called before
		// decodeChunkedContent replaces it.
		return Coder.getChunkLength(payLoad);
	}

	/**
	 * Library call for chunk decoding
	 */
	public void decodeChunkedContent() {
		payLoad = Coder.chunkedDecode(payLoad);
	}

	/**
	 * Put the 'headerField/headerValue' pair into headerMap
	 * 
	 * @param headerField
	 * @param headerValue
	 */
	public void appendIgnoredHeader(String headerField, String headerValue) {
		// A repeated headerField replaces the earlier value.
		headerMap.put(headerField, headerValue);
	}

	/**
	 * 
	 * @return Return headerMap whose type is
	 *         SortedMap<String,String>(key=headerField,value=headerValue)
	 */
	public SortedMap<String, String> getIgnoredHeaders() {
		// This returns the internal map, so the caller's changes show in this message.
		return headerMap;
	}

	public void appendCustomizedHeaders(Map<String, String> customizedHeaders) {
		// null is ignored, and existing keys are overwritten.
		if (customizedHeaders == null)
			return;
		customizedMap.putAll(customizedHeaders);
	}

	public SortedMap<String, String> getCustomizedHeaders() {
		return customizedMap;
	}

	/**
	 * Set "Keep-Alive" field status.
	 * 
	 * @param keepAlive
	 *            true means "Keep-Alive"
	 */
	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	/**
	 * Set HTTP method for request message
	 * 
	 * @param method
	 *            HTTP "Method" field as defined by HTTP specification
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 
	 * @param majorVersion
	 *            Major version field in "version" field
	 */
	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	/**
	 * 
	 * @param minorVersion
	 *            Minor version field in "version" field
	 */
	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	/**
	 * Set HTTP statusCode field for response message
	 * 
	 * @param statusCode
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Set url field for request message
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public void setDuplicateStatusLine(String duplicateStatusLine) {
		this.duplicateStatusLine = duplicateStatusLine;
	}

	/**
	 * Set 'Location' field for response message
	 * 
	 * @param location
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Set 'Accept' field for request message
	 * 
	 * @param accept
	 */
	public void setAccept(String accept) {
		this.accept = accept;
	}

	/**
	 * Set 'Accept-Language' field in request message
	 * 
	 * @param acceptLanguage
	 */
	public void setAcceptLanguage(String acceptLanguage) {
		this.acceptLanguage = acceptLanguage;
	}

	/**
	 * Set 'User-Agent' field of the request message
	 * 
	 * @param userAgent
	 */
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * Set 'Trailer' field for response message
	 * 
	 * @param headerField
	 */
	public void setTrailerHeaderField(String headerField) {
		// This replaces any previous trailer with a new entry whose value is null.
		trailer = new AbstractMap.SimpleEntry<String, String>(headerField, null);
	}

	public void setTrailerHeaderValue(String headerValue) {
		// setTrailerHeaderField must run first, because trailer is null until then.
		trailer.setValue(headerValue);
	}

	public void setTrailer(AbstractMap.SimpleEntry<String, String> trailer) {
		this.trailer = trailer;
	}

	/**
	 * Set 'Transfer-Encoding' for response message
	 * 
	 * @param transferEncoding
	 */
	public void setTransferEncoding(String transferEncoding) {
		this.transferEncoding = transferEncoding;
	}

	/**
	 * Set HTTP cookie for request message
	 * 
	 * @param requestCookie
	 */
	public void setRequestCookie(String requestCookie) {
		this.requestCookie = requestCookie;
	}

	/**
	 * Set HTTP cookie (used for subsequent communications from client) for
	 * response message
	 * 
	 * @param responseCookies
	 */
	public void setResponseCookies(List<String> responseCookies) {
		this.responseCookies = responseCookies;
	}

	public void appendResponseCookie(String responseCookie) {
		// null and empty cookies are dropped. The list is created on the first cookie kept, so it
		// stays null if there are none.
		if (responseCookie == null || responseCookie.isEmpty())
			return;
		if (responseCookies == null)
			responseCookies = new ArrayList<String>();
		responseCookies.add(responseCookie);
		return;
	}

	/**
	 * Set 'Authorization' for request message
	 * 
	 * @param requestAuthorization
	 */
	public void setRequestAuthorization(String requestAuthorization) {
		this.requestAuthorization = requestAuthorization;
	}

	public void setResponse3WAuthenticate(String response3wAuthenticate) {
		response3WAuthenticate = response3wAuthenticate;
	}

	/**
	 * Set 'Content-Length' field for response message
	 * 
	 * @param contentLength
	 */
	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	/**
	 * Set 'Content-Type' field for response message
	 * 
	 * @param contentType
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * Set 'Content-Encoding' field for response message
	 * 
	 * @param contentEncoding
	 */
	public void setContentEncoding(String contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	/**
	 * Set 'If-Modified-Since' field
	 * 
	 * @param ifModifiedSince
	 */
	public void setIfModifiedSince(String ifModifiedSince) {
		this.ifModifiedSince = ifModifiedSince;
	}

	/**
	 * Set 'If-None-Match' field
	 * 
	 * @param ifNoneMatch
	 */
	public void setIfNoneMatch(String ifNoneMatch) {
		this.ifNoneMatch = ifNoneMatch;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	/**
	 * Set start index of HTTP response content (exclude possible headers,
	 * triplets and other fields)
	 * 
	 * @param contentIdx
	 */
	public void setContentIdx(int contentIdx) {
		this.contentIdx = contentIdx;
	}

	public void setSt2(String st2) {
		this.st2 = st2;
	}

	public void setPayLoad(byte[] payLoad) {
		this.payLoad = payLoad;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public int getOriginalContentLength() {
		return originalContentLength;
	}

	public void setOriginalContentLength(int originalContentLength) {
		this.originalContentLength = originalContentLength;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getContentSecurityPolicy() {
		return contentSecurityPolicy;
	}

	public void setContentSecurityPolicy(String contentSecurityPolicy) {
		this.contentSecurityPolicy = contentSecurityPolicy;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

}
