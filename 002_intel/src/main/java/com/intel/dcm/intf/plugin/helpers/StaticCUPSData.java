package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/**
 * Static CUPS data of a server as its plug-in reports it; the server hands it on unchanged to RMI
 * and SOAP clients.
 */
public class StaticCUPSData implements Serializable {

	private static final long serialVersionUID = -5902184622185371426L;
}
