/**
 * ILoginAPISoapBindingStub.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package gw.pl.util.webservices.login.api;

/**
 * Client proxy for the ILoginAPI port. Each of the four operation methods checks for an endpoint
 * and builds a Call through createCall. It sends its arguments as an RPC/encoded SOAP 1.1 request
 * and turns a returned fault back into one of the checked exceptions it declares.
 */
public class ILoginAPISoapBindingStub extends org.apache.axis.client.Stub implements gw.pl.util.webservices.login.api.ILoginAPI {
    /**
     * These four vectors run in parallel: entry i of each describes one type mapping (Java class,
     * XML type QName, serializer factory, deserializer factory). createCall reads all four with
     * the same index, so entries must always be added to all four together and in the same order.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Static and shared by every stub instance, filled once by the static initializer. The index
     * is fixed per operation: 0 WSSLogin, 1 WSSLogout, 2 login, 3 logout. Each operation method
     * reads its descriptor by that index.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // The length 4 must match the highest index assigned in _initOperationDesc1; storing a
        // fifth operation at index 4 would throw ArrayIndexOutOfBoundsException during class
        // initialization.
        _operations = new org.apache.axis.description.OperationDesc[4];
        _initOperationDesc1();
    }

    /**
     * Builds each operation descriptor: its name, its IN parameters (unqualified names, xsd:string
     * typed, mapped to String), its return type, RPC style with encoded use, and the faults it may
     * return. The Call uses these to write the request and to read the response and fault detail.
     */
    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("WSSLogin");
        // Parameter order here sets the order of the invoke arguments: username first, then
        // password. The two false flags keep both parameters in the SOAP body rather than in
        // headers.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "username"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // AXIS_VOID marks an operation with no return value, so WSSLogin ignores the invoke result
        // apart from checking it for a RemoteException.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        // RPC style wraps the arguments in an element named for the operation. Encoded use sends
        // SOAP encoding type information, which matches the encoding style createCall sets before
        // registering serializers.
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // Each FaultDesc pairs the fault element QName (local name "fault" in the api namespace)
        // with a Java exception class name and its XML type in the fault namespace. The final true
        // marks the fault as complex. These XML types are the QNames the constructor maps to bean
        // deserializers, which is how a fault detail becomes an exception object.
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.PermissionException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "PermissionException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.BadIdentifierException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "BadIdentifierException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.SOAPException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "SOAPException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.ServerStateException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "ServerStateException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.LoginException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "LoginException"), 
                      true
                     ));
        // Index 0 is the descriptor WSSLogin passes to setOperation.
        _operations[0] = oper;

        // WSSLogout takes a single sessionID and declares four faults; LoginException is not among
        // them, which matches the method's throws clause.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("WSSLogout");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "sessionID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.PermissionException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "PermissionException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.BadIdentifierException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "BadIdentifierException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.SOAPException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "SOAPException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.ServerStateException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "ServerStateException"), 
                      true
                     ));
        // Index 1 is the descriptor WSSLogout passes to setOperation.
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("login");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "username"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // Unlike the other three operations, login returns a value: an xsd:string read as String
        // from the unqualified result element loginReturn.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "loginReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.PermissionException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "PermissionException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.BadIdentifierException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "BadIdentifierException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.SOAPException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "SOAPException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.ServerStateException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "ServerStateException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.LoginException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "LoginException"), 
                      true
                     ));
        // Index 2 is the descriptor login passes to setOperation.
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // logout has the same parameter and the same four faults as WSSLogout, with no
        // LoginException.
        oper.setName("logout");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "sessionID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.PermissionException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "PermissionException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.BadIdentifierException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "BadIdentifierException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.SOAPException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "SOAPException"), 
                      true
                     ));
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "fault"),
                      "gw.pl.util.webservices.login.fault.ServerStateException",
                      new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "ServerStateException"), 
                      true
                     ));
        // Index 3 is the descriptor logout passes to setOperation.
        _operations[3] = oper;

    }

    /**
     * Passing a null service makes the next constructor create a new Service. No endpoint is set,
     * so each operation throws NoEndPointException until cachedEndpoint is given a value.
     */
    public ILoginAPISoapBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * The call to this(service) must come first in a constructor, so the endpoint is stored only
     * after the service and the type mapping vectors are set up.
     */
    public ILoginAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * Uses the given service, or a new Service when it is null. The cast on the next line requires
     * an Axis client Service; any other javax.xml.rpc.Service implementation throws
     * ClassCastException.
     */
    public ILoginAPISoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
            java.lang.Class cls;
            javax.xml.namespace.QName qName;
            javax.xml.namespace.QName qName2;
            // Every fault class below is mapped with the bean serializer and deserializer
            // factories, so its properties are written and read as bean fields.
            java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
            java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
            java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
            java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
            java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
            java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;
            java.lang.Class simplesf = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
            java.lang.Class simpledf = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
            java.lang.Class simplelistsf = org.apache.axis.encoding.ser.SimpleListSerializerFactory.class;
            java.lang.Class simplelistdf = org.apache.axis.encoding.ser.SimpleListDeserializerFactory.class;
            // Five mappings are added, one per fault class, in this order: BadIdentifierException,
            // LoginException, PermissionException, ServerStateException, SOAPException. For
            // example, createCall reads index 0 as BadIdentifierException.class, its fault
            // namespace QName and the bean factory classes.
            qName = new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "BadIdentifierException");
            cachedSerQNames.add(qName);
            cls = gw.pl.util.webservices.login.fault.BadIdentifierException.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "LoginException");
            cachedSerQNames.add(qName);
            cls = gw.pl.util.webservices.login.fault.LoginException.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "PermissionException");
            cachedSerQNames.add(qName);
            cls = gw.pl.util.webservices.login.fault.PermissionException.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "ServerStateException");
            cachedSerQNames.add(qName);
            cls = gw.pl.util.webservices.login.fault.ServerStateException.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://fault.login.webservices.util.pl.gw", "SOAPException");
            cachedSerQNames.add(qName);
            cls = gw.pl.util.webservices.login.fault.SOAPException.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * Builds a fresh Call for each operation invocation and copies onto it the settings cached in
     * Stub. On the first invocation of this stub only, it also registers the fault type mappings.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            // Session handling is copied only when it was explicitly set on the stub; otherwise
            // the Call keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Each cached setting below is copied only when non-null, so an unset value leaves the
            // Call's default in place.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Copies every cached property onto the Call. A key that is not a String throws
            // ClassCastException, which the catch below wraps in an AxisFault.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            // The type mapping information is actually registered in
            // the TypeMappingRegistry of the service, which
            // is the reason why registration is only needed for the first call.
            synchronized (this) {
                // The lock on the stub makes concurrent first invocations register the mappings
                // once: firstCall returns true for a single caller.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Walks the parallel vectors by one index. All five entries added in the
                    // constructor are Class objects, so they take the first branch.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Object x = cachedSerFactories.get(i);
                        // A factory may be stored as a Class or as a factory instance, each
                        // registered through its own overload. An entry that is neither is
                        // skipped.
                        if (x instanceof Class) {
                            java.lang.Class sf = (java.lang.Class)
                                 cachedSerFactories.get(i);
                            java.lang.Class df = (java.lang.Class)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                        else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
                            org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory)
                                 cachedSerFactories.get(i);
                            org.apache.axis.encoding.DeserializerFactory df = (org.apache.axis.encoding.DeserializerFactory)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                    }
                }
            }
            // The caller receives a Call that has the endpoint, credentials and properties set,
            // but no operation yet; each operation method sets that next.
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while building or configuring the Call is wrapped in an AxisFault, a
            // RemoteException, so it fits the declared throws clause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends username and password with operation descriptor 0 and returns nothing. A fault comes
     * back as one of the declared exceptions, or as the AxisFault itself.
     */
    public void WSSLogin(java.lang.String username, java.lang.String password) throws java.rmi.RemoteException, gw.pl.util.webservices.login.fault.PermissionException, gw.pl.util.webservices.login.fault.BadIdentifierException, gw.pl.util.webservices.login.fault.SOAPException, gw.pl.util.webservices.login.fault.ServerStateException, gw.pl.util.webservices.login.fault.LoginException {
        // Checked before any Call is built: with no endpoint the method fails at once with
        // NoEndPointException.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The descriptor supplies the parameter types, the void return and the fault list; it must
        // be the one at index 0, or the arguments and faults would be read against the wrong
        // operation.
        _call.setOperation(_operations[0]);
        // A SOAPAction header is sent, with an empty value.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // Under RPC style this QName, in the api namespace, names the body element that wraps the
        // arguments.
        _call.setOperationName(new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "WSSLogin"));

        // These Stub helpers copy the headers and attachments set on this stub onto the Call
        // before invoking; extractAttachments afterwards collects the attachments of the response.
        setRequestHeaders(_call);
        setAttachments(_call);
 // The arguments go in descriptor order: username, then password.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {username, password});

        // A RemoteException handed back as the result, rather than thrown, is rethrown here so the
        // caller sees it as a failure.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // The fault detail is tested against each declared exception in turn and thrown as that type.
    // For example, a detail deserialized as LoginException is thrown as LoginException. A null
    // detail, or a detail of any other type, reaches the final rethrow.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.PermissionException) {
              throw (gw.pl.util.webservices.login.fault.PermissionException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.BadIdentifierException) {
              throw (gw.pl.util.webservices.login.fault.BadIdentifierException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.SOAPException) {
              throw (gw.pl.util.webservices.login.fault.SOAPException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.ServerStateException) {
              throw (gw.pl.util.webservices.login.fault.ServerStateException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.LoginException) {
              throw (gw.pl.util.webservices.login.fault.LoginException) axisFaultException.detail;
         }
   }
  // The AxisFault itself is thrown when no declared exception matched.
  throw axisFaultException;
}
    }

    /**
     * Sends sessionID with operation descriptor 1 and returns nothing; it follows the same steps
     * as WSSLogin.
     */
    public void WSSLogout(java.lang.String sessionID) throws java.rmi.RemoteException, gw.pl.util.webservices.login.fault.PermissionException, gw.pl.util.webservices.login.fault.BadIdentifierException, gw.pl.util.webservices.login.fault.SOAPException, gw.pl.util.webservices.login.fault.ServerStateException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 1 is the WSSLogout descriptor, whose fault list has no LoginException.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "WSSLogout"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The only argument is sessionID, matching the descriptor's single parameter.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {sessionID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Only four fault types are tested here. A LoginException detail is not among them, so it
    // reaches the rethrow of the AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.PermissionException) {
              throw (gw.pl.util.webservices.login.fault.PermissionException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.BadIdentifierException) {
              throw (gw.pl.util.webservices.login.fault.BadIdentifierException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.SOAPException) {
              throw (gw.pl.util.webservices.login.fault.SOAPException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.ServerStateException) {
              throw (gw.pl.util.webservices.login.fault.ServerStateException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends username and password with operation descriptor 2 and returns the string read from
     * loginReturn.
     */
    public java.lang.String login(java.lang.String username, java.lang.String password) throws java.rmi.RemoteException, gw.pl.util.webservices.login.fault.PermissionException, gw.pl.util.webservices.login.fault.BadIdentifierException, gw.pl.util.webservices.login.fault.SOAPException, gw.pl.util.webservices.login.fault.ServerStateException, gw.pl.util.webservices.login.fault.LoginException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 2 holds the only descriptor with a String return class, which the result handling
        // below depends on.
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "login"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {username, password});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            // The result is cast to String. If it is another type, the ClassCastException is
            // caught and JavaUtils.convert turns the value into a String instead.
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // The same five exception types are tested as in WSSLogin; any other detail, or none, ends in
    // the AxisFault being thrown.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.PermissionException) {
              throw (gw.pl.util.webservices.login.fault.PermissionException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.BadIdentifierException) {
              throw (gw.pl.util.webservices.login.fault.BadIdentifierException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.SOAPException) {
              throw (gw.pl.util.webservices.login.fault.SOAPException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.ServerStateException) {
              throw (gw.pl.util.webservices.login.fault.ServerStateException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.LoginException) {
              throw (gw.pl.util.webservices.login.fault.LoginException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends sessionID with operation descriptor 3 and returns nothing, with the same steps and
     * fault handling as WSSLogout.
     */
    public void logout(java.lang.String sessionID) throws java.rmi.RemoteException, gw.pl.util.webservices.login.fault.PermissionException, gw.pl.util.webservices.login.fault.BadIdentifierException, gw.pl.util.webservices.login.fault.SOAPException, gw.pl.util.webservices.login.fault.ServerStateException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 3 is the logout descriptor; its fault list, like WSSLogout's, has no
        // LoginException.
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://api.login.webservices.util.pl.gw", "logout"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {sessionID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Four fault types are tested, as in WSSLogout; an unmatched or null detail ends in the
    // AxisFault being thrown.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.PermissionException) {
              throw (gw.pl.util.webservices.login.fault.PermissionException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.BadIdentifierException) {
              throw (gw.pl.util.webservices.login.fault.BadIdentifierException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.SOAPException) {
              throw (gw.pl.util.webservices.login.fault.SOAPException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof gw.pl.util.webservices.login.fault.ServerStateException) {
              throw (gw.pl.util.webservices.login.fault.ServerStateException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

}
