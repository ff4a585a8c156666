/*
 * Immutable URL and method of a request, used when its response arrives to tell which request it
 * answers.
 */
package com.intel.dcm.sso;

public class HttpMsgConnectionInfo
{
	private final String url;
	private final HttpMessage.RequestMethod method;

	public String getUrl()
	{
		return url;
	}

	public HttpMessage.RequestMethod getMethod()
	{
		return method;
	}

	public HttpMsgConnectionInfo(String url, HttpMessage.RequestMethod method)
	{
		this.url = url;
		this.method = method;
	}
}
