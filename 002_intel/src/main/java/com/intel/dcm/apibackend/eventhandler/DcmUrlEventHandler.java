/*
 * Sends one event or notification as a SOAP 1.2 envelope to a URL, over http or over the protocols
 * that the tcp stream handler factory registers. The constructor parses and checks the URL once.
 * Each handleEvent call then logs the event, opens a connection, builds the XML and writes it.
 * With no machine id, the body is a signed event, notification or notification-changed message;
 * with a machine id, it is an unsigned hello message. The static block fills the protocol list and
 * charset that all instances share, and equality and hashing go by the URL alone.
 */
package com.intel.dcm.apibackend.eventhandler;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.SeverityLevel;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException.DcmInvalidUrlExceptionReason;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.core.CoreActivator;
import com.intel.dcm.eventsmanager.EventHandler;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.infrastructure.security.SecurityManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class DcmUrlEventHandler implements EventHandler {

	private static final long serialVersionUID = 4059284539160716617L;

	/**
	 * Shared by all instances and filled only in the static block; isSupportedProtocol compares
	 * lowercased protocol names against it.
	 */
	private static final List<String> supportedProtocols = new LinkedList<String>();
	
	/**
	 * The four %s slots take, in order, the message uuid, this handler's URL string, the machine
	 * id and the event time; the trailing NUL is already part of the text, and this message is
	 * never signed.
	 */
	final static protected String HELLO_MSG =
		"<s12:Envelope xmlns:s12=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:dcm=\"http://wsdl.intf.dcm.intel.com/events\">\n" +
		"	<s12:Header>\n" +
		"		<wsa:Action>http://wsdl.intf.dcm.intel.com/event</wsa:Action>\n" +
		"		<wsa:MessageID>uuid:%s</wsa:MessageID>\n" +
		"	</s12:Header>\n" +
		"	<s12:Body>\n" +
		"		<dcm:Event>\n" +
		"			<dcm:Url>%s</dcm:Url>\n" +
		"			<dcm:MachineId>%s</dcm:MachineId>\n" +
		"			<dcm:EventTime>%s</dcm:EventTime>\n" +
		"		</dcm:Event>\n" +
		"	</s12:Body>\n" +
		"</s12:Envelope>\0";
	
	/**
	 * Each message is formatted twice with the same arguments: first with an empty Signature to
	 * produce the text that is signed, then through SOAP_MSG_OUT with the real signature.
	 */
	final static protected String SOAP_MSG =
		"<s12:Envelope xmlns:s12=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:dcm=\"http://wsdl.intf.dcm.intel.com/events\">\n" +
		"	<s12:Header>\n" +
		"		<wsa:Action>http://wsdl.intf.dcm.intel.com/event</wsa:Action>\n" +
		"		<wsa:MessageID>uuid:%s</wsa:MessageID>\n" +
		"	</s12:Header>\n" +
		"	<s12:Body>\n" +
		"		<dcm:Event>\n" +
		"%s%s" + // URL field and predefined event type element
		"			<dcm:CustomEventId>%d</dcm:CustomEventId>\n" +
		"			<dcm:EntityID>%d</dcm:EntityID>\n" +
		"			<dcm:DeviceType>%s</dcm:DeviceType>\n" +
		"			<dcm:DevicePath>%s</dcm:DevicePath>\n" +
		"			<dcm:EventTime>%s</dcm:EventTime>\n" +
		"			<dcm:SeverityLevel>%s</dcm:SeverityLevel>\n" +
		"			<dcm:Info>%s</dcm:Info>\n" +
		"			<dcm:Data>%s</dcm:Data>\n" +
		"		</dcm:Event>\n" +
		"		<dcm:Signature>%s</dcm:Signature>\n" +
		"	</s12:Body>\n" +
		"</s12:Envelope>";

	/**
	 * Same layout as SOAP_MSG, but wrapped in a Notification element, with one extra
	 * NotificationType argument (Start or Stop) after the id.
	 */
	final static protected String SOAP_MSG_Notification =
		"<s12:Envelope xmlns:s12=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:dcm=\"http://wsdl.intf.dcm.intel.com/events\">\n" +
		"	<s12:Header>\n" +
		"		<wsa:Action>http://wsdl.intf.dcm.intel.com/event</wsa:Action>\n" +
		"		<wsa:MessageID>uuid:%s</wsa:MessageID>\n" +
		"	</s12:Header>\n" +
		"	<s12:Body>\n" +
		"		<dcm:Notification>\n" +
		"%s%s" + // URL field and predefined event type element
		"			<dcm:NotificationId>%d</dcm:NotificationId>\n" +
		"			<dcm:NotificationType>%s</dcm:NotificationType>\n" +
		"			<dcm:EntityID>%d</dcm:EntityID>\n" +
		"			<dcm:DeviceType>%s</dcm:DeviceType>\n" +
		"			<dcm:DevicePath>%s</dcm:DevicePath>\n" +
		"			<dcm:NotificationTime>%s</dcm:NotificationTime>\n" +
		"			<dcm:SeverityLevel>%s</dcm:SeverityLevel>\n" +
		"			<dcm:Info>%s</dcm:Info>\n" +
		"			<dcm:Data>%s</dcm:Data>\n" +
		"		</dcm:Notification>\n" +
		"		<dcm:Signature>%s</dcm:Signature>\n" +
		"	</s12:Body>\n" +
		"</s12:Envelope>";

	/**
	 * Takes the same argument list as SOAP_MSG but uses Notification element names inside an Event
	 * element; used for NOTIFICATION_CHANGED.
	 */
	final static protected String SOAP_MSG_Notification_Changed =
		"<s12:Envelope xmlns:s12=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:dcm=\"http://wsdl.intf.dcm.intel.com/events\">\n" +
		"	<s12:Header>\n" +
		"		<wsa:Action>http://wsdl.intf.dcm.intel.com/event</wsa:Action>\n" +
		"		<wsa:MessageID>uuid:%s</wsa:MessageID>\n" +
		"	</s12:Header>\n" +
		"	<s12:Body>\n" +
		"		<dcm:Event>\n" +
		"%s%s" + // URL field and predefined event type element
		"			<dcm:NotificationId>%d</dcm:NotificationId>\n" +
		"			<dcm:EntityID>%d</dcm:EntityID>\n" +
		"			<dcm:DeviceType>%s</dcm:DeviceType>\n" +
		"			<dcm:DevicePath>%s</dcm:DevicePath>\n" +
		"			<dcm:NotificationTime>%s</dcm:NotificationTime>\n" +
		"			<dcm:SeverityLevel>%s</dcm:SeverityLevel>\n" +
		"			<dcm:Info>%s</dcm:Info>\n" +
		"			<dcm:Data>%s</dcm:Data>\n" +
		"		</dcm:Event>\n" +
		"		<dcm:Signature>%s</dcm:Signature>\n" +
		"	</s12:Body>\n" +
		"</s12:Envelope>";

	/**
	 * The _OUT variants append a NUL and are what goes on the wire, so the signed text is the
	 * NUL-less envelope that carries an empty Signature.
	 */
	final static protected String SOAP_MSG_OUT = String.format("%s\0",SOAP_MSG);
	final static protected String SOAP_MSG_Notification_OUT = String.format("%s\0",SOAP_MSG_Notification);
	final static protected String SOAP_MSG_Notification_Changed_OUT = String.format("%s\0",SOAP_MSG_Notification_Changed);
	final static protected String URL_TAG = "			<dcm:Url>%s</dcm:Url>\n";

	/**
	 * The last placeholder is filled with toString(), which is the destination URL.
	 */
	final static protected String LOG_MSG =
		"Sending event: predefined event type %s, policyId %s, customEventId %s, entityId %s, machineId %s, eventTime %s, securityLevel, %s eventInfo %s, To: %s";
	
	final static protected String LOG_MSG1 =
			"Sending notification: predefined event type %s, policyId %s, notificationId %s, entityId %s, machineId %s, notificationTime %s, securityLevel, %s notificationInfo %s, To: %s";
	
	/**
	 * Fills the second %s of the body templates only when predefinedEventType is non-empty; for
	 * example, type X and policy 7 give a PredefinedEventType X line and a PolicyId 7 line.
	 */
	final static protected String PRE_DEF_TYPE_ELEMENT = "			<dcm:PredefinedEventType>%s</dcm:PredefinedEventType>\n" +
		"			<dcm:PolicyId>%d</dcm:PolicyId>\n";

	/**
	 * Read once at class load, default false; when true, a TcpConnection's streams are left open
	 * after a fully successful send.
	 */
	private static final boolean USING_LONG_CONNECTION = Boolean.parseBoolean(Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.EVENT_USING_TCP_LONG_CONNECTION.name(), false));
	
	public static Charset CHARSET_FOR_EVENT = null;

	static{
		supportedProtocols.add("http");
		// register tcp protocol in standalone mode
        if (CoreActivator.getBundleContext() == null){
            try {
                URL.setURLStreamHandlerFactory(new TcpStreamHandlerFactory());
            }
            catch (Throwable t){
                // the factory can be set only once per JVM
                DcmApi.logger.error(DebugServices.dumpException(
                    t, "unexpected exception in URL event handler"));
            }
        }
        // These protocol names are added whether or not the factory install above succeeded.
        supportedProtocols.addAll(TcpStreamHandlerFactory.protocolsMap.keySet());
        		
		try{
			// Falls back to the platform default charset if the lookup throws.
			CHARSET_FOR_EVENT = Charset.forName("UTF-8");
		}catch (Exception e){
			CHARSET_FOR_EVENT = Charset.defaultCharset();
		}
	}

	private boolean isExternal = true;
	private URL url;
	private String urlStr;
	/**
	 * Holds the secret encrypted with the root key; it is decrypted on each signed send, and hello
	 * messages never use it.
	 */
	private String securityKey;

	public String getSecurityKey() {
		return securityKey;
	}

	public void setSecurityKey(String key) {
		this.securityKey = key;
	}

	public URL getURL() {
		return url;
	}

	/**
	 * Any exception from parsing or the port check becomes MALFORMED_URL. A URL that parses but
	 * has an unlisted protocol, such as ftp, becomes NOT_SUPPORTED_PROTOCOL.
	 */
	public DcmUrlEventHandler(String urlStr) throws DcmInvalidUrlException {
		
		try {
			this.urlStr = urlStr;
			url = new URL(urlStr);
			// -1 means no explicit port. The InetSocketAddress constructor throws for ports
			// outside 0 to 65535, so a URL with port 70000 is rejected here.
			if(url.getPort() != -1){
				// rejects port numbers out of range
				new InetSocketAddress(url.getPort());
			}
		} catch (Exception e) {
			String msg = String.format("Illegal URL String: %s Exception Message: %s", urlStr, e.getMessage());
			throw new DcmInvalidUrlException(msg, DcmInvalidUrlExceptionReason.MALFORMED_URL);
		}
			
		if (!isSupportedProtocol(url.getProtocol())) {
			throw new DcmInvalidUrlException(String.format(
					"Not Supported URL Protocol: %1$s", url.getProtocol()), DcmInvalidUrlExceptionReason.NOT_SUPPORTED_PROTOCOL);
		}
	}

	/**
	 * Lowercasing lets HTTP and http both pass.
	 */
	private boolean isSupportedProtocol(String protocol) {
		return supportedProtocols.contains(protocol.toLowerCase());
	}

	/**
	 * Throws no checked exception to the caller: IOException and DcmSecurityException are logged
	 * and the event is dropped.
	 */
	public void handleEvent(String predefinedEventType, int customEventId, int policyId, int entityId, String deviceType, String devicePath, Date eventTime, SeverityLevel severityLevel, String eventInfo, String machineId, byte[] dataBlob) {
		URLConnection urlc = null;
		PrintWriter pw = null;
		InputStream in = null;
		String logMsg = "";
	    Boolean isNotification = false;
	    Boolean notificationOperation = false;
	    boolean reuseTcp = false;
	    
		// SimpleDateFormat is not thread-safe, so a fresh one is built per call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// GMT keeps the literal Z suffix in the pattern consistent with the time that is printed.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		try {
	
		// NOTIFICATION selects the notification template and clears the type, so no
		// PredefinedEventType element is written. NOTIFICATION_CHANGED keeps the type and uses the
		// changed template. Any other type uses SOAP_MSG.
		if (predefinedEventType!=null && ( predefinedEventType.equals(PredefinedEventType.NOTIFICATION.toString()) || predefinedEventType.equals(PredefinedEventType.NOTIFICATION_CHANGED.toString())) ) {
			// customEventId is logged in the notificationId position.
			logMsg = String.format(LOG_MSG1, predefinedEventType, policyId, customEventId, entityId, machineId, dateFormat.format(eventTime), severityLevel.toString(), eventInfo, toString());
			notificationOperation = true;
			if ( predefinedEventType.equals(PredefinedEventType.NOTIFICATION.toString()) ){
				predefinedEventType = null;
				isNotification = true;
			}
		

		} else {
			logMsg = String.format(LOG_MSG, predefinedEventType, policyId, customEventId, entityId, machineId, dateFormat.format(eventTime), severityLevel.toString(), eventInfo, toString());
		}

			DcmApi.logger.debug(logMsg);
			
			// The connection opens before the body is built, so a failed connect (2000 ms timeout)
			// skips formatting and signing.
			urlc = url.openConnection();
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setConnectTimeout(2000); 
			urlc.connect();
		
			// One uuid serves both the signing pass and the sending pass, so the two texts differ
			// only in the Signature value and the trailing NUL.
			UUID uuid = UUID.randomUUID();
			String xml;
			// urlTag stays empty in this method, so the first %s of each body template is blank.
			String urlTag = "";			
			// A null machineId selects the signed event path; any other value selects the hello
			// message.
			if (machineId == null) {
				String conditionalElement = "";
				if (predefinedEventType != null
						&& predefinedEventType.length() > 0) {
					conditionalElement = String.format(PRE_DEF_TYPE_ELEMENT,
							predefinedEventType, policyId);
				}
				String notificationState = "";
				if (notificationOperation){
					if (isNotification){
						// Start requires that exact phrase in eventInfo; text ending in "in this
						// evaluation period: false" gives Stop.
						if ((eventInfo).contains("in this evaluation period: true")){
							notificationState = "Start";
						}
						else {
							notificationState = "Stop";
						}
						xml = String.format(SOAP_MSG_Notification, uuid
								.toString(), urlTag, conditionalElement,
								customEventId, notificationState, entityId, deviceType,
								devicePath, dateFormat.format(eventTime), severityLevel
										.toString(), eventInfo,
								Base64Utils.base64Encode(dataBlob), "");
					}
					else{
						xml = String.format(SOAP_MSG_Notification_Changed, uuid
								.toString(), urlTag, conditionalElement,
								customEventId, entityId, deviceType,
								devicePath, dateFormat.format(eventTime), severityLevel
										.toString(), eventInfo,
								Base64Utils.base64Encode(dataBlob), "");					
					}
				}
				else{
					xml = String.format(SOAP_MSG, uuid
						.toString(), urlTag, conditionalElement,
						customEventId, entityId, deviceType,
						devicePath, dateFormat.format(eventTime), severityLevel
								.toString(), eventInfo,
						Base64Utils.base64Encode(dataBlob), "");
				}
				String key;
				
				// securityKey must hold a root-key-encrypted secret. A DcmSecurityException here
				// or in signing is logged, and nothing is sent.
				key = SecurityManager.decryptSecretWithRootkey(securityKey);
				
				
				// The HMAC-SHA-256 signature covers the first-pass XML, whose Signature element is
				// empty.
				String sigString = SecurityManager.createSignature(xml, key,
						"HMAC-SHA-256");
				
				// Rebuilds the same branch's message with the signature, using the NUL-terminated
				// template.
				if (notificationOperation){
					if (isNotification){
						xml =  String.format(SOAP_MSG_Notification_OUT, uuid
							.toString(), urlTag, conditionalElement,
							customEventId, notificationState, entityId, deviceType,
							devicePath, dateFormat.format(eventTime), severityLevel
									.toString(), eventInfo,
							Base64Utils.base64Encode(dataBlob), sigString);
					}
					else{
						xml =  String.format(SOAP_MSG_Notification_Changed_OUT, uuid
								.toString(), urlTag, conditionalElement,
								customEventId, entityId, deviceType,
								devicePath, dateFormat.format(eventTime), severityLevel
										.toString(), eventInfo,
								Base64Utils.base64Encode(dataBlob), sigString);					
					}
				}
				else{
				xml =  String.format(SOAP_MSG_OUT, uuid
					.toString(), urlTag, conditionalElement,
					customEventId, entityId, deviceType,
					devicePath, dateFormat.format(eventTime), severityLevel
							.toString(), eventInfo,
					Base64Utils.base64Encode(dataBlob), sigString);
				}
			} else {
				// The hello message carries the raw URL string that was passed to the constructor.
				xml = String.format(HELLO_MSG, uuid.toString(),
								this.urlStr, machineId, dateFormat.format(eventTime));
			}
			
			// Encodes with the shared charset; println appends a line separator after the NUL.
			pw = new PrintWriter(urlc.getOutputStream(), true, CHARSET_FOR_EVENT);
			pw.println(xml);
			pw.flush();
			
			in = urlc.getInputStream();	
			
			// reuseTcp becomes true only once every step has succeeded, so after any failure the
			// streams are always closed.
			reuseTcp = USING_LONG_CONNECTION;
		}catch (IOException e) {
			DcmApi.logger.error("unexpected exception in handleEvent of URL event handler. Exception message: "+e.getMessage());
		} catch (DcmSecurityException e) {
			DcmApi.logger.error(DebugServices.dumpException(
				e, "security exception in handleEvent of URL event handler, event not sent"));
		} finally {
			// Streams of non-TCP connections are always closed; a TcpConnection keeps them open
			// only when reuse is on and the send succeeded.
			if (urlc != null && (!(urlc instanceof TcpConnection) || !reuseTcp)){
				if (pw != null) {
					pw.close();
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			// disconnect is called on every TcpConnection, whether or not its streams were kept,
			// and its IOException is ignored.
			if (urlc != null && urlc instanceof TcpConnection) {
				try {
					((TcpConnection) urlc).disconnect();
				} catch (IOException e) {
				}
			}
			urlc = null;
		}
	}

	/**
	 * Used as the destination in log messages.
	 */
	public String toString() {
		return url.toString();
	}

	/**
	 * Equality, like hashCode, follows java.net.URL.equals, which may resolve host names to
	 * compare them.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof DcmUrlEventHandler) {
			DcmUrlEventHandler wsEH = (DcmUrlEventHandler) obj;
			return url.equals(wsEH.url);
		} else
			return false;
	}

	public int hashCode() {
		return url.hashCode();
	}

	@Override
	public boolean isExternal() {
		return isExternal;
	}

	/**
	 * The value set here is what isExternal() reports; it defaults to true.
	 */
	public void setIsExternal(boolean isExternal) {
		this.isExternal = isExternal;
	}
}
