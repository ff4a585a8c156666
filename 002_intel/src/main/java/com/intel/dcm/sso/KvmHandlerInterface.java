/*
 * Callbacks KvmFilter uses to let a device-specific handler rewrite proxied HTTP messages. A null
 * from handleRequest or handleResponse makes the filter forward its own bytes, and getMessageFavor
 * decides whether complete content is awaited.
 */
package com.intel.dcm.sso;

public interface KvmHandlerInterface
{
	byte[] handleRequest(final ConnectionAddresses endpoints, HttpMessage request);

	byte[] handleResponse(final ConnectionAddresses endpoints, HttpMessage response);

	MessageFavor getMessageFavor(ConnectionAddresses endpoints, HttpMessage.MessageType type);

	boolean needUnzip(HttpMessage.MessageType type, HttpMessage.RequestMethod method, String url);

	void setDeviceInfo(DeviceInfo dev);

	DeviceInfo getDeviceInfo();

	boolean bypassAll();

	boolean isWebSocketConnection(ConnectionAddresses info);

	void removeWebSocketConnection(ConnectionAddresses info);
}
