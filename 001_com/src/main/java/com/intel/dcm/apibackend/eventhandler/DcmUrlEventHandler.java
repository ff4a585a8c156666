/*
 * Implements EventHandler around a target URL, parsed once in the constructor and read through
 * getURL, and keeps String.format templates for a SOAP 1.2 event envelope and a log line;
 * handleEvent reads none of them.
 */
package com.intel.dcm.apibackend.eventhandler;

import com.intel.dcm.api.constants.SeverityLevel;
import com.intel.dcm.eventsmanager.EventHandler;

import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DcmUrlEventHandler implements EventHandler {

	private static final long serialVersionUID = 4059284539160716617L;
	
	/**
	 * Protocols supported for event delivery
	 */
	private static final List<String> supportedProtocols;
	
	/**
	 * Format arguments in order: message UUID, an optional element block (PRE_DEF_TYPE_ELEMENT and
	 * CUSTOM_ID_ELEMENT share its indentation and trailing newline), entity id as %d, event time,
	 * severity, info and data; the template ends with a NUL character.
	 */
	protected static String SOAP_MSG = 
			"<s12:Envelope xmlns:s12=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:dcm=\"http://wsdl.intf.dcm.intel.com/events\">\n" +
			"\t<s12:Header>\n" +
			"\t\t<wsa:Action>http://wsdl.intf.dcm.intel.com/event</wsa:Action>\n" +
			"\t\t<wsa:MessageID>uuid:%s</wsa:MessageID>\n" +
			"\t</s12:Header>\n" +
			"\t<s12:Body>\n" +
			"\t\t<dcm:Event>\n" +
			"%s" +
			"\t\t\t<dcm:EntityID>%d</dcm:EntityID>\n" +
			"\t\t\t<dcm:EventTime>%s</dcm:EventTime>\n" +
			"\t\t\t<dcm:SeverityLevel>%s</dcm:SeverityLevel>\n" +
			"\t\t\t<dcm:Info>%s</dcm:Info>\n" +
			"\t\t\t<dcm:Data>%s</dcm:Data>\n" +
			"\t\t</dcm:Event>\n" +
			"\t</s12:Body>\n" +
			"</s12:Envelope>\0";
	protected static String LOG_MSG = "Sending event: %s, %s, %s, %s, %s, %s To: %s";
	
	protected static String PRE_DEF_TYPE_ELEMENT =
			"\t\t\t<dcm:PredefinedEventType>%s</dcm:PredefinedEventType>\n";
	
	protected static String CUSTOM_ID_ELEMENT =
			"\t\t\t<dcm:CustomEventId>%d</dcm:CustomEventId>\n";
	
	private URL url;
	public URL getURL() {
		return url;
	}
	
	static {
		supportedProtocols = new LinkedList<String>();
		supportedProtocols.add("http");
	}
	
	/**
	 * If urlStr is null or malformed, the stack trace is printed and url stays null, so getURL can
	 * then return null.
	 */
	public DcmUrlEventHandler(String urlStr)
	{
		try {
			this.url = new URL(urlStr);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void handleEvent(String pretDefinedTypeStr,
			int customEventId,
			int entityId,
			Date timestamp,
			SeverityLevel severity,
			String info,
			byte[] buffer)
	{
		// Intentionally does nothing; events are not sent.
	}

}
