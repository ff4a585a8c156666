/*
 * Receives event messages over HTTP, turns their SOAP-style XML into DcmEvent objects, and hands
 * each one to registered observers through Observable; it can also read events from, and append
 * them to, a local XML file. The constructors only build the HTTP handler, and startListen must be
 * called before anything is received. setPort and setHandlerUrlContext restart the server and then
 * notify observers with no argument. Observers therefore see a DcmEvent argument for each received
 * event and a null argument after a successful configuration change.
 */
package com.velvera.jdcm.events.handlers;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velvera.jdcm.data.DcmEvent;
import com.velvera.jutility.util.CalendarUtility;
import com.velvera.jutility.util.XMLUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Observable;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Event handler handles DCM events.
 * Received events are passed to observers as {@link DcmEvent}.
 */
public class DcmEventHandler extends Observable {
	public static final String EVENTS_TAG = "events";
	public static final String EVENT_TAG = "event";
	public static final String REMOTE_ADDRESS_TAG = "remoteAddress";
	public static final String REMOTE_HOST_NAME_TAG = "remoteHostName";
	public static final String PHYSICAL_PARENT_NAME_TAG = "physicalParentName";
	public static final String ENTITY_ID_TAG = "entityId";
	public static final String ENTITY_NAME_TAG = "entityName";
	public static final String ENTITY_TYPE_TAG = "entityType";
	public static final String NODE_IP_TAG = "nodeIp";
	public static final String PREDEFINED_EVENT_TYPE_TAG = "predefinedEventType";
	public static final String CUSTOM_EVENT_ID_TAG = "customEventId";
	public static final String POLICY_ID_TAG = "policyId";
	public static final String EVENT_TIME_TAG = "eventTime";
	public static final String SEVERITY_LEVEL_TAG = "severityLevel";
	public static final String INFORMATION_TAG = "information";
	public static final String DATA_TAG = "data";
	public static final String MESSAGE_ID_TAG = "messageID";

	/**
	 * Incoming eventTime text uses this pattern, with a literal T and Z; writeTo rewrites it to
	 * CHANGED_FORMAT before storing.
	 */
	public static final String EVENT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String CHANGED_FORMAT = "yyyy/MM/dd HH:mm:ss";
	/**
	 * A single shared SimpleDateFormat; it keeps internal parsing state, so concurrent use needs
	 * external synchronisation.
	 */
	public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat(
			EVENT_DATE_FORMAT);

	public static String changeDateFormat(String date) throws ParseException {
		return CalendarUtility.changeDateFormat(date, EVENT_DATE_FORMAT,
				CHANGED_FORMAT);
	}

	// HTTP server, receive events from DCM service
	private HttpServer httpServer;

	// "http://127.0.0.1:8080/NM/EventListener/"
	private HttpContext httpContext;
	private HttpHandler httpHandler;

	private String handlerUrlContext = "/NM/EventListener/";
	private int port = 8080;

	private boolean isStart = false;

	public DcmEventHandler() {
		init();
	}

	public DcmEventHandler(int port) {
		this.port = port;
		init();
	}

	public DcmEventHandler(int port, String handlerUrlContext) {
		this.port = port;
		this.handlerUrlContext = handlerUrlContext;

		init();
	}

	/**
	 * Selects every event element under an events element and fills one DcmEvent per element,
	 * keeping document order. Each child is looked up by name, so child order in the file does not
	 * matter. A missing child makes element() return null, so reading it throws. Non-numeric id
	 * text makes Integer.valueOf throw NumberFormatException. eventTime comes back in the
	 * CHANGED_FORMAT that writeTo stored, not the original pattern. The original message text is
	 * not restored.
	 */
	public DcmEvent[] getDcmEvent(File eventFile) {
		Document doc = XMLUtility.readXML(eventFile);
		List<Node> nodes = doc.selectNodes("//" + EVENTS_TAG + "/"
				+ EVENT_TAG);
		DcmEvent[] dcmEvents = new DcmEvent[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			Element element = (Element) nodes.get(i);
			DcmEvent dcmEvent = dcmEvents[i] = new DcmEvent();
			dcmEvent.setMessageId(element.element(MESSAGE_ID_TAG)
					.getStringValue());
			dcmEvent.setRemoteAddress(element.element(REMOTE_ADDRESS_TAG)
					.getStringValue());
			dcmEvent.setRemoteHostName(element.element(REMOTE_HOST_NAME_TAG)
					.getStringValue());
			dcmEvent.setPredefinedEventType(element.element(
					PREDEFINED_EVENT_TYPE_TAG).getStringValue());
			dcmEvent.setCustomEventId(Integer.valueOf(element.element(
					CUSTOM_EVENT_ID_TAG).getStringValue()));
			dcmEvent.setPolicyId(Integer.valueOf(element.element(POLICY_ID_TAG)
					.getStringValue()));
			dcmEvent.setPhysicalParentName(element
					.element(PHYSICAL_PARENT_NAME_TAG).getStringValue());
			dcmEvent.setEntityId(Integer.valueOf(element.element(ENTITY_ID_TAG)
					.getStringValue()));
			dcmEvent.setEntityName(element.element(ENTITY_NAME_TAG)
					.getStringValue());
			dcmEvent.setEntityType(element.element(ENTITY_TYPE_TAG)
					.getStringValue());
			dcmEvent.setNodeIp(element.element(NODE_IP_TAG).getStringValue());
			dcmEvent.setEventTime(element.element(EVENT_TIME_TAG)
					.getStringValue());
			dcmEvent.setSeverityLevel(element.element(SEVERITY_LEVEL_TAG)
					.getStringValue());
			dcmEvent.setInformation(element.element(INFORMATION_TAG)
					.getStringValue());
			dcmEvent.setData(element.element(DATA_TAG).getStringValue());
		}

		return dcmEvents;
	}

