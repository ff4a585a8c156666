package com.intel.dcm.sso;

import java.io.Serializable;

public class SSOLaunchOption implements Serializable{

	private static final long serialVersionUID = -1385612234602631065L;
	//enabled port
	private int port;
	//launch redirect uri
	private String initURI;

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return the initURI
	 */
	public String getInitURI() {
		return initURI;
	}

	/**
	 * @param initURI the initURI to set
	 */
	public void setInitURI(String initURI) {
		this.initURI = initURI;
	}

	public SSOLaunchOption() {
		super();
	}
	
	public SSOLaunchOption(int p, String uri) {
		super();
		this.port=p;
		this.initURI=uri;
	}
	

}
