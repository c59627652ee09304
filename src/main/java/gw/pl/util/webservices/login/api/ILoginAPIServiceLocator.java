/**
 * ILoginAPIServiceLocator.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package gw.pl.util.webservices.login.api;

public class ILoginAPIServiceLocator extends org.apache.axis.client.Service implements gw.pl.util.webservices.login.api.ILoginAPIService {

    public ILoginAPIServiceLocator() {
    }


    public ILoginAPIServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public ILoginAPIServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ILoginAPI
    private java.lang.String ILoginAPI_address = "http://127.0.0.1:8080/soap/ILoginAPI";

    /**
     * Reflects the latest setILoginAPIEndpointAddress or setEndpointAddress call.
     */
    public java.lang.String getILoginAPIAddress() {
        return ILoginAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILoginAPIWSDDServiceName = "ILoginAPI";

    public java.lang.String getILoginAPIWSDDServiceName() {
        return ILoginAPIWSDDServiceName;
    }

    public void setILoginAPIWSDDServiceName(java.lang.String name) {
        ILoginAPIWSDDServiceName = name;
    }

    public gw.pl.util.webservices.login.api.ILoginAPI getILoginAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The address is parsed on every call, so a changed address applies to proxies made
            // afterwards.
            endpoint = new java.net.URL(ILoginAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        // A malformed address throws ServiceException before any stub is built.
        return getILoginAPI(endpoint);
    }

    public gw.pl.util.webservices.login.api.ILoginAPI getILoginAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            gw.pl.util.webservices.login.api.ILoginAPISoapBindingStub _stub = new gw.pl.util.webservices.login.api.ILoginAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getILoginAPIWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A stub that cannot be created yields null rather than an exception, so callers have
            // to check.
            return null;
        }
    }

    public void setILoginAPIEndpointAddress(java.lang.String address) {
        ILoginAPI_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // True for ILoginAPI or any of its supertypes, so asking for java.rmi.Remote also gets
            // this stub.
            if (gw.pl.util.webservices.login.api.ILoginAPI.class.isAssignableFrom(serviceEndpointInterface)) {
                gw.pl.util.webservices.login.api.ILoginAPISoapBindingStub _stub = new gw.pl.util.webservices.login.api.ILoginAPISoapBindingStub(new java.net.URL(ILoginAPI_address), this);
                _stub.setPortName(getILoginAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // A null interface throws inside the try and comes out here as ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface is not ILoginAPI or one of its supertypes.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared; the namespace of portName is ignored.
        if ("ILoginAPI".equals(inputPortName)) {
            return getILoginAPI();
        }
        else  {
            // Any other port name falls back to the interface lookup, and the stub is given the
            // asked-for port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "ILoginAPIService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on first use and kept; it always holds the single port.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "ILoginAPI"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
if ("ILoginAPI".equals(portName)) {
            setILoginAPIEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            // Any name but "ILoginAPI" is rejected, and the address stays as it was.
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Compares only the local part, as getPort does.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