	public String getEventHandlerUrl(String handler)
			throws UnknownHostException {
		return "http://" + handler + ":" + getPort() + getHandlerUrlContext();
	}

	public String getHandlerUrlContext() {
		return handlerUrlContext;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Only creates the handler; no socket exists until startListen. Every constructor calls this
	 * after setting port and context, so startListen always has a handler to register.
	 */
	private void init() {
		httpHandler = new HttpHandler() {
			@Override
			public void handle(HttpExchange httpExchange) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						httpExchange.getRequestBody()));
				StringBuilder sb = new StringBuilder();
				try {
					int lastChar;
					// read until a NUL character or the end of the body
					while ((lastChar = in.read()) != 0 && lastChar != -1) {
						sb.append((char) lastChar);
					}
					DcmEvent dcmEvent = DcmEventHandler.this.toDcmEvent(sb
							.toString());
					// A null result means the XML could not be parsed; 400 with length -1 sends no
					// body.
					if (dcmEvent == null) {
						httpExchange.sendResponseHeaders(400, -1);
						return;
					}
					// The sender's host name and address come from the connection, not the
					// message, and overwrite anything set during parsing.
					dcmEvent.setRemoteHostName(httpExchange.getRemoteAddress()
							.getHostName());
					dcmEvent.setRemoteAddress(httpExchange.getRemoteAddress()
							.getAddress().getHostAddress());
					// Observable skips notification unless setChanged is called first. Observers
					// run on the server's dispatch thread before the 200 reply is sent, so a slow
					// observer delays the response.
					setChanged();
					notifyObservers(dcmEvent);
					httpExchange.sendResponseHeaders(200, -1);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing in finally ends the exchange even after an IOException.
					httpExchange.close();
				}
			}
		};
	}

	public boolean isStart() {
		return isStart;
	}

	/**
	 * Stops the server, swaps in the new context and restarts it. On failure it restores the old
	 * value and tries to restart with it. Returns true only when the new context is listening.
	 * Calling this while stopped also starts the server.
	 */
	public boolean setHandlerUrlContext(String handlerUrlContext) {
		String tempHandlerUrlContext = this.handlerUrlContext;

		stopListen();
		this.handlerUrlContext = handlerUrlContext;
		try {
			startListen();
			setChanged();
			// No argument is passed, so observers receive null and must tell this apart from a
			// DcmEvent.
			notifyObservers();
			return true;
		} catch (IOException e) {
			this.handlerUrlContext = tempHandlerUrlContext;
			try {
				startListen();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Same stop, swap, restart and rollback sequence as setHandlerUrlContext, applied to the port.
	 */
	public boolean setPort(int port) {
		int tempPort = this.port;

		stopListen();
		this.port = port;
		try {
			startListen();
			setChanged();
			notifyObservers();
			return true;
		} catch (IOException e) {
			this.port = tempPort;
			try {
				startListen();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

		return false;
	}

	public void startListen() throws IOException {
		// httpContext doubles as the running flag, so repeated calls do nothing.
		// InetSocketAddress(port) binds the wildcard address, and a backlog of 0 lets the system
		// choose the queue length.
		if (httpContext == null) {
			httpServer = HttpServer.create(new InetSocketAddress(port), 0);
			httpContext = httpServer.createContext(handlerUrlContext,
					httpHandler);
			httpServer.start();
			isStart = true;
		}
	}

	public void stopListen() {
		if (httpContext != null) {
			httpServer.removeContext(httpContext);
			// stop(0) does not wait for in-flight exchanges. httpServer stays set but httpContext
			// is cleared, so the next startListen builds a fresh server.
			httpServer.stop(0);

			httpContext = null;
			isStart = false;
		}
	}

	/**
	 * Reads each field from a fixed path in the SOAP envelope. Returns null only on
	 * DocumentException. A missing node or non-numeric id text throws instead, and that exception
	 * propagates to the caller.
	 */
	public DcmEvent toDcmEvent(String xmlContent) {
		DcmEvent dcmEvent = new DcmEvent();
		SAXReader reader = new SAXReader();
		// event messages come from the network, so DTDs and entities are refused
		try {
			reader.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (SAXException e) {
			// If the parser does not recognise this feature, the error is only printed and parsing
			// continues.
			e.printStackTrace();
		}
		Document doc;
		try {
			doc = reader.read(new StringReader(xmlContent));
			Node node;

			node = doc
					.selectSingleNode("//s12:Envelope/s12:Header/wsa:MessageID");
			dcmEvent.setMessageId(node.getStringValue());

			node = doc
					.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:EntityID");
			dcmEvent.setEntityId(Integer.valueOf(node.getStringValue()));

			node = doc
					.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:EventTime");
			dcmEvent.setEventTime(node.getStringValue());

			node = doc
					.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:SeverityLevel");
			dcmEvent.setSeverityLevel(node.getStringValue());

			node = doc
					.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:Info");
			dcmEvent.setInformation(node.getStringValue());

			node = doc
					.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:Data");
			dcmEvent.setData(node.getStringValue());

			node = doc
					.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:CustomEventId");
			dcmEvent.setCustomEventId(Integer.valueOf(node.getStringValue()));
			// A negative CustomEventId marks a predefined event. For example, -1 reads
			// PredefinedEventType and PolicyId from the message, while 7 stores "" and policy -1
			// without looking for either element.
			if (dcmEvent.getCustomEventId() < 0) {
				node = doc
						.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:PredefinedEventType");
				dcmEvent.setPredefinedEventType(node.getStringValue());

				node = doc
						.selectSingleNode("//s12:Envelope/s12:Body/dcm:Event/dcm:PolicyId");
				dcmEvent.setPolicyId(Integer.valueOf(node.getStringValue()));
			} else {
				dcmEvent.setPredefinedEventType("");
				dcmEvent.setPolicyId(-1);
			}

			// The raw XML is kept only after a successful parse. On a DocumentException null is
			// returned.
			dcmEvent.setOriginalEventMessage(xmlContent);
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}

		return dcmEvent;
	}

	/**
	 * Appends one event element to the file's root, or to a new events root, and rewrites the
	 * whole file. changeDateFormat throws ParseException when eventTime does not match
	 * EVENT_DATE_FORMAT. That happens before the write, so the file is left unchanged. The
	 * original message text is not stored.
	 */
	public void writeTo(File file, DcmEvent dcmEvent) throws ParseException {
		Document doc;
		Element root;
		// An existing file keeps whatever root it has. getDcmEvent finds the new element only if
		// that root is named events.
		if (file.exists()) {
			doc = XMLUtility.readXML(file);
			root = doc.getRootElement();
		} else {
			doc = DocumentHelper.createDocument();
			root = doc.addElement(EVENTS_TAG);
		}

		Element nodeElement = DocumentHelper.createElement(EVENT_TAG);
		Element element = DocumentHelper.createElement(REMOTE_ADDRESS_TAG);
		element.addText(dcmEvent.getRemoteAddress());
		nodeElement.add(element);

		element = DocumentHelper.createElement(REMOTE_HOST_NAME_TAG);
		element.addText(dcmEvent.getRemoteHostName());
		nodeElement.add(element);

		element = DocumentHelper.createElement(PHYSICAL_PARENT_NAME_TAG);
		element.addText(dcmEvent.getPhysicalParentName());
		nodeElement.add(element);

		element = DocumentHelper.createElement(ENTITY_ID_TAG);
		element.addText(String.valueOf(dcmEvent.getEntityId()));
		nodeElement.add(element);

		element = DocumentHelper.createElement(ENTITY_NAME_TAG);
		element.addText(dcmEvent.getEntityName());
		nodeElement.add(element);

		element = DocumentHelper.createElement(ENTITY_TYPE_TAG);
		element.addText(dcmEvent.getEntityType());
		nodeElement.add(element);

		element = DocumentHelper.createElement(NODE_IP_TAG);
		element.addText(dcmEvent.getNodeIp());
		nodeElement.add(element);

		element = DocumentHelper.createElement(EVENT_TIME_TAG);
		element.addText(changeDateFormat(dcmEvent.getEventTime()));
		nodeElement.add(element);

		element = DocumentHelper.createElement(SEVERITY_LEVEL_TAG);
		element.addText(dcmEvent.getSeverityLevel());
		nodeElement.add(element);

		element = DocumentHelper.createElement(INFORMATION_TAG);
		element.addText(dcmEvent.getInformation());
		nodeElement.add(element);

		element = DocumentHelper.createElement(DATA_TAG);
		element.addText(dcmEvent.getData());
		nodeElement.add(element);

		element = DocumentHelper.createElement(MESSAGE_ID_TAG);
		element.addText(dcmEvent.getMessageId());
		nodeElement.add(element);

		element = DocumentHelper.createElement(PREDEFINED_EVENT_TYPE_TAG);
		element.addText(dcmEvent.getPredefinedEventType());
		nodeElement.add(element);

		element = DocumentHelper.createElement(POLICY_ID_TAG);
		element.addText(String.valueOf(dcmEvent.getPolicyId()));
		nodeElement.add(element);

		element = DocumentHelper.createElement(CUSTOM_EVENT_ID_TAG);
		element.addText(String.valueOf(dcmEvent.getCustomEventId()));
		nodeElement.add(element);

		// Nothing reaches disk until writeToXML runs, after all children are built.
		root.add(nodeElement);
		XMLUtility.writeToXML(file, doc);
	}
}
