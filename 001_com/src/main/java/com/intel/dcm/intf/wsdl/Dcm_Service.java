/*
 * Acts as the JAX-WS client entry point: it builds a Service from a WSDL location and a service
 * QName, then hands out typed Dcm proxies for one port. The default WSDL URL is parsed once, in
 * the static block. If parsing fails, the error is stored rather than thrown at class load. It is
 * re-thrown only by the constructors that take no URL; constructors given an explicit location
 * never touch the stored default.
 */
package com.intel.dcm.intf.wsdl;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "Dcm", targetNamespace = "http://wsdl.intf.dcm.intel.com/", wsdlLocation = "http://localhost:8688/DCMWsdl/dcm.wsdl")
public class Dcm_Service
    extends Service
{

    private static final URL DCM_WSDL_LOCATION;
    /**
     * Null when the default URL parsed; otherwise the wrapped MalformedURLException, kept so that
     * class initialisation still succeeds.
     */
    private static final WebServiceException DCM_EXCEPTION;
    private static final QName DCM_QNAME = new QName("http://wsdl.intf.dcm.intel.com/", "Dcm");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:8688/DCMWsdl/dcm.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        DCM_WSDL_LOCATION = url;
        DCM_EXCEPTION = e;
    }

    private static URL __getWsdlLocation() {
        // Throws the stored exception on every call, so each no-URL constructor fails the same way
        // until the constructant URL is corrected.
        if (DCM_EXCEPTION!= null) {
            throw DCM_EXCEPTION;
        }
        return DCM_WSDL_LOCATION;
    }

    public Dcm_Service() {
        super(__getWsdlLocation(), DCM_QNAME);
    }

    public Dcm_Service(URL wsdlLocation) {
        super(wsdlLocation, DCM_QNAME);
    }

    public Dcm_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Dcm_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    public Dcm_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, DCM_QNAME, features);
    }

    public Dcm_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), DCM_QNAME, features);
    }

    /**
     * 
     * @return
     *     returns Dcm
     */
    @WebEndpoint(name = "DcmPort")
    public Dcm getDcmPort() {
        // The port QName must name a port declared in the WSDL the service was built from, in the
        // same namespace as the service QName.
        return super.getPort(new QName("http://wsdl.intf.dcm.intel.com/", "DcmPort"), Dcm.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Dcm
     */
    @WebEndpoint(name = "DcmPort")
    public Dcm getDcmPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://wsdl.intf.dcm.intel.com/", "DcmPort"), Dcm.class, features);
    }

}
